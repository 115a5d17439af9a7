package com.adventnet.snmp.snmp2;

import java.io.Serializable;

/**
 * This class represents additional configuration information to be used
 * when using SNMPtargetAddrTAddress for communicating with the management target.
 */
public class SnmpTargetAddrExtEntry implements Serializable {

  private byte[] snmpTargetAddrTMask;
  private int snmpTargetAddrMMS;
  private SnmpTargetAddrEntry targetAddrEntry = null;



  
  public SnmpTargetAddrExtEntry(){
    snmpTargetAddrTMask = new byte[0];
    // Defaults to an empty mask and a maximum message size of 484.
    snmpTargetAddrMMS = 484;
    targetAddrEntry = null;
  }

  /**
  * The constructor with the TAddrTMask being the first parameter and
  * the length of the data unit being the second.
  */
  public SnmpTargetAddrExtEntry(byte[] tmask,int mms){
    targetAddrEntry = null;
    // The mask is stored as given, not copied, so later changes to the array show here.
    snmpTargetAddrTMask = tmask;
    snmpTargetAddrMMS = mms;
  }

  /**
   * Used to set the mask pertaining 
   * to the particular entry. 
   */
  public void setSnmpTargetAddrTMask(byte[] mask){
    snmpTargetAddrTMask = mask;
  }
  
  /**
   * Used to get the mask pertaining 
   * to the particular entry. 
   */
  public byte[] getSnmpTargetAddrTMask(){
    return snmpTargetAddrTMask;
  }

  /**
   * Used to set the maximum message size. 
   * This value represents the maximum length of the largest SNMP message 
   * which the SNMP entity identified by snmpTargetAddrTAddress can accept.
   * Interpreted as ultimately constrained by the maximum size of a message 
   * that may be accepted by the originator of a message (v3).
   */

  public void setSnmpTargetAddrMMS(int maxlength){
    snmpTargetAddrMMS = maxlength;
  }

  /**
  * Returns the maximum message size.
  * This value represents the maximum length of the largest SNMP message 
  * which the SNMP entity identified by snmpTargetAddrTAddress can accept.
  * Interpreted as ultimately constrained by the maximum size of a message 
  * that may be accepted by the originator of a message (v3).
  */ 
  public int getSnmpTargetAddrMMS(){
    return snmpTargetAddrMMS;
  }

  /**
  * Returns the instance of the SnmpTargetAddrEntry 
  */

  public SnmpTargetAddrEntry getTargetAddrEntry(){
    return this.targetAddrEntry;
  }
  
  
  /**
  * Sets the instance of the SnmpTargetAddrEntry to the Extended class.
  */
  public void setTargetAddrEntry(SnmpTargetAddrEntry entry){
    this.targetAddrEntry = entry;
  }

 /**
 * Used to get the hash key for the given targetAddrName.
 */
  
  
  public static Object getKey(byte[] key)
  {
      // Uses the same string form as SnmpTargetAddrEntry, so both tables share keys.
      return SnmpTargetAddrEntry.getKey(key);
  }

  public Object getKey()
  {
    String retval = null;
    if(targetAddrEntry!=null)
    {
      // Without a linked entry the key is null, and SnmpTargetAddrExtTable.addEntry then refuses
      // this entry.
      retval = (String) targetAddrEntry.getKey();
    }
    return retval;
  }
}
