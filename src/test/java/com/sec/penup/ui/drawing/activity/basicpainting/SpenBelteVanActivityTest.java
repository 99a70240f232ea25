/*
 * Tests the live-drawing screen, always starting it with the intent that learnToDraw obtains from
 * the lesson page's detail screen. The screen puts the page's drawing into a file and opens it as
 * a replay document, separate from the painting document the user draws into. Tests poll the main
 * looper until the replay document appears or the activity finishes. The cases cover a first
 * opening and a stroke, reopening from the file already on disk, an unreachable download URL, the
 * my-artwork layer dialog's visibility and opacity, and the phone layout.
 */
package com.sec.penup.ui.drawing.activity.basicpainting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.PointF;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.SeekBar;
import androidx.fragment.app.Fragment;
import androidx.test.core.app.ApplicationProvider;
import com.samsung.android.sdk.pen.document.SpenObjectStroke;
import com.samsung.android.sdk.pen.document.SpenPaintingDoc;
import com.sec.penup.R;
import com.sec.penup.model.BelteVanPageItem;
import com.sec.penup.start.StartApp;
import com.sec.penup.ui.ScreenLayout;
import com.sec.penup.ui.beltevan.BelteVanPageDetailActivity;
import com.sec.penup.ui.beltevan.BelteVanPageDetailFragment;
import com.sec.penup.ui.drawing.dialog.BelteVanLayerSettingDialogFragment;
import java.io.File;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import stubs.pen.document.ShadowSpenPaintingDoc;

/** Live drawing: the lesson page's drawing is downloaded and replayed, and the user draws over it. */
@RunWith(StartApp.WithStubServer.class)
public class SpenBelteVanActivityTest {

    @Test
    public void lessonPageOpensForReplayAndTheUserDrawsOverIt() throws Exception {
        StartApp.freeStorage();
        Intent intent = learnToDraw("lp1");
        SpenBelteVanActivity activity = Robolectric.buildActivity(SpenBelteVanActivity.class, intent).setup().get();
        // Waits up to 100 rounds of idling and a 50 ms sleep, about five seconds, and stops as
        // soon as the replay document exists.
        for (int i = 0; i < 100 && activity.getReplayDoc() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        shadowOf(Looper.getMainLooper()).idle();

        // The page's drawing was downloaded into the page file and opened for the replay.
        assertNotNull(activity.getFilePath());
        assertTrue(new File(activity.getFilePath()).isFile());
        assertNotNull(activity.getReplayDoc());
        // Lesson page lp1 from the stub server's drawing holds two objects, a count the reopening
        // test also relies on.
        assertEquals(2, activity.getReplayDoc().getObjectList().size());

        // A stroke drawn on the canvas lands in the user's own document, and undo becomes possible.
        assertFalse(activity.undoButton.isEnabled());
        ShadowSpenPaintingDoc.appendObject(activity.getPaintingDoc(), new SpenObjectStroke(
                "com.samsung.android.sdk.pen.pen.preload.Pencil", new PointF[] {new PointF(5, 5), new PointF(50, 60)},
                new float[] {1f, 1f}, new int[] {0, 16}));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, activity.getPaintingDoc().getObjectList().size());
        assertTrue(activity.undoButton.isEnabled());
    }

    @Test
    public void aPageOpenedBeforeIsReplayedFromItsFileWithoutADownload() throws Exception {
        StartApp.freeStorage();
        Intent intent = learnToDraw("lp1");
        SpenBelteVanActivity first = Robolectric.buildActivity(SpenBelteVanActivity.class, intent).setup().get();
        for (int i = 0; i < 100 && first.getReplayDoc() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertNotNull(first.getReplayDoc());

        // The second time the page's file is there: it is opened at once, nothing is downloaded.
        SpenBelteVanActivity again = Robolectric.buildActivity(SpenBelteVanActivity.class, intent).create().get();
        // The same intent leads to the same file path, which is how the earlier file is found
        // again.
        assertEquals(first.getFilePath(), again.getFilePath());
        assertNotNull(again.getReplayDoc());
        assertEquals(2, again.getReplayDoc().getObjectList().size());
    }

    @Test
    public void aPageWhoseDrawingCannotBeDownloadedClosesTheScreen() throws Exception {
        StartApp.freeStorage();
        Intent intent = learnToDraw("lp1");
        Bundle bundle = intent.getBundleExtra("LIVE_DRAWING_PAGE_ITEM");
        // The page item is a Parcelable of the app's own class inside a bundle extra, so the
        // bundle needs that class loader before getParcelable can read it.
        bundle.setClassLoader(BelteVanPageItem.class.getClassLoader());
        BelteVanPageItem page = bundle.getParcelable("belteVanPageItemInfo");
        page.setFileUrl("http://127.0.0.1:1/lp1"); // nothing answers there
        // Stored back under the same key so the activity reads the page with the unreachable file
        // URL.
        bundle.putParcelable("belteVanPageItemInfo", page);
        SpenBelteVanActivity activity = Robolectric.buildActivity(SpenBelteVanActivity.class, intent).setup().get();
        // Waits up to about five seconds for the failed download to finish the activity.
        for (int i = 0; i < 100 && !activity.isFinishing(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }

        // The screen doesn't wait behind its progress for a page that never comes.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void myArtworkLayerDialogHidesTheLayerAndSetsItsOpacity() throws Exception {
        StartApp.freeStorage();
        SpenBelteVanActivity activity = Robolectric.buildActivity(SpenBelteVanActivity.class, learnToDraw("lp1")).setup().get();
        for (int i = 0; i < 100 && activity.getReplayDoc() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        SpenPaintingDoc doc = activity.getPaintingDoc();
        // This layer is the one the my-artwork dialog controls, as the visibility checks below
        // confirm.
        int layer = doc.getCurrentLayerId();

        activity.binding.myArtworkLayerItem.performClick(); // the "my artwork" layer row
        StartApp.settle();
        // The dialog is picked from the fragment list by type; if more than one matched, the last
        // one found wins.
        BelteVanLayerSettingDialogFragment dialogFragment = null;
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof BelteVanLayerSettingDialogFragment) {
                dialogFragment = (BelteVanLayerSettingDialogFragment) f;
            }
        }
        assertNotNull("the layer dialog shows", dialogFragment);
        Dialog dialog = dialogFragment.requireDialog();

        // The visibility button toggles: the first click hides the layer and clears
        // isMyArtworkVisible, and the second click shows it again.
        dialog.findViewById(R.id.visibility_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(doc.isLayerVisible(layer));
        assertFalse(activity.isMyArtworkVisible);
        dialog.findViewById(R.id.visibility_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(doc.isLayerVisible(layer));

        SeekBar opacity = dialog.findViewById(R.id.opacity_seek_bar);
        opacity.setProgress(40);
        // The opacity is applied when tracking stops, so the listener's onStopTrackingTouch is
        // called directly after setting the progress.
        shadowOf(opacity).getOnSeekBarChangeListener().onStopTrackingTouch(opacity);
        shadowOf(Looper.getMainLooper()).idle();
        // The document holds transparency on a 0 to 255 scale, while the activity keeps the
        // slider's 0 to 100 value.
        assertEquals(102, doc.getLayerTransparency(layer)); // 40 % of 255
        assertEquals(40, activity.getMyArtworkOpacity());
    }

    /**
     * At a phone's size the pen bar lies along the top, the layer list beside the canvas, and the replay bar over the
     * tool bar at the bottom; once the replay plays, its speed button shows whole.
     */
    @Test
    @Config(qualifiers = ScreenLayout.PHONE)
    public void phoneShowsThePenBarLayerListReplayBarAndToolBarInPlace() throws Exception {
        StartApp.freeStorage();
        SpenBelteVanActivity activity = Robolectric.buildActivity(SpenBelteVanActivity.class, learnToDraw("lp1")).setup().get();
        StartApp.settle();
        View pens = (View) activity.penSettingView.getPenView();
        View toolBar = activity.findViewById(R.id.drawing_sub_menu_layout);
        ScreenLayout.assertShown("replay speed", activity.binding.controlBar.playbackSpeedBtn);
        ScreenLayout.assertBelow("replay bar", pens, activity.binding.controlBar.playBtn);
        ScreenLayout.assertBelow("tool bar", activity.binding.controlBar.seekBar, toolBar);
        // The tool bar's bottom equals the root view's bottom, so it sits flush with the bottom of
        // the window.
        assertEquals(ScreenLayout.bounds(toolBar.getRootView()).bottom, ScreenLayout.bounds(toolBar).bottom);
        View layer = activity.binding.myArtworkLayerItem;
        ScreenLayout.assertShown("my artwork layer", layer);
        // The thumbnail must be narrower than a quarter of the tool bar's width.
        assertTrue("the layer thumbnail leaves the canvas free", layer.getWidth() < toolBar.getWidth() / 4);

        // The speed button is checked again once the replay document is loaded; it must show and
        // fully contain its icon's bounds.
        for (int i = 0; i < 100 && activity.getReplayDoc() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        StartApp.settle();
        View speed = activity.binding.colorPanelBinding.speedButton;
        ScreenLayout.assertShown("the playing replay's speed button", speed);
        assertTrue("the speed button cuts its icon off",
                ScreenLayout.bounds(speed).contains(ScreenLayout.bounds(activity.binding.colorPanelBinding.speedIcon)));
    }

    /** The page's detail screen and its "learn to draw" button (BelteVanPageDetailFragment.startBelteVan): the intent it starts. */
    private static Intent learnToDraw(String pageId) throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        BelteVanPageDetailActivity detail = Robolectric.buildActivity(BelteVanPageDetailActivity.class,
                new Intent(app, BelteVanPageDetailActivity.class).putExtra("belteVanPageId", pageId)).setup().get();
        StartApp.settle();
        // The detail fragment is found by type. startBelteVan is then called on it directly
        // instead of through a button click.
        BelteVanPageDetailFragment pageScreen = null;
        for (Fragment f : detail.getSupportFragmentManager().getFragments()) {
            if (f instanceof BelteVanPageDetailFragment) {
                pageScreen = (BelteVanPageDetailFragment) f;
            }
        }
        pageScreen.startBelteVan();
        // Robolectric records started activities rather than launching them, so the recorded
        // intent is returned for each test to build the live-drawing activity itself.
        Intent intent = shadowOf(detail).getNextStartedActivity();
        assertEquals(SpenBelteVanActivity.class.getName(), intent.getComponent().getClassName());
        return intent;
    }
}
