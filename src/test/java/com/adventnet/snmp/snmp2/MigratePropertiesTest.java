/*
 * Runs the migration command twice in a temporary folder that holds conf/Tools.properties and
 * MibBrowser/MibBrowser.properties, each with one old key and a user's value. The first run must
 * copy each value under its new key. The second run must leave both files byte for byte as they
 * were.
 */
package com.adventnet.snmp.snmp2;

import static org.junit.Assert.*;

import java.io.FileInputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Properties;
import org.junit.Test;

/** M2: the command appends the renamed keys to both files in the working directory, once. */
public class MigratePropertiesTest {
    private static Properties read(Path file) throws Exception {
        Properties p = new Properties();
        try (FileInputStream in = new FileInputStream(file.toFile())) {
            p.load(in);
        }
        return p;
    }

    @Test
    public void appendsTheRenamedKeysOnce() throws Exception {
        Path dir = Files.createTempDirectory("migrate");
        Path tools = Files.createDirectories(dir.resolve("conf")).resolve("Tools.properties");
        Path browser = Files.createDirectories(dir.resolve("MibBrowser")).resolve("MibBrowser.properties");
        // Backslashes escape the spaces in the keys, as the properties format needs for a key that
        // contains spaces.
        Files.write(tools, "AdventNet\\ Help\\ Viewer=my viewer\n".getBytes());
        Files.write(browser, "AdventNet\\ MibBrowser=my browser\n".getBytes());
        String cwd = System.getProperty("user.dir");
        // The command finds both files through user.dir, and finally restores it so that later
        // tests see the real working directory.
        System.setProperty("user.dir", dir.toString());
        try {
            MigrateProperties.main(new String[0]);
            assertEquals("my viewer", read(tools).getProperty("WebNMS Help Viewer"));
            assertEquals("my browser", read(browser).getProperty("WebNMS MibBrowser"));
            byte[] toolsOnce = Files.readAllBytes(tools), browserOnce = Files.readAllBytes(browser);
            MigrateProperties.main(new String[0]);
            assertArrayEquals(toolsOnce, Files.readAllBytes(tools));
            assertArrayEquals(browserOnce, Files.readAllBytes(browser));
        } finally {
            System.setProperty("user.dir", cwd);
        }
    }
}
