/*
 * Converts between SnmpOID arrays and their string forms, element by element. A null array gives
 * null, and a null element stays null at the same index, so both arrays always have the same
 * length.
 */
package com.adventnet.snmp.beans;

import com.adventnet.snmp.snmp2.SnmpOID;

/** Copies OID lists to and from their dotted string forms. */
class CloneOid
{
    static String[] cloneArrayOid(SnmpOID[] oids)
    {
        if (oids == null) return null;
        String[] ret = new String[oids.length];
        for (int i = 0; i < oids.length; i++) ret[i] = oids[i] == null ? null : oids[i].toString();
        return ret;
    }

    static SnmpOID[] getOidList(String[] oids)
    {
        if (oids == null) return null;
        SnmpOID[] ret = new SnmpOID[oids.length];
        for (int i = 0; i < oids.length; i++) ret[i] = oids[i] == null ? null : new SnmpOID(oids[i]);
        return ret;
    }
}
