/*
 * Reuses SnmpString's byte storage and text form, but encodes the bytes under tag 68.
 */
package com.adventnet.snmp.snmp2;

/** Class that represents the Opaque SMI type: an octet string under tag 68.
*/
public class SnmpOpaque extends SnmpString
{
    /**
     * Wraps the buffer without copying it, so later changes to buff show in this value.
     */
    static SnmpVar newInstance(byte[] buff)
    {
        SnmpOpaque ret = new SnmpOpaque();
        ret.Type = 68;
        ret.byteValue = buff;
        return ret;
    }

    SnmpOpaque()
    {
    }

    public SnmpOpaque(String str)
    {
        super(str);
        Type = 68;
    }

    @Override
    public String toTagString()
    {
        return "OPAQUE: " + this.toString();
    }

    @Override
    int encode(byte[] buff, int offset) throws ArrayIndexOutOfBoundsException
    {
        return ASNTypes.encodeOctets(buff, offset, byteValue, 0, byteValue.length, 68);
    }
}
