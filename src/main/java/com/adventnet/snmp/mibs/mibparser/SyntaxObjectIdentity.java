/*
 * Represents an object identity (type 35) as a node in the OID tree. It stores a status, a
 * description and a reference, with no member list. setSyntax is ignored and getSyntax returns
 * this node. The status goes to dos1, and the description, reference and comment text go to dos2.
 */
package com.adventnet.snmp.mibs.mibparser;

import java.io.DataOutputStream;
import java.io.IOException;

public class SyntaxObjectIdentity extends SyntaxOID implements MIBConstants {

	 int status;
	 String description;
	 String reference;

    public void setSyntax(BaseSyntax syn) {
        //empty
    }

	 public BaseSyntax getSyntax() {
	     return this;
	 }

	 public int getType() {
		return 35;
	 }

    public void setRange(RangeList obj) {
        ;
    }

	 public RangeList getRange() {
		return null;
	 }

	 public SyntaxObjectIdentity() {
	 	// Default constructor
	 }

	 public void setDescription(String des) {
		description = des;
	 }

	 public String getDescription() {
		return description;
	 }

	 public void setStatus(int st) {
		status = st;
	 }

	 public int getStatus() {
		return status;
	 }

	 public void setReference(String ref) {
		reference = ref;
	 }

	 public String getReference() {
		return reference;
	 }

        void writeSyntaxRelated(DataOutputStream dos1, DataOutputStream dos2) throws IOException {

	  dos1.writeInt(getStatus()); 
	  dos2.writeUTF(getDescription()); 
	  // There is no null check, so the description and reference must be set before writing, or
	  // writeUTF throws NullPointerException.
	  dos2.writeUTF(getReference()); 

	  //mibtext
     dos2.writeUTF(commentObj.node);
     dos2.writeUTF(commentObj.objType);
     // Unlike the group types, this node writes no object-list text before the status.
     dos2.writeUTF(commentObj.status);
     dos2.writeUTF(commentObj.description);
     dos2.writeUTF(commentObj.reference);
     dos2.writeUTF(commentObj.commentStr);
    }
}
