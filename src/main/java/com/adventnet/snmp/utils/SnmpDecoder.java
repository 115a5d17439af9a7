/*
 * Turns an SNMP message into a readable text report, starting from an already-built SnmpPDU, from
 * raw bytes, or from a text file of hex byte values. The file path is read into bytes and handed
 * to decode(byte[]), which wraps them in an Snmp3Message using the optional SecurityProvider,
 * extracts its PDU, decodes it and then formats the fields in setPDUResults. Every decode call
 * first overwrites the shared result and error strings, so getResultString and getErrorString show
 * only the latest call and are meant to be read after it returns.
 */
package com.adventnet.snmp.utils;

import com.adventnet.snmp.snmp2.SecurityProvider;
import com.adventnet.snmp.snmp2.Snmp3Message;
import com.adventnet.snmp.snmp2.SnmpException;
import com.adventnet.snmp.snmp2.SnmpPDU;
import com.adventnet.snmp.snmp2.SnmpTimeticks;
import com.adventnet.snmp.snmp2.usm.USMUserEntry;
import com.adventnet.snmp.snmp2.usm.USMUtils;
import com.adventnet.utils.SnmpUtils;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.io.StreamTokenizer;
import java.util.StringTokenizer;

/**
 * This class is used to decode a message for any SnmpPDU or Snmp3Message or for messages specified in file using SnmpPDU, Snmp3Message. </P> The
 * decoded message contents are returned as strings.
 */
public class SnmpDecoder
{

	/**
	 * Filled only by decode(byte[]); decode(SnmpPDU) works on its parameter and leaves this field
	 * alone.
	 */
	SnmpPDU pdu = null;
	SecurityProvider provider = null;
	/**
	 * Begins each decode as a hex dump of the input, so it still holds the raw bytes when decoding
	 * fails and the method returns false.
	 */
	String result = "";
	String error = "";
	Snmp3Message msg = null;

	/**
	 * Constructor to create SnmpDecoder() instance
	 * 
	 */
	public SnmpDecoder()
	{

	}

	/**
	 * Constructor to create SnmpDecoder() instance with SecurityProvider set
	 * 
	 * @param sec -
	 *            SecurityProvider object
	 */
	public SnmpDecoder(SecurityProvider sec)
	{
		this.provider = sec;
	}

	/**
	 * This method will decode the message from specified SnmpPDU
	 * 
	 * @param pdu -
	 *            SnmpPDU that should be decoded
	 */
	public boolean decode(SnmpPDU pdu)
	{
		// A null pdu leaves result as just the header with error empty, and the method returns
		// false.
		result = SnmpUtils.getString("PDU") + " :\n" + (pdu != null ? getOctets(pdu.getData(), pdu.getData().length) : "");
		error = "";
		if (pdu != null)
		{
			try
			{
				// A false return and a thrown exception both end with the hex dump in result and
				// the reason in error.
				if (!pdu.decode())
				{
					error = SnmpUtils.getString("Decode error");
					return false;
				}
			}
			catch (Exception e)
			{
				error = SnmpUtils.getString("Exception :") + "  " + e.getMessage();
				return false;
			}
			if (setPDUResults(pdu))
			{
				return true;
			}
		}
		return false;
	}

	/**
	 * This method will decode the message from specified SnmpPDU as byte array
	 * 
	 * @param bytes -
	 *            message that has to be decoded
	 */
	public boolean decode(byte[] bytes)
	{
		result = SnmpUtils.getString("PDU") + " :\n" + getOctets(bytes, bytes.length);
		error = "";

		try
		{
			// The provider is null when the no-argument constructor was used; it is passed through
			// unchanged.
			msg = new Snmp3Message(bytes, provider);
		}
		catch (Exception e)
		{
			error = SnmpUtils.getString("Exception :") + " " + e.getMessage();
			return false;
		}
		// If the message carries no PDU, the method returns false with error still empty.
		pdu = msg.getPDU();
		if (pdu != null)
		{
			try
			{
				if (!pdu.decode())
				{
					error = SnmpUtils.getString("Decode error");
					return false;
				}
			}
			catch (Exception e1)
			{
				error = SnmpUtils.getString("Exception :") + " " + e1.getMessage();
				return false;
			}
			if (setPDUResults(pdu))
			{
				return true;
			}
		}
		return false;
	}

	/**
	 * This method will decode messages from specified file
	 * 
	 * @param filepath -
	 *            file containg messages that should be decoded
	 */
	public boolean decode(String filepath)
	{
		String content = "";
		result = "";
		error = "";
		FileInputStream fin;
		BufferedReader br;
		try
		{
			fin = new FileInputStream(filepath);
			br = new BufferedReader(new InputStreamReader(fin));
		}
		catch (Exception ex)
		{
			error = SnmpUtils.getString("Exception :") + " " + ex.getMessage();
			return false;
		}

		// With the default syntax, letters start words that may continue with digits, while digits
		// start numbers, so "a0" arrives as one word but "3f" arrives as the number 3 followed by
		// the word "f".
		StreamTokenizer stream = new StreamTokenizer(br);
		try
		{
			int type = stream.nextToken();
			while (type != StreamTokenizer.TT_EOF)
			{
				if (stream.ttype == StreamTokenizer.TT_WORD)
				{
					// A one-letter word is the tail of a hex byte split after its digit: for "3f",
					// content is "3 " after the number, the trailing space is cut and "f"
					// appended, giving "3f".
					if (stream.sval.length() == 1)
					{
						content = content.substring(0, content.length() - 1);
						content += stream.sval;
					}
					else
						content += stream.sval;
				}
				else if (stream.ttype == StreamTokenizer.TT_NUMBER)
					content += Long.toString((long) stream.nval);
				type = stream.nextToken();
				// The space after every token lets the StringTokenizer below split the text back
				// into byte strings.
				content += " ";
			}
		}
		catch (Exception ior)
		{
			error = SnmpUtils.getString("Exception : ") + " " + ior.getMessage();
			return false;
		}
		StringTokenizer strn = new StringTokenizer(content);
		// The array holds one slot per token; the index advances before parsing, so a token that
		// is not hex leaves a zero byte in its slot. Values above ff keep only their low 8 bits,
		// so "1ff" becomes 0xff.
		byte[] mbyte = new byte[strn.countTokens()];
		int i = 0;
		while (strn.hasMoreElements())
		{
			try
			{
				mbyte[i++] = (byte) Integer.parseInt(strn.nextToken(), 16);
			}
			catch (NumberFormatException numexp)
			{
				System.err.println(SnmpUtils.getString("File contains Non SNMP Message(s).") + "\n" + numexp.getMessage());
			}
		}

		// decode(byte[]) replaces result with its own header and hex dump, so the file path yields
		// the same report layout as raw bytes.
		return decode(mbyte);
	}

	/**
	 * This method will set the decoded messages from PDU
	 * 
	 * @param pdu1 -
	 *            SnmpPDU
	 */
	private boolean setPDUResults(SnmpPDU pdu1)
	{
		String errStat;
		String errStatStr;

		String ErrorStat = SnmpUtils.getString("Error Status:");
		String ErrorIdx = SnmpUtils.getString("Error Index:");
		// -91 is the GETBULK request
		if (pdu1.getCommand() == -91)
		{
			// In a GETBULK PDU the error-status and error-index fields carry non-repeaters and
			// max-repetitions, so the labels are swapped and the exception text is dropped below.
			ErrorIdx = SnmpUtils.getString("Max-Repetitions:");
			ErrorStat = SnmpUtils.getString("Non-Repeaters:");
		}
		errStat = SnmpException.exceptionString(pdu1.getErrstat());
		errStatStr = "(" + errStat + ")";
		if (pdu1.getCommand() == -91)
			errStatStr = "";

		if (pdu1.getVersion() == 3)
		{
			// This reads the message that carries pdu1.
			Snmp3Message msg = (Snmp3Message) pdu1.getMsg();
			result += "\n" + SnmpUtils.getString("Version") + " : " + pdu1.getVersion() + "(" + getPDUVersion(pdu1.getVersion()) + ")\n" + SnmpUtils.getString("MessageID")
					+ " :" + msg.getMsgID() + "\n" + SnmpUtils.getString("Maximum Size") + " :" + msg.getMsgMaxSize() + "\n" + SnmpUtils.getString("Flags") + " :"
					+ (int) msg.getMsgFlags() + "\n" + SnmpUtils.getString("Security Model") + " :" + msg.getSecurityModel() + "\n";
			// The low two bits of the flags are the auth and priv bits; the value 2 (priv without
			// auth) matches no case, leaves secLevel null and is printed as "null".
			int securityModel = ((Snmp3Message) pdu1.getMsg()).getMsgFlags();
			securityModel &= 0x03;
			String secLevel = null;
			switch (securityModel)
			{
			case 0:
				secLevel = SnmpUtils.getString("NO_AUTH_NO_PRIV");
				break;
			case 1:
				secLevel = SnmpUtils.getString("AUTH_NO_PRIV");
				break;
			case 3:
				secLevel = SnmpUtils.getString("AUTH_PRIV");
			}
			result += SnmpUtils.getString("Security Level") + " : " + secLevel + "\n";
			// The cast expects the message to carry a USM security entry.
			USMUserEntry usm = (USMUserEntry) msg.getSecurity();
			byte[] enid = usm.getEngineEntry().getEngineID();
			// Empty byte arrays here and below print "null" instead of an empty hex string.
			if (enid.length > 0)
			{
				result += SnmpUtils.getString("Authoritative Engine ID") + " : 0x " + USMUtils.printOctets(enid, enid.length) + "\n";
			}
			else
				result += SnmpUtils.getString("Authoritative Engine ID") + " : null\n";
			result += SnmpUtils.getString("Engine Boots") + " : " + usm.getEngineEntry().getEngineBoots() + "\n";
			result += SnmpUtils.getString("Engine Time") + "  :" + usm.getEngineEntry().getEngineTime() + "\n";
			byte[] uname = usm.getUserName();
			result += SnmpUtils.getString("UserName") + " :" + new String(uname) + "\n";
			byte[] sparams = usm.getAuthParams();
			if (sparams.length > 0)
			{
				result += SnmpUtils.getString("Auth Parameters") + " : 0x " + USMUtils.printOctets(sparams, sparams.length) + "\n";
			}
			else
				result += SnmpUtils.getString("Auth Parameters") + " : null\n";
			byte[] pparams = usm.getPrivParams();
			if (pparams.length > 0)
			{
				result += SnmpUtils.getString("Priv Parameters") + " : 0x " + USMUtils.printOctets(pparams, pparams.length) + "\n";
			}
			else
				result += SnmpUtils.getString("Priv Parameters") + " : null\n";
			byte[] cntxen = pdu1.getContextID();
			if (cntxen.length > 0)
			{
				result += SnmpUtils.getString("ContextEngineID") + " : 0x " + USMUtils.printOctets(cntxen, cntxen.length) + "\n";
			}
			else
				result += SnmpUtils.getString("ContextEngineID") + " : null\n";
			byte[] cntxname = pdu1.getContextName();
			if (cntxname.length > 0)
			{
				result += SnmpUtils.getString("ContextName") + " :" + new String(cntxname) + "\n";
			}
			else
				result += SnmpUtils.getString("ContextName") + " : null\n";
			result += SnmpUtils.getString("Command") + "  : " + getPDUCommand(pdu1.getCommand()) + "\n" + SnmpUtils.getString("Request ID:") + " " + pdu1.getReqid()
					+ "\n" + ErrorStat + " " + pdu1.getErrstat() + errStatStr + "\n" + ErrorIdx + " " + pdu1.getErrindex() + "\n" + SnmpUtils.getString("Varbinds")
					+ " : \n" + pdu1.printVarBinds();

		}

		else
		{
			// v1 and v2c messages have no v3 header, so only version, community and command come
			// before the PDU fields.
			result += "\n" + SnmpUtils.getString("Version") + " : " + pdu1.getVersion() + "(" + getPDUVersion(pdu1.getVersion()) + ")\n" + SnmpUtils.getString("Community")
					+ " : " + pdu1.getCommunity() + "\n" + SnmpUtils.getString("Command") + " : " + getPDUCommand(pdu1.getCommand()) + "\n";
			// -92 is the v1 trap
			if (pdu1.getCommand() == -92)
			{
				// A v1 trap has no request ID or error fields; it carries generic and specific
				// type, enterprise, agent address and uptime instead.
				result += SnmpUtils.getString("Generic Type") + " : " + pdu1.getTrapType() + "\n" + SnmpUtils.getString("Specific Type") + " : "
						+ pdu1.getSpecificType() + "\n" + SnmpUtils.getString("Enterprise OID") + " : " + pdu1.getEnterprise().toString() + "\n"
						+ SnmpUtils.getString("Agent Address") + " : " + pdu1.getAgentAddr() + "\n" + SnmpUtils.getString("Agent UpTime") + " : "
						+ new SnmpTimeticks(pdu1.getUpTime()).toString() + "\n";
			}
			else
			{
				result += SnmpUtils.getString("Request ID:") + " " + pdu1.getReqid() + "\n" + ErrorStat + " " + pdu1.getErrstat() + errStatStr + "\n" + ErrorIdx
						+ " " + pdu1.getErrindex() + "\n";
			}
			result += SnmpUtils.getString("Varbinds") + " : \n" + pdu1.printVarBinds();
		}

		return true;
	}

	/**
	 * Return the results in String.
	 */
	public String getResultString()
	{
		return result.toString();
	}

	/**
	 * Return the Error in String.
	 */
	public String getErrorString()
	{
		return error.toString();
	}

	/**
	 * Writes each byte as two lowercase hex digits followed by a space, 20 bytes per row, and
	 * never reads past the end of the array even if length is larger.
	 */
	private String getOctets(byte[] inp, int length)
	{
		int rownum = 0;
		StringBuffer buf = new StringBuffer();
		int mlength = length;
		if (inp.length < mlength)
		{
			mlength = inp.length;
		}
		for (int i = 0; i < mlength; i++)
		{
			// rownum counts the bytes already on the row: when byte 21 arrives rownum is 20, so a
			// newline is written and rownum becomes 1 for that byte.
			if (rownum++ > 19)
			{
				buf.append("\n");
				rownum = 1;
			}
			// Masking with 0xFF turns negative bytes into 0 to 255, for example -96 into 160,
			// which prints as "a0".
			String hexStr = Integer.toString((int) (inp[i] & 0xFF), 16);
			if (hexStr.length() < 2)
			{
				hexStr = "0" + hexStr;
			}
			buf.append(hexStr + " ");
		}
		return buf.toString();
	}

	private String getPDUVersion(int ver)
	{
		// Any version outside 0 to 3 gives an empty label.
		String ver_str = "";
		switch (ver)
		{
		case 0:
			ver_str = SnmpUtils.getString("v1");
			break;

		case 1:
			ver_str = SnmpUtils.getString("v2c");
			break;

		case 2:
			ver_str = SnmpUtils.getString("v2");
			break;

		case 3:
			ver_str = SnmpUtils.getString("v3");
		}
		return ver_str;
	}

	// PDU type tags 0xA0..0xA8 as signed bytes
	private String getPDUCommand(byte ver)

	{
		String ver_str = "";

		switch (ver)
		{
		case -89:
			ver_str = SnmpUtils.getString("v2 NOTIFICATION");
			break;
		case -88:
			ver_str = SnmpUtils.getString("Report");
			break;
		case -96:
			ver_str = SnmpUtils.getString("GET Request");
			break;
		case -95:
			ver_str = SnmpUtils.getString("GETNEXT Request");
			break;
		case -94:
			ver_str = SnmpUtils.getString("GET Response");
			break;
		case -93:
			ver_str = SnmpUtils.getString("SET Request");
			break;
		case -92:
			ver_str = SnmpUtils.getString("v1 Trap");
			break;
		case -90:
			ver_str = SnmpUtils.getString("INFORM Request");
			break;
		case -91:
			ver_str = SnmpUtils.getString("GETBULK Request");
			break;

		default:
			// Any tag not listed, including ones outside the PDU range, is reported as "Unknown"
			// instead of failing.
			ver_str = SnmpUtils.getString("Unknown");
		}
		return ver_str;
	}

}
