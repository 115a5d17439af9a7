/*
 * Checked exception that carries only a message, for failed bean requests or missing result data.
 */
package com.adventnet.snmp.beans;

/**
 * Thrown by the beans when a request cannot be made or its result does not
 * hold the data asked for.
 */
public class DataException extends Exception
{
    public DataException(String message)
    {
        super(message);
    }
}
