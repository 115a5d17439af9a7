package com.adventnet.snmp.mibs;

import java.io.Serializable;
import java.util.Vector;

/**
 * The Object Group Information Bean.
 *
 */

public class ObjectGroup implements Serializable
{
   String name;
   Vector objects=new Vector();
   String status;
   String description;
   String reference;
   String OIDString;
   String numOid;
   /**
    * The objects Vector starts empty. OIDString and numOid are not set here and stay null.
    */
   ObjectGroup()
   {
      name=null;
      status=null;
      description=null;
      reference=null;
   }
    /**
     * Gets the name of the object group
     *@return String the name of object-group
     */
   public String getName()
   {
      return(name);
   }
    /**
     * Gets the list of objects belonging to a group
     *@return Vector this list of objects
     */

   public Vector getObjects()
   {
      // Returns the live Vector, so a caller's edits change this group.
      return(objects);
   }
    /**
     * Gets the status of objectgroup
     *@return String the status
     */

   public String getStatus()
   {
      return(status);
   }
    /**
     * Gets the description
     *@return String the description
     */

   public String getDescription()
   {
      return(description);
   }
    /**
     * Gets the reference of an object-group.
     *@return String the reference
     */

   public String getReference()
   {
      // Returned exactly as stored, so an empty string stays empty and is not turned into null.
      return(reference);
   }
    /**
     * Gets the name of the object group.
     *@return String the name
     */

   public String toString()
   {
      return(name);
   }
    /**
     * Gets the OID string corresponding to ObjectGroup.
     *@return String, the OID name
     */
   public String getOIDString()
   {
       return OIDString;
   }
   /**
    * Returns the numbered OID string of the ObjectGroup
    */
   public String getNumberedOIDString()
   {
       return numOid;
   }
}
