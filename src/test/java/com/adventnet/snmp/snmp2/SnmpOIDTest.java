/*
 * Checks how SnmpOID parses dotted strings, and that ASNTypes encodes and ASN1Parser decodes OID,
 * null, exception and opaque values back to equal ones.
 */
package com.adventnet.snmp.snmp2;

import static org.junit.Assert.*;

import org.junit.Test;

/** SnmpOID's parsing rules and the BER encoding of the value types. */
public class SnmpOIDTest {
    @Test
    public void parsesAbsoluteRelativeAndInvalidForms() {
        assertArrayEquals(new int[] {1, 3, 6, 1, 2, 1, 1, 1, 0}, new SnmpOID(".1.3.6.1.2.1.1.1.0").toIntArray());
        // A string without a leading dot is relative, so the prefix .1.3.6.1.2.1 from
        // SnmpAPI.getOIDPrefix() goes in front and 1.5.0 becomes .1.3.6.1.2.1.1.5.0.
        assertEquals(".1.3.6.1.2.1.1.5.0", new SnmpOID("1.5.0").toString());
        assertEquals(new SnmpOID(".1.3.6.1.2.1"), SnmpAPI.getOIDPrefix());
        // The largest unsigned 32-bit subidentifier must survive parsing unchanged.
        assertEquals(".1.3.6.1.4.1.4294967295", new SnmpOID(".1.3.6.1.4.1.4294967295").toString());
        for (String bad : new String[] {"sysDescr", ".1..3", ".1.3.-6"}) {
            SnmpOID oid = new SnmpOID(bad);
            assertNull(bad, oid.toValue());
            assertNull(bad, oid.toString());
        }
    }

    private static SnmpVar roundTrip(SnmpVar v) throws SnmpException {
        return ASN1Parser.decodeVariable(ASNTypes.encodeVariable(v));
    }

    @Test
    public void berRoundTripOfEachNewType() throws Exception {
        SnmpOID oid = new SnmpOID(".1.3.6.1.4.1.300.2");
        // Tag 6 and length 8 come first. BER then packs the first two arcs as 1*40+3 = 43 and
        // splits 300 into the base-128 digits 2 and 44, setting the high bit on the first: 0x82,
        // 0x2c.
        assertArrayEquals(new byte[] {6, 8, 43, 6, 1, 4, 1, (byte) 0x82, 0x2c, 2}, ASNTypes.encodeVariable(oid));
        assertEquals(oid, roundTrip(oid));
        SnmpVar nul = roundTrip(new SnmpNull());
        assertTrue(nul instanceof SnmpNull);
        assertEquals("NULL", nul.toString());
        SnmpVar endOfView = roundTrip(new SnmpNull((byte) 0x82));
        assertEquals((byte) 0x82, endOfView.getError());
        SnmpVar opaque = roundTrip(new SnmpOpaque("abc"));
        assertEquals(68, opaque.getType());
        assertEquals("abc", opaque.toString());
    }
}
