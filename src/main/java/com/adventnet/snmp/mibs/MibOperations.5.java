package com.adventnet.snmp.mibs;

import com.adventnet.snmp.mibs.mibparser.MIBConstants;
import com.adventnet.snmp.snmp2.SnmpCounter64;
import com.adventnet.snmp.snmp2.SnmpOID;
import com.adventnet.snmp.snmp2.SnmpString;
import com.adventnet.snmp.snmp2.SnmpVar;
import com.adventnet.utils.LogManager;
import com.adventnet.utils.SnmpUtils;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 *<code>MibOperations</code> class is used to load MIBs, validate OID,
 *to generate Compiled MIBs, etc
 */
public class MibOperations implements Serializable,MIBConstants
{
  /* SyntaTx list of all generic TCs */
    Hashtable genericTcList = new Hashtable(10);
  
    ///List of 'MibModule' available in the parser
    Hashtable modules = new Hashtable(5);
    boolean justParse = true;
  
  /* SyntaTx list of all Equivalent names*/
    static Hashtable equivName=new Hashtable();

  /* SyntaTx list of all IMPORTED&EXPORTED TCs in a MODULE for File */
    Hashtable globalImports=null;

  /* Denotes whether to overwrite the .cmi file or create a new one */
    boolean overWrite=false;
  
  /* Denotes whether to overwrite the .cmi file previously  
   * created during suite creation. It will change the overwrite
   * flag when creating serialized mibs causing serialized mibs 
   * to be affected.
   */
    boolean overWriteSer=false;


    boolean loadFromSerializedMibs = false;
    
    /* Denotes whether parsed Mibs have to be returned as a byteArray or
       an inputstream */
    boolean toBytes=false;
    boolean endsWithCMI = false;

  /* Denotes whether to use the DISPLAY-HINT TC during processing */
    boolean displayHintFlag = false;
  
  /* Denotes whether to load the .cmi file or parse mibs */
    boolean loadDirect = false;
  
  /* holds the directory where the parsed mibs should be kept */
    String mibFileDir=null;
  
  /* The Search Path to indicate where to check for the non-installation Mibs */
    String searchPath=null;

  /*-REVISION-*/
    String revisionString = "-REVISION-";

  /* Vector available to hold the directories where mibs are present */
    Vector searchPathDir=null;

    /* Holds the file names */
    Vector revisionFileNames = new Vector();

    /* Holds the module names that have multiple revisons and also have been parsed */
    Vector multipleRevisionModuleNames = new Vector();

    /*Holds the modulenames that are collected but not parsed fully */
    Vector collectedModules = new Vector();

    String extensionName[]=null;
  
    MibNode starters[] = new MibNode[3];

    File cmiFile=null;

    /* When set, tab, line feed and carriage return do not force a byte string display */
    private boolean ignoreSpecificControlCodes = true;

    LeafSyntax syntax = null;

    /* All nodes of the loaded modules, keyed by their numbered OID string */
    private Hashtable allNodeList = new Hashtable();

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
      // A numbered OID is looked up by SnmpOID and anything else by name. Only leaf nodes, meaning
      // nodes with a syntax, are returned.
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
            // allNodeList is keyed by numbered OID string and is locked for each removal.
            allNodeList.remove(oidString);
          }
          module.nodeList.remove(key);
        }
      }
      // The name is dropped from collectedModules even when no such module is loaded.
      collectedModules.removeElement(moduleName);
    }

    private String getVarString(SnmpVar var, boolean byteString)
    {
      // The class is compared exactly, so a subclass of SnmpString or SnmpCounter64 falls through
      // to its own toString().
      if (var.getClass() == SnmpString.class) {
        return getString((SnmpString)var, byteString);
      }
      if (var.getClass() == SnmpCounter64.class) {
        return ((SnmpCounter64)var).toString(10);
      }
      return var.toString();
    }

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
      // toBytes is a one-shot flag: the call that sees it returns the byte string and clears it,
      // so the next value is shown normally again.
      toBytes = false;
      return str.toByteString();
    }

    void registerImport(String name, MibModule module)
    {
      // The table is created on first use. Each name maps to the modules that import it, and
      // registering the same module twice adds it twice.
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

    void deregisterImport(String name, MibModule module)
    {
      // Expects the name to have been registered. The entry is removed once its last importer is
      // gone, so containsKey reflects whether anything still imports it.
      Vector importers = (Vector)globalImports.get(name);
      importers.removeElement(module);
      if (importers.size() == 0) {
        globalImports.remove(name);
      }
    }

    void initialiseSyntaxes(){
      LeafSyntax leaf;

      RangeList rList = new RangeList(1,false);
      rList.preDefinedRange = true;
      // addRange takes the upper bound first, so this is -2147483648 to 2147483647.
      rList.addRange(2147483647L,-2147483648L);

      RangeList rUnsigned = new RangeList(1,false);
      rUnsigned.addRange(4294967295L, 0L);
      rUnsigned.preDefinedRange = true;

      RangeList rUnsigned64=new RangeList(1,false);
      rUnsigned64.addRange(9223372036854775807L,0L);
      rUnsigned64.preDefinedRange = true;
  
    int i;
      for (i=0;i<2;i++){
      // The tag is i | 0x40, so i = 3 gives 0x43. Tags 0x40 and 0x41 get the signed 32-bit range,
      // 0x42 to 0x47 the unsigned 32-bit range, and 0x48 (i = 8 after the loops) the 0 to 2^63-1
      // range.
      leaf = new LeafSyntax(i | 0x40,numericStr[i],rList);
      genericTcList.put(leaf.getName(), leaf);
    }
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

    private void initialiseRoots(){
      MibNode node = new MibNode();
    node.subid = 0; node.label = "ccitt";
    node.oid_array = new int[1]; node.oid_array[0] = 0;
    // Roots use the label form, for example ".iso", not ".1".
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

	// Backslashes become '/' so the lastIndexOf("/") splits below work for either separator.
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
	      // Only the bare name is appended to each search directory.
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
	            // Compiled outputs and subdirectories are never parsed as MIB sources.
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
 	                    // The name is matched against the module names defined inside each file,
 	                    // not against file names.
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
    
    // Hashtable.put replaces the value for an existing key, so byte 66 ends up mapped to "Gauge32"
    // and 64 to "NetworkAddress". Byte 3 is put twice with the same name.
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
      if (filename.indexOf("/") != -1) {
        mibFileDir=filename.substring(0,filename.lastIndexOf("/")+1);
      }
      else {
        mibFileDir="./";
      }
      String fileName[]=getModuleNameDefinitions(filename);
      if(fileName!=null)
      {  
        // cmiFile ends up as the first module name with no .cmi on disk. If every module has one,
        // it is the last module's .cmi.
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
        // The caller receives an open stream in input[1] and is responsible for closing it.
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
      // Sources are tried in this order: file, URL, classpath, jar. Only a failure from the jar
      // lookup reaches the caller.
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
    // Without a search path, any earlier list is discarded and only the given directory and "./"
    // are searched.
    if(searchPath==null)
    {
        searchPathDir=new Vector();
        searchPathDir.addElement("./");
    }

    // The file's own directory goes to the front, so it is searched before the configured
    // directories.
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
          // A MibException that carries a message aborts the whole search instead of moving on to
          // the next candidate.
          if ((exp.getMessage()!=null) && (exp instanceof MibException)){
          throw new MibException(exp.getMessage()); 
        }
        // The lower-cased file name is tried before moving to the next extension.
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
        // Setting notFound stops the outer loop as soon as one candidate has loaded.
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

    // ba is the caller's own array, updated in place. When nothing was found, ba[0] is "".
    return ba;
    }

  }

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
      // A module is kept while it still holds root nodes, a root node, textual conventions or
      // traps.
      if(rootNodes.size() == 0 &&
        module.getRootNode() == null &&
        module.tcList.isEmpty() &&
        module.trapList.isEmpty()) {
        modules.remove(key);
      }
    }

  }


  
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
        // Each node carries its module name, so it must follow the rename or nodes would point at
        // a name no longer in the table.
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


    boolean checkMultipleRevision(String filename) {
        if(filename != null && !filename.equals("")) {  // If filename = null or Length=0,it returns false from the beginning itself
    filename = filename.replace('\\','/');
    // The multiple-revision list is split on spaces and '|'. Surrounding quotes are stripped from
    // each entry before it is compared.
    StringTokenizer st = new StringTokenizer(getMultipleRevision()," |");
      String multiple = null;
    while(st.hasMoreTokens()) {
        multiple = st.nextToken().trim().replace('\\','/');
      if(multiple.startsWith("\"")&&multiple.endsWith("\""))
        multiple=multiple.substring(1,multiple.length()-1); 
      
        if(multiple.equals(filename.trim())) 
      {
        // A file listed for multiple revisions returns true only the first time it is seen. Later
        // calls for the same file return false and leave the list unchanged.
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
    // Returns one past the highest numeric suffix already in use. With FOO-REVISION-1 and
    // FOO-REVISION-3 loaded, this gives FOO-REVISION-4. With none loaded, it gives FOO-REVISION-1.
    return (moduleName+revisionString+(++counter));
  }

  void changeModuleName() {
    Vector vector = getMultipleRevisionModuleNames();
    Enumeration e = getMibModuleNames();
    String key = null;
    while(e.hasMoreElements()){
      key = (String)e.nextElement();
      // Nothing is renamed until imports have been recorded, and modules that are imported keep
      // their real names.
      if(globalImports == null || globalImports.containsKey(key)) { continue; }
    if(vector.contains(key)) {
      // The marker moves the module to a key that no lookup by its real name can hit. revertBack
      // strips it again.
      String deverson = key+"!##$##!"; // This is appended to differentiate multipleRevision modules from Normal Modules
          modules.put(deverson,(MibModule)modules.get(key));
      modules.remove(key);
    } 
    }
  }

  Vector getMultipleRevisionModuleNames(){
    // The list is built once and cached, and it is rebuilt only while it is still empty. Files
    // whose module name cannot be read are skipped.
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


  static void printLogMessage(String str,int type){

    boolean logtoManager = false;
    if(LogManager.getLogClients()!=null) {
      logtoManager = true;
    }
    // Type 1 goes to info or stdout and type 2 to error or stderr. Any other type is dropped.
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
  
  // The time logged covers reading the module and the name check.
  if (performanceLog)
        performanceLogging("loadMibsDirectly(String, String, String)","MibOps",System.currentTimeMillis()-time1);

    if (debugLog)
    {
      debugLogging("loadMibsDirectly", "MibOps", m.getName());
    }
  
  return m;
  }

}
