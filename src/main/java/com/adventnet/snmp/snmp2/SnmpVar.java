package com.adventnet.snmp.snmp2;

import com.adventnet.utils.SnmpUtils;

import java.io.Serializable;
import java.math.BigInteger;

/**
Classes that are subclassed from SnmpVar include SnmpInt, SnmpString, SnmpTimeticks, 
SnmpOpaque etc. These are container objects.

@see SnmpInt
@see SnmpString
@see SnmpTimeticks
@see SnmpOpaque

*/
public abstract  class SnmpVar implements Serializable  {

    /**
     * Holds the tag byte that each subclass sets in its constructor. getTypeString and the varbind
     * code branch on it.
     */
    byte Type;
    byte varbindErrorVal; 
    /**
     * Returns the SNMP data type of this object.
     */
    public byte getType() {
        return Type;};

    /**
     * Returns the SNMP data type of this object as a String.
     */

    public String  getTypeString(){

          	// The first matching branch wins, so tag 66 always reports "GAUGE", for plain unsigned
          	// values as well as gauges.
          	if(Type == 2)

          		return "INTEGER";
        	else if(Type == 4)

          		return "STRING";
        	else if(Type == 6)

          		return "OBJID";
        	else if(Type == 5)

          		return "NULLOBJ";
        	else if(Type == 64)

          		return "IPADDRESS";
        	else if(Type == 3)

          		return "BITSTRING";
        	else if(Type == 65)

          		return "COUNTER";
        	else if(Type == 66)

          		return "GAUGE";
        	else if(Type == 66)

          		return "UNSIGNED32";
        	else if(Type == 67)

          		return "TIMETICKS";
        	else if(Type == 68)

          		return "OPAQUE";
        	else if(Type == 69)

          		return "NSAP";
        	else if(Type == 70)

          		return "COUNTER64";
        	else if(Type == 71)

          		return "UINTEGER32";
            else
          		return "UNKNOWN";

}
    /**
     * Returns the error value of this SnmpVar object.
     */

    public byte getError() {
        return(varbindErrorVal);};
        
   /**A method to get the String representation of the Number (of SnmpVar).
     * To be overidden by subclasses.
     */
    public String getNumericValueAsString(){
    
      // Returns the empty string unless a numeric subclass overrides it.
      return "";
    
    }

    /**
     * This constructor is package-private, so subclasses can only be declared in this package.
     */
    SnmpVar() {};

    /**
     * Creates an SnmpVar of the given type from its String form.
     * Returns null for an unsupported type.
     */
    public static SnmpVar createVariable(String s, byte type) throws SnmpException
    {



		// Each supported tag has its own branch. A tag not listed, such as 5 or 71, makes the
		// method return null rather than throw.
		if(type == 4){
			return new SnmpString(s);



		}


		if(type == 3){
			return new SnmpBitstring(s);


		}
		if(type == 69){
			return new SnmpNsap(s);


		}
		if(type == 64){
			return new SnmpIpAddress(s);


		}
		if(type == 68){
			return new SnmpOpaque(s);
		}
		if(type == 6)
		{
			SnmpOID oid = new SnmpOID(s);
			// An OID that fails to parse leaves a null value, and that is turned into an
			// SnmpException here.
			if(oid.value == null)
			{
				SnmpAPI.debugPrintLow(SnmpUtils.getString("Invalid OID format: ")+" "+s + " "+SnmpUtils.getString(" while creating SnmpVar"));
				throw new SnmpException(SnmpUtils.getString("Invalid OID format: ")+" "+s);
			}



			return oid;
		}
		// Parsed as a signed long with no range check. Text that is not a number becomes an
		// SnmpException.
		if(type == 2)
		{
			long id=0;
			try {
				long val = new Long(s).longValue();
				id = val;
			}
			catch(NumberFormatException ne)
			{
				SnmpAPI.debugPrintLow(SnmpUtils.getString("Invalid OID format: ")+" "+s + " "+SnmpUtils.getString(" while creating SnmpVar"));
				throw new SnmpException(SnmpUtils.getString("Invalid format for : ")+" "+s);

			}
			return new SnmpInt(id);



		}
		// Any long is accepted here, including negatives.
		if(type == 67)
		{
			long id=0;
			try {
				long val = new Long(s).longValue();
				id = val;
			}
			catch(NumberFormatException ne)
			{
				SnmpAPI.debugPrintLow(SnmpUtils.getString("Invalid OID format: ")+" "+s + " "+SnmpUtils.getString(" while creating SnmpVar"));
				throw new SnmpException(SnmpUtils.getString("Invalid format for : ")+" "+s);

			}
			return new SnmpTimeticks(id);



		}
		if(type == 65)
		{
			long id=0;
			try {
				long val = new Long(s).longValue();
				id = val;
			}
			catch(NumberFormatException ne)
			{
				SnmpAPI.debugPrintLow(SnmpUtils.getString("Invalid OID format: ")+" "+s + " "+SnmpUtils.getString(" while creating SnmpVar"));
				throw new SnmpException(SnmpUtils.getString("Invalid format for : ")+" "+s);

			}
			return new SnmpCounter(id);



		}
		if(type == 70)
		{
			// split the 64-bit value into high (index 1) and low (index 0) 32-bit halves
			long[] longs = new long[2];
			BigInteger bignum=null;
			try
			{
				bignum = new BigInteger(s);
				// Rejects negatives and anything wider than 64 bits. The largest value allowed is
				// 2^64-1, whose bitLength is 64.
				if((bignum.bitLength()>64) || (bignum.compareTo(new BigInteger("0"))==-1))
					throw new SnmpException(SnmpUtils.getString("Invalid format for : ")+" "+s);
				// The high half is stored at index 1 and the low half at index 0. For example,
				// 2^32+5 gives longs[1]=1 and longs[0]=5.
				longs[1] = bignum.shiftRight(32).longValue();
				longs[0] = bignum.and((new BigInteger("FFFFFFFF",16))).longValue();
			}
			catch(NumberFormatException ne)
			{
				SnmpAPI.debugPrintLow(SnmpUtils.getString("Invalid OID format: ")+" "+s + " "+SnmpUtils.getString(" while creating SnmpVar"));
				throw new SnmpException(SnmpUtils.getString("Invalid format for : ")+" "+s);

			}
			return new SnmpCounter64(longs);



		}
		if(type == 66)
		{
			long id=0;
			try {
				long val = new Long(s).longValue();
				id = val;
			}
			catch(NumberFormatException ne)
			{
				SnmpAPI.debugPrintLow(SnmpUtils.getString("Invalid OID format: ")+" "+s + " "+SnmpUtils.getString(" while creating SnmpVar"));
				throw new SnmpException(SnmpUtils.getString("Invalid format for : ")+" "+s);

			}
			return new SnmpGauge(id);



		}
		// Reached for any tag not handled above.
		return null;
}
     
     /**
     * Returns the Object representation of the SNMP data object contained
     * in this class.
     * @see #toValue
     */


    public abstract  Object getVarObject();

    /**
      * Returns the value contained in this object as a Java object.
      */

    public abstract  Object toValue();

    /**
     * Returns the String representation of the SNMP value contained in
     * a particular object.  
     */
    public abstract String toString() ;
    
    /**
     * Returns the String representation of the variable and suitable
     * tags are added if needed.
     * @return String containing the string representation of the value.
     */
    public abstract String toTagString() ;
    
    /**
     * Returns the byte array representation of the value. For example,
     * converting an int into a byte array for an Ip address.
     * @return byte[] containing the byte-array encoding of the value.
     */
    public abstract byte[] toBytes();

    abstract int encode(byte[] buf,int offset)
            throws ArrayIndexOutOfBoundsException;

}
