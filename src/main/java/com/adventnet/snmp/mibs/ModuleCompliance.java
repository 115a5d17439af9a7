package com.adventnet.snmp.mibs;

import java.io.Serializable;
import java.util.Vector;

/**
 * This class represents the MIB Compliance construct.
 *
 */
public class ModuleCompliance implements Serializable{
    /**
     * OIDString and numOid are separate fields: getOIDString returns the first,
     * getNumberedOIDString the second.
     */
    String mcName, status, descr, ref, OIDString, numOid;
    Vector mcModules = new Vector();

    /**
     * ModuleCompliance constructor,
     *
     *
     */
    ModuleCompliance(){}

    /**
     * Returns the name of the ModuleCompliance
     *
     * @return the name of the ModuleCompliance
     *
     */
    public String getName(){
	return mcName;
    }

    /**
     * Returns the name of the ModuleCompliance
     *
     * @return the name of the ModuleCompliance
     *
     */
    public String toString(){
	return mcName;
    }

    /**
     * Returns the status for the ModuleCompliance
     *
     * @return the status for the ModuleCompliance
     *
     */
    public String getStatus(){
	return status;
    }


    /**
     * Returns the MCModules referred for the ModuleCompliance
     *
     * @return the MCModules referred for the ModuleCompliance
     *
     */
    public Vector getMCModules(){
	// This returns the live Vector, so changes made by callers affect this object.
	return mcModules;
    }

    /**
     * Returns the MCModule with the given name
     *
     * @return the matching MCModule, or null if none
     *
     */
    public ModuleComplianceModule getMCModule(String name) {
	// The first module whose name equals the argument wins. A null name matches nothing and gives
	// null.
	ModuleComplianceModule ret = null;
	for(int i = 0 ; i < mcModules.size() ; i++) {
	    ModuleComplianceModule tmp = (ModuleComplianceModule) mcModules.elementAt(i);
	    if( tmp.getName().equals(name) ) {
		ret = tmp;
		break;
	    }
	}
	return ret;
    }
    /**
     * Returns the MC OID String for the ModuleCompliance
     *
     * @return the MC OID String for the ModuleCompliance
     *
     */
    
    public String getOIDString(){
	return OIDString;
    }
    
    /**
     * Returns NumberedOIDString.
     *
     * @return the NumberedOIDString
     *
     */
    public String getNumberedOIDString(){
        return numOid;
    }
    /**
     * Returns the description string associated with this ModuleCompliance
     *
     * @return the description string associated with this ModuleCompliance
     *
     */
    public String getDescription(){
	return descr;
    }

    /**
     * Returns the reference string associated with this ModuleCompliance
     *
     * @return the reference string associated with this ModuleCompliance
     *
     */
    public String getReference(){
	return ref;
    }
}
