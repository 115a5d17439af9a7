/*
 * Lists the saved SNMP hosts and checks in the background whether each one answers. Host rows are
 * read from the host database into `output`, which is indexed as output[column][row] in the column
 * order requested by getDBDataInfo. The hostname column is handed to HostListAdapter, and
 * getHostStatus then starts one SnmpOperationsTask per host. Each task configures an SnmpTarget
 * through setSnmpTargetValues, sends one GET and reports up or down to the adapter by host name.
 * The static numOfHostsQueried and isRefreshEnabled keep the refresh menu item disabled until
 * every started task has reported back or the tasks are cancelled.
 */
package com.zoho.snmpbrowser.fragments;

import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.adventnet.snmp.beans.SnmpTarget;
import com.adventnet.snmp.mibs.MibOperations;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.zoho.snmpbrowser.R;
import com.zoho.snmpbrowser.activities.BrowserApplication;
import com.zoho.snmpbrowser.activities.SliderBaseActivity;
import com.zoho.snmpbrowser.adapters.HostListAdapter;
import com.zoho.snmpbrowser.customviews.CustomDividerItemDecoration;
import com.zoho.snmpbrowser.db.HostDatabaseAdapter;
import com.zoho.snmpbrowser.db.V3UserDatabaseAdapter;
import com.zoho.snmpbrowser.model.HostDetails;
import com.zoho.snmpbrowser.model.V3UserDetails;
import com.zoho.snmpbrowser.utils.DialogUtil;
import com.zoho.snmpbrowser.utils.SnmpAppUtil;
import com.zoho.snmpbrowser.utils.UIUtil;

import java.util.ArrayList;

public class HostChooserFragment extends BaseFragment implements View.OnClickListener {

    private static final String TAG = "HostChooserFragment";
    private View mToplevelView;
    /**
     * Static, so the value is shared by every instance of this fragment. It is set false when a
     * task starts and true when tasks are cancelled or the last result arrives;
     * onPrepareOptionsMenu reads it.
     */
    private static boolean isRefreshEnabled;
    private ActionBar mActionBar;
    /**
     * Column indices follow getDBDataInfo: 0 hostname, 1 port, 2 version, 3 community, 4 write
     * community, 5 v3 profile, 6 timeout. Adapter callbacks pass a row position into every column.
     */
    private String[][] output;
    private HostDatabaseAdapter dba;
    private V3UserDatabaseAdapter dba1;
    private ArrayList<SnmpOperationsTask> snmpGroupFragment_tasks;
    /**
     * Counts finished tasks and is reset to zero by getHostStatus. onPostExecute compares it with
     * the adapter's item count to know when the whole sweep is done.
     */
    static int numOfHostsQueried;
    private RecyclerView hostList;
    private FloatingActionButton addHost;
    HostListAdapter listAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        snmpGroupFragment_tasks = new ArrayList<>();
        listAdapter = new HostListAdapter(getActivity(), this);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        setHasOptionsMenu(true);
        // The inflated view is cached, so a recreated view reuses the same list. In that case
        // initFragment, with its database load and column check, does not run again.
        if (mToplevelView == null) {
            mToplevelView = inflater.inflate(R.layout.fragment_host_chooser, null);
            initActionBar();
            initFragment();
        }
        return mToplevelView;
    }

    private void initActionBar() {
        mActionBar = ((SliderBaseActivity) getActivity()).getSupportActionBar();
        mActionBar.setElevation(UIUtil.DpToPx(getActivity(), 4));
        mActionBar.setTitle(getString(R.string.snmpapiapp_android_title_host_list));
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.menu_add_host, menu);
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        MenuItem item = menu.findItem(R.id.menu_refresh_host);
        // Besides disabling the item, the icon alpha is set to 50 out of 255 so the item also
        // looks inactive.
        if (isRefreshEnabled) {
            item.setEnabled(true);
            item.getIcon().setAlpha(255);
        } else {
            item.setEnabled(false);
            item.getIcon().setAlpha(50);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_refresh_host) {
            getHostStatus();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The old status marks are cleared and then updateHostList queries every host again each
        // time the fragment resumes.
        if (hostList.getAdapter() != null) {
            listAdapter.clearStatus();
            if (output != null && output.length > 0)
                updateHostList();
        }
        mActionBar.setTitle(getString(R.string.snmpapiapp_android_title_host_list));
    }

    private void initFragment() {
        getDBDataInfo();
        hostList = (RecyclerView) mToplevelView.findViewById(R.id.rv_list_hosts);

        addHost = (FloatingActionButton) mToplevelView.findViewById(R.id.fab_add_host);
        addHost.setOnClickListener(this);

        LinearLayoutManager llm1 = new LinearLayoutManager(getActivity());
        llm1.setOrientation(LinearLayoutManager.VERTICAL);
        llm1.scrollToPosition(0);
        hostList.setLayoutManager(llm1);
        hostList.setHasFixedSize(true);
        hostList.setItemAnimator(new DefaultItemAnimator());
        hostList.addItemDecoration(new CustomDividerItemDecoration(getActivity()));
        hostList.setAdapter(listAdapter);
        connectDB1();
        // The ENCRYPTED column is added only when it is missing, because ALTER TABLE ADD COLUMN
        // fails if the column already exists.
        if (!tableHasColumn(dba1.db, "v3usertable", "ENCRYPTED")) {
            dba1.db.execSQL("ALTER TABLE v3usertable ADD COLUMN ENCRYPTED TEXT ");
        }


    }


    public boolean tableHasColumn(SQLiteDatabase db, String tableName, String columnName) {
        boolean isExists = false;
        Cursor cursor = db.rawQuery("PRAGMA table_info(" + tableName + ")", null);
        int rowsCount = cursor.getCount();
        for (int i = 1; i < rowsCount; i++) {
            cursor.moveToPosition(i);
            String colName = cursor.getString(cursor.getColumnIndex("name"));
            if (columnName.equals(colName)) {
                isExists = true;
            }
        }
        return isExists;
    }

    private void connectDB1() {
        dba1 = new V3UserDatabaseAdapter(getActivity());
        try {
            dba1.connect();
        } catch (SQLiteException e) {
        }
    }

    private void disconnectDB1() {
        if (dba1 != null) dba1.disconnect();
    }

    private void updateHostList() {
        // An empty or missing result gives the adapter a null list and skips the status sweep.
        if (output != null && output.length > 0) {
            listAdapter.setHostList(output[0]);
            getHostStatus();
        } else {
            listAdapter.setHostList(null);
        }

    }

    public void deleteHostList(int pos) {
        // Running checks are cancelled first because tasks read `output` by position, and the
        // reload after a deletion shifts those positions.
        cancelTasks();
        if (pos >= 0) {
            DialogUtil.
                    createWarningDialog(getActivity(), "Want to delete " + output[0][pos], new DialogClickListener(pos))
                    .show();
        }

    }


    public void editHostList(int pos) {
        if (pos >= 0) {
            goToEdit(pos);
        }
    }


    public void browseHostList(int pos) {
        BaseFragment fragment = new MIBsLoadedFragment();
        Bundle bundle = new Bundle();
        // The selected host is passed one-based, so row 0 is sent as 1.
        bundle.putInt("selectedHost", pos + 1);
        fragment.setArguments(bundle);
        ((SliderBaseActivity) getActivity()).switchFragment(fragment);
    }


    /**
     * Cancels any earlier sweep and then starts one task per hostname. THREAD_POOL_EXECUTOR lets
     * the hosts be checked in parallel instead of one after another. For example, three hosts
     * produce tasks 0, 1 and 2, all running at once.
     */
    public void getHostStatus() {
        if (output == null) return;
        numOfHostsQueried = 0;
        cancelTasks();
        snmpGroupFragment_tasks.clear();
        for (int i = 0; i < output[0].length; i++) {
            SnmpOperationsTask task = new SnmpOperationsTask(i);
            snmpGroupFragment_tasks.add(i, task);
            snmpGroupFragment_tasks.get(i).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }
    }


    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.fab_add_host) {
                BaseFragment fragment = new SettingsFragment();

                switchContentFragment(this, fragment, 0);

        }
    }


    private void goToEdit(int pos) {
        // Port, version and timeout are parsed here without a guard, so a non-numeric stored value
        // throws NumberFormatException.
        HostDetails hostInfo = new HostDetails(output[0][pos],
                Integer.parseInt(output[1][pos]), Integer.parseInt(output[2][pos]),
                output[3][pos], output[4][pos], output[5][pos],
                Integer.parseInt(output[6][pos]));

        BaseFragment fragment = new SettingsFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("selectedHost", hostInfo);
        fragment.setArguments(bundle);

        switchContentFragment(this, fragment, 2);
    }


    private void getDBDataInfo() {
        connectDB();
        // The order of this column list defines the first index of `output`.
        output = dba.selectData(new String[]{"HOSTNAME", "PORT",
                "VERSION", "COMMUNITY", "WRITECOMMUNITY", "V3PROFILE", "TIMEOUT"});
        disconnectDB();
    }

    private void connectDB() {
        dba = new HostDatabaseAdapter(getActivity());
        try {
            dba.connect();
        } catch (SQLiteException e) {

        }
    }

    private void disconnectDB() {
        if (dba != null) dba.disconnect();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == getActivity().RESULT_OK) {
            // Reloads the rows and restarts the sweep only when the result is OK; any other result
            // only shows a toast.
            getDBDataInfo();

            if (output != null && output.length > 0)
                updateHostList();
        } else {
            Toast.makeText(getActivity(), "Host Not Selected", Toast.LENGTH_SHORT).show();
        }
    }

    private class DialogClickListener implements android.content.DialogInterface.OnClickListener {
        private int pos;

        public DialogClickListener(int pos) {
            this.pos = pos;
        }

        @Override
        public void onClick(DialogInterface dialog, int which) {
            try {
                Thread.sleep(1);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            try {
                connectDB();

                dba.deleteRow("HOSTNAME", output[0][pos]);
                disconnectDB();
                // If the deleted host is the one stored under hostName in the "HostDetails"
                // preferences, that whole preferences file is cleared.
                if (getActivity().getSharedPreferences("HostDetails", 0).getString("hostName", "").equals(output[0][pos])) {
                    getActivity().getSharedPreferences("HostDetails", 0).edit().clear().commit();
                }
            } catch (SQLiteException e) {
                Toast.makeText(getActivity(), e.getMessage(), Toast.LENGTH_SHORT).show();

            }
            // Reloads from the database, then updates the adapter and starts a new status sweep.
            getDBDataInfo();
            updateHostList();

        }
    }

    /**
     * Runs on the background thread from doInBackground. It returns null on success, and also when
     * the position is out of range or MibOperations is missing, leaving the target unconfigured.
     * Otherwise it returns a message that the task uses as the row's error.
     */
    public String setSnmpTargetValues(SnmpTarget target, int position) {
        if(!isAdded()){
            return "Fragment Destroyed";
        }
        if (position < 0 || position >= listAdapter.getItemCount()) return null;
        MibOperations mibOperations = ((BrowserApplication) getActivity().getApplicationContext()).getMibOperations();
        if (mibOperations == null) return null;
        target.setMibOperations(mibOperations);
        target.setSendTimeoutEvents(true);
        target.setTargetHost(output[0][position]);
        // The version parse has no guard, unlike port and timeout. A bad port or timeout just
        // leaves the target's own default.
        int ver = Integer.parseInt(output[2][position]);

        try {
            target.setTargetPort(Integer.parseInt(output[1][position]));
        } catch (NumberFormatException ex) {
        }

        try {
            target.setTimeout(Integer.parseInt(output[6][position]));
        } catch (NumberFormatException ex) {
        }

        // 0 = v1, 1 = v2c, 3 = v3
        switch (ver) {
            // Version values other than 0, 1 and 3 match no case, so the target keeps its default
            // version and no community is set.
            case 0:
                target.setSnmpVersion(0);
                if (output[3][position] != null && output[3][position].length() > 0) {
                    target.setCommunity(output[3][position]);
                }
                break;

            case 1:
                target.setSnmpVersion(1);

                if (output[3][position] != null && output[3][position].length() > 0) {
                    target.setCommunity(output[3][position]);
                }
                break;

            case 3:
                // The v3 profile column is the key for the user lookup. A missing user returns a
                // message, and the task then skips the GET.
                V3UserDetails userDetails = getV3UserFromDB(output[5][position]);
                if (userDetails == null) {
                    return "Please Select a valid V3 User";
                } else {
                    target.setSnmpVersion(3);

                    target.setPrincipal(userDetails.getUserName());

                    String secLevel = userDetails.getSecurityName();
                    // Security level is chosen from the stored name: "AuthNoPriv" gives 1 with
                    // auth settings, "AuthPriv" gives 3 with auth and privacy settings, and any
                    // other name gives 0 with neither.
                    if (secLevel.equals("AuthNoPriv")) {
                        target.setSecurityLevel((byte) (1));
                        target.setAuthProtocol(SnmpAppUtil.getProtocol(userDetails.getAuthProtocol()));
                        target.setAuthPassword(userDetails.getAuthPassword());
                    } else if (secLevel.equals("AuthPriv")) {
                        target.setSecurityLevel((byte) (3));
                        target.setAuthProtocol(SnmpAppUtil.getProtocol(userDetails.getAuthProtocol()));
                        target.setAuthPassword(userDetails.getAuthPassword());

                        target.setPrivProtocol(SnmpAppUtil.getProtocol(userDetails.getPrivProtocol()));
                        target.setPrivPassword(userDetails.getPrivPassword());
                    } else {
                        target.setSecurityLevel((byte) (0));
                    }
                    target.setContextName(userDetails.getContextName());
                }
                break;
        }

        return null;
    }

    @Override
    public void onPause() {
        super.onPause();
        cancelTasks();
    }

    /**
     * Refresh is re-enabled here, because AsyncTask does not call onPostExecute for cancelled
     * tasks. onPostExecute is the only other place that sets the flag back to true.
     */
    private void cancelTasks() {
        getActivity().invalidateOptionsMenu();
        int numOfTasks = snmpGroupFragment_tasks.size();
        for (int i = 0; i < numOfTasks; i++) {
            // Passing true to cancel allows the worker thread to be interrupted mid-request.
            snmpGroupFragment_tasks.get(i).cancel(true);
        }
        listAdapter.clearStatus();
        isRefreshEnabled = true;
    }


    /**
     * Despite the parameter name, callers pass the v3 profile name. The adapter is disconnected
     * even when connect or the lookup throws SQLiteException, and null is returned when no user is
     * found.
     */
    private V3UserDetails getV3UserFromDB(String targetHost) {
        V3UserDatabaseAdapter adapter = new V3UserDatabaseAdapter(getActivity());
        V3UserDetails userDetails = null;
        try {
            adapter.connect();

            userDetails = adapter.selectRow(targetHost);

        } catch (SQLiteException e) {

        }

        adapter.disconnect();
        return userDetails;
    }


    /**
     * One host check. The target is created on the UI thread, configured and queried in the
     * background, and its result is applied back on the UI thread.
     */
    private class SnmpOperationsTask extends AsyncTask<Void, Void, SnmpGroupFragment.ResultObject> {

        int pos;
        SnmpTarget target = null;

        SnmpOperationsTask(int pos) {
            this.pos = pos;
        }

        @Override
        protected void onPreExecute() {
            isRefreshEnabled = false;
            super.onPreExecute();
            target = new SnmpTarget();
            getActivity().invalidateOptionsMenu();
        }

        @Override
        protected SnmpGroupFragment.ResultObject doInBackground(Void... params) {
            if (!isCancelled()) {
                SnmpGroupFragment.ResultObject resultObject = new SnmpGroupFragment.ResultObject();
                resultObject.err = setSnmpTargetValues(target, pos);
                // Every host is probed with this one fixed OID, whatever its version.
                target.setObjectID(".1.3.6.1.2.1.1.2.0");

                if (resultObject.err == null) {

                    int result;
                    // For v3, the user is validated and the v3 tables are built first. Only
                    // results 0, 1 or -3 go on to the GET, and v1 and v2c are treated as 0.
                    if (target.getSnmpVersion() == 3) {
                        target.validateUser(true);
                        result = target.create_v3_tables();
                    } else {
                        result = 0;
                    }

                    if (result == 0 || result == 1 || result == -3) {
                        System.currentTimeMillis();
                        target.setAttemptPartial(true);
                        try {
                            target.snmpGet();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    // The target's error string becomes the result. onPostExecute treats null or
                    // "No error" as the host being up.
                    resultObject.err = target.getErrorString();
                }
                return resultObject;
            }
            // Null is returned only for a task that was cancelled before it ran.
            return null;
        }

        @Override
        protected void onPostExecute(SnmpGroupFragment.ResultObject resultPage) {
            String err = resultPage.err;
            // The counter is increased before the isAdded check, so results that arrive after the
            // fragment is detached still count.
            numOfHostsQueried++;
            if(!isAdded()) return;
            if (err != null && !err.equals("No error")) {
                // Status is keyed by the target's host name, not by position, so the adapter
                // matches rows by name.
                listAdapter.updateStatus(target.getTargetHost(), false);
            } else {
                listAdapter.updateStatus(target.getTargetHost(), true);
            }
            // For example, with three hosts the third result to finish re-enables refresh,
            // whichever host it belongs to.
            if (numOfHostsQueried >= listAdapter.getItemCount()) {
                isRefreshEnabled = true;
                getActivity().invalidateOptionsMenu();
            }
        }
    }

}
