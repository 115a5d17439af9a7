/*
 * Exercises the host list, the host form and the SNMPv3 profile screens of SliderBaseActivity
 * against a local snmpd started through SnmpdFixture. Hosts are seeded straight into storage with
 * saveHost before the app starts. hosts() then starts the app, opens the host chooser from the
 * drawer and returns its list, and it sets the controller and activity fields that fillHost, save,
 * fillProfile and close rely on, so it must run first. Asynchronous work such as reachability
 * checks and list reloads is polled with waitFor. Stored results are verified by reading
 * HostDatabaseAdapter and V3UserDatabaseAdapter directly.
 */
package com.zoho.snmpbrowser;

import static com.zoho.snmpbrowser.AppTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.graphics.drawable.GradientDrawable;
import android.os.Looper;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.adventnet.snmp.SnmpdFixture;
import com.google.android.material.navigation.NavigationView;
import com.zoho.snmpbrowser.activities.SliderBaseActivity;
import com.zoho.snmpbrowser.db.HostDatabaseAdapter;
import com.zoho.snmpbrowser.db.V3UserDatabaseAdapter;
import com.zoho.snmpbrowser.fragments.MIBsLoadedFragment;
import com.zoho.snmpbrowser.fragments.SettingsFragment;
import com.zoho.snmpbrowser.fragments.SnmpGroupFragment;
import com.zoho.snmpbrowser.fragments.V3SettingsFragment;
import com.zoho.snmpbrowser.model.HostDetails;
import com.zoho.snmpbrowser.model.V3UserDetails;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Hosts and SNMPv3 profiles through the app's screens, against snmpd. */
@RunWith(RobolectricTestRunner.class)
public class HostsAndProfilesTest {
    /**
     * Set by hosts(), and still null in a test that never starts the app; close checks for that.
     */
    private ActivityController<SliderBaseActivity> controller;
    private SliderBaseActivity activity;

    /**
     * Runs the activity through pause, stop and destroy after each test so that no activity from
     * one test outlives it into the next.
     */
    @After
    public void close() {
        if (controller != null) controller.pause().stop().destroy();
    }


    /**
     * Calls shown after the drawer selection so the chooser fragment is in place before its list
     * is looked up.
     */
    private RecyclerView hosts() throws Exception {
        controller = startApp();
        activity = controller.get();
        NavigationView nav = activity.findViewById(R.id.left_drawer);
        activity.onNavigationItemSelected(nav.getMenu().findItem(R.id.nav_item_host_chooser));
        shown(activity);
        return activity.findViewById(R.id.rv_list_hosts);
    }

    /**
     * Reads the fill colour of the status dot in the row whose host-name text equals host. Callers
     * compare the result with the reachable and not-reachable colours. The cast throws if that
     * background is not a GradientDrawable.
     */
    private static int status(RecyclerView list, String host) {
        return ((GradientDrawable) row(list, R.id.tv_host_name, host).findViewById(R.id.host_status_image).getBackground()).getColor().getDefaultColor();
    }

    /**
     * The timeout is always 2. The idle lets the version spinner's selection handler run. Position
     * 2 is the one the tests treat as SNMPv3, as the missing-profile toast for it shows.
     */
    private void fillHost(String host, String port, int version) {
        ((EditText) activity.findViewById(R.id.et_ip)).setText(host);
        ((EditText) activity.findViewById(R.id.et_pt)).setText(port);
        ((EditText) activity.findViewById(R.id.et_to)).setText("2");
        ((Spinner) activity.findViewById(R.id.spr_ver)).setSelection(version);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void save() {
        // Clicks save, then waits for the fragment that follows, so a caller can read the next
        // screen or a toast at once.
        activity.findViewById(R.id.btn_save).performClick();
        shown(activity);
    }

    @Test
    public void hostListShowsReachabilityAndRefreshes() throws Exception {
        // One host points at snmpd's port and one at a free port where nothing answers, so exactly
        // one row should show as reachable.
        saveHost("127.0.0.1", SnmpdFixture.port(), 1, null);
        saveHost("localhost", SnmpdFixture.freePort(), 1, null);
        RecyclerView list = hosts();
        int up = activity.getResources().getColor(R.color.color_host_reachable);
        int down = activity.getResources().getColor(R.color.color_host_not_reachable);
        // The colour is set only after an asynchronous check, so both the row count and the colour
        // are polled.
        waitFor("the reachable host", () -> list.getAdapter().getItemCount() == 2 && status(list, "127.0.0.1") == up);
        waitFor("the unreachable host checked", () -> status(list, "localhost") == down);
        // After a refresh both hosts are checked again, and each must keep its state.
        shadowOf(activity).clickMenuItem(R.id.menu_refresh_host);
        waitFor("the check again", () -> status(list, "127.0.0.1") == up && status(list, "localhost") == down);
    }

    @Test
    public void addsAHostWithTheFormsChecks() throws Exception {
        saveHost("localhost", 161, 1, null);
        hosts();
        activity.findViewById(R.id.fab_add_host).performClick();
        assertTrue(shown(activity) instanceof SettingsFragment);
        // The form checks run in this order: an empty host gives a toast, SNMPv3 without a profile
        // gives another, an existing name gives an "already exists" dialog, and a non-numeric port
        // warns but still saves.
        fillHost("", "161", 1);
        save();
        assertEquals(activity.getString(R.string.snmpapiapp_settings_host_empty), ShadowToast.getTextOfLatestToast());
        fillHost("127.0.0.1", "161", 2);
        save();
        assertEquals(activity.getString(R.string.snmpapiapp_settings_v3profile_empty), ShadowToast.getTextOfLatestToast());
        // The host is rejected as already existing even with a different port, because "localhost"
        // was seeded; duplicates are judged by host name.
        fillHost("localhost", "1161", 1);
        save();
        assertTrue(dialogText().contains("already exists"));
        ShadowDialog.getLatestDialog().dismiss();
        fillHost("127.0.0.1", "port", 1);
        save(); // warned, then saved with the default port
        assertTrue(ShadowToast.showedToast(activity.getString(R.string.snmpapiapp_settings_port_nfe)));
        // The list is looked up right after the save, so the poll tolerates its not existing yet.
        RecyclerView list = activity.findViewById(R.id.rv_list_hosts);
        waitFor("the new host listed", () -> list != null && list.getAdapter().getItemCount() == 2);
        assertTrue(texts(list, R.id.tv_host_name).contains("127.0.0.1"));
    }

    @Test
    public void editsAndDeletesAHost() throws Exception {
        saveHost("localhost", 161, 1, null);
        saveHost("127.0.0.1", 161, 1, null);
        RecyclerView list = hosts();
        waitFor("the hosts", () -> list.getAdapter().getItemCount() == 2);
        // The edit control of the localhost row opens the host form filled with that host.
        row(list, R.id.tv_host_name, "localhost").findViewById(R.id.layout_edit_host).performClick();
        assertTrue(shown(activity) instanceof SettingsFragment);
        assertEquals("localhost", ((EditText) activity.findViewById(R.id.et_ip)).getText().toString());
        ((EditText) activity.findViewById(R.id.et_pt)).setText("1161");
        save();
        // Reads the row straight from the database to prove that the new port was stored, not only
        // shown.
        HostDatabaseAdapter db = new HostDatabaseAdapter(activity);
        db.connect();
        assertEquals(1161, db.selectRow("localhost").getAgentPort());
        db.disconnect();

        activity.getSharedPreferences("HostDetails", 0).edit().putString("hostName", "127.0.0.1").commit();
        // Fetched again because saving returned to a newly shown host list.
        RecyclerView again = activity.findViewById(R.id.rv_list_hosts);
        waitFor("the hosts", () -> again.getAdapter().getItemCount() == 2);
        tap(again, row(again, R.id.tv_host_name, "127.0.0.1").findViewById(R.id.host_list_item_layout)); // the arrow opens the actions
        // The delete control can be tapped only after the arrow has opened the row's actions.
        tap(again, row(again, R.id.tv_host_name, "127.0.0.1").findViewById(R.id.layout_delete_host));
        ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idles so the confirmed delete can post its work before the list is polled.
        shadowOf(Looper.getMainLooper()).idle();
        waitFor("the host gone", () -> again.getAdapter().getItemCount() == 1);
        assertFalse(activity.getSharedPreferences("HostDetails", 0).contains("hostName"));
    }

    @Test
    public void browsesWithTheTappedHost() throws Exception {
        saveHost("localhost", 161, 1, null);
        saveHost("127.0.0.1", SnmpdFixture.port(), 1, null);
        RecyclerView list = hosts();
        waitFor("the hosts", () -> list.getAdapter().getItemCount() == 2);
        // Tapping the host name, rather than the edit or arrow areas, opens browsing with that
        // host on the loaded-MIB screen.
        row(list, R.id.tv_host_name, "127.0.0.1").findViewById(R.id.tv_host_name).performClick();
        assertTrue(shown(activity) instanceof MIBsLoadedFragment);
        // The current-host preference is polled instead of read once, so a write that lands after
        // the screen change is still seen.
        waitFor("the current host", () -> "127.0.0.1".equals(activity.getSharedPreferences("HostDetails", 0).getString("hostName", null)));
        // The host spinner on the MIB screen must also show the tapped host.
        assertEquals("127.0.0.1", ((TextView) ((Spinner) activity.findViewById(R.id.spinner_hostlist)).getSelectedView()).getText().toString());
    }

    /**
     * selectData returns columns first: all[c][r] is column c, in the order of the requested
     * names, for row r, and all[0].length is the row count. Returns the first row whose user name
     * matches, or null when there are no rows or none matches.
     */
    private static V3UserDetails storedProfile(String user) {
        V3UserDatabaseAdapter db = new V3UserDatabaseAdapter(RuntimeEnvironment.getApplication());
        db.connect();
        String[][] all = db.selectData(new String[] {"USERNAME", "SECNAME", "AUTHPROTOCOL", "AUTHPASSWORD", "PRIVPROTOCOL", "PRIVPASSWORD", "CONTEXTNAME", "ENCRYPTED"});
        db.disconnect();
        for (int i = 0; all != null && i < all[0].length; i++)
            if (all[0][i].equals(user)) return new V3UserDetails(all[0][i], all[1][i], all[2][i], all[3][i], all[4][i], all[5][i], all[6][i], all[7][i]);
        return null;
    }

    /**
     * Spinner arguments are positions, not names. The security level is set and idled first so
     * that its handler has run before the protocol and password fields are filled.
     */
    private void fillProfile(String user, int level, int auth, String authPass, int priv, String privPass) {
        ((EditText) activity.findViewById(R.id.et_uname)).setText(user);
        ((Spinner) activity.findViewById(R.id.spr_secname)).setSelection(level);
        shadowOf(Looper.getMainLooper()).idle();
        ((Spinner) activity.findViewById(R.id.spr_authprotocol)).setSelection(auth);
        ((EditText) activity.findViewById(R.id.et_authpasswd)).setText(authPass);
        ((Spinner) activity.findViewById(R.id.spr_privprotocol)).setSelection(priv);
        ((EditText) activity.findViewById(R.id.et_privpasswd)).setText(privPass);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void profilesAreAddedEncryptedSelectedEditedAndUsedForAV3Get() throws Exception {
        // No host is seeded, so the profile is created from a new host's form.
        hosts();
        activity.findViewById(R.id.fab_add_host).performClick();
        shown(activity);
        fillHost("127.0.0.1", String.valueOf(SnmpdFixture.port()), 2);
        activity.findViewById(R.id.edit_action).performClick(); // the profile list: empty, so straight to adding
        assertTrue(shown(activity) instanceof V3SettingsFragment);
        // Positions 2, 1 and 1 of the level, auth and priv spinners. The test relies only on this
        // profile later authenticating to snmpd.
        fillProfile("shaaes", 2, 1, "shapassword", 1, "shaprivpass");
        // Saving from the menu returns to the profile list.
        shadowOf(activity).clickMenuItem(R.id.menu_save_v3profile);
        shown(activity);
        V3UserDatabaseAdapter db = new V3UserDatabaseAdapter(activity);
        db.connect();
        V3UserDetails raw = db.selectRow("shaaes");
        db.disconnect();
        assertEquals("shapassword", raw.getAuthPassword()); // read back decrypted
        // The row read through selectData must carry the plain privacy password and ENCRYPTED set
        // to "yes".
        V3UserDetails listed = storedProfile("shaaes");
        assertEquals("shaprivpass", listed.getPrivPassword());
        assertEquals("yes", listed.getEncrypted());

        // back on the profile list: select the new profile into the host form
        RecyclerView profiles = activity.findViewById(R.id.rv_list_loaded_mibs);
        // The profile list reuses the rv_list_loaded_mibs id of the MIB list.
        waitFor("the profiles", () -> profiles.getAdapter() != null && profiles.getAdapter().getItemCount() == 1);
        // A long press opens an item dialog; its first entry, Select, puts the profile into the
        // host form.
        longPress(profiles, rowAt(profiles, 0));
        android.widget.ListView items = ((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        items.performItemClick(items.getChildAt(0), 0, 0); // Select
        shown(activity);
        assertEquals("shaaes", ((TextView) activity.findViewById(R.id.txt_userprof)).getText().toString());
        // Saves the host with the profile shown in txt_userprof.
        save();

        // a v3 host gets the system group
        NavigationView nav = activity.findViewById(R.id.left_drawer);
        activity.onNavigationItemSelected(nav.getMenu().findItem(R.id.nav_item_host_chooser));
        shown(activity);
        RecyclerView hosts = activity.findViewById(R.id.rv_list_hosts);
        // Waits for child views too, because row searches the views that are laid out.
        waitFor("the host", () -> hosts.getAdapter().getItemCount() == 1 && hosts.getChildCount() > 0);
        row(hosts, R.id.tv_host_name, "127.0.0.1").findViewById(R.id.tv_host_name).performClick();
        shown(activity);
        RecyclerView mibs = activity.findViewById(R.id.rv_list_loaded_mibs);
        // The seven entries are the modules the app loads by default.
        waitFor("the MIBs", () -> mibs.getAdapter() != null && mibs.getAdapter().getItemCount() == 7);
        tap(mibs, row(mibs, R.id.NameText, "SNMPv2-MIB"));
        shown(activity);
        RecyclerView nodes = activity.findViewById(R.id.rv_nodes);
        waitFor("the nodes", () -> nodes.getChildCount() > 0);
        tap(nodes, row(nodes, R.id.NameText, "system"));
        assertTrue(shown(activity) instanceof SnmpGroupFragment);
        RecyclerView group = activity.findViewById(R.id.rv_list_loaded_mibs);
        // sysName coming back as test-agent shows that an SNMPv3 request with the stored profile
        // reached snmpd and was answered.
        waitFor("sysName over v3", () -> group.getAdapter() != null && group.getChildCount() > 0
            && texts(group, R.id.leafValueText).contains("test-agent"));
    }

    @Test
    public void editShowsThePasswordsDecryptedAndDeleteRemovesTheProfile() throws Exception {
        // Seeds a profile as the app stores one, with both passwords passed through Encryptor and
        // ENCRYPTED set to "yes", to check that the edit form shows them in plain text.
        V3UserDatabaseAdapter db = new V3UserDatabaseAdapter(RuntimeEnvironment.getApplication());
        db.connect();
        db.insertData(new V3UserDetails("md5des", "AuthPriv", "MD5", com.zoho.snmpbrowser.utils.Encryptor.INSTANCE.encrypte("md5password"),
            "DES", com.zoho.snmpbrowser.utils.Encryptor.INSTANCE.encrypte("md5privpass"), "", "yes"));
        db.disconnect();
        hosts();
        activity.findViewById(R.id.fab_add_host).performClick();
        shown(activity);
        activity.findViewById(R.id.edit_action).performClick();
        shown(activity);
        RecyclerView profiles = activity.findViewById(R.id.rv_list_loaded_mibs);
        waitFor("the profiles", () -> profiles.getAdapter() != null && profiles.getAdapter().getItemCount() == 1);
        // The edit icon opens the same item dialog as a long press; entries 0, 1 and 2 are Select,
        // Edit and Delete.
        rowAt(profiles, 0).findViewById(R.id.EditIcon).performClick();
        android.widget.ListView items = ((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        items.performItemClick(items.getChildAt(1), 1, 1); // Edit
        assertEquals(V3SettingsFragment.class, shown(activity).getClass());
        assertEquals("md5password", ((EditText) activity.findViewById(R.id.et_authpasswd)).getText().toString());
        ((EditText) activity.findViewById(R.id.et_privpasswd)).setText("newprivpass");
        shadowOf(activity).clickMenuItem(R.id.menu_save_v3profile);
        shown(activity);
        // Only the privacy password was changed; the authentication password must come back as
        // before.
        assertEquals("newprivpass", storedProfile("md5des").getPrivPassword());
        assertEquals("md5password", storedProfile("md5des").getAuthPassword());

        // Saving returned to a new profile list, so it is looked up again.
        RecyclerView again = activity.findViewById(R.id.rv_list_loaded_mibs);
        waitFor("the profiles", () -> again.getAdapter() != null && again.getAdapter().getItemCount() == 1);
        rowAt(again, 0).findViewById(R.id.EditIcon).performClick();
        items = ((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        items.performItemClick(items.getChildAt(2), 2, 2); // Delete
        shown(activity);
        // The delete confirmation must name the profile.
        assertTrue(dialogText().contains("md5des"));
        ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shown(activity);
        // After confirming, no stored row has that user name.
        assertNull(storedProfile("md5des"));
    }
}
