/*
 * Fetches the current values of the scalar objects under one selected MIB node from the host saved
 * in preferences, lists them, and lets the user open a value's details or start polling one OID.
 * onCreate builds the adapter and reads host settings once, onCreateView inflates and wires the
 * list only on first call, and onResume starts an SnmpAsyncTask with a fresh SnmpTarget. That task
 * collects OIDs on the UI thread in onPreExecute, configures the target and runs the get in
 * doInBackground, then hands values or an error to the UI in onPostExecute. The static
 * append_errstr holds the last error, and while it is set onResume skips further automatic
 * fetches. Touches go through a gesture detector: a single tap opens DescriptionActivity, and a
 * long press records the row and opens the context menu that starts PollDeviceFragment.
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
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.core.app.ActivityCompat;
import androidx.core.app.ActivityOptionsCompat;
import androidx.core.util.Pair;
import androidx.core.view.GestureDetectorCompat;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.adventnet.snmp.beans.SnmpTarget;
import com.adventnet.snmp.mibs.MibNode;
import com.adventnet.snmp.mibs.MibOperations;
import com.adventnet.snmp.snmp2.SnmpVarBind;
import com.zoho.snmpbrowser.R;
import com.zoho.snmpbrowser.activities.BrowserApplication;
import com.zoho.snmpbrowser.activities.DescriptionActivity;
import com.zoho.snmpbrowser.activities.SliderBaseActivity;
import com.zoho.snmpbrowser.adapters.ScalarListAdapter;
import com.zoho.snmpbrowser.customviews.CustomDividerItemDecoration;
import com.zoho.snmpbrowser.db.V3UserDatabaseAdapter;
import com.zoho.snmpbrowser.model.HostDetails;
import com.zoho.snmpbrowser.model.V3UserDetails;
import com.zoho.snmpbrowser.utils.DialogUtil;
import com.zoho.snmpbrowser.utils.SnmpAppUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Vector;

/**
 * The fragment is its own RecyclerView touch listener and click handler, so the tapped row is
 * found from the touch coordinates rather than from per-row listeners.
 */
public class SnmpGroupFragment extends BaseFragment implements RecyclerView.OnItemTouchListener, View.OnClickListener {
	
	/** Tag. */
	private final String tag = "SnmpGroup";
        /** views for retreatment. */
	private View view;
    /** Reference for actionbar. */
	private ActionBar actionBar;
    /** Reference for recycler-view. */
    private RecyclerView lv = null;
    /** Reference to the recycler-view adapter. */
    private ScalarListAdapter vlAdapter = null;
    /** Target device. */
    private SnmpTarget svr = null;
    /** Reference for Progressbar. */
    private ProgressBar progressBar;
    /** Reference of selected pollOID. */
    private int position;
    /** Firstpagehostdetails. */
    private HostDetails hostDetails = null;
    /** GestureDetector. */
    GestureDetectorCompat gestureDetector;
    /** contains selected OID. */
    private String selectedOID = null;
    /** snmpAsyncTask.*/
	private SnmpAsyncTask snmpAsyncTask;
	/** to show and hide warlk menu. */
    private boolean showWalkMenu = false;
    /** dialog string. */
    static String append_errstr;
    /** handler.*/
    private Handler mHandler;
    /** Runnable for appending. */
    Runnable appendErrStr = new Runnable() {
        public void run() {
            // This runnable goes through mHandler and may run when the fragment is no longer
            // attached, where getActivity would be null.
            if(!isAdded()){
    		    return;
    		}
            DialogUtil.createDialog(getActivity(), append_errstr, errorMsgListener).show();
        }
    };
	/** result obj.*/
	SnmpVarBind[] appResult = null;
	/** Runnable for appending. */
	Runnable appendResult = new Runnable(){
     		
		public void run() {
			if(!isAdded())
							//if the is not created we should not do anything with the retreatment
				return;
			// appResult is only assigned on a successful fetch, so error paths that post this
			// runnable show whatever an earlier fetch stored, or null on the first run.
			vlAdapter.setVarBinds(appResult);
			lv.setVisibility(View.VISIBLE);
		}
	};	
    	
	/**
	 * on destroy.
	 */
    public void onDestroy() {
      super.onDestroy();
      // Clearing the static error lets the next instance fetch again in onResume; while it is
      // non-null, onResume returns before creating a task.
      append_errstr = null;
      if (svr != null) {
    	  // svr is the target created in onResume; a target created from the walk menu is held
    	  // only by its own task.
    	  svr.releaseResources();
      }
    }
    
    /**
     * on pause.
     */
    public void onPause() {
    	super.onPause();
        // Only a running task is cancelled; after cancel, AsyncTask calls onCancelled instead of
        // onPostExecute, so the progress bar and menu stay as onPreExecute left them.
        if (snmpAsyncTask != null) {
        	if (snmpAsyncTask.getStatus() == AsyncTask.Status.RUNNING) {
        		snmpAsyncTask.cancel(true);
        	}
        }
	    
    }
    
    /**
     * on create.
     */
    public void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		// The adapter is created here rather than in onCreateView, so it and its data survive view
		// recreation and can be set on the cached list again.
		vlAdapter = new ScalarListAdapter(getActivity());
		BrowserApplication app = (BrowserApplication) getActivity().getApplicationContext();
		MibOperations mibOperations = app.getMibOperations();
		// The adapter shares the application's loaded MIB data, the same instance that setOIds and
		// setSnmpTargetValues use.
		vlAdapter.setMibOperations(mibOperations);
		mHandler = new Handler();
		// Host settings are read once per fragment creation; changes made elsewhere while this
		// instance lives are not seen until it is recreated.
		updateSettings();
	}
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    	setHasOptionsMenu(true);
    	// The inflated view is cached, so coming back from the back stack reuses the same list and
    	// skips initialization; onResume resets the title instead.
    	if(view == null){
            view = inflater.inflate(R.layout.fragment_snmp_group, null);
	        initFragment();
			initActionBar();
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
    	MenuItem snmpWalk = menu.findItem(R.id.menu_snmp_walk);
    	// onPreExecute clears showWalkMenu and onPostExecute sets it, each followed by
    	// invalidateOptionsMenu, so the walk item is dimmed to alpha 50 of 255 and disabled while
    	// a request runs.
    	if(showWalkMenu){
    		snmpWalk.getIcon().setAlpha(255);
    		snmpWalk.setEnabled(true);
    	}else{
    		snmpWalk.getIcon().setAlpha(50);
    		snmpWalk.setEnabled(false);
    	}
    }
    
    @Override
    public boolean onOptionsItemSelected(MenuItem item){
    	if(item.getItemId() == R.id.menu_snmp_walk){
    		// The walk item reruns the same scalar fetch with a new target; the new task replaces
    		// snmpAsyncTask, so onPause cancels it if it is still running.
    		SnmpTarget target = new SnmpTarget();
    	    snmpAsyncTask = new SnmpAsyncTask();
    	    snmpAsyncTask.execute(target);
    		return true;
    	}
    	return super.onOptionsItemSelected(item);
    }
    
    /**
     * initialize the fragment. 
     */
    private void initFragment(){
        lv = (RecyclerView) view.findViewById(R.id.rv_list_loaded_mibs);
        LinearLayoutManager llm = new LinearLayoutManager(getActivity());
        llm.setOrientation(LinearLayoutManager.VERTICAL);
        llm.scrollToPosition(0);
        lv.setLayoutManager(llm);
        lv.setHasFixedSize(true);
        //add ItemTouchListener
        lv.addOnItemTouchListener(this);
        progressBar = (ProgressBar) view.findViewById(R.id.progress_group);
        lv.addItemDecoration(new CustomDividerItemDecoration(getActivity()));
        lv.setItemAnimator(new DefaultItemAnimator());
        lv.setAdapter(vlAdapter);
        // Registering the RecyclerView makes this fragment's onCreateContextMenu run when a row's
        // menu is opened, because Android builds a view's context menu by walking up its parents.
        registerForContextMenu(lv);
        //GestureDetector
        gestureDetector = new GestureDetectorCompat(getActivity(),new MyOnGestureListener());
    }
    
    /**
     * initiate the actionbar.
     */
    private void initActionBar() {
        /**
         * Checking whether the selected oid is null or not.
         * 
         * If it is null, get its value from the fragment arguments.
         */
        if (selectedOID == null) {
            // getArguments must be non-null here; the OID comes from the "SelectedOID" argument.
            selectedOID = getArguments().getString("SelectedOID");
        }
        // The cast requires the host activity to be a SliderBaseActivity.
        actionBar = ((SliderBaseActivity) getActivity()).getSupportActionBar();
        actionBar.setDisplayShowCustomEnabled(true);
        if (selectedOID != null) {
            actionBar.setTitle(selectedOID);
        } else {
            actionBar.setTitle("");
        }
    }

    
    /**
     * creating the context menu.
     */
    public void onCreateContextMenu(ContextMenu menu, View v,ContextMenu.ContextMenuInfo menuInfo) {
		super.onCreateContextMenu(menu, v, menuInfo);
		// position was set by onLongPress just before the menu opened, so the label and startPoll
		// refer to the same row.
		menu.add("Poll this OID (" + vlAdapter.getOidAt(position) + ")");
	}

    /**
     * on selection of a menu.
     */
    public boolean onContextItemSelected(MenuItem item) {
        // The menu has one item, so the item id is not checked and any selection starts polling.
        startPoll();
        return super.onContextItemSelected(item);
    }
    
    /**
     * starting Poll device fragment.
     */
    private void startPoll() {
		BaseFragment fragment = new PollDeviceFragment();
	    Bundle b = new Bundle();
	    b.putString("selectedPollOid", vlAdapter.getOidAt(position));
	    // hostDetails is non-null here because onLongPress returns before opening the menu when it
	    // is null.
	    b.putString("selectedHost", hostDetails.getAgentHost());
	    fragment.setArguments(b);
	    switchContentFragment(fragment);
	}
    
    /**
     * loading settings.
     */
    private void updateSettings() {
    	// Mode 0 is MODE_PRIVATE; defaults are an empty host, port 161, version 0, community
    	// "public" and a 5 second timeout.
    	SharedPreferences settings = getActivity().getSharedPreferences("HostDetails", 0);
    	if(settings == null)
    		hostDetails = null;
    	else
    		hostDetails = new HostDetails(settings.getString("hostName",""),settings.getInt("port", 161),
    				settings.getInt("version", 0),settings.getString("community", "public"),
    				settings.getString("writeCommunity", "public"), settings.getString("v3profile", ""),
    				settings.getInt("timeout", 5));
    }
    
    /**
     * onitemClick event.
     */
	@Override
	public void onClick(View v) {
		// findChildViewUnder returns null for a tap outside every row, which ends here.
		if(v == null)
    		return;
    	if(v.getId() == R.id.layout_result_item) {
            ImageView imageView= (ImageView) v.findViewById(R.id.LeafIcon);
            TextView nameView= (TextView) v.findViewById(R.id.leafNameText);
            // The adapter position, not the child index, is used, so it stays correct after
            // scrolling.
            int selectedItem = lv.getChildAdapterPosition(v);
            vlAdapter.setSelectedItem(selectedItem);
            Intent in = new Intent(getActivity(), DescriptionActivity.class);
			Bundle b = new Bundle();
			try {
                // Before any values are loaded getVarBinds can be null, which makes Arrays.asList
                // throw; the catch then leaves "varBinds" out of the bundle.
                b.putSerializable("varBinds", new ArrayList <> (Arrays.asList(vlAdapter.getVarBinds())));
			} catch(Exception e) {}
			b.putSerializable("leafNodes", vlAdapter.getOids());
			in.putExtras(b);
			in.putExtra("selectedItem", selectedItem);
            // The name text and leaf icon are paired with their transition names so
            // DescriptionActivity can animate them as shared elements.
            ActivityOptionsCompat options = ActivityOptionsCompat.
                    makeSceneTransitionAnimation(getActivity(),
                            Pair.create((View)nameView, ViewCompat.getTransitionName(nameView)),
                            Pair.create((View)imageView, ViewCompat.getTransitionName(imageView)));

                    ActivityCompat.startActivity(getActivity(), in, options.toBundle());
		}
	}

	/**
	 *  onInterceptTouchEvent of the ItemTouchListener.
     */
    @Override
    public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
        gestureDetector.onTouchEvent(e);
        // Returning false never claims the gesture, so the list keeps scrolling and flinging
        // normally.
        return false;
    }

	@Override
	public void onTouchEvent(RecyclerView rv, MotionEvent e) { }

	@Override
	public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) { }

	/**
	 * on resume.
	 */
    @Override
    public void onResume() {
    	super.onResume();
    	if(selectedOID != null)
    		actionBar.setTitle(selectedOID);
    	// An empty host only shows a toast; the task still starts, and doInBackground and
    	// onPostExecute return early for an empty host.
    	if(hostDetails.getAgentHost().equals("")) {
    		Toast.makeText(getActivity(),R.string.snmpapiapp_snmpget_error1, Toast.LENGTH_SHORT).show();
    	}
    	if (selectedOID == null) {
    	    selectedOID = getArguments().getString("SelectedOID");
        }
    	// A missing network connection also only warns; the request is still attempted and fails
    	// with its own error.
    	if(SnmpAppUtil.isNetConnected(getActivity()) == false)
    		Toast.makeText(getActivity(),R.string.snmpapiapp_snmpget_error2, Toast.LENGTH_SHORT).show();
        if(append_errstr != null)
            return ;

        // A new target per resume is kept in svr so onDestroy can release its resources.
        svr = new SnmpTarget();
    	snmpAsyncTask = new SnmpAsyncTask();
    	snmpAsyncTask.execute(svr);
	}
    
    /**
     * Animating the progress bar for timeout.
     */
    private void showProgress() {
    	// The bar runs from 0 to timeout times 10 over timeout seconds, so it fills when the
    	// request would time out; a timeout of 5 gives a maximum of 50 reached after 5000 ms.
    	int timeOut = hostDetails.getTimeout();
    	progressBar.setProgress(0);
    	progressBar.setMax(timeOut * 10);
    	// A zero or negative timeout leaves the bar at 0 without animating.
    	if(timeOut > 0) {
    		ObjectAnimator anim = ObjectAnimator.ofInt(progressBar, "progress", 0, 10 * timeOut);
    		anim.setDuration(timeOut * 1000);
    		anim.setInterpolator(new LinearInterpolator());
    		anim.start();
    	}
    }
    
    /**
	 * Gesture listener for the list items.
	 */
    private class MyOnGestureListener extends GestureDetector.SimpleOnGestureListener {

    	@Override
        public boolean onSingleTapConfirmed(MotionEvent motionEvent){
    		   // onClick receives null when the tap is outside every row and returns at once.
    		   View child = lv.findChildViewUnder(motionEvent.getX(), motionEvent.getY());
    		   onClick(child);
               return super.onSingleTapConfirmed(motionEvent);
    	}
    	
    	@Override
        public void onLongPress(MotionEvent e) {
            if(hostDetails == null) {
           	    Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.snmpapiapp_nohost_error),
           	    		Toast.LENGTH_LONG).show();
           	    return;
            }
       	    // A null result means nothing was fetched, so there is no OID to poll yet.
       	    if(vlAdapter.getVarBinds() == null) {
       	    	Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.snmpapiapp_poll_error),
       	    			Toast.LENGTH_LONG).show();
       	    	return;
       	    }
       	    View child = lv.findChildViewUnder(e.getX(),e.getY());
       	    // long press outside of any list item
       	    if(child == null)
       	        return;
       	    // Stored for onCreateContextMenu and startPoll, which run after openContextMenu.
       	    position= lv.getChildAdapterPosition(child);
            getActivity().openContextMenu(child);
    	}
    }
    
    /**
     * Reading the v3-user from the database.
     */
    private V3UserDetails getV3UserFromDB(String userName) {
    	// An SQLiteException from connect or selectRow is swallowed and yields null, which
    	// setSnmpTargetValues reports as an invalid V3 user.
    	V3UserDatabaseAdapter v3UserDatabaseAdapter = new V3UserDatabaseAdapter(getActivity());
    	V3UserDetails v3UserDetails = null;
    	try{
    		v3UserDatabaseAdapter.connect();
    		v3UserDetails = v3UserDatabaseAdapter.selectRow(userName);  
    	}catch(SQLiteException e) {}
		// Disconnect runs after the try in both the success and exception paths.
		v3UserDatabaseAdapter.disconnect();
		return v3UserDetails;
    }

	/**
	* Setting the device details as snmp-target.
	*/
    
    public String setSnmpTargetValues(SnmpTarget svr) {
    	// Returns null when detached, the same value as success, so doInBackground then goes on
    	// with an unconfigured target.
    	if(!isAdded())
			//if the is not created we should not do anything with the retreatment
    		return null;
	    String res = null;
	    BrowserApplication app = (BrowserApplication) getActivity().getApplicationContext();
	    MibOperations mibOperations = app.getMibOperations();
	    svr.setMibOperations(mibOperations);
		// Host is set before the version checks so doInBackground can test for an empty host even
		// when configuration fails.
		svr.setSendTimeoutEvents(true); 
		svr.setTargetHost(hostDetails.getAgentHost());
		int version = hostDetails.getVersion();
		try {
			svr.setTargetPort(hostDetails.getAgentPort());
		}catch(NumberFormatException e) {}
		try {
			svr.setTimeout(hostDetails.getTimeout());//TimeOut
		}catch(NumberFormatException e) {}
	    // Stored version codes map 0 to SNMPv1, 1 to v2c and 3 to v3; any other value leaves the
	    // target's own default version and sets no credentials.
	    if(version == 0) {
	   		svr.setSnmpVersion(0); //Version-1
	   		// v1 sets the community only when it is non-empty, while v2c accepts an empty string.
	   		if(hostDetails.getCommunity() != null && hostDetails.getCommunity().length() > 0)
	   		    svr.setCommunity(hostDetails.getCommunity()); 
	   	}else if(version == 1) { 
	    	svr.setSnmpVersion(1); //Version-2c
	   		if(hostDetails.getCommunity() != null)
	   		    svr.setCommunity(hostDetails.getCommunity()); 
	   	}else if(version == 3) {
	    	 // The stored profile name selects the V3 user row; null ends configuration with a
	    	 // message that becomes the task's error.
	    	 V3UserDetails v3profile = getV3UserFromDB(hostDetails.getV3Profile());
			 if(v3profile == null)
				 return "Please Select a valid V3 User";
		     svr.setSnmpVersion(3);
		     svr.setPrincipal(v3profile.getUserName());
		     String secName = v3profile.getSecurityName();
		     if((secName).equals("AuthNoPriv")) {
		   	     // SNMPv3 security level flags are 1 for authentication plus 2 for privacy, so
		   	     // AuthNoPriv is 1, AuthPriv is 3 and anything else is 0.
		   	     svr.setSecurityLevel((byte) 1);
		   	     svr.setAuthProtocol(SnmpAppUtil.getProtocol(v3profile.getAuthProtocol()));
		   	     svr.setAuthPassword(v3profile.getAuthPassword());
		     }else if((secName).equals("AuthPriv")) {
		   	     svr.setSecurityLevel((byte) 3);
		   	     svr.setAuthProtocol(SnmpAppUtil.getProtocol(v3profile.getAuthProtocol()));
		   	     svr.setAuthPassword(v3profile.getAuthPassword());
		   	     svr.setPrivProtocol(SnmpAppUtil.getProtocol(v3profile.getPrivProtocol()));
		   	     svr.setPrivPassword(v3profile.getPrivPassword());
		     }else
		   	     svr.setSecurityLevel((byte) 0);
		     svr.setContextName(v3profile.getContextName());
		 } 
         // res is never assigned, so every path after the V3 user check returns null, meaning no
         // error.
         return res;
	}
    
    /**
     * snmp Asyntask.
     * 
     */
    private class SnmpAsyncTask extends AsyncTask<SnmpTarget, Void, ResultObject> {
    	/**
    	 * Kept in the task so onPostExecute can check the host of the target it actually used.
    	 */
    	SnmpTarget svr = null;
		@Override
		protected void onPreExecute(){
			super.onPreExecute();
	     	showWalkMenu = false;
	    	getActivity().invalidateOptionsMenu();
	    	showProgress();
	    	// setOIds runs on the UI thread before doInBackground, and the array it stores in
	    	// oidList is then read on the background thread.
	    	oidList = setOIds();
	    	progressBar.setVisibility(View.VISIBLE);
		 }
		
		protected ResultObject doInBackground(SnmpTarget... params) {
		    ResultObject pair=new ResultObject();
		    svr = params[0];
		    pair.err = setSnmpTargetValues(svr);
		    // With no host configured the request is skipped and pair.err keeps
		    // setSnmpTargetValues' result.
		    if((svr.getTargetHost() == null) || (svr.getTargetHost().length() == 0)) {
		    	return pair;
		    }
		    svr.setObjectIDList(oidList);
		    if(pair.err == null) { 
		        int result = 0; 
		        // For v3, the get is attempted only when create_v3_tables returns 0, 1 or -3; any
		        // other code skips it and the target's error string is returned.
		        if(svr.getSnmpVersion() == 3) { 
		            svr.validateUser(true);
			        result = svr.create_v3_tables(); 
		        }
		        if(result == 0 || result == 1 || result == -3) {
		            svr.setAttemptPartial(true);
		            pair.res = svr.snmpGetVariableBindings();
		        }
		        // This overwrites any earlier message; onPostExecute treats null and "No error" as
		        // success.
		        pair.err = svr.getErrorString();
		    }
		    return pair;
		}
		
		@Override
        protected void onPostExecute(ResultObject result) {
			String err = result.err;
			showWalkMenu = true;
		    getActivity().invalidateOptionsMenu();
		    progressBar.setVisibility(View.GONE);
	        // An empty host ends here silently, after the menu and progress bar were already
	        // restored.
	        if((svr.getTargetHost() == null) || (svr.getTargetHost().length() == 0)) {
	        	return;
	        }
	        // An error string shows a dialog and is kept in append_errstr, which blocks the
	        // automatic fetch on later resumes.
	        if(err != null && !(err.equals("No error"))) { 
	            append_errstr = result.err;
	            DialogUtil.createDialog(getActivity(), append_errstr, errorMsgListener).show();
                mHandler.post(appendResult);
	        } else {
	            // A success with null values is handled like an error, storing result.err, which
	            // may itself be null or "No error".
	            if(result.res != null) {
	                appResult = result.res;
	                mHandler.post(appendResult);
	            } else {
	                append_errstr = result.err;
	                DialogUtil.createDialog(getActivity(), append_errstr, errorMsgListener).show();
	                mHandler.post(appendResult);
	            }
	        }
		}
	
		/** OIDs of the scalar leaves below the selected node. */
	    String[] oidList;

		/**
		 * setting the scalar OID values of the selected node.
		 * 
		 * @return the scalar OIDs, or null
		 */
	       public String[] setOIds(){
	       	     if(!isAdded())
	    			//if the is not created we should not do anything with the retreatment
	       	    	 return null;
	       	     if(getActivity().getApplicationContext() == null) {
	       	    	 return null;
	       	     }
	       		 BrowserApplication app = (BrowserApplication) getActivity().getApplicationContext();
	       		 MibOperations mibOperations = app.getMibOperations();
	       	     String[] oids = null;
	       	     // A null return leaves oidList null, and the adapter's OIDs stay as they were.
	       	     if (mibOperations == null || selectedOID == null) {
	       	    	 return oids;
	       	     }
	       		 MibNode mn = mibOperations.getMibNode(selectedOID);
	       		 if(mn == null) {
	       			 return null;
	       		 }
	       		 MibNode next = mn.getNextLeafNode();
	       		 String parentoid = mn.getNumberedOIDString();
	       		 Vector <String> tempList = new Vector <String>();
	       		 while (next != null) {
	       	    	 String varOid = next.getNumberedOIDString();
	       			 if (!varOid.contains(parentoid)) {
	       			     break;
	       			 } else if (next.isScalar()) {
                        tempList.add(varOid + ".0"); 
	       			 }
	       			 next = next.getNextLeafNode();
	       		 }
	       		int size = tempList.size();
	       		oids = new String[size];
	       		for (int i = 0; i < size; i++) {
	       			oids[i] = tempList.elementAt(i);
	       		}
	       	    // The adapter gets the same list that is requested, so its rows line up with the
	       	    // varbinds of the response.
	       	    vlAdapter.setoIds(oids);
	       	    return oids;
	       	}
		}

		/**
		 * Carries the error text and the fetched values from doInBackground to onPostExecute.
		 */
		public static class ResultObject {
               public String err;
               public SnmpVarBind[] res;
        }
	
	/** Error messages. */
	private DialogInterface.OnClickListener errorMsgListener = new DialogInterface.OnClickListener() {
	    // The error dialog's button only closes the dialog; append_errstr stays set.
	    public void onClick(DialogInterface dialog, int id) {
	    	//do nothing
	    }
	};
}
