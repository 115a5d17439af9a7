package com.adventnet.snmp.snmp2.security.community;

import com.adventnet.snmp.snmp2.SecurityModelEntry;
import com.adventnet.snmp.snmp2.SecurityModelTable;
import com.adventnet.utils.LogManager;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.Enumeration;
import java.util.Hashtable;

/**
 * This class provides an interface to the community table.
 * The community table has an entry for each community entry.
 */

public class SnmpCommunityTable extends SecurityModelTable implements Serializable 
{
	/**
	 * Keyed by the String each entry's getKey returns, so at most one entry exists per community
	 * index.
	 */
	private Hashtable commTable;
	private static final String serUserFileName="CommunityEntry.ser";
    
    /**
     * Creates a new community table with no entries.
     */
	public SnmpCommunityTable() {
	    commTable = new Hashtable();
	}
	
    private static void logMessage(String message) {
        // When no log clients are registered, messages go to the console.
        if (LogManager.getLogClients() != null) {
            LogManager.logMessage(message);
        }
        else {
            System.out.println(message);
        }
    }
    
    private static void logMessage(String message, int level) {
        if (LogManager.getLogClients() != null) {
            LogManager.logMessage(message, level);
        }
        else {
            System.out.println(message);
        }
    }

     private static void logInfoMessage(String message) {
        if (LogManager.getLogClients() != null) {
            LogManager.logInfoMessage(message);
        }
        else {
            System.out.println(message);
        }
    }

     private static void logErrorMessage(String message) {
        if (LogManager.getLogClients() != null) {
            LogManager.logErrorMessage(message);
        }
        else {
            System.err.println(message);
        }
    }

    /**
     * Returns the sequence of community entries in this table.
     */
	public Enumeration getEnumeration( ) {
		// Hashtable order is unspecified. When several entries share a community name,
		// authentication and getCommunityEntry take whichever comes first.
		return (Enumeration)commTable.elements();
	}

    /**
     * Removes all the entries from the table.
     */
	public void removeAllEntries( ) {
		commTable.clear( );
	}

    /**
     * Adds a new community entry to the table.
     */
	public boolean addEntry(SecurityModelEntry entryObj)
	{
	   if(entryObj == null) return false;
            Object key                   = entryObj.getKey(); 
            // An existing entry is never replaced. A duplicate or null key returns false and
            // leaves the table unchanged.
            if ((key != null) && (commTable.get(key)== null)) {
	    commTable.put(key,entryObj);    
            return true;
            } else {
              return false;
            }
	}

    /**
     * Returns the community entry with the specified key.
     */
	public SecurityModelEntry getEntry( Object comm_key )
	{
		// Matches only when comm_key is a String equal to an entry's key.
		return (comm_key != null)
			? (SnmpCommunityEntry)commTable.get(comm_key)
			: null;
	}

    /**
     * Returns the community entry with the specified Community Index
     * @param communityIndex the community index to search for
     */
    public SnmpCommunityEntry getEntry(byte[] communityIndex)
    {
	SnmpCommunityEntry  entry = null;
	if ( communityIndex != null ) {
	    String    lc = new String(communityIndex);
	    entry = (SnmpCommunityEntry)commTable.get(lc);
	}
	return entry;
    }

    /**
     * Removes the community entry with the specified Community Index
     * @param communityIndex the community index of the entry to remove
     */
    public boolean removeEntry(byte[] communityIndex)
    {
	boolean done = false;
	if ( communityIndex != null ) {
	    Object o = commTable.remove(new String(communityIndex));
	    done = (o!=null);
	}
	return done;
    }
    /**
     *Removes the given community entry from the table.
     *@param entryObj the table entry to be removed
     */
    public boolean removeEntry(SecurityModelEntry entryObj)	{
      boolean done = false;
      if(entryObj != null) {
        Object key = entryObj.getKey();
        if (commTable.remove(key)!=null) {
          done = true;
        }
      }  
      return done;
   }
    public void serialize()
	{
		try{
		// A fixed file name, resolved against the working directory and overwritten each time.
		// Only the entry map is written.
		FileOutputStream fout=new FileOutputStream(this.serUserFileName);
		ObjectOutputStream ser=new ObjectOutputStream(fout);
		ser.writeObject(this.commTable);
		ser.flush();
		ser.close();
		}
	
		catch(IOException e)
		{
logErrorMessage("Exception occured during serialization");		}
	}

	 public void deSerialize()
	{
		try{
		FileInputStream fin=new FileInputStream(this.serUserFileName);
		ObjectInputStream diser=new ObjectInputStream(fin);
		// The map is replaced only after a complete read. A missing or unreadable file leaves the
		// current entries in place.
		this.commTable=(Hashtable)diser.readObject();
		diser.close();

		} 
		catch(FileNotFoundException e)
		{
logErrorMessage("There is no serialized object");
		}
		catch(Exception e)
		{
logErrorMessage("Exception occured during deSerialization");
		}
	}
          public void serialize(ObjectOutputStream obj){
                try{
                    obj.writeObject(this.commTable);
                }catch(IOException ex){
logErrorMessage("Error occured during serialization");
                }
         }
        
         public void deSerialize(ObjectInputStream obj){
                try{
                    this.commTable=(Hashtable)obj.readObject();

                }catch(Exception e){
logErrorMessage("Exception occured during deSerialization");
		}
        
        }
         /**
          * Searches by community name, not by index. A null name matches the first entry whose
          * name is also null.
          */
         public SnmpCommunityEntry getCommunityEntry(byte[] compareCommName){
            Enumeration userEnum = getEnumeration();
            SnmpCommunityEntry matchCommEntry = null;
            while(userEnum.hasMoreElements()) {
                          matchCommEntry = (SnmpCommunityEntry)userEnum.nextElement();
                          if (SnmpCommunityEntry.compare(compareCommName,matchCommEntry.getCommunityName())) {
                              return matchCommEntry;
                          }
            }
          return null;        
        }
	/**
	 * Always false. To change an entry, remove it and add it again.
	 */
	public boolean modifyEntry(SecurityModelEntry entry) {
		return false;
	}
}
