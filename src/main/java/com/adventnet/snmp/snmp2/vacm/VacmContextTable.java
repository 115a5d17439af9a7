package com.adventnet.snmp.snmp2.vacm;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Enumeration;
import java.util.Hashtable;

/**
 * provides a collection of entries of the datatype
 *VacmContextEntry.A context entry represents a context by 
 *which access to management information in the SNMP 
 *agent may be controlled. provided for optionally 
 *providing a means of associating arrangements of MIB 
 *OIDs in the SNMP agent with labels of this type 
 *for the purpose of access control.
 */

public class VacmContextTable
{
        /**
         * Keys are Strings from VacmContextEntry.getKey, and values are the entries themselves.
         */
        Hashtable contextTable = new Hashtable();
	private String tableName = "VACMCONTEXTTABLE" ;
	static final int CONTEXTNAME = 0;

	VacmContextTable(){}

	/**
	 *Adds newly created entry to the VacmContextTable
	 *if the entry is not already available in the table
	 *@param entry entry to be added to the VacmContextTable as a pair of key and value
	 *@return boolean true if the entry is added to the VacmContextTable 
	 *else false if the entry is already available in the VacmContextTable
	*/
	public boolean addEntry( VacmContextEntry entry )
	{		
		if(entry != null && entry.getKey() != null)
		{
			Object key = entry.getKey();
			// For a duplicate name the first entry stays and addEntry returns false. It never
			// replaces an existing entry.
			if(this.contextTable.get(key) == null)
			{	
				this.contextTable.put(key, entry);
				return true;
			}
		}
		return false;
	}	

	/**
	*Checks whether the entry specified is available in the VacmContextTable
	*@param entry entry to be checked for in the VacmContextTable
	*@return boolean true if the entry is available in the VacmContextTable else false
	*/
	public boolean isExists(VacmContextEntry entry)
	{
		boolean isExists = false;
		if(entry != null && entry.getKey() != null)
		{
			Object key = entry.getKey();
			isExists = this.contextTable.containsKey(key);
		}		
		return isExists;
	}
	/**
	*Removes all the entries in the VacmContextTable
	*/
	public void removeAllEntries()
	{
		this.contextTable.clear();
	}

	/**
	*Gets Enumeration of the VacmContextTable elements
	*@return Enumeration elements of the context table
	*/
	public Enumeration getEnumeration()
	{
		return this.contextTable.elements();
	}

	/**
	*Gets the entry associated with the contextName
	*@param contextName contextName of the entry to be fetched
	*@return VacmContextEntry corresponding VacmContextEntry
	*/
	public VacmContextEntry getEntry(  byte [] contextName ) 
	{
		// A null contextName produces a null key, and Hashtable.get throws NullPointerException
		// for it.
		Object contextName_obj = VacmContextEntry.getKey(contextName);	
		return (VacmContextEntry )this.contextTable.get(contextName_obj);
	}

	/**
	*Removes the entry from the VacmContextTable based on the
	*context name passed
	*@param contextName context name of the entry to be removed
	*/
	public void removeEntry(byte [] contextName)
	{
		// The null check is needed because Hashtable.remove throws on a null key.
		if(contextName != null) 
			this.removeVacmContextEntry(VacmContextEntry.getKey(contextName));

	}
	/**
	*Removes the given entry from the VacmContextTable
	*@param contextEntry entry to be removed
	*/
	public void removeEntry(VacmContextEntry  contextEntry)
	{
		if(contextEntry != null)
			this.removeVacmContextEntry(contextEntry.getKey());
	}

	private void removeVacmContextEntry( Object key )
	{
		this.contextTable.remove(key);	
	}

        public void serialize(ObjectOutputStream dos)
        {
                try
                {
                        // Only the Hashtable is written, with its Serializable entries. An
                        // IOException is logged and not rethrown.
                        dos.writeObject(this.contextTable);
                }catch(IOException e){ SnmpVacm.logErrorMessage("Exception occurred during serialization");}
        }//end of serialze

        public void deSerialize(ObjectInputStream dis)
        {
                try
                {
                        // This replaces the whole table. If reading fails, the previous table
                        // stays and only a log line reports it.
                        this.contextTable = (Hashtable)dis.readObject();
                }catch(Exception e) { SnmpVacm.logErrorMessage("Exception occurred during serialization");};
        }//end of deSerialize

}
