/*
 * Runs SNMPv3 engine discovery and time synchronization for one user without blocking, acting as
 * an SnmpClient on the server's shared session. After the setters configure the target, user and
 * credentials, performDiscoveryTimeSync either sends a discovery request or goes straight to
 * performTimeSync. performTimeSync installs the user in the USM table and sends a time-sync
 * request. callback matches each reply by request ID, commits or rolls back the table changes, and
 * detaches from the session. Finishing paths start a thread on run, which hands the error or
 * success text to the server's handshake listeners.
 */
package com.adventnet.snmp.beans;

import com.adventnet.snmp.snmp2.ASN1Parser;
import com.adventnet.snmp.snmp2.ProtocolOptions;
import com.adventnet.snmp.snmp2.Snmp3Message;
import com.adventnet.snmp.snmp2.SnmpClient;
import com.adventnet.snmp.snmp2.SnmpEngineEntry;
import com.adventnet.snmp.snmp2.SnmpEngineTable;
import com.adventnet.snmp.snmp2.SnmpOID;
import com.adventnet.snmp.snmp2.SnmpPDU;
import com.adventnet.snmp.snmp2.SnmpSession;
import com.adventnet.snmp.snmp2.UDPProtocolOptions;
import com.adventnet.snmp.snmp2.usm.USMUserEntry;
import com.adventnet.snmp.snmp2.usm.USMUserTable;

class AsyncV3HandShake implements SnmpClient,  Runnable
{

    /**
     * OID that callback expects as the first binding of a time-sync reply. Only that reply counts
     * as success, and its USM security parameters supply the engine boots and time.
     */
    final static SnmpOID NOT_TIME_WINDOWS_OID 
        = new SnmpOID(".1.3.6.1.6.3.15.1.1.2.0");
    
    int privProtocol;
    String targetHost = null;
    /**
     * Defaults to 161, the standard SNMP agent port.
     */
    int targetPort = 161;
    ProtocolOptions options = null;
    String principal = "";
    byte[] engineID = new byte[0];
    String authPassword = "";
    String privPassword = "";
    int authProtocol = 20;
    /**
     * time1 marks when the time-sync request was sent. oldboots, oldtime and the old* credentials
     * snapshot the entries before they are overwritten, so a failed sync can put them back.
     */
    long time1 = 0;
    int oldboots = 0;
    int oldtime = 0;
    int oldauthProtocol = 20;
    String oldauthPassword = null;
    String oldprivPassword = null;
    int oldprivProtocol = 51;
    /**
     * Set when a fresh USM user was added for this handshake; a failed sync then removes that user
     * instead of restoring old credentials.
     */
    boolean newEntry = false;
    /**
     * Maps a time-sync request ID, written as a decimal string, to "host|port" so the reply's
     * result text can name the target. The entry is removed when that reply arrives.
     */
    java.util.Hashtable Hostport = null;

    SnmpEngineTable engineTable = null;
    USMUserTable usmTable = null;
    SnmpEngineEntry e = null;
    USMUserEntry u = null;
    /**
     * Request IDs of the pending discovery and time-sync messages, which callback uses to pick its
     * own replies out of the shared session. Both start at 0, and timeSyncMsgID goes back to 0
     * when sending fails.
     */
    int discovMsgID = 0,timeSyncMsgID = 0;

    /**
     * result is the text given to listeners; error holds only failure text and stays null on
     * success.
     */
    String result = null;
    String error = null;
    SnmpServer server;
    SnmpSession session;

    /**
     * Uses the server's own engine table, USM table and session, so every entry added or changed
     * here is visible to the rest of the server.
     */
    AsyncV3HandShake(SnmpServer server)
    {
        this.server = server;
        this.engineTable = server.getSnmpEngineTable();
        this.usmTable = server.getUSMTable();
        this.session = server.session;
        this.Hostport=new java.util.Hashtable();
    }

    public void debugPrint(String msg)
    {
        logErrorMessage(msg);
    }

    /**
     * Accepts every PDU without looking at the password.
     */
    public boolean authenticate(SnmpPDU pdu, String password)
    {
        return true;
    }

    /**
     * Returns false for replies that are not this handshake's, so other clients on the session can
     * take them. The host and port for messages come from Hostport; for example, "agent|161"
     * splits at the bar into host "agent" and port "161".
     */
    public boolean callback(SnmpSession session,SnmpPDU pdu,int requestID)
    {
        String host =null;
        String port =null;
            
        if (requestID == timeSyncMsgID)
        {
            
            if(Hostport.containsKey(requestID+""))
            {
                String hp= (String)Hostport.get(requestID+"");
                host=hp.substring(0,hp.indexOf("|"));
                port=hp.substring(hp.indexOf("|")+1,hp.length());
                            
            }
            
            Hostport.remove(timeSyncMsgID+"");
        }
        
        // A null PDU for either pending request ends the handshake with a failure. For discovery
        // the message names the engine entry's address; for time sync it names the user and
        // target.
        if (pdu == null)
        {
            if ((requestID != discovMsgID) && 
                (requestID != timeSyncMsgID))
            {
                return false;
            }

            if (requestID == discovMsgID)
            {
                error = com.adventnet.utils.SnmpUtils.getString("Discovery failed for address :")+" " + 
                        e.getRemoteHost() + ", " + 
                    com.adventnet.utils.SnmpUtils.getString("port :")+" " + e.getRemotePort();
            }
            else
            {
                error = com.adventnet.utils.SnmpUtils.getString("TimeSynchronization failed for user :")+" " + principal + " " + 
                    com.adventnet.utils.SnmpUtils.getString("to host :")+" " + host + ", " + 
                    com.adventnet.utils.SnmpUtils.getString("port :")+" " + port;

            }

            result = error;
            session.removeSnmpClient(this);
            new Thread(this).start();
            return true;
        }

        if (requestID == discovMsgID)
        {
            // The discovery reply's security parameters carry the agent's engine ID. Without one,
            // the engine entry is dropped from the table, so a later discovery creates a new one.
            byte[] eID = ((Snmp3Message)pdu.getMsg()).getSecurity().getEngineID();
            if (eID == null || eID.length <= 0)
            {
                engineTable.removeEntry(e);
                error = com.adventnet.utils.SnmpUtils.getString("Discovery failed for address :")+" " + e.getRemoteHost() + ", " + 
                    com.adventnet.utils.SnmpUtils.getString("port :")+" " + e.getRemotePort();
                result = error;
                session.removeSnmpClient(this);
                new Thread(this).start();
                return true;
            }
            else
            {
                e.setEngineID(eID);
            }

            // Discovery only learns the engine ID; the user entry and time values come from the
            // follow-on time-sync request.
            performTimeSync();
            return true;
        }

        if (requestID == timeSyncMsgID)
        {
            int newTime = u.getSnmpEngineTime();
            int timeDiff = (int) (System.currentTimeMillis() - time1) / 1000;
                        
            if (pdu == null)
            {
                result = error = com.adventnet.utils.SnmpUtils.getString("TimeSynchronization failed for user : ")+" " + principal
                    + " "+com.adventnet.utils.SnmpUtils.getString(" to host :")+" " + host + ", " + 
                    com.adventnet.utils.SnmpUtils.getString("port :")+" " + port;

                if (e == null)
                {
                    u.setSnmpEngineTime(oldtime);
                    u.setEngineBoots(oldboots);
                }
                else
                {
                    e.setEngineBoots(oldboots);
                    e.setEngineTime(oldtime);
                }

                byte[] id = engineID;            
                if (id == null)
                {
                    if (e == null)
                    {
                        id = u.getEngineID();
                    }
                    else
                    {
                        id = e.getEngineID();
                    }
                }

                if (newEntry)
                {
                    usmTable.removeEntry(principal.getBytes(), id);
                }
                else
                {
                    server.updateEntry(u, id, oldauthProtocol, oldauthPassword, oldprivPassword, oldprivProtocol);
                    u.setEngineEntry(e);
                }
            }
            else
            {               
                if(pdu.getVariableBindings().size() > 0 && pdu.getObjectID(0) != null)
                {
                    if (pdu.getObjectID(0).equals(NOT_TIME_WINDOWS_OID))
                    {
                        result = com.adventnet.utils.SnmpUtils.getString("TimeSynchronization succeeded for user : ")+" " + principal
                            + " "+com.adventnet.utils.SnmpUtils.getString("to host :")+" " + host + ", " + 
                            com.adventnet.utils.SnmpUtils.getString("port :")+" " + port;
                        // The reply's security object is a USMUserEntry holding the agent's
                        // current boots and time. These are copied to the user entry and, if
                        // linked, to its engine entry.
                        Snmp3Message msg = (Snmp3Message)pdu.getMsg();
                        int newstime = ((USMUserEntry)msg.getSecurity()).getSnmpEngineTime();
                        msg = (Snmp3Message)pdu.getMsg();
                        int newboots = ((USMUserEntry)msg.getSecurity()).getEngineBoots();
                    
                        u.setSnmpEngineTime(newstime);
                        u.setEngineBoots(newboots);
                        SnmpEngineEntry entry = u.getEngineEntry();
                        if (entry != null)
                        {
                            entry.setEngineTime(newstime);
                            entry.setEngineBoots(newboots);
                        }
                    }
                    else
                    {
                        // Any other reply rolls back: boots and time return to the snapshot taken
                        // before sending, on the engine entry if there is one, otherwise on the
                        // user.
                        result = error = com.adventnet.utils.SnmpUtils.getString("TimeSynchronization failed for user : ")+" " + principal
                            + " "+com.adventnet.utils.SnmpUtils.getString(" to host :")+" " + host + ", " + 
                            com.adventnet.utils.SnmpUtils.getString("port :")+" " + port;

                        if (e == null)
                        {
                            u.setSnmpEngineTime(oldtime);
                            u.setEngineBoots(oldboots);
                        }
                        else
                        {
                            e.setEngineBoots(oldboots);
                            e.setEngineTime(oldtime);
                        }
                
                        // The configured engine id wins. Only a null or empty one falls back to the
                        // engine or user entry.
                        byte[] id = engineID;            
                        if (id == null || id.length == 0)
                        {
                            if (e == null)
                            {
                                id = u.getEngineID();
                            }
                            else
                            {
                                id = e.getEngineID();
                            }
                        }

                        // A user created for this handshake is removed again; an existing user
                        // gets its saved protocols and passwords back through updateEntry.
                        if (newEntry)
                        {
                            usmTable.removeEntry(principal.getBytes(), id);
                        }
                        else
                        {
                            server.updateEntry(u, id, oldauthProtocol, oldauthPassword, oldprivPassword, oldprivProtocol);
                            u.setEngineEntry(e);
                        }
                    }
                }
            }
            // Reached for both outcomes of a time-sync reply, so handling that reply always
            // detaches the client and notifies listeners.
            session.removeSnmpClient(this);
            new Thread(this).start();
            return true;
        }
        return false;
    }

    /**
     * Discovery is needed only when no engine ID is configured and the engine table holds no entry
     * with a non-empty ID for the target. When server.protocol is 1 the entry is keyed by host and
     * port; otherwise it is keyed by the options' session ID with port -1.
     */
    void performDiscoveryTimeSync()
    {
        if (engineID == null || engineID.length == 0)
        {
            if (server.protocol == 1)
            {
                e = engineTable.getEntry(targetHost, targetPort);
            }
            else
            {
                e = engineTable.getEntry(options.getSessionId(), -1);
            }

            if (e == null || e.getEngineID().length <= 0)
            {
                if (e == null)
                {
                    if (server.protocol == 1)
                    {
                        e = new SnmpEngineEntry(targetHost, targetPort);
                    }
                    else
                    {
                        e = new SnmpEngineEntry(options.getSessionId());
                    }
                    
                    engineTable.addEntry(e);
                }
                // The engine entry sends the discovery message itself and returns its request ID,
                // which callback later recognises. The send is serialised on the shared session.
                synchronized(session)
                {
                    discovMsgID = e.sendDiscoverMsg(session);
                }
            }
            else
            {
                performTimeSync();
            }
        }
        else
        {
            performTimeSync();
        }
    }

    /**
     * Follows the steps of performTimeSync(), but takes the engine ID as an argument and also
     * writes it into the engine entry. If sending fails it only resets timeSyncMsgID to 0.
     */
    void performTimeSync(byte[] id)
    {
        if (id == null || id.length == 0)
        {
            if (e == null)
            {
                return;
            }
            id = e.getEngineID();
        }        

        u = usmTable.getEntry(principal.getBytes(), id);
        if (u == null)
        {
            u = new USMUserEntry(principal.getBytes(), id);
            server.updateEntry(u, id, authProtocol, authPassword, privPassword, privProtocol);
            e.setEngineID(id);
            u.setEngineEntry(e);
            usmTable.addEntry(u);
            newEntry = true;
        }
        else
        {
            oldauthProtocol = u.getAuthProtocol();
            oldauthPassword = new String(u.getAuthPassword());
            oldprivPassword = new String(u.getPrivPassword());
            oldprivProtocol = u.getPrivProtocol();
            server.updateEntry(u, id, authProtocol, authPassword, privPassword, privProtocol);
            e.setEngineID(id);
            u.setEngineEntry(e);
            
        }

        if (server.securityLevel == 0)
        {
            session.removeSnmpClient(this);
            if (engineID == null || engineID.length == 0)
            {
                result = com.adventnet.utils.SnmpUtils.getString("Discovery succeeded for user : ")+" " + principal + " " + 
                    com.adventnet.utils.SnmpUtils.getString("to host :")+" " + e.getRemoteHost() + ", " 
                    +com.adventnet.utils.SnmpUtils.getString("port :")+" " + e.getRemotePort();
            }
            new Thread(this).start();
        }
        else
        {
            ProtocolOptions opts = null;
            if (options == null)
            {   
                opts = new UDPProtocolOptions(targetHost, targetPort);
            }
            else
            {
                opts = options;     
            }
            
            oldboots = u.getEngineBoots();
            oldtime = u.getSnmpEngineTime();
            if (e != null)
            {
                oldboots = e.getEngineBoots();
                oldtime = e.getEngineTime();
            }
            time1 = System.currentTimeMillis();
            try
            {
                timeSyncMsgID = session.getSnmpAPI().genReqID();
                timeSyncMsgID = u.sendTimeSync(session, opts, timeSyncMsgID);
                Hostport.put(timeSyncMsgID+"",targetHost+"|"+targetPort);
            }
            catch (Exception exp)
            {
                timeSyncMsgID = 0;
            }
        }
    }

    /**
     * Takes the configured engine ID first, else the engine entry's; with neither it returns
     * without notifying anyone. It then finds or creates the USM user for principal and that ID
     * and applies the configured protocols and passwords through server.updateEntry.
     */
    void performTimeSync()
    {
        byte[] id = engineID;
        if (id == null || id.length == 0)
        {
            if (e == null)
            {
                return;
            }
            id = e.getEngineID();
        }
        u = usmTable.getEntry(principal.getBytes(), id);
        if (u == null)
        {
            u = new USMUserEntry(principal.getBytes(), id);
            server.updateEntry(u, id, authProtocol, authPassword, privPassword, privProtocol);
            u.setEngineEntry(e);
            usmTable.addEntry(u);
            newEntry = true;
        }
        else
        {
            // Copies of the existing user's settings, kept so a failed sync can restore them.
            oldauthProtocol = u.getAuthProtocol();
            oldauthPassword = new String(u.getAuthPassword());
            oldprivPassword = new String(u.getPrivPassword());
            oldprivProtocol = u.getPrivProtocol();
            server.updateEntry(u, id, authProtocol, authPassword, privPassword, privProtocol);
            u.setEngineEntry(e);
            
        
        }
                
        // At security level 0 no time-sync request is sent and the handshake finishes here. A
        // success text is set only when discovery ran, so with a configured engine ID both result
        // and error stay null.
        if (server.securityLevel == 0)
        {
            session.removeSnmpClient(this);
            if (engineID == null || engineID.length == 0)
            {
                result = com.adventnet.utils.SnmpUtils.getString("Discovery succeeded for user : ")+" " + principal + " " + 
                    com.adventnet.utils.SnmpUtils.getString("to host :")+" " + e.getRemoteHost() + ", " +
                    com.adventnet.utils.SnmpUtils.getString("port :")+" " + e.getRemotePort();
            }
            new Thread(this).start();
        }
        else
        {
            ProtocolOptions opts = null;
            // Without configured options, the request goes over UDP to targetHost and targetPort.
            if (options == null)
            {   
                opts = new UDPProtocolOptions(targetHost, targetPort);
            }
            else
            {
                opts = options;     
            }
            
            // Snapshot of boots and time for rollback, taking the engine entry's values over the
            // user's when an engine entry exists.
            oldboots = u.getEngineBoots();
            oldtime = u.getSnmpEngineTime();
            if (e != null)
            {
                oldboots = e.getEngineBoots();
                oldtime = e.getEngineTime();
            }

            time1 = System.currentTimeMillis();
            try
            {
                // sendTimeSync returns the request ID it actually used, which replaces the
                // generated one before being recorded in Hostport.
                timeSyncMsgID = session.getSnmpAPI().genReqID();
                timeSyncMsgID = u.sendTimeSync(session, opts, timeSyncMsgID);
                Hostport.put(timeSyncMsgID+"",targetHost+"|"+targetPort);
            }
            catch (Exception exp)
            {
                // A send failure clears the pending ID and ends the handshake at once, with a
                // time-sync failure naming targetHost and targetPort.
                timeSyncMsgID = 0;
                result = error = com.adventnet.utils.SnmpUtils.getString("TimeSynchronization failed for user : ")+" " + principal
                    + " "+com.adventnet.utils.SnmpUtils.getString(" to host :")+" " + targetHost + ", " + 
                    com.adventnet.utils.SnmpUtils.getString("port :")+" " + targetPort;
                session.removeSnmpClient(this);
                new Thread(this).start();
            }
        }
    }

    /**
     * Runs on its own thread after the session client is removed, giving each registered listener
     * one event carrying error, result, principal and target. The table, entry, server and session
     * fields are cleared afterwards, so this instance cannot run another handshake.
     */
    public void run()
    {
        int numListner=server.discoveryTimeSyncListener.size();
        V3HandShakeResultEvent v3event=new V3HandShakeResultEvent(error,result);
        v3event.principal=principal;
        v3event.targetHost=targetHost;
        v3event.targetPort=targetPort;
       
        if(numListner > 0)
        {
            java.util.Enumeration eu=server.discoveryTimeSyncListener.elements();
            while(eu.hasMoreElements())
            {
                V3HandShakeResultListener v3Listener=(V3HandShakeResultListener)eu.nextElement();
                v3Listener.receiveHandShakeResult(v3event);
            }
        }
        engineTable = null;
        usmTable = null;
        e = null;
        u = null;
        server = null;
        session = null;
    }

    void setTargetHost(String host)
    {
        targetHost = host;
    }

    void setTargetPort(int port)
    {
        targetPort = port;
    }

    void setProtocolOptions(ProtocolOptions options)
    {
        this.options = options;
    }

    void setPrincipal(String principal)
    {
        this.principal = principal;
    }

    void setAuthPassword(String authPassword)
    {
        this.authPassword = authPassword;
    }

    void setPrivPassword(String privPassword)
    {
        this.privPassword = privPassword;
    }

    void setEngineID(byte[] engineID)
    {
        this.engineID = engineID;
    }

    void setAuthProtocol(int authProtocol)
    {
        this.authProtocol = authProtocol;
    }

    void setPrivProtocol(int privProtocol)
    {
        this.privProtocol = privProtocol;
    }

    /**
     * Goes to LogManager when it has log clients, otherwise to standard output; logInfoMessage
     * follows the same rule.
     */
    void logErrorMessage(String msg)
    {
        if (com.adventnet.utils.LogManager.getLogClients() != null)
        {
            com.adventnet.utils.LogManager.logErrorMessage(msg);
        }
        else
        {
            System.out.println(msg);
        }
    }

    void logInfoMessage(String msg)
    {
        if (com.adventnet.utils.LogManager.getLogClients() != null)
        {
            com.adventnet.utils.LogManager.logInfoMessage(msg);
        }
        else
        {
            System.out.println(msg);
        }
    }

    /**
     * Walks the raw SNMPv3 message in order: the outer sequence and version, then the header
     * sequence (message ID, max size, flags, security model). It then steps into the
     * security-parameters octet string and its sequence, and reads the first field as the engine
     * ID. Each element is decoded only when its tag matches and is otherwise passed over. Returns
     * null if the last field is not an octet string or if parsing throws.
     */
    private byte[] getEngineIDFromPDU(SnmpPDU pdu)
    {
        // walk the SNMPv3 message header down to the USM engine ID
        byte[] input = pdu.getData() ;
        byte[] engineID= null;
        
        try
        {
            ASN1Parser parser = new ASN1Parser(input) ;
            
            
            if (parser.isMessageSequence())  {
                int seqLen = parser.decodeLength() ;
                // isSequence
            }
            
            if(parser.isInteger()) {
                int version = parser.decodeInteger();
            }
            
            if (parser.isMessageSequence())  {
                int seqLen = parser.decodeLength() ;
                // isSequence
            }
            
            if(parser.isInteger()) {
                int msgID = parser.decodeInteger();
            }
            
            if(parser.isInteger()) {
                int msgMaxSize = parser.decodeInteger();
            }
            
            if (parser.isOctetString()) {
                parser.decodeOctetString();
                // isOcterString
            }
            
            if(parser.isInteger()) {
                int securityModel = parser.decodeInteger();
            }
            
            if (parser.isOctetString()) {
                // isOcterString
                int usmLen = parser.decodeLength() ;
            }
            
            if (parser.isMessageSequence())  {
                // isSequence
                int usmSeqLen = parser.decodeLength() ;
            }
            
            if(parser.isOctetString()) {
                engineID = parser.decodeOctetString(); // Engine ID
            }
            else{
                return engineID;
            }
        }
        catch (Exception e)
        {
            System.out.println(com.adventnet.utils.SnmpUtils.getString(" Unable to get the EngineID from the PDU. Invalid PDU ")+e);
            return null;
        }
        return engineID;
    }

    /**
     * Builds hex text for num bytes starting at index, two lowercase digits per byte; for example,
     * bytes 0x0A and 0xFF with index 0 and num 2 give "0aff". Null input or a range outside the
     * array gives an empty string.
     */
    private String getByteString(byte[] b, int index, int num) 
    {
        if (b == null) return "";
        if (index < 0 || index >= b.length || num < 0 || num > b.length - index) return "";

        StringBuffer s = new StringBuffer();
        for (int i = index; i < index + num; i++)
        {
            int c = b[i] & 0xFF;
            if (c < 16) s.append("0");
            s.append(Integer.toHexString(c));
        }
        return s.toString();
    }

}
