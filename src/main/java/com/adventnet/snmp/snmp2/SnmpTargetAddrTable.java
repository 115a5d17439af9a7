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
import java.util.Vector;

/**
 * This class represents the set of transport addresses used by an SNMP entity
 * to generate SNMP messages to be sent to remote SNMP entities.
 */
public class SnmpTargetAddrTable implements Serializable
{

    /**
     * Keys are SnmpTargetAddrEntry.getKey strings: the name bytes decoded with the default
     * charset.
     */
    private Hashtable addrTable = new Hashtable();
    final private static String serUserFileName = "TargetAddrTable.ser";

    /**
     * To create the instance of the SnmpTargetAddrTable.
     */
    SnmpTargetAddrTable() {
    }
    
    /**
     * To get the Enumeration of the TargetAddrName Table
     */
    public Enumeration getEnumeration()  {
        return addrTable.elements();
    }

 
    /**
     * The method used to remove all the Entries from the table.
     */
    public void removeAllEntries() {
        addrTable.clear();
    }

    /**
     * To add an entry to the Table.
     */
    
    public boolean addEntry(SnmpTargetAddrEntry mysnmptargetaddr) {
        if(mysnmptargetaddr!=null){
          Object key = mysnmptargetaddr.getKey();
          // An existing key returns false and keeps the old entry. Remove it first to replace it.
          if(key!=null && addrTable.get(key)==null){ // this checks for duplicate entries with the key
            addrTable.put(key,mysnmptargetaddr);
            return true;
          }
        }
        return false;
    }

    /**
     * Returns the entry corresponding to the key.
     */
 
    public SnmpTargetAddrEntry getEntry(byte[] Key_){
        SnmpTargetAddrEntry retval = null;
        
        if(Key_!=null){
          // Converted to the same string key, so any array with equal contents finds the entry.
          Object key = SnmpTargetAddrEntry.getKey(Key_);
          retval = (SnmpTargetAddrEntry) addrTable.get(key);
        }
        return retval;
    }

    /**
     * Returns the first Target Address entry corresponding to the Tag Value.
     */
 
    public SnmpTargetAddrEntry getMatchingTagEntry(byte[] tagValue)
    {
      SnmpTargetAddrEntry retval = null;
      if(tagValue!=null)
      {
        // Hashtable order is unspecified, so when several entries carry the tag, which one comes
        // back is not fixed.
        Enumeration myenum = this.getEnumeration();
        while(myenum.hasMoreElements())
        {
          SnmpTargetAddrEntry targetaddrentry = (SnmpTargetAddrEntry) myenum.nextElement();
          Vector snmptaglist = targetaddrentry.getSnmpTagList();
          if(snmptaglist!=null)
          {
            Enumeration tagEnum = snmptaglist.elements();
            while(tagEnum.hasMoreElements())
            {
              byte[] tag = (byte[]) tagEnum.nextElement();
              // Tags are matched by content, not by array identity.
              if(compare(tag,tagValue))
              {
                return targetaddrentry;
              }
            }
          }
        }
      }
      return retval;
    }

    /**
     * Returns the Enumeration of Target Address  entries corresponding to the Tag Value.
     */
 
    public Enumeration getMatchingTagEntries(byte[] tagValue)
    {
      Vector entriesWithSameTag = null;
      Enumeration myenum = this.getEnumeration();
        while(myenum.hasMoreElements())
        {
          if(entriesWithSameTag ==null){
            entriesWithSameTag = new Vector();
          }
          SnmpTargetAddrEntry targetaddrentry = (SnmpTargetAddrEntry) myenum.nextElement();
          Vector snmptaglist = targetaddrentry.getSnmpTagList();
          if(snmptaglist!=null)
          {
            Enumeration tagEnum = snmptaglist.elements();
            while(tagEnum.hasMoreElements())
            {
              byte[] tag = (byte[]) tagEnum.nextElement();
              if(compare(tag,tagValue)){
                // An entry holding the same tag twice is added twice.
                entriesWithSameTag.addElement(targetaddrentry);
              }
            }
          }
        }
      // Returns null rather than an empty enumeration when the table is empty or nothing matches.
      if(entriesWithSameTag!=null && (entriesWithSameTag).size()!=0){
        return entriesWithSameTag.elements();
      }
      return null;
    }

    /**
     * To remove the entry for the given key from the Hashtable.
     */
    public void removeEntry(byte[] key) {
        // A null key throws NullPointerException when the key string is built.
        Object myKey = SnmpTargetAddrEntry.getKey(key);
        addrTable.remove(myKey);
    }

    /**
     * To remove the instance of the type SnmpTargetAddrEntry.
     */
    
    public void removeEntry(SnmpTargetAddrEntry entry_) {
        Object key = entry_.getKey();
        addrTable.remove(key);
    }

    /**
     * Used to store the file to the system.
     */
    
    public void serialize() {  
    
        FileOutputStream ostream = null;
        ObjectOutputStream p = null;

        try {
            // Fixed file name in the working directory. Any earlier file there is overwritten.
            ostream = new FileOutputStream( serUserFileName );
            p = new ObjectOutputStream(ostream);
            
            p.writeObject(this.addrTable);
            p.flush();
            p.close();
        } catch ( IOException e ) {
            SnmpAPI.debugPrintHigh("Exception occurred during serialization : " + e.getMessage());
        }
    
    }

    /**
     * Used to store the file to the ObjectOutputStream provided.
     */
    public void serialize(ObjectOutputStream p) {
        try {
        
            p.writeObject(this.addrTable);
        } catch(IOException e){
       
            SnmpAPI.debugPrintHigh("Error occurred during serialization");
        }
    }

    /**
     * Used to retrieve the file from the Filesystem
     */
    
    public void deSerialize() {
        FileInputStream istream = null;
        ObjectInputStream q = null;
        try {
            istream = new FileInputStream( serUserFileName );
            q = new ObjectInputStream(istream);
            
            // Replaces the whole map. On a missing file or a read error the current map is kept.
            this.addrTable = (Hashtable)q.readObject();
            q.close();
            
        } catch (FileNotFoundException f) {
            SnmpAPI.debugPrintHigh("There is no serialized object");
        } catch (Exception e) {
            SnmpAPI.debugPrintHigh((new StringBuilder()).append("Exception occurred during deSerialization : ").append(e.getMessage()).toString());
       
        }
    }

    /**
     * Used to retrieve the file from the provided ObjectInputStream.
     */
    public void deSerialize(ObjectInputStream oip) {
        try {
      
            this.addrTable = (Hashtable)oip.readObject();
        } catch (Exception e) {
            SnmpAPI.debugPrintHigh("Exception occurred during deSerialization");
       }
    }
    
    /**
     * Compares by content. Two nulls are equal; one null against an array is not.
     */
    static boolean compare(byte b1[], byte b2[]) {
        if(b1 == b2)
            return true;
        if(b1 == null || b2 == null)
            return false;
        int i = b1.length;
        if(i != b2.length)
            return false;
        for(int j = 0; j < i; j++)
            if(b1[j] != b2[j])
                return false;
        return true;
    }
}
