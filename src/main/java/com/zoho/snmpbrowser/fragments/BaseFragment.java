package com.zoho.snmpbrowser.fragments;

import android.app.Activity;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.zoho.snmpbrowser.R;

/** BASEFRAGMENT **/
public class BaseFragment extends Fragment {
    private static String tag = "BaseFragment";
    FragmentManager fragmentManager;
    ActionBarListener actionBarListener;
    public BaseFragment(){

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The manager is taken from the activity here, so neither switchContentFragment overload
        // may run before onCreate.
        fragmentManager = getActivity().getSupportFragmentManager();
    }

    //Switch from one fragment to another
    public synchronized void switchContentFragment(Fragment frag) {
        //Begin fragment transaction
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        //Use the closing fragment transition.
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_CLOSE);
        //Add fragment to back stack and replace content
        transaction.addToBackStack(null);
        transaction.replace(R.id.content_frame, frag);
        transaction.commit();
        // This runs the commit at once, so the new fragment is attached when the method returns.
        // The overload with a target does not do this, and its replace happens later.
        fragmentManager.executePendingTransactions();
    }

    //Switch from one fragment to another with fragment Manager
    public synchronized void switchContentFragment(Fragment frag, Fragment targetFragment, int requestCode) {
        //Begin fragment transaction
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        try {
          transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_CLOSE);
        } catch (Exception e) {

        }
        // This method may be called by a top-level activity to associate a target object with this
        // current object, forming a parent-to-child relationship for activity results.
        targetFragment.setTargetFragment(frag, requestCode);
        //Add fragment to back stack and replace content
        transaction.addToBackStack(null);
        // targetFragment is the fragment shown. frag is not added; it only receives results under
        // requestCode.
        transaction.replace(R.id.content_frame, targetFragment);
        transaction.commit();
    }

    //Back press
    public void onBackPressed() {
        Activity activity = getActivity();
        if (activity != null) {
            // When the fragment is detached there is no activity, and the back press is ignored.
            activity.onBackPressed();
        }
    }

    public interface ActionBarListener {
        //To modify the action bar according to the user's requested change.
        void setActionBarTitle(String data, boolean show, boolean backNavigation);
    }


    public void setActionBarListener(ActionBarListener actionBarListener) {
        this.actionBarListener = actionBarListener;
    }

}
