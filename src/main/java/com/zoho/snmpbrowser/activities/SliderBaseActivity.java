/*
 * Hosts the app's main screen: a navigation drawer whose items swap fragments into the content
 * frame, with the toolbar title and drawer indicator kept in step with the fragment back stack. On
 * create it wires views, action bar and toggle in that order, starts a background scan for MIB
 * files, and on first run shows a tracking-consent dialog. When the scan finishes it installs the
 * default MIBs fragment if no fragment is set yet, and stores the found file names, which
 * fragments read through getExtMibsList. Back and up navigation pop the back stack, keep the
 * drawer locked closed while entries remain, and send the task to the background at the root.
 */
package com.zoho.snmpbrowser.activities;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.navigation.NavigationView;
import com.zoho.apptics.appupdates.AppticsInAppUpdates;
import com.zoho.apptics.common.AppticsSettings;
import com.zoho.apptics.common.AppticsTrackingState;
import com.zoho.apptics.feedback.AppticsFeedback;
import com.zoho.snmpbrowser.R;
import com.zoho.snmpbrowser.fragments.BaseFragment;
import com.zoho.snmpbrowser.fragments.HostChooserFragment;
import com.zoho.snmpbrowser.fragments.LoadMibsFragment;
import com.zoho.snmpbrowser.fragments.MIBsLoadedFragment;
import com.zoho.snmpbrowser.fragments.PollDeviceFragment;
import com.zoho.snmpbrowser.fragments.PrivacyFragment;

import java.io.File;
import java.io.FilenameFilter;
import java.util.ArrayList;

public class SliderBaseActivity extends AppCompatActivity implements BaseFragment.ActionBarListener, NavigationView.OnNavigationItemSelectedListener {
	/**
	 * Points to this activity only between onResume and onPause, and is null otherwise.
	 */
	public static Activity currentActivity;
	private DrawerLayout drawerLayout;
	private NavigationView mNavigationView;
	private CustomActionBarToggle actionBarToggle;
	private ActionBar mActionBar;
	/**
	 * Title restored when the drawer closes; it is set from the selected menu item or by
	 * setItemSelected.
	 */
	private String currentFragmentTitle = null;
	private FragmentManager fragmentManager = null;
	private BaseFragment baseFragment = null;
	/**
	 * Last non-empty list of file names from a scan; it stays null, or keeps the previous list,
	 * when a scan finds nothing.
	 */
	private ArrayList<String> extMibsList = null;
	private String errLoadingMibs = null;
	private String mibsDir = "mibs";
	private Toolbar toolbar = null;
	public ListExtMibsTask listMibs = null;
	AlertDialog.Builder alertDialog = null;
	MaterialCardView follow_linkedin = null;
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_slider_base);

		DisplayMetrics metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
		int densityDpi = metrics.densityDpi;

		// Order matters: initActionBar needs the toolbar and initToggle needs the drawer layout,
		// and both are looked up in initViews.
		initViews();
		initActionBar();
		initToggle();
		startExtMibsTask();
		// userConsent defaults to "true", so this runs on first launch. privacy_settings_dialog
		// then stores "false", and only cancelling the dialog puts "true" back, which shows it
		// again on the next launch. Tracking stays off unless the user presses OK.
		if (BrowserApplication.delegate.readFromPreferences("userConsent", "true").equals("true")) {
			AppticsSettings.INSTANCE.setTrackingStatus(AppticsTrackingState.NO_TRACKING);
			AppticsFeedback.INSTANCE.enableShakeForFeedback();
			BrowserApplication.delegate.writeToPrefs("crashshare", "false");
			privacy_settings_dialog();
		}
		// Any failure of the update check is swallowed so that it cannot abort onCreate.
		try {
			AppticsInAppUpdates.INSTANCE.checkAndShowVersionAlert(this);
		} catch (Exception e) {
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Passes the result on so the in-app update flow started by checkAndShowVersionAlert can
		// react to it.
		AppticsInAppUpdates.INSTANCE.doOnActivityResult(requestCode, resultCode);
	}

	private void privacy_settings_dialog(){
		// Stored before the dialog appears, so a later launch skips the dialog even if the app is
		// closed while it is still open.
		BrowserApplication.delegate.writeToPrefs("userConsent", "false");
		final AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(R.string.privacy_dialog_title);
		builder.setMessage(R.string.privacy_dialog_consent)
				.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						AppticsSettings.INSTANCE.setTrackingStatus(AppticsTrackingState.USAGE_AND_CRASH_TRACKING_WITHOUT_PII);
					}
				})
				.setNeutralButton(R.string.no_thanks , new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						AppticsSettings.INSTANCE.setTrackingStatus(AppticsTrackingState.NO_TRACKING);
					}
				}).setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                BrowserApplication.delegate.writeToPrefs("userConsent", "true");
            }
        });
		AlertDialog dialog = builder.create();
		// Touching outside does not dismiss it, but Back still cancels it and runs the cancel
		// listener above.
		dialog.setCanceledOnTouchOutside(false);
		dialog.show();
	}


	@Override
	protected void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
		// Sync the toggle state after onRestoreInstanceState has occurred.
		actionBarToggle.syncState();
	}

	/**
	 * Installs the MIBs list as the default screen under a tag. The state-loss commit lets this
	 * run from the scan callback even after the activity has saved its state.
	 */
	private void initFragment() {
		baseFragment = new MIBsLoadedFragment();
		baseFragment.setActionBarListener(this);
		FragmentTransaction transaction = fragmentManager.beginTransaction();
		transaction.replace(R.id.content_frame, baseFragment, "MIBsLoadedFragment");
		transaction.commitAllowingStateLoss();
	}

	private void initActionBar() {
		setSupportActionBar(toolbar);
		mActionBar = getSupportActionBar();
		mActionBar.setDisplayShowHomeEnabled(true);
		mActionBar.setDisplayHomeAsUpEnabled(true);

		mActionBar.setHomeButtonEnabled(true);

		// The initial title matches the default fragment that initFragment installs.
		currentFragmentTitle = getString(R.string.snmpapiapp_nav_mibs);

		setActionBarTitle(currentFragmentTitle);
	}

	public void setActionBarTitle(String title) {
		ActionBar mActionBar = getSupportActionBar();
		mActionBar.setDisplayShowTitleEnabled(true);
		mActionBar.setTitle(title);
	}

	private void initToggle() {
		actionBarToggle = new CustomActionBarToggle(this, drawerLayout, toolbar, R.drawable.ic_drawer, R.string.app_name);
		actionBarToggle.setDrawerIndicatorEnabled(true);
		drawerLayout.setDrawerListener(actionBarToggle);
		// Back stack changes switch between the drawer indicator and the up arrow. The navigation
		// click listener handles the toolbar icon while it shows the up arrow.
		this.getSupportFragmentManager().addOnBackStackChangedListener(mOnBackStackChangedListener);
		actionBarToggle.setToolbarNavigationClickListener(toolBarNaviOnClickListener);
	}

	private void initViews() {
		fragmentManager = getSupportFragmentManager();
		toolbar = (Toolbar) findViewById(R.id.toolbar);
		mNavigationView = (NavigationView) findViewById(R.id.left_drawer);
		drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
		drawerLayout.setStatusBarBackgroundColor(getResources().getColor(R.color.color_primary_dark));
		mNavigationView.setNavigationItemSelectedListener(this);
		follow_linkedin = (MaterialCardView) findViewById(R.id.follow_linked_in);
		follow_linkedin.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Uri uri = Uri.parse("https://www.linkedin.com/showcase/example-showcase/");

				// First tries the dedicated app by restricting the intent to its package. If no
				// such activity exists, it falls back to any handler of the URL, and if that also
				// fails the click does nothing.
				try {
					Intent intent = new Intent(Intent.ACTION_VIEW);
					intent.setData(uri);
					intent.setPackage("com.linkedin.android");
					startActivity(intent);
				} catch (ActivityNotFoundException exception) {
					try {
						startActivity(new Intent(Intent.ACTION_VIEW, uri));
					} catch (Exception e) {

					}
				}
			}
		});
		TextView mApVersionView = (TextView) findViewById(R.id.nav_drawer_app_version);
		mApVersionView.setText(" 2.3");
	}

	/**
	 * position is an index into the drawer menu and must be within its item range. The stored
	 * title is shown when the drawer next closes.
	 */
	public void setItemSelected(int position){
		if(mNavigationView != null){
			mNavigationView.getMenu().getItem(position).setChecked(true);
			currentFragmentTitle = (String) mNavigationView.getMenu().getItem(position).getTitle();
		}
	}

	@Override
	public boolean onNavigationItemSelected(MenuItem menuItem) {
		closeDrawer();
		int id = menuItem.getItemId();

		// Rate and feedback open outside screens and return false, so the item is not left checked
		// and the current fragment stays.
		if(id == R.id.nav_item_rate_us) {
			Uri uri = Uri.parse("https://play.google.com/store/apps/details?id=com.zoho.snmpbrowser");
			Intent intent = new Intent(Intent.ACTION_VIEW, uri);
			this.startActivity(intent);
			return false;
		}

		else if (id == R.id.nav_item_feedback) {
			AppticsFeedback.INSTANCE.openFeedback(this);
			return false;
		}

		menuItem.setChecked(true);

		// Each screen id creates a fresh fragment instance, so fragment state is not kept across
		// drawer switches.
		if (id == R.id.nav_item_mibs)
			baseFragment = new MIBsLoadedFragment();

		else if (id == R.id.nav_item_load_mibs)
			baseFragment = new LoadMibsFragment();

		else if(id == R.id.nav_item_host_chooser)
			baseFragment = new HostChooserFragment();

		else if(id == R.id.nav_item_poll_device)
			baseFragment = new PollDeviceFragment();
		else if(id == R.id.nav_item_settings)
			baseFragment = new PrivacyFragment();

		if (id == R.id.nav_item_rate_us)
			return true;

		// The title is stored as well as shown, because onDrawerClosed resets the action bar to
		// currentFragmentTitle.
		currentFragmentTitle = (String) menuItem.getTitle();
		mActionBar.setTitle((String) menuItem.getTitle());
		switchFragment(baseFragment);
		return true;
	}

	public boolean onPrepareOptionsMenu(Menu menu) {
		return super.onPrepareOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Lets the toggle handle the home button first, opening or closing the drawer while the
		// indicator is shown.
		if (actionBarToggle.onOptionsItemSelected(item))
			return true;
		return super.onOptionsItemSelected(item);
	}

	/**
	 * Shows the app name while the drawer is open and restores the current fragment's title when
	 * it closes. Both transitions rebuild the options menu.
	 */
	public class CustomActionBarToggle extends ActionBarDrawerToggle {

		public CustomActionBarToggle(Activity activity, DrawerLayout drawerLayout, Toolbar toolbar, int openDrawerContentDescRes, int closeDrawerContentDescRes) {
			super(activity, drawerLayout, toolbar, openDrawerContentDescRes, closeDrawerContentDescRes);
		}

		@Override
		public void onDrawerClosed(View drawerView) {
			super.onDrawerClosed(drawerView);
			SliderBaseActivity.this.setActionBarTitle(currentFragmentTitle);
			SliderBaseActivity.this.supportInvalidateOptionsMenu(); // creates call to onPrepareOptionsMenu()

		}

		@Override
		public void onDrawerOpened(View drawerView) {
			// Hides any soft keyboard left open by a focused field before the drawer appears.
			hideKeyboard();
			super.onDrawerOpened(drawerView);
			SliderBaseActivity.this.setActionBarTitle(getString(R.string.app_name));
			SliderBaseActivity.this.supportInvalidateOptionsMenu(); // creates call to onPrepareOptionsMenu()
		}
	}

	/**
	 * Fragments call this through ActionBarListener. Only showDrawer is applied here, to the
	 * toggle's indicator, and the null check covers calls made before initToggle has run.
	 */
	@Override
	public void setActionBarTitle(String title, boolean showDrawer, boolean showUpNavi) {


		if(actionBarToggle != null)
			actionBarToggle.setDrawerIndicatorEnabled(showDrawer);
	}


	/**
	 * Returns the AsyncTask status name of the last task (PENDING, RUNNING or FINISHED), or null
	 * if no task was started.
	 */
	public String getTaskStatus(){
		if( listMibs == null) {
			return null;
		}
		return listMibs.getStatus().toString();
	}

	/**
	 * Called from onCreate and onResume. A task that is still running is left alone, and any other
	 * task is replaced with a new instance, since an AsyncTask can be executed only once. As a
	 * result, each resume rescans the directories.
	 */
	public void startExtMibsTask() {

		if ( listMibs == null || listMibs.getStatus() != AsyncTask.Status.RUNNING) {
			listMibs = new ListExtMibsTask();
			listMibs.execute();
		}
	}

	/**
	 * Lists candidate MIB file names off the UI thread and hands them to onPostExecute on the UI
	 * thread. The result is null when neither directory could be listed, and empty when they were
	 * listed but held no match.
	 */
	public class ListExtMibsTask extends AsyncTask<Void, Void, ArrayList<String>> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			setProgressBarIndeterminateVisibility(true);
		}

		@Override
		protected ArrayList<String> doInBackground(Void... args) {
			ArrayList<String> retArray = null;
			File[] files = null;


			// Pass 0 lists Downloads, and pass 1 lists the app's external files directory. files
			// is reset at the start of each pass, and retArray collects the names from both.
			String dirPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath();
			for (int i=0; i<2; i++) {
				files = null;
				if (i == 1) {
					dirPath = getExternalFilesDir(null).getAbsolutePath();
				}

				File dir = null;
				try {
					dir = new File(dirPath);

					try {
						files = dir.listFiles(new FilenameFilter() {
							@Override
							public boolean accept(File dir, String name) {
								// Accepts .my, .mib and .txt in all-lower or all-upper case, plus
								// names with no dot. For example, "IF-MIB" and "rfc1213.mib" pass,
								// while "notes.Txt" does not.
								return name.endsWith(".my") || name.endsWith(".MY") || name.endsWith(".mib") || name.endsWith(".MIB") || name.endsWith(".txt") || name.endsWith(".TXT") || !name.contains(".");
							}
						});
					} catch (Exception e) {

					}
				} catch (Exception e) {

				}

				// listFiles returns null when the directory does not exist or cannot be read.
				// mkdir then tries to create it, and this pass adds nothing.
				if (files == null) {
					dir.mkdir();
				}

				if (files != null) {
					// Created lazily, so the result stays null only when both passes failed. A
					// single listable but empty directory yields an empty list.
					if (retArray == null) {
						retArray = new ArrayList<String>();
					}
					for (int j=0; j<files.length; j++) {
						// Only names are kept, not paths, so a file present in both directories
						// appears twice.
						retArray.add(files[j].getName());
					}
				}
			}

			return retArray;
		}

		@Override
		protected void onPostExecute(ArrayList<String> extMibs) {
			setProgressBarIndeterminateVisibility(false);

			// The first completed scan installs the default fragment; later scans leave the
			// current screen alone.
			if (baseFragment == null) {
				initFragment();
			}

			// A null or an empty result shows a toast and leaves extMibsList unchanged.
			if (extMibs == null) {
				errLoadingMibs = "mibs directory is not available in External Memory";
				Toast.makeText(SliderBaseActivity.this, errLoadingMibs, Toast.LENGTH_SHORT).show();
			}
			else if (extMibs.size() == 0) {
				errLoadingMibs = "No mib files found in mibs/ of External Memory";
				Toast.makeText(SliderBaseActivity.this, errLoadingMibs, Toast.LENGTH_SHORT).show();
			}
			else {
				extMibsList = extMibs;
			}
		}

	}

	/**
	 * Never returns null: callers get a new empty list when no scan has produced names.
	 */
	public ArrayList<String> getExtMibsList() {
		if (extMibsList != null) {
			return extMibsList;
		}
		else return new ArrayList<String>();
	}

	/**
	 * Closes the drawer, then replaces the content frame without adding to the back stack. Back
	 * from a drawer screen therefore reaches the root case in onBackPressed.
	 */
	public void switchFragment(final BaseFragment baseFragment) {

		closeDrawer();

		FragmentManager fm = getSupportFragmentManager();
		FragmentTransaction trans = fm.beginTransaction();
		trans.replace(R.id.content_frame, baseFragment);
		trans.commitAllowingStateLoss();
		this.baseFragment.setActionBarListener(this);

	}

	/**
	 * Shows the drawer indicator only when the back stack is empty. Otherwise it locks the drawer
	 * closed, so a swipe cannot open it while the up arrow is shown.
	 */
	private FragmentManager.OnBackStackChangedListener mOnBackStackChangedListener = new FragmentManager.OnBackStackChangedListener() {
		@Override
		public void onBackStackChanged() {
			setActionBarIcon();
		}

		private void setActionBarIcon() {
			int noofBackStackCount = getSupportFragmentManager().getBackStackEntryCount();
			actionBarToggle.setDrawerIndicatorEnabled(noofBackStackCount == 0);
			if (noofBackStackCount > 0) {
				lockDrawer();
			}
			else {
				unlockDrawer();
			}
		}
	};


	@Override
	public boolean onSupportNavigateUp() {

		// The count is read before popping. With 2 entries the pop leaves 1, so the indicator
		// stays off and the drawer stays locked. With 1 entry the pop empties the stack, so the
		// indicator returns and the drawer unlocks.
		int noofCount = fragmentManager.getBackStackEntryCount();
		if (noofCount > 0) {
			super.onBackPressed();
			actionBarToggle.setDrawerIndicatorEnabled(noofCount == 1);
			if (noofCount == 1) {
				unlockDrawer();
			}
			return true;
		}
		return super.onSupportNavigateUp();
	}

	@Override
	public void onBackPressed() {
		int noofCount = fragmentManager.getBackStackEntryCount();
		// At the root, Back closes an open drawer first; otherwise it sends the task to the
		// background instead of finishing the activity.
		if (noofCount == 0) {
			if (drawerLayout != null && drawerLayout.isDrawerOpen(Gravity.LEFT)) {
				drawerLayout.closeDrawer(Gravity.LEFT);
			}
			else {
				moveTaskToBack(true);
			}
			return;
		}

		// Same rule as onSupportNavigateUp: the indicator and the unlocked drawer return only when
		// the last entry is about to be popped.
		if (noofCount >= 1) {
			actionBarToggle.setDrawerIndicatorEnabled(noofCount == 1);
			if (noofCount == 1) {
				unlockDrawer();
			}
		}
		super.onBackPressed();
	}

	/**
	 * Receives toolbar navigation clicks while the drawer indicator is disabled and routes them to
	 * the same up handling.
	 */
	private View.OnClickListener toolBarNaviOnClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			SliderBaseActivity.this.onSupportNavigateUp();
		}
	};

	public void unlockDrawer() {
		if (drawerLayout != null) {
			drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
		}
	}

	public void lockDrawer() {
		if (drawerLayout != null) {
			drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
		}
	}

	private void closeDrawer() {
		// need to close drawer with Delay.
		final Handler handler = new Handler();
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				drawerLayout.closeDrawer(mNavigationView);
			}
		}, 60);
	}

	@Override
	protected void onPause() {
		currentActivity = null;
		super.onPause();
	}

	@Override
	protected void onResume() {
		currentActivity = this;
		if (alertDialog != null){
			alertDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
				@Override
				public void onDismiss(DialogInterface dialog) {
					dialog.dismiss();
					dialog.cancel();
				}
			});
		}
		// Rescans on every resume, so files added while the app was away are picked up. The guard
		// in startExtMibsTask skips the scan while one is still running.
		startExtMibsTask();
		super.onResume();
	}

	/**
	 * Does nothing when no view has focus; otherwise it hides the soft keyboard using the focused
	 * view's window token.
	 */
	public void hideKeyboard() {
		View view = SliderBaseActivity.this.getCurrentFocus();
		if (view != null) {
			InputMethodManager imm = (InputMethodManager) SliderBaseActivity.this.getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}

}
