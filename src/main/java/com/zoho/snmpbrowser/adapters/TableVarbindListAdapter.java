package com.zoho.snmpbrowser.adapters;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.view.ViewCompat;

import com.adventnet.snmp.mibs.MibNode;
import com.adventnet.snmp.mibs.MibOperations;
import com.adventnet.snmp.snmp2.SnmpVarBind;
import com.zoho.snmpbrowser.R;

import java.util.Vector;

/**
 * An adapter which contains the SnmpVarBinds corresponding to a table
 * to be loaded in any list view. This adapter is created to hold the
 * varbinds and their leaf corresponding node strings together.
 */
public class TableVarbindListAdapter extends BaseExpandableListAdapter {
    // This stores the leaf strings of all retrieved table instances in varBinds
    String[] nodes = null;
    // This stores the varbinds Arrays for each group ( each entry in the array is
    // is an array of varbinds)
    SnmpVarBind[][] varbinds = null;

    /**
     * The icons are decoded once here and shared by every row instead of being decoded on each
     * bind.
     */
    private Bitmap mLeafRW;
    private Bitmap mLeafRO;
    private Bitmap mLeafRC;
    private Bitmap mIndex;
    private Bitmap mExtIndex;

    /**
     * Must be set through setMibOperations before any row is drawn, because both getChildView and
     * getGroupView call it without a null check.
     */
    MibOperations mibOps = null;
    LayoutInflater mInflater;
    Context context;

    public TableVarbindListAdapter(Context context) {
        this.context = context;
        mInflater = LayoutInflater.from(context);
        mLeafRW = BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_list_leaf_rw);
        mLeafRO = BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_list_leaf_ro);
        mLeafRC = BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_list_leaf_rc);
        mIndex = BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_list_index);
        mExtIndex = BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_list_extindex);

    }

    /**
     * Set the varbinds and their corresponding leaf node strings present in the table
     * @param leafNodes Leaf Node oids/strings of the node to be loaded under the table/entry
     * @param varBinds All the varbinds of the table corresponding to all indexes
     */
    public void setVarBinds(String[] leafNodes, SnmpVarBind[][] varBinds) {
        varbinds = varBinds;
        nodes = leafNodes;
        notifyDataSetChanged();
    }

    /**
     * Set the leaf Node oids/strings of the table
     * @param leafNodes Leaf Node oids/strings of the node to be loaded under the table/entry
     */
    public void setLeafNodes(String[] leafNodes)
    {
        nodes = leafNodes;
        notifyDataSetChanged();
    }

    /**
     * Set the corresponding MibOperations to contain the loaded mibs
     * @param mibos Mib Operations instance holding the mibs
     */
    public void setMibOperations(MibOperations mibos)
    {
       mibOps = mibos;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // Returns null until varbinds are set, which happens when only leaf names have been
        // loaded.
        if ( varbinds != null ) return varbinds[groupPosition][childPosition];
        else
        return null;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Child ids are positions within a group, so they repeat across groups.
        return childPosition;
    }

    @Override
    public View getChildView(int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        LeafDisplay leafDisp;
        String valString = "";
        // Standard holder reuse: findViewById runs only when a row is first inflated.
        if(convertView == null) {

            convertView = mInflater.inflate(R.layout.table_child_layout, null);
            leafDisp = new LeafDisplay();
            leafDisp.leafImage = (ImageView) convertView.findViewById(R.id.LeafIcon);
            leafDisp.leafName = (TextView)convertView.findViewById(R.id.leafNameText);
            leafDisp.leafValue= (TextView)convertView.findViewById(R.id.leafValueText);
            convertView.setTag(leafDisp);
        }
        else
        {

            leafDisp = (LeafDisplay) convertView.getTag();
        }
        // 36 px of left padding indents child rows under their group header.
        convertView.setPadding(36,0,0,0);

        // Child i of every group is described by nodes[i]. Each varbind row must therefore line up
        // with nodes and have at least nodes.length entries.
        MibNode node = mibOps.getMibNode(nodes[childPosition]);
        // A leaf that is not found in the loaded MIBs shows its raw oid or string instead.
        if ( node == null ) {
            leafDisp.leafName.setText(nodes[childPosition]);
        }else
            leafDisp.leafName.setText(node.getLabel());
        Bitmap icon = getImageIcon(node);
        // Nodes that get no specific icon, including unresolved ones, fall back to the read-write
        // leaf icon.
        if (icon == null) {
            leafDisp.leafImage.setImageBitmap(mLeafRW);
        } else {
            leafDisp.leafImage.setImageBitmap(icon);
        }
        // Transition names depend only on the child position, so the same child in different
        // groups shares a name.
        ViewCompat.setTransitionName(leafDisp.leafImage, "icon" + childPosition);
        ViewCompat.setTransitionName(leafDisp.leafName, "header" + childPosition);
        if(varbinds != null) {
            SnmpVarBind var = (SnmpVarBind)getChild(groupPosition, childPosition);
            valString = mibOps.toString(var);
            // Keeps only the value after the ":-->" marker. If the marker is missing, indexOf
            // returns -1, so -1 + 4 = 3 and the first three characters are dropped.
            valString = valString.substring(valString.indexOf(":-->")+4).trim();
            leafDisp.leafValue.setText(valString);
        }

        return convertView;

    }

    /**
     * Icon precedence: external index, then index, then read-create, then read-only, then
     * read-write. Nodes that are neither scalars nor table columns get null.
     */
    private Bitmap getImageIcon(MibNode node) {
        // Nodes not found in the loaded mibs get no specific icon
        if (node == null) return null;
        if (isExternalIndex(node)) return mExtIndex;
        if (isIndex(node)) return mIndex;
        if ((node.isScalar() || node.isTableColumn()) && node.printAccess() != null) {
            if (node.printAccess().equals("read-create")) {
                return mLeafRC;
            }
        }
        if (node.isWriteable() == false && (node.isScalar() || node.isTableColumn())) return mLeafRO;
        if (node.isScalar() || node.isTableColumn()) return mLeafRW;
        return null;
    }

    /**
     * Checks whether the given input node is a column of an EXTERNAL index or not.
     * @param node MibNode to be checked.
     * @return true if the column is an EXTERNAL index.
     */
    private boolean isExternalIndex(MibNode node) {
        if (node.isTableColumn() == false) {
            return false;
        }

        /* Get the parent entry and check */
        MibNode entry = node.getParent();
        Vector extIndices = entry.getExternalIndices();
        if (extIndices == null ) return false;

        // Index lists may store a column as "IMPLIED <label>", so both forms are checked.
        boolean found = extIndices.contains(node.getLabel());
        if (found == false) {
            found = extIndices.contains("IMPLIED "+node.getLabel());
        }

        return found;
    }

    /**
     * Checks whether the given input node is a table index or not.
     * @param node MibNode to be checked.
     * @return true if the column is a table index.
     */
    private boolean isIndex(MibNode node) {
        if (node.isTableColumn() == false) {
            return false;
        }

        /* Get the parent entry and check */
        MibNode entry = node.getParent();
        Vector indices = entry.getIndexNames();
        if (indices == null ) return false;

        // Index lists may store a column as "IMPLIED <label>", so both forms are checked.
        boolean found = indices.contains(node.getLabel());
        if (found == false) {
            found = indices.contains("IMPLIED "+node.getLabel());
        }

        return found;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Every group has one child per leaf node, so nodes must be set before the list is shown.
        return nodes.length;
    }

    @Override
    public Object getGroup(int groupPosition) {

        return varbinds[groupPosition];
    }

    @Override
    public int getGroupCount() {

        // With no varbinds a single group is reported, so the leaf names can still be listed
        // without values.
        if(varbinds != null ) return varbinds.length ;
        else
            return 1;
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {

        LeafDisplay leafDisp;
        if(convertView == null) {

            convertView = mInflater.inflate(R.layout.table_group_layout, null);
            leafDisp = new LeafDisplay();
            leafDisp.leafImage = (ImageView) convertView.findViewById(R.id.LeafIcon);
            leafDisp.leafName = (TextView)convertView.findViewById(R.id.NameText);
            convertView.setTag(leafDisp);
        }
        else
        {
            leafDisp = (LeafDisplay) convertView.getTag();
        }
        if (varbinds != null ) {
            // The group header is the instance part of the first varbind's OID, so every row needs
            // at least one varbind.
            leafDisp.leafName.setText(mibOps.getInstanceString(varbinds[groupPosition][0].getObjectID()));
        }else {
            onGroupExpanded(groupPosition);
        }
        return convertView;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    public SnmpVarBind[] getVarBinds(int groupPosition) {

        // Returns null when only leaf names have been set.
        if ( varbinds == null ) return null;
        return varbinds[groupPosition];
    }

    public String[] getOIds()
    {
        return nodes;
    }

    @Override
    public boolean isChildSelectable(int i, int i1) {
        return true;
    }

    static class LeafDisplay
    {
        TextView leafName;
        TextView leafValue;
        ImageView leafImage;
    }
}
