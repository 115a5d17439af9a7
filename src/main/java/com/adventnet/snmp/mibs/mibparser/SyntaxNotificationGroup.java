/*
 * Represents a notification group (type 39) as a node in the OID tree. It stores a status, a
 * description, a reference and the names of its member notifications. setSyntax is ignored and
 * getSyntax always returns this node. When the tree is written, the status and member names go to
 * dos1 and the description, reference and comment text go to dos2.
 */
package com.adventnet.snmp.mibs.mibparser;

import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Vector;

public class SyntaxNotificationGroup extends SyntaxOID implements MIBConstants {

    int status;
    String description;
    String reference;
    /**
     * Must hold only String elements, because writeSyntaxRelated casts each one. setNotifications
     * swaps in the caller's vector.
     */
    public Vector notifications = new Vector();

	 public SyntaxNotificationGroup() {
	 }

	 public void setSyntax(BaseSyntax syn) {
	     //empty
	 }

    public BaseSyntax getSyntax() {
        return this;
    }

    public int getType() {
        return 39;
    }

    public void setRange(RangeList obj) {
        ;
    }

    public RangeList getRange() {
        return null;
    }

    public void setNotifications(Vector vect) {
        notifications = vect;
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

    void writeSyntaxRelated(DataOutputStream dos1, DataOutputStream dos2) throws IOException {
        dos1.writeInt(getStatus());
        // The description must be set before writing, because writeUTF fails on null.
        dos2.writeUTF(getDescription());
        // A missing reference is written as five spaces, not the empty string SyntaxNotification
        // uses. A reader cannot tell it apart from a reference that really is five spaces.
        if(getReference() == null)
            dos2.writeUTF("     ");
        else
            dos2.writeUTF(getReference());
        int cnt = notifications.size();
        // The int count tells the reader how many notification names follow on dos1.
        dos1.writeInt(cnt);
        for(int iL = 0; iL < cnt; iL++) 
            dos1.writeUTF((String)notifications.elementAt(iL));
        dos2.writeUTF(commentObj.node);        
        dos2.writeUTF(commentObj.objType);
        dos2.writeUTF(commentObj.objects);
        dos2.writeUTF(commentObj.status);
        dos2.writeUTF(commentObj.description);
        dos2.writeUTF(commentObj.reference);    
        dos2.writeUTF(commentObj.commentStr);
    }
}
