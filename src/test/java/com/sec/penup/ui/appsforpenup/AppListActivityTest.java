/*
 * Opens the drawing-apps list against the stub server and checks three things: its single row,
 * that a tap opens that app's page with the row's item, and that a package-install broadcast is
 * logged as an analytics event only for a listed package. Each test frees storage first. PLog's
 * switch is global, so its state is saved before and restored after every test.
 */
package com.sec.penup.ui.appsforpenup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.sec.penup.R;
import com.sec.penup.common.tools.PLog;
import com.sec.penup.model.AppItem;
import com.sec.penup.start.StartApp;
import com.sec.penup.ui.ScreenLayout;
import com.sec.penup.ui.ScreenTexts;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

/** Apps for PENUP: the list of drawing apps, as the settings menu opens it, against the stub server. */
@RunWith(StartApp.WithStubServer.class)
public class AppListActivityTest {

    private final Application app = ApplicationProvider.getApplicationContext();

    /**
     * PLog's enabled state at test start, put back in tearDown.
     */
    private boolean logging;

    @Before
    public void setUp() {
        StartApp.freeStorage();
        logging = PLog.isEnabled();
    }

    @After
    public void tearDown() {
        PLog.setEnabled(logging);
    }

    /**
     * Builds the list screen and settles, so the server's app list has arrived before any check.
     */
    private AppListActivity start() throws InterruptedException {
        AppListActivity activity = Robolectric.buildActivity(AppListActivity.class,
                new Intent(app, AppListActivity.class)).setup().get();
        StartApp.settle();
        return activity;
    }

    private static AppsForPenupFragment list(AppListActivity activity) {
        // The list fragment is the one placed in fragment_container; a null here fails the first
        // use.
        return (AppsForPenupFragment) activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }

    @Test
    @Config(qualifiers = ScreenLayout.PHONE)
    public void showsTheAppsTheServerLists() throws Exception {
        AppListActivity activity = start();

        RecyclerView rows = list(activity).recyclerView;
        // The seed lists exactly one drawing app.
        assertEquals(1, rows.getAdapter().getItemCount());
        // The row's title is the app's name that the server sent.
        TextView title = rows.getChildAt(0).findViewById(R.id.loading_title);
        assertEquals("Drawing app", title.getText().toString());
        List<String> texts = ScreenTexts.of(activity);
        assertTrue(texts.toString(), texts.contains("Drawing app"));
        // Row 0 must already be laid out for these position checks.
        ScreenLayout.assertBelow("the first app", activity.findViewById(R.id.toolbar), rows.getChildAt(0));
        ScreenLayout.assertShown("its icon", rows.getChildAt(0).findViewById(R.id.loading_image));
    }

    @Test
    public void tappingARowOpensThatAppsPage() throws Exception {
        AppListActivity activity = start();

        // The click goes to the row's list_item_layout.
        list(activity).recyclerView.getChildAt(0).findViewById(R.id.list_item_layout).performClick();

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(AppDetailActivity.class.getName(), next.getComponent().getClassName());
        // The row's AppItem travels to the page as the parcelable extra "appItem".
        AppItem item = next.getParcelableExtra("appItem");
        assertEquals("Drawing app", item.getClientName());
    }

    @Test
    public void installOfAListedAppIsCounted() throws Exception {
        AppListActivity activity = start();
        // Logging is switched on only after start, and the log is cleared, so only lines caused by
        // the broadcast remain.
        PLog.setEnabled(true);
        ShadowLog.clear();

        // As the system announces an installed package to the receiver that the list registers.
        activity.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.example.drawing")));
        // Idling the main looper delivers the broadcast to the list's receiver.
        shadowOf(Looper.getMainLooper()).idle();

        AppItem item = (AppItem) list(activity).adapter.items.get(0);
        // The package named in the broadcast matches the listed item, which is the case that is
        // counted.
        assertEquals("com.example.drawing", item.getPackageName());
        // Matches the logged text as written, placeholder included.
        assertTrue(ShadowLog.getLogs().stream().anyMatch(l -> l.msg != null
                && l.msg.contains("Send event to GA: AppsForPenup / INSTALL_APP - %s / Drawing app")));
    }

    @Test
    public void installOfAnotherAppIsNotCounted() throws Exception {
        AppListActivity activity = start();
        PLog.setEnabled(true);
        ShadowLog.clear();

        // A package that is not in the list.
        activity.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.example.other")));
        shadowOf(Looper.getMainLooper()).idle();

        // No install event of any kind may be logged.
        assertTrue(ShadowLog.getLogs().stream().noneMatch(l -> l.msg != null && l.msg.contains("INSTALL_APP")));
    }
}
