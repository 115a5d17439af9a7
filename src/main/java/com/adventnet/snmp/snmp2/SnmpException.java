/*
 * Checked exception for the SNMP package, with static helpers that turn numeric error status codes
 * into localized message text through SnmpUtils.getString. Codes 0 to 18 and -128 to -126 have
 * their own messages; any other code yields "Unknown error code:" followed by the number.
 */
package com.adventnet.snmp.snmp2;

import com.adventnet.utils.SnmpUtils;

import java.io.Serializable;

public class SnmpException extends Exception implements Serializable
{
    
    
    public SnmpException() {
    }
    
    public SnmpException(java.lang.String s) {
        super(s);
    }
    
    
    public static String exceptionString(int ec) {
        // Only -128..130 are narrowed to byte; 128..130 wrap to -128..-126, while 384, which would
        // also wrap to -128, is reported as unknown instead.
        if (ec > -129 && ec < 131)
            return exceptionString((byte)ec);
        else
            return SnmpUtils.getString("Unknown error code:") + " " + ec;
    }
    
    public static String exceptionString(byte ec) {
        switch(ec) {
            case 0:
                return SnmpUtils.getString("No Error.");
                
            case 1:
                return SnmpUtils.getString("Response message would have been too large.");
                
            case 2:
                return SnmpUtils.getString("There is no such variable name in this MIB.");
                
            case 3:
                return SnmpUtils.getString("The value given has the wrong type or length.");
                
            case 4:
                return SnmpUtils.getString("This variable is read only.");
                
            case 5:
                return SnmpUtils.getString("A general failure occured.");
	    
	    case 6:
	        return SnmpUtils.getString("A no access error occured");
	        
            case 7:
                return SnmpUtils.getString("A wrong type error occured.");
                
	    case 8:
		return SnmpUtils.getString("A wrong length error occured.");
		
	    case 9:
		return SnmpUtils.getString("A wrong encoding error occured.");
		
	    case 10:
		return SnmpUtils.getString("A wrong value error occured.");
		
	    case 11:
		return SnmpUtils.getString("A no creation error occured.");
		
	    case 12:
		return SnmpUtils.getString("An inconsistent value error occured.");
		
	    case 13:
		return SnmpUtils.getString("A resource unavailable error occured.");
		
	    case 14:
		return SnmpUtils.getString("A commit failed error occured.");
		
	    case 15:
	        return SnmpUtils.getString("A undo failed error occured.");
	        
	    case 16:
		return SnmpUtils.getString("A authorization failed  error occured.");
		
	    case 17:
		return SnmpUtils.getString("A not writable error occured.");
		
	    case 18:
		return SnmpUtils.getString("An inconsistent name error occured.");
		
	    // These negative cases are the byte forms of the int codes 128, 129 and 130.
	    case -128:
		return SnmpUtils.getString("There is no such object in this MIB.");
		
	    case -127:
		return SnmpUtils.getString("There is no such instance in this MIB.");
		
            case -126:
                return SnmpUtils.getString("This is a end of Mib View.");
            default:
                // Prints the signed byte, so a direct call with (byte)200 reports -56.
                return SnmpUtils.getString("Unknown error code:") + " " + ec;
        }
    }
}
