/*
 * Reads one variation of an agent-capabilities entry, either from a binary stream or from a parser
 * object, and keeps its name, description, access, syntaxes, creation objects and default value.
 * Each readElements call also appends exactly one entry to each of six display vectors on the
 * owning AgentCapabilitiesModule, so those vectors stay index-aligned with that module's
 * ACVariation list.
 */
package com.adventnet.snmp.mibs;

import com.adventnet.snmp.mibs.mibparser.MIBConstants;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.Serializable;
import java.util.Vector;

public class ACVariation implements Serializable {

    String name;
    String description;
    /**
     * Stays -1 when no access is given; otherwise it holds the value returned by
     * MibModule.getAccess, not the raw code that was read.
     */
    int access = -1;
    LeafSyntax syntax;
    LeafSyntax writeSyntax;
    Vector creationObjects;
    String defVal;

    ACVariation() {
    }

    public String getName() {
        return name;
    }

    public LeafSyntax getSyntax() {
        return syntax;
    }

    public LeafSyntax getWriteSyntax() {
        return writeSyntax;
    }

    public int getAccess(){
        return access;
    }

    public Vector getCreationObjects() {
        return creationObjects;
    }

    public String getDefVal() {
        return defVal;
    }

    public String getDescription() {
        return description;
    }

    /**
     * Reads must follow the stream's fixed order: name, description via the module, flag and
     * access, flag and syntax, flag and write syntax, a count with that many names, then the
     * default value.
     */
    void readElements(DataInputStream rippd, MibNode node, MibModule mibModule,AgentCapabilitiesModule agentcapability) throws IOException {

        this.name = rippd.readUTF();
        // The description comes from the module's own reader rather than rippd.
        description = mibModule.readNextDesc();
        agentcapability.variationDescription.addElement(description);

        boolean present = rippd.readBoolean();

        String creationName = "";
        if (present) {
            access = rippd.readInt();
            // The raw code indexes the access-name table before the module's mapping overwrites
            // it, so these two lines cannot swap.
            agentcapability.acAccess.addElement(MIBConstants.accessStr[access]);
            access = mibModule.getAccess(access);

        }
        else{
        // An empty string keeps the access vector aligned when no access is given.
        agentcapability.acAccess.addElement("");
        }

       present= rippd.readBoolean();

        if (present) {
            this.syntax = new LeafSyntax();
            // The new LeafSyntax only serves to call readType, whose return value becomes the
            // stored syntax.
            syntax = syntax.readType(rippd, this, mibModule);
            agentcapability.acSyntax.addElement(syntax);

        }
        else{
            agentcapability.acSyntax.addElement(null);

        }

        present = rippd.readBoolean();
        if (present) {
            this.writeSyntax = new LeafSyntax();
            writeSyntax = writeSyntax.readType(rippd, this, mibModule);
            agentcapability.acWriteSyntax.addElement(writeSyntax);

        }
         else{
            agentcapability.acWriteSyntax.addElement(null);

        }

        
        int size = rippd.readInt();
        creationObjects = new Vector(size);
        for (int i = 0; i < size; i++) {
            String temp = rippd.readUTF();            
            creationObjects.addElement(temp);
            // Each name gets " ," appended, so names a and b give "a ,b ," before the trim below.
            creationName += (temp + " ,");
        }
        if(size > 0){
        // Dropping the last character turns "a ,b ," into "a ,b ", keeping the trailing space.
        creationName = creationName.substring(0,creationName.length()-1);
        }
        agentcapability.creationRequires.addElement(creationName);
        defVal = rippd.readUTF();
        agentcapability.acDefval.addElement(defVal);

    }

    /**
     * Same effect as the stream reader, but values come from a parser object, where an access of
     * -1 or a null syntax marks the item as absent.
     */
    void readElements(com.adventnet.snmp.mibs.mibparser.ACVariation variation,
            MibNode node, MibModule mibModule,
            AgentCapabilitiesModule agentcapability) {

        name = variation.getName();
        description = variation.getDescription();
       agentcapability.variationDescription.addElement(description);


        int tempAcc = variation.access;
        String creationName = "";
        if (tempAcc != -1) {

            access = variation.access;
            agentcapability.acAccess.addElement(MIBConstants.accessStr[access]);
            access = mibModule.getAccess(access);

        }
            else{
                agentcapability.acAccess.addElement("");
            }



        //current syntax
        if (variation.syntax != null) {
            this.syntax = new LeafSyntax();
            syntax = syntax.readType(variation.getSyntax(), this, mibModule);
            agentcapability.acSyntax.addElement(syntax);

        }
        else{
               agentcapability.acSyntax.addElement(null);

        }


        //current writesyntax
        if (variation.writeSyntax != null) {
            this.writeSyntax = new LeafSyntax();
            writeSyntax = writeSyntax.readType(variation.getWriteSyntax(), this, mibModule);
            agentcapability.acWriteSyntax.addElement(writeSyntax);
        }else{
             agentcapability.acWriteSyntax.addElement(null);
        }


        //creationObjects

        int size = variation.getCreationObjects().size();
        // Names are copied into a new Vector, so later additions to the parser's list do not reach
        // creationObjects.
        creationObjects = new Vector(size);
        for (int i = 0; i < size; i++) {
            String temp = (String) (variation.getCreationObjects().elementAt(i));
                      creationObjects.addElement(temp);
                      creationName += (temp + " ,");
        }
        if(size > 0){
        creationName = creationName.substring(0,creationName.length()-1);
        }
        agentcapability.creationRequires.addElement(creationName);

        //Defval
        defVal = variation.defVal;
        agentcapability.acDefval.addElement(defVal);
    }
}
