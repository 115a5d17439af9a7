/*
 * Listener with one callback that receives an SnmpTableEvent when table data changes.
 */
package com.adventnet.snmp.beans;

import java.util.EventListener;

/** Told when the data of an SnmpTable changes. */
public interface SnmpTableListener extends EventListener
{
    void tableChanged(SnmpTableEvent event);
}
