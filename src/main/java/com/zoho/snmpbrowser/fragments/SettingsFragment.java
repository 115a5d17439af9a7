/*
 * Shows a form for adding or editing one SNMP host and saves it to the host database. onCreateView
 * reads an optional serialized "selectedHost" argument, then inflates and fills the form. A
 * non-null selectedHost means edit mode: the host field is disabled and saving updates the row
 * instead of inserting one. The version spinner switches between the community fields (positions 0
 * and 1) and the v3 profile field (position 2). Saving checks the input, looks up the host to
 * catch duplicates, and writes through a short-lived HostDatabaseAdapter. If a target fragment is
 * set, it then gets RESULT_OK and the screen goes back.
 */
package com.zoho.snmpbrowser.fragments;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.sqlite.SQLiteConstraintException;
import android.database.sqlite.SQLiteException;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;

import com.zoho.snmpbrowser.R;
import com.zoho.snmpbrowser.activities.SliderBaseActivity;
import com.zoho.snmpbrowser.db.HostDatabaseAdapter;
import com.zoho.snmpbrowser.model.HostDetails;
import com.zoho.snmpbrowser.utils.UIUtil;

/**
 * Fragment that handles the host settings
 *
 */
public class SettingsFragment extends BaseFragment implements View.OnClickListener {

	// Log Tag
	public static final String TAG = "SettingsFragment";

	private EditText host, port, community, writeCommunity;
	private TextView v3profile, timeout;
	private View view = null, editV3Profile;
	private Spinner version;
	private Button bSave, bCancel;
	/**
	 * Null when adding a host. It decides insert versus update in writeToDB, and whether
	 * saveSettings checks for a duplicate.
	 */
	HostDetails selectedHost;
	/**
	 * Replaced by a new adapter on every connectDB call; disconnectDB closes whichever adapter is
	 * current.
	 */
	private HostDatabaseAdapter dba;
	private LinearLayout ll_c, ll_wc, ll_up;
	private ActionBar actionBar;
	ArrayAdapter<String> versionListAdapter;

	/**
	 * Called when an item of the version spinner is selected
	 *
	 */
	private AdapterView.OnItemSelectedListener listener = new AdapterView.OnItemSelectedListener() {
		@Override
		public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
			// Position 2 is the v3 entry, which shows only the profile row; positions 0 and 1 show
			// the two community rows.
			if (position != 2) {
				ll_c.setVisibility(View.VISIBLE);
				ll_wc.setVisibility(View.VISIBLE);
				ll_up.setVisibility(View.GONE);
			} else {
				ll_c.setVisibility(View.GONE);
				ll_wc.setVisibility(View.GONE);
				ll_up.setVisibility(View.VISIBLE);
			}

		}

		@Override
		public void onNothingSelected(AdapterView<?> arg0) {

		}
	};

	View.OnClickListener editOnClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			onEditClick(v);
		}
	};

	public void onEditClick(View v) {
		// Replaces this screen with the v3 profile list. onActivityResult below copies a returned
		// "V3Profile" extra into the profile field.
		BaseFragment frg = new V3ProfileListFragment();
		frg.setActionBarListener(actionBarListener);
		switchContentFragment(this, frg, 0);
	}

	/**
	 * Called when save button is selected
	 *
	 * @param v
	 */
	public void onSaveClick(View v) {
		saveSettings();
	}

	/**
	 * Notifies the target fragment and goes back
	 */
	private void returnToTarget() {
		((SliderBaseActivity) getActivity()).hideKeyboard();
		// The result callback and the back navigation both happen only when a target fragment is
		// set. Without one, the form stays on screen after saving.
		if (getTargetFragment() != null) {
			getTargetFragment().onActivityResult(getTargetRequestCode(), Activity.RESULT_OK, null);
			getActivity().onBackPressed();
		}
	}

	/**
	 * Called when cancel button is selected
	 *
	 * @param v
	 */
	public void onCancelClick(View v) {
		cancelSettings();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		setHasOptionsMenu(true);

		if (null != getArguments()) {
			HostDetails hd = (HostDetails) getArguments().getSerializable("selectedHost");
			selectedHost = hd;
		}

		// The inflated view is kept in a field, so a later onCreateView, for example after the
		// profile list closes, reuses it with the typed values instead of filling the form again.
		if (view == null) {

			view = inflater.inflate(R.layout.fragment_host_settings, null);
			initActionBar();
			initFragment();

		}

		return view;
	}

	/**
	 * Initialize fragment with views and listeners
	 */
	private void initFragment() {
		version = (Spinner) view.findViewById(R.id.spr_ver);
		host = (EditText) view.findViewById(R.id.et_ip);
		port = (EditText) view.findViewById(R.id.et_pt);
		timeout = (EditText) view.findViewById(R.id.et_to);
		community = (EditText) view.findViewById(R.id.et_community);
		writeCommunity = (EditText) view.findViewById(R.id.et_write_community);
		v3profile = (TextView) view.findViewById(R.id.txt_userprof);
		ll_c = (LinearLayout) view.findViewById(R.id.settingsCommunity_layout);
		ll_wc = (LinearLayout) view.findViewById(R.id.settingsWriteCommunity_layout);
		ll_up = (LinearLayout) view.findViewById(R.id.settingsuprof_layout);
		editV3Profile = (View) view.findViewById(R.id.edit_action);
		bSave = (Button) view.findViewById(R.id.btn_save);
		bCancel = (Button) view.findViewById(R.id.btn_cancel);

		editV3Profile.setOnClickListener(editOnClickListener);

		bSave.setOnClickListener(this);
		bCancel.setOnClickListener(this);
		version.setOnItemSelectedListener(listener);

		versionListAdapter = new ArrayAdapter<String>(getActivity(), R.layout.custom_spinner_item,
				getResources().getStringArray(R.array.version_array));
		versionListAdapter.setDropDownViewResource(R.layout.custom_spinner_item);
		version.setAdapter(versionListAdapter);

		// Must run after the adapter is set, because setSelection needs the spinner's items to
		// exist.
		fillDefaultValues();

	}

	/**
	 * Fill the existing host details into text fields in the fragment
	 */
	private void fillDefaultValues() {
		if (selectedHost != null) {
			host.setEnabled(false);
			host.setText(selectedHost.getAgentHost());
			port.setText(String.valueOf(selectedHost.getAgentPort()));
			timeout.setText(String.valueOf(selectedHost.getTimeout()));

			// Stored version 0 or 1 maps to the same spinner position, and version 3 maps to
			// position 2. Any other value leaves the spinner at its current selection.
			if (selectedHost.getVersion() == 0 || selectedHost.getVersion() == 1)
				version.setSelection(selectedHost.getVersion());
			else if (selectedHost.getVersion() == 3)
				version.setSelection(2);

			// Sets visibility and fills only the fields for the selected version. The fields for
			// the other version stay empty.
			if (version.getSelectedItemPosition() != 2) {
				ll_c.setVisibility(View.VISIBLE);
				ll_wc.setVisibility(View.VISIBLE);
				ll_up.setVisibility(View.GONE);
				community.setText(selectedHost.getCommunity());
				writeCommunity.setText(selectedHost.getWriteCommunity());

			} else {
				ll_c.setVisibility(View.GONE);
				ll_wc.setVisibility(View.GONE);
				ll_up.setVisibility(View.VISIBLE);
				v3profile.setText(selectedHost.getV3Profile());
			}
		} else {
			// Add mode: every field is cleared and the spinner keeps its first position.
			host.setText("");
			port.setText("");
			timeout.setText("");
			community.setText("");
			writeCommunity.setText("");
			v3profile.setText("");

		}

	}

	private void initActionBar() {
		SliderBaseActivity activity = (SliderBaseActivity) getActivity();

		actionBar = activity.getSupportActionBar();
		actionBar.setDisplayShowCustomEnabled(true);
		// The 4 dp elevation is converted to pixels for this device.
		actionBar.setElevation(UIUtil.DpToPx(getActivity(), 4.0F));
		actionBar.setTitle(getString(R.string.snmpapiapp_settings_menu_addHost));
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		Activity activity = getActivity();
		// On RESULT_OK, a missing "V3Profile" extra leaves the profile text unchanged. Any other
		// result code only shows a toast.
		if (resultCode == Activity.RESULT_OK) {
			String s = data.getStringExtra("V3Profile");
			if (s != null) {
				v3profile.setText(s);
			}

		} else {
			Toast.makeText(getActivity(), R.string.snmpapiapp_settings_v3profile_not_modified, Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();

		// Sets the title again each time the fragment resumes, such as when returning from the
		// profile list.
		actionBar.setTitle(getString(R.string.snmpapiapp_settings_menu_addHost));
	}

	@Override
	public void onDestroy() {
		super.onDestroy();

		// Hides the keyboard as the fragment is destroyed, so it does not stay open on the next
		// screen.
		SliderBaseActivity activity = (SliderBaseActivity) getActivity();
		activity.hideKeyboard();
	}

	/**
	 * Cancel the host settings operation
	 *
	 *
	 */
	private void cancelSettings() {
		getActivity().onBackPressed();
	}

	/**
	 * Saves the host settings to the database
	 *
	 *
	 */
	private void saveSettings() {
		HostDetails hostDetails;
		boolean formValidated = true;
		// 161 and 5 are kept when parsing fails. For example, a blank port saves as 161 and a
		// blank timeout as 5.
		int _port = 161, _timeout = 5, _version;
		String _host, _communityStr = null, _v3ProfileStr = null, _writeCommunity = null;

		((SliderBaseActivity) getActivity()).hideKeyboard();
		_host = host.getText().toString().trim();

		// The text is trimmed first, so a host made only of spaces counts as empty and the save
		// stops.
		if (_host == null || _host.length() == 0) {
			Toast.makeText(getActivity(), R.string.snmpapiapp_settings_host_empty, Toast.LENGTH_SHORT).show();
			return;
		}

		try {
			_port = Integer.parseInt(port.getText().toString());
		} catch (NumberFormatException e) {
			// The toast appears only for non-empty text such as "abc". The save still goes on,
			// using port 161.
			if (port.getText() != null && port.getText().length() > 0) {
				Toast.makeText(getActivity(), R.string.snmpapiapp_settings_port_nfe, Toast.LENGTH_SHORT)
						.show();
			}

		}

		// Spinner positions 0 and 1 are v1 and v2c, any other position is v3
		if (version.getSelectedItemPosition() == 0 || version.getSelectedItemPosition() == 1) {
			_communityStr = community.getText().toString();
			_writeCommunity = writeCommunity.getText().toString();
			// The stored version equals the spinner position (0 or 1). The other branch stores 3,
			// which fillDefaultValues maps back to position 2.
			_version = version.getSelectedItemPosition();
		} else {
			_v3ProfileStr = v3profile.getText().toString();
			if (_v3ProfileStr.length() == 0) {
				Toast.makeText(getActivity(), R.string.snmpapiapp_settings_v3profile_empty, Toast.LENGTH_SHORT)
						.show();
				// The return is delayed until after the timeout parse. A missing profile still
				// stops the save at the check below.
				formValidated = false;
			}

			_version = 3;
		}

		try {
			_timeout = Integer.parseInt(timeout.getText().toString());
		} catch (NumberFormatException e) {

		}

		if (!formValidated)
			return;

		hostDetails = new HostDetails(_host, _port, _version, _communityStr, _writeCommunity, _v3ProfileStr, _timeout);

		try {
			connectDB();
			// The connection is closed before a dialog may appear, so the database is not held
			// open while the user decides.
			HostDetails host = dba.selectRow(hostDetails.getAgentHost());
			disconnectDB();

			// Duplicates are checked only in add mode. In edit mode the host field is disabled, so
			// the lookup result is ignored and an update follows.
			if (selectedHost == null && host != null) {
				showConflictDialog(hostDetails);
			} else {
				writeToDB(hostDetails);
				returnToTarget();
			}
		} catch (SQLiteConstraintException sqle) {
			// Errors from the lookup are shown as a toast, and the connection is closed on that
			// path as well.
			Toast.makeText(getActivity(), sqle.toString(), Toast.LENGTH_SHORT).show();
			disconnectDB();
		} catch (SQLiteException sqle) {
			Toast.makeText(getActivity(), sqle.toString(), Toast.LENGTH_SHORT).show();
			disconnectDB();
		}
	}

	private void showConflictDialog(final HostDetails hostDetails) {
		DialogInterface.OnClickListener l = new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// Cancel is registered with a null listener, so in practice only OK reaches here.
				// OK writes the host and then leaves through returnToTarget.
				if (which != DialogInterface.BUTTON_NEGATIVE) {
					if (which == DialogInterface.BUTTON_POSITIVE) {
						writeToDB(hostDetails);
					}
					returnToTarget();
				}
			}
		};

		new AlertDialog.Builder(getActivity()).setMessage("Host already exists. Host Details will be overwritten.")
				.setPositiveButton(R.string.snmpapiapp_android_common_ok, l)
				.setNegativeButton(R.string.snmpapiapp_android_common_cancel, null).show();
	}

	private void writeToDB(HostDetails hostDetails) {
		long result = -1;
		connectDB();
		try {
			// The mode is chosen by selectedHost, not by whether the lookup found a row. So the
			// overwrite path from the conflict dialog also goes through insertData.
			if (selectedHost == null) {
				result = dba.insertData(hostDetails);
			} else {
				result = dba.updateData(hostDetails);
			}

			disconnectDB();

			// A negative adapter result counts as not saved, and the user stays on the form.
			if (result >= 0) {
				Toast.makeText(getActivity(), "Host details Saved Successfully", Toast.LENGTH_SHORT).show();
			} else {
				Toast.makeText(getActivity(), "Host details not saved", Toast.LENGTH_SHORT).show();
			}
		} catch (SQLiteConstraintException sqle) {
			Toast.makeText(getActivity(), sqle.toString(), Toast.LENGTH_SHORT).show();
			disconnectDB();
		} catch (SQLiteException sqle) {
			Toast.makeText(getActivity(), sqle.toString(), Toast.LENGTH_SHORT).show();
			disconnectDB();
		}
	}

	/**
	 * Opens a connection to the host database
	 */
	private void connectDB() {
		// A connect failure is ignored here. SQLiteException errors from the queries that follow
		// are caught by the callers' own handlers.
		dba = new HostDatabaseAdapter(getActivity());
		try {
			dba.connect();
		} catch (SQLiteException sqle) {

		}
	}

	private void disconnectDB() {
		// The null check covers a disconnect call made before any connectDB.
		if (dba != null)
			dba.disconnect();
	}

	@Override
	public void onClick(View v) {

		// Both buttons share this listener, which picks the action by view id. Any other id is
		// ignored.
		if (v.getId() == R.id.btn_save) {
			onSaveClick(v);
		} else if (v.getId() == R.id.btn_cancel) {
			onCancelClick(v);
		}
	}
}
