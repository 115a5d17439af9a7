/*
 * Runs SnmpTarget and SnmpPoller against the fixture's snmpd, with MIBs loaded once from IF-MIB
 * for all tests. Each test builds its targets through target(), which records them so that
 * release() frees them afterwards. The assertions depend on the agent's config, such as the
 * sysName test-agent and the write community private.
 */
package com.adventnet.snmp.beans;

import static org.junit.Assert.*;

import com.adventnet.snmp.SnmpdFixture;
import com.adventnet.snmp.mibs.MibOperations;
import com.adventnet.snmp.snmp2.SnmpInt;
import com.adventnet.snmp.snmp2.SnmpVarBind;
import java.util.ArrayList;
import java.util.List;
import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;

/** SnmpTarget and SnmpPoller against snmpd, with the bundled MIBs loaded as the app loads them. */
public class SnmpTargetTest {
    private static MibOperations mibOps;
    private final List<SnmpTarget> targets = new ArrayList<>();

    @BeforeClass
    public static void loadMibs() throws Exception {
        mibOps = new MibOperations();
        mibOps.loadMibModules("src/main/assets/mibs/IF-MIB");
    }

    /**
     * Common setup: loopback host, the given port and version, community public, timeout 2 and no
     * retries, so a missing reply fails after a single wait.
     */
    private <T extends SnmpTarget> T target(T t, int port, int version) throws Exception {
        targets.add(t);
        t.setMibOperations(mibOps);
        t.setTargetHost("127.0.0.1");
        t.setTargetPort(port);
        t.setSnmpVersion(version);
        t.setCommunity("public");
        t.setTimeout(2);
        t.setRetries(0);
        return t;
    }

    private SnmpTarget v2c() throws Exception {
        return target(new SnmpTarget(), SnmpdFixture.port(), SnmpTarget.VERSION2C);
    }

    @After
    public void release() {
        for (SnmpTarget t : targets) t.releaseResources();
    }

    @Test
    public void getGetNextAndListsOfTheSystemGroup() throws Exception {
        SnmpTarget t = v2c();
        t.setObjectID("sysDescr.0");
        // Passes only where the agent's system description contains Linux.
        assertTrue(t.snmpGet().contains("Linux"));
        t.setObjectID("sysDescr.0");
        // GETNEXT starts after the given OID, so it answers with the object that follows
        // sysDescr.0.
        assertNotNull(t.snmpGetNext()); // sysObjectID.0
        t.setObjectIDList(new String[] {"sysDescr.0", "sysObjectID.0", "sysUpTime.0", "sysName.0"});
        SnmpVarBind[] vbs = t.snmpGetVariableBindings();
        assertEquals(4, vbs.length);
        assertEquals("test-agent", vbs[3].getVariable().toString());
        // .1.3.6.1.2.1.1.99.0 lies under the system group but names no object; the agent still
        // answers all three varbinds, and the middle one carries an exception.
        t.setObjectIDList(new String[] {"sysDescr.0", ".1.3.6.1.2.1.1.99.0", "sysName.0"});
        assertEquals(3, t.snmpGetVariableBindings().length);
        // 128 is 0x80, the tag SnmpNull carries as its error value.
        assertEquals("noSuchObject on a varbind before the last", 128, t.getExceptionCode());
    }

    @Test
    public void getAllOfIfTableGivesOneRowPerInterface() throws Exception {
        SnmpTarget t = v2c();
        t.setObjectIDList(new String[] {"ifIndex", "ifDescr"});
        SnmpVarBind[][] rows = t.snmpGetAllVariableBindings();
        assertNotNull(t.getErrorString(), rows);
        List<String> descr = new ArrayList<>();
        // Each row holds one varbind per requested column, in list order, so index 1 is ifDescr.
        for (SnmpVarBind[] row : rows) descr.add(row[1].getVariable().toString());
        assertTrue(descr.toString(), descr.contains("lo"));
        assertEquals("1", rows[0][0].getVariable().toString());
    }

    @Test
    public void getAllWalksOnPastAColumnTheAgentLacks() throws Exception {
        SnmpTarget t = v2c();
        t.setObjectIDList(new String[] {"sysORID"});
        int rows = t.snmpGetAllVariableBindings().length;
        assertTrue(rows > 1);
        // The fourth column is one the agent lacks; the walk must still return as many rows as
        // sysORID alone did, with that cell empty.
        t.setObjectIDList(new String[] {"sysORID", "sysORDescr", "sysORUpTime", ".1.3.6.1.2.1.1.9.1.9"});
        SnmpVarBind[][] all = t.snmpGetAllVariableBindings();
        assertEquals(rows, all.length);
        assertEquals("", all[rows - 1][3].getVariable().toString());
    }

    @Test
    public void setWithTheWriteCommunityAndItsErrors() throws Exception {
        SnmpTarget t = v2c();
        t.setWriteCommunity("private");
        t.setObjectID("sysContact.0");
        // nanoTime makes the value new on each run, so reading it back proves that this set took
        // effect.
        String contact = "admin-" + System.nanoTime();
        assertEquals(contact, t.snmpSet(contact));
        assertEquals(contact, t.snmpGet());
        // An integer sent for a string object fails: the call returns null and the error string
        // names the wrong type.
        assertNull(t.snmpSetVariable(new SnmpInt(5)));
        assertTrue(t.getErrorString(), t.getErrorString().toLowerCase().contains("wrong type"));
    }

    @Test
    public void wrongCommunityAndDeadPortReportTimeouts() throws Exception {
        SnmpTarget t = v2c();
        // The agent gives no answer to an unknown community, so the failure shows as a timeout,
        // just as with a port where nothing listens.
        t.setCommunity("wrong");
        t.setObjectID("sysDescr.0");
        assertNull(t.snmpGet());
        assertTrue(t.getErrorString(), t.getErrorString().toLowerCase().contains("time"));
        SnmpTarget dead = target(new SnmpTarget(), SnmpdFixture.freePort(), SnmpTarget.VERSION2C);
        dead.setObjectID("sysDescr.0");
        assertNull(dead.snmpGet());
        assertTrue(dead.getErrorString(), dead.getErrorString().toLowerCase().contains("time"));
    }

    @Test
    public void v3UserWithShaAndAes() throws Exception {
        SnmpTarget t = target(new SnmpTarget(), SnmpdFixture.port(), SnmpTarget.VERSION3);
        t.setPrincipal("shaaes");
        t.setAuthProtocol(SnmpTarget.SHA_AUTH);
        t.setAuthPassword("shapassword");
        t.setPrivProtocol(SnmpTarget.CFB_AES_128);
        t.setPrivPassword("shaprivpass");
        t.setSecurityLevel((byte) 3);
        // validateUser(true) runs before create_v3_tables, and the test needs 1 from that call
        // before any request uses this user.
        t.validateUser(true);
        assertEquals(1, t.create_v3_tables());
        t.setObjectID("sysName.0");
        assertEquals("test-agent", t.snmpGet());
    }

    @Test(timeout = 30000)
    public void pollerDeliversRisingUptimesUntilStopped() throws Exception {
        SnmpPoller p = target(new SnmpPoller(), SnmpdFixture.port(), SnmpTarget.VERSION2C);
        p.setObjectID("sysUpTime.0");
        p.setPollInterval(1);
        List<Long> ticks = new ArrayList<>();
        p.addResultListener(new ResultAdapter() {
            @Override
            public void setResult(ResultEvent e) {
                synchronized (ticks) {
                    try {
                        if (e.isSuccess()) ticks.add(e.getNumericValue());
                    } catch (DataException ex) {
                        throw new AssertionError(ex);
                    }
                    ticks.notifyAll();
                }
            }
        });
        // The wait loop has no limit of its own, so the 30-second test timeout ends the test if
        // fewer than two results ever arrive.
        synchronized (ticks) {
            while (ticks.size() < 2) ticks.wait();
        }
        p.stopPolling();
        int seen;
        synchronized (ticks) {
            assertTrue(ticks.toString(), ticks.get(1) > ticks.get(0));
            seen = ticks.size();
        }
        // The count must stay the same for 2.5 seconds after stopPolling, showing that no result
        // is delivered once polling has stopped.
        Thread.sleep(2500);
        synchronized (ticks) {
            assertEquals(seen, ticks.size());
        }
    }
}
