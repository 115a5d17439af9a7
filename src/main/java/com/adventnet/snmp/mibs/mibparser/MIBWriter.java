/*
 * Serializes one parsed MIB module to a binary stream, with description text going to a second
 * stream. Callers supply both streams and every table through the setters and then call writeFile.
 * writeFile writes two version bytes and then fixed sections: module header, imported OIDs,
 * imported TCs, defined TCs, standard TCs not defined in the module, traps and sequences. It ends
 * with the root OID entries and a false terminator. primaryOidTable is shared by writeFile and
 * writeImportedOid and exists only while writeFile runs.
 */
package com.adventnet.snmp.mibs.mibparser;

import java.io.DataOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

public class MIBWriter implements MIBConstants {
    DataOutputStream outp, descOutp;
    String moduleName;
    Hashtable sequenceList, tcTable, importsOIDTable, importsTCTable, oidTable, trapTable, entryList, nonDefinedStdTCTable;
    /**
     * Two version bytes written first in every output, ahead of the module name.
     */
    static final byte[] ver = { 0, 1 };
    String importList = "", modComments;
    Vector impliedIndices;
    Hashtable primaryOidTable;
    
    /**
     * Both streams must be set before writeFile. Each call wraps the given stream in a new
     * DataOutputStream.
     */
    public void setFileStream(OutputStream fos) {
	this.outp = new DataOutputStream(fos);
    }

    public void setDescFileStream(OutputStream fos) {
	this.descOutp = new DataOutputStream(fos);
    }
    
    public void setTrapList (Hashtable trapTabl) {
	this.trapTable = trapTabl;
    }


    public void setTCTable(Hashtable t) {
	this.tcTable = t;
    }

    public void setImportsTCTable(Hashtable t) {
	this.importsTCTable = t;
    }

    public void setImportsOIDTable(Hashtable o) {
	this.importsOIDTable = o;
    }

    public void setOIDTable(Hashtable o) {
	this.oidTable = o;
    }

    public void setSequenceList(Hashtable seqList) {
	this.sequenceList = seqList;
    }

    public void setModuleName(String st) {
	this.moduleName = st;
    }

    public void setImports(String st) {
	this.importList = st;
    }

    public void setPreModComments(String st) {
	this.modComments = st;
    }

    public void setStdTCTable(Hashtable h) {
	this.nonDefinedStdTCTable = h;
    }
    
    /**
     * An IOException stops the remaining sections and is only printed to standard error. The
     * method then returns normally, leaving a partly written stream.
     */
    public void writeFile() {
	// Created before the sections because writeImportedOid adds each imported OID to it.
	this.primaryOidTable = new Hashtable();

	try {
	    // Section order here fixes the file layout. Moving a call changes where a reader finds
	    // each section.
	    this.outp.write(ver);
	    writeMibModule();
	    writeImportedOid(importsOIDTable);
	    writeImportedTC();
	    writeTheTC();
	    writeNonDefinedStdTC(); // The standard TCs which are not defined in the MIBs
	    writeTraps();
	    writeSequences();
	    
	    // The three root OIDs are looked up by name, and any that are missing are skipped. For
	    // example, two imported OIDs "a" and "b" plus a present "iso" give a count of 3. A root
	    // whose name matches an imported OID replaces that entry.
	    SyntaxOID oid1 = (SyntaxOID) oidTable.get("iso");
	    SyntaxOID oid2 = (SyntaxOID) oidTable.get("ccitt");
	    SyntaxOID oid3 = (SyntaxOID) oidTable.get("joint-iso-ccitt");
	    
	    if (oid1 != null) {
		primaryOidTable.put("iso", oid1);
	    }

	    if (oid2 != null) {
		primaryOidTable.put("ccitt", oid2);
	    }

	    if (oid3 != null) {
		primaryOidTable.put("joint-iso-ccitt", oid3);
	    }

	    this.outp.writeInt(primaryOidTable.size());
	    this.outp.write('\n');
	    
	    // Hashtable key order is not insertion order, so entries appear in an unspecified order.
	    // The same holds for every section below that enumerates a Hashtable.
	    for (Enumeration enumeration = primaryOidTable.keys(); enumeration.hasMoreElements();) {
		SyntaxOID oid = (SyntaxOID) primaryOidTable.get(enumeration.nextElement());
		oid.writeElements(this.outp, descOutp);
	    }
	
	    // A final false closes the output after the root entries.
	    this.outp.writeBoolean(false);
	} catch (IOException exception) {
	    System.err.println("IOException : " + exception.getMessage());
	}
	// Cleared so each writeFile call starts with a fresh table.
	primaryOidTable = null;
    }

    /**
     * The module name and import list go to the main stream with a '\n' byte between them. The
     * comment text goes to the description stream. moduleName and modComments must be non-null for
     * writeUTF, while importList defaults to "".
     */
    void writeMibModule() throws IOException {
	this.outp.writeUTF(this.moduleName);
	this.outp.write('\n');
	this.outp.writeUTF(importList);
	this.descOutp.writeUTF(modComments);
    }

    /**
     * For each key, writes the key, the number of its OIDs and each OID's name followed by its
     * child names. Each OID is also recorded in primaryOidTable, so writeFile later writes it
     * again through SyntaxOID.writeElements. A '\n' byte ends each key's block.
     */
    void writeImportedOid(Hashtable h) throws IOException {
	this.outp.writeInt(h.size());
	this.outp.write('\n');

	for (Enumeration enumeration = h.keys(); enumeration.hasMoreElements(); ) {
	    String key = (String) enumeration.nextElement();
	    this.outp.writeUTF(key);
	    Vector v = (Vector) h.get(key);
	    this.outp.writeInt(v.size());

	    for (Enumeration enumeration1 = v.elements(); enumeration1.hasMoreElements(); ) {
		SyntaxOID oid = (SyntaxOID) enumeration1.nextElement();
		
		primaryOidTable.put(oid.getName(), oid);

		this.outp.writeUTF(oid.getName());
		this.outp.writeInt(oid.childOIDList.size());

		for (Enumeration enumeration2 = oid.childOIDList.elements(); enumeration2.hasMoreElements(); ) {
		    this.outp.writeUTF(((SyntaxOID) enumeration2.nextElement()).getName());
		}
	    }
	    this.outp.write('\n');
	}
    }

    void writeImportedTC() throws IOException {
	this.outp.writeInt(importsTCTable.size());
	this.outp.write('\n');

	for (Enumeration enumeration = importsTCTable.keys(); enumeration.hasMoreElements(); ) {
	    String key = (String) enumeration.nextElement();
	    this.outp.writeUTF(key);
	    Vector v = (Vector) importsTCTable.get(key);
	    // The count has to come before the names, so a first pass counts the non-null entries and
	    // a second pass writes the names.
	    int count = 0;
	    for (Enumeration enumeration0 = v.elements(); enumeration0.hasMoreElements(); ) {
		if (enumeration0.nextElement() != null) {
		    count++;
		}
	    }
	    this.outp.writeInt(count);

	    for (Enumeration enumeration1 = v.elements(); enumeration1.hasMoreElements(); ) {
		// A null entry writes nothing and is left out of the count, so the count matches the
		// names that follow.
		SyntaxTextualConvention otc = (SyntaxTextualConvention) enumeration1.nextElement();
		if (otc != null) {
		    this.outp.writeUTF(otc.getName());
		}
	    }
	    this.outp.write('\n');
	}
    }

    /**
     * Writes the count, then each textual convention's own serialization followed by a '\n' byte.
     * Keys are used only to look up the values.
     */
    void writeTheTC() throws IOException {
	this.outp.writeInt(tcTable.size());
	this.outp.write('\n');

	for (Enumeration enumeration = tcTable.keys(); enumeration.hasMoreElements(); ) {
	    String key = (String) enumeration.nextElement();
	    SyntaxTextualConvention stc = (SyntaxTextualConvention)tcTable.get(key);
	    stc.writeElements(this.outp, descOutp);
	    this.outp.write('\n');
	}
    }

    /**
     * Same layout as writeTheTC: a count, then each SyntaxTrapType's writeElements output followed
     * by a '\n' byte.
     */
    void writeTraps() throws IOException {
	this.outp.writeInt(trapTable.size());
	this.outp.write('\n');

	for (Enumeration enumeration = trapTable.keys(); enumeration.hasMoreElements(); ) {
	    SyntaxTrapType st = (SyntaxTrapType) trapTable.get(enumeration.nextElement());
	    st.writeElements(outp, descOutp);
	    this.outp.write('\n');
	}
    }

    /**
     * Sequences are written through writeSyntaxRelated, not writeElements. Each is followed by a
     * '\n' byte.
     */
    void writeSequences() throws IOException {
	this.outp.writeInt(sequenceList.size());
	this.outp.write('\n');

	for (Enumeration enumeration = sequenceList.keys(); enumeration.hasMoreElements(); ) {
	    String key = (String) enumeration.nextElement();
	    SyntaxSequence sSeq = (SyntaxSequence) this.sequenceList.get(key);
	    sSeq.writeSyntaxRelated(this.outp, descOutp);
	    this.outp.write('\n');
	}
    }

    /**
     * Uses the same layout as writeTheTC, applied to the table given through setStdTCTable.
     */
    void writeNonDefinedStdTC() throws IOException {
	this.outp.writeInt(nonDefinedStdTCTable.size());
	this.outp.write('\n');

	for (Enumeration enumeration = nonDefinedStdTCTable.keys(); enumeration.hasMoreElements();){
	    String key = (String) enumeration.nextElement();
	    SyntaxTextualConvention stc = (SyntaxTextualConvention)nonDefinedStdTCTable.get(key);
	    stc.writeElements(this.outp, descOutp);
	    this.outp.write('\n');
	}
    }
}
