package com.adventnet.snmp.mibs;

import java.io.Serializable;
import java.util.Vector;

/**
 * The Notification Type Information Bean.
 *
 */

public class NotificationType implements Serializable
{
   String name;
   Vector objects=new Vector();
   String status;
   String description;
   String reference;
   String OIDString;
   String numOid;
   /**
    * The objects Vector starts empty. All other fields start null, including OIDString and numOid,
    * which this constructor does not set.
    */
   NotificationType()
   {
      name=null;
      status=null;
      description=null;
      reference=null;
   }
    /**
     * Gets the name of the notification-type
     *@return String name the name
     */
   public String getName()
   {
      return(name);
   }
    /**
     * Gets the list of objects in a notification
     *@return Vector the list of objects(varbinds) for the notification.
     */

   public Vector getObjects()
   {
      // Returns the live Vector, so a caller's edits change this notification.
      return(objects);
   }
    /**
     * Gets the status of the notification type
     *@return String the status
     */

   public String getStatus()
   {
      return(status);
   }
    /**
     * Gets the description
     *@return String the description.
     */

   public String getDescription()
   {
      return(description);
   }
    /**
     * Gets the reference of the notification type
     *@return String the reference.
     */

   public String getReference()
   {
      // Only the exact empty string becomes null, and that null is stored back. Whitespace such as
      // "  " is returned unchanged, unlike NotificationGroup, which trims first.
      if( (reference!=null) && reference.equals("") )
      {
         reference=null;
      }
      return(reference);
   }
    /**
     * Gets the name of the notification type
     *@return String the name
     */

   public String toString()
   {
      return(name);
   }
    /**
     * Gets the OID string corresponding to NotificationType.
     *@return String the OID name
     */
   public String getOIDString()
   {
       return OIDString;
   }
    /**
     * Gets the numeric OID string corresponding to NotificationType.
     *@return String the numbered OID-string
     */
   public String getNumberedOIDString()
   {
       return numOid;
   }
}
