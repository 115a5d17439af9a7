/*
 * Holds the status, description, reference and MCModule list of one compliance definition. It
 * reports type code 38 and no range, and serializes its fields with writeSyntaxRelated.
 */
package com.adventnet.snmp.mibs.mibparser;

import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Enumeration;
import java.util.Vector;

public class SyntaxModuleCompliance extends SyntaxOID {

    /**
     * Starts as the inherited NullString constant rather than being left unset.
     */
    String reference = NullString;
    String description = NullString;
    int status;

    Vector mList;
    public void setDescription(String description) {
	this.description = description;
    }

    public String getDescription() {
	return description;
    }

    public void setReference(String reference) {
	this.reference = reference;
    }
    public String getReference() {
	return reference;
    }
    public void setStatus(int status) {
	this.status = status;
    }
    public int getStatus() {
	return status;
    }
    public void setModuleList(Vector mList) {
	this.mList = mList;
    }
    public Vector getModuleList() {
	return mList;
    }
    public RangeList getRange() {
	return null;
    }

    public void setRange(RangeList r) {

    }

    public int getType() {
	return 38;
    }
    /**
     * Writes status to out and description and reference to tout, then the mList count and each
     * MCModule's record, then the commentObj strings. setModuleList must be called first.
     */
    public void writeSyntaxRelated(DataOutputStream out, DataOutputStream tout)
    throws IOException {
	out.writeInt(getStatus());
	tout.writeUTF(getDescription());
	tout.writeUTF(getReference());
	out.writeInt(mList.size());
	Enumeration e = mList.elements();
	while (e.hasMoreElements()) {
	    ((MCModule) e.nextElement()).writeElements(out, tout);
	}

	tout.writeUTF(commentObj.node);
	tout.writeUTF(commentObj.objType);
	tout.writeUTF(commentObj.status);
	tout.writeUTF(commentObj.description);
	tout.writeUTF(commentObj.reference);
	tout.writeUTF(commentObj.commentStr);

    }
}
