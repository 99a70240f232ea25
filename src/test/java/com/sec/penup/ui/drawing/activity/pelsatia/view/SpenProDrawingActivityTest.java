package com.sec.penup.ui.drawing.activity.pelsatia.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.samsung.android.sdk.pen.SpenSettingBrushInfo;
import com.samsung.android.sdk.pen.document.SpenPelsaTiaDoc;
import com.sec.penup.R;
import com.sec.penup.databinding.ActivityProDrawingBinding;
import com.sec.penup.start.StartApp;
import com.sec.penup.ui.ScreenLayout;
import com.sec.penup.ui.drawing.dialog.CanvasSelectDialogFragment;
import com.sec.penup.ui.drawing.dialog.LayerActionDialogFragment;
import com.sec.penup.ui.drawing.activity.pelsatia.common.BrushConfigStore;
import com.sec.penup.ui.drawing.activity.pelsatia.common.BrushConfiguration;
import com.sec.penup.ui.drawing.activity.pelsatia.common.PopupLayerManager;
import com.sec.penup.ui.drawing.activity.pelsatia.model.PelsaTiaController;
import com.sec.penup.ui.drawing.activity.pelsatia.presenter.ProDrawingPresenterImpl;
import com.sec.penup.ui.drawing.constants.ProDrawingConstants;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.fakes.RoboMenuItem;
import com.sec.penup.ui.drawing.activity.pelsatia.brush.model.BrushLibraryState;

/** The pro drawing screen, opened for a new drawing as the canvas size dialog opens it. */
@RunWith(StartApp.WithStubServer.class)
public class SpenProDrawingActivityTest {

    private static ActivityController<SpenProDrawingActivity> screen;

    private static SpenProDrawingActivity start() {
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), SpenProDrawingActivity.class)
                .putExtra("isFromOfflineDraftList", false);
        screen = Robolectric.buildActivity(SpenProDrawingActivity.class, intent).setup();
        SpenProDrawingActivity activity = screen.get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /**
     * The screen is closed after each test, as the user leaves it: while it is open the app counts
     * as drawing (its onCreate sets the flag that its onDestroy clears), which later tests in the
     * same JVM would meet.
     */
    @After
    public void closeScreen() {
        if (screen != null) {
            screen.pause().stop().destroy();
            screen = null;
        }
        BrushLibraryState.forget(); // the brush library that the screen opened: the next test starts with its own
    }

    private static PelsaTiaController canvas(SpenProDrawingActivity activity) {
        return activity.presenter.getPresenterContext().model.facade;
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
                    android.view.InputDevice.SOURCE_STYLUS, 0);
            canvas.getSurfaceView().dispatchTouchEvent(event);
            event.recycle();
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The menu's "new canvas" with nothing drawn: the canvas size dialog it opens. */
    private static CanvasSelectDialogFragment openNewCanvas(SpenProDrawingActivity activity) throws InterruptedException {
        activity.onOptionsItemSelected(new RoboMenuItem(R.id.new_canvas));
        StartApp.settle();
        return shown(activity, CanvasSelectDialogFragment.class);
    }

    private static <T extends Fragment> T shown(SpenProDrawingActivity activity, Class<T> type) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return type.cast(fragment);
            }
        }
        throw new AssertionError("no " + type.getSimpleName() + " shown");
    }

    private static androidx.appcompat.app.AlertDialog alert(CanvasSelectDialogFragment dialog) {
        return (androidx.appcompat.app.AlertDialog) dialog.requireDialog();
    }

    /** Taps the dialog's row at position (0 custom, 1.. the presets), then its start button. */
    private static void pickSize(CanvasSelectDialogFragment dialog, int position) throws InterruptedException {
        RecyclerView list = alert(dialog).findViewById(R.id.canvas_preset_list);
        list.measure(android.view.View.MeasureSpec.makeMeasureSpec(1080, android.view.View.MeasureSpec.EXACTLY),
                android.view.View.MeasureSpec.makeMeasureSpec(4000, android.view.View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(position);
        assertNotNull("row " + position + " shows", row);
        row.itemView.performClick();
        StartApp.settle();
        alert(dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        StartApp.settle();
    }

    @Test
    public void newCanvasTakesTheSizePickedInTheCanvasSizeDialog() throws Exception {
        SpenProDrawingActivity activity = start();
        CanvasSelectDialogFragment dialog = openNewCanvas(activity);
        assertEquals(8, alert(dialog).<RecyclerView>findViewById(R.id.canvas_preset_list).getAdapter().getItemCount());

        pickSize(dialog, 2); // "1620 x 1080", the landscape standard

        SpenPelsaTiaDoc doc = canvas(activity).getDocument();
        assertEquals(1620, doc.getWidth());
        assertEquals(1080, doc.getHeight());
        assertEquals(1, doc.getLayerCount());
    }

    /** At a phone's size the canvas size dialog shows the preset rows with their names under the custom size row. */
    @Test
    @Config(qualifiers = ScreenLayout.PHONE)
    public void phoneCanvasSizeDialogShowsItsPresets() throws Exception {
        SpenProDrawingActivity activity = start();
        RecyclerView list = alert(openNewCanvas(activity)).findViewById(R.id.canvas_preset_list);

        android.view.View custom = list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.canvas_size_input_item_view);
        android.view.View standard = list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.canvas_size_item_view);
        ScreenLayout.assertShown("the custom size fields", custom);
        ScreenLayout.assertShown("the first preset", standard);
        ScreenLayout.assertBelow("the first preset", custom, standard);
    }

    /**
     * At a phone's size the selected layer's action dialog shows the layer's name and buttons, its opacity (a new
     * layer's is full) below them,
     * the layer actions with their words and the effect buttons below.
     */
    @Test
    @Config(qualifiers = ScreenLayout.PHONE)
    public void phoneLayerActionDialogShowsItsRowsWithTheirWords() throws Exception {
        SpenProDrawingActivity activity = start();
        LayerListLayout layers = activity.getActivityBinding().layerListLayout;
        app.comment.list.LayerListAdapter adapter = layers.getAdapter();
        RecyclerView.ViewHolder row = adapter.createViewHolder(layers.getBinding().layerList, adapter.getItemViewType(0));
        adapter.bindViewHolder(row, 0);
        row.itemView.findViewById(R.id.frame_layout_drawing_list_content_container).performClick(); // the selected layer
        StartApp.settle();
        android.app.Dialog dialog = shown(activity, LayerActionDialogFragment.class).requireDialog();

        ScreenLayout.assertShown("the layer's name", dialog.findViewById(R.id.layer_name));
        ScreenLayout.assertShown("the lock button", dialog.findViewById(R.id.layer_lock));
        ScreenLayout.assertBelow("the opacity", dialog.findViewById(R.id.layer_info_layout), dialog.findViewById(R.id.opacity_slider));
        assertEquals("a new layer's opacity", "100%", ((android.widget.TextView) dialog.findViewById(R.id.opacity_text)).getText().toString());
        ScreenLayout.assertBelow("the layer actions", dialog.findViewById(R.id.layer_opacity_layout), dialog.findViewById(R.id.duplicate_button));
        android.widget.TextView duplicate = dialog.findViewById(R.id.duplicate_button).findViewById(R.id.text_view);
        assertEquals(activity.getString(R.string.duplicate), duplicate.getText().toString());
        ScreenLayout.assertBelow("the effects", dialog.findViewById(R.id.duplicate_button), dialog.findViewById(R.id.blur_button));
    }

    @Test
    public void layerListOfANewCanvasListsItsLayerAndItsAddButtonAddsOne() throws Exception {
        SpenProDrawingActivity activity = start();
        pickSize(openNewCanvas(activity), 7); // "1080 x 1080", the square
        LayerListLayout layers = activity.getActivityBinding().layerListLayout;
        assertEquals(1, layers.getAdapter().layers.size());

        layers.getBinding().addLayerBtn.performClick();
        StartApp.settle();

        SpenPelsaTiaDoc doc = canvas(activity).getDocument();
        assertEquals(1080, doc.getWidth());
        assertEquals(2, doc.getLayerCount());
        assertEquals(2, layers.getAdapter().layers.size());
    }

    @Test
    public void duplicateInTheSelectedLayersActionDialogAddsACopyAboveIt() throws Exception {
        SpenProDrawingActivity activity = start();
        pickSize(openNewCanvas(activity), 7); // "1080 x 1080", the square
        PelsaTiaController canvas = canvas(activity);
        SpenPelsaTiaDoc doc = canvas.getDocument();
        drawStroke(canvas);
        LayerListLayout layers = activity.getActivityBinding().layerListLayout;
        // The selected layer's row, as the layer list binds it.
        app.comment.list.LayerListAdapter adapter = layers.getAdapter();
        RecyclerView.ViewHolder row = adapter.createViewHolder(layers.getBinding().layerList, adapter.getItemViewType(0));
        adapter.bindViewHolder(row, 0);

        row.itemView.findViewById(R.id.frame_layout_drawing_list_content_container).performClick(); // the selected layer
        StartApp.settle();
        LayerActionDialogFragment dialog = shown(activity, LayerActionDialogFragment.class);
        android.view.ViewGroup duplicate = dialog.requireDialog().findViewById(R.id.duplicate_button);
        duplicate.getChildAt(0).performClick(); // the button's face takes the tap
        StartApp.settle();

        assertEquals(2, doc.getLayerCount());
        assertEquals(2, layers.getAdapter().layers.size());
        assertEquals(1, doc.getObjectCount(doc.getLayerIdByIndex(1), false)); // the copy holds the stroke
    }

    /**
     * In the canvas size dialog's custom row a side typed below the 128 px minimum is tinted as an error, while a side
     * in range keeps the normal tint.
     */
    @Test
    public void customSizeTintsOnlyTheSideBelowTheMinimum() throws Exception {
        RecyclerView list = alert(openNewCanvas(start())).findViewById(R.id.canvas_preset_list);
        list.measure(android.view.View.MeasureSpec.makeMeasureSpec(1080, android.view.View.MeasureSpec.EXACTLY),
                android.view.View.MeasureSpec.makeMeasureSpec(4000, android.view.View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        ((app.dialogs.CanvasSizeViewHolder) list.findViewHolderForAdapterPosition(0)).container.performClick();
        StartApp.settle();
        app.dialogs.CanvasSizeViewHolder custom = (app.dialogs.CanvasSizeViewHolder) list.findViewHolderForAdapterPosition(0);

        custom.widthInput.setText("1000");
        custom.heightInput.setText("50");

        assertTrue(custom.normalTint == androidx.core.view.ViewCompat.getBackgroundTintList(custom.widthInput));
        assertTrue(custom.errorTint == androidx.core.view.ViewCompat.getBackgroundTintList(custom.heightInput));
        assertEquals(View.VISIBLE, custom.hintView.getVisibility());
    }

    @Test
    public void cancellingTheNewCanvasSizeKeepsTheDrawing() throws Exception {
        SpenProDrawingActivity activity = start();
        SpenPelsaTiaDoc before = canvas(activity).getDocument();
        drawStroke(canvas(activity));
        CanvasSelectDialogFragment dialog = openNewCanvas(activity);

        alert(dialog).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        StartApp.settle();

        assertFalse(activity.isFinishing());
        assertTrue(before == canvas(activity).getDocument());
        assertEquals(1, before.getObjectCount(before.getCurrentLayerId(), false));
    }

    @Test
    public void dontSaveInTheNewCanvasSavePromptAsksTheSizeFirst() throws Exception {
        SpenProDrawingActivity activity = start();
        // The prompt that "new canvas" shows when the canvas has something to save (request 11).
        app.util2.AppUtils.getActivityHelper(activity, activity.presenter).restoreSaveDialog(11, null);
        StartApp.settle();
        app.dialog.BasicPaintingDialog prompt = shown(activity, app.dialog.BasicPaintingDialog.class);

        prompt.getAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick(); // "don't save"
        StartApp.settle();
        pickSize(shown(activity, CanvasSelectDialogFragment.class), 3); // "1080 x 1920"

        SpenPelsaTiaDoc doc = canvas(activity).getDocument();
        assertEquals(1080, doc.getWidth());
        assertEquals(1920, doc.getHeight());
    }

    @Test
    public void newDrawingOpensAnEmptyCanvasWithNothingToUndo() {
        SpenProDrawingActivity activity = start();

        SpenPelsaTiaDoc doc = canvas(activity).getDocument();
        assertNotNull(doc);
        assertTrue(doc.getWidth() > 0 && doc.getHeight() > 0);
        assertEquals(1, doc.getLayerCount());
        assertEquals(0, doc.getObjectCount(doc.getCurrentLayerId(), false));
        assertFalse(doc.isUndoable());
    }

    @Test
    public void undoTakesBackTheDrawnStroke() {
        SpenProDrawingActivity activity = start();
        PelsaTiaController canvas = canvas(activity);
        SpenPelsaTiaDoc doc = canvas.getDocument();
        drawStroke(canvas);
        assertEquals(1, doc.getObjectCount(doc.getCurrentLayerId(), false));
        assertTrue(doc.isUndoable());

        activity.presenter.undo(); // the toolbar's undo button

        assertEquals(0, doc.getObjectCount(doc.getCurrentLayerId(), false));
        assertFalse(doc.isUndoable());
        assertTrue(doc.isRedoable());
    }

    @Test
    public void redoAfterUndoPutsTheStrokeBack() {
        SpenProDrawingActivity activity = start();
        PelsaTiaController canvas = canvas(activity);
        SpenPelsaTiaDoc doc = canvas.getDocument();
        drawStroke(canvas);
        activity.presenter.undo();

        activity.presenter.redo(); // the toolbar's redo button

        assertEquals(1, doc.getObjectCount(doc.getCurrentLayerId(), false));
        assertTrue(doc.isUndoable());
        assertFalse(doc.isRedoable());
    }

    @Test
    public void brushChosenInSettingsBecomesTheCurrentPen() {
        SpenProDrawingActivity activity = start();
        BrushConfiguration chosen = BrushConfigStore.getBrushConfiguration(ProDrawingConstants.TOOL_TYPE.BRUSH);
        chosen.getBrushInfo().sizeLevel = 42f;
        BrushConfigStore.INSTANCE.setBrushConfiguration(chosen, ProDrawingConstants.TOOL_TYPE.BRUSH);

        activity.presenter.syncBrushSettings(); // what the brush list does on a pick

        SpenSettingBrushInfo pen = canvas(activity).getSurfaceView().getBrushInfo();
        assertEquals(42f, pen.sizeLevel, 0f);
    }

    @Test
    public void pickedColourBecomesThePenColour() {
        SpenProDrawingActivity activity = start();

        activity.presenter.changeColor(0xFF3366CC);

        assertEquals(0xFF3366CC, canvas(activity).getSurfaceView().getBrushInfo().color);
    }

    /** "Show brush on pointer" switched on in the drawing settings: the opened screen's canvas shows the brush under the hovering pen. */
    @Test
    public void brushOnPointerSwitchedOnInTheSettingsShowsOnTheOpenedCanvas() {
        // The settings file as the screen reads it (the test JVM's stores bind once, to one test's application).
        com.sec.penup.common.tools.PenupPreferences settings = com.sec.penup.common.tools.PreferenceRegistry.INSTANCE.getSettingPreferences();
        boolean before = settings.getBoolean("drawing_showing_brush_on_pointer", false);
        settings.putBoolean("drawing_showing_brush_on_pointer", true); // as the settings screen's switch keeps it
        try {
            SpenProDrawingActivity activity = start();

            assertEquals(com.samsung.android.sdk.pen.pelsatia.SpenPelsaTiaType.HoverType.HOVER_TYPE_SHAPE_AND_OUTLINE_ACTIVE_COLOR.getValue(),
                    com.samsung.android.sdk.pen.stub.ShadowSpenPelsaTiaViewImpl.hoverOption(canvas(activity).getSurfaceView().getMViewImpl()));
        } finally {
            settings.putBoolean("drawing_showing_brush_on_pointer", before);
        }
    }

    /**
     * Closing the new canvas's size dialog on a drawn canvas shows the settings tip over the screen, once: the tip is
     * then marked as seen.
     */
    @Test
    public void theSettingsTipShowsOverTheScreenOnceTheSizeDialogCloses() throws Exception {
        SpenProDrawingActivity activity = start();
        drawStroke(canvas(activity));
        CanvasSelectDialogFragment dialog = openNewCanvas(activity);
        android.content.SharedPreferences settings = app.util3.PreferenceStores.settingPrefs.prefs;
        // An earlier screen of the same run may have shown the tip already: this one shows it as a first time, after
        // the palm rejection popup that a first drawing shows before the tip (the user has met it already).
        java.util.Map<String, ?> before = settings.getAll();
        settings.edit().remove("IS_SPEN_SETTING_TIP_NEEDED").putBoolean("drawing_palm_rejection_popup_shown", true).commit();
        try {
            alert(dialog).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
            StartApp.settle();

            com.samsung.android.widget.SemTipPopup tip =
                    factories.DrawingHelpers.getCanvasHandler(activity, activity.presenter).getSettingsTipPopup();
            assertNotNull("the settings tip is made", tip);
            assertTrue("the settings tip shows", tip.isShowing());
            assertFalse(settings.getBoolean("IS_SPEN_SETTING_TIP_NEEDED", true));
        } finally {
            for (String key : new String[] {"IS_SPEN_SETTING_TIP_NEEDED", "drawing_palm_rejection_popup_shown"}) {
                if (before.containsKey(key)) {
                    settings.edit().putBoolean(key, (Boolean) before.get(key)).commit();
                } else {
                    settings.edit().remove(key).commit();
                }
            }
        }
    }

    /**
     * A fresh screen's layer list lists its canvas's layer from the start, so its add button puts the new layer above
     * the current one and makes it the current layer.
     */
    @Test
    public void layerListOfAFreshScreenListsItsLayerAndAddMakesTheNewLayerCurrent() throws Exception {
        SpenProDrawingActivity activity = start();
        LayerListLayout layers = activity.getActivityBinding().layerListLayout;
        SpenPelsaTiaDoc doc = canvas(activity).getDocument();
        assertEquals(1, layers.getAdapter().layers.size());
        int first = doc.getCurrentLayerId();

        layers.getBinding().addLayerBtn.performClick();
        StartApp.settle();

        assertEquals(2, doc.getLayerCount());
        assertEquals(2, layers.getAdapter().layers.size());
        assertEquals(first, doc.getLayerIdByIndex(0));
        assertEquals(doc.getLayerIdByIndex(1), doc.getCurrentLayerId());
    }

    /**
     * A screen closed right after an undo leaves no refresh of its layer list behind, which would run on its closed
     * document.
     */
    @Test
    public void aScreenClosedRightAfterAnUndoLeavesNoLayerListRefreshBehind() {
        SpenProDrawingActivity activity = start();
        ProDrawingPresenterImpl presenter = activity.presenter;
        android.os.Handler handler = (android.os.Handler) presenter.layerPresenter.c;
        Runnable refresh = (Runnable) presenter.layerPresenter.e_2;

        presenter.finishEditing(); // the toolbar's undo
        assertTrue("the undo posts the layer list's refresh", handler.hasCallbacks(refresh));
        screen.pause().stop().destroy();
        screen = null;

        assertFalse(handler.hasCallbacks(refresh));
    }

    /** A closed screen leaves behind no popup layer manager, which holds its popups and so the screen. */
    @Test
    public void aClosedScreenLeavesNoPopupLayerManagerBehind() {
        SpenProDrawingActivity activity = start();
        assertTrue("the screen's popups register", PopupLayerManager.instances.containsKey(activity));
        screen.pause().stop().destroy();
        screen = null;

        assertFalse(PopupLayerManager.instances.containsKey(activity));
    }

    /** The layer list's rows as the list lays them out on screen. */
    private static RecyclerView.ViewHolder row(LayerListLayout layers, int position) {
        RecyclerView list = layers.getBinding().layerList;
        list.measure(android.view.View.MeasureSpec.makeMeasureSpec(400, android.view.View.MeasureSpec.EXACTLY),
                android.view.View.MeasureSpec.makeMeasureSpec(2000, android.view.View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 400, 2000);
        RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(position);
        assertNotNull("row " + position + " shows", row);
        return row;
    }

    /** A layer with one more above it: its add button, as the user adds one. */
    private static LayerListLayout twoLayers(SpenProDrawingActivity activity) throws InterruptedException {
        LayerListLayout layers = activity.getActivityBinding().layerListLayout;
        layers.getBinding().addLayerBtn.performClick();
        StartApp.settle();
        return layers;
    }

    /** Picking the other layer binds the rows again, so the picked row shows as the selected one. */
    @Test
    public void selectingTheOtherLayerRefreshesTheLayerRows() throws Exception {
        SpenProDrawingActivity activity = start();
        LayerListLayout layers = twoLayers(activity);
        app.comment.list.LayerListAdapter adapter = layers.getAdapter();
        boolean[] refreshed = {false};
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                refreshed[0] = true;
            }
        });

        new LayerSelectTask(layers, 0, 2).run(); // the lower layer is picked

        assertEquals(0, adapter.selectedLayerIndex);
        assertTrue("the rows are bound again", refreshed[0]);
    }

    @Test
    public void theRowsVisibilityIconHidesTheLayer() throws Exception {
        SpenProDrawingActivity activity = start();
        SpenPelsaTiaDoc doc = canvas(activity).getDocument();
        LayerListLayout layers = activity.getActivityBinding().layerListLayout;

        row(layers, 0).itemView.findViewById(R.id.image_view_drawing_list_icon).performClick();
        StartApp.settle();

        assertFalse(doc.isLayerVisible(doc.getLayerIdByIndex(0)));
        assertFalse(layers.getAdapter().layers.get(0).visible);
    }

    @Test
    public void deleteInTheSelectedLayersActionDialogRemovesIt() throws Exception {
        SpenProDrawingActivity activity = start();
        SpenPelsaTiaDoc doc = canvas(activity).getDocument();
        int first = doc.getCurrentLayerId();
        LayerListLayout layers = twoLayers(activity);

        row(layers, 1).itemView.findViewById(R.id.frame_layout_drawing_list_content_container).performClick(); // the selected layer
        StartApp.settle();
        LayerActionDialogFragment dialog = shown(activity, LayerActionDialogFragment.class);
        ((androidx.appcompat.app.AlertDialog) dialog.requireDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        StartApp.settle();

        assertEquals(1, doc.getLayerCount());
        assertEquals(first, doc.getLayerIdByIndex(0)); // the added one went
        assertEquals(1, layers.getAdapter().layers.size());
    }

    /** A row dragged over the next one (the list's drag, as its item touch helper reports it) moves its layer up. */
    @Test
    public void draggingALayerRowOverTheNextMovesTheLayerUp() throws Exception {
        SpenProDrawingActivity activity = start();
        SpenPelsaTiaDoc doc = canvas(activity).getDocument();
        LayerListLayout layers = twoLayers(activity);
        int first = doc.getLayerIdByIndex(0);
        RecyclerView list = layers.getBinding().layerList;
        ui.swipe.LayerSwipeDragCallback drag = new ui.swipe.LayerSwipeDragCallback(layers.getAdapter());
        RecyclerView.ViewHolder from = row(layers, 0);

        drag.onMove(list, from, row(layers, 1));
        drag.clearView(list, from); // the row is let go
        StartApp.settle();

        assertEquals(first, doc.getLayerIdByIndex(1));
        assertEquals(first, layers.getAdapter().layers.get(1).layerId);
    }

    /**
     * The menu's settings, and the palm rejection popup's positive button on an untouched canvas, tell the drawing settings
     * that the phone has a pen (its pen rows show by it), whatever the canvas's orientation or state.
     */
    @Test
    public void settingsLearnThatThePhoneHasAPen() throws Exception {
        shadowOf(ApplicationProvider.getApplicationContext().getPackageManager()).setSystemFeature("com.sec.feature.spen_usp", true);
        SpenProDrawingActivity activity = start();
        while (shadowOf(activity).getNextStartedActivity() != null) {
            // what the start opened before
        }

        activity.onOptionsItemSelected(new RoboMenuItem(R.id.settings));
        Intent settings = shadowOf(activity).getNextStartedActivity();
        assertEquals(com.sec.penup.ui.drawing.activity.settings.DrawingSettingsActivity.class.getName(), settings.getComponent().getClassName());
        assertTrue(settings.getBooleanExtra("IS_SPEN_SUPPORTED", false));

        com.sec.penup.ui.drawing.activity.pelsatia.common.DrawingPopupController.get(activity, activity.presenter)
                .onPalmRejectionChoice(DialogInterface.BUTTON_POSITIVE);
        assertTrue(shadowOf(activity).getNextStartedActivity().getBooleanExtra("IS_SPEN_SUPPORTED", false));
    }

    /** An eraser stroke over a drawn stroke clears it: the layer's capture holds no drawn pixel after it. */
    @Test
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
    public void anEraserStrokeOverADrawnStrokeClearsItFromTheLayer() throws Exception {
        SpenProDrawingActivity activity = start();
        StartApp.settle(); // the toolbar's row inflates on its own thread
        PelsaTiaController canvas = canvas(activity);
        int layer = canvas.getDocument().getCurrentLayerId();
        drawStroke(canvas);
        assertTrue("the stroke is drawn", drawnPixels(canvas, layer) > 0);

        activity.getViewManager().getToolbarController().getButtonView(ProDrawingConstants.ToolButton.ERASER).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        drawStroke(canvas);

        assertEquals(0, drawnPixels(canvas, layer));
    }

    /**
     * At a phone's size the top tool bar and, under it, the bottom one show all their buttons; the quick settings
     * show their colour chip between them, and no panel shows until it is opened: the colour picker opens the popup,
     * a selection the selection menu, the size slider its detail.
     */
    @Test
    @org.robolectric.annotation.Config(qualifiers = ScreenLayout.PHONE)
    public void phoneShowsBothToolBarsAndNoPanelUntilOneIsOpened() throws Exception {
        SpenProDrawingActivity activity = start();
        StartApp.settle();
        ActivityProDrawingBinding screen = activity.getActivityBinding();
        View bottom = screen.bottomToolBinding.bottomToolRoot;
        ScreenLayout.assertBelow("bottom tool bar", screen.toolbar, bottom);
        ScreenLayout.assertShown("top tool bar's layer button", activity.getViewManager().getToolbarController()
                .getButtonView(ProDrawingConstants.ToolButton.LAYER));
        assertTrue("the guide button lies on the screen",
                ScreenLayout.bounds(screen.bottomToolBinding.guideButton).right <= ScreenLayout.bounds(bottom.getRootView()).right);
        View chip = screen.quickSettingsBinding.colorPanel.getBinding().currentColor;
        ScreenLayout.assertShown("colour chip", chip);
        ScreenLayout.assertBelow("quick settings", screen.toolbar, chip);
        ScreenLayout.assertBelow("bottom tool bar", screen.quickSettingsBinding.quickSettingsContainer, bottom);
        View popup = screen.colorPopup.getBinding().layout;
        String[] names = {"selection menu", "clear selection", "size detail", "fill detail", "show button", "zoom ratio",
                "colour popup"};
        View[] panels = {screen.menuSelectionBinding.menuSelectionLayout, screen.linearLayout,
                screen.quickSettingsBinding.sizeDetail, screen.quickSettingsBinding.fillDetail,
                screen.quickSettingsBinding.showButton, screen.footerTextView, popup};
        for (int i = 0; i < panels.length; i++) {
            ScreenLayout.assertHidden(names[i], panels[i]);
        }

        screen.quickSettingsBinding.colorPanel.getBinding().colorChipSpacer.performClick();
        StartApp.settle();
        ScreenLayout.assertShown("colour popup", popup);

        // A selection opens the selection menu: each of its buttons shows with a face.
        activity.getViewManager().getSelectionMenu().setMenuVisible(true);
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(500));
        com.sec.penup.databinding.MenuSelectionLayoutBinding menu = screen.menuSelectionBinding;
        for (android.widget.ImageButton icon : new android.widget.ImageButton[] {menu.addIcon, menu.removeIcon,
                menu.copyIcon, menu.cutIcon, menu.deleteIcon, menu.invertIcon, menu.closeIcon}) {
            ScreenLayout.assertShown(String.valueOf(icon.getContentDescription()), icon);
            assertNotNull(icon.getContentDescription() + " has no face", icon.getDrawable());
        }

        // Dragging the size slider shows the size detail: its title with the value under it.
        activity.getViewManager().getQuickSettings().previewSliderValue(SliderType.SIZE, 30);
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(500));
        View title = screen.quickSettingsBinding.sizeDetail.findViewById(R.id.title);
        ScreenLayout.assertShown("size detail's title", title);
        ScreenLayout.assertBelow("size detail's value", title, screen.quickSettingsBinding.sizeDetail.findViewById(R.id.value));
    }

    /** The top bar's layer button opens the layer list, whose add button shows with a face and its word. */
    @Test
    @Config(qualifiers = ScreenLayout.PHONE)
    public void phoneLayerButtonOpensTheLayerListWithItsAddButtonsFace() throws Exception {
        SpenProDrawingActivity activity = start();
        StartApp.settle();
        activity.getViewManager().getToolbarController().getButtonView(ProDrawingConstants.ToolButton.LAYER).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(500));

        android.widget.ImageButton add = activity.getActivityBinding().layerListLayout.getBinding().addLayerBtn;
        ScreenLayout.assertShown("the add layer button", add);
        assertNotNull("the add layer button has no face", add.getDrawable());
        assertEquals("Add layer", String.valueOf(add.getContentDescription()));
    }

    /** The pixels of the layer's capture (as the layer list's thumbnail captures it) that are not transparent. */
    private static int drawnPixels(PelsaTiaController canvas, int layerId) {
        android.graphics.Bitmap capture = canvas.getSurfaceView().captureLayer(1f, layerId);
        int[] pixels = new int[capture.getWidth() * capture.getHeight()];
        capture.getPixels(pixels, 0, capture.getWidth(), 0, 0, capture.getWidth(), capture.getHeight());
        int drawn = 0;
        for (int pixel : pixels) {
            if (android.graphics.Color.alpha(pixel) != 0) {
                drawn++;
            }
        }
        return drawn;
    }
}
