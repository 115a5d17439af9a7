/*
 * Listener with one callback that receives each TrapEvent a trap receiver delivers.
 */
package com.adventnet.snmp.beans;

import java.util.EventListener;

/** Receives the traps and notifications of an SnmpTrapReceiver. */
public interface TrapListener extends EventListener
{
    void receivedTrap(TrapEvent event);
}
