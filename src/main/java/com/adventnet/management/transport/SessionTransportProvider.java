package com.adventnet.management.transport;

/**
*Abstracts the operation of the SessionTransportImpl for the reliable protocols like TCP and NamedPipe
* @exclude
*/

public interface SessionTransportProvider
{

	/**
	 * Return codes for open, close and write. Failures that need a message are raised as
	 * TransportException instead, and read reports problems only that way.
	 */
	static final int ERROR = -1;
	static final int OK = 0;

/**
*Creates a protocol session based on the strings passed
*@return OK if the open succeeds, ERROR if there is a problem opening the session
*@param info Protocol specific information.
*/

		public int open(String[] info)throws TransportException;

/**
*Closes the underlying network details with the protocol as TCP or Named Pipe
*/

		public int close()throws TransportException;

/**
*Writes the packet(in bytes) to the stream specified.
*@param bytes The packet to be written
*@param length the length of the packet
*/

		public int write(byte[] bytes, int length) throws TransportException;

/**
*Reads the stream and returns one packet
*@exception TransportException containing the exception message if unsuccessful.
*/

		public byte[] read() throws TransportException;

	}
