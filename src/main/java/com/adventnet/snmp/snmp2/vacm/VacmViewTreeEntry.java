/*
 * Groups the VacmFamilyEntry objects of one view name into an ordered vector, and decides whether
 * an OID falls in the view by walking them in order.
 */
package com.adventnet.snmp.snmp2.vacm;

import java.io.Serializable;
import java.util.Enumeration;
import java.util.Vector;

public class VacmViewTreeEntry implements Serializable {

    public byte[] getFamilyViewName() {
        return this.familyViewName;

    }

    public Vector getFamilyEntries() {
        return this.familyVector;
    }

    byte[] familyViewName;
    Vector familyVector;

    VacmViewTreeEntry(byte[] familyViewName) {
        this.familyViewName = (byte[]) familyViewName.clone();
        familyVector = new Vector();
    }

    void addElement(VacmFamilyEntry newEntry) {
        familyVector.addElement(newEntry);
    }

    public Object getKey() {
        return getKey(familyViewName);
    }

    public static Object getKey(byte[] familyViewName) {
        // Decodes with the platform default charset, and VacmViewTreeTable.getEntry builds its
        // lookup key through this same method.
        return new String(familyViewName);
    }

    /**
     * Returns true at the first family whose viewStatus accepts the OID. A rejecting family with
     * subTreeCheck set ends the walk, so later families are not consulted.
     */
    boolean isInMibView(int[] newEntryOid) {
        VacmFamilyEntry entry;
        Enumeration e = familyVector.elements();
        while (e.hasMoreElements()) {
            entry = (VacmFamilyEntry) e.nextElement();
            if (entry.viewStatus(newEntryOid)) {
                return true;
            }
           if(entry.subTreeCheck)
            {
               break;
            }
        }
        /** the view tree is closed **/
        return false;
    }
}
