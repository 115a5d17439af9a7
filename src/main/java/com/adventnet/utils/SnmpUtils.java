package com.adventnet.utils;

import java.net.InetAddress;
import java.util.Locale;

public class SnmpUtils {

    /**
     * An empty locale makes SnmpResourceBundle load bundleName + ".properties".
     */
    public static Locale locale = new Locale("","","");;
    public static boolean INTERNATIONALIZE = false;
    static SnmpResourceBundle srb=null;

    SnmpUtils() {
    }

    public static void setBundleName(String name) {
	SnmpResourceBundle.bundleName = name;
    }
    public static void setLocale(Locale locl) {
	SnmpUtils.locale = locl;
    }
    public static void setSearchPath(String path){
        SnmpResourceBundle.searchPath = path;
    }

    /** This method checks the resource bundle for corresponding strings for the key */
    public static String getString(String key) {
        if (key == null)
            return null;
        try {
            if(INTERNATIONALIZE) {
                // Built once from the locale, bundle name and search path current at the first
                // lookup. Later setters do not reload it.
                if(srb==null){
                    srb=new SnmpResourceBundle(SnmpUtils.locale);
                }
                String retStr = srb.returnString(key.trim());
                if(retStr != null && !retStr.equals("")) {
                    return (retStr);
                }
                else
                    return key.trim();
            }
            else {
                return key.trim();
            }
        }
        catch(Throwable ex) {
            return key.trim();
        }
    }

	/** This method checks weather the netMask Address is valid or not.
         This is done by first converting the byte array to long value and then reversing its lower 32 bits.
         In NetMask address, the number of leading bits will be 1 and rest all in the middle and end will be 0,
         so after the reversal only trailing bits are 1. This is checked by ANDing the value with the value plus one.
         If it turns 0, then it is a valid netmask address. */
	public static boolean isNetMaskAddress(byte[] b) {
		boolean isValid = false;
		
		long value = 0;
        for (int i= 0 ; i < b.length ; i++) {
            value = ((value << 8) | (b[i] & 0xff));
        }
		
		// Only the last 4 bytes are tested; longer arrays lose their leading bytes. An empty array
		// gives 0, which passes.
		long tval = 0;
        for (int i= 0 ; i < 32 ; i++) {
			tval = ((tval << 1) | (1 & value));
			value >>>= 1;
        }
		tval = tval & (1 + tval);
		if(tval==0) {
			isValid = true;
		}
		return isValid;
	}
	
	/** This method checks the broadcast address of a inetAddress corresponding to a netmask address. 
	The address and the netmask are converted to int values. The host part of the address is obtained by ANDing it
	with the inverted netmask. If the host part is all ones or all zeros, true is returned. */
	public static boolean isBroadCastAddress(InetAddress address, InetAddress netmask) throws IllegalArgumentException {
		boolean isBroadCast = false;
		if((address == null) || (netmask == null)) {
			return isBroadCast;
		}
		
		byte[] b = address.getAddress();
		
		if(b.length != 4) {
			throw new IllegalArgumentException("Not a valid IPv4 address.");
		}
		
		int value = 0;
        for (int i= 0 ; i < b.length ; i++) {
            value = ((value << 8) | (b[i] & 0xff));
        }
		
		byte[] nm = netmask.getAddress();
		
		if(nm.length != 4) {
			throw new IllegalArgumentException("Not a valid IPv4 address.");
		}
		
		boolean isValidNM = isNetMaskAddress(nm);
		
		if(!isValidNM) {
			throw new IllegalArgumentException("Invalid NetMask Address.");
		}
		
		int nmval = 0;
        for (int i= 0 ; i < nm.length ; i++) {
            nmval = ((nmval << 8) | (nm[i] & 0xff));
        }
		
		int nval = 0xffffffff;
		nval = nval ^ nmval;
		value = value & nval;
		
		if((value == nval)||(value == 0)) {
			isBroadCast = true;
		}
		return isBroadCast;
	}
    
    /** Used to convert hex string to byte array */
    public static byte[] getBytes(String str)
    {
	if(str == null) {
	    return (new byte[0]);
	}
	int len = str.length();
	// Null, empty, odd-length or non-hex input gives an empty array. Example: "0aFF" gives {0x0A,
	// (byte)0xFF}.
	if(len == 0 || len%2 != 0) {
	    return (new byte[0]);
	}
	byte[] bytVal = new byte[len/2];
	int k = 0;
	String strByte = null;
	for(int i=0; i < len; i=i+2, k++) {
	    try{
		strByte = str.substring(i, i+2);
		int intByteValue = Integer.parseInt(strByte,16);
		byte byteValue = (byte)(intByteValue & 0x00ff);
		bytVal[k] = byteValue;
	    }
	    catch(NumberFormatException ne){
		return (new byte[0]);
	    }
	}//end of for loop
	return bytVal;
    }
    
    public static String getByteString(byte[] b, int offset, int len) {
	if(b == null) {
	    return "";
	}
	// offset must index an element, so an empty array always yields "". Output is lowercase, two
	// digits per byte, e.g. "0aff".
	if((offset < 0 || offset >= b.length) || (len < 0 || len > (b.length - offset))) {
	    return "";
	}
	StringBuffer strBuf = new StringBuffer();
	for(int i=offset; i < (offset+len); i++) {
	    int bval = (int)(b[i] & 0xff);
	    if(bval < 16) strBuf.append("0");
	    strBuf.append(Integer.toHexString(bval));
	}
	return strBuf.toString();
    }

    /** This method compares two byte arrays. If they are same (means) same content and length, it returns true, else false. */
    public static boolean compare(byte[] a, byte[] b) {
        // Also true when both are null.
        if(a == b) {
            return true;
        }
        if(a == null || b == null) {
            return false;
        }
        if(a.length != b.length) {
            return false;
        }
        for(int i=0; i < a.length; i++) {
            if(a[i] != b[i]) {
                return false;
            }
        }
        return true;
    }    
}
