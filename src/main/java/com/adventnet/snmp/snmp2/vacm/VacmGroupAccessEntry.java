package com.adventnet.snmp.snmp2.vacm;

import java.io.Serializable;
import java.util.Enumeration;
import java.util.Vector;

/**
 *Holds the access entries of one group, keyed by the group name.
 *The access entries contain the names of views identifying context OIDs.
 */
public class VacmGroupAccessEntry implements Serializable
{

/**
 *the group name to which this entry (combined with context info) grants access.
 */
	byte []                        groupName;
	
/**
 *access entries associated with this VacmGroupAccessEntry
 */
	Vector accessEntryVector;
/**
 *Gets the groupName associated with this VacmGroupAccessEntry
*/
	public byte [] getGroupName()
	{
		return groupName;		
	}

/**
 *Gets the accessEntryVector associated with this VacmGroupAccessEntry
 *@return Vector group accessENtryVector
*/
	public Vector getAccessEntries()
	{
		return accessEntryVector;		
	}


/**
 *Constructor of VacmGroupAccessEntry
 *@param groupName groupName to be set to the access entry
*/
	VacmGroupAccessEntry(byte [] groupName)
	{
		// The name is cloned so the key cannot change, and a null name throws
		// NullPointerException.
		this.groupName = (byte[])((byte [])groupName).clone();
		accessEntryVector = new Vector();
	}
		
	/**
	 * Entries are appended. getMibView scans in this order, so an earlier matching entry wins over
	 * any later one, even a more specific one.
	 */
	void addElement(VacmAccessEntry accessEntry)
	{
		accessEntryVector.addElement(accessEntry);	
	}	
/**
*Gets the object representation of the groupName
*/
	public Object getKey()
	{
		return VacmGroupAccessEntry.getKey(groupName);	
	}
	
/**
 *Gets the object representation of the groupName
*/
	public static Object getKey(byte []groupName )
	{
		// The String is decoded with the platform charset and must agree with the keys
		// VacmGroupAccessTable stores. A null name throws NullPointerException.
		return new String(groupName);	
	}
	
	VacmAccessEntry getMibView(int securityModel, byte securityLevel, byte [] contextName)
	{
		Enumeration enum1 = accessEntryVector.elements();

		while(enum1.hasMoreElements())
		{
			VacmAccessEntry accessEntry = (VacmAccessEntry)enum1.nextElement();
			
			// security model 0 matches any model
			if((accessEntry.securityModel == securityModel || accessEntry.securityModel == 0))
			{
				// An exact match needs the whole context name to equal the prefix. A prefix match
				// needs the name to start with it; for example, prefix "ctx" matches "ctx1".
				if(accessEntry.contextMatch == VacmAccessEntry.EXACT_MATCH && 
				new String(accessEntry.contextPrefix).equals(new String(contextName)))
				{
					// The entry's required level must not exceed the message's level. An
					// AUTH_NO_PRIV (2) entry accepts messages at level 2 or 3.
					if( accessEntry.securityLevel <= securityLevel)
					{
					return accessEntry;
					}
				}
				else if(accessEntry.contextMatch == VacmAccessEntry.PREFIX_MATCH
				&& (new String(contextName).startsWith(new String(accessEntry.contextPrefix)) ))
				{
					if(accessEntry.securityLevel <= securityLevel)
					{
					return accessEntry;
					}
				}
			}
		}
		return null;
	}	
		

}
