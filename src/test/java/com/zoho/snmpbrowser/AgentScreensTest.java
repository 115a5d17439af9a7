package com.zoho.snmpbrowser;

import static com.zoho.snmpbrowser.AppTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.widget.ExpandableListView;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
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

/** J7-J10 against snmpd: the host is saved as the host form saves it, then the user browses from the app's start. */
@RunWith(RobolectricTestRunner.class)
public class AgentScreensTest {
    private ActivityController<SliderBaseActivity> controller;
    private SliderBaseActivity activity;

    @After
    public void close() {
        if (controller != null) controller.pause().stop().destroy();
    }

    private Fragment shown() {
        shadowOf(Looper.getMainLooper()).idle();
        return activity.getSupportFragmentManager().findFragmentById(R.id.content_frame);
    }

    /** Starts the app with the one saved host and opens a node of a module. */
    private void open(int port, String community, String module, String node) throws Exception {
        saveHost("127.0.0.1", port, 1, null);
        if (!"public".equals(community)) {
            com.zoho.snmpbrowser.db.HostDatabaseAdapter db = new com.zoho.snmpbrowser.db.HostDatabaseAdapter(org.robolectric.RuntimeEnvironment.getApplication());
            db.connect();
            db.insertData(new com.zoho.snmpbrowser.model.HostDetails("127.0.0.1", port, 1, community, "private", null, 2));
            db.disconnect();
        }
        controller = Robolectric.buildActivity(SliderBaseActivity.class).setup();
        activity = controller.get();
        Dialog consent = ShadowDialog.getLatestDialog();
        if (consent != null) consent.dismiss();
        RecyclerView list = activity.findViewById(R.id.rv_list_loaded_mibs);
        waitFor("the loaded MIBs", () -> list.getAdapter() != null && list.getAdapter().getItemCount() == 7);
        tap(list, row(list, R.id.NameText, module));
        shown();
        RecyclerView nodes = activity.findViewById(R.id.rv_nodes);
        waitFor("the nodes", () -> nodes.getChildCount() > 0);
        tap(nodes, row(nodes, R.id.NameText, node));
        shown();
    }

    private static String valueOf(RecyclerView list, String leaf) {
        List<String> names = texts(list, R.id.leafNameText);
        return ((TextView) rowAt(list, names.indexOf(leaf)).findViewById(R.id.leafValueText)).getText().toString();
    }

    @Test
    public void j7ScalarGroupShowsTheAgentsValuesAndTheWalkFetchesAgain() throws Exception {
        open(SnmpdFixture.port(), "public", "SNMPv2-MIB", "system");
        RecyclerView list = activity.findViewById(R.id.rv_list_loaded_mibs);
        waitFor("the values", () -> list.getAdapter() != null && list.getChildCount() > 0 && !valueOf(list, "sysName").isEmpty());
        assertEquals("test-agent", valueOf(list, "sysName"));
        assertTrue(valueOf(list, "sysDescr").contains("Linux"));
        String upTime = valueOf(list, "sysUpTime");
        Thread.sleep(1100);
        assertTrue(shadowOf(activity).clickMenuItem(R.id.menu_snmp_walk));
        waitFor("a new uptime", () -> !valueOf(list, "sysUpTime").equals(upTime));
    }

    @Test
    public void j7AnAgentErrorShowsItsDialog() throws Exception {
        open(SnmpdFixture.freePort(), "public", "SNMPv2-MIB", "system");
        waitFor("the error dialog", () -> dialogText() != null && dialogText().toLowerCase().contains("time"));
    }

    @Test
    public void j8TableShowsOneGroupPerRowWithTheColumns() throws Exception {
        open(SnmpdFixture.port(), "public", "IF-MIB", "ifTable");
        ExpandableListView table = activity.findViewById(R.id.expListView);
        waitFor("the rows", () -> table.getExpandableListAdapter() != null && table.getExpandableListAdapter().getGroupCount() > 0);
        assertTrue(table.getExpandableListAdapter().getChildrenCount(0) > 1);
    }
}
