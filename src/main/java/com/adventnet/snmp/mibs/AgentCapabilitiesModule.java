/*
 * Holds one agent-capabilities entry: the supported module name, its included groups and its
 * variations. Either readElements fills it, from a binary stream or from a parsed ACModule,
 * creating one ACVariation per variation and storing that object and its name at the same index.
 * Each ACVariation in turn appends its access, syntax, write syntax, creation list, default value
 * and description to the six vectors here, so entry i of every vector belongs to variation i.
 */
package com.adventnet.snmp.mibs;

import com.adventnet.snmp.mibs.mibparser.ACModule;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.Serializable;
import java.util.Vector;

public class AgentCapabilitiesModule implements Serializable {

    String supports;
    Vector groups;
    Vector variation;
    /**
     * variation and acVariation stay null when no variations are read, while the six display
     * vectors below start empty.
     */
    Vector acVariation = null;
    Vector acSyntax = new Vector();
    Vector acWriteSyntax = new Vector();
    Vector acAccess = new Vector();
    Vector creationRequires = new Vector();
    Vector acDefval = new Vector();
    Vector variationDescription = new Vector();

    AgentCapabilitiesModule() {
    }

    public String getIncludes() {
        // Vector.toString gives "[a, b]"; cutting the first and last characters returns "a, b",
        // and an empty list returns null. groups is only set by readElements, so that must run
        // first.
        if (!groups.isEmpty()) {
            String gps = groups.toString();
            gps = gps.substring(1, gps.length() - 1);
            return gps;
        }else{
           return null;
        }
    }

    public Vector getVariation() {
        return variation;

    }

      public Vector getACVariations() {
        return acVariation;

    }

    public String getSupports() {
        return supports;
    }

    /**
     * These getters return the live vectors, not copies.
     */
    public Vector getSyntax(){
        return acSyntax;
    }

    public Vector getWriteSyntax(){
        return acWriteSyntax;
    }

    public Vector getAccess(){
        return acAccess;
    }

    public Vector getCreationRequires(){
        return creationRequires;
    }

    public Vector getDefval(){
        return acDefval;
    }
    
    public Vector getVariationDescription(){
        return variationDescription;
    }

    void readElements(DataInputStream rippd, MibNode node, MibModule mibModule) throws IOException {
        this.supports = rippd.readUTF();
        int size = rippd.readInt();
        groups = new Vector(size);
        for (int i = 0; i < size; i++) {
            String temp = rippd.readUTF();
            groups.addElement(temp);
        }

        // The flag tells whether a variation count and list follow in the stream.
        if (rippd.readBoolean()) {
            int psize = rippd.readInt();
           
            variation =  new Vector(psize);
            acVariation =  new Vector(psize);
            for (int i = 0; i < psize; i++) {
                ACVariation acvar = new ACVariation();
                acvar.readElements(rippd, node, mibModule, this);
                acVariation.addElement(acvar);
                variation.addElement(acvar.getName());
                
            }
        }
    }

     void readElements(ACModule acmodule, MibNode node, MibModule mibModule) {
        this.supports = acmodule.getSupports();
        int size =  acmodule.groups.size();
        groups = new Vector(size);
        for (int i = 0; i < size; i++) {
            String temp = (String)  acmodule.groups.elementAt(i);
            groups.addElement(temp);
        }

        if (acmodule.getVariation() != null) {
            int psize = acmodule.getVariation().size();
            variation =  new Vector(psize);
            acVariation =  new Vector(psize);
            for (int i = 0; i < psize; i++) {
                ACVariation acvar = new ACVariation();
                acvar.readElements((com.adventnet.snmp.mibs.mibparser.ACVariation)acmodule.getVariation().elementAt(i), node, mibModule, this);
                acVariation.addElement(acvar);
                 variation.addElement(acvar.getName());
            }
        }
    }
}
