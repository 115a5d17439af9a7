/*
 * Holds one supported module with its name, its included group names and an optional list of
 * ACVariation entries, and serializes them. writeElements writes everything to the first stream
 * and passes both streams on to each variation.
 */
package com.adventnet.snmp.mibs.mibparser;

import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Enumeration;
import java.util.Vector;

public class ACModule {
    Vector variation;
    String supports;
    public Vector groups;

    public ACModule() {
    }

    public void setIncludes(Vector v) {
        this.groups = v;
    }

    public Vector getIncludes() {
        return this.groups;
    }

    public void setVariation(Vector v) {
        this.variation = v;
    }

    public Vector getVariation() {
        return this.variation;
    }

    public void setSupports(String st) {
        this.supports = st;
    }

    public String getSupports() {
        return this.supports;
    }

    /**
     * Writes the supports name, the group count and each group name in list order, then a presence
     * flag for the variations. The supports name and groups must be non-null, and groups must hold
     * Strings. Otherwise writeUTF, size or the cast throws.
     */
    public void writeElements(DataOutputStream dataoutputstream, DataOutputStream dataoutputstream1) throws IOException {
        int i = 0;

        dataoutputstream.writeUTF(this.getSupports());
        dataoutputstream.writeInt(this.groups.size());

        Enumeration enumeration = this.groups.elements();

        while (enumeration.hasMoreElements()) {
            dataoutputstream.writeUTF((String) enumeration.nextElement());
        }

        // A null variation list writes only false, while an empty list writes true and then 0. A
        // reader must test the flag before reading a count.
        boolean flag = this.variation != null;

        dataoutputstream.writeBoolean(flag);
        if (flag) {
            int j = this.variation.size();

            dataoutputstream.writeInt(j);

            for (i = 0; i < j; ++i) {
                ((ACVariation) this.variation.elementAt(i)).writeElements(dataoutputstream, dataoutputstream1);
            }
        }

    }
}
