/*
 * Drives the main screen to its live drawing tab against the stub server, finds the row showing
 * "An apple" and taps it, then checks the intent that the tap starts and builds the detail screen
 * from that intent. liveDrawingTab prepares storage and a returning guest, selects the tab and
 * empties the queue of started activities, so the next one read is the tap's; shows searches a
 * row's view tree for a title.
 */
package com.sec.penup.ui.beltevan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.sec.penup.start.StartApp;
import com.sec.penup.ui.main.MainActivity;

import java.time.Duration;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

/** The main screen's live drawing tab: a tapped page opens its detail, paged over the tab's pages. */
@RunWith(StartApp.WithStubServer.class)
public class BelteVanTabTapTest {

    @After
    public void forgetGuest() {
        StartApp.forgetGuest();
    }

    private static MainActivity liveDrawingTab() throws Exception {
        StartApp.freeStorage();
        StartApp.returningGuest();
        MainActivity main = Robolectric.buildActivity(MainActivity.class,
                new Intent(ApplicationProvider.getApplicationContext(), MainActivity.class)).setup().get();
        StartApp.settle();
        // indexOf gives the tab's position in the adapter's fragment list; if the fragment were
        // absent it would give -1, and getTabAt would return null.
        main.tabLayout.getTabAt(main.tabAdapter.fragments.indexOf(main.getBelteVanFragment())).select();
        StartApp.settle();
        // Advances the paused main looper's clock by 500 ms so that delayed posts run before the
        // last settle.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        StartApp.settle();
        // Each call removes one queued intent, so the loop ends with the queue empty and the
        // intent read after the tap is the tap's own.
        while (shadowOf(main).getNextStartedActivity() != null) {
            // what the start opened before
        }
        return main;
    }

    private static boolean shows(View view, String text) {
        CharSequence label = view.createAccessibilityNodeInfo().getContentDescription();
        // A content description or a TextView's text that contains the text counts, since && binds
        // tighter than ||; the search goes depth first and stops at the first match.
        if (label != null && label.toString().contains(text)
                || view instanceof TextView && ((TextView) view).getText().toString().contains(text)) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Test
    public void pageTapOpensItsDetailPagedOverTheTabsPages() throws Exception {
        MainActivity main = liveDrawingTab();
        RecyclerView pages = main.getBelteVanFragment().primaryPage.recyclerView;
        // The row of the second newest page (lp2, "An apple").
        View second = null;
        // Only rows laid out as children of the list are searched, and the loop stops at the first
        // match.
        for (int i = 0; i < pages.getChildCount() && second == null; i++) {
            if (shows(pages.getChildAt(i), "An apple")) {
                second = pages.getChildAt(i);
            }
        }
        assertNotNull(second);

        second.performClick();
        Intent opened = shadowOf(main).getNextStartedActivity();
        assertNotNull(opened);
        assertEquals(BelteVanPageDetailActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("lp2", opened.getStringExtra("belteVanPageId"));

        BelteVanPageDetailActivity detail = Robolectric.buildActivity(BelteVanPageDetailActivity.class, opened)
                .setup().get();
        StartApp.settle();
        // The detail shows the tapped page, with the tab's two pages to swipe between.
        assertEquals("lp2", detail.getCurrentItem().getId());
        assertEquals(2, detail.binding.viewPager.getAdapter().getItemCount());
        // Index 1 is the tapped page's place among the two, with the newest page at 0.
        assertEquals(1, detail.binding.viewPager.getCurrentItem());
    }
}
