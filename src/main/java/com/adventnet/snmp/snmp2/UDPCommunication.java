package com.adventnet.snmp.snmp2;

import com.adventnet.utils.SnmpUtils;

import java.util.Hashtable;

/**
 * This class contains methods to send and receive data using UDP protocol.
 *
 */
public class UDPCommunication extends Thread {

    UDPTransportImpl udpt = null;
    /**
     * responseList maps request id to response bytes. timeOutTable holds the ids being waited for,
     * with their wait time in ms.
     */
    Hashtable responseList = new Hashtable();
    Hashtable timeOutTable = new Hashtable();

    public UDPCommunication() {
        UDPProtocolOptions udpProtocolOption = new UDPProtocolOptions();
        udpt = new UDPTransportImpl();
        try {
            // If opening fails, the error is printed and the thread is never started, so getData
            // only waits out timeouts.
            udpt.open(udpProtocolOption);

            // Start the receiving thread.
            start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * This method will be executed by the thread that was created.
     */
    @Override
    public void run() {
        UDPProtocolOptions udpProtocolOption = new UDPProtocolOptions();
        // One buffer is reused for every read, so each datagram is copied out before the next
        // read.
        byte buffer[] = new byte[64000];

        SnmpTransportPacket packet = new SnmpTransportPacket(udpProtocolOption, buffer);

        int dataLen = 0;
        byte response[] = null;
        Integer key = null;
        Long timeOut = null;
        while (!isInterrupted()) {
            // Read or parse failures just skip that datagram. The loop ends once close is called.
            try {
                dataLen = udpt.read(packet);

                // Copy data and store it in our responselist.
                response = new byte[dataLen];
                System.arraycopy(packet.getProtocolData(), 0, response, 0, dataLen);

                synchronized (timeOutTable) {
                    // Extract requestid to check whether the timeout table contains that request id or not.
                    key = new Integer(getRequestID(response));
                    timeOut = (Long) timeOutTable.get(key);
                }

                synchronized (responseList) {
                    // Responses whose id is not registered, whether unsolicited or already given
                    // up, are dropped.
                    if (timeOut != null) {
                        responseList.put(key, response);
                    }
                }
            } catch (Exception e) {
            }
        }
    }

    /**
     * Ends the receiving thread and closes the socket.
     */
    public void close() throws java.io.IOException {
        interrupt();
        udpt.close();
    }

    /**
     * Waits for the response to the given request id until its timeout
     * elapses and returns it, or null if none arrived.
     */
    public byte[] getData(int requestId) {
        Integer key = new Integer(requestId);
        long timeOut;
        synchronized (timeOutTable) {
            // The id must first be registered by sendData. Otherwise get returns null and unboxing
            // throws NullPointerException.
            timeOut = ((Long) timeOutTable.get(key)).longValue();
        }
        long startTime = System.currentTimeMillis();
        byte response[] = null;
        long currentTime;
        // Polls without sleeping until a response arrives or the timeout is exceeded.
        do {
            synchronized (responseList) {
                response = (byte[]) responseList.get(key);
            }
            currentTime = System.currentTimeMillis();
            if (response != null) {
                break;
            } else if ((currentTime - startTime) > timeOut) {
                break;
            }
        } while (true);

        // Both entries are removed either way, so a response that arrives later for this id is
        // dropped.
        synchronized (responseList) {
            responseList.remove(key);
        }

        synchronized (timeOutTable) {
            timeOutTable.remove(key);
        }

        return response;
    }

    /**
     * This method will be used to send a udp request.
     */
    public void sendData(byte buf[], String ipAdd, int port, long timeOut)
            throws Exception {
        UDPProtocolOptions udpProtocolOption = new UDPProtocolOptions(ipAdd, port);

        SnmpTransportPacket packet = new SnmpTransportPacket();
        packet.setProtocolData(buf);
        packet.setProtocolOptions(udpProtocolOption);

        // The id is registered before sending so that a fast reply is not discarded by run.
        synchronized (timeOutTable) {
            timeOutTable.put(new Integer(getRequestID(buf)), new Long(timeOut));
        }

        udpt.write(packet);
    }

    /**
     * Gets the key used to match replies. For SNMPv3 (version 3) it is the msgID from the header
     * sequence. Otherwise the community is skipped and the PDU's request-id is read.
     */
    static int getRequestID(byte requestData[])
            throws Exception {
        int requestId = 0;
        ASN1Parser parser = new ASN1Parser(requestData);

        // Check whether it is a message sequence.

        if (!parser.isMessageSequence()) {
            throw new Exception("Parse Error: Incorrect HeaderData");
        }

        // Now move to the version data.

        parser.decodeLength();
        if (parser.isInteger()) {
            int version = 0;
            int tag = 0;
            version = parser.decodeInteger();
            if (version == 3) {
                if (!parser.isMessageSequence()) {
                    throw new Exception("Parse Error: Incorrect HeaderData");
                } else {
                    parser.decodeLength();
                }

                if (parser.isInteger()) {
                    int hdrData = parser.decodeInteger();
                    requestId = hdrData;
                } else {
                    throw new Exception("Parse Error: Decoding message id.");
                }
            } else if (!parser.isOctetString()) {
                throw new Exception(SnmpUtils.getString("Parse Version: Incorrect ASN header"));
            } else {
                int len = parser.decodeLength();
                // Skips the community bytes by moving the parser index forward.
                parser.m_idx += len;
                tag = parser.getTag();
                parser.decodeLength();
                // Tag 0xA4 (v1 trap PDU) carries no request id.
                if (tag == -92) {
                    requestId = 0;
                } else if (parser.isInteger()) {
                    requestId = parser.decodeInteger();
                } else {
                    throw new Exception(SnmpUtils.getString("Parse Error: Decoding reqid."));
                }

            }
        } else {
            throw new Exception("Parse Error: Decoding Version.");
        }
        return requestId;
    }
}
