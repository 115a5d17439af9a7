package com.adventnet.management.transport;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;

public class TransportUtil
{
	
	/**
	 * Prefixed directly to the directory name, so a home must end with a path separator. The
	 * default "./" does.
	 */
	private static String transporthome = "./";
	public static void setTransportHome(String home){
		transporthome = home;
	}


/** Creates the portname.html file for a servlet in the appropriate
 *directory.
 *@param port The port number to write to the file
 *@param dirName The directory where it should be placed
 *@param fileName The name of the file when read.
 */
	public static void writePortToHtml(int port, String dirName, String fileName) throws IOException
	{
		FileOutputStream fout;
		DataOutputStream dout;
		StringBuffer strBuf = new StringBuffer();

		// if the directory has been specified, then use it
		// first initialize to directory

		try
		{

			// With the default home, dirName "html" and fileName "port.html", this is
			// ./html/port.html.
			File checkFile = new File(transporthome + dirName + "/" + fileName);
			if(!checkFile.exists() || checkFile.canWrite())
			{

				fout = new FileOutputStream(checkFile);
				dout = new DataOutputStream(fout);

// insert the file name and port number

			String unqFileName = fileName.substring(0, fileName.length() - 5);
			// The label drops the last five characters of fileName. For example, "port.html" with
			// port 8080 gives the line "port: 8080", which readPort looks for.
			dout.writeBytes(strBuf.append("<HTML><HEAD><TITLE>" + fileName + "</TITLE>\n" )
				      .append("<META HTTP-EQUIV=Pragma CONTENT=no-cache></HEAD>\n")
				      .append(unqFileName + ": " + port).append("\n</HTML>").toString());

// now close the file

				fout.close();
			}
			else
			{
				throw new IOException("Cannot open file for writing: " + fileName);
			}
		}
		catch(Exception e )
		{
			// Every failure, including the one thrown above, reaches the caller with this message.
			throw new IOException("Cannot write to: " + fileName);
		}
	}

/** Reads the port from the specified file that is present in the URL
 * @param url Url from which the port has to be read.
 * @return the port number if it is found or -1 if the port number is
 * not present; a TransportException is thrown if the URL cannot be read.
 */


	public static int readPort(URL url, String fileName) throws TransportException
	{
		InputStream strReader;
		StringBuffer strBuf = new StringBuffer();

		try
		{

			strReader = url.openStream();

			BufferedReader bufReader = new BufferedReader( new InputStreamReader(strReader));

// now search for the file name: and extract the port number

			String str;
			// Expects the same five-character suffix as writePortToHtml. A shorter name throws
			// StringIndexOutOfBoundsException, which is not wrapped.
			String unqFileName = fileName.substring(0, fileName.length() - 5);
			while ((str = bufReader.readLine()) != null) // will only work with
							// the 1st occurence
			{
				int index = str.indexOf(unqFileName + ": ");
				if (index != -1)
				{
					// Skips the name and the colon, and trim drops the space, so "port: 8080"
					// yields 8080. Text that is not a number throws NumberFormatException.
					int port = (Integer.parseInt(str.substring(index + unqFileName.length() + 1).trim()));
					return port;
				}
				else
				{
					strBuf.append(str + "\n");
				}
			}
		} // end try

		catch( java.io.IOException e )
		{
			throw new TransportException(e.toString());
		}

		// Returned when no line carries the marker.
		return -1;
	}

}
