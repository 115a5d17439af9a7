package com.adventnet.snmp.snmp2;

/**
 * The transport options of a session (host, port, local address ...). Each
 * transport has its own implementation; the session id keys the engine table
 * and the packet sender's maps.
 */
public interface ProtocolOptions
{
    /** Returns a key that is unique for the remote end point of these options. */
    String getSessionId();
}
