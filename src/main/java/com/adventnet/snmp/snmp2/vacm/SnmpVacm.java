package com.adventnet.snmp.snmp2.vacm;

import com.adventnet.snmp.snmp2.Snmp3Message;
import com.adventnet.snmp.snmp2.SnmpACM;
import com.adventnet.snmp.snmp2.SnmpAPI;
import com.adventnet.snmp.snmp2.SnmpOID;
import com.adventnet.snmp.snmp2.SnmpPDU;
import com.adventnet.snmp.snmp2.SnmpVarBind;
import com.adventnet.utils.LogManager;

import java.util.Vector;

/**
*The <code>SnmpVacm</code> class is an implementation of the view-based access control model.
*This class uses the Context Table, Group Table, Group Access Table and view table 
*to control access to the various MIB objects of the SNMPv3 agent. 
*Programs can access the functions of this class to provide access 
*control for specific agents like context, view family, group and 
*security model dependent on security name etc for fine granular 
*MIB object access. By default, access to all the MIB Objects are 
*allowed for all the agents. 
*/


public class SnmpVacm extends SnmpACM
{
	/**
	 * These fields hold the state of the most recent isAccessAllowed call. setVacmData and
	 * isAccessAllowed overwrite them on every request.
	 */
	int                   securityModel;
	byte                  securityLevel;
	byte []               contextName;
	int []                OID;
	byte []               securityName;
	boolean               vacmUsed   = false;
	byte []               groupName;
	SnmpPDU               rpdu;
	SnmpVarBind           varb;

	VacmContextTable      contextTable;
	VacmContextEntry      contextEntry;
	VacmGroupEntry        groupEntry;
	VacmViewTreeEntry     viewTreeEntry;
	VacmGroupTable        groupTable;
	VacmGroupAccessEntry  groupAccessEntry;
	VacmGroupAccessTable  groupAccessTable;
	VacmAccessEntry       accessEntry;
	VacmViewTreeTable     viewTable;
	VacmFamilyEntry       familyEntry;
	Vector                variables;

	private static final int READ_VIEW = 1;
	private static final int WRITE_VIEW = 2;
	private static final int NOTIFY_VIEW = 3;
	private static final int NO_VIEW = -1;


	/**
	*This constant returns that the user is allowed to access the MIB objects
	*of the SNMPv3 agent.
	*/
	public final static int ACCESS_ALLOWED = 1;
	/**
	*Security Level for message
	*no authentication without priviledged.
	*/
	public final static  byte NO_AUTH_NO_PRIV  = 0x01;
	/**
	*Security Level for message
	*authentication without priviledged
	*/
	public final static  byte AUTH_NO_PRIV  = 0x02;
	/**
	*Security Level for message
	*authentication with priviledged (i.e encryption)
	*/
	public final static  byte AUTH_PRIV     = 0x03;




	/**
	*This constant returns that no access entry of the user
	*is available in the Access entry table. The access 
	*entry denied access to the MIB object
	*/
	public static final int NO_ACCESS_ENTRY    = -1;

	/**
	*This constant returns that any of the object identifiers 
	*is not part of the specifed view Tree Family.
	*Specifies denial of access to the MIB object
	*/
	public static final int NOT_IN_VIEW        = -2;
	/**
	*This constant specifies that no view name 
	*exist for the user being accessed in the 
	*User/Access Table. Specifies denial of access to the MIB object
	*/
	public static final int NO_SUCH_VIEW       = -3;
	/**
	*This constant returns that the context name is not a valid
	*context. Specifies denial of access to the MIB object
	*/
	public static final int NO_SUCH_CONTEXT    = -4;
	/**
	*This constant returns that the user name is not present in the
	*Group User Table for the secutity model
	*Specifies denial of access to the MIB object.
	*/
	public static final int NO_GROUP_NAME      = -5;
	/**
	*Any other error which occurs while finding up the mibview, 
	*then user is denied access to the particular mib object.
	*Specifies denial of access to the MIB object.
	*/
	public static final int OTHER_ERROR        = -6;


	/**
	*Constructor of the Snmp VACM
	*/
	public SnmpVacm()
	{
		// Access control starts switched off, so isAccessAllowed returns ACCESS_ALLOWED for every
		// request until setAcmUsed(true) is called.
		vacmUsed = false;
		contextTable = new VacmContextTable();
		groupTable   = new VacmGroupTable();
		groupAccessTable = new VacmGroupAccessTable();
		viewTable    = new VacmViewTreeTable();
	}

	/**
	*Property method for checking whether the 
	*isaccessedAllowed method should have 
	*effect on all the agents or not. 
	*This method is used for turning on / off
	*the access control to the MIB objects.
	*@param flag <code>boolean</code> types
	*/
	@Override
	public void setAcmUsed( boolean flag )
	{
		vacmUsed = flag;
	}	

	/**
	*Property method for knowing whether the 
	*isaccessedAllowed method should have 
	*effect on all the agents or not. 
	*This method is used for knowing whether
	*the access to the MIB objects is turned on/off.
	*@return <code>boolean</code> true if access control is turned on
	*/
	@Override
	public boolean isAcmUsed(  )
	{
		return vacmUsed;
	}	

	private void setContextName( byte [] context)
	{
		contextName = new byte[context.length];
		System.arraycopy( context, 0, contextName, 0, context.length);
	}
	private byte [] getContextName()
	{
		return contextName;		
	}
	private void setSecurityName(byte [] secName)
	{
		securityName = new byte[secName.length];
		System.arraycopy( secName, 0, securityName, 0, secName.length);
	}
	private byte [] getSecurityName( )
	{
		return securityName;
	}

	private void setSecurityLevel( byte level)
	{
		securityLevel = level;	
	}	

	private byte getSecurityLevel()
	{
		return securityLevel;	
	}

	private void setSecurityModel( int model)
	{
		// Only positive models are stored. For an int the upper bound always holds, so zero or a
		// negative model leaves the previous value, which is 0 on a new instance.
		if((model > 0) && (model <= Integer.MAX_VALUE ))
		{	
			securityModel = model;	
		}	
	}
	
	private int getSecurityModel()
	{
		return securityModel;	
	}
	
	/**
	*Method used for getting the VacmContextTable
	*@return <code>VacmContextTable</code> the VacmContextTable
	 */
	public VacmContextTable getContextTable()
	{
		return contextTable;
	}
	/**
	*Method used for getting the VacmGroupTable
	*@return <code>VacmGroupTable</code> the VacmGroupTable
	*/
	public VacmGroupTable getGroupTable()
	{
		return groupTable;
	}
	/**
	*Method used for getting the GroupAccessTable
	*@return <code>VacmGroupAccessTable</code> the VacmGroupAccessTable
	*/
	public VacmGroupAccessTable getGroupAccessTable()
	{
		return groupAccessTable;
	}
	/**
	*Method used for getting the ViewTreeTable
	*@return <code>VacmViewTreeTable</code> the VacmViewTreeTable
	*/
	public VacmViewTreeTable getViewTable()
	{
		return viewTable;
	}

/**
*Utility method used to check whether the particular user of the MIB object
*allows this SNMP agent access to the MIB object identifiers or not.
*@param pdu reference for the received pdu
*@param oid reference to the object identifier specified in the vacm mibview.
*@return <code>int</code> returns the access status:- ACCESS_ALLOWED, NO_ACCESS_ENTRY, NOT_IN_VIEW,
*NO_SUCH_VIEW, NO_SUCH_CONTEXT, NO_GROUP_NAME
*/
	@Override
	public int isAccessAllowed( SnmpPDU pdu, SnmpOID oid)
	{
		// With access control off, neither the PDU nor the OID is examined.
		if(!vacmUsed)
		{
			return ACCESS_ALLOWED ;
		}
/**
*1. get the context Name from the PDU, Security Name, Security Model, Level, OID
*/
		this.rpdu = pdu;
		// setVacmData casts the PDU's message to Snmp3Message, so only SNMPv3 requests can pass
		// this point.
		setVacmData( );
		variables   = rpdu.getVariableBindings();
		// The first binding is used only to decide whether the OID gets logged.
		varb        = rpdu.getVariableBinding(0);
		OID         = oid.toIntArray();

		SnmpAPI.debugPrintLow("\n*****isAccessAllowedParameters***************");
		SnmpAPI.debugPrintLow("contextName = "+ (new String(getContextName())));
		SnmpAPI.debugPrintLow("Security Name = "+ (new String(getSecurityName())));
		SnmpAPI.debugPrintLow("securityLevel = "+ (int) getSecurityLevel());
		SnmpAPI.debugPrintLow("SecurityModel = "+ getSecurityModel());
		if (varb != null)
		{
		SnmpAPI.debugPrintLow("OID = "+ (oid.toString()));
		}
		SnmpAPI.debugPrintLow("*********************************************\n");
/**
*2. check whether there exist a context entry from the context table for that 
*context name
*/CONTEXT_TABLE:
		{
			// The lookup converts the context name to a String key. An unknown context stops the
			// check before any group lookup.
			contextEntry = contextTable.getEntry(contextName);
			if( contextEntry == null)
			{
				return  NO_SUCH_CONTEXT ;
			}
		}
/**
*3. Get the group entry for the Security Model and Security Name
*from the group table and take its GroupName
*/
		GROUP_TABLE:
		{
			
			// The group is found from the model and security name taken from the message header,
			// not from the PDU body.
			groupEntry = groupTable.getEntry(securityModel, securityName) ;
			if( groupEntry == null )
			{	
				return NO_GROUP_NAME;
			}
			groupName = groupEntry.getVacmGroupName();
		}
/**
*4. With the group Name and the security model and level, traverse though the access 
table
*/
		ACCESS_TABLE:
		{
			// Access entries are keyed by group name alone. Model, level and context are filtered
			// in the next step.
			groupAccessEntry = groupAccessTable.getEntry(groupName);
			if( groupAccessEntry == null)
			{
				return NO_ACCESS_ENTRY;
			}
		}
/**
*5. Get the Access Entry and from this entry get the View i.e ReadView,WriteView or NotifyView
*from the Pdu type for finding out whether there exist read view ,Notify View or Write View.
*/
		VIEW:
		{
			// getMibView returns the first stored entry whose model matches or is 0, whose context
			// matches, and whose required level does not exceed the message's level.
			accessEntry = groupAccessEntry.getMibView(securityModel, (byte) securityLevel,contextName);
			if(accessEntry == null)
			{
				return NO_ACCESS_ENTRY;
			}	
		}

		// The PDU command decides which of the three view names applies. Any other command is
		// denied with NO_SUCH_VIEW.
		int viewType = getViewType(rpdu);
		if(viewType == NO_VIEW)
			return NO_SUCH_VIEW;
		byte[] view = getViewName( viewType);
		// VacmAccessEntry stores an empty array for an unset view, so an empty name means the
		// group has no view for this operation.
		if(view == null || view.length == 0)
			return NO_SUCH_VIEW;

/**
*6. Finally for finding out whether the OID is included in the family type by 
searching through the family name.
*/	
		VIEW_BASED_ACCESS :
		{
				// View names with no tree entry deny access. Otherwise the tree decides whether
				// the OID is included.
				viewTreeEntry = viewTable.getEntry(view);
				if(viewTreeEntry == null)
				{
				return NOT_IN_VIEW;
				}	
				if(viewTreeEntry.isInMibView(OID)) 
				{	
					return ACCESS_ALLOWED ;
				}
				else 
				{
					return NOT_IN_VIEW;
				}
		}
	
	}
	
	private int getViewType( SnmpPDU pdu)
	{
		int viewType = NO_VIEW;
		// The command codes are the BER PDU tags read as signed bytes. For example, tag 0xA0 (160)
		// becomes 160 - 256 = -96, and Report 0xA8 becomes -88.
		switch( pdu.getCommand())
		{
			case -96:	// GetRequest
			case -95:	// GetNextRequest
			case -91:	// GetBulkRequest
				viewType = READ_VIEW ;
				break;
			case -93:	// SetRequest
				viewType = WRITE_VIEW;
				break;		
			case -92:	// SNMPv1 Trap
			case -90:	// InformRequest
			case -89:	// SNMPv2 Trap
			case -88:	// Report
				viewType = NOTIFY_VIEW;
				break;
			default:
		}
		return viewType;

	}
	
	private byte[] getViewName( int viewType)
	{
		// An unknown viewType returns this empty name, which isAccessAllowed treats as
		// NO_SUCH_VIEW. The method reads accessEntry, so step 5 of isAccessAllowed must already
		// have set it.
		byte[] viewName = new byte[0];
		
		switch( viewType)
		{
			case READ_VIEW :
				viewName = accessEntry.getReadView();
				break;
			case WRITE_VIEW:
				viewName = accessEntry.getWriteView();
				break;
			case NOTIFY_VIEW:
				viewName = accessEntry.getNotifyView();	
				break;
		}	
		return viewName;
	}

	void setVacmData( )
	{
		setContextName( rpdu.getContextName());
		setSecurityName( ((Snmp3Message)rpdu.getMsg()).getSecurity().getSecurityName());
		// The low two msgFlags bits are auth (0x01) and priv (0x02). The values 0, 1 and 3 map to
		// the level constants 1, 2 and 3, so the flags cannot be copied directly. A value of 0x02
		// matches no branch and leaves securityLevel unchanged.
		if( (byte) (((Snmp3Message)rpdu.getMsg()).getMsgFlags() &0x03) == 0x00)
		{
			setSecurityLevel ( NO_AUTH_NO_PRIV);
		}
		else if( (byte) (((Snmp3Message)rpdu.getMsg()).getMsgFlags() & 0x03) == 0x01)
		{
			setSecurityLevel ( AUTH_NO_PRIV);
		}
		else if( (byte) (((Snmp3Message)rpdu.getMsg()).getMsgFlags() & 0x03) == 0x03)
		{
			setSecurityLevel ( AUTH_PRIV);
		}
		// setSecurityModel ignores a non-positive model from the header and keeps the earlier
		// value.
		setSecurityModel( ((Snmp3Message)rpdu.getMsg()).getSecurityModel());

}

//Generic logging methods, falling back to the console when no log client is set
     /**
     * This method is used to log messages
     */
	static void logMessage( String msg)
	{
		// When no log clients are registered, messages go to standard output.
		if(LogManager.getLogClients() != null)
            		LogManager.logMessage( msg );
        	else System.out.println(msg);
    	}
    /**
     * This method is used to log messages
     */
    static void logMessage( String msg, int obj)
	{
		if(LogManager.getLogClients() != null)
            		LogManager.logMessage( msg, obj);
        	else System.out.println(msg);
    	}
    /**
     * This method is used to log INFO messages
     */
    	static void logInfoMessage( String msg )
	{
		if(LogManager.getLogClients() != null)
         LogManager.logInfoMessage( msg );
    	else System.out.println(msg);
	}
    /**
     * This method is used to log error messages
     */
    	static void logErrorMessage( String msg )
	{
		// With no log clients, errors go to standard error instead of standard output.
		if(LogManager.getLogClients() != null)
            		LogManager.logErrorMessage( msg );
        	else System.err.println(msg);
    	}


}
