package com.adventnet.snmp.snmp2;

import com.adventnet.utils.SnmpUtils;

import java.io.Serializable;
import java.net.InetAddress;

/**
 * This class encapsulates protocol options required for SNMP messages using UDP as transport protocol.
 *
 */
public class UDPProtocolOptions implements ProtocolOptions, Serializable {
	private int localPort;

	private int remotePort;

	InetAddress remoteAddress;

	private String[] localAddresses;

	private boolean gcjFlag;

	private int localAddressIndex;

	String remoteHost;

	private int sockBufferSize;

	private int trafficClass;

	/**
	 * Copies every field by hand, because the int constructor skips setDefaultValues. A field
	 * added to the class but left out here gets the Java default in the copy, not its default:
	 * trafficClass would come back as 0 rather than -1. remoteAddress is shared between both
	 * objects.
	 */
	UDPProtocolOptions copy() {
		UDPProtocolOptions retVal = new UDPProtocolOptions(localPort);
		retVal.remotePort = remotePort;
		retVal.remoteAddress = remoteAddress;
		// A new array, so replacing an entry in the copy's local addresses leaves this object's
		// list unchanged.
		String[] tmpLocalAddresses = null;
		if (localAddresses != null) {
			int len = localAddresses.length;
			tmpLocalAddresses = new String[len];
			for(int i=0;i<len; i++) tmpLocalAddresses[i] = localAddresses[i];
		}
		retVal.localAddresses = tmpLocalAddresses;
		retVal.gcjFlag = gcjFlag;
		retVal.localAddressIndex = localAddressIndex;
		retVal.remoteHost = remoteHost;
		retVal.sockBufferSize = sockBufferSize;
		retVal.trafficClass = trafficClass;
		return retVal;
	}

	int getLocalAddressIndex() {
		return localAddressIndex;
	}

	void setLocalAddressIndex(int l) {
		localAddressIndex = l;
	}

	boolean getGCJFlag() {
		return gcjFlag;
	}

	void setGCJFlag(boolean g) {
		gcjFlag = g;
	}

	private void setDefaultValues() {
		localPort = 0;
		// 161 is the standard SNMP agent port.
		remotePort = 161;
		remoteAddress   = null;
	    localAddresses  = null;
		gcjFlag         = false;
		// -1 until open binds a socket. Open then sets the position in localAddresses of the
		// address actually bound.
		localAddressIndex = (-1);
		remoteHost      = null;
		sockBufferSize  = 0;
		// -1 means unset, and open applies a traffic class only when it is not -1. sockBufferSize
		// 0 likewise means unset, and open then stores the socket's actual size here.
		trafficClass	= -1;
	}

	/* Used by copy() to create an instance with only the local port set;
	 * the remaining fields are copied afterwards.
	 */
	UDPProtocolOptions(int lport) {
		localPort = lport;
	}

	/**
	 *
	 * Constructor that sets all options to their default values.
	 */
	public UDPProtocolOptions(){
		setDefaultValues();
	}

	/**
	 *
	 * Constructor to create a UDPProtocolOptions object. This constructor accepts
	 * the remote host and the remote port.
	 *
	 * @param 	rhost	Remote host address
	 * @param	rport	Remote port
	 */
	public UDPProtocolOptions(String rhost,int rport){
		if (rhost == null || rhost.length() == 0)
			throw new IllegalArgumentException((String)SnmpUtils.getString ("Invalid host name:") + rhost);
		// Port 0 passes this check, but write refuses to send to remote port 0.
		if (rport < 0 || rport > 65535)
			throw new IllegalArgumentException((String)SnmpUtils.getString ("Invalid port:") + rport);
		// Defaults are applied only after validation, and the given host and port then overwrite
		// them.
		setDefaultValues();
		remoteHost = rhost;
		remotePort = rport;
	}

	/**
	 *
	 * Constructor to create a UDPProtocolOptions object. This constructor accepts
	 * the remote host IP address and the remote port.
	 *
	 * @param 	rAddress 	Remote host IP address
	 * @param	rport	Remote port
	 */
	public UDPProtocolOptions(InetAddress rAddress,int rport) {
		if (rAddress == null)
			throw new IllegalArgumentException((String)SnmpUtils.getString ("Remote Address should not be null."));
		if (rport < 0 || rport > 65535)
			throw new IllegalArgumentException((String)SnmpUtils.getString ("Invalid port:") + rport);
		setDefaultValues();
		remoteAddress = rAddress;
		remotePort = rport;
	}

	/**
	 *
	 * Constructor to create a UDPProtocolOptions object. This constructor accepts
	 * the remote host and the remote port is set to default value of 161.
	 *
	 * @param 	rhost	Remote host address
	 */
	public UDPProtocolOptions(String rhost){
		this(rhost, 161);
	}

	/**
	 *
	 * Constructor to create a UDPProtocolOptions object. This constructor accepts
	 * the remote host IP address and the remote port is set to default value of 161.
	 *
	 * @param 	rAddress 	Remote host IP address
	 */
	public UDPProtocolOptions(InetAddress rAddress) {
		this(rAddress, 161);
	}

	/**
	 *
	 * Returns a unique String representation identifying the netElement to which this object is referring to.
	 *
	 * @return  String
	 */
        public String getSessionId(){
		InetAddress sessInetAddr = getRemoteAddress ();
		return (sessInetAddr != null ? sessInetAddr.getHostAddress()+":"+remotePort : null);
	}

	/**
	 *
	 * Returns the name of the remote host
	 *
	 * @return  String
	 */
        public String getRemoteHost() {
		try {
			// Fills in the text form from the address once and keeps it for later calls.
			if (remoteHost == null && remoteAddress != null) {
				remoteHost = remoteAddress.getHostAddress();
			}
			
		} catch(Exception e) {
		}

		return remoteHost;
	}

	/**
	 *
	 * Sets the name of the remote host
	 */
        public void setRemoteHost(String str){
		remoteHost = str;
		// Cleared so the next getRemoteAddress resolves the new name instead of returning the
		// previous host's address.
		remoteAddress = null;
	}

	/**
	 *
	 * Returns the IP of the remote host
	 *
	 * @return  InetAddress
	 */
	public InetAddress getRemoteAddress(){
		try {
			// Resolved lazily and cached. A failed lookup leaves null, so the lookup is tried
			// again on the next call.
			if (remoteAddress == null && remoteHost != null) {
				remoteAddress = InetAddress.getByName(remoteHost);
			}
			
		} catch(Exception e){
		}

		return remoteAddress;
	}

	public String getRemoteAddressAsString() {
		InetAddress ina = getRemoteAddress();
		if(ina == null)
			return null;
		return ina.getHostAddress();
	}
	
	/**
	 *
	 * Sets the IP of the remote host
	 */
	public void setRemoteAddress(InetAddress inAdd){
		remoteAddress = inAdd;
		// Cleared so getRemoteHost reports the new address rather than the previous name.
		remoteHost = null;
	}

	/**
	 *
	 * Returns the port associated with the local host
	 *
	 * @return int local port
	 */
	public int getLocalPort(){
		return localPort;
	}

	/**
	 *
	 * Sets the port associated with the local host
	 */
	public void setLocalPort(int pnum) {
		if (pnum < 0 || pnum > 65535)
			throw new IllegalArgumentException((String)SnmpUtils.getString ("Invalid port:") + pnum);
		localPort =pnum;
	}

	/**
	 *
	 * Returns the list of the local IP addresses of the transport protocol. These local
	 * addresses are filled in when the transport is opened, if none were set before.
	 *
	 * @return   String array of IP addresses
	 */
        public String[] getLocalAddresses() {
		return localAddresses;
	}

	/**
	 *
	 * Sets the local IP addresses of the transport protocol.
	 */
	public void setLocalAddresses(String[] array){
		// Stored as given, not copied. If this is still null when the transport opens, open fills
		// in a one-element default.
		localAddresses = array;
	}

	/**
	 *
	 * Returns the port number of the remote host
	 */
	public int getRemotePort(){
		return remotePort;
	}

	/**
	 *
	 * Sets the port number of the remote host
	 */
	public void setRemotePort(int pnum){
		if (pnum < 0 || pnum > 65535)
			throw new IllegalArgumentException((String)SnmpUtils.getString ("Invalid port:") + pnum);
		remotePort = pnum;
	}

	public void setReceiveBufferSize(int receiveSize) {
		// Zero is rejected here because a stored 0 means no size has been chosen.
		if (receiveSize <= 0)
			throw new IllegalArgumentException(SnmpUtils.getString("Invalid receive size"));

		sockBufferSize = receiveSize;
	}

	public int getReceiveBufferSize() {
		return sockBufferSize;
	}

     	/**
	 * Sets traffic class or type-of-service octet in the IP Header
	 * for pkts sent from this socket. The value tc must be in the
	 * range [0-255].
	 *
     	*/
	public void setTrafficClass(int tc) throws SnmpException {
		try {
			// Check that DatagramSocket supports setTrafficClass
			Class dgramClass = Class.forName("java.net.DatagramSocket");
			// Checked by reflection so a runtime whose DatagramSocket lacks setTrafficClass fails
			// here with an SnmpException, before the range check.
			dgramClass.getDeclaredMethod("setTrafficClass", new Class[] {int.class});
		} catch (NoSuchMethodException ne) {
			throw new SnmpException(SnmpUtils.getString("To set the trafficClass,use JDK version 1.4 or later"));
		} catch(ClassNotFoundException ce) {
			throw new SnmpException(SnmpUtils.getString("class java.net.DatagramSocket is not found in the JDK"));
		}
		if (tc > 255 || tc < 0)
			throw new IllegalArgumentException(SnmpUtils.getString("trafficclass is not in range 0 -- 255"));
		
		trafficClass=tc;
	}

	/**
     	* To get the trafficClass.
     	*/
	public int getTrafficClass() {
		return trafficClass;
	}

}
