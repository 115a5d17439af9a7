/*
 * Shows a dialog layout with a review button and a close image, and passes each tap to a Callback
 * set by the caller; with no callback set, taps do nothing.
 */
package com.zoho.snmpbrowser.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import androidx.fragment.app.DialogFragment;

import com.zoho.snmpbrowser.R;

public class PrivacyDialog extends DialogFragment {

    /**
     * Bound in onCreateView; its tap goes to onCustomize.
     */
    Button review_Action;
    ImageView imageView;
    private Callback callback;
    public PrivacyDialog() {
    }
    /**
     * Sets the callback that the review button and the close image report to, if it is set.
     */
    public void setCallback(Callback callback)
    {
        this.callback=callback;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflated against the container without attaching; DialogFragment adds the returned view
        // itself.
        View view = inflater.inflate(R.layout.customized_user_content,container,false);
        review_Action=(Button)view.findViewById(R.id.review_action);
        imageView=(ImageView)view.findViewById(R.id.privacy_close);

        review_Action.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The review button reports onCustomize.
                if(callback!=null)
                callback.onCustomize();
            }
        });

        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
               // The close image reports onCancel.
               if(callback!=null)
               callback.onCancel();
            }
        });

        return view;
    }
    /**
     * Implemented by the caller. The dialog only reports taps and never dismisses itself, so any
     * closing or follow-up belongs to the implementation.
     */
    public interface Callback{
        void onCustomize();
        void onCancel();
    }
}
