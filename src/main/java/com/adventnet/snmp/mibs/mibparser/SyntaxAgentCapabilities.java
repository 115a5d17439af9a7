/*
 * Holds the status, product release, description, reference and supported-module list of one
 * capabilities definition, and writes them through writeSyntaxRelated. The fixed answers from
 * getType, getRange and getSyntax present it as a syntax that is its own type and carries no
 * range.
 */
package com.adventnet.snmp.mibs.mibparser;

import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Enumeration;
import java.util.Vector;

public class SyntaxAgentCapabilities extends SyntaxOID implements MIBConstants {

    int status;
    String productRelease;
    String description;
    String reference;
    Vector supports;

    public void setProductRelease(String productRelease) {
	this.productRelease = productRelease;
    }
    public String getProductRelease() {
	return productRelease;
    }
    public void setStatus(int status) {
	this.status = status;
    }
    public int getStatus() {
	return status;
    }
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

    public void setSupportModule(Vector supports) {
	this.supports = supports;
    }
    public Vector getSupportModule() {
	return supports;
    }
    public RangeList getRange() {
	return null;
    }

    public BaseSyntax getSyntax() {
	return this;
    }
    
    public int getType() {
	return 33;
    }
    /**
     * Ignored, since this syntax keeps no range; this matches getRange returning null.
     */
    public void setRange(RangeList r) {

    }

    /**
     * Structural values go to out and text goes to tout, in this order: status and product
     * release, then description and reference, then the supports count followed by each ACModule's
     * own record, then the commentObj strings. supports must be set and hold only ACModule
     * elements, and every string written must be non-null.
     */
    public void writeSyntaxRelated(DataOutputStream out, DataOutputStream tout)
    throws IOException {
	out.writeInt(getStatus());
	out.writeUTF(getProductRelease());
	tout.writeUTF(getDescription());
	tout.writeUTF(getReference());
	out.writeInt(supports.size());
	Enumeration e = supports.elements();
	while (e.hasMoreElements()) {
	    ((ACModule) e.nextElement()).writeElements(out, tout);
	}
	tout.writeUTF(commentObj.node);
	tout.writeUTF(commentObj.objType);
	tout.writeUTF(commentObj.prodRel);
	tout.writeUTF(commentObj.status);
	tout.writeUTF(commentObj.description);
	tout.writeUTF(commentObj.reference);
	tout.writeUTF(commentObj.commentStr);
    }
}
