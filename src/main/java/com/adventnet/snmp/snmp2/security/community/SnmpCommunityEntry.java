package com.adventnet.snmp.snmp2.security.community;

import com.adventnet.snmp.snmp2.ASN1Parser;
import com.adventnet.snmp.snmp2.ProtocolOptions;
import com.adventnet.snmp.snmp2.SecurityModelEntry;
import com.adventnet.snmp.snmp2.Snmp3Message;
import com.adventnet.snmp.snmp2.SnmpAPI;
import com.adventnet.snmp.snmp2.SnmpException;
import com.adventnet.snmp.snmp2.SnmpNull;
import com.adventnet.snmp.snmp2.SnmpOID;
import com.adventnet.snmp.snmp2.SnmpPDU;
import com.adventnet.snmp.snmp2.SnmpSession;
import com.adventnet.snmp.snmp2.SnmpTargetAddrEntry;
import com.adventnet.snmp.snmp2.SnmpTargetAddrExtEntry;
import com.adventnet.snmp.snmp2.SnmpVar;
import com.adventnet.snmp.snmp2.SnmpVarBind;
import com.adventnet.snmp.snmp2.TcpProtocolOptionsImpl;
import com.adventnet.snmp.utils.SnmpDecoder;

import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/*
A community-based security model.
*/
public class SnmpCommunityEntry extends SecurityModelEntry implements Serializable {
    static final public int V1_COMMUNITY_MODEL = 1;
    static final public int V2C_COMMUNITY_MODEL = 2;

    private byte[] communityIndex;      
    private byte[] communityName;       
    private byte[] securityName;        
    private byte[] contextEngineID;     
    private byte[] contextName  = new byte[0];  
    /**
     * Empty means a matching community is accepted from any source. A null tag makes
     * authenticateReceivedMessage skip the entry.
     */
    private byte[] transportTag = new byte[0];  
    private int storageType = 4;        
    private int rowStatus = 2;       
    private int securityModel = -1;
    /**
     * Shared by every entry and every session. It maps a request id to the version the request
     * arrived with. A mapping is added when a request is accepted and removed when the reply for
     * that id is sent.
     */
    private static Hashtable ht;// request id -> original PDU version of v1/v2c requests


    /**
     * Creates a new community entry.
     */
    public SnmpCommunityEntry() {
    }

    /**
      * Creates a new community entry with the specified Community Index.
      * @param communityIndex the name of the community entry
      * @param encoding the charset to be used for encoding the community index
      * @throws UnsupportedEncodingException if the charset is not supported
      */
    public SnmpCommunityEntry(String communityIndex, String encoding) throws UnsupportedEncodingException {
	// The length rule counts encoded bytes, not characters, so the encoding changes the result:
	// with UTF-8, a 20-character index of two-byte characters is 40 bytes and is rejected.
	byte[] thestr = communityIndex.getBytes(encoding);
	this.communityIndex = thestr;

	if (this.communityIndex.length < 1 || this.communityIndex.length > 32) {
	    throw new IllegalArgumentException("The length of the community index should be from 1 to 32.");
	}
    }

   public SnmpCommunityEntry(byte[] communityIndex) {
       this.communityIndex = communityIndex; 
   }
    /**
     * Creates a new community entry with the specified Community Index.
     * The default encoding type ISO-8859-1 is used.
     * @param communityIndex the name of the community entry
     */
   public SnmpCommunityEntry(String communityIndex) throws UnsupportedEncodingException {
	this(communityIndex, "ISO8859_1");
     }

    /**
     * Sets the community index.
     * @param communityIndex the community index to set
     */
    public void setCommunityIndex(byte[] communityIndex) { 
       this.communityIndex = communityIndex;
    }

 
  public void setCommunityIndex(String communityIndex) throws UnsupportedEncodingException {
      setCommunityIndex(communityIndex, "ISO8859_1");
    }

 
    public void setCommunityIndex(String communityIndex, String encoding) throws UnsupportedEncodingException {
	byte[] thestr = communityIndex.getBytes(encoding);
	this.communityIndex = thestr;
    }

    /**
     * Returns the community index.
     * @return the index of this community entry
     */
  
public byte[] getCommunityIndex() {
	return this.communityIndex;
    }

    /**
     * Sets the community name to be sent in the community field of 
     * the message.
     * @param communityName the string identifying the community being
     * accessed
     */ 
    public void setCommunityName(byte[] communityName) {
	this.communityName = communityName;
    }

    /**
     * Returns the community name associated with the entry.
     * @return the community name
     */ 
    public byte[] getCommunityName() {
	return this.communityName;
    }

    /**
     * Sets the principal whose authorization is used in accessing
     * management information.
     * @param securityName the principal whose authorization is used
     */ 
    public void setSecurityName(byte[] securityName) {
	this.securityName = securityName;
    }

    /**
     * Returns the security name of the principal whose authorization is used
     * in accessing management information.
     * @return The security name
     */ 
    public byte[] getSecurityName() {
	return this.securityName;
    }

    /**
     * Sets the context engine ID to be used while sending an SNMPv3 message.
     * @param contextEngineID the context engine ID used while sending
     */ 
    public void setContextEngineID(byte[] contextEngineID) {
	this.contextEngineID = contextEngineID;
    }

    /**
     * Returns the context engine ID to be used while sending an SNMPv3 message.
     * @return the context engine ID to be used
     */ 
    public byte[] getContextEngineID() {
	return this.contextEngineID;
    }

    /**
     * Sets the context name to be used while sending an SNMPv3 message.
     * @param contextName the context name used while sending
     */ 
    public void setContextName(byte[] contextName) {
	this.contextName = contextName;
    }

    /**
     * Returns the context name used while sending an SNMPv3 message.
     * @return the context name to be used
     */ 
    public byte[] getContextName() {
	return this.contextName;
    }

    /**
     * Sets the transport tag. 
     * @param transportTag the string with a snmpTargetAddrTagList name
     */ 
    public void setTransportTag(byte[] transportTag) {
	this.transportTag = transportTag;
    }

    /**
     * Returns the transport tag.
     */ 
    public byte[] getTransportTag() {
	return this.transportTag;
    }

    /**
     * Sets the storage type of the entry.
     * If the value is not between 1 to 5, it is ignored.
     */ 
    public void setStorageType(int storageType) {
	if (storageType < 1 || storageType > 5) return;
	this.storageType = storageType;
    }

    /**
     * Returns the storage type of the entry.
     */ 
    public int getStorageType() {
	return this.storageType;
    }

    /**
     * Sets the row status of the entry.
     * If the value is not between 1 to 6, it is ignored.
     * @param rowStatus the row status to set
     */ 
    public void setRowStatus(int rowStatus) {
	if (rowStatus < 1 || rowStatus > 6) return;
	this.rowStatus = rowStatus;
    }

    /**
     * Returns the row status of the entry.
     * @return the row status ofthe community entry
     */ 
    public int getRowStatus() {
	return this.rowStatus;
    }

    /**
     * Gets the community index of this entry.
     * @return communityIndex
     * @see #getCommunityIndex
     */ 
    public Object getKey()  {
        return getKey(communityIndex);
    }
    
    
    /**
     * Returns the given bytes as a String key, or null if they are null.
     */
 public Object getKey(byte[] key){
           // Bytes become a String with the platform default charset.
           // SnmpCommunityTable.getEntry(byte[]) and removeEntry(byte[]) convert the same way, so
           // lookups only match while both sides stay in step.
           return (key != null) ? new String(key) : null;
     }

    protected String decodePdu(SnmpPDU pdu) {
        SnmpDecoder decoder = new SnmpDecoder();
        decoder.decode(pdu.getData());
        return decoder.getResultString();
    }

     /**
      * Returns 1 for the first entry in table order whose community name matches and whose
      * transport tag admits the sender. Returns -1 otherwise. Only the -1 path can send an
      * authentication-failure trap.
      */
     public int authenticateReceivedMessage(Snmp3Message msg, SnmpSession session){
            SnmpAPI api = session.getSnmpAPI();
         SnmpCommunityTable communityTable = (SnmpCommunityTable)api.getCommunityTable();
         Enumeration enumeration = communityTable.getEnumeration();
        
           while (enumeration.hasMoreElements()) {
            SnmpCommunityEntry snmpComm = (SnmpCommunityEntry) enumeration.nextElement();
            // The received community is converted back to bytes with the default charset, so names
            // set with non-ASCII bytes match only when that charset round-trips them.
            if (compare(snmpComm.communityName, msg.getPDU().getCommunity().getBytes())) 
            {             
                byte[] tag =snmpComm.getTransportTag();
                if(tag==null){
                    continue;
                }
                
                      if(tag.length==0){
                           setPduParams(msg, snmpComm);
                           return 1;
                      } 

                       // Only the first tagged target whose host resolves to the sender is
                       // checked. If a host cannot be resolved, the later targets are not tried.
                       Enumeration targetTags = api.getTargetAddrTable().getMatchingTagEntries(tag);
                       SnmpTargetAddrEntry entryToBeModified = null;
                       InetAddress remoteAddress = null;
                       while (targetTags.hasMoreElements()) {
                           SnmpTargetAddrEntry entry2 = (SnmpTargetAddrEntry)targetTags.nextElement();
                           InetAddress thisHost;
                           InetAddress entryHost;
                           try {
                               thisHost = InetAddress.getByName(msg.getPDU().getRemoteHost());
                               entryHost = InetAddress.getByName(entry2.getTargetHost());
                           }catch(Exception e1) {
                               // a host that cannot be resolved ends the search without a match
                               break;
                           }
                           if (entryHost.equals(thisHost)) {
                               entryToBeModified = entry2;
                               remoteAddress = thisHost;
                               break;
                           }
                       }
                       
                     if (entryToBeModified != null) {
                         SnmpTargetAddrExtEntry targetExtEntry = api.getTargetAddrExtTable().getEntry(entryToBeModified.getTargetAddrName());
                         // Further checks need an extended target entry and a session protocol of
                         // 1 or 2. Otherwise the entry gives no match and the loop moves to the
                         // next entry.
                         if (targetExtEntry != null && (session.getProtocol() == 1 || session.getProtocol() == 2)) {
                                    if( session.getProtocol() == 2 ){
                                            TcpProtocolOptionsImpl tcpOption = (TcpProtocolOptionsImpl)msg.getPDU().getProtocolOptions(); 
                                            try{
                                                tcpOption.getRemoteHost().getBytes();
                                           	}catch(Exception e){
                                              		e.printStackTrace();
                                                }
                                    }
                                    byte[] address = (msg.getPDU().getAddress() != null)
                                            ? msg.getPDU().getAddress().getAddress()
                                            : remoteAddress.getAddress();
                                    // remote address followed by the port, low byte first
                                    byte[] resAddress = new byte[address.length + 2];
                                    for (int i=0;i<4;i++){
                                        System.arraycopy(address,0,resAddress,0,address.length);
                                    }
                                    System.arraycopy(new byte []{(byte)(msg.getPDU().getRemotePort() & 0xff), (byte)(msg.getPDU().getRemotePort() >> 8 & 0xff)},0,resAddress,address.length,2);
                                    byte[] masked = new byte[resAddress.length];
                                    byte[] tmask = targetExtEntry.getSnmpTargetAddrTMask();
                                        // A mask shorter than 6 bytes is padded with zeros, so the
                                        // missing bytes match any value. A mask longer than 6
                                        // bytes never matches. With {255,255,255,0}, any host in
                                        // 10.0.0.x on any port passes.
                                        if (tmask.length <= 6) {
                                             if (tmask.length == 6) {
                                                   for (int i=0;i<tmask.length;i++){
                                                        System.arraycopy(tmask,0,masked,0,tmask.length);// No need for masking.It will be used as it is
                                                      }
                                             } else {
                                                  System.arraycopy(tmask,0,masked,0,tmask.length);	                				
                                                  for (int i=tmask.length;i<6;i++) {
                                                       masked[i] = 0;
                                               	 }       			
                                           } 
                                            byte[] maskedvalue = maskBytes(resAddress, masked); 
                                            // The same mask is applied to the sender and to the
                                            // configured address before the bytes are compared.
                                            if (compare(maskedvalue, maskBytes(entryToBeModified.getTargetAddrTAddress(), masked))) {
                                                setPduParams(msg, snmpComm);
                                                return 1;
                                            }
                                       }
                         }
                     }
               }
            }
	                  
          // the community does not match any usable entry
          if (!session.disableAuthTrap) {
                 if(msg.getPDU().getVersion()== 0) {//means v1
                      sendV1TrapForAuthenticationFailure(session, msg.getPDU());
                 } else {//for V2c 
                      sendV2TrapForAuthenticationFailure(session, msg.getPDU());
                 }
           }
          return -1;
    }

    /**
     * The output takes the length of first, so second must be at least as long.
     */
    private byte[] maskBytes(byte[] first, byte[] second) {
        int len = first.length;
        byte[] answer = new byte[len];
        for (int counter = 0; counter < len; counter++) {
            answer[counter] = (byte) (first[counter] & second[counter]);
        }
        return answer;
    }

    /**
     * The original version must be stored before it is overwritten with 3. Otherwise
     * authenticateMessageToSend cannot restore it for the reply. The security model is recorded on
     * this instance, not on snmpComm.
     */
    private void setPduParams(Snmp3Message msg, SnmpCommunityEntry snmpComm) {
    	if(ht==null){ 
    	   ht = new Hashtable();  
    	}
             msg.getPDU().setContextID(snmpComm.getContextEngineID());
             msg.getPDU().setUserName(snmpComm.getSecurityName());
             msg.getPDU().setContextName(snmpComm.getContextName());
             msg.setMsgFlags((byte)0);      // setting for NO auth NO priv
             ht.put(new Integer(msg.getPDU().getReqid()),new Integer(msg.getPDU().getVersion())); 
             securityModel = msg.getPDU().getSecurityModel();
             msg.getPDU().setVersion(3);
    }

 // restores the original version of the PDU answering a v1/v2c request
  public void authenticateMessageToSend(Snmp3Message msg, SnmpSession session){
   if(ht!=null) { 
        Integer reqid = new Integer(msg.getPDU().getReqid());
        if(ht.containsKey(reqid)) {
            int version = ((Integer)ht.get(reqid)).intValue();
            msg.getPDU().setVersion(version);
            // v1 replies cannot carry per-variable error values, so these are converted to a
            // PDU-level error.
            if(version == 0) {                  
                modifyPDU(msg.getPDU());
        }
    ht.remove(reqid);    
   }
   }
 }
 
    public int getSecurityModel() {
        return this.securityModel;
    }

  public SecurityModelEntry copy() {
       // Every other array is cloned, but the index array is shared with the copy, so changing its
       // contents affects both entries.
       SnmpCommunityEntry newEntry = new SnmpCommunityEntry(communityIndex);
       if(communityName != null) {
              newEntry.communityName = (byte[])communityName.clone();
       }
       if(securityName != null) {
              newEntry.securityName = (byte[])securityName.clone();
       }
       if(contextEngineID != null) {
              newEntry.contextEngineID = (byte[])contextEngineID.clone();
       } 
       if(contextName != null) {
              newEntry.contextName = (byte[])contextName.clone();
       }  
       if(transportTag != null) {
              newEntry.transportTag = (byte[])transportTag.clone();
       }                         
       newEntry.storageType = storageType;
       newEntry.rowStatus = rowStatus;
       if (ht != null) {
           ht = (Hashtable) ht.clone();
       }
       return newEntry;
  } 
   /**
    * Two nulls, or the same array, compare equal. A single null never does.
    */
   static boolean compare(byte[] bytes1, byte[] bytes2) {
        if (bytes1 == bytes2) {
            return true;
        }
        if (bytes1 == null || bytes2 == null) {
            return false;
        }
        int length = bytes1.length;
        if (length != bytes2.length) {
            return false;
        }
        for (int counter = 0; counter < length; counter++) {
            if (bytes1[counter] != bytes2[counter]) {
                return false;
            }
        }
        return true;
    }
  
    /**
     * Every variable carrying an error becomes Null. The error index is 1-based and points at the
     * first such variable: errors at positions 1 and 3 (0-based) give index 2. An error already
     * present in the PDU is kept.
     */
    private void modifyPDU(SnmpPDU pdu) {
        Vector varbinds = pdu.getVariableBindings();
        int count = varbinds.size();
        int vbindex = 0;
        for (int i = 0 ; i < count; i++) {
            SnmpVarBind vb = (SnmpVarBind) varbinds.elementAt(i);
            SnmpVar var = vb.getVariable();
            int error = var.getError();
            if (error != 0) {
                if (vbindex == 0) {
                    vbindex = i + 1;
                }
                vb.setVariable(new SnmpNull());
            }
        } 
        if( (pdu.getErrindex()==0) && (pdu.getErrstat()==0) && (vbindex!=0) ) {
           pdu.setErrindex(vbindex);
           pdu.setErrstat(2); // noSuchName
        }
    }
   /**
    * The uptime is copied from the failed request, not taken from a local clock. Any exception is
    * swallowed, so the caller still returns -1.
    */
   private void sendV2TrapForAuthenticationFailure(SnmpSession session, SnmpPDU pdu) {

        SnmpPDU trapVer2Pdu = new SnmpPDU();
        try {
            session.getSnmpAPI();
            trapVer2Pdu.setCommand((byte)0xa7);
            trapVer2Pdu.setVersion(1); // setting v2c trap string
            SnmpOID sysUpTime =new SnmpOID(".1.3.6.1.2.1.1.3.0");
            String upTime = ""+getUpTimeFromPDU(pdu);
            SnmpVar var1 = SnmpVar.createVariable(upTime, (byte) 67);
            trapVer2Pdu.addVariableBinding(new SnmpVarBind(sysUpTime, var1));
            SnmpOID snmpTrapOID =new SnmpOID(".1.3.6.1.6.3.1.1.4.1.0");
            SnmpVar var2 = SnmpVar.createVariable(".1.3.6.1.6.3.1.1.5.5.0", (byte) 6); // authentication Failure
            trapVer2Pdu.addVariableBinding(new SnmpVarBind(snmpTrapOID, var2));
           session.sendNotification(trapVer2Pdu);
        } catch (Exception e) {

        }
 } 
    private void sendV1TrapForAuthenticationFailure(SnmpSession session, SnmpPDU pdu) {
     SnmpPDU trapVer1Pdu = new SnmpPDU();
        try {
            session.getSnmpAPI();
            trapVer1Pdu.setCommand((byte)0xa4);
           trapVer1Pdu.setVersion(0); //setting v1 trap string
            SnmpOID snmpV1TrapOID =new SnmpOID(".1.3.6.1.6.3.1.1.5.5.0");
            trapVer1Pdu.setEnterprise(snmpV1TrapOID);
           // The agent address is taken from the session peer name. If it cannot be resolved, no
           // trap is sent.
           trapVer1Pdu.setAgentAddress(InetAddress.getByName(session.getPeername())); 
            trapVer1Pdu.setTrapType(4);
            trapVer1Pdu.setSpecificType(0);
            trapVer1Pdu.setUpTime(getUpTimeFromPDU(pdu));
   
            session.sendNotification(trapVer1Pdu); 
       
        } catch (Exception e) {
            // trap spec error
        }
    }   
    /**
     * A v1 PDU carries uptime in its header. Otherwise the sysUpTime variable is read, and 0 is
     * used if it is absent. A value that is not a Long throws, and the trap senders' catch
     * swallows that.
     */
    private long getUpTimeFromPDU(SnmpPDU pdu) {
        long upTime = 0;
        if (pdu.getVersion() == 0) {
            upTime = ((SnmpPDU)pdu).getUpTime();
        }
        else {
	    SnmpVar msgUpTime = pdu.getVariable(new SnmpOID(".1.3.6.1.2.1.1.3.0"));
	    upTime = (msgUpTime != null) ? ((Long) msgUpTime.toValue()).longValue() : 0;
	}
	return upTime;
    }

 /**
  * Community security has no keys, engine ids or encryption, so these members do nothing or return
  * fixed values.
  */
 public void init(SnmpSession session,ProtocolOptions options) throws SnmpException {
    }

    public void setSecurityLevel(byte level) {
    }

    public byte getSecurityLevel() {
        return 0;
    }

    public byte[] getSecurityName(byte[] securityID) {
        return null ;
    }

    public boolean encodeMsgSecurityParams(Snmp3Message msg, SnmpAPI api, ASN1Parser parser) {
        return false;
    }

    public byte[] getEngineID() {
        return null ;
    }

    public byte[] getSecurityID(byte[] securityName) {
      return null;
    }

    public int encrypt(byte[] cleartext, int dataoffset, byte[] key, int keyoffset, byte[] salt) throws SnmpException {
        return -1 ;
    }

    public byte[] decrypt(byte[] data, int doffset, byte[] key, int koffset, byte[] privParams) {
        return null;
    }

    public void decodeMsgSecurityParams(Snmp3Message msg, SnmpSession session, ASN1Parser bParser) throws SnmpException, ArrayIndexOutOfBoundsException{
    } 

    public void processEncodedMsg(Snmp3Message msg, ASN1Parser bParser) {
    }

 }
