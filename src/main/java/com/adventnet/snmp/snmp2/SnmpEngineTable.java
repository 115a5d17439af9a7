/*
 * Keeps engine entries in a table keyed by a host-and-port string or by an entry's own hash key,
 * and saves or loads the whole table through a fixed file. addEntry looks for an existing entry by
 * remote host and port, or by engine name for transport-provider entries, and replaces a match
 * only when the new entry has a non-empty engine ID. getEntry and removeEntry(host, port) build
 * the same key with getKey, which turns the host into an IP address string, while port -1 switches
 * to SnmpEngineEntry.getKey(host). Each public operation is wrapped in optional performance and
 * debug logging.
 */
package com.adventnet.snmp.snmp2;

import com.adventnet.utils.SnmpUtils;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Enumeration;
import java.util.Hashtable;

public class SnmpEngineTable implements Serializable {
    /**
     * Maps a lookup key to its SnmpEngineEntry; Hashtable synchronizes single calls, but a lookup
     * followed by a put, as in addEntry, is not one atomic step.
     */
    private Hashtable engineTable = new Hashtable();
    private String queryString ="";
    /**
     * A relative name, so the file is read and written in the process's current working directory.
     */
    private static final String serEngineFileName ="EngineEntry.ser";
    
    static final int DBKEY = 0;
    static final int HOST = 1;
    static final int PORT = 2;
    static final int ENGINENAME =3;
    static final int ENGINEID = 4;
    static final int ENGINETIME =5;
    static final int ENGINEBOOTS =6;
    
    /**
     * Package-private, so only this package creates tables; a new table starts empty.
     */
    SnmpEngineTable()
    {
    }
    /**
     * Enumerates the stored entries, not their keys, in Hashtable order, which is unspecified.
     */
    public Enumeration getEnumeration () {
       return engineTable.elements();
    }
    
    public void setNullTable()
    {
        // Empties the in-memory table only; a file already written by serialize is left as it was.
        engineTable.clear();
    }
    
    /**
     * Returns false only for a null entry or a null hash key; every other call returns true, even
     * when the entry was not stored.
     */
    public boolean addEntry(SnmpEngineEntry t) {
    	if (t == null) {
    		return false;
    	}
        boolean performancelog = SnmpAPI.isPerformanceLog(1);
        boolean debuglog = SnmpAPI.isDebugLog(1);
        long pt = 0;
        if (performancelog)
             pt=System.currentTimeMillis();
        if (debuglog)
            SnmpAPI.debugLogging("addEntry1", "SnmpEngineTable", SnmpAPI.i18n("entering."));
       
    	SnmpEngineEntry anOldE = null;
    	Object k = t.getHashKey();
    	if (k == null) {
    		return false;
    	}
    	// Transport-provider entries are matched by engine name with port -1, which getEntry
    	// routes to SnmpEngineEntry.getKey instead of getKey.
    	if (t.transportProvider == false)
    		anOldE = getEntry(t.remoteHost,t.remotePort);
    	else
    		anOldE = getEntry(t.engineName,-1);
    	
    	if ((anOldE == null) && (!k.equals("null"))) {
    		engineTable.put(k, t); // add the entry if not already present.
    	}
    	else {
            // With a match, or with the key "null", the entry goes in only if it carries a
            // non-empty engine ID; otherwise the table is unchanged.
            if ( (t.engineID != null) && (t.engineID.length > 0) ) { // time to update...
    		engineTable.put(k, t); // Take this into the table.
            }
    	}
        if (performancelog)
            SnmpAPI.performanceLogging("addEntry1", "SnmpEngineTable", (System.currentTimeMillis() - pt));
        if (debuglog)
            SnmpAPI.debugLogging("addEntry1", "SnmpEngineTable", "Returning : "+ true);
	return true;
    }
    
    /**
     * Returns null for an empty host, a port outside -1..65535, a null key or no stored entry;
     * port -1 selects name-based lookup.
     */
    public SnmpEngineEntry getEntry(String host, int port) {
        if (host == null || (host.length() == 0))
        { 
            return null;
        }
        else if (port < -1 || port > 65535)
        {
            return null;
        }
        boolean performancelog = SnmpAPI.isPerformanceLog(1);
        boolean debuglog = SnmpAPI.isDebugLog(1);
        long pt = 0;
        if ( performancelog )
            pt =System.currentTimeMillis();
        if ( debuglog )
             SnmpAPI.debugLogging("getEntry", "SnmpEngineTable", (new StringBuffer(SnmpAPI.i18n("Address"))).append(" : ").append( host).append(" ").append(SnmpAPI.i18n("port")).append(" : ").append(port+"").toString());
        java.lang.Object aKey = null;
	if (port != -1) {
	    aKey = getKey(host, port);
	} else {
	    aKey = SnmpEngineEntry.getKey(host);
	}
	if (aKey == null) {
	    return null;
	}
        SnmpEngineEntry a=(SnmpEngineEntry) engineTable.get(aKey);
                
        if ( performancelog )
            SnmpAPI.performanceLogging("getEntry", "SnmpEngineTable", (System.currentTimeMillis() - pt));
        if ( debuglog )
            SnmpAPI.debugLogging("getEntry", "SnmpEngineTable",SnmpAPI.i18n("Returning"));

        return a;
    }

    
    /**
     * Renders len bytes from offset as lowercase hex, two digits each, e.g. {0x0A, 0xFF} gives
     * "0aff"; bad bounds or a null array give "".
     */
    static String getByteString(byte[] in, int offset, int len)
    {
        if(in == null)
        {
            return "";
        }
        // Offset equal to the length is rejected even when len is 0, so an empty array always
        // yields "".
        if(offset < 0 || offset >= in.length)
        {
            return "";
        }
        if(len < 0 || len > (in.length - offset))
        {
            return "";
        }
        StringBuffer ret = new StringBuffer();
        for (int i = offset; i < (offset + len); ++i)
        {
            // Masking lifts negative bytes to 0..255, so (byte)0xFF prints as "ff" rather than a
            // sign-extended value.
            int temp = in[i] & 0xFF;
            // toHexString gives one digit below 16, so a zero is added to keep two characters per
            // byte.
            if (temp < 0x10)
                ret.append("0");
            ret.append(Integer.toHexString(temp));
        }
        return ret.toString();
    }
    
    /**
    * Removes the Snmp Engine Entry from the Snmp Engine Table for the given host and port.
    * @return void
    * @param host - remote host address.
    * @param port - remote host port.
    */
    public void removeEntry(String host, int port) {
    	// A port below -1 or above 65535 makes getKey return null, so nothing is removed.
    	if (host == null) {
    		return;
    	}
        boolean performancelog = SnmpAPI.isPerformanceLog(1);
        boolean debuglog = SnmpAPI.isDebugLog(1);
        long pt = 0;
        if ( performancelog )
             pt =System.currentTimeMillis();
        if ( debuglog )
             SnmpAPI.debugLogging("removeEntry1", "SnmpEngineTable", (new StringBuffer(SnmpAPI.i18n("Address"))).append(" : ").append(host).append(" ").append(SnmpAPI.i18n("port")).append(" : ").append(port+"").toString());
        java.lang.Object aKey = null;
        // Same key choice as getEntry, so this removes exactly the entry getEntry(host, port)
        // would return.
        if (port != -1) {
            aKey = getKey(host, port);
        }
        else {
            aKey = SnmpEngineEntry.getKey(host);
        }
        if (aKey == null) {
            return;
        }
        engineTable.remove(aKey);
            
        if ( performancelog )
             SnmpAPI.performanceLogging("removeEntry1", "SnmpEngineTable", (System.currentTimeMillis() - pt));
        if ( debuglog )
        	    SnmpAPI.debugLogging("removeEntry1", "SnmpEngineTable", SnmpAPI.i18n("Returning"));
    	return;
    }
    /** removes the entry passed as a parameter */
    public void removeEntry(SnmpEngineEntry t) {
    	if (t == null) {
    		return;
    	}
        boolean performancelog = SnmpAPI.isPerformanceLog(1);
        boolean debuglog = SnmpAPI.isDebugLog(1);
        long pt = 0;
        if ( performancelog )
                 pt =System.currentTimeMillis();
        if (debuglog )
            SnmpAPI.debugLogging("removeEntry2", "SnmpEngineTable", SnmpAPI.i18n("entering"));
    	// Removes by the key addEntry stored the entry under, not by host and port.
    	Object k = t.getHashKey();
    	if (k == null) {
    		return;
    	}
    	engineTable.remove(k);
        if ( performancelog )
             SnmpAPI.performanceLogging("removeEntry2", "SnmpEngineTable", (System.currentTimeMillis() - pt));
        if ( debuglog )
        	    SnmpAPI.debugLogging("removeEntry2", "SnmpEngineTable", SnmpAPI.i18n("Returning"));
    	
    	return;
    }
    
    //Serialize to the standard file
    public void serialize()
    {
        boolean performancelog = SnmpAPI.isPerformanceLog(1);
        boolean debuglog = SnmpAPI.isDebugLog(1);
        long pt = 0;
        if ( performancelog )
                 pt=System.currentTimeMillis();
        if (debuglog )
             SnmpAPI.debugLogging("serialize", "SnmpEngineTable", (new StringBuffer(SnmpAPI.i18n("file"))).append(" : ").append( serEngineFileName).toString());
        try
        {
            FileOutputStream eEfos = new FileOutputStream(serEngineFileName);
            ObjectOutputStream fos = new ObjectOutputStream(eEfos);
            
            // Only the Hashtable is written, not queryString; an entry that is not Serializable
            // makes writeObject throw, which the catch logs.
            fos.writeObject(engineTable);
            fos.flush();
            fos.close();
        }
        catch(IOException io)
        {
            // Failures are logged, not thrown, so the caller cannot tell whether the file was
            // written.
            String error = SnmpUtils.getString("Exception occurred during serialization");
            if(debuglog )
                SnmpAPI.debugLogging("serialize", "SnmpEngineTable",error);
            SnmpAPI.debugPrintHigh(error);
        }
        if ( performancelog )
             SnmpAPI.performanceLogging("serialize", "SnmpEngineTable", (System.currentTimeMillis() - pt));
        if ( debuglog )
      	    SnmpAPI.debugLogging("serialize", "SnmpEngineTable",SnmpAPI.i18n("Returning"));

    }

    //DeSerialize from the Standard File.
    public void deSerialize()
    {
        boolean performancelog = SnmpAPI.isPerformanceLog(1);
        boolean debuglog = SnmpAPI.isDebugLog(1);
        long pt = 0;
        if ( performancelog )
                 pt=System.currentTimeMillis();
        if ( debuglog )
            SnmpAPI.debugLogging("deSerialize", "SnmpEngineTable", (new StringBuffer(SnmpAPI.i18n("file"))).append(" : ").append(serEngineFileName).toString());
        try
        {
            FileInputStream efis = new FileInputStream(serEngineFileName);
            ObjectInputStream fis = new ObjectInputStream(efis);
	    // On any exception, such as a missing file, unknown class or a cast failure, this
	    // assignment does not happen and the current table is kept.
	    engineTable = (Hashtable)fis.readObject();
            fis.close();
        }
        catch(Exception io)
        {
            String error = SnmpUtils.getString("Exception occurred during deSerialization");
            if ( debuglog )
                SnmpAPI.debugLogging("deSerialize", "SnmpEngineTable", error);
            SnmpAPI.debugPrintHigh(error);
        }
        if ( performancelog )
             SnmpAPI.performanceLogging("deSerialize", "SnmpEngineTable", (System.currentTimeMillis() - pt));
        if ( debuglog )
      	    SnmpAPI.debugLogging("deSerialize", "SnmpEngineTable", SnmpAPI.i18n("Returning"));
    }

    /**
     * Builds "address##port"; port must be 0..65535, so -1 gives null, which is why callers send
     * -1 to SnmpEngineEntry.getKey.
     */
    static Object getKey(String host, int port) {
    	if (host == null || host.length() == 0) {

    		return null;
    	}
    	
        if (port < 0 || port > 65535) {
                 
    		return null;
    	}
		String addr = null;
    	try {
    		addr = InetAddress.getByName(host).getHostAddress();
    	}
    	catch (UnknownHostException e) {}
        catch (SecurityException se) {}
    	// An unknown host or a denied lookup falls back to the raw host string, so keys still form
    	// for unresolvable names.
    	if (addr == null) {
    		addr = host;
    	}
    	
    	StringBuffer temp = new StringBuffer(addr);
    	temp.append("##");
    	temp.append(new Integer(port).toString());
    	return (Object)temp.toString();
    }
    
    /**
     * Reverses getByteString: "0aff" gives {0x0A, (byte)0xFF}; null, empty, odd-length or non-hex
     * input gives an empty array.
     */
    private byte[] getBytes(String s)
    {
        if (s == null)
                 return new byte[0];
         int len = s.length();     
        if (len == 0 || len % 2 != 0)
            return new byte[0];
        byte[] b = new byte[len/2];
        for (int i = 0; i < len;)
        {
            String tempStr  = s.substring(i,i+2);
           try
            {
                int tempInt = Integer.parseInt (tempStr,16);
                // parseInt accepts a sign, so a pair such as "-1" parses to -1 and the mask keeps
                // its low 8 bits, 255.
                tempInt &= 0xFF;
                b[i/2] = (byte)tempInt;
                i += 2;
            } catch (NumberFormatException e) {
                return new byte[0];
            }  
               
        }
        return b;
    }

}
