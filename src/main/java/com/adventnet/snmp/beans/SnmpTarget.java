/*
 * Gives an SNMP bean synchronous get, get-next, get-bulk, table-walk, set, trap, notification and
 * inform operations that mostly work on the OID list held in the shared oidList field. The
 * varbind-level methods send a request through getSNMPResponse and copy the reply's OIDs and
 * values back into oidList and varList. They then pass the PDU to genEvent, and the SnmpVar and
 * String variants only reshape those results, converting values with the loaded MIB modules. Set,
 * trap and notification paths turn strings into variables using the MIB syntax of the OID at the
 * same index. Most configuration setters tell registered property listeners only when a value
 * really changes. Operations write trace or timing lines when a log client is registered and
 * logging is on.
 */
package com.adventnet.snmp.beans;

import com.adventnet.afp.log.LogException;
import com.adventnet.afp.log.LoggerProperties;
import com.adventnet.snmp.mibs.MibException;
import com.adventnet.snmp.mibs.MibNode;
import com.adventnet.snmp.mibs.MibOperations;
import com.adventnet.snmp.snmp2.ProtocolOptions;
import com.adventnet.snmp.snmp2.Snmp3Message;
import com.adventnet.snmp.snmp2.SnmpAPI;
import com.adventnet.snmp.snmp2.SnmpException;
import com.adventnet.snmp.snmp2.SnmpOID;
import com.adventnet.snmp.snmp2.SnmpPDU;
import com.adventnet.snmp.snmp2.SnmpSession;
import com.adventnet.snmp.snmp2.SnmpTimeticks;
import com.adventnet.snmp.snmp2.SnmpVar;
import com.adventnet.snmp.snmp2.SnmpVarBind;
import com.adventnet.snmp.snmp2.usm.USMUserEntry;
import com.adventnet.utils.LogInterface;
import com.adventnet.utils.LogManager;
import com.adventnet.utils.SnmpUtils;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/**
 * The SnmpTarget bean holds the settings needed to send SNMP requests to an
 * agent and to translate the responses: target host and port, OIDs, SNMP
 * version, MIB modules, community strings and the SNMPv3 security settings.
 */
public class SnmpTarget extends SnmpServer implements CustomizerTemplate
{    
    /**
     * Command codes passed to getSNMPResponse and getPdu. Each is the signed Java byte form of an
     * SNMP PDU tag; for example the GET tag 0xA0 is 160, and 160 minus 256 gives the -96 stored in
     * SNMPGET.
     */
    public static final byte SNMPGET = -96;
    public static final byte SNMPGETBULK = -91;
    public static final byte SNMPGETNEXT = -95;
    public static final byte SNMPINFORM = -90;
    public static final byte SNMPREPORT = -88;
    public static final byte SNMPRESPONSE = -94;
    public static final byte SNMPSET = -93;
    public static final byte SNMPTRAP = -92;
    public static final byte SNMPV2TRAP = -89;
    /**
     * Version numbers compared against getSnmpVersion(). No constant has the value 2, and
     * snmpSendTrap treats every version other than VERSION1 as a v2-style trap, so VERSION2C and
     * VERSION3 share that path.
     */
    public static final int VERSION1 = 0;
    public static final int VERSION2C = 1;
    public static final int VERSION3 = 3;   
    /**
     * Instance OID of the agent uptime object. getV1TrapOids pairs it with a SnmpTimeticks value
     * to form the first varbind of a v2-style trap. The notification builders use an identical
     * literal array instead of this field.
     */
    static final int[] upTime = new int[] {1,3,6,1,2,1,1,3,0};
    /**
     * OID whose value carries the trap identifier. It becomes the second varbind of every v2-style
     * trap, notification and inform built here, and its value is itself an OID.
     */
    static final int[] snmpTrapOid = new int[] {1,3,6,1,6,3,1,1,4,1,0};
    
    /**
     * OID that carries the enterprise in the third varbind that getV1TrapOids builds. snmpSendTrap
     * appends that varbind after the data varbinds, and only when data was added.
     */
    static int[] snmpTrapEnterprise = new int[] {1,3,6,1,6,3,1,1,4,3,0};
    static final int[] genericTrap = new int[] { 1, 3, 6, 1, 6, 3, 1, 1, 5};
    /**
     * Rows indexed by the SNMPv1 generic trap type. getV1TrapOids uses row g for g from 0 to 5, so
     * the last arc is g plus 1; for example, generic type 2 selects the row ending in 5.3.
     */
    static final int[][] genericTraps = new int[][] {
        new int[] { 1, 3, 6, 1, 6, 3, 1, 1, 5, 1},
        new int[] { 1, 3, 6, 1, 6, 3, 1, 1, 5, 2},
        new int[] { 1, 3, 6, 1, 6, 3, 1, 1, 5, 3},
        new int[] { 1, 3, 6, 1, 6, 3, 1, 1, 5, 4},
        new int[] { 1, 3, 6, 1, 6, 3, 1, 1, 5, 5},
        new int[] { 1, 3, 6, 1, 6, 3, 1, 1, 5, 6}
        };
    
    /**
     * Vector to hold DebugListeners *
     */
    Vector debugListeners;
    /**
     * The MIB modules to be loaded by the target.
     *@property mibModules Indicates the Mib Modules to be loaded by the target
     */
    String mibModules = ""; 
    /**
     * Prefix of log messages. Logging type 2 logs the messages,
     * logging type 3 logs the time taken by each operation.
     */
    private String logString=null;
    /**
     * Flag for informing response of inform request
     */
     boolean ackFlag = false ;
     /**
      * Request and message id that processNotificationToSend writes into the PDU it builds. It
      * stays 0 except while snmpSendInformAcknowledgement runs, which sets it together with
      * ackFlag and resets both once the send returns.
      */
     int informReqID = 0 ;

    /**
     * Public flag returned by isSerialize(). No code in this class changes it after
     * initialisation.
     */
    public boolean serialize = true;

    /**
     * Constructor for SnmpTarget class
     */
    public SnmpTarget()
    {
    }

    /**
     * Constructs an SnmpTarget object with specified options
     * @param socket the socket number to be used
     * @param options the protocol options needed for communication
     */
    public SnmpTarget(int socket,ProtocolOptions options) 
    {
        // Each constructor only forwards its arguments to the matching SnmpServer constructor and
        // sets nothing itself.
        super(socket,options);
    }    

    /**
     * Constructs an SnmpTarget
     * @param socket the socket number
     * @param addr the Internet address to be used
     */
    public SnmpTarget(int socket,String addr)
    {
        super(socket,addr);
    }
    /**
     * Constructs an SnmpTarget object
     * @param session an SnmpSession for communication
     * @param ops the MibOperations object configured with mibs
     */
    public SnmpTarget(SnmpSession session,MibOperations ops)
    {
        super(session,ops);
    }    

    /**
     * Constructs an SnmpTarget object
     * @param mibs the mibmodules to be loaded
     * @param mibpath the path of mibmodules
     */
    public SnmpTarget(String[] mibs, String mibpath)
    {
        super(mibs,mibpath);
    }

    /**
     * Loads one or more MIB modules. The loaded modules replace the
     * recorded list of MIB modules of this target.
     * @param mibs the mibs to be loaded, separated by white spaces
     * @exception MibException if MIB is in error or not found
     * @exception IOException if I/O error occurs
     * @exception FileNotFoundException if the file doesn't exist
     */
    @Override
    public void loadMibs(String mibs)
        throws MibException, IOException, FileNotFoundException
    {               
        // The log prefix starts with logString, which is null until addLogClient(LoggerProperties)
        // sets it. Java string concatenation then gives a prefix beginning with the text "null".
        // The same prefix pattern is used by every operation in this class.
        String    logStr = logString + "loadMibs(String ) : " ;
        long      startTime = 0;
        // Logging runs only when a client is registered (clientID non-zero) and logFlag is on.
        // Type 2 writes a trace line on entry and on each return, and type 3 records the start
        // time here and writes the elapsed milliseconds on return. Any other type writes nothing.
        // The type is kept in the shared logType field so that the exit block reads it again.
        if(clientID!=0 && logFlag)
        {
            logType = loggerImpl.getLoggingType();
            switch(logType)
            {
                case 2:
                    loggerImpl.out(logStr + "Mibs : " + mibs ,1);
                    break;
                    
                case 3:
                    startTime = System.currentTimeMillis();
                    break;
            }
        }
        
        // Modules are loaded before the field is updated. If loading throws, mibModules keeps its
        // previous value because the assignment below is never reached.
        mibOps.loadMibModules(mibs);

        // The string is recorded exactly as given, as a whitespace-separated list of module names.
        mibModules = mibs;
        if(clientID!=0 && logFlag)
        {
            switch(logType)
            {
                case 2:
                    loggerImpl.out(logStr + "Returning" ,1);
                    break;
                    
                case 3:
                    // startTime was set only when the entry block ran with type 3. For example, an
                    // entry at 1000 ms and an exit at 1250 ms writes 250 ms.
                    long endTime = System.currentTimeMillis();
                    loggerImpl.out(logStr + "Total time taken : " + ( endTime-startTime ) 
                                   + " ms" ,1);
                    break;
            }
        }
    }

    /**
     * Retrieves the string value of the OID. If no values are retrieved,
     * null is returned.
     * @return the string representation of the value for the
     * OID queried for
     */
    public String snmpGet()
    {     
        String logStr = logString + "snmpGet() : " ;
        long startTime =0;
        if(clientID!=0 && logFlag)
        {
            logType = loggerImpl.getLoggingType();
            switch(logType)
            {
                case 2:
                    loggerImpl.out(logStr ,1);
                    break;
                    
                case 3:
                    
                    startTime = System.currentTimeMillis();
                    break;
            }
        }        
        // Delegates to snmpGetVariableBinding, which checks the OID list, sends the GET, caches
        // the value in varList[0] and fires the result event. This method only converts the
        // outcome to text.
        SnmpVarBind sbd = snmpGetVariableBinding();
        // A null binding covers both an empty or missing OID list and a missing response. The two
        // cases differ only in errorCode, which is set to 21 for the missing list.
        if(sbd == null)
        {
            if(clientID!=0 && logFlag)
            {
                switch(logType)
                {
                    case 2:
                        
                        loggerImpl.out(logStr + "Returning null - No Varbinds" ,1);
                        break;
                        
                    case 3:
                        long endTime = System.currentTimeMillis();
                        loggerImpl.out(logStr + "Total time taken : " + ( endTime-startTime ) 
                                       + " ms" ,1);
                        break;
                }
            }
           return null;
        }
        SnmpVar sVar = sbd.getVariable();
        // The binding can exist while its variable is null. In that case control falls to the
        // final block and the method returns null.
        if(sVar != null)
        {
            // The reply's OID is passed along with the value so that mibOps can format it against
            // that object's MIB definition, not just its raw type.
            String retValue =  mibOps.toString(sVar,sbd.getObjectID());
            if(clientID!=0 && logFlag)
            {
                switch(logType)
                {
                    case 2:
		    
                        loggerImpl.out(logStr + "Returning value : " 
                                       + retValue ,1);
                        break;
                        
                    case 3:
                        long endTime = System.currentTimeMillis();
                        loggerImpl.out(logStr + "Total time taken : " 
                                       + ( endTime-startTime ) 
                                       + " ms" ,1);
                        break;
                }
            }
            return  retValue;
        }
        // Reached only when a binding came back but carried no variable.
        if(clientID!=0 && logFlag)
        {
            switch(logType)
            {
                case 2:
		    
                    loggerImpl.out(logStr + "No values in the varbind" +
                                   " : Returning null" ,1);
                    break;
                    
                case 3:
                    long endTime = System.currentTimeMillis();
                    loggerImpl.out(logStr + "Total time taken : " + 
                                   ( endTime-startTime ) 
                                   + " ms" ,1);
                    break;
            }
        }
        
        return null;
    }


    /**     * Get a single OID.     * @return a SnmpVar containing the response.     */    
    public SnmpVar snmpGetVariable()
    {  
        String logStr = logString + "snmpGetVariable() : " ;
        long startTime =0;
        if(clientID!=0 && logFlag)
        {
            logType = loggerImpl.getLoggingType();
            switch(logType)
            {
                case 2:
                    loggerImpl.out(logStr ,1);
                    break;
                    
                case 3:
                    
                    startTime = System.currentTimeMillis();
                    break;
            }
        }
        SnmpVar    var = null;
        
        // Reuses the single-OID GET, so varList[0] and the result event are updated exactly as in
        // snmpGet().
        SnmpVarBind sbd = snmpGetVariableBinding();
        if(sbd != null)
        {
            var = sbd.getVariable();
            if(clientID!=0 && logFlag)
            {
                switch(logType)
                {
                    case 2:
		    
                        loggerImpl.out(logStr + "Returning : " + var.toString() 
                                       ,1);
                        break;
                        
                    case 3:
                        long endTime = System.currentTimeMillis();
                        loggerImpl.out(logStr + "Total time taken : " + 
                                       ( endTime-startTime ) + " ms" 
                                       ,1);
                        break;
                }
            }
        }        
        else
        {
            if(clientID!=0 && logFlag)
            {
                switch(logType)
                {
                    case 2:
		    
                        loggerImpl.out(logStr + "No values in the response :" + 
                                       " Returning null" ,1);
		    
                        break;
                        
                    case 3:
                        long endTime = System.currentTimeMillis();
                        loggerImpl.out(logStr + "Total time taken : " +
                                       ( endTime-startTime ) + " ms" ,
                                       1);
                        break;
                }
            }
        }
        // Returns null when no binding came back. Otherwise it returns the binding's variable,
        // which may itself be null.
        return var;
    }


    /**
     * Get a single OID.
     * @return SnmpVarBind contaning the response received.
     */
    public SnmpVarBind snmpGetVariableBinding()
    {   
        String logStr = logString + "snmpGetVariableBinding() : " ;
        long startTime =0;
        // Resets the user error text to the marker that getUserErrorCode() treats as success (code
        // 0), so a failure from an earlier call is not reported for this one.
        userError = "No Error";
        if(clientID!=0 && logFlag)
        {
            logType = loggerImpl.getLoggingType();
            switch(logType)
            {
                case 2:
                    loggerImpl.out(logStr ,1);
                    break;
                    
                case 3:
                    
                    startTime = System.currentTimeMillis();
                    break;
            }
        }
        // At least one OID is required. getSNMPResponse receives only the command byte, so what is
        // queried depends on the target's current OID list and settings, not on any argument here.
        if(oidList != null && oidList.length > 0)
        {
            SnmpAPI api = this.api;
            SnmpPDU pdu = getSNMPResponse(SNMPGET);
	 
            // A null reply is returned as null, and varList and the listeners are left untouched.
            if(pdu == null )
            {
                if(clientID!=0 && logFlag)
                {
                    switch(logType)
                    {
                        case 2:
                            
                            loggerImpl.out(logStr + "Returning null - Response " +
                                           "PDU is null" ,1);
                            break;
                            
                        case 3:
                            long endTime = System.currentTimeMillis();
                            loggerImpl.out(logStr + "Total time taken : " +
                                           ( endTime-startTime ) + " ms" ,
                                           1);
                            break;
                    }
                }    
                return null;
            }
            
            // Only the first varbind of the reply is used, even when oidList holds several OIDs.
            // Its value is cached in varList[0], and a one-element array is created when varList
            // is unset.
            SnmpVarBind sbd = pdu.getVariableBinding(0);
            if(varList == null)
                varList = new SnmpVar[1];
            	
			varList[0] = sbd.getVariable();
            // Listeners are notified only after varList has been updated, so they see the cached
            // value.
            genEvent(pdu);
            
            if(clientID!=0 && logFlag)
            {
                switch(logType)
                {
                    case 2:
		    
                        loggerImpl.out(logStr + "Returning : " + sbd.toString()
                                       ,1);
                        break;
                        
                    case 3:
                        long endTime = System.currentTimeMillis();
                        loggerImpl.out(logStr + "Total time taken : " +
                                       ( endTime-startTime ) + " ms" ,
                                       1);
                        break;
                }
            }
            return sbd;      
        }       
        // Error code 21 is set on every path in this class that finds no OID to work with. error
        // receives the matching text from ErrorMessages.
        errorCode = 21;
        error = ErrorMessages.getErrorString(errorCode);
        if(clientID!=0 && logFlag)
        {
            switch(logType)
            {
                case 2:
		    
                    loggerImpl.out(logStr + "Returning null - No OID " +
                                   "specified" ,1);
                    break;
                    
                case 3:
                    long endTime = System.currentTimeMillis();
                    loggerImpl.out(logStr + "Total time taken : " + 
                                   ( endTime-startTime ) + " ms" ,
                                   1);
                    break;
            }
        }
        return null;
    }

    /**
     * Returns the SnmpVar response for a specific object identifier.
     * This method provides an explicit way of querying the SnmpOID.
     * @return the SNMP variable response to the query
     * @param oid The SnmpOID for which the SnmpVar is to be returned
     */
    public SnmpVar snmpGet(SnmpOID oid)
    {    
        String logStr = logString + "snmpGet(SnmpOID) : " ;
        long startTime =0;
        userError = "No Error";
        if(clientID!=0 && logFlag)
        {
            logType = loggerImpl.getLoggingType();
            switch(logType)
            {
                case 2:
                    loggerImpl.out(logStr + "OID : " + oid ,1);
                    break;
                    
                case 3:
                    
                    startTime = System.currentTimeMillis();
                    break;
            }
        }
        // The explicit OID replaces the OID list for this request. This method writes neither
        // oidList nor varList itself.
        if(oid != null)
        {                    
            // Wraps the single OID in an array for the array-based getSNMPResponse overload. The
            // null second argument means no values accompany the request.
            SnmpOID[] oids = {oid};

            SnmpAPI api = this.api;
            SnmpPDU pdu = getSNMPResponse(oids,null,SNMPGET);
	 
            if(pdu == null )
            {
                if(clientID!=0 && logFlag)
                {
                    switch(logType)
                    {
                        case 2:
                            
                            loggerImpl.out(logStr + "Returning null - No " +
                                           "response received" ,1);
                            break;
                            
                        case 3:
                            long endTime = System.currentTimeMillis();
                            loggerImpl.out(logStr + "Total time taken : " +
                                           ( endTime-startTime ) + " ms" ,
                                           1);
                            break;
                    }
                }
                return null;
            }
            
            // Reads the first varbind of the reply before the result event is fired.
            SnmpVar sVar = pdu.getVariableBinding(0).getVariable();
            genEvent(pdu);
            if(clientID!=0 && logFlag)
            {
                switch(logType)
                {
                    case 2:
		    
                        loggerImpl.out(logStr + "Returning : " + sVar.toString() 
                                       ,1);
                        break;
                        
                    case 3:
                        long endTime = System.currentTimeMillis();
                        loggerImpl.out(logStr + "Total time taken : " +
                                       ( endTime-startTime ) + " ms" ,
                                       1);
                        break;
                }
            }
            return sVar;
        }       
        errorCode = 21;
        error = ErrorMessages.getErrorString(errorCode);
        if(clientID!=0 && logFlag)
        {
            switch(logType)
            {
                case 2:
		    
                    loggerImpl.out(logStr + "Returning null - No OID " +
                                   "specified" ,1);
                    break;
                    
                case 3:
                    long endTime = System.currentTimeMillis();
                    loggerImpl.out(logStr + "Total time taken : " + 
                                   ( endTime-startTime ) + " ms" ,
                                   1);
                    break;
            }
        }
        return null;
    }


    /**     * Obtain values for all known OIDs in the targets.     * Returns the string representation of the value as specified by the OID     * @return the strings in the same order asthey are specified in the list of OIDs.
     */  
    public String[] snmpGetList()
    {
        String logStr = logString + "snmpGetList() : " ;
        long startTime =0;
        if(clientID!=0 && logFlag)
        {
            logType = loggerImpl.getLoggingType();
            switch(logType)
            {
                case 2:
		    StringBuffer sb=new StringBuffer(oidList[0].toString());
		    for(int ii=0;ii<oidList.length;ii++)
		    {
			sb.append(" ").append(oidList[ii].toString());
		    }
                    loggerImpl.out(logStr + "OIDList : " + sb ,1);
                    break;
                    
                case 3:
                    
                    startTime = System.currentTimeMillis();
                    break;
            }
        }
        
        String[] data = null;
        // Delegates to snmpGetVariableBindings, which sends one GET for the whole list and
        // replaces oidList and varList with the OIDs and values of the reply.
        SnmpVarBind[] sbd = snmpGetVariableBindings();
        
        if(sbd != null)
        {
            // The result has one slot per varbind in the reply, and slot i holds the text of
            // varbind i.
            data = new String[sbd.length ];
            for( int i = 0; i < sbd.length ; i++)
            {
                SnmpVarBind tempVar = sbd[i];
                
                // Slots whose binding or variable is null stay null rather than being skipped, so
                // the indexes keep lining up with the reply.
                if(tempVar != null)
                {
                    SnmpVar sVar = sbd[i].getVariable();
                    if( sVar != null)
                    {
                        data[i] = mibOps.toString(sVar,sbd[i].getObjectID());
                    }
                }
            }
            if(clientID!=0 && logFlag)
            {
                switch(logType)
                {
                    case 2:
		    {
			StringBuffer sb = new StringBuffer(data[0]);
			for(int ii=1;ii<data.length;ii++)
			{
			    sb.append(" ").append(data[ii]);
			}
			loggerImpl.out(logStr + "Returning : " + sb.toString() 
                                       ,1);
                        break;
		    }
		    
                    case 3:
                        long endTime = System.currentTimeMillis();
                        loggerImpl.out(logStr + "Total time taken : " + 
                                       ( endTime-startTime ) + " ms" ,
                                       1);
                        break;
                }
            }
            return data;
        }
        
        if(clientID!=0 && logFlag)
        {
            switch(logType)
            {
                case 2:
		    
                    loggerImpl.out(logStr + "Returning null - Null " +
                                   "response received" ,1);
                    break;
                    
                case 3:
                    long endTime = System.currentTimeMillis();
                    loggerImpl.out(logStr + "Total time taken : " + 
                                   ( endTime-startTime ) + " ms" ,
                                   1);
                    break;
            }
        }
        return null;
    }

    /**     * Obtain values for all objects in the targets.     * @return the values in the same order as they are specified in the list of     * OIDs in the target object.     */  
    public SnmpVar[] snmpGetVariables()
    {
        String logStr = logString + "snmpGetVariables() : " ;
        long startTime =0;
        if(clientID!=0 && logFlag)
        {
            logType = loggerImpl.getLoggingType();
            switch(logType)
            {
                case 2:
		    StringBuffer sb=new StringBuffer(oidList[0].toString());
		    for(int ii=0;ii<oidList.length;ii++)
		    {
			sb.append(" ").append(oidList[ii].toString());
		    }
                    loggerImpl.out(logStr + "OIDList : " + sb ,1);
                    break;
                    
                case 3:
                    
                    startTime = System.currentTimeMillis();
                    break;
            }
        }        
        SnmpVar[] data;
        // Same single GET as snmpGetList(), but the variables are returned without text
        // conversion.
        SnmpVarBind[] sbd = snmpGetVariableBindings();
        
        if(sbd != null)
        {
            // The array is sized from the reply. A null binding yields a null entry at the same
            // index.
            data = new SnmpVar[sbd.length];
            for( int i = 0; i < data.length ; i++)
            {
                SnmpVarBind tempVar = sbd[i];
                if(tempVar == null)
                    data[i] = null;
                else
                    data[i] = sbd[i].getVariable();
            }                
            if(clientID!=0 && logFlag)
            {
                switch(logType)
                {
                    case 2:
		    {
			StringBuffer sb=new StringBuffer(data[0].toString());
			for(int ii=1;ii<data.length;ii++)
			{
			    sb.append(" ").append(data[ii].toString());
			}                    
			loggerImpl.out(logStr + "Returning : " + sb.toString() 
                                       ,1);
                        break;
		    }
		    
                    case 3:
                        long endTime = System.currentTimeMillis();
                        loggerImpl.out(logStr + "Total time taken : " + 
                                       ( endTime-startTime ) + " ms" ,
                                       1);
                        break;
                }
            }
            return data;
        }
        if(clientID!=0 && logFlag)
        {
            switch(logType)
            {
                case 2:
		    
                    loggerImpl.out(logStr + "Returning null - Null " +
                                   "response received" ,1);
                    break;
                    
                case 3:
                    long endTime = System.currentTimeMillis();
                    loggerImpl.out(logStr + "Total time taken : " + 
                                   ( endTime-startTime ) + " ms" ,
                                   1);
                    break;
            }
        }
        return null;
    }

    /**     * Get  OID's and object identifier Values
     * @return varbinds for all OIDs in the target. Returns null if no         * OID list is specified.
     */
    public SnmpVarBind[] snmpGetVariableBindings()
    {
        String logStr = logString + 
                        "snmpGetVariableBindings() : " ;
        long startTime =0;
        userError = "No Error";
        if(clientID!=0 && logFlag)
        {
            logType = loggerImpl.getLoggingType();
            switch(logType)
            {
                case 2:
		    StringBuffer sb=new StringBuffer(oidList[0].toString());
		    for(int ii=0;ii<oidList.length;ii++)
		    {
			sb.append(" ").append(oidList[ii].toString());
                    }
                    loggerImpl.out(logStr + "OIDList : " + sb ,1);
                    break;
                    
                case 3:
                    
                    startTime = System.currentTimeMillis();
                    break;
            }
        }
        
        SnmpVarBind[] sbd = null;
        if(oidList != null && oidList.length > 0)
        {
			SnmpAPI api = this.api;
			// Sends one GET for every OID in the current list.
			SnmpPDU pdu = getSNMPResponse( SNMPGET);
            if(pdu == null )
            {
                if(clientID!=0 && logFlag)
                {
                    switch(logType)
                    {
                        case 2:
                            
                            loggerImpl.out(logStr + "Returning null - Null " + 
                                           "response received" ,1);
                            break;
                            
                        case 3:
                            long endTime = System.currentTimeMillis();
                            loggerImpl.out(logStr + "Total time taken : " + 
                                           ( endTime-startTime ) + " ms" ,
                                           1);
                            break;
                    }
		    
                }
                return null;
            }
            
            // Three arrays are sized from the reply's varbind count, and oidList and varList are
            // replaced. Afterwards the target's OID list mirrors the OIDs in the reply; for
            // example, a reply of 3 varbinds leaves oidList with exactly 3 entries.
            sbd = new SnmpVarBind[pdu.getVariableBindings().size()];
            varList = new SnmpVar[pdu.getVariableBindings().size()];
            oidList = new SnmpOID[pdu.getVariableBindings().size()];
            
            // Varbinds are copied in reply order, so index i means the same varbind in sbd,
            // oidList and varList.
            Enumeration enu = pdu.getVariableBindings().elements();
            int i = 0;
	    
            while(enu.hasMoreElements())
            {
                sbd[i] = (SnmpVarBind) enu.nextElement();
                oidList[i] = sbd[i].getObjectID();
                varList[i] = sbd[i].getVariable();
                i++;
            }   
            // The event is fired after the shared arrays are rebuilt, so listeners see the updated
            // lists.
            genEvent(pdu);
            if(clientID!=0 && logFlag)
            {
                switch(logType)
                {
                    case 2:
		    {
			StringBuffer sb = new StringBuffer(sbd[0].toString());
			for(i=1;i<sbd.length;i++)
			{
			    sb.append(" ").append(sbd[i].toString());
			}                      
			loggerImpl.out(logStr + "Returning : " + sb.toString() 
                                       ,1);
                        break;
		    }
		    
                    case 3:
                        long endTime = System.currentTimeMillis();
                        loggerImpl.out(logStr + "Total time taken : " + 
                                       ( endTime-startTime ) + " ms " ,
                                       1);
                        break;
                }
            }
            return sbd;
        }
        
        errorCode = 21;
        error = ErrorMessages.getErrorString(errorCode);
        if(clientID!=0 && logFlag)
        {
            switch(logType)
            {
                case 2:
		    
                    loggerImpl.out(logStr + "Returning null : No OID " +
                                   "Specified" ,1);
                    break;
                    
                case 3:
                    long endTime = System.currentTimeMillis();
                    loggerImpl.out(logStr + "Total time taken : " + 
                                   ( endTime-startTime ) + " ms " ,
                                   1);
                    break;
            }
        }
        return null;
    }


    /**     * Get values specified by the OID's suppied in the argument.     * @param oids array of OIDs to query     * @return the strings in the same order as they are specified in the OID args.
     */    
    public SnmpVar[] snmpGetList(SnmpOID[] oids)
    {  
        String logStr = logString + "snmpGetList(SnmpOID[]) : " ;
        long startTime =0;
        userError = "No Error";
        if(clientID!=0 && logFlag)
        {
            logType = loggerImpl.getLoggingType();
            switch(logType)
            {
                case 2:
                    if(oids != null)
                    {
			StringBuffer sb = new StringBuffer( oids[0].toString());
			for(int ii=1;ii<oids.length;ii++)
			{
			    sb.append(oids[ii].toString());
			}
                        loggerImpl.out(logStr + " OIDs : " + sb.toString() ,1);

                    }
                    break;
                    
                case 3:
                    
                    startTime = System.currentTimeMillis();
                    break;
            }
        }        
        
        // Unlike the no-argument variants, this neither reads nor rewrites oidList or varList. The
        // reply is only returned.
        if(oids != null && oids.length > 0)
        {
            SnmpAPI api = this.api;
	    
            SnmpPDU pdu = getSNMPResponse(oids,null,SNMPGET);
            if(pdu == null )
            {
                if(clientID!=0 && logFlag)
                {
                    switch(logType)
                    {
                        case 2:
                            
                            loggerImpl.out(logStr + "Returning null : No " +
                                           "response received" ,1);
                            break;
                            
                        case 3:
                            long endTime = System.currentTimeMillis();
                            loggerImpl.out(logStr + "Total time taken : " + 
                                           ( endTime-startTime ) + " ms " ,
                                           1);
                            break;
                    }
		    
                }
                return null;
            }
            // Both arrays are sized from the reply. The bindings array exists only to pull out
            // each variable and is not returned.
            SnmpVar[] data = new SnmpVar[pdu.getVariableBindings().size()];
            SnmpVarBind[] response = new SnmpVarBind[pdu.getVariableBindings().size()];    
            Enumeration enu = pdu.getVariableBindings().elements();
            int i = 0;
            while(enu.hasMoreElements())
            {
                response[i] = (SnmpVarBind) enu.nextElement();
                // A null binding gives a null entry at the same index.
                if(response[i] == null)
                    data[i] = null;
                else
						data[i] = response[i].getVariable();
                i++;
            }   
            genEvent(pdu);
	    
            if(clientID!=0 && logFlag )
            {
                switch(logType)
                {
                    case 2:
		    {			
			StringBuffer sb = new StringBuffer(data[0].toString());
			for(i=1;i<data.length;i++)
			{
			    sb.append(" ").append(data[i].toString());
			}                     
			loggerImpl.out(logStr + "Returning : " + sb.toString() 
                                       ,1);
                        break;
		    }
		    
                    case 3:
                        long endTime = System.currentTimeMillis();
                        loggerImpl.out(logStr + "Total time taken : " + 
                                       ( endTime-startTime ) + " ms " ,
                                       1);
                        break;
                }
            }
            return data;          
        }            
        errorCode = 21;
        error = ErrorMessages.getErrorString(errorCode);
        if(clientID!=0 && logFlag)
        {
            switch(logType)
            {
                case 2:
		    
                    loggerImpl.out(logStr + "Returning null : OID not " +
                                   "specified" ,1);
                    break;
                    
                case 3:
                    long endTime = System.currentTimeMillis();
                    loggerImpl.out(logStr + "Total time taken : " + 
                                   ( endTime-startTime ) + " ms " ,
                                   1);
                    break;
            }
        }
        return null;
    }


    /**     * Retrieves the next instance requested by the oidList     * in the bean.     * @return The string representation of the value for the     * next instance for the OIDs queried for.
     */
    public String snmpGetNext()
    {
        String logStr = logString + "snmpGetNext() : " ;
        long startTime =0;
        if(clientID!=0 && logFlag)
        {
            logType = loggerImpl.getLoggingType();
            switch(logType)
            {
                case 2:
                    loggerImpl.out(logStr ,1);
                    break;
                    
                case 3:
                    
                    startTime = System.currentTimeMillis();
                    break;
            }
        }
        // Delegates to snmpGetNextVariableBinding, which also advances oidList[0] to the OID
        // returned.
        SnmpVarBind sbd = snmpGetNextVariableBinding();

        if(sbd == null)
        {
            if(clientID!=0 && logFlag)
            {
                switch(logType)
                {
                    case 2:
                        
                        loggerImpl.out(logStr + "Returning null : No " +
                                       "response received" ,1);
                        break;
                        
                    case 3:
                        long endTime = System.currentTimeMillis();
                        loggerImpl.out(logStr + "Total time taken : " + 
                                       ( endTime-startTime ) + " ms " ,
                                       1);
                        break;
                }
            }
            return null;
        }
        
        SnmpVar sVar = sbd.getVariable();
        // Only a non-null variable is converted. A binding without a variable falls through to the
        // null return at the end.
        if(sVar != null)
        {
            String query = mibOps.toString(sVar,sbd.getObjectID());
            if(clientID!=0 && logFlag)
            {
                switch(logType)
                {
                    case 2:
                        
                        loggerImpl.out(logStr + "Returning : " + query 
                                       ,1);
                        break;
                        
                    case 3:
                        long endTime = System.currentTimeMillis();
                        loggerImpl.out(logStr + "Total time taken : " + 
                                       ( endTime-startTime ) + " ms " ,
                                       1);
                        break;
                }
            }
            return query ;
        }
        
        if(clientID!=0 && logFlag)
        {
            switch(logType)
            {
                case 2:
                    
                    loggerImpl.out(logStr + "Returning null : null in the " +
                                   "value field of the varbind" ,1);
                    break;
                    
                case 3:
                    long endTime = System.currentTimeMillis();
                    loggerImpl.out(logStr + "Total time taken : " + 
                                   (endTime-startTime ) + " ms " ,
                                   1);
                    break;
            }
        }
        
        return null;
    }


    /**     * Gets the value of the next SNMP variable.     * Returns the SNMP Variable for the next instance of the first OID in     * the OID list.     * @return     */    
    public SnmpVar snmpGetNextVariable()
    {    
        String logStr = logString + "snmpGetNextVariable() : " ;
        long startTime =0;
        if(clientID!=0 && logFlag)
        {
            logType = loggerImpl.getLoggingType();
            switch(logType)
            {
                case 2:
                    loggerImpl.out(logStr ,1);
                    break;
                    
                case 3:
                    
                    startTime = System.currentTimeMillis();
                    break;
            }
        }        
        SnmpVar    var = null;
        // Single-OID GETNEXT. As a side effect, the first OID in the list moves to the returned
        // instance.
        SnmpVarBind sbd = snmpGetNextVariableBinding();

        if(sbd != null)
        {
            var = sbd.getVariable();
            if(clientID!=0 && logFlag)
            {
                switch(logType)
                {
                    case 2:
                        
                        loggerImpl.out(logStr + "Returning : " + 
                                       var.toString() 
                                       ,1);
                        break;
                        
                    case 3:
                        long endTime = System.currentTimeMillis();
                        loggerImpl.out(logStr + "Total time taken : " + 
                                       ( endTime-startTime ) 
                                       + " ms " ,1);
                        break;
                }
            }
        }        
        else
        {
            if(clientID!=0 && logFlag)
            {
                switch(logType)
                {
                    case 2:
                        
                        loggerImpl.out(logStr + "Returning null : No " +
                                       "response received" ,1);
                        break;
                        
                    case 3:
                        long endTime = System.currentTimeMillis();
                        loggerImpl.out(logStr + "Total time taken : " +
                                       ( endTime-startTime ) + " ms " ,
                                       1);
                        break;
                }
            }
        }
        return var;
    }
    
    
    /**     * Gets the Varbind of the next OID.     * Returns the Next Instance of the first OID in the OID List.     * @return SnmpVarBind contaning the response received.
     */
    public SnmpVarBind snmpGetNextVariableBinding()
    {
        
        String logStr = logString + 
                        "snmpGetNextVariableBinding() : " ;
        
        long startTime =0;
        userError = "No Error";
        if(clientID!=0 && logFlag)
        {
            logType = loggerImpl.getLoggingType();
            switch(logType)
            {
                case 2:
                    loggerImpl.out(logStr ,1);
                    break;
                    
                case 3:
                    
                    startTime = System.currentTimeMillis();
                    break;
            }
        }        
        if(oidList != null && oidList.length > 0)
        {
            SnmpAPI api = this.api;
            // Sends a GETNEXT for the current OID list and reads back only its first varbind.
            SnmpPDU pdu = getSNMPResponse(SNMPGETNEXT);
            if(pdu == null )
            {
                if(clientID!=0 && logFlag)
                {
                    switch(logType)
                    {
                        case 2:
			    
                            loggerImpl.out(logStr + "Returning null : No " +
                                           "response received" ,1);
                            break;
                            
                        case 3:
                            long endTime = System.currentTimeMillis();
                            loggerImpl.out(logStr + "Total time taken : " + 
                                           ( endTime-startTime ) + " ms " ,
                                           1);
                            break;
                    }
                }
                return null;
            }
            
            SnmpVarBind sbd = pdu.getVariableBinding(0);
			// The first OID is replaced with the OID returned, so repeated calls step through the
			// agent one object at a time. If oidList[0] is 1.3.6.1.2.1.1.1 and the reply names
			// 1.3.6.1.2.1.1.1.0, the next call asks for the object after 1.3.6.1.2.1.1.1.0. Other
			// entries of the list are not changed.
			oidList[0] = sbd.getObjectID();
            // A one-element varList is created when none exists, so slot 0 can hold the returned
            // value.
            if(varList == null)
                varList = new SnmpVar[1];
            
			varList[0] = sbd.getVariable();
            genEvent(pdu);
	    
            if(clientID!=0 && logFlag)
            {
                switch(logType)
                {
                    case 2:
                        
                        loggerImpl.out(logStr + "Returning : " +
                                       sbd.toString() 
                                       ,1);
                        break;
                        
                    case 3:
                        long endTime = System.currentTimeMillis();
                        loggerImpl.out(logStr + "Total time taken : " +  
                                       ( endTime-startTime ) + " ms " 
                                       , 1);
                        break;
                }
            }
            return sbd;  
        } 
        
        errorCode = 21;
        error = ErrorMessages.getErrorString(errorCode);
        if(clientID!=0 && logFlag)
        {
            switch(logType)
            {
                case 2:
		    
                    loggerImpl.out(logStr + "Returning null : OID not " +
                                   "specified" ,1);
                    break;
                    
                case 3:
                    long endTime = System.currentTimeMillis();
                    loggerImpl.out(logStr + "Total time taken : " + 
                                   ( endTime-startTime ) + " ms " ,
                                   1);
                    break;
            }
        }
        return null;
    }
        
        
    /**     * Returns the SnmpVar response for the next instance of the object     * identifier.     * This method provides an explicit way of querying the next instance of the     * specified object identifier.     * @return the SNMP variable response to the query     * @param oid The SnmpOID for which the Next R.O is to be returned    
     */    
    public SnmpVar snmpGetNext(SnmpOID oid)
    {
        String logStr = logString + "snmpGetNext(SnmpOID) : " ;
        long startTime =0;
        userError = "No Error";
        if(clientID!=0 && logFlag)
        {
            logType = loggerImpl.getLoggingType();
            switch(logType)
            {
                case 2:
                    loggerImpl.out(logStr + " OID : " + oid.toString() ,1);
                    break;
                    
                case 3:
                    
                    startTime = System.currentTimeMillis();
                    break;
            }
        }
        // The explicit OID is queried as given. Neither oidList nor varList is changed, so
        // repeated calls with the same OID return the same next object.
        if(oid != null)
        {                    
            SnmpOID[] oids = {oid};
            SnmpAPI api = this.api;
            SnmpPDU pdu = getSNMPResponse(oids,null,SNMPGETNEXT);
            if(pdu == null )
            {
                if(clientID!=0 && logFlag)
                {
                    switch(logType)
                    {
                        case 2:
			    
                            loggerImpl.out(logStr + "Returning null : No " +
                                           "response received" ,1);
                            break;
                            
                        case 3:
                            long endTime = System.currentTimeMillis();
                            loggerImpl.out(logStr + "Total time taken : " + 
                                           ( endTime-startTime ) + " ms " ,
                                           1);
                            break;
                    }
                    
                }
                return null;
            }            
            
            // Takes the variable of the first varbind. The returned OID is not passed back to the
            // caller.
            SnmpVar sVar = pdu.getVariableBinding(0).getVariable();
            genEvent(pdu);
            if(clientID!=0 && logFlag)
            {
                switch(logType)
                {
                    case 2:
		    
                        loggerImpl.out(logStr + "Returning : "
                                       + sVar.toString() ,1);
                        break;
                        
                    case 3:
                        long endTime = System.currentTimeMillis();
                        loggerImpl.out(logStr + "Total time taken : " + 
                                       ( endTime-startTime ) + " ms " ,
                                       1);
                        break;
                }
            }
            return sVar;
        }       
        errorCode = 21;
        error = ErrorMessages.getErrorString(errorCode);
        if(clientID!=0 && logFlag)
        {
            switch(logType)
            {
                case 2:
		    
                    loggerImpl.out(logStr + "Returning null : OID not " +
                                   "specified" ,1);
                    break;
                    
                case 3:
                    long endTime = System.currentTimeMillis();
                    loggerImpl.out(logStr + "Total time taken : " + 
                                   ( endTime-startTime ) + " ms " ,
                                   1);
                    break;
            }
        }
        return null;
    }



    /**     * Returns the string response for each OID in the array.     * It goes through each OID in the array in order and performs a getNext     * operation on it.     * @return the String response to the getNext operatio in the order of OIDs     * in the OID list passed.
     */ 
    public String[] snmpGetNextList()
    {  
        String logStr = logString + "snmpGetNextList(SnmpOID[]) : " ;
        long startTime =0;
        if(clientID!=0 && logFlag)
        {
            logType = loggerImpl.getLoggingType();
            switch(logType)
            {
                case 2:
                    if(oidList != null)
                    {
			StringBuffer sb = new StringBuffer( oidList[0].toString());
			for(int ii=1;ii<oidList.length;ii++)
			{
			    sb.append(oidList[ii].toString());
			}
                        loggerImpl.out(logStr + " OIDs : " + sb.toString() ,1);
                    }
                    break;
                    
                case 3:
                    
                    startTime = System.currentTimeMillis();
                    break;
            }
        }        
        
        String[] data = null;
        // Delegates to snmpGetNextVariableBindings, which advances every OID in oidList to the OID
        // returned for it. Each call therefore moves one step further for every listed OID.
        SnmpVarBind[] sbd = snmpGetNextVariableBindings();

        if(sbd != null)
        {
            data = new String[sbd.length ];
            for( int i = 0; i < sbd.length ; i++)
            {
                SnmpVarBind tempVar = sbd[i];
                // Null bindings are skipped, which leaves a null string at that index.
                if(tempVar==null)
		    continue;
                SnmpVar sVar = tempVar.getVariable();
                if( sVar != null)
                {
                    // Each value is formatted with the OID returned in its own varbind, which is
                    // the advanced OID, not the one requested.
                    data[i] = mibOps.toString(sVar,sbd[i].getObjectID());
                }
            }
            
            if(clientID!=0 && logFlag)
            {
                switch(logType)
                {
                    case 2:
                    {
                        StringBuffer sb = new StringBuffer(data[0]);
			for(int ii=1;ii<data.length;ii++)
			{
			    sb.append(" ").append(data[ii]);
			}                    
			loggerImpl.out(logStr + "Returning : " + sb.toString() 
                                       ,1);
                        break;
			
		    }
		    
                    case 3:
                        long endTime = System.currentTimeMillis();
                        loggerImpl.out(logStr + "Total time taken : " + 
                                       ( endTime-startTime ) + " ms " ,
                                       1);
                        break;
                }
            }
            
            return data;
        }
        
        if(clientID!=0 && logFlag)
        {
            switch(logType)
            {
                case 2:
                    
                    loggerImpl.out(logStr + "Returning null : No " +
                                   "response received" ,1);
                    break;
                    
                case 3:
                    long endTime = System.currentTimeMillis();
                    loggerImpl.out(logStr + "Total time taken : " + 
                                   ( endTime-startTime ) + " ms " ,
                                   1);
                    break;
            }
        }
        return null;
    }


    /**     * Returns the SnmpVar response for each OID in the array.     * It goes through each OID in the array in order and performs a getNext     * operation on it.     * @return the SnmpVar response to the getNext operatio in the order of OIDs     * in the OID list passed.
     */    
    public SnmpVar[] snmpGetNextVariables()
    {
        String logStr = logString + "snmpGetNextVariables() : " ;
        long startTime =0;
        if(clientID!=0 && logFlag)
        {
            logType = loggerImpl.getLoggingType();
            switch(logType)
            {
                case 2:
                    if(oidList != null)
                    {
			StringBuffer sb = new StringBuffer( oidList[0].toString());
			for(int ii=1;ii<oidList.length;ii++)
			{
			    sb.append(oidList[ii]);
			}
			loggerImpl.out(logStr + " OIDs : " +sb.toString() ,1);

                    }
                    break;
                    
                case 3:
                    
                    startTime = System.currentTimeMillis();
                    break;
            }
        }
        
        SnmpVar[] data;
        // Same advancing GETNEXT as snmpGetNextList(), returning raw variables.
        SnmpVarBind[] sbd = snmpGetNextVariableBindings();
        if(sbd != null)
        {
            data = new SnmpVar[sbd.length];
            // The output has one entry per reply varbind, with null where the binding is null.
            for( int i = 0; i < data.length ; i++)
            {
                SnmpVarBind tempVar = sbd[i];
                if(tempVar == null)
                    data[i] = null;
                else
                    data[i] = tempVar.getVariable();
            }
            
            if(clientID!=0 && logFlag)
            {
                switch(logType)
                {
                    case 2:
                    {
                        StringBuffer sb = new StringBuffer(data[0].toString());
			for(int ii=1;ii<data.length;ii++)
			{
			    sb.append(" ").append(data[ii].toString());
			}                    
			loggerImpl.out(logStr + "Returning : " + sb.toString() 
                                       ,1);
                        break;
			
		    }
		    
                    case 3:
                        long endTime = System.currentTimeMillis();
                        loggerImpl.out(logStr + "Total time taken : " + 
                                       ( endTime-startTime ) + " ms " ,
                                       1);
                        break;
                }
            }
            return data;
        } 
        if(clientID!=0 && logFlag)
        {
            switch(logType)
            {
                case 2:
                    
                    loggerImpl.out(logStr + "Returning null : No " +
                                   "response received" ,1);
                    break;
                    
                case 3:
                    long endTime = System.currentTimeMillis();
                    loggerImpl.out(logStr + "Total time taken : " + 
                                   ( endTime-startTime ) + " ms " ,
                                   1);
                    break;
            }
        }
        return null;
    }


    /**     * Returns the SnmpVarBind response for each OID in the array.     * It goes through each OID in the array in order and performs a getNext     * operation on it.     * @return the SnmpVarBind response to the getNext operatio in the order of OIDs     * in the OID list passed.
     */    
    public SnmpVarBind[] snmpGetNextVariableBindings()
    {    
        String logStr = logString + 
                        "snmpGetNextVariableBindings() : " ;
        long startTime =0;
        userError = "No Error";
        if(clientID!=0 && logFlag)
        {
            logType = loggerImpl.getLoggingType();
            switch(logType)
            {
                case 2:
                    if(oidList != null)
                    {
			StringBuffer sb = new StringBuffer( oidList[0].toString());
			for(int ii=1;ii<oidList.length;ii++)
			{
			    sb.append(oidList[ii].toString());
			    loggerImpl.out(logStr + " OIDs : " + sb.toString() ,1);

			}
                    }
                    break;
                    
                case 3:
                    
                    startTime = System.currentTimeMillis();
                    break;
            }
        }
        SnmpVarBind[] sbd = null;
        if(oidList != null && oidList.length > 0)
        {
			SnmpAPI api = this.api;
			// Sends one GETNEXT for the whole OID list.
			SnmpPDU pdu = getSNMPResponse(SNMPGETNEXT);
            if(pdu == null )
            {
                if(clientID!=0 && logFlag)
                {
                    switch(logType)
                    {
                        case 2:
			    
                            loggerImpl.out(logStr + "Returning null : No " +
                                           "response received" ,1);
                            break;
                            
                        case 3:
                            long endTime = System.currentTimeMillis();
                            loggerImpl.out(logStr + "Total time taken : " + 
                                           ( endTime-startTime ) + " ms " ,
                                           1);
                            break;
                    }
                                                               
                } 
                return null;
            }
            
            // oidList and varList are rebuilt from the reply, which is what lets successive calls
            // walk forward. With oidList {A, B} and a reply naming A.1 and B.1, the next call asks
            // for the successors of A.1 and B.1. snmpGetAllVariableBindings relies on this
            // advance.
            sbd = new SnmpVarBind[pdu.getVariableBindings().size()];
            oidList = new SnmpOID[pdu.getVariableBindings().size()];
            varList = new SnmpVar[pdu.getVariableBindings().size()];
            
            Enumeration enu = pdu.getVariableBindings().elements();
            int i = 0;
            while(enu.hasMoreElements())
            {
                sbd[i] = (SnmpVarBind) enu.nextElement();
                oidList[i] = sbd[i].getObjectID();
                varList[i] = sbd[i].getVariable();
                i++;
            }   
            // The event is fired after the shared arrays hold the new OIDs and values.
            genEvent(pdu);
            if(clientID!=0 && logFlag)
            {
                switch(logType)
                {
                    case 2:
                    {
			StringBuffer sb = new StringBuffer(sbd[0].toString());
			for(i=1;i<sbd.length;i++)
			{
			    sb.append(" ").append(sbd[i].toString());
			}            
			loggerImpl.out(logStr + "Returning : " + sb.toString() 
                                       ,1);
                        break;
			
		    }
		    
                    case 3:
                        long endTime = System.currentTimeMillis();
                        loggerImpl.out(logStr + "Total time taken : " +
                                       ( endTime-startTime ) + " ms " ,
                                       1);
                        break;
                }
            }
            return sbd;
        }
        errorCode = 21;
        error = ErrorMessages.getErrorString(errorCode);
        if(clientID!=0 && logFlag)
        {
            switch(logType)
            {
                case 2:
		    
                    loggerImpl.out(logStr + "Returning null : OID not " +
                                   "specified" ,1);
                    break;
                    
                case 3:
                    long endTime = System.currentTimeMillis();
                    loggerImpl.out(logStr + "Total time taken : " +
                                   ( endTime-startTime ) + " ms " ,
                                   1);
                    break;
            }
        }    
        return null;
    }

    /**     * Sends a single GetNext PDU for the given OIDs and returns the data retrieved.     * @param oids the OIDs to query     * @return the values of the next instances of the given OIDs     */    
    public SnmpVar[] snmpGetNextList(SnmpOID[] oids)
    {
        String logStr = logString + "snmpGetNextList(SnmpOID[]) : " ;
        long startTime =0;
        userError = "No Error";
        if(clientID!=0 && logFlag)
        {
            logType = loggerImpl.getLoggingType();
            switch(logType)
            {
                case 2:
                    if(oids != null)
                    {
			StringBuffer sb = new StringBuffer( oids[0].toString());
			for(int ii=1;ii<oids.length;ii++)
			{
			    sb.append(oids[ii].toString());
			}                        
			loggerImpl.out(logStr + " OIDs : " + sb.toString() ,1);
                    }
                    break;
                    
                case 3:
                    
                    startTime = System.currentTimeMillis();
                    break;
            }
        }        
        // The given OIDs are sent as they are. Nothing in the target's state is advanced, so
        // calling again with the same array repeats the same query.
        if(oids != null && oids.length > 0)
        {
            SnmpAPI api = this.api;
            SnmpPDU pdu = getSNMPResponse(oids,null,SNMPGETNEXT);
            if(pdu == null )
            {
                if(clientID!=0 && logFlag)
                {
                    switch(logType)
                    {
                        case 2:
			    
                            loggerImpl.out(logStr + "Returning null : No " +
                                           "response received" ,1);
                            break;
                            
                        case 3:
                            long endTime = System.currentTimeMillis();
                            loggerImpl.out(logStr + "Total time taken : " +
                                           ( endTime-startTime ) + " ms " 
                                           ,1);
                            break;
                    }
                    
                } 
                return null;
            }
            
            // One entry per reply varbind, null for null bindings. The bindings array is only used
            // locally.
            SnmpVar[] data = new SnmpVar[pdu.getVariableBindings().size()];
            SnmpVarBind[] response = new SnmpVarBind[pdu.getVariableBindings().size()];    
            Enumeration enu = pdu.getVariableBindings().elements();
            int i = 0;
            while(enu.hasMoreElements())
            {
                response[i] = (SnmpVarBind) enu.nextElement();
                if(response[i] == null)
                    data[i] = null;
                else
                    data[i] = response[i].getVariable();
                i++;
            }   
            genEvent(pdu);
            if(clientID!=0 && logFlag)
            {
                switch(logType)
                {
                    case 2:
                    {
			StringBuffer sb = new StringBuffer(data[0].toString());
			for(i=1;i<data.length;i++)
			{
			    sb.append(" ").append(data[i].toString());
			}            
			loggerImpl.out(logStr + "Returning null : No " +
                                       "response received" ,1);
                        break;
			
		    }
		    
                    case 3:
                        long endTime = System.currentTimeMillis();
                        loggerImpl.out(logStr + "Total time taken : " +
                                       ( endTime-startTime ) + " ms " ,
                                       1);
                        break;
                }
            }
            return data;
        }
        errorCode = 21;
        error = ErrorMessages.getErrorString(errorCode);
        if(clientID!=0 && logFlag)
        {
            switch(logType)
            {
                case 2:
		    
                    loggerImpl.out(logStr + "Returning null : OID not " +
                                   "specified" ,1);
                    break;
                    
                case 3:
                    long endTime = System.currentTimeMillis();
                    loggerImpl.out(logStr + "Total time taken : " +
                                   ( endTime-startTime ) + " ms " ,
                                   1);
                    break;
            }
        }
        return null;
    }


    /**
     * Sets the first OID in the OID list. The value is converted to a variable
     * using the syntax of the MIB node of that OID.
     * @param value the value specified as a string
     * @return The value of the variable set.
     * @exception DataException if the MIB node is unavailable, the OID is not
     * a leaf node, the value cannot be converted or no OID is specified
     */
    public String snmpSet(String value)
    throws DataException
    {
        String logStr = logString + "snmpSet(String) : " ;
        long startTime =0;
        userError = "No Error";
        if(clientID!=0 && logFlag)
        {
            logType = loggerImpl.getLoggingType();
            switch(logType)
            {
                case 2:
                    loggerImpl.out(logStr + " Value : " + value ,1);
                    break;
                    
                case 3:
                    
                    startTime = System.currentTimeMillis();
                    break;
            }
        }
        
        // Works only on the first OID. Its MIB node supplies the syntax used to parse the text
        // value.
        if(oidList != null && oidList[0] != null)
        {
            // getMibNode gives null when the OID is not defined in the loaded MIB modules. That
            // case sets code 30 and throws before anything is sent.
            MibNode n = mibOps.getMibNode(oidList[0]);
            if(n == null)
            {
                errorCode = 30;
                error = ErrorMessages.getErrorString(errorCode);
                if(clientID!=0 && logFlag)
                {
                    switch(logType)
                    {
                        case 2:
                            
                            loggerImpl.out(logStr + "Throwing " +
                                           "DataException : MibNode " +
                                           "unavailable" ,1);
                            break;
                            
                        case 3:
                            long endTime = System.currentTimeMillis();
                            loggerImpl.out(logStr + "Total time taken : " + 
                                           (endTime - startTime) + " ms " ,
                                           1);
                            break;
                    }
                  
                }    	throw new DataException(SnmpUtils.getString("Error : MIB node unavailable for OID."));    
            }
            else if( n.getSyntax() == null )
            {
                // A node without a syntax cannot hold a value (it is not a leaf), so code 31 is
                // set and a DataException is thrown.
                errorCode = 31;
                error = ErrorMessages.getErrorString(errorCode);
                if(clientID!=0 && logFlag)
                {
                    switch(logType)
                    {
                        case 2:
			    
                            loggerImpl.out(logStr + "Throwing DataException : " +
                                           "OID not a leaf node" ,1);
                            break;
                            
                        case 3:
                            long endTime = System.currentTimeMillis();
                            loggerImpl.out(logStr + "Total time taken : " +
                                           (endTime - startTime) + " ms " 
                                           ,1);
                            break;
                    }
                  
                }
                throw new DataException(SnmpUtils.getString("Error : OID not a leaf node ")) ;
            } 
            else
            {
                try {
                    // The text is parsed with the node's syntax, and a null result is rejected by
                    // checkSetValue. The value then goes to snmpSetVariable, which stores it in
                    // varList[0] and sends the SET for the current OID list. A parse failure
                    // arrives as SnmpException and becomes code 32.
                    SnmpVar var = snmpSetVariable(
                    checkSetValue(n.getSyntax().createVariable( value)));
                    // A null result from snmpSetVariable means no reply. Control then leaves the
                    // try block and reaches the null return below.
                    if(var != null)
                    {
                    // The value returned by the agent is formatted with the MIB definition of the
                    // first OID.
                    String retValue = mibOps.toString(var,oidList[0]);
                    
                    if(clientID!=0 && logFlag)
                    {
                        switch(logType)
                        {
                            case 2:
			    
                                loggerImpl.out(logStr + "Returning : " 
                                               + retValue ,1);
                                break;
                                
                            case 3:
                                long endTime = System.currentTimeMillis();
                                loggerImpl.out(logStr + "Total time taken : " + 
                                               ( endTime-startTime ) + " ms " 
                                               ,1);
                                break;
                        }
                    }
                    
                    return retValue;
                    }
                } catch( SnmpException e) 
                {
                    errorCode = 32;
                    error = ErrorMessages.getErrorString(errorCode);
                    if(clientID!=0 && logFlag)
                    {
                        switch(logType)
                        {
                            case 2:
			    
                                loggerImpl.out(logStr + "Throwing " +
                                               "Exception : Error creating" +
                                               " variable" ,1);
                                break;
                                
                            case 3:
                                long endTime = System.currentTimeMillis();
                                loggerImpl.out(logStr + "Total time taken : " + 
                                               ( endTime-startTime ) + " ms " ,
                                               1);
                                break;
                        }
                    }
                    
                    throw new DataException(SnmpUtils.getString("Error : Creating variable."));
                }
                if(clientID!=0 && logFlag)
                {
                    switch(logType)
                    {
                        case 2:
                            
                            loggerImpl.out(logStr + "Returning null : No response received" 
                                           ,1);
                            break;
                            
                        case 3:
                            long endTime = System.currentTimeMillis();
                            loggerImpl.out(logStr + "Total time taken : " + 
                                           ( endTime-startTime ) + " ms "
                                           ,1);
                            break;
                    }
                }
                return null;
            }
        }            
        errorCode = 21;
        error = ErrorMessages.getErrorString(errorCode);
        if(clientID!=0 && logFlag)
        {
            switch(logType)
            {
                case 2:
		    
                    loggerImpl.out(logStr + "Throwing DataException : OID not " +
                                   "specified" ,1);
                    break;
                    
                case 3:
                    long endTime = System.currentTimeMillis();
                    loggerImpl.out(logStr + "Total time taken : " + 
                                   ( endTime-startTime ) + " ms " ,
                                   1);
                    break;
            }
        }    throw new DataException(SnmpUtils.getString("Error : OID not specified"));
    }
    

    /**     * Allows setting a single OID. The type of the Object is specified.     * @param value the value to be set as a string     * @param type the type of the variable that is set     * @return The value of the variable set.     * @exception DataException if there is error during parsing of the value     */
    public String snmpSet(String value, byte type)
    throws DataException
    {
        String logStr = logString + "snmpSet(String, byte) : " ;
        long startTime =0;
        userError = "No Error";
        if(clientID!=0 && logFlag)
        {
            logType = loggerImpl.getLoggingType();
            switch(logType)
            {
                case 2:
		    loggerImpl.out(logStr + "Value : " + value + " Type : " + type ,1);
                    break;
		    
                case 3:
                    
                    startTime = System.currentTimeMillis();
                    break;
                    
            }
        }        
        try {
            // The variable is built from the explicit type byte through SnmpVar.createVariable, so
            // no MIB lookup is needed to create it.
            SnmpVar var = snmpSetVariable(SnmpVar.createVariable(value,type));
            if(var != null)
            {
            // Reached only when snmpSetVariable returned a value, which happens only with a
            // non-empty oidList, so oidList[0] exists here.
            String retValue = mibOps.toString(var,oidList[0]);
            
            if(clientID!=0 && logFlag)
            {
                switch(logType)
                {
                    case 2:
		    
                        loggerImpl.out(logStr + "Returning : " + retValue 
                                       ,1);
                        break;
                        
                    case 3:
                        long endTime = System.currentTimeMillis();
                        loggerImpl.out(logStr + "Total time taken : " +
                                       ( endTime-startTime ) + " ms " 
                                       ,1);
                        break;
                }
            }
            return retValue;
            }
        } catch( SnmpException e) 
        {
            errorCode = 32;
            error = ErrorMessages.getErrorString(errorCode);
            if(clientID!=0 && logFlag)
            {
                switch(logType)
                {
                    case 2:
		    
                        loggerImpl.out(logStr + "Throwing DataException : " +
                                       "Errror in creating variable",
                                       1);
                        break;
                        
                    case 3:
                        long endTime = System.currentTimeMillis();
                        loggerImpl.out(logStr + "Total time taken : " + 
                                       ( endTime-startTime ) + " ms ",
                                       1);
                        break;
                }
            }
            throw new DataException(SnmpUtils.getString("Error : Creating variable."));
        }
        if(clientID!=0 && logFlag)
        {
            switch(logType)
            {
                case 2:
		    
                    loggerImpl.out(logStr + "Returning null : No response received" 
                                   ,1);
                    break;
                    
                case 3:
                    long endTime = System.currentTimeMillis();
                    loggerImpl.out(logStr + "Total time taken : " + 
                                   ( endTime-startTime ) + " ms "
                                   ,1);
                    break;
            }
        }
        return null;
    }


    /**     * Allows setting a single OID. The SNMP variable is set.     * @return the value that is set     * @param v the SnmpVar whose value s to be set     * @exception DataException if there is an error in getting the response     * from the SnmpServer
     */    
    public SnmpVar snmpSetVariable(SnmpVar v)
    throws DataException
    {
        String logStr = logString + "snmpSetVariable(SnmpVar) : " ;
        long startTime =0;
        userError = "No Error";
        if(clientID!=0 && logFlag)
        {
            logType = loggerImpl.getLoggingType();
            switch(logType)
            {
                case 2:
                    loggerImpl.out(logStr + v.toString() ,1);
                    break;
                    
                case 3:
                    
                    startTime = System.currentTimeMillis();
                    break;
            }
        }        
        
        // A SET needs at least one OID. Without one, the method returns null with code 21 and does
        // not check the value.
        if(oidList != null && oidList.length > 0)
        {
            // Makes sure slot 0 exists before the value is stored. An empty or missing varList is
            // replaced with a one-element array.
            if(varList==null || varList.length==0) 
                varList = new SnmpVar[1];
            // Rejects a null variable or one with a null value with DataException before the
            // request is sent.
            SnmpVar var = checkSetValue(v);
			// Only slot 0 is written. getSNMPResponse receives only the command byte, so this is
			// where the value is handed over.
			varList[0] = var;
            SnmpAPI api = this.api;
            SnmpPDU pdu = getSNMPResponse(SNMPSET);
            if(pdu == null )
            {
                if(clientID!=0 && logFlag)
                {
                    switch(logType)
                    {
                        case 2:
			    
                            loggerImpl.out(logStr + "Returning null : " +
                                           "No response received" ,1);
                            break;
                            
                        case 3:
                            long endTime = System.currentTimeMillis();
                            loggerImpl.out(logStr + "Total time taken : " +
                                           ( endTime-startTime ) + " ms " 
                                           ,1);
                            break;
                    }
                }                
                return null;
            }
            
            // The value reported back comes from the first varbind of the reply, not from the
            // argument.
            SnmpVar sVar = pdu.getVariableBinding(0).getVariable();
            genEvent(pdu);
            
            if(clientID!=0 && logFlag)
            {
                switch(logType)
                {
                    case 2:
		    
                        loggerImpl.out(logStr + "Returning : " +
                                       sVar.toString() ,1);
                        break;
                        
                    case 3:
                        long endTime = System.currentTimeMillis();
                        loggerImpl.out(logStr + "Total time taken : " +
                                       ( endTime-startTime ) + " ms " 
                                       ,1);
                        break;
                }
            }
            return sVar;
        }              
        errorCode = 21;
        error = ErrorMessages.getErrorString(errorCode);
        
        if(clientID!=0 && logFlag)
        {
            switch(logType)
            {
                case 2:
		    
                    loggerImpl.out(logStr + "Returning null : OID not " +
                                   "specified" ,1);
                    break;
                    
                case 3:
                    long endTime = System.currentTimeMillis();
                    loggerImpl.out(logStr + "Total time taken : " + 
                                   ( endTime-startTime ) + " ms " ,
                                   1);
                    break;
            }
        }   
        return null;
    }


    /**     * Sets the values for the OIDs in the OID list. Any number of oids can be set and the corresponding     * number of varbinds is returned.     * @param v the SnmpVar array whose value s to be set     * @return the array of values that is set     * @exception DataException if there is an error in getting the response
     */    
    public SnmpVarBind[] snmpSetVariableList(SnmpVar[] v)
    throws DataException
    {
        String logStr = logString + "snmpSet(String) : " ;
        long startTime =0;
        userError = "No Error";
        if(clientID!=0 && logFlag)
        {
            logType = loggerImpl.getLoggingType();
            switch(logType)
            {
                case 2:
                    if(v!= null)
                    {
			StringBuffer sb = new StringBuffer( v[0].toString());
			for(int ii=1;ii<v.length;ii++)
			{
			    sb.append(v[ii].toString());
			}                    
			loggerImpl.out(logStr + "Values : " + sb.toString() ,1);
                    }
                    break;
                    
                case 3:
                    
                    startTime = System.currentTimeMillis();
                    break;
                    
            }
        }
       
            // Every element is checked before anything is sent, so one null element or null value
            // throws DataException and no SET goes out. The caller's array then becomes varList
            // itself, and its values pair with oidList by index.
            for(int i = 0; i < v.length; i++)
                v[i] = checkSetValue(v[i]);
            this.varList = v;
            // varList has already been replaced at this point, even when the OID list turns out to
            // be missing and the method returns null with code 21.
            if(oidList != null && oidList.length > 0)
            {
                SnmpAPI api = this.api;
                SnmpPDU pdu = getSNMPResponse(SNMPSET);
                if(pdu == null )
                {
                    if(clientID!=0 && logFlag)
                    {
                        switch(logType)
                        {
                            case 2:
			        
                                loggerImpl.out(logStr + "Returning null : No " +
                                               "response received" ,1);
                                break;
                                
                            case 3:
                                long endTime = System.currentTimeMillis();
                                loggerImpl.out(logStr + "Total time taken : " +
                                               ( endTime-startTime ) + " ms " 
                                               ,1);
                                break;
                        }
                    }                    
                    return null;
                }                             
                int n = pdu.getVariableBindings().size() ;
		// A reply with no varbinds sets code 24 and returns null.
		if(n <=0)
                {
                    errorCode = 24;
                    error = ErrorMessages.getErrorString(errorCode);
                    if(clientID!=0 && logFlag)
                    {
                        switch(logType)
                        {
                            case 2:
			        
                                loggerImpl.out(logStr + "Returning null : Empty varbind" 
                                               ,1);
                                break;
                                
                            case 3:
                                long endTime = System.currentTimeMillis();
                                loggerImpl.out(logStr + "Total time taken : " + 
                                               ( endTime-startTime ) + " ms "
                                               ,1);
                                break;
                        }
                    }
                    
                    return null;
                }                
                // Bindings and variables are copied in reply order. Only the bindings are
                // returned, and the variables serve the log line.
                SnmpVarBind[] sbd = new SnmpVarBind[n];
                SnmpVar[] sO    = new SnmpVar[n] ;
                Enumeration enu = pdu.getVariableBindings().elements();
                int i = 0;
                while(enu.hasMoreElements())
                {
                    sbd[i] = (SnmpVarBind) enu.nextElement();
                    sO[i] = sbd[i].getVariable();
                    i++;
                }   
                genEvent(pdu);
                
                if(clientID!=0 && logFlag)
                {
                    switch(logType)
                    {
                        case 2:
                        {
			    StringBuffer sb  = new StringBuffer(sO[0].toString());
			    for(i=1;i<n;i++)
			    {
				sb.append(" ").append(sO[i].toString());
			    }
			    loggerImpl.out(logStr + "Returning : " +
                                           sb.toString() ,1);
                            break;
			}
			
                        case 3:
                            long endTime = System.currentTimeMillis();
                            loggerImpl.out(logStr + "Total time taken : " + 
                                           ( endTime-startTime ) + " ms "
                                           ,1);
                            break;
                    }
                }
                return sbd;
            }                 
            errorCode = 21;
            error = ErrorMessages.getErrorString(errorCode);
            if(clientID!=0 && logFlag)
            {
                switch(logType)
                {
                    case 2:
		        
                        loggerImpl.out(logStr + "Returning null : OID not " +
                                       "specified" ,1);
                        break;
                        
                    case 3:
                        long endTime = System.currentTimeMillis();
                        loggerImpl.out(logStr + "Total time taken : " + 
                                       ( endTime-startTime ) + " ms "
                                       ,1);
                        break;
                }
            }
            return null;
    }


    /**     * Sets the values for the OIDs in the OID list. Each value is converted     * using the syntax of the MIB node of the corresponding OID.     * @param values the String array whose value s to be set     * @return the array of values that is set     * @exception DataException if there is an error in getting the response
     */    
    public String[] snmpSetList(String[] values)
    throws DataException
    {
        String logStr = logString + "snmpSetList(String[]) : " ;
        long startTime =0;
        userError = "No Error";
        if(clientID!=0 && logFlag)
        {
            logType = loggerImpl.getLoggingType();
            switch(logType)
            {
                case 2:
                    if(values != null)
                    {
			StringBuffer sb = new StringBuffer( values[0]);
			for(int ii=1;ii<values.length;ii++)
			{
			    sb.append(" ").append(values[ii]);
			}                    
			loggerImpl.out(logStr + "Values : " + sb.toString() ,1);
                    }
                    break;
                    
                case 3:
                    
                    startTime = System.currentTimeMillis();
                    break;
            }
        }
        
        
        // A null value array sets code 33 and throws before any OID is looked up.
        if(values == null)
        {
            errorCode = 33;
            error = ErrorMessages.getErrorString(errorCode);
            if(clientID!=0 && logFlag)
            {
                switch(logType)
                {
                    case 2:
		        
                        loggerImpl.out(logStr + "Throwing DataException : Illegal" +
                                       " Argument(s)" ,1);
                        break;
                        
                    case 3:
                        long endTime = System.currentTimeMillis();
                        loggerImpl.out(logStr + "Total time taken : " +
                                       ( endTime-startTime ) + " ms "
                                       ,1);
                        break;
                }
            }
            
            throw new DataException(SnmpUtils.getString("Error : Illegal Argument(s)"));
        }
        
        // One slot per value. Value i is converted with the MIB syntax of oidList[i].
        SnmpVar[] sO = new SnmpVar[values.length];
        if(oidList!=null)
        {
            // Each value must have an OID, a known MIB node and a leaf syntax, and must parse. The
            // first failure throws DataException, so no SET is sent unless every value converts.
            for(int i = 0; i < values.length; i++)
            {
                if(oidList!=null && oidList[i] !=null)
                {
                    MibNode n = mibOps.getMibNode(oidList[i]);
                    if(n == null)
                    {
                        errorCode = 30;
                        error = ErrorMessages.getErrorString(errorCode);
                        if(clientID!=0 && logFlag)
                        {
                            switch(logType)
                            {
                                case 2:
                                    
                                    loggerImpl.out(logStr + "Throwing " +
                                                   "DataException :" +
                                                   " MIB node not available" +
                                                   " for OID : " + 
                                                   oidList[i]
                                                   ,1);
                                    break;
				    
                                case 3:
                                    long endTime = System.currentTimeMillis();
                                    loggerImpl.out(logStr + "Total time taken : " +
                                                   ( endTime-startTime ) + " ms "
                                                   ,1);
                                    break;
                            }
                        }
                        
                        throw new DataException(SnmpUtils.getString("Error : MIB node unavailable for OID.")+oidList[i]);                     
                    }
                    else if( n.getSyntax() == null )
                    {
                        errorCode = 31;
                        error = ErrorMessages.getErrorString(errorCode);
                        if(clientID!=0 && logFlag)
                        {
                            switch(logType)
                            {
                                case 2:
				    
                                    loggerImpl.out(logStr + "Throwing " + 
                                                   "DataException : " +
                                                   "OID not a leaf node : " +
                                                   oidList[i] ,1);
                                    break;
				    
                                case 3:
                                    long endTime = System.currentTimeMillis();
                                    loggerImpl.out(logStr + "Total time taken : " +
                                                   ( endTime-startTime ) + " ms "
                                                   ,1);
                                    break;
                            }
                        }
                        
                        throw new DataException(SnmpUtils.getString("Error : OID not a leaf node.")+oidList[i]);
			
                    }    
                    
                    else
                    {
                        try {
                            // Parses the text for this OID and rejects a null result through
                            // checkSetValue. A parse error becomes code 32.
                            sO[i] = checkSetValue(n.getSyntax().createVariable(values[i]));
                        } catch( SnmpException e)
                        {                         
                            errorCode = 32;
                            error = ErrorMessages.getErrorString(errorCode);
                            if(clientID!=0 && logFlag)
                            {
                                switch(logType)
                                {
                                    case 2:
				    
                                        loggerImpl.out(logStr + "Throwing " +
                                                       "DataException : " +
                                                       "Error creating variable"
                                                       ,1);
                                        break;
				    
                                    case 3:
                                        long endTime = System.currentTimeMillis();
                                        loggerImpl.out(logStr + "Total time taken : " +
                                                       ( endTime-startTime ) + " ms " 
                                                       ,1);
                                        break;
                                }
                            }
                            
                            throw new DataException(SnmpUtils.getString("Error : Creating variable."));                            
                        }
                    }
                }
                else
                { 
                    errorCode = 21;
                    error = ErrorMessages.getErrorString(errorCode);
                    if(clientID!=0 && logFlag)
                    {
                        switch(logType)
                        {
                            case 2:
                                
                                loggerImpl.out(logStr + "Throwing DataException :" +
                                               " OID not specified" ,1);
                                break;
				
                            case 3:
                                long endTime = System.currentTimeMillis();
                                loggerImpl.out(logStr + "Total time taken : " + 
                                               ( endTime-startTime ) + " ms " 
                                               ,1);
                                break;
                        }
                    }
		    
                    throw new DataException(SnmpUtils.getString("Error : OID not specified") + oidList[i]);
                }
            }
            // The converted values go to snmpSetVariables, which checks them again, stores them as
            // varList and sends a single SET.
            SnmpVar[] sArr = snmpSetVariables(sO);
            String[] result  = null; 
	
            // A null result means no reply or an empty reply. error then holds the reason, which
            // the type 2 log line prints.
            if(sArr!=null)
            {
                result = new String[sArr.length];
                for(int i = 0; i < sArr.length; i++)
                {
                    if(sArr[i] != null && sArr[i] != null)
                    {
                        // Each returned value is formatted with the MIB definition of the OID at
                        // the same index. A null value leaves a null string.
                        String temp = mibOps.toString(sArr[i] ,oidList[i]);
                        result[i] = temp;
                    }
                }    
	    
                if(clientID!=0 && logFlag)	
                {
                    switch(logType)
                    {
                        case 2:
		        {
			    StringBuffer sb = new StringBuffer(result[0]);
			    for(int i=1;i<result.length;i++)
			    {
			        sb.append(" ").append(result[i]);
			    }
			    loggerImpl.out(logStr + "Returning : " + sb.toString() 
                                           ,1);
                            break;
		        }
		    
                        case 3:
                            long endTime = System.currentTimeMillis();
                            loggerImpl.out(logStr + "Total time taken : " +
                                           ( endTime-startTime ) + " ms " 
                                           ,1);
                            break;
                    }
                }
            
                return result;
            }
	
            if(clientID!=0 && logFlag)
            {
                switch(logType)
                {
                    case 2:
		    
                        loggerImpl.out(logStr + "Returning null : " + error 
                                       ,1); 
                        break;
                    
                    case 3:
                        long endTime = System.currentTimeMillis();
                        loggerImpl.out(logStr + "Total time taken : " + 
                                       ( endTime-startTime ) + " ms "
                                       ,1);
                        break;
                }
            }
        
            return null;
        }
        // A missing OID list returns null with code 21, while a list that lacks the OID for one
        // value throws DataException instead.
        errorCode = 21;
        error = ErrorMessages.getErrorString(errorCode);
        if(clientID!=0 && logFlag)
        {
            switch(logType)
            {
                case 2:
		    
                    loggerImpl.out(logStr + "Returning null : OID not " +
                                   "specified" ,1);
                    break;
                    
                case 3:
                    long endTime = System.currentTimeMillis();
                    loggerImpl.out(logStr + "Total time taken : " + 
                                   ( endTime-startTime ) + " ms " 
                                   ,1);
                    break;
            }
        }
        return null;
    }


    /**     * Sets the values for the OIDs in the OID list. A corresponding number     * of values is returned.     * @param values the SnmpVar array whose value s to be set     * @return the array of values that is set     * @exception DataException if there is an error in getting the response
     */    
    public SnmpVar[] snmpSetVariables(SnmpVar[] values) 
    throws DataException
    {
        String logStr = logString + "snmpSet(String) : " ;
        long startTime =0;
        userError = "No Error";
        if(clientID!=0 && logFlag)
        {
            logType = loggerImpl.getLoggingType();
            switch(logType)
            {
                case 2:
                    if(values != null)
                    {
			StringBuffer sb = new StringBuffer( values[0].toString());
			for(int ii=1;ii<values.length;ii++)
			{
			    sb.append(values[ii].toString());
			}
			loggerImpl.out(logStr + "Values : " + sb.toString() ,1);
                    }
                    break;
		    
                case 3:
                    
                    startTime = System.currentTimeMillis();
                    break;
            }
        }
        
        // All values are checked before anything is sent. The checked array then becomes varList
        // for the SET built from the current OID list.
        for(int i = 0; i < values.length; i++)
            values[i] = checkSetValue(values[i]);
        this.varList = values;
        if(oidList!=null && oidList.length>0 )
        {
	    
            SnmpAPI api = this.api;
            SnmpPDU pdu = getSNMPResponse(SNMPSET);
            if(pdu == null )
            {
                if(clientID!=0 && logFlag)
                {
                    switch(logType)
                    {
                        case 2:
			    
                            loggerImpl.out(logStr + "Returning null : No " +
                                           "response received" ,1);
                            break;
                            
                        case 3:
                            long endTime = System.currentTimeMillis();
                            loggerImpl.out(logStr + "Total time taken : " + 
                                           ( endTime-startTime ) + " ms " 
                                           ,1);
                            break;
                    }
                }
	    
                return null;
            }
            
            int n = pdu.getVariableBindings().size() ;
            
            // A reply without varbinds sets code 24 and returns null.
            if(n <=0)
            {
                errorCode = 24;
                error = ErrorMessages.getErrorString(errorCode);
                if(clientID!=0 && logFlag)
                {
                    switch(logType)
                    {
                        case 2:
			    
                            loggerImpl.out(logStr + "Returning null : " + 
                                           "Empty varbind" ,1);
                            break;
                            
                        case 3:
                            long endTime = System.currentTimeMillis();
                            loggerImpl.out(logStr + "Total time taken : " + 
                                           ( endTime-startTime ) + " ms "
                                           ,1);
                            break;
                    }
                }
	    
                return null;
            }
            
            // Copies the reply in order. Unlike snmpSetVariableList, the variables are returned
            // rather than the bindings.
            SnmpVarBind[] sbd = new SnmpVarBind[n];
            SnmpVar[] sO    = new SnmpVar[n] ;
            Enumeration enu = pdu.getVariableBindings().elements();
            int i = 0;
            while(enu.hasMoreElements())
            {
                sbd[i] = (SnmpVarBind) enu.nextElement();
                sO[i] = sbd[i].getVariable();
                i++;
            }   
            genEvent(pdu);
            if(clientID!=0 && logFlag)
            {
                switch(logType)
                {
                    case 2:
                    {
                        StringBuffer sb = new StringBuffer(sO[0].toString());
			for(i=1;i<n;i++)
			    sb.append(" ").append(sO[i].toString());
                        loggerImpl.out(logStr + "Returning : " + 
                                       sb.toString() ,1);
                        break;
	    
		    }
		    
                    case 3:
                        long endTime = System.currentTimeMillis();
                        loggerImpl.out(logStr + "Total time taken : " + 
                                       ( endTime-startTime ) + " ms " 
                                       ,1);
                        break;
                }
            }
            return sO;
        }
	
        errorCode = 21;
        error = ErrorMessages.getErrorString(errorCode);
        if(clientID!=0 && logFlag)
        {
            switch(logType)
            {
                case 2:
		    
                    loggerImpl.out(logStr + "Returning null : OID not " +
                                   "specified" ,1);
                    break;
                    
                case 3:
                    long endTime = System.currentTimeMillis();
                    loggerImpl.out(logStr + "Total time taken : " + 
                                   ( endTime-startTime ) + " ms " 
                                   ,1);
                    break;
            }
        }
        return null;
    }


    /**     * Checks that the given variable and its value are not null.     * @return the given variable     * @param s the variable to check     * @exception DataException if the variable or its value is null
     */    
    private SnmpVar checkSetValue(SnmpVar s)
    throws DataException
    {
        // A variable whose toValue() is null is refused as well. Because of short-circuit
        // evaluation, toValue() runs only on a non-null variable.
        if(s == null || s.toValue() == null)
        {
            throw new DataException(SnmpUtils.getString("Error : Creating variable."));
        }
        return s;
    }


    /**     * Sends an SNMP trap with the given enterprise, agent address, generic type     * and specific type. The body of the trap is made of the OID list and the     * given values.
     */    
    public void snmpSendTrap(String enterprise, String agentHost, int generalType, int specificType, long timeStamp, String[] values)
    throws DataException
    {
        String logStr = logString + "snmpSendTrap(String, String, int, int, long, String[]) : " ;
        long startTime =0;
        if(clientID!=0 && logFlag)
        {
            logType = loggerImpl.getLoggingType();
            switch(logType)
            {
                case 2:
                    if(values!=null && values.length >0)
                    {
			StringBuffer sb = new StringBuffer( values[0]);
			for(int ii=1;ii<values.length;ii++)
			{
			    sb.append(" ").append(values[1]);
			}
			loggerImpl.out(logStr + "Enterprise : " + enterprise + " AgentHost : " + 
                                       agentHost + " GenericType : " + generalType + " SpecificType : " + 
                                       specificType + " UpTime : " + timeStamp + " Values : " + 
                                       sb.toString(),1);
                    }
                    break;
                    
                case 3:
                    
                    startTime = System.currentTimeMillis();
                    break;
            }
        }        
        
        // String values are converted with the MIB syntax of the OIDs at the same index (see
        // getSnmpVariables), and a null value array stays null. The enterprise name is then
        // resolved through the loaded MIBs.
        SnmpVar[] dataVarList = getSnmpVariables(values);
        SnmpOID enterpriseID = mibOps.getSnmpOID(enterprise);
        // Delegates the PDU building and sending to the SnmpOID overload.
        snmpSendTrap( enterpriseID,agentHost,generalType,specificType,timeStamp,dataVarList);
        if(clientID!=0 && logFlag)
        {
            switch(logType)
            {
                case 2:
		    
                    loggerImpl.out(logStr + "Returning" ,1);
                    break;
                    
                case 3:
                    long endTime = System.currentTimeMillis();
                    loggerImpl.out(logStr + "Total time taken : " + 
                                   ( endTime-startTime ) + " ms " 
                                   ,1);
                    break;
            }
        }
    }


    /**     * Sends an SNMP trap with the given enterprise, agent address, generic type     * and specific type. The body of the trap is made of the OID list and the     * given values. Creation of the SnmpVar[] is taken care of by the caller.     */
    public void snmpSendTrap(SnmpOID enterpriseID, String agentHost,int generalType, int specificType, long timeStamp,SnmpVar[] dataVarList)
    throws DataException 
    {
        String logStr = logString + "snmpSendTrap(SnmpOID, String, int, int, long, SnmpVar[]) : " ;
        long startTime =0;
        if(clientID!=0 && logFlag)
        {
            logType = loggerImpl.getLoggingType();
            switch(logType)
            {
                case 2:
                    if(dataVarList!=null && dataVarList.length >0)
                    {
			StringBuffer sb = new StringBuffer(dataVarList[0].toString());
			for(int ii=1;ii<dataVarList.length;ii++)
			{
			    sb.append(" ").append(dataVarList[1].toString());
			}
			loggerImpl.out(logStr + "Enterprise : " + enterpriseID.toString() +
                                       " AgentHost : " + agentHost + " GenericType : " + generalType + 
                                       " SpecificType : " + specificType + " UpTime : " + timeStamp +
                                       " Values : " + sb.toString() ,1);
                    }
                    break;
		    
                case 3:
                    
                    startTime = System.currentTimeMillis();
                    break;
            }
        }        
        
        SnmpPDU pdu;
        SnmpAPI api = this.api;
        // Version 1 builds a v1 trap PDU. Every other version builds a v2-style trap, and version
        // 3 also receives the principal as the user name.
        if(getSnmpVersion() == VERSION1)
        {		pdu = getPdu(SNMPTRAP);        }
        else        {
					pdu = getPdu(SNMPV2TRAP);        }
        if(getSnmpVersion() == VERSION3)
            pdu.setUserName(principal.getBytes());
        SnmpVarBind[] sbdlist = null;
        int offset = 0; 
        // In a v1 trap, the enterprise, agent address, generic and specific type and uptime are
        // PDU header fields, so no leading varbinds are needed and offset stays 0.
        if(getSnmpVersion() == VERSION1)
        {
            pdu.setEnterprise(enterpriseID);
            try {
		// The agent host is resolved through InetAddress. A failure is logged and the trap is
		// still sent without that address.
		InetAddress agentInetAddr = InetAddress.getByName(agentHost);
                pdu.setAgentAddress(agentInetAddr);            } 
            catch( Exception ex) {
                logErrorMessage(SnmpUtils.getString("Cannot set agent address in trap. ") +" " + ex);
            }
            pdu.setTrapType(generalType);
            pdu.setSpecificType(specificType);
            pdu.setUpTime(timeStamp);
        }
        else 
        {
            // For v2-style traps the v1 fields become varbinds: index 0 is the uptime, 1 is the
            // trap OID and 2 is the enterprise. The first two must lead the list, so they are
            // added now and offset 2 shifts the data varbinds past them.
            sbdlist = getV1TrapOids(enterpriseID,generalType,specificType,timeStamp);
            pdu.addVariableBinding(sbdlist[0]);
            pdu.addVariableBinding(sbdlist[1]);
            offset = 2;
        }
        
        if(oidList != null && oidList.length > 0 )
        {    
            if(dataVarList!=null &&dataVarList.length>0)
            {
                // One varbind is added per OID and value pair, limited by the shorter array; with
                // 3 OIDs and 2 values only the first 2 OIDs go out. addNull appends the OID with
                // an empty value, and setVariable then fills position i plus offset.
                for(int i = 0; i < oidList.length &&
                    dataVarList.length>i ;i++)
                {
                    pdu.addNull(oidList[i]);
                    pdu.setVariable(i+offset,dataVarList[i]);
                }
                // The enterprise varbind is appended last, and only when data varbinds were added.
                if(getSnmpVersion() > VERSION1)
                    pdu.addVariableBinding(sbdlist[2]);
            }
        }
        
        // The PDU is sent through getSNMPResponse, and any reply is discarded.
        getSNMPResponse(pdu);
        if(clientID!=0 && logFlag)
        {
            switch(logType)
            {
                case 2:
		    
                    loggerImpl.out(logStr + "Returning" ,1);
                    break;
                    
                case 3:
                    long endTime = System.currentTimeMillis();
                    loggerImpl.out(logStr + "Total time taken : " + 
                                   ( endTime-startTime ) + " ms " 
                                   ,1);
                    break;
            }
        }
    }


    /**
     * Builds the three varbinds that carry SNMPv1 trap fields in a v2-style trap: the uptime as
     * timeticks, the trap OID and the enterprise. For generic type 6 the trap OID is the
     * enterprise followed by 0 and the specific type, so enterprise 1.2.3 with specific type 5
     * gives 1.2.3.0.5. Types 0 to 5 take the matching genericTraps row. Any other type sets code
     * 34 and throws DataException.
     */
    SnmpVarBind[] getV1TrapOids(SnmpOID enterpriseID, int generalType, int specificType, long timeStamp)
    throws DataException
    {
        String logStr = logString + 
                        "getV1TrapOids(SnmpOID, int, int, long) : " ;
        long startTime =0;
        userError = "No Error";
        if(clientID!=0 && logFlag)
        {
            logType = loggerImpl.getLoggingType();
            switch(logType)
            {
                case 2:
		    
                    loggerImpl.out(logStr + "Enterprise : " + enterpriseID.toString() + 
                                   " GenericType : " + generalType + " SpecificType : " + 
                                   specificType + " UpTime : " + timeStamp, 2);
                    break;
                    
                case 3:
                    
                    startTime = System.currentTimeMillis();
                    break;
            }
        }        
        
        SnmpOID snmpoid = new SnmpOID(upTime);
        SnmpVarBind upTimeVb = new SnmpVarBind(snmpoid,new SnmpTimeticks(timeStamp));
        SnmpVarBind trapOidVb = null;
        SnmpVarBind[] sbdlist = new SnmpVarBind[3];
        /* build trap specific OID */
        int ent[]= enterpriseID.toIntArray();
        int trapOID[];
        if(generalType == 6)
        {
            // Two extra arcs are reserved after the enterprise arcs, one for the 0 and one for the
            // specific type.
            trapOID = new int[ent.length+2];
            System.arraycopy(ent,0,trapOID,0,ent.length);
            trapOID[ent.length] = 0;
            trapOID[ent.length+1] = specificType;
        }
        else if(generalType < 6 && generalType >=0)
            trapOID = (int [])genericTraps[generalType];
        else
        {
            errorCode = 34 ;
            error = ErrorMessages.getErrorString(errorCode); 
            if(clientID!=0 && logFlag)
            {
                switch(logType)
                {
                    case 2:
		    
                        loggerImpl.out(logStr + "Throwing DataException : Invalid" +
                                       " Generic Type" ,2);
                        break;
                        
                    case 3:
                        long endTime = System.currentTimeMillis();
                        loggerImpl.out(logStr + "Total time taken : " + 
                                       ( endTime-startTime ) + " ms " 
                                       ,2);
                        break;
                }
            }
            
            throw new DataException(SnmpUtils.getString("Invalid generic type for trap"));
        }
        // The trap OID itself travels as the value of this varbind.
        trapOidVb = new SnmpVarBind(new SnmpOID(snmpTrapOid),new SnmpOID(trapOID));
        SnmpVarBind enterpriseVb = new SnmpVarBind(new SnmpOID(snmpTrapEnterprise),enterpriseID);
        sbdlist[0] = upTimeVb ;
        sbdlist[1] = trapOidVb;
        sbdlist[2] = enterpriseVb;
        if(clientID!=0 && logFlag)
        {
            switch(logType)
            {
                case 2:
                {
                    StringBuffer sb = new StringBuffer(sbdlist[0].toString());
		    sb.append(" ").append(sbdlist[1].toString()).append(" ").append(sbdlist[2].toString());
                    loggerImpl.out(logStr + "Returning : " + sb.toString() 
                                   ,2);
                    break;
		    
		}
		
                case 3:
                    long endTime = System.currentTimeMillis();
                    loggerImpl.out(logStr + "Total time taken : " + 
                                   ( endTime-startTime ) + " ms " 
                                   ,2);
                    break;
            }
        }
        
        return sbdlist;
    }
    

    /**
     * Sends an SNMP notification with specified uptime,specific identifier and values. 
     */    
    public void snmpSendNotification(long upTime,SnmpOID oid,SnmpVar[] values)
    throws DataException
    {
        String logStr = logString + "snmpSendNotification(long, SnmpOID, SnmpVar[]) : " ;
        long startTime =0;
        if(clientID!=0 && logFlag)
        {
            logType = loggerImpl.getLoggingType();
            switch(logType)
            {
                case 2:
                    if(values!=null && values.length > 0)
                    {
			StringBuffer sb = new StringBuffer( values[0].toString());
			for(int ii=0;ii<values.length;ii++)
			{
			    sb.append(" ").append(values[ii].toString());
			}                    
			loggerImpl.out(logStr + "UpTime : " + upTime + " SnmpOID : " + 
                                       oid.toString() + " Values : " + sb.toString()
                                       ,1);
                    }
                    break;
                    
                case 3:
                    
                    startTime = System.currentTimeMillis();
                    break;
            }
        }        
        
        // The literal arrays are the same OIDs as the upTime and snmpTrapOid fields: the uptime
        // varbind comes first and the notification OID second.
        SnmpOID snmpoid = new SnmpOID(new int[] {1,3,6,1,2,1,1,3,0});
        SnmpVarBind upTimeVb = new SnmpVarBind(snmpoid,new SnmpTimeticks(upTime));
        SnmpVarBind trapOidVb  = new SnmpVarBind(new SnmpOID(new int[] {1,3,6,1,6,3,1,1,4,1,0}),oid);
        SnmpAPI api = this.api;
        // A v2 trap PDU is always built here, whatever the version, and version 3 adds the
        // principal as the user name.
        SnmpPDU pdu = getPdu(SNMPV2TRAP);        
        if(getSnmpVersion() == VERSION3)
            pdu.setUserName(principal.getBytes());
        pdu.addVariableBinding(upTimeVb);
        pdu.addVariableBinding(trapOidVb);
        // Data varbinds start at position 2, after the uptime and notification OID, and pair
        // oidList[i] with values[i] up to the shorter length.
        if(oidList != null && oidList.length > 0 )
        {    
            if(values!=null &&values.length>0)
            {
                for(int i = 0; i < oidList.length && values.length>i ;i++)
                {
                    pdu.addNull(oidList[i]);
                    pdu.setVariable(i+2,values[i]);
                }
            }
        }
        
        // The PDU goes out through sendSNMPRequest rather than getSNMPResponse, so no reply is
        // read here.
        sendSNMPRequest(pdu);
        if(clientID!=0 && logFlag)
        {
            switch(logType)
            {
                case 2:
		    
                    loggerImpl.out(logStr + "Returning" ,1);
                    break;
                    
                case 3:
                    long endTime = System.currentTimeMillis();
                    loggerImpl.out(logStr + "Total time taken : " + 
                                   ( endTime-startTime ) + " ms " ,
                                   1);
                    break;
            }
        }
    }


    /**     * Sends an SNMP notification with specified uptime, OID representing the object and values.     * @exception DataException if the OID cannot be resolved or the values cannot be converted     */
    
    public void snmpSendNotification(long upTime,String oidName,String[] values)
    throws DataException
    {
        String logStr = logString + 
                        "snmpSendNotification(long, String, String[]) : " ;
        long startTime =0;
        userError = "No Error";
        if(clientID!=0 && logFlag)
        {
            logType = loggerImpl.getLoggingType();
            switch(logType)
            {
                case 2:

                    if(values!=null && values.length >0)
                    {
			StringBuffer sb = new StringBuffer( values[0]);
			for(int ii=0;ii<values.length;ii++)
			{
			    sb.append(" ").append(values[ii]);
			}
			loggerImpl.out(logStr + "UpTime : " + upTime + " SnmpOID : " + oidName +
                                       " Values : " + sb.toString() 
                                       ,1);
                    }
                    break;
                    
                case 3:
                    
                    startTime = System.currentTimeMillis();
                    break;
            }
        }        
        
        // Values are converted before the OID name is resolved, so a conversion error is thrown
        // even when the name would also fail.
        SnmpVar[] dataVarList = getSnmpVariables(values);
        SnmpOID notificationOID = mibOps.getSnmpOID(oidName);
        // A name the loaded MIBs cannot resolve sets code 21 and throws, instead of sending a
        // notification without an OID.
        if(notificationOID == null)
        {
            errorCode = 21;
            error = ErrorMessages.getErrorString(errorCode);
            if(clientID!=0 && logFlag)
            {
                switch(logType)
                {
                    case 2:
		    
                        loggerImpl.out(logStr + "Throwing DataException : " +
                                       "OID not specified" ,1);
                        break;
                        
                    case 3:
                        long endTime = System.currentTimeMillis();
                        loggerImpl.out(logStr + "Total time taken : " + 
                                       ( endTime-startTime ) + " ms " ,
                                       1);
                        break;
                }
            }
            
            throw new DataException(SnmpUtils.getString("Error : OID not specified"));
        }
        snmpSendNotification(upTime,notificationOID,dataVarList);
        if(clientID!=0 && logFlag)
        {
            switch(logType)
            {
                case 2:
		    
                    loggerImpl.out(logStr + "Returning" ,1);
                    break;
                    
                case 3:
                    long endTime = System.currentTimeMillis();
                    loggerImpl.out(logStr + "Total time taken : " + 
                                   ( endTime-startTime ) + " ms " ,
                                   1);
                    break;
            }
        }
    }


    /**     * Sends an SNMP inform request with specified uptime, OID representing     * the object and values, and returns the string values of the response.     */    
    public String[] snmpSendInformRequest(long upTime,String oidName,String[] values)
    throws DataException
    {
        String logStr = logString + "snmpSendInformRequest(long, String, String[]) : " ;
        long startTime =0;
        userError = "No Error";
        if(clientID!=0 && logFlag)
        {
            logType = loggerImpl.getLoggingType();
            switch(logType)
            {
                case 2:

                    if(values!=null && values.length >0)
                    {
			StringBuffer sb = new StringBuffer( values[0]);
			for(int ii=0;ii<values.length;ii++)
			{
			    sb.append(" ").append(values[ii]);
			}
			loggerImpl.out(logStr + "UpTime : " + upTime + " SnmpOID : " + oidName +
                                       " Values : " + sb.toString() 
                                       ,1);
                    }
                    break;
                    
                case 3:
                    
                    startTime = System.currentTimeMillis();
                    break;
            }
        }        
        
        // Same conversion and name checks as snmpSendNotification(long, String, String[]), but the
        // inform waits for a reply.
        SnmpVar[] dataVarList = getSnmpVariables(values);
        SnmpOID notificationOID = mibOps.getSnmpOID(oidName);
        if(notificationOID == null)
        {
            errorCode = 21;
            error = ErrorMessages.getErrorString(errorCode);
            if(clientID!=0 && logFlag)
            {
                switch(logType)
                {
                    case 2:
		    
                        loggerImpl.out(logStr + "Throwing DataException : OID not " +
                                       "specified" ,1);
                        break;
                        
                    case 3:
                        long endTime = System.currentTimeMillis();
                        loggerImpl.out(logStr + "Total time taken : " + 
                                       ( endTime-startTime ) + " ms " ,
                                       1);
                        break;
                }
            }
            
            throw new DataException(SnmpUtils.getString("Error : OID not specified"));
        }
        SnmpVarBind[] retSbd;
        // Delegates to the SnmpOID overload, which also rewrites oidList and varList from the
        // reply.
        retSbd = snmpSendInformRequest(upTime,notificationOID,dataVarList);
        String[] retValue;
        if(retSbd != null)
        {
            retValue = new String[retSbd.length];
            for(int i = 0; i < retSbd.length; i++)
            {
                // Each returned binding is formatted as a whole through mibOps. A null binding
                // leaves a null string.
                if(retSbd[i] != null)
                    if(retSbd[i] != null)
                        retValue[i] = mibOps.toString(retSbd[i]);
            }
            if(clientID!=0 && logFlag)
            {
                switch(logType)
                {
                    case 2:
                    {
                        StringBuffer sb = new StringBuffer(retValue[0]);
			for(int ii=0;ii<retValue.length;ii++)
			{
			    sb.append(retValue[ii]);
			}                    
			loggerImpl.out(logStr + "Returning : " + sb.toString() 
                                       ,1);
                        break;
		    }
		    
                    case 3:
                        long endTime = System.currentTimeMillis();
                        loggerImpl.out(logStr + "Total time taken : " +
                                       ( endTime-startTime ) + " ms " ,
                                       1);
                        break;
                }
            }
            return retValue;
        }
        if(clientID!=0 && logFlag)
        {
            switch(logType)
            {
                case 2:
		    
                    loggerImpl.out(logStr + "Returning null : Return varbinds is " +
                                   "null" ,1);
                    break;
                    
                case 3:
                    long endTime = System.currentTimeMillis();
                    loggerImpl.out(logStr + "Total time taken : " + 
                                   ( endTime-startTime ) + " ms " ,
                                   1);
                    break;
            }
        }
        return null;
    }
    
    /**
     * Sends a response-type PDU with the same uptime, notification OID and value varbinds as a
     * notification, carrying the request id of the inform being answered. The id and the
     * acknowledgement mode reach processNotificationToSend only through the shared informReqID and
     * ackFlag fields, so they are set just before that call and reset to 0 and false right after
     * it returns.
     */
    public void snmpSendInformAcknowledgement(long upTime,SnmpOID oid,SnmpVar[] values,int reqId) throws DataException
    {
        String logStr = logString + "snmpSendInformAcknowledgement(long, SnmpOID, SnmpVar[], int) : " ;
        long startTime =0;
        if(clientID!=0 && logFlag) {
            logType = loggerImpl.getLoggingType();
            switch(logType) {
                case 2:
                    if(values!=null && values.length > 0) {
                        StringBuffer sb = new StringBuffer( values[0].toString());
                        for(int ii=0;ii<values.length;ii++) {
                            sb.append(" ").append(values[ii].toString());
                        }
                        loggerImpl.out(logStr + "UpTime : " + upTime + " SnmpOID : " +
                                       oid.toString() + " Values : " + sb.toString() +
                                       " RequestID : " + reqId, 1);
                    }
                    break;
                    
                case 3:
                    
                    startTime = System.currentTimeMillis();
                    break;
            }
        }
        ackFlag=true ;
        informReqID = reqId ;
        // SNMPRESPONSE selects the response PDU type, and the reply returned by
        // processNotificationToSend is ignored.
        processNotificationToSend(upTime,oid,values,SNMPRESPONSE);
        informReqID = 0;
        ackFlag=false ;
        if(clientID!=0 && logFlag) {
            switch(logType) {
                case 2:
                    
                    loggerImpl.out(logStr + "Returning" ,1);
                    break;
                    
                case 3:
                    long endTime = System.currentTimeMillis();
                    loggerImpl.out(logStr + "Total time taken : " +
                                   ( endTime-startTime ) + " ms " ,
                                   1);
                    break;
            }
        }
    }
    
    /**
     * Sends an SNMP inform request with specified uptime, OID representing
     * the object and values, and returns the varbinds of the response.
     */
    public SnmpVarBind[] snmpSendInformRequest(long upTime,SnmpOID oid,SnmpVar[] values)
    throws DataException
    {
        String logStr = logString + "snmpSendInformRequest(long, SnmpOID, SnmpVar[]) : " ;
        long startTime =0;
        userError = "No Error";
        if(clientID!=0 && logFlag)
        {
            logType = loggerImpl.getLoggingType();
            switch(logType)
            {
                case 2:

                    if(values!=null && values.length >0)
                    {
			StringBuffer sb = new StringBuffer( values[0].toString());
			for(int ii=0;ii<values.length;ii++)
			{
			    sb.append(" ").append(values[ii].toString());
			}                    
			loggerImpl.out(logStr + "UpTime : " + upTime + " SnmpOID : " + 
                                       oid.toString() + " Values : " + sb.toString() 
                                       ,1);
                    }
                    break;
                    
                case 3:
                    
                    startTime = System.currentTimeMillis();
                    break;
            }
        }        
        
        // Sends an inform PDU through the shared builder. A null reply means no response.
        SnmpPDU p = processNotificationToSend(upTime,oid,values,SNMPINFORM);
        if(p== null)
        {
            if(clientID!=0 && logFlag)
            {
                switch(logType)
                {
                    case 2:
		        
                        loggerImpl.out(logStr + "Returning null : No response " +
                                       "received" ,1);
                        break;
                        
                    case 3:
                        long endTime = System.currentTimeMillis();
                        loggerImpl.out(logStr + "Total time taken : " + 
                                       ( endTime-startTime ) + " ms " ,
                                       1);
                        break;
                }
            }
            
            return null;
        }
        
        int n = p.getVariableBindings().size();
        
        // A reply without varbinds sets code 24 and returns null.
        if(n <= 0)
        {
            errorCode = 24;
            error = ErrorMessages.getErrorString(errorCode);
            if(clientID!=0 && logFlag)
            {
                switch(logType)
                {
                    case 2:
		        
                        loggerImpl.out(logStr + "Returning null : Empty Varbind" 
                                       ,1);
                        break;
                        
                    case 3:
                        long endTime = System.currentTimeMillis();
                        loggerImpl.out(logStr + "Total time taken : " +
                                       ( endTime-startTime ) + " ms " ,
                                       1);
                }
            }
            return null;
        }
        
        SnmpVarBind[] sbdArray = new SnmpVarBind[n];
        // oidList and varList are replaced with the reply's OIDs and values. When the reply echoes
        // the sent varbinds, the list afterwards starts with the uptime and notification OIDs.
        // Unlike the get methods, no result event is fired here.
        oidList = new SnmpOID[n];
        varList = new SnmpVar[n];
        Enumeration enu = p.getVariableBindings().elements();
        int i = 0 ;
        while(enu.hasMoreElements())
        {
            sbdArray[i] = (SnmpVarBind)enu.nextElement();
            oidList[i] = sbdArray[i].getObjectID();
			varList[i] = sbdArray[i].getVariable();
            
            i++ ;
        }
        if(clientID!=0 && logFlag)
        {
            switch(logType)
            {
                case 2:
                {
                    StringBuffer sb = new StringBuffer(sbdArray[0].toString());
                    for(i=1;i<n;i++)
			sb.append(" ").append(sbdArray[i].toString());
                    loggerImpl.out(logStr + "Returning : " + sb.toString() 
                                   ,1);
                    break;
		}
		
                case 3:
                    long endTime = System.currentTimeMillis();
                    loggerImpl.out(logStr + "Total time taken : " + 
                                   ( endTime-startTime ) + " ms " ,
                                   1);
                    break;
            }
        }
        return sbdArray;
    }




    
    /**
     * Builds a PDU of the given type whose first two varbinds are the uptime and the notification
     * OID, followed by oidList[i] and values[i] pairs. It sends the PDU through getSNMPResponse
     * and returns the reply, or null. The request id comes from informReqID, which is non-zero
     * only during snmpSendInformAcknowledgement.
     */
    private SnmpPDU processNotificationToSend(long upTime,SnmpOID oid,SnmpVar[] values,byte dataType)
    throws DataException
    {
        String logStr = logString + "processNotificationToSend(long, SnmpOID, SnmpVar[], byte) : " ;
        long startTime =0;
        if(clientID!=0 && logFlag)
        {
            logType = loggerImpl.getLoggingType();
            switch(logType)
            {
                case 2:
                    if(values!=null && values.length>0)
                    {
			StringBuffer sb = new StringBuffer( values[0].toString());
			for(int ii=1;ii<values.length;ii++)
			{
			    sb.append(values[ii].toString());
			}
			loggerImpl.out(logStr + "UpTime : " + upTime + " SnmpOID : " + oid.toString() +
                                       " Values : " + sb.toString() + " Command : " + dataType
                                       , 3);
                    }
                    break;
                    
                case 3:
                    
                    startTime = System.currentTimeMillis();
                    break;
            }
        }        
        
        SnmpOID snmpoid = new SnmpOID(new int[] {1,3,6,1,2,1,1,3,0});
        SnmpVarBind upTimeVb = new SnmpVarBind(snmpoid,new SnmpTimeticks(upTime));
        SnmpVarBind trapOidVb  = new SnmpVarBind(new SnmpOID(new int[] {1,3,6,1,6,3,1,1,4,1,0}),oid);
        SnmpPDU pdu = getPdu(dataType);
        // The request id is 0 for ordinary informs and the acknowledged request's id while an
        // acknowledgement is being sent.
        pdu.setReqid( informReqID );	
        if(getSnmpVersion() == VERSION3)
        {
            pdu.setUserName(principal.getBytes());
	    // For a version 3 acknowledgement, the message id is also set to the inform's request id.
	    // Security parameters are copied from the USM entry that matches the principal and engine
	    // ID, and when no entry exists the message keeps its defaults.
	    if(ackFlag)
	    {
		Snmp3Message Snmp3 = ( Snmp3Message )pdu.getMsg();
		Snmp3.setMsgID(informReqID);
		
		USMUserEntry  user = getUSMTable().getEntry(principal.getBytes(), getSnmpEngineID());
		if( user != null){
				Snmp3.setSecurity( user,3 );
		}
	    }
        }
        pdu.addVariableBinding(upTimeVb);
        pdu.addVariableBinding(trapOidVb);
        if(oidList != null && oidList.length > 0 )
        {    
            if(values!=null &&values.length>0)
            {
                // Data varbinds pair oidList[i] with values[i], starting at position 2 and
                // stopping at the shorter array.
                for(int i = 0; i < oidList.length && values.length>i ;i++)
                {
                    pdu.addNull(oidList[i]);
                    pdu.setVariable(i+2,values[i]);
                }
            }
        }
        SnmpPDU p;
            p = getSNMPResponse(pdu);
        
        
        if(clientID!=0 && logFlag)
        {
            switch(logType)
            {
                case 2:
                    // The log prints the varbinds of the PDU that was sent, not those of the
                    // reply.
                    loggerImpl.out(logStr + "Returning PDU with Varbinds : " +
                                   pdu.printVarBinds(),3);
                    break;
                    
                case 3:
                    long endTime = System.currentTimeMillis();
                    loggerImpl.out(logStr + "Total time taken : " + 
                                   ( endTime-startTime ) + " ms " ,
                                   3);
                    break;
            }
        }
        
        return p ;
    }

    /**     * Helper function to get SnmpVariables from Strings     * @param values The Strings from which SnmpVariables are created which should     * Be supplied variable wise     * @exception DataException thrown     * @return SnmpVariables which are created.
     */ 
    SnmpVar[] getSnmpVariables(String[] values)
    throws DataException
    {
        String logStr = logString + "getSnmpVariables(String[]) : " ;
        long startTime =0;
        userError = "No Error";
        if(clientID!=0 && logFlag)
        {
            logType = loggerImpl.getLoggingType();
            switch(logType)
            {
                case 2:
                    if(values!= null && values.length > 0)
                    {
			StringBuffer sb = new StringBuffer( values[0]);
			for(int ii=1;ii<values.length;ii++)
			{
			    sb.append(values[ii]);
			}                    
			loggerImpl.out(logStr ,2);
                    }
                    break;
                    
                case 3:
                    
                    startTime = System.currentTimeMillis();
                    break;
            }
        }        
        SnmpVar[] sO=null;
        // A null value array returns null without setting any error.
        if(values!= null)
        {
            sO = new SnmpVar[values.length];
            for(int i = 0; i < values.length; i++)
            {
                // Value i is parsed with the MIB syntax of oidList[i]. A missing OID (code 21),
                // unknown node (30), non-leaf node (31) or parse error (32) throws DataException.
                // Unlike snmpSetList, null results are not rejected here.
                if(oidList!= null && oidList[i] != null)
                {
                    MibNode n = mibOps.getMibNode(oidList[i]);
                    if(n== null)
                    {
                        errorCode = 30;
                        error = ErrorMessages.getErrorString(errorCode);
                        if(clientID!=0 && logFlag)
                        {
                            switch(logType)
                            {
                                case 2:
                                    
                                    loggerImpl.out(logStr + "Throwing " +
                                                   "DataException :" +
                                                   " MIB node unavailable" +
                                                   " for OID : " + oidList[i] ,
                                                   2);
                                    break;
				    
                                case 3:
                                    long endTime = System.currentTimeMillis();
                                    loggerImpl.out(logStr + "Total time taken : " +
                                                   ( endTime-startTime ) + " ms " ,
                                                   2);
                                    break;
                            }
                        }
                        
                        throw new DataException(SnmpUtils.getString("Error : MIB node unavailable for OID.")+oidList[i]);                         
                    }
                    else if( n.getSyntax() == null )
                    {
                        errorCode = 31;
                        error = ErrorMessages.getErrorString(errorCode);
                        if(clientID!=0 && logFlag)
                        {
                            switch(logType)
                            {
                                case 2:
				    
                                    loggerImpl.out(logStr + "Throwing " +
                                                   "DataException : " +
                                                   "OID not a leaf node : " +
                                                   oidList[i] ,
                                                   2);
                                    break;
				    
                                case 3:
                                    long endTime = System.currentTimeMillis();
                                    loggerImpl.out(logStr + "Total time taken : " +
                                                   ( endTime-startTime ) + " ms " 
                                                   ,2);
                                    break;
                            }
                        }
                        
                        throw new DataException(SnmpUtils.getString("Error : OID not a leaf node.")+oidList[i]);
			
                    }    
                    
                    else
                    {
                        try {
                            sO[i] = n.getSyntax().createVariable(values[i]);
                        } catch( SnmpException e)
                        {                         
                            errorCode = 32;
                            error = ErrorMessages.getErrorString(errorCode);
                            if(clientID!=0 && logFlag)
                            {
                                switch(logType)
                                {
                                    case 2:
				    
                                        loggerImpl.out(logStr + "Throwing " +
                                                       "DataException : " +
                                                       "Error Creating Variable : " +
                                                       oidList[i] ,
                                                       2);
                                        break;
				    
                                    case 3:
                                        long endTime = System.currentTimeMillis();
                                        loggerImpl.out(logStr + "Total time taken : " +
                                                       ( endTime-startTime ) + " ms " 
                                                       ,2);
                                        break;
                                        
                                }
                            }   
                            
                            throw new DataException(SnmpUtils.getString("Error : Creating variable."));                            
                        }
                    }
                }
                else
                { 
                    errorCode = 21;
                    error = ErrorMessages.getErrorString(errorCode);
                    if(clientID!=0 && logFlag)
                    {
                        switch(logType)
                        {
                            case 2:
                                
                                loggerImpl.out(logStr + "Throwing DataException :" +
                                               " OID not specified" ,
                                               2);
                                break;
				
                            case 3:
                                long endTime = System.currentTimeMillis();
                                loggerImpl.out(logStr + "Total time taken : " + 
                                               ( endTime-startTime ) + " ms " 
                                               ,2);
                                break;
                        }
                    }
		    
		    
                    throw new DataException(SnmpUtils.getString("Error : OID not specified"));
                }
            }
        }
        return sO ;
    }


    /**     * Helper API for adding an object to the list of OID's to be queried     * @param oid The string representation of the OID which is to be added to the OID list
     */ 
    public int addObjectID(String oid)
    {   
        // The first OID is resolved through the loaded MIBs. If it does not resolve, the list is
        // reset to null and -1 is returned.
        if(oidList == null)
        {
            oidList = new SnmpOID[1];
            oidList[0] = mibOps.getSnmpOID(oid);
            if(oidList[0] == null) 
            {        
                oidList = null;
                return -1;
            } 
        }
        else
        {
            // For an existing list, a name that does not resolve is dropped and nothing is added.
            // The return value is then the index of the current last entry; with 2 entries that is
            // 1.
            SnmpOID id = mibOps.getSnmpOID(oid);
            if(id != null)
            {
                // The list grows by copying into an array one element longer: 2 entries become 3,
                // the new OID goes to index 2, and 2 is returned.
                SnmpOID[] temp = oidList;
                oidList = new SnmpOID[temp.length + 1];
                System.arraycopy(temp,0,oidList,0,temp.length);
                oidList[temp.length] = id;
            }
        }
        return (oidList.length - 1);
    }


    /**     * Helper API for adding an object to the list of OID's to be queried     * @param oid The SnmpOID which is to be added to the OID list
     */ 
    public int addSnmpOID(SnmpOID oid)
    {
        // The OID is stored without any MIB lookup, so any value, including null, is accepted and
        // given the next index.
        if(oidList == null)
        {
            oidList = new SnmpOID[1];
            oidList[0] = oid;
        }
        else
        {
            SnmpOID[] temp = oidList;
            oidList = new SnmpOID[temp.length + 1];
            System.arraycopy(temp,0,oidList,0,temp.length);
            oidList[temp.length] = oid;
        }
        return (oidList.length - 1);
    }

    /**
     * Allows to get a particular element in the OID list.
     * @param index the index of the element of the oidlist
     * @return the string representation of the OID at the specifed index.
     */
    public String getObjectID(int index)
    {   
        // A missing list returns null without a log line. An index outside 0 to length minus 1 is
        // logged and also returns null.
        if(oidList == null)
            return null;
        if(index < 0 || index >= oidList.length)
        {
            logErrorMessage(SnmpUtils.getString("Error : No such index exists"));  
            return null;
        }
        return mibOps.toString(oidList[index]);
    }



    /**     * Allows to get an object which is currently set for query.     * @return the string representation of the OID         * which is set as the OID to be queried.
     */
    public String getObjectID()
    {
        String oid = null;
        if(oidList == null)
            return null;
        // isName, set when OIDs are assigned from strings, chooses between the MIB name form and
        // the plain dotted form.
        if(isName) {
            oid = mibOps.toString(oidList[0]);
        }
	else{            oid = oidList[0].toString();       }
        return oid;
    }


    /**     * Sets the string representation for the SnmpOID identified by the input argument.
     * @param oid the OID for which the SnmpVar set to be done.
     */ 
    public void setObjectID(String oid)
    {
		String oidString = checkOID(oid);

        SnmpOID oidValue = mibOps.getSnmpOID(oidString);
        if(oidValue!=null)
        {

            // The display form follows the input. If the resolved dotted text contains the input,
            // a numeric OID was given and isName becomes false. A name such as sysDescr, once
            // resolved, is not contained in its numeric text, so isName becomes true.
            if(oidValue.toString().indexOf(oidString) != -1) {

                isName = false;
            } else {

				isName = true ;
            }
        }
        // Setting the same single OID again returns early, so listeners receive no event.
        if(oidList != null && oidList.length == 1 && oidList[0] != null)
        {
            if(oidList[0].equals(oidValue))
                return;
        }
        // An OID that cannot be resolved clears the list, sets no error code and fires no event.
        if(oidValue == null)
            oidList = null;
        else
            oidList = new SnmpOID[] {oidValue};
        if(oidList != null) 
        {
            // Listeners receive the new SnmpOID as the OBJECTID change.
            SnmpPropertyChangeEvent event = 
            new SnmpPropertyChangeEvent(this,SnmpPropertyChangeEvent.OBJECTID,oidList[0]);
            
            Enumeration enu = propertylisteners.elements();
            while(enu.hasMoreElements())
            {
                SnmpPropertyListener l = (SnmpPropertyListener) enu.nextElement();
                l.snmpPropertyChanged(event);
            }
        }
    }

	/**
	 * Sets the OID at the specified index of OIDList.
	 * @param index
	 * @param oid
	 */
	public void setObjectID(int index, String oid ){

		// The OID is changed in place without a listener event. An index at or beyond the length
		// is ignored, and a name that does not resolve stores null at that index.
		oid = checkOID(oid);
		if (oidList != null && index < oidList.length ) {
			oidList[ index ] = mibOps.getSnmpOID( oid );
		}
	}


    /**     * Allows to get a object id list which are currently set for query.     * @return the string representation of the array of objects ID's     * which are set as the OID list to be queried.
     */
    public String[] getObjectIDList()
    {
        String[] data;
        if(oidList == null)
            return null;
        else
        {
            data = new String[oidList.length];
            for(int i = 0; i < oidList.length; i++)
            {
                // A single isName flag applies to every entry, so the whole list is shown either
                // as names or as dotted numbers.
                if(isName) {
                    data[i] = mibOps.toString(oidList[i]);
                }   
                else{		data[i] = oidList[i].toString();   }
            }
        }
        return data;
    }

    /**     * Sets the string representation for the oid list of SnmpOID identified     * by the input argument.     * @param oid the array of OIDs for which the oid list is set_New_OID     * to be done.
     */ 
    public void setObjectIDList(String[] oid)
    {
        // A null or empty array clears the list.
        if(oid == null || oid.length == 0) 
        {
            oidList = null;
            return;
        }
		int temp =0;
        oidList = new SnmpOID[oid.length];
        for( int i =0;  i< oidList.length ; i++)
        {
			// The caller's array is modified: each element has its trailing dot removed before
			// resolution.
			oid[ i ] = checkOID( oid[ i ] );
            SnmpOID oidValue = mibOps.getSnmpOID(oid[ i ]);
            if(oidValue!=null) {

                // isName is recomputed for every resolved entry, so the last one resolved decides
                // the display form for the whole list.
                if(oidValue.toString().indexOf(oid[ i ]) != -1){

					isName = false;
		        }
			    else {

				    isName = true;


            	}
			}
			else {
				// Entries that do not resolve stay null in the list and are counted.
				temp ++;
			}
            oidList[i] = oidValue;

        }
        // The list is cleared, with code 21, only when every entry failed. With 3 names of which 1
        // is bad, the list keeps 3 slots, one of them null.
        if( temp == oid.length) {
			errorCode = 21;
			error = ErrorMessages.getErrorString(errorCode);
			exceptionCode = 0;
			oidList = null;
		}
    }



	/**
	 * Removes one trailing dot only: "1.3.6." becomes "1.3.6", and "1.3.6.." loses just its last
	 * dot. A null or zero-length string is returned unchanged.
	 */
	private String checkOID( String oidName ) {

		if (oidName != null && oidName.length() > 0 &&
				oidName.charAt(oidName.length() - 1) == '.') {
			oidName = oidName.substring(0, oidName.length() - 1);
		}
		return oidName;
	}

    /**     * Helper API to get a SnmpOID which is currently set for query.     * @return the SnmpOID representation of the OID         * which is set as the OID to be queried.
     */
    public SnmpOID getSnmpOID()
    {
        // Returns the first OID of the list, or null when no list is set.
        if(oidList == null) 
            return null;
        else
            return oidList[0];
    }

    /**
     * Informs whether debugging is enabled or not.
     * @return true if debugging is enabled eles false
     */
    public boolean getDebug()
    {
        return api.getDebug();
    }

    /**
     * Sets whether debugging info should be used or not.
     * @param debug boolean flag to use debugging
     */
    public void setDebug(boolean debug)
    {
        api.setDebug(debug);
    }
	
	/**
	 * Builds the module list from the MibOperations in use, not from the mibModules field. Each
	 * name is preceded by a space, so modules A and B give " A B".
	 */
	public String getMibModules(){
		
		String mibs = new String();	
		Enumeration mibsEnum = getMibOperations().getMibModuleNames();
		while( mibsEnum.hasMoreElements() ){
			mibs += " " + mibsEnum.nextElement();		
		}
		return mibs;
	}
	
    /**
     * To set the mibs that is to be loaded.
     *@param mibs Indicates the Mib Modules to be loaded by the target
     */
     public void setMibModules(String mibs){
        	
		// The field is assigned before loading, so it keeps the new list even if loading fails.
		this.mibModules = mibs;
        updateMibs();
     }

    /**
     * Loads the modules named in mibModules through loadMibs. An IOException is dropped without a
     * message, and any other exception is logged, so neither reaches the caller of setMibModules.
     */
    void updateMibs() {
        try {
            loadMibs(mibModules);
        }
        catch (IOException ignored) {
        }
        catch (Exception e) {
            logErrorMessage(SnmpUtils.getString("MIB loading failed: ") + " " +e);
        }
    }
    
    /**
     * For the purpose of GUI , getter and setters used in different form.
     */
     
	public void setSnmpOID(SnmpOID oid){
		// Replaces the whole list with a single OID, without MIB lookup or listener event.
		oidList = new SnmpOID[1];
		oidList[0] = oid;		
	}
	
	/**
	 * Returns the internal array itself, so changes the caller makes to its elements change the
	 * target's list.
	 */
	public SnmpOID[] getSnmpOIDList(){
		if(oidList == null)
			return null;
		else
			return oidList;
	}
	
	/**
	 * Keeps the caller's array as the list. A null or empty array clears it, and no event is
	 * fired.
	 */
	public void setSnmpOIDList(SnmpOID[] oids){
		if(( oids != null) && ( oids.length != 0 ))
			this.oidList = oids;
		else
			oidList = null;
	}
	
    /**
     * Returns the targetHost. 
     *@return the targetHost for this snmp target
     */
    @Override
    public String getTargetHost() {
        return targetHost;
    }

    /**
     * Sets the targetHost.
     *@param host the targetHost to be set for this snmp target
     */
    @Override
    public void setTargetHost(String host) {
	// An unchanged host returns early without an event. Any other value, including null, is stored
	// and announced as a HOSTNAME change.
	if((targetHost!=null)&&(targetHost.equals(host)))
	    return;
	this.targetHost = host;
        SnmpPropertyChangeEvent event =
            new SnmpPropertyChangeEvent(this,SnmpPropertyChangeEvent.HOSTNAME,targetHost);
            Enumeration enu = propertylisteners.elements();
            while(enu.hasMoreElements())
            {
                SnmpPropertyListener l = (SnmpPropertyListener) enu.nextElement();
                l.snmpPropertyChanged(event);
            }
    }
    
    /**
     * Returns the target port.
     *@return the target port for this snmp target
     */
    @Override
    public int getTargetPort() {
        return port;
    }
    
    /**
     * Sets the target port.
     *@param port the target port to be set for this snmp target
     */
    @Override
    public void setTargetPort(int port) {
        // Only 0 to 65535 is accepted. Anything else is logged and ignored, leaving the old port.
        if ((port < 0) || (port > 65535)) {
             logErrorMessage(SnmpUtils.getString("Invalid Port : ")+port);
             return;
        }

	// Listeners are told only when the port actually changes.
	if(this.port != port)
	{
	    this.port = port;
            SnmpPropertyChangeEvent event =
            new SnmpPropertyChangeEvent(this,SnmpPropertyChangeEvent.PORT,new Integer(this.port));
            Enumeration enu = propertylisteners.elements();
            while(enu.hasMoreElements())
            {
                SnmpPropertyListener l = (SnmpPropertyListener) enu.nextElement();
                l.snmpPropertyChanged(event);
            }
	}
    }    
    
    /**
     * Return the contextName associated with the remote SnmpServer/Engine
     * @return the contextName associated with the remote SnmpServer/Engine
     */    
    public String getContextName() {
        return contextName;
    }
    
    /**
     * Sets the contextName associated with the remote SnmpServer
     * @param contextName the contextName to be assigned to this object
     */    
    public void setContextName(String contextName) {
        // A null argument is ignored. The event fires only when the new text differs from the
        // current context name.
        if( contextName!= null && 
	!(contextName.equals(new String(this.contextName))) )
	{
	    this.contextName = contextName;
	    SnmpPropertyChangeEvent event =
	    new SnmpPropertyChangeEvent(this,SnmpPropertyChangeEvent.CONTEXTNAME,this.contextName);
	    Enumeration enu = propertylisteners.elements();
	    while(enu.hasMoreElements())
	    {
		SnmpPropertyListener l = (SnmpPropertyListener) enu.nextElement();
		l.snmpPropertyChanged(event);
	    }
	}
    }

    /**
     * Gets the contextID associated with the remote SnmpServer/Engine
     * @return the contextID associated with the remote SnmpServer/Engine,
     * or null if no contextID or no encoding is set
     */    
    public String getContextID() {
        String cs = null;
        // The context ID is stored as bytes and decoded with the enc encoding. An unsupported
        // encoding falls back to the platform default charset, and null is returned when either
        // the bytes or the encoding are missing.
        if( contextID != null && enc != null)
        {
            try
            {
                cs = new String(contextID,enc);
            }        
            catch(UnsupportedEncodingException e) {
                cs = new String(contextID);
            }
        }
        return cs;
    }

    /**
     * Sets the engine ID
     * @param engineID the engine ID
     */
    
    public void setEngineID( byte[] engineID ){
	
		// Keeps the caller's byte array as the engine ID, without a listener event.
		this.engineID = engineID;	
	}
    /**
     * Gets the engine ID
	 * @return the engine ID
     */    
    public byte[] getEngineID() {
        return engineID;
    }

    /**
     * Sets the contextID associated with the remote SnmpServer
     * @param contextID the contextID to be assigned to this object
     */    
    public void setContextID(String contextID) {
        if( contextID != null)
        {
            // The new and old IDs are first put into platform default charset form and switched to
            // enc when it is set. If that conversion throws, the default-charset forms stay in
            // use.
            byte[] newContextID = contextID.getBytes() ;
            String oldContextID = new String(this.contextID);            
            if(enc != null)
            {
		try 
		{
		    newContextID = contextID.getBytes(enc) ; 
		    oldContextID = new String(this.contextID,enc);
		} catch (Exception e){}
	    }
	    // The comparison uses the text forms. The stored bytes and the listener event change only
	    // when the text differs.
	    if(!contextID.equals(oldContextID))
	    {
		this.contextID = newContextID;
		SnmpPropertyChangeEvent event =
		new SnmpPropertyChangeEvent(this,SnmpPropertyChangeEvent.CONTEXTID,contextID);
		Enumeration enu = propertylisteners.elements();
		while(enu.hasMoreElements())
		{
		    SnmpPropertyListener l = (SnmpPropertyListener) enu.nextElement();
		    l.snmpPropertyChanged(event);
		}
	    }
	}
    }

    /**
     * Returns the principal name
     * @return the principal name to be assigned to this object
     */        
    public String getPrincipal() {
        return principal;
    }
    
    /**
     * Sets the principal name
     * @param principal the principal name to be assigned to this object
     */        
    @Override
    public void setPrincipal(String principal) {
        // An equal principal returns early. Otherwise the new value, which may be null, is stored
        // and announced.
        if((this.principal != null)&&(this.principal.equals(principal)))
             return;
	this.principal = principal;
        SnmpPropertyChangeEvent event =
        new SnmpPropertyChangeEvent(this,SnmpPropertyChangeEvent.PRINCIPAL,this.principal);
        Enumeration enu = propertylisteners.elements();
        while(enu.hasMoreElements())
        {
            SnmpPropertyListener l = (SnmpPropertyListener) enu.nextElement();
            l.snmpPropertyChanged(event);
        }
    }
    
    /**
     * Returns the security model
     * @return the security model to be assigned to this object
     */        
    public int getSecurityModel() {
        return secModel;
    }
    
    /**
     * Sets the security model
     * @param sm the security model to be assigned to this object
     */           
    public void setSecurityModel(int sm) {
        // The security model is stored without validation or listener event.
        if(this.secModel != sm)
             this.secModel = sm;
    }

    /**
     * Returns the authentication protocol
     * @return the authentication protocol to be assigned to this object
     */        
    public int getAuthProtocol() {
        return authProtocol;
    }

    /**
     * Sets the authentication protocol. Invalid values reset it to 20.
     * @param authProtocol the authentication protocol
     */        
    @Override
    public void setAuthProtocol(int authProtocol) {
	// Only 20, 21 and 22 are accepted. A negative or other value is logged and resets the field to
	// 20 without a listener event.
	if ((authProtocol<0)) 
        {
	     logErrorMessage(SnmpUtils.getString("Error : AuthProtocol cannot be negative"));
             this.authProtocol =  20;
            return;
	}
	if((authProtocol!=20)&&
	   (authProtocol!=21)&&
           (authProtocol!=22))            
	{
	    logErrorMessage(SnmpUtils.getString("Error : Invalid AuthProtocol"));
            this.authProtocol =  20;
	    return;
	}
	
	// A valid value fires an AUTHPROTOCOL event only when it differs from the current one.
	if(this.authProtocol != authProtocol)
	{
	    this.authProtocol = authProtocol;
	    SnmpPropertyChangeEvent event =
	    new SnmpPropertyChangeEvent(this,SnmpPropertyChangeEvent.AUTHPROTOCOL,
                                                         new Integer(this.authProtocol));
	    Enumeration enu = propertylisteners.elements();
	    while(enu.hasMoreElements())
	    {
		SnmpPropertyListener l = (SnmpPropertyListener) enu.nextElement();
		l.snmpPropertyChanged(event);
	    }   
	}
    }
    
    /**
     * Returns the authentication password
     * @return the authentication password to be assigned to this object
     */        
    public String getAuthPassword() {
        return authPassword;
    }

    /**
     * Sets the authentication password
     * @param authPassword the authentication password
     */        
    @Override
    public void setAuthPassword(String authPassword) {
        // An equal password returns early. Otherwise listeners receive the new value as an
        // AUTHPASSWORD change.
        if((this.authPassword != null)&&(this.authPassword.equals(authPassword)))
             return;
	this.authPassword = authPassword;
        SnmpPropertyChangeEvent event =
        new SnmpPropertyChangeEvent(this,SnmpPropertyChangeEvent.AUTHPASSWORD,this.authPassword);
        Enumeration enu = propertylisteners.elements();
        while(enu.hasMoreElements())
        {
            SnmpPropertyListener l = (SnmpPropertyListener) enu.nextElement();
            l.snmpPropertyChanged(event);
        }
    }
    
    /**
     * Returns the privacy password
     * @return the privacy password assigned assigned to this object
     */        
    public String getPrivPassword() {
        return privPassword;
    }        

    /**
     * Sets the privacy password
     * @param privPassword the privacy password
     */        
    @Override
    public void setPrivPassword(String privPassword) {
		if((this.privPassword == null) || (!this.privPassword.equals(privPassword)))
	    	this.privPassword = privPassword; 
		SnmpPropertyChangeEvent event =
        new SnmpPropertyChangeEvent(this,SnmpPropertyChangeEvent.PRIVPASSWORD,this.privPassword);
        Enumeration enu = propertylisteners.elements();
        while(enu.hasMoreElements())
        {
            SnmpPropertyListener l = (SnmpPropertyListener) enu.nextElement();
            l.snmpPropertyChanged(event);
        }
    }

    /**
     * Returns the privacy protocol
     * @return the privacy protocol to be assigned to this object
     */        
    public int getPrivProtocol() {
        return privProtocol;
    }

    /**
     * Sets the privacy protocol. Invalid values reset it to 50.
     * @param privProtocol the privacy protocol
     */        
    public void setPrivProtocol(int privProtocol) {
        // Only 46 to 51 are accepted. A negative or other value is logged and resets the field to
        // 50 without a listener event.
        if ((privProtocol<0)) {
	     logErrorMessage(SnmpUtils.getString("Error : PrivProtocol cannot be negative"));
	     this.privProtocol = 50;
	     return;
	}
	if ((privProtocol!=50)&&
            (privProtocol!=49)&&
            (privProtocol!=51)&&
            (privProtocol!=48)&&
            (privProtocol!=47)&&
	    (privProtocol!=46)) {
	    logErrorMessage(SnmpUtils.getString("Error : Invalid PrivProtocol"));
	    this.privProtocol = 50;
	   return ;
	}
	// A valid value fires a PRIVPROTOCOL event only when it differs from the current one.
	if(this.privProtocol != privProtocol) {
	    this.privProtocol = privProtocol;
	    SnmpPropertyChangeEvent event =
	    new SnmpPropertyChangeEvent(this,SnmpPropertyChangeEvent.PRIVPROTOCOL,new Integer(this.privProtocol));
	    Enumeration enu = propertylisteners.elements();
	    while(enu.hasMoreElements())
	    {
		SnmpPropertyListener l = (SnmpPropertyListener) enu.nextElement();
		l.snmpPropertyChanged(event);
	    }   
	}
 }
    
    /**
     * Returns the community string
     * @return the community string to assigned to this object
     */        
    public String getCommunity() {
        return community;
    }

    /**
     * Sets the community string
     * @param cs the community string to assigned to this object
     */        
    public void setCommunity(String cs) {
        // An equal community returns early. Otherwise the new value is stored and sent to
        // listeners as a COMMUNITY change.
        if( (this.community != null)&&(this.community.equals(cs)) )
             return;
        this.community = cs;
        SnmpPropertyChangeEvent event =
        new SnmpPropertyChangeEvent(this,SnmpPropertyChangeEvent.COMMUNITY,this.community);
        Enumeration enu = propertylisteners.elements();
        while(enu.hasMoreElements())
        {
            SnmpPropertyListener l = (SnmpPropertyListener) enu.nextElement();
            l.snmpPropertyChanged(event);
        }
    }   
    
    /**
     * Returns the write community string
     * @return the write community string to be assigned to this object
     */        
    public String getWriteCommunity() {
        return writeCommunity;
    }

    /**
     * Sets the write community string
     * @param cs the write community string to assigned to this object
     */        
    public void setWriteCommunity(String cs) {
        // Same change check as setCommunity, but for the community stored in writeCommunity.
        if( (this.writeCommunity != null)&&(this.writeCommunity.equals(cs)) )
             return;
        this.writeCommunity = cs;
        SnmpPropertyChangeEvent event =
        new SnmpPropertyChangeEvent(this,SnmpPropertyChangeEvent.WRITECOMMUNITY,this.writeCommunity);
        Enumeration enu = propertylisteners.elements();
        while(enu.hasMoreElements())
        {
            SnmpPropertyListener l = (SnmpPropertyListener) enu.nextElement();
            l.snmpPropertyChanged(event);
        }
    }

    /**
     * This parameter to ignore errors while loading the MIBs.
     * @return the parameter value
     */        
    @Override
    public boolean getIgnoreSpecificControlCodes() {
        // The flag belongs to the MibOperations object, so it applies to every user of that
        // object.
        return mibOps.getIgnoreSpecificControlCodes();
    }
    
    /**
     * This parameter can be used to ignore errors while loading the MIBs.
     * @param value the value to be assigned to this object
     */
    @Override
    public void setIgnoreSpecificControlCodes(boolean value) {
       mibOps.setIgnoreSpecificControlCodes(value);
    }

    /**
     * Gets the timeout with which SNMP requests are to be sent.
     * The value is in seconds.
     * @return the timeout for SNMP requests
     */        
    public int getTimeout() {
        // The timeout is stored in milliseconds and returned in whole seconds by integer division,
        // so 2500 ms reads as 2.
        return timeout/1000;
    }

    /**
     * Sets the timeout for SNMP requests.
     * @param timeout the timeout for SNMP requests in seconds
     */        
    public void setTimeout(int timeout) {
        // A negative timeout is logged and ignored.
        if ( timeout < 0) 
        {
            logErrorMessage(SnmpUtils.getString("Invalid Timeout : ") + timeout);
            return;
        }
	int currentVal = this.timeout;
	// Seconds are stored as milliseconds, so 3 becomes 3000. The product is int arithmetic, so it
	// fits only for values up to 2147483 seconds. Listeners receive the value in seconds.
	if(currentVal != (timeout*1000))
	{
	    this.timeout = timeout*1000;
	SnmpPropertyChangeEvent event =
	new SnmpPropertyChangeEvent(this,SnmpPropertyChangeEvent.TIMEOUT,new Integer(timeout));
	Enumeration enu = propertylisteners.elements();
	while(enu.hasMoreElements())
	{
	    SnmpPropertyListener l = (SnmpPropertyListener) enu.nextElement();
	    l.snmpPropertyChanged(event);
	}
	}
    }

    /**
     * Gets the number of retries for a SNMP request.
     * @return the number of retries
     */        
    public int getRetries() {
            return retries;
    }

    /**
     * Sets the number of retries for SNMP requests.
     * @param retries the number of retries for SNMP requests
     */        
    public void setRetries(int retries) {
	// Any retry count is accepted, and an event fires only on change.
	if(this.retries != retries)
	{
            this.retries = retries;
	 SnmpPropertyChangeEvent event =
	new SnmpPropertyChangeEvent(this,SnmpPropertyChangeEvent.RETRIES,new Integer(this.retries));
	Enumeration enu = propertylisteners.elements();
	while(enu.hasMoreElements())
	{
	    SnmpPropertyListener l = (SnmpPropertyListener) enu.nextElement();
	    l.snmpPropertyChanged(event);
	}

	}
    }    
    
    /**
     * Return maxRepetition
     * @return the maxRepetition for GetBulk request
     */    
    public int getMaxRepetitions() {
        return maxRepetitions;    		  
    }
          
    /**
     * Set value for the maxRepetition parameter associated with the 
     * Getbulk request.
     * @param newMaxRepetitions the value to be associated as maxRepetition
     */    
    public void setMaxRepetitions(int newMaxRepetitions) {
	    // Any value is accepted, and listeners are told only when it changes.
	    if(maxRepetitions != newMaxRepetitions)
	{
	maxRepetitions = newMaxRepetitions;
	SnmpPropertyChangeEvent event =
	new SnmpPropertyChangeEvent(this,SnmpPropertyChangeEvent.MAXREPETITIONS,new Integer(maxRepetitions));
	Enumeration enu = propertylisteners.elements();
	while(enu.hasMoreElements())
	{
	    SnmpPropertyListener l = (SnmpPropertyListener) enu.nextElement();
	    l.snmpPropertyChanged(event);
	}

	}
    }


    /**
     * Return nonRepeaters
     * @return the nonRepeaters for GetBulk request
     */    
    public int getNonRepeaters() {
        return nonRepeaters;    		  
    }

    /**
     * Set value for the nonRepeaters parameter associated with the 
     * Getbulk request.
     * @param nonrep the value to be associated as nonRepeaters
     */    
    public void setNonRepeaters(int nonrep) {
        // A negative count sets code 25 and resets the field to 0 without an event.
        if(nonrep<0)
	{
	    errorCode = 25;
	    error = ErrorMessages.getErrorString(errorCode);
	    this.nonRepeaters = 0;
	    return ;
	}
	if(this.nonRepeaters != nonrep)
	{
            nonRepeaters = nonrep;
	   SnmpPropertyChangeEvent event =
	new SnmpPropertyChangeEvent(this,SnmpPropertyChangeEvent.NONREPEATERS,new Integer(nonRepeaters));
	Enumeration enu = propertylisteners.elements();
	while(enu.hasMoreElements())
	{
	    SnmpPropertyListener l = (SnmpPropertyListener) enu.nextElement();
	    l.snmpPropertyChanged(event);
	}

	}
    }    
     
    /**
     * Gets the SNMP version to be used in SNMP operations.
     * @return the SNMP version
     */        
    public int getSnmpVersion() {
        return version;
    }

    /**
     * Sets the SNMP version to be used in SNMP operations.
     * @param version the SNMP version
     */        
    @Override
    public void setSnmpVersion(int version) {
	// The version is not checked against the VERSION constants, and an event fires only on change.
	if( this.version!= version)
	{
	this.version = version;
	SnmpPropertyChangeEvent event =
	new SnmpPropertyChangeEvent(this,SnmpPropertyChangeEvent.VERSION,new Integer(this.version));
	Enumeration enu = propertylisteners.elements();
	while(enu.hasMoreElements())
	{
	    SnmpPropertyListener l = (SnmpPropertyListener) enu.nextElement();
	    l.snmpPropertyChanged(event);
	}

    }
    }

    /**
     * Gets the SNMP error message associated with the last SNMP operation done.
     * @return the SNMP error message
     */        
    public String getErrorString() {
       return error;
    }
    
    /**
     * This API returns the User Error Code that has been set under the User Error String.
     */
    public int getUserErrorCode()
    {
        // The "No Error" marker, reset at the start of most operations, maps to code 0. Any other
        // text yields the stored userErrorCode.
        if(userError.equals("No Error"))
	{
            return 0;
	}
	else 
	{
		return userErrorCode ;
	}
    }
    
    /**
     * Returns the error code of the last SNMP operation.
     */
    public int getErrorCode()
    {
        return errorCode;
    }

    /**
     * Get the hashtable for exception Codes.
     */
     
    public Hashtable getExceptionCodes() {
        return exceptionCodes;
    }
    
    /**
     * Gets the hashtable for error Codes.
     */    
    public Hashtable getErrorCodes() {
	return errorcodes;
    }

    /**
     * Adds a user error with the given code and message.
     */    
    public void addUserError(int errorCode,String errorMsg) {
	// The error is registered in ErrorMessages, not on this target.
	ErrorMessages.addUserError(errorCode,errorMsg);
    }

    /**
     * Returns the User Error String that set under the SNMP operation
     */
  
    public String getUserErrorString()
    {
        return this.userError;
    }    
   
    public int getExceptionCode() 
    {
        return exceptionCode;
    }
    
    /**
     * Returns the index in the OID list at which the error has been encountered.
     */
    public int getErrorIndex() {
        return this.errorIndex;
    }
    
    /**
     * This gives the the index of the variable binding in which the error has been encountred.
     */    
    public int getPduErrorIndex() {
	return pduErrorIndex;
    }
    
    /**
     * This property indicates whether the SNMP operation should attempt to
     * use any packets which contain partial data.
     * @return attemptPartialData true or false
     */        
    public boolean getAttemptPartial() {
        return attemptPartialData;
    }

    /**
     * Sets whether the SNMP operation should attempt to
     * use any packets which contain partial data.
     * @param attemptPartial true or false
     */        
    public void setAttemptPartial(boolean attemptPartial) {
        this.attemptPartialData = attemptPartial;
    }    

    /**
     * This property indicates whether the SNMP operation should attempt
     * SNMP operations for complete data.
     * @return attemptCompleteData true or false
     */        
    public boolean getAttemptComplete() {
        return attemptCompleteData;
    }

    /**
     * Sets whether the SNMP operation should attempt
     * SNMP operations for complete data.
     * @param attemptComplete true or false
     */        
    public void setAttemptComplete(boolean attemptComplete) {
        this.attemptCompleteData = attemptComplete;
    }    

    /**
     * Returns the maximum number of varbinds to be sent per request.
     * @return the varbind count
     */
    public int getVarBindCount() {
        return varbinds_per_request;
    }

    /** 
     * Sets the maximum number of varbinds to be sent per request.
     * Negative values are ignored.
     * @param varbind_per_req the number of varbinds
     */
    public void setVarBindCount( int varbind_per_req ) {
        // Negative counts are ignored, and zero is stored as given.
        if( varbind_per_req < 0 ) {
            return ;
        }
        varbinds_per_request = varbind_per_req;
    }
    
    public boolean getSendTimeoutEvents() {
        return sendTimeoutEvents;
    }

    /** 
     * Sets whether timeout events should be sent.
     * @param bool true or false 
     */
    public void setSendTimeoutEvents( boolean bool) {
        sendTimeoutEvents = bool;
    }
    
    /**
     * Registers a listener for receiving property change events.
     * @param l the SnmpPropertyListener to be registered
     */
    public void addSnmpPropertyListener(SnmpPropertyListener l) {
        // Adds the listener to the list that every setter event is sent to. The same listener can
        // be added more than once.
        propertylisteners.addElement(l);
    }

    /**
     * Removes the registered listener
     * @param l the SnmpPropertyListener to be removed
     */
    public void removeSnmpPropertyListener(SnmpPropertyListener l) {
        for(int i=0;i<propertylisteners.size();i++)
        {
            if((SnmpPropertyListener) propertylisteners.elementAt(i) ==l)
                 propertylisteners.removeElement(l);
            else
                 logErrorMessage(SnmpUtils.getString("Error :No such Listener available"));
        }
    }

    /**
     * Registers a ResultListener
     * @param rl the ResultListener to be registered
     */    
    public void addResultListener(ResultListener rl) {
        listeners.addElement(rl);
    }

    /** 
     * Removes a ResultListener
     * @param rl the ResultListener to be removed
     */    
    public void removeResultListener(ResultListener rl) {
        // Removes the first matching listener and returns. When nothing matches and the list is
        // not empty, a message is printed to standard output.
        for(int i=0;i<listeners.size();i++)
        {
            if((ResultListener) listeners.elementAt(i) ==rl)
            {
                listeners.removeElement(rl);
                return;
            }
        }
        if (listeners.size() > 0 ) {
            System.out.println(SnmpUtils.getString("Error :No such Listener available"));
        }
    }
	/**
	 * Adds a V3HandShakeResultListener
	 * @param l the listener to be registered
	 */

	public void addV3HandShakeResultListener(V3HandShakeResultListener l) {
                 // Handshake listeners are kept in discoveryTimeSyncListener.
                 discoveryTimeSyncListener.addElement(l);
        }

	/**
	 * Removes a V3HandShakeResultListener
	 * @param l the listener to be removed
	 */
	public void removeV3HandShakeListener(V3HandShakeResultListener l) {
                discoveryTimeSyncListener.removeElement(l);
	}

    /**
     * Gets the MibOperations object for this SnmpTarget. The MibOperations
     * contains all the information about the MIB modules loaded.
     * @return the MibOperations object
     */
    public MibOperations getMibOperations() {
        return mibOps;
    }

    /**
     * Generates a timeout event sending the last PDU.
     * @param pdu the PDU in which an timeout occurred
     */
    @Override
    protected void genTimeoutEvent(SnmpPDU pdu) {
        // Forwards to SnmpServer without extra work.
        super.genTimeoutEvent(pdu);

    }

    @Override
    protected void genEvent(SnmpPDU pdu) {
        // Forwards to SnmpServer. The query methods call it after updating oidList and varList.
        super.genEvent(pdu);

    }

    /**     * Continuously GetNext's the same OID to get it's column data.Return an     * array of all values retrieved.     * Returns the string representation of the value     * of every instance of the OIDs queried for     * @return The string representation of the value for all the     * instances for the OID specified in the OID list.     */   
    public String[][] snmpGetAllList()
    {
        String logStr = logString + "snmpGetAllList() : " ;
        long startTime =0;
        if(clientID!=0 && logFlag)
        {
            logType = loggerImpl.getLoggingType();
            switch(logType)
            {
                case 2:
                    loggerImpl.out(logStr ,1);
                    break;
                    
                case 3:
                    
                    startTime = System.currentTimeMillis();
                    break;
            }
        }
        String[][] data = null;
        // Delegates the walk to snmpGetAllVariableBindings. Row i of the result is walk step i and
        // column j is the j-th OID.
        SnmpVarBind[][] sbd = snmpGetAllVariableBindings();
        
        if(sbd == null)
        {
            if(clientID!=0 && logFlag)
            {
                switch(logType)
                {
                    case 2:
		    
                        loggerImpl.out(logStr + "Returning null : No response received" 
                                       ,1);
                        break;
                        
                    case 3:
                        long endTime = System.currentTimeMillis();
                        loggerImpl.out(logStr + "Total time taken : " + 
                                       ( endTime-startTime ) + " ms " 
                                       ,1);
                        break;
                }
            }
            return null;
        }
        
        // The first row's length sizes the array, then each row is reallocated to its own length.
        data = new String[sbd.length ][sbd[0].length];
        for( int i = 0; i < sbd.length ; i++)
        {
            SnmpVarBind[] tempVar = sbd[i];
            if(tempVar != null)
            {
		data[i] = new String[tempVar.length];
		for( int j = 0; j < tempVar.length ; j++)
		{
		    // Each value is formatted with the OID returned in that cell. A null binding leaves a
		    // null string.
		    if(tempVar[j] != null)
			data[i][j] = mibOps.toString(tempVar[j].getVariable(),tempVar[j].getObjectID());
		}
            }
        }
        
        if(clientID!=0 && logFlag)
        {
            switch(logType)
            {
                case 2:
		{
		    StringBuffer sb = new StringBuffer();
		    for(int ii=0;ii<data.length;ii++)
		    {
			for(int ij=0;ij<data[0].length;ij++)
			    sb.append(data[ii][ij]).append(" ");
		    }
		    loggerImpl.out(logStr + "Returning : " + sb.toString() ,
                                   1);
                    break;
		}
		
                case 3:
                    long endTime = System.currentTimeMillis();
                    loggerImpl.out(logStr + "Total time taken : " + 
                                   ( endTime-startTime ) + " ms " 
                                   ,1);
                    break;
            }
        }
        return data;
    }


    /**     * Returns an array of SnmpVar's obtained by continuously GetNext'ing the same OID     * to get it's column data.     * Return an array of all SnmpVar's retrieved.     * Returns the SnmpVar of every instance of the OIDs queried for.     * @return an array of SnmpVar's.     */      
    public SnmpVar[][] snmpGetAllVariables()
    {
        String logStr = logString + "snmpGetAllVariables() : " ;
        long startTime =0;
        if(clientID!=0 && logFlag)
        {
            logType = loggerImpl.getLoggingType();
            switch(logType)
            {
                case 2:
                    loggerImpl.out(logStr ,1);
                    break;
                    
                case 3:
                    
                    startTime = System.currentTimeMillis();
                    break;
            }
        }        
        
        SnmpVar[][] data = null;
        // Same walk as snmpGetAllList(), with raw variables.
        SnmpVarBind[][] sbd = snmpGetAllVariableBindings();
        
        if(sbd == null)
        {
            if(clientID!=0 && logFlag)
            {
                switch(logType)
                {
                    case 2:
		    
                        loggerImpl.out(logStr + "Returning null : No response " +
                                       "received" ,1);
                        break;
                        
                    case 3:
                        long endTime = System.currentTimeMillis();
                        loggerImpl.out(logStr + "Total time taken : " +
                                       ( endTime-startTime ) + " ms " 
                                       ,1);
                        break;
                }
            }
            
            return null;
        }        
        // Row i is walk step i and column j is the j-th OID. A null binding stays null.
        data = new SnmpVar[sbd.length ][sbd[0].length];
        
        for( int i = 0; i < sbd.length ; i++)
        {
            SnmpVarBind[] tempVar = sbd[i];
            
            if(tempVar != null)
            {
		data[i] = new SnmpVar[tempVar.length];
		for( int j = 0; j < tempVar.length ; j++)
		{
		    SnmpVarBind temp2 = (SnmpVarBind)tempVar[j];
		    if(temp2 != null)
		    {
			if( temp2 == null)
			    data[i][j] = null;
			else
			    data[i][j] = tempVar[j].getVariable();
		    }
		}
            }
        }
        
        if(clientID!=0 && logFlag)
        {
            switch(logType)
            {
                case 2:
		{
		    StringBuffer sb = new StringBuffer();
		    for(int ii=0;ii<data.length;ii++)
		    {
			for(int ij=0;ij<data[0].length;ij++)
			    sb.append(data[ii][ij].toString()).append(" ");
		    }
		    loggerImpl.out(logStr + "Returning : " + sb.toString() ,
                                   1);
                    break;
		}
		
                case 3:
                    long endTime = System.currentTimeMillis();
                    loggerImpl.out(logStr + "Total time taken : " + 
                                   ( endTime-startTime ) + " ms " 
                                   ,1);
                    break;
            }
        }
        return data;
    }


    /**     * Returns an array of SnmpVarBind's obtained by continuously GetNext'ing the same OID     * to get it's column data.     * Return an array of all SnmpVarBind's retrieved.     * Returns the SnmpVarBind of every instance of the OIDs queried for.     * @return an array of SnmpVarBind's.     */  
    public SnmpVarBind[][] snmpGetAllVariableBindings()
    {
        String logStr = logString + 
                        "snmpGetAllVariableBindings() : " ;
        long startTime =0;
        userError = "No Error";
        if(clientID!=0 && logFlag)
        {
            logType = loggerImpl.getLoggingType();
            switch(logType)
            {
                case 2:
                    loggerImpl.out(logStr ,1);
                    break;
                    
                case 3:
                    
                    startTime = System.currentTimeMillis();
                    break;
            }
        }
        if(oidList != null && oidList.length > 0)
        {   
            // A copy of the starting OIDs is kept because snmpGetNextVariableBindings overwrites
            // oidList at every step, and each column must be checked against its original root.
            SnmpOID[] tempOidList = new SnmpOID[oidList.length];
            for(int i = 0; i < oidList.length; i++)
                tempOidList[i] = oidList[i];
            
			SnmpVar tempVar = null;
            try {
				// A filler variable is created once for columns that leave their root. If creation
				// throws, the filler stays null.
				tempVar = SnmpVar.createVariable("",(byte)4);
            }catch(Exception e) {}
            if(oidList[0] != null)
            {
            int[] rootOID = (int[])oidList[0].toValue();
            SnmpVarBind[][] sbd1d = null;
            Vector addVector = new Vector();
            int i = 0;
            boolean flag = true;
            // The walk makes at most MAX_NUM_ROWS steps, each a single GETNEXT over the whole
            // current OID list. With roots A.1 and A.2, a step returning A.1.5 and A.3.1 keeps the
            // row with a filler in column 2, and the step where both columns are outside ends the
            // walk.
            while( i++ < MAX_NUM_ROWS && flag)
            {
                SnmpVarBind[] sbdtemp = snmpGetNextVariableBindings();  
                // Stops on a missing reply or on any error or exception code. Rows collected so
                // far are still returned.
                if(sbdtemp == null || getErrorCode()!=0 || getExceptionCode()!=0)
                    break;
                int count = 0 ;
                for(int j=0;j< sbdtemp.length; j++)
		{
                    // columns that left their subtree get an empty value
                    if(!isInSubTree(tempOidList[j],oidList[j]))
		    {
			sbdtemp[j].setVariable(tempVar);
		    }
		    else
			count++;
                }
                // A row is kept while at least one column is still inside its root, with fillers
                // in the columns that left.
                if(count > 0 )
		    addVector.addElement(sbdtemp);
		// The walk ends when no column is left inside its root.
		if(count == 0)
                    flag = false;
            }
	    // An empty walk returns null without setting code 21. oidList is left at the last OIDs
	    // returned rather than restored.
	    if(addVector.size()==0)
	    {
		if(clientID!=0 && logFlag)
		{
		    switch(logType)
		    {
			case 2:
			    
			    loggerImpl.out(logStr + "Returning null : No response received" 
                                           ,1);
			    break;
			    
			case 3:
			    long endTime = System.currentTimeMillis();
			    loggerImpl.out(logStr + "Total time taken : " + 
                                           ( endTime-startTime ) + " ms " 
                                           ,1);
                            break;
			    
		    }
		}
		return null;
	    }
	    
            // The kept rows are copied into the result in walk order.
            sbd1d = new SnmpVarBind[addVector.size()][];
	    int sbdLen = addVector.size();	    
            for(i = 0; i < addVector.size(); i++)
                sbd1d[i] = (SnmpVarBind[])addVector.elementAt(i);
            
            if(clientID!=0 && logFlag)
            {
                switch(logType)
                {
		    
                    case 2:
		    {
			StringBuffer sb = new StringBuffer();
			for(i=0;i<sbdLen;i++)
			{
			    for(int j=0;j<sbd1d[0].length;j++)
				sb.append(sbd1d[i][j].toString()).append(" ");
			}
			loggerImpl.out(logStr + "Returning : " + sb.toString() 
                                       ,1);
                        break;
			
		    }
		    
                    case 3:
                        long endTime = System.currentTimeMillis();
                        loggerImpl.out(logStr + "Total time taken : " + 
                                       ( endTime-startTime ) + " ms " 
                                       ,1);
                        break;
		}
	    }
	    return sbd1d;
            }
        }
	
        errorCode = 21;
        error = ErrorMessages.getErrorString(errorCode);
        if(clientID!=0 && logFlag)
        {
            switch(logType)
            {
                case 2:
		    
                    loggerImpl.out(logStr + "Returning null : OID not " +
                                   "specified" ,1);
                    break;
                    
                case 3:
                    long endTime = System.currentTimeMillis();
                    loggerImpl.out(logStr + "Total time taken : " + 
                                   ( endTime-startTime ) + " ms " 
                                   ,1);
                    break;
            }
        }
        return null;
    }


    /**
     * Text form of snmpGetBulkVariableBindings. Entry [i][j] is row j of OID i, the reverse of the
     * walk methods, where the first index is the step. A missing entry becomes a single space.
     */
    public String[][] snmpGetBulkList()
    {
        String logStr = logString + "snmpGetBulkList() : " ;
        long startTime =0;
        if(clientID!=0 && logFlag)
        {
            logType = loggerImpl.getLoggingType();
            switch(logType)
            {
                case 2:
                    loggerImpl.out(logStr ,1);
                    break;
                    
                case 3:
                    
                    startTime = System.currentTimeMillis();
                    break;
            }
        }        
        
        String[][] data = null;
        SnmpVarBind[][] sbd = snmpGetBulkVariableBindings();
        
        if(sbd == null)
        {
            if(clientID!=0 && logFlag)
            {
                switch(logType)
                {
                    case 2:
		    
                        loggerImpl.out(logStr + "Returning null : No response " +
                                       "received" ,1);
                        break;
                        
                    case 3:
                        long endTime = System.currentTimeMillis();
                        loggerImpl.out(logStr + "Total time taken : " + 
                                       ( endTime-startTime ) + " ms " 
                                       ,1);
                        break;
                }
            }
            return null;
        }
        
        // The first OID's row count sizes the array, then each OID's row array is reallocated to
        // its own length.
        data = new String[sbd.length ][sbd[0].length];
        for( int i = 0; i < sbd.length ; i++)
        {
            SnmpVarBind[] tempVar = sbd[i];
            if(tempVar != null)
            {
		data[i] = new String[tempVar.length];
		for( int j = 0; j < tempVar.length ; j++)
		{
                    if(tempVar[j] != null )
		    {
			data[i][j] = mibOps.toString(tempVar[j].getVariable(),tempVar[j].getObjectID());
		    }
		    else
		    {
                        data[i][j] = new String(" ");
		    }
		}
            }
        }
        
        if(clientID!=0 && logFlag)
        {
            switch(logType)
            {
                case 2:
                {
		    StringBuffer sb = new StringBuffer();
		    for(int i=0;i<data.length;i++)
		    {
			for(int j=0;j<data[0].length;j++)
			    sb.append(data[i][j].toString()).append(" ");
		    }
		    loggerImpl.out(logStr + "Returning : " + sb.toString() 
                                   ,1);
                    break;
	    
		}
		
                case 3:
                    long endTime = System.currentTimeMillis();
                    loggerImpl.out(logStr + "Total time taken : " +
                                   ( endTime-startTime ) + " ms " 
                                   ,1);
                    break;
            }
        }
        return data;
    }



    /**
     * Raw variable form of snmpGetBulkVariableBindings, indexed [OID][row], with null where a
     * binding is missing.
     */
    public SnmpVar[][] snmpGetBulkVariables()
    {
        String logStr = logString + "snmpGetBulkVariables() : " ;
        long startTime =0;
        if(clientID!=0 && logFlag)
        {
            logType = loggerImpl.getLoggingType();
            switch(logType)
            {
                case 2:
                    loggerImpl.out(logStr ,1);
                    break;
                    
                case 3:
                    
                    startTime = System.currentTimeMillis();
                    break;
            }
        }        
        
        SnmpVar[][] data = null;
        SnmpVarBind[][] sbd = snmpGetBulkVariableBindings();
        
        if(sbd == null)
        {
            if(clientID!=0 && logFlag)
            {
                switch(logType)
                {
                    case 2:
		    
                        loggerImpl.out(logStr + "Returning null : No response " +
                                       "received" ,1);
                        break;
                        
                    case 3:
                        long endTime = System.currentTimeMillis();
                        loggerImpl.out(logStr + "Total time taken : " +
                                       ( endTime-startTime ) + " ms " 
                                       ,1);
                        break;
                }
            }
            
            return null;
        }        
        data = new SnmpVar[sbd.length ][sbd[0].length];
        
        for( int i = 0; i < sbd.length ; i++)
        {
            SnmpVarBind[] tempVar = sbd[i];
            if(tempVar != null)
            {
		data[i] = new SnmpVar[tempVar.length];
		for( int j = 0; j < tempVar.length ; j++)
		{
		    SnmpVarBind temp2 = (SnmpVarBind)tempVar[j];
                    if(temp2 == null)
		    {
			data[i][j] = null;
		    }
		    else
		    {
			data[i][j] = tempVar[j].getVariable();
		    }
		}
            }
        }
        if(clientID!=0 && logFlag)
        {
            switch(logType)
            {
                case 2:
		{
		    StringBuffer sb = new StringBuffer();
		    for(int i=0;i<data.length;i++)
		    {
			for(int j=0;j<data[0].length;j++)
			    sb.append(data[i][j].toString()).append(" ");
		    }     
		    loggerImpl.out(logStr + "Returning : " + sb.toString() 
                                   ,1);
                    break;
		}
		
                case 3:
                    long endTime = System.currentTimeMillis();
                    loggerImpl.out(logStr + "Total time taken : " + 
                                   ( endTime-startTime ) + " ms " 
                                   ,1);
                    break;
            }
        }
        return data;
    }


    /**
     * Sends one GETBULK for the OID list, using nonRepeaters and maxRepetitions, and rearranges
     * the flat reply into one array per requested OID. Non-repeating OIDs get their single result
     * at row 0. Repeating OIDs get rowCount rows, and oidList is moved past the returned data so
     * that a following call continues from there.
     */
    public SnmpVarBind[][] snmpGetBulkVariableBindings()
    {
        String logStr = logString + 
                        "snmpGetBulkVariableBindings() : " ;
        long startTime =0;
        userError = "No Error";
        
        if(clientID!=0 && logFlag)
        {
            logType = loggerImpl.getLoggingType();
            switch(logType)
            {
                case 2:
                    loggerImpl.out(logStr ,1);
                    break;
                    
                case 3:
                    
                    startTime = System.currentTimeMillis();
                    break;
            }
        }
        
        // nonRepeaters is clamped to the list length and the field itself is changed; with 5
        // non-repeaters and 3 OIDs it becomes 3.
        if(oidList != null && oidList.length < nonRepeaters)
        {
            nonRepeaters = oidList.length;
        }
        
        if(oidList != null && oidList.length > 0)
        {    
            SnmpPDU pdu = getSNMPResponse(SNMPGETBULK);
            if( pdu == null )
            {
                if(clientID!=0 && logFlag)
                {
                    switch(logType)
                    {
                        case 2:
			    
                            loggerImpl.out(logStr + "Returning null : No response " +
                                           "received" ,1);
                            break;
                            
                        case 3:
                            long endTime = System.currentTimeMillis();
                            loggerImpl.out(logStr + "Total time taken : " +
                                           ( endTime-startTime ) + " ms " 
                                           ,1);
                            break;
                    }
                }
                
                return null;
            }
            
            if(pdu.getVariableBindings().size() <= 0)
            {
		errorCode = 24;
		error = ErrorMessages.getErrorString(errorCode);
		if(clientID!=0 && logFlag)
                {
                    switch(logType)
                    {
                        case 2:
			    
                            loggerImpl.out(logStr + "Returning null : Empty varbind" 
                                           ,1);
                            break;
                            
                        case 3:
                            long endTime = System.currentTimeMillis();
                            loggerImpl.out(logStr + "Total time taken : " + 
                                           ( endTime-startTime ) + " ms " 
                                           ,1);
                            break;
                    }
		}
		return null;
            }
            // The reply's varbind vector is used directly, in reply order.
            Vector sbdVector = pdu.getVariableBindings();
            genEvent(pdu);
            int noRepeatersTemp = nonRepeaters;
            // vbSize counts the repeating varbinds and oidSize the repeating OIDs. The loop sets
            // rowCount to vbSize divided by oidSize, rounded up: with 3 OIDs, 1 non-repeater and 6
            // varbinds, vbSize is 5, oidSize is 2 and rowCount is 3.
            int vbSize = sbdVector.size() - nonRepeaters; 
            int oidSize = oidList.length-nonRepeaters;
            int rowCount = 0 ;
            // number of rows returned for the repeating OIDs
            while((rowCount*oidSize)< vbSize)
		rowCount++;
            SnmpVarBind[][] vbmatrix = new SnmpVarBind[oidList.length][];
            int vbCount = 0;
            int oidCount = 0;
            // The first nonRepeaters varbinds go one per OID into slot 0, in arrays of length
            // rowCount (at least 1). Each non-repeating OID moves to the OID returned for it.
            while(noRepeatersTemp > 0)
            {
		vbmatrix[oidCount] = new SnmpVarBind[(rowCount != 0 )?rowCount:1];
		vbmatrix[oidCount][0] = (SnmpVarBind)sbdVector.elementAt(vbCount++);
		oidList[oidCount] = vbmatrix[oidCount][0].getObjectID();
		oidCount++;
		noRepeatersTemp--;		
            }

            // Every repeating OID gets an array of rowCount rows.
            while(oidCount < oidList.length)
	    {
		vbmatrix[oidCount++] = new SnmpVarBind[rowCount] ;
	    }
	    // Repeating varbinds arrive row by row, one per repeating OID. With repeaters at indexes 1
	    // and 2 the order is r1[0], r2[0], r1[1], r2[1]. If the reply runs out mid-row, the matrix
	    // is returned at once with the remaining slots null, and the repeating OIDs are not
	    // advanced.
	    for( int i=0 ; i<rowCount ; i++)
	    {
                int k = nonRepeaters;
                while(k< oidList.length)
		{
		    if(vbCount>=sbdVector.size())
		    {
			return vbmatrix;
		    }
		    vbmatrix[k++][i] = (SnmpVarBind)sbdVector.elementAt(vbCount++);
		}
	    }
	    if(rowCount > 0 )
	    {
		// Each repeating OID moves to the OID in its last row, so the next GETBULK continues after
		// it.
		for (int i = nonRepeaters ; i < oidList.length ;  i++)
		    oidList[i] = vbmatrix[i][(rowCount-1)].getObjectID();
	    }
	    if(clientID!=0 && logFlag)
	    {
		switch(logType)
		{
		    case 2:
		    {
			StringBuffer sb = new StringBuffer();
			for(int i=0;i<vbmatrix.length;i++)
			{
			    for(int j=0;j<vbmatrix[0].length;j++)
				sb.append(vbmatrix[i][j].toString()).append(" ");
			}          
			loggerImpl.out(logStr + "Returning : " + sb.toString() 
                                       ,1);
                        break;
		    }
		    
		    case 3:
                        long endTime = System.currentTimeMillis();
                        loggerImpl.out(logStr + "Total time taken : " + 
                                       ( endTime-startTime ) + " ms " 
                                       ,1);
                        break;
		}
	    }
	    
	    return vbmatrix;
        }
        
        errorCode = 21;
        error = ErrorMessages.getErrorString(errorCode);
        if(clientID!=0 && logFlag)
        {
            switch(logType)
            {
                case 2:
		    
                    loggerImpl.out(logStr + "Returning null : OID not " +
                                   "specified" ,1);
                    break;
                    
                case 3:
                    long endTime = System.currentTimeMillis();
                    loggerImpl.out(logStr + "Total time taken : " + 
                                   ( endTime-startTime ) + " ms " 
                                   ,1);
                    break;
            }
        }
        return null;
    }



    /**
     * Returns true when rowPosition begins with every arc of rowStart. For example,
     * 1.3.6.1.2.1.2.2.1.2.7 is under 1.3.6.1.2.1.2.2.1.2, 1.3.6.1.2.1.2.2.1.3.1 is not, and an OID
     * shorter than the root is not. Equal OIDs count as inside.
     */
    public static boolean isInSubTree( SnmpOID rowStart, SnmpOID rowPosition ){
               return isInSubTree( rowStart.toIntArray(),rowPosition );

    }

    /**
     * Compares arc by arc up to the root's length. A null arc array or a shorter position returns
     * false.
     */
    static boolean isInSubTree( int[] iArr, SnmpOID rowPosition ) {

                	int[] iArr1 = rowPosition.toIntArray();
               if( iArr1 == null )
                                return false;

                if( iArr1.length < iArr.length )
                                return false;

                for( int i = 0 ; i < iArr.length ; i++ )
                {
                                if( iArr1[ i ] != iArr[ i ] )
                                                return false;
                }
                return true;
    }



    /**
     * The byte is returned in decimal text, so level 3 gives "3".
     */
    public String getSecurityLevel()
    {
        return Byte.toString( securityLevel);
    }

    /**
    * set security level
    */
     @Override
     public void setSecurityLevel( byte value)
    {
        // Only 0, 1 and 3 are stored. A negative value, 2, or anything above 3 is logged and
        // ignored, and no listener event fires.
        if(value <0)
        {
             logErrorMessage(SnmpUtils.getString("Error : Security Level cannot be negative"));
             return;
        }
        if ((value ==2) || (value >3 )) {
            logErrorMessage(SnmpUtils.getString("Error : No such Security Level"));
            return;
        }
        securityLevel = value;
        return;
    }

	@Override
	public boolean isSerialize(){
		return serialize;
	}


    /**
     * The value is not checked. With zero or less, snmpGetAllVariableBindings makes no step and
     * returns null.
     */
    public void setMaxNumRows(int maxNumRows) {
        MAX_NUM_ROWS = maxNumRows;
    }
    public int getMaxNumRows() {
        return MAX_NUM_ROWS;
    }

    /**
     * The MIB modules are loaded before the OID is set, because setObjectID resolves names through
     * the loaded MIBs. A non-numeric port makes Integer.parseInt throw NumberFormatException, and
     * the remaining setters then do not run.
     */
    public void setParams(String targetHost, String port, String community, String mibs, String objectID) {
        if(targetHost!=null)
            setTargetHost(targetHost);
        if(port!=null)
            setTargetPort(Integer.parseInt(port));
        if(community!=null)
            setCommunity(community);
        if(mibs!=null)
            setMibModules(mibs);
        if(objectID!=null)
            setObjectID(objectID);
    }

    /**
     * Same order as the single-OID variant, but the OIDs go through setObjectIDList, which does
     * not notify listeners.
     */
    public void setParams(String targetHost, String port, String community, String mibs, String [] objectIDs) {
        if(targetHost!=null)
            setTargetHost(targetHost);
        if(port!=null)
            setTargetPort(Integer.parseInt(port));
        if(community!=null)
            setCommunity(community);
        if(mibs!=null)
            setMibModules(mibs);
        if(objectIDs!=null)
            setObjectIDList(objectIDs);
    }

     /**
      * Only the id returned by LogManager is stored here. logFlag, loggerImpl and logString are
      * not set by this variant.
      */
     public void addLogClient(LogInterface impl)
     {
        clientID = LogManager.addLogClient(impl);
     }

     public void setClientID(int id)
     {
        this.clientID = id;
     }

     /**
      * Only the debugon flag is set here, and it is not read anywhere in this class.
      */
     public void enableDebugForPDU(boolean flag)
     {
        this.debugon = flag;
     }

     /**
      * Unregisters the client and clears loggerImpl and logFlag. With clientID back at 0, every
      * logging guard in this class is false.
      */
     public void removeLogClient()
     {
        LogManager.removeLogClient(clientID);
        loggerImpl = null;
        logFlag = false;
        clientID = 0;
     }

     public SnmpResultObject getCompleteResponse()
     {
        String logStr = logString + 
                        "getCompleteResponse() : " ;
        long startTime =0;
        if(clientID!=0 && logFlag)
        {
            logType = loggerImpl.getLoggingType();
            switch(logType)
            {
                case 2:
                    loggerImpl.out(logStr + "Varbinds_per_request : " + 
                                   varbinds_per_request 
                                   ,1);
                    break;
                    
                case 3:
                    
                    startTime = System.currentTimeMillis();
                    break;
            }
        }        
        
        // The inherited call returns an Object array laid out as: [0] a Vector of results, [1] a
        // Hashtable of errors, [2] an Integer success code. The casts below depend on that order.
        Object[] results = getCompleteResponse(varbinds_per_request);
        if(results != null) 
        {
            SnmpResultObject sb =  new SnmpResultObject();
            
            sb.setResult((Vector)results[0]);
            sb.setErrorResult((Hashtable)results[1]);
            sb.setSuccessCode((Integer)results[2]);

            if(clientID!=0 && logFlag)
            {
                switch(logType)
                {
                    case 2:
		        
                        loggerImpl.out(logStr + "Returning" 
                                       ,1);
                        break;
                        
                    case 3:
                        long endTime = System.currentTimeMillis();
                        loggerImpl.out(logStr + "Total time taken : " +
                                       ( endTime-startTime ) + " ms " 
                                       ,1);
                        break;
                }
            }
            
            return sb;
        } 
        
        if(clientID!=0 && logFlag)
        {
            switch(logType)
            {
                case 2:
		    
                    loggerImpl.out(logStr + "Returning null : No response received" 
                                   ,1);
                    break;
                    
                case 3:
                    long endTime = System.currentTimeMillis();
                    loggerImpl.out(logStr + "Total time taken : " + 
                                   ( endTime-startTime ) + " ms " 
                                   ,1);
                    break;
            }
        }
        return null;
    }

    public void addLogClient(LoggerProperties props) throws LogException
    {
        // Registers the client, sets up the logger and builds the logString prefix used by every
        // log line. Until this runs, log lines start with "null".
        clientID = LogManager.addLogClient(props);
        assignLogger(props);
        logString = printStr + " SnmpTarget : ";
    }    
 
    @Override
    public void releaseResources()
    {
        // The inherited resources are released first, then the log client is removed if one is
        // registered.
        super.releaseResources();
        if(clientID!=0)
            removeLogClient();    
    }
}
