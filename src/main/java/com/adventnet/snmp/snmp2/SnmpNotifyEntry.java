/*
 * Holds one notification entry keyed by its name bytes, with a tag, a trap-or-inform type, a
 * storage type and a row status. Setters for the three ints ignore values outside their accepted
 * sets, keeping the current value.
 */
package com.adventnet.snmp.snmp2;

import java.io.Serializable;

public class SnmpNotifyEntry implements Serializable 
{
	private byte[] notifyTag = new byte[0];
	private int notifyType = TRAP;
	// nonVolatile
	private int storageType = 3;
	// notInService
	private int rowStatus = 2;
	private byte[] notifyName;

	public static final int TRAP = 1;
	public static final int INFORM = 2;

	public SnmpNotifyEntry(byte[] notifyName) 
	{
		this.notifyName = notifyName;
	}

	public void setNotifyTag(byte[] notifyTag) 
	{
		this.notifyTag = notifyTag;
	}

	public byte[] getNotifyTag() 
	{
		return this.notifyTag;
	}

	public void setNotifyType(int notifyType) 
	{
		if(notifyType == TRAP || notifyType == INFORM) 
		{
			this.notifyType = notifyType;
		}
	}

	public int getNotifyType() 
	{
		return this.notifyType;
	}

	public void setStorageType(int storageType) 
	{
		if(storageType >= 1 && storageType <= 5) 
		{
			this.storageType = storageType;
		}
	}

	public int getStorageType() 
	{
		return this.storageType;
	}

	public void setRowStatus(int rowStatus) 
	{
		if(rowStatus >= 1 && rowStatus <= 6) 
		{
			this.rowStatus = rowStatus;
		}
	}

	public int getRowStatus() 
	{
		return this.rowStatus;
	}

	public Object getKey() 
	{
		return getKey(this.notifyName);
	}

	/**
	 * Decodes the name with the platform default charset, so equal name bytes give equal String
	 * keys; a null name gives a null key.
	 */
	public static Object getKey(byte[] notifyName) 
	{
		return notifyName != null ? (new String(notifyName)) : null;
	}
}
