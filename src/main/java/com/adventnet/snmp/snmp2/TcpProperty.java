/*
 * Holds one TCP socket with the buffer and position counters used for data on it; close releases
 * both.
 */
package com.adventnet.snmp.snmp2;

import java.io.IOException;
import java.net.Socket;

class TcpProperty {
    Socket sock;
    int j = -2;
    int dataLen = 0;
    int offset  = 0;
    int index   = 0;
    byte[] data = null;
    boolean writeFlag = false;

    TcpProperty(Socket s) {
        sock = s;
    }

    void close() throws IOException {
        if (sock != null) {
            sock.close();
            // Clearing the reference makes a second close skip the socket.
            sock = null;
        }
        data = null;
    }
}
