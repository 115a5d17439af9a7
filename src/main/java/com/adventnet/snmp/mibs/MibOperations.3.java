package com.adventnet.snmp.mibs;

import com.adventnet.snmp.mibs.mibparser.MIBConstants;
import com.adventnet.snmp.mibs.mibparser.MIBParser;
import com.adventnet.snmp.snmp2.SnmpOID;
import com.adventnet.utils.SnmpUtils;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.Serializable;
import java.net.HttpURLConnection;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * The <code>MibOperations</code> class implements a super set of
 * MIB-related functionality such as object identifier traversal,
 * loading of MIBs and other functionalities. Return values for most
 * methods in this class are defined in either
 * MibModule or MibNode classes.
 * @see MibModule
 * @see MibNode
 */
public class MibOperations implements Serializable, MIBConstants {
    static int allowedLevel = 2;
    static boolean errMsg = false;

    boolean extFlag = false;
    boolean isDescRead = true;
    boolean showImportedIndex = false;
    boolean displayHintFlag = false;
    String extensionNames = "mib,txt,my,MIB";
    String multipleRevision = "";
    Vector userLabel = null;
    Vector standardNodes = null;
    Vector revisionFileNames = new Vector();
    Vector moduleNameVector = null;
    String[] extensionName = null;
    Hashtable modNameDefnTable = new Hashtable();
    byte parsingLevel = (byte) 0;
    byte importsParsingLevel = (byte) 0;

    Hashtable genericTcList = new Hashtable(10);
    /**
     * Keyed by module name. Hashtable enumeration order is unspecified, so a search that stops at
     * the first matching module can pick a different module when several define the same thing.
     */
    Hashtable modules = new Hashtable(5);
    Hashtable errTrapNumTable = new Hashtable();

    byte[] removedChecks;

    MibParserConstants mibParserConstants = null;
    private boolean ignoreSpecificControlCodes = true;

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
            // Each module gives its own closest match; the loop keeps the best one across modules.
            tmp = ((MibModule) e.nextElement()).getNearestNode(intId);

            if (tmp == null) {
                continue;
            }

            int newSize = tmp.getOID().length;

            // A match that covers the whole requested OID, or any node with a syntax, ends the
            // search at once, even if a later module would match deeper. Otherwise the longest
            // prefix wins: for a nine-part OID, a seven-part node without syntax is kept until
            // some module returns an eight-part one.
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

                // A null enterpriseOID matches nothing, so the result is then null.
                if (enterpriseOID != null) {
                    String gTrapOID = enterpriseOID.toString();
                    String oid = trap.getEnterprise().toString();
                    int value = trap.getValue();

                    if (gTrapOID.equals(oid)) {
                        // For the generic trap enterprise the trap value is compared with
                        // genericType, and specificType is ignored.
                        if (oid.equals(".1.3.6.1.2.1.11")) {
                            if (value == genericType) {
                                ret = trap;

                                // The break leaves only this module's trap list; the remaining
                                // modules are still searched, and a later match replaces ret.
                                break;
                            }
                            else {
                                continue;
                            }
                        }

                        // Any other enterprise matches only for enterprise-specific traps (generic
                        // type 6) whose value equals specificType.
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

        // sNMPoid must not be null. The match compares the dotted string forms of both OIDs.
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

                // A locally defined node ends the search. An imported one is kept only until the
                // next module is asked, so without a local definition the result is whatever the
                // last enumerated module returned, possibly null.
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

            // "IMPLIED ifIndex" loses the seven-character keyword, and the rest is trimmed below.
            if (name.startsWith("IMPLIED")) {
                name = name.substring(7);
            }

            // An unknown name adds null, so the result stays aligned with names.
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
            // Spaces, commas, tabs and line breaks all separate names: "a, b" gives two names.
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
        LeafSyntax syntax = (LeafSyntax) genericTcList.get(name);

        // Textual conventions in genericTcList take precedence over module definitions; among
        // modules, the first one enumerated wins.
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
        // module must not be null. Returns true only when a module was loaded under its name.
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
            // Revision file names are dropped only for modules that were actually loaded.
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

        // Hashtable key enumerations are not fail-fast, so removing entries inside this loop does
        // not throw.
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

        // A null or empty value list gives null, not an empty string.
        if ((indexValues != null) && !indexValues.isEmpty()) {
            // The buffer holds at most 127 sub-identifiers across all index values together; a
            // longer encoding throws ArrayIndexOutOfBoundsException.
            int[] val = new int[127];
            int ival = 0;
            String temp = "";
            String impNode = "";
            boolean isImplied = false;
            // Values and nodes are paired by position and the loop runs over indexNodes, so
            // indexValues needs at least as many entries. Every node needs a parent, because
            // getParent() is dereferenced below.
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

                // Only the node named as the parent's implied index is encoded without a length
                // prefix.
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

                        // Addresses have a fixed length, so they never get a length prefix.
                        isImplied = true;
                    }

                    if ((type == 64) || (type == 6)) {
                        StringTokenizer tokens = new StringTokenizer(temp, ".");
                        int noOfTokens = tokens.countTokens();

                        // A non-implied dotted value is prefixed with its component count: "1.3.6"
                        // becomes 3.1.3.6.
                        if (!isImplied) {
                            val[ival++] = noOfTokens;
                        }

                        for (int i = 0; i < noOfTokens; i++) {
                            // Each component is parsed as a Long and narrowed to int, so values
                            // above 2147483647 wrap: "4294967295" becomes -1. A non-numeric
                            // component throws NumberFormatException.
                            long intVal = new Long(tokens.nextToken()).intValue();
                            val[ival++] = (int) intVal;
                        }
                    }

                    if (type == 4) {
                        // The bytes come from the platform default charset and each is taken
                        // unsigned, so "ab" becomes 2.97.98, or 97.98 when implied.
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
                    // Any other type is a single sub-identifier, narrowed to int the same way.
                    int intVal = new Long(temp).intValue();
                    val[ival++] = intVal;
                }
            }

            ret = "";

            for (int index = 0; index < ival; index++) {
                ret += (new Integer(val[index])).toString() + ".";
            }

            // Drops the trailing dot left by the joining loop.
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
        // An empty string means no revision was chosen.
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

        // Results are cached per file name. The cached array itself is returned, so a caller that
        // changes it alters later results. Null results are never cached, so such files are read
        // again on every call.
        String[] moduleName = (String[]) modNameDefnTable.get(filename);

        if (moduleName != null) {
            return moduleName;
        }

        String defnName = getModuleNameDefinition(filename, true);
        // moduleNameVector is read right after this call, so the call must leave it set.
        int size = moduleNameVector.size();

        // The vector's names take precedence; the single definition name is used only when the
        // vector is empty.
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

                // Strips the trailing " ,": "A ,B ," becomes "A ,B".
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
        // removedChecks reflects only the level passed in the most recent call.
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
        // MIBParser.errMsgTable is static, so this lists modules parsed by any instance.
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
        // This is the same static table. An unknown module gives an empty vector, never null.
        Vector errMsg = (Vector) MIBParser.errMsgTable.get(modName);

        if (errMsg != null) {
            int size = errMsg.size();

            // Each even position must hold a Byte code, and the next position its String message.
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
                // Each token is read as hex and cut to its low eight bits: "1FF" gives 0xFF.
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

                // Each trap takes five consecutive entries: name, start line, end line, enterprise
                // and trap number.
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
                        // Gives, for example, "#12#15#The trap 'x' has invalid trap number : 7".
                        String errMsg = ("#" + startingLine) + "#" + endingLine +
                            "#" + "The trap '" + trapNotName +
                            "' has invalid trap number : " + genTemp;

                        if (errTrapNumTable.containsKey(filename)) {
                            String previousMsg = (String) errTrapNumTable.get(filename);
                            errTrapNumTable.remove(filename);
                            // New messages go in front of earlier ones for the same file, so a
                            // file's messages end up in reverse order.
                            errMsg = errMsg + previousMsg;
                        }

                        errTrapNumTable.put(filename, errMsg);
                    }
                }

                // Removing the current key while enumerating is allowed, because Hashtable
                // enumerations are not fail-fast.
                trapNotificationHash.remove(filename);
            }
        }
    }

    private void setExtensionName() {
        // Built only once. Later changes to extensionNames are ignored while extFlag stays true.
        if (extFlag == false) {
            StringTokenizer st = new StringTokenizer(extensionNames, ",.", false);
            extensionName = new String[st.countTokens() + 1];
            // The empty first entry puts the bare name first; the default list gives "", ".mib",
            // ".txt", ".my", ".MIB".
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
        // errMsg is static, so this switches debug output for every instance.
        errMsg = enable;
    }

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
            // getMibNode searches all loaded modules and prefers a locally defined node, so the
            // augmented row must already be loaded.
            node.augmentNode = getMibNode(node.augmentStr);
            // This throws if the augmented node was not found. The index names are shared, not
            // copied: both nodes then hold the same Vector.
            node.indexNames = node.augmentNode.indexNames;
        }
    }

    private String getModuleNameFromPath(String mibFileName) {
        // Backslashes become slashes so both path styles split the same way:
        // "C:\mibs\RFC1213-MIB.cmi" gives "RFC1213-MIB".
        String moduleName = mibFileName.replace('\\', '/');
        int code = moduleName.lastIndexOf("/");
        // ".CMI" is looked for only when there is no ".cmi"; mixed-case extensions are kept.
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
                // Both markers are five characters long.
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
        // getResponseCode may open the connection and block. Any status other than 200, including
        // a redirect, gives false.
        if (connection.getResponseCode() == HttpURLConnection.HTTP_OK) {
            return true;
        }

        return false;
    }

    static void debugPrint(String message, int debugLevel) {
        // Prints only when errMsg is on and the level is at least allowedLevel, which starts at 2.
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

        // Also null when SnmpOID cannot turn the string into numbers.
        if (oidd.toValue() == null) {
            return null;
        }

        return oidd;
    }
}
