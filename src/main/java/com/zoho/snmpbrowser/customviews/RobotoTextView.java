/*
 * A TextView that loads its typeface from assets as fonts/Roboto-<name>.ttf, the name coming from
 * the font_name styled attribute or falling back to Regular. Only the two-argument constructor,
 * used when inflating from layouts, reads the attribute and applies a font; the other two keep the
 * default typeface.
 */
package com.zoho.snmpbrowser.customviews;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

import com.zoho.snmpbrowser.R;

public class RobotoTextView extends TextView {

    Context context;

    public RobotoTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
    }

    public RobotoTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        String finalName, customFont;
        TypedArray a = context.obtainStyledAttributes(attrs,
                R.styleable.RobotoTextView);
        customFont = a.getString(R.styleable.RobotoTextView_font_name);
        if (customFont == null)
            finalName = "Regular";
        else
            finalName = customFont;
        // Example: font_name "Bold" gives fonts/Roboto-Bold.ttf.
        finalName = "fonts/Roboto-" + finalName + ".ttf";
        // Recycled once the attribute is read, since the TypedArray is not used again.
        a.recycle();

        setFont(context, finalName);
    }

    public RobotoTextView(Context context) {
        super(context);
        this.context = context;
    }

    public void setFont(Context ctx, String font) {
        // Skipped in the layout editor preview, so no asset is loaded there.
        if (!isInEditMode()) {
            Typeface typeFace = Typeface.createFromAsset(ctx.getAssets(), font);
            setTypeface(typeFace);
        }
    }
}
