/*
 * Checks the MIB screens of SliderBaseActivity: the loaded-MIB list and its host spinner,
 * unloading, loading files from the app's external files directory, importing through the system
 * picker or the built-in file browser, and browsing a module into its group and table screens.
 * start launches the app through startApp and returns the loaded-MIB list. Tests that need extra
 * modules write them into extDir before start so that the load screen lists them. A_MIB is a
 * minimal module that tests copy, rename or break to get a second or a faulty module. Asynchronous
 * loading is polled with waitFor.
 */
package com.zoho.snmpbrowser;

import static com.zoho.snmpbrowser.AppTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;
import com.google.android.material.navigation.NavigationView;
import com.zoho.snmpbrowser.activities.BrowserApplication;
import com.zoho.snmpbrowser.activities.SliderBaseActivity;
import com.zoho.snmpbrowser.fragments.FileListFragment;
import com.zoho.snmpbrowser.fragments.NodeListFragment;
import com.zoho.snmpbrowser.fragments.SnmpGroupFragment;
import com.zoho.snmpbrowser.fragments.SnmpTableFragment;
import com.zoho.snmpbrowser.model.FileObject;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The MIB screens, from the app's start. */
@RunWith(RobolectricTestRunner.class)
public class MibScreensTest {
    /**
     * One integer leaf under a root at enterprises 99991. Replacing the module, root and leaf
     * names and the arc gives a second module that can load beside it.
     */
    private static final String A_MIB = "A-MIB DEFINITIONS ::= BEGIN\nIMPORTS enterprises, OBJECT-TYPE FROM SNMPv2-SMI;\n"
        + "aRoot OBJECT IDENTIFIER ::= { enterprises 99991 }\n"
        + "aValue OBJECT-TYPE SYNTAX INTEGER MAX-ACCESS read-only STATUS current DESCRIPTION \"a\" ::= { aRoot 1 }\nEND\n";

    private ActivityController<SliderBaseActivity> controller;
    private SliderBaseActivity activity;

    /**
     * The directory whose files the load screen lists and into which imports are copied; IF-MIB is
     * expected there in compiled form as .cmi and .cds files.
     */
    private static File extDir() {
        return RuntimeEnvironment.getApplication().getExternalFilesDir(null);
    }

    private RecyclerView start() throws Exception {
        controller = startApp();
        activity = controller.get();
        return activity.findViewById(R.id.rv_list_loaded_mibs);
    }


    /**
     * The load screen's list shows names in tv_listitem_mib_name, while the loaded and node lists
     * use NameText, so the list's id chooses which view to read.
     */
    private static List<String> names(RecyclerView list) {
        return texts(list, list.getId() == R.id.rv_load_mibsList ? R.id.tv_listitem_mib_name : R.id.NameText);
    }

    /**
     * Presses the positive button of the latest dialog and idles so the confirmed action can run.
     */
    private static void confirm() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void loadsTheBundledMibsCompiledAndPicksTheCurrentHost() throws Exception {
        // With two hosts the spinner has two entries; choosing position 1 must store localhost and
        // its port 1161 as the current host.
        saveHost("127.0.0.1", 161, 1, null);
        saveHost("localhost", 1161, 1, null);
        start();
        assertTrue(new File(extDir(), "IF-MIB.cmi").exists() && new File(extDir(), "IF-MIB.cds").exists());
        Spinner hosts = activity.findViewById(R.id.spinner_hostlist);
        assertEquals(2, hosts.getAdapter().getCount());
        hosts.setSelection(1);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("localhost", activity.getSharedPreferences("HostDetails", 0).getString("hostName", null));
        assertEquals(1161, activity.getSharedPreferences("HostDetails", 0).getInt("port", 0));
    }

    @Test
    public void withoutHostsSaysSo() throws Exception {
        // With no saved host, starting the app shows the no-host toast.
        start();
        assertEquals(activity.getString(R.string.snmpapiapp_nohost_error), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void unloadsTwoModulesAfterConfirming() throws Exception {
        RecyclerView list = start();
        // A long press starts a multi-selection and a tap adds a second module; the action-mode
        // title then counts both.
        longPress(list, row(list, R.id.NameText, "RFC1213-MIB"));
        tap(list, row(list, R.id.NameText, "IANAifType-MIB"));
        assertEquals("Unload 2 MIBs", activity.getSupportActionBar() == null ? null : titleOfActionMode());
        activity.findViewById(R.id.unload_mibs_from_popup).performClick();
        confirm();
        // Seven default modules minus the two unloaded leaves five.
        waitFor("the unloaded list", () -> list.getAdapter().getItemCount() == 5);
        assertFalse(names(list).contains("RFC1213-MIB") || names(list).contains("IANAifType-MIB"));
        // The module must also be gone from the application's MibOperations, not only from the
        // list.
        assertNull(((BrowserApplication) activity.getApplication()).getMibOperations().getMibModule("RFC1213-MIB"));
    }

    /**
     * Returns null when the appcompat title view is absent.
     */
    private String titleOfActionMode() {
        TextView title = activity.findViewById(androidx.appcompat.R.id.action_bar_title);
        return title == null ? null : title.getText().toString();
    }

    /**
     * A-MIB has no extension and B-MIB.txt keeps its own, so the load list shows file names as
     * they are.
     */
    private void chooseTwo(RecyclerView loadList) throws Exception {
        waitFor("the MIB files", () -> loadList.getChildCount() > 0);
        tap(loadList, row(loadList, R.id.tv_listitem_mib_name, "A-MIB"));
        tap(loadList, row(loadList, R.id.tv_listitem_mib_name, "B-MIB.txt"));
    }

    private void loadTwo(RecyclerView loadList) throws Exception {
        chooseTwo(loadList);
        activity.findViewById(R.id.load_mibs_from_popup).performClick();
        shown(activity);
    }

    @Test
    public void loadMoreFromTheListAndFromTheDrawer() throws Exception {
        Files.write(new File(extDir(), "A-MIB").toPath(), A_MIB.getBytes());
        // Renames the module, root and leaf and moves the arc to 99992 so both modules load
        // without clashing.
        Files.write(new File(extDir(), "B-MIB.txt").toPath(), A_MIB.replace("A-MIB", "B-MIB").replace("aRoot", "bRoot").replace("aValue", "bValue").replace("99991", "99992").getBytes());
        start();
        activity.findViewById(R.id.fab_load_more_mibs).performClick();
        shown(activity);
        loadTwo(activity.findViewById(R.id.rv_load_mibsList));
        RecyclerView loaded = activity.findViewById(R.id.rv_list_loaded_mibs);
        // Nine is the seven default modules plus A-MIB and B-MIB.
        waitFor("A-MIB and B-MIB among the loaded", () -> loaded.getAdapter().getItemCount() == 9);
        assertTrue(names(loaded).containsAll(List.of("A-MIB", "B-MIB", "IF-MIB")));

        NavigationView nav = activity.findViewById(R.id.left_drawer);
        // Loading from the drawer's Load MIBs screen replaces the loaded set: afterwards only the
        // chosen two are listed and IF-MIB is not.
        activity.onNavigationItemSelected(nav.getMenu().findItem(R.id.nav_item_load_mibs));
        shown(activity);
        chooseTwo(activity.findViewById(R.id.rv_load_mibsList));
        controller.pause().resume(); // the choice outlives the screen going away and back
        activity.findViewById(R.id.load_mibs_from_popup).performClick();
        shown(activity);
        RecyclerView only = activity.findViewById(R.id.rv_list_loaded_mibs);
        waitFor("the two chosen MIBs", () -> only.getAdapter() != null && only.getAdapter().getItemCount() > 0 && only.getChildCount() > 0);
        assertTrue(names(only).containsAll(List.of("A-MIB", "B-MIB")));
        assertFalse(names(only).contains("IF-MIB"));
    }

    @Test
    public void aMibThatDoesNotParseShowsItsErrorAndLoadsNothingButKeepsTheLoadedMibs() throws Exception {
        // Turns the closing brace in the fourth line of A_MIB into a parenthesis, so parsing fails
        // on the line the error dialog must name.
        Files.write(new File(extDir(), "A-MIB").toPath(), A_MIB.replace("::= { aRoot 1 }", "::= { aRoot 1 )").getBytes());
        Files.write(new File(extDir(), "B-MIB.txt").toPath(), A_MIB.replace("A-MIB", "B-MIB").getBytes());
        start();
        activity.findViewById(R.id.fab_load_more_mibs).performClick();
        shown(activity);
        loadTwo(activity.findViewById(R.id.rv_load_mibsList));
        // The error dialog must name both the module and the failing line.
        waitFor("the error", () -> dialogText() != null && dialogText().contains("A-MIB") && dialogText().contains("line 4"));
        ShadowDialog.getLatestDialog().dismiss();
        RecyclerView loaded = activity.findViewById(R.id.rv_list_loaded_mibs);
        // B-MIB parses on its own, but it must not load because the batch failed.
        assertFalse(names(loaded).contains("B-MIB"));
        longPress(loaded, row(loaded, R.id.NameText, "RFC1213-MIB"));
        activity.findViewById(R.id.unload_mibs_from_popup).performClick();
        confirm();
        // The previous set stays usable: unloading RFC1213-MIB takes seven to six, and IF-MIB
        // still opens its nodes.
        waitFor("the unloaded list", () -> loaded.getAdapter().getItemCount() == 6);
        tap(loaded, row(loaded, R.id.NameText, "IF-MIB"));
        assertTrue(shown(activity) instanceof NodeListFragment);
        RecyclerView nodes = activity.findViewById(R.id.rv_nodes);
        waitFor("the nodes", () -> nodes.getChildCount() > 0);
    }

    /** Load MIBs from the drawer, then its browse button: the picker screen shows and the system picker is asked for. */
    private Intent openPicker() {
        NavigationView nav = activity.findViewById(R.id.left_drawer);
        activity.onNavigationItemSelected(nav.getMenu().findItem(R.id.nav_item_load_mibs));
        shown(activity);
        activity.findViewById(R.id.fab_browse_mibs).performClick();
        assertTrue(shown(activity) instanceof FileListFragment);
        // Returns the intent the picker screen started, as captured by the shadow, so a test can
        // answer it with receiveResult.
        return shadowOf(activity).getNextStartedActivity();
    }

    /**
     * Every step is null-guarded because the loaded-MIB screen may not be shown yet while the copy
     * and load run.
     */
    private void waitForLoadedAMib() throws InterruptedException {
        waitFor("A-MIB on Loaded MIBs", () -> shown(activity) != null && activity.findViewById(R.id.rv_list_loaded_mibs) != null
            && ((RecyclerView) activity.findViewById(R.id.rv_list_loaded_mibs)).getAdapter() != null
            && names(activity.findViewById(R.id.rv_list_loaded_mibs)).contains("A-MIB"));
    }

    @Test
    public void importsAFileFromThePickerUnderASafeName() throws Exception {
        // The picked name contains a space and a '?', and each of those becomes an underscore in
        // the copy, giving my_a_.mib.
        File picked = new File(RuntimeEnvironment.getApplication().getCacheDir(), "my a?.mib");
        Files.write(picked.toPath(), A_MIB.getBytes());
        start();
        Intent pick = openPicker();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        // Sets the URI path to the raw file path so the space and '?' stay unescaped in the data
        // the app receives.
        Intent result = new Intent().setData(Uri.fromFile(picked).buildUpon().path(picked.getPath()).build());
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, result);
        waitFor("the copied file", () -> new File(extDir(), "my_a_.mib").exists());
        waitForLoadedAMib();
    }

    /** The entry of the file list that shows that name, scrolled into sight. */
    private static View entry(ListView list, String name) {
        // Scans the adapter, not the views, so the entry is found even when it is off screen.
        for (int i = 0; i < list.getCount(); i++) {
            if (((FileObject) list.getItemAtPosition(i)).getName().equals(name)) {
                // setSelection scrolls the entry into view, and the short idle lets the ListView
                // lay it out. getChildAt counts only visible children, so the position is taken
                // relative to the first visible one. Throws AssertionError when no entry has that
                // name.
                list.setSelection(i);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
                return list.getChildAt(i - list.getFirstVisiblePosition());
            }
        }
        throw new AssertionError("no entry " + name);
    }

    @Test
    public void browsesFromLoadFromSdCardIntoAFolderAndLoadsItsMib() throws Exception {
        // toRealPath resolves links so that the name elements walked below match the folders the
        // built-in browser shows.
        Path dir = Files.createDirectories(new File(RuntimeEnvironment.getApplication().getCacheDir(), "mibs").toPath()).toRealPath();
        Files.write(dir.resolve("A-MIB.mib"), A_MIB.getBytes());
        Files.write(dir.resolve("photo.png"), new byte[] {1});
        start();
        Intent pick = openPicker();
        // A picked PNG is rejected with a toast and nothing is copied.
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(dir.resolve("photo.png").toFile())));
        assertEquals("Not a Valid MIB File", ShadowToast.getTextOfLatestToast());
        ShadowToast.reset();
        tap(activity.findViewById(R.id.load_from_layout), activity.findViewById(R.id.load_from_sd));
        ListView files = activity.findViewById(R.id.lv_file_list);
        // The ".." entry moves up a level before the walk down to the folder.
        tap(files, entry(files, ".."));
        // Iterating a Path yields its name elements from the root down, so tapping each one in
        // turn walks the browser folder by folder into dir.
        for (Path name : dir) tap(files, entry(files, name.toString()));
        // A non-MIB file chosen in the browser is rejected with the same toast as one chosen in
        // the picker.
        tap(files, entry(files, "photo.png"));
        assertEquals("Not a Valid MIB File", ShadowToast.getTextOfLatestToast());
        // Choosing the MIB file copies it into extDir under its own name and loads it.
        tap(files, entry(files, "A-MIB.mib"));
        waitFor("the copied file", () -> new File(extDir(), "A-MIB.mib").exists());
        waitForLoadedAMib();
    }

    @Test
    public void browsesAModuleAndOpensItsGroupsAndTables() throws Exception {
        RecyclerView list = start();
        // IF-MIB's nodes include the interfaces group and ifTable. A table opens SnmpTableFragment
        // and a group opens SnmpGroupFragment.
        tap(list, row(list, R.id.NameText, "IF-MIB"));
        assertTrue(shown(activity) instanceof NodeListFragment);
        RecyclerView nodes = activity.findViewById(R.id.rv_nodes);
        waitFor("the nodes", () -> nodes.getChildCount() > 0);
        List<String> rows = names(nodes);
        assertTrue(rows.toString(), rows.contains("interfaces") && rows.contains("ifTable"));
        tap(nodes, row(nodes, R.id.NameText, "ifTable"));
        assertEquals(SnmpTableFragment.class, shown(activity).getClass());
        // Going back recreates the node list, so its view is looked up and polled again.
        activity.getSupportFragmentManager().popBackStack();
        shown(activity);
        RecyclerView again = activity.findViewById(R.id.rv_nodes);
        waitFor("the nodes", () -> again.getChildCount() > 0);
        tap(again, row(again, R.id.NameText, "interfaces"));
        assertTrue(shown(activity) instanceof SnmpGroupFragment);
    }
}
