/*
 * Builds a WinsetTabLayout with two tabs and checks three things: the tab texts, that
 * setTabLayoutPosition reports a selection to a listener, and that a saved instance state brings
 * the selection back after it was changed.
 */
package com.sec.penup.winset;

import static org.junit.Assert.assertEquals;

import android.os.Parcelable;
import android.view.ContextThemeWrapper;

import androidx.fragment.app.FragmentActivity;

import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The tab layout shows the tabs it is given, reports a selection and keeps it across a save and restore. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class) // the widget alone: no app start needed
public class WinsetTabLayoutTest {

    @Test
    public void showsItsTabsReportsTheSelectionAndRestoresIt() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // The layout is built in a Material Components theme so the tab layout's styled attributes
        // resolve.
        ContextThemeWrapper themed = new ContextThemeWrapper(activity,
                com.google.android.material.R.style.Theme_MaterialComponents_Light);
        WinsetTabLayout layout = new WinsetTabLayout(themed, null);
        TabLayout tabs = layout.getTabLayout();
        tabs.addTab(tabs.newTab().setText("Artworks"));
        tabs.addTab(tabs.newTab().setText("Collections"));
        // A one-element array lets the anonymous listener record the selected position.
        int[] selected = {-1};
        tabs.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override public void onTabSelected(TabLayout.Tab tab) { selected[0] = tab.getPosition(); }
            @Override public void onTabUnselected(TabLayout.Tab tab) { }
            @Override public void onTabReselected(TabLayout.Tab tab) { }
        });

        assertEquals(2, tabs.getTabCount());
        assertEquals("Collections", tabs.getTabAt(1).getText().toString());
        // Selecting position 1 must reach onTabSelected with that position.
        layout.setTabLayoutPosition(1);
        assertEquals(1, selected[0]);

        // State is saved while tab 1 is selected; tab 0 is then selected, and the restore must put
        // tab 1 back.
        Parcelable saved = layout.onSaveInstanceState();
        layout.setTabLayoutPosition(0);
        layout.onRestoreInstanceState(saved);
        assertEquals(1, tabs.getSelectedTabPosition());
    }
}
