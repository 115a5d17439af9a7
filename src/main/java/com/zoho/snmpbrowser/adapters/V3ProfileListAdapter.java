/*
 * Lists names in a RecyclerView with an edit icon on each row and forwards taps to the owning
 * V3ProfileListFragment. Every bound row gets the same two shared listeners: a tap on the row
 * passes the row view to itemSelected, and a tap on the edit icon reads the position stored in
 * that icon's tag during binding and passes it to onLongClickEvent.
 */
package com.zoho.snmpbrowser.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zoho.snmpbrowser.R;
import com.zoho.snmpbrowser.fragments.V3ProfileListFragment;

import java.util.Arrays;
import java.util.List;

public class V3ProfileListAdapter extends RecyclerView.Adapter<V3ProfileListAdapter.ViewHolder> {

    private List<String> values;
    private LayoutInflater mInflater;
    private V3ProfileListFragment fragment;
    public V3ProfileListAdapter(Context context, String[] items, V3ProfileListFragment frag)
    {
        mInflater = LayoutInflater.from(context);
        // Arrays.asList gives a fixed-size list backed by the given array, so the item count
        // follows that array's length.
        values = Arrays.asList(items);
        fragment = frag;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = mInflater.inflate(R.layout.v3profile_item, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int i) {

        viewHolder.tv.setText(values.get(i));
        // Rewritten on every bind so a recycled icon reports the position it now shows, not its
        // old one.
        viewHolder.editIcon.setTag(Integer.valueOf(i));
        viewHolder.itemView.setOnClickListener(itemClickListener);
        viewHolder.editIcon.setOnClickListener(editClickListener);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so an item's id changes if the list order changes.
        return position;
    }

    @Override
    public int getItemCount() {
        return values.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv;
        ImageView editIcon;
        public ViewHolder(View v) {
            super(v);
            tv = (TextView) v.findViewById(R.id.NameText);
            editIcon = (ImageView)v.findViewById(R.id.EditIcon);
        }
    }

    View.OnClickListener editClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Relies on the Integer tag set in onBindViewHolder; a view without that tag would
            // fail here.
            int pos = (Integer)view.getTag();
            fragment.onLongClickEvent(pos);
        }
    };

    View.OnClickListener itemClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            fragment.itemSelected(view);
        }
    };
}
