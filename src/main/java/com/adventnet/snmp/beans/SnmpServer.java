/*
 * Wraps a shared SNMP stack so that callers can send get, set, bulk and trap requests and read the
 * outcome from error fields instead of catching exceptions. Every constructor except the one given
 * a live session and MibOperations goes through initSnmpStore. That method takes the SnmpAPI, the
 * SnmpSession, the MibOperations and several counting vectors from a static Hashtable shared by
 * all servers, creating and registering whatever is missing; releaseResources reverses this and
 * closes a session or the API only when its count shows this server is the last holder. Requests
 * are built on one reused SnmpPDU by getPdu and setPduParams from the target fields, sent through
 * a RequestHandler, and getSNMPResponse sorts the reply into errorCode, error, errorIndex,
 * exceptionCode and the two per-index tables. With group sending on, servers sharing the same
 * target and timing key pool their OIDs into one request, and the reply is split back to each
 * member's ResultListeners.
 */
package com.adventnet.snmp.beans;

import com.adventnet.afp.log.LoggerProperties;
import com.adventnet.snmp.mibs.MibException;
import com.adventnet.snmp.mibs.MibOperations;
import com.adventnet.snmp.snmp2.ProtocolOptions;
import com.adventnet.snmp.snmp2.SecurityProvider;
import com.adventnet.snmp.snmp2.Snmp3Message;
import com.adventnet.snmp.snmp2.SnmpAPI;
import com.adventnet.snmp.snmp2.SnmpEngineEntry;
import com.adventnet.snmp.snmp2.SnmpEngineTable;
import com.adventnet.snmp.snmp2.SnmpException;
import com.adventnet.snmp.snmp2.SnmpGroup;
import com.adventnet.snmp.snmp2.SnmpOID;
import com.adventnet.snmp.snmp2.SnmpPDU;
import com.adventnet.snmp.snmp2.SnmpSession;
import com.adventnet.snmp.snmp2.SnmpVar;
import com.adventnet.snmp.snmp2.SnmpVarBind;
import com.adventnet.snmp.snmp2.TcpProtocolOptionsImpl;
import com.adventnet.snmp.snmp2.TimeoutPolicy;
import com.adventnet.snmp.snmp2.UDPProtocolOptions;
import com.adventnet.snmp.snmp2.server.RequestHandler;
import com.adventnet.snmp.snmp2.usm.USMUserEntry;
import com.adventnet.snmp.snmp2.usm.USMUserTable;
import com.adventnet.snmp.snmp2.usm.USMUtils;
import com.adventnet.utils.LogManager;
import com.adventnet.utils.SnmpLoggerImpl;
import com.adventnet.utils.SnmpUtils;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.Serializable;
import java.net.InetAddress;
import java.net.SocketException;
import java.nio.charset.Charset;
import java.text.SimpleDateFormat;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/**
 * This class forms the Wrapper for SnmpSession.<br>
 * It performs SNMP operations and handles the SNMP errors and exceptions
 * inside the class, so the caller does not have to surround the calls by
 * try{}catch(){} blocks. The details of the last error are kept in the
 * error fields of this class.<p>
 * Property changes are reported to the registered SnmpPropertyListener objects
 * and results are delivered to the registered ResultListener objects.
 *
 * @see com.adventnet.snmp.beans.SnmpPropertyChangeEvent
 * @see com.adventnet.snmp.beans.SnmpPropertyListener
 */

public class SnmpServer implements Serializable {
    
    /**
     * Dotted OID strings, with a leading dot, of the counters that initializeV3Errors puts into
     * v3ErrorTable. A v3 REPORT whose first varbind OID, taken as SnmpOID.toString() text, equals
     * one of these keys is treated as a v3 error rather than as data.
     */
    static String ASN1_ERROR_OID = ".1.3.6.1.2.1.11.6.0";
    static String DECRYPT_ERROR_OID = ".1.3.6.1.6.3.15.1.1.6.0";
    static String NOT_TIME_WINDOWS_OID = ".1.3.6.1.6.3.15.1.1.2.0";
    static String UKN_ENGINEID_OID = ".1.3.6.1.6.3.15.1.1.4.0";
    static String UKN_USERNAMES_OID = ".1.3.6.1.6.3.15.1.1.3.0";
    static String UNSUPP_SEC_LEVEL_OID = ".1.3.6.1.6.3.15.1.1.1.0";
    static String WRONG_DIGEST_OID = ".1.3.6.1.6.3.15.1.1.5.0";
    
    /**
     * Each message begins with a localized counter name, followed by the OID in brackets and a
     * localized counter-value label. setSnmpV3ErrorCode matches the counter name by prefix to pick
     * errorCode. getSNMPResponse and genEvent append the reported counter value after the trailing
     * space.
     */
    static String UNSUPP_SEC_LEVEL_ERR = SnmpUtils.getString("usmStatsUnsupportedSecurityLevel")
            + "(.1.3.6.1.6.3.15.1.1.1.0) " + SnmpUtils.getString("Counter value = ") + " ";
    static String NOT_TIME_WINDOWS_ERR = SnmpUtils.getString("usmStatsNotInTimeWindows") + "(.1.3.6.1.6.3.15.1.1.2.0) "
            + SnmpUtils.getString("Counter value = ") + " ";
    static String UKN_USERNAMES_ERR = SnmpUtils.getString("usmStatsUnknownUserNames") + "(.1.3.6.1.6.3.15.1.1.3.0) "
            + SnmpUtils.getString("Counter value = ") + " ";
    static String UKN_ENGINEID_ERR = SnmpUtils.getString("usmStatsUnknownEngineIDs") + "(.1.3.6.1.6.3.15.1.1.4.0) "
            + SnmpUtils.getString(" Counter value = ") + " ";
    static String WRONG_DIGEST_ERR = SnmpUtils.getString("usmStatsWrongDigests") + "(.1.3.6.1.6.3.15.1.1.5.0) "
            + SnmpUtils.getString("Counter value = ") + " ";
    static String DECRYPT_ERROR_ERR = SnmpUtils.getString("usmStatsDecryptionErrors") + "(.1.3.6.1.6.3.15.1.1.6.0) "
            + SnmpUtils.getString("Counter value = ") + " ";
    static String ASN1_ERROR_ERR = SnmpUtils.getString("snmpInASNParseErrs") + "(.1.3.6.1.2.1.11.6.0) "
            + SnmpUtils.getString("Counter value = ") + " ";
    
    /**
     * Values kept in the version field and copied into every PDU by setPduParams. VERSION3 is 3
     * rather than 2, so checks must compare against these constants and not assume a sequence.
     */
    public static final int VERSION1 = 0;
    public static final int VERSION2C = 1;
    public static final int VERSION3 = 3;
    
    /**
     * Counting lists held in snmpStore and shared by every server that uses the same resource.
     * Each user appends an empty string and release removes one, so a vector's size is the number
     * of holders. targets counts users of the API, and the four session vectors count users of a
     * session stored under one of the four key shapes built in initSnmpStore. pollertargets
     * instead holds the SnmpServer objects that send by group. All six are transient, so they are
     * not written out when a server is serialized.
     */
    transient Vector pollertargets;
    transient Vector targets;
    transient Vector session_targets;
    transient Vector port_targets;
    transient Vector nullsession_targets;
    transient Vector session_port_targets;
    /**
     * Message object of the reused pdu, fetched again on every call of setV3MsgMaxSize or
     * getV3MsgMaxSize.
     */
    Snmp3Message msg;
    /**
     * Static registry shared by all servers of this class, created on first use by initSnmpStore.
     * Its keys are API, MIBS, TARGETS, POLLERTARGETS and the SESSION keys with their _TARGETS
     * count vectors. Allocation, reestablish and release all lock on it.
     */
    static Hashtable snmpStore; 
    
    /**
     * Localized keys computed by updateEntry from the passwords and an engine id. Both are also
     * set on the USM entry passed in and kept here afterwards.
     */
    byte[] authKey;
    byte[] privKey;
    /**
     * Expected to be one of the five cipher constants below. create_v3_tables and the two manage
     * methods overwrite any other value, NO_PRIV included, with CBC_DES in this field before v3
     * setup.
     */
    int privProtocol;
    /**
     * Sequence number assigned inside initSnmpStore from the static lastCount, starting at 1. It
     * is taken under the snmpStore lock, so each server gets a distinct value. Group sending uses
     * it to find this server's group and to let only the first member of that group send.
     */
    int count;
    private static int lastCount=0;
    
    /**
     * When non-zero, the two sendSNMPRequest overloads that build their own PDU insert it as the
     * request id, or as the message id for VERSION3. This happens after getPdu has zeroed both
     * ids.
     */
    int reqid=0;
    boolean debugon=false;
    
    /**
     * Copied into every PDU by setPduParams. Together with logFlag it also gates all logging, so
     * with clientID 0 nothing is logged even when a logger has been assigned.
     */
    int clientID=0;    
    
    // 1 is UDP, 2 is TCP
    int protocol=1;
    /**
     * When non-null, applied to a newly opened session before open, and replaced by reestablish. A
     * protocol value of 2 makes initSnmpStore switch a new session to TCP; for TCP,
     * create_v3_tables uses these options' session id to look up the engine entry.
     */
    ProtocolOptions options=null;
    /**
     * Addresses to bind a newly opened session to. Once a session exists, initSnmpGroup overwrites
     * this field with the addresses the session reports.
     */
    String[] localAddrs=null;
    
    /**
     * The single request object shared by getPdu and group sending. Each use empties its varbinds
     * and rewrites its header, so a PDU obtained from getPdu stays valid only until the next
     * request this server builds.
     */
    private SnmpPDU pdu=null;    
    /**
     * Performs every send for this server. initPDU creates it when missing, and releaseResources
     * drops it once no server uses the API any more.
     */
    transient RequestHandler reqHandler=null;
    /**
     * Copied into each request by getPdu. It is separate from the session-level broadcast feature
     * set by setBroadcastFeatureEnable.
     */
    boolean broadCast=false;
    
    //Action fields
    SnmpLoggerImpl loggerImpl=null; 
    /**
     * Set only by assignLogger. In the logging blocks, logType 3 measures the elapsed milliseconds
     * of a method and logType 2 writes argument and outcome lines; any other value logs nothing
     * there.
     */
    boolean logFlag=false;
    int logLevel=0;
    int logType=0;
    String printStr=null;
    /**
     * Prefix built by assignLogger from the logging type and level. Each method appends its own
     * signature to it before logging.
     */
    private String logString=null;
    
    /**
     * -1 means not configured. A value remembered by setReceiveBufferSize is applied by
     * initSnmpStore only to a session it opens itself, for example after reestablish.
     */
    private int receiveBufferSize=-1;
   
    /**
     * True only after the constructor taking a live session and MibOperations took the caller's
     * objects. Such a server closes its session directly on reestablish and, on releaseResources,
     * clears its references without touching snmpStore.
     */
    private boolean newCons = false;

    //CustomVariables
    boolean isSendPDUByGroup=false;    
    /**
     * True while this server is absent from pollertargets. setSendPDUByGroup flips it, so repeated
     * calls with the same flag add or remove the server only once.
     */
    boolean isNotSet=true;
    /**
     * Request id of the last group request sent by getGROUPSNMPResponse. genTimeoutEvent copies it
     * into the ResultEvent it builds.
     */
    int sentreqid=0;
    /**
     * Group bookkeeping rebuilt on every group request. matchtable maps a group key to the servers
     * sharing it, matchServ is this server's group and group_oidList holds the merged OIDs sent
     * for that group.
     */
    Hashtable matchtable=null;
    Vector matchServ=null;
    String[] group_oidList=null;
    
    /**
     * Taken from snmpStore or from the caller's session, and null after releaseResources. The
     * methods that build their own request check api first and report error code 19 when it is
     * null.
     */
    transient SnmpAPI api=null;
    transient SnmpSession session=null;
    transient SnmpGroup group=null;
    /**
     * propertylisteners receive SnmpPropertyChangeEvent from setTimeoutInMilliSec. listeners
     * receive ResultEvent from genEvent and genTimeoutEvent; they also decide group membership,
     * since a group request drops any pollertargets member that has no listeners.
     */
    Vector propertylisteners=new Vector();
    Vector listeners=new Vector();
    
    /**
     * Off by default. While false, genTimeoutEvent returns at once and failures reach the caller
     * only through the error fields.
     */
    boolean sendTimeoutEvents=false;
    
    //SnmpPDU fields

    String targetHost="localhost";
    /**
     * Remote target applied to each PDU by setPduParams and part of the group key. In v3 setup,
     * targetHost and port also select the engine entry and build the UDP options.
     */
    int port=161;
    
    String community="public";
    /**
     * Replaces community only for SET requests, and only when it is non-null.
     */
    String writeCommunity=null;
    
    /**
     * OIDs used by the request builders that take only a command, and matched by group splitting.
     * varList supplies values by position for SET and TRAP.
     */
    public SnmpOID oidList[]=null;
    SnmpVar varList[]=null;
    
    /**
     * Timeout in milliseconds and retry count copied into each PDU. Both also take part in the
     * group key.
     */
    int timeout=5000;
    int retries=0;
    /**
     * For GETBULK, setPduParams and sendSNMPRequest(byte) write nonRepeaters into errstat and
     * maxRepetitions into errindex. The defaults give errstat 0 and errindex 50.
     */
    int maxRepetitions=50;
    int nonRepeaters=0;
    int MAX_NUM_ROWS=1000;
    /**
     * One of VERSION1, VERSION2C or VERSION3. create_v3_tables and manage_v3_tables do nothing
     * unless it is VERSION3.
     */
    int version=VERSION1;
    
    boolean isName=false;
    

    
    //SnmpSession Fields
    int localPort=0;
    /**
     * Together with localPort it picks the snmpStore key a session is shared under. Both set gives
     * SESSION plus name plus port, only the name gives SESSION plus name, only a non-zero port
     * gives SESSION plus port, and neither gives plain SESSION. reestablish clears the name.
     */
    String sessionName=null;    
    /**
     * Not used for sending here. It only takes part in the group key, so servers polling at
     * different intervals are never merged.
     */
    int pollInterval=5000;
    /**
     * v3 user name. It is sent as bytes of the platform default charset and used as the lookup key
     * for the USM entry.
     */
    String principal="";
    /**
     * Empty means unknown, in which case create_v3_tables looks the engine id up in engineTable by
     * target. setPduParams copies the field into every PDU unchanged.
     */
    byte engineID[]=new byte[0];
    /**
     * A contextName starting with 0x or 0X is parsed as hex by setPduParams, otherwise encoded
     * with enc. contextID gets the same 0x test after being decoded to text.
     */
    String contextName = "";
    byte[] contextID = new byte[0];
    /**
     * Passwords handed to USMUtils.init_v3_parameters and to AsyncV3HandShake. In updateEntry, an
     * empty or null password leaves the matching key underived.
     */
    String authPassword = "";
    String privPassword = "";
    
    /**
     * authProtocol is one of the auth constants below. updateEntry recomputes securityLevel from
     * which passwords are non-empty.
     */
    int authProtocol = NO_AUTH ;
    byte securityLevel = NO_AUTH_NO_PRIV;
    // USM security model
    int secModel = 3;
    
    /**
     * Taken from the API's security provider for secModel and from its engine. Both are refreshed
     * whenever resources are allocated.
     */
    SnmpEngineTable engineTable = null ;
    USMUserTable usmTable = null ;
    
    /**
     * Security levels as written by updateEntry. setSecLevelForTimeSync accepts only AUTH_NO_PRIV
     * and AUTH_PRIV.
     */
    public static final byte NO_AUTH_NO_PRIV = 0;
    public static final byte AUTH_NO_PRIV = 1;
    public static final byte AUTH_PRIV = 3;

    
    Vector discoveryTimeSyncListener = new Vector() ;
    /**
     * Passed to the RequestHandler by getSNMPResponse(SnmpPDU). attemptCompleteData also routes
     * non-SET group requests through getCompletePDU, with varbinds_per_request as the batch size.
     */
    boolean attemptPartialData = false;
    boolean attemptCompleteData = false;
    int varbinds_per_request = 0;
    
    /**
     * Set when resources are taken from snmpStore or from a caller's session. releaseResources
     * checks and clears it, so this server's entries in the shared counts are removed only once.
     */
    private boolean isResourcesAllocated = false;
    
    /**
     * Outcome of the last operation. errorCode -1 means not yet classified, 0 means success, and
     * -2 means a user-defined error whose text is in userError and whose original status is in
     * userErrorCode. Other codes are looked up through ErrorMessages.
     */
    String error = SnmpUtils.getString("No error"); 
    String userError=SnmpUtils.getString("No Error");
    int userErrorCode=0;
    int errorCode = -1;
    /**
     * 1-based varbind position of the last error. It comes from the PDU error index or, for
     * per-varbind exceptions, from the position counted in getSNMPResponse.
     */
    int errorIndex = 0;
    /**
     * Raw error index of the last response that carried a non-zero error status. Unlike
     * errorIndex, the reset at the start of a request does not clear it.
     */
    int pduErrorIndex=0;
    /**
     * Per-index error status strings, keyed by the index as a string. They come from the
     * RequestHandler, or from the PDU's own status when the handler recorded none.
     */
    Hashtable errorcodes = null;
    /**
     * Last per-varbind exception found in a v2 or v3 response. It is -1 while unclassified and 0
     * once any error path or the success path has run. exceptionCodes maps varbind position to
     * exception code, both as strings.
     */
    int  exceptionCode = -1;
    Hashtable exceptionCodes = null;
    
    /**
     * Handed to USMUtils.init_v3_parameters by the three v3 setup methods.
     */
    boolean validateUser=false;
    
    /**
     * Built by initializeV3Errors from the OID and message constants above, and read when a v3
     * REPORT arrives.
     */
    Hashtable v3ErrorTable = null;
    
    /**
     * BER tags of the SNMP PDU types, used as the command byte. SET, TRAP, GETBULK and REPORT get
     * special handling in the request builders and the response checks.
     */
    public static final byte SNMPGET=(byte)0xA0;
    public static final byte SNMPGETNEXT=(byte)0xA1;
    public static final byte SNMPRESPONSE=(byte)0xA2;
    public static final byte SNMPSET=(byte)0xA3;
    public static final byte SNMPTRAP=(byte)0xA4;
    public static final byte SNMPGETBULK=(byte)0xA5;
    public static final byte SNMPINFORM=(byte)0xA6;
    public static final byte SNMPV2TRAP=(byte)0xA7;
    public static final byte SNMPREPORT=(byte)0xA8;
    
    /**
     * Protocol codes handed to USMUtils and the USM entry. A privProtocol outside the five cipher
     * codes, NO_PRIV among them, is replaced by CBC_DES before v3 setup.
     */
    public static final int NO_AUTH = 20;
    public static final int MD5_AUTH = 21;
    public static final int SHA_AUTH = 22;
    public static final int NO_PRIV = 51;
    public static final int CBC_DES = 50;
    public static final int CBC_3DES = 46; 
    public static final int CFB_AES_128 = 49;
    public static final int CFB_AES_192 = 48;
    public static final int CFB_AES_256 = 47;
    
    
    /**
     * Shared under MIBS in snmpStore unless given to the constructor. It resolves group OID
     * strings and formats string results for listeners.
     */
    transient MibOperations mibOps;

    /**
     * Uses the shared store with UDP and neither a fixed port nor a session name. All such servers
     * therefore share the session under the plain SESSION key.
     */
    SnmpServer()
    {
        initSnmpStore(this);            
    }

    SnmpServer(int prot,ProtocolOptions options)
    {
        // A prot of 2 makes initSnmpStore set TCP on a newly opened session, and options are
        // applied before that session opens. Neither affects a session already found in the store
        // under the same key.
        this.protocol = prot;
        this.options = options; 
        initSnmpStore(this);
    }

    /**
     * Creates a new instance of <CODE>SnmpServer</CODE> with the specified localPort and sessionName.
     * <code>SnmpSession</code> object associated with this <code>SnmpServer</code> is
     * bound to the given local port and by setting the session name, multiple sessions using the
     * same port can be maintained separately.
     * 
     * @param localPort The new value to localPort property
     * @param sessionName The new value to sessionName property
     * 
     * @see SnmpAPI
     * @see SnmpSession
     */
    SnmpServer(int localPort,String sessionName)
    {
        // A live session already stored under the same name and port is reused rather than opened
        // again, and only its count vector grows.
        this.localPort = localPort;
        this.sessionName = sessionName;
        initSnmpStore(this);            
    }
   
    
    /**
     * Creates a new instance of <CODE>SnmpServer</CODE> with the specified 
     *           <code>SnmpSession</code> object which will be 
     *           associated with this server. If either argument is null,
     *           the shared internal resources are used instead.
     * @param session associate <code>SnmpSession</code> object
     * @param mibOps associate <code>MibOperations</code> object
     */
    SnmpServer(SnmpSession session, MibOperations mibOps)
    {
        // Both arguments must be non-null to use the caller's objects; one null falls back to the
        // shared store and ignores the other.
        if((session == null) || (mibOps == null))
        {
            initSnmpStore(this);            
        }
        else {
            // Nothing goes into snmpStore on this path. pollertargets stays null, so
            // setSendPDUByGroup has no effect, and count stays 0.
            this.newCons = true;
            this.session = session;
            this.api = session.getSnmpAPI();
            this.mibOps = mibOps;
            initSnmpGroup(this.session);
            initPDU();            
            // v3 tables and error texts are prepared just as initSnmpStore prepares them, so v3
            // reports are decoded the same way.
            usmTable = (USMUserTable) api.getSecurityProvider().getTable(secModel);
            engineTable = api.getSnmpEngine();            
            initializeV3Errors();
            this.isResourcesAllocated = true;
        }
    }
    
     /**
     * Creates a new instance of <CODE>SnmpServer</CODE> with the specified local address(es) and sessionName.
     * <code>SnmpSession</code> object associated with this <code>SnmpServer</code> is
     * bound to the given local address(es) and by setting the session name, multiple sessions using the
     * same address(es) can be maintained separately.
     * 
     * @param localAddrs The local hostname or IP address(es) to which <code>SnmpSession</code> has to bound
     * @param sessionName The new value to sessionName property
     * 
     * @see SnmpAPI
     * @see SnmpSession
     */
    SnmpServer(String[] localAddrs, String sessionName)
    {
        // The addresses are applied only when a new session must be opened. A live session found
        // under the same key keeps its own binding.
        this.localAddrs = localAddrs;
        this.sessionName = sessionName;
        initSnmpStore(this);            
    }
    
    /**
     * Creates the reused request, with community public, and the RequestHandler only when they are
     * missing. After reestablish nulls pdu, a fresh PDU is made while an existing handler is kept.
     */
    private void initPDU()
    {
        if(pdu==null)
        {
            pdu=new SnmpPDU();
            pdu.setCommunity("public");            
        }        
        if(reqHandler==null)
        {
            reqHandler=new RequestHandler();
        }
    }        


    
    /** 
     * Loads the given MIB modules.
     * @param filename Fully qualified mib filename including path
     * @throws MibException Exception in parsing MIB
     * @throws IOException Exception due to IO
     * @throws FileNotFoundException If specified filepath is not found
     */
    void loadMibs (String filename) throws MibException,IOException,FileNotFoundException
    {
        // Loads into the MibOperations this server holds, which is usually the shared one, so the
        // modules become visible to every server holding that object. Parse and IO exceptions
        // propagate to the caller.
        mibOps.loadMibModules(filename);
    }
    
    /**
     * Returns the Host Address of the specified host name, or null if it cannot be resolved.
     * @param name of the host for which the IP has to be returned
     */
    public String getHostAddress(String name)
    {
        // Any failure, not only an unknown host, yields null. A literal IP address comes back in
        // its textual form.
        String hostaddress=null;
        try
        {
            hostaddress=InetAddress.getByName(name).getHostAddress();
            
        }
        catch(Exception e)
        {
            hostaddress=null;
            
        }
        return hostaddress;
        
    }
    
    
    /**
     * Return the SecurityProvider
     * @return the SecurityProvider
     */
    public SecurityProvider getSecurityProvider()
    {
        // Reads through api, which is null after releaseResources.
        return api.getSecurityProvider();
    }
    
    /**
     * Performs the actual SNMP operation using the OIDs. If the command is 
     * get, no need to set the values for the OIDs. For Set operation, the Values
     * along with the OIDs should be set.
     * @param objectId the oids set
     * @param objectValue the values for the corresponding oid
     * @param command indicates one of the SNMP operation
     * @see #getSNMPResponse(SnmpPDU)
     * @return a SnmpPDU object containing the response to the request
     */
    SnmpPDU getSNMPResponse(SnmpOID objectId[], SnmpVar objectValue[], byte command)
    {
        // Clears userError only. The other outcome fields are reset later by
        // getSNMPResponse(SnmpPDU), or set by the api check below.
        String lstr=logString+"getSNMPResponse(OID[], Var[], byte) : ";
        userError="No Error";
        long begin = 0;
        // Logging runs only for a non-zero clientID with a logger assigned. Type 3 records a start
        // time so each exit can print the elapsed milliseconds, and type 2 prints arguments and
        // outcomes. The same pattern repeats in most methods below.
        if(clientID!=0 && logFlag)
        {
            logType=loggerImpl.getLoggingType();
            
            switch (logType)
            {
                case 3:
                    begin = System.currentTimeMillis();
                    break;
                case 2:
                    StringBuffer lstrBuff = new StringBuffer(lstr);
                    lstrBuff.append("Command : ").append(command);
                    // Values are paired with OIDs by index; a null or shorter objectValue logs
                    // null for the OIDs without a value.
                    for(int i=0;i<objectId.length;i++) {
                        lstrBuff.append(" OID : ").append(objectId[i]);
                        lstrBuff.append(" Value : ").append(objectValue!=null && objectValue.length>i ? objectValue[i].toString() : null);
                    }
                    loggerImpl.out(lstrBuff.toString(),2);
                    break;
            }                     
        }
        // Without an API nothing is built or sent: errorCode becomes 19, exceptionCode 0, and null
        // is returned.
        if(api==null)
        {
            errorCode=19;
            error=ErrorMessages.getErrorString(errorCode);
            exceptionCode=0;
            if(clientID!=0 && logFlag)
            {
                switch (logType)
                {
                    case 3:
                        long end = System.currentTimeMillis();
                        loggerImpl.out(lstr+"Total time taken : "+(end-begin)+" ms",2);
                        break;
                    case 2:
                        loggerImpl.out(lstr+"Returning null - API not initiated",2);
                        break;
                }                
            }            
            return null;
            
        }
        
        // getPdu hands back the shared request, emptied and stamped with this server's target
        // settings. It returns null when that stamping threw.
        SnmpPDU req=getPdu(command);
        int i=0;
        // Every OID first gets a null varbind, and a value at the same index, if present, replaces
        // it; objectValue may be null for a get. For example, three OIDs with two values leave the
        // third varbind null.
        while(i<objectId.length)
        {
            
            
            req.addNull(objectId[i]);
            
            if(objectValue!=null && objectValue.length>i)
            {
                req.setVariable(i,objectValue[i]);
            }
            i++;
        }
        // Classification, error fields and timeout events all come from the PDU overload.
        SnmpPDU pdu = getSNMPResponse(req);
        if(clientID!=0 && logFlag)
        {
            switch (logType)
            {
                case 3:
                    long end = System.currentTimeMillis();
                    loggerImpl.out(lstr+"Total time taken : "+(end-begin)+" ms",2);
                    break;
                case 2:
                    if(pdu!=null)
                        loggerImpl.out(lstr+"Returning Varbinds : "+pdu.printVarBinds(),2);
                    else
                        loggerImpl.out(lstr+"Retuning null",2);
                    break;
            }                    
        }            
        return pdu;
    }
    
    
    /**
     * Gets the response to the SNMP request.
     * The method returns <CODE>null</CODE> under the following conditions; <br>
     *  (i). No value if found for any of the OIDs, (ii)if there are any errors in the response, (iii) If the response 
     *       does not come within the configured  time period  from the host)<br>In Version 1, returns
     *       null even if one OID is NOT found.
     * <p>
     * For the meaning of the error, refer the error Code.
     * @param req the request pdu
     * @return  response pdu
     */
    SnmpPDU getSNMPResponse(SnmpPDU req)
    {
        
        // Returns the response only when it has varbinds and carries no error status; otherwise it
        // returns null with the error fields saying why. The checks run in this order: send
        // exception, no response (parse error or timeout), empty tooBig-style reply, empty reply,
        // v1 error status, negative version, v2/v3 error status, per-varbind exceptions, v3
        // REPORT, success.
        String lstr=logString+"getSNMPResponse(PDU) : ";
        userError="No Error";
        long begin = 0;
        if(clientID!=0 && logFlag)
        {
            logType=loggerImpl.getLoggingType();
            
            switch (logType)
            {
                case 3:
                    begin = System.currentTimeMillis();
                    break;
                case 2:
                    StringBuffer lstrBuff = new StringBuffer(lstr);
                    lstrBuff.append("Command : ").append((int)req.getCommand());
                    lstrBuff.append(" Host : ").append(req.getRemoteHost());
                    lstrBuff.append(" Port : ").append(req.getRemotePort());
                    lstrBuff.append(" Timeout : ").append(req.getTimeout());
                    lstrBuff.append(" Retries : ").append(req.getRetries());
                    lstrBuff.append(" Varbind size : ").append(req.getVariableBindings().size());
                    lstrBuff.append(" Version : ").append(req.getVersion());
                    loggerImpl.out(lstrBuff.toString(),2);
                    break;
            }                                
        }
        SnmpPDU res=null;
        // All outcome fields are reset first, so nothing from a previous request leaks into this
        // one. The value -1 in errorCode and exceptionCode marks the result as not yet classified.
        errorCode= -1;
        error=ErrorMessages.getErrorString(errorCode);
        errorIndex=0;
        errorcodes=new Hashtable();
        exceptionCode=-1;
        exceptionCodes=null;
        
        // Snapshot of the group's ASN parse error counter taken before sending. If it has grown
        // when no response comes back, a reply arrived but could not be decoded. With no group
        // both reads are 0, so a missing response is always reported as code 22.
        long local_varbinds_count = 0; 
        if (group!=null)  {
            local_varbinds_count = group.getSnmpInASNParseErrs();
        }
        
        try
        {
            // Hands the request, the complete/partial data flags and the batch size to the
            // RequestHandler. Either its result or its exception drives the classification below.
            res = reqHandler.getSNMPResponse(session,req,attemptCompleteData,attemptPartialData,varbinds_per_request);
        }
        catch(SnmpException e)
        {
            // setErrorMessage maps the exception text to a code. The handler's per-index codes are
            // still copied, and listeners get a timeout event carrying the request when
            // sendTimeoutEvents is on.
            setErrorMessage(e,req);
            errorcodes=reqHandler.getErrorCodes();                    
            genTimeoutEvent(req);
            if(clientID!=0 && logFlag)
            {
                switch (logType)
                {
                    case 3:
                        long end = System.currentTimeMillis();
                        loggerImpl.out(lstr+"Total time taken : "+(end-begin)+" ms",2);
                         break;
                    case 2:
                        loggerImpl.out(lstr+"Returning - Exception occurred when getting data",2);
                         break;
                }                                
            }
            return null;
        }
        
        if(res==null)
        {
            long tmpvarbinds_count = 0;
            if (group!=null)  {
                tmpvarbinds_count = group.getSnmpInASNParseErrs();                
            }
            
            // a changed parse error count means a response arrived but could not be decoded
            if(tmpvarbinds_count != local_varbinds_count)
            {
                // The parse counter moved during the request, so the reply was undecodable: code
                // 50, naming the target host.
                errorCode= 50;                
                error=ErrorMessages.getErrorString(errorCode)
                            +" "+SnmpUtils.getString("from")+" "+targetHost;
                exceptionCode=0;                            
            }
            else 
            {
                // No reply and no parse error: code 22, naming the target host, which the log line
                // below reports as a timeout.
                errorCode= 22;                
                error=ErrorMessages.getErrorString(errorCode)+SnmpUtils.getString("to")+" "+targetHost;
                exceptionCode=0;            
            }
            // The timeout event carries a null PDU here; listeners read the reason from the error
            // text.
            genTimeoutEvent(res);
            if(clientID!=0 && logFlag)
            {
                switch (logType)
                {
                    case 3:
                        long end = System.currentTimeMillis();
                        loggerImpl.out(lstr+"Total time taken : "+(end-begin)+" ms",2);
                         break;
                    case 2:
                        loggerImpl.out(lstr+"Returning null - Request timed out",2);
                         break;
                }                                
            }
            return null;
        }
        
        
        // From here on the handler's per-index codes describe this response, and the PDU's own
        // index is added below only when the handler recorded none.
        errorcodes=reqHandler.getErrorCodes();
        
        
        
        // A reply with no varbinds, error status 1 and the text "too large" in its error becomes
        // code 1. This test must come before the general empty check, which would otherwise report
        // it as 24.
        if(res.getVariableBindings().size()<=0 && res.getErrstat()==1 && 
        res.getError().indexOf("too large")!=-1)
        {
            errorCode = 1;
            error = ErrorMessages.getErrorString(errorCode);
            exceptionCode = 0;
            if(clientID!=0 && logFlag)
            {
                switch (logType)
                {
                    case 3:
                        long end = System.currentTimeMillis();
                        loggerImpl.out(lstr+"Total time taken : "+(end-begin)+" ms",2);
                        break;
                    case 2:
                        loggerImpl.out(lstr+"Returning null - Empty varbinds",2);
                        break;
                }                                
            }
            genTimeoutEvent(res);
            return null;
        }
        
        
        
        // Any other reply without varbinds becomes code 24. Unlike the branches above, this one
        // raises no timeout event.
        if(res.getVariableBindings().size()<=0) 
        {
            errorCode = 24;
            error = ErrorMessages.getErrorString(errorCode);
            exceptionCode = 0;
            if(clientID!=0 && logFlag)
            {
                switch (logType)
                {
                    case 3:
                        long end = System.currentTimeMillis();
                        loggerImpl.out(lstr+"Total time taken : "+(end-begin)+" ms",2);
                        break;
                    case 2:
                        loggerImpl.out(lstr+"Returning null - Empty varbinds",2);
                        break;
                }                                
            }
            
            return null;
        }              
        
        // Prefers the resolved address of the request and falls back to its host string when no
        // InetAddress was set.
        String remoteAdd = null;
        if(req.getAddress() != null)
        {
            remoteAdd = req.getAddress().getHostAddress();
        }
        else
        {
            remoteAdd = req.getRemoteHost();
        }
        // error starts with the sender description; the error branches below either append to it
        // or replace it.
        error = SnmpUtils.getString("Response PDU received from ")+" "+remoteAdd;
        
        if(res.getVersion()==0)
        {
            // Version 1 Check for error codes in V1 PDUs
            if(res.getErrstat()!=0)
            {
                errorCode = res.getErrstat();
                // A status with a user-defined message becomes errorCode -2, with the text in
                // userError and the status in userErrorCode. Otherwise the library message and the
                // error index are appended to error.
                if(ErrorMessages.getUserErrorString(errorCode)==null)
                {
                    error= error+"\n"+SnmpUtils.getString("Error Indication in response:")+" \n"+
                    ErrorMessages.getErrorString(errorCode) + "\n"+
                    SnmpUtils.getString("Errindex:")+" "+res.getErrindex();
                }
                else
                {
                    userError =ErrorMessages.getUserErrorString(errorCode);
                    userErrorCode=errorCode;
                    errorCode=-2;
                    error="User defined error occurred";
                }
                errorIndex=res.getErrindex();
                // The PDU's own status fills errorcodes only when the handler recorded nothing and
                // the agent gave a positive index. For example, errindex 2 with errstat 5 stores
                // the entry "2" to "5".
                if(errorcodes.size()==0 && res.getErrindex()>0)
                {
                    errorcodes.put(""+res.getErrindex(),""+res.getErrstat());
                }
                // Also recorded in pduErrorIndex, which later resets leave untouched.
                pduErrorIndex=res.getErrindex();
                exceptionCode=0;
                genTimeoutEvent(res);                
                if(clientID!=0 && logFlag)
                {
                    switch (logType)
                    {
                        case 3:
                            long end = System.currentTimeMillis();
                            loggerImpl.out(lstr+"Total time taken : "+(end-begin)+" ms",2);
                            break;
                        case 2:
                            loggerImpl.out(lstr+"Returning null - ErrorIndex : "+errorIndex+" ErrorCode : "+errorCode,2);
                            break;
                    }                                
                }
                return null;
            }
        }
        else
        {
            
            // Version SnmpV2 or V3 Check for error codes in V2 and V3 PDUs
            if(res.getVersion()<VERSION2C)
            {
                // Reached for a version that is neither 0 nor at least VERSION2C, which can only
                // be negative; it is reported as code 20.
                errorCode = 20;
                error = ErrorMessages.getErrorString(errorCode);
                exceptionCode = 0;
                genTimeoutEvent(res);
                
                if(clientID!=0 && logFlag)
                {
                    switch (logType)
                    {
                        case 3:
                            long end = System.currentTimeMillis();
                            loggerImpl.out(lstr+"Total time taken : "+(end-begin)+" ms",2);
                            break;
                        case 2:
                            loggerImpl.out(lstr+"Returning null - Invalid version",2);
                            break;
                    }                                
                }                
                return null;
            }
            
            // Same handling as the v1 branch: library text or user-defined error, the index in
            // both errorIndex and pduErrorIndex, a timeout event, and a null result.
            if(res.getErrstat()!=0)
            {
                errorCode = res.getErrstat();
                if(ErrorMessages.getUserErrorString(errorCode)==null)
                {
                    error = error+"\n"+SnmpUtils.getString("Error Indication in response: ")+"\n"+
                    ErrorMessages.getErrorString(errorCode)+"\n"+
                    SnmpUtils.getString("Errindex: ")+" "+res.getErrindex();
                }
                else
                {
                    userError=ErrorMessages.getUserErrorString(errorCode);
                    userErrorCode=errorCode;
                    errorCode=-2;
                    error="User defined error occurred";
                }
                
                errorIndex=res.getErrindex();
                pduErrorIndex=res.getErrindex();
                exceptionCode=0;
                if(errorcodes.size()==0 && res.getErrindex()>0)
                {
                    errorcodes.put(""+res.getErrindex(),""+res.getErrstat());
                }                
                genTimeoutEvent(res);
                
                if(clientID!=0 && logFlag)
                {
                    switch (logType)
                    {
                        case 3:
                            long end = System.currentTimeMillis();
                            loggerImpl.out(lstr+"Total time taken : "+(end-begin)+" ms",2);
                            break;
                        case 2:
                            loggerImpl.out(lstr+"Returning null - ErrorIndex : "+errorIndex+" Error code : "+errorCode,2);
                            break;
                    }                                
                }
                return null;
            }
            else // Exception Codes in Varbinds. check for v2 varbind errors.
            {
                // Counts varbinds from 1. Each varbind with a non-zero errindex, which holds its
                // v2 exception, is added to exceptionCodes and overwrites error, errorIndex and
                // exceptionCode, so after the loop these fields describe the last failing varbind.
                // For example, if only the second of three fails, the loop finishes, the success
                // block below is skipped because exceptionCode is set, and res is returned with
                // index 2.
                int i=0;
                exceptionCodes=new Hashtable();
                Vector varbinds = res.getVariableBindings();
                Enumeration en = varbinds.elements();
                while(en.hasMoreElements())
                {
                    i++;
                    
                    SnmpVarBind v=(SnmpVarBind)en.nextElement();
                    int errindex=v.getErrindex();
                    if(errindex!=0)
                    {
                        errorCode=0;
                        exceptionCode=errindex;
                        exceptionCodes.put(""+i,""+errindex);
                        
                        error=    "\n"+SnmpUtils.getString("Error Indication in response:")+"\n"+
                        ErrorMessages.getErrorString(exceptionCode)+"\n"+
                        v.toTagString();
                        errorIndex=i;
                        if(clientID!=0 && logFlag)
                        {
                            switch (logType)
                            {
                                case 3:
                                    long end = System.currentTimeMillis();
                                    loggerImpl.out(lstr+"Total time taken : "+(end-begin)+" ms",2);
                                    break;
                                case 2:
                                    loggerImpl.out(lstr+"Returning varbinds : "+res.printVarBinds()+
                                        "ExceptionCode : "+exceptionCode+" ErrorIndex : "+errorIndex,2);
                                    break;
                            }                                
                        }
                        // When the failing varbind is the last one, the response is returned here
                        // at once and the v3 REPORT check is skipped.
                        if(i==res.getVariableBindings().size())
                        return res;
                        
                    }
                }
                
            }
            
        }
        
        if(res!=null)
        {
            // A v3 REPORT whose first varbind OID is in v3ErrorTable gets the counter text and
            // value appended to error. setSnmpV3ErrorCode then sets errorCode and makes
            // exceptionCode 0, so the REPORT is still returned but flagged.
            if(res.getVersion()==VERSION3 && res.getCommand()==SNMPREPORT)
            {
                SnmpVarBind var=res.getVariableBinding(0);
                SnmpOID oid=var.getObjectID();
                String val=(String)v3ErrorTable.get(oid.toString());
                if(val!=null) // indicates that it is a V3 error Code
                {
                    error=error+" "+SnmpUtils.getString("SNMPV3 Error in Response.")+" "+
                    val+res.getVariable(0).toString();
                    setSnmpV3ErrorCode(val);
                }
                
            }
            
        }
        // exceptionCode is still -1 only when no branch above classified the response, so only
        // then is it marked as a success. A REPORT or a varbind exception keeps its own codes.
        if(exceptionCode==-1)
        {
            errorCode=0;
            error=ErrorMessages.getErrorString(errorCode);
            // On success errorIndex takes the PDU's index, normally 0 for a clean reply.
            errorIndex=res.getErrindex();
            exceptionCode=0;
        }
        if(clientID!=0 && logFlag)
        {
            switch (logType)
            {
                case 3:
                    long end = System.currentTimeMillis();
                    loggerImpl.out(lstr+"Total time taken : "+(end-begin)+" ms",2);
                    break;
                case 2:
                    loggerImpl.out(lstr+"Returning varbinds : "+res.printVarBinds()+"ErrorCode : "+errorCode+
                            " ErrorIndex : "+errorIndex,2);
                    break;
            }                
        }        
        return res;
    }
    
    /**
     * Classifies an already received PDU without sending anything, using the same rules as
     * getSNMPResponse(SnmpPDU) but with no logging, no timeout events and no parse-error check.
     * genEvent calls it when errorFlag is set, so that ResultEvent.isError can be derived from the
     * codes it leaves behind.
     */
    SnmpPDU getSNMPResponse(SnmpPDU req,boolean noError)
    {
        
        String lstr=logString+"getSNMPResponse(PDU) : ";
        userError="No Error";
        errorCode= -1;
        error=ErrorMessages.getErrorString(errorCode);
        errorIndex=0;
        errorcodes=new Hashtable();
        exceptionCode=-1;
        exceptionCodes=null;
        
        SnmpPDU res = null;
        // A null PDU, as genEvent passes for a group member with no matching varbinds, is treated
        // like a missing reply and gets code 22.
        if(req==null)
        {
            errorCode=22;
            error=ErrorMessages.getErrorString(errorCode)+SnmpUtils.getString("to")+" "+targetHost;
            exceptionCode=0;
            return null;
        }
        res = req;
        // errorcodes here comes from the handler's most recent request, not from this PDU.
        errorcodes=reqHandler.getErrorCodes();
        
        
        if(res.getVariableBindings().size()<=0)
        {
            errorCode=24;
            error=ErrorMessages.getErrorString(errorCode);
            exceptionCode=0;
            return null;
        }
        
        // The v1, version and error-status rules match the sending overload, so both overloads
        // leave the same error fields for the same reply.
        if(res.getVersion()==0)
        {
            // Version 1
            if(res.getErrstat()!=0)
            {
                errorCode = res.getErrstat();
                if(ErrorMessages.getUserErrorString(errorCode)==null)
                {
                    error= error+"\n"+SnmpUtils.getString("Error Indication in response:")+" \n"+
                    ErrorMessages.getErrorString(errorCode) + "\n"+
                    SnmpUtils.getString("Errindex:")+" "+res.getErrindex();
                }
                else
                {
                    userError =ErrorMessages.getUserErrorString(errorCode);
                    userErrorCode=errorCode;
                    errorCode=-2;
                    error="User defined error occurred";
                }
                errorIndex=res.getErrindex();
                if(errorcodes.size()==0 && res.getErrindex()>0)
                {
                    errorcodes.put(""+res.getErrindex(),""+res.getErrstat());
                }
                pduErrorIndex=res.getErrindex();
                exceptionCode=0;
                return null;
            }
            
        }
        else
        {
            
            // Version SnmpV2 or V3
            if(res.getVersion()<VERSION2C)
            {
                errorCode = 20;
                error = ErrorMessages.getErrorString(errorCode);
                exceptionCode = 0;
                return null;
            }
            
            if(res.getErrstat()!=0)
            {
                errorCode = res.getErrstat();
                if(ErrorMessages.getUserErrorString(errorCode)==null)
                {
                    error = error+"\n"+SnmpUtils.getString("Error Indication in response: ")+"\n"+
                    ErrorMessages.getErrorString(errorCode)+"\n"+
                    SnmpUtils.getString("Errindex: ")+" "+res.getErrindex();
                }
                else
                {
                    userError=ErrorMessages.getUserErrorString(errorCode);
                    userErrorCode=errorCode;
                    errorCode=-2;
                    error="User defined error occurred";
                }
                
                errorIndex=res.getErrindex();
                pduErrorIndex=res.getErrindex();
                exceptionCode=0;
                return null;
            }
            else // Exception Codes in Varbinds
            {
                // The same per-varbind scan as the sending overload, returning at once when the
                // last varbind carries an exception.
                int i=0;
                exceptionCodes=new Hashtable();
                Vector varbinds = res.getVariableBindings();
                Enumeration en = varbinds.elements();
                while(en.hasMoreElements())
                {
                    i++;
                    
                    SnmpVarBind v=(SnmpVarBind)en.nextElement();
                    int errindex=v.getErrindex();
                    if(errindex!=0)
                    {
                        errorCode=0;
                        exceptionCode=errindex;
                        exceptionCodes.put(""+i,""+errindex);
                        
                        error=    "\n"+SnmpUtils.getString("Error Indication in response:")+"\n"+
                        ErrorMessages.getErrorString(exceptionCode)+"\n"+
                        v.toTagString();
                        errorIndex=i;
                        if(i==res.getVariableBindings().size())
                        return res;
                        
                    }
                }
                
            }
            
        }
        
        // As in the sending overload, a recognized v3 REPORT sets errorCode through
        // setSnmpV3ErrorCode, and its exceptionCode 0 keeps the success block below from clearing
        // it.
        if(res!=null)
        {
            if(res.getVersion()==VERSION3 && res.getCommand()==SNMPREPORT)
            {
                SnmpVarBind var=res.getVariableBinding(0);
                SnmpOID oid=var.getObjectID();
                String val=(String)v3ErrorTable.get(oid.toString());
                if(val!=null) // indicates that it is a V3 error Code
                {
                    error=error+" "+SnmpUtils.getString("SNMPV3 Error in Response.")+" "+
                    val+res.getVariable(0).toString();
                    setSnmpV3ErrorCode(val);
                }
                
            }
            
        }
        if(exceptionCode==-1)
        {
            errorCode=0;
            error=ErrorMessages.getErrorString(errorCode);
            errorIndex=res.getErrindex();
            exceptionCode=0;
        }
        return res;
    }
    
    /**
     * SNMP PDUs can be sent in groups-(all the PDUs with the same address, endpoint 
     * and Retries, Timeout, Version, so that all can be sent at one).by setting this
     * flag to true.
     * @see   #setSendPDUByGroup(boolean)
     * @return  flag to set whether pdu has to be sent as group
     */
    public boolean isSendPDUByGroup()
    {
        // True only after setSendPDUByGroup(true) has added this server to pollertargets.
        return isSendPDUByGroup;
    }
    
    /**
     * Sets whether the pdu has to be sent as group
     * @see   #isSendPDUByGroup()
     * @param sendpduFlag flag to set whether pdu has to be sent as group
     */
    public void setSendPDUByGroup(boolean sendpduFlag)
    {
        // pollertargets is null only for a server built on a caller's session; for those the flag
        // cannot be turned on.
        if(pollertargets==null)  {
            return;
        }
        
        if(sendpduFlag)
        {
            // The isNotSet guard keeps pollertargets free of duplicate entries for this server
            // when the flag is set twice.
            if(isNotSet)
            {
                isNotSet=false;
                pollertargets.addElement(this);                                             
                isSendPDUByGroup=true;
            }
        }
        else
        {
            // Removal happens only if this server was added, so turning the flag off twice has no
            // further effect.
            if(!isNotSet)
            {
                isNotSet=true;                
                pollertargets.removeElement(this);
                isSendPDUByGroup=false;
            }
        }
        
    }
    
    /**
     * Gets the UDP packet max size.
     * @return UDP packet max size
     */
    public int getPacketBufferSize()
    {
        // Reads through session, which must be open; after releaseResources it may be null.
        return session.getPacketBufferSize();
    }
    
    /**
     * Sets the UDP packet max size.
     * @param buffer The new value to packetBufferSize property
     */
    public void setPacketBufferSize(int buffer)
    {
        // The setting lives on the session, so every server sharing the same session sees it.
        session.setPacketBufferSize(buffer);
    }
    
    
    
    /**
     * Performs the actual SNMP operation. The operation to be performed (i.e(Get, 
     * getNext ...), is denoted by the byte command.
     * Builds a request from the configured oidList (and varList for set and trap)
     * and calls getSNMPResponse(SnmpPDU). When the PDUs are sent by group, the
     * result is delivered to the listeners and null is returned.
     * @param command The operation to be performed
     * @return SnmpPDU The response for this request 
     */
    SnmpPDU getSNMPResponse(byte command)
    {
        // Builds a request from oidList and, for SET and TRAP, from varList. Outside group mode it
        // returns the classified response; in group mode it always returns null, and results reach
        // listeners through getGROUPSNMPResponse.
        String lstr=logString+"getSNMPResponse(byte) : ";
        userError="No Error";
        long begin = 0;
        if(clientID!=0 && logFlag)
        {
            logType=loggerImpl.getLoggingType();
            
            switch (logType)
            {
                case 3:
                    begin = System.currentTimeMillis();
                    break;
                case 2:
                    StringBuffer lstrBuff = new StringBuffer(lstr);
                    lstrBuff.append("Command : ").append((int)command);
                    loggerImpl.out(lstrBuff.toString(),2);
                    break;
            }                                
        }
        // No API means code 19 and a null result; nothing is built or sent.
        if(api==null)
        {
            errorCode=19 ;
            error=ErrorMessages.getErrorString(errorCode);
            exceptionCode=0;
            if(clientID!=0 && logFlag)
            {
                switch (logType)
                {
                    case 3:
                        long end = System.currentTimeMillis();
                        loggerImpl.out(lstr+"Total time taken : "+(end-begin)+" ms",2);
                        break;
                    case 2:
                        loggerImpl.out(lstr+"Returning null - API not initiated",2);
                        break;
                }                                
            }
            return null;
            
        }
        
        if(isSendPDUByGroup)
        {
            // Works on a clone so that members without listeners can be removed from the shared
            // pollertargets during the scan; only servers with listeners go on to temp2.
            Vector temp=(Vector)pollertargets.clone();
            Vector temp2=new Vector();
            String matchKey=null;
            
            for(int x=0;x<temp.size();x++)
            {
                if(((SnmpServer)temp.elementAt(x)).listeners.size()>0)
                temp2.addElement((SnmpServer)temp.elementAt(x));
                else
                pollertargets.removeElement((SnmpServer)temp.elementAt(x));
            }
            // Rebuilt from scratch for every group request, so changes to any member's settings
            // regroup it on the next call.
            matchtable=new Hashtable();
            for(int i1=0;i1<temp2.size();i1++)
            {
                SnmpServer sserv=(SnmpServer)temp2.elementAt(i1);
                // Servers are grouped when the concatenation of target host, port, retries,
                // timeout, poll interval, context id, context name and principal is equal. For
                // example, host "host", port 161, retries 0, timeout 5000, poll interval 5000 and
                // empty context and principal give the key "host161050005000".
                String key=sserv.targetHost+sserv.port+sserv.retries
                    +sserv.timeout+sserv.pollInterval
                    +new String(sserv.contextID)+sserv.contextName+sserv.principal;
                 
                // the group to be sent is the one this server belongs to
                if(sserv.count==count) {
                    matchKey=key;
                }
                 
                // Members with the same key are appended to one vector in pollertargets order, so
                // the first member in that order is the one that sends.
                if(matchtable.get(key)!=null)
                {
                    Vector temp3=(Vector) matchtable.get(key);
                    temp3.addElement(sserv);
                    matchtable.put(key,temp3);
                }
                else
                {
                    Vector temp4=new Vector();
                    temp4.addElement(sserv);
                    matchtable.put(key,temp4);
                }
            }
            // matchKey stays null when this server was not kept, for example because it has no
            // listeners; nothing is sent and null is returned.
            if(matchKey==null)
            {
                if(clientID!=0 && logFlag)
                {
                    switch (logType)
                    {
                        case 3:
                            long end = System.currentTimeMillis();
                            loggerImpl.out(lstr+"Total time taken : "+(end-begin)+" ms",2);
                            break;
                        case 2:
                            loggerImpl.out(lstr+"Returning null - Key is null",2);
                            break;
                    }                                
                }                
                return null;
            }
            // This server's group; getGROUPSNMPResponse reads it afterwards to split the reply, so
            // it must be set before that call.
            matchServ=(Vector)matchtable.get(matchKey);
            
            // Merges the OIDs of all group members, dropping duplicates by string form and keeping
            // first-seen order. For example, members asking for {1,2} and {2,3} produce [1,2,3].
            Vector tempv2=new Vector();
            for(int j=0;j<matchServ.size();j++)
            {
                SnmpOID[] tOIDs=((SnmpServer)matchServ.elementAt(j)).oidList;
                for(int k=0;k<tOIDs.length;k++)
                {
                    if(tempv2.indexOf(tOIDs[k].toString())== -1)
                    {
                        tempv2.addElement(tOIDs[k].toString());
                    }
                }
            }
            String[] arr=new String[tempv2.size()];
            for(int m1=0;m1<tempv2.size();m1++)
            {
                arr[m1]=tempv2.elementAt(m1).toString();
            }
            
            
            group_oidList=arr;
            // The shared pdu is reused with the merged OIDs, resolved through mibOps.getSnmpOID.
            // Its target fields are stamped later by setPduParams inside getGROUPSNMPResponse.
            pdu.getVariableBindings().removeAllElements();
            pdu.setCommand(command);
            int i=0;
            while(i<group_oidList.length)
            {
                pdu.addNull(mibOps.getSnmpOID(group_oidList[i]));
                i++;
            }
            
            // only the first server of the group sends the request
            if(((SnmpServer)matchServ.elementAt(0)).count == count)
            getGROUPSNMPResponse(pdu);
            
            // Every group path returns null; callers must rely on ResultListeners for group
            // results.
            if(clientID!=0 && logFlag)
            {
                switch (logType)
                {
                    case 3:
                        long end = System.currentTimeMillis();
                        loggerImpl.out(lstr+"Total time taken : "+(end-begin)+" ms",2);
                        break;
                    case 2:
                        loggerImpl.out(lstr+"Returning null - sendPDUByGroup enabled",2);
                        break;
                }                                
            }
            return null;
        }
        else
        {
            // Values from varList are applied only for SET and TRAP, unlike the OID array
            // overload, which applies any values it is given.
            SnmpPDU req=getPdu(command);
            int i=0;
            
            while(i<oidList.length)
            {
                
                req.addNull(oidList[i]);
                if(command==SNMPSET || command==SNMPTRAP)
                {
                    if(varList!=null && varList.length>i)
                    {
                        ((SnmpVarBind)req.getVariableBinding(i)).setVariable(varList[i]);
                    }
                }
                i++;
            }
            SnmpPDU pdu = getSNMPResponse(req);
            if(clientID!=0 && logFlag)
            {
                switch (logType)
                {
                    case 3:
                        long end = System.currentTimeMillis();
                        loggerImpl.out(lstr+"Total time taken : "+(end-begin)+" ms",2);
                        break;
                    case 2:
                        if(pdu!=null)
                            loggerImpl.out(lstr+"Returning Varbinds : "+pdu.printVarBinds(),2);
                        else
                            loggerImpl.out(lstr+"Retuning null",2);
                        break;
                }                                
            }            
            return pdu;
        }
        
    }
    
    
    /**
     * Sends the merged request for the group and gives each member a PDU with only its own OIDs.
     * It relies on matchServ from getSNMPResponse(byte) and returns nothing; failures only set the
     * error fields, and members get no event.
     */
    void getGROUPSNMPResponse(SnmpPDU req)
    {
        String lstr=logString+"getGROUPSNMPResponse(PDU) : ";
        long begin = 0;
        if(clientID!=0 && logFlag)
        {
            logType=loggerImpl.getLoggingType();
            
            switch (logType)
            {
                case 3:
                    begin = System.currentTimeMillis();
                    break;
            }
        }
        
        SnmpPDU res=null;
        try
        {
            // Stamps this server's target, credentials and command options onto the merged
            // request; an invalid hex context stops the group send here.
            setPduParams(req);
        }
        catch(Exception e)
        {
            // The context errors map to codes 41 and 42 and anything else to 43. No listener is
            // told, and the group gets no result for this round.
            String message = e.getMessage();
            if(message.equals(SnmpUtils.getString("Invalid contextName"))){
                errorCode=41;
            }else if(message.equals(SnmpUtils.getString("Invalid contextID"))){
                errorCode=42;
            }else{
                errorCode=43;
            }            
            
            error=SnmpUtils.getString("Error Sending PDU. ") + " " + message;
            exceptionCode=0;
            return ;
        }
        
        if(clientID!=0 && logFlag)
        {
            logType=loggerImpl.getLoggingType();
            
            switch (logType)
            {
                case 2:
                    StringBuffer lstrBuff = new StringBuffer(lstr);                    
                    lstrBuff.append("Command : ").append((int)req.getCommand());
                    lstrBuff.append(" Host : ").append(req.getRemoteHost());
                    lstrBuff.append(" Port : ").append(req.getRemotePort());
                    lstrBuff.append(" Timeout : ").append(req.getTimeout());
                    lstrBuff.append(" Retries : ").append(req.getRetries());
                    lstrBuff.append(" Varbind size : ").append(req.getVariableBindings().size());
                    lstrBuff.append(" Version : ").append(req.getVersion());
                    loggerImpl.out(lstrBuff.toString(),2);
                    break;
            }
        }
        try
        {
            // With attemptCompleteData set, non-SET requests go through getCompletePDU; SET
            // requests, and all requests when the flag is off, use a plain syncSend tagged with
            // clientID.
            if(attemptCompleteData && req.getCommand()!=SNMPSET)
                res=reqHandler.getCompletePDU(session,req,varbinds_per_request);
            else {
                req.setClientID(clientID);
                res=reqHandler.syncSend(req,session);
            }
            
            // Recorded only when the send returned without throwing; genTimeoutEvent reports this
            // id.
            sentreqid=req.getReqid();
        }
        catch(Exception e)
        {
            // Send exceptions are only logged and leave res null, so the method then returns
            // without setting error codes.
            logErrorMessage(SnmpUtils.getString("Error in SyncSend :")+" "+ e.toString());
        }
        // No response means no events for any member; the group simply gets nothing this round.
        if(res==null)
        {
            if(clientID!=0 && logFlag)
            {
                switch (logType)
                {
                    case 3:
                        long tend = System.currentTimeMillis();
                        loggerImpl.out(lstr+"Total time taken : "+(tend-begin)+" ms",2);
                        break;
                    case 2:
                        loggerImpl.out(lstr+"Returning- Response is null",2);
                        break;
                }                                
            }
            return;
        }
        
        // An error status gives the handler a chance to salvage the varbinds that did succeed,
        // through getPartialPDUData.
        if(res.getErrstat()!=0)
        {
            try
            {
                
                res=reqHandler.getPartialPDUData(req,res,session);
                
            }
            catch(SnmpException e)
            {
                // A salvage failure caused by too few varbinds takes its code from the original
                // error status, as a library or user-defined error. Any other failure is mapped
                // from the exception text by setErrorMessage. Both return without events.
                if(e.getMessage().indexOf("varbinds size less than 1")!=-1)
                {
                    errorCode = res.getErrstat();
                    if(ErrorMessages.getUserErrorString(errorCode)==null)
                    {
                        error = ErrorMessages.getErrorString(errorCode);
                    }
                    else
                    {
                        userError = ErrorMessages.getUserErrorString(errorCode);
                        userErrorCode=errorCode;
                        errorCode=-2;
                        error="User defined error occurred";
                    }
                    exceptionCode=0;
                    if(clientID!=0 && logFlag)
                    {
                        switch (logType)
                        {
                            case 3:
                                long tend = System.currentTimeMillis();
                                loggerImpl.out(lstr+"Total time taken : "+(tend-begin)+" ms",2);
                            break;
                            case 2:
                                loggerImpl.out(lstr+"Returning - Varbinds size is less than one",2);
                            break;
                        }                                
                    }
                    return;
                }
                setErrorMessage(e,req);
                if(clientID!=0 && logFlag)
                {
                    switch (logType)
                    {
                        case 3:
                            long tend = System.currentTimeMillis();
                            loggerImpl.out(lstr+"Total time taken : "+(tend-begin)+" ms",2);
                            break;
                        case 2:
                            loggerImpl.out(lstr+"Returning - Exception occurred when getting data",2);
                            break;
                    }                                
                }
                return;
            }
        }
        // The salvage may itself yield null, in which case members again get nothing.
        if(res==null)
        {
            if(clientID!=0 && logFlag)
            {
                switch (logType)
                {
                    case 3:
                        long tend = System.currentTimeMillis();
                        loggerImpl.out(lstr+"Total time taken : "+(tend-begin)+" ms",2);
                        break;
                    case 2:
                        loggerImpl.out(lstr+"Returning - Response after doing partialPDU is also null",2);
                        break;
                }                                
            }
            return;
        }
        // split the group response into one pdu per server
        for(int i=0;i<matchServ.size();i++)
        {
            // For each member, every response varbind whose OID string equals one of that member's
            // OIDs is copied in response order. For example, if A asked for 1 and 2, B asked for 2
            // and 3, and the reply holds 1, 2 and 3, then A gets 1 and 2 and B gets 2 and 3.
            SnmpServer tempserv=(SnmpServer)matchServ.elementAt(i);
            Vector v = res.getVariableBindings();
            SnmpPDU p = new SnmpPDU();
            boolean empty = true;
            for(int j=0;j<v.size();j++)
            {
                for(int k=0;k<tempserv.oidList.length;k++)
                {
                    if(tempserv.oidList[k].toString().equals(((SnmpVarBind)v.elementAt(j)).getObjectID().toString()))
                    {
                        p.addVariableBinding(res.getVariableBinding(j));
                        empty = false;
                    }
                }
            }
            // A member with no matching varbind still gets a call, with a null PDU, so its
            // listeners hear about this round.
            if(empty)
            {
                genEvent(null,tempserv);
            }
            else
            {
                // The header fields are copied from the full response, so each member's PDU shows
                // the same command, version, request id and remote end as the shared reply.
                p.setCommand(res.getCommand());
                p.setAgentAddress(res.getAgentAddress());
                p.setCommunity(res.getCommunity());
                p.setEngineID(res.getEngineID());
                p.setData(res.getData());
                p.setEnterprise(res.getEnterprise());
                p.setErrindex(res.getErrindex());
                p.setMaxRepetitions(res.getMaxRepetitions());
                p.setNonRepeaters(res.getNonRepeaters());
                p.setWriteCommunity(res.getWriteCommunity());
                p.setVersion(res.getVersion());
                p.setUpTime(res.getUpTime());
                p.setTimeout(res.getTimeout());
                p.setRetries(res.getRetries());
                p.setReqid(res.getReqid());
                p.setRemoteHost(res.getRemoteHost());
                p.setRemotePort(res.getRemotePort());
                // The event is raised through this server, so this server's errorFlag and error
                // fields apply, while delivery goes to the member's own listeners.
                genEvent(p,tempserv);
            }
        }
    }
    
    
    /**
     * Builds the request like getSNMPResponse(OID[], Var[], byte) but hands it to
     * sendSNMPRequest(SnmpPDU), returning that method's int result. It returns -1 when there is no
     * API or when building or sending throws.
     */
    int sendSNMPRequest(SnmpOID objectId[], SnmpVar objectValue[], byte command)
    {
        int re = -1;
        
        String lstr=logString+"sendSNMPRequest(OID[], Var[], byte) : ";
        userError="No Error";
        long begin = 0;
        if(clientID!=0 && logFlag)
        {
            logType=loggerImpl.getLoggingType();
            
            switch (logType)
            {
                case 3:
                    begin = System.currentTimeMillis();
                    break;
                case 2:
                    StringBuffer lstrBuff = new StringBuffer(lstr);
                    lstrBuff.append("Command : ").append(command);
                    for(int i=0;i<objectId.length;i++) {
                        lstrBuff.append(" OID : ").append(objectId[i]);
                        lstrBuff.append(" Value : ").append(objectValue!=null && objectValue.length>i ? objectValue[i].toString() : null);
                    }
                    loggerImpl.out(lstrBuff.toString(),2);
                    break;
            }                                
        }
        // No API: code 19 and -1, before any PDU is touched.
        if(api==null)
        {
            errorCode=19;
            error=ErrorMessages.getErrorString(errorCode);
            exceptionCode=0;
            if(clientID!=0 && logFlag)
            {
                switch (logType)
                {
                    case 3:
                        long end = System.currentTimeMillis();
                        loggerImpl.out(lstr+"Total time taken : "+(end-begin)+" ms",2);
                        break;
                    case 2:
                        loggerImpl.out(lstr+"Returning null - API not initiated",2);
                        break;
                }                                
            }            
            return -1;
            
        }
        
        // getPdu has zeroed both the message id and the request id, so a non-zero reqid set below
        // is the only id given here.
        SnmpPDU pdu=getPdu(command);
        // Under VERSION3 the id goes into the v3 message id instead of the PDU request id.
        if(reqid!=0)
        {
            if(version==VERSION3)
                ((Snmp3Message)pdu.getMsg()).setMsgID(reqid);
            else
                pdu.setReqid(reqid);
            
        }
        
        // Same pairing as elsewhere: null varbinds first, then values by index where objectValue
        // has one.
        int i=0;
        while(i<objectId.length)
        {
            
            
            pdu.addNull(objectId[i]);
            
            if(objectValue != null && objectValue.length>i)
            {
                pdu.setVariable(i,objectValue[i]);
            }
            i++;
        }
        // Any exception while sending, including one from a null PDU, ends in -1 with the error
        // fields left as the send set them.
        try
        {
            re = sendSNMPRequest(pdu);
            if(clientID!=0 && logFlag)
            {
                switch (logType)
                {
                    case 3:
                        long end = System.currentTimeMillis();
                        loggerImpl.out(lstr+"Total time taken : "+(end-begin)+" ms",2);
                         break;
                    case 2:
                        loggerImpl.out(lstr+"Returning value : "+re,2);
                         break;
                }                                
            }
        }
        catch(Exception e)
        {
            if(clientID!=0 && logFlag)
            {
                switch (logType)
                {
                    case 3:
                        long end = System.currentTimeMillis();
                        loggerImpl.out(lstr+"Total time taken : "+(end-begin)+" ms",2);
                        break;
                    case 2:
                        loggerImpl.out(lstr+"Returning -1",2);
                        break;
                }                
            }
            re =-1;
        }
        return re;
        
    }
    
    /**
     * Asynchronous counterpart of getSNMPResponse(byte): it builds from oidList and varList and
     * returns the int result of sendSNMPRequest(SnmpPDU). This path ignores group mode.
     */
    int sendSNMPRequest(byte command)
    {
        int re = -1;
        String lstr=logString+"sendSNMPRequest(byte) : ";
        userError="No Error";
        long begin = 0;
        if(clientID!=0 && logFlag)
        {
            logType=loggerImpl.getLoggingType();
            
            switch (logType)
            {
                case 3:
                    begin = System.currentTimeMillis();
                    break;
                case 2:
                    StringBuffer lstrBuff = new StringBuffer(lstr);
                    lstrBuff.append("Command : ").append((int)command);
                    loggerImpl.out(lstrBuff.toString(),2);
                    break;
            }                                
        }
        
        if(api==null)
        {
            errorCode=19;
            error=ErrorMessages.getErrorString(errorCode);
            exceptionCode=0;
            if(clientID!=0 && logFlag)
            {
                switch (logType)
                {
                    case 3:
                        long end = System.currentTimeMillis();
                        loggerImpl.out(lstr+"Total time taken : "+(end-begin)+" ms",2);
                         break;
                    case 2:
                        loggerImpl.out(lstr+"Returning null - API not initiated",2);
                         break;
                }                                
            }            
            return -1;
        }
        
        // A configured reqid replaces the zeroed id, as in the array overload.
        SnmpPDU req=getPdu(command);
        if(reqid!=0)
        {
            if(version==VERSION3)
                ((Snmp3Message)req.getMsg()).setMsgID(reqid);
            else
                req.setReqid(reqid);
            
        }
        int i=0;
        while(i<oidList.length)
        {
            
            req.addNull(oidList[i]);
            if(command==SNMPSET || command==SNMPTRAP)
            {
                if(varList!=null && varList.length>i)
                {
                    ((SnmpVarBind)req.getVariableBinding(i)).setVariable(varList[i]);
                }
            }
            i++;
        }
        // For GETBULK the PDU's errstat carries nonRepeaters and its errindex maxRepetitions; with
        // the defaults that is 0 and 50.
        if(req.getCommand()==SNMPGETBULK)
        {
            req.setErrstat(nonRepeaters);
            req.setErrindex(maxRepetitions);
        }
        try
        {
            re = sendSNMPRequest(req);
            if(clientID!=0 && logFlag)
            {
                switch (logType)
                {
                    case 3:
                        long end = System.currentTimeMillis();
                        loggerImpl.out(lstr+"Total time taken : "+(end-begin)+" ms",2);
                         break;
                    case 2:
                        loggerImpl.out(lstr+"Returning value : "+re,2);
                         break;
                }                                
            }
        }
        catch(Exception e)
        {
            if(clientID!=0 && logFlag)
            {
                switch (logType)
                {
                    case 3:
                        long end = System.currentTimeMillis();
                        loggerImpl.out(lstr+"Total time taken : "+(end-begin)+" ms",2);
                        break;
                    case 2:
                        loggerImpl.out(lstr+"Returning -1",2);
                        break;
                }                
            }            
            re = -1;
        }
        return re;
        
    }
    
    
    /**
     * Sends through the RequestHandler and returns its int result, or -1 on SnmpException. Only
     * errorCode, error, exceptionCode and exceptionCodes are reset, so errorIndex and errorcodes
     * keep their previous values.
     */
    int sendSNMPRequest(SnmpPDU req)
    {
        
        int re = -1;
        String lstr=logString+"sendSNMPRequest(PDU) : ";
        
        userError="No Error";
        long begin = 0;
        if(clientID!=0 && logFlag)
        {
            logType=loggerImpl.getLoggingType();
            
            switch (logType)
            {
                case 3:
                    begin = System.currentTimeMillis();
                    break;
                case 2:
                    StringBuffer lstrBuff = new StringBuffer(lstr);
                    lstrBuff.append("Command : ").append((int)req.getCommand());
                    lstrBuff.append(" Host : ").append(req.getRemoteHost());
                    lstrBuff.append(" Port : ").append(req.getRemotePort());
                    lstrBuff.append(" Timeout : ").append(req.getTimeout());
                    lstrBuff.append(" Retries : ").append(req.getRetries());
                    lstrBuff.append(" Varbind size : ").append(req.getVariableBindings().size());
                    lstrBuff.append(" Version : ").append(req.getVersion());
                    loggerImpl.out(lstrBuff.toString(),2);
                    break;
            }
        }
        
        errorCode=-1;
        error=ErrorMessages.getErrorString(errorCode);
        
        
        exceptionCode=-1;
        exceptionCodes=null;
        
        try
        {
            re = reqHandler.sendSNMPRequest(session,req);
            if(clientID!=0 && logFlag)
            {
                switch (logType)
                {
                    case 3:
                        long end = System.currentTimeMillis();
                        loggerImpl.out(lstr+"Total time taken : "+(end-begin)+" ms",2);
                        break;
                    case 2:
                        loggerImpl.out(lstr+"Returning value : "+re,2);
                         break;
                }                    
            }
            
        }
        catch(SnmpException e)
        {
            // setErrorMessage first maps the exception text to a code and builds an "Error Sending
            // PDU." message.
            setErrorMessage(e,req);
            String mess=e.getMessage();
            boolean constructExcep=false;
            // Messages mentioning Discovery or Time Sync keep that built message; any other
            // message replaces error with the raw exception text while keeping the mapped code.
            // Both paths return -1.
            if(mess.indexOf("Discovery")!=-1)
            {
                constructExcep=true;
            }
            if(mess.indexOf("Time Sync")!=-1)
            {
                constructExcep=true;
            }
            if(constructExcep)
            {
                if(clientID!=0 && logFlag)
                {
                    switch (logType)
                    {
                        case 3:
                            long end = System.currentTimeMillis();
                            loggerImpl.out(lstr+"Total time taken : "+(end-begin)+" ms",2);
                            break;
                        case 2:
                            loggerImpl.out(lstr+"Returning -1",2);
                            break;
                    }
                }
                return -1;
            }
            else
            {
                error=mess;
                if(clientID!=0 && logFlag)
                {
                    switch (logType)
                    {
                        case 3:
                            long end = System.currentTimeMillis();
                            loggerImpl.out(lstr+"Total time taken : "+(end-begin)+" ms",2);
                             break;
                        case 2:
                            loggerImpl.out(lstr+"Exception occurred : "+error,2);
                             break;
                    }
                }
                return -1;
            }
        }
        
        return re;
        
    }
    
    
    /**
     * Reports a failed request to this server's listeners when sendTimeoutEvents is on.
     * getSNMPResponse(SnmpPDU) calls it on send exceptions, on a missing reply, on the empty
     * tooBig case and on error statuses, with the request, null or the response as the PDU.
     */
    protected void genTimeoutEvent(SnmpPDU req)
    {
        String lstr = null;
        long begin = 0;
        if(clientID!=0 && logFlag)
        {
            lstr=logString+"genTimeoutEvent(SnmpPDU) : ";
            logType=loggerImpl.getLoggingType();
            
            switch (logType)
            {
                case 3:
                    begin = System.currentTimeMillis();
                    break;
                case 2:
                    StringBuffer lstrBuff = new StringBuffer(lstr);
                    lstrBuff.append("Listeners size : ").append(listeners.size());
                    loggerImpl.out(lstrBuff.toString(),2);
                    break;
            }            
        }
        // With sendTimeoutEvents off, the method returns before building any event.
        if(!sendTimeoutEvents)
        {
            if(clientID!=0 && logFlag)
            {
                switch (logType)
                {
                    case 3:
                        long end = System.currentTimeMillis();
                        loggerImpl.out(lstr+"Total time taken : "+(end-begin)+" ms",2);
                          break;
                    case 2:
                        loggerImpl.out(lstr+"Returning : sendTimeoutEvents has not been set",2);
                              break;
                }                
            }
            return;
        }
        
        // A null error text is replaced by code 22's message, so listeners always receive some
        // reason.
        if(error==null)
        {
            errorCode=22;
            error=ErrorMessages.getErrorString(errorCode);
            exceptionCode=0;
        }
        
        // Each listener receives the same event, carrying the PDU, which may be null, the current
        // error text and sentreqid from the last group send.
        ResultEvent resEv=new ResultEvent(this,req,error,sentreqid);
        Enumeration en=listeners.elements();
        while(en.hasMoreElements())
        {
            ((ResultListener)en.nextElement()).setResult(resEv);
        }
        if(clientID!=0 && logFlag)
        {
            switch (logType)
            {
                case 3:
                    long end = System.currentTimeMillis();
                    loggerImpl.out(lstr+"Total time taken : "+(end-begin)+" ms",2);
                            break;
                case 2:
                    loggerImpl.out(lstr+"Returning",2);
                            break;
            }                
        }
    }
    
    
    
    /**
     * Delivers a result to serv's listeners while using this server's listener count, logging,
     * error fields and errorFlag. getGROUPSNMPResponse calls it once per group member, with a null
     * PDU for a member that matched no varbind.
     */
    protected void genEvent(SnmpPDU req,SnmpServer serv)
    {
        Object numres=null;
        SnmpVarBind vbind = null;
        SnmpOID oid = null;
        SnmpVar var = null;
        
        String lstr = null;
        long begin = 0;
        if(clientID!=0 && logFlag)
        {
            lstr=logString+"genEvent(SnmpPDU, SnmpServer) : ";
            logType=loggerImpl.getLoggingType();
        }
        // When the PDU is null and the type is 2, the detail line is skipped because it reads
        // fields of the PDU.
        if(clientID!=0 && logFlag && (req!=null || logType!=2))
        {
            
            switch (logType)
            {
                case 3:
                    begin = System.currentTimeMillis();
                    break;
                case 2:
                    StringBuffer lstrBuff = new StringBuffer(lstr);
                    lstrBuff.append("Command : ").append((int)req.getCommand());
                    lstrBuff.append(" Host : ").append(req.getRemoteHost());
                    lstrBuff.append(" Port : ").append(req.getRemotePort());
                    lstrBuff.append(" Timeout : ").append(req.getTimeout());
                    lstrBuff.append(" Retries : ").append(req.getRetries());
                    lstrBuff.append(" Varbind size : ").append(req.getVariableBindings().size());
                    lstrBuff.append(" Version : ").append(req.getVersion());
                    lstrBuff.append(" Listeners size : ").append(listeners.size());
                    loggerImpl.out(lstrBuff.toString(),2);
                    break;
            }            
        }
        
        // The early return checks this server's own listeners, not serv's.
        if(listeners.size()==0)
        {
            if(clientID!=0 && logFlag)
            {
                switch (logType)
                {
                    case 3:
                        long end = System.currentTimeMillis();
                        loggerImpl.out(lstr+"Total time taken : "+(end-begin)+" ms",2);
                             break;
                    case 2:
                        loggerImpl.out(lstr+"Returning : Number of listeners is zero",2);
                             break;
                }                
            }
            return;
        }
        
        
        // Only the first varbind's value is offered as the numeric or string result; with a null
        // PDU or value, listeners get only setResult.
        if(req != null)
        {
            vbind = req.getVariableBinding(0);
            if(vbind != null)
            {
                var = vbind.getVariable();
                if(var != null)
                {
                    numres=var.toValue();
                    oid = vbind.getObjectID();
                }
            }
        }
        
        // The event's source is this server even when the listeners belong to serv.
        ResultEvent resEv=new ResultEvent(this,req);
        // With errorFlag on, the PDU is classified again without sending, overwriting this
        // server's error fields. isError is false only when errorCode and exceptionCode are both
        // -1 or 0.
        if(errorFlag) {
            getSNMPResponse(req,true);
            
            if((errorCode == -1 || errorCode == 0) && (exceptionCode == -1 || exceptionCode == 0))
            resEv.isError = false;
            else
            resEv.isError = true;
        }
        
        Enumeration en=serv.listeners.elements();
        
        while(en.hasMoreElements())
        {
            ResultListener reslist=(ResultListener)en.nextElement();
            reslist.setResult(resEv);
            if(numres!=null)
            {
                if(numres instanceof Integer)
                {
                    reslist.setNumericResult(((Integer)numres).intValue());
                }
                else if(numres instanceof Long)
                {
                    // Long values are narrowed to int, so 4294967296 arrives as 0. Any non-numeric
                    // value is formatted by mibOps with the varbind's OID and passed as a string.
                    reslist.setNumericResult((int)(((Long)numres).longValue()));
                }
                else
                {
                    reslist.setStringResult(mibOps.toString(var, oid));
                }
            }
        }
        
        if(clientID!=0 && logFlag)
        {
            switch (logType)
            {
                case 3:
                    long end = System.currentTimeMillis();
                    loggerImpl.out(lstr+"Total time taken : "+(end-begin)+" ms",2);
                         break;
                case 2:
                    loggerImpl.out(lstr+"Returning",2);
                         break;
            }                
        }
    }
    
    public void setSimpleDateFormat(SimpleDateFormat format)
    {
        // Both date-format accessors read through session, which must be non-null.
        session.setSimpleDateFormat(format);
    }
    
    public SimpleDateFormat getSimpleDateFormat()
    {
        return session.getSimpleDateFormat();
    }
    
    public USMUserTable getUSMTable()
    {
        // Returns the table cached at allocation time; create_v3_tables refreshes it from the
        // security provider.
        return usmTable;
    }
    
    public SnmpEngineTable getSnmpEngineTable()
    {
        return engineTable;
    }
    
    public void setSnmpEngineID(byte[] engineId)
    {
        // The engine id lives on the API, which is shared through snmpStore, so every server using
        // the same API sees the change.
        api.setSnmpEngineID(engineId);
    }
    
    public byte[] getSnmpEngineID()
    {
        return api.getSnmpEngineID();
    }
    
    public void setSnmpEngineBoots(int engineBoots)
    {
        // Also set on the shared API and therefore seen by all servers using it.
        api.setSnmpEngineBoots(engineBoots);
    }
    
    /**
     * Delivers a single result to this server's own listeners. Unlike the group variant, it
     * recognizes v3 REPORT errors and builds the event with mibOps when one is held.
     */
    protected void genEvent(SnmpPDU req)
    {
        
        
        Object numres=null;
        SnmpVarBind vbind = null;
        SnmpOID oid = null;
        SnmpVar var = null;
        
        String lstr = null;
        long begin = 0;
        if(clientID!=0 && logFlag)
        {
            lstr=logString+"genEvent(SnmpPDU) : ";
            logType=loggerImpl.getLoggingType();
            
            switch (logType)
            {
                case 3:
                    begin = System.currentTimeMillis();
                    break;
                case 2:
                    StringBuffer lstrBuff = new StringBuffer(lstr);
                    lstrBuff.append("Command : ").append((int)req.getCommand());
                    lstrBuff.append(" Host : ").append(req.getRemoteHost());
                    lstrBuff.append(" Port : ").append(req.getRemotePort());
                    lstrBuff.append(" Timeout : ").append(req.getTimeout());
                    lstrBuff.append(" Retries : ").append(req.getRetries());
                    lstrBuff.append(" Varbind size : ").append(req.getVariableBindings().size());
                    lstrBuff.append(" Version : ").append(req.getVersion());
                    lstrBuff.append(" Listeners size : ").append(listeners.size());
                    loggerImpl.out(lstrBuff.toString(),2);
                    break;
            }            
        }
        
        // With no listeners nothing is built, not even the errorFlag classification.
        if(listeners.size()==0)
        {
            if(clientID!=0 && logFlag)
            {
                switch (logType)
                {
                    case 3:
                        long end = System.currentTimeMillis();
                        loggerImpl.out(lstr+"Total time taken : "+(end-begin)+" ms",2);
                             break;
                    case 2:
                        loggerImpl.out(lstr+"Returning : Number of listeners is zero",2);
                             break;
                }                
            }
            return;
        }
        
        
        // The first varbind's value and OID are captured for the numeric or string result and for
        // the REPORT lookup below.
        if(req != null)
        {
            vbind = req.getVariableBinding(0);
            if(vbind != null)
            {
                var = vbind.getVariable();
                if(var != null)
                {
                    numres=var.toValue();
                    oid = vbind.getObjectID();
                }
            }
        }
        
        ResultEvent resEv;
        
        
        
        // A v3 REPORT with a known counter OID becomes an event carrying the counter text and
        // value; setSnmpV3ErrorCode also sets errorCode from it.
        if(req != null && req.getVersion() == VERSION3 && req.getCommand()==SNMPREPORT)
        {
            
            String val=(String)v3ErrorTable.get(oid.toString());
            if(val != null) // indicates that it is a V3 error Code
            {
                String v3Error=SnmpUtils.getString("SNMPV3 Error in Response. ")+" "+
                val+var.toString();
                setSnmpV3ErrorCode(val);
                
                // mibOps is null after releaseResources, so the event is built without it then.
                if(mibOps!=null) {
                    resEv=new ResultEvent(this,req,v3Error,mibOps);
                }
                else {
                    resEv=new ResultEvent(this,req,v3Error);
                }
            }
            else
            {
                if(mibOps!=null)
                resEv=new ResultEvent(this,req,mibOps);
                else
                resEv=new ResultEvent(this,req);
            }
        }
        else
        {
            // Ordinary responses, and reports with an unknown OID, get a plain event, with mibOps
            // when available.
            if(mibOps!=null)
            resEv=new ResultEvent(this,req,mibOps);
            else
            resEv=new ResultEvent(this,req);
        }
        
        // Same reclassification as the group variant: the error fields are overwritten and isError
        // reflects whether both codes stayed at -1 or 0.
        if(errorFlag) {
            getSNMPResponse(req,true);
            
            if((errorCode == -1 || errorCode == 0) && 
                (exceptionCode == -1 || exceptionCode == 0))
                resEv.isError = false;
            else
                resEv.isError = true;
        }
        
        // Every listener gets setResult and then, when the first varbind had a value, either a
        // numeric result (with Long narrowed to int) or a string formatted by mibOps.
        Enumeration en=listeners.elements();
        
        while(en.hasMoreElements())
        {
            ResultListener reslist=(ResultListener)en.nextElement();
            reslist.setResult(resEv);
            if(numres!=null)
            {
                if(numres instanceof Integer)
                {
                    reslist.setNumericResult(((Integer)numres).intValue());
                }
                else if(numres instanceof Long)
                {
                    reslist.setNumericResult((int)(((Long)numres).longValue()));
                }
                else
                {
                    reslist.setStringResult(mibOps.toString(var,oid));
                }
            }
        }
        
        if(clientID!=0 && logFlag)
        {
            switch (logType)
            {
                case 3:
                    long end = System.currentTimeMillis();
                    loggerImpl.out(lstr+"Total time taken : "+(end-begin)+" ms",2);
                         break;
                case 2:
                    loggerImpl.out(lstr+"Returning",2);
                         break;
            }                
        }
    }
    
    
    /**
     * Allocates or reuses the shared resources for this server: MibOperations, the group and
     * target lists, a session chosen by name and port, and a live API. It counts this server in
     * the relevant vectors and assigns count. Called by the store-based constructors and by
     * reestablish.
     */
    synchronized void initSnmpStore(SnmpServer serv)
    {
        // Outcome fields start unclassified; a failure to open a session below replaces them.
        errorCode=-1;
        error=ErrorMessages.getErrorString(errorCode);
        initPDU();
        
        // Created lazily on first use; after that, every allocation and release locks on it.
        if(snmpStore==null)
        {
            snmpStore=new Hashtable();
        }
        
        
        
        
        synchronized(snmpStore)
        {
            
            // One MibOperations is shared by all servers until releaseResources removes it with
            // the last API user; the next allocation then creates a new one.
            mibOps=(MibOperations)snmpStore.get("MIBS");
            if(mibOps==null)
            {
                mibOps=new MibOperations();
                snmpStore.put("MIBS",mibOps);
            }
            
            pollertargets=(Vector)snmpStore.get("POLLERTARGETS");
            if(pollertargets==null)
            {
                pollertargets=new Vector();
                snmpStore.put("POLLERTARGETS",pollertargets);
            }
            
            targets=(Vector)snmpStore.get("TARGETS");
            if(targets==null)
            {
                targets=new Vector();
                snmpStore.put("TARGETS",targets);
            }
            
            
            // The branch order fixes the key: with sessionName "poll" and localPort 8001 the
            // session is found under "SESSIONpoll8001" and counted in "SESSIONpoll8001_TARGETS";
            // with only port 8001 the key is "SESSION8001".
            if(sessionName!=null && localPort!=0)
            {
                session=(SnmpSession)snmpStore.get("SESSION"+sessionName+localPort);
                // A stored session found here gets one more reference in its count vector before
                // the liveness check below.
                if(session!=null)
                {
                    session_port_targets=(Vector)snmpStore.get("SESSION"+sessionName+localPort+"_TARGETS");
                    if(session_port_targets!=null)
                        session_port_targets.addElement("");
                }
            }
            else if(sessionName!=null)
            {
                session=(SnmpSession)snmpStore.get("SESSION"+sessionName);
                if(session!=null)
                {
                    session_targets=(Vector)snmpStore.get("SESSION"+sessionName+"_TARGETS");
                    if(session_targets!=null)
                        session_targets.addElement("");
                }
                
            }
            else if(localPort!=0)
            {
                session=(SnmpSession)snmpStore.get("SESSION"+localPort);
                if(session!=null)
                {
                    port_targets=(Vector)snmpStore.get("SESSION"+localPort+"_TARGETS");
                    if(port_targets!=null)
                        port_targets.addElement("");
                }
            }
            else if(sessionName==null)
            {
                session=(SnmpSession)snmpStore.get("SESSION");
                if(session!=null)
                {
                    nullsession_targets=(Vector)snmpStore.get("SESSION_TARGETS");
                    if(nullsession_targets!=null)
                        nullsession_targets.addElement("");
                }
            }
            // A stored API is reused only while alive; a dead API or session is dropped and
            // replaced below.
            api=(SnmpAPI)snmpStore.get("API");
            if(api!=null)
            {
                if(!api.isAlive())
                    api=null;
            }
            if(session!=null)
            {
                if(!session.isAlive())
                    session=null;
            }
            // A new API is started and stored under API for later servers.
            if(api==null)
            {
                api=new SnmpAPI();
                snmpStore.put("API",api);
                api.start();
            }
            if(session==null) {
                try
                {
                    // Local addresses, local port, TCP and protocol options are applied before
                    // open, because they affect the binding; the receive buffer size is applied
                    // after open.
                    session=new SnmpSession(api);
                    
                    if(localAddrs!=null) {
                        session.setLocalAddresses(localAddrs);
                    }
                    if(localPort!=0) {
                        session.setLocalPort(localPort);
                    }
                    // TCP
                    if(protocol==2)
                    session.setProtocol(2);
                    if(options!=null)
                    session.setProtocolOptions(options);
                    
                    session.open();
                    if(receiveBufferSize!=-1)
                    {
                        try
                        {
                            session.setReceiveBufferSize(receiveBufferSize);
                        }
                        catch(SocketException e)
                        {
                            // A buffer-size failure does not stop the session; its message is
                            // registered as a new error string whose code goes into errorCode.
                            errorCode=ErrorMessages.addNewErrorString(e.getMessage());                              
                        }
                    }
                    
                    // The session keeps no community of its own; setPduParams puts one on each
                    // request.
                    session.setCommunity(null);
                    
                    
                    // The new session is stored under the same key shape used for the lookup
                    // above, its count vector is created if missing, and one reference is added
                    // for this server.
                    if(sessionName!=null && localPort!=0)
                    {
                        
                        
                        session_port_targets=(Vector)snmpStore.get("SESSION"+sessionName+localPort+"_TARGETS");
                        if(session_port_targets==null)
                        {
                            session_port_targets=new Vector();
                            snmpStore.put("SESSION"+sessionName+localPort+"_TARGETS",session_port_targets);
                        }
                        snmpStore.put("SESSION"+sessionName+localPort,session);
                        session_port_targets.addElement("");
                    }
                    else if(sessionName!=null)
                    {
                        
                        session_targets=(Vector)snmpStore.get("SESSION"+sessionName+"_TARGETS");
                        if(session_targets==null)
                        {
                            session_targets=new Vector();
                            snmpStore.put("SESSION"+sessionName+"_TARGETS",session_targets);
                        }
                        snmpStore.put("SESSION"+sessionName,session);
                        session_targets.addElement("");
                    }
                    else if(localPort!=0)
                    {
                        
                        port_targets=(Vector)snmpStore.get("SESSION"+localPort+"_TARGETS");
                        if(port_targets==null){
                            port_targets=new Vector();
                            snmpStore.put("SESSION"+localPort+"_TARGETS",port_targets);
                        }
                        snmpStore.put("SESSION"+localPort,session);
                        port_targets.addElement("");
                    }
                    else if(sessionName==null)
                    {
                        
                        nullsession_targets=(Vector)snmpStore.get("SESSION_TARGETS");
                        if(nullsession_targets==null)
                        {
                            nullsession_targets=new Vector();
                            snmpStore.put("SESSION_TARGETS",nullsession_targets);
                        }
                        snmpStore.put("SESSION",session);
                        nullsession_targets.addElement("");
                    }
                    
                    
                }
                catch(SnmpException e)
                {
                    // If opening fails, session stays null and the error fields hold the exception
                    // message under a newly registered code; the API is still used for the v3
                    // tables below.
                    error=e.getMessage();
                    errorCode=ErrorMessages.addNewErrorString(e.getMessage());
                    exceptionCode=0;
                    e.printStackTrace();
                }
                
            }
                        
            // Refreshes the v3 tables from whichever API is now held, so reused and new APIs are
            // treated alike.
            usmTable = (USMUserTable) api.getSecurityProvider().getTable(secModel);
            engineTable = api.getSnmpEngine();            
            initializeV3Errors();
            
            // count is a number no other server of this process has been given. Group
            // sending uses it to pick out this server among the members of a group.
            targets.addElement("");
            count=++lastCount;
            
            isResourcesAllocated = true;
        }
        // The SnmpGroup is looked up outside the store lock, only when a session is held.
        if(this.session!=null)
            initSnmpGroup(this.session);
    }
    
    /**
     * Reads the session's actual bound addresses and port back into localAddrs and takes the
     * SnmpGroup for the last address. When the session reports no addresses, group stays as it
     * was, which is null for a fresh server, and the parse-error distinction in getSNMPResponse is
     * lost.
     */
    private void initSnmpGroup(SnmpSession sess)
    {
        localAddrs = sess.getLocalAddresses();
        int localPort = sess.getLocalPort();
        if(localAddrs!=null) {
            SnmpAPI apisession=sess.getSnmpAPI();
            group=apisession.getSnmpGroup(localAddrs[localAddrs.length-1],localPort);
        }
    }

    /**
     * Gives up the current session, closing it when no other server uses it, and rebuilds everything through initSnmpStore. sessionName is
     * cleared, so the new session is stored under the local-port key or under the plain "SESSION"
     * key. pdu is dropped so that initPDU creates a fresh request object.
     */
    public void reestablish(ProtocolOptions options)
    {
        // A server built on a caller's session closes it directly and then joins the shared store
        // through initSnmpStore; newCons stays true, so releaseResources later still takes the
        // caller-session path.
        if(newCons)
        {
            session.close();
        }
        else if(isResourcesAllocated)
        {
            // The lock keeps another server from taking or counting the session while this one
            // gives it up.
            synchronized(snmpStore)
            {
                // Rebuilds the key used by initSnmpStore: name "poll" with port 8001 gives
                // "SESSIONpoll8001", name "poll" with port 0 gives "SESSIONpoll", no name with
                // port 8001 gives "SESSION8001", and neither gives "SESSION".
                String key="SESSION"+(sessionName!=null ? sessionName : "")+(localPort!=0 ? ""+localPort : "");
                Vector users=(Vector)snmpStore.get(key+"_TARGETS");
                // The session is closed and removed only when this server is its last holder, or
                // when no count vector exists.
                if(session!=null && (users==null || users.size()<=1))
                {
                    snmpStore.remove(key);
                    session.close();
                }
                // This server's references are removed from both counts because initSnmpStore adds
                // them again.
                if(users!=null)
                    users.removeElement("");
                targets.removeElement("");
            }
        }
        // With session and sessionName cleared, initSnmpStore looks up or opens a session under
        // the port-only or plain SESSION key.
        session = null;
        sessionName=null;
        this.options = options;
        // Dropping pdu lets initPDU create a fresh request; the RequestHandler is kept if present.
        this.pdu = null;
        initSnmpStore(this);
    }

    /**
     * Only drops references, because a server built on a caller's session does not own the
     * session, API or MibOperations and closes nothing here.
     */
    private void releaseResourcesForNewConstructor()
    {
        api = null;
        session = null;
        group = null;
        mibOps = null;
        usmTable = null;
        engineTable = null;
        this.isResourcesAllocated = false;
    }
    
    
    /**
     * Releases all the allocated resources. <p>
     */
    public void releaseResources()
    {
        // Caller-session servers never touch snmpStore.
        if (this.newCons) {
            this.releaseResourcesForNewConstructor();
            return;
        }
        
        String lstr=null;
        long begin = 0;
        if(clientID!=0 && logFlag)
        {
            lstr=logString+"releaseResources() : ";
            logType=loggerImpl.getLoggingType();
            
            switch (logType)
            {
                case 3:
                    begin = System.currentTimeMillis();
                    break;
                case 2:
                    loggerImpl.out(lstr,1);
                    break;
            }
        }
        synchronized(snmpStore)
        {
            // A second call returns early, so this server's entries in the counts are removed only
            // once.
            if(!this.isResourcesAllocated) {
                if(clientID!=0 && logFlag)
                {
                    switch (logType)
                    {
                        case 3:
                            long end = System.currentTimeMillis();
                            loggerImpl.out(lstr+"Total time taken : "+(end-begin)+" ms",1);
                         break;
                        case 2:
                            loggerImpl.out(lstr+"Returning - ResourcesAllocated - true",1);
                         break;
                    }                
                }                    
                return;
            }
            // Cleared before the counts change, so a failure below will not cause them to be
            // decremented again on a later call.
            this.isResourcesAllocated = false;
        
            if(sessionName!=null && localPort!=0)
            {
                // A count of 1 means this server is the last holder, so the session is removed
                // from the store and closed. With two servers on the plain SESSION key, the first
                // release only removes its own entry, and the second one closes the session.
                if(session_port_targets.size()==1)
                {
                    session=(SnmpSession)snmpStore.remove("SESSION"+sessionName+localPort);
                    if (session!=null) {
                        session.close();
                    }
                    session =null;
                }
                // The count entry is removed in every case, whether or not the session was closed.
                session_port_targets.removeElement("");
            }
            else if(sessionName!=null)
            {
                if(session_targets.size()==1)
                {
                    session=(SnmpSession)snmpStore.remove("SESSION"+sessionName);
                    if (session!=null) {
                        session.close();
                    }
                    session = null;
                }
                session_targets.removeElement("");
            }
            else if(localPort!=0)
            {
                if(port_targets.size()==1)
                {
                    session=(SnmpSession)snmpStore.remove("SESSION"+localPort);
                    if (session!=null) {
                        session.close();
                    }
                    session=null;
                }
                port_targets.removeElement("");
            }
            else if(sessionName==null)
            {
                if(nullsession_targets.size()==1)
                {
                    session=(SnmpSession)snmpStore.remove("SESSION");
                    if (session!=null) {
                        session.close();
                    }
                    session = null;
                }
                nullsession_targets.removeElement("");
            }
            
            // targets counts users of the API; when it drops to 0, the API is removed and closed
            // and MIBS is removed from the store.
            if(targets!=null)
            {
                targets.removeElement("");
                if(targets.size()==0)
                {
                    api=(SnmpAPI)snmpStore.remove("API");
                    if (api!=null) {
                        api.close();
                    }
                    api = null;
                    // Only this server's RequestHandler and remembered buffer size are cleared;
                    // other servers keep their own.
                    if(reqHandler!=null)
                    {
                        reqHandler=null;
                        
                    }
                    receiveBufferSize=-1;
                    snmpStore.remove("MIBS");
                }
            }
            // This server always loses its MibOperations reference, so MIB calls afterwards need
            // setMibOperations or reestablish.
            mibOps = null;
        }
        if(clientID!=0 && logFlag)
        {
            switch (logType)
            {
                case 3:
                    long end = System.currentTimeMillis();
                    loggerImpl.out(lstr+"Total time taken : "+(end-begin)+" ms",1);
                        break;
                case 2:
                    loggerImpl.out(lstr+"Returning ",1);
                        break;
            }                
        }
    }
    
    protected void finalize() throws Throwable {
        String lstr=null;
        long begin = 0;
        if(clientID!=0 && logFlag)
        {
            lstr=logString+"finalize() : ";
            logType=loggerImpl.getLoggingType();
            
            switch (logType)
            {
                case 3:
                    begin = System.currentTimeMillis();
                    break;
                case 2:
                    loggerImpl.out(lstr,2);
                        break;
            }                
        }
        // Collection of the server runs the same release, and the early return makes an explicit
        // earlier release take no further effect.
        releaseResources();
        super.finalize();
        if(clientID!=0 && logFlag)
        {
            switch (logType)
            {
                case 3:
                    long end = System.currentTimeMillis();
                    loggerImpl.out(lstr+"Total time taken : "+(end-begin)+" ms",2);
                        break;
                case 2:
                    loggerImpl.out(lstr+"Returning",2);
                        break;
            }                
        }
    }
    
    /**
     * Returns the Security Level With which DiscoveryTimeSync to be performed<br>
     * @return the Security Level With which DiscoveryTimeSync to be performed
     */
    public byte getSecLevelForTimeSync() {
        
        // Reads through session, which must be non-null.
        return session.getSecLevelForTimeSync ();
        
    }
    
    /**
     * Sets the Security Level with which Discovery/TimeSync Events has to be performed<br>
     * The Values accepted for this property are AUTH_NO_PRIV (or) AUTH_PRIV; other values are ignored.<br>
     * The <b>authpassword, authProtocol</b> has to be set to perform the AUTH alone <br>
     * To perform Auth and Priv; the <b>authpassword, authProtocol, privpassword, privprotocol</b>
     * must be set.
     * @param seclevel the seclevel for TimeSync
     */
    
    public void setSecLevelForTimeSync(byte seclevel) {
        // Only AUTH_NO_PRIV (1) and AUTH_PRIV (3) are passed on; NO_AUTH_NO_PRIV or any other
        // value leaves the session unchanged, without an error.
        if(seclevel==AUTH_PRIV || seclevel==AUTH_NO_PRIV) {
            session.setSecLevelForTimeSync (seclevel);
        }
            
 
    }
    
    /**
     * Sets discovery and time sync running through an AsyncV3HandShake registered as a client on
     * the session, instead of through USMUtils. It returns without a result value; only the error
     * fields are reset here.
     */
    public void async_create_v3_tables() {
        
        userError="No Error";
        String lstr=null;
        long begin = 0;
        if(clientID!=0 && logFlag)
        {
            lstr=logString+"async_create_v3_tables() : ";
            logType=loggerImpl.getLoggingType();
            
            switch (logType)
            {
                case 3:
                    begin = System.currentTimeMillis();
                    break;
                case 2:
                    loggerImpl.out(lstr,1);                        
                    break;
            }
        }
        
        errorCode= -1;
        error=ErrorMessages.getErrorString(errorCode);
        exceptionCode= -1;
        exceptionCodes=null;     
        
        AsyncV3HandShake hand =new AsyncV3HandShake(this);
        // A new handshake object is registered on every call.
        session.addSnmpClient(hand);
        // UDP
        if(protocol==1) {
            // A UDP handshake is told the target host and port; for any other protocol it gets the
            // protocol options instead.
            hand.setTargetHost(targetHost);
            hand.setTargetPort(port);
        } else {
            hand.setProtocolOptions(options);
        }
        hand.setPrincipal(principal);
        hand.setAuthPassword(authPassword);
        hand.setAuthProtocol(authProtocol);
        hand.setPrivPassword(privPassword);
        hand.setPrivProtocol(privProtocol);
        hand.setEngineID(engineID);
        // The handshake gets the same user, passwords, protocols and engine id that
        // create_v3_tables would use.
        hand.performDiscoveryTimeSync();
        if (clientID!=0 && logFlag)
        {
            switch (logType)
            {
                case 3:
                    long end = System.currentTimeMillis();
                    loggerImpl.out(lstr+"Total time taken : "+(end-begin)+" ms",1);
                        break;
                case 2:
                    loggerImpl.out(lstr+"Returning",1);
                        break;
            }
        }
    }
    
    
    /**
     * If set to true, will validate the RESPONSE from authenticated sender<br>
     * @param flag set to true if want to validate
     */
    public void validateUser(boolean flag) {
        // Only takes effect at the next v3 setup call, which passes it to
        // USMUtils.init_v3_parameters.
        validateUser=flag;
    }
    
    
    /**
    * Returns true if validateUser is set.
    * @return true if validateUser is set.
    */
    public boolean isValidateUser() {
        return validateUser;
    }

    /**
     * Builds fresh UDP options for host and port unless port is -1 or the session already uses TCP
     * options; in those cases the session's own options are returned. For example, port 161 on a
     * UDP session yields new UDPProtocolOptions for the target host and 161.
     */
    private static ProtocolOptions constructProtocolOptions(SnmpSession session, String host, int port) {
        if (port != -1 && !(session.getProtocolOptions() instanceof TcpProtocolOptionsImpl)) {
            return new UDPProtocolOptions(host, port);
        }
        return session.getProtocolOptions();
    }

    /**
     * Creates the v3 tables. This method should be called only
     * if SNMPV3 protocol is used. It initializes the things needed for 
     * sending a version 3 snmp message, like creating the USMUserEntry
     * in the USMUserTable, using the engineID and the authentication and
     * privacy protocols and their passwords.
     * @return 0 if the version is not 3, -3 if the user entry already exists,
     * -2 on a time synchronization failure, -1 on a discovery failure, 1 otherwise
     */
    public int create_v3_tables() {
        
        // Outcome fields are reset first, so they describe only this setup attempt.
        errorCode= -1;
        error=ErrorMessages.getErrorString(errorCode);
        userError="No Error";
        String lstr=null;
        long begin = 0;
        exceptionCode= -1;
        exceptionCodes=null;
        
        if (clientID!=0 && logFlag)
        {
            lstr=logString+"create_v3_tables() : ";
            logType=loggerImpl.getLoggingType();
            
            switch (logType)
            {
                case 3:
                    begin = System.currentTimeMillis();
                    break;
                case 2:
                    loggerImpl.out(lstr,1);                        
                    break;
            }
            
        }
        
        // Non-v3 servers return 0 without touching any table.
        if (version!=VERSION3) {//NOT for SnmpVersion3
            if (clientID!=0 && logFlag) {
                switch (logType)
                {
                    case 3:
                        long end = System.currentTimeMillis();
                        loggerImpl.out(lstr+"Total time taken : "+(end-begin)+" ms",1);
                        break;
                    case 2:
                        loggerImpl.out(lstr+"Returning 0 : Version is not set to 3",1);                       
                        break;
                }
                
            }
            return 0;
        }
        
        // With no configured engine id, the engine entry is looked up by target host and port for
        // UDP, or by the options' session id with port -1 for TCP.
        Object entry = null;
        byte[] eng_id = engineID ;
        if (eng_id==null || eng_id.length==0) {
            SnmpEngineEntry engineEntry=null;
            // UDP
            if(protocol == 1)
            engineEntry = engineTable.getEntry(targetHost,port);
            else
            engineEntry = engineTable.getEntry(options.getSessionId(),-1);
            if (engineEntry != null) {
                eng_id = engineEntry.getEngineID();
            }
        }
        // A user entry that already exists for this principal and engine id makes the method
        // return -3 without running the setup again; with no engine id known, the lookup is
        // skipped and setup always runs.
        if (eng_id != null && eng_id.length > 0) {
            usmTable = (USMUserTable) api.getSecurityProvider().getTable(secModel) ;
            entry = usmTable.getEntry (principal.getBytes(),eng_id);
        }
        if (entry != null) {
            if (clientID!=0 && logFlag) {
                switch (logType)
                {
                    case 3:
                        long end = System.currentTimeMillis();
                        loggerImpl.out(lstr+"Total time taken : "+(end-begin)+" ms",1);
                        break;
                    case 2:
                        loggerImpl.out(lstr+"Returning -3 : USMUserEntry already present",1);                       
                        break;
                }
                
            }
            return -3;
        }
        
        try {
            // privProtocol is forced to one of the five cipher codes in the field itself, so the
            // change persists. For example, NO_PRIV (51) becomes CBC_DES (50).
            ProtocolOptions opt = constructProtocolOptions(session, targetHost, port);
            if (privProtocol != CFB_AES_128 && privProtocol != CBC_DES 
                    && privProtocol != CFB_AES_192 && privProtocol != CFB_AES_256
                    && privProtocol != CBC_3DES ) {
                privProtocol = CBC_DES;
            }
            USMUtils.init_v3_parameters(principal, engineID, authProtocol, authPassword, privPassword, opt , session, validateUser, privProtocol);
        } catch (SnmpException e) {
            // Messages about time synchronization, or about failing to add the user entry, return
            // -2 after a more specific code is picked from the message: 48, 49, 47, 46 or 44, else
            // 52.
            String msg = e.getMessage();
            if (msg.indexOf(SnmpUtils.getString("Time Synchronization")) != -1 ||
                    msg.indexOf(SnmpUtils.getString("Unable to add USMUserEntry to USMUserTable")) != -1) {
                
                if (msg.indexOf(SnmpUtils.getString("The authProtocol or the authPassword is wrong")) != -1) {
                    errorCode = 48;
                }
                else if (msg.indexOf(SnmpUtils.getString("Problem in decryption")) != -1) {
                    errorCode = 49;
                }
                else if(msg.indexOf(SnmpUtils.getString("The EngineID is wrong")) != -1) {
                    errorCode = 47;
                } 
                else if (msg.indexOf(SnmpUtils.getString("The UserName is wrong")) != -1) {
                    errorCode = 46 ;
                }
                else if (msg.indexOf(SnmpUtils.getString("UnSupported Security Level")) != -1) {
                    errorCode = 44;
                }
                else {
                    errorCode = 52;
                }                
                error = ErrorMessages.getErrorString(errorCode);
                exceptionCode= 0;
                if (clientID!=0 && logFlag) {
                    switch (logType)
                    {
                        case 3:
                            long end = System.currentTimeMillis();
                            loggerImpl.out(lstr+"Total time taken : "+(end-begin)+" ms",1);
                            break;
                        case 2:
                            loggerImpl.out(lstr+"Returning -2 : TimeSync failure",1);                       
                            break;
                    }
                    
                }
                return -2;
                
            }
            // These five messages only set errorCode and error and then fall through to the final
            // return of 1.
            if (msg.indexOf(SnmpUtils.getString("The PrivPassword may be wrong.")) != -1) { 
                errorCode = 53;
                error = ErrorMessages.getErrorString(errorCode);
            }
            else if(msg.indexOf(SnmpUtils.getString("The EngineID is Wrong")) != -1) { 
                errorCode = 47;
                error = ErrorMessages.getErrorString(errorCode);
            }
            else if (msg.indexOf(SnmpUtils.getString("The User does not exist")) != -1) {
                errorCode = 46 ;
                error = ErrorMessages.getErrorString(errorCode);
            }
            else if (msg.indexOf(SnmpUtils.getString("Unsupported Security Level - " +
                    "AUTH_PRIV")) != -1) { 
                errorCode = 44;
                error = ErrorMessages.getErrorString(errorCode);
            } else if (msg.indexOf(SnmpUtils.getString("The privProtocol or the " +
                    "privPassword is wrong")) != -1)
            {
                errorCode = 49;
                error = ErrorMessages.getErrorString(errorCode);
            }
            else {
                // An unmatched message is taken as a discovery failure: code 51 and a result of
                // -1.
                errorCode = 51 ;
                error = ErrorMessages.getErrorString(errorCode);
                exceptionCode= 0;
                if (clientID!=0 && logFlag) {
                    switch (logType)
                    {
                        case 3:
                            long end = System.currentTimeMillis();
                            loggerImpl.out(lstr+"Total time taken : "+(end-begin)+" ms",1);
                            break;
                        case 2:
                            loggerImpl.out(lstr+"Returning -1 : Discovery failed",1);                       
                            break;
                    }
                    
                }
                return -1;
            }           
        }
        
        if (clientID!=0 && logFlag) {
            switch (logType)
            {
                case 3:
                    long end = System.currentTimeMillis();
                    loggerImpl.out(lstr+"Total time taken : "+(end-begin)+" ms",1);
                    break;
                case 2:
                    loggerImpl.out(lstr+"Returning 1 : Creating table successful",1);                       
                    break;
            }
            
        }
        // Reached both after clean setup and after the fall-through cases above, so callers must
        // check errorCode as well as the result.
        return 1;
    }
    
    /**
     * Runs the same v3 setup as create_v3_tables without the existing-entry check and without a
     * result value; the outcome is only in errorCode and error. Non-v3 servers return before the
     * fields are reset.
     */
    public void manage_v3_tables() {
        
        if (version != VERSION3) return ;
        
        userError="No Error";
        String lstr=null;
        long begin = 0;
        if (clientID!=0 && logFlag) {
            lstr=logString+"manage_v3_tables() : ";
            logType=loggerImpl.getLoggingType();
            
            switch (logType)
            {
                case 3:
                    begin = System.currentTimeMillis();
                    break;
                case 2:
                    loggerImpl.out(lstr,1);                        
                    break;
            }
            
        }
        
        errorCode= -1;
        error=ErrorMessages.getErrorString(errorCode);
        exceptionCode= -1;
        exceptionCodes=null;
        
        // Same option building and cipher defaulting as create_v3_tables, including the persistent
        // change to privProtocol.
        try {
            ProtocolOptions opt = constructProtocolOptions(session, targetHost, port);
            
            if (privProtocol != CFB_AES_128 && privProtocol != CBC_DES
                    && privProtocol != CFB_AES_192 && privProtocol != CFB_AES_256
                    && privProtocol != CBC_3DES) {
                privProtocol = CBC_DES;
            }   
            USMUtils.init_v3_parameters(principal, engineID, authProtocol,
                    authPassword, privPassword, opt,session, validateUser, privProtocol);
        } 
        catch (SnmpException e) {
            // The mapping matches create_v3_tables, except that nothing is returned: the time-sync
            // codes, the five specific codes and the fallback 51 all leave the method through the
            // normal end.
            String msg = e.getMessage();
            if (msg.indexOf(SnmpUtils.getString("Time Synchronization")) != -1 ||
                    msg.indexOf(SnmpUtils.getString("Unable to add USMUserEntry to USMUserTable")) != -1) {
                
                if (msg.indexOf(SnmpUtils.getString("The authProtocol or the authPassword is wrong")) != -1) {
                    errorCode = 48;
                }
                else if (msg.indexOf(SnmpUtils.getString("Problem in decryption")) != -1) {
                    errorCode = 49;
                }
                else if(msg.indexOf(SnmpUtils.getString("The EngineID is Wrong")) != -1) { 
                    errorCode = 47;
                }
                else if (msg.indexOf(SnmpUtils.getString("The UserName is Wrong")) != -1) {
                    errorCode = 46;
                }
                else if (msg.indexOf(SnmpUtils.getString("UnSupported Security Level")) != -1) {
                    errorCode = 44;
                }
                else {
                    errorCode = 52;
                }
                error = ErrorMessages.getErrorString(errorCode);
                exceptionCode= 0;
                if (clientID!=0 && logFlag) {
                    switch (logType)
                    {
                        case 3:
                            long end = System.currentTimeMillis();
                            loggerImpl.out(lstr+"Total time taken : "+(end-begin)+" ms",1);
                            break;
                        case 2:
                            loggerImpl.out(lstr+"Returning -2 : TimeSync failure",1);                       
                            break;
                    }
                    
                }
                
            }
            else if (msg.indexOf(SnmpUtils.getString("The PrivPassword may be wrong.")) != -1) { 
                errorCode = 53;
                error = ErrorMessages.getErrorString(errorCode);
            }
            else if(msg.indexOf(SnmpUtils.getString("The EngineID is Wrong")) != -1) { 
                errorCode = 47;
                error = ErrorMessages.getErrorString(errorCode);
            }
            else if (msg.indexOf(SnmpUtils.getString("The User does not exist")) != -1) {
                errorCode = 46 ;
                error = ErrorMessages.getErrorString(errorCode);
            }
            else if (msg.indexOf(SnmpUtils.getString("Unsupported Security Level - " +
                    "AUTH_PRIV")) != -1) { 
                errorCode = 44;
                error = ErrorMessages.getErrorString(errorCode);
            }
            else if(msg.indexOf(SnmpUtils.getString("The privProtocol or the privPassword is wrong")) != -1) { 
                errorCode = 49;
                error = ErrorMessages.getErrorString(errorCode);
            } else {
                errorCode = 51 ;
                error = ErrorMessages.getErrorString(errorCode);
                exceptionCode= 0;
                if (clientID!=0 && logFlag) {
                    switch (logType)
                    {
                        case 3:
                            long end = System.currentTimeMillis();
                            loggerImpl.out(lstr+"Total time taken : "+(end-begin)+" ms",1);
                            break;
                        case 2:
                            loggerImpl.out(lstr+"Returning -1 : Discovery failed",1);                       
                            break;
                    }
                    
                }
            }
        }
        
        if (clientID!=0 && logFlag) {
            switch (logType)
            {
                case 3:
                    long end = System.currentTimeMillis();
                    loggerImpl.out(lstr+"Total time taken : "+(end-begin)+" ms",1);
                    break;
                case 2:
                    loggerImpl.out(lstr+"Returning : ErrorCode : "+errorCode,1);                       
                    break;
            }
            
        }
    }
    
    /**
     * Runs the same v3 setup but throws on every failure. The setup exception's message is first
     * mapped to errorCode as in the other two methods, and a new SnmpException with a fixed
     * message is then thrown. exceptionCode is not reset here.
     */
    public void managing_v3_tables() throws SnmpException {
        
        userError="No Error";
        String lstr=null;
        long begin = 0;
        if (clientID!=0 && logFlag) {
        
        lstr=logString+"managing_v3_tables() : ";
            logType=loggerImpl.getLoggingType();
            
            switch (logType)
            {
                case 3:
                    begin = System.currentTimeMillis();
                    break;
                case 2:
                    loggerImpl.out(lstr,1);                        
                    break;
            }
            
        }
        // Only errorCode and error are reset before the attempt.
        errorCode= -1;
        error=ErrorMessages.getErrorString(errorCode);
        
        try {
            ProtocolOptions opt = constructProtocolOptions(session, targetHost, port);
            
            if (privProtocol != CFB_AES_128 && privProtocol != CBC_DES
                    && privProtocol != CFB_AES_192 && privProtocol != CFB_AES_256 &&
                    privProtocol != CBC_3DES) {
                privProtocol = CBC_DES;
            }
            USMUtils.init_v3_parameters(principal, engineID, authProtocol,
                    authPassword, privPassword,opt,session, validateUser, privProtocol);
        } 
        catch (SnmpException e) {
            String msg = e.getMessage();
            
            if (msg.indexOf(SnmpUtils.getString("Time Synchronization")) != -1 ||
                    msg.indexOf(SnmpUtils.getString("Unable to add USMUserEntry to USMUserTable")) != -1) {
                
                if (msg.indexOf(SnmpUtils.getString("The authProtocol or the authPassword is wrong")) != -1) {
                    errorCode = 48;
                }
                else if (msg.indexOf(SnmpUtils.getString("Problem in decryption")) != -1) {
                    errorCode = 49;
                }
                else if(msg.indexOf(SnmpUtils.getString("The EngineID is wrong")) != -1) {                 
                    errorCode = 47;
                }
                else if (msg.indexOf(SnmpUtils.getString("The UserName is wrong")) != -1) {
                    errorCode = 46 ;
                }
                else if (msg.indexOf(SnmpUtils.getString("UnSupported Security Level")) != -1) {
                    errorCode = 44;
                }
                else {                
                    errorCode = 52;
                }                
                error = ErrorMessages.getErrorString(errorCode);
                exceptionCode= 0;
                if (clientID!=0 && logFlag) {
                    switch (logType)
                    {
                        case 3:
                            long end = System.currentTimeMillis();
                            loggerImpl.out(lstr+"Total time taken : "+(end-begin)+" ms",1);
                            break;
                        case 2:
                            loggerImpl.out(lstr+"Returning -2 : TimeSync failure",1);                       
                            break;
                    }
                    
                }
            }
            else {
                // Outside the time-sync group, these five messages set their codes and then reach
                // the time-synchronization throw after this block.
                if (msg.indexOf(SnmpUtils.getString("The PrivPassword may be wrong")) != -1) { 
                    errorCode = 53;
                    error = ErrorMessages.getErrorString(errorCode);
                }
                else if(msg.indexOf(SnmpUtils.getString("The User does not exist")) != -1) { 
                    errorCode = 46 ;
                    error = ErrorMessages.getErrorString(errorCode);
                }
                else if(msg.indexOf(SnmpUtils.getString("The EngineID is wrong")) != -1) { 
                    errorCode = 47;
                    error = ErrorMessages.getErrorString(errorCode);
                }
                else if (msg.indexOf(SnmpUtils.getString("Unsupported Security Level - " +
                        "AUTH_PRIV")) != -1) { 
                    errorCode = 44;
                    error = ErrorMessages.getErrorString(errorCode);
                }
                else if(msg.indexOf(SnmpUtils.getString("The privProtocol or the privPassword is wrong")) != -1) { 
                    errorCode = 49;
                    error = ErrorMessages.getErrorString(errorCode);
                } else {
                    // Only an unrecognized message throws the discovery failure, from inside the
                    // branch.
                    errorCode = 51 ;
                    error = ErrorMessages.getErrorString(errorCode);
                    exceptionCode= 0;
                    if (clientID!=0 && logFlag) {
                        switch (logType)
                        {
                            case 3:
                                long end = System.currentTimeMillis();
                                loggerImpl.out(lstr+"Total time taken : "+(end-begin)+" ms",1);
                                break;
                            case 2:
                                loggerImpl.out(lstr+"Returning -1 : Discovery failed",1);                       
                                break;
                        }
                        
                    }
                    throw new SnmpException(SnmpUtils.getString("Error:Discovery Failed"));
                }
                
            }
            // Every other caught failure, including the specific codes above, ends here with a
            // time-synchronization exception, so callers must read errorCode to tell them apart.
            throw new SnmpException(SnmpUtils.getString("Error:Time Synchronization Failed"));
        }
        if (clientID!=0 && logFlag) {
            switch (logType)
            {
                case 3:
                    long end = System.currentTimeMillis();
                    loggerImpl.out(lstr+"Total time taken : "+(end-begin)+" ms",1);
                    break;
                case 2:
                    loggerImpl.out(lstr+"Returning : ErrorCode : "+errorCode,1);                       
                    break;
            }
            
        }
    }
    
    /**
     * Fills a USM user entry and sets this server's securityLevel. Raw passwords are stored when
     * non-null, then keys are derived from the engine id. This overload always uses CBC_DES and
     * keeps the first 16 bytes of the key derived from the privacy password with the auth
     * protocol.
     */
    void updateEntry(USMUserEntry ue,byte[] eng_id,int authProtocol,
            String authPassword,
            String privPassword) {
        
        String lstr=null;
        long begin = 0;
        if (clientID!=0 && logFlag) {
            lstr=logString+"updateEntry() : ";
            logType=loggerImpl.getLoggingType();
            
            switch (logType)
            {
                case 3:
                    begin = System.currentTimeMillis();
                    break;
                case 2:
                    loggerImpl.out(lstr+"AuthProtocol : "+authProtocol,2);                        
                    break;
            }
            
        }
        
        // The auth protocol is stored even when no auth key follows.
        ue.setAuthProtocol(authProtocol);
        if (authPassword!=null) {
            ue.setAuthPassword(authPassword.getBytes());
        }
        if (privPassword!=null) {
            ue.setPrivPassword(privPassword.getBytes());
        }
        // The level starts at NO_AUTH_NO_PRIV and rises only as keys are derived. For example,
        // MD5_AUTH with auth password "secret" and an empty privacy password gives AUTH_NO_PRIV.
        securityLevel=NO_AUTH_NO_PRIV;
        // An auth key needs both a protocol other than NO_AUTH and a non-empty password; without
        // one, a privacy password is ignored.
        if(authProtocol!=NO_AUTH && authPassword!=null 
        && authPassword.length()!=0) {
            authKey=USMUtils.password_to_key(authProtocol,authPassword.getBytes(),
            authPassword.getBytes().length, eng_id );             
            ue.setAuthKey(authKey);
            this.securityLevel = AUTH_NO_PRIV ;
            if(privPassword!=null && privPassword.length()!=0) {
                // The privacy key is the first 16 bytes of the key localized with the auth
                // protocol.
                privKey = new byte[16];
                System.arraycopy(USMUtils.password_to_key(authProtocol,privPassword.getBytes(), 
                privPassword.getBytes().length,eng_id),0,privKey , 0, 16);
                ue.setPrivProtocol(CBC_DES);
                ue.setPrivKey(privKey);
                this.securityLevel = AUTH_PRIV;
            }
        }
        // The entry gets the same level that is stored in this server's securityLevel.
        ue.setSecurityLevel(securityLevel);
        if (clientID!=0 && logFlag) {
            switch (logType)
            {
                case 3:
                    long end = System.currentTimeMillis();
                    loggerImpl.out(lstr+"Total time taken : "+(end-begin)+" ms",2);
                    break;
                case 2:
                    loggerImpl.out(lstr+"SecurityLevel : "+securityLevel+"\n"+" Returning",2);                       
                    break;
            }
            
        }
    }
    
    
    /**
     * Same as the five-argument form, except that the privacy key is derived with the given
     * privProtocol, kept at full length, and that protocol is stored on the entry.
     */
    void updateEntry(USMUserEntry ue,byte[] eng_id,int authProtocol,
            String authPassword,
            String privPassword, int privProtocol) {
        
        String lstr=null;
        long begin = 0;
        if (clientID!=0 && logFlag) {
            lstr=logString+"updateEntry() : ";
            logType=loggerImpl.getLoggingType();
            
            switch (logType)
            {
                case 3:
                    begin = System.currentTimeMillis();
                    break;
                case 2:
                    loggerImpl.out(lstr+"AuthProtocol : "+authProtocol,2);                        
                    break;
            }
            
        }
        
        ue.setAuthProtocol(authProtocol);
        if (authPassword!=null) {
            ue.setAuthPassword(authPassword.getBytes());
        }
        if (privPassword!=null) {
            ue.setPrivPassword(privPassword.getBytes());
        }
        // Same level rules: an auth key requires a protocol other than NO_AUTH and a non-empty
        // password, and a privacy key also requires a non-empty privacy password.
        securityLevel=NO_AUTH_NO_PRIV;
        if(authProtocol!=NO_AUTH && authPassword!=null
            && authPassword.length()!=0) {
            authKey=USMUtils.password_to_key(authProtocol,authPassword.getBytes(),
            authPassword.getBytes().length, eng_id);
            ue.setAuthKey(authKey);
            securityLevel = AUTH_NO_PRIV;
            if(privPassword!=null && privPassword.length()!=0) {
                // Unlike the other overload, the privacy key is not truncated and privKey is left
                // untouched.
                byte[] entryPrivKey = USMUtils.password_to_key(authProtocol,privPassword.getBytes(),
                privPassword.getBytes().length,eng_id, privProtocol);
                ue.setPrivProtocol(privProtocol);
                ue.setPrivKey(entryPrivKey);
                securityLevel = AUTH_PRIV;
            }
        }
        ue.setSecurityLevel(securityLevel);
        if (clientID!=0 && logFlag) {
            switch (logType)
            {
                case 3:
                    long end = System.currentTimeMillis();
                    loggerImpl.out(lstr+"Total time taken : "+(end-begin)+" ms",2);
                    break;
                case 2:
                    loggerImpl.out(lstr+"SecurityLevel : "+securityLevel+"\n"+" Returning",2);                       
                    break;
            }
            
        }
    }
    
    
    /**
     * Maps each counter OID string to its message, so a REPORT's first varbind can be turned into
     * an error text by a direct lookup. Rebuilt on each allocation.
     */
    private void initializeV3Errors() {                
        v3ErrorTable = new Hashtable();
        v3ErrorTable.put(UNSUPP_SEC_LEVEL_OID,UNSUPP_SEC_LEVEL_ERR);
        v3ErrorTable.put(NOT_TIME_WINDOWS_OID,NOT_TIME_WINDOWS_ERR);
        v3ErrorTable.put(UKN_USERNAMES_OID,UKN_USERNAMES_ERR);
        v3ErrorTable.put(UKN_ENGINEID_OID,UKN_ENGINEID_ERR);
        v3ErrorTable.put(WRONG_DIGEST_OID,WRONG_DIGEST_ERR);
        v3ErrorTable.put(DECRYPT_ERROR_OID,DECRYPT_ERROR_ERR);
        v3ErrorTable.put(ASN1_ERROR_OID,ASN1_ERROR_ERR);
        
    }    
    
    /**
     * Gets the enc property which is to be used to convert the values sent in SNMP responses.
     *
     * @return The enc property, or the default charset if it is null.
     */
    public String getCharacterEncoding() {
        // enc starts as ISO8859_1, so the default charset is returned only after enc has been set
        // to null.
        if (this.enc == null) {
            return Charset.defaultCharset().toString();
        }
        return this.enc;                
    }
  
    /**
     * Sets the enc value to convert the values sent in SNMP responses.
     *
     * @param enc the character encoding to use for response messages.
     */
    public void setCharacterEncoding(java.lang.String enc) { 
	// The encoding is also set on the shared API, so servers sharing that API are affected too.
	this.enc = enc;
        api.setCharacterEncoding(enc);        
    }  
    
    /**
     * Also used by setPduParams to turn contextName into bytes and to read contextID as text.
     */
    String enc = "ISO8859_1";  
  
  
    /**
     * Returns the shared pdu reset for a new request: varbinds cleared, command set, target fields
     * applied, both the v3 message id and the request id zeroed, and the broadcast flag copied.
     * Any exception, such as an invalid hex context, makes it return null.
     */
    SnmpPDU getPdu(byte command)
    {
        
        SnmpPDU pdu1 = null;        
        try
        {
            // Clearing the varbinds is what lets the request builders add their OIDs from index 0.
            this.pdu.getVariableBindings().removeAllElements();
            this.pdu.setCommand(command);
            setPduParams(this.pdu);
            ((Snmp3Message)this.pdu.getMsg()).setMsgID(0);
            // Zeroed ids let the send layer assign new ones unless a caller sets reqid afterwards.
            this.pdu.setReqid(0);
            this.pdu.setBroadCastEnable(broadCast);
            pdu1 =this.pdu;
        }
        catch(Exception e)
        {
            pdu1 =null;
        }
        return pdu1;
        
    }
    
    
    /**
     * Copies this server's target, timing, version and engine id onto a request, adds v3 user and
     * context data for VERSION3, and sets errstat and errindex for the command. It throws only for
     * an invalid hex contextName or contextID.
     */
    void setPduParams(SnmpPDU req)throws Exception 
    {
        
        String lstr=null;
        long begin = 0;
        if (clientID!=0 && logFlag) {
            lstr= logString+"setPduParams(SnmpPDU) : ";
            logType=loggerImpl.getLoggingType();
            
            switch (logType)
            {
                case 3:
                    begin = System.currentTimeMillis();
                    break;
                case 2:
                    loggerImpl.out(lstr,3);                        
                    break;
            }
            
        }
        // clientID is set before the other fields, and again after the remote host.
        req.setClientID (clientID);
        req.setRemoteHost(targetHost);
        req.setClientID (clientID);
        req.setCommunity(community);
        req.setTimeout(timeout);
        req.setRetries(retries);
        req.setRemotePort(port);
        req.setDebug(debugon);
        req.setVersion(version);
        req.setEngineID(engineID);
        // The user name and context fields are only filled in for VERSION3.
        if (req.getVersion()==VERSION3) {
            req.setSecurityModel(secModel);
            req.setUserName(principal.getBytes());
            
            // a value starting with 0x is given in hex
            if (contextName.startsWith("0x") || contextName.startsWith("0X")){
                try {
                    req.setContextName(gethexValue(contextName));
                } catch (Exception e) {
                    throw new Exception(SnmpUtils.getString("Invalid contextName"));
                }
            } else {        
                // Encoding with enc falls back to the platform default when enc is unknown or
                // null.
                try {
                    req.setContextName(contextName.getBytes(this.enc));
                } catch (Exception e) {
                    req.setContextName(contextName.getBytes());
                }
            }
            
            // contextID bytes are decoded only to check for a 0x prefix; bytes without one are
            // sent unchanged.
            String contextIDStr;
            try {
                contextIDStr = new String(contextID, this.enc);
            } catch (Exception e) {
                contextIDStr = new String(contextID);
            }
                        
            // For example, contextID holding the text "0x0102" is sent as the two bytes 1 and 2.
            if (contextIDStr.startsWith("0x") || contextIDStr.startsWith("0X")){
                try {                    
                    req.setContextID(gethexValue(contextIDStr));
                } catch (Exception e) {
                    throw new Exception(SnmpUtils.getString("Invalid contextID"));
                }
            }else {
                req.setContextID(contextID);
            }
            
        }
        
        // for GETBULK the errstat and errindex fields carry nonRepeaters and maxRepetitions
        if(req.getCommand()==SNMPSET && writeCommunity!=null)
        {
            // A SET with a writeCommunity uses it for the request; every command other than
            // GETBULK gets errstat and errindex of 0.
            req.setWriteCommunity(writeCommunity);
            req.setErrstat(0);
            req.setErrindex(0);
        } else if(req.getCommand()==SNMPGETBULK) {
            req.setErrstat(nonRepeaters);
            req.setErrindex(maxRepetitions);
        } else {
            req.setErrstat(0);
            req.setErrindex(0);
        }
        
        
        if (clientID!=0 && logFlag) {
            switch (logType)
            {
                case 3:
                    long end = System.currentTimeMillis();
                    loggerImpl.out(lstr+"Total time taken : "+(end-begin)+" ms",3);
                    break;
                case 2:
                    loggerImpl.out(lstr+"Returning",3);                       
                    break;
            }
            
        }
    }
    
    /**
     * Drops the two-character prefix and parses each following pair of characters as one hex byte.
     * For example, "0x0aFF" has length 6, giving a 2-byte array holding 10 and -1. Non-hex text,
     * or an odd number of digits, throws; setPduParams turns that into its invalid context
     * message.
     */
    private static byte[] gethexValue(String hex) {
        
        // The size is computed from the full string, prefix included, so each pair of characters
        // after the prefix fills one slot.
        byte[] ret = new byte[(hex.length()/2)-1];
        hex = hex.substring (2);
        
        for (int i=0;i<hex.length();i=i+2) {
            ret[i/2]=(byte)Integer.parseInt((hex.substring(i,i+2)),16);
        }
        return ret;
    }
    
    
    /**
    * Sets the serializeMibs property. Setting this property serializes 
    * all the compiled mibs after loading.
    * @param serializeMibs sets the serializeMibs property.
    */
    public void setSerializeMibs(boolean serializeMibs) {
        // Every MIB setting below goes to the MibOperations this server holds, usually the shared
        // one, so it affects all servers using that object; after releaseResources mibOps is null.
        mibOps.setSerializeMibs(serializeMibs);
    }
    
    
    /**
    * Returns the serializeMibs property.
    * @return serializeMibs property.
    */
    public boolean isSerializeMibs() {
        return mibOps.isSerializeMibs();
    }
    
    
    /**
    * Sets the loadFromSerializedMibs property.
    * If this property is set to true, then it is mandatory to set the path
    * where serialized myMibs are present. For this <code>setSerializedMibFileName</code>
    * method need to be called.
    * @param loadFromSerializedMibs sets the flag loadFromSerializedMibs property. 
    */
    public void setLoadFromSerializedMibs(boolean loadFromSerializedMibs)
    {
        mibOps.setLoadFromSerializedMibs(loadFromSerializedMibs);
    }
    
    /**
    * Sets the loadFromCompiledMibs property.
    * Compiled mibs can be loaded by calling this method.
    * @param loadFromCompiledMibs sets the flag loadFromCompiledMibs property. 
    */
    public void setLoadFromCompiledMibs(boolean loadFromCompiledMibs)
    {
        mibOps.setLoadFromCompiledMibs(loadFromCompiledMibs);
    }
    
    
    /**
    * Sets the property overwriteCMI.
    * @param overwriteCMI  sets the property overwriteCMI.
    */
    public void setOverwriteCMI(boolean overwriteCMI)
    {
        mibOps.setOverwriteCMI(overwriteCMI);
    }
    
    
    /** 
    * Gets the boolean property overwriteCMI.
    * @see #isOverwriteCMI()
    * @return boolean value of property overwriteCMI
    */
    public boolean getOverwriteCMI()
    {
        // getOverwriteCMI and isOverwriteCMI read the same MibOperations value.
        return mibOps.getOverwriteCMI();
    }
    
    /** 
    * Gets the boolean property overwriteCMI.
    * @see #getOverwriteCMI()
    * @return boolean value of property overwriteCMI
    */
    public boolean isOverwriteCMI()
    {
        return mibOps.getOverwriteCMI();
    }
    
    
    /**
    * Sets the readMibDescription property.
    * @param readDesc sets the flag readDesc property. 
    */
    public void setReadDesc(boolean readDesc)
    {
            mibOps.setReadDesc(readDesc);
    }
    
    
    /**
    * Gets the readMibDescription property.
    * @see #setReadDesc(boolean)
    * @return the boolean property readMibDescription 
    */
    public boolean isReadDesc()
    {
        return mibOps.isReadDesc();
    }
    
    
    /**
    * Gets the loadFromSerializedMibs property.
    * @see #setLoadFromSerializedMibs(boolean)
    * @return the boolean property loadFromSerializedMibs.
    */
    public boolean isLoadFromSerializedMibs()
    {
        return mibOps.isLoadFromSerializedMibs();
    }

    /**
    * Gets the loadFromCompiledMibs property.
    * @see #setLoadFromCompiledMibs(boolean)
    * @return the boolean property loadFromCompiledMibs.
    */
    public boolean isLoadFromCompiledMibs()
    {
        return mibOps.isLoadFromCompiledMibs();
    }
    
    
    /**
    * Sets the serializedMibFileName property.
    * Should be passed the fully qualified file name as 
    * (fileName including path) for the given Compiled Mibs to be stored.
    * @param fileName set the fully qualified file name.
    */
    public void setSerializedMibFileName(String fileName)
    {
        // The file name is used together with the serialized-MIB flags set above on the same
        // MibOperations.
        mibOps.setSerializedMibFileName(fileName);
    }

    /**
    * Gets a boolean property
    * @return true if property is set to true else false
    */    
    public boolean getIgnoreSpecificControlCodes(){
        // The parser setting lives on the shared MibOperations, like the other MIB properties.
        return mibOps.getIgnoreSpecificControlCodes();
    }

    /**
    * Sets whether the Mib Parser ignores specific control characters in Mib files.
    * @param enable true or false.
    */
    public void setIgnoreSpecificControlCodes(boolean enable){
        mibOps.setIgnoreSpecificControlCodes(enable);
    } 
    
    /**
    * Gets the Serialized Mib File Name property.
    * @see #setSerializedMibFileName(String)
    * @return the String property serializedMibFileName
    */
    public String getSerializedMibFileName()
    {
        return mibOps.getSerializedMibFileName();
    }
    
    /**
     * Registers the security provider on the shared API. A failure is logged and rethrown as a new
     * SnmpException whose message includes the original exception's text.
     */
    public void initSecurityProvider() throws SnmpException
    {
        String lstr = logString+"initSecurityProvider() : ";
        long begin = 0;
        
        if (clientID!=0 && logFlag) {
            logType=loggerImpl.getLoggingType();
            
            switch (logType)
            {
                case 3:
                    begin = System.currentTimeMillis();
                    break;
                case 2:
                    loggerImpl.out(lstr,1);                        
                    break;
            }
        }
        
        try {
            api.initSecurityProvider();
        } 
        catch (SnmpException e) {
            logErrorMessage((SnmpUtils.getString("Error while registering securityProvider ")+" "+e));
            throw new SnmpException(SnmpUtils.getString("Error while registering securityProvider ")+" "+e);
        }
        
        if (clientID!=0 && logFlag) {
            switch (logType)
            {
                case 3:
                    long end = System.currentTimeMillis();
                    loggerImpl.out(lstr+"Total time taken : "+(end-begin)+" ms",1);
                    break;
                case 2:
                    loggerImpl.out(lstr+"Returning",1);                    
                    break;
            }
        }
    }
    
    /**
     * Reads the table for the given model from the API's security provider; secModel 3 gives the
     * table stored in usmTable.
     */
    public Object getSecurityTable(int securityModel)
    {
        return api.getSecurityProvider().getTable(securityModel);
    }
    
    public boolean isSupportedSecurityModel(int securityModel)
    {
        return api.getSecurityProvider().isSupportedSecurityModel(securityModel);
    }
    
    /**
    *The variable is used to specify whether response is sent for Inform request
    */
    public boolean isSetAutoInformResponse() {
        // With no session this reports true, without any value having been set.
        if(session!=null)
        {
            return session.isSetAutoInformResponse();
        }
        return true;
    }
    
    /**
    *The variable is used to specify whether response is sent for Inform request
    *@param autoInformResponse whether response is sent for Inform request
    */
    public void setAutoInformResponse(boolean autoInformResponse) {
        // Without a session the call has no effect, and nothing remembers the value for later.
        if(session !=null)
        session.setAutoInformResponse(autoInformResponse);
    }
    
    /**
    *The variable is used to set the MibPath
    *@param mibPath specifies the mibpath
    */
    public void setMibPath(String mibPath) {
        mibOps.setMibPath(mibPath);
    }
    
    /**
    *The variable is used to specify the MibPath
    *@return mibPath 
    */
    public String getMibPath() {
        return mibOps.getMibPath();
    
    }
    
    /**
     * Maps a v3 error message to a code by its counter-name prefix, 44 to 50 in the order of the
     * OID constants. For example, a message starting with usmStatsNotInTimeWindows gives 45.
     */
    private void setSnmpV3ErrorCode(String v3Err) {
        if( v3Err != null) {
            if(v3Err.startsWith(SnmpUtils.getString("usmStatsUnsupportedSecurityLevel"))) {
                errorCode = 44;
            } else if(v3Err.startsWith(SnmpUtils.getString("usmStatsNotInTimeWindows"))) {
                errorCode = 45;
            } else if(v3Err.startsWith(SnmpUtils.getString("usmStatsUnknownUserNames"))) {
                errorCode = 46;
            } else if(v3Err.startsWith(SnmpUtils.getString("usmStatsUnknownEngineIDs"))) {
                errorCode = 47;
            } else if(v3Err.startsWith(SnmpUtils.getString("usmStatsWrongDigests"))) {
                errorCode = 48;
            } else if(v3Err.startsWith(SnmpUtils.getString("usmStatsDecryptionErrors"))) {
                errorCode = 49;
            } else if(v3Err.startsWith(SnmpUtils.getString("snmpInASNParseErrs"))) {
                errorCode = 50;
            }
        }
        // exceptionCode becomes 0 even when no prefix matched, which keeps getSNMPResponse's
        // success block from resetting errorCode.
        exceptionCode = 0;
    }
    
    
    /**
    * Sets the MibOperations Object.
    * An already existing object of MibOperations can be set using this
    * method; it is also stored as the shared MibOperations object.
    * @param mibOps sets the MibOperations Object.
    */
    public void setMibOperations(MibOperations mibOps)
    {
        // The object also replaces the shared MIBS entry, so servers allocated later receive it;
        // servers that already hold another object keep theirs.
        this.mibOps= mibOps;
        snmpStore.put("MIBS",mibOps);
    }
    
    /**
    *The variable is used to set the wait time to the SNMPRequest
    *@param timetowait the time to wait
    */
    public void setTimeToWait(int timetowait) {
        // Without a session the wait time is dropped, and getTimeToWait then reports 0.
        if(session !=null)
        session.setTimeToWait(timetowait);
    
    }
    
    /**
    *The variable is used to specify the wait time
    *@return the time to wait for
    */
    public int getTimeToWait() {
        if(session !=null)
        return session.getTimeToWait();
        return 0;
    
    }
    
    /**
     * Messages go to the LogManager when it has log clients; otherwise they are printed to
     * standard output.
     */
    void logErrorMessage(String err) {
        if (LogManager.getLogClients() != null) {
            LogManager.logErrorMessage(err);
        }
        else {
            System.out.println(err);
        }
    }
    
    void logInfoMessage(String err) {
        if (LogManager.getLogClients() != null) {
            LogManager.logInfoMessage(err);
        }
        else {
            System.out.println(err);
        }
    }
    
    /**
     * Maps an exception message to errorCode by the first listed substring it contains; a message
     * that matches none gets 43. For example, a message containing usmStatsWrongDigests gives 48.
     * error always becomes "Error Sending PDU." followed by the raw message.
     */
    void setErrorMessage(Exception e,SnmpPDU req)
    {
        userError="No Error";
        String message = e.getMessage ();
        // The order matters when a message contains several phrases, because only the first match
        // counts.
        if(message.indexOf(SnmpUtils.getString("No remote IP address specified.")) != -1) {
            errorCode = 35;
        }
        else if(message.indexOf(SnmpUtils.getString("usmStatsUnsupportedSecurityLevel")) != -1) {
            errorCode = 44;
        }
        else if(message.indexOf(SnmpUtils.getString("usmStatsNotInTimeWindows")) != -1) {
            errorCode = 45;
        }
        else if(message.indexOf(SnmpUtils.getString("usmStatsUnknownUserNames")) != -1) {
            errorCode = 46;
        }
        else if(message.indexOf(SnmpUtils.getString("usmStatsUnknownEngineIDs")) != -1) {
            errorCode = 47;
        }
        else if(message.indexOf(SnmpUtils.getString("usmStatsWrongDigests")) != -1) {
            errorCode = 48;
        }
        else if(message.indexOf(SnmpUtils.getString("usmStatsDecryptionErrors")) != -1) {
            errorCode = 49;
        }
        else if (message.indexOf(SnmpUtils.getString("Session Remote Host Unknown.")) != -1) {
            errorCode = 36 ;
        }
        else if(message.indexOf(SnmpUtils.getString("Security Exception connecting to remote host")) != -1) {
            errorCode = 37;
        }
        else if (message.indexOf(SnmpUtils.getString("IO error sending PDU.")) != -1) {
            errorCode = 38;
        }
        else if(message.indexOf(SnmpUtils.getString("Discovery Failed")) != -1) {
            errorCode = 51;
        }
        else if (message.indexOf(SnmpUtils.getString("TimeSynchronization failure could have occurred")) != -1) {
            errorCode = 52;
        }
        else if (message.indexOf(SnmpUtils.getString("Empty Varbinds Returned")) != -1) {
            errorCode = 24;
        } 
        else {
            errorCode = 43;
        }
        error = SnmpUtils.getString("Error Sending PDU. ") + " " + e.getMessage();
        exceptionCode = 0;
    }    

    /**
     * Sets the timeout value for the SNMPRequest in MilliSeconds.
     * If the value changes, the registered property listeners are notified.
     * @param timeoutMilliSec  timeout value for the SNMPRequest in Milli Seconds.
     * 
     */
    public void setTimeoutInMilliSec(int timeoutMilliSec) {
        // Listeners are notified only on an actual change; setting 5000 while the timeout is
        // already 5000 notifies nobody.
        if(timeout!= timeoutMilliSec ) {
            timeout = timeoutMilliSec;
            SnmpPropertyChangeEvent pce= new SnmpPropertyChangeEvent(this,
            SnmpPropertyChangeEvent.TIMEOUT ,new Integer(timeoutMilliSec));
            Enumeration temp = propertylisteners.elements();
            while(temp.hasMoreElements()) {
                ((SnmpPropertyListener)temp.nextElement()).snmpPropertyChanged(pce);
            }
        }
    }
    
    /**
     * Sets wait time in milliseconds before the retry attempt
     * @param timeToWaitToRetry wait time in milliseconds before the retry attempt
     */
    public void setWaitTimeToRetry(int timeToWaitToRetry) {
        // Without a session the retry wait is dropped.
        if(session!=null) {
            session.setWaitTimeToRetry(timeToWaitToRetry);
        }
    }
    
    public void setTimeoutPolicy(TimeoutPolicy timeoutPolicy)
    {
        // Both timeout policy methods act on session and need one to be open.
        session.setTimeoutPolicy(timeoutPolicy);
    }
    
    public void restoreDefaultTimeoutPolicy()
    {
        session.restoreDefaultTimeoutPolicy();
    }
    
    /**
     * Returns the timeout value of the SNMPRequest in MilliSeconds.
     * @return int the timeout value of the SNMPRequest in MilliSeconds.
     * @see #setTimeoutInMilliSec
     */
    
    public int getTimeoutInMilliSec(){
        // The value is in milliseconds, as used by setPduParams for every request.
        return timeout;
    }
    
    /**
     * Returns the local address(es) to which <code>SnmpSession</code> is bound.
     * 
     * @return String[] the local IP address(es) to which session is bound
     */
    
    public String[] getLocalAddresses(){
        // After a session exists, this returns the addresses that initSnmpGroup read back from it,
        // not necessarily the ones passed in.
        return localAddrs;
    }
    
    /**
     * Fetches oidList through the RequestHandler's complete-data path in batches of
     * varbindsPerRequest and returns its array unchanged. It returns null when there is no API or
     * when the handler throws, with the error mapped by setErrorMessage.
     */
    Object[] getCompleteResponse(int varbindsPerRequest)
    {
        userError="No Error";
        String lstr=null;
        long begin = 0;
        if (clientID!=0 && logFlag) {
            lstr= logString+"getCompleteResponse(int) : ";
            logType=loggerImpl.getLoggingType();
            
            switch (logType)
            {
                case 3:
                    begin = System.currentTimeMillis();
                    break;
                case 2:
                    loggerImpl.out(lstr+"varbinds_per_request : "+varbindsPerRequest,2);                        
                    break;
            }
        }
        
        // errorIndex and exceptionCode are reset as well, but exceptionCodes and errorcodes keep
        // their previous contents.
        errorCode= -1;
        error=ErrorMessages.getErrorString(errorCode);
        errorIndex = 0;
        exceptionCode= -1;
        if (api==null) {
            errorCode= 19 ;
            error=ErrorMessages.getErrorString(errorCode);
            exceptionCode= 0;
            if (clientID!=0 && logFlag) {
                switch (logType)
                {
                    case 3:
                        long end = System.currentTimeMillis();
                        loggerImpl.out(lstr+"Total time taken : "+(end-begin)+" ms",2);
                        break;
                    case 2:
                        loggerImpl.out(lstr+"Returning null - API not initiated",2);                       
                        break;
                }
                
            }
            return null;
        }
        // Always a GET, built on the shared pdu with a null varbind per OID in oidList.
        SnmpPDU req = getPdu(SNMPGET);
        int i =0;
        while(i < oidList.length) {
            req.addNull(oidList[i]);
            i++;
        }
        try {
            Object[] ret = reqHandler.getCompleteData(session,req,mibOps,varbindsPerRequest);
            if (clientID!=0 && logFlag) {
                switch (logType)
                {
                    case 3:
                        long end = System.currentTimeMillis();
                        loggerImpl.out(lstr+"Total time taken : "+(end-begin)+" ms",2);
                        break;
                    case 2:
                        loggerImpl.out(lstr+"Returning object[] with size : "+ret.length,2);                       
                        break;
                }
                
            }
            return ret;
        }
        catch(SnmpException e) {
            setErrorMessage(e,req);
            if (clientID!=0 && logFlag) {
                switch (logType)
                {
                    case 3:
                        long end = System.currentTimeMillis();
                        loggerImpl.out(lstr+"Total time taken : "+(end-begin)+" ms",2);
                        break;
                    case 2:
                        loggerImpl.out(lstr+"Returning null : errorCode : "+errorCode,2);                       
                        break;
                }
                
            }
            return null;
            
        }
    }
    
    /**
     * Picks a logger by looking for BEANS, then HLAPI, then SNMP in the instance name; with none
     * of them, logging stays off. For example, logType 3 and logLevel 2 give the prefix "SNMP_PERF
     * SERIOUS  SnmpServer : ".
     */
    void assignLogger(LoggerProperties props)
    {
        String clientName = props.getInstanceName ();        
        String ids = "BEANS";
        if (clientName.indexOf(ids)==-1) {
	    ids = "HLAPI";
	    if (clientName.indexOf(ids)==-1) {
	    	ids = "SNMP";
	    	if (clientName.indexOf(ids)==-1) {
		    return;
		}
	    }
        }
        // Logging for the rest of the server's life uses this logger's type, which is read again
        // at the start of each method.
        loggerImpl=(SnmpLoggerImpl)LogManager.getLogger(ids);
        logLevel=loggerImpl.getLogLevel();
        logType = loggerImpl.getLoggingType();
        logFlag=true;
        
        StringBuffer prefix=new StringBuffer();        
        prefix.append(getStringType(logType));
        prefix.append(" ").append(getStringLevel(logLevel));
        prefix.append(" ");
        printStr=prefix.toString();
        logString = printStr+" SnmpServer : ";         
    }
    
    /**
     * Levels 3 and 2 have names; any other level prints as DEFAULT.
     */
    private String getStringLevel(int logLevel2) {
        switch (logLevel2)
        {
            case 3:
                return "CRITICAL";
            case 2:
                return "SERIOUS";
            default:
                return "DEFAULT";
        }
    }    

    /**
     * Type 3 is labeled SNMP_PERF and every other type SNMP_DEBUG.
     */
    private String getStringType(int type)
    {
        switch (type)
        {
            case 3:
                return "SNMP_PERF";
            default:
                return "SNMP_DEBUG";
        }
    }
    
    /**
     * The size is remembered only after the session accepts it; a socket failure registers its
     * message as a new error string whose code goes into errorCode. Without a session nothing
     * happens.
     */
    public void setReceiveBufferSize(int receiveBufferSize) {
        if(session !=null) {
            try
            {
                session.setReceiveBufferSize(receiveBufferSize);
		this.receiveBufferSize=receiveBufferSize;
            }
            catch(SocketException e)
            {
                errorCode=ErrorMessages.addNewErrorString(e.getMessage());
            }
        }
    }
    
    /**
     * Sets the boolean variable to indicate whether broadcast is to be
     * supported or not
     * @param broadCastFeature true indicates broadcast feature to be supported
     */
    public void setBroadcastFeatureEnable(boolean broadCastFeature) {
        // Session-level setting; each request also carries its own broadcast flag from the
        // broadCast field.
        if(session!=null)
        session.setBroadcastFeatureEnable(broadCastFeature);
    }
    
    /**
     * Without a session this reports false.
     */
    public boolean isBroadcastFeatureEnable() {
        if(session!=null)
        return  session.isBroadcastFeatureEnable();
        return false;
    }

    /**
     * When true, genEvent classifies each delivered PDU again and sets isError on the event, which
     * overwrites this server's error fields.
     */
    public void setErrorFlagEnable(boolean flag) {
        this.errorFlag = flag;
    }
    
    boolean errorFlag = false;
    
    /**
     * Sizes below 484 are raised to 484: 300 becomes 484, while 1500 is kept.
     */
    public void setV3MsgMaxSize(int size) {
        this.msg = (Snmp3Message)pdu.getMsg();
        this.msg.setMsgMaxSize(size<484 ? 484 : size);
    }
    
    /**
     * Reads the size from the shared pdu's message, which getPdu reuses for every request.
     */
    public int getV3MsgMaxSize() {
        this.msg = (Snmp3Message)pdu.getMsg();
        return this.msg.getMsgMaxSize();
    }
}
