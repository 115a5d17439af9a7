/*
 * Holds one group entry's name, minimum access, exception flag, description and optional read and
 * write syntaxes. writeElements serializes these into two streams: out for structural values and
 * tout for the description text.
 */
package com.adventnet.snmp.mibs.mibparser;

import java.io.DataOutputStream;
import java.io.IOException;

public class ModuleGroup {

    public boolean isException = false; 
    int access;
    BaseSyntax syntax;
    BaseSyntax writeSyntax;
    String description;
    String name = null;

    public void setMinAccess(int access) {
	this.access = access;
    }

    public int getMinAccess() {
	return access;
    }

    public void setName(String name) {
	this.name = name;
    }

    public String getName() {
	return name;
    }

    public void setWriteSyntax(BaseSyntax writeSyntax) {
	this.writeSyntax = writeSyntax;
    }

    public BaseSyntax getWriteSyntax() {
	return writeSyntax;
    }

    public void setSyntax(BaseSyntax syntax) {
	this.syntax = syntax;
    }

    public BaseSyntax getSyntax() {
	return syntax;
    }

    public void setDescription(String description) {
	this.description = description;
    }

    public String getDescription() {
	return description;
    }

    public void writeElements(DataOutputStream out, DataOutputStream tout)
    throws IOException {
	// Name and description must be set first, because writeUTF throws NullPointerException on
	// null. A reader must consume the fields in exactly this order.
	out.writeUTF(getName());
	out.writeBoolean(this.isException);
	tout.writeUTF(description);
	out.writeInt(access);
	// A presence flag precedes each syntax so that a reader knows whether a type record follows.
	if ((syntax == null)) {
	    out.writeBoolean(false);
	} else {
	    out.writeBoolean(true);
	    SyntaxTextualConvention.writeType(syntax, out, tout);
	}
	if ((writeSyntax == null)) {
	    out.writeBoolean(false);
	} else {
	    out.writeBoolean(true);
	    SyntaxTextualConvention.writeType(writeSyntax, out, tout);
	}
    }
}
