/*
 * Keeps VACM access entries grouped by group name in a Hashtable whose values are
 * VacmGroupAccessEntry objects, each holding an accessEntryVector. addEntry finds the group
 * through getEntry. For a first entry it creates the group; otherwise it places the entry by
 * security model through addToSortedList. removeEntry drops an entry and discards the group once
 * its vector is empty. serialize and deSerialize write and replace the whole Hashtable.
 */
package com.adventnet.snmp.snmp2.vacm;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Enumeration;
import java.util.Hashtable;

public class VacmGroupAccessTable {

    /* Entry Variables */
    static final int GROUPNAME = 0;
    static final int CONTEXTPREFIX = 1;
    static final int SECURITYMODEL = 2;
    static final int SECURITYLEVEL = 3;
    static final int CONTEXTMATCH = 4;
    static final int READVIEWNAME = 5;
    static final int WRITEVIEWNAME = 6;
    static final int NOTIFYVIEWNAME = 7;
    static final int STORAGETYPE = 8;
    static final int ROWSTATUS = 9;
    
    /** 
     * Access entries grouped by group name
     */
    Hashtable groupAccessTable;
    private String tableName;

    VacmGroupAccessTable() {
        groupAccessTable = new Hashtable();
        tableName = "VACMACCESSTABLE";
    }

    /** 
     * Add an Access Entry for a group into the table
     * @param newEntry VacmAccessEntry The new entry to be added
     * @param groupName byte[] The group the entry belongs to
     * @return boolean True if a new group was created or the entry was
     *         inserted before an existing one
     */
    public boolean addEntry(VacmAccessEntry newEntry, byte[] groupName) {
        // Stays false when either argument is null, when the entry equals one already in the
        // group, or when it is appended at the end of the group's list.
        boolean FLAG = false;
        VacmGroupAccessEntry groupEntry = null;
        if ((newEntry != null) && (groupName != null)) {
            groupEntry = getEntry(groupName);
            if (groupEntry == null) {
                groupEntry = new VacmGroupAccessEntry(groupName);
                groupEntry.addElement(newEntry);
                groupAccessTable.put(VacmGroupAccessEntry.getKey(groupName), groupEntry);
                FLAG = true;
            } else {
                FLAG = addToSortedList(groupEntry, newEntry);
            }
        }
        return FLAG;
    }

    /**
     * Builds an SQL insert for one access row with every column quoted as text, such as INSERT
     * INTO VACMACCESSTABLE VALUES('g','ctx','3',...). The byte arrays are decoded with the
     * platform default charset.
     */
    private String getInsertString(String groupName, VacmAccessEntry newEntry) {

        StringBuffer valueString = new StringBuffer("INSERT INTO ");
        valueString.append(tableName);
        valueString.append(" VALUES('").append(groupName).append("','");
        valueString.append(new String(newEntry.contextPrefix)).append("','");
        valueString.append(newEntry.securityModel).append("','");
        valueString.append(newEntry.securityLevel).append("','");
        valueString.append(newEntry.contextMatch).append("','");
        valueString.append(new String(newEntry.readView)).append("','");
        valueString.append(new String(newEntry.writeView)).append("','");
        valueString.append(new String(newEntry.notifyView)).append("','");
        valueString.append(newEntry.storageType).append("','");
        valueString.append(newEntry.userStatus).append("')");
        return valueString.toString();
    }

    /** Remove the whole table
     *
     */
    public void removeAllEntries() {
        groupAccessTable.clear();
    }

    public Enumeration getEnumeration() {
        // The table is null if deSerialize read a null object, so it is recreated empty here
        // rather than dereferenced.
        if (groupAccessTable == null) {
            groupAccessTable = new Hashtable();
        }
        return groupAccessTable.elements();
    }

    /**
     * Orders a group's entries by descending security model. The new entry goes before the first
     * entry with a lower model, or before a same-model entry whose compareTo with it returns 0,
     * and otherwise at the end. For models [3, 2] and a new model-3 entry whose compareTo with the
     * existing 3 is nonzero, it lands at index 1, giving [3, new, 2]. Returns true only for an
     * insertion before an existing entry.
     */
    private boolean addToSortedList(VacmGroupAccessEntry groupEntry,
            VacmAccessEntry newEntry) {
        boolean FLAG = false;
        VacmAccessEntry aEntry, aEntry2;
        int index;
        Enumeration e  = groupEntry.accessEntryVector.elements();
   
        while (e.hasMoreElements()) {
            aEntry = (VacmAccessEntry) e.nextElement();
            // An equal entry met before the insertion point leaves the group unchanged.
            if (aEntry.equals(newEntry)) {
                return false;
            }
            if (!FLAG) {
                if (aEntry.securityModel == newEntry.securityModel) {
                    if (aEntry.compareTo(newEntry) == 0) {
                        index = groupEntry.accessEntryVector.indexOf(aEntry);
                        groupEntry.accessEntryVector.insertElementAt(newEntry, index);
                        FLAG = true;
                        // Breaking right after insertElementAt stops the enumeration from walking
                        // the shifted vector.
                        break;
                    }
                } else if (aEntry.securityModel < newEntry.securityModel) {
                    index = groupEntry.accessEntryVector.indexOf(aEntry);
                    groupEntry.accessEntryVector.insertElementAt(newEntry, index);
                    FLAG = true;
                    break;
                }
            }                    
        }
        if (!FLAG) {
            groupEntry.addElement(newEntry);
        }
        return FLAG;
    }

    /** 
     * Remove an Access Entry of a group from the table
     */
    public void removeEntry(VacmAccessEntry entry, byte[] groupName) {
        VacmGroupAccessEntry groupEntry = null;
        if ((entry == null || groupName == null)) {
            return;
        }
        groupEntry = getEntry(groupName);
        if (groupEntry != null) {
   
            VacmAccessEntry newEntry = null;
            Enumeration e  = groupEntry.accessEntryVector.elements();
            while (e.hasMoreElements()) {
                newEntry = (VacmAccessEntry) e.nextElement();
                // An exception thrown by equals is swallowed, and the scan moves on to the next
                // entry.
                try {
                    if (entry.equals(newEntry)) {
                        groupEntry.accessEntryVector.removeElement(newEntry);
                        // Once a group loses its last entry it leaves the table, so getEntry
                        // returns null and a later addEntry recreates it.
                        if (groupEntry.accessEntryVector.size() == 0) {
                            groupAccessTable.remove(groupEntry.getKey());
                        }
                        // Only the first equal entry is removed, and stopping here avoids
                        // enumerating the vector after it shrank.
                        break;
                    }
                } catch (Exception ex) {}
             
            }
        
        }
    }

    public VacmGroupAccessEntry getEntry(byte[] groupName) {
        VacmGroupAccessEntry returnEntry = null;
        if (groupName != null) {
            Object key = VacmGroupAccessEntry.getKey(groupName);
            returnEntry = (VacmGroupAccessEntry)groupAccessTable.get(key);
        }
        return returnEntry;
    }

    /**
     * An IOException is only logged, so the caller cannot tell that the write failed.
     */
    public void serialize(ObjectOutputStream oos) {
        try {
            oos.writeObject(this.groupAccessTable);
        } catch (IOException ioe) {
            SnmpVacm.logErrorMessage("Exception occurred during serialization"
                    + ioe.toString());
        }
    }

    /**
     * Replaces the table with the object read. On any exception, including a cast mismatch, the
     * current table is kept and the error is logged.
     */
    public void deSerialize(ObjectInputStream ois) {
        try {
            groupAccessTable = (Hashtable) ois.readObject();
        } catch (Exception ioe) {
            SnmpVacm.logErrorMessage("Exception occurred during serialization"
                    + ioe.toString());
        }
    }

}
