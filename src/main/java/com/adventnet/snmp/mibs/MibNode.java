/*
 * Represents one node of a loaded MIB tree and answers questions about it: its OID as numbers or
 * labels, its role in a table, its index objects and walks through the tree. A module builds the
 * tree through readElements, from either the parser's SyntaxOID tree or a compiled stream. init
 * registers each node in the module's nodeList, MibMacro fills the clause fields, and a root with
 * sub-id -1 is queued in unResolvedNodes. Only a root keeps its OID; every other node recomputes
 * it from its parent chain, so OIDs follow the parents that merge and cloneNode set.
 */
package com.adventnet.snmp.mibs;

import com.adventnet.snmp.mibs.mibparser.CommentClass;
import com.adventnet.snmp.mibs.mibparser.SyntaxOID;
import com.adventnet.snmp.snmp2.SnmpIpAddress;
import com.adventnet.snmp.snmp2.SnmpOID;
import com.adventnet.snmp.snmp2.SnmpString;
import com.adventnet.snmp.snmp2.SnmpVar;
import com.adventnet.snmp.snmp2.SnmpVarBind;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.Serializable;
import java.util.Enumeration;
import java.util.Vector;

/**
 * A node of the MIB tree: an OBJECT IDENTIFIER value or a macro definition
 * (OBJECT-TYPE, NOTIFICATION-TYPE, ...) with its place in the tree. A node
 * whose parent is not known (an imported parent) has sub-id -1 until the
 * import is resolved.
 */
public class MibNode implements Serializable, Cloneable
{
    String label;
    /**
     * Null for a tree root, including a root whose parent has not been resolved yet.
     */
    MibNode parent;
    Vector childList = new Vector();
    /**
     * The last OID component; -1 marks a root whose place is still unknown (see init).
     */
    int subid;
    /**
     * getOID reads this only for a root; every other node recomputes its OID from its parent.
     */
    int[] oid_array;
    /**
     * When set, a root uses this text in getOIDString instead of "." plus its label.
     */
    String oid_string;
    String moduleName;
    boolean imported;

    LeafSyntax syntax;
    CommentClass commentObj;
    String description, reference, status, units, defval, defOIDStr;
    int node_status;
    /** 0, 0xAAAA read-only, 0xAABA read-write, 0xAAAB write-only, 0xAABC read-create, 1 notify. */
    int access;
    /** The MAX-ACCESS / ACCESS clause, 0-6 as in MIBConstants.accessStr. */
    int node_access = -1;

    String tableSequence, rowName, impliedNode, augmentStr;
    Vector tableItems, indexNames;
    boolean isImplied, isAugments;
    MibNode augmentNode;

    Vector objects;
    String objectNames, notificationsNames;
    Vector revisions, revisionDescriptions;
    String lastupdated, organization, contactinfo, productrelease;
    Vector agentCap = new Vector();
    Vector moduleCompliance = new Vector();

    public MibNode()
    {
    }

    /** Builds this node and its subtree from the parser's tree. */
    MibNode readElements(SyntaxOID oidSyntax, MibNode parent, MibModule module)
    {
        // init must run before the children are built, because each child's init computes its OID
        // from this node's getOID.
        init(oidSyntax.getName(), oidSyntax.getValue(), parent, module);
        new MibMacro().readElements(oidSyntax, oidSyntax.getType(), this, module);
        for (Enumeration e = oidSyntax.childOIDList.elements(); e.hasMoreElements(); )
            addChild(new MibNode().readElements((SyntaxOID) e.nextElement(), this, module));
        return this;
    }

    /** Builds this node and its subtree from a compiled (.cmi) stream, as SyntaxOID wrote it. */
    MibNode readElements(DataInputStream in, MibNode parent, MibModule module) throws IOException
    {
        // Fields are read in the order name, sub-id, type code, macro data, child count, children.
        // Any change must match the order the stream was written in.
        String name = in.readUTF();
        int value = in.readInt();
        int type = in.readInt();
        init(name, value, parent, module);
        new MibMacro().readElements(in, type, this, module);
        module.skipToEol();
        int count = in.readInt();
        module.skipToEol();
        for (int i = 0; i < count; i++)
            addChild(new MibNode().readElements(in, this, module));
        return this;
    }

    private void init(String name, int value, MibNode parent, MibModule module)
    {
        label = name;
        subid = value;
        this.parent = parent;
        moduleName = module.getName();
        oid_array = calcOID();
        // A later node with the same label replaces the earlier one in nodeList.
        module.nodeList.put(label, this);
        // Only a root with sub-id -1 waits here for an import to place it.
        if (parent == null && value == -1)
            module.unResolvedNodes.put(label, this);
    }

    private int[] calcOID()
    {
        if (parent == null) return new int[] { subid };
        int[] p = parent.getOID();
        // Example: parent OID {1,3,6} and sub-id 1 give {1,3,6,1}.
        int[] ret = new int[p.length + 1];
        System.arraycopy(p, 0, ret, 0, p.length);
        ret[p.length] = subid;
        return ret;
    }

    void addChild(MibNode child)
    {
        // contains uses equals, which MibNode does not override, so only the very same object is
        // skipped as a duplicate.
        if (!childList.contains(child)) childList.addElement(child);
    }

    /**
     * A copy of this node that stands for it in the given importing module. Its ancestors are
     * copied too, so grafting it into the importing module's tree leaves the imported module's
     * own tree as it was; the children are shared.
     */
    MibNode cloneNode(String module)
    {
        MibNode copy;
        try {
            // super.clone copies every field shallowly; the following lines replace the fields the
            // copy must not share.
            copy = (MibNode) super.clone();
        } catch (CloneNotSupportedException e) {
            // Unreachable, because the class implements Cloneable.
            throw new AssertionError(e);
        }
        // The whole ancestor chain up to the root is copied, and each copy is marked imported
        // under the importing module.
        copy.parent = parent == null ? null : parent.cloneNode(module);
        // The list is new, but its elements are the original children, so adding a child to the
        // copy leaves the original's list unchanged.
        copy.childList = (Vector) childList.clone();
        // Computed from the original chain now, so the copy keeps this OID even when it ends up as
        // a root.
        copy.oid_array = getOID();
        copy.moduleName = module;
        copy.imported = true;
        return copy;
    }

    /** Takes over the children of the given (placeholder) node. */
    void merge(MibNode node)
    {
        for (Enumeration e = node.childList.elements(); e.hasMoreElements(); ) {
            MibNode child = (MibNode) e.nextElement();
            // Reparented children compute their OIDs from this node from now on. The placeholder's
            // own list still holds them.
            child.parent = this;
            addChild(child);
        }
    }

    /** Gives the node the resolved syntax of a textual convention it uses. */
    void updateSyntax(LeafSyntax tc)
    {
        try {
            // The convention is copied, so giving this node its own range does not change the
            // shared object other nodes use.
            LeafSyntax s = (LeafSyntax) tc.clone();
            // A range written on the node itself, such as SIZE (0..32), takes priority over the
            // convention's range.
            if (syntax != null && syntax.range != null) s.range = syntax.range;
            syntax = s;
        } catch (CloneNotSupportedException e) {
            // If copying fails, the node shares tc itself.
            syntax = tc;
        }
    }

    /** The row this row AUGMENTS, looked up when first needed. */
    void setAugment(String name, MibModule module)
    {
        augmentStr = name;
        isAugments = true;
        // Looked up by name at once; the node is also queued in the module's augList.
        augmentNode = module.getMibNodeByName(name);
        module.augList.addElement(this);
    }

    public MibNode getAugments()
    {
        return augmentNode;
    }

    /** Whether this row augments another. */
    public boolean getIsAugmented()
    {
        return isAugments;
    }

    public boolean isAugments()
    {
        return isAugments;
    }

    /**
     * The instance of this column for the given index values and value: its
     * OID is this node's OID followed by the encoded index values.
     */
    SnmpVarBind createSnmpVarBind(Vector indexValues, SnmpVar value, Vector indexNodes)
    {
        StringBuilder oid = new StringBuilder(getNumberedOIDString());
        // A column takes its IMPLIED settings from its row; a row uses its own.
        MibNode row = isTableColumn() ? parent : this;
        for (int i = 0; i < indexValues.size(); i++) {
            SnmpVar v = (SnmpVar) indexValues.elementAt(i);
            // IMPLIED applies only when indexNodes is given and the index at the same position is
            // the row's impliedNode. It drops the length prefix.
            boolean implied = row.isImplied && indexNodes != null
                && ((MibNode) indexNodes.elementAt(i)).getLabel().equals(row.impliedNode);
            if (v instanceof SnmpOID) {
                int[] sub = ((SnmpOID) v).toIntArray();
                // An OID index is its length followed by its sub-ids, each read as unsigned
                // 32-bit: {1,3} appends .2.1.3.
                if (!implied) oid.append('.').append(sub.length);
                for (int s : sub) oid.append('.').append(s & 0xffffffffL);
            } else if (v instanceof SnmpString || v instanceof SnmpIpAddress) {
                byte[] b = v.toBytes();
                // Strings get a length prefix unless they are implied; an IpAddress never does.
                // For example, "ab" appends .2.97.98.
                if (!implied && !(v instanceof SnmpIpAddress)) oid.append('.').append(b.length);
                for (byte c : b) oid.append('.').append(c & 0xff);
            } else {
                // Other values append their toString: index 3 on .1.3.6.1.2.1.2.2.1.2 gives
                // .1.3.6.1.2.1.2.2.1.2.3.
                oid.append('.').append(v.toString());
            }
        }
        return new SnmpVarBind(new SnmpOID(oid.toString()), value);
    }

    /**
     * The MibNodes of the INDEX objects of this column's row (or of this row);
     * null for a node that is not in a table.
     */
    public Vector getIndexes(MibOperations mibOps)
    {
        // A scalar, a group or a table node is not a row or a column, so it gets null.
        MibNode row = isTableColumn() ? parent : isTableEntry() ? this : null;
        if (row == null || row.indexNames == null) return null;
        Vector ret = new Vector();
        for (Enumeration e = row.indexNames.elements(); e.hasMoreElements(); ) {
            String name = e.nextElement().toString();
            // Strips the 8-character "IMPLIED " prefix so the lookup uses the bare name.
            if (name.startsWith("IMPLIED ")) name = name.substring(8);
            MibNode n = mibOps.getMibNode(name);
            // One unknown index name makes the whole result null, never a partial list.
            if (n == null) return null;
            ret.addElement(n);
        }
        return ret;
    }

    public String getLabel()
    {
        return label;
    }

    public MibNode getParent()
    {
        return parent;
    }

    public Vector getChildList()
    {
        return childList;
    }

    public boolean hasChildren()
    {
        return !childList.isEmpty();
    }

    /** The child with the given sub-id, or null. */
    public MibNode getChild(int sub)
    {
        for (Enumeration e = childList.elements(); e.hasMoreElements(); ) {
            MibNode child = (MibNode) e.nextElement();
            // The first match wins; children are searched in insertion order.
            if (child.subid == sub) return child;
        }
        return null;
    }

    public int getSubid()
    {
        return subid;
    }

    /** The OID as sub-ids, from the root. */
    public int[] getOID()
    {
        // A root returns its stored array itself, not a copy. Every other node builds a new array
        // from its parent chain on each call.
        return parent == null ? oid_array : calcOID();
    }

    /** The OID as labels, such as ".iso.org.dod". */
    public String getOIDString()
    {
        // Recurses to the root on every call; a root with oid_string set contributes that text
        // instead of its label.
        return parent == null ? (oid_string != null ? oid_string : "." + label) : parent.getOIDString() + "." + label;
    }

    /** The OID as numbers, such as ".1.3.6". */
    public String getNumberedOIDString()
    {
        StringBuilder sb = new StringBuilder();
        for (int s : getOID()) sb.append('.').append(s);
        return sb.toString();
    }

    public String getNumberedOidString()
    {
        return getNumberedOIDString();
    }

    public String getModuleName()
    {
        return moduleName;
    }

    public LeafSyntax getSyntax()
    {
        return syntax;
    }

    public String getDescription()
    {
        return description;
    }

    public String getReference()
    {
        return reference;
    }

    public String getStatus()
    {
        return status;
    }

    public String getUnits()
    {
        return units;
    }

    public String getDefval()
    {
        return defval;
    }

    public int getAccess()
    {
        return access;
    }

    /** The access clause as the MIB writes it, such as "read-only"; null where there is none. */
    public String getNodeAccessStr()
    {
        // The default of -1, or any value outside accessStr, gives null.
        return node_access >= 0 && node_access < com.adventnet.snmp.mibs.mibparser.MIBConstants.accessStr.length ? com.adventnet.snmp.mibs.mibparser.MIBConstants.accessStr[node_access] : null;
    }

    public String printAccess()
    {
        return getNodeAccessStr();
    }

    public String getImpliedNode()
    {
        return impliedNode;
    }

    public boolean isImplied()
    {
        return isImplied;
    }

    /** The columns of this table, in SEQUENCE order. */
    public Vector getTableItems()
    {
        return tableItems;
    }

    /** The INDEX objects of this row, by name. */
    public Vector getIndexNames()
    {
        return indexNames;
    }

    /** The INDEX objects of this row that are not its own columns. */
    public Vector getExternalIndices()
    {
        if (indexNames == null) return null;
        Vector ret = new Vector();
        for (Enumeration e = indexNames.elements(); e.hasMoreElements(); ) {
            String name = e.nextElement().toString();
            // Children are compared by the bare name, but the name is returned as stored, prefix
            // included.
            String plain = name.startsWith("IMPLIED ") ? name.substring(8) : name;
            boolean own = false;
            for (Enumeration c = childList.elements(); c.hasMoreElements(); )
                own |= ((MibNode) c.nextElement()).label.equals(plain);
            // Example: a row whose INDEX is ifIndex, where ifIndex is not one of its children,
            // returns [ifIndex].
            if (!own) ret.addElement(name);
        }
        return ret;
    }

    /** A node with a syntax: a scalar or a column. */
    public boolean isLeaf()
    {
        return syntax != null;
    }

    public boolean isTable()
    {
        return tableSequence != null;
    }

    public boolean isTableEntry()
    {
        // AUGMENTS makes a node count as a row even without INDEX names.
        return indexNames != null || isAugments;
    }

    public boolean isTableColumn()
    {
        return syntax != null && parent != null && parent.isTableEntry();
    }

    public boolean isScalar()
    {
        return syntax != null && !isTableColumn();
    }

    /** Whether this column is an INDEX object of its row. */
    public boolean isIndex()
    {
        if (!isTableColumn() || parent.indexNames == null) return false;
        // Both the plain form and the "IMPLIED "-prefixed form of the label are checked.
        return parent.indexNames.contains(label) || parent.indexNames.contains("IMPLIED " + label);
    }

    public boolean isWriteable()
    {
        // Only three of the access codes count; 0xAAAA (read-only) and 1 (notify) do not.
        return access == 0xAABA || access == 0xAAAB || access == 0xAABC;
    }

    /** Whether this node stands in a module that imports it. */
    public boolean isImportedNode()
    {
        return imported;
    }

    /** The next node with a syntax after this one in tree order, or null. */
    public MibNode getNextLeafNode()
    {
        MibNode n = this;
        while (true) {
            // Pre-order walk: go down to the first child whenever there is one.
            if (n.hasChildren()) {
                n = (MibNode) n.childList.firstElement();
            } else {
                // Otherwise climb until the node or one of its ancestors has a later sibling.
                while (n.parent != null) {
                    Vector siblings = n.parent.childList;
                    int i = siblings.indexOf(n);
                    if (i + 1 < siblings.size()) break;
                    n = n.parent;
                }
                // Climbing out through the root means the walk is finished.
                if (n.parent == null) return null;
                // Example: from a leaf that is the last child of A, the next candidate is A's next
                // sibling.
                n = (MibNode) n.parent.childList.elementAt(n.parent.childList.indexOf(n) + 1);
            }
            // Nodes without a syntax are passed through, so the loop keeps going until it reaches
            // a node with a syntax.
            if (n.isLeaf()) return n;
        }
    }

    public boolean isAncestorOf(MibNode node)
    {
        // Starts at node's parent, so a node is not its own ancestor. The label match lets an
        // ancestor copied by cloneNode into another module still count.
        for (MibNode n = node.parent; n != null; n = n.parent)
            if (n == this || n.label.equals(label)) return true;
        return false;
    }

    public boolean isDescendentOf(MibNode node)
    {
        return node.isAncestorOf(this);
    }

    /** The nearest node that is an ancestor of both, or null. */
    public MibNode getCommonAncestorWith(MibNode node)
    {
        // Starts from the parent, so this node itself is never returned, even when it is an
        // ancestor of node. For example, two siblings under X give X.
        for (MibNode n = parent; n != null; n = n.parent)
            if (n.isAncestorOf(node)) return n;
        return null;
    }

    public String toTagString()
    {
        // Example: label sysDescr at {1,3,6,1,2,1,1,1} gives "sysDescr .1.3.6.1.2.1.1.1".
        return label + " " + getNumberedOIDString();
    }

    @Override
    public String toString()
    {
        return label;
    }
}
