/*
 * Manages the layers of a painting document and keeps an adapter of LayerItem rows in step with
 * it. Row taps, choices in the layer action dialog and the add button all become document calls:
 * append, move, merge, delete, lock, visibility, shadow, alpha lock and opacity. Most edits end
 * with commitHistory, and multi-step edits run inside beginHistoryGroup/endHistoryGroup so they
 * are recorded together. New layer ids come from maxLayerId, which updateMaxLayerId seeds from the
 * document and allocateLayerId advances after the layer limit check. The layer list panel's
 * visibility is tied to the tool buttons, the zoom controls, the pen color view and the saved
 * instance state.
 */
package com.sec.penup.ui.drawing;

import android.content.DialogInterface;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.PointF;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.samsung.android.sdk.pen.document.SpenHistoryUpdateInfo;
import com.samsung.android.sdk.pen.document.SpenPaintingDoc;
import com.samsung.android.spen.libwrapper.MotionEventWrapper;
import com.sec.penup.R;
import com.sec.penup.common.Enums;
import app.util3.DisplayUtils;
import com.sec.penup.common.tools.PLog;
import com.sec.penup.model.LayerItem;
import com.sec.penup.ui.common.dialog.ImageChooserDialogFragment;
import com.sec.penup.ui.common.dialog.MergeAllDialog;
import com.sec.penup.winset.WinsetDialogFragment;

import app.databinding.DrawingBaseBinding;
import app.draft.DraftHelper;
import com.sec.penup.ui.drawing.DeviceChecks;
import adapters.LayerListAdapter;
import u2.AnalyticsLogger;
import o2.LoginChecker;
import t.ColorResolver;

import java.util.ArrayList;

/**
 * Subclasses create the adapter and decide the merge rules through the abstract methods. Every
 * document call here assumes paintingDoc was built first, either by createPaintingDoc or by the
 * parent class.
 */
public abstract class SpenBaseLayerActivity extends SpenBaseLayoutInitializeActivity {
    public static final String TAG = SpenBaseLayerActivity.class.getName();
    public DrawingBaseBinding binding;
    /**
     * Registered on the document in registerDocumentListeners and removed in
     * unregisterDocumentListeners. Only removal and insertion matter here: each one re-evaluates
     * whether the add button may be enabled for the new layer count.
     */
    public final SpenPaintingDoc.PaintingLayerEventListener layerEventListener = new SpenPaintingDoc.PaintingLayerEventListener() {
        @Override
        public void onLayerIndexMoved(SpenPaintingDoc document, ArrayList<Integer> layerIdList,
                                      ArrayList<Integer> fromIndexList, ArrayList<Integer> toIndexList, int originalTimestamp) {
        }

        @Override
        public void onLayerChanged(SpenPaintingDoc document, ArrayList<Integer> layerIdList,
                                   int fromTimestamp) {
        }

        @Override
        public void onLayerRemoved(SpenPaintingDoc document, ArrayList<Integer> layerIdList,
                                   int fromTimestamp) {
            updateAddButtonState();
        }

        @Override
        public void onLayerInserted(SpenPaintingDoc document, ArrayList<Integer> layerIdList,
                                    int fromTimestamp) {
            updateAddButtonState();
        }
    };

    /**
     * Installed on the pen color view in initPenColorView, so that view's reset callback closes
     * the layer list.
     */
    public final BaseDrawingView.ResetCallback evlaTecClickListener = this::hideLayerList;

    /**
     * Row callbacks from the adapter. Tapping the row that is already selected opens the action
     * dialog for it, and tapping any other row makes it the current layer.
     */
    public final LayerListAdapter.LayerListener layerListListener = new LayerListAdapter.LayerListener() {

        @Override
        public void onSelectedLayerClicked(int position) {
            showLayerListDialog(position);
        }

        @Override
        public void onLayerClicked(int position) {
            if (surfaceView != null && paintingDoc != null && layerAdapter != null) {
                selectLayer(position);
            }
        }

        @Override
        public void onLayerVisibilityToggled(LayerItem layer) {
            // History is committed only when the toggle succeeded, so a rejected or failed toggle
            // adds no entry.
            if (toggleLayerVisibility(layer)) {
                paintingDoc.commitHistory(new SpenHistoryUpdateInfo());
            }
        }

        @Override
        public void onLayerLockToggled(LayerItem layer) {
            toggleLayerLock(layer);
        }

        @Override
        public void onLayerMoved(int from, int to) {
            // moveLayer returns false when the source and target positions are equal, so dropping
            // a row back in place records no history.
            if (moveLayer(from, to)) {
                paintingDoc.commitHistory(new SpenHistoryUpdateInfo());
            }
        }
    };

    /**
     * Actions chosen in LayerActionDialogFragment, and each one applies to the adapter's selected
     * layer. Visibility and lock go through the same helpers as the row icons.
     */
    public final LayerActionDialogFragment.ActionListener layerDialogListener = new LayerActionDialogFragment.ActionListener() {
        @Override
        public void onVisibilityToggled() {
            if (layerAdapter != null) {
                LayerItem selectedLayer = layerAdapter.getSelectedLayer();
                if (toggleLayerVisibility(selectedLayer)) {
                    paintingDoc.commitHistory(new SpenHistoryUpdateInfo());
                }
            }
        }

        @Override
        public void onEffectToggled(boolean enabled) {
            // The analytics event is sent only when the effect is switched on. Switching it off is
            // applied but not logged.
            setLayerShadowEnabled(enabled);
            if (enabled) {
                AnalyticsLogger.logEvent("DrawingTool", "ENABLE_DROP_SHADOW");
            }
        }

        @Override
        public void onMaskToggled(boolean enabled) {
            setLayerAlphaLock(enabled);
            if (enabled) {
                AnalyticsLogger.logEvent("DrawingTool", "ENABLE_LAYER_MASK");
            }
        }

        @Override
        public void onLockToggled(boolean enabled) {
            if (layerAdapter != null) {
                LayerItem selectedLayer = layerAdapter.getSelectedLayer();
                toggleLayerLock(selectedLayer);
            }
        }

        @Override
        public void onDelete() {
            deleteCurrentLayer();
        }

        @Override
        public void onOpacityChanged(int percent, boolean commit) {
            onLayerOpacityChanged(percent, commit);
        }

        @Override
        public void onMerge() {
            // mergeWithLowerLayer opens no history group of its own, so the append, the move and
            // the merge are grouped here. If the group cannot be opened, nothing is merged.
            boolean isHistoryGroupCreated = paintingDoc.beginHistoryGroup();
            PLog.logInfo(TAG, PLog.LogCategory.COMMON, "isHistoryGroupCreated = " + isHistoryGroupCreated);
            if (isHistoryGroupCreated) {
                mergeWithLowerLayer();
                final boolean isHistoryGroupClosed = paintingDoc.endHistoryGroup();
                PLog.logInfo(TAG, PLog.LogCategory.COMMON, "isHistoryGroupClosed = " + isHistoryGroupClosed);
            }
        }

        @Override
        public void onMergeAll() {
            if (layerAdapter != null && paintingDoc != null) {
                final int currentLayerId = paintingDoc.getCurrentLayerId();
                // When a locked layer other than the current one exists, the user confirms first
                // through showMergeLayerDialog, whose positive click also ends in
                // mergeIntoTargetLayer.
                if (layerAdapter.hasOtherLockedLayer(paintingDoc.getLayerIndex(currentLayerId))) {
                    showMergeLayerDialog();
                } else {
                    mergeIntoTargetLayer();
                }
            }
        }

        @Override
        public void onCamera() {
            // allocateLayerId runs canAddLayer, so the camera opens only when the layer limit
            // allows another layer. The call also advances maxLayerId, and the returned id is not
            // kept here.
            if (allocateLayerId() != -1) {
                pendingImagePath = ImageChooserDialogFragment.startCameraCapture(SpenBaseLayerActivity.this, 6101);
            }
        }

        @Override
        public void onGallery() {
            if (allocateLayerId() != -1) {
                ImageChooserDialogFragment.startGalleryPick(SpenBaseLayerActivity.this, 6102);
            }
        }

        @Override
        public void onClear() {
            clearDrawing();
        }
    };

    /**
     * Used as the confirmation dialog's click listener. The dialog and the button id are ignored,
     * and any click routed here merges.
     */
    public final DialogInterface.OnClickListener deleteLayerClickListener = (dialog, id) -> onPostActionClicked(dialog, id);

    public LayerListAdapter layerAdapter;
    public LayerActionDialogFragment layerListFragment;
    /**
     * Set only while a merge appends its destination layer, so getMaxLayerCount allows one layer
     * above the usual limit. Every merge path resets it, on success and on failure.
     */
    public boolean isAddingLayer;
    public int canvasWidth;
    public int canvasHeight;
    /**
     * Records whether the layer list was visible when tools were hidden. While it is true,
     * hideLayerList leaves the pen color view hidden.
     */
    public boolean wasLayerListHiddenByDialog;
    /**
     * Highest layer id issued so far. allocateLayerId pre-increments it, so new ids stay above
     * every id counted by updateMaxLayerId.
     */
    public int maxLayerId;

    @Override
    public void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);

        // Both flags are read back in onRestoreInstanceState. refreshLayerSelection acts on them
        // after restoreDialogs.
        bundle.putBoolean("WAS_LAYER_DIALOG_SHOWING",
                layerListFragment != null && layerListFragment.isAdded());
        bundle.putBoolean("WAS_LAYER_LIST_SHOWING",
                binding.layerListLayout.getVisibility() == View.VISIBLE);
    }

    @Override
    public void onRestoreInstanceState(Bundle bundle) {
        super.onRestoreInstanceState(bundle);

        // Missing keys default to false, so nothing is reopened after a fresh start.
        wasLayerDialogShowing =
                bundle.getBoolean("WAS_LAYER_DIALOG_SHOWING", false);
        wasLayerListShowing =
                bundle.getBoolean("WAS_LAYER_LIST_SHOWING", false);
    }

    /**
     * Reopens the list panel and/or the action dialog for the document's current layer, depending
     * on the flags restored from the bundle.
     */
    private void refreshLayerSelection() {
        if (wasLayerListShowing) {
            selectLayer(paintingDoc.getLayerIndex(paintingDoc.getCurrentLayerId()));
            updateLayerList();
            binding.subMenuLayout.layerButton.setSelected(true);
            binding.layerListLayout.setVisibility(View.VISIBLE);
        }

        if (wasLayerDialogShowing) {
            showLayerListDialog(paintingDoc.getLayerIndex(paintingDoc.getCurrentLayerId()));
        }
    }

    public boolean wasLayerDialogShowing;
    public boolean wasLayerListShowing;

    public String pendingImagePath;
    public String savedImagePath;


    /**
     * Moves a layer by position in both the document and the adapter, and returns true only when
     * both changed. Callers decide whether to commit history.
     */
    public boolean moveLayer(int sourcePosition, int targetPosition) {
        if (surfaceView == null || paintingDoc == null || layerAdapter == null ||
            sourcePosition == targetPosition) {
            return false;
        }
        try {
            int sourceLayerId = paintingDoc.getLayerIdByIndex(sourcePosition);
            // The document moves by a relative step. Moving from index 4 to index 1 gives a step
            // of -3.
            int step = targetPosition - sourcePosition;
            PLog.logInfo(TAG, PLog.LogCategory.UI, "layerId = " +
                    sourceLayerId + ", step = " + step);
            paintingDoc.moveLayerIndex(sourceLayerId, step);
            // Moving shifts indices, so the selection is recomputed from the current layer's id
            // rather than kept as a position.
            layerAdapter.setSelectedIndex(
                    paintingDoc.getLayerIndex(paintingDoc.getCurrentLayerId()));
            // The adapter row is moved after the document move succeeds. An exception from the
            // document leaves the adapter unchanged and returns false.
            layerAdapter.moveLayer(sourcePosition, targetPosition);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    private void onPostActionClicked(DialogInterface dialog, int id) {
        mergeIntoTargetLayer();
    }

    @Override
    public void undo() {
        super.undo();
        hideLayerList();
        selectCurrentLayer();
    }

    @Override
    public void redo() {
        super.redo();
        hideLayerList();
        selectCurrentLayer();
    }

    @Override
    public void undoAll() {
        super.undoAll();
        hideLayerList();
        selectCurrentLayer();
    }

    @Override
    public void redoAll() {
        super.redoAll();
        hideLayerList();
        selectCurrentLayer();
    }

    @Override
    public void onDocumentReloaded() {
        // A reloaded document may hold different layers, so the rows are rebuilt before the
        // current layer is selected.
        super.onDocumentReloaded();
        updateLayerList();
        selectCurrentLayer();
    }

    @Override
    public void handleConfigurationChange(Configuration oldConfig,
                                          Configuration newConfig) {
        super.handleConfigurationChange(oldConfig, newConfig);
        // Rows are rebound only while the list is on screen. A hidden list is rebuilt anyway when
        // it is next shown.
        if (layerAdapter != null && binding.layerListLayout.getVisibility() == View.VISIBLE) {
            layerAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void handleTouchUp(MotionEvent event) {
        super.handleTouchUp(event);
        int action = event.getAction();

        // Both a finger or mouse ACTION_UP and the wrapper's pen-up action end a stroke. Either
        // one closes the list and checks whether the current layer could be drawn on.
        if (MotionEvent.ACTION_UP == action || MotionEventWrapper.ACTION_PEN_UP == action) {
            hideLayerList();

            showLayerStateError(event);
        }
    }

    @Override
    public void openDrawingSettings() {
        super.openDrawingSettings();
        hideLayerList();
    }

    @Override
    public void dismissAllDialogs() {
        super.dismissAllDialogs();

        if (layerListFragment != null && layerListFragment.isAdded()) {
            layerListFragment.dismissAllowingStateLoss();
        }
    }

    @Override
    public void closeDocument(boolean save) {
        // Listeners are detached before the parent closes the document, so the layer listener is
        // not left registered on it.
        unregisterDocumentListeners();
        super.closeDocument(save);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        // Reverse layout with stackFromEnd puts adapter position 0 at the bottom, so the list
        // shows the layers top to bottom in the same order as they are stacked.
        layoutManager.setReverseLayout(true);
        layoutManager.setStackFromEnd(true);

        // The subclass assigns layerAdapter here. It must run before setAdapter and before the
        // touch helper and updateLayerList use the adapter.
        createLayerAdapter();

        binding.layerList.setLayoutManager(layoutManager);
        binding.layerList.setAdapter(layerAdapter);

        layerAdapter.getTouchHelper().k(binding.layerList);
        updateLayerList();
        selectCurrentLayer();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (layerAdapter != null) {
            // Releases the adapter's hold on this activity once it is destroyed.
            layerAdapter.detachContext();
        }
    }

    /**
     * Returns false when the document already holds getMaxLayerCount layers. In the isSignedIn
     * case, a count exactly at the limit shows a message when logged in and is only logged
     * otherwise. Any count at or above the limit shows the layer limit snackbar.
     */
    public boolean canAddLayer() {
        if (isSignedIn() && paintingDoc.getLayerCount() == getMaxLayerCount()) {
            if (LoginChecker.isLoggedIn()) {
                showMessage(Enums.MessageType.ADD_LAYER);
            } else {
                PLog.logInfo(TAG, PLog.LogCategory.COMMON, "Cannot add more than 2 layers in guest mode");
            }
            return false;
        } else {
            PLog.logInfo(TAG, PLog.LogCategory.COMMON,
                    "getLayerCount = " + paintingDoc.getLayerCount());
            // For example, with a limit of 15 and 15 layers, 15 >= 15 blocks the add. During a
            // merge the limit is 16, so the same count passes.
            if (paintingDoc.getLayerCount() >= getMaxLayerCount()) {
                DisplayUtils.showSnackbar(this,
                        getResources().getQuantityString(R.plurals.layer_limit,
                                15, 15));
                return false;
            }
        }

        return true;
    }

    public abstract boolean isMergeAllowedAt(int position);

    /**
     * When isSignedIn is true the limit is 2, and otherwise it is 15. Example: not signed in
     * during a merge, the limit is 15 + 1 = 16.
     */
    public final int getMaxLayerCount() {
        int maxLayerCount;
        if (isSignedIn()) {
            maxLayerCount = 2;
        } else {
            maxLayerCount = 15;
        }
        // One extra layer is allowed while a merge appends its destination layer.
        return isAddingLayer ? maxLayerCount + 1 : maxLayerCount;
    }

    public abstract void createLayerAdapter();

    public abstract int[] getMergeLayerIds();

    public abstract int getTargetLayerId();

    /**
     * Thumbnail edge in pixels. captureLayerThumbnail passes it as both target width and target
     * height.
     */
    public int getLayerThumbnailSize() {
        return getResources().getDimensionPixelSize(R.dimen.drawing_layer_list_item_layout_size);
    }

    @Override
    public void initPenColorView() {
        super.initPenColorView();
        // The pen view's setting callback hides the layer list, so the two panels do not stay open
        // together.
        penColorView.setSettingEvlaTecClickListener(evlaTecClickListener);
    }

    @Override
    public void initViews() {
        super.initViews();

        // The button and its surrounding layout both toggle the list. Only the button itself has
        // the long-click handler.
        binding.subMenuLayout.layerButtonLayout.setOnClickListener(this::onLayerListToggleClick);
        binding.subMenuLayout.layerButtonLayout.setOnTouchListener(toolTouchListener);

        binding.subMenuLayout.layerButton.setOnClickListener(this::onLayerListButtonClick);
        binding.subMenuLayout.layerButton.setOnLongClickListener(toolLongClickListener);
        binding.subMenuLayout.layerButton.setOnTouchListener(toolTouchListener);

        binding.addLayerButton.setOnClickListener(layerActionClickListener);
        binding.addLayerLayout.setOnClickListener(layerActionClickListener);
    }

    private void onLayerListToggleClick(View view) {
        toggleLayerList();
    }

    private void onLayerListButtonClick(View view) {
        toggleLayerList();
    }

    /**
     * Runs the append and the move just above the current layer inside one history group.
     * suppressUndoUpdate stays true for the whole step and is reset afterwards even when the add
     * fails.
     */
    private void onAddLayerClick(View view) {
        if (canAddLayer()) {
            suppressUndoUpdate = true;

            final boolean isHistoryGroupCreated = paintingDoc.beginHistoryGroup();
            PLog.logInfo(TAG, PLog.LogCategory.COMMON, "isHistoryGroupCreated = " + isHistoryGroupCreated);
            if (isHistoryGroupCreated) {
                // The pen color view is told only when both the append and the selection
                // succeeded.
                if (addNewLayerItem()) {
                    penColorView.onLayerAdded();
                }

                final boolean isHistoryGroupClosed = paintingDoc.endHistoryGroup();
                PLog.logInfo(TAG, PLog.LogCategory.COMMON, "isHistoryGroupClosed = " + isHistoryGroupClosed);
            }

            suppressUndoUpdate = false;
        }
    }

    public final int getLayerListWidth() {
        // A wider list is used when the screen width in pixels is above the threshold dimension.
        if (DisplayUtils.getScreenWidthPx(this) > getResources().getDimensionPixelSize(R.dimen.dp_for_large_layer_list_width)) {
            return getResources().getDimensionPixelSize(R.dimen.drawing_layer_list_layout_width_for_523);
        } else {
            return getResources().getDimensionPixelSize(R.dimen.drawing_layer_list_layout_width);
        }
    }

    /**
     * Top offset of the list below the pen color view. It is 0 when that view does not exist yet.
     */
    public final int getLayerListTopMargin() {
        if (penColorView == null) {
            return 0;
        }

        int margin = 0;
        if (DisplayUtils.getScreenHeightPx(this) > getResources().getDimensionPixelSize(R.dimen.dp_for_large_layer_list_top_margin)) {
            margin = getResources().getDimensionPixelSize(R.dimen.drawing_layer_list_layout_margin_top_for_1280);
        } else {
            margin = getResources().getDimensionPixelSize(R.dimen.drawing_layer_list_layout_margin_top);
        }

        // An expanded, visible pen view pushes the list down by its own height.
        if (penColorView.isPenViewVisible() &&
                penColorView.isPenViewExpanded()) {
            int topMargin = penColorView.getPenViewHeight();
            margin += topMargin;
        }

        return margin;
    }

    /**
     * Height equals the container height minus the top margin, the bottom margin and the sub menu
     * height. A 1600 px container with 200, 40 and 120 px margins gives 1240 px.
     */
    public final int getLayerListHeight() {
        return binding.canvasLayout.canvasContainer.getHeight() - getLayerListTopMargin()
                - getResources().getDimensionPixelSize(R.dimen.drawing_layer_list_layout_margin_bottom)
                - getResources().getDimensionPixelSize(R.dimen.drawing_sub_menu_height);
    }

    @Override
    public boolean isPopupOpen() {
        // A locked or hidden current layer counts as an open popup, just as an open list does.
        return super.isPopupOpen() || binding.layerListLayout.getVisibility() == View.VISIBLE || !isCurrentLayerEditable();
    }

    /**
     * Scans every layer for the largest id, which stays 0 when there are no layers. With ids 1, 3
     * and 2 it stores 3, so the next id issued is 4.
     */
    public void updateMaxLayerId() {
        int maxLayerId = 0;
        for (int i = 0; i < paintingDoc.getLayerCount(); i++) {
            int tempLayerId = paintingDoc.getLayerIdByIndex(i);
            if (maxLayerId < tempLayerId) {
                maxLayerId = tempLayerId;
            }
        }
        this.maxLayerId = maxLayerId;
    }

    @Override
    public void clearDrawing() {
        super.clearDrawing();
        if (layerAdapter != null) {
            layerAdapter.refreshSelectedLayer();
        }
    }

    /**
     * Builds the document and stores its size and option as the last used canvas settings. A zero
     * width or height falls back to the standard preset with option 1.
     */
    public void createPaintingDoc(int width, int height) {
        try {
            int option = DraftHelper.getLastUsedCanvasOption();
            canvasWidth = width;
            canvasHeight = height;
            if (width == 0 || height == 0) {
                canvasWidth = Enums.CanvasSizePresets.STANDARD.getWidth();
                canvasHeight = Enums.CanvasSizePresets.STANDARD.getHeight();

                // finish() does not stop this method. The fallback document is still created and
                // the fallback settings are still saved.
                finish();
                option = 1;
            }
            DraftHelper.setLastUsedCanvasOption(option);
            DraftHelper.setLastUsedCanvasWidth(canvasWidth);
            DraftHelper.setLastUsedCanvasHeight(canvasHeight);
            paintingDoc = new SpenPaintingDoc(this, canvasWidth, canvasHeight, null);
            paintingDoc.setBackgroundColor(ColorResolver.getColor(this, R.color.drawing_canvas_background_color));

            // Seeds maxLayerId from the new document's layers before any id is allocated.
            updateMaxLayerId();
        } catch (Exception e) {
            e.printStackTrace();
            finish();
        }
    }

    @Override
    public void registerDocumentListeners() {
        super.registerDocumentListeners();
        if (paintingDoc != null) {
            paintingDoc.registerLayerEventListener(layerEventListener);
        }
    }

    @Override
    public void unregisterDocumentListeners() {
        super.unregisterDocumentListeners();
        if (paintingDoc != null) {
            paintingDoc.deregisterLayerEventListener(layerEventListener);
        }
    }

    /**
     * Clears the selected state of the eraser, both layer tool buttons and the rotate button. Each
     * helper acts only if its button is selected.
     */
    public void deselectAllTools() {
        deselectEraserButton();
        deselectLayerToolButtonPrimary();
        deselectLayerToolButtonSecondary();
        deselectCanvasRotateButton();
    }

    public void deselectCanvasRotateButton() {
        if (binding.subMenuLayout.rotateButton.isSelected()) {
            binding.subMenuLayout.rotateButton.setSelected(false);
            binding.subMenuLayout.rotateButtonLayout.setBackgroundResource(0);
            // Canvas rotation by gesture goes back to the user setting once the rotate tool is
            // released.
            surfaceView.getGestureController().setCanvasRotationEnabled(DraftHelper.isRotateCanvasEnabled());
            clearSelectedBitmap();
        }
    }

    public void deselectLayerToolButtonPrimary() {
        if (binding.subMenuLayout.layerToolPrimaryButton.isSelected()) {
            binding.subMenuLayout.layerToolPrimaryButton.setSelected(false);
            binding.subMenuLayout.layerToolPrimaryButtonLayout.setBackgroundResource(0);
        }
    }

    public void deselectLayerToolButtonSecondary() {
        if (binding.subMenuLayout.layerToolSecondaryButton.isSelected()) {
            binding.subMenuLayout.layerToolSecondaryButton.setSelected(false);
            binding.subMenuLayout.layerToolSecondaryButtonLayout.setBackgroundResource(0);
            clearSelectedBitmap();
        }
    }

    public void deselectLayerListButton() {
        if (binding.subMenuLayout.layerButton.isSelected()) {
            binding.subMenuLayout.layerButton.setSelected(false);
            binding.subMenuLayout.layerButtonLayout.setBackgroundResource(0);
        }
    }

    /**
     * The list counts as shown whenever its toolbar button is selected, whatever the panel's
     * current visibility.
     */
    public final boolean isLayerListShown() {
        return binding.subMenuLayout.layerButton.isSelected();
    }

    /**
     * The eraser is usable only on an unlocked, visible, non-empty current layer, and a selected
     * eraser is turned off once that stops being true.
     */
    public final void updateLayerButtonState() {
        eraserButton.setEnabled(isCurrentLayerEditable()
                && !isLayerEmpty(paintingDoc.getCurrentLayerId()));
        if (eraserButton.isSelected()
                && (!isCurrentLayerEditable()
                || isLayerEmpty(paintingDoc.getCurrentLayerId()))) {
            setEraserSelected(false);
        }
    }

    /**
     * With isSignedIn true, 2 layers and no login, the button is disabled. Any other combination
     * enables it.
     */
    public final void updateAddButtonState() {
        binding.addLayerButton.setEnabled(!isSignedIn()
                || paintingDoc.getLayerCount() < 2 || LoginChecker.isLoggedIn());
    }

    /**
     * Repeats the eraser check after each history change. It skips everything until a document
     * exists.
     */
    @Override
    public void updateUndoRedoState() {
        super.updateUndoRedoState();
        if (paintingDoc == null) {
            return;
        }
        if (eraserButton != null) {
            eraserButton.setEnabled(!isLayerEmpty(paintingDoc.getCurrentLayerId())
                    && isCurrentLayerEditable());
            if (eraserButton.isSelected()) {
                setEraserSelected(!isLayerEmpty(paintingDoc.getCurrentLayerId())
                        && isCurrentLayerEditable());
            }
        }
    }

    /**
     * Selects the toolbar button matching the surface view's current tool action. Actions 2 and 9
     * clear every tool button, and any other value changes nothing.
     */
    @Override
    public void onToolTypeChanged() {
        if (surfaceView == null) {
            return;
        }

        // Values are tool type actions reported by the surface view.
        switch (surfaceView.getCurrentToolTypeAction()) {
            case 17:
                binding.subMenuLayout.layerToolPrimaryButton.setSelected(true);
                binding.subMenuLayout.layerToolPrimaryButtonLayout.setBackgroundResource(DisplayUtils.isNightMode() ? R.drawable.drawing_toolbar_selected_btn_bg_dark
                        : R.drawable.drawing_toolbar_selected_btn_bg);
                break;
            case 10:
                binding.subMenuLayout.layerToolSecondaryButton.setSelected(true);
                binding.subMenuLayout.layerToolSecondaryButtonLayout.setBackgroundResource(DisplayUtils.isNightMode() ? R.drawable.drawing_toolbar_selected_btn_bg_dark
                        : R.drawable.drawing_toolbar_selected_btn_bg);
                break;
            case 7:
                binding.subMenuLayout.eraserButton.setSelected(true);
                binding.subMenuLayout.eraserButtonLayout.setBackgroundResource(DisplayUtils.isNightMode() ? R.drawable.drawing_toolbar_selected_btn_bg_dark
                        : R.drawable.drawing_toolbar_selected_btn_bg);
                break;
            case 2:
            case 9:
                deselectAllTools();
                break;
        }
    }

    @Override
    public void showZoomPercentage() {
        // The zoom percentage stays hidden while the list covers its area.
        if (binding.layerListLayout.getVisibility() != View.VISIBLE) {
            super.showZoomPercentage();
        }
    }

    /**
     * Does nothing when the list is not visible, so repeated calls from touch, zoom and undo are
     * harmless.
     */
    public void hideLayerList() {
        if (binding.layerListLayout.getVisibility() != View.VISIBLE) {
            return;
        }

        deselectLayerListButton();
        // Reselects the tool button for the active tool, which toggleLayerList deselected when the
        // list opened.
        onToolTypeChanged();
        binding.layerListLayout.setVisibility(View.INVISIBLE);
        // An open list returns true from its hover listener and so consumes hover events. Once
        // closed, it returns false and lets them through.
        binding.layerListLayout.setOnHoverListener((view, event) -> false);
        binding.canvasLayout.zoomLayout.setVisibility(isZoomLayoutVisible() ? View.VISIBLE : View.INVISIBLE);
        binding.subMenuLayout.moreMenuLayout.setVisibility(View.VISIBLE);
        // The pen color view stays hidden when the list was closed because tools were hidden.
        if (penColorView != null
                && !wasLayerListHiddenByDialog) {
            penColorView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Opening deselects the tool buttons, rebuilds the rows, hides the zoom and more menus and
     * places the pen color view. Both branches end with updateToolbarState.
     */
    public final void toggleLayerList() {
        closeSettingPopups();
        if (isLayerListShown()) {
            hideLayerList();
        } else {
            binding.subMenuLayout.layerButton.setSelected(true);
            binding.subMenuLayout.layerButtonLayout.setBackgroundResource(DisplayUtils.isNightMode()
                    ? R.drawable.drawing_toolbar_selected_btn_bg_dark : R.drawable.drawing_toolbar_selected_btn_bg);
            deselectAllTools();
            updateLayerList();
            // Same rule as updateAddButtonState, applied only at the two-layer count.
            if (isSignedIn() && paintingDoc.getLayerCount() == 2) {
                binding.addLayerButton.setEnabled(LoginChecker.isLoggedIn());
            }
            binding.layerListLayout.setVisibility(View.VISIBLE);
            binding.layerListLayout.setOnHoverListener((view, event) -> true);
            binding.canvasLayout.zoomPercentView.setVisibility(View.INVISIBLE);
            binding.canvasLayout.zoomLayout.setVisibility(View.INVISIBLE);
            binding.subMenuLayout.moreMenuLayout.setVisibility(View.INVISIBLE);
            // In either align mode 1 the pen color view is hidden while the list is open.
            penColorView.setVisibility(penColorView.isPenAlignMode1()
                    || penColorView.isColorAlignMode1() ? View.INVISIBLE : View.VISIBLE);
        }
        // Runs after both opening and closing, so the toolbar reflects the new state either way.
        updateToolbarState();
    }

    /**
     * The flag must be set before hideLayerList, which reads it to decide whether to show the pen
     * color view again.
     */
    public final void saveLayerListState() {
        wasLayerListHiddenByDialog = binding.layerListLayout.getVisibility() == View.VISIBLE;
        hideLayerList();
    }

    /**
     * Only the button state and the panel visibility are restored. The flag is cleared so the next
     * hide re-shows the pen color view.
     */
    public final void restoreLayerListVisibility() {
        if (wasLayerListHiddenByDialog) {
            binding.subMenuLayout.layerButton.setSelected(true);
            binding.layerListLayout.setVisibility(View.VISIBLE);
            wasLayerListHiddenByDialog = false;
        }
    }

    @Override
    public void toggleToolsVisibility() {
        super.toggleToolsVisibility();
        // Hiding the tools remembers and closes the list, and showing them brings it back only if
        // it was open.
        if (toolsVisible) {
            restoreLayerListVisibility();
        } else {
            saveLayerListState();
        }
    }

    @Override
    public void zoomIn() {
        // Zooming in or out closes the list.
        super.zoomIn();
        hideLayerList();
    }

    @Override
    public void zoomOut() {
        super.zoomOut();
        hideLayerList();
    }

    @Override
    public void updateLayoutAll() {
        super.updateLayoutAll();
        updateLayerListLayout();
    }

    /**
     * Recomputes the list size and margin, the add button size and the backgrounds for night mode
     * and layout direction. Nothing happens until the pen color view exists.
     */
    public final void updateLayerListLayout() {
        if (penColorView == null) {
            return;
        }

        // An open list cannot coexist with align mode 1, so it is closed before resizing.
        if ((penColorView.isPenAlignMode1()
                || penColorView.isColorAlignMode1())
                && binding.layerListLayout.getVisibility() == View.VISIBLE) {
            hideLayerList();
        }

        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) binding.layerListLayout.getLayoutParams();
        layoutParams.width = getLayerListWidth();
        layoutParams.height = getLayerListHeight();
        layoutParams.topMargin = getLayerListTopMargin();

        FrameLayout.LayoutParams addLayerButtonLayoutParams = (FrameLayout.LayoutParams) binding.addLayerButton.getLayoutParams();
        addLayerButtonLayoutParams.width = getResources().getDimensionPixelSize(R.dimen.drawing_add_layer_btn_size);
        addLayerButtonLayoutParams.height = getResources().getDimensionPixelSize(R.dimen.drawing_add_layer_btn_size);
        addLayerButtonLayoutParams.topMargin = getResources().getDimensionPixelSize(R.dimen.drawing_add_layer_btn_margin_top);
        addLayerButtonLayoutParams.bottomMargin = getResources().getDimensionPixelSize(R.dimen.drawing_add_layer_btn_margin_bottom);

        // Night mode drops the elevation and uses the dark backgrounds. Right-to-left layouts pick
        // mirrored list backgrounds.
        if (DisplayUtils.isNightMode()) {
            binding.layerListLayout.setElevation(0);
            if (DeviceChecks.isRtl()) {
                binding.layerListLayout.setBackgroundResource(R.drawable.drawing_layer_list_bg_dark_rtl);
            } else {
                binding.layerListLayout.setBackgroundResource(R.drawable.drawing_layer_list_bg_dark);
            }

            binding.addLayerButton.setBackgroundResource(R.drawable.drawing_layer_list_add_layer_btn_bg_dark);
        } else {
            binding.layerListLayout.setElevation(getResources().getDimensionPixelSize(R.dimen.drawing_layer_list_layout_elevation));
            if (DeviceChecks.isRtl()) {
                binding.layerListLayout.setBackgroundResource(R.drawable.drawing_layer_list_bg_rtl);
            } else {
                binding.layerListLayout.setBackgroundResource(R.drawable.drawing_layer_list_bg);
            }

            binding.addLayerButton.setBackgroundResource(R.drawable.drawing_layer_list_add_layer_btn_bg);
        }
    }

    /**
     * Shows why a finished stroke may have drawn nothing on the current layer. The
     * hidden-and-locked message wins over the single-state messages.
     */
    public final void showLayerStateError(MotionEvent event) {
        if (paintingDoc == null) {
            return;
        }

        // A finger touch is ignored when finger drawing is off, because such a touch draws nothing
        // anyway.
        if (!isFingerDrawingEnabled() &&
                event.getToolType(0) == MotionEvent.TOOL_TYPE_FINGER) {
            return;
        }

        String message = null;
        boolean isLayerVisible = paintingDoc.isLayerVisible(paintingDoc.getCurrentLayerId());
        boolean isLayerLock = paintingDoc.getLayerLockState(paintingDoc.getCurrentLayerId());
        if (!isLayerVisible && isLayerLock) {
            message = getString(R.string.drawing_error_message_for_hidden_and_lock);
        } else if (!isLayerVisible) {
            message = getString(R.string.drawing_error_message_for_hidden);
        } else if (isLayerLock) {
            message = getString(R.string.drawing_error_message_for_lock);
        }
        if (message != null) {
            DisplayUtils.showSnackbar(this, message);
        }
    }

    /**
     * False without a document. Otherwise it requires the current layer to be unlocked and
     * visible.
     */
    public final boolean isCurrentLayerEditable() {
        return paintingDoc != null
                && !paintingDoc.getLayerLockState(paintingDoc.getCurrentLayerId())
                && paintingDoc.isLayerVisible(paintingDoc.getCurrentLayerId());
    }

    public void selectCurrentLayer() {
        if (paintingDoc != null) {
            selectLayer(paintingDoc.getLayerIndex(paintingDoc.getCurrentLayerId()));
        }
    }

    /**
     * Makes the layer at the given index current in the document and in the adapter, then
     * re-evaluates the eraser. An invalid index is caught and logged.
     */
    public void selectLayer(int position) {
        if (surfaceView == null || paintingDoc == null || layerAdapter == null) {
            return;
        }

        try {
            int layerId = paintingDoc.getLayerIdByIndex(position);
            paintingDoc.setCurrentLayer(layerId);
            layerAdapter.setSelectedIndex(position);
            updateLayerButtonState();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void initViews2() {
        super.initViews2();

        DisplayUtils.setButtonClassName(binding.addLayerButton);
    }

    @Override
    public void restoreDialogs() {
        super.restoreDialogs();
        // Posting defers the refresh to a later pass of the main loop, so it runs after the
        // current restore work finishes.
        new Handler(Looper.getMainLooper()).post(this::refreshLayerSelection);
    }

    @Override
    public void restorePenPopup() {
        super.restorePenPopup();
        // An action dialog still attached is rebuilt for the current layer.
        if (layerListFragment != null && layerListFragment.isAdded()) {
            showLayerListDialog(paintingDoc.getLayerIndex(paintingDoc.getCurrentLayerId()));
        }
    }

    /**
     * Rebuilds every row from the document, capturing a thumbnail for each, and hands the whole
     * list to the adapter.
     */
    public void updateLayerList() {
        if (surfaceView == null || paintingDoc == null || layerAdapter == null) {
            return;
        }

        ArrayList<LayerItem> layerItems = new ArrayList<>();
        for (int i = 0; i < paintingDoc.getLayerCount(); i++) {
            final LayerItem layerItem = createLayerItemWithThumbnail(i);
            // Rows are inserted at their own index. Indices rise from 0, so each insert lands at
            // the end of the list.
            layerItems.add(layerItem.getPosition(), layerItem);
        }

        layerAdapter.setLayers(layerItems);
    }

    /**
     * Appends a layer and moves it directly above the selected one. It returns false when no layer
     * could be appended or nothing is selected.
     */
    public boolean addNewLayerItem() {
        if (layerAdapter == null) {
            return false;
        }

        LayerItem newLayerItem = appendLayer();
        LayerItem currentLayerItem = layerAdapter.getSelectedLayer();
        if (newLayerItem == null || currentLayerItem == null) {
            PLog.logInfo(TAG, PLog.LogCategory.COMMON, "newLayerItem or currentLayerItem is NULL.");
            return false;
        }

        // With layers 0 to 2 and layer 0 selected, the new layer appended at index 3 moves to
        // index 1. If the selected layer is directly below the new one, the positions match,
        // nothing moves and the position is kept.
        final int targetPosition = currentLayerItem.getPosition() + 1;
        if (moveLayer(newLayerItem.getPosition(), targetPosition)) {
            newLayerItem.setPosition(targetPosition);
        }
        // Scrolls to the new layer's row and makes it the current layer.
        binding.layerList.scrollToPosition(newLayerItem.getPosition());
        selectLayer(newLayerItem.getPosition());

        return true;
    }

    /**
     * Applies a new opacity to the current layer on every change. Only when the change is final
     * does it commit history and refresh the row's percent and thumbnail.
     */
    public void onLayerOpacityChanged(int percent, boolean isPostProcess) {
        if (surfaceView == null || paintingDoc == null || layerAdapter == null) {
            return;
        }

        try {
            // Converts percent to the 0 to 255 range and truncates. 50 gives 127.5, which is
            // stored as 127.
            float opacity = percent * ((float) 255 / 100);
            paintingDoc.setLayerTransparency(paintingDoc.getCurrentLayerId(), (int) opacity);

            // Intermediate changes while dragging leave no history entries, so only the final
            // value is recorded.
            if (isPostProcess) {
                paintingDoc.commitHistory(new SpenHistoryUpdateInfo());

                LayerItem layerItem = layerAdapter.getSelectedLayer();
                if (layerItem != null) {
                    layerItem.setPercent(percent);
                    layerItem.setThumbnail(captureLayerThumbnail(layerItem));
                    layerAdapter.updateLayer(layerItem);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Flips the item's flag, then pushes it to the document and the adapter. It returns false on
     * null input or failure, and history is left to the caller.
     */
    public final boolean toggleLayerVisibility(LayerItem layer) {
        if (surfaceView == null || paintingDoc == null || layerAdapter == null || layer == null) {
            return false;
        }

        try {
            layer.setVisible(!layer.isVisible());
            paintingDoc.setLayerVisibility(layer.getLayerId(), layer.isVisible());
            layerAdapter.updateLayer(layer);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }

        return true;
    }

    /**
     * Stores the shadow state on the selected layer, commits history and recaptures its thumbnail
     * so the row shows the effect.
     */
    public final void setLayerShadowEnabled(boolean enabled) {
        if (layerAdapter == null) {
            return;
        }

        LayerItem layerItem = layerAdapter.getSelectedLayer();
        if (surfaceView == null || paintingDoc == null || layerItem == null) {
            return;
        }

        try {
            layerItem.setShadowVisible(enabled);
            // A fresh shadow is attached only when enabling. Disabling changes just the visibility
            // of the existing effect.
            if (enabled) {
                paintingDoc.setLayerShadowEffect(layerItem.getLayerId(), createShadowEffect());
            }
            paintingDoc.setLayerShadowEffectVisibility(layerItem.getLayerId(), layerItem.isShadowVisible());
            paintingDoc.commitHistory(new SpenHistoryUpdateInfo());
            layerItem.setThumbnail(captureLayerThumbnail(layerItem));
            layerAdapter.updateLayer(layerItem);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same flow as the shadow toggle, but the thumbnail is not recaptured.
     */
    public final void setLayerAlphaLock(boolean enabled) {
        if (layerAdapter == null) {
            return;
        }

        LayerItem layerItem = layerAdapter.getSelectedLayer();

        if (surfaceView != null && paintingDoc != null && layerItem != null) {
            try {
                layerItem.setAlphaLock(enabled);
                paintingDoc.setLayerAlphaLock(layerItem.getLayerId(), layerItem.isAlphaLock());
                paintingDoc.commitHistory(new SpenHistoryUpdateInfo());

                layerAdapter.updateLayer(layerItem);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Flips the lock, commits history and re-evaluates the eraser, since a locked layer cannot be
     * erased.
     */
    public final void toggleLayerLock(LayerItem layer) {
        if (surfaceView == null || paintingDoc == null || layerAdapter == null || layer == null) {
            return;
        }

        try {
            layer.setLocked(!layer.isLocked());
            paintingDoc.setLayerLockState(layer.getLayerId(), layer.isLocked());
            paintingDoc.commitHistory(new SpenHistoryUpdateInfo());

            layerAdapter.updateLayer(layer);
            updateLayerButtonState();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the action dialog for the selected layer. Its flags are read from the adapter, the
     * document, the drawing mode and the add button's current enabled state.
     */
    public final void showLayerListDialog(int position) {
        if (paintingDoc == null || layerAdapter == null) {
            return;
        }

        LayerItem selectedLayerItem = layerAdapter.getSelectedLayer();
        if (selectedLayerItem == null) {
            return;
        }

        layerListFragment = (LayerActionDialogFragment) getSupportFragmentManager().j0(LayerActionDialogFragment.TAG);

        if (layerListFragment != null && layerListFragment.isAdded()) {
            getSupportFragmentManager().p().o(layerListFragment).i();
        }

        final int layerCount = layerAdapter.getItemCount();
        final boolean isPostProcessable = !isLayerEmpty(paintingDoc.getCurrentLayerId());
        final boolean hasMultipleLayers = layerAdapter.hasMultipleLayers();
        final boolean isMergeAllowed = isMergeAllowedAt(position);
        // Both the deletable check and the contents-addable flag depend on whether drawingMode
        // equals 6.
        final boolean isDeletable = layerAdapter.hasDeletableLayers(drawingMode == 6);
        final boolean canAddLayer = binding.addLayerButton.isEnabled();
        final boolean isContentsAddable = drawingMode != 6;
        ParseResult parseResult = new ParseResult(selectedLayerItem, layerCount, isPostProcessable,
                hasMultipleLayers, isMergeAllowed, isDeletable, canAddLayer, isContentsAddable);

        layerListFragment = LayerActionDialogFragment.newInstance(layerDialogListener, parseResult);
        WinsetDialogFragment.show2(this, layerListFragment);
    }

    /**
     * Builds a row from a layer id with no thumbnail. Used right after appendLayer.
     */
    public final LayerItem createLayerItem(int layerId) {
        int layerPosition = paintingDoc.getLayerIndex(layerId);
        int layerPercent = getLayerOpacityPercent(layerId);
        boolean isLayerVisible = paintingDoc.isLayerVisible(layerId);
        boolean isLayerLocked = paintingDoc.getLayerLockState(layerId);
        boolean isHasLayerEffect = paintingDoc.isLayerShadowEffectVisible(layerId);
        boolean isAlphaLock = paintingDoc.isLayerAlphaLock(layerId);
        return new LayerItem(layerId, layerPosition, layerPercent, isLayerVisible, isLayerLocked, isHasLayerEffect, isAlphaLock, null);
    }

    /**
     * Builds a row from an index and captures its thumbnail. Used for full list rebuilds.
     */
    public final LayerItem createLayerItemWithThumbnail(int position) {
        int layerId = paintingDoc.getLayerIdByIndex(position);
        int layerPercent = getLayerOpacityPercent(layerId);
        boolean isLayerVisible = paintingDoc.isLayerVisible(layerId);
        boolean isLayerLocked = paintingDoc.getLayerLockState(layerId);
        boolean isLayerShadow = paintingDoc.isLayerShadowEffectVisible(layerId);
        boolean isAlphaLock = paintingDoc.isLayerAlphaLock(layerId);
        LayerItem layerItem =
                new LayerItem(layerId, position, layerPercent, isLayerVisible, isLayerLocked, isLayerShadow, isAlphaLock, null);
        layerItem.setThumbnail(captureLayerThumbnail(layerItem));
        return layerItem;
    }

    /**
     * Captures the layer from the surface view at a reduced scale derived from the document size
     * and the thumbnail size.
     */
    public BitmapDrawable captureLayerThumbnail(LayerItem layerItem) {
        int layerId = layerItem.getLayerId();
        int sampleSize = DraftHelper.calculateInSampleSize(paintingDoc.getWidth(), paintingDoc.getHeight(),
                getLayerThumbnailSize(), getLayerThumbnailSize());
        // A sample size of 4 gives a ratio of 0.25, so the layer is captured at a quarter of its
        // size.
        float captureRatio = 1.0F / sampleSize;
        PLog.logInfo(TAG, PLog.LogCategory.COMMON, "captureRatio = " + captureRatio);
        return new BitmapDrawable(getResources(), surfaceView.captureLayer(captureRatio, layerId));
    }

    /**
     * Converts 0 to 255 back to a percent, rounding up when the fraction is above one half. 127
     * gives 49.80, which becomes 50, so a stored 50 percent reads back as 50.
     */
    public final int getLayerOpacityPercent(int layerId) {
        float opacity = paintingDoc.getLayerTransparency(layerId) / 2.55F;
        int percent = (int) (paintingDoc.getLayerTransparency(layerId) / 2.55F);
        return opacity > percent + 0.5 ? percent + 1 : percent;
    }

    /**
     * Fixed drop shadow used whenever the effect is switched on: a vertical offset, a variance and
     * a translucent color.
     */
    public final SpenPaintingDoc.ShadowEffect createShadowEffect() {
        PointF shadowOffset = new PointF(0, 13);
        int shadowColor = Color.parseColor("#87000000");

        SpenPaintingDoc.ShadowEffect shadowEffect = new SpenPaintingDoc.ShadowEffect();
        shadowEffect.offset = shadowOffset;
        shadowEffect.variance = 5;
        shadowEffect.color = shadowColor;
        return shadowEffect;
    }

    /**
     * Allocates an id, appends the layer to the document and adds a matching row to the adapter.
     * It returns null when the limit blocks the add or the append fails.
     */
    public LayerItem appendLayer() {
        if (surfaceView == null || paintingDoc == null || layerAdapter == null) {
            return null;
        }

        int layerId = allocateLayerId();
        if (layerId == -1) {
            return null;
        }
        try {
            paintingDoc.appendLayer(layerId);
            LayerItem layerItem = createLayerItem(layerId);
            layerAdapter.addLayer(layerItem);
            // Flags undo state as changed after the append.
            undoStateDirty = true;
            return layerItem;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Clears the change, history, save and export state held by the parent class.
     */
    public void resetDocumentState() {
        isDocumentChanged = false;
        undoStateDirty = false;
        isHistoryChanged = false;
        isSaveInProgress = false;
        isExportInProgress = false;
        exportResult = null;
        saveTask = null;
        savedUri = null;
    }

    /**
     * Removes the current layer, commits history and selects the layer that now fills its index.
     * Failure shows the delete error snackbar.
     */
    public final void deleteCurrentLayer() {
        if (surfaceView == null || paintingDoc == null || layerAdapter == null) {
            return;
        }

        try {
            int currentLayerIndex = paintingDoc.getLayerIndex(paintingDoc.getCurrentLayerId());
            paintingDoc.removeLayer(paintingDoc.getCurrentLayerId());
            paintingDoc.commitHistory(new SpenHistoryUpdateInfo());
            layerAdapter.removeSelectedLayer();

            // With three layers, deleting index 2 leaves two, so index 1 is selected. Deleting
            // index 0 selects the new layer at index 0.
            if (currentLayerIndex == paintingDoc.getLayerCount()) {
                currentLayerIndex--;
                selectLayer(currentLayerIndex);
            } else {
                selectLayer(currentLayerIndex);
            }
        } catch (Exception e) {
            DisplayUtils.showSnackbarById(this, R.string.drawing_error_message_for_delete);
            e.printStackTrace();
        }
    }

    /**
     * Merges the layers from getMergeLayerIds into a new layer placed at the target layer's index,
     * all within one history group.
     */
    public final void mergeIntoTargetLayer() {
        if (surfaceView == null || paintingDoc == null || layerAdapter == null) {
            return;
        }

        final boolean isHistoryGroupCreated = paintingDoc.beginHistoryGroup();
        PLog.logInfo(TAG, PLog.LogCategory.COMMON, "isHistoryGroupCreated = " + isHistoryGroupCreated);
        if (isHistoryGroupCreated) {
            LayerItem srcLayerItem = null;
            try {
                // Raises the limit by one so the destination layer can be appended even at the
                // full count.
                isAddingLayer = true;
                srcLayerItem = appendLayer();
                // The group opened above must be closed on this early return too, because the
                // normal close is skipped.
                if (srcLayerItem == null) {
                    isAddingLayer = false;
                    final boolean isHistoryGroupClosed = paintingDoc.endHistoryGroup();
                    PLog.logInfo(TAG, PLog.LogCategory.COMMON, "isHistoryGroupClosed = " + isHistoryGroupClosed);
                    DisplayUtils.showSnackbarById(this, R.string.drawing_error_message_for_merge);
                    PLog.logInfoForced(TAG, PLog.LogCategory.COMMON, "destLayer is NULL");
                    return;
                }

                int destLayerId = getTargetLayerId();
                int destLayerIndex = paintingDoc.getLayerIndex(destLayerId);
                // The new layer is appended at the top and moved to the target's index before
                // merging.
                moveLayer(srcLayerItem.getPosition(), destLayerIndex);

                // The target id is read again after the move, and that second value names the
                // layer that is merged into and selected.
                int nextLayerId = getTargetLayerId();
                int[] originalLayerIds = getMergeLayerIds();

                SpenHistoryUpdateInfo historyInfo = new SpenHistoryUpdateInfo();
                historyInfo.layerId = nextLayerId;
                historyInfo.updateRect = new RectF(0, 0, surfaceView.getCanvasWidth(), surfaceView.getCanvasHeight());
                // The undo file is captured before the merge and the redo file after it, both
                // covering the whole canvas for that layer, so history can restore either side.
                historyInfo.undoFile = surfaceView.requestUndoRedoFile(historyInfo.layerId);
                paintingDoc.mergeLayers(nextLayerId, originalLayerIds);
                historyInfo.redoFile = surfaceView.requestUndoRedoFile(historyInfo.layerId);
                paintingDoc.commitHistory(historyInfo);

                updateLayerList();
                layerAdapter.setSelectedIndex(paintingDoc.getLayerIndex(nextLayerId));
                // Cleared on success. The catch block clears it on failure, and the group is
                // closed either way.
                isAddingLayer = false;
            } catch (Exception e) {
                DisplayUtils.showSnackbarById(this, R.string.drawing_error_message_for_merge);
                e.printStackTrace();
                isAddingLayer = false;
            }

            // Reached after success or a caught exception, so the group opened above is always
            // closed.
            final boolean isHistoryGroupClosed = paintingDoc.endHistoryGroup();
            PLog.logInfo(TAG, PLog.LogCategory.COMMON, "isHistoryGroupClosed = " + isHistoryGroupClosed);
        }
    }

    /**
     * Merges the current layer with the one directly below into a newly appended layer. It opens
     * no history group, so onMerge supplies one.
     */
    public final void mergeWithLowerLayer() {
        if (surfaceView == null || paintingDoc == null || layerAdapter == null) {
            return;
        }

        try {
            // Raises the limit by one while the destination layer is appended.
            isAddingLayer = true;
            LayerItem destLayer = appendLayer();
            if (destLayer == null) {
                isAddingLayer = false;
                DisplayUtils.showSnackbarById(this, R.string.drawing_error_message_for_merge);
                PLog.logInfoForced(TAG, PLog.LogCategory.COMMON, "destLayer is NULL");
                return;
            }
            final int currentLayerId = paintingDoc.getCurrentLayerId();

            // The lower layer's index and id are read before the move, because the move shifts
            // indices and the merge uses the ids.
            final int lowerLayerIndex = paintingDoc.getLayerIndex(currentLayerId) - 1;
            // The new layer is moved to the lower layer's index before the merge.
            final int lowerLayerId = paintingDoc.getLayerIdByIndex(lowerLayerIndex);
            moveLayer(destLayer.getPosition(), lowerLayerIndex);
            final int destLayerId = destLayer.getLayerId();

            SpenHistoryUpdateInfo historyInfo = new SpenHistoryUpdateInfo();
            historyInfo.layerId = destLayerId;
            historyInfo.updateRect = new RectF(0, 0, surfaceView.getCanvasWidth(), surfaceView.getCanvasHeight());
            // The undo file is captured before the merge and the redo file after it, both for the
            // destination layer over the whole canvas.
            historyInfo.undoFile = surfaceView.requestUndoRedoFile(historyInfo.layerId);
            paintingDoc.mergeLayers(destLayerId, new int[]{currentLayerId, lowerLayerId});
            historyInfo.redoFile = surfaceView.requestUndoRedoFile(historyInfo.layerId);
            paintingDoc.commitHistory(historyInfo);

            // The destination becomes current and its row is selected after the list rebuild.
            paintingDoc.setCurrentLayer(destLayerId);
            final int destLayerIndex = paintingDoc.getLayerIndex(destLayerId);
            updateLayerList();
            layerAdapter.setSelectedIndex(destLayerIndex);
            isAddingLayer = false;
        } catch (Exception e) {
            DisplayUtils.showSnackbarById(this, R.string.drawing_error_message_for_merge);
            e.printStackTrace();
            isAddingLayer = false;
        }
    }

    /**
     * Bound to both the add button and its layout in initViews.
     */
    public final View.OnClickListener layerActionClickListener =
            SpenBaseLayerActivity.this::onAddLayerClick;

    /**
     * Returns -1 without a document or when canAddLayer refuses. Otherwise it returns the next id,
     * one above the highest issued so far.
     */
    public final int allocateLayerId() {
        if (paintingDoc == null) {
            return -1;
        }
        if (canAddLayer()) {
            maxLayerId++;
            PLog.logInfo(TAG, PLog.LogCategory.COMMON, "newLayerId = " + maxLayerId);
            return maxLayerId;
        }
        return -1;
    }

    /**
     * Confirmation shown before merging all layers when another layer is locked. Its click
     * listener runs mergeIntoTargetLayer.
     */
    public final void showMergeLayerDialog() {
        MergeAllDialog mergeLayerDialog = MergeAllDialog.newInstance(deleteLayerClickListener);
        WinsetDialogFragment.show2(this, mergeLayerDialog);
    }
}
