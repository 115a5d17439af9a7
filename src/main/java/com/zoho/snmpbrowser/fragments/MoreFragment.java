/*
 * Builds a screen of links. Tapping the license text shows a bundled HTML page in a dialog, the
 * privacy text opens a web page in a browser, one row opens a prefilled share post, and the
 * write-to-us row swaps in FeedbackFragment. The view is inflated fresh on each onCreateView.
 * Clicks on the two rows go to the fragment's own onClick, which branches on view id, while the
 * two texts have their own listeners.
 */
package com.zoho.snmpbrowser.fragments;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentTransaction;

import com.zoho.snmpbrowser.R;
import com.zoho.snmpbrowser.activities.SliderBaseActivity;
import com.zoho.snmpbrowser.utils.UIUtil;

public class MoreFragment extends BaseFragment implements View.OnClickListener {
    View view;
    RelativeLayout twitterLayout;
    RelativeLayout writeToUsLayout;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.more_fragment, null);
        initActionBar();
        initFragment();
        return view;
    }

    private void initFragment() {
        twitterLayout = (RelativeLayout) view.findViewById(R.id.layout_twitter);
        writeToUsLayout = (RelativeLayout) view.findViewById(R.id.layout_write_to_us);
        addListeners();
        final TextView licenseText = (TextView) view.findViewById(R.id.license);
        licenseText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LicenseInfo();
            }
        });
        final TextView privacyText = (TextView) view.findViewById(R.id.privacypolicy);
        privacyText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Privacyinfo();
            }
        });
    }

    /**
     * Any exception from starting the viewer, such as no app being able to handle the link, is
     * swallowed, so the tap simply does nothing.
     */
    public void Privacyinfo() {
        try {
            Uri uri = Uri.parse("https://www.manageengine.com/privacy.html");
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            startActivity(intent);
        } catch (Exception e) {

        }
    }

    public void LicenseInfo() {
        AlertDialog.Builder alertBuilder = new AlertDialog.Builder(getActivity());
        alertBuilder.setTitle("Open Source License");
        // The WebView loads the license page from the app's assets folder and becomes the dialog's
        // body; the OK button only dismisses the dialog.
        WebView wv = new WebView(getActivity());
        wv.loadUrl("file:///android_asset/License.html");
        alertBuilder.setView(wv);
        alertBuilder.setPositiveButton("OK", null);
        alertBuilder.show();
    }

    private void initActionBar() {
        ((SliderBaseActivity) getActivity()).getSupportActionBar()
                .setElevation(UIUtil.DpToPx(getActivity(), 4.0F));
    }

    private void addListeners() {
        twitterLayout.setOnClickListener(this);
        writeToUsLayout.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.layout_twitter) {
            // The message text and the app's store page are passed as query parameters of a web
            // intent URL that is opened with ACTION_VIEW.
            Uri webpage = Uri
                    .parse("https://twitter.com/intent/tweet?text=Check out this android app to manage Network Devices:  &url=https://play.google.com/store/apps/details?id=com.zoho.snmpbrowser");
            Intent intent = new Intent(Intent.ACTION_VIEW, webpage);
            startActivity(intent);
        } else if (id == R.id.layout_write_to_us) {
            FeedbackFragment fragment = new FeedbackFragment();
            // Replaces the activity's main content frame and adds the transaction to the back
            // stack, so Back returns to this screen.
            FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
            transaction.replace(R.id.content_frame, fragment);
            transaction.addToBackStack(null);
            transaction.commit();
        }
    }
}
