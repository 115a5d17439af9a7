/*
 * Shows a list of strings in a RecyclerView, one row per string, each with the same icon, and
 * tracks which rows the user has picked. Callers fill it with addValues, flip rows with
 * toggleSelection and read the picks back with getSelectedItems. The selection set, keyed by row
 * position, is shared by binding and those calls, so a bound row is drawn activated exactly when
 * its position is in the set.
 */
package com.zoho.snmpbrowser.adapters;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zoho.snmpbrowser.R;

import java.util.ArrayList;
import java.util.List;

public class SingleItemAdapter extends  RecyclerView.Adapter<SingleItemAdapter.ViewHolder> {

    List<String> values = new ArrayList<>();
    /**
     * Holds only selected positions; an unselected position has no key, so size() is the selection
     * count.
     */
    SparseBooleanArray selectedMibs = new SparseBooleanArray();
    private Bitmap mIcon;
    Context context;
    public SingleItemAdapter(Context context, int mibIcon)
    {
        this.context = context;
        // Decoded once here and reused for every row instead of per bind.
        mIcon = BitmapFactory.decodeResource(context.getResources(), mibIcon);
    }


    /**
     * Replaces the whole list but notifies no observers, so the caller refreshes the view
     * afterwards.
     */
    public void addValues(ArrayList<String> values){
        this.values.clear();
        this.values.addAll(values);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View v = LayoutInflater.from(context)
                .inflate(R.layout.title_image_display, viewGroup,false);
        return new ViewHolder(v);
    }
    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int i) {

        viewHolder.tv.setText(values.get(i));
        viewHolder.icon.setImageBitmap(mIcon);
        // Both branches are needed because a recycled row keeps the activated state of the
        // position it last showed.
        if (selectedMibs.get(i, false)) {
            viewHolder.itemView.setActivated(true);
        } else {
            viewHolder.itemView.setActivated(false);
        }
    }

    @Override
    public int getItemCount() {
        return values.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv;
        ImageView icon;
        public ViewHolder(View v) {
            super(v);
            tv = (TextView) v.findViewById(R.id.NameText);
            icon = (ImageView) v.findViewById(R.id.LeafIcon);
        }
    }

    /**
     * Deletes the key rather than storing false, which keeps getSelectedItemCount equal to the
     * number of selected rows.
     */
    public void toggleSelection(int pos) {
        if (selectedMibs.get(pos, false)) {
            selectedMibs.delete(pos);
        } else {
            selectedMibs.put(pos, true);
        }
        notifyItemChanged(pos);
    }

    public void clearSelections() {
        selectedMibs.clear();
        notifyDataSetChanged();
    }

    public int getSelectedItemCount() {
        return selectedMibs.size();
    }

    /**
     * keyAt walks keys in ascending order, so picking positions 3 then 1 returns values[1] before
     * values[3].
     */
    public List<String> getSelectedItems() {
        List<String> items = new ArrayList<>(selectedMibs.size());
        for (int i = 0; i < selectedMibs.size(); i++) {
            items.add(values.get(selectedMibs.keyAt(i)));
        }
        return items;
    }
}
