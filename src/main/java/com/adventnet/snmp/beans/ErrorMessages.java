/*
 * Maps integer status codes to message text and lets callers register more. Codes 0 to 18 follow
 * the SNMP error-status numbering, 19 to 53 cover conditions outside that set such as time-outs
 * and bad arguments, and 128 to 130 name the three varbind exception values. initialize fills the
 * shared errString table when the class loads and again on each construction, getErrorString reads
 * it, and addNewErrorString appends to it. A second table, userErrors, holds caller-defined texts
 * and is reached only through addUserError and getUserErrorString.
 */
package com.adventnet.snmp.beans;

import com.adventnet.utils.LogManager;
import com.adventnet.utils.SnmpUtils;

import java.util.Hashtable;

public class ErrorMessages {
   
    ///Public Variables
    public static final int   SNMP_ERR_NOERROR = 0;

    public static final int   SNMP_ERR_TOOBIG = 1;

    public static final int   SNMP_ERR_NOSUCHNAME = 2;

    public static final int   SNMP_ERR_BADVALUE  = 3;

    public static final int   SNMP_ERR_READONLY = 4;

    public static final int   SNMP_ERR_GENERR   = 5;

    public static final int   SNMP_ERR_NOACCESS = 6;
 
    public static final int   SNMP_ERR_WRONGTYPE = 7;
 
    public static final int   SNMP_ERR_WRONGLENGTH = 8;
 
    public static final int   SNMP_ERR_WRONGENCODING = 9;
    
    public static final int   SNMP_ERR_WRONGVALUE  = 10;
 
    public static final int   SNMP_ERR_NOCREATION = 11;
 
    public static final int   SNMP_ERR_INCONSISTENTVALUE = 12;
 
    public static final int   SNMP_ERR_RESOURCEUNAVAILABLE = 13;
 
    public static final int   SNMP_ERR_COMMITFAILED = 14;
 
    public static final int   SNMP_ERR_UNDOFAILED = 15;
 
    public static final int   SNMP_ERR_AUTHORIZATIONERROR = 16;
 
    public static final int   SNMP_ERR_NOTWRITABLE = 17;
 
    public static final int   SNMP_ERR_INCONSISTENTNAME = 18;

    public static final int   SNMP_NOT_INIT = 19;
  
    public static final int   INVALID_VERSION = 20;

    public static final int   OID_NOT_SPECIFIED  = 21;
  
    public static final int   REQ_TIMEDOUT = 22;
  
    public static final int   INVALID_V1_REQ = 23;
  
    public static final int   EMPTY_VAR_BIND = 24;
  
    public static final int   INVALID_NON_REP = 25;
  
    public static final int   EMPTY_DATA = 26;
  
    public static final int   VAR_BIND_OUT_OF_RANGE = 27;
  
    public static final int   EMPTY_VARIABLE = 28;
  
    public static final int   INVALID_NUMERIC_VAL = 29;
 
    public static final int   MIB_NODE_UNAVAIL  = 30;
   
    public static final int   OID_NOT_LEAF  = 31;

    public static final int   ERR_CREATING_VARIABLE = 32;
   
    public static final int   ILLEGAL_ARG = 33;

    public static final int   INVALID_GENERIC_TYPE = 34;

    public static final int   IP_ADDR_NOT_SPECIFIED = 35;

    public static final int   SESSION_REMOTE_HOST_UNKNOWN = 36;

    public static final int   SECURITYEXP_CONNECTING_REMOTE_HOST = 37;

    public static final int   IO_ERROR = 38;      
    
    public static final int   INVALID_TABLE_OID = 39;

    public static final int   EXT_INDEX_UNAVAIL = 40;
    
    public static final int   INVALID_CONTEXT_NAME = 41;

    public static final int   INVALID_CONTEXT_ID = 42;

    public static final int   UNKNOWN_ERR = 43; 

    public static final int   UNSUPP_SECLEVEL_ERR = 44; 

    public static final int   NOT_IN_TIME_WINDOWS_ERR = 45; 
    
    public static final int   UKNOWN_USERNAMES_ERR = 46; 
    
    public static final int   UKNOWN_ENGINEID_ERR = 47; 

    public static final int   WRONG_DIGEST_ERR = 48; 

    public static final int   DECRYPT_ERROR_ERR = 49; 

    public static final int   ASN1_ERROR_ERR = 50; 

    public static final int   DISCOVERY_FAILED = 51; 
    
    public static final int   TIME_SYNC_FAILED = 52; 
    
    public static final int   WRONG_PRIVPASSWORD = 53; 
    
    /**
     * Sentinel that getErrorString answers with a fixed text before any lookup; errString has no
     * entry under -1.
     */
    public static final int   NO_ERR_REGISTERED = (-1); 
    
    /**
     * Code-to-text table shared by every caller and keyed by Integer. Hashtable synchronizes each
     * single put and get, and the Integer keys compare by value, so a fresh new Integer(5) finds
     * the entry stored under 5.
     */
    static Hashtable errString = new Hashtable();
    
    // Exceptions namers
    public static final int   NOSUCHOBJECTEXP = 128;
    /**
     * Codes 128 to 130 sit above the error range, and initialize stores their texts under the same
     * numbers, so getErrorString(NOSUCHINSTANCEEXP) returns the no-such-instance text.
     */
    public static final int   NOSUCHINSTANCEEXP = 129;    
    public static final int   ENDOFMIBVIEWEXP = 130;       
    
    //Maintaining userError strings 
    static Hashtable userErrors = new Hashtable();
    /**
     * The static block fills errString once when the class loads, so the static lookups work
     * without any instance being created.
     */
    static
    {
	initialize();
    }
    /**
     * Runs initialize again. Every put reuses the same keys, so existing texts are replaced by
     * freshly fetched ones, and entries added by addNewErrorString under other keys stay.
     */
    public ErrorMessages()
    {
        initialize();
    }
    
    /**
     * Returns the stored text for code, or null when the table has no entry, because Hashtable.get
     * gives null for an absent key. For example, 22 yields the time-out text, while 60 yields null
     * unless something was added under it. Only -1 is answered without a lookup.
     */
    public static String getErrorString(int code)
    {    
        if(code == NO_ERR_REGISTERED)
            return SnmpUtils.getString("No Error code registered");
        return (String) errString.get(new Integer(code));
    }
    
    /**
     * Stores the text under a key equal to the current entry count and returns that key. With the
     * 57 entries initialize makes (0 to 53 plus 128 to 130), the first call stores under 57; size
     * then reads 58, so the method returns 58 - 1 = 57.
     */
    static int  addNewErrorString(String newString)
    {
	errString.put(new Integer(errString.size()),newString);
	return errString.size()-1;
    }
    
    static void modifyExistingString(String newString,int index)
    {
    }
    
    /**
     * Each text is passed through SnmpUtils.getString before it is stored. Put order does not
     * matter because entries are keyed by number, which is why 53 can sit among the low codes.
     */
    private static void initialize()
    {    
	errString.put(new Integer(0),SnmpUtils.getString("No error"));
	errString.put(new Integer(1),SnmpUtils.getString("Response message too large"));
	errString.put(new Integer(2),SnmpUtils.getString("There is no such variable name in this mib."));
	errString.put(new Integer(3),SnmpUtils.getString("The value given has wrong type or length."));
	errString.put(new Integer(4),SnmpUtils.getString("The variable is read only"));
	errString.put(new Integer(5),SnmpUtils.getString("A general failure occurred"));
	errString.put(new Integer(6),SnmpUtils.getString("A no access error occurred"));
	errString.put(new Integer(7),SnmpUtils.getString("A wrong type error occurred"));
	errString.put(new Integer(8),SnmpUtils.getString("A wrong length error occurred."));
	errString.put(new Integer(53),SnmpUtils.getString("Wrong PrivPassword"));
	errString.put(new Integer(9),SnmpUtils.getString("A wrong encoding error occurred."));
	errString.put(new Integer(10),SnmpUtils.getString("A wrong value error occurred."));
	errString.put(new Integer(11),SnmpUtils.getString("A no creation error occurred."));
	errString.put(new Integer(12),SnmpUtils.getString("An inconsistent value error occurred."));
	errString.put(new Integer(13),SnmpUtils.getString("A resource unavailable error occurred."));
	errString.put(new Integer(14),SnmpUtils.getString("A commit failed error occurred."));
	errString.put(new Integer(15),SnmpUtils.getString("A undo failed error occurred."));
	errString.put(new Integer(16),SnmpUtils.getString("A authorization failed error occurred."));
	errString.put(new Integer(17),SnmpUtils.getString("A not writable error occurred."));
	errString.put(new Integer(18),SnmpUtils.getString("An inconsistent name error occurred."));
	errString.put(new Integer(19),SnmpUtils.getString("Error: SNMP not initialized"));
	errString.put(new Integer(20),SnmpUtils.getString("Error: Invalid Version"));
	errString.put(new Integer(21),SnmpUtils.getString("Error: OID Not Specified"));
	errString.put(new Integer(22),SnmpUtils.getString("Error: Request Timed Out ")+" ");
	errString.put(new Integer(23),SnmpUtils.getString("Error: Invalid Request for V1"));
	errString.put(new Integer(24),SnmpUtils.getString("Error: Agent Returned Empty Varbind(s)"));
	errString.put(new Integer(25),SnmpUtils.getString("Error: Invalid Non-repeaters Value"));
	errString.put(new Integer(26),SnmpUtils.getString("Error: Agent Returned Empty Data"));
	errString.put(new Integer(27),SnmpUtils.getString("Error: VariableBindings Index out of Range"));
	errString.put(new Integer(28),SnmpUtils.getString("Error: Agent Returned Empty Variable"));
	errString.put(new Integer(29),SnmpUtils.getString("Error: Agent Returned Non-Numeric Value"));
	errString.put(new Integer(30),SnmpUtils.getString("Error: MIB node unavailable for OID.")); 
	errString.put(new Integer(31),SnmpUtils.getString("Error: OID not a leaf node.")); 
	errString.put(new Integer(32),SnmpUtils.getString("Error: Error creating variable."));
	errString.put(new Integer(33),SnmpUtils.getString("Error: Illegal Argument(s)"));	
	errString.put(new Integer(34),SnmpUtils.getString("Error: Invalid generic type for trap"));	
	errString.put(new Integer(35),SnmpUtils.getString("Error: IP address Not specified."));	
	errString.put(new Integer(36),SnmpUtils.getString("Error: Session Remote Host Unknown."));
	errString.put(new Integer(37),SnmpUtils.getString("Error: Security Exception connecting to remote host"));
	errString.put(new Integer(38),SnmpUtils.getString("Error: IO Error"));	
	errString.put(new Integer(39),SnmpUtils.getString("Error: Invalid Table OID"));
	errString.put(new Integer(40),SnmpUtils.getString("Error: External Index for table not found"));
	errString.put(new Integer(41),SnmpUtils.getString("Error: Invalid Context Name"));
	errString.put(new Integer(42),SnmpUtils.getString("Error: Invalid Context ID"));
	errString.put(new Integer(43),SnmpUtils.getString("Unknown Error"));
	errString.put(new Integer(44),SnmpUtils.getString("usmStatsUnsupportedSecurityLevel"));
	errString.put(new Integer(45),SnmpUtils.getString("usmStatsNotInTimeWindows"));
	errString.put(new Integer(46),SnmpUtils.getString("usmStatsUnknownUserNames"));
	errString.put(new Integer(47),SnmpUtils.getString("usmStatsUnknownEngineIDs"));
	errString.put(new Integer(48),SnmpUtils.getString("usmStatsWrongDigests"));
	errString.put(new Integer(49),SnmpUtils.getString("usmStatsDecryptionErrors"));
	errString.put(new Integer(50),SnmpUtils.getString("SNMP ASN1Error encountered due to Illegal SNMP packet received"));
	errString.put(new Integer(51),SnmpUtils.getString("Error:Discovery Failed"));
	errString.put(new Integer(52),SnmpUtils.getString("Error:Time Synchronization Failed"));
	errString.put(new Integer(128),SnmpUtils.getString("There is no such object in this MIB."));
	errString.put(new Integer(129),SnmpUtils.getString("There is no such instance in this MIB."));
	errString.put(new Integer(130),SnmpUtils.getString("This is a end of Mib View."));


    }
    
    /**
     * Builds the whole listing in memory and then writes it in one call. Each line is the number,
     * two tabs, the text and a newline, for keys 0 up to the entry count minus one. getBytes uses
     * the platform default charset.
     */
    public static void printToFile(String fileName)
    {
	java.io.File fp = new java.io.File(fileName);
	try
	{
	    // FileOutputStream creates the file or truncates an existing one.
	    java.io.FileOutputStream stream = new java.io.FileOutputStream(fp);
	    StringBuffer buf = new StringBuffer();
	    for(int i = 0 ; i < errString.size() ; i++)
	    {
		buf.append(i+"\t\t"+errString.get(new Integer(i))+"\n");
	    }
	    stream.write(buf.toString().getBytes());
	    stream.close();
	}
	catch(java.io.IOException io)
	{   
       	    // Write failures are reported rather than thrown: to LogManager when it has log
       	    // clients, otherwise to standard output.
       	    if(LogManager.getLogClients()!= null)
       	     LogManager.logErrorMessage(SnmpUtils.getString("Error writing to: ")+" " +fileName+" : "+io);
       	    else
       	     System.out.println(SnmpUtils.getString("Error writing to: ")+" " +fileName+" : "+io);
	}
    }
    
    /**
     * Registers or replaces a caller-chosen text for a code in userErrors. Copying through new
     * String means a null message throws NullPointerException.
     */
    public static void addUserError(int errCode,String errMsg)
    {
	userErrors.put(new Integer(errCode),new String(errMsg));
    }
    /**
     * Returns the text registered with addUserError, or null for a code never registered; the
     * built-in texts in errString are not searched here.
     */
    public static String getUserErrorString(int errStatus)
    {
        if(userErrors.containsKey(new Integer(errStatus)))
	    return (String) userErrors.get(new Integer(errStatus));
	else
	    return null;
    }
}
