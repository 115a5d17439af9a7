/*
 * Builds a new PDU in the other trap format from a received one. convertV2toV1Trap reads
 * sysUpTime, snmpTrapOID and an optional snmpTrapAddress from the leading varbinds and splits the
 * trap OID into enterprise, generic and specific types. convertV1toV2Trap does the reverse: it
 * puts sysUpTime and snmpTrapOID first, adds optional address, community and enterprise varbinds,
 * and then appends the original bindings. The int arrays are the fixed identifiers those varbinds
 * use; compare matches prefixes against them and addVarbinds appends the remaining bindings.
 */
package com.adventnet.snmp.proxy;

import com.adventnet.snmp.snmp2.Snmp3Message;
import com.adventnet.snmp.snmp2.SnmpException;
import com.adventnet.snmp.snmp2.SnmpIpAddress;
import com.adventnet.snmp.snmp2.SnmpOID;
import com.adventnet.snmp.snmp2.SnmpPDU;
import com.adventnet.snmp.snmp2.SnmpTimeticks;
import com.adventnet.snmp.snmp2.SnmpVar;
import com.adventnet.snmp.snmp2.SnmpVarBind;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Enumeration;
import java.util.Vector;

/**
 * This class is used for the translation of v2 trap to v1 trap and v1 trap to v2 trap.
 */
class TrapTranslation
{
    /**
     * Also serves as the enterprise prefix when a type 6 v1 trap has no enterprise.
     */
    private static final int [] snmpTrapEnterprise = { 1, 3, 6, 1, 6, 3,1,1,4,3,0};

    private final int [] upTime = {1,3,6,1,2,1,1,3,0}; 

    private final int [] snmpTrapOid = { 1, 3, 6, 1, 6, 3, 1, 1, 4, 1, 0 };

    /**
     * A generic trap OID is this prefix plus one number, which is the generic type plus 1.
     */
    private final int [] genericTrap = { 1, 3, 6, 1, 6, 3, 1, 1 , 5};

    private final int [] snmpTrapAddress = { 1, 3, 6, 1, 6, 3, 18, 1, 3, 0 };

    private final int [] snmpTrapCommunity = { 1, 3, 6, 1, 6, 3, 18, 1, 4, 0 };

    // The first varbind of a v2 trap is the sysUpTime and the second one
    // the snmpTrapOID.

 /**
 * Converts a v2 trap into a v1 trap.
 * The PDU is returned unchanged if it is not a v2 trap starting with sysUpTime.<p>
 * @param pdu This is SnmpPDU need to be translated.
 * @return the translated SnmpPDU.
*/
    SnmpPDU convertV2toV1Trap(SnmpPDU pdu)
    {                                                                              
        SnmpOID oid;                                        
        Vector varVector;
        SnmpPDU v1trapPDU;
        SnmpVar var;
        int []mib;

        int size= pdu.getVariableBindings().size();
        // Version 0 PDUs and PDUs with no bindings come back unchanged, as does a PDU whose first
        // OID does not start with upTime or whose first value is not Timeticks.
        if(pdu.getVersion() == 0 || size == 0 )
            return pdu;

        oid = pdu.getObjectID(0);
	
	    
        // Only the first upTime.length numbers are compared, so a longer OID with this prefix also
        // matches.
        if(compare(oid.toIntArray(),upTime,upTime.length) == false)
	    return pdu;
    	else
	    var = pdu.getVariable(0);

	if(!(var instanceof SnmpTimeticks))  return pdu;

	v1trapPDU = new SnmpPDU();

	v1trapPDU.setVersion(0);
	v1trapPDU.setCommand((byte)-92);

	// Get the request-id and put into the PDU
	v1trapPDU.setReqid(pdu.getReqid());

	// Message ID and contexts are carried over only from version 3; the security model and flags
	// are not copied here.
	if(pdu.getVersion() == 3)
	{
	    Snmp3Message v3msg=(Snmp3Message)pdu.getMsg();
	    ((Snmp3Message)v1trapPDU.getMsg()).setMsgID(v3msg.getMsgID());
	    v1trapPDU.setContextName(pdu.getContextName());
	    v1trapPDU.setContextID(pdu.getContextID());
	}

	v1trapPDU.setRemoteHost( pdu.getRemoteHost() ) ;
	try
	{
	    v1trapPDU.setAddress( pdu.getAddress() );
	}catch(Exception e){}
	v1trapPDU.setRemotePort( pdu.getRemotePort() ) ;

	v1trapPDU.setUpTime(((SnmpTimeticks)var).longValue());

	// get the snmpTrapOid value for processing the varbinds appropriately
	var=pdu.getVariable(1);

	// Without an OID in the second varbind, the v1 trap is returned with no enterprise, no trap
	// types and no further bindings.
	if(!(var instanceof SnmpOID))  return v1trapPDU;

	mib=((SnmpOID)var).toIntArray();

	// index is the second-to-last position. E.0.7 gives type 6, specific 7 and enterprise E;
	// genericTrap.3 gives type 2, specific 0 and enterprise genericTrap; any other E.5.7 gives
	// type 4, specific 7 and enterprise E.5.
	int index=mib.length-2;

	int length=index;

	if(mib[index]==0)
	{
	    v1trapPDU.setTrapType(6);
	    v1trapPDU.setSpecificType(mib[mib.length-1]);
	}
	else 
	{
	    if(compare(mib,genericTrap,genericTrap.length))
	    {
		v1trapPDU.setTrapType(mib[mib.length-1]-1);
		v1trapPDU.setSpecificType(0);
	    }
	    else
	    {
		v1trapPDU.setTrapType(mib[index]-1);
		v1trapPDU.setSpecificType(mib[mib.length-1]);
	    }
	    length=length+1;
	}

	int enterpriseOid[] =new int[length];

	System.arraycopy(mib,0,enterpriseOid,0,enterpriseOid.length);

	v1trapPDU.setEnterprise(new SnmpOID(enterpriseOid));

	// The third varbind could be the snmpTrapAddress, which
	// gives the agent address
	if( size >= 3 )
	{
	    oid = pdu.getObjectID(2);

	    if(compare(oid.toIntArray(),snmpTrapAddress,snmpTrapAddress.length) == true)
	    {
		if((pdu.getVariable(2) instanceof SnmpIpAddress))
		{
		    try{
			v1trapPDU.setAgentAddress(InetAddress.getByName(((SnmpIpAddress)pdu.getVariable(2)).toString()));
		    }catch(SecurityException e){
		    }catch(UnknownHostException e){
		    }
		}
		else
		{
		    InetAddress addr=pdu.getAddress();
		    try
		    {
			if(addr != null)
			    v1trapPDU.setAgentAddress(pdu.getAddress());
			else
			    v1trapPDU.setAgentAddress(InetAddress.getByName("0.0.0.0"));
		    }catch(Exception e){   }
		}

		// drop sysUpTime, snmpTrapOID and snmpTrapAddress
		varVector=pdu.getVariableBindings();
		varVector.removeElementAt(0);
		varVector.removeElementAt(0);
		varVector.removeElementAt(0);

		v1trapPDU=addVarbinds(v1trapPDU,varVector.elements());

	    }
	    else
	    {
	        // Without snmpTrapAddress, only sysUpTime and snmpTrapOID are removed, so the bindings
	        // from the third onward become the v1 bindings.
	        if(pdu.getAddress() != null)
	        {
	            try{v1trapPDU.setAgentAddress(pdu.getAddress());}catch(Exception e){}
		}

		varVector=pdu.getVariableBindings();
		varVector.removeElementAt(0);
		varVector.removeElementAt(0);

		v1trapPDU=addVarbinds(v1trapPDU,varVector.elements());

	    }
	}
	return v1trapPDU;
    }


    /**
     * Converts a v1 trap into a v2 trap, mapping the generic trap type
     * to the equivalent snmpTrapOID value.<p>
     * @param pdu This SnmpPDU need to be translated.
     * @return the translated SnmpPDU, or null if the sysUpTime variable cannot be created.
    */
    SnmpPDU convertV1toV2Trap(SnmpPDU pdu)
    {

	SnmpPDU trapPDU= new SnmpPDU();

	trapPDU.setRemoteHost( pdu.getRemoteHost() ) ;
	trapPDU.setRemotePort( pdu.getRemotePort() ) ;

	// Security model 2 gives version 1; any other model gives version 3, whose security parameters
	// are copied at the end.
	if(pdu.getSecurityModel()==2)
	    trapPDU.setVersion(1);
	else
	    trapPDU.setVersion(3);

	trapPDU.setCommand((byte)-89);

	trapPDU.setReqid(pdu.getReqid());

	try
	{
	    trapPDU.setAddress( pdu.getAddress() );
	}catch(Exception e){}

	// The Timeticks sysUpTime to be registered first

	SnmpOID oid= new SnmpOID(upTime);
	SnmpVar var=null;
	SnmpVarBind bind=null;
	try
	{
	    var=SnmpVar.createVariable(new Long(pdu.getUpTime()).toString(),(byte)67);
	}
	catch(SnmpException e)
	{   
	    System.err.println("Cannot create variable: "+oid+ " with value: "+pdu.getUpTime());
	    return null;
	}

	bind=new SnmpVarBind(oid,var);

	trapPDU.addVariableBinding(bind);

	// The next is the snmpTrapOID registration 

	// the length of the new generictrap

	int length= genericTrap.length; 
	int trapType= pdu.getTrapType();
	int trap[] = null;

        // Only types 0 to 5 get an array here, and each case then sets its last number to the type
        // plus 1, so type 2 gives genericTrap followed by 3; case 6 builds its own array.
        if ( trapType > -1 && trapType < 6 )
        {
	    trap	= new int[length+1];

	    System.arraycopy(genericTrap,0,trap,0,length);
        }

	switch(trapType)
	{
	
	case 0  : 

	    trap[length]=1;
	
	    break;
	    
	case 1 : 
	
	    trap[length]=2;
	
	    break;
	    
	case 2 : 
	
	    trap[length]=3;
	    
	    break;
	    
	case 3 : 
	
	    trap[length]=4;
	
	    break;
	    
	case 4 : 
	
	    trap[length]=5;
	
	    break;
	    
	case 5 : 
	
	    trap[length]=6;
	
	    break;
	    
	case 6   : 

	    // The trap OID is the enterprise followed by 0 and the specific type, so enterprise E with
	    // specific 7 gives E.0.7, which convertV2toV1Trap maps back to type 6.
	    int ent[] = (pdu.getEnterprise() != null) ? pdu.getEnterprise().toIntArray() : snmpTrapEnterprise;

	    int enterpriseLength=ent.length;

	    trap	= new int[enterpriseLength+2];

	    System.arraycopy(ent,0,trap,0,enterpriseLength);

	    // Add zero and the specific trap type obtained from PDU

	    trap[enterpriseLength]=0;
	    trap[enterpriseLength+1]=pdu.getSpecificType();

	    break;
	}

	// Create the Varbind
	
	
	try
	{
	    var= SnmpVar.createVariable((new SnmpOID(trap)).toString(),(byte)6); 

	}catch(SnmpException e){}

	// Create the Object
	
	oid=new SnmpOID(snmpTrapOid);

	// Create the variable bind

	bind=new SnmpVarBind(oid,var);

	// Add the varbind onto the pdu

	trapPDU.addVariableBinding(bind);


	// The next one the snmpTrapAddress

	if(pdu.getAgentAddress() !=null )
	{
	    try
	    {
		// The agent address is stored as its dotted text form from getHostAddress.
		var=SnmpVar.createVariable(pdu.getAgentAddress().getHostAddress(),(byte)64);
	    }
	    catch(SnmpException e){}

	    oid=new SnmpOID(snmpTrapAddress);

	    bind= new SnmpVarBind(oid,var);

	    trapPDU.addVariableBinding(bind);
	}

	// The next one is the communitystring

	if(!(pdu.getCommunity().equals("null")))
	{

	    // The community varbind is left out when the community is the literal text "null".
	    try{
		var= SnmpVar.createVariable(pdu.getCommunity(),(byte)4);
	    }
	    catch(SnmpException e){}

	    oid=new SnmpOID(snmpTrapCommunity);

	    bind=new SnmpVarBind(oid,var);

	    trapPDU.addVariableBinding(bind);
	}
	
	// the last one is the enterpriseOID

	if(pdu.getEnterprise() !=null )
	{
	    try
	    {
		// The original enterprise is bound under snmpTrapEnterprise only when the v1 PDU has one.
		var=SnmpVar.createVariable(pdu.getEnterprise().toString(),(byte)6);
	    }
	    catch(SnmpException e){}

	    oid=new SnmpOID(snmpTrapEnterprise);

	    bind= new SnmpVarBind(oid,var);

	    trapPDU.addVariableBinding(bind);
	}

	// Add the varbinds of the V1pdu;

	trapPDU=addVarbinds(trapPDU,pdu.getVariableBindings().elements());

	// for v3 the security parameters are copied from the original pdu

	if(trapPDU.getVersion() ==3)
	    trapPDU=copySecurityParams(pdu,trapPDU);

	// The result holds sysUpTime, snmpTrapOID, then the optional address, community and
	// enterprise, and then the v1 bindings in their original order.
	return trapPDU;
    }


    /**
     * Compares the two integer arrays for given size.
     * @param source The integer arrays to be compared with. 
     * @param target The integer arrays that is comparing with. 
     * @param compareLength The length to be compared. 
     * @return true if both are equal otherwise false.
    */
    private boolean compare( int source[], int target[], int compareLength)
    {
	// Returns false when either array is shorter than compareLength, so a trap OID shorter than
	// genericTrap never matches; a longer source matches when its first compareLength numbers
	// agree.
	int slen=source.length;
	int tlen=target.length;

	if( slen < compareLength || tlen < compareLength )
	    return false;
	for( int i=0;i < compareLength; i++)
	    if( source[i] != target[i])
		return false;
	return true;
    }

    /**
     * Adds variable bindings to the SnmpPDU.
     * @param pdu Add the variable bindings to this pdu.
     * @param enu The enumeration that sored the snmp variable binding.
     * @return pdu The requested SnmpPDU.
    */
    private SnmpPDU addVarbinds(SnmpPDU pdu,Enumeration enu )
    {
	// Appends in enumeration order, after the bindings the PDU already holds.
	while(enu.hasMoreElements())
	    pdu.addVariableBinding((SnmpVarBind)enu.nextElement());
	return pdu;
    }

    /**
     * This function switches the securitymodel and msgflags to the new pdu
     * @param oldPDU Old SnmpPDU.
     * @param newPDU New SnmpPDU.
     * @return newPDU The requested SnmpPDU.
    */
    private SnmpPDU copySecurityParams( SnmpPDU oldPDU, SnmpPDU newPDU )
    {
    	// Security model and message flags are always copied, while user name, context name and
    	// context ID are copied only when non-null, so newPDU keeps its own values otherwise.
    	newPDU.setSecurityModel( oldPDU.getSecurityModel() );           
   	((Snmp3Message)newPDU.getMsg()).setMsgFlags(((Snmp3Message)oldPDU.getMsg()).getMsgFlags()); 
	if ( oldPDU.getUserName() != null )
    	{ 
		newPDU.setUserName(oldPDU.getUserName());
	}

	if ( oldPDU.getContextName() != null )
    	{
		newPDU.setContextName(oldPDU.getContextName());
	}
	
	if ( oldPDU.getContextID() != null )
    	{
		newPDU.setContextID(oldPDU.getContextID());
 	}
	return newPDU;
    }
}
