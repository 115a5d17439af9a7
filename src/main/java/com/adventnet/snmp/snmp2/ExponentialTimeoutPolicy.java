package com.adventnet.snmp.snmp2;

class ExponentialTimeoutPolicy extends TimeoutPolicy
{
    /**
     * Returns the next timeout value.
     *
     * @param baseTimeout The base timeout value to begin with.
     * @param currentRetry Current retry attempt.
     * @return timeout The next timeout value.
     */
    public int calculateTimeout(int baseTimeout, int currentRetry) { 
        // The timeout doubles on each retry. For example, base 5000 at retry 3 gives 40000.
        return (1 << currentRetry)*baseTimeout;
    }
}
