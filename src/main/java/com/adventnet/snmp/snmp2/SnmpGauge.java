/*
 * Unsigned 32-bit gauge value with type code 66, printed as "Gauge: n" and encoded through
 * ASNTypes.encodeUInt.
 */
package com.adventnet.snmp.snmp2;

/**
 * Gauge SNMP variable. 32-bit unsigned integer.
 */
public class SnmpGauge extends SnmpUnsignedInt {
    
    public SnmpGauge(long theValue) {
        super(theValue);
        Type = 66;
    }
    
    public String toTagString() {
        return ("Gauge: " + Long.toString(value));
    }
    
    int encode(byte[] ba, int offset) throws ArrayIndexOutOfBoundsException{
      // Narrowing keeps the low 32 bits, e.g. 4294967295 is passed as -1.
      return ASNTypes.encodeUInt(ba,offset, (int)value, 66);
    }
}
