/*
 * Acts as the central engine object for an SNMP stack: a background thread that every 50 ms asks
 * each session in sessionList to monitor its requests, plus the state those sessions share, such
 * as request IDs, the engine ID, boots and time, the security and access-control providers, the
 * community and notification tables, and a static group table. The constructor registers the USM
 * security table and the VACM access-control model, then starts the monitor thread; close() ends
 * that loop and closes every session. Extra models can be loaded from classpath config files, and
 * the USM table and boots count can be saved to and loaded from files whose names must be set
 * first. Static helpers gate debug output on DEBUG and debugLevel and send it through LogManager
 * when it has clients, or to the standard streams otherwise.
 */
package com.adventnet.snmp.snmp2;

import com.adventnet.utils.LogManager;
import com.adventnet.utils.SnmpLoggerImpl;
import com.adventnet.utils.SnmpUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.PrintStream;
import java.io.Serializable;
import java.net.URL;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Random;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * Runs as its own thread; the constructor starts it, so every instance polls its sessions until
 * close() is called.
 */
@SuppressWarnings("unchecked")
public class SnmpAPI extends Thread implements Serializable {

     /**
      * Static, so setting it through any instance or constructor turns debug printing on or off
      * for all instances; every debugPrint and trace method checks it first.
      */
     static boolean DEBUG = false; //Flag for all the Debug statements

     public final static int SNMP_VERSION_1 = 0;
     public final static int SNMP_VERSION_2C = 1;
     public final static int SNMP_VERSION_2 = 2;
     public final static int SNMP_VERSION_3 = 3;

    /**
     * Static monitor guarding prevId, so request IDs stay unique across all SnmpAPI instances in
     * the JVM, not just within one.
     */
    private static final Object lock = new Object();

    static int MAX_NAME_LEN = 64;
    static int SID_MAX_LEN  = 64;

    /**
     * Static and shared by all instances, keyed by the "name##version" strings built in
     * getGroupKey; close() on any instance empties it for everyone.
     */
    private static Hashtable snmpGroupTable = new Hashtable();

    private static boolean setupStdOutErrDone = false;
    public static int debugLevel = 1;

    private static SnmpLoggerImpl loggerImpl = null;

    /**
     * Last request ID handed out; starts at 0, so the first genReqID call returns 1.
     */
    private static int prevId;

    /**
     * Config lines that start with this marker are skipped as comments by both provider loaders.
     */
    private static final String HEADER = "#";

    // Trace verbosity levels
    private static final int METHOD_TRACE = 7;
    private static final int MESSAGE_TRACE = 8;

    private String engineBootsSerializeFileName;

    //
    // SNMP BER tags
    //
    public static final byte SNMP_ERR_NOERROR = (byte)0x00;
    public static final byte SNMP_ERR_TOOBIG = (byte)0x01;
    public static final byte SNMP_ERR_NOSUCHNAME = (byte)0x02;
    public static final byte SNMP_ERR_BADVALUE = (byte)0x03;
    public static final byte SNMP_ERR_READONLY = (byte)0x04;
    public static final byte SNMP_ERR_GENERR = (byte)0x05;
    public static final byte SNMP_ERR_NOACCESS = (byte)0x06;
    public static final byte SNMP_ERR_WRONGTYPE = (byte)0x07;
    public static final byte SNMP_ERR_WRONGLENGTH = (byte)0x08;
    public static final byte SNMP_ERR_WRONGENCODING = (byte)0x09;
    public static final byte SNMP_ERR_WRONGVALUE = (byte)0x0a;
    public static final byte SNMP_ERR_NOCREATION = (byte)0x0b;
    public static final byte SNMP_ERR_INCONSISTENTVALUE = (byte)0x0c;
    public static final byte SNMP_ERR_RESOURCEUNAVAILABLE = (byte)0x0d;
    public static final byte SNMP_ERR_COMMITFAILED = (byte)0x0e;
    public static final byte SNMP_ERR_UNDOFAILED = (byte)0x0f;
    public static final byte SNMP_ERR_AUTHORIZATIONERROR = (byte)0x10;
    public static final byte SNMP_ERR_NOTWRITABLE = (byte)0x11;
    public static final byte SNMP_ERR_INCONSISTENTNAME = (byte)0x12;

    public static final byte ENDOFMIBVIEWEXP  = (byte)0x82;
    public static final byte NOSUCHOBJECTEXP  = (byte)0x80;
    public static final byte NOSUCHINSTANCEEXP = (byte)0x81;

    public static final byte INTEGER  = (byte)0x02;
    public static final byte STRING   = (byte)0x04;
    public static final byte BITSTRING= (byte)0x03;
    public static final byte NULLOBJ  = (byte)0x05;
    public static final byte OBJID    = (byte)0x06;

    public static final byte IPADDRESS      = (byte)0x40;
    public static final byte COUNTER        = (byte)0x41;
    public static final byte GAUGE          = (byte)0x42;
    public static final byte TIMETICKS      = (byte)0x43;
    public static final byte OPAQUE         = (byte)0x44;
    public static final byte NSAP           = (byte)0x45;
    public static final byte UINTEGER32     = (byte)0x47;

    public static final byte NETWORKADDRESS = (byte)0x40;
    public static final byte UNSIGNED32     = (byte)0x42;

    public static final byte GET_REQ_MSG       = (byte)0xA0;
    public static final byte GETNEXT_REQ_MSG   = (byte)0xA1;
    public static final byte GET_RSP_MSG       = (byte)0xA2;
    public static final byte SET_REQ_MSG       = (byte)0xA3;
    public static final byte TRP_REQ_MSG       = (byte)0xA4;
    public static final byte GETBULK_REQ_MSG   = (byte)0xA5;
    public static final byte INFORM_REQ_MSG    = (byte)0xA6;
    public static final byte TRP2_REQ_MSG      = (byte)0xA7;
    public static final byte REPORT_MSG        = (byte)0xA8;

    public static final byte COUNTER64     = (byte)0x46;

    //
    // Exported constants required by the Security Package
    //
    public static final int ANY_SEC_MODEL = 0;
    static final int V1_COMMUNITY_MODEL = 1;
    static final int V2_COMMUNITY_MODEL = 2;
    static final int USM_SECURITY_MODEL = 3;

    public static final int NOACCESS = 0;
    public static final int ACCESSFORNOTIFY = 1;

    public static final int FATAL = 1;
    public static final int CRITICAL = 2;
    public static final int NON_CRITICAL = 3;

    //
    // Constants related to row status.
    //
    public static final int ACTIVE          = 1;
    public static final int NOT_IN_SERVICE  = 2;
    public static final int NOT_READY       = 3;
    public static final int CREATE_AND_GO   = 4;
    public static final int CREATE_AND_WAIT = 5;
    public static final int DESTROY         = 6;

    // Constants related to storage type
    public static final int OTHER        = 1;
    public static final int VOLATILE     = 2;
    public static final int NONVOLATILE  = 3;
    public static final int PERMANENT    = 4;
    public static final int READONLY     = 5;

    // Related to Security Module
    public static final int RONLY    = 0XAAAA;
    public static final int RCREATE  = 0XAABC;
    public static final int RWRITE   = 0XAABA;
    public static final int WONLY    = 0XAAAB;

    // END - Exported constants required by the Security Package

    Vector sessionList = new Vector();

    //
    // Flag is true if Community security is used
    //
    boolean commAuthFlag = false;
    //
    //flag is true if notification filtering is enabled
    //
    boolean notifyFilter = false;
    SnmpNotifyModule notifyModule = null;

    SnmpTargetAddrTable addrTable = null;
    SnmpTargetAddrExtTable addrExtTable = null;

    /**
     * Ensures the two community security models are registered only once per instance, however
     * often community authentication is toggled.
     */
    private boolean tableRegistered = false;

    /**
     * Guards start() so the underlying Thread is started only once; a second Thread.start would
     * throw IllegalThreadStateException.
     */
    private boolean startBoolean = false;

    //
    // Monitor thread stuff
    //
    private boolean threadStop = false;
    /**
     * Pause between polling rounds in run(), in milliseconds; it also bounds how long the thread
     * may run after close() sets threadStop.
     */
    private int MONITOR_SLEEP = 50; // ms, time between looping

    public int SNMP_PORT = 161;
    public int SNMP_TRAP_PORT = 162;

    //snmp engine stuff
    private int snmpEngineBoots = 0;
    /**
     * Base value for the engine time; getSnmpEngineTime adds the whole seconds elapsed since
     * startTime to it.
     */
    private int snmpEngineTime = 1;
    private long startTime = System.currentTimeMillis();
    /**
     * Accepted only when positive, via setTimeWindow.
     */
    private int timeWindow = 150;
    private byte[] snmpEngineID;

    private SnmpEngineTable snmpEngine = null;

    //security provider file
    private String providerFileName = "securityProvider.config";

    SecurityProvider securityProvider = null;

    //AccessControl Provider
    private ACMProvider acmProvider = null;

    private String serializeFileName = null;


       /**
        * Because the constructor already calls this, later calls from user code do nothing rather
        * than throwing.
        */
       public void start()
       {
            if( ! startBoolean )
            {
                super.start();
                startBoolean = true;
            }
       }

      /**
       * USM and VACM setup failures are logged and swallowed, so construction still succeeds and
       * the monitor thread still starts even if a table could not be created.
       */
      public SnmpAPI() {
        // The engine ID is random per instance until replaced with setSnmpEngineID.
        genEngineID();
        snmpEngine = new SnmpEngineTable();

        //initiailize the security and access control providers
        securityProvider = new SecurityProvider();
        acmProvider = new ACMProvider();

        securityProvider.registerSecurityModel(USM_SECURITY_MODEL, "com.adventnet.snmp.snmp2.usm.USMUserTable", 
                                               "com.adventnet.snmp.snmp2.usm.USMUserEntry");
        try {
            securityProvider.createTable(USM_SECURITY_MODEL);
        }
        catch(SnmpException e) {
            String str = i18n("Could not create security table for USM ")+" "+e.toString();
            if( isDebugLog( 2 ) )
            {
                debugLogging("SnmpAPI()", "SnmpAPI", str);
            }
            SnmpAPI.debugPrintHigh(str);
        }
        acmProvider.registerAccessControlModel(USM_SECURITY_MODEL, "com.adventnet.snmp.snmp2.vacm.SnmpVacm");
        try {
            acmProvider.initACM(USM_SECURITY_MODEL);
        }
        catch(SnmpException e) {
            String str = i18n("Could not create ACM table for VACM ")+" "+e.toString();
            if( isDebugLog( 2 ) )
            {
                debugLogging("SnmpAPI()", "SnmpAPI", str);
            }
            SnmpAPI.debugPrintHigh(str);
        }
            //start the monitor thread
        start();

    }

    /**
     * DEBUG is static, so the flag passed here applies to every instance, not just this one.
     */
    public SnmpAPI(boolean value)
     {
         this();
         DEBUG = value;
     }

    public SnmpTargetAddrTable getTargetAddrTable() {
        return addrTable;
    }

    /**
     * Enabling loads the target address tables from their saved form if they do not exist yet and
     * registers both community models once; disabling saves the tables but keeps them, and the
     * community models stay registered.
     */
    public void setCommunityAuthentication(boolean value) {
        commAuthFlag = value;

        if (commAuthFlag) {

            if (addrTable == null ) {
                addrTable = new SnmpTargetAddrTable();
                addrTable.deSerialize();
            }
            if (addrExtTable == null) {
                // Built on addrTable, so addrTable must exist first, which the block above
                // guarantees.
                addrExtTable = new SnmpTargetAddrExtTable(addrTable);
                addrExtTable.deSerialize();
            }

            if (!tableRegistered) {
                securityProvider.registerSecurityModel(
                            V1_COMMUNITY_MODEL, "com.adventnet.snmp.snmp2.security.community.SnmpCommunityTable",
                            "com.adventnet.snmp.snmp2.security.community.SnmpCommunityEntry");
                securityProvider.registerSecurityModel(V2_COMMUNITY_MODEL,
                            "com.adventnet.snmp.snmp2.security.community.SnmpCommunityTable",
                            "com.adventnet.snmp.snmp2.security.community.SnmpCommunityEntry");
                try {
                    securityProvider.createTable(V1_COMMUNITY_MODEL);
                    securityProvider.createTable(V2_COMMUNITY_MODEL);
                }
                catch(SnmpException e) {
                    String str = i18n("Could not create security table for COMMUNITY")+" "+e.toString();
                    if( isDebugLog( 2 ) )
                    {
                        debugLogging("setCommAuth", "SnmpAPI", str);
                    }
                    SnmpAPI.debugPrintHigh(str);
                }
                
                // Set after the attempt whether or not table creation succeeded, so registration
                // is not retried on a later enable.
                tableRegistered = true;
            }
        }
        else {
            if (addrTable != null) {
                addrTable.serialize();
            }
            if (addrExtTable != null) {
                addrExtTable.serialize();
            }
        }
     }

    /**
     * Call this method with <code>true</code> to enable notification filtering.
     * @param value true to enable, false to disable the same.
     */
    public void setNotificationFiltering(boolean value)
    {
        notifyFilter = value;
        if(notifyFilter) {
            if(notifyModule == null) {
                notifyModule = new SnmpNotifyModule();
            }
            if(addrTable == null) {
                addrTable = new SnmpTargetAddrTable();
                addrTable.deSerialize();
            }

        }
    }

    public boolean isCommunityAuthentication() {
        return commAuthFlag;
    }

    /**
     * Returns <code>true</code> if NotifyFiltering is enabled
     *
     */
    public boolean isNotificationFiltering() {
        return notifyFilter;
    }

    /**
     * Returns the SnmpNotifyTable that is used to filter target addresses
     *
     * @see  com.adventnet.snmp.snmp2.SnmpNotifyTable
     *
     */
    public SnmpNotifyTable getNotifyTable() {
        return notifyModule.notifyTable;
    }
    /**
     * Returns the SnmpNotifyFilterTable used to filter out the OID's
     *
     * @see  com.adventnet.snmp.snmp2.SnmpNotifyFilterTable
     *
     */
    public SnmpNotifyFilterTable getNotifyFilterTable() {
        return notifyModule.filterTable;
    }
    /**
     * Returns the SnmpNotifyFilterProfileTable used to get notifyfiltername which in-turn is used to get
     * the notifyFilter Table.
     *
     * @see  com.adventnet.snmp.snmp2.SnmpNotifyFilterProfileTable
     *
     */
    public SnmpNotifyFilterProfileTable getNotifyFilterProfileTable() {
        return notifyModule.filterProfileTable;
    }

    /**
     * Returns the SnmpTargetParamsTable, used for notificationfiltering.
     *
     * @see  com.adventnet.snmp.snmp2.SnmpTargetParamsTable
     *
     */
    public SnmpTargetParamsTable getTargetParamsTable() {
        return notifyModule.paramsTable;
    }

    /**
     * Returns the Community table
     */
    public Object getCommunityTable() {
        return securityProvider.getTable(V1_COMMUNITY_MODEL);
    }

    public SnmpTargetAddrExtTable getTargetAddrExtTable() {
        return addrExtTable;
    }

    public Vector getSessionList() {
        return sessionList;
    }

    public void setDebug(boolean value )
    {
         DEBUG = value;
    }


    public boolean getDebug(){
        return DEBUG;
    }
     //
    // Handle all request messages periodically
    //
    public void run() {
        while (!threadStop) {
            for (int i=0; i < sessionList.size(); i++) {
                try {
                    ((SnmpSession) sessionList.elementAt(i)).monitorRequests();
                }
                catch (Exception e) {
                }
            }

            try {
                Thread.sleep(MONITOR_SLEEP);
            }
            catch (Exception ex) {}
        }
    }
    //
    // Stop thread and close all sessions
    //
    public void close() {
        threadStop = true;
        //
        // Close the various sessions
        //
        while (sessionList.size() != 0) {

            try {
                ((SnmpSession) sessionList.elementAt(0)).close();
            }
            catch (Exception ex) {
            }
        }

        try {
            snmpGroupTable.clear();
        }
        catch (Exception ex) {
        }
    }

    /**
     * Returns a positive ID from 1 up to Integer.MAX_VALUE; when prevId is MAX_VALUE the increment
     * wraps it to MIN_VALUE, the check resets it to 1, and the sequence starts again.
     */
    public int genReqID() {
        synchronized(lock) {
            prevId++;
            if (prevId < 0)
                prevId = 1;
            return prevId;
        }
    }

     /**
      * Draws from the same counter as genReqID, so request and message IDs come from one shared
      * sequence.
      */
     public int genMsgID() {
         int id = genReqID();
         int val = Integer.MIN_VALUE;
         if(id<0) {
            val += id;
         }
         else {
            val = id;
         }
         return val;
     }

    //
    // Method to check for the PDUs awaiting processing, in all sessions
    //
    public Vector checkResponses() {

        int nResp[] = null;
        Vector readySessions = new Vector();

        try {
            Enumeration e = sessionList.elements();

            while (e.hasMoreElements()) {
                try {
                    SnmpSession sess = (SnmpSession) e.nextElement();
                    if (sess != null) {
                        nResp = sess.checkResponses();
                        if ((nResp != null) && (nResp.length > 0)) {
                            readySessions.addElement(sess);
                        }
                    }
                }
                catch (Exception ex) {
                }
            }
        }
        catch (Exception ex) {

        }

        return readySessions;
    }
    //
    // Method to check for sessions which have
    // timed out requests, in all sessions
    //
    public Vector checkTimeouts() {
        Vector timedout = new Vector();

        Enumeration e = sessionList.elements();
        //
        // In all sessions
        //
        while (e.hasMoreElements()) {

            SnmpSession sess = (SnmpSession) e.nextElement();
            //
            // Check for timedout requests
            //
            if (sess.timeouts.size() > 0) {

                    timedout.addElement(sess);
                }
        }

        return timedout;
    }

    //
    // Character encoding used
    //
    public static String ENCODING = "ISO8859_1";

    public void setCharacterEncoding(String enc) {
       if( enc == null ) {
           ENCODING = enc;
       }
       else {
             // Building an empty String with the name checks that the JVM supports it; an
             // unsupported name throws, is ignored, and the previous encoding stays in use.
             try {
                 new String(new byte[0],enc);
                 ENCODING = enc;
             } catch(Throwable th) {
             }
       }
    }

    /**
     * Use this method to find out which character encoding the SNMP API uses.
     * @return the character encoding in use by the SNMP API for 
     * all string objects.
     */
    public String getCharacterEncoding() {
        return ENCODING;
    }

    /**
     * Use this method to specify a standard prefix for all OIDs.
     * @param oid the standard OID prefix
     */
    public static void setOIDPrefix(SnmpOID oid) {
    if( oid != null ) {
           if( oid.toValue() != null ) {
               Standard_Prefix = oid.toString();
       }
    }
    }

    /**
     * Use this method to find out the standard prefix for the OIDs.
     * @return the OID prefix 
     */
    public static SnmpOID getOIDPrefix() {
       return new SnmpOID(Standard_Prefix);
    }

    //
    // Default prefix for our MIB
    //
    public static String Standard_Prefix = ".1.3.6.1.2.1.";

    /**
     * Fills a 12-byte ID from java.util.Random, so each instance gets a different ID unless one is
     * set explicitly.
     */
    private void genEngineID() {
        Random rand = new Random();
	snmpEngineID = new byte[12];
	rand.nextBytes(snmpEngineID);
    }

    public byte[] getSnmpEngineID() {
        return snmpEngineID;
    }

    /**
     * Only arrays of 5 to 32 bytes are accepted; anything else, null included, is ignored. The
     * array itself is stored, so later changes by the caller show through.
     */
    public void setSnmpEngineID(byte[] value){
        if(
            (value != null) &&
            (value.length >= 5) &&
            (value.length <= 32)
          ) {
            snmpEngineID = value;
        }
    }

    public int getSnmpEngineBoots() {
        return snmpEngineBoots;
    }

    /**
     * Negative values are ignored; the value can also be loaded from a file by
     * deSerializeEngineBoots.
     */
    public void setSnmpEngineBoots(int value) {
        if(value >= 0) {
            snmpEngineBoots = value;
        }
    }

    /**
     * Adds the whole seconds since startTime to the base value; with a base of 100 and 2500 ms
     * elapsed, 2500/1000 truncates to 2 and the result is 102.
     */
    public int getSnmpEngineTime() {
        long currentTime = System.currentTimeMillis();

	long engineTime = (currentTime - startTime)/1000;
	return (snmpEngineTime ) + (int)engineTime;
    }

    /**
     * Resets startTime as well, so the reported time counts up from the new value; negative values
     * are ignored.
     */
    public void setSnmpEngineTime(int value ) {
        if( value >= 0) {
            snmpEngineTime = value;
            startTime = System.currentTimeMillis();
        }
    }

    public void setTimeWindow(int value) {
        if( value > 0) {
          timeWindow = value;
        }
    }
    public int getTimeWindow() {
        return timeWindow;
    }

    public Object getUSMTable() {
        return securityProvider.getTable(USM_SECURITY_MODEL);
    }

    public SnmpEngineTable getSnmpEngine() {
        return snmpEngine;
    }

    /**
     * Reads "/securityProvider.config" from the classpath; each line that is not a comment, empty,
     * or indented must hold a table class name, an entry class name and a model number, separated
     * by whitespace.
     */
    public void initSecurityProvider() throws SnmpException 
    {
        BufferedReader bufReader = null;
            
            URL url = this.getClass().getResource("/"+this.providerFileName);

            if (url == null) 
            { 
                String str = i18n("Could not find SecurityProvider file");
                if( isDebugLog( 2 ) )
                {
                    debugLogging("initSecProv", "SnmpAPI", str);
                }
                SnmpAPI.debugPrintHigh(str); 
                throw new SnmpException( str );
            }
            else
            {
                try 
                {
                    bufReader = new BufferedReader(new InputStreamReader(url.openStream()));
                }
                catch(Exception e)
                {
                    String str = i18n("File Name Invalid");
                    if( isDebugLog( 2 ) )
                    {
                        debugLogging("initSecProv", "SnmpAPI", str);
                    }
                    SnmpAPI.debugPrintHigh(str);
                    throw new SnmpException(str);
                }
                // A read error logs and tries the next readLine; end of stream (null) ends the
                // loop.
                while(true)
                {
                    String line = null;
                    try {
                    line = bufReader.readLine();
                    }
                    catch(Exception e)
                    {
                        String str = i18n("cannot read file ... continuing anyway");
                        if( isDebugLog( 2 ) )
                        {
                            debugLogging("initSecProv", "SnmpAPI", str);
                        }
                        SnmpAPI.debugPrintHigh(str);
                        continue;
                    }
                    if( line == null ) break;
                    //
                    // Ignore lines starting with # and empty ones
                    //
                    if( (line.startsWith(HEADER)) ||
                            (line.equals("")) ||
                            (Character.isWhitespace(line.charAt(0))))
                    {
                        continue;
                    }
    
                        // A line with fewer than three tokens makes StringTokenizer throw
                        // NoSuchElementException, and a non-numeric model makes parseInt throw
                        // NumberFormatException; both are unchecked and leave the method.
                        StringTokenizer st = new StringTokenizer(line);
                        String tableName = st.nextToken();
                        String entryName = st.nextToken();
                        String modelNum = st.nextToken();
    
                        if( securityProvider.registerSecurityModel(Integer.parseInt(modelNum),
                                                                   tableName, entryName) ) {
                            try {
                                securityProvider.createTable(Integer.parseInt(modelNum));
                            }
                            catch(SnmpException e) {
                                    String str = i18n("Could not create security table ")+" "+e.toString();
                                    if( isDebugLog( 2 ) )
                                    {
                                        debugLogging("initSecProv", "SnmpAPI", str);
                                    }
                                SnmpAPI.debugPrintHigh(str);
                                throw new SnmpException(str);
                            }
                        }
                        else {
                            String str = i18n("SecurityModel already Registered");
                            SnmpAPI.debugPrintHigh(str);
                            if( isDebugLog( 2 ) )
                            {
                                debugLogging("initSecProv", "SnmpAPI", str);
                            }
                            // A false return from registerSecurityModel stops reading, so lines
                            // after it are not processed and no exception is thrown.
                            break;
                        }
                
                }//end while
            } //end else
      }
      
    /**
     * Reads "/acmProvider.config" from the classpath; each data line holds an access-control class
     * name and a model number, separated by whitespace.
     */
    public void initACMProvider() throws SnmpException 
    {

        BufferedReader bufReader = null;
            
        URL url = this.getClass().getResource("/acmProvider.config");

            if (url == null) { 
                String str = i18n("Could not find Access Control Provider file");
                SnmpAPI.debugPrintHigh(str);
                if( isDebugLog( 2 ) )
                {
                    debugLogging("initACMProv", "SnmpAPI", str);
                }

                throw new SnmpException( str );
            }
            else
            {
                try {
                    bufReader = new BufferedReader(new InputStreamReader(url.openStream()));
                }
                catch(Exception e)
                {
                    String str = i18n("File Name Invalid");
                    if( isDebugLog( 2 ) )
                    {
                        debugLogging("initACMProv", "SnmpAPI", str);
                    }
                    SnmpAPI.debugPrintHigh(str);
                    throw new SnmpException(str);
                }
                while(true)
                {
                    String line = null;
                    try {
                    line = bufReader.readLine();
                    }
                    catch(Exception e)
                    {
                        String str = i18n("cannot read file ... continuing anyway");
                        SnmpAPI.debugPrintHigh(str);
                        if( isDebugLog( 2 ) )
                        {
                            debugLogging("initACMProv", "SnmpAPI", str);
                        }
                        continue;
                    }
                    if( line == null ) break;
                    //
                    // Ignore lines starting with # and empty ones
                    //
                    if( (line.startsWith(HEADER)) ||
                        (line.equals("")) ||
                        (Character.isWhitespace(line.charAt(0))))
                       {
                            continue;
                        }
    
                           StringTokenizer st = new StringTokenizer(line);
                           String className = st.nextToken();
                           String modelNum = st.nextToken();
    
                           if( acmProvider.registerAccessControlModel(Integer.parseInt(modelNum), className) ) {
                                   //initialize access control table
                               try {
                                    acmProvider.initACM(Integer.parseInt(modelNum));
                               }
                               catch(SnmpException e) {
                                   String str = i18n("Could not create ACM table ")+" "+e.toString();
                                   if( isDebugLog( 2 ) )
                                   {
                                       debugLogging("initACMProv", "SnmpAPI", str);
                                   }
                                   
                                   SnmpAPI.debugPrintHigh(str);
                                   throw new SnmpException(str);
                               }
                           }
                           else {
                               String str = i18n("AccessControlModel NOT Registered");
                               if( isDebugLog( 2 ) )
                               {
                                   debugLogging("initACMProv", "SnmpAPI", str);
                               }
                               SnmpAPI.debugPrintHigh(str);
                               
                               // Unlike initSecurityProvider, a registration that returns false
                               // raises an exception instead of quietly ending the loop.
                               throw new SnmpException(str);
                           }
    
                }
            }
        }
        
    public SecurityProvider getSecurityProvider() {
        return securityProvider;
    }

    public ACMProvider getACMProvider() {
        return acmProvider;
    }

	public SnmpGroup getSnmpGroup(String groupName, int version) {
		Object key = getGroupKey(groupName, version);

		SnmpGroup group = (SnmpGroup)snmpGroupTable.get(key);

		return group;
	}

    /**
     * Builds the table key as name, "##", version; group "admin" with version 3 gives "admin##3".
     */
    Object getGroupKey(String groupName, int version)
    {
        //Key for group is name+version
        StringBuffer keyBuf = new StringBuffer(groupName);
        keyBuf.append("##");
        
        Integer intObj = new Integer(version);
        String tempVer = intObj.toString();

        keyBuf.append(tempVer);
        
        return keyBuf.toString();
    }
    
    /**
     * The key is stored as given, so getSnmpGroup finds the group only if the caller built the key
     * with getGroupKey.
     */
    void addElement(Object key, SnmpGroup value) {
        snmpGroupTable.put(key, value);
    }
    
    void removeElement(String groupName, int version) {
        Object key = getGroupKey(groupName, version);
        
        if (key != null) {
            snmpGroupTable.remove(key);
        }
    }
    
    /**
     * Use this method to set the file name to use during serialization of the USM table.
     * 
     */
     public void setSerializeFileName(String fileName) {
        this.serializeFileName = fileName;
     }
     
     /**
      * Returns the file name used for serialization.
      * 
      */
     public String getSerializeFileName() {
        return this.serializeFileName;
     }
     
     /**
      * Use this method to serialize the USM table.
      * <p>Returns true if the operation is successful, else false is returned
      * if <code>setSerializeFileName()</code> is not called before.
      */
     public boolean serialize() throws SnmpException {
        if(this.serializeFileName == null)
           return false;
        try {
            FileOutputStream fos = new FileOutputStream(this.serializeFileName);
            ObjectOutputStream out = new ObjectOutputStream(fos);
            SecurityModelTable usm = (SecurityModelTable)securityProvider.getTable(USM_SECURITY_MODEL);
            usm.serialize(out);
            out.flush();
            out.close();
            return true;
        }
        catch(Exception e) {
            String str = i18n("Exception occurred during serialization ");
            if( isDebugLog( 2 ) )
            {
                debugLogging("serialize", "SnmpAPI", str);
            }
            throw new SnmpException(str);
        }
        
     }
     
     /**
      * Use this method to deserialize the USM table.
      * <p>Returns true if the operation is successful, else false is returned
      * if <code>setSerializeFileName()</code> is not called before.
      */
     public boolean deSerialize() throws SnmpException {
        
        if(this.serializeFileName == null)
           return false;
        try {
            
            FileInputStream fis = new FileInputStream(this.serializeFileName);
            ObjectInputStream in = new ObjectInputStream(fis);
            SecurityModelTable usm = (SecurityModelTable)securityProvider.getTable(USM_SECURITY_MODEL);
            usm.deSerialize(in);
            in.close();
            return true;
        }
        catch(Exception e) {
            String str = i18n("Exception occurred during deserialization ");
            if( isDebugLog( 1 ) )
            {
                debugLogging("deSerialize", "SnmpAPI", str);
            }
            throw new SnmpException(str);
        }
        
     }
     
 /**
      * Use this method to set the file name for persisting the USM Engine Boots
      */
    public void setEngineBootsSerializeFileName(String name ) {
        this.engineBootsSerializeFileName = name;
    }

    public String GetEngineBootsSerializeFileName()
    {
        return engineBootsSerializeFileName;
    }

    /**
     * Returns true if the operation is successful, else false is returned
     * if <code>setEngineBootsSerializeFileName()</code> is not called before.
     */
    public boolean serializeEngineBoots() throws SnmpException
    {

        if(this.engineBootsSerializeFileName == null)
        {
            return false;
        }
        try {
            FileOutputStream fos = new FileOutputStream(this.engineBootsSerializeFileName);
            ObjectOutputStream out = new ObjectOutputStream(fos);
            out.writeObject( new Integer(snmpEngineBoots));
            out.flush();
            out.close();
            return true;
        }
        catch(Exception e) {
            String str = i18n("Exception occurred during Snmp Engine Boots serialization ");
            if( isDebugLog( 1 ) )
            {
                debugLogging("serEngineBoots", "SnmpAPI", str);
            }
            throw new SnmpException(str);
        }

     }

     /**
      * Use this method to deserialize the USM engine boots value.
      *
      * <p>Returns false if the <code>setEngineBootsSerializeFileName()</code> is not called before.
      */
     public boolean deSerializeEngineBoots() throws SnmpException {

        if(engineBootsSerializeFileName == null)
        {
           return false;
        }
        try {

            FileInputStream fis = new FileInputStream(this.engineBootsSerializeFileName);
            ObjectInputStream in = new ObjectInputStream(fis);
            
            snmpEngineBoots = ((Integer)in.readObject()).intValue();
            
            in.close();
            return true;
        }
        catch(Exception e) {
            String str = i18n("Exception occurred during Snmp EngineBoots deserialization ");
            if( isDebugLog( 1 ) )
            {
                debugLogging("deSerEngineBoots", "SnmpAPI", str);
            }
            throw new SnmpException(str);
        }

     }
    
    /**
     * Returns false if either array is null, even when both are; otherwise true only for equal
     * length and equal elements in order.
     */
    public static boolean compare(int [] src,int [] dest) {
        if(src==null || dest==null) {
            return false;
        }
        
        int length = src.length;
        if(length != dest.length) {
            return false;
        }
        for (int i=0; i<length; i++)    {
            if (src[i] != dest[i])  {
                return false;
            }
        }
        return true;
    }
    
    

    /**
     * Only FATAL, CRITICAL and NON_CRITICAL are accepted; any other value, the trace levels 7 and
     * 8 included, leaves debugLevel unchanged.
     */
    public static void setDebugLevel(int level)
    {
        if ((level == FATAL) || (level == CRITICAL) || (level == NON_CRITICAL))
        {
             debugLevel = level;
        }
    }

    /**
     * With DEBUG on, prints at levels 1 to 3 and at both trace levels. The argument is cast to
     * String, so passing another type throws ClassCastException.
     */
    static public void debugPrintHigh(Object o) {
        if (DEBUG && (((debugLevel >= FATAL) && (debugLevel <= NON_CRITICAL))
                || (debugLevel == METHOD_TRACE) || (debugLevel == MESSAGE_TRACE)))
            // Printed at every verbosity level and when tracing
        {
            logMessage( (String)o );
            System.out.flush();
        }
    }
    /**
     * Prints at levels 2 and 3 and at both trace levels, so FATAL (1) suppresses it.
     */
    static public void debugPrintMedium(Object o)
    {
        if (DEBUG &&
            ((debugLevel == CRITICAL) || (debugLevel == NON_CRITICAL)
             || (debugLevel == METHOD_TRACE) || (debugLevel == MESSAGE_TRACE)))
            // Verbosity is medium; just print the message
        {
            logMessage( (String)o );
            System.err.flush(); // ensure that the msg appears at the earliest
        }
    }
    /**
     * Prints only at NON_CRITICAL or a trace level, making 3 the most verbose of the settable
     * levels.
     */
    public static void debugPrintLow(Object o)
    {
        if (DEBUG && ((debugLevel == NON_CRITICAL)
             || (debugLevel == METHOD_TRACE) || (debugLevel == MESSAGE_TRACE)))
            // Verbosity is low; just print the message
        {
            logMessage( (String)o );
            System.out.flush(); // ensure that the msg appears at the earliest
        }
    }
    /**
     * Active at METHOD_TRACE or MESSAGE_TRACE; messageTrace below needs MESSAGE_TRACE alone, so
     * level 8 enables both kinds of trace.
     */
    private static void methodTrace(Object e)
    {
        if (DEBUG && ((debugLevel == METHOD_TRACE) || (debugLevel == MESSAGE_TRACE)))
            // Method tracing; just print the message
        {
            logMessage( (String)e );
            System.out.flush(); // ensure that the msg appears at the earliest
        }
    }
    /**
     * Sends the text to LogManager when it has registered log clients, otherwise prints it to
     * standard output.
     */
    static void logMessage(String str)
    {
        if( LogManager.getLogClients() != null ) {
            LogManager.logMessage( str );
        }
        else {
            System.out.println( str );
        }
    }

    /**
     * The level is only passed on to LogManager; the standard-output fallback ignores it.
     */
    static void  logMessage(String str, int logLevel)
    {
        if( LogManager.getLogClients() != null ) {
            LogManager.logMessage( str, logLevel );
        }
        else {
            System.out.println( str );
        }

    }
    static void logInfoMessage(String str)
    {
        if( LogManager.getLogClients() != null ) {
            LogManager.logInfoMessage( str );
        }
        else {
            System.out.println( str );
        }
    }

    /**
     * Falls back to standard error rather than standard output when LogManager has no clients.
     */
    static void logErrorMessage(String str)
    {
        if( LogManager.getLogClients() != null ) {
            LogManager.logErrorMessage( str );
        }
        else {
            System.err.println( str );
        }

    }
    private static void messageTrace(Object e)
    {
        if (DEBUG && (debugLevel == MESSAGE_TRACE))
            // Message tracing; just print the message
        {
            logMessage( (String)e );
            System.out.flush();// ensure that the msg appears at the earliest
        }
    }



    //******************************************************
    // Redirect standard output and error to log files
    //******************************************************

    static public void  setupStdOutErr() {
	setupStdOutErr(new String("." + File.separator + "logs"));
    }

    /**
     * Runs once per JVM: the flag is set before the files are opened, so a later call does nothing
     * even if this one failed. File.mkdir creates only the last directory of the path, and
     * existing stdout and stderr files are truncated.
     */
    static public void setupStdOutErr(String path) {

	if( setupStdOutErrDone ) {
	    return;
	}
	setupStdOutErrDone = true;

	File logDir = new File(path);
	if( !logDir.exists() ){
	    logDir.mkdir();
	}

	File outLogFile = new File(logDir, "stdout");
	File errLogFile = new File(logDir, "stderr");

	try {
	    FileOutputStream fOutStdOut = new FileOutputStream(outLogFile);
	    FileOutputStream fOutStdErr = new FileOutputStream(errLogFile);

	    // Autoflush is on, so each println reaches the log file at once.
	    System.setOut( new PrintStream(fOutStdOut, true) );
	    System.setErr( new PrintStream(fOutStdErr, true) );
	}
	catch(IOException e) {
	    e.printStackTrace();
	}
    }


    /**
     * Use this method to find the major version number of the product.
     */
    public static int getMajorVersion() {
       return SnmpProperties.getMajorVersion();
    }

    /**
     * Use this method to find the minor version number of the product.
     */

    public static int getMinorVersion() {
       return SnmpProperties.getMinorVersion();
    }

    /**
     * Use this method to find the patch version number of the product.
     */

    public static int getPatchVersion() {
       return SnmpProperties.getPatchVersion();
    }

    /**
     * Use this method to find the release date of the product.
     */

    static String getReleaseDate() {
        return SnmpProperties.getReleaseDate(); 
    }


    /**
     * Method returns the product name of the SnmpApi
     */


    public static String  getVersionString() {
       return SnmpProperties.getProductName();
    }

    /**
     * Writes a line of the form "SNMP_PERF <level> <className> <func> time taken: <ms>", where the
     * level text comes from the logger; nothing is written when no logger is found.
     */
    static void performanceLogging( String func, String className, long timeTaken ) {
            loggerImpl = getLoggerImpl();
        if( loggerImpl != null ) {
            int debugLevel = loggerImpl.getLogLevel();
            String logLevel = ( loggerImpl ).getString( debugLevel );
                StringBuffer str = new StringBuffer( "SNMP_PERF " );
                str.append( logLevel ).append( " ").append(className);
                    str.append( " ").append( func ).append( " time taken: " ).append( timeTaken+"" );
                ( loggerImpl ).out( str.toString(), debugLevel  );
        }
    }
    /**
     * Writes "SNMP_DEBUG <level> <className> <func> <message>" at the logger's own current level.
     * Callers guard it with isDebugLog so the text is built only when debug logging is active.
     */
    static void debugLogging( String func, String className, String message )
    {
            loggerImpl = getLoggerImpl();
        if(loggerImpl != null )
        {
            int debugLevel = loggerImpl.getLogLevel();
            String logLevel = ( loggerImpl ).getString( debugLevel );
            StringBuffer str = new StringBuffer("SNMP_DEBUG ");
            str.append( logLevel ).append( " ").append(className);
            str.append( " ").append(func).append( " ").append(message);
            (loggerImpl).out( str.toString(), debugLevel );
        }
    }

    /**
     * True only when a logger exists, its logging type is 3, and its level is at least the one
     * requested.
     */
    static boolean isPerformanceLog( int logLevel ) {
            loggerImpl = getLoggerImpl();
            if( loggerImpl != null ) {
                return ( ( loggerImpl ).getLoggingType() == 3 &&
                    loggerImpl.getLogLevel() >= logLevel );
            }
            return false;
    }

    /**
     * Same test as isPerformanceLog but for logging type 2; it looks up the logger again on each
     * call and stores it in the static loggerImpl.
     */
    static boolean isDebugLog( int logLevel ) {
            loggerImpl = getLoggerImpl();
            if( loggerImpl != null ) {
		        return ( ( loggerImpl).getLoggingType() == 2 &&
		            loggerImpl.getLogLevel() >= logLevel );
            }
	    return false;
    }

    /**
     * Tries the logger names "SNMP2", "LLAPI" and "SNMP" in that order and returns the first one
     * found, or null if none is registered.
     */
    private static SnmpLoggerImpl getLoggerImpl() {
        SnmpLoggerImpl snmpImpl = (SnmpLoggerImpl)LogManager.getLogger("SNMP2");
        if( snmpImpl == null ) {
            snmpImpl = (SnmpLoggerImpl)LogManager.getLogger("LLAPI");
        }
        if( snmpImpl == null ) {
            snmpImpl = (SnmpLoggerImpl)LogManager.getLogger("SNMP");
        }
        return snmpImpl;
    }

    /**
     * Looks up the display text for the key through SnmpUtils.getString; callers pass the English
     * message text as the key.
     */
    static String i18n(String key) {
       return SnmpUtils.getString(key);
    }

}
