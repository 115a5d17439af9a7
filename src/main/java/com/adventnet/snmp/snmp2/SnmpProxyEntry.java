/*
 * Holds one proxy rule and decides whether an incoming PDU falls under it. The PDU's command picks
 * a proxy type, its context must match the rule's, and its version, security model and security
 * name must match the params entry that the rule names in the given table.
 */
package com.adventnet.snmp.snmp2;

import java.io.Serializable;
import java.util.Arrays;

/**
 * A row of the proxy table (RFC 3413 snmpProxyTable): which incoming
 * requests are forwarded, and to which target. Rows come from the table's
 * serialized file.
 */
public class SnmpProxyEntry implements Serializable
{
    /** snmpProxyType: 1 read, 2 write, 3 trap, 4 inform. */
    int proxyType;
    /**
     * Compared by content with Arrays.equals; a null or empty context engine ID or context name
     * matches any PDU.
     */
    byte[] proxyName, contextEngineID, contextName, targetParamsIn, singleTargetOut;

    /** The name of the SnmpTargetAddrEntry that a matching request goes to. */
    public byte[] getProxySingleTargetOut()
    {
        return singleTargetOut;
    }

    /**
     * Returns whether the request matches this entry: its type, its context and
     * the parameters (message model, security model, name and level) of targetParamsIn.
     */
    public boolean ifProxyEntryMatches(SnmpPDU pdu, SnmpTargetParamsTable paramsTable)
    {
        int type;
        switch (pdu.getCommand()) {
            // GET, GETNEXT and GETBULK all count as read; any command not listed, such as a
            // response, never matches.
            case SnmpAPI.GET_REQ_MSG: case SnmpAPI.GETNEXT_REQ_MSG: case SnmpAPI.GETBULK_REQ_MSG: type = 1; break;
            case SnmpAPI.SET_REQ_MSG: type = 2; break;
            case SnmpAPI.TRP_REQ_MSG: case SnmpAPI.TRP2_REQ_MSG: type = 3; break;
            case SnmpAPI.INFORM_REQ_MSG: type = 4; break;
            default: return false;
        }
        if (type != proxyType) return false;
        if (contextEngineID != null && contextEngineID.length > 0 && !Arrays.equals(contextEngineID, pdu.getContextID()))
            return false;
        if (contextName != null && contextName.length > 0 && !Arrays.equals(contextName, pdu.getContextName()))
            return false;
        SnmpTargetParamsEntry params = paramsTable == null ? null : paramsTable.getEntry(targetParamsIn);
        if (params == null) return false;
        // Version 3 requests are matched by user name, all others by the bytes of their community.
        return params.getParamsMPModel() == pdu.getVersion()
            && params.getParamsSecurityModel() == pdu.getSecurityModel()
            && Arrays.equals(params.getParamsSecurityName(),
                   pdu.getVersion() == SnmpAPI.SNMP_VERSION_3 ? pdu.getUserName() : pdu.getCommunity().getBytes());
    }
}
