package com.adventnet.snmp.snmp2;

import java.io.Serializable;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 *This class represents a row containing management information applicable
 * to a particular target.
 */
public class SnmpTargetAddrEntry implements Serializable {

  private byte[] targetAddrName;
  private byte targetAddrTDomain = 1;//IPv4_UDP_DOMAIN
  private int[] tAddrTDomain;
  /**
   * Six bytes: four address bytes, then the port as two big-endian bytes, the layout used by
   * getTargetAddrTAddress and setTargetAddrTAddress.
   */
  private byte[] targetAddrTAddress = new byte[6];
  private SnmpTargetParamsEntry targetAddrParams;
  private String targetHost;
  private int targetPort = 161;
  private int targetAddrTimeout = 1500;
  private int targetAddrRetryCount = 3;
  /**
   * The setters keep rowStatus within 1 to 6 and storageType within 1 to 5.
   */
  private int rowStatus = 3;
  private int  storageType = 3;
  private int spinLock; 
  /**
   * 
   * Specifies a set of tag values that are to be matched against 
   * tag values contained in the particular SnmpProxyEntry. 
   * If a messages tag list contains the tag value listed in .targetAddrTagList, 
   * then a sucsessful match of the tag lists is considered to have been achieved.
   */

  String tagList = null;
  /**
   * Holds the tags as byte arrays. It stays null until the first non-empty tag is offered.
   */
  private Vector snmptaglist = null;
  
  /**
   * Creates an instance of Target Address entry with the given name.
   * @param key
   */

       public SnmpTargetAddrEntry(byte[] key){

          // Cloned, so the caller's array cannot change the name. A null key throws
          // NullPointerException.
          this.targetAddrName = (byte[])key.clone();
          // Defaults to the one domain OID that setTargetAddrTAddress will parse.
          tAddrTDomain = (new SnmpOID(".1.3.6.1.6.1.1")).toIntArray();
       }

  public SnmpTargetAddrEntry(byte[]    tAddrName,
                             byte      tAddrDomain,
                             int[]     tAddrTDomain, 
                             byte[]    tAddrAddr,   
                             String    tAddrTags,  
                             int    tAddrStorageType,
                             int    tAddrRowStatus)
  {

    this.targetAddrName = (byte[])tAddrName.clone();
    this.targetAddrTDomain = tAddrDomain;
    this.tAddrTDomain = (int[])tAddrTDomain.clone();

    //In case the tdomain is UDP_DOMAIN then the size can be 6.
    if(tAddrDomain==1){
      if(tAddrAddr.length!=6){
        throw new IllegalArgumentException("The length of the TargetAddrTAddress should be six: "+tAddrAddr.length);
      }
      // Stores the address only if tAddrTDomain equals .1.3.6.1.6.1.1. With any other OID, the six
      // bytes are ignored without an error.
      this.setTargetAddrTAddress(tAddrAddr);
    }

    // A null tag string throws NullPointerException from the tokenizer.
    setTagList(tAddrTags);

    if(tAddrStorageType<1||tAddrStorageType>5)throw new IllegalArgumentException("Invalid storage type: "+tAddrStorageType);
    this.storageType = tAddrStorageType;
    // Any row status outside 1 to 6 rejects the whole entry.
    if(tAddrRowStatus<1||tAddrRowStatus>6)throw new IllegalArgumentException("Invalid rowstatus value: "+tAddrRowStatus);
    rowStatus = tAddrRowStatus;

  }

  /**
   * Used to get The locally arbitrary, but unique identifier associated
   * with this SNMPtargetAddrEntry
   */
  public byte[] getTargetAddrName()
  {
    return (byte[])targetAddrName.clone();
  }

  /**
   * Used to get the transport domain that is to
   * be used to reach the management target.
   */
  public byte getTargetAddrTDomain()
  {
    return targetAddrTDomain;
  }
  
  /**
   * Used to set the transport domain that is to
   * be used to reach the management target.
   */
  public void setTargetAddrTDomain(byte targetAddrTDomain)
  {
    this.targetAddrTDomain = targetAddrTDomain;
  }
  /**
   * Used to get the transport address to be used to reach the 
   * management target when sending messages with this entry. 
   * The format of this address depends on the value of the 
   * targetAddrTDomain object.
   */
  public int[] getTargetAddressTDomain()
  {
    return tAddrTDomain;
  }


  /**
   * Used to set the transport address to be used to reach the 
   * management target when sending messages with this entry. 
   * The format of this address depends on the value of the 
   * targetAddrTDomain object.
   */
  public void setTargetAddressTDomain(int[] tAddrTDomain)
  {
    this.tAddrTDomain = tAddrTDomain;
  }

  /**
   *  
   * Used to get the transport address to be used to reach the 
   * management target when sending messages with this entry. 
   * The format of this address depends on the value of the 
   * targetAddrTDomain object.
   */
  public byte[] getTargetAddrTAddress()
  {
    // With no host set yet, the address bytes stay 0.0.0.0.
    StringTokenizer tokens = new StringTokenizer(targetHost == null ? "0.0.0.0" : targetHost,".");
    int len = tokens.countTokens();
    byte host[] = new byte[len];
    int index = 0;
    while(tokens.hasMoreTokens()){
      host[index] = (byte)Integer.parseInt(tokens.nextToken());
      index++;
    }
    // The port goes straight after the host bytes. With four host parts it fills bytes 4 and 5.
    // The field itself is returned, not a copy.
    System.arraycopy(host,0,targetAddrTAddress,0,len);
    byte[] port = new byte[2];
    port[0] = (byte) (targetPort >> 8 & 0xFF);
    port[1] = (byte) (targetPort & 0xFF);
    System.arraycopy(port,0,targetAddrTAddress,len,2);
    return targetAddrTAddress;
  }

  /**
   *  Used to set the transport address to be used to reach the 
   * management target when sending messages with this entry. 
   * The format of this address depends on the value of the 
   * targetAddrTDomain object.
   */
  public void setTargetAddrTAddress(byte[] targetAddrTAddress)
  {

    // Only the domain OID .1.3.6.1.6.1.1 is parsed. For any other domain this call changes
    // nothing.
    if(SnmpAPI.compare(this.tAddrTDomain,(new SnmpOID(".1.3.6.1.6.1.1")).toIntArray())){
      if(targetAddrTAddress.length== 6){
        this.targetAddrTAddress = (byte[]) targetAddrTAddress.clone();
        byte[] host = new byte[4];
        System.arraycopy(targetAddrTAddress,0,host,0,4);
        String hostName = "";
        for(int i=0;i<4;i++){
          // The mask keeps bytes above 127 as 128 to 255 rather than negative numbers.
          hostName += (0xFF & host[i])+".";
        }
        targetHost = hostName.substring(0,hostName.length()-1);
        byte[] port = new byte[2];
        System.arraycopy(targetAddrTAddress,4,port,0,2);
        // Big-endian: the bytes 0x1F, 0x90 give 256*31+144 = 8080.
        targetPort = 256*(0xFF & port[0])+(0xFF & port[1]);
      }else{
        // A wrong length keeps the previous address, host and port.
        System.out.println("The length of the address should be six : "+targetAddrTAddress.length);
      }
    }
  }

  /**
   *  
   * Used to get the host where the SNMP entity containing the SNMP Proxy Entry 
   * is  running
   */
  public String getTargetHost()
  {
      return targetHost;
  }

  /**
   *  Used to set the host where the SNMP entity containing the SNMP Proxy Entry 
   * is  running
   */
  public void setTargetHost(String targetHost)
  {
     try{
      // Names resolve to numeric text, which getTargetAddrTAddress splits on dots. An unknown host
      // keeps the old value. A refused lookup stores the text as given.
      this.targetHost = InetAddress.getByName(targetHost).getHostAddress();
     }catch(UnknownHostException ex){
     }catch(SecurityException ex){
      this.targetHost = targetHost;
     }
  }

 /**
   *  
   * Used to get the port number over which the SNMP entity containing the 
   * SNMP Proxy Entry 
   * is  running.
   */
  public int getTargetPort()
  {
    return targetPort;
  }

  /**
   * Used to set the port number over which the SNMP entity containing the 
   * SNMP Proxy Entry 
   * is  running.
   */
  public void setTargetPort(int targetPort)
  {
    // Negative ports are ignored and the old port is kept.
    if (targetPort >= 0){
      this.targetPort = targetPort;
    }
  }

  /**
   * Used to gets the maximum message timeout value and maxRetries number of messages that may be pending in the transport layer. 
   */
  public int getTargetAddrTimeout()
  {
      return targetAddrTimeout;
  }

  /**
   * Used to sets the maximum message timeout value and maxRetries number of messages that may be pending in the transport layer. 
   */
  public void setTargetAddrTimeout(int targetAddrTimeout)
  {
    if (targetAddrTimeout >= 0)
    {
      this.targetAddrTimeout = targetAddrTimeout;
    }
  }


  /**
   *  Used to get the maximum message retry value and maxRetries number of messages that may be pending in the transport layer. 
   */
  public int getTargetAddrRetryCount()
  {
      return targetAddrRetryCount;
  }

  /**
   * Used to set the maximum message retry value and maxRetries number of messages that may be pending in the transport layer. 
   */
  public void setTargetAddrRetryCount(int targetAddrRetryCount)
  {
    // Retry counts outside 0 to 255 are ignored.
    if (targetAddrRetryCount >= 0 && targetAddrRetryCount <= 255)
    {
      this.targetAddrRetryCount = targetAddrRetryCount;
    }
  }
  
  /**
   * Used to return the snmp tag list associated with this TargetAddrEntry.
   */
  public Vector getSnmpTagList(){
    return snmptaglist;
  }

  /**
   * Used to Add a tag to the tag list.
   */
  public boolean addTagValue(byte[] tagValue){
    // Null or empty tags are refused before validation. The list is created first, so it can exist
    // yet be empty if validation fails.
    if(tagValue!=null && tagValue.length>0){
      if(snmptaglist==null){
        snmptaglist = new Vector();
      }
      if(SnmpProxyModule.validateTagValue(tagValue)){
        // Duplicates are not checked, so the same tag can be listed twice.
        snmptaglist.addElement(tagValue);
        return true;
      }
    }
    return false;
  } 

  /**
   * Used to set the List of the tags that are associated with this entry.
   */
  public void setTagList(String s){

    tagList = s;
    // Splits on whitespace. Tokens are appended through addTagValue, so tags added earlier remain
    // while tagList is replaced.
    StringTokenizer st = new StringTokenizer(s,"\t\r\n ");
    while(st.hasMoreTokens()){
      this.addTagValue(st.nextToken().getBytes());
    }
  } 

  /**
   * Used to get the List of the tags that are associated with this entry.
   */
  public String getTagList(){
    return tagList;
  } 

  /**
   * Used to remove the tag from the tag list.
   */
  public void removeTagValue(byte[] tagValue){
    // Vector.removeElement uses array identity, so only the very array added earlier is removed.
    // If no tag was ever added, this throws NullPointerException.
    snmptaglist.removeElement(tagValue);
  }

  /**
   *  Used to get the pointer to the appropriate entry in the 
   * SNMPtargetParamsTable that contains SNMP Message Processing 
   * Model and security specific information to be used in communicating 
   * with the management target. 
   */
  public SnmpTargetParamsEntry getTargetAddrParams()
  {
    return targetAddrParams;
  }

  /**
   *  Used to set the pointer to the appropriate entry in the 
   * SNMPtargetParamsTable that contains SNMP Message Processing 
   * Model and security specific information to be used in communicating 
   * with the management target. 
   */
  public void setTargetAddrParams(SnmpTargetParamsEntry params)
  {
    targetAddrParams = params;
  }

  /**
   * Used to set the storage Type for the targetAddrEntry.
   */
  
  public void setStorageType(int type){
    if(type>=1&&type<=5){
      storageType=type;
    }
  }

  /**
   * Used to get the storage Type for the targetAddrEntry.
   */

  public int getStorageType(){
    return storageType;
  }

  /**
   * Used to set the rowstatus for this entry.
   */
  public void setRowStatus(int status){
    if(status>=1&&status<=6){
     this.rowStatus = status;
    }
  }

  /**
   * Used to get the rowstatus for this entry.
   */
  public int getRowStatus(){
    return rowStatus;
  }

  /**
   * Used to set an advisory lock used to allow coordinated modification of 
   * the SNMPtargetAddrTable. 
   */
  public void setSpinLock(int value){
    if(value>=0){
    this.spinLock = value;
    }
  }

  /**
   * Used to get an advisory lock used to allow coordinated modification of 
   * the SNMPtargetAddrTable. 
   */
  public int getSpinLock(){
    return this.spinLock;
  }

   /**
   * Used to get the hash key for this SnmpTargetAddrEntry
   */

    public Object getKey()
  {
    return getKey(this.targetAddrName);
  }
  
  /**
   * Used to get the hashCode value of this SnmpTargetAddrEntry
   */
  
  public int hashCode(){
	  // An array's hashCode is identity-based, so entries with equal names need not share it. The
	  // tables use the getKey string instead.
	  return targetAddrName.hashCode();
  }
  
    /**
     * Used to get the hash key for the given targetAddrName
     */
    public static Object getKey(byte[] name)
  {
        // Decodes with the platform default charset. This string is the key shared by
        // SnmpTargetAddrTable and SnmpTargetAddrExtTable.
        return new String(name);
  }

  static int hash(byte[] name) 
  { 
        byte[] b = new byte[name.length];
        System.arraycopy(name, 0, b, 0, name.length);
        return b.hashCode();
    }

}
