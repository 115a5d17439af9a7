/*
 * Declares how a security model's table finds entries by key and saves or restores itself through
 * object streams.
 */
package com.adventnet.snmp.snmp2;

import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * The table of one security model's entries (USM users, communities),
 * created by the SecurityProvider.
 */
public abstract class SecurityModelTable
{
    public SecurityModelTable()
    {
    }

    public abstract SecurityModelEntry getEntry(Object key);

    /**
     * Neither stream method declares a checked exception, so implementations must handle I/O
     * failures themselves.
     */
    public abstract void serialize(ObjectOutputStream oos);

    public abstract void deSerialize(ObjectInputStream ois);
}
