/*
 * Launches the first activity under Robolectric and waits until the MIB list has rows. It then
 * reads the title, drawer entries, version label, visible rows and any open dialog from the live
 * views, and renders the window to a PNG. Every read follows the wait, since the list may be empty
 * right after setup.
 */
package com.zoho.snmpbrowser;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.Menu;
import android.view.View;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.google.android.material.navigation.NavigationView;
import com.zoho.snmpbrowser.activities.SliderBaseActivity;
import java.io.FileOutputStream;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/**
 * Starts the app in Robolectric as a user would and prints what its first screen shows; writes
 * target/start.png of the window. Not part of the test run: start it with
 * mvn -B test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    @Test
    public void start() throws Exception {
        // setup() runs create, start, resume and visible, so the views exist and are attached to a
        // window before findViewById is called.
        SliderBaseActivity activity = Robolectric.buildActivity(SliderBaseActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.rv_list_loaded_mibs);
        // The adapter is re-read on each check, so a list whose adapter is set or filled later
        // still satisfies the wait.
        AppTestSupport.waitFor("the MIB list", () -> list != null && list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        System.out.println("Title: " + activity.getSupportActionBar().getTitle());
        Menu menu = ((NavigationView) activity.findViewById(R.id.left_drawer)).getMenu();
        for (int i = 0; i < menu.size(); i++) System.out.println("Drawer: " + menu.getItem(i).getTitle());
        System.out.println("Version: " + ((TextView) activity.findViewById(R.id.nav_drawer_app_version)).getText());
        // getChildCount counts only the rows laid out on screen, unlike getItemCount, so MIBs
        // below the visible area are not printed.
        for (int i = 0; i < list.getChildCount(); i++)
            System.out.println("MIB: " + ((TextView) list.getChildAt(i).findViewById(R.id.NameText)).getText());
        // getLatestDialog returns the most recently created dialog or null, and isShowing skips
        // one that was already dismissed.
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing())
            System.out.println("Dialog: " + ((TextView) dialog.findViewById(android.R.id.message)).getText());
        View root = activity.getWindow().getDecorView();
        // NATIVE graphics mode makes draw produce real pixels; createBitmap throws if the decor
        // view was laid out with zero width or height.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/start.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: target/start.png");
    }
}
