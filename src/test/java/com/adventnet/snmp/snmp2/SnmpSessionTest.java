/*
 * Sends requests to a local agent whose port comes from SnmpdFixture, using one SnmpAPI and one
 * SnmpSession per open(). open() replaces both fields. close() shuts both down, both when a test
 * switches version midway and after every test, so a failing test still releases its socket.
 */
package com.adventnet.snmp.snmp2;

import static org.junit.Assert.*;

import com.adventnet.snmp.SnmpdFixture;
import com.adventnet.snmp.snmp2.usm.USMUserEntry;
import com.adventnet.snmp.snmp2.usm.USMUtils;
import org.junit.After;
import org.junit.Test;

/** The protocol core against snmpd: v1, v2c and v3 requests through SnmpAPI and SnmpSession. */
public class SnmpSessionTest {
    private static final String SYS_DESCR = ".1.3.6.1.2.1.1.1.0";
    private SnmpAPI api;
    private SnmpSession session;

    private SnmpSession open(int version, int port, int timeout) throws Exception {
        api = new SnmpAPI();
        session = new SnmpSession(api);
        session.setPeername("127.0.0.1");
        session.setRemotePort(port);
        session.setVersion(version);
        session.setCommunity("public");
        session.setTimeout(timeout);
        // With no retries, a lost request costs exactly one timeout.
        session.setRetries(0);
        session.open();
        return session;
    }

    private static SnmpPDU request(byte command, String oid) {
        SnmpPDU pdu = new SnmpPDU();
        pdu.setCommand(command);
        pdu.addNull(new SnmpOID(oid));
        return pdu;
    }

    @After
    public void close() {
        if (session != null) session.close();
        if (api != null) api.close();
    }

    @Test
    public void v1GetAndV2cGetNextAreAnsweredByTheAgent() throws Exception {
        SnmpPDU resp = open(SnmpAPI.SNMP_VERSION_1, SnmpdFixture.port(), 5000).syncSend(request(SnmpAPI.GET_REQ_MSG, SYS_DESCR));
        assertEquals(0, resp.getErrstat());
        assertTrue(resp.getVariable(0).toString().contains("Linux"));
        close();

        resp = open(SnmpAPI.SNMP_VERSION_2C, SnmpdFixture.port(), 5000).syncSend(request(SnmpAPI.GETNEXT_REQ_MSG, ".1.3.6.1.2.1.1.1"));
        // GETNEXT on the sysDescr node itself returns its first instance, .0.
        assertEquals(new SnmpOID(SYS_DESCR), resp.getObjectID(0));
        assertTrue(resp.getVariable(0).toString().contains("Linux"));
    }

    @Test
    public void v2cMissingObjectComesBackAsNoSuchObject() throws Exception {
        SnmpPDU resp = open(SnmpAPI.SNMP_VERSION_2C, SnmpdFixture.port(), 5000).syncSend(request(SnmpAPI.GET_REQ_MSG, ".1.3.6.1.2.1.1.99.0"));
        SnmpVar v = resp.getVariable(0);
        assertTrue(v instanceof SnmpNull);
        // v2c reports a missing object in the varbind, not in the error status, as an SnmpNull
        // whose error byte is 0x80.
        assertEquals((byte) 0x80, v.getError());
    }

    @Test
    public void v3AuthPrivGetAfterDiscoveryAndWrongPasswordRefused() throws Exception {
        open(SnmpAPI.SNMP_VERSION_3, SnmpdFixture.port(), 5000);
        // This call runs discovery and time synchronisation for the SHA and AES user and stores
        // the keys in the session, so it must follow open() and precede the first request.
        USMUtils.init_v3_parameters("shaaes", null, USMUserEntry.SHA_AUTH, "shapassword", "shaprivpass",
                session.getProtocolOptions(), session, false, USMUserEntry.CFB_AES_128);
        SnmpPDU pdu = request(SnmpAPI.GET_REQ_MSG, SYS_DESCR);
        pdu.setUserName("shaaes".getBytes());
        SnmpPDU resp = session.syncSend(pdu);
        assertEquals(0, resp.getErrstat());
        assertTrue(resp.getVariable(0).toString().contains("Linux"));
        close();

        // A shorter timeout keeps the refused attempt quick.
        open(SnmpAPI.SNMP_VERSION_3, SnmpdFixture.port(), 2000);
        try {
            USMUtils.init_v3_parameters("md5des", null, USMUserEntry.MD5_AUTH, "wrongpassword", "md5privpass",
                    session.getProtocolOptions(), session, false, USMUserEntry.CBC_DES);
            // A wrong authentication password makes synchronisation throw SnmpException before any
            // request is sent.
            fail("a wrong password must not pass time synchronisation");
        } catch (SnmpException expected) {
        }
    }

    @Test(timeout = 20000)
    public void requestToADeadPortTimesOut() throws Exception {
        // Nothing listens on the free port, so with a 500 ms timeout and no retries syncSend
        // returns null, and the 20 second limit ends the test if it hangs.
        SnmpPDU resp = open(SnmpAPI.SNMP_VERSION_2C, SnmpdFixture.freePort(), 500).syncSend(request(SnmpAPI.GET_REQ_MSG, SYS_DESCR));
        assertNull(resp);
    }
}
