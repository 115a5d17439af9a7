package com.adventnet.snmp.snmp2;

import com.adventnet.utils.SnmpUtils;

import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.util.Enumeration;

/**
 This class holds a request or response SNMP message. It is a container 
 for the PDU to be sent to and/or read from the agent. 
 */

public class SnmpMessage implements Serializable 
{	/**
	 The SNMP message version. The default value is 0 (SNMPv1).
	 @see #setMsgVersion
	 @see #getMsgVersion */
	
	int msgVersion = 0;

	/**
	 * Kept equal to msgVersion whenever a version is set or decoded; it stays -1 until then.
	 */
	int messageVersion = -1;

	/**
	 The community string used to communicate with the SNMP agent. 
	 The default value is null.
	 @see #setCommunity 
	 @see #getCommunity */
	
	String community;

	/**
     The write community string used for SET requests. 
     The default value is null.
     @see #setWriteCommunity 
     @see #getWriteCommunity */
    
    String writeCommunity;
	/**
	 * Null means community bytes are decoded one byte per char, with the high byte zero.
	 */
	String communityEnc = null;

	/**
	 The debug setting for this object. The default value is false.
	 @see #setDebug
	 */
	
	boolean isDebug = false;

	/**
	 Specifies if SnmpMessage can be reencoded along with the PDU 
	 data. The default value is true.
	 @see #setReEncode
	 */
	
	boolean alwaysEncode = true;
	

	ASN1Parser asnParser;

	SnmpPDU pdu;
	

	/**
     Constructs a SnmpMessage with a new parser and an empty PDU.
     */
    
    SnmpMessage() 
	{
		this.asnParser = new ASN1Parser();
		this.pdu = new SnmpPDU(this);
		return;
	}

	/**
	 * Shares the PDU's parser, so encoding writes into the same buffer as the PDU.
	 */
	SnmpMessage(SnmpPDU pdu) 
	{
		this.pdu = pdu;
		this.asnParser = pdu.asnParser;
		return;
	}

	/**
	 Constructs a SnmpMessage from the given byte array.
	 @param b the packet in its encoded form.
	 @exception com.adventnet.snmp.snmp2.SnmpException The exception thrown when the decoding goes wrong.
	 */
	
	public SnmpMessage(byte[] b) throws SnmpException
	{
		if(b == null || b.length == 0){
			throw(new SnmpException(SnmpUtils.getString("The message is null or of length zero.")));
		}
		this.pdu = new SnmpPDU(this);
		this.asnParser = new ASN1Parser(b);
		// The PDU reads from the same parser, so its header is decoded from where the community
		// ended.
		pdu.asnParser = this.asnParser;

		// Must follow packet order: version, then community, then the PDU header.
		decodeMsgVersion();
		if ((msgVersion == 0) || 
			(msgVersion == 1)) 
		{
			decodeCommunity();
			pdu.decode_hdr();
		}
		else if(msgVersion==3) // SNMPv3
		{
		}
		else 
		{
			SnmpAPI.debugPrintHigh(SnmpUtils.getString("Parse Error: Wrong SNMP Version: ") + " " + msgVersion);
			throw(new SnmpException(SnmpUtils.getString("Parse Error: Wrong SNMP Version: ") + " " + msgVersion));
		} 
		return;
	}
	
	/**
	 Retrieves the SNMP message version.
	 @return The message version.
	 @see #setMsgVersion
	 */
	
	int getMsgVersion() 
	{
		return this.msgVersion;
	}

	/**
	 Sets the SNMP message version. The valid values are 0 (SNMPv1),
	 1 (SNMPv2c) and 3 (SNMPv3).
	 @param version The message version. If the version value is 
	 incorrect then it has no effect.
	 @see #getMsgVersion
	 */
	
	public void setMsgVersion(int version) 
	{
		// Any other value is ignored, and the previous version stays in effect.
		if(version==0 
				|| version==1
				|| version==3 ){ 
			msgVersion = version;
			messageVersion =msgVersion;
		}
		return;
	}

	/**
	 Retrieves the community string from the request or 
	 response packet. This can be used inside a service object
	 to decide how the request should be handled based on the community string.
	 For outgoing packets, this contains the community string used for 
	 communicating with the SNMP agent.
	 @return The community string.
	 @see #setCommunity
	 */
	
	String getCommunity() 
	{
		return this.community;
	}
	
	/**
	 Sets the community string to be used for the SNMP message.
	 @param community The community string.
	 @see #getCommunity
	 */
	
	void setCommunity(String community) 
	{
		this.community = community;
		return;
	}

    String getWriteCommunity() 
    {
        return this.writeCommunity;
    }
    
    /**
     Sets the write community string to be used for the SNMP message.
     @param community The write community string.
     @see #setCommunity
     */
    
    void setWriteCommunity(String community) 
    {
        this.writeCommunity = community;
        return;
    }
	

	void setCommunityEncoding(String enc) 
	{
		this.communityEnc = enc;
	}

	String getCommunityEncoding()
	{
		return this.communityEnc;
	}
	/**
	 Sets the debug flag of this message.
	 @param isDebug Toggle debug.
	 */
	
	void setDebug(boolean isDebug) 
	{
		this.isDebug = isDebug;
		return;
	}

	void setReEncode(boolean alwaysEncode) 
	{
		this.alwaysEncode = alwaysEncode;
		return;
	}

	void copy(SnmpMessage msg) 
	{
		msg.msgVersion = this.msgVersion;
		msg.messageVersion = this.messageVersion;
		msg.community = this.community;
		msg.writeCommunity = this.writeCommunity;
		msg.communityEnc = this.communityEnc;
		msg.isDebug = this.isDebug;
		msg.alwaysEncode = this.alwaysEncode;
	}
	

	
	/**
	 Retrieves the PDU instance for the message.
	 @return The PDU within a message.
	 */
	
	public SnmpPDU getPDU() 
	{
		return pdu;
	}

	private void decodeMsgVersion() throws SnmpException 
	{
		try {
			if (asnParser.isMessageSequence()) 
			{
				long sequenceLength = asnParser.decodeLength();
		
				// The declared length must equal the remaining bytes exactly, so trailing or
				// truncated data is rejected.
				if (sequenceLength != (asnParser.dataLength - asnParser.m_idx)) {
					throw(new SnmpException(SnmpUtils.getString("Parse Error: Invalid packet length")));
				} 
				if (asnParser.isInteger()) 
				{
					msgVersion = asnParser.decodeInteger();
					messageVersion = msgVersion;
				}
				else 
				{
					SnmpAPI.debugPrintHigh(SnmpUtils.getString("Parse Auth: Incorrect ASN header"));
					throw(new SnmpException(SnmpUtils.getString("Parse Version: Incorrect ASN header")));
				} 
			}
			else 
			{
				SnmpAPI.debugPrintHigh(SnmpUtils.getString("Parse Auth: Incorrect ASN header"));
				throw(new SnmpException(SnmpUtils.getString("Parse Auth: Incorrect ASN header")));
			} 
		}
		catch(IndexOutOfBoundsException ie){
			SnmpAPI.debugPrintHigh(SnmpUtils.getString("Parse Error: unrecognized SNMP message"));
			throw(new SnmpException(SnmpUtils.getString("Parse Error: unrecognized SNMP message")));
		}
		return;
	}

	private void decodeCommunity() throws SnmpException 
	{
		if (asnParser.isOctetString()) 
		{
			try 
			{
				community = (communityEnc == null ) ? new String( asnParser.decodeOctetString(), 0) : new String( asnParser.decodeOctetString(),communityEnc );
			}
			catch (UnsupportedEncodingException ex)
			{
    			// An unknown encoding falls back to the platform default charset.
    			community = new String (asnParser.decodeOctetString());
			}
			catch (Exception ex)
			{	
				throw(new SnmpException(SnmpUtils.getString("Parse Community:") + " " + ex.getMessage()));
			}
		}
		else 
		{
			SnmpAPI.debugPrintHigh(SnmpUtils.getString("Parse Version: Incorrect ASN header"));
			throw(new SnmpException(SnmpUtils.getString("Parse Version: Incorrect ASN header")));
		} 
		return;
	}

	boolean encode(SnmpSession session)
	{
        // The community is encoded before the version and the sequence header last, the reverse of
        // decode order, so these calls must stay in this order.
        if(msgVersion == 0
            || msgVersion == 1){
            encodeCommunity();
        }else if(msgVersion ==3)//SNMPv3
        {
        }
        else
        {
            // An unsupported version encodes nothing and reports false.
            return false;
        }
        encodeMsgVersion();
        return true;
	}

	void encodeMsgVersion()
	{
		asnParser.encodeInt(msgVersion);
		asnParser.encodeSequence();
		asnParser.prepareToSend();
		return;
	}

	void encodeCommunity()
	{
	    // -93 is the SET request command
	    if(pdu.getCommand() == -93 && this.writeCommunity != null)
	    {
	        // A SET with a write community set uses it; everything else uses the read community.
	        asnParser.encodeString(writeCommunity);	        
	    }
	    else
	    {
	        asnParser.encodeString(community);
	    }
		return;
	}

	private boolean isReportable()
	{
		// every command except these four is reportable
		return pdu.command != -92 && pdu.command != -88 && pdu.command != -89 && pdu.command != -94;
	}

	int authenticate(SnmpSession session)
	{
		if(msgVersion!=0
                && msgVersion!=1){
			return -1;
		}
        boolean useWriteCommunity = (pdu.command==-93 ) && (session.writeCommunity!=null );
        // useWriteValidate forces the write community even for non-SET commands.
        useWriteCommunity = pdu.useWriteValidate? true : useWriteCommunity;

		// With no community to check, the message is accepted (0).
		if(session.getCommunity() == null && !useWriteCommunity)
		{
			return 0;
		}

		if(session.clients == null)
		{
			return 0;
		}
		Enumeration e = session.clients.elements();
		while(e.hasMoreElements())
		{
			SnmpClient client = (SnmpClient) e.nextElement();
			// Every client must accept; the first refusal returns -1.
			if(!client.authenticate(pdu,useWriteCommunity ? session.writeCommunity : session.getCommunity()))
			{
				return -1;
			}
		}
		return 0;
	}


	boolean authenticate(SnmpSession session, SnmpClient client)
	{
		// Versions above 1 go straight to the client with the read community.
		if(msgVersion > 1)
		{
			//SNMPv3 Authentication
			return client.authenticate(pdu,session.getCommunity());
		}
	    boolean useWriteCommunity = (pdu.command==-93 ) && (session.writeCommunity!=null );
        useWriteCommunity = pdu.useWriteValidate? true : useWriteCommunity;
		if(session.getCommunity() == null && !useWriteCommunity)
		{
			return true;
		}
		return client.authenticate(pdu,useWriteCommunity ? session.writeCommunity : session.getCommunity());
	}


}
