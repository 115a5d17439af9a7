/*
 * Holds an OID as an array of 32-bit sub-identifiers, parsed from dotted text or taken from an int
 * array. Values above Integer.MAX_VALUE sit in the array as negative ints and are read back
 * unsigned, so toString, equals, hashCode and encode all work on that one array.
 */
package com.adventnet.snmp.snmp2;

import java.util.Arrays;

/**
 * Class that represents the OBJECT IDENTIFIER SMI type. A dotted string
 * with a leading dot is absolute; without one it is taken relative to
 * SnmpAPI.Standard_Prefix. A string that does not parse leaves the value
 * null, so toValue() and toString() return null.
 */
public class SnmpOID extends SnmpVar
{
    int[] value;

    /**
     * Creates an OID from its dotted form, such as ".1.3.6.1.2.1.1.1.0" or "1.1.0".
     */
    public SnmpOID(String s)
    {
        Type = 6;
        value = parse(s);
    }

    /**
     * Creates an OID from its sub-identifiers.
     */
    public SnmpOID(int[] subids)
    {
        Type = 6;
        // The array is copied, so later changes to subids do not reach this OID; newInstance below
        // skips the copy and shares the caller's array.
        value = subids == null ? null : subids.clone();
    }

    static SnmpOID newInstance(int[] subids)
    {
        SnmpOID ret = new SnmpOID((int[]) null);
        ret.value = subids;
        return ret;
    }

    /**
     * Returns null for null text, an empty or non-numeric part, or a value outside 0 to
     * 4294967295; ".1..3" and ".1.-2" both give null.
     */
    private static int[] parse(String s)
    {
        if (s == null) return null;
        s = s.trim();
        if (!s.startsWith(".")) {
            String prefix = SnmpAPI.Standard_Prefix;
            // Relative text gets the prefix and a joining dot, the dot left out when the prefix
            // already ends in one.
            s = prefix + (prefix.endsWith(".") ? "" : ".") + s;
        }
        // One trailing dot is dropped, so ".1.3." parses as 1.3.
        if (s.endsWith(".")) s = s.substring(0, s.length() - 1);
        String[] parts = s.substring(1).split("\\.", -1);
        if (parts.length == 0 || parts[0].length() == 0) return null;
        int[] ret = new int[parts.length];
        try {
            for (int i = 0; i < parts.length; i++) {
                long l = Long.parseLong(parts[i]);
                // 4294967295 passes this check, is stored as -1 by the cast, and toString prints
                // it back as 4294967295 through the 0xffffffffL mask.
                if (l < 0 || l > 0xffffffffL) return null;
                ret[i] = (int) l;
            }
        } catch (NumberFormatException e) {
            return null;
        }
        return ret;
    }

    /** Returns the sub-identifiers, or null for an invalid OID. */
    public int[] toIntArray()
    {
        // Returns the internal array itself, so changing it changes this OID and its hash.
        return value;
    }

    @Override
    public Object toValue()
    {
        return value;
    }

    @Override
    public Object getVarObject()
    {
        return toString();
    }

    /** Returns the dotted form with a leading dot, or null for an invalid OID. */
    @Override
    public String toString()
    {
        if (value == null) return null;
        StringBuilder sb = new StringBuilder();
        for (int v : value) sb.append('.').append(v & 0xffffffffL);
        return sb.toString();
    }

    @Override
    public String toTagString()
    {
        return "Object ID: " + toString();
    }

    @Override
    public byte[] toBytes()
    {
        return ASNTypes.encodeVariable(this);
    }

    @Override
    public boolean equals(Object o)
    {
        // Two invalid OIDs, whose values are both null, are equal.
        return o instanceof SnmpOID && Arrays.equals(value, ((SnmpOID) o).value);
    }

    @Override
    public int hashCode()
    {
        return Arrays.hashCode(value);
    }

    @Override
    int encode(byte[] buf, int offset) throws ArrayIndexOutOfBoundsException
    {
        // An invalid OID is encoded with no sub-identifiers.
        int[] v = value == null ? new int[0] : value;
        return ASNTypes.encodeOid(buf, offset, v, v.length, 6);
    }
}
