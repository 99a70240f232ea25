/*
 * Shared base for the pen drawing screens: onCreate sets up the pen SDK, a drawing surface and a
 * painting document, then wires them to the toolbar buttons and the pen setting panel, and
 * postReleaseResources tears them down on the main looper. The history, touch, pen and position
 * listeners pass their work through runOnUiThread before touching views or shared flags such as
 * brushWorking, historyChanged and undoStateDirty. After each commit, undo and redo,
 * updateUndoRedoState brings the undo, redo and eraser buttons in line with the document.
 * Subclasses supply document creation, palm detection, zoom display and tool visibility through
 * the abstract hooks.
 */
package com.sec.penup.ui.drawing;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.RectF;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;

import com.google.android.material.snackbar.Snackbar;
import com.samsung.android.sdk.pen.Spen;
import com.samsung.android.sdk.pen.SpenSettingPenInfo;
import com.samsung.android.sdk.pen.document.SpenHistoryUpdateInfo;
import com.samsung.android.sdk.pen.document.SpenObjectBase;
import com.samsung.android.sdk.pen.document.SpenObjectStroke;
import com.samsung.android.sdk.pen.document.SpenPaintingDoc;
import com.samsung.android.sdk.pen.document.changedInfo.SpenObjectChangedInfo;
import com.samsung.android.sdk.pen.engine.SpenPenChangeListener;
import com.samsung.android.sdk.pen.engine.SpenTouchListener;
import com.samsung.android.sdk.pen.paintingcore.SpenIPaintingPositioner;
import com.samsung.android.spen.libwrapper.MotionEventWrapper;
import com.samsung.android.tsp.SemTspStateManager;
import com.sec.penup.R;
import app.util3.DisplayUtils;
import com.sec.penup.common.tools.PLog;
import com.sec.penup.common.tools.PenUpApp;
import com.sec.penup.common.tools.Utility;
import com.sec.penup.internal.observer.AccountDataObserver;
import com.sec.penup.internal.observer.ObservableManager;
import com.sec.penup.ui.common.BaseActivity;
import com.sec.penup.ui.common.StorageErrorDialogHelper;
import com.sec.penup.ui.common.dialog.PalmRejectionInfoDialogFragment;
import com.sec.penup.ui.common.dialog.SubDisplayPopupDialog;
import com.sec.penup.winset.WinsetUtils;

import app.draft.DraftHelper;
import preference.AppPreferences;
import preference.PreferenceStore;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class SpenBaseActivity extends BaseActivity {

    public static final String TAG = SpenBaseActivity.class.getCanonicalName();

    public FrameLayout eraserBgLayout;
    public ImageButton eraserButton;

    public FrameLayout undoBgLayout;
    public ImageButton undoButton;

    public FrameLayout redoBgLayout;
    public ImageButton redoButton;

    public FrameLayout zoomInLayout;
    public FrameLayout zoomOutLayout;
    public ImageView zoomInIcon;
    public ImageView zoomOutIcon;

    public FrameLayout showToolButtonLayout;
    public ImageView showToolIcon;

    public FrameLayout moreButtonLayout;
    public ImageButton moreButton;
    public ImageView moreBadge;

    /**
     * Set from the SDK feature check in initSpen. When false, finger drawing is forced on and palm
     * rejection is reported as unsupported.
     */
    public boolean spenSupported;
    public DrawingSurfaceView surfaceView;

    public PenSettingView penColorView;
    public String accountId;

    public SpenPaintingDoc paintingDoc;

    /**
     * Set on each commit. handleUndoable clears it once every layer is empty, and clearDrawing
     * recomputes it from isAllLayersEmpty.
     */
    public boolean undoStateDirty;
    /**
     * Counts object additions up to 8 and then stops; subclasses see each increment through
     * onObjectCountChanged.
     */
    public int addedObjectCount;
    public boolean penDown;
    /**
     * True from a pen or finger down until the next commit, except for a down that consumes
     * ignorePenDown.
     */
    public boolean brushWorking;
    public boolean referenceViewVisible;

    public boolean nightModeChanged;
    public boolean historyChanged;
    public boolean touchDown;
    public boolean touchIgnored;
    /**
     * One-shot flag: the next down event clears it instead of marking the brush as working.
     */
    public boolean ignorePenDown;
    public boolean multiTouch;
    /**
     * Passed on to the storage dialog and to the drawing settings screen; this class does not read
     * it otherwise.
     */
    public int drawingMode;

    public boolean zoomLocked;
    public AccountDataObserver accountObserver;
    /**
     * Set by every commit and redo; nothing in this class clears it.
     */
    public boolean redoPerformed;
    public boolean toolsVisible = true;
    public float zoomLevel = 1.0f;
    /**
     * While true, handleUndoable still toggles the undo button but skips the empty-canvas reset.
     */
    public boolean suppressUndoUpdate = false;

    /**
     * Forwards pen changes from the surface to onPenSettingChanged on the UI thread.
     */
    public final SpenPenChangeListener penChangeListener = this::dispatchPenInfoChanged;

    /**
     * Only the zoom scale of each position change is used; the deltas and the ratio are dropped.
     */
    public final SpenIPaintingPositioner.PositionChangedListener positionChangedListener =
            (deltaX, deltaY, zoomScale, zoomRatio) -> onPositionChanged(deltaX, deltaY, zoomScale, zoomRatio);

    /**
     * Kept so that restorePenPopup can show the dialog again after a configuration change.
     */
    public PalmRejectionInfoDialogFragment palmRejectionDialog;

    /**
     * Document history callbacks. Each one hops to the UI thread because it updates buttons and
     * flags that the touch handlers also read.
     */
    public final SpenPaintingDoc.HistoryListener historyListener = new SpenPaintingDoc.HistoryListener() {
        @Override
        public void onCommit(SpenPaintingDoc paintingDoc) {
            runOnUiThread(() -> handleCommit());
        }

        @Override
        public void onRedoable(SpenPaintingDoc paintingDoc, boolean isRedoable) {
            runOnUiThread(() -> handleRedoable(isRedoable));
        }

        @Override
        public void onUndoable(SpenPaintingDoc paintingDoc, boolean isUndoable) {
            runOnUiThread(() -> handleUndoable(isUndoable));
        }

        // Runs after a stroke or edit is committed. It warns on low storage, refreshes the undo,
        // redo and eraser state, marks the history as changed and ends the brushWorking period
        // started in handleTouchAction.
        private void handleCommit() {
            if (!Utility.hasEnoughFreeSpace()) {
                StorageErrorDialogHelper.showNotEnoughSpaceDialog(SpenBaseActivity.this,
                        drawingMode, 2);
            }
            updateUndoRedoState();
            historyChanged = true;
            undoStateDirty = true;
            redoPerformed = true;
            brushWorking = false;
            PLog.logInfoForced(SpenBaseActivity.getTag(), PLog.LogCategory.COMMON, "Brush is not working.");
            onDocumentChanged();
        }

        private void handleRedoable(boolean isRedoable) {
            redoButton.setEnabled(isRedoable);
        }

        private void handleUndoable(boolean isUndoable) {
            undoButton.setEnabled(isUndoable);
            // When undo leaves every layer empty (for example after undoing the only stroke), the
            // document counts as clean again. An active eraser pen is swapped back for the last
            // drawing pen because nothing is left to erase.
            if (!suppressUndoUpdate && isAllLayersEmpty()) {
                undoStateDirty = false;
                if (penColorView.isEraserPen(penColorView.getCurrentPenInfo())) {
                    penColorView.applyLastPenInfo();
                }
            }
        }
    };

    /**
     * Reacts only to objects being added; removals and changes are ignored.
     */
    public final SpenPaintingDoc.ObjectListener objectListener = new SpenPaintingDoc.ObjectListener() {
        @Override
        public void onObjectAdded(SpenPaintingDoc doc, ArrayList<SpenObjectBase> added, int indexInParent) {
            // The ninth and later additions neither increment the count nor call
            // onObjectCountChanged.
            if (addedObjectCount < 8) {
                addedObjectCount++;
                onObjectCountChanged();
            }
            if (penColorView != null) {
                // The recent color is saved on the UI thread for every added object, outside the
                // count limit.
                runOnUiThread(() -> saveRecentColorOnUi());
            }
        }

        private void saveRecentColorOnUi() {
            penColorView.saveRecentColor();
        }

        @Override
        public void onObjectRemoved(SpenPaintingDoc doc, ArrayList<SpenObjectBase> removed, int indexInParent) {
        }

        @Override
        public void onObjectChanged(SpenPaintingDoc doc, SpenObjectChangedInfo changedInfo, int indexInParent) {
        }
    };

    /**
     * Shared by the toolbar views. Both listeners dispatch on the Integer tag that initViews sets.
     */
    public final View.OnClickListener toolClickListener = view -> onToolButtonClick(view);
    public final View.OnLongClickListener toolLongClickListener = view -> onToolButtonLongClick(view);

    /**
     * Only records that a toolbar view was pressed. Returning false lets the click and long-click
     * listeners still run.
     */
    public View.OnTouchListener toolTouchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View view, MotionEvent motionEvent) {
            if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                touchDown = true;
            }
            return false;
        }
    };

    public static String getTag() {
        return TAG;
    }

    /**
     * Tag values come from initViews: 2 undo, 3 redo, 4 zoom in, 5 zoom out, 7 show or hide tools.
     * A view without an Integer tag, or with another value, returns early and leaves the pen popup
     * open.
     */
    private void onToolButtonClick(View v) {
        if (v.getTag() == null) {
            return;
        }
        Object tag = v.getTag();
        if (!(tag instanceof Integer)) {
            return;
        }
        int id = (int) tag;
        switch (id) {
            case 2:
                beforeToolAction();
                undo();
                break;

            case 3:
                beforeToolAction();
                redo();
                break;

            case 4:
                beforeToolAction();
                zoomIn();
                break;

            case 5:
                beforeToolAction();
                zoomOut();
                break;

            case 7:
                // The flag is flipped before the subclass hook, so toggleToolsVisibility sees the
                // new state.
                toolsVisible = !toolsVisible;
                toggleToolsVisibility();
                break;

            default:
                return;
        }

        // Reached only for handled tags, because the default branch returns first.
        dismissPenPopup();
    }

    /**
     * A long press on undo or redo applies the whole history at once. A view with no tag, such as
     * the eraser button, only gets a delayed tooltip. The method always returns false, so the long
     * click is not reported as consumed.
     */
    private boolean onToolButtonLongClick(View v) {
        if (v.getTag() == null) {
            DisplayUtils.setTooltipWithDelay(this, v);
            return false;
        }
        Object tag = v.getTag();
        if (!(tag instanceof Integer)) {
            return false;
        }

        int id = (int) tag;
        ImageButton toolButton = null;
        switch (id) {
            case 2:
                beforeToolAction();
                undoAll();
                toolButton = undoButton;
                break;

            case 3:
                beforeToolAction();
                redoAll();
                toolButton = redoButton;
                break;
        }

        // For tags other than 2 and 3, toolButton stays null and enableUndoRedoButton returns at
        // once.
        enableUndoRedoButton(toolButton);
        return false;
    }

    /**
     * Hook run before each toolbar undo, redo and zoom; it does nothing here.
     */
    public void beforeToolAction() {
    }

    public abstract void onToolTypeChanged();

    /**
     * Enables the view and picks an undo or redo tooltip by comparing its content description with
     * the undo string. 500 ms later refreshTooltip disables the view and resets the tooltip to the
     * content description.
     */
    public final void enableUndoRedoButton(View v) {
        if (v == null) {
            return;
        }
        v.setEnabled(true);
        v.setTooltipText(
                v.getContentDescription() != null && v.getContentDescription()
                        .equals(getResources().getString(R.string.drawing_tool_undo))
                        ? getResources().getString(R.string.drawing_tool_undo) :
                        getResources().getString(R.string.drawing_tool_redo));
        // Handler() binds to the calling thread's looper, so this call must come from a looper
        // thread such as the UI thread.
        new Handler().postDelayed(() -> refreshTooltip(v), 500);
    }

    public static void refreshTooltip(final View tooltipView) {
        tooltipView.setTooltipText(null);
        tooltipView.setEnabled(false);
        tooltipView.setTooltipText(tooltipView.getContentDescription());
    }

    /**
     * touchListener records pen state from the surface's events. preTouchListener runs before
     * drawing and can consume the event.
     */
    public final SpenTouchListener touchListener = (view, event) -> onSpenTouch(view, event);
    public final SpenTouchListener preTouchListener = (view, event) -> onPreTouch(view, event);

    private void onSpenTouchEvent(MotionEvent event) {
        handleTouchAction(event);
    }

    private boolean onSpenTouch(View view, MotionEvent event) {
        // Tracking is deferred to the UI thread, and false leaves the event unconsumed.
        runOnUiThread(() -> onSpenTouchEvent(event));
        return false;
    }

    private void onPreTouchAction(MotionEvent event) {
        handleTouchUp(event);
    }

    /**
     * Returns true to consume the event before it draws: while touches are ignored, while a pen
     * popup is open, or when the subclass detects a palm. The popup-closing work is posted first,
     * so it also runs for consumed events.
     */
    private boolean onPreTouch(View view, MotionEvent event) {
        runOnUiThread(() -> onPreTouchAction(event));

        // If not initialized, do not process touch.
        if (penColorView == null) {
            return false;
        }

        boolean palmTouch = touchIgnored || isPopupOpen() || isPalmTouch(event);
        if (palmTouch) {
            return true;
        }

        return false;
    }

    // Closes the pen popups once a touch or pen stroke ends.
    public void handleTouchUp(MotionEvent event) {
        // Both the finger up and the pen up close popups. The pen popup is hidden only if it is
        // showing, and the pen type layout is collapsed through closeSettingPopup.
        int action = event.getAction();
        if (action == MotionEvent.ACTION_UP || action == MotionEventWrapper.ACTION_PEN_UP) {
            if (penColorView != null) {
                if (penColorView.isPopupShowing()) {
                    dismissPenPopup();
                }
                closeSettingPopup();
            }
        }
    }

    /**
     * An open popup counts only when it is not the eyedropper, while an expanded pen type layout
     * counts by itself. Requires penColorView to be non-null, which onPreTouch checks first.
     */
    public boolean isPopupOpen() {
        return (!penColorView.isEyedropperShowing() && penColorView.isPopupShowing())
                || penColorView.isPenTypeLayoutExpanded();
    }

    // Override this method to handle TOUCH_EVENT to check palm touch
    public abstract boolean isPalmTouch(MotionEvent event);

    /**
     * Uses the masked action so that multi-pointer events are recognised. A down either consumes
     * the one-shot ignorePenDown or starts brushWorking, and penDown follows down and up.
     */
    public void handleTouchAction(MotionEvent event) {
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN || action == MotionEventWrapper.ACTION_PEN_DOWN) {
            if (ignorePenDown) {
                ignorePenDown = false;
            } else {
                PLog.logInfoForced(TAG, PLog.LogCategory.COMMON, "Brush is working.");
                brushWorking = true;
            }
            penDown = true;
        } else if (action == MotionEvent.ACTION_UP || action == MotionEventWrapper.ACTION_PEN_UP) {
            penDown = false;
        } else if (action == MotionEvent.ACTION_POINTER_DOWN) {
            // Set when a pointer down leaves two or more pointers on screen.
            if (event.getPointerCount() >= 2) {
                multiTouch = true;
            } else {
                multiTouch = false;
            }
        } else if (action == MotionEvent.ACTION_POINTER_UP) {
            // Cleared on the first pointer up, even if three or more pointers were down.
            multiTouch = false;
        }
    }

    /**
     * The pen view and surface are released first; closeDocument then unregisters the listeners
     * and closes the document.
     */
    private void releaseResources(final boolean isConfigChange) {
        releasePenView();
        releaseSurfaceView();
        closeDocument(isConfigChange);
    }

    public final void releasePenView() {
        if (penColorView != null) {
            penColorView.setEraserListener(null);
            penColorView.release();
            penColorView = null;
        }
    }

    /**
     * If release throws, the field keeps its reference and the error is only printed.
     */
    public final void releaseSurfaceView() {
        if (surfaceView != null) {
            try {
                surfaceView.release();
                surfaceView = null;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public boolean isTabletDevice() {
        return DisplayUtils.isWidthAtLeast600dp(this);
    }

    /**
     * Reapplies finger drawing and the tool type for the new configuration (for example a move to
     * the cover display), then shows the popups again and records whether the night-mode bit
     * changed.
     */
    @Override
    public void handleConfigurationChange(Configuration newConfig, Configuration oldConfig) {
        if (spenSupported) {
            surfaceView.setFingerDrawing(isFingerDrawingEnabled());
            // Skipped while the eyedropper is showing, so the spoid tool type is kept.
            if (!penColorView.isEyedropperShowing()) {
                surfaceView.setToolTypeAction(surfaceView.getCurrentToolTypeAction());
            }
        }

        // Same condition as in createSurfaceView. Unlike the block above, this line does not check
        // spenSupported.
        surfaceView.setFrontBufferRenderingEnabled(!referenceViewVisible && DraftHelper.isDraftFeatureAvailable(this));
        showSubDisplayPopup();
        restorePenPopup();

        // Night mode is compared only on API 28 and later. Otherwise, or when newConfig is null,
        // nightModeChanged is reset to false. oldConfig must be non-null on the comparing path.
        if (newConfig != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            int currentNightMode = oldConfig.uiMode & Configuration.UI_MODE_NIGHT_MASK;
            int changedNightMode = newConfig.uiMode & Configuration.UI_MODE_NIGHT_MASK;
            if (changedNightMode != currentNightMode) {
                PLog.logInfo(TAG, PLog.LogCategory.COMMON, "Night Mode has been changed.");
                nightModeChanged = true;
                applySystemBarStyle(DisplayUtils.isNightMode());
            } else {
                nightModeChanged = false;
            }
        } else {
            nightModeChanged = false;
        }
    }

    public void onDocumentChanged() {
    }

    public void onObjectCountChanged() {
    }

    /**
     * Clears the light navigation bar flag for a dark theme and sets it for a light one, leaving
     * the other system UI flags unchanged. Above Q the theme is rebased to the current
     * configuration before the bar colors are reloaded.
     */
    public final void applySystemBarStyle(final boolean isDarkTheme) {
        View decor = getWindow().getDecorView();
        int flags = getWindow().getDecorView().getSystemUiVisibility();
        if (isDarkTheme) {
            decor.setSystemUiVisibility(flags & ~View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR);
        } else {
            decor.setSystemUiVisibility(flags | View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR);
        }

        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
            getTheme().rebase();
        }
        getWindow().setNavigationBarColor(t.a_2.c(this, R.color.navigation_bar_color));
        getWindow().setStatusBarColor(t.a_2.c(this, R.color.drawing_indicator_bg));
        DisplayUtils.setLightStatusBar(this, !isDarkTheme);
    }

    /**
     * The order follows the dependencies. initSpen sets spenSupported, which createSurfaceView
     * reads. attachPaintingDoc needs the surface and the document from initPaintingDoc.
     * attachCanvasView needs penColorView. updateUndoRedoState needs the buttons that initViews
     * finds.
     */
    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        getWindow().setStatusBarColor(t.a_2.c(this, R.color.drawing_indicator_bg));
        preInitialize();
        initAccountId();
        registerAccountObserver();
        initSpen();
        createSurfaceView();
        initPaintingDoc();
        attachPaintingDoc();
        initPenColorView();
        registerSurfaceListeners();
        registerDocumentListeners();
        attachCanvasView();
        initViews();
        updateUndoRedoState();
        showSubDisplayPopup();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Checks free space again each time the screen comes back to the foreground.
        checkStorageSpace();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes the observer that registerAccountObserver added during onCreate.
        ObservableManager.getInstance().getDataObserverAdapter().unregisterObserver(accountObserver);
    }

    /**
     * Palm rejection is turned on while the window is attached and off when it is detached, but
     * only when the user setting and the write permission both allow it.
     */
    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (isPalmRejectionSettingNeeded()) {
            setPalmRejectionMode(true);
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (isPalmRejectionSettingNeeded()) {
            setPalmRejectionMode(false);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 6001 is the request code openDrawingSettings uses. On return, the settings that screen
        // can change are reapplied: finger drawing, tool type, pen color and palm rejection.
        if (requestCode == 6001) {
            surfaceView.setFingerDrawing(isFingerDrawingEnabled());
            surfaceView.setToolTypeAction(surfaceView.getCurrentToolTypeAction());
            penColorView.applyPenColor(penColorView.getCurrentPenInfo().hsv);
            if (isPalmRejectionSupported()) {
                // Passes the current setting rather than true, so turning the option off in
                // settings disables palm rejection.
                setPalmRejectionMode(isPalmRejectionSettingNeeded());
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        PLog.logInfo(TAG, PLog.LogCategory.UI, "onKeyDown");
        // Holding Ctrl lets the mouse wheel zoom until onKeyUp sees the key released.
        if (keyCode == KeyEvent.KEYCODE_CTRL_LEFT || keyCode == KeyEvent.KEYCODE_CTRL_RIGHT) {
            PLog.logInfo(TAG, PLog.LogCategory.UI, "onKeyDown, KEYCODE_CTRL");
            if (surfaceView != null) {
                surfaceView.setMouseWheelZoomEnabled(true);
            }
        }
        // Ctrl+Z clears any bitmap selection and closes the pen popup before undoing; Ctrl+Y
        // redoes. In both cases the event still goes on to the superclass.
        if (event.isCtrlPressed()) {
            if (keyCode == KeyEvent.KEYCODE_Z) {
                clearSelectedBitmap();
                dismissPenPopup();
                undo();
            } else if (keyCode == KeyEvent.KEYCODE_Y) {
                redo();
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        PLog.logInfo(TAG, PLog.LogCategory.UI, "onKeyUp");
        if (keyCode == KeyEvent.KEYCODE_CTRL_LEFT || keyCode == KeyEvent.KEYCODE_CTRL_RIGHT) {
            PLog.logInfo(TAG, PLog.LogCategory.UI, "onKeyUp, KEYCODE_CTRL");
            if (surfaceView != null) {
                surfaceView.setMouseWheelZoomEnabled(false);
            }
        }
        return super.onKeyUp(keyCode, event);
    }

    /**
     * Reads the keys written by onSaveInstanceState. The eraser is toggled again, the saved popup
     * mode is reopened and the color picker is restored when the pen view exists. pen_align and
     * color_align are saved but not read here.
     */
    @Override
    public void onRestoreInstanceState(Bundle bundle) {
        super.onRestoreInstanceState(bundle);
        if (bundle.getBoolean("IS_ERASER_BUTTON_SELECTED", false)) {
            toggleEraser();
        }
        if (penColorView != null) {
            penColorView.dispatchPopupMode(bundle.getInt("setting_popup", 0));
            if (bundle.getBoolean("is_color_picker_showing", false)) {
                penColorView.restoreColorPicker();
            }
        }
        // A missing key yields false.
        referenceViewVisible = bundle.getBoolean("KEY_IS_REFERENCE_VIEW_VISIBLE");
    }

    @Override
    public void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);
        // Requires penColorView to be set.
        bundle.putInt("pen_align", penColorView.getPenAlign());
        bundle.putInt("color_align", penColorView.getColorAlign());
        bundle.putInt("setting_popup", penColorView.getCurrentPopup());
        bundle.putBoolean("is_color_picker_showing", penColorView.isColorPickerShowing());
        // Saved as false when the eraser button was never found.
        bundle.putBoolean("IS_ERASER_BUTTON_SELECTED", eraserButton != null && eraserButton.isSelected());
        bundle.putBoolean("KEY_IS_REFERENCE_VIEW_VISIBLE", referenceViewVisible);
    }

    public final void checkStorageSpace() {
        if (!Utility.hasEnoughFreeSpace()) {
            StorageErrorDialogHelper.showNotEnoughSpaceDialog(this, drawingMode, 2);
        }
    }

    public final void initAccountId() {
        accountId = getSession().getAccountId();
    }

    /**
     * Registers at most once per instance. The observer refreshes accountId whenever account info
     * is added.
     */
    public final void registerAccountObserver() {
        if (accountObserver == null) {
            accountObserver = new AccountDataObserver() {
                @Override
                public void notifyAccountInfoAdded() {
                    accountId = getSession().getAccountId();
                }
            };
            ObservableManager.getInstance().getDataObserverAdapter().registerObserver(accountObserver);
        }
    }

    public abstract void preInitialize();

    public abstract void initPaintingDoc();

    public abstract void initDrawing();

    public abstract void onPalmRejectionDismissed();

    public abstract void applyZoomScale(float zoomScale);

    public abstract void toggleToolsVisibility();

    /**
     * On any exception the activity is finished and spenSupported keeps its default of false.
     */
    public final void initSpen() {
        try {
            Spen spenPackage = new Spen();
            spenPackage.initialize(this);
            spenSupported = spenPackage.isFeatureEnabled(0);
        } catch (Exception e) {
            PLog.logError(TAG, PLog.LogCategory.COMMON, "Cannot initialize Spen.");
            e.printStackTrace();
            finish();
        }
    }

    /**
     * A missing native library finishes the activity and leaves surfaceView null, which the null
     * check below reports. Otherwise the new surface starts in tool type 2, the value
     * setEraserSelected uses when the eraser is off.
     */
    public void createSurfaceView() {

        try {
            surfaceView = new DrawingSurfaceView(this);
        } catch (UnsatisfiedLinkError e) {
            PLog.logError(TAG, PLog.LogCategory.COMMON, "Cannot create new SpenSurfaceView.");
            e.printStackTrace();
            finish();
        }

        if (surfaceView == null) {
            PLog.logError(TAG, PLog.LogCategory.COMMON, "Cannot create new SpenSurfaceView.");
            finish();
            return;
        }

        surfaceView.setFingerDrawing(isFingerDrawingEnabled());

        surfaceView.setToolTypeAction(2);

        // Front-buffer rendering is on only while no reference view is shown and the draft feature
        // is available.
        boolean frontBufferMode = !referenceViewVisible && DraftHelper.isDraftFeatureAvailable(this);
        surfaceView.setFrontBufferRenderingEnabled(frontBufferMode);
        PLog.logTrace(TAG, PLog.LogCategory.UI, "Enable drawing FrontBufferRendering? " + frontBufferMode);

        if (surfaceView.getGestureController() != null) {
            // Disable turning on Panning if the user holds over the canvas for long.
            surfaceView.getGestureController().setHoldLongPressEnabled(false);
        }
    }

    /**
     * Finger drawing is forced on without pen support or on the cover display. Otherwise the
     * finger-drawing preference decides; when it is unset, the default is the inverse of the
     * pen-only coloring preference, so pen-only true gives false.
     */
    public boolean isFingerDrawingEnabled() {
        if (!spenSupported || DisplayUtils.isCoverDisplay(getResources().getConfiguration())) {
            return true;
        }
        PreferenceStore preferences = AppPreferences.getPreferenceStore(
                PenUpApp.getInstance().getApplicationContext());
        return preferences.getBoolean(
                "drawing_finger_drawing",
                !preferences.getBoolean("drawing_coloring_s_pen_only_mode",
                        false));
    }

    /**
     * Does nothing if initPaintingDoc left paintingDoc null. Pinned content is switched off on the
     * positioner.
     */
    public void attachPaintingDoc() {
        if (paintingDoc != null) {
            surfaceView.setPaintingDoc(paintingDoc, true);
            surfaceView.getPositioner().setPinContentEnabled(false);
        }
    }

    /**
     * Assumes canvas_view is a RelativeLayout and that penColorView already exists.
     */
    public final void attachCanvasView() {
        ((RelativeLayout) findViewById(R.id.canvas_view)).addView(surfaceView);
        penColorView.setSpenView(surfaceView);
    }

    /**
     * Enables undo and redo from the document's history. The eraser is disabled when the current
     * layer is empty; if it was selected at that point, the last drawing pen is restored first so
     * the eraser pen does not stay active.
     */
    public void updateUndoRedoState() {
        if (paintingDoc == null) {
            return;
        }

        if (undoButton != null) {
            undoButton.setEnabled(paintingDoc.isUndoable());
        }
        if (redoButton != null) {
            redoButton.setEnabled(paintingDoc.isRedoable());
        }

        if (eraserButton != null) {
            if (isLayerEmpty(paintingDoc.getCurrentLayerId())) {
                if (eraserButton.isSelected()) {
                    penColorView.applyLastPenInfo();
                }
                eraserButton.setEnabled(false);
                setEraserSelected(false);
            } else {
                eraserButton.setEnabled(true);
            }
        }
    }

    /**
     * Undo and redo each give their background layout and inner button the same tag, so a tap on
     * either reaches onToolButtonClick. The eraser views get no tag, so a long press on the eraser
     * button only schedules a tooltip.
     */
    public void initViews() {
        eraserBgLayout = (FrameLayout) findViewById(R.id.eraser_btn_bg_layout);
        eraserBgLayout.setOnClickListener(v -> onEraserLayoutClick(v));
        eraserBgLayout.setOnTouchListener(toolTouchListener);
        eraserButton = (ImageButton) findViewById(R.id.eraser_btn);
        eraserButton.setOnClickListener(v -> onEraserButtonClick(v));
        eraserButton.setOnLongClickListener(this.toolLongClickListener);
        eraserButton.setOnTouchListener(toolTouchListener);

        undoBgLayout = (FrameLayout) findViewById(R.id.undo_btn_bg_layout);
        undoBgLayout.setTag(2);
        undoBgLayout.setOnClickListener(toolClickListener);
        undoBgLayout.setOnLongClickListener(this.toolLongClickListener);
        undoBgLayout.setOnTouchListener(toolTouchListener);
        undoButton = (ImageButton) findViewById(R.id.undo_btn);
        undoButton.setTag(2);
        undoButton.setOnClickListener(toolClickListener);
        undoButton.setOnLongClickListener(this.toolLongClickListener);
        undoButton.setOnTouchListener(toolTouchListener);
        redoBgLayout = (FrameLayout) findViewById(R.id.redo_btn_bg_layout);
        redoBgLayout.setTag(3);
        redoBgLayout.setOnClickListener(toolClickListener);
        redoBgLayout.setOnLongClickListener(this.toolLongClickListener);
        redoBgLayout.setOnTouchListener(toolTouchListener);
        redoButton = (ImageButton) findViewById(R.id.redo_btn);
        redoButton.setTag(3);
        redoButton.setOnClickListener(toolClickListener);
        redoButton.setOnLongClickListener(this.toolLongClickListener);
        redoButton.setOnTouchListener(toolTouchListener);

        zoomInLayout = (FrameLayout) findViewById(R.id.drawing_dex_zoom_in_button);
        zoomInLayout.setTag(4);
        zoomInLayout.setOnClickListener(toolClickListener);
        zoomInLayout.setTooltipText(getString(R.string.zoom_in_button));
        zoomOutLayout = (FrameLayout) findViewById(R.id.drawing_dex_zoom_out_button);
        zoomOutLayout.setTag(5);
        zoomOutLayout.setOnClickListener(toolClickListener);
        zoomOutLayout.setTooltipText(getString(R.string.zoom_out_button));
        zoomInIcon = (ImageView) findViewById(R.id.drawing_dex_zoom_in_button_icon);
        zoomOutIcon = (ImageView) findViewById(R.id.drawing_dex_zoom_out_button_icon);

        showToolButtonLayout = (FrameLayout) findViewById(R.id.show_tool_button);
        showToolButtonLayout.setTag(7);
        showToolButtonLayout.setOnClickListener(toolClickListener);
        DisplayUtils.setHoverText(this, showToolButtonLayout);
        showToolIcon = (ImageView) findViewById(R.id.show_tool_button_icon);

        moreButtonLayout = findViewById(R.id.more_btn_bg_layout);
        moreButton = findViewById(R.id.more_button);
        moreBadge = findViewById(R.id.more_btn_new_badge);
        moreButton.setTooltipText(getResources().getString(R.string.more_option));
    }

    /**
     * The pen container may be missing from the layout; the view is then still created and wired,
     * but never added to the screen.
     */
    public void initPenColorView() {
        penColorView = new PenSettingView(this, DraftHelper.isLargeScreenLayout(this), spenSupported);
        FrameLayout penContainer = (FrameLayout) findViewById(R.id.pen_color_layout);
        if (penContainer != null) {
            penContainer.addView(penColorView);
        }
        penColorView.setEraserListener(eraserListener);
        penColorView.setPenClickListener(penClickListener);
        penColorView.setColorSpoidListener(colorSpoidListener);
    }

    /**
     * Selecting the eraser in the pen panel clears the whole drawing, and closing the eraser panel
     * deselects the toolbar eraser.
     */
    public final BaseDrawingView.EraserListener eraserListener = new BaseDrawingView.EraserListener() {

        @Override
        public void onEraserSelected() {
            clearDrawing();
        }

        @Override
        public void onEraserClosed() {
            if (eraserButton != null && eraserButton.isSelected()) {
                setEraserSelected(false);
            }
        }
    };

    public void deselectEraser() {
        setEraserSelected(false);
    }

    /**
     * Tapping a pen in the panel deselects the eraser.
     */
    public final BaseDrawingView.ActionCallback penClickListener = this::deselectEraser;

    /**
     * Removes every object, swaps an active eraser pen back for the last pen, disables the eraser
     * and clears the current layer's bitmap. undoStateDirty stays true only if another layer still
     * has content. Any failure shows a toast.
     */
    public void clearDrawing() {
        if (surfaceView != null && paintingDoc != null) {
            try {
                paintingDoc.removeAllObject();
                if (penColorView != null && penColorView.isEraserPen(penColorView.getCurrentPenInfo())) {
                    penColorView.applyLastPenInfo();
                }
                if (eraserButton != null) {
                    eraserButton.setEnabled(false);
                }
                surfaceView.clearCurrentLayer();
                undoStateDirty = !isAllLayersEmpty();
            } catch (Exception e) {
                DisplayUtils.showToast(this, R.string.drawing_error_message_for_clear, 1);
                e.printStackTrace();
            }
        }
    }

    public final BaseDrawingView.ColorSpoidListener colorSpoidListener =
            isActive -> setColorSpoidActive(isActive);

    /**
     * Switches to tool type 9 while the spoid is active. On exit it goes back to the previous
     * type, falling back to 2 if that type was 9, or was the eraser type 7 on an empty layer.
     * Example: spoid opened while erasing an empty layer gives a previous type of 7 and an empty
     * layer, so 2 is restored.
     */
    private void setColorSpoidActive(boolean isActive) {
        if (surfaceView != null) {
            if (isActive) {
                surfaceView.setToolTypeAction(9);
            } else {
                int prevActionType = surfaceView.getPrevToolTypeAction();
                if ((prevActionType == 7
                        && paintingDoc != null && isLayerEmpty(paintingDoc.getCurrentLayerId()))
                        || (prevActionType == 9)) {
                    prevActionType = 2;

                }
                surfaceView.setToolTypeAction(prevActionType);
            }
            // Subclasses are notified in both directions, even when the type did not change.
            onToolTypeChanged();
        }
    }

    /**
     * Position changes are moved onto the UI thread before the zoom scale is applied.
     */
    private void onPositionChanged(float deltaX, float deltaY, float zoomScale, float zoomRatio) {
        runOnUiThread(() -> onZoomScaleChanged(zoomScale));
    }

    private void onZoomScaleChanged(float screenZoom) {
        handleZoomScale(screenZoom);
    }

    /**
     * Overridable step between the listener and the abstract applyZoomScale.
     */
    public void handleZoomScale(float zoomScale) {
        applyZoomScale(zoomScale);
    }

    public void zoomIn() {
        if (surfaceView != null) {
            surfaceView.zoomIn();
        }
    }

    public void zoomOut() {
        if (surfaceView != null) {
            surfaceView.zoomOut();
        }
    }

    /**
     * The background area toggles only when the button is enabled.
     */
    private void onEraserLayoutClick(View v) {
        if (eraserButton != null && eraserButton.isEnabled()) {
            toggleEraser();
        }
    }

    private void onEraserButtonClick(View v) {
        toggleEraser();
    }

    /**
     * Ends with the eraser selected in every case. A tap while it is already selected also hides
     * the popup if the fill setting is showing, or otherwise shows the eraser settings. Every tap
     * refreshes the smudge state and collapses the pen type layout.
     */
    public void toggleEraser() {
        if (eraserButton == null || penColorView == null) {
            return;
        }
        if (eraserButton.isSelected()) {
            if (penColorView.isFillSettingShowing()) {
                penColorView.hideCurrentPopup();
            } else {
                penColorView.showEraserSetting();
            }
        }
        penColorView.updateSmudgeState();
        setEraserSelected(true);
        closeSettingPopup();
    }

    /**
     * Updates the button state and its background, using the dark variant in night mode. Unless
     * the eyedropper is showing, it also switches the surface to tool type 7 or 2 and reapplies
     * the current pen info. penColorView and surfaceView must be set whenever eraserButton is.
     */
    public void setEraserSelected(boolean selected) {
        if (eraserButton == null) {
            return;
        }
        eraserButton.setSelected(selected);
        eraserBgLayout.setBackgroundResource(
                selected ? (DisplayUtils.isNightMode() ? R.drawable.drawing_toolbar_selected_btn_bg_dark
                        : R.drawable.drawing_toolbar_selected_btn_bg) : 0);
        if (!penColorView.isEyedropperShowing()) {
            surfaceView.setToolTypeAction(selected ? 7 : 2);
            surfaceView.setPenSettingInfo(penColorView.getCurrentPenInfo());
        }
    }

    /**
     * Unlike setEraserSelected, this changes only the button's look and leaves the surface tool
     * type alone.
     */
    public void deselectEraserButton() {
        if (eraserButton == null) {
            return;
        }
        if (eraserButton.isSelected()) {
            eraserButton.setSelected(false);
            eraserBgLayout.setBackgroundResource(0);
        }
    }

    private void onPenInfoChangedOnUi(SpenSettingPenInfo info) {
        onPenSettingChanged(info);
    }

    private void dispatchPenInfoChanged(final SpenSettingPenInfo info) {
        runOnUiThread(() -> onPenInfoChangedOnUi(info));
    }

    /**
     * Remembers the current pen. Any pen other than the preset eraser deselects the toolbar eraser
     * so that the button and the pen agree.
     */
    public void onPenSettingChanged(SpenSettingPenInfo info) {
        PLog.logInfo(TAG, PLog.LogCategory.COMMON, "onChanged - " + info.name + " : size " + info.size + " : "
                + info.sizeLevel);
        penColorView.rememberPenInfo(penColorView.getCurrentPenInfo());
        if (!info.name.equals("com.samsung.android.sdk.pen.pen.preload.Eraser")) {
            if ((eraserButton != null) && eraserButton.isSelected()) {
                setEraserSelected(false);
            }
        }
    }

    /**
     * A null positioner means zoom changes are not tracked.
     */
    public void registerSurfaceListeners() {
        if (surfaceView != null) {
            surfaceView.setPenChangeListener(penChangeListener);
            surfaceView.setPreTouchListener(preTouchListener);
            surfaceView.setTouchListener(touchListener);
            if (surfaceView.getPositioner() != null) {
                surfaceView.getPositioner().setPositionChangedListener(positionChangedListener);
            }
        }
    }

    /**
     * Paired with unregisterDocumentListeners, which closeDocument calls.
     */
    public void registerDocumentListeners() {
        if (paintingDoc != null) {
            paintingDoc.registerHistoryListener(historyListener);
            paintingDoc.registerObjectListener(objectListener);
        }
    }

    public void unregisterDocumentListeners() {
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
     * isConfigChange is passed through to the document's close. On failure, paintingDoc keeps its
     * reference.
     */
    public void closeDocument(boolean isConfigChange) {
        if (paintingDoc != null) {
            try {
                unregisterDocumentListeners();
                paintingDoc.close(isConfigChange);
                paintingDoc = null;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void closeSettingPopup() {
        if (penColorView != null && penColorView.isPenTypeLayoutExpanded()) {
            penColorView.showPenTypeView();
        }
    }

    /**
     * The stroke in progress is committed before the undo check, and the surface then redraws from
     * what the document reports. historyChanged is set even when there was nothing to undo.
     */
    public void undo() {
        if (paintingDoc == null) {
            return;
        }
        surfaceView.commitStroke();
        if (paintingDoc.isUndoable()) {
            SpenHistoryUpdateInfo[] historyUpdateInfoArray = paintingDoc.undo();
            surfaceView.updateUndo(historyUpdateInfoArray);
        }
        updateUndoRedoState();
        historyChanged = true;
        onDocumentChanged();
    }

    /**
     * Unlike undo, this leaves historyChanged untouched.
     */
    public void undoAll() {
        if (surfaceView == null || paintingDoc == null) {
            return;
        }
        surfaceView.commitStroke();
        if (paintingDoc.isUndoable()) {
            SpenHistoryUpdateInfo[] historyUpdateInfoArray = paintingDoc.undoAll();
            surfaceView.updateUndo(historyUpdateInfoArray);
        }
        updateUndoRedoState();
        onDocumentChanged();
    }

    /**
     * Also sets redoPerformed, which undo does not.
     */
    public void redo() {
        if (paintingDoc == null) {
            return;
        }
        surfaceView.commitStroke();
        if (paintingDoc.isRedoable()) {
            SpenHistoryUpdateInfo[] historyUpdateInfoArray = paintingDoc.redo();
            surfaceView.updateRedo(historyUpdateInfoArray);
        }
        updateUndoRedoState();
        historyChanged = true;
        redoPerformed = true;
        onDocumentChanged();
    }

    /**
     * Unlike redo, this leaves historyChanged and redoPerformed untouched.
     */
    public void redoAll() {
        if (surfaceView == null || paintingDoc == null) {
            return;
        }
        surfaceView.commitStroke();
        if (paintingDoc.isRedoable()) {
            SpenHistoryUpdateInfo[] historyUpdateInfoArray = paintingDoc.redoAll();
            surfaceView.updateRedo(historyUpdateInfoArray);
        }
        updateUndoRedoState();
        onDocumentChanged();
    }

    /**
     * The touch-panel API may be absent on some devices. Missing method, field and class errors
     * are caught along with exceptions and only logged.
     */
    public void setPalmRejectionMode(boolean palmRejection) {
        PLog.logTrace(TAG, PLog.LogCategory.UI, "setPalmRejectionMode: " + palmRejection);
        try {
            SemTspStateManager.setSensitivePalmRecognitionEnabled(getWindow().getDecorView(), palmRejection);
        } catch (NoSuchMethodError | NoSuchFieldError | NoClassDefFoundError | Exception e) {
            PLog.logTrace(TAG, PLog.LogCategory.UI, "The APIs for palm rejection settings is N/A");
            e.printStackTrace();
        }
    }

    public boolean isSignedIn() {
        return getSession().isLoggedIn();
    }

    /**
     * Empty means no objects, no dirty bitmap and a captured bitmap identical to a blank one.
     * Without a document the layer reports as not empty.
     */
    public boolean isLayerEmpty(int layerId) {
        if (paintingDoc == null) {
            return false;
        }

        return paintingDoc.getObjectCount(layerId, true) == 0
                && !paintingDoc.isLayerHasDirtyBitmap(layerId)
                && isLayerBlank(layerId);
    }

    /**
     * Captures the layer at scale 1 and compares it with a new bitmap of the same size and config,
     * which starts fully transparent. A null capture or a missing surface counts as not blank.
     */
    public boolean isLayerBlank(int layerId) {
        if (surfaceView == null) {
            return false;
        }

        Bitmap layerBitmap = surfaceView.captureLayer(1f, layerId);
        if (layerBitmap != null) {
            Bitmap blankBitmap = Bitmap
                    .createBitmap(layerBitmap.getWidth(), layerBitmap.getHeight(), layerBitmap.getConfig());
            return layerBitmap.sameAs(blankBitmap);
        }
        return false;
    }

    /**
     * Without a document every layer counts as empty; otherwise the loop stops at the first layer
     * that is not empty.
     */
    public boolean isAllLayersEmpty() {
        if (paintingDoc == null) {
            return true;
        }
        for (int i = 0; i < paintingDoc.getLayerCount(); i++) {
            if (!isLayerEmpty(paintingDoc.getLayerIdByIndex(i))) {
                return false;
            }
        }
        return true;
    }

    /**
     * Counts strokes per pen name with the preset package prefix removed, skipping other objects;
     * requires paintingDoc. Example: strokes from the preset pens A, A and B give entries A with
     * count 2 and B with count 1, in HashMap order.
     */
    public JSONArray getBrushUsage() {
        Map<String, Integer> usage = new HashMap<>();
        ArrayList<SpenObjectBase> objectList = paintingDoc.getObjectList();
        if (objectList != null) {
            for (int i = 0; i < objectList.size(); i++) {
                SpenObjectBase object = objectList.get(i);
                if (object instanceof SpenObjectStroke) {
                    PLog.logInfoForced(TAG, PLog.LogCategory.COMMON,"penName : " +
                            ((SpenObjectStroke) object).getPenName());
                    String brushName = ((SpenObjectStroke) object).getPenName()
                            .replace("com.samsung.android.sdk.pen.pen.preload.", "");
                    if (usage.containsKey(brushName)) {
                        int count = usage.get(brushName) + 1;
                        usage.replace(brushName, count);
                    } else {
                        usage.put(brushName, 1);
                    }
                }
            }
        }

        JSONArray result = new JSONArray();
        for (Map.Entry<String, Integer> entry : usage.entrySet()) {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("brushCode", entry.getKey());
                jsonObject.put("count", entry.getValue());
                result.put(jsonObject);
            } catch (JSONException e) {
                throw new RuntimeException(e);
            }
        }

        return result;
    }

    /**
     * Leaves the eyedropper open; dismissColorPicker is the method that closes that case.
     */
    public void dismissPenPopup() {
        if (penColorView != null && !penColorView.isEyedropperShowing()) {
            penColorView.hideCurrentPopup();
        }
    }

    public void dismissColorPicker() {
        if (penColorView == null) {
            return;
        }
        if (penColorView.isEyedropperShowing()) {
            penColorView.closeColorPopup();
        }
    }

    /**
     * Posted to the main looper, so the release runs after the current message instead of inside
     * the caller.
     */
    public void postReleaseResources(final boolean isConfigChange) {
        new Handler(Looper.getMainLooper()).post(() -> releaseResources(isConfigChange));
    }

    /**
     * Both the user preference and permission to write system settings are required. Returns false
     * on unsupported devices.
     */
    public boolean isPalmRejectionSettingNeeded() {
        if (isPalmRejectionSupported()) {
            boolean needPalmRejectionSetting = AppPreferences.getPreferenceStore(this)
                    .getBoolean("drawing_palm_rejection_settings", false);
            boolean canWriteSettingDB = Settings.System.canWrite(PenUpApp.getInstance()
                    .getApplicationContext());
            PLog.logTrace(TAG, PLog.LogCategory.UI, "The palm rejection settings is needed? "
                    + needPalmRejectionSetting + " | " + canWriteSettingDB);
            return needPalmRejectionSetting && canWriteSettingDB;
        }
        PLog.logTrace(TAG, PLog.LogCategory.UI, "The palm rejection settings is not supported on this model!");
        return false;
    }

    /**
     * Offered until showPalmRejectionPopup stores the shown flag.
     */
    public boolean shouldShowPalmRejectionPopup() {
        return (isPalmRejectionSupported() && !AppPreferences.getPreferenceStore(this)
                .getBoolean("drawing_palm_rejection_popup_shown", false));
    }

    /**
     * Requires API 31 (S) or later and pen support.
     */
    public boolean isPalmRejectionSupported() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && spenSupported;
    }

    public void openDrawingSettings() {
        Intent drawingSettingsActivityIntent = new Intent(this,
                DrawingSettingsActivity.class);
        drawingSettingsActivityIntent.putExtra("DRAWING_MODE", drawingMode);
        drawingSettingsActivityIntent.putExtra("IS_SPEN_SUPPORTED", spenSupported);
        drawingSettingsActivityIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        launchActivityForResult(drawingSettingsActivityIntent, 6001, false);
    }

    public void clearSelectedBitmap() {
        if (surfaceView != null && surfaceView.isSelectedBitmap()) {
            surfaceView.setSelectedBitmap(null, new RectF());
        }
    }

    public void showPalmRejectionPopup() {
        palmRejectionDialog = (PalmRejectionInfoDialogFragment) getSupportFragmentManager()
                .j0(PalmRejectionInfoDialogFragment.CLASS_NAME);
        if (palmRejectionDialog != null && palmRejectionDialog.isDialogShowing()) {
            getSupportFragmentManager().p().o(palmRejectionDialog).i();
        }
        // Each call builds a new dialog whose button clicks go to onPalmRejectionDialogResult.
        palmRejectionDialog = PalmRejectionInfoDialogFragment
                .newInstance((dialogInterface, i) -> onPalmRejectionDialogResult(dialogInterface, i));
        WinsetUtils.showDialog(this, palmRejectionDialog);

        // Stores the flag that shouldShowPalmRejectionPopup checks, so the popup is offered only
        // once.
        AppPreferences.getPreferenceStore(PenUpApp.getInstance().getApplicationContext())
                .putBoolean("drawing_palm_rejection_popup_shown", true);
    }

    /**
     * Negative shows a short snackbar, and SnackbarDismissCallback calls onPalmRejectionDismissed
     * when it closes. Positive opens drawing settings and calls the hook at once. Other button
     * values do nothing.
     */
    private void onPalmRejectionDialogResult(DialogInterface dialogInterface, int i) {
        switch (i) {
            case DialogInterface.BUTTON_NEGATIVE:
                Snackbar snackbar = Snackbar.make(this.getWindow().getDecorView(),
                        getString(R.string.palm_rejection_info_popup_cancel_toast_message),
                        Snackbar.LENGTH_SHORT);
                snackbar.addCallback(new SnackbarDismissCallback(this));
                snackbar.show();
                break;

            case DialogInterface.BUTTON_POSITIVE:
                openDrawingSettings();
                onPalmRejectionDismissed();
                break;
        }
    }

    /**
     * Shown on the cover display for pen devices while the preference is true; this class never
     * writes that preference.
     */
    public void showSubDisplayPopup() {
        if (spenSupported && DisplayUtils.isCoverDisplay(getResources().getConfiguration())
                && AppPreferences.getPreferenceStore(this).getBoolean(
                "IS_SUB_DISPLAY_POPUP_NEEDED", true)) {
            SubDisplayPopupDialog dialog = new SubDisplayPopupDialog();
            WinsetUtils.showDialog(this, dialog);
        }
    }

    public void restorePenPopup() {
        // Fragment needs to be restored
        Fragment fragment = palmRejectionDialog;

        // A palm-rejection dialog that is still added is built and shown again.
        if (fragment != null && fragment.isAdded()) {
            showPalmRejectionPopup();
        }

        int mode;
        float[] startHsvColor;
        if (penColorView == null) {
            return;
        }
        // An open color picker is dismissed and shown again 150 ms later. Otherwise a visible
        // popup other than the eyedropper is reopened in its current mode.
        if (penColorView.isColorPickerShowing()) {
            // Mode and color are read before dismissColorPicker, so the reopened picker keeps
            // them.
            mode = penColorView.getColorPickerViewMode();
            startHsvColor = penColorView.getColorPickerPickedColor();
            penColorView.dismissColorPicker();
            new Handler().postDelayed(
                    () -> applyColorPickerColor(mode, startHsvColor),

                    150);
        } else if (penColorView.isPopupShowing() && !penColorView.isEyedropperShowing()) {
            penColorView.dispatchPopupMode(penColorView.getCurrentPopup());
        }
    }

    private void applyColorPickerColor(int mode, float[] startHsvColor) {
        penColorView.showColorPicker(mode, startHsvColor);
    }
}
