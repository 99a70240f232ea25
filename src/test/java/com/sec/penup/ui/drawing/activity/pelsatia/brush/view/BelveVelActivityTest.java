/*
 * Starts the brush library activity the way the pro drawing screen does, lets the stubbed app
 * settle, then checks that the category panel is the shown fragment: the first frame is visible,
 * the second is gone, and the toolbar carries the brushes title. It then lays out the panel's list
 * by hand and checks that the first row's label is the localized name of the adapter's first
 * category. The library state is cleared after each test so the next one builds its own.
 */
package com.sec.penup.ui.drawing.activity.pelsatia.brush.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;
import app.ui.holder.ThumbnailViewHolder;
import com.sec.penup.common.Enums;
import com.sec.penup.start.StartApp;
import com.sec.penup.ui.drawing.activity.pelsatia.brush.model.BrushLibraryState;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

/** The brush library: on a phone it opens on its category panel. */
@RunWith(StartApp.WithStubServer.class)
public class BelveVelActivityTest {

    @After
    public void forgetBrushLibrary() {
        // Clears the brush library state so the next test starts from a fresh library, not the one
        // this test opened.
        BrushLibraryState.forget();
    }

    @Test
    public void phoneOpensOnTheCategoryPanel() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        // As the pro drawing screen's brush library item starts it (OnClickDispatcher).
        Intent intent = new Intent(app, BelveVelActivity.class)
                .putExtra(BelveVelActivity.KEY_IS_START_FROM_PRO_DRAWING_ACTIVITY, true);
        // setup() drives the activity through create, start and resume, and settle lets pending
        // stubbed work finish before the fragment state is read.
        BelveVelActivity activity = Robolectric.buildActivity(BelveVelActivity.class, intent).setup().get();
        StartApp.settle();

        assertEquals(BelveVelActivity.BRUSH_CATEGORY_FRAGMENT_TAG, activity.currentFragmentTag);
        assertEquals(View.VISIBLE, activity.binding.frameOne.getVisibility());
        assertEquals(View.GONE, activity.binding.frameTwo.getVisibility());
        assertEquals(activity.getString(com.sec.penup.R.string.brushes),
                activity.categoryFragment.binding.toolbar.getTitle().toString());
        // The panel's rows: each category with its name (a row's layout lacked the views its holder looks up).
        RecyclerView rows = activity.categoryFragment.binding.recyclerView;
        // The RecyclerView has no real window to lay it out, so it is measured at exactly 1080 px
        // wide and up to 4000 px tall, then laid out at that height. Without this it binds no rows
        // and findViewHolderForAdapterPosition returns null.
        rows.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        rows.layout(0, 0, 1080, rows.getMeasuredHeight());
        ThumbnailViewHolder first = (ThumbnailViewHolder) rows.findViewHolderForAdapterPosition(0);
        assertNotNull("the first category shows", first);
        String name = activity.categoryFragment.adapter.items.get(0).name;
        // The expected text comes from the adapter's own first item: its name maps to an
        // Enums.Category whose id is a string resource, so the check holds whatever order the
        // categories load in.
        assertEquals(activity.getString(Enums.Category.getCategory(name).getId()), first.label.getText().toString());
    }
}
