package com.adventnet.snmp.snmp2;

import com.adventnet.utils.SnmpUtils;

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
 * This class provides the methods to store the entries of 
 * all the notification needed to be send. The entry
 * holds the notifyTag, notifyType and notifyStorageType.
 * <br>
 * This class exposes the below public methods and can be used by the applications.
 * <br>
 * <li> public Enumeration getEnumeration() - supports enumeration 
 * <li> public void removeAllEntries () - removes all the entries present 
 * in the table.
 * <li> public boolean addEntry(SnmpNotifyEntry entry) - adds an entry given 
 * the entry instance to the table.
 * <li> public SnmpNotifyEntry getEntry (Object rowIndex) - returns the entry 
 * instance given the row index.
 * <li> public SnmpNotifyEntry getEntry (byte[] rowIndex) - returns the entry instance
 * given the byte row index.
 * <li> public boolean removeEntry (byte[] rowIndex) - remove the entry of the table 
 * given the row index.
 * <li> public boolean removeEntry (SnmpNotifyEntry entry) - remove the given entry 
 * from the table.
 * <li> public void serialize () - serializes the whole object.
 * <li> public void deSerialize () - deserializes the whole object.
 * <li> public void serialize (ObjectOutputStream out) - serializes the object 
 * as directed by the stream provided.
 * <li> public void deSerialize (ObjectInputStream in) -deserializes the object 
 * given the stream info.
 *
 *
  */

public class SnmpNotifyTable implements Serializable
{
    /**
     * A relative name, so the file is resolved against the working directory.
     */
    static final String serUserFileName="NotifyEntry.ser";
            //serialization file name
    Hashtable notifyTable=new Hashtable();
        //Hashtable stores the notify entries

    SnmpNotifyTable()
    {
        // Replaces the table the field initializer already created.
        this.notifyTable= new Hashtable();
    }

    /**
    * returns a enumeration of all the entries of the table.
    */
    public Enumeration getEnumeration() 
    {
        return this.notifyTable.elements();
    }// end of function

    /**
    * removes all the entries of the table.
    */
    public void removeAllEntries() 
    {
        this.notifyTable.clear();
        return;
    }// end of function

    /** 
    * adds an entry to the table.
    */
    public boolean addEntry(SnmpNotifyEntry nfy) 
    {
        if(nfy != null)
        {
            // Rejects a null entry and a duplicate key. An existing entry is never replaced.
            Object key = nfy.getKey();
            if(this.notifyTable.get(key) == null)
            {
                this.notifyTable.put(key , nfy);
                return true; 
            }
        }
        return false;
    }// end of function

    /**
    * gets the entry given the key.
    */
    public SnmpNotifyEntry getEntry(Object key) 
    {
        SnmpNotifyEntry snmpnfy = null;
        if(key != null)
        {
            snmpnfy = (SnmpNotifyEntry)this.notifyTable.get(key);
            return snmpnfy;
        }
        return null;
    }// end of function

    /** 
    * gets the entry given the key as bytes.
    */
    public SnmpNotifyEntry getEntry(byte[] key) 
    {
        SnmpNotifyEntry snmpnfy=null;

        if(key != null)
        {
            // The bytes become a String in the platform default charset, so this finds an entry
            // only if its key is an equal String.
            String nkey = new String(key);
            snmpnfy = (SnmpNotifyEntry)this.notifyTable.get(nkey);
        }
        return snmpnfy;
    }// end of function

    /**
    * removes the entry given the key.
    */
    public boolean removeEntry(byte[] key) 
    {
        if(key != null)
        {
            String nkey = new String(key);
            // Same conversion as getEntry(byte[]), so only an equal String key is removed.
            Object removedKey = this.notifyTable.remove(nkey);
            if(removedKey != null  )
            {
                return true;
            }
        }
        return false;
    }// end of function

    /**
    * removes the entry given the key.
    */
    public boolean removeEntry(SnmpNotifyEntry entry) 
    {
        if(entry != null)
        {
            Object key = entry.getKey();

            // true only if an entry was actually removed.
            if(this.notifyTable.remove(key) != null)
            {
                return true;
            }
        }
        return false;
    }// end of function

    public void serialize()
    {
        try
        {
            FileOutputStream fs = new FileOutputStream(serUserFileName);
            ObjectOutputStream s= new ObjectOutputStream(fs);
            // Only the Hashtable is written, not this object. I/O errors are logged and not
            // rethrown.
            s.writeObject(this.notifyTable);
            s.flush();
            s.close();
        }
        catch(IOException e)
        {
            SnmpAPI.logErrorMessage(SnmpUtils.getString("Exception occured during serialization"));
        }
    }// end of function

    public void deSerialize()
    {
        FileInputStream fs = null;
        try
        {
            fs = new FileInputStream(serUserFileName);
            ObjectInputStream s= new ObjectInputStream(fs);
            // Replaces the whole table. On a missing file or any read or cast error the current
            // table is kept.
            this.notifyTable=(Hashtable)s.readObject();
        }catch(FileNotFoundException e)
        {
            SnmpAPI.logErrorMessage(SnmpUtils.getString("There is no serialized object"));
        }catch (Exception e)
        {
            SnmpAPI.logErrorMessage(SnmpUtils.getString("Exception occured during deserialization"));
        }finally
        {
            if(fs != null)
            {
                try
                {
                    fs.close();
                }
                catch(IOException e)
                {
                }
            }
        }
    }// end of function

    public void serialize(ObjectOutputStream s)
    {
        try
        {
            s.writeObject(this.notifyTable);
        }
        catch(IOException e)
        {
            SnmpAPI.logErrorMessage(SnmpUtils.getString("Error occured during serialization"));
        }
    }// end of function

    public void deSerialize(ObjectInputStream s)
    {
        try
        {
            // Same replace rule, but with a stream the caller provides and this method does not
            // close.
            this.notifyTable=(Hashtable)s.readObject();
        }catch (Exception e)
        {
            SnmpAPI.logErrorMessage(SnmpUtils.getString("Exception occured during deserialization"));
        }
    }// end of function

}// end of class
