/*
 * Polls one OID on a saved host at a set interval and appends each timestamped value or error to a
 * scrolling text view. Host rows are read once in onCreate into the output table. That table fills
 * the spinner, supplies the target settings and the saved OID, and is written back when the OID
 * changes. The start button builds a PollDeviceTask, which sets up a fresh SnmpPoller from the
 * selected row and sends results to the screen; stop or onPause cancels it. Arguments, when
 * present, fix the host and the OID.
 */
package com.zoho.snmpbrowser.fragments;

import android.database.sqlite.SQLiteConstraintException;
import android.database.sqlite.SQLiteException;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;

import com.adventnet.snmp.beans.DataException;
import com.adventnet.snmp.beans.ResultAdapter;
import com.adventnet.snmp.beans.ResultEvent;
import com.adventnet.snmp.beans.SnmpPoller;
import com.adventnet.snmp.mibs.MibOperations;
import com.zoho.snmpbrowser.R;
import com.zoho.snmpbrowser.activities.BrowserApplication;
import com.zoho.snmpbrowser.activities.SliderBaseActivity;
import com.zoho.snmpbrowser.db.HostDatabaseAdapter;
import com.zoho.snmpbrowser.db.V3UserDatabaseAdapter;
import com.zoho.snmpbrowser.model.HostDetails;
import com.zoho.snmpbrowser.model.V3UserDetails;
import com.zoho.snmpbrowser.utils.DialogUtil;
import com.zoho.snmpbrowser.utils.SnmpAppUtil;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Objects;

/**
 * {@link Fragment} subclass to poll a specific OID and display the value returned.
 */

public class PollDeviceFragment extends BaseFragment implements AdapterView.OnItemSelectedListener, View.OnClickListener {

    /**
     * Created anew for each run in PollDeviceTask.onPreExecute and stopped from its onCancelled.
     */
    SnmpPoller snmpPoller;
    Spinner hostChooserSpinner;
    ArrayAdapter<String> hostListAdapter;

    /**
     * Host table as returned by selectData. The first index is the column, in the order HOSTNAME,
     * PORT, VERSION, COMMUNITY, WRITECOMMUNITY, V3PROFILE, TIMEOUT, POLLOID; the second is the
     * host row. So output[7][i] is the saved poll OID of host i, and output[0] feeds the spinner.
     */
    private String[][] output;
    /**
     * Row of output the spinner points at; every read and write of per-host data uses it.
     */
    private int selectedSpinnerItem = 0;
    private TextView pollResult;
    private ScrollView svPollContainer;
    private EditText etPollInterval;
    private ActionBar actionBar;
    private Button startPoll;
    /**
     * Flipped by the start/stop button and true while a PollDeviceTask runs; onPause checks it to
     * cancel the run.
     */
    private boolean pollInProgress = false;
    /**
     * Kept across onCreateView calls so the inflated layout and its field values are reused when
     * the fragment comes back.
     */
    private View view;
    private HostDatabaseAdapter dba;
    private EditText etPollOid;
    /**
     * Static, so it holds the most recent task; both stop and onPause cancel through it.
     */
    static PollDeviceTask pollDeviceTask;
    /**
     * Set when the user taps the scroll-up bar so new results stop pulling the view to the bottom;
     * cleared again on start and on stop.
     */
    private boolean disableScroll;
    private static final String TAG = "PollDeviceFragment";
    private LinearLayout scrollUpLayout;
    /**
     * True once setOid has applied the arguments; it keeps the OID field locked and stops spinner
     * selection from replacing the OID.
     */
    boolean fixedParameters = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reads the host table before any view exists, so output is ready when onViewCreated fills
        // the spinner.
        getDBDataInfo();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setHasOptionsMenu(true);
        // Inflate the layout for this fragment
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_poll_device, null);
            initActionBar();
            // Views are looked up only on this first inflation; later calls return the same view
            // with its state.
            initFragment();

        } else {
            // detach the reused view from its previous parent
            ViewGroup parent = (ViewGroup) view.getParent();
            if (parent != null) {
                // A view can have only one parent, so it is removed from the old container before
                // it is returned again.
                parent.removeView(view);
            }
        }
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // With hosts present, fill the spinner and show the selected host's saved OID. With none
        // there is no target, so the start button is disabled.
        if (output != null && output.length > 0) {
            updateHostList();
            if (output[7][selectedSpinnerItem] != null && output[7][selectedSpinnerItem].length() > 0) {
                etPollOid.setText(output[7][selectedSpinnerItem]);
            }
        } else {
            DialogUtil.createDialog(getActivity(), "No host Added. Go to HostDetails to add host").show();
            startPoll.setEnabled(false);
        }

        if (getArguments() != null) {
            // Runs after updateHostList because setOid needs the adapter to find the host's
            // position.
            setOid();
        }
    }

    /**
     * Selects the host named by the selectedHost argument and locks the OID field. It then stores
     * the selectedPollOid argument as that host's saved OID, in output and in the database.
     */
    private void setOid() {
        /* When opened with arguments, the host and OID are fixed by them */
        selectedSpinnerItem = hostListAdapter.getPosition(getArguments().getString("selectedHost"));
        hostChooserSpinner.setSelection(selectedSpinnerItem);
        etPollOid.setEnabled(false);
        etPollOid.setFocusableInTouchMode(false);
        fixedParameters = true;
        final String pollOid = getArguments().getString("selectedPollOid");
        if (pollOid != null) {
            etPollOid.setText(pollOid);
        }

        /* To Save Above Selected OID for next Time */
        output[7][selectedSpinnerItem] = pollOid;
        updateDatabase(selectedSpinnerItem);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The action bar belongs to the activity, so its elevation is set again each time this
        // fragment becomes visible.
        actionBar.setElevation(0);
    }

    private void initActionBar() {
        actionBar = ((SliderBaseActivity) getActivity()).getSupportActionBar();
        actionBar.setElevation(0);
        actionBar.setDisplayShowCustomEnabled(true);
        actionBar.setTitle(getResources().getString(R.string.snmpapiapp_nav_poll_device));
    }

    /**
     * Finds the views in the new layout and wires their listeners. The defaults set here, an
     * interval of 5 and the default OID, are replaced by a saved OID in onViewCreated or
     * onItemSelected.
     */
    private void initFragment() {
        disableScroll = false;
        hostChooserSpinner = (Spinner) view.findViewById(R.id.spinner_hostlist);

        svPollContainer = (ScrollView) view.findViewById(R.id.sv_poll_device);
        startPoll = (Button) view.findViewById(R.id.b_start_polling);
        pollResult = (TextView) view.findViewById(R.id.tv_poll_result);
        etPollInterval = (EditText) view.findViewById(R.id.et_poll_interval);
        etPollOid = (EditText) view.findViewById(R.id.et_poll_oid);
        scrollUpLayout = (LinearLayout) view.findViewById(R.id.layout_scroll_up);
        scrollUpLayout.setOnClickListener(this);

        pollResult.setMovementMethod(new ScrollingMovementMethod());
        hostChooserSpinner.setOnItemSelectedListener(this);
        startPoll.setOnClickListener(this);

        etPollOid.setText(".1.3.6.1.2.1.1.2.0");
        etPollInterval.setText(String.valueOf(5));
        svPollContainer.setSmoothScrollingEnabled(true);
    }

    /**
     * Rebuilds a HostDetails from one row of output. PORT, VERSION and TIMEOUT are held as text
     * and parsed here, so non-numeric text throws NumberFormatException. updateDatabase uses it to
     * write the row back with its current POLLOID.
     */
    public HostDetails getSelectedHostDetails(int position) {

        return new HostDetails(output[0][position]
                , Integer.parseInt(output[1][position])
                , Integer.parseInt(output[2][position])
                , output[3][position]
                , output[4][position]
                , output[5][position]
                , Integer.parseInt(output[6][position])
                , output[7][position]
        );
    }

    private void updateHostList() {
        if (output != null) {
            // The spinner lists the host names from column 0, so a spinner position is also a row
            // index into output.
            hostListAdapter = new ArrayAdapter<>(getActivity(), R.layout.spinner_toolbar_layout, output[0]);
            hostListAdapter.setDropDownViewResource(R.layout.custom_spinner_item);
            hostChooserSpinner.setAdapter(hostListAdapter);
        } else {
            hostChooserSpinner.setAdapter(null);
        }
    }

    private void getDBDataInfo() {
        connectDB();

        // This column order fixes the first index of output used everywhere else.
        output = dba.selectData(new String[]{"HOSTNAME", "PORT", "VERSION", "COMMUNITY", "WRITECOMMUNITY", "V3PROFILE", "TIMEOUT", "POLLOID"});
        disconnectDB();
    }

    private void connectDB() {
        // A new adapter is made for each connection; updateDatabase reconnects through here every
        // time.
        dba = new HostDatabaseAdapter(getActivity());

        try {
            dba.connect();
        } catch (SQLiteException ex) {
        }
    }

    private void disconnectDB() {
        if (dba != null) {
            dba.disconnect();
        }
    }


    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

        // Recorded even when parameters are fixed, so target setup uses the chosen row.
        selectedSpinnerItem = position;
        if (fixedParameters) {
            /* The OID is fixed by the arguments, so it is not replaced */
            return;
        }

        // Shows the host's saved OID, or the default OID when it has none; for example, a host
        // with an empty POLLOID shows the default.
        if (output[7][position] != null && output[7][position].length() > 0) {
            etPollOid.setText(output[7][selectedSpinnerItem]);
        } else if (output[7][position] == null || output[7][position].length() <= 0) {
            etPollOid.setText(".1.3.6.1.2.1.1.2.0");
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
        /* Nothing selected */
    }

    @Override
    public void onClick(View v) {

        if (v.getId() == R.id.b_start_polling) {

            /*To hide keyboad*/
            ((SliderBaseActivity) getActivity()).hideKeyboard();
            // Gets the state from before the toggle. On start pollInProgress is still false, so
            // the inputs are disabled; on stop it is true, so they are enabled again.
            disableViews(pollInProgress);
            if (!pollInProgress) { /* Start Polling */
                pollInProgress = true;
                setPollValues();

            } else { /* Stop Polling */
                // Stopping scrolls back to the top, hides the scroll-up bar and cancels the task;
                // the task's onCancelled stops the poller.
                svPollContainer.smoothScrollTo(0, 0);
                scrollUpLayout.setVisibility(View.GONE);
                disableScroll = false;
                pollDeviceTask.cancel(true);
                pollDeviceTask.onCancelled();
                startPoll.setText(getString(R.string.snmpapiapp_poll_start));
                pollInProgress = false;
            }
        } else if (v.getId() == R.id.layout_scroll_up) {
            // Jumps to the top and sets disableScroll so incoming results no longer scroll the
            // view down.
            svPollContainer.fullScroll(ScrollView.FOCUS_UP);
            disableScroll = true;
        }
    }

    /**
     * Prepares the screen for a run, reads the interval and OID, saves a changed OID for the
     * selected host, then starts a new PollDeviceTask.
     */
    private void setPollValues() {

        scrollUpLayout.setVisibility(View.VISIBLE);
        disableScroll = false;
        // Scrolls so the button is at the top, bringing the result area into view.
        svPollContainer.smoothScrollTo(0, (int) startPoll.getY());
        startPoll.setText(getString(R.string.snmpapiapp_poll_stop));
        pollResult.setText("");

        String pollIntervalTxt = etPollInterval.getText().toString();
        // Used when the field is empty. Non-numeric text also keeps 5 and resets the field: "abc"
        // polls every 5, "10" every 10.
        int pollInterval = 5;

        if (pollIntervalTxt == null || pollIntervalTxt.length() > 0) {
            try {
                pollInterval = Integer.parseInt(pollIntervalTxt);
            } catch (NumberFormatException nfe) {
                etPollInterval.setText(String.valueOf(5));
                Toast.makeText(getActivity(), "Invalid Poll Interval", Toast.LENGTH_LONG).show();
            }
        }

        String pollOid = etPollOid.getText().toString();
        // an empty OID is saved as entered, but the default OID is polled
        String taskOid = pollOid;
        if (pollOid.length() <= 0) {
            taskOid = ".1.3.6.1.2.1.1.2.0";
        }

        // Only a changed OID is written to the database. An empty entry is saved empty, so the
        // host shows the default OID the next time it is selected.
        if (!pollOid.equals(output[7][selectedSpinnerItem])) {
            output[7][selectedSpinnerItem] = pollOid;
            updateDatabase(selectedSpinnerItem);
        }

        pollDeviceTask = new PollDeviceTask(pollInterval, taskOid);
        pollDeviceTask.execute();
    }

    /**
     * One polling run. onPreExecute sets up the shared snmpPoller on the UI thread and
     * doInBackground attaches the result listener. onProgressUpdate copies the collected text to
     * the screen, and onCancelled stops polling.
     */
    private class PollDeviceTask extends AsyncTask<Integer, Void, String> {
        /**
         * All text of this run; the listener appends to it and each progress update shows it
         * whole.
         */
        String result = "";
        int pollInterval;
        String pollOid;
        Calendar calendar;
        SimpleDateFormat dateFormat;

        PollDeviceTask(int pollInterval, String pollOid) {
            this.pollInterval = pollInterval;
            this.pollOid = pollOid;
            calendar = Calendar.getInstance();
            // Stamps each result line, for example "14:05:09 PM", since the hour is 24-hour with
            // the marker added after it.
            dateFormat = new SimpleDateFormat("HH:mm:ss aa");
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            snmpPoller = new SnmpPoller();
            result = "";
            // Host, port, timeout, version and credentials come from the selected row.
            setSnmpTargetValues(snmpPoller, selectedSpinnerItem);

            try {
                snmpPoller.setPollInterval(pollInterval);
            } catch (NumberFormatException nfe) {
                etPollInterval.setText(String.valueOf(5));
            }

            try {
                snmpPoller.setObjectID(pollOid);
            } catch (Exception ex) {
            }
            scrollUpLayout.setVisibility(View.VISIBLE);
        }

        /**
         * Returns at once after attaching the listener; results arrive later through the poller's
         * callbacks, not through this method's return value.
         */
        @Override
        protected String doInBackground(Integer... params) {
            snmpPoller.setSendTimeoutEvents(true);
            ResultAdapter resultListener = new ResultAdapter() {
                @Override
                public void setResult(final ResultEvent evt) {
                    if (evt.isSuccess()) {
                        try {
                            String[] value = evt.getValues();
                            for (int i = 0; i < value.length; i++) {
                                // One line per returned value, such as "At 14:05:09 PM  :-
                                // value", then an extra newline separates this poll from the next.
                                result += "\nAt " + dateFormat.format(Calendar.getInstance().getTime()) + "  :-  " + evt.getValue(i);
                            }
                            result += "\n";
                            publishProgress();

                        } catch (DataException e) {
                            e.printStackTrace();
                        }

                    } else {
                        // An unsuccessful event adds one line with the error string in place of
                        // values.
                        result += "\nAt " + dateFormat.format(Calendar.getInstance().getTime()) + "  :-  " + evt.getErrorString() + "\n";
                        publishProgress();
                    }
                }
            };

            snmpPoller.addResultListener(resultListener);
            return null;
        }


        @Override
        protected void onProgressUpdate(Void... values) {
            super.onProgressUpdate();

            // Sets the whole collected text each time, not only the new lines.
            pollResult.setText(result);

            if (disableScroll) {
            } else {
                // Posted so the scroll runs after the text view takes its new height; skipped
                // while the user has chosen to stay at the top.
                svPollContainer.post(new Runnable() {
                    public void run() {
                        svPollContainer.scrollTo(0, pollResult.getBottom());
                    }
                });
            }
        }

        @Override
        protected void onCancelled() {
            super.onCancelled();
            // Stops the poller of this run, ending further listener calls for it.
            snmpPoller.stopPolling();
        }
    }


    /**
     * Copies the selected row's target settings onto the poller. Returns a message if the fragment
     * is detached or no V3 user is found, and null otherwise, including when MIB operations are
     * absent or a step throws. A port or timeout that fails to parse leaves the poller's own
     * value.
     */
    public String setSnmpTargetValues(SnmpPoller snmpPoller, int pos) {
        try {
            if (!isAdded()) {
                return "Fragment Destroyed";
            }
            MibOperations mibOperations = ((BrowserApplication) Objects.requireNonNull(getActivity()).getApplicationContext()).getMibOperations();
            if(mibOperations == null) {
                return null;
            }
            snmpPoller.setMibOperations(mibOperations);
            snmpPoller.setTargetHost(output[0][pos]);
            // Version 0 or 1 sets a community when one is stored, and 3 loads the V3 user named in
            // V3PROFILE. Any other code sets no version or credentials.
            int version = Integer.parseInt(output[2][pos]);

            try {
                snmpPoller.setTargetPort(Integer.parseInt(output[1][pos]));
            } catch (NumberFormatException nfe) {
            }

            try {
                snmpPoller.setTimeout(Integer.parseInt(output[6][pos]));
            } catch (NumberFormatException nfe) {
            }

            if (version == 0) {
                snmpPoller.setSnmpVersion(0);
                if (output[3][pos] != null && output[3][pos].length() > 0) {
                    snmpPoller.setCommunity(output[3][pos]);
                }

            } else if (version == 1) {
                snmpPoller.setSnmpVersion(1);
                if (output[3][pos] != null && output[3][pos].length() > 0) {
                    snmpPoller.setCommunity(output[3][pos]);
                }

            } else if (version == 3) {
                V3UserDetails v3User = getV3UserFromDB(output[5][pos]);
                if (v3User == null) {
                    return "Please Select a valid V3 User";
                }
                snmpPoller.setSnmpVersion(3);
                snmpPoller.setPrincipal(v3User.getUserName());

                String privilegeLevel = v3User.getSecurityName();

                // The security name chooses the level: AuthNoPriv gives 1 with auth settings,
                // AuthPriv gives 3 with auth and privacy settings, and anything else gives 0 with
                // no keys.
                if (privilegeLevel.equals("AuthNoPriv")) {
                    snmpPoller.setSecurityLevel((byte) 1);
                    snmpPoller.setAuthProtocol(SnmpAppUtil.getProtocol(v3User.getAuthProtocol()));
                    snmpPoller.setAuthPassword(v3User.getAuthPassword());

                } else if (privilegeLevel.equals("AuthPriv")) {
                    snmpPoller.setSecurityLevel((byte) 3);
                    snmpPoller.setAuthProtocol(SnmpAppUtil.getProtocol(v3User.getAuthProtocol()));
                    snmpPoller.setAuthPassword(v3User.getAuthPassword());
                    snmpPoller.setPrivProtocol(SnmpAppUtil.getProtocol(v3User.getPrivProtocol()));
                    snmpPoller.setPrivPassword(v3User.getPrivPassword());

                } else {
                    snmpPoller.setSecurityLevel((byte) 0);
                }

                snmpPoller.setContextName(v3User.getContextName());
            }
        } catch (Exception e) {
        }
        return null;
    }


    /**
     * Looks up one V3 user by name over its own connection. Returns null if the connection or
     * query throws SQLiteException; otherwise returns what selectRow returns.
     */
    private V3UserDetails getV3UserFromDB(String userName) {
        V3UserDatabaseAdapter userDba = new V3UserDatabaseAdapter(getActivity());
        V3UserDetails v3User = null;

        try {
            userDba.connect();
            v3User = userDba.selectRow(userName);
        } catch (SQLiteException ex) {
        }
        userDba.disconnect();
        return v3User;
    }


    /**
     * True enables the interval, host and OID inputs, false disables them; the OID field is left
     * alone when parameters are fixed.
     */
    private void disableViews(boolean pollInProgress) {

        etPollInterval.setEnabled(pollInProgress);
        etPollInterval.setFocusableInTouchMode(pollInProgress);
        hostChooserSpinner.setEnabled(pollInProgress);

        // Keeps the shown host name white after the spinner is disabled.
        if (!pollInProgress) {
            ((TextView) hostChooserSpinner.getChildAt(0)).setTextColor(getResources().getColor(android.R.color.white));
        }

        if (fixedParameters) {
            /* The OID is fixed by the arguments, so its field stays disabled */
            return;
        }
        etPollOid.setEnabled(pollInProgress);
        etPollOid.setFocusableInTouchMode(pollInProgress);
    }

    /**
     * Writes one row of output back to the host table. Constraint and other SQLite errors are
     * shown as a toast, and each branch closes the connection.
     */
    public void updateDatabase(int position) {
        try {
            connectDB();
            dba.updateData(getSelectedHostDetails(position));
            dba.disconnect();
        } catch (SQLiteConstraintException sqlCe) {
            Toast.makeText(getActivity(), sqlCe.toString(), Toast.LENGTH_SHORT).show();
            dba.disconnect();
        } catch (SQLiteException sqlEx) {
            Toast.makeText(getActivity(), sqlEx.toString(), Toast.LENGTH_SHORT).show();
            dba.disconnect();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Leaving the screen ends a running poll and resets the button, so polling does not go on
        // while the fragment is paused.
        if (pollInProgress) {
            pollDeviceTask.cancel(true);
            pollDeviceTask.onCancelled();
            startPoll.setText(getString(R.string.snmpapiapp_poll_start));
            pollInProgress = false;
        }
        ((SliderBaseActivity) getActivity()).hideKeyboard();

    }
}
