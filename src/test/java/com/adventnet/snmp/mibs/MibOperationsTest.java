/*
 * Checks that MIB modules copied from the bundled assets load either from source or from compiled
 * files, pull in their imports, answer name and OID lookups, report parse and import failures, and
 * unload. Each test copies the assets into its own temporary folder through mibs(), so compiled
 * files written beside the sources never reach the bundled folder or another test. load() sets the
 * compiled flag before it loads any module. assertLookups() holds the checks that both load modes
 * must pass alike.
 */
package com.adventnet.snmp.mibs;

import static org.junit.Assert.*;

import com.adventnet.snmp.snmp2.SnmpInt;
import com.adventnet.snmp.snmp2.SnmpOID;
import com.adventnet.snmp.snmp2.SnmpString;
import com.adventnet.snmp.snmp2.SnmpTimeticks;
import com.adventnet.snmp.snmp2.SnmpVarBind;
import com.adventnet.snmp.utils.MibToCMI;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** Loading the bundled MIBs (src/main/assets/mibs) directly and compiled, and looking nodes up. */
public class MibOperationsTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /** A copy of the bundled MIBs, so the compiled files are written in a fresh folder. */
    private String mibs() throws Exception {
        File dir = tmp.newFolder("mibs");
        // listFiles() returns null when the folder is not there, so the tests need the project
        // root as their working directory.
        for (File f : new File("src/main/assets/mibs").listFiles())
            Files.copy(f.toPath(), dir.toPath().resolve(f.getName()));
        return dir.getPath();
    }

    private static MibOperations load(String dir, boolean compiled, String... names) throws Exception {
        MibOperations ops = new MibOperations();
        ops.setLoadFromCompiledMibs(compiled);
        for (String n : names) ops.loadMibModules(dir + "/" + n);
        return ops;
    }

    private static void assertLookups(MibOperations ops) {
        MibNode descr = ops.getMibNode("sysDescr");
        assertEquals(".1.3.6.1.2.1.1.1", descr.getNumberedOIDString());
        // A lookup by an instance OID yields the node itself, so sysDescr.0 maps back to the node
        // whose OID ends in .1, without the .0.
        assertEquals(descr, ops.getMibNode(new SnmpOID(".1.3.6.1.2.1.1.1.0")));
        assertEquals(new SnmpOID(".1.3.6.1.2.1.1.1"), ops.getSnmpOID("sysDescr"));
        MibNode table = ops.getMibNode("ifTable");
        assertTrue(table.isTable());
        assertEquals("ifIndex", table.getTableItems().firstElement());
        MibNode entry = ops.getMibNode("ifEntry");
        assertTrue(entry.isTableEntry());
        assertEquals(Collections.singletonList("ifIndex"), entry.getIndexNames());
        assertTrue(ops.getMibNode("ifDescr").isTableColumn());
        assertTrue(ops.getMibNode("ifIndex").isIndex());
        assertTrue(ops.getMibNode("sysContact").isWriteable());
        // The instance string is what follows the node's OID: .1.3.6.1.2.1.2.2.1.2 is ifDescr, so
        // the trailing .7 is returned with its leading dot.
        assertEquals(".7", ops.getInstanceString(new SnmpOID(".1.3.6.1.2.1.2.2.1.2.7")));
        assertEquals("ifType.1:-->ethernetCsmacd(6)",
            ops.toString(new SnmpVarBind(new SnmpOID(".1.3.6.1.2.1.2.2.1.3.1"), new SnmpInt(6))));
        assertEquals("sysDescr.0:-->Linux",
            ops.toString(new SnmpVarBind(new SnmpOID(".1.3.6.1.2.1.1.1.0"), new SnmpString("Linux"))));
        // Timeticks count hundredths of a second, so 12345 is 123.45 seconds, which prints as 0
        // hours, 2 minutes and 3 seconds with the fraction dropped.
        assertEquals("sysUpTime.0:-->0 hours, 2 minutes, 3 seconds.",
            ops.toString(new SnmpVarBind(new SnmpOID(".1.3.6.1.2.1.1.3.0"), new SnmpTimeticks(12345))));
    }

    @Test
    public void loadsDirectlyWithImportsAndLooksUp() throws Exception {
        MibOperations ops = load(mibs(), false, "IF-MIB");
        List<Object> names = Collections.list(ops.getMibModuleNames());
        // Loading IF-MIB alone also registers the modules it imports, directly or in turn.
        assertTrue(names.containsAll(Arrays.asList("IF-MIB", "SNMPv2-MIB", "IANAifType-MIB", "SNMPv2-TC", "SNMPv2-SMI")));
        assertLookups(ops);
    }

    @Test
    public void compiledModeWritesCmiFilesAndLoadsThemAgain() throws Exception {
        String dir = mibs();
        // With the compiled flag on and no compiled files yet, loading parses the source and
        // writes .cmi and .cds files for the module and for imported modules such as SNMPv2-MIB.
        load(dir, true, "IF-MIB");
        assertTrue(new File(dir, "IF-MIB.cmi").exists());
        assertTrue(new File(dir, "IF-MIB.cds").exists());
        assertTrue(new File(dir, "SNMPv2-MIB.cmi").exists());
        // The checks below then run on a module rebuilt from its .cmi and .cds alone, down to the
        // first line of a multi-line description.
        new File(dir, "IF-MIB").delete(); // the second load can only read the compiled file
        MibOperations again = load(dir, true, "IF-MIB");
        assertLookups(again);
        assertEquals("The value of sysUpTime at the time of the last creation or",
            again.getMibNode("ifTableLastChange").getDescription().split("\n")[0].trim());
    }

    @Test
    public void syntaxErrorsAndMissingImportsFailAndUnloadRemoves() throws Exception {
        String dir = mibs();
        // A closing parenthesis where the brace should close on the module's second line makes the
        // parse fail, and the message must name that line.
        Files.write(Paths.get(dir, "BAD-MIB"), ("BAD-MIB DEFINITIONS ::= BEGIN\n"
            + "bad OBJECT IDENTIFIER ::= { iso 3 )\nEND\n").getBytes());
        try {
            load(dir, false, "BAD-MIB");
            fail();
        } catch (MibException e) {
            assertTrue(e.getMessage(), e.getMessage().contains("line 2"));
        }
        // An import from a module absent from the folder fails with FileNotFoundException naming
        // that module, even in compiled mode.
        Files.write(Paths.get(dir, "MISS-MIB"), ("MISS-MIB DEFINITIONS ::= BEGIN\n"
            + "IMPORTS thing FROM NO-SUCH-MIB;\nfoo OBJECT IDENTIFIER ::= { thing 9 }\nEND\n").getBytes());
        try {
            load(dir, true, "MISS-MIB");
            fail();
        } catch (java.io.FileNotFoundException e) {
            assertTrue(e.getMessage(), e.getMessage().contains("IMPORTS failed") && e.getMessage().contains("NO-SUCH-MIB"));
        }
        MibOperations ops = load(dir, false, "SNMPv2-MIB");
        assertNotNull(ops.unloadMibModule("SNMPv2-MIB"));
        assertNull(ops.getMibModule("SNMPv2-MIB"));
        assertNull(ops.getMibNode("sysDescr"));
    }

    @Test
    public void mibToCmiCompilesFilesAndPrintsUsageWithoutArguments() throws Exception {
        String dir = mibs();
        MibToCMI.main(new String[] {dir + "/IF-MIB " + dir + "/SNMPv2-MIB"});
        assertTrue(new File(dir, "IF-MIB.cmi").exists() && new File(dir, "SNMPv2-MIB.cds").exists());
        // Standard output is swapped for a buffer to catch the usage text, and finally restores it
        // so that a failure cannot leave later tests printing into the buffer.
        PrintStream out = System.out;
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        System.setOut(new PrintStream(buf));
        try {
            MibToCMI.main(new String[0]);
        } finally {
            System.setOut(out);
        }
        assertTrue(buf.toString().startsWith("Usage: java MibToCMI"));
    }
}
