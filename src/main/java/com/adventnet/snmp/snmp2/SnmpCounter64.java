package com.adventnet.snmp.snmp2;

import com.adventnet.utils.SnmpUtils;

import java.math.BigInteger;

/**
 * SnmpCounter64 represents SNMP agent Counter64 data type. 
 * The valid values of SnmpCounter64 object ranges from 0 to 2^64-1
 */
public class SnmpCounter64 extends SnmpVar {

    /**
     * Largest Counter64 value, 2^64-1. Larger BigIntegers are clamped to it.
     */
    private static BigInteger maxValue = new BigInteger("FFFFFFFFFFFFFFFF", 16);
    /**
     * value[0] holds the low-order 32 bits and value[1] the high-order 32 bits.
     */
    long value[];
    byte []byteValue;
    static char []hexVal = {'0','1','2','3','4','5','6','7',
                            '8','9','a','b','c','d','e','f'};

    /**
     * Constructs </CODE> SnmpCounter64 </CODE> using the specified <CODE> long </CODE> as its value. 
     * @param val long value
     */
    SnmpCounter64(long val) {
        value = new long[2];
        value[0] = val;
        value[1] = val < 0 ? 1 : 0;
        Type = 70;    	
    }

    /**
     * Constructs </CODE> SnmpCounter64 </CODE> using the specified <CODE> BigInteger </CODE> as its value. 
     * @param val BigInteger
     */
    public SnmpCounter64(java.math.BigInteger val) {
        value = new long[2];
        if (val != null) {
            if(maxValue.compareTo(val) == -1) {
                val = maxValue;
            } 
            // Splits into high and low halves. Example: 2^32+5 gives value[1] = 1, value[0] = 5.
            BigInteger bi = val.shiftRight(32);	
            value[1] = bi.longValue();
            bi = val.and(new BigInteger("FFFFFFFF", 16));		
            value[0] = bi.longValue();
        }
        Type = 70;    	
    }

    /**
     * Constructs </CODE> SnmpCounter64 </CODE> using the specified byte array as its value. 
     * All the 0-7th elements are used in processing the byte array.
     * <p>
     * @param val byte[]
     */
    public SnmpCounter64(byte[] val) {
        value = new long[2];
        if (val != null) {
            // Exactly 8 bytes, big-endian: bytes 0-3 form the high half and bytes 4-7 the low
            // half.
            if (val.length != 8) {
                throw new IllegalArgumentException(SnmpUtils.getString("The byte array should be of length 8."));
            } else {
                byteValue = new byte[8]; 		
                for(int i =0; i <8;i++){
                    byteValue[i] = val[i];						
                }
                for(int i = 0 ; i < 4;i++){
                    // -((~b)+1) equals b, and & 0xFF makes it unsigned. Example: 00 00 00 01 00 00
                    // 00 02 gives value[1] = 1, value[0] = 2.
                    value[1] = value[1] << 8 | -((~byteValue[i])+1 ) & 0xFF;
                }
                for(int i = 4 ; i < 8;i++){
                    value[0] = value[0] << 8 | -((~byteValue[i])+1 ) & 0xFF;
                }
            }
        }else{ 		
            // A null array throws rather than yielding a zero counter.
            throw new NullPointerException(SnmpUtils.getString("The byte array argument is null."));
        }
        Type = 70;
    } 	

    public SnmpCounter64(long[] val) {
        value = new long[2];
        // A null array or one not of length 2 leaves the value at zero.
        if ((val != null) && (val.length == 2)) {
            value[0] = val[0];
            value[1] = val[1];
        }
        Type = 70;    	
    }
    
    /**
     * Returns a reference to the <code>SnmpCounter64</code> object.
     * @return array containing the object
     */
    public Object getVarObject() {
        return toValue();    	
    }

    /**
     * Returns an array of long containing <code>SnmpCounter64</code> object.
     * <pre> 
     *		long[0] = (lower-order 32 bit part)
     *		long[1] = (higher-order 32 bit part)
     * </pre>
     * 
     * @return an array of long containing the object
     */
    public Object toValue() {
        // Returns a fresh array so callers cannot change the stored halves.
        return new long[]{value[0], value[1]};
    }

    /**
     * Returns a BigInteger representation of SnmpCounter64.
     * 
     * @return a BigInteger representation of SnmpCounter64
     */
    public BigInteger toBigInteger() {
        return getValue(this);
    }

    /**
     * Returns the string representation of SnmpCounter64's value
     * 
     * @return the string representation of SnmpCounter64's value
     */
    public String toString() {
        // Digits are produced from the right. The unsigned shift >>> lets values at or above 2^63
        // print, and the loop runs at least once, so zero prints "0x0". Example: value[1] = 1,
        // value[0] = 0x10 gives "0x100000010".
        long v2 = value[1], v1 = value[0];
        v2 = v2 << 32;
        long val = v2 | v1; // combine high and low parts
        char []arrchr = new char[16];
        long bit;
        int i = 15;
        int j;		
        while (true) {
            bit = val & 0xF;
            arrchr[i--] = hexVal[( int )bit];
            val = val >>> 4;
            if (val == 0) {
                break;
            }
        }
        // After the loop, 15-i digits were written; adding the "0x" prefix gives 17-i characters.
        j = 17 - i;
        char []arrchrTmp = new char[j];
        arrchrTmp[0] = '0';
        arrchrTmp[1] = 'x';
        i++;
        for (j = 2; j < arrchrTmp.length; j++) {
            arrchrTmp[j] = arrchr[i++];
        }
        return new String(arrchrTmp);	
    }

    /**
     * Returns a string representation of SnmpCounter64 with base value number
     * @param base base of the counter64 to be represented
     * @return a string representation of the counter64 with base <code>base</code>
     */
    public String toString(int base) {
        return toBigInteger().toString(base);
    }

    /**
     * Returns the string description "COUNTER64: val" of the SNMP object. 
     */
    public String toTagString() {

        return "COUNTER64: " + toString();
    }


    /**
     * Returns the difference between this counter64 and the counter specified as <code>counter64</code> argument.
     * @param counter64 the counter with which difference needs to be found
     * @return difference of this and <code>counter64</code>
     * @see #counter64Diff(SnmpCounter64)
     */
    public long diff(SnmpCounter64 counter64) {
        long diff;
        if (counter64 == null) {
            throw new NullPointerException(SnmpUtils.getString("SnmpCounter64 object passed is null."));
        } else {
            // 64-bit subtraction wraps modulo 2^64, and the result is returned as a signed long.
            diff = (value[1] << 32 | value[0]) - (counter64.value[1] << 32 | counter64.value[0]);
        }
        return diff;
    }
    
    /**
     * Returns the difference between SnmpCounter64 objects as a long array 
     * @param val counter64 with which diff needs to be found
     * @return an array of long containing the diff, its first element containing the 
     * lower order 32 bit result
     * @see #diff(SnmpCounter64) 
     */
    public long[] counter64Diff(SnmpCounter64 val){
        long[] l = null;
        SnmpCounter64 counter64 = (SnmpCounter64)val;
        if (counter64 == null){
            throw new NullPointerException(SnmpUtils.getString("SnmpCounter64 object passed is null."));
        }
        else{
            l = new long[2];
            l[0]=this.value[0];
            l[1]=this.value[1];
            // A negative low half means a borrow. It is masked back to 32 bits and 1 is taken from
            // the high half. Example: (high 1, low 0) minus (high 0, low 1) gives low 0xFFFFFFFF,
            // high 0.
            l[0]=l[0]-counter64.value[0];
            if (l[0] < 0){
                l[0] = l[0] & 0x00000000FFFFFFFFL;
                l[1]= l[1]-1;
                l[1]= l[1] & 0x00000000FFFFFFFFL;
            }
            l[1]= l[1]-counter64.value[1];
            // The high half also wraps modulo 2^32.
            if (l[1] < 0){
                l[1] = l[1] & 0x00000000FFFFFFFFL;
            }
        }
        return l;
    }
		
    private BigInteger getValue(SnmpCounter64 snmpcountervalue) {
        BigInteger b1 = new BigInteger(new Long(snmpcountervalue.value[1]).toString());
        BigInteger b2 = new BigInteger(new Long(snmpcountervalue.value[0]).toString());
        // Rebuilds the value as (high << 32) | low.
        b1 = b1.shiftLeft(32);
        b1 = b1.or(b2);
        return b1;
    }

    public byte[] toBytes(){
        // Computed on first call and cached; every caller gets the same array.
        // BigInteger.toByteArray is minimal two's complement, so a value of 2^63 or more gives 9
        // bytes with a leading zero. When built from a byte array, this is the stored 8-byte copy.
        if (byteValue == null) {
            BigInteger val = getValue(this);
            byteValue = val.toByteArray();
        }
        return byteValue;
    }
    /**
     * returns true when SnmpCounter64 objects passed represents the same value.
     */
    public boolean equals(Object obj) {
        boolean ret = false;
        if ( obj!= null && obj instanceof SnmpCounter64 ){
            SnmpCounter64 counter = (SnmpCounter64)obj ;
            long[] val = (long[])this.toValue();
            long []valOnwntr = (long[])counter.toValue();
            // Equal only when both 32-bit halves match.
            if(val[0] == valOnwntr[0] && val[1]== valOnwntr[1] ) {
                ret= true;
            }else{
                ret= false;
            }
        }
        return ret ;
    }
	
    /**
     * Returns the value of this <code>SnmpCounter64</code> as a decimal string.
     */
    public String getNumericValueAsString() {
        return  toBigInteger().toString(10);	
    }

    int encode(byte[] packet, int offset) throws ArrayIndexOutOfBoundsException {
        // Encoded from the two halves with tag 70.
        return ASNTypes.encodeUInt(packet, offset, value, 70);
    }

}
