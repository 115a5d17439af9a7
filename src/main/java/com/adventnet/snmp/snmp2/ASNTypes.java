package com.adventnet.snmp.snmp2;

/**
*   ASN.1 Types
*/
class ASNTypes {
    // Classes
    static final byte ASN_UNIVERSAL = (byte)0x00;	//00
    static final byte ASN_APPLICATION = (byte)0x40; //01
    static final byte ASN_CONTEXT = (byte)0x80;  	//10
    static final byte ASN_PRIVATE = (byte)0xC0;	    //11

    // Universal types
    static final byte ASN_BOOLEAN = (byte)0x01;
    static final byte ASN_INTEGER = (byte)0x02;
    static final byte ASN_BIT_STR = (byte)0x03;
    static final byte ASN_OCTET_STR = (byte)0x04;
    static final byte ASN_NULL = (byte)0x05;
    static final byte ASN_OBJECT_ID = (byte)0x06;
    static final byte ASN_SEQUENCE = (byte)0x10;
    static final byte ASN_SET = (byte)0x11;

    // Primitive / constructed flag
    static final byte ASN_PRIMITIVE = (byte)0x00;
    static final byte ASN_CONSTRUCTOR = (byte)0x20;

    // Long length form, extension id and bit 8 masks
    static final byte ASN_LONG_LEN = (byte)0x80;
    static final byte ASN_EXTENSION_ID = (byte)0x1F;
    static final byte ASN_BIT8 = (byte)0x80;

    // For exceptions such as noSuchObject, endOfMibView 
    static final int ASN_EXCEPTION = 0x80;

    /* Length of OID and sub OID values */
    static int MAX_OID_LEN = 64;
    static int MAX_SUBID   = 0xFFFFFFFF;
    
    /**
     * Bit 0x20 of an identifier byte marks a constructed encoding, such as a SEQUENCE; when it is
     * clear, the encoding is primitive.
     */
    static boolean IS_CONSTRUCTOR (final byte b) {
	return ((b&ASN_CONSTRUCTOR)!=0);
    }

    /**
     * When all five low bits are set, the tag number does not fit in this byte and continues in
     * the bytes after it.
     */
    static boolean IS_EXTENSION_ID (final byte b) {  
	return ((b&ASN_EXTENSION_ID)==0x1F);
    }

    /**
     * Gives the unsigned value 0..255 of a byte. For example, (byte)0x9C is -100, which maps to
     * 0x1C + 0x80 = 156.
     */
    static int byteToInt (final byte x) {
	return (int) ((x>=0) ? x : (x&0x007F) + 0x80);
    }

    /*******************************************************************  
     * Pass in a byte buffer and an index to the place to start 
     * encoding from. The encoding proceeds from the index backwards, i.e. 
     * the last byte of the ASN1 type will be at index i-1 and the index 
     * returned will be the index of the first byte. To get the encoding, 
     * one only has to take the buffer from the index 
     * returned to (i-1). 
     *
     * If a value of type byte[] is encoded, the byte array has to be 
     * passed in byte order (i.e. first element of byte array encoded first)
     ********************************************************************/

    /*******************************************************************  
     * Encode the length of the value of the variable.
     * @param buf the buffer in which encoding must be written
     * @param i the byte position upto which data has already been written
     * @param l length of the value position
     * @return the byte position from where encoding must continue
     ********************************************************************/
    private static int encodeLength(final byte[] buf, final int i, 
			   final int l) throws ArrayIndexOutOfBoundsException
    {  
	// Lengths under 128 take one byte. Longer lengths are written as big-endian length bytes,
	// preceded by 0x80 | count. For example, 300 becomes 0x82 0x01 0x2C.
	int i1 = i;
	if (l >= 128) {
	    int n = 0;
	    int len = l;

	    do {  
		buf[--i1] = (byte)(len & 0xFF);  
		// The unsigned shift lets the loop end even when the top bit of the length is set.
		len >>>= 8;  
                n++;  
	    } while (len != 0);

	    // The count byte is written last because, when encoding backwards, it has to end up in
	    // front of the length bytes.
	    buf[--i1] = (byte)(ASN_LONG_LEN | n);
	} 
        else
	    buf[--i1] = (byte)l;
        
	return i1;
    }

    /*************************************************************
     * Encode an integer type
     * @param buf the buffer in which encoding must be written
     * @param i the byte position upto which data has already been written
     * @param l integer value to be encoded 
     * @param type type of ASN1 integer such as integer, counter  
     * @return the byte position from where encoding must continue    
     **************************************************************/
    static int encodeInt(final byte[] buf, final int i, int l, 
				 final int type)
throws ArrayIndexOutOfBoundsException {
	int i1 = i;
	// This writes the fewest two's-complement bytes. The loop stops once bits 7 and above equal
	// the sign pattern. For example, 128 becomes 00 80, and -129 becomes FF 7F.
	final int neg = (l < 0) ? 0xFFFFFF80 : 0x00;

	int n=0;
	while ( true ) {
	    buf[--i1] = (byte) (l & 0xFF);
	    n++;
	    if ( (l&0x80) == 0x80 ) {
		if ( ( l & 0xFFFFFF80) == neg )
		    break;
	    } else {
		if ((l&0xFFFFFF80) == neg)
		    break;
	    }
	    // The arithmetic shift keeps the sign, so a negative value eventually reaches the sign
	    // pattern.
	    l >>= 8;
	}
	
	// An int never needs more than 4 content bytes, so the short length form always holds.
	buf[--i1] = (byte) n;
	buf[--i1] = (byte) type;
	return i1;
    }

    /*********************************************************************
     * Encode a long type
     * @param buf the buffer in which encoding must be written
     * @param i the byte position upto which data has already been written
     * @param l long value to be encoded 
     * @param type type of ASN1 long such as integer, counter  
     * @return the byte position from where encoding must continue
     *********************************************************************/
    static int encodeInt (final byte[] buf, final int i, long l, 
                                    final int type) 
        throws ArrayIndexOutOfBoundsException
    {
        int n=0;
        int i1 = i;

        // The int mask 0xFFFFFF80 widens to 0xFFFFFFFFFFFFFF80, so the test checks all high bits
        // of the long. At most 8 content bytes are written.
        final long neg = (l<0) ? -128L : 0L;

        while (true) {
            buf[--i1] = (byte)(l & 0xFF);
            n++;
            if ( (l & 0xFFFFFF80) == neg )
                break;
            l >>= 8;
        }

        buf[--i1] = (byte) n;
        buf[--i1] = (byte) type;
        return i1;
    }

    /**
     * Treats l as unsigned 32-bit. The loop only stops below 128, so the leading byte always has
     * its top bit clear. For example, 0xFFFFFFFF becomes 00 FF FF FF FF, with n = 5.
     */
    static int encodeUInt (final byte[] buf, final int offset, int l, 
                                     final int type)
        throws ArrayIndexOutOfBoundsException
    {
        int i = offset, n = 0;

        while ( true ) 
        {
            buf[--i] = (byte) (l & 0xFF);
            n++;
            if ( (l & 0xFFFFFF80 ) == 0 )
                break;
            l >>>= 8;
        }

        buf[--i] = (byte)n;
        buf[--i] = (byte)type;
        return i;
    }

    /******************************************************************
     * Encode an unsigned value.
     * The value must be passed as an array of two longs, the first 
     * long contains the least significant 32 bits, while the second 
     * long contains the most significant 32 bits.
     ******************************************************************/

    static int encodeUInt (final byte[] buf, final int offset, final long[] l,
                                     int type)
        throws ArrayIndexOutOfBoundsException
    {
        int i = offset, n = 0;
        // The low 32 bits come from l[0] and the high 32 bits from l[1]. Any higher bits in l[0]
        // are ORed in as well.
        long ll = (l[1]<<32 | l[0]);

        while ( true ) 
        {
            buf[--i] = (byte) (ll & 0xFF);
            n++;
            ll >>>= 8;

            if ( ll == 0 )
                break;
        }

        // buf[i+1] is the most significant byte just written. If it is 0x80 or above, a leading 00
        // is added so the value does not read as negative. For example, 0x80 becomes 00 80.
        i--;
        if ( (int)(buf[i+1]&0xFF) > 0x7F )
        {
            buf[i--] = 0;
            n++;
        }
        buf[i--] = (byte)n;
        buf[i] = (byte)type;
        return i;
    }

    /**********************************************************************
     *  Encode an ASN type byte array
     **********************************************************************/
    static int encodeOctets(final byte[] buf, int offset, 
                                final byte[] l, final int loff, 
                                int lnb, final int type)
        throws ArrayIndexOutOfBoundsException 
    {
	// Copies lnb bytes so they end just before offset. A null array encodes as an empty value of
	// length 0.
	int i = offset;

	if (l != null)
	    System.arraycopy(l, loff, buf, offset-lnb, lnb);
	else lnb = 0;
	offset -= lnb;
	// The -1 leaves one byte in front of the length for the type.
	i = encodeLength(buf, offset, lnb) - 1;
	buf[i] = (byte)type;
	return i;
    }

    /**********************************************************************
     * Encode an OCTET_STRING type from a String.
     * @param buf the buffer in which encoding must be written
     * @param offset the byte position upto which data has already been written
     * @param l the string to encode
     * @param off offset position acts as start for octet string copying
     * @param len define the octet string sequence length to copy from the 
     * start byte position   
     * @param type
     * @return the byte position upto which encoding must continue.
     ********************************************************************/
    static int encodeString(final byte[] buf, final int offset, 
                            final String l, final int off, 
                            int len, final int type)
        throws ArrayIndexOutOfBoundsException
       {
        int i = offset;

        if ( l != null ) {
            try {
                // Each char becomes one byte, and only its low eight bits are kept.
                l.getBytes(off, off +len, buf, offset -len);
            }
            catch (final StringIndexOutOfBoundsException move4later) { 
                // fall back to copying from the full byte encoding
                System.arraycopy(l.getBytes(), off, buf, offset -len, off+len); 
            }
        }
        else {
            len = 0;
        }
       
        i = encodeLength(buf, offset-len, len) - 1;
        buf[i] = (byte)type;
        return i;
    }

    /************************************************
     * Encode an ASN type for Object ID 
     * similar to a byte array in that we write the 
     * least significant byte first.
     ***********************************************/
    static int encodeOid(final byte[] buf, int offset, 
                         final int[] l, int nid, 
                         int type)
        throws ArrayIndexOutOfBoundsException
    {
        // n counts content bytes and starts at 1 for the combined first byte. With fewer than two
        // sub-identifiers, the content is a single 0.
        int i = offset,n=1, v;
        
        if ( nid < 2 ) 
            buf[--offset] = 0;
        else 
        {
            // Sub-identifiers are written from last to third. Each is split into base-128 digits,
            // and every digit except the final one carries 0x80. For example, 300 becomes 0x82
            // 0x2C.
            for (int x=nid-1; x>1; x--) 
            {
                v = l[x];
                buf[--offset] = (byte)(v & 0x0000007F);
                while ( ( v & 0xFFFFFF80 ) != 0x00000000 ) 
                {
                    n++;
                    // The unsigned shift makes values above 2^31 end after five bytes.
                    v >>>= 7;
                    buf[--offset] = (byte)( 0x80 | (v & 0x0000007F) );
                }
                n++;
            }

            // The first two arcs share one byte. For example, 1.3 becomes 43.
            buf[--offset]= (byte)(l[0]*40 + l[1]);
        }
        i = encodeLength(buf, offset, n) - 1;
        buf[i] = (byte)type;
       
        return i;
    }

    /**
     * NULL is always two bytes: the type followed by a zero length.
     */
    static int encodeNull(final byte[] buf, final int offset, final int type)
      throws ArrayIndexOutOfBoundsException
    {
    	buf[offset-1] = 0;
    	buf[offset-2] = (byte)type;
    	return offset-2;
    }

    /**
     * l is the length of the contents already written below offset. Only the header is added here.
     */
    static int encodeSequence(final byte[] buf, final int offset, 
                              final int l, final int type)
        throws ArrayIndexOutOfBoundsException
    {    
        final int i=encodeLength(buf, offset, l) - 1;
        buf[i] = (byte)type;
        return i;
    }

    // Encodes the variable, doubling the buffer until it fits
    static byte[] encodeVariable(final SnmpVar v) {
       
        if ( v == null )
            return null;
        // v.encode throws ArrayIndexOutOfBoundsException when the buffer is too small. The buffer
        // then doubles (10, 20, 40, ...) and encoding starts over. Because encoding ends at the
        // buffer's end, the result is buf[start..len).
        int len = 10;
        byte[] buf;
        int start = 0;
        
        buf = new byte[len];
        while(true) 
        {
            try {
                start = v.encode(buf,buf.length);
                break;
            }
            catch (final ArrayIndexOutOfBoundsException e) {
                len = len+len;
                buf = new byte[len];
            }
        } 

        final byte[] var = new byte[len - start];
        System.arraycopy(buf, start, var, 0, len-start);

        return var; 

    }
}
