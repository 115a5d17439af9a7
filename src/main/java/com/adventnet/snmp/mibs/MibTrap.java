package com.adventnet.snmp.mibs;

import com.adventnet.snmp.mibs.mibparser.CommentClass;
import com.adventnet.snmp.mibs.mibparser.SyntaxTrapType;
import com.adventnet.snmp.snmp2.SnmpOID;
import com.adventnet.utils.SnmpUtils;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.Serializable;
import java.util.Enumeration;
import java.util.Vector;

/**
 *
 * This class represents the MIB Trap.
 *
 */


public class MibTrap implements Serializable{
    
    String name,description;
    int value;
    SnmpOID enterprise;
    String enterpriseString;
    Vector variables;
    String reference;
    String moduleName=null;
    MibModule module=null;
    CommentClass commentObj = null;
    
    /**
     *
     * MibTrap Constructor.
     *
     *
     */
    MibTrap(){
    }
    
    /**
     * Returns the associated MibModule name
     *
     * @return the associated MibModule name
     *
     */
    public String getModuleName(){
        return moduleName;
    }
    
    /**
     *
     * Returns the trap name
     *
     * @return the trap name
     *
     */
    public String getName(){
        return name;
    }
    
    /**
     *
     * Returns the trap value
     *
     * @return the trap value
     *
     */
    public int getValue(){
        return value;
    }
    
    /**
     * Returns the Enterprise OID
     *
     * @return the enterprise OID
     *
     */
    public SnmpOID getEnterprise(){
	// Once resolved, the OID is cached. The module must be set, which both readElements methods
	// do.
	if( enterprise != null )
	    return enterprise;
	// resolve lazily from the enterprise name within the module
	MibNode enterNode=module.getMibNodeByName(enterpriseString);
        // When no node matches, null is returned and lookup is retried on the next call.
        if(enterNode != null){
            enterprise=new SnmpOID( enterNode.getNumberedOIDString());
        }
        return enterprise;
    }
    
    /**
     *
     * Returns the Enterprise string
     *
     * @return the Enterprise string
     *
     */
    public String getEnterpriseString(){
	return enterpriseString;
    }
    
    /**
     *
     * Returns the variables of this trap.
     *
     * @return the Vector of variable names.
     *
     */
    public Vector getVariables(){
        return variables;
    }
    
    /**
     *
     * Returns the description clause.
     *
     * @return the description clause.
     *
     */
    public String getDescription(){
        return description;
    }
    
    /**
     *
     * Returns the reference clause.
     *
     * @return the reference clause.
     *
     */
    public String getReference(){
        return reference;
    }
    
    /**
     *
     * Returns a String representation of the name of this MibTrap
     *
     * @return the name of this MibTrap
     *
     */
    public String toString(){
        return name;
    }
    
    /**
     *
     * Returns the mibtag representation of the MibTrap
     *
     * @return mibtag representation of the MibTrap as String
     *
     */
    public String toTagString(){
	StringBuffer retString=new StringBuffer();
	retString.append(name+" "+SnmpUtils.getString("TRAP-TYPE"));
	// This uses the cached OID only and does not trigger resolution. An unresolved trap shows the
	// enterprise name instead.
	if(enterprise!=null)
	    retString.append("\n\t"+SnmpUtils.getString("ENTERPRISE")+"\t"+enterprise);
	else if(enterpriseString!=null)
	    retString.append("\n\t"+SnmpUtils.getString("ENTERPRISE")+"\t"+enterpriseString);
	if(variables!=null){
	    retString.append("\n\t"+SnmpUtils.getString("VARIABLES")+"\t{ ");
            Enumeration enu=variables.elements();
            while(enu.hasMoreElements())
                retString.append(enu.nextElement()+" ");
	    retString.append("}");
	}
	if(description!=null)
	    retString.append("\n\t"+SnmpUtils.getString("DESCRIPTION")+"\t"+description);
	if(reference!=null)
	    retString.append("\n\t"+SnmpUtils.getString("REFERENCE")+"\t"+reference);
	retString.append("\n\t::=\t"+value);
	return retString.toString();
    }
    
    /**
     *
     * Returns the trap type value 0/1
     *
     * @return 0 if the enterprise is "snmp", 1 otherwise
     *
     */
    public byte getTrapType(){
        
        // The comparison is case-sensitive after trimming. Any other enterprise, including "SNMP",
        // gives 1.
        if(getEnterpriseString().trim().equals("snmp"))
            return (byte)0;
        else
            return (byte)1;
        
    }
    
    /**
     * Reads in the trap construct elements from the given stream.
     *
     * @param dis	-	The DataInputStream object for reading the data
     * @param parent	-	The associated MibModule
     * @exception      IOException
     *
     */
    void readElements(DataInputStream dis, MibModule parent) throws IOException{
	commentObj = new CommentClass();
        module=parent;
        moduleName=parent.getName();
        name=dis.readUTF();
	if( MibOperations.errMsg )
	    MibOperations.printLogMessage(SnmpUtils.getString("Read in trap name :")+name,2);
        // Description and reference come through the module's description reader, not directly
        // from dis.
        description=parent.readNextDesc();
        reference=parent.readNextDesc();
	if( MibOperations.errMsg ){
	    MibOperations.printLogMessage(SnmpUtils.getString("Read in trap description :")+description,2);
	    MibOperations.printLogMessage(SnmpUtils.getString("Read in trap reference :")+reference,2);
	}
        // Stream order is: name, description, reference, enterprise, variable count, that many
        // variable names, trap value, then five comment strings.
        enterpriseString=dis.readUTF();
	if( MibOperations.errMsg )
	    MibOperations.printLogMessage(SnmpUtils.getString("Read in trap enterprise :")+enterpriseString,2);
        int len=dis.readInt();
        // An existing Vector is appended to, so reading twice accumulates variables.
        if(variables==null)
	    variables=new Vector();
	for(int i=0;i<len;i++){
	    if( MibOperations.errMsg )
		MibOperations.printLogMessage(SnmpUtils.getString("Will read")+" "+len+" "+SnmpUtils.getString("object variables"),2);
	    variables.addElement(dis.readUTF());
	}
	value=dis.readInt();
	commentObj.node = (String)parent.readNextDesc();
	commentObj.objType = (String)parent.readNextDesc();
	commentObj.description = (String)parent.readNextDesc();
	commentObj.reference = (String)parent.readNextDesc();
	commentObj.commentStr = (String)parent.readNextDesc();
    }
    /**
     * Reads in the parsed trap construct elements from the parsing layer.
     *
     * @param st	-	SyntaxTrapType object
     * @param parent	-	The associated MibModule
     *
     */
    void readElements(SyntaxTrapType st, MibModule parent) {
	commentObj = new CommentClass();
	module=parent;
        moduleName=parent.getName();
	name = st.getName();
	description = st.getDescription();
	reference = st.getReference();
	// Only the enterprise name is kept. The OID is resolved later by getEnterprise.
	enterpriseString = st.getEnterprise().getName();
	variables = st.getVariables();
	value = st.getNumber();
	// The comment fields are copied into this trap's own CommentClass rather than sharing
	// st.commentObj.
	commentObj.node = st.commentObj.node;
	commentObj.objType = st.commentObj.objType;
	commentObj.description = st.commentObj.description;
	commentObj.reference = st.commentObj.reference;
	commentObj.commentStr = st.commentObj.commentStr;
    }
}
