package com.adventnet.snmp.mibs;

import java.io.Serializable;
import java.util.Vector;

/**
 * The MIB Module Identity Information Bean.
 *
 */

public class ModuleIdentity implements Serializable
{
   /**
    * Fields are package-private and start null. Getters return whatever was stored, and no getter
    * here copies or checks a value.
    */
   String name;
   String lastupdated;
   /**
    * revisions and revisionDescriptions are parallel lists: entry i of one belongs to entry i of
    * the other. getRevisionDescription depends on that pairing, so add to and remove from both
    * together.
    */
   Vector revisions = new Vector(), revisionDescriptions=new Vector();
   String organization;
   String contactinfo;
   String description;
   String OIDString;
   String numOid;
    /**
     * Construct a ModuleIdentity object.
     */
   ModuleIdentity()
   {
      name=null;
      lastupdated=null;
      organization =null;
      contactinfo=null;
      description=null;
   }
    /**
     * Gets the ModuleIdentity name.
     *@return String, the name of the module identity
     */

   public String getName()
   {
      return(name);
   }
    /**
     * Gets the list of revisions for this ModuleIdentity
     *@return Vector the list revisions of moduleidentity
     */

   public Vector getRevisions()
   {
      // Returns the live Vector, so changes made by a caller also change this object.
      return(revisions);
   }
    /**
     * return Revision description for a given revision
     *@param revName String name of the revision
     *@return String the description of the revision
     */
   public String getRevisionDescription(String revName)
   {
	   // Returns null when no revision equals revName, including when revName is null. Only the
	   // first match counts, and every element must be a String or the cast throws.
	   String retStr=null;
       for( int i=0; i<revisions.size();i++)
       {
           if( ((String) revisions.elementAt(i)).equals(revName) )
           {
               retStr= (String)revisionDescriptions.elementAt(i);
               break;
           }
       }
       return(retStr);
   }
	
    /**
     * Gets the updates information
     *@return String the information about updates
     */

   public String getLastUpdated()
   {
      return(lastupdated);
   }
    /**
     * Gets the Organization
     *@return String the organization
     */

   public String getOrganization()
   {
      return(organization);
   }
    /**
     * Gets the contact information
     *@return String the contact information
     */

   public String getContactInfo()
   {
      return(contactinfo);
   }
    /**
     * Gets the description.
     *@return String the description.
     */

   public String getDescription()
   {
      return(description);
   }
    /**
     * Gets the ModuleIdentity name as string.
     *@return String the name
     */

   public String toString()
   {
      return(name);
   }
    /**
     * Gets the OID string corresponding to ModuleIdentity.
     *@return String, the OID name
     */
   public String getOIDString()
   {
       return OIDString;
   }
   
   /**
    * Returns the numbered OID string of the ModuleIdentity
    */
   public String getNumberedOIDString()
   {
       return numOid;
   }
}
