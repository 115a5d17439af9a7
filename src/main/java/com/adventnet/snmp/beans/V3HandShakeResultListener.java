/*
 * Callback interface that delivers the outcome of an asynchronous SNMPv3 discovery and time
 * synchronisation as one event.
 */
package com.adventnet.snmp.beans;

import java.util.EventListener;

/** Receives the outcome of an asynchronous SNMPv3 discovery and time synchronisation. */
public interface V3HandShakeResultListener extends EventListener
{
    void receiveHandShakeResult(V3HandShakeResultEvent event);
}
