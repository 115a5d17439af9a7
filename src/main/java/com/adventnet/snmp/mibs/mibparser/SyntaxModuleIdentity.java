/*
 * Holds the header data of a MIB module identity as a node in the OID tree, and writes it out when
 * the tree is serialized. Setters store the last-updated, organization, contact and description
 * text. Each addRevision call appends one revision and its description to two vectors at the same
 * index, and getRevision reads them back as a pair. writeSyntaxRelated runs from the inherited
 * writeElements after the name, value and type 34. It splits the fields between dos1 and dos2 in a
 * fixed order that a reader must follow.
 */
package com.adventnet.snmp.mibs.mibparser;

import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Vector;

public class SyntaxModuleIdentity extends SyntaxOID implements MIBConstants {
    String last_updated;
    String organization;
    String contact_info;
    String description;
    /**
     * Parallel to revisionDescriptions: addRevision grows both vectors together, so index n in
     * each belongs to the same revision.
     */
    Vector revisions = new Vector();
	public Vector revisionDescriptions = new Vector();

    public SyntaxModuleIdentity() {
    }

    public void setLastUpdated(String s) {
        last_updated = s;
    }

    public String getLastUpdated() {
        return last_updated;
    }

    public void setOrganization(String s) {
        organization = s;
    }

    public String getOrganization() {
        return organization;
    }

    public void setContactInfo(String s) {
        contact_info = s;
    }

    public String getContactInfo() {
        return contact_info;
    }

    public void setDescription(String s) {
        description = s;
    }

    public String getDescription() {
        return description;
    }

    public void addRevision(String rev, String des) {
        revisions.addElement(rev);
        revisionDescriptions.addElement(des);
    }

    /**
     * Returns {revision, description} for the nth revision, counting from zero. For example, after
     * two addRevision calls, getRevision(1) gives the second pair and getRevision(2) gives null. A
     * negative nth makes elementAt throw.
     */
    public String[] getRevision(int nth) {
        if (nth >= revisions.size()) {
            return null;
        }
        else {
            String[] tmp = {(String) revisions.elementAt(nth),
            (String) revisionDescriptions.elementAt(nth)};
            return tmp;
        }
    }

    public int getRevisionCount() {
        return revisions.size();
    }

    public BaseSyntax getSyntax() {
        return this;
    }

    public int getType() {
        return 34;
    }

    /**
     * Ranges do not apply to a module identity, so this call is ignored and getRange always
     * returns null.
     */
    public void setRange(RangeList obj) {
        ;
    }

    public RangeList getRange() {
        return null;
    }

    void writeSyntaxRelated(DataOutputStream dos1, DataOutputStream dos2) throws IOException {
        // DataOutputStream.writeUTF throws NullPointerException on a null string, so the
        // description, last-updated, organization and contact fields must all be set before the
        // tree is written.
        dos2.writeUTF(description);
        dos1.writeUTF(last_updated);
        dos1.writeUTF(organization);
        dos2.writeUTF(contact_info);
        int cnt = revisions.size(); 
        // write(int) stores only the low eight bits, so the reader sees the count as 0-255. For
        // example, 300 revisions come out as 44.
        dos1.write(cnt);
        for(int iL = 0; iL<cnt; iL++) {
            dos2.writeUTF((String)revisions.elementAt(iL));
        }
        // Written separately from the revision count; the two are equal as long as entries come
        // only through addRevision.
        cnt = revisionDescriptions.size();
        dos1.write(cnt);
        for(int iL = 0; iL<cnt; iL++) {
            dos2.writeUTF((String)revisionDescriptions.elementAt(iL));
        }       
        dos2.writeUTF(commentObj.node);
        dos2.writeUTF(commentObj.objType);
        dos2.writeUTF(commentObj.lastUpd); 
        dos2.writeUTF(commentObj.org);
        dos2.writeUTF(commentObj.conInfo);	
        dos2.writeUTF(commentObj.description);
        dos2.writeUTF(commentObj.commentStr);
    } 
}
