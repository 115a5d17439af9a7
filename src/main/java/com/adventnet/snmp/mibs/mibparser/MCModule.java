/*
 * Holds one module entry made of a name, a list of group name strings and a list of ModuleGroup
 * objects. writeElements serializes these to the first stream and hands both streams to each
 * ModuleGroup.
 */
package com.adventnet.snmp.mibs.mibparser;

import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Enumeration;
import java.util.Vector;

public class MCModule {
    String name = null;
    Vector groups;
    Vector groupList;

    /**
     * Only groups starts out as an empty list. groupList stays null until setGroupList is called,
     * and writeElements needs it to be set.
     */
    public MCModule() {
       this.groups = new Vector();
    }

    public void setName(String st) {
        this.name = st;
    }

    public String getName() {
        return this.name;
    }

    public void setGroups(Vector v) {
        this.groups = v;
    }

    public Vector getGroups() {
        return this.groups;
    }

    public void setGroupList(Vector v) {
        this.groupList = v;
    }

    public Vector getGroupList() {
        return this.groupList;
    }

    /**
     * Writes the name, then the group count and names, then the ModuleGroup count followed by each
     * group's own output. Name must be non-null for writeUTF.
     */
    public void writeElements(DataOutputStream dataoutputstream, DataOutputStream dataoutputstream1) throws IOException {
        dataoutputstream.writeUTF(this.getName());
        dataoutputstream.writeInt(this.groups.size());

        Enumeration enumeration = this.groups.elements();

        while (enumeration.hasMoreElements()) {
            dataoutputstream.writeUTF((String) enumeration.nextElement());
        }

        dataoutputstream.writeInt(this.groupList.size());

        Enumeration enumeration1 = this.groupList.elements();

        while (enumeration1.hasMoreElements()) {
            ((ModuleGroup) enumeration1.nextElement()).writeElements(dataoutputstream, dataoutputstream1);
        }

    }
}
