package com.adventnet.snmp.beans;

import com.adventnet.snmp.mibs.MibException;
import com.adventnet.snmp.mibs.MibOperations;
import com.adventnet.snmp.snmp2.ProtocolOptions;
import com.adventnet.snmp.snmp2.Snmp3Message;
import com.adventnet.snmp.snmp2.SnmpAPI;
import com.adventnet.snmp.snmp2.SnmpClient;
import com.adventnet.snmp.snmp2.SnmpEngineEntry;
import com.adventnet.snmp.snmp2.SnmpException;
import com.adventnet.snmp.snmp2.SnmpPDU;
import com.adventnet.snmp.snmp2.SnmpSession;
import com.adventnet.snmp.snmp2.TcpProtocolOptionsImpl;
import com.adventnet.snmp.snmp2.usm.USMUserEntry;
import com.adventnet.snmp.snmp2.usm.USMUserTable;
import com.adventnet.snmp.snmp2.usm.USMUtils;
import com.adventnet.utils.LogInterface;
import com.adventnet.utils.SnmpUtils;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.Serializable;
import java.net.SocketException;
import java.text.SimpleDateFormat;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/**
 * This class is a generic Asynchronous SNMP trap receiver. The working of
 * this class is based on the SnmpClient callback interface. It registers an
 * object of itself to the SnmpSession and receives the SNMP traps on the
 * configured port. On receiving the SNMP trap, it
 * generates a {@link TrapEvent TrapEvent} and calls the
 * receivedTrap(TrapEvent) of all the registered
 * {@link TrapListener TrapListener}.
 * <P>
 * If the system has multiple network interfaces use
 * {@link #setLocalAddresses(String[]) } to set the Ip address to which a
 * trap receiver has to be started.
 * <P>
 * If the users have to use SNMPv3 traps with a custom context,
 * use {@link #setContextName(String contextName)} to set the context name.  
 * Use {@link #setcontextID(byte[] contextID)} to set the context ID value.
 *  
 * @see TrapEvent
 */
public class SnmpTrapReceiver implements SnmpClient,Serializable 
{

    MibOperations  mibOps;

    /**
     * -1 means no size has been requested, so openSession leaves the socket default.
     */
    private int receiveBufferSize = -1;

    // 1 = UDP, 2 = TCP
    int protocol = 1;

    ProtocolOptions options = null;

    LogInterface logClient = null;
    /**
     * String containing the list of mib file(s) to be loaded.
     */
    String mibModules="";
    Vector targets;
    boolean isTrapAuthEnabled = true;
    boolean isV3AuthEnable = true;
    boolean isCommunityAuthEnable = true;
    boolean isv3trapF = false;
    boolean isAutoInformResponseEnabled = true;
    private boolean isResourcesAllocated = false;
    /**
     * True whenever no per-port session reference is held. stop() and releaseResources() use it to
     * avoid releasing the session reference twice.
     */
    private boolean isReceiverStopped = true;

    SnmpAPI api=null;
    SnmpSession session = null;
    SimpleDateFormat sdf = null;
    // list of listeners
    Vector listeners = new Vector();
    String[] localAddresses = null;
    /**
     * 0 means no port is set. UDP cannot open a session on it.
     */
    int port=0;
    String community = "public";
    /**
     * Only 3 has special handling, in openSession, where the user and context names are set.
     */
    int             version  = 0 ;
    boolean isCallbackthreadEnabled = true;

    USMUserTable usmTable = null;
    int                 secModel      = 3;
    String        principal = "";
    String    contextName   = "";
    byte[]   contextID  = new byte[0];
    int                        authProtocol = 20;
    int                    privProtocol = 50 ;
    String        authPassword = "";
    String        privPassword = "";
    String                                                error       = SnmpUtils.getString("No error");

    /**
     * Creates an instance of the TrapReceiver.
     */
    public SnmpTrapReceiver() {
        this.initSnmpStore(this);
    }

    /**
     * Creates an instance of the TrapReceiver and opens its
     * SnmpSession with the given protocol.
     * @param protocol the transport protocol
     * @param options the protocol options
     */
    public SnmpTrapReceiver(int protocol, ProtocolOptions options) {
        this.protocol=protocol;
        this.options=options;
        this.initSnmpStore(this);
        // Here the port is still 0, so for UDP openSession throws unless a session for port 0
        // already exists. For UDP that SnmpException is discarded, and setPort has to follow to
        // start receiving. For TCP the error is logged.
        try{
            initSnmp();
            if(sdf != null) session.setSimpleDateFormat(sdf);
        }catch(SnmpException snme){
            if(this.protocol == 2)
                logErrorMessage(SnmpUtils.getString("Error : ")+" "+snme.getMessage());
        } 
    }

    /**
     * Method to load mibs
     * @param modules List of comma separated mib module names.
     */
    public void loadMibs(String modules)throws MibException,IOException,FileNotFoundException
    {
        // The MibOperations object is shared by all receivers through the store, so the modules
        // loaded here are visible to every instance. mibModules is updated only after loading
        // succeeds.
        mibOps.loadMibModules(modules);
        mibModules = modules;

    }
    public void setMibPath(String path) {
        mibOps.setMibPath(path);
    }

    public String getMibPath() {
        return mibOps.getMibPath();
    }
    
    /**
     * Adds the specified trap listener to receive TrapEvent from the SnmpTrapReceiver.
     * @param l The TrapListener to be added
     */
    public void addTrapListener(TrapListener l) {
        this.listeners.addElement(l);
        // The receiver registers itself as a session client only when the first listener arrives,
        // and skips registration if it is already registered. removeTrapListener deregisters it
        // when the last listener leaves. The same listener can be added twice, and each removal
        // drops only one occurrence.
        if(this.listeners.size()==1 && session!=null) {
            if(session.getSnmpClients() == null || 
               !session.getSnmpClients().contains(this))
            session.addSnmpClient(this);
        }
    }

    /**
     * Removes the specified trap listener so that it no longer receives TrapEvent from this SnmpTrapReceiver.
     * @param l The TrapListener to be removed
     */
    public void removeTrapListener(TrapListener l) {
        this.listeners.removeElement(l);
        if(listeners.size()==0 && session!=null) {
            session.removeSnmpClient(this);
        }
    }

    /**
     * This method is used to get the MibOperations.
     * @return value MibOperations
     */
    public MibOperations getMibOperations() {
        return this.mibOps;
    }

    /**
     * This method is used to set the debug.
     * @param d a boolean
     */
    public void setDebug(boolean d) {
        api.setDebug(d);
    }


    /**
     * This method is used to get the mib modules.
     * @return a String
     */
    public String getMibModules() {
        return this.mibModules;
    }

    /**
     * This method is used to set and load the mib modules.
     * @param mibModules a String
     */
    public void setMibModules(String mibModules) {
        // The name list is stored before loading. If loading fails, the getter still returns the
        // new list.
        this.mibModules=mibModules;
        updateMibs();
    }

    void updateMibs() {
        try{
            this.loadMibs(mibModules);
        }catch (IOException never) {
        }catch (Exception m) {
			logErrorMessage(SnmpUtils.getString("MIB loading failed: ")+" "+ m);
        }
    }

    /**
     * This method is used to check whether this trap received from 
     * allowed sender
     * @param pdu a SnmpPDU
     * @param ip a String
     * @return true/false
     */
    public boolean authenticate(SnmpPDU pdu,String ip) {
        // A null PDU is accepted, and any command other than the three notification types is
        // rejected. For SNMPv1/v2c with community checking on, both strings must be non-null and
        // equal or both null; one null and one set means the PDU is rejected. For SNMPv3, a failed
        // authentication drops the PDU only while trap authentication is enabled.
        if(pdu != null) {
            int command = pdu.getCommand();
            // trap, v2 trap and inform request
            if(command == -92 || command == -90
                    || command == -89) {
                if(pdu.getVersion() == 3) {
                    if(!isTrapAuthEnable()) {
                        return true;
                    }
                }
                if(pdu.getVersion() != 3) {
                    if(isCommunityAuthEnabled()) {
                        if(community != null && pdu.getCommunity() != null) {
                            return community.equals(pdu.getCommunity());
                        }
                        else if(community==null && pdu.getCommunity()==null) {
                            return true;
                        }
                    }
                    else {
                        return true;
                    }
                    return false;
                }
                else {
                    // The cast assumes every version 3 PDU carries an Snmp3Message.
                    Snmp3Message msg = (Snmp3Message)pdu.getMsg();
                    if(msg.isAuthenticationFailed()) {
                            if (api.getDebug())
							logErrorMessage(SnmpUtils.getString("SNMPV3 Authentication failure occurred"));
                        if(isTrapAuthEnable()) {
                            if(api.getDebug()) {
								logErrorMessage(SnmpUtils.getString("Dropping this trap"));
                            }
                            return false;
                        }
                        return true;
                    }else if(pdu.getVersion() == 3){
                        return true;
                    }
                }
            }
            else {
                if(api.getDebug()) {
				logErrorMessage(SnmpUtils.getString("Dropping .... Not a Trap PDU"));
                }
            }
        }
        else {
            return true;
        }
        return false;
    }

    /*
     * This is the call back method used by the Snmp API thread to notify
     * incomming trap packets to the listeners.
     * @param session a SnmpSession
     * @param pdu a SnmpPDU
     * @param socketNum an int
     * @return false
     */
    public boolean  callback(SnmpSession session,
            SnmpPDU pdu,
            int socketNum)
    {
        if((pdu!=null) && (((pdu.getCommand() == -92) || 
            (pdu.getCommand() == -89) || 
            (pdu.getCommand() == -90)))) {
            genEvent(pdu);
        }
        // Returns false for every PDU, whether or not it was dispatched.
        return false;
    }

    /**
     * This method is used to set the SimpleDateFormat object that will be
     * used by all APIs of this class to format or parse date
     * @param sdf a SimpleDateFormat
     */
    public void setSimpleDateFormat(SimpleDateFormat sdf) {
        // With no session yet, the format is kept and applied when a session is opened. Once a
        // session exists, it goes straight to the session and the stored field is left unchanged.
        if(session == null)
        this.sdf = sdf;
        else 
            session.setSimpleDateFormat(sdf);
    }

    /**
     * This method is used to get the SimpleDateFormat object
     * @return SimpleDateFormat
     */
    public SimpleDateFormat getSimpleDateFormat() {
        if(session == null && sdf == null)
        return null;
        
        if(sdf != null && session == null)
            return sdf;
        
        // The session's format takes precedence over the stored one whenever a session exists.
        return session.getSimpleDateFormat();
    }

    /**
     * This method implements the SnmpClient interface The SnmpAPI
     * calls this method if logging is enabled for displaying debug messages
     * @param message a String
     */
    public void debugPrint(String message)
    {
	// Without a LogInterface, debug output goes through the error log path.
	if (logClient != null)
            logClient.dbg(message);
	else
            logErrorMessage(message);
    }

    /**
     * Sets the logger instance
     * @param client The instance of LogInterface class
     * @see LogInterface
     */
    public void addLogClient(LogInterface client)
    {
        this.logClient = client;
    }

    void openSession() throws SnmpException {
        session = new SnmpSession(api);
        if(version == 3) {
            if(principal.length() > 0)
                session.setUserName(principal.getBytes());
            if(contextName.length() > 0)
                session.setContextName(contextName.getBytes());
        }

        if(community != null)
        session.setCommunity(community);
        if(localAddresses != null) 
            session.setLocalAddresses(localAddresses);

        // Port 0 is refused only for non-TCP transports. For TCP (2), the local port comes from
        // the options and is copied into TcpProtocolOptionsImpl only when a nonzero port is set.
        if (port == 0 && this.protocol != 2)
        {
        	throw new SnmpException(SnmpUtils.getString("Port 0 cannot be used for receiving traps."));
        }
        if(this.protocol == 1)
        {
        	session.setLocalPort(port);
        }
        else if(this.protocol == 2)
        {
        	if(this.options != null && this.options instanceof TcpProtocolOptionsImpl && port != 0)
        	{
        		((TcpProtocolOptionsImpl)this.options).setLocalPort(port);
        	}
        	session.setProtocol(2);
    		session.setProtocolOptions(this.options);
        		
        }
        session.open();
        // A buffer size recorded earlier (-1 means none) is applied only after open. A
        // SocketException is rethrown as SnmpException, so the session stays open but initSnmp
        // fails.
        if(this.receiveBufferSize != -1){
            try{
                session.setReceiveBufferSize(this.receiveBufferSize);
            }catch(SocketException ex){
                throw new SnmpException(SnmpUtils.getString(ex.getMessage()));
            }
        }
    }

    /**
     * Sets up state shared by every receiver in the process: one MibOperations under "MIBS", one
     * SnmpAPI thread under "API", and a "TARGETS" vector that gets one "" per instance as a
     * reference count. A dead API thread is replaced rather than reused.
     */
    synchronized void initSnmpStore(SnmpTrapReceiver instance) {

        
        if(SnmpServer.snmpStore == null) {
            SnmpServer.snmpStore = new Hashtable();
        }

        synchronized(SnmpServer.snmpStore) {
            mibOps = (MibOperations)SnmpServer.snmpStore.get("MIBS");
            if(mibOps == null) {
                 mibOps = new MibOperations();
                SnmpServer.snmpStore.put("MIBS",mibOps);
            }
            targets = (Vector)SnmpServer.snmpStore.get("TARGETS");
            if(targets == null) {
                targets  = new Vector();
                SnmpServer.snmpStore.put("TARGETS",targets);
            }
            targets.addElement("");
            api = (SnmpAPI)SnmpServer.snmpStore.get("API");
            if(api == null || !api.isAlive()) {
                api = new SnmpAPI();
                api.start();
                SnmpServer.snmpStore.put("API",api);
            }
            isResourcesAllocated = true;
        }
    }

    private void initSnmp() throws SnmpException {
        synchronized(SnmpServer.snmpStore) {

            if(api == null || !api.isAlive()) {
                api=(SnmpAPI)SnmpServer.snmpStore.get("API");
                if(api == null || !api.isAlive()) {
                    api = new SnmpAPI();
                    api.start();
                    SnmpServer.snmpStore.put("API",api);
                }
            }
            // Sessions are shared per port through the static store: the key "SESSION"+port holds
            // the session and "SESSION"+port+"_TARGETS" holds one "" entry per receiver using it,
            // so the size of that vector is the reference count that stop() and releaseResources()
            // use to decide when to close.
            session = (SnmpSession)SnmpServer.snmpStore.get("SESSION"+port);
            Vector targets = (Vector)SnmpServer.snmpStore.get("SESSION"+port+"_TARGETS");
            if(targets==null){
                targets  = new Vector();
                SnmpServer.snmpStore.put("SESSION"+port+"_TARGETS",targets);
            }

            if(session != null) {
                SnmpServer.snmpStore.put("SESSION"+port,session);
                targets.addElement("");
            } else {
                openSession();
                SnmpServer.snmpStore.put("SESSION"+port,session);
                targets.addElement("");
            }
            // An existing session is reused as is, so this receiver's callback-thread,
            // inform-response and trap-auth settings overwrite whatever an earlier user of the
            // same port set.
            updateParams(session);
            this.isResourcesAllocated = true;
            this.isReceiverStopped = false;
        }
    }

    /*
     * This method is to close the session
     */
    protected void finalize() throws Throwable {
        releaseResources();
    }

    /**
     * This method is be called before disposing this object. This will free 
     * the resources allocated during initialization. The session represented
     * by this class will be invalid once released.
     */
    public void releaseResources(){
        // Undoes initSnmpStore and, if the receiver is still running, initSnmp. The early return
        // makes repeated calls, including the one from finalize, do nothing after the first. The
        // shared MIBs and the API thread are dropped only when the last receiver releases.
        synchronized(SnmpServer.snmpStore) {
            if(!isResourcesAllocated) return ;
            if(targets != null) {
                targets.removeElement("");
                if(targets.size() == 0) {
                    SnmpServer.snmpStore.remove("MIBS");
                    mibOps = null;
                }
            }
            Vector targets = (Vector)SnmpServer.snmpStore.get("SESSION"+port+"_TARGETS");
            if(!isReceiverStopped) {
                if(targets.size() == 1) {
                    this.session = (SnmpSession)SnmpServer.snmpStore.remove("SESSION"+port);
                    if(session != null) {
                        session.close();
                        this.session = null;
                    }
                }
                targets.removeElement("");
            }
            if(this.targets.size() == 0) {
                this.api = (SnmpAPI)SnmpServer.snmpStore.remove("API");
	        api.close();
                api = null;
            }
            isResourcesAllocated = false;
            isReceiverStopped = true;
        }
    }

    /**
     * Called before removing this object. Stops receiving the traps.
     * @see #stop
     */
    public void cleanup() {
       stop();
    }

    /**
     * Stops receiving the SNMP traps. It removes this TrapReceiver from the
     * SnmpSession. If there are no more objects of TrapReceiver running, then
     * the session will be closed. If the application is using the same port
     * for TrapReceiver and SnmpTarget or SnmpServer, then the session object
     * will not be closed.
     * 
     */
    public void stop()
    {
        if(this.isReceiverStopped) return ;

        synchronized(SnmpServer.snmpStore) {
            // The per-port count vector is taken out of the store first. When this is the last
            // user (count 1), the session is removed and closed and the vector is not put back.
            // Otherwise one entry is dropped and the vector is stored again, leaving the session
            // open for the other users.
            Vector targetList = (Vector)SnmpServer.snmpStore.remove("SESSION"+port+"_TARGETS");
            if(targetList==null) return ;

            if(this.session != null) this.session.removeSnmpClient(this);
            int count = targetList.size();
            if(count==1) {

                this.session = (SnmpSession)SnmpServer.snmpStore.remove("SESSION"+port);

            }else{
                targetList.removeElementAt(0);
                SnmpServer.snmpStore.put("SESSION"+port+"_TARGETS",targetList);
            }

            // Port 0 marks the receiver as having no port. setPort relies on stop() reading the
            // old port before it assigns the new one.
            port=0;
            if(count == 1) {
                if(this.session != null) {
                    session.close();
		    this.session = null;
                }
            }


            this.isReceiverStopped = true;
            this.receiveBufferSize = -1;
        }
    }

    /*
     * Generates a trap notification event and invokes
     * receivedTrap() methods of all the TrapListeners attached
     * to receive the traps.
     * @param pdu a SnmpPDU
     */
    void genEvent(SnmpPDU pdu) {

        if(listeners.size()==0) return;
    
        // All listeners receive the same TrapEvent instance, in the order they were added. An
        // exception thrown by one listener propagates and the remaining listeners are not called.
        TrapEvent event = new TrapEvent(this,pdu);
        for(Enumeration e=listeners.elements();e.hasMoreElements();){
            TrapListener listener=(TrapListener)e.nextElement();
            listener.receivedTrap(event);
        }
    }
    
    /**
     * Gets the local addresses to which the session has to be opened.
     * @return String array of IP addresses
     */
    public String[] getLocalAddresses() {
        return localAddresses;
    }

    /**
     * Sets the local addresses to which the session has to be opened. Set 
     * this variable to null for assigning random address.
     * @param addresses String array of IP addresses.
     */
    public void setLocalAddresses(String[] addresses) {
        this.localAddresses = addresses;
    }

    /**
     * This method is used to get the port on which traps are received
     * @return an int
     */
    public int getPort() {
        return port;
    }

    /**
     * This method is used to set the port on which traps are received.
     * Errors are logged.
     * @param port an int
     */
    public void setPort(int port) {
        if(this.port != port) {
            // The order matters: stop() releases the session under the old port key, then the new
            // port is assigned, then initSnmp opens or joins the session under the new key. Any
            // failure, including an out-of-range value, leaves the receiver stopped with port 0
            // and only logs the error.
            stop();
            this.port = port;
            try {
                if(port<0 || port>65535) throw new Exception("Port out of range:"+this.port);
                initSnmp();
                if(sdf != null) session.setSimpleDateFormat(sdf);
            } catch(Exception e) {
                this.port = 0;
                logErrorMessage(SnmpUtils.getString("Error : ")+" "+e.getMessage());
            }
        }
    }

    /**
     * This method is used to get the port on which traps are received
     * @return an int
     */
    public int getPortWithExceptionMsg() {
        return port;
    }

    /**
     * This method is used to set the port on which traps are received
     * @param port an int
     * @throws SnmpException if any error occurs
     */
    public void setPortWithExceptionMsg(int port) throws SnmpException 
    {
        if(this.port != port) {
            stop();
            this.port = port;
            try {
                // The range check accepts 0, but for UDP openSession then rejects it unless a
                // session for port 0 is already in the store. Only SnmpException resets the port
                // to 0 before being rethrown.
                if(port<0 || port>65535) throw new SnmpException("Port out of range: "+this.port);
                initSnmp();
                if(sdf != null) session.setSimpleDateFormat(sdf);
            } catch(SnmpException e) {
                this.port = 0;
                throw e;
            }
        }
    }

    /**
     * This method is used to get the community string
     * @return a String
     */
    public String getCommunity()  {
        return this.community;
    }

    /**
     * This method is used to set the community string
     * @param community a String : 
     */ 
    public void setCommunity(String community)  {
        this.community = community;
    }

    /**
     * This method is used to set the SnmpSession's 
     * isCallbackthreadEnabled variable
     * @param val a boolean : 
     */ 
    public void setCallbackthread(boolean val)  {
        this.isCallbackthreadEnabled = val;
    }

    /**
     * This method is used to get the SNMP version
     * @return an int
     */ 
    public int getSnmpVersion()  {
        return version;
    }

    /**
     * This method is used to set the SNMP version
     * @param val an int
     */ 
    public void setSnmpVersion(int val)  {
        this.version = val;
    }

    /**
     * This method is used to find whether trap authentication is 
     * enabled, this is valid for this class only if setV3AuthEnable
     * or setCommunityAuthEnable, or setTrapAuthEnable is set.
     * The default value is true for corresponding SNMPv3/SNMPv1/SNMPv2C
     * @return a boolean
     */ 
    public boolean isTrapAuthEnable()  {
        // Once a session exists, its flag takes precedence over the local ones. Without a session,
        // both the community and v3 flags must be on for this to return true.
        if(session != null) return session.isTrapAuthEnable();
        else
            return (isCommunityAuthEnabled() && isV3AuthEnabled());
    }

    /**
     * This method is used to set SNMPv3 trap authentication enable or not
     * disabling this will cause to receive SNMPv3 traps even if the AuthPasswords
     * are not matching. For SNMPv1 or SNMPv2C traps, this will be ignored.
     * For receiving those traps, setCommunityAuthEnable() has to be set
     * @param val a boolean : if true v3 traps will be authenticated, do not
     * receive v3 traps if failed the authentication
     */ 
    public void setV3AuthEnable(boolean val)  {
        this.isV3AuthEnable = val;
        if(session != null) session.setTrapAuthEnable(val);
    }

    /**
     * This method is used to set SNMPv1 or SNMPv2C trap authentication 
     * enable or not
     * disabling this will cause to receive SNMPv1 or v2C traps even if the 
     * Community string is not matching (if set).
     * For receiving those traps, setV3AuthEnable() has to be set
     * @param val a boolean : if true v1 traps will be authenticated, do not
     * receive v1 or v2C traps if failed the authentication
     */ 
    public void setCommunityAuthEnable(boolean val)  {
        // Only the local flag changes. authenticate reads it directly, and it is not pushed to the
        // session.
        this.isCommunityAuthEnable = val;
    }

    /**
     * Returns the value of V3Auth is enable or not
     * @return a boolean
     */
    public boolean isV3AuthEnabled() {
        return this.isV3AuthEnable;
    }

    /**
     * Returns the value of V1/V2C Auth is enable or not
     * @return a boolean
     */
    public boolean isCommunityAuthEnabled() {
        return this.isCommunityAuthEnable;
    }

    /**
     * This method is used to set SNMPv1, v2c and v3 trap authentication enable or
     * not. The default value is true
     * @param val a boolean : 
     */ 
    public void setTrapAuthEnable(boolean val)  {
        // Sets all three flags together, and the session flag too if a session is open.
        this.isTrapAuthEnabled = val;
        this.isV3AuthEnable = val;
        this.isCommunityAuthEnable = val;
        if(session != null) session.setTrapAuthEnable(val);
    }

    /**
     * This method is used to get the contextName for snmpv3 target
     * @return contextName a context name
     */ 
    public String getContextName(){
        return this.contextName;
    }

    /**
     * This method is used to set the contextName for snmpv3 target
     * @param contextName a context name
     */ 
    public void setContextName(String contextName){
        this.contextName = contextName;
    }

    /**
     * This method is used to get the contextID for snmpv3 target
     * @return contextID a context id
     */ 
    public String getcontextID(){
        // Converts the bytes with the platform default charset.
        return new String(this.contextID) ;
    }

    /**
     * This method is used to set the contextID for snmpv3 target
	 * @param contextID a byte[]
     */ 
    public void setcontextID(byte[] contextID){
        this.contextID = contextID;
    }

    /**
     * This method is used to get the contextID
     * @return a String 
     */ 
    public String getContextID(){
        return new String(this.contextID);
    }

    /**
     * This method is used to set the contextID
     * @param contextID a byte[] 
     */ 
    public void setContextID(byte[] contextID){
        this.contextID = contextID;
    }

    public int getSecurityModel() {
        return this.secModel;
    }

    public void setSecurityModel(int secModel) {
        this.secModel = secModel;
    }

    public String getPrincipal() {
        return this.principal;
    }

    public void setPrincipal(String principal) {
        this.principal = principal;
    }

    public int getAuthProtocol() {
        return this.authProtocol;
    }

    /**
     * This method is used to set the authentication protocol.
     * @param authProtocol a int
     */ 
    public void setAuthProtocol(int authProtocol) {
        this.authProtocol = authProtocol;
    }

    /**
     * This method is used to get the auth password.
     * @return a String
     */ 
    public String getAuthPassword() {
        return this.authPassword;
    }

    /**
     * This method is used to set the auth password
     * @param authPassword a String  
     */ 
    public void setAuthPassword(String authPassword) {
        this.authPassword = authPassword;
    }

    /**
     * This method is used to get the priv password
     * @return a String 
     */ 
    public String getPrivPassword() {
        return this.privPassword;
    }

    /**
     * This method is used to set the priv password
     * @param privPassword a String
     */ 
    public void setPrivPassword(String privPassword) {
        this.privPassword = privPassword;
    }

    /**
     * This method is used to set the priv protocol. Unknown values fall
     * back to the default protocol (50).
     * @param protocol a int
     */ 
    public void setPrivProtocol(int protocol) {
        // Only 46 to 50 are kept; any other value is stored as 50.
        if(protocol == 49) this.privProtocol = 49;
        else if(protocol == 50) this.privProtocol = 50;
        else if (protocol == 48) this.privProtocol = 48;
        else if (protocol == 47) this.privProtocol = 47;
        else if (protocol == 46) this.privProtocol = 46;
        else this.privProtocol = 50;
    }

    /**
     * This method is used to get the priv protocol.
     * @return a int
     */ 
    public int getPrivProtocol() {
        return this.privProtocol;
    }

    /**
     * This method is used to initialize the security provider for snmpv3
     * @throws SnmpException , this is the exception to register the security
     * provider.
     */
    public void initSecurityProvider() throws SnmpException {
        try{
            api.initSecurityProvider();
        }catch(SnmpException sx) {
            if (api.getDebug()) logErrorMessage(SnmpUtils.getString("Error while registering securityProvider ")+" "+sx.getMessage());
            throw new SnmpException(SnmpUtils.getString("Error while registering securityProvider ")+" "+sx.getMessage());
        }
    }

    /**
     * This method is used to get the security table of the security provider
     * @param securityModel a int 
     * @return a Object 
     */
    public Object getSecurityTable(int securityModel) {
        return  api.getSecurityProvider().getTable(securityModel);
    }

    /**
     * This method is used  to check the given security model is supported or not.
     * @param securityModel an int 
     * @return a boolean 
     */
    public boolean isSupportedSecurityModel(int securityModel) {
        return api.getSecurityProvider().isSupportedSecurityModel(securityModel);
    }

    /**
     * This method is used to get USM table from the security provider
     * @return a USMUserTable 
     */
    public USMUserTable getUSMTable() {
        return (USMUserTable)api.getSecurityProvider().getTable(3);
    }

    /**
     * This method is used to create the user entry for the snmpv3 pdu
     * @param engineId a byte[] 
     * @param securityLevel a byte 
     */
    public void createUserEntry(byte[] engineId, byte securityLevel) {
         // A null engine ID falls back to the local engine's ID. A blank principal adds no entry.
         // Bit 1 of the security level turns on authentication, and level 3 also adds privacy. The
         // privacy key is derived with the auth protocol as well as the priv protocol.
         if(engineId == null)
	    engineId = api.getSnmpEngineID();
         usmTable = (USMUserTable)api.getSecurityProvider().getTable(3);
         if(principal.trim().length() > 0) {
            USMUserEntry userEntry = new USMUserEntry(principal.getBytes(),engineId);
             // auth bit set: configure authentication, level 3 also adds privacy
             if((securityLevel & 1) == 1) {
                userEntry.setAuthProtocol(authProtocol);
                userEntry.setAuthPassword(authPassword.getBytes());
                userEntry.setAuthKey(USMUtils.password_to_key(authProtocol, authPassword.getBytes(),authPassword.getBytes().length, engineId));
                if(securityLevel == 3){
                    userEntry.setPrivProtocol(privProtocol);
                    userEntry.setPrivPassword(privPassword.getBytes());
                    userEntry.setPrivKey(USMUtils.password_to_key(authProtocol,privPassword .getBytes(),privPassword .getBytes().length, engineId,privProtocol));
                }
            }
            userEntry.setSecurityLevel(securityLevel);
            usmTable.addEntry(userEntry);
			// The engine entry records "localhost" and the current port, so a port change after
			// this call is not reflected.
			SnmpEngineEntry entry =new SnmpEngineEntry("localhost",port);
			entry.setEngineID(engineId);
			userEntry.setEngineEntry(entry);
        }
    }

    /**
     * This method is used to check automatic informResponse is enable or not
     * @return a boolean 
     * @see #setAutoInformResponse
     */
    public boolean isSetAutoInformResponse()  {
        return this.isAutoInformResponseEnabled;
    }

    /**
     * This method is used to set trap received then automatically we send
     * response PDU to sender. Default value is true.
     * @param val a boolean 
     */
    public void setAutoInformResponse(boolean val)  {
        this.isAutoInformResponseEnabled = val;
        if(session != null) session.setAutoInformResponse(val);
    }

    public void setCharacterEncoding(String encoding){
        api.setCharacterEncoding(encoding);
    }

    public String getCharacterEncoding(){
        return api.getCharacterEncoding();
    }

    /**
     * This method is used to apply this receiver's settings to the session
     */
    private void updateParams(SnmpSession session) {

        
        if(listeners.size()>0) {
            if(session.getSnmpClients() == null || 
               !session.getSnmpClients().contains(this))
                session.addSnmpClient(this);
        }
        session.setCallbackthread(isCallbackthreadEnabled);
        session.setAutoInformResponse(isAutoInformResponseEnabled);
        session.setTrapAuthEnable(isV3AuthEnable);
    }

    /**
     * Falls back to standard output when LogManager has no registered clients.
     */
    void logErrorMessage(String message){
        if (com.adventnet.utils.LogManager.getLogClients() != null){
            com.adventnet.utils.LogManager.logErrorMessage(message);
        }
        else{
            System.out.println(message);
        }
    }

    void logInfoMessage(String message){
        if (com.adventnet.utils.LogManager.getLogClients() != null){
            com.adventnet.utils.LogManager.logInfoMessage(message);
        }
        else{
            System.out.println(message);
        }
    }

    /**
     * Takes effect only while a session exists. Without one, the value is neither applied nor
     * remembered. It is recorded only when the socket accepts it, and stop() resets it to -1.
     */
    public void setReceiveBufferSize(int val){
        if(this.session != null){
            try{
                this.session.setReceiveBufferSize(val);
                this.receiveBufferSize = val;
            }catch(SocketException ex){
                logErrorMessage("Problem while setting receive buffer size : "+ex.getMessage());
            }
        }
    }
    
    public int getReceiveBufferSize(){
        return this.receiveBufferSize;
    }
}
