package com.adventnet.snmp.mibs;

import com.adventnet.snmp.mibs.mibparser.BaseSyntax;
import com.adventnet.snmp.mibs.mibparser.CommentClass;
import com.adventnet.snmp.mibs.mibparser.SyntaxTextualConvention;
import com.adventnet.utils.SnmpUtils;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.Serializable;

/**
 * This class represents the MIB textual-convention construct.
 *
 */
public class MibTC extends LeafSyntax implements Serializable,Cloneable {
    String reference, description;
    String displayHint;
    LeafSyntax syntax;
    String status;
    CommentClass commentObj = null;

    /**
     * MibTC Constructor.
     *
     *
     */
    MibTC(){
	super();
	// A new TC starts as its own syntax until readElements or updateSyntax replaces it.
	syntax = this;
    }

    /**
     * Returns the leaf syntax for this MibTC object
     *
     * @return LeafSyntax object of this MibTC object
     *
     */
    public LeafSyntax getSyntax(){
	return syntax;
    }

    /**
     * Returns the Display Hint
     *
     * @return the Display Hint of this MibTC
     *
     */
    public String getDisplayHint(){
	return displayHint;
    }

    /**
     * Returns a String representation of the name of this MibTC
     *
     * @return the name of this MibTC
     *
     */
    public String toString(){
	return name;
    }

    /**
     * Returns the name of this Mib TC
     *
     * @return the name of this Mib TC
     *
     */
    public String getName(){
	return name;
    }

    /**
     * Returns the status of this Mib TC
     *
     * @return the status of this Mib TC
     *
     */
    public String getStatus(){
	return status;
    }

    /**
     * Returns the description clause of this Textual Convention
     *
     * @return the description clause of this Textual Convention
     *
     */
    public String getTCDescription(){
	return description;
    }

    /**
     * Returns the reference string for this Textual Convention
     *
     * @return the reference string for this Textual Convention
     *
     */
    public String getReference(){
	return reference;
    }

    /**
     * Returns a clone of this textual convention.
     * @return a clone of the textual convention.
     * @throws CloneNotSupportedException
     *
     */
    public Object clone() throws CloneNotSupportedException {
	return super.clone();
    }

    /**
     * Swaps in a new base syntax and keeps this TC's type and range in step with it.
     */
    void updateSyntax(LeafSyntax newSyntax) {
	if (syntax == null) {
	    syntax = newSyntax;
	    // This overwrites the type field on the caller's newSyntax object, not only on this TC.
	    newSyntax.type = newSyntax.getType();
	    this.type = syntax.type;
	    this.range = syntax.range;
	    return;
	}
	// A range already set on the current syntax is kept. The new syntax is cloned so the caller's
	// object does not receive that range.
	if( syntax.range != null ) {
	    LeafSyntax tmp = null;
	    try {
		tmp = (LeafSyntax)newSyntax.clone();
		type = tmp.getType();
	    }
	    catch (CloneNotSupportedException e) {
		if( MibOperations.errMsg )
		    MibOperations.printLogMessage(SnmpUtils.getString("Error cloning in updateSyntax of MibTC :")+getName(),2);
	    }
	    tmp.range = syntax.range;
	    syntax = tmp;
	} else {
	    syntax = newSyntax;
	    this.type = syntax.getType();
	}
	// Mirrors the final syntax's range onto this TC in both non-null branches.
	this.range = syntax.range;
    }

    /**
     * Reads in the textual-convention constructs from the given stream.
     *
     * @param dis      -	The DataInputStream for reading the data
     * @param binaryIn -	Unused second input stream
     * @param parent   -	The associated MibModule
     *
     */

    void readElements(DataInputStream dis,DataInputStream binaryIn,MibModule parent)throws IOException{
	commentObj = new CommentClass();
	// Fields are read in a fixed order: name, display hint, status code, reference, syntax,
	// description, then six comment strings. The order must match the data being read.
	name = dis.readUTF();
	displayHint = dis.readUTF();
	int c = dis.readInt();
	status = parent.getStatus(c);
	reference = parent.readNextDesc();
	syntax = (LeafSyntax)new LeafSyntax().readType(dis,this,parent);

	description = parent.readNextDesc();
	commentObj.node = (String)parent.readNextDesc();
	commentObj.status = (String)parent.readNextDesc();
	commentObj.description = (String)parent.readNextDesc();
	commentObj.reference = (String)parent.readNextDesc();
	commentObj.syntax = (String)parent.readNextDesc();
	commentObj.dispHint = (String)parent.readNextDesc();
    }

    /**
     * Reads in the parsed textual-convention constructs from parsing layer
     *
     * @param syntaxObj	-	Textual convention object
     * @param parent	-	The associated MibModule
     *
     */
    void readElements(SyntaxTextualConvention syntaxObj,MibModule parent)  {
	name = syntaxObj.getName();
	displayHint = syntaxObj.displayHint;
	int c = syntaxObj.status;
	status = parent.getStatus(c);
	reference = syntaxObj.reference;
	BaseSyntax bs = syntaxObj.getParentSyntax();
	// Prefers the parent syntax and falls back to the TC's own syntax when there is none.
	if( bs == null ) bs = syntaxObj.getSyntax();
	syntax = (LeafSyntax)new LeafSyntax().readType(bs,this,parent);
	description = syntaxObj.description;
	commentObj = syntaxObj.commentObj;
    }

}
