/*
 * Lists the stored SNMPv3 user profiles and lets the user select, edit, delete or add one.
 * getDBDataInfo opens the database, reads every profile into the column-major table output and
 * closes the database again. updateLV then builds the adapter from the first column, the user
 * names. A long press, or a call from the adapter, records the row in position and opens the
 * context menu, and the chosen title picks the action. Select hands the user name back to the
 * target fragment and pops the back stack. Add and edit open V3SettingsFragment with this fragment
 * as target, and that fragment reports back through onActivityResult so the list can be reloaded.
 */
package com.zoho.snmpbrowser.fragments;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.database.sqlite.SQLiteException;
import android.os.Bundle;
import android.view.ContextMenu;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.core.view.GestureDetectorCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zoho.snmpbrowser.R;
import com.zoho.snmpbrowser.activities.SliderBaseActivity;
import com.zoho.snmpbrowser.adapters.V3ProfileListAdapter;
import com.zoho.snmpbrowser.customviews.CustomDividerItemDecoration;
import com.zoho.snmpbrowser.db.V3UserDatabaseAdapter;
import com.zoho.snmpbrowser.utils.DialogUtil;

public class V3ProfileListFragment extends BaseFragment implements RecyclerView.OnItemTouchListener, View.OnClickListener {

	private Resources rsrc;
	private RecyclerView lv;
	private View view;
	public static final String TAG = "V3ProfileListFragment";
	/**
	 * Laid out as output[column][row], so output[0] holds every user name and a row index reads
	 * the same profile from each column.
	 */
	private String[][] output;
	/**
	 * Adapter index of the row last pressed, shared by the touch, click and context-menu handlers;
	 * -1 means nothing was chosen, so select shows a toast while edit and delete do nothing.
	 */
	private int position = -1;
	private V3UserDatabaseAdapter dba;
	private ActionBar actionBar;
	private V3ProfileListAdapter sia;

	GestureDetectorCompat gestureDetector;
	LinearLayoutManager layoutManager;

	/**
	 * Passed to switchContentFragment and matched in onActivityResult to decide whether the list
	 * must be reloaded.
	 */
	private static final int REQ_EDIT_PROFILE = 1;
	private static final int REQ_ADD_PROFILE = 2;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initActionBar();
		// Data is loaded here, before onCreateView, so initFragment can decide between showing the
		// list and jumping straight to the add screen.
		getDBDataInfo();
		rsrc = getResources();

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		setHasOptionsMenu(true);
		// The inflated view is kept, so when the fragment returns from the back stack the same
		// list is reused and initFragment runs only once.
		if (view == null) {
			view = inflater.inflate(R.layout.v3profiles, null);
			initFragment();
		}
		return view;
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		super.onCreateOptionsMenu(menu, inflater);
		inflater.inflate(R.menu.menu_v3_profiles, menu);
	}

	private void initFragment() {
		lv = (RecyclerView) view.findViewById(R.id.rv_list_loaded_mibs);
		layoutManager = new LinearLayoutManager(getActivity());
		layoutManager.setOrientation(RecyclerView.VERTICAL);
		layoutManager.scrollToPosition(0);
		lv.setLayoutManager(layoutManager);
		lv.setHasFixedSize(true);

		// Every touch reaches onInterceptTouchEvent, which feeds gestureDetector to catch long
		// presses.
		lv.addOnItemTouchListener(this);

		lv.setItemAnimator(new DefaultItemAnimator());
		lv.addItemDecoration(new CustomDividerItemDecoration(getActivity()));

		gestureDetector = new GestureDetectorCompat(getActivity(), new RecyclerViewDemoOnGestureListener());

		// Without this registration, openContextMenu in onEditOptionsClick would not show the menu
		// built in onCreateContextMenu.
		registerForContextMenu(lv);

		if (output != null && output.length > 0) {
			updateLV();
		} else {
			// No profiles stored yet: go straight to the add screen
			BaseFragment targetFragment = new V3SettingsFragment();
			Bundle args = new Bundle();
			args.putBoolean("isEdit", false);
			targetFragment.setArguments(args);
			targetFragment.setActionBarListener(actionBarListener);
			switchContentFragment(this, targetFragment,
					REQ_ADD_PROFILE);
		}
	}

	private void initActionBar() {
		actionBar = ((SliderBaseActivity) getActivity())
				.getSupportActionBar();
		actionBar.setDisplayShowCustomEnabled(true);
		actionBar.setTitle(getString(R.string.snmpapiapp_android_title_v3profiles));
	}

	private void updateLV() {
		if(output != null){
			// The adapter only sees the user names, but the row positions it reports index every
			// column of output.
			sia = new V3ProfileListAdapter(getActivity(), output[0], this);
			lv.setAdapter(sia);
		}else{
			lv.setAdapter(null);
		}
	}

	/**
	 * Finds the row under the touch point, stores its adapter position and opens the context menu;
	 * a touch between rows is ignored.
	 */
	public boolean onLongClickEvent(MotionEvent ev){
		View selChView = lv.findChildViewUnder(ev.getX(), ev.getY());
		if (selChView == null) {
			return false;
		}
		position = lv.getChildAdapterPosition(selChView);

		selChView.setSelected(true);
		onEditOptionsClick(selChView);
		return false;
	}

	public boolean onLongClickEvent(int pos) {
		position = pos;
		View selChView = lv.getChildAt(position);
		onEditOptionsClick(selChView);
		return false;
	}

	public void onEditOptionsClick(View view){
		getActivity().openContextMenu(view);
	}

	private class RecyclerViewDemoOnGestureListener extends
	GestureDetector.SimpleOnGestureListener {
		@Override
		public void onLongPress(MotionEvent e) {
			onLongClickEvent(e);
			super.onLongPress(e);
		}
	}

	private void connectDB(){
		dba = new V3UserDatabaseAdapter(getActivity());
		try {
			dba.connect();
		} catch (SQLiteException ex) {
		}
	}

	private void disconnectDB(){
		if(dba != null)
			dba.disconnect();
	}

	@Override
	public void onCreateContextMenu (ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo){
		super.onCreateContextMenu(menu, v, menuInfo);
		menu.setHeaderTitle("Choose an option");
		// All three items share the same id and differ only by title, so onContextItemSelected
		// tells them apart by comparing titles.
		menu.add(0, v.getId(), 0, R.string.snmpapiapp_settings_menu_select);
		menu.add(0, v.getId(), 1,R.string.snmpapiapp_settings_menu_edit);
		menu.add(0, v.getId(), 2,R.string.snmpapiapp_settings_menu_delete);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int itemId = item.getItemId();
		disconnectDB();
		if(itemId == R.id.menu_add_v3profile){
			addAction();
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public boolean onContextItemSelected(MenuItem item) {
		// The title must equal one of the three resource strings exactly; any other item falls
		// through to the superclass.
		String action = item.getTitle().toString();
		disconnectDB();
		if (action.equals(rsrc
				.getString(R.string.snmpapiapp_settings_menu_select))) {
			selectAction();
		} else if (action.equals(rsrc
				.getString(R.string.snmpapiapp_settings_menu_edit))) {
			editAction();
		} else if (action.equals(rsrc
				.getString(R.string.snmpapiapp_settings_menu_delete))) {
			deleteAction();
		} 
		return super.onContextItemSelected(item);
	}

	private void selectAction(){

		if(position >= 0){
			String v3UserName = output[0][position];

			Intent selectV3User = new Intent();
			selectV3User.putExtra("V3Profile", v3UserName);

			// The result goes directly to the target fragment with the user name under
			// "V3Profile", so whoever opened this list must have set a target and request code.
			getTargetFragment().onActivityResult(getTargetRequestCode(), Activity.RESULT_OK, selectV3User);

			getActivity().getSupportFragmentManager().popBackStack();
		}else{
			Toast.makeText(getActivity(), "Please select a user  to Set User", Toast.LENGTH_SHORT).show();
		}
	}

	private void addAction(){
		BaseFragment targetFragment = new V3SettingsFragment();
		Bundle args = new Bundle();
		args.putBoolean("isEdit", false);
		// V3SettingsFragment reads this key and uses 1 when it is absent.
		args.putInt("requestCode", REQ_ADD_PROFILE);
		targetFragment.setArguments(args);
		targetFragment.setActionBarListener(actionBarListener);
		switchContentFragment(this, targetFragment, REQ_ADD_PROFILE);
	}

	private void editAction(){

		if(position >= 0){
			// Copies one row across all columns, so userDetails follows the select order: [0]
			// USERNAME, [1] SECNAME, up to [7] ENCRYPTED.
			String[] userDetails = new String[output.length];
			for(int i=0;i<output.length;i++){
				userDetails[i] = output[i][position];
			}

			BaseFragment targetFragment = new V3SettingsFragment();
			Bundle args = new Bundle();
			args.putStringArray("UserDetails", userDetails);
			args.putBoolean("isEdit", true);
			args.putInt("requestCode", REQ_EDIT_PROFILE);
			targetFragment.setArguments(args);
			targetFragment.setActionBarListener(actionBarListener);
			switchContentFragment(this, targetFragment, REQ_EDIT_PROFILE);


		}
	}

	private void deleteAction(){
		if(position >= 0){
			DialogUtil.createWarningDialog(getActivity(),
					"Want to delete " + output[0][position], deleteUserListener).show();
		}
	}

	private DialogInterface.OnClickListener deleteUserListener = new DialogInterface.OnClickListener() {
		@Override
		public void onClick(DialogInterface dialog, int id) {
			connectDB();
			try {
				// Rows are deleted by user name, then the table is reloaded and the adapter
				// rebuilt so positions match the new data.
				dba.deleteRow("USERNAME", output[0][position]);
			} catch (SQLiteException ex) {
			}
			getDBDataInfo();
			updateLV();
		}
	};

	private void getDBDataInfo(){
		connectDB();
		// output[column][row]; the column order is what V3SettingsFragment reads from "UserDetails"
		String columns[] = { "USERNAME", "SECNAME", "AUTHPROTOCOL",
				"AUTHPASSWORD", "PRIVPROTOCOL", "PRIVPASSWORD", "CONTEXTNAME","ENCRYPTED" };
		// selectData may return null, in which case updateLV clears the adapter.
		output = dba.selectData(columns);
		if(output != null){
			int length = output.length;
		}
		disconnectDB();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Cancelled or other results leave the current list unchanged.
		if ((requestCode == REQ_EDIT_PROFILE || requestCode == REQ_ADD_PROFILE)
				&& resultCode == Activity.RESULT_OK) {
			getDBDataInfo();
			if(output != null){
				updateLV();
			}
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		disconnectDB();
	}

	@Override
	public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {

	}

	@Override
	public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
		gestureDetector.onTouchEvent(e);
		// Returning false leaves scrolling and taps to the RecyclerView, so the detector only
		// observes.
		return false;
	}

	@Override
	public void onTouchEvent(RecyclerView rv, MotionEvent e) {

	}

	@Override
	public void onClick(View v) {
		if(v == null)
			return;

		// Only a tap on a row container acts, and it selects that profile right away.
		if(v.getId() == R.id.v3_profile_container){
			position = lv.getChildAdapterPosition(v);
			v.setSelected(true);
			selectAction();
		}

	}

	public void itemSelected(View v){
		onClick(v);
	}
}
