package com.adventnet.snmp.snmp2;

/**
 * Decides how long the session waits for a response before each retry.
 * @see SnmpSession#setTimeoutPolicy
 */
public abstract class TimeoutPolicy
{
    /**
     * Returns the timeout in milliseconds for the given retry.
     * @param baseTimeout the timeout set on the PDU or session
     * @param currentRetry 0 for the first send, then 1, 2 ...
     */
    public abstract int calculateTimeout(int baseTimeout, int currentRetry);
}
