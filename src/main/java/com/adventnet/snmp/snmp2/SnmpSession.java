package com.adventnet.snmp.snmp2;

import com.adventnet.utils.LogManager;
import com.adventnet.utils.SnmpUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Serializable;
import java.net.InetAddress;
import java.net.SocketException;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.NoSuchElementException;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * SnmpSession is a logical communication channel for exchange of messages between
 * an SNMP Agent and an SNMP manager. This class provides methods for
 * sending requests and notifications and runs a receiver thread which hands the decoded
 * SnmpPDUs to the registered <code>SnmpClient</code>s or keeps them for synchronous callers.
 * <p>
 * The following is a sample snmpsession code fragment
 * <br>
 * <li>SnmpSession snmpSession = new SnmpSession(api);</li>
 * <li>snmpSession.setPeername("agent-host.example");</li>
 * <li>snmpSession.setCommunity("private");</li>
 * <li>snmpSession.open();</li>
 * <b> Example of Synchronous request send</b>
 * <li>SnmpVar var1=snmpSession.get("sysDescr.0");
 * <li>SnmpVar var2=snmpSession.getnext("sysName.0");
 * <li>System.out.println(".System Description......:"+var1.toString());
 * <li>System.out.println(".System Name.............:"+var2.toString());
 * </ul>
 * Following are some of the common set/get methods provided by <code>SnmpSession</code>
 *      public int getReceiveBufferSize()
 *      public void setReceiveBufferSize(int receiveBufferSize)
 *      public String getCommunity()
 *      public void setCommunity(String community)
 *      public int getRetries()
 *      public void setRetries(int retries)
 *      public int getTimeout()
 *      public void setTimeout(int timeout)
 *      public byte[] getUserName()
 *      public void setUserName(byte [] userName)
 *      public boolean isTrapAuthEnable()
 *      public void setTrapAuthEnable(boolean authenticateTraps)
 *      public int getPacketBufferSize()
 *      public void setPacketBufferSize(int packetBufferSize)
 *      public String getPeername()
 *      public void setPeername(String peerName)
 *      public int getRemotePort()
 *      public void setRemotePort(int remotePort)
 *      public boolean getReport()
 *      public String[] getLocalAddresses()
 *      public void setLocalAddresses(String [] localAddresses)
 *      public int getLocalPort()
 *      public void setLocalPort(int localPort)
 *      public int getSnmpClientsSize() //number of snmpclients listening for callback
 *      public void addSnmpClient(SnmpClient client)
 *      public void removeSnmpClient(SnmpClient client)
 *      public void removeAllSnmpClients()
 *      public void setTransportProvider (String providerClassName)
 */
public class SnmpSession extends Thread implements Serializable {
    /**
     * Constructs a <code>SnmpSession</code>.
     * <br>Sets remote_port to the SNMP port of the API.
     * <br>Creates an ExponentialTimeoutPolicy and assigns a new Vector and Hashtable of less size to clients and
     * snmpclients.
     * @param apiObj the reference to the <code>SnmpAPI</code>
     */
    public SnmpSession (SnmpAPI apiObj) {
        API = apiObj;
        remote_port = API.SNMP_PORT;
        timeoutPolicy = new ExponentialTimeoutPolicy();
        // Clients added with addSnmpClient live in this Vector; those added with an id live in the
        // Hashtable. Delivery treats the two sets separately.
        clients    = new Vector(1);
        snmpClients = new Hashtable(1);

        if( SnmpAPI.DEBUG ){
            SnmpAPI.logMessage("\n"+SnmpProperties.getProductName());
        }
    }

    /**
     * Enables/disables broadcasting capability of SnmpSession.<b>
     * If the flag is set to <code>true</code>, broadcast feature is enabled.
     * If set to <code>false</code>, broadcast feature is not enabled. By default,
     * this feature is enabled. If SnmpSession broadcast is disabled, then none of the PDUs which are
     * sent on this session can be broadcast irrespective of their broadcast value.
     * If session level broadcast is enabled, then the broadcast value set in individual
     * PDU is used. Broadcast is never used for SNMPv3 messages.
     * </b>
     * @param broadCastFeatureEnable  true to enable broadcast feature,
     *                                false to disable broadcast feature. Default is true.
     */
    public void setBroadcastFeatureEnable(boolean broadCastFeatureEnable) {
        this.broadCastFeatureEnable = broadCastFeatureEnable;
    }

    /**
     * Enables/disables sending of authenticationFailure traps.
     * @param disableAuthTrap  true to disable authentication failure traps,
     *                        false to enable them. Default value is false.
     */
    public void setDisableAuthTraps(boolean disableAuthTrap){
        this.disableAuthTrap = disableAuthTrap;
    }
    /**
     * Checks to see if the broadcast feature is enabled for this <code>SnmpSession</code>.
     * @see  #setBroadcastFeatureEnable(boolean broadCastFeatureEnable)
     * @return boolean  true if this <code>SnmpSession</code> is allowed to use broadcast feature.
     *                  Default is <code>true</code>.
     */
    public boolean isBroadcastFeatureEnable() {
        return broadCastFeatureEnable;
    }

    /**
     * Without a format set by the caller, a default format is created on first use and kept.
     */
    private String getDate() {
        if (dateFormat == null) {
            dateFormat = new SimpleDateFormat ("EEE MMM dd HH:mm:ss:SSS z yyyy");
        }
        return dateFormat.format(new Date());
    }
    /**
     * Sets the SimpleDateFormat for Snmp Session.
     * @param simpleDateFormat       SimpleDateFormat
     */
    public void setSimpleDateFormat(SimpleDateFormat simpleDateFormat){
        dateFormat = simpleDateFormat;
        // A packet sender that already exists gets the same format; one created later receives it
        // at construction.
        if(packetSender != null){
            packetSender.setSimpleDateFormat(dateFormat);
        }
    }

    /**
     * Returns the simpleDateFormat used by SnmpSession.
     * @return                            SimpleDateformat
     */
    public SimpleDateFormat getSimpleDateFormat(){
        return dateFormat;
    }

    /**
     * Get the Snmp Version Number of this session.
     *<br> 0 -SNMPv1
     *<br> 1 -SNMPv2
     *<br> 3 -SNMPv3
     * @return int the version number of SNMP protocol. Default = v1.
     */
    public int getVersion(){
        return( version );
    }

    /**
     * Sets the value of the Snmp version Number for this session.
     * @param version_num the version number of SNMP protocol.
     * <br> 0 -SNMPv1
     * <br> 1 -SNMPv2
     * <br> 3 -SNMPv3
     * Default = v1 (0). If not set to any of the above values,
     * the version remains unchanged.
     */
    public void setVersion(int version_num) {
        // Any other value, including 2, is ignored.
        if( version_num == 0 || version_num ==1 || version_num == 3 ){
            version = version_num;
        }
    }

    /**
     * Sets whether a PDU that fails community authentication is sent back.
     * If set to <code>true</code> (the default), such PDUs are not sent back.
     * @param disableEcho    for disabling echo of requests back.
     */
    public void disableReqEcho(boolean disableEcho) {
        this.disableEcho = disableEcho;
    }

    /**
     * Returns the receive buffer size of this <code>SnmpSession</code>.
     * @return the buffer value used by UDP socket
     * @exception SocketException if an I/O error occurs while retrieving receive buffer
     * size
     */
    public int getReceiveBufferSize() throws SocketException {
	return socketReceiveBufferSize;
    }

    /**
     * Sets UDP Socket's  SO_RCVBUF option to the given value for this <code>SnmpSession</code>.
     * SO_RCVBUF is used by UDP Sockets to set maximum number of bytes
     * the socket can put in receive queue.
     * <b>NOTE: This is not applicable for TCP Transport and has no effect before the session is opened.</b>
     * @param receiveBufferSize
     * @exception IllegalArgumentException if the transport rejects the specified buffer size
     * @exception SocketException if the socket option cannot be set
     */
    public void setReceiveBufferSize(int receiveBufferSize)
				    throws IllegalArgumentException, SocketException
    {
        // Takes effect only on an open UDP session. Otherwise the value is neither applied nor
        // stored.
        if(transportProvider != null){
            if(transportProvider instanceof UDPTransportImpl){
                ((UDPTransportImpl)transportProvider).setReceiveBufferSize(receiveBufferSize);
                socketReceiveBufferSize = receiveBufferSize;
            }
        }
    }

    public void setCallbackthread(boolean toggle) {
        CALLBACK_THREAD = toggle;
    }


//----------------------------------------------------------------------------------------------------------------------
// There are methods defined below which can be useful to the user if he chooses to go for default settings for
// subsequent pdu.send() calls.
//----------------------------------------------------------------------------------------------------------------------
    /**
     * Retrieves Community String to be used for SNMP operations.
     * Default is "public"
     * @see #setCommunity
     * @return the Community string. Default is public.
     */
    public String getCommunity() {
        return community;
    }

    /**
     * Set community for Snmp operation which are acceptable.
     * @param comm the community string for read operations from the agent.
     * @see #setWriteCommunity
     * @see #getCommunity
     */
    public void setCommunity(String comm) {
        community = comm;
    }

    /**
     * Retrieves Community String to be used for set operations.
     * @see #setWriteCommunity
     * @return String the community
     */
    public String getWriteCommunity(){
        return writeCommunity;
    }

    /**
     * Set community for Snmp write operation which are acceptable.<br>
     * By default the write community is set to be null, this means that only
     * one community will be used. It is applied to PDUs which have no write community of their own.
     * @param writeComm the community string for set operations to the agent.
     */
    public void setWriteCommunity(String writeComm) {
        writeCommunity = writeComm;
    }

    /**
     * retrieves the number of retries set
     * @return the retries
     * @see #setRetries
     */
    public int getRetries() {
        return retries;
    }

    /**
     * Sets the number of retries for this Snmp session and for all requests.
     * @param retry the number of retries. Negative values are ignored.
     * @see #getRetries
     */
    public void setRetries(int retry) {
	if( retry >= 0 )
	    retries = retry;
    }

    /**
     * Gets the timeout value of this Snmp Session.
     * @see #setTimeout
     * @return the timeout value
     */
    public int getTimeout() {
        return timeout;
    }

    /**
     * Sets the timeout value for this Snmp Session.
     * It is used for PDUs which have no timeout of their own.
     * By default the value of this parameter is 5000 ms.
     * @param time the timeout value
     * @see #getTimeout
     */
    public void setTimeout(int time) {
	if( time >= 0 )
	    timeout = time;
    }

    /**
     * Returns the security level used for time synchronization.
     * @return secLevelForTimeSync the model
     */
     public byte getSecLevelForTimeSync() {
        return secLevelForTimeSync;
     }

    /**
     * Sets the security level for time synchronization.
     * Only the values 1 and 3 are accepted; other values leave the level unchanged.
     * @param model the level to be used for Time Sync
     */
     public void setSecLevelForTimeSync(byte model) {
        if(model==3 || model==1)
            secLevelForTimeSync = model;
     }

    /**
     * Retrieves the username used for SNMP operations.
     *
     * @see #setUserName
     * @return the username
     */
    public byte[] getUserName(){
        return(this.userName);
    }

    /**
     * Sets the username used for SNMP operations for this session.
     * Usage of this method makes sense for only SNMPv3 operations.
     *
     * @see #getUserName
     * @param userName the username used for SNMP messages from the agent.
     */
    public void setUserName(byte[] userName){
        this.userName = userName;

    }

    /**
     * Sets the contextname used for SNMP operation for this session.
     * By default the contextname  set to null.
     * Usage of this method makes sense for only SNMPv3 operations.
     *
     * @param contextName used for SNMP messages from the agent.
     */
    public void setContextName(byte[] contextName) {
	this.contextName = contextName;
    }

    /** Retrieves ContextName Used for SNMP operations.
     *
     *  @return the contextName
     */
    public byte [] getContextName() {
	return contextName;
    }

    /**
     * Enables/Disables Authenticate Traps.
     * If the flag is set to true, then the received traps are authenticated
     * and only valid traps are given to clients.
     *
     * @param trapAuthEnabled
     * set this to true if Authentication of traps is required.
     */
    public void setTrapAuthEnable(boolean trapAuthEnabled) {
	this.isTrapAuthEnabled = trapAuthEnabled;
    }

    /**
     * Checks if Authenticate Traps is Enabled.
     * If the flag is set to true, then the received traps are authenticated
     * and only valid traps are given to clients.
     *
     * @return boolean , true if isTrapAuthEnabled flag set to true
     */
    public boolean isTrapAuthEnable() {
	return isTrapAuthEnabled;
    }

    /**
     * Retrieves the packet size that the buffer for a pdu can hold.
     * By default this value is 65535
     * @return int   packet buffer size that SnmpSession holds for any packet.
     */
    public int getPacketBufferSize() {
        return packetBufferSize;
    }

    /**
     * Sets the maximum packet size that can be received for this session.
     * Default is 65535. The value must be greater than 8000.
     * @param bufSize the packetBufferSize to set in bytes
     */
    public void setPacketBufferSize(int bufSize) {
        // Only takes effect before open, because the receiver thread sizes its buffer when it
        // starts.
        if( bufSize > 8000 )
            packetBufferSize = bufSize ;
    }

    /**
     * Gets the remote host peername that is being used in the session.
     * @return  remoteHost the remote host peername
     * @see  #setPeername
     */

    public String getPeername() {
        return peername;
    }

    /**
     * Sets the remote host peername to be used for this session.
     * If protocol options are already set, their remote host is updated as well.
     * @param name the remoteHost name
     * @see  #getPeername
     */
    public void setPeername(String name) {
        peername = name;
        // The options are updated only after open has set a transport flag.
        if(protocolOptions != null){
            if(udpFlag){
                ((UDPProtocolOptions)(protocolOptions)).setRemoteHost(name);
            }
            else if(tcpFlag){
                ((TcpProtocolOptionsImpl)(protocolOptions)).setRemoteHost(name);
            }
            return;
        }
    }

    /**
     * Gets the remote port to which this session is connected.
     * By default the remote port is the SNMP port of the API.
     * @return  remote_port the remote port number
     * @see  #setRemotePort
     */
    public int getRemotePort() { return remote_port; }

    /**
     * Sets the remote port that is to be used for this session.
     * If UDP protocol options are already set, their remote port is updated as well.
     * @param port the remote port number
     * @see  #getRemotePort
     */
    public void setRemotePort(int port) {
        // Out-of-range ports are ignored. Only UDP options are updated; TCP options keep their
        // port.
        if( port >= 0 && port < 65536) {
            remote_port = port;
            if(protocolOptions != null){
                if(udpFlag){
                    ((UDPProtocolOptions)protocolOptions).setRemotePort(port);
                }
                return;
            }
        }
    }

    /**
     * Checks if the report Pdu is allowable in received messages.
     * By default this is "false".
     * @see #setReport
     * @return the report flag
     */
    public boolean getReport() { return report_reportPDU; }

    /**
     * Shows all the local Addresses used or bound to by this session.
     * By default this is "null"
     * @see #setLocalAddresses
     * @return (String [] )LocalHost the localAddresses
     */
    public String[] getLocalAddresses() {
        return local_addrs;
    }


    /**
     * Sets an array of localAddresses that is used to send requests.
     * @param localHost array of localHost
     * @see #getLocalAddresses
     */
    public void setLocalAddresses(String[] localHost) {
        local_addrs = localHost;
    }

    /**
     * Gets the local port
     * By default the port number is 0.
     * @see  #setLocalPort
     * @return the localPort
     */
    public int getLocalPort() { return local_port; }

    /**
     * Sets the localPort for this session.
     * @param port the localPort
     * @see  #getLocalPort
     */
    public void setLocalPort(int port) {
        if( port >= 0 && port < 65536 )
            local_port = port;
    }

    /**
     * Used to get all the <code>SnmpClient</code>s associated with this SnmpSession.
     * @return Vector The vector of SnmpClients.
     */
    public Vector getSnmpClients() {
        return clients;
    }

    /**
     * Used to get the number of clients associated with this SnmpSession.
     * @return int The size of the vector of SnmpClients.
     */
    public int getSnmpClientsSize() {
        return clients.size();
    }

    /**
     * Returns all the <code>SnmpClient</code>'s associated with this SnmpSession.
     * For each <code>SnmpClient</code> these are associated with,ClientID is also associated with it.
     * @return Hashtable of SnmpClients
     * @see #addSnmpClientWithID
     */
    public Hashtable getSnmpClientsWithID() {
        return snmpClients;
    }

    /**
     * Adds a <code>SnmpClient</code> to be called on all messages received including TRAPs.
     * @param client the <code>SnmpClient</code> to be added.
     */
    public void addSnmpClient (SnmpClient client) {
        // The same client can be added more than once and is then called once per entry.
        if( client != null )
            clients.addElement(client);
    }

    /**
     * Adds a <code>SnmpClient</code> for the session and returns the clientId
     * associated with it.
     * This clientId can be used to send requests on the basis of the clientId
     *
     * @param client the <code>SnmpClient</code> to be added.
     * @return the clientId assigned to the snmpClient if successful, 0 if the client is null.
     * @see    #getSnmpClientsWithID
     */
    public synchronized  int addSnmpClientWithID(SnmpClient client) {
        int clientId = 0;
        if( client != null ){
            // Ids start at 1000000 and only grow, so they are never 0, the value that marks a PDU
            // with no target client. The method is synchronized so concurrent adds get distinct
            // ids.
            clientId = id;
            id++;
            snmpClients.put(new Integer(clientId), client);
	}
	return clientId;
    }

    /**
     * Removes a <code>SnmpClient</code> from this <code>SnmpSession</code>.
     * @param client the <code>SnmpClient</code> to be removed.
     */
    public void removeSnmpClient (SnmpClient client) {
        if (client != null)
            clients.removeElement(client);
    }

    /**
     * Removes all <code>SnmpClient</code>s from this <code>SnmpSession</code>.
     */
    public void removeAllSnmpClients() {
	clients.removeAllElements();
    }

    /**
     * Removes a <code>SnmpClient</code> from this <code>SnmpSession</code>.
     * @param clientId  the id of the client which had to be deleted.
     */
    public void removeSnmpClientWithID (int clientId) {
        snmpClients.remove(new Integer(clientId));
    }

    /**
     * Sets the protocol the SNMPAPI should use to transfer the
     * SNMP message.
     * @param protocol the protocol. 1 is UDP, the default.
     */
    public void setProtocol (int protocol) {
        this.protocol = protocol;
    }

    /**
     * If the value is set to <code>true</code>, then the API itself will automatically send response for
     * each INFORM_REQ PDU received. By default, the value is <code>true</code>.
     * @param flag to set autoresponse behaviour
     * @see #isSetAutoInformResponse
     */
    public void setAutoInformResponse(boolean flag) {
    	autoInformResponse = flag;
    }

    /**
     * This returns the flag, which determines whether Response is sent or not automatically for
     * each INFORM_REQ PDU received.
     * @return boolean flag to check if autoresponse is set
     * @see #setAutoInformResponse
     */
    public boolean isSetAutoInformResponse() {
        return autoInformResponse;
    }

//----------------------------------------------------------------------------------------------------------------------
// The list of methods given below consist of methods generally not to be used by the user
// except in tracking the reason for any exception.
//----------------------------------------------------------------------------------------------------------------------
    /**
     * Gets the reference to the <code>SnmpAPI</code>.
     * @return The SnmpAPI.
     */
    public SnmpAPI getSnmpAPI () {
        return API;
    }

    /**
     * Starts running a receiver to receive PDUs from the network.
     */
    public void run () {
	String nowToString = null;
        if(SnmpAPI.isDebugLog(1))
            nowToString = SnmpUtils.getString("Starting Receiver on this session");
        if ( SnmpAPI.DEBUG )
            SnmpAPI.debugPrintLow(nowToString==null?SnmpUtils.getString("Starting Receiver on this session"):nowToString);
	receiveFromTransportProvider();
    }

    /**
     * Opens a session on the SnmpAPI.
     * If no protocol options are set and the protocol is UDP, UDP protocol options are created from
     * the peername, remote port, local addresses and local port of this session.
     * The transport provider is opened and the receiver thread is started.
     * @exception SnmpException if the session was already opened, the socket cannot be created
     * or the transport provider cannot be opened.
     */

    public void open()
	throws SnmpException
    {
	String nowToString = null;
        boolean isDebugLevelOne = SnmpAPI.isDebugLog(1);
        // close() never clears openFlag, so a closed session cannot be opened again. A Thread can
        // be started only once in any case.
        if ( openFlag ) {
            nowToString =  SnmpAPI.i18n("Cannot reopen a SnmpSession.");
            if(isDebugLevelOne) {
                SnmpAPI.debugLogging("open", "SnmpSess", nowToString);
            }
            throw new SnmpException(nowToString);
        }
        boolean isPerfLevelOne = SnmpAPI.isPerformanceLog(1);
        long initialTime = 0;
        if(isPerfLevelOne){
            initialTime = System.currentTimeMillis();
        }
        UDPProtocolOptions udpProtocolOptions = null;
        TcpProtocolOptionsImpl tcpProtocolOptions = null;
        int protocolVer = 0;
        String remoteHost = "",locAddIndex = "", remoteAddIndex = "";
        // Options are built from the session fields only when none were set and the protocol is 1.
        // Options of another kind are used as given.
        if( protocolOptions == null ){
            if (protocol == 1) {
                udpProtocolOptions = new UDPProtocolOptions();
                udpProtocolOptions.setRemoteHost(peername);
                udpProtocolOptions.setRemotePort(remote_port);
                udpProtocolOptions.setLocalAddresses(local_addrs);
                udpProtocolOptions.setLocalPort(local_port);
                // GCJ_FLAG comes from the GCJ_COMPILE property; 0 means false.
                udpProtocolOptions.setGCJFlag((GCJ_FLAG == 0)?false:true);
                protocolVer = 1;
                protocolOptions = udpProtocolOptions;
            }
        }
        else if(!(protocolOptions instanceof UDPProtocolOptions)){
            if(protocolOptions instanceof TcpProtocolOptionsImpl){
                protocolVer = 3;
                tcpProtocolOptions = (TcpProtocolOptionsImpl) protocolOptions;
            }
        }
        else{
            udpProtocolOptions = (UDPProtocolOptions)protocolOptions;
            udpProtocolOptions.setGCJFlag((GCJ_FLAG == 0)?false:true);
            protocolVer = 1;
        }

        if(isDebugLevelOne && (protocolVer != 0)){
            StringBuffer onEnter = new StringBuffer(SnmpAPI.i18n("entering"));
            onEnter.append("\n").append(SnmpAPI.i18n("Protocol Option"));
            onEnter.append(" : ");
            if(protocolVer == 1){
                onEnter.append(SnmpAPI.i18n("UDP"));
                remoteHost = udpProtocolOptions.getRemoteHost();
                remoteAddIndex = (""+udpProtocolOptions.getRemotePort());
                locAddIndex = (""+udpProtocolOptions.getLocalPort());
            }
            else if(protocolVer == 3){
                onEnter.append(SnmpAPI.i18n("TCP"));
                remoteHost = tcpProtocolOptions.getRemoteHost();
                remoteAddIndex = (""+tcpProtocolOptions.getRemotePort());
                locAddIndex = (""+tcpProtocolOptions.getLocalPort());
            }
            onEnter.append(" ").append(SnmpAPI.i18n("RemoteHost")).append(" : ");
            onEnter.append(remoteHost).append(" ").append(SnmpAPI.i18n("Remote Port")).append(" : ");
            onEnter.append(""+remoteAddIndex).append("\n").append(remoteAddIndex).append(" : ");
            onEnter.append(SnmpAPI.i18n("Local Port")).append(" : ").append(locAddIndex);
            SnmpAPI.debugLogging("open", "SnmpSess", onEnter.toString());
        }
        // udpFlag and tcpFlag reflect the provider actually created. Later they decide how the
        // options for each PDU are built.
        transportProvider = openTransportProvider();
        if(transportProvider != null){
            if(transportProvider instanceof UDPTransportImpl){
                this.udpFlag = true;
            }
            else if(transportProvider instanceof TcpTransportImpl){
                this.tcpFlag = true;
            }
        }
        Object ref;
        if(udpProtocolOptions != null) {
	    socketReceiveBufferSize = udpProtocolOptions.getReceiveBufferSize();
            local_addrs  = udpProtocolOptions.getLocalAddresses();
            local_port  = udpProtocolOptions.getLocalPort();
            int locAddIndexInt = udpProtocolOptions.getLocalAddressIndex();
            // A negative index means none of the local addresses could be bound.
            if (locAddIndexInt < 0) {
                nowToString = SnmpUtils.getString("Cannot create socket.");
                if(isDebugLevelOne) {
                    SnmpAPI.debugLogging("open", "SnmpSess", nowToString);
                }
                throw new SnmpException(nowToString);
            }
            // The group is registered under the bound local address and port. Without UDP or TCP
            // options the loopback address is used as the key.
            ref = API.getGroupKey(local_addrs[locAddIndexInt], local_port);
	}
        else if(tcpProtocolOptions != null){
            socketReceiveBufferSize = tcpProtocolOptions.getReceiveBufferSize();
            local_addrs  = tcpProtocolOptions.getLocalAddresses();
            local_port  = tcpProtocolOptions.getLocalPort();
            int locAddIndexInt = tcpProtocolOptions.getLocalAddressIndex();
            if (locAddIndexInt < 0) {
                nowToString = SnmpUtils.getString("Cannot create socket.");
                if(isDebugLevelOne) {
                    SnmpAPI.debugLogging("open", "SnmpSess", nowToString);
                }
                throw new SnmpException(nowToString);
            }

            if(local_addrs != null)
                ref = API.getGroupKey(local_addrs[locAddIndexInt], local_port);
            else
                ref = API.getGroupKey("127.0.0.1", local_port);
        }

	else{
	    ref = API.getGroupKey("127.0.0.1", local_port);
	}

	group = new SnmpGroup();
        API.addElement(ref, group );
	// Reached only when nothing above threw, so an earlier failure leaves openFlag false.
	openFlag = true;
        // Cleared before the receiver thread starts, so its loop does not exit at once.
        closeSocket=false;
        start();
        API.sessionList.addElement(this);
        if(isPerfLevelOne) {
            SnmpAPI.performanceLogging("open", "SnmpSess",(System.currentTimeMillis()-initialTime));
        }
        if(isDebugLevelOne) {
            StringBuffer onReturn = new StringBuffer(SnmpAPI.i18n("returning"));
            onReturn.append(" : ").append(SnmpAPI.i18n("session opened"));
            SnmpAPI.debugLogging("open", "SnmpSess", onReturn.toString());
        }
    }

    /**
     * Sets the class name of the <code>TransportProvider</code> to be
     * instantiated when the session is opened.
     */
    public void setTransportProvider (String className) {
	providerClassName = className;
    }

    /**
     * Get the <code>TransportProvider</code> class name associated with this session,
     * if any has been added.
     * @return The name of the Transport Provider class.
     */
    public String getTransportProvider() {
	return providerClassName;
    }

    private SnmpTransportProvider openTransportProvider()
    throws SnmpException
    {
        SnmpTransportProvider provider = null;
        long initialTime = 0;
        boolean perfLevelTwo = SnmpAPI.isPerformanceLog(2);
        boolean debugLevelTwo = SnmpAPI.isDebugLog(2);
        if(perfLevelTwo){
            initialTime = System.currentTimeMillis();
        }
        if(debugLevelTwo)
            SnmpAPI.debugLogging("openTransProv", "SnmpSess", new StringBuffer(SnmpAPI.i18n("entering")).toString());
        try{
            // Any failure to create the provider is reported as "not configured", whatever the
            // cause.
            provider = initTransportProvider();
        }catch(Exception e){
            String keyStr = SnmpUtils.getString("Transport provider not configured");
            if(debugLevelTwo)
                SnmpAPI.debugLogging("openTransProv", "SnmpSess", keyStr);
            SnmpAPI.debugPrintHigh(keyStr);
            throw new SnmpException(keyStr);
        }
        try{
            provider.open(protocolOptions);
            // send and syncSend refuse to run until this is set, which happens only after the
            // provider has opened.
            isSessionEstablished=true;
            if(perfLevelTwo){
                SnmpAPI.performanceLogging("openTransProv", "SnmpSess",(System.currentTimeMillis()-initialTime));
            }
            if(debugLevelTwo){
                StringBuffer buf = new StringBuffer(SnmpAPI.i18n("returning"));
                buf.append(" : "); //No i18N
                SnmpAPI.debugLogging("openTransProv", "SnmpSess", buf.toString());
            }
            return provider;
        }catch(Exception e){
            StringBuffer localBuf = new StringBuffer(SnmpUtils.getString("Error in open : "));
            localBuf.append(" ");//No i18N
            localBuf.append(e.getMessage());
            String toStr = localBuf.toString();
            if(debugLevelTwo)
                SnmpAPI.debugLogging("openTransProv", "SnmpSess", toStr);
            SnmpAPI.debugPrintHigh(toStr);
            throw new SnmpException(toStr);
        }
    }

    /**
     * Sets the timeout policy for controlling subsequent retrials on a exchange.
     * The default policy is <code>ExponentialTimeoutPolicy</code>.
     *
     * @see TimeoutPolicy
     */
    public void setTimeoutPolicy(TimeoutPolicy timeoutPolicy){
        this.timeoutPolicy = timeoutPolicy;
    }

    /**
     * set the policy to the default - <code> ExponentialTimeoutPolicy</code>. To be used when
     * user modified policy and doesn't want anymore.
     */
    public void restoreDefaultTimeoutPolicy(){
        timeoutPolicy = new ExponentialTimeoutPolicy();
    }

    /**
     * Closes this <code>SnmpSession</code>.
     */
     public void close() {
        // close does nothing on a session that was never established.
        if(!isSessionEstablished)
            return;
        API.sessionList.removeElement(this);
        synchronized(this){
            // Set under the session lock, so the lazy SnmpCallback creation, which checks the flag
            // under the same lock, sees it.
            this.closeSocket=true;
        }
        if(packetSender != null){
            packetSender.close();
            packetSender = null;
        }
        if(snmpcallback != null){
            snmpcallback.close();
            snmpcallback = null;
	}
	if(local_addrs != null)
	    API.removeElement(local_addrs[local_addrs.length-1],local_port);
	try {
	    if(transportProvider!=null)
                transportProvider.close();
            // Only a successful provider close clears isSessionEstablished. After an IOException
            // the session still counts as established.
            isSessionEstablished = false;
	}
	catch(IOException io){
            String catchStr = io.getMessage();
            if(SnmpAPI.isDebugLog(2))
                SnmpAPI.debugLogging("close", "SnmpSess", catchStr);
            SnmpAPI.debugPrintHigh(catchStr);
	}
        // All callback registrations are dropped, including those made with ids.
        clients.removeAllElements();
        snmpClients.clear();
    }

    /**
     * Constructs a SNMP message from the given SNMP Protocol Data Unit and sends it
     * to the remote peer. Fields not set in the PDU, such as the version, request id,
     * remote port, protocol options, community, timeout and retries, are taken from this session.
     * An <code>SnmpException</code> is thrown if the session is not established, if the SnmpPDU is null
     * or if there was any error during the encoding or sending of the PDU.
     * @param out An <code>SnmpPDU</code> object which represents the SNMP PDU to be send
     * @exception SnmpException when there was errors in sending the PDU
     * @return   int  requestId which is associated with the PDU sent
     */
    public int send (SnmpPDU out) throws SnmpException {
        if(!isSessionEstablished){
            throw new SnmpException(SnmpUtils.getString("The Session has not been established."));
        }
        if(out == null){
            throw new SnmpException(SnmpUtils.getString("The SnmpPDU argument is null."));
        }
        long initialTime = 0;
        boolean perfLevelOne = SnmpAPI.isPerformanceLog(1);
        boolean debugLevelOne = SnmpAPI.isDebugLog(1);
        if(perfLevelOne){
            initialTime = System.currentTimeMillis();
        }
        if(debugLevelOne) {
            SnmpAPI.debugLogging("send", "SnmpSess", SnmpAPI.i18n("entering"));
        }
        if(out.getVersion()==3){
            // A version 3 request with the user name "initial" is marked as a discovery request.
            // deQFromRequestList then removes the engine table entry for its peer when the request
            // leaves the queue.
            byte[] userName = out.getUserName();
            if(userName!=null && new String(userName).equals("initial"))
                out.isDiscoveryRequest = true;
        }
        setPDUParams(out);
        encodeThisPDU(out);
        // The group sees the PDU after encoding and before the write, so a PDU whose write fails
        // has still passed through it.
        if( group != null )
            group.processOutPackets(out);
        SimplePDU simplePdu  = getSimplePDUForThisPDU(out);
        // The session waitTime decides between a direct write and the packet sender.
        sendSnmpData(out.asnParser.d_data,simplePdu,waitTime);
        if(perfLevelOne){
            SnmpAPI.performanceLogging("send", "SnmpSess",(System.currentTimeMillis()-initialTime));
        }
        if(debugLevelOne) {
            StringBuffer onReturn = new StringBuffer(SnmpAPI.i18n("entering"));
            onReturn.append(" requestId : ").append(""+out.requestID);
            SnmpAPI.debugLogging("send", "SnmpSess", onReturn.toString());
        }
        return out.requestID;
    }

    private void sendSnmpData(byte[] data, SimplePDU simpleRequest,int timeToWait) throws SnmpException{
        long initialTime = 0;
        boolean perfLevelTwo = SnmpAPI.isPerformanceLog(2);
        boolean debugLevelTwo = SnmpAPI.isDebugLog(2);
        if(perfLevelTwo){
            initialTime = System.currentTimeMillis();
        }
        try {
            SnmpTransportPacket settings = new SnmpTransportPacket();
            settings.setProtocolData(data);
            settings.setProtocolOptions(simpleRequest.protocolOptions);
            if(timeToWait == 0){
                // The request is queued before it is written, so a reply that arrives before write
                // returns can still be matched by getRequest.
                setTimeExpiresValue(simpleRequest);
                if(simpleRequest.enqueue){
                    enQ(requestList,simpleRequest);
                }
                if(SnmpAPI.DEBUG || simpleRequest.debugEnabled ) {
                    printBeforeSending(data,simpleRequest);
                }
                transportProvider.write(settings);
            }
            else{
                if(packetSender == null){
                    // The sender keeps the policy object, lists and transport it is given here.
                    // setTimeoutPolicy replaces only the session's field.
                    packetSender = new PacketSender(transportProvider, requestList,
                                                    clients, snmpClients, timeoutPolicy,dateFormat);
                }
                packetSender.send(settings,simpleRequest,timeToWait);
            }
        }
        catch (Exception io) {
            String catchStr;
            if(timeToWait == 0){
                // Removes the queued entry again, so a failed write never leaves a request that
                // monitorRequests would retry or time out.
                if(simpleRequest.enqueue){
                    deQ(requestList,simpleRequest);
                }
            }
            catchStr = SnmpUtils.getString("IO error sending PDU.");
            StringBuffer catchBuf = new StringBuffer(catchStr);
            catchBuf.append(" ").append(SnmpUtils.getString("Send Error: ")).append(" ");
            catchBuf.append(io.getMessage());
            String err = catchBuf.toString();
            if( SnmpAPI.DEBUG){
                SnmpAPI.debugPrintMedium(err);
            }
            if ( debugLevelTwo ) {
                SnmpAPI.debugLogging("sendSnmpData","SnmpSess",err);
            }
            throw new SnmpException( err);
        }

        if(perfLevelTwo){
            SnmpAPI.performanceLogging("sendSnmpData", "SnmpSess", (System.currentTimeMillis()-initialTime));
        }
        if ( debugLevelTwo ) {
            SnmpAPI.debugLogging("sendSnmpData","SnmpSess",SnmpAPI.i18n("returning"));
        }
    }

    /* Sets the time expire  for this simple PDU */
    private  void  setTimeExpiresValue(SimplePDU pdu) {
       pdu.time_sent = System.currentTimeMillis();
       // A broadcast request that still uses the session timeout gets a fixed 120000 ms window, so
       // replies from several hosts can be collected. A broadcast PDU with its own timeout uses
       // the policy as usual.
       if((pdu.broadCast) && (pdu.timeout==pdu.sessionTimeout)){
            pdu.time_expires = pdu.time_sent + 120000;
       }else{
           // The attempt number is the count of retries already used. On the first send retries
           // equals originalRetriesValue, giving attempt 0. After monitorRequests has decremented
           // once, it is attempt 1.
           pdu.time_expires =  pdu.time_sent+ timeoutPolicy.calculateTimeout(
                                    pdu.timeout,(pdu.originalRetriesValue-pdu.retries));

       }

    }

    /**
     * Order matters. The version comes first because later steps read msgVersion. Protocol options
     * are built after the remote port because they use the PDU's port. The version 3 step comes
     * last because it needs the user name and the other fields filled in.
     */
    private void setPDUParams(SnmpPDU pdu) throws SnmpException {
        setSnmpVersionOnPDU(pdu);
        setRequestIDOnPDU(pdu);
        setRemotePortOnPDU(pdu);
        if(pdu.getProtocolOptions()== null)
            setProtocolOptionsOnPDU(pdu);
        setCommunityOnPDU(pdu);
        setWriteCommunityOnPDU(pdu);
        // For syncSend the defaults were already applied before the deadline was computed.
        if(! pdu.syncSendFlag){
            setTimeoutAndRetriesOnPDU(pdu);
        }
        // The same condition guards encodeThisPDU, so an already encoded PDU is neither processed
        // again nor re-encoded.
        if ( pdu.msg.alwaysEncode || pdu.asnParser.data == null ) {
            processPDUForVersion3(pdu);
        }
    }

    private boolean isUDP(){
        return(transportProvider instanceof UDPTransportImpl );
    }

    private boolean isUDP(ProtocolOptions opt){
        return (opt instanceof UDPProtocolOptions);
    }

    private boolean isTCP(){
        return (transportProvider instanceof TcpTransportImpl);
    }

    private boolean isTCP(ProtocolOptions opt){
        return (opt instanceof TcpProtocolOptionsImpl);
    }

    private SimplePDU getSimplePDUForThisPDU(SnmpPDU pdu){
        // Broadcast is used only when the session allows it and the message is not version 3.
        // Otherwise the PDU's own broadcast flag is ignored.
        boolean broadCast = ( broadCastFeatureEnable && (pdu.msg.msgVersion != 3) )?pdu.isBroadCastEnabled():false;
        byte[] datagram = null;
        ProtocolOptions opt = pdu.getProtocolOptions();
        // The options are copied so that later changes to the PDU's options do not alter where
        // retries are sent.
        if(isUDP(opt)){
            opt =((UDPProtocolOptions) opt).copy();
        }
        else if(isTCP(opt)){
            opt = ((TcpProtocolOptionsImpl) opt).copy();
        }
        // The encoded bytes are kept only when retries are possible, because monitorRequests
        // resends from this copy. With zero retries the data stays null.
        if (pdu.retries > 0) {
            datagram = pdu.asnParser.d_data;
        }
        SimplePDU simpPDU = new SimplePDU(opt,
                                          datagram,
                                          pdu.getVersion(),
                                          pdu.command,
                                          pdu.requestID,
                                          pdu.timeout,
                                          pdu.retries,
                                          pdu.callBackClient,
                                          pdu.getClientID(),
                                          broadCast,
                                          pdu.isDiscoveryRequest );
        // sessionTimeout lets setTimeExpiresValue tell whether the PDU kept the session default
        // timeout.
        simpPDU.sessionTimeout = this.timeout;
        // Copies the final broadcast decision back, so the caller's PDU shows whether broadcast
        // was actually used.
        pdu.broadCast = simpPDU.broadCast;
        // Only requests that expect a response are queued.
        if(  (pdu.command == -96) ||
             (pdu.command == -95) ||
             (pdu.command == -91 ) ||
             (pdu.command == -90 ) ||
             (pdu.command == -93) ){
            simpPDU.enqueue = true;
	}
        simpPDU.syncSendFlag = pdu.syncSendFlag;
        simpPDU.debugEnabled = pdu.getDebug();
        // Cleared so that a PDU reused with send() after syncSend is asynchronous, unless syncSend
        // sets the flag again.
        pdu.syncSendFlag = false;
        return simpPDU;

    }

    private void encodeThisPDU(SnmpPDU pdu) throws SnmpException {
        boolean debugLevelTwo = SnmpAPI.isDebugLog(2);
        if ( pdu.msg.alwaysEncode || pdu.asnParser.data == null ) {
            if(pdu.encode(this))
                return;
            else if ( pdu.asnParser.dataLength >= pdu.asnParser.PROTOCOL_MSG_LENGTH ) {
                String keyStr = SnmpUtils.getString("Trying to allocate a VERY BIG PDU");
                SnmpAPI.debugPrintHigh(keyStr);
                if ( debugLevelTwo ) {
                    SnmpAPI.debugLogging("encodePDU", "SnmpSess", keyStr);
                }
                throw new SnmpException(keyStr);
            }
            else{
                StringBuffer keyStr = new StringBuffer(SnmpUtils.getString("Unable to encode PDU."));
                keyStr.append(" ").append(pdu.getEncodeError());
                String toStr = keyStr.toString();
                SnmpAPI.debugPrintHigh(toStr);
                if ( debugLevelTwo ) {
                    SnmpAPI.debugLogging("encodePDU", "SnmpSession", toStr);
                }
                throw new SnmpException(toStr);
            }
        }
    }

    private void processPDUForVersion3(SnmpPDU pdu) throws SnmpException{
	if(pdu.msg.msgVersion == 3){
            // The session user name is applied only when the PDU has none, before processMessage
            // runs.
            if(pdu.getUserName() == null)
                pdu.setUserName(this.userName);
            Snmp3Message snmp3Msg = (Snmp3Message)pdu.msg;
            snmp3Msg.processMessage(this);
	}
    }

    private void setCommunityOnPDU(SnmpPDU pdu){
        if (pdu.msg.community == null) {
	    pdu.msg.community = community;
	}
    }

    private void setWriteCommunityOnPDU(SnmpPDU pdu){
        if (pdu.getWriteCommunity() == null) {
	    pdu.setWriteCommunity(writeCommunity);
        }
    }

    private void setRemotePortOnPDU(SnmpPDU pdu){
        // Port 0 means unset. The session port is applied only for protocol 1, or for protocol 2
        // when the provider class is exactly the TCP implementation. Other providers keep 0.
        if (pdu.remotePort == 0) {
            if(protocol == 1 || (protocol == 2 && "com.adventnet.snmp.snmp2.TcpTransportImpl".equals(providerClassName))) {
                pdu.remotePort = remote_port;
            }
        }
    }

    private void setProtocolOptionsOnPDU(SnmpPDU pdu) throws SnmpException {
        boolean debugLevelOne = SnmpAPI.isDebugLog(1);
        if(udpFlag){
	    // A PDU that names a remote host whose address did not resolve is rejected instead of
	    // falling back to the session peer.
	    if( pdu.getAddress() == null ) {
                if(pdu.getRemoteHost() != null) {
                    throw new SnmpException(SnmpUtils.getString("Session Remote Host Unknown"));
                }
                else if(peername ==  null){
                    pdu.setProtocolOptions(protocolOptions);
                }
                else{
                    pdu.setRemoteHost(peername);
                    if(pdu.getAddress() ==  null){
                        String keyStr1 = SnmpUtils.getString("Invalid address.");
                        if(debugLevelOne)
                            SnmpAPI.debugLogging("setTransAddr", "SnmpSess", keyStr1);
                        throw new SnmpException(keyStr1);
                    }
                    pdu.setProtocolOptions(new UDPProtocolOptions(pdu.getAddress(),pdu.getRemotePort()));
                }
            }
            else{
                pdu.setProtocolOptions(new UDPProtocolOptions(pdu.getAddress(),pdu.getRemotePort()));
            }
        }
        else if(tcpFlag){
            if( pdu.getAddress() == null ) {
                if(pdu.getRemoteHost() != null) {
                    throw new SnmpException(SnmpUtils.getString("Session Remote Host Unknown"));
                }
                else if(peername ==  null){
                    pdu.setProtocolOptions(protocolOptions);
                }
                else{
                    pdu.setRemoteHost(peername);
                    if(pdu.getAddress() ==  null){
                        String keyStr1 = SnmpUtils.getString("Invalid address.");
                        if(debugLevelOne)
                            SnmpAPI.debugLogging("setTransAddr", "SnmpSess", keyStr1);
                        throw new SnmpException(keyStr1);
                    }
                    pdu.setProtocolOptions(new TcpProtocolOptionsImpl(pdu.getAddress(),pdu.getRemotePort()));
                }
            }
            else{
                pdu.setProtocolOptions(new TcpProtocolOptionsImpl(pdu.getAddress(),pdu.getRemotePort()));
            }
        }
        else{
            // Without a UDP or TCP transport, the session options are always used and any address
            // on the PDU is ignored.
            pdu.setProtocolOptions(this.protocolOptions);
        }
    }

    private void setRequestIDOnPDU(SnmpPDU pdu){
        // Responses (-94) and reports (-88) keep the id they were given, so the peer can match
        // them to its request. Any other PDU with reqid 0 gets a new id from the API.
        if ((pdu.command != -94)&&(pdu.command != -88)){
            // No new request id for responses and reports
            if(pdu.reqid == 0){
                pdu.reqid = API.genReqID();
            }
        }
        pdu.requestID = pdu.reqid;
    }

    private void setSnmpVersionOnPDU(SnmpPDU pdu){
        // -1 means the PDU has no version of its own. A PDU echoed back after failed community
        // authentication keeps its received version. errorSend is cleared, so this applies to one
        // send only.
        if (pdu.msg.messageVersion == -1) {
            if( pdu.errorSend ) {
                pdu.errorSend = false;
            }
            else {
                pdu.msg.msgVersion = version;
            }
	}
    }

    private void setTimeoutAndRetriesOnPDU(SnmpPDU pdu){
        // Zero means "use the session value". A PDU therefore cannot ask for 0 retries or a 0
        // timeout while the session has a non-zero value.
        if (pdu.retries == 0) {
	    pdu.retries = retries;
	}

	if (pdu.timeout == 0) {
	    pdu.timeout = timeout;
        }
    }

    private long getTimeoutForSyncSend(int timeout, int retries){
        long totalWaitTime = 0;
        // i runs from 0 to retries inclusive, so the first send and every retry are counted.
        for(int i = 0; i <= retries; i++){
            totalWaitTime += timeoutPolicy.calculateTimeout(timeout, i);
        }
        return totalWaitTime;
    }
    /**
     * Sends the PDU and waits for its response.
     * The session should be open to ensure this method works successfully.
     * <br> If the PDU argument is null, or the session is not established,
     * or if it fails to send the request packet, then an <code>SnmpException</code> is thrown
     * back to the caller of this method.
     * <br>If no response is received within the total time given by the timeout policy for the
     * timeout and retries of the PDU, this method returns <code>null</code>.
     * <br>If an SNMPv3 agent reports that the request was not in its time window,
     * the request is sent once more with a new request id.
     * @param pdu the Snmp PDU which has properties which are sent in the request.
     * @return SnmpPDU the response PDU, or null on timeout.
     * @exception SnmpException when an error occurs in sending the request.
     */
    public SnmpPDU syncSend(SnmpPDU pdu) throws SnmpException {
        if(! isSessionEstablished){
            throw new SnmpException(SnmpUtils.getString("The Session has not been established."));
        }
        if(pdu == null){
            throw new SnmpException(SnmpUtils.getString("The SnmpPDU argument is null."));
        }
        long initialTime = 0;
        boolean perfLevelOne = SnmpAPI.isPerformanceLog(1);
        boolean debugLevelOne = SnmpAPI.isDebugLog(1);
        if(perfLevelOne){
            initialTime = System.currentTimeMillis();
        }

        // Marks the PDU so the answer goes to the response queue instead of to client callbacks.
        // getSimplePDUForThisPDU clears the flag on the PDU after copying it.
        pdu.syncSendFlag = true;
        // Defaults are filled in before the deadline is computed. send() then skips this step
        // because syncSendFlag is set.
        setTimeoutAndRetriesOnPDU(pdu);
        // The deadline is the sum of the timeout policy over every attempt. Example: a policy
        // returning a flat 5000 ms with 2 retries gives a deadline 15000 ms after now.
        long endTime = System.currentTimeMillis()
                        +getTimeoutForSyncSend(pdu.timeout,pdu.retries);
        int reqId = send( pdu);
        SnmpPDU retPDU = getResponse(reqId,endTime,debugLevelOne);
        // At most one resend is made. If the second answer is again a time-window report, it is
        // returned to the caller as is.
        if(isNotInTimeWindow(pdu,retPDU)) {
            retPDU = sendRequestAgain(pdu,debugLevelOne);
        }
        if(perfLevelOne){
            SnmpAPI.performanceLogging("syncSend", "SnmpSess",(System.currentTimeMillis()-initialTime));
        }
        return retPDU;
    }

    private SnmpPDU sendRequestAgain(SnmpPDU pdu,boolean debugLevelOne) throws SnmpException {
        // A zero reqid makes setRequestIDOnPDU draw a new id. For version 3 the message id is
        // reset as well, so the resend is a distinct message.
        setReqid(pdu,0);

        // The new deadline uses the same timeout and retries as the first attempt, counted from
        // now.
        long newEndTime = System.currentTimeMillis()+getTimeoutForSyncSend(pdu.getTimeout(),pdu.getRetries());
        pdu.syncSendFlag = true;
        int newReqId = send(pdu);
        return getResponse(newReqId,newEndTime,debugLevelOne);
    }

    private boolean isNotInTimeWindow(SnmpPDU pdu,SnmpPDU retPDU) {
        if(retPDU != null && retPDU.getVariableBindings().size() == 1) {
            SnmpOID oid = retPDU.getObjectID(0);
            if(oid.equals(not_in_time_windows_oid)) {
                byte command = pdu.getCommand();
                if(pdu.getVariableBindings().size() == 1) {
                    SnmpOID pduOid = pdu.getObjectID(0);
                    // A GET on the notInTimeWindows counter, or a GETNEXT on the
                    // unsupportedSecurityLevel counter, is not resent even when the report names
                    // notInTimeWindows. Any other single-varbind request, and any request with
                    // several varbinds, is resent. A request with no varbinds is never resent.
                    return !((command == -96 && pduOid.equals(not_in_time_windows_oid)) ||
                        (command == -95 && pduOid.equals(unsupported_security_level_oid)));
                }
                else if(pdu.getVariableBindings().size() > 1) {
                    return true;
                }
            }
        }
        return false;
    }

    private void setReqid(SnmpPDU pdu,int reqid) {
        pdu.reqid = reqid;
        if(pdu.getVersion() == 3) {
            ((Snmp3Message)pdu.getMsg()).setMsgID(reqid);
        }
    }

    private SnmpPDU getResponse(int	reqId,long endTime,boolean debugLevelOne) throws SnmpException{
        SnmpPDU retPDU = null;
        // Each call to checkSyncResponse blocks for at most about 100 ms, so this loop polls
        // instead of spinning.
        while(true){
            int retVal = checkSyncResponse(reqId);
            if(retVal == -1){
                if(debugLevelOne){
                    StringBuffer onReturn = new StringBuffer(SnmpAPI.i18n("Returning null."));
                    onReturn.append(" ").append(SnmpAPI.i18n("Request timed out for the request id :"));
                    onReturn.append(""+reqId);
                    SnmpAPI.debugLogging("syncSend", "SnmpSess",onReturn.toString());
                }
                break;
            }
            else if(retVal > 0){
                if(debugLevelOne){
                    StringBuffer onReturn = new StringBuffer(SnmpAPI.i18n("Returning."));
                    onReturn.append(" ").append(SnmpAPI.i18n("request id")).append(" : ");
                    onReturn.append(""+reqId);
                    SnmpAPI.debugLogging("syncSend", "SnmpSess", onReturn.toString());
                }
                retPDU = deQFromResponseList(reqId);
                break;
            }
            else if(waitTime == 0 && (System.currentTimeMillis() > endTime + 1000)){
                String keyStr = null;
                if(SnmpAPI.isDebugLog(1)){
                    StringBuffer buf = new StringBuffer(SnmpUtils.getString("SyncSend request Failed: "));
                    buf.append(" ").append(""+reqId);
                    keyStr = buf.toString();
                    SnmpAPI.debugLogging("syncSend", "SnmpSess", keyStr);
                }
                if ( SnmpAPI.DEBUG ) {
                    if ( keyStr == null){
                        StringBuffer buf = new StringBuffer(SnmpUtils.getString("SyncSend request Failed: "));
                        buf.append(" ").append(""+reqId);
                        String tempStr = buf.toString();
                        SnmpAPI.debugLogging("syncSend", "SnmpSess", tempStr);
                    }
                    SnmpAPI.debugPrintMedium(keyStr==null
                                ?SnmpUtils.getString("SyncSend request Failed: ")+" "+reqId
                                :keyStr);
                }
                break;
            }
        }
        return retPDU;
    }

    /**
     * Checks for response of the sent request with the given requestID.
     * If neither a response nor a timeout is found, waits up to 100 ms.
     * @param requestId the requestId for which response is to be obtained
     * @return 1 if the response has been received, -1 if the request timed out, 0 otherwise
     */
    synchronized int checkSyncResponse(int requestId)  throws  SnmpException {
        int [] respIds = checkResponses();
        if(respIds != null) {
            for(int i = 0 ; i < respIds.length;i++){
                if (requestId == respIds[i]) {
                    return 1;
                }
            }
        }
        // checkTimeout consumes the timed-out entry, so a later check for the same id returns
        // false.
        if(checkTimeout(requestId)) {
           return -1;
        }
        try {
           // wait releases the session lock, which lets the receiver thread enqueue a response.
           // The notifyAll in enQ ends the wait early. An interrupt is ignored and only ends this
           // poll.
           wait(100);
        }
        catch (InterruptedException ie) {
        }
	return  0;
    }


    /**
     * Get the <code>SnmpVar</code> for the specified OID string.
     * @param oid        The object identifier to be used
     * @return SnmpVar   The <code>SnmpVar</code> associated with the var bind, or null if the
     * request timed out.
     * @exception SnmpException if string is not of the right format or the response carries an error.
     */
    public SnmpVar get (String oid) throws SnmpException {
        SnmpOID oidobj = new SnmpOID(oid);
        if( oidobj.toValue() == null ){
            StringBuffer keyStr = new StringBuffer(SnmpUtils.getString("Invalid OID String"));
            keyStr.append(" : ").append(oid);
            String toStr = keyStr.toString();
            SnmpAPI.debugPrintMedium(toStr);
            if(SnmpAPI.isDebugLog(2))
                SnmpAPI.debugLogging("get", "SnmpSess" ,toStr);
            throw new SnmpException(toStr);
        }
        return snmpRequest ((byte)-96, oidobj, null);
    }

    /**
     * Get the <code>SnmpVar</code> for the specified SnmpOID.
     * @param oidobj  The SnmpOID to be used
     * @return SnmpVar   The <code>SnmpVar</code> associated with the OID, or null if the
     * request timed out.
     * @exception SnmpException if the OID is invalid or the response carries an error.
     */
    public SnmpVar get (SnmpOID oidobj) throws SnmpException {
        return(snmpRequest ((byte)-96, oidobj, null));
    }

    /**
     * Get the <code>SnmpVar</code> for the lexicographical nextOID of specified SnmpOID.
     * @param oid the object identifier to be used
     * @return SnmpVar   The <code>SnmpVar</code> associated with the OID, or null if the
     * request timed out.
     * @exception SnmpException when OID String not correct
     * or the response carries an error
     */
    public SnmpVar getnext (String oid) throws SnmpException {
        SnmpOID oidobj = new SnmpOID(oid);
        if( oidobj.toValue() == null ){
            StringBuffer keyStr = new StringBuffer(SnmpUtils.getString("Invalid OID String"));
            keyStr.append(" : ").append(oid);
            String toStr = keyStr.toString();
            SnmpAPI.debugPrintMedium(toStr);
            if(SnmpAPI.isDebugLog(2))
                SnmpAPI.debugLogging("getnext", "SnmpSess", toStr);
            throw new SnmpException(toStr);
        }
        return(snmpRequest ((byte)-95, oidobj, null) );
    }

    /**
     * Gets the <code>SnmpVar</code> for the lexicographical nextOID of the specified
     * <code>SnmpOID</code>.
     * @param oidobj  the object identifier to be used
     * @return SnmpVar   The <code>SnmpVar</code> associated with the OID, or null if the
     * request timed out.
     * @exception SnmpException when the OID is invalid or the response carries an error.
     */
    public SnmpVar getnext( SnmpOID oidobj) throws SnmpException {
        return(snmpRequest ((byte)-95, oidobj, null) );
    }

    /**
     * Sets the <code>SnmpVar</code> for the specified SnmpOID.
     * @param oid a string representation of the OID
     * @param value the the value
     * @param type the valuetype of the value
     * @return SnmpVar, the <code>SnmpVar</code> associated with the OID, or null if the
     * request timed out.
     * @exception SnmpException
     */
    public SnmpVar set(String oid, String value, byte type) throws SnmpException {
        SnmpOID oidobj = new SnmpOID(oid);
        if( oidobj.toValue() == null ){
            StringBuffer keyStr = new StringBuffer(SnmpUtils.getString("Invalid OID String"));
            keyStr.append(" : ").append(oid);
            String toStr = keyStr.toString();
            SnmpAPI.debugPrintMedium(toStr);
            if(SnmpAPI.isDebugLog(2))
                SnmpAPI.debugLogging("set", "SnmpSess", toStr);
            throw new SnmpException(toStr);
        }
        return snmpRequest((byte)-93, oidobj, SnmpVar.createVariable(value, type));
    }

    /**
     * Sets the <code>SnmpVar</code> for the specified SnmpOID.
     * @param oidobj An SnmpOID variable representing the oid value
     * @param var the <code>SnmpVar</code> to be set
     * @return SnmpVar   The <code>SnmpVar</code> associated with the OID, or null if the
     * request timed out.
     * @exception SnmpException if the OID is invalid or the response carries an error.
     */
    public SnmpVar set (SnmpOID oidobj, SnmpVar var) throws SnmpException {
        return(snmpRequest ((byte)-93, oidobj, var) );
    }

    /**
     * Sets the given variables for the given OIDs, see {@link #partialSet(SnmpPDU)}.
     * @param oidobj the OIDs to be set
     * @param var the <code>SnmpVar</code>s to be set
     * @return the table of failed varbind indexes and their error status, or null on timeout.
     * @exception SnmpException if the arrays are null or of different lengths, or the request fails.
     */
    public Hashtable partialSet(SnmpOID[] oidobj, SnmpVar[] var) throws SnmpException{
        boolean debugLevelTwo = SnmpAPI.isDebugLog(2);
        if((oidobj == null) || (var == null)){
            String keyStr = SnmpUtils.getString("Null value for OIDs or Vars");
            if(debugLevelTwo){
                    SnmpAPI.debugLogging("partialSet1", "SnmpSess", keyStr);
            }
            throw new SnmpException(keyStr);
        }
        if(oidobj.length != var.length){
            String keyStr = SnmpUtils.getString("Incorrect no of OIDs and Vars");
            if(debugLevelTwo){
                    SnmpAPI.debugLogging("partialSet1", "SnmpSess", keyStr);
            }
            throw new SnmpException(keyStr);
        }

        SnmpPDU pdu = new SnmpPDU();
        int i = 0;

        for(i =0 ; i < oidobj.length; i++){
            pdu.addVariableBinding(new SnmpVarBind(oidobj[i], var[i]));
        }
        pdu.setCommand((byte)-93);
        // The session user name is applied only for version 3 sessions.
        if(version ==  3 && userName != null){
            pdu.setUserName(userName);
        }
        return(partialSet(pdu));

    }


    /**
     * Sends the set request and, as long as the agent reports an error for a varbind, removes that varbind
     * from the PDU and sends the rest again.
     * If the agent reports an error without an error index, each varbind is sent on its own.
     * This is a blocking call using <code>syncSend</code>.
     * @param pdu PDU to be sent.
     * @return hashtable The hashtable has the key as the index of the Var in the
     * pdu and has a value as the error status of that particular pdu, or null if a request timed out.
     * @exception SnmpException if sending fails or an SNMPv3 agent reports a usmStats error.
     */

    public Hashtable partialSet (SnmpPDU pdu) throws SnmpException {
        boolean debugLevelOne = SnmpAPI.isDebugLog(1);

        Hashtable retHash = new Hashtable();
        int srcsize = pdu.getVariableBindings().size();
        SnmpPDU newsnmppdu = null;
        Vector positions = new Vector();
        for(int k = 0; k < srcsize; k++){
            positions.addElement(new Integer(k));
        }
        while(pdu.getVariableBindings().size() != 0){
            // The request id and error fields are cleared before every pass, so syncSend draws a
            // fresh id and the resend does not carry the previous error.
            pdu.setReqid(0);
            pdu.setErrindex(0);
            pdu.setErrstat(0);
            SnmpPDU snmppdu  = syncSend(pdu);
            // A timeout on any pass discards the failures gathered so far and returns null.
            if(snmppdu == null){
                return null;
            }

            // A version 3 response whose first varbind is one of these usmStats counters is a
            // security report, not a set result. Each of them ends the whole operation with an
            // exception.
            if(pdu.getVersion() == 3){
                //Check if it is not in time windows or unknown engineid or unsupported sec level.
                String var = snmppdu.getObjectID(0).toString();
                if(var.equals(".1.3.6.1.6.3.15.1.1.1.0")){
                    String keyStr1 = SnmpUtils.getString("usmStatsUnsupportedSecurityLevel");
                    if(debugLevelOne)
                            SnmpAPI.debugLogging("partialSet2", "SnmpSess", keyStr1);
                    throw new SnmpException(keyStr1);
                }
                else if(var.equals(".1.3.6.1.6.3.15.1.1.2.0")){
                    String keyStr1 = SnmpUtils.getString("usmStatsNotInTimeWindows");
                    if(debugLevelOne)
                            SnmpAPI.debugLogging("partialSet2", "SnmpSess", keyStr1);
                    throw new SnmpException(keyStr1);
                }
                else if(var.equals(".1.3.6.1.6.3.15.1.1.3.0")){
                    String keyStr1 = SnmpUtils.getString("usmStatsUnknownUserNames");
                    if(debugLevelOne)
                            SnmpAPI.debugLogging("partialSet2", "SnmpSess", keyStr1);
                    throw new SnmpException(keyStr1);
                }
                else if(var.equals(".1.3.6.1.6.3.15.1.1.5.0")){
                    String keyStr1 = SnmpUtils.getString("usmStatsWrongDigests");
                    if(debugLevelOne)
                            SnmpAPI.debugLogging("partial2", "SnmpSess", keyStr1);
                    throw new SnmpException(keyStr1);
                }
                else if(var.equals(".1.3.6.1.6.3.15.1.1.6.0")){
                    String keyStr1 = SnmpUtils.getString("usmStatsDecryptionErrors");
                    if(debugLevelOne)
                            SnmpAPI.debugLogging("partial2", "SnmpSess", keyStr1);
                    throw new SnmpException(keyStr1);
                }
            }

            // A clean response ends the loop. The table then holds only the failures found on
            // earlier passes.
            if(snmppdu.getErrstat() == 0){
                   return retHash;
            }
            int index = snmppdu.getErrindex();
            if(index == 0){  // no error index: send each varbind on its own to find the failing ones
                // copyWithoutVarbinds keeps the other PDU settings. Each pass below adds one
                // varbind, sends it alone and records its original zero-based index if it fails.
                newsnmppdu = pdu.copyWithoutVarbinds();
                for(int i = 0 ; i < positions.size(); i++){
                    newsnmppdu.setErrstat(0);
                    newsnmppdu.setErrindex(0);
                    newsnmppdu.setCommand(pdu.command);
                    newsnmppdu.addVariableBinding(pdu.getVariableBinding(i));
                    // The response replaces newsnmppdu and becomes the next request. Removing its
                    // single varbind below leaves it empty before the next varbind is added.
                    newsnmppdu = syncSend(newsnmppdu);
                    if(newsnmppdu == null){
                        return null;
                    }

                    if(newsnmppdu.getErrstat() == 0){
                        newsnmppdu.removeVariableBinding(0);
                    }else{
                        newsnmppdu.removeVariableBinding(0);
                        retHash.put(positions.elementAt(i), new Integer(newsnmppdu.getErrstat()));
                    }
                }
                return retHash;
            }
            pdu.setErrindex(snmppdu.getErrindex());
            // fix() is relied on to drop the varbind at the error index, so each pass sends a
            // shorter list. The loop ends when a send succeeds, the list becomes empty, or a
            // request times out.
            pdu.fix();
            // Maps the agent's one-based error index back to a zero-based position in the caller's
            // original varbind list, using the original positions of the varbinds still present.
            // Example: with varbinds a, b, c, if b fails the key is 1. The resend then
            // holds a and c, and if c fails at index 2 the key is 2.
            retHash.put(positions.elementAt(index-1), new Integer(snmppdu.getErrstat()));
            positions.removeElementAt(index-1);
        }
        return retHash;

    }

    // Sends a single varbind request synchronously and returns the value of the response.
    SnmpVar snmpRequest (byte type, SnmpOID oid, SnmpVar var) throws SnmpException {
        // Null or unparsable OIDs are rejected before anything is sent.
        if(oid == null || oid.toValue() == null)
        throw new SnmpException(SnmpUtils.getString("The SnmpOID passed is null or invalid."));

        SnmpPDU snmppdu = new SnmpPDU();
        snmppdu.command = type;
        // SET carries the given value; GET and GETNEXT send the OID with a null value.
        if (type == -93) {
            SnmpVarBind varbind = new SnmpVarBind();
            varbind.oid = oid;
            varbind.variable = var;
            snmppdu.variables.addElement(varbind);
        }
        else {
            snmppdu.addNull(oid);
        }

        SnmpPDU resppdu = syncSend (snmppdu);
        if(resppdu == null) return null;

        // For version 0 responses, a non-zero error status becomes an exception, and an empty
        // varbind list gives null.
        if(  resppdu.msg.msgVersion  == 0  ) {
            if (resppdu.errstat != 0) {
                StringBuffer keyStr = new StringBuffer(SnmpUtils.getString("Response had a non-zero errorStatus value"));
                keyStr.append( " : ").append(""+resppdu.errstat).append(". ");
                keyStr.append(SnmpUtils.getString("ErrorString is ")).append(" ");
                keyStr.append(SnmpException.exceptionString(resppdu.errstat));
                String toStr = keyStr.toString();
                SnmpAPI.debugPrintMedium(toStr);
                if(SnmpAPI.isDebugLog(1))
                    SnmpAPI.debugLogging("snmpRequest", "SnmpSess",  toStr);
                throw new SnmpException(SnmpException.exceptionString(resppdu.errstat));
            }
            try{
                SnmpVarBind vbind = (SnmpVarBind)resppdu.variables.firstElement();
               return vbind.variable;
            }catch(NoSuchElementException exNosuch){
               String keyStr = new StringBuffer(SnmpUtils.getString("No elements in varbind."))
                        .append("Returning null").toString();
               SnmpAPI.debugPrintMedium(keyStr);
                if(SnmpAPI.isDebugLog(1))
                    SnmpAPI.debugLogging("snmpRequest", "SnmpSess", keyStr);
               return null;
            }
        }
        else
        if(resppdu.msg.msgVersion >= 1 ) {
            if (resppdu.errstat != 0) {
                StringBuffer keyStr = new StringBuffer(SnmpUtils.getString("Response had a non-zero errorStatus value"));
                keyStr.append(" : ").append(""+resppdu.errstat).append(". ");
                keyStr.append(SnmpUtils.getString("ErrorString is")).append("  ");
                keyStr.append( SnmpException.exceptionString(resppdu.errstat));
                String toStr = keyStr.toString();
                SnmpAPI.debugPrintMedium(toStr);
                if(SnmpAPI.isDebugLog(1))
                    SnmpAPI.debugLogging("snmpRequest", "SnmpSess",toStr);
                throw new SnmpException( SnmpException.exceptionString(resppdu.errstat));
            }
            SnmpVarBind vbind = (SnmpVarBind)resppdu.variables.firstElement();
            // For v2c and v3 responses, a non-zero per-varbind error index becomes an exception,
            // with its text looked up from that index.
            int errIndex = vbind.varbindErrindex;
            if (errIndex != 0) {
                StringBuffer keyStr = new StringBuffer(SnmpUtils.getString("Response from the agent had a non-zero errorIndex value"));
                keyStr.append(" : ").append(errIndex).append(". ");
                keyStr.append(SnmpUtils.getString("Exception string is ")).append(" ");
                keyStr.append(SnmpException.exceptionString(errIndex));
                String toStr = keyStr.toString();
                SnmpAPI.debugPrintMedium(toStr);
                if(SnmpAPI.isDebugLog(1))
                    SnmpAPI.debugLogging("snmpRequest", "SnmpSess",toStr);
                throw new SnmpException(SnmpException.exceptionString(errIndex));
            }
            return vbind.variable;
        }
        else return null;
    }

    /**
     * Takes the response of the sent request with the given requestID out of the response list.
     * <br>To run a check for requests sent in ASYNC mode,<tt>com.adventnet.snmp.snmp2.SnmpClient</tt> callbacks
     *  are used.
     * @param requestId the requestId for which response is to be obtained, 0 for any response
     * @return PDU the PDU is returned if it is in the list or <b>null</b> otherwise
     */
    public SnmpPDU receive(int requestId)    {
        Thread.yield(); //So that the receiver thread dumps in the response and the requestList is updated.
        return deQFromResponseList(requestId);
    }

    /**
     * Checks to see if the request with the requestID has timed out.
     * This looks into a list of timedout PDUs and removes the id when found.
     * @param requestId   request id of the PDU that is needed
     * @return boolean which will be true if the PDU has timedout and false otherwise
     */
    public boolean checkTimeout(int requestId) {
        // Removes the id once, so each timeout is reported to a single check only.
        return (timeouts.contains(new Integer(requestId))?(timeouts.removeElement(new Integer(requestId))):false);
	}

    /**
     * Checks for the responses received for this session.
     * This is to iterate through all received responses to know which request has been satisfied.
     * @return int[] It returns an integer array of all available responses requestIDs, or null if there are none
     */
    public synchronized int[] checkResponses() {
        // Returns the ids in arrival order as of this call. An empty queue gives null, not an
        // empty array.
        int size = responseList.size();
        int [] idArray = null;
        if(size > 0){
            idArray = new int[size];
            for(int i = 0; i < size ; i++){
                SnmpPDU pdu = (SnmpPDU)responseList.elementAt(i);
                if (pdu != null){
                    idArray[i] = pdu.requestID;
                }
            }
        }
        return idArray;
    }

    ///////////////////////////////////////////////////////////////////////////
    /////////////////////Utility and outside listing Methods///////////////////
    ///////////////////////////////////////////////////////////////////////////

    //----------------------THREAD_SAFE-----------------------
    synchronized void enQ( Vector Q, SnmpPDU obj) {	// enqueue - to prevent collision
        Q.addElement( obj);
        notifyAll();
    }
    //----------------------THREAD_SAFE-----------------------
    synchronized void enQ( Vector Q, SimplePDU obj) {	// enqueue - to prevent collision
        Q.addElement( obj);
        notifyAll();
    }

    //----------------------THREAD_SAFE-----------------------
    synchronized void deQ( Vector Q, Object obj) {
        Q.removeElement(obj);
        notifyAll();
    }

    //----------------------THREAD_SAFE-----------------------
    synchronized void deQ( Vector Q, int index) {
        Q.removeElementAt(index);
        notifyAll();
    }

    //----------------------THREAD_SAFE-----------------------
    synchronized SimplePDU getRequest(int reqno)  {
        SimplePDU pdu = null;
        int size = requestList.size();
        int i = 0;
        for(   i = 0 ; i < size ; i++ ){
            pdu = (SimplePDU)requestList.elementAt(i);
            if(pdu.reqid == reqno)
                break;
        }
        // Reaching the end of the loop means no id matched, so the last element examined must not
        // be returned.
        if (i >= size) {
            pdu = null;
        }
        // With a retry wait configured, an expired request is no longer matched, so a late reply
        // finds no request. getSnmpMessage then drops a late RESPONSE.
        if ((waitTimeToRetry > 0) && (pdu != null) && (System.currentTimeMillis() > pdu.time_expires)){
            pdu = null;
        }
        return(pdu);
    }

    //----------------------THREAD_SAFE-----------------------
    synchronized SnmpPDU deQFromResponseList(int reqno) {
        SnmpPDU endpdu = null,pdu;
        int size = responseList.size();
        for (int i = 0 ; i < size; i++) {
            pdu = (SnmpPDU)responseList.elementAt(i);
            // reqno 0 takes the oldest response of any id; otherwise the oldest response with that
            // id is taken.
            if( (reqno == 0) || (pdu.requestID == reqno) ) {
                responseList.removeElementAt(i);
                notifyAll();
                endpdu = pdu;
                break;
            }
        }
        return (endpdu);
    }

    //----------------------THREAD_SAFE-----------------------
    synchronized SimplePDU deQFromRequestList(int reqno) {
        SimplePDU endpdu = null,pdu;
        int i = 0;
        int size = requestList.size();
        for (; i < size; i++) {
            pdu = (SimplePDU)requestList.elementAt(i);
            if( pdu.reqid == reqno ) {
                ProtocolOptions opt = pdu.protocolOptions;
                // For a discovery request the engine entry is keyed by remote host and port for
                // UDP, and by session id with port -1 for other transports.
                if(pdu.discovery){
                    SnmpEngineTable engineTable = API.getSnmpEngine();
                    if(opt instanceof UDPProtocolOptions){
                        UDPProtocolOptions protOptions = (UDPProtocolOptions) opt;
                        engineTable.removeEntry(protOptions.getRemoteHost(),
                                                                protOptions.getRemotePort());
                    }
                    else{
                        engineTable.removeEntry(opt.getSessionId(),-1);
                    }

                }
                // notifyAll wakes threads waiting in checkSyncResponse.
                requestList.removeElementAt(i);
                notifyAll();
                endpdu = pdu;
                break;
            }
        }
        return (endpdu);
    }

    private void notifyCallbackWithNullPDU(SnmpClient tarClient,int requestId){
        if(tarClient!=null){
            if(snmpcallback==null){
                // Creation is checked again under the lock and skipped once close() has set
                // closeSocket, so no callback thread starts after close.
                synchronized(this){
                    if(closeSocket)
                        return;
                    snmpcallback = new SnmpCallback(this);
                    snmpcallback.start();
                }
            }
            snmpcallback.enQ(tarClient,null, requestId);
        }
    }

    /**
     * Used to set the Time (in ms) to wait for retry.
     * When a PDU has expired, the implementation waits this much longer before
     * resending the same PDU. It defaults to 0 meaning it retries instantly.
     * The retries made are taken care of by the API itself.
     * @param retryWaitTime time in milliseconds for which the sender waits for retry
     */
    public void setWaitTimeToRetry(int retryWaitTime) {
	waitTimeToRetry = retryWaitTime;
    }

    /**
     * Monitors the request queue for timedout messages and sends a retry after some time.
     * It also limits the response queue to RESP_QUEUE_SIZE entries and the timeout list to
     * TIMEOUT_QUEUE_SIZE entries.
     */
    synchronized void monitorRequests () {
        int i;
        int size;
        SimplePDU pdu;
        for (i = 0; i < requestList.size(); i++) {
            try {
                pdu = (SimplePDU)requestList.elementAt(i);
                if ( System.currentTimeMillis() > pdu.time_expires) {
                    // With no retries left, the id moves to the bounded timeouts list, dropping
                    // the oldest id once TIMEOUT_QUEUE_SIZE is reached, so a syncSend waiter sees
                    // -1. Only asynchronous requests also get a null callback.
                    if (pdu.retries <= 0) {
                        deQFromRequestList (pdu.reqid);
                        if(timeouts.size() >= TIMEOUT_QUEUE_SIZE ){
                            timeouts.removeElementAt(0);
                        }
                        timeouts.addElement (new Integer(pdu.reqid));
                        if(pdu.syncSendFlag == false){
                            // Client id 0 means no specific client, so every registered client is
                            // told.
                            if(pdu.clientId != 0){
                                SnmpClient targetClient  = (SnmpClient)snmpClients.get( new Integer(pdu.clientId));
                                informClientsWithNullPDU(true, targetClient, pdu.reqid);
                            }
                            else{
                                informClientsWithNullPDU(true, null, pdu.reqid);
                            }
                        }//if(pdu.syncSendFlag == false)...
                        if ( SnmpAPI.DEBUG ) {
                            printNoMoreRetries(pdu);
                        }
                    }else { // Re Send if retries are possible
                        // The resend goes back through sendSnmpData and must not queue the request
                        // a second time.
                        pdu.enqueue = false;
                        // A retry is spent only once waitTimeToRetry more has passed since expiry.
                        // With the default 0 the resend is immediate. sendSnmpData then sets a new
                        // expiry from the reduced retry count.
                        if ( System.currentTimeMillis() > (waitTimeToRetry+pdu.time_expires) ){
                            pdu.retries--;
                            try {
                                sendSnmpData(pdu.data,pdu,0);


                            } catch (SnmpException e) {
                                // A failed resend is only logged. The request stays queued and is
                                // looked at again on a later pass.
                                String keyStr = new StringBuffer(SnmpUtils.getString("IO error resending to ")).append(" ").append(pdu.protocolOptions.getSessionId()).toString();
                                if(SnmpAPI.isDebugLog(2))
                                    SnmpAPI.debugLogging("monitorReq", "SnmpSess", keyStr);
                                SnmpAPI.debugPrintHigh(keyStr);
                            }
                        }
                    }
                }// Time expired
            }
            catch (Exception e) {}
        }//for loop end
        // Keeps at most RESP_QUEUE_SIZE unclaimed responses. The oldest are dropped and their ids
        // recorded as timed out, so a sync caller waiting on one gets -1 instead of waiting to its
        // deadline. Example: 103 queued responses with the default size of 100 drop the three
        // oldest.
        size = responseList.size() - RESP_QUEUE_SIZE;
        SnmpPDU pdus;
        for(int j =0; j < size; j++){
            try{
                pdus = (SnmpPDU)responseList.elementAt(0);
                responseList.removeElement(pdus);
                if(pdus != null){
                    if(timeouts.size()>= TIMEOUT_QUEUE_SIZE ){
                        timeouts.removeElementAt(0);
                    }
                    timeouts.addElement(new Integer(pdus.requestID));
                }
            } catch (Exception e) {}
        }
    }

    /*
     * Used to print messages in debug mode.
     */
    private String getMessageTag(int v) {
        // The tag is built once, from the version of the first PDU printed, and is reused for
        // every later message.
        if (messageTag == null) {
            messageTag = "RequestID:";
            if (v == 3) {
                messageTag = "MessageID:";
            }
            messageTag = SnmpUtils.getString(messageTag) + " ";
        }
        return(messageTag);
    }

    private void printReceivedPacket(SnmpPDU pdu){
        int len = pdu.asnParser.d_data.length;
        String data = printOctets(pdu.asnParser.d_data, len);
        StringBuffer buf  = new StringBuffer(getMessageTag(pdu.getVersion()));
        buf.append(pdu.requestID);
        StringBuffer lastBuf = new StringBuffer("\n");
        lastBuf.append(SnmpUtils.getString("Packet from: ")).append(" ");
        lastBuf.append(pdu.protocolOptions.getSessionId()).append(" ").append(buf.toString());
        lastBuf.append("\n").append(SnmpUtils.getString("Received Time:")).append(" ");
        lastBuf.append(getDate()).append("\n").append(SnmpUtils.getString("Length of SNMP DATA:"));
        lastBuf.append(" ").append(len).append("\n").append(SnmpUtils.getString("DATA:"));
        lastBuf.append("\n").append(data).append("\n");
        String tempStr = lastBuf.toString();
        if(SnmpAPI.isDebugLog(1))
            SnmpAPI.debugLogging("printRecvdPkt","SnmpSess", tempStr);
        debugPrint(tempStr, pdu.clientID,pdu.syncSendFlag);
    }

    private void printNoMoreRetries(SimplePDU pdu){
        StringBuffer buf  = new StringBuffer(getMessageTag(pdu.version));
        buf.append(pdu.reqid);
        StringBuffer lastBuf = new StringBuffer("\n");
        lastBuf.append(SnmpUtils.getString("Timed out. No more retries to")).append(" ");
        lastBuf.append("\"").append(pdu.protocolOptions.getSessionId()).append("\".  ");
        lastBuf.append(buf.toString()).append("\nTime: ").append(getDate());
        String nowToString = lastBuf.toString();
        if(SnmpAPI.isDebugLog(1))
            SnmpAPI.debugLogging("printNoRetries", "SnmpSession", nowToString);
        debugPrint(nowToString, pdu.clientId,pdu.syncSendFlag);
    }

    /**
     * Sets the socket timeout and delay, if enabled by the SOCKET_TIME_OUT property.
     * @param socketTimeout the socket timeout in milliseconds
     * @param socketDelay the delay in milliseconds after a failed read
     */
    public void setSocketParms(int socketTimeout, int socketDelay) {
        // Both values change only while the SOCKET_TIME_OUT property is 1, which is its default.
        if(SOCK_TIMEOUT_FLAG == 1){
            this.socketTimeout = socketTimeout;
            this.socketDelay = socketDelay;
        }
    }

    private void sleepForThisTime(int time){
        if( time>0){
            try{
                Thread.sleep(time);
            }catch(Exception e){}
        }
    }

    void processPacket (SnmpPDU pdu){
        int reqId = pdu.requestID;
        int clientId = pdu.clientID;
        if( group != null)
	    group.snmpInPkts++;
        if(SnmpAPI.DEBUG || pdu.getDebug() ){
            printReceivedPacket( pdu);
        }
        int resultSnmpv3 = 0;
        String keyStr = null;
        try {
            if(pdu.decode() == false){
                if ( group != null){
                    group.snmpInASNParseErrs++;
                }
                if(SnmpAPI.isDebugLog(2)){
                    keyStr = SnmpUtils.getString("Unable to decode PDU.");
                    SnmpAPI.debugLogging("processPacket", "SnmpSess", keyStr);
                }
                if(SnmpAPI.DEBUG){
                    SnmpAPI.debugPrintHigh( (keyStr==null?SnmpUtils.getString("Unable to decode PDU."):keyStr) );
                }
                // The request id is recorded as a timeout so a sync waiter stops at once. Id 0 is
                // never recorded.
                synchronized(timeouts){
                    if( reqId!=0 )
                        timeouts.addElement(new Integer( reqId ) );
                }
                pdu = null;
            }
            else{
                // With community authentication enabled, v1 and v2c messages are checked by the
                // security model. If no security entry is set, the packet is dropped without any
                // callback.
                if(pdu.getVersion() != 3 &&	API.commAuthFlag){
		    /* Community based message with commAuthFlag set: authenticate it through the security model */
                    SecurityModelEntry secObj = ((Snmp3Message)pdu.getMsg()).getSecurity();
                    if(secObj == null)
                        return;
                    // On failure the PDU is marked as an echo and sent back unchanged, unless
                    // disableEcho is set, which it is by default. Either way the PDU goes no
                    // further.
                    if(secObj.authenticateReceivedMessage((Snmp3Message)pdu.getMsg(),this) == -1){
                        try {
                            pdu.errorSend =true;
                            pdu.syncSendFlag = false;
                            if(!disableEcho)
                                send(pdu);
                        }catch(SnmpException e){
                            String nowToString = new StringBuffer("Error Sending PDU : ").append(e.getMessage()).toString();//No I18N
                            if(SnmpAPI.isDebugLog(1))
                                SnmpAPI.debugLogging("processPacket", "SnmpSess", nowToString);
                            SnmpAPI.logErrorMessage(nowToString);
                        }
                        return;
                    }
                }

                if( group != null ) {
                    group.processInErrors(pdu);
                    group.processInCommands(pdu);
                }
                if(pdu.getVersion() == 3){
                    // A version 3 report with no varbinds is treated like an undecodable packet.
                    // Its id is recorded as timed out, and clients get a null callback.
                    if( pdu.command == -88 && pdu.variables.size() == 0) {
                        if(SnmpAPI.isDebugLog(2)){
                            keyStr = SnmpUtils.getString("Discarding the SNMPv3 Report message with empty varBindList received from "+pdu.protocolOptions.getSessionId());
                            SnmpAPI.debugLogging("processPacket", "SnmpSess", keyStr);
                        }
                        if ( SnmpAPI.DEBUG ) {
                            SnmpAPI.debugPrintHigh( (keyStr==null?SnmpUtils.getString("Discarding the SNMPv3 Report message with empty varBindList received from "+pdu.protocolOptions.getSessionId()):keyStr) );
                        }
                        synchronized(timeouts){
                            if( reqId!=0 )
                                timeouts.addElement(new Integer(reqId));
                        }
                        pdu = null;
                    }
                    else{
                        // A result of 1 ends processing here. Negative results -1 to -4 are only
                        // reported to clients below, and the PDU is still delivered.
                        resultSnmpv3 = pdu.msg.authenticate(this);
                        if(resultSnmpv3 == 1){
                            return;
                        }
		    }
                }
            }
        }
        catch( SnmpException e){
            if ( group != null)
                group.snmpInASNParseErrs++;
            if(SnmpAPI.isDebugLog(2)){
                StringBuffer buf = new StringBuffer(SnmpUtils.getString("Error decoding Packet:"));
                buf.append(" ").append(e.getMessage());
                keyStr = buf.toString();
                SnmpAPI.debugLogging("processPacket", "SnmpSession", keyStr );
            }
            if(SnmpAPI.DEBUG){
                if(keyStr==null){
                    StringBuffer buf = new StringBuffer(SnmpUtils.getString("Error decoding Packet:"));
                    buf.append(" ").append(e.getMessage());
                    keyStr = buf.toString();
                }
                SnmpAPI.debugPrintHigh(keyStr);
            }
            synchronized(timeouts){
                if( reqId!=0 )
                    timeouts.addElement(new Integer( reqId ) );
            }
            pdu = null;
        }// catch block end
        boolean inFormToSend = true;
        if(pdu != null){
            // The flag is read and cleared before any callback, so clients always see syncSendFlag
            // false.
            boolean isSyncSend = pdu.syncSendFlag;  // In case of informs
            pdu.syncSendFlag = false; //IMP
            // A per-request callback client is tried first. If it returns true it consumes the
            // PDU; otherwise the PDU goes to the response queue. Its exceptions are swallowed.
            if( pdu.callBackClient != null ) {
                try {
                    if (pdu.callBackClient.callback(this, pdu, reqId) ) {
                        return;
                    }
                }catch( Exception ex){}
            }
            else if( !isSyncSend ){
                if( pdu.clientID != 0 ){
                    SnmpClient targetClient  = (SnmpClient)snmpClients.get( new Integer(pdu.getClientID()));
                    if( targetClient != null){
                        try{
                            // The PDU reaches the client only if the message authenticates for
                            // that client. The inform response is sent after the callback even
                            // when the callback returned false.
                            if(pdu.msg.authenticate(this, targetClient)){
                                boolean needMoreData = targetClient.callback(this, pdu, reqId);
                                sendInformResponse(pdu);
                                if (needMoreData ) {
                                    return;
                                }
                            }
                        }catch(Exception ex){}
                    }
                }
                else if (clients.size() > 0){
                    if(resultSnmpv3 < 0){
                        if(resultSnmpv3 == -1){
                            keyStr = "Digest Failed : RemoteHost = "+pdu.getRemoteHost()+
                                        " : RemotePort = "+pdu.getRemotePort()+" : UserName = "+new String(pdu.getUserName());
                        }
                        else if(resultSnmpv3 == -2){
                            keyStr = "Not In Time : RemoteHost = "+pdu.getRemoteHost()+
                                        " : RemotePort = "+pdu.getRemotePort()+" : UserName = "+new String(pdu.getUserName());
                        }
                        else if(resultSnmpv3 == -3){
                            keyStr = "Unsupported Security Level : RemoteHost = "+pdu.getRemoteHost()+
                                        " : RemotePort = "+pdu.getRemotePort()+" : UserName = "+new String(pdu.getUserName());
                        }
                        else if(resultSnmpv3 == -4){
                            keyStr = "Unknown UserName : RemoteHost = "+pdu.getRemoteHost()+
                                        " : RemotePort = "+pdu.getRemotePort()+" : UserName = "+new String(pdu.getUserName());
                        }
                    }
                    // Clients are called in registration order, and the first one returning true
                    // stops delivery. The inform response is sent at most once, however many
                    // clients accept the PDU.
                    for(Enumeration elements = clients.elements(); elements.hasMoreElements();){
                        SnmpClient currClient = (SnmpClient) elements.nextElement();
                        if(keyStr != null){
                            currClient.debugPrint(keyStr);
                        }
                        if(pdu.msg.authenticate(this, currClient)){
                            boolean needMoreData = currClient.callback(this, pdu, reqId);
                            if(inFormToSend){
                                sendInformResponse(pdu);
                                inFormToSend = false;
                            }
                            if( needMoreData) {
                                return;
			    }
                        }
                    }// For loop end
                }// else if end
            }//else if( !isSyncSend ) end
            // Reached only when no callback consumed the PDU. Traps are not queued.
            putInResponseQueue(pdu);	// no callback consumed the PDU
	}//if(pdu != null)
        else{
            // Decode failures call the clients directly on this thread, never through the callback
            // thread.
            if(clientId  == 0)
                informClientsWithNullPDU(false, null, reqId);
            else{
                SnmpClient tarClient = (SnmpClient)snmpClients.get( new Integer(clientId));
                informClientsWithNullPDU(false, tarClient, reqId);
            }
        }
    }// Method end

    private void informClientsWithNullPDU(boolean invokeAsyncThreadForCallBack,
                                          SnmpClient tarClient,int msgId){
        try{
            if(tarClient == null){
                for(int i=0;i<clients.size();i++){
                    try{
                        tarClient = (SnmpClient)clients.elementAt(i);
                        // The callback thread is used only for timeouts, and only when
                        // CALLBACK_THREAD is set. Each client's exception is caught, so the
                        // remaining clients are still called.
                        if(CALLBACK_THREAD && invokeAsyncThreadForCallBack){
                            notifyCallbackWithNullPDU(tarClient, msgId );
                        }
                        else{
                            tarClient.callback(this,null, msgId);
                        }
                    }catch(Exception ne){}
                }
            }
            else{
                if(CALLBACK_THREAD && invokeAsyncThreadForCallBack){
                    notifyCallbackWithNullPDU(tarClient, msgId );
                }
                else{
                    tarClient.callback(this,null, msgId);
                }
            }
	}catch(Exception exx){}
    }

    private boolean sendInformResponse(SnmpPDU pdu) {
        boolean informSend = false;
        byte command = pdu.getCommand();
        // The inform is turned into a response with zeroed error fields, sent, and then restored.
        // Clients and the response queue therefore still see the original INFORM with its error
        // fields. send() keeps the request id because responses get no new id.
        if(command == -90 && isSetAutoInformResponse()) {
            int errstat = pdu.getErrstat();
            int errindex = pdu.getErrindex();
            pdu.setCommand((byte)-94);
            pdu.setErrstat(0);
            pdu.setErrindex(0);
            try{
                send(pdu);
                informSend =  true;
            }
            catch(Exception e){
                String string = SnmpUtils.getString
                                ("Error in sending response for INFORM_REQ PDU")+"\n";                                          //No I18N
                if(SnmpAPI.isDebugLog(2))
                    SnmpAPI.debugLogging("sendInformResp", "SnmpSess", string);
                SnmpAPI.debugPrintHigh(string);
            }
            pdu.setCommand((byte)-90);
            pdu.setErrstat(errstat);
            pdu.setErrindex(errindex);
        }
        return informSend;
    }

    private String printOctets( byte[] data, int length){
        // The output holds two hex digits plus one separator per byte, minus the final separator.
        // Example: 4 bytes give 11 characters, "0a 1b 2c 3d". A newline replaces the space after
        // every 20th byte. length must be between 1 and data.length.
        int size =  length*3-1;
        char [] out = new char[size];
	int len = length -1;
	int index = 0, c = 0;
        try{
            for(;index < len; index++){
                out[c++] = hexUnits[(data[index] & 240) >>> 4];
                out[c++] = hexUnits[data[index] & 15];
                if((index+1) % 20 == 0){
                    out[c++] = '\n';
                }
                else
                    out[c++] = ' ';
            }
            out[c++] = hexUnits[(data[index] & 240) >>> 4];
            out[c++] = hexUnits[data[index] & 15];
        }catch(Exception ex){}
        return new String(out);
    }

    private void printBeforeSending(byte[] data,SimplePDU simplePdu){
        String sessionId = simplePdu.protocolOptions.getSessionId();
        int reqId = simplePdu.reqid;
        StringBuffer constructedBuf;
        String keyStr;
        // A send counts as the first one while no retry has been used. Resends get the short
        // message.
        if(simplePdu.originalRetriesValue == simplePdu.retries){
            StringBuffer buf  = new StringBuffer(getMessageTag(simplePdu.version));
            buf.append(simplePdu.reqid);
            constructedBuf  = new StringBuffer(SnmpUtils.getString("Sent Type:"));
            // cmdStr is indexed by command + 96, so GET (-96) is entry 0 and REPORT (-88) is entry
            // 8.
            constructedBuf.append(" ").append(cmdStr[simplePdu.command+96]);
            constructedBuf.append(buf.toString()).append(" ").append(SnmpUtils.getString("to"));
            constructedBuf.append(" ").append("\"").append(sessionId).append("\".\n");
            constructedBuf.append(SnmpUtils.getString("Sent Time:")).append(" ");
            constructedBuf.append(getDate()).append("\n").append(SnmpUtils.getString("Length of SNMP DATA:"));
            constructedBuf.append(" ").append(data.length).append("\n").append(SnmpUtils.getString("DATA")).append("\n");
            constructedBuf.append(printOctets(data, data.length));
            keyStr = constructedBuf.toString();
        }
        else{
            constructedBuf  = new StringBuffer(SnmpUtils.getString("Timed out: Resent to "));
            constructedBuf.append(" ").append(sessionId).append(". ");
            constructedBuf.append(SnmpUtils.getString(" Request ID")).append(" : ");
            constructedBuf.append(reqId).append("\n").append(SnmpUtils.getString("Sent Time:"));
            constructedBuf.append(" ").append(getDate());
            keyStr = constructedBuf.toString();
        }
        if(SnmpAPI.isDebugLog(1))
            SnmpAPI.debugLogging("printBeforeSending", "SnmpSess", keyStr);
        debugPrint(keyStr, simplePdu.clientId,simplePdu.syncSendFlag);
    }

    private void debugSyncSend(String content,int clientId){
        if((clientId != 0) && (LogManager.getLogClients() != null)){
            LogManager.logMessage(content, clientId);
        }
        else{
            SnmpAPI.debugPrintHigh(content);
        }
    }

    private void debugAsyncSend(String content,int clientId){
        if(clientId != 0){
            SnmpClient client  = (SnmpClient)snmpClients.get( new Integer(clientId));
            if(client != null){
                client.debugPrint(content);
            }
            else{
                if(LogManager.getLogClients() != null){
                    LogManager.logMessage(content, clientId);
                }
            }
        }
        else{
            if(clients.size() > 0){
                SnmpClient client = null;
                for (Enumeration en = clients.elements();en.hasMoreElements() ;) {
                    client = (SnmpClient)en.nextElement();
                    client.debugPrint(content);
                }
            }
            else{
                SnmpAPI.debugPrintHigh(content);
            }
        }
    }

    /**
     * Sync messages go to LogManager for the client id, or to the API debug output. Async messages
     * go to the target client, or to every registered client when the id is 0.
     */
    private void debugPrint(String content,int clientId,boolean syncSendFlag){
        if(syncSendFlag){
            debugSyncSend(content, clientId);
        }
        else{
            debugAsyncSend(content, clientId);
        }
    }

    private void setParamsInResponsePDU(SnmpPDU pdu,SimplePDU simple){
        // Broadcast requests stay queued, so later replies from other hosts still match. Any other
        // request is removed on its first reply.
        pdu.broadCast = simple.broadCast;
        if( !simple.broadCast )
            deQ(requestList,simple);
        pdu.callBackClient  = simple.caller;
        pdu.time_sent       = simple.time_sent;
        pdu.clientID        = simple.clientId;
        // Only v1 and v2c SET responses are marked for write-community validation, and only when
        // the session has a write community.
        if((simple.command == -93) &&
                (writeCommunity != null)) {
            if(simple.version <=1) {
                pdu.useWriteValidate = true;
            }
        }
        pdu.syncSendFlag = simple.syncSendFlag;
        pdu.setDebug(simple.debugEnabled);

    }


    // Builds the message from received data and attaches the matching request parameters.
    private SnmpMessage getSnmpMessage(byte [] data,ProtocolOptions options)
                                                throws SnmpException,NullPointerException{
        if( data == null){
            String keyStr = SnmpUtils.getString("Data is null");
            if(SnmpAPI.isDebugLog(2))
                SnmpAPI.debugLogging("getSnmpMsg", "SnmpSess", keyStr);
            SnmpAPI.debugPrintHigh(keyStr);
            throw new NullPointerException("");  // caught by the receiver loop
	}
        Snmp3Message msg =  new Snmp3Message(data,options);
        // Community-based messages get security model 1 (version 0) or 2 (version 1) only when the
        // API has commAuthFlag set.
        if(msg.msgVersion  ==  0 && API.commAuthFlag ){
            msg.setSecurityProvider(API.getSecurityProvider());
            msg.setSecurityModel(1);
        }
        else if(msg.msgVersion  ==  1 && API.commAuthFlag ){
            msg.setSecurityProvider(API.getSecurityProvider());
            msg.setSecurityModel(2);
	}
        msg.pdu.time_received =  System.currentTimeMillis();
        SnmpPDU msgPdu = msg.pdu;
	// The reply is matched by request id. A RESPONSE with no matching request ends as a
	// NullPointerException, which the receiver loop swallows, so the packet is dropped silently.
	// Other unmatched PDUs, such as traps, pass on.
	SimplePDU simple = getRequest(msgPdu.requestID);
        if(simple != null){
            setParamsInResponsePDU(msgPdu,simple);
	}
	else
            if(msgPdu.command == -94)
                throw new NullPointerException("");  // response without a matching request; dropped by the receiver loop

	return msg;
    }

    private void receiveFromTransportProvider(){
        int len = 0;
	// The buffer is sized once when the thread starts, so setPacketBufferSize after open has no
	// effect on this session.
	byte [] data = new byte[packetBufferSize];
	byte [] packetData = null;
        UDPProtocolOptions udpOptions = null;
        UDPProtocolOptions recPD = null;
        if(transportProvider instanceof UDPTransportImpl){
            recPD = new UDPProtocolOptions();
            udpOptions = (UDPProtocolOptions)protocolOptions;
        }
        SnmpTransportPacket settings = new SnmpTransportPacket(recPD,data);
        while( true ) {
	    // The outer loop keeps the thread alive while no provider is set, yielding between checks.
	    while( transportProvider != null ) {
	        boolean isDebugLevelOne = SnmpAPI.isDebugLog(1);
                try {
                    if(recPD != null && udpOptions != null){
                        // The UDP receive buffer size is applied again before every read.
                        int recBuf = udpOptions.getReceiveBufferSize();
                        if(recBuf > 0)
                            recPD.setReceiveBufferSize(recBuf);
                    }
                    settings.setProtocolOptions(recPD);
                    len = transportProvider.read(settings);
                }
                catch(IOException e) {
                    // A SocketException ends the receiver thread for good. Other IO errors are
                    // retried after socketDelay, unless the session is closing.
                    if(e instanceof SocketException){
                        return;
                    }
                    else{
                        if(this.closeSocket){
                            String nowToString = SnmpAPI.i18n("Returning from the receiver thread.");
                            if(isDebugLevelOne)
                                SnmpAPI.debugLogging("recvFromTransProv", "SnmpSess", nowToString);
                            return;
                        }

                        sleepForThisTime(socketDelay);
                        settings.setProtocolData(data);
                        continue;
                    }
                }
                // close() sets closeSocket, so a packet read after close is discarded.
                if(this.closeSocket == true){
                    String nowToString = SnmpAPI.i18n("\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\tReturning from the receiver thread.");
                    if(SnmpAPI.isDebugLog(1))
                        SnmpAPI.debugLogging("recvFromTransProv", "SnmpSess", nowToString);
                    return;
                }
                SnmpException encEx = null;
                ProtocolOptions chkProtocolOption = null;
                SnmpMessage m = null;
                SnmpPDU pduTmp;
                // A NullPointerException marks data that is dropped without further handling.
                try{
                    if( len > 0 ){
                        // The bytes are copied out so the shared read buffer can take the next
                        // read while this PDU is processed, possibly on the callback thread.
                        packetData = new byte[len];
                        for(int i = 0 ;i < len; i++){
                            packetData[i] =  data[i];
                        }
                        chkProtocolOption = settings.getProtocolOptions();
                        m = getSnmpMessage( packetData, chkProtocolOption);
                        pduTmp = m.pdu;
                        if(chkProtocolOption instanceof UDPProtocolOptions){
                            UDPProtocolOptions options = (UDPProtocolOptions)chkProtocolOption;
                            pduTmp.remoteAddress = options.getRemoteAddress();
                            pduTmp.remotePort = options.getRemotePort();
                            pduTmp.protocolOptions = options;
                        }
                        else if(chkProtocolOption instanceof TcpProtocolOptionsImpl){
                            TcpProtocolOptionsImpl options = (TcpProtocolOptionsImpl)chkProtocolOption;
                            pduTmp.remoteHost = options.getRemoteHost();
                            pduTmp.remotePort = options.getRemotePort();
                            pduTmp.protocolOptions = options;
                        }
                        else{
                            pduTmp.setProtocolOptions(chkProtocolOption);
                        }
                        // With CALLBACK_THREAD set, the PDU is handed to a lazily started
                        // SnmpCallback thread. Otherwise it is processed on this receiver thread.
                        if(CALLBACK_THREAD){
                            if(snmpcallback==null){
                                synchronized(this){
                                    if(closeSocket)
                                        return;
                                    snmpcallback = new SnmpCallback(this);
                                    snmpcallback.start();
                                }
                            }
                            snmpcallback.enQ( pduTmp);
                        }
                        else{
                            processPacket(pduTmp);
                        }
                    }else{
                        settings.setProtocolData(data);
                        // A zero-length read is skipped with a 1 ms pause.
                        sleepForThisTime(1);
                    }
                }catch(SnmpException ex){
                    encEx = ex;
                }catch(NullPointerException nullEx){}

                if(encEx != null){
                    // For this parse error, the text after the last '=' in the message is shown to
                    // clients as the user name.
                    if(encEx.getMessage().startsWith(SnmpUtils.getString("Parse Header: Incorrect Scoped data"))){
                        String nonDecPdu = encEx.getMessage();
                        nonDecPdu = nonDecPdu.substring(nonDecPdu.lastIndexOf("=")+1);
                        Vector currentClients = getSnmpClients();
                        for (int i=0;i < currentClients.size();i++) {
                            if(chkProtocolOption instanceof UDPProtocolOptions){
                                ((SnmpClient)currentClients.elementAt(i)).debugPrint("Decryption Failed :: RemoteHost :: "+
                                    ((UDPProtocolOptions)chkProtocolOption).getRemoteHost()+
                                        " :: RemotePort :: "+
                            	            ((UDPProtocolOptions)chkProtocolOption).getRemotePort()+" : UserName = "+nonDecPdu);
                            }
                            else if(chkProtocolOption instanceof TcpProtocolOptionsImpl){
                                ((SnmpClient)currentClients.elementAt(i)).debugPrint("Decryption Failed :: RemoteHost :: "+
                                    ((TcpProtocolOptionsImpl)chkProtocolOption).getRemoteHost()+
                                        " :: RemotePort :: "+
                            	            ((TcpProtocolOptionsImpl)chkProtocolOption).getRemotePort()+" : UserName = "+nonDecPdu);
                        	}
                        }
                    }
                if(closeSocket == true){
                    String nowToString = SnmpAPI.i18n("Returning from the receiver thread.");//No i18N
                    if(SnmpAPI.isDebugLog(1))
                        SnmpAPI.debugLogging("recvFromTransProv", "SnmpSess", nowToString);
                    return;
                }
                    StringBuffer sndBuffer  = new StringBuffer();
                    ProtocolOptions options = settings.getProtocolOptions();
                    if(options != null){
                        if(options instanceof UDPProtocolOptions){
                            sndBuffer.append(" ").append(SnmpUtils.getString("received from")).append(" ");
                            sndBuffer.append(((UDPProtocolOptions)options).getRemoteHost().toString());
                        }
                    }
                    StringBuffer receivedBuf = new StringBuffer(SnmpUtils.getString("Exception while constructing message"));
                    receivedBuf.append(" ").append(SnmpAPI.i18n("after receiving PDU. Dropping this PDU")).append(sndBuffer.toString());
                    receivedBuf.append(". ").append(encEx.getMessage());
                    String nowToString = receivedBuf.toString();
                    if(isDebugLevelOne)
                        SnmpAPI.debugLogging("recvFromTransProv", "SnmpSess", nowToString);
                    SnmpAPI.debugPrintHigh(nowToString);
                    // Wrong-version failures are counted apart from other construction failures.
                    if(encEx.getMessage().startsWith(SnmpUtils.getString("Parse Error: Wrong SNMP Version:"))){
                        if ( group != null)
                            group.snmpInBadVersions++;
                    }
                    else if ( group != null)
                        group.snmpInASNParseErrs++;
                    // Points the packet back at the shared buffer before the next read.
                    settings.setProtocolData(data);
                }
            }
            Thread.yield();
        }
    }

    private SnmpTransportProvider initTransportProvider() throws Exception{
        String implementationClassName = null;
        if(providerClassName == null ||  providerClassName.equals("")){
            // isUDPAndProtTwo is true for protocol 2 or for options that are not UDP. In that case
            // the class name comes from the config resource; otherwise the UDP implementation is
            // used.
            boolean isUDPAndProtTwo = ((protocol == 2) || !(protocolOptions instanceof UDPProtocolOptions));
            if(isUDPAndProtTwo){
                URL url = this.getClass().getResource(transportProviderFileName);
                if(url == null){
                    String keyStr = SnmpUtils.getString("Unable to find TransportConfigFile")+" "+ transportProviderFileName;
                    SnmpAPI.debugPrintHigh(keyStr);
                    throw new SnmpException(keyStr);
                }
                try{
                    BufferedReader br =  new BufferedReader(new InputStreamReader(url.openStream()));
                    String line = null;
                    StringTokenizer st;
                    byte goAhead = 1;
                    while( goAhead == 1 ){
                        try{
                            line = br.readLine();
                        }catch(Exception ex){
                            SnmpAPI.debugPrintHigh(SnmpUtils.getString("Cannot read file : ")+" "+ transportProviderFileName);
                            throw new Exception (SnmpUtils.getString("Cannot read file : ") +" "+ transportProviderFileName);
                        }
                        if(line == null)
                            break;
                        // Blank lines and '#' lines are skipped. The first token of the first
                        // remaining line names the class, and the rest of the file is not read. A
                        // file with no such line leaves the name null, and class loading below
                        // fails.
                        if(line.trim().startsWith(" ") || (line.trim()).equals("") || line.trim().startsWith("#")) continue;
                        st = new StringTokenizer(line);
                        implementationClassName = st.nextToken();
                        break;
                    }
                }catch(Exception e){
                    SnmpAPI.debugPrintHigh(SnmpUtils.getString("Invalid File Name ") );
                    throw new Exception(SnmpUtils.getString("Invalid File Name "));
                }
            }
            else{
                implementationClassName = "com.adventnet.snmp.snmp2.UDPTransportImpl";
            }

        }
	else{
            implementationClassName = providerClassName;
        }
        try{
            // The class needs a public no-argument constructor. Any failure here is reported as
            // the same generic Exception.
            SnmpTransportProvider provider = (SnmpTransportProvider)Class.forName(implementationClassName).newInstance();
            if(SnmpAPI.isDebugLog(2)){
                StringBuffer lastBuf  = new StringBuffer(SnmpAPI.i18n("TransportProvider instance is created :"));
                lastBuf.append(implementationClassName);
                String keyStr = lastBuf.toString();
                SnmpAPI.debugLogging("initTransProv", "SnmpSess", keyStr);
            }
            return provider;
        }catch(Exception ex){
            throw new  Exception(SnmpUtils.getString("Unable to create transportProvider."));
        }
    }

    //Sets the protocol options and updates the peername and the remote port from them.
    public void setProtocolOptions(ProtocolOptions protocolOptions){
        this.protocolOptions = protocolOptions;
        // Clearing the options resets the peer name and sets the port to the API default. Options
        // that are set define the peer name, taking the host name first and the address text
        // second.
        if( protocolOptions ==  null){
            peername = null;
            remote_port = API.SNMP_PORT;
        }
        else if(protocolOptions instanceof UDPProtocolOptions){
            UDPProtocolOptions options = (UDPProtocolOptions)protocolOptions;
            if(options.remoteHost == null){
                if(options.remoteAddress == null)
                    peername = null ;
                else
                    peername = options.remoteAddress.getHostAddress();
            }
            else{
                peername = options.remoteHost;
            }
            remote_port = options.getRemotePort();
        }
        else if(protocolOptions instanceof TcpProtocolOptionsImpl){
            TcpProtocolOptionsImpl options = (TcpProtocolOptionsImpl)protocolOptions;
            if(options.remoteHost == null){
                if(options.remoteAddress == null)
                    peername = null ;
                else
                    peername = options.remoteAddress.getHostAddress();
            }
            else{
                peername = options.remoteHost;
            }
            remote_port = options.getRemotePort();
        }

    }

    public ProtocolOptions getProtocolOptions(){
        return protocolOptions;
    }

    public int getProtocol(){
        return protocol;
    }


    /**
     * Gives information about whether this session is still alive or not.
     *
     * @return isSessionEstablished whether the session is alive.
     */
    public boolean isSessionEstablished(){
        return isSessionEstablished;
    }

    /**
     * Sends the notification through the notification module of the API.
     *
     * @param pdu Snmppdu to be sent out.
     * @return the Vector returned by the notification module.
     * @exception SnmpException when the pdu is not properly set or filtering is not enabled.
     */
    public Vector sendNotification(SnmpPDU pdu)throws SnmpException{
        if(API.isNotificationFiltering()){
            return(API.notifyModule.sendNotification(this, pdu));
        }
        String nowToString = SnmpUtils.getString("Notification filtering has not been enabled in SnmpAPI");
        if(SnmpAPI.isDebugLog(1))
            SnmpAPI.debugLogging("sendNotification", "SnmpSess", nowToString);
        throw new SnmpException(  nowToString);
    }

    /**
     * Sets the time period for which the packet sender must wait before sending the next PDU.
     * This is used when SnmpSession is used to send a lot of SnmpPDUs to some host and wants to wait
     * before sending the next so that the receiving host has some time to process the earlier SnmpPDU.
     * When this property is set every send returns immediately but the PDU is put in a queue from
     * which the PDUs are processed according to the time period specified.
     * The default waitTime is 0 msec.
     * @param timeToWait time to wait in milliseconds.
     */
    public void  setTimeToWait(int timeToWait){
        // Zero or a negative value closes the packet sender, so sends go straight to the transport
        // again.
        if(timeToWait <= 0){
            waitTime = 0;
            if(packetSender != null){
                packetSender.close();
                packetSender = null;
            }
        }
        else{
            if(packetSender == null && transportProvider != null){
                // The sender gets the transport provider current at this moment. Before open no
                // sender is made here; the first send creates one.
                packetSender  = new PacketSender(transportProvider, requestList,clients, snmpClients, timeoutPolicy,dateFormat);
            }
            waitTime = timeToWait;
        }
    }

    /**
     * returns the time for which the packet sender waits after sending a packet.
     * @return int the time the packetSender waits after sending a packet.
     * @see #setTimeToWait
     */
    public int getTimeToWait(){
        return waitTime;
    }

    private void putInResponseQueue(SnmpPDU  pdu){
        // TRAP (-92) and TRP2 (-89) PDUs never enter the response queue, so they reach callbacks
        // only.
        if(!(pdu.getCommand() == -92 || pdu.getCommand() == -89)){
            enQ( responseList, pdu);
        }
    }

    private int getNewReqID(int randomUpperIntForReqid,int requestID){
        int retval = requestID%65535;
        retval = (0==retval)?1:retval;
        return ((randomUpperIntForReqid<<16) | retval);
    }


    public void  setReport(boolean report){

    }

    /**
     * Retrieves the failed inform requests from the notification module.
     * @return the failed inform requests, or null if notification filtering is not enabled.
     */
    public Vector  getFailedInformRequest(){
        if(API.isNotificationFiltering()){
            return(API.notifyModule.getFailedInformRequest());
        }
        return null;
    }

    /**
     * Retrieves the inform response PDUs from the notification module.
     * @return Vector the vector of snmppdus which have been received due to inform requests,
     * or null if notification filtering is not enabled.
     */
    public Vector getInformResponsePDU(){
        if(API.isNotificationFiltering() )
            return(API.notifyModule.getInformResponsePDUList());
        return null;
    }


    private boolean  setSocketParams(){
        return true;
    }

    public static final int IP = 1;
    public static final int TRANSPORT_PROVIDER = 2;

    private static final SnmpOID not_in_time_windows_oid = new SnmpOID(".1.3.6.1.6.3.15.1.1.2.0");
    private static final SnmpOID unsupported_security_level_oid = new SnmpOID(".1.3.6.1.6.3.15.1.1.1.0");
    private static int SOCK_TIMEOUT_FLAG = 1;
    private static char [] hexUnits = new char[] {'0','1','2','3','4','5','6','7','8','9','a','b','c','d','e','f'};
    private static int RSP_Q_SIZE    = 100;   //No i18n
    private static int TIMEOUT_Q_SIZE = 50;	   //No i18n
    private static byte GCJ_FLAG = 0;
    //Command names for debug output, indexed by command + 96
    static final String  cmdStr[] =  { "GET. ","GETNEXT. ","GET RESPONSE. ","SET. ","TRAP. " // No I18N


				       ,"GETBULK. ","INFORM. ","TRP2. ","REPORT. " }; // No I18N

    private InetAddress cachedAddress;
    private String cachedPeername;
    private String errStr;

    SnmpAPI API;
    private boolean broadCastFeatureEnable = true; // This flag is used for enabling or disabling broadcast feature of SnmpSession
    public boolean disableAuthTrap = false;// This flag(disableAuthTrap) is used for disabling or enabling authentication failure traps.
    private int  version = 0;
    private Hashtable snmpClients= null;
    private int id = 1000000;
    private SimpleDateFormat dateFormat =  null;
    /**
     * True by default, so PDUs that fail community authentication are not echoed.
     */
    private boolean disableEcho = true;
    private int socketReceiveBufferSize = 0;
    private boolean CALLBACK_THREAD = false;
    private String community = "public";	// community name
    String writeCommunity = null;		// write community name for
    // version 0 and 1
    int retries	= 0; // 0,1,2,....
    int timeout	= 5*1000; //in miliseconds
    byte secLevelForTimeSync = 1;
    boolean isTrapAuthEnabled = false;

    byte [] userName;		// userName to send to the agent:for version 3
    byte [] contextName;

    int packetBufferSize = 65535;
    int remote_port		= 0;
    private boolean report_reportPDU = false;
    int local_port		= 0;
    String peername; // host on which agent is running.
    String [] local_addrs;
    Vector clients = null;	// list of SnmpClients to callback on
    int socketTimeout = 250; //milliseconds
    int socketDelay = 0;   //milliseconds
    int protocol = 1;//this is the default protocol
    boolean autoInformResponse = true;
    ProtocolOptions protocolOptions = null;
    private boolean openFlag = false;   //check if this snmpsession is opened or not

    private boolean udpFlag = false;
    private boolean tcpFlag = false;

    SnmpGroup group;
    boolean closeSocket = false;  //flag to maintain receiver thread.
    private int waitTime = 0;	//time for which the packet sender must wait before sending each PDU.


    //The	variables for the new version of the api
    private int waitTimeToRetry = 0; //time for which the request must wait before retry
    private String messageTag = null;
    Vector requestList = new Vector();
    Vector responseList = new Vector();
    Vector timeouts = new Vector();
    int   RESP_QUEUE_SIZE	= RSP_Q_SIZE;
    int   TIMEOUT_QUEUE_SIZE = TIMEOUT_Q_SIZE;
    //queue size i.e number of packets to store i.e changable variable
    SnmpCallback snmpcallback = null;
    boolean authenticationFailed = false;//to check if authentication failed or not.

    private SnmpTransportProvider transportProvider = null;
    private String providerClassName = null;
    private String transportProviderFileName = "/snmpTransport.config";//No i18N


    boolean isSessionEstablished = false;
    private PacketSender packetSender = null;

    //Property to change the timeout policy by appln
    private TimeoutPolicy timeoutPolicy;

    static{
        // If one property is not a number, it and every property after it keep their defaults.
        // Each new session copies the queue sizes into RESP_QUEUE_SIZE and TIMEOUT_QUEUE_SIZE when
        // it is created.
        try{
            String str=SnmpProperties.getProperty("RESPONSE_QUEUE_SIZE",new Integer(RSP_Q_SIZE).toString());//No i18N
            RSP_Q_SIZE = Integer.parseInt(str);
            String strq=SnmpProperties.getProperty("TIMEOUT_QUEUE_SIZE",new Integer(TIMEOUT_Q_SIZE).toString());//No i18N
            TIMEOUT_Q_SIZE = Integer.parseInt(strq);
            String gcj = SnmpProperties.getProperty("GCJ_COMPILE",new Byte(GCJ_FLAG).toString());//No i18N
            GCJ_FLAG = Byte.parseByte(gcj);
            String	sockFlag = SnmpProperties.getProperty("SOCKET_TIME_OUT",new Integer(SOCK_TIMEOUT_FLAG).toString());//No i18N
            SOCK_TIMEOUT_FLAG = Integer.parseInt(sockFlag);
        }
        catch(NumberFormatException e){
            StringBuffer msg = new StringBuffer(SnmpUtils.getString("Exception while assigning data from SnmpProperties :Not a number "));
            msg.append(" ");
            msg.append( e);
            String toStr = msg.toString();
            if(SnmpAPI.isDebugLog(1)){
                SnmpAPI.debugLogging("SnmpAPI()", "SnmpAPI", toStr);
            }
            SnmpAPI.debugPrintHigh(toStr);
        }
    }
} //End of Class
