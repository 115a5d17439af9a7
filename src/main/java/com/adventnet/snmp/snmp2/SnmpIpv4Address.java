package com.adventnet.snmp.snmp2;

import com.adventnet.utils.SnmpUtils;

import java.net.InetAddress;
import java.net.UnknownHostException;

/**
 * SnmpIpv4Address is an implementation of a SnmpVar which has an IPv4 Address or IPv4Zone Address.
 */
public class SnmpIpv4Address   extends SnmpVar
{
    static final byte[] s_emptyString = new byte[0];
    /**
     * Static and shared by all instances. The two-argument constructor overwrites it for everyone,
     * and toString resets it to SnmpAPI.ENCODING.
     */
    public static String enc =SnmpAPI.ENCODING;
    byte[] byteValue = s_emptyString;
    byte [] octetsValue =  new byte[4];
    String value;
    private final static int SUCCESS = 1;
    private final static int FAILURE = -1;
    int indexCounter=0;
    int count=0;
    String address = null;
    private static final char digit[] = {'0','1','2','3','4','5','6','7','8','9'};
    
    /**
     * Create a SnmpIpv4Address from a String.
     * It can handle IPv4 or IPv4Zone Address like 147.3.4.6&#37;1 (IPv4Zone),
     * where the zone is a number.
     * @param str a string representing the IP Address. If null, the value is four zero bytes.
     */
    
    public SnmpIpv4Address (String str) throws SnmpException
    {
        this(str,enc);  
    }
    public SnmpIpv4Address  (String str,String encoding) throws SnmpException
    {
        if (encoding != null) 
	{
	    enc = encoding;
	}
	else 
	{
	    enc = SnmpAPI.ENCODING;
	}
	// Encoded under tag 4 (OCTET STRING), holding 4 bytes, or 8 with a zone.
	Type = 4;
	if (str == null) {
            byte [] temp = new byte[4];
            for(int tempIndex=0;tempIndex<4;tempIndex++)temp[tempIndex]=0;
            byteValue=temp;
            value = new String (temp, 0);
            return;
	}
        
        
        // Everything after the first '%' must parse as a long zone number.
        int index=str.indexOf("%");
        long zoneValue=0;
        byte octets [] =  new byte[8];
        
        if( index != -1)   //IPv4ZoneAddress
        
        {
            try
            {
                zoneValue= Long.parseLong(str.substring(index+1,str.length()));
                str=str.substring(0,index);
            }
            catch(NumberFormatException e) { 
                SnmpAPI.logErrorMessage(SnmpUtils.getString("Error in creating SnmpIpv4Addresszone : zone value ") + " " + zoneValue);
                // Returns with byteValue still empty, so toValue gives null.
                return;
            }
        }
        else           //IPv4Address
        {
            zoneValue=0;
        }
        
        try
        {
            InetAddress a = InetAddress.getByName(str);
            // A name without dots is replaced by its resolved literal, so an IPv6 result is caught
            // by the ':' check below.
            if((str.indexOf(".")==-1))
            {
                str=(a).getHostAddress();
            }
            
            // An IPv6 address is the only case that throws. Every other failure is logged and
            // leaves byteValue empty.
            if(!(str.indexOf(":")==-1))//MUST BE IPV4ADDRESS.
            {
                throw new SnmpException(SnmpUtils.getString("Unable to create IPv4/IPv4Zone Address object."));
            }
            
            octetsValue=a.getAddress();
           
        }
        catch (SnmpException e) { throw e ; }
        catch (UnknownHostException  u) { 
            SnmpAPI.logErrorMessage(SnmpUtils.getString("Error creating SnmpIpv4Address :  Hostname unknown") + " " + str);
            return; 
        }
        catch (Exception e) { 
            SnmpAPI.logErrorMessage(SnmpUtils.getString("Error creating SnmpIpv4Address : Invalid address.") + " " + str);
            return; 
        }
        
        try
        {
            
            if(index!=-1)
            {
                // Layout is the four address bytes, then the zone in bytes 4..7, lowest byte last.
                // Example: zone 258 gives 0,0,1,2.
                octets=new byte[8];
                for(int i=0;i<octetsValue.length;i++)octets[i]=octetsValue[i];
                // the zone value fills the last bytes, lowest byte last
                int tempIndex=1;
                while(zoneValue!=0)
                {
                    long tempValue=0;
                    tempValue=(zoneValue & 0xff);
                    octets[octets.length-tempIndex]=(byte)tempValue;
                    zoneValue=zoneValue>>>8;
                    tempIndex++;
                }
            }
            else
            {
                octets=new byte[4];
                for(int i=0;i<octetsValue.length;i++)octets[i]=octetsValue[i];
            }
            byteValue=octets;
        }
        catch (Exception e) {
            SnmpAPI.logErrorMessage(SnmpUtils.getString("Error creating SnmpIpv4Address : Invalid String arg.") + " " + str);
            return;
        }
    }
    /**
     * Create a SnmpIpv4Address from a byte array.
     * @param bytes a byte array containing the Address value. It can handle IPv4 or IPv4Zone Address.
     */
    public SnmpIpv4Address (byte[] bytes) throws SnmpException
    {
        indexCounter=0;
        count=0;
        address=null;
        Type = 4;
        // Only 4-byte (plain) or 8-byte (with zone) values are accepted. The array is copied.
        if ((bytes == null) || ((bytes.length != 4) && (bytes.length != 8)))
            throw new SnmpException(SnmpUtils.getString("Incorrect length to create SnmpIpv4Address object"));
        byteValue = new byte[bytes.length];
        System.arraycopy(bytes, 0, byteValue, 0, bytes.length);
    }
    
  /**
     *  This method returns an instance of the SnmpString class holding the given bytes.
     */
    static SnmpVar newInstance (byte[] bytes)
    {
        SnmpString sstr = new SnmpString();
        sstr.Type = 4;
        sstr.byteValue = bytes;
        return sstr;
    }
    /**
     *
     * This method returns the String representation of the object.
     *
     */
    public Object getVarObject ()
    {
        return toString();
    }
    /*
     *  This method represents the value of the data declared in this
     *  SnmpIpv4Address instance.
     @return its String representation for SnmpIpv4Address instance object.
     */
    public Object toValue()
    {
        if (byteValue.length == 0) {
            return null;
        }
        else {
            return toString();
        }
    }
    
    /**
     *  The method converts the type of this object into byte[] type.
     @return The byte array representation of the SnmpVar
     */
    public byte[] toBytes()
    {
        // Returns a copy, so callers cannot change the stored bytes.
        byte [] temp = new byte[byteValue.length];
        System.arraycopy(byteValue, 0, temp, 0, byteValue.length);
        return temp;
    }
    
    /**
     * converts the data value into SnmpString format which will be further
     * represented into BER stream.
     *
     * @param string is a byte array ready with the length of the data that
     * is copied.
     * @param pos is the starting position of the byte array to copy the value.
     */
    int encode(byte[] string, int pos) throws ArrayIndexOutOfBoundsException
    {
        return ASNTypes.encodeOctets(string, pos, byteValue, 0,byteValue.length, 4);
    }
     /**
     * This method returns a string representation of the SnmpIpv4Address.
     * The returned string is the dotted-decimal address, followed by "%" and
     * the zone value for an IPv4Zone Address.
     */
    public String toString()
    {
        if(!enc.equals(SnmpAPI.ENCODING)) enc = SnmpAPI.ENCODING;
        
        // Once value is set, the string is rebuilt from byteValue on every call. Only an empty
        // byteValue with no value set reaches the fallback below, which yields "".
        if(value!=null && enc!=null)
        {
            return getIpAddressFormatString();
        }
        
        if(value==null && this.byteValue.length>0)
        {
            return getIpAddressFormatString();
        }
        
        if (value == null)
        {
            value = new String(this.byteValue, 0);
        }
        return value;
        
    }
    
    /**
     * A null argument throws NullPointerException. Lengths other than 4 or 8 give "".
     */
    public static String Ipv4bToString(byte[] streambytes)
    {
        StringBuffer inetstr =  new StringBuffer(streambytes.length * 3);
        int index = 0;
        long t=0;
        long zone=0;
        if (streambytes.length == 4 || streambytes.length == 8)
        {
            char inetstr_carray [] = new char[streambytes.length * 4];

            for(int i=0;i<streambytes.length;i++)
            {
                if(i<4)
                {
                    int temp = 0;
                    t = streambytes[i] & 0xFF; 
                    if (t > 99) {
                        inetstr_carray[index++]= digit[(int)t / 100];
                        temp = (int)t % 100;
                        inetstr_carray[index++]=digit[(int)temp / 10];
                        t = temp % 10;
                    }
                    else if (t > 9) {
                        inetstr_carray[index++]=digit[(int)t / 10];
                        t = t % 10;
                    }
                    inetstr_carray[index++]= digit[(int)t];
                    inetstr_carray[index++]= '.';
                }
                else
                {
                    zone=zone<<8;
                    zone|=((long)(streambytes[i] & 0xff));
                   
                }
            }
            index--;
            inetstr.append(new String (inetstr_carray, 0, index));
        }

        String s = inetstr.toString();
        
        if(streambytes.length==8)
        {
            s=s.concat("%").concat(String.valueOf(zone));
        }
        return s;
    }
    
    /**
     * Also stores the result in value as a side effect.
     */
    private String getIpAddressFormatString()
    {
        StringBuffer inetstr =  new StringBuffer(byteValue.length * 3);
        int index = 0;
        long t=0;
        long zone=0;
        
        if (this.byteValue.length == 4 || this.byteValue.length == 8)
        {
            char inetstr_carray [] = new char[this.byteValue.length * 4];
            for(int i=0;i<this.byteValue.length;i++)
            {
                if(i<4)
                {
                    int temp = 0;
                    t = this.byteValue[i] & 0xFF; 
                    if (t > 99) {
                        inetstr_carray[index++]= digit[(int)t / 100];
                        temp = (int)t % 100;
                        inetstr_carray[index++]=digit[(int)temp / 10];
                        t = temp % 10;
                    }
                    else if (t > 9) {
                        inetstr_carray[index++]=digit[(int)t / 10];
                        t = t % 10;
                    }
                    inetstr_carray[index++]= digit[(int)t];
                    inetstr_carray[index++]= '.';
                }
                else
                {
                    zone=zone<<8;
                    zone|=(this.byteValue[i] & 0xff);
                }
            }
            index--;
            inetstr.append(new String (inetstr_carray, 0, index));
        }
        
        // For a length other than 4 or 8 this is "".
        value = inetstr.toString();
        
        if(this.byteValue.length==8)
        {
            value=value.concat("%").concat(String.valueOf(zone));
        }
        return value;
    }
   
    /**
     * This method returns a String that is encoded in the Tag Format
     * like "STRING abc".
     *
     */
    public String toTagString()
    {
        return "STRING " + toString();
    }
    /**
     * This method returns an SnmpIpv4Address instance from a given string and type value.
     * type must be 4.
     *
     */
    public static SnmpVar createVariable(String value, byte type)
                throws SnmpException
    {
        if (type != 4) {
            throw new SnmpException(SnmpUtils.getString("Error creating SnmpIpv4Address : Invalid data type.") + " " + type);
        }
        String tempval = value;
        // Surrounding braces are removed before parsing. A null value throws NullPointerException
        // here.
        if (value.startsWith("{") && value.endsWith("}")) {
            tempval = value.substring(1, value.length() - 1);
        }
        return new SnmpIpv4Address(tempval);
    }
    
}
