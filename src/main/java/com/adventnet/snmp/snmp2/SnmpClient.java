package com.adventnet.snmp.snmp2;

/**
 * A client of an SnmpSession that receives the responses and traps of the
 * session, and authenticates the received messages.
 */
public interface SnmpClient
{
    /**
     * Called for each received PDU, and with a null PDU when request reqid times out.
     * @return true when the PDU is consumed, so no other client gets it and it is not queued.
     */
    boolean callback(SnmpSession session, SnmpPDU pdu, int reqid);

    /** Returns whether the received PDU with the given community is accepted. */
    boolean authenticate(SnmpPDU pdu, String community);

    /** Prints a debug message of the session. */
    void debugPrint(String debugOutput);
}
