/*
 * Immutable file browser entry whose only sort key is its name.
 */
package com.zoho.snmpbrowser.model;

/**
 * An entry of the file browser: its name, its kind (11 directory, 12 parent
 * link, 13 file) and its path. Entries sort by name, ignoring case.
 */
public class FileObject implements Comparable<FileObject>
{
	private String name;
	private int data;
	private String path;

	public FileObject(String name, int data, String path)
	{
		this.name = name;
		this.data = data;
		this.path = path;
	}

	public String getName()
	{
		return name;
	}

	public int getData()
	{
		return data;
	}

	public String getPath()
	{
		return path;
	}

	@Override
	public int compareTo(FileObject other)
	{
		// Case is ignored, so "apple" sorts before "Banana", and a directory and a file with the
		// same name compare equal.
		return name.compareToIgnoreCase(other.name);
	}
}
