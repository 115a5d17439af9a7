package com.adventnet.snmp.snmp2;

import com.adventnet.utils.SnmpUtils;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.Enumeration;
import java.util.Hashtable;

/**
 * Holds the entries of the Filter Profile table
 * 
 */
public class SnmpNotifyFilterProfileTable implements Serializable
{

    /**
     * Keyed by SnmpNotifyFilterProfileEntry.getKey(), which is derived from the target params
     * name.
     */
    private Hashtable filterProfileTable = null;
    private SnmpTargetParamsTable targetParamsTable = null;

    private static final String serUserFileName = "FilterProfileEntry.ser";

    public SnmpNotifyFilterProfileTable(SnmpTargetParamsTable targetParamsTable)
    {
	filterProfileTable = new Hashtable();
	this.targetParamsTable = targetParamsTable;
    }

    /**
     * @return Enumeration of filter profile table entries
     */
    public Enumeration getEnumeration()
    {
	return this.filterProfileTable.elements();
    }

    /**
     * removes all the profile entries from the table
     */
    public void removeAllEntries()
    {
	this.filterProfileTable.clear();
    }

    /**
     * Adds filter profile entry to the filterProfileTable
     * 
     * @param filterProfileEntry
     *            the profile entry to be added
     * @return true if the entry was added false otherwise
     */
    public boolean addEntry(SnmpNotifyFilterProfileEntry filterProfileEntry)
    {

	if (filterProfileEntry != null)
	{
	    Object key = filterProfileEntry.getKey();
	    // A duplicate key leaves the existing entry in place and returns false. The entry's key
	    // must be non-null, since Hashtable rejects null keys.
	    if (filterProfileTable.get(key) == null)
	    {
		filterProfileTable.put(key, filterProfileEntry);
		return true;
	    }
	}
	return false;
    }

    /**
     * Returns the Filter profile table entry with the given key
     * 
     * @return SnmpNotifyFilterProfileEntry entry with the specified key.
     *         returns null if there is no such entry in the table.
     */
    public SnmpNotifyFilterProfileEntry getEntry(Object filterProfileKey)
    {

	if (filterProfileKey != null)
	{
	    return (SnmpNotifyFilterProfileEntry) filterProfileTable
		    .get(filterProfileKey);
	}
	return null;
    }

    /**
     * Returns the Filter profile table entry with the given filter profile name
     * 
     * @return SnmpNotifyFilterProfileEntry entry with the specified profile
     *         table. returns null if there is no such entry in the table.
     */
    public SnmpNotifyFilterProfileEntry getEntry(byte[] profileName)
    {
	SnmpNotifyFilterProfileEntry entry = null;
	if (profileName != null)
	{
	    // The name is decoded with the platform default charset. This finds an entry only when its
	    // stored key equals that string.
	    String filterProfKey = new String(profileName);
	    entry = (SnmpNotifyFilterProfileEntry) filterProfileTable
		    .get(filterProfKey);
	}
	return entry;
    }

    /**
     * remove an entry from the table given its name.
     * 
     * @param name
     *            the name of the entry
     * @return true if the removal succeeds. false otherwise.
     */
    public boolean removeEntry(byte[] name)
    {
	if (name != null)
	{
	    // Same string lookup as getEntry(byte[]). It returns false when nothing was stored under
	    // the decoded name.
	    String filterProfileKey = new String(name);
	    SnmpNotifyFilterProfileEntry filterProfileEntry = (SnmpNotifyFilterProfileEntry) filterProfileTable
		    .remove(filterProfileKey);
	    if (filterProfileEntry != null)
	    {
		return true;
	    }
	}
	return false;
    }

    /**
     * remove an entry from the table.
     * 
     * @param entry
     *            the entry which needs to be removed.
     * @return true if the removal succeeds. false otherwise.
     */
    public boolean removeEntry(SnmpNotifyFilterProfileEntry entry)
    {

	if (entry != null)
	{
	    Object key = entry.getKey();
	    SnmpNotifyFilterProfileEntry filterProfileEntry = (SnmpNotifyFilterProfileEntry) filterProfileTable
		    .remove(key);
	    if (filterProfileEntry != null)
	    {
		return true;
	    }
	}
	return false;
    }

    /**
     * serialize this table.
     */
    public void serialize()
    {

	try
	{
	    // Written relative to the working directory, replacing any earlier file of that name.
	    FileOutputStream fileout = new FileOutputStream(serUserFileName);
	    ObjectOutputStream out = new ObjectOutputStream(fileout);
	    out.writeObject(this.filterProfileTable);
	    out.flush();
	    out.close();
	}
	catch (IOException e)
	{
	    SnmpAPI.logErrorMessage(SnmpUtils
		    .getString("Exception occurred during serialization"));
	}
    }

    /**
     * de serialize this table.
     */
    public void deSerialize()
    {

	try
	{
	    FileInputStream fi = new FileInputStream(serUserFileName);
	    ObjectInputStream ois = new ObjectInputStream(fi);
	    // The table is replaced only after a successful read and cast. On any failure the previous
	    // contents stay and the error is only logged.
	    this.filterProfileTable = (Hashtable) ois.readObject();
	    ois.close();
	}
	catch (FileNotFoundException e)
	{
	    SnmpAPI.logErrorMessage(SnmpUtils
		    .getString("There is no serialized object"));
	}
	catch (Exception e)
	{
	    SnmpAPI.logErrorMessage(SnmpUtils
		    .getString("Exception occurred during deserialization"));
	}
    }

    /**
     * serialize this table.
     */
    public void serialize(ObjectOutputStream out)
    {

	try
	{
	    // The caller owns the stream. It is neither flushed nor closed here.
	    out.writeObject(this.filterProfileTable);
	}
	catch (IOException e)
	{
	    SnmpAPI.logErrorMessage(SnmpUtils
		    .getString("Exception occurred during serialization"));
	}
    }

    /**
     * de serialize this table.
     */
    public void deSerialize(ObjectInputStream ois)
    {

	try
	{
	    // The whole table is replaced by what is read. A failed read keeps the current table.
	    this.filterProfileTable = (Hashtable) ois.readObject();
	}
	catch (Exception e)
	{
	    SnmpAPI.logErrorMessage(SnmpUtils
		    .getString("Exception occurred during deserialization"));
	}
    }

    /**
     * Retrieves the matching filter Profile Entry for the given name.
     * 
     * @param name
     *            the name.
     */
    public SnmpNotifyFilterProfileEntry getMatchingEntry(byte[] name)
    {
	if (name != null)
	{
	    // Linear scan in Hashtable order, which is unspecified. The first entry whose key bytes
	    // equal the name is returned.
	    Enumeration enumeration = getEnumeration();
	    while (enumeration.hasMoreElements())
	    {
		SnmpNotifyFilterProfileEntry entry = (SnmpNotifyFilterProfileEntry) enumeration
			.nextElement();
		// Matching uses the entry's key, not its filterProfileName field.
		byte[] profileNameBytes = ((String) entry.getKey()).getBytes();
		if (SnmpTargetAddrTable.compare(profileNameBytes, name))
		{
		    return entry;
		}
	    }
	}
	return null;
    }
}
