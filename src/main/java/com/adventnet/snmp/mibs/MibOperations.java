package com.adventnet.snmp.mibs;

import com.adventnet.snmp.mibs.mibparser.MIBConstants;
import com.adventnet.snmp.mibs.mibparser.MIBParser;
import com.adventnet.snmp.mibs.mibparser.ParseException;
import com.adventnet.utils.SnmpLoggerImpl;
import com.adventnet.utils.SnmpUtils;
import java.io.BufferedReader;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Serializable;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

public class MibOperations implements Serializable, MIBConstants {

    public static final int ALL_MESSAGES = 0;

    public static final int WARNING_MESSAGES = 1;

    public static final int SERIOUS_MESSAGES = 2;

    public static final int CRITICAL_MESSAGES = 3;

    public static final byte LENIENT = 0;

    public static final byte NORMAL = 1;

    public static final byte SERIOUS = 2;

    public static final byte CRITICAL = 3;

    static final byte[] readerVer = {0, 1};

    boolean isLoadedFromApplURL = false;

    boolean toBytes = false;

    boolean throwFileNotFound = false;

    boolean endsWithCMI = false;

    boolean moduleParsed = false;

    boolean moduleFileNameMatch = true;

    boolean showImportedIndex = false;

    boolean canSerialize = false;

    boolean loadedFromJar = false;

    boolean overWriteSer = false;

    public int previoustype = -1;

    String extensionNames = "mib,txt,my,MIB";

    String sfName = "";

    String serializedFileName = "";

    String mibFileName = null;

    String cdsFile = null;

    String multipleRevision = "";

    String revisionString = "-REVISION-";

    Vector userLabel = null;

    Vector moduleNameVector = null;

    Vector revisionFileNames = new Vector();

    Vector multipleRevisionModuleNames = new Vector();

    Vector loadedModules = new Vector();

    Vector collectedModules = new Vector();

    MibNode[] starters = new MibNode[3];

    int[] oidNums = {3, 6, 1, 1, 2, 3, 4, 6, 1, 1, 1, 2, 3, 10};

    File cmiFile = null;

    Hashtable modNameDefnTable = new Hashtable();

    byte parsingLevel = 0;

    byte importsParsingLevel = 0;

    Hashtable entryTable = new Hashtable();

    Hashtable genericTcList = new Hashtable(10);

    Hashtable modules = new Hashtable(5);

    Hashtable globalImports = null;

    Hashtable errIndexTable = new Hashtable();

    Hashtable errAugNotEntryTable = new Hashtable();

    Hashtable errRecrAugEntryTable = new Hashtable();

    Hashtable errOctetStrSizeTable = new Hashtable();

    Hashtable errDispHintTable = new Hashtable();

    Hashtable errNamesTable = new Hashtable();

    Hashtable errDiffSizeTable = new Hashtable();

    Hashtable errImpliedTable = new Hashtable();

    Hashtable errTrapNumTable = new Hashtable();

    Hashtable errInAppDefvalTable = new Hashtable();

    private byte[] writerVer = new byte[2];

    private boolean ignoreSpecificControlCodes = true;

    MibNode indxNode = null;

    LeafSyntax syntax = null;

    private Hashtable allNodeList = new Hashtable();

    String cdsFileName = null;

    String moduleDefinition = null;

    boolean isDescRead = true;

    boolean justParse = true;

    ImportResolver resolver;

    public void setThrowFileNotFound(boolean f) {
        this.throwFileNotFound = f;
    }

    public boolean getThrowFileNotFound() {
        return this.throwFileNotFound;
    }

    /**
     * errMsg is static, so this switches debug output for every MibOperations instance.
     */
    public void setDebug(boolean flag) {
        MibOperations.errMsg = flag;
    }

    boolean serializeMibs = false;

    boolean loadFromSerializedMibs = false;

    public void setSerializeMibs(boolean b) {
        serializeMibs = b;
    }

    public boolean isSerializeMibs() {
        return serializeMibs;
    }

    public void setLoadFromSerializedMibs(boolean b) {
        loadFromSerializedMibs = b;
    }

    public boolean isLoadFromSerializedMibs() {
        return loadFromSerializedMibs;
    }

    public void setSerializedMibFileName(String aFile) {
        // Both fields hold the name, and the getter returns sfName.
        this.serializedFileName = aFile;
        sfName = aFile;
    }

    public String getSerializedMibFileName() {
        return this.sfName;
    }

    public void setOverwriteSerializedMibs(boolean overWriteSer) {
        this.overWriteSer = overWriteSer;
    }

    public boolean isOverwriteSerializedMibs() {
        return overWriteSer;
    }

    public void setLoadFromCompiledMibs(boolean aBool) {
        // justParse holds the inverse. While it is true, no .cmi is created after loading, and
        // existing .cmi files are not preferred during name lookup.
        this.justParse = !aBool;
    }

    public boolean isLoadFromCompiledMibs() {
        return !justParse;
    }

    public void setOverwriteCMI(boolean aBool) {
        // overWriteCMI is the flag read during name lookup. When it is set, existing .cmi files
        // are bypassed and the source is read.
        this.overWrite = aBool;
        this.overWriteCMI = aBool;
    }

    public boolean getOverwriteCMI() {
        return this.overWrite;
    }

    public boolean isOverwriteCMI() {
        return this.overWrite;
    }

    Vector impModVect = new Vector();

    public MibOperations() {
        // Standard nodes, names, roots and syntaxes are set up before the resolver is created with
        // this instance.
        stdNodes();
        initialiseEquivname();
        initialiseRoots();
        initialiseSyntaxes();
        mibParserConstants = new MibParserConstants();
        resolver = new ImportResolver(this);
    }

    private static final long serialVersionUID = 5170431465161084963L;

    static boolean errMsg;

    static boolean loggingFlag;

    static int allowedLevel = 2;

    private static SnmpLoggerImpl loggerImpl = null;

    static Hashtable equivName = new Hashtable();

    boolean extFlag = false;

    boolean calledFromMibModule = false;

    String searchPath = null;

    byte[] checks;

    byte[] removedChecks;

    String mibFileDir = null;

    boolean overWrite = false;

    boolean overWriteCMI = false;

    private boolean searching = false;

    boolean displayHintFlag = false;

    MibParserConstants mibParserConstants = null;

    public void setMibFileExtension(String fileExtension) {
        // The new extension goes ahead of the existing list, so "asn" gives "asn,mib,txt,my,MIB".
        // Repeated calls add repeats.
        this.extensionNames = fileExtension + "," + this.extensionNames;
        extFlag = false;

    }

    Vector searchPathDir = null;

    Vector standardNodes = null;

    String[] extensionName = null;

    boolean loadDirect = false;

    /**
     * Entries are separated by spaces or "|", and double quotes group a path that contains spaces.
     * Each kept entry ends in "/", duplicates are dropped, and searchPath is built with a leading
     * "|". For example, a "b c"|a gives "|a/|b c/" and searchPathDir ["a/", "b c/"]. A null or
     * empty path leaves the previous setting untouched.
     */
    public void setMibPath(String path) {
        if (path == null || path.equals("")) {
            return;
        }
        String str = path.replace('\\', '/');

        searchPath = "";
        this.searchPathDir = new Vector();
        String quoteString = "\"";
        String seperator = "|";
        StringTokenizer st = new StringTokenizer(str, quoteString + " " + seperator, true);
        String tempString;
        while (st.hasMoreTokens()) {
            // Trimming turns a lone space token into "", which is skipped below.
            tempString = st.nextToken().trim();
            if (tempString.equals(quoteString)) {
                String nextToken = null;
                try {
                    if (st.hasMoreTokens()) {
                        nextToken = st.nextToken();
                    }
                }
                catch (Exception ex) {
                    nextToken = null;
                }
                if (nextToken == null) {
                    tempString = "";
                }
                else {
                    // An empty pair of quotes contributes nothing.
                    if (nextToken.equals(quoteString)) {
                        continue;
                    }
                    // collect every token up to the closing quote
                    tempString = "";
                    // Delimiters are returned as tokens, so spaces and "|" inside the quotes are
                    // kept as part of the path. Without a closing quote, the exception from
                    // nextToken is swallowed and the rest of the string becomes one entry.
                    try {
                        do {
                            tempString = tempString + nextToken;
                            nextToken = st.nextToken();
                        } while (!nextToken.equals(quoteString));
                    }
                    catch (Exception ex) {
                    }
                }
            }
            if (!tempString.equals("") && !tempString.equals(seperator) && !tempString.endsWith("/")) {
                tempString = tempString + "/";
            }
            if (!tempString.equals("") && !tempString.equals(seperator)) {
                if (searchPathDir.contains(tempString)) {
                    continue;
                }
            }
            else {
                continue;
            }
            this.searchPath = this.searchPath + "|" + tempString;
            this.searchPathDir.addElement(tempString);

        }
        return;

    }

    public void resetMibPath() {
        this.searchPath = null;
    }

    public String getMibPath() {
        return this.searchPath;
    }

    public void loadMibModules(String commaSeperatedMibFiles) throws MibException, IOException,
            FileNotFoundException {
        boolean isPLogRequired = MibOperations.isPerformanceLog(MibOperations.WARNING_MESSAGES);
        boolean isDLogRequired = MibOperations.isDebugLog(MibOperations.WARNING_MESSAGES);
        long startTime = (isPLogRequired == true) ? System.currentTimeMillis() : 0;
        if (isDLogRequired) {
            MibOperations.debugLogging(
                    "loadMibModules1",
                    "MibOps",
                    (new StringBuffer(SnmpUtils.getString("Input mib file"))).append(" : ")
                            .append(commaSeperatedMibFiles).toString());
        }
        // A null or blank list loads nothing and skips removeModules.
        if (commaSeperatedMibFiles != null && !commaSeperatedMibFiles.trim().equals("")) {
            String quoteString = "\"";
            String seperator = "|";
            String delimiters = quoteString + " \t\n\r" + seperator;
            String str = new String();
            StringTokenizer st = new StringTokenizer(commaSeperatedMibFiles, delimiters, true);
            int tokenCount = st.countTokens();
            int nextFile = 0;
            // count is advanced for every token consumed inside a quote, so the loop bound taken
            // from countTokens stays in step with the tokenizer.
            for (int count = 0; count < tokenCount; count++) {
                str = st.nextToken();
                if (str.equals(quoteString)) {
                    try {
                        String part = st.nextToken();
                        count++;
                        if (part.equals(quoteString)) {
                            continue;
                        }
                        str = "";
                        do {
                            str += part;
                            part = st.nextToken();
                            count++;
                        } while (!part.equals(quoteString));
                    }
                    catch (Exception ex) {
                        // An unterminated quote aborts the rest of the list with
                        // FileNotFoundException. Files before it have already been loaded.
                        String msg = SnmpUtils.getString("Error parsing quoted filename") + " " + ex;
                        if (isDLogRequired) {
                            MibOperations.debugLogging("loadMibModules1", "MibOps", msg);
                        }
                        globalImports = null;
                        throw new FileNotFoundException(msg);
                    }
                }
                // A token is a file name only if it is not one of the delimiters. Single-character
                // delimiter tokens are found inside the delimiter string and skipped.
                if (delimiters.indexOf(str) < 0) {
                    this.mibFileName = str;
                    // every file after the first is marked for the loader
                    if (nextFile > 0) {
                        loadMibModule(str + "@*$#&");
                    } else {
                        loadMibModule(str);
                    }
                    nextFile++;
                }
            }
            // the modules that are not needed should be removed
            // from the Modules Hashtable(No back pointers )
            removeModules();
        }
        if (isPLogRequired) {
            MibOperations.performanceLogging("loadMibModules1", "MibOps", System
                    .currentTimeMillis()
                    - startTime);
        }
        if (isDLogRequired) {
            MibOperations.debugLogging("loadMibModules1", "MibOps", SnmpUtils
                    .getString("Loaded the mibs"));
        }
    }

    public MibModule loadMibModule(String mibFileName) throws MibException, IOException,
            FileNotFoundException {

        boolean isPLogRequired = MibOperations.isPerformanceLog(MibOperations.WARNING_MESSAGES);
        boolean isDLogRequired = MibOperations.isDebugLog(MibOperations.WARNING_MESSAGES);
        long startTime = (isPLogRequired == true) ? System.currentTimeMillis() : 0;
        if (isDLogRequired) {
            MibOperations.debugLogging(
                    "loadMibModule2",
                    "MibOps",
                    (new StringBuffer(SnmpUtils.getString("Input mib file is"))).append(" : ")
                            .append(mibFileName).toString());
        }

        // The parser's error table is replaced before loading, so messages from an earlier call
        // are not reported again.
        MIBParser.errMsgTable = new Hashtable();
        MibModule mibModule = loadModules(mibFileName);
        // post validation has to be done for all loaded modules
        for (int i = 0; i < loadedModules.size(); i++) {
            postValidation((String) loadedModules.elementAt(i));
        }
        if (!justParse) {
            createCMI();
        }
        if (mibModule != null) {
            resolveDefOID(mibModule);
            updateOIDString(mibModule);
        }
        // Errors are gathered only after validation, CMI creation and OID resolution, so all of
        // them are reported in one MibException.
        String message = printErrorMessages();
        removeErrorModules();
        // loadedModules and the parser state are reset before any error is thrown, so the next
        // call validates only its own modules.
        this.loadedModules = new Vector();
        MIBParser.clearAll();
        if (!message.equals("")) {
            // On error, free() runs, and neither serialization nor OID collection happens.
            free();
            throw new MibException(message);
        }

        if (isPLogRequired) {
            MibOperations.performanceLogging("loadMibModule(String)", "MibOps", System
                    .currentTimeMillis()
                    - startTime);
        }
        if (isDLogRequired) {
            MibOperations.debugLogging("loadMibModule2", "MibOps", "");
        }

        // Serialization runs either when saving is enabled and loading from serialized form is
        // off, or when loading from serialized form with loadDirect set.
        if ((canSerialize && isSerializeMibs() && !isLoadFromSerializedMibs())
                || (loadFromSerializedMibs && loadDirect)) {
            processSerialization(mibModule);
        }

        Enumeration e = modules.elements();
        while (e.hasMoreElements()) {
            MibModule module = (MibModule) e.nextElement();
            String mibModuleName = module.getName();
            // collectedModules keeps names across calls, so collectOids runs once per module name
            // even though modules still holds earlier modules.
            if (!collectedModules.contains(mibModuleName)) {
                collectOids(module);
                collectedModules.addElement(mibModuleName);
            }
        }

        return mibModule;
    }

    public void createCompiledMibs(String quotedCommaSeperatedFileNames) throws MibException,
            IOException, FileNotFoundException {
        String commaSeperatedFileNames = quotedCommaSeperatedFileNames;

        boolean isPLogRequired = MibOperations.isPerformanceLog(MibOperations.WARNING_MESSAGES);
        boolean isDLogRequired = MibOperations.isDebugLog(MibOperations.WARNING_MESSAGES);
        long startTime = (isPLogRequired == true) ? System.currentTimeMillis() : 0;
        if (isDLogRequired) {
            MibOperations.debugLogging(
                    "createCompiledMibs",
                    "MibOps",
                    (new StringBuffer(SnmpUtils.getString("Input mib file"))).append(" : ")
                            .append(quotedCommaSeperatedFileNames).toString());
        }

        if (commaSeperatedFileNames != null) {
            commaSeperatedFileNames = commaSeperatedFileNames.trim();
            boolean temp = commaSeperatedFileNames.equals("");
        }

        String quoteString = "\"";
        String seperator = "|";
        String delimiters = quoteString + " \t\n\r" + seperator;
        String str = new String();
        StringTokenizer st = new StringTokenizer(commaSeperatedFileNames, delimiters, true);
        int tokenCount = st.countTokens();
        for (int count = 0; count < tokenCount; count++) {
            str = st.nextToken();
            if (str.equals(quoteString)) {
                try {
                    String part = st.nextToken();
                    count++;
                    if (part.equals(quoteString)) {
                        continue;
                    }
                    str = "";
                    do {
                        str += part;
                        part = st.nextToken();
                        count++;
                    } while (!part.equals(quoteString));
                }
                catch (Exception ex) {
                    if (isDLogRequired) {
                        MibOperations.debugLogging("createCompiledMibs", "MibOps",
                                SnmpUtils.getString("Error parsing the quoted filename"));
                    }
                    globalImports = null;
                    throw new FileNotFoundException(SnmpUtils
                            .getString("Error parsing quoted filename :")
                            + " " + ex);
                }
            }
            if (delimiters.indexOf(str) < 0) {
                try {
                    // A trailing separator is dropped, so a directory given as "mibs/" is handled
                    // like "mibs".
                    if (str.endsWith("\\") || str.endsWith("/")) {
                        str = str.substring(0, str.length() - 1);
                    }
                    File file = new File(str);
                    if (file.isDirectory()) {
                        String dirName = file.getPath();
                        // Only the directory's direct entries are parsed. .cmi and .cds files
                        // there are skipped, not rejected.
                        String[] lists = file.list();
                        for (int index = 0; index < lists.length; index++) {
                            str = dirName + "/" + lists[index];
                            if (str.endsWith(".cmi") || str.endsWith(".CMI") || str.endsWith(".cds")
                                    || str.endsWith(".CDS")) {
                                continue;
                            }
                            MIBParser.parseMibModule(str, userLabel, true, checks, removedChecks,
                                    this);
                        }
                    }
                    else {
                        // A .cmi or .cds file named directly is rejected with MibException.
                        if (str.endsWith(".cmi") || str.endsWith(".CMI")) {
                            if (isDLogRequired) {
                                MibOperations.debugLogging("createCompiledMibs", "MibOps",
                                        SnmpUtils.getString("Cannot compile the cmi file"));
                            }
                            throw new MibException(SnmpUtils.getString("cmi file cannot be compiled"));
                        }
                        else if (str.endsWith(".cds") || str.endsWith(".CDS")) {
                            if (isDLogRequired) {
                                MibOperations.debugLogging("createCompiledMibs", "MibOps",
                                        SnmpUtils.getString("Error parsing the quoted filename"));
                            }
                            throw new MibException(SnmpUtils.getString("cds file cannot be compiled"));
                        }
                        MIBParser.parseMibModule(str, userLabel, true, checks, removedChecks, this);
                    }
                }
                catch (ParseException e) {
                    if (isDLogRequired) {
                        MibOperations.debugLogging("createCompiledMibs", "MibOps",
                                SnmpUtils.getString("Error in creating compiled mibs"));
                    }
                    // A ParseException stops the whole list. globalImports is cleared and the
                    // message is rethrown as MibException.
                    globalImports = null;
                    throw new MibException(e.getMessage());
                }
            }
        }
        if (isPLogRequired) {
            MibOperations.performanceLogging("createCompiledMibs(String)", "MibOps", System
                    .currentTimeMillis()
                    - startTime);
        }
        if (isDLogRequired) {
            MibOperations.debugLogging("createCompiledMibs", "MibOps", "");
        }
    }

    /**
     * A module is returned only once it is resolved. Unknown, unresolved or null names give null.
     */
    public MibModule getMibModule(String modName) {
        if (modName != null) {
            MibModule mibModule = (MibModule) modules.get(modName);
            if (mibModule != null && mibModule.isResolved()) {
                return mibModule;
            }
        }
        return null;
    }

    public String getModuleNameDefinition(String mibFileName) throws MibException, IOException,
            FileNotFoundException {
        return getModuleNameDefinition(mibFileName, false);
    }

    /**
     * Synchronized because moduleNameVector is an instance field shared by every call.
     */
    synchronized String getModuleNameDefinition(String mibFileName, boolean multipleDefinition)
            throws MibException, IOException, FileNotFoundException {
        boolean isDLogRequired = MibOperations.isDebugLog(MibOperations.WARNING_MESSAGES);
        // The vector is replaced on every call, so names from an earlier file never carry over. A
        // null or empty name returns null after this reset.
        this.moduleNameVector = new Vector();
        if (mibFileName == null || mibFileName.equals("")) {
            return null;
        }

        String location = mibFileName;
        // Backslashes become slashes first, so the slash search below also works for Windows
        // paths. One pair of surrounding quotes is then removed.
        mibFileName = location.replace('\\', '/');
        if (mibFileName.startsWith("\"") && mibFileName.endsWith("\"")) {
            mibFileName = mibFileName.substring(1, mibFileName.length() - 1);
        }
        // When the name contains no slash, the directory stays "./".
        String dirName = "./";
        String baseIdntString = new String(mibFileName);
        // This local sfName hides the field of the same name, and the field is left unchanged. The
        // .cmi suffix is appended to the full name, extension included. For example,
        // "mibs/RFC1213-MIB.txt" gives sfName "mibs/RFC1213-MIB.txt.cmi", dirName "mibs" and
        // baseIdntString "RFC1213-MIB".
        String sfName = mibFileName;
        if (!sfName.endsWith(".cmi")) {
            sfName = sfName.concat(".cmi");
        }
        int index = mibFileName.lastIndexOf("/");
        if (index != -1) {
            baseIdntString = mibFileName.substring(index + 1, mibFileName.length());
            dirName = mibFileName.substring(0, index);
        }

        // The base name is cut at the first dot, so "IF-MIB.v2.my" gives "IF-MIB".
        int nameEnd = baseIdntString.indexOf(".");
        if (nameEnd != -1) {
            baseIdntString = baseIdntString.substring(0, nameEnd);
        }

        InputStream is = null;
        // This Check is for Http:// protocol.
        if (mibFileName.indexOf("http://") >= 0) {
            URL url = null;

            // In compiled mode the .cmi beside the URL is tried first. Any failure to reach it
            // falls through to the source URL.
            if (!justParse && !overWriteCMI) {
                try {
                    HttpURLConnection huc = (HttpURLConnection) (new URL(sfName)).openConnection();
                    if (validateUrl(huc)) {
                        is = huc.getInputStream();
                        mibFileName = getCorrectModuleName(dirName, baseIdntString);
                        return mibFileName;
                    }
                }
                catch (Exception e) {
                    // driver has not found .cmi file
                }
            }
            url = new URL(mibFileName);
            if (url.getProtocol().equalsIgnoreCase("http")) {
                HttpURLConnection huc = (HttpURLConnection) url.openConnection();
                if (validateUrl(huc)) {
                    is = huc.getInputStream();
                }
                else {
                    if (isDLogRequired) {
                        MibOperations.debugLogging("getModNameDefn", "MibOps", SnmpUtils
                                .getString("Could not find the file"));
                    }
                    throw new FileNotFoundException(mibFileName);
                }
            }
            else {
                is = url.openStream();
            }
        }
        else {
            URL fileUrl = null;

            try {
                // In compiled mode with no overwrite, an existing .cmi resource wins. The name
                // then comes from getCorrectModuleName, and the source file is never opened.
                if (!justParse && !overWriteCMI) { // Check with ClassLoader for cmi file exists
                    // or not
                    try {
                        fileUrl = this.getClass().getClassLoader().getResource(sfName);
                        if (fileUrl != null) {
                            mibFileName = getCorrectModuleName(dirName, baseIdntString);
                            return mibFileName;
                        }
                    }
                    catch (Exception ex) {
                        // Driver has not been able to find the cmi file.
                    }
                }
                fileUrl = this.getClass().getClassLoader().getResource(mibFileName);
            }
            catch (NullPointerException ne) {

                // Class.getClassLoader() returns null for classes from the bootstrap loader. The
                // resulting NullPointerException sends the same lookups to the system class
                // loader.
                if (!justParse && !overWriteCMI) { // Check with system class loader for cmi file
                    // exists or not
                    try {
                        fileUrl = ClassLoader.getSystemResource(sfName);
                        if (fileUrl != null) {
                            mibFileName = getCorrectModuleName(dirName, baseIdntString);
                            return mibFileName;
                        }
                    }
                    catch (Exception ex) {
                        // Drivers have not been able to find the cmi file
                    }
                }

                fileUrl = ClassLoader.getSystemResource(mibFileName);

            }

            // The source is looked up in this order: class loader resource, then the name as a
            // URL, then the local file system.
            if (fileUrl == null) {
                try {
                    fileUrl = new URL(mibFileName);
                    is = fileUrl.openStream();
                }
                catch (Exception e) {
                    is = null;
                }
            }
            if (fileUrl != null) {
                is = fileUrl.openStream();
            }
            if (is == null) {
                try {
                    is = new URL(mibFileName).openStream();
                }
                catch (Exception e) {
                    // do nothing
                }
            }
            if (is == null) {
                try {
                    if (justParse || overWriteCMI) { // Load the mib file itself
                        is = new FileInputStream(mibFileName);
                    }
                    else {
                        // Expecting to load the cmi file
                        // If the cmi file exists load it, otherwise extract the module name from
                        // the mib file
                        try {
                            // Opening the .cmi only tests whether it exists. Any failure falls
                            // back to reading the source file.
                            new FileInputStream(sfName);
                            mibFileName = getCorrectModuleName(dirName, baseIdntString);
                            return mibFileName;
                        }
                        catch (Exception ex) {
                            // cmi file could not be loaded, extract the module name from the mib
                            // file
                            // itself
                            is = new FileInputStream(mibFileName);
                        }
                    }

                }
                catch (FileNotFoundException fne) {
                    // Both a missing source and a missing .cmi together with its source end here,
                    // and both are reported under the source name.
                    if (isDLogRequired) {
                        MibOperations.debugLogging("getModNameDefn", "MibOps", SnmpUtils
                                .getString(" Could not find the file"));
                    }
                    throw new FileNotFoundException(mibFileName);
                }
            }
        }

        // A .cmi stream yields the module name stored in its header, and a version mismatch gives
        // null. A .cds file yields null because no name is read from it.
        if (mibFileName.endsWith(".cmi") || mibFileName.endsWith(".CMI")) {
            DataInputStream dis = new DataInputStream(is);
            if (!isVersionOk(dis, null)) {
                return null;
            }
            String mibName = readInitialisers(dis);
            dis.close();
            return mibName;
        }

        if (mibFileName.endsWith(".cds") || mibFileName.endsWith(".CDS")) {
            return null;
        }

        BufferedReader reader = new BufferedReader(new InputStreamReader(is), 8192);
        String tempString = "";
        String temp = "";
        boolean flag = true;

        int count = 0;
        int fstIndex = -1;
        while ((tempString = reader.readLine()) != null) {
            tempString = skipComments(tempString);
            tempString = tempString.trim();
            if (tempString.length() == 0) {
                continue;
            }
            int defIndex = tempString.indexOf("DEFINITIONS");

            // Check for Multiple definition of MibModules only
            // when null statement is encountered.
            int endIndex = tempString.indexOf("END");
            if (endIndex != -1) {
                // Check whether this is the depended or single word end.
                while (true) {
                    // A match counts as the END keyword only when it stands alone: at line start
                    // or after a space, and at line end or before a space. "ENDED" or "APPEND"
                    // fail this test, and the search resumes four characters further on.
                    if (endIndex == 0 || tempString.charAt(endIndex - 1) == ' ') {
                        int afterEnd = endIndex + 3;
                        if (afterEnd == tempString.length() || tempString.charAt(afterEnd) == ' ') {
                            break;
                        }
                    }

                    // Find for the index of words from endIndex + 4.
                    endIndex += 4;
                    endIndex = tempString.indexOf("END", endIndex);
                    if (endIndex == -1) {
                        break;
                    }
                }
            }

            // Give up after 300 lines without any module definition.
            if (moduleNameVector.isEmpty() && (defIndex == -1)) {
                // Only non-blank lines left after comment removal count toward the limit, and only
                // until the first module is found.
                count++;
                if (count == 300) {
                    break;
                }
            }

            if (defIndex != -1) {
                // Text gathered from earlier lines is put in front, so a module name on one line
                // followed by "DEFINITIONS ::= BEGIN" on the next still yields that name.
                tempString = temp.concat(tempString);
                String modName = tempString.substring(0, tempString.indexOf("DEFINITIONS"));

                // Remove leading "null statements" if any.
                fstIndex = modName.indexOf("END ");
                // Everything up to and including the first "END " is dropped, so a module that
                // closes on the same line does not leak into the name.
                if (fstIndex != -1) {
                    modName = modName.substring(fstIndex + 4);
                }

                // Remove leading any object statements such as OBJECT IDENTIFIER if any.
                fstIndex = modName.indexOf("{");
                // A trailing value in braces is cut off, so "IF-MIB { iso 3 } DEFINITIONS ::=
                // BEGIN" gives "IF-MIB". Both braces must be present, or the text is kept whole.
                int cIndex = modName.indexOf("}");
                if (fstIndex != -1 && cIndex != -1) {
                    modName = modName.substring(0, fstIndex);
                }

                modName = modName.trim();
                moduleNameVector.addElement(modName);
                temp = "";
                // Once a name is taken, gathering stops until an END line is seen. Only the text
                // after that END is carried forward as the start of the next module header.
                flag = false;
            }
            else if (flag) {
                temp = temp.concat(tempString);
            }
            else if (endIndex != -1) { // Null Statement is encountered.
                endIndex += 3;
                temp = temp.concat(tempString.substring(endIndex));
                flag = true;
            }

            // Without multipleDefinition the scan stops at the first module. With it, the whole
            // file is read and moduleNameVector is filled, but the first name is still the one
            // returned.
            if (multipleDefinition == false) {
                if (moduleNameVector.isEmpty() == false) {
                    break;
                }
            }

        } // end of while

        if (moduleNameVector.isEmpty() == false) {
            reader.close();
            return (String) moduleNameVector.elementAt(0);
        }
        reader.close();
        return null;

    }
}
