/*
 * Gives a customizer the accessors it needs to read and change a bean's target host and port, SNMP
 * version and SNMPv3 security settings; implementing beans supply the storage behind them.
 */
package com.adventnet.snmp.beans;

/**
 * The properties of a bean that a customizer edits: the target agent and
 * the SNMP version and security settings.
 */
public interface CustomizerTemplate
{
    String getTargetHost();

    void setTargetHost(String host);

    int getTargetPort();

    void setTargetPort(int port);

    void setPrincipal(String principal);

    void setAuthProtocol(int protocol);

    void setAuthPassword(String password);

    void setPrivPassword(String password);

    void setSnmpVersion(int version);

    void setSecurityLevel(byte level);

    boolean isSerialize();
}
