/*
 * Shows the MIB modules held in the application-wide MibOperations as a list, lets the user pick
 * the active SNMP host from the host database, and starts loading or unloading modules. onCreate
 * reads the host rows, and onResume then takes one of three paths: rebuild from selectedMibs after
 * a load request, copy the bundled asset MIBs and then load them when no shared instance exists
 * yet, or just list the current instance. Background AsyncTasks build or change a MibOperations
 * and hand it back through the update_MibOps field and the updateMibOps runnable posted on
 * mHandler, which stores it in BrowserApplication and refills the adapter. Errors travel the same
 * way through append_errstr and appendErrStr. A long press starts a contextual action mode for
 * multi-select unloading, and a single tap opens a node list or toggles a row's selection.
 */
package com.zoho.snmpbrowser.fragments;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.database.sqlite.SQLiteException;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.view.ActionMode;
import androidx.core.view.GestureDetectorCompat;
import androidx.fragment.app.FragmentResultListener;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.adventnet.snmp.mibs.MibOperations;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.zoho.snmpbrowser.R;
import com.zoho.snmpbrowser.activities.BrowserApplication;
import com.zoho.snmpbrowser.activities.SliderBaseActivity;
import com.zoho.snmpbrowser.adapters.SingleItemAdapter;
import com.zoho.snmpbrowser.customviews.CustomDividerItemDecoration;
import com.zoho.snmpbrowser.db.HostDatabaseAdapter;
import com.zoho.snmpbrowser.utils.DialogUtil;
import com.zoho.snmpbrowser.utils.UIUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.Locale;
import java.util.Vector;

public class MIBsLoadedFragment extends BaseFragment implements AdapterView.OnItemSelectedListener, View.OnClickListener, ActionMode.Callback {

    private final String tag=MIBsLoadedFragment.class.getSimpleName();
    /**
     * Created once in onCreate and reused when the view is rebuilt. It holds the listed module
     * names and the selection state that the action mode reads.
     */
    private SingleItemAdapter sia = null;
    private RecyclerView mibsList = null;
    /**
     * Module names in the same order as the adapter rows. onClick indexes this list by adapter
     * position, so updateMibs rebuilds it each time it feeds new values to the adapter.
     */
    ArrayList<String> moduleNames = null;
    private HostDatabaseAdapter dba;
    private AssetManager assetManager;
    private Spinner hostChooserSpinner;
    ArrayAdapter<String> hostListAdapter;
    private LinearLayout hostPicker;
    private Handler mHandler;
    BrowserApplication bApp;
    /**
     * Host table read in getDBDataInfo, indexed as output[column][row]. Columns follow the
     * tablecol order there (0 host name through 6 timeout), and a spinner position is a row index.
     */
    private String output[][];
    /**
     * File names, relative to path, that MibLoadingTask loads. They come from the arguments, the
     * load result, asset copying, or the current module names when the list is empty; failed loads
     * and unloads remove entries.
     */
    ArrayList<String> selectedMibs;
    /**
     * Directory that every load resolves names against. It starts as the app's external files
     * directory and is replaced by the "path" value of a load result.
     */
    String path = null;
    private final static int LOAD_MIBS_REQUEST_CODE = 1;

    /**
     * -1 means no host was chosen explicitly. onCreate sets it from the 1-based selectedHost
     * argument.
     */
    private int selectedSpinnerItem = -1 ;
    private FloatingActionButton loadMIbsButton;
    /**
     * Asset folder whose files loadMibs copies out.
     */
    private String mibsDir = "mibs";
    private ActionBar actionBar;
    GestureDetectorCompat gestureDetector;
    /**
     * Kept across onCreateView calls, so inflation and widget wiring happen only for the first
     * view.
     */
    View view = null;
    /**
     * While true, onResume rebuilds the shared MibOperations from selectedMibs instead of reusing
     * the existing one.
     */
    boolean calledFromLoadMibs = false;
    /**
     * Set both on long press and in onCreateActionMode, so a second long press cannot start
     * another mode. onDestroyActionMode clears it.
     */
    private boolean isActionModeActive=false;
    private ActionMode actionMode;

    LinearLayoutManager layoutManager;

    /**
     * Feeds every touch to gestureDetector and returns false, so the RecyclerView keeps scrolling
     * normally while taps and long presses are recognised by RecyclerViewDemoOnGestureListener
     * rather than by per-row listeners.
     */
    RecyclerView.OnItemTouchListener mOnItemTouchListener=new RecyclerView.OnItemTouchListener() {
        @Override
        public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
            gestureDetector.onTouchEvent(e);
            return false;
        }

        @Override
        public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {

        }

        @Override
        public void onTouchEvent(RecyclerView rv, MotionEvent e) {

        }
    };

    public MIBsLoadedFragment() {
    }

    /**
     * Message for appendErrStr. It is assigned just before the runnable is posted.
     */
    String append_errstr = null;
    Runnable appendErrStr = new Runnable() {
        @Override
        public void run() {
            // The runnable runs later on mHandler, so by then the activity may be gone or
            // finishing; the dialog is skipped in that case.
            if(getActivity() != null && !getActivity().isFinishing()){
                DialogUtil.createDialog(getActivity(), append_errstr).show();
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        selectedMibs = new ArrayList<>();
        sia = new SingleItemAdapter(getActivity(), R.drawable.ic_nav_list_mibs);
        bApp = (BrowserApplication) getActivity().getApplication();
        path = requireActivity().getExternalFilesDir(null).getAbsolutePath();

        ((SliderBaseActivity)getActivity()).setItemSelected(0);
        // A missing selectedHost reads as 0 through getInt. Zero or less means the fragment was
        // opened after a load: the passed selectedMIBs list is copied and a rebuild is flagged. A
        // positive n picks spinner row n-1; for example, 3 selects row 2.
        if (args != null) {
            int selectedHostId = args.getInt("selectedHost");
            if (selectedHostId <= 0) {
                selectedMibs.clear();
                if (args.getSerializable("selectedMIBs") != null) {
                    selectedMibs.addAll((ArrayList<String>) args.getSerializable("selectedMIBs"));
                }
                calledFromLoadMibs = true;
            } else {
                selectedSpinnerItem = selectedHostId-1;
            }
        }
        assetManager = getActivity().getAssets();
        // Created on the main thread in onCreate, so runnables posted to it run on the UI thread.
        mHandler = new Handler();
        // Runs before onCreateView, so output is ready when initFragment calls updateHostList.
        getDBDataInfo();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The load flag wins. Otherwise assets are copied and loaded only when no shared instance
        // exists; else the existing instance is just listed again.
        if(calledFromLoadMibs){
            new MibLoadingTask().execute(selectedMibs);
        }else if(bApp.getMibOperations() == null) {
            new LoadInternalMIBsTask().execute();
        }else{
            updateMibs(bApp.getMibOperations());
        }
        if(actionBar != null) {
            actionBar.setTitle(getString(R.string.snmpapiapp_android_title_miblist));
            actionBar.setElevation(0);
        }
    }

    /**
     * Copies the bundled MIB files off the UI thread. When that finishes, it starts MibLoadingTask
     * with a copy of selectedMibs, so the task iterates its own list while onPostExecute changes
     * selectedMibs.
     */
    private class LoadInternalMIBsTask extends AsyncTask<String, Void, Integer> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Integer doInBackground(String... param) {
            loadMibs();
            // The result is not used; onPostExecute only chains the next task.
            return null;
        }

        @Override
        protected void onPostExecute(Integer retVal) {
            super.onPostExecute(retVal);
            new MibLoadingTask().execute(new ArrayList<String>(selectedMibs));
        }
    }

    /**
     * Carries a task's outcome to onPostExecute. err is null only when every step succeeded, and
     * otherwise holds the last failure's message.
     */
    private static class MibOpsObject{
        String err = null;
        MibOperations mibOps = null;
    }

    private class MibLoadingTask extends AsyncTask<ArrayList<String>, Void, MibOpsObject> {
        /**
         * Names whose load threw. onPostExecute removes them from selectedMibs so the next rebuild
         * does not retry them.
         */
        private final ArrayList<String> failedMibs = new ArrayList<>();

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected MibOpsObject doInBackground(ArrayList<String> ... moduleNames) {
            MibOpsObject mo = new MibOpsObject();
            ArrayList<String> currentSelectedMibs = moduleNames[0];
            // Each run builds a fresh MibOperations, so the result holds only the listed files and
            // no previously loaded modules.
            mo.mibOps = new MibOperations();
            mo.mibOps.setLoadFromCompiledMibs(true);
            for(int i=0; i<currentSelectedMibs.size(); i++) {
                try {
                    // Null entries are skipped. Each name is resolved as path plus separator plus
                    // name; for example, path "/d" and name "IF-MIB" give "/d/IF-MIB". A failure
                    // does not stop the loop.
                    if (currentSelectedMibs.get(i) != null)
                        mo.mibOps.loadMibModules(path + File.separator + currentSelectedMibs.get(i));
                } catch (Exception e) {
                    mo.err = "Exception in loading :" + currentSelectedMibs.get(i)+ " : " + e.getMessage();
                    failedMibs.add(currentSelectedMibs.get(i));
                }
            }
            return mo;
        }

        @Override
        protected void onPostExecute(MibOpsObject mo) {
            // Failed names are dropped before the list is refreshed.
            selectedMibs.removeAll(failedMibs);
            // A single failure discards the whole new MibOperations, so the shared instance stays
            // and is listed again. A "Could not find the file" error names the missing file.
            update_MibOps = mo.err == null ? mo.mibOps : bApp.getMibOperations();
            // Posted rather than called directly, so the shared instance is replaced and the list
            // refilled only if the fragment is still added when the runnable runs.
            mHandler.post(updateMibOps);
            if(mo.err != null) {
                append_errstr = mo.err;
                if(append_errstr.contains("Could not find the file")) {
                    // The missing file name follows the last '/' of the error message
                    int i=append_errstr.length()-1;
                    while(append_errstr.charAt(i) != '/')
                        i--;
                    // For example, an error ending in "/x/mibs/SNMPv2-SMI" yields "SNMPv2-SMI",
                    // the text after the last '/'.
                    String msg ="Plead load the missing dependency " + append_errstr.substring(i+1, append_errstr.length()) +  " file";
                    // This dialog is shown at once with getContext(), while all other load errors
                    // go through appendErrStr.
                    AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                    builder.setTitle("Couldn't find the file ".toUpperCase(Locale.ROOT))
                            .setMessage(msg)
                            .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int id) {
                                    dialog.cancel();
                                }
                            }).show();
                } else {
                    mHandler.post(appendErrStr);
                }
            }
        }
    }

    /**
     * Opens a fresh connection, reads seven columns for all hosts into output, and closes it. The
     * column order here fixes the output indexes used by updateHostList and onItemSelected.
     */
    private void getDBDataInfo() {
        connectDB();
        String tablecol[] = new String[] { "HOSTNAME",
                "PORT", "VERSION",
                "COMMUNITY", "WRITECOMMUNITY", "V3PROFILE", "TIMEOUT" };
        output = dba.selectData(tablecol);
        disconnectDB();
    }

    // To establish Connection
    private void connectDB() {
        // dba is assigned before connect, so disconnectDB still finds it even when connect throws
        // and the exception is ignored.
        dba = new HostDatabaseAdapter(getActivity());
        try {
            dba.connect();
        } catch (SQLiteException e) {
        }
    }

    // To disconnect the DB.
    private void disconnectDB() {
        if (dba != null) {
            dba.disconnect();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        setHasOptionsMenu(true);
        // Only the first call inflates and wires the layout; later calls return the same view.
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_mibs_loaded, null);
            initFragment();
            initActionBar();
        }
        // Registered on every call because it is bound to getViewLifecycleOwner, which is new for
        // each created view.
        setResultListener();
        return view;
    }

    private void initFragment() {
        mibsList = (RecyclerView) view.findViewById(R.id.rv_list_loaded_mibs);
        hostPicker = view.findViewById(R.id.layout_host_picker);
        layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        layoutManager.scrollToPosition(0);
        mibsList.addItemDecoration(new CustomDividerItemDecoration(getActivity()));
        mibsList.setLayoutManager(layoutManager);
        mibsList.setHasFixedSize(true);
        mibsList.addOnItemTouchListener(mOnItemTouchListener);
        mibsList.setItemAnimator(new DefaultItemAnimator());
        // Taps and long presses on rows are detected through this detector, fed by
        // mOnItemTouchListener.
        gestureDetector = new GestureDetectorCompat(getActivity(), new RecyclerViewDemoOnGestureListener());
        hostChooserSpinner = (Spinner)view.findViewById(R.id.spinner_hostlist);
        hostChooserSpinner.setOnItemSelectedListener(this);
        loadMIbsButton = view.findViewById(R.id.fab_load_more_mibs);
        loadMIbsButton.setOnClickListener(this);
        // Needs the spinner found above and output already read in onCreate.
        updateHostList();
        mibsList.setAdapter(sia);
    }

    @Override
    public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
        // While selecting, the host picker is hidden and the drawer is locked. Returning false
        // tells the mode the menu was not changed.
        hostPicker.setVisibility(View.GONE);
        UIUtil.clearStatusBar(getActivity());
        ((SliderBaseActivity)getActivity()).lockDrawer();
        return false;
    }

    @Override
    public void onDestroyActionMode(ActionMode mode) {
        // Undoes what onCreateActionMode and onPrepareActionMode changed, and drops every row
        // selection.
        loadMIbsButton.setVisibility(View.VISIBLE);
        loadMIbsButton.setEnabled(true);
        hostPicker.setVisibility(View.VISIBLE);
        sia.clearSelections();
        sia.notifyDataSetChanged();
        UIUtil.setStatusBar(getActivity());
        ((SliderBaseActivity)getActivity()).unlockDrawer();
        isActionModeActive=false;
    }

    @Override
    public boolean onCreateActionMode(ActionMode mode, Menu menu) {
        isActionModeActive=true;
        mode.setTitle(getString(R.string.snmpapiapp_settings_menu_unloadMIBs));
        MenuInflater menuInflater = mode.getMenuInflater();
        menuInflater.inflate(R.menu.menu_unload_mibs, menu);
        loadMIbsButton.setVisibility(View.GONE);
        loadMIbsButton.setEnabled(false);
        return true;
    }

    @Override
    public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
        // Any menu item starts the unload of the selected names. finish() then clears the adapter
        // selections, which does not affect the unload because UnloadOnClickListener keeps its own
        // copy of the names.
        unloadingMibs((ArrayList<String>)sia.getSelectedItems());
        mode.finish();
        return true;
    }

    private class RecyclerViewDemoOnGestureListener extends GestureDetector.SimpleOnGestureListener {

        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            // v is null when the tap falls between rows, and onClick ignores null.
            View v = mibsList.findChildViewUnder(e.getX(), e.getY());
            onClick(v);
            return super.onSingleTapConfirmed(e);
        }

        @Override
        public void onLongPress(MotionEvent e) {
            View v = mibsList.findChildViewUnder(e.getX(), e.getY());
            if(!isActionModeActive) {
                // The position is -1 when no row is under the finger, so a long press on empty
                // space starts nothing.
                int idx = mibsList.getChildAdapterPosition(v);
                if(idx >= 0) {
                    actionMode=((SliderBaseActivity)getActivity()).startSupportActionMode(MIBsLoadedFragment.this);
                    isActionModeActive=true;
                    // The pressed row becomes the first selection, giving the title "Unload 1
                    // MIBs".
                    myToggleSelection(idx);
                }
            }
            super.onLongPress(e);
        }
    }

    private void initActionBar() {
        actionBar=((SliderBaseActivity)getActivity()).getSupportActionBar();
        if(actionBar != null) {
            actionBar.setDisplayShowHomeEnabled(true);
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowTitleEnabled(true);
            actionBar.setDisplayShowCustomEnabled(true);
            actionBar.setElevation(0);
            actionBar.setTitle(getString(R.string.snmpapiapp_android_title_miblist));
        }
    }

    //For updating ListView Adapter with the appropriate Value
    private void updateListView(MibOperations mo){
        // The given instance becomes the shared one before it is listed. A null clears the list.
        bApp.setMibOperations(mo);
        MibOperations mOps = bApp.getMibOperations();
        if(mOps != null)
            updateMibs(mOps);
        else
            mibsList.setAdapter(null);
    }

    /**
     * Hand-off slot between a task's onPostExecute and updateMibOps; it is written just before the
     * runnable is posted.
     */
    MibOperations update_MibOps = null;

    Runnable updateMibOps = new Runnable() {
        @Override
        public void run() {
            // If the fragment was detached in the meantime, nothing is done, and the shared
            // instance is not replaced either.
            if(isAdded()) {
                updateListView(update_MibOps);
            }
        }
    };

    /**
     * Copies the module-name enumeration, in order, into a new moduleNames list. If selectedMibs
     * is empty, it is seeded with these names. An empty module list clears the adapter.
     */
    private void updateMibs(MibOperations mOps){
        Enumeration tmpModuleNames = mOps.getMibModuleNames();
        Vector<String> tmpV = new Vector<String>();
        while (tmpModuleNames.hasMoreElements()) {
            tmpV.add((String) tmpModuleNames.nextElement());
        }
        moduleNames = new ArrayList<String>();
        for (int i = 0; i < tmpV.size(); i++) {
            moduleNames.add(i, tmpV.get(i));
        }
        if(moduleNames.size() > 0){
            if(selectedMibs.size()==0)
                selectedMibs.addAll(moduleNames);
            sia.addValues(moduleNames);
            sia.notifyDataSetChanged();
            mibsList.setAdapter(sia);
        }else {
            mibsList.setAdapter(null);
        }
    }

    private void loadMibs() {
        // Runs on a background thread. It returns early once the fragment is detached, since
        // getActivity is needed below.
        if(!isAdded()) return;
        String destPath = getActivity().getFilesDir().toString();
        String mibsFileList[] = null;
        try {
            // A listing error is ignored and leaves the list null, which ends the copy as if there
            // were no assets.
            mibsFileList = assetManager.list(mibsDir);
        } catch (IOException e) {
        }
        if (mibsFileList == null || mibsFileList.length == 0)
            return;
        for (int i = 0; i < mibsFileList.length; i++) {
            // A file already in internal storage with an accepted name is not copied again from
            // assets. Every asset, new or old, is then copied to path, and copyFileSecure appends
            // its name to selectedMibs each time.
            if (!isFileExists(destPath + File.separator + mibsFileList[i])) {
                OutputStream outputStream = null;
                try {
                    InputStream is = assetManager.open(mibsDir + File.separator + mibsFileList[i]);
                    int size = is.available();
                    byte[] buffer = new byte[size];
                    is.read(buffer);
                    outputStream = getActivity().openFileOutput(mibsFileList[i], Context.MODE_PRIVATE);
                    outputStream.write(buffer);
                } catch (IOException e) {
                } finally {
                    try {
                        if (outputStream != null)
                            outputStream.close();
                    } catch (IOException e) {
                    }
                }
            }
            File file = new File(destPath + File.separator + mibsFileList[i]);
            copyFileSecure(path, file);
        }
    }

    /**
     * Replaces every character other than letters, digits, '.', '-' and '_' with '_'; for example,
     * "RFC 1213.mib" becomes "RFC_1213.mib". It copies the file into destPath, overwriting any
     * existing target, and only on success adds the sanitized name to selectedMibs. A target
     * outside destPath, a missing source, or any exception ends it silently with nothing added.
     */
    public void copyFileSecure(String destPath, File file) {
        try {
            Path normalizedDestPath = Paths.get(destPath)
                    .toAbsolutePath()
                    .normalize();
            String sanitizedFileName = file.getName()
                    .replaceAll("[^a-zA-Z0-9\\.\\-_]", "_");
            Path targetPath = normalizedDestPath
                    .resolve(sanitizedFileName)
                    .normalize();
            if (!targetPath.startsWith(normalizedDestPath)) {
                return;
            }
            Files.createDirectories(normalizedDestPath);
            Path sourcePath = file.toPath()
                    .toAbsolutePath()
                    .normalize();

            if (!Files.exists(sourcePath)) {
                return;
            }
            Files.copy(sourcePath, targetPath, StandardCopyOption.REPLACE_EXISTING);
            selectedMibs.add(targetPath.getFileName().toString());
        } catch (Exception e) {
        }
    }

    /**
     * Streams the file in 1024-byte chunks to destPath under the same name. It copies only when
     * the source exists and the destination's parent path does not contain the file name, then
     * adds that name to selectedMibs; exceptions are ignored.
     */
    private void copyFile(String destPath, File file) {
        try {
            File outputFile = new File(destPath + File.separator + file.getName());
            if (file.exists() && !outputFile.getParent().contains(file.getName())) {
                InputStream in = new FileInputStream(file.getPath());
                OutputStream out = new FileOutputStream(destPath + File.separator + file.getName());
                byte[] buf = new byte[1024];
                int len;
                while ((len = in.read(buf)) > 0) {
                    out.write(buf, 0, len);
                }
                in.close();
                out.close();
                selectedMibs.add(outputFile.getName());
            }
        } catch (Exception e) {
        }
    }

    /**
     * True only when the file exists and its name passes isMibExtn, so an existing file with
     * another extension is copied from assets again.
     */
    private boolean isFileExists(String destPath) {
        File file = new File(destPath);
        if (file.exists() && isMibExtn(destPath))
            return true;
        return false;
    }

    /**
     * Looks only at the part after the last '/'. A name with no dot is accepted; otherwise "mib"
     * is accepted in any case, and "txt" and "my" only in lower case. For example, "IF-MIB" and
     * "a.MIB" pass, while "a.TXT" and "a.bin" do not.
     */
    private boolean isMibExtn(String fileName) {
        int index = fileName.lastIndexOf('/');
        if (index != -1) {
            fileName = fileName.substring(index + 1, fileName.length());
        }
        index = fileName.lastIndexOf('.');
        if (index == -1) {
            return true;
        }
        String extn = fileName.substring(index + 1, fileName.length());
        if (extn.equalsIgnoreCase("mib") || extn.equals("txt")
                || extn.equals("my"))
            return true;
        else
            return false;
    }

    /**
     * Works on the shared instance captured in onPreExecute and changes it in place. Unloads that
     * succeeded before a failure stay applied, but the list is refreshed only when every unload
     * succeeded.
     */
    private class MibUnloadingTask extends AsyncTask<ArrayList<String>, Void, MibOpsObject> {
        private ArrayList<String> moduleNames;
        BrowserApplication bApp;
        MibOperations mibOps;
        MibOpsObject mo;

        @Override
        protected void onPreExecute() {
            moduleNames = new ArrayList<>();
            mo = new MibOpsObject();
            bApp = (BrowserApplication) getActivity().getApplication();
            mo.mibOps = bApp.getMibOperations();
            super.onPreExecute();
        }

        @Override
        protected MibOpsObject doInBackground(ArrayList<String> ... params) {
            // The names are copied into the task's own list. Null names are skipped, and each
            // successful unload also removes that name from selectedMibs.
            moduleNames.addAll(params[0]);
            Iterator<String> i=moduleNames.iterator();
            while(i.hasNext()){
                String moduleName=i.next();
                if(moduleName != null) {
                    try {
                        mo.mibOps.unloadMibModule(moduleName);
                        selectedMibs.remove(moduleName);
                    } catch (Exception e) {
                        // Only the last failure's message is kept, and the loop goes on with the
                        // remaining names.
                        mo.err = "Exception in unloading :" + moduleName + " : " + e.getMessage();
                    }
                }
            }
            return mo;
        }

        @Override
        protected void onPostExecute(MibOpsObject mo) {
            // On success the same, now changed, instance is re-posted so the list is rebuilt. On
            // error only the message is shown.
            if(mo.err == null){
                update_MibOps = mo.mibOps;
                mHandler.post(updateMibOps);
            }else {
                append_errstr = mo.err;
                mHandler.post(appendErrStr);
            }
        }
    }

    /**
     * Unloading the MIBs
     */
    private void unloadingMibs(ArrayList<String> mNames) {
        // Expects the application to hold a MibOperations. With no modules loaded it reports "No
        // MIBs loaded"; otherwise it asks for confirmation with the count, for example "Do you
        // want to unload the 3 MIBs?" for three selected rows.
        BrowserApplication bApp = (BrowserApplication) getActivity().getApplication();
        MibOperations mibOps = bApp.getMibOperations();
        Enumeration ben = mibOps.getMibModules();
        if(!ben.hasMoreElements()) {
            append_errstr = "No MIBs loaded";
            mHandler.post(appendErrStr);
        }else {
            DialogUtil.createDialog(getActivity(), "Do you want to unload the " + mNames.size() + " MIBs?", new UnloadOnClickListener(mNames, mibOps)).show();
        }
    }

    /**
     * Copies the names when it is built, so clearing the adapter selections afterwards leaves this
     * list intact. Its click starts MibUnloadingTask whatever the which value is.
     */
    public class UnloadOnClickListener implements DialogInterface.OnClickListener{
        private ArrayList<String> moduleNames;
        private MibOperations mibOps;

        public UnloadOnClickListener(ArrayList<String> mNames, MibOperations mOps) {
            moduleNames = new ArrayList<>();
            moduleNames.addAll(mNames);
            mibOps = mOps;
        }

        @Override
        public void onClick(DialogInterface dialog, int which) {
            new MibUnloadingTask().execute(moduleNames);
        }
    }


    private void setResultListener() {
        requireActivity().getSupportFragmentManager().setFragmentResultListener("resultFromLoadMIBS", getViewLifecycleOwner(),
                new FragmentResultListener() {
                    @Override
                    public void onFragmentResult(String requestKey, Bundle bundle) {
                        // Names are appended without checking, so a name that is already present
                        // appears twice.
                        selectedMibs.addAll((ArrayList<String>)bundle.getSerializable("selectedMIBs"));
                        path = bundle.getString("path");
                        // Setting calledFromLoadMibs makes the next onResume rebuild the shared
                        // MibOperations from the new path with the added names.
                        calledFromLoadMibs=true;
                    }
                });
    }

    /**
     * Updates Hostname list from the DB to the spinner.
     *
     */
    private void updateHostList() {
        // Column 0 of output holds the host names shown in the spinner. An explicit
        // selectedSpinnerItem wins; otherwise the host name saved in HostDetails is preselected
        // when it is still in the list.
        if (null != output && output.length > 0) {
            SharedPreferences pref = getActivity().getSharedPreferences("HostDetails", Context.MODE_PRIVATE);
            String hostName=pref.getString("hostName", "");
            hostListAdapter = new ArrayAdapter<String>(getActivity(),
                    R.layout.spinner_toolbar_layout, output[0]);
            hostListAdapter.setDropDownViewResource(R.layout.custom_spinner_item);
            hostChooserSpinner.setAdapter(hostListAdapter);
            if(selectedSpinnerItem >= 0)
                hostChooserSpinner.setSelection(selectedSpinnerItem);
            else {
                // getPosition returns -1 for a saved name that is no longer in the list, and then
                // no row is preselected.
                int position = hostListAdapter.getPosition(hostName);
                if(position >= 0){
                    selectedSpinnerItem=position;
                    hostChooserSpinner.setSelection(position);
                }
            }
        } else {
            Toast.makeText(getActivity(), R.string.snmpapiapp_nohost_error,
                    Toast.LENGTH_LONG).show();
            // With no hosts, the saved host details are cleared so no removed host stays active.
            getActivity().getSharedPreferences("HostDetails", Context.MODE_PRIVATE).edit().clear().commit();
            hostChooserSpinner.setAdapter(null);
        }
    }

    /*
     * Interface callback method if a hostname is been selected in the spinner.
     *
     * @position is the index of the list of Hostnames. All other values are
     * retrieved from the global variable @output. This variable contains all
     * values from the Data Base.
     *
     * @see android.widget.AdapterView.OnItemSelectedListener#onItemSelected(android.widget.AdapterView,
     * android.view.View, int, long)
     */
    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position,
                               long id) {
        // Copies the chosen row's seven values into HostDetails. Port, version and timeout go
        // through Integer.parseInt, so those columns must hold numeric text.
        selectedSpinnerItem = position ;
        // Updating the global variable for SNMP API.
        SharedPreferences.Editor spref=getActivity().getSharedPreferences("HostDetails", Context.MODE_PRIVATE).edit();
        spref.putString("hostName", output[0][position]);
        spref.putInt("port", Integer.parseInt(output[1][position]));
        spref.putInt("version", Integer.parseInt(output[2][position]));
        spref.putString("community", output[3][position]);
        spref.putString("writeCommunity", output[4][position]);
        spref.putString("v3profile", output[5][position]);
        spref.putInt("timeout", Integer.parseInt(output[6][position]));
        // commit writes synchronously, so the values are stored when this method returns.
        spref.commit();
    }

    /**
     * Interface callback method if nothing is selected in the spinner.
     *
     * @see android.widget.AdapterView.OnItemSelectedListener#onNothingSelected(android.widget.AdapterView)
     */
    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }

    @Override
    public void onClick(View v) {
        if(v != null){
            if(v.getId() == R.id.fab_load_more_mibs){
                // Opens the loading screen with a request code; its result comes back through the
                // listener set in setResultListener.
                switchContentFragment(this, new LoadMibsFragment(), LOAD_MIBS_REQUEST_CODE);
            } else if (v.getId() == R.id.lv_container) {
                // A row view reaches here from onSingleTapConfirmed. In action mode the tap
                // toggles the row; otherwise the module at the same position in moduleNames is
                // opened in NodeListFragment.
                int idx = mibsList.getChildAdapterPosition(v);
                if (isActionModeActive) {
                    if (actionMode != null) {
                        myToggleSelection(idx);
                    }
                }else {
                    v.setSelected(true);
                    Bundle bundle = new Bundle();
                    String selectedModule = moduleNames.get(idx);
                    BaseFragment nodeListFragment = new NodeListFragment();
                    bundle.putString("selectedModule", selectedModule);
                    nodeListFragment.setArguments(bundle);
                    nodeListFragment.setActionBarListener(actionBarListener);
                    switchContentFragment(nodeListFragment);
                }
            }
        }
    }

    /**
     * Needs an active actionMode. The title shows the current count; for example, two selected
     * rows give "Unload 2 MIBs". Deselecting the last row ends the mode, which runs
     * onDestroyActionMode.
     */
    private  void myToggleSelection(int idx)
    {
        sia.toggleSelection(idx);

        actionMode.setTitle("Unload "+ sia.getSelectedItemCount() +" MIBs");

        if (sia.getSelectedItemCount() == 0) {
            actionMode.finish();
        }
    }
}
