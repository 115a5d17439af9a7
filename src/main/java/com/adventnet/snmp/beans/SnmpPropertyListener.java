/*
 * Listener with one callback, called with an SnmpPropertyChangeEvent when a bean property changes.
 */
package com.adventnet.snmp.beans;

import java.util.EventListener;

/** Told when a property of a bean (host, port, community ...) changes. */
public interface SnmpPropertyListener extends EventListener
{
    void snmpPropertyChanged(SnmpPropertyChangeEvent event);
}
