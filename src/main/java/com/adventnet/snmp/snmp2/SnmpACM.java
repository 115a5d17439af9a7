/*
 * Subclasses return an int code for each PDU and OID check, and keep a flag for whether checking
 * is used.
 */
package com.adventnet.snmp.snmp2;

/**
 * An access control model (VACM) that decides whether a PDU may access an OID.
 */
public abstract class SnmpACM
{
    public abstract void setAcmUsed(boolean used);

    public abstract boolean isAcmUsed();

    public abstract int isAccessAllowed(SnmpPDU pdu, SnmpOID oid);
}
