package com.adventnet.snmp.snmp2.vacm;

import com.adventnet.snmp.snmp2.SnmpAPI;

import java.io.ByteArrayInputStream;
import java.io.Serializable;

/** 
 * represents a family of view subtrees.
 */
public class VacmFamilyEntry implements Serializable
{
	
        /**
         * setFamilyType maps any other value to EXCLUDED.
         */
        public static final int INCLUDED = 1;
        public static final int EXCLUDED = 2;

        static final int OTHER = 1;
        static final int VOLATILE = 2;
        static final int NONVOLATILE = 3;
        static final int PERMANENT = 4;
        static final int READONLY = 5;
/**
 *	 human-readable string used to identify a family of view subtrees
 */
	byte []                 familyViewName;

/**
 *the name of this family of view subtrees for which is being added
 */
	int []                  familySubTree;

/** 
* bitstring which, in combination with the corresponding instance of vacmViewTreeFamilySubTree, 
* defines a family of view subtrees.
*/
	byte []                 familyMask;    

/**
 *indicates whether the corresponding instances of 
 *vacmViewTreeFamilySubTree and vacmViewTreeFamilyMask define a family of view subtrees, 
 *which is included in or excluded from the MIB view
*/
	int                     familyType = EXCLUDED;
/**
 *the type of storeage for this family.
*/
	int                     storageType = PERMANENT;
/**
 *the status of this family entry (1 = active)
*/
	int                     familyStatus;
/**
 *set when the last checked OID matched the subtree under the family mask
*/
	boolean                 subTreeCheck = false;
/**
 *Gets the familyViewName of the familyentry
 */
	public byte [] getFamilyViewName()
	{
		return familyViewName;		
	}

/**
 *Gets the familySubTree of the familyentry
*/
	public int [] getFamilySubTree()
	{
		return familySubTree;
	}
/**
 *Gets the familyMask of the familyentry
*/
	public byte [] getFamilyMask()
	{
		return familyMask;		
	}
/**
 *sets the familyMask of the familyentry; masks of 17 or more bytes are ignored
*/
	public void setFamilyMask(byte [] famMask)
	{
		// The array is stored without a copy. A mask of 17 or more bytes leaves the current mask
		// in place. Sixteen bytes cover 128 subidentifiers.
		if(famMask == null) 
			this.familyMask = new byte[0];
		else  if(famMask.length < 17) this.familyMask  = famMask; 
	}

/**
 *Constructor of VacmFamilyEntry
 *@param familyViewName the name of this family of view subtrees
 *@param familySubTree subtree associated with this family entry
*/
	public VacmFamilyEntry( byte [] familyViewName, int [] familySubTree )
	{
		// Both arrays are copied, and a null argument throws NullPointerException.
		this.familyViewName = new byte[familyViewName.length];
		this.familySubTree=new int[familySubTree.length]; 
		System.arraycopy( familyViewName, 0, this.familyViewName, 0, familyViewName.length);
		System.arraycopy( familySubTree, 0, this.familySubTree, 0, familySubTree.length);
		this.familyMask = new byte[0];
	}

/**
 *Gets the familyType of the familyentry
*/
	public int getFamilyType()
	{
		return familyType;		
	}
	
/**
 *sets the familyType to the familyentry
 *@param familyType familyType to be assoiated with this familyentry
*/
	public void setFamilyType(int familyType)
	{
		if(familyType != INCLUDED && familyType != EXCLUDED)
			this.familyType = EXCLUDED;	
		else
			this.familyType = familyType;
	}
	
/**
 *Gets the familyStorageType of the familyentry
*/
	public int getFamilyStorageType()
	{
		return storageType;		
	}

/**
 *sets the storageType to the familyentry
 *@param storageType storageType to be assoiated with this familyentry
*/
	public void setFamilyStorageType(int storageType)
	{
		if(storageType < OTHER || storageType > READONLY)
			return ;

		this.storageType = storageType;
	}

/**
 *Gets the familyStatus of the familyentry
*/
	public int getFamilyStatus()
	{
		return familyStatus;
	}

/**
 *sets the status to the familyentry; values outside 1..6 leave the status at 2
 *@param familyStatus familyStatus to be assoiated with this familyentry
*/
	public void setFamilyStatus(int familyStatus)
	{
		this.familyStatus = 2;
		if(familyStatus < 1 || familyStatus > 6)	
		{
			return;
		}	
		this.familyStatus = familyStatus;
	}


	public boolean equals(VacmFamilyEntry obj)
	{
	    if( obj != null)
	    {
			if( new String(this.familyViewName).equals(new String(obj.familyViewName))
				&& SnmpAPI.compare(this.familySubTree, obj.familySubTree)
				&& new String(this.familyMask) .equals(new String(obj.familyMask)) 
				&& this.familyType == obj.familyType )
					return true;
		}
		return false;
	}
	
	/**
	*To determine if an OID of interest belongs 
	*to one of the families in the MIB view
	*/
	boolean viewStatus(int [] oid)
	{
		// The flag is reset on each call so it reflects only the OID just checked.
		subTreeCheck = false;
		// Only a family with status 1 takes part, and a new entry has status 0. The result is true
		// when an INCLUDED family matches, or when an EXCLUDED family does not match.
		if(this.familyStatus == 1)
		{
			if(checkOIDSubTree(oid)) 
			{
				if(this.familyType == VacmFamilyEntry.INCLUDED) return true;
			}	
			else
			{
				if(this.familyType == VacmFamilyEntry.EXCLUDED) return true;
			}
		}
		return false;
	}

	private boolean checkOIDSubTree(int [] OIDArray)
	{
		int finalLength=0;
		byte []temp = null;

		// An OID shorter than the subtree can never match.
		if(OIDArray.length < familySubTree.length)
			return false;

		// There is one mask bit per subidentifier, eight per byte, rounded up. A subtree of 8
		// needs 1 byte and one of 9 needs 2.
		if(familySubTree.length % 8 == 0)
		{
			finalLength = familySubTree.length / 8;
		}
		else
		{
				finalLength = (familySubTree.length / 8) + 1;
		}

		if(this.familyMask.length >= finalLength)
		{
			// The mask is cloned so the checks below never touch the stored mask.
			temp = (byte []) ((byte []) this.familyMask).clone();
		}
		else
		{
			// a short mask is extended with 0xff bytes
			temp = new byte[finalLength];
			ByteArrayInputStream bin = new ByteArrayInputStream(
										familyMask, 0, 
									familyMask.length);
			bin.read(temp, 0,this.familyMask.length);
			// Padding bytes are 0xff, so positions the mask does not cover must match exactly. An
			// empty mask with a 9-element subtree becomes {0xff, 0xff}.
			for(int i = this.familyMask.length; i < finalLength; i++)
			{
				Integer myInt = new Integer(Integer.parseInt("ff",16)); 
				temp[i] = myInt.byteValue();
			}
		}

		for( int i = 0; i < this.familySubTree.length; i++)
		{
			// A 0 bit makes that position a wildcard, and any OID value matches there.
			if(mask(i, temp) > 0)
			{
				if(OIDArray[i] != this.familySubTree[i])
					return false;
			}		
		}
		subTreeCheck = true;
		return true;
	}


	private int mask(int OIDCount, byte []Mask)
	{
		byte mybyte=   Mask[(int)(OIDCount / 8)];
		// Bits run from the most significant bit first. Index 0 is 0x80 of byte 0 and index 9 is
		// 0x40 of byte 1. The signed byte is sign-extended, but bit has only one bit set at most
		// 0x80, so a set bit still yields a positive result.
		int bit = 0x80 >>> (int)(OIDCount % 8);
		return (bit & mybyte);
	}

	/**
	 * The subtree is compared element by element, and a shorter prefix sorts first. {1,3} against
	 * {1,3,6} yields -1, and equal arrays yield 0.
	 */
	int compareLexicographically(int[] object)
	{
		int myleng = familySubTree.length;
		int myobjleng = object.length;
		int minLng = Math.min(familySubTree.length, object.length);


		for ( int i=0; i<minLng; i++ )
		{
			if ( familySubTree[i] < object[i] )
			{
				return -1;
			}

			if ( familySubTree[i] > object[i] )
			{
				return 1;
			}

		}//end for

		if ( myleng < myobjleng )
		{
			return -1;
		}

		if ( myleng > myobjleng )
		{
			return 1;
		}

		return 0;

	}

}
