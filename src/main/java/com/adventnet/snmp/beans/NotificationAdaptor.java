/*
 * Sits between a trap source and other TrapListeners, rewriting non-v1 notification PDUs into the
 * v1 trap form before passing them on. receivedTrap converts each incoming event once with
 * convertTrap and hands the result to every registered listener in the order they were added.
 * convertTrap reads the uptime binding at position 0 and the trap-OID binding at position 1. From
 * them it builds a new PDU with uptime, generic and specific type, enterprise and agent address,
 * and returns the original event when the PDU lacks that layout. compare is the OID prefix test
 * used by each of these checks.
 */
package com.adventnet.snmp.beans;

import com.adventnet.snmp.snmp2.Snmp3Message;
import com.adventnet.snmp.snmp2.SnmpOID;
import com.adventnet.snmp.snmp2.SnmpPDU;
import com.adventnet.snmp.snmp2.SnmpTimeticks;
import com.adventnet.snmp.snmp2.SnmpVar;
import com.adventnet.snmp.snmp2.SnmpVarBind;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Enumeration;
import java.util.Vector;

public class NotificationAdaptor implements TrapListener {
    /**
     * Listeners in registration order. A listener added twice is called twice, and
     * removeTrapListener drops only the first equal entry.
     */
    java.util.Vector listeners = new java.util.Vector();

    @Override
    public void receivedTrap(TrapEvent e) {
        // Conversion happens once per event, so every listener receives the same converted
        // TrapEvent object.
        TrapEvent converted = convertTrap(e);
        Enumeration enu = listeners.elements();
        while (enu.hasMoreElements()) {
            TrapListener tl = (TrapListener) enu.nextElement();
            tl.receivedTrap(converted);
        }
    }

    public void addTrapListener(TrapListener l) {
        listeners.addElement(l);
    }

    public void removeTrapListener(TrapListener l) {
        listeners.removeElement(l);
    }

    protected TrapEvent convertTrap(TrapEvent e) {
        SnmpPDU pdu = e.getTrapPDU();
        int size = pdu.getVariableBindings().size();
        // Version 0 is SNMPv1, whose PDU already carries the trap fields, and a PDU with no
        // bindings has nothing to map, so both pass through unchanged.
        if (pdu.getVersion() == 0 || size == 0) {
            return e;
        }

        SnmpPDU trapResult;
        SnmpVarBind varBind;
        SnmpVar v;
        int[] snmpOid = SnmpTarget.snmpTrapOid, genericOid;
        // Only when the first binding's OID starts with the uptime OID is a v1-style PDU built.
        if ((compare(pdu.getObjectID(0).toIntArray(), SnmpTarget.upTime, SnmpTarget.upTime.length))) {
            v = pdu.getVariable(0);
            if (!(v instanceof SnmpTimeticks)) {
                // A non-timeticks uptime value yields a new event wrapped around the unconverted
                // PDU.
                return new TrapEvent(e.getSource(), pdu);
            }
            trapResult = new SnmpPDU();
            trapResult.setCommand((byte) 0xA4); // v1 trap
            trapResult.setReqid(pdu.getReqid());
            // For v3, the message ID, context name and context ID are copied, so the converted PDU
            // keeps the incoming message's identity and context.
            if (pdu.getVersion() == 3) {
                Snmp3Message msg = (Snmp3Message) pdu.getMsg();
                Snmp3Message newMsg = (Snmp3Message) trapResult.getMsg();
                int msgid = ((Snmp3Message) msg).getMsgID();
                newMsg.setMsgID(msgid);
                trapResult.setContextName(pdu.getContextName());
                trapResult.setContextID(pdu.getContextID());
            }
            trapResult.setRemoteHost(pdu.getRemoteHost());
            try {
                // Exceptions from setAddress are ignored, and the PDU continues with host and port
                // only.
                trapResult.setAddress(pdu.getAddress());
            }
            catch(Exception e1){}
            trapResult.setRemotePort(pdu.getRemotePort());
            // Bindings are read from a shallow clone of the vector, so the same SnmpVarBind
            // objects are added to the new PDU.
            Vector remainingOids = (Vector) pdu.getVariableBindings().clone();
            size = remainingOids.size();

            // Starts at 1 to drop the uptime binding, whose value moves into the uptime field
            // below. Binding 1, the trap OID, is dropped too, as its value moves into the
            // enterprise and type fields.
            for (int i = 1; i < size; i++) {
                varBind = (SnmpVarBind) remainingOids.elementAt(i);
                // i > 1 keeps every binding after the second. Binding 1 is skipped only when its
                // OID starts with the trap OID, so a second binding of another kind is kept.
                if (i > 1 || !compare(varBind.getObjectID().toIntArray(), snmpOid, snmpOid.length))
                    trapResult.addVariableBinding(varBind);
            }
            trapResult.setUpTime(((SnmpTimeticks) v).longValue());
        }
        else {
            trapResult = null;
        }
        snmpOid = SnmpTarget.snmpTrapOid;
        // Binding 1 must be the trap-OID binding and hold an OID value; otherwise the original
        // event is returned.
        if (size > 1 && compare(pdu.getObjectID(1).toIntArray(), snmpOid, snmpOid.length)) {
            v = pdu.getVariable(1);
            if (v instanceof SnmpOID) {
                genericOid = SnmpTarget.genericTrap;
                int[] temp = ((SnmpOID) v).toIntArray();
                // An OID exactly one arc longer than the generic-trap prefix maps to generic type
                // = last arc minus 1, so a last arc of 3 gives type 2. A longer OID under that
                // prefix sets no type.
                if (compare(genericOid, temp, genericOid.length)) {
                    if (temp.length == genericOid.length + 1) {
                        trapResult.setTrapType(temp[temp.length - 1] - 1);
                    }
                }
                else {
                    trapResult.setTrapType(6); // enterprise specific
                    int[] specific;
                    // The enterprise is the trap OID without its last arc, and also without the
                    // arc before it when that arc is 0. For example, a.b.c.0.7 gives enterprise
                    // a.b.c and specific type 7, while a.b.c.7 gives enterprise a.b.c and specific
                    // type 7.
                    if (temp[temp.length - 2] == 0) {
                        specific = new int[temp.length - 2];
                    }
                    else {
                        specific = new int[temp.length - 1];
                    }
                    System.arraycopy(temp, 0, specific, 0, specific.length);
                    trapResult.setEnterprise(new SnmpOID(specific));
                    trapResult.setSpecificType(temp[temp.length - 1]);
                }
                InetAddress address = null;
                try {
                    trapResult.setAgentAddress(InetAddress.getByName(pdu.getRemoteHost()));
                }
                catch (SecurityException s) {
                    try {
                        address = InetAddress.getByName("0.0.0.0");
                        trapResult.setAgentAddress(address);
                    }
                    catch (Exception ex) {
                    }
                }
                catch (UnknownHostException u) {
                    try {
                        address = InetAddress.getByName("0.0.0.0");
                        trapResult.setAgentAddress(address);
                    }
                    catch (Exception ex) {
                    }
                }
            }
            else {
                return e;
            }
        }
        else {
            return e;
        }
        return new TrapEvent(e.getSource(), trapResult);
    }

    /**
     * Prefix test: true when both arrays have at least length arcs and their first length arcs are
     * equal. With {1,3,6,1}, {1,3,6} and length 3 it returns true; with length 4 it returns false
     * because the second array is too short.
     */
    boolean compare(final int[] oid1, final int[] oid2, final int length) {
        int len1 = oid1.length;
        int len2 = oid2.length;
        if (len1 < length || len2 < length) {
            return false;
        }
        for (int i = 0; i < length;) {
            // i++ takes effect before the right side is read, so oid2[i - 1] reads the same index
            // that oid1 just used.
            if (oid1[i++] != oid2[i - 1]) {
                return false;
            }
        }
        return true;
    }
}
