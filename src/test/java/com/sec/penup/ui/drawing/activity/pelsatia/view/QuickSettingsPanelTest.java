/*
 * Starts the pro drawing activity under Robolectric, drives its quick settings panel's sliders and
 * buttons, and checks the outcome on the canvas surface view's brush info, on the panel's own
 * views and on the values that ShadowSpenBrushPreview records. Each test calls start() first,
 * which keeps the controller in screen so that closeScreen can tear the activity down afterwards.
 * drag() plays a whole slider gesture through the seek bar's listener and drains the main looper,
 * so the assertions see the applied values. The BRUSH entry in BrushConfigStore is static and
 * shared, so it is snapshotted in fields when the test instance is built and put back after every
 * test.
 */
package com.sec.penup.ui.drawing.activity.pelsatia.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import com.samsung.android.sdk.pen.SpenSettingBrushInfo;
import com.samsung.android.sdk.pen.stub.ShadowSpenBrushPreview;
import com.sec.penup.ui.drawing.activity.pelsatia.common.BrushConfigStore;
import com.sec.penup.ui.drawing.activity.pelsatia.common.BrushConfiguration;
import com.sec.penup.ui.drawing.constants.ProDrawingConstants;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

import com.sec.penup.start.StartApp;
import com.sec.penup.ui.drawing.activity.pelsatia.brush.model.BrushLibraryState;

/**
 * The pro drawing screen's quick settings: a drag of the size or opacity slider sets the pen on the canvas; its close
 * button folds it to the show button, which opens it again.
 */
@RunWith(StartApp.WithStubServer.class)
public class QuickSettingsPanelTest {

    private static final ProDrawingConstants.TOOL_TYPE BRUSH = ProDrawingConstants.TOOL_TYPE.BRUSH;

    private ActivityController<SpenProDrawingActivity> screen;
    /**
     * Field initialisers run when JUnit builds the instance for each test, so this captures the
     * store before start() runs; it is null when the store has no BRUSH entry.
     */
    private final BrushConfiguration penBefore = BrushConfigStore.INSTANCE.getConfigurations().get(BRUSH);
    /**
     * A separate SpenSettingBrushInfo built from the pre-test info, written back onto penBefore in
     * closeScreen; null whenever penBefore is null.
     */
    private final SpenSettingBrushInfo penInfoBefore = penBefore == null ? null : new SpenSettingBrushInfo(penBefore.getBrushInfo());

    /** The brush configurations are static and outlive the test. */
    @After
    public void closeScreen() {
        // Stays null when a test fails before start() has assigned it.
        if (screen != null) {
            // Clearing the field afterwards keeps a later call from tearing the same controller
            // down twice.
            screen.pause().stop().destroy();
            screen = null;
        }
        if (penBefore == null) {
            // There was no entry before the test, so whatever the screen stored is removed and the
            // next test again finds none.
            BrushConfigStore.INSTANCE.getConfigurations().remove(BRUSH);
        } else {
            // The info is restored before the configuration is stored again, so the store gets
            // back the pre-test size and opacity.
            penBefore.setBrushInfo(penInfoBefore);
            BrushConfigStore.INSTANCE.setBrushConfiguration(penBefore, BRUSH);
        }
        BrushLibraryState.forget(); // the brush library that the screen opened: the next test starts with its own
    }

    private SpenProDrawingActivity start() throws InterruptedException {
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), SpenProDrawingActivity.class)
                .putExtra("isFromOfflineDraftList", false);
        // setup() takes the activity through create, start and resume; settle() then lets its
        // posted start-up work finish.
        screen = Robolectric.buildActivity(SpenProDrawingActivity.class, intent).setup();
        StartApp.settle();
        return screen.get();
    }

    /** A drag on the slider as the seek bar reports it: touch, move to the value, let go. */
    private static void drag(SeekBar seekBar, int value) {
        // The listener comes from the Robolectric shadow and is called directly, in the order of a
        // real gesture: start tracking, progress, stop tracking.
        SeekBar.OnSeekBarChangeListener listener = shadowOf(seekBar).getOnSeekBarChangeListener();
        listener.onStartTrackingTouch(seekBar);
        seekBar.setProgress(value);
        // fromUser is true, so the change counts as a user drag and not a programmatic update.
        listener.onProgressChanged(seekBar, value, true);
        listener.onStopTrackingTouch(seekBar);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static SpenSettingBrushInfo pen(SpenProDrawingActivity activity) {
        // Reads the brush from the surface view, which is what the canvas draws with, not the
        // panel's copy of it.
        return activity.presenter.getPresenterContext().model.facade.getSurfaceView().getBrushInfo();
    }

    @Test
    public void sizeSliderDragSetsThePensSize() throws Exception {
        SpenProDrawingActivity activity = start();
        QuickSettingsPanel quickSettings = activity.getViewManager().getQuickSettings();
        float opacity = pen(activity).colorAlphaLevel;
        // Picks a size that differs from the current one: a sizeLevel of 37.4 truncates to 37, so
        // 38 is used, and anything else gives 37. This way the assertion cannot pass with the pen
        // left as it was.
        int size = (int) pen(activity).sizeLevel == 37 ? 38 : 37;

        drag(quickSettings.sliderContainerBinding.sizeSlider.getBinding().seekBar, size);

        assertEquals(size, pen(activity).sizeLevel, 0f);
        // The unchanged opacity shows that the size slider sets only the size.
        assertEquals(opacity, pen(activity).colorAlphaLevel, 0f);
    }

    @Test
    public void opacitySliderDragSetsThePensOpacity() throws Exception {
        SpenProDrawingActivity activity = start();
        QuickSettingsPanel quickSettings = activity.getViewManager().getQuickSettings();
        float size = pen(activity).sizeLevel;
        // This precondition makes sure that 64 really changes the opacity, so the final assertion
        // proves the drag took effect.
        assertNotEquals(64f, pen(activity).colorAlphaLevel, 0f);

        drag(quickSettings.sliderContainerBinding.opacitySlider.getBinding().seekBar, 64);

        assertEquals(64f, pen(activity).colorAlphaLevel, 0f);
        assertEquals(size, pen(activity).sizeLevel, 0f);
    }

    /** The opacity slider's checkered background draws at any width, also a few pixels wide as the panel unfolds. */
    @Test
    public void opacitySliderBackgroundDrawsWhenOnlyAFewPixelsWide() throws Exception {
        SpenProDrawingActivity activity = start();
        QuickSettingsPanel quickSettings = activity.getViewManager().getQuickSettings();
        View background = quickSettings.sliderContainerBinding.opacitySlider.getBinding().sliderBackground;

        // Only 3 px wide; the test passes if drawing at this width does not throw, and the width
        // check confirms that the layout was applied.
        background.layout(0, 0, 3, 40);
        background.draw(new android.graphics.Canvas(android.graphics.Bitmap.createBitmap(3, 40, android.graphics.Bitmap.Config.ARGB_8888)));

        assertEquals(3, background.getWidth());
    }

    @Test
    public void closeFoldsThePanelToTheShowButtonWhichOpensItAgain() throws Exception {
        SpenProDrawingActivity activity = start();
        QuickSettingsPanel quickSettings = activity.getViewManager().getQuickSettings();

        quickSettings.quickSettingBinding.closeButton.performClick();
        // Advances 500 ms of main looper time so the fold animation runs to its end before
        // visibility is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500)); // the fold animation

        assertEquals(View.GONE, quickSettings.quickSettingBinding.contentLayout.getVisibility());
        assertEquals(View.VISIBLE, quickSettings.quickSettingBinding.showButton.getVisibility());

        quickSettings.quickSettingBinding.showButton.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));

        assertEquals(View.VISIBLE, quickSettings.quickSettingBinding.contentLayout.getVisibility());
        assertEquals(View.INVISIBLE, quickSettings.quickSettingBinding.showButton.getVisibility());
        // Alpha 1 shows that the container has fully faded back in and has not stopped partway.
        assertEquals(1f, quickSettings.quickSettingBinding.quickSettingsContainer.getAlpha(), 0f);
    }

    /** While the size slider moves, its detail shows the value over the pen's preview drawn at that size. */
    @Test
    public void sizeSliderDragDrawsThePreviewAtThatSize() throws Exception {
        SpenProDrawingActivity activity = start();
        QuickSettingsPanel quickSettings = activity.getViewManager().getQuickSettings();
        int size = (int) pen(activity).sizeLevel == 37 ? 38 : 37;
        // The shadow's count is cumulative, so the later check compares it against this snapshot
        // rather than against zero.
        int points = ShadowSpenBrushPreview.getPointCount();

        drag(quickSettings.sliderContainerBinding.sizeSlider.getBinding().seekBar, size);

        assertTrue("the preview point is drawn", ShadowSpenBrushPreview.getPointCount() > points);
        assertEquals(size, ShadowSpenBrushPreview.getSizeLevel(), 0f);
        // The size preview is drawn at full opacity, 100, whatever the pen's own opacity is.
        assertEquals(100f, ShadowSpenBrushPreview.getAlphaLevel(), 0f);
        TextView value = quickSettings.quickSettingBinding.sizeDetail.findViewById(com.sec.penup.R.id.value);
        // The value label shows the size with a percent sign, so a size of 37 reads "37%".
        assertEquals(size + "%", value.getText().toString());
    }

    /** While the opacity slider moves, its preview is drawn at that opacity. */
    @Test
    public void opacitySliderDragDrawsThePreviewAtThatOpacity() throws Exception {
        SpenProDrawingActivity activity = start();
        QuickSettingsPanel quickSettings = activity.getViewManager().getQuickSettings();
        int points = ShadowSpenBrushPreview.getPointCount();

        drag(quickSettings.sliderContainerBinding.opacitySlider.getBinding().seekBar, 64);

        assertTrue("the preview point is drawn", ShadowSpenBrushPreview.getPointCount() > points);
        assertEquals(64f, ShadowSpenBrushPreview.getAlphaLevel(), 0f);
    }

    /** The toolbar's eraser button shows the eraser's size on the size slider; the brush button the brush's again. */
    @Test
    public void theSizeSliderShowsTheEraserSizeWithTheEraserAndTheBrushSizeWithTheBrush() throws Exception {
        SpenProDrawingActivity activity = start();
        SeekBar size = activity.getViewManager().getQuickSettings().sliderContainerBinding.sizeSlider.getBinding().seekBar;
        int eraserSize = (int) activity.presenter.getBrushInfo(ProDrawingConstants.TOOL_TYPE.ERASER).sizeLevel;
        // The brush is dragged to a size other than the eraser's, so the slider's progress visibly
        // switches between the two tools.
        int brushSize = eraserSize == 37 ? 38 : 37;
        drag(size, brushSize);
        ProDraviRenController toolbar = activity.getViewManager().getToolbarController();

        toolbar.getButtonView(ProDrawingConstants.ToolButton.ERASER).performClick();
        // Each tool click posts its work, so the looper is drained before progress is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(eraserSize, size.getProgress());

        toolbar.getButtonView(ProDrawingConstants.ToolButton.BRUSH).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(brushSize, size.getProgress());
    }
}
