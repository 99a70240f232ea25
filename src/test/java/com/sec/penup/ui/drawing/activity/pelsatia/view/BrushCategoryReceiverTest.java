package com.sec.penup.ui.drawing.activity.pelsatia.view;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.widget.FrameLayout;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;
import app.belvenia.BrushCategoryFragment;
import app.brush.adapter.BrushCategoryAdapter;
import com.sec.penup.databinding.DrawingBrushSelectLayoutBinding;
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

/** The brush panel hears that a brush of one of its categories was downloaded. */
@RunWith(StartApp.WithStubServer.class)
public class BrushCategoryReceiverTest {

    @Test
    public void downloadedBrushRedrawsItsCategoryRow() {
        Application app = ApplicationProvider.getApplicationContext();
        BrushItemData pencil = new BrushItemData();
        pencil.category = "Pencil";
        BrushItemData marker = new BrushItemData();
        marker.category = "Marker";
        BrushCategories.setCategoryList(Arrays.asList(pencil, marker));
        BrushCategoryFragment categories = new BrushCategoryFragment();
        categories.setAdapter(new BrushCategoryAdapter(app));
        List<Integer> changed = new ArrayList<>();
        categories.getAdapter().registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeChanged(int positionStart, int itemCount) {
                changed.add(positionStart);
            }
        });
        BrushViewDelegate delegate = new BrushViewDelegate(Robolectric.buildActivity(SpenProDrawingActivity.class).get(), null,
                new DrawingBrushSelectLayoutBinding(new FrameLayout(app), null, null, new FrameLayout(app)));
        delegate.setPresetListener(categories);
        BrushCategoryReceiver receiver = new BrushCategoryReceiver(delegate);
        LocalBroadcastManager.getInstance(app).registerReceiver(receiver,
                new IntentFilter("com.sec.penup.action.CATEGORY_ITEM_STATUS_CHANGED"));

        // As the brush download announces a brush of the Marker category (its red dot).
        LocalBroadcastManager.getInstance(app).sendBroadcast(
                new Intent("com.sec.penup.action.CATEGORY_ITEM_STATUS_CHANGED").putExtra("category_name", "Marker"));
        shadowOf(Looper.getMainLooper()).idle();
        LocalBroadcastManager.getInstance(app).unregisterReceiver(receiver);
        BrushCategories.setCategoryList(null);

        // The category list follows the row before it: Marker, the second category, is row 2.
        assertEquals(Collections.singletonList(2), changed);
    }
}
