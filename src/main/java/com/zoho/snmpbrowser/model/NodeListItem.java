/*
 * Immutable pair of a row's display name and its type code; the class checks neither value.
 */
package com.zoho.snmpbrowser.model;

/**
 * A row of the node list: a group (type 0), a section header (type 1) or a
 * table (type 2), by name.
 */
public class NodeListItem
{
	private String itemName;
	private int type;

	public NodeListItem(String itemName, int type)
	{
		this.itemName = itemName;
		this.type = type;
	}

	public String getItemName()
	{
		return itemName;
	}

	public int getType()
	{
		return type;
	}
}
