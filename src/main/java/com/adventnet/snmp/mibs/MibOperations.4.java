package com.adventnet.snmp.mibs;

import com.adventnet.snmp.mibs.mibparser.MIBConstants;
import com.adventnet.snmp.mibs.mibparser.MIBParser;
import com.adventnet.snmp.mibs.mibparser.ParseException;
import com.adventnet.snmp.snmp2.SnmpAPI;
import com.adventnet.snmp.snmp2.SnmpInt;
import com.adventnet.snmp.snmp2.SnmpIpv4Address;
import com.adventnet.snmp.snmp2.SnmpIpv6Address;
import com.adventnet.snmp.snmp2.SnmpOID;
import com.adventnet.snmp.snmp2.SnmpString;
import com.adventnet.snmp.snmp2.SnmpVar;
import com.adventnet.utils.SnmpUtils;

import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.io.StreamCorruptedException;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

public class MibOperations implements Serializable,MIBConstants {

    static boolean errMsg;
    static final byte readerVer[]={0,1};

   
    /**
     *Checks to be applied for the current parsing level.
     */
    byte[] checks;
 
   /**
    *When set, MIB files are parsed instead of loading compiled (.cmi) modules.
    */
    boolean justParse = true;
    
   /**
    *when set to true, the same module will be parsed and loaded
    */
    boolean overWrite = false;
    
    /**
     *Indicates for carrying out semantic checks
     */
    boolean overWriteCMI=false;
    
    boolean loadFromSerializedMibs=false;
    
    boolean toBytes=false;
    
    
    /**
     *indicates whether a module is parsed or not
     */
    boolean moduleParsed = false;
    
    /**
     *Indicates whether the module and the file name matches or not
     */
    boolean moduleFileNameMatch = true;
    
    /**
     *Flag which indicates whether the display hint has to be taken into account while fetching the 
     *value of the Varbind.
     */
    boolean displayHintFlag=false;
    
    /**
     *<P>Last InetAddressType value seen while converting values to strings; reset to -1
     *once an address value has been converted. </P>
     */
    public int previoustype=-1;
    
    /*
     *<P>Name of the serialized file </P>
     */
    String sfName = "";
    
    /*
     *<P>Specifies the name of the serialized file which has to be written </P>
     */
    String serializedFileName = "";
    
    /*
     *<P>Directory prefix for the serialized and compiled module files </P>
     */
    String mibFileDir = null;
    
    /*
     *<P>Specifies the absolute path to find the MIB definition files</P>
     */
    String searchPath = null;
    
    String revisionString = "-REVISION-";
    
    Vector loadedModules = new Vector();
    Vector impModVect = new Vector();
    
    
    MibNode starters[] = new MibNode[3];
    byte parsingLevel = 0;
    byte importsParsingLevel = 0;
    
    /**<P> Hash table, useful to hold loaded modules, to achieve efficiency in future module loading. </P>
     */
    Hashtable modules=new Hashtable(5);

    Hashtable globalImports = null;
    
    private byte[] writerVer = new byte[2];
    
	/**
	*Holds reference to <code>LeafSyntax</code>.
	*/
	LeafSyntax syntax=null;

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
	if ((leaf == null) && recompute &&
	    ((var instanceof SnmpInt) || (var.getType() == 4))) {
	    leaf = getMibNode(instOid);
	}
	if (leaf == null)
	    return getVarString(var, false);
	LeafSyntax s = null;
	if (leaf.isLeaf()) {
	    s = leaf.getSyntax();
	    if(s.getName().equals("InetAddressType"))
		previoustype = Integer.parseInt(var.toString());
	    String dh = "";
	    if (s instanceof MibTC)
		dh = ((MibTC)s).getDisplayHint();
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
		if (s.getEquivname().equals("BITS")) {
		    while ( !s.getName().equals("BITS") )
			s = s.getSyntax();
		}
		String sname = s.getName();
		if (sname.equals("BITS")) {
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
	if ( s.equals(" ") ) return true;
	for ( int i=0;i<s.length();i++ ) {
	    if ( !Character.isDigit( s.charAt( i ) ) )
		return false;
	}
	return true;
    }
    
    
    private void postValidation (String fileName) throws FileNotFoundException,MibException,IOException{
        if (impModVect.contains(fileName))
            MIBParser.setChecks(this.getChecks(importsParsingLevel));
        else
            MIBParser.setChecks(this.getChecks(parsingLevel));
            
        boolean debug = this.isDebugLog(1);
        
        if(!justParse && !overWriteCMI)return;
        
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
            
            callPutErrorMessages(fileName);

                }catch (ParseException pe) {  
                
                if(debug){
                    debugLogging("loadMibModule2","MibOps",SnmpUtils.getString("Parsing error"));
                }
                throw new MibException(pe.getMessage());
            }
     
    }
    
    
    
     private MibModule loadModules(String fileName) throws  MibException,IOException,FileNotFoundException{
        
        MibModule mod = null;
        String absoFile = null;
        Object[] retVal = null;
        boolean debug = this.isDebugLog(1);
        boolean impModules = false;
        moduleFileNameMatch = true;
        moduleParsed = false;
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
        if (searchPath != null) instruction = "Could not find the file in the SearchPath specified : "+fileName;
        Object[] forLoadMibModule1 = { fileName , absoFile , retVal , imp};
        retVal = findFile ( forLoadMibModule1 );
        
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
            mod.removeChildren();
            mod.removeModuleComplianceSyntax();
        }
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
                    serializImportedModules (tem.getImportedModules(),mod);
                }
            }
        }
        }


        //To add all the imported modules..
        serializImportedModules (mod.getImportedModules(),mod);
        
        //To handle default serialized file name  and the specified serialized file name
        if (mod.filename != null){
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
     boolean isVersionOk(DataInputStream binaryStream, DataInputStream ver) throws IOException {
	binaryStream.read(writerVer);
	if (readerVer[0]!= writerVer[0] || readerVer[1]!= writerVer[1]) {
	    debugPrint(SnmpUtils.getString("Writer version :") + writerVer[0]+"."+writerVer[1]);
	    debugPrint(SnmpUtils.getString("Reader version :") + readerVer[0]+"."+readerVer[1]);
	    debugPrint(SnmpUtils.getString("Writer version doesn't match reader version \nContinuing anyway..."));
	}
	return true;
    }
     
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

}
