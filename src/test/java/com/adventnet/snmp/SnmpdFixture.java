/*
 * Starts one snmpd process per test JVM on a free loopback port and gives that port to every
 * caller. Only the first call pays for start-up; a shutdown hook kills the process when the JVM
 * exits.
 */
package com.adventnet.snmp;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.net.DatagramSocket;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * Debian's snmpd on 127.0.0.1 at a free port, with the test config
 * (src/test/resources/snmpd.conf): started once per test JVM, stopped at its end.
 */
public final class SnmpdFixture {
    private static int port;

    private SnmpdFixture() {
    }

    /** The port of the running agent; starts it on first use. */
    public static synchronized int port() throws Exception {
        // The port is stored only after the agent is up, so a failed start is tried again on the
        // next call.
        if (port != 0) return port;
        Path dir = Files.createTempDirectory("snmpd");
        Path conf = dir.resolve("snmpd.conf");
        Files.copy(SnmpdFixture.class.getResourceAsStream("/snmpd.conf"), conf);
        int p = freePort();
        // -f keeps snmpd in the foreground so the Process tracks it, -Lo sends its log to stdout
        // for the reader below, and -C with -c loads only the copied config.
        ProcessBuilder pb = new ProcessBuilder("/usr/sbin/snmpd", "-f", "-Lo", "-C", "-c", conf.toString(),
                "udp:127.0.0.1:" + p).redirectErrorStream(true).directory(dir.toFile());
        pb.environment().put("SNMP_PERSISTENT_DIR", dir.toString());
        Process proc = pb.start();
        Runtime.getRuntime().addShutdownHook(new Thread(proc::destroy));
        CountDownLatch ready = new CountDownLatch(1);
        // Drains the agent's output for its whole life, so a full pipe never blocks the agent, and
        // signals readiness at the version banner.
        Thread reader = new Thread(() -> {
            try (BufferedReader r = new BufferedReader(new InputStreamReader(proc.getInputStream()))) {
                for (String line; (line = r.readLine()) != null; ) {
                    if (line.startsWith("NET-SNMP version")) ready.countDown();
                }
            } catch (Exception e) {
            }
        });
        reader.setDaemon(true);
        reader.start();
        if (!ready.await(30, TimeUnit.SECONDS) || !proc.isAlive()) throw new IllegalStateException("snmpd did not start");
        return port = p;
    }

    /** A UDP port on 127.0.0.1 where nothing listens. */
    public static int freePort() throws Exception {
        // Binding to port 0 lets the OS pick an unused port; the socket closes on return, so
        // nothing listens there.
        try (DatagramSocket s = new DatagramSocket(0, java.net.InetAddress.getLoopbackAddress())) {
            return s.getLocalPort();
        }
    }
}
