package com.adventnet.snmp.snmp2;

import com.adventnet.utils.SnmpUtils;

import java.io.UnsupportedEncodingException;
import java.util.StringTokenizer;

/**
 * The SnmpString class represents the String value.
 * The SnmpString class encapsulates a byte array.
 */
public class SnmpString extends SnmpVar 
{

    /**
     * Shared zero-length array, so byteValue is non-null even when a constructor returns early.
     * Having no elements, it can never be written through.
     */
    static final byte[] s_emptyString = new byte[0];

    /** The encoding format for the given String. This defaults to SnmpAPI.ENCODING.
     */
    public static String enc = SnmpAPI.ENCODING;

    byte[] byteValue = s_emptyString;
    String value;

    
    /**
     * Creates an empty SnmpString instance.
     * This does not set the type field or the byteValue instance variable.
     */
    protected SnmpString() {
        
    }

    /**
     * Creates an SnmpString instance with a string value and set the type as STRING.
     * @param value The String value of the SnmpString instance to be constructed.
     * @param enc The format of encoding the String.
     */
    public SnmpString(String value,String enc ){
         try{
        if(enc!=null){ 
               // The encoding is static, so naming one here changes it for every later
               // SnmpString(String) call until toString resets it.
               SnmpString.enc=enc;
        }else{
            // From here on the local enc is non-null, so the getBytes(enc) branch below is the one
            // that runs.
            enc=SnmpAPI.ENCODING;
            SnmpString.enc=enc;
        } 
        Type = SnmpAPI.STRING;
        // A null value keeps the empty byte array and a null value field, so toString later builds
        // the text from no bytes.
        if(value==null)return; 
        // Quoted, colon-separated hex is stored as raw bytes. For example, "'0a:1b:ff'" becomes
        // the three bytes 0x0a, 0x1b and 0xff.
        if(value.startsWith("'") && value.endsWith("'") && value.indexOf(":")!=-1){ 
            try{
            StringTokenizer st = new StringTokenizer(value.substring(1,value.length()-1),":");
            int n = st.countTokens();  
            byte decodedHexaMac[] =  new byte[n]; 
            int chInt = 0;                      
            for(int i=0; st.hasMoreTokens(); i++)
            { 
                String ch = st.nextToken();        
                // A token longer than two characters, or one that is not hex, leaves this branch.
                // The whole quoted text is then stored as ordinary text below.
                if(ch.length()>2)throw new Exception();
                chInt = Integer.parseInt(ch, 16);
                decodedHexaMac[i] = (byte) chInt;                
            }
            byteValue = decodedHexaMac;
            // The hibyte constructor with 0 maps each byte to one char in the range 0 to 255.
            this.value = new String(decodedHexaMac,0);
            return;
            }catch(Exception ex){ /* do nothing */  }
        } 
        // Braced text is tried as an IPv6 address. If that parse fails, the braced text falls
        // through and is encoded as plain text.
        if(value.startsWith("{") && value.endsWith("}")){
           try{
                Type=SnmpAPI.STRING;
                SnmpIpv6Address ipv6Address = new SnmpIpv6Address(value.substring(1,value.length()-1));
                this.value=ipv6Address.toString();
                byteValue = ipv6Address.toBytes();
                return;
            }catch(Exception ex){
                SnmpAPI.debugPrintLow(SnmpUtils.getString("Encoding Not Supported ")+" "+ex.getMessage() );
            }
        }
      }catch(Exception ex){
      }
       // Reached for plain text and for any failed hex or IPv6 parse. The caller's text is kept
       // exactly as given.
       this.value = value;
       value.length(); 
       byteValue = null;
       if(enc==null){byteValue = (this.value).getBytes();
       } else{             
            try{            
                // If the named encoding is unsupported, the bytes come from the platform default
                // charset instead.
                byteValue = (this.value).getBytes(enc);
            }
            catch(UnsupportedEncodingException ex){                
                SnmpAPI.debugPrintLow(SnmpUtils.getString("Encoding Not Supported ")+" "+ex.getMessage()+" "+enc);
                byteValue = (this.value).getBytes();
            }catch(NoSuchMethodError ex){
                SnmpAPI.debugPrintLow(SnmpUtils.getString("Error getting method to encode ")+" "+ex.getMessage());
                byteValue = (this.value).getBytes();
            }
       }
    }

    /**
     * Creates an SnmpString instance with a byte array and set the type as STRING.
     * The value has to be set from toString().
     * @param byVal The byte array to construct the SnmpString.
     */
    public SnmpString(byte[] byVal) {
        Type = SnmpAPI.STRING;

        // A null array keeps the shared empty array, so length-based methods still work.
        if (byVal == null) {
            return;
        }
        // Copied so that later changes to the caller's array do not alter this value.
        byteValue = new byte[byVal.length];
        System.arraycopy (byVal, 0, byteValue, 0, byteValue.length);
    }

    /** Create a new SnmpVar but not copy any data other than byteValue
     * this is purely used to avoid a copy since anything that calls this
     * isn't going to use the byteValue to create a String
     */
    static SnmpVar newInstance(byte[] bytevalue_) {
	SnmpString rval = new SnmpString();
	rval.Type =  SnmpAPI.STRING;
	// Kept without a copy, so the caller must not change the array afterwards. value stays null
	// until toString decodes it.
	rval.byteValue = bytevalue_;
	return (rval);
    }

    /**
     * Creates an SnmpString instance and encodes the string with the current
     * <B>enc</B> value.
     * @param value The String value.
     */
    public SnmpString(String value) {
        this (value, enc);
    }

  /**
   * Gets the object of this SnmpVar.
   *
   * @return  The Object that has the value.
   */
    public Object getVarObject() {
        return toValue();
    }
  
    /**
     * Compares the bytes of this SnmpString instance with those of the given object.
     * @param obj SnmpString object to be compared.
     * @return  <b>true</b> if the object matches with the current instance.
     */
    public boolean equals(Object obj) {
        try {
            if (obj == null || obj instanceof SnmpString == false) {
                return false;
            }
            // toBytes returns a copy. Equality is by byte content only, so the same bytes are
            // equal whatever text or encoding produced them.
            byte[] other = ((SnmpString)obj).toBytes();
            if (other.length != byteValue.length) {
                return false;
            }
            for (int i = 0; i < other.length; i++) {
                if (other[i] != byteValue[i]) {
                    return false;
                }
            }
            return true;
        } catch(Exception ex) {
            // Any failure during the comparison counts as not equal rather than propagating.
            return false;
        }
    }

    /**
     * Returns the object of the SnmpString instance.
     * The toString() method is used to construct the value.
     * @return Object The String value of the SnmpString instance.
     */
    public Object toValue() {
        return toString(); 
    }

    /**
     * Returns the value of this SnmpString instance as a String.
     * @return String The String value of the SnmpString instance.
     */
    public String toString() {
        // Resets the shared static encoding to SnmpAPI.ENCODING on every call, whatever a
        // constructor set earlier.
        if(!enc.equals(SnmpAPI.ENCODING))enc = SnmpAPI.ENCODING;   
        // The text is decoded once and cached. An instance built from a String returns that String
        // without re-decoding.
        if(value==null && enc!=null){
            try{           
            value = new String(byteValue,enc);
            }
            catch(UnsupportedEncodingException ex){
                SnmpAPI.debugPrintLow(SnmpUtils.getString("Encoding Not Supported ")+" "+ex.getMessage()+" "+enc);
                value = new String(byteValue,0); //Should not exceed 255 for latin letters
            }catch(NoSuchMethodError ex){
                 SnmpAPI.debugPrintLow(SnmpUtils.getString("Error getting method to encode ")+" "+ex.getMessage());
                value = new String(byteValue,0); //Should not exceed 255 for latin letters
            }
        } else if(value==null){
                 value = new String(byteValue,0); //Should not exceed 255 for latin letters
             }        
        return value;
    }

  public String toTagString()
  {
    return "STRING: " + this.toString();
  }

    /**
     * Returns the value of this SnmpString instance as a byte String.
     * @return String The value of SnmpString in its byteValue.
     */
    public String toByteString() {
        // Each byte gives two hex digits and a space. For example, {0x0a, 0xff} gives "0a ff" once
        // the trailing space is trimmed.
        StringBuffer bytestring = new StringBuffer ( byteValue.length * 3 );
        for ( int i = 0 ; i < byteValue.length ; i++ ) {
            String hexchars = Integer.toString( byteValue[i] & 0xFF , 16 );
            if ( hexchars.length() == 1 )
                hexchars = "0" + hexchars;
            bytestring.append ( hexchars );
            bytestring.append(" ");
        }
        return bytestring.toString().trim();
    }

  public byte[] toBytes()
  {
    // Returns a copy, so callers cannot change this value's bytes.
    byte[] bbuf = new byte[byteValue.length];

    System.arraycopy(byteValue, 0, bbuf, 0, byteValue.length);
    return bbuf;
  }

  public String getNumericValueAsString()
  {
    throw new UnsupportedOperationException(SnmpUtils.getString("SnmpString is not a Numeric data type."));
  }

    int encode (byte [] bbuf, int offset) 
        throws ArrayIndexOutOfBoundsException 
    {
        // Writes the whole byte array tagged as SnmpAPI.STRING, starting at offset in bbuf.
        return ASNTypes.encodeOctets (bbuf, offset, byteValue, 0,
                                      byteValue.length,SnmpAPI.STRING);
    }
}
