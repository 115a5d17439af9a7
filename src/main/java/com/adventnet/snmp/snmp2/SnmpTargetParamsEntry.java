package com.adventnet.snmp.snmp2;

import java.io.Serializable;

/**
The <code>SnmpTargetParamsEntry</code> is an object that represents a single row in the SnmpTargetParams Table (i.e. snmpTargetParamsTable). A group of SnmpTargetParamsEntry objects together constitutes a SnmpTargetParamsTable (please refer to the documentation of {@link com.adventnet.snmp.snmp2.SnmpTargetParamsTable} for further information).
<p> According to SNMPv3, snmpTargetParamsTable entry is defined as below. The details for each column are found in the respective methods of this class. <p><pre>
snmpTargetParamsEntry OBJECT-TYPE
  SYNTAX     SnmpTargetParamsEntry
  MAX-ACCESS not-accessible
  STATUS     current
  DESCRIPTION
    "A set of parameters used for communication with a particular
    management target.
    These parameters (stored in the
    snmpTargetParamsTable) are used while generating a
    particular SNMP message to a particular transport domain and
    transport address."
  INDEX { IMPLIED snmpTargetParamsName }
  ::= { snmpTargetParamsTable 1 }

SnmpTargetParamsEntry ::= SEQUENCE
  snmpTargetParamsName
    SnmpAdminString,
  snmpTargetParamsMPModel
    SnmpMessageProcessingModel,
  snmpTargetParamsSecurityModel
    SnmpSecurityModel,
  snmpTargetParamsSecurityName
    SnmpAdminString,
  snmpTargetParamsSecurityLevel
    SnmpSecurityLevel,
  snmpTargetParamsStorageType
    StorageType,
  snmpTargetParamsRowStatus
    RowStatus
</pre><p>
@see SnmpTargetParamsTable
*/

public class SnmpTargetParamsEntry implements Serializable
{
  /**
     The key that is used while storing the SnmpTargetParamsEntry in the Hashtable that represents the SnmpTargetParamsTable.
  */
  byte[] paramsName;
  int paramsMPModel;
  /**
   * Instance fields start from the static default of 3 because static fields are set before any
   * instance is built.
   */
  int paramsSecurityModel = USM_SECURITY_MODEL;
  /**
   * Set once from the field above, before any constructor body runs, so it holds 3. No constructor
   * or setter in this class assigns it again.
   */
  byte paramsSecModel = (byte) paramsSecurityModel;
  byte[] paramsSecurityName;
  byte paramsSecurityLevel;
  /**
   * Starts at 3, which is inside the 1..5 range that the constructor and setter accept.
   */
  int storageType=3;
  /**
   * Starts at 3, which is inside the 1..6 range that the constructor and setter accept.
   */
  int rowStatus=3;

  /**
   * The default security model for this
   * library is 3, that is, USM.
   */
  static byte USM_SECURITY_MODEL = 3;

  /**
     Creates a SnmpTargetParamsEntry with a given paramsName.
     @param pName The name that represents this entry.
  */
    public SnmpTargetParamsEntry(byte[] pName)
    {
     // The name is copied, so later changes to the caller's array cannot alter this entry's table
     // key. A null name throws NullPointerException.
     paramsName = (byte[]) pName.clone();
    }

  /**
   * Checks each column in turn and throws IllegalArgumentException at the first bad one, so no
   * entry is returned with an out-of-range value.
   */
  public SnmpTargetParamsEntry(byte[] pName, int pParamsMPModel,
                            int pParamsSecurityModel, byte[] pParamsSecurityName,
                            byte pParamsSecurityLevel,
                            int pStorageType, int pRowStatus)
  {
    paramsName = (byte[]) pName.clone();

    // Only 0, 1 and 3 are accepted. The setter keeps 1 and 3 and turns everything else into 0
    // without throwing.
    if(pParamsMPModel!=0 &&
         pParamsMPModel!=1 &&
         pParamsMPModel!=3)
        throw new IllegalArgumentException("Invalid paramsMPModel: "+
                                           pParamsMPModel);
      paramsMPModel = pParamsMPModel;
      // Any positive model number is accepted here, not only the default of 3.
      if(pParamsSecurityModel <= 0)
        throw new IllegalArgumentException("Security model "+
                                           "cannot be negative "+
                                           "or zero.");
      paramsSecurityModel = pParamsSecurityModel;
      // The security name is copied like the key. A null name throws NullPointerException.
      paramsSecurityName = (byte[]) pParamsSecurityName.clone();
      // Levels 0..3 are accepted. The setter ignores out-of-range values instead of throwing.
      if(pParamsSecurityLevel<0 || pParamsSecurityLevel>3)
        throw new IllegalArgumentException("Invalid security level: "+
                                           pParamsSecurityLevel);
      paramsSecurityLevel = pParamsSecurityLevel;
      if(pStorageType < 1 || pStorageType > 5)
        throw new IllegalArgumentException("Invalid storage type: "+
                                           pStorageType);
      storageType = pStorageType;
      if(pRowStatus < 1 || pRowStatus > 6)
        throw new IllegalArgumentException("Invalid rowstatus value: "+
                                           pRowStatus);
      rowStatus = pRowStatus;
  }

  /**
     Returns the paramsName value.
     <p>
     snmpTargetParamsName OBJECT-TYPE
   <p> * SYNTAX SnmpAdminString (SIZE(1..32))
   <p> * MAX-ACCESS not-accessible
   <p> * STATUS current
  <p>  * DESCRIPTION
         <p>      "The locally arbitrary, but unique identifier
            associated with this snmpTargetParamsEntry."
        <p>::= { snmpTargetParamsEntry 1 }
     <p>
     @return byte[] The locally arbitrary, but unique identifier associated with this snmpTargetParamsEntry.
  */
  public byte[] getParamsName()
  {
      // Returns a copy, so callers cannot change the stored name that the table key is made from.
      return  (byte[]) paramsName.clone();
  }
  /**
     Returns the paramsMPModel value.
     <p>
     snmpTargetParamsMPModel OBJECT-TYPE
     <p> * SYNTAX SnmpMessageProcessingModel
     <p> * MAX-ACCESS read-create
     <p> * STATUS current
     <p> * DESCRIPTION
     <p>      "The Message Processing Model to be used when generating
               SnmpMessages using this entry."
          <p> ::= { snmpTargetParamsEntry 2 }
     <p>
     @return int The Message Processing Model to be used when generating
     SnmpMessages using this entry.
  */
  public int getParamsMPModel()
  {
    return paramsMPModel;
  }
  /**
     Sets the paramsMPModel value. Any value other than 1 or 3 is stored as 0.
     <p>
     @param i The paramsMPModel value.
  */
  public void setParamsMPModel(int i)
  {
      // For example, 2 or -1 is stored as 0, while 1 and 3 are kept as given.
      paramsMPModel = (i==1||i==3) ? i : 0;
  }
   /**
     Returns the paramsSecModel value.
     <p>
     @return byte The paramsSecModel value.
  */
     public byte getParamsSecModel()
   {
     // Returns the byte fixed when the object was built. It does not follow setParamsSecurityModel
     // or the constructor argument.
     return paramsSecModel;
   }
  /**
     Returns the paramsSecurityModel value.
     <p>
     snmpTargetParamsSecurityModel OBJECT-TYPE
   <p> * SYNTAX SnmpSecurityModel
   <p> * MAX-ACCESS read-create
   <p> * STATUS current
   <p> * DESCRIPTION
         <p>      "The Security Model to be used when generating SnmpMessages
           using this entry.  An implementation may choose to return
           an inconsistentValue error if an attempt is made to set
           this variable to a value for a security model which the
           implementation does not support."
       <p> ::= { snmpTargetParamsEntry 3 }
     <p>
     @return int The Security Model to be used when generating SnmpMessages using this entry.
  */
  public int getParamsSecurityModel()
  {
    return paramsSecurityModel;
  }
  /**
     Sets the paramsSecurityModel value.
     @param i The paramsSecurityModel value.
  */
  public void setParamsSecurityModel(int i)
  {
    // There is no range check here, unlike the full constructor, which rejects zero and negatives.
    paramsSecurityModel = i;
  }
  /**
     Returns the paramsSecurityName value.
     <p>
     snmpTargetParamsSecurityName OBJECT-TYPE
     <p> * SYNTAX SnmpAdminString (SIZE(1..32))
     <p> * MAX-ACCESS not-accessible
    <p>  * STATUS current
     <p> * DESCRIPTION
           <p>   "The securityName of the principal (user) on whose behalf
                 SnmpMessages are to be generated using this entry."
            <p> ::= { snmpTargetParamsEntry 4 }
     <p>
     @return byte[] The securityName of the user on whose behalf SnmpMessages are to be generated using this entry.
  */
  public byte[] getParamsSecurityName()
  {
    // Returns a copy. After the one-argument constructor, this throws NullPointerException until a
    // security name has been set.
    return (byte[]) paramsSecurityName.clone();
  }
  /**
     Sets the paramsSecurityName value.
     @param b The paramsSecurityName value.
  */
  public void setParamsSecurityName(byte[] b)
  {
       paramsSecurityName = (byte[]) b.clone();
  }
  /**
     Returns the paramsSecurityLevel value.
     <p>
     snmpTargetParamsSecurityLevel OBJECT-TYPE
     <p> * SYNTAX SnmpSecurityLevel
     <p> * MAX-ACCESS read-create
     <p> * STATUS current
     <p> * DESCRIPTION
           <p>   "The level of security to be used when generating SnmpMessages
                 using this entry.  An implementation may choose to
                 return an inconsistentValue error if an attempt is made
                 to set this variable to a value for a securityLevel
                 which the implementation does not support or which
                 is not available for the securityName specified by the
                 corresponding instance of snmpTargetParamsSecurityName."
            <p> ::= { snmpTargetParamsEntry 5 }
     <p>
     @return byte The level of security to be used when generating SnmpMessages using this entry.
  */
  public byte getParamsSecurityLevel()
  {
    return paramsSecurityLevel;
  }
  /**
     Sets the paramsSecurityLevel value.
     @param b The paramsSecurityLevel value.
  */
  public void setParamsSecurityLevel(byte b)
  {
    // A value outside 0..3 leaves the current level unchanged, and the caller gets no signal.
    if(b<0 || b>3)
        return;
    paramsSecurityLevel = b;
  }

public void setStorageType(int i)
  {
    // A value outside 1..5 is ignored and the current storage type kept.
    if((i<1) || (i>5))
        return;
    storageType = i;
  }

 public int getStorageType()
  {
   return storageType;
 }

 public void setRowStatus(int i)
  {
    // A value outside 1..6 is ignored and the current row status kept.
    if((i<1) || (i>6))
        return;
    rowStatus = i;
  }

 public int getRowStatus()
   {
     return rowStatus;
   }

  public Object getKey()
  {
      // The table uses this String, not the byte array, as its key, so lookups match on content.
      return getKey(paramsName);
  }
 public int hashCode()
 {
    return hash(paramsName);
 }

  /**
     Returns the key string for a given input paramsName.
     @param n The name.
     @return String The key string.
  */
  public static Object getKey(byte[] n)
  {
    // A null name gives a null key, which SnmpTargetParamsTable.addEntry treats as a refusal. The
    // bytes are decoded with the platform default charset, so equal bytes give equal keys on the
    // same JVM.
    String s=null;
    if(n != null)
        return new String(n);
    return s;
  }
  /**
     Returns the hash value for a given input paramsName.
     @param n The name.
     @return int The hashcode.
  */
  static int hash(byte[] n)
  {
     return java.util.Arrays.hashCode(n);
  }

}
