/*
 * Holds one object entry as plain strings: name, syntax, write syntax, minimum access and
 * description. All values are set in the constructor and returned as given, with no parsing or
 * checks.
 */
package com.adventnet.snmp.mibs;

import java.io.Serializable;

class MCObject implements Serializable {

	// Instance members
	String name;
	String syntax;
	String writeSyntax;
	String minAccess;
	String descr;

	// Constructor
	MCObject(String name, String syntax, String writeSyntax, String minAccess,
		String descr) {
		this.name = name;
		this.syntax = syntax;
		this.writeSyntax = writeSyntax;
		this.minAccess = minAccess;
		this.descr = descr;
	}

	String getName() {
		return name;
	}

	String getSyntax() {
		return syntax;
	}

	String getWriteSyntax() {
		return writeSyntax;
	}

	String getMinAccess() {
		return minAccess;
	}

	String getDescription() {
		return descr;
	}
	
	
}
