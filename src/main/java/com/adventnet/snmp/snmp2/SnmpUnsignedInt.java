package com.adventnet.snmp.snmp2;

/**
 * SnmpUnsignedInt is the base class for class SnmpTimeticks and
 * SnmpGauge objects.A container object for an unsigned integer SNMP value.
 * Subclassed from SnmpVar.

 @see SnmpInt
 @see SnmpTimeticks 
 @see SnmpVar
*/
public class SnmpUnsignedInt extends SnmpVar {

  /**
   * A long is used so that the full unsigned 32-bit range stays positive.
   */
  long value;
  /**
   * Filled lazily by toBytes and then reused.
   */
  byte[] byteValue;

    /**
     * Creates an unsigned integer with the given value
     * @param v an unsigned long assigned to this container
     */
    public SnmpUnsignedInt(long v) {
        value = v;
        Type = 66;
    }

    /** 
     * @return An object that can safely be cast to the  
     * corresponding Java type (Lang.Long) of the SNMP
     * data type contained in this object.  
    * @see SnmpVar#toValue
    * @see #longValue
     */
    public Object getVarObject() {
        return toValue();
    };
    public Object toValue() {
        // A new Long is made on each call.
        return new Long(value);
    };

    /** 
     * Returns the value contained in the variable as an long.
       @see SnmpVar
    */
    public long longValue() {
        return value;
    };

    /**
    * Returns the value contained in the variable as a String
    * without any identifying tag.
      @see SnmpVar
    */
    public String toString() {
        return Long.toString(value);
        };

    /**
     * Returns the value contained in the variable as a String
     * which has the identifying tag followed by the value
     * in the form of a String.
      @see SnmpVar
     */
    public String toTagString() {
        return ("UNSIGNED: " + Long.toString(value));
    };


    /**
     * Returns the byte array encoding of this object.
     * @return byte[] containing the byte-array encoding of the value.
      @see SnmpVar
     */
    public byte[] toBytes() {
        // Built on the first call and cached, so every caller shares the same array.
        if(byteValue==null){
            byteValue = new byte[4];
             // Only the low 32 bits are used, written big-endian into a fixed 4 bytes with leading
             // zeros kept. For example, 258 gives {0, 0, 1, 2}. The unsigned shift makes the loop
             // end after at most four bytes, even for negative ints.
             int num = (int)value;
              int i = byteValue.length;
              while(num!=0){
                byteValue[--i]=(byte)(num&0xff);
                num>>>=8;
              }
          }
          
        return(byteValue);
        };

    /**
     * @return a String representation that does not have an
     * associated type. Applicable only to numberic (unsigned int or
     * long).
      @see SnmpVar
     */
    public String getNumericValueAsString() {
     return(Long.toString(value));   
    
    }

    /**
     * Only the numeric values are compared, so a gauge and a timeticks with the same value count
     * as equal here.
     */
    public boolean equals(Object ob)
    {
        boolean returnVal = false;
        if(ob == null)
            return returnVal;
        if(ob instanceof SnmpUnsignedInt)
        {
            SnmpUnsignedInt obj = (SnmpUnsignedInt)ob;
            if(value == obj.longValue())
                returnVal = true;
        }
        return returnVal;
    }

    /**
     * Encodes this value into the given buffer.
     */

    int encode(byte[] buf,int offset)
            throws ArrayIndexOutOfBoundsException
    {
        // The long is narrowed to its low 32 bits before encoding with tag 66.
        int length = ASNTypes.encodeUInt(buf,offset,(int)value,66);
        return length;
    }

  
}
