package com.adventnet.snmp.snmp2;

import com.adventnet.utils.SnmpUtils;

import java.io.Serializable;
import java.net.InetAddress;
import java.net.UnknownHostException;

/**
 * 
 * This class specifies methods to find engineID of a SNMP agent using 
 * autodiscovery algorithm. </br>
 * This table also stores the current local time and latest recieved engine time
 * which are used in SNMPv3 req/response sessions.
 * 
 */
public class SnmpEngineEntry implements Serializable {


    /**
     * The last engine time value accepted by setLatestReceived; negative values never replace it.
     */
    private int lastReceivedEngineTime;
    /**
     * engineTime is the agent's time as of localTime, the local clock in milliseconds when it was
     * set; getEngineTime extrapolates from the pair.
     */
    private int engineTime;
    private long localTime=0;
    private int engineBoots;

    String engineName=null;
    boolean transportProvider = false;
    String remoteHost;
    int remotePort;
    byte[] engineID;

    SnmpEngineEntry(){}
    
    
    /**
	 * Creates a <CODE>SnmpEngineEntry</CODE> object with the associated hostname 
	 * and port.
	 * @param rHostname the hostname of the SNMP agent for which it maintains an entry
	 * @param rPort the port number of the SNMP agent
	 */
    public SnmpEngineEntry(String rHostname, int rPort) {
        try{
            // Stores the resolved address text, so a host name and its address give the same key.
            // An unknown host keeps the name as given, as SnmpEngineTable.getKey does.
            remoteHost = InetAddress.getByName(rHostname).getHostAddress();
        }catch(UnknownHostException | SecurityException e){ // unknown, or lookup not permitted: keep the name as given
        	remoteHost = rHostname;
        }
        remotePort = rPort;
        engineID = new byte[0];
    }
    
	/**
	 * Returns the hostname of the SnmpEngineEntry object
	 * @return the hostname of the SnmpEngineEntry object
	 */
    public String getRemoteHost() {
        return remoteHost;
    }
    
	/**
	 * Returns the port number of the SNMP agent for which it maintains an entry
	 * @return the port number of the SNMP agent for which it maintains an entry
	 */
    public int getRemotePort() {
        return remotePort;
    }
        
    /**
	 * Returns the engineID of the SNMP agent for which this object maintains the
	 * entry.
	 * @return the engineID of the SNMP agent for which it maintains an entry
	 */
    public byte[] getEngineID() {
        return engineID;
    }
    

    /**
	 * Sets the engineID value of the agent. The value can vary from a minimum
	 * of 5 bytes to a maximum 32 octets. A <code>null</code> value clears it.
	 * @param engineID the engineID to be associated
	 */
    public void setEngineID(byte[] engineID){
    	// null is accepted. Otherwise only lengths 5 to 32 are stored; other lengths are ignored
    	// and the previous ID is kept.
    	if( engineID == null )
    		this.engineID = engineID;
    	else if( ( engineID.length > 4 ) && ( engineID.length < 33 ) )
    		this.engineID = engineID;
    }
    
    public int getEngineTime() {
    	// localTime 0 means the time was never set. Otherwise whole elapsed seconds are added.
    	// Example: set to 100, read 2.5 s later, gives 102.
    	if(localTime == 0) {
    		return 0;
    	} else {
    		int tempTime = engineTime + (int) ( (System.currentTimeMillis() - localTime) / 1000 );
    		return tempTime;
    	}
    }
    
    public void setEngineTime(int newTime){
    	// Negative times are ignored; the local clock is recorded so getEngineTime can
    	// extrapolate.
    	if(newTime >= 0) {
            engineTime = newTime;
            localTime = System.currentTimeMillis();
        }
        
    }
    public int getLatestReceived(){
        return lastReceivedEngineTime;
    }
    
    /**
     * Sets the latest received engine time.
     * 
     * @param val the time value; negative values are ignored.
     */
    public void setLatestReceived(int val){
    	if (val >= 0) {
    		lastReceivedEngineTime = val;
    	}
    }

    /**
     * Creates a <CODE>SnmpEngineEntry</CODE> object with the associated transport provider name. 
     */
    public SnmpEngineEntry(String transportProviderName) {
    	localTime = 0;
    	transportProvider = true;
    	engineName = transportProviderName;
        remoteHost = null;
        remotePort = -1;
        engineID = new byte[0];
    }

    public void setLocalTime(long time){
    	if(time >= 0) {
    		localTime = time;
    	}
    }
    public long getLocalTime(){
    	return localTime;
    }
    
    public int getEngineBoots(){
    	return engineBoots;
    }
    
    public void setEngineBoots(int engineBoots){
        if (engineBoots >= 0) {
            this.engineBoots = engineBoots;
        }
    }
    
    
    /**
     * Each SnmpEngineEntry is a unique entry to engineTable of SnmpAPI .
     * Returns the key of this entry in that table.
     */
    public Object getHashKey(){
    	// Network entries are keyed by host and port, transport-provider entries by their name.
    	if(transportProvider == false ){
    		return SnmpEngineTable.getKey(remoteHost,remotePort);
    	}else{
    		return getKey(engineName);
    	}
    }
    
    /**
     * Each SnmpEngineEntry is a unique entry to engineTable of SnmpAPI .
     */
    public int hashCode(){
    	if(transportProvider == false){
    		return hash(remoteHost,remotePort);
    	}else{
    		return hash(engineName);
    	}
    }
    
    static int hash(String host,int port){
    	return new StringBuffer(host).append(port).toString().hashCode();
    }

    int hash(String engineName){
    	  return engineName.hashCode();
    }
    
	
	/**
	 * Sends the discoverEngineID request.
	 * @param session the SnmpSession object
	 */
	public synchronized int sendDiscoverMsg(SnmpSession session){
		boolean perflog = SnmpAPI.isPerformanceLog(1);
		boolean debuglog = SnmpAPI.isDebugLog(1);
		long st_time = 0;
		
		if(perflog){
			st_time = System.currentTimeMillis();
		}
		
		if(debuglog){
			SnmpAPI.debugLogging("sendDiscoverMsg", "SnmpEngineEntry", SnmpAPI.i18n("entering"));
		}
		
		if(session == null){
			if(debuglog){
				SnmpAPI.debugLogging("sendDiscoverMsg", "SnmpEngineEntry", new StringBuffer(SnmpAPI.i18n("SnmpSession instance is null.")).append(" ").append(SnmpAPI.i18n("Returning")).append(" : 0.").toString() );
			}
			return 0;
		}

		// Reports are off while this request is sent; the previous setting is put back after send
		// returns.
		boolean report = session.getReport();
        session.setReport(false);

		int msgID ;
        SnmpMessage msg = new Snmp3Message();
        msg.setMsgVersion(3);

		if(!transportProvider){    	
			msg.pdu.setRemoteHost(remoteHost);
			msg.pdu.setRemotePort(remotePort);
		}else{
			msg.pdu.setProtocolOptions(session.getProtocolOptions());
		}
		
		// Discovery request: a GetRequest under USM with user "initial". The agent answers with a
		// report carrying its engine ID.
		msg.pdu.setCommand((byte) 0xA0); // GetRequest
		msg.pdu.setSecurityModel(3); // USM

		String userName = "initial";

		try {
			msg.pdu.setUserName(userName.getBytes());
			// Asynchronous send; the message ID is returned and the engine ID is not read here.
			msgID = session.send(msg.pdu);
		} catch (SnmpException e) {
			if(debuglog){
				SnmpAPI.debugLogging("sendDiscoverMsg", "SnmpEngineEntry", new StringBuffer(SnmpUtils.getString("Failed discovering EngineId :")).append(e.getMessage()).append(" ").append(SnmpAPI.i18n("Returning")).append(" -1.").toString());
			}
			return -1;
		}    
		session.setReport(report);
		
		if(perflog){
			long et_time = System.currentTimeMillis();
            SnmpAPI.performanceLogging("sendDiscoverMsg", "SnmpEngineEntry", (et_time - st_time));
		}
		
		if(debuglog){
			SnmpAPI.debugLogging("sendDiscoverMsg", "SnmpEngineEntry", (new StringBuffer("Returning. message ID : ").append(""+msgID).toString()));
		}
		return msgID;
	}	
    
	/**
	 * Discovers the engineID for the agent for which the SnmpEngineEntry object
	 * has been created. It uses the given session object for sending Snmp Agent
	 * the discoverEngineID message.
	 * @param session the SnmpSession object
	 */
	public synchronized void discoverEngineID(SnmpSession session){
		boolean perflog = SnmpAPI.isPerformanceLog(1);
		boolean debuglog = SnmpAPI.isDebugLog(1);
		long st_time = 0;
		
		if(perflog){
			st_time = System.currentTimeMillis();	
		}
		
		if(debuglog){
			SnmpAPI.debugLogging("discoverEngineID", "SnmpEngineEntry", "");
		}
		
		if(session == null){
			if(debuglog){
				SnmpAPI.debugLogging("discoverEngineID", "SnmpEngineEntry", new StringBuffer("SnmpSession is null. ").append(SnmpAPI.i18n("Returning")).append(" 0.").toString());
			}
			return ;
		}

		boolean report = session.getReport();
        // Reports are on so the report PDU carrying the engine ID comes back from syncSend.
        session.setReport(true);

		SnmpAPI api = session.getSnmpAPI();
		
		SnmpMessage msg = new Snmp3Message();
        msg.setMsgVersion(3);

		if(!transportProvider){    	
			msg.pdu.setRemoteHost(remoteHost);
			msg.pdu.setRemotePort(remotePort);
		}else{
			msg.pdu.setProtocolOptions(session.getProtocolOptions());	
		}
		
		msg.pdu.setCommand((byte) 0xA0); // GetRequest
		msg.pdu.setSecurityModel(3); // USM

		String userName = "initial";
		SnmpPDU pdu = null;
		try {
			msg.pdu.setUserName(userName.getBytes());
			pdu = session.syncSend(msg.pdu);
		} catch (SnmpException e) {
			String errString = new StringBuffer(SnmpUtils.getString("Failed discovering EngineId")).append(" : ").append(e.getMessage()).toString();
			if(debuglog){
				SnmpAPI.debugLogging("discoverEngineID", "SnmpEngineEntry", errString);
			}
			return ;
		}    
		// A null reply leaves the stored engine ID unchanged.
		if(pdu != null){
			Snmp3Message snmp3Msg = (Snmp3Message) pdu.msg;
			this.engineID = snmp3Msg.security.getEngineID();
		}
		session.setReport(report);
		
		if(perflog){
			long et_time = System.currentTimeMillis();
            SnmpAPI.performanceLogging("discoverEngineID", "SnmpEngineEntry", (et_time - st_time));
		}
		
		if(debuglog){
			SnmpAPI.debugLogging("discoverEngineID", "SnmpEngineEntry", new StringBuffer("engineID : ").append((""+engineID)).toString());
		}		
	}
    
	/**
	 * Sends a SNMP discovery request to the agent and returns the appropriate engineID in the report.
	 * It updates engineTable maintained by the SnmpAPI with the engineId returned back.
	 * 
	 * @param session
	 * @return the engineID of the agent is returned to the user
	 * @throws SnmpException
	 */
	public synchronized byte[] discoverSnmpEngineID(SnmpSession session) throws SnmpException{
	    return discoverSnmpEngineID(session,0,0);
	}
	
	/**
	 * Sends a SNMP discovery request to the agent and returns the appropriate engineID in the report.
	 * It updates engineTable maintained by the SnmpAPI with the engineId returned back.
	 * 
	 * @param session SnmpSession object
	 * @param timeout timeout value for the discovery request
	 * @param retries retries for engineId  discovery
	 * @return engineId the engineID of the agent is returned to the user
	 * @throws SnmpException if querying fails or if engineId for that agent is not available
	 */
	public synchronized byte[] discoverSnmpEngineID(SnmpSession session, int timeout, int retries) throws SnmpException{
		boolean perflog = SnmpAPI.isPerformanceLog(1);
		boolean debuglog = SnmpAPI.isDebugLog(1);
		long st_time = 0;
		
		if(perflog){
			st_time = System.currentTimeMillis();	
		}
		
		if(debuglog){
			SnmpAPI.debugLogging("discoverSnmpEngineID", "SnmpEngineEntry", "");
		}
		
		if(session == null){
			if(debuglog){
				SnmpAPI.debugLogging("discoverSnmpEngineID", "SnmpEngineEntry", new StringBuffer("SnmpSession is null. ").append(SnmpAPI.i18n("Returning")).append(" 0.").toString());
			}
			return null;
		}
	    SnmpEngineTable engineTable = session.getSnmpAPI().getSnmpEngine();

		boolean report = session.getReport();
        session.setReport(true);
		
		SnmpMessage msg = new Snmp3Message();
        msg.setMsgVersion(3);
        
        // A negative value leaves the PDU's own setting in place. Zero is applied as given, which
        // is what the two-argument overload passes.
        if(timeout >= 0) msg.pdu.setTimeout(timeout);
        if(retries >= 0) msg.pdu.setRetries(retries);

		if(!transportProvider){    	
			msg.pdu.setRemoteHost(remoteHost);
			msg.pdu.setRemotePort(remotePort);
		}else{
			msg.pdu.setProtocolOptions(session.getProtocolOptions());
		}
		
		msg.pdu.setCommand((byte) 0xA0); // GetRequest
		msg.pdu.setSecurityModel(3); // USM

		String userName = "initial";
		msg.pdu.setUserName(userName.getBytes());
		
		// The entry is added before sending and removed again on each failure path, so a failed
		// discovery leaves no entry behind.
		if(!engineTable.addEntry(this))
		    throw new SnmpException(SnmpUtils.getString("Unable to add SnmpEngineEntry to SnmpEngineTable."));
		
		SnmpPDU pdu = session.syncSend(msg.pdu);
		if(pdu == null){
		    engineTable.removeEntry(this);
		    session.setReport(report);
		    throw new SnmpException("Discovery Failed");
		}
		
		Snmp3Message snmp3Msg = (Snmp3Message) pdu.msg;
		this.engineID = snmp3Msg.security.getEngineID();
		// A reply without a usable engine ID counts as a failed discovery.
		if(engineID == null || engineID.length == 0){
		    engineTable.removeEntry(this);
		    session.setReport(report);
		    throw new SnmpException("Discovery Failed");
		}
		
		session.setReport(report);
		
		if(perflog){
			long et_time = System.currentTimeMillis();
            SnmpAPI.performanceLogging("discoverSnmpEngineID", "SnmpEngineEntry", (et_time - st_time));
		}
		
		if(debuglog){
			SnmpAPI.debugLogging("discoverSnmpEngineID", "SnmpEngineEntry", new StringBuffer("engineID : ").append((""+engineID)).toString());
		}
		return engineID;
	}   
    /**
     * Copies host and port or the provider name, depending on the entry kind. The engine ID is
     * cloned so the copy does not share the array.
     */
    public SnmpEngineEntry copy(){
    	SnmpEngineEntry copy = new SnmpEngineEntry();
    	copy.transportProvider = transportProvider;
    	if(transportProvider == false ){
    		copy.remoteHost = remoteHost;
    		copy.remotePort = remotePort;
    	} else {
    		copy.engineName = engineName;
    	}	
    	if(engineID != null){
    		copy.engineID = (byte[])engineID.clone();    	    		
    	}

    	copy.engineTime = engineTime;
    	copy.lastReceivedEngineTime = lastReceivedEngineTime;
    	copy.localTime = localTime;
    	copy.engineBoots = engineBoots;
    	return copy;
    }
    
    public String getEngineName() {
		return engineName;
	}
    
    /**
     * A transport-provider entry's key is its name itself.
     */
    static Object getKey(String engineName){
    	return engineName;
    }	 	
}
