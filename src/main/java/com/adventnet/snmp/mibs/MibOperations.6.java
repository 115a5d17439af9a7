package com.adventnet.snmp.mibs;

import com.adventnet.snmp.mibs.mibparser.MIBConstants;
import com.adventnet.snmp.mibs.mibparser.MIBParser;
import com.adventnet.snmp.mibs.mibparser.ParseException;
import com.adventnet.utils.SnmpUtils;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * This class can be used to parse and resolve the imported and base line
 * compliant MIB modules.
 *
 */
public class MibOperations implements Serializable, MIBConstants {

    boolean moduleParsed = false;
    String mibFileName = null;
    String moduleDefinition = null;
    String mibFileDir = null;
    boolean justParse = true;
    boolean overWrite = false;
    boolean overWriteCMI = false;
    boolean loadFromSerializedMibs = false;
    boolean isLoadedFromApplURL = false;
    String cdsFileName = null;
    /**
     * Stays true until a module name is found to differ from its file name. After that, cds names
     * follow the module name.
     */
    boolean moduleFileNameMatch = true;
    Hashtable modules = new Hashtable(5);
    Hashtable globalImports = null;
    boolean canSerialize = false;
    Vector userLabel = null;
    byte[] checks;
    byte[] removedChecks;
    File cmiFile = null;
    boolean endsWithCMI = false;
    ImportResolver resolver;

    /**
     * This method can be used to load the Mib modules from the CMI file
     * (specified by the first argument in the input array)
     * using the input .CDS/.DES file (specified by the third argument), if
     * descriptions are read (for loading the module)
     */
    MibModule loadMibsFromCMI(Object[] inputArray)
            throws MibException, IOException, FileNotFoundException {
        // Input layout: [0] file name, [1] cmi stream, [2] cds stream (may be null when
        // descriptions are not read), [3] expected module name or null.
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
        // The cds stream is closed only when descriptions are read, because index 2 may be null
        // otherwise.
        if (isReadDesc()) {
            cdsFile.close();
        }
        cmiFile.close();
        // A mismatch is reported only when an expected name was given, the parsed module differs
        // from it, and no module is already registered under that name.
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
     * This member is used to store all the table enrties present in a module.
     */
    Hashtable entryTable = new Hashtable();

    /**
     * Hashtable used to store the modules that are not compliant with the
     * defined SEQUENCE.
     */
    Hashtable errDiffSizeTable = new Hashtable();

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
            // Keys have the form "module#node". The loop reads two tokens per pass, so the last
            // pair wins, and a key with an odd number of tokens throws NoSuchElementException.
            StringTokenizer st = new StringTokenizer(key, "#");
            while (st.hasMoreTokens()) {
                mod = st.nextToken();
                node = st.nextToken();
            }
            MibModule mib = getMibModule(mod);
            if (mib != null) {
                // The node found here is the table, and its first child is taken as the entry. If
                // the node is absent or has no children, entryName keeps the label from the
                // previous key.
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
                // The value holds triples of (SEQUENCE name, line, column). Only the last triple
                // is kept, and it supplies the position used in every message for this key.
                for (int s = 0; s < seqDeatils.size(); s += 3) {
                    seqName = (String) seqDeatils.elementAt(s);
                    seqLine = ((Integer) seqDeatils.elementAt(s + 1))
                            .intValue();
                    seqCol = ((Integer) seqDeatils.elementAt(s + 2)).intValue();
                }
                // When the module has no seqList, seqElements and seqTypes keep the values from
                // the previous key, because they are declared outside the loop.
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
                    // Messages use the form "#line#col#text", and each new one is placed before
                    // the ones already stored for the module, so the newest comes first. For
                    // example, an old "#3#1#A" plus a new "#9#5#B" is stored as "#9#5#B#3#1#A".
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
                    for (int i = 0; i < entryColumnsSize; i++) {
                        MibNode colNode = (MibNode) entryColumns.elementAt(i);
                        String st1 = colNode.getSyntax().toString();
                        for (int j = 0; j < sequenceSize; j++) {
                            if ((colNode.getLabel())
                                    .equals((String) seqElements
                                            .elementAt(j))) {
                                String st2 = (String) seqTypes.elementAt(j);
                                if (!(st1.equals(st2))) {
                                    // Gauge/Gauge32, Counter/Counter32 and INTEGER/Integer32 count
                                    // as the same type, so these pairs never produce a syntax
                                    // message.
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
            // Each processed key is removed, which leaves entryTable empty after a full pass.
            // Hashtable enumerations are not fail-fast, so removing the current key during the
            // walk does not throw.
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
        // Returns the trimmed name, or null for a null or blank name.
        if ((fileName != null) && ((file = fileName.trim()) != null)
                && (!file.equals(""))) {
            // Only all-lower or all-upper extensions are matched. A ".cmi" name is rejected while
            // parsing or when the cmi is being rewritten, and a ".cds" name is rejected while
            // loading.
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
        // mibFileDir keeps everything up to and including the last '/', so "mibs/A-MIB" gives
        // "mibs/". A name with no '/' gives "", and imports are then looked up by bare module
        // name.
        mibFileDir = fileName.substring(0, (fileName.lastIndexOf("/") + 1));
        if (globalImports != null) {
            Enumeration globalNames = (globalImports.keys());
            while (globalNames.hasMoreElements()) {
                String name = (String) globalNames.nextElement();
                try {
                    // Only imports that are neither loaded nor already held as global imports are
                    // fetched, so a module named twice is loaded once.
                    if ((modules.get(name) == null)
                        && (getModuleFromGlobalImports(name) == null)) {
                        if (mibFileDir.indexOf(" ") != -1) {
                            // A directory containing a space is wrapped in quotes. The "&#$*@"
                            // suffix tells getFileName to treat the rest as a module name to look
                            // up.
                            loadModules("\"" + mibFileDir + name + "\"&#$*@");
                        } else {
                            loadModules(mibFileDir + name + "&#$*@");
                        }
                    }
                } catch (FileNotFoundException fne) {
                    // On failure the pending imports are dropped and the error is rethrown with
                    // the same type. The "IMPORTS failed:" prefix is added only once, even when
                    // the failure comes from a nested import.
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
        // Each global import is resolved on its own and followed by a general pass. With no
        // definition given, one more pass resolves the definition's own nodes. Nothing here,
        // including logging, runs when globalImports is null.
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
                // Failures in the augmentation check are ignored, so they never undo the
                // resolution above.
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
        // Two five-character suffixes mark the name. "@*$#&" is only stripped. "&#$*@" is
        // stripped, and the rest is then tried as a module name through findFileName. A name with
        // neither suffix is a top-level request: it enables serialization and starts a fresh
        // globalImports.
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
        // Quotes are removed after the suffix, because loadImports places the closing quote before
        // the suffix. For example, "\"C:\\my mibs\\A-MIB\"&#$*@" becomes "C:/my mibs/A-MIB" if the
        // module name lookup finds nothing.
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
            // Class.getResource resolves a name without a leading '/' against this class's
            // package.
            mibFile = getClass().getResource(fileName);
        } catch (Exception e) { // ignoring errors
        }
        if (mibFile == null) { // not in classpath
            // The bare Exception signals "not in classpath" to the caller. The name in index 0 is
            // replaced by the resource URL.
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
        // Only "http" goes through validateUrl, so every other protocol, including https, is
        // opened directly.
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
        // A null or empty entry table means there is nothing to check.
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
        // FileInputStream throws FileNotFoundException when the file is missing.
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
            // getClassLoader() returns null for classes loaded by the bootstrap loader. The
            // resulting NullPointerException falls back to the system class loader.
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
        // The last three characters, taken as "cmi", are replaced by "cds", so ".../A-MIB.cmi"
        // gives ".../A-MIB.cds".
        String desFileName = mib.toString().substring(0,
                (mib.toString().length() - 3))
                + "cds";
        inputs[2] = getClass().getResource(desFileName).openStream();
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
            // Fallback when no cmi has the file's name: read the module name from the source and
            // look for that module's cmi. Finding it records that the file and module names
            // differ.
            moduleDefinition = mibFileDir + getModuleNameDefinition(url.toString());
            cmiURL = getClass().getResource(moduleDefinition + ".cmi");
            if (cmiURL != null) {
                moduleFileNameMatch = false;
            }
        }
        // Index 1 receives the cmi stream, and index 2 receives the cds stream only when
        // descriptions are read.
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
        // The parsed module is read back from "./tmp" under its module name, relative to the
        // working directory. The cds stream stays null when descriptions are not read.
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
        // When no cmi matches the file name, the module name is read from the source, and the cmi
        // is looked up as mibFileDir plus that module name.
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
        // The order of precedence is: an existing cmi unless overWrite is set, then parsing an
        // existing source file, then an existing cmi even with overWrite set, and otherwise
        // FileNotFoundException. A name ending in ".cmi" is never parsed.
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
                // After parsing, the cds name comes from the module name, not from the file name,
                // and the moduleParsed flag keeps the branch below from replacing it.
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
                        // A ".cmi" suffix (4 characters) is swapped for ".cds", so
                        // "mibs/A-MIB.cmi" gives "mibs/A-MIB.cds". Without the suffix, ".cds" is
                        // appended.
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
                // The same bootstrap-loader fallback applies to each classloader lookup in this
                // method.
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
        // mibFileDir is set from the resource name, so later imports are looked up beside this
        // module.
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
                // Here only the three letters "cmi" are replaced and the dot is kept, so
                // "mibs/A-MIB.cmi" gives "mibs/A-MIB.cds".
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
            // A missing description resource is an error only when descriptions are read.
            // Otherwise index 2 is left null.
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
}
