/*
 * Helpers that start the app, store hosts, and read and touch its lists and dialogs, all on
 * Robolectric's paused main looper. Work the app posts to the main thread runs only when a helper
 * idles that looper, so every helper that changes or reads the screen idles it. waitFor() also
 * sleeps in real time so that the app's background threads can progress.
 */
package com.zoho.snmpbrowser;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import java.util.ArrayList;
import java.util.List;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import com.zoho.snmpbrowser.activities.SliderBaseActivity;
import com.zoho.snmpbrowser.db.HostDatabaseAdapter;
import com.zoho.snmpbrowser.model.HostDetails;
import java.time.Duration;
import java.util.function.BooleanSupplier;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** Runs the main looper while the app's background tasks work, until a condition holds. */
public final class AppTestSupport {
    private AppTestSupport() {
    }

    /** Starts the app from its manifest, dismisses the first-start consent dialog and waits for the bundled MIBs. */
    public static ActivityController<SliderBaseActivity> startApp() throws InterruptedException {
        ActivityController<SliderBaseActivity> controller = Robolectric.buildActivity(SliderBaseActivity.class).setup();
        Dialog consent = ShadowDialog.getLatestDialog();
        // Once dismissed, the consent dialog no longer shows, so dialogText() returns null for it
        // later.
        if (consent != null) consent.dismiss();
        RecyclerView list = controller.get().findViewById(R.id.rv_list_loaded_mibs);
        // Seven is the number of bundled MIBs, and rows must also be laid out before callers look
        // for them.
        waitFor("the loaded MIBs", () -> list.getAdapter() != null && list.getAdapter().getItemCount() == 7 && list.getChildCount() > 0);
        return controller;
    }

    /** The fragment the activity shows once its pending work has run. */
    public static Fragment shown(FragmentActivity activity) {
        // Idling runs the posted work, and that work can post more, such as a fragment commit, so
        // three passes let such chains finish before the fragment is read.
        for (int i = 0; i < 3; i++) shadowOf(Looper.getMainLooper()).idle();
        return activity.getSupportFragmentManager().findFragmentById(R.id.content_frame);
    }

    /** Saves a host as the host form does. */
    public static void saveHost(String name, int port, int version, String v3Profile) {
        HostDatabaseAdapter db = new HostDatabaseAdapter(RuntimeEnvironment.getApplication());
        db.connect();
        db.insertData(new HostDetails(name, port, version, "public", "private", v3Profile, 2));
        db.disconnect();
    }

    /** The view of the list's row at that position, scrolled into sight. */
    public static View rowAt(RecyclerView list, int position) {
        // findViewHolderForAdapterPosition finds only rows that are laid out, so the row is
        // scrolled into sight and the layout pass runs first.
        list.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The texts that the rows of the list show in the text view with that id, in order. */
    public static List<String> texts(RecyclerView list, int textId) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            TextView t = rowAt(list, i).findViewById(textId);
            // A row without that view adds null, which keeps the indexes equal to adapter
            // positions.
            texts.add(t == null ? null : t.getText().toString());
        }
        return texts;
    }

    /** The row of the list whose text view with that id shows the text. */
    public static View row(RecyclerView list, int textId, String text) {
        int i = texts(list, textId).indexOf(text);
        // Fails at once rather than passing -1 on to rowAt.
        if (i < 0) throw new AssertionError("no row " + text);
        return rowAt(list, i);
    }

    private static void touch(View list, View row, long holdMs) {
        int[] at = new int[2], origin = new int[2];
        row.getLocationInWindow(at);
        list.getLocationInWindow(origin);
        // The touch point is the row's centre in the list's own coordinates, which
        // dispatchTouchEvent on the list expects.
        float x = at[0] - origin[0] + row.getWidth() / 2f, y = at[1] - origin[1] + row.getHeight() / 2f;
        long down = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(holdMs));
        list.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0));
        // Idling past the double-tap timeout after the release lets any handler that waits to
        // confirm a single tap run before the caller goes on.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getDoubleTapTimeout() + 50));
    }

    /** A tap on a row of a list, or on a view inside the row, as a finger gives it. */
    public static void tap(View list, View row) {
        // A 50 ms hold stays below the long-press timeout.
        touch(list, row, 50);
    }

    /** A long press on a row of a list. */
    public static void longPress(View list, View row) {
        // Holding 100 ms past the long-press timeout makes the press count as long.
        touch(list, row, ViewConfiguration.getLongPressTimeout() + 100);
    }

    /** The text of the latest dialog while it shows (its message or the app's dialog text), else null. */
    public static String dialogText() {
        android.app.Dialog d = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        if (d == null || !d.isShowing()) return null;
        // The app's own dialogs show their text in dialogtext, and a plain AlertDialog falls back
        // to its message view.
        TextView t = d.findViewById(R.id.dialogtext);
        if (t == null) t = d.findViewById(android.R.id.message);
        return t == null ? null : t.getText().toString();
    }

    public static void waitFor(String what, BooleanSupplier condition) throws InterruptedException {
        // The 30 second limit is measured in real time, not looper time.
        long end = System.currentTimeMillis() + 30000;
        while (true) {
            // The app's classes read Robolectric's clock, which moves only with the looper: move it as time passes.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            if (condition.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting for " + what);
            // The real-time sleep gives the background threads time to work between looper runs.
            Thread.sleep(20);
        }
    }
}
