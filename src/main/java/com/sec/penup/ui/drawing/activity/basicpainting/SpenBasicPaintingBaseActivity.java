/*
 * Abstract base activity for a basic drawing screen, built on the Samsung S Pen SDK. onCreate sets
 * up the S Pen package and a PaintingView, then calls the subclass hooks onInitSettings and
 * onInitView. It then attaches paintingDoc, builds the pen setting panel, wires listeners and
 * binds the toolbar views. Undo, redo and eraser selection all end in updateUndoRedoState, which
 * re-derives which buttons are enabled from the document's history and whether the current layer
 * is blank. Configuration changes, keyboard shortcuts (Ctrl+Z, Ctrl+Y, Ctrl for wheel zoom) and
 * saved instance state re-apply the same pen, popup and eraser state.
 */
package com.sec.penup.ui.drawing.activity.basicpainting;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.RectF;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.datastore.preferences.protobuf.c0_2;
import androidx.fragment.app.FragmentManager;

import app.util.AppUtils;
import app.dialog.ConfigDismissDialog;
import app.dialog.a0_2;
import canvas.PaintingView;
import compat.ColorResolver;
import app.dialogs.DialogClickListener;
import app.bitmap.DrawingUtils;
import app.observer.EventRouter;
import app.navigation.ActivityHolder;
import penmode.DrawingModeConsumer;
import app.navigation.PalmRejectionHelper;
import app.evlatec.PenSettingView;
import app.evlatec.PenSettingView2;
import app.util3.DisplayUtils;
import app.util3.PLogger;
import app.util3.PreferenceStores;

import com.samsung.android.sdk.pen.Spen;
import com.samsung.android.sdk.pen.SpenSettingUIPenInfo;
import com.samsung.android.sdk.pen.document.SpenHistoryUpdateInfo;
import com.samsung.android.sdk.pen.document.SpenObjectBase;
import com.samsung.android.sdk.pen.document.SpenObjectStroke;
import com.samsung.android.sdk.pen.document.SpenPaintingDoc;
import com.samsung.android.sdk.pen.setting.common.a_2;
import com.samsung.android.sdk.pen.settingui.SpenBrushPenTypeLayout;
import com.samsung.android.spen.libwrapper.MotionEventWrapper;
import com.sec.penup.R;
import com.sec.penup.common.tools.PLog.LogCategory;
import com.sec.penup.internal.observer.AccountDataObserver;
import com.sec.penup.ui.artwork.social.ViewActionRunnable;
import com.sec.penup.ui.common.BaseActivity;
import com.sec.penup.ui.setup.DataObserverAdapter;
import com.sec.penup.winset.WinsetDialogFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class SpenBasicPaintingBaseActivity extends BaseActivity {

    // Tag value of the eraser button
    public static final int NONE = 0;

    private static final String TAG = "com.sec.penup.ui.drawing.activity.basicpainting.SpenBasicPaintingBaseActivity";

    public FrameLayout eraserLayout;
    public ImageButton eraserButton;
    public FrameLayout undoLayout;
    public ImageButton undoButton;
    public FrameLayout redoLayout;
    public ImageButton redoButton;
    public ImageButton clearButton;
    public FrameLayout fillButton;
    public FrameLayout flipButton;
    public FrameLayout scrollButton;
    public FrameLayout rotateButton;
    public ImageView previewImage;
    public ImageView colorPreview;
    public ImageView handleIcon;
    public ImageView clearIcon;

    /**
     * Passed to the not-enough-space dialog in onResume and to DrawingModeConsumer in
     * applyDrawingMode.
     */
    public int drawingMode;
    public int currentLayer;

    public AccountDataObserver accountObserver;
    public String accountId;

    /**
     * Result of the S Pen feature check in onCreate; stays false if that check throws, which makes
     * isFingerDrawingEnabled return true.
     */
    public boolean spenEnabled;

    /**
     * Chooses which of two content descriptions updateContentDescriptions gives the scroll button.
     */
    public boolean useAltDescription = true;

    public float initialScale = 1.0f;

    public SpenPaintingDoc paintingDoc;
    public PaintingView paintingView;
    public PenSettingView2 penSettingView;

    public boolean pendingUpdate;
    /**
     * Recomputed on every handleConfigurationChange; true only when the night-mode bits of uiMode
     * differ between the old and new configuration.
     */
    public boolean nightModeChanged;
    /**
     * Set by undo and redo but not by undoAll or redoAll.
     */
    public boolean historyChanged;
    /**
     * Set only by redo.
     */
    public boolean redoPending;
    /**
     * brushUsed becomes true on the first down event in handleBrushTouch and is never reset here;
     * brushing tracks whether a stroke is currently between down and up.
     */
    public boolean brushUsed;
    public boolean brushing;
    public boolean isLocked;
    public boolean optionsVisible;

    public ActivityHolder featureTipManager;

    // Palm rejection
    public a0_2 popupFragment;

    /**
     * Each PenAndTouchListener gets a different second argument, so each is its own object.
     * onCreate attaches penChangeListener, positionListener, preTouchListener and penTouchListener
     * to the painting view. initPenSettingView attaches penClickListener and colorSpoidListener to
     * the pen setting panel.
     */
    public final PenAndTouchListener penChangeListener = new PenAndTouchListener(this, 0);
    public final PenAndTouchListener positionListener = new PenAndTouchListener(this, 1);
    /**
     * Registered on paintingDoc by registerDocListeners and removed by unregisterDocListeners;
     * these must be the same instances in both calls.
     */
    public final HistoryChangeListener historyListener = new HistoryChangeListener(this);
    public final PaintingObjectListener objectListener = new PaintingObjectListener(this);
    public final ToolbarClickListener buttonClickListener = new ToolbarClickListener(this, 2);
    public final a_2 longClickListener = new a_2(this, 1);
    public final ActivityTouchListener touchListener = new ActivityTouchListener(this);
    public final DraftAndReplayCallbacks eraserListener = new DraftAndReplayCallbacks(this);

    public final PenAndTouchListener penTouchListener = new PenAndTouchListener(this, 2);
    public final PenAndTouchListener preTouchListener = new PenAndTouchListener(this, 3);
    public final PenAndTouchListener penClickListener = new PenAndTouchListener(this, 4);
    public final PenAndTouchListener colorSpoidListener = new PenAndTouchListener(this, 5);

    /**
     * Re-applies finger drawing and front-buffer rendering, and recreates popups under the new
     * configuration. It then compares the night-mode bits of the two configurations to update
     * nightModeChanged and the status bar style.
     */
    @Override
    public void handleConfigurationChange(Configuration oldConfig, Configuration newConfig) {
        if (spenEnabled) {
            paintingView.setFingerDrawing(isFingerDrawingEnabled());

            // While the spoid popup is showing, the tool type is left alone so the colour-picking
            // tool is not replaced.
            if (!penSettingView.isSpoidPopupShowing()) {
                paintingView.setToolTypeAction(paintingView.getCurrentToolTypeAction());
            }
        }

        showSubDisplayPopup();

        // dismissPopups reopens any open popup or colour picker, so it lays itself out again for
        // the new configuration.
        dismissPopups();

        updateContentDescriptions();

        paintingView.setFrontBufferRenderingEnabled(DrawingUtils.isPenSupported(this));

        // A null old configuration counts as no night-mode change. Otherwise, for example, uiMode
        // going from UI_MODE_NIGHT_NO to UI_MODE_NIGHT_YES gives different masked values and sets
        // the flag.
        if (oldConfig == null) {
            nightModeChanged = false;
        } else if ((newConfig.uiMode & Configuration.UI_MODE_NIGHT_MASK) != (oldConfig.uiMode & Configuration.UI_MODE_NIGHT_MASK)) {
            PLogger.logDebug(TAG, LogCategory.COMMON, "Night Mode has been changed.");
            nightModeChanged = true;

            boolean isDarkMode = DisplayUtils.isDarkMode();
            DisplayUtils.setStatusBarStyle(this, isDarkMode, R.color.sub_display_status_bar_color_default);
        } else {
            nightModeChanged = false;
        }
    }

    /**
     * Within this class, only onInitSettings and onInitView are called, both from onCreate; the
     * remaining hooks are for subclasses to use.
     */
    public abstract void onSettingsChanged();

    public abstract void onToolChanged();

    public abstract void onDocumentChanged();

    public abstract void onZoomChanged(float zoom);

    public abstract boolean onSpenTouch(MotionEvent event);

    public abstract void onInitSettings();

    public abstract void onInitView();

    public abstract void onPaintingReady();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getWindow().setStatusBarColor(ColorResolver.getColor(this, R.color.sub_display_status_bar_color_default));
        // Runs before the painting view exists, so subclass settings can be read before the view
        // is configured.
        onInitSettings();

        // The observer below refreshes accountId whenever account info is added later. It is
        // registered only once per instance and removed in onDestroy.
        accountId = session.getAccountId();

        if (accountObserver == null) {
            accountObserver = new AccountDataObserver() {
                @Override
                public void notifyAccountInfoAdded() {
                    accountId = session.getAccountId();
                }
            };

            ((DataObserverAdapter) EventRouter.getInstance().observerRegistry).registerObserver(accountObserver);
        }

        // If initialisation throws, finish() is requested, but onCreate keeps running with
        // spenEnabled still false.
        try {
            Spen spenPackage = new Spen();
            spenPackage.initialize(this);
            spenEnabled = spenPackage.isFeatureEnabled(0);
        } catch (Exception e) {
            PLogger.logError(TAG, LogCategory.COMMON, "Cannot initialize Spen.");
            e.printStackTrace();
            finish();
        }

        try {
            // The view is fully configured before being stored in paintingView, so a
            // native-library failure leaves the field null and the null check below ends onCreate.
            PaintingView view = new PaintingView(this);
            view.baseLayerMode = 2;
            view.baseLayerType = 2;
            view.setPaperEnabled(false);
            view.setBlankColor(ColorResolver.getColor(this, R.color.basic_painting_view_blank_color));

            if (view.getPositioner() != null) {
                // Zoom is limited to between 0.1x and 20x of the content size.
                view.getPositioner().setMinScale(0.1f);
                view.getPositioner().setMaxScale(20.0f);
            }

            view.setToolTipEnabled(!DisplayUtils.isSpecialUiMode(this));

            view.setId(R.id.painting_view);
            paintingView = view;
        } catch (UnsatisfiedLinkError e) {
            PLogger.logError(TAG, LogCategory.COMMON, "Cannot create new SpenSurfaceView.");
            e.printStackTrace();
            finish();
        }

        if (paintingView == null) {
            PLogger.logError(TAG, LogCategory.COMMON, "Cannot create new SpenSurfaceView.");
            finish();
            return;
        } else {
            paintingView.setFingerDrawing(isFingerDrawingEnabled());
            // Tool type 2 is the regular pen action that setEraserSelected(false) also restores; 7
            // is used for the eraser.
            paintingView.setToolTypeAction(2);

            boolean isPenSupported = DrawingUtils.isPenSupported(this);
            paintingView.setFrontBufferRenderingEnabled(isPenSupported);
            PLogger.logInfo(TAG, LogCategory.UI, "Enable drawing FrontBufferRendering? " + isPenSupported);

            if (paintingView.getGestureController() != null) {
                paintingView.getGestureController().setHoldLongPressEnabled(false);
            }
        }

        // onInitView runs before attachPaintingDoc and registerDocListeners, which do nothing
        // unless paintingDoc is non-null by then.
        onInitView();

        attachPaintingDoc();

        // The pen setting panel must exist before setSpenView below and before
        // updateUndoRedoState, which can call setEraserSelected and dereference it.
        initPenSettingView();

        if (paintingView != null) {
            paintingView.setPenChangeListener(penChangeListener);
            paintingView.setPreTouchListener(preTouchListener);
            paintingView.setTouchListener(penTouchListener);

            if (paintingView.getPositioner() != null) {
                paintingView.getPositioner().setPositionChangedListener(positionListener);
            }
        }

        registerDocListeners();

        // The layout must contain drawing_canvas_area; the view is added there after every
        // listener is wired.
        final RelativeLayout layout = findViewById(R.id.drawing_canvas_area);
        layout.addView(paintingView);

        penSettingView.setSpenView(paintingView);

        initViews();
        // Sets the initial enabled state of the undo, redo and eraser controls from the attached
        // document.
        updateUndoRedoState();

        showSubDisplayPopup();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        ((DataObserverAdapter) EventRouter.getInstance().observerRegistry).unregisterObserver(accountObserver);
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();

        // Palm rejection is switched on while attached and off again on detach, each only when the
        // helper says it is needed.
        if (PalmRejectionHelper.isPalmRejectionNeeded(this, spenEnabled)) {
            PalmRejectionHelper.setPalmRejectionMode(this, true);
        }
    }

    @Override
    public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        if (PalmRejectionHelper.isPalmRejectionNeeded(this, spenEnabled)) {
            PalmRejectionHelper.setPalmRejectionMode(this, false);
        }
    }

    /**
     * Holding Ctrl enables mouse-wheel zoom until onKeyUp sees Ctrl released. Ctrl+Z first clears
     * any selected bitmap and closes the pen panel before undoing. Every key is still passed to
     * super.
     */
    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        PLogger.logDebug(TAG,LogCategory.UI,"onKeyDown");
        if(keyCode == KeyEvent.KEYCODE_CTRL_LEFT || keyCode == KeyEvent.KEYCODE_CTRL_RIGHT){
            PLogger.logDebug(TAG,LogCategory.UI,"onKeyDown, KEYCODE_CTRL");
            if(paintingView != null) {
                paintingView.setMouseWheelZoomEnabled(true);
            }
        }
        if(event.isCtrlPressed()){
            if(keyCode == KeyEvent.KEYCODE_Z) {
                if(paintingView != null && paintingView.isSelectedBitmap()){
                    paintingView.setSelectedBitmap(null,new RectF());
                }

                hidePenSettings();
                undo();
            }
            else if(keyCode == KeyEvent.KEYCODE_Y) {
                redo();
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public final boolean onKeyUp(int keyCode, KeyEvent event) {
        PLogger.logDebug(TAG,LogCategory.UI,"onKeyUp");
        if(keyCode == KeyEvent.KEYCODE_CTRL_LEFT || keyCode == KeyEvent.KEYCODE_CTRL_RIGHT){
            PLogger.logDebug(TAG,LogCategory.UI,"onKeyUp, KEYCODE_CTRL");
            if(paintingView != null) {
                paintingView.setMouseWheelZoomEnabled(false);
            }
        }
        return super.onKeyUp(keyCode, event);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Checked on every resume, so the dialog can appear again each time the activity returns
        // to the foreground while the check stays false.
        if (!androidx.databinding.g_2.m0()) {
            AppUtils.showNotEnoughSpaceDialog(drawingMode, 2, this);
        }
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        // Reads keys written by onSaveInstanceState. The eraser is restored first, then the pen
        // popup by id, then the colour picker on top of it.
        super.onRestoreInstanceState(savedInstanceState);

        if (savedInstanceState.getBoolean("IS_ERASER_BUTTON_SELECTED")) {
            selectEraser();
        }

        if (penSettingView != null) {
            int id = savedInstanceState.getInt("setting_popup");
            penSettingView.showPopup(id);

            if (savedInstanceState.getBoolean("is_color_picker_showing")) {
                penSettingView.toggleColorPicker();
            }
        }

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Dereferences penSettingView without a null check, so it assumes onCreate completed.
        outState.putInt("pen_align", this.penSettingView.getPenAlign());
        outState.putInt("color_align", this.penSettingView.getColorAlign());
        outState.putInt("setting_popup", this.penSettingView.getCurrentPopup());
        outState.putBoolean("is_color_picker_showing", penSettingView.isColorPickerShowing());

        outState.putBoolean("IS_ERASER_BUTTON_SELECTED", eraserButton != null && eraserButton.isSelected());
    }

    /**
     * A null paintingDoc is skipped silently, so listeners are only registered if a document was
     * attached earlier in onCreate.
     */
    public void registerDocListeners() {
        if (paintingDoc != null) {
            paintingDoc.registerHistoryListener(historyListener);
            paintingDoc.registerObjectListener(objectListener);

        }
    }

    /**
     * Exceptions while deregistering are printed and swallowed, so teardown continues.
     */
    public void unregisterDocListeners() {
        if (paintingDoc != null) {
            try {
                paintingDoc.deregisterHistoryListener(historyListener);
                paintingDoc.deregisterObjectListener(objectListener);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The panel is created even if the drawing_layout_setting_pen container is missing; it is then
     * not shown, but its listeners are still set.
     */
    public void initPenSettingView() {
        penSettingView = new PenSettingView2(this, DrawingUtils.isTablet(this), spenEnabled);
        FrameLayout penview = findViewById(R.id.drawing_layout_setting_pen);
        if (penview != null) {
            penview.addView(penSettingView);
        }

        penSettingView.setEraserListener(eraserListener);
        penSettingView.setPenClickListener(penClickListener);
        penSettingView.setColorSpoidListener(colorSpoidListener);
    }

    public final void updateUiAsync(boolean fromMenu) {
        // Posting to the main looper's handler defers the work to a later pass of the main
        // thread's message queue, even when called from the main thread.
        new Handler(Looper.getMainLooper()).post(new com.google.android.exoplayer2.audio.b_2(1, this, fromMenu));
    }

    /**
     * Every id looked up here must exist in the layout, since the results are used without null
     * checks. Tags separate views that share buttonClickListener and longClickListener: 0 eraser,
     * 1 undo, 2 redo, 3 clear, 4 fill, 5 flip, 6 scroll. updateButtonTooltip relies on undo being
     * 1.
     */
    public void initViews() {
        eraserLayout = findViewById(R.id.eraser_layout);
        // The eraser layout and button each get their own ToolbarClickListener instead of the
        // shared tag-based one.
        eraserLayout.setOnClickListener(new ToolbarClickListener(this, 0));
        eraserLayout.setOnTouchListener(touchListener);

        eraserButton = findViewById(R.id.eraser_button);
        eraserButton.setOnClickListener(new ToolbarClickListener(this, 1));
        eraserButton.setOnLongClickListener(longClickListener);
        eraserButton.setOnTouchListener(touchListener);
        eraserButton.setTag(NONE);

        undoLayout = findViewById(R.id.undo_layout);
        undoLayout.setTag(1);
        undoLayout.setOnClickListener(buttonClickListener);
        undoLayout.setOnLongClickListener(longClickListener);
        undoLayout.setOnTouchListener(touchListener);

        undoButton = findViewById(R.id.undo_button);
        undoButton.setTag(1);
        undoButton.setOnClickListener(buttonClickListener);
        undoButton.setOnLongClickListener(longClickListener);
        undoButton.setOnTouchListener(touchListener);

        redoLayout = findViewById(R.id.redo_layout);
        redoLayout.setTag(2);
        redoLayout.setOnClickListener(buttonClickListener);
        redoLayout.setOnLongClickListener(longClickListener);
        redoLayout.setOnTouchListener(touchListener);

        redoButton = findViewById(R.id.redo_button);
        redoButton.setTag(2);
        redoButton.setOnClickListener(buttonClickListener);
        redoButton.setOnLongClickListener(longClickListener);
        redoButton.setOnTouchListener(touchListener);

        fillButton = findViewById(R.id.fill_button);
        fillButton.setTag(4);
        fillButton.setOnClickListener(buttonClickListener);
        fillButton.setTooltipText(getString(R.string.fill));

        flipButton = findViewById(R.id.flip_button);
        flipButton.setTag(5);
        flipButton.setOnClickListener(buttonClickListener);
        flipButton.setTooltipText(getString(R.string.flip));

        colorPreview = findViewById(R.id.color_preview);
        handleIcon = findViewById(R.id.coloring_handling_mode);

        scrollButton = findViewById(R.id.scroll_button);
        scrollButton.setOnClickListener(buttonClickListener);
        scrollButton.setOnLongClickListener(longClickListener);
        scrollButton.setTag(6);
        DisplayUtils.setTooltipFromDescription(scrollButton);
        previewImage = findViewById(R.id.zoom_preview);

        rotateButton = findViewById(R.id.rotate_preview);
        clearIcon = findViewById(R.id.clear_icon);

        // The clear button gets a long-click listener and tag but no click listener here.
        clearButton = findViewById(R.id.clear_button);
        clearButton.setTooltipText(getResources().getString(R.string.delete));
        clearButton.setOnLongClickListener(longClickListener);
        clearButton.setTag(3);
    }

    // Hook for subclasses
    public void initDrawingLayout() {
    }

    /**
     * Re-reads strings from resources, so descriptions follow a locale change when called from
     * handleConfigurationChange. Views not yet bound are skipped.
     */
    public void updateContentDescriptions() {

        if (eraserButton != null) {
            eraserButton.setContentDescription(getString(R.string.eraser));
        }

        if (undoButton != null) {
            undoButton.setContentDescription(getString(R.string.undo));
        }

        if (redoButton != null) {
            redoButton.setContentDescription(getString(R.string.redo));
        }

        if (clearButton != null) {
            clearButton.setContentDescription(getString(R.string.delete));
        }

        if (scrollButton != null) {
            if (useAltDescription) {
                scrollButton.setContentDescription(getString(R.string.fit_to_canvas_size));
            } else {
                scrollButton.setContentDescription(getString(R.string.fit_to_screen_size));
            }
            DisplayUtils.setTooltipFromDescription(scrollButton);
        }
    }

    /**
     * True when a pen popup other than the spoid popup is open, or when the brush type layout is
     * in view mode 2. selectEraser and onTouchUp collapse that mode back to 1.
     */
    public boolean isBrushSelected() {
        if (!penSettingView.isSpoidPopupShowing() && penSettingView.isPopupShowing()) {
            return true;
        }else if (penSettingView.penLayout != null
                && penSettingView.penLayout instanceof SpenBrushPenTypeLayout
                && ((SpenBrushPenTypeLayout) penSettingView.penLayout).getViewMode() == 2) {
            return true;
        }
        return false;
    }

    /**
     * Closes and reopens whatever is showing so it is rebuilt for the current configuration. The
     * palm rejection popup is shown again if its fragment is added. The colour picker gets its
     * view mode and picked colour read before dismissal, then is relaunched 150 ms later. Any
     * other non-spoid popup is reopened with its current id.
     */
    public void dismissPopups() {

        if (popupFragment != null && popupFragment.isAdded()) {
            showPalmRejectionPopup();
        }

        if (penSettingView != null) {
            if (penSettingView.isColorPickerShowing()) {
                final int colorPickerViewMode = penSettingView.getColorPickerViewMode();
                final float[] colorPickerSelectedColor = penSettingView.getColorPickerPickedColor();
                if (penSettingView.isColorPickerShowing()) {
                    penSettingView.colorPickerDialog.dismiss();
                }

                Handler handler = new Handler();
                handler.postDelayed(() -> {
                    penSettingView.launchColorPicker(colorPickerViewMode, colorPickerSelectedColor);
                }, 150);
            } else if (penSettingView.isPopupShowing() && !penSettingView.isSpoidPopupShowing()) {
                penSettingView.showPopup(penSettingView.getCurrentPopup());
            }
        }
    }


    /**
     * Deselects eraserButton
     */
    public void deselectEraser() {
        setEraserSelected(false);
    }

    /**
     * If the eraser is already selected, tapping again toggles the eraser popup: popup 2 open
     * closes it, anything else opens it. The eraser pen info is pushed into the panel only when
     * the current pen is not already an eraser.
     */
    public void selectEraser() {
        if (eraserButton != null && penSettingView != null) {
            if (eraserButton.isSelected()) {
                if (penSettingView.popupLayout != null && penSettingView.popupLayout.getCurrentPopup() == 2) {
                    penSettingView.closePopup();
                } else {
                    penSettingView.showEraserPopup();
                }
            }
            SpenSettingUIPenInfo currentPenInfo = penSettingView.getCurrentPenInfo();
            if (!PenSettingView.isEraserPen(currentPenInfo)) {
                penSettingView.popupLayout.hide();
                // Records whether the pen being replaced is the Smudge brush, compared by its full
                // class-style name.
                penSettingView.smudgeSelected = currentPenInfo != null
                        && "com.samsung.android.sdk.pen.pen.preload.Smudge".equals(currentPenInfo.name);
                SpenSettingUIPenInfo eraserInfo = penSettingView.eraserSettings.getPenInfo();
                penSettingView.eraserSettings.setPenInfo(eraserInfo);
                penSettingView.updatePenInfo();
            }

            // Mirrors onTouchUp: an expanded brush layout (view mode 2) is collapsed to mode 1 and
            // the colour layout shown again.
            setEraserSelected(true);
            if (penSettingView != null) {
                if (penSettingView.penLayout != null) {
                    if (penSettingView.penLayout instanceof SpenBrushPenTypeLayout) {
                        if ((((SpenBrushPenTypeLayout) penSettingView.penLayout).getViewMode()) == 2) {
                            ((SpenBrushPenTypeLayout) penSettingView.penLayout).setViewMode(1, true);
                            if (penSettingView.colorLayout != null) {
                                penSettingView.colorLayout.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Unlike setEraserSelected(false), this only clears the button state and border and leaves the
     * canvas tool type and pen info untouched.
     */
    public final void resetEraserSelection() {

        if (eraserButton == null) {
            return;
        }

        if (eraserButton.isSelected()) {
            eraserButton.setSelected(false);
            eraserLayout.setBackgroundResource(0);
        }
    }

    // Counts the strokes of the document per brush type
    public final JSONArray getBrushUsage() {
        // For example, strokes named ...preload.Pencil, ...preload.Pencil, ...preload.Marker give
        // [{"brushCode":"Pencil","count":2},{"brushCode":"Marker","count":1}]. Entry order follows
        // HashMap iteration, not stroke order. Non-stroke objects are skipped.
        HashMap<String, Integer> brushCounts = new HashMap<>();
        ArrayList<SpenObjectBase> objectList = paintingDoc.getObjectList();
        if (objectList != null) {
            for (int i = 0; i < objectList.size(); i++) {
                SpenObjectBase object = objectList.get(i);
                if (object instanceof SpenObjectStroke) {
                    SpenObjectStroke stroke = (SpenObjectStroke) object;
                    PLogger.logVerbose(TAG, LogCategory.COMMON, "penName : " + stroke.getPenName());
                    // Only the SDK's preload package prefix is stripped; other pen names are kept
                    // whole.
                    String brushCode = stroke.getPenName().replace("com.samsung.android.sdk.pen.pen.preload.", "");
                    if (brushCounts.containsKey(brushCode)) {
                        brushCounts.replace(brushCode, brushCounts.get(brushCode) + 1);
                    } else {
                        brushCounts.put(brushCode, 1);
                    }
                }
            }
        }

        JSONArray array = new JSONArray();
        for (Map.Entry<String, Integer> entry : brushCounts.entrySet()) {
            JSONObject json = new JSONObject();
            try {
                json.put("brushCode", entry.getKey());
                json.put("count", entry.getValue());
                array.put(json);
            } catch (JSONException e) {
                // Turns the checked JSONException into an unchecked one, so callers need no
                // try/catch.
                throw new RuntimeException(e);
            }
        }
        return array;
    }

    public void applyDrawingMode() {
        // The holder is created lazily once and reused; the drawing-mode consumer runs only if the
        // holder yields a value.
        if (featureTipManager == null) {
            featureTipManager = new ActivityHolder(this);
        }
        featureTipManager.get().ifPresent(new DrawingModeConsumer(drawingMode, spenEnabled));
    }

    /**
     * Returns true whenever S Pen is unavailable or the activity is on the secondary display.
     * Otherwise the finger-drawing preference wins, and if unset it defaults to the opposite of
     * the S Pen-only preference. For example, S Pen-only true with finger drawing unset gives
     * false.
     */
    public final boolean isFingerDrawingEnabled() {
        if (spenEnabled && !DisplayUtils.isSecondaryDisplay(getResources().getConfiguration())) {
            SharedPreferences preferences = (SharedPreferences) PreferenceStores.settingPrefs.prefs;
            boolean defaultValue = !preferences.getBoolean("drawing_coloring_s_pen_only_mode", false);
            return preferences.getBoolean("drawing_finger_drawing", defaultValue);
        }

        return true;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 6001 is handled; it re-reads finger drawing, tool type, palette
        // colours and palm rejection mode, which may have changed while away.
        switch (requestCode) {
            case 6001:
                paintingView.setFingerDrawing(isFingerDrawingEnabled());
                paintingView.setToolTypeAction(paintingView.getCurrentToolTypeAction());
                penSettingView.applyPaletteColors(penSettingView.getCurrentPenInfo().hsv);
                if (PalmRejectionHelper.isPalmRejectionSupported(this, spenEnabled)) {
                    PalmRejectionHelper.setPalmRejectionMode(this, PalmRejectionHelper.isPalmRejectionNeeded(this, spenEnabled));
                }
                break;
        }
    }

    /**
     * A null document or one with zero layers counts as blank. The loop stops at the first
     * non-blank layer, so the result is true only if every layer is blank.
     */
    public final boolean isDocumentBlank() {
        if (paintingDoc == null) {
            return true;
        }

        boolean isBlank = true;
        for (int i = 0; i < paintingDoc.getLayerCount(); i++) {
            int layerId = paintingDoc.getLayerIdByIndex(i);
            isBlank = isLayerBlank(layerId);
            if (!isBlank) {
                break;
            }
        }

        return isBlank;
    }

    /**
     * A layer with a dirty bitmap is never blank. Otherwise its 1.0-scale capture is compared with
     * a newly created bitmap of the same size and config, whose pixels are all zero. A missing
     * view or failed capture counts as not blank.
     */
    public final boolean isLayerBlank(int layerId) {
        if (paintingDoc == null || paintingDoc.isLayerHasDirtyBitmap(layerId)) {
            return false;
        }
        boolean isLayerBlank = false;
        if (paintingView != null) {
            Bitmap layerBitmap = paintingView.captureLayer(1.0f, layerId);
            if (layerBitmap != null) {
                Bitmap tempBitmap = Bitmap.createBitmap(layerBitmap.getWidth(), layerBitmap.getHeight(), layerBitmap.getConfig());
                isLayerBlank = layerBitmap.sameAs(tempBitmap);
            }
        }
        return isLayerBlank;
    }

    /**
     * On the final up of a finger or pen, closes the pen panel and collapses an expanded brush
     * layout so the canvas is not covered after a stroke.
     */
    public void onTouchUp(MotionEvent event) {
        int action = event.getAction();
        if (action == MotionEvent.ACTION_UP || action == MotionEventWrapper.ACTION_PEN_UP) {
            if (penSettingView != null) {
                if (penSettingView.isPopupShowing()) {
                    hidePenSettings();
                }
                if (penSettingView != null) {
                    if (penSettingView.penLayout != null
                            && penSettingView.penLayout instanceof SpenBrushPenTypeLayout
                            && ((SpenBrushPenTypeLayout) penSettingView.penLayout).getViewMode() == 2) {
                        ((SpenBrushPenTypeLayout) penSettingView.penLayout).setViewMode(1, true);
                        if (penSettingView.colorLayout != null) {
                            penSettingView.colorLayout.setVisibility(View.VISIBLE);
                        }
                    }
                }
            }
        }
    }

    /**
     * Uses the masked action, so only down/pen-down and up/pen-up matter; moves and other actions
     * leave both flags as they are.
     */
    public void handleBrushTouch(MotionEvent event) {
        int actionMasked = event.getActionMasked();
        if (actionMasked != MotionEvent.ACTION_DOWN && actionMasked != MotionEventWrapper.ACTION_PEN_DOWN) {
            if (actionMasked == MotionEvent.ACTION_UP || actionMasked == MotionEventWrapper.ACTION_PEN_UP) {
                brushing = false;
            }
        } else {
            PLogger.logVerbose(TAG, LogCategory.COMMON, "Brush is working.");
            brushUsed = true;
            brushing = true;
        }
    }

    /**
     * Re-enables the button and sets its tooltip from its tag: 1 gives undo, any other tag
     * (including none) gives redo. A ViewActionRunnable is then posted 500 ms later.
     */
    public final void updateButtonTooltip(final ImageButton button) {
        if (button == null) {
            return;
        }
        button.setEnabled(true);
        if (button.getTag() != null && button.getTag().equals(1)) {
            button.setTooltipText(getResources().getString(R.string.undo));
        } else {
            button.setTooltipText(getResources().getString(R.string.redo));
        }
        Handler handler = new Handler();
        handler.postDelayed(new ViewActionRunnable(button, 1), 500);
    }

    public final void showPalmRejectionPopup() {
        // An existing instance is looked up by the tag "c2.a0" and, when it passes its check,
        // handed to a transaction on the support fragment manager. A new dialog is then always
        // created and shown.
        popupFragment = (a0_2) getSupportFragmentManager().findFragmentByTag("c2.a0");
        if (popupFragment != null && popupFragment.v()) {
            FragmentManager fragmentManager = getSupportFragmentManager();
            androidx.fragment.app.a_2 transaction = c0_2.f(fragmentManager, fragmentManager);
            transaction.e(popupFragment);
            transaction.h(true);
        }

        DialogClickListener listener = new DialogClickListener(this, 14);
        a0_2 dialog = new a0_2();
        dialog.listener = listener;
        popupFragment = dialog;
        AppUtils.showWinsetFragment(this, dialog);
        // Records in settings that this popup has been shown.
        PreferenceStores.settingPrefs.putBoolean("drawing_palm_rejection_popup_shown", true);
    }

    /**
     * Updates the button, its border (dark or light drawable) and the canvas tool: 7 for the
     * eraser, 2 otherwise. Tool and pen info are left untouched while the spoid popup is showing.
     * A coloring activity with fill selected keeps its fill tool on deselect.
     */
    public final void setEraserSelected(boolean isEraserSelected) {
        if (eraserButton == null) {
            return;
        }

        eraserButton.setSelected(isEraserSelected);
        if (isEraserSelected) {
            eraserLayout.setBackgroundResource(DisplayUtils.isDarkMode() ? R.drawable.eraser_layout_border_dark_mode :
                    R.drawable.eraser_layout_border);
        } else {
            eraserLayout.setBackgroundResource(0);
        }

        if (!penSettingView.isSpoidPopupShowing()) {
            if (isEraserSelected) {
                paintingView.setToolTypeAction(7);
            } else if (!(((this instanceof SpenColoringActivity) && ((SpenColoringActivity) this).isFillSelected()))) {
                paintingView.setToolTypeAction(2);
            }
            paintingView.setPenSettingInfo(penSettingView.getCurrentPenInfo());
        }
    }

    /**
     * Shown only with S Pen available, on the secondary display, and while the
     * IS_SUB_DISPLAY_POPUP_NEEDED preference is still true (its default).
     */
    public final void showSubDisplayPopup() {
        if (spenEnabled && DisplayUtils.isSecondaryDisplay(getResources().getConfiguration()) &&
                ((SharedPreferences) PreferenceStores.settingPrefs.prefs).getBoolean("IS_SUB_DISPLAY_POPUP_NEEDED", true)) {
            ConfigDismissDialog dialog = new ConfigDismissDialog();
            WinsetDialogFragment.show2(this, dialog);
        }
    }

    /**
     * The spoid popup is deliberately left open so colour picking is not interrupted.
     */
    public final void hidePenSettings() {
        if (penSettingView != null && !penSettingView.isSpoidPopupShowing()) {
            penSettingView.closePopup();
        }
    }

    /**
     * Undo and redo controls follow the document's history. The eraser is disabled when the
     * current layer is blank; if it was selected, the saved pen info is restored before
     * deselecting, so drawing continues with the previous pen.
     */
    public void updateUndoRedoState() {
        if (paintingDoc == null) {
            return;
        }

        boolean undoable = paintingDoc.isUndoable();
        if (undoButton != null) {
            undoButton.setEnabled(undoable);
        }
        if (undoLayout != null) {
            undoLayout.setEnabled(undoable);
        }

        boolean redoable = paintingDoc.isRedoable();
        if (redoButton != null) {
            redoButton.setEnabled(redoable);
        }
        if (redoLayout != null) {
            redoLayout.setEnabled(redoable);
        }

        if (eraserButton == null || eraserLayout == null) {
            return;
        }
        if (isLayerBlank(paintingDoc.getCurrentLayerId())) {
            if (eraserButton.isSelected()) {
                penSettingView.applySavedPenInfo();
            }
            eraserButton.setEnabled(false);
            eraserLayout.setEnabled(false);
            setEraserSelected(false);
        } else {
            eraserButton.setEnabled(true);
            eraserLayout.setEnabled(true);
        }
    }

    /**
     * commitStroke runs first so any in-progress stroke is in the history before it is consulted.
     * historyChanged and redoPending are set even when nothing was redoable.
     */
    public void redo() {
        if (paintingDoc == null) {
            return;
        }
        paintingView.commitStroke();

        if (paintingDoc.isRedoable()) {

            SpenHistoryUpdateInfo[] redoUpdateInfo = paintingDoc.redo();
            paintingView.updateRedo(redoUpdateInfo);
        }

        updateUndoRedoState();
        historyChanged = true;
        redoPending = true;
    }

    /**
     * Same as redo but replays all redo steps at once and leaves historyChanged and redoPending
     * unchanged.
     */
    public void redoAll() {
        if (paintingView == null || paintingDoc == null) {
            return;
        }

        paintingView.commitStroke();

        if (paintingDoc.isRedoable()) {

            SpenHistoryUpdateInfo[] redoUpdateInfo = paintingDoc.redoAll();
            paintingView.updateRedo(redoUpdateInfo);

        }

        updateUndoRedoState();
    }

    /**
     * Commits the pending stroke before undoing, so a stroke still being drawn is undone as a
     * whole. historyChanged is set even if nothing was undoable.
     */
    public void undo() {
        if (paintingDoc == null) {
            return;
        }
        paintingView.commitStroke();
        if (paintingDoc.isUndoable()) {

            SpenHistoryUpdateInfo[] undoUpdateInfo = paintingDoc.undo();
            paintingView.updateUndo(undoUpdateInfo);

        }

        updateUndoRedoState();
        historyChanged = true;
    }

    /**
     * Rolls back the whole history in one step; unlike undo it does not touch historyChanged.
     */
    public void undoAll() {
        if (paintingView == null || paintingDoc == null) {
            return;
        }

        paintingView.commitStroke();

        if (paintingDoc.isUndoable()) {

            SpenHistoryUpdateInfo[] undoUpdateInfo = paintingDoc.undoAll();
            paintingView.updateUndo(undoUpdateInfo);

        }

        updateUndoRedoState();
    }

    /**
     * Does nothing until a subclass has set paintingDoc. Otherwise it binds the document to the
     * view and turns off pin-content in the positioner, which must not be null.
     */
    public final void attachPaintingDoc() {
        if (paintingDoc != null) {
            paintingView.setPaintingDoc(paintingDoc, true);
            paintingView.getPositioner().setPinContentEnabled(false);
        }
    }
}
