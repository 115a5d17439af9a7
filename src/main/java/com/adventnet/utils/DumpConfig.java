package com.adventnet.utils;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/**
 * Class name: DumpConfig Description: This class saves the configuration into
 * file.By cresting instance on this class the configuration can be dumped in to
 * file.
 */
public class DumpConfig implements Runnable
{
	LogInterface Log;

	String fileNameAbsPath, arr[];

	Hashtable screenProps;

	Vector beansHt;

	Vector connectionHt;

	/**
	 * Constructor for instanciating the object
	 * 
	 * @param screenProps :
	 *            screenProps hashtable
	 * @param beansHt :
	 *            beans hashtable
	 * @param connctns :
	 *            connections vector
	 * @param fileNameAbsPath :
	 *            absolute path of file to dump
	 * @param arr :
	 *            String array[] of length 3
	 * @param waitType :
	 *            true to save in a new thread, false to save in the calling thread
	 */
	public DumpConfig(Hashtable screenProps, Vector beansHt, Vector connctns, String fileNameAbsPath, String arr[], boolean waitType)
	{
		// With no LogInterface given, the other constructor falls back to a LogMessage.
		this(screenProps, beansHt, connctns, fileNameAbsPath, arr, waitType, null);
	}

	/**
	 * Constructor for instantiating the object
	 * 
	 * @param screenProps :
	 *            screenProps hashtable
	 * @param bnsht :
	 *            beans hashtable
	 * @param connctns :
	 *            connections vector
	 * @param fileNameAbsPath :
	 *            absolute path of file to dump
	 * @param arr :
	 *            String array[] of length 3
	 * @param waitType :
	 *            true to save in a new thread, false to save in the calling thread
	 * @param Log :
	 *            LogInterface object
	 */
	public DumpConfig(Hashtable screenProps, Vector bnsht, Vector connctns, String fileNameAbsPath, String arr[], boolean waitType, LogInterface Log)
	{
		this.Log = Log;
		if (Log == null)
		{
			this.Log = new LogMessage();
		}
		this.fileNameAbsPath = fileNameAbsPath;
		this.arr = arr;
		this.screenProps = screenProps;
		this.beansHt = bnsht;
		this.connectionHt = connctns;
		// The file is written from the constructor. With waitType true, the constructor can return
		// before the file exists.
		if (waitType)
		{
			Thread th = new Thread(this);
			th.start();
		}
		else run();
	}

	/**
	 * Overriding run method
	 */
	public void run()
	{
		save(fileNameAbsPath);
	}

	private void save(String theFile)
	{
		StringBuffer configBuffer = new StringBuffer();
		String totalConfig = dump();
		configBuffer.append(totalConfig + "\n");
		String nam = theFile;
		File fnam = new File(nam);
		try
		{
			DataOutputStream outfile = new DataOutputStream(new FileOutputStream(fnam));
			// In the default charset, the one ParseConfig reads with.
			outfile.write(configBuffer.toString().getBytes());
			outfile.close();
		}
		catch (IOException ex)
		{
			// A write failure is only logged, and the caller gets no signal.
			Log.err("Problem in opening the file :" + nam);
		}
	}

	private String dump()
	{
		StringBuffer buffer = new StringBuffer();
		if (connectionHt != null)
		{ // total config case
			// The version line appears only when connections are given.
			buffer.append("version=1.0" + "\n");
		}
		// arr[0] tags the screen properties, arr[1] tags each bean, and arr[2] tags each
		// connection entry. All three must be present when used.
		buffer.append("<" + arr[0] + ">\n");
		// Entries come out in Hashtable enumeration order, not insertion order.
		Enumeration enu = screenProps.elements();
		ParseHolder ph;
		while (enu.hasMoreElements())
		{
			ph = (ParseHolder) enu.nextElement();
			ph.dump(buffer);
		}
		buffer.append("</" + arr[0] + ">\n");
		if (beansHt != null)
			dumpHtVector(buffer, beansHt, arr[1]);
		if (connectionHt != null) {
			Enumeration e = connectionHt.elements();
			while (e.hasMoreElements()) {
				// Each connection element must be a Vector of Hashtables whose values are
				// ParseHolder objects.
				Vector v = (Vector)e.nextElement();
				dumpHtVector(buffer,v,arr[2]);
			}
		}
		return buffer.toString();
	} 
	private void dumpHtVector(StringBuffer buffer,Vector beansHt, String strn) {
		Enumeration e = beansHt.elements();
		while (e.hasMoreElements()) {
			Hashtable bean = (Hashtable)e.nextElement();
			buffer.append("<" + strn + ">\n");
			Enumeration hEnu = bean.elements();
			ParseHolder pholder;
			while (hEnu.hasMoreElements()) {
				pholder = (ParseHolder)hEnu.nextElement(); 
				pholder.dump(buffer);
			}
			buffer.append("</" + strn + ">\n");
		}
	}
}
