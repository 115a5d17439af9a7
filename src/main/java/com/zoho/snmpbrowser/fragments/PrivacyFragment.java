/*
 * Settings screen for shake-for-feedback and usage and crash tracking. When the view is first
 * built it reads the current feedback and tracking states into three switches, and each switch tap
 * writes the new state back at once. The two tracking switches together pick one of four tracking
 * states, always the variants without personal data. The layout is inflated once and reused when
 * the view is built again.
 */
package com.zoho.snmpbrowser.fragments;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.fragment.app.FragmentActivity;

import com.google.android.material.switchmaterial.SwitchMaterial;
import com.zoho.apptics.common.AppticsSettings;
import com.zoho.apptics.common.AppticsTrackingState;
import com.zoho.apptics.feedback.AppticsFeedback;
import com.zoho.snmpbrowser.R;
import com.zoho.snmpbrowser.activities.SliderBaseActivity;

public class PrivacyFragment extends BaseFragment {
    /**
     * Kept across onCreateView calls so the switches and their listeners are set up only once.
     */
    View parentView;
    View action_bar;
    ActionBar actionBar;
    TextView actionbarTitle;
    ActionBar.LayoutParams layoutParams;
    SwitchMaterial isShakeOn;
    SwitchMaterial enableStats;
    SwitchMaterial enableCrash;
    public Activity activity;
    TextView privacy_policy;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflate the layout for this fragment
        if (parentView == null) {
            parentView = inflater.inflate(R.layout.layout_settings, null);
            initFragment();
            // Builds a custom action bar view and layout params, kept in fields for this fragment.
            LayoutInflater inflater1 = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            action_bar = inflater1.inflate(R.layout.action_bar, null);
            layoutParams = new ActionBar.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
            actionbarTitle = action_bar.findViewById(R.id.title);
            initActionBar();
        } else {
            // A view can have only one parent, so the reused view is removed from its old
            // container first.
            if(((ViewGroup) parentView.getParent()) != null)
                // detach the reused view from its previous parent
                ((ViewGroup) parentView.getParent()).removeView(parentView);
        }
        return parentView;
    }

    private void initActionBar() {
        // The action bar belongs to the activity, so only its title is set here.
        actionBar = ((SliderBaseActivity) getActivity()).getSupportActionBar();
        actionBar.setTitle(getString(R.string.nav_title_setting));
    }

    private void initFragment() {

        isShakeOn = parentView.findViewById(R.id.shake_on);
        enableStats=parentView.findViewById(R.id.switch_share_statics);
        enableCrash=parentView.findViewById(R.id.switch_enable_crash_report);


        privacy_policy=parentView.findViewById(R.id.privacypolicy);
        privacy_policy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Hands the policy link to any app that handles ACTION_VIEW for it.
                Uri uriUrl = Uri.parse("https://www.vendor.example/privacy.html");
                Intent launchBrowser = new Intent(Intent.ACTION_VIEW, uriUrl);
                PrivacyFragment.this.startActivity(launchBrowser);
            }
        });
        // Starts from the current feedback setting, so the switch matches the setting when the
        // screen opens.
        isShakeOn.setChecked(AppticsFeedback.INSTANCE.isShakeForFeedbackEnabled());
        isShakeOn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                // isChecked already holds the new value when the click listener runs, so checked
                // means enable.
                if (isShakeOn.isChecked())
                    AppticsFeedback.INSTANCE.enableShakeForFeedback();
                else
                    AppticsFeedback.INSTANCE.disableShakeForFeedback();
            }
        });
         // Both personal-data variants of a state give the same switch pair;
         // ONLY_USAGE_TRACKING_WITH_PII, for example, turns stats on and crash off.
         switch (AppticsSettings.INSTANCE.getTrackingStatus()) {
            case NO_TRACKING:
               setChecks(false,false);
                break;
            case USAGE_AND_CRASH_TRACKING_WITHOUT_PII:
            case USAGE_AND_CRASH_TRACKING_WITH_PII:
               setChecks(true,true);
                break;

            case ONLY_USAGE_TRACKING_WITHOUT_PII:
            case ONLY_USAGE_TRACKING_WITH_PII:
                setChecks(true,false);
                break;

            case ONLY_CRASH_TRACKING_WITHOUT_PII:
            case ONLY_CRASH_TRACKING_WITH_PII:
                setChecks(false,true);
                break;
        }

        // Combines both switches: crash and stats gives USAGE_AND_CRASH_TRACKING_WITHOUT_PII,
        // crash alone ONLY_CRASH_TRACKING_WITHOUT_PII, stats alone
        // ONLY_USAGE_TRACKING_WITHOUT_PII, neither NO_TRACKING. Any tap from a WITH_PII state
        // therefore saves the WITHOUT_PII variant.
        enableCrash.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (enableCrash.isChecked()) {
                    if(enableStats.isChecked())
                        AppticsSettings.INSTANCE.setTrackingStatus(AppticsTrackingState.USAGE_AND_CRASH_TRACKING_WITHOUT_PII);
                    else
                        AppticsSettings.INSTANCE.setTrackingStatus(AppticsTrackingState.ONLY_CRASH_TRACKING_WITHOUT_PII);
                }
                else
                {
                    if(enableStats.isChecked())
                        AppticsSettings.INSTANCE.setTrackingStatus(AppticsTrackingState.ONLY_USAGE_TRACKING_WITHOUT_PII);
                    else
                        AppticsSettings.INSTANCE.setTrackingStatus(AppticsTrackingState.NO_TRACKING);
                }
            }
        });
        // Mirror of the crash listener. The same two switch values map to the same four states, so
        // either switch tap gives the same result for a given pair.
        enableStats.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (enableStats.isChecked()) {
                    if(enableCrash.isChecked())
                        AppticsSettings.INSTANCE.setTrackingStatus(AppticsTrackingState.USAGE_AND_CRASH_TRACKING_WITHOUT_PII);
                    else
                        AppticsSettings.INSTANCE.setTrackingStatus(AppticsTrackingState.ONLY_USAGE_TRACKING_WITHOUT_PII);
                }
                else
                {
                    if(enableCrash.isChecked())
                        AppticsSettings.INSTANCE.setTrackingStatus(AppticsTrackingState.ONLY_CRASH_TRACKING_WITHOUT_PII);
                    else
                        AppticsSettings.INSTANCE.setTrackingStatus(AppticsTrackingState.NO_TRACKING);
                }
            }
        });

    }

    /**
     * Sets only the switch positions; setChecked does not fire the click listeners, so nothing is
     * written back here.
     */
    private void setChecks(boolean isUsageChecked, boolean isCrashChecked) {
        enableStats.setChecked(isUsageChecked);
        enableCrash.setChecked(isCrashChecked);
    }
    @Override
    public void onResume() {
        super.onResume();
        // Restores the title on each resume, because other screens share the same action bar.
        initActionBar();

    }

    /**
     * Stores the given activity in the public activity field for later use.
     */
    public void setActivity(FragmentActivity activity) {
        this.activity=activity;
    }
}
