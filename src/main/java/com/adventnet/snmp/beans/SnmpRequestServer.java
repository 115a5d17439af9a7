/*
 * Wraps an SnmpServer as a request and response bean. Callers fill in target, credentials and an
 * OID list through setters, each of which announces changes to SnmpPropertyListeners; a send
 * method then has the superclass build the PDU and returns a request id. sendSNMPRequest keeps a
 * copy of every sent PDU in requests under that id, and the session later calls callback, which
 * matches the reply or the timeout to that copy and hands it to genEvent or genTimeoutEvent. Those
 * deliver to a per-request ResultListener that addRequest recorded in destinations, or else to the
 * general listeners of the superclass. Error state (errorCode, error, userError) is shared across
 * all calls and overwritten by each operation, so it always reflects the most recent one.
 */
package com.adventnet.snmp.beans;

import com.adventnet.afp.log.LogException;
import com.adventnet.afp.log.LoggerProperties;
import com.adventnet.snmp.mibs.MibException;
import com.adventnet.snmp.mibs.MibNode;
import com.adventnet.snmp.mibs.MibOperations;
import com.adventnet.snmp.snmp2.ProtocolOptions;
import com.adventnet.snmp.snmp2.SnmpClient;
import com.adventnet.snmp.snmp2.SnmpException;
import com.adventnet.snmp.snmp2.SnmpOID;
import com.adventnet.snmp.snmp2.SnmpPDU;
import com.adventnet.snmp.snmp2.SnmpSession;
import com.adventnet.snmp.snmp2.SnmpVar;
import com.adventnet.snmp.snmp2.SnmpVarBind;
import com.adventnet.utils.LogInterface;
import com.adventnet.utils.LogManager;
import com.adventnet.utils.SnmpUtils;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.InetAddress;
import java.util.Enumeration;
import java.util.Hashtable;

/**
 * This class supports data transfer using Snmp requests. It can 
 * send requests and provide the SnmpPDUs received in response
 * to requests and traps. It allows easy configuration of parameters 
 * and access to the PDU received.
 */
public class SnmpRequestServer extends SnmpServer implements RequestListener, SnmpClient, 
                                                             CustomizerTemplate{
    /**
     * Handle returned by LogManager for the attached log client. A value of 0 means none is
     * attached, and every logging block and debugPrint test it before writing, so removeLogClient
     * setting it back to 0 silences the bean.
     */
    int logID = 0;      

    /**
     * The prefix used for log messages.
     */
    private String logString = null;


    /**
     * Module list last passed to setMibModules. updateMibs reloads exactly this string, and the
     * empty default means nothing is loaded until a setter supplies a list.
     */
    String mibModules = "";
    int prevoid [] = null;
    /**
     * Sent PDUs keyed by the decimal string of their request id, so id 42 is stored under "42".
     * sendSNMPRequest fills it and callback removes entries, so a lookup miss in callback means
     * this bean has no outstanding request with that id.
     */
    Hashtable requests = new Hashtable();
    /**
     * Indicates whether to serialize SNMP requests.
     */
    public boolean serialize = false;

    /**
     * Table to store the destinations corresponding to the request id.
     */
    Hashtable destinations = null;
    
    /**
     * Constructor for this bean.
     */

    public SnmpRequestServer()
    {            
    
    }

    /**
     * Constructs the server with the given type and protocol options.
     * @param type the type passed on to the server.
     * @param options the protocol options.
     */    
    public SnmpRequestServer(int type, ProtocolOptions options)
    {
        // Passes type and options to SnmpServer unchanged. Nothing is registered with a session
        // here; that waits for the first addResultListener call.
        super(type, options);
    }

    /**
     * Constructor for the server. This allows the server to bind
     * to an interface other than the default.
     * @param port the port to use.
     * @param intfName the interface to bind to.
     */
    public SnmpRequestServer (int port, String intfName)
    {
       super (port, intfName);
    }

    /**
     * Constructor for the server. This allows the server to bind
     * to interfaces other than the default.
     * @param intfNames the interfaces to bind to.
     * @param sockType The type of socket to be used.
     */
    public SnmpRequestServer (String[] intfNames, String sockType)
    {
       super (intfNames, sockType);
    }
    
    /**
     * This is the constructor using a shared session.
     *
     * @param session the shareable SnmpSession to be used.
     * @param mgr the MibOperations to be used by this request server.
     */

    
    public SnmpRequestServer(SnmpSession session , MibOperations mgr)
    {
        // The session and MIB operations are shared with the superclass, and addResultListener
        // later registers this bean as one more client of that session.
        super(session, mgr);
    }

    /**
     * Loads the MIB modules.
     * @param mibModules the list of MIB files that are to be loaded. 
     * @exception MibException if the MIB file cannot be loaded.
     * @exception IOException if there is a problem reading the files.
     * @exception FileNotFoundException if the files are not found.
     */
    public void loadMibs(String mibModules) throws MibException, IOException, 
                                        FileNotFoundException
    {
        // In this method logging is gated on clientID, which addResultListener sets when the bean
        // registers with the session, together with logFlag.
        int methodID = this.clientID;
        long startTime = 0;
        String logStr = null;
        if ((methodID != 0) && (logFlag)) {                 
            logStr = logString + "loadMibs(String) : ";
            // logType is read again from the logger on every call, so switching the logger between
            // mode 2 (a message on entry and exit) and mode 3 (elapsed milliseconds) takes effect
            // at the next call without reconfiguring the bean.
            logType = loggerImpl.getLoggingType();
            if (logType == 2) {
                loggerImpl.out(logStr+"Mibs : "+mibModules, 1);
            }
            else if (logType == 3) {
                // The start time is taken before the load, so the reported total covers all of
                // super.loadMibs.
                startTime = System.currentTimeMillis();
            }
        }        
        // Loading is delegated. A MibException or IOException propagates before the exit log is
        // written, so a failed load produces no "Returning" or timing line.
        super.loadMibs(mibModules);
        if ((methodID != 0) && (logFlag)) {
            if (logType == 2) {
                loggerImpl.out(logStr+"Returning", 1);
            }
            else if (logType == 3) {
                long endTime = System.currentTimeMillis();
                long total_time = endTime-startTime;
                loggerImpl.out(logStr+"Total time taken : "+total_time+" ms ", 1);
            }
        }
    }

    /**
     * Adds a ResultListener to be notified if an SnmpPDU is received.
     */
    public void addResultListener(ResultListener listener)
    {
        // Only the first listener triggers session registration; later additions just join the
        // vector.
        listeners.addElement(listener);
        if (listeners.size() == 1)
        {
            if (session != null)
            {
                // Registration is skipped when the session already lists this bean, so an existing
                // registration and its clientID are not duplicated or replaced.
                if (session.getSnmpClients() == null || 
                        !session.getSnmpClients().contains(this))
                {    
                    // The returned id is kept in clientID because removeResultListener needs it to
                    // unregister, and the session's callback thread flag is switched on together
                    // with the registration.
                    clientID = session.addSnmpClientWithID(this);
                    session.setCallbackthread(true);
                }
            }
        }
    }
    
    /**
     * Removes a ResultListener.
     */
    public void removeResultListener(ResultListener listener)
    {
        listeners.removeElement(listener);
        // When the last listener leaves, the bean unregisters by clientID. Removing a listener
        // that was never added while the vector is already empty runs the session removal again
        // with the same id.
        if (listeners.size() == 0)
        {
            if (session != null)
            {
                session.removeSnmpClientWithID(clientID);
            }
        }
    }

    /**
     * Adds a Listener for property change events.
     */
    public void addSnmpPropertyListener(SnmpPropertyListener listener)
    {
        // Property listeners are kept apart from result listeners and never affect session
        // registration.
        propertylisteners.addElement(listener);
    }
    
    /**
     * Removes a given listener for property change events.
     */
    public void removeSnmpPropertyListener(SnmpPropertyListener listener)
    {
        propertylisteners.removeElement(listener);
    }  
    
    /**
     * Adds a V3HandShakeResultListener to receive USM parameters when 
     * discovery is complete.
     */
    public void addV3HandShakeResultListener(V3HandShakeResultListener listener){
        discoveryTimeSyncListener.addElement(listener);
    }

    /**
     * Removes a given V3HandShakeResultListener.
     */
    public void removeV3HandShakeListener(V3HandShakeResultListener listener){
        discoveryTimeSyncListener.removeElement(listener);
    }

    /**
     * Restore EngineTable and UserTable
     */
    public void deSerializeUSM(){
        engineTable.deSerialize();
        usmTable.deSerialize();
    }

    /**
     * Called when a PDU is received. Generates an event.
     */
    public boolean callback(com.adventnet.snmp.snmp2.SnmpSession session, 
                            com.adventnet.snmp.snmp2.SnmpPDU pdu, int requestID)
    {
        // userError is reset first, so getUserErrorCode reports 0 for this event unless later
        // processing sets a user error.
        userError = "No Error"; 
        // In callback and the methods after it, logging is gated on logID, the handle set by
        // addLogClient.
        int methodID = this.logID;
        long startTime = 0;
        String logStr = null;
        if ((methodID != 0) && (logFlag)) {                 
            logStr = logString + "callback(SnmpSession, SnmpPDU, int) : ";
            logType = loggerImpl.getLoggingType();
            if (logType == 2) {
                loggerImpl.out(logStr, 1);
            }
            else if (logType == 3) {
                startTime = System.currentTimeMillis();
            }
        }   
        // The integer id is turned into the same string form used as the key in sendSNMPRequest; a
        // lookup with an Integer key would never match those entries.
        String reqid = String.valueOf(requestID);       
        SnmpPDU request = (SnmpPDU)requests.get(reqid);       
        // No stored PDU means the id was not sent through this bean or was already consumed, so
        // false is returned and no event of any kind is generated.
        if(request == null)
        {
            if ((methodID != 0) && (logFlag)) {
                if (logType == 2) {
                    loggerImpl.out(logStr+"Returning false : RequestPDU not found for the requestID : "+requestID, 1);
                }
                else if (logType == 3) {
                    long endTime = System.currentTimeMillis();
                    long total_time = endTime-startTime;
                    loggerImpl.out(logStr+"Total time taken : "+total_time+" ms ", 1); 
                }
            }            
            return false;
        }
        // flag records whether the entry was already removed, so the timeout branch below removes
        // it only when this step did not.
        boolean flag=false;
        // A non-broadcast request expects a single answer, so its entry is dropped at the first
        // callback. A broadcast request stays stored so replies from several agents can each find
        // it, until a null PDU signalling the timeout removes it.
        if( !(request.isBroadCastEnabled()) )   
        {
            requests.remove(reqid);
            flag = true;
        }           
        // A non-null PDU is a response; a null PDU is how this method learns that the request
        // timed out.
        if (pdu!=null ) 
        {
            // Report PDUs carrying usmStats counters map to the USM error codes
            if ((int) pdu.getCommand() == -88) {                
                // Only the first variable binding of a Report is examined, and its OID picks the
                // error code.
                String oid = pdu.getObjectID(0).toString();
                if (oid.startsWith(".1.3.6.1.6.3.15.1.1.")) {
                    // The suffixes .1.0 through .6.0 map in order to codes 44 through 49; for
                    // example .1.3.6.1.6.3.15.1.1.3.0 sets errorCode 46. Any other OID under this
                    // prefix leaves errorCode and error as they were.
                    if (oid.equals(".1.3.6.1.6.3.15.1.1.1.0")) {
                        errorCode = 44;
                        error = ErrorMessages.getErrorString(errorCode);
                    }
                    else if (oid.equals(".1.3.6.1.6.3.15.1.1.2.0")) {
                        errorCode = 45;
                        error = ErrorMessages.getErrorString(errorCode);
                    }
                    else if (oid.equals(".1.3.6.1.6.3.15.1.1.3.0")) {
                        errorCode = 46;
                        error = ErrorMessages.getErrorString(errorCode);
                    }
                    else if (oid.equals(".1.3.6.1.6.3.15.1.1.4.0")) {
                        errorCode = 47;
                        error = ErrorMessages.getErrorString(errorCode);
                    }  
                    else if (oid.equals(".1.3.6.1.6.3.15.1.1.5.0")) {
                        errorCode = 48;
                        error = ErrorMessages.getErrorString(errorCode);
                    }
                    else if (oid.equals(".1.3.6.1.6.3.15.1.1.6.0")) {
                        errorCode = 49;
                        error = ErrorMessages.getErrorString(errorCode);
                    }
                }
            }
            // The event is generated for Report PDUs as well, carrying whatever error was just
            // set, and true tells the session the PDU was handled here.
            genEvent(pdu);
            if ((methodID != 0) && (logFlag)) {
                if (logType == 2) {
                    loggerImpl.out(logStr+"Returning true", 1);
                }
                else if (logType == 3) {
                    long endTime = System.currentTimeMillis();
                    long total_time = endTime-startTime;
                    loggerImpl.out(logStr+"Total time taken : "+total_time+" ms ", 1);
                }
            }
            return true;         
        }         
        else
        {
            // A broadcast request survived the removal above, so it is removed here because the
            // timeout ends its life as well.
            if(!flag)
            {
                requests.remove(reqid);
            }            
            // Code 22 is set before genTimeoutEvent, so the listener path there, which fills in 22
            // only when error is null, finds a message already present.
            errorCode = 22;   
            error = ErrorMessages.getErrorString(errorCode);
            // The stored request PDU is passed on, since there is no response; listeners can read
            // from it the host, port and command that timed out.
            genTimeoutEvent(request);
            if ((methodID != 0) && (logFlag)) {
                if (logType == 2) {
                    loggerImpl.out(logStr+"Request timed out : Returning true", 1);
                }
                else if (logType == 3) {
                    long endTime = System.currentTimeMillis();
                    long total_time = endTime-startTime;
                    loggerImpl.out(logStr+"Total time taken : "+total_time+" ms ", 1);
                }
            }
            return true;
        }        
    }   // End of callback method

    //--------------------------------------WORKFLOW Methods-------------------------------------------------------

    /**
     * Logs the message to the log client, or prints it to the error stream if none is set.
     */
    public void debugPrint(String msg)
    {            
        // With no log client attached, messages go to standard error rather than being dropped.
        if (logID != 0) {            
            LogManager.logMessage(msg,logID);           
        }
        else {
            System.err.println (msg);
        }
        
    }


    /**
     * Generates a timeout event, notifying the ResultListener registered
     * for the request if there is one.
     */
    protected void genTimeoutEvent(SnmpPDU pdu)
    {    
    
        int methodID = this.logID;
        long startTime = 0;
        String logStr = null;
        if ((methodID != 0) && (logFlag)) {                 
            logStr = logString + "getTimeoutEvent(SnmpPDU)";
            logType = loggerImpl.getLoggingType();
            if (logType == 2) {
                loggerImpl.out(logStr+"Host : "+pdu.getRemoteHost()+" Port : "+pdu.getRemotePort()+" Command : "+pdu.getCommand()+" RequestID : "+pdu.getReqid(), 1);
            }
            else if (logType == 3) {
                startTime = System.currentTimeMillis();
            }
        }
        // destinations is only created by addRequest, so a bean used purely through the send
        // methods always takes the superclass timeout path below.
        if (destinations != null) {
            // remove both fetches and clears the per-request listener, so each request id reaches
            // its ResultListener at most once.
            ResultListener rli = (ResultListener)destinations.remove(new Integer(pdu.getReqid()));
            if (destinations.size() == 0 && rli == null) {
                // the destination may not have been registered yet
                try {
                    // addRequest stores the destination only after the send returns, so a fast
                    // failure can arrive first; a 50 ms pause and one more lookup cover that
                    // window. The retry runs only when the table is empty, so while other requests
                    // are pending a late registration is not waited for.
                    Thread.sleep(50);
                }
                catch (Exception e) {}
                rli = (ResultListener)destinations.remove(new Integer(pdu.getReqid()));
            }
            // With no per-request listener the superclass timeout event serves the general
            // listeners. The extra remove clears a destination registered in the meantime, so it
            // is not left in the table.
            if (rli == null) {
                super.genTimeoutEvent(pdu);
                destinations.remove(new Integer(pdu.getReqid()));
                if ((methodID != 0) && (logFlag)) {
                    if (logType == 2) {
                        loggerImpl.out(logStr+"Returning", 1);
                    }
                    else if (logType == 3) {
                        long endTime = System.currentTimeMillis();
                        long total_time = endTime-startTime;
                        loggerImpl.out(logStr+"Total time taken : "+total_time+" ms ", 1);
                    }
                }
                return; 
            }
            // Per-request listeners receive timeouts only when sendTimeoutEvents is true.
            // Otherwise the destination has already been removed and nothing is delivered to
            // anyone.
            if (!sendTimeoutEvents) {
                if ((methodID != 0) && (logFlag)){
                    if (logType == 2) {
                        loggerImpl.out(logStr+"sendTimeoutEvents has not been set : Returning", 1);
                    }
                    else if (logType == 3) {
                        long endTime = System.currentTimeMillis();
                        long total_time = endTime-startTime;
                        loggerImpl.out(logStr+"Total time taken : "+total_time+" ms ", 1);
                    }
                }
                return;
            }
            // Code 22 is filled in only when no message exists, keeping any more specific error
            // set earlier, for example by callback.
            if(error == null){
                errorCode = 22;
                error = ErrorMessages.getErrorString(errorCode);
            }
            // The event carries the timed-out request PDU together with the current error string.
            rli.setResult(new ResultEvent(this,pdu,error));
            if ((methodID != 0) && (logFlag)) {
                if (logType == 2) {
                    loggerImpl.out(logStr+"Returning", 1);
                }
                else if (logType == 3) {
                    long endTime = System.currentTimeMillis();
                    long total_time = endTime-startTime;
                    loggerImpl.out(logStr+"Total time taken : "+total_time+" ms ", 1);
                }
            }
        }
        else {
            // Without a destination table every timeout goes through the superclass handling.
            super.genTimeoutEvent(pdu);
            if ((methodID != 0) && (logFlag)) {
                if (logType == 2) {
                    loggerImpl.out(logStr+"Returning", 1);
                }
                else if (logType == 3) {
                    long endTime = System.currentTimeMillis();
                    long total_time = endTime-startTime;
                    loggerImpl.out(logStr+"Total time taken : "+total_time+" ms ", 1);
                }
            }
        }

    }

    /**
     * Generates an event for the received PDU, notifying the ResultListener
     * registered for the request if there is one.
     */
    protected void genEvent(SnmpPDU pdu)
    {
        int methodID = this.logID;
        long startTime = 0;
        String logStr = null;
        SnmpVarBind vb;
        SnmpVar variable;
        SnmpOID oid;
        if ((methodID != 0) && (logFlag)) {                 
            logStr = logString + "genEvent(SnmpPDU)";
            logType = loggerImpl.getLoggingType();
            if (logType == 2) {
                loggerImpl.out(logStr+"Host : "+pdu.getRemoteHost()+" Port : "+pdu.getRemotePort()+" Command : "+pdu.getCommand()+" RequestID : "+pdu.getReqid(), 1);
            }
            else if (logType == 3) {
                startTime = System.currentTimeMillis();
            }
        }
        // Routing matches genTimeoutEvent: a ResultListener recorded for this request id takes
        // priority over the superclass listeners.
        if (destinations != null) {
            ResultListener rli = (ResultListener)destinations.remove(new Integer(pdu.getReqid()));
            // One retry after 50 ms runs when the table is empty, covering a response that beats
            // the registration made by addRequest.
            if (destinations.size() == 0 && rli == null) {
                // the destination may not have been registered yet
                try {
                    Thread.sleep(50);
                }
                catch (Exception e) {}
                rli = (ResultListener) destinations.remove(new Integer(pdu.getReqid()));
            }
            if (rli == null) {
                // Unclaimed responses go through the superclass event. The second remove drops any
                // destination registered during that delivery so it cannot linger.
                super.genEvent(pdu);
                destinations.remove(new Integer(pdu.getReqid()));
                if ((methodID != 0) && (logFlag)) {
                    if (logType == 2) {
                        loggerImpl.out(logStr+"Returning", 1);
                    }
                    else if (logType == 3) {
                        long endTime = System.currentTimeMillis();
                        long total_time = endTime-startTime;
                        loggerImpl.out(logStr+"Total time taken : "+total_time+" ms ", 1);
                    }
                }
                return;
            }
            // With no general ResultListener registered, the per-request listener is not notified
            // either. Its destination has already been removed, so the response is not delivered
            // through this path at all.
            if(listeners.size()== 0)
                return;

            Object result = null;
            vb = null;
            variable = null;
            oid = null;
            if(pdu != null)
            {
                // Only the first variable binding feeds the numeric or string result; a listener
                // that needs the rest reads them from the PDU in the ResultEvent.
                vb = pdu.getVariableBinding(0);                    
                if((vb != null) && (vb.getVariable() != null))
                {
			        variable = vb.getVariable();
			        // toValue yields a boxed value whose type decides below whether the listener
			        // gets a number or text. A binding with a null variable leaves result null, so
			        // only setResult fires.
			        result = variable.toValue();
                    oid = vb.getObjectID();
                }
			
            }

            // setResult always fires first with the whole PDU, and then at most one of the typed
            // setters follows.
            rli.setResult(new ResultEvent(this,pdu));
            if(result != null)
            {
                if(result instanceof Integer)
                {                               
                    // An Integer passes through unchanged, so a value of 7 gives
                    // setNumericResult(7).
                    rli.setNumericResult(((Integer)result).intValue());            
                }
		        else if (result instanceof Long)
		        {
                    // A Long is narrowed with a plain int cast, which keeps the low 32 bits:
                    // 4294967297 becomes 1 and 3000000000 becomes -1294967296.
                    long lResult=((Long)result).longValue();                    
                    rli.setNumericResult((int)lResult);
                }
                else 
                {  
                    // Any other type is rendered by mibOps.toString from both the variable and its
                    // OID, so the MIB definition loaded for that OID can shape the text the
                    // listener receives.
                    rli.setStringResult(mibOps.toString(variable,oid));               
                }
            }
            if ((methodID != 0) && (logFlag)) {
                if (logType == 2) {
                    loggerImpl.out(logStr+"Returning", 1);
                }
                else if (logType == 3) {
                    long endTime = System.currentTimeMillis();
                    long total_time = endTime-startTime;
                    loggerImpl.out(logStr+"Total time taken : "+total_time+" ms ", 1);
                }
            }
        }
        else {
            super.genEvent(pdu);
            if ((methodID != 0) && (logFlag)) {
                if (logType == 2) {
                    loggerImpl.out(logStr+"Returning", 1);
                }
                else if (logType == 3) {
                    long endTime = System.currentTimeMillis();
                    long total_time = endTime-startTime;
                    loggerImpl.out(logStr+"Total time taken : "+total_time+" ms ", 1);
                }
            }
        }
    }

    //-----------------------------------ACCESS & GENERATE OIDList Methods----------------------------------------------------------
    
    /**
     * Adds a new OID to the list of OIDs to be retrieved. This oid 
     * is specified by the name. The returned index should be used
     * to get this oid from the list of Oids.
     * Should be called after loadMibs.
     * @param oidName The oid name.
     */
    public int addObjectID(String oidName) {
        // Each call grows the list by exactly one element through a copy into a new array, and the
        // returned index is the new last slot.
        if (oidList == null) {
            oidList = new SnmpOID[1];
            oidList[0] = mibOps.getSnmpOID(oidName);
        }
        else {
            SnmpOID [] newoidList = oidList;
            oidList = new SnmpOID[newoidList.length + 1];
            System.arraycopy(newoidList, 0, oidList, 0, newoidList.length);
            // For example, with two OIDs already present the array becomes length 3, the name
            // resolved by mibOps goes in slot 2, and 2 is returned. A name mibOps cannot resolve
            // still takes a slot, holding whatever getSnmpOID returned.
            oidList[newoidList.length] = mibOps.getSnmpOID(oidName);
        }
        return oidList.length - 1;
    }     

    /**
     * Adds a new OID to the list of OIDs to be retrieved. This oid is
     * specified as an SnmpOID. The returned index should be used
     * to get this oid from the list of Oids.
     * @param oid The oid object.
     */
    public int addSnmpOID(SnmpOID oid) {
        // This grows the list in the same way as addObjectID, but the caller's SnmpOID is stored
        // as given with no MIB lookup, so it works before any MIB is loaded.
        if (oidList == null) {
            oidList = new SnmpOID[1];
            oidList[0] = oid;
        }
        else {
            SnmpOID [] newoidList = oidList;
            oidList = new SnmpOID[newoidList.length + 1];
            System.arraycopy(newoidList, 0, oidList, 0, newoidList.length);
            oidList[newoidList.length] = oid;
        }
        return oidList.length - 1;    
    }  

    /**
     * Returns the OID name of the given index. 
     * The index is the one returned by addObjectID or addSnmpOID.
     * @param index the index of the OID in the list.
     */
    public String getObjectID(int index) { 
        // Both an absent list and an index past the end log an error and return null. Unlike
        // getObjectID(), the result is always formatted through mibOps, whatever isName holds.
        if (oidList == null) {
            logErrorMessage(SnmpUtils.getString("Error : OID not specified"));
            return null;        
        }
        else if (index >= oidList.length) {
            logErrorMessage(SnmpUtils.getString("Error : No OID set in the index ") + " " + index);
            return null;
        }
        else
            return mibOps.toString(oidList[index]);            
    } 

    /**
     * Returns the first OID (index 0) in the list.
     */
    public String getObjectID() { 
        // An unset list gives an empty string rather than null. isName, set by
        // setObjectID(String), chooses the form: a name passed in comes back through mibOps, a
        // numeric string comes back as the plain dotted form.
        if (oidList == null) {
            logErrorMessage(SnmpUtils.getString("Error : OID not specified"));
            return ""; 
        }    
        else if (isName) {
            return mibOps.toString(oidList[0]);    
        }
        else {
            return oidList[0].toString();
        }

    }

    /**
     * Replaces the OID list with the given single OID and notifies the
     * property listeners if it changed.
     * @param oid the OID string.
     */    
    public void setObjectID(String oid) {
        // The text is resolved against the loaded MIBs, so names only work after loadMibs.
        SnmpOID sOid = mibOps.getSnmpOID(oid);
	if(sOid != null){
		// isName records whether the caller passed a name or numeric text. If the resolved dotted
		// string contains the input, the input was already numeric: ".1.3.6.1.2.1.1.1.0" resolving
		// to itself gives false, while a name absent from the dotted form gives true. A null
		// resolution leaves isName unchanged.
		if(sOid.toString().indexOf(oid) != -1)
			isName = false;
		else
			isName = true;
	}
        // An identical single-OID list ends the call early, so listeners are only told about real
        // changes.
        if ((oidList != null) && (oidList.length == 1) && 
            (oidList[0] != null) && (oidList[0].equals(sOid))) {
            return;
        }

        // Any previous multi-OID list is discarded; the bean now targets only this OID, which is
        // null if resolution failed.
        oidList = new SnmpOID[1];
        oidList[0] = sOid; 
        SnmpPropertyChangeEvent event = new SnmpPropertyChangeEvent(this,SnmpPropertyChangeEvent.OBJECTID,(Object)oidList[0]);
        // Listeners are called one after another on the caller's thread, in the order they were
        // added.
        Enumeration e = propertylisteners.elements();
        while (e.hasMoreElements()) {
            SnmpPropertyListener sl = (SnmpPropertyListener) e.nextElement();
            sl.snmpPropertyChanged(event);
        }                
    }

    /**
     * Sets the OID at a given index in the list.
     * @param index the index of the OID.
     * @param oid the OID to set at the index.
     */    
    public void setObjectID(int index, String oid) {
        // A missing list or an index past the end is ignored without a log message, and indexed
        // updates never fire a property event.
        if ((oidList != null) && (index < oidList.length)) {
            oidList[index] = mibOps.getSnmpOID(oid); 
        }
    }

    /**
     * Returns an array of OIDs stored 
     */    
    public String [] getObjectIDList()
    {
        if (oidList==null)
        {
            logErrorMessage(SnmpUtils.getString("Error : OID not specified"));
            return null;
        }
        // Every entry is formatted through mibOps, whatever form it was originally given in.
        String returnStr[] = new String[oidList.length];
        for(int i=0;i<oidList.length;i++)
        {
            returnStr[i] = mibOps.toString (oidList[i]);
        }
        return returnStr;        
    }

    /**
     * Sets an array of OIDs specified as strings.
     */    
    public void setObjectIDList(String []objectIDList)
    {
        // A null array clears the list, after which the send methods that read oidList return -1
        // with code 21.
        if(objectIDList==null)
        {
            oidList=null;
            return;
        }
        // The array is rebuilt on every call and resolved element by element. Unlike
        // setObjectID(String), this fires no property event and leaves isName alone.
        oidList=new SnmpOID[objectIDList.length];
        for(int i=0;i<oidList.length;i++)
        {
            oidList[i] = mibOps.getSnmpOID (objectIDList[i]);                
        }        
    }
    
    /**
     * Returns an SnmpOID stored for the index 0.
     */
    public SnmpOID getSnmpOID() 
    {
        // Only index 0 is returned; callers needing the other entries use getSnmpOIDList.
        if(oidList==null)
        {
            logErrorMessage(SnmpUtils.getString("Error : OID not specified"));
            return null;
        }
        return oidList[0];        
    }    
    
    /**
     * Sets OID specified as an SnmpOID object.
     */
    public void setSnmpOID(SnmpOID snmpOID)
    {
        // The whole list is replaced with a one-element array, without touching isName or
        // notifying listeners.
        oidList=new SnmpOID[1];
        oidList[0]=snmpOID;        
    }
    
    /**
     * Returns an array of OIDs stored as an array of SnmpOID objects.
     */
    public SnmpOID [] getSnmpOIDList()
    {    
        if(oidList==null)
        {
            logErrorMessage(SnmpUtils.getString("Error : OID not specified"));
            return null;
        }
        // The bean's own array is returned, so writing into it changes what the next send uses.
        return oidList;        
    }
    
    /**
     * Sets an array of OIDs specified as SnmpOID objects.
     */
    public void setSnmpOIDList(SnmpOID [] oidList)
    {
        // The caller's array itself is stored, so the caller's later changes show up in the next
        // request, and null clears the list.
        this.oidList=oidList;        
    }

    //-------------------------------------ACCESS & GENERATE SNMP CONFIGURATION----------------------------------------------

    /**
     * Returns the name or IP Address of the target host stored in the bean.
     */
    public String getTargetHost() {
        return targetHost;
    }

    /**
     * Sets the target host in the bean. 
     * @param targetHost the name or IP address of the target host.
     */
    public void setTargetHost(String targetHost) {
        // The equality test short-circuits only when a non-null current host equals the new one; a
        // change to or from null always fires an event.
        if ((this.targetHost != null) && (this.targetHost.equals(targetHost))) {
            return;
        }
        this.targetHost = targetHost;
        // The event carries the new value, so listeners need not query the bean back.
        SnmpPropertyChangeEvent event = new SnmpPropertyChangeEvent(this,SnmpPropertyChangeEvent.HOSTNAME,(Object)this.targetHost);
        Enumeration e = propertylisteners.elements();
        while (e.hasMoreElements()) {
            SnmpPropertyListener sl = (SnmpPropertyListener) e.nextElement();
            sl.snmpPropertyChanged(event);
        }
    }

    /**
     * Gets the port at the target host.
     */
    public int getTargetPort() {
        return port;
    }

    /**
     * Sets the port at the target host.
     */
    public void setTargetPort(int port) {
        // Ports outside 0 to 65535 are logged and leave the current port in place; for example
        // 70000 is refused while 65535 is accepted.
        if ((port < 0) || (port > 65535)) {
            logErrorMessage(SnmpUtils.getString("Invalid Port : ") + port);
            return;
        }
        // The event fires only when the value actually changes.
        if (this.port != port) {
            this.port = port;
            SnmpPropertyChangeEvent event = new SnmpPropertyChangeEvent(this,SnmpPropertyChangeEvent.PORT,(Object)new Integer(this.port));
            Enumeration e = propertylisteners.elements();
            while (e.hasMoreElements()) {
                SnmpPropertyListener sl = (SnmpPropertyListener) e.nextElement();
                sl.snmpPropertyChanged(event);
            }
        }
    }

    /**
     * Returns the community set in the bean.
     */
    public String getCommunity() {
        return community;
    }

    /**
     * Sets the community in the bean.
     */
    public void setCommunity(String community) {
        // Same change test as the host setter: only a non-null current value equal to the new one
        // skips the event.
        if ((this.community != null) && (this.community.equals(community))) {
            return;
        }
        this.community = community;
        SnmpPropertyChangeEvent event = new SnmpPropertyChangeEvent(this,SnmpPropertyChangeEvent.COMMUNITY,(Object)this.community);
        Enumeration e = propertylisteners.elements();
        while (e.hasMoreElements()) {
            SnmpPropertyListener sl = (SnmpPropertyListener) e.nextElement();
            sl.snmpPropertyChanged(event);
        }
    }
    
    /**
     * Gets the community used for writing SNMP config values.
     */
    public String getWriteCommunity() {
        return writeCommunity;
    }

    /**
     * Sets the community used for writing SNMP config values.
     */
    public void setWriteCommunity(String writeCommunity) {
        if ((this.writeCommunity != null) && 
            (this.writeCommunity.equals(writeCommunity))) {
            return;
        }
        
        // The write community is stored and announced separately from community; this method does
        // not touch the read community.
        this.writeCommunity = writeCommunity;
        SnmpPropertyChangeEvent event = new SnmpPropertyChangeEvent(this,SnmpPropertyChangeEvent.WRITECOMMUNITY,(Object)this.writeCommunity);
        Enumeration e = propertylisteners.elements();
        while (e.hasMoreElements()) {
            SnmpPropertyListener sl = (SnmpPropertyListener) e.nextElement();
            sl.snmpPropertyChanged(event);
        }
    }

    /**
     * Gets the timeout value set in the bean.
     * @return the timeout value (in seconds)
     */
    public int getTimeout() {
        // The value is stored in milliseconds and reported in whole seconds by integer division:
        // 5000 ms reads as 5, and 2500 ms, if stored that way by other code, reads as 2.
        return (timeout/1000);
    }

    /**
     * Sets the timeout value in the bean, in seconds.
     */
    public void setTimeout(int timeout) {
        if (timeout < 0) {
            logErrorMessage(SnmpUtils.getString("Invalid Timeout : ") + timeout);
            return;
        }
        // Seconds are converted to milliseconds before the comparison, so setTimeout(5) stores
        // 5000 and a second setTimeout(5) fires no event. Zero is accepted.
        int timeInMilliSecs = timeout*1000;
        if (this.timeout != timeInMilliSecs) {
            this.timeout = timeInMilliSecs;
            // The event reports the value in seconds, as passed in, not the stored milliseconds.
            SnmpPropertyChangeEvent event = new SnmpPropertyChangeEvent(this,SnmpPropertyChangeEvent.TIMEOUT,(Object)new Integer(timeout));
            Enumeration e = propertylisteners.elements();
            while (e.hasMoreElements()) {
                SnmpPropertyListener sl = (SnmpPropertyListener) e.nextElement();
                sl.snmpPropertyChanged(event);
            }
        }
    }

    /**
     * Gets the number of retries set in the bean.
     */
    public int getRetries() {
        return retries;
    }

    /**
     * Sets the number of retries for the request.
     */
    public void setRetries(int retries) {
        // Negative counts are logged and refused; zero is allowed and means no retry count beyond
        // the first attempt is configured here.
        if (retries < 0) {
            logErrorMessage(SnmpUtils.getString("Invalid Retries : ") + retries);
            return;
        }
        if (this.retries != retries) {
            this.retries = retries;
            SnmpPropertyChangeEvent event = new SnmpPropertyChangeEvent(this,SnmpPropertyChangeEvent.RETRIES,(Object)new Integer(this.retries));
            Enumeration e = propertylisteners.elements();
            while (e.hasMoreElements()) {
                SnmpPropertyListener sl = (SnmpPropertyListener) e.nextElement();
                sl.snmpPropertyChanged(event);
            }
        }
    }

    /**
     * Gets the value of maxRepetitions. This is used by the GetBulk request.
     */
    public int getMaxRepetitions() {
        return maxRepetitions;
    }

    /**
     * Sets the value of maxRepetitions. This is used by the GetBulk request.
     */
    public void setMaxRepetitions(int maxRepetitions) {
        // There is no range check and no change test: every call stores the value and notifies
        // listeners, even when it is unchanged or negative.
        this.maxRepetitions = maxRepetitions;
        SnmpPropertyChangeEvent event = new SnmpPropertyChangeEvent(this,SnmpPropertyChangeEvent.MAXREPETITIONS,(Object)new Integer(this.maxRepetitions));
        Enumeration e = propertylisteners.elements();
        while (e.hasMoreElements()) {
            SnmpPropertyListener sl = (SnmpPropertyListener) e.nextElement();
            sl.snmpPropertyChanged(event);
        }
    }

    /**
     * Gets the non-repeaters set in the bean.
     */
    public int getNonRepeaters() {
        return nonRepeaters;
    }

    /**
     * Sets the non-repeaters value.
     * @return void
     */
    public void setNonRepeaters(int nonRepeaters) {
        // A negative value is not simply refused: it records error code 25 and forces nonRepeaters
        // to 0, without a property event. userError is reset alongside, so the recorded error is
        // not read as a user-defined one.
        if (nonRepeaters < 0) {
            userError = "No Error";
            errorCode = 25;
            error = ErrorMessages.getErrorString(errorCode);
            this.nonRepeaters = 0;
            return;
        }
        // Non-negative values are stored and announced on every call, whether or not they changed.
        this.nonRepeaters = nonRepeaters;
        SnmpPropertyChangeEvent event = new SnmpPropertyChangeEvent(this,SnmpPropertyChangeEvent.NONREPEATERS,(Object)new Integer(nonRepeaters));
        Enumeration e = propertylisteners.elements();
        while (e.hasMoreElements()) {
            SnmpPropertyListener sl = (SnmpPropertyListener) e.nextElement();
            sl.snmpPropertyChanged(event);
        }
    }

    /**
     * Returns the snmp version set in the bean.
     */
    public int getSnmpVersion(){
        return version;
    }

    /**
     * Sets the version of SNMP to be used.
     */
    public void setSnmpVersion(int version){
        // The version is stored without validation and announced on every call;
        // sendGetBulkRequestList refuses to send while it is 0 or below.
        this.version = version;
        SnmpPropertyChangeEvent event = new                     
   SnmpPropertyChangeEvent(this,SnmpPropertyChangeEvent.VERSION,(Object)new Integer(version));
        Enumeration e = propertylisteners.elements();
        while (e.hasMoreElements()) {
            SnmpPropertyListener sl = (SnmpPropertyListener) e.nextElement();
            sl.snmpPropertyChanged(event);
        }
    }

    /**
     * Returns the context name. The context in which 
     * data is available is identified using the contextName.
     */
    public String getContextName(){
            return contextName;
    }

    /**
     * Sets the context name
     */
    public void setContextName(String contextName){
        // Null is ignored. The current name is wrapped in a new String before comparing, and an
        // equal name fires no event.
        if (contextName != null) {
            if (!contextName.equals(new String(this.contextName))){
                this.contextName = contextName;
                SnmpPropertyChangeEvent event = new SnmpPropertyChangeEvent(this,SnmpPropertyChangeEvent.CONTEXTNAME,(Object)this.contextName);
                Enumeration e = propertylisteners.elements();
                while (e.hasMoreElements()) {
                    SnmpPropertyListener sl = (SnmpPropertyListener) e.nextElement();
                    sl.snmpPropertyChanged(event);
                }
            }
        }
    }

    /**
     * Returns the value of the context ID
     */
    public String getContextID(){
        // The stored bytes are decoded with the platform default charset into a new String on
        // every call.
        return new String(contextID);
    }

    /**
     * Sets the context ID.
     * @return void
     */
    public void setContextID(String contextID){
        // The text is stored as the bytes from getBytes in the platform default charset and
        // compared by decoding the current bytes the same way; the event carries the original
        // string, not the bytes.
        if (contextID != null) {
            if (!contextID.equals(new String(this.contextID))) {
                this.contextID = contextID.getBytes();
                SnmpPropertyChangeEvent event = new SnmpPropertyChangeEvent(this,SnmpPropertyChangeEvent.CONTEXTID,(Object)contextID);
                Enumeration e = propertylisteners.elements();
                while (e.hasMoreElements()) {
                    SnmpPropertyListener sl = (SnmpPropertyListener) e.nextElement();
                    sl.snmpPropertyChanged(event);
                }
            }
        }
    }

    /**
     * Returns the security model currently set.
     */
    public int getSecurityModel(){
        return secModel;
    }

    /**
     * Sets the security model.
     * @return void
     */
    public void setSecurityModel(int secModel){
        // The model is stored without validation and without a property event.
        if (this.secModel != secModel) {
            this.secModel = secModel;
        }
    }

    /**
     * Returns the principal. The Principal represents the 
     * userName used in USM.
     */
    public String getPrincipal(){
        return principal;
    }

    /**
     * Sets the principal.
     * @return void
     */
    public void setPrincipal(String principal) {
        // Same change test as the other string setters: only a non-null current value equal to the
        // new one is skipped.
        if ((this.principal != null) && (this.principal.equals(principal))) {
            return;
        }
        this.principal = principal;
        SnmpPropertyChangeEvent event = new SnmpPropertyChangeEvent(this,SnmpPropertyChangeEvent.PRINCIPAL,(Object)this.principal);
        Enumeration e = propertylisteners.elements();
        while (e.hasMoreElements()) {
            SnmpPropertyListener sl = (SnmpPropertyListener) e.nextElement();
            sl.snmpPropertyChanged(event);
        }
    }
    
    /**
     * Returns the AuthProtocol. The AuthProtocol used in USM.
     */
    public int getAuthProtocol(){
        return authProtocol;       
    }

    /**
     * Sets the AuthProtocol.
     * @return void
     */
    public void setAuthProtocol(int authProtocol) {
        // Negative values are refused and leave the protocol unchanged. Other values outside 20,
        // 21 and 22 are refused as well but reset the protocol to 21 with no event, so passing 23
        // ends with authProtocol 21.
        if (authProtocol < 0) {
            logErrorMessage(SnmpUtils.getString("Error : Auth Protocol cannot be negative"));
            return;
        }
        else if ((authProtocol != 20) && 
                 (authProtocol != 21) && 
                 (authProtocol != 22)) {
            logErrorMessage(SnmpUtils.getString("Error : Invalid AuthProtocol"));
            this.authProtocol = 21;
            return;
        }
        else {
            // An accepted value fires an event only when it differs from the current one.
            if (this.authProtocol != authProtocol) {
                this.authProtocol = authProtocol;
                SnmpPropertyChangeEvent event = new SnmpPropertyChangeEvent(this,SnmpPropertyChangeEvent.AUTHPROTOCOL,(Object)new Integer(this.authProtocol));
                Enumeration e = propertylisteners.elements();
                while (e.hasMoreElements()) {
                    SnmpPropertyListener sl = (SnmpPropertyListener) e.nextElement();
                    sl.snmpPropertyChanged(event);
                }
            }
        }
    }

    /**
     * Returns the AuthPassword. The AuthPassword used in USM.
     */
    public String getAuthPassword(){
        return authPassword;
    }

    /**
     * Sets the AuthPassword of the user
     * @return void
     */
    public void setAuthPassword(String authPassword){
        if ((this.authPassword != null) && (this.authPassword.equals(authPassword))) {
            return;
        }
        this.authPassword = authPassword;
        // The new password itself is the event payload, so every property listener receives it.
        SnmpPropertyChangeEvent event = new SnmpPropertyChangeEvent(this,SnmpPropertyChangeEvent.AUTHPASSWORD,(Object)this.authPassword);
        Enumeration e = propertylisteners.elements();
        while (e.hasMoreElements()) {
            SnmpPropertyListener sl = (SnmpPropertyListener) e.nextElement();
            sl.snmpPropertyChanged(event);
        }
    }
    
    /**
     * Returns the PrivProtocol. The PrivProtocol used in USM.
     */
    public int getPrivProtocol(){
        return privProtocol;
    }

    /**
     * Sets the PrivProtocol .
     * @return void
     */
    public void setPrivProtocol(int privProtocol) {
        // Every rejected value, negative or outside the set 46 to 51, resets privProtocol to 50
        // without an event; for example -1 and 52 both leave 50.
        if (privProtocol < 0) {
            logErrorMessage(SnmpUtils.getString("Error : PrivProtocol cannot be negative"));
            this.privProtocol = 50;
            return;
        }
        else if ((privProtocol != 50) &&
                 (privProtocol != 49) &&
                 (privProtocol != 51) &&
                 (privProtocol != 48) &&
                 (privProtocol != 47) &&
                 (privProtocol != 46)
        ) {
            logErrorMessage(SnmpUtils.getString("Error : Invalid PrivProtocol"));
            this.privProtocol = 50;
            return;
        }
        else {
            // An accepted value fires an event only when it differs from the current one.
            if (this.privProtocol != privProtocol) {
                this.privProtocol = privProtocol;
                SnmpPropertyChangeEvent event = new SnmpPropertyChangeEvent(this,SnmpPropertyChangeEvent.PRIVPROTOCOL,(Object)new Integer(this.privProtocol));
                Enumeration e = propertylisteners.elements();
                while (e.hasMoreElements()) {
                    SnmpPropertyListener sl = (SnmpPropertyListener) e.nextElement();
                    sl.snmpPropertyChanged(event);
                }
            }
        }
    }

    /**
     * Returns the privPassword. The privPassword used in USM.
     */
    public String getPrivPassword(){
        return privPassword;
    }

    /**
     * Sets the privPassword of the user
     * @return void
     */
    public void setPrivPassword(String privPassword){
        if ((this.privPassword != null) && (this.privPassword.equals(privPassword))) {
            return;
        }
        this.privPassword = privPassword;
        // As with the auth password, the new value itself is handed to every property listener.
        SnmpPropertyChangeEvent event = new SnmpPropertyChangeEvent(this,SnmpPropertyChangeEvent.PRIVPASSWORD,(Object)this.privPassword);
        Enumeration e = propertylisteners.elements();
        while (e.hasMoreElements()) {
            SnmpPropertyListener sl = (SnmpPropertyListener) e.nextElement();
            sl.snmpPropertyChanged(event);
        }
    }

    /**
     * Returns the engineID. The engineID used in USM.
     */
    public byte[] getEngineID(){
        return engineID;
    }

    /**
     * Sets the engineID
     * @return void
     */
    public void setEngineID(byte[] engineID){
        // The caller's array is stored as is, with no event, so later changes to it by the caller
        // are seen by the bean.
        this.engineID = engineID;
    }

    /**
     * Gets the security level
     * @return String
     */
    public String getSecurityLevel(){
        // The byte is rendered as decimal text, so 3 becomes "3".
        return Byte.toString(securityLevel);
    }

    /**
     * Sets the security level.
     * @return void
     */
    public void setSecurityLevel(byte securityLevel){
        // The accepted levels are 0, 1 and 3: negative values, 2 and anything above 3 are logged
        // and leave the level unchanged. No property event is fired either way.
        if (securityLevel < 0) {
            logErrorMessage(SnmpUtils.getString("Error : Security Level cannot be negative"));
            return;
        }
        else if ((securityLevel == 2) || 
                 (securityLevel > 3)) {
            logErrorMessage(SnmpUtils.getString("Error : No such Security Level"));
            return;
        }
        else {
            this.securityLevel = securityLevel;
        }
    }


    /**
     * Returns the error that occurred, if any. 
     * @return the user-friendly error string corresponding to the error code.
     */
    public String getErrorString() {
        // This holds the message of whichever method last wrote error; only getErrorResultString
        // clears it at the start of a call.
        return error;
    }

    /**
     * Returns the error code indicating the error
     * that occurred. -2 indicates that a user defined error
     * occurred; its string can be obtained using getUserErrorString.
     * @return the error code.
     */
    public int getErrorCode() {
        return errorCode;
    }

    /**
     * Returns the user error code, or 0 if no user error occurred.
     * User error strings are added using addUserError.
     * @return userErrorCode 
     */
    public int getUserErrorCode() {
        // The user code is reported only while userError differs from the "No Error" marker, which
        // the send methods and callback reset, so a stale userErrorCode reads as 0 after such a
        // reset.
        if (userError.equals("No Error")) {
            return 0;
        }
        return userErrorCode;
    }

    /**
     * This adds a User error string to correspond to an errorCode.
     * @param errorCode the error code to correspond to the error string.
     * @param errorMessage the string to indicate the error that occurred.
     */
    public void addUserError(int errorCode, String errorMessage) {
        // Delegates to the static ErrorMessages registry, which getErrorResultString consults
        // through getUserErrorString when it sees a non-zero error status.
        ErrorMessages.addUserError(errorCode, errorMessage);
    }

    
    /**
     * Returns the user error string. If the user has defined an error
     * string for the error status of a response, it is set as userError;
     * otherwise this is "No Error".
     * @return the userError
     */
    public String getUserErrorString() {
        return userError;
    }

    /**
     * Returns true if the application is attempting to receive partial data
     * in case of a tooBig error.
     */
    public boolean getAttemptPartial() {
        return attemptPartialData;
    }

    /**
     * Sets the attemptPartialData flag. If this is set to true, the handlers
     * will get some data even on receiving tooBig. Handlers should check for the
     * error code before accessing the data received. 
     * @param state the True or False value which is to be set.
     */
    public void setAttemptPartial(boolean state) {
        attemptPartialData = state;
    }

    /**
     * Returns the sendTimeoutEvents flag. This is true
     * if the bean is to send timeout results to the listeners.
     */
    public boolean getSendTimeoutEvents() {
        return sendTimeoutEvents; 
    }

    /**
     * Sets the sendTimeoutEvents flag. It must be true 
     * if the bean is to send timeout results to the listeners.
     * @param state the True or False value to set.
     */
    public void setSendTimeoutEvents(boolean state) {
        sendTimeoutEvents = state;
    }

    /**
     * Returns true if the bean is in Debug mode.
     */
    public boolean getDebug() {
        // Debug state is read from api rather than from a field of this bean.
        return api.getDebug();
    }

    /**
     * Sets the Debug mode for this bean.
     */
    public void setDebug(boolean toggle) {
        api.setDebug(toggle);
    }

    /**
     * Returns a space separated list of the mib modules loaded in the bean.
     */
    public String getMibModules() {
        // Names come from the loaded modules in mibOps, each preceded by a space, so two modules A
        // and B give " A B" and no modules gives an empty string.
        String returnString = new String();
        Enumeration names = (getMibOperations()).getMibModuleNames();
        while (names.hasMoreElements()) {
            returnString += " "+names.nextElement();
        }
        return returnString;
    }

    /**
     * Sets the mib modules to be loaded by the bean and loads them.
     */
    public void setMibModules(String modules) {
        long startTime = 0;
        int methodID = this.logID;
        String logStr = null;
        if ((methodID != 0) && (logFlag)) {                 
            logStr = logString + "setMibModules(String) : ";
            logType = loggerImpl.getLoggingType();
            if (logType == 2) {
                loggerImpl.out(logStr+"Mibs : "+modules, 1);
            }
            else if (logType == 3) {
                startTime = System.currentTimeMillis();
            }
        }
        // The field is set before updateMibs so the reload uses the new list; load failures are
        // logged inside updateMibs and never reach the caller.
        mibModules = modules;
        updateMibs();
        if ((methodID != 0) && (logFlag)) {
            if (logType == 2) {
                loggerImpl.out(logStr+"Returning", 1);
            }
            else if (logType == 3) {
                long endTime = System.currentTimeMillis();
                long total_time = endTime-startTime;
                loggerImpl.out(logStr+"Total time taken : "+total_time+" ms ", 1);
            }
        }
    }
    /**
     * Loads the MIB modules currently set.
     */
    void updateMibs() {
        try {
            // Every exception from loading, checked or not, is caught and only logged, so callers
            // of setMibModules learn of a failure only through the log.
            loadMibs(mibModules);
        }
        catch (Exception e) {
            logErrorMessage(SnmpUtils.getString("MIB loading failed: ") + " " + e.getMessage());
        }
    }

    /**
     * This method returns the MibOperations used by this bean. 
     * @return the MibOperations used by the bean.
     */
    public MibOperations getMibOperations() {
        return mibOps;
    }

    //-----------------------------------SNMP ACTION METHODS-----------------------------------

    /**
     * Sends the request described by the RequestEvent. It initializes
     * the necessary parameters and knows which request to fire.
     * @param request the request object containing all relevant 
     * information.
     */
    public int addRequest(RequestEvent request) {
        int methodID = this.logID;
        long startTime = 0;
        String logStr = null;
        if ((methodID != 0) && (logFlag)) {                 
            logStr = logString + "addRequest(RequestEvent) : ";
            logType = loggerImpl.getLoggingType();
            if (logType == 2) {
                if (request.objectNames != null) {
                    StringBuffer oidsbuf = new StringBuffer(request.objectNames[0]);
                    for (int i = 0; i < request.objectNames.length; i++) {
                        oidsbuf.append(request.objectNames[i]);
                    }
                    loggerImpl.out(logStr+"OIDs : "+oidsbuf.toString()+" Command : "+request.requestType, 1);
                }
                else {
                    loggerImpl.out(logStr+"Command : "+request.requestType, 1);
                }
            }
            else if (logType == 3) {
                startTime = System.currentTimeMillis();
            }
        }
        // requestID stays -1 unless one of the send branches succeeds; the caller reads -1 as
        // nothing sent.
        int requestID = -1;
        // The request's reqid is copied into the inherited reqid field before any send method
        // runs.
        reqid = request.reqid;
        try {
            // objectNames replace the bean's shared OID list, so a RequestEvent also changes what
            // later plain send calls use.
            if (request.objectNames != null) {
                setObjectIDList(request.objectNames);
            }
            // requestType uses the command codes named in getPDUCommand: -96 Get, -95 GetNext, -93
            // Set and -91 GetBulk; any other value sends nothing.
            if (request.requestType == -96) {
                requestID = sendGetRequestList();
            } 
            else if (request.requestType == -95) {
                requestID = sendGetNextRequestList();
            }
            else if (request.requestType == -93) {        
                 // Set requests use the prepared SnmpVars when vars is non-null and otherwise
                 // parse the values strings against MIB syntaxes; non-null objectNames select the
                 // forms that take names explicitly.
                 if (request.vars != null) { 
                     // For SnmpVars                         
                     if (request.objectNames != null) {
                         requestID = sendSetRequestVariables(request.vars, request.objectNames); 
                     }
                     else {
                         requestID = sendSetRequestVariables(request.vars);
                     }
                }                
                else {
                     //For Strings                       
                     if (request.objectNames != null) {
                         requestID = sendSetRequestList(request.values, request.objectNames); 
                     }
                     else {
                         requestID = sendSetRequestList(request.values);
                     }
                }
            }            
            else if (request.requestType == -91) {
                requestID = sendGetBulkRequestList(); 
            }
            else {
                requestID = -1;         
            } 
            // The destination is recorded only after a successful send, keyed by the returned id,
            // which is why genEvent and genTimeoutEvent retry their lookup after a short pause.
            if ((request.dest != null) && (requestID != -1)) {
                if (destinations == null) {
                    destinations = new Hashtable();
                }
                destinations.put(new Integer(requestID), request.dest);
            }
        }
        catch (DataException e) {
            // A DataException from the set paths is logged and not rethrown; requestID is still -1
            // because the exception comes before any assignment.
            if ((methodID != 0) && (logFlag)) {
                if (logType == 2) {
                    loggerImpl.out(logStr+e.getMessage(), 1);
                }
                else if (logType == 3) {
                    long endTime = System.currentTimeMillis();
                    long total_time = endTime-startTime;
                    loggerImpl.out(logStr+"Total time taken : "+total_time+" ms ", 1);
                }
            }
            logErrorMessage(SnmpUtils.getString("Request failed: ") +" "+e);
        }
        if ((methodID != 0) && (logFlag)) {
            if (logType == 2) {
                loggerImpl.out(logStr+"Returning requestID : "+requestID, 1);
            }
            else if (logType == 3) {
                long endTime = System.currentTimeMillis();
                long total_time = endTime-startTime;
                loggerImpl.out(logStr+"Total time taken : "+total_time+" ms ", 1);
            }
        }
        return requestID;
    }

    /**
     * Sends a get request for the OIDs in the list.
     * @return the request id, or -1 if no OID is set
     */
    public int sendGetRequest() {
        userError = "No Error";
        int methodID = this.logID;
        long startTime = 0;
        int retVal;
        String logStr = null;
        if ((methodID != 0) && (logFlag)) {                 
            logStr = logString + "sendGetRequest() : ";
            logType = loggerImpl.getLoggingType();
            if (logType == 2) {
                if ((oidList != null) && (oidList.length > 0)) {
                    StringBuffer sb = new StringBuffer(oidList[0].toString());
                    for (int i=1;i<oidList.length; i++) {
                        sb.append(" ").append(oidList[i].toString());
                    }
                    loggerImpl.out(logStr+"OIDs  : "+sb.toString(), 1);
                }
                else {
                   loggerImpl.out(logStr, 1);
                }
            }
            else if (logType == 3) {
                startTime = System.currentTimeMillis();
            }
        }        
        // An absent or empty list records code 21 and returns -1 without contacting the session.
        if ((oidList == null) || (oidList.length <= 0)) {
            errorCode = 21;
            error = ErrorMessages.getErrorString(errorCode);
            if ((methodID != 0) && (logFlag)) {
                if (logType == 2) {
                    loggerImpl.out(logStr+"OID not specified : Returning requestID : -1", 1);
                }
                else if (logType == 3) {
                    long endTime = System.currentTimeMillis();
                    long total_time = endTime-startTime;
                    loggerImpl.out(logStr+"Total time taken : "+total_time+" ms ", 1);
                }
            }
            return -1;
        }
        else  {	      
            // The byte is the Get command code; this form sends whatever the bean currently holds
            // in oidList.
            retVal = sendSNMPRequest((byte) -96);
            if ((methodID != 0) && (logFlag)) {
                if (logType == 2) {
                    loggerImpl.out(logStr+"Returning requestID : "+retVal, 1);
                }
                else if (logType == 3) {
                    long endTime = System.currentTimeMillis();
                    long total_time = endTime-startTime;
                    loggerImpl.out(logStr+"Total time taken : "+total_time+" ms ", 1);
                }
            }
            return retVal;
        }        
    }

    /**
     * Sends a get request for the specified OID.
     * @param oid the Oid object specified as SnmpOID
     * @return the request id, or -1 if the OID is null
     */
    public int sendGetRequest(SnmpOID oid) {
        userError = "No Error";
        int methodID = this.logID;
        long startTime = 0;
        String logStr = null;
        if ((methodID != 0) && (logFlag)) {                 
            logStr = logString + "sendGetRequest(SnmpOID) : ";
            logType = loggerImpl.getLoggingType();
            if (logType == 2) {
                loggerImpl.out(logStr+"OID : "+oid.toString(), 1);
            }
            else if (logType == 3) {
                startTime = System.currentTimeMillis();
            }
        }
        if (oid != null) {

            // The OID is wrapped in a one-element array and passed directly, leaving the bean's
            // oidList untouched.
            SnmpOID [] tempOIDList = new SnmpOID[1];
            tempOIDList[0] = oid;
            int requestid = sendSNMPRequest(tempOIDList, null, (byte) -96);
            if ((methodID != 0) && (logFlag)) {
                if (logType == 2) {
                    loggerImpl.out(logStr+"Returning requestID : "+requestid, 1);
                }
                else if (logType == 3) {
                    long endTime = System.currentTimeMillis();
                    long total_time = endTime-startTime;
                    loggerImpl.out(logStr+"Total time taken : "+total_time+" ms ", 1);
                }
            }
            return requestid;
        }
        else {
            errorCode = 21;
            error = ErrorMessages.getErrorString(errorCode);
            if ((methodID != 0) && (logFlag)) {
                if (logType == 2) {
                    loggerImpl.out(logStr+"OID not specified : Returning requestID : -1", 1);
                }
                else if (logType == 3) {
                    long endTime = System.currentTimeMillis();
                    long total_time = endTime-startTime;
                    loggerImpl.out(logStr+"Total time taken : "+total_time+" ms ", 1);
                }
            }
            return -1;
        }
    }

    /**
     * Sends a get request for the OID List.
     * @return  requestId
     */
    public int sendGetRequestList() {
        userError = "No Error";
        int methodID = this.logID;
        long startTime = 0;
        int retVal;
        String logStr = null;
        if ((methodID != 0) && (logFlag)) {                 
            logStr = logString + "sendGetRequestList() : ";
            logType = loggerImpl.getLoggingType();
            if (logType == 2) {
                if ((oidList != null) && (oidList.length > 0)) {
                    StringBuffer sb = new StringBuffer(oidList[0].toString());
                    for (int i=1;i<oidList.length; i++) {
                        sb.append(" ").append(oidList[i].toString());
                    }
                loggerImpl.out(logStr+sb.toString(), 1);
                }
                else {
                    loggerImpl.out(logStr, 1);
                }
            }
            else if (logType == 3) {
                startTime = System.currentTimeMillis();
            }
        } 
        // Same check, code 21 and Get command as sendGetRequest().
        if ((oidList == null) || (oidList.length <= 0)) {
            errorCode = 21;
            error = ErrorMessages.getErrorString(errorCode);
            if ((methodID != 0) && (logFlag)) { 
                if (logType == 2) {
                    loggerImpl.out(logStr+"OID not specified : Returning requestID : -1", 1);
                }
                else if (logType == 3) {
                    long endTime = System.currentTimeMillis();
                    long total_time = endTime-startTime;
                    loggerImpl.out(logStr+"Total time taken : "+total_time+" ms ", 1);
                }
            }
            return -1;
        }
        else {
            retVal =  sendSNMPRequest((byte) -96); 
            if ((methodID != 0) && (logFlag)) { 
                if (logType == 2) {
                    loggerImpl.out(logStr+"Returning requestID : "+retVal, 1);
                }
                else if (logType == 3) {
                    long endTime = System.currentTimeMillis();
                    long total_time = endTime-startTime;
                    loggerImpl.out(logStr+"Total time taken : "+total_time+" ms ", 1);
                }
            }
            return retVal;
        }        
    }

    /**
     * Sends a get request for the list of OIDs specified as an array of SnmpOID objects
     */
    public int sendGetRequestList(SnmpOID [] oidList)
    {
        userError = "No Error";         
        int methodID = this.logID;
        long startTime = 0;
        int retVal;
        String logStr = null;
        if ((methodID != 0) && (logFlag)) {                 
            logStr = logString + "sendGetRequestList(SnmpOID[] ) : ";
            logType = loggerImpl.getLoggingType();
            if (logType == 2) {
                if ((oidList != null) && (oidList.length > 0)) {
                    StringBuffer sb = new StringBuffer(oidList[0].toString());
                    for (int i=1;i<oidList.length; i++) {
                        sb.append(" ").append(oidList[i].toString());
                    }
                loggerImpl.out(logStr+sb.toString(), 1);
                }
                else {
                    loggerImpl.out(logStr, 1);
                }
            }
            else if (logType == 3) {
                startTime = System.currentTimeMillis();
            }
        } 
        // The parameter shadows the field, so both the check and the send use the caller's array
        // and the bean's own list stays as it was.
        if ((oidList == null) || (oidList.length <= 0)) {
            errorCode = 21;
            error = ErrorMessages.getErrorString(errorCode);
            if ((methodID != 0) && (logFlag)) {
                if (logType == 2) {
                    loggerImpl.out(logStr+"OID not specified : Returning requestID : -1", 1);
                }
                else if (logType == 3) {
                    long endTime = System.currentTimeMillis();
                    long total_time = endTime-startTime;
                    loggerImpl.out(logStr+"Total time taken : "+total_time+" ms ", 1);
                }
            }
            return -1;
        }
        else {
            retVal =  sendSNMPRequest(oidList, null, (byte) -96);
            if ((methodID != 0) && (logFlag)) {
                if (logType == 2) {
                    loggerImpl.out(logStr+"Returning requestID : "+retVal, 1);
                }
                else if (logType == 3) {
                    long endTime = System.currentTimeMillis();
                    long total_time = endTime-startTime;
                    loggerImpl.out(logStr+"Total time taken : "+total_time+" ms ", 1);
                }
            }
            return retVal;
        }
    }
    
    /**
     * Sends a get next request for the OIDs in the list.
     * @return  requestId
     */
    public int sendGetNextRequest() 
    {
        userError = "No Error"; 
        int methodID = this.logID;
        long startTime = 0;
        int retVal;
        String logStr = null;
        if ((methodID != 0) && (logFlag)) {                 
            logStr = logString + "sendGetNextRequestList() : ";
            logType = loggerImpl.getLoggingType();
            if (logType == 2) {
                if ((oidList != null) && (oidList.length > 0)) {
                    StringBuffer sb = new StringBuffer(oidList[0].toString());
                    for (int i=1; i<oidList.length; i++) {
                        sb.append(" ").append(oidList[i].toString());
                    }
                    loggerImpl.out(logStr+sb.toString(), 1);                
                }
                else {
                    loggerImpl.out(logStr, 1);                
                }
            }
            else if (logType == 3) {
                startTime = System.currentTimeMillis();
            }
        }
        // An absent or empty list records code 21 and returns -1 before any send.
        if ((oidList == null)||(oidList.length <= 0)) {
            errorCode = 21;
            error = ErrorMessages.getErrorString(errorCode);
            if ((methodID != 0) && (logFlag)) {
                if (logType == 2) {
                    loggerImpl.out(logStr+"OID not specified : Returning requestID : -1", 1);
                }
                else if (logType == 3) {
                    long endTime = System.currentTimeMillis();
                    long total_time = endTime-startTime;
                    loggerImpl.out(logStr+"Total time taken : "+total_time+" ms ", 1);
                }
            }
            return -1;
        }
        else {
            // -95 is the GetNext code as named in getPDUCommand.
            retVal =  sendSNMPRequest((byte) -95);
            if ((methodID != 0) && (logFlag)) {
                if (logType == 2) {
                    loggerImpl.out(logStr+"Returning requestID : "+retVal, 1);
                }
                else if (logType == 3) {
                    long endTime = System.currentTimeMillis();
                    long total_time = endTime-startTime;
                    loggerImpl.out(logStr+"Total time taken : "+total_time+" ms ", 1);
                }
            }
            return retVal;
        }
    }

    /**
     * Sends a get next request for the specified OID.
     * @param oid the Oid object specified as SnmpOID
     * @return  requestId
     */
    public int sendGetNextRequest(SnmpOID oid) 
    {
        userError = "No Error";
        int methodID = this.logID;
        long startTime = 0;
        String logStr = null;
        if ((methodID != 0) && (logFlag)) {                 
            logStr = logString + "sendGetNextRequest(SnmpOID) : ";
            logType = loggerImpl.getLoggingType();
            if (logType == 2) {
                loggerImpl.out(logStr+"OID : "+oid.toString(), 1);
            }
            else if (logType == 3) {
                startTime = System.currentTimeMillis();
            }
        }
        if (oid == null) {
            errorCode = 21;
            error = ErrorMessages.getErrorString(errorCode);
            if ((methodID != 0) && (logFlag)) {
                if (logType == 2) {
                    loggerImpl.out(logStr+"OID not specified Returning requestID : -1", 1);
                }
                else if (logType == 3) {
                    long endTime = System.currentTimeMillis();
                    long total_time = endTime-startTime;
                    loggerImpl.out(logStr+"Total time taken : "+total_time+" ms ", 1);
                }
            }
            return -1;
        }
        else {
            // A single OID is sent as a one-element array without replacing oidList.
            SnmpOID [] tempOIDList = {oid};
            int requestid = sendSNMPRequest(tempOIDList, null, (byte) -95);
            if ((methodID != 0) && (logFlag)) {
                if (logType == 2) {
                    loggerImpl.out(logStr+"Returning requestID : "+requestid, 1);
                }
                else if (logType == 3) {
                    long endTime = System.currentTimeMillis();
                    long total_time = endTime-startTime;
                    loggerImpl.out(logStr+"Total time taken : "+total_time+" ms ", 1);
                }
            }
            return requestid;
        }
    }

    /**
     * Sends a GetNext request for the OID List.
     * @return  requestId
     */
    public int sendGetNextRequestList( )
    {    
        int methodID = this.logID;
        long startTime = 0;
        String logStr = null;
        if ((methodID != 0) && (logFlag)) {                 
            logStr = logString + "sendGetNextRequestList() : ";
            logType = loggerImpl.getLoggingType();
            if (logType == 2) {
                if ((oidList != null) && (oidList.length > 0)) {
                    StringBuffer sb = new StringBuffer(oidList[0].toString());
                    for (int i=1; i<oidList.length;i++) {
                        sb.append(" ").append(oidList[i].toString());
                    }
                    loggerImpl.out(logStr+"OIDs : "+sb.toString(), 1);
                }
                else {
                    loggerImpl.out(logStr, 1);
                }
            }
            else if (logType == 3) {
                startTime = System.currentTimeMillis();
            }
        }
        // Unlike the other send methods, this one does not reset userError, so a user error from
        // an earlier call still shows through getUserErrorCode.
        if ((oidList == null) || (oidList.length <= 0)) { 
            errorCode = 21;
            error = ErrorMessages.getErrorString(errorCode);
            if ((methodID != 0) && (logFlag)) {
                if (logType == 2) {
                    loggerImpl.out(logStr+"OID not specified Returning requestID : -1", 1);
                }
                else if (logType == 3) {
                    long endTime = System.currentTimeMillis();
                    long total_time = endTime-startTime;
                    loggerImpl.out(logStr+"Total time taken : "+total_time+" ms ", 1);
                }
            }
            return -1;
        }
        else {
            int retVal = sendSNMPRequest((byte) -95);   
            if ((methodID != 0) && (logFlag)) {
                if (logType == 2) {
                    loggerImpl.out(logStr+"Returning requestID : "+retVal, 1);
                }
                else if (logType == 3) {
                    long endTime = System.currentTimeMillis();
                    long total_time = endTime-startTime;
                    loggerImpl.out(logStr+"Total time taken : "+total_time+" ms ", 1);
                }
            }
            return retVal;
        }
    }

    /**
     * Sends a getnext request for the list of OIDs specified as an array of SnmpOID objects
     */
    public int sendGetNextRequestList(SnmpOID [] oidList)
    {
        userError = "No Error"; 

        int methodID = this.logID;
        long startTime = 0;
        String logStr = null;
        if ((methodID != 0) && (logFlag)) {                 
            logStr = logString + "sendGetNextRequestList(SnmpOID[]) : ";
            logType = loggerImpl.getLoggingType();
            if (logType == 2) {
                if ((oidList != null) && (oidList.length > 0)) {
                    StringBuffer sb = new StringBuffer(oidList[0].toString());
                    for (int i=1;i<oidList.length; i++) {
                        sb.append(" ").append(oidList[i].toString());
                    }
                loggerImpl.out(logStr+"OIDs : "+sb.toString(), 1);
                }
                else {
                    loggerImpl.out(logStr, 1);
                }
            }
            else if (logType == 3) {
                startTime = System.currentTimeMillis();
            }
        } 

        // The check and the send use the caller's array, which shadows the field, so the bean's
        // list is not changed.
        if ((oidList == null) || (oidList.length <= 0)) {
            errorCode = 21;
            error = ErrorMessages.getErrorString(errorCode);
            if ((methodID != 0) && (logFlag)) {
                if (logType == 2) {
                    loggerImpl.out(logStr+"OID not specified Returning requestID : -1", 1);
                }
                else if (logType == 3) {
                    long endTime = System.currentTimeMillis();
                    long total_time = endTime-startTime;
                    loggerImpl.out(logStr+"Total time taken : "+total_time+" ms ", 1);
                }
            }
            return -1;
        }
        else {
            int retVal =  sendSNMPRequest(oidList, null, (byte) -95);
            if ((methodID != 0) && (logFlag)) {
                if (logType == 2) {
                    loggerImpl.out(logStr+"Returning requestID : "+retVal, 1);
                }
                else if (logType == 3) {
                    long endTime = System.currentTimeMillis();
                    long total_time = endTime-startTime;
                    loggerImpl.out(logStr+"Total time taken : "+total_time+" ms ", 1);
                }
            }
            return retVal;
        }
    }

    /**
     * Creates a variable of proper type from the string sent and then 
     * sends a Set request for the oid with this variable.
     * @return  requestId
     */
    public int sendSetRequest(String value) throws DataException {
        userError = "No Error"; 
        int methodID = this.logID;
        long startTime = 0;
        String logStr = null;
        if ((methodID != 0) && (logFlag)) {                 
            logStr = logString + "sendSetRequest(String ) : ";
            logType = loggerImpl.getLoggingType();
            if (logType == 2) {
                loggerImpl.out(logStr+"Value : "+value, 1);
            }
            else if (logType == 3) {
                startTime = System.currentTimeMillis();
            }
        }
        // The value is typed by the MIB syntax of the first OID only. The checks run in order:
        // code 21 for no OID, 30 for no MIB node, 31 for a node without syntax and 32 when the
        // syntax cannot parse the value, each thrown as a DataException.
        if ((oidList == null) || (oidList[0] == null)) { 
            errorCode = 21; 
            error = ErrorMessages.getErrorString(errorCode);
            if ((methodID != 0) && (logFlag)) {
                if (logType == 2) {
                    loggerImpl.out(logStr+"Throwing DataException : OID not specified", 1);
                }
                else if (logType == 3) {
                    long endTime = System.currentTimeMillis();
                    long total_time = endTime-startTime;
                    loggerImpl.out(logStr+"Total time taken : "+total_time+" ms ", 1);
                }
            }
            throw new DataException(SnmpUtils.getString("Error : OID not specified") );            
        }
        MibNode node = mibOps.getMibNode(oidList[0]);
        if (node == null) {
            errorCode = 30;
            error = ErrorMessages.getErrorString(errorCode);
            if ((methodID != 0) && (logFlag)) {
                if (logType == 2) {
                    loggerImpl.out(logStr+"Throwing DataException : MIB node not available", 1);
                }
                else if (logType == 3) {
                    long endTime = System.currentTimeMillis();
                    long total_time = endTime-startTime;
                    loggerImpl.out(logStr+"Total time taken : "+total_time+" ms ", 1);
                }
            }
            throw new DataException(SnmpUtils.getString("Error : MIB node unavailable for OID."));            
        }
        if (node.getSyntax() == null) {
            errorCode = 31;
            error = ErrorMessages.getErrorString(errorCode);
            if ((methodID != 0) && (logFlag)) {
                if (logType == 2) {
                    loggerImpl.out(logStr+"Throwing DataException : OID not a leaf node", 1);
                }
                else if (logType == 3) {
                    long endTime = System.currentTimeMillis();
                    long total_time = endTime-startTime;
                    loggerImpl.out(logStr+"Total time taken : "+total_time+" ms ", 1);
                }
            }
            throw new DataException(SnmpUtils.getString("Error : OID not a leaf node.") );            
        }
        try
        {
            // createVariable parses the text according to the node's syntax, and the result is
            // sent through sendSetRequestVariable as the single value.
            int retVal = sendSetRequestVariable(node.getSyntax().createVariable(value)); 
            if ((methodID != 0) && (logFlag)) {
                if (logType == 2) {
                    loggerImpl.out(logStr+"Returning requestID : "+retVal, 1);
                }
                else if (logType == 3) {
                    long endTime = System.currentTimeMillis();
                    long total_time = endTime-startTime;
                    loggerImpl.out(logStr+"Total time taken : "+total_time+" ms ", 1);
                }
            }
            return retVal;
        }
        catch (SnmpException e) {
            errorCode = 32; 
            error = ErrorMessages.getErrorString(errorCode);
            if ((methodID != 0) && (logFlag)) {
                if (logType == 2) {
                    loggerImpl.out(logStr+"Throwing DataException : Error creating variable", 1);
                }
                else if (logType == 3) {
                    long endTime = System.currentTimeMillis();
                    long total_time = endTime-startTime;
                    loggerImpl.out(logStr+"Total time taken : "+total_time+" ms ", 1);
                }
            }
            throw new DataException(SnmpUtils.getString("Error : Creating variable.") );            
        }        
    }

    /**
     * Creates a variable of the given type from the string sent and
     * then sends a Set request for the oid with this variable.
     * @return  requestId
     */
    public int sendSetRequest(String value, byte switchType) throws DataException {
        userError = "No Error";
        int methodID = this.logID;
        long startTime = 0;
        String logStr = null;
        if ((methodID != 0) && (logFlag)) {                 
            logStr = logString + "sendSetRequest(String, byte) : ";
            logType = loggerImpl.getLoggingType();
            if (logType == 2) {
                loggerImpl.out(logStr+"Value : "+value+" Type : "+switchType, 1);
            }
            else if (logType == 3) {
                startTime = System.currentTimeMillis();
            }
        } 
        try {
            // The caller picks the type, so no MIB lookup happens; text that cannot be parsed as
            // that type gives code 32.
            int retVal =  sendSetRequestVariable(SnmpVar.createVariable(value, switchType)); 
            if ((methodID != 0) && (logFlag)) {
                if (logType == 2) {
                    loggerImpl.out(logStr+"Returning requestID : "+retVal, 1);
                }
                else if (logType == 3) {
                    long endTime = System.currentTimeMillis();
                    long total_time = endTime-startTime;
                    loggerImpl.out(logStr+"Total time taken : "+total_time+" ms ", 1);
                }
            }
            return retVal;
        }
        catch (SnmpException e) {
            errorCode = 32; 
            error = ErrorMessages.getErrorString(errorCode);
            if ((methodID != 0) && (logFlag)) {
                if (logType == 2) {
                    loggerImpl.out(logStr+"Throwing DataException : Error creating variable", 1);
                }
                else if (logType == 3) {
                    long endTime = System.currentTimeMillis();
                    long total_time = endTime-startTime;
                    loggerImpl.out(logStr+"Total time taken : "+total_time+" ms ", 1);
                }
            }
            throw new DataException(SnmpUtils.getString("Error : Creating variable.") );            
        }        
    }

    /**
     * Sets the given variable. 
     * @param var the variable to be set.
     * @return the request id, or -1 if no OID is set
     */
    public int sendSetRequestVariable(SnmpVar var) throws DataException 
    {
        userError = "No Error"; 
        int methodID = this.logID;
        long startTime = 0;
        String logStr = null;
        if ((methodID != 0) && (logFlag)) {                 
            logStr = logString + "sendSetRequestVariable(SnmpVar) : ";
            logType = loggerImpl.getLoggingType();
            if (logType == 2) {
                loggerImpl.out(logStr+"var : "+var.toString(), 1);   
            }
            else if (logType == 3) {
                startTime = System.currentTimeMillis();
            }
        } 
        // An absent or empty OID list returns -1 with code 21 instead of throwing, even though
        // this method declares DataException.
        if ((oidList == null) || (oidList.length <= 0)) {
            errorCode = 21;
            error = ErrorMessages.getErrorString(errorCode);
            if ((methodID != 0) && (logFlag)) {
                if (logType == 2) {
                    loggerImpl.out(logStr+"OID not specified : Returning requestID : -1", 1);
                }
                else if (logType == 3) {
                    long endTime = System.currentTimeMillis();
                    long total_time = endTime-startTime;
                    loggerImpl.out(logStr+"Total time taken : "+total_time+" ms ", 1);
                }
            }
            return -1;
        }
        else {
            // varList is the inherited array that the superclass send reads; a one-element array
            // is made only when it is null, and otherwise just slot 0 is overwritten.
            if (varList == null) {
                varList = new SnmpVar[1];
            }       
            varList[0] =var;
            // -93 is the Set code.
            int retVal = sendSNMPRequest((byte) -93); 
            if ((methodID != 0) && (logFlag)) {
                if (logType == 2) {
                    loggerImpl.out(logStr+"Returning requestID : "+retVal, 1);
                }
                else if (logType == 3) {
                    long endTime = System.currentTimeMillis();
                    long total_time = endTime-startTime;
                    loggerImpl.out(logStr+"Total time taken : "+total_time+" ms ", 1);
                }
            }
            return retVal;
        }
    }

    /**
     * Sets the value for a list of oids.
     * @param values the Strings corresponding to the appropriate 
     * variables and types.
     * @return the requestId allotted to this request.
     */
    public int sendSetRequestList(String []values) throws DataException
    {
        userError = "No Error";
        int methodID = this.logID;
        long startTime = 0;
        String logStr = null;
        if ((methodID != 0) && (logFlag)) {                 
            logStr = logString + "sendSetRequestList(String[] ) : ";
            logType = loggerImpl.getLoggingType();
            if (logType == 2) {
                if ((values != null) && (values.length > 0)) {
                    StringBuffer sb = new StringBuffer(values[0]);
                    for (int i=1;i<values.length; i++) {
                        sb.append(" ").append(values[i]);
                    }
                    loggerImpl.out(logStr+"Values : "+sb.toString(), 1);
                }
                else {
                    loggerImpl.out(logStr, 1);
                }
            }
            else if (logType == 3) {
                startTime = System.currentTimeMillis();
            }
        }
        // A null values array records code 33 and throws.
        if(values == null)
        { 
            errorCode = 33;
            error = ErrorMessages.getErrorString(errorCode);
            if ((methodID != 0) && (logFlag)) {
                if (logType == 2) {
                    loggerImpl.out(logStr+"Throwing DataException : Illegal Argument", 1);
                }
                else if (logType == 3) {
                    long endTime = System.currentTimeMillis();
                    long total_time = endTime-startTime;
                    loggerImpl.out(logStr+"Total time taken : "+total_time+" ms ", 1);
                }
            }
            throw new DataException(SnmpUtils.getString("Error : Illegal Argument(s)") );            
        }                 
        MibNode node;
        // This local varList shadows the inherited field; the finished array is handed over
        // through sendSetRequestVariables.
        SnmpVar [] varList = new SnmpVar[values.length];
        for(int i=0;i<values.length;i++)
        {      
            // values[i] pairs with oidList[i], so the list must be at least as long as values;
            // three values need oidList[0] to oidList[2].
            if(oidList == null || oidList[i] == null)
            {
                errorCode = 21; 
                error = ErrorMessages.getErrorString(errorCode);
                if ((methodID != 0) && (logFlag)) {
                    if (logType == 2) {
                        loggerImpl.out(logStr+"Throwing DataException : OID not specified", 1);
                    }
                    else if (logType == 3) {
                        long endTime = System.currentTimeMillis();
                        long total_time = endTime-startTime;
                        loggerImpl.out(logStr+"Total time taken : "+total_time+" ms ", 1);
                    }
                }
                throw new DataException(SnmpUtils.getString("Error : OID not specified.") );
            }
            node = mibOps.getMibNode(oidList[i]);
            
            // Both assignments run, so a missing node leaves errorCode 21 and its string visible
            // to callers rather than 30.
            if (node == null) {
                errorCode = 30;
                error = ErrorMessages.getErrorString(errorCode);
                errorCode = 21;
                error = ErrorMessages.getErrorString(errorCode);
                if ((methodID != 0) && (logFlag)) {
                    if (logType == 2) {
                        loggerImpl.out(logStr+"Throwing DataException : MIB node not available for : "+oidList[i], 1);
                    }
                    else if (logType == 3) {
                        long endTime = System.currentTimeMillis();
                        long total_time = endTime-startTime;
                        loggerImpl.out(logStr+"Total time taken : "+total_time+" ms ", 1);
                    }
                }
                throw new DataException(SnmpUtils.getString("Error : MIB node unavailable for OID.")+oidList[i] );            
            }
            if (node.getSyntax() == null) {
                errorCode = 31;
                error = ErrorMessages.getErrorString(errorCode);
                if ((methodID != 0) && (logFlag)) {
                    if (logType == 2) {
                        loggerImpl.out(logStr+"Throwing DataException : OID is not a leaf node : "+oidList[i], 1);
                    }
                    else if (logType == 3) {
                        long endTime = System.currentTimeMillis();
                        long total_time = endTime-startTime;
                        loggerImpl.out(logStr+"Total time taken : "+total_time+" ms ", 1);
                    }
                }
                throw new DataException(SnmpUtils.getString("Error : OID not a leaf node.")+oidList[i]);            
            }
            try {
                // A parse failure on any value aborts the whole request; nothing is sent for the
                // values already converted.
                varList[i] = node.getSyntax().createVariable(values[i]);    
            }
            catch (SnmpException e) {
                errorCode = 32; 
                error = ErrorMessages.getErrorString(errorCode);
                if ((methodID != 0) && (logFlag)) {
                    if (logType == 2) {
                        loggerImpl.out(logStr+"Throwing DataException : Error creating variable", 1);
                    }
                    else if (logType == 3) {
                        long endTime = System.currentTimeMillis();
                        long total_time = endTime-startTime;
                        loggerImpl.out(logStr+"Total time taken : "+total_time+" ms ", 1);
                    }
                }
                throw new DataException( SnmpUtils.getString("Error : Creating variable.") );            
            }
        }        
        // sendSetRequestVariables stores the converted array in the inherited varList and sends it
        // with the current oidList.
        int retVal = sendSetRequestVariables(varList);
        if ((methodID != 0) && (logFlag)) {
            if (logType == 2) {
                loggerImpl.out(logStr+"Returning requestID : "+retVal, 1);
            }
            else if (logType == 3) {
                long endTime = System.currentTimeMillis();
                long total_time = endTime-startTime;
                loggerImpl.out(logStr+"Total time taken : "+total_time+" ms ", 1);
            }
        }
        return retVal;
    }

    /**
     * Sets the values for the given list of oid names.
     * @param values the Strings corresponding to the appropriate 
     * variables and types.
     * @param oidNames the oidNames whose variableBinding has to be set
     * @return the requestId allotted to this request. 
     */
    public int sendSetRequestList(String []values, String[] oidNames) 
        throws DataException
    {
        userError = "No Error"; 
        int methodID = this.logID;
        long startTime = 0;
        String logStr = null;
        if ((methodID != 0) && (logFlag)) {                 
            logStr = logString + "sendSetRequestList(String[] ) : ";
            logType = loggerImpl.getLoggingType();
            if (logType == 2) {
                if ((values != null) && (values.length > 0)) {
                    StringBuffer sb = new StringBuffer(values[0]);
                    for (int i=1;i<values.length; i++) {
                        sb.append(" ").append(values[i]);
                    }
                    loggerImpl.out(logStr+"Values : "+sb.toString(), 1);
                }
                else {
                    loggerImpl.out(logStr, 1);
                }
            }
            else if (logType == 3) {
                startTime = System.currentTimeMillis();
            }
        }
        if(values == null)
        { 
            errorCode = 33;
            error = ErrorMessages.getErrorString(errorCode);
            if ((methodID != 0) && (logFlag)) {
                if (logType == 2) {
                    loggerImpl.out(logStr+"Throwing DataException : Illegal Argument", 1);
                }
                else if (logType == 3) {
                    long endTime = System.currentTimeMillis();
                    long total_time = endTime-startTime;
                    loggerImpl.out(logStr+"Total time taken : "+total_time+" ms ", 1);
                }
            }
            throw new DataException(SnmpUtils.getString("Error : Illegal Argument(s)") );            
        }          
        MibNode node;
        SnmpVar [] varList = new SnmpVar[values.length];
        for(int i=0;i<values.length;i++)
        {      
            // Each name is resolved through mibOps, and the request is built for these names
            // rather than for the bean's oidList.
            if(oidNames == null || oidNames[i] == null)
            {
                errorCode = 21; 
                error = ErrorMessages.getErrorString(errorCode);
                if ((methodID != 0) && (logFlag)) {
                    if (logType == 2) {
                        loggerImpl.out(logStr+"Throwing DataException : OID not specified", 1);
                    }
                    else if (logType == 3) {
                        long endTime = System.currentTimeMillis();
                        long total_time = endTime-startTime;
                        loggerImpl.out(logStr+"Total time taken : "+total_time+" ms ", 1);
                    }
                }
                throw new DataException(SnmpUtils.getString("Error : OID not specified.") );
            }
            node = mibOps.getMibNode(oidNames[i]);
            
            if (node == null) {
                errorCode = 30;
                error = ErrorMessages.getErrorString(errorCode);
                errorCode = 21;
                error = ErrorMessages.getErrorString(errorCode);
                if ((methodID != 0) && (logFlag)) {
                    if (logType == 2) {
                        loggerImpl.out(logStr+"Throwing DataException : MIB node not available for : "+oidNames[i], 1);
                    }
                    else if (logType == 3) {
                        long endTime = System.currentTimeMillis();
                        long total_time = endTime-startTime;
                        loggerImpl.out(logStr+"Total time taken : "+total_time+" ms ", 1);
                    }
                }
                throw new DataException(SnmpUtils.getString("Error : MIB node unavailable for OID.")+oidNames[i] );            
            }
            if (node.getSyntax() == null) {
                errorCode = 31;
                error = ErrorMessages.getErrorString(errorCode);
                if ((methodID != 0) && (logFlag)) {
                    if (logType == 2) {
                        loggerImpl.out(logStr+"Throwing DataException : OID is not a leaf node : "+oidNames[i], 1);
                    }
                    else if (logType == 3) {
                        long endTime = System.currentTimeMillis();
                        long total_time = endTime-startTime;
                        loggerImpl.out(logStr+"Total time taken : "+total_time+" ms ", 1);
                    }
                }
                throw new DataException(SnmpUtils.getString("Error : OID not a leaf node.")+oidNames[i]);            
            }
            try {
                // Each value is parsed by the syntax of its own named node, so a mix of types can
                // go out in one request.
                varList[i] = node.getSyntax().createVariable(values[i]);    
            }
            catch (SnmpException e) {
                errorCode = 32; 
                error = ErrorMessages.getErrorString(errorCode);
                if ((methodID != 0) && (logFlag)) {
                    if (logType == 2) {
                        loggerImpl.out(logStr+"Throwing DataException : Error creating variable", 1);
                    }
                    else if (logType == 3) {
                        long endTime = System.currentTimeMillis();
                        long total_time = endTime-startTime;
                        loggerImpl.out(logStr+"Total time taken : "+total_time+" ms ", 1);
                    }
                }
                throw new DataException( SnmpUtils.getString("Error : Creating variable.") );            
            }
        }        
        // Passing oidNames on lets sendSetRequestVariables build its own OID array, so the bean's
        // list stays unchanged.
        int requestID = sendSetRequestVariables(varList, oidNames);   
        if ((methodID != 0) && (logFlag)) {
            if (logType == 2) {
                loggerImpl.out(logStr+"Returning requestID : "+requestID, 1);
            }
            else if (logType == 3) {
                long endTime = System.currentTimeMillis();
                long total_time = endTime-startTime;
                loggerImpl.out(logStr+"Total time taken : "+total_time+" ms ", 1);
            }
        }
        return requestID;    
    }

    /**
     * Sets the given list of variables for the OIDs in the list.
     * @param vars the list of variables to be set.
     * @return the request id, or -1 if no OID is set
     */
    public int sendSetRequestVariables(SnmpVar [] vars) throws DataException
    {
        userError = "No Error"; 
        int methodID = this.logID;
        long startTime = 0;
        String logStr = null;
        if ((methodID != 0) && (logFlag)) {                 
            logStr = logString + "sendSetRequestVariables(SnmpVar[] ) : ";
            logType = loggerImpl.getLoggingType();
            if (logType == 2) {
                    StringBuffer sb = new StringBuffer(vars[0].toString());
                    for (int i=1;i<vars.length; i++) {
                        sb.append(" ").append(vars[i].toString());
                    }
                    loggerImpl.out(logStr+"Values : "+sb.toString(), 1);
            }
            else if (logType == 3) {
                startTime = System.currentTimeMillis();
            }
        }
        // varList is assigned before the OID check, so even a call that returns -1 leaves vars as
        // the pending variable list.
        varList=vars;        
        if ((oidList == null) || (oidList.length <= 0)) {
            errorCode = 21;
            error = ErrorMessages.getErrorString(errorCode);
            if ((methodID != 0) && (logFlag)) {
                if (logType == 2) {
                    loggerImpl.out(logStr+"OID not specified : Returning requestID : -1", 1);
                }
                else if (logType == 3) {
                    long endTime = System.currentTimeMillis();
                    long total_time = endTime-startTime;
                    loggerImpl.out(logStr+"Total time taken : "+total_time+" ms ", 1);
                }
            }
            return -1;
        }
        else{           
            // -93, the Set command, sent with the current oidList and the varList just stored.
            int retVal = sendSNMPRequest((byte) -93);
            if ((methodID != 0) && (logFlag)) {
                if (logType == 2) {
                    loggerImpl.out(logStr+"Returning requestID : "+retVal, 1);
                }
                else if (logType == 3) {
                    long endTime = System.currentTimeMillis();
                    long total_time = endTime-startTime;
                    loggerImpl.out(logStr+"Total time taken : "+total_time+" ms ", 1);
                }
            }
            return retVal;
        }
    }

    /**
     * Sets the given variable list for the given oid names.
     * @param vars the list of variables to be set.
     * @param oidNames the list of oidNames whose values have to be set
     * @return the request id, or -1 if no oid name is given
     */
    public int sendSetRequestVariables(SnmpVar [] vars, String [] oidNames) 
        throws DataException
    {
        userError = "No Error";
        int methodID = this.logID;
        long startTime = 0;
        String logStr = null;
        if ((methodID != 0) && (logFlag)) {                 
            logStr = logString + "sendSetRequestVariables(SnmpVar[] ) : ";
            logType = loggerImpl.getLoggingType();
            if (logType == 2) {
                    StringBuffer sb = new StringBuffer(vars[0].toString());
                    for (int i=1;i<vars.length; i++) {
                        sb.append(" ").append(vars[i].toString());
                    }
                loggerImpl.out(logStr+"Values : "+sb.toString(), 1);
            }
            else if (logType == 3) {
                startTime = System.currentTimeMillis();
            }
        }     
        if ((oidNames == null) || (oidNames.length <= 0)) {
            errorCode = 21;
            error = ErrorMessages.getErrorString(errorCode);
            if ((methodID != 0) && (logFlag)) {
                if (logType == 2) {
                    loggerImpl.out(logStr+"OID not specified : Returning requestID : -1", 1);
                }
                else if (logType == 3) {
                    long endTime = System.currentTimeMillis();
                    long total_time = endTime-startTime;
                    loggerImpl.out(logStr+"Total time taken : "+total_time+" ms ", 1);
                }
            }
            return -1;
        }
        else{         
            // A local array shadows oidList, so the OIDs are passed explicitly and the field is
            // not modified.
            SnmpOID [] oidList = new SnmpOID[oidNames.length];
            if(mibOps != null)
            {
                for(int i =0; i<oidNames.length; i++)
                {                    
                    oidList[i] = mibOps.getSnmpOID(oidNames[i]);                
                }
            }
            else
            { 
                // Without MIB operations names cannot be resolved, so this path throws instead of
                // returning -1 and records no error code.
                throw new DataException( SnmpUtils.getString("Error : MIB node unavailable for OID.") );
            }
            // vars travel with the OIDs as arguments rather than through varList, so the inherited
            // varList also stays untouched.
            int retVal = sendSNMPRequest(oidList, vars, (byte) -93);
            if ((methodID != 0) && (logFlag)) {
                if (logType == 2) {
                    loggerImpl.out(logStr+"Returning requestID : "+retVal, 1);
                }
                else if (logType == 3) {
                    long endTime = System.currentTimeMillis();
                    long total_time = endTime-startTime;
                    loggerImpl.out(logStr+"Total time taken : "+total_time+" ms ", 1);
                }
            }
            return retVal;
        }
    }

    /**
     * Sends a Get Bulk request for the OID List. Not available for SNMP v1.
     * @return  requestId
     */
    public int sendGetBulkRequestList()
    {    
    
        userError = "No Error";
        int methodID = this.logID;
        long startTime = 0;
        String logStr = null;
        // taskID is the fixed -1 returned on both refusal paths.
        int taskID = -1;
        if ((methodID != 0) && (logFlag)) {                 
            logStr = logString + "sendGetBulkRequestList() : ";
            logType = loggerImpl.getLoggingType();
            if (logType == 2) {
                if ((oidList != null) && (oidList.length > 0)) {
                    StringBuffer sb = new StringBuffer(oidList[0].toString());
                    for (int i=0;i<oidList.length; i++) {
                        sb.append(" ").append(oidList[i].toString());
                    }
                    loggerImpl.out(logStr+"OIDs : "+sb.toString(), 1);
                }
                else {
                    loggerImpl.out(logStr, 1);
                }
            }
            else if (logType == 3) {
                startTime = System.currentTimeMillis();
            }
        }   
        // GetBulk is refused with code 23 while version is 0 or below; the log text calls this v1.
        if (version<=0) {                       
            errorCode = 23;
            error = ErrorMessages.getErrorString(errorCode);
            if ((methodID != 0) && (logFlag)) {
                if (logType == 2) {
                    loggerImpl.out(logStr+"Invalid request : Version is v1 : Returning requestID : -1", 1);
                }
                else if (logType == 3) {
                    long endTime = System.currentTimeMillis();
                    long total_time = endTime-startTime;
                    loggerImpl.out(logStr+"Total time taken : "+total_time+" ms ", 1);
                }
            }
            return taskID;
        }    
        // An empty list records code 21 and falls through to the final return of -1.
        if ((oidList == null) || (oidList.length <= 0)) {
            errorCode = 21;
            error = ErrorMessages.getErrorString(errorCode);
           if ((methodID != 0) && (logFlag)) {
                if (logType == 2) {
                    loggerImpl.out(logStr+"OID not specified : Returning requestID : "+taskID, 1);
                }
                else if (logType == 3) {
                    long endTime = System.currentTimeMillis();
                    long total_time = endTime-startTime;
                    loggerImpl.out(logStr+"Total time taken : "+total_time+" ms ", 1);
                }
            }
        }
        else{
            // -91, the GetBulk code, sent for the current oidList.
            int retVal = sendSNMPRequest((byte) -91);
            if ((methodID != 0) && (logFlag)) {
                if (logType == 2) {
                    loggerImpl.out(logStr+"Returning requestID : "+retVal, 1);
                }
                else if (logType == 3) {
                    long endTime = System.currentTimeMillis();
                    long total_time = endTime-startTime;
                    loggerImpl.out(logStr+"Total time taken : "+total_time+" ms ", 1);
                }
            }
            return retVal;
        }
        return taskID;
    }

    /**
     * Sends a Trap with timestamp
     */
    public void sendTrap(String enterprise, String agentHost, int genericType, 
                             int specificType, long upTime, String [] values)
        throws DataException
    {
        userError = "No Error";
        int methodID = this.logID;
        long startTime = 0;
        String logStr = null;
        if ((methodID != 0) && (logFlag)) {                 
            logStr = logString + "sendTrap(String, String, int, int, long, String[]) : ";
            logType = loggerImpl.getLoggingType();
            if (logType == 2) {
                if ((values != null) && (values.length > 0)) {
                    StringBuffer sb = new StringBuffer(values[0]);
                    for (int i=0;i<values.length; i++) {
                        sb.append(" ").append(values[i]);
                    }
                    loggerImpl.out(logStr+"Enterprise : "+enterprise+" AgentHost : "+agentHost+" GenericType : "+genericType+" SpecificType : "+specificType+" UpTime : "+upTime+" Values : "+sb.toString(), 1);
                }
                else {
                    loggerImpl.out(logStr, 1);
                }
            }
            else if (logType == 3) {
                startTime = System.currentTimeMillis();
            }
        }   
        // varList stays null when values is null, and the trap is then sent without variable
        // bindings.
        SnmpVar [] varList = null;         
        if(values != null)
        {
            varList = new SnmpVar[values.length];
            for(int i=0; i<values.length; i++)
            {                                
                // values[i] is typed by the MIB syntax of oidList[i], with the same codes 21, 30,
                // 31 and 32 as the set path.
                if(oidList == null || oidList[i] == null)
                {
                    errorCode = 21; 
                    error = ErrorMessages.getErrorString(errorCode);
                    if ((methodID != 0) && (logFlag)) {
                        if (logType == 2) {
                            loggerImpl.out(logStr+"Throwing DataException : OID not specified", 1);
                        }
                        else if (logType == 3) {
                            long endTime = System.currentTimeMillis();
                            long total_time = endTime-startTime;
                            loggerImpl.out(logStr+"Total time taken : "+total_time+" ms ", 1);
                        }
                    }
                    throw new DataException(SnmpUtils.getString("Error : OID not specified.") );
                }
                MibNode node = mibOps.getMibNode(oidList[i]);
                
                if (node == null) {
                    errorCode = 30;
                    error = ErrorMessages.getErrorString(errorCode);
                    if ((methodID != 0) && (logFlag)) {
                        if (logType == 2) {
                            loggerImpl.out(logStr+"Throwing DataException : MIB node not available for : "+oidList[i], 1);
                        }
                        else if (logType == 3) {
                            long endTime = System.currentTimeMillis();
                            long total_time = endTime-startTime;
                            loggerImpl.out(logStr+"Total time taken : "+total_time+" ms ", 1);
                        }
                    }
                    throw new DataException(SnmpUtils.getString("Error : MIB node unavailable for OID.")+oidList[i] );            
                }
                if (node.getSyntax() == null) {
                    errorCode = 31;
                    error = ErrorMessages.getErrorString(errorCode);
                    if ((methodID != 0) && (logFlag)) {
                        if (logType == 2) {
                            loggerImpl.out(logStr+"Throwing DataException : OID is not a leaf node : "+oidList[i], 1);
                        }
                        else if (logType == 3) {
                            long endTime = System.currentTimeMillis();
                            long total_time = endTime-startTime;
                            loggerImpl.out(logStr+"Total time taken : "+total_time+" ms ", 1);
                        }
                    }
                    throw new DataException(SnmpUtils.getString("Error : OID not a leaf node.")+oidList[i]);            
                }
                try {
                    varList[i] = node.getSyntax().createVariable(values[i]);    
                }
                catch (SnmpException e) {
                    errorCode = 32; 
                    error = ErrorMessages.getErrorString(errorCode);
                    if ((methodID != 0) && (logFlag)) {
                        if (logType == 2) {
                            loggerImpl.out(logStr+"Throwing DataException : Error creating variable", 1);
                        }
                        else if (logType == 3) {
                            long endTime = System.currentTimeMillis();
                            long total_time = endTime-startTime;
                            loggerImpl.out(logStr+"Total time taken : "+total_time+" ms ", 1);
                        }
                    }
                    throw new DataException(SnmpUtils.getString("Error : Creating variable.") );            
                }            
            }
        }
        // The enterprise name is resolved through mibOps here, and the SnmpOID form builds and
        // sends the PDU.
        sendTrap(mibOps.getSnmpOID(enterprise), agentHost, genericType, specificType, upTime, varList);
        if ((methodID != 0) && (logFlag)) {
            if (logType == 2) {
                loggerImpl.out(logStr+"Returning", 1);
            }
            else if (logType == 3) {
                long endTime = System.currentTimeMillis();
                long total_time = endTime-startTime;
                loggerImpl.out(logStr+"Total time taken : "+total_time+" ms ", 1);
            }
        }
        return;
    }

    /**
     * Sends a trap with the oid of the trap
     */
    public void sendTrap(SnmpOID enterprise, String agentHost, int genericType, 
                             int specificType, long upTime, SnmpVar[] varList )
        throws DataException
    {
        int methodID = this.logID;
        long startTime = 0;
        String logStr = null;
        if ((methodID != 0) && (logFlag)) {                 
            logStr = logString + "snmpSendTrap(SnmpOID, String, int, int, long, SnmpVar[]) : ";
            logType = loggerImpl.getLoggingType();
            if (logType == 2) {
                StringBuffer sb = new StringBuffer(varList[0].toString());
                for (int i=1;i<varList.length; i++) {
                    sb.append(" ").append(varList[i].toString());
                }
                loggerImpl.out(logStr+"Enterprise : "+enterprise.toString()+" AgentHost : "+agentHost+" GenericType : "+genericType+" SpecificType : "+specificType+" UpTime : "+upTime+" Values : "+sb.toString(), 1);
            }
            else if (logType == 3) {
                startTime = System.currentTimeMillis();
            }
        } 
        // -92 is the v1 Trap code; getPdu supplies the PDU into which the trap fields are written.
        SnmpPDU request = getPdu((byte) -92);        
        request.setEnterprise(enterprise);
        try{
            // A host that does not resolve is logged, and the trap is still sent without the agent
            // address set here.
            request.setAgentAddress(InetAddress.getByName(agentHost));
        }catch(Exception e){ 
            logErrorMessage(SnmpUtils.getString("Cannot set agent address in trap. ") + " " + e);
        }
        request.setTrapType(genericType);
        request.setSpecificType(specificType);
        request.setUpTime(upTime);
        // Bindings are added only when both arrays are non-empty, and the loop stops at the
        // shorter one, so three OIDs and two variables give two bindings.
        if(oidList != null && oidList.length > 0 &&
            varList != null && varList.length > 0)
        {
            for(int i =0; i<oidList.length && varList.length>i; i++)
            {
                // addNull first appends a binding for the OID, giving index i a slot that
                // setVariable then fills with varList[i].
                request.addNull(oidList[i]);
                request.setVariable(i, varList[i]);
            }
        }
        // The trap goes through this class's sendSNMPRequest, so its copy is stored in requests
        // too; the returned id is not used.
        sendSNMPRequest(request);
        if ((methodID != 0) && (logFlag)) {
            if (logType == 2) {
                loggerImpl.out(logStr+"Returning", 1);
            }
            else if (logType == 3) {
                long endTime = System.currentTimeMillis();
                long total_time = endTime-startTime;
                loggerImpl.out(logStr+"Total time taken : "+total_time+" ms ", 1);
            }
        }
    }

    /**
     * Overridden method of superclass. Sends the PDU and keeps a copy of it
     * for the response; generates a timeout event if sending failed.
     */
    int sendSNMPRequest(SnmpPDU request)
    {
        int methodID = this.logID;
        long startTime = 0;
        String logStr = null;
        if ((methodID != 0) && (logFlag)) {                 
            logStr = logString + "sendSNMPRequest(SnmpPDU) : ";
            logType = loggerImpl.getLoggingType();
            if (logType == 2) {
                String requestStr = logStr + "Command : "+request.getCommand()+" Host : "+request.getRemoteHost()+" Port : "+request.getRemotePort()+" Timeout : "+request.getTimeout()+" Retries : "+request.getRetries();
                int varBindSz = request.getVariableBindings().size();
                requestStr = requestStr + " Varbind size : "+varBindSz;

                requestStr = requestStr + " Version : "+request.getVersion();
                loggerImpl.out(requestStr, 2);
            }
            else if (logType == 3){
                startTime = System.currentTimeMillis();
            }
        }
        // The lock on requests is held across both send and store. Hashtable methods lock the same
        // table, so a callback's requests.get for this id waits until the copy is stored instead
        // of missing it.
        synchronized(requests) {

            int reqid = super.sendSNMPRequest(request);

            // The copy is taken after sending, and it is what callback later finds and passes on
            // to the event methods.
            SnmpPDU pduCopy = request.copy();
            if (reqid != -1) {
                requests.put(String.valueOf(reqid), pduCopy);
            }
            else {
                super.genTimeoutEvent(pduCopy);
            }

            if ((methodID != 0) && (logFlag)) {
                if (logType == 2) {
                    loggerImpl.out(logStr+"Returning requestID : "+reqid, 2);
                }
                else if (logType == 3){
                    long endTime = System.currentTimeMillis();
                    long total_time = endTime-startTime;
                    loggerImpl.out(logStr+"Total time taken : "+total_time+" ms ", 2);
                }
            }
            return reqid;
        }      
    }

    /**
     * This informs whether SNMP requests are to be serialized or not.
     */
    public boolean isSerialize() {
        return serialize;
    }
    
    /**
     * This method retrieves the details of the error that may have 
     * occurred and sets the userError string, errorCode and the userErrorCode.
     * @param response the SnmpPDU received
     * @return the error string, or null if there is no error
     */
    public String getErrorResultString(SnmpPDU response) {
        // userError and error are reset on entry, so a response without error returns null and
        // leaves no stale message.
        userError = "No Error";
        int methodID = this.logID;
        long startTime = 0;
        String logStr = null;
        if ((methodID != 0) && (logFlag)) {                 
            logStr = logString+"getErrorResultString(SnmpPDU) : ";
            logType = loggerImpl.getLoggingType();
            if (logType == 2) {
                loggerImpl.out(logStr, 1);
            }
            else if (logType == 3) {
                startTime = System.currentTimeMillis();
            }
        }
        error = null;

        // A null response is treated as a timeout: code 22 with the target host appended to the
        // message.
        if(response==null)
        {
            errorCode = 22;
            error = ErrorMessages.getErrorString(errorCode) + " " + SnmpUtils.getString("to") + " " +  targetHost;            
            if ((methodID != 0) && (logFlag)) {
                if (logType == 2) {
                    loggerImpl.out(logStr+"Returning : "+error, 1);
                }
                else if (logType == 3) {
                    long endTime = System.currentTimeMillis();
                    long total_time = endTime-startTime;
                    loggerImpl.out(logStr+"Total time taken : "+total_time+" ms ", 1);
                }
            }
            return error;
        }
        // Only Get Response (-94) and Report (-88) PDUs are evaluated; any other command gives
        // code 22 with the sender's host.
        if(response.getCommand() != -94 &&
                        response.getCommand() != -88) {
            errorCode = 22;
            error = ErrorMessages.getErrorString(errorCode) + " " + SnmpUtils.getString("to") + " " +  response.getRemoteHost();
            if ((methodID != 0) && (logFlag)) {
                if (logType == 2) {
                    loggerImpl.out(logStr+"Returning : "+error, 1);
                }
                else if (logType == 3) {
                    long endTime = System.currentTimeMillis();
                    long total_time = endTime-startTime;
                    loggerImpl.out(logStr+"Total time taken : "+total_time+" ms ", 1);
                }
            }
            return error;
        }
        // A non-zero error status first builds a prefix naming the PDU command and the sender's
        // address; if a user string is registered for that status, the user error takes over with
        // code -2.
        if(response.getErrstat() != 0) {
            error = getPDUCommand(response.getCommand()) + " "+SnmpUtils.getString("PDU received from ")+" "+response.getAddress().getHostAddress();
            if(ErrorMessages.getUserErrorString(response.getErrstat()) != null){
                userError = ErrorMessages.getUserErrorString(response.getErrstat());
                userErrorCode = response.getErrstat();
                errorCode = -2;
                error = "User defined error occurred";               
            }
        }

        // Version 0 responses report only the PDU-level status: errorCode becomes the status and
        // the message gets the standard text and error index. Status 2 with no user string gives
        // errorCode 2; a registered user string again replaces this with -2.
        if(response.getVersion() == 0) {    
            if(response.getErrstat() != 0) {
                errorCode = response.getErrstat();
                error = error + "\n" + SnmpUtils.getString("Error Indication in response:") + " "+ ErrorMessages.getErrorString(errorCode) + "\n" + SnmpUtils.getString("Errindex:") + " " +response.getErrindex();  
                if(ErrorMessages.getUserErrorString(errorCode) != null){
                    userError = ErrorMessages.getUserErrorString(errorCode);
                    userErrorCode = errorCode;
                    errorCode = -2;
                    error = "User defined error occurred";
                }

                if ((methodID != 0) && (logFlag)) {
                    if (logType == 2) {
                        loggerImpl.out(logStr+"Returning : "+error, 1);
                    }
                    else if (logType == 3) {
                        long endTime = System.currentTimeMillis();
                        long total_time = endTime-startTime;
                        loggerImpl.out(logStr+"Total time taken : "+total_time+" ms ", 1);
                    }
                }
                return error;
            }
        }
        else if(response.getVersion() == 1 
                    || response.getVersion() == 3 ){ 

            // Versions 1 and 3 handle a non-zero status the same way as version 0.
            if(response.getErrstat() != 0) {
                errorCode = response.getErrstat();
                error = error + "\n" + SnmpUtils.getString("Error Indication in response:")+" "+ ErrorMessages.getErrorString(errorCode) + "\n" + SnmpUtils.getString("Errindex:")+" "+ response.getErrindex();                    
                if(ErrorMessages.getUserErrorString(errorCode) != null){
                    userError = ErrorMessages.getUserErrorString(errorCode);
                    userErrorCode = errorCode;
                    errorCode = -2;
                    error = "User defined error occurred";
                }

                if ((methodID != 0) && (logFlag)) {
                    if (logType == 2) {
                        loggerImpl.out(logStr+"Returning : "+error, 1);
                    }
                    else if (logType == 3) {
                        long endTime = System.currentTimeMillis();
                        long total_time = endTime-startTime;
                        loggerImpl.out(logStr+"Total time taken : "+total_time+" ms ", 1);
                    }
                }
                return error;
            } else {

                // With a status of 0, each binding's own error index is checked, and the first
                // non-zero one becomes errorCode while the message ends with that binding's tag
                // string. A clean status whose second binding has index 5 returns errorCode 5.
                Enumeration enumV = response.getVariableBindings().elements();
                while(enumV.hasMoreElements()) 
                {
                    SnmpVarBind vb = (SnmpVarBind)enumV.nextElement();
                    int errorIndex = vb.getErrindex();  
                
                    if(errorIndex != 0){
                        error = getPDUCommand(response.getCommand()) + " "+SnmpUtils.getString("PDU received from ")+" "+response.getAddress().getHostAddress();                                              
                        errorCode = errorIndex;
                        error = error + "\n" + SnmpUtils.getString("Error Indication in response: ")+ " " +ErrorMessages.getErrorString(errorCode)+ "\n" +vb.toTagString();     

                        if ((methodID != 0) && (logFlag)) {
                            if (logType == 2) {
                                loggerImpl.out(logStr+"Returning : "+error, 1);
                            }
                            else if (logType == 3) {
                                long endTime = System.currentTimeMillis();
                                long total_time = endTime-startTime;
                                loggerImpl.out(logStr+"Total time taken : "+total_time+" ms ", 1);
                            }
                        }
                        return error;
                    }
                }
            }     
        }    
        else{  
            // Any other version value gives code 20.
            errorCode = 20;
            error = ErrorMessages.getErrorString(errorCode);
            if ((methodID != 0) && (logFlag)) {
                if (logType == 2) {
                    loggerImpl.out(logStr+"Returning : "+error, 1);
                }
                else if (logType == 3) {
                    long endTime = System.currentTimeMillis();
                    long total_time = endTime-startTime;
                    loggerImpl.out(logStr+"Total time taken : "+total_time+" ms ", 1);
                }
            }
            return error;
        }        
        if ((methodID != 0) && (logFlag)) {
            if (logType == 2) {
                loggerImpl.out(logStr+"Returning null", 1);
            }
            else if (logType == 3) {
                long endTime = System.currentTimeMillis();
                long total_time = endTime-startTime;
                loggerImpl.out(logStr+"Total time taken : "+total_time+" ms ", 1);
            }
        }
        // Null means no error was found; errorCode is not reset on this path, so it keeps whatever
        // value it had before the call.
        return null;
    } 
    /**
     * @return the name of the PDU command
     */
    private String getPDUCommand(byte command) {
        String commandStr ;        
        // Maps the command bytes used throughout this class to the names placed in error messages;
        // bytes not listed give "Unknown".
        switch(command) {
            case -96 : commandStr = "Get Request";
                break;

            case -94 : commandStr = "Get Response";
                break;

            case -93 : commandStr = "Set Request";
                break;

            case -95 : commandStr = "GetNext Request";
                break;

            case -91 : commandStr = "GetBulk Request";
                break;

            case -92 : commandStr = "v1 Trap Request";
                break;

            case -89 : commandStr = "v2 Trap Request";
                break;

            case -88 : commandStr = "Report";
                break;

            case -90 : commandStr = "Inform Request";
                break;

            default : commandStr = "Unknown";
        }
        return commandStr;
    }
    /**
     * Sets values of the given parameters. Null parameters are left unchanged.
     * @param host the host
     * @param port the port
     * @param community the community
     * @param mibFileName the list of mibs
     * @param oid the current oid
     * @return void
     */
    
    public void setParams(String host, String port, String community,
                        String mibFileName, String oid) {

        int methodID = this.logID;
        long startTime = 0;
        String logStr = null;
        if ((methodID != 0) && (logFlag)) {                 
            logStr = logString+"setParams(String, String, String, String, String) : ";
            logType = loggerImpl.getLoggingType();
            if (logType == 2) {
                String paramStr = logStr+"Host : "+host+" Port : "+port+" Community : "+community+" Mib : "+ mibFileName;                
                paramStr = paramStr+"OID : "+oid;
                loggerImpl.out(paramStr, 1);
            }
            else if (logType == 3) {
                startTime = System.currentTimeMillis();
            }
        }
        // Null arguments leave their property unchanged. The MIB modules are loaded before the OID
        // is applied, so a name in oid can resolve against them.
        if(host != null)
            setTargetHost(host);
        if(port != null)
            setTargetPort(Integer.parseInt(port));
        if(community != null)
            setCommunity(community);
        if(mibFileName != null)
            setMibModules(mibFileName);        
        if(oid != null)
            setObjectID(oid);
        if ((methodID != 0) && (logFlag)) {
            if (logType == 2) {
                loggerImpl.out(logStr+"Returning", 1);
            }
            else if (logType == 3) {
                long endTime = System.currentTimeMillis();
                long total_time = endTime-startTime;
                loggerImpl.out(logStr+"Total time taken : "+total_time+" ms ", 1);
            }
        }
    }   

    /**
     * Sets values of the given parameters. Null parameters are left unchanged.
     * @param host the host
     * @param port the port
     * @param community the community
     * @param mibFileName the list of mibs
     * @param oid the current list of oids to be retrieved
     * @return void
     */
    
    public void setParams(String host, String port, String community,
                        String mibFileName, String [] oid) {

        long startTime = 0;
        String logStr = null;
        if ((logID != 0) && (logFlag)) {
            logStr = logString+"setParams(String, String, String, String, String[]) : ";
            logType = loggerImpl.getLoggingType();
            if (logType == 2) {
                String paramStr = logStr+"Host : "+host+" Port : "+port+" Community : "+community+" Mib : "+ mibFileName;
                if ((oid != null) && (oid.length > 0)) {
                    StringBuffer sb = new StringBuffer(oid[0]);
                    for (int i=0;i<oid.length; i++) {
                        sb.append(" ").append(oid[i]);
                    }
                    loggerImpl.out(paramStr+"OIDs : "+sb.toString(), 1);
                }
                else {
                    loggerImpl.out(paramStr, 1);
                }
            }
            else if (logType == 3) {
                startTime = System.currentTimeMillis();
            }
        }
        if(host != null)
            setTargetHost(host);
        if(port != null)
            setTargetPort(Integer.parseInt(port));
        if(community != null)
            setCommunity(community);
        if(mibFileName != null)
            setMibModules(mibFileName);        
        // The array form replaces the whole OID list through setObjectIDList, which fires no
        // property event, unlike the single-OID setObjectID.
        if(oid != null)
            setObjectIDList(oid);        

        if (logID != 0 && logFlag) {
            if (logType == 2) {
                loggerImpl.out(logStr+"Returning", 1);
            }
            else if (logType == 3) {
                long endTime = System.currentTimeMillis();
                long total_time = endTime-startTime;
                loggerImpl.out(logStr+"Total time taken : "+total_time+" ms ", 1);
            }
        }
    }   

   /**
     * This sets the specified log client to the bean.  
     * @param lg specified log client.
     */
    public void addLogClient(LogInterface lg) 
    {   
        // Only logID is set; logString and the logger used by the method-level logging are left as
        // they were.
        logID = LogManager.addLogClient(lg);       
    }

    /**
     * This sets the specified logger properties to the bean.  
     * @param logProps LoggerProperties instance
     */
    public void addLogClient(LoggerProperties logProps) throws LogException{
        // The client is registered first, then assignLogger configures the logger, and only
        // afterwards is logString built from printStr.
        logID = LogManager.addLogClient(logProps);
        assignLogger(logProps);
        logString = printStr+" SnmpRequestServer : ";
    }
      
    /**
     * This removes the current logger.  
     */
    public void removeLogClient() 
    {
        LogManager.removeLogClient(logID);
        // Resetting the handle to 0 turns off every logging block gated on logID.
        logID = 0;
    }

     /**
     * This specifies whether broadcast is enabled   
     * @param b true / false
     */
    public void  setBroadCastEnable(boolean b) {
       // Stores the bean-level flag; callback decides retention from each stored PDU's own
       // isBroadCastEnabled, not from this field directly.
       broadCast =  b;
    }

   /**
     * Returns whether broadcast is enabled
     * @return a boolean value 
     */
    public boolean isBroadCastEnabled() {
        return broadCast;
    }

    /**
     * This releases the resources allocated to this bean  
     */ 
    public void releaseResources()
    {
        // The superclass releases its resources first, and the log client is removed only if one
        // is attached.
        super.releaseResources();
        if(logID != 0)
            removeLogClient();
    }

    public boolean authenticate(SnmpPDU pdu, String inCommunity) {
        // Every PDU is accepted, whatever community it carries.
        return true;
    }
}
