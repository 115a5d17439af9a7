package com.adventnet.snmp.snmp2;

import java.io.IOException;

/**
 * A transport that SnmpSession sends and receives SNMP packets through
 * (UDP by default).
 */
public interface SnmpTransportProvider
{
    /** Opens the transport with the given options. */
    void open(ProtocolOptions options) throws IOException;

    /** Closes the transport; a read that is waiting then fails. */
    void close() throws IOException;

    /** Blocks until a packet arrives, fills it in and returns its length. */
    int read(SnmpTransportPacket packet) throws IOException;

    /** Sends the packet. */
    void write(SnmpTransportPacket packet) throws IOException;
}
