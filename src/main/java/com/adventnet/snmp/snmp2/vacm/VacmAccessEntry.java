package com.adventnet.snmp.snmp2.vacm;

import java.io.Serializable;

/**
 *this class is an internal structure containing access information. It is the
 *main table for deciding access to context OIDs. 
 *An entry is identified by its context prefix, security model and security level,
 *and identifies the access control policy for a set of context OID families, 
 *primarily by containing names of locally 
 *defined views of context MIBs in readViewName, writeViewName, and notifyViewName
*/

public class VacmAccessEntry implements Serializable
{

/** 
 *integer conveying the security model for the view-based access policy of the 
 *group associated with this conceptual row.
 */
	int                             securityModel;
	
/**
 *integer conveying the minimum level of security required in order to gain access 
 *to the context OIDs associated with this row.
 */
	byte			                securityLevel;
	
/**
 *string value used in an exact or prefix-matched fashion to select one of possibly 
 *multiple families of context OIDs associated with different (perhaps overlapping) 
 *views within the associated group.
*/ 
	byte []                         contextPrefix;
	
/**
 *indicates, using an exact or prefix comparison with the contextPrefix,
 *which one of possibly multiple families of context OIDs associated with different 
 *(perhaps overlapping) views within the associated group should be used for this row.
*/
	int                             contextMatch = EXACT_MATCH;
/** 
 *indicates which view of the context OID space the group
 *corresponding to this row is permitted read access.
*/
	byte []                         readView      = new byte[0];

/**
 *indicates which view of the context OID space the group
 *corresponding to this row is permitted write access.
*/
	byte []                         writeView      = new byte[0];

/**
 * indicates which view of the context OID space the group
 *corresponding to this row is permitted to send notifications.
*/
	byte []                         notifyView     = new byte[0];

/**
 *This variable specifys whether the type of the storage allotted is 
 *OTHER,VOLATILE,NonVolatile,READONLY,Permanent this group
*/
	int                             storageType  = PERMANENT;

/**
 *The status of this conceptual row (1 = active).
*/
	int                             userStatus = 1;

	/**
	 * setContextMatch turns any value other than PREFIX_MATCH into EXACT_MATCH.
	 */
	public static final int               EXACT_MATCH = 1;
	public static final int               PREFIX_MATCH = 2;

	/**
	 * Storage type codes. setStorageType accepts only the range OTHER..READONLY (1..5).
	 */
	static final int               OTHER  = 1;
	static final int               VOLATILE = 2;
	static final int               NONVOLATILE = 3;
	static final int               PERMANENT = 4;
	static final int               READONLY = 5;

/**
 *Gets the contextPrefix associated with the accessentry
*/
	public byte [] getContextPrefix()
	{
		return contextPrefix;
	}
/**
 *Gets the securityModel associated with the accessentry
*/
	public int getSecurityModel()
	{
		return securityModel;
	}
/**
 *Gets the securityLevel associated with the accessentry
*/
	public byte getSecurityLevel()
	{
		return securityLevel;
	}
/**
 *Constructor of VacmAccessEntry.
 *@param securityModel securityModel associated with this accessentry
 *@param contextPrefix contextPrefix associated with this accessentry
 *@param securityLevel securityLevel associated with this accessentry
*/
	public VacmAccessEntry(int securityModel, byte [] contextPrefix, byte securityLevel)
	{
		this.securityModel = securityModel;		
		this.securityLevel = securityLevel;		
		// The prefix is copied so that later changes to the caller's array cannot alter the entry.
		// A null prefix throws NullPointerException.
		this.contextPrefix = new byte [contextPrefix.length];
		System.arraycopy(contextPrefix, 0, this.contextPrefix, 0 ,contextPrefix.length);
	}
	

/**
 *Gets the contextMatch associated with the accessentry
*/
	public int getContextMatch()
	{
		return contextMatch;
	}
/**
 *Sets the contextMatch associated with the accessentry
 *@param contextMatch contextMatch to be set to the accessEntry
*/
	public void setContextMatch(int contextMatch)
	{
		// The exact match is set first, so 0, 3 or any other value that is not PREFIX_MATCH ends
		// as EXACT_MATCH.
		this.contextMatch = EXACT_MATCH;		
		if(contextMatch == VacmAccessEntry.PREFIX_MATCH)
			this.contextMatch = VacmAccessEntry.PREFIX_MATCH;		
	}

/**
 *Gets the readView associated with the accessentry
*/
	public byte [] getReadView()
	{
		return readView;
	}
/**
 *Sets the readView associated with the accessentry
 *@param readView readView to be associated with accessentry
*/
	public void setReadView(byte [] readView)
	{
		// A null view is replaced by an empty array, so the getter never returns null. The clone
		// keeps the caller's array separate from the entry.
		if(readView == null) this.readView = new byte[0];
		else this.readView = (byte [])((byte [])readView).clone();
	}
	
/**
 *Gets the writeView associated with the accessentry
*/
	public byte [] getWriteView()
	{
		return writeView;
	}
/**
 *Sets the writeView associated with the accessentry
 *@param writeView writeView to be associated with accessentry
*/
	public void setWriteView(byte [] writeView)
	{
		if(writeView == null) this.writeView = new byte[0];
		else this.writeView = (byte [])((byte [])writeView).clone();
	}
	
/**
 *Gets the notifyView associated with the accessentry
*/
	public byte [] getNotifyView()
	{
		return notifyView;
	}
/**
 *Sets the notifyView associated with the accessentry
 *@param notifyView notifyView to be associated with accessentry
*/
	public void setNotifyView(byte [] notifyView)
	{
		if(notifyView == null) this.notifyView = new byte[0];
		else this.notifyView = (byte [])((byte [])notifyView).clone();
	}

/**
 *Gets the storageType associated with the accessentry
*/
	public int getStorageType()
	{
		return storageType;		
	}
/**
 *Sets the storageType of the accessentry
 *@param storageType storageType to be set to the accessentry
*/
	public void setStorageType(int storageType)
	{
		// An out-of-range value keeps the previous type, which starts as PERMANENT.
		if(storageType < OTHER || storageType > READONLY)
			return ;

		this.storageType = storageType;
	}

/**
 *checks whether the conceptual row is availble or not
*/
	public int getVacmAccessStatus()
	{
		return userStatus;
	}

/**
 *sets the VacmAccessStatus of the accessentry; values outside 1..6 leave the status at 2
 *@param userStatus userStatus to be set to the accessentry
*/
	public void setVacmAccessStatus(int userStatus)
	{
		this.userStatus = 2;
		if(userStatus < 1 || userStatus > 6)	
		{
			return;
		}	
		this.userStatus = userStatus;
	}

/**
 *Compares the given object to this
 *@param obj Object to be compared with this
*/
	public boolean equals(VacmAccessEntry obj)
	{

		// Storage type and status are not compared. Byte arrays are compared through checkNull.
		if(obj != null && 
		   this.checkNull(this.contextPrefix, obj.contextPrefix)  && 
		   this.securityModel == obj.securityModel && 
		   this.securityLevel == obj.securityLevel && 
		   this.contextMatch == obj.contextMatch && 
		   this.checkNull(this.readView, obj.readView)  && 
		   this.checkNull(this.writeView, obj.writeView)  && 
		   this.checkNull(this.notifyView, obj.notifyView) )
			return true;
		return false;	
	}
	
/**
 *returns 0 if this accessentry is less specific than the given one
 *(by context match, prefix length and security level), else -1
 *@param obj accessentry to be compared with this
*/
	
	int compareTo(VacmAccessEntry obj)
	{
		// Ranking rules: exact against exact yields 0 when this entry's level is lower. Prefix
		// against exact always yields 0. Prefix against prefix yields 0 for a shorter prefix, or
		// for equal length with a lower level. Example: prefix "ab" against prefix "abc" yields 0.
		// Exact against prefix yields -1.
		if(this.contextMatch == EXACT_MATCH && obj.contextMatch == EXACT_MATCH)
		{
			if(this.securityLevel < obj.securityLevel)
				return 0;
		}
		else if(this.contextMatch == PREFIX_MATCH && obj.contextMatch == EXACT_MATCH)
		{
				return 0;
		}	
		else if(this.contextMatch == PREFIX_MATCH && obj.contextMatch == PREFIX_MATCH)
		{
			if(this.contextPrefix.length < obj.contextPrefix.length)
			{
				return 0; 	
			}
			else if(this.contextPrefix.length == obj.contextPrefix.length )
			{
				if(this.securityLevel < obj.securityLevel)
				return 0;
			}	
			else return -1;
		}
		return -1;
	}
		

	boolean checkNull(byte [] arr1, byte [] arr2)
	{
		if(arr1 == null && arr2 == null)
			return true;
		else if(arr1 != null && arr2 != null)
		{
			// Two nulls are equal and a single null is not. Non-null arrays are compared as
			// Strings decoded with the platform charset.
			if(new String(arr1).equals(new String(arr2)))
				return true;
		}
		return false;		
	}
		
}
