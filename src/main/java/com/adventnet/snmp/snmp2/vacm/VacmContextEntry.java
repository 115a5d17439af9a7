package com.adventnet.snmp.snmp2.vacm;

import java.io.Serializable;

/**
 *represents a context by which access to management information in the SNMP agent may be controlled.
 *provided for optionally providing a means of associating arrangements of MIB OIDs in the SNMP agent 
 *with labels of this type.
 */

public class VacmContextEntry implements Serializable
{
/**
 *byte[] type contextName. primary Index and used as key
 */
	byte []      contextName;

/**
 *Gets the contextName associated with the context entry
*/
	public byte [] getContextName()
	{
		return contextName;
	}

/**
 *Constructor of VacmContextEntry
 *@param name contextName to be associated with this contextentry; a null name leaves the contextName null
*/
	public VacmContextEntry( byte [] name )
	{
		if( name != null)
		{	
			// The name is copied so the key cannot change after the entry is stored.
			contextName = new byte[name.length];
			System.arraycopy(name, 0, contextName, 0, name.length);
		}
	}

/**
 *Gets the object representation of the contextName
*/
	public Object getKey()
	{
		return VacmContextEntry.getKey(contextName);	
	}
	

	public static Object getKey(byte []name )
	{
		// A null name gives a null key. VacmContextTable rejects such entries, because a Hashtable
		// cannot hold a null key.
		return (name != null) ? new String(name) : null;	
	}

}
