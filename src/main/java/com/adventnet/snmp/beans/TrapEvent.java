package com.adventnet.snmp.beans;

import com.adventnet.snmp.mibs.MibModule;
import com.adventnet.snmp.mibs.MibNode;
import com.adventnet.snmp.mibs.MibOperations;
import com.adventnet.snmp.mibs.MibTrap;
import com.adventnet.snmp.snmp2.SnmpOID;
import com.adventnet.snmp.snmp2.SnmpPDU;
import com.adventnet.snmp.snmp2.SnmpVar;
import com.adventnet.snmp.snmp2.SnmpVarBind;

import java.net.InetAddress;
import java.util.Enumeration;
import java.util.EventObject;

/**
 * This class represents an event that indicates that an SNMP Trap
 * has been received.
 *
 * @see SnmpTrapReceiver
 */
public class TrapEvent extends EventObject {

    /**
     * Stays null when built with the single-argument constructor; most accessors then return null,
     * or -1 for numeric values.
     */
    SnmpPDU pdu;
    String error = null;

    public TrapEvent(Object src) {
        super(src);
    }

    /**
     * @param src Source of the Object
     * @param pdu The SnmpPDU
     */
    public TrapEvent(Object src, SnmpPDU pdu) {
        super(src);
        this.pdu = pdu;
    }

    /**
     * @param src Source of the Object
     * @param pdu The SnmpPDU
     * @param error The Error String
     */
    public TrapEvent(Object src, SnmpPDU pdu, String error) {
        super(src);
        this.pdu = pdu;
        this.error = error;
    }

    /**
     * Convenience method to get the index'th object identifier
     * in the Trap's variable bindings.
     * @param index The index of the variable bindings
     * @return String containing the ObjectID
     */
    public String getObjectID(int index) {
        // Returns null when there is no PDU or no binding at this index.
        if (pdu == null) {
            return null;
        }
        SnmpOID o = pdu.getObjectID(index);
        if(o == null)
          return null;
        // A receiver source formats the OID through its MIB operations so loaded MIBs can supply
        // names; other sources get the OID's own toString.
        if (getSource() instanceof SnmpTrapReceiver) {
            SnmpTrapReceiver session = (SnmpTrapReceiver) getSource();
            if (session == null) {
                return null;
            } else {
                return session.getMibOperations().toString(o);
            }
        }
        return o.toString();
    }
    
    /**
     * Get the <code>SnmpVar</code> corresponding to the <code>index</code>.
     * @param index the required index.
     * @return String of SnmpVar corresponding to the <code>index</code>.
     */
    public String getVariable(int index) {
        if (pdu == null) {
            return null;
        }
        SnmpVar v = pdu.getVariable(index);
        if(v == null)
          return null;
        if (getSource() instanceof SnmpTrapReceiver) {
            SnmpTrapReceiver session = (SnmpTrapReceiver) getSource();
            if (session == null) {
                return null;
            } else {
                // The OID at the same index is passed along so the value is formatted for that
                // particular object.
                return session.getMibOperations().toString(pdu.getVariable(
                    index), pdu.getObjectID(index));
            }            
        }
        return v.toString();
    }
    
    /**
     * Get the TrapDefinition for this Trap from the MIB. 
     * @return The TrapDefinition for this Trap.
     *
     */
    public MibTrap getTrapDefinition() {
        // The lookup is keyed by enterprise, generic trap type and specific type together. Sources
        // other than a receiver give null.
        if (getSource() instanceof SnmpTrapReceiver) {
            SnmpTrapReceiver session = (SnmpTrapReceiver) getSource();
            if (session == null) {
                return null;
            } else {
                MibOperations mOps = session.getMibOperations();
                return mOps.getMibTrap(pdu.getEnterprise(), pdu.getTrapType(),
                                       pdu.getSpecificType());
            }
        }
        return null;
    }
    
    /**
     * Returns the Notification Definition.
     * @return the notification definition
     */
    public MibNode getNotificationDefinition() {
        // Index 1 is the second binding. In a v2 notification that binding is snmpTrapOID.0, whose
        // value is the notification's OID.
        SnmpVarBind v = pdu.getVariableBinding(1);
        MibNode node;
        if (getSource() instanceof SnmpTrapReceiver) {
            SnmpTrapReceiver session = (SnmpTrapReceiver) getSource();
            if ((v != null) && (session != null) && (v.getVariable() instanceof SnmpOID)) {
                SnmpOID oid = (SnmpOID) v.getVariable();
                node = session.getMibOperations().getMibNode(oid);
                MibOperations mo = session.getMibOperations();
                if (node != null) {
                    // A resolved node is returned only if some loaded module declares a
                    // notification with its label. Otherwise the result is null.
                    Enumeration e = mo.getMibModules();
                    while (e.hasMoreElements()) {
                        MibModule mM = (MibModule) e.nextElement();
                        if (mM.getMibNotification(node.getLabel()) != null) {
                            return node;
                        }
                    }
                }
            }
        }
        return null;
    }
    
    /**
     * Get the SnmpPDU that was obtained for the Trap.
     * @return The SnmpPDU received for the Trap
     *
     */
    public SnmpPDU getTrapPDU() {
        return pdu;
    }

    /** 
     * Returns the Host from which the SNMP Trap was received.
     * @return Host from which the SNMP Trap was received.
     */
    public String getRemoteHost() {
        if (pdu == null) {
            return null;
        }
        // The PDU's remote host string is preferred. The numeric address text is the fallback.
        String rH = pdu.getRemoteHost();
        if (rH != null) {
            return rH;
        }
        InetAddress addr = pdu.getAddress();
        return (addr != null) ? addr.getHostAddress() : null;

    }
    
    /** 
     * Returns the remote port from which the SNMP Trap was received.
     * @return the remote port from which the SNMP Trap was received.
     */
    public int getRemotePort() {
        if (pdu == null) {
            return -1;
        }
        return pdu.getRemotePort();
    }
    
    /** 
     * Returns the request id of the SNMP Trap packet.
     * @return the request id of the SNMP Trap packet.
     */
    public int getReqid() {
        if (pdu == null) {
            return -1;
        }
        return pdu.getReqid();
    }

    /** 
     * Returns the Enterprise ID in the trap. 
     * @return the Enterprise ID in the trap.
     */
    public String getEnterprise() {
        if (pdu == null) {
            return null;
        }
        SnmpOID e = pdu.getEnterprise();
        if (getSource() instanceof SnmpTrapReceiver) {
            SnmpTrapReceiver session = (SnmpTrapReceiver) getSource();
            if (session == null) {
                return null;
            } else {
                return session.getMibOperations().toString(pdu.getEnterprise());
            }
        }
        return e.toString();
    }
    
    /** 
     * Returns the agent address in the trap.
     * @return the agent address in the trap.
     */
    public String getAgentAddress() {
        if (pdu == null) {
            return null;
        }

        // When the PDU carries no agent address, the sender's host is used instead, so this can
        // still be null when both are missing.
        String agAddr = pdu.getAgentAddr();

        if (agAddr != null) {
            return agAddr;
        }
        return getRemoteHost();
    }
    
    /** 
     * Returns the trap type present in the trap.
     * @return the trap type present in the trap.
     */
    public int getTrapType() {
        if (pdu == null) {
            return -1;
        }
        return pdu.getTrapType();
    }
    
    /** 
     * Returns the specific type present in the trap.
     * @return the specific type present in the trap.
     */
    public int getSpecificType() {
        if (pdu == null) {
            return -1;
        }
        return pdu.getSpecificType();
    }
    
    /** 
     * Returns the up time present in the trap.
     * @return the up time present in the trap.
     */
    public long getUpTime() {
        // The sentinel is -1 even though the return type is long.
        if (pdu == null) {
            return -1;
        }
        return pdu.getUpTime();
    }
    
    /** 
     * Returns the Community String of the trap.
     * @return the Community String of the trap.
     */
    public String getCommunity() {
        if (pdu == null) {
            return null;
        }
        return pdu.getCommunity();
    }
    
    /** 
     * Returns the version.
     * @return version.
     */
    public int getVersion() {
        if (pdu == null) {
            return -1;
        }
        return pdu.getVersion();
    }
    
    /**
     * Returns the Local Port.
     */
    int getLocalPort() {
        // Any failure gives 0. This includes the ClassCastException raised for a non-receiver
        // source.
        try {
            return ((SnmpTrapReceiver) getSource()).session.getLocalPort();
        }catch (Exception e) { }
        return 0;
    }
}
