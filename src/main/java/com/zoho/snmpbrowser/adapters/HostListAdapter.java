/*
 * Drives a RecyclerView of host strings, or a single placeholder row with an empty-list message
 * when there are no hosts. Each host row stores its position as a tag on its clickable parts. The
 * click listeners pass that position to the HostChooserFragment to delete, edit or browse the
 * host. Reachability colors come from a static SparseBooleanArray keyed by position, which
 * updateStatus fills and clearStatus empties. mItemClickListener toggles a row's action menu and
 * remembers the last toggled view, so opening another row closes the previous one. Because these
 * fields are static, all instances of the adapter share them.
 */
package com.zoho.snmpbrowser.adapters;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zoho.snmpbrowser.R;
import com.zoho.snmpbrowser.customviews.ExpandAnimation;
import com.zoho.snmpbrowser.fragments.HostChooserFragment;

import java.util.ArrayList;
import java.util.Arrays;

public class HostListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    
    private static final int TYPE_HOSTS_VIEW = 1;
    private static final int TYPE_EMPTY_VIEW = 0;
    
    /**
     * Maps list position to reachability. A position never reported reads as false and gets the
     * not-reachable color. Only the constructor that takes a fragment creates this array.
     */
    private static SparseBooleanArray reachableHosts;
    
    private ArrayList<String> hostlist = new ArrayList<String>();
    Context context;
    
    /**
     * The last row view toggled by mItemClickListener, checked on the next click so an open menu
     * in another row is closed first. clearPrevItemSelected resets it to null.
     */
    private static View prevItemSelected;
    /**
     * Position of the row last opened through browseClickListener, or -1 for none.
     * onBindViewHolder shows the hide-menu arrow only on this row, and both constructors reset it.
     */
    private static int currItemExpanded = -1;
    
    HostChooserFragment fragment;
    
    public HostListAdapter(Context context, HostChooserFragment fragment) {
        this(context);
        this.fragment = fragment;
        // A fresh array here discards statuses stored by any earlier instance, since the field is
        // static.
        reachableHosts = new SparseBooleanArray();
        currItemExpanded = -1;
    }
    
    public HostListAdapter(Context context) {
        this.context = context;
        currItemExpanded = -1;
    }
    
    /**
     * Replaces the list with a copy of the array, or an empty list for null, then redraws every
     * row. Stored statuses stay keyed by position and are not cleared here.
     */
    public void setHostList(String[] hList) {
        if (hList != null) {
            hostlist = new ArrayList<String>(Arrays.asList(hList));
        } else {
            hostlist = new ArrayList<String>();
        }
        this.notifyDataSetChanged();
    }
    
    @Override
    public int getItemViewType(int position) {
        // The type depends on the whole list, not on the position. With hosts, every row is a host
        // row; with none, the single row counted by getItemCount is the empty view.
        if (hostlist != null && hostlist.size() > 0) {
            return TYPE_HOSTS_VIEW;
        } else {
            return TYPE_EMPTY_VIEW;
        }
    }
    
    public ArrayList<String> getHostList() {
        return hostlist;
    }
    
    /**
     * Each listener reads the row position from the tag set in onBindViewHolder, so one shared
     * instance serves every row.
     */
    private View.OnClickListener deleteClickListener = new View.OnClickListener() {
        
        @Override
        public void onClick(View v) {
            fragment.deleteHostList((Integer) v.getTag());
        }
    };
    
    private View.OnClickListener editClickListener = new View.OnClickListener() {
        
        @Override
        public void onClick(View v) {
            fragment.editHostList((Integer) v.getTag());
        }
    };
    
    private View.OnClickListener browseClickListener = new View.OnClickListener() {
        
        @Override
        public void onClick(View v) {
            // The expanded position is recorded before the fragment is called, so the next bind of
            // that row shows the hide-menu arrow.
            currItemExpanded = (Integer) v.getTag();
            fragment.browseHostList((Integer) v.getTag());
        }
    };
    
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = null;
        switch (viewType) {
        case TYPE_HOSTS_VIEW:
            v = LayoutInflater.from(context).inflate(R.layout.host_list_item, parent, false);
            return new ViewHolder(v);
        case TYPE_EMPTY_VIEW:
            v = LayoutInflater.from(context).inflate(R.layout.empty_list_layout, parent, false);
            return new EmptyViewHolder(v);
        default:
            return null;
        }
    }
    
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        
        if (holder instanceof ViewHolder) {
            ((ViewHolder) holder).hostName.setText(hostlist.get(position));
            ((ViewHolder) holder).deleteHost.setTag(position);
            ((ViewHolder) holder).editHost.setTag(position);
            ((ViewHolder) holder).hostName.setTag(position);
            ((ViewHolder) holder).expandMenu.setTag(position);
            ((ViewHolder) holder).itemView.setTag(position);
            ((ViewHolder) holder).deleteHost.setOnClickListener(deleteClickListener);
            ((ViewHolder) holder).editHost.setOnClickListener(editClickListener);
            
            // Each bind resets the hidden action row to gone with a bottom margin of -50. This way
            // a recycled view never keeps the open state of the host it showed before.
            LinearLayout.LayoutParams params =
                (android.widget.LinearLayout.LayoutParams) ((ViewHolder) holder).hiddenAction.getLayoutParams();
            params.bottomMargin = -50;
            ((ViewHolder) holder).hiddenAction.setVisibility(View.GONE);
            ((ViewHolder) holder).expandMenu.setOnClickListener(mItemClickListener);
            ((ViewHolder) holder).hostName.setOnClickListener(browseClickListener);
            ((ViewHolder) holder).statusImage.setBackgroundResource(R.drawable.host_status_indicator);
            
            // mutate() gives this view its own drawable state, so setting the color does not
            // change the indicator in other rows built from the same resource.
            if (reachableHosts.get(position)) {
                ((GradientDrawable) (((ViewHolder) holder).statusImage.getBackground().mutate())).setColor(context
                    .getResources().getColor(R.color.color_host_reachable));
            } else {
                ((GradientDrawable) (((ViewHolder) holder).statusImage.getBackground().mutate())).setColor(context
                    .getResources().getColor(R.color.color_host_not_reachable));
            }
            
            if (position == currItemExpanded) {
                ((ViewHolder) holder).browseHost.setImageResource(R.drawable.ic_hostlist_hide_menu);
            } else {
                ((ViewHolder) holder).browseHost.setImageResource(R.drawable.ic_hostlist_show_menu);
            }
        } else {
            ((EmptyViewHolder) holder).emptyMessage
                .setText(context.getString(R.string.snmpapiapp_empty_hosts_message));
        }
    }
    
    private View.OnClickListener mItemClickListener = new View.OnClickListener() {
        
        @Override
        public void onClick(View v) {
            ImageView arrowIcon = (ImageView) v.findViewById(R.id.iv_host_browse);
            LinearLayout hiddenOptionLayout = (LinearLayout) v.findViewById(R.id.layout_actions);
            // A disabled arrow icon marks an open menu; the icon's enabled flag is the only record
            // of each row's open state.
            boolean previousStatus = !arrowIcon.isEnabled();
            int margin = 60;
            // If a different row was toggled last and its menu is still open, that row is animated
            // and its arrow reset first. Opening a new menu therefore closes the previous one.
            if (prevItemSelected != null && prevItemSelected != v) {
                ImageView prevArrowIcon = (ImageView) prevItemSelected.findViewById(R.id.iv_host_browse);
                LinearLayout prevHiddenOptionLayout =
                    (LinearLayout) prevItemSelected.findViewById(R.id.layout_actions);
                if (!prevArrowIcon.isEnabled()) {
                    ExpandAnimation hiddenExpandAnimation =
                        new ExpandAnimation(v, prevHiddenOptionLayout, margin);
                    prevHiddenOptionLayout.startAnimation(hiddenExpandAnimation);
                    prevArrowIcon.setImageResource(R.drawable.ic_hostlist_show_menu);
                    prevArrowIcon.setEnabled(true);
                }
            }
            // ExpandAnimation is started for both opening and closing. This listener itself only
            // flips the arrow icon and its enabled flag to match.
            ExpandAnimation hiddenExpandAnimation = new ExpandAnimation(v, hiddenOptionLayout, margin);
            hiddenOptionLayout.startAnimation(hiddenExpandAnimation);
            prevItemSelected = v;
            if (previousStatus) {
                arrowIcon.setEnabled(true);
                arrowIcon.setImageResource(R.drawable.ic_hostlist_show_menu);
            } else {
                arrowIcon.setEnabled(false);
                arrowIcon.setImageResource(R.drawable.ic_hostlist_hide_menu);
            }
        }
    };
    
    @Override
    public int getItemCount() {
        // Reports at least one row so the empty view has a slot: three hosts give 3, and no hosts
        // give 1.
        return Math.max(hostlist.size(), 1);
    }
    
    public static final class EmptyViewHolder extends RecyclerView.ViewHolder {
        
        TextView emptyMessage;
        
        public EmptyViewHolder(View view) {
            super(view);
            emptyMessage = (TextView) view.findViewById(R.id.tv_empty_mibs);
        }
    }
    
    class ViewHolder extends RecyclerView.ViewHolder {
        
        TextView hostName;
        LinearLayout deleteHost, editHost, expandMenu;
        ImageView browseHost;
        View hiddenAction;
        ImageView statusImage;
        
        public ViewHolder(View view) {
            super(view);
            hostName = (TextView) view.findViewById(R.id.tv_host_name);
            deleteHost = (LinearLayout) view.findViewById(R.id.layout_delete_host);
            editHost = (LinearLayout) view.findViewById(R.id.layout_edit_host);
            browseHost = (ImageView) view.findViewById(R.id.iv_host_browse);
            statusImage = (ImageView) view.findViewById(R.id.host_status_image);
            hiddenAction = (View) view.findViewById(R.id.layout_actions);
            expandMenu = (LinearLayout) view.findViewById(R.id.host_list_item_layout);
        }
    }
    
    public void clearPrevItemSelected() {
        prevItemSelected = null;
    }
    
    /**
     * Finds the host's position by string equality. Only the first matching entry is updated, and
     * an unknown address stores nothing.
     */
    public void updateStatus(String hostAddress, boolean isReachable) {
        int pos = hostlist.indexOf(hostAddress);
        if (pos >= 0) {
            reachableHosts.put(hostlist.indexOf(hostAddress), isReachable);
        }
        notifyItemChanged(pos);
    }
    
    /**
     * Forgets all statuses without redrawing, so rows keep their colors until they are bound
     * again.
     */
    public void clearStatus() {
        reachableHosts.clear();
    }
}
