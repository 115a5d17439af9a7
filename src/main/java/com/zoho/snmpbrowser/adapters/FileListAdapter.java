/*
 * Binds a list of FileObject entries to rows in an ArrayAdapter-backed list. Each row shows the
 * entry's name and one of two icons, picked from the entry's data value. Both icon bitmaps are
 * decoded once in the constructor and shared by every row. getView reuses recycled rows through a
 * ViewHolder kept in each view's tag.
 */
package com.zoho.snmpbrowser.adapters;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zoho.snmpbrowser.R;
import com.zoho.snmpbrowser.model.FileObject;

import java.util.List;

public class FileListAdapter extends ArrayAdapter<FileObject> {
    
    private LayoutInflater mInflater;
    private List<FileObject> mFileList;
    private Bitmap mIconFolder;
    private Bitmap mIconFile;
    private int tempType;
    private Context mContext;
    
    public FileListAdapter(Context context, int textViewResourceId,
            List<FileObject> objects) {
        super(context, textViewResourceId, objects);
        mContext = context;
        // getView reads names and data values from this reference rather than through getItem.
        mFileList = objects;
        mInflater = LayoutInflater.from(mContext);
        mIconFolder = BitmapFactory.decodeResource(mContext.getResources(),
                R.drawable.ic_list_directory);
        mIconFile = BitmapFactory.decodeResource(mContext.getResources(),
                R.drawable.ic_list_file);
    }
    
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        
        // A row is inflated only when no recycled view is offered. Its child lookups are cached in
        // the holder, so a reused row skips findViewById.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.browse_file_listitem, null);
           
            holder.fileName = (TextView) convertView.findViewById(R.id.tv_filename);
            holder.icon = (ImageView) convertView.findViewById(R.id.iv_file);
            
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.fileName.setText(mFileList.get(position).getName());
        
        tempType = mFileList.get(position).getData();
        
        // 11 marks a folder, 13 a file
        if (tempType == 11) {
            holder.icon.setImageBitmap(mIconFolder);
        } else if (tempType == 13) {
            holder.icon.setImageBitmap(mIconFile);
        } else {
            // Any other data value clears the icon, which also removes a bitmap left over from the
            // row this view showed before.
            holder.icon.setImageBitmap(null);
        }
        
        return convertView;
    }
    
    private static class ViewHolder {
        TextView fileName;
        ImageView icon;
    }
}
