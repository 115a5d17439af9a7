/*
 * Acts like the SnmpIpAddress it extends, but prefixes its tag string with "NetworkAddress: ".
 */
package com.adventnet.snmp.snmp2;

public class SnmpNetworkAddress extends SnmpIpAddress 
{
	public SnmpNetworkAddress(String s)
	{
		super(s);
	}

	public SnmpNetworkAddress(byte[] d) 
	{
		super(d);
	}

	public String toTagString() 
	{
		return new String("NetworkAddress: " + toString());
	}

}
