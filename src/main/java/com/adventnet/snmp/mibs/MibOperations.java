package com.adventnet.snmp.mibs;

import com.adventnet.snmp.mibs.mibparser.MIBConstants;
import com.adventnet.snmp.mibs.mibparser.MIBParser;
import com.adventnet.snmp.mibs.mibparser.MIBWriter;
import com.adventnet.snmp.mibs.mibparser.ParseException;
import com.adventnet.snmp.snmp2.SnmpAPI;
import com.adventnet.snmp.snmp2.SnmpCounter64;
import com.adventnet.snmp.snmp2.SnmpException;
import com.adventnet.snmp.snmp2.SnmpInt;
import com.adventnet.snmp.snmp2.SnmpIpv4Address;
import com.adventnet.snmp.snmp2.SnmpIpv6Address;
import com.adventnet.snmp.snmp2.SnmpOID;
import com.adventnet.snmp.snmp2.SnmpPDU;
import com.adventnet.snmp.snmp2.SnmpString;
import com.adventnet.snmp.snmp2.SnmpVar;
import com.adventnet.snmp.snmp2.SnmpVarBind;
import com.adventnet.utils.LogManager;
import com.adventnet.utils.SnmpLoggerImpl;
import com.adventnet.utils.SnmpUtils;
import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.io.StreamCorruptedException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * MIBConstants supplies the numericStr and alphaStr name arrays used by initialiseSyntaxes.
 * Serializable is needed because processSerialization stores a fresh MibOperations inside every
 * MibModule it writes.
 */
public class MibOperations implements Serializable, MIBConstants {

    /**
     * WARNING_MESSAGES (1) is the level the loading entry points pass to isPerformanceLog and
     * isDebugLog; a logger set to a lower level produces no timing or debug output for them.
     */
    public static final int ALL_MESSAGES = 0;

    public static final int WARNING_MESSAGES = 1;

    public static final int SERIOUS_MESSAGES = 2;

    public static final int CRITICAL_MESSAGES = 3;

    /**
     * These are parsing levels. removeErrorModules treats any parsingLevel or importsParsingLevel
     * above LENIENT (0) as strict, so under those levels every module with at least one message is
     * unloaded.
     */
    public static final byte LENIENT = 0;

    public static final byte NORMAL = 1;

    public static final byte SERIOUS = 2;

    public static final byte CRITICAL = 3;

    /**
     * Compared byte for byte with the two header bytes of each .cmi stream in isVersionOk; a
     * mismatch is only reported through debugPrint and never stops the load.
     */
    static final byte[] readerVer = {0, 1};

    /**
     * Set true only by loadCMIMultipleModules; loadFromFile and the file fallback in loadFromCMI
     * set it back to false.
     */
    boolean isLoadedFromApplURL = false;

    /**
     * One-shot byte-output flag set by the toByteString overloads. getString clears it the first
     * time it formats an SnmpString, and the DateAndTime branch of toString(SnmpVar, SnmpOID,
     * MibNode, boolean) reads it to decide between text and the byte form.
     */
    boolean toBytes = false;

    boolean throwFileNotFound = false;

    /**
     * Set by getmodulenamedefinition, loadCMIFromFile and loadmibmodule; the CMI loaders read it
     * to decide whether ".cmi" must be appended to the name they were given.
     */
    boolean endsWithCMI = false;

    /**
     * Reset to false by every loadModules call and set true when loadCMIFromFile had to parse
     * source text. In that case the .cds name computed at parse time is kept instead of being
     * derived from the file name.
     */
    boolean moduleParsed = false;

    /**
     * Reset to true by every loadModules call and cleared when the module name found inside a file
     * differs from the file's own name; the .cds file is then looked up under the module name.
     */
    boolean moduleFileNameMatch = true;

    boolean showImportedIndex = false;

    /**
     * Set true by getFileName only for a top-level file name without a marker suffix;
     * loadMibModule serializes only when this flag and serializeMibs are both set.
     */
    boolean canSerialize = false;

    boolean loadedFromJar = false;

    /**
     * When true, getmodulenamedefinition ignores any existing .ser file and loads the source
     * directly, which also leads to the .ser being rewritten.
     */
    boolean overWriteSer = false;

    /**
     * Holds the integer value last formatted for an InetAddressType node and is reset to -1
     * whenever an Inet address value is formatted.
     */
    public int previoustype = -1;

    /**
     * Comma-separated extensions tried when searching for a file. setExtensionName splits the list
     * on ',' and '.' and prefixes each entry with '.', so the default yields {"", ".mib", ".txt",
     * ".my", ".MIB"}; the empty first entry means the bare name is always tried first.
     */
    String extensionNames = "mib,txt,my,MIB";

    /**
     * Last serialized file name actually used; processSerialization may adjust the configured
     * name, for example by forcing a ".ser" ending.
     */
    String sfName = "";

    String serializedFileName = "";

    /**
     * Overwritten by loadMibModules for each token, by setFileName and by loadCMIFromFile after
     * parsing, so it always holds the most recently handled name.
     */
    String mibFileName = null;

    String cdsFile = null;

    /**
     * Space- or '|'-separated list of files whose modules are renamed with a revision suffix when
     * loaded; the empty string switches the feature off (see isMultipleRevision).
     */
    String multipleRevision = "";

    /**
     * Infix between a module name and its revision counter, giving names such as
     * IF-MIB-REVISION-2; getRevisionModuleName both builds and parses this form.
     */
    String revisionString = "-REVISION-";

    /**
     * Extra labels collected by addLabel and handed to every MIBParser.parseMibModule call.
     */
    Vector userLabel = null;

    /**
     * Rebuilt by every getModuleNameDefinition call. getModuleNameDefinitions reads it right after
     * that call, so no other call to getModuleNameDefinition may run in between.
     */
    Vector moduleNameVector = null;

    /**
     * Files already handled as multiple-revision sources. checkMultipleRevision adds to it, and
     * unloading a module removes that module's file name.
     */
    Vector revisionFileNames = new Vector();

    /**
     * Module names read once from the multipleRevision files; getMultipleRevisionModuleNames
     * returns the cached list as soon as it is non-empty.
     */
    Vector multipleRevisionModuleNames = new Vector();

    /**
     * Names of the modules brought in during the current loadMibModule call. postValidation runs
     * once per entry, and the list is replaced by an empty one before loadMibModule returns.
     */
    Vector loadedModules = new Vector();

    /**
     * Names of the modules whose nodes already sit in allNodeList; removeFromNodeList drops a name
     * so that a reloaded module is collected again.
     */
    Vector collectedModules = new Vector();

    /**
     * Root nodes built by initialiseRoots: index 0 is ccitt, 1 is iso and 2 is joint-iso-ccitt.
     */
    MibNode[] starters = new MibNode[3];

    int[] oidNums = {3, 6, 1, 1, 2, 3, 4, 6, 1, 1, 1, 2, 3, 10};

    File cmiFile = null;

    /**
     * Caches getModuleNameDefinitions results per file name. Only non-null results are stored, and
     * free() empties the cache.
     */
    Hashtable modNameDefnTable = new Hashtable();

    /**
     * Chooses the check set through getChecks; loadModules uses importsParsingLevel instead for
     * files carrying the import marker, and postValidation does the same for modules in
     * impModVect.
     */
    byte parsingLevel = 0;

    byte importsParsingLevel = 0;

    /**
     * Filled from MIBParser.getEntryTable; keys have the form "module#tableNode" and values hold
     * (sequence name, line, column) triples consumed by checkTableItems.
     */
    Hashtable entryTable = new Hashtable();

    /**
     * Built-in syntaxes by name, filled by initialiseSyntaxes; getSyntaxByName consults this table
     * before the per-module tcList tables.
     */
    Hashtable genericTcList = new Hashtable(10);

    /**
     * Central registry from module name to MibModule. Every lookup method enumerates it, and
     * Hashtable enumeration order decides which module wins when names clash.
     */
    Hashtable modules = new Hashtable(5);

    /**
     * Maps an imported module name to the Vector of MibModules importing it (see registerImport).
     * getFileName replaces it for each top-level load, and load failures set it to null.
     */
    Hashtable globalImports = null;

    /**
     * Every err* table maps a module or file name to messages in "#line#col#text" form, with the
     * newest message prepended. callPutErrorMessages files this one under code -84, for scalar
     * nodes used as indexes.
     */
    Hashtable errIndexTable = new Hashtable();

    /**
     * Filed under code -86: an AUGMENTS target that is not a table entry.
     */
    Hashtable errAugNotEntryTable = new Hashtable();

    /**
     * Filed under code -93: an AUGMENTS target that itself carries an AUGMENTS clause.
     */
    Hashtable errRecrAugEntryTable = new Hashtable();

    /**
     * Filed under code -69: OCTET STRING nodes whose size exceeds 65535.
     */
    Hashtable errOctetStrSizeTable = new Hashtable();

    /**
     * Filed under code 50: DISPLAY-HINT strings that fail format validation.
     */
    Hashtable errDispHintTable = new Hashtable();

    /**
     * Filed under code 100: table, entry and SEQUENCE names that break the naming pattern checked
     * in checkSequenceEntryAndTableNames.
     */
    Hashtable errNamesTable = new Hashtable();

    /**
     * Filed under code -95: SEQUENCE element counts or types that differ from the entry's columns.
     */
    Hashtable errDiffSizeTable = new Hashtable();

    /**
     * Filed under code -87: IMPLIED indexes whose syntax is reported by checkImpliedIndices.
     */
    Hashtable errImpliedTable = new Hashtable();

    /**
     * Filed under code 2: traps reported by checkGenericTrapNumber.
     */
    Hashtable errTrapNumTable = new Hashtable();

    /**
     * Filled by resolveDefOID and filed under code -104 for DEFVAL clauses that contradict the
     * node's syntax.
     */
    Hashtable errInAppDefvalTable = new Hashtable();

    /**
     * Receives the two version bytes read from each .cmi header in isVersionOk.
     */
    private byte[] writerVer = new byte[2];

    /**
     * When true (the default), tab, line feed and carriage return do not force getString to switch
     * to the byte-string form.
     */
    private boolean ignoreSpecificControlCodes = true;

    /**
     * Scratch fields that checkImpliedIndices overwrites for each index it examines.
     */
    MibNode indxNode = null;

    LeafSyntax syntax = null;

    /**
     * Maps a numbered OID string to its MibNode across all loaded modules; getMibNode(SnmpOID)
     * depends entirely on it. All writes are synchronized on the table itself.
     */
    private Hashtable allNodeList = new Hashtable();

    String cdsFileName = null;

    /**
     * Directory plus the module name read from a file, used to find a .cmi or .cds that is named
     * after the module rather than after the file.
     */
    String moduleDefinition = null;

    /**
     * When false, no .cds description streams are opened or closed in any loader.
     */
    boolean isDescRead = true;

    /**
     * True (the default) means MIB source is parsed directly; false means compiled .cmi files are
     * loaded or created. setLoadFromCompiledMibs stores the inverse of its argument here.
     */
    boolean justParse = true;

    ImportResolver resolver;

    public void setThrowFileNotFound(boolean f) {
        this.throwFileNotFound = f;
    }

    public boolean getThrowFileNotFound() {
        return this.throwFileNotFound;
    }

    /**
     * Sets the static errMsg flag, which affects every instance; it enables debugPrint output and
     * the search tracing in getMibNode(String, Vector, int).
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

    /**
     * Both fields are set, but processSerialization later overwrites sfName with the name it
     * actually writes, so the getter can return an adjusted name.
     */
    public void setSerializedMibFileName(String aFile) {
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
        this.justParse = !aBool;
    }

    public boolean isLoadFromCompiledMibs() {
        return !justParse;
    }

    /**
     * overWrite decides whether an existing .cmi may be reused; overWriteCMI decides whether a
     * source file may be parsed and validated in compiled mode. Both flags always change together
     * here.
     */
    public void setOverwriteCMI(boolean aBool) {
        this.overWrite = aBool;
        this.overWriteCMI = aBool;
    }

    public boolean getOverwriteCMI() {
        return this.overWrite;
    }

    public boolean isOverwriteCMI() {
        return this.overWrite;
    }

    /**
     * Names of modules loaded as imports; postValidation applies the importsParsingLevel checks to
     * them instead of the parsingLevel checks.
     */
    Vector impModVect = new Vector();

    /**
     * stdNodes, initialiseEquivname, initialiseRoots and initialiseSyntaxes fill the tables that
     * lookups and parsing rely on; the resolver receives this instance so it can work on the
     * shared modules table.
     */
    public MibOperations() {
        stdNodes();
        initialiseEquivname();
        initialiseRoots();
        initialiseSyntaxes();
        mibParserConstants = new MibParserConstants();
        resolver = new ImportResolver(this);
    }

    private static final long serialVersionUID = 5170431465161084963L;

    /**
     * Static, so setDebug on one instance switches debug printing for all instances.
     */
    static boolean errMsg;

    static boolean loggingFlag;

    /**
     * debugPrint prints only messages whose level is at least this value. With the default of 2,
     * debugPrint(String), which uses level 0, stays silent unless the level is lowered to 0 or
     * below.
     */
    static int allowedLevel = 2;

    /**
     * Static cache that every isPerformanceLog, isDebugLog and logging call refreshes through
     * getLoggerImpl, so a logger registered later is picked up.
     */
    private static SnmpLoggerImpl loggerImpl = null;

    /**
     * Static table shared by all instances and refilled by every constructor call.
     */
    static Hashtable equivName = new Hashtable();

    /**
     * While false, setExtensionName rebuilds extensionName from extensionNames on its next call.
     */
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

    /**
     * The new extension is prepended, so it is tried before the defaults:
     * setMibFileExtension("asn") gives "asn,mib,txt,my,MIB". Clearing extFlag forces the lookup
     * list to be rebuilt.
     */
    public void setMibFileExtension(String fileExtension) {
        this.extensionNames = fileExtension + "," + this.extensionNames;
        extFlag = false;

    }

    /**
     * Search directories, each ending in '/'. findFile inserts the requested file's own directory
     * at the front and creates the list afresh when no search path is set.
     */
    Vector searchPathDir = null;

    Vector standardNodes = null;

    String[] extensionName = null;

    /**
     * True when no usable .ser file exists and the source is loaded directly; loadmibmodule then
     * parses instead of deserializing, and loadMibModule serializes the result when serialized
     * loading is on.
     */
    boolean loadDirect = false;

    /**
     * Splits the path on quote, space and '|', keeping the delimiters as tokens so quoted runs can
     * be rejoined with their spaces. Backslashes become '/', each directory gets a trailing '/'
     * and duplicates are skipped. For `mibs "my mibs"|/opt/m` the result is searchPathDir [mibs/,
     * my mibs/, /opt/m/] and searchPath "|mibs/|my mibs/|/opt/m/". A null or empty path leaves the
     * previous setting untouched.
     */
    public void setMibPath(String path) {
        if (path == null || path.equals("")) {
            return;
        }
        String str = path.replace('\\', '/');

        // A non-empty path replaces both the string form and the directory list; nothing is merged
        // with the earlier setting.
        searchPath = "";
        this.searchPathDir = new Vector();
        String quoteString = "\"";
        String seperator = "|";
        StringTokenizer st = new StringTokenizer(str, quoteString + " " + seperator, true);
        String tempString;
        while (st.hasMoreTokens()) {
            tempString = st.nextToken().trim();
            // A quote starts a quoted run; a quote that ends the input turns into an empty token,
            // which is skipped below.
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
                    // Two adjacent quotes form an empty name and are skipped.
                    if (nextToken.equals(quoteString)) {
                        continue;
                    }
                    // collect every token up to the closing quote
                    tempString = "";
                    // When the closing quote is missing, nextToken throws and the text collected
                    // so far is kept as the directory name.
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
            // Directories are stored with a trailing '/' so that findFile and findFileName can
            // concatenate a file name directly.
            if (!tempString.equals("") && !tempString.equals(seperator) && !tempString.endsWith("/")) {
                tempString = tempString + "/";
            }
            // Empty tokens, bare separators and directories already listed are skipped; the space
            // tokens between names end up here as well after trimming.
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

    /**
     * Only the string form is cleared; findFile rebuilds searchPathDir as ["./"] whenever
     * searchPath is null.
     */
    public void resetMibPath() {
        this.searchPath = null;
    }

    public String getMibPath() {
        return this.searchPath;
    }

    /**
     * Loads each name in a list separated by whitespace or '|', with double quotes around names
     * that contain spaces. Every later file is marked so getFileName does not reset globalImports
     * or enable serialization for it. Modules left without content are pruned at the end.
     */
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
        if (commaSeperatedMibFiles != null && !commaSeperatedMibFiles.trim().equals("")) {
            String quoteString = "\"";
            String seperator = "|";
            String delimiters = quoteString + " \t\n\r" + seperator;
            String str = new String();
            StringTokenizer st = new StringTokenizer(commaSeperatedMibFiles, delimiters, true);
            // The token count is fixed up front, and the loop advances count for every token
            // consumed inside quotes so that it stays aligned with the tokenizer.
            int tokenCount = st.countTokens();
            int nextFile = 0;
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
                        // An unterminated quote aborts the whole list: globalImports is cleared
                        // and a FileNotFoundException carries the tokenizer error.
                        String msg = SnmpUtils.getString("Error parsing quoted filename") + " " + ex;
                        if (isDLogRequired) {
                            MibOperations.debugLogging("loadMibModules1", "MibOps", msg);
                        }
                        globalImports = null;
                        throw new FileNotFoundException(msg);
                    }
                }
                // A token that is itself a delimiter (space, tab, separator and so on) occurs
                // inside the delimiter string and is skipped; real names do not.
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

    /**
     * Loads one top-level file and then runs the per-load pipeline: post-validation of every
     * module loaded on the way, .cmi creation in compiled mode, DEFVAL and OID-string fixing for
     * the main module, error collection, and removal of failed modules. Any collected message,
     * even a non-critical one, ends in a MibException after cleanup. On success the module may be
     * serialized, and all new modules' nodes are indexed by numbered OID.
     */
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

        // A fresh error table per call keeps messages from earlier loads out of this load's
        // report.
        MIBParser.errMsgTable = new Hashtable();
        MibModule mibModule = loadModules(mibFileName);
        // post validation has to be done for all loaded modules
        for (int i = 0; i < loadedModules.size(); i++) {
            // postValidation receives module names here, and the err* tables are filed under those
            // names.
            postValidation((String) loadedModules.elementAt(i));
        }
        if (!justParse) {
            // Writes .cmi/.cds files for the modules parsed in this call before errors are
            // evaluated; createCMI itself skips modules that already have messages.
            createCMI();
        }
        if (mibModule != null) {
            resolveDefOID(mibModule);
            updateOIDString(mibModule);
        }
        // The report must be built before removeErrorModules and MIBParser.clearAll run, since
        // both act on the state it reads.
        String message = printErrorMessages();
        removeErrorModules();
        this.loadedModules = new Vector();
        MIBParser.clearAll();
        if (!message.equals("")) {
            // free() resets this instance's error tables and caches so the next load starts clean;
            // the modules that failed were already unloaded by removeErrorModules.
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

        // A directly loaded file is serialized when serialization is requested and .ser loading is
        // off, or when .ser loading is on but no .ser was found (loadDirect).
        if ((canSerialize && isSerializeMibs() && !isLoadFromSerializedMibs())
                || (loadFromSerializedMibs && loadDirect)) {
            processSerialization(mibModule);
        }

        // collectOids fills allNodeList, which getMibNode(SnmpOID) needs; collectedModules
        // prevents rescanning modules already indexed by an earlier load.
        Enumeration e = modules.elements();
        while (e.hasMoreElements()) {
            MibModule module = (MibModule) e.nextElement();
            String mibModuleName = module.getName();
            if (!collectedModules.contains(mibModuleName)) {
                collectOids(module);
                collectedModules.addElement(mibModuleName);
            }
        }

        return mibModule;
    }

    /**
     * Parses MIB sources into compiled files without registering modules for lookups. Names follow
     * the quoting rules of loadMibModules; a directory name parses every entry in it except .cmi
     * and .cds files, while a single .cmi or .cds name is rejected with a MibException.
     */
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
        // Same tokenizing scheme as loadMibModules: delimiters are returned as tokens, and quoted
        // runs are joined back together.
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
                    // A trailing separator is removed so the name is recognised as a directory and
                    // dirName + "/" + entry does not end up with a doubled slash.
                    if (str.endsWith("\\") || str.endsWith("/")) {
                        str = str.substring(0, str.length() - 1);
                    }
                    File file = new File(str);
                    if (file.isDirectory()) {
                        String dirName = file.getPath();
                        String[] lists = file.list();
                        for (int index = 0; index < lists.length; index++) {
                            str = dirName + "/" + lists[index];
                            if (str.endsWith(".cmi") || str.endsWith(".CMI") || str.endsWith(".cds")
                                    || str.endsWith(".CDS")) {
                                continue;
                            }
                            // The third argument passed as true here is the same in both branches;
                            // parse failures surface as ParseException and become MibException
                            // below.
                            MIBParser.parseMibModule(str, userLabel, true, checks, removedChecks,
                                    this);
                        }
                    }
                    else {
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
                    // globalImports is cleared so a failed compile leaves no half-built import
                    // registry for the next load.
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
     * A module that is registered but not yet marked resolved is reported as absent, so callers
     * never see a module whose imports are unresolved.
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
     * Finds the module name(s) defined in a file and records them in moduleNameVector; it is
     * synchronized because that vector is shared. "mibs/IF-MIB.my" gives dirName "mibs", base
     * "IF-MIB" and sfName "mibs/IF-MIB.my.cmi". In compiled mode an existing .cmi (over HTTP,
     * through a class loader or on disk) short-circuits the scan and the base name is returned
     * with its case fixed by getCorrectModuleName. Otherwise a stream is opened: a .cmi is read
     * for its stored name, a .cds gives null, and text is scanned for DEFINITIONS headers.
     */
    synchronized String getModuleNameDefinition(String mibFileName, boolean multipleDefinition)
            throws MibException, IOException, FileNotFoundException {
        boolean isDLogRequired = MibOperations.isDebugLog(MibOperations.WARNING_MESSAGES);
        this.moduleNameVector = new Vector();
        if (mibFileName == null || mibFileName.equals("")) {
            return null;
        }

        String location = mibFileName;
        mibFileName = location.replace('\\', '/');
        if (mibFileName.startsWith("\"") && mibFileName.endsWith("\"")) {
            mibFileName = mibFileName.substring(1, mibFileName.length() - 1);
        }
        String dirName = "./";
        String baseIdntString = new String(mibFileName);
        String sfName = mibFileName;
        if (!sfName.endsWith(".cmi")) {
            sfName = sfName.concat(".cmi");
        }
        int index = mibFileName.lastIndexOf("/");
        if (index != -1) {
            baseIdntString = mibFileName.substring(index + 1, mibFileName.length());
            dirName = mibFileName.substring(0, index);
        }

        int nameEnd = baseIdntString.indexOf(".");
        if (nameEnd != -1) {
            baseIdntString = baseIdntString.substring(0, nameEnd);
        }

        InputStream is = null;
        // This Check is for Http:// protocol.
        if (mibFileName.indexOf("http://") >= 0) {
            URL url = null;

            if (!justParse && !overWriteCMI) {
                try {
                    HttpURLConnection huc = (HttpURLConnection) (new URL(sfName)).openConnection();
                    // Only an HTTP 200 response counts as proof that the compiled file exists;
                    // every failure falls through to reading the source.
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
                // getClassLoader() returns null for classes loaded by the bootstrap loader; the
                // resulting NullPointerException switches to the system class loader below.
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

            // When no class loader knows the name, it is tried as a URL; failures leave is null so
            // the plain-file attempt follows.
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
                    // In source mode or when overwriting, the MIB file itself is read. In compiled
                    // mode an openable sfName on disk again returns the base name without reading
                    // anything.
                    if (justParse || overWriteCMI) { // Load the mib file itself
                        is = new FileInputStream(mibFileName);
                    }
                    else {
                        // Expecting to load the cmi file
                        // If the cmi file exists load it, otherwise extract the module name from
                        // the mib file
                        try {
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
                    if (isDLogRequired) {
                        MibOperations.debugLogging("getModNameDefn", "MibOps", SnmpUtils
                                .getString(" Could not find the file"));
                    }
                    // Only a missing plain file is reported as FileNotFoundException; earlier URL
                    // and class-loader failures were swallowed.
                    throw new FileNotFoundException(mibFileName);
                }
            }
        }

        if (mibFileName.endsWith(".cmi") || mibFileName.endsWith(".CMI")) {
            // A .cmi stream starts with two version bytes followed by the module name in readUTF
            // format; isVersionOk never rejects, so the name is always read.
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

        // Each line has its comments stripped and is trimmed, and empty lines are skipped. Lines
        // seen before a header are joined without separators into temp, so a name and its
        // DEFINITIONS keyword on separate lines are still paired.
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
            // END counts only as a whole word. In "SENDER END" the first match sits inside SENDER
            // after 'S', so the search resumes four characters later and settles on the standalone
            // END at index 7.
            if (endIndex != -1) {
                // Check whether this is the depended or single word end.
                while (true) {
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
                count++;
                if (count == 300) {
                    break;
                }
            }

            // The module name is everything before DEFINITIONS, including text carried over from
            // earlier lines.
            if (defIndex != -1) {
                tempString = temp.concat(tempString);
                String modName = tempString.substring(0, tempString.indexOf("DEFINITIONS"));

                // Remove leading "null statements" if any.
                fstIndex = modName.indexOf("END ");
                // "END FOO-MIB DEFINITIONS ::= BEGIN" yields "FOO-MIB", because the text up to and
                // including "END " belongs to the previous module.
                if (fstIndex != -1) {
                    modName = modName.substring(fstIndex + 4);
                }

                // Remove leading any object statements such as OBJECT IDENTIFIER if any.
                fstIndex = modName.indexOf("{");
                int cIndex = modName.indexOf("}");
                // "FOO-MIB { iso 3 } DEFINITIONS" keeps only the text before the brace, provided
                // both braces occur.
                if (fstIndex != -1 && cIndex != -1) {
                    modName = modName.substring(0, fstIndex);
                }

                modName = modName.trim();
                moduleNameVector.addElement(modName);
                temp = "";
                // flag false means the scanner is inside a module body, so lines are ignored until
                // a standalone END appears.
                flag = false;
            }
            else if (flag) {
                // Before any header, lines are accumulated so that a name split from its
                // DEFINITIONS keyword is still found.
                temp = temp.concat(tempString);
            }
            else if (endIndex != -1) { // Null Statement is encountered.
                // The text after END is carried into temp, and collection restarts so the next
                // module's header can be recognised.
                endIndex += 3;
                temp = temp.concat(tempString.substring(endIndex));
                flag = true;
            }

            // When only the first definition is wanted, the scan stops at the first module name
            // found.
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
        
        /**
         * Removes comments from the line
         * @param line
         * @return the line with comments removed
         */

        private String skipComments( String line )
        {
                int startComment = line.indexOf("--");

                if ( startComment == -1 )
                { 
                        return line;
                }
                int startLine= -2;
                int endLine = startComment;

                StringBuffer ret_line = new StringBuffer();

                while(true)
                {
                        // startLine points at the "--" that closed the previous comment (or -2 at
                        // first), so adding 2 moves past it to the start of the kept text.
                        startLine+=2;
                        ret_line.append(line.substring(startLine,endLine)).append(" ");

                        startComment  = endLine + 2;
                        endLine = line.indexOf("--",startComment);

                        if (endLine == -1)
                        {
                                break;
                        }
                        // From here startLine marks the closing "--"; the next opening "--" is
                        // searched after it, and if none exists the remainder of the line is kept
                        // as ordinary text.
                        startLine = endLine;
                        startComment = endLine + 2;
                        endLine =line.indexOf("--",startComment);

                        if ( endLine == -1 ) 
                        {
                                ret_line.append(line.substring(startComment));
                                break;
                        }
                }
                return ret_line.toString();
        }
        /**
         * Returns the MibModule object, that the MibNode is related to. 
         * @param node the MibNode to be tested
         * @return The MibModule that represents the MibModule to which the MibNode belongs
         */

        public MibModule getMibModule ( MibNode node )
        {
                // The node's module name goes through getMibModule(String), so a module that is
                // not yet resolved yields null here too.
                if ( node != null)
                {
                        return getMibModule ( node.getModuleName() );
                }
                return null;
        }

        /**
         * Returns an Object containing the MibModules created by parsing the MIB file(s).
         * @return Enumeration object containing the MibModules
         */

        public Enumeration getMibModules ( )
        {
                // Enumerates the live table, so modules loaded or unloaded while iterating may or
                // may not show up.
                return modules.elements ( );
        }
        /*
         to set the debug log level    

         */

        public static void setDebugMessageLevel(int level)
        {
                allowedLevel = level;
        }
        /**
         * Returns the SnmpVarBind object for the given variable name, index values and value.
         * @param varName The name or OID of the node.
         * @param indices The values of the table indexes.
         * @param value The value of the variable, may be null.
         * @return Returns the SnmpVarBind created for the node.
         * @exception IllegalArgumentException If the number of index values does not match the node's indexes.
         */
        public SnmpVarBind createVariableBinding(String varName, String[] indices, String value) 
                throws IllegalArgumentException, SnmpException  
        {
                MibNode   node;
                boolean performancelog = isPerformanceLog(1);
                boolean debuglog = isDebugLog(1);

                long st = 0l;
                if ( performancelog )
                {
                        st = System.currentTimeMillis();
                }
                if ( debuglog )
                {
                        // With debug logging on, indices is read here before the null check
                        // further down.
                        String ind = "";
                        for ( int i = 0; i < indices.length; i++ )
                        {
                                ind += indices[i] + ",";
                        }
                        ind = ind.substring(0, ind.length() - 1);
                        debugLogging("createVarBind", "MibOps", 
                                        new StringBuffer(SnmpUtils.getString("varName")).append(" : "). 
                                        append(varName).append(" indexes : ").append(ind).
                                        append(" Value is : ").append(value).toString());
                }
                node = getNode(varName);
                SnmpVarBind varBind;
                // getIndexes yields null for nodes that are not table columns, which selects the
                // scalar and fallback paths below.
                Vector      leafIndices = node.getIndexes(this);

                Vector variables = new Vector();
                if ( leafIndices != null )
                {
                        // A null or wrongly sized index array is rejected before any conversion,
                        // so a partial varbind is never built.
                        if ( indices == null || indices.length != leafIndices.size() )
                        {
                                if ( debuglog )
                                {
                                        debugLogging("createVarBind", "MibOps", 
                                               " Incorrect number of index values ");
                                }
                                throw new IllegalArgumentException( SnmpUtils.getString
                                                ("Incorrect number of Index values. OID:") + " " + varName );
                        }
                        for ( int i = 0; i < indices.length; i++ )
                        {
                                variables.addElement(((MibNode)leafIndices.
                                                        elementAt(i)).getSyntax().
                                                createVariable(indices[i]));
                        } 
                }

                else
                {
                        if ( node.isScalar() )
                        {
                                // Scalars always get instance ".0" and the value converted by the
                                // node's own syntax.
                                SnmpOID snmpoid = new
                                        SnmpOID(node.getNumberedOIDString()+".0");
                                SnmpVar snmpVar = node.getSyntax().createVariable(value);
                                return new SnmpVarBind(snmpoid, snmpVar);
                        }
                }

                // Nodes that are neither table columns nor scalars reach here with an empty index
                // list; a null value becomes a null SnmpVar instead of being converted.
                varBind = node.createSnmpVarBind(variables, (value != null) ?
                                node.getSyntax().createVariable(value) : null, leafIndices );

                if ( performancelog )
                {
                        long end=0l;
                        end = System.currentTimeMillis();

                        performanceLogging("createVariableBinding(String, String[], String)", 
                                        "MibOps",(end-st));
                }

                if ( debuglog )
                {
                        debugLogging("createVarBind", "MibOps", (varBind != null)? 
                                        varBind.toString():null);
                }

                return varBind;
        }
        /**
         * Gets the SnmpOID that corresponds to the supplied string. 
         * This is a convenience method which can be used to retrieve an SnmpOID. 
         * @param input String representing an SNMP OID, Node Name or TC Variable
         * @return SnmpOID corresponding to the input string, null for a null or empty input.
         */
        public SnmpOID getSnmpOID( String input )
        {
                boolean performancelog = isPerformanceLog(1);
                boolean debuglog = isDebugLog(1);
                long    gsst=0l;
                SnmpOID snmpOid= null;

                if ( performancelog )
                {
                        gsst = System.currentTimeMillis();
                }

                if ( debuglog )
                {
                        debugLogging("getSnmpOID1", "MibOps", 
                                new StringBuffer(SnmpUtils.getString
                                        ("Input string")).append(" : ").append(input).
                        toString());
                }

                if ( input != null && !input.equals("") )
                {
                        // A null module means every loaded module is searched for the symbolic
                        // part of the input.
                        snmpOid = getSnmpOid ( input, null);
                }

                if ( performancelog )
                {
                        long gsend = System.currentTimeMillis();
                        performanceLogging("getSnmpOID(String)", "MibOps", (gsend-gsst) );
                }

                if ( debuglog )
                {
                        debugLogging("getSnmpOID1", "MibOps", (snmpOid!=null)? 
                                        snmpOid.toString():null );
                }
                return snmpOid;
        }
// End public SnmpOID getSnmpOID( String input )

        /**
         * Returns the chain of syntaxes of the given OID: its LeafSyntax followed by the
         * syntaxes of the textual conventions it is derived from.
         * @param oid SnmpOID corresponding to the OID
         * @return a Vector of LeafSyntax objects, empty if the OID has no syntax.
         */
        public Vector getTCList( SnmpOID oid )
        {
                Vector vector = new Vector();
                LeafSyntax ls = null;
                MibNode mibnodes = null;
                // getLeafSyntax goes through allNodeList, so only modules already processed by
                // collectOids can answer.
                ls = getLeafSyntax(oid);
                if( ls != null )
                {
                        vector.addElement(ls);
                        mibnodes = getMibNode(oid);
                        MibModule mibmod = getMibModule(mibnodes);
                        MibTC    sd = null ;
                        boolean stop = false;
                        while(stop == false)
                        {

                                MibTC tmp = null;
                                try{
                                        tmp = (MibTC)getSyntaxByName(ls.getName());
                                        if( tmp  != null )
                                        {
                                                ls = tmp.getSyntax();
                                                vector.add(ls);
                                        }
                                        else
                                                stop = true;
                                }
                                catch(ClassCastException cce)
                                {
                                        sd = mibmod.getMibTC(ls.getName());
                                        if( sd == null )
                                        {
                                                if(ls.getName() == "DisplayString" )
                                                        vector.add(ls.getSyntax());
                                                return vector;
                                        }
                                        else if(sd.getSyntax()!=null)
                                        {

                                                ls = sd.getSyntax();
                                                vector.add(ls);
                                        }
                                }
                        }
                }
                return vector;
        }

        /**
         * Returns the LeafSyntax object for the specified OID
         * @param oid The OID of the corresponding SnmpOID
         * @return The LeafSyntax object
         */
        public LeafSyntax getLeafSyntax(SnmpOID oid)  
        {
                // The node comes from allNodeList by exact OID or by nearest ancestor with a
                // syntax, so an instance OID such as sysDescr.0 yields sysDescr's syntax.
                boolean performancelog = isPerformanceLog(1);
                boolean debuglog = isDebugLog(1);
                long synst =0l;

                if ( performancelog )
                {
                        synst = System.currentTimeMillis();
                }

                if ( debuglog )
                {
                        debugLogging("getLeafSyntax", "MibOps", 
                                        new StringBuffer(SnmpUtils.getString
                                                ("Input OID")).append(" : ").
                                append(oid).toString());
                }

                LeafSyntax synobj = null;
                MibNode node= getMibNode(oid);
                if ( node != null )
                {
                        synobj = node.getSyntax();
                }

                if ( performancelog )
                {
                        long sync = 0;
                        sync = System.currentTimeMillis();
                        performanceLogging("getLeafSyntax(SnmpOID)", 
                                        "MibOps", (sync-synst) );
                }

                if ( debuglog )
                {
                        debugLogging("getLeafSyntax", "MibOps", 
                                        new StringBuffer(SnmpUtils.getString
                                                ("The LeafSyntax")).append(" : ").append((synobj!=null)? 
                                                        synobj.toString():null).toString());
                }
                return synobj;
        }

        /**
         * To get a MibNode that is associated with the given Vector, looked up in each loaded MibModule.
         * @param v The Vector describing the node
         * @return MibNode The corresponding MibNode object if found else null
         * @see #getMibNode(SnmpOID)
         */

        public MibNode getMibNode( Vector v )
        {
                boolean performancelog = isPerformanceLog(1);
                boolean debuglog = isDebugLog(1);
                long nodest = 0l;

                if ( performancelog )
                {
                        nodest = System.currentTimeMillis();
                }

                if ( debuglog )
                {
                        debugLogging("getMibNodeVect", "MibOps", 
                                        new StringBuffer(SnmpUtils.getString
                                                ("The input Vector")).append(" : ").append(v).toString());
                }

                MibNode someNode=null;
                if ( v != null )
                {
                        Enumeration enumeration = modules.elements();
                        while(enumeration.hasMoreElements())
                        {
                                MibModule module = (MibModule)enumeration.nextElement();
                                if((someNode = module.getMibNode(v)) != null)
                                        break;
                        }

                }
                if ( performancelog )
                {
                        long nodeend = 0l;
                        nodeend = System.currentTimeMillis();
                        performanceLogging("getMibNode(Vector)", "MibOps", (nodeend-nodest)  );
                }

                if ( debuglog )
                {
                        debugLogging("getMibNodeVect", "MibOps", 
                                        (someNode!=null)?someNode.toString():null);
                }

                return someNode;
        }

        /** 
         * Returns the SnmpVar Bindings of the PDU in String form. There can be multiple entries for a single PDU 
         * @param p The SnmpPDU object 
         * @return String The VariableBindings in String format of the given PDU.
         */

        public String  varBindsToString( SnmpPDU p )
        {
                boolean performancelog = isPerformanceLog(1);
                boolean debuglog = isDebugLog(1);
                long pduVarStrSt = 0l;
                if ( performancelog )
                {
                        pduVarStrSt = System.currentTimeMillis();
                }
                if ( debuglog )
                {
                        debugLogging("varBindsToStr", "MibOps", 
                                        SnmpUtils.getString("Input is SnmpPDU"));
                }
                String varBindStr;

                if ( p != null )
                {
                        StringBuffer sb = new StringBuffer();

                        sb.append(SnmpUtils.getString("SNMP PDU Variable Bindings:")+ " \n");
                        for ( Enumeration pduInt = p.getVariableBindings().elements(); 
                                        pduInt.hasMoreElements();)
                        {
                                sb.append ( toTagString
                                                (( SnmpVarBind )pduInt.nextElement()));
                        }
                        varBindStr=sb.toString();
                }
                else
                {
                        varBindStr=null;
                }
                if ( performancelog )
                {
                        long pduVarStrEn = 0l;
                        pduVarStrEn = System.currentTimeMillis();
                        performanceLogging("varBindsToString(SnmpPDU)",
                                        "MibOps", (pduVarStrEn-pduVarStrSt) );
                }
                if ( debuglog )
                {
                        debugLogging("varBindsToStr", "MibOps", varBindStr);
                }
                return varBindStr;
        }

        /**
         * Returns the Error Status from the SnmpPDU.
         *
         * @param p The SnmpPDU object
         * @return String, empty if there is no error
         *
         */

        public String getErrorString( SnmpPDU p )
        {
                boolean performancelog = isPerformanceLog(1);
                boolean debuglog = isDebugLog(1);
                long       st = 0l;

                if ( performancelog )
                {
                        st = System.currentTimeMillis();
                }

                if ( debuglog )
                {
                        debugLogging("getErrStr", "MibOps", 
                                        SnmpUtils.getString("Input is SnmpPDU"));
                }

                StringBuffer sb = new StringBuffer();
                if ( p.getErrstat() == 0)
                {
                        if (p.getVersion() == 1 )
                        {
                                for ( Enumeration e = p.getVariableBindings().elements(); 
                                                e.hasMoreElements(); )
                                {
                                        SnmpVarBind varbind = ( SnmpVarBind ) e.nextElement();
                                        int t = varbind.getErrindex();
                                        if ( t != 0) 
                                        {
                                                sb.append("" + 
                                                                SnmpUtils.getString("Error Indication in response:") + 
                                                                " " + SnmpException.exceptionString((byte) t));
                                                sb.append ( toString (varbind) );
                                                sb.append ( "\n" );
                                        }
                                }
                        }
                }
                else
                {
                        sb.append( "Error Status: " + 
                                                SnmpException.exceptionString( p.getErrstat() ) + "\n" );
                        sb.append( "Error Index: " + p.getErrindex() + "\n" );
                        if (p.getErrindex() > 0 )
                        {
                                SnmpOID errOID = p.getObjectID(p.getErrindex() - 1);
                                sb.append(SnmpUtils.getString("Errored Object ID:") 
                                                + " " + toString( errOID )+ "\n" );
                        }
                }

                String returnString = sb.toString();

                if ( performancelog )
                {
                        long en = 0l;
                        en = System.currentTimeMillis();
                        performanceLogging("getErrorString(SnmpPDU)", 
                                        "MibOps", (en-st) );
                }
                if ( debuglog )
                {
                        debugLogging("getErrStr", "MibOps", returnString);
                }
                return returnString;
        }

        /**
         * Builds the String representation of the given SnmpPDU, with values shown as bytes.
         *
         * @param pdu the given SnmpPDU
         * @return the String representation of the SnmpPDU
         */
        public String toByteString( SnmpPDU pdu )
        {
            // getString clears the flag the first time it formats an SnmpString, so the byte form
            // applies to the first string value rendered after this call.
            toBytes = true;
            return toString(pdu);
        }

        public String toByteString ( SnmpVarBind var )
        {
            toBytes = true;
            return toString(var);
        }

        public String toByteString ( SnmpVar snmpvar, SnmpOID oid )
        {
            toBytes = true;
            return toString(snmpvar,oid);
        }

        /**
         * Returns the PDU in String form 
         * @param p The SnmpPDU object 
         * @return String The PDU in String format 
         */

        public String toString( SnmpPDU p )
        {
                boolean performancelog = isPerformanceLog(1);
                boolean debuglog = isDebugLog(1);
                long toStrSt = 0l;
                if ( performancelog )
                {
                        toStrSt = System.currentTimeMillis();
                }
                if ( debuglog )
                {
                        debugLogging("toString1", "MibOps", 
                                        SnmpUtils.getString("Input is SnmpPDU"));
                }
                StringBuffer sb = new StringBuffer();

                // The command is compared as a signed byte; each label below names the PDU type
                // paired with that value, and any other value is reported as unknown.
                if ( p.getCommand() == -96 )
                        sb.append(SnmpUtils.getString("SNMP Get Request PDU")+"\n");
                else if ( p.getCommand() == -95 )
                        sb.append(SnmpUtils.getString("SNMP Get Next Request PDU")+"\n");
                else if ( p.getCommand() == -94 )
                        sb.append(SnmpUtils.getString("SNMP Get Response PDU")+"\n");
                else if ( p.getCommand() == -93 )
                        sb.append(SnmpUtils.getString("SNMP Set Request PDU")+"\n");
                else if ( p.getCommand() == -92 )
                        sb.append(SnmpUtils.getString("SNMP Trap PDU")+"\n");
                else if ( p.getCommand() == -91 )
                        sb.append(SnmpUtils.getString("SNMP Get Bulk Request PDU")+"\n");
                else if ( p.getCommand() == -90 )
                        sb.append(SnmpUtils.getString("SNMP Inform Request Request PDU")+"\n");
                else if ( p.getCommand() == -89 )
                        sb.append(SnmpUtils.getString("SNMP V2 Trap PDU")+"\n");
                else if ( p.getCommand() == -88)
                    sb.append(SnmpUtils.getString("SNMP Report PDU")+"\n");
                else
                        sb.append(SnmpUtils.getString("SNMP PDU (type unknown/unspecified)")+"\n");

                // Version 0 is labelled Version 1, 1 is labelled 2C and 2 is labelled Version 2;
                // any other value is printed as a number.
                if (p.getVersion() == 0)
                        sb.append(SnmpUtils.getString("SNMP Version: Version 1")+"\n");
                else if ( p.getVersion()== 1 )
                        sb.append(SnmpUtils.getString("SNMP Version: Version 2C")+"\n");
                else if ( p.getVersion() == 2 )
                        sb.append(SnmpUtils.getString("SNMP Version: Version 2")+"\n");
                else
                        sb.append(SnmpUtils.getString("SNMP Version:") + " " + p.getVersion()+"\n");

                // A host name is preferred, and the raw address is printed only when no host name
                // is set.
                if (p.getRemoteHost() != null)
                        sb.append(SnmpUtils.getString("Remote Host:")+" "+p.getRemoteHost()+"\n");
                else if(p.getAddress() != null)
                        sb.append(SnmpUtils.getString("Remote Address:")+" "+p.getAddress()+"\n");

                sb.append(SnmpUtils.getString("Remote Port:") + " " + p.getRemotePort()+"\n");
                sb.append(SnmpUtils.getString("Community:") + " " + p.getCommunity()+"\n");
                sb.append(SnmpUtils.getString("Request ID:") + " " + p.getReqid()+"\n");
                sb.append(SnmpUtils.getString("Timeout:") + " " + p.getTimeout()+"\n");
                sb.append("Retries: " + p.getRetries() + "\n");

                // Enterprise, trap type, specific type and uptime are printed only for the PDU
                // type labelled "SNMP Trap PDU" above.
                if ( p.getCommand() == -92 )
                {
                        sb.append(SnmpUtils.getString("Enterprise:")+" "+p.getEnterprise()+"\n");
                        sb.append(SnmpUtils.getString("Trap Type:") + " "+p.getTrapType()+"\n");
                        sb.append(SnmpUtils.getString("Specific Type:") + " "+p.getSpecificType()+"\n");
                        sb.append(SnmpUtils.getString("UpTime:") + " " + p.getUpTime()+"\n");
                }

                // Round-trip delay is printed only for the type labelled "SNMP Get Response PDU".
                if ( p.getCommand() == -94 )
                {
                        sb.append(SnmpUtils.getString("Round Trip Delay:") + " " + p.getRoundTripDelay() + " ms\n");
                }

                if ( p.getErrstat() == 0 )
                        sb.append(SnmpUtils.getString("Error Status: no error")+"\n");
                else
                {
                        sb.append(SnmpUtils.getString("Error Status:") + " " +
                                        SnmpException.exceptionString(p.getErrstat())+"\n");
                        sb.append(SnmpUtils.getString("Error Index:") + " " + p.getErrindex()+"\n");
                }
                sb.append(this.varBindsToString(p));

                String pduStr = sb.toString();
                if ( performancelog )
                {
                        long toStrEn = 0l;
                        toStrEn = System.currentTimeMillis();
                        performanceLogging("toString(SnmpPDU)", 
                                        "MibOps", (toStrEn-toStrSt) );
                }
                if ( debuglog )
                {
                        debugLogging("toString1", "MibOps", pduStr);
                }
                return pduStr;
        }

        /**
         * Build the String representation of the given SnmpVarBind
         *
         * @param var the given SnmpVarBind
         * @return the String representation of the SnmpVarBind
         */

        public String toString( SnmpVarBind var )
        {
                boolean performancelog = isPerformanceLog(1);
                boolean debuglog = isDebugLog(1);
                long varNameSt = 0l;
                if ( performancelog )
                {
                        varNameSt = System.currentTimeMillis();
                }

                if ( debuglog )
                {
                        debugLogging("toString2", "MibOps", 
                                        SnmpUtils.getString("Input is SnmpVarBind"));
                }

                String varName ;
                if ( var != null )
                {
                        SnmpVar           value   =       var.getVariable();
                        SnmpOID           varoid  =       var.getObjectID();
                        MibNode       varnode =       getMibNode(varoid);
                        StringBuffer sb = new StringBuffer();
                        sb.append(toShortString(varoid,varnode)).append(":-->").
                                append(toString(value,varoid,varnode,false));
                        varName = sb.toString();
                }
                else
                {
                        varName = null;
                }
                if ( performancelog )
                {
                        long varNameEn = 0l;
                        varNameEn = System.currentTimeMillis();
                        performanceLogging("toString(SnmpVarBind)", 
                                        "MibOps", (varNameEn-varNameSt) );
                }

                if ( debuglog )
                {
                        debugLogging("toString2", "MibOps", varName);
                }
                return  varName ;
        }

        /**
         * Returns all the information of an SNMP VarBind in a TAG format. 
         *
         * @param var the given SnmpVarBind
         * @return a String containing the information of the SnmpVarBind in a TAG format 
         */

        public String toTagString( SnmpVarBind var )
        {
                boolean performancelog = isPerformanceLog(1);
                boolean debuglog = isDebugLog(1);
                long varNameStr1 = 0l;
                if ( performancelog )
                {
                        varNameStr1  = System.currentTimeMillis();
                }
                if ( debuglog )
                {
                        debugLogging("toTagStr1", "MibOps", 
                                        SnmpUtils.getString("Input is varbind"));
                }
                String varNameTag;
                if ( var != null )
                {
                        SnmpVar value = var.getVariable();
                        SnmpOID oid = var.getObjectID();
                        StringBuffer sb = new StringBuffer();
                        MibNode node = getNearestNode(oid);
                        sb.append(SnmpUtils.getString("Object ID:") 
                                        + " " + toString(oid, node) + "\n");
                        sb.append(value.getTypeString() 
                                        + ": " + toString(value, oid,node,false) + "\n");
                        varNameTag = sb.toString();
                }

                else
                {
                        varNameTag = null;
                }
                if ( performancelog )
                {
                        long varNameStrEn = 0l;
                        varNameStrEn = System.currentTimeMillis();
                        performanceLogging("toTagString(SnmpVarBind)", 
                                        "MibOps", (varNameStrEn-varNameStr1) );
                }
                if ( debuglog )
                {
                        debugLogging("toTagStr1", "MibOps", varNameTag);
                }
                return varNameTag;
        }
/**
 * Returns the SnmpVar in String form. The operation will return a valid String for valid SnmpVar supplied.
 * @param var The SnmpVar to be tested.
 * @param oid The SnmpOID for a valid SnmpVar/SnmpVarBind.
 * @return String The value for the supplied SnmpVar, null if the SnmpVar is null.
 */

        public String toString( SnmpVar var, SnmpOID oid )
        {
                boolean performancelog = isPerformanceLog(1);
                boolean debuglog = isDebugLog(1);
                long vstr3sr = 0l;

                if ( performancelog )
                {
                        vstr3sr = System.currentTimeMillis();
                }
                if ( debuglog )
                {
                        debugLogging("toString3", "MibOps", "");
                }

                String varValue = null;
                if ( var != null )
                {
                        varValue = toString( var, oid, null,true );
                }
                if ( performancelog )
                {
                        long vstr3en = 0l;
                        vstr3en = System.currentTimeMillis();
                        performanceLogging("toString(SnmpVar, SnmpOID)", 
                                        "MibOps", (vstr3en-vstr3sr) );
                }
                if ( debuglog )
                {
                        debugLogging("toString3", "MibOps", "");
                }
                return varValue;
        }

        /**
         * Returns the corresponding Object ID String for the given SnmpOID, resolved against
         * the nearest MibNode of that ObjectID.
         * @param oid The SnmpOID to be tested for the corresponding Object ID String.
         * @return String The OID String, null if the SnmpOID is null.
         * @see #toString(SnmpOID,MibNode)
         */
        public String toString( SnmpOID oid )
        {

                boolean performancelog = isPerformanceLog(1);
                boolean debuglog = isDebugLog(1);
                long ostr4st = 0l;

                if ( performancelog )
                {
                        ostr4st = System.currentTimeMillis();
                }

                if ( debuglog )
                {
                        debugLogging("toString4", "MibOps", 
                                        new StringBuffer(SnmpUtils.getString("Input is SnmpOID")).
                                        append(" : ").append(oid).toString());
                }
                String varOID = null;
                if ( oid != null )
                {
                        varOID = toString(oid,getNearestNode(oid));
                }

                if ( performancelog )
                {
                        long ostr4en = 0l;
                        ostr4en = System.currentTimeMillis();
                        performanceLogging("toString(SnmpOID)", "MibOps", (ostr4en-ostr4st) );
                }

                if ( debuglog )
                {
                        debugLogging("toString4", "MibOps", varOID);
                }
                return  varOID ;
        }

        /**
         * The short string representation of the SnmpOID
         * @param  oid the SnmpOID
         * @return string having the OID name followed by the instance
         * @see #getInstanceString(SnmpOID)
         */

        public String toShortString(SnmpOID oid)
        {
                return(toShortString(oid,getMibNode(oid)));
        }

        /**
         * Returns the corresponding Instance for a given Object ID
         *
         * @param oid The SnmpOID to be tested
         * @return String The Object Instance
         * @see #getInstanceString(SnmpOID,MibNode)
         */

        public String getInstanceString( SnmpOID oid )
        {
                // Tries the leaf lookup first and falls back to the nearest node, so any OID below
                // a loaded node yields an instance suffix.
                if ( oid != null )
                {
                        MibNode mnode = getMibNode(oid);
                        if ( mnode == null )
                        {
                                mnode = getNearestNode(oid);
                        }
                        if ( mnode == null )
                        {
                                return null;
                        }
                        return getInstanceString(oid,mnode);
                }
                return null;
        }

        /**
         * Returns the corresponding Instance for a given Object ID and Mib Node
         * @param oid The SnmpOID to be tested
         * @param node the MibNode
         * @return String The Managed Object Instance
         */

        public String getInstanceString( SnmpOID oid,MibNode  node )
        {
                boolean performancelog = isPerformanceLog(1);
                boolean debuglog = isDebugLog(1);
                long instStr1st = 0l;

                if ( performancelog )
                {
                        instStr1st = System.currentTimeMillis();
                }

                if ( debuglog )
                {
                        debugLogging("getInstStr1", "MibOps", 
                                        new StringBuffer(SnmpUtils.getString("Input is SnmpOID")).
                                        append(" : ").append(oid).append(" MibNode : ").
                                        append(node).toString());
                }

                String instance = null;
                if ( node != null )
                {
                        String nodeOid = node.getNumberedOIDString();
                        String oidstr = oid.toString();
                        if ((oidstr.length() >= nodeOid.length()) && 
                                        (oidstr.startsWith(nodeOid)))
                        {
                                int fromIndex = nodeOid.length();
                                instance = oidstr.substring(fromIndex);
                        }
                }

                if ( performancelog )
                {
                        long instStr1en = 0l;
                        instStr1en = System.currentTimeMillis();
                        performanceLogging("getInstStr1", "MibOps", (instStr1en-instStr1st) );
                }

                if ( debuglog )
                {
                        debugLogging("getInstStr1", "MibOps", 
                                        new StringBuffer(SnmpUtils.getString
                                                ("The instance string")).append(" : ").append(instance).toString());
                }
                return instance;
        }

        /**
         * Used to retrieve a MibNode for a given SnmpOID that are leaf OID's
         * @param oid The SnmpOID of the MibNode to be tested
         * @return MibNode The corresponding MibNode object if found else null
         * @see #getMibNode(Vector)
         */
        public MibNode getMibNode( SnmpOID oid )
        {
                boolean performancelog = isPerformanceLog(1);
                boolean debuglog = isDebugLog(1);
                long nodest2 = 0l;

                if ( performancelog )
                {
                        nodest2 = System.currentTimeMillis();
                }

                if ( debuglog )
                {
                        debugLogging("getMibNode2", "MibOps", 
                                        new StringBuffer(SnmpUtils.getString("Input is SnmpOID")).
                                        append(" : ").append(oid).toString());
                }

                MibNode mibNode = null;
                if (( oid != null ) && ( oid.toValue() != null ))
                {
                        mibNode = getNodeFromNumberedOID(oid.toString());
                }

                if ( performancelog )
                {
                        long nodeend2 = 0l;
                        nodeend2 = System.currentTimeMillis();
                        performanceLogging("getMibNode(SnmpOID)", 
                                        "MibOps", (nodeend2-nodest2) );
                }

                if ( debuglog )
                {
                        debugLogging("getMibNode2", "MibOps", 
                                        ( mibNode != null ) ?
                                        mibNode.getLabel() : null );
                }
                return mibNode;

        }

    /**
     * Gets the nearest node corresponding to the specified
     * object identifier.
     * @param snmpoid Object Identifier
     * @return MibNode corresponding to the specified object identifier
     */
    public synchronized MibNode getNearestNode(SnmpOID snmpoid) {
        boolean pl = isPerformanceLog(1);
        boolean dl = isDebugLog(1);
        long currTime = 0;

        if (pl) {
            currTime = System.currentTimeMillis();
        }

        if (dl) {
            debugLogging("getNearestNode", "MibOps",
                SnmpUtils.getString("Input is SnmpOID") + " : " + snmpoid);
        }

        MibNode ret = null;

        if (snmpoid == null) {
            return null;
        }

        int[] intId = (int[]) snmpoid.toValue();
        Enumeration e = modules.elements();
        MibNode tmp = null;
        int size = 0;

        while (e.hasMoreElements()) {
            tmp = ((MibModule) e.nextElement()).getNearestNode(intId);

            if (tmp == null) {
                continue;
            }

            int newSize = tmp.getOID().length;

            // Stopping at the first node with a syntax makes a leaf or column win over a
            // deeper-looking candidate from another module.
            if ((newSize >= intId.length) || (tmp.syntax != null)) {
                ret = tmp;

                break;
            }

            if (newSize > size) {
                ret = tmp;
                size = newSize;
            }
        }

        if (pl) {
            performanceLogging("getNearestNode(SnmpOID)", "MibOps",
                (System.currentTimeMillis() - currTime));
        }

        if (dl) {
            debugLogging("getNearestNode", "MibOps",
                (ret == null) ? null : ret.getLabel());
        }

        return ret;
    }

    /**
     * Gives the <CODE>MibTrap</CODE> object corresponding to the
     * specified varbinds.
     * @param enterpriseOID the Enterprise Object Identifier.
     * @param genericType the generic type, 6 specifies an Enterprise Specific Trap.
     * @param specificType the specific type, if generic type specifies a Generic Trap, this parameter specifies the same.
     * @return the MibTrap object corresponding to the above specified arguments
     * @see MibTrap
     */
    public MibTrap getMibTrap(SnmpOID enterpriseOID, int genericType,
        int specificType) {
        boolean pl = isPerformanceLog(1);
        boolean dl = isDebugLog(1);
        long currTime = 0;

        if (pl) {
            currTime = System.currentTimeMillis();
        }

        if (dl) {
            debugLogging("getMibTrap", "MibOps",
                SnmpUtils.getString("Input is enterprise OID") + " : " +
                enterpriseOID + " " + SnmpUtils.getString("genericType") +
                " : " + genericType + " " +
                SnmpUtils.getString("specific Type") + " : " + specificType);
        }

        Enumeration e = modules.elements();
        MibTrap ret = null;

        while (e.hasMoreElements()) {
            MibModule module = (MibModule) e.nextElement();
            Enumeration e2 = module.trapList.elements();

            while (e2.hasMoreElements()) {
                MibTrap trap = (MibTrap) e2.nextElement();

                if (enterpriseOID != null) {
                    String gTrapOID = enterpriseOID.toString();
                    String oid = trap.getEnterprise().toString();
                    int value = trap.getValue();

                    if (gTrapOID.equals(oid)) {
                        if (oid.equals(".1.3.6.1.2.1.11")) {
                            if (value == genericType) {
                                ret = trap;

                                break;
                            }
                            else {
                                continue;
                            }
                        }

                        if ((genericType == 6) && (specificType == value)) {
                            ret = trap;

                            break;
                        }
                    }
                }
            }
        }

        if (pl) {
            performanceLogging("getMibTrap(SnmpOID int, int)", "MibOps",
                (System.currentTimeMillis() - currTime));
        }

        if (dl) {
            debugLogging("getMibTrap", "MibOps",
                SnmpUtils.getString("The trap") + " : " + ret);
        }

        return ret;
    }

    /**
     * Gives the <CODE>NotificationType</CODE> object corresponding to the
     * specified object identifier.
     * @param sNMPoid The Object Identifier.
     * @return the NotificationType object corresponding to the specified arguments
     * @see NotificationType
     */
    public NotificationType getNotificationType(SnmpOID sNMPoid) {
        boolean pl = isPerformanceLog(1);
        boolean dl = isDebugLog(1);
        long currTime = 0;

        if (pl) {
            currTime = System.currentTimeMillis();
        }

        if (dl) {
            debugLogging("getNotificationType", "MibOps",
                SnmpUtils.getString("Input is enterprise OID") + " : " +
                sNMPoid);
        }

        String sNMPOIDStr = sNMPoid.toString();
        Enumeration e = modules.elements();
        NotificationType ret = null;

        while (e.hasMoreElements()) {
            MibModule module = (MibModule) e.nextElement();

            if (null != module) {
                Enumeration e2 = module.getDefinedNotificationTypes();

                while (e2.hasMoreElements()) {
                    ret = (NotificationType) e2.nextElement();

                    String trapOIDStr = ret.getNumberedOIDString();

                    if (sNMPOIDStr.equals(trapOIDStr)) {
                        return ret;
                    }
                }
            }
        }

        if (pl) {
            performanceLogging("getNotificationType(SnmpOID oid)", "MibOps",
                (System.currentTimeMillis() - currTime));
        }

        if (dl) {
            debugLogging("getNotificationType", "MibOps",
                SnmpUtils.getString("The notification type") + " : " + ret);
        }

        return null;
    }

    /**
     * Gets the MibNode corresponding to the specified label.
     * This method looks for the MibNode in all the MibModule
     * objects within this MibOperations instance.
     * @param oid Label of the MibNode
     * @return MibNode corresponding to the label
     */
    public MibNode getMibNode(String oid) {
        MibNode node = null;

        if (oid != null) {
            Enumeration e = modules.elements();

            while (e.hasMoreElements()) {
                node = ((MibModule) e.nextElement()).getMibNode(oid);

                if ((node != null) && !node.isImportedNode()) {
                    break;
                }
            }
        }

        return node;
    }

    /**
     * Gets the MibNode corresponding to the specified label. This method
     * is used mainly when when two or more nodes with the same label are
     * defined in multiple modules. This method looks for the MibNode in
     * the specified MibModule objects within this MibOperations object.
     * @param oid Label of the MibNode
     * @param moduleName Name of the module in which the node has to be searched
     * @return MibNode corresponding to the label
     */
    public MibNode getMibNode(String oid, String moduleName) {
        MibModule moduleMib = getMibModule(moduleName);

        return (moduleMib != null) ? moduleMib.getMibNodeByName(oid) : null;
    }

    /**
     * Gets the MibNode corresponding to the specified index names.
     * @param names names of the MibNode
     * @return Vector of MibNode objects
     */
    public Vector getNodesFromNames(Vector names) {
        Vector ret = new Vector();
        Enumeration e = names.elements();

        while (e.hasMoreElements()) {
            String name = (String) e.nextElement();

            // "IMPLIED" is seven characters long, so "IMPLIED ifName" becomes " ifName", and the
            // trim below removes the space.
            if (name.startsWith("IMPLIED")) {
                name = name.substring(7);
            }

            // Unknown names add null entries, so the result keeps the same length and order as the
            // input.
            ret.addElement(getMibNode(name.trim()));
        }

        return ret;
    }

    /**
     * Gets the node corresponding to the given string, where the string
     * represents the index names.
     * @param str the node name which may contain white space chars or comma.
     * @return {@link  com.adventnet.snmp.mibs.MibNode MibNode} objects
     * corresponding to the specified string.
     */
    public Vector getNodesFromString(String str) {
        Vector ret = null;

        if (str != null) {
            Vector names = new Vector();
            // Names may be separated by spaces, commas or line breaks; "ifIndex, ipAddr" gives two
            // names.
            StringTokenizer txtTok = new StringTokenizer(str, " ,\n\r\t");

            while (txtTok.hasMoreTokens()) {
                names.addElement(txtTok.nextToken());
            }

            ret = getNodesFromNames(names);
        }

        return ret;
    }

    /**
     * Returns the <CODE>LeafSyntax</CODE> object corresponding to the given name.
     * @param name the name of the textual convention
     * @return <CODE>LeafSyntax</CODE> object
     * corresponding to the given name.
     * @see com.adventnet.snmp.mibs.LeafSyntax LeafSyntax
     */
    public LeafSyntax getSyntaxByName(String name) {
        // Built-in syntaxes take precedence over any module TC of the same name; after that the
        // first module in enumeration order wins.
        LeafSyntax syntax = (LeafSyntax) genericTcList.get(name);

        if (syntax == null) {
            Enumeration e = modules.elements();

            while (e.hasMoreElements()) {
                syntax = (LeafSyntax) (((MibModule) e.nextElement()).tcList.get(
                        name));

                if (syntax != null) {
                    break;
                }
            }
        }

        return syntax;
    }

    /**
     * Gets the number of loaded modules
     */
    public int getModuleSize() {
        return modules.size();
    }

    /**
     * Unloads a <CODE>MibModule</CODE> class object.
     * @param module the MibModule class object to unload.
     * @return true if successful, false otherwise
     */
    public boolean unloadMibModule(MibModule module) {
        return unloadMibModule(module.getName()) == null ? false : true;
    }

    /**
     * Unloads a <CODE>MibModule</CODE> given the module name.
     * @param moduleName the name of the module to unload.
     * @return the unloaded module, or null if no module of that name was loaded
     */
    public MibModule unloadMibModule(String moduleName) {
        MibModule module = null;
        removeFromNodeList(moduleName);
        module = (MibModule) modules.remove(moduleName);

        if (module != null) {
            revisionFileNames.removeElement(module.filename);
        }

        return module;
    }

    /**
     * Unloads all <CODE>MibModule</CODE> class objects.
     */
    public void unloadAllMibModules() {
        String moduleName;
        Enumeration en = getMibModuleNames();
        MibModule module = null;

        // Each module's nodes are removed from allNodeList before the module itself is dropped.
        while (en.hasMoreElements()) {
            moduleName = (String) en.nextElement();
            removeFromNodeList(moduleName);
            module = (MibModule) modules.remove(moduleName);
        }

        revisionFileNames.removeAllElements();
    }

    /**
     * Adds a label to the list of USER-LABELS
     */
    public void addLabel(String label) {
        if (userLabel == null) {
            userLabel = new Vector();
        }

        userLabel.addElement(label);
    }

    /**
     * Checks whether the MibModuleMessages(specified control codes) in the MibModule are ignored or not
     * @return true if the MibModuleMessages(specified control codes) are ignored. false otherwise.
     */
    public boolean getIgnoreSpecificControlCodes() {
        return ignoreSpecificControlCodes;
    }

    /**
     * Ignores the MibModuleMessages(specified control codes) generated during MIB parsing
     * @param ignoreSpecificControlCodes if true, ignores the messages which specifies usage
     * of specific control codes.
     */
    public void setIgnoreSpecificControlCodes(boolean ignoreSpecificControlCodes) {
        this.ignoreSpecificControlCodes = ignoreSpecificControlCodes;
    }

    /**
     * Sets a flag for reading descriptions. Default value is <CODE>true</CODE>.
     */
    public void setReadDesc(boolean readDesc) {
        isDescRead = readDesc;
    }

    /**
     * Returns the flag for reading descrptions in the MibModule.
     */
    public boolean isReadDesc() {
        return isDescRead;
    }

    /**
     * Returns the names of all loaded modules.
     */
    public Enumeration getMibModuleNames() {
        return modules.keys();
    }

    public String encodeInstanceString(Vector indexValues, Vector indexNodes)
        throws NumberFormatException {
        boolean pl = isPerformanceLog(1);
        boolean dl = isDebugLog(1);
        long currTime = 0;

        if (pl) {
            currTime = System.currentTimeMillis();
        }

        if (dl) {
            debugLogging("encodeInstStr", "MibOps",
                SnmpUtils.getString("The index value") + " : " + indexValues +
                " " + SnmpUtils.getString("and the indexMibNodes") + " : " +
                indexNodes);
        }

        String ret = null;

        if ((indexValues != null) && !indexValues.isEmpty()) {
            int[] val = new int[127];
            int ival = 0;
            String temp = "";
            String impNode = "";
            boolean isImplied = false;
            // The loop runs over indexNodes, so indexValues must have at least as many entries.
            int len = indexNodes.size();

            for (int count = 0; count < len; count++) {
                temp = (String) indexValues.elementAt(count);

                MibNode key = (MibNode) indexNodes.elementAt(count);

                int type = key.getSyntax().getType();

                if (key.getParent() != null) {
                    impNode = key.getParent().getImpliedNode();
                }

                if (impNode == null) {
                    impNode = "";
                }

                // An index counts as IMPLIED only when its entry is marked IMPLIED and names this
                // exact index label as the implied node.
                if (key.getParent().isImplied() && impNode.equals(key.getLabel())) {
                    isImplied = true;
                }
                else {
                    isImplied = false;
                }

                if ((type == 4) || (type == 64) || (type == 6)) {
                    // If the type is IpAddress, put the IpAddress family
                    if (type == 64) {
                        if (key.getSyntax().getEquivname().equals("NetworkAddress")) {
                            val[ival++] = 1;
                        }

                        isImplied = true;
                    }

                    if ((type == 64) || (type == 6)) {
                        StringTokenizer tokens = new StringTokenizer(temp, ".");
                        int noOfTokens = tokens.countTokens();

                        if (!isImplied) {
                            val[ival++] = noOfTokens;
                        }

                        for (int i = 0; i < noOfTokens; i++) {
                            // Each dotted part is parsed as a long and narrowed to int;
                            // non-numeric parts throw NumberFormatException to the caller.
                            long intVal = new Long(tokens.nextToken()).intValue();
                            val[ival++] = (int) intVal;
                        }
                    }

                    if (type == 4) {
                        // Bytes come from String.getBytes with the platform default charset and
                        // are stored unsigned (0 to 255).
                        byte[] indexString = temp.getBytes();
                        int noOfValues = indexString.length;
                        int index = 0;

                        if (!isImplied) {
                            val[ival++] = noOfValues;
                        }

                        for (int i = 0; i < noOfValues; i++) {
                            val[ival++] = indexString[index] & 0xff;
                            index++;
                        }
                    }
                }
                else {
                    // Every other syntax is parsed as one number and narrowed to int.
                    int intVal = new Long(temp).intValue();
                    val[ival++] = intVal;
                }
            }

            ret = "";

            for (int index = 0; index < ival; index++) {
                ret += (new Integer(val[index])).toString() + ".";
            }

            // Drops the trailing '.' left by the loop above.
            ret = ret.substring(0, (ret.length() - 1));
        }

        if (pl) {
            performanceLogging("encodeInstanceString(Vector, Vector)",
                "MibOps", (System.currentTimeMillis() - currTime));
        }

        if (dl) {
            debugLogging("encodeInstStr", "MibOps",
                SnmpUtils.getString("The encoded instance String") + " : " +
                ret);
        }

        return ret;
    }

    /**
     * Sets a parameter to specify which version of the MibModule
     * if the same MibModule is defined in multiple files.
     */
    public void setMultipleRevision(String revision) {
        multipleRevision = revision;
    }

    /**
     * Returns the revision that is taken if a MibModule is defined in multiple files.
     */
    public String getMultipleRevision() {
        return multipleRevision;
    }

    /**
     * Returns the true if multiple Revision is set. False otherwise.
     */
    public boolean isMultipleRevision() {
        // Any non-empty revision list turns the multiple-revision handling on.
        return !getMultipleRevision().equals("");
    }

    public void setShowImportedIndex(boolean show) {
        showImportedIndex = show;
    }

    public boolean isShowImportedIndex() {
        return showImportedIndex;
    }

    /**
     * Returns multiple module names in the File
     */
    public String[] getModuleNameDefinitions(String filename)
        throws FileNotFoundException, MibException, IOException {
        boolean pl = isPerformanceLog(1);
        boolean dl = isDebugLog(1);
        long currTime = 0;

        if (pl) {
            currTime = System.currentTimeMillis();
        }

        if (dl) {
            debugLogging("getModNameDefns", "MibOps",
                SnmpUtils.getString("The file name") + " : " + filename);
        }

        // Cached answers are reused per exact file-name string, so the same file reached under
        // another spelling is scanned again.
        String[] moduleName = (String[]) modNameDefnTable.get(filename);

        if (moduleName != null) {
            return moduleName;
        }

        // getModuleNameDefinition(filename, true) refills moduleNameVector, which must be read
        // immediately afterwards.
        String defnName = getModuleNameDefinition(filename, true);
        int size = moduleNameVector.size();

        if (size > 0) {
            moduleName = new String[size];

            for (int index = 0; index < size; index++) {
                moduleName[index] = (String) moduleNameVector.elementAt(index);
            }
        }
        else if ((defnName != null) && (size == 0)) {
            moduleName = new String[1];
            moduleName[0] = defnName;
        }
        else {
            moduleName = null;
        }

        if (pl) {
            performanceLogging("getModuleNameDefinitions(String)", "MibOps",
                (System.currentTimeMillis() - currTime));
        }

        if (dl) {
            String modules = null;

            if (moduleName != null) {
                modules = "";

                for (int index = 0; index < moduleName.length; index++) {
                    modules += moduleName[index] + " ,";
                }

                modules = modules.substring(0, (modules.length() - 2));
            }

            debugLogging("getModuleNameDefns", "MibOps", modules);
        }

        if (moduleName != null) {
            modNameDefnTable.put(filename, moduleName);
        }

        return moduleName;
    }

    /**
     * This method sets the level at which MIB must be parsed.
     * The input must be a MIBCheck constant.
     */
    public void setParsingLevel(byte level) {
        parsingLevel = level;
    }

    /**
     * This method sets the level at which imported MIBs must be parsed.
     * The input must be a MIBCheck constant.
     */
    public void setImportsParsingLevel(byte level) {
        importsParsingLevel = level;
    }

    public void registerParsingLevel(byte level, byte[] checks) {
        mibParserConstants.registerParsingLevel(checks, level);
    }

    /**
     * Allows MibOperations to include additional MibCheck codes at a specific parsing level
     * @param newChecks byte array of validation checks defined in MibCheck.
     * @param level parsing level defined in <code>MibCheck</code>.
     * @see MibCheck
     */
    public void addChecks(byte[] newChecks, byte level) {
        mibParserConstants.addChecks(newChecks, level);
    }

    /**
     * Allows MibOperations to prohibit already present MibCheck codes at a specific parsing level
     * @param newChecks byte array of validation checks to be prohibited defined in MibCheck.
     * @param level parsing level defined in MibCheck.
     * @see MibCheck
     */
    public void removeChecks(byte[] newChecks, byte level) {
        mibParserConstants.removeChecks(newChecks, level);
        // Keeps the removed codes for this level in removedChecks, which every later parser call
        // receives.
        removedChecks = mibParserConstants.getRemoveChecks(level);
    }

    /**
     * This method returns the level at which MIB will be parsed.
     * The output is a MIBCheck constant.
     */
    public byte getParsingLevel() {
        return parsingLevel;
    }

    /**
     * This method returns the level at which imported MIBs will be parsed.
     * The output is a MIBCheck constant.
     */
    public byte getImportsParsingLevel() {
        return importsParsingLevel;
    }

    public byte[] getChecks(byte level) {
        return mibParserConstants.getChecks(level);
    }

    /**
     * Returns modulenames whose vector contains errMsgs
     */
    public Vector getErrorModuleNames() {
        String modName = "";
        Vector moduleNames = new Vector();
        // MIBParser.errMsgTable is replaced at the start of each loadMibModule, so this lists the
        // modules with messages from the current or most recent load only.
        Enumeration keys = MIBParser.errMsgTable.keys();

        while (keys.hasMoreElements()) {
            modName = (String) keys.nextElement();
            moduleNames.addElement(modName);
        }

        return moduleNames;
    }

    /**
     * Returns the errmsg Vector for this module
     */
    public Vector getErrorMessages(String modName) {
        // the stored vector holds pairs of error code and message
        byte errCode = (byte) 0;
        String errMessage = "";
        Vector mibErr = new Vector();
        Vector errMsg = (Vector) MIBParser.errMsgTable.get(modName);

        if (errMsg != null) {
            int size = errMsg.size();

            // The stored vector alternates a Byte code and its message text, so the loop steps by
            // two.
            for (int i = 0; i < size; i += 2) {
                errCode = ((Byte) errMsg.elementAt(i)).byteValue();
                errMessage = (String) errMsg.elementAt(i + 1);
                mibErr.addElement(new MibErrorMessages(errCode, errMessage));
            }
        }

        return mibErr;
    }

    /**
     * Enables the displayhint
     */
    public void enableDisplayHint(boolean displayHint) {
        displayHintFlag = displayHint;
    }

    /**
     * Checks whether the display hint is enableD
     */
    public boolean isDisplayHintEnabled() {
        return displayHintFlag;
    }

    /**
     *  Decodes a quoted, colon separated hex string such as '00:01:80'
     *  into its bytes; any other string gives its plain bytes.
     */
    private byte[] getByteValues(String content) {
        byte[] decodeContent;

        if (content.startsWith("\'") && content.startsWith("\'")) {
            String noQuotesString = content.substring(1, content.length() - 1);
            StringTokenizer hexValues = new StringTokenizer(noQuotesString, ":");
            int size = hexValues.countTokens();
            decodeContent = new byte[size];

            for (int index = 0; index < size; index++) {
                decodeContent[index] = (Integer.decode("0x" +
                            hexValues.nextToken())).byteValue();
            }
        }
        else {
            decodeContent = content.getBytes();
        }

        return decodeContent;
    }

    /**
     * Records an error message for every trap whose enterprise is
     * .1.3.6.1.2.1.11, keyed by file name, and removes the checked entries.
     */
    private void checkGenericTrapNumber(Hashtable trapNotificationHash) {
        if ((trapNotificationHash != null) &&
                !trapNotificationHash.isEmpty()) {
            Enumeration keys = trapNotificationHash.keys();

            while (keys.hasMoreElements()) {
                String filename = (String) keys.nextElement();
                Vector trapInformation = (Vector) trapNotificationHash.get(filename);

                // Records have five fields, so the loop steps by five.
                for (int i = 0; i < trapInformation.size(); i += 5) {
                    String trapNotName = (String) trapInformation.elementAt(i);
                    int startingLine = ((Integer) trapInformation.elementAt(i +
                                1)).intValue();
                    int endingLine = ((Integer) trapInformation.elementAt(i +
                                2)).intValue();
                    String genConfTemp = trapInformation.elementAt(i + 3)
                                                        .toString();
                    int genTemp = ((Integer) trapInformation.elementAt(i + 4)).intValue();

                    if (getSnmpOID(genConfTemp).toString()
                                                   .equals(".1.3.6.1.2.1.11")) {
                        String errMsg = ("#" + startingLine) + "#" + endingLine +
                            "#" + "The trap '" + trapNotName +
                            "' has invalid trap number : " + genTemp;

                        // New messages are prepended to earlier ones for the same file, so the
                        // newest message comes first.
                        if (errTrapNumTable.containsKey(filename)) {
                            String previousMsg = (String) errTrapNumTable.get(filename);
                            errTrapNumTable.remove(filename);
                            errMsg = errMsg + previousMsg;
                        }

                        errTrapNumTable.put(filename, errMsg);
                    }
                }

                trapNotificationHash.remove(filename);
            }
        }
    }

    /**
     * Rebuilds extensionName only when extFlag is false; setMibFileExtension clears the flag so
     * the next search sees the new list.
     */
    private void setExtensionName() {
        if (extFlag == false) {
            StringTokenizer st = new StringTokenizer(extensionNames, ",.", false);
            extensionName = new String[st.countTokens() + 1];
            extensionName[0] = "";

            int i = 1;

            while (st.hasMoreTokens()) {
                extensionName[i] = "." + st.nextToken();
                i++;
            }

            extFlag = true;
        }
    }

    /**
     * Enables the debug mode of MibOperations.
     */
    private void setErrMsg(boolean enable) {
        errMsg = enable;
    }

    /**
     * The fourteen standard node labels are filled in the order shown.
     */
    private void stdNodes() {
        standardNodes = new Vector(14);
        standardNodes.addElement("org");
        standardNodes.addElement("dod");
        standardNodes.addElement("internet");
        standardNodes.addElement("directory");
        standardNodes.addElement("mgmt");
        standardNodes.addElement("experimental");
        standardNodes.addElement("private");
        standardNodes.addElement("snmpV2");
        standardNodes.addElement("enterprises");
        standardNodes.addElement("mib-2");
        standardNodes.addElement("snmpDomains");
        standardNodes.addElement("snmpProxys");
        standardNodes.addElement("snmpModules");
        standardNodes.addElement("transmission");
    }

    /**
     * Resolves the augmenting nodes of all loaded modules.
     */
    void getAugInfo() {
        Enumeration e = modules.keys();

        while (e.hasMoreElements()) {
            String moduleName = (String) e.nextElement();
            getAugInfo((MibModule) modules.get(moduleName));
        }
    }

    /**
     * Links each augmenting node of the module to the node it augments
     * and takes over that node's index names.
     */
    void getAugInfo(MibModule module) {
        for (int i = 0; i < module.augList.size(); i++) {
            MibNode node = (MibNode) module.augList.elementAt(i);
            node.augmentNode = getMibNode(node.augmentStr);
            node.indexNames = node.augmentNode.indexNames;
        }
    }

    /**
     * Strips the directory, a ".cmi"/".CMI" suffix, a trailing import marker and a trailing quote.
     * "mibs/IF-MIB&#$*@" gives "IF-MIB", and "a/b/X.cmi" gives "X".
     */
    private String getModuleNameFromPath(String mibFileName) {
        String moduleName = mibFileName.replace('\\', '/');
        int code = moduleName.lastIndexOf("/");
        int codeCmi = moduleName.indexOf(".cmi");

        if (codeCmi == -1) {
            codeCmi = moduleName.indexOf(".CMI");
        }

        if (code != -1) {
            if (codeCmi != -1) {
                moduleName = moduleName.substring(code + 1, codeCmi);
            }
            else {
                moduleName = moduleName.substring(code + 1);
            }
        }
        else if (codeCmi != -1) {
            moduleName = moduleName.substring(0, codeCmi);
        }

        if (moduleName != null) {
            moduleName = moduleName.trim();

            //Remove a trailing junk marker (&#$*@ or @*$#&) and a trailing '\"'
            if (moduleName.endsWith("&#$*@") ||
                    moduleName.endsWith("@*$#&")) {
                // Both marker strings are five characters long, so exactly five characters are
                // removed.
                moduleName = moduleName.substring(0, moduleName.length() - 5);
            }

            if (moduleName.endsWith("\"")) {
                moduleName = moduleName.substring(0, moduleName.length() - 1);
            }
        }

        return moduleName;
    }

    /**
     * Validates the Given URL.
     * @return true if the response code is HTTP_OK, false otherwise.
     */
    private boolean validateUrl(HttpURLConnection connection)
        throws IOException {
        // Only HTTP 200 counts as success; redirects and other codes are treated as missing files.
        if (connection.getResponseCode() == HttpURLConnection.HTTP_OK) {
            return true;
        }

        return false;
    }

    static void debugPrint(String message, int debugLevel) {
        // Output needs both the static errMsg flag and a level at or above allowedLevel.
        if ((debugLevel >= allowedLevel) && errMsg) {
            printLogMessage(message, 1);
        }
    }

    /**
     * This method is used to check whether the given object identifier
     * is correct or not.
     */
    SnmpOID getNumericOID(String oid) {
        if ((oid == null) || oid.trim().equals("")) {
            return null;
        }

        SnmpOID oidd = new SnmpOID(oid);

        if (oidd.toValue() == null) {
            return null;
        }

        return oidd;
    }

	   /**
    *<P> Returns a string representation of the SNMP variable (instance value)
    * using the MIB definitions.
    * @param var Instance value SNMP variable
    * @param instOid OID of the instance
    * @param leaf MIB definition of the instance of a scalar object
    * or null if it is a multi-instance object
    * @param recompute iff lookup has to be done explicitly on the OIDVAL 
    * @return The String representation of the variable
    */
    private String toString(SnmpVar var, SnmpOID instOid,MibNode leaf,boolean recompute) {
	if (var == null) return null;
	if (var instanceof SnmpOID)
	    return this.toString((SnmpOID)var);
	String retObj = null;
	// The lookup happens only on request and only for integer or OCTET STRING values, the two
	// kinds whose output depends on the syntax.
	if ((leaf == null) && recompute &&
	    ((var instanceof SnmpInt) || (var.getType() == 4))) {
	    leaf = getMibNode(instOid);
	}
	if (leaf == null)
	    return getVarString(var, false);
	LeafSyntax s = null;
	// Nodes without a leaf syntax skip all syntax-specific formatting and reach the generic
	// fallback at the end.
	if (leaf.isLeaf()) {
	    s = leaf.getSyntax();
	    // Remembers the address type so later values can be read against it; the value text must
	    // be numeric or parseInt throws.
	    if(s.getName().equals("InetAddressType"))
		previoustype = Integer.parseInt(var.toString());
	    String dh = "";
	    if (s instanceof MibTC)
		dh = ((MibTC)s).getDisplayHint();
	    // An integer with no label for its value falls through to the generic form instead of
	    // printing an empty label.
	    if (var instanceof SnmpInt) {
		if (s.isEnumerated()) {
		    int val = ((SnmpInt)var).intValue();
		    String retString = (String) (s.getLabel(val));
		    if ( retString!= null )
			return retString+"("+val+")";
		} else if ((!dh.equals("")) && (displayHintFlag)) {
		    try {
		    	return this.integerDisplay(((SnmpInt)var).toString(), dh);
		    } catch (MibException e) {
		        System.out.println(e);
		    }
		}
	    }
	    if ((var.getType() == 4)) {
		// A TC derived from BITS is unwrapped down to the BITS base so that its labels are used.
		if (s.getEquivname().equals("BITS")) {
		    while ( !s.getName().equals("BITS") )
			s = s.getSyntax();
		}
		String sname = s.getName();
		if (sname.equals("BITS")) {
		    // Bits are numbered from the most significant bit of the first byte onward: {0xA0}
		    // sets bits 0 and 2 and prints "label0(0) , label2(2)". The final " , " is cut by the
		    // substring below.
		    byte[] nbuff = ((SnmpVar)var).toBytes();
		    int len = nbuff.length;
		    Vector retVal = new Vector();
		    int counter= 0;
		    String retStr = "";
		    for(int i=0;i<len;i++) {
			byte temp = nbuff[i];
			for (int j=0; j<8; j++) {
			    if ((temp & 0x80) == 128) {
				retStr = retStr +s.getLabel(counter) +
				    "(" + counter +") , " ;
			    }
			    temp <<= 1;
			    counter++;
			}
		    }
		    if ( !retStr.equals("") )
			return retStr.substring (0, retStr.length()-3);
		} else if (sname.equals("MacAddress")) {
		    return getVarString(var, true);
		} else if (sname.equals("DisplayString")) {
		    return var.toString();
		} else if (sname.equals("DateAndTime")) {
		    // DateAndTime is tried first from the value's string form and then from its raw bytes.
		    // If both fail the plain string is returned, except in byte mode, which falls through
		    // to getVarString.
		    SnmpDateAndTime snmpDateAndTime = null;
		    try{
			snmpDateAndTime = new SnmpDateAndTime(new String(var.toBytes()));
		    }catch(Exception e){
			try{
			    snmpDateAndTime = new SnmpDateAndTime(var.toBytes());
			}catch(Exception e1){}
		    }

		    if (snmpDateAndTime != null )
			return snmpDateAndTime.toString();
		    else if ( !toBytes )
			return var.toString();
		}
		else if(sname.equals("Ipv6Address")|| (sname.equals("InetAddressIPv6"))
			|| ((sname.equals("InetAddress"))&&(var instanceof SnmpIpv6Address))
			|| (sname.equals("InetAddressIPv6z"))){
		    previoustype= -1;
		    SnmpIpv6Address snmpIpv6Address = null;
		    int  vS = var.toBytes().length;
		    if(vS == 16 ){
			if((sname.equals("InetAddressIPv6"))||(sname.equals("Ipv6Address"))||(sname.equals("InetAddress"))){
			    try{
				snmpIpv6Address = new SnmpIpv6Address(var.toBytes());
			    }catch(Exception e){ /* do nothing */}
			}
		    }
		    else if (vS == 20){
			if((sname.equals("InetAddressIPv6z"))||(sname.equals("InetAddress"))){
			    try{
				snmpIpv6Address = new SnmpIpv6Address(var.toBytes());
			    }catch(Exception e){ /* do nothing */}
			}
		    }

		    if(snmpIpv6Address != null ){
			String ip = snmpIpv6Address.toString();
			if (ip.equals("")) return var.toString();
			return ip;
		    }
		    return (((SnmpString)var).toByteString());
		}else if((sname.equals("InetAddressIPv4") ) || (sname.equals("InetAddressIPv4z"))
			 || ((sname.equals("InetAddress"))&&(var instanceof SnmpIpv4Address))){
		    SnmpIpv4Address snmpIpv4Address = null;
		    previoustype= -1;
		    int  vS = var.toBytes().length;
		    if(vS == 4 ){
			if((sname.equals("InetAddressIPv4") ) || (sname.equals("InetAddress"))){
			    try{
				snmpIpv4Address = new SnmpIpv4Address(var.toBytes());
			    }catch(Exception e){ /* do nothing */ }
			}
		    }
		    else if(vS == 8 ){
			if((sname.equals("InetAddressIPv4z") ) || (sname.equals("InetAddress"))){
			    try{
				snmpIpv4Address = new SnmpIpv4Address(var.toBytes());
			    }catch(Exception e){ /* do nothing */ }
			}
		    }
		    if(snmpIpv4Address != null ){
			return snmpIpv4Address.toString();
		    }
		    return (((SnmpString)var).toByteString());

		}
		else if(((sname.equals("InetAddress")) && (var instanceof SnmpString)) || ((sname.startsWith("InetAddress")) &&  (sname.indexOf("SIZE") != -1))){
		    previoustype=-1;
		    int  vS = var.toBytes().length;
		    if((vS == 4 )||(vS==8)){
		        try{
		            return new SnmpIpv4Address(var.toBytes()).toString();
		        }catch(Exception e){}
		    }
		    else if((vS == 16 )||(vS==20)){
		        try{
		            return new SnmpIpv6Address(var.toBytes()).toString();
		        }catch(Exception e){}
		    }
		    return (((SnmpString)var).toByteString());
		}
		else if ((this.displayHintFlag) && ( !dh.equals("") )) {
		    try {
		    	return this.stringDisplay(((SnmpString)var).toString(), dh);
		    }
		    catch (MibException e) {
		        System.out.println("\nInvalid DISPLAY-HINT format\n" +e);
		    }
		}
	    }
	}
        return getVarString(var, false);
    }
    
    /**
     *<P>Utility function neatly converts an OID into a string based on the MIB definitions
     */
    String toString(SnmpOID oid, MibNode node) {
	return node == null ? oid.toString() :
	    node.getOIDString() + getInstanceString(oid, node);
    }
    
    /**
     * Returns the unsigned decimal form of a sub-identifier.
     */
    private String subidString(int u) {
	long t = (u & 0x7fffffffL);
	return Long.toString(((u<0) ? t+0x80000000L : t));
    }
    
    /**
	Function to debugging messages.
	@param info message to be printed.
    */	
    static void debugPrint(String info)	{
		// debugPrint(String) passes level 0, so with the default allowedLevel of 2 nothing is
		// printed even when errMsg is set.
		if ( errMsg ) {
		 debugPrint(info,0);
		}
    }
    
   /**
     *<P>Utility function neatly converts an OID into a short string based on the MIB definitions
     */
    private String toShortString(SnmpOID oid, MibNode node) {
	return
	    (oid == null) ? null :
	    node == null ?
	    oid.toString() :
	    node.getLabel() + getInstanceString(oid, node);
    }
    
    Vector toVector(String oidString) {
	StringTokenizer st;
        String oid;
	Vector oidVect=new Vector();
	// A name that does not start with '.' is taken as relative and gets SnmpAPI.Standard_Prefix in
	// front before splitting on dots.
	if(oidString.charAt(0)=='.') oid = oidString;
	else {
	    oid = new String(SnmpAPI.Standard_Prefix +
			     oidString);
	}
	st=new StringTokenizer(oid,".");
	while(st.hasMoreTokens()){
	    oidVect.addElement(st.nextToken());
	}
	return oidVect;
    }
    
    /**
     * Searches each module's node table by label and skips candidates whose ancestors do not match
     * the given OID components, so duplicate labels can be told apart; with errMsg set, every step
     * is printed to the error log.
     */
    private MibNode getMibNode(String opName, Vector oid, int len) {
	if (opName == null) return null;
	MibNode node = null;
	Enumeration e = modules.elements();
	MibModule temp ;
	node = null;
	while(e.hasMoreElements()){
	    temp = (MibModule)(e.nextElement());
	    if(errMsg){
		printLogMessage(SnmpUtils.getString("Searching in module")+" "+temp.getName()+" "+SnmpUtils.getString("for")+" "+opName,2);
	    }
	    node = (MibNode)(temp.nodeList.get(opName));
	    if(node != null){
		if (findCorrectNode(node, oid, len)) {
		    continue;
		}
		if(errMsg){
		    printLogMessage(SnmpUtils.getString("Found node")+" "+node.toTagString(),2);
		}
		return node;
	    }
	}
	if(errMsg)
	    printLogMessage(SnmpUtils.getString("Couldn't find it"),2);
	return null;
    }
    
    //check if specified number of levels of SubTree node contains the
    //specified oid
    private boolean findCorrectNode(MibNode node, Vector oid, int len) {
        MibNode temp = node.getParent();
        if (oid == null) return false;
        if (node.getLabel().equals("iso") || node.getLabel().equals("ccitt"))
            return false;
        for (int i = len-1; i>=0; i--) {
            if (temp.getLabel().equals((String)(oid.elementAt(i))))
                temp = temp.getParent();
            else
                return true;
        }
        return false;
    }
    
    MibNode getStarterNode(int i) {
	// Only indexes 0 to 2 exist; anything else gives null instead of an array error.
	if (i > 2 || i < 0) return null;
	return starters[i];
    }
    
    MibNode getStarterNode(String s) {
	if (s.equals("iso")) return starters[1];
	if (s.equals("ccitt")) return starters[0];
	if (s.equals("joint-iso-ccitt")) return starters[2];
	return null;
    }
    
    /**
     * This method validates whether the object passed is a number.
     *@param s String containing the object to be validated.
     *@return boolean if the specified object is a number else false
     */

    private boolean isNumber( String s ) {
	// A single space counts as a number, and so does the empty string. printErrorMessages relies
	// on this for the "# # #" messages written by resolveDefOID.
	if ( s.equals(" ") ) return true;
	for ( int i=0;i<s.length();i++ ) {
	    if ( !Character.isDigit( s.charAt( i ) ) )
		return false;
	}
	return true;
    }
    
    
    /**
     * Runs the parser checks enabled for one loaded module name and files the results under that
     * name. Import modules use the imports check set. Nothing runs in compiled mode unless CMI
     * overwriting is on, because only parsed modules have fresh parser tables to check.
     */
    private void postValidation (String fileName) throws FileNotFoundException,MibException,IOException{
        if (impModVect.contains(fileName))
            MIBParser.setChecks(this.getChecks(importsParsingLevel));
        else
            MIBParser.setChecks(this.getChecks(parsingLevel));
            
        boolean debug = this.isDebugLog(1);
        
        if(!justParse && !overWriteCMI)return;
        
        // Each block runs only when its code is in the active check set. The locally implemented
        // checks use the same codes that callPutErrorMessages later files their tables under, for
        // example -95 for SEQUENCE mismatches.
        if(MIBParser.containsCheck((byte) -95))
            checkSequenceConstruct(fileName);
        if(MIBParser.containsCheck((byte) -87)){
            checkImpliedIndices(MIBParser.getImpliedIndexTable());
        }
        if(MIBParser.containsCheck((byte) 2)){
            checkGenericTrapNumber(MIBParser.getErrTrapNumber());
        }
       
        try{
            if (MIBParser.containsCheck((byte) 73)) 
                MIBParser.checkVariation(fileName);
            
            if (MIBParser.containsCheck((byte) 74) ){
                MIBParser.checkCreationRequires(fileName);
            }
            
            if(MIBParser.containsCheck((byte) 65)){
                MIBParser.checkMinAccess(fileName);
            }
            
            if(MIBParser.containsCheck((byte) 57)){
                MIBParser.checkAccessForNtObjects(fileName);
            }
            
            if(MIBParser.containsCheck((byte) 67)){
                MIBParser.checkMaxAndMinAccess(fileName);
            }
            
            if(MIBParser.containsCheck((byte) -84)){
                checkIndices(MIBParser.getIndexTable());
            }
            
            if(MIBParser.containsCheck((byte) -107)){
                    MIBParser.checkInvalidOIDDefVal(fileName);
            }
            if(MIBParser.containsCheck((byte) 3)){
                MIBParser.checkEnterpriseValue(fileName);
            }
            
            if(MIBParser.containsCheck((byte) -86)){
                // (byte) -86 equals (byte) 170, the value checkAugments tests, so this call
                // reports non-entry AUGMENTS targets and the -93 call below reports nested
                // AUGMENTS.
                checkAugments(MIBParser.getAugmentsTable(),(byte) -86,fileName);
            }
            
            if(MIBParser.containsCheck((byte) -93)){
                checkAugments(MIBParser.getRecAugTable(),(byte) -93,fileName);
            }
            
            if(MIBParser.containsCheck((byte) -108)){
                MIBParser.checkObjIdfyDefVal(fileName);
            }
            if(MIBParser.containsCheck((byte) 100)){
                checkSequenceEntryAndTableNames(MIBParser.getTableAndSequence(),MIBParser.getEntryAndSequence());
            }
            if(MIBParser.containsCheck((byte) 50)){
                checkDisplayHint(MIBParser.getDispHintTable());
            }
            if(MIBParser.containsCheck((byte) -69)){
                checkOctetString(MIBParser.getOctetStringTable());
            }
            
            // Moves only the err* entries keyed by this name into MIBParser.errMsgTable; entries
            // for other modules wait for their own postValidation call.
            callPutErrorMessages(fileName);

                }catch (ParseException pe) {  
                
                if(debug){
                    debugLogging("loadMibModule2","MibOps",SnmpUtils.getString("Parsing error"));
                }
                // Parser check failures become MibException and end the whole load.
                throw new MibException(pe.getMessage());
            }
     
    }
    
    
    
     /**
      * Resolves one file name, loads it and records every module it defines. The import marker
      * "&#$*@" selects the import check level and an expected module name; a plain name instead
      * resets the import registry through getFileName. The array passed down is [name, main
      * stream, description stream, expected module name].
      */
     private MibModule loadModules(String fileName) throws  MibException,IOException,FileNotFoundException{
        
        MibModule mod = null;
        String absoFile = null;
        Object[] retVal = null;
        boolean debug = this.isDebugLog(1);
        boolean impModules = false;
        // The per-file CMI flags must be reset here, because loadCMIFromFile only ever sets them
        // one way.
        moduleFileNameMatch = true;
        moduleParsed = false;
        // In source mode a .cmi name is rejected, and in compiled mode a .cds name is rejected,
        // before any search starts.
        fileName = checkFileName(fileName);
        if (fileName == null)
            return null;
        String imp = null;
        if (fileName.endsWith("&#$*@")){
            imp = getModuleNameFromPath (fileName);
            impModules = true;
            checks=this.getChecks(importsParsingLevel);
        }else
            checks=this.getChecks(parsingLevel);
        fileName = getFileName (fileName);
        
        String instruction = "Could not find the file : "+fileName;
        // The error text names the search path when one is set, so the user knows which
        // directories were searched.
        if (searchPath != null) instruction = "Could not find the file in the SearchPath specified : "+fileName;
        Object[] forLoadMibModule1 = { fileName , absoFile , retVal , imp};
        retVal = findFile ( forLoadMibModule1 );
        
        // findFile sets slot 0 to the found path, or to "" when nothing was found.
        absoFile = (String) retVal[0];
        
        if (absoFile.equals("")){
            if(debug){
                debugLogging("loadMibModule2" ,"MibOps" , SnmpUtils.getString("Invalid file name"));
            }
            throw new FileNotFoundException(SnmpUtils.getString( instruction ));
        }
        
        mod = loadmibmodule( retVal );
        
        
        if(!loadedModules.contains(mod.getName()))
            loadedModules.addElement(mod.getName());
        
        String absoFiles[] = null;
        String moduleFileName = null;
        // Files can define several modules, so all their names are taken; a deserialized module
        // stands for itself alone.
        if (!loadFromSerializedMibs )
         absoFiles = getModuleNameDefinitions(mod.getFileName());
        else{
            absoFiles = new String[1];
            absoFiles[0] = mod.getName();
        }
        
        for (int i=0;i<absoFiles.length;i++){
            moduleFileName = absoFiles[i];
            String origModName = mod.getName();
            if (absoFiles[i] != null) {
                // In compiled mode, sibling modules from the same source that are not yet loaded
                // are loaded from their own .cmi in mibFileDir; each such call runs a complete
                // nested loadMibModule.
                if ((!justParse) && (!overWrite)&& (!modules.containsKey(moduleFileName))) {
                    mod = loadMibModule(mibFileDir+ moduleFileName +".cmi");
                }
                if(!loadedModules.contains(moduleFileName))
                    loadedModules.addElement(moduleFileName);
                if(this.isMultipleRevision()){
                    int index = origModName.indexOf(revisionString);
                    if(index != -1){
                        if(moduleFileName.equals(origModName.substring(0,index)));
                    }
                }
            }
        }
        
        if(mod != null){
            // removeChildren and removeModuleComplianceSyntax run on the last module handled here,
            // which is the main module unless a sibling .cmi was loaded in the loop.
            mod.removeChildren();
            mod.removeModuleComplianceSyntax();
        }
        // Records import modules so that postValidation applies the imports check level to them.
        if (impModules)
            impModVect.addElement(mod.getName());
        return mod;
    }
     /**
     *<P>Returns the module of the given name as imported by another module
     * in the global imports, or null if there is none.</P>
     *@param modName name of the module
     */
    
    MibModule getModuleFromGlobalImports(String modName){
        if(globalImports == null)
            return null;
        String key;
        Enumeration enum1 = globalImports.keys();
        while(enum1.hasMoreElements()){
            key = (String)enum1.nextElement();
            if (key.equals(modName)) continue;
            Vector v = (Vector)globalImports.get(key);
            for(int i=0;i<v.size();i++){
                MibModule mod = (MibModule)v.elementAt(i);
                if (mod.getName().equals(modName)){
                    return mod;
                }
            }
        }
        
        return null;
    }
    
    
    /**
     *<P> Method to serialize one or more MibModules</P>
     *@param mod Module to be serialized
     */
    private void processSerialization (MibModule mod) throws MibException,IOException, FileNotFoundException{
        
        mod.mibOps = null;
        // The module's mibOps is replaced so the written object graph holds only the new holder
        // and not this instance.
        mod.mibOps = new MibOperations();
        mod.mibOps.modules = null;
        mod.mibOps.modules = new Hashtable();
        mod.mibOps.modules.put(mod.name,mod);
        String sfName = null;
        String moduleFileName = null;
        String absoFiles[] = this.getModuleNameDefinitions(mod.getFileName());
        
        // To add all the modules defined in the same file as this module
        if (absoFiles != null) {
        for (int i=0;i<absoFiles.length; i++){
            moduleFileName = absoFiles[i];
            MibModule tem = (MibModule) modules.get(moduleFileName);
            if (tem != null){
                if (mod.mibOps != null){
                    mod.mibOps.modules.put(moduleFileName,tem);
                    // Imports of same-file siblings are added too, so the .ser file can be loaded
                    // on its own.
                    serializImportedModules (tem.getImportedModules(),mod);
                }
            }
        }
        }


        //To add all the imported modules..
        serializImportedModules (mod.getImportedModules(),mod);
        
        //To handle default serialized file name  and the specified serialized file name
        if (mod.filename != null){
            // "mibs/IF-MIB.my" gives "IF-MIB.ser"; the cut happens at the first '.', so "a.b.my"
            // gives "a.ser".
            int q = mod.filename.lastIndexOf("/");
            sfName = mod.filename.substring(q+1);
            int r = sfName.indexOf(".");
            if (r != -1)
                sfName = sfName.substring(0,r);
            sfName = sfName+".ser";
        }
        if (this.serializedFileName.trim().length() > 0)
            sfName = this.serializedFileName;
        
        if (sfName == null)
            sfName = mod.name+".ser";
        
        // A configured name without the ".ser" ending is cut at its first '.' and given ".ser":
        // "x.dat" gives "x.ser".
        if(!sfName.endsWith(".ser")){
            int ind = sfName.indexOf(".");
            if(ind != -1)
                sfName = sfName.substring(0,ind);
            sfName = sfName+".ser";
        }
                
        this.sfName = sfName;
        
	String tempModFileName = mod.filename;
        FileOutputStream fileOut = new FileOutputStream(mibFileDir+sfName);
        ObjectOutputStream objOut = new ObjectOutputStream(fileOut);
        objOut.writeObject((Object)mod);
        objOut.flush();
        fileOut.close();
	mod.filename = tempModFileName;
    }
    
     /**
     *<P> Adds the imported modules to the module table of the module to be serialized</P>
     *@param imported Imported modules list
     *@param mod Module to be serialized
     */
    private void serializImportedModules (String imported,MibModule mod){
        try{
            if (imported == null || imported.trim().equals(""))
                return;
            StringTokenizer st = new StringTokenizer (imported," ");
            while (st.hasMoreTokens()){
                try{
                    imported = (String) st.nextToken();
                    if (!mod.mibOps.modules.containsKey(imported)){
                        MibModule tem = (MibModule) modules.get(imported);
                        serializImportedModules(tem.getImportedModules(),mod);
                        // This clears mibOps on the same MibModule object that stays registered in
                        // this instance's modules table.
                        tem.mibOps = null;
                        mod.mibOps.modules.put(imported,tem);
                    }
                }catch (Exception e1){}
            }
        }
        catch (Exception e){}
    }
    
    /**
     *<P> Deserializes an input stream of bytes into a MibModule object</P>
     *@param tempReadStream Input stream to be used for Deserialization
     */
    private MibModule deserialize(InputStream tempReadStream) throws MibException{
        try{
            
            ObjectInputStream objIn = new ObjectInputStream(tempReadStream);
            MibModule mod = (MibModule) objIn.readObject();
            Enumeration enum2 = mod.mibOps.modules.keys();
            String key;
            
            while(enum2.hasMoreElements()){
                key=(String)enum2.nextElement();
                if(modules.containsKey(key))
                    continue;
                else
                    modules.put(key,mod.mibOps.modules.get(key));
            }
            return mod;
        }catch(StreamCorruptedException sce){
            throw new MibException(SnmpUtils.getString("Stream Corrupted")+" ");
        }catch(ClassNotFoundException c){
            throw new MibException(SnmpUtils.getString("Class Not found")+" ");
        }catch(FileNotFoundException fce){
            throw new MibException(SnmpUtils.getString("File not found"));
        }catch(Exception e){
            throw new MibException(e.toString());
        }
    }
     /**
      * Always returns true: a version mismatch is only reported through debugPrint, and the second
      * stream is not read.
      */
     boolean isVersionOk(DataInputStream binaryStream, DataInputStream ver) throws IOException {
	binaryStream.read(writerVer);
	if (readerVer[0]!= writerVer[0] || readerVer[1]!= writerVer[1]) {
	    debugPrint(SnmpUtils.getString("Writer version :") + writerVer[0]+"."+writerVer[1]);
	    debugPrint(SnmpUtils.getString("Reader version :") + readerVer[0]+"."+readerVer[1]);
	    debugPrint(SnmpUtils.getString("Writer version doesn't match reader version \nContinuing anyway..."));
	}
	return true;
    }
     
    /**
     * Reads the .cmi header and module name. An unregistered name is built afresh from both
     * streams. A registered name is rebuilt only when serializedFile (the expected import name) is
     * null; otherwise the existing module is returned and the streams are not read further. The
     * description streams are closed only when descriptions are read.
     */
    MibModule loadModule(InputStream moduleBin, InputStream desc, String serializedFile) throws IOException,MibException {
	MibModule module;
	BufferedInputStream moduleBinB, descB;
	DataInputStream binaryStream, version;
	String initialiserName;
	 
	moduleBinB = new BufferedInputStream(moduleBin, 8192);
	descB = new BufferedInputStream(desc, 8192);
	binaryStream = new DataInputStream(moduleBinB);
	version = new DataInputStream(descB);
	 
	if(!isVersionOk(binaryStream, version))
	    return null;
	initialiserName = readInitialisers(binaryStream);
	if(initialiserName==null)
	    return null;
	// modules is keyed by module name, so a second load of the same module meets its earlier
	// instance here.
	module = (MibModule)modules.get(initialiserName);
	
	if ( module == null )	{
	    debugPrint(SnmpUtils.getString("Loading afresh..")+initialiserName);
	    module = new MibModule(initialiserName, binaryStream, version, this);
	}
	else if (serializedFile == null )
	{
	    modules.remove(initialiserName);
	    debugPrint(SnmpUtils.getString("ReLoading ..")+initialiserName);
	    module = new MibModule(initialiserName, binaryStream, version, this);
	    
	}
	binaryStream.close();
	moduleBinB.close();
	moduleBin.close();
	if ( this.isReadDesc() ){
	    version.close();
	    descB.close();
	    desc.close();
	}
	return module;
    }
    
    String readMibModuleName(DataInputStream r) throws IOException {
	String id = r.readUTF();
	debugPrint(SnmpUtils.getString("Module Name :")+id);
	return id;
    }

    String readInitialisers(DataInputStream stream) throws IOException
    {
      return readMibModuleName(stream);
    }

    /**
     * Returns the leaf node for the given OID, either numbered or named.
     */
    private MibNode getNode(String oid) throws IllegalArgumentException
    {
      boolean debugLog = isDebugLog(1);
      MibNode node;
      if (isNumberedOIDString(oid)) {
        node = getMibNode(new SnmpOID(oid));
      }
      else {
        node = getMibNode(oid);
      }
      if (node == null)
      {
        if (debugLog)
        {
          debugLogging("createCompiledMibs", "MibOps", SnmpUtils.getString("Mib not loaded"));
        }
        throw new IllegalArgumentException(SnmpUtils.getString("MIB not loaded or not a valid OID.  Cannot find MIB node. OID:")+" "+oid);
      }
      if (node.getSyntax() == null)
      {
        if (debugLog)
        {
          debugLogging("createCompiledMibs", "MibOps", SnmpUtils.getString("The node is not a leaf node"));
        }
        throw new IllegalArgumentException(SnmpUtils.getString("Not a leaf node. OID:")+" "+oid);
      }
      return node;
    }

    /**
     * Removes each node's numbered OID from allNodeList and empties the module's node table. The
     * name also leaves collectedModules, so the next load indexes the module again.
     */
    private void removeFromNodeList(String moduleName)
    {
      if (moduleName == null) {
        return;
      }
      MibModule module = (MibModule)modules.get(moduleName);
      if (module != null)
      {
        Hashtable nodeList = module.nodeList;
        Enumeration e = module.nodeList.keys();
        while (e.hasMoreElements())
        {
          String key = (String)e.nextElement();
          String oidString = ((MibNode)nodeList.get(key)).getNumberedOIDString();
          synchronized (allNodeList) {
            allNodeList.remove(oidString);
          }
          module.nodeList.remove(key);
        }
      }
      collectedModules.removeElement(moduleName);
    }

    private String getVarString(SnmpVar var, boolean byteString)
    {
      // Exact class checks: a subclass of SnmpString or SnmpCounter64 uses its own toString
      // instead of these branches.
      if (var.getClass() == SnmpString.class) {
        return getString((SnmpString)var, byteString);
      }
      if (var.getClass() == SnmpCounter64.class) {
        // Counter64 is printed in base 10.
        return ((SnmpCounter64)var).toString(10);
      }
      return var.toString();
    }

    /**
     * In the normal mode, text with non-printable bytes (outside 32 to 126) is shown as a byte
     * string; with the default setting, tab, line feed and carriage return are let through. With
     * byte output or DISPLAY-HINTs enabled, the byte-string form is always returned and the
     * one-shot toBytes flag is cleared.
     */
    private String getString(SnmpString str, boolean byteString)
    {
      if (!toBytes && !displayHintFlag)
      {
        byte[] bytes = str.toBytes();
        if (byteString) {
          return str.toByteString();
        }
        for (int i = 0; i < bytes.length; i++)
        {
          byte b = bytes[i];
          // Non printable characters force the byte string display
          if ((b < 32 || b >= 127) && ((b != 10 && b != 9 && b != 13) || !ignoreSpecificControlCodes)) {
            return str.toByteString();
          }
        }
        return str.toString();
      }
      toBytes = false;
      return str.toByteString();
    }

    /**
     * globalImports is created lazily, and each imported name collects the modules that import it.
     */
    void registerImport(String name, MibModule module)
    {
      if (globalImports == null) {
        globalImports = new Hashtable(1);
      }
      Vector importers = (Vector)globalImports.get(name);
      if (importers != null) {
        importers.addElement(module);
      }
      else {
        Vector newImporters = new Vector();
        newImporters.addElement(module);
        globalImports.put(name, newImporters);
      }
    }

    /**
     * The name must already be registered; an empty importer list removes the name so that
     * loadImports stops treating it as pending.
     */
    void deregisterImport(String name, MibModule module)
    {
      Vector importers = (Vector)globalImports.get(name);
      importers.removeElement(module);
      if (importers.size() == 0) {
        globalImports.remove(name);
      }
    }

    /**
     * Fills genericTcList with the built-in syntaxes. numericStr entries 0 and 1 get the signed
     * 32-bit range, entries 2 to 7 the unsigned 32-bit range and entry 8 the unsigned 64-bit
     * range, with types i | 0x40 (so entry 2 has type 66). alphaStr entries 0 to 5 have types i |
     * 0x60 and no range, and OBJECT IDENTIFIER and NULL are added last.
     */
    void initialiseSyntaxes(){
      LeafSyntax leaf;

      RangeList rList = new RangeList(1,false);
      rList.preDefinedRange = true;
      // Ranges are added with the upper bound first, here 2147483647 down to -2147483648.
      rList.addRange(2147483647L,-2147483648L);

      RangeList rUnsigned = new RangeList(1,false);
      rUnsigned.addRange(4294967295L, 0L);
      rUnsigned.preDefinedRange = true;

      RangeList rUnsigned64=new RangeList(1,false);
      rUnsigned64.addRange(9223372036854775807L,0L);
      rUnsigned64.preDefinedRange = true;
  
    int i;
      for (i=0;i<2;i++){
      leaf = new LeafSyntax(i | 0x40,numericStr[i],rList);
      genericTcList.put(leaf.getName(), leaf);
    }
      // i carries on from 2, so this loop covers entries 2 to 7, and the statement after it uses i
      // == 8.
      for (; i<8; i++){
      leaf = new LeafSyntax(i | 0x40,numericStr[i],rUnsigned);
      genericTcList.put(leaf.getName(), leaf);
      }    
      leaf = new LeafSyntax(i | 0x40,numericStr[i],rUnsigned64);
      genericTcList.put(leaf.getName(), leaf);
  
    for (i=0;i<6;i++){
      leaf = new LeafSyntax(i | 0x60,alphaStr[i],null);
      genericTcList.put(leaf.getName(), leaf);
    }
  
    leaf = new LeafSyntax(1,"OBJECT IDENTIFIER",null);
    genericTcList.put(leaf.getName(), leaf);

    leaf = new LeafSyntax(101,"NULL",null);
    genericTcList.put(leaf.getName(), leaf);
    }

    /**
     * The three roots carry single-element OID arrays {0}, {1} and {2} and symbolic strings
     * ".ccitt", ".iso" and ".joint-iso-ccitt".
     */
    private void initialiseRoots(){
      MibNode node = new MibNode();
    node.subid = 0; node.label = "ccitt";
    node.oid_array = new int[1]; node.oid_array[0] = 0;
    node.oid_string = "." + node.label;
    starters[0] = node;

      node = new MibNode();
    node.subid = 1; node.label = "iso";
    node.oid_array = new int[1]; node.oid_array[0] = 1;
    node.oid_string = "." + node.label;
    starters[1] = node;
  
      node = new MibNode();
    node.subid = 2; node.label = "joint-iso-ccitt";
    node.oid_array = new int[1]; node.oid_array[0] = 2;
    node.oid_string = "." + node.label;
    starters[2] = node;
    }

  boolean isStarterNode(MibNode node) {
      // To check whether it starts with .ccitt or .iso or .joint-iso-ccitt
      return (node.getLabel().equals(starters[0].getLabel()) || 
          node.getLabel().equals(starters[1].getLabel()) ||
          node.getLabel().equals(starters[2].getLabel()));
  }
  
  void registerModule(MibModule m){
  // Registering a second module with the same name replaces the first in the registry.
  modules.put(m.getName(),m);
  }
    
    /**
     * @param filename specifies the fileName which needs to be checked
     * availability in the current directory or in the parser directory.
     */
    String findFileName(String filename)
    throws FileNotFoundException,IOException,MibException
    {
	if (filename == null || filename.equals(""))
	{ return(null); }

	filename = filename.replace('\\','/');
	String fileget = getExistingFileName(filename);
	if(fileget == null)
		fileget = findFileNameFromSearchPath(filename);
	if (fileget == null && searchPath != null)
	{
	    // Check here whether the Mib has to be imported from the SearchPath.
	    int i=0,size = searchPathDir.size();
	    String searchDir = null;
	    int index=0;
	    while (i< size)
	    {
	      searchDir = (String) searchPathDir.elementAt(i);
	    if ((index=filename.lastIndexOf("/")) !=-1)
	    {
	      // The name is reduced to its base name on the first pass, and later search directories
	      // reuse it.
	      filename = filename.substring(++index,filename.length());
	    }
	    fileget = findFileNameFromSearchPath(searchDir+filename);
	    if ( fileget != null)
	      return(fileget);
	    i++;
	    }
	}
	return(fileget);
    }

    /**
     * Scans the directory of the given name and returns the first regular, non-.cmi/.cds file that
     * defines a module equal to the base name, so "mibs/IF-MIB" can find "mibs/rfc2863.txt". Any
     * failure is swallowed and gives null.
     */
    String findFileNameFromSearchPath(String name)
    throws FileNotFoundException,IOException,MibException
    {
	String filePath = null, fileName = null, dirName = null;
	try {
	    int index = name.lastIndexOf("/");
	    if (index != -1)
	    {
	      if (name.indexOf(" ") !=-1 )
	        { 
	        // a path with spaces is expected to be enclosed in quotes
	        dirName = name.substring(1,index);
	        fileName = name.substring(index+1, name.length()-1);
	        }
	      else
	        {
	        dirName = name.substring(0,index);
	        fileName = name.substring(index+1, name.length());
	        }
	    }
	    else {
		dirName = ".";
	    }
	    File dir = new File(dirName);
	    String[] allFiles = null; 
	    if(dir.isDirectory())
	    {
	        filePath=dir.getPath();
	        allFiles=dir.list();		

	        for(int i=0;i<allFiles.length;i++)
	        {
	            String file=allFiles[i];
	            if (file.endsWith(".cmi") || file.endsWith(".cds") || new File(filePath + "/" + file).isDirectory())
	            {
	                continue;
	            }
	            String mibPath=filePath+"/"+ file;
	            try
	            {
	                String[] modName = getModuleNameDefinitions(mibPath);
	                for (int j = 0; j < modName.length; j++)
	                {
 	                    if (modName[j].equals(fileName))
	                	return mibPath;
	                }	
	            }
	            catch(Exception ee){}
	        }

	    }
	}catch ( Exception e){  }
	return(null);
    }

    /**
     * Initialises the <code>equivName</code> SyntaTx list.
     */
    void initialiseEquivname(){
    
    equivName.put(new Byte((byte)66),"Integer32");
    equivName.put(new Byte((byte)70),"Counter64");
    equivName.put(new Byte((byte)64),"IpAddress");
    equivName.put(new Byte((byte)68),"Opaque");
    equivName.put(new Byte((byte)0x03),"BITS");
    equivName.put(new Byte((byte)71),"Unsigned32");
    equivName.put(new Byte((byte)69),"NsapAddress");
    equivName.put(new Byte((byte)0x03),"BITS");
    
    equivName.put(new Byte((byte)66),"Gauge32");
    equivName.put(new Byte((byte)65),"Counter32");
    equivName.put(new Byte((byte)2),"INTEGER");
    equivName.put(new Byte((byte)6),"OBJECT IDENTIFIER");
    equivName.put(new Byte((byte)64),"NetworkAddress");
    equivName.put(new Byte((byte)67),"TimeTicks");
    equivName.put(new Byte((byte)4),"OCTET STRING");    
    
    }
    
    /**
     * Gets the stream for the given file from a .cmi file, a serialized file,
     * the file system, a URL, the classpath or a jar, using 'Object[]' as input and output 
     */
    Object[] getmodulenamedefinition(Object[] input) throws MibException,IOException,FileNotFoundException
    {
        Object[] ano = null;
    boolean debugLog = isDebugLog(1);
    
        String filename=(String)input[0];

    if(justParse==false&&overWrite==false)
    {
        String cmiName = filename;
        if ((endsWithCMI = isEndsWithCMI(filename)) == false)  {
        cmiName = filename + ".cmi";
        }
        cmiFile=new File(cmiName);
        if((cmiFile.exists()==false))
        {
      // mibFileDir is set only when no .cmi exists beside the file, so the CMI loaders look for
      // module-named .cmi files in the file's own directory.
      if (filename.indexOf("/") != -1) {
        mibFileDir=filename.substring(0,filename.lastIndexOf("/")+1);
      }
      else {
        mibFileDir="./";
      }
      String fileName[]=getModuleNameDefinitions(filename);
      if(fileName!=null)
      {  
        for(int i=0;i<fileName.length;i++)
              {
          cmiFile=new File(fileName[i]+".cmi");
          if(!cmiFile.exists())
            break;
              }
      }
    }
    ano = loadFromCMI(input);
    loadDirect = false;
    return ano;
    }
    if (!loadFromSerializedMibs || overWriteSer) {
      loadDirect = true;
    }
    else {
      String newFileName = filename;
      String tmpprefix = "";
      
      // "mibs/IF-MIB.my" gives "mibs/IF-MIB.ser": the directory is kept and the name is cut at its
      // first '.'.
      if (!filename.endsWith(".ser")) {
        tmpprefix = filename.substring(0,filename.lastIndexOf("/")+1);
        newFileName = filename.substring(filename.lastIndexOf("/")+1);
        {
          int ind;
          if ((ind = newFileName.indexOf(".")) != -1)
            newFileName = newFileName.substring(0,ind);
        }
        newFileName = tmpprefix + newFileName;
        newFileName = newFileName + ".ser";
      }
      File file = new File(newFileName);
      if (file.exists()) {
        input[1]=(InputStream)new FileInputStream(file.toString());
        loadDirect = false;
        return input;
      }
      else {
        loadDirect = true;
      }
    }

    if(filename==null||filename.equals(""))
    {
      if (debugLog)
      {
        debugLogging("findFile", "MibOps", new StringBuffer(SnmpUtils.getString("Invalid file")).append(" : ").toString());
      }
      throw new IOException();
    }
    else
    {
      // Each fallback runs only when the one before it threw; the exception from the last attempt,
      // loadFromJar, reaches the caller.
      try {
        ano=loadFromFile(input);
      }
      catch(Exception e){
        try{
          ano=loadFromURL(input);
        }
        catch(Exception ee){
          try {
            ano=loadFromClasspath(input);
          }
          catch(Exception eee) {
            ano = loadFromJar(input);
          }
        }
      }
    }

    return ano;
  }

  /**
   * Searches every search directory (the file's own directory first) and every extension, trying
   * the exact name and then the lower-case name. The first stream found ends the search. With no
   * search path, "IF-MIB" tries "IF-MIB", "IF-MIB.mib", and so on, in the current directory.
   * Returns the array with slot 0 set to the found path, or "" when nothing was found.
   */
  Object[] findFile(Object[] str) throws MibException{

  boolean performanceLog = isPerformanceLog(1);
  boolean debugLog = isDebugLog(1);  
  String filename=(String)str[0];
  Object[] ba=str;
  long time1 = 0;
  if (performanceLog)
        time1 = System.currentTimeMillis();

    if (debugLog)
    {
      debugLogging("findFile", "MibOps", new StringBuffer(SnmpUtils.getString("Input fileName")).append(" : ").append(filename).toString());
    }

    if(filename==null||filename.equals(""))
      return str;
    else
    { 
    
      filename = filename.replace('\\','/');
    
      if (filename.startsWith("\"") && filename.endsWith("\"")) {
    filename=filename.substring(1,filename.length()-1);
      }
    
    int index2 = filename.lastIndexOf("/");
    String path="";
    setExtensionName();
    if (index2 !=-1){
            path=filename.substring(0,index2+1);
      filename=filename.substring(index2+1,filename.length());
    }
    if(searchPath==null)
    {
        // Without a search path the list is rebuilt on every call, holding just "./" plus the
        // file's own directory.
        searchPathDir=new Vector();
        searchPathDir.addElement("./");
    }

    // With a search path set, this insertion stays in searchPathDir, so later lookups also try
    // this directory first.
    if (!(searchPathDir.contains(path)))
        searchPathDir.insertElementAt(path,0);

    int i=0,j=0,size=searchPathDir.size();
    String fileget="";
    boolean notFound=false;
    String sDirectory="";
    while (i<size&&!notFound)
    {
    sDirectory=(String)searchPathDir.elementAt(i);
    j=0;
    while (j<extensionName.length)
    {
    		fileget=sDirectory+filename+extensionName[j];

      try {
        ba[0]=fileget;
    	ba=(Object[])getmodulenamedefinition(ba);
      } catch (Exception exp) {
          // A MibException with a message, such as a parse error, is a real failure and stops the
          // search instead of trying further names.
          if ((exp.getMessage()!=null) && (exp instanceof MibException)){
          throw new MibException(exp.getMessage()); 
        }
        try {
          fileget=sDirectory+filename.toLowerCase()+extensionName[j];
          ba[0]=fileget;
          ba=(Object[])getmodulenamedefinition(ba);
        }
        catch (Exception exp1) {
          if ((exp.getMessage()!=null) && (exp instanceof MibException)){
            throw new MibException(exp.getMessage()); 
        }
          fileget="";
          ba[0]="";
        j++;
        continue;
        }
        
        }
        // Reaching here means a stream was obtained; the flag, despite its name, ends the
        // directory loop because the file was found.
        notFound = true;
      break;
      
    }
    i++;
    }

    if (performanceLog)
        performanceLogging("findFile(String)","MibOps",System.currentTimeMillis()-time1);
    if (debugLog)
    {
      debugLogging("findFile", "MibOps", new StringBuffer(SnmpUtils.getString("Found the file")).append(" : ").append(fileget).toString());
    }

    return ba;
    }

  }

  /**
   * Each module first drops its removable children. A module left with no root nodes, no root
   * node, no TCs and no traps is then unregistered.
   */
  void removeModules(){
    Enumeration e = modules.keys();
    String key = null;
    MibModule module = null;
    Vector rootNodes = null;
    while(e.hasMoreElements()){
      key = (String)e.nextElement(); 
      module = (MibModule)modules.get(key);
      module.removeChildren();

      // remove the modules that are left empty
      rootNodes = module.getRootNodes();
      if(rootNodes.size() == 0 &&
        module.getRootNode() == null &&
        module.tcList.isEmpty() &&
        module.trapList.isEmpty()) {
        modules.remove(key);
      }
    }

  }


  
    /**
     * The first time a listed revision file is seen, its module is renamed to name-REVISION-n and
     * every node's module name follows. A listed file seen again has its module unregistered.
     * revertBack then restores modules hidden by changeModuleName.
     */
    MibModule getRevisionModule(MibModule module){
    boolean status = checkMultipleRevision(module.filename); // returns true , if the module is a part of multiple revision module.
    if(status == true) {
      modules.remove(module.name);
      
      String deverson = getRevisionModuleName(module.name);
      if(deverson != null) {
        MibNode node = null;
    
      module.name = deverson;
      modules.put(deverson, module);
      Enumeration e = module.nodeList.keys();
      while(e.hasMoreElements()){
        Object name = e.nextElement();
        node = (MibNode)module.nodeList.get(name);
        node.moduleName = deverson; // Changing the Nodes Module Name also in the nodeList
        module.nodeList.put(name,node);
      }
    }
    }
    else if(revisionFileNames.contains(module.filename)) {
      modules.remove(module.getName());
    }
  /* Undo the changes made for multipleRevision MibModule Names */
    revertBack();
    return module;
  }


    /**
     * Returns true only the first time a listed file is seen and remembers it, so later calls for
     * the same file return false; quotes and backslashes are normalised before comparing.
     */
    boolean checkMultipleRevision(String filename) {
        if(filename != null && !filename.equals("")) {  // If filename = null or Length=0,it returns false from the beginning itself
    filename = filename.replace('\\','/');
    StringTokenizer st = new StringTokenizer(getMultipleRevision()," |");
      String multiple = null;
    while(st.hasMoreTokens()) {
        multiple = st.nextToken().trim().replace('\\','/');
      if(multiple.startsWith("\"")&&multiple.endsWith("\""))
        multiple=multiple.substring(1,multiple.length()-1); 
      
        if(multiple.equals(filename.trim())) 
      {
        if(revisionFileNames.contains(multiple)){
          return false; 
      }
          else {
            revisionFileNames.addElement(multiple);
            return true;
      }
      }
    }
      return false;
    }
    return false;
  }

  /**
   * Finds the highest numeric suffix among module names containing moduleName and ending, before
   * the last '-', in "-REVISION-", then adds one. With IF-MIB-REVISION-1 and IF-MIB-REVISION-2
   * loaded, the result is "IF-MIB-REVISION-3"; with none it is "IF-MIB-REVISION-1".
   */
  String getRevisionModuleName(String moduleName){
    if(moduleName == null || moduleName.equals("")) { // If moduleName=null then return null
      return null;
    }
    Enumeration e = getMibModuleNames();
    String unknownString = "";
    String revisionString2 = null;
    String key = null;
    int counter = 0; 
    int index = 0;
    while(e.hasMoreElements()){
      key = (String)e.nextElement();
      if((index = key.lastIndexOf("-")) != -1)
    unknownString = key.substring(index+1,key.length());
      revisionString2 = key.substring(0,key.lastIndexOf("-")+1);
      if(revisionString2.indexOf(moduleName) != -1) {
        if(revisionString2.endsWith(revisionString) ) {
          try {
      if(!unknownString.equals("")) { 
        int compValue = (Integer.parseInt(unknownString));
        if(compValue > counter)
          counter = compValue;
      } 
          } catch (NumberFormatException ne) { continue; }
        }
      }
    }
    return (moduleName+revisionString+(++counter));
  }

  /**
   * Before a revision load, registered modules named in the revision list and not themselves
   * imported are re-keyed with a "!##$##!" suffix so the new load cannot replace them; revertBack
   * restores the keys. Nothing is renamed while globalImports is null.
   */
  void changeModuleName() {
    Vector vector = getMultipleRevisionModuleNames();
    Enumeration e = getMibModuleNames();
    String key = null;
    while(e.hasMoreElements()){
      key = (String)e.nextElement();
      if(globalImports == null || globalImports.containsKey(key)) { continue; }
    if(vector.contains(key)) {
      String deverson = key+"!##$##!"; // This is appended to differentiate multipleRevision modules from Normal Modules
          modules.put(deverson,(MibModule)modules.get(key));
      modules.remove(key);
    } 
    }
  }

  /**
   * Reads the first module name of each listed file once; unreadable files are skipped, and the
   * cache is never refreshed while it is non-empty.
   */
  Vector getMultipleRevisionModuleNames(){
    if(multipleRevisionModuleNames.size()>0){return multipleRevisionModuleNames;}
    String str = getMultipleRevision();
    StringTokenizer st = new StringTokenizer(str," |");
    while(st.hasMoreTokens()) {
      String fileName = (String)st.nextToken();
      try{
        String mibName = getModuleNameDefinition(fileName);
        multipleRevisionModuleNames.addElement(mibName);
      } catch (Exception ee) {}
    }

    return multipleRevisionModuleNames;
  }

  /**
   * Restores every key carrying the "!##$##!" suffix to its original name.
   */
  void revertBack() {
    Enumeration e = getMibModuleNames();
    String key = null;
    while(e.hasMoreElements()){
      key = (String)e.nextElement();
      if(key.endsWith("!##$##!")) 
      { 
      String normal = key.substring(0,key.indexOf("!##$##!"));

          modules.put(normal,(MibModule)modules.get(key));
      modules.remove(key);
    } 
    }
  }


  /**
   * Type 1 goes to the info log or standard output, and type 2 to the error log or standard error,
   * depending on whether LogManager has clients; other types are dropped.
   */
  static void printLogMessage(String str,int type){

    boolean logtoManager = false;
    if(LogManager.getLogClients()!=null) {
      logtoManager = true;
    }
    if(type == 1) {
      if(logtoManager) {
            LogManager.logInfoMessage(str);
      }
      else {
            System.out.println(str);
      }

    }  else if (type== 2) {
      if(logtoManager) {
        LogManager.logErrorMessage(str);
      }
      else {
        System.err.println(str);
      }
    }
  }




  /**
   * Builds a MibModule straight from the source stream in slot 1. For an import, a mismatch
   * between the expected name in slot 3 and the parsed name fails unless a module of the expected
   * name is already registered.
   */
  MibModule loadMibsDirectly(Object[] input, String moduleName)
  throws MibException,IOException,FileNotFoundException
  {

  boolean performanceLog = isPerformanceLog(1);
  boolean debugLog = isDebugLog(1);  
  String filename=(String)input[0];
    String imports = (String)input[3];
    long time1 =0;
  if (performanceLog)
        time1 = System.currentTimeMillis();

    if (debugLog)
    {
      debugLogging("loadMibsDirectly", "MibOps", new StringBuffer(SnmpUtils.getString("Input mib file")).append(" : ").append(filename).toString());
    }
  
  InputStream inStream=(InputStream) input[1];
  MibModule m = new MibModule(inStream,this,filename);
  m.filename = filename;

    /* Check whether the user has given Imported name in the config file 
   * being similar to the actual module name in the mib file
   */
    if (imports != null && !m.getName().equals(imports) && modules.get(imports) == null) {
      if (debugLog)
      {
        // The module name is not same as the name given by the user. Then throw Exception.
        debugLogging("loadMibsDirectly", "MibOps", SnmpUtils.getString("Imported file name and module name mismatch"));
      }
      throw new MibException(SnmpUtils.getString("imported file name")+" "+imports+" "+SnmpUtils.getString("and module name")+" "+m.getName()+" "+SnmpUtils.getString("mismatch !"));
    }
  
  if (performanceLog)
        performanceLogging("loadMibsDirectly(String, String, String)","MibOps",System.currentTimeMillis()-time1);

    if (debugLog)
    {
      debugLogging("loadMibsDirectly", "MibOps", m.getName());
    }
  
  return m;
  }

    /**
     * This method can be used to load the Mib modules from the CMI file
     * (specified by the first argument in the input array)
     * using the input .CDS/.DES file (specified by the third argument), if
     * descriptions are read (for loading the module)
     */
    MibModule loadMibsFromCMI(Object[] inputArray)
            throws MibException, IOException, FileNotFoundException {
        boolean performance = isPerformanceLog(1);
        boolean debug = isDebugLog(1);
        long start = (performance) ? System.currentTimeMillis() : 0L;
        String fileName = (String) inputArray[0];
        String source = (String) inputArray[3];
        InputStream cmiFile = (InputStream) inputArray[1];
        InputStream cdsFile = (InputStream) inputArray[2];
        if (debug) {
            debugLogging("loadMibsFromCMI", "MibOps",
                    SnmpUtils.getString("Input mib file") + " : " + fileName);
        }
        MibModule mod = loadModule(cmiFile, cdsFile, source);
        mod.filename = fileName;
        if (isReadDesc()) {
            cdsFile.close();
        }
        cmiFile.close();
        if ((source != null) && (!mod.getName().equals(source))
            && (modules.get(source) == null)) {
            if (debug) {
                debugLogging("loadMibsFromCMI", "MibOps",
                    SnmpUtils.getString("Imported file name and module name mismatch"));
            }
            throw new MibException(SnmpUtils.getString("imported file name")
                    + " " + source + " "
                    + SnmpUtils.getString("and module name") + " " +
                    mod.getName() + " " + SnmpUtils.getString("mismatch !"));
        }
        if (performance) {
            long end = System.currentTimeMillis();
            MibOperations.performanceLogging("loadMibsFromCMI(String)",
                    "MibOps", (end - start));
        }
        if (debug) {
            debugLogging("loadMibsFromCMI", "MibOps", (mod != null)
                    ? mod.getName() : null);
        }
        return mod;
    }

    /**
     * This method can be used to check the SEQUENCE construct : The number of
     * elements in the SEQUENCE and the actual no. of nodes in the columnar
     * nodes are checked.
     */
    private void checkTableItems(String moduleName)
            throws MibException {
        Vector entryColumns = new Vector();
        Enumeration e = entryTable.keys();
        // These values are kept across the entries of the table
        Vector seqElements = null;
        String mod = "";
        String node = "";
        String seqName = "";
        String entryName = "";
        Vector seqTypes = null;
        int seqLine = 0;
        int seqCol = 0;
        while (e.hasMoreElements()) {
            String key = (String) e.nextElement();
            Vector seqDeatils = null;
            Sequence sequence = null;
            StringTokenizer st = new StringTokenizer(key, "#");
            // A key such as "IF-MIB#ifTable" yields module and node in a single pass.
            while (st.hasMoreTokens()) {
                mod = st.nextToken();
                node = st.nextToken();
            }
            MibModule mib = getMibModule(mod);
            if (mib != null) {
                MibNode instance = getMibNode(node);
                if (instance != null) {
                    Vector childList = instance.getChildList();
                    if (!childList.isEmpty()) {
                        MibNode entry = (MibNode) childList.elementAt(0);
                        if (entry != null) {
                            entryName = entry.getLabel();
                        }
                    }
                }
                seqDeatils = (Vector) entryTable.get(key);
                // Only the last (name, line, column) triple in the vector survives this loop.
                for (int s = 0; s < seqDeatils.size(); s += 3) {
                    seqName = (String) seqDeatils.elementAt(s);
                    seqLine = ((Integer) seqDeatils.elementAt(s + 1))
                            .intValue();
                    seqCol = ((Integer) seqDeatils.elementAt(s + 2)).intValue();
                }
                if (mib.seqList != null) {
                    sequence = (Sequence) mib.seqList.get(seqName);
                    seqElements = sequence.getElements();
                    seqTypes = sequence.getTypes();
                }
                int sequenceSize = seqElements.size();
                MibNode entryNode = mib.getMibNode(entryName);
                if ((entryNode != null) && (entryNode.isTableEntry())) {
                    entryColumns = entryNode.getChildList();
                    int entryColumnsSize = entryColumns.size();
                    if (sequenceSize != entryColumnsSize) {
                        String errMessage = "#" + seqLine + "#" + seqCol + "#"
                                + "No. of nodes defined in the SEQUENCE '"
                                + seqName
                                + "' differ from the no. of nodes actually defined";
                        if (errDiffSizeTable.containsKey(mib.getName())) {
                            String oldMsg = (String) errDiffSizeTable.get(mib
                                    .getName());
                            errDiffSizeTable.remove(mib.getName());
                            errMessage = errMessage + oldMsg;
                        }
                        errDiffSizeTable.put(mib.getName(), errMessage);
                    }
                    // Each column is matched to a SEQUENCE element by label; columns without a
                    // matching element produce no syntax message.
                    for (int i = 0; i < entryColumnsSize; i++) {
                        MibNode colNode = (MibNode) entryColumns.elementAt(i);
                        String st1 = colNode.getSyntax().toString();
                        for (int j = 0; j < sequenceSize; j++) {
                            if ((colNode.getLabel())
                                    .equals((String) seqElements
                                            .elementAt(j))) {
                                String st2 = (String) seqTypes.elementAt(j);
                                if (!(st1.equals(st2))) {
                                    if (((st1.equals("Gauge"))
                                            || (st1.equals("Gauge32")))
                                            && ((st2.equals("Gauge"))
                                                    || (st2.equals("Gauge32")))) {
                                        // Right conversion.. do nothing..
                                    } else if (((st1.equals("Counter"))
                                            || (st1.equals("Counter32")))
                                            && ((st2.equals("Counter"))
                                                    || (st2.equals("Counter32")))) {
                                        // Right conversion.. do nothing..
                                    } else if (((st1.equals("INTEGER"))
                                            || (st1.equals("Integer32")))
                                            && ((st2.equals("INTEGER"))
                                                    || (st2.equals("Integer32")))) {
                                        // Right conversion.. do nothing..
                                    } else {
                                        String errSyntax = "#" + seqLine + "#"
                                                + seqCol + "#"
                                                + "The syntax for the node '"
                                                + colNode + "' is '" + st1
                                                + "' in the SEQUENCE construct"
                                                + " and '" + st2
                                                + "' in the columnar node definition";
                                        if (errDiffSizeTable
                                                .containsKey(mib.getName())) {
                                            String oldMsg = (String) errDiffSizeTable
                                                    .get(mib.getName());
                                            errDiffSizeTable.remove(mib
                                                    .getName());
                                            errSyntax = errSyntax + oldMsg;
                                        }
                                        errDiffSizeTable.put(mib.getName(),
                                                errSyntax);
                                    }
                                }
                            }
                        }
                    }
                }
            }
            entryTable.remove(key);
        }
    } // checkTableItems(java.lang.String) : void

    /**
     * This method can be used to validate the input file name.
     *
     * @param fileName The input will store the .CMI file name
     *
     * @return String The fileName is either null or it will have some values
     *inside it.
     */
    String checkFileName(String fileName) throws MibException {
        boolean debug = isDebugLog(1);
        String file = null;
        if ((fileName != null) && ((file = fileName.trim()) != null)
                && (!file.equals(""))) {
            if (((justParse) || (overWriteCMI))
                    && ((file.endsWith(".cmi")) || (file.endsWith(".CMI")))) {
                if (debug) {
                    debugLogging("createCompiledMibs", "MibOps",
                            SnmpUtils.getString("Could not parse the cmi file"));
                }
                throw new MibException(SnmpUtils
                        .getString("Could not parse the .cmi File"));
            } else if ((!justParse)
                    && ((file.endsWith(".cds")) || (file.endsWith(".CDS")))) {
                if (debug) {
                    debugLogging("createCompiledMibs", "MibOps",
                            SnmpUtils.getString("Could not load the .cds file"));
                }
                throw new MibException(SnmpUtils
                        .getString("The .cds file could not be loaded."));
            }
            return file;
        }
        return null;
    } // checkFileName(java.lang.String) : java.lang.String

    /**
     * This method can be used to load the MIB module from the serialized MIBs.
     *
     * @param inputArray the file name and the serialized MIBs' input stream
     *
     */
    MibModule loadFromSerializedMibs(Object[] inputArray) throws MibException,
            IOException, FileNotFoundException {
        String fileName = (String) inputArray[0];
        InputStream mibFile = (InputStream) inputArray[1];
        MibModule mibMod = deserialize(mibFile);
        mibFile.close();
        return mibMod;
    }

    /**
     * This method can be used to load the imports of the legacy compliant MIB
     * modules.
     *
     * @param fileName String
     */
    void loadImports(String fileName) throws MibException, FileNotFoundException, IOException {
        boolean debug = isDebugLog(1);
        mibFileDir = fileName.substring(0, (fileName.lastIndexOf("/") + 1));
        if (globalImports != null) {
            Enumeration globalNames = (globalImports.keys());
            while (globalNames.hasMoreElements()) {
                String name = (String) globalNames.nextElement();
                try {
                    if ((modules.get(name) == null)
                        && (getModuleFromGlobalImports(name) == null)) {
                        if (mibFileDir.indexOf(" ") != -1) {
                            loadModules("\"" + mibFileDir + name + "\"&#$*@");
                        } else {
                            loadModules(mibFileDir + name + "&#$*@");
                        }
                    }
                } catch (FileNotFoundException fne) {
                    globalImports = null;
                    String err = fne.getMessage();
                    if (err.indexOf("IMPORTS failed:") == -1) {
                        err = SnmpUtils.getString("IMPORTS failed:") + " " + err;
                    }
                    if (debug) {
                        debugLogging("createCompiledMibs", "MibOps",
                                SnmpUtils.getString("Could not load the .cds file"));
                    }
                    throw new FileNotFoundException(err);
                } catch (MibException e) {
                    globalImports = null;
                    String err = e.getMessage();
                    if (err.indexOf("IMPORTS failed:") == -1) {
                        err = SnmpUtils.getString("IMPORTS failed:") + " " + err;
                    }
                    if (debug) {
                        debugLogging("createCompiledMibs", "MibOps",
                                SnmpUtils.getString("Could not load the .cds file"));
                    }
                    throw new MibException(err);
                }
            }
        }
    }   

    /**
     * This method can be used to resolve the imports of the legacy compliant
     * MIB modules, that is the modules specified in the IMPORTS construct.
     */
    void resolveImports(String source,
            String def) throws MibException {
        boolean performance = isPerformanceLog(1);
        boolean debug = isDebugLog(1);
        long start = (performance) ? System.currentTimeMillis() : 0L;
        if (debug) {
            debugLogging("resolveImports", "MibOps", SnmpUtils
                    .getString("Input mib module is") + " : " + source);
        }
        if (globalImports != null) {
            Enumeration globalNames = (globalImports.keys());
            while (globalNames.hasMoreElements()) {
                String gName = (String) globalNames.nextElement();
                MibModule gmod = (MibModule) modules.get(gName);
                if (gmod != null) {
                    resolver.performResolution(gmod);
                } else {
                    gmod = getModuleFromGlobalImports(gName);
                    resolver.performResolution(gmod);
                }
                resolver.performResolution();
            }
            if ((def == null) && !globalImports.isEmpty()) {
                //Iterating to resolve the nodes in the definition too...
                resolver.performResolution();
            }
            // Performing a double cross check for the Aug nodes
            try {
                getAugInfo();
            } catch (Exception e) { // ignored
            }
            if (performance) {
                long end = System.currentTimeMillis();
                MibOperations.performanceLogging("resolveImports(String)", "MibOps",
                        (end - start));
            }
            if (debug) {
                debugLogging("resolveImports", "MibOps", SnmpUtils
                        .getString("The") + " " + source + " "
                        + SnmpUtils.getString("has been resolved"));
            }
        }
    } // resolveImports(java.lang.String, java.lang.String) : void

    /**
     * This method can be used to identify the actual file name.
     */
    String getFileName(String fileName)
            throws FileNotFoundException, MibException, IOException {
        String resName = fileName;
        if (fileName.endsWith("@*$#&")) {
            resName = fileName.substring(0, (fileName.length() - 5));
        } else if (fileName.endsWith("&#$*@")) { // To check if the url or
            // finally the module name of the
            // mib is received.
            resName = fileName.substring(0, (fileName.length() - 5));
            String tempRes = resName; // Checking if the module name could be
            // resolved. If so then the tempRes
            // will have the module name.
            if ((tempRes = findFileName(resName)) != null) {
                resName = tempRes;
            }
        } else {
            canSerialize = true;
            globalImports = new Hashtable(1);
        }
        if (resName.startsWith("\"") && resName.endsWith("\"")) {
            resName = resName.substring(1, (resName.length() - 1));
        }
        return resName.replace('\\', '/');
    }

    /**
     * This method will attempt to load the mib file directly from the
     * classpath. It can be the case that the mib compiler class file is
     * compressed in jar file and mib is present at the same directory as the
     * compiler class.
     */
    Object[] loadFromClasspath(Object[] inputArray)
            throws MibException, IOException, FileNotFoundException, Exception {
        isDebugLog(1);
        String fileName = (String) inputArray[0];
        URL mibFile = null;
        try {
            mibFile = getClass().getResource(fileName);
        } catch (Exception e) { // ignoring errors
        }
        if (mibFile == null) { // not in classpath
            throw new Exception();
        } else {
            InputStream iStream = mibFile.openStream();
            inputArray[0] = mibFile.toString();
            inputArray[1] = iStream;
            return inputArray;
        }
    }

    /**
     * This method can be used to check if the file name is a valid URL and to
     * open an input stream to the URL.
     */
    Object[] loadFromURL(Object[] inputArray)
            throws MibException, IOException, FileNotFoundException {
        isDebugLog(1);
        String fileName = (String) inputArray[0];
        URL newURL = new URL(fileName);
        InputStream iStream;
        if ((newURL.getProtocol()).equalsIgnoreCase("http")) {
            HttpURLConnection urlCon = (HttpURLConnection) newURL
                    .openConnection();
            boolean isOpened = validateUrl(urlCon);
            if (!isOpened) {
                throw new FileNotFoundException(newURL.toString());
            }
            iStream = urlCon.getInputStream();
        } else {
            iStream = newURL.openStream();
        }
        inputArray[0] = newURL.toString();
        inputArray[1] = iStream;
        return inputArray;
    }

    /**
     * This method can be used to check whether the sequence construct in the
     * module (defined under the input argument "moduleName") is in sync with
     * the no. of nodes defined in the columnar object construct. If the two
     * differ then this is reported in a seperate Hashtable.
     */
    void checkSequenceConstruct(String moduleName) throws MibException {
        entryTable = MIBParser.getEntryTable();
        if ((entryTable != null) && (!entryTable.isEmpty())) {
            checkTableItems(moduleName);
        }
    } // checkSequenceConstruct(java.lang.String) : void

    /**
     * This method will attempt to load the mib file directly from the file
     * system.
     */
    Object[] loadFromFile(Object[] inputArray)
            throws FileNotFoundException, IOException, MibException {
        String fileName = (String) inputArray[0];
        isLoadedFromApplURL = false;
        inputArray[1] = new FileInputStream(fileName);
        return inputArray;
    }

    /**
     * This method will attempt to load the mib file as a resource through the
     * class loader.
     */
    Object[] loadFromJar(Object[] inputArray)
            throws MibException, FileNotFoundException, IOException {
        boolean debug = isDebugLog(1);
        String fileName = (String) inputArray[0];
        URL mibURL = null;
        try {
            mibURL = getClass().getClassLoader().getResource(fileName);
        } catch (NullPointerException ne) {
            // Just allowing the control reach the below part of the code
            mibURL = ClassLoader.getSystemResource(fileName);
        }
        if (mibURL == null) {
            if (debug) {
                debugLogging("findFile", "MibOps", SnmpUtils
                        .getString("Invalid URL") + " : " + fileName);
            }
            throw new MibException();
        }
        if (mibURL == null) {
            globalImports = new Hashtable();
            if (debug) {
                debugLogging("findFile", "MibOps", SnmpUtils
                        .getString("Invalid URL"));
            }
            throw new FileNotFoundException(SnmpUtils
                    .getString("Could not open file")
                    + " " + fileName);
        }
        InputStream iStream = mibURL.openStream();
        inputArray[0] = mibURL.toString();
        inputArray[1] = iStream;
        return inputArray;
    }

    /**
     * This method reads the module name definitions of the given file.
     *
     * @param fileName the CMI file name
     *
     * @return String the given file name.
     */
    private String unloadAllMibs(String fileName) throws FileNotFoundException,
            IOException, MibException {
        getModuleNameDefinitions(fileName);
        return fileName;
    }

    /**
     * This method can be used to get the associated description file.
     */
    private Object[] getDescriptionFile(URL mib, Object[] inputs)
            throws IOException {
        String desFileName = mib.toString().substring(0,
                (mib.toString().length() - 3))
                + "cds";
        inputs[2] = new URL(desFileName).openStream();
        return inputs;
    }

    /**
     * This method can be used to load the cmi files from the classpath.
     */
    private Object[] loadCMIFromClasspath(Object[] inputArray)
            throws MibException, IOException, FileNotFoundException {
        String fileName = (String) inputArray[0];
        String cmiName = fileName;
        if (!endsWithCMI) {
            cmiName = fileName + ".cmi";
        }
        URL cmiURL = getClass().getResource(cmiName);
        if (cmiURL == null) {
            // If the module is not found parse for the module name = cmiFile
            // name
            URL url = getClass().getResource(fileName);
            url.openStream();
            moduleDefinition = mibFileDir + getModuleNameDefinition(url.toString());
            cmiURL = getClass().getResource(moduleDefinition + ".cmi");
            if (cmiURL != null) {
                moduleFileNameMatch = false;
            }
        }
        InputStream cmiStream = cmiURL.openStream();
        inputArray[1] = cmiStream;
        if (isReadDesc()) {
            inputArray = getDescriptionFile(cmiURL, inputArray);
        }
        return inputArray;
    }

    /**
     * This method can be used to load the cmi files from the URL.
     */
    private Object[] loadCMIFromURL(Object[] inputArray)
            throws IOException, MibException, FileNotFoundException {
        String fileName = (String) inputArray[0];
        URL cmiURL = null;
        InputStream cmiStream = null;
        String cmiName = fileName;
        if (!endsWithCMI) {
            cmiName = fileName + ".cmi";
        }
        cmiURL = new URL(cmiName);
        try {
            cmiStream = cmiURL.openStream();
        } catch (IOException ioe) {
            URL url = new URL(fileName);
            url.openStream();
            moduleDefinition = mibFileDir + getModuleNameDefinition(url.toString());
            cmiURL = new URL(moduleDefinition + ".cmi");
            cmiStream = cmiURL.openStream();
        }
        inputArray[1] = cmiStream;
        if (isReadDesc()) {
            inputArray = getDescriptionFile(cmiURL, inputArray);
        }
        return inputArray;
    }

    /**
     * This method can be used to parse multiple modulesfrom the single
     * unattached MIB definition file.
     */
    private Object[] loadCMIMultipleModules(Object[] inputArray)
            throws IOException, ParseException, FileNotFoundException {
        String fileName = (String) inputArray[0];
        URL mib = new URL(fileName);
        mib.openStream();
        String moduleName = MIBParser.parseMibModule(mib, userLabel, checks,
                removedChecks, this);
        FileInputStream cmiStr = new FileInputStream("./tmp/" + moduleName
                + ".cmi");
        FileInputStream cdsStr = isReadDesc() ? new FileInputStream("./tmp/"
                + moduleName + ".cds") : null;
        fileName = mib.toString();
        mibFileDir = fileName.substring(0, (fileName.lastIndexOf("/") + 1));
        isLoadedFromApplURL = true;
        inputArray[1] = cmiStr;
        inputArray[2] = cdsStr;
        return inputArray;
    }

    /**
     * This method can be used to load the cmi files from the file system.
     */
    private Object[] loadCMIFromFile(Object[] inputArray)
            throws MibException, FileNotFoundException, IOException {
        boolean debug = isDebugLog(1);
        String fileName = (String) inputArray[0];
        FileInputStream cmiStream = null;
        endsWithCMI = isEndsWithCMI(fileName);
        String cmiName = fileName;
        if (!endsWithCMI) {
            cmiName = fileName + ".cmi";
        }
        cmiFile = new File(cmiName);
        // No .cmi beside the file: the module name inside the file decides the .cmi name, and a
        // file defining no module is rejected.
        if (!cmiFile.exists()) {
            // If the module name and cmiFile name differ,
            // first attempt to load the cmi file, if loading fails..
            // parse for the module name = cmiFile name
            String moduleName = getModuleNameDefinition(fileName);
            if (moduleName == null) {
                throw new MibException(SnmpUtils
                        .getString("Not a valid MIB file")
                        + " : " + fileName);
            } else if (!fileName.equals(mibFileDir + moduleName)) {
                moduleFileNameMatch = false;
            }
            moduleDefinition = mibFileDir + moduleName;
            cmiFile = new File(moduleDefinition + ".cmi");
        }
        if ((cmiFile.exists()) && (!overWrite)) {
            cmiStream = new FileInputStream(cmiFile.toString());
        } else if (!endsWithCMI && new File(fileName).exists()) {
            String moduleName = null;
            try {
                moduleName = MIBParser.parseMibModule(fileName, userLabel,
                        checks, removedChecks, this);
                mibFileName = fileName; // Setting mibFileName rather than
                // using fileName in the further
                // iterations.
                moduleParsed = true;
                cdsFileName = mibFileDir + moduleName + ".cds";
            } catch (ParseException pe) {
                globalImports = null;
                if (debug) {
                    debugLogging("findFile", "MibOps", SnmpUtils
                            .getString("Invalid fileName"));
                }
                throw new MibException(pe.getMessage());
            }
            cmiStream = new FileInputStream(mibFileDir + moduleName
                    + ".cmi");
        } else if (cmiFile.exists()) {
            cmiStream = new FileInputStream(cmiFile.toString());
        } else {
            if (debug) {
                debugLogging("findFile", "MibOps", SnmpUtils
                        .getString("The cmi file does not exists"));
            }
            throw new FileNotFoundException(fileName);
        }
        FileInputStream cdsStream = null;
        if (isReadDesc()) {
            if (!moduleParsed) {
                if (moduleFileNameMatch) {
                    if (endsWithCMI) {
                        cdsFileName = fileName.substring(0,
                                (fileName.length() - 4));
                        cdsFileName = cdsFileName + ".cds";
                    } else {
                        cdsFileName = fileName + ".cds";
                    }
                } else {
                    cdsFileName = moduleDefinition + ".cds";
                }
            }
            cdsStream = new FileInputStream(cdsFileName);
        }
        inputArray[1] = cmiStream;
        inputArray[2] = cdsStream;
        return inputArray;
    }

    /**
     * This method can be used to load the cmi files using the classloader.
     */
    private Object[] loadCMIFromClassloader(Object[] inputs)
            throws FileNotFoundException, IOException {
        boolean debug = isDebugLog(1);
        String fileName = (String) inputs[0];
        URL cmiURL = null;
        if (!endsWithCMI) {
            try {
                cmiURL = getClass().getClassLoader().getResource(
                        fileName + ".cmi");
            } catch (NullPointerException ne) {
                // Just allowing the control reach the below part of the code
                cmiURL = ClassLoader.getSystemResource(fileName + ".cmi");
            }
        } else {
            try {
                cmiURL = getClass().getClassLoader().getResource(fileName);
            } catch (NullPointerException ne) {
                // Just allowing the control reach the below part of the code
                cmiURL = ClassLoader.getSystemResource(fileName);
            }
        }
        if (cmiURL == null) {
            debugPrint(SnmpUtils.getString("Couldn't open stream for") + " "
                    + cmiFile, 3);
            if (debug) {
                debugLogging("createCompiledMibs", "MibOps", SnmpUtils
                        .getString("Could not open stream for .cmi file"));
            }
            throw new FileNotFoundException(
                    SnmpUtils.getString("Couldn't open stream for") + " "
                            + cmiFile);
        }
        InputStream cmiStr = cmiURL.openStream();
        mibFileDir = fileName.substring(0, (fileName.lastIndexOf("/") + 1));
        InputStream cdsStream = null;
        if (isReadDesc()) {
            URL cdsURL = null;
            if (!endsWithCMI) {
                cdsFileName = fileName + ".cds";
                try {
                    cdsURL = getClass().getClassLoader().getResource(
                            cdsFileName);
                } catch (NullPointerException ne) {
                    // Just allowing the control reach the below part of the
                    // code
                    cdsURL = ClassLoader.getSystemResource(cdsFileName);
                }
            } else {
                cdsFileName = fileName.substring(0, (fileName.length() - 3));
                cdsFileName = cdsFileName + "cds";
                try {
                    cdsURL = getClass().getClassLoader().getResource(
                            cdsFileName);
                } catch (NullPointerException ne) {
                    // Just allowing the control reach the below part of the
                    // code
                    cdsURL = ClassLoader.getSystemResource(cdsFileName);
                }
            }
            if (cdsURL == null) {
                debugPrint(SnmpUtils.getString("Could not open description file")
                        + " " + cdsFileName, 1);
                if (debug) {
                    debugLogging("findFile", "MibOps", SnmpUtils
                            .getString("Invalid cds Filename"));
                }
                throw new FileNotFoundException(
                        "Could not open description file " + cdsFileName);
            }
            cdsStream = cdsURL.openStream();
        }
        inputs[1] = cmiStr;
        inputs[2] = cdsStream;
        return inputs;
    }
	
	
	/**
	 * Tries, in order, the classpath, the name as a URL, parsing the URL source, the file system
	 * and the class loader. A MibException from the file system step, such as an invalid MIB or
	 * parse error, is rethrown instead of trying the class loader.
	 */
	private Object[] loadFromCMI(Object[] argsArray) throws MibException,
	IOException,
	FileNotFoundException
	{
		boolean bDebug = isDebugLog(1) ;
		Object[] modulesArray = null;
		String moduleName = (String)argsArray[0];
		try
		{
			modulesArray = loadCMIFromClasspath(argsArray);
		}
		catch(Exception clex)
		{
			try
			{
				modulesArray = loadCMIFromURL(argsArray);
			}
			catch (Exception urlex)
			{
				try
				{
					modulesArray = loadCMIMultipleModules(argsArray);	
				}
				catch (Exception exc)
				{
					isLoadedFromApplURL=false;
					if(moduleName.indexOf("/")!= -1)
					{
						mibFileDir = moduleName.substring(0,moduleName.lastIndexOf("/")+1);
					}
					else
					{
						mibFileDir = "./";
					}
					try
					{
						modulesArray = loadCMIFromFile(argsArray);
					}
					catch (Exception ioex)
					{
						if ( ioex instanceof MibException )
						{
							if ( bDebug )
								debugLogging("findFile", "MibOps", SnmpUtils.getString("Invalid cds Filename"));							
							throw new MibException(ioex.getMessage());
						}						
						modulesArray = loadCMIFromClassloader(argsArray);
					}
				}
			}
		}
		return modulesArray;
	}
	
	
	//true if the global imports hashtable exists and is empty
	private boolean canSerialize()
	{
		// True only when the import registry exists and no imports are pending.
		Hashtable globalImports = this.globalImports;
		return globalImports != null && globalImports.isEmpty();
	}
	
	
	/**
	 * Reads (line, column, index name) triples per list. Variable-length OCTET STRING and OBJECT
	 * IDENTIFIER indexes pass; fixed-length ones and any other syntax are reported as IMPLIED
	 * errors under the list name. Index names not found are skipped, and each list is removed when
	 * done.
	 */
	private void checkImpliedIndices(Hashtable hashtable) throws MibException
	{
		if(hashtable == null)return ;
		Enumeration hashenum = hashtable.keys();
		while (hashenum.hasMoreElements())
		{
			String listname =(String)hashenum.nextElement();
			Vector vectorimplied = (Vector)hashtable.get(listname);
			String errorMessage="";
			for(int i=0;i<vectorimplied.size();i+=3)
			{
				int lineno= ((Integer)vectorimplied.elementAt(i)).intValue();
				int charposition = ((Integer)vectorimplied.elementAt(i+1)).intValue();
				String indxNodeName = (String)vectorimplied.elementAt(i+2);
				indxNode = getMibNode(indxNodeName);
				if( indxNode == null )continue;
					
				syntax = indxNode.getSyntax();
				byte syntaxType = syntax.getType();
				// 4 is OCTET STRING, 6 is OBJECT IDENTIFIER
				if(syntaxType==4 || syntaxType==6)
				{
					if (syntax.isFixedLen() == false)
						continue ;
					else if(syntaxType==4)
						errorMessage = "#The node \'"+indxNode+"\' is having the syntax \'"+syntax+"\' with fixed length";
					else
						errorMessage = "#The node \'"+indxNode+"\' is having the syntax \'"+syntax+"\'";
				}    				
				else
					errorMessage = "#The node \'"+indxNode+"\' is having the syntax \'"+syntax+"\'";
				errorMessage = "#"+lineno+"#"+charposition+errorMessage;
				if (errImpliedTable.containsKey(listname))
				{
					String errormsg = (String)errImpliedTable.get(listname);
					errImpliedTable.remove(listname);
					errorMessage = errorMessage+errormsg;
				}				
				errImpliedTable.put(listname,errorMessage);
			}
			hashtable.remove(listname);
		}
	}
	/**
	 * Applies an integer DISPLAY-HINT. "d-N" inserts a decimal point N digits from the right,
	 * padding with zeros: 1234 with "d-2" gives "12.34" and 5 gives "0.05". "o" gives octal, "x"
	 * lower-case hex padded to an even length (10 gives "0a"), and "b" binary padded to a multiple
	 * of eight bits (5 gives "00000101").
	 */
	private String integerDisplay(String val,String format) throws MibException
	{
		if(format.startsWith("\"") && format.endsWith("\""))
		{
			format =  format.substring(1,format.length()-1);
		}
		int value = Integer.parseInt(val);
		int valuelen = val.length();
		int formatlen = format.length();
		int charcount = 0;
		// Validates the hint and returns the digit count after "d-", or 0 when there is none, in
		// which case "d" leaves the value unchanged.
		charcount = checkDisplayFormatForInteger(format);
		
		//rules for integer type
		//Rule 1.
		if(format.startsWith("d") && charcount > 0)
		{
			int len =0;
			byte bt[] = val.getBytes();
			len = valuelen+1;
			
			if( charcount >= valuelen)
			{
				len = (charcount+1)+1;
			}
			
			byte bt_changed[] = new byte[len];
			int ch1 = len-1;
			// Digits are copied from right to left, and the '.' slot is filled when ch1 reaches
			// len - charcount - 1; the leading positions that run out of digits become '0'.
			for(int cntr = valuelen-1;ch1 >= 0 ;ch1--,cntr--)
			{
				if(ch1 == (len-charcount)-1)
				{
					bt_changed[ch1] = (byte)'.';
					ch1--;
				}
				if(cntr >= 0)
				{
					bt_changed[ch1] = bt[cntr];
				}
				else if(ch1 >= 0)
				{
					bt_changed[ch1] = (byte)'0';
				}
			}
			val = new String(bt_changed);
		}
		// 2   Integer with display format as 'o' 
		
		if(format.equals("o"))
		{
			String display = String.valueOf(Integer.toOctalString(value));
			val = display;
		}
		
		// Rule 3. Integers with display format as 'x'
		
		if(format.equals("x"))
		{
			String before = String.valueOf(Integer.toHexString(value));
			int lengthbefore = before.length();
			if( (lengthbefore%2) != 0)
			{
				before = callHexByte(before);
			}
			val = before;
		}
		
		//Rule 4. Integers with display format as 'b'
		
		if(format.equals("b"))
		{
			String before = String.valueOf(Integer.toBinaryString(value));
			
			int lengthbefore = before.length();
			if( (lengthbefore & 0x07) !=0)
			{
				before = callBinByte(before);	
			}
			val = before;
		}
		return val;
	}
	
	/**
	 * Applies an OCTET STRING DISPLAY-HINT. returnDispFormat splits the hint into segments, and
	 * each segment consumes up to its length in bytes, formats them and appends its separator.
	 * "1x:" on '00:1a:2b' gives "00:1a:2b:", the segment being repeated for the remaining bytes.
	 */
	private String stringDisplay(String value,String format) throws MibException
	{
		if(format.startsWith("\"") && format.endsWith("\""))
		{
			format =  format.substring(1,format.length()-1);
		}
		byte bytevalue[] = getByteValues(value);
		int totallen = bytevalue.length;
		Vector before = returnDispFormat(format,bytevalue);
		int size = before.size();
		int length = 0;
		int cntr = 0;
		String strResult = "";
		String repeatcount = "";
		String display = "";
		for(int i = 0;i<size;i++)
		{
			String formatString = (String)before.elementAt(i);
			// Each segment is encoded as length*format*separator*terminator*starFlag, where "0"
			// means no separator or terminator.
			StringTokenizer strtokenizer = new StringTokenizer(formatString,"*");
			char formatchar = '\0';
			String sepchar = "";
			String TermChar = "";
			while(strtokenizer.hasMoreTokens())
			{
				length = Integer.parseInt(strtokenizer.nextToken());
				formatchar = strtokenizer.nextToken().charAt(0);
				sepchar = strtokenizer.nextToken();
				TermChar = strtokenizer.nextToken();
				repeatcount = strtokenizer.nextToken();
			}
			String separator;
			if(!sepchar.equals("0"))
			{
				if(!TermChar.equals("0"))
					separator = sepchar + TermChar;
				else
					separator = sepchar;
			}
			else
				separator = "";
			
			// The last segment is clipped to the bytes remaining, so short values do not overrun.
			if( length >  (totallen  -  cntr)  )
				length = totallen  -  cntr;
			byte bt[] = new byte[length];
			// For segments whose star flag is "true", the separator character is repeated length
			// times in place of value bytes.
			if(repeatcount.equals("true"))
			{
				String dis = "";
				for(int k =0;k<length;k++)
				{
					dis +=sepchar;
				}
				bt = dis.getBytes();
				separator = "";
			}
			else
			{
				
				for(int cnt = 0;cnt < (length)&& cntr <=(totallen -1); cntr++, cnt++)
				{
					bt[cnt] = (byte)bytevalue[cntr];	
				}
				
			}
			if(bt.length != 0)
			{
				if(formatchar == 'o')
					display = octalStringDisplay(separator,bt);
				if(formatchar == 'b')
					display = binaryStringDisplay(separator,bt);
				if(formatchar == 'x')
					display = hexStringDisplay(separator,bt);
				if(formatchar == 'a')
					display = asciiStringDisplay(separator,bt);
				if(formatchar == 'd')
					display = decimalStringDisplay(separator,bt);
				strResult += display;
			}
		}
		return strResult;
	}
	
	/**
	 * Parses a string DISPLAY-HINT into encoded segments. Each segment is a count, a format
	 * letter, an optional separator and an optional terminator; a leading '*' takes the count from
	 * the next value byte. When the value is longer than the segments cover, the last segment is
	 * repeated ceil(remaining / length) more times. With null bytes (as in checkDisplayHint) it
	 * only validates and throws MibException on malformed hints.
	 */
	private Vector returnDispFormat(String inputFormat,byte[] byteValues) throws MibException
	{
		Vector disvect = new Vector();
		inputFormat = inputFormat.trim();
		int formatlength = inputFormat.length();
		if( formatlength == 0)
			throw new MibException("The DISPLAY-HINT field is empty");
		String returnString = "";
		int index = 0;
		int totallength=0;
		int length = 1;
		int byteIndex = 0;
		while(index < formatlength-1) 
		{
			int startposition=index;
			int repeatflag=0;
			boolean flag = false;
			boolean works;
			//reading the repeat count, which has to be followed by 'd', 'x', 'o' or 'a'
			while(true)
			{
				if(index >= formatlength)
				{
					works=false;
					break;
				}
				if( repeatflag == 0 && inputFormat.charAt(index) == '*' )
				{
					index++;
					startposition++;
					flag = true;
				}
				char temp=inputFormat.charAt(index);
				if(Character.isDigit(temp))
				{
					index++;
					repeatflag=1;
					continue;
				}
				if(temp!='d' && temp!='x' && temp!='o' && temp!='a' && repeatflag!=0)
				{
					throw new MibException("Encountered character other than 'd','x','o','a' after repeat count");
				}
				if(repeatflag==0)
				{	
					throw new MibException("Expecting the repeat count number");
				}
				length=Integer.parseInt(inputFormat.substring(startposition,index));
				startposition= index;
				works=true;
				break;
			}
			// with a leading '*' the repeat count is taken from the value itself
			if(byteValues != null && flag)
			{
				// The count byte is read as a signed value.
				length = new Byte(byteValues[byteIndex]).intValue();
				byteIndex++;
			}
			if(works == false)
			{
				throw new MibException("Expecting display format at the end");
			}
			totallength = totallength+length;
			char formatchar = inputFormat.charAt(startposition);
			index=startposition+1;
			char sepchar = '0';
			char termchar;
			//optional separator and repeat terminator characters after the format character
			if( formatlength > index )
			{  
				char temp = inputFormat.charAt(index);    
				if(temp == '*')
				{
					throw new MibException("\nThe '*' should not be used as a seperation character");
				}
				// A character other than '1' to '9' after the format letter is a separator; a
				// second such character is taken as the terminator.
				if( temp <= '0' || temp >= ':' )
				{
					index = startposition+2;
					if( formatlength > index )
					{
						termchar = inputFormat.charAt(index);        
						if( termchar <= '0' || termchar >= ':' )
						{
							startposition = startposition + 3;
							if(termchar == '*')
							{
								throw new MibException("\nThe '*' should not be used as a repeat terminator character");
							}
							index = startposition;
						}
						else
							termchar = '0';
					}
					else
						termchar = '0';
					sepchar = temp;
				}
				else
				{ termchar = '0' ; }
			}
			else
			{
				index = startposition;
				termchar = '0';
			}
			returnString=Integer.toString(length)+"*"+formatchar+"*"+sepchar+"*"+termchar+"*"+flag;
			disvect.addElement(returnString);
		}
		if(byteValues != null )
		{	    
			int valuelen = byteValues.length;	    
			// With 3 bytes and one 1-byte segment, 2 bytes remain, so the segment is added twice
			// more.
			if(valuelen > totallength )
			{
				valuelen = valuelen - totallength;
				int size1 = valuelen/length;
				if(valuelen%length != 0)
					size1 = size1 + 1;
				for( ; size1!= 0; size1--)
				{
					disvect.addElement( returnString );
				}
			}
		}
		return disvect;
	}    
	private String octalStringDisplay(String seperator,byte[] objects)
	{    
		String disvalue = "";
		// Byte digits are concatenated without separators and the separator is appended once at
		// the end: {8, 9} gives "1011" plus separator.
		for(int i=0;i<objects.length;i++)
		{
			disvalue += String.valueOf(Integer.toOctalString(objects[i] & 0xff));    
		}
		disvalue += seperator;
		return disvalue;    
	}    
	private String binaryStringDisplay(String seperator,byte[] objects)
	{
		String disvalue = "";
		String str;
		for(int i = 0;i< objects.length;i++)
		{
			str = Integer.toBinaryString(objects[i] & 0xff);    
			
			// Each byte is padded to 8 binary digits.
			if( (str.length() & 0x07) != 0)
			{
				str = callBinByte(str);	
			}	        
			disvalue += str;    
		}
		disvalue += seperator;
		return disvalue;    
	}        
	private String hexStringDisplay(String seperator,byte[] objects)
	{    
		String disvalue = "";
		String str;
		for(int i=0;i<objects.length;i++)
		{
			str = Integer.toHexString(objects[i] & 0xff);
			// Each byte is padded to two hex digits.
			if( (str.length() & 1) != 0)
			{
				str = callHexByte(str);
			}	       
			disvalue += str;
		}    
		disvalue += seperator;
		return disvalue;    
	}        
	
	private String asciiStringDisplay(String seperator,byte obj[])
	{    
		String disvalue = new String(obj);        
		if(! (seperator.equals("")))
		{    
			disvalue += seperator;
		}        
		return disvalue;    
	}    
	
	/**
	 * Bytes are read as one big-endian unsigned number: {1, 0} gives "256".
	 */
	private String decimalStringDisplay(String seperator,byte[] objects)
	{    
		String disvalue = "";
		long l = 0;
		int len = objects.length;
		int posval = 1;
		for(int i= len-1;i>=0;i--)
		{
			int b = objects[i] & 0xff;
			l+=b*posval;
			posval *= 256;       
		}
		Long longval = new Long(l);
		disvalue = longval.toString();
		disvalue += seperator;
		return disvalue;    
	}    
	
	
	/**
	 * Left-pads to 8 characters with '0': "101" gives "00000101".
	 */
	private String callBinByte(String str)
	{
		byte bt[] = str.getBytes();
		byte bt_changed[] = new byte[8];
		
		for(int ch = 7,cntr = str.length()-1;ch >= 0 ;ch--,cntr--)
		{
			if( cntr >= 0)
				bt_changed[ch] = bt[cntr];
			else if(ch >= 0)
				bt_changed[ch] = (byte)'0';
		}
		str = new String(bt_changed);
		return str;
	}
	
	private String callHexByte(String str)
	{
		// Prepends a single '0': "a" gives "0a".
		int len = str.length() + 1;
		byte bt[] = str.getBytes();
		byte bt_changed[] = new byte[len];
		int cntr = 0;
		bt_changed[cntr++]= 0x30;
		for(;cntr <len ;cntr++)
			bt_changed[cntr] = bt[cntr-1];
		
		str = new String(bt_changed);
		return str;		
	}    
	
	
	/**
	 * Accepts "d", "d-N", "o", "x" and "b". It returns N for "d-N" ("d-3" gives 3) and 0
	 * otherwise, and throws MibException for any other first letter, a missing '-', a non-numeric
	 * N, or extra characters after o, x or b.
	 */
	private int checkDisplayFormatForInteger(String inputFormat) throws MibException
	{
		int disformatlen = inputFormat.length();
		if( disformatlen == 0)        
			throw new MibException("The DISPLAY-HINT field is empty");
		char formatchar = inputFormat.charAt(0);
		
		//rules for integer type
		
		//Rule 1. Integers with display format as 'd'
		String charcc = "";
		int temp = 0 ;
		if((formatchar!='d')&&(formatchar!='o')&&(formatchar!='x')&&(formatchar!='b'))
		{
			throw new MibException("Encountered display format other than 'd','o','x','b'");
		}
		
		if(formatchar == 'd')
		{
			if(disformatlen > 2)
			{
				if((inputFormat.charAt(1))!= '-')
					throw new MibException("Invalid DISPLAY_HINT format");
				charcc =  inputFormat.substring(2,disformatlen);
				try
				{
					temp = Integer.parseInt(charcc);                            
				}
				catch(NumberFormatException nfe)
				{
					throw new MibException("Invalid number in the DISPLAY-HINT");
				}
			}        
		}        
		else if  ((formatchar =='o')||(formatchar =='x')||(formatchar =='b'))
		{
			if(disformatlen > 1)
			{
				throw new MibException("Invalid DISPLAY-HINT format");
			}        
		}
		return temp;        
	}        
	
	/**
	 * Keys have four '#'-separated parts: module, an unread part, line and column. Each listed
	 * index that resolves to a scalar node is reported under the module, but only when that module
	 * is loaded.
	 */
	private void checkIndices(Hashtable rawIndicesHashtable) throws MibException
	{
		Vector errIndexList = new Vector();
		Enumeration hashenum = rawIndicesHashtable.keys();
		String listname ="";
		String eachindex="";
		String errorMessage="";
		String modulename = "";
		String lineNumber = "";
		String charPosition="";
		while (hashenum.hasMoreElements())
		{
			listname =(String)hashenum.nextElement();
			StringTokenizer stringtoken = new StringTokenizer(listname,"#");
			while(stringtoken.hasMoreTokens())
			{
				modulename  = stringtoken.nextToken();
				stringtoken.nextToken();
				lineNumber = stringtoken.nextToken();
				charPosition=stringtoken.nextToken();
			}
			Vector vector=(Vector)rawIndicesHashtable.get(listname);
			int  vsize = vector.size();
			for (int i=0; i< vsize; i++)
			{
				eachindex = (String)vector.elementAt(i);
				if(getMibModule(modulename) == null) continue;
				MibNode mibnode = getMibNode(eachindex);
				if(mibnode != null  && mibnode.isScalar()==true)
				{
					errorMessage="#The index "+ eachindex +" is a scalar node";
					errorMessage = "#"+lineNumber+"#"+charPosition+errorMessage;
					if (errIndexTable.containsKey(modulename))
					{
						String errormsg = (String)errIndexTable.get(modulename);
						errIndexTable.remove(modulename);
						errorMessage = errorMessage+errormsg;
					}
					errIndexTable.put(modulename,errorMessage);
				}
			}
			rawIndicesHashtable.remove(listname);
		}
	}
	/**
	 * Records have four fields (entry, augmented node, line, column), and only the module matching
	 * name is checked. The code -86 passed by postValidation equals (byte) 170, so that call
	 * reports targets that are not table entries, while -93 reports targets that themselves carry
	 * AUGMENTS.
	 */
	private void checkAugments(Hashtable rawTableHashtable, byte type , String name) throws MibException
	{
		Vector errAugmentList = new Vector();
		Enumeration hashenum = rawTableHashtable.keys();
		String modulename = "";
		while (hashenum.hasMoreElements())
		{
			modulename  = (String)hashenum.nextElement();
			if (! modulename.equals(name))
			{
				continue;
			}
			Vector vector=(Vector)rawTableHashtable.get(modulename);
			String nodeName="";
			String augmentNode="";
			int  vsize = vector.size();
			String linenumber = "";
			String charposition="";
			for (int i=0;i<vsize ; i+=4)
			{
				nodeName = (String)vector.elementAt(i);
				augmentNode = (String)vector.elementAt(i+1);
				linenumber = String.valueOf(((Integer)vector.elementAt(i+2)).intValue());
				charposition = String.valueOf(((Integer)vector.elementAt(i+3)).intValue());
				MibModule mibmodule = getMibModule(modulename);
				if ( mibmodule == null) continue;
				MibNode node = mibmodule.getMibNodeByName(augmentNode);
				if (node == null) continue;
				if( type == (byte)170 )// type AUGMENTS
				{
					if(!node.isTableEntry() && !node.isAugments())
					{
						String str = "#"+linenumber+"#"+charposition+"#For the entry "+nodeName+" the augment node `"+node+"\' is not a table entry.";
						if (errAugNotEntryTable.containsKey(modulename))
						{
							String errormsg = (String)errAugNotEntryTable.get(modulename);
							errAugNotEntryTable.remove(modulename);
							str = str+errormsg;
						}
						errAugNotEntryTable.put(modulename,str);
					}
				}
				else if (node.isAugments())
				{
					String str = "#"+linenumber+"#"+charposition+"#For the table entry \'"+nodeName+"\', the augment node `"+node+"\' contains AUGMENTS clause.";
					if (errRecrAugEntryTable.containsKey(modulename))
					{
						String errormsg = (String)errRecrAugEntryTable.get(modulename);
						errRecrAugEntryTable.remove(modulename);
						str = str+errormsg;
					}
					errRecrAugEntryTable.put(modulename,str);
				}
			}
		}
	}
	void setFileName(String fileName)
	{
		mibFileName = fileName;
	}
	
	/**
	 * Both tables share keys, and the text after '$' is the error key. The table name must end in
	 * "Table" and not start upper-case. The entry must end in "Entry", share the table's base
	 * (name without its first character and last five) and start with the SEQUENCE's first letter
	 * plus 32. The SEQUENCE must end in "Entry", start upper-case and share the base. ifTable,
	 * ifEntry and IfEntry pass, since 'i' is 'I' + 32.
	 */
	private void checkSequenceEntryAndTableNames(Hashtable Seq_Table_Hash,Hashtable Seq_Entry_Hash)throws MibException
	{	
		Vector errTableList = new Vector();
		Vector errSeqList = new Vector();
		Enumeration hashenum = Seq_Table_Hash.keys();
		String listname = "";
		String hashKey = "";
		String Seqname="";
		String Tablename="";
		String Entryname="";
		int Seqlineno = 0;
		int Tablelineno = 0;
		int Entrylineno = 0;
		
		
		String EntryBase="";
		String TableBase = "";
		String SeqBase = "";
		
		int EntryCharPos=0;
		int SeqCharPos = 0;
		int TableCharPos=0;
		while (hashenum.hasMoreElements())
		{
			listname =(String)hashenum.nextElement();
			hashKey = listname.substring(listname.indexOf("$")+1);
			Vector tableName=(Vector)Seq_Table_Hash.get(listname);
			// Only the last (name, line, column) triple per key is kept.
			for(int b=0;b<tableName.size();b+=3)
			{	
				Tablename = (String)tableName.elementAt(b);
				Tablelineno = ((Integer)tableName.elementAt(b+1)).intValue();
				TableCharPos = ((Integer)tableName.elementAt(b+2)).intValue();
			}
			
			Vector seqEntry = (Vector)Seq_Entry_Hash.get(listname);
			if( seqEntry != null)
			{
				// Entry records have seven fields, and the seventh is not read.
				for(int i=0;i<seqEntry.size();i+=7)
				{
					Entryname=(String)seqEntry.elementAt(i);
					Entrylineno = ((Integer)seqEntry.elementAt(i+1)).intValue();
					EntryCharPos = ((Integer)seqEntry.elementAt(i+2)).intValue();		
					Seqname=(String)seqEntry.elementAt(i+3);
					Seqlineno=((Integer)seqEntry.elementAt(i+4)).intValue();
					SeqCharPos = ((Integer)seqEntry.elementAt(i+5)).intValue();
				}
				int lengthofEntry = Entryname.length();
				int lengthofSeq = Seqname.length();
				int lengthofTable = Tablename.length();
				if(lengthofEntry>5)
				{
					EntryBase = Entryname;
					lengthofEntry=lengthofEntry-5;
					EntryBase = EntryBase.substring(1,lengthofEntry);
				}
				if(lengthofSeq>5)
				{
					SeqBase = Seqname;
					lengthofSeq=lengthofSeq-5;
					SeqBase = SeqBase.substring(1,lengthofSeq);
				}
				if(lengthofTable>5)
				{
					TableBase = Tablename;
					lengthofTable=lengthofTable-5;
					TableBase = TableBase.substring(1,lengthofTable);
				}	
				char SeqChar = Seqname.charAt(0);
				char EntryChar = Entryname.charAt(0);
				char TableChar = Tablename.charAt(0);
				if((Tablename.endsWith("Table"))&&(!Character.isUpperCase(TableChar)))
				{
					if((Entryname.endsWith("Entry"))&&(EntryBase.equals(TableBase))&&(EntryChar==SeqChar+32))
					{
						if(!((Seqname.endsWith("Entry"))&&(Character.isUpperCase(SeqChar))&&(EntryBase.equals(SeqBase))&&(SeqBase.equals(TableBase))))							
						{		
							String str="#"+Seqlineno+"#"+SeqCharPos+"#The SEQUENCE \'"+Seqname+"\' violate the naming conventions";
							if (errNamesTable.containsKey(hashKey))
							{
								String errormsg = (String)errNamesTable.get(hashKey);
								errNamesTable.remove(hashKey);
								str = str+errormsg;
							}
							errNamesTable.put(hashKey,str);
						}				
					}
					else
					{					   
						String str="#"+Entrylineno+"#"+EntryCharPos+"#The table entry \'"+Entryname+"\' violate the naming conventions";
						if (errNamesTable.containsKey(hashKey))
						{
							String errormsg = (String)errNamesTable.get(hashKey);
							errNamesTable.remove(hashKey);
							str = str+errormsg;
						}
						errNamesTable.put(hashKey,str);
					}
				}
				else
				{
					String str="#"+Tablelineno+"#"+TableCharPos+"#The table \'"+Tablename+"\' violate the naming conventions";
					if (errNamesTable.containsKey(hashKey))
					{
						String errormsg = (String)errNamesTable.get(hashKey);
						errNamesTable.remove(hashKey);
						str = str+errormsg;
					}
					errNamesTable.put(hashKey,str);
				}
			}
			Seq_Table_Hash.remove(listname);
			Seq_Entry_Hash.remove(listname);			
		}
	}	
	/**
	 * Records have four fields (hint, line, column, syntax name). Quotes are stripped. An
	 * INTEGER-typed syntax (2) is checked as an integer hint and an OCTET STRING syntax (4) as a
	 * string hint, and failures are prepended to the file's entry.
	 */
	private void checkDisplayHint(Hashtable raw_DisplayHint_Hash  )	throws MibException
	{
		Vector errDispHintList=new Vector();
		Enumeration  enumhashdisphint  = raw_DisplayHint_Hash.keys();
		String filename	= "";
		String disphintstring = "";
		byte mibsyntax = 0;
		String syntaxname = "";
		LeafSyntax syntax = null;
		while(enumhashdisphint.hasMoreElements())
		{
			int lineno = 0;
			int charpos = 0;
			
			filename = (String)enumhashdisphint.nextElement();
			Vector vectordisphint = (Vector)raw_DisplayHint_Hash.get(filename);	 		
			
			for( int intdisphintcntr = 0; intdisphintcntr < vectordisphint.size() ; intdisphintcntr+=4)
			{
				disphintstring = (String)vectordisphint.elementAt(intdisphintcntr);	
				lineno = ((Integer)vectordisphint.elementAt(intdisphintcntr+1)).intValue();
				charpos = ((Integer)vectordisphint.elementAt(intdisphintcntr+2)).intValue();
				syntaxname = (String) vectordisphint.elementAt(intdisphintcntr + 3);
				if(disphintstring.startsWith("\"") &&  disphintstring.endsWith("\""))
				{
					disphintstring = disphintstring.substring(1,disphintstring.length()-1);
				}
				disphintstring = disphintstring.trim();
				syntax = getSyntaxByName(syntaxname);
				// an unknown syntax keeps the type found for the previous entry
				if ( syntax!= null)
				{ 
					mibsyntax = syntax.getType();	
				}
				try
				{
					if(mibsyntax ==2) 
					{
						checkDisplayFormatForInteger(disphintstring);
					}
					else if(mibsyntax == 4)
					{
						returnDispFormat(disphintstring,null);				 
					}	
				}
				catch(MibException e)
				{	
					String errmsg1 = "";
					errmsg1 = e.getMessage();
					if(errmsg1 ==null)
					{	
						errmsg1 = "";	
					}
					errmsg1 = "#"+lineno+"#"+charpos+"#Error in the TC  "+syntaxname+" : "+disphintstring+" "+errmsg1;
					if (errDispHintTable.containsKey(filename))
					{
						String errormsg = (String)errDispHintTable.get(filename);
						errDispHintTable.remove(filename);
						errmsg1 = errmsg1+errormsg;
					}
					errDispHintTable.put(filename,errmsg1);	
				}
			}
			raw_DisplayHint_Hash.remove(filename);
		}	
	}


    /**
     * The parameter is the parser's raw table and shadows the field; messages for sizes above
     * 65535 go to this.errOctetStrSizeTable, and each raw module entry is removed once read.
     */
    private void checkOctetString(Hashtable errOctetStrSizeTable) {
	Vector vect = new Vector();
	Enumeration Enum = errOctetStrSizeTable.keys();
	while(Enum.hasMoreElements()) {
	    String moduleName = (String)Enum.nextElement();
	    Vector varVect = (Vector)errOctetStrSizeTable.get(moduleName);
	    for(int i = 0; i < varVect.size(); i += 3) {
		String nodename = (String)varVect.elementAt(i);
		int lineNo = (Integer)varVect.elementAt(i+1);
		int colNo = (Integer)varVect.elementAt(i+2);
		MibModule module = getMibModule(moduleName);
		if(module != null) {
		    MibNode node = module.getMibNode(nodename);
		    if(node != null) {
			LeafSyntax syntax = node.getSyntax();
			if(syntax != null) {
			    int syntaxSize = syntax.getSize();
			    if(syntaxSize > 65535) {
				String msg = "" + "" + "#" + lineNo +
				    "#" + colNo +
				    "#The node " + nodename +
				    " is having the syntax size " + syntaxSize;
				if(this.errOctetStrSizeTable.containsKey(moduleName)) {
				    String oldMsg = (String)this.errOctetStrSizeTable.get(moduleName);
				    this.errOctetStrSizeTable.remove(moduleName);
				    msg +=  oldMsg;
				}
				this.errOctetStrSizeTable.put(moduleName, msg);
			    }
			}
		    }
		}
	    }
	    errOctetStrSizeTable.remove(moduleName);
	}
    }

    /**
     * Files every non-empty local error table under its check code, but only for the given module
     * name.
     */
    private void callPutErrorMessages(String modName) {
	if(!errIndexTable.isEmpty()) {
	    putErrorMessages(errIndexTable,(byte)-84,modName);
	}
	if(!errAugNotEntryTable.isEmpty()) {
	    putErrorMessages(errAugNotEntryTable,(byte)-86,modName);
	}
	if(!errRecrAugEntryTable.isEmpty()) {
	    putErrorMessages(errRecrAugEntryTable,(byte)-93,modName);
	}
	if(!errOctetStrSizeTable.isEmpty()) {
	    putErrorMessages(errOctetStrSizeTable,(byte)-69,modName);
	}
	if(!errDispHintTable.isEmpty()) {
	    putErrorMessages(errDispHintTable,(byte)50,modName);
	}
	if(!errNamesTable.isEmpty()) {
	    putErrorMessages(errNamesTable,(byte)100,modName);
	}
	if(!errDiffSizeTable.isEmpty()) {
	    putErrorMessages(errDiffSizeTable,(byte)-95,modName);
	}
	if(!errImpliedTable.isEmpty()) {
	    putErrorMessages(errImpliedTable,(byte)-87,modName);
	}
	if(!errTrapNumTable.isEmpty()) {
	    putErrorMessages(errTrapNumTable,(byte)2,modName);
	}
    }

    /**
     * Appends to an existing errMsgTable entry through MIBParser.addErrMsgVect, or creates a new
     * [Byte code, text] vector; the moved entry is removed from the local table.
     */
    private void putErrorMessages(Hashtable errTable, byte errorType, String modName) {
	Enumeration en = errTable.keys();
	while(en.hasMoreElements()) {
	    String str = (String)en.nextElement();
	    if(str.equals(modName)) {
		String value =   (String)errTable.get(str);
		if(MIBParser.errMsgTable.containsKey(str)) {
		    MIBParser.addErrMsgVect(str,errorType,value);
		}
		else {
		    Vector vect = new Vector();
		    vect.addElement(new Byte(errorType));
		    vect.addElement(value);
		    if(!vect.isEmpty())
			MIBParser.errMsgTable.put(str,vect);
		}
		errTable.remove(str);
	    }
	}
    }

    private String printErrorMessages() {
	StringBuffer buf = new StringBuffer();
	Enumeration en = MIBParser.errMsgTable.keys();
	while(en.hasMoreElements()) {
	    String modName = (String)en.nextElement();
	    printErrorMessages(modName,buf);
	}
	return buf.toString();
    }

    /**
     * Prints a banner per module, then for each (code, text) pair a type and message header
     * followed by the "#line#col#text" parts under a single column header. "#12#5#bad" prints as
     * "12\t5\tbad"; a non-numeric leading part is printed on its own line first.
     */
    private void printErrorMessages(String modName,StringBuffer buf) {
	Vector errVect = (Vector)MIBParser.errMsgTable.get(modName);

	errVect = (Vector)errVect;
	if(errVect != null) {
	    if(!errVect.isEmpty()) {
		buf.append("\n\n\n==================\n" + modName +
			   "\n==================");
	    }
	    for(int i = 0;i< errVect.size();i+=2) {
		byte errorType = ((Byte)errVect.elementAt(i)).byteValue();
		String value =  (String)errVect.elementAt(i+1);
		MibErrorMessages errMsg = new MibErrorMessages(errorType,value);
		String errMsgStr;
		StringTokenizer st = new StringTokenizer(value,"#");
		errMsgStr = errMsg.getErrorMessage();
		buf.append("\n" + errMsg.getType() + errMsgStr);
		String header = "lineNo\tcolNo\tError";
		while(st.hasMoreTokens()) {
		    String lineNo,colNo,error;
		    lineNo = (String)st.nextToken();
		    if(!isNumber(lineNo)) {
			buf.append("\n" + lineNo);
			lineNo = (String)st.nextToken();
		    }
		    colNo = (String)st.nextToken();
		    error = (String)st.nextToken();
		    if(!header.equals(""))
			buf.append("\n" + header);
		    buf.append("\n"+lineNo+"\t"+colNo+"\t"+error);
		    header = "";
		}
		buf.append("\n-----------------------------------------------------------");
	    }
	}
    }

    /**
     * Under strict levels (either level above 0), every module with a message is unloaded. At the
     * lenient level, only modules with a message whose code is in MIBParser's very critical list
     * are unloaded, compared as unsigned 0 to 255. Removing any module also unloads every module
     * loaded during this call.
     */
    private void removeErrorModules() {
	boolean remMod = false;
	boolean breakFlag = false;

	byte veryCriticalCheck[] = MIBParser.getVeryCriticalChecks();
	Vector errmodVec = getErrorModuleNames();
	for(int i = 0;i < errmodVec.size();i++) {
	    String modName = (String)errmodVec.elementAt(i);
	    Vector modVect = getErrorMessages(modName);
	    if(parsingLevel > 0 || importsParsingLevel > 0) {
		if(!modVect.isEmpty()){
		    removeMibModule(modName);
		    remMod = true;
		}
            }
	    else {
		for(int j = 0;j < modVect.size();j++)
		{
		    MibErrorMessages errMsg = (MibErrorMessages)modVect.elementAt(j);
		    int errValue = errMsg.getErrorNo();
		    byte err = new Integer(errValue).byteValue();
		    for(int k = 0;k< veryCriticalCheck.length;++k) {
			int vc = veryCriticalCheck[k] & 0xff;
			if(vc == errValue) {
			    removeMibModule(modName);
			    remMod = true;
			    breakFlag = true;
			    break;
			}
		    }
		    if(breakFlag == true) {
			breakFlag = false;
			break;
		    }
		}
	    }
	}
        if (remMod) {
	    for(int i = 0;i < loadedModules.size();i++)
		removeMibModule((String)loadedModules.elementAt(i));
        }
    }

    private void removeMibModule(String name) {
	unloadMibModule (name);
    }

    /**
     * Resets this instance's error tables, name cache, import list and OID collection record; the
     * parser's static tables are left to MIBParser.clearAll.
     */
    private void free() {
	errIndexTable = new Hashtable();
	errAugNotEntryTable = new Hashtable();
	errRecrAugEntryTable = new Hashtable();
	errOctetStrSizeTable = new Hashtable();
	errDispHintTable = new Hashtable();
	errNamesTable = new Hashtable();
	errDiffSizeTable = new Hashtable();
	errImpliedTable = new Hashtable();
	errTrapNumTable = new Hashtable();
	modNameDefnTable = new Hashtable();
	impModVect = new Vector();
	collectedModules = new Vector();
    }

    /**
     * Builds one module from the located streams. In direct mode the source is read with
     * loadMibsDirectly; in compiled mode the streams go through loadMibsFromCMI. Imports are then
     * loaded from the same directory and resolved, empty modules pruned, and revision renaming
     * applied. Serialized loading deserializes instead; a file defining no module is rejected.
     */
    synchronized MibModule loadmibmodule(Object[] obj) throws MibException, IOException, FileNotFoundException
    {
	MibModule module = null;
	String name = (String)obj[0];
	String modSource = (String)obj[3];
	endsWithCMI = name.endsWith(".cmi") || name.endsWith(".CMI");
	if(isMultipleRevision())
	    changeModuleName();
	if(!loadFromSerializedMibs || loadDirect) {
	    setFileName(name);
	    String mibDefn[] = getModuleNameDefinitions(name);
	    if(mibDefn != null) {
		if(justParse || loadDirect)
		    module = loadMibsDirectly(obj,mibDefn[0]);
		else
		    module = loadMibsFromCMI(obj); // loads the module
		loadImports(name);
		resolveImports(module.getName(),modSource);	
		removeModules();
		if(isMultipleRevision())
		    return getRevisionModule(module);
	    }
	    else
		throw new MibException(SnmpUtils.getString("Not a valid MIB file")+" : "+ name);
	}
	else {
	    return loadFromSerializedMibs(obj);
	}
	return module;
    }

    /**
     * Reads the name from the right, collecting numeric sub-identifiers until a non-numeric part,
     * which is looked up as a node label. "ifDescr.5" gives ifDescr's numbered OID + ".5". A fully
     * numeric string such as "1.3.6" or ".1.3.6" is passed through unchanged. A sub-identifier
     * above 4294967295 or an unknown label gives null.
     */
    SnmpOID getSnmpOid(String _oid, MibModule mibappobj) {
	String oid = _oid;
	String numOid   = "";
	String lastNode = "";
	boolean prsFlg = true;
	boolean retFlg = true;
	MibNode node = null;
	SnmpOID  snmpOid = null;
	long num = 0;

	while(prsFlg) {
	    int cnt = oid.lastIndexOf(".");
	    lastNode = oid.substring(cnt+1);
	    try {
		num = Long.parseLong(lastNode);
		// Sub-identifiers are unsigned 32-bit values, so anything above 4294967295 aborts with a
		// logged message and a null result.
		if(num > 4294967295L) {
		    printLogMessage(SnmpUtils.getString("The subID") + 
				    " " + 
				    lastNode + 
				    " " +
				    SnmpUtils.getString("exceeds the maximum value 4294967295"), 
				    (byte)2);
		    retFlg = true;
		    node = null;
		    break;
		}
		if(cnt != - 1) oid = oid.substring(0,cnt);
		numOid = "." + lastNode + numOid;
		if(cnt == - 1) {
		    // fully numeric OID: use it as given
		    retFlg = false;
		    break;
		}
	    }
	    catch(NumberFormatException nfe) {
		if (mibappobj !=null) {
		    node = mibappobj.getMibNode(oid);
		}
		else {
		    node = getMibNode(oid);
		}
		if(lastNode.equals("") && cnt == - 1)
		    retFlg = false;
		break;
	    }
	}
	if (node !=null) {
	    numOid = (node.getNumberedOIDString() + numOid);
	}
	else {
	    numOid = null;
	}
	// retFlg false means the input was numeric throughout, so the caller's text is used as it was
	// given.
	if(retFlg != true ) numOid = _oid;
	if (numOid != null) {
	    snmpOid = new SnmpOID(numOid); 
	}			
	return snmpOid;
    }

    /**
     * This API is used to log the performance Log messages.
     * @param label  The string message which tells the operation
     * @param operationType The type of the operation for which the
     * performance is being measured
     * @param timeTaken The Time taken for the operation
     */
    static void performanceLogging(String label, String operationType, long timeTaken){
	loggerImpl = getLoggerImpl();
	if (loggerImpl != null) {
	    int level = loggerImpl.getLogLevel();
	    String msg = loggerImpl.getString(level);
	    StringBuffer sb = new StringBuffer();
	    sb.append("MIBS_PERF ").append(msg).append(" ").append(operationType).append(" ").append(label).append(" time taken: ").append(timeTaken+"");
	    loggerImpl.out(sb.toString(),level);
	}
    }
    

    static void debugLogging(String className, String methodName, String msg){
	loggerImpl = getLoggerImpl();
	if (loggerImpl != null) {
	    int level = loggerImpl.getLogLevel();
	    String tmp = loggerImpl.getString(level);
	    StringBuffer sb = new StringBuffer();
	    sb.append("MIBS_DEBUG ").append(tmp).append(" ").append(methodName).append(" ").append(className).
		append(" ").append(msg);
	    loggerImpl.out(sb.toString(),level);
	}
    }

    /**
     * Requires logging type 3 and a logger level at or above the requested one; isDebugLog
     * requires type 2, so the same logger never enables both.
     */
    static boolean isPerformanceLog(int level) {	
	loggerImpl = getLoggerImpl();
	if ( loggerImpl != null
	     && (loggerImpl.getLoggingType() == 3 && loggerImpl.getLogLevel() >= level ) ){
	    return true;
	}
	return false;
    }

    static boolean isDebugLog(int level) {
	loggerImpl = getLoggerImpl();
	if (loggerImpl != null
		&& (loggerImpl.getLoggingType() == 2 && loggerImpl.getLogLevel() >= level)) {
	    return true;
	}
	return false;
    }

    /**
     * Falls back from the "MIBS" logger to "LLAPI" and then "SNMP"; null means logging is off.
     */
    private static SnmpLoggerImpl getLoggerImpl() {
	SnmpLoggerImpl  loggerImpl = (SnmpLoggerImpl)LogManager.getLogger("MIBS");
	if (loggerImpl == null) {
	    loggerImpl = (SnmpLoggerImpl)LogManager.getLogger("LLAPI");
	}
	if (loggerImpl == null) {
	    loggerImpl = (SnmpLoggerImpl)LogManager.getLogger("SNMP");
	}
	return loggerImpl;
    }
    
    

    /**
     * Tries the name as given and then under each search directory, dropping a leading "./" so the
     * directory prefix replaces it.
     */
    String getExistingFileName(String name) {
	String returnValue = null;
	returnValue = getexistingfilename (name);
	if(returnValue == null && searchPath != null) {
	    int size = searchPathDir.size();
	    for(int i = 0 ; i < size ; i++) {
		String  val = (String) searchPathDir.elementAt(i);
		if(name.startsWith("./"))
		    name = name.substring(2);
		returnValue = getexistingfilename( val + name);
		if(returnValue != null)
		    return returnValue;
	    }
	}
	return returnValue;
    }

    String getexistingfilename (String name) {
	// Relies on extensionName having been built by setExtensionName, which findFile does; entry 0
	// is "", so the bare name is tried first.
	for(int i = 0; i<extensionName.length; i++) {
	    String filePath= name + extensionName[i];
	    if(new File(filePath).exists())
		return filePath;
	}
	return null;
    }

    boolean isEndsWithCMI(String name) {
	return (name.endsWith(".cmi") || name.endsWith(".CMI"));
    }
    
    /**
     * For OBJECT IDENTIFIER nodes whose DEFVAL is a name rather than "{...}", the name is resolved
     * within the module and stored as defOIDStr. Other DEFVALs are trial-converted with the
     * syntax. When check -104 is active, unresolvable names and failed conversions are recorded
     * with "# # #" line and column placeholders.
     */
    void resolveDefOID(MibModule module) {
	String modName = module.getName();
	Enumeration en = module.getDefinedNodes();
	MibNode node;
	String defValStr;
	while(en.hasMoreElements()) {
	    node = (MibNode) en.nextElement();
	    defValStr = node.getDefval();
	    if(defValStr != null && !defValStr.equals("")) {
		LeafSyntax syntax = node.getSyntax();
		if(syntax != null) {
		    if(syntax.getType() == 6) {
			if(!defValStr.startsWith("{")) {
			    MibNode valNode = module.getMibNode(defValStr);
			    if(valNode != null) {
				node.defOIDStr = valNode.getNumberedOIDString();
				module.nodeList.put(node.getLabel(),node);
			    }
			    else {
				if(MIBParser.containsCheck((byte)-104)) {
				    String msg = "# # #Default value \""+defValStr+"\" for the node \""+node+
					"\" contradicts with its syntax '"+syntax+"'";
				    if(errInAppDefvalTable.containsKey(modName)) {
					String tmp = (String)errInAppDefvalTable.get(modName);
					errInAppDefvalTable.remove(modName);
					msg += tmp;
				    }
				    errInAppDefvalTable.put(modName,msg);
				}
			    }
			}
		    }
		    else {
			if(MIBParser.containsCheck((byte)-104)) {
			    try {
			    syntax.createVariable(defValStr);
			    }catch (Exception ex) {
				String msg = "# # #Default value \""+defValStr+"\" for the node \""+node+
					"\" contradicts with its syntax '"+syntax+"'";
				if(errInAppDefvalTable.containsKey(modName)) {
				    String tmp = (String)errInAppDefvalTable.get(modName);
				    errInAppDefvalTable.remove(modName);
				    msg += tmp;
				}
				errInAppDefvalTable.put(modName,msg);
			    }
			}
		    }
		}
	    }
	}
	if(!errInAppDefvalTable.isEmpty()) {
	    putErrorMessages(errInAppDefvalTable,(byte)-104,modName);
	}
    }

    /**
     * Writes a .cmi and .cds for every parser output ("path#module" keys) whose module has no
     * messages. The module name is tried in the working directory and then in the source's
     * directory. Files are written only when missing or when overwriting; written and failed
     * entries leave the parser table, while others stay.
     */
    private void createCMI() throws IOException, MibException, FileNotFoundException {
	Hashtable table = MIBParser.getCmiTable();
	Enumeration en = null;
	String key = null;
	String moduleName = null;
	String defPath = null;
	Vector errModVec = getErrorModuleNames();
	en = table.keys();
	while(en.hasMoreElements()) {
	    key = (String)en.nextElement();
	    StringTokenizer st = new StringTokenizer(key,"#");
	    while(st.hasMoreTokens()) {
		defPath = (String)st.nextToken();
		moduleName = (String)st.nextToken();
	    }
	    if(!errModVec.contains((Object)moduleName)) {
		File f = new File(moduleName+".cmi");
		String fileName = moduleName;
		if(!f.exists()) {
		    if(defPath.indexOf("/") != -1)
			mibFileDir = defPath.substring(0,defPath.lastIndexOf("/")+1);
		    else
			mibFileDir = "./";
		    fileName = mibFileDir + moduleName;
		    f = new File(fileName+".cmi");
		}
		if(!f.exists() || overWrite) {
		    FileOutputStream fis = new FileOutputStream(fileName+".cmi");
		    FileOutputStream fise = new FileOutputStream(fileName+".cds");
		    MIBWriter writer =(MIBWriter)table.get(defPath+"#"+moduleName);
		    writer.setDescFileStream(fise);
		    writer.setFileStream(fis);
		    writer.writeFile();
		    fis.close();
		    fise.close();
		    table.remove(defPath+"#"+moduleName);
		}
	    }
	    else
		table.remove(defPath+"#"+moduleName);
	}
    }

    /**
     * Returns the case-exact spelling of a directory entry that matches the name while ignoring
     * case: "if-mib" becomes "IF-MIB" when that entry exists. Entries with an extension never
     * match.
     */
    private String getCorrectModuleName(String dirName,String modName) {
	File f = new File(dirName);
	if(f.isDirectory()) {
	    String[] children = f.list();
	    for(int i = 0;i<children.length;++i) {
		String name = children[i];
		if(name.equalsIgnoreCase(modName) && !name.equals(modName)) {
		    modName = name;
                    break;
		}
	    }
	}
	return modName;
    }

    /**
     * Registers every node of the module under its numbered OID string, so getMibNode(SnmpOID) can
     * find it.
     */
    private void collectOids(MibModule module) {
	Hashtable table = module.nodeList;
	Enumeration en = table.keys();
	while(en.hasMoreElements()) {
	    String key = (String)en.nextElement();
	    MibNode node = (MibNode)table.get(key);
	    String oidVal  = node.getNumberedOIDString();
	    synchronized(allNodeList) {
		allNodeList.put(oidVal,node);
	    }
	}
    }

    /**
     * Tries an exact match first (returned even without a syntax), then strips trailing
     * sub-identifiers until an ancestor is found. That ancestor counts only if it has a syntax:
     * ".1.3.6.1.2.1.1.1.0" yields the node registered at ".1.3.6.1.2.1.1.1" when it has one, and
     * the result is null otherwise.
     */
    private MibNode getNodeFromNumberedOID(String oidstr) {
	MibNode node = (MibNode)allNodeList.get(oidstr);
	if(node == null) {
	    do {
		int cnt = oidstr.lastIndexOf(".");
		if(cnt == -1) break;
		oidstr = oidstr.substring(0,cnt);
		node = (MibNode)allNodeList.get(oidstr);
		if(node != null) {
		    if(node.syntax == null)
			node = null;
		    break;
		}
		continue;
	    }while(true);
	}
	return node;
    }

    private boolean isNumberedOIDString(String val) {
	val = val.trim();
	// "1.3..." and ".1.3..." count as numbered, while labels such as "sysDescr" or ".iso" do not.
	return (Character.isDigit(val.charAt(0)) || (val.startsWith(".") && Character.isDigit(val.charAt(1))));
    }
    
    /**
     * Copies the symbolic and numbered OID strings of same-named nodes into the module's identity,
     * compliance, notification type, notification group and object group records, so those records
     * agree with the resolved tree.
     */
    private void updateOIDString(MibModule module) {
	Hashtable tab = module.getModIdenTable();
	Enumeration en = tab.keys();
	while(en.hasMoreElements()) {
	    String val = (String)en.nextElement();
	    MibNode node = getMibNode(val);
	    ModuleIdentity moduleI = (ModuleIdentity)tab.get(val);
	    moduleI.OIDString = node.getOIDString();
	    moduleI.numOid = node.getNumberedOIDString();
	}
	tab = module.getModComTable();
	en = tab.keys();
	while(en.hasMoreElements()) {
	    String val = (String)en.nextElement();
	    MibNode node = getMibNode(val);
	    ModuleCompliance modcomp = (ModuleCompliance)tab.get(val);
	    modcomp.OIDString = node.getOIDString();
	    modcomp.numOid = node.getNumberedOIDString();
	}
	tab = module.getNotiTypeTable();
	en = tab.keys();
	while(en.hasMoreElements()) {
	    String val = (String)en.nextElement();
	    MibNode node = getMibNode(val);
	    NotificationType notitype = (NotificationType)tab.get(val);
	    notitype.OIDString = node.getOIDString();
	    notitype.numOid = node.getNumberedOIDString();
	}
	tab = module.getNotiGrpTable();
	en = tab.keys();
	while(en.hasMoreElements()) {
	    String val = (String)en.nextElement();
	    MibNode node = getMibNode(val);
	    NotificationGroup notigrp = (NotificationGroup)tab.get(val);
	    notigrp.OIDString = node.getOIDString();
	    notigrp.numOid = node.getNumberedOIDString();
	}
	tab = module.getObjGrpTable();
	en = tab.keys();
	while(en.hasMoreElements()) {
	    String val = (String)en.nextElement();
	    MibNode node = getMibNode(val);
	    ObjectGroup objgrp = (ObjectGroup)tab.get(val);
	    objgrp.OIDString = node.getOIDString();
	    objgrp.numOid = node.getNumberedOIDString();
	}
    }
}
