/*
 * Drives the app's screens under Robolectric against a local agent. Each test stores a host as the
 * host form does, starts the app, taps a module and then a node, and checks the values, tables,
 * polling and detail screens that follow. open() leaves the controller and activity in fields that
 * the helpers and tests read, and close() tears the activity down after each test. Every check of
 * data from the agent goes through waitFor(), because the app fetches on background threads.
 */
package com.zoho.snmpbrowser;

import static com.zoho.snmpbrowser.AppTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.widget.ExpandableListView;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.adventnet.snmp.SnmpdFixture;
import com.zoho.snmpbrowser.activities.SliderBaseActivity;
import java.util.List;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** Against snmpd: the host is saved as the host form saves it, then the user browses from the app's start. */
@RunWith(RobolectricTestRunner.class)
public class AgentScreensTest {
    private ActivityController<SliderBaseActivity> controller;
    private SliderBaseActivity activity;

    @After
    public void close() {
        if (controller != null) controller.pause().stop().destroy();
    }


    /** Starts the app with the one saved host and opens a node of a module. */
    private void open(int port, String module, String node) throws Exception {
        // Stored before startApp(), so this host is the only saved target when the app starts.
        saveHost("127.0.0.1", port, 1, null);
        controller = startApp();
        activity = controller.get();
        RecyclerView list = activity.findViewById(R.id.rv_list_loaded_mibs);
        tap(list, row(list, R.id.NameText, module));
        shown(activity);
        RecyclerView nodes = activity.findViewById(R.id.rv_nodes);
        // The node list fills asynchronously after the module opens, so its rows are awaited
        // before the node is searched.
        waitFor("the nodes", () -> nodes.getChildCount() > 0);
        tap(nodes, row(nodes, R.id.NameText, node));
        shown(activity);
    }

    private static String valueOf(RecyclerView list, String leaf) {
        // The value comes from the row whose leaf name matches, so the leaf must be in the list.
        List<String> names = texts(list, R.id.leafNameText);
        return ((TextView) rowAt(list, names.indexOf(leaf)).findViewById(R.id.leafValueText)).getText().toString();
    }

    @Test
    public void scalarGroupShowsTheAgentsValuesAndTheWalkFetchesAgain() throws Exception {
        open(SnmpdFixture.port(), "SNMPv2-MIB", "system");
        // After a scalar node opens, its values show in the view with this same id.
        RecyclerView list = activity.findViewById(R.id.rv_list_loaded_mibs);
        // A non-empty sysName proves the agent's answer has arrived and not just empty rows.
        waitFor("the values", () -> list.getAdapter() != null && list.getChildCount() > 0 && !valueOf(list, "sysName").isEmpty());
        assertEquals("test-agent", valueOf(list, "sysName"));
        assertTrue(valueOf(list, "sysDescr").contains("Linux"));
        String upTime = valueOf(list, "sysUpTime");
        // More than a second passes, so the agent's uptime has moved on before the walk and the
        // new value can differ.
        Thread.sleep(1100);
        assertTrue(shadowOf(activity).clickMenuItem(R.id.menu_snmp_walk));
        waitFor("a new uptime", () -> !valueOf(list, "sysUpTime").equals(upTime));
    }

    @Test
    public void anAgentErrorShowsItsDialog() throws Exception {
        // No agent listens on a free port, so the request times out and the dialog text speaks of
        // the time-out.
        open(SnmpdFixture.freePort(), "SNMPv2-MIB", "system");
        waitFor("the error dialog", () -> dialogText() != null && dialogText().toLowerCase().contains("time"));
    }

    @Test
    public void tableShowsOneGroupPerRowWithTheColumns() throws Exception {
        open(SnmpdFixture.port(), "IF-MIB", "ifTable");
        ExpandableListView table = activity.findViewById(R.id.expListView);
        waitFor("the rows", () -> table.getExpandableListAdapter() != null && table.getExpandableListAdapter().getGroupCount() > 0);
        // Group 0 is the first table row, and more than one child means several columns were
        // fetched for it.
        assertTrue(table.getExpandableListAdapter().getChildrenCount(0) > 1);
    }

    private RecyclerView systemGroup() throws Exception {
        open(SnmpdFixture.port(), "SNMPv2-MIB", "system");
        RecyclerView list = activity.findViewById(R.id.rv_list_loaded_mibs);
        waitFor("the values", () -> list.getAdapter() != null && list.getChildCount() > 0 && !valueOf(list, "sysName").isEmpty());
        return list;
    }

    private static String text(android.app.Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void tappingACellOpensItsDetails() throws Exception {
        open(SnmpdFixture.port(), "IF-MIB", "ifTable");
        ExpandableListView table = activity.findViewById(R.id.expListView);
        waitFor("the rows", () -> table.getExpandableListAdapter() != null && table.getExpandableListAdapter().getGroupCount() > 0);
        // Expanding and idling lays out the child views before one is clicked.
        table.expandGroup(0);
        shadowOf(Looper.getMainLooper()).idle();
        // Child 1 of group 0 becomes a flat list position, and getChildAt needs it relative to the
        // first visible position, since only visible rows have views.
        int flat = table.getFlatListPosition(ExpandableListView.getPackedPositionForChild(0, 1));
        table.performItemClick(table.getChildAt(flat - table.getFirstVisiblePosition()), flat, table.getItemIdAtPosition(flat));
        android.content.Intent details = shadowOf(activity).getNextStartedActivity();
        assertEquals(com.zoho.snmpbrowser.activities.DescriptionActivity.class.getName(), details.getComponent().getClassName());
    }

    @Test(timeout = 120000)
    public void pollsAnOidFromTheGroupUntilStopped() throws Exception {
        RecyclerView list = systemGroup();
        // The long press opens a menu whose first item offers to poll the instance OID of
        // sysUpTime.
        longPress(list, rowAt(list, texts(list, R.id.leafNameText).indexOf("sysUpTime")));
        android.app.Dialog menu = ShadowDialog.getLatestDialog();
        android.widget.ListView items = ((android.app.AlertDialog) menu).getListView();
        assertTrue(items.getAdapter().getItem(0).toString().startsWith("Poll this OID (.1.3.6.1.2.1.1.3.0"));
        items.performItemClick(items.getChildAt(0), 0, 0);
        assertEquals(com.zoho.snmpbrowser.fragments.PollDeviceFragment.class, shown(activity).getClass());
        android.widget.EditText interval = activity.findViewById(R.id.et_poll_interval);
        // A non-numeric interval raises a toast, yet polling still runs at the default interval,
        // as the next wait shows.
        interval.setText("x");
        activity.findViewById(R.id.b_start_polling).performClick();
        assertEquals("Invalid Poll Interval", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        waitFor("a value at the default interval", () -> text(activity, R.id.tv_poll_result).contains("  :-  "));
        activity.findViewById(R.id.b_start_polling).performClick(); // Stop
        interval.setText("1");
        activity.findViewById(R.id.b_start_polling).performClick();
        // More than two parts means at least two separators, so two polled values have been added.
        waitFor("two polled values", () -> text(activity, R.id.tv_poll_result).split("\nAt ").length > 2);
        assertTrue(text(activity, R.id.tv_poll_result).contains("  :-  "));
        activity.findViewById(R.id.b_start_polling).performClick(); // Stop
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(300));
        String stopped = text(activity, R.id.tv_poll_result);
        // Twenty-two rounds of 100 ms move both real time and the looper's clock by about 2.2
        // seconds, and the text must stay as it was when stopped.
        for (int i = 0; i < 22; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
        }
        assertEquals(stopped, text(activity, R.id.tv_poll_result));
    }

    @Test
    public void withoutAHostStartIsDisabled() throws Exception {
        // No host is saved and the consent dialog is left open, so the poll screen must offer no
        // start.
        controller = Robolectric.buildActivity(SliderBaseActivity.class).setup();
        activity = controller.get();
        com.google.android.material.navigation.NavigationView nav = activity.findViewById(R.id.left_drawer);
        activity.onNavigationItemSelected(nav.getMenu().findItem(R.id.nav_item_poll_device));
        shown(activity);
        assertFalse(activity.findViewById(R.id.b_start_polling).isEnabled());
    }

    @Test(timeout = 120000)
    public void detailsStepThroughTheGroupAndSetTheWritableValue() throws Exception {
        RecyclerView list = systemGroup();
        // The tap only records the intent for the details activity, so the test builds that
        // activity from the captured intent.
        tap(list, rowAt(list, texts(list, R.id.leafNameText).indexOf("sysContact")));
        android.content.Intent intent = shadowOf(activity).getNextStartedActivity();
        com.zoho.snmpbrowser.activities.DescriptionActivity details =
            Robolectric.buildActivity(com.zoho.snmpbrowser.activities.DescriptionActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("sysContact", text(details, R.id.tv_leaf_node_name));
        assertEquals("read-write", text(details, R.id.tv_access));
        assertFalse(text(details, R.id.tv_status).isEmpty());
        assertTrue(text(details, R.id.desc_text).contains("contact person"));
        assertFalse(text(details, R.id.tv_syntax).isEmpty());
        // Steps follow the group's order: next from sysContact reaches sysName, and two steps back
        // pass sysContact to reach sysUpTime.
        details.findViewById(R.id.b_next_oid).performClick();
        assertEquals("sysName", text(details, R.id.tv_leaf_node_name));
        details.findViewById(R.id.b_prev_oid).performClick();
        details.findViewById(R.id.b_prev_oid).performClick();
        assertEquals("sysUpTime", text(details, R.id.tv_leaf_node_name));
        // Set is offered only for a writable object: not for sysUpTime, but for sysContact after
        // one step forward.
        assertNotEquals(android.view.View.VISIBLE, details.findViewById(R.id.b_set_snmp).getVisibility()); // read-only
        details.findViewById(R.id.b_next_oid).performClick();
        assertEquals(android.view.View.VISIBLE, details.findViewById(R.id.b_set_snmp).getVisibility());

        // One second of looper time lets the set panel's view changes finish before the field is
        // read.
        details.findViewById(R.id.b_set_snmp).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(1000));
        android.widget.EditText value = details.findViewById(R.id.new_value);
        String before = value.getText().toString();
        value.setText("changed then cancelled");
        // Cancel must restore the value shown before the edit.
        details.findViewById(R.id.iv_cancel_set).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(1000));
        assertEquals(before, value.getText().toString());

        details.findViewById(R.id.b_set_snmp).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(1000));
        // A time-based value differs from whatever an earlier run left on the agent, so a match
        // below proves that this set worked.
        String contact = "ops-" + System.nanoTime();
        value.setText(contact);
        details.findViewById(R.id.b_set_ok_snmp).performClick();
        waitFor("the set", () -> "Value set successfully".equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()));
        // A separate SnmpTarget reads sysContact.0 back outside the app's session and is then
        // released.
        com.adventnet.snmp.beans.SnmpTarget get = new com.adventnet.snmp.beans.SnmpTarget();
        get.setTargetHost("127.0.0.1");
        get.setTargetPort(SnmpdFixture.port());
        get.setSnmpVersion(1);
        get.setObjectID(".1.3.6.1.2.1.1.4.0");
        assertEquals(contact, get.snmpGet());
        get.releaseResources();
        assertEquals(contact, value.getText().toString());
    }
}
