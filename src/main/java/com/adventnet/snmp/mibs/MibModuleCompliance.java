/*
 * Holds a module name, its mandatory groups as one string, and separate vectors for group names
 * and descriptions and for object names, syntaxes, write syntaxes, access values and descriptions.
 */
package com.adventnet.snmp.mibs;

import java.io.Serializable;
import java.util.Vector;

public class MibModuleCompliance implements Serializable {

    String module;
    String mandatoryGroups;
    /**
     * Each vector starts empty and its getter returns it directly, so callers see and can change
     * the stored data.
     */
    Vector group = new Vector();
    Vector groupDescription = new Vector() ;
    Vector object = new Vector();
    Vector objectSyntax = new Vector();
    Vector objectWriteSyntax = new Vector();
    Vector objectAccess = new Vector();
    Vector objectDescription = new Vector();

    MibModuleCompliance() {
    }

   public String getModule() {
        return module;
    }

   public String getMandatoryGroup() {
        return mandatoryGroups;
    }

   public Vector getGroup() {
        return group;
    }

   public Vector getGroupDescription() {
        return groupDescription;
    }

public Vector getObject() {
        return object;
    }

    public Vector getObjectSyntax() {
        return objectSyntax;
    }


    public Vector getObjectWriteSyntax() {
        return objectWriteSyntax;
    }


public Vector getObjectAccess() {
        return objectAccess;
    }


    public Vector getObjectDescription() {
        return objectDescription;
    }
}
