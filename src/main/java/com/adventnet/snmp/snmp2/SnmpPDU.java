/*
 * Holds one SNMP request, response or trap: its target address, header fields, variable bindings
 * and encoded bytes, kept alongside a message object that carries version, community and security
 * data. Outgoing data flows through encode, which hands fields to the shared ASN1Parser in the
 * reverse of the order decode reads them and then lets the message wrap the result. Incoming data
 * flows through decode_hdr and then decode, which read the same parser in sequence. Remote host
 * and address are stored in two forms that are resolved lazily from each other and mirrored into
 * UDP protocol options when those are set.
 */
package com.adventnet.snmp.snmp2;

import com.adventnet.utils.SnmpUtils;

import java.io.Serializable;
import java.net.InetAddress;
import java.util.Enumeration;
import java.util.Vector;

public class SnmpPDU implements Serializable {
	boolean errorSend = false;
	boolean syncSendFlag = false;
	boolean broadCast = false;
	boolean isDiscoveryRequest = false;
	boolean lookup = true;
	String agentAddr = null;
	InetAddress address;
	InetAddress remoteAddress = null;
	ProtocolOptions protocolOptions = null;
	private byte[] engineID = null;
	String remoteHost;
	int remotePort = 0;
	/**
	 * requestID is what decode_hdr matches on; reqid is the PDU's own request ID, and for version
	 * 3 the two can differ.
	 */
	int requestID, reqid = 0;
	byte command;
	int errstat = 0;
	int errindex = 0;
	SnmpOID enterprise = null;
	InetAddress agent_addr;
	int trap_type = 0;
	int specific_type = 0;
	long time = 0;
	boolean useWriteValidate = false;
	/**
	 * Timeout in seconds; setTimeout ignores zero and negative values, so 0 here means it was
	 * never set.
	 */
	int timeout = 0;
	int retries = 0;
	boolean isDebug = false;

	/**
	 * Set only by the SnmpClient constructor.
	 */
	SnmpClient callBackClient = null;
	long time_sent;
	long time_expires;
	long time_received;
	Vector variables;
	String encodeError = "";
	int clientID = 0;

	/**
	 * The parser is shared with msg when the PDU is built from an existing message, so both read
	 * and write the same buffers.
	 */
	ASN1Parser asnParser;
	SnmpMessage msg;

	/**
	 * Always creates a Snmp3Message, which the security and context accessors below rely on when
	 * they cast msg.
	 */
	public SnmpPDU() {
		asnParser = new ASN1Parser();
		msg = new Snmp3Message(this);
		variables = new Vector();
	}

	/**
	 * Reuses the message's parser instead of creating one, so decoding continues in the same byte
	 * stream the message has already read.
	 */
	SnmpPDU(SnmpMessage msg) {
		variables = new Vector();
		this.msg = msg;
		this.asnParser = msg.asnParser;
	}

	public boolean isBroadCastEnabled() {
		return broadCast;
	}

	public void setBroadCastEnable(boolean s) {
		broadCast = s;
	}

	public SnmpMessage getMsg() {
		return msg;
	}

	/**
	 * Clears the host string so that getRemoteHost later derives it from this address instead of
	 * returning a stale name.
	 */
	public void setAddress(InetAddress remoteAddr) {
		remoteAddress = remoteAddr;
		remoteHost = null;
		if (protocolOptions != null && protocolOptions instanceof UDPProtocolOptions) {
			((UDPProtocolOptions) protocolOptions).setRemoteAddress(remoteAddr);
		}
	}

	public byte[] getEngineID() {
		return engineID;
	}

	public void setEngineID(byte[] engineID) {
		this.engineID = engineID;
	}

	/**
	 * Resolves the host name on first use and caches the result; if resolution fails, the
	 * exception is swallowed and null is returned.
	 */
	public InetAddress getAddress() {
		if (remoteAddress == null && remoteHost != null) {
			try {
				remoteAddress = InetAddress.getByName(remoteHost);
			} catch (Exception ex) {
			}
		}
		return remoteAddress;
	}

	public String getRemoteHost() {
		if (remoteHost == null && remoteAddress != null) {
			try {
				remoteHost = remoteAddress.getHostAddress();
			} catch (Exception ex) {
			}
		}
		return remoteHost;
	}

	public void setRemoteHost(String host) {
		remoteHost = host;
		remoteAddress = null;
		if (protocolOptions != null && protocolOptions instanceof UDPProtocolOptions) {
			((UDPProtocolOptions) protocolOptions).setRemoteHost(host);
		}
	}

	public int getRemotePort() {
		return remotePort;
	}

	/**
	 * Values outside 0..65535 are silently ignored, so the port keeps its previous value.
	 */
	public void setRemotePort(int port) {
		if (port < 0 || port >= 65536) {
			return;
		}
		remotePort = port;
		if (protocolOptions != null && protocolOptions instanceof UDPProtocolOptions) {
			((UDPProtocolOptions) protocolOptions).setRemotePort(port);
		}
	}

	public byte getCommand() {
		return command;
	}

	/**
	 * Only these nine command bytes are accepted, and any other value leaves the command
	 * unchanged.
	 */
	public void setCommand(byte cmd) {
		if (cmd == -96 || cmd == -95 || cmd == -93 || cmd == -92 || cmd == -94 || cmd == -89
				|| cmd == -91 || cmd == -90 || cmd == -88) {
			command = cmd;
		}
	}

	public int getReqid() {
		return reqid;
	}

	public void setReqid(int requestid) {
		reqid = requestid;
	}

	public int getErrstat() {
		return errstat;
	}

	/**
	 * Returns an empty string when errstat is 0. With errindex 3 it also names the OID of binding
	 * 2, because errindex counts from 1.
	 */
	public String getError() {
		StringBuffer error = new StringBuffer();
		if (errstat != 0) {
			error.append(SnmpUtils.getString("Error in response")).append(". ");
			error.append(SnmpException.exceptionString(errstat).toString());
			error.append("\n").append(SnmpUtils.getString("Index:")).append(" ").append(errindex).append("\n");
			if (errindex > 0) {
				error.append(SnmpUtils.getString("Errored Object ID:")).append(" ")
						.append(getObjectID(errindex - 1) + "\n");
			}
		}
		return error.toString();
	}

	/**
	 * Accepts 0..18 only. Since non-repeaters share this field, a non-repeater value above 18 is
	 * ignored as well.
	 */
	public void setErrstat(int es) {
		if (es < 0 || es > 18) {
			return;
		}
		errstat = es;
	}

	public int getErrindex() {
		return errindex;
	}

	public void setErrindex(int e) {
		if (e < 0 || e > Integer.MAX_VALUE) {
			return;
		}
		errindex = e;
	}

	/**
	 * Non-repeaters and max-repetitions reuse the errstat and errindex slots, so they are encoded
	 * and decoded in those header positions.
	 */
	public int getNonRepeaters() {
		return getErrstat();
	}

	public void setNonRepeaters(int nr) {
		setErrstat(nr);
	}

	public int getMaxRepetitions() {
		return getErrindex();
	}

	public void setMaxRepetitions(int mr) {
		setErrindex(mr);
	}

	public SnmpOID getEnterprise() {
		return enterprise;
	}

	public void setEnterprise(SnmpOID enterprise) {
		this.enterprise = enterprise;
	}

	/**
	 * Lazily resolves the stored agent string. A failed lookup leaves the address null.
	 */
	public InetAddress getAgentAddress() {
		if (agent_addr == null && agentAddr != null) {
			try {
				agent_addr = InetAddress.getByName(agentAddr);
			} catch (Exception ex) {
			}
		}
		return agent_addr;
	}

	public void setAgentAddress(InetAddress agent_addr) {
		this.agent_addr = agent_addr;
		agentAddr = null;
	}

	/**
	 * getHostName may perform a reverse lookup. If it throws, the textual IP is used instead, and
	 * if that also fails, null is returned.
	 */
	public String getAgentAddr() {
		if (agentAddr == null && agent_addr != null) {
			try {
				agentAddr = agent_addr.getHostName();
			} catch (Exception ex) {
				try {
					agentAddr = agent_addr.getHostAddress();
				} catch (Exception ex2) {
				}
			}
		}
		return agentAddr;
	}

	public void setAgentAddr(String agentAddr) {
		this.agentAddr = agentAddr;
		try {
			agent_addr = InetAddress.getByName(agentAddr);
		} catch (Exception ex) {
			try {
				agent_addr = InetAddress.getByName("0.0.0.0");
				this.agentAddr = "0.0.0.0";
			} catch (Exception ex2) {
			}
		}
	}

	public int getTrapType() {
		return trap_type;
	}

	/**
	 * Only trap types 0 through 6 are stored, and others are ignored.
	 */
	public void setTrapType(int trap_type) {
		if (trap_type < 0 || trap_type >= 7) {
			return;
		}
		this.trap_type = trap_type;
	}

	public int getSpecificType() {
		return specific_type;
	}

	public void setSpecificType(int spec) {
		specific_type = spec;
	}

	/**
	 * For commands -89 and -90 the uptime is read from the first binding, and only when its OID
	 * matches and the value is timeticks. Otherwise 0 is returned. Every other command returns the
	 * stored time field.
	 */
	public long getUpTime() {
		if (command == -89 || command == -90) {
			if (variables.size() <= 0) {
				return 0;
			}
			SnmpVarBind vb = (SnmpVarBind) variables.elementAt(0);
			if (vb.oid.toString().equals(".1.3.6.1.2.1.1.3.0") && vb.variable instanceof SnmpTimeticks) {
				return ((SnmpTimeticks) vb.variable).longValue();
			} else {
				return 0;
			}
		} else {
			return time;
		}
	}

	/**
	 * Looks only at the second binding, position 1, and returns its OID value when the binding's
	 * OID matches. Fewer than two bindings gives null.
	 */
	public SnmpOID getTrapOID() {
		if (variables.size() <= 1) {
			return null;
		}
		SnmpVarBind vb = (SnmpVarBind) variables.elementAt(1);
		if (vb.oid.toString().equals(".1.3.6.1.6.3.1.1.4.1.0") && vb.variable instanceof SnmpOID) {
			return (SnmpOID) vb.variable;
		} else {
			return null;
		}
	}

	/**
	 * Limits the value to an unsigned 32-bit range, 0..4294967295, which encode later writes
	 * through encodeUInt.
	 */
	public void setUpTime(long time) {
		if (time < 0 || time >= 4294967296L) {
			return;
		}
		this.time = time;
	}

	/**
	 * Returns the live vector, so changes made by the caller alter this PDU directly.
	 */
	public Vector getVariableBindings() {
		return variables;
	}

	public SnmpVarBind getVariableBinding(int i) {
		if (i < 0 || i >= variables.size()) {
			return null;
		}
		return (SnmpVarBind) variables.elementAt(i);
	}

	public SnmpVar getVariable(int i) {
		if (i < 0 || i >= variables.size()) {
			return null;
		}
		return ((SnmpVarBind) variables.elementAt(i)).variable;
	}

	/**
	 * A null value is replaced with SnmpNull, so a binding never holds a null variable.
	 */
	public void setVariable(int index, SnmpVar variable) {
		SnmpVar var;
		if (index < 0 || index >= variables.size()) {
			return;
		}
		if (variable == null) {
			var = new SnmpNull();
		} else {
			var = variable;
		}
		((SnmpVarBind) variables.elementAt(index)).variable = var;
	}

	/**
	 * An index equal to the current size appends the binding. Bindings without a usable OID are
	 * dropped silently.
	 */
	public void addVariableBinding(int index, SnmpVarBind vb) {
		if (vb == null || vb.oid == null || vb.oid.toValue() == null) {
			return;
		}
		if (index < 0 || index > variables.size()) {
			return;
		}
		variables.insertElementAt(vb, index);
	}

	public void addVariableBinding(SnmpVarBind vb) {
		if (vb == null || vb.oid == null || vb.oid.toValue() == null) {
			return;
		}
		variables.addElement(vb);
	}

	public void removeVariableBinding(int index) {
		if (index < 0 || index >= variables.size()) {
			return;
		}
		variables.removeElementAt(index);
	}

	public void removeVariableBinding(SnmpVarBind vb) {
		if (vb == null || vb.oid == null || vb.oid.toValue() == null) {
			return;
		}
		variables.removeElement(vb);
	}

	public SnmpOID getObjectID(int i) {
		if (i < 0 || i >= variables.size()) {
			return null;
		}
		return ((SnmpVarBind) variables.elementAt(i)).oid;
	}

	public String getCommunity() {
		return msg.community;
	}

	public void setCommunity(String community) {
		msg.community = community;
	}

	public String getWriteCommunity() {
		return msg.writeCommunity;
	}

	public void setWriteCommunity(String writeCommunity) {
		msg.writeCommunity = writeCommunity;
	}

	public int getTimeout() {
		return timeout;
	}

	public void setTimeout(int secs) {
		if (secs <= 0) {
			return;
		}
		timeout = secs;
	}

	public int getRetries() {
		return retries;
	}

	public void setRetries(int num) {
		if (num < 0) {
			return;
		}
		retries = num;
	}

	public byte[] getData() {
		return asnParser.d_data;
	}

	public void setData(byte[] data) {
		asnParser.data = data;
		asnParser.d_data = data;
	}

	public int getVersion() {
		return msg.msgVersion;
	}

	public void setVersion(int i) {
		if (i == 0 || i == 1 || i == 3) {
			msg.msgVersion = i;
			msg.messageVersion = i;
		}
	}

	public void setUserName(byte[] uName) {
		((Snmp3Message) msg).setSecurityName(uName);
	}

	public byte[] getUserName() {
		return ((Snmp3Message) msg).getSecurityName();
	}

	public void setContextID(byte[] ctxID) {
		((Snmp3Message) msg).setContextID(ctxID);
	}

	public byte[] getContextID() {
		return ((Snmp3Message) msg).getContextID();
	}

	public void setContextName(byte[] ctxName) {
		((Snmp3Message) msg).setContextName(ctxName);
	}

	public byte[] getContextName() {
		return ((Snmp3Message) msg).getContextName();
	}

	public void setSecurityModel(int securityModel) {
		((Snmp3Message) msg).setSecurityModel(securityModel);
	}

	public int getSecurityModel() {
		return ((Snmp3Message) msg).getSecurityModel();
	}

	public void setReEncode(boolean s) {
		msg.alwaysEncode = s;
	}

	public void setCommunityEncoding(String encoding) {
		if (encoding == null) {
			msg.communityEnc = encoding;
		} else {
			try {
				// only accept encodings the platform supports
				@SuppressWarnings("unused")
				String s = new String(new byte[0], encoding);
				msg.communityEnc = encoding;
			} catch (Exception ex) {
			}
		}
	}

	public void setDebug(boolean flag) {
		isDebug = flag;
		msg.setDebug(flag);
		asnParser.setDebug(flag);
	}

	boolean getDebug() {
		return isDebug;
	}

	SnmpPDU(SnmpClient sc) {
		this();
		callBackClient = sc;
	}

	/**
	 * Builds a fresh SnmpVarBind for each binding and copies the decoded byte buffer, which
	 * copyWithoutVarbinds does not do.
	 */
	public SnmpPDU copy() {
		SnmpPDU pdu = copyWithoutVarbinds();
		Enumeration e = variables.elements();
		while (e.hasMoreElements()) {
			SnmpVarBind vb = (SnmpVarBind) e.nextElement();
			pdu.addVariableBinding(new SnmpVarBind(vb.getObjectID(), vb.getVariable()));
		}
		if (asnParser.d_data != null) {
			pdu.asnParser.d_data = new byte[asnParser.d_data.length];
			System.arraycopy(asnParser.d_data, 0, pdu.asnParser.d_data, 0, asnParser.d_data.length);
		}
		return pdu;
	}

	/**
	 * UDP options are copied and other option types are shared. Fields not listed here, such as
	 * the agent string, clientID, callBackClient and the debug flag, keep the new PDU's defaults.
	 * The msg copy assumes both messages are Snmp3Message.
	 */
	public SnmpPDU copyWithoutVarbinds() {
		SnmpPDU pdu = new SnmpPDU();
		if (protocolOptions != null) {
			if (protocolOptions instanceof UDPProtocolOptions) {
				pdu.protocolOptions = ((UDPProtocolOptions) protocolOptions).copy();
			} else {
				pdu.protocolOptions = protocolOptions;
			}
		}
		pdu.remoteHost = remoteHost;
		pdu.remotePort = remotePort;
		pdu.time_sent = time_sent;
		pdu.time_expires = time_expires;
		pdu.time_received = time_received;
		pdu.timeout = timeout;
		pdu.retries = retries;
		pdu.address = address;
		pdu.remoteAddress = remoteAddress;
		pdu.agent_addr = agent_addr;
		((Snmp3Message) msg).copy((Snmp3Message) pdu.msg);
		if (engineID != null) {
			pdu.engineID = new byte[engineID.length];
			System.arraycopy(engineID, 0, pdu.engineID, 0, engineID.length);
		}
		if (asnParser.data != null) {
			pdu.asnParser.data = new byte[asnParser.data.length];
			System.arraycopy(asnParser.data, 0, pdu.asnParser.data, 0, asnParser.data.length);
		}
		pdu.command = command;
		pdu.reqid = reqid;
		pdu.errstat = errstat;
		pdu.errindex = errindex;
		pdu.enterprise = enterprise;
		pdu.trap_type = trap_type;
		pdu.specific_type = specific_type;
		pdu.time = time;
		pdu.broadCast = broadCast;
		pdu.errorSend = errorSend;
		return pdu;
	}

	/**
	 * Adds a binding with an SnmpNull value, the usual form for a request. An OID without a value
	 * is ignored.
	 */
	public void addNull(SnmpOID oid) {
		if (oid == null || oid.toValue() == null) {
			return;
		}
		SnmpVarBind vb = new SnmpVarBind();
		vb.oid = oid;
		vb.variable = new SnmpNull();
		variables.addElement(vb);
	}

	/**
	 * Removes the binding that errindex points to. For example, errindex 2 removes the element at
	 * position 1, while 0 or an out-of-range index leaves the list as it is.
	 */
	public void fix() {
		if (errindex <= 0 || errindex > variables.size()) {
			return;
		}
		variables.removeElementAt(errindex - 1);
	}

	/**
	 * Returns -1 until both timestamps are positive. For example, sent 1000 and received 1250
	 * gives 250.
	 */
	public long getRoundTripDelay() {
		if (time_sent <= 0 || time_received <= 0) {
			return -1;
		}
		return (time_received - time_sent);
	}

	/**
	 * For versions 1 and 3, the error text for a binding is written before that binding whenever
	 * it carries a nonzero per-binding error index.
	 */
	public String printVarBinds() {
		Enumeration e;
		StringBuffer ret = new StringBuffer();
		switch (msg.msgVersion) {
		case 0:
			e = variables.elements();
			while (e.hasMoreElements()) {
				SnmpVarBind vb = (SnmpVarBind) e.nextElement();
				ret.append(vb.toTagString());
				ret.append("\n");
			}
			break;

		case 3:
		case 1:
			e = variables.elements();
			while (e.hasMoreElements()) {
				SnmpVarBind vb = (SnmpVarBind) e.nextElement();
				if (vb.getErrindex() != 0) {
					ret.append(SnmpUtils.getString("Error Indication in response: ") + " "
							+ SnmpException.exceptionString((byte) vb.getErrindex()));
				}
				ret.append(vb.toTagString());
				ret.append("\n");
			}
			break;

		default:
			ret.append(SnmpUtils.getString("Invalid SNMP Version Number"));
		}
		return ret.toString();
	}

	/**
	 * Encoding here has side effects: it rebuilds the parser buffers and may append the trap
	 * address binding. It returns -1 when no data was produced.
	 */
	public int getEncodedLength(SnmpSession session) {
		encode(session);
		if (asnParser.data != null) {
			return asnParser.data.length;
		}
		return -1;
	}

	/**
	 * Logs the message and returns false, so that a parse failure can be returned in a single
	 * statement.
	 */
	private boolean error(String s) {
		SnmpAPI.debugPrintMedium(s);
		return false;
	}

	/**
	 * Must run before decode, since it sets command and advances the parser past the request ID
	 * that decode expects to have been read. Commands outside -96..-88 are rejected. Bounds and
	 * negative-size errors from malformed input are turned into SnmpException.
	 */
	void decode_hdr() throws SnmpException {
		try {
			command = asnParser.getTag();
			if (command < -96 || command > -88) {
				throw new SnmpException(SnmpUtils.getString("Parse Error: unknown SNMP command"));
			}
			asnParser.decodeLength();
			if (command != -92) {
				if (!asnParser.isInteger()) {
					SnmpAPI.debugPrintHigh(SnmpUtils.getString("Parse Error: Decoding reqid."));
					throw new SnmpException(SnmpUtils.getString("Parse Error: Decoding reqid."));
				}
				requestID = reqid = asnParser.decodeInteger();
			}
			// For version 3 the matching ID comes from the message header's msgID, while reqid
			// keeps the value from the PDU.
			if (msg.msgVersion == 3) {
				requestID = ((Snmp3Message) msg).msgID;
			}
		} catch (IndexOutOfBoundsException e) {
			SnmpAPI.debugPrintHigh(SnmpUtils.getString("Parse Error: unrecognized SNMP message"));
			throw new SnmpException(SnmpUtils.getString("Parse Error: unrecognized SNMP message"));
		} // end of try-catch
		catch (NegativeArraySizeException e) {
			SnmpAPI.debugPrintHigh(SnmpUtils.getString("Parse Error: unrecognized SNMP message"));
			throw new SnmpException(SnmpUtils.getString("Parse Error: unrecognized SNMP message"));
		}

	}// end of decode_hdr()

	/**
	 * Type mismatches in header fields return false through error, but a missing binding list
	 * throws. The -92 branch reads enterprise, agent address, trap type, specific type and uptime
	 * instead of the error fields.
	 */
	public boolean decode() throws SnmpException {
		try {
			if (command != -92) {
				if (!asnParser.isInteger()) {
					return error(SnmpUtils.getString("Parse Error: Decoding errstat."));
				}
				errstat = asnParser.decodeInteger();
				if (!asnParser.isInteger()) {
					return error(SnmpUtils.getString("Parse Error: Decoding errindex."));
				}
				errindex = asnParser.decodeInteger();
			} else {
				if (!asnParser.isOID()) {
					return error(SnmpUtils.getString("Parse Error: Decoding enterprise."));
				}
				enterprise = SnmpOID.newInstance(asnParser.decodeOID());

				if (!asnParser.isIPAddress()) {
					return error(SnmpUtils.getString("Parse Error: Decoding agent_address."));
				}
				byte[] agent = asnParser.decodeOctetString();
				// A 16-byte agent value is formatted as an IPv6 string, and any other length is
				// formatted as IPv4.
				if (agent.length == 16) {
					agentAddr = SnmpIpv6Address.Ipv6bToString(agent);
				} else {
					agentAddr = SnmpIpAddress.netbToString(agent);
				}

				if (!asnParser.isInteger()) {
					return error(SnmpUtils.getString("Parse Error: Decoding trap_type."));
				}
				trap_type = asnParser.decodeInteger();
				if (!asnParser.isInteger()) {
					return error(SnmpUtils.getString("Parse Error: Decoding specific_type."));
				}
				specific_type = asnParser.decodeInteger();
				if (!asnParser.isTimeTicks()) {
					return error(SnmpUtils.getString("Parse Error: Decoding uptime."));
				}
				// The mask turns a negative 32-bit value into unsigned, so -1 becomes 4294967295.
				time = ((long) asnParser.decodeInteger()) & 0xFFFFFFFFL;
			}
			if (!asnParser.isMessageSequence()) {
				SnmpAPI.debugPrintMedium(SnmpUtils.getString("Incorrect VarBindList"));
				throw new SnmpException(SnmpUtils.getString("Parse Auth: Incorrect VarBindList"));
			}
			asnParser.decodeVarBindList(variables);
			if (command == -89) {
				// Passing true sets agent_addr from the trap address binding, if one is present.
				checkTrapAddress(true);
			}
			return true;
		} catch (IndexOutOfBoundsException e) {
			SnmpAPI.debugPrintMedium(SnmpUtils.getString("Parse Error: unrecognized SNMP message"));
			throw new SnmpException(SnmpUtils.getString("Parse Error: unrecognized SNMP message"));
		} // end of try-catch
		catch (NegativeArraySizeException e) {
			SnmpAPI.debugPrintMedium(SnmpUtils.getString("Parse Error: unrecognized SNMP message"));
			throw new SnmpException(SnmpUtils.getString("Parse Error: unrecognized SNMP message"));
		}

	}// end of decode()

	/**
	 * Fields are written last-first: bindings, then the sequence, then the header fields in
	 * reverse, and the command tag last. That order is the reverse of how decode reads them.
	 */
	boolean encode(SnmpSession session) {
		boolean bufferError = true;
		int bufLengthAvailable = 1;
		// For command -89 with an agent address and no trap address binding yet, one is appended.
		// The check keeps repeated encodes from adding duplicates.
		if (agent_addr != null) {
			if (command == -89 && variables != null) {
				if (checkTrapAddress(false)) {
					addTrapAddressVarBind();
				}
			}
		}
		// Loops while the buffer overflows. Each IndexOutOfBoundsException asks the parser for
		// more space, and the method gives up once createSpace reports false.
		do {
			try {
				asnParser.init();
				asnParser.encodeVarBindList(variables);
				asnParser.encodeSequence();
				if (command != -92) {
					asnParser.encodeInt(errindex);
					asnParser.encodeInt(errstat);
					asnParser.encodeInt(reqid);
				} else {
					SnmpString string;
					// The -92 layout is refused for any version above 0 and returns false without
					// encoding.
					if (this.getVersion() > 0) {
						SnmpAPI.debugPrintLow(SnmpUtils.getString("Invalid SNMP Version for sending a v1 trap"));
						return false;
					}
					asnParser.encodeUInt((int) time);
					asnParser.encodeInt(specific_type);
					asnParser.encodeInt(trap_type);
					if (agent_addr != null) {
						// A colon in the address text marks IPv6. If the IPv6 conversion fails,
						// string stays null and is passed on as null.
						if ((agent_addr.toString()).indexOf(":") != -1) {
							try {
								SnmpVar var = new SnmpIpv6Address(agent_addr.getAddress());
								string = new SnmpString(var.toBytes());
							} catch (SnmpException e) {
								string = null;
								SnmpAPI.debugPrintLow(SnmpUtils.getString(
										"Unable to encode the PDU : Problem in creating SnmpIpv6Address for agent address"));
							}
						} else {
							string = new SnmpIpAddress(agent_addr.getAddress());
						}
					} else {
						// Without an agent address the field is encoded as 0.0.0.0.
						string = new SnmpIpAddress("0.0.0.0");
					}
					asnParser.encodeIPAddress(string);
					asnParser.encodeEnterprise(enterprise);
				}
				asnParser.encodeCommand(command);

				if (!msg.encode(session)) {
					return false;
				}
				bufferError = false;
				// Encoded output longer than PROTOCOL_MSG_LENGTH is rejected after encoding, and
				// that limit is raised for TCP in setProtocolOptions.
				if (asnParser.dataLength > asnParser.PROTOCOL_MSG_LENGTH) {
					return false;
				}
			} catch (IndexOutOfBoundsException e) {
				if (bufLengthAvailable == 0) {
					return false;
				}
				bufLengthAvailable = asnParser.createSpace() ? 1 : 0;
				if (bufLengthAvailable == 0) {
					return false;
				}
			} catch (NullPointerException ne) {
				return error(ne.getMessage());
			} // end of try-catch
		} while (bufferError);
		return true;
	}// end of encode()

	void setEncodeError(String err) {
		encodeError = err;
	}

	String getEncodeError() {
		return encodeError;
	}

	/**
	 * Null clears the host, address and port. UDP and TCP options are copied, and their remote
	 * details replace this PDU's own. Any other type is stored as given.
	 */
	public void setProtocolOptions(ProtocolOptions prot_op) {
		protocolOptions = prot_op;
		if (prot_op == null) {
			remoteAddress = null;
			remoteHost = null;
			remotePort = 0;
		} else if (prot_op instanceof UDPProtocolOptions) {
			UDPProtocolOptions options = ((UDPProtocolOptions) prot_op).copy();
			protocolOptions = options;
			remoteAddress = options.remoteAddress;
			remoteHost = options.remoteHost;
			remotePort = options.getRemotePort();
		} else if (prot_op instanceof TcpProtocolOptionsImpl) {
			TcpProtocolOptionsImpl impl = ((TcpProtocolOptionsImpl) prot_op).copy();
			protocolOptions = impl;
			remoteHost = impl.getRemoteHost();
			remotePort = impl.getRemotePort();
			/* We are just changing the buffer length as the msg may be large */
			asnParser.PROTOCOL_MSG_LENGTH = 500000;
		}
	}

	public ProtocolOptions getProtocolOptions() {
		return protocolOptions;
	}

	public void setClientID(int clientID) {
		this.clientID = clientID;
	}

	public int getClientID() {
		return clientID;
	}

	/**
	 * Returns false when a binding with the trap address OID exists and true when none does. With
	 * getValue true, the binding's value text is resolved into agent_addr, and a failed lookup is
	 * ignored.
	 */
	boolean checkTrapAddress(boolean getValue) {
		int size = variables.size();
		SnmpVarBind sb;
		for (int i = 0; i < size; i++) {
			sb = (SnmpVarBind) variables.elementAt(i);
			if (sb.getObjectID().toString().equals(".1.3.6.1.6.3.18.1.3.0")) {
				if (getValue) {
					try {
						agent_addr = InetAddress.getByName(sb.getVariable().toString());
					} catch (Exception e) {
					}
				}
				return false;
			}
		}
		return true;
	}

	/**
	 * Appends the agent's textual IP as a binding of type 64. A creation failure is swallowed,
	 * leaving the list unchanged.
	 */
	void addTrapAddressVarBind() {
		try {
			SnmpOID oid = new SnmpOID(".1.3.6.1.6.3.18.1.3.0");
			SnmpVar var = SnmpVar.createVariable(agent_addr.getHostAddress(), (byte) 64);
			SnmpVarBind vb = new SnmpVarBind(oid, var);
			variables.addElement(vb);
		} catch (SnmpException e) {
		}
	}

	public void setDNSLookup(boolean flag) {
		lookup = flag;
	}

	/**
	 * Returns the value of the first binding whose OID equals the given one, or null when none
	 * matches.
	 */
	public SnmpVar getVariable(SnmpOID oid) {
		int size = variables.size();
		SnmpVarBind sb;
		for (int i = 0; i < size; i++) {
			sb = (SnmpVarBind) variables.elementAt(i);
			if (sb.getObjectID().equals(oid)) {
				return sb.getVariable();
			}
		}
		return null;
	}
}// end of SnmpPDU.java
