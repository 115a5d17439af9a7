/*
 * Encodes and decodes SNMP messages in BER (tag, length, contents). Decoding walks the data buffer
 * forward with m_idx: an is* method or getTag consumes one tag byte, then decodeLength and a
 * decode* method consume the length and contents. Encoding fills the buffer from the end backward
 * through ASNTypes, with spaceLeft marking the first written byte, so contents are written before
 * their enclosing sequence header. prepareToSend trims the result to an exact-size array. decrypt
 * swaps in decrypted bytes, and d_data keeps the prior buffer for getReceivedData and for
 * recovery.
 */
package com.adventnet.snmp.snmp2;

import com.adventnet.utils.SnmpUtils;

import java.io.Serializable;
import java.util.Vector;

public class ASN1Parser implements Serializable {
	/**
	 * Buffer size for the no-argument constructor, and the minimum size init allocates.
	 */
	int requiredSize = 1024;
	/**
	 * createSpace stops growing once dataLength reaches this size.
	 */
	int PROTOCOL_MSG_LENGTH = 65507;
	int dataLength;
	/**
	 * Offset of the first encoded byte; dataLength - spaceLeft is the number of bytes encoded so
	 * far.
	 */
	int spaceLeft;
	byte[] data ;
	byte[] d_data=null;
	int bookMark;
	/**
	 * Read cursor for decoding, independent of spaceLeft.
	 */
	int m_idx;
	boolean DEBUG = false;

	void setDebug(boolean flag){
		DEBUG = flag;
	}
	public ASN1Parser(){
		data = new byte[requiredSize];
		dataLength = data.length;
		spaceLeft = dataLength;
		bookMark = 0;
		d_data = data;
	}

	public ASN1Parser(byte[] inputData){
		data = inputData;
		dataLength = data.length;
		spaceLeft = dataLength;
		bookMark = 0;
		m_idx = 0;
		d_data = data;
	}

	void init(){
		// Allocates a fresh zeroed buffer of at least requiredSize, discarding its contents, and
		// resets both cursors.
		if (requiredSize > dataLength) data = new byte[requiredSize];
		else data = new byte[dataLength];
		dataLength = data.length;
		spaceLeft = dataLength;
		bookMark = 0;
		m_idx = 0;
	}

	/**
	 * In short form, a single octet below 0x80 is the length itself. Example: 0x82 0x01 0x2C gives
	 * cnt 2 and value 0x012C = 300.
	 */
	public int decodeLength() throws ArrayIndexOutOfBoundsException{
		int value;
		value = data[m_idx++];

	    // long form: low 7 bits give the number of following length octets
	    if (value < 0) {
		int cnt = value & 0x7f;

		value = 0;
		while (cnt-- > 0) {
		    value = (value << 8) | (data[m_idx++] & 0xff);
		}
	    }

	    return value;
	}

	public int decodeInteger() throws ArrayIndexOutOfBoundsException{
		int value = 0;
		int length = decodeLength();
		// The first content byte is read signed, so the result is sign-extended: length 1 with
		// 0xFF gives -1. Later bytes are masked and shifted in, and beyond four bytes the high
		// ones are shifted out.
		value = data[m_idx++];
		while(--length > 0)
			value = (value << 8) | (data[m_idx++] & 0xff);
		return value;
	}
	
	public long decodeInteger64() throws ArrayIndexOutOfBoundsException{
		long value=0;
		int length = decodeLength();
		// Works like decodeInteger with a long accumulator, so it holds up to eight bytes;
		// Counter, Gauge and similar cases mask the result back to 32 unsigned bits.
		value = data[m_idx++];
		while(--length > 0)
			value = (value << 8) | (data[m_idx++] & 0xffL);
		return value;
	}

	/* value[1] holds the high 32 bits, value[0] the low 32 bits */
	public long[] decodeLong() throws ArrayIndexOutOfBoundsException{
		int length = decodeLength();
		long value[]= new long[2];
		// Bytes before the last four go into value[1]; the first is sign-extended, then masked to
		// 32 bits. The last four bytes, or fewer, accumulate unsigned in value[0]. Example: nine
		// bytes 00 FF FF FF FF FF FF FF FF give value[1] = 0xFFFFFFFF and value[0] = 0xFFFFFFFF.
		if(length > 4){
			value[1] = data[m_idx++];

			while(--length > 4)
				value[1] = (value[1] << 8) | (data[m_idx++] & 0xff);
			value[1] = value [1] & 0xffffffffL;
		}
		while(length > 0){
			value[0] = ((value[0] << 8) | (data[m_idx++] & 0xff));
			length--;
		}
		return value;
	}

	public byte[] decodeOctetString() throws ArrayIndexOutOfBoundsException{
		int octStrLen = decodeLength();
		byte[] os = null;

		// Checks against dataLength rather than data.length, so after decrypt the check ends at
		// the decrypted message's end.
		if(octStrLen > (dataLength - m_idx)){
			throw new ArrayIndexOutOfBoundsException(SnmpUtils.getString("The OCTET STRING's length is greater than the length of the rest of the packet."));
		}else if(octStrLen <0){
			throw new ArrayIndexOutOfBoundsException(SnmpUtils.getString("The OCTET STRING's length is less than 0 "));
		
		}

		// A zero length yields an empty array.
		os = new byte[octStrLen];
		System.arraycopy(data, m_idx,os, 0, octStrLen );
		m_idx += octStrLen;

		return os;
	}

	public int[] decodeOID() throws ArrayIndexOutOfBoundsException{
		int length = decodeLength();
		int firstByte;
		int prevIdx = m_idx;
		int counter;
		int value;
		int[] intArray = null;
		if(length > (dataLength - m_idx)){
			throw new ArrayIndexOutOfBoundsException(SnmpUtils.getString("The OID's length is greater than the length of the rest of the packet."));
		}else if(length < 0){
			throw new ArrayIndexOutOfBoundsException(SnmpUtils.getString("The OID's length is less than 0 "));
		}
		// An empty OID decodes as 0.0.
		if(length == 0){
			intArray = new int[2];
			intArray[1] = 0;
			intArray[0] = 0;
			return intArray;
		}

		// count the sub-identifiers: every octet without the continuation bit ends one
		counter = length+1;
		while(length > 0 ){
			if( data[prevIdx] < 0) counter--;
			length--;
			prevIdx++;
		}
		
		intArray = new int[counter];

		firstByte = data[m_idx++];
		// The first sub-identifier may span several bytes, combined in 7-bit groups.
		if (firstByte<0) {
		    firstByte = firstByte & 0x7f;
		    do {
			value = data[m_idx++]; 
			firstByte = (firstByte << 7) | (value & 0x7f);
		    } while (value <0);
		}
		
		
		// The first value is 40*X+Y, so 0x2B (43) splits into 1 and 3.
		intArray[0] = firstByte / 0x28;
		intArray[1] = firstByte % 0x28; 

		// prevIdx now points just past the OID contents
		for(int i=2; m_idx < prevIdx; i++){
			value = data[m_idx++];
			if (value <0) {
			    value = value & 0x7f;
			    do {
				firstByte = data[m_idx++];
				value = (value << 7) | (firstByte & 0x7f);
			    } while (firstByte < 0);
			}
			intArray[i] = value;
		}
		return intArray;
	}

	public boolean  isMessageSequence(){
		// Every is* test first checks that a byte remains, then consumes the tag byte whether or
		// not it matches, so a false result still advances m_idx.
		if(!(data.length > getIndex()))
				return false;

		if((data[m_idx++] &  0xff) == 0x30)
			return true;
		return false;
	}

	public boolean isInteger(){
		if(!(data.length > getIndex()))
			return false;
		if((data[m_idx++] &0xff) == 0x2)
			return true;
		return false;
	}


	public boolean isOctetString(){
		if(!(data.length > getIndex()))
			return false;
		if((data[m_idx++] & 0xff ) == 0x04)
			return true;
		return false;
	}

	public boolean isOID(){
		if(!(data.length > getIndex()))
				return false;

		if((data[m_idx++]&0xff) == 0x06)
			return true;
		return false;
	}

	public boolean isIPAddress(){
		if(!(data.length > getIndex()))
				return false;

		if((data[m_idx++]&0xff) == 0x40)
			return true;
		return false;
	}

	public boolean isTimeTicks(){
		if(!(data.length > getIndex()))
				return false;

		if((data[m_idx++]&0xff)== 0x43)
			return true;
		return false;
	}
	
	public byte getTag(){
		// Consumes one byte without a bounds check.
		byte tag = data[m_idx++];
		return tag;
	}
			
	public void decodeVarBindList(Vector toFill) throws SnmpException{
		SnmpVarBind vb;
		SnmpVar variable;
		int varbindListLength = decodeLength();
		int va_len = m_idx + varbindListLength;
		// The list must end exactly at dataLength, otherwise parsing fails.
		if ( va_len != dataLength ) 
			throw new SnmpException(SnmpUtils.getString("Parse Error: Invalid varbindListLength"));
		while(m_idx < va_len)
		{
			if(!isMessageSequence()) {
				SnmpAPI.debugPrintMedium(SnmpUtils.getString("Parse Auth: Incorrect VarBind") );
				throw new SnmpException(SnmpUtils.getString("Parse Auth: Incorrect VarBind"));
			}
		// Each varbind's own sequence length is read and discarded, so the loop relies on the OID
		// and value consuming exactly their bytes.
		decodeLength();

		vb = new SnmpVarBind();
		if(!isOID()){
			SnmpAPI.debugPrintMedium( SnmpUtils.getString("Parse Error: Decoding enterprise."));
			throw new SnmpException(SnmpUtils.getString("Parse Error: Decoding enterprise.") );
		}
		vb.oid = SnmpOID.newInstance(decodeOID());
		variable = decodeVariable();
			
		// For exception values, the tag kept in the SnmpNull is copied to varbindErrindex as an
		// unsigned number, for example 0x81 becomes 129.
		if(variable instanceof SnmpNull)
			vb.varbindErrindex = (int) ((((SnmpNull)variable).varbindErrorVal & 0xffL));
		vb.variable = variable;

		toFill.addElement(vb);
		}
	}

	public void encodeSequence(){
		// Wraps everything written so far in a SEQUENCE header placed before it, so it must follow
		// the encoding of its contents.
		spaceLeft = ASNTypes.encodeSequence(data, spaceLeft, dataLength - spaceLeft, (byte)0x30);
	}

	public void setBookMark(){
		// Saves spaceLeft. Passing getBookMark() to encodeSequence(int, byte) wraps only the bytes
		// written since, because the length becomes bookMark - spaceLeft.
		bookMark = spaceLeft;
	}

	public int getBookMark(){
		return bookMark;
	}
	
	public int getPosition(){
		return dataLength - spaceLeft;
	}

	public int getIndex(){
		return m_idx;
	}

	public void encodeSequence(byte type){
		spaceLeft = ASNTypes.encodeSequence(data, spaceLeft, dataLength - spaceLeft, type);
	}
	public void encodeSequence(int type){
		spaceLeft = ASNTypes.encodeSequence(data, spaceLeft, type - spaceLeft, (byte)0x30);
	}

	public void encodeSequence(int totalLength, byte type){
		spaceLeft = ASNTypes.encodeSequence(data, spaceLeft, totalLength - spaceLeft, type);
	}
	
	public void encodeInt(int value){
		spaceLeft = ASNTypes.encodeInt(data, spaceLeft, value, (byte)0x02);
	}

	public void encodeInteger(long value){
		spaceLeft = ASNTypes.encodeInt(data, spaceLeft, value, (byte)0x02);
	}

	public void encodeUInt(int value){
		// Written with tag 0x43, the TimeTicks tag that isTimeTicks and decodeVariable test.
		spaceLeft = ASNTypes.encodeUInt(data, spaceLeft, value, (byte)0x43);
	}


	public void encodeString(String st){
		int len = 0;
		// A null string encodes with length zero.
		if(st != null)
			len = st.length() ;
		spaceLeft = ASNTypes.encodeString(data, spaceLeft, st , 0 , len, (byte)0x04);
	}
	
	public void encodeOctets(byte[] value, int length){
		spaceLeft = ASNTypes.encodeOctets(data, spaceLeft, value, 0, length, (byte)0x04);
	}	

	public void encodeIPAddress(SnmpString value){
		byte[] val = value.toBytes();
		spaceLeft = ASNTypes.encodeOctets(data, spaceLeft, val, 0, val.length, (byte)0x40);
	}
	public void encodeEnterprise(SnmpOID value){
		spaceLeft = value.encode(data, spaceLeft);
	}
	public void encodeCommand(byte type){
		// A zero type is rejected before anything is written.
		if ( type ==  0 ){
				 throw new NullPointerException( SnmpUtils.getString("Invalid command type:") + " 0");
		}
		spaceLeft = ASNTypes.encodeSequence(data, spaceLeft, dataLength - spaceLeft, (byte)type);
	}

	public void encodeVarBindList(Vector value){
		int len = value.size();
		int vb_len = len-1;
		// Varbinds are encoded last to first because the buffer fills backward, which leaves them
		// in list order.
		for(int i=vb_len; i>= 0; i--){
			spaceLeft = ((SnmpVarBind) value.elementAt(i)).encode(data, spaceLeft);
		}
	}
	void prepareToSend(){
		// Copies the encoded tail into an exact-size array and makes it both data and d_data;
		// spaceLeft 0 then marks the whole array as the message.
		byte[] toCopy = new byte[dataLength - spaceLeft] ;
			System.arraycopy(data, spaceLeft, toCopy, 0, dataLength - spaceLeft);
		data = toCopy; d_data = toCopy;
		dataLength = data.length ;
		spaceLeft = 0;
	}

	boolean createSpace(){
		int nSize = dataLength * 2;
		// Once this returns false, growth stops at PROTOCOL_MSG_LENGTH.
		if(dataLength >= PROTOCOL_MSG_LENGTH){
			SnmpAPI.debugPrintLow(SnmpUtils.getString("Trying to allocate a VERY BIG PDU"));
			return false;
		}
		dataLength = nSize;
		spaceLeft = dataLength;
		return true;
	}

	void print(){
		SnmpAPI.logMessage(SnmpUtils.getString("dataLength")+" = " + dataLength);
		SnmpAPI.logMessage(SnmpUtils.getString("spaceLeft")+" = " + spaceLeft);
		SnmpAPI.logMessage(SnmpUtils.getString("data.length")+" = " + data.length );
	}

	public void encrypt(byte[] key, byte[] destArray, int Destoffset, SecurityModelEntry smEntry)throws SnmpException{

		int len = 0;
		try{
			// Encrypts the bytes from spaceLeft. The returned value becomes the new spaceLeft, and
			// -1 marks failure.
			len = smEntry.encrypt(data, spaceLeft, key, Destoffset, destArray);
		}catch(SnmpException ex){
			throw new SnmpException(SnmpUtils.getString("ASN1Parser:encrypt:Encryption Failed:")+" "+ex);
		}
		if(len == -1){
			SnmpAPI.logErrorMessage(SnmpUtils.getString("ASN1Parser:encrypt:Encryption Failed") );
			throw new SnmpException(SnmpUtils.getString("Encryption Failed"));
		}

		spaceLeft = len;
		// The ciphertext is wrapped as an OCTET STRING.
		encodeSequence((byte)0x04);
	}

	public void decrypt(byte[] key, byte[] destArray,  int KeyChangeOffset, SecurityModelEntry smEntry)throws SnmpException{
		int offset = m_idx;		
		try{
			// Decrypts from the current read position; the result replaces data and reading
			// restarts at 0.
			data = smEntry.decrypt(data, offset, key, KeyChangeOffset, destArray);
			m_idx = 0;
			if(isMessageSequence()){
				// Cuts dataLength to the end of the outer SEQUENCE, so trailing decrypted bytes
				// fall outside later bounds checks.
				int pLen = decodeLength();
				dataLength = m_idx + pLen;
			}
			m_idx = 0;
		}catch(Throwable e){
				SnmpAPI.debugPrintHigh(e.toString());
			throw new SnmpException(e.toString());
		}
		if(data == null){
				// A null result restores the prior buffer before failing.
				data = d_data;
			throw new SnmpException(SnmpUtils.getString("ASN1Parser:decrypt:Decryption error"));
		}
		m_idx = 0;
	}

	public byte[] getReceivedData(){
		return d_data;
	}

	public byte[] getData(){
		return data;
	}

	SnmpVar decodeVariable() throws SnmpException{
	    SnmpVar var = null;
	    // Reads the tag and dispatches on it; each case then consumes its own length and contents.
	    byte type = getTag();

	    switch (type) {
	        case 0x02:	// Integer

		    long value = decodeInteger64 ();
		    var = new SnmpInt (value);
	            break;

	        case 0x41:	// Counter
		    var = new SnmpCounter (0xffffffffL & decodeInteger64());
    		    break;

	        case 0x42:	// Gauge	
		    var = new SnmpGauge (0xffffffffL & decodeInteger64());
		    break;

		case 0x43:	// TimeTicks
		    var = new SnmpTimeticks (0xffffffffL & decodeInteger64());
		    break;

	        case 0x04:	// OctetString
	            var = SnmpString.newInstance(decodeOctetString());
	            break;

	        case 0x06:	// Object Identifier
	            var = SnmpOID.newInstance(decodeOID());
	            break;

	        case 0x03:	// Bitstring
	            var = SnmpBitstring.newInstance(decodeOctetString());
	            break;

	        case 0x05:	// Null
		    // NULL and the three exception values skip one length byte, so they expect a
		    // zero-length encoding.
		    m_idx++;
	            var =  new SnmpNull();
	            break;
	        case 0x40:	// IPAddress
	            var = SnmpIpAddress.newInstance(decodeOctetString());
	            break;

	        case (byte)0x80:	// noSuchObject
				var = new SnmpNull((byte)0x80);
				m_idx++;
	            break;

	        case (byte)0x81:	// noSuchInstance
				var = new SnmpNull((byte)0x81);
				m_idx++;
	            break;
		case (byte)0x82:	// endOfMibview
				var = new SnmpNull((byte)0x82);
				m_idx++;
	            break;

	        case 0x46:	// Counter64
				var = new SnmpCounter64(decodeLong());
    	        break;

	        case 0x47:	// Unsigned Int
				var = new SnmpUnsignedInt(0xffffffffL & decodeInteger64());
    			break;

	        case 0x45:	//Nsap
	    	        var = SnmpNsap.newInstance(decodeOctetString());
	    	        break;

	        case 0x44:	// Opaque
	    	        var = SnmpOpaque.newInstance(decodeOctetString());
	    	        break;

	        default:
	            SnmpAPI.debugPrintMedium(SnmpUtils.getString("Cannot decode ASN Type: ") +" "+ Integer.toString(type,16));
		    throw new SnmpException(SnmpUtils.getString("Cannot decode ASN Type: ") +" "+ Integer.toString(type,16));
	    }

	    return var;
	}

	static SnmpVar decodeVariable(byte[] value) throws SnmpException {
	    	// Decodes one standalone value from the start of the array; reading past its end
	    	// becomes SnmpException.
	    	ASN1Parser parser = new ASN1Parser(value);
	        try {
	            return parser.decodeVariable();
	        }
	        catch (ArrayIndexOutOfBoundsException e) {
	            SnmpAPI.debugPrintMedium(SnmpUtils.getString("Error decoding variable"));
		   throw new SnmpException(SnmpUtils.getString("Error decoding variable"));
	        }
	}
}
