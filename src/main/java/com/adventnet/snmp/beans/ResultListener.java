package com.adventnet.snmp.beans;

import java.util.EventListener;

/**
 * Receives the results of the beans' requests and polls.
 * @see ResultAdapter
 */
public interface ResultListener extends EventListener
{
    /** The result of a request, with its source. */
    void setResult(ResultEvent event);

    /** The result as text. */
    void setStringResult(String result);

    /** The result as a number, for numeric values. */
    void setNumericResult(long result);
}
