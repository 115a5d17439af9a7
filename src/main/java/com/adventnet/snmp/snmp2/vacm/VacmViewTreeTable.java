/*
 * Holds view tree families in a Hashtable keyed by view name, with a VacmViewTreeEntry as each
 * value. addEntry and removeEntry take the value a caller read from getSpinLock and proceed only
 * while it still matches the static spinLock, advancing it on each accepted call. Within a view,
 * addToSortedList places families by compareLexicographically on their subtrees. getSubTree and
 * getOidString convert between dotted strings and int arrays.
 */
package com.adventnet.snmp.snmp2.vacm;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.StringTokenizer;

public class VacmViewTreeTable {

    /* Entry Variables */
    static final int VIEWNAME = 0;
    static final int SUBTREE = 1;
    static final int MASK = 2;
    static final int TYPE = 3;
    static final int STORAGETYPE = 4;
    static final int STATUS = 5;

    /**
     * View Tree entries keyed by view name
     */
    Hashtable familyTable;
    private String tableName;
    /**
     * Being static, one counter is shared by every instance, and serialize does not write it.
     */
    static int spinLock = 0;

    VacmViewTreeTable() {
        familyTable = new Hashtable();
        tableName = "VACMVIEWTREEFAMILYTABLE";
    }

    public int getSpinLock() {
        return spinLock;
    }

    public Enumeration getEnumeration() {
        return familyTable.elements();
    }

    /** Remove the whole table
     *
     */
    public void removeAllEntries() {
        familyTable.clear();
    }

    /** 
     * Add a View Tree Family Entry into the table
     * @param newEntry VacmFamilyEntry The new entry to be added
     * @return boolean True if added to table
     */
    public synchronized boolean addEntry(VacmFamilyEntry newEntry,
            byte[] viewName, int spinLockValue) {
        boolean FLAG = false;
        // A stale spinLockValue, say 4 when spinLock is already 5, rejects the call with no
        // change. A matching value advances spinLock even when the entry then proves a duplicate,
        // so the caller must read getSpinLock again before the next change.
        if (spinLockValue == spinLock && viewName != null && newEntry != null) {
            FLAG = true;
            spinLock++;
            VacmViewTreeEntry familyEntry = getEntry(viewName);
            if (familyEntry == null) {
                familyEntry = new VacmViewTreeEntry(viewName);
                familyEntry.addElement(newEntry);
                familyTable.put(familyEntry.getKey(), familyEntry);
            } else {
                FLAG =  addToSortedList(familyEntry, newEntry);
            }
        }
        return FLAG;
    }



    private int[] getSubTree(String strSubTree) {
        StringTokenizer st;
        int[] subtree;
        try {
            st = new StringTokenizer(strSubTree, ".");

            int tokenCount = st.countTokens();

            subtree = new int[tokenCount];
            int index = 0;
            while (st.hasMoreTokens()) {
           
                subtree[index] = Integer.parseInt(st.nextToken());
                index++;
            }
        } catch (Exception ex) {
            return null;
        }
        return subtree;
    }

    /**
     * Inverse of getSubTree, with a leading dot: {1, 3, 6} becomes ".1.3.6", and an empty array
     * gives an empty string.
     */
    private String getOidString(int[] oid) {
        StringBuffer buffer = new StringBuffer();
            for (int i = 0; i < oid.length; i++) {
                buffer.append(".");
                buffer.append(oid[i]);
            }
        return buffer.toString();
    }

    /**
     * Builds an SQL insert for one family row with every column quoted as text. The subtree is
     * written through getOidString and the mask bytes are decoded with the default charset.
     */
    private String getInsertString(VacmFamilyEntry family) {

        StringBuffer valueString = new StringBuffer("INSERT INTO ");
        valueString.append(tableName);
        valueString.append(" VALUES('");
        valueString.append(new String(family.familyViewName)).append("','");
        valueString.append(getOidString(family.familySubTree));
        valueString.append("','").append(new String(family.familyMask)).append(
                "','");
        valueString.append(family.familyType).append("','");
        valueString.append(family.storageType).append("','");
        valueString.append(family.familyStatus).append("')");
        return valueString.toString();

    }

    public VacmViewTreeEntry getEntry(byte[] viewName) {
        VacmViewTreeEntry returnValue = null;
        if (viewName != null) {
            Object key = VacmViewTreeEntry.getKey(viewName);
            returnValue = (VacmViewTreeEntry) familyTable.get(key);
        }
        return returnValue;
    }

    /** 
     * Remove a View Tree Family Entry from the table
     */
    public boolean removeEntry(VacmFamilyEntry entry, byte[] viewName,
            int spinLockValue) {
        VacmViewTreeEntry familyEntry = null;
        boolean FLAG = false;
        if (spinLockValue == spinLock && entry != null && viewName != null) {
            // The matching value is consumed before the view is looked up, so a call for an
            // unknown view still advances spinLock yet returns false.
            spinLock++;
            familyEntry = getEntry(viewName);
            if (familyEntry == null) {
                return false;
            }
            VacmFamilyEntry newEntry = null;
            Enumeration e  = familyEntry.familyVector.elements();
            // The scan continues after a match, and FLAG reports whether any equal family was
            // removed. The view leaves the table once its vector is empty.
            while (e.hasMoreElements()) { 
                newEntry = (VacmFamilyEntry) e.nextElement();
                if (entry.equals(newEntry)) {
                    familyEntry.familyVector.removeElement(newEntry);
                    if (familyEntry.familyVector.size() == 0) {
                        familyTable.remove(familyEntry.getKey());
                    }
                    FLAG = true;
                }
            }
        }
        return FLAG;

    }
    /**
     * Inserts before the first family whose subtree gives a positive
     * newEntry.compareLexicographically, otherwise appends, and returns true in both cases.
     * Returns false only when an equal family is met before that point.
     */
    private boolean addToSortedList(VacmViewTreeEntry familyEntry,
            VacmFamilyEntry newEntry) {
        VacmFamilyEntry FamilyEntry;
        
        Enumeration e  = familyEntry.familyVector.elements();           
        while (e.hasMoreElements()) {
            FamilyEntry = (VacmFamilyEntry) e.nextElement();
            if (FamilyEntry.equals(newEntry)) {
                return false;
            } else if (newEntry.compareLexicographically(FamilyEntry.familySubTree)
                        > 0) {
                    int index = familyEntry.familyVector.indexOf(FamilyEntry);
                    familyEntry.familyVector.insertElementAt(newEntry, index);
                    return true;
            }
        }
        familyEntry.familyVector.addElement(newEntry);
        return true;
    }

    public void serialize(ObjectOutputStream oos) {
        try {
            oos.writeObject(this.familyTable);
        } catch (IOException ioe) {
            SnmpVacm.logErrorMessage("Exception occurred during serialization");
        }
    }

    /**
     * On any exception the current table is kept, and the log message names no cause.
     */
    public void deSerialize(ObjectInputStream ois) {
        try {
            familyTable = (Hashtable) ois.readObject();
        } catch (Exception ioe) {
            SnmpVacm.logErrorMessage("Exception occurred during serialization");
        }
    }

}
