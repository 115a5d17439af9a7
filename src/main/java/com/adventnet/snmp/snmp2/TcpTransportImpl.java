/*
 * Carries SNMP messages over TCP, keeping one TcpProperty per connection in a table keyed by the
 * peer's host name plus its port. open starts a TcpReceiver that adds accepted connections to that
 * same table and may also connect out to the remote peer; write reuses the table's connection to
 * the destination or opens and registers a new one. read polls every connection with a short
 * timeout, buffers its bytes in that connection's TcpProperty and hands out one BER-framed message
 * at a time, taking the message size from its length header. open must come before read and close,
 * and close shuts every socket and discards the table.
 */
package com.adventnet.snmp.snmp2;

import com.adventnet.utils.SnmpUtils;

import java.io.IOException;
import java.io.InputStream;
import java.io.InterruptedIOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.Socket;
import java.util.Enumeration;
import java.util.Hashtable;

public class TcpTransportImpl implements SnmpTransportProvider {

    private InputStream is = null;
    private Socket localSocket = null;
    /**
     * The connection read is currently polling; closeSocket closes it as well.
     */
    private TcpProperty lastProperty = null;
    private TcpProperty property = null;
    private TcpReceiver serverImpl = null;
    private Hashtable ht = null;
    /**
     * Set by close so that a read failing afterwards closes every connection instead of dropping
     * only its own.
     */
    private boolean closeSocket = false;
    private boolean socketOpened = false;

    public TcpTransportImpl() {
        ht = new Hashtable();
    }

    /**
     * Open the connection.
     *
     * @param protooptions the protocol options specific to the implementation.
     * This should override any data this implementation has or it should be
     * handled as a special case.
     * @exception java.io.IOException unable to open.
     */
    @Override
    public void open(ProtocolOptions protooptions)
            throws IOException {
        if (protooptions == null) {
            throw new IOException(SnmpUtils.getString("ProtocolOptions specified is null."));
        }

        if (protooptions instanceof TcpProtocolOptionsImpl) {
            TcpProtocolOptionsImpl protoOptions = (TcpProtocolOptionsImpl) protooptions;
            // The table is null after close, so a reopen builds a fresh one that the new receiver
            // shares.
            if (ht == null) {
                ht = new Hashtable();
            }

            // Start the receiver listening on the requested local port.
            if (serverImpl == null && protoOptions.getLocalPort() >= 0) {
                serverImpl = new TcpReceiver(protoOptions.getLocalPort(), ht);
                serverImpl.start();
            }
            // The outgoing socket goes into the table under the same key format, so read polls it
            // and write reuses it.
            if (protoOptions.getRemotePort() > 0) {
                localSocket = new Socket(protoOptions.getRemoteHost(), protoOptions.getRemotePort());
                String key = localSocket.getInetAddress().getHostName() + localSocket.getPort();
                property = new TcpProperty(localSocket);
                ht.put(key, property);
            }
            String[] localAddresses = new String[1];
            try {
                // The local host name is recorded; if the lookup fails the loopback literal is
                // stored instead.
                localAddresses[0] = InetAddress.getLocalHost().getHostName();
            } catch (Throwable e) {
                localAddresses[0] = "127.0.0.1";
            }
            protoOptions.setLocalAddresses(localAddresses);
        } else {
            throw new IOException(SnmpUtils.getString("Invalid ProtocolOptions."));
        }

        // Set only after everything above succeeded; an exception leaves it false, so read and
        // close refuse to run.
        this.socketOpened = true;
    }

    /**
     * Read data.
     *
     * @param packet transport instance where the values read from the socket
     * are stored.
     * @return number of bytes read
     * @exception java.io.IOException unable to read.
     */
    @Override
    public int read(SnmpTransportPacket packet)
            throws IOException {
        if (!socketOpened) {
            throw new IOException(SnmpUtils.getString("The open method is not called."));
        }
        Enumeration enu;

        if (packet == null) {
            throw new IOException(SnmpUtils.getString("SnmpTransportPacket cannot be null"));
        }

        // One pass over the table per call: the first connection holding a complete message
        // returns it, and otherwise the loop moves on to the next connection.
        if (ht != null) {
            enu = ht.elements();
            while (enu.hasMoreElements()) {
                lastProperty = (TcpProperty) enu.nextElement();

                // The buffer is sized to the caller's packet buffer, so a message that the packet
                // cannot hold is rejected below.
                if (lastProperty.data == null) {
                    lastProperty.data = new byte[packet.protocolData.length];
                    lastProperty.index = 0;
                    lastProperty.offset = 0;
                }

                // The sender's options are set before reading, so the returned packet names the
                // connection the message came from.
                packet.setProtocolOptions(new TcpProtocolOptionsImpl(lastProperty.sock.getInetAddress().getHostName(), lastProperty.sock.getPort(), lastProperty.sock.getLocalPort(), lastProperty.sock.getLocalAddress().getHostName()));
                // A 50 ms timeout keeps a quiet connection from stalling the poll; the timeout
                // reaches the InterruptedIOException handler below.
                lastProperty.sock.setSoTimeout(50);
                is = lastProperty.sock.getInputStream();
                if (is == null) {
                    return lastProperty.j;
                }
                try {
                    // j of -2 marks an empty buffer, which is filled from the start; otherwise
                    // more is read only while the current message is incomplete and the previous
                    // call did not just hand out a message.
                    if (lastProperty.j == -2) {
                        lastProperty.j = is.read(lastProperty.data);
                    } else if (lastProperty.j < lastProperty.dataLen && !lastProperty.writeFlag) {
                        int temp = is.read(lastProperty.data, lastProperty.offset, lastProperty.dataLen - lastProperty.j);
                       lastProperty.offset -= lastProperty.j; 
                          
                        if (temp != -1) {
                            lastProperty.j = lastProperty.j + temp;
                        }
                    }
                    // End of stream from the peer: the connection is removed from the table before
                    // reporting it.
                    if (lastProperty.j == -1) {
                        String key = lastProperty.sock.getInetAddress().getHostName() + lastProperty.sock.getPort();
                        ht.remove(key);
                        throw new IOException("End of stream reached. No data available");
                    }

                    // dataLen is recomputed from the header below; clearing writeFlag lets the
                    // next call read from the socket again.
                    lastProperty.dataLen = 0;
                    lastProperty.writeFlag = false;

                    // Moves the buffered bytes to the front so the next message can use the
                    // whole buffer.
                    if (lastProperty.index > 0) {
                        // For example, with index 30 and j 20, bytes 30..49 move to 0..19.
                        System.arraycopy(lastProperty.data, lastProperty.index, lastProperty.data, 0, lastProperty.j);
                        lastProperty.offset = lastProperty.offset - lastProperty.index;
                        lastProperty.index = 0;
                    }


                    // At least the tag byte and the first length byte must lie inside the buffer.
                    if (lastProperty.index + 1 >= lastProperty.data.length) {
                        throw new IOException("Invalid length in received data");
                    }

                    // BER long form: the low seven bits count the length bytes that follow, at
                    // most 4 so they fit an int. For example 30 82 01 2C gives len 2, a content
                    // length of 300 and a dataLen of 304; in short form 30 25 gives 0x25 + 2 = 39.
                    if ((lastProperty.data[lastProperty.index + 1] & 0x80) == 0x80) {
                        int len = lastProperty.data[lastProperty.index + 1] & 0x7F;
                        if (len > 4 || lastProperty.index + 2 + len > lastProperty.data.length) {
                            throw new IOException("Invalid length in received data");
                        }
                        lastProperty.dataLen = hexToDec(lastProperty.data, lastProperty.index, len);
                        lastProperty.dataLen = lastProperty.dataLen + len + 2;
                    } else {
                        lastProperty.dataLen = (lastProperty.data[lastProperty.index + 1] & 0x7F) + 2;
                    }

                    // The whole message must fit both the rest of the buffer and the caller's
                    // packet.
                    if (lastProperty.dataLen <= 0
                            || lastProperty.dataLen > lastProperty.data.length - lastProperty.index
                            || lastProperty.dataLen > packet.protocolData.length) {
                        throw new IOException("Invalid length in received data");
                    }
                      
                    // A complete message is copied out and index moves past it; writeFlag makes
                    // the next call parse the leftover bytes before reading more, and an emptied
                    // buffer goes back to j = -2 and is reallocated on the next call.
                    if (lastProperty.j >= lastProperty.dataLen) {
                        System.arraycopy(lastProperty.data, lastProperty.index, packet.protocolData, 0, lastProperty.dataLen);
                        lastProperty.j = lastProperty.j - lastProperty.dataLen;
                        lastProperty.index = lastProperty.index + lastProperty.dataLen;
                        lastProperty.offset = lastProperty.offset + lastProperty.dataLen;
                        lastProperty.writeFlag = true;
                        if (lastProperty.j == 0) {
                            lastProperty.j = -2;
                            lastProperty.data = null;
                        }
                        return lastProperty.dataLen;
                    }
                    else
                        lastProperty.offset = lastProperty.offset + lastProperty.j; 
                } catch (InterruptedIOException e1) {
                    try {
                        // A timeout only means no data yet, so after a short pause the loop goes
                        // on to the next connection and keeps this one's buffered bytes.
                        Thread.sleep(50);
                    } catch (InterruptedException ie) {
                    }
                } catch (IOException io) {
                    // During close every connection is shut; otherwise only the failing connection
                    // leaves the table. The error is rethrown in both cases.
                    if (closeSocket) {
                        closeSocket = false;
                        closeSocket();
                        throw new IOException(io.getMessage());
                    } else {
                        String key = lastProperty.sock.getInetAddress().getHostName() + lastProperty.sock.getPort();
                        ht.remove(key);
                    }
                    throw new IOException(io.getMessage());
                } catch (NullPointerException e) {
                    // Outside close this is treated like a timeout: pause, then go on to the next
                    // connection.
                    if (closeSocket) {
                        closeSocket = false;
                        closeSocket();
                        throw new IOException(e.getMessage());
                    } else {
                        try {
                            Thread.sleep(50);
                        } catch (InterruptedException ie) {
                        }
                    }
                }
            }
        }

        // Reached when no connection had a complete message in this pass, including when the table
        // is empty.
        return -1;

    }

    /**
     * Writes data.
     *
     * @param packet packet holding the destination options and the data to be written.
     * @exception java.io.IOException
     */
    @Override
    public void write(SnmpTransportPacket packet)
            throws IOException {
        // Unlike read, this does not require open to have been called.
        OutputStream os = null;

        if (packet == null) {
            String exMsg = SnmpUtils.getString("SnmpTransportPacket argument passed is null.");
            throw new IOException(exMsg);
        }

        if (packet.getProtocolData() == null) {
            String exMsg = SnmpUtils.getString("Transport data is not specified.");
            throw new IOException(exMsg);
        }

        // The options must be a TcpProtocolOptionsImpl. A known host+port reuses its socket; the
        // host is keyed by its name, as open and TcpReceiver key it. An unknown one gets a new
        // socket that is also added to the table, so read polls it.
        String key = InetAddress.getByName(((TcpProtocolOptionsImpl) packet.protocolOptions).getRemoteHost()).getHostName() + ((TcpProtocolOptionsImpl) packet.protocolOptions).getRemotePort();
        // The existing connection may be one the receiver accepted, so replies go out on the
        // socket the request came in on.
        if (ht.containsKey(key)) {
            TcpProperty t = (TcpProperty) ht.get(key);
            os = t.sock.getOutputStream();

            if (os != null) {
                os.write(packet.getProtocolData());
            }
        } else {
            Socket socke = new Socket(((TcpProtocolOptionsImpl) packet.protocolOptions).getRemoteHost(), ((TcpProtocolOptionsImpl) packet.protocolOptions).getRemotePort());
            // The property field now refers to this newest connection.
            property = new TcpProperty(socke);
            ht.put(key, property);
            os = property.sock.getOutputStream();

            if (os != null) {
                os.write(packet.getProtocolData());
            }
        }

    }

    /**
     * Closes data flow.
     */
    @Override
    public void close() throws IOException {
        // A second close throws, because the flag is cleared below.
        if (!(this.socketOpened)) {
            throw new IOException(SnmpUtils.getString("The open method is not called."));
        }
        this.socketOpened = false;

        // close() closes the outgoing socket, the receiver and every connection in the table.
        // This flag makes a read still in progress close the rest.
        this.closeSocket = true;

        if (localSocket != null) {
            localSocket.close();
            localSocket = null;
        }
        if (serverImpl != null) {
            serverImpl.close();
            serverImpl = null;
        }
        // Leaves the table null, so the next open starts with an empty table.
        closeSocket();
    }

    /**
     * Reads length bytes big-endian, starting after the tag and the first length byte; for example
     * 01 2C gives 300. Four bytes with the top bit set give a negative value, which the caller's
     * dataLen check rejects.
     */
    private int hexToDec(byte data[], int index, int length) {
        int in = 0;

        for (int j = 0; j < length; j++) {
            in = in << 8;
            in = in | (data[index + j + 2] & 0xFF);
        }

        return in;
    }

    /**
     * Closes every connection in the table and then the last polled one, and drops both
     * references; any exception still clears them.
     */
    private void closeSocket() {
        try {
            if (ht != null) {
                Enumeration enu = ht.elements();
                while (enu.hasMoreElements()) {
                    TcpProperty t = (TcpProperty) enu.nextElement();
                    t.close();
                    ht.remove(t);
                }
                ht = null;
            }
            if (lastProperty != null) {
                lastProperty.close();
                lastProperty = null;
            }
        } catch (Exception e) {
            ht = null;
            lastProperty = null;
        }
    }
}
