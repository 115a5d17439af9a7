/*
 * Shows the activity's list of external MIB files and lets the user pick several of them to load.
 * A single tap or a long press on a row is read by a gesture detector attached as an item-touch
 * listener. Either gesture starts a support action mode and toggles that row's selection in the
 * adapter. The action item bundles the chosen file names with the app's external files directory,
 * then either opens MIBsLoadedFragment or, when a target fragment is set, posts the bundle as the
 * "resultFromLoadMIBS" fragment result and pops back. The browse button opens FileListFragment,
 * whose "resultFromFileList" result is routed the same two ways, and the actionMode field is null
 * outside selection, which onResume checks before rebuilding the adapter.
 */
package com.zoho.snmpbrowser.fragments;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.view.ActionMode;
import androidx.core.view.GestureDetectorCompat;
import androidx.fragment.app.FragmentResultListener;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.zoho.snmpbrowser.R;
import com.zoho.snmpbrowser.activities.SliderBaseActivity;
import com.zoho.snmpbrowser.adapters.LoadMibsListAdapter;
import com.zoho.snmpbrowser.customviews.CustomDividerItemDecoration;
import com.zoho.snmpbrowser.utils.UIUtil;

import java.util.ArrayList;
import java.util.List;

public class LoadMibsFragment extends BaseFragment implements
        View.OnClickListener, RecyclerView.OnItemTouchListener,
        ActionMode.Callback {
    private final String tag = "LoadMibsFragment";
    /**
     * File names behind the adapter, read from the activity in onViewCreated; adapter positions
     * index straight into this list when a selection is turned into names.
     */
    private ArrayList<String> extMibsList = null;
    private LinearLayoutManager layoutManager;
    private LoadMibsListAdapter adapter;
    private GestureDetectorCompat gestureDetector;
    private RecyclerView mibsListView = null;
    private ActionMode actionMode;
    private View view;
    private FloatingActionButton browseMibs;
    private ActionBar actionBar;
    private Button settings;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // Runs on every view creation, including when the cached view below is reused, and before
        // onViewCreated reads the activity's list.
        setHasOptionsMenu(true);
        ((SliderBaseActivity) getActivity()).startExtMibsTask();

        // The view is cached in a field, so when the fragment comes back from the back stack the
        // same view, listeners and layout manager are reused rather than built again.
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_load_mibs, null);
            initActionBar();
            initFragment();
        }

        // Registered on every view creation because the listener is bound to the current view
        // lifecycle owner and is removed when that view lifecycle is destroyed.
        resultListener();
        return view;
    }

    private void resultListener() {
        requireActivity().getSupportFragmentManager()
                .setFragmentResultListener("resultFromFileList", getViewLifecycleOwner(), new FragmentResultListener() {
                    @Override
                    public void onFragmentResult(@NonNull String requestKey, @NonNull Bundle result) {
                        // Without a target fragment the chosen files open in a new
                        // MIBsLoadedFragment with the first drawer item selected; otherwise the
                        // bundle is forwarded unchanged under the key the caller listens for.
                        if (getTargetFragment() == null) {
                            ((SliderBaseActivity) getActivity()).setItemSelected(0);
                            BaseFragment fragment = new MIBsLoadedFragment();
                            fragment.setArguments(result);
                            ((SliderBaseActivity) getActivity()).switchFragment(fragment);
                        } else {
                            requireActivity().getSupportFragmentManager().setFragmentResult("resultFromLoadMIBS", result);
                        }
                    }
                });
    }

    /**
     * Builds a new adapter from extMibsList on every call, from onViewCreated and again from
     * onResume when no action mode is open, so any selection held by the old adapter is dropped.
     */
    private void setAdapter() {
        browseMibs.setVisibility(View.VISIBLE);
        settings.setVisibility(View.GONE);
        adapter = new LoadMibsListAdapter(getActivity(), extMibsList, true);
        mibsListView.setAdapter(adapter);
    }

    private void initActionBar() {
        actionBar = ((SliderBaseActivity) getActivity()).getSupportActionBar();
        actionBar.setTitle(getString(R.string.snmpapiapp_android_title_load_mibs));
        actionBar.setElevation(UIUtil.DpToPx(getActivity(), 4.0F));
    }

    private void initFragment() {
        mibsListView = (RecyclerView) view.findViewById(R.id.rv_load_mibsList);
        browseMibs = (FloatingActionButton) view.findViewById(R.id.fab_browse_mibs);
        settings = (Button) view.findViewById(R.id.go_to_settings);
        settings.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the system app details screen for this package, where the app's settings
                // such as permissions can be changed.
                Intent intent = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri
                        .fromParts("package", getActivity().getPackageName(), null));
                // NEW_TASK starts the settings screen as its own task instead of on top of this
                // activity's stack.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }
        });

        browseMibs.setOnClickListener(this);
        layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        layoutManager.scrollToPosition(0);
        mibsListView.setLayoutManager(layoutManager);
        mibsListView.setHasFixedSize(true);
        // The fragment itself is the item-touch listener; it only feeds events to the gesture
        // detector built below and never consumes them.
        mibsListView.addOnItemTouchListener(this);
        mibsListView.setItemAnimator(new DefaultItemAnimator());
        mibsListView.addItemDecoration(new CustomDividerItemDecoration(getActivity()));
        gestureDetector = new GestureDetectorCompat(getActivity(), new RecyclerViewDemoOnGestureListener());
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Read on every view creation, so a reused cached view still gets the activity's current
        // list before the adapter is built.
        extMibsList = ((SliderBaseActivity) getActivity()).getExtMibsList();
        setAdapter();
    }

    /**
     * Needs actionMode to be set first. It toggles one row and retitles the mode with the new
     * count, so selecting two rows gives "Load 2 MIBs"; deselecting the last row finishes the
     * mode, which clears selections through onDestroyActionMode.
     */
    private void myToggleSelection(int idx) {
        adapter.toggleSelection(idx);
        actionMode.setTitle("Load " + adapter.getSelectedItemCount() + " MIBs");
        if(adapter.getSelectedItemCount() == 0)
            actionMode.finish();
    }

    @Override
    public boolean onCreateActionMode(ActionMode mode, Menu menu) {
        mode.getMenuInflater().inflate(R.menu.menu_load_mibs, menu);
        // Hidden and disabled only while selecting; onDestroyActionMode enables and shows it
        // again.
        browseMibs.setVisibility(View.GONE);
        browseMibs.setEnabled(false);
        return true;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.fab_browse_mibs) {
            switchContentFragment(LoadMibsFragment.this, new FileListFragment(), 3);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {
        // Only handle gestures when the list holds real items rather than the empty view
        if (adapter != null && adapter.getItemCount() > 0) {
            if (adapter.getItemViewType(0) != 0) {
                gestureDetector.onTouchEvent(e);
            }
        }
        // Always false, so the RecyclerView's own scrolling and clicks keep working while the
        // detector only watches the events.
        return false;
    }

    @Override
    public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
        // Translucent status is cleared while the mode bar is up and added back in
        // onDestroyActionMode; the drawer stays locked until then. Returning false tells the
        // framework the menu was not changed.
        getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        getActivity().getWindow().setStatusBarColor(getResources().getColor(R.color.color_primary_dark));
        ((SliderBaseActivity) getActivity()).lockDrawer();
        return false;
    }

    @Override
    public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
        List<Integer> selectedItemPositions;
        selectedItemPositions = adapter.getSelectedItems();
        ArrayList<String> mibsList = new ArrayList<>();
        // Walks the selected positions from last to first, so names come out in the reverse of
        // getSelectedItems' order; positions [1, 4] give [name at 4, name at 1].
        for (int i = selectedItemPositions.size() - 1; i >= 0; i--) {
            mibsList.add(extMibsList.get(selectedItemPositions.get(i)));
        }

        Bundle bundle = new Bundle();
        bundle.putSerializable("selectedMIBs", mibsList);
        // The app-specific external files directory goes into the bundle under "path" alongside
        // the names.
        bundle.putString("path", requireActivity().getExternalFilesDir(null).getAbsolutePath());

        if (getTargetFragment() == null) {
            BaseFragment fragment = new MIBsLoadedFragment();
            fragment.setArguments(bundle);
            ((SliderBaseActivity) getActivity()).switchFragment(fragment);
            ((SliderBaseActivity) getActivity()).setItemSelected(0);
        } else {
            Intent intent = new Intent();
            intent.putExtras(bundle);
            requireActivity().getSupportFragmentManager().setFragmentResult("resultFromLoadMIBS", bundle);
            // Pops this fragment after posting the result, returning to the previous back-stack
            // entry.
            getActivity().getSupportFragmentManager().popBackStack();
        }
        // Finishing the mode runs onDestroyActionMode, which clears selections and restores the
        // browse button, status bar and drawer.
        mode.finish();
        return true;
    }

    @Override
    public void onDestroyActionMode(ActionMode mode) {
        // Nulling the field lets the next tap start a fresh mode and lets onResume rebuild the
        // adapter again.
        actionMode = null;
        adapter.clearSelections();
        getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        getActivity().getWindow().setStatusBarColor(getResources().getColor(R.color.color_primary_dark));
        browseMibs.setEnabled(true);
        browseMibs.setVisibility(View.VISIBLE);
        ((SliderBaseActivity) getActivity()).unlockDrawer();
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }

    @Override
    public void onTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {

    }

    @Override
    public void onResume() {
        super.onResume();
        if (actionBar != null) {
            actionBar.setTitle(getString(R.string.snmpapiapp_android_title_load_mibs));
            actionBar.setElevation(UIUtil.DpToPx(getActivity(), 4.0F));
        }

        // While a selection is open the adapter is kept, so the selected rows survive a pause and
        // resume.
        if (actionMode == null) {
            setAdapter();
        }
    }

    /**
     * Tap and long press act the same way: find the row under the touch point, start the action
     * mode if none is open, then toggle that row.
     */
    private class RecyclerViewDemoOnGestureListener extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            View view = mibsListView.findChildViewUnder(e.getX(), e.getY());
            int pos = mibsListView.getChildAdapterPosition(view);
            // A negative position means the touch hit no adapter row, so nothing is started or
            // toggled.
            if (pos >= 0) {
                if (actionMode == null) {
                    // Must be assigned before myToggleSelection below, which retitles and may
                    // finish this mode.
                    actionMode = ((SliderBaseActivity) getActivity()).startSupportActionMode(LoadMibsFragment.this);
                }
                myToggleSelection(pos);
            }
            return super.onSingleTapConfirmed(e);
        }

        @Override
        public void onLongPress(final MotionEvent e) {
            super.onLongPress(e);
            View view = mibsListView.findChildViewUnder(e.getX(), e.getY());
            int pos = mibsListView.getChildAdapterPosition(view);
            if (pos >= 0) {
                if (actionMode == null) {
                    actionMode = ((SliderBaseActivity) getActivity()).startSupportActionMode(LoadMibsFragment.this);
                }
                myToggleSelection(pos);
            }
        }
    }
}
