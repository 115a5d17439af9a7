package com.adventnet.snmp.snmp2;

import com.adventnet.utils.SnmpUtils;

import java.net.InetAddress;
import java.net.UnknownHostException;

/**
 *  SnmpIpAddress is an implementation of a SnmpVar which has
 * an IP Address.
 *
 */
public class SnmpIpAddress extends SnmpString
{
    private static final char digit[] = {'0','1','2','3','4','5','6','7','8','9'};
    String ipAddr = null;
    
    /**
     * Stores the given array as is, with no copy and no length check, and sets type 64 (the SNMP
     * IpAddress tag).
     */
    static SnmpVar newInstance(byte[] byteValue)
    {
        SnmpIpAddress ip=new SnmpIpAddress();
        ip.Type=64;
        ip.byteValue=byteValue;
        return ip;
    }
    
    SnmpIpAddress() 
    {
    }
    
    /**
     * Create a SnmpIpAddress from a String.
     * @param str a string representing the IP Address. If null or "0.0.0.0" is
     * specified then the value will be initialized to four zero bytes.
     */
    public SnmpIpAddress(String str) 
    {
        super();
        Type = 64;
        if ((str == null) || str.equals("0.0.0.0")) {
            byteValue = new byte[4];
            return; 
        }
        else {
            try {
                //if above case is not true, that is if an IP address is set.
                InetAddress addr = InetAddress.getByName(str);
                byteValue = addr.getAddress();
            }
	    catch (SecurityException e) {
                // Failures are only logged; byteValue keeps what super() set and no exception
                // reaches the caller.
                SnmpAPI.logErrorMessage(SnmpUtils.getString("Security error creating SnmpIpAddress instance.") + " " + e);
            }
            catch (java.net.UnknownHostException e) {
                 SnmpAPI.logErrorMessage(SnmpUtils.getString("Error creating SnmpIpAddress : invalid String arg.") + " " + e);
            }
        }
    }
    
    /**
     * Create a SnmpIpAddress from a byte array.
     * @param streambytes a byte array representing the IP Address.
     */
    public SnmpIpAddress(byte streambytes[]) 
    {
        Type = 64;
        // Any argument that is not exactly 4 bytes leaves four zero bytes, logged rather than
        // thrown.
        byteValue = new byte[4];
        if (streambytes != null && streambytes.length == 4) 
	{
	    // Copied, so later changes to the caller's array do not alter this value.
	    System.arraycopy(streambytes, 0, byteValue, 0, streambytes.length);
	}
	else {
            SnmpAPI.logErrorMessage(SnmpUtils.getString("Error creating SnmpIpAddress : invalid byte arg."));
	}
    }
    
    /**
     * This method returns an Object which represents the data of this instance.
     * For an SnmpIpAddress, it returns a String.
     * @return an Object that represents the data
     */
    public Object getVarObject() 
    {
	return toString(); 
    }

    /**
     * Returns an Object that represents the data of this instance.
     * For an SnmpIpAddress, it returns the String form given by SnmpString,
     * or null if the value is empty.
     * @return the String form of the value.
     */
    public Object toValue() 
    {
        // An empty value gives null; otherwise the SnmpString form is returned, not the dotted
        // form.
        if (byteValue.length == 0) {
            return null;
        }
	return super.toString(); 
    }
    /**
     * This method returns a String that is represents the value of the data declared
     * in this SnmpIpAddress. For an IP address, it returns the dotted-decimal form of the address.
     * @return the String that is the dotted-decimal notation of Ip Address.
     */
	public String toString() 
	{
		// The dotted form is computed once and cached, so later changes to byteValue are not
		// reflected. A value whose length is not 4 gives null, and that null is not cached.
		if (ipAddr == null && byteValue.length !=0)	
                    ipAddr = netbToString(byteValue);
		return ipAddr;
	}
        /**
         * This method returns a String that is encoded in the Tag Format
         * like "IpAddress: 1.3.1.5".
         *
         */
        public String toTagString()
        {
            return "IpAddress: " + toString();
        }
    
        /** 
         *
         * This method returns the hostname corresponding to the IP address.
         *
         * @return the String object that is the hostname for the IP address.
         * If no host name can be found the IP address is returned as its String.
         *
         */
	public String toHostName()
	{
		String str=toString();
		try 
		{
			// toString can be null (empty or non-4-byte value), and then null is returned.
			if (str != null) 
			{
				InetAddress a = InetAddress.getByName(str);
		  		// Reverse lookup that may block. If no name is found, the address text comes back.
		  		str = a.getHostName();
			}
	    	}
	    	catch (UnknownHostException e) {
		}
		catch(SecurityException se){}

      		return str;
	}

    /**
     * The routine encodes the byte array value of this SnmpVarBind
     * object into a byte stream using BER.
     *
     * @param streambytes a byte array to hold the encoded bytes.
     * @param pos the offset to start writing.
     * @return the new offset value.
     *
     */
    int encode( byte streambytes[], int pos )
		throws ArrayIndexOutOfBoundsException 
	{
		// Written as an octet string under application tag 64 (IpAddress).
		return ASNTypes.encodeOctets(streambytes, pos, byteValue, 0, byteValue.length, 64);
	}
        /**
         * Converts a Netb IPV4 address stored as a byte array into a String format.
         * For sample, let the byte array be {127, -1, 9, 122}, then the string output
         * is "127.255.9.122"
         * @param streambytes a byte array representing the IP Address.
         */
	public static String netbToString(byte streambytes[])
	{
		String inetstr=null;
		int index=0,temp=0,t=0;
		if (streambytes == null || streambytes.length != 4)
			return null;
                // Each byte needs at most three digits and a dot, so 16 chars is enough.
                char inetstr_carray[] = new char[streambytes.length * 4];
		for(int i=0;i<streambytes.length;i++)
		{
                    // Masks to 0..255, so a byte of -1 prints as 255.
                    t = streambytes[i] & 0xFF; 
                    // Example: 172 writes '1', then 72 writes '7', and t becomes 2.
                    if (t > 99) {
                        inetstr_carray[index++]= digit[t / 100];
                        temp = t % 100;
                        inetstr_carray[index++]=digit[temp / 10];
                        t = temp % 10;
                    }
                    else if (t > 9) {
                        inetstr_carray[index++]=digit[t / 10];
                        t = t % 10;
                    }
                    inetstr_carray[index++]= digit[t];
                    inetstr_carray[index++]= '.';
                }
                // Drops the trailing dot.
                index--;
                inetstr = new String (inetstr_carray, 0, index);
		return inetstr;
	}
        
    /**
     * Not supported, as an IP address is not a numeric data type.
     * @throws UnsupportedOperationException always.
     */
    public String getNumericValueAsString()
    {
        throw new UnsupportedOperationException(SnmpUtils.getString("SnmpIpAddress is not a Numeric data type."));
    }
}
