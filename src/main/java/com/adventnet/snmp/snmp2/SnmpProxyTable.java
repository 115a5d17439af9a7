/*
 * Keeps proxy rows in a Hashtable and saves or restores the whole table as one serialized object
 * in ProxyTable.ser, a path resolved against the process's working directory.
 */
package com.adventnet.snmp.snmp2;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.Enumeration;
import java.util.Hashtable;

/** The proxy table (RFC 3413 snmpProxyTable), kept like SnmpTargetParamsTable. */
public class SnmpProxyTable implements Serializable
{
    private Hashtable proxyTable = new Hashtable();

    private final static String serUserFileName = "ProxyTable.ser";

    public Enumeration getEnumeration()
    {
        // Enumerates the rows only; the Hashtable keys are not exposed.
        return proxyTable.elements();
    }

    public void serialize()
    {
        try (ObjectOutputStream oos = new ObjectOutputStream(new FileOutputStream(serUserFileName))) {
            oos.writeObject(proxyTable);
        } catch (IOException ioe) {
            SnmpAPI.debugPrintHigh("Exception occured during serialization");
        }
    }

    public void deSerialize()
    {
        try (ObjectInputStream ois = new ObjectInputStream(new FileInputStream(serUserFileName))) {
            // A successful read replaces the whole table; on any failure the current table is kept
            // and the error is only logged.
            proxyTable = (Hashtable) ois.readObject();
        } catch (FileNotFoundException fne) {
            SnmpAPI.debugPrintHigh("There is no serialized object");
        } catch (Exception e) {
            SnmpAPI.debugPrintHigh("Exception occured during deSerialization");
        }
    }
}
