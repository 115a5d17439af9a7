package com.adventnet.snmp.mibs;

import java.io.Serializable;
import java.util.Vector;

/**
 * Fields are package-private and start null. Empty strings are not normalized on the way in.
 */
public class NotificationGroup implements Serializable
{
   String name;
   Vector notifications= new Vector();
   String status;
   String description;
   String reference;
   String OIDString;
   String numOid;
   NotificationGroup()
   {
      name=null;
      status=null;
      description=null;
      reference=null;
   }
    /**
     * Gets the name of NotificationGroup
     *@return String name of notificationgroup
     */

   public String getName()
   {
      return(name);
   }
    /**
     * Gets the list of notifications belonging to this notificationgroup
     *@return Vector list of notifications
     */
   public Vector getNotifications()
   {
      // Returns the live Vector, so a caller's edits change this group.
      return(notifications);
   }
    /**
     * Gets the status of the notification group
     *@return String the status of notification-group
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
     * Gets the reference
     *@return String the reference
     */

   public String getReference()
   {
      // A blank or whitespace-only reference is turned into null and written back to the field.
      // After the first call the field itself holds null, not the blank text.
      if( (reference!=null) && (reference.trim()).equals("") )
      {
         reference=null;
      }
      return(reference);
   }
    /**
     * Gets the name of notification-group
     *@return String the name
     */

   public String toString()
   {
      return(name);
   }
    /**
     * Gets the OID string corresponding to NotificationGroup
     *@return String, the OID name
     */
   public String getOIDString()
   {
       return OIDString;
   }
   /**
    * Returns the numbered OID string of the NotificationGroup
    */
   public String getNumberedOIDString()
   {
       return numOid;
   }
}
