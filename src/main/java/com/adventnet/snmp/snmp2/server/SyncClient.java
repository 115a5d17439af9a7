/*
 * Callback that is handed each response PDU of a table fetch in turn.
 */
package com.adventnet.snmp.snmp2.server;

import com.adventnet.snmp.snmp2.SnmpPDU;

/** Receives, one by one, the responses of a table fetch of RequestHandler. */
public interface SyncClient
{
    void setResult(SnmpPDU pdu);
}
