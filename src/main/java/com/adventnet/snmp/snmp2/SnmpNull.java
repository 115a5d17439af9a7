/*
 * Represents an SNMP NULL and the varbind exceptions that share its empty body: the error value,
 * zero for a plain NULL, sets both the text shown and what is encoded.
 */
package com.adventnet.snmp.snmp2;

/**
 * Class that represents the NULL SMI type. An agent's noSuchObject (0x80),
 * noSuchInstance (0x81) and endOfMibView (0x82) exceptions are SnmpNulls
 * that carry that tag as their error value.
 */
public class SnmpNull extends SnmpVar
{
    public SnmpNull()
    {
        Type = 5;
    }

    public SnmpNull(byte error)
    {
        this();
        varbindErrorVal = error;
    }

    @Override
    public Object getVarObject()
    {
        return null;
    }

    @Override
    public Object toValue()
    {
        return null;
    }

    @Override
    public String toString()
    {
        return varbindErrorVal == 0 ? "NULL" : SnmpException.exceptionString(varbindErrorVal);
    }

    @Override
    public String toTagString()
    {
        return "NULL: " + toString();
    }

    @Override
    public byte[] toBytes()
    {
        return new byte[0];
    }

    @Override
    int encode(byte[] buf, int offset) throws ArrayIndexOutOfBoundsException
    {
        // With no error value encodeNull gets the NULL type 5; otherwise it gets the error value
        // in its place, so new SnmpNull((byte) 0x80) encodes as noSuchObject.
        return ASNTypes.encodeNull(buf, offset, varbindErrorVal == 0 ? 5 : varbindErrorVal);
    }
}
