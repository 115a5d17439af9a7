/*
 * Converts values of the SNMP DateAndTime textual convention between a readable text form and an
 * encoding of 8 or 11 octets, and keeps both forms in two fields. The string constructor accepts
 * quoted, colon-separated hex octets, which it decodes through properArray and convBytesToString.
 * Otherwise it validates the text field by field, turns each field into fixed-width hex and packs
 * two digits into each byte. The byte-array constructor decodes octets the same way as the quoted
 * form. Each field passes a range check that calls MibOperations.debugPrint and then throws
 * IllegalArgumentException when the value is out of range.
 */
package com.adventnet.snmp.mibs;

import com.adventnet.utils.SnmpUtils;

import java.io.Serializable;
import java.util.StringTokenizer;

/**
  * <code>SnmpDateAndTime</code> represents the DateAndTime Textual Convention.
  * It accepts either a "'xx:xx:...'" hex octet string or a
  * "year-month-day,hour:min:sec.dsec[,dirHour:min]" value.
  **/

class SnmpDateAndTime implements Serializable
{
    /**
     * Encoded octets, 8 without a UTC offset and 11 with one; byteValue hands this array out.
     */
    byte byteArr[] = null;
	/**
	 * Text returned by toString; the text path keeps the caller's string as given, while the other
	 * paths rebuild it from the octets without zero padding.
	 */
	String dateStr = null;

	public SnmpDateAndTime(String str)
	{
		// The hex form is chosen only when the string is wrapped in single quotes and contains a
		// colon, so a quoted string without a colon is parsed as text.
		if(str.startsWith("'") && str.endsWith("'") 
				&& str.indexOf(":") != -1)
		{
			String hexStr = str.substring(1, str.length()-1);
			StringTokenizer tokenizer = new StringTokenizer(hexStr, ":");
			int length = tokenizer.countTokens();
			byte bytes[] = new byte[length];
			int index = 0;
			while(tokenizer.hasMoreTokens())
			{
                // Each token is read in base 16, so the tokens "00" and "ff" give bytes 0x00 and
                // 0xff.
                bytes[index] = (byte) Integer.parseInt(tokenizer.nextToken(), 16);
				index++;
			}
			// Decoding the nibbles checks the octet count and every field first, so a bad value
			// throws before byteArr is assigned.
			byte properBytes[] = properArray(bytes);
			dateStr = convBytesToString(properBytes);
            index = properBytes.length;
            byteArr = new byte[length];
            System.arraycopy(bytes, 0, byteArr, 0, length);
		}
		else
		{
			dateStr = str;
			// Commas separate the date, the time and the optional UTC part; fewer than two or more
			// than three pieces are rejected.
			StringTokenizer st = new StringTokenizer(str, ",");
			if(st.countTokens() < 2)
			{
                throw new java.lang.IllegalArgumentException
					("Invalid DateAndTime value: the date, time and optional "+ 
					 "UTC direction values should be present in the DateAndTime value :"+dateStr);
			}
			if(st.countTokens() > 3)
			{
                throw new java.lang.IllegalArgumentException
					("Invalid DateAndTime value: only the date, time and utc direction values are allowed :"+dateStr);
			}
			//Date
			String dateVal = st.nextToken();
			StringTokenizer tokenizer = new StringTokenizer(dateVal, "-");
			if(tokenizer.countTokens() != 3)
			{
                throw new java.lang.IllegalArgumentException
					("Wrong number of Date arguments: The year, month and day values should be present in the DateAndTime value :"+dateVal);
			}
			// Integer.parseInt throws NumberFormatException, itself an IllegalArgumentException,
			// when a piece is not a decimal number.
			int year = Integer.parseInt(tokenizer.nextToken());
			isValidYear(year);
			// The year is padded to four hex digits so that it fills two octets: 255 gives "ff",
			// two zeros are inserted, and the result is "00ff". The loop bound reads the unchanged
			// hexStr length, so it inserts exactly the number of missing digits.
			String hexStr = Integer.toHexString(year);
            StringBuffer buffer = new StringBuffer(hexStr);
			for(int i=0; i< 4-hexStr.length(); i++)
			{
				buffer.insert(0,0);
			}
			hexStr = buffer.toString();
			String year_value = hexStr;
			int monthVal = Integer.parseInt(tokenizer.nextToken());
			isValidMonth(monthVal);
            // Month, day and the time fields below are padded to two hex digits each, so 9 becomes
            // "09" and fills one octet.
            hexStr = Integer.toHexString(monthVal);
			buffer = new StringBuffer(hexStr);
			for(int i=0; i< 2-hexStr.length(); i++)
			{
				buffer.insert(0,0);
			}
			hexStr = buffer.toString();
			String month_value = hexStr;
			int dayVal = Integer.parseInt(tokenizer.nextToken());
			isValidDay(dayVal);
			hexStr = Integer.toHexString(dayVal);
			buffer = new StringBuffer(hexStr);
			for(int i=0; i< 2-hexStr.length(); i++)
			{
				buffer.insert(0,0);
			}
			hexStr = buffer.toString();
			String day_value = hexStr;
			//Time
			String timeVal = st.nextToken();
            tokenizer = null;
			// Both ':' and '.' act as separators, so "13:30:15.0" yields exactly the four numbers
			// this check requires.
			tokenizer = new StringTokenizer(timeVal, ":.");
			if(tokenizer.countTokens() != 4)
			{
                throw new java.lang.IllegalArgumentException
					("Wrong number of Time arguments: the hour,minute,second and decisecond values should be present in the DateAndTime value :"+timeVal);
			}
			int hourVal = Integer.parseInt(tokenizer.nextToken());
			isValidHour(hourVal);
			hexStr = Integer.toHexString(hourVal);
			buffer = new StringBuffer(hexStr);
			for(int i=0; i< 2-hexStr.length(); i++)
			{
				buffer.insert(0,0);
			}
			hexStr = buffer.toString();
			String hour_value = hexStr;
			int minVal = Integer.parseInt(tokenizer.nextToken());
			isValidMin(minVal);
			hexStr = Integer.toHexString(minVal);
			buffer = new StringBuffer(hexStr);
			for(int i=0; i< 2-hexStr.length(); i++)
			{
				buffer.insert(0,0);
			}
			hexStr = buffer.toString();
			String min_value = hexStr;
			int secVal = Integer.parseInt(tokenizer.nextToken());
			isValidSec(secVal);
			hexStr = Integer.toHexString(secVal);
			buffer = new StringBuffer(hexStr);
			for(int i=0; i< 2-hexStr.length(); i++)
			{
				buffer.insert(0,0);
			}
			hexStr = buffer.toString();
			String sec_value = hexStr;
			int deciSecVal = Integer.parseInt(tokenizer.nextToken());
			isValidDsec(deciSecVal);
			hexStr = Integer.toHexString(deciSecVal);
			buffer = new StringBuffer(hexStr);
			for(int i=0; i< 2-hexStr.length(); i++)
			{
				buffer.insert(0,0);
			}
			hexStr = buffer.toString();
			String deciSec_value = hexStr;
			//UTC dir and deviation
			String dir_value = null;
			String utcHr_value = null;
            String utcMin_value = null;
			String finalHex = null;
			// A third comma-separated piece selects the 11-octet encoding that carries the UTC
			// offset.
			if(st.hasMoreTokens())
			{
				String directionVal = st.nextToken();
				tokenizer = null;
				tokenizer = new StringTokenizer(directionVal, ":");
				if(tokenizer.countTokens() != 2)
				{
		            throw new java.lang.IllegalArgumentException
							("Wrong number of UTC arguments : the hour and minutes values should be present in the DateAndTime value :"+directionVal);
		        }
				char ch = ' ';
				// The sign is stored as its ASCII code, 0x2b for '+' and 0x2d for '-', which
				// convBytesToString later reads back as a character; with neither sign present, ch
				// stays a space and isValidDir throws.
				if(directionVal.indexOf("+") != -1)
                {
                    dir_value = "2b";
					ch = '+';
                }
                else if(directionVal.indexOf("-") != -1)
                {
                    dir_value = "2d";
					ch = '-';
                }
                isValidDir(ch);
				// Drops the first character, where the sign is expected, before reading hours and
				// minutes again from what remains.
				directionVal = directionVal.substring(1);
				tokenizer = null;
				tokenizer = new StringTokenizer(directionVal, ":");
				int utcHr = Integer.parseInt(tokenizer.nextToken());
				isValidHutc(utcHr);
				hexStr = Integer.toHexString(utcHr);
				buffer = new StringBuffer(hexStr);
				for(int i=0; i< 2-hexStr.length(); i++)
				{
					buffer.insert(0,0);
				}
				hexStr = buffer.toString();
				utcHr_value = hexStr;
				int utcMin = Integer.parseInt(tokenizer.nextToken());
				isValidMutc(utcMin);
                hexStr = Integer.toHexString(utcMin);
				buffer = new StringBuffer(hexStr);
				for(int i=0; i< 2-hexStr.length(); i++)
				{
					buffer.insert(0,0);
				}
                hexStr = buffer.toString();
   	            utcMin_value = hexStr;
			    byteArr = new byte[11];
		        finalHex = year_value + month_value + day_value
			 				+ hour_value + min_value + sec_value + deciSec_value
							+ dir_value + utcHr_value + utcMin_value;
			}
			else
			{
				byteArr = new byte[8];
				finalHex = year_value + month_value + day_value
								+ hour_value + min_value + sec_value + deciSec_value;
            }
            // Each pair of hex digits becomes one octet at index i/2, so the 16 digits of the
            // short form fill indexes 0 to 7.
            for(int i=0; i<finalHex.length()-1; )
            {
                byteArr[i/2] = (byte) Integer.parseInt(finalHex.substring(i,i+2), 16);
                i += 2;
            }
	    }
	}

    /**
     * Builds the object from octets, decoding them first so an invalid length or field throws
     * before the bytes are copied.
     */
    SnmpDateAndTime(byte[] b)
	{
        byte bArr[] = properArray(b);
        dateStr = convBytesToString(bArr);
        byteArr = new byte[b.length];
        System.arraycopy(b, 0, byteArr, 0, b.length);
	}

	/**
	 * Returns the field itself, so a caller's changes to the array appear in later calls.
	 */
	byte[] byteValue()
	{
		return byteArr;
	}

	public String toString()
	{
		return dateStr;
	}

    /** Splits each byte into its high and low nibble. */
    byte[] properArray(byte[] tempArr)
    {
        // Every byte becomes two entries, high nibble first; for example 0xc8 gives 12 and 8. The
        // mask after the shift removes the sign-extension bits that a negative byte carries.
        byte[] bytes = new byte[(tempArr.length)*2];
        int index = 0;
        for(int i=0; i<tempArr.length; i++)
        {
            bytes[index] = (byte) (tempArr[i] >> 4 & 0xf);
            bytes[index+1] = (byte) (tempArr[i] & 0xf);
            index += 2;
        }
        return bytes;
    }

	/**
	 * Expects the nibble array from properArray, so 16 or 22 entries stand for 8 or 11 octets, the
	 * counts named in the error message.
	 */
	String convBytesToString(byte[] bytes) throws java.lang.IllegalArgumentException
    {
        byte[] bArr = bytes;
		int length = bArr.length;
		if(length != 16 && length != 22)
		{
        	MibOperations.debugPrint(SnmpUtils.getString("Exception:SnmpDataAndTime:The byte [] length should be either 8 or 11"));
        	throw new java.lang.IllegalArgumentException(SnmpUtils.
							getString("The byte [] length should be either 8 or 11"));
		}
		// The year spans four nibbles in base 16: 0, 0, 15, 15 gives 255.
		int year = (bArr[0]*(16*16*16))+(bArr[1]*(16*16))+(bArr[2]*(16))+(bArr[3]);
		isValidYear(year);
		String string = year + "-";
		// Each remaining field is two nibbles, high times 16 plus low; 0 and 9 give month 9.
		int month = bArr[4]*(16)+ bArr[5];
		isValidMonth(month);
		string = string + month + "-";
		int day = bArr[6]*(16) + bArr[7];
		isValidDay(day);
		string = string + day + ",";
		int hour = bArr[8]*(16) + bArr[9];
		isValidHour(hour);
		string = string + hour + ":";
		int min = bArr[10]*(16) + bArr[11];
		isValidMin(min);
		string = string + min + ":";
		int sec = bArr[12]*(16) + bArr[13];
		isValidSec(sec);
		string = string + sec + ".";
		int deciSec = bArr[14]*(16) + bArr[15];
		isValidDsec(deciSec);
		string = string + deciSec;
		// The UTC tail is read only for the 22-nibble form.
		if(length > 16 && length != 32)
		{
			string = string + ",";
			// Nibbles 2 and 11 rebuild 0x2b, which is the '+' character.
			char dir = (char) (bArr[16]*16 + bArr[17]);
			isValidDir(dir);
			string = string + dir;
    		int utcHr = bArr[18]*16 + bArr[19];
			isValidHutc(utcHr);
    		string = string + utcHr + ":";
    		int utcMin = bArr[20]*16 + bArr[21];
			isValidMutc(utcMin);
    		string = string + utcMin;
		}
        return string;
    }

	/**
	 * Years from 0 through 65536 pass; the same check runs when encoding text and when decoding
	 * octets.
	 */
	private void isValidYear(int year) throws java.lang.IllegalArgumentException
	{
		if(year < 0 || year > 65536)
		{
        	MibOperations.debugPrint(SnmpUtils.getString("Exception: SnmpDataAndTime: Not a valid year"));
        	throw new java.lang.IllegalArgumentException(SnmpUtils.getString("Not a valid year"));
		}
	}

	/**
	 * Months must be 1 through 12.
	 */
	private void isValidMonth(int month) throws java.lang.IllegalArgumentException
	{
		if(month < 1 || month > 12)
		{
        	MibOperations.debugPrint(SnmpUtils.getString("Exception: SnmpDataAndTime: Not a valid month"));
        	throw new java.lang.IllegalArgumentException(SnmpUtils.getString("Not a valid month"));
		}
	}

	/**
	 * Days must be 1 through 31, with no check against the month.
	 */
	private void isValidDay(int day) throws java.lang.IllegalArgumentException
	{
		if(day < 1 || day > 31)
		{
        	MibOperations.debugPrint(SnmpUtils.getString("Exception: SnmpDataAndTime: Not a valid date"));
        	throw new java.lang.IllegalArgumentException(SnmpUtils.getString("Not a valid date"));
		}
	}

	private void isValidHour(int hr) throws java.lang.IllegalArgumentException
	{
		if(hr < 0 || hr > 23)
		{
        	MibOperations.debugPrint(SnmpUtils.getString("Exception: SnmpDataAndTime: Not a valid hour"));
        	throw new java.lang.IllegalArgumentException(SnmpUtils.getString("Not a valid hour"));
		}
	}

	private void isValidMin(int min) throws java.lang.IllegalArgumentException
	{
		if(min < 0 || min > 59)
		{
        	MibOperations.debugPrint(SnmpUtils.getString("Exception: SnmpDataAndTime: Not a valid minute"));
        	throw new java.lang.IllegalArgumentException(SnmpUtils.getString("Not a valid minute"));
		}
	}

	/**
	 * Seconds from 0 through 60 pass.
	 */
	private void isValidSec(int sec) throws java.lang.IllegalArgumentException
	{
		if(sec < 0 || sec > 60)
		{
        	MibOperations.debugPrint(SnmpUtils.getString("Exception: SnmpDataAndTime: Not a valid second"));
        	throw new java.lang.IllegalArgumentException(SnmpUtils.getString("Not a valid second"));
		}
	}

	/**
	 * Deciseconds must be a single digit, 0 through 9.
	 */
	private void isValidDsec(int dsec) throws java.lang.IllegalArgumentException
	{
		if(dsec < 0 || dsec > 9)
		{
        	MibOperations.debugPrint(SnmpUtils.getString("Exception: SnmpDataAndTime: Not a valid deci second"));
        	throw new java.lang.IllegalArgumentException(SnmpUtils.getString("Not a valid deci second"));
		}
	}

	/**
	 * Only '+' and '-' pass, so the space left by an unsigned UTC part is rejected.
	 */
	private void isValidDir(char dir) throws java.lang.IllegalArgumentException
	{
		if(dir != '+' && dir != '-')
		{
        	MibOperations.debugPrint(SnmpUtils.getString("Exception: SnmpDataAndTime: Not a valid direction"));
        	throw new java.lang.IllegalArgumentException(SnmpUtils.getString("Not a valid direction"));
		}
	}

	/**
	 * UTC offset hours must be 0 through 13.
	 */
	private void isValidHutc(int hutc) throws java.lang.IllegalArgumentException
	{
		if(hutc < 0 || hutc > 13)
		{
        	MibOperations.debugPrint(SnmpUtils.getString("Exception: SnmpDataAndTime: Not a valid hour"));
        	throw new java.lang.IllegalArgumentException(SnmpUtils.getString("Not a valid hour"));
		}
	}

	/**
	 * UTC offset minutes must be 0 through 59.
	 */
	private void isValidMutc(int mutc) throws java.lang.IllegalArgumentException
	{
		if(mutc < 0 || mutc > 59)
		{
        	MibOperations.debugPrint(SnmpUtils.getString("Exception: SnmpDataAndTime: Not a valid minute"));
        	throw new java.lang.IllegalArgumentException(SnmpUtils.getString("Not a valid minute"));
		}
	}
}
