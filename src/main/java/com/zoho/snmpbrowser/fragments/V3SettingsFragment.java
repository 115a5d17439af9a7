/*
 * Shows a form that creates a new SNMPv3 user profile or edits an existing one. The arguments
 * "isEdit", "requestCode" and "UserDetails" set the mode, and in edit mode the fields are filled
 * by column index from the row passed in. A listener on the security-level spinner shows only the
 * protocol and password rows that level needs. The save menu item calls getValues, which validates
 * the input, encrypts the passwords and builds a V3UserDetails. saveAction then inserts or updates
 * it, tells the target fragment with RESULT_OK and pops the back stack.
 */
package com.zoho.snmpbrowser.fragments;

import android.app.Activity;
import android.database.sqlite.SQLiteConstraintException;
import android.database.sqlite.SQLiteException;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;

import com.zoho.snmpbrowser.R;
import com.zoho.snmpbrowser.activities.BrowserApplication;
import com.zoho.snmpbrowser.activities.SliderBaseActivity;
import com.zoho.snmpbrowser.db.V3UserDatabaseAdapter;
import com.zoho.snmpbrowser.model.V3UserDetails;
import com.zoho.snmpbrowser.utils.Encryptor;

import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.spec.InvalidKeySpecException;

public class V3SettingsFragment extends BaseFragment{

	public static final String TAG = "V3SettingsActivity";
	private View view = null;
	private ActionBar actionBar;
	BrowserApplication appDelegate = BrowserApplication.delegate;
	Encryptor encryptor = Encryptor.INSTANCE;

	private EditText uname;
	private EditText authPasswd;
	private EditText privPasswd;
	private EditText cname;
	private Spinner secname;
	private Spinner ap;
	private Spinner pp;

	ArrayAdapter<String> authProtocolAdapter;
	ArrayAdapter<String> privProtocolAdapter;
	ArrayAdapter<String> securityAdapter;


	/**
	 * Chooses between insert and update in saveAction.
	 */
	private boolean isEditFlag = false;
	/**
	 * Indexed in the list fragment's column order: [0] user name, [1] security level, [2] auth
	 * protocol, [3] auth password, [4] priv protocol, [5] priv password, [6] context name.
	 */
	private String[] userDetails;
	private V3UserDatabaseAdapter dba;
	int requestCode;
	private LinearLayout ll_apd;
	private LinearLayout ll_apl;
	private LinearLayout ll_ppd;
	private LinearLayout ll_ppl;

	@Override
	public void onCreate(Bundle savedInstanceState) {                            
		super.onCreate(savedInstanceState);
		initActionBar();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		setHasOptionsMenu(true);
		if (view == null) {
			view = inflater.inflate(R.layout.v3settings, null);
			initFragment();
		}
		return view;
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		super.onCreateOptionsMenu(menu, inflater);
		inflater.inflate(R.menu.v3_settings_menu, menu);
	}

	private void initFragment(){
		uname=(EditText) view.findViewById(R.id.et_uname);
		secname = (Spinner) view.findViewById(R.id.spr_secname);
		ap = (Spinner) view.findViewById(R.id.spr_authprotocol);
		pp = (Spinner) view.findViewById(R.id.spr_privprotocol);
		authPasswd = (EditText) view.findViewById(R.id.et_authpasswd);
		privPasswd = (EditText) view.findViewById(R.id.et_privpasswd);
		cname = (EditText) view.findViewById(R.id.et_contextname);
		ll_apd = (LinearLayout) view.findViewById(R.id.authpassword_layout);
		ll_ppd = (LinearLayout) view.findViewById(R.id.privpassword_layout);
		ll_apl = (LinearLayout) view.findViewById(R.id.authprotocol_layout);
		ll_ppl = (LinearLayout) view.findViewById(R.id.privprotocol_layout);

		// Set before the adapters, so the first selection the spinner reports, including the one
		// from setUserDetails, updates the row visibility.
		secname.setOnItemSelectedListener(secNamelistener);

		isEditFlag = getArguments().getBoolean("isEdit", false);
		requestCode = getArguments().getInt("requestCode", 1);
		securityAdapter = new ArrayAdapter<String>(getActivity(), R.layout.custom_spinner_item, 
				getResources().getStringArray(R.array.secname_array));
		authProtocolAdapter = new ArrayAdapter<String>(getActivity(), R.layout.custom_spinner_item, 
				getResources().getStringArray(R.array.auth_array));
		privProtocolAdapter = new ArrayAdapter<String>(getActivity(), R.layout.custom_spinner_item,
				getResources().getStringArray(R.array.priv_array));

		securityAdapter.setDropDownViewResource(R.layout.custom_spinner_item);
		authProtocolAdapter.setDropDownViewResource(R.layout.custom_spinner_item);
		privProtocolAdapter.setDropDownViewResource(R.layout.custom_spinner_item);

		secname.setAdapter(securityAdapter);
		ap.setAdapter(authProtocolAdapter);
		pp.setAdapter(privProtocolAdapter);

		if(isEditFlag){
			// The user name is locked so the edited profile keeps the name it is listed and
			// deleted under.
			uname.setEnabled(false);
			uname.setFocusable(false);
			userDetails = getArguments().getStringArray("UserDetails");
			setUserDetails();
		}
	}

	private void initActionBar() {
		actionBar = ((SliderBaseActivity) getActivity())
				.getSupportActionBar();
		actionBar.setDisplayShowCustomEnabled(true);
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

	/**
	 * Security names the code does not recognise leave the spinners at their default, and then no
	 * protocol or password is filled.
	 */
	private void setUserDetails(){
		uname.setText(userDetails[0]);
		cname.setText(userDetails[6]);
		if(userDetails[1].equals("NoAuth")){
			// Each index must match the position of that value in secname_array; for example
			// "AuthPriv" maps to 2, which the visibility listener treats as showing all rows.
			secname.setSelection(0);
		}else if(userDetails[1].equals("AuthNoPriv")){
			secname.setSelection(1);
			setAuthentication(userDetails[2]);
		}else if(userDetails[1].equals("AuthPriv")){
			secname.setSelection(2);
			setAuthentication(userDetails[2]);
			setPrivacy(userDetails[4]);
		}
	}

	/**
	 * The password text is filled here even though it belongs to userDetails[3], so callers need
	 * not pass it.
	 */
	private void setAuthentication(String auth){
		if(auth.equals("MD5")){
			ap.setSelection(0);
		}else if(auth.equals("SHA")){
			ap.setSelection(1);
		}
		authPasswd.setText(userDetails[3]);
	}


	private void setPrivacy(String priv){
		// DES through 3DES map to indices 0 to 4, which must follow the order of priv_array; an
		// unmatched name keeps the current selection.
		if(priv.equals("DES")){
			pp.setSelection(0);
		}else if(priv.equals("AES-128")){
			pp.setSelection(1);
		}else if(priv.equals("AES-192")){
			pp.setSelection(2);
		}else if(priv.equals("AES-256")){
			pp.setSelection(3);
		} else if(priv.equals("3DES")){
			pp.setSelection(4);
		}
		privPasswd.setText(userDetails[5]);
	}

	private void saveAction(){
		V3UserDetails details = getValues();
		if(details != null){
			if(!isEditFlag){
				try {
					connectDB();
					// The target is told before the status is checked, so the list reloads even
					// when the insert reports a negative status.
					long status = dba.insertData(details);
					getTargetFragment().onActivityResult(getTargetRequestCode(), Activity.RESULT_OK, null);
					dba.disconnect();
					if(status >= 0){
						Toast.makeText(getActivity(), R.string.snmpapiapp_v3settings_success, Toast.LENGTH_SHORT).show();
						getActivity().getSupportFragmentManager().popBackStack();
					}
					else{
						Toast.makeText(getActivity(),R.string.snmpapiapp_v3settings_failure,Toast.LENGTH_SHORT).show();
					}
				} catch (SQLiteConstraintException ex) {
					Toast.makeText(getActivity(), ex.toString(), Toast.LENGTH_SHORT).show();
					dba.disconnect();
				}catch (SQLiteException ex) {
					Toast.makeText(getActivity(), ex.toString(), Toast.LENGTH_SHORT).show();
					dba.disconnect();
				}
			}else{
				try {
					connectDB();
					dba.updateData(details);
					dba.disconnect();
					// In edit mode the back stack is popped before the target fragment is told to
					// reload.
					getActivity().getSupportFragmentManager().popBackStack();
					getTargetFragment().onActivityResult(getTargetRequestCode(), Activity.RESULT_OK, null);
					Toast.makeText(getActivity(), R.string.snmpapiapp_v3settings_edit_success,Toast.LENGTH_SHORT).show();
				}catch (SQLiteException ex) {
					Toast.makeText(getActivity(), ex.toString(), Toast.LENGTH_SHORT).show();
					dba.disconnect();
				}
			}
		}

	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int itemId = item.getItemId();
		if(itemId == R.id.menu_save_v3profile){
			saveAction();
		}
		return super.onOptionsItemSelected(item);
	}

	private V3UserDetails getValues(){
		// A blank or whitespace-only user name shows error1 and returns null, and saveAction then
		// does nothing.
		if(!uname.getText().toString().trim().equals("")){
			String username = uname.getText().toString().trim();
			String secName = secname.getSelectedItem().toString();
			String authProtocol = null;
			String authPassword = null;
			String privProtocol = null;
			String privPassword = null;
			String contextName = cname.getText().toString().trim();

			// Protocol and password stay null unless the level uses authentication, and the
			// privacy pair also needs "AuthPriv".
			if(secname.getSelectedItem().toString().equals("AuthPriv") || secname.getSelectedItem().toString().equals("AuthNoPriv")){
				authProtocol = ap.getSelectedItem().toString();
				if(!authPasswd.getText().toString().trim().equals("")){
					// Emptiness is checked on the trimmed text, but the password is kept as typed,
					// so " ab " is stored with its spaces while "   " is rejected.
					authPassword = authPasswd.getText().toString();

					try {
						authPassword = encryptor.encrypte(authPassword);
					} catch (NoSuchAlgorithmException e) {
						e.printStackTrace();
					} catch (NoSuchProviderException e) {
						e.printStackTrace();
					} catch (InvalidKeySpecException e) {
						e.printStackTrace();
					}

				}else{
					Toast.makeText(getActivity(), R.string.snmpapiapp_v3settings_error2, Toast.LENGTH_SHORT).show();
					return null;
				}
			}
			if(secname.getSelectedItem().toString().equals("AuthPriv")){
				privProtocol = pp.getSelectedItem().toString();
				if(!privPasswd.getText().toString().trim().equals("")){
					privPassword = privPasswd.getText().toString();

					try {
						privPassword = encryptor.encrypte(privPassword);
					} catch (NoSuchAlgorithmException e) {
						e.printStackTrace();
					} catch (NoSuchProviderException e) {
						e.printStackTrace();
					} catch (InvalidKeySpecException e) {
						e.printStackTrace();
					}

				}else{
					Toast.makeText(getActivity(), R.string.snmpapiapp_v3settings_error3, Toast.LENGTH_SHORT).show();
					return null;
				}
			}
			V3UserDetails details = new V3UserDetails(username, secName, 
					authProtocol, authPassword, privProtocol,
					privPassword, contextName, "yes");
			return details;
		}else{
			Toast.makeText(getActivity(), R.string.snmpapiapp_v3settings_error1,
					Toast.LENGTH_SHORT).show();
			return null;
		}
	}

	// Shows only the protocol/password rows that the chosen security level needs
	private AdapterView.OnItemSelectedListener secNamelistener = new AdapterView.OnItemSelectedListener() {
		@Override
		public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
			// Position 0 hides all four rows, 1 shows only the auth rows, and any other position
			// shows all of them.
			if(position == 0){
				ll_apl.setVisibility(View.GONE);
				ll_ppl.setVisibility(View.GONE);
				ll_apd.setVisibility(View.GONE);
				ll_ppd.setVisibility(View.GONE);
				// Passwords of hidden rows are cleared, so moving back to a higher security level
				// means typing them again.
				authPasswd.setText("");
				privPasswd.setText("");
			}else if(position == 1){
				ll_apl.setVisibility(View.VISIBLE);
				ll_ppl.setVisibility(View.GONE);
				ll_apd.setVisibility(View.VISIBLE);
				ll_ppd.setVisibility(View.GONE);
				privPasswd.setText("");
			}else{
				ll_apl.setVisibility(View.VISIBLE);
				ll_ppl.setVisibility(View.VISIBLE);
				ll_apd.setVisibility(View.VISIBLE);
				ll_ppd.setVisibility(View.VISIBLE);
			}
		}

		@Override
		public void onNothingSelected(AdapterView<?> parent) {

		}
	};

	@Override
	public void onDestroy() {
		super.onDestroy();
		// The database is closed in onStop as well as here, so a connection opened by saveAction
		// does not outlive the screen.
		disconnectDB();
		((SliderBaseActivity)getActivity()).hideKeyboard();
	}

	@Override
	public void onStop() {
		super.onStop();
		disconnectDB();
	}
}
