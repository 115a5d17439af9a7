package com.adventnet.snmp.mibs;

import com.adventnet.snmp.mibs.mibparser.MIBConstants;
import com.adventnet.snmp.mibs.mibparser.MIBParser;
import com.adventnet.snmp.mibs.mibparser.MIBWriter;
import com.adventnet.snmp.snmp2.SnmpOID;
import com.adventnet.utils.LogManager;
import com.adventnet.utils.SnmpLoggerImpl;
import com.adventnet.utils.SnmpUtils;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.Serializable;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * This class provides APIs to parse Mib modules, retrieve information from Mib
 * modules, and task related with Mib modules. This class lets you
 * dynamically load/unload the Mib module files and facilitates to request the
 * information about the Mib modules present in the runtime system.
 * <P>
 * The information includes getting Mib module, Mib node,a leaf OID, for example. 
 */
public class MibOperations implements Serializable,MIBConstants
{
    private static SnmpLoggerImpl loggerImpl = null;

    // values are true or false
    boolean justParse = true;
    boolean overWrite = false;
    boolean loadFromSerializedMibs = false;
    boolean endsWithCMI = false;
    boolean loadDirect = false;

    String mibFileDir = null;
    String searchPath = null;
    Vector searchPathDir = null;

    Vector loadedModules = new Vector();
    Vector impModVect = new Vector();
    Vector collectedModules = new Vector();
    String[] extensionName = null;
    Hashtable modNameDefnTable = new Hashtable();
    byte parsingLevel =  0;
    byte importsParsingLevel = 0;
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
    LeafSyntax syntax = null;

    private Hashtable allNodeList = new Hashtable();


    /**
     * varVect holds triples of (node name, line, column). Sizes above 65535 are reported. Each new
     * message is put in front of any earlier text for the module.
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
     * Each table is flushed under its own error type. errInAppDefvalTable is not flushed here;
     * resolveDefOID flushes it.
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
     * Moves the entry for modName into MIBParser.errMsgTable as a (Byte type, String value) pair,
     * appending when the module already has errors. The entry is removed from errTable so it is
     * not reported twice.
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
     * errVect alternates Byte type and String value. A value holds '#'-separated
     * lineNo#colNo#error groups, and a non-numeric token before a group is printed on its own
     * line. The column header is printed only once per entry.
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

    private void removeErrorModules() {
	boolean remMod = false;
	boolean breakFlag = false;

	byte veryCriticalCheck[] = MIBParser.getVeryCriticalChecks();
	Vector errmodVec = getErrorModuleNames();
	for(int i = 0;i < errmodVec.size();i++) {
	    String modName = (String)errmodVec.elementAt(i);
	    Vector modVect = getErrorMessages(modName);
	    // While parsingLevel or importsParsingLevel is set, any recorded error removes the module.
	    // Otherwise only errors listed as very critical do.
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
			// The mask reads the signed check byte as 0..255 before comparing, so byte -84 matches
			// error number 172.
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
        // Once any module is removed, every loaded module is unloaded as well.
        if (remMod) {
	    for(int i = 0;i < loadedModules.size();i++)
		removeMibModule((String)loadedModules.elementAt(i));
        }
    }

    private void removeMibModule(String name) {
	unloadMibModule (name);
    }

    /**
     * Starts the per-load error and import state over, so results from one load do not carry into
     * the next.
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
     * obj[0] is the file name and obj[3] the module source passed to resolveImports. Imports must
     * be loaded before they are resolved, and removeModules runs only after both. Serialized MIBs
     * skip parsing unless loadDirect is set.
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
     * Resolves a mixed name/number OID by peeling numeric sub-IDs off the right until a
     * non-numeric part is found, which is then looked up as a node. For "sysDescr.0", ".0" is kept
     * as the suffix and "sysDescr" is looked up, giving the node's numbered OID followed by ".0".
     * Returns null when the name is unknown.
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
		// 4294967295 is 2^32-1, the largest unsigned 32-bit sub-identifier. A larger one is logged
		// and the method returns null.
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
		// A given module limits the lookup to that module; otherwise all loaded modules are
		// searched.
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
     * True only for logging type 3 at or above the given level; isDebugLog uses type 2.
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
     * Falls back from the "MIBS" logger to "LLAPI", then to "SNMP".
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
     * Each extension is tried on the bare name first, then under each search directory in order,
     * and the first file that exists wins. A leading "./" is dropped, so "./X" under "mibs/"
     * becomes "mibs/X". Directories are concatenated directly, so each one needs its trailing
     * separator.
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

    /**
     * The order of extensionName decides which file wins when several exist.
     */
    String getexistingfilename (String name) {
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
     * For syntax type 6, a DEFVAL not starting with "{" is taken as a node name in this module and
     * stored as that node's numbered OID. Other syntaxes are checked by building a variable from
     * the DEFVAL. Mismatches are recorded only when check -104 is enabled.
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
				    // The "# # #" prefix stands in for the line and column fields, which are
				    // unknown here.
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
     * CMI table keys have the form "path#module". Output goes next to an existing module.cmi in
     * the working directory, otherwise into the directory of path. The .cmi and .cds files are
     * written only if the .cmi is absent or overWrite is set. Modules with errors are dropped
     * without being written.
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
		    // Removing the entry after writing stops a later call from writing it again.
		    table.remove(defPath+"#"+moduleName);
		}
	    }
	    else
		table.remove(defPath+"#"+moduleName);
	}
    }

    /**
     * Returns a directory entry that equals modName ignoring case, so the lookup works on
     * case-sensitive file systems. If dirName is not a directory, modName comes back unchanged.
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
     * Keys are numbered OID strings, so getNodeFromNumberedOID only matches input in the same
     * format. When two modules define the same OID, the later module overwrites the earlier entry.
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
     * An exact match wins. Otherwise trailing sub-IDs are stripped until some prefix is known, so
     * "...1.1.0" can map to the leaf "...1.1". That prefix is returned only if it has a syntax;
     * the first prefix found ends the search either way.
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

    /**
     * Expects a non-empty string; "" or a lone "." makes charAt throw
     * StringIndexOutOfBoundsException.
     */
    private boolean isNumberedOIDString(String val) {
	val = val.trim();
	return (Character.isDigit(val.charAt(0)) || (val.startsWith(".") && Character.isDigit(val.charAt(1))));
    }
    
    /**
     * Copies textual and numbered OIDs from the tree into each identity, compliance, notification
     * and group record. Every key must already resolve through getMibNode, or node is null and the
     * assignment throws.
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
