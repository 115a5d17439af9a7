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
import java.util.Vector;

/**
 * Holds the entries of the Filter table
 * 
 */
public class SnmpNotifyFilterTable implements Serializable
{

    /* Instance variables */
    private static final String serUserFileName = "FilterEntry.ser";
    /**
     * Keyed by SnmpNotifyFilterEntry.getKey(): profile name, "##", then the subIds.
     */
    private Hashtable filterTable = null;

    /**
     * Default constructor
     */
    SnmpNotifyFilterTable()
    {
	// Package-private, so only classes in this package create filter tables.
	filterTable = new Hashtable();
    }

    /**
     * returns all the filter entries in the table
     * 
     * @return Enumeration the enumeration of filter entries in the table
     */
    public Enumeration getEnumeration()
    {
	return this.filterTable.elements();
    }

    /**
     * removes all the entries in the filter table
     */
    public void removeAllEntries()
    {
	this.filterTable.clear();
    }

    /**
     * Adds a filter entry to the filter table
     * 
     * @param filterEntry
     *            the filter entry to be added
     * @return true if the entry was added false otherwise
     */
    public boolean addEntry(SnmpNotifyFilterEntry filterEntry)
    {

	if (filterEntry != null)
	{
	    Object key = filterEntry.getKey();
	    // A null key (missing name or subtree) or an existing key leaves the table unchanged and
	    // returns false.
	    if (key != null && (filterTable.get(key) == null))
	    {
		filterTable.put(key, filterEntry);
		return true;
	    }
	}
	return false;
    }

    /**
     * Returns the Filter table entry with the given key
     * 
     * @param filterKey
     *            the key to identify the entry
     * @return SnmpNotifyFilterEntry entry with the specified key.
     *         returns null if there is no such entry in the table.
     */
    public SnmpNotifyFilterEntry getEntry(Object filterKey)
    {
	if (filterKey != null)
	{
	    return (SnmpNotifyFilterEntry) filterTable.get(filterKey);
	}
	return null;
    }

    /**
     * Returns the Filter Table entry for the given name and subtree
     * 
     * @param name
     *            the filter name
     * @param subtree
     *            the subtree.
     */
    public SnmpNotifyFilterEntry getEntry(byte[] name, int[] subtree)
    {

	// A null name or subtree yields a null key, which is answered with null instead of being
	// passed to Hashtable.
	Object key = SnmpNotifyFilterEntry.getKey(name, subtree);
	if (key != null)
	{
	    return (SnmpNotifyFilterEntry) filterTable.get(key);
	}
	return null;
    }

    /**
     * Returns all the filter entries in the filter table for the given filter
     * profile name.
     */
    public Enumeration getMatchingFilterEntries(byte[] filterProfName)
    {
	// The result is a snapshot Vector, so later changes to the table do not affect the returned
	// enumeration.
	Enumeration enumeration = getEnumeration();
	Vector vector = new Vector();
	while (enumeration.hasMoreElements())
	{
	    SnmpNotifyFilterEntry filterEntry = (SnmpNotifyFilterEntry) enumeration
		    .nextElement();
	    // Compares against the entry's profile name field, not its composite key.
	    if (SnmpTargetAddrTable
		    .compare(filterProfName, filterEntry.filterProfileName))
	    {
		vector.addElement(filterEntry);
	    }
	}
	return vector.elements();
    }

    /**
     * remove filter entry from the table
     * 
     * @param name
     *            the filter name
     * @param subtree
     *            the subtree
     * @return true if the entry was removed false otherwise
     */
    public boolean removeEntry(byte[] name, int[] subtree)
    {
	Object key = SnmpNotifyFilterEntry.getKey(name, subtree);
	// The null check comes first because Hashtable.remove throws on a null key.
	if (key != null && filterTable.remove(key) != null)
	{
	    return true;
	}
	return false;
    }

    /**
     * remove filter entry from the table
     * 
     * @param filterEntry
     *            the filterEntry to be removed.
     * @return true if the entry was removed false otherwise
     */
    public boolean removeEntry(SnmpNotifyFilterEntry filterEntry)
    {
	if (filterEntry != null)
	{
	    Object key = filterEntry.getKey();
	    if (key != null && filterTable.remove(key) != null)
	    {
		return true;
	    }
	}
	return false;
    }

    /**
     * serialize table to a file
     */
    public void serialize()
    {
	try
	{
	    // Written relative to the working directory, replacing any earlier file of that name.
	    FileOutputStream fileout = new FileOutputStream(serUserFileName);
	    ObjectOutputStream out = new ObjectOutputStream(fileout);
	    out.writeObject(this.filterTable);
	    out.flush();
	    out.close();
	}
	catch (IOException e)
	{
	    SnmpAPI
		    .logErrorMessage(SnmpUtils
			    .getString("Exception occured during serialization"));
	}
    }

    /**
     * de serialize from a file
     */
    public void deSerialize()
    {
	try
	{
	    FileInputStream fi = new FileInputStream(serUserFileName);
	    ObjectInputStream ois = new ObjectInputStream(fi);
	    // The table is replaced only after a successful read and cast. On failure it keeps its
	    // current entries.
	    this.filterTable = (Hashtable) ois.readObject();
	    ois.close();
	}
	catch (FileNotFoundException e)
	{
	    SnmpAPI.logErrorMessage(SnmpUtils
		    .getString("There is no serialized object"));
	}
	catch (Exception e)
	{
	    SnmpAPI
		    .logErrorMessage(SnmpUtils
			    .getString("Exception occured during deserialization"));
	}
    }

    /**
     * serialize to a stream
     */
    public void serialize(ObjectOutputStream out)
    {
	// A null stream is ignored silently. The stream is left open for the caller.
	if (out != null)
	{
	    try
	    {
		out.writeObject(this.filterTable);
	    }
	    catch (Exception e)
	    {
		SnmpAPI
			.logErrorMessage(SnmpUtils
				.getString("Error occured during serialization"));
	    }
	}
    }

    /**
     * de serialize from a stream
     */
    public void deSerialize(ObjectInputStream ois)
    {
	// A null stream leaves the table as it is.
	if (ois != null)
	{
	    try
	    {
		this.filterTable = (Hashtable) ois.readObject();
	    }
	    catch (Exception e)
	    {
		SnmpAPI
			.logErrorMessage(SnmpUtils
				.getString("Exception occured during deserialization"));
	    }
	}
    }
}
