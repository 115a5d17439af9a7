/*
 * Shows the MIB details of one leaf OID chosen from a list passed in the launching intent, lets
 * the user step to neighbouring OIDs, and lets the user edit and send an SNMP SET for writable
 * leaves that arrived with var binds. onCreate reads the extras and calls setData, which fills the
 * views and, through getBitmapIcon, decides the shared setEnabled flag that controls the set
 * button. Pressing set spins the button, hides the description and enables the value field;
 * pressing ok runs SnmpOperationsTask, which builds an SnmpTarget from the saved host settings and
 * sends the value off the UI thread. Back presses chain counted animation listeners that retract
 * the buttons, then hide both layouts, then finish the activity.
 */
package com.zoho.snmpbrowser.activities;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteException;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.OvershootInterpolator;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.ViewCompat;
import androidx.core.view.ViewPropertyAnimatorCompat;

import com.adventnet.snmp.beans.DataException;
import com.adventnet.snmp.beans.SnmpTarget;
import com.adventnet.snmp.mibs.MibNode;
import com.adventnet.snmp.mibs.MibOperations;
import com.adventnet.snmp.snmp2.SnmpException;
import com.adventnet.snmp.snmp2.SnmpVar;
import com.adventnet.snmp.snmp2.SnmpVarBind;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.zoho.snmpbrowser.R;
import com.zoho.snmpbrowser.db.V3UserDatabaseAdapter;
import com.zoho.snmpbrowser.fragments.SnmpGroupFragment;
import com.zoho.snmpbrowser.listeners.CustomAnimationListener;
import com.zoho.snmpbrowser.listeners.CustomViewPropertyAnimationListener;
import com.zoho.snmpbrowser.model.HostDetails;
import com.zoho.snmpbrowser.model.V3UserDetails;
import com.zoho.snmpbrowser.utils.DialogUtil;
import com.zoho.snmpbrowser.utils.SnmpAppUtil;
import com.zoho.snmpbrowser.utils.UIUtil;

import java.util.ArrayList;
import java.util.Vector;

public class DescriptionActivity extends AppCompatActivity{

	// The host details to run the snmp operation
	private HostDetails hostDetails = null;

	/**
	 * Decoded once in initViews and picked per node by getBitmapIcon: read-write, read-only,
	 * read-create, index and external-index icons.
	 */
	private Bitmap mLeafRW, mLeafRO, mLeafRC, mIndex, mIndexExt;

	// Views of the UI.
	private FloatingActionButton nextButton,
			prevButton,
			setButton,
			setOkButton;

	private TextView descText,
			leafNameText,
			statusText,
			syntaxText,
			accessText,
			setObjectId;
	private EditText newValue;
	private String tag = "DescriptionActivity";
	private View descContainer, setContainer, setValueLayout;
	private ImageView ivCancelSet, descIcon;

	// Animation duration related variables.
	private static final int ANIMATION_DURATION_FAST = 150;
	/**
	 * Used as the duration and start delay of the button slides; the scale animations run for
	 * twice this, 600 ms.
	 */
	private static final int ANIMATION_DURATION_MEDIUM = 300;

	/**
	 * Negative on purpose: showNavButtons multiplies by -1 for next and +1 for prev, so next ends
	 * at +20dp and prev at -20dp, the same places initAnimationsListener uses.
	 */
	private static final int NAV_TRANSLATION_DP = -20;

	private static final int NAV_INIT_TRANSLATE_DP = 20;

	/**
	 * hideNavButtons pushes next to +40dp and prev to -40dp while shrinking them.
	 */
	private static final int NAV_HIDE_TRANSLATE_DP = 40;

	/**
	 * One full turn; the set button spins once, while the ok button spins once per timeout unit
	 * during a SET, so a timeout of 5 gives 1800 degrees.
	 */
	private static final int ROTATE_DEGREE = 360;

	// To perform actions on UI.
	private Handler handler;

	/**
	 * The application's shared MibOperations, used to resolve OIDs to MibNodes and to format var
	 * binds for display.
	 */
	private MibOperations mibOps;

	/**
	 * May be null or empty; setData, restoreVal and the task read it at the same index as oIds, so
	 * when non-empty it is expected to line up with oIds.
	 */
	private ArrayList<SnmpVarBind> varBinds;

	/**
	 * Leaf OID strings; navigation stays within 0 to length-1.
	 */
	private String[] oIds;

	int selectedPosition;

	/**
	 * Only replaced when selectedPosition is in range; otherwise the previous OID (null at first)
	 * is looked up again.
	 */
	String selectedOid = null;

	/**
	 * Static, so shared by every instance; written by getBitmapIcon and read by setData and
	 * setSnmp, and kept unchanged for nodes that match no icon branch.
	 */
	private static boolean setEnabled;


	/**
	 * Handlers, extras and mibOps must exist before setData runs, and selectedPosition must be
	 * read before initViews because the transition names are built from it.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_description_layout);
		handler = new Handler();
		mHandler = new Handler();
		Bundle extras = getIntent().getExtras();
		if (extras != null)
		{
			// Unchecked cast; the extra is expected to hold an ArrayList of var binds.
			varBinds = (ArrayList<SnmpVarBind>)extras.getSerializable("varBinds");
		}

		// Get the leaf nodes values from the bundle
		oIds =  (String[])extras.getSerializable("leafNodes");

		BrowserApplication myApp = (BrowserApplication) this.getApplicationContext();
		mibOps = myApp.getMibOperations();

		// Defaults to the first OID when the extra is absent.
		selectedPosition = getIntent().getIntExtra("selectedItem", 0);
		// Must come before setData, which writes to the views found here.
		initViews();

		// Set the data to the UI
		setData(selectedPosition);

		// Get the host settings
		updateSettings();
		// Runs last so the buttons, still at scale zero, only appear once the description
		// animation ends.
		initViewAnims();
	}

	/**
	 * Initiates the UI views
	 */
	public void initViews()
	{
		descText = findViewById(R.id.desc_text);
		syntaxText = findViewById(R.id.tv_syntax);
		statusText = findViewById(R.id.tv_status);
		accessText = findViewById(R.id.tv_access);
		setValueLayout = findViewById(R.id.layout_set_value);
		leafNameText = findViewById(R.id.tv_leaf_node_name);
		setObjectId = findViewById(R.id.tv_dialog_objectId);
		ivCancelSet = findViewById(R.id.iv_cancel_set);
		newValue = findViewById(R.id.new_value);
		mLeafRW = BitmapFactory.decodeResource(getResources(), R.drawable.ic_list_leaf_rw);
		mLeafRO = BitmapFactory.decodeResource(getResources(), R.drawable.ic_list_leaf_ro);
		mLeafRC = BitmapFactory.decodeResource(getResources(), R.drawable.ic_list_leaf_rc);
		mIndex =  BitmapFactory.decodeResource(getResources(), R.drawable.ic_list_index);
		mIndexExt =  BitmapFactory.decodeResource(getResources(), R.drawable.ic_list_extindex);
		descIcon = findViewById(R.id.desc_icon);
		RelativeLayout descriptionContainer = (RelativeLayout) findViewById(R.id.description_container);
		nextButton = (FloatingActionButton) findViewById(R.id.b_next_oid);
		prevButton = (FloatingActionButton) findViewById(R.id.b_prev_oid);
		setButton = (FloatingActionButton) findViewById(R.id.b_set_snmp);
		setOkButton = (FloatingActionButton) findViewById(R.id.b_set_ok_snmp);
		// The buttons start invisible and are grown by initAnimationsListener after the
		// description layout has expanded.
		nextButton.setScaleX(0.0f);
		nextButton.setScaleY(0.0f);
		prevButton.setScaleX(0.0f);
		prevButton.setScaleY(0.0f);
		setButton.setScaleX(0.0f);
		setButton.setScaleY(0.0f);

		descContainer = findViewById(R.id.desc_layout);
		setContainer = findViewById(R.id.set_layout);

		// Names are fixed from the starting position, e.g. position 3 gives "icon3" and "header3",
		// and are not changed when the user navigates.
		ViewCompat.setTransitionName(descIcon,"icon"+selectedPosition);
		ViewCompat.setTransitionName(leafNameText,"header"+selectedPosition);
		descText.setMovementMethod(new ScrollingMovementMethod());
		// A tap on the outer container behaves like back, running the whole exit animation chain.
		descriptionContainer.setOnClickListener(backClickListener);
		ivCancelSet.setOnClickListener(cancelSetListener);
	}


	/**
	 * Get all the setting specific details from shared preferences
	 */
	private void updateSettings()
	{
		// Defaults when nothing is saved: empty host, port 161, version 0, community and write
		// community "public", empty v3 profile, timeout 5.
		SharedPreferences hostSettings =  getSharedPreferences("HostDetails", Context.MODE_PRIVATE);
		hostDetails = new HostDetails(
				hostSettings.getString("hostName", ""),
				hostSettings.getInt("port", 161),
				hostSettings.getInt("version", 0),
				hostSettings.getString("community", "public"),
				hostSettings.getString("writeCommunity", "public"),
				hostSettings.getString("v3profile", ""),
				hostSettings.getInt("timeout", 5));
	}

	/**
	 * Restore the value field with the value of the var bind
	 * @param position Row position
	 */
	public void restoreVal(int position)
	{
		// Puts back the var bind's current value, dropping any unsent edit; for text formatted as
		// "label:--> value" the part after the marker, trimmed, is shown.
		if (varBinds != null && varBinds.size() > 0)
		{
			// Get the value based on the position
			String str = mibOps.toString(varBinds.get(position));
			String str2 = str.substring(str.indexOf(":-->")+4).trim();
			newValue.setText(str2);
		}
	}

	/**
	 * Set UI component's data
	 * @param position Row position
	 */
	public void setData(int position)
	{
		// Callers always pass selectedPosition, so this check guards the index used on the next
		// line.
		if(selectedPosition < oIds.length && selectedPosition >= 0) {
			selectedOid = oIds[position];
		}

		// Get the mib node of the oid
		MibNode mibNode = mibOps.getMibNode(selectedOid);

		// Collapses the MIB description's line breaks and whitespace runs into single spaces so it
		// reads as one paragraph.
		descText.setText(mibNode.getDescription().replaceAll("\\n", " ").replaceAll("\\s+", " "));
		statusText.setText(mibNode.getStatus());
		syntaxText.setText(mibNode.getSyntax().getDescription());
		accessText.setText(mibNode.printAccess());
		leafNameText.setText(mibNode.getLabel());
		setObjectId.setText(mibNode.getNumberedOIDString());
		descIcon.setImageBitmap(getBitmapIcon(mibNode));
		// The value row and set button show only when var binds were passed in; with none, or an
		// empty list, both are hidden.
		if (varBinds != null)
		{
			if (varBinds.size() > 0)
			{
				String str = mibOps.toString(varBinds.get(position));
				String str2 = str.substring(str.indexOf(":-->")+4).trim();
				newValue.setText(str2);
				setValueLayout.setVisibility(View.VISIBLE);
				// setEnabled was just updated by getBitmapIcon on the line above, so the icon
				// lookup must come before this check.
				if (setEnabled)
				{
					setButton.setVisibility(View.VISIBLE);
				}
				else
				{
					setButton.setVisibility(View.GONE);
				}
			}
			else
			{
				setButton.setVisibility(View.GONE);
				setValueLayout.setVisibility(View.GONE);
			}
		}
		else
		{
			setButton.setVisibility(View.GONE);
			setValueLayout.setVisibility(View.GONE);
		}
		// Also resets the buttons to navigation mode in case setData runs after edit mode.
		setIcons();
	}

	/**
	 * Show the navigation buttons and hide the set ok button
	 */
	private void setIcons() {
		nextButton.setVisibility(View.VISIBLE);
		prevButton.setVisibility(View.VISIBLE);
		setOkButton.setVisibility(View.GONE);
	}

	/**
	 * Get the bitmap icon based on the mibnode type
	 * @param mibNode the MibNode of the oid
	 * @return Return the bitmap icon
	 */
	private Bitmap getBitmapIcon(MibNode mibNode) {
		// Checks run in order: external index, index, read-create, read-only, then read-write; a
		// read-create column is caught before the writeable test, and index columns are never
		// settable. Nodes that are neither scalars nor table columns return null.
		Bitmap bitmap = null;
		if (isExternalIndex(mibNode)) {
			setEnabled = false;
			bitmap = mIndexExt;
		}
		else if (isIndex(mibNode)) {
			setEnabled = false;
			bitmap = mIndex;
		}
		else if ((mibNode.isScalar() || mibNode.isTableColumn()) &&
				(mibNode.printAccess() != null) && (mibNode.printAccess().equals("read-create")))
		{
			setEnabled = true;
			bitmap = mLeafRC;
		}
		else if (!mibNode.isWriteable() && (mibNode.isScalar() || mibNode.isTableColumn())) {
			setEnabled = false;
			bitmap = mLeafRO;
		}
		else  if (mibNode.isScalar() || mibNode.isTableColumn()) {
			setEnabled = true;
			bitmap = mLeafRW;
		}
		return bitmap;
	}

	/**
	 * Determines whether the oid is external index
	 * @param mibNode oid mibNode
	 * @return returns true if it is external index else false
	 */
	private boolean isExternalIndex(MibNode mibNode)
	{
		// Only table columns can be indices; the parent is the table entry whose external index
		// list is searched for the label, bare or prefixed with "IMPLIED ".
		if (!mibNode.isTableColumn())
		{
			return false;
		}
		MibNode parent = mibNode.getParent();
		Vector extIndices = parent.getExternalIndices();
		if (extIndices == null)
		{
			return false;
		}
		boolean extInd = extIndices.contains(mibNode.getLabel());
		if (!extInd)
		{
			extInd = extIndices.contains("IMPLIED "+mibNode.getLabel());
		}
		return extInd;
	}

	/**
	 * Determines whether the oid is index or not
	 * @param mibNode oid mibNode
	 * @return returns true if it is index else false
	 */
	private boolean isIndex(MibNode mibNode)
	{
		// Same test as isExternalIndex but against the entry's own index names.
		if (!mibNode.isTableColumn())
		{
			return false;
		}

		// Get the oids parent
		MibNode parent = mibNode.getParent();
		Vector oids = parent.getIndexNames();

		// Determine if the oid is index or not
		if (oids == null)
		{
			return false;
		}
		boolean indexFlag = oids.contains(mibNode.getLabel());
		if (!indexFlag)
		{
			indexFlag = oids.contains("IMPLIED "+mibNode.getLabel());
		}
		return indexFlag;
	}

	/**
	 * Sets the animation of the layouts
	 */
	private void initViewAnims()
	{
		// Load the set layout animations and set it
		Animation setLayoutAnim =	AnimationUtils.loadAnimation(this, R.anim.anim_expand_set_layout);
		// Both layouts animate together; only the description animation has a listener, which
		// brings in the buttons when it ends.
		setContainer.startAnimation(setLayoutAnim);

		// Load the description animations and set it
		Animation descLayoutAnim = AnimationUtils.loadAnimation(this, R.anim.expand_desc);
		descLayoutAnim.setAnimationListener(initAnimationsListener);
		descContainer.startAnimation(descLayoutAnim);
	}

	/**
	 * Show the description again after a set or its cancel
	 */
	private void setValid()
	{
		// Returns from edit mode: the cancel icon and keyboard go away, the nav buttons come back,
		// and after 500 ms the description re-expands with setOkListener restoring the button
		// states.
		ivCancelSet.setVisibility(View.INVISIBLE);
		hideKeyboard();
		showNavButtons();
		handler.postDelayed(new Runnable() {

			@Override
			public void run() {
				Animation descLayoutAnim = AnimationUtils.loadAnimation(DescriptionActivity.this, R.anim.expand_desc);
				descLayoutAnim.setAnimationListener(setOkListener);
				descContainer.startAnimation(descLayoutAnim);

			}
		}, 500);
	}

	/**
	 * Copy all the settings and update snmp target
	 * @param target Target to be updated
	 * @return error message, or null if the target was updated
	 */
	public String setSnmpTargetValues(SnmpTarget target)
	{
		// Copies mibOps, host, port, timeout and version-specific credentials from hostDetails;
		// must run after updateSettings has filled hostDetails.
		BrowserApplication myApp = (BrowserApplication) getApplicationContext();
		MibOperations mibOps = myApp.getMibOperations();
		target.setMibOperations(mibOps);

		// Report timeout events
		target.setSendTimeoutEvents(true);

		// Update the host details
		target.setTargetHost(hostDetails.getAgentHost());
		int version = hostDetails.getVersion();
		// A NumberFormatException is ignored, leaving the target's own port or timeout in place.
		try {
			target.setTargetPort(hostDetails.getAgentPort());
		} catch (NumberFormatException e1) {

		}
		try {
			target.setTimeout(hostDetails.getTimeout());
		} catch (NumberFormatException e1) {

		}
		// Versions 0 and 1 differ only in the version number; a null or empty community leaves the
		// target's own value, and any other version value leaves the version as it was.
		if (version == 0)
		{
			target.setSnmpVersion(0);
			if (hostDetails.getCommunity() != null && hostDetails.getCommunity().length() > 0)
			{
				target.setCommunity(hostDetails.getCommunity());
			}
			if (hostDetails.getWriteCommunity() != null && hostDetails.getWriteCommunity().length() > 0)
			{
				target.setWriteCommunity(hostDetails.getWriteCommunity());
			}
		}
		else if (version == 1)
		{
			target.setSnmpVersion(1);
			if (hostDetails.getCommunity() != null && hostDetails.getCommunity().length() > 0)
			{
				target.setCommunity(hostDetails.getCommunity());
			}
			if (hostDetails.getWriteCommunity() != null && hostDetails.getWriteCommunity().length() > 0)
			{
				target.setWriteCommunity(hostDetails.getWriteCommunity());
			}
		}
		else if (version == 3)
		{
			// Get the v3 details from the db
			V3UserDetails currUser = getV3UserFromDB(hostDetails.getV3Profile());
			// The message is stored as the task's error so doInBackground returns before sending
			// anything.
			if (currUser == null)
			{
				return "Please Select a valid V3 User";
			}
			// Set the v3 details
			target.setSnmpVersion(3);
			target.setPrincipal(currUser.getUserName());
			String secName = currUser.getSecurityName();
			// The profile's security name decides the level: "AuthNoPriv" gives 1 with auth
			// settings, "AuthPriv" gives 3 with auth and privacy settings, anything else gives 0.
			if (secName.equals("AuthNoPriv"))
			{
				target.setSecurityLevel((byte)1);
				target.setAuthProtocol(SnmpAppUtil.getProtocol(currUser.getAuthProtocol()));
				target.setAuthPassword(currUser.getAuthPassword());
			}
			else if (secName.equals("AuthPriv"))
			{
				target.setSecurityLevel((byte)3);
				target.setAuthProtocol(SnmpAppUtil.getProtocol(currUser.getAuthProtocol()));
				target.setAuthPassword(currUser.getAuthPassword());
				target.setPrivProtocol(SnmpAppUtil.getProtocol(currUser.getPrivProtocol()));
				target.setPrivPassword(currUser.getPrivPassword());
			}
			else
			{
				target.setSecurityLevel((byte)0);
			}
			target.setContextName(currUser.getContextName());
		}
		return null;
	}

	/**
	 * Listener to go back on click outside the description
	 */
	private View.OnClickListener backClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			onBackPressed();
		}
	};

	/**
	 * Listener for cancel set button
	 */
	private View.OnClickListener cancelSetListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// Leaves edit mode and discards the typed text by restoring the var bind's value.
			setValid();
			restoreVal(selectedPosition);
		}
	};

	/**
	 * Hides the buttons once both navigation buttons are back in place
	 */
	private CustomViewPropertyAnimationListener buttonAnimFinishListener1 = new CustomViewPropertyAnimationListener() {
		// Shared by the next and prev slide animations, so it reaches 2 once both have ended or
		// been cancelled.
		private int animateFinish1 = 0;
		@Override
		public void onAnimationCancel(View view) {
			process();
		}

		@Override
		public void onAnimationEnd(View view) {
			process();
		}

		private void process()
		{
			// When both nav buttons are back at zero translation, all four buttons shrink, each
			// reporting to animationFinishListener2.
			animateFinish1++;
			if (animateFinish1 >= 2)
			{
				UIUtil.hideViewByScaleXY(nextButton).setDuration(ANIMATION_DURATION_FAST).setListener(animationFinishListener2).start();
				UIUtil.hideViewByScaleXY(prevButton).setDuration(ANIMATION_DURATION_FAST).setListener(animationFinishListener2).start();
				UIUtil.hideViewByScaleXY(setButton).setDuration(ANIMATION_DURATION_FAST).setListener(animationFinishListener2).start();
				UIUtil.hideViewByScaleXY(setOkButton).setDuration(ANIMATION_DURATION_FAST).setListener(animationFinishListener2).start();
			}
		}
	};

	/**
	 * Hides the layouts once the buttons are hidden
	 */
	private CustomViewPropertyAnimationListener animationFinishListener2 = new CustomViewPropertyAnimationListener() {
		private int animateFinish2 = 0;
		@Override
		public void onAnimationCancel(View view) {
			process();
		}

		@Override
		public void onAnimationEnd(View view) {
			process();
		}

		private void process()
		{
			// Counts reports from the four shrink animations; from the third onward it starts the
			// layout hide animations.
			animateFinish2++;
			if (animateFinish2 >= 3)
			{
				// Load the set layout animations and start it
				Animation setLayoutAnim =	AnimationUtils.loadAnimation(DescriptionActivity.this, R.anim.anim_hide_set_layout);
				setContainer.startAnimation(setLayoutAnim);

				// Load the description layout and start it with listener
				Animation descLayoutAnim = AnimationUtils.loadAnimation(DescriptionActivity.this, R.anim.anim_hide_desc);
				descContainer.startAnimation(descLayoutAnim);
				descLayoutAnim.setAnimationListener(descHideAnimListener);
			}
		}
	};

	/**
	 * When the description finishes hiding, both layouts are removed and the activity finishes
	 * with its exit transition.
	 */
	private CustomAnimationListener descHideAnimListener = new CustomAnimationListener() {
		@Override
		public void onAnimationEnd(Animation animation) {
			super.onAnimationStart(animation);
			setContainer.setVisibility(View.GONE);
			descContainer.setVisibility(View.GONE);
			supportFinishAfterTransition();
		}
	};

	/**
	 * Enters edit mode: navigation is disabled, the value field becomes editable and focused, the
	 * keyboard opens after 500 ms and the cancel icon appears after 600 ms.
	 */
	private CustomAnimationListener descHideSetAnimListener = new CustomAnimationListener() {
		@Override
		public void onAnimationEnd(Animation animation) {
			try{
				prevButton.setEnabled(false);
				nextButton.setEnabled(false);
				newValue.setEnabled(true);
				newValue.setFocusableInTouchMode(true);
				newValue.requestFocus();
				handler.postDelayed(new Runnable() {
					@Override
					public void run() {
						ivCancelSet.setVisibility(View.VISIBLE);
					}
				}, 600);

				showKeyboard();
			}catch(Exception e){

			}
		}
	};

	/**
	 * Runs when the set button's spin ends: swaps it for the ok button, retracts the nav buttons
	 * and hides the description, continuing in descHideSetAnimListener.
	 */
	private CustomViewPropertyAnimationListener setButtonAnimListener = new CustomViewPropertyAnimationListener() {
		@Override
		public void onAnimationEnd(View view) {
			setOkButton.setVisibility(View.VISIBLE);
			setButton.setVisibility(View.GONE);

			// Hide the navigation buttons
			hideNavButtons();
			descContainer.setVisibility(View.GONE);
			Animation descLayoutAnim = AnimationUtils.loadAnimation(DescriptionActivity.this, R.anim.anim_hide_desc);
			descLayoutAnim.setAnimationListener(descHideSetAnimListener);
			descContainer.startAnimation(descLayoutAnim);
		}
	};

	/**
	 * Undoes edit mode: the description is made visible when the expand starts, and when it ends
	 * the field is locked and set, prev and next are shown and enabled again.
	 */
	private CustomAnimationListener setOkListener = new CustomAnimationListener() {
		@Override
		public void onAnimationStart(Animation animation) {
			super.onAnimationStart(animation);
			descContainer.setVisibility(View.VISIBLE);
		}

		@Override
		public void onAnimationEnd(Animation animation) {
			super.onAnimationEnd(animation);
			newValue.setFocusable(false);
			newValue.setEnabled(false);
			setButton.setVisibility(View.VISIBLE);
			setOkButton.setVisibility(View.GONE);
			prevButton.setVisibility(View.VISIBLE);
			nextButton.setVisibility(View.VISIBLE);
			prevButton.setEnabled(true);
			nextButton.setEnabled(true);
		}
	};

	/**
	 * Each button scales in over 600 ms; after a 300 ms delay next slides to +20dp and prev to
	 * -20dp, spreading them apart.
	 */
	private CustomAnimationListener initAnimationsListener = new CustomAnimationListener() {
		@Override
		public void onAnimationEnd(Animation animation) {
			UIUtil.showViewByScale(nextButton).setDuration(ANIMATION_DURATION_MEDIUM*2).start();
			ViewCompat.animate(nextButton).translationX(UIUtil.pxFromDp(DescriptionActivity.this, NAV_INIT_TRANSLATE_DP)
					* 1.0f)
					.setStartDelay(ANIMATION_DURATION_MEDIUM)
					.setDuration(ANIMATION_DURATION_MEDIUM)
					.start();
			UIUtil.showViewByScale(prevButton).setDuration(ANIMATION_DURATION_MEDIUM*2).start();
			ViewCompat.animate(prevButton).translationX(UIUtil.pxFromDp(DescriptionActivity.this, NAV_INIT_TRANSLATE_DP)
					* -1.0f)
					.setStartDelay(ANIMATION_DURATION_MEDIUM)
					.setDuration(ANIMATION_DURATION_MEDIUM)
					.start();
			UIUtil.showViewByScale(setButton).setDuration(ANIMATION_DURATION_MEDIUM*2).start();
		}
	};

	/**
	 * Instead of finishing at once, slides both nav buttons back to zero;
	 * buttonAnimFinishListener1 continues the chain when both are done.
	 */
	@Override
	public void onBackPressed() {
		hideKeyboard();

		// hide the bottom navigation buttons
		ViewCompat.animate(nextButton).translationX(0).setDuration(ANIMATION_DURATION_MEDIUM).setListener(buttonAnimFinishListener1).start();
		ViewCompat.animate(prevButton).translationX(0).setDuration(ANIMATION_DURATION_MEDIUM).setListener(buttonAnimFinishListener1).start();
	}

	/**
	 * Listener to go to the next oid leaf
	 */
	public void nextOid(View view)
	{
		// With 5 OIDs at position 4, 5 < 5 fails, so the last OID stays shown.
		if (selectedPosition + 1 < oIds.length && selectedPosition >= 0)
		{
			selectedPosition++;
			setData(selectedPosition);
		}
	}

	/**
	 * Listener to go to the prev oid leaf
	 */
	public void prevOid(View view)
	{
		// At position 0, -1 >= 0 fails, so the first OID stays shown.
		if (selectedPosition <= oIds.length-1 && selectedPosition -1 >= 0)
		{
			selectedPosition--;
			setData(selectedPosition);
		}
	}

	/**
	 * Listener to start the set mode if set is enabled
	 */
	public void setSnmp(View view)
	{
		// Does nothing for read-only or index nodes; the listener on this animator starts edit
		// mode when the spin ends.
		if(setEnabled) {
			ViewPropertyAnimatorCompat compat = ViewCompat.animate(setButton);
			compat.rotationBy(ROTATE_DEGREE).withLayer().setDuration(ANIMATION_DURATION_MEDIUM)
					.start();
			compat.setListener(setButtonAnimListener);
		}
	}

	/**
	 * Listener to set the oid with the value
	 */
	public void setOk(View view)
	{
		// The typed text is sent as-is; conversion to the SNMP type happens in SnmpTarget.snmpSet.
		String str = newValue.getText().toString();
		SnmpOperationsTask task = new SnmpOperationsTask();
		task.execute(str);
	}

	/**
	 * Show navigation buttons
	 */
	private void showNavButtons()
	{
		// Grows both buttons over 600 ms and, after 300 ms, slides next to +20dp and prev to
		// -20dp.
		UIUtil.showViewByScale(nextButton).setDuration(ANIMATION_DURATION_MEDIUM*2).start();
		ViewCompat.animate(nextButton).translationX(UIUtil.pxFromDp(this, NAV_TRANSLATION_DP)
				* -1.0f)
				.setStartDelay(ANIMATION_DURATION_MEDIUM)
				.setDuration(ANIMATION_DURATION_MEDIUM)
				.start();
		UIUtil.showViewByScale(prevButton).setDuration(ANIMATION_DURATION_MEDIUM*2).start();
		ViewCompat.animate(prevButton).translationX(UIUtil.pxFromDp(this, NAV_TRANSLATION_DP)
				* 1.0f)
				.setStartDelay(ANIMATION_DURATION_MEDIUM)
				.setDuration(ANIMATION_DURATION_MEDIUM)
				.start();
	}

	/**
	 * Hide navigation buttons
	 */
	private void hideNavButtons()
	{
		// Shrinks both buttons while sliding them outward to ±40dp.
		UIUtil.hideViewByScaleXY(nextButton).setDuration(ANIMATION_DURATION_MEDIUM*2).start();
		ViewCompat.animate(nextButton).translationX(UIUtil.pxFromDp(this, NAV_HIDE_TRANSLATE_DP)
				* 1.0f)
				.setStartDelay(ANIMATION_DURATION_MEDIUM)
				.setDuration(ANIMATION_DURATION_MEDIUM)
				.start();
		UIUtil.hideViewByScaleXY(prevButton).setDuration(ANIMATION_DURATION_MEDIUM*2).start();
		ViewCompat.animate(prevButton).translationX(UIUtil.pxFromDp(this, NAV_HIDE_TRANSLATE_DP)
				* -1.0f)
				.setStartDelay(ANIMATION_DURATION_MEDIUM)
				.setDuration(ANIMATION_DURATION_MEDIUM)
				.start();
	}

	public void hideKeyboard()
	{
		// Posted with a short delay so it runs after the current view changes.
		handler.postDelayed(new Runnable() {

			@Override
			public void run() {
				if (newValue != null)
				{
					InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
					imm.hideSoftInputFromWindow(newValue.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
				}
			}
		}, 10);
	}

	public void showKeyboard()
	{
		// Delayed 500 ms so the field is enabled and focused first; flag 1 is SHOW_IMPLICIT.
		handler.postDelayed(new Runnable() {

			@Override
			public void run() {
				if (newValue != null)
				{
					InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
					imm.showSoftInput(newValue, 1);
				}
			}
		}, 500);
	}

	/**
	 * onPreExecute and onPostExecute run on the UI thread and touch views and varBinds; only the
	 * SET itself runs in doInBackground.
	 */
	private class SnmpOperationsTask extends AsyncTask<String, Void, SnmpGroupFragment.ResultObject>
	{
		SnmpGroupFragment.ResultObject ro;
		SnmpTarget target = null;
		String val;
		String result = null;
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			target = new SnmpTarget();
			ro = new SnmpGroupFragment.ResultObject();
			// A non-null error here means the v3 profile could not be loaded, and doInBackground
			// skips the SET.
			ro.err = setSnmpTargetValues(target);

			//Set overshoot Interpolator
			OvershootInterpolator overshootInterpolator = new OvershootInterpolator();

			// The ok button spins for the target's timeout in milliseconds with an overshoot, as a
			// progress indicator; onPostExecute resets its rotation.
			ViewCompat.animate(setOkButton).rotationBy(ROTATE_DEGREE * (int)target.getTimeout()).withLayer().setDuration(target.getTimeoutInMilliSec()).setInterpolator(overshootInterpolator).start();
			setProgressBarIndeterminateVisibility(true);
			// Disabled so a second SET cannot start while this one runs.
			setOkButton.setEnabled(false);
		}

		@Override
		protected SnmpGroupFragment.ResultObject doInBackground(String... params) {
			// The object ID comes from the var bind at the current position, so the SET goes to
			// the OID being shown.
			target.setObjectID(varBinds.get(selectedPosition).getObjectID().toString());
			if (ro.err != null)
			{
				return ro;
			}
			int res = 0;
			if (target.getSnmpVersion() == 3)
			{
				// For v3, the user is validated and v3 tables created first; the SET proceeds only
				// on results 0, 1 or -3, while other versions keep res at 0 and always proceed.
				target.validateUser(true);
				res = target.create_v3_tables();
			}
			if (res == 0 || res == 1 || res == -3)
			{
				long starttime = System.currentTimeMillis();
				target.setAttemptPartial(true);
				try {
					val = params[0];
					// A DataException is only printed; the target's error string below still
					// reports the outcome.
					result = target.snmpSet(val);
				} catch (DataException e) {
					e.printStackTrace();
				}
			}
			// Overwrites ro.err with the target's error string, which onPostExecute treats as
			// success when null or "No error".
			ro.err = target.getErrorString();
			return ro;
		}

		@Override
		protected void onPostExecute(SnmpGroupFragment.ResultObject result)
		{
			String err = result.err;
			setOkButton.setEnabled(true);
			setOkButton.setRotation(0);
			setOkButton.clearAnimation();
			if (err == null || err.equals("No error"))
			{
				Toast.makeText(DescriptionActivity.this, "Value set successfully", Toast.LENGTH_SHORT).show();
				try {
					// Rebuilds an SnmpVar of the same type from the sent text and stores it in the
					// var bind, so restoreVal later shows the new value; a conversion failure
					// leaves the old variable.
					SnmpVar var = SnmpVar.createVariable(val, varBinds.get(selectedPosition).getVariable().getType());
					varBinds.get(selectedPosition).setVariable(var);
				} catch (SnmpException e) {
				}
				setValid();
			}
			else
			{
				// The error goes through a field and mHandler to the dialog runnable, and the
				// field is reverted to the var bind's value.
				append_errstr = result.err;
				mHandler.post(appendErrStr);
				restoreVal(selectedPosition);
			}
		}
	}

	Runnable appendErrStr = new Runnable()
	{
		@Override
		public void run()
		{
			// No dialog is shown once the activity is finishing.
			if (!DescriptionActivity.this.isFinishing())
			{
				DialogUtil.createDialog(DescriptionActivity.this, append_errstr).show();
			}
		}
	};

	/**
	 * Written by the task just before appendErrStr is posted, and read by that runnable.
	 */
	String append_errstr = null;
	private Handler mHandler;

	/**
	 * Get V3 user details based on the profile name
	 * @param profileName name of the profile
	 * @return V3 User Details
	 */
	private V3UserDetails getV3UserFromDB(String profileName)
	{
		// Returns null when the row is missing or an SQLiteException occurs; disconnect runs in
		// either of those cases.
		V3UserDatabaseAdapter dbAdapter = new V3UserDatabaseAdapter(DescriptionActivity.this);
		V3UserDetails userDetails = null;
		try {
			// Connect to db table
			dbAdapter.connect();
			userDetails = dbAdapter.selectRow(profileName);
		} catch (SQLiteException e) {
		}
		dbAdapter.disconnect();
		return userDetails;
	}

}
