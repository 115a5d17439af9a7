package com.adventnet.snmp.snmp2;

/**
 * Integer SNMP variable.
 *
 */
public class SnmpInt extends SnmpVar {
    
    /**
     * Held as a long, but intValue, toValue and toBytes keep only the low 32 bits.
     */
    long value = 0;
    byte[] byteValue;

    /**
     * Base on a int value construct a SnmpInt object.
     * Use SnmpUnsignedInt for an unsigned 32-bit integer.
     *
     * @param theValue int The value to be set.
     */
    public SnmpInt(int theValue) {
        value = theValue;
        Type = 2;
    }

	/**
	 * Base on a long value construct a <code>SnmpInt</code> object.
	 * Use SnmpUnsignedInt for an unsigned 32-bit integer.
	 *
	 * @param theValue <code>long</code> The value to be set.
	 */
    public SnmpInt(long theValue) {
        value = theValue;
        Type = 2;
    }

    /**
     * Gets the varObject.(overridden from the super class SnmpVar)
     * @return Object
     */
	public Object getVarObject() {
		return toValue();
	}

    /**
     * Overridden equals method of <code>java.lang.Object</code>
     * @param other Object
     */
    public boolean equals(Object other) {
        boolean doesEqual = false;

        if (other != null) {
            if (other instanceof SnmpInt) {
                SnmpInt int1 = (SnmpInt)other;

                // Compares values only, not the Type tag, so any SnmpInt subclass holding the same
                // number is equal.
                if (this.value == int1.longValue())
                    doesEqual = true;
            }
        }

        return doesEqual;
    }

    /**
     * Converts the <code>SnmpInt</code> object in to Integer object
     * @return Object
     */
	public Object toValue() {
		// Narrowed to int, so a value of 4294967295 becomes Integer -1.
		return new Integer(intValue());
	}

    /**
     * Gets the integer value.
     * @return int
     */
    public int intValue() {
        return (int)value;
    }

    /**
     * Gets the value as long
     * @return long
     */
    public long longValue() {
        return value;
    }

    /**
     * Converts the long value to string.
     * @return String
     */
    public String toString() {
        return Long.toString(value);
    }

    /**
     * Returns the value prefixed with its type tag.
     * @return String
     */
    public String toTagString() {
        return "INTEGER: " + Long.toString(value);
    }

    /**
     * Converts the long value to byte[]
     * @return byte[]
     */
    public byte[] toBytes() {
        // Computed once and cached. Later changes to value are not reflected, and callers get the
        // cached array itself. The result is always four big-endian bytes, so 258 gives {0, 0, 1,
        // 2} and 0 gives four zero bytes.
        if(byteValue == null) {
            byteValue = new byte[4];
            int anInt = (int)value;
            int index = byteValue.length;
            while(anInt != 0) {
                byteValue[--index] =(byte)(anInt & 0xFF);
                // The unsigned shift lets a negative value reach zero. An arithmetic shift would
                // keep the sign bits and never end the loop, for example for -1.
                anInt >>>= 8;
            }
        }
        return byteValue;
    }

    /**
     * Returns the long value as string
     * @return String
     */
    public String getNumericValueAsString() {
        return Long.toString(value);
    }

    /**
     * Encodes the value into the byte array.
     * @param bytes byte[] into which the value is encoded.
     * @param startOffset int, Starting offset location of byte[]
     */
    int encode(byte[] bytes, int startOffset) throws ArrayIndexOutOfBoundsException{
        // Passes the full long with tag 2, unlike intValue and toBytes, which truncate.
        return ASNTypes.encodeInt(bytes, startOffset, value, 2);
    }
}
