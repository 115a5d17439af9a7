package com.adventnet.snmp.snmp2.usm;

import com.adventnet.snmp.snmp2.SnmpException;

/**
 * The USM privacy (encryption) operations; USMUtils calls them through the
 * implementation it picks (USMSecurityJCE).
 */
abstract class USMSecurity
{
    /**
     * Encrypts the data from off in place and returns the offset at which the
     * encrypted data starts.
     */
    abstract int encrypt(byte[] data, int off, byte[] key, byte[] privParam,
            int privProtocol, int engineBoots, int engineTime) throws SnmpException;

    /** Decrypts the data from off; returns null when it cannot. */
    abstract byte[] decrypt(byte[] data, int off, byte[] key, byte[] privParam,
            int privProtocol, int engineBoots, int engineTime);
}
