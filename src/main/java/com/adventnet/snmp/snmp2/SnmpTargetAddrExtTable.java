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
 *
 *This class is used to handle additional configuration information to be used
 * when using SNMPtargetAddrTAddress for communicating with the management target.
 */

public class SnmpTargetAddrExtTable implements Serializable {

    final private static String serUserFileName = "TargetAddrExtTable.ser";
    /**
     * Keyed by the target address name string, the same key SnmpTargetAddrTable uses.
     */
    private Hashtable tAddrExtTable = new Hashtable();
    private  SnmpTargetAddrTable targetAddrTable;

    
    /**
     * To create the SnmpTargetAdddrExtTable class with the SnmpTargetAddrTable
     * being given as the argument
     */   

    SnmpTargetAddrExtTable(SnmpTargetAddrTable myTable) {
        this.targetAddrTable = myTable;
    }

    /**
     * To get the Enumeration of the User table
     */

    public Enumeration getEnumeration() {
        return tAddrExtTable.elements();
    }

    /**
     * To add an entry to the SnmpTargetAddrExtTable if and only if the key
     * contained in the arg already exists in the User Table.
     */

    public boolean addEntry(SnmpTargetAddrExtEntry entry) {
        if(entry!=null){
          String key = (String) entry.getKey();
          if(targetAddrTable!=null){
            String targetKey = (String) entry.getKey();
            // Stored only while a target address entry with this name exists. An existing
            // extension with the same key is replaced.
            if(targetKey!=null && targetAddrTable.getEntry(targetKey.getBytes())!=null){
              tAddrExtTable.put(key,entry);
              return true;
            }
          }
        }
        return false;
    }

    /**
     * To remove all the entries from the table
     */
    public void removeAllEntries() {
      // Does nothing while the target address table still has entries.
      if(!targetAddrTable.getEnumeration().hasMoreElements()){
        tAddrExtTable.clear();
      }
    }

    /**
     * To remove an entry from the table
     */

    public void removeEntry(byte[] key) {
      if(key!=null){
        String tAddrKey = (String) SnmpTargetAddrExtEntry.getKey(key);
        tAddrExtTable.remove(tAddrKey);
      }
    }

    /**
     * To remove an entry from the table given the value as arg
     */

    public void removeEntry(SnmpTargetAddrExtEntry entry_) {
      if(entry_!=null){
        tAddrExtTable.remove(entry_.getKey());
      }
    }

    /**
     * To store the table in the file system
     */
    public void serialize(){ // it stores in the path specified

        FileOutputStream ostream = null;
        ObjectOutputStream p = null;

        try {
            // Fixed file name in the working directory. Any earlier file there is overwritten.
            ostream = new FileOutputStream( serUserFileName );
            p = new ObjectOutputStream(ostream);
            // Only the map is written, not the reference to the target address table.
            p.writeObject(this.tAddrExtTable);
            p.flush();
            p.close();
        } catch ( IOException e ) {
            e.printStackTrace();
            SnmpAPI.debugPrintHigh((SnmpUtils.getString("Exception occured during serialization")));
        }

    }

    /**
     * To store the table into the ObjectOutpuStream provided
     */

    public void serialize(ObjectOutputStream p) {
        try {
            p.writeObject(this.tAddrExtTable);
        } catch(IOException e){
            SnmpAPI.debugPrintHigh((SnmpUtils.getString("Error occured during serialization")));
        }
    }

    /**
     * To get back the table from the filesystem
     */

    public void deSerialize() {
        FileInputStream istream = null;
        ObjectInputStream q = null;
        try {
            istream = new FileInputStream(serUserFileName);
            q = new ObjectInputStream(istream);
            // Replaces the whole map. On a missing file or a read error the current map is left
            // unchanged.
            this.tAddrExtTable = (Hashtable)q.readObject();
            q.close();
            
        } catch (FileNotFoundException f) {
            SnmpAPI.debugPrintHigh((SnmpUtils.getString("There is no serialized object")));
        } catch (Exception e) {
            SnmpAPI.debugPrintHigh((SnmpUtils.getString("Exception occured during deserialization")));
        }
    }

    /**
     *To get back the table from the ObjectInputStream provided
     */
    
    public void deSerialize(ObjectInputStream oip) {
        try {
            this.tAddrExtTable = (Hashtable)oip.readObject();
        } catch (Exception e) {
             SnmpAPI.debugPrintHigh((SnmpUtils.getString("Exception occured during deserialization")));
       }
    }

    /**
     * To get the instance for the corresponding key as the byte array
     */
    
    public SnmpTargetAddrExtEntry getEntry(byte[] key_){
        SnmpTargetAddrExtEntry retval = null;

        if(key_!=null){
          try{
            // Found through the target entry, so an extension is returned only while that entry
            // exists. Each lookup relinks it to the current target entry object.
            SnmpTargetAddrEntry targetEntry = targetAddrTable.getEntry(key_);
            if(targetEntry!=null){ 
              retval = (SnmpTargetAddrExtEntry) tAddrExtTable.get((String)targetEntry.getKey());
              if(retval!=null){
                try{
                  retval.setTargetAddrEntry(targetEntry);
                } catch(Exception e){
                }
              }
            }
          }catch(Exception ex){
          }
        }
        return retval;
    }
}
