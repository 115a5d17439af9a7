/*
 * Keeps the three arguments of SnmpClient.callback together so one delivery can wait and run
 * later.
 */
package com.adventnet.snmp.snmp2;

/** One queued callback of SnmpCallback: the client, the PDU and its request id. */
class CallbackArgs
{
    SnmpClient client;
    SnmpPDU pdu;
    int reqid;

    CallbackArgs(SnmpClient client, SnmpPDU pdu, int reqid)
    {
        this.client = client;
        this.pdu = pdu;
        this.reqid = reqid;
    }
}
