/*
 * Builds BITS values from text, turning a binary string, or a hex string with or without a quoted
 * colon-separated form, into a string of 0s and 1s and packing it into byteValue with the most
 * significant bit first. Hex input is first checked, then widened to four bits per digit by
 * hexToBin, and stringToByteArray left-aligns any bits that do not fill a whole byte.
 */
package com.adventnet.snmp.snmp2;

import com.adventnet.utils.SnmpUtils;

import java.util.StringTokenizer;

public class SnmpBits extends SnmpString
{
	SnmpBits()
	{
		super();
	}
	public SnmpBits(byte[] value)
	{
		super(value);
	}

	public SnmpBits(String valueStr, int radix) throws SnmpException
	{
		// A null string returns with only the type set and no bytes.
		Type = 4;
		if(valueStr == null)
		{
			return ;
		}
		int length = 0;
		if(radix ==2)
		{
			// Binary input must contain only '0' and '1'; the prefix check rejects an empty
			// string.
			if(valueStr.startsWith("0") || valueStr.startsWith("1"))
			{
				length = valueStr.length();
				for(int i = 0;i<length;i++)
				{
					if(valueStr.charAt(i) < '0' || valueStr.charAt(i) > '1')
					{
						throw new SnmpException(SnmpUtils.getString("Invalid Binary Value"));
					}
				}
				stringToByteArray(valueStr);
			}
			else
			{
				throw new SnmpException(SnmpUtils.getString("Invalid Binary Value"));
			}
		}
		else if(radix == 16)
		{
			// Quoted form: "'0A:FF'" is stripped of quotes and colons to "0AFF"; each group may
			// hold at most two digits and the joined text must have an even length.
			if (valueStr.startsWith("'") && valueStr.endsWith("'") && valueStr.indexOf(":") != -1) {
				try {
					String innerStr = valueStr.substring(1,valueStr.length()-1);
					StringTokenizer st = new StringTokenizer(innerStr,":");
					StringBuffer str = new StringBuffer();
					while (st.hasMoreTokens()) {
						String tmpStr = st.nextToken();
						if (tmpStr.length() > 2) {
							throw new Exception();
						}
						str.append(tmpStr);
					}
					valueStr = str.toString();
					if(valueStr.length() % 2 != 0)
					{
						throw new SnmpException(SnmpUtils.getString("Trying to set an invalid value"));
					}
				} catch (Exception e) {
					if(e.toString().startsWith(SnmpUtils.getString("Trying to set an invalid value")))
					{
						throw new SnmpException(e.getMessage());
					}
				}
			} else {
				length = valueStr.length();
				for(int i = 0;i<length;i++)
				{
					if(((valueStr.charAt(i) >= 'A' && valueStr.charAt(i) <= 'F') || (valueStr.charAt(i) >= 'a' && valueStr.charAt(i) <= 'f')) || (valueStr.charAt(i) >= '0' && valueStr.charAt(i) <= '9'))
					{
					}
					else
					{
						throw new SnmpException(SnmpUtils.getString("Invalid Hex Argument")); 
					}
				}
			}
			valueStr = hexToBin(valueStr);
			if(valueStr == null)
			{
				throw new SnmpException(SnmpUtils.getString("Invalid Hex Argument"));
			}
			stringToByteArray(valueStr);
		}
		else
		{
			throw new SnmpException(SnmpUtils.getString("Invalid Radix"));
		}
	}

	public String getNumericValueAsString() {
		throw new UnsupportedOperationException(SnmpUtils.getString("SnmpBits is not a Numeric data type."));
	}

	/**
	 * Pads to four bits per input digit, so leading zeros survive: "0A" parses to 10, "1010",
	 * padded to "00001010".
	 */
	private String hexToBin(String str)
	{
		int length = str.length();
		Long hexLong = null;
		try {
			// Parsing goes through a single long, so the whole digit string must fit in one.
			hexLong = new Long(Long.parseLong(str, 16));
		} catch (NumberFormatException e) {
			SnmpAPI.logErrorMessage(SnmpUtils.getString("Value is invalid")+" : "+e.getMessage());
			return null;
		}
		String binStr = Long.toBinaryString(hexLong);
		int binLength = length * 4;
		if(binStr.length() < binLength)
		{
			int l = binLength - binStr.length();
			StringBuffer appendd = new StringBuffer();
			for(int i = 0;i<l;i++)
			{
				appendd.append('0');
			}
			binStr = appendd.append(binStr).toString();
		}
		return binStr;
	}

	private void stringToByteArray(String bitString)
	{
		int rem = 0;
		int i = 0;
		int length = bitString.length();
		// Lengths that are not a multiple of 8 get one extra byte: 11 bits need 2 bytes.
		if((length & 7) != 0)
		{
			rem = 1;
			byteValue = new byte[(length >>>3)+1];
		}
		else
				byteValue = new byte[length>>>3];
		for(i=0; i< length; i++)
		{
			// Each bit is shifted in from the right of its byte, so the first character becomes
			// the highest bit of a full byte.
			byteValue[i>>>3] <<= 1;
			if(bitString.charAt(i) == '1')
			{
				byteValue[i>>>3] |= 1;
			}
		}
		// left-align the bits of the last partial byte
		if(rem != 0)
		{
			// Example: "101" packs to 0b101, then shifts left by 5 to 0xA0, so bits are read from
			// the top of the last byte.
			byteValue[i>>>3] = (byte) (byteValue[i >>> 3] << (8 - (length&7)));
		}
	}



}
