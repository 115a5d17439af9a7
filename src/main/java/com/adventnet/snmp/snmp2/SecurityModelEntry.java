/*
 * Declares what one security-model entry must supply: its identity (engine id, security name,
 * table key), a copy of itself, and the hooks that message processing calls to check, sign,
 * encode, decode and encrypt messages.
 */
package com.adventnet.snmp.snmp2;

/**
 * An entry of a security model's table (a USM user, a community). The
 * message processing calls it to authenticate, encode and decode the
 * security parameters of a message.
 */
public abstract class SecurityModelEntry
{
    public SecurityModelEntry()
    {
    }

    public abstract byte[] getEngineID();

    public abstract byte[] getSecurityName();

    public abstract void setSecurityName(byte[] name);

    public abstract void setSecurityLevel(byte level);

    public abstract SecurityModelEntry copy();

    /** Returns the key of this entry in its table. */
    public abstract Object getKey();

    /**
     * Checks a received message: 0 = OK, -1 wrong digest, -2 not in the time
     * window, -3 unsupported security level, -4 unknown user.
     */
    public abstract int authenticateReceivedMessage(Snmp3Message msg, SnmpSession session);

    /**
     * Failure on the sending side is reported by throwing SnmpException, unlike the received-side
     * check, which returns a code.
     */
    public abstract void authenticateMessageToSend(Snmp3Message msg, SnmpSession session) throws SnmpException;

    /**
     * Success is reported as a boolean rather than by an exception.
     */
    public abstract boolean encodeMsgSecurityParams(Snmp3Message msg, SnmpAPI api, ASN1Parser parser);

    /**
     * Callers must also catch ArrayIndexOutOfBoundsException, which decoding may raise alongside
     * SnmpException.
     */
    public abstract void decodeMsgSecurityParams(Snmp3Message msg, SnmpSession session, ASN1Parser parser)
        throws SnmpException, ArrayIndexOutOfBoundsException;

    public abstract void processEncodedMsg(Snmp3Message msg, ASN1Parser parser);

    /** Encrypts; returns the new offset, or -1 on failure. */
    public abstract int encrypt(byte[] a, int b, byte[] c, int d, byte[] e) throws SnmpException;

    /** Decrypts; returns null on failure. */
    public abstract byte[] decrypt(byte[] a, int b, byte[] c, int d, byte[] e);
}
