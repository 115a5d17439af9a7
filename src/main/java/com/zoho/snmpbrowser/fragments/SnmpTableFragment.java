/*
 * Shows the rows of one SNMP table from the current agent in an expandable list and lets the user
 * open a cell's description or poll a single cell. On create it reads the host settings from
 * shared preferences; on resume it starts a background task that builds an SnmpTarget from those
 * settings, asks the MIB for the table's column OIDs, fetches every row and hands rows or an error
 * to runnables posted on the UI thread. The static error string gates the automatic fetch: once it
 * is set, later resumes skip fetching until the fragment is destroyed, while the walk menu item
 * always fetches again. Expansion state and scroll position are saved before each fetch and on
 * pause, then restored when new rows arrive.
 */
package com.zoho.snmpbrowser.fragments;

import android.animation.ObjectAnimator;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteException;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.AdapterView;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.core.app.ActivityCompat;
import androidx.core.app.ActivityOptionsCompat;
import androidx.core.util.Pair;
import androidx.core.view.ViewCompat;

import com.adventnet.snmp.beans.SnmpTarget;
import com.adventnet.snmp.mibs.MibNode;
import com.adventnet.snmp.mibs.MibOperations;
import com.adventnet.snmp.snmp2.SnmpOID;
import com.adventnet.snmp.snmp2.SnmpVarBind;
import com.zoho.snmpbrowser.R;
import com.zoho.snmpbrowser.activities.BrowserApplication;
import com.zoho.snmpbrowser.activities.DescriptionActivity;
import com.zoho.snmpbrowser.activities.SliderBaseActivity;
import com.zoho.snmpbrowser.adapters.TableVarbindListAdapter;
import com.zoho.snmpbrowser.db.V3UserDatabaseAdapter;
import com.zoho.snmpbrowser.model.HostDetails;
import com.zoho.snmpbrowser.model.V3UserDetails;
import com.zoho.snmpbrowser.utils.DialogUtil;
import com.zoho.snmpbrowser.utils.SnmpAppUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Vector;

public class SnmpTableFragment extends BaseFragment {

    /**
     * Last error shown to the user; being static it is shared by all instances, blocks the
     * automatic fetch in onResume while non-null, and is cleared only in onDestroy, since a
     * successful fetch does not reset it.
     */
    static String append_errstr;

    private final String tag = "SnmpTableFragment";

    /**
     * Cached so that recreating the view reuses the inflated layout and skips initFragment, which
     * keeps listeners and adapter bound only once.
     */
    private View view;

    private ExpandableListView elv = null;
    private TableVarbindListAdapter vlAdapter = null;
    private ActionBar actionBar;
    /**
     * Target built in onResume for the automatic fetch and released in onDestroy.
     */
    private SnmpTarget svr = null;
    private HostDetails hostDetails = null;

    private String selectedOID = null;

    /**
     * False while a fetch runs and true after it finishes; onPrepareOptionsMenu dims and disables
     * the walk item while it is false.
     */
    private boolean showWalkMenu = false;

    TextView descText, syntaxText, statusText, accessText;

    MibOperations mibOps;
    /**
     * Static first visible list position, saved in onPause and before each fetch, and restored by
     * appendResult after new rows are bound.
     */
    static int lastEditedPosition;
    /**
     * Snapshot of which groups were expanded, indexed by group position; appendResult re-expands
     * the same indexes after binding new rows.
     */
    boolean[] expandedGroups;
    private ProgressBar progressBar;
    private Handler mHandler;

    /**
     * Cell chosen by the last long click; onCreateContextMenu and startPoll read these, so they
     * must be set before the context menu appears. Both start at 0.
     */
    int selectedGroupPosition = 0, selectedChildPosition = 0;

    /**
     * Column OIDs and result rows copied from the finished task and read by appendResult on the UI
     * thread.
     */
    String[] appColumns;

    SnmpVarBind[][] appRows;

    SnmpTableAsyncTask snmpTableAsyncTask;
    /**
     * Column OIDs computed by setOids on the UI thread before each fetch and then read by
     * doInBackground; keeps its old value when the table node is not found.
     */
    String[] oids = null;

    /**
     * On a long click of a table cell, remembers the cell and checks that it can be polled;
     * shows a message and consumes the click if there is no host, no data or an empty value.
     */
    AdapterView.OnItemLongClickListener elvLongclickListener = new AdapterView.OnItemLongClickListener() {
        @Override
        public boolean onItemLongClick(AdapterView<?> parent, View v, int position, long id) {
            // Only cell (child) long clicks are checked; a long click on a group header falls
            // through to false.
            int itemType = ExpandableListView.getPackedPositionType(id);
            if (itemType == ExpandableListView.PACKED_POSITION_TYPE_CHILD) {
                selectedGroupPosition = ExpandableListView.getPackedPositionGroup(id);
                selectedChildPosition = ExpandableListView.getPackedPositionChild(id);
                if (hostDetails == null) {
                    Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.snmpapiapp_nohost_error), Toast.LENGTH_LONG).show();
                    return true;
                } else if (vlAdapter.getVarBinds(selectedGroupPosition) == null) {
                    Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.snmpapiapp_poll_error), Toast.LENGTH_LONG).show();
                    return true;
                } else if (((SnmpVarBind) vlAdapter.getChild(selectedGroupPosition, selectedChildPosition)).getVariable().toValue().toString().length() == 0) {
                    Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.snmpapiapp_poll_no_data), Toast.LENGTH_LONG).show();
                    return true;
                }
            }
            // Returning false lets the list go on to show the context menu registered in
            // initFragment; the true returns above consume the click so no menu appears.
            return false;
        }
    };

    /**
     * When a table cell is clicked, this listener opens DescriptionActivity
     * with the row's varbinds and the column OIDs.
     */
    private ExpandableListView.OnChildClickListener tabularNodeClickListener = new ExpandableListView.OnChildClickListener() {

        @Override
        public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
            ImageView leafIcon = v.findViewById(R.id.LeafIcon);
            TextView leafNameText = v.findViewById(R.id.leafNameText);
            Intent intent = new Intent(getActivity(), DescriptionActivity.class);
            Bundle bundle = new Bundle();
            // If building the list fails, for example when the group has no varbinds, the
            // exception is swallowed and the activity starts without a varBinds extra.
            try {
                bundle.putSerializable("varBinds", new ArrayList<SnmpVarBind>
                        (Arrays.asList(vlAdapter.getVarBinds(groupPosition))));
            } catch (Exception e) {
            }
            bundle.putSerializable("leafNodes", vlAdapter.getOIds());
            intent.putExtras(bundle);
            intent.putExtra("selectedItem", childPosition);
            @SuppressWarnings("unchecked")
            Pair<View, String>[] pairs = new Pair[2];
            // The text and icon share transition names with the description screen so the scene
            // transition animates them across.
            pairs[0] = Pair.create(leafNameText, ViewCompat.getTransitionName(leafNameText));
            pairs[1] = Pair.create(leafIcon, ViewCompat.getTransitionName(leafIcon));
            ActivityOptionsCompat options = ActivityOptionsCompat.makeSceneTransitionAnimation(getActivity(), pairs);
            ActivityCompat.startActivity(getActivity(), intent, options.toBundle());
            getActivity().invalidateOptionsMenu();
            return true;
        }

    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clearing the static error lets the next instance fetch automatically on its first
        // resume.
        append_errstr = null;
        if (svr != null)
            svr.releaseResources();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initActionBar();
        // Created on the main thread, so the runnables posted from onPostExecute run on the UI
        // thread.
        mHandler = new Handler();
        // Settings must be loaded here, before onCreateView, because initFragment reads
        // hostDetails.
        updateSettings();
        vlAdapter = new TableVarbindListAdapter(getActivity());
        // The fragment and the adapter use the same application-wide MibOperations instance.
        mibOps = ((BrowserApplication) getActivity().getApplicationContext()).getMibOperations();
        vlAdapter.setMibOperations(((BrowserApplication) getActivity().getApplicationContext()).getMibOperations());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setHasOptionsMenu(true);
        if (view == null) {
            view = inflater.inflate(R.layout.tableresultscreen, null);
            initFragment();
        }
        return view;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.menu_snmp_walk, menu);
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        MenuItem item = menu.findItem(R.id.menu_snmp_walk);
        // Full alpha 255 shows the item as active; alpha 50 dims it while disabled.
        if (showWalkMenu) {
            item.getIcon().setAlpha(255);
            item.setEnabled(true);
        } else {
            item.getIcon().setAlpha(50);
            item.setEnabled(false);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_snmp_walk) {
            // Walk starts a fresh fetch with a new target, even when the static error would block
            // the automatic fetch in onResume.
            SnmpTarget target = new SnmpTarget();
            snmpTableAsyncTask = new SnmpTableAsyncTask();
            snmpTableAsyncTask.execute(target);
        }
        return super.onOptionsItemSelected(item);
    }

    /*
     * The member variables will be initialized to appropriate values.
     */
    private void initFragment() {
        elv = view.findViewById(R.id.expListView);
        descText = view.findViewById(R.id.desc_text);
        syntaxText = view.findViewById(R.id.tv_syntax);
        statusText = view.findViewById(R.id.tv_status);
        accessText = view.findViewById(R.id.tv_access);
        progressBar = view.findViewById(R.id.progress_table);
        elv.setOnChildClickListener(tabularNodeClickListener);
        // With an empty host only a warning is shown and selectedOID stays unread here; onResume
        // reads it later because it is still null.
        if (hostDetails.getAgentHost().equals(""))
            Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.snmpapiapp_snmpget_error1), Toast.LENGTH_SHORT).show();
        else {
            selectedOID = getArguments().getString("SelectedOID");
            updateTableName();
        }

        elv.setAdapter(vlAdapter);
        registerForContextMenu(elv);
        elv.setOnItemLongClickListener(elvLongclickListener);
    }

    /**
     * This method initializes the action bar.
     */
    private void initActionBar() {
        // Each level is checked so that a detached fragment or an activity without a support
        // action bar leaves actionBar null.
        if (((SliderBaseActivity) getActivity()) != null) {
            if (((SliderBaseActivity) getActivity()).getSupportActionBar() != null) {
                actionBar = ((SliderBaseActivity) getActivity()).getSupportActionBar();
                if (actionBar != null) {
                    actionBar.setDisplayShowCustomEnabled(true);
                }
            }
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        // The menu item is added only when the remembered cell exists; its label shows that cell's
        // OID.
        if (vlAdapter.getChild(selectedGroupPosition, selectedChildPosition) != null)
            menu.add("Poll this OID (" + ((SnmpVarBind) vlAdapter.getChild(selectedGroupPosition, selectedChildPosition)).getObjectID() + ")");
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean onContextItemSelected(MenuItem item) {
        // Any context item starts a poll, since only the single poll item is ever added.
        startPoll();
        return super.onContextItemSelected(item);
    }

    /**
     * Switches to the poll screen for the OID of the selected table cell
     * and the current host.
     */
    private void startPoll() {
        BaseFragment fragment = new PollDeviceFragment();
        Bundle bundle = new Bundle();
        // The poll screen receives the remembered cell's OID as a string and the current agent
        // host.
        bundle.putString("selectedPollOid", String.valueOf(((SnmpVarBind) vlAdapter.getChild(selectedGroupPosition, selectedChildPosition)).getObjectID()));
        bundle.putString("selectedHost", hostDetails.getAgentHost().toString());
        fragment.setArguments(bundle);
        switchContentFragment(fragment);
    }

    /**
     * This method displays the selected OID in the title.
     */
    private void updateTableName() {
        if (selectedOID != null) {
            if (actionBar != null) {
                actionBar.setTitle(selectedOID);
            }
        } else {
            actionBar.setTitle("");
        }
    }

    /**
     * This method gets the hostdetails from the shared preferences.
     */
    private void updateSettings() {
        SharedPreferences prefs;
        // Mode 0 is private storage; missing keys fall back to an empty host, port 161, version 0,
        // community "public" and a timeout of 5.
        prefs = getActivity().getSharedPreferences("HostDetails", 0);
        hostDetails = new HostDetails(prefs.getString("hostName", ""), prefs.getInt("port", 161),
                prefs.getInt("version", 0), prefs.getString("community", "public"),
                prefs.getString("writeCommunity", "public"), prefs.getString("v3profile", ""), prefs.getInt("timeout", 5));
    }

    /**
     * Initialize the progress bar and display in the table screen based on timeout.
     */
    private void showProgress() {
        int timeout = hostDetails.getTimeout();
        this.progressBar.setProgress(0);
        // The bar advances 20 units per timeout unit over timeout * 1000 ms; for a timeout of 5
        // the max is 100 and it animates 0 to 100 over 5000 ms. A zero or negative timeout leaves
        // the bar reset with no animation.
        this.progressBar.setMax(timeout * 20);
        if (timeout > 0) {
            ObjectAnimator anim = ObjectAnimator.ofInt(progressBar, "progress", 0, timeout * 20);
            anim.setDuration(timeout * 1000);
            anim.setInterpolator(new LinearInterpolator());
            anim.start();
        }
    }

    /**
     * This method checks for the valid OIDS from the selected column items:
     * leading columns are dropped until the first writable one.
     */
    private void setOids() {
        // Columns come from the table node's getTableItems; leading columns are removed one by one
        // until a column's access equals one of the three codes checked below. For columns [a, b,
        // c] where only b matches, oids becomes [b, c].
        MibNode node = mibOps.getMibNode((selectedOID));

        if (node != null) {
            String[] table_deps = null;
            Vector vec_table_deps = null;
            SnmpOID child = null;
            vec_table_deps = node.getTableItems();
            // A non-table node or a table with no columns gives a toast and an empty column array.
            if ((vec_table_deps == null) || (vec_table_deps.size() == 0)) {
                Toast.makeText(getActivity(), "Not a table OID or no columns in table", Toast.LENGTH_LONG).show();
                vec_table_deps = new Vector();
            }
            while (vec_table_deps.size() > 0) {
                child = mibOps.getSnmpOID((String) vec_table_deps.elementAt(0));
                node = mibOps.getMibNode(child);

                try {
                    if (!(((node.getAccess() == 43690)) ||
                            (((node.getAccess() == 43706)) ||
                                    ((node.getAccess() == 43708))))) {
                        vec_table_deps.removeElementAt(0);
                    } else {
                        break;
                    }
                } catch (Exception e) {
                    // If a column's node cannot be read, the loop stops and the remaining columns
                    // are kept as they are.
                    e.printStackTrace();
                    break;
                }
            }
            table_deps = new String[vec_table_deps.size()];

            for (int i = 0; i < table_deps.length; i++) {
                table_deps[i] = (String) vec_table_deps.elementAt(i);
            }

            oids = table_deps;
        }
        // The adapter always gets the current oids, which are still null on the first run when the
        // table node is missing.
        vlAdapter.setLeafNodes(oids);
        elv.expandGroup(0);
    }

    /**
     * This method used to set the mibOperations, targetIPaddress,portnumber,timeout and versions of snmp
     * for a target.
     *
     * @param svr SnmpTarget whose values are to be set.
     * @return an error message, or null if the values were set.
     */
    private String setSnmpTargetValues(SnmpTarget svr) {
        svr.setMibOperations(mibOps);
        // Timeout events are requested from the SNMP target; the fetch then reports failures
        // through the target's error string.
        svr.setSendTimeoutEvents(true);
        svr.setTargetHost(hostDetails.getAgentHost());

        int version = hostDetails.getVersion();
        // A NumberFormatException on port or timeout shows a dialog but does not stop setup; the
        // target keeps its previous value.
        try {
            svr.setTargetPort(hostDetails.getAgentPort());
        } catch (NumberFormatException e) {
            DialogUtil.createDialog(getActivity(), e.toString(), errorMsgListener).show();
        }
        try {
            svr.setTimeout(hostDetails.getTimeout());
        } catch (NumberFormatException e) {
            DialogUtil.createDialog(getActivity(), e.toString(), errorMsgListener).show();
        }
        V3UserDetails userDetails = null;
        // Versions 0 and 1 only set the version and, when non-empty, the community; any other
        // value than 0, 1 or 3 leaves the version and credentials untouched.
        if (version == 0) {
            svr.setSnmpVersion(0);
            if (hostDetails.getCommunity() != null && hostDetails.getCommunity().length() > 0)
                svr.setCommunity(hostDetails.getCommunity());

        } else if (version == 1) {
            svr.setSnmpVersion(1);
            if (hostDetails.getCommunity() != null && hostDetails.getCommunity().length() > 0)
                svr.setCommunity(hostDetails.getCommunity());
        } else if (version == 3) {
            userDetails = getV3UserFromDB(hostDetails.getV3Profile());
            // A missing or unreadable V3 profile returns the error before any version 3 setting is
            // applied; doInBackground then skips the fetch.
            if (userDetails == null) {
                return "Please Select a valid V3 User";
            }
            svr.setSnmpVersion(3);
            svr.setPrincipal(userDetails.getUserName());
            String secName = userDetails.getSecurityName();
            // The security name must match exactly: AuthNoPriv sets level 1 with auth settings,
            // AuthPriv sets level 3 with auth and privacy settings, and any other name sets level
            // 0.
            if (secName.equals("AuthNoPriv")) {
                svr.setSecurityLevel((byte) 1);
                svr.setAuthProtocol(SnmpAppUtil.getProtocol(userDetails.getAuthProtocol()));
                svr.setAuthPassword(userDetails.getAuthPassword());
            } else if (secName.equals("AuthPriv")) {
                svr.setSecurityLevel((byte) 3);
                svr.setAuthProtocol(SnmpAppUtil.getProtocol(userDetails.getAuthProtocol()));
                svr.setAuthPassword(userDetails.getAuthPassword());
                svr.setPrivProtocol(SnmpAppUtil.getProtocol(userDetails.getPrivProtocol()));
                svr.setPrivPassword(userDetails.getPrivPassword());
            } else {
                svr.setSecurityLevel((byte) 0);
            }
            // The context name is set for every version 3 user whatever the security level.
            svr.setContextName(userDetails.getContextName());
        }
        return null;
    }

    /**
     * This method gets the V3 user details from the V3user database.
     *
     * @param profileName stores the profile name .
     */
    private V3UserDetails getV3UserFromDB(String profileName) {
        V3UserDatabaseAdapter mDbAdapter = new V3UserDatabaseAdapter(getActivity());
        V3UserDetails v3Details = null;
        // A database error is swallowed and null is returned, which the caller reports as an
        // invalid V3 user; disconnect runs either way.
        try {
            mDbAdapter.connect();
            v3Details = mDbAdapter.selectRow(profileName);
        } catch (SQLiteException e) {
        }
        mDbAdapter.disconnect();
        return v3Details;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Expansion and scroll state are saved so a later appendResult can restore them.
        expandedGroups = new boolean[vlAdapter.getGroupCount()];
        for (int i = 0; i < vlAdapter.getGroupCount(); i++) {
            expandedGroups[i] = elv.isGroupExpanded(i);
        }
        lastEditedPosition = elv.getFirstVisiblePosition();
        // Cancelling a running task means AsyncTask skips onPostExecute, so no result or error is
        // posted after pause.
        if (snmpTableAsyncTask != null) {
            if (snmpTableAsyncTask.getStatus() == AsyncTask.Status.RUNNING) {
                snmpTableAsyncTask.cancel(true);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The empty host only warns here; the fetch still starts and returns early in
        // doInBackground.
        if (hostDetails.getAgentHost().equals(""))
            Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.snmpapiapp_snmpget_error1), Toast.LENGTH_SHORT).show();
        if (selectedOID == null) {
            selectedOID = getArguments().getString("SelectedOID");
        }
        // A missing network connection only warns; the fetch is still attempted.
        if (!SnmpAppUtil.isNetConnected(getActivity())) {
            Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.snmpapiapp_snmpget_error2), Toast.LENGTH_SHORT).show();
        }
        // The automatic fetch runs only when no earlier error is recorded in the static string.
        if (append_errstr == null) {
            svr = new SnmpTarget();
            snmpTableAsyncTask = new SnmpTableAsyncTask();
            snmpTableAsyncTask.execute(svr);
        }
    }

    /*
     * Async task for table operation.
     */
    private class SnmpTableAsyncTask extends AsyncTask<SnmpTarget, Void, ResultObject> {
        /**
         * Shadows the fragment's target; onPostExecute reads this one to tell whether a host was
         * set.
         */
        SnmpTarget svr = null;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            showProgress();
            progressBar.setVisibility(View.VISIBLE);
            getActivity().setProgressBarIndeterminateVisibility(true);
            showWalkMenu = false;
            getActivity().invalidateOptionsMenu();
            // Column OIDs are chosen here on the UI thread so that doInBackground sees them before
            // it builds the request.
            setOids();
            expandedGroups = new boolean[vlAdapter.getGroupCount()];
            for (int index = 0; index < vlAdapter.getGroupCount(); index++) {
                expandedGroups[index] = elv.isGroupExpanded(index);
            }
            lastEditedPosition = elv.getFirstVisiblePosition();
        }

        @Override
        protected ResultObject doInBackground(SnmpTarget... params) {
            ResultObject resultObject = new ResultObject();
            int tableFlag = 0;
            svr = params[0];
            // An error from setup is kept, but the empty-host check still runs first.
            resultObject.err = setSnmpTargetValues(svr);
            // With no host the task returns without fetching; onPostExecute then returns silently,
            // so no dialog appears.
            if (svr.getTargetHost() == null || svr.getTargetHost().length() == 0)
                return resultObject;
            svr.setObjectIDList(oids);
            if (resultObject.err == null) {
                if (svr.getSnmpVersion() == 3) {
                    svr.validateUser(true);
                    // For version 3 the user is validated and the table-creation flag decides the
                    // fetch: only 0, 1 and -3 lead to a fetch, and any other flag leaves res null.
                    tableFlag = svr.create_v3_tables();
                }
                if ((tableFlag == 0) || (tableFlag == 1) || (tableFlag == -3))
                    resultObject.res = svr.snmpGetAllVariableBindings();
                // The target's error string replaces any setup error; the text "No error" is
                // treated as success in onPostExecute.
                resultObject.err = svr.getErrorString();
            }
            return resultObject;
        }

        @Override
        protected void onPostExecute(ResultObject resultObject) {
            String tableErrString = resultObject.err;
            // The walk item is re-enabled whatever the outcome.
            showWalkMenu = true;
            getActivity().invalidateOptionsMenu();
            progressBar.setVisibility(View.GONE);
            if (svr.getTargetHost() == null || svr.getTargetHost().length() == 0)
                return;
            // No error and no rows shows the no-data message; no error with rows posts the rows;
            // any other error string is shown in a dialog and kept in the static field.
            if (tableErrString == null || tableErrString.equals("No error")) {
                if (resultObject.res == null) {
                    if (resultObject.err == null || resultObject.err.equals("No error")) {
                        append_errstr = "No data available in the subtree";
                    } else {
                        append_errstr = resultObject.err;
                    }
                    mHandler.post(appendErrStr);
                } else {
                    appRows = resultObject.res;
                    appColumns = oids;
                    mHandler.post(appendResult);
                }
            } else {
                append_errstr = resultObject.err;
                mHandler.post(appendErrStr);
            }
        }
    }

    /**
     * Carries the error text and the fetched rows from the background thread to onPostExecute.
     */
    private static class ResultObject {
        String err;
        SnmpVarBind[][] res;
    }

    /**
     * Runnable to append errors.
     */
    Runnable appendErrStr = new Runnable() {
        public void run() {
            // A runnable posted before the fragment was detached returns early, since getActivity
            // would no longer supply a usable host.
            if (!isAdded()) {
                return;
            }
            DialogUtil.createDialog(getActivity(), append_errstr,
                    errorMsgListener).show();
        }
    };

    /**
     * Runnable to display the table results.
     */
    Runnable appendResult = new Runnable() {
        public void run() {
            if (!isAdded()) {
                return;
            }
            // Binding columns and rows replaces the adapter's data before expansion and scroll
            // state are restored.
            vlAdapter.setVarBinds(appColumns, appRows);
            elv.setVisibility(View.VISIBLE);
            // Without a saved snapshot the list is shown with no groups re-expanded and no scroll
            // restored.
            if (expandedGroups == null)
                return;
            for (int index = 0; index < expandedGroups.length; index++) {
                if (expandedGroups[index])
                    elv.expandGroup(index);
            }
            elv.setSelection(lastEditedPosition);
        }
    };

    /**
     * Handles the onClick event of Buttons in AlertDialog.
     */
    private DialogInterface.OnClickListener errorMsgListener = new DialogInterface.OnClickListener() {
        // Dialog button clicks do no further work here.
        public void onClick(DialogInterface arg0, int arg1) {
        }
    };
}
