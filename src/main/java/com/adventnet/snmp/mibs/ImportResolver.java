/*
 * Resolves imports between loaded MIB modules through the shared globalImports table, which maps
 * an imported module name to the Vector of modules importing it; each importer's performResolution
 * is called with the imported module.
 */
package com.adventnet.snmp.mibs;

import java.io.Serializable;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

class ImportResolver implements Serializable {

    MibOperations mibOps;

    private ImportResolver(){

    }

    ImportResolver(MibOperations mibOps){
        this.mibOps = mibOps;
    }
    /**
     * Resolves only the importers of sm; a null sm or a name with no importers does nothing.
     */
    public void performResolution(MibModule sm) throws MibException{
        if(sm == null) {
            return;
        }
        Vector importingMibs = null;
        importingMibs  = (Vector)mibOps.globalImports.get(sm.getName());

        if(importingMibs == null) {
            return;
        }
        for(int i=0; i<importingMibs.size(); i++) {
            ((MibModule)importingMibs.elementAt(i)).performResolution(sm);
        }
    }
    /**
     * Walks every imported name, finding its module in modules or else through
     * getModuleFromGlobalImports, and skips names still unfound; a MibException from any importer
     * stops the walk.
     */
    public void performResolution() throws MibException {
        Hashtable imports = mibOps.globalImports;
        Enumeration importMibStrings = imports.keys();
        Vector importingMibs = null;
        MibModule importMibObject = null;
        String importedMib = null;

        while(importMibStrings.hasMoreElements()) {
        importedMib = (String)importMibStrings.nextElement();
        importMibObject = (MibModule)mibOps.modules.get(importedMib);
        if(importMibObject == null) {
           importMibObject = mibOps.getModuleFromGlobalImports(importedMib);
        }
        if(importMibObject == null) {
           continue;
        }
        importingMibs  = (Vector)imports.get(importedMib);
        if(importingMibs == null) {
            continue;
        }
        for(int i=0; i<importingMibs.size(); i++) {
            ((MibModule)importingMibs.elementAt(i)).performResolution(importMibObject);
            }

        }

    }
}
