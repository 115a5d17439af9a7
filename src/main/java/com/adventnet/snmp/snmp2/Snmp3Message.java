/*
 * Represents an SNMP message that, for version 3 (msgVersion 3), also carries a header (msgID, max
 * size, flags, security model), a pluggable SecurityModelEntry and a context engine ID and name.
 * Receiving constructors let the superclass parse the packet, then read the header, create the
 * security entry from the class name the provider gives for the decoded model, let that entry read
 * its parameters, read the context fields and finally the PDU header. Sending runs processMessage
 * to fill in the entry, msgID and authentication, then encode writes the scoped data and header
 * before delegating to the superclass. On some decode failures a report PDU is sent back through
 * the current session.
 */
package com.adventnet.snmp.snmp2;

import com.adventnet.snmp.snmp2.usm.USMStats;
import com.adventnet.snmp.snmp2.usm.USMUserEntry;
import com.adventnet.utils.SnmpUtils;

import java.io.Serializable;

/**
 *This class represents the SNMP3 message and its corresponding
 *information.
 */
public class Snmp3Message extends SnmpMessage implements Serializable
{

	public static final byte NO_AUTH_NO_PRIV = 0x00;
	public static final byte AUTH_NO_PRIV = 0x01;
	public static final byte AUTH_PRIV = 0x03;

	/**
	 * Transient, so after deserialization these stay null until a constructor, copy or setter
	 * fills them again.
	 */
	transient SnmpAPI API;
	transient SecurityProvider provider;

	/**
	 * Bit field: 0x01 authentication, 0x02 privacy (AUTH_PRIV is 0x03), 0x04 reportable.
	 */
	byte msgFlags = 0x00;
	SecurityModelEntry security;
	public static final byte REPORT_FLAG = 0x04;
	/**
	 * Replaced by the decoded value on receive; setMsgMaxSize never stores less than 484.
	 */
	int msgMaxSize = 65507; 

	byte [] securityName;
	/**
	 * Starts at 3 so a new outgoing message uses model 3 unless setSecurityModel changes it.
	 */
	int securityModel = 3;

	int msgID;
	byte [] contextID;
	byte [] contextName;
	/**
	 * Set only by authenticate, when the security entry rejects the message or the version is
	 * unknown.
	 */
	boolean authenticationFailed = false;

	public Snmp3Message()
	{
		super();
		init();
	}

	Snmp3Message(SnmpPDU pdu)
	{
		super(pdu);
		init();
	}

	public Snmp3Message(byte []packet) throws SnmpException
	{
		super(packet);

		// Versions 0 and 1 need nothing past the superclass parse; version 3 is decoded only when
		// the calling thread is an SnmpSession, since the API and security provider come from it.
		switch(msgVersion)
		{
			case 0 : 
			case 1 : 
				break;
			case 3 : 
				Thread t = Thread.currentThread();
				if(t instanceof SnmpSession)
				{
					SnmpSession currentSession = (SnmpSession)t;
					API = currentSession.API;
					provider = API.getSecurityProvider();
					// Must run first: it sets securityModel, which picks the entry class below,
					// and leaves the parser at the security parameters.
					decodeMsgHeader();
					String []classNames = API.securityProvider.getClassNames(securityModel);
					if(classNames == null)
					{
						security = null;
					}
					else
					{
						try
						{
							// The second name the provider returns for the model is the class of
							// the per-message security entry.
							Class cls = Class.forName(classNames[1]);
							security = (SecurityModelEntry) cls.newInstance();
						}
						catch(ClassNotFoundException e)
						{
							throw new SnmpException(SnmpUtils.getString("could not create the entry ")
									+" "+e); 
						} 
						catch (InstantiationException e)
						{
							throw new SnmpException(SnmpUtils.getString("could not create the entry ")
									+" "+e); 
						} 
						catch (IllegalAccessException e)
						{
							throw new SnmpException(SnmpUtils.getString("could not create the entry ")
									+" "+e); 
						} 
					}
					decodeMsgSecurityParams(currentSession);
					pdu.decode_hdr();
				}
				break;
			default        : throw new SnmpException(SnmpUtils.getString("Parse Error: Wrong SNMP Version: ")+" "+msgVersion);
		}
	}


	public Snmp3Message(byte []packet, ProtocolOptions protocolOptions) throws SnmpException
	{
		super(packet);

		switch(msgVersion)
		{
			case 0 : 
			case 1 : 
				break;
			case 3 : 
				Thread t = Thread.currentThread();
				if(t instanceof SnmpSession)
				{
					SnmpSession currentSession = (SnmpSession)t;
					API = currentSession.API;
					provider = API.getSecurityProvider();
					decodeMsgHeader();
					String []classNames = API.securityProvider.getClassNames(securityModel);
					if(classNames == null)
					{
						security = null;
					}
					else
					{
						// instantiate the security class here
						try
						{
							Class cls = Class.forName(classNames[1]);
							security = (SecurityModelEntry) cls.newInstance();
						}
						catch(ClassNotFoundException e)
						{
							throw new SnmpException(SnmpUtils.getString("could not create the entry ")
									+" "+e); 
						} 
						catch (InstantiationException e)
						{
							throw new SnmpException(SnmpUtils.getString("could not create the entry ")
									+" "+e); 
						} 
						catch (IllegalAccessException e)
						{
							throw new SnmpException(SnmpUtils.getString("could not create the entry ")
									+" "+e); 
						} 
					}
					// The PDU gets the sender's address and options before the security parameters
					// are decoded, so it already holds them if the failure path below sends a
					// report.
					if (protocolOptions instanceof UDPProtocolOptions) {
						UDPProtocolOptions udpProtocolOptions = (UDPProtocolOptions)protocolOptions;
						getPDU().remoteAddress = udpProtocolOptions.getRemoteAddress();
						getPDU().remotePort = udpProtocolOptions.getRemotePort();
						getPDU().protocolOptions = udpProtocolOptions;
					}
					else
						getPDU().setProtocolOptions(protocolOptions);
					   
					try
          {
							decodeMsgSecurityParams(currentSession);
          }
          catch(Exception eDec)
          {
              // Only a decryption failure caused by a NullPointerException triggers a report, and
              // only for a USM entry with the reportable flag set that still authenticates (result
              // 0); the error is rethrown in every case.
              if(eDec.getMessage().indexOf("Decryption failed : java.lang.NullPointerException") != -1)
              {
                  //For sending report message. 
                  int flag = getMsgFlags();
                  SecurityModelEntry securityEntry = getSecurity();
                  if (securityEntry instanceof USMUserEntry)
                  {
                      if((flag & Snmp3Message.REPORT_FLAG) == Snmp3Message.REPORT_FLAG)
                      {
                          int mres = security.authenticateReceivedMessage( this, currentSession);
                          if(mres == 0)
                          {
                              sendReportMessage(currentSession);
                          }
                      }
                  }
              }
              throw new SnmpException(SnmpUtils.getString(eDec.getMessage()));
          

          }
					pdu.decode_hdr();
				}
				break;
			default        : throw new SnmpException(SnmpUtils.getString("Parse Error: Wrong SNMP Version: ")+" "+msgVersion);
		}
	}

	public Snmp3Message(byte []packet, SecurityProvider securityProvider) throws SnmpException
	{
		super(packet);
		// Unlike the session-thread constructors this one calls init, and it decodes with no
		// session, passing null to the security entry.
		init();

		switch(msgVersion)
		{
			case 0 : 
			case 1 : 
				break;
			case 3 : 
				provider = securityProvider;
				decodeMsgHeader();
				String []classNames = provider.getClassNames(securityModel);
				if(classNames == null)
				{
					security = null;
				}
				else
				{
					// instantiate the security class here
					try
					{
						Class cls = Class.forName(classNames[1]);
						security = (SecurityModelEntry) cls.newInstance();
					}
					catch(ClassNotFoundException e)
					{
						throw new SnmpException(SnmpUtils.getString("could not create the entry")
								+" "+e); 
					} 
					catch (InstantiationException e)
					{
						throw new SnmpException(SnmpUtils.getString("could not create the entry ")
								+" "+e); 
					} 
					catch (IllegalAccessException e)
					{
						throw new SnmpException(SnmpUtils.getString("could not create the entry ")
								+" "+e); 
					} 
				}
				decodeMsgSecurityParams(null);
				pdu.decode_hdr();
				break;
			default        : throw new SnmpException(SnmpUtils.getString("Parse Error: Wrong SNMP Version: ")+" "+msgVersion);
		}

	}

	/**
	 *sets the msgFlags for sending a message
	 */
	public void setMsgFlags(byte msgFlag)
	{
		// Accepts only combinations that do not set privacy without authentication, e.g. 0x07
		// (auth, priv, reportable) is kept while 0x02 or 0x06 is ignored and the old value stays.
		if(msgFlag == 0x00 || msgFlag == 0x01 || msgFlag == 0x03 || msgFlag == 0x04 || msgFlag == 0x05 || msgFlag ==0x07)
				msgFlags = msgFlag;
	}

	/**
	 *returns the msgFlags value
	 */
	public byte getMsgFlags()
	{
		return msgFlags;
	}

	/**
	 *sets the msgID which is needed for the snmp3 messages
	 */
	public void setMsgID(int id)
	{
		msgID = id;
	}

	/**
	 *returns the msgID received in the current message.
	 */
	public int getMsgID()
	{
		return msgID;
	}

	public void setMsgMaxSize(int max) 
	{
		msgMaxSize = max;
		// Example: setMsgMaxSize(100) stores 484, while setMsgMaxSize(1500) stores 1500.
		if (max < 484) {
			msgMaxSize = 484;
		}
	}

	public int getMsgMaxSize()
	{
		return msgMaxSize;
	}

	/**
	 *returns the SecurityModelEntry of this message. This contains the
	 *security parameters corresponding to the SNMP3 message.
	 */
	public SecurityModelEntry getSecurity()
	{
		return security;
	}
	
	
    /**
     *sets the appropriate security entry for the message to the 
     *given entry.
     */
    public void setSecurity(SecurityModelEntry entry, int model) {
        // The model argument is not used; securityModel keeps its current value.
        this.security = entry;
    }

	/**
	 * non exposed.
	 */
	void setSecurityName(byte [] name)
	{
		if(name != null)
		{
			// The field and the entry each get their own clone, so later changes to the caller's
			// array affect neither.
			securityName = (byte []) name.clone();
			if(security != null)
					security.setSecurityName( (byte []) name.clone());
		}
	}

	/**
	 * returns the security name of the user
	 */
	byte [] getSecurityName()
	{
		if(securityName == null)
		{
			if(security == null)
					return null;
			// Falls back to the entry's name when none was set here and caches it, so later entry
			// changes are not seen.
			securityName = security.getSecurityName();
		}
		return (byte []) securityName.clone();
	}

	/**
	 *sets the contextID.
	 */
	void setContextID(byte[] id)
	{
		// Null becomes an empty array; encodeMsgSecurityParams later swaps an empty ID for the
		// entry's engine ID.
		if(id != null)
				contextID = (byte []) id.clone(); 
		else
				contextID = new byte[0];
	}

	/**
	 *returns the contextID.
	 */
	byte [] getContextID()
	{
		return (byte []) contextID.clone();
	}

	/**
	 *sets the contextName
	 */
	void setContextName(byte [] name)
	{
		if(name != null)
				contextName = (byte []) name.clone();
		else
				contextName = new byte[0];
	}

	/**
	 *returns the context name.
	 */
	byte[] getContextName()
	{
		return (byte []) contextName.clone();
	}

	/**
	 *sets the securityModel , that we may require for sending message.
	 */
	void setSecurityModel(int securityModel)
	{
		if((securityModel > 0) &&  (securityModel <= Integer.MAX_VALUE))
		{
			// A new entry is made only when the model changes or no entry exists yet, so repeating
			// the same model keeps the entry's state.
			if((securityModel != this.securityModel) || (securityModel == this.securityModel && security == null))
			{
				this.securityModel = securityModel;
				if(provider != null)
				{
					try
					{
						String []classNames = provider.getClassNames(securityModel);
						if(classNames == null)
						{
							// counter needs to be incremented 
							SnmpGroup.snmpUnknownSecurityModels += 1L;
							security = null;
						}
						else
						{
						// instantiate the security class here
							try
							{
								Class cls = Class.forName(classNames[1]);
								security = (SecurityModelEntry) cls.newInstance();
							}
							catch(ClassNotFoundException e)
							{
								throw new SnmpException(SnmpUtils.getString("could not create the entry ")
										+" "+e); 
							} 
							catch (InstantiationException e)
							{
								throw new SnmpException(SnmpUtils.getString("could not create the entry ")
										+" "+e); 
							} 
							catch (IllegalAccessException e)
							{
								throw new SnmpException(SnmpUtils.getString("could not create the entry ")
										+" "+e); 
							} 
						}
					}
					catch(Exception e)
					{
						// Class loading failures are logged rather than thrown, so securityModel
						// may already hold the new value while security still holds the earlier
						// entry; callers should check getSecurity().
						SnmpAPI.logErrorMessage(SnmpUtils.getString("Exception in creating securityModel Entry"));
					}
				}
			}
		}
	}

	/**
	 *returns the securityModel received for the current snmp3 message.
	 */
	public int getSecurityModel()
	{
		return securityModel;
	}

	public void setSecurityProvider(SecurityProvider secProv)
	{
		provider = secProv;
	}

	public SecurityProvider getSecurityProvider()
	{
		return provider;
	}

	void init()
	{
		contextID = new byte[0];
		contextName = new byte[0];
	}

	/**
	 *internal function
	 */
	public ASN1Parser getASNParser()
	{
		return asnParser;
	}

	public SnmpAPI getAPI()
	{
		return API;
	}


	/**
	 * Copies this message's settings into msg; arrays are cloned and the entry is copied via its
	 * own copy(), but the PDU and provider are not copied here.
	 */
	void copy(Snmp3Message msg)
	{
		msg.msgVersion = msgVersion;
		msg.messageVersion = messageVersion;
		msg.community = community;
		msg.writeCommunity = writeCommunity;
		msg.communityEnc = communityEnc;
		msg.isDebug = isDebug;
		msg.alwaysEncode = alwaysEncode;
		msg.API = API;

		msg.msgFlags = msgFlags;
		msg.msgID = msgID;
		msg.msgMaxSize = msgMaxSize;
		msg.securityModel = securityModel;
		if(contextID != null)
				msg.contextID = (byte[])contextID.clone();
		if(contextName != null)
				msg.contextName = (byte []) contextName.clone();
		if(securityName != null)
				msg.securityName = (byte []) securityName.clone();
		if(security != null)
				msg.security = security.copy();
	}

	private void decodeMsgHeader()throws SnmpException
	{
		try
		{
			// The header fields are read in wire order: msgID, max size, flags, security model.
			if(! asnParser.isMessageSequence())
			{
				throw new SnmpException(SnmpUtils.getString("Parse Error: Incorrect HeaderData"));
			}
			asnParser.decodeLength();
			if(! asnParser.isInteger())
			{
				throw new SnmpException(SnmpUtils.getString("Parse Error: Decoding message id."));
			}
			msgID = asnParser.decodeInteger();
			// The PDU's request ID is set to the message ID so replies can be matched to it.
			pdu.reqid = msgID;
			if(! asnParser.isInteger())
			{
				throw new SnmpException(SnmpUtils.getString("Parse Error: Decoding message max size."));
			}
			msgMaxSize = asnParser.decodeInteger();
			if(! asnParser.isOctetString())
			{
				throw new SnmpException(SnmpUtils.getString("Parse Error: Decoding message Flags."));
			}
			msgFlags = asnParser.decodeOctetString()[0];
			// Flags with privacy but no authentication (0x02, 0x06) are counted as invalid and
			// rejected.
			if(msgFlags == (byte)0x06 || msgFlags == (byte)0x02)
			{
				SnmpGroup.snmpInvalidMsgs += 1L;
				throw new SnmpException(SnmpUtils.getString("ParseError: Decoding message Flags."));
			}
			if(! asnParser.isInteger())
			{
				throw new SnmpException(SnmpUtils.getString("Parse Error: Decoding message SecurityModel."));
			}
			securityModel = asnParser.decodeInteger();
			if(! provider.isSupportedSecurityModel(securityModel))
			{
				SnmpGroup.snmpUnknownSecurityModels += 1L;
				throw new SnmpException(SnmpUtils.getString(" Parse Error : Unsupported security model"));
			}
		}
		catch(ArrayIndexOutOfBoundsException e)
		{
			throw new SnmpException(SnmpUtils.getString("Parse Error: unrecognized SNMP message"));
		}

	}

	private void decodeMsgSecurityParams(SnmpSession currentSession) throws SnmpException
	{
		
		try
    {
			security.decodeMsgSecurityParams(this, 	currentSession, asnParser);
			// After the security parameters the scoped PDU sequence must follow; if it does not, a
			// reportable USM message that still authenticates is answered with a report before the
			// error is thrown.
			if(!asnParser.isMessageSequence())
			{
          
          int flag = getMsgFlags();
          SecurityModelEntry securityEntry = getSecurity();
          if (securityEntry instanceof USMUserEntry)
          {
              if((flag & Snmp3Message.REPORT_FLAG)== Snmp3Message.REPORT_FLAG)
              {
                  int mres = security.authenticateReceivedMessage(this, currentSession);
                  if(mres == 0)
                  {
                      sendReportMessage(currentSession);
                  }
              }
          }

          throw new SnmpException(SnmpUtils.getString("Parse Header: Incorrect Scoped data :: UserName="+new String(((USMUserEntry)security).getSecurityName()) ));
			}
			asnParser.decodeLength();
			if(! asnParser.isOctetString())
			{
				throw new SnmpException(SnmpUtils.getString("Parse Header: Incorrect Context Id"));
			}
			// Context engine ID is read before context name, the reverse of the order
			// encodeMsgSecurityParams writes them.
			contextID = asnParser.decodeOctetString();
			if(!asnParser.isOctetString())
			{
				throw new SnmpException(SnmpUtils.getString("Parse Header: Incorrect Context Name"));
			}
			contextName = asnParser.decodeOctetString();
		}
		catch(ArrayIndexOutOfBoundsException e)
		{
			throw new SnmpException(SnmpUtils.getString("Parse Error: unrecognized SNMP message"));
		}
	}

	boolean encode(SnmpSession sessionHandle)
	{
		switch(msgVersion)
		{
			case 0 : 
			case 1 : 
				break;
			case 3 : 
				// The scoped data and security parameters are encoded before the header, then
				// super.encode finishes the message.
				if(! encodeMsgSecurityParams(sessionHandle))
						return false;
				encodeMsgHeader();
				break;
			default:
				SnmpAPI.logErrorMessage(SnmpUtils.getString("Encode Error: Wrong SNMP Version: ")+" "+msgVersion);
				return false;
		}
		return(super.encode(sessionHandle));
	}

	void encodeMsgVersion()
	{
		super.encodeMsgVersion();
		// For version 3 with the authentication bit set, the security entry gets the encoded
		// message after the version is written.
		if(msgVersion == 3 && (msgFlags&0x01) != 0)
				security.processEncodedMsg(this, asnParser);
	}

	private boolean isReportable()
	{
		// False for the four listed PDU command codes; every other command is marked reportable.
		return !((pdu.command == (byte)0xa8) || (pdu.command == (byte)0xa4) || (pdu.command == (byte)0xa7) || (pdu.command == (byte)0xa2));
	}

	private void encodeMsgHeader()
	{
		asnParser.setBookMark();
		// Fields are written in the reverse of the order decodeMsgHeader reads them (security
		// model first, msgID last), then wrapped from the bookmark into one sequence.
		asnParser.encodeInt(securityModel);
		// The flags are worked on in a copy, so msgFlags itself keeps whatever setMsgFlags stored.
		byte []flags = { msgFlags };
		if(isReportable())
		{
            // The reportable bit follows the PDU command whatever was set: 0x01 becomes 0x05 for a
            // reportable command, and 0x05 becomes 0x01 for a non-reportable one.
            flags[0] |= Snmp3Message.REPORT_FLAG;
        }
        else
        {
            flags[0] &= ~Snmp3Message.REPORT_FLAG;
        }
		asnParser.encodeOctets(flags, 1);
		asnParser.encodeInt(msgMaxSize);
		asnParser.encodeInt(msgID);
		asnParser.encodeSequence(asnParser.bookMark);
	}

	private boolean encodeMsgSecurityParams(SnmpSession sessionHandle)
	{
		// An empty context ID is replaced in the field by the entry's engine ID, so later encodes
		// reuse it.
		if (contextID == null || contextID.length == 0)
			contextID = security.getEngineID();

		if(contextName == null)
				contextName = new byte[0];

		asnParser.encodeOctets(contextName, contextName.length);
		asnParser.encodeOctets(contextID, contextID.length);
		asnParser.encodeSequence();
		if(! security.encodeMsgSecurityParams(this, sessionHandle.API, asnParser))
				return false;
		return true;
	}

	public boolean isAuthenticationFailed()
	{
		return authenticationFailed;
	}


	int authenticate(SnmpSession sessionHandle)
	{
		switch(msgVersion)
		{
			case 0 : // Version 1
			case 1 : // Version 2
				// For versions 0 and 1 the result is -3 and authenticationFailed is left
				// unchanged.
				return -3;
			case 3:
				int ret = security.authenticateReceivedMessage(this, sessionHandle);
				// Only negative results count as failures; zero and positive results are passed
				// through.
				if(ret < 0)
						authenticationFailed = true;
				return ret;
			default:
				authenticationFailed = true;
				return -1;
		}
	}

	void processMessage(SnmpSession sessionHandle) throws SnmpException
	{
		// Runs for version 3, and also for versions 0 and 1 when the API's commAuthFlag is set.
		if((msgVersion != 0 && msgVersion != 1) || sessionHandle.getSnmpAPI().commAuthFlag)
		{
				if(security == null)
				{
					initSecurityClass(sessionHandle);
				}
				// Session defaults fill only the values this message does not already have.
				if(security.getSecurityName() == null)
						security.setSecurityName(sessionHandle.userName);
				if (contextName == null)
					contextName = sessionHandle.contextName;
				// responses and reports keep the msgID of the request they answer
				if(msgID == 0 && (pdu.command != (byte) 0xa2 && pdu.command != (byte) 0xa8))
						msgID = sessionHandle.API.genMsgID();
				// The PDU's request ID always ends up equal to msgID, whether it was generated
				// here or kept.
				pdu.requestID = msgID;
				API = sessionHandle.API;
				try
				{
					security.authenticateMessageToSend(this, sessionHandle);
				}
				catch(SnmpException e)
				{
					// The rethrown message adds the user name to the entry's error text.
					throw (new SnmpException (SnmpUtils.getString("Failed to authenticate the SecurityParameters for user ")
							+" "+new String(security.getSecurityName())+" "+e.getMessage()));
				}
		}
	}

	private void initSecurityClass(SnmpSession sessionHandle)throws SnmpException
	{
		SecurityProvider sProv = sessionHandle.API.securityProvider;
		String []classNames = sProv.getClassNames(securityModel);
		if(classNames == null)
		{
			security = null;
			// With no classes registered for securityModel, no entry can be created, so sending
			// fails here.
			throw new SnmpException (SnmpUtils.getString("could not create the entry "));
		}
		else
		{
			// instantiate the security class here
			try
			{
				Class cls = Class.forName(classNames[1]);
				security = (SecurityModelEntry) cls.newInstance();
			}
			catch(ClassNotFoundException e)
			{
				throw new SnmpException(SnmpUtils.getString("could not create the entry ")
						+" "+e); 
			} 
			catch (InstantiationException e)
			{
				throw new SnmpException(SnmpUtils.getString("could not create the entry ")
						+" "+e); 
			} 
			catch (IllegalAccessException e)
			{
				throw new SnmpException(SnmpUtils.getString("could not create the entry ")
						+" "+e); 
			} 
                        // A name set on the message before the entry existed is handed to the new
                        // entry.
                        if(securityName !=null)
				security.setSecurityName( (byte []) securityName.clone());
					
		}
	}

    /**
     * Reuses this message's own PDU as the report: its variable bindings are cleared, the flags
     * and the entry's security level go to zero so it is sent without authentication or privacy,
     * and the command becomes 0xa8.
     */
    private void sendReportMessage(SnmpSession session) throws SnmpException
    {

        SnmpPDU pdu = getPDU();
        int pduLen = pdu.getVariableBindings().size();
        // Removing from the end keeps the remaining indexes valid while the list shrinks.
        for(int i = pduLen - 1; i >= 0; i--)
            pdu.removeVariableBinding(i);

        setMsgFlags((byte)0x0);
        SecurityModelEntry entry = getSecurity();
        entry.setSecurityLevel((byte)0x0);
        
        pdu.setCommand((byte)0xa8);

        // A new USMStats object is incremented once, so the counter sent is that object's count
        // and not a running total.
        USMStats stats = new USMStats();
        stats.incrDecryptionErrors();
        SnmpCounter value = new SnmpCounter(stats.getDecryptionErrors());

        SnmpOID oid = new SnmpOID(".1.3.6.1.6.3.15.1.1.6.0");
        pdu.addVariableBinding(new SnmpVarBind(oid, (SnmpCounter) value));

		try
		{
            session.send(pdu);
        }
        catch(Exception e)
        {
			throw new SnmpException( SnmpUtils.getString("Could not send a Decryption report PDU")+" "+e);
        }

    }

}
