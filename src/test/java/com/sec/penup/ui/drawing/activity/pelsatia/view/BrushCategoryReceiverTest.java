package com.sec.penup.ui.drawing.activity.pelsatia.view;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;
import app.belvenia.BrushCategoryFragment;
import app.brush.adapter.BrushCategoryAdapter;
import com.sec.penup.start.StartApp;
import com.sec.penup.ui.drawing.activity.pelsatia.brush.model.BrushCategories;
import com.sec.penup.ui.drawing.activity.pelsatia.brush.model.BrushItemData;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import com.sec.penup.ui.drawing.activity.pelsatia.brush.model.BrushLibraryState;
import org.junit.After;

/** The brush panel hears that a brush of one of its categories was downloaded. */
@RunWith(StartApp.WithStubServer.class)
public class BrushCategoryReceiverTest {

    /** The brush library that the test opened: the next test starts with its own. */
    @After
    public void forgetBrushLibrary() {
        BrushLibraryState.forget();
    }

    @Test
    public void downloadedBrushRedrawsItsCategoryRow() {
        Application app = ApplicationProvider.getApplicationContext();
        BrushItemData pencil = new BrushItemData();
        pencil.category = "Pencil";
        BrushItemData marker = new BrushItemData();
        marker.category = "Marker";
        BrushCategoryFragment categories = new BrushCategoryFragment();
        categories.setAdapter(new BrushCategoryAdapter(app));
        List<Integer> changed = new ArrayList<>();
        categories.getAdapter().registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeChanged(int positionStart, int itemCount) {
                changed.add(positionStart);
            }
        });
        // The pro drawing screen, opened for a new drawing; its brush panel registers the receivers.
        Intent start = new Intent(app, SpenProDrawingActivity.class).putExtra("isFromOfflineDraftList", false);
        ActivityController<SpenProDrawingActivity> screen = Robolectric.buildActivity(SpenProDrawingActivity.class, start).setup();
        shadowOf(Looper.getMainLooper()).idle();
        BrushViewDelegate delegate = screen.get().getViewManager().getBrushViewDelegate();
        // The categories stand in for the ones the screen loaded when its brush panel was made.
        BrushCategories.setCategoryList(Arrays.asList(pencil, marker));
        delegate.setPresetListener(categories);

        // As the brush download announces a brush of the Marker category (its red dot).
        sendCategoryChanged(app, "Marker");
        // The closed screen hears no more.
        screen.pause().stop().destroy();
        sendCategoryChanged(app, "Pencil");
        BrushCategories.setCategoryList(null);

        // The category list follows the row before it: Marker, the second category, is row 2.
        assertEquals(Collections.singletonList(2), changed);
    }

    private static void sendCategoryChanged(Application app, String category) {
        LocalBroadcastManager.getInstance(app).sendBroadcast(
                new Intent("com.sec.penup.action.CATEGORY_ITEM_STATUS_CHANGED").putExtra("category_name", category));
        shadowOf(Looper.getMainLooper()).idle();
    }
}
