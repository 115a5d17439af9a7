/*
 * Shows MIB names in a RecyclerView with a multi-select mode. When the list is empty or the
 * permission flag is false, it shows a message row instead. Selection lives in a
 * SparseBooleanArray keyed by position. toggleSelection flips one entry and redraws that row,
 * clearSelections empties the array and redraws everything, and getSelectedItems reports the
 * selected positions. A selected row is drawn activated with its check image visible.
 */
package com.zoho.snmpbrowser.adapters;

import android.app.Activity;
import android.content.Context;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zoho.snmpbrowser.R;
import com.zoho.snmpbrowser.activities.SliderBaseActivity;

import java.util.ArrayList;
import java.util.List;

public class LoadMibsListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    
    private ArrayList<String> mibsList;
    private Context context;
    private boolean permission;
    Activity activity;
    /**
     * The position last passed to toggleSelection, or -1 after clearSelections. While it is -1,
     * onBindViewHolder hides every check image.
     */
    int currentViewFlipped = -1;
    
    private static final int TYPE_MIBS_VIEW = 1;
    private static final int TYPE_EMPTY_VIEW = 0;
    private static final int TYPE_NO_PERM_VIEW = 2;
    
    SparseBooleanArray selectedMibs;
    boolean isActionModeShowing;
    
    public LoadMibsListAdapter(Context context, ArrayList<String> mibsList, boolean permission) {
        this.mibsList = mibsList;
        this.context = context;
        this.permission = permission;
        // The cast requires the context to be a SliderBaseActivity; any other context throws
        // ClassCastException here.
        activity = (SliderBaseActivity) context;
        selectedMibs = new SparseBooleanArray();
        isActionModeShowing = false;
    }
    
    @Override
    public int getItemViewType(int position) {
        // Permission is checked first, so without it the no-permission view type is returned even
        // when MIBs are loaded.
        if (permission) {
            if (mibsList != null && mibsList.size() > 0) {
                return TYPE_MIBS_VIEW;
            } else {
                return TYPE_EMPTY_VIEW;
            }
        } else {
            return TYPE_NO_PERM_VIEW;
        }
    }
    
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = null;
        switch (viewType) {
        case TYPE_MIBS_VIEW:
            v = LayoutInflater.from(context).inflate(R.layout.load_mibs_list_item, parent, false);
            return new ViewHolder(v);
            
        case TYPE_EMPTY_VIEW:
            v = LayoutInflater.from(context).inflate(R.layout.empty_list_layout, parent, false);
            return new EmptyViewHolder(v);
        // This type shares the empty-list layout; only the message text chosen in onBindViewHolder
        // differs.
        case TYPE_NO_PERM_VIEW:
            v = LayoutInflater.from(context).inflate(R.layout.empty_list_layout, parent, false);
            return new EmptyViewHolder(v);
        default:
            return null;
        }
    }
    
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        
        if (holder instanceof ViewHolder) {
            ((ViewHolder) holder).mibName.setText(mibsList.get(position));
            ((ViewHolder) holder).itemView.setActivated(selectedMibs.get(position, false));
            ((ViewHolder) holder).mibCheckBox
                .setVisibility(selectedMibs.get(position, false) ? View.VISIBLE : View.GONE);
            // Overrides the visibility just set, so check images stay hidden until a selection has
            // been toggled since the last clear.
            if (currentViewFlipped == -1) {
                ((ViewHolder) holder).mibCheckBox.setVisibility(View.GONE);
            }
        } else {
            if (permission) {
                ((EmptyViewHolder) holder).emptyMessage
                    .setText(context.getString(R.string.snmpapiapp_empty_mibs_message));
            } else {
                ((EmptyViewHolder) holder).emptyMessage.setText(context
                    .getString(R.string.snmpapiapp_empty_permission_message));
                ((EmptyViewHolder) holder).emptyMessage.setText(context
                    .getString(R.string.snmpapiapp_empty_permission_message));
            }
        }
    }
    
    @Override
    public int getItemCount() {
        // Returns at least 1 so the message row has a slot; an empty list gives a count of 1.
        return Math.max(mibsList.size(), 1);
    }
    
    public static final class EmptyViewHolder extends RecyclerView.ViewHolder {
        
        TextView emptyMessage;
        LinearLayout emptyLayout;
        
        public EmptyViewHolder(View view) {
            super(view);
            emptyMessage = (TextView) view.findViewById(R.id.tv_empty_mibs);
            emptyLayout = (LinearLayout) view.findViewById(R.id.layout_empty_list);
            // Returning true consumes every touch on the message layout, so the touch is not
            // handled any further.
            emptyLayout.setOnTouchListener(new View.OnTouchListener() {
                
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    return true;
                }
            });
        }
    }
    
    public static final class ViewHolder extends RecyclerView.ViewHolder {
        
        TextView mibName;
        ImageView mibCheckBox;
        
        public ViewHolder(View view) {
            super(view);
            mibName = (TextView) view.findViewById(R.id.tv_listitem_mib_name);
            mibCheckBox = (ImageView) view.findViewById(R.id.cb_list_item_mib);
        }
    }
    
    /**
     * Selecting an already selected position deletes its key instead of storing false. As a
     * result, selectedMibs.size() equals the number of selected rows.
     */
    public void toggleSelection(int position) {
        currentViewFlipped = position;
        if (selectedMibs.get(position, false)) {
            selectedMibs.delete(position);
        } else {
            selectedMibs.put(position, true);
        }
        notifyItemChanged(position);
    }
    
    public void clearSelections() {
        currentViewFlipped = -1;
        selectedMibs.clear();
        this.notifyDataSetChanged();
    }
    
    public int getSelectedItemCount() {
        return selectedMibs.size();
    }
    
    /**
     * Positions come out in ascending order, since SparseBooleanArray keeps its keys sorted.
     */
    public List<Integer> getSelectedItems() {
        List<Integer> items = new ArrayList<Integer>(selectedMibs.size());
        for (int i = 0; i < selectedMibs.size(); i++) {
            items.add(selectedMibs.keyAt(i));
        }
        return items;
    }
}
