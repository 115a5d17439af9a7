package com.adventnet.snmp.snmp2;

import com.adventnet.utils.SnmpUtils;

/**
 * SnmpBitstring represents the SNMP agent "Bitstring" data type. 
 * Provides means to access raw bytes containing bit values.
 * A bit string represents an ordered sequence of zero or more binary digits 
 */

public class SnmpBitstring extends SnmpVar {

	/**
	 * Shared zero-length array used as the default, so byteValue is not null after the
	 * constructors shown.
	 */
	static final byte[] s_emptyString = new byte[0];

    /** byte array, the raw bytes obtined from packet decoding */
    byte[] byteValue = s_emptyString;
    String value = null;

    SnmpBitstring() {
        byteValue = s_emptyString;
    }

    /**
     * Constructs a <CODE>SnmpBitstring</CODE> using the specified byte array to
     * specify the data.
     * @param val octet string. <CODE>null</CODE> for a null string.
     */
    public SnmpBitstring(byte[] val) {
        Type = 3;
        byteValue = s_emptyString;
	 	
        if (val == null) {
            return;
        }
	 	// Copies the caller's bytes so later changes to that array do not affect this object.
	 	byteValue = new byte[val.length];
        System.arraycopy(val, 0, byteValue, 0, val.length);
    }

    /**
     * Constructs a SnmpBitstring using the specified String to 
     * specify the data.
     * @param bitstring bitstring. <CODE>null</CODE> for a null string.
     */
    public SnmpBitstring (String bitstring) {
		Type = 3;
		if (bitstring == null)
		    return;
		
		// The given text is kept and returned as-is by toString; the raw bytes come from it using
		// the platform default charset.
		value = bitstring;
		
	    int size = value.length();
	    byteValue = value.getBytes();
	}
                                
    /**
     * Constructs a <CODE>SnmpBitstring</CODE>  and initializes its value.
     * @param valArray array of bytes to convert to Bitstring
     * @param size the number of bits which is considered for conversion
     * @throws SnmpException if the array holds fewer than <code>size</code> bits.
     */
    public SnmpBitstring (byte[] valArray, int size) throws SnmpException {
    	// Needs at least size bits, e.g. size 12 needs 2 bytes (16 bits); one byte (8 bits)
    	// throws.
    	if(valArray.length*8 < size){
    		SnmpAPI.debugPrintMedium(SnmpUtils.getString("SnmpBitString: Size less than array limits."));
    		throw new SnmpException(SnmpUtils.getString("Size less than array limits."));
    	}
        // rem1 adds one more octet when size does not end on a byte boundary.
        int rem = size%8;		//number of bits in the last, partly used octet
    	int rem1;
    	if(rem > 0){
            rem1 = 1;
        }
        else{
            rem1 = 0;
        }
        // Layout is one leading unused-bit-count byte followed by the data octets. Example: size
        // 12 gives rem 4 and length 12/8+1+1 = 3; byte 0 is (8-4)&7 = 4, and 2 bytes are copied.
        // For size 16, (8-0)&7 = 0, so a full last octet reports zero unused bits.
        byteValue = new byte [(size/8)+rem1+1];
         byteValue[0] = (byte) ((8-rem)&7); 		//number of unused bits in the last octet
        System.arraycopy(valArray, 0, byteValue, 1, (size/8)+rem1);  				

    }
    
    /**
     * creates an instance of SnmpBitstring.
     */
    static SnmpVar newInstance(byte[] val) {
        SnmpBitstring result = new SnmpBitstring();
        result.Type = 3;
        // The array is stored without copying, so the caller must not change it afterwards.
        result.byteValue = val;
        return result;
    }
                
    /**
     * return a reference to SnmpBitstring object.
     * @return the object referenced.
     * @see #toValue
     */
    public Object getVarObject() {
        return toValue();
    }

    /**
     * return the the bitstring represented as String.
     * @return the object referenced.
     */
    public Object toValue() {
        return toString();
    }

    /**
     * return the the bitstring represented as String.
     * @return Bitstring represented as String.
     */
    public String toString() {

        // Built once from the raw bytes with the platform default charset and cached; later calls
        // return the same String.
        if (value == null) {
            value = new String(byteValue);
        }
        return value;
    }

    /**
     * Returns the string description "BITSTRING: <val>" of the SNMP object. 
     */
    public String toTagString() {
        return "BITSTRING: " + toString();
    }

    /**
     * return a copy of the raw bytes of the bit string. 
     */
    public byte[] toBytes() {

        // Returns a copy so callers cannot alter the internal bytes.
        byte[] bytes = new byte[byteValue.length];
        System.arraycopy(byteValue, 0, bytes, 0, byteValue.length);
        return bytes;
    }
    
    /**
	 * always throws UnsupportedOperationException.	 
	 */
	public String getNumericValueAsString(){
		throw new  UnsupportedOperationException(SnmpUtils.getString("SnmpBitstring is not a Numeric data type."));	
	}	
        
	int encode (byte[] packet, int offset) throws ArrayIndexOutOfBoundsException {
		// Expects a leading unused-bit count of 0 to 7. An empty array or an out-of-range count is
		// only logged; the bytes are still encoded as they are, with tag 3.
		if(byteValue.length< 1 || byteValue[0] < 0 || byteValue[0]>7) {
		 	SnmpAPI.debugPrintLow(SnmpUtils.getString("Invalid Bitsting: Cannot encode"));
		}
    	return ASNTypes.encodeOctets(packet, offset, byteValue, 0, byteValue.length, 3);
    }
}
