package com.adventnet.snmp.mibs;

import java.io.Serializable;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * This class represents a module within the Mib Module Compliance Construct.
 *
 * @see ModuleCompliance
 */

public class ModuleComplianceModule implements Serializable{

    String modName, mandatoryGroups=null;
    /**
     * objects and groups keep the listed order. objectTable and groupTable give lookup by name.
     */
    Vector objects = new Vector(), groups = new Vector();
    Hashtable objectTable = new Hashtable(), groupTable = new Hashtable();

    /**
     * ModuleComplianceModule constructor,
     * 
     * 
     */
    ModuleComplianceModule(){}

    /**
     * Returns the name of the Module
     * 
     * @return name of the Module
     */
    public String getName(){
	return modName;
    }

    /**
     * Returns the name of the Module
     * 
     * @return the name of the Module
     */
    public String toString(){
	return modName;
    }

    /**
     * Returns the mandatory Groups for the ModuleComplianceModule object
     * 
     * @return mandatory groups for the MC Module
     */
    public Vector getMandatoryGroups(){
	// Splits on spaces and commas, so "grpA, grpB" gives [grpA, grpB]. A blank or separator-only
	// string gives null rather than an empty Vector.
	Vector ret = null;
	StringTokenizer st = new StringTokenizer(mandatoryGroups," ,");
	if(st.countTokens() > 0) {
	    ret = new Vector();
	    while(st.hasMoreTokens())
		ret.addElement(st.nextToken());
	}
	return ret;
    }

    /**
     * Returns the objects Vector for the ModuleComplianceModule
     * 
     * @return objects Vector for the ModuleComplianceModule
     */
    public Vector getObjects(){
	return objects;
    }

    /**
     * Returns the groups Vector for the ModuleComplianceModule
     * 
     * @return groups Vector for the ModuleComplianceModule
     */
    public Vector getGroups(){
	return groups;
    }

    /**
     * Returns the Group Description for the ModuleComplianceModule
     * 
     * @return Group Description for the ModuleComplianceModule
     */
    public String getGroupDescr(String name) {
	// Returns null when the group is not listed in this module.
	MCGroup mcGrp = (MCGroup)groupTable.get(name);
	return mcGrp != null ? mcGrp.getDescription() : null;
    }

    /**
     * Returns the Object Description for the ModuleComplianceModule
     * 
     * @return Object Description for the ModuleComplianceModule
     */
    public String getObjectDescr(String name) {
	// Each object lookup gives null when the name is not listed in objectTable.
	MCObject mcObj = (MCObject)objectTable.get(name);
	return mcObj != null ? mcObj.getDescription() : null;
    }

    /**
     * Returns the Object Syntax for the ModuleComplianceModule
     * 
     * @return Object Syntax for the ModuleComplianceModule
     */
    public String getObjectSyntax(String name){
	MCObject mcObj = (MCObject)objectTable.get(name);
	return mcObj != null ? mcObj.getSyntax() : null;
    }
    
    /**
     * Returns the Object Write Syntax for the ModuleComplianceModule
     * 
     * @return Object Write Syntax for the ModuleComplianceModule
     */
    public String getObjectWriteSyntax(String name){
	MCObject mcObj = (MCObject)objectTable.get(name);
	return mcObj != null ? mcObj.getWriteSyntax() : null;
    }

    /**
     * Returns the min access for the ModuleComplianceModule
     * 
     * @return min access for the ModuleComplianceModule
     */
    public String getObjectMinAccess(String name){
	MCObject mcObj = (MCObject)objectTable.get(name);
	return mcObj != null ? mcObj.getMinAccess() : null;
    }


}
