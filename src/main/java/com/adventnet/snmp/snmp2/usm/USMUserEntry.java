/*
 * Holds one USM user's security settings for one SNMP engine and implements the USM hooks that
 * decode, check, answer, encode and sign SNMPv3 messages. On receipt, decodeMsgSecurityParams
 * fills a per-message entry from the wire (decrypting when the priv flag is set).
 * authenticateReceivedMessage then finds the configured entry in the USMUserTable through getKey
 * and calls that entry's authenticate on the message, answering discovery, time-sync probes and
 * failures by turning the received PDU into a Report. On send, authenticateMessageToSend fixes the
 * engine ID, derives or checks keys on the table entry and puts a copy on the message.
 * encodeMsgSecurityParams then writes the parameters and records authPos, and processEncodedMsg
 * signs the finished bytes at that position. Engine boots and time are cached both on the entry
 * and on its SnmpEngineEntry, and the failure counters live in the static fields of USMStats.
 */
package com.adventnet.snmp.snmp2.usm;

import com.adventnet.snmp.snmp2.ASN1Parser;
import com.adventnet.snmp.snmp2.ProtocolOptions;
import com.adventnet.snmp.snmp2.SecurityModelEntry;
import com.adventnet.snmp.snmp2.Snmp3Message;
import com.adventnet.snmp.snmp2.SnmpAPI;
import com.adventnet.snmp.snmp2.SnmpClient;
import com.adventnet.snmp.snmp2.SnmpCounter;
import com.adventnet.snmp.snmp2.SnmpEngineEntry;
import com.adventnet.snmp.snmp2.SnmpEngineTable;
import com.adventnet.snmp.snmp2.SnmpException;
import com.adventnet.snmp.snmp2.SnmpOID;
import com.adventnet.snmp.snmp2.SnmpPDU;
import com.adventnet.snmp.snmp2.SnmpSession;
import com.adventnet.snmp.snmp2.SnmpVarBind;
import com.adventnet.utils.SnmpUtils;

import java.io.Serializable;
import java.security.SecureRandom;
import java.util.Enumeration;
import java.util.Random;

/**
 * This class represents one entry of the usmUserTable.
 * this is used to keep the security info of every user on a per Engine basis.
 * i.e every user (name) can have different passwords on each engine (by engine id).
 */

public class USMUserEntry extends SecurityModelEntry implements Serializable
{
	// authentication protocols
	public static final int NO_AUTH = 20;
	/**
	 * Authentication protocol codes, 20 (none), 21 and 22; setAuthProtocol keeps the old value for
	 * any other number.
	 */
	public static final int MD5_AUTH = 21;
	public static final int SHA_AUTH = 22;

	// privacy protocols
	public static final int CBC_DES = 50;
	/**
	 * Privacy codes span 46 to 51; setPrivProtocol accepts exactly these six values and ignores
	 * any other.
	 */
	public static final int NO_PRIV = 51;

  /**
   * USMUtils.getKeyLength maps each privacy code to the privKey length that
   * authenticateMessageToSend insists on before sending.
   */
  public static final int CFB_AES_128 = 49;
  public static final int CFB_AES_192 = 48;
  public static final int CFB_AES_256 = 47;
  public static final int CBC_3DES = 46;


  /**
   * Negative results of authenticate and the time checks; clientDebugPrint turns -1 to -4 into
   * readable text for registered clients.
   */
  private static final int SEC_LEVEL_FAIL = -3;
  private static final int TIME_SYNC_FAIL = -2;

  /**
   * Counter OIDs of the usmStats group; a Report built here carries exactly one of them as its
   * only varbind, and received Reports are classified by comparing their first varbind against
   * them.
   */
  static final SnmpOID UNSUPP_SEC_LEVEL_OID = new SnmpOID(".1.3.6.1.6.3.15.1.1.1.0");
  static final SnmpOID NOT_TIME_WINDOWS_OID = new SnmpOID(".1.3.6.1.6.3.15.1.1.2.0");
  static final SnmpOID UKN_USERNAMES_OID = new SnmpOID(".1.3.6.1.6.3.15.1.1.3.0");
  static final SnmpOID UKN_ENGINEID_OID = new SnmpOID(".1.3.6.1.6.3.15.1.1.4.0");
  static final SnmpOID WRONG_DIGEST_OID = new SnmpOID(".1.3.6.1.6.3.15.1.1.5.0");
  static final SnmpOID DECRYPT_ERROR_OID = new SnmpOID(".1.3.6.1.6.3.15.1.1.6.0");

  /**
   * DIGEST_FAIL and FAILURE both hold -1, so a -1 result alone does not say which path produced
   * it.
   */
  private static final int DIGEST_FAIL  = -1;
  // return codes which can passed back to the calling functions.
  // errors got while authentication are also passed as return codes :
  // DIGEST_FAIL, TIME_SYNC_FAIL, SEC_LEVEL_FAIL.
  private static final int SUCCESS = 0;
  private static final int FAILURE = -1;
  /**
   * SUCCESS_NO_ENQ (1) is returned once this class has itself answered the message with a Report;
   * SUCCESS_ENQ has the same value as SUCCESS.
   */
  private static final int SUCCESS_NO_ENQ  = 1;
  private static final int SUCCESS_ENQ = 0;
  /**
   * Only used as a reason code for clientDebugPrint when a Report for an unknown user name has
   * been sent.
   */
  private static final int UNKNOWN_USER = -4;



//	 rowstatus values
  static final int ACTIVE = 1;
  /**
   * RowStatus codes, the only values setUserStatus accepts.
   */
  static final int NOTINSERVICE = 2;
  static final int NOTREADY = 3;
  static final int CREATEANDGO = 4;
  static final int CREATEANDWAIT = 5;
  static final int DESTROY = 6;

//	 storageType values
      static final int OTHER = 1;
   /**
    * StorageType codes; setStorageType accepts 1 to 5 by literal, which matches these constants.
    */
   static final int VOLATILE = 2;
   static final int NONVOLATILE = 3;
   static final int PERMANENT = 4;
   static final int READONLY = 5;
  /**
   * Security model number 3, used both as the key for getTable on the security provider and as the
   * model set on outgoing PDUs.
   */
  public static final byte USM_SECURITY_MODEL = (byte)3;
  /**
   * Every setter here assigns securityName and userName to the same array, so the two names never
   * differ after a set call.
   */
  byte[] securityName;
  byte[] userName;
  byte[] engineID;
  /**
   * One of NO_AUTH, MD5_AUTH or SHA_AUTH; it chooses both the digest for signing and the hash used
   * when keys are derived from passwords.
   */
  int authProtocol;
  /**
   * Localized authentication key; authenticateMessageToSend derives it from the password and
   * engineID when it is null or empty and the level needs authentication.
   */
  byte[] authKey;
  /**
   * Passwords are kept only in the form returned by USMUtils.storePassword; the getters hand back
   * the result of USMUtils.getStoredPassword.
   */
  byte[] authPassword;
  int privProtocol;
  byte[] privKey;
  byte[] privPassword;
  /**
   * Bit 0 means authentication and bit 1 privacy, matching the low two bits of msgFlags; 2 is
   * never accepted by setSecurityLevel.
   */
  byte securityLevel;
  /**
   * Last known boots and time of the engine this entry talks to; localTime is the wall-clock
   * millisecond at which engineTime was stored, and 0 marks it as unsynchronized.
   */
  int engineBoots, engineTime;
  long localTime;
  /**
   * One SecureRandom shared by all entries, used to draw the pass keys for storing passwords.
   */
  static Random rand = new SecureRandom();

  Object utils;

  /**
   * Offset of the authentication parameters, recorded by encodeMsgSecurityParams for signing and
   * by decodeMsgSecurityParams for the digest check in authenticate.
   */
  int authPos;  // get position in PDU where AuthParam section starts

	/**
	 * Raw authentication and privacy parameters; privParams is refilled with a fresh 8-byte array
	 * each time an encrypted message is encoded.
	 */
	byte authParams[];
	byte privParams[];

  /**
   * Remote engine record; decodeMsgSecurityParams replaces it with a new entry for each received
   * message, and updateTimes and the time-sync methods copy boots and time into it.
   */
  SnmpEngineEntry engineEntry; //communication info-- engineId, address, port

	boolean enableAdd = true; //default is true.
	int[] userCloneFrom = null;
	byte[] userPublic = new String("userPublic").getBytes();
	int storageType = 4;
	int userStatus = 1;
  /**
   * Snapshot of the settings taken by setOwnKeyChange; while ownKeyChange is true, encoding and
   * signing are done by this snapshot instead of by the live entry.
   */
  USMUserEntry tempEntry = null;
  boolean ownKeyChange = false;
  /**
   * Set when this entry answers a discovery or unknown-user request, so authenticateMessageToSend
   * lets the Report go out even though the user has no table entry.
   */
  boolean respondToDiscovery = false;

	///////////////////////////////////////////////////////////////////////////
	/**
	Constructor.
	No authentication; No privacy.
	*/
  public USMUserEntry(byte[] securityName, byte[] engineID) {
    // Both names share the caller's array without cloning, unlike setUserName.
    this.securityName = securityName;
    this.userName = securityName;
    this.engineID = engineID;
    this.authProtocol = NO_AUTH;
		this.privProtocol = NO_PRIV;
		this.securityLevel = 0;
    this.localTime = 0;
    this.privParams = new byte[0];
    // authenticateMessageToSend derives a key from the password only when authKey is null or
    // empty, so this 7-byte default must be replaced through setAuthKey before an authenticated
    // send, or the 16- or 20-byte length check there throws.
    this.authKey = new String("AuthKey").getBytes();
	}

 	///////////////////////////////////////////////////////////////////////////
	/**
	 * Returns the engine ID.
	 */
  public byte[] getEngineID() {
    return engineID;
 	}
	/**
	 * Returns the USM UserName.
	 */
  public byte[] getUserName() {
			return userName;
  	}

	/**
	 * Sets the USM UserName.
	 */
	void setUserName( byte[] securityName ){
    // A null name clears both fields; otherwise one clone is made and shared by both, so later
    // changes to the caller's array do not reach the entry.
    if ( securityName == null ) {
		this.securityName = securityName;
    userName = this.securityName;
    }else {
		userName = (byte[])securityName.clone();
		this.securityName = userName;
		}
	}
	///////////////////////////////////////////////////////////////////////////
	/**
	 * Returns the security Name for the Message.
	 *
	 * @return the securityName
	 */
	public byte[] getSecurityName(){
		return securityName;
	}
	/**
	 * Returns the security Name for the Message.
	 *
	 * @return the securityName
	 */
	public byte[] getSecurityName(byte[] engineID){
		// The engineID argument is not used; unlike getSecurityName() this returns a clone, so
		// callers cannot change the entry through it.
		return ( (securityName == null) ? null : (byte[])securityName.clone() );
	}

	/**
	 * This is abstraction for the corresponding Security Model Entries.
	 * implemented from the <code>SecurityModelEntry</code>
     *
     * @return the UserName
     */
	public byte[] getSecurityID(byte[] engineID){
		// Returns a clone of the user name, or null when none is set; the engineID argument plays
		// no part.
		return ( (userName == null) ? null : (byte[])userName.clone() );
		}
	///////////////////////////////////////////////////////////////////////////

	/**
	 * Sets the securityName Field
	 */
	public void setSecurityName( byte[] name ){
		// Same effect as setUserName, but public; both fields end up on one cloned array, or both
		// become null.
		if( name == null)
		{
			userName = securityName = null;
		}
		else
		{
			userName = securityName = (byte[])name.clone();
		}
	}
	///////////////////////////////////////////////////////////////////////////
	public int getAuthProtocol() { return authProtocol; }
	public void setAuthProtocol( int a ) {
		// Any other code is ignored without error, so a wrong value leaves the previous protocol
		// in place.
		if ( a == SHA_AUTH || a == MD5_AUTH ||  a == NO_AUTH ){
		this.authProtocol = a;
		}
	}
	///////////////////////////////////////////////////////////////////////////
	public byte[] getAuthPassword() {	return USMUtils.getStoredPassword(authPassword); }
	///////////////////////////////////////////////////////////////////////////
	public void setAuthPassword( byte[] pass ){
		// A null password clears the stored one; otherwise a fresh random pass key is drawn on
		// each call and handed to storePassword together with the password.
		if(pass == null){
      authPassword = null;
			return;
		}
		byte passKey[] = new byte[USMUtils.PASS_KEY_LENGTH];
    rand.nextBytes(passKey);
		authPassword = USMUtils.storePassword(pass, passKey, false);
	}

	/**
	 * returns key used for authentication
	 */
	public byte[] getAuthKey(){
		return authKey;
	}
	public void setAuthKey( byte[] key )
	{
		if(key == null){
			authKey = null;
			return;
		}
			// Stores a clone, but getAuthKey returns the live array, so changes made to it by a
			// caller reach this entry.
			authKey = (byte[])key.clone();
	}
	///////////////////////////////////////////////////////////////////////////
  public int getPrivProtocol() { return privProtocol; }
    public void setPrivProtocol(int p) {
        if ( p == CBC_DES || p == NO_PRIV ||  p == CFB_AES_128 ||  p == CFB_AES_192 ||  p == CFB_AES_256
             ||p == CBC_3DES){
		this.privProtocol = p;
		}
	}
	///////////////////////////////////////////////////////////////////////////
	public byte[] getPrivKey()	{		return privKey;	}
	/**
	 * Unlike setAuthKey, the caller's array is kept without cloning.
	 */
	public void setPrivKey( byte[] key ) {		privKey = key;	}
	///////////////////////////////////////////////////////////////////////////
	public byte[] getPrivPassword() { return USMUtils.getStoredPassword(privPassword); }
	///////////////////////////////////////////////////////////////////////////
	public void setPrivPassword( byte[] pass ){
		// Mirrors setAuthPassword: null clears, anything else is stored with a newly drawn random
		// pass key.
		if( pass == null){
       privPassword = null;
			return;
		}
		byte passKey[] = new byte[USMUtils.PASS_KEY_LENGTH];
		rand.nextBytes(passKey);
		privPassword = USMUtils.storePassword(pass, passKey, false);
	}
	///////////////////////////////////////////////////////////////////////////

	public byte getSecurityLevel() { return securityLevel; }
	public void setSecurityLevel( byte secLevel ) {
		// Level 2 (privacy without authentication) and any other value are ignored.
		if ( secLevel == 0 || secLevel == 1 ||
		secLevel == 3 ) {
			this.securityLevel = secLevel;
    }
	}
	///////////////////////////////////////////////////////////////////////////
	public void setEngineBoots( int e ) {
	  // Negative boots are ignored, keeping the previous value.
	  if (e >= 0)
	    this.engineBoots = e;
  }
	///////////////////////////////////////////////////////////////////////////
	public int getEngineBoots() { return engineBoots; }
	///////////////////////////////////////////////////////////////////////////
	void setEngineTime( int e ) {
	  // Negative times are ignored; unlike setSnmpEngineTime this does not touch localTime.
	  if (e >= 0) {
	    this.engineTime = e;
    }
  }
	///////////////////////////////////////////////////////////////////////////
	int getEngineTime() {	return engineTime;	}
	///////////////////////////////////////////////////////////////////////////
	long getLocalTime() { return localTime; }
	///////////////////////////////////////////////////////////////////////////
	void setLocalTime( long t ) {	localTime = t;	}

  /**
   * Get the SnmpEngineTime of the peer (API or agent) whose SNMPUserTable this USMUserEntry belongs.
   * @return the snmpEngineTime
   */
  public int getSnmpEngineTime() {
    int time = 0;
    // Estimates the peer's current time by adding whole seconds elapsed since localTime; for
    // example engineTime 500 stored 12,300 ms ago gives 500 + 12 = 512. With localTime 0 the
    // result is 0 whatever engineTime holds.
    if ( localTime > 0 ) {
      time = engineTime + (int)((System.currentTimeMillis()-localTime) /1000);
    }
    return time;
  }

    ////////////////////////////////////////////////////////////////////////////
    /**
     * Sets the snmpEngineTime of this entry and records the local time at which it was set.
     * @param engineTime
     */
  public void setSnmpEngineTime(int engineTime) {
      // Negative values are ignored; 0 also clears localTime so getSnmpEngineTime reports 0, while
      // any other value stamps the current time so the estimate starts counting from now.
      if (engineTime <0) {
        return;
      }
      this.engineTime = engineTime;
      if (engineTime == 0) {
        this.localTime = 0;
      }else {
        this.localTime = System.currentTimeMillis();
      }
    }

	public void setAuthParams(byte[] params){	 		authParams = params;	}
	public byte[] getAuthParams(){	return authParams;	}

	public void setPrivParams(byte[] params){	 privParams = params;	}
	public byte[] getPrivParams(){ return privParams;	}

	public void setEngineEntry( SnmpEngineEntry  entry ){ 			engineEntry = entry;	}
	public SnmpEngineEntry getEngineEntry(){				return engineEntry;	}

	///////////////////////
	public int[] getUserCloneFrom(){return userCloneFrom;}

	/**
	 * Stores a clone, or null when given null.
	 */
	public void setUserCloneFrom(int[] value){
		if(value == null){
			userCloneFrom = null;
		}else{
			userCloneFrom = (int[])value.clone();
		}
	}

///////////////////////
	public byte[] getUserPublic(){return userPublic;}

	/**
	 * Stores a clone, or null when given null.
	 */
	public void setUserPublic(byte[] value){
		if(value == null){
			userPublic = null;
		}else{
			userPublic = (byte[])value.clone();
		}
	}

	///////////////////////
	public int getStorageType(){return storageType;}

	public void setStorageType(int value){
		// Values outside 1 to 5 are ignored.
		if ( value == 1 || value == 2 || value == 3 || value == 4 || value == 5 ) {
	 		storageType = value;
    }
  }
	///////////////////////
	public int getUserStatus(){
		return userStatus;
	}

	public void setUserStatus(int value){
		// Values outside the six RowStatus codes are ignored.
		if ( value == ACTIVE || value == NOTINSERVICE || value == NOTREADY ||
		value == CREATEANDGO || value == CREATEANDWAIT ||value == DESTROY ){
			userStatus = value;
		}
	}

    /**
     * Sets indicator that some of the protocols and keys are being set.
     * @param change The indicator that some of the protocols and keys are being set.
     */
  public void setOwnKeyChange(boolean change) {
    // The snapshot is taken before the caller changes protocols or keys, so the in-flight message
    // is still encoded and signed with the old settings; it is detached from further snapshots,
    // and processEncodedMsg clears it after one signing.
    ownKeyChange = change;
    if ( change ) {
      tempEntry = (USMUserEntry)copy();
      tempEntry.ownKeyChange = false;
      tempEntry.tempEntry = null;
    }
  }
  //// Constructors
  public USMUserEntry () {
    // Both the user name and the engine ID start as the bytes of "initial", the name the discovery
    // checks elsewhere in this class look for.
    this("initial".getBytes(),"initial".getBytes());
  }

  public void setUSMUtils (Object utilsObj) {
    this.utils = utilsObj;
  }
  public Object getKey() {
    // Builds the table key from this entry's current user name and engine ID, so the same name
    // under another engine ID gives another key.
    return getKey(userName,engineID);
  }

  public static Object getKey( byte[] name, byte[] entityID ) {
    // The key is the name decoded with the platform charset, then "##", then the engine ID as
    // rendered by USMUserTable.getByteString; a null name or engineID throws a
    // NullPointerException.
    return new StringBuffer(new String(name)).append("##").append(USMUserTable.getByteString(entityID,0,entityID.length)).toString();
  }


  /**
   * Called on the configured table entry with the received message; the decoded per-message entry,
   * reached through msg.getSecurity(), supplies authPos, authParams and the sender's boots and
   * time, while this entry supplies the level, protocol and key.
   */
  public int authenticate(Snmp3Message msg) {


		boolean performance = USMUtils.isPerformanceLog(1);
		boolean debug = USMUtils.isDebugLog(1);
		long startTime =0;
		if(performance)
		{
			startTime = System.currentTimeMillis();
		}
		if(debug)
		{
			StringBuffer sb = new StringBuffer();
			if(msg != null)
			{
				sb.append(SnmpUtils.getString("entering")).append(SnmpUtils.getString("entering.")).append(SnmpUtils.getString("Message ID")).append(" : "+msg.getMsgID());
			}
			else
			{
				sb.append(SnmpUtils.getString("Snmp3Message is null."));
			}
			USMUtils.debugLogging("authenticate","USMUserEntry",sb.toString());
		}

    USMUserEntry localUSMEntry = (USMUserEntry)msg.getSecurity();


		// The message's low flag bits may not exceed the configured level; for example a user
		// configured for level 1 receiving flags 3 gets SEC_LEVEL_FAIL, and the counter is raised
		// here.
		if((msg.getMsgFlags() & 0x03) > securityLevel){
			//Flags set indicate security level greater than our config -> return error.
			USMStats.unsupportedSecLevels++;//increments the value
			if(debug)
			{
				USMUtils.debugLogging("authenticate","USMUserEntry",new StringBuffer(SnmpUtils.getString("The security level is different.")).append(" ").append(SnmpUtils.getString("Returning")).append(" : "+ SEC_LEVEL_FAIL).toString());
			}
			return SEC_LEVEL_FAIL;
    }
		// Flags 0 means noAuthNoPriv, which needs neither a digest nor a time check.
		if((msg.getMsgFlags() & 0x03) == 0){
			//if both flags are clear then no authentication is needed.
			if(debug)
			{
				USMUtils.debugLogging("authenticate","USMUserEntry",new StringBuffer(SnmpUtils.getString("security level is NoAuthNoPriv")).append(SnmpUtils.getString("authentication succeed.")).append(SnmpUtils.getString("Returning")).append(" : "+SUCCESS).toString());
			}
			return SUCCESS;
      }

    // The digest is checked over the raw received bytes with this entry's protocol and key; a
    // mismatch raises the wrongDigests counter.
    if (!USMUtils.checkDigest(authProtocol, authKey, msg.getASNParser().getReceivedData(), localUSMEntry.authPos, localUSMEntry.authParams)) {
			USMStats.wrongDigests++;
			if(debug)
			{
				USMUtils.debugLogging("authenticate","USMUserEntry",new StringBuffer(SnmpUtils.getString("digest failed.")).append(SnmpUtils.getString("Returning")).append(" : "+DIGEST_FAIL).toString());
			}
			return DIGEST_FAIL;
    }
    // Boots and time both zero mark a time-synchronization probe, which is accepted once the
    // digest is right, without any time-window check.
    if ( localUSMEntry.getEngineBoots() == 0 && localUSMEntry.getEngineTime() == 0 ) {
			USMUtils.debugLogging("authenticate","USMUserEntry",new StringBuffer(SnmpUtils.getString("digest successful.")).append(SnmpUtils.getString("engine boots and\tengineTime is zero")).append(SnmpUtils.getString("authenticaton succeeded")).append(SnmpUtils.getString("Returning")).append(" : "+SUCCESS).toString());
		  return SUCCESS;
		}
		int ret = DIGEST_FAIL;
		// If this entry's engine ID is the local API's own ID, the local engine is authoritative
		// and the message is checked against the local clock; otherwise against the cached times
		// of the remote engine.
		if(isAuthoritative(engineID,msg.getAPI()))
		{
			ret = checkAuthTimes(localUSMEntry.getEngineBoots(),
									   localUSMEntry.getEngineTime(),msg.getAPI());
		}
		else{
			ret = checkNonAuthTimes(localUSMEntry.getEngineBoots(),
									  localUSMEntry.getEngineTime());
		}
		if(performance)
			USMUtils.performanceLogging("authenticate","USMUserEntry",System.currentTimeMillis()-startTime);

		if(debug)
		{
			USMUtils.debugLogging("authenticate","USMUserEntry",new StringBuffer(SnmpUtils.getString("Returning")).append(" : "+ret).toString());
		}
		return ret;
	}
  public void timeSync(SnmpSession session)  {
    // Nothing to synchronize without authentication, so the method returns without sending.
    if ( this.authProtocol == NO_AUTH || this.securityLevel == 0 ) {
      return;
		}

			boolean temp = false;

      boolean performance = USMUtils.isPerformanceLog(1);
      boolean debug = USMUtils.isDebugLog(1);
      long startTime = 0;
      if(performance)
      {
        startTime = System.currentTimeMillis();
      }
      if(debug)
      {
        USMUtils.debugLogging("timeSync","USMUserEntry",SnmpUtils.getString("entering"));
      }


			// The session's report flag is forced on for this exchange and put back at the end of
			// the normal path; the early return after a failed send leaves it on.
			boolean report = session.getReport();
			session.setReport(true);
			session.getSnmpAPI();
      SnmpPDU pdu = new SnmpPDU();
      pdu.setSecurityModel(USM_SECURITY_MODEL);
			pdu.setVersion(3);
			pdu.setUserName(userName);
      // With protocol 1 the target comes from engineEntry's host and port, so engineEntry must be
      // set; any other protocol uses the session's ProtocolOptions.
      if(session.getProtocol() == 1)
      {
        pdu.setRemoteHost(this.engineEntry.getRemoteHost());
			pdu.setRemotePort(this.engineEntry.getRemotePort());
      }
			else
			{

				pdu.setProtocolOptions(session.getProtocolOptions());
      }
			// 0xA0 is the SNMP GetRequest type; the probe carries no varbinds.
			pdu.setCommand((byte)0xA0);

      try {
        pdu = session.syncSend(pdu);	// make a sync send

      }catch (SnmpException e) {
        if(debug)
        {
          USMUtils.debugLogging("timeSync","USMUserEntry",SnmpUtils.getString("Timesync failed."));
        }
        return;
      }
			// No reply, or a reply without a first varbind, changes nothing.
			if(pdu == null || pdu.getObjectID(0) == null)
			{
			}
      else if (pdu.getObjectID(0).equals(NOT_TIME_WINDOWS_OID) ) {
				SnmpEngineEntry toSet = this.engineEntry;
        Snmp3Message message = (Snmp3Message)pdu.getMsg();

        if (toSet != null) {
          // The reply's own decoded security entry holds the remote engine's boots and time, and
          // they are copied into the engine record.
          toSet.setEngineTime((((USMUserEntry)message.getSecurity()).getEngineTime()));
          toSet.setEngineBoots(((USMUserEntry)message.getSecurity()).getEngineBoots());
        }
        temp = true;
        }else if( pdu.getObjectID(0).equals(UKN_USERNAMES_OID) ){
        	// An unknownUserNames Report zeroes the cached engine times, so the next authenticated
        	// exchange starts from an unsynchronized state.
        	this.engineEntry.setEngineTime(0);
          this.engineEntry.setEngineBoots(0);
					temp = true;
			}
			if(performance)
				USMUtils.performanceLogging("timeSync","USMUserEntry",System.currentTimeMillis()-startTime);

			if(debug)
			{
				String logdata = SnmpUtils.getString("returning");
				if(!temp)
				{
					logdata = SnmpUtils.getString("Timesync failed.");
				}

				USMUtils.debugLogging("timeSync","USMUserEntry",logdata);
			}
			session.setReport(report);
		}


    /**
     * Initiate the timeSyncronization procedure with an Engine.
     * @param session The session to be used for doing timeSyncronization.
     * @param protocolOptions The protocolOptions specifying the Engine with which timeSync is to be initiated.
     * @throws SnmpException Thrown in case of Authentication Failures or Decryption Failures.
     */
  public void timeSynchronize( SnmpSession session, ProtocolOptions protocolOptions) throws SnmpException {

		// Synchronous variant that fails loudly: level 0 or NO_AUTH is rejected up front, and any
		// Report other than notInTimeWindows is turned into an SnmpException naming the cause.
		if ( this.securityLevel == 0 ) {
			throw new SnmpException(SnmpUtils.getString("Time synchronization is not needed for noAuthnoPriv security level."));
		}
		if ( this.authProtocol == NO_AUTH ) {
			throw new SnmpException(SnmpUtils.getString("Time synchronization cannot be performed with the authProtocol USMUserEntry.NO_AUTH."));
    }
    if ( session == null ) {
      throw new SnmpException(SnmpUtils.getString("SnmpSession argument is null."));
		}

    boolean report = session.getReport();
    session.setReport(true);
    session.getSnmpAPI();


    SnmpPDU pdu = new SnmpPDU();
    pdu.setEngineID(this.engineID);

    pdu.setSecurityModel(USM_SECURITY_MODEL);
    pdu.setVersion(3);
    pdu.setUserName(this.userName);
    pdu.setCommand((byte)0xA0);
    // A null protocolOptions falls back to the session's own options.
    if ( protocolOptions == null ) protocolOptions = session.getProtocolOptions();

    pdu.setProtocolOptions(protocolOptions);
    pdu = session.syncSend(pdu);	// make a sync send
    if ( pdu == null) {
      throw new SnmpException(SnmpUtils.getString("Time Synchronization has failed."));
    }
		// A reply without varbinds leaves the times unchanged and returns normally.
		if( pdu.getVariableBindings().size() > 0 )
		{
			if(pdu.getObjectID(0) != null)
			{
         SnmpOID objID = pdu.getObjectID(0);
         if ( objID.equals(NOT_TIME_WINDOWS_OID) ) {
            Snmp3Message message = (Snmp3Message)pdu.getMsg();
            // setSnmpEngineTime also stamps localTime, so getSnmpEngineTime advances from the
            // moment of this reply.
            setSnmpEngineTime((((USMUserEntry)message.getSecurity()).getEngineTime()));
            this.engineBoots = ((USMUserEntry)message.getSecurity()).getEngineBoots();

            SnmpEngineEntry entry = this.engineEntry;
            if(entry != null)
            {
            	// Mirrors the fresh values into the engine record when one is attached.
            	entry.setEngineTime(this.engineTime );
              entry.setEngineBoots(this.engineBoots);
            }
          }else if (objID.equals(UNSUPP_SEC_LEVEL_OID) ) {
            // securityLevel is 0, 1 or 3 through the setter, and that value is the index into
            // USMUtils.securityLevels.
            throw new SnmpException(SnmpUtils.getString("Time Synchronization has failed. UnSupported Security Level - ")+" "+USMUtils.securityLevels[this.securityLevel]);
          }else if( objID.equals(UKN_USERNAMES_OID) ){
            throw new SnmpException(SnmpUtils.getString("Time Synchronization has failed. The UserName is wrong.")+new String(pdu.getUserName()));
          }else if (objID.equals(UKN_ENGINEID_OID) ) {
            throw new SnmpException(SnmpUtils.getString("Time Synchronization has failed. The EngineID is Wrong"));
          }else if (objID.equals(WRONG_DIGEST_OID)){
            throw new SnmpException(SnmpUtils.getString("Time Synchronization has failed.The authProtocol or the authPassword is wrong"));
          }else if (objID.equals(DECRYPT_ERROR_OID)){
            throw new SnmpException(SnmpUtils.getString("Time Synchronization has failed. Problem in decryption"));
          }else {
            throw new SnmpException(SnmpUtils.getString("Time Synchronization has failed."));
          }
				}
		}
           // Reached only when nothing above threw, so the caller's report setting is put back
           // only on this path.
           session.setReport(report);
	}

	/**
	 * Asynchronous probe: sends a GetRequest without waiting and returns the message ID from
	 * session.send, or -1 if sending threw.
	 */
	public int sendTimeSync(SnmpSession session){

      boolean performance = USMUtils.isPerformanceLog(1);
      boolean debug = USMUtils.isDebugLog(1);
      long startTime = 0;
      if(performance)
      {
        startTime = System.currentTimeMillis();
      }
      if(debug)
      {
        USMUtils.debugLogging("sendTimeSync","USMUserEntry",SnmpUtils.getString("entering"));
      }


      // Report handling is switched off for this send and is left off after the method returns.
      session.getReport();
      session.setReport(false);
      SnmpPDU pdu = new SnmpPDU();
      pdu.setSecurityModel(USM_SECURITY_MODEL);
      pdu.setVersion(3);
      pdu.setUserName(userName);
      if(session.getProtocol() == 1)
      {
        // Unlike the other sendTimeSync, this one needs engineEntry to be non-null, both here and
        // for the reset below.
        pdu.setRemoteHost(this.engineEntry.getRemoteHost());
      pdu.setRemotePort(this.engineEntry.getRemotePort());
      }
      else{
        pdu.setProtocolOptions(session.getProtocolOptions());
      }
      pdu.setCommand((byte)0xA0);
      int retVal = -1;

      //reset the engine entry's engineTime and engineBoots before the enquiry.
      this.engineEntry.setEngineTime(0);
      this.engineEntry.setEngineBoots(0);
      this.engineEntry.setLatestReceived(0);
      try {
        retVal = session.send(pdu);

      }catch (SnmpException e) {
      }
      if(performance)
        USMUtils.performanceLogging("sendTimeSync","USMUserEntry",System.currentTimeMillis()-startTime);

      if(debug)
      {
        StringBuffer sb = new StringBuffer();
        sb.append(SnmpUtils.getString("Returning")).append(SnmpUtils.getString("MsgID")).append(" : " + retVal);
        USMUtils.debugLogging("sendTimeSync","USMUserEntry",sb.toString());
      }
      return retVal;
	}

    /**
     * Send Time Synchronization request to the Engine specified by protocolOptions.
     *
     * @param session Session to be used for enquiry.
     * @param protocolOptions The Options specifying the engine for the enquiry.
     * @param reqID The RequestId to be used for the enquiry..
     * @return the MsgId
     * @throws SnmpException The exception thrown in case on occurrence of errors.
     */
  public int sendTimeSync(SnmpSession session,ProtocolOptions protocolOptions, int reqID)  throws SnmpException {
      boolean performance = USMUtils.isPerformanceLog(1);
      boolean debug = USMUtils.isDebugLog(1);
      long startTime = 0;
      if(performance)
      {
        startTime = System.currentTimeMillis();
      }
      if(debug)
      {
        USMUtils.debugLogging("sendTimeSync","USMUserEntry",SnmpUtils.getString("entering"));
      }

      session.getReport();
      session.setReport(false);
      SnmpPDU pdu = new SnmpPDU();
      ProtocolOptions protocolOpt = protocolOptions;
      if ( protocolOpt == null ) protocolOpt = session.getProtocolOptions();
      pdu.setReqid( reqID );
      pdu.setSecurityModel(USM_SECURITY_MODEL);
      pdu.setVersion(3);
      pdu.setUserName(userName);

      pdu.setProtocolOptions(protocolOpt);

      if(session.getProtocol() == 1)
      {
        // Without an engine record the engine ID goes on the PDU instead of a host and port.
        if ( this.engineEntry == null ) {
          pdu.setEngineID(engineID);
        }else {
          pdu.setRemoteHost(this.engineEntry.getRemoteHost());
          pdu.setRemotePort(this.engineEntry.getRemotePort());
        }
      }
      pdu.setCommand((byte)0xA0);
      int retVal = -1;

      //reset engineTime and engineBoots before the enquiry.
      this.engineTime = 0;
      this.engineBoots = 0;
      this.localTime = 0;
      if ( this.engineEntry != null) {
      this.engineEntry.setEngineTime(0);
      this.engineEntry.setEngineBoots(0);
      this.engineEntry.setLatestReceived(0);
      }
      retVal = session.send(pdu);
      if(performance)
      USMUtils.performanceLogging("sendTimeSync","USMUserEntry",System.currentTimeMillis()-startTime);

      if(debug)
      {
        StringBuffer sb = new StringBuffer();
        sb.append(SnmpUtils.getString("Returning")).append(SnmpUtils.getString("MsgID")).append(" : " + retVal);
        USMUtils.debugLogging("sendTimeSync","USMUserEntry",sb.toString());
      }
      return retVal;
	}




  /**
   * Non-authoritative check of a received message's boots and time against the cached remote
   * values, updating the cache when the message is newer. Example: cached boots 5 and engineTime
   * 1000 stored 20 s ago give velocity 1020; a message with boots 5 and time 860 fails (1020 - 860
   * = 160 > 150), while time 900 passes (120).
   */
  int checkNonAuthTimes(int boots,int time) {
    int localBoots = engineBoots;
    int localTime = engineTime;
    // Taken before any update, so the 150-second test below compares against the estimate as it
    // stood when the message arrived.
    int velocity = getSnmpEngineTime();
    boolean bootsReached255 = ( localBoots == Integer.MAX_VALUE ) ? true : false;
    // Fewer boots than cached is rejected at once unless the cached boots already sit at
    // Integer.MAX_VALUE.
    if ( (boots < localBoots) && !bootsReached255) {
      return TIME_SYNC_FAIL;
    }



    // A higher boots value, or a later time within the same boots, replaces the cached values
    // through updateTimes.
    if ( (boots > localBoots) || bootsReached255) {
      this.updateTimes(boots,time);
    }
    if( (boots == localBoots) && (localTime < time) ) {
      //here, the msg's engineTime is greater, so update
      this.updateTimes(boots,time);
    }
    // A boots value at Integer.MAX_VALUE, either cached or in the message, fails even after the
    // cache was updated.
    if (localBoots == Integer.MAX_VALUE)
    {
      return TIME_SYNC_FAIL;
    }
    if (boots == Integer.MAX_VALUE)
    {
      return TIME_SYNC_FAIL;
    }
    // Only a message that is too far behind is rejected here; a message ahead of the estimate
    // gives a negative difference and passes.
    if (( boots == localBoots ) && (( velocity - time ) > 150)) {
      return TIME_SYNC_FAIL;
    }

    return SUCCESS;
	}
	/////////////////////////

  int checkAuthTimes(int boots,int time, SnmpAPI api) {

		int localBoots = api.getSnmpEngineBoots();
		int localTime = 0;
		// If the local boots have reached Integer.MAX_VALUE no message can pass.
		boolean bootsReached255 = ( localBoots == Integer.MAX_VALUE ) ? true : false;
		//this is taken as the rule for the pdu to be in the time window.
		boolean res = false;
		if( !bootsReached255 && (localBoots == boots) ){
      localTime = api.getSnmpEngineTime();
      int diff = localTime - time;
      int absDifferece = diff < 0 ? -1 * diff : diff;
			if(absDifferece < api.getTimeWindow()){ // checking for the difference to be within the time window.
				res = true;
			}
		}
		if(res){
			return SUCCESS;
		}else{
			return TIME_SYNC_FAIL;
		}
	}
	///////////////////////////
	void updateTimes(int boots,int time) {
		this.engineBoots = boots;
		setSnmpEngineTime(time);
		SnmpEngineEntry localEntry = this.engineEntry;
		if(localEntry != null)
		{
			localEntry.setLatestReceived(time);
			localEntry.setEngineBoots(boots);
			localEntry.setEngineTime(time);
		}
	}


	/**
	 * A null API counts as not authoritative.
	 */
	private boolean isAuthoritative(byte[] engineID,SnmpAPI api){
		return (api != null) ? compare(api.getSnmpEngineID(),engineID) : false;
	}
	/****
	To authenticate the notification message
	@param msg Snmp3Message
	@return 0 if user passsword equals message password  else error.
	*/
	private int authenticateTrapMsg(Snmp3Message msg){
		boolean debug = USMUtils.isDebugLog(1);
		USMUserTable userTable =(USMUserTable) msg.getSecurityProvider().getTable(USM_SECURITY_MODEL);
		if( userTable == null ){
    String logData = new StringBuffer(SnmpUtils.getString("USMTable is null")).append(" ").append(SnmpUtils.getString("Returning failure")).toString();
				if(debug)
				{
					USMUtils.debugLogging("authTrapMsg","USMUserEntry",logData);
				}
      return FAILURE;
    }
		USMUserEntry oldEntry = (USMUserEntry)userTable.getEntry(getKey());
		if(oldEntry == null){
			String logData = new StringBuffer(SnmpUtils.getString("USMEntry is null")).append(" ").append(SnmpUtils.getString("Returning failure")).toString();
				if(debug)
				{
					USMUtils.debugLogging("authTrapMsg","USMUserEntry",logData);
				}
      return FAILURE;
    }
		int result = oldEntry.authenticate(msg);
		if( result < 0 ){
			String logData = new StringBuffer(SnmpUtils.getString("Authentication failed.")).append(" Return failure").toString();
				if(debug)
				{
					USMUtils.debugLogging("authTrapMsg","USMUserEntry",logData);
				}
      return result;
			}
		String logData = new StringBuffer(SnmpUtils.getString("Authentication succeeded.")).toString();
	     if(debug)
	     {
	     	USMUtils.debugLogging("authTrapMsg","USMUserEntry",logData);
	     }
		return SUCCESS;
	 }

  /**
   * Byte-wise equality: the same reference, including both null, is equal; exactly one null, or
   * different lengths, is unequal.
   */
  boolean compare(byte[] array1,byte[] array2)
  {
    if(array1==array2)  return true;

    if (array1 == null || array2 == null) return false;

    if (array1.length != array2.length) return false;

    for (int i =0;i<array1.length;i++){

      if (array1[i]!=array2[i]) return false;
    }
    return true;
  }


  /**
   * Deep copy of the security fields: arrays are cloned and the engine record is copied through
   * its own copy(), while tempEntry is shared by reference.
   */
  public SecurityModelEntry copy() {
		// Starts from the no-argument constructor, so any array that is null here keeps that
		// constructor's default in the copy instead of becoming null; userCloneFrom, userPublic,
		// storageType, userStatus, respondToDiscovery and utils are not copied and keep a new
		// entry's defaults.
		USMUserEntry copy =  new USMUserEntry();
		if(engineID != null)
		{
			copy.engineID = (byte[])engineID.clone();
		}
		if(userName != null)
		{
			copy.userName  = (byte[])userName.clone();
		}
		if(securityName != null)
		{
			copy.securityName = (byte[])securityName.clone();
    }
    copy.authProtocol = this.authProtocol;
		if(authPassword != null)
		{
			copy.authPassword = (byte[])authPassword.clone();
		}
		if(authKey != null)
		{
			copy.authKey = (byte[])authKey.clone();
		}
		copy.privProtocol = this.privProtocol;
		if(privPassword != null)
		{
			copy.privPassword = (byte[])privPassword.clone();
		}
		if(privKey != null)
		{
			copy.privKey = (byte[])privKey.clone();
		}
    copy.securityLevel = this.securityLevel;
    copy.engineBoots = this.engineBoots;
    copy.engineTime = this.engineTime;
    copy.localTime = this.localTime;
		if(authParams != null)
		{
			copy.authParams = (byte[])authParams.clone();
		}
		if(privParams != null)
		{
			copy.privParams = (byte[])privParams.clone();
		}
		if(engineEntry != null)
		{
			copy.engineEntry = (SnmpEngineEntry)engineEntry.copy();
		}
    copy.authPos = this.authPos;
		copy.ownKeyChange = this.ownKeyChange;
		copy.tempEntry = this.tempEntry;
		return copy;
		}

    /**
     * Returns a copy of this entry with the given engineID and securityName.
     *
     * @param engineID The engineID whose value is to be copied.
     * @param securityName The securityName whose value is to be copied.
     * @return the USMUserEntry
     */
  public SecurityModelEntry copy(byte[] engineID, byte[] securityName) {
		// The copy gets a cloned name through setUserName; unlike copy(), a null engineID really
		// sets the engine ID to null.
		USMUserEntry copy =  (USMUserEntry)copy();
		copy.setUserName(securityName);
		if(engineID == null)
		{
			copy.engineID = null;
		}
		else
		{
			copy.engineID = (byte[])engineID.clone();
		}
		return copy;
	}




    /**
     * @see com.adventnet.snmp.snmp2.SecurityModelEntry
     * @param msg Snmp3Message
     * @param session Session that used for the sending the pdu.
     * @return Snmp level errors such as (-1) : snmp auth errors else return error.
     */
  public int authenticateReceivedMessage(Snmp3Message msg, SnmpSession session){

    boolean performance = USMUtils.isPerformanceLog(1);
    boolean debug = USMUtils.isDebugLog(1);
    long startTime = 0;
    if(performance){
      startTime = System.currentTimeMillis();
    }
    if(debug){
      USMUtils.debugLogging("authRcvdMsg","USMUserEntry",new StringBuffer(SnmpUtils.getString("entering.")).append(" ").append(SnmpUtils.getString("MsgID")).append(" :"+msg.getMsgID()).toString());
		}

		// if session == null , meaning IP Agent api
		SnmpPDU pdu = (SnmpPDU)msg.getPDU();
		// Without a session only a trap (0xA7) is handled, through authenticateTrapMsg.
		if( session == null && pdu.getCommand() == (byte)0xA7) //the command is mere Trap and session is null.
		{
			int value = authenticateTrapMsg(msg);
			if(debug)
			{
				USMUtils.debugLogging("authRcvdMsg","USMUserEntry",new StringBuffer(SnmpUtils.getString("Returning")).append(" : "+value).toString());
			}
			return value;
		}
    SnmpAPI api = session.getSnmpAPI();
		// should be called before isTimeSync
		//as if it is discovery, the engineID would be null and therefore will fail with nullpointer.
		if( isDiscoveryMsg(session,pdu)) // check to see if this is a discovery request
		{
			if(debug)
			{
				USMUtils.debugLogging("authRcvdMsg","USMUserEntry",new StringBuffer(SnmpUtils.getString("discovery message")).append(SnmpUtils.getString("Returning")).append(" : "+SUCCESS_NO_ENQ).toString());
			}
			return SUCCESS_NO_ENQ; // success no inform
		}
		// A probe carries the auth flag with zero boots and time; it still has its digest checked
		// below, but it is answered instead of passed on.
		if(isTimeSyncMsg(msg,session)) //if the message is a Time Sync request, no need for authentication.
		{
			USMUserTable userTable =(USMUserTable) session.getSnmpAPI().getSecurityProvider().getTable(USM_SECURITY_MODEL);
			if( userTable == null )
			{
				if(debug)
				{
					USMUtils.debugLogging("authRcvdMsg","USMUserEntry",new StringBuffer(SnmpUtils.getString("USMUserTable is null.")).append(SnmpUtils.getString("Returning")).append(" : "+FAILURE).toString());
				}
			  return FAILURE;
      }
			// The key is built from the name and engine ID just decoded from the wire.
			USMUserEntry usmUserEntry = (USMUserEntry)userTable.getEntry(getKey());//get the User entry
			if( usmUserEntry == null )
			{
			    // This entry's fields become the security parameters of the reply: zero times,
			    // noAuthNoPriv, and respondToDiscovery so that authenticateMessageToSend lets the
			    // Report out without a table entry.
			    engineBoots = 0;
			    engineTime = 0;
			    respondToDiscovery = true;
					securityLevel = 0;
					authProtocol = NO_AUTH;
        // The received PDU object itself is reused as the reply: its type becomes Report (0xA8)
        // and its varbinds are replaced by the single counter.
        pdu.setCommand((byte)0xA8);
        USMStats.unknownUserNames++;
					SnmpCounter counter  = new SnmpCounter(USMStats.unknownUserNames);
				SnmpVarBind sVB = new SnmpVarBind(UKN_USERNAMES_OID,counter);
				removeVariableBindings(pdu);
				pdu.getVariableBindings().addElement(sVB);
				try{
					session.send(pdu);
				}catch(SnmpException e)
				{
				    String logData = new StringBuffer(SnmpUtils.getString("returning")).append(" : "+FAILURE).append(SnmpUtils.getString("could not send a unknownUserNames report PDU")).append(" "+e.getMessage()).toString();
					if(debug)
					{
						USMUtils.debugLogging("authRcvdMsg","USMUserEntry",logData);
					}
					USMUtils.logErrorMessage(logData);
					return FAILURE;
				}
				if(debug)
				{
					USMUtils.debugLogging("authRcvdMsg","USMUserEntry",new StringBuffer(SnmpUtils.getString("Returning")).append(" : "+SUCCESS_NO_ENQ).toString());
				}
				return SUCCESS_NO_ENQ;
      }else
      {
        // With zero boots and time in the probe, authenticate ends at the digest or security-level
        // check, so those are the only failures to tell apart here.
        int authPDURcvd = usmUserEntry.authenticate(msg);
				if( authPDURcvd == DIGEST_FAIL )
				{
			            engineBoots = 0;
			            engineTime = 0;
						securityLevel = 0;
						authProtocol = NO_AUTH;

						pdu.setCommand((byte)0xA8);
						// authenticate already raised wrongDigests, so the counter's current value
						// is sent without raising it again.
						SnmpCounter counter  = new SnmpCounter(USMStats.wrongDigests);
						SnmpVarBind sVB = new SnmpVarBind(WRONG_DIGEST_OID,counter);
						removeVariableBindings(pdu);
						pdu.getVariableBindings().addElement(sVB);
						try{
							session.send(pdu);
						}catch(SnmpException e)
						{
						    String logData = new StringBuffer(SnmpUtils.getString("returning")).append(" : "+FAILURE).append(SnmpUtils.getString("could not send a wrongDigests report PDU")).append(" "+e.getMessage()).toString();
							USMUtils.logErrorMessage(logData);
							if(debug)
							{
								USMUtils.debugLogging("authRcvMsg","USMUserEntry",logData);
							}
							return FAILURE;
						}
						if(debug)
						{
							USMUtils.debugLogging("authRcvdMsg","USMUserEntry",new StringBuffer(SnmpUtils.getString("Returning")).append(" : "+SUCCESS_NO_ENQ).toString());
						}
						return SUCCESS_NO_ENQ;
				}else if( authPDURcvd == SEC_LEVEL_FAIL )
						{
						  engineBoots = 0;
						  engineTime = 0;
							securityLevel = 0;
							authProtocol = NO_AUTH;

							pdu.setCommand((byte)0xA8);
							USMStats.unsupportedSecLevels++;
							SnmpCounter counter  = new SnmpCounter(USMStats.unsupportedSecLevels);
							SnmpVarBind sVB = new SnmpVarBind(UNSUPP_SEC_LEVEL_OID,counter);
							removeVariableBindings(pdu);
							pdu.getVariableBindings().addElement(sVB);
							try{
								session.send(pdu);
						    }catch(SnmpException e)
						    {
							  String logData = new StringBuffer(SnmpUtils.getString("returning")).append(" : "+FAILURE).append(SnmpUtils.getString(" ")).append(SnmpUtils.getString("Could not send a unSupportedSecLevels report PDU")).append(" "+e.getMessage()).toString();
								USMUtils.logErrorMessage(logData);
							if(debug)
							{
								USMUtils.debugLogging("authRcvdMsg","USMUserEntry",logData);
							}

							    return FAILURE;
						    }
						    if(debug)
						    {
							    USMUtils.debugLogging("authRcvdMsg","USMUserEntry",new StringBuffer(SnmpUtils.getString("returning")).append(" : "+SUCCESS_NO_ENQ).toString());
						    }
						    return SUCCESS_NO_ENQ;
					}else//auth successul
					{
						// The requester learns the local engine's boots and time from this
						// notInTimeWindows Report, which is sent at level 1 with the user's own
						// protocol so that it gets signed.
						engineBoots = api.getSnmpEngineBoots();
						engineTime = api.getSnmpEngineTime();
						//Report security level as AUTH, because we are sending notInTimeWindow
						//using AUTH key
						securityLevel = 1;
						authProtocol = usmUserEntry.getAuthProtocol();

						pdu.setCommand((byte)0xA8);
						USMStats.notInTimeWindows++;
						SnmpCounter counter  = new SnmpCounter(USMStats.notInTimeWindows);
						SnmpVarBind sVB = new SnmpVarBind(NOT_TIME_WINDOWS_OID,counter);
						removeVariableBindings(pdu);
						pdu.getVariableBindings().addElement(sVB);
						try{
							session.send(pdu);
						}catch(SnmpException e)
						{
				            String logData = new StringBuffer(SnmpUtils.getString("Could not send a timeSync reply")).append(" ").append(SnmpUtils.getString("returning")).append(" : "+FAILURE).toString();
							if(debug)
							{
								USMUtils.debugLogging("authRcvdMsg","USMUserEntry",logData);
							}
							USMUtils.logErrorMessage(logData);
							return FAILURE;
						}
						if(debug)
						{
							USMUtils.debugLogging("authRcvdMsg","USMUserEntry",new StringBuffer(SnmpUtils.getString("Returning")).append(" : "+SUCCESS_NO_ENQ).toString());
						}
						return SUCCESS_NO_ENQ;
				   }
		        }
	      }
		else if(pdu.getCommand() == (byte)0xA2 || pdu.getCommand() == (byte)0xA8 ) // if Report or response processReport
		{
			int val = processReportMsg(msg,session,pdu);
			if(debug)
			{
				USMUtils.debugLogging("authRcvdMsg","USMUserEntry",new StringBuffer(SnmpUtils.getString("processing report message.")).append(" ").append(SnmpUtils.getString("Returning")).append(" :"+val).toString());
			}
			return val;
		}
		else if(pdu.getCommand() == (byte)0xA7 ) // if plain trap
		{
			USMUserTable userTable =(USMUserTable) session.getSnmpAPI().getSecurityProvider().getTable(USM_SECURITY_MODEL);
			if( userTable == null )
			{
				if(debug)
				{
					USMUtils.debugLogging("authRcvdMsg","USMUserEntry",new StringBuffer(SnmpUtils.getString("USMTable is null.")).append(" ").append(SnmpUtils.getString("returning")).append(" : "+FAILURE).toString());
				}
      return FAILURE - 9;
      }
			USMUserEntry usmUserEntry = (USMUserEntry)userTable.getEntry(getKey());//get the User entry
			if( usmUserEntry == null )
			{
				if(debug)
				{
					USMUtils.debugLogging("authRcvdMsg","USMUserEntry",new StringBuffer(SnmpUtils.getString("USMEntry is null.")).append(" ").append(SnmpUtils.getString("Returning")).append(" : "+FAILURE).toString());
				}
        return FAILURE - 9;
      }
			int result = usmUserEntry.authenticate(msg);
			if( result < 0 )
			{
				if(debug)
				{
					USMUtils.debugLogging("authRcvdMsg","USMUserEntry",new StringBuffer(SnmpUtils.getString("Returning")).append(" : "+FAILURE).toString());
				}
				return result;
			}
			if(debug)
			{
				USMUtils.debugLogging("authRcvdMsg","USMUserEntry",new StringBuffer(SnmpUtils.getString("Returning")).append(" : "+SUCCESS).toString());
			}
			return SUCCESS;
      }
      else {
        // Every other PDU type is a request that this side must authenticate; each failure is
        // answered with the matching Report and ends at the final SUCCESS_NO_ENQ, while success
        // returns SUCCESS.
        USMUserTable userTable =(USMUserTable) session.getSnmpAPI().getSecurityProvider().getTable(USM_SECURITY_MODEL);
		if( userTable == null )
		{
			if(debug)
			{
				USMUtils.debugLogging("authRcvdMsg","USMUserEntry",new StringBuffer(SnmpUtils.getString("USMTable is null.")).append(SnmpUtils.getString("Returning")).append(" : "+FAILURE).toString());
			}
		  return FAILURE;
    }
    USMUserEntry usmUserEntry = (USMUserEntry)userTable.getEntry(getKey());//get the User entry

			if( usmUserEntry == null )
			{
				engineBoots = 0;
				engineTime = 0;
				respondToDiscovery = true;
				securityLevel = 0;
				authProtocol = NO_AUTH;

        pdu.setCommand((byte)0xA8);
        USMStats.unknownUserNames++;
				SnmpCounter counter  = new SnmpCounter(USMStats.unknownUserNames);
				SnmpVarBind sVB = new SnmpVarBind(UKN_USERNAMES_OID,counter);
				removeVariableBindings(pdu);
				pdu.getVariableBindings().addElement(sVB);
				try{
					session.send(pdu);
				}catch(SnmpException e)
				{
				    String logData = new StringBuffer(SnmpUtils.getString("Could not send a unknownUserNames report PDU")).append(SnmpUtils.getString("returning")).append(" : "+FAILURE).toString();
					if(debug)
					{
						USMUtils.debugLogging("authRcvdMsg","USMUserEntry",logData);
					}
					USMUtils.logErrorMessage(logData);
					return FAILURE;
				}
				if(debug)
				{
					USMUtils.debugLogging("authRcvdMsg","USMUserEntry",new StringBuffer(SnmpUtils.getString("returning")).append(" : "+SUCCESS_NO_ENQ).toString());
				}
				// Registered clients are told why the request was answered with a Report.
				clientDebugPrint(session,pdu,UNKNOWN_USER);
				}else
				{
					int authPDURcvd = usmUserEntry.authenticate(msg);
					// Outside the time window, the Report carries the local boots and time at
					// level 1 with the user's protocol, so the sender can resynchronize.
					if( authPDURcvd == TIME_SYNC_FAIL)
					{
						engineBoots = api.getSnmpEngineBoots();
						engineTime = api.getSnmpEngineTime();
						//Report security level as AUTH, because we are sending notInTimeWindow
						//using AUTH key
						securityLevel = 1;
						authProtocol = usmUserEntry.authProtocol;
						pdu.setCommand((byte)0xA8);
						USMStats.notInTimeWindows++;
						SnmpCounter counter  = new SnmpCounter(USMStats.notInTimeWindows);
						SnmpVarBind sVB = new SnmpVarBind(NOT_TIME_WINDOWS_OID,counter);
						removeVariableBindings(pdu);
						pdu.getVariableBindings().addElement(sVB);
						try{
							session.send(pdu);
						}catch(SnmpException e)
						{
				            String logData = new StringBuffer(SnmpUtils.getString("Could not send a notInTimeWindow report PDU")).append(" ").append(SnmpUtils.getString("Returning")).append(" : "+FAILURE).toString();
							if(debug)
							{
								USMUtils.debugLogging("authRcvdMsg","USMUserEntry",logData);
							}
							USMUtils.logErrorMessage(logData);
							return FAILURE;
				        }
				        if(debug)
				        {
				        	USMUtils.debugLogging("authRcvdMsg","USMUserEntry",new StringBuffer(SnmpUtils.getString("Returning")).append(" : "+SUCCESS_NO_ENQ).toString());
				        }
				        clientDebugPrint(session,pdu,TIME_SYNC_FAIL);
					}else if( authPDURcvd == DIGEST_FAIL )
					{
						// A wrong digest is answered without authentication, since the key that
						// would sign the reply is in doubt.
						engineBoots = 0;
						engineTime = 0;
						securityLevel = 0;
						authProtocol = NO_AUTH;

						pdu.setCommand((byte)0xA8);
						USMStats.wrongDigests++;
						SnmpCounter counter  = new SnmpCounter(USMStats.wrongDigests);
						SnmpVarBind sVB = new SnmpVarBind(WRONG_DIGEST_OID,counter);
						removeVariableBindings(pdu);
						pdu.getVariableBindings().addElement(sVB);
						try{
							session.send(pdu);
						}catch(SnmpException e)
						{
							USMUtils.logErrorMessage(new StringBuffer(SnmpUtils.getString("Could not send a wrongDigests report PDU")).append(" ").append(SnmpUtils.getString("Returning")).append(" : "+FAILURE).toString());
							return FAILURE;
						}
						if(debug)
						{
							USMUtils.debugLogging("authRcvdMsg","USMUserEntry",new StringBuffer(SnmpUtils.getString("Returning")).append(" : "+SUCCESS_NO_ENQ).toString());
						}
						clientDebugPrint(session,pdu,DIGEST_FAIL);
					}else if( authPDURcvd == SEC_LEVEL_FAIL )
					{
						engineBoots = 0;
						engineTime = 0;
						securityLevel = 0;
						authProtocol = NO_AUTH;

						pdu.setCommand((byte)0xA8);
						USMStats.unsupportedSecLevels++;
						SnmpCounter counter  = new SnmpCounter(USMStats.unsupportedSecLevels);
						SnmpVarBind sVB = new SnmpVarBind(UNSUPP_SEC_LEVEL_OID,counter);
						removeVariableBindings(pdu);
						pdu.getVariableBindings().addElement(sVB);
						try{
							session.send(pdu);
						}catch(SnmpException e)
						{
				            String logData = new StringBuffer(SnmpUtils.getString("Could not send a unsupportedSecLevels report PDU")).append(" ").append(SnmpUtils.getString("Returning")).append(" : "+FAILURE).toString();
							if(debug)
							{
								USMUtils.debugLogging("authRcvdMsg","USMUserEntry",logData);
							}
							USMUtils.logErrorMessage(logData);
							return FAILURE;
						}
						if(performance)
							USMUtils.performanceLogging("authRcvdMsg","USMUserEntry",System.currentTimeMillis()-startTime);

						if(debug)
						{
							USMUtils.debugLogging("authRcvdMsg","USMUserEntry",new StringBuffer(SnmpUtils.getString("Returning")).append(" : "+SUCCESS_NO_ENQ).toString());
						}
						clientDebugPrint(session,pdu,SEC_LEVEL_FAIL);
					}else{
						if(debug)
						{
							USMUtils.debugLogging("authRcvdMsg","USMUserEntry",new StringBuffer(SnmpUtils.getString("Returning")).append(" : "+SUCCESS).toString());
						}
						return SUCCESS;}
			}
		}
		// Reached after the request branch has sent an unknown-user or failure Report.
		return SUCCESS_NO_ENQ;
	}



	/**
	* This method is used to authenticate the message to send.
	*
	* @param msg Pointer to the current Snmp3Message being sent
	* @param session Pointer to the SnmpSession used for sending this message
	* @exception SnmpException
	*
	*/

	public void authenticateMessageToSend(Snmp3Message msg, SnmpSession session) throws SnmpException{

		boolean performance = USMUtils.isPerformanceLog(1);
		boolean debug = USMUtils.isDebugLog(1);
		long startTime = 0;
		if(performance)
		{
			startTime = System.currentTimeMillis();
		}
		if(debug)
		{
			StringBuffer sb = new StringBuffer();
			if(msg != null )
			{
				sb.append(SnmpUtils.getString("MsgID")).append(" : "+msg.getMsgID());
			}
			USMUtils.debugLogging("authMsgToSend","USMUserEntry",sb.toString());
		}
		SnmpPDU pdu = msg.getPDU();
		byte command = pdu.getCommand();
		if( command == (byte)0xA0 || command == (byte)0xA1 || command==(byte)0xA3 || command == (byte)0xA5 || command == (byte)0xA6 ) {
			//if this is not a response message then
			//either use engineId in pdu or use engineID in SnmpEngineTable
			byte eng[] = pdu.getEngineID();
			engineID = eng;
			// An empty engine ID is looked up in the engine table, by host and port for protocol 1
			// and otherwise by the session ID of the ProtocolOptions.
			if( engineID == null || engineID.length == 0) {
				SnmpEngineTable table = session.getSnmpAPI().getSnmpEngine();
				SnmpEngineEntry entry = null;
				if(session.getProtocol() == 1)
				{
					entry = (SnmpEngineEntry)table.getEntry(pdu.getRemoteHost(),pdu.getRemotePort());
				}
				else
				{
					ProtocolOptions options = pdu.getProtocolOptions();
					if(options == null)
					throw new SnmpException(SnmpUtils.getString("Invalid ProtocolOptions."));
					entry = (SnmpEngineEntry)table.getEntry(options.getSessionId(),-1);
				}
				// Sending fails when no engine record exists, or when the record has no engine ID
				// yet and the user is neither "initial" nor empty; such discovery-style users may
				// go out with an empty engine ID.
				if( entry == null || ( entry.getEngineID().length <= 0 && ! ( (new String(pdu.getUserName())).equals("initial") || pdu.getUserName().length == 0 ) ) )
				{
					if( entry == null )
					{
						if(session.getProtocol() == 1)
						{
							// The record built here only supplies the name for the error message
							// below; it is not added to the table.
							entry = new SnmpEngineEntry(pdu.getRemoteHost(),pdu.getRemotePort());

						}
						else
						{
							entry = new SnmpEngineEntry((pdu.getProtocolOptions()).getSessionId());
						}
					}
					if(session.getProtocol() == 1)
					{
						String logdata = new StringBuffer(SnmpUtils.getString("SnmpEngineEntry not found for address")).append(" "+pdu.getRemoteHost()+" ").append(SnmpUtils.getString("port")).append(" "+pdu.getRemotePort()).toString();
						throw new SnmpException(logdata);
					}
					else
					{
						String logdata = new StringBuffer(SnmpUtils.getString("SnmpEngineEntry not found for address")).append(" "+entry.getEngineName()).toString();
						if(debug)
						{
							USMUtils.debugLogging("authMsgToSend","USMUserEntry",logdata);
						}
						throw new SnmpException(logdata);
					}
				}
				// The engine ID stored in the record is adopted and can still be empty for a
				// discovery send.
				if(entry.getEngineID() != null)
				engineID = entry.getEngineID();
    }
    }
		else if(command == (byte)0xA4 || command == (byte)0xA7)
		{
			//if this is a trap PDU
			//use the engineID in this SnmpAPI
			engineID = session.getSnmpAPI().getSnmpEngineID();
		}
		else
        engineID = engineID;


		USMUserTable userTable =(USMUserTable) session.getSnmpAPI().getSecurityProvider().getTable(USM_SECURITY_MODEL);
		USMUserEntry oldEntry = (USMUserEntry)userTable.getEntry(getKey());
		if( oldEntry == null)
		{
			if(command == (byte)0xA8)
			{
				//this is a report message
				String uName = new String(userName);
				// Parsed as (discovery name and flags 0) or respondToDiscovery: a Report may go
				// out without a table entry only in those cases, and the empty block lets it
				// continue.
				if( (uName.compareTo("initial") == 0|| uName.length()==0) && (msg.getMsgFlags()&0x03) == 0 || respondToDiscovery)
				{
				}
				else

				{
					String logdata = SnmpUtils.getString("USMUserEntry not found for this user");
					if(debug)
					{
						USMUtils.debugLogging("authMsgToSend","USMUserEntry",logdata);
					}
				throw new SnmpException(logdata);
				}

			}
        //if PDU is not TimeSync request
      else if ( ! (new String(userName)).equals("initial")&& !(new String(userName)).equals("") || !((msg.getMsgFlags()&0x03)==0) ) {
				String logdata = new StringBuffer(SnmpUtils.getString("USMUserEntry not found for this user.")).append(SnmpUtils.getString("TimeSynchronization failure could have occurred")).toString();
				if(debug)
				{
					USMUtils.debugLogging("authMsgToSend","USMUserEntry",logdata);
				}
				throw new SnmpException(logdata);
      }
		}
		else
		{
			//set local's fields from oldentry
			byte level = oldEntry.securityLevel;
			// At level 0, or when a key is present, only the key length is checked (16 bytes for
			// MD5, 20 for SHA); at a higher level with no key, the key is derived from the
			// password and engine ID and cached on the table entry for later sends.
			if ( !(level > 0)|| ((oldEntry.authKey != null) && (oldEntry.authKey.length != 0)) ) {
				if ( level > 0 && oldEntry.authProtocol == MD5_AUTH && oldEntry.authKey.length != 16 ) {
					String logdata = new StringBuffer(SnmpUtils.getString("authKey length has to be")).append(" 16").toString();
					if(debug)
					{
						USMUtils.debugLogging("authMsgToSend","USMUserEntry",logdata);
					}
					throw new SnmpException(logdata); }
				if ( level > 0 && oldEntry.authProtocol == SHA_AUTH && oldEntry.authKey.length != 20 ) {
					String logdata = new StringBuffer(SnmpUtils.getString("authKey length has to be")).append(" 20").toString();
					if(debug)
					{
						USMUtils.debugLogging("authMsgToSend","USMUserEntry",logdata);
					}
					throw new SnmpException(logdata); }
			} else {
				byte[] authKeyLocal = USMUtils.password_to_key(oldEntry.authProtocol,
															   oldEntry.getAuthPassword(),
															   oldEntry.getAuthPassword().length,
															   oldEntry.engineID);
				oldEntry.authKey = authKeyLocal;
				if ( oldEntry.authKey == null || oldEntry.authKey.length == 0){
					throw new SnmpException(SnmpUtils.getString("Could not authenticate the message, since authKey cannot be generated."));
        }
      }
			// A missing privacy key is derived from the privacy password using the authentication
			// hash and the privacy protocol; a key that is present must have exactly the length
			// getKeyLength gives for the protocol.
			int privLen = USMUtils.getKeyLength(oldEntry.privProtocol);
			if ( (oldEntry.privProtocol != NO_PRIV) && (((oldEntry.privKey == null ) || (oldEntry.privKey.length == 0)))){
				oldEntry.privKey = USMUtils.password_to_key( oldEntry.authProtocol,
														oldEntry.getPrivPassword(),
														oldEntry.getPrivPassword().length,
														oldEntry.engineID,
														oldEntry.getPrivProtocol()
													  );
			} else if ( (oldEntry.privProtocol != NO_PRIV) && (oldEntry.privKey.length != privLen) ){
				String logdata = new StringBuffer(SnmpUtils.getString("Could not authenticate the message, privkey length has to be ")).append(Integer.toString(privLen)).toString();
				if(debug)
				{
					USMUtils.debugLogging("authMsgToSend","USMUserEntry",logdata);
				}
              throw new SnmpException(logdata);
            }
			byte origSecLevel = this.securityLevel;
			// The message carries a copy, so the level changes below and any later encoding
			// changes do not reach the table entry.
			msg.setSecurity(oldEntry.copy(), USM_SECURITY_MODEL);

			// An authPriv user sending a PDU without varbinds (a time-sync probe) uses the
			// session's level for time sync; Responses and Reports take this entry's level, which
			// authenticateReceivedMessage may have lowered to 0 or 1.
			if ((oldEntry.securityLevel > 1 ) && ( pdu.getVariableBindings().size() == 0 )){
				msg.getSecurity().setSecurityLevel(session.getSecLevelForTimeSync());
            }else if(msg.getPDU().getCommand() == (byte)0xA2 || msg.getPDU().getCommand() == (byte)0xA8){
										msg.getSecurity().setSecurityLevel(origSecLevel);
      }
    }
			if(performance)
				USMUtils.performanceLogging("authMsgToSend","USMUserEntry",System.currentTimeMillis()-startTime);

			if(debug)
			{
				USMUtils.debugLogging("authMsgToSend","USMUserEntry",SnmpUtils.getString("returning."));
			}
	}



	/**
	 * Writes the USM security parameters of an outgoing message, called on the message's own
	 * security entry. Fields go in the reverse of the order decodeMsgSecurityParams reads them
	 * (privParams first, engineID last), and the bookmark then wraps them in a sequence inside an
	 * octet string.
	 */
	public boolean encodeMsgSecurityParams(Snmp3Message msg, SnmpAPI api, ASN1Parser asnParser) {


		boolean performance = USMUtils.isPerformanceLog(1);
		boolean debug = USMUtils.isDebugLog(1);
		long startTime = 0;
		if(performance)
		{
			startTime = System.currentTimeMillis();
		}
		if(debug)
		{
			String logData = null;
			if(msg != null)
			{
				logData = new StringBuffer(SnmpUtils.getString("MsgID")).append(" : "+msg.getMsgID()).toString();
			}
			USMUtils.debugLogging("encodeMsgSecParams","USMUserEntry",logData);
		}
		// During a pending key change the snapshot writes everything, so the old protocols and
		// keys apply to this message.
		if ( ownKeyChange && (tempEntry != null) ) {
      boolean encode = tempEntry.encodeMsgSecurityParams(msg,api,asnParser);
			if(debug)
			{
				USMUtils.debugLogging("encodeMsgSecParams","USMUserEntry",new StringBuffer(SnmpUtils.getString("Returning")).append(" : "+encode).toString());
			}
			return encode;
		}

		SnmpPDU pdu = (SnmpPDU)msg.getPDU();
		// The flags start from the entry's level, but a Report gets its flags from its first
		// varbind: an unknownEngineIDs Report to a discovery-named user goes out as 0 with zero
		// times (encrypt = 1), notInTimeWindows as 1 and the other error Reports as 0.
		byte msgFlags = this.securityLevel;
		int encrypt = 0;
		String userN = new String(userName);
		if( pdu.getCommand() == (byte)0xA8){
			if( (userN.equals("initial") || userN.equals("")) && pdu.getVariableBinding(0).getObjectID().equals(UKN_ENGINEID_OID) ){
				msg.setMsgFlags( (byte)0 );//no auth no priv
				msgFlags = 0;
				encrypt = 1;
			}
			if( pdu.getVariableBinding(0).getObjectID().equals(NOT_TIME_WINDOWS_OID) ){
				msg.setMsgFlags((byte)1);//auth but no priv
				msgFlags = 1;
			}
			if( pdu.getVariableBinding(0).getObjectID().equals(UKN_USERNAMES_OID) ){
				msg.setMsgFlags((byte)0);//no auth no priv
				msgFlags = 0;
			}
			if( pdu.getVariableBinding(0).getObjectID().equals(WRONG_DIGEST_OID) ){
				msg.setMsgFlags((byte)0);//no auth no priv
				msgFlags = 0;
			}
			if( pdu.getVariableBinding(0).getObjectID().equals(UNSUPP_SEC_LEVEL_OID) ){
				msg.setMsgFlags((byte)0);//no auth no priv
				msgFlags = 0;
			}
		}else{
			msg.setMsgFlags( msgFlags );
		}
		int msgEngTime = 0;
		// Privacy: a new 8-byte privParams is made, and the boots and time for encryption are zero
		// for a discovery Report, this entry's cached remote values for requests, and the local
		// API's values for traps, Responses and Reports.
		if( (msgFlags & 0x02) != 0){
			privParams = new byte[8];
      int protocol = this.privProtocol;
      try{
        //by default we use the engineTime and engineBoots of the msg for use in encryption.
        int msgEngBoots = 0 ;
        if ( (encrypt != 0) && pdu.getCommand() != (byte) 0xA7 ) {
				msgEngTime = msgEngBoots = 0;
			}else if(isReportable(pdu)) {
			    msgEngBoots = engineBoots;
          msgEngTime = getSnmpEngineTime();
		    }
			else {
				msgEngTime = api.getSnmpEngineTime();
				msgEngBoots = api.getSnmpEngineBoots();
			}
		    // They are stored on this entry just before asnParser.encrypt is given this entry,
		    // because this class's encrypt method reads them back through getEngineBoots and
		    // getEngineTime.
		    setEngineBoots(msgEngBoots);
		    setEngineTime(msgEngTime);
		    asnParser.encrypt(privKey,privParams,protocol, this);

		}catch(SnmpException e)
		{
			StringBuffer sb = new StringBuffer();
			sb.append(SnmpUtils.getString("returning")).append(" false");
			if(debug)
			{
				USMUtils.debugLogging("encodeMsgSecParams","USMUserEntry",sb.toString());
            }
            System.err.println(" ENCODEMSGSECPARAMS ::: USMUserEntry ::: "+sb.toString());
            
            e.printStackTrace();
            
			// An encryption failure is printed and reported as false; nothing further is written
			// to the parser.
			return false;
		}
    }
		asnParser.setBookMark(); // put a bookMark for encoding the message
		asnParser.encodeOctets(privParams,privParams.length); // encode the privacy Params.
		//encode 12 zero bytes for prefilling the auth params.
		if( (msgFlags&0x01) != 0){
			if ( authProtocol == MD5_AUTH ) {
				asnParser.encodeOctets(new byte[12],12);
				authPos = asnParser.getPosition();
			}
			else if ( authProtocol == SHA_AUTH ) {
				asnParser.encodeOctets(new byte[12],12);
				authPos = asnParser.getPosition();
			}
		} else{//for NO_AUTH, encode a null-string
			// Without authentication an empty octet string takes the place of the digest.
			asnParser.encodeOctets(null,0);
    }
		asnParser.encodeOctets(this.securityName,this.securityName.length);
		// The boots and time written match the source used for encryption: zeros for the discovery
		// Report, cached remote values for requests, local API values otherwise; with privacy, the
		// time is the one the data was encrypted with.
		if ( (encrypt != 0) && pdu.getCommand() != (byte) 0xA7) {
			asnParser.encodeInt(0);
			asnParser.encodeInt(0);
		}
		else if(isReportable(pdu))
		{
			if( (msgFlags & 0x02) != 0 ){
				asnParser.encodeInt(msgEngTime);
			}
			else
			{
				asnParser.encodeInt(getSnmpEngineTime());
			}
			asnParser.encodeInt(engineBoots);
		}
		else
		{
			if( (msgFlags & 0x02) != 0 ){
				asnParser.encodeInt(msgEngTime);
			}
			else
            {
				asnParser.encodeInt(api.getSnmpEngineTime());
			}
			asnParser.encodeInt(api.getSnmpEngineBoots());
		}
		asnParser.encodeOctets(this.engineID,this.engineID.length);
		asnParser.encodeSequence(asnParser.getBookMark());
		// 0x04 is the OCTET STRING tag that wraps the encoded sequence.
		asnParser.encodeSequence(asnParser.getBookMark(),(byte)0x04);
		if(performance)
			USMUtils.performanceLogging("encodeMsgSecParams","USMUserEntry",System.currentTimeMillis()-startTime);

		if(debug)
		{
			USMUtils.debugLogging("encodeMsgSecParams","USMUserEntry",new StringBuffer(SnmpUtils.getString("Returning")).append(" : "+true).toString());
		}
		return true;
	}


  /**
   * True for requests and false for Report (0xA8), SNMPv1 Trap (0xA4), SNMPv2 Trap (0xA7) and
   * Response (0xA2), the types sent with the local engine's times.
   */
  private boolean isReportable(SnmpPDU pdu) {
    if( ((pdu.getCommand() != (byte)0xA8) && (pdu.getCommand() != (byte)0xA4) ) && ((pdu.getCommand() != (byte)0xA7) && (pdu.getCommand() != (byte)0xA2) )) {
		return true;
    }else return false;
  }




	/**
	 * Reads, in wire order, engine ID, boots, time, user name, auth parameters and priv parameters
	 * into this entry and into a new engine record for the sender's host and port. When the priv
	 * flag is set and the user is in the table, the scoped PDU is then decrypted with that user's
	 * key. Parse errors and index overruns become SnmpException.
	 */
	public void decodeMsgSecurityParams(Snmp3Message msg,SnmpSession session, ASN1Parser asnParser) throws SnmpException, ArrayIndexOutOfBoundsException{


		boolean performance = USMUtils.isPerformanceLog(1);
		boolean debug = USMUtils.isDebugLog(1);
		long startTime = 0;
		if(performance)
		{
			startTime = System.currentTimeMillis();
		}
		if(debug)
		{
			USMUtils.debugLogging("decodeMsgSecurity","USMUserEntry",SnmpUtils.getString("entering"));
		}

		SnmpEngineEntry sEntry = new SnmpEngineEntry(msg.getPDU().getRemoteHost(),msg.getPDU().getRemotePort());
		this.engineEntry = sEntry;

		try{
			if ( ! asnParser.isOctetString() ) {
				String throwMessage = SnmpUtils.getString("Parse Error : Expected Security param string");
				if(debug)
				{
					USMUtils.debugLogging("decodeMsgSecurity","USMUserEntry",throwMessage);
				}
				throw new SnmpException(throwMessage);
			}
            asnParser.decodeLength();

			if ( !asnParser.isMessageSequence() ) {
				String header = SnmpUtils.getString("Parse Header: Incorrect Paramdata");
				if(debug)
				{
					USMUtils.debugLogging("decodeMsgSecurity","USMUserEntry",header);
				}
				throw new SnmpException(header);
            }
            asnParser.decodeLength();
			if ( !asnParser.isOctetString() ) {
				String throwMessage = SnmpUtils.getString("Parse Error : Expected engine id string");
				if(debug)
				{
					USMUtils.debugLogging("decodeMsgSecurity","USMUserEntry",throwMessage);
				}
				throw new SnmpException(throwMessage);
			}
			engineID = asnParser.decodeOctetString();
			sEntry.setEngineID(this.engineID);

			if ( !asnParser.isInteger() ) {
				String throwMessage = SnmpUtils.getString("Parse Error : Expected engine boots");
				if(debug)
				{
					USMUtils.debugLogging("decodeMsgSecurity","USMUserEntry",throwMessage);
				}
				throw new SnmpException(throwMessage);
			}
			this.engineBoots = asnParser.decodeInteger(); sEntry.setEngineBoots(this.engineBoots);
			if ( !asnParser.isInteger() ) {
				String throwMessage = SnmpUtils.getString("Parse Error : Expected engine time");
				if(debug)
				{
					USMUtils.debugLogging("decodeMsgSecurity","USMUserEntry",throwMessage);
				}
				throw new SnmpException(throwMessage);
			}
			this.engineTime = asnParser.decodeInteger();
			// Stamping the arrival time lets getSnmpEngineTime on this entry advance from the
			// received time.
			this.localTime = System.currentTimeMillis();
			sEntry.setEngineTime(engineTime);

			if ( !asnParser.isOctetString() ) {
				String throwMessage = SnmpUtils.getString("Parse Error : Expected user name");
				if(debug)
				{
					USMUtils.debugLogging("decodeMsgSecurity","USMUserEntry",throwMessage);
				}
				throw new SnmpException(throwMessage);
			}
      userName = securityName = asnParser.decodeOctetString();

			// The level is taken from the message flags, so authenticate later compares it with
			// the configured level of the table entry.
			securityLevel = (byte)(msg.getMsgFlags() & 0x03);
			switch(msg.getMsgFlags() & 0x03){
			case 0: //no auth no priv
				if ( !asnParser.isOctetString() ) {
					String throwMessage = SnmpUtils.getString("Parse Error : Expected auth string");
					if(debug)
					{
						USMUtils.debugLogging("decodeMsgSecurity","USMUserEntry",throwMessage);
					}
					throw new SnmpException(throwMessage);
				}
                authParams = asnParser.decodeOctetString();
				if ( !asnParser.isOctetString() ) {
					String throwMessage = SnmpUtils.getString("Parse Error : Expected priv string");
					if(debug)
					{
						USMUtils.debugLogging("decodeMsgSecurity","USMUserEntry",throwMessage);
					}
					throw new SnmpException(throwMessage);
				}
				privParams = asnParser.decodeOctetString();
				break;

			case 3: //auth & priv are both true
			case 1: //auth but no priv
				if ( !asnParser.isOctetString() ) {
					String throwMessage = SnmpUtils.getString("Parse Error : Expected auth string");
					if(debug)
					{
						USMUtils.debugLogging("decodeMsgSecurity","USMUserEntry",throwMessage);
					}
					throw new SnmpException(throwMessage);
				}
                // The offset of the digest field is recorded before it is read, so authenticate
                // can find the digest bytes inside the received data.
                authPos = asnParser.getIndex()+1;
                authParams = asnParser.decodeOctetString();
				if ( !asnParser.isOctetString() ) {
					String throwMessage = SnmpUtils.getString("Parse Error : Expected priv string");
					if(debug)
					{
						USMUtils.debugLogging("decodeMsgSecurity","USMUserEntry",throwMessage);
					}
					throw new SnmpException(throwMessage);
				}
				privParams = asnParser.decodeOctetString();
				break;

			// Flags 2 (privacy without authentication) ends here, raising the unsupportedSecLevels
			// counter and throwing.
			default:
				USMStats.incrUnsupportedSecLevels();
				String throwMessage = SnmpUtils.getString("Unknown Error in security level");
				if(debug)
				{
					USMUtils.debugLogging("decodeMsgSecurity","USMUserEntry",throwMessage);
				}
				throw new SnmpException(throwMessage);
			}
			USMUserTable userTable =(USMUserTable) msg.getSecurityProvider().getTable(USM_SECURITY_MODEL);
			USMUserEntry oldEntry = (USMUserEntry)userTable.getEntry(getKey());
			// Decryption happens only for a known user with the priv flag; without a table entry
			// the encrypted part is not decoded here.
			if ( oldEntry != null && (msg.getMsgFlags() & 2) != 0) {
				if ( !asnParser.isOctetString() ) {
					String throwMessage = SnmpUtils.getString("Parse Header: Incorrect Encrypted Scoped PDU Header");
					if(debug)
					{
						USMUtils.debugLogging("decodeMsgSecurity","USMUserEntry",throwMessage);
					}
					throw new SnmpException(throwMessage);
				}
                asnParser.decodeLength();
				int privProtocolOld = oldEntry.privProtocol;
        try{
					// The table entry's key and protocol are used, while this entry's decrypt
					// method supplies the boots and time just read from the message.
					asnParser.decrypt(oldEntry.privKey,privParams,privProtocolOld,this);
			}catch(Exception e){
				USMStats.incrDecryptionErrors();
				String logData = new StringBuffer(SnmpUtils.getString("Decryption failed")).append(" : " + e.getMessage()).toString();
				if(debug)
				{
					USMUtils.debugLogging("decodeMsgSecurity","USMUserEntry",logData);
				}
				throw new SnmpException(logData);
			}
        }
		}catch(ArrayIndexOutOfBoundsException aie){
			String throwMessage = SnmpUtils.getString("Parse Error : unrecognized SNMP message");
			if(debug)
			{
				USMUtils.debugLogging("decodeMsgSecurity","USMUserEntry",throwMessage);
			}
			throw new SnmpException(throwMessage);
		}
		if(performance)
			USMUtils.performanceLogging("decodeMsgSecurity","USMUserEntry",System.currentTimeMillis()-startTime);

		if(debug)
		{
			USMUtils.debugLogging("decodeMsgSecurity","USMUserEntry",SnmpUtils.getString("returning."));
		}
	}


    /**
     * Called after the whole message is encoded to fill in the digest. During a pending key change
     * the snapshot signs, and the pending state is then cleared on this entry and on the table
     * entry, so only one message uses the old settings.
     */
    public void processEncodedMsg(Snmp3Message msg, ASN1Parser asnParser) {


		boolean performance = USMUtils.isPerformanceLog(1);
		boolean debug = USMUtils.isDebugLog(1);
		long startTime = 0;
		if(performance)
		{
			startTime = System.currentTimeMillis();
		}
		if(debug)
		{
			USMUtils.debugLogging("processEncodedMsg","USMUserEntry",SnmpUtils.getString("entering."));
		}

		if ( ownKeyChange && (tempEntry != null) ) {
			tempEntry.processEncodedMsg(msg,asnParser);

			ownKeyChange = false;
			tempEntry = null;

			USMUserTable userTable = (USMUserTable)msg.getAPI().getSecurityProvider().getTable(USM_SECURITY_MODEL);
			if( userTable == null ){
  	            String logData = SnmpUtils.getString("USMUserTable is null.");
				if(debug)
				{
					USMUtils.debugLogging("processEncodedMsg","USMUserEntry",logData);
				}

				return;
	        }
			USMUserEntry oldEntry = (USMUserEntry)userTable.getEntry(getKey());
			if( oldEntry != null){
				oldEntry.ownKeyChange = false;
				oldEntry.tempEntry = null;
			}
			return;
		}

    // The digest is written over the parser's data at an offset computed from the data length and
    // authPos, so authPos must come from the same encoding pass.
    USMUtils.signPdu(authProtocol,authKey,asnParser.getData(),asnParser.getData().length-authPos+2);

		if(performance)
			USMUtils.performanceLogging("processEncodedMsg","USMUserEntry",System.currentTimeMillis()-startTime);

		if(debug)
		{
			USMUtils.debugLogging("processEncodedMsg","USMUserEntry",SnmpUtils.getString("returning."));
		}
	}




  /**
   * Looks at the first four two-character pairs of a hex string and answers true only when each is
   * 01, 02, 03 or 04; "01020304ff" gives true, "01050304" gives false. Fewer than 8 characters
   * throws StringIndexOutOfBoundsException.
   */
  public boolean isEncrypted(String hexString)
  {
    String temp2 = "<null>";
    int count1 =0;
    int count3=0;
    int count4=0;
    while(count3<4){
      temp2 = hexString.substring(count4,(count4+2));
      if(temp2.equals("01") || temp2.equals("02") ||temp2.equals("03") ||temp2.equals("04")){
        count1=count1+1;
      }
      count3=count3+1;
      count4=count4+2;
    }
    return (count1==4);
  }

  ////////////////////////////////////////////
  private boolean isDiscoveryMsg( SnmpSession session, SnmpPDU pdu )
	{
		boolean debug = USMUtils.isDebugLog(1);
		SnmpAPI api = session.getSnmpAPI();
		byte command = pdu.getCommand();
		if ( !( engineID.length == 0 ) && ( (command == (byte)0xA2) || (command == (byte)0xA8) || command == (byte)0xA7 || compare(engineID,api.getSnmpEngineID())) )
		{
			String logData = new StringBuffer(SnmpUtils.getString("returning")).append(" false").toString();
			if(debug)
			{
				USMUtils.debugLogging("isDiscoveryMsg","USMUserEntry",logData);
			}
		return false;
		}
		//else
        engineID = api.getSnmpEngineID();
		pdu.setCommand((byte)0xA8);
		respondToDiscovery = true;
		securityLevel = 0;
		authProtocol = NO_AUTH;
		USMStats.unknownEngineIDs++;
		SnmpCounter counter  = new SnmpCounter(USMStats.unknownEngineIDs);
		SnmpVarBind sVB = new SnmpVarBind(UKN_ENGINEID_OID,counter);
		removeVariableBindings(pdu);
		pdu.getVariableBindings().addElement(sVB);
		try{
			session.send(pdu);
		}catch(SnmpException e)
		{
		    String logData = new StringBuffer(SnmpUtils.getString("Could not send a Discovery reply")).append(" ").append(SnmpUtils.getString("returning")).append(" false").toString();
			if(debug)
			{
				USMUtils.debugLogging("isDiscoveryMsg","USMUserEntry",logData);
			}
			USMUtils.logErrorMessage(logData);
			return false;
        }

		String logData = new StringBuffer(SnmpUtils.getString("returning")).append(" true").toString();
		if(debug)
		{
			USMUtils.debugLogging("isDiscoveryMsg","USMUserEntry",logData);
		}
		return true;
	}
	/////////////////////////////////
	private boolean isTimeSyncMsg(Snmp3Message msg, SnmpSession session )
	{
		// True when the auth flag is set (flags 1 or 3) and the decoded boots and time are both
		// zero.
		if( ((msg.getMsgFlags() & 0x01) == 1) && (getEngineBoots() == 0) && (getEngineTime() == 0) )
		{
			return true;
    }else return false;
	}

  /**
   * For a Response the configured user authenticates it; for a Report the first varbind decides.
   * Named users, or authenticated Reports, succeed unless a notInTimeWindows Report fails
   * authentication; discovery-named users at flags 0 fail only on unknownUserNames.
   */
  private int processReportMsg(Snmp3Message msg, SnmpSession session,SnmpPDU pdu)
	{
		if(pdu.getCommand() == (byte)0xA8)
		{
			//check whether we recvd engineID message or lower level error
			SnmpOID recvdOID = pdu.getVariableBinding(0).getObjectID();
      String uName = new String(userName);

			// With a named user and an unknown-user OID at flags 0, this branch still returns
			// SUCCESS; for example user "user1" receiving unknownUserNames with flags 0 gets
			// SUCCESS, not FAILURE.
			if( ( !uName.equals("") && (uName.compareTo("initial")!=0) && !UKN_ENGINEID_OID.equals(recvdOID) ) || (msg.getMsgFlags()&0x03) != 0)
			{
				//if it is notInTimeWindows with authentication
				//then authenticate and update times
				if( NOT_TIME_WINDOWS_OID.equals(recvdOID) && (msg.getMsgFlags()&0x03) >= 1 )
				{
					// While the session has report handling on, an authenticated notInTimeWindows
					// Report is accepted without checking its digest.
					if(session.getReport())
						return SUCCESS;

					USMUserTable userTable =(USMUserTable) session.getSnmpAPI().getSecurityProvider().getTable(USM_SECURITY_MODEL);
					if( userTable == null )
					{
						return FAILURE;
            }
            USMUserEntry oldEntry = (USMUserEntry)userTable.getEntry(getKey());
					if(oldEntry == null){
				         return FAILURE;
            }
					// Authenticating through the table entry also refreshes its cached boots and
					// time through checkNonAuthTimes when the remote engine is not this one.
					int temp = oldEntry.authenticate(msg);
					if(temp < 0){
			                 return temp;
	                                }
				}
				return SUCCESS;
			}
			// Reached only for a discovery-named user with flags 0, where an unknownUserNames
			// Report means the user does not exist on the peer.
			if( UKN_USERNAMES_OID.equals(recvdOID) )
			{
				return FAILURE;
			}
			session.getReport();
			// Any other Report to a discovery-named user, such as unknownEngineIDs, counts as
			// success.
			return SUCCESS;
		}else
		{
			USMUserTable userTable =(USMUserTable) session.getSnmpAPI().getSecurityProvider().getTable(USM_SECURITY_MODEL);
			if( userTable == null )
			{
				USMUtils.logErrorMessage(SnmpUtils.getString("USMTable is null"));
				return FAILURE;
            }
            USMUserEntry oldEntry = (USMUserEntry)userTable.getEntry(getKey());
			if(oldEntry == null){
		         return FAILURE;
            }
			return oldEntry.authenticate(msg);
		}
	}
	//////////////////////////////////
	private void removeVariableBindings(SnmpPDU pdu)
	{
		// The count is taken first and index 0 removed that many times, because the list shrinks
		// with each removal.
		int numVB = pdu.getVariableBindings().size();
		for(int i = 0; i < numVB; i++)
			pdu.removeVariableBinding(0);
	}

  /**
   * Does nothing when no clients are registered; a reason outside -1 to -4 leaves the text null,
   * which is still passed to each client.
   */
  private void clientDebugPrint( SnmpSession session, SnmpPDU pdu, int reason)
	{
		if(session.getSnmpClients().size()>0)
		{
			String debugString = null;
			switch(reason)
			{
			case -1:
				debugString = "Digest Failed : RemoteHost = "+pdu.getRemoteHost()+" : RemotePort = "+pdu.getRemotePort()+" : UserName = "+(new String(pdu.getUserName()));
				break;
			case -2:
				debugString = "Not In Time : RemoteHost = "+pdu.getRemoteHost()+" : RemotePort = "+pdu.getRemotePort()+" : UserName = "+(new String(pdu.getUserName()));
				break;
			case -3:
				debugString = "Unsupported Security Level : RemoteHost = "+pdu.getRemoteHost()+" : RemotePort = "+pdu.getRemotePort()+" : UserName = "+(new String(pdu.getUserName()));
				break;
			case -4:
				debugString = "Unknown UserName : RemoteHost = "+pdu.getRemoteHost()+" : RemotePort = "+pdu.getRemotePort()+" : UserName = "+(new String(pdu.getUserName()));
				break;
			}
			Enumeration enumeration = session.getSnmpClients().elements();
			while(enumeration.hasMoreElements()){
				SnmpClient temp = (SnmpClient)enumeration.nextElement();
				temp.debugPrint(debugString);
			}
		}
	}
  /**
   * To encrypt the PDU ,using the PrivParams
   * @param key byte[]
   * @param privProtocol int
   * @param pdu byte[]
   * @param privParamSize int
   * @param privParams byte[]
   * @return int
   * @throws SnmpException in case of errors
   */
  public int encrypt(byte[] key,int privProtocol, byte[] pdu, int privParamSize, byte[] privParams) throws SnmpException {
    int engineBoots = getEngineBoots();
    int engineTime = getEngineTime();
    return USMUtils.encrypt(key, privProtocol, pdu, privParamSize, privParams, engineBoots, engineTime);
  }
  /**
   * To decrypt the pdu using the given Parameter
   *@param key byte[]
   *@param privProtocol int
   *@param crypted byte[]
   *@param size int
   *@param privParams byte[]
   *@return byte[]
   */
  public byte[] decrypt(byte[] key, int privProtocol, byte[] crypted, int size, byte[] privParams) {
    int engineBoots = getEngineBoots();
    int engineTime = getEngineTime();
    return USMUtils.decrypt(key, privProtocol, crypted, size, privParams, engineBoots, engineTime);
  }
  /**
   * Initializes the v3 parameters of this user on the session.
   * @param session SnmpSession
   * @param protocolOptions ProtocolOptions
   * @throws SnmpException in case of errors.
   */
  public void init(SnmpSession session,ProtocolOptions protocolOptions) throws SnmpException {
    String password = getAuthPassword() != null ? new String(getAuthPassword()) : null;
    String privPassword = getPrivPassword() != null ? new String(getPrivPassword()) : null;
    USMUtils.init_v3_parameters(new String(userName), null, this.authProtocol, password, privPassword, protocolOptions, session, false,this.privProtocol);
  }
  /**
   *To get the SecurityModel
   * @return int (3 since this is UserEntry of USM)
   */
  public int getSecurityModel() {
    return USM_SECURITY_MODEL;
  }


}
