/*
 * Holds one outgoing SNMP request, with its encoded data, routing and debug flags, its retry
 * counts and the times that PacketSender stamps when the request is sent.
 */
package com.adventnet.snmp.snmp2;

class SimplePDU 
{
    long time_expires;
    long time_sent;
    byte[] data;
    ProtocolOptions protocolOptions;
    int version;
    int command;
    int reqid;
    int timeout;
    int retries;    // currently what is the number of retries left
    int originalRetriesValue;
    /**
     * This is compared with timeout for broadcasts, so an unchanged 5000 ms selects the fixed
     * two-minute wait.
     */
    int sessionTimeout = 5000;
    SnmpClient caller;
    int clientId;
    boolean broadCast;
    boolean discovery;
    boolean enqueue = false;
    boolean syncSendFlag = false;
    boolean debugEnabled = false;

    SimplePDU(ProtocolOptions protocolOptions, byte data[], int version,
            int command, int reqid, int timeout, int retries,
            SnmpClient caller,int clientId, boolean broadCast,
            boolean discovery)
    {
	this.protocolOptions = protocolOptions;
	this.data = data;
	this.version = version;
	this.command = command;
	this.reqid = reqid;
	this.timeout = timeout;
	this.retries = retries;
	// Copied once at construction; comparing it with retries tells a first send from a resend and
	// gives the number of retries used.
	this.originalRetriesValue = retries;
	this.caller = caller;
	this.clientId = clientId;
	this.broadCast = broadCast;
	this.discovery = discovery;
    }
}
