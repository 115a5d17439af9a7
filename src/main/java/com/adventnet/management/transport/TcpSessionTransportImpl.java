/*
 * Carries length-prefixed packets over a TCP socket that is already connected. The constructor
 * wraps the socket's streams in buffered data streams and reads an optional MAX_PACKET_SIZE from
 * the bundled snmp.properties resource. write sends a 4-byte length before the payload, and read
 * expects the same framing back. open does nothing, so the socket must be connected before
 * construction; close releases it.
 */
package com.adventnet.management.transport;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;
import java.net.SocketException;
import java.util.Properties;

public class TcpSessionTransportImpl implements SessionTransportProvider
{
	Socket socket = null;
	DataOutputStream out = null;
	DataInputStream in = null;
	/**
	 * Upper bound on an incoming packet length; read returns null for any larger length. The
	 * constructor replaces it when the properties supply a numeric value.
	 */
	int MAX_PACKET_SIZE = 60000000;
	Properties properties = new java.util.Properties();
	private String hostName = null;

	public TcpSessionTransportImpl(Socket sock)
   {
      this.socket = sock;
      hostName = socket.getInetAddress().getHostName();

      setProperties();

		try
		{
			// A missing key makes getProperty return null, so the String copy throws and the
			// generic catch reports it. An empty value keeps the default.
			String maxpktsize = new String(properties.getProperty("MAX_PACKET_SIZE"));

			if(!(maxpktsize.equals("")))
				MAX_PACKET_SIZE = Integer.parseInt(maxpktsize);
		}
      catch(NumberFormatException ne)
		{
			System.out.println("Exception while assigning Max Packet length from SnmpProperties "+":Not a number ");
		}
		catch(Exception e)
		{
			System.out.println("Exception while assigning Max Packet length from SnmpProperties : "+e);
		}

      try
      {
			in  = new DataInputStream(new BufferedInputStream( socket.getInputStream()) );
			out = new DataOutputStream(new BufferedOutputStream( socket.getOutputStream()) );
      }
      catch (IOException e)
      {

      }

   }		

		public int open(String[] protocolInfo)throws TransportException
		{
			return OK;
		}

		public int write(byte[] buff, int length) throws TransportException
		{
			try
			{
				// Framing is a big-endian int length followed by the bytes, so writing 10 bytes
				// puts 14 on the wire. The flush pushes them out of the buffer.
				out.writeInt(length);
				out.write(buff,0,length);
				out.flush();
				return OK;
			}
			catch(IOException e)
			{
				throw new TransportException(e.toString());
			}
		}

		public byte[] read() throws TransportException
		{
			try
			{
				byte[] tempBuf = null;
				int packetSize;

				try
				{
					// A StreamCorruptedException on the length read is ignored and the read is
					// retried. End of stream or a socket error becomes a closed-socket
					// TransportException.
					while (true)
					{
						try
						{
							packetSize = in.readInt();
							break;
						}
						catch (java.io.StreamCorruptedException sce) {}
					}
				}
				catch (java.io.EOFException eofe)
				{
					throw new TransportException("Socket is Closed.");
				}
				catch(java.net.SocketException se)
				{
					throw new TransportException("Socket is Closed.");
				}

				// A negative or oversized length skips the payload read, so tempBuf stays null and
				// null is returned.
				if (packetSize >= 0 && packetSize <= MAX_PACKET_SIZE)
				{
					tempBuf = new byte[packetSize];
					in.readFully(tempBuf,0,packetSize);
				}

				return tempBuf;
			}
			catch(IOException e)
			{
				throw new TransportException(e.toString());
			}
		}

		public int close()throws TransportException
		{
        	if (socket != null)
            try
            {
            	socket.close();
            	socket = null;
            }
            catch (IOException e)
            {
            	e.printStackTrace();
	            return ERROR;
            }
          	return OK;
		}

		public int getPort()
		{
			return socket.getLocalPort();
		}

		public InetAddress getAddress()
		{
			return socket.getInetAddress();
		}

		public String getHostName()
		{
			return hostName;
		}

		public int setSoTimeout(int timeout)
			throws TransportException
		{
			try
			{
				socket.setSoTimeout(timeout);
			}
			catch(SocketException e)
			{
				throw new TransportException("Exception while setting Socket Timeout :"+e.toString());
			}
			return 0;
		}

		private void setProperties()
		{
    		java.io.InputStream in =  getClass().getClassLoader().getResourceAsStream("com/adventnet/snmp/snmp2/snmp.properties");
			BufferedInputStream bin = new BufferedInputStream(in);
			try
				{
					properties.load(bin);
					bin.close();
				}
			catch (Exception e)
				{
					System.out.println("Warning: Unable to load the snmp properties file");
				}
		}
}
