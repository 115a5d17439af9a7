/*
 * Holds the TCP endpoint settings for one SNMP session: remote host or address and port, local
 * port, local address list and index, and receive buffer size. The remote side can be given as a
 * name or as an InetAddress; getRemoteHost and getRemoteAddress each fill the other form lazily
 * from whichever one is set, and setRemoteHost drops the cached address so it is resolved again.
 * The public setters and the InetAddress constructor check ports against 0..65535, while the
 * string-host and package-private constructors and copy assign fields directly. getSessionId joins
 * the resolved address and the remote port into a host:port string.
 */
package com.adventnet.snmp.snmp2;

import com.adventnet.utils.SnmpUtils;

import java.net.InetAddress;

public class TcpProtocolOptionsImpl implements ProtocolOptions {

    /**
     * TcpTransportImpl.open connects out only when this is positive, so the 0 left by the
     * constructors without a remote port means no outgoing connection.
     */
    int remotePort = 0;
    /**
     * Passed by TcpTransportImpl.open to TcpReceiver; 0 lets the ServerSocket pick a free port.
     */
    int localPort = 0;
    private int localAddressIndex;
    private int sockBufferSize;
    InetAddress remoteAddress;
    String localAddress = null;
    String remoteHost;
    String key = null;

    private String localAddresses[] = null;

    /**
     * Applies no defaults, because copy assigns the remaining fields itself right after.
     */
    TcpProtocolOptionsImpl(int localPort) {
        this.localPort = localPort;
    }

    public TcpProtocolOptionsImpl() {
        setDefaultValues();
    }

    /**
     * Arguments are checked before the defaults are applied, so a bad argument leaves no
     * half-built object.
     */
    public TcpProtocolOptionsImpl(InetAddress remoteAddress, int remotePort) {
        if (remoteAddress == null) {
            throw new IllegalArgumentException(SnmpUtils.getString("Remote Address should not be null."));
        }
        if (remotePort < 0 || remotePort > 65535) {
            throw new IllegalArgumentException(SnmpUtils.getString("Invalid port:") + remotePort);
        }
        setDefaultValues();
        this.remoteAddress = remoteAddress;
        this.remotePort = remotePort;
    }

    /**
     * Applies no defaults and no port check: localAddressIndex stays 0 rather than -1, and
     * remoteAddress stays null until getRemoteAddress resolves the host.
     */
    public TcpProtocolOptionsImpl(String remoteHost, int remotePort) {
        this.remoteHost = remoteHost;
        this.remotePort = remotePort;
    }

    public TcpProtocolOptionsImpl(String remoteHost, int remotePort, int localPort) {
        this.remoteHost = remoteHost;
        this.remotePort = remotePort;
        this.localPort = localPort;
    }

    /**
     * TcpTransportImpl.read builds one of these per polled connection to describe the peer of the
     * message it returns.
     */
    TcpProtocolOptionsImpl(String remoteHost, int remotePort, int localPort, String localAddress) {
        this.remoteHost = remoteHost;
        this.remotePort = remotePort;
        this.localPort = localPort;
        this.localAddress = localAddress;
        this.key = remoteHost + ":" + remotePort;
    }

    /**
     * Remote port 161 is the default; -1 for the local address index and 0 for the buffer size
     * mean nothing has been chosen yet.
     */
    private void setDefaultValues() {
        remoteAddress = null;
        localPort = 0;
        remotePort = 161;
        remoteHost = null;
        localAddressIndex = -1;
        sockBufferSize = 0;
        localAddresses = null;
    }

    public String getRemoteHost() {
        if (this.remoteHost == null) {
            if (this.remoteAddress != null) {
                try {
                    this.remoteHost = this.remoteAddress.getHostAddress();
                } catch (Exception e) {
                }
            }
        }
        return this.remoteHost;
    }

    public void setRemoteHost(String remoteHost) {
        this.remoteHost = remoteHost;
        // Clearing the cached address forces getRemoteAddress to look up the new host instead of
        // returning the old peer.
        this.remoteAddress = null;
    }

    public int getRemotePort() {
        return this.remotePort;
    }

    public int getLocalPort() {
        return this.localPort;
    }

    public void setRemotePort(int remotePort) {
        if (remotePort < 0 || remotePort > 65535) {
            throw new IllegalArgumentException(SnmpUtils.getString("Invalid port:") + remotePort);
        }
        this.remotePort = remotePort;
    }

    public void setLocalPort(int localPort) {
        if (localPort < 0 || localPort > 65535) {
            throw new IllegalArgumentException(SnmpUtils.getString("Invalid port:") + localPort);
        }
        this.localPort = localPort;
    }

    public String getLocalAddress() {
        return localAddress;
    }

    String[] getLocalAddresses() {
        return localAddresses;
    }

    void setLocalAddresses(String localAddresses[]) {
        this.localAddresses = localAddresses;
    }

    /**
     * Only positive sizes are accepted; the getter keeps returning the default 0 until this is
     * called.
     */
    public void setReceiveBufferSize(int recSize) {
        if (recSize <= 0) {
            throw new IllegalArgumentException(SnmpUtils.getString("Invalid receive size"));
        }
        this.sockBufferSize = recSize;
    }

    public int getReceiveBufferSize() {
        return this.sockBufferSize;
    }

    /**
     * The local address array is copied into a new array, so replacing entries in one object's
     * array does not affect the other; localAddress and key are not carried over and stay null in
     * the copy.
     */
    TcpProtocolOptionsImpl copy() {
        TcpProtocolOptionsImpl opt = new TcpProtocolOptionsImpl(this.localPort);
        opt.remotePort = remotePort;
        opt.remoteAddress = remoteAddress;
        opt.localAddressIndex = localAddressIndex;
        opt.sockBufferSize = sockBufferSize;
        if (localAddresses != null) {
            int len = localAddresses.length;
            String tmp[] = new String[len];
            for (int i = 0; i < len; i++) {
                tmp[i] = localAddresses[i];
            }
            opt.localAddresses = tmp;
        }
        opt.remoteHost = remoteHost;
        return opt;
    }

    int getLocalAddressIndex() {
        return localAddressIndex;
    }

    void setLocalAddressIndex(int index) {
        localAddressIndex = index;
    }

    /**
     * Returns a string unique to a session. This can be used in basis to open a
     * socket on the server side. Host address:port
     *
     * @return session string
     */
    @Override
    public String getSessionId() {
        // Goes through getRemoteAddress, so this may perform a name lookup; if the host cannot be
        // resolved the result is null rather than a partial string.
        InetAddress remoteAddress = getRemoteAddress();
        return remoteAddress != null ? remoteAddress.getHostAddress() + ":" + remotePort : null;
    }

    public InetAddress getRemoteAddress() {
        if (this.remoteAddress == null) {
            if (this.remoteHost != null) {
                try {
                    // A failed lookup is swallowed and leaves the address null, so every later
                    // call tries the lookup again.
                    this.remoteAddress = InetAddress.getByName(this.remoteHost);
                } catch (Exception e) {
                }
            }
        }
        return this.remoteAddress;
    }
}
