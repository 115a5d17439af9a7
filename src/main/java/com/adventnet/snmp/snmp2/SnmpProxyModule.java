/*
 * Creates one proxy table and one target params table per module and always hands out those same
 * instances; it also checks tag values.
 */
package com.adventnet.snmp.snmp2;

/** Holds the tables that a proxy forwarder works with (RFC 3413 proxy application). */
public class SnmpProxyModule
{
    private SnmpProxyTable proxyTable = new SnmpProxyTable();
    private SnmpTargetParamsTable paramsTable = new SnmpTargetParamsTable();

    public SnmpProxyModule()
    {
    }

    public SnmpProxyTable getSnmpProxyTable()
    {
        return proxyTable;
    }

    public SnmpTargetParamsTable getTargetParamsTable()
    {
        return paramsTable;
    }

    /**
     * A tag (RFC 3413 SnmpTagValue) is 1 to 255 octets with no delimiter:
     * no space, tab, carriage return or line feed.
     */
    public static boolean validateTagValue(byte[] tag)
    {
        // Null, empty and over-long tags fail, so 256 octets is rejected, and so is "a b".
        if (tag == null || tag.length == 0 || tag.length > 255) return false;
        for (byte b : tag) {
            if (b == ' ' || b == '\t' || b == '\r' || b == '\n') return false;
        }
        return true;
    }
}
