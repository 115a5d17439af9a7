/*
 * Lists MIB tree nodes in a RecyclerView as a flat sequence of typed items. Type 0 is used for
 * names passed to addGroupNodes, type 1 for each table key, and type 2 for each name under that
 * key. The add methods only append and do not notify the RecyclerView, so a refresh has to be
 * triggered elsewhere. An item's type doubles as its view type: it chooses the layout in
 * onCreateViewHolder, the views the ViewHolder looks up, and the icon bound in onBindViewHolder.
 */
package com.zoho.snmpbrowser.adapters;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zoho.snmpbrowser.R;
import com.zoho.snmpbrowser.model.NodeListItem;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

public class NodeAdapter extends RecyclerView.Adapter<NodeAdapter.ViewHolder> {
    
    private LayoutInflater mInflater;
    private Bitmap mIconFolder;
    private Bitmap mIconTable;
    
    private ArrayList<NodeListItem> mNodesList;
    private final String tag = "NodeAdapter";
    
    Context context;
    
    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView text;
        ImageView icon;
        
        public ViewHolder(View itemView, int viewType) {
            super(itemView);
            // Header rows (type 1) have no icon view, so icon stays null for them;
            // onBindViewHolder never touches the icon for that type.
            switch (viewType) {
            case 0:
            case 2:
                text = (TextView) itemView.findViewById(R.id.NameText);
                icon = (ImageView) itemView.findViewById(R.id.LeafIcon);

                break;
            case 1:
                text = (TextView) itemView.findViewById(R.id.table_section_header);
                break;

            default:
                break;
            }
        }
    }
    
    public NodeAdapter(Context context) {
        mInflater = LayoutInflater.from(context);
        this.context = context;
        mNodesList = new ArrayList<NodeListItem>();
        mIconTable = BitmapFactory.decodeResource(context.getResources(),R.drawable.ic_list_table);
        mIconFolder = BitmapFactory.decodeResource(context.getResources(),R.drawable.ic_list_folder);
    }
    
    public void addGroupNodes(ArrayList<String> nodes) {
        for (String nodeName : nodes) {
            mNodesList.add(new NodeListItem(nodeName, 0));
        }
    }
    
    /**
     * Entries are appended in the map's insertion order, each key followed directly by its names.
     * For example, a key with two names adds one type 1 item and then two type 2 items.
     */
    public void addTableNodes(LinkedHashMap<String, ArrayList<String>> nodes) {
        for (Map.Entry<String, ArrayList<String>> entry : nodes.entrySet()) {
            mNodesList.add(new NodeListItem(entry.getKey(), 1));
            ArrayList<String> scalars = entry.getValue();
            for (String name : scalars) {
                mNodesList.add(new NodeListItem(name, 2));
            }
        }
    }
    
    /**
     * Returns the node at the given position in the adapter
     */
    public Object getItem(int paramInt) {
        return mNodesList.get(paramInt);
    }
    
    /**
     * Returns the no. of nodes in the adapter
     */
    public int getItemCount() {
        return mNodesList.size();
    }
    
    /**
     * Creates a view holder for the given view type
     */
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = null;
        switch (viewType) {
        case 0:
            // Types 0 and 2 share one layout and differ only in the bitmap bound later.
            view = mInflater.inflate(R.layout.title_image_display, null);
            break;
        case 1:
            view = mInflater.inflate(R.layout.list_header, null);
            break;
        case 2:
            view = mInflater.inflate(R.layout.title_image_display, null);
            break;

        default:
            break;
        }
        return new ViewHolder(view, viewType);
    }
    
    /**
     * Binds the model object with the view
     */
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Text is set for every type, which works because each handled type finds a TextView in
        // its layout.
        holder.text.setText(mNodesList.get(position).getItemName());
        
        switch (getItemViewType(position)) {
        case 0:
            holder.icon.setImageBitmap(mIconFolder);
            break;
        
        case 1:
            break;
        case 2:
            holder.icon.setImageBitmap(mIconTable);
            break;

        default:
            break;
        }
    }
    
    /**
     * The type stored on the item is returned directly, so it must be 0, 1 or 2 to match the cases
     * in onCreateViewHolder and the ViewHolder.
     */
    public int getItemViewType(int paramInt) {
        return mNodesList.get(paramInt).getType();
    }
    
    /**
     * The position doubles as the id, so an item's id changes when items are inserted before it.
     */
    public long getItemId(int paramInt) {
        return paramInt;
    }
}
