/*
 * Accepts incoming TCP connections on a listening socket in its own thread and puts each one,
 * wrapped in a TcpProperty, into a table it shares with TcpTransportImpl, whose read method polls
 * that table. Entries are keyed by the peer's host name followed directly by its port, the same
 * form the transport uses, and a peer that is already present is not replaced. The accept loop
 * ends when accept or the table access throws, which close brings about by closing the server
 * socket and dropping the table reference.
 */
package com.adventnet.snmp.snmp2;

import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.UnknownHostException;
import java.util.Hashtable;

class TcpReceiver extends Thread {

    ServerSocket servSock = null;
    private TcpProperty property = null;
    private Hashtable ht = null;

    public TcpReceiver(int port, String ip, Hashtable h) throws IOException {
        ht = h;

        InetAddress ipadd = null;
        try {
            // If the name cannot be resolved the address stays null and the ServerSocket binds on
            // all local addresses; a backlog of 0 selects the default queue length.
            ipadd = InetAddress.getByName(ip);
        } catch (UnknownHostException e) {
        }

        servSock = new ServerSocket(port, 0, ipadd);
    }

    public TcpReceiver(int port, Hashtable h) throws IOException {
        ht = h;
        servSock = new ServerSocket(port);
    }

    @Override
    public void run() {
        Socket sock = null;
        while (true) {
            try {
                sock = servSock.accept();
                if (sock != null) {
                    String key = sock.getInetAddress().getHostName() + sock.getPort();
                    if (!ht.containsKey(key)) {
                        property = new TcpProperty(sock);
                        ht.put(key, property);
                    }
                }
            } catch (IOException e) {
                break;
            } catch (NullPointerException e) {
                break;
            }
        }
    }

    public void close() throws IOException {
        if (servSock != null) {
            servSock.close();
            servSock = null;
        }
        if (property != null) {
            property.close();
            property = null;
        }
        if (ht != null) {
            ht = null;
        }
    }
}
