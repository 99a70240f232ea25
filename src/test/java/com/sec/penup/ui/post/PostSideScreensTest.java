/*
 * Exercises four side screens of posting under Robolectric against the stub server: the category
 * picker, the collection picker, the full-screen image viewer and the failed-post dialog activity.
 * Each test builds its activity from an Intent carrying the extras the post screen would pass,
 * runs setup to bring it to the resumed state, and then checks adapter state, shown views or the
 * activity's result. Work that finishes after setup, such as server replies or dialog
 * transactions, is let through with StartApp.settle or by idling the main looper before anything
 * is read. The collection picker reads its list from a preference, so that preference is written
 * before the activity is built.
 */
package com.sec.penup.ui.post;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.PointF;
import android.graphics.RectF;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.test.core.app.ApplicationProvider;

import com.google.gson.Gson;
import com.sec.penup.R;
import com.sec.penup.common.Enums;
import com.sec.penup.common.tools.PreferenceRegistry;
import com.sec.penup.model.CategoryItem;
import com.sec.penup.model.CollectionItem;
import com.sec.penup.start.StartApp;
import com.sec.penup.ui.ScreenLayout;
import com.sec.penup.ui.common.dialog.ErrorDialogFragment;

import app.artwork.ZoomPanTouchListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

/** The post screen's side screens: category and collection pickers, the full-screen image, the failed-post dialog. */
@RunWith(StartApp.WithStubServer.class)
public class PostSideScreensTest {

    /**
     * Runs before every test here, so each screen starts from the storage state
     * StartApp.freeStorage leaves.
     */
    @Before
    public void setUp() {
        StartApp.freeStorage();
    }

    @Test
    public void categoryPickerListsTheServersCategoriesWithTheChosenOne() throws Exception {
        // The picker expects the chosen category nested in a Bundle under "categoryItemInfo",
        // itself under the intent extra "category_item".
        Bundle chosen = new Bundle();
        chosen.putParcelable("categoryItemInfo", new CategoryItem("cat2", "People"));
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), PostSelectCategoryActivity.class)
                .putExtra("category_item", chosen);
        PostSelectCategoryActivity activity = Robolectric.buildActivity(PostSelectCategoryActivity.class, intent).setup().get();
        // The categories come from the stub server, so the reply must arrive and fill the adapter
        // before it is read.
        StartApp.settle();

        assertEquals(activity.getString(R.string.select_category), activity.getSupportActionBar().getTitle().toString());
        PostSelectAdapter list = activity.postSelectFragment.getPostSelectAdapter();
        assertEquals("cat2", list.getSelectedCategory().getId());
        List<String> names = new ArrayList<>();
        // The adapter's items are plain Objects; the cast holds only because this picker fills
        // them with CategoryItem.
        for (Object item : list.items) {
            names.add(((CategoryItem) item).getCategoryName());
        }
        // containsAll allows the server to list more categories and in any order.
        assertTrue(names.toString(), names.containsAll(Arrays.asList("Nature", "People", "Places")));
        // The rows (winset_list_item_avatar around post_select_item) show the names.
        List<String> shown = new ArrayList<>();
        // Only rows the RecyclerView has laid out are children, so this relies on the three rows
        // fitting on screen; rows without a selected_name view are skipped by the null check.
        for (int i = 0; i < activity.postSelectFragment.recyclerView.getChildCount(); i++) {
            TextView name = activity.postSelectFragment.recyclerView.getChildAt(i).findViewById(R.id.selected_name);
            if (name != null) {
                shown.add(name.getText().toString());
            }
        }
        assertTrue(shown.toString(), shown.containsAll(Arrays.asList("Nature", "People", "Places")));
    }

    @Test
    @Config(qualifiers = ScreenLayout.PHONE)
    public void collectionPickerListsTheCollectionsThePostScreenHandedOver() throws Exception {
        CollectionItem sketchbook = new CollectionItem("st1", "Sketchbook");
        // Unlike categories, collections are read from the "collection_list" preference as Gson
        // JSON, so it has to be written before the activity is built.
        PreferenceRegistry.INSTANCE.getBundleArrayListPreferences().putString("collection_list",
                new Gson().toJson(Arrays.asList(sketchbook, new CollectionItem("st2", "Travel"))));
        Bundle chosen = new Bundle();
        chosen.putParcelable("collectionItemInfo", sketchbook);
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), PostSelectCollectionActivity.class)
                .putExtra("collection_item", chosen);
        PostSelectCollectionActivity activity = Robolectric.buildActivity(PostSelectCollectionActivity.class, intent).setup().get();
        StartApp.settle();

        PostSelectAdapter list = activity.postSelectFragment.getPostSelectAdapter();
        assertEquals("st1", list.getSelectedCollection().getId());
        List<String> names = new ArrayList<>();
        for (Object item : list.items) {
            names.add(((CollectionItem) item).getName());
        }
        // An exact list checks both that the stored order is kept and that nothing is added.
        assertEquals(Arrays.asList("Sketchbook", "Travel"), names);
        // The list lies below the bar; the create button says what it does.
        ScreenLayout.assertBelow("the collections", activity.findViewById(R.id.toolbar), activity.postSelectFragment.recyclerView);
        ScreenLayout.assertShown("create collection", activity.createCollection);
        assertEquals(activity.getString(R.string.create_collection),
                ((TextView) activity.createCollection.findViewById(R.id.text_view)).getText().toString());
    }

    @Test
    @Config(qualifiers = ScreenLayout.PHONE)
    public void fullScreenImageRotatedAndDoneReturnsItsIndexAndDegree() throws Exception {
        Contents.Content content = new Contents.Content();
        content.setType(Contents.Content.TYPE_IMAGE);
        content.setThumbnail(Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888));
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), PostImageFullScreenActivity.class)
                .putExtra("extra_content", content).putExtra("extra_adapter_index", 2).putExtra("extra_editable", true);
        PostImageFullScreenActivity activity = Robolectric.buildActivity(PostImageFullScreenActivity.class, intent).setup().get();

        // With extra_editable true the rotate buttons' container is expected to be visible.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.button_container).getVisibility());
        // The bar holds done; the rotate buttons show their faces.
        ScreenLayout.assertShown("the bar", activity.findViewById(R.id.toolbar));
        assertTrue(((android.widget.ImageButton) activity.findViewById(R.id.clockwise_rotate_image)).getDrawable() != null);
        activity.findViewById(R.id.clockwise_rotate_image).performClick();
        shadowOf(activity).clickMenuItem(R.id.done);

        ShadowActivity shadow = shadowOf(activity);
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        assertEquals(2, shadow.getResultIntent().getIntExtra("extra_adapter_index", -1));
        // One clockwise click from the starting rotation of 0 gives 0 + 90 = 90 degrees.
        assertEquals(90, shadow.getResultIntent().getIntExtra("extra_degree", -1));
        assertTrue(activity.isFinishing());
    }

    /** The full-screen picture keeps its aspect, fitted to the frame, and zooms (as a pinch does) at that aspect. */
    @Test
    @Config(qualifiers = ScreenLayout.PHONE)
    public void fullScreenImageKeepsItsAspectAndZooms() throws Exception {
        Contents.Content content = new Contents.Content();
        content.setType(Contents.Content.TYPE_IMAGE);
        content.setThumbnail(Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888));
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), PostImageFullScreenActivity.class)
                .putExtra("extra_content", content).putExtra("extra_adapter_index", 2);
        PostImageFullScreenActivity activity = Robolectric.buildActivity(PostImageFullScreenActivity.class, intent).setup().get();
        // Idling lets layout run, so the frame has its size and the image matrix is set before it
        // is measured.
        shadowOf(Looper.getMainLooper()).idle();

        RectF shown = shownPicture(activity.binding.imageView);
        // A 40 x 30 bitmap has an aspect of 40 / 30 ≈ 1.333, which the drawn rectangle must keep
        // within 0.01.
        assertEquals(40f / 30f, shown.width() / shown.height(), 0.01f);
        // The picture fills the frame's width, so at a phone's size it is fitted by width, not by
        // height.
        assertEquals(activity.binding.frameLayout.getWidth(), shown.width(), 1f);
        ZoomPanTouchListener touch = (ZoomPanTouchListener) shadowOf(activity.binding.frameLayout).getOnTouchListener();
        // Zooming by 2.0 at the top-left corner doubles the drawn width with no pan needed.
        touch.getTransform().zoomAt(2.0, new PointF(0f, 0f));
        assertEquals(2 * shown.width(), shownPicture(activity.binding.imageView).width(), 1f);
    }

    /** Where the image view draws its picture. */
    private static RectF shownPicture(ImageView view) {
        // The drawable's bounds are in its own pixels; mapping them through the image matrix gives
        // where they land in the view, so 40 x 30 bounds scaled by 9 map to 360 x 270.
        RectF shown = new RectF(view.getDrawable().getBounds());
        view.getImageMatrix().mapRect(shown);
        return shown;
    }

    @Test
    public void failedPostNotificationShowsThePostFailDialog() throws Exception {
        Context app = ApplicationProvider.getApplicationContext();
        Intent intent = new Intent(app, PostNotificationDialogActivity.class)
                .setAction("android.penup.intent.action.POST_SERVICE_FAIL")
                .putExtra("android.penup.intent.extra.EXTRA_POST_SERVICE_TAG", "post-7");
        // The POST_SERVICE_FAIL action with its tag is what the failure notification would deliver
        // to this activity.
        PostNotificationDialogActivity activity = Robolectric.buildActivity(PostNotificationDialogActivity.class, intent).setup().get();
        StartApp.settle();

        ErrorDialogFragment dialog = null;
        // Keeps the last ErrorDialogFragment found; if none is shown, dialog stays null and the
        // assertion below fails with a NullPointerException.
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof ErrorDialogFragment) {
                dialog = (ErrorDialogFragment) f;
            }
        }
        assertEquals(Enums.ErrorType.POST_FAIL, dialog.getErrorType());
    }
}
