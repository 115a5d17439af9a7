/*
 * Represents a notification definition (type 36) as a node in the OID tree. It stores a status, a
 * description, a reference and the names of the objects the notification carries. setSyntax is
 * ignored and getSyntax always returns this node. When the tree is written, the status and object
 * names go to dos1 and the text goes to dos2.
 */
package com.adventnet.snmp.mibs.mibparser;

import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Vector;

public class SyntaxNotification extends SyntaxOID implements MIBConstants {

    int status;
    String description;
    String reference;
    /**
     * Each element must be a String, because writeSyntaxRelated casts every entry. setObjects
     * replaces this reference with the caller's vector.
     */
    public Vector objects = new Vector();

    public SyntaxNotification() {
        ;
    }

    public void setSyntax(BaseSyntax syn) {
        //empty
    }

    public BaseSyntax getSyntax() {
        return this;
    }

    public int getType() {
        return 36;
    }

    public void setRange(RangeList obj) {
        ;
    }

    public RangeList getRange() {
        return null;
    }

    public void setObjects(Vector vect) {
        objects = vect;
    }

    public void setStatus(int st) {
        status = st;
    }

    public int getStatus() {
        return status;
    }

    public void setDescription(String des) {
        description = des;
    }

    public String getDescription() {
        return description;
    }

    public void setReference(String ref) {
        reference = ref;
    }

    public String getReference() {
        return reference;
    }

    void writeSyntaxRelated(DataOutputStream dos1, DataOutputStream dos2) 
        throws IOException {
        dos1.writeInt(getStatus());
        dos2.writeUTF(getDescription());
        // A missing reference is written as an empty string, so dos2 always holds a reference
        // entry at this point.
        if (getReference() == null) {
            dos2.writeUTF("");
        }
        else {
            dos2.writeUTF(getReference());
        }
        int cnt = objects.size();
        // The count is a four-byte int here, so the reader knows how many object names follow on
        // dos1.
        dos1.writeInt(cnt);
        for (int iL = 0; iL < cnt; iL++) { 
            dos1.writeUTF((String)objects.elementAt(iL));
        }

        // The comment text blocks for this node follow on dos2, in the same order as the other
        // definition types.
        dos2.writeUTF(commentObj.node);
        dos2.writeUTF(commentObj.objType);
        dos2.writeUTF(commentObj.objects);
        dos2.writeUTF(commentObj.status);
        dos2.writeUTF(commentObj.description);
        dos2.writeUTF(commentObj.reference);
        dos2.writeUTF(commentObj.commentStr);
    }

}
