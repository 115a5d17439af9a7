/*
 * Keeps the USM user entries in one Hashtable, keyed by each entry's getKey() value, and provides
 * insert, replace, lookup and remove operations on it. Lookups can go by key, by user name plus
 * engine ID bytes, or by the engine entry attached to each user (remote host and port, or engine
 * name). The whole table can be written to and read back from the file UserEntry.ser or a caller's
 * object stream, and deserializing swaps in the new Hashtable wholesale. A set of static helpers
 * converts between bytes and hex strings, packs and unpacks bytes as flag/value pairs, and
 * backslash-escapes quote and bracket characters.
 */
package com.adventnet.snmp.snmp2.usm;

import com.adventnet.snmp.snmp2.SecurityModelEntry;
import com.adventnet.snmp.snmp2.SecurityModelTable;
import com.adventnet.snmp.snmp2.SnmpAPI;
import com.adventnet.snmp.snmp2.SnmpEngineEntry;
import com.adventnet.utils.SnmpUtils;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/**
 * This class contains the USMUserEntry of all the User Based Security Model users.
 * 
 */
public class USMUserTable extends SecurityModelTable implements Serializable
{
	/**
     * Holds the Hashtable containing the user entry.
     * @see com.adventnet.snmp.snmp2.usm.USMUserEntry
     */
	Hashtable userTable = new Hashtable();  // USMUserEntry table

	/**
	 * Fixed positional indices, one per user attribute, running from DBKEY at 0 to LOCALTIME at
	 * 17; their order is their only meaning here.
	 */
	static final int DBKEY                  = 0;
    static final int HOST                   = 1;
    static final int PORT 		            = 2;
    static final int ENGINENAME             = 3;
    static final int ENGINEID               = 4;
    static final int USERNAME               = 5;
    static final int SECURITYLEVEL          = 6;
    static final int SECURITYNAME           = 7;
    static final int AUTHPROTOCOL           = 8;
    static final int AUTHPASSWORD           = 9;
    static final int AUTHKEY                = 10;
    static final int PRIVPROTOCOL           = 11;
    static final int PRIVPASSWORD           = 12;
    static final int PRIVKEY                = 13;
    static final int ENGINETIME             = 14;
    static final int ENGINEBOOTS            = 15;
    static final int LATESTRCVDENGTIME      = 16;
    static final int LOCALTIME              = 17;

    /**
     * A relative name, so FileInputStream and FileOutputStream resolve it against the process
     * working directory.
     */
    static final String serUserFileName     = "UserEntry.ser";
    
    /**
	 * Gets the Enumeration of the user entries contained in <code>userTable</code>.
	 * @return Enumeration of the user entries.
	 */
	public Enumeration getEnumeration()
    {
        // The enumeration runs over the live Hashtable, so adding or removing entries while it is
        // in use changes what it returns.
        return userTable.elements();
    }
	
	/**
     * This method removes all the entries in <code>userTable</code>.
     */
	public void removeAllEntries() 
	{
		// Both log flags are read once at entry, so the start and end log calls of one invocation
		// always agree even if the logging level changes meanwhile.
		boolean isPerformanceLog = (USMUtils.isPerformanceLog(1)?true:false);
		boolean isDebugLog = (USMUtils.isDebugLog(1)?true:false);

		long startTime = 0;

        if(isPerformanceLog)
            startTime = System.currentTimeMillis();

		if(isDebugLog)
			USMUtils.debugLogging("removeAllEntries","USMUserTable", SnmpUtils.getString("entering"));

		userTable.clear();

		if(isPerformanceLog)
			USMUtils.performanceLogging("removeAllEntries","USMUserTable", System.currentTimeMillis() - startTime);

		if(isDebugLog)
			USMUtils.debugLogging("removeAllEntries","USMUserTable", SnmpUtils.getString("entering."));
	}
	 
	/**
	 * Gets the entries corresponding to the specified host and port 
	 * from <code>userTable</code>.
	 * @param localOrRemoteAddr Hostname or EngineName
	 * @param port UDP port
	 * @return Vector of <code>USMUserEntry</code>
	 */
	public Vector getHashTableEntry(String localOrRemoteAddr, int port)
	{
		// getting the userEntries for that particular host & port
		
		Vector vec = new Vector();
	
		// A null address matches nothing, so an empty vector is returned instead of risking a
		// NullPointerException in the equals calls below.
		if(localOrRemoteAddr == null)
			    return vec;

		// A port of -1 selects matching by engine name; any other port means the string is a host
		// that is first turned into its numeric address, e.g. a host name becomes its dotted
		// address, so it compares equal to the address strings kept in the engine entries.
		if(port != -1){
		    try {
			// An unknown host ends the search with an empty result, while any other failure keeps
			// the caller's string unchanged and still searches with it.
			localOrRemoteAddr = InetAddress.getByName(localOrRemoteAddr).getHostAddress();
		    }catch (UnknownHostException ee){
			// DO NOT Handle - Not for our authoritative engine
			return vec;
		    }catch (Throwable tt){
			// could not get host's InetAddress but still try with 
			// localHostOrEngineName
		    }
		}
		USMUserEntry userEntry=null;
		Enumeration enume =userTable.elements();
		for(;enume.hasMoreElements();){
			userEntry = (USMUserEntry)enume.nextElement();
			SnmpEngineEntry engineEntry = (SnmpEngineEntry)userEntry.getEngineEntry();
			// Users with no engine entry attached cannot match on host, port or engine name and
			// are skipped.
			if(engineEntry == null){
				continue;
			}
			if(port != -1){
				if((localOrRemoteAddr.equals(engineEntry.getRemoteHost()))
				   && engineEntry.getRemotePort() == port){
					vec.addElement(userEntry);
				}
			}else{
				if(localOrRemoteAddr.equals(engineEntry.getEngineName())){
					vec.addElement(userEntry);
				}
			}
		}
		return vec;
	}
	
	/**
	 * Gets the entries corresponding to the specified host and port 
	 * from <code>userTable</code>.
	 * @param host Hostname or EngineName
	 * @param port UDP port
	 * @return Vector of <code>USMUserEntry</code>
	 */
	public  Vector getEntries(String host, int port)
	{

		// Unlike getHashTableEntry, a port of -1 gets no special meaning here, and the result
		// holds only users whose engine entry has this exact remote host and port.
		Vector vec = new Vector();
		
		try
		{
			InetAddress engineAddress;
			// If the name cannot be resolved, or resolution is refused with a SecurityException,
			// the original string is compared as given.
			engineAddress = InetAddress.getByName(host);
			host = engineAddress.getHostAddress();
		} catch(UnknownHostException dnstExcept) {
		} catch(SecurityException eexcp) {
		}


        Enumeration enume = this.getEnumeration();
        for(; enume.hasMoreElements();)
        {
			USMUserEntry user = (USMUserEntry) enume.nextElement();
			// Entries without an engine entry are skipped before getRemoteHost() is called.
			if(user.getEngineEntry() != null && user.getEngineEntry().getRemoteHost().equals(host) && user.getEngineEntry().getRemotePort() == port)
				vec.addElement(user);
		}
		
		return vec;
	}


    /**
	 * Adds a user entry into <code>userTable</code>.
	 * @param entry <code>SecurityModelEntry</code> to be added
	 * @return boolean Value for indicating successful insertion or failure
	 */
    public boolean addEntry(SecurityModelEntry entry)
    {
		if(entry == null)
			return false;

		// The cast throws ClassCastException for any other SecurityModelEntry type, so callers
		// must pass a USMUserEntry; null has already been turned away with false.
		USMUserEntry userEntry = (USMUserEntry) entry;

		// The user name and engine ID together identify a user, so an entry missing either is
		// refused with false and the table is left unchanged.
		if((userEntry.userName == null) || (userEntry.engineID == null))
			return false;

		boolean isPerformanceLog = (USMUtils.isPerformanceLog(1)?true:false);
		boolean isDebugLog = (USMUtils.isDebugLog(1)?true:false);

		long startTime = 0;

        if(isPerformanceLog)
            startTime = System.currentTimeMillis();

		if(isDebugLog)
			USMUtils.debugLogging("addEntry1","USMUserTable", SnmpUtils.getString("entering"));

		
		Object key = entry.getKey();
		
		// getting old entry in the table
		USMUserEntry oldEntry = (USMUserEntry)this.getEntry(key);

		// Both branches store the entry, so a second add with the same key replaces the earlier
		// user; the method returns true whether or not a user was already present.
		if(oldEntry == null)
		{
			userTable.put(key, entry);
		}
		else
		{
			userTable.put(key, entry);   //modifying the table if entry already exists
		}
		
		if(isPerformanceLog)
			USMUtils.performanceLogging("addEntry1","USMUserTable", System.currentTimeMillis() - startTime);

		if(isDebugLog)
			USMUtils.debugLogging("addEntry1","USMUserTable","Returning : "+true);

		return true;
	}
	
	/**
	 * Modifies an entry in <code>userTable</code>.
	 * @param entry <code>USMUserEntry</code> to be modified
	 * @return boolean Value indicating successful modification or failure
	 */
	public synchronized boolean modifyEntry(SecurityModelEntry entry)
	{
		if(entry == null)
			return false;

		// Other entry types get false here instead of failing on a cast.
		if(!(entry instanceof USMUserEntry))
            return false;

		boolean isPerformanceLog = (USMUtils.isPerformanceLog(1)?true:false);
		boolean isDebugLog = (USMUtils.isDebugLog(1)?true:false);

		long startTime = 0;

        if(isPerformanceLog)
            startTime = System.currentTimeMillis();

		if(isDebugLog)
            USMUtils.debugLogging("modifyEntry","USMUserTable", SnmpUtils.getString("entering."));
        
        USMUserEntry userEntry = (USMUserEntry) entry;
		// The key is cast to String, so an entry whose getKey() returns another type throws
		// ClassCastException here.
		String key = (String) userEntry.getKey();
		// The put also inserts a user that was not yet present, so this behaves like addEntry
		// except that the method is synchronized on the table instance.
		userTable.put(key, userEntry);  //put will replace the value appropriately

		if(isPerformanceLog)
			USMUtils.performanceLogging("modifyEntry","USMUserTable", System.currentTimeMillis()-startTime);		

		if(isDebugLog)
			USMUtils.debugLogging("modifyEntry","USMUserTable","Returning : true");

		return true;
	}


   /**
	* Gets the USMUserEntry for a given key.
    * @param key The key of the entry.
	* @return SecurityModelEntry for the specified searchkey.
	* @see com.adventnet.snmp.snmp2.usm.USMUserEntry
	*/
    public SecurityModelEntry getEntry(Object key)
    {
		// Hashtable.get throws NullPointerException on a null key, so null is answered with null
		// before the lookup.
		if(key == null)
			return null;
		
		boolean isPerformanceLog = (USMUtils.isPerformanceLog(1)?true:false);
		boolean isDebugLog = (USMUtils.isDebugLog(1)?true:false);

		long startTime = 0;

        if(isPerformanceLog)
            startTime = System.currentTimeMillis();

		if(isDebugLog)
			USMUtils.debugLogging("getEntry1","USMUserTable","key : "+key);

		// Absent keys give null, which callers such as addEntry and removeEntry use as the test
		// for whether a user exists.
		USMUserEntry userEntry = (USMUserEntry) userTable.get(key);

		if(isPerformanceLog)
			USMUtils.performanceLogging("getEntry1","USMUserTable",System.currentTimeMillis() - startTime);

		if(isDebugLog)
			USMUtils.debugLogging("getEntry1","USMUserTable","");

		return userEntry;
	}

	/**
     * Gets the <code>USMUserEntry</code> with the given userName and engineID.
     * @param userName The user name string.
     * @param engineID The engine identifier associated with this user.
	 * @return USMUserEntry identified by the given userName and engineID
     */
	public USMUserEntry getEntry(byte[] userName, byte[] engineID)
	{
		if((userName == null) || (engineID == null))
            return null;

		boolean isPerformanceLog = (USMUtils.isPerformanceLog(1)?true:false);
		boolean isDebugLog = (USMUtils.isDebugLog(1)?true:false);

		long startTime = 0;

        if(isPerformanceLog)
            startTime = System.currentTimeMillis();

		if(isDebugLog)
			USMUtils.debugLogging("getEntry2","USMUserTable","");

		// The key is built from the raw bytes by USMUserEntry's static getKey, so this lookup
		// finds an entry only when that key equals the one the stored entry returned when it was
		// added.
		Object key = USMUserEntry.getKey(userName,engineID);

		USMUserEntry userEntry = (USMUserEntry) userTable.get(key);

		if(isPerformanceLog)
			USMUtils.performanceLogging("getEntry2","USMUserTable",System.currentTimeMillis() - startTime);

		if(isDebugLog)
			USMUtils.debugLogging("getEntry2","USMUserTable","");

		return userEntry;
	}


	/**
     * Removes the user entry for the given userName and engineID.
     * @param userName The user name string.
     * @param engineID The engine identifier associated with this user.
     * @return boolean Value indicating successful removal or failure
     */
    public boolean removeEntry(byte[] userName, byte[] engineID)
    {
		boolean isPerformanceLog = (USMUtils.isPerformanceLog(1)?true:false);
		boolean isDebugLog = (USMUtils.isDebugLog(1)?true:false);

		long startTime = 0;

        if(isPerformanceLog)
            startTime = System.currentTimeMillis();

		if(isDebugLog)
			USMUtils.debugLogging("removeEntry1","USMUserTable","");

		boolean isRemoved = false;

		// If either part of the identity is null nothing is looked up, and the method returns
		// false.
		if((userName != null) && (engineID != null))
		{
			Object key = USMUserEntry.getKey(userName,engineID);

            //getting the old entry in the table
			USMUserEntry entry = (USMUserEntry)this.getEntry(key);

			if(entry != null)
			{
				// Because the entry was just found under this key, the remove returns it and
				// isRemoved becomes true; the null check covers the entry vanishing in between.
				isRemoved = ((userTable.remove(key) == null)?false:true);
			}
		}

		if(isPerformanceLog)
			USMUtils.performanceLogging("removeEntry1","USMUserTable",System.currentTimeMillis() - startTime);

		if(isDebugLog)
			USMUtils.debugLogging("removeEntry1","USMUserTable","Returning : " + isRemoved);

		return isRemoved;
	}

    /**
     * Removes the given user entry.
     * @param entry <code>USMUserEntry</code> to be removed
     * @return boolean Value indicating successful removal or failure
     */
	public boolean removeEntry(SecurityModelEntry entry)
	{
        // instanceof is false for null, so a null argument also returns false here.
        if(!(entry instanceof USMUserEntry))
            return false;

		USMUserEntry userEntry = (USMUserEntry)entry;

		if((userEntry == null) || (userEntry.engineID == null) || (userEntry.userName == null))
			return false;

		boolean isPerformanceLog = (USMUtils.isPerformanceLog(1)?true:false);
		boolean isDebugLog = (USMUtils.isDebugLog(1)?true:false);

		long startTime = 0;

        if(isPerformanceLog)
            startTime = System.currentTimeMillis();

		if(isDebugLog)
			USMUtils.debugLogging("removeEntry2","USMUserTable","");

		boolean isRemoved = false;

		// Only the entry's key matters; the stored user with the same key is removed even if it is
		// a different object.
		Object key = userEntry.getKey();

		if((userTable.remove(key) != null)){
	   		isRemoved = true;	
		}else{
			if(isDebugLog) 
				USMUtils.debugLogging("removeEntry2","USMUserTable","Returning false.");
		}

		if(isPerformanceLog)
			USMUtils.performanceLogging("removeEntry2","USMUserTable",System.currentTimeMillis() - startTime);

		if(isDebugLog)
			USMUtils.debugLogging("removeEntry2","USMUserTable","Returning true.");

		return isRemoved;
	}

	/**
	 * Points every user whose engine ID equals the given engine entry's ID at that engine entry,
	 * e.g. after the engine's record has been replaced, so later host, port or name searches see
	 * the current engine data.
	 */
	void updateEngineEntries(SnmpEngineEntry engineEntry) {
		Enumeration enum_ = userTable.elements();
		while(enum_.hasMoreElements()) {
			USMUserEntry usmEntry = (USMUserEntry)enum_.nextElement();
			// Both IDs are turned into Strings with the platform default charset and compared;
			// users whose IDs give equal strings are treated as the same engine.
			String sZEngID = new String(usmEntry.engineID);
			String sZNewEngID = new String(engineEntry.getEngineID());
			if(sZEngID.compareTo(sZNewEngID) ==0) {
				usmEntry.engineEntry = engineEntry;
			}
		}
	}

	/**
     * This method serializes the USMUserTable and writes to the file <code>serUserFileName</code>.
     */
	public void serialize()
	{
		boolean isPerformanceLog = (USMUtils.isPerformanceLog(1)?true:false);
		boolean isDebugLog = (USMUtils.isDebugLog(1)?true:false);

		long startTime = 0;

        if(isPerformanceLog)
            startTime = System.currentTimeMillis();

		if(isDebugLog)
			USMUtils.debugLogging("serialize()","USMUserTable",new StringBuffer(SnmpUtils.getString("file")).append(serUserFileName).toString());
		
		try
		{
			// The file is created or overwritten in the working directory and holds only the
			// Hashtable, so every entry in it must be Serializable or writeObject throws an
			// IOException that is caught below.
			FileOutputStream fileOut = new FileOutputStream(serUserFileName);
			ObjectOutputStream encodeStream = new ObjectOutputStream(fileOut);
			encodeStream.writeObject(userTable);
			encodeStream.flush();
			encodeStream.close();
		}
		catch(IOException exc)
		{
			String givenMessage = SnmpUtils.getString("Exception occurred during serialization");
			
			if(isDebugLog)
				USMUtils.debugLogging("serialize()","USMUserTable",givenMessage);

			SnmpAPI.debugPrintHigh(givenMessage);
		}
		catch (Exception exc1)
		{
			if(isDebugLog)
                USMUtils.debugLogging("serialize()","USMUserTable",exc1.toString());
		}

		if(isPerformanceLog)
            USMUtils.performanceLogging("serialize()","USMUserTable",System.currentTimeMillis() - startTime);

		if(isDebugLog)
			USMUtils.debugLogging("serialize()","USMUserTable","");
    }


    /**
     * Reads the serialized object USMUserTable from the file <code>serUserFileName</code> 
     * and deserializes.
     */ 
	public void deSerialize()
    {
		boolean isPerformanceLog = (USMUtils.isPerformanceLog(1)?true:false);
		boolean isDebugLog = (USMUtils.isDebugLog(1)?true:false);

		long startTime = 0;

        if(isPerformanceLog)
            startTime = System.currentTimeMillis();

		if(isDebugLog)
			USMUtils.debugLogging("deSerialize()","USMUserTable","fileUserEntry.ser");
		
		try
		{
			FileInputStream fileIn = new FileInputStream(serUserFileName);
			ObjectInputStream decodeStream = new ObjectInputStream(fileIn);
			// The field is replaced with the decoded table, so earlier entries are discarded; if
			// reading fails the field is not assigned and the current table stays.
			this.userTable = (Hashtable) decodeStream.readObject();
			decodeStream.close();
		}
		catch(FileNotFoundException fileNotFound)
		{
            String givenString =  SnmpUtils.getString("There is no serialized object");
            
			if(isDebugLog)
                USMUtils.debugLogging("deSerialize()","USMUserTable",givenString);

			SnmpAPI.debugPrintHigh(givenString);
		}
		catch (Exception exc)
		{
            String givenString = SnmpUtils.getString("Exception occurred during deserialization");

			if(isDebugLog)
                USMUtils.debugLogging("deSerialize()","USMUserTable",givenString);

			SnmpAPI.debugPrintHigh(givenString);
		}

		if(isPerformanceLog)
            USMUtils.performanceLogging("deSerialize()","USMUserTable",System.currentTimeMillis() - startTime);

		if(isDebugLog)
            USMUtils.debugLogging("deSerialize()","USMUserTable","");
    }

	/**
     * This method writes the USMUserTable object onto the given <code>ObjectOutputStream</code>.
     * @param oos ObjectOutputStream to write into.
     * @see com.adventnet.snmp.snmp2.usm.USMUserEntry
     */
	public void serialize(ObjectOutputStream oos)
    {
        try
        {
            // Writes only the Hashtable into the caller's stream; the caller owns the stream and
            // must flush and close it.
            oos.writeObject(userTable);
        } 
        catch(IOException exc)
        {
            String givenString = SnmpUtils.getString("Exception occurred during serialization");

			if(USMUtils.isDebugLog(2))
                USMUtils.debugLogging("serialize1","USMUserTable",givenString);

			SnmpAPI.debugPrintHigh(givenString);
        }
	}

	/**
     * This method reads the USMUserEntry object from the given <code>ObjectInputStream</code>.
     * @param ois ObjectInputStream to read from.
     * @see com.adventnet.snmp.snmp2.usm.USMUserEntry
     */
    public void deSerialize(ObjectInputStream ois)
    {
        try
        {
            // Reads the next object in the stream, so calls must occur in the same order as the
            // matching serialize(ObjectOutputStream) calls; an object that is not a Hashtable
            // raises ClassCastException, caught below, leaving the table unchanged.
            Hashtable decodedTable = (Hashtable) ois.readObject();
            this.userTable = decodedTable;
        }
        catch (Exception exc)
        {
            String givenString = SnmpUtils.getString("Exception occurred during deserialization");

			if(USMUtils.isDebugLog(2))
                USMUtils.debugLogging("deSerialize1","USMUserTable",givenString);

			SnmpAPI.debugPrintHigh(givenString);
        }
	}

	// Encodes each byte as a (sign flag, low 7 bits) pair
	byte[] modifySendBytes(byte[] bytes)
	{
      	// Each input byte becomes two output bytes, a flag and seven value bits, so the result is
      	// always twice as long and every output byte is non-negative.
      	int ind=0, length = bytes.length ; 
		byte[] fin = new byte[2*length];
		for(int i=0 ; i < length ; i++) {
		        // Non-negative bytes are stored with flag 0 unchanged, e.g. 0x41 becomes 0x00
		        // 0x41.
		        if(bytes[i] >= 0) {
				fin[ind++] = (byte)0;
				fin[ind++] = (byte)bytes[i];
			} else {
				fin[ind++] = (byte)1;
				// Negative bytes get flag 1 and lose their top bit, e.g. 0xC8 (-56) becomes 0x01
				// 0x48; modifyReturnBytes puts the bit back.
				fin[ind++] = (byte)(bytes[i] & 0x7F);
			}
		}
		return fin;
	}

    /**
     * Parses a hex string two characters per byte, e.g. "0aff" gives {0x0A, (byte)0xFF}; a null,
     * empty or odd-length string, or any pair that is not hex, gives an empty array.
     */
    static byte[] getBytes(String strBytes) {
        if (strBytes == null) {
            return new byte[0];
        }
        int strLen = strBytes.length();
        if (strLen == 0 || strLen%2 != 0) {
            return new byte[0]; // no octets
        }
        int bytesLen = strLen/2;
        byte bytes[] = new byte[bytesLen];
        for (int i = 0; i < strLen; ) {
            String tmp = strBytes.substring(i,i+2);
            try {
                int tmpInt = Integer.parseInt(tmp,16);
                // Masking with 0xFF keeps the low eight bits, so a pair such as "ff" (255) is
                // stored as the byte -1.
                bytes[i/2] = (byte)(tmpInt & 0x00FF);
                i=i+2;
            } catch (NumberFormatException nfe) {
                return new byte[0];
            }
        }
        return bytes;
    }

    /**
     * Formats numOctets bytes from offset as lowercase hex, two characters per byte, e.g. {0x0A,
     * (byte)0xFF} with offset 0 and count 2 gives "0aff"; a null array, an offset outside the
     * array or a count past its end gives "".
     */
    static String getByteString(byte[] bytes, int offset, int numOctets) {
        if (bytes == null) {
            return "";
        }
        if (offset < 0 || offset >= bytes.length) {
            return "";
        }
        if (numOctets < 0 || numOctets > (bytes.length - offset)) {
            return "";
        }
        StringBuffer sb = new StringBuffer();
        for (int i = offset; i < (offset+numOctets); i++) {
            // The mask turns negative bytes into 0 to 255, so (byte)0xFF prints as "ff" and not as
            // a sign-extended int.
            int tmp = (int)(bytes[i] & 0x00ff);
            // toHexString writes values below 16 as a single digit, so a leading "0" keeps every
            // byte two characters wide.
            if (tmp < 16) {
                sb.append("0");
            }
            sb.append(Integer.toHexString(tmp));
        }
        return sb.toString();
    }

	// Reverses modifySendBytes
	private byte[] modifyReturnBytes(byte[] bytes)
	{
		   // Expects the flag/value pairs produced by modifySendBytes; with an odd length the last
		   // pair's value index lies past the end and throws ArrayIndexOutOfBoundsException.
		   int length = bytes.length, ind = 0 ;
		   byte[] fin = new byte[length/2];
		   for(int i = 0 ; i < length ; i+=2) {
			  if(bytes[i] == 1) {
				// Flag 1 puts the top bit back, e.g. 0x01 0x48 becomes 0xC8; any other flag copies
				// the value byte as is.
				fin[ind++] = (byte)(0x80|bytes[i+1]);
			  } else {
				fin[ind++] = (byte)(bytes[i+1]);
			  }
		   }
		   
		   return fin;
	}

	/**
	 * Puts a backslash before every quote, opening or closing bracket and backtick, e.g. a'b
	 * becomes a\'b; a null string throws NullPointerException at the indexOf calls.
	 */
	String convertString(String str)
   	{
	
		// Escaping runs only when a quote or a bracket is present, so a string whose only special
		// characters are backticks is returned unchanged.
		if( (str.indexOf('\'') != -1 ) || (str.indexOf('(') != -1) || (str.indexOf(')') != -1) )
      		{
			StringBuffer buf = new StringBuffer(str);
	    		int len = buf.length();
	    		for(int i=0; i<len; i++)
	    		{
			    	char ch = buf.charAt(i);
			    	if( (ch=='\'') || (ch=='(') || (ch==')') || (ch=='`') )
					{
					// The inserted backslash shifts the current character one place right; i++
					// here plus the loop's own increment step past both, so the same character is
					// never escaped twice, and len grows to match the longer buffer.
					buf.insert(i++,'\\');
					len++;
					}
			}
			return buf.toString();
		}

		return str;
   	}

	 

}
