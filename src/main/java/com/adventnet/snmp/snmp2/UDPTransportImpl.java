package com.adventnet.snmp.snmp2;

import com.adventnet.utils.SnmpUtils;

import java.io.IOException;
import java.io.InterruptedIOException;
import java.lang.reflect.Method;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketException;
import java.net.UnknownHostException;

// This class handles all the actions associated with the UDP protocol:
// open, close, read and write.
class UDPTransportImpl implements SnmpTransportProvider {

	/**
	 * Evaluated once when the class loads. When false, receive buffer sizes are never read or
	 * applied.
	 */
	private static boolean jdk1_2flag = ReflectClass.isMethodPresentInClass("java.net.DatagramSocket", "getReceiveBufferSize");
	private int userSpecifiedLocalPort = 0;
	private transient DatagramSocket socket = null;
	private InetAddress localAddress = null;
	private InetAddress closeAddress;
	private boolean closeSocket = true;
	private int local_port = 0;
	private boolean readFlag = false;
	private boolean gcj_flag = false;
	/**
	 * Guards every send and the re-creation of the socket in read, so a send never uses a socket
	 * that is being replaced.
	 */
	private Boolean lockForSock = new Boolean(true);
	private int socketBufferSize = 0;

	/**
	 * One packet object is reused by every read call on this transport.
	 */
	private transient DatagramPacket packet = new DatagramPacket(new byte[10], 10);

	int getReceiveBufferSize() throws SocketException {
		return (socket!=null)?(socket.getReceiveBufferSize()):0;
	}

	void setReceiveBufferSize(int size) throws IllegalArgumentException, SocketException {
		if(socket != null)
			socket.setReceiveBufferSize(size);
	}

	 /**
	 *
	 * This method opens a UDP socket bound to the local port and local addresses
	 * given in the UDPProtocolOptions object passed to this.
	 *
	 */
	public void open(ProtocolOptions ub) throws IOException {
		if (!(ub instanceof UDPProtocolOptions)){
			throw new IOException((String) SnmpUtils.getString ("Invalid ProtocolOptions."));
		}

		if (ub == null){
			throw new IOException((String) SnmpUtils.getString ("ProtocolOptions specified is null."));
		}

		UDPProtocolOptions uObj = (UDPProtocolOptions)ub;
		gcj_flag = uObj.getGCJFlag();

		try{
			String[]  localAddr  = uObj.getLocalAddresses();

			int userLPort = uObj.getLocalPort();
			userSpecifiedLocalPort = userLPort;
			// Tries each address in order, and the first one that binds wins. Unresolvable or
			// unbindable entries are skipped. If none binds, the SnmpException below reaches the
			// caller wrapped in an IOException.
			if (localAddr!=null){
					for(int i=0;i<localAddr.length;i++){
					try{
						localAddress = InetAddress.getByName(localAddr[i]);
						socket = new DatagramSocket(userLPort,localAddress);
						// A requested port of 0 gets a free port from the system. The real port is
						// written back so that close can send to itself and read can rebind the
						// same port.
						uObj.setLocalPort(socket.getLocalPort());
						local_port = socket.getLocalPort();
						uObj.setLocalAddressIndex(i);
						closeAddress = localAddress;
						break;
					}
					catch(UnknownHostException he){
					}
					catch(java.net.SocketException se){
					}
				}

				if(socket == null){
					throw new SnmpException(SnmpUtils.getString("Cannot bind to any local address."));
				}

			}
			else{
				// Binds with localAddress, which is null on a first open, meaning all interfaces.
				// The options then report one address, this host's or loopback, at index 0.
				socket = new DatagramSocket(userLPort,localAddress);
				uObj.setLocalPort(socket.getLocalPort());
				localAddr = getLocalAddress(uObj.getGCJFlag());
				uObj.setLocalAddresses(localAddr);
				local_port = socket.getLocalPort();
				uObj.setLocalAddressIndex(0);
				try{
					closeAddress = InetAddress.getByName(localAddr[0]);
				}catch(Exception e){}
			}

			// Either pushes the configured size to the socket or stores the system's size in the
			// options. In both cases read's comparison finds no change.
			if(jdk1_2flag) {
				int length = uObj.getReceiveBufferSize();
				if(length > 0){
					socket.setReceiveBufferSize(length);
					socketBufferSize = length;
				}
				else {
					length = socket.getReceiveBufferSize();
					if(length > 0) {
						uObj.setReceiveBufferSize(length);
						socketBufferSize = length;
					}
				}
			}
			
			int tClass = uObj.getTrafficClass();
			if (tClass != -1){
				Method tc = socket.getClass().getDeclaredMethod("setTrafficClass",
									new Class[]{Integer.TYPE});
					
				tc.invoke(socket, new Object[]{new Integer(uObj.getTrafficClass())});
			}
				
		}
		catch (Exception e){
			// Any failure arrives as an IOException carrying only the message text. closeSocket
			// stays true, so read and write keep refusing.
			throw new IOException(e.toString());
		}
		closeSocket = false;
	}

	 /**
	 *
	 * This method closes the socket once no read is blocked on it.
	 *
	 * @exception java.io.IOException is thrown if the socket could not be closed
	 */
	public void close() throws IOException {
		// Closing twice, or closing before a successful open, does nothing.
		if(closeSocket) return;
		//Assume closeSocket is false. Now sending a datagram packet to our own socket.
		//If read is blocked on socket.receive, it will return after getting the packet.
		byte[] bytes = new byte[10];
		try {
			// A 10-byte datagram to our own port wakes a receive blocked in read. That read
			// returns these 10 bytes to its caller.
			DatagramPacket pk = new DatagramPacket(bytes, bytes.length, closeAddress, local_port);
			synchronized(lockForSock) {
				socket.send(pk);
			}
		}
		catch (Exception e) {
			throw new IOException(SnmpUtils.getString("Problem in closing socket. "+e.getMessage()));
		}

		// Polls every 50 ms for about one second. If a read is still blocked after that, the
		// socket stays open and closeSocket stays false.
		long time = System.currentTimeMillis() + 1000;
		do {
			sleepForThisTime(50);
			if(!readFlag) { //read method has returned.
				try{
					socket.close();
					closeSocket=true;
					return;
				}
				catch(Exception e){
					throw new IOException(SnmpUtils.getString("Problem in closing socket. "+e.getMessage()));
				}
			}
		} while(System.currentTimeMillis() <= time);
		//Still blocked on read after waiting.
		throw new IOException(SnmpUtils.getString("Problem in closing socket."));
	}

	 /**
	 *
	 * This method reads all incoming datapackets and returns the length
	 * of the datapacket actually read.
	 *
	 * @param   stg  the transport packet which has to be filled
	 * @return  length
	 * @exception java.io.IOException is thrown if there is a problem reading the data
	 */
    public int read(SnmpTransportPacket stg) throws java.io.IOException{

			if (closeSocket)
				throw new IOException((String) SnmpUtils.getString ("Socket is closed."));

			if( stg == null)
				throw new IOException((String) SnmpUtils.getString ("SnmpTransportPacket argument passed is null."));

			byte[] transportBuffer = stg.getProtocolData();
			ProtocolOptions ub = stg.getProtocolOptions();

			if (!(ub instanceof UDPProtocolOptions))
				throw new IOException((String) SnmpUtils.getString ("Invalid ProtocolOptions."));

			UDPProtocolOptions uObj = (UDPProtocolOptions)ub;
			if (uObj==null)
				throw new IOException((String) SnmpUtils.getString ("Invalid ProtocolOptions."));

			if(gcj_flag){
				try{
					InetAddress.getByName("0.0.0.0");
				}catch(Exception qw){}
			}

			// Reset on every call because receive shrinks the length to the size of the last
			// datagram.
			packet.setData(transportBuffer);
			packet.setLength(transportBuffer.length);

			if(jdk1_2flag) { //apply the receive buffer size from the options
				int optsSize = uObj.getReceiveBufferSize();
				// Re-applied when the options changed since the last read. Failures, including a
				// size of 0, are ignored, and socketBufferSize keeps its old value so the next
				// read tries again.
				if(socketBufferSize != optsSize)
					try{
						socket.setReceiveBufferSize(optsSize);
						socketBufferSize=optsSize;
					}
					catch(Exception jdk1_2Ex){}
			}

			while (true){
				try {
				  // In some machines, socket.receive broke out of the waiting period in the very first attempt(with out actually reading any bytes). But the packetLength was set to zero. This is checked in IOException.

					if(!gcj_flag) {
						packet.setAddress(null);
					}
					// Kept true while receive may block. close polls this flag before closing the
					// socket.
					readFlag = true;
					socket.receive(packet);
					// assigning the packet content to the stg buffer.
				}
				catch (InterruptedIOException ie){
					readFlag = false;
					if(closeSocket){
						socket.close();
						throw new IOException((String) SnmpUtils.getString ("Socket Terminated."));
					}
					continue;
				}

				catch(SocketException se) {
					readFlag = false;
					if(closeSocket) { //This socket is probably stale. So closing it before throwing exception
						socket.close();
						throw se;
					}
					// Rebinds the same port and address, retrying every 50 ms for 5 s. If that
					// fails and the user asked for port 0, any free port is taken. Otherwise the
					// transport is marked closed and the original exception is thrown. The buffer
					// size carries over.
					synchronized(lockForSock) {
						int difference = socket.getReceiveBufferSize();
						socket.close();
						long timeOut = System.currentTimeMillis() + 5000;
						while(true) {
							try {
							socket = new DatagramSocket(local_port, localAddress);
							}
							catch(SocketException jdk12) {
								if(System.currentTimeMillis() <= timeOut) {
									sleepForThisTime(50);
									continue;
								}
								// The old port could not be rebound in time; fall back to any port
								// unless the user asked for a specific one.
								if(userSpecifiedLocalPort != 0) {
									closeSocket = true;
									throw se;
								}
								try {
									socket = new DatagramSocket(0, localAddress);
									local_port = socket.getLocalPort();
								}
								catch(SocketException anyPortEx) {
									closeSocket = true;
									throw se;
								}
							}
							break;
						}
						socket.setReceiveBufferSize(difference);
						packet.setLength(transportBuffer.length);
					}
					continue;
				}

				catch (IOException e){
					readFlag = false;
					if(closeSocket){
						socket.close();
						throw new IOException((String) SnmpUtils.getString ("Socket Terminated."));
					}
					// A receive that returned no bytes gets the full buffer back before the retry.
					if(packet.getLength() == 0){
					  packet.setData(transportBuffer);
					  packet.setLength(transportBuffer.length);
				}
				continue;
			}

			readFlag = false;
			// The sender's address and port replace the packet's options so a reply can be
			// addressed to it. The returned length never exceeds the buffer size.
			stg.setProtocolOptions(new UDPProtocolOptions(packet.getAddress(),packet.getPort()));
			return packet.getLength();
                	}
      }

	 /**
	 *
	 * This method takes in all outgoing data
	 *
	 * @param   stg     SnmpTransportPacket that has to be written on the socket
	 * @exception java.io.IOException is thrown if there is a problem writing the data
	 */
	public void write(SnmpTransportPacket stg) throws java.io.IOException{

		if (closeSocket){
			throw new IOException((String)SnmpUtils.getString ("Socket is closed."));
		}

		if( stg == null)
			throw new IOException((String) SnmpUtils.getString ("SnmpTransportPacket argument passed is null."));

		ProtocolOptions ub = stg.getProtocolOptions();

		if (!(ub instanceof UDPProtocolOptions))
			throw new IOException((String) SnmpUtils.getString ("Invalid ProtocolOptions."));

		UDPProtocolOptions uObj = (UDPProtocolOptions)ub;

		if (uObj==null){
			throw new IOException((String) SnmpUtils.getString ("Invalid ProtocolOptions."));
		}

        // getRemoteAddress may resolve the host here. The two messages separate having no target
        // at all from a name that will not resolve.
        if (uObj.getRemoteAddress() == null)
			if (uObj.getRemoteHost() == null)
                                throw new IOException((String) SnmpUtils.getString ("Remote address is not specified."));
			else
                                throw new IOException((String) SnmpUtils.getString ("Session Remote Host Unknown"));

		if (uObj.getRemotePort() == 0)
                        throw new IOException((String) SnmpUtils.getString ("Remote port is not specified."));

                byte[] transportBuffer=stg.getProtocolData();
                if((transportBuffer == null) || (transportBuffer.length == 0)) {
                        throw new IOException((String) SnmpUtils.getString ("Transport data is not specified."));
                }

		// Set up the send packet
		DatagramPacket pr = null;
		try {
			pr = new DatagramPacket(transportBuffer,transportBuffer.length,
					uObj.getRemoteAddress(),uObj.getRemotePort());
		} catch(Exception ar){
			throw new IOException(ar.getMessage());
		}

		// now send that packet
		synchronized(lockForSock) {
			socket.send(pr);
		}
	}

	private void sleepForThisTime(int ms) {
		if(ms > 0)
		try {
			Thread.sleep(ms);
		}
		catch(Exception e){}
	}

	/**
	 * Returns loopback when the flag is set or when the local host cannot be looked up.
	 */
	private String[] getLocalAddress(boolean gcj_flag) {
		String[] returnArray = new String[1];
		if(gcj_flag) {
			returnArray[0] = "127.0.0.1";
		}
		else{
			try{
				returnArray[0] = (InetAddress.getLocalHost()).getHostAddress();
			} catch(Exception there){
				returnArray[0] = "127.0.0.1";
			}
		}
		return returnArray;
	}
}
