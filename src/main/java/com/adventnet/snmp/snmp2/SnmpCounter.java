package com.adventnet.snmp.snmp2;

/**
 * SnmpCounter represents SNMP agent counter data type. The value is an unsigned 32 bit integer. 
 */
public class SnmpCounter extends SnmpUnsignedInt {

    /**
     * Create a new SnmpCounter object from the number specified.
     * @param val integer to be converted to an SnmpCounter object
     */
    public SnmpCounter(long val) {
        super(val);
        Type = 65;
    }

    /**
     * Returns the string description "Counter:<val>" of the SNMP object. 
     */
    public String toTagString() {
        return "Counter: " + Long.toString(value);

    }

    /**
     * return the long value of the SnmpCounter object.
     * @return long equivalent value of SnmpCounter
     */
    public Object toValue() {
        long tempVal;
        // A negative long means the bytes from toBytes are read as an unsigned big-endian number.
        // The prepended zero byte keeps the assembled result non-negative.
        if (value >= 0) {
            return new Long(value);
        } else {
            byte[] bytes = toBytes();
            byte[] tempBytes = new byte[bytes.length + 1];
            tempBytes[0] = 0;
            for (int i = 0; i < bytes.length; i++) {
                tempBytes[i + 1] = bytes[i];
            }
            int i = 1;
            tempVal = tempBytes[0];
            int tempLen = tempBytes.length;
            while (--tempLen > 0) {
                tempVal = (tempVal << 8) | ((long)tempBytes[i++] & 0xFF);
            }
            return new Long(tempVal);
        }
    }

    /**
     * Returns the difference between the counter values of SnmpCounter objects
     * @param prev counter value for the previous poll
     * @return difference between the counter values of SnmpCounter objects
     * @see #getIncrement(long)
     */
    public long getIncrement(SnmpCounter prev) {
        return getIncrement(prev.longValue());
    }

    /**
     * Returns the difference between the counter values of SnmpCounter objects 
     * @param prev counter value for the previous poll
     * @return difference between the counter values of SnmpCounter objects
     * @see #getIncrement(com.adventnet.snmp.snmp2.SnmpCounter)
     */
    public long getIncrement(long prev) {
        long current = longValue();
        long diff = current - prev;
        if (diff < 0) {
            // Treats a drop as one wrap of the 32-bit counter. Example: prev 4294967290, current 5
            // gives 4294967296 - 4294967285 = 11.
            diff = (0xFFFFFFFFL + 1) - (prev - current);
        }
        return diff;
    }

    int encode(byte[] packet, int offset) throws ArrayIndexOutOfBoundsException {
        // The int cast keeps the low 32 bits; encoded with tag 65.
        return ASNTypes.encodeUInt(packet,
            offset, (int)value, 65);
    }

}
