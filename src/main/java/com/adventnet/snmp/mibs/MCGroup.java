/*
 * Holds a group name and its description, both set once in the constructor and returned unchanged.
 */
package com.adventnet.snmp.mibs;

import java.io.Serializable;

class MCGroup implements Serializable {

	// Instance members
	String name;
	String descr;

	// Constructor
	MCGroup(String name, String descr) {
		this.name = name;
		this.descr = descr;
	}

	String getName() {
		return name;
	}

	String getDescription() {
		return descr;
	}

}
