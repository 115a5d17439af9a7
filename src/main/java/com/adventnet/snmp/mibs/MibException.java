/*
 * Checked exception for MIB loading, parsing or resolution failures, with or without a message.
 */
package com.adventnet.snmp.mibs;

/**
 * Thrown when a MIB cannot be loaded, parsed or resolved.
 */
public class MibException extends Exception
{
    public MibException()
    {
    }

    public MibException(String message)
    {
        super(message);
    }
}
