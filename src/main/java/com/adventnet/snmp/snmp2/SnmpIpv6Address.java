package com.adventnet.snmp.snmp2;

import com.adventnet.utils.SnmpUtils;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.StringTokenizer;

/**
 * This is a representation of an IPv6 address.
This class includes methods to parse the address string and to output
an IPv6 formatted address.

*/
public class SnmpIpv6Address extends SnmpVar 
{
	/**
	 * Shared zero-length default; while byteValue is still this array, toValue returns null and
	 * toBytes returns an empty array.
	 */
	static final byte[] s_emptyString = new byte[0];
	private static final int FAILURE = -1;
	private static final int SUCCESS = 1;
	
	/**
	The value of encoding used for converting strings. It defaults to
	<CODE>SnmpAPI.ENCODING</CODE> and is replaced by the encoding given to a constructor.
	 */
    public static String enc = SnmpAPI.ENCODING;
	
	private static final char[] digit = { '0' , '1' , '2' , '3' , '4' , '5' , '6' , '7' , '8' , '9' };
	byte[] byteValue = s_emptyString;
	String[] octetsValue = new String[8];
	String zeroValue = "0000";
	int indexCounter = 0; 
	int count = 0;
	String address =null;
	String value;
	/**
	 * Constructs an IPv6 or an IPv6Zone(scoped layered) (if zone id is specified) address.
	 * @param s The address in a string of the form
	 hhhh:hhhh:hhhh:hhhh:hhhh:hhhh:hhhh:hhhh%zoneid
	 * @param encoding the encoding
	 * @see #toString
	 * @exception com.adventnet.snmp.snmp2.SnmpException The exception thrown when the zone id is invalid
	 * or the address is not an IPv6 address
	 */
	public SnmpIpv6Address (String s, String encoding) throws SnmpException
	{
		super();
		// enc is static, so the encoding given here replaces it for every instance until toString
		// resets it to SnmpAPI.ENCODING.
		if (encoding != null)
			enc = encoding;
		else
			enc = SnmpAPI.ENCODING;
		this.Type = 4;
		// A null string yields a 16-byte all-zero address instead of an exception.
		if (s == null) {
			byte[] b= new byte[16];
			for (int i = 0; i < 16; i++) {
				b[i]= 0;
			}
			this.byteValue = b;
			this.value = new String(b,0);
			return;
		}
		long zId=0;
		// Everything after '%' must parse as a decimal long and is removed before the address
		// itself is parsed.
		int index=s.indexOf("%");
		if(index!= -1){
			try{
				zId=Long.parseLong(s.substring(index+1,s.length()));
				s=s.substring(0,index);
			}
			catch(NumberFormatException ne){
				SnmpAPI.logErrorMessage(SnmpUtils.getString ("Error in creating SnmpIpv6Addresszone : zone value ") + " " + zId);
				throw new SnmpException (SnmpUtils.getString("Error in creating SnmpIpv6Addresszone : " + ne.getMessage()));
			}
		}
		try {
			// A string with neither ':' nor '.' is resolved as a host name; a result containing
			// '.' (IPv4) is rejected.
			if (s.indexOf(":") == -1 && s.indexOf(".") == -1) {
				InetAddress ia = InetAddress.getByName(s);
				s = ia.getHostAddress();
			}
			if (s.indexOf(".") != -1) {
				throw new SnmpException(SnmpUtils.getString("Unable to create IPv6/IPv6Zone Address object."));
			}
		}
		catch (SnmpException se) {
			throw new SnmpException(SnmpUtils.getString("Unable to create IPv6/IPv6Zone Address object."));
		}
		catch (UnknownHostException uhe) {
			// An unresolvable name is logged and reported as an SnmpException.
			SnmpAPI.logErrorMessage (SnmpUtils.getString ("Error creating SnmpIpv6Address :  Hostname unknown") + " " + s);
			throw new SnmpException(SnmpUtils.getString("Unable to create IPv6/IPv6Zone Address object."));
		}
		catch (Exception e) {
			SnmpAPI.logErrorMessage (SnmpUtils.getString ("Error creating SnmpIpv6Address : Invalid address.") + " " + s);
			return;
		}
		int[] value = new int[8];
		byte[] bValue=null;
		try {
			// On FAILURE an SnmpException is thrown.
			if (toConstructIpv6AddressFormat(s) == FAILURE) {
			    throw new SnmpException(SnmpUtils.getString("Unable to create IPv6/IPv6Zone Address object."));
			}
			if(index!=-1){
				// 16 address bytes, plus 4 trailing bytes for the zone id when one was given.
				bValue = new byte[20];
			}else{
				bValue = new byte[16];
			}
			for (int i = 0; i < octetsValue.length; i++) {
				if (Integer.parseInt (octetsValue[i], 16) > 65535) {
					SnmpAPI.logErrorMessage (SnmpUtils.getString ("Error creating SnmpIpv6Address : Invalid String arg.") + " " + s);
					return;
				}
			}
			int j = 0;
			for (int i = 0; i < octetsValue.length; i++) {
				value[i] = Integer.valueOf (octetsValue[i], 16);
				int temp = value[i];
				// Each group is stored high byte first, so "fe80" becomes 0xfe, 0x80; j advances
				// two bytes per group.
				bValue [j+1] = (byte)(0x000000ff & value[i]);
				value[i] = (temp >>> 8);
				bValue [j++] = (byte)(0x000000ff & value[i]);
				j++;
			}
			// the zone id fills the trailing bytes, lowest byte last
			if(index!=-1){
				int ind= 1;
				while(zId!= 0) {
					// For example, zone 258 fills byte 19 with 0x02 and byte 18 with 0x01.
					bValue[bValue.length-ind] = (byte)(0x00000000000000ff & zId);
					zId=zId>>> 8;
					ind++;
				}
			}
			this.byteValue = bValue;
			this.value = new String (bValue, 0);
		}
		catch (SnmpException se) {
			throw se;
		}
		catch (Exception e) {
			SnmpAPI.logErrorMessage (SnmpUtils.getString ("Error creating SnmpIpv6Address : Invalid String arg.") + " " + s);
		}
	}
	
	/**
	 * Constructs an IPv6 or an IPv6Zone(scoped layered) (if zone id is specified) address with a byte array
	 * as the value. 
	 * @param d The byte array value. This must be either 16 bytes or 20 bytes in length
	 * @see #toString
	 * @exception com.adventnet.snmp.snmp2.SnmpException The exception thrown when the array is null
	 * or not 16 or 20 bytes long
	 */
	public SnmpIpv6Address (byte[] d) throws SnmpException
	{
		super();
		this.Type = 4;
		// The array is copied, so later changes to d do not affect this object.
		if (d == null || (d.length != 16 && d.length != 20)) {
			throw (new SnmpException(SnmpUtils.getString("Incorrect length to create SnmpIpv6Address object")));
		}
		this.byteValue = new byte[d.length];
		System.arraycopy(d, 0, byteValue, 0, byteValue.length);
	}
	
	static SnmpVar newInstance (byte[] d)
	{
		// This returns an SnmpString of type 4 that holds d itself rather than a copy.
		SnmpString op = new SnmpString();
		op.Type = 4;
		op.byteValue=d;
		return (op);
	}
	
	/**
	 * Returns the address as String
	 * @return A string corresponding to the address. This will be in the form
	 	hhhh:hhhh:hhhh:hhhh:hhhh:hhhh:hhhh:hhhh%zoneid
	 */
	public Object getVarObject(){
		return this.toString();
	}
	
	/**
	 * Returns the address as String
	 * @return  A string corresponding to the address. This will be in the form
	 * hhhh:hhhh:hhhh:hhhh:hhhh:hhhh:hhhh:hhhh%zoneid
	 */
	public Object toValue()
	{
		if ((this.byteValue.length) == 0) {
			return (null);
		}
		return(this.toString());
	}
	
	/**
	 * Returns the address as a byte array.
	 */
	public byte[] toBytes(){
		// Callers get a copy; changing it does not alter the stored address.
		byte[] bValue = new byte[ (this.byteValue).length ] ;
		System.arraycopy(this.byteValue,0 , bValue , 0 , bValue.length ) ;
		return (bValue);
	}
	
	int encode (byte[] buffer, int index) throws ArrayIndexOutOfBoundsException
	{
		// Encoded as an OCTET STRING (tag 4) of the raw 16 or 20 bytes.
		return (ASNTypes.encodeOctets (buffer, index, this.byteValue, 0, (this.byteValue).length, 4));
	}
	
	/**
	 * Constructs an IPv6 or an IPv6Zone(scoped layered) (if zone id is specified) address.
	 * @param s The address in a string of the form
	 hhhh:hhhh:hhhh:hhhh:hhhh:hhhh:hhhh:hhhh%zoneid
	 * @see #toString
	 * @exception com.adventnet.snmp.snmp2.SnmpException The exception thrown when the zone id is invalid
	 * or the address is not an IPv6 address
	 */
	public SnmpIpv6Address (String s) throws SnmpException
	{
		// Passes the current static enc, which the last constructor or toString call may have
		// changed.
		this(s, enc);
	}
	
	/**
	 * Expands s into exactly eight hex groups in octetsValue, filling the "::" gap with "0000".
	 * Returns 1 on success and -1 otherwise.
	 */
	private int toConstructIpv6AddressFormat(String s) {
		address= s;
	    String[] ipv6Tokens = null;
    	if (address != null) {
    		// StringTokenizer drops empty tokens, so "::" yields none; "fe80::1" gives two tokens.
    		StringTokenizer strTokenizer = new StringTokenizer(address, ":");
    		ipv6Tokens = new String[strTokenizer.countTokens()];
    		int count = 0;
    		while (strTokenizer.hasMoreTokens()) {
    			ipv6Tokens[count] = strTokenizer.nextToken();
    			count = count+1;
    		}
    	}
    	try {
	        // Throws for malformed text, which the catch below turns into -1.
	        InetAddress.getByName(address);
	    	// Leading "::": zeros fill the first 8 minus token-count groups, so "::1" gives seven
	    	// "0000" groups, then "1". A second "::" further on is rejected.
	    	if (address.startsWith("::")) {
	    		String tempAddress = s.substring(2,s.length());
	    		while(tempAddress.indexOf(":") != -1) {
	    			tempAddress = tempAddress.substring(0,tempAddress.lastIndexOf(":"));
		    		if (tempAddress.endsWith(":")) {
		    			indexCounter = indexCounter+1;
		    		}
	    		}
	    		if (indexCounter!=0) {
	    			SnmpAPI.logErrorMessage (SnmpUtils.getString ("Error creating SnmpIpv6Address : Invalid String arg.") + " " + address);
					return -1;
	    		}
	    		int newCount = 8-ipv6Tokens.length ;    		
	    		int tokenCount = 0;
	    		for (int i =0;i< 8;i++) {
	    			if (i<newCount) {
	    				octetsValue[i] = zeroValue;
	    			} else {
	    				octetsValue[i] = ipv6Tokens[tokenCount].toString();
	    				tokenCount = tokenCount+1;
	    			}
	    		}
	    	} else if (address.endsWith("::"))  {
	    		// Trailing "::": the tokens come first and zeros fill the rest, so "1::" gives "1"
	    		// followed by seven zero groups.
	    		String tempAddress = s.substring(0,s.length()-2);
	    		while(tempAddress.indexOf(":") != -1) {
		    		tempAddress = tempAddress.substring(0,tempAddress.lastIndexOf(":"));
		    		if (tempAddress.endsWith(":")) {
		    			indexCounter= indexCounter+1;
		    		}
	    		}
	    		if (indexCounter!=0) {
	    			SnmpAPI.logErrorMessage (SnmpUtils.getString ("Error creating SnmpIpv6Address : Invalid String arg.") + " " + this.address);
					return -1;
	    		}
	    		int newCount = ipv6Tokens.length;
	    		for (int i =0;i< 8;i++) {
	    			if (i<newCount) {
	    				octetsValue[i] = ipv6Tokens[i];
	    			} else {
	    				octetsValue[i] = zeroValue;
	    			}
	    		}
	    	} else {
  	    		String tempAddress = s;
	    		int indexofColon = 0;
	    		// number of tokens after the "::" gap
	    		int tokensAfterGap = 0;
   		    	// Cuts from the right at each ':'. A remainder ending in ':' marks a "::";
   		    	// "1:2::3:4" gives one gap with two groups after it.
   		    	while(tempAddress.indexOf(":") != -1) {
    	    		tempAddress = tempAddress.substring(0,tempAddress.lastIndexOf(":"));
	    			indexofColon =  indexofColon+1;
	    			
	    			if (tempAddress.endsWith(":")) {
		    			indexCounter = indexCounter+1;
		    			tokensAfterGap = indexofColon;
		    		}
	    		}
	    		// Rejects more than one "::", or no "::" with other than eight groups.
	    		if (indexCounter > 1 || (indexCounter ==0 && ipv6Tokens.length!=8)) {
	    			SnmpAPI.logErrorMessage (SnmpUtils.getString ("Error creating SnmpIpv6Address : Invalid String arg.") + " " + address);
					return -1;
	    		}
	    		int newCount = 8-ipv6Tokens.length ;
	    		if (ipv6Tokens.length != 8) {
	    			String[] tempTokens = new String[ipv6Tokens.length + 1];
	    			int indexCount = ipv6Tokens.length-tokensAfterGap;
	    			System.arraycopy(ipv6Tokens, 0, tempTokens, 0, indexCount);
	    			tempTokens[indexCount] = "";
	    			System.arraycopy(ipv6Tokens, indexCount, tempTokens, indexCount+1, tokensAfterGap);
	    			int tempCount = 0;
		    		for (int i =0;i<=ipv6Tokens.length;i++) {
		    			if (i == indexCount) {
		    				for (int j =0; j<newCount;j++) {
		    					octetsValue[tempCount] = zeroValue;
		    					tempCount = tempCount+1;
		    				}
		    				// Steps back one because the loop end adds one again.
		    				tempCount = tempCount-1;
		    			} else {
		    				octetsValue[tempCount] = tempTokens[i].toString();
		    			}
		    			tempCount = tempCount+1;
		    		}
	    		} else {
		    		// Eight groups plus a "::" would make more than eight, so it is rejected.
		    		if (indexCounter !=0) {
		    			SnmpAPI.logErrorMessage (SnmpUtils.getString ("Error creating SnmpIpv6Address : Invalid String arg.") + " " + address);
						return -1;
		    		}
		    		System.arraycopy(ipv6Tokens, 0, octetsValue, 0, ipv6Tokens.length);
	    		}
    		}
    	} catch (Exception e) {
    		SnmpAPI.logErrorMessage (SnmpUtils.getString ("Error creating SnmpIpv6Address : Invalid String arg.") + " " + address);
	    	return -1;
    	}
    	return 1;
	}
	
	/**
	 * Returns the value of the address as String
	 * @return  A string corresponding to the address. This will be in the IPv6
	 form or IPv6Zone(scoped layered) form (if zone id is specified) 
	 or as comprising 16 bytes or 20 bytes of data
	 */
	public String toString()
	{
		// Any encoding set by a constructor is dropped here.
		if (!enc.equals(SnmpAPI.ENCODING)) {
			enc = SnmpAPI.ENCODING;
		}
		// Whenever bytes exist, the text is rebuilt from them, so a parsed address prints in full
		// form, e.g. "::1" as 0000:...:0001.
		if (value!=null && enc!=null) {
			return getIpAddressFormatString();
		} else if (value==null && byteValue.length >0) {
			return getIpAddressFormatString();
		}
		if (this.value == null) {
			this.value = new String(byteValue, 0);
		}
		return this.value;
	}
	
	/**
	 * Writes each byte as two hex digits with ':' after every pair, then "%" and the zone read
	 * big-endian from bytes 16 to 19. Other lengths return "".
	 */
	public static String Ipv6bToString(byte[] c) {
		StringBuffer buffer = new StringBuffer(c.length*3);
		long zoneId=0;
		if ( c.length != 20 && c.length !=16)
        {
            SnmpAPI.debugPrintLow (SnmpUtils.getString ("Incorrect length : "));
			return "";
        }
        for (int i = 0; i < c.length; i++) {
				if (i<16) {
					String hValue= Integer.toString(c[i]&0xff, 16);
					if (hValue.length()==1) {
						hValue = "0"+hValue;
					}
					buffer.append(hValue);
					if (i%2==1 && i!=15) {
						buffer.append(":");
					}
				} else {	
				    zoneId= (zoneId<<8) | (long)(c[i] & 0xff);
				}
		}
		String addr =buffer.toString();
		if (c.length==20) {
			addr = addr.concat("%").concat(String.valueOf(zoneId));
		}
		return addr;
	}
	
	/**
	 * Same format as Ipv6bToString, but the result is also cached in value; other lengths produce
	 * "".
	 */
	private String getIpAddressFormatString() {
		StringBuffer buffer = new StringBuffer(this.byteValue.length*3);
		long zoneId=0;
		if (byteValue.length==20 || byteValue.length ==16) {
			for (int i = 0; i < byteValue.length; i++) {
					if (i<16) {
						String hValue= Integer.toString(byteValue[i]&0xff, 16);
						if (hValue.length()==1) {
							hValue = "0"+hValue;
						}
						buffer.append(hValue);
						if (i%2==1 && i!=15) {
							buffer.append(":");
						}
					} else {	
					    zoneId= (zoneId<<8) | (long)(byteValue[i] & 0xff);
					}
			}
		} 
		String addr =buffer.toString();
		if (byteValue.length==20) {
			addr = addr.concat("%").concat(String.valueOf(zoneId));
		}
		value = addr;
		return value;
	}
	
	/**
	 * Returns the address as in the format
	 * STRING hhhh:hhhh:hhhh:hhhh:hhhh:hhhh:hhhh:hhhh%zoneid
	 */
	public String toTagString()
	{
		return (new String("STRING " + toString()));
	}
	
	/**
     * Creates a varbind from the String. 
     * @param value The IPv6 or IPv6Zone address in a string of the form
	 hhhh:hhhh:hhhh:hhhh:hhhh:hhhh:hhhh:hhhh%zoneid
     * @param type The variable type
     * @exception com.adventnet.snmp.snmp2.SnmpException The exception thrown when the type is not 4
     * or the address cannot be created
     * @return A variable bound.
     */
    public static SnmpVar createVariable (String value, byte type) throws SnmpException 
    {
    	SnmpVar var = null;
		if ( (type != 4) )
		{
			throw new SnmpException(SnmpUtils.getString("Error creating SnmpIpv6Address : Invalid data type.") + " " + type);
		}
		else
		{
			// Surrounding braces are stripped, so "{::1}" is parsed as "::1".
			if (value.startsWith("{") && value.endsWith("}")) {
				value = value.substring(1,value.length()-1);
			}
			var = new SnmpIpv6Address(value);	
		}
		return var;
    }
}
