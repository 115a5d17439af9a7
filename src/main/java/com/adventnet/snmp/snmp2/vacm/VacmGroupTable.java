/*
 * Stores VacmGroupEntry objects in a Hashtable keyed by VacmGroupEntry.getKey, which joins the
 * security model and name as "model##name". addEntry, getEntry and both removeEntry methods build
 * that same key. An entry is therefore found only by the exact model and name bytes it was added
 * with. serialize and deSerialize write and replace the whole Hashtable.
 */
package com.adventnet.snmp.snmp2.vacm;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Enumeration;
import java.util.Hashtable;

public class VacmGroupTable {

    static final int SECURITYMODEL = 0;
    static final int SECURITYNAME = 1;
    static final int GROUPNAME = 2;
    static final int STORAGETYPE = 3;
    static final int GROUPSTATUS = 4;
    /**
     * Security to Group entries keyed by security model and name
     *
     */
    Hashtable groupHashTable;
    private String tableName;

    VacmGroupTable() {
        groupHashTable = new Hashtable();
        tableName = "VACMSECURITYTOGROUPTABLE";
    }

    /** 
     * Add a VACM Security to Group Entry into the table
     * @param newEntry GroupEntry The new entry to be added
     * @return boolean true if added
     */
    public boolean addEntry(VacmGroupEntry newEntry) {
      // Models of zero or below are rejected.
      if ((newEntry == null) || (newEntry.getSecurityModel() <= 0))
          return false;
        Object key = newEntry.getKey();
        // An existing key is never overwritten, so the first entry for a model and name stays
        // until it is removed.
        if (groupHashTable.get(key) == null) {
            groupHashTable.put(key, newEntry);
           return true;
        }
        return false;
    }

    /**
     * Builds an SQL insert for one row with every column quoted as text. An entry for model 3 and
     * name "alice" with group "grp" and the default storage type and status gives INSERT INTO
     * VACMSECURITYTOGROUPTABLE VALUES('3','alice','grp','4','2').
     */
    private String getInsertValueString(VacmGroupEntry newEntry) {
        StringBuffer buffer = new StringBuffer("INSERT INTO ");
        buffer.append(tableName);
        buffer.append(" VALUES('").append(newEntry.getSecurityModel()).append(
                "','");
        buffer.append(new String(newEntry.getSecurityName()));
        buffer.append("','").append(new String(newEntry.getVacmGroupName()));
        buffer.append("','").append(newEntry.getVacmGroupStorageType());
        buffer.append("','").append(newEntry.getVacmGroupStatus()).append("')");
        return buffer.toString();
    }

    /** Remove the whole VACM Security to Group Table
     *
     */
    public void removeAllEntries() {
        groupHashTable.clear();
    }

    public VacmGroupEntry getEntry(int securityModel, byte[] securityName) {
        VacmGroupEntry groupEntry = null;
        // A null name returns null instead of building a key.
        if (securityName != null) {
            Object key = VacmGroupEntry.getKey(securityModel, securityName);
            groupEntry = (VacmGroupEntry)groupHashTable.get(key);
        }
        return groupEntry;
    }

    /**
     * Remove a VACM Security to Group Entry from the table
     *
     */
    public void removeEntry(int securityModel, byte[] securityName) {
        Object key = VacmGroupEntry.getKey(securityModel, securityName);
        // Removing an absent key leaves the table unchanged.
        groupHashTable.remove(key);
    }

    public Enumeration getEnumeration() {
        return groupHashTable.elements();
    }

    public void removeEntry(VacmGroupEntry entry) {
        if (entry != null) {
            // Delegates so that the key is built from the entry's own model and name, not from the
            // entry object.
            removeEntry(entry.getSecurityModel(),entry.getSecurityName());
        }
    }

    public void serialize(ObjectOutputStream oos) {
        try {
            oos.writeObject(this.groupHashTable);
        } catch (IOException ioe) {
            SnmpVacm.logErrorMessage("Exception occurred during serialization"
                    + ioe.toString());
        }
    }

    /**
     * On any exception, including a cast mismatch, the current table is kept and only a log
     * message records the failure.
     */
    public void deSerialize(ObjectInputStream ois) {
        try {
            groupHashTable = (Hashtable) ois.readObject();
        } catch (Exception ioe) {
            SnmpVacm.logErrorMessage("Exception occurred during serialization"
                    + ioe.toString());
        }
    }
}
