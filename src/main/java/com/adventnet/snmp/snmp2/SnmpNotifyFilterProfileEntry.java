package com.adventnet.snmp.snmp2;

import java.io.Serializable;

/**
 * Each entry in the Filter Profile Table will be represented using this class
 * on the agent side. SnmpTargetParamsName is used as the key.
 *
 */
public class SnmpNotifyFilterProfileEntry implements Serializable
{

    /* Instance variables */
    private byte[] filterProfileName = null;
    /**
     * The setters of this class store any int and enforce no range.
     */
    private int storageType = 3; // StorageType: nonvolatile, permanent
    private int rowStatus = 2; /* RowStatus: active(1), notInService(2),
                                  notReady(3), createAndGo(4), createAndWait(5),
								  destroy(6). */
    private byte[] targetParamsName = null;

    /**
     * constructor
     */
    public SnmpNotifyFilterProfileEntry(byte[] targetParamsName)
    {
	// The target params name is the table key. The profile name is set separately and does not
	// take part in the key.
	this.targetParamsName = targetParamsName;
    }

    /**
     * set the filter profile name
     */
    public void setFilterProfileName(byte[] filterProfileName)
    {
	this.filterProfileName = filterProfileName;
    }

    /**
     * Get the filter profile Name
     */
    public byte[] getFilterProfileName()
    {
	return this.filterProfileName;
    }

    /**
     * set the storage type for this entry
     */
    public void setStorageType(int storageType)
    {
	this.storageType = storageType;
    }

    /**
     * Get the storage type for this entry
     */
    public int getStorageType()
    {
	return storageType;
    }

    /**
     * set the row Status
     */
    public void setRowStatus(int rowStatus)
    {
	this.rowStatus = rowStatus;
    }

    /**
     * get the row status
     */
    public int getRowStatus()
    {
	return this.rowStatus;
    }

    /**
     * @return Object the key
     */
    public Object getKey()
    {
	// The key comes from the target params name, not from the filter profile name.
	return getKey(targetParamsName);
    }

    /**
     * form key from target params name.
     * 
     * @param targetParamsName
     *            the target params name
     * @return Object the key
     */
    public static Object getKey(byte[] targetParamsName)
    {
	// A null target params name gives a null key.
	if (targetParamsName != null)
	{
	    return SnmpTargetParamsEntry.getKey(targetParamsName);
	}
	return null;
    }
}
