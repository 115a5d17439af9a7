/*
 * Starts the main activity as on a fresh install and checks the first-run state. Also checks that
 * every generated R constant equals the id the resource table resolves for its name at run time.
 */
package com.zoho.snmpbrowser;

import static org.junit.Assert.*;

import android.app.Dialog;
import android.content.res.Resources;
import android.widget.TextView;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;
import org.robolectric.RuntimeEnvironment;
import com.zoho.snmpbrowser.activities.SliderBaseActivity;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The app starts from its manifest on a fresh install. */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {
    @Test
    public void firstStartAsksForConsentAndListsTheBundledMibs() throws Exception {
        SliderBaseActivity activity = Robolectric.buildActivity(SliderBaseActivity.class).setup().get();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // On a fresh install the consent dialog shows at once, with the app's consent string as
        // its message.
        assertTrue(dialog instanceof AlertDialog && dialog.isShowing());
        assertEquals(activity.getString(R.string.privacy_dialog_consent),
            ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());

        RecyclerView list = activity.findViewById(R.id.rv_list_loaded_mibs);
        // The bundled MIBs load in the background, and the list is ready once its adapter holds
        // exactly seven modules.
        AppTestSupport.waitFor("the bundled MIBs", () -> list != null && list.getAdapter() != null && list.getAdapter().getItemCount() == 7);
        List<String> shown = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++)
            shown.add(((TextView) list.getChildAt(i).findViewById(R.id.NameText)).getText().toString());
        assertTrue(shown.toString(), shown.contains("IF-MIB") && shown.contains("SNMPv2-MIB") && shown.contains("RFC1213-MIB"));
        assertEquals(activity.getString(R.string.snmpapiapp_android_title_miblist), activity.getSupportActionBar().getTitle());
    }

    @Test
    public void checkedInIdsMatchTheCompiledResourceTable() throws Exception {
        Resources res = RuntimeEnvironment.getApplication().getResources();
        for (Class<?> type : R.class.getDeclaredClasses()) {
            // Styleable fields include int arrays and index constants that are not resource ids,
            // so they are skipped.
            if (type.getSimpleName().equals("styleable")) continue;
            for (Field f : type.getDeclaredFields()) {
                if (!Modifier.isStatic(f.getModifiers()) || f.getType() != int.class) continue;
                // Style names keep their dots in the resource table but carry underscores in R
                // fields, so the dotted form is tried first. The field name as written is the
                // fallback, for styles whose names really contain underscores.
                String name = type.getSimpleName().equals("style") ? f.getName().replace('_', '.') : f.getName();
                int id = res.getIdentifier(name, type.getSimpleName(), "com.zoho.snmpbrowser");
                if (id == 0) id = res.getIdentifier(f.getName(), type.getSimpleName(), "com.zoho.snmpbrowser");
                assertEquals(type.getSimpleName() + "/" + f.getName(), f.getInt(null), id);
            }
        }
        // The styleable array must hold the font_name attribute's id at the index R gives for it.
        assertEquals(R.attr.font_name, R.styleable.RobotoTextView[R.styleable.RobotoTextView_font_name]);
    }
}
