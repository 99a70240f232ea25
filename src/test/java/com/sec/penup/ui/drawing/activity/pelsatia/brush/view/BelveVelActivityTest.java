package com.sec.penup.ui.drawing.activity.pelsatia.brush.view;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import androidx.test.core.app.ApplicationProvider;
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
        BrushLibraryState.forget();
    }

    @Test
    public void phoneOpensOnTheCategoryPanel() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        // As the pro drawing screen's brush library item starts it (OnClickDispatcher).
        Intent intent = new Intent(app, BelveVelActivity.class)
                .putExtra(BelveVelActivity.KEY_IS_START_FROM_PRO_DRAWING_ACTIVITY, true);
        BelveVelActivity activity = Robolectric.buildActivity(BelveVelActivity.class, intent).setup().get();
        StartApp.settle();

        assertEquals(BelveVelActivity.BRUSH_CATEGORY_FRAGMENT_TAG, activity.currentFragmentTag);
        assertEquals(View.VISIBLE, activity.binding.frameOne.getVisibility());
        assertEquals(View.GONE, activity.binding.frameTwo.getVisibility());
        assertEquals(activity.getString(com.sec.penup.R.string.brushes),
                activity.categoryFragment.binding.toolbar.getTitle().toString());
    }
}
