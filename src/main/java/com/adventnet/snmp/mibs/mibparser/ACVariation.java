/*
 * Holds one variation entry: a name, read and write syntaxes, an access code, creation-object
 * names, a default value and a description. Set these through the setters, then call
 * writeElements. It puts the description on the second stream and everything else on the first.
 * Optional fields are written behind a presence flag, so a reader must consume them in exactly
 * this order.
 */
package com.adventnet.snmp.mibs.mibparser;

import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Enumeration;
import java.util.Vector;

public class ACVariation {
    String name;
    public BaseSyntax syntax;
    public BaseSyntax writeSyntax;
    /**
     * -1 marks the access as unset, and writeElements then writes false with no int. Any other
     * value, including 0, counts as set.
     */
    public int access = -1;
    public String defVal = BaseSyntax.NullString;
    public Vector creationObjects;
    String description;

    public ACVariation() {
    }

    public void setName(String st) {
        this.name = st;
    }

    public String getName() {
        return this.name;
    }

    public void setSyntax(BaseSyntax baseSyntax) {
        this.syntax = baseSyntax;
    }

    public BaseSyntax getSyntax() {
        return this.syntax;
    }

    public void setWriteSyntax(BaseSyntax baseSyntax) {
        this.writeSyntax = baseSyntax;
    }

    public BaseSyntax getWriteSyntax() {
        return this.writeSyntax;
    }

    public void setAccess(int i) {
        this.access = i;
    }

    public void setCreationObjects(Vector v) {
        this.creationObjects = v;
    }

    public Vector getCreationObjects() {
        return this.creationObjects;
    }

    public void setDefVal(String st) {
        this.defVal = st;
    }

    public void setDescription(String st) {
        this.description = st;
    }

    public String getDescription() {
        return this.description;
    }

    /**
     * Field order on the first stream is name, access flag and value, syntax flag and type,
     * write-syntax flag and type, creation-object count and names, then defVal. The description
     * goes alone to the second stream.
     */
    public void writeElements(DataOutputStream dataoutputstream, DataOutputStream dataoutputstream1) throws IOException {
        dataoutputstream.writeUTF(this.name);
        // Name and description must both be non-null, because DataOutputStream.writeUTF throws on
        // null.
        dataoutputstream1.writeUTF(this.description);
        boolean flag = this.access != -1;
        boolean flag1 = this.syntax != null;
        boolean flag2 = this.writeSyntax != null;

        dataoutputstream.writeBoolean(flag);
        if (flag) {
            dataoutputstream.writeInt(this.access);
        }

        dataoutputstream.writeBoolean(flag1);
        if (flag1) {
            // Both streams go to SyntaxTextualConvention.writeType, so the syntax may add entries
            // to either of them.
            SyntaxTextualConvention.writeType(this.syntax, dataoutputstream, dataoutputstream1);
        }

        dataoutputstream.writeBoolean(flag2);
        if (flag2) {
            SyntaxTextualConvention.writeType(this.writeSyntax, dataoutputstream, dataoutputstream1);
        }

        // A null list and an empty list both write a count of 0 and no names, so a reader cannot
        // tell them apart.
        if (this.creationObjects == null) {
            dataoutputstream.writeInt(0);
        } else {
            dataoutputstream.writeInt(this.creationObjects.size());

            Enumeration enumeration = this.creationObjects.elements();

            while (enumeration.hasMoreElements()) {
                dataoutputstream.writeUTF((String) enumeration.nextElement());
            }
        }

        // defVal is always written last. It starts as BaseSyntax.NullString, so it must not be set
        // to null.
        dataoutputstream.writeUTF(this.defVal);
    }
}
