package com.adventnet.snmp.mibs;

import com.adventnet.snmp.mibs.mibparser.MIBConstants;
import com.adventnet.snmp.mibs.mibparser.MIBParser;
import com.adventnet.snmp.mibs.mibparser.ParseException;
import com.adventnet.snmp.mibs.mibparser.SyntaxOID;
import com.adventnet.snmp.mibs.mibparser.SyntaxSequence;
import com.adventnet.snmp.mibs.mibparser.SyntaxTextualConvention;
import com.adventnet.snmp.mibs.mibparser.SyntaxTrapType;
import com.adventnet.snmp.snmp2.SnmpOID;
import com.adventnet.utils.SnmpUtils;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;
import java.io.UTFDataFormatException;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * MibModule holds one loaded MIB module. It is built either from a compiled
 * (binary) MIB or by parsing a MIB file in human readable (ASCII) form with
 * the MIBParser.
 * 
 * @see MibNode
 * @see MibTrap
 * @see AgentCapabilities
 * @see Sequence
 * @see MIBParser
 * @see MibOperations
 */
public class MibModule implements MIBConstants, Serializable {

    private static final long serialVersionUID = 919552222452976742L;
    Vector augList = new Vector();
    /**
     * Vector of MIB components.
     */
    Vector moduleComps = new Vector();

    /**
     * To identify if the loaded MIB is version 2 or not.
     * @see getMibVersion()
     */
    boolean isVersion2Mib = false;

    /**
     * Name of the MibModule.
     * @see getName()
     */
    String name = null;

    /**
     * The Root MibNode.
     */
    MibNode root = null;

    /**
     * To store the MibNode's added to this MibModule.
     */
    Hashtable nodeList = new Hashtable(50);

    /**
     * To store the user-defined Trap's in this MibModule.
     */
    Hashtable trapList = new Hashtable(1);

    /**
     * Reference to the MibOperations instance.
     */
    MibOperations mibOps = null;

    /**
     * To store the user-defined Notification's in this MibModule.
     */
    Hashtable notificationList = new Hashtable(1);

    /**
     * To store the user-defined NotificationType's in this MibModule.
     */
    Hashtable notificationTypeList = new Hashtable(1);

    /**
     * To store the user-defined NotificationGroup's in this MibModule.
     */
    Hashtable notificationGroupList = new Hashtable(1);

    /**
     * To store the user-defined ObjectGroup's in this MibModule.
     */
    Hashtable objectGroupList = new Hashtable(1);

    Hashtable moduleIdentityList = new Hashtable(1);

    Hashtable modComList = new Hashtable(1);

    /**
     * the user-defined ModuleIdentity in this MibModule.
     * @see getMibModuleIdentity()
     * @see getModuleIdentity()
     */
    MibNode moduleIdentity = null;

    /**
     * the user-defined AgentCapabilitites in this MibModule.
     */
    MibNode agentCapabilitiesNode = null;

    /**
     * the user-defined AgentCapabilitites in this MibModule in 
     * AgentCapabilities class format.
     * @see getDefinedAgentCapabilities()
     * @see getAgentCapabilities()
     */
    Vector agentCapVect = new Vector();

    /**
     * pre-module comments.
     * @see getPreModuleComments()
     */
    String preModuleComments = "";

    /**
     * the user-defined ModuleCompliance in this MibModule.
     * @see getDefinedModuleCompliances()
     * @see getModuleCompliance()
     */
    Vector moduleCompliance = new Vector();

    /**
     * String representation of all the modules from which this module imports values.
     */
    String importedModules = "";

    /**
     * Vector of all the ImportsClass instances. 
     */
    Vector importsVector = new Vector();

    Vector vectorOID = new Vector();

    Vector stc = new Vector();

    /**
     * Vector containing all the root nodes of the MIB tree created.
     */
    Vector rootNodes = new Vector();

    Vector oidVector = new Vector();

    /**
     * Hashtable containing all the imports related information,
     * keyed by the name of the module imported from.
     */
    Hashtable imports = new Hashtable(1);

    /**
     * String representation of the Imports section in the MIB.
     */
    String importsString = null;

    /**
     * Names of the modules used by the current module, read from the
     * compiled MIB.
     */
    String mibModules = null;

    /**
     * The line number of the line currently being read.
     * This is used for getting an approximate location of where the 
     * corruption in the MIB is if any.
     */
    private int line = 1;

    /**
     * Hashtable to store key-value pairs of the sequence ,
     * with key being the name of the sequence and value being the Sequence.
     */
    Hashtable seqList = new Hashtable(1);

    /**
     * Imported MibNode instances which are not resolved yet, keyed by label.
     */
    Hashtable unResolvedNodes = new Hashtable(1);

    /**
     *  Hashtable containing details about the unresolved TC values.
     */
    Hashtable unResolvedTCList = new Hashtable(1);

    /**
     * Hashtable containing details of TC values.
     * The LeafSyntax (TC) instances are stored with the MibTC name as the key.
     * @see getMibTC(String)
     * @see getDefinedTCs()
     */
    Hashtable tcList = new Hashtable(2);

    /**
     * MibTCs for standard TCs that this module uses but does not define, keyed by TC name; see
     * getNonDefinedStdTC.
     */
    Hashtable nonDefnStdTCs = new Hashtable(2);

    /**
     * Vector containing imported table column and table entry nodes.
     */
    Vector impVect = new Vector();
    String filename;
    /**
     * The compiled constructor sets these for reading and clears them afterwards.
     */
    DataInputStream inp;
    DataInputStream descInp;

    MibModule() {

    }

    /**
     * This is used when a MIB is to be loaded from a human readable form
     * (either ASCII file or URL) as opposed to compiled (binary) format.
     */
    MibModule(InputStream ip, MibOperations ap, String fname) throws IOException,
            MibException {

        // Parses one module from ip, then readFromHashtables turns the parser's tables into this
        // module. ip is closed when parsing or reading fails.
        this.mibOps = ap;
        boolean Multiple = false;
        try {
            MIBParser.parseMibModule(ip, /* address of the input stream */
            mibOps.userLabel,
            mibOps, mibOps.checks, /* set of defined checks to be done */
            mibOps.removedChecks, /* set of removed checks */
            fname);
        } catch (ParseException e) {
            ip.close();
            mibOps.globalImports = null;
            throw new MibException(SnmpUtils.getString("Could not parse the file")+" "+ mibOps.mibFileName+". "+e.getMessage());
        }

        try {
            readFromHashtables();
        } catch (MibException e) {

            mibOps.globalImports = null;
            MIBParser.free();

            ip.close();
            throw new MibException(e.getMessage());
        }

        // The parser's tables are released only after readFromHashtables has copied from them.
        MIBParser.free();

        if (isResolved())
            mibOps.registerModule(this);

        // checks are made to see whether the given opened InputStream contains more than one module
        while (MIBParser.containsMultipleModules()) {
            // Each further module in the same stream is built by a nested constructor call, which
            // registers itself when resolved and closes ip when done.
            MibModule secondary = new MibModule(ip, mibOps, mibOps.mibFileName);

            secondary.filename = mibOps.mibFileName;
            Multiple = true;
        }

        ip.close();

        /* If read from a file with multiple MIB modules ,instances of other 
         MIBs already loaded may have become fully resolved by now. */

        if (Multiple) {
            mibOps.resolver.performResolution();
        }
    }

    /**
     * This constructor is used to create a dummy MibModule which contains 
     * most of the fields initialized to default and containing null values.
     */
    MibModule(String fname) {
    }

    /**
     * This constructor is used when a MIB is loaded from compiled (binary) format. 
     * The data is read in the same order in which it was written when the
     * MIB was compiled.
     */
    MibModule(String filename, DataInputStream ip, DataInputStream descInp, MibOperations ap)
        throws IOException, MibException {

        // Reads one compiled module from ip and, when descriptions are read, from descInp. name is
        // taken from the filename argument. After registering, every module listed in mibModules
        // that is neither loaded nor in the global imports is loaded too.
        this.inp = ip;
        this.descInp = descInp;
        this.mibOps = ap;
        this.name = filename;

        try {
            readFile();
        } catch (MibException me) {
            mibOps.globalImports = null;
            ip.close();
            if (mibOps.isReadDesc()) {
                descInp.close();
            }
            this.inp = null;
            this.descInp = null;
            throw new MibException(me.getMessage());
        }
        ip.close();
        if (mibOps.isReadDesc()) {
            descInp.close();
        }
        // The streams are dropped once read. A DataInputStream left in a field would make
        // serializing this module fail with NotSerializableException.
        this.inp = null;
        this.descInp = null;

        if (isResolved())
            mibOps.registerModule(this);

        String mibModuleNames = mibModules;
        // load the modules used by this module which are not loaded yet
        if (mibModuleNames != null && !mibModuleNames.trim().equals("")) {
            // mibModules is split on spaces, brackets and commas, so "[A-MIB, B-MIB]" yields A-MIB
            // and B-MIB.
            StringTokenizer tok = new StringTokenizer(mibModuleNames, " [],");
            while (tok.hasMoreTokens()) {
                String key = tok.nextToken();
                if (mibOps.modules.get(key) == null) {
                    if (mibOps.getModuleFromGlobalImports(key) == null) {
                        String mibFile = mibOps.mibFileDir + key + ".cmi&#$*@";
                        FileInputStream input = null;
                        FileInputStream descInput = null;
                        // When loaded from an application URL, the compiled files are taken from
                        // ./tmp, with the .cds file read only when descriptions are read. The
                        // loaded module is registered if it is resolved.
                        if (mibOps.isLoadedFromApplURL) {
                            // the compiled files are read from the "tmp" sub-directory
                            String curr = "." + File.separator + "tmp" + File.separator;
                            input = new FileInputStream(curr
                                            + key + ".cmi");
                            if (mibOps.isReadDesc()) {
                                descInput = new FileInputStream(
                                                curr + key + ".cds");
                            }
                            MibModule m = mibOps.loadModule(input, descInput, "");
                            if (m != null) {
                                if (m.isResolved()) {
                                    mibOps.registerModule(m);
                                }
                                m.filename = mibOps.mibFileName;
                            }
                            input.close();
                            if (descInput != null) {
                                descInput.close();
                            }
                        } else {
                            // Otherwise the path goes to loadMibModules, wrapped in double quotes
                            // when mibFileDir contains a space.
                            if (mibOps.mibFileDir.indexOf(" ") != -1) {
                                mibFile = "\"" + mibFile + "\"";
                            }
                            mibOps.loadMibModules(mibFile);
                        }
                    }
                }
            }
        }
    }

    /**
     * Returns true if this module's MIB is an SMI version 2 MIB and
     * false otherwise.	 
     * @return smiVersion2	indicates if this MIB is v2 or not.
     */
    public boolean getMibVersion() {
        return isVersion2Mib;
    }

    /**
     * Returns the Name of this Module.
     * @return name		Name of the module
     */
    public String getName() {
        return name;
    }

    /**
     * Returns the Name of this Module.
     * @return name         Name of the module
     */
    public String toString() {
        return name;
    }

    /**
     * Gets the root node for this mib, if any.
     * 
     * @return MibNode		Root node of this module.
     * @see getCurrentRoot()
     */
    public MibNode getRootNode() {
        // root is cached after the first successful lookup. A failure is printed, and the cached
        // value, possibly null, is returned.
        try {
            if (root == null)
                root = getCurrentRoot();
            if (MibOperations.errMsg) {
                if (root == null)
                    MibOperations.printLogMessage(SnmpUtils.getString("No Root node is available"),2);
                else
                    MibOperations.printLogMessage(SnmpUtils.getString("Root node is")+" "
                            + root.getLabel() + "\n" + root.toTagString(),2);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return root;
    }

    public Vector getRootNodes() {
        return getRoots();
    }

    /**
     * Returns a collection of the user-defined TRAPS ( old version of traps )
     * in this MIB.
     * @see getMibTrap(String)
     */
    public Enumeration getDefinedTraps() {
        return trapList.elements();
    }

    /**
     * Returns a MibTrap object with specified name.
     */
    public MibTrap getMibTrap(String Name) {
        return ((MibTrap) trapList.get(Name));
    }

    /**
     * Returns a collection of the user-defined notifications.
     * @see getMibNotification(String)
     */
    public Enumeration getDefinedNotifications() {
        return notificationList.elements();
    }

    /**
     * Returns the MibNode object (notification) with specified name.
     */
    public MibNode getMibNotification(String Name) {
        return ((MibNode) notificationList.get(Name));
    }

    /**
     * Returns a collection of the user-defined Nodes in this MIB file.
     */
    public Enumeration getDefinedNodes() {
        return nodeList.elements();
    }

    /**
     * Returns the name of the file which contains the definitions of this module
     * either source ( ASCII ) file or compiled file.
     * @see getFilename()
     */
    public String getFileName() {
        // Throws NullPointerException while filename is unset.
        return filename.replace('/', File.separatorChar);
    }

    /**
     * Returns the name of the file which contains the definitions of this module
     * either source file or compiled file.
     * @see getFileName()
     */
    public String getFilename() {
        return filename;
    }

    /**
     * Returns the MIB Module Identity for the MIB Module	
     * This object will return null for SMIv1 MIBs.
     */

    public MibNode getModuleIdentity()
    {
        return moduleIdentity;
    }

    String getPreModuleComments() {
        return preModuleComments;
    }

    /**
     * Return the agent capabilities node defined in a MIB Module.
     *
     */
    public MibNode getAgentCapabilities() {
        return agentCapabilitiesNode;
    }

    /**
     * Return all the loaded AgentCapabilities objects defined in a MIB Module.
     * @see getAgentCapabilities(String)
     */
    public Enumeration getDefinedAgentCapabilities() {
        return agentCapVect.elements();
    }

    /**
     * Return the AgentCapabilities object from this MibModule instance that has
     * the provided name.
     * @see getAgentCapabilities()
     */
    public AgentCapabilities getAgentCapabilities(String name) {
        // Linear search; the first name match wins.
        for (int i = 0; i < agentCapVect.size(); i++) {
            AgentCapabilities agentCaps =
                    (AgentCapabilities) agentCapVect.elementAt(i);
            if (agentCaps.getName().equals(name))
                return agentCaps;
        }
        return null;
    }

    /**
     * Return all the loaded ModuleCompliance objects defined in a MIB Module.
     * @see getModuleCompliance(String)
     */
    public Enumeration getDefinedModuleCompliances() {
        return moduleCompliance.elements();
    }

    /**
     * Return the ModuleCompliance object from this MibModule instance that has
     * the provided name.
     * @see getModuleCompliance()
     */
    public ModuleCompliance getModuleCompliance(String name) {
        for (int i = 0; i < moduleCompliance.size(); i++) {
            ModuleCompliance comp =
                    (ModuleCompliance) moduleCompliance.elementAt(i);
            if (comp.getName().equals(name))
                return comp;
        }
        return null;
    }

    /**
     * This method removes the syntax information of the MibNode instances 
     * which have the names of the ModuleCompliance objects.
     */
    void removeModuleComplianceSyntax() {
        for (int i = 0; i < moduleCompliance.size(); i++) {
            String mComplianceName =
                    ((ModuleCompliance) moduleCompliance.elementAt(i)).toString();
            MibNode mCompNode = (MibNode) nodeList.get(mComplianceName);
            if (mCompNode != null) {
                mCompNode.syntax = null;
                nodeList.put(mComplianceName, mCompNode);
            }
        }
    }

    public String getImportedModules() {
        return importedModules;
    }

    /**
     * Builds the imports, TCs, traps, sequences and the oid tree of this
     * module from the hashtables filled by the MIBParser.
     **/
    void readFromHashtables() throws MibException, IOException {

        // Fetch hashtables from MIBParser

        Hashtable iOidTable = MIBParser.getImportedOidTable();
        Hashtable iTCTable = MIBParser.getImportedTCTable();
        Hashtable oidTable = MIBParser.getOIDTable();
        Hashtable tcTable = MIBParser.getTCTable();
        Hashtable trapTable = MIBParser.getTrapTable();
        Hashtable seqTable = MIBParser.getSequenceTable();
        Hashtable usedStandardTC = MIBParser.getUsedStdTCs();

        // get Module's name and comments
        name = MIBParser.moduleName;

        preModuleComments = MIBParser.preModuleComments;

        importsString = MIBParser.getImportAsInMIB();
        // OIDs collects the tops of the trees to build: iso, ccitt and joint-iso-ccitt when the
        // parser has them, plus every imported OID.
        Hashtable OIDs = new Hashtable(10);

        SyntaxOID iso = (SyntaxOID) oidTable.get("iso"); 
        SyntaxOID ccitt = (SyntaxOID) oidTable.get("ccitt"); 
        SyntaxOID jointiso = (SyntaxOID) oidTable.get("joint-iso-ccitt"); 

        if (iso != null) 
            OIDs.put("iso", iso); 

        if (ccitt != null) 
            OIDs.put("ccitt", ccitt); 

        if (jointiso != null) 
            OIDs.put("joint-iso-ccitt", jointiso); 

        // Fill the imports with the imported Oids
        Enumeration e = iOidTable.keys();
        while (e.hasMoreElements()) {
            String moduleName = (String) e.nextElement();
            ImportsClass impHashtable = getImportsClass(moduleName);
            Enumeration enum1 = ((Vector) iOidTable.get(moduleName)).elements();
            while (enum1.hasMoreElements()) {
                SyntaxOID notimport = (SyntaxOID) enum1.nextElement();
                ImportOid oids = new ImportOid(notimport.getName());
                // Imported OIDs with the same name from two modules share one key here; the later
                // one wins.
                OIDs.put(notimport.getName(), notimport);
                Enumeration enum2 = notimport.childOIDList.elements();
                while (enum2.hasMoreElements()) {
                    SyntaxOID importNode = (SyntaxOID) enum2.nextElement();
                    oids.addChild(importNode.getName());
                }
                impHashtable.addOidElement(oids);
            }

        }

        // Fill the imports with the imported TCs
        e = iTCTable.keys();
        while (e.hasMoreElements()) {
            String moduleName = (String) e.nextElement();
            ImportsClass impHashtable = getImportsClass(moduleName);
            Enumeration enum1 = ((Vector) iTCTable.get(moduleName)).elements();
            while (enum1.hasMoreElements()) {
                SyntaxTextualConvention textual =
                        (SyntaxTextualConvention) enum1.nextElement();
                if (textual != null) {
                    impHashtable.addTCElement(textual.getName());
                }
            }

        }

        // Create MibTC entries
        e = tcTable.keys();
        while (e.hasMoreElements()) {
            String key = (String) e.nextElement();
            SyntaxTextualConvention textual =
                    (SyntaxTextualConvention) tcTable.get(key);
            MibTC tc = new MibTC();
            tc.readElements(textual, this);
            tcList.put(tc.getName(), tc);

        }

        // Create MibTC entries for the standard TCs used
        e = usedStandardTC.keys();
        while (e.hasMoreElements()) {
            String key = (String) e.nextElement();
            SyntaxTextualConvention textual =
                    (SyntaxTextualConvention) usedStandardTC.get(key);
            MibTC tc = new MibTC();
            tc.readElements(textual, this);
            nonDefnStdTCs.put(tc.getName(), tc);

        }

        e = trapTable.keys();
        while (e.hasMoreElements()) {
            String key = (String) e.nextElement();
            SyntaxTrapType trapEntry = (SyntaxTrapType) trapTable.get(key);
            MibTrap trap = new MibTrap();

            trap.readElements(trapEntry, this);
            trapList.put(trap.getName(), trap);

        }

        e = seqTable.keys();
        while (e.hasMoreElements()) {
            String key = (String) e.nextElement();
            SyntaxSequence entry = (SyntaxSequence) seqTable.get(key);
            Sequence seq = new Sequence(entry.getName());
            // The parser stores a sequence as a flat list of name, type, name, type. For example,
            // [xIndex, INTEGER, xDescr, DisplayString] gives two elements. An odd-length list
            // throws ArrayIndexOutOfBoundsException.
            for (int i = 0; i < entry.getSequence().size(); i += 2)
                seq.addElement((String) entry.getSequence().elementAt(i),
                        (String) entry.getSequence().elementAt(i + 1));
            seqList.put(seq.getName(), seq);

        }

        // Create MibNode entries
        e = OIDs.keys();
        while (e.hasMoreElements()) {
            SyntaxOID oid = (SyntaxOID) OIDs.get(e.nextElement());
            MibNode node = new MibNode().readElements(oid, null, this);
            String label = node.getLabel();
            // The first node for a label is kept; later nodes with the same label are not stored.
            if (nodeList.get(label) == null)
                nodeList.put(label, node);
            // Non-starter nodes are root candidates for getCurrentRoot and getAllRoots.
            if (!mibOps.isStarterNode(node)) {
                rootNodes.addElement(node);
            }

        }

    }

    /**
     *  Translate the oid to names.
     *  If no matching nodes are found returns null 
     **/

    public String translateToNames(String oidStr) {

        boolean performLog = MibOperations.isPerformanceLog(1);
        boolean debugLog = MibOperations.isDebugLog(1);
        long start = performLog ? System.currentTimeMillis() : 0;
        if (debugLog) {
            MibOperations.debugLogging("transToNames", "MibNode", new StringBuffer(
                    SnmpUtils.getString("MibModule is")).append(" ").append(getName()).append(
                    SnmpUtils.getString("input oid is")).append(" ").append(oidStr).toString());
        }
        String result = null;
        if (oidStr != null) {
            // This module is searched first, then every module known to mibOps. The result is null
            // when neither has a node for oidStr.
            MibNode node = getMibNode(oidStr);
            if (node == null)
            {
                node = mibOps.getMibNode(oidStr);
            }
            if (node != null) {
                SnmpOID oid = mibOps.getSnmpOID(oidStr);
                if (oid != null && oid.toString() != null)
                    result = mibOps.toString(oid, node);
            }
        }
        if (performLog)
            MibOperations.performanceLogging("translateToNames(String)", "MibNode", System
                    .currentTimeMillis()
                    - start);
        if (debugLog) {
            MibOperations.debugLogging("transToNames", "MibNode",
                    (result != null
                            ? new StringBuffer(
                                    SnmpUtils.getString("MibModule is")).append(" ").append(
                                    getName()).append(
                                    SnmpUtils.getString("translateToNames is")).append(
                                    " ").append(result).toString() : "").toString());
        }
        return result;
    }

    /**
     * Translate the name of the OID to number.
     *
     */

    public String translateToNumbers(String oidStr) {

        boolean performLog = MibOperations.isPerformanceLog(1);
        boolean debugLog = MibOperations.isDebugLog(1);
        long start = performLog ? System.currentTimeMillis() : 0;
        if (debugLog) {
            MibOperations.debugLogging("transToNumbers", "MibNode", new StringBuffer(
                    SnmpUtils.getString("MibModule is")).append(getName()).append(
                    SnmpUtils.getString("input oid is")).append(" ").append(oidStr).toString());
        }
        if (performLog)
            MibOperations.performanceLogging("translateToNumbers(String)", "MibNode", System
                    .currentTimeMillis()
                    - start);
        if (debugLog)
            MibOperations.debugLogging("transToNumbers", "MibNode", "");
        // Null when mibOps cannot build an OID from oidStr in the context of this module.
        SnmpOID snmpOID = mibOps.getSnmpOid(oidStr, this);
        return snmpOID != null ? snmpOID.toString() : null;

    }

    /** 
     * Returns the MibNode whose label is passed
     *
     */

    public MibNode getMibNodeByName(String oidname) {
        return (MibNode) nodeList.get(oidname);
    }

    /**
     * Returns the MibNode for the input dotted OID string
     *
     */

    public MibNode getMibNode(String oid) {
        // getOidVector is called to resolve oids which contain labels

        MibNode node = null;
        if (oid != null && !oid.equals("")) {
            // oids starting with "." or "1.3.6.1.2.1" and oids starting with a label are used as they are
            if (oid.startsWith(".") || oid.startsWith("1.3.6.1.2.1") || !isDigit(oid)) {
                node = getMibNode(getOidVector(oid));
            } else { // other numeric oids are taken relative to .1.3.6.1.2.1
                // For example, "1.1.0" is looked up as .1.3.6.1.2.1.1.1.0, so a full numeric OID
                // outside that subtree needs its leading dot.
                node = getMibNode(getOidVector(".1.3.6.1.2.1." + oid));
            }
        }
        return node;
    }

    /**
     * Returns the LeafSyntax of the MibNode for the input OID
     *
     */
    public LeafSyntax getLeafSyntax(SnmpOID oid) {
        MibNode node = getMibNode(oid);
        return (node != null) ? (node.syntax) : null;

    }

    /**
     * Returns the MibNode for the input OID
     *
     */

    public MibNode getMibNode(SnmpOID oid) {
        SnmpOID snmpOID = oid;
        return (snmpOID != null) ? getMibNode((int[]) snmpOID.toValue()) : null;
    }

    /**
     * Returns the MibNode for the input vector oid.
     */

    public MibNode getMibNode(Vector oidVector) {

        // Elements are read from the end. Numeric ones are pushed onto number until the first
        // label from the right is met. That label is looked up in nodeList, the elements before it
        // are checked against its ancestors, and the pushed numbers are walked down from it. For
        // example, [xTable, 1, 2] pushes 2 then 1, finds xTable, and descends to child 1 and then
        // child 2. With no label at all, the numbers form a plain numeric OID.
        MibNode node;
        Integer leafNode = null;
        if (oidVector == null || oidVector.isEmpty()) {
            return null;
        }
        String oidElement;
        int size = oidVector.size() - 1, i;
        node = null;
        Vector number = new Vector();

        for (i = size; i >= 0; i--) {
            oidElement = (String) oidVector.elementAt(i);
            if (MibOperations.errMsg)
                MibOperations.printLogMessage(SnmpUtils.getString("Checkin ... oid elem")
                        + " " + oidElement,2);
            if (!Character.isDigit(oidElement.charAt(0))) {
                // this loop is to search for non numeric label in the oid
                if (MibOperations.errMsg)
                    MibOperations.printLogMessage(SnmpUtils.getString("Searchin ... oid elem")+
                                                                     " "+oidElement,2);
                if ((node = (MibNode) nodeList.get(oidElement)) == null) {
                    if (MibOperations.errMsg)
                    MibOperations.printLogMessage(SnmpUtils.getString("Lookin..0"),2);
                    MibOperations.debugPrint(SnmpUtils.getString("Failed search for node:")+ oidElement+" "+
                                      SnmpUtils.getString("in mib")+" "+name);
                    return null;
                }

                // For a leaf, the trailing numbers are an instance suffix and are ignored;
                // [xDescr, 0] returns xDescr itself.
                if (node.isLeaf()) {
                    if (MibOperations.errMsg)
                        MibOperations.printLogMessage(SnmpUtils.getString("Lookin..1"),2);
                    // i now points at the element just before the label, which is where
                    // checkParents starts.
                    i--;
                    if (!checkParents(oidVector, i, node)) {
                        MibOperations.debugPrint(SnmpUtils.getString("Parent nodes did not match after")+" "+
                                          SnmpUtils.getString("finding node")+" "+ node);
                        return null;
                    }
                    return node;
                } else {
                    if (MibOperations.errMsg)
                        MibOperations.printLogMessage(SnmpUtils.getString("Lookin..2"),2);
                    i--;
                    if (!checkParents(oidVector, i, node)) {
                        if (MibOperations.errMsg)
                        MibOperations.printLogMessage(SnmpUtils.getString("Lookin..3"),2);
                        MibOperations.debugPrint(SnmpUtils.getString("Parent nodes did not match after")+"  "+
                                          SnmpUtils.getString("finding node")+node);
                        return null;
                    }
                    node = getNodeFromStack(node, number);
                    return node;

                }
            } else {
                try {
                    // Numeric elements go onto the stack in reverse order. A digit-led token that
                    // is not an int ends the lookup with null.
                    leafNode = new Integer(oidElement);

                } catch (NumberFormatException nbfe) {
                    debugPrint(SnmpUtils.getString("Invalid OID label :") + nbfe);
                    return null;
                }
                number.addElement(leafNode);
            }

        }
        // No label was found, so number holds the whole OID in reverse.
        node = getnode(number);
        return node;
    }

    /**
     * stack holds sub-ids in reverse order, so it is read from the end. The walk stops at the
     * first leaf, ignoring any remaining instance sub-ids, and gives null when a sub-id has no
     * child.
     */
    private MibNode getNodeFromStack(MibNode node, Vector stack) {

        int size = stack.size(), i, subid = 0;
        if (MibOperations.errMsg)
            MibOperations.printLogMessage(SnmpUtils.getString("Stack size :")+" "+size,2);
        for (i = size - 1; i >= 0; i--) {
            subid = ((Integer) stack.elementAt(i)).intValue();
            if (MibOperations.errMsg)
                MibOperations.printLogMessage(SnmpUtils.getString("Node data printin...")+node.getLabel()
                        + node.toTagString(),2);

            if ((node = node.getChild(subid)) == null) {
                if (MibOperations.errMsg)
                    MibOperations.printLogMessage(SnmpUtils.getString("Node data printin.1..")+null,2);
                return null;
            } else if (node.isLeaf())
                return node;
        }
        return node;
    }

    /**
     * Compares oidVector[0..index] from right to left with node's ancestors: digits must equal the
     * parent's sub-id, and labels must equal its label. An index of -1 means nothing precedes the
     * label, which passes. A node with no parent passes only when it is iso or ccitt named alone.
     * Reaching iso or ccitt at position 0 ends with success; any other top node there fails
     * because its null parent returns false.
     */
    private boolean checkParents(Vector oidVector, int index, MibNode node) {
        int vectorSize = oidVector.size(), parentSubid = 0;
        MibNode parent = node.getParent();
        if (vectorSize - 1 < index)
            return true;

        if (vectorSize == 1) {
            if (node.getLabel().equals("iso") || node.getLabel().equals("ccitt"))
                return true;
        }
        if (parent == null)
            return false;
        if (index == -1)
            return true;
        for (int i = index; i >= 0; i--) {
            String oidEntry = (String) oidVector.elementAt(i);

            if (Character.isDigit(oidEntry.charAt(0))) {
                try {
                    parentSubid = Integer.parseInt(oidEntry);
                } catch (NumberFormatException e) {
                    MibOperations.debugPrint(SnmpUtils.getString("Error in label")+" "+ oidEntry + " " + e);
                    return false;
                }
                if (parentSubid != parent.getSubid())
                    return false;

            } else {
                if (!parent.getLabel().equals(oidEntry))
                    return false;
            }
            if (parent.getLabel().equals("iso") || parent.getLabel().equals("ccitt")) {
                if (i == 0)
                    return true;
            }

            parent = parent.getParent();
            if (parent == null)
                return false;
        }
        return true;
    }

    /**
     * Reverses the stack back to root-first order. For "1.3.6" the stack holds 6, 3, 1 and the OID
     * becomes {1, 3, 6}.
     */
    private MibNode getnode(Vector number) {
        int[] oid = new int[number.size()];
        int count = number.size() - 1, i = 0;
        while (count >= 0) {
            oid[i++] = ((Integer) number.elementAt(count--)).intValue();
        }
        return getMibNode(new SnmpOID(oid));
    }

    /**
     * Returns the MibNode for the input dotted OID array.
     */
    public MibNode getMibNode(int[] oid) {
        boolean performLog = MibOperations.isPerformanceLog(1);
        boolean debugLog = MibOperations.isDebugLog(1);
        long start = performLog ? System.currentTimeMillis() : 0;
        if (debugLog) {
            MibOperations.debugLogging("getMibNode", "MibNode", new StringBuffer(
                    SnmpUtils.getString("MibModule is")).append(" ").append(getName()).append(
                    SnmpUtils.getString("input oid is")).append(" ").append(oid).toString());
        }
        MibNode retNode = null;
        // Tries each root whose OID is a prefix of oid and walks down by sub-id. A node with
        // syntax ends the object, so it is returned at once and later sub-ids such as an instance
        // .0 are ignored. That return also skips the timing and debug logging below.
        if (oid != null) {
            MibNode temp = null;
            Vector roots = getRoots();
            for (int j = 0; j < roots.size(); j++) {
                MibNode root = (MibNode) roots.elementAt(j);
                int[] rootOid = root.getOID();
                if (oid.length >= rootOid.length) {
                    int i = 0;
                    for (; i < rootOid.length; i++) {
                        if (oid[i] != rootOid[i])
                            break;
                    }
                    if (i >= rootOid.length) {
                        temp = root;
                        for (; i < oid.length; i++) {
                            if (temp != null) {
                                if ((temp.syntax == null)) {
                                    for (Enumeration enum1 = temp.childList.elements(); enum1
                                            .hasMoreElements();) {
                                        temp = (MibNode) enum1.nextElement();
                                        if (oid[i] == temp.subid) {
                                            break;
                                        }
                                        // temp stays null unless some child matched, which ends
                                        // the walk for this root.
                                        temp = null;
                                    }
                                } else
                                    return temp;
                            }
                        }
                        if (temp != null) {
                            // A walk that stopped short of the full length at a node without
                            // syntax is not a match, and the next root is tried. A node with no
                            // children leaves temp unchanged above, so this check rejects that
                            // case too.
                            if (temp.getOID().length < oid.length
                                    && ((temp.syntax == null))) {
                                temp = null;
                                continue;
                            }
                            retNode = temp;
                            break; //found the mibnode. No point in continuing this
                                   //loop.			
                        }
                    }
                }
            }
        }

        if (performLog)
            MibOperations.performanceLogging("getMibNode(int[])", "MibNode", System
                    .currentTimeMillis()
                    - start);
        if (debugLog) {
            MibOperations.debugLogging("getMibNode", "MibNode", retNode != null
                    ? new StringBuffer(SnmpUtils.getString("MibModule is")).append(" ").append(
                            getName()).append(SnmpUtils.getString("MibNode is")).append(" ")
                            .append(retNode).toString()
                    : "");
        }
        return retNode;
    }

    /**
     * Returns an existing nearest node
     *
     */
    public MibNode getNearestNode(int[] oidArray) {

        Vector roots = getRoots();
        return getnearestnode(roots, oidArray);

    }

    /**
     * Returns SnmpOID object representing the 
     * input OID, which can be given in numeric or label form.
     */

    public SnmpOID getSnmpOID(String oidString) {
        return mibOps.getSnmpOid(oidString, this);
    }

    /**
     * index is not range-checked; a value outside accessStr throws ArrayIndexOutOfBoundsException.
     */
    String getAccessStr(int index) {
        return accessStr[index];
    }

    /**
     * Returns string representing the syntax type (number, alpha etc..)
     *
     */
    String getSyntaxType(int index) {
        // The high nibble picks the name table and the low nibble picks the entry. 0x43 gives
        // numericStr[3], 0x65 gives alphaStr[5] and 0x21 gives macroStr[1]; any other high nibble
        // gives null.
        int type = index & 0xf0;

        if (type == 0x40) // Number
            return numericStr[index & 0x0f];
        else if (type == 0x60) { //Alpha
            return alphaStr[index & 0x0f];
        } else if (type == 0x20) { //MIB
            return macroStr[index & 0x0f];
        } else {
            if (MibOperations.errMsg)
                MibOperations.printLogMessage(SnmpUtils.getString("ASSERT:Invalid type"),2);
            return null;
        }
    }

    String getStatus(int index) {
        // Only 0 to 4 are looked up; any other value gives null.
        if ((index < 5) && (index >= 0)) {
            return statusStr[index];
        } else {
            if (MibOperations.errMsg)
                MibOperations.printLogMessage(SnmpUtils.getString("ASSERT:Invalid Status value"),2);
        }
        return null;
    }

    /**
     * The first call for a module name creates its entry, registers the import with mibOps,
     * appends the name and a space to importedModules, and adds the entry to importsVector. Later
     * calls return the same entry. For example, two modules give importedModules "A B ".
     */
    private ImportsClass getImportsClass(String tableName) {
        MibOperations.debugPrint(SnmpUtils.getString("Retrieving imports object for")+
                String.valueOf(tableName), 0);
        ImportsClass impClass = (ImportsClass) imports.get(tableName);
        if (impClass == null) {
            impClass = new ImportsClass();
            impClass.moduleName = tableName;
            imports.put(tableName, impClass);
            mibOps.registerImport(tableName, this);
            importedModules += tableName + " ";
            importsVector.addElement(impClass);
        }
        return impClass;
    }

    /**
     * Only imports and the mibOps registration are cleared; importedModules and importsVector keep
     * the entry.
     */
    private void removeImportsClass(String tableName) {
        imports.remove(tableName);
        mibOps.deregisterImport(tableName, this);
    }

    /**
     * Unlike getImportsClass, this never creates an entry; it returns null for a module that is
     * not imported.
     */
    private ImportsClass getImportsClassForResolution(String tableName) {
        ImportsClass impClass = (ImportsClass) imports.get(tableName);
        return impClass;
    }

    /**
     * Fills in everything this module imports from m. It grafts imported OID nodes over their
     * placeholders, points TC users at m's TCs, drops the imports entry once none of its TCs is
     * pending, and registers this module once nothing is pending at all. Call it only while
     * imports still has an entry for m's name; otherwise importClass is null.
     */
    void performResolution(MibModule m) throws MibException {

        // Look for everything imported in this module from m,
        // and try to fill it up.

        ImportsClass importClass = getImportsClassForResolution(m.getName());

        boolean self = false;

        if (m == this) {
            MibOperations.debugPrint(SnmpUtils.getString("Called for resolution using self.")+"3");
            self = true;
        }

        // Resolve OIDs.

        Vector impOids = importClass.importOids;
        int importOidSize = impOids.size();
        
        for (int i = 0; i < importOidSize; i++) {
            
            ImportOid oid = (ImportOid) impOids.elementAt(i);
            String mName = oid.getOidName();            
            // Every imported OID name must exist in m. A missing one aborts loading and clears
            // mibOps.globalImports.
            MibNode node = m.getMibNodeByName(mName);
            if (node==null){
                mibOps.globalImports = null;
                throw new MibException(SnmpUtils.getString("import mib")+" "+ m.getName()+" "+SnmpUtils.getString("does not contain")+" "+ mName);
            }
                
            // Only names with a placeholder in unResolvedNodes need grafting; the others are
            // skipped.
            MibNode temp = (MibNode) unResolvedNodes.get(mName);
            if (temp==null){
                if (MibOperations.errMsg)
                    MibOperations.printLogMessage(SnmpUtils.getString("no unresolved stuff for")+" "+ mName, 2);
                continue;
            }
            
            MibNode node1 = node;
            // Unless m is this module itself, the node used is made by cloneNode with m's name,
            // not m's own node.
            if (!self) node1 = node.cloneNode(m.getName());

            // Get name of real module from which this node really came.

            if (node1.getNumberedOidString().startsWith(".-1")) {

                // For a node whose numbered OID starts with .-1, the top ancestor's owning module
                // is found through getCorrectOID. The chain is then followed across modules until
                // a node yields a numbered OID that does not start that way. That node's parent
                // and sub-id are copied onto the top ancestor.
                MibModule OMM = (MibModule) mibOps.modules.get(node.moduleName);
                if (OMM == null)
                    OMM = mibOps.getModuleFromGlobalImports(node.moduleName);
                MibNode check = new MibNode();

                check = getCorrectOID((MibNode) node1);
                String cmodName = check.moduleName;
                if (cmodName != null) {
                    OMM = (MibModule) mibOps.modules.get(cmodName);
                    if (OMM == null)
                        OMM = mibOps.getModuleFromGlobalImports(cmodName);
                    if (OMM != null) {
                        MibNode c = OMM.getMibNodeByName(check.label);
                        c.oid_array = calcOID(c);
                        String COS = c.getNumberedOidString();
                        String clabel = c.parent.label;
                        String mlabel = c.moduleName;
                        MibNode walk = c;
                        // Each pass moves one module further along the import chain, or back to c
                        // once a deeper node is resolved; the loop ends through the break below or
                        // when COS no longer starts with .-1.
                        while (COS.startsWith(".-1")) {
                            OMM = (MibModule) mibOps.modules.get(mlabel);
                            if (OMM == null)
                                OMM = mibOps.getModuleFromGlobalImports(mlabel);
                            MibNode check1 = (MibNode) OMM.unResolvedNodes.get(clabel);

                            MibNode nextCheck = new MibNode();
                            nextCheck = getCorrectOID((MibNode) walk);
                            String nextModName = nextCheck.moduleName;
                            OMM = (MibModule) mibOps.modules.get(nextModName);
                            if (OMM == null)
                                OMM = mibOps.getModuleFromGlobalImports(nextModName);
                            MibNode nextNode = OMM.getMibNodeByName(nextCheck.label);
                            if (nextNode == null)
                                throw new MibException(
                                        SnmpUtils.getString("IMPORTS failed : import MIB")+" " + OMM
                                                + SnmpUtils.getString("does not contain")+" "
                                                + nextCheck);
                            nextNode.oid_array = calcOID(nextNode);
                            if (nextNode.getNumberedOidString().startsWith(".-1")) {
                                COS = nextNode.getNumberedOidString();
                                clabel = nextNode.parent.label;
                                mlabel = nextNode.moduleName;
                                walk = nextNode;
                            } else {
                                nextNode.oid_array = calcOID(nextNode);
                                if (self == false)
                                    nextCheck.parent = nextNode.parent.cloneNode(m.getName());
                                else
                                    nextCheck.parent = nextNode.parent;
                                nextCheck.moduleName = m.name;
                                nextCheck.subid = nextNode.subid;
                                if (walk == c)
                                    break;
                                walk = c;
                            }

                        }
                        // The top ancestor from getCorrectOID takes c's parent (cloned unless
                        // self) and sub-id, and m's name. node1's OID array is then recomputed
                        // from its new ancestry.
                        c.oid_array = calcOID(c);
                        if (self == false)
                            check.parent = c.parent.cloneNode(m.getName());
                        else
                            check.parent = c.parent;
                        check.moduleName = m.name;
                        check.subid = c.subid;
                        node1.oid_array = calcOID(node1);
                    }
                }
            }
            if (!self)
                copyChildren(node1, temp);

        } // end for loop for import oids

        // Resolve TCs.

        Vector tcs = importClass.tcList;
        // Names are removed from this copy while the loop reads tcs, so the loop's indexes stay
        // valid. The copy replaces the list afterwards.
        Vector temp = (Vector) importClass.tcList.clone();
        boolean allResolved = true;

        int tcSize = tcs.size();
        for (int i = 0; i < tcSize; i++) {

            String mName = (String) tcs.elementAt(i);
            LeafSyntax sy = (LeafSyntax) (m.tcList).get(mName);

            if (sy == null){
                mibOps.globalImports = null;
                throw new MibException(SnmpUtils.getString("import mib")+" "+ m.getName()+" "+SnmpUtils.getString("does not contain")+" "+ mName);
            }
            Vector v = (Vector) unResolvedTCList.get(mName);
            if (v != null) {
                int nodeSize = v.size();
                for (int j = 0; j < nodeSize; j++) {
                    Object tempObj = v.elementAt(j);
                    if (tempObj instanceof MibNode) {

                        LeafSyntax check = sy;
                        // a TC still pointing to another TC stops the update
                        if (check.getType() == 0) {
                            // allResolved is not reset for each TC, so after one failure the
                            // remaining TCs of this call keep their entries too.
                            allResolved = false;
                            break;
                        }
                        MibNode node = (MibNode) tempObj;
                        node.updateSyntax(sy); // node has already got the first clone (if not self)
                    } else if (tempObj instanceof MibTC) {
                        MibTC tempTC = (MibTC) tempObj;
                        tempTC.updateSyntax(sy);
                    } else {
                        MibOperations.debugPrint(SnmpUtils.getString("Examine this case of LeafSyntax not being a proper TC :")+ tempObj);
                    }
                }
                // A fully resolved TC leaves both the unresolved list and the pending copy.
                // Otherwise the OID imports from m are cleared, so a later call for m has none of
                // them to graft again.
                if (allResolved == true) {
                    unResolvedTCList.remove(mName);
                    temp.removeElement(mName);
                } else
                    importClass.importOids.removeAllElements();
            } else {
                // This TC is not needed by this module's definitions;
                // keep it in this module's TC list.
                temp.removeElement(mName);
                // A TC that no definition here waits on is still copied into this module's tcList.
                this.tcList.put(mName, sy);
            }
        }

        // When no TC from m is pending, the imports entry is dropped. isResolved turns true once
        // every entry is gone.
        importClass.tcList = temp;
        if (temp.isEmpty())
            removeImportsClass(m.getName());

        if (isResolved()) {

            // Before the module is registered, try to resolve the
            // basic types of all TCs defined through other TCs.

            Enumeration tcEnum = tcList.keys();
            MibTC mbTC1 = null, mbTC2;
            boolean resolved = true;

            while (tcEnum.hasMoreElements()) {

                String mName = (String) tcEnum.nextElement();
                mbTC2 = (MibTC) tcList.get(mName);
                try {
                    // The walk moves a clone along the chain, so the stored TC is only touched by
                    // the type update below.
                    mbTC1 = (MibTC) mbTC2.clone();
                } catch (Exception e) {
                }
                if (mbTC1.getType() != 0)
                    continue;

                // Follows TCs defined through other TCs, by name, until one with a non-zero type
                // is reached. For example, if A is defined as B and B has a base type, A gets B's
                // type. A missing link stops the walk.
                while (mbTC1.getType() == 0) {

                    mbTC1 = (MibTC) tcList.get(mbTC1.getSyntax().toString());
                    if (mbTC1 == null) {
                        resolved = false;
                        break;
                    }

                }

                if (resolved == true) {
                    // resolved is not reset per TC, so once one chain breaks, no later TC in this
                    // loop gets its type.
                    mbTC2.syntax.type = mbTC1.getType();

                }
                tcList.put(mName, mbTC2);

            }

            mibOps.registerModule(this);

        } // end of isResolved

    }

    /**
     * Grafts copy, the node imported from another module, into this module's tree in place of the
     * placeholder contain. copy hangs under the nearest ancestor this module already knows by
     * label and takes over the placeholder's children. It also replaces the placeholder in
     * rootNodes, unResolvedNodes and nodeList.
     */
    private void copyChildren(MibNode copy, MibNode contain) {
        copy.moduleName = name;
        MibNode parent = copy.parent;
        if (parent != null) {
            MibNode mparent = getMibNodeByName(parent.getLabel());
            // The direct parent is not in this module, so ancestors are climbed until one is
            // found. If none is, the whole chain of ancestors is stored as this module's nodes.
            if (mparent == null) {
                MibNode child = null;
                while ((mparent == null) && (parent != null)) {
                    parent = parent.getParent();
                    if (parent == null) {
                        // none of the ancestors is part of this module's tree

                        child = copy;

                        while (child != null) {
                            // Imported nodes now belong to this module.
                            child.moduleName = name;
                            nodeList.put(child.getLabel(), child);
                            child = child.getParent();
                        }

                        break;
                    }
                    mparent = getMibNodeByName(parent.getLabel());
                }

                if (mparent != null) {

                    child = copy;
                    // Finds the ancestor of copy that sits directly below mparent; that whole
                    // branch is attached.
                    while ((child.getParent().getLabel()).equals(mparent.getLabel()) == false) {
                        child = child.getParent();
                        if (child == null)
                            break;
                    }

                    mparent.addChild(child);
                    child.parent = mparent;

                    // Imported table columns and entries are recorded so that removeChildren can
                    // detach them later.
                    if (mibOps.showImportedIndex == false) {
                        if (copy.isTableColumn() || copy.isTableEntry())
                            impVect.addElement(copy);
                    }

                    MibNode walk = copy;
                    // Every node between copy and the top of the attached branch becomes part of
                    // this module.
                    while ((walk.getLabel()).equals(child.getLabel()) == false) {
                        walk = walk.getParent();
                        if (walk == null)
                            break;
                        walk.moduleName = name;
                        nodeList.put(walk.getLabel(), walk);
                    }

                    try {

                        // The clone's own child list is emptied first, so copy holds only what
                        // merge takes from the placeholder.
                        copy.childList = new Vector();
                        copy.merge(contain);
                    } catch (Exception e1) {
                        e1.printStackTrace();
                    }

                    // Update the nodes between "child" and the
                    // original root of copy.

                    upDateRootsChildren(child, copy);
                    // copy takes the placeholder's place among the root candidates.
                    rootNodes.removeElement(contain);
                    rootNodes.addElement(copy);

                }

                copy.moduleName = name;
                nodeList.put(copy.getLabel(), copy);

            } else {
                mparent.addChild(copy);
                copy.parent = mparent;
                copy.childList = new Vector();
                if (contain.hasChildren() == true) {
                    try {
                        copy.merge(contain);
                    } catch (Exception e1) {
                        e1.printStackTrace();
                    }
                    rootNodes.removeElement(contain);
                    rootNodes.addElement(copy);
                } else {
                    rootNodes.removeElement(contain);
                    rootNodes.addElement(copy);
                }
            }

        } else {
            rootNodes.removeElement(contain);
            rootNodes.addElement(copy);
        }
        // The placeholder is dropped and the grafted node is stored under the same label.
        unResolvedNodes.remove((contain.getLabel()));
        if (copy != null) {
            copy.moduleName = name;
            nodeList.put(copy.getLabel(), copy);
        }
    }

    // This method is called whenever a MibNode is
    // added to any existing tree.

    void upDateRootsChildren(MibNode child, MibNode originalRoot) {

        // Walks up from originalRoot to child and gives each ancestor on the way a child list
        // holding only the node below it on this path. As a result, the grafted branch shows no
        // other children of those ancestors. When child is originalRoot itself, or originalRoot is
        // ccitt, originalRoot becomes this module's root instead. child must be an ancestor of
        // originalRoot, since originalRoot.parent is used when the labels differ.
        if ((!(child.label).equals(originalRoot.label))
                && (originalRoot.label.equals("ccitt") == false)) {

            MibNode parent = originalRoot.parent;
            MibNode toParent = originalRoot;
            MibNode temp;

            while (true) {

                temp = toParent;
                toParent = parent;
                if (toParent.label.equals(child.label) == true)
                    break;
                update(toParent, temp);
                parent = toParent.parent;
                if (parent == null)
                    return;
            }
            update(toParent, temp);
        } else
            root = originalRoot;

    }

    /**
     * Replaces the whole child list of parent with the single given child; a null parent does
     * nothing.
     */
    void update(MibNode parent, MibNode child) {
        if (parent == null)
            return;
        parent.childList = new Vector();
        parent.addChild(child);
    }

    /**
     * Finds the root of the given node and sets its module name to the
     * module from which its owning module imports it.
     */
    private MibNode getCorrectOID(MibNode current) {

        // Climbs to the top ancestor, then looks in that ancestor's module for the import that
        // lists the ancestor's label. The top node, not the one passed in, is changed in place to
        // carry that imported module's name and is returned. If no import lists it, moduleName
        // ends up as the last key enumerated, or null when the module has no imports.
        while (current.parent != null)
            current = current.parent;

        String modName = current.moduleName;
        MibModule module = (MibModule) mibOps.modules.get(modName);
        if (module == null)
            module = mibOps.getModuleFromGlobalImports(modName);
        // Locate the correct Module out of these.
        int count;
        Enumeration impEnum = module.imports.keys();
        String moduleName = null;

        while (impEnum.hasMoreElements()) {
            moduleName = (String) impEnum.nextElement();
            ImportsClass cls = (ImportsClass) module.imports.get(moduleName);
            Vector v = cls.importOids;
            for (count = 0; count < v.size(); count++) {
                ImportOid oid = (ImportOid) v.elementAt(count);
                String oidName = oid.getOidName();
                if (oidName.equals(current.label))
                    break;
            }
            if (count != v.size())
                break;
        }
        current.moduleName = moduleName;
        return current;
    }

    /**
     * Builds the OID from the node's own sub-id and those of its ancestors, root first. For
     * example, sub-id 5 under a parent with 2 under a root with 1 gives {1, 2, 5}.
     */
    private int[] calcOID(MibNode copy) {
        Integer subid;
        Vector temp = new Vector();
        while (copy != null) {
            subid = new Integer(copy.subid);
            temp.insertElementAt(subid, 0);
            copy = copy.parent;
        }
        int oid[] = new int[temp.size()], i = 0;
        subid = null;
        Enumeration enumeration = temp.elements();
        while (enumeration.hasMoreElements()) {
            subid = (Integer) enumeration.nextElement();
            oid[i++] = subid.intValue();
        }
        return oid;
    }

    /*
     * Methods which read a MIB from its compiled binary form
     */

    void readImportedOid() throws IOException {
        // Layout: a module count and a newline. For each module: its name, an OID count, and for
        // each OID its name, a child count and the child names, followed by a newline.
        int count = inp.readInt(), i1, i2, grandCount, j;

        debugPrint(SnmpUtils.getString("Count of Imported Oids:")+count);

        skipToEol();
        for (i1 = 0; i1 < count; i1++) {
            String moduleName = inp.readUTF();
            debugPrint("\t" + i1 + ". :" + moduleName);
            ImportsClass impHashtable = getImportsClass(moduleName);
            grandCount = inp.readInt();
            debugPrint("\t" + i1 + SnmpUtils.getString("Number of :") + grandCount);
            for (i2 = 0; i2 < grandCount; i2++) {
                ImportOid oids = new ImportOid(inp.readUTF());
                int thirdCount = inp.readInt();
                for (j = 0; j < thirdCount; j++) {
                    oids.addChild(inp.readUTF());
                }
                impHashtable.addOidElement(oids);

            }
            skipToEol();

        }

    }

    /**
     * Layout: a module count and a newline. For each module: its name, a TC count and the TC
     * names, followed by a newline.
     */
    void readImportedTC() throws IOException {
        int count = inp.readInt(), i1, i2, grandCount, j;
        debugPrint(SnmpUtils.getString("Count of Modules:")+count);
        skipToEol();
        for (i1 = 0; i1 < count; i1++) {
            String moduleName = inp.readUTF();
            ImportsClass impHashtable = getImportsClass(moduleName);
            grandCount = inp.readInt();
            for (i2 = 0; i2 < grandCount; i2++) {
                String tcName = inp.readUTF();
                impHashtable.addTCElement(tcName);
            }
            skipToEol();
        }
    }

    /**
     * Descriptions live in a separate stream. Unless isReadDesc is set and that stream exists,
     * null is returned and nothing is consumed.
     */
    String readNextDesc() throws IOException {
        String desc = null;
        if (mibOps.isReadDesc() && (descInp != null)) {
            desc = descInp.readUTF();
            MibOperations.debugPrint(SnmpUtils.getString("cds read in :")+" " + desc,0);
        }
        return desc;
    }

    /**
     * Reads the compiled format in the exact order it was written: a header line, the imports
     * text, and the pre-module comments from the description stream. Then come imported OIDs,
     * imported TCs, TCs, standard TCs, traps, sequences, the node table, and an optional list of
     * used modules. Changing one step shifts every later read.
     */
    void readFile() throws MibException, IOException {

        try {
            skipToEol();

            // get Module's imports and comments

            importsString = inp.readUTF();
            // This sets preModuleComments to null when descriptions are not read.
            preModuleComments = readNextDesc();

            // Read imported table

            readImportedOid();

            //Read imported TC table
            readImportedTC();

            //Read TC Table

            readTCs();

            //Read standard TC Table

            readStdTCs();

            // Read Trap Table
            readTraps();

            // Read Sequence Table
            readSequences();

            int nElements = inp.readInt();
            debugPrint(SnmpUtils.getString("Primary OID Table size :")+ " "+nElements);
            skipToEol();
            for (int i = 0; i < nElements; i++) {

                // Nodes are read without a parent. The first node per label is kept in nodeList,
                // and every node that is not a starter node becomes a root candidate.
                MibNode node = new MibNode().readElements(inp, null, this);
                String label = node.getLabel();
                if (nodeList.get(label) == null)
                    nodeList.put(node.getLabel(), node);
                if (!mibOps.isStarterNode(node)) {
                    rootNodes.addElement(node);
                }
            }
            // A flag says whether the list of used modules follows. Without it, mibModules stays
            // null and the constructor loads nothing more.
            if (inp.readBoolean() == true)
                mibModules = inp.readUTF();

        } catch (ArrayIndexOutOfBoundsException aioe) {
            // Out-of-range indexes and bad UTF data are reported as a corrupted compiled MIB.
            throw new MibException(SnmpUtils.getString("Compiled Mib")+ " "+mibOps.mibFileName+" "+
                    SnmpUtils.getString("is corrupted"));
        } catch (UTFDataFormatException ude) {
            throw new MibException(SnmpUtils.getString("Compiled Mib")+" "+mibOps.mibFileName
                    +SnmpUtils.getString("is corrupted"));
        } catch (IOException ioe) {
            // Other read errors are rethrown as IOException. With errMsg set, the line counter and
            // the next 10 bytes are printed first to locate the damage.
            if (MibOperations.errMsg) {
                System.err.println(SnmpUtils.getString("IOException :")+" "+ioe);
                System.err.println(SnmpUtils.getString("Aborting at line :")+" "+line+" "+ioe);
                byte[] buf = new byte[10];
                try {
                    inp.read(buf);
                } catch (IOException io) {
                    System.err.println(SnmpUtils.getString("Error generating Debug dump")+io);
                }
                debugPrint(SnmpUtils.getString("Next 10 octets :"));
                debugPrint(printOctets(buf,10));
            }
            StringBuffer sb = new StringBuffer(SnmpUtils.getString("Aborting")+" ... "+ioe.getMessage());
            throw new IOException(sb.toString());
        }

    }

    /**
     * Skip to the end of the line which is being read.
     * @throws IOException
     */
    void skipToEol() throws IOException {
        // Consumes bytes up to and including the next newline (byte 10), which ends each record of
        // the compiled format, and counts lines for readFile's error message. The newline itself
        // is not included in the skipped total. The end of the stream throws EOFException from
        // readByte.
        line++;
        int ch = 's';
        int i = -1;
        while (ch != 10) {
            ch = (int) inp.readByte();
            i++;
        }
        debugPrint(SnmpUtils.getString("Skipped")+" "+ i+
                SnmpUtils.getString("additional bytes"));
    }

    /**
     * Each TC reads from both the compiled and the description stream and ends with a newline. A
     * later TC with the same name replaces the earlier one.
     */
    void readTCs() throws IOException {
        int count = inp.readInt();
        skipToEol();
        debugPrint(SnmpUtils.getString("Number of TCs to be added :")+" "+count);
        for (int i = 0; i < count; i++) {
            MibTC tc = new MibTC();
            tc.readElements(inp, descInp, this);
            tcList.put(tc.getName(), tc);
            debugPrint(SnmpUtils.getString("Adding TC Element")+" "+tc.getName());
            skipToEol();
        }

    }

    /**
     * Same layout as readTCs, but the entries go to nonDefnStdTCs rather than to the TCs this
     * module defines.
     */
    void readStdTCs() throws IOException {
        int count = inp.readInt();
        skipToEol();
        debugPrint(SnmpUtils.getString("Number of Std TCs to be added :")+" "+count);
        for (int i = 0; i < count; i++) {
            MibTC tc = new MibTC();
            tc.readElements(inp, descInp, this);
            nonDefnStdTCs.put(tc.getName(), tc);
            debugPrint(SnmpUtils.getString("Adding TC Element")+" "+tc.getName());
            skipToEol();
        }

    }

    void readTraps() throws IOException {
        int count = inp.readInt();
        skipToEol();
        debugPrint(SnmpUtils.getString("Reading traps. Count :")+" "+ count);
        for (int i = 0; i < count; i++) {
            MibTrap trap = new MibTrap();
            trap.readElements(inp, this);
            trapList.put(trap.getName(), trap);
            skipToEol();
        }
    }

    void readSequences() throws IOException {
        int count = inp.readInt(), i;
        debugPrint(SnmpUtils.getString("Sequence List Count :")+" "+count);
        skipToEol();
        for (i = 0; i < count; i++) {
            Sequence seq = readSequence();
            skipToEol();
            seqList.put(seq.getName(), seq);

        }
    }

    /**
     * Layout: a name, an element count, then name and type pairs.
     */
    Sequence readSequence() throws IOException {

        Sequence seq = new Sequence(inp.readUTF());
        debugPrint(SnmpUtils.getString("Reading Sequence")+" "+seq.getName());
        int size = inp.readInt();
        debugPrint(SnmpUtils.getString("Number of Elements")+" "+size);
        for (int i = 0; i < size; i++) {
            String name = inp.readUTF();
            debugPrint("\n\t" + i + "." + name);
            String type = inp.readUTF();
            debugPrint("\t"+ SnmpUtils.getString("Type :") + " " +type);
            seq.addElement(name, type);

        }
        debugPrint("\n");
        return seq;
    }

    private void addToModule(MibNode node) {
        nodeList.put(node.getLabel(), node);
    }

    /**
     * debugPrint method
     *
     */

    void debugPrint(String diString) {
        MibOperations.debugPrint(diString, 2);
    }

    /**
     * To print the input data bytes corresponding to any 
     * initial prefix of requested length 'rDumpLength'
     */
    String printOctets(byte[] buf, int rDumpLength) {
        // Prints at most rDumpLength bytes as two-digit hex, 20 per line; bytes 10 and -1 print as
        // "0a ff ".
        int dumpLength;
        StringBuffer retBuf = new StringBuffer();
        if (buf.length < rDumpLength)
            dumpLength = buf.length;
        else
            dumpLength = rDumpLength;
        int count = 0;
        String hexStr;
        for (int i = 0; i < dumpLength; i++) {

            // count runs from 1 to 20 on each line; the newline comes before the 21st byte.
            if (count++ > 19) {
                retBuf.append("\n");
                count = 1;
            }

            // byteToInt keeps the value in 0..255, so -1 prints as ff rather than as a
            // sign-extended value.
            hexStr = java.lang.Integer.toString(byteToInt(buf[i]), 16);

            if (hexStr.length() < 2)
                hexStr = "0" + hexStr;
            retBuf.append(hexStr + " ");

        }
        return retBuf.toString();
    }

    /**
     * isResolved() checks whether no imports of this module
     * are pending resolution.
     */

    boolean isResolved() {

        if (MibOperations.errMsg) 
            MibOperations.printLogMessage(SnmpUtils.getString("Checking if imports pending")+
                    " "+(imports.size() != 0), 2);
        // Entries leave imports only through removeImportsClass, which performResolution calls
        // once no TC from that module is pending.
        if (imports.size() != 0)
            return false;
        return true;
    }

    /**
     * Returns a collection of the user-defined TCs in this MIB
     * @see getMibTC(String name)
     */

    public Enumeration getDefinedTCs() {
        return tcList.elements();
    }

    /**
     * Returns MibTC object whose name is passed as argument .
     * @see getDefinedTCs()
     */

    public MibTC getMibTC(String pTCName) {
        return (MibTC) ((tcList != null) ? tcList.get(pTCName) : null);
    }

    /**
     * Returns the Objects imported from other Modules, keyed by the
     * name of the module they are imported from, or null if there are none.
     */
    public Hashtable getImports() {
        // Parses importsString afresh on each call, grouping the names before each FROM under the
        // token after it. For example, "a, b FROM M1 c FROM M2" gives {M1=[a, b], M2=[c]}. It
        // returns null when the string has no tokens.
        StringTokenizer st = new StringTokenizer(importsString, "\n\t\r ,");
        if (st.countTokens() > 0) {
            // This local table hides the imports field, which is neither returned nor changed.
            Hashtable imports = new Hashtable();
            Vector vect = new Vector();
            while (st.hasMoreTokens()) {
                String entry = st.nextToken();
                if (!entry.equals("FROM"))
                    vect.addElement(entry);
                else {
                    imports.put(st.nextToken(), vect);
                    vect = new Vector();
                }
            }
            return imports;
        } else
            return null;
    }

    /**
     * For each imported table column or entry recorded by copyChildren, climbs while the parent
     * has a single child or is a table entry. The branch reached is then removed from the child
     * list of the node above it. Every recorded label must be in nodeList. The record list is
     * emptied afterwards.
     */
    void removeChildren() {
        int size = impVect.size();
        MibNode child = null;
        MibNode parent = null;
        MibNode temp = null;
        for (int i = 0; i < size; i++) {
            child = (MibNode) impVect.elementAt(i);

            parent = (MibNode) nodeList.get(child.label);
            while (parent.parent != null) {
                if ((parent.parent.childList.size() == 1) || parent.parent.isTableEntry()) {
                    parent = (MibNode) parent.parent;
                    temp = parent.parent;

                } else
                    break;
            }

            if (temp != null) {

                int size1 = temp.childList.size();
                for (int i1 = 0; i1 < size1; i1++) {
                    if (((MibNode) temp.childList.elementAt(i1)).label.equals(parent.label)) {
                        temp.childList.removeElementAt(i1);
                        break;
                    }
                }

                nodeList.put(temp.label, temp);
            }

        }
        impVect = new Vector();

    }

    /**
     * Returns a collection of the user-defined notifications.
     * @see getNotificationType(String)
     */
    public Enumeration getDefinedNotificationTypes() {
        return notificationTypeList.elements();
    }

    /**
     * Returns the NotificationType object by the notification name passed as argument.
     * This returns null if there is no requested notification defined in this MibModule.
     */
    public NotificationType getNotificationType(String name) {
        return ((NotificationType) notificationTypeList.get(name));
    }

    /**
     * Returns a collection of the user-defined Notification-Group declared in this module.
     * @see getNotificationGroup(String)
     */
    public Enumeration getDefinedNotificationGroups() {
        return notificationGroupList.elements();
    }

    /**
     * Returns the NotificationGroup object by the notification group name passed as argument.
     * This returns null if there is no requested notification group defined in this MibModule.
     */
    public NotificationGroup getNotificationGroup(String name) {
        return ((NotificationGroup) notificationGroupList.get(name));
    }

    /**
     * Returns a collection of the user-defined Object-Group declared in this module.
     * @see getObjectGroup(String)
     */
    public Enumeration getDefinedObjectGroups() {
        return objectGroupList.elements();
    }

    /**
     * Returns the ObjectGroup object by the object group name passed as argument.
     * This returns null if there is no requested object group defined in this MibModule.
     */
    public ObjectGroup getObjectGroup(String name) {
        return ((ObjectGroup) objectGroupList.get(name));
    }

    /**
     * Returns the MIB Module Identity for the MIB Module, or null if
     * there is none.
     * @see getModuleIdentity()
     */
    public ModuleIdentity getMibModuleIdentity()
    {
        // With several entries, the one returned depends on Hashtable enumeration order.
        if (!moduleIdentityList.isEmpty())
            return ((ModuleIdentity) moduleIdentityList.elements().nextElement());
        else
            return null;
    }

    /**
     * Builds an OID whose first part is start's OID and whose rest is parsed from init, starting
     * at index start.getOID().length. init must hold at least that many elements, or arraycopy
     * throws. With a null start, the whole string goes to mibOps.getNumericOID.
     */
    private SnmpOID getSNMPOID(String oidStr, MibNode start, Vector init) {
        if (start == null)
            return mibOps.getNumericOID(oidStr);
        int[] oids = start.getOID();
        String buf = null;
        int i, size;
        size = init.size();
        int[] snmpIntArray = new int[size];

        System.arraycopy(oids, 0, snmpIntArray, 0, oids.length);
        for (i = oids.length; i < size; i++) {
            try {
                buf = (String) init.elementAt(i);
                snmpIntArray[i] = Integer.parseInt(buf);
            } catch (NumberFormatException e) {
                try {
                    // sub-identifiers above Integer.MAX_VALUE are kept as unsigned 32 bit values
                    long val = new Long(buf).longValue();
                    if (val > 0xFFFFFFFFL) {
                        MibOperations.printLogMessage(SnmpUtils.getString("subID value should be less than 4294967295:")+
                                " "+oidStr, 2);
                        return null;
                    }
                    // Values from 2147483648 to 4294967295 are kept as their unsigned 32-bit
                    // pattern: 4294967295 becomes -1, and 3000000000 becomes -1294967296.
                    snmpIntArray[i] = (int) (val & 0xFFFFFFFFL);

                } catch (NumberFormatException nfe) {
                    MibOperations.printLogMessage(SnmpUtils.getString("Invalid OID format:")
                            + " "+oidStr,2);
                    return null;
                }
            }
        }

        return new SnmpOID(snmpIntArray);
    }

    /**
     * Returns the single current root when there is one, otherwise all the merged roots.
     */
    private Vector getRoots() {
        MibNode curr = getRootNode();
        Vector rstNodes = new Vector();
        if (curr == null) {
            rstNodes = getAllRoots();
        } else {
            rstNodes.addElement(curr);
        }
        return rstNodes;
    }

    /**
     * Like getMibNode(int[]), but when the walk cannot go further it returns the deepest node
     * reached instead of null; a node with syntax also ends the walk. It returns null only when no
     * root's OID is a prefix of oidarray.
     */
    private MibNode getnearestnode(Vector stc, int[] oidarray) {
        Enumeration enumeration;

        for (int j = 0; j < stc.size(); j++) {
            MibNode node = (MibNode) stc.elementAt(j);
            int[] rootoid = node.getOID();
            if (oidarray.length >= rootoid.length) {
                int i = 0;
                for (; i < rootoid.length; i++) {
                    if (oidarray[i] != rootoid[i])
                        break;
                }
                if (i >= rootoid.length) {

                    for (; i < oidarray.length; i++)
                    {
                        if (node.syntax != null) {

                            return node;
                        }
                        MibNode temp = node;
                        for (enumeration = node.childList.elements(); enumeration.hasMoreElements();) {
                            temp = (MibNode) enumeration.nextElement();
                            if (oidarray[i] == temp.subid)
                                break;
                            if (enumeration.hasMoreElements() == false)
                                return node;
                        }
                        node = temp;
                    }
                    return node;
                }
            }

        }

        return null;
    }

    /**
     * Reduces rootNodes so that no root covers another. Nulls, duplicates and nodes under another
     * root are removed, and two unrelated nodes with a common ancestor are replaced by that
     * ancestor. This edits rootNodes itself; callers get a copy.
     */
    private Vector getAllRoots() {
        int nodesize = this.rootNodes.size();
        Vector nodes = this.rootNodes;
        if (nodesize != 1) {
            for (int i = 0; i < nodes.size(); i++) {
                int j = i + 1;
                if (nodes.size() == 1)
                    return nodes;
                MibNode firstNode = (MibNode) nodes.elementAt(i);

                if (firstNode == null) {
                    nodes.removeElementAt(i);
                    if (nodes.size() == 1)
                        return nodes;
                } else if (j < nodes.size()) {//check with the next element
                    MibNode secondNode = (MibNode) nodes.elementAt(j);

                    if (secondNode == null) {
                        nodes.removeElementAt(j);
                    } else if (firstNode.isAncestorOf(secondNode)) {
                        nodes.removeElementAt(j);
                    } else if (firstNode.isDescendentOf(secondNode)) {
                        nodes.removeElementAt(i);
                        // The list changed, so i is reset; the loop increment then moves it on to
                        // 1.
                        i = 0;
                    } else if (firstNode == secondNode) {
                        nodes.removeElementAt(j);
                    } else {
                        // For example, roots .1.3.6.1.2 and .1.3.6.1.4 are replaced by .1.3.6.1
                        // when getCommonAncestorWith returns it.
                        firstNode = firstNode.getCommonAncestorWith(secondNode);

                        if (firstNode != null) {
                            nodes.removeElementAt(j);
                            nodes.removeElementAt(i);
                            nodes.addElement(firstNode);
                            i = 0;
                        }
                    }
                }
            }
        }
        return (Vector) nodes.clone();
    }

    MibNode getCurrentRoot() {
        MibNode currentRoot = null;

        boolean performLog = MibOperations.isPerformanceLog(1);
        boolean debugLog = MibOperations.isDebugLog(1);
        long start = performLog ? System.currentTimeMillis() : 0;
        if (debugLog) {
            MibOperations.debugLogging("getCurrentRoot", "MibNode", new StringBuffer(
                    SnmpUtils.getString("MibModule")).append(
                    " : ").append(getName()).toString());
        }
        // Folds rootNodes into one root, editing rootNodes itself. A covered node is removed only
        // when the current root belongs to this module, and i is stepped back after a removal so
        // the next element is not skipped. Unrelated roots are replaced by their common ancestor,
        // unless the current root is a starter node, which ends the fold. A null common ancestor
        // also ends it and gives null.
        Vector nodes = this.rootNodes;

        int i, j = nodes.size();

        if (j != 0) {
            currentRoot = (MibNode) nodes.elementAt(0);

            if (j != 1) {
                for (i = 1; (i < nodes.size()) && (currentRoot != null); i++) {

                    MibNode nextRoot = (MibNode) nodes.elementAt(i);

                    boolean flag = currentRoot.getModuleName().equals(getName());

                    if (currentRoot.isAncestorOf(nextRoot)) {

                        if (flag == true) {
                            nodes.removeElementAt(i);
                            i--;

                        }
                    } else if (currentRoot.isDescendentOf(nextRoot)) {
                        if (flag == true) {
                            nodes.removeElementAt(i);
                            i--;
                        }

                        currentRoot = nextRoot;

                    } else if (currentRoot != nextRoot) {
                        if (isBaseNode(currentRoot)) {
                            break;
                        } else
                            currentRoot = currentRoot.getCommonAncestorWith(nextRoot);

                    }
                }
            }
        }
        if (performLog)
            MibOperations.performanceLogging("getCurrentRoot()", "MibNode", System
                    .currentTimeMillis()
                    - start);
        if (debugLog) {
            MibOperations.debugLogging("getCurrentRoot", "MibNode", currentRoot != null
                    ? new StringBuffer(SnmpUtils.getString("MibModule")).append(": ").append(getName()).append(
                            SnmpUtils.getString("root Node")).append(" : ").append(currentRoot)
                            .toString()
                    : null);
        }
        return currentRoot;
    }

    boolean isBaseNode(MibNode node) {
        return mibOps.isStarterNode(node);
    }

    private Vector getOidVector(String oid) {

        Vector v;
        if (oid != null) {
            // Dots and whitespace both separate elements, so "1.3 6" and "1.3.6" give the same
            // vector. Empty tokens are dropped, so a leading dot adds nothing.
            StringTokenizer st = new StringTokenizer(oid, "., \t\n\r");
            v = new Vector();
            String oidElement;
            while (st.hasMoreTokens()) {
                oidElement = st.nextToken();
                v.addElement(oidElement);
            }
        } else
            v = null;
        return v;
    }

    /*
     * This method returns true if the first character in the input
     * String is a Digit.
     * Only the first character is checked.
     */
    boolean isDigit(String s) {
        // s must be non-empty; an empty string throws StringIndexOutOfBoundsException.
        return Character.isDigit(s.charAt(0));
    }

    Hashtable getModIdenTable() {
        return moduleIdentityList;
    }

    Hashtable getModComTable() {
        return modComList;
    }

    Hashtable getNotiTypeTable() {
        return notificationTypeList;
    }

    Hashtable getNotiGrpTable() {
        return notificationGroupList;
    }

    Hashtable getObjGrpTable() {
        return objectGroupList;
    }

    MibTC getNonDefinedStdTC(String typeName) {
        return (MibTC) ((nonDefnStdTCs != null) ? nonDefnStdTCs.get(typeName) : null);
    }

    int byteToInt(byte val) {
        return val & 0xff;
    }

    /**
     * Codes 0 to 6 map to fixed values, with 0 and 6 both giving 0; any other code gives -1.
     */
    int getAccess(int accessInt) {
        switch (accessInt) {

        case 0:
        case 6:
            return 0;

        case 1:
            return 0xAAAA;

        case 2:
            return 0xAABA;

        case 3:
            return 0xAAAB;

        case 4:
            return 0xAABC;

        case 5:
            return 0x0001;

        }
        return -1;
    }

    /**
     * One imported OID name, plus the names of its children as listed by the importing module.
     */
    class ImportOid implements Serializable {
        String oidName;
        Vector childList = new Vector();

        public ImportOid(String name) {

            oidName = name;
        }

        private ImportOid() {

        }

        public void addChild(String childName) {
            childList.addElement(childName);

        }

        public String getOidName() {
            return oidName;
        }

        public Vector getChildList() {
            return childList;
        }

        public boolean hasChildren() {
            int size = childList.size();
            if (size != 0)
                return true;
            return false;
        }
    }

    /**
     * Names imported from one module: OIDs as ImportOid entries and TCs by name.
     */
    class ImportsClass implements Serializable {
        String moduleName;
        Vector importOids = new Vector();
        Vector tcList = new Vector();

        public void addOidElement(ImportOid oid) {

            importOids.addElement(oid);

        }

        public void addTCElement(String name) {
            tcList.addElement(name);
        }

        /**
         * Lists OID names, then TC names, comma separated, followed by the FROM line. For example,
         * OIDs [a, b] and TC [T] from M give "a, b, T" on one indented line and FROM M on the
         * next.
         */
        public String toString() {

            StringBuffer buf = new StringBuffer("\n\t");
            ImportOid imOid;
            int i;

            for (i = 0; i < importOids.size() - 1; i++) {
                imOid = (ImportOid) importOids.elementAt(i);

                buf.append(imOid.getOidName() + ", ");
            }

            if (tcList.size() > 0) {
                if (importOids.size() > 0) {
                    imOid = (ImportOid) importOids.elementAt(i);
                    buf.append(imOid.getOidName() + ", ");
                }
                int j = 0;
                for (j = 0; j < tcList.size() - 1; j++) {
                    buf.append((String) tcList.elementAt(j) + ", ");
                }
                if (j >= 0)
                    buf.append((String) tcList.elementAt(j) + "\n\t");
            } else {
                if (importOids.size() > 0) {
                    imOid = (ImportOid) importOids.elementAt(i);
                    buf.append(imOid.getOidName() + "\n\t");
                }

            }

            buf.append("\t" + SnmpUtils.getString("FROM") + " " + moduleName);

            return buf.toString();
        }

    }

}
