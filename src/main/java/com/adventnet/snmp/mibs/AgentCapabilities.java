/*
 * Holds one AGENT-CAPABILITIES definition as package-visible text fields plus a Vector of
 * supported modules, filled by code in the same package. Only the name has a public getter.
 */
package com.adventnet.snmp.mibs;

import java.io.Serializable;
import java.util.Vector;

/**
 * The MIB Agent Capabilities Information Bean: one AGENT-CAPABILITIES
 * definition with its supported modules (AgentCapabilitiesModule).
 */
public class AgentCapabilities implements Serializable
{
   String name;
   String status;
   String productrelease;
   String description;
   String reference;
   Vector agentCap = new Vector();

   /**
    * Gets the name of the AGENT-CAPABILITIES node.
    */
   public String getName()
   {
      return(name);
   }
}
