package com.adventnet.snmp.snmp2;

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
The <code>SnmpTargetParamsTable</code> is a table that represents the managed objects contained in the group called snmpTargetParamsGroup. These managed objects in this group are used for specifying "Parameters" to be used when generating a SnmpMessage. A group of 'SnmpTargetParamsEntry' objects together constitutes a SnmpTargetParamsTable. Please refer to the documentation of {@link com.adventnet.snmp.snmp2.SnmpTargetParamsEntry} for further information.
<p>
<p>
<pre>
Objects of this class are serializable and can be serialized by using the methods <code>serialize()</code> and <code>deSerialize()</code>.
</pre>
@see SnmpTargetParamsEntry
*/

public class SnmpTargetParamsTable implements Serializable
{

  /**
     The <code>Hashtable</code> in which the SnmpTargetParamsEntry objects are to be stored.
  */
  Hashtable paramsTable = new Hashtable();

  /**
     Returns an enumeration of all the <code>SnmpTargetParamsEntry</code> objects in this Table.
     @see SnmpTargetParamsEntry
     @return Enumeration An enumeration of all the 'SnmpTargetParamsEntry' objects in this Table.
  */
  public Enumeration getEnumeration()
  {
    // Enumerates the entries only, not the String keys, straight from the live Hashtable.
    return paramsTable.elements();
  }

  /**
     Removes all the entries from this table.
  */
  public void removeAllEntries()
  {
    paramsTable.clear();
  }

  /**
     Adds the specified <code>SnmpTargetParamsEntry</code> to this table.
     @param entry The entry to be added.
     @return boolean <code>true</code> if the entry was successfully added otherwise <code>false</code> is returned.
  */
  public boolean addEntry(SnmpTargetParamsEntry entry)
  {
    if(entry==null)
        return false;

    // Uses the same String conversion as getEntry and removeEntry, so an entry can be found again
    // by its name bytes.
    Object key = entry.getKey();

    // A null key or a name already present returns false, and the existing entry is never
    // replaced.
    if(key!=null)
        if(paramsTable.get(key)==null)
            {
                paramsTable.put(key, entry);
                return true;
            }

    return false;
  }
  /**
     Returns the <code>SnmpTargetParamsEntry</code> object specified by the given key.
     @param key The key.
     @return SnmpTargetParamsEntry The SnmpTargetParamsEntry object specified by the given key.
  */
  public SnmpTargetParamsEntry getEntry(byte[] key)
  {
    SnmpTargetParamsEntry entry=null;

    Object name=null;

    if(key!=null)
    {
        // The bytes are turned into the same String key that addEntry stored. A missing name
        // returns null.
        name = SnmpTargetParamsEntry.getKey(key);
        entry = (SnmpTargetParamsEntry) paramsTable.get(name);
    }
    return entry;
  }
  /**
     Removes the <code>SnmpTargetParamsEntry</code> object specified by the given key.
     @param key The paramsName of the SnmpTargetParamsEntry that is to be removed.
  */
  public void removeEntry(byte[] key)
  {
    Object name=null;

    if(key!=null)
    {
        // Removing a name that is not present does nothing.
        name = SnmpTargetParamsEntry.getKey(key);
        paramsTable.remove(name);
    }
  }
  /**
     Removes the given SnmpTargetParamsEntry.
     @param paramsEntry the SnmpTargetParamsEntry to be removed.
 */
 public void removeEntry(SnmpTargetParamsEntry paramsEntry)
  {
    if(paramsEntry!=null)
    {
      // The key is rebuilt from the entry's own name, so any entry with the same name is removed,
      // not only this instance.
      Object key= paramsEntry.getKey();
      paramsTable.remove(key);
    }
  }
  /**
   * This is a relative path, so the file is resolved against the process working directory.
   */
  private final static String serUserFileName = "ParamsTable.ser";
   /**
     Serializes the object.
  */
  public void serialize()
  {
        // Writes only the Hashtable of entries, not this table object. An IOException is logged
        // and swallowed, so callers get no failure signal.
        ObjectOutputStream oos;
        try
        {
            FileOutputStream fos = new FileOutputStream(serUserFileName);
            oos = new ObjectOutputStream(fos);
            oos.writeObject(paramsTable);
            oos.flush();
            oos.close();
        }
        catch(IOException ioe)
        {
             SnmpAPI.debugPrintHigh("Exception occured during serialization");
        }
    }
  /**
     Deserializes the object that has been serialized before.
  */
   public void deSerialize()
   {
        ObjectInputStream ois;
        FileInputStream fis = null;
        try
        {
            // The whole table is replaced only if readObject succeeds. If the file is missing,
            // unreadable, or holds a non-Hashtable, the current entries stay.
            fis = new FileInputStream(serUserFileName);
            ois = new ObjectInputStream(fis);
            paramsTable = (Hashtable)ois.readObject();
        }
        catch(FileNotFoundException fne)
        {
            SnmpAPI.debugPrintHigh("There is no serialized object");
        }
        catch(Exception e)
        {
            SnmpAPI.debugPrintHigh("Exception occured during deSerialization");
        }
        finally
        {
            try
            {
                if(fis!=null)
                    fis.close();
            }
            catch(IOException ioe)
            {
            }
        }
   }

  /**
     Serializes the object.
     @param oos The <code>ObjectOuputStream</code> where the object is to be serialized.
  */
 public void serialize(ObjectOutputStream oos)
 {
        try
        {
            // The stream belongs to the caller and is neither flushed nor closed here. Errors are
            // only logged.
            oos.writeObject(paramsTable);
        }
        catch(IOException ioe)
        {
             SnmpAPI.debugPrintHigh("Error occured during serialization");
        }
 }
  /**
     Deserializes the object that has been serialized previously.
     @param ois The <code>ObjectInputStream</code> from where the object is to be deserialized.
 */
public void deSerialize(ObjectInputStream ois)
   {
        try
        {
            // Any failure, including a cast failure, is logged and leaves the existing table in
            // place.
            paramsTable = (Hashtable)ois.readObject();
        }
        catch(Exception e)
        {
            SnmpAPI.debugPrintHigh("Exception occured during deSerialization");
        }
   }
}
