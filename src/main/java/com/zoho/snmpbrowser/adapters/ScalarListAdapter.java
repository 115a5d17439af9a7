/*
 * Shows one row per OID string, labelled through the MibOperations lookup. Once varbinds are set,
 * each row also shows its value as formatted by MibOperations. The OID array sets the row count,
 * and varbinds are read at the same index, so both arrays are expected to line up.
 * setMibOperations must be called before any row is bound, because binding calls getMibNode on it.
 * setSelectedItem marks one row as activated and redraws only the old and new rows.
 */
package com.zoho.snmpbrowser.adapters;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.adventnet.snmp.mibs.MibNode;
import com.adventnet.snmp.mibs.MibOperations;
import com.adventnet.snmp.snmp2.SnmpVarBind;
import com.zoho.snmpbrowser.R;

public class ScalarListAdapter extends RecyclerView.Adapter<ScalarListAdapter.LeafDisplayHolder> {
    
    private Context context;
    
    private Bitmap mLeafRW;
    private Bitmap mLeafRO;
    private SnmpVarBind[] varbinds;
    
    /**
     * The source of the row count; a null array gives zero rows.
     */
    private String[] oIds;
    private MibOperations mibOps;
    
    /**
     * Index of the activated row, or -1 when none is selected.
     */
    private int selectedItem = -1;
    
    public ScalarListAdapter(Context context) {
        this.context = context;
        mLeafRW = BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_list_leaf_rw);
        mLeafRO = BitmapFactory.decodeResource(this.context.getResources(), R.drawable.ic_list_leaf_ro);
    }
    
    public void setVarBinds(SnmpVarBind[] varbinds) {
        this.varbinds = varbinds;
        this.notifyDataSetChanged();
    }
    
    public void setoIds(String[] oIds) {
        this.oIds = oIds;
        this.notifyDataSetChanged();
    }
    
    public SnmpVarBind[] getVarBinds() {
        return varbinds;
    }
    
    public String[] getOids() {
        return oIds;
    }
    
    public String getOidAt(int position) {
        return oIds[position];
    }
    
    public void setMibOperations(MibOperations mibOps) {
        this.mibOps = mibOps;
    }
    
    @Override
    public LeafDisplayHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final View view =
            LayoutInflater.from(parent.getContext())
                .inflate(R.layout.twoattribute_text, parent, false);
        return new LeafDisplayHolder(view);
    }
    
    @Override
    public void onBindViewHolder(LeafDisplayHolder holder, int position) {
        String oid = oIds[position];
        MibNode mibNode = mibOps.getMibNode(oid);
        
        // Per-position transition names give each row's icon and header a unique name, for example
        // icon3 and header3 at position 3.
        ViewCompat.setTransitionName(holder.leafImage, "icon" + position);
        ViewCompat.setTransitionName(holder.leafName, "header" + position);
        
        // An OID with no MIB node shows the raw OID string, with the icon and value cleared.
        if (mibNode == null) {
            holder.leafName.setText(oid);
            holder.leafImage.setImageDrawable(null);
            holder.leafValue.setText("");
        } else {
            holder.leafName.setText(mibNode.getLabel());
            if (mibNode.isWriteable()) {
                holder.leafImage.setImageBitmap(mLeafRW);
            } else {
                holder.leafImage.setImageBitmap(mLeafRO);
            }
            
            // Without varbinds, the value text is not set in this branch.
            if (varbinds != null && varbinds.length > 0) {
                SnmpVarBind v = varbinds[position];
                if (v.getVariable() != null) {
                    String value = mibOps.toString(v);
                    // Keeps only the trimmed text after the first ":-->" marker. If the marker is
                    // absent, indexOf returns -1 and the substring starts at index 3.
                    value = value.substring(value.indexOf(":-->") + 4).trim();
                    holder.leafValue.setText(value);
                } else {
                    // A varbind with no variable shows a fixed placeholder text instead of calling
                    // the formatter.
                    holder.leafValue.setText("No Value");
                }
            }
        }
        
        // Setting this on every bind keeps recycled views from showing a stale highlight.
        holder.itemView.setActivated(position == selectedItem);
    }
    
    @Override
    public int getItemCount() {
        if (oIds == null) {
            return 0;
        } else {
            return oIds.length;
        }
    }
    
    /**
     * Redraws the previous row only when it was a real, different position, then always redraws
     * the new one. With row 2 selected and pos 5, rows 2 and 5 are refreshed.
     */
    public void setSelectedItem(int pos) {
        int previous = selectedItem;
        selectedItem = pos;
        if (previous >= 0 && previous != pos) {
            this.notifyItemChanged(previous);
        }
        this.notifyItemChanged(pos);
    }
    
    @Override
    public long getItemId(int position) {
        // The position doubles as the id, matching the per-position transition names.
        return position;
    }
    
    static final class LeafDisplayHolder extends RecyclerView.ViewHolder {
        ImageView leafImage;
        TextView leafName;
        TextView leafValue;
        LinearLayout container;
        
        public LeafDisplayHolder(View itemView) {
            super(itemView);
            leafImage = (ImageView) itemView.findViewById(R.id.LeafIcon);
            leafName = (TextView) itemView.findViewById(R.id.leafNameText);
            leafValue = (TextView) itemView.findViewById(R.id.leafValueText);
            container = (LinearLayout) itemView.findViewById(R.id.layout_result_item);
        }
    }
}
