package com.sec.penup.ui.drawing.activity.pelsatia.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.view.InputDevice;
import android.view.MotionEvent;
import android.view.View;
import android.widget.SeekBar;

import androidx.compose.ui.semantics.AccessibilityAction;
import androidx.compose.ui.semantics.SemanticsActions;
import androidx.compose.ui.semantics.SemanticsNode;
import androidx.test.core.app.ApplicationProvider;

import app.util3.FileManager;

import com.samsung.android.sdk.pen.stub.ShadowSpenPelsaTiaViewImpl;
import com.samsung.android.sdk.pen.SpenSettingBrushInfo;
import com.samsung.android.sdk.pen.document.SpenObjectBase;
import com.samsung.android.sdk.pen.document.SpenObjectStroke;
import com.samsung.android.sdk.pen.document.SpenObjectStrokeBrush;
import com.samsung.android.sdk.pen.document.SpenPelsaTiaDoc;
import com.samsung.android.sdk.pen.document.changedInfo.SpenObjectChangedInfo;
import com.samsung.android.sdk.pen.pelsatia.SpenPelsaTiaType;
import com.sec.penup.model.DrawingGuideStore;
import com.sec.penup.start.StartApp;
import com.sec.penup.ui.ScreenLayout;
import com.sec.penup.ui.drawing.activity.pelsatia.ComposeTexts;
import com.sec.penup.ui.drawing.activity.pelsatia.model.PelsaTiaController;
import com.sec.penup.ui.drawing.activity.pelsatia.model.SaveModel;
import com.sec.penup.ui.drawing.activity.pelsatia.common.BrushConfigStore;
import com.sec.penup.ui.drawing.activity.pelsatia.common.BrushConfiguration;
import com.sec.penup.ui.drawing.constants.ProDrawingConstants.TOOL_TYPE;
import com.sec.penup.ui.drawing.constants.ProDrawingConstants.ToolButton;

import java.io.File;
import java.time.Duration;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import com.sec.penup.ui.drawing.activity.pelsatia.brush.model.BrushLibraryState;

/** The pro drawing screen's toolbar (inflated onto the action bar) and what hears the screen's lifecycle. */
@RunWith(StartApp.WithStubServer.class)
public class ProDrawingToolbarTest {

    private ActivityController<SpenProDrawingActivity> screen;
    private File autoSavedDraft;
    private boolean signedIn;
    private final BrushConfiguration eraserBefore = BrushConfigStore.INSTANCE.getConfigurations().get(TOOL_TYPE.ERASER);
    private final SpenSettingBrushInfo eraserInfoBefore =
            eraserBefore == null ? null : new SpenSettingBrushInfo(eraserBefore.getBrushInfo());

    @After
    public void closeScreen() {
        if (screen != null) {
            screen.pause().stop().destroy();
            screen = null;
        }
        if (autoSavedDraft != null) {
            com.sec.penup.controller.request.db.DraftManager.clearAutoSavedDrafts(null);
            com.sec.penup.common.tools.Utility.deleteFile(autoSavedDraft.getParentFile());
            autoSavedDraft = null;
        }
        com.sec.penup.controller.request.db.DraftManager.deleteTempFile();
        if (signedIn) {
            com.sec.penup.ui.StubSession.signOut();
            signedIn = false;
        }
        BrushLibraryState.forget(); // the brush library that the screen opened: the next test starts with its own
        DrawingGuideStore.INSTANCE.resetState(); // the guides that a test switched on
        // The eraser's configuration is static and outlives the test.
        if (eraserBefore == null) {
            BrushConfigStore.INSTANCE.getConfigurations().remove(TOOL_TYPE.ERASER);
        } else {
            eraserBefore.setBrushInfo(eraserInfoBefore);
            BrushConfigStore.INSTANCE.setBrushConfiguration(eraserBefore, TOOL_TYPE.ERASER);
        }
    }

    /** Opens a new drawing and lets the toolbar's row inflate onto the action bar. */
    private SpenProDrawingActivity start() throws InterruptedException {
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), SpenProDrawingActivity.class)
                .putExtra("isFromOfflineDraftList", false);
        screen = Robolectric.buildActivity(SpenProDrawingActivity.class, intent).setup();
        StartApp.settle();
        SpenProDrawingActivity activity = screen.get();
        assertNotNull("the toolbar is built", activity.getViewManager().getToolbarController());
        return activity;
    }

    private static PelsaTiaController canvas(SpenProDrawingActivity activity) {
        return activity.presenter.getPresenterContext().model.facade;
    }

    private static View brushButton(SpenProDrawingActivity activity) {
        return activity.getViewManager().getToolbarController().getButtonView(ToolButton.BRUSH);
    }

    private static boolean panelShows(SpenProDrawingActivity activity) {
        return activity.getActivityBinding().brushSelectBinding.dimBackground.getVisibility() == View.VISIBLE;
    }

    @Test
    public void tappingTheToolbarBrushButtonShowsTheBrushPanel() throws Exception {
        SpenProDrawingActivity activity = start();
        assertFalse(panelShows(activity));

        brushButton(activity).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(panelShows(activity));
    }

    @Test
    public void theOpenBrushPanelKeepsTheMouseWheelOffTheCanvas() throws Exception {
        SpenProDrawingActivity activity = start();
        assertTrue(canvas(activity).getSurfaceView().getMouseScrollEnabled());

        brushButton(activity).performClick(); // opens the panel
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(canvas(activity).getSurfaceView().getMouseScrollEnabled());

        brushButton(activity).performClick(); // a second tap closes it
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(canvas(activity).getSurfaceView().getMouseScrollEnabled());
    }

    @Test
    public void aDrawnStrokeIsAutoSavedAsADraftAfterFiveMinutes() throws Exception {
        StartApp.freeStorage();
        SpenProDrawingActivity activity = start();
        drawStroke(canvas(activity));
        SaveModel draft = activity.presenter.getDocumentModel();
        assertEquals(null, draft.getSppPath());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(301));
        StartApp.settle();

        assertNotNull("the draft was saved", draft.getSppPath());
        autoSavedDraft = new File(draft.getSppPath());
        assertTrue(draft.getDraftItem().getId(), draft.getDraftItem().getId().startsWith("auto_save_"));
        long end = System.currentTimeMillis() + 5000;
        while (!autoSavedDraft.exists() && System.currentTimeMillis() < end) {
            Thread.sleep(50); // the note file is written on its own thread
        }
        assertTrue(autoSavedDraft + " is written", autoSavedDraft.exists());
    }

    /**
     * The auto save also writes the temp draft, the note that the screen brought back after its process was stopped
     * (a restore) opens, with no pause in between.
     */
    @Test
    public void theAutoSaveWritesTheTempDraft() throws Exception {
        StartApp.freeStorage();
        SpenProDrawingActivity activity = start();
        drawStroke(canvas(activity));
        File temp = new File(FileManager.tempNoteFile);
        assertFalse(temp.exists());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(301));
        StartApp.settle();
        autoSavedDraft = new File(activity.presenter.getDocumentModel().getSppPath());
        long end = System.currentTimeMillis() + 5000;
        while (temp.length() == 0 && System.currentTimeMillis() < end) {
            Thread.sleep(50); // the note file is written on its own thread
        }
        Thread.sleep(200);
        assertTrue(temp + " is written", temp.length() > 0);
    }

    /**
     * The temp draft that the auto save writes is what the screen brought back after its process was stopped (a
     * restore) opens: stopped with no pause in between, the restored screen shows the stroke again.
     */
    @Test
    public void aScreenRestoredAfterTheAutoSaveOpensItsStroke() throws Exception {
        StartApp.freeStorage();
        SpenProDrawingActivity activity = start();
        drawStroke(canvas(activity));
        File temp = new File(FileManager.tempNoteFile);

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(301));
        StartApp.settle();
        autoSavedDraft = new File(activity.presenter.getDocumentModel().getSppPath());
        long end = System.currentTimeMillis() + 5000;
        while (temp.length() == 0 && System.currentTimeMillis() < end) {
            Thread.sleep(50); // the note file is written on its own thread
        }
        Thread.sleep(200);

        // Finishing, the screen's pause writes no temp draft: only the auto save's stands.
        activity.finish();
        screen.pause().stop().destroy();
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), SpenProDrawingActivity.class)
                .putExtra("isFromOfflineDraftList", false);
        screen = Robolectric.buildActivity(SpenProDrawingActivity.class, intent).setup(new Bundle());
        StartApp.settle();

        SpenPelsaTiaDoc doc = canvas(screen.get()).getDocument();
        assertNotNull("the restored screen opened a document", doc);
        assertEquals(1, doc.getObjectCount(doc.getCurrentLayerId(), false));
    }

    /** Draws a stroke, lets the auto save run and closes the screen; returns the auto-saved draft's id. */
    private String autoSaveAndClose() throws Exception {
        // The auto-saved drafts are looked up by the signed-in artist's id.
        com.sec.penup.ui.StubSession.signInAs("u1");
        signedIn = true;
        StartApp.freeStorage();
        SpenProDrawingActivity activity = start();
        newSquareCanvas(activity); // a drawing (mode 1), whose drafts are kept under "drawing"
        drawStroke(canvas(activity));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(301));
        StartApp.settle();
        SaveModel draft = activity.presenter.getDocumentModel();
        autoSavedDraft = new File(draft.getSppPath());
        long end = System.currentTimeMillis() + 5000;
        while (com.sec.penup.controller.request.db.DraftManager.findLatestAutoSavedDraft() == null
                && System.currentTimeMillis() < end) {
            Thread.sleep(50); // the note and image files are written on their own threads,
            shadowOf(Looper.getMainLooper()).idle(); // the draft's row is stored on the main looper when both are
        }
        assertNotNull("the auto save stored its draft", com.sec.penup.controller.request.db.DraftManager.findLatestAutoSavedDraft());
        activity.finish();
        screen.pause().stop().destroy();
        screen = null;
        return draft.getDraftItem().getId();
    }

    /** The menu's "new canvas", then the square preset and start in the canvas size dialog. */
    private static void newSquareCanvas(SpenProDrawingActivity activity) throws InterruptedException {
        activity.onOptionsItemSelected(new org.robolectric.fakes.RoboMenuItem(com.sec.penup.R.id.new_canvas));
        StartApp.settle();
        com.sec.penup.ui.drawing.dialog.CanvasSelectDialogFragment dialog = null;
        for (androidx.fragment.app.Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof com.sec.penup.ui.drawing.dialog.CanvasSelectDialogFragment) {
                dialog = (com.sec.penup.ui.drawing.dialog.CanvasSelectDialogFragment) fragment;
            }
        }
        androidx.appcompat.app.AlertDialog alert = (androidx.appcompat.app.AlertDialog) dialog.requireDialog();
        androidx.recyclerview.widget.RecyclerView list = alert.findViewById(com.sec.penup.R.id.canvas_preset_list);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        list.findViewHolderForAdapterPosition(7).itemView.performClick(); // "1080 x 1080", the square
        StartApp.settle();
        alert.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        StartApp.settle();
    }

    private static com.sec.penup.ui.common.dialog.AutoSavedDraftDialog offered(SpenProDrawingActivity activity) {
        for (androidx.fragment.app.Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof com.sec.penup.ui.common.dialog.AutoSavedDraftDialog) {
                return (com.sec.penup.ui.common.dialog.AutoSavedDraftDialog) f;
            }
        }
        return null;
    }

    /**
     * A screen opened after an auto save offers the auto-saved draft; "continue" opens a drawing screen on that draft
     * in its place.
     */
    @Test
    public void aScreenOpenedAfterAnAutoSaveOffersTheDraftAndContinueOpensIt() throws Exception {
        String id = autoSaveAndClose();

        SpenProDrawingActivity activity = start();
        com.sec.penup.ui.common.dialog.AutoSavedDraftDialog dialog = offered(activity);
        assertNotNull("the auto-saved draft is offered", dialog);
        assertEquals(id, dialog.getDraft().getId());
        ((androidx.appcompat.app.AlertDialog) dialog.getDialog()).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertNotNull(next);
        com.sec.penup.model.DraftItem opened = next.getBundleExtra("DRAFT_ITEM").getParcelable("draftItemInfo");
        assertEquals(id, opened.getId());
        assertTrue(activity.isFinishing());
    }

    /**
     * The screen that "continue" opens (on the auto-saved draft) shows the draft's stroke and offers the draft no
     * more, in the draft's drawing mode.
     */
    @Test
    public void theScreenThatContinueOpensShowsTheDraftAndOffersItNoMore() throws Exception {
        String id = autoSaveAndClose();
        SpenProDrawingActivity first = start();
        ((androidx.appcompat.app.AlertDialog) offered(first).getDialog()).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(first).getNextStartedActivity();
        screen.pause().stop().destroy();

        screen = Robolectric.buildActivity(SpenProDrawingActivity.class, next).setup();
        StartApp.settle();
        SpenProDrawingActivity activity = screen.get();

        assertEquals(null, offered(activity));
        SaveModel draft = activity.presenter.getDocumentModel();
        assertEquals(id, draft.getDraftItem().getId());
        assertEquals(1, draft.getDrawingMode());
        SpenPelsaTiaDoc doc = canvas(activity).getDocument();
        assertEquals(1080, doc.getWidth());
        assertEquals(1, doc.getObjectCount(doc.getCurrentLayerId(), false));
    }

    /** "Delete" in the offer cleans the auto-saved draft away: a screen opened next offers nothing. */
    @Test
    public void deletingTheOfferedDraftCleansItAway() throws Exception {
        autoSaveAndClose();

        SpenProDrawingActivity activity = start();
        com.sec.penup.ui.common.dialog.AutoSavedDraftDialog dialog = offered(activity);
        assertNotNull("the auto-saved draft is offered", dialog);
        ((androidx.appcompat.app.AlertDialog) dialog.getDialog()).getButton(android.content.DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        long end = System.currentTimeMillis() + 5000;
        while (com.sec.penup.controller.request.db.DraftManager.findLatestAutoSavedDraft() != null
                && System.currentTimeMillis() < end) {
            Thread.sleep(50); // the draft is cleaned on its own thread
            shadowOf(Looper.getMainLooper()).idle();
        }

        assertEquals(null, com.sec.penup.controller.request.db.DraftManager.findLatestAutoSavedDraft());
        activity.finish();
        screen.pause().stop().destroy();
        assertEquals(null, offered(start()));
    }

    @Test
    public void theClipboardTipOnTheToolbarGoesWhenTheScreenIsLeft() throws Exception {
        SpenProDrawingActivity activity = start();
        ClipboardTipController tip = activity.getViewManager().getClipboardTip();
        View clipboardButton = activity.getViewManager().getToolbarController().getButtonView(ToolButton.FLOATING_CLIPBOARD);
        ClipboardTipController.showTip(clipboardButton, tip); // as the tip's runnable shows it
        assertTrue(tip.tipPopup.isShowing());

        activity.finish();
        screen.pause().stop().destroy();
        screen = null;

        assertFalse(tip.tipPopup.isShowing());
    }

    @Test
    public void theSelectedToolButtonTakesTheDarkBackgroundWhenTheScreenComesBackInNightMode() throws Exception {
        SpenProDrawingActivity activity = start();
        View brushFrame = activity.getViewManager().getToolbarController().getButtonHolder(ToolButton.BRUSH).getContainer();
        int dayBackground = shadowOf(brushFrame.getBackground()).getCreatedFromResId();

        screen.pause();
        RuntimeEnvironment.setQualifiers("+night");
        screen.resume();
        shadowOf(Looper.getMainLooper()).idle();

        int nightBackground = shadowOf(brushFrame.getBackground()).getCreatedFromResId();
        assertNotEquals(dayBackground, nightBackground);
        assertEquals(com.sec.penup.R.drawable.drawing_toolbar_selected_btn_bg_dark, nightBackground);
    }

    /** Each tool button of the bottom toolbar shows a face of its own (native graphics, so that the buttons draw). */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void eachToolButtonShowsAFaceOfItsOwn() throws Exception {
        SpenProDrawingActivity activity = start();
        ProDraviRenController toolbar = activity.getViewManager().getToolbarController();
        java.util.List<Bitmap> faces = new java.util.ArrayList<>();
        for (ToolButton tool : new ToolButton[] {ToolButton.BRUSH, ToolButton.SMUDGE, ToolButton.ERASER, ToolButton.FILL,
                ToolButton.SELECTION, ToolButton.TRANSFORM, ToolButton.GUIDE}) {
            View button = toolbar.getButtonView(tool);
            Bitmap face = Bitmap.createBitmap(button.getWidth(), button.getHeight(), Bitmap.Config.ARGB_8888);
            button.draw(new Canvas(face));
            for (Bitmap other : faces) {
                assertFalse(tool + " looks like another tool", face.sameAs(other));
            }
            faces.add(face);
        }
    }

    /**
     * The eraser button makes the eraser the canvas's tool; the quick settings' size becomes the eraser's; a stroke drawn
     * with it is kept as an eraser stroke of that size; the brush button takes the brush back.
     */
    @Test
    public void theEraserButtonDrawsEraserStrokesAtTheSizeSetAndTheBrushButtonTakesTheBrushBack() throws Exception {
        SpenProDrawingActivity activity = start();
        PelsaTiaController canvas = canvas(activity);
        View eraser = activity.getViewManager().getToolbarController().getButtonView(ToolButton.ERASER);
        java.util.List<SpenObjectBase> added = new java.util.ArrayList<>();
        canvas.getDocument().registerObjectEventListener(new SpenPelsaTiaDoc.ObjectEventListener() {
            @Override
            public void onObjectAdded(SpenPelsaTiaDoc doc, java.util.ArrayList<SpenObjectBase> objects, int type) {
                added.addAll(objects);
            }

            @Override
            public void onObjectChanged(SpenPelsaTiaDoc doc, SpenObjectChangedInfo info, int layerId) {
            }

            @Override
            public void onObjectRemoved(SpenPelsaTiaDoc doc, java.util.ArrayList<SpenObjectBase> objects, int layerId) {
            }
        });

        eraser.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(TOOL_TYPE.ERASER, canvas.getCurrentTool());
        assertTrue(eraser.isSelected());
        SeekBar size = activity.getViewManager().getQuickSettings().sliderContainerBinding.sizeSlider.getBinding().seekBar;
        SeekBar.OnSeekBarChangeListener slider = shadowOf(size).getOnSeekBarChangeListener();
        slider.onStartTrackingTouch(size);
        size.setProgress(40);
        slider.onProgressChanged(size, 40, true);
        slider.onStopTrackingTouch(size);
        shadowOf(Looper.getMainLooper()).idle();
        drawStroke(canvas);

        SpenObjectStroke stroke = (SpenObjectStroke) added.get(added.size() - 1);
        assertEquals(SpenObjectStrokeBrush.TOOL_TYPE_ERASER, stroke.getToolType());
        assertEquals(40f, stroke.getPenSize(), 0f);
        brushButton(activity).performClick();
        assertEquals(TOOL_TYPE.BRUSH, canvas.getCurrentTool());
        assertFalse(eraser.isSelected());
    }

    /**
     * The eraser button starts disabled on a fresh canvas and is enabled once the current layer holds a stroke (the
     * history refresh captures the layer; native graphics, so that the capture's pixels are drawn).
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void theEraserButtonIsEnabledOnceTheLayerHasAStroke() throws Exception {
        SpenProDrawingActivity activity = start();
        ProDraviRenController toolbar = activity.getViewManager().getToolbarController();
        assertFalse(toolbar.getButtonView(ToolButton.ERASER).isEnabled());

        drawStroke(canvas(activity));
        long end = System.currentTimeMillis() + 5000;
        while (!toolbar.getButtonView(ToolButton.ERASER).isEnabled() && System.currentTimeMillis() < end) {
            Thread.sleep(50); // the refresh runs after its delay, the layer capture on its own thread
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(toolbar.getButtonView(ToolButton.ERASER).isEnabled());
    }

    /** The toolbar's undo button takes the drawn stroke back; its redo button puts it back. */
    @Test
    public void theUndoButtonTakesTheStrokeBackAndTheRedoButtonPutsItBack() throws Exception {
        SpenProDrawingActivity activity = start();
        SpenPelsaTiaDoc doc = canvas(activity).getDocument();
        drawStroke(canvas(activity));
        ProDraviRenController toolbar = activity.getViewManager().getToolbarController();

        toolbar.getButtonView(ToolButton.UNDO).performClick();
        assertEquals(0, doc.getObjectCount(doc.getCurrentLayerId(), false));

        toolbar.getButtonView(ToolButton.REDO).performClick();
        assertEquals(1, doc.getObjectCount(doc.getCurrentLayerId(), false));
    }

    /** The smudge, fill and selection buttons make their tool the canvas's tool and show it selected. */
    @Test
    public void theSmudgeFillAndSelectionButtonsMakeTheirToolTheCanvasTool() throws Exception {
        SpenProDrawingActivity activity = start();
        ProDraviRenController toolbar = activity.getViewManager().getToolbarController();
        for (TOOL_TYPE tool : new TOOL_TYPE[] {TOOL_TYPE.SMUDGE, TOOL_TYPE.FILL, TOOL_TYPE.SELECTION}) {
            toolbar.getButtonView(tool.getToolButtonTag()).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(tool, canvas(activity).getCurrentTool());
            assertTrue(tool + " shows selected", toolbar.getButtonView(tool.getToolButtonTag()).isSelected());
            assertFalse(brushButton(activity).isSelected());
        }
    }

    /** A new canvas's layer list starts hidden; the layer button shows it and hides it again. */
    @Test
    public void theLayerListStartsHiddenAndTheLayerButtonShowsAndHidesIt() throws Exception {
        SpenProDrawingActivity activity = start();
        View list = activity.getActivityBinding().layerListLayout.getBinding().layout;
        View layer = activity.getViewManager().getToolbarController().getButtonView(ToolButton.LAYER);
        assertEquals(View.GONE, list.getVisibility());

        layer.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals(View.VISIBLE, list.getVisibility());

        layer.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals(View.GONE, list.getVisibility());
    }

    /** At a phone's size the layer list that the layer button shows holds its layer's row, with a thumbnail to see. */
    @Test
    @Config(qualifiers = ScreenLayout.PHONE)
    public void phoneLayerListHoldsItsRowWithItsThumbnail() throws Exception {
        SpenProDrawingActivity activity = start();
        activity.getViewManager().getToolbarController().getButtonView(ToolButton.LAYER).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        androidx.recyclerview.widget.RecyclerView list = activity.getActivityBinding().layerListLayout.getBinding().layerList;
        View thumbnail = list.getChildAt(0).findViewById(com.sec.penup.R.id.frame_layout_drawing_list_content_container);

        ScreenLayout.assertShown("the layer's thumbnail", thumbnail);
        assertTrue("the thumbnail is " + thumbnail.getWidth() + " px wide", thumbnail.getWidth() >= 80); // 40 dp
        assertTrue("the row runs out of the list", ScreenLayout.bounds(list).contains(ScreenLayout.bounds(list.getChildAt(0))));
    }

    /** At a phone's size the brush panel shows its title, readable on its card, above the category list and the brush list side by side. */
    @Test
    @Config(qualifiers = ScreenLayout.PHONE)
    public void phoneBrushPanelShowsItsTitleAboveItsTwoLists() throws Exception {
        SpenProDrawingActivity activity = start();
        brushButton(activity).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        android.widget.TextView title = activity.getActivityBinding().brushSelectBinding.belveVelTitle;
        View categories = activity.findViewById(com.sec.penup.R.id.brush_category_fragment_container);
        View brushes = activity.findViewById(com.sec.penup.R.id.brush_fragment_container);

        ScreenLayout.assertShown("the panel's title", title);
        assertNotEquals(activity.getColor(com.sec.penup.R.color.brush_preset_view_layout_background), title.getCurrentTextColor());
        ScreenLayout.assertBelow("the category list", title, categories);
        ScreenLayout.assertShown("the brush list", brushes);
        assertTrue("the lists overlap", ScreenLayout.bounds(categories).right <= ScreenLayout.bounds(brushes).left);
    }

    /** The eyedropper closes the shown layer list and the layer button takes its unselected icon again. */
    @Test
    public void theEyedropperClosesTheLayerListAndUnselectsTheLayerButton() throws Exception {
        SpenProDrawingActivity activity = start();
        View list = activity.getActivityBinding().layerListLayout.getBinding().layout;
        ProDraviRenController toolbar = activity.getViewManager().getToolbarController();
        toolbar.getButtonView(ToolButton.LAYER).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals(com.sec.penup.R.drawable.drawing_toolbar_layer_on_btn, toolbar.getButtonHolder(ToolButton.LAYER).getPendingIndex());

        activity.presenter.startEyedropper(false);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));

        assertEquals(View.GONE, list.getVisibility());
        assertEquals(com.sec.penup.R.drawable.drawing_toolbar_layer_btn, toolbar.getButtonHolder(ToolButton.LAYER).getPendingIndex());
    }

    /** The hide-tools button hides the bottom tool bar and shows the floating button, whose tap brings the tools back. */
    @Test
    public void theHideToolsButtonHidesTheToolBarsAndTheFloatingButtonShowsThemAgain() throws Exception {
        SpenProDrawingActivity activity = start();
        ProDraviRenController toolbar = activity.getViewManager().getToolbarController();
        View tools = activity.getActivityBinding().bottomToolBinding.bottomToolRoot;
        View floating = toolbar.getButtonView(ToolButton.FLOATING_SHOW_HIDE_TOOL);
        assertEquals(View.GONE, floating.getVisibility());

        toolbar.getButtonView(ToolButton.HIDE_TOOL_IN_TOOLBAR).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertEquals(View.INVISIBLE, tools.getVisibility());
        assertEquals(View.VISIBLE, floating.getVisibility());

        floating.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertEquals(View.VISIBLE, tools.getVisibility());
        assertEquals(View.GONE, floating.getVisibility());
    }

    /** The clipboard button opens the clipboard menu (paste, clear clipboard) under it. */
    @Test
    public void theClipboardButtonOpensThePasteMenu() throws Exception {
        SpenProDrawingActivity activity = start();
        activity.getViewManager().getToolbarController().getButtonView(ToolButton.FLOATING_CLIPBOARD).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        android.widget.PopupWindow menu = activity.getViewManager().getClipboardTip().menuWindow;
        assertTrue(menu != null && menu.isShowing());
        assertNotNull(menu.getContentView().findViewById(com.sec.penup.R.id.clipboard_interaction_paste));
    }

    /** The transform button makes the transform tool the canvas's tool and shows it selected. */
    @Test
    public void theTransformButtonEntersTheTransformTool() throws Exception {
        SpenProDrawingActivity activity = start();
        View transform = activity.getViewManager().getToolbarController().getButtonView(ToolButton.TRANSFORM);
        transform.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(TOOL_TYPE.TRANSFORM, canvas(activity).getCurrentTool());
        assertTrue(transform.isSelected());
    }

    /** A second tap on the transform button opens the transform-type picker under it. */
    @Test
    public void aSecondTapOnTheTransformButtonOpensTheTransformTypePicker() throws Exception {
        SpenProDrawingActivity activity = start();
        View transform = activity.getViewManager().getToolbarController().getButtonView(ToolButton.TRANSFORM);
        transform.performClick();
        transform.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals(View.VISIBLE, activity.getActivityBinding().thirdComposeView.getVisibility());
    }

    /**
     * A second tap on the selected selection button opens the selection-type picker; the type picked there becomes the
     * stored type and the button's icon when the picker closes.
     */
    @Test
    public void theSelectionTypePickedInThePickerBecomesTheButtonsIcon() throws Exception {
        SpenProDrawingActivity activity = start();
        ProDraviRenController toolbar = activity.getViewManager().getToolbarController();
        toolbar.getButtonView(ToolButton.SELECTION).performClick();
        toolbar.getButtonView(ToolButton.SELECTION).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        PelsaTiaOverlay picker = TimelapseComposablesKt.getActivityRefHolder(activity, activity.presenter).lastState;
        assertEquals(View.VISIBLE, picker.getComposeView().getVisibility());
        try {
            picker.getMutableState().setValue(SelectionType.CIRCLE); // as a tap on its row does
            assertTrue(picker.dismiss());
            assertEquals(2, com.sec.penup.internal.tool.DrawingUtils.INSTANCE.getSelectionType());
            assertEquals(com.sec.penup.R.drawable.drawing_toolbar_selection_circle_btn,
                    toolbar.getButtonHolder(ToolButton.SELECTION).getPendingIndex());
        } finally {
            com.sec.penup.common.tools.PreferenceRegistry.defaultPreferences.putInt(0, "KEY_SELECTION_TYPE");
        }
    }

    /** The guide button opens the drawing-guide popup. */
    @Test
    public void theGuideButtonOpensTheGuidePopup() throws Exception {
        SpenProDrawingActivity activity = start();
        activity.getViewManager().getToolbarController().getButtonView(ToolButton.GUIDE).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals(View.VISIBLE, activity.getActivityBinding().composeView.getVisibility());
    }

    /** At a phone's size the guide popup's card is as tall as its rows: the screen around it closes the popup. */
    @Test
    @Config(qualifiers = ScreenLayout.PHONE)
    public void phoneGuidePopupsCardHoldsItsRowsOnly() throws Exception {
        SpenProDrawingActivity activity = start();
        activity.getViewManager().getToolbarController().getButtonView(ToolButton.GUIDE).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        View popup = activity.getActivityBinding().composeView;

        // What takes a tap around the header's title: its row, the card, then the popup's closing background.
        java.util.List<Float> heights = new java.util.ArrayList<>();
        for (SemanticsNode node = ComposeTexts.find(popup, activity.getString(com.sec.penup.R.string.drawing_guides));
                node != null; node = node.getParent()) {
            if (node.getConfig().contains(SemanticsActions.INSTANCE.getOnClick())) {
                heights.add(node.getBoundsInRoot().getHeight());
            }
        }
        for (float height : heights.subList(0, heights.size() - 1)) {
            assertTrue("clickable heights " + heights, height < popup.getHeight() / 2f);
        }
    }

    /**
     * On a new canvas the guide popup's header switch shows the guides and a tapped guide row becomes the canvas's guide,
     * enabled as assisted drawing is (it read the saved guide's reload trigger, false once applied).
     */
    @Test
    public void theGuidePopupsSwitchShowsGuidesAndATappedRowBecomesTheCanvasGuide() throws Exception {
        SpenProDrawingActivity activity = start();
        activity.getViewManager().getToolbarController().getButtonView(ToolButton.GUIDE).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        View popup = activity.getActivityBinding().composeView;

        ComposeTexts.tap(popup, activity.getString(com.sec.penup.R.string.drawing_guides));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        ComposeTexts.tap(popup, activity.getString(com.sec.penup.R.string.perspective));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertTrue(DrawingGuideStore.INSTANCE.getGuideVisibleFlow().getValue());
        assertEquals(SpenPelsaTiaType.DrawingGuideType.GUIDE_TYPE_PERSPECTIVE.getValue(),
                canvas(activity).getSurfaceView().getGuideType());
        assertTrue("assisted drawing (on) enables the guide", ShadowSpenPelsaTiaViewImpl.guidesEnabled);
    }

    /**
     * With the guides switched on, the popup's selected guide row shows its settings gear, which opens the guide
     * settings (its icon, a colour, is none that Compose draws: the popup stopped there).
     */
    @Test
    public void theSelectedGuideRowsGearOpensTheGuideSettings() throws Exception {
        SpenProDrawingActivity activity = start();
        DrawingGuideStore.INSTANCE.getGuideVisibleState().setValue(true); // as the popup's switch turned them on
        activity.getViewManager().getToolbarController().getButtonView(ToolButton.GUIDE).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));

        ComposeTexts.tap(activity.getActivityBinding().composeView, activity.getString(com.sec.penup.R.string.settings)); // the Grid 2d row's gear
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));

        Intent next = shadowOf(activity).getNextStartedActivity();
        while (next != null && !DrawingGuideActivity.class.getName().equals(next.getComponent().getClassName())) {
            next = shadowOf(activity).getNextStartedActivity();
        }
        assertNotNull("the guide settings open", next);
    }

    /**
     * The guide settings over a drawing: a grid size and colour set there are the store's, and the grid the
     * canvas's, once the settings' Done closes them (the settings kept their edits, the colour went to the opacity and
     * nothing collected the grid).
     */
    @Test
    public void aGridSizeAndColourSetInTheGuideSettingsReachTheCanvasOnDone() throws Exception {
        SpenProDrawingActivity activity = start();
        // As the guide popup's gear starts it over the drawing.
        Intent next = new Intent(activity, DrawingGuideActivity.class);
        DrawingGuideActivity settings = Robolectric.buildActivity(DrawingGuideActivity.class, next).setup().get();
        StartApp.settle();

        slide(settings, 1, 3f); // the sliders: opacity, grid size, colour
        slide(settings, 2, 0.25f);
        ComposeTexts.tap(settings.getWindow().getDecorView(), activity.getString(com.sec.penup.R.string.done));
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(settings.isFinishing());
        assertEquals(3, DrawingGuideStore.INSTANCE.getGrid2DFlow().getValue().getGridSize());
        assertEquals(0.25f, DrawingGuideStore.INSTANCE.getGuideColorSliderValue(), 0f);
        assertEquals(0.5f, DrawingGuideStore.INSTANCE.getGuideOpacity(), 0f);
        assertEquals(3, ShadowSpenPelsaTiaViewImpl.gridSize);
    }

    /** Moves the Compose screen's slider at this index (in the semantics tree's order) to the value, as a drag does. */
    @SuppressWarnings("unchecked")
    private static void slide(android.app.Activity screen, int index, float value) {
        android.view.ViewGroup compose = (android.view.ViewGroup) ((android.view.ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0);
        java.util.Deque<SemanticsNode> nodes = new java.util.ArrayDeque<>(java.util.List.of(
                ((androidx.compose.ui.platform.ViewRootForTest) compose.getChildAt(0)).getSemanticsOwner().getUnmergedRootSemanticsNode()));
        java.util.List<SemanticsNode> sliders = new java.util.ArrayList<>();
        while (!nodes.isEmpty()) {
            SemanticsNode node = nodes.removeFirst();
            if (node.getConfig().contains(SemanticsActions.INSTANCE.getSetProgress())) {
                sliders.add(node);
            }
            for (int i = node.getChildren().size() - 1; i >= 0; i--) {
                nodes.addFirst(node.getChildren().get(i));
            }
        }
        ((AccessibilityAction<kotlin.jvm.functions.Function1<Float, Boolean>>) sliders.get(index).getConfig()
                .get(SemanticsActions.INSTANCE.getSetProgress())).getAction().invoke(value);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** While a timelapse records, its toolbar button opens the timelapse preview, as the menu's timelapse item does. */
    @Test
    public void theTimelapseButtonOpensTheTimelapsePreview() throws Exception {
        com.sec.penup.ui.StubSession.signInAs("u1"); // timelapse is for signed-in artists
        signedIn = true;
        SpenProDrawingActivity activity = start();
        activity.updateTimelapseState(true); // as the preview's result turns it on
        shadowOf(Looper.getMainLooper()).idle();
        activity.getViewManager().getToolbarController().getButtonView(ToolButton.TIMELAPSE).performClick();
        StartApp.settle();
        Intent next = shadowOf(activity).getNextStartedActivity();
        while (next != null && !TimelapsePreviewActivity.class.getName().equals(next.getComponent().getClassName())) {
            next = shadowOf(activity).getNextStartedActivity(); // the start's own (the splash the account check opens)
        }
        activity.finish(); // the finishing screen drops its recording
        assertNotNull("the preview is opened", next);
        assertTrue(next.getBooleanExtra("IS_TIMELAPSE_ON", false));
    }

    /**
     * The timelapse button stops the recording and opens the preview on it: the recording is finished into the
     * timelapse file that the preview plays (it was only finished, and the preview got a file that was never written).
     */
    @Test
    public void theTimelapseButtonHandsThePreviewTheRecording() throws Exception {
        com.sec.penup.ui.StubSession.signInAs("u1");
        signedIn = true;
        StartApp.freeStorage();
        SpenProDrawingActivity activity = start();
        activity.updateTimelapseState(true);
        com.sec.penup.ui.drawing.tool.VideoRecorder recorder =
                com.sec.penup.ui.drawing.activity.pelsatia.model.TimelapseModel.Companion.getRecorder();
        // What the phone's video encoder leaves (the host has none): a frame in the recording's file.
        java.nio.file.Files.write(new File(recorder.outputPath).toPath(), new byte[] {1, 2, 3});
        recorder.frameCount = 1;

        activity.getViewManager().getToolbarController().getButtonView(ToolButton.TIMELAPSE).performClick();
        Intent next = null;
        for (long end = System.currentTimeMillis() + 5000; next == null && System.currentTimeMillis() < end; ) {
            StartApp.settle();
            Intent started = shadowOf(activity).getNextStartedActivity();
            if (started != null && TimelapsePreviewActivity.class.getName().equals(started.getComponent().getClassName())) {
                next = started;
            }
        }
        activity.finish(); // the finishing screen drops its recording
        assertNotNull("the preview is opened", next);
        com.sec.penup.common.timelapse.TimelapseFileInfo info = next.getParcelableExtra("FILE_INFO");
        assertEquals(3, new File(info.getPreviewPath()).length());
        ActivityController<TimelapsePreviewActivity> preview = Robolectric.buildActivity(TimelapsePreviewActivity.class, next).setup();
        assertTrue(preview.get().getPreviewViewModel().getUiState().getValue().getHasPreviewVideo());
        preview.pause().stop().destroy();
    }

    /**
     * A timelapse that was switched off while it recorded (as a draft without one opens) records again when it is
     * turned back on: the dropped recording kept its frame count, which refused every new start.
     */
    @Test
    public void aTimelapseSwitchedOffWhileRecordingRecordsAgainWhenTurnedOn() throws Exception {
        com.sec.penup.ui.StubSession.signInAs("u1");
        signedIn = true;
        SpenProDrawingActivity activity = start();
        activity.updateTimelapseState(true);
        activity.getTimelapsePresenter().onTimelapseEnabledChanged(false, () -> kotlin.Unit.INSTANCE);

        activity.updateTimelapseState(true);
        activity.finish(); // the finishing screen drops its recording
        assertNotNull("a new recording starts",
                com.sec.penup.ui.drawing.activity.pelsatia.model.TimelapseModel.Companion.getRecorder());
    }

    /** A pen stroke across the canvas, as the stylus gives it. */
    private static void drawStroke(PelsaTiaController canvas) {
        MotionEvent.PointerProperties[] props = {new MotionEvent.PointerProperties()};
        props[0].id = 0;
        props[0].toolType = MotionEvent.TOOL_TYPE_STYLUS;
        long down = SystemClock.uptimeMillis();
        float[][] path = {{100f, 100f}, {160f, 140f}, {220f, 180f}};
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        for (int i = 0; i < path.length; i++) {
            MotionEvent.PointerCoords[] coords = {new MotionEvent.PointerCoords()};
            coords[0].x = path[i][0];
            coords[0].y = path[i][1];
            coords[0].pressure = 0.5f;
            MotionEvent event = MotionEvent.obtain(down, down + 10L * i, actions[i], 1, props, coords, 0, 0, 1f, 1f, 0, 0,
                    InputDevice.SOURCE_STYLUS, 0);
            canvas.getSurfaceView().dispatchTouchEvent(event);
            event.recycle();
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}
