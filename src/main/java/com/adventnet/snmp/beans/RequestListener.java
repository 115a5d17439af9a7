/*
 * Single-method listener that accepts a RequestEvent and returns an int request id.
 */
package com.adventnet.snmp.beans;

import java.util.EventListener;

/** Takes requests to send; returns the request id. */
public interface RequestListener extends EventListener
{
    int addRequest(RequestEvent request);
}
