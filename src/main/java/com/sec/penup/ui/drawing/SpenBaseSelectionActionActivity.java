/*
 * Adds region selection, layer transform and an image clipboard to a drawing activity's toolbar
 * and canvas. The selection and transform buttons switch the surface view's tool mode, and a
 * context action menu on the selected region offers cut, copy and delete, or cancel and done while
 * a paste or transform is pending. Copy and cut save the region to an image file and put its URI
 * on the system clipboard under the label "CroppedBitmap"; the clipboard button then pastes that
 * image into a new layer inside a painting-document history group. The flags isPasting,
 * isSelectionPending and hasHistoryGroup, together with previousToolType, tie these paths
 * together: donePaste, cancelPaste, touch-up on the canvas and Ctrl+Z each clear the flags and
 * close the open history group. The clipboard change listener is registered in onCreate and
 * removed in onDestroy.
 */
package com.sec.penup.ui.drawing;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.PorterDuff;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.ActionMode;
import android.view.ContextMenu;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.samsung.android.sdk.pen.document.SpenHistoryUpdateInfo;
import com.samsung.android.sdk.pen.document.SpenPaintingDoc;
import com.samsung.android.sdk.pen.paintingcore.SpenPaintingControlInfo;
import com.samsung.android.sdk.pen.view.contextmenu.SpenContextMenuListener;
import com.samsung.android.spen.libwrapper.MotionEventWrapper;
import com.sec.penup.R;
import app.util3.DisplayUtils;
import com.sec.penup.common.tools.PLog;
import com.sec.penup.common.tools.StoragePaths;
import com.sec.penup.winset.WinsetDialogFragment;

import java.io.File;
import java.io.FileOutputStream;

import compat.ColorResolver;
import com.sec.penup.ui.drawing.DeviceChecks;
import com.sec.penup.ui.drawing.LayoutPreferences;
import settings.LoginChecker;
import com.sec.penup.ui.drawing.SettingsHelper;

abstract public class SpenBaseSelectionActionActivity extends SpenBaseLayerActivity {
    public static final String TAG = "com.sec.penup.ui.drawing.SpenBaseSelectionActionActivity";
    private static final String CLIPBOARD_IMAGE_NAME = "clipboard.jpg";

    /**
     * Only one clipboard popup is kept; showClipboardPopup returns early while it is still
     * showing, so repeated taps don't stack popups.
     */
    public PopupWindow popupWindow = null;
    public SelectionSettingFragment selectionSettingFragment;
    public ClipboardManager clipboardManager;
    public boolean hasClipboardCroppedBitmap;
    public boolean isSelectionPending;
    public boolean isPasting;
    /**
     * Tool action restored when a paste ends; pasteFromClipboard overwrites it before each paste.
     */
    public int previousToolType = 2;
    /**
     * True only between a successful beginHistoryGroup in pasteFromClipboard and the matching
     * endHistoryGroup in donePaste, cancelPaste or onSurfaceViewTouched; it guards against ending
     * the group twice.
     */
    public boolean hasHistoryGroup;
    /**
     * Read back in onRestoreInstanceState so restoreDialogs can reopen the selection-type dialog
     * after the activity is recreated.
     */
    public boolean wasSelectionSettingDialogShowing;

    // Selection types: 0 = lasso, 1 = rectangle, 2 = ellipse
    private void selectSelectionType(int selectionType) {
        // Any value other than 0, 1 or 2 takes the final else branch and returns without touching
        // the button or the saved preference, so only those three types are ever persisted.
        if (selectionType == 0) {
            binding.base.selectionButton.setImageResource(DisplayUtils.isNightMode() ? R.drawable.drawing_toolbar_selection_lasso_btn_dark
                    : R.drawable.drawing_toolbar_selection_lasso_btn);
            binding.base.selectionButton.setBackgroundResource(DisplayUtils.isNightMode() ? R.drawable.drawing_toolbar_button_ripple_dark
                    : R.drawable.drawing_toolbar_button_ripple);
            surfaceView.setSelectionType(0);
        } else if (selectionType == 1) {
            binding.base.selectionButton.setImageResource(DisplayUtils.isNightMode() ? R.drawable.drawing_toolbar_selection_rect_btn_dark
                    : R.drawable.drawing_toolbar_selection_rect_btn);
            binding.base.selectionButton.setBackgroundResource(DisplayUtils.isNightMode() ? R.drawable.drawing_toolbar_button_ripple_dark
                    : R.drawable.drawing_toolbar_button_ripple);
            surfaceView.setSelectionType(1);
        } else if (selectionType == 2) {
            binding.base.selectionButton.setImageResource(DisplayUtils.isNightMode() ? R.drawable.drawing_toolbar_selection_circle_btn_dark
                    : R.drawable.drawing_toolbar_selection_circle_btn);
            binding.base.selectionButton.setBackgroundResource(DisplayUtils.isNightMode() ? R.drawable.drawing_toolbar_button_ripple_dark
                    : R.drawable.drawing_toolbar_button_ripple);
            surfaceView.setSelectionType(2);
        } else {
            return;
        }
        // Saved so toggleSelectionMode and updateSelectionButtonLayout pick the same type the next
        // time selection mode starts or the toolbar is redrawn.
        LayoutPreferences.setSelectionType(selectionType);
    }

    /**
     * Handed to each new SelectionSettingFragment, so a choice in the dialog updates the button
     * icon, the surface view and the stored preference in one step.
     */
    public final SelectionSettingFragment.SelectionTypeListener selectionTypeListener = selectionType -> {
        selectSelectionType(selectionType);
    };

    /**
     * Builds the update info passed to endHistoryGroup when a paste is committed: the update
     * rectangle spans the whole canvas, the layer is the document's current layer, and the redo
     * file comes from the surface view for that layer. Returns null when the view or document is
     * missing.
     */
    public SpenHistoryUpdateInfo createHistoryUpdateInfo() {
        if (surfaceView == null || paintingDoc == null) {
            PLog.logInfo(TAG, PLog.LogCategory.COMMON, "getUserData error");
            return null;
        }
        SpenHistoryUpdateInfo historyUpdateInfo = new SpenHistoryUpdateInfo();
        historyUpdateInfo.updateRect = new RectF(0, 0, surfaceView.getCanvasWidth(), surfaceView.getCanvasHeight());
        historyUpdateInfo.undoFile = "";
        historyUpdateInfo.layerId = paintingDoc.getCurrentLayerId();
        historyUpdateInfo.redoFile = surfaceView.requestUndoRedoFile(historyUpdateInfo.layerId);
        return historyUpdateInfo;
    }

    /**
     * beforeToolAction runs first so a floating pasted image is committed and transform mode is
     * left before the selection mode is toggled.
     */
    public final View.OnClickListener onSelectionClickListener = view -> {
        beforeToolAction();
        toggleSelectionMode();
    };

    /**
     * While the eyedropper is showing, a tap only dismisses the color picker and changes no mode.
     * Otherwise a first tap turns selection mode on, and a tap while already selected drops the
     * current selection and opens the selection-type dialog instead of turning the mode off.
     */
    public final void toggleSelectionMode() {
        if (penColorView != null && penColorView.isEyedropperShowing()) {
            dismissColorPicker();
        } else {
            hideLayerList();
            if (isSelectionButtonSelected()) {
                clearSelectedBitmap();
                showSelectionSettingDialog();
            } else {
                deselectEraserButton();
                deselectLayerToolButtonPrimary();
                deselectCanvasRotateButton();
                dismissPenPopup();
                closeSettingPopup();
                binding.base.selectionButton.setSelected(true);
                binding.base.selectionButtonLayout.setBackgroundResource(DisplayUtils.isNightMode() ?
                        R.drawable.drawing_toolbar_selected_btn_bg_dark : R.drawable.drawing_toolbar_selected_btn_bg);
                surfaceView.setSelectionType(LayoutPreferences.getSelectionType());
                // Tool action 10 is the value the surface view treats as selection mode here;
                // pasteFromClipboard checks for it when it records previousToolType.
                surfaceView.setToolTypeAction(10);
                surfaceView.setToolTipEnabled(!DisplayUtils.isSpecialUiMode(this));
            }
        }
    }

    public final void showSelectionSettingDialog() {
        // Any earlier instance still attached is dealt with first, and a new instance is always
        // created so it carries the current listener and the saved selection type.
        selectionSettingFragment = (SelectionSettingFragment) getSupportFragmentManager().j0(SelectionSettingFragment.TAG);
        if (selectionSettingFragment != null && selectionSettingFragment.isAdded()) {
            getSupportFragmentManager().p().o(selectionSettingFragment).i();
        }
        selectionSettingFragment = SelectionSettingFragment.newInstance(selectionTypeListener, LayoutPreferences.getSelectionType());
        WinsetDialogFragment.show(this, selectionSettingFragment);
    }

    public boolean isSelectionButtonSelected() {
        return binding.base.selectionButton.isSelected();
    }

    private void onClipboardButtonClick(View view) {
        if (view != null) {
            dismissPenPopup();
            showClipboardPopup(view);
        }
    }

    private final static String KEY_IS_CLIPBOARD_TIP_NEEDED = "KEY_IS_CLIPBOARD_TIP_NEEDED";

    /**
     * Defaults to true, so the clipboard tip is due until showClipboardInteractionTipBubble stores
     * false.
     */
    public final boolean readClipboardTipNeeded() {
        return SettingsHelper.getPreferences(this).getBoolean(KEY_IS_CLIPBOARD_TIP_NEEDED, true);
    }

    /**
     * A failed paste also clears the clipboard, so the clipboard button stops offering content
     * that could not be pasted.
     */
    public final View.OnClickListener onPasteClickListener = view -> {
        dismissClipboardPopup();
        if (!pasteFromClipboard()) {
            SpenBaseSelectionActionActivity.this.clearClipboard();
        }
    };

    public final View.OnClickListener onClearClipboardClickListener = view -> {
        dismissClipboardPopup();
        SpenBaseSelectionActionActivity.this.clearClipboard();
    };

    /**
     * Returns early if the popup is already up. A selected bitmap is committed and cleared first,
     * so the paste that follows starts from a finished canvas state.
     */
    public final void showClipboardPopup(View anchorView) {
        if (popupWindow != null && popupWindow.isShowing()) {
            return;
        }
        if (surfaceView != null && surfaceView.isSelectedBitmap()) {
            donePaste();
            clearSelectedBitmap();
        }

        View view = View.inflate(getApplicationContext(), R.layout.clipboard_interaction_layout, null);

        TextView pasteText = view.findViewById(R.id.clipboard_interaction_paste);
        if (pasteText != null) {
            pasteText.setOnClickListener(onPasteClickListener);
        }

        TextView clearText = view.findViewById(R.id.clipboard_interaction_clear_clipboard);
        if (clearText != null) {
            clearText.setOnClickListener(onClearClipboardClickListener);
        }

        popupWindow = new PopupWindow(view, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        popupWindow.setOutsideTouchable(true);

        // Measured with UNSPECIFIED specs so the popup's natural width and height are known before
        // it is placed.
        view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));

        // Right-aligns the popup with the anchor. Example: anchor right 1000, bottom 800, height
        // 120, popup 300x200 and icon height 100 give x = 700, y = 800 - 200 + 120 = 720, then 720
        // - (120 - 100) = 700.
        int xPos = anchorView.getRight() - view.getMeasuredWidth();
        int yPos = anchorView.getBottom() - view.getMeasuredHeight() + anchorView.getHeight();
        // The anchor must be a FrameLayout whose first child is an ImageView; any other anchor
        // fails the cast.
        ImageView image = (ImageView) ((FrameLayout) anchorView).getChildAt(0);
        if (image != null) {
            yPos = yPos - (anchorView.getHeight() - image.getHeight());
        }

        popupWindow.showAtLocation(anchorView, Gravity.NO_GRAVITY, xPos, yPos);
    }

    public final void dismissClipboardPopup() {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    /**
     * Shown once: after the bubble text, end padding and tip type are set, the preference is
     * switched off so later copies skip the tip.
     */
    public final void showClipboardInteractionTipBubble() {
        if (readClipboardTipNeeded()) {
            String bubbleText = getResources().getString(R.string.guide_msg_for_clipboard_interaction);

            binding.base.canvasContainer.setText(bubbleText);
            binding.base.canvasContainer.setPaddingValues(0, 0, getClipboardInteractionMargin(), 0);
            binding.base.canvasContainer.setVisibility(View.VISIBLE);
            binding.canvasContainer.setTip(binding.base.canvasContainer, UserInputDetectContainer.BubbleTipType.CLIPBOARD_INTERACTION);

            SettingsHelper.getPreferences(this).putBoolean(KEY_IS_CLIPBOARD_TIP_NEEDED, false);
        }
    }

    public final int getClipboardInteractionMargin() {
        return getResources().getDimensionPixelSize(R.dimen.clipboard_interaction_margin);
    }

    /**
     * Uses GONE, which removes the button from the layout, whereas updateShowToolButtonLayout uses
     * INVISIBLE and keeps its space; the clipboard and zoom anchors are recomputed right after
     * because they depend on this visibility.
     */
    private void updateClipboardButtonVisibility() {
        binding.base.addLayerButton.setVisibility(hasCroppedBitmapClip()
                ? View.VISIBLE : View.GONE);
        updateClipboardButtonLayout();
    }

    /**
     * Fires for every primary-clip change, including ones made by other apps, so the button
     * follows whatever is on the clipboard.
     */
    public final ClipboardManager.OnPrimaryClipChangedListener clipboardChangeListener = () -> {
        updateClipboardButtonVisibility();
    };

    // Pastes the clipboard image centered on the canvas inside a new history group
    public final boolean pasteFromClipboard() {
        // Any exception during clipboard access or decoding lands in the catch, which shows the
        // same paste error toast and returns false.
        try {
            if (clipboardManager == null) {
                clipboardManager = (ClipboardManager) getApplicationContext().getSystemService(Context.CLIPBOARD_SERVICE);
            }
            ClipData clipData = clipboardManager.getPrimaryClip();
            // Only the first clip item is read, and it must carry a URI; its label is not checked
            // here, unlike in hasCroppedBitmapClip.
            if (clipData == null || clipData.getItemAt(0) == null || clipData.getItemAt(0).getUri() == null) {
                PLog.logInfo(TAG, PLog.LogCategory.COMMON, "Failed to get data from clipboard");
                DisplayUtils.showToast(this, getResources().getString(R.string.drawing_paste_error_msg), Toast.LENGTH_SHORT);
                return false;
            }

            if (paintingDoc == null) {
                PLog.logInfo(TAG, PLog.LogCategory.COMMON, "Failed to mPenupDrawingPaintingDoc is null");
                DisplayUtils.showToast(this, getResources().getString(R.string.drawing_paste_error_msg), Toast.LENGTH_SHORT);
                return false;
            }

            // The URI path is decoded directly as a local file, matching the file path that the
            // copy and cut actions put on the clipboard.
            Bitmap pasteBitmap = BitmapFactory.decodeFile(clipData.getItemAt(0).getUri().getPath());
            if (pasteBitmap != null) {
                RectF rectF = new RectF();
                // Centers the image on the document. Example: a 2000x1500 document and a 600x400
                // image give left 700, top 550 and the rectangle (700, 550, 1300, 950); an image
                // larger than the document gets a negative offset.
                int left = (paintingDoc.getWidth() - pasteBitmap.getWidth()) / 2;
                int top = (paintingDoc.getHeight() - pasteBitmap.getHeight()) / 2;
                rectF.set(left, top, left + pasteBitmap.getWidth(), top + pasteBitmap.getHeight());

                // All layer and bitmap changes of the paste are grouped, so cancelPaste can undo
                // them as a single step and donePaste can commit them as one.
                hasHistoryGroup = paintingDoc.beginHistoryGroup();
                if (hasHistoryGroup) {
                    isPasting = true;
                    // If selection mode is active, the tool that was in use before it is saved
                    // instead, so ending the paste does not return to selection mode.
                    previousToolType = (surfaceView.getCurrentToolTypeAction() == 10)
                            ? surfaceView.getPrevToolTypeAction() : surfaceView.getCurrentToolTypeAction();
                    // The image is placed as a floating selected bitmap on the newly added layer;
                    // it stays pending until done, cancel or a touch outside it.
                    if (addNewLayerItem()) {
                        surfaceView.setSelectedBitmap(pasteBitmap, rectF);
                    } else {
                        PLog.logInfo(TAG, PLog.LogCategory.COMMON, "Failed to add layer.");
                        isPasting = false;
                        // The group is closed right away because no paste is pending, and
                        // isPasting is already reset.
                        paintingDoc.endHistoryGroup();
                        // The extra toast is limited to signed-in users whose document has exactly
                        // two layers and for whom the purchase or network check returns false.
                        if (isSignedIn() && paintingDoc.getLayerCount() == 2 && !LoginChecker.checkNoPurchaseNetworkAndShowDialog()) {
                            PLog.logInfo(TAG, PLog.LogCategory.COMMON, "Unable to add layer to paste content.");
                            DisplayUtils.showToast(this, getString(R.string.drawing_add_layer_error_by_paste_or_import_image_msg), Toast.LENGTH_SHORT);
                        }
                    }
                    // Returns true even when adding the layer failed, so the paste click listener
                    // keeps the clipboard.
                    return true;
                }

                // Reached when beginHistoryGroup returned false; endHistoryGroup is still called
                // before the error toast and a false result that makes the caller clear the
                // clipboard.
                paintingDoc.endHistoryGroup();
                PLog.logInfo(TAG, PLog.LogCategory.COMMON, "No history group was created.");
                DisplayUtils.showToast(this, getResources().getString(R.string.drawing_paste_error_msg), Toast.LENGTH_SHORT);
                return false;
            }

            // Reached when decoding returned null, for example when the file is missing or
            // unreadable.
            PLog.logInfo(TAG, PLog.LogCategory.COMMON, "Failed to decode bitmap");
            DisplayUtils.showToast(this, getResources().getString(R.string.drawing_paste_error_msg), Toast.LENGTH_SHORT);
        } catch (Exception e) {
            DisplayUtils.showToast(this, getResources().getString(R.string.drawing_paste_error_msg), Toast.LENGTH_SHORT);
            e.printStackTrace();
        }
        return false;
    }

    public final View.OnClickListener onTransformClickListener = view -> {
        onAddLayerClick(view);
    };

    /**
     * A pending paste is committed before transform mode is toggled, so the transform works on the
     * committed layer content.
     */
    private void onAddLayerClick(View view) {
        if (surfaceView == null) {
            return;
        }
        if (surfaceView.isSelectedBitmap()) {
            donePaste();
            clearSelectedBitmap();
        }
        toggleTransformMode();
    }

    /**
     * Empty layers and hidden layers are rejected with a toast. A tap while transform is selected
     * leaves the mode through deselectCanvasRotateButton and onToolTypeChanged; otherwise the
     * other tools are deselected and the whole current layer is selected for transforming.
     */
    public final void toggleTransformMode() {
        SpenPaintingDoc doc = paintingDoc;
        if (doc == null) {
            return;
        }
        if (isLayerEmpty(doc.getCurrentLayerId())) {
            DisplayUtils.showToast(this, getResources().getString(R.string.drawing_transform_error), Toast.LENGTH_SHORT);
        } else if (doc.isLayerVisible(doc.getCurrentLayerId())) {
            hideLayerList();
            dismissColorPicker();
            if (isTransformButtonSelected()) {
                deselectCanvasRotateButton();
                onToolTypeChanged();
            } else {
                deselectEraserButton();
                deselectLayerToolButtonPrimary();
                deselectLayerToolButtonSecondary();
                dismissPenPopup();
                closeSettingPopup();
                binding.base.transformButton.setSelected(true);
                binding.base.transformButtonLayout.setBackgroundResource(DisplayUtils.isNightMode() ?
                        R.drawable.drawing_toolbar_selected_btn_bg_dark : R.drawable.drawing_toolbar_selected_btn_bg);
                // Canvas rotation gestures are switched off while the layer content is selected
                // for transforming.
                surfaceView.getGestureController().setCanvasRotationEnabled(false);
                surfaceView.selectCurrentLayerContent();
            }
        } else {
            DisplayUtils.showToast(this, getResources().getString(R.string.drawing_error_message_for_hidden), Toast.LENGTH_SHORT);
        }
    }

    public boolean isTransformButtonSelected() {
        return binding.base.transformButton.isSelected();
    }

    @Override
    public void restoreDialogs() {
        super.restoreDialogs();
        // The flag comes from onRestoreInstanceState, so the dialog reopens only if it was
        // attached when state was saved.
        if (wasSelectionSettingDialogShowing) {
            showSelectionSettingDialog();
        }
    }

    @Override
    public void restorePenPopup() {
        super.restorePenPopup();
        // Reopening goes through showSelectionSettingDialog, which handles the attached instance
        // and creates a fresh one.
        if (selectionSettingFragment != null && selectionSettingFragment.isAdded()) {
            showSelectionSettingDialog();
        }
    }

    @Override
    public void dismissAllDialogs() {
        super.dismissAllDialogs();
        if (selectionSettingFragment != null && selectionSettingFragment.isAdded()) {
            // dismissAllowingStateLoss still works after instance state has been saved, where a
            // plain dismiss would throw.
            selectionSettingFragment.dismissAllowingStateLoss();
        }
    }

    @Override
    public void updateToolButtons() {
        super.updateToolButtons();
        updateSelectionButtonLayout();
        updateTransformButtonLayout();
        updateShowToolButtonLayout();
    }

    public final SpenContextMenuListener contextMenuListener = new SpenContextMenuListener() {
        @Override
        public void onCreateContextMenu(ContextMenu menu) {
            super.onCreateContextMenu(menu);
        }

        @Override
        public boolean onCreateActionMode(ActionMode mode, Menu menu) {
            // Returning true lets the action mode start with the items fillActionMenu added for
            // the current state.
            fillActionMenu(menu);
            return true;
        }

        @Override
        public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
            // Item ids match those added in fillActionMenu: 1 cut, 2 copy, 3 delete, 6 cancel, 7
            // done. Every branch returns true, so the click is always consumed.
            switch (item.getItemId()) {
                case 1:    // cut
                case 2: {   // copy
                    File mClipboardImageFile = new File(StoragePaths.ROOT_DIR, CLIPBOARD_IMAGE_NAME);
                    int drawingErrorMsg = item.getItemId() == 1 ? R.string.drawing_cut_error_msg :
                            R.string.drawing_copy_error_msg;
                    // The stream is opened before the checks below, so the clipboard file is
                    // created or truncated even when the method then returns with an error toast.
                    try (FileOutputStream fos = new FileOutputStream(mClipboardImageFile)) {
                        Bitmap bitmap = surfaceView.getSelectedBitmap();
                        SpenPaintingControlInfo controlInfo = surfaceView.getPaintingControlManager().getControlInfo();
                        if (bitmap == null || controlInfo == null) {
                            DisplayUtils.showToast(SpenBaseSelectionActionActivity.this, getResources().getString(drawingErrorMsg), Toast.LENGTH_SHORT);
                            return true;
                        }

                        // The selected bitmap is resized to the on-screen control rectangle,
                        // truncated to whole pixels. Example: a 250.7x180.2 rectangle over a
                        // 500x360 bitmap gives a 250x180 copy.
                        if (((int) controlInfo.controlRect.width()) != bitmap.getWidth() || ((int) controlInfo.controlRect.height()) != bitmap.getHeight()) {
                            Bitmap scale = Bitmap.createScaledBitmap(bitmap, (int) controlInfo.controlRect.width(),
                                    (int) controlInfo.controlRect.height(), false);
                            // Each intermediate bitmap is recycled only after its replacement
                            // exists, so at most two are held at a time.
                            bitmap.recycle();
                            bitmap = scale;
                        }

                        // Rotates about the origin with filtering; the result is the rotated
                        // bounding box, e.g. a 90 degree turn of 250x180 gives 180x250.
                        if (controlInfo.angle != 0) {
                            Matrix rotateMatrix = new Matrix();
                            rotateMatrix.preRotate(controlInfo.angle);
                            Bitmap rotateBitmap = Bitmap.createBitmap(bitmap, 0, 0,
                                    (int) controlInfo.controlRect.width(), (int) controlInfo.controlRect.height(),
                                    rotateMatrix, true);
                            bitmap.recycle();
                            bitmap = rotateBitmap;
                        }

                        // Stored as PNG, which is lossless, so the quality argument of 100 has no
                        // effect on the output.
                        bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
                        if (clipboardManager == null) {
                            Context applicationContext = getApplicationContext();
                            clipboardManager = (ClipboardManager) applicationContext.getSystemService(Context.CLIPBOARD_SERVICE);
                        }
                        // The "CroppedBitmap" label is what hasCroppedBitmapClip looks for, and
                        // the raw URI is the file path that pasteFromClipboard decodes.
                        ClipData clip = ClipData.newRawUri("CroppedBitmap",
                                Uri.parse(mClipboardImageFile.getPath()));
                        clipboardManager.setPrimaryClip(clip);
                        hasClipboardCroppedBitmap = true;

                        // Cut removes the region from the canvas; copy only drops the selection
                        // and leaves the pixels in place.
                        if (item.getItemId() == 1) {
                            surfaceView.deleteSelectedBitmap();
                        } else {
                            surfaceView.setSelectedBitmap(null, new RectF());
                        }

                        if (readClipboardTipNeeded()) {
                            showClipboardInteractionTipBubble();
                        }
                    } catch (Exception e) {
                        DisplayUtils.showToast(SpenBaseSelectionActionActivity.this, getResources().getString(drawingErrorMsg), Toast.LENGTH_SHORT);
                        e.printStackTrace();
                    }
                    break;
                }
                case 3:    // delete
                    if (surfaceView != null) {
                        surfaceView.deleteSelectedBitmap();
                    }
                    break;
                case 6:    // cancel
                    // Cancel rolls back the pending paste or transform, then the tool state is
                    // refreshed.
                    cancelPaste();
                    onToolTypeChanged();
                    break;
                case 7:    // done
                    // In transform mode, done only leaves the mode; otherwise the pending paste is
                    // committed into history.
                    if (isTransformButtonSelected()) {
                        deselectCanvasRotateButton();
                    } else {
                        donePaste();
                    }
                    onToolTypeChanged();
                    break;
            }
            return true;
        }
    };

    /**
     * The listener is attached after the base call, so it goes to the surface view that call has
     * set up.
     */
    @Override
    public void createSurfaceView() {
        super.createSurfaceView();
        surfaceView.setContextMenuListener(contextMenuListener);
    }

    /**
     * Chooses items by state: transform mode or a pending paste or selection gets cancel and done;
     * a plain selected region gets cut, copy and delete; with no selected bitmap and no transform
     * the menu stays empty. Each item's order value equals its id.
     */
    public final void fillActionMenu(Menu menu) {
        MenuItem nMenuItem;
        if (isTransformButtonSelected()) {
            menu.add(0, 6, 6, getResources().getString(R.string.dialog_cancel)).setEnabled(true);
            menu.add(0, 7, 7, getResources().getString(R.string.done)).setEnabled(true);
        } else if (surfaceView.isSelectedBitmap()) {
            if (isPasting || isSelectionPending) {
                menu.add(0, 6, 6, getResources().getString(R.string.dialog_cancel)).setEnabled(true);
                nMenuItem = menu.add(0, 7, 7, getResources().getString(R.string.done));
            } else {
                menu.add(0, 1, 1, getResources().getString(R.string.drawing_context_menu_cut)).setEnabled(true);
                menu.add(0, 2, 2, getResources().getString(R.string.drawing_context_menu_copy)).setEnabled(true);
                nMenuItem = menu.add(0, 3, 3, getResources().getString(R.string.delete));
            }
            nMenuItem.setEnabled(true);
        }
    }

    public final View.OnClickListener onClipboardClickListener = view -> {
        onClipboardButtonClick(view);
    };

    /**
     * Does nothing before a clipboard manager has been obtained. A plain-text clip carries no URI,
     * so hasCroppedBitmapClip reports false after either branch.
     */
    public void clearClipboard() {
        if (clipboardManager == null) {
            return;
        }
        // clearPrimaryClip exists only from API 28; on failure, or on older versions, an empty
        // plain-text clip replaces the content.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            try {
                clipboardManager.clearPrimaryClip();
            } catch (Exception e) {
                e.printStackTrace();
                ClipData clip = ClipData.newPlainText("", "");
                clipboardManager.setPrimaryClip(clip);
            }
        } else {
            ClipData clip = ClipData.newPlainText("", "");
            clipboardManager.setPrimaryClip(clip);
        }
        hasClipboardCroppedBitmap = false;
    }

    /**
     * In transform mode, the selection change is reverted and the mode is left. For a pending
     * paste or selection, the previous tool is restored if pasting, the bitmap is dropped, both
     * flags are cleared, and any open history group is closed and then undone.
     */
    public final void cancelPaste() {
        PLog.logInfo(TAG, PLog.LogCategory.COMMON, "cancelPaste");
        if (isTransformButtonSelected()) {
            surfaceView.cancelSelectionChange();
            deselectCanvasRotateButton();
        } else if (isPasting || isSelectionPending) {
            if (isPasting) {
                deselectLayerToolButtonSecondary();
                surfaceView.setToolTypeAction(previousToolType);
            }
            clearSelectedBitmap();

            isPasting = false;
            isSelectionPending = false;

            if (hasHistoryGroup) {
                // Cleared before the group is ended so a later donePaste or cancelPaste does not
                // end it again.
                hasHistoryGroup = false;
                paintingDoc.endHistoryGroup();
                // Undo removes the whole paste group, and clearing redo history keeps the
                // cancelled paste from coming back through redo.
                undo();
                paintingDoc.clearRedoHistory();
                updateLayerList();
            }
        }
    }

    /**
     * Commits a pending paste or selection: the previous tool is restored if pasting, the floating
     * bitmap is cleared, both flags are reset, and any open group is ended with update info
     * covering the whole canvas. Does nothing when neither flag is set.
     */
    public void donePaste() {
        PLog.logInfo(TAG, PLog.LogCategory.COMMON, "donePaste");

        if (isPasting || isSelectionPending) {
            if (isPasting) {
                deselectLayerToolButtonSecondary();
                surfaceView.setToolTypeAction(previousToolType);
            }
            clearSelectedBitmap();

            isPasting = false;
            isSelectionPending = false;

            if (hasHistoryGroup) {
                hasHistoryGroup = false;
                paintingDoc.endHistoryGroup(createHistoryUpdateInfo());
                updateLayerList();
            }
        }
    }

    @Override
    public void dispatchIndirectTouchEvent(MotionEvent event) {
        super.dispatchIndirectTouchEvent(event);
        int action = event.getAction();
        // A press while a bitmap is selected marks the event as ignored, so the base drawing
        // handling leaves the floating selection alone.
        if (action == MotionEvent.ACTION_DOWN || action == MotionEventWrapper.ACTION_PEN_DOWN) {
            if (surfaceView != null && surfaceView.isSelectedBitmap()) {
                isEventIgnored = true;
            }
        }
    }

    @Override
    public void onSurfaceViewTouched(MotionEvent event) {
        super.onSurfaceViewTouched(event);
        int action = event.getAction();
        // On release, if the selected bitmap is gone, the touch finished the selection: transform
        // mode is left, or a pending paste is committed the same way donePaste does.
        if (action == MotionEvent.ACTION_UP || action == MotionEventWrapper.ACTION_PEN_UP) {
            if (!surfaceView.isSelectedBitmap()) {
                if (isTransformButtonSelected()) {
                    PLog.logInfo(TAG, PLog.LogCategory.COMMON, "onSurfaceViewTouched, deselectTransform");
                    deselectCanvasRotateButton();
                    onToolTypeChanged();
                } else if (isPasting || isSelectionPending) {
                    if (isPasting) {
                        PLog.logInfo(TAG, PLog.LogCategory.COMMON, "onSurfaceViewTouched, deselectSelection");
                        deselectLayerToolButtonSecondary();
                        int currentToolType = surfaceView.getCurrentToolTypeAction();
                        // The previous tool is not restored when the current tool action is
                        // already 9.
                        if (currentToolType != 9) {
                            surfaceView.setToolTypeAction(previousToolType);
                        }
                    }
                    // onToolTypeChanged runs before the flags are cleared, so it still sees the
                    // paste as pending.
                    onToolTypeChanged();

                    isPasting = false;
                    isSelectionPending = false;

                    if (hasHistoryGroup) {
                        hasHistoryGroup = false;
                        paintingDoc.endHistoryGroup(createHistoryUpdateInfo());
                        updateLayerList();
                    }
                }
            }
        } else if (action == MotionEvent.ACTION_DOWN || action == MotionEventWrapper.ACTION_PEN_DOWN) {
            // A new press always leaves isBrushActive false.
            if (isBrushActive) {
                isBrushActive = false;
            }
        }
    }

    /**
     * Called before another tool acts: a floating bitmap is committed and cleared, and transform
     * mode is left, so no pending state carries over into the new tool.
     */
    @Override
    public void beforeToolAction() {
        if (surfaceView == null) {
            return;
        }
        if (surfaceView.isSelectedBitmap()) {
            donePaste();
            clearSelectedBitmap();
        }
        if (isTransformButtonSelected()) {
            deselectCanvasRotateButton();
            onToolTypeChanged();
        }
    }

    /**
     * The icon gets the toolbar icon size and the container the clipboard button size. The
     * trailing margin goes on the left in right-to-left layouts and on the right otherwise.
     */
    public final void updateSelectionButtonLayout() {
        FrameLayout.LayoutParams selectionButtonLayoutParams = (FrameLayout.LayoutParams) binding.base.selectionButton.getLayoutParams();
        selectionButtonLayoutParams.width = getToolbarIconSize();
        selectionButtonLayoutParams.height = getToolbarIconSize();

        LinearLayout.LayoutParams selectionButtonContainerLayoutParams = (LinearLayout.LayoutParams) binding.base.selectionButtonLayout.getLayoutParams();
        selectionButtonContainerLayoutParams.width = getClipboardButtonSize();
        selectionButtonContainerLayoutParams.height = getClipboardButtonSize();
        int margin = getToolbarButtonMargin();
        selectionButtonContainerLayoutParams.leftMargin = DeviceChecks.isRtl() ? margin : 0;
        selectionButtonContainerLayoutParams.rightMargin = DeviceChecks.isRtl() ? 0 : margin;

        if (binding.base.selectionButton.isSelected()) {
            binding.base.selectionButtonLayout.setBackgroundResource(DisplayUtils.isNightMode() ? R.drawable.drawing_toolbar_selected_btn_bg_dark
                    : R.drawable.drawing_toolbar_selected_btn_bg);
        } else {
            // Resource 0 removes the selected-state background.
            binding.base.selectionButtonLayout.setBackgroundResource(0);
        }

        // Saved types other than 0, 1 and 2 leave the current icon unchanged.
        int selectionType = LayoutPreferences.getSelectionType();
        if (selectionType == 0) {
            binding.base.selectionButton.setImageResource(DisplayUtils.isNightMode() ? R.drawable.drawing_toolbar_selection_lasso_btn_dark
                    : R.drawable.drawing_toolbar_selection_lasso_btn);
            binding.base.selectionButton.setBackgroundResource(DisplayUtils.isNightMode() ? R.drawable.drawing_toolbar_button_ripple_dark
                    : R.drawable.drawing_toolbar_button_ripple);
        } else if (selectionType == 1) {
            binding.base.selectionButton.setImageResource(DisplayUtils.isNightMode() ? R.drawable.drawing_toolbar_selection_rect_btn_dark
                    : R.drawable.drawing_toolbar_selection_rect_btn);
            binding.base.selectionButton.setBackgroundResource(DisplayUtils.isNightMode() ? R.drawable.drawing_toolbar_button_ripple_dark
                    : R.drawable.drawing_toolbar_button_ripple);
        } else if (selectionType == 2) {
            binding.base.selectionButton.setImageResource(DisplayUtils.isNightMode() ? R.drawable.drawing_toolbar_selection_circle_btn_dark
                    : R.drawable.drawing_toolbar_selection_circle_btn);
            binding.base.selectionButton.setBackgroundResource(DisplayUtils.isNightMode() ? R.drawable.drawing_toolbar_button_ripple_dark
                    : R.drawable.drawing_toolbar_button_ripple);
        }

        binding.base.selectionButton.setLayoutParams(selectionButtonLayoutParams);
        binding.base.selectionButtonLayout.setLayoutParams(selectionButtonContainerLayoutParams);
    }

    /**
     * Sized and mirrored the same way as the selection button, but always with the one transform
     * icon.
     */
    public final void updateTransformButtonLayout() {
        FrameLayout.LayoutParams transformButtonLayoutParams = (FrameLayout.LayoutParams) binding.base.transformButton.getLayoutParams();
        transformButtonLayoutParams.width = getToolbarIconSize();
        transformButtonLayoutParams.height = getToolbarIconSize();

        LinearLayout.LayoutParams transformButtonContainerLayoutParams = (LinearLayout.LayoutParams) binding.base.transformButtonLayout.getLayoutParams();
        transformButtonContainerLayoutParams.width = getClipboardButtonSize();
        transformButtonContainerLayoutParams.height = getClipboardButtonSize();
        int margin = getToolbarButtonMargin();
        transformButtonContainerLayoutParams.leftMargin = DeviceChecks.isRtl() ? margin : 0;
        transformButtonContainerLayoutParams.rightMargin = DeviceChecks.isRtl() ? 0 : margin;

        if (binding.base.transformButton.isSelected()) {
            binding.base.transformButtonLayout.setBackgroundResource(DisplayUtils.isNightMode() ? R.drawable.drawing_toolbar_selected_btn_bg_dark
                    : R.drawable.drawing_toolbar_selected_btn_bg);
        } else {
            binding.base.transformButtonLayout.setBackgroundResource(0);
        }

        binding.base.transformButton.setImageResource(DisplayUtils.isNightMode() ? R.drawable.drawing_toolbar_transform_btn_dark
                : R.drawable.drawing_toolbar_transform_btn);
        binding.base.transformButton.setBackgroundResource(DisplayUtils.isNightMode() ? R.drawable.drawing_toolbar_button_ripple_dark
                : R.drawable.drawing_toolbar_button_ripple);

        binding.base.transformButton.setLayoutParams(transformButtonLayoutParams);
        binding.base.transformButtonLayout.setLayoutParams(transformButtonContainerLayoutParams);
    }

    /**
     * Nothing is updated until penColorView exists. The button is shown while the clipboard holds
     * a cropped-bitmap clip or this activity has just copied or cut one, and is otherwise
     * INVISIBLE so the layout keeps its space.
     */
    public final void updateShowToolButtonLayout() {
        if (penColorView == null) {
            return;
        }
        RelativeLayout.LayoutParams showToolButtonLayoutParams = (RelativeLayout.LayoutParams) binding.base.addLayerButton.getLayoutParams();
        FrameLayout.LayoutParams showToolIconLayoutParams = (FrameLayout.LayoutParams) binding.base.addLayerLayout.getLayoutParams();
        showToolButtonLayoutParams.width = getResources().getDimensionPixelSize(R.dimen.drawing_sub_menu_show_tool_button_size);
        showToolButtonLayoutParams.height = getResources().getDimensionPixelSize(R.dimen.drawing_sub_menu_show_tool_button_size);
        showToolIconLayoutParams.width = getResources().getDimensionPixelSize(R.dimen.drawing_sub_menu_show_tool_button_icon_size);
        showToolIconLayoutParams.height = getResources().getDimensionPixelSize(R.dimen.drawing_sub_menu_show_tool_button_icon_size);
        int endMargin = getShowToolEndMargin();
        showToolButtonLayoutParams.leftMargin = DeviceChecks.isRtl() ? endMargin : 0;
        showToolButtonLayoutParams.rightMargin = DeviceChecks.isRtl() ? 0 : endMargin;

        if (DisplayUtils.isNightMode()) {
            // SRC_IN tints the icon's opaque pixels with the day or night color and keeps its
            // shape.
            binding.base.addLayerLayout.setColorFilter(
                    ColorResolver.getColor(this, R.color.drawing_tool_visibility_btn_icon_color_dark), PorterDuff.Mode.SRC_IN);
            binding.base.addLayerButton.setBackgroundResource(R.drawable.drawing_tool_visibility_button_bg_dark);
        } else {
            binding.base.addLayerLayout.setColorFilter(
                    ColorResolver.getColor(this, R.color.drawing_tool_visibility_btn_icon_color), PorterDuff.Mode.SRC_IN);
            binding.base.addLayerButton.setBackgroundResource(R.drawable.drawing_tool_visibility_button_bg);
        }
        binding.base.addLayerLayout.setLayoutParams(showToolIconLayoutParams);
        binding.base.addLayerButton.setLayoutParams(showToolButtonLayoutParams);
        binding.base.addLayerButton.setVisibility(hasCroppedBitmapClip() || hasClipboardCroppedBitmap
                ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * Keeps the clipboard button and zoom controls stacked above show_tool_button, or above
     * clipboard_button when addLayerButton is visible and either of them is visible too.
     */
    public void updateClipboardButtonLayout() {
        RelativeLayout.LayoutParams clipboardLayoutParams = (RelativeLayout.LayoutParams) binding.base.clipboardButton.getLayoutParams();
        RelativeLayout.LayoutParams zoomLayoutParams = (RelativeLayout.LayoutParams) binding.base.zoomLayout.getLayoutParams();
        int alignId = R.id.show_tool_button;
        boolean isClipboardVisible = binding.base.addLayerButton.getVisibility() == View.VISIBLE
                && (binding.base.clipboardButton.getVisibility() == View.VISIBLE
                || binding.base.zoomLayout.getVisibility() == View.VISIBLE);
        if (isClipboardVisible) {
            alignId = R.id.clipboard_button;
        }
        clipboardLayoutParams.addRule(RelativeLayout.ABOVE, alignId);
        zoomLayoutParams.addRule(RelativeLayout.ABOVE, alignId);
        binding.base.clipboardButton.setLayoutParams(clipboardLayoutParams);
        binding.base.zoomLayout.setLayoutParams(zoomLayoutParams);
    }

    /**
     * True only when the primary clip's first item has a URI and the clip's label is exactly
     * "CroppedBitmap", so URI clips from other sources do not show the button.
     */
    public final boolean hasCroppedBitmapClip() {
        if (clipboardManager == null) {
            return false;
        }
        ClipData clipData = clipboardManager.getPrimaryClip();
        return clipData != null && clipData.getItemAt(0) != null
                && clipData.getItemAt(0).getUri() != null
                && clipData.getDescription() != null
                && clipData.getDescription().getLabel() != null
                && "CroppedBitmap".contentEquals(clipData.getDescription().getLabel());
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Defaults to false when the key is missing, so a fresh start does not open the dialog.
        wasSelectionSettingDialogShowing = savedInstanceState.getBoolean(
                "WAS_SELECTION_TYPE_SETTING_DIALOG_SHOWING", false);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves whether the selection-type fragment is currently attached, for restoreDialogs.
        outState.putBoolean("WAS_SELECTION_TYPE_SETTING_DIALOG_SHOWING",
                selectionSettingFragment != null && selectionSettingFragment.isAdded());
    }

    @Override
    public void initViews() {
        super.initViews();

        // The container and the icon inside it share the same listeners, so a tap on either
        // toggles the mode.
        binding.base.selectionButtonLayout.setOnClickListener(onSelectionClickListener);
        binding.base.selectionButtonLayout.setOnTouchListener(toolTouchListener);

        binding.base.selectionButton.setOnClickListener(onSelectionClickListener);
        binding.base.selectionButton.setOnLongClickListener(toolLongClickListener);
        binding.base.selectionButton.setOnTouchListener(toolTouchListener);

        binding.base.transformButtonLayout.setOnClickListener(onTransformClickListener);
        binding.base.transformButtonLayout.setOnTouchListener(toolTouchListener);

        binding.base.transformButton.setOnClickListener(onTransformClickListener);
        binding.base.transformButton.setOnLongClickListener(toolLongClickListener);
        binding.base.transformButton.setOnTouchListener(toolTouchListener);

        // addLayerButton opens the clipboard popup here, not a layer action.
        binding.base.addLayerButton.setOnClickListener(onClipboardClickListener);
        binding.base.addLayerButton.setOnLongClickListener(toolLongClickListener);
    }

    @Override
    public void onDocumentLoaded() {
        // Hides the tip bubble container once the document has loaded.
        binding.base.canvasContainer.setVisibility(View.GONE);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        registerClipboardListener();
    }

    /**
     * The manager is obtained from the application context and reused by paste, copy and
     * clearClipboard. The listener keeps the button visibility in step with the clipboard.
     */
    public final void registerClipboardListener() {
        if (clipboardManager == null) {
            clipboardManager = (ClipboardManager) getApplicationContext().getSystemService(Context.CLIPBOARD_SERVICE);
        }
        clipboardManager.addPrimaryClipChangedListener(clipboardChangeListener);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The clipboard is cleared before the manager is nulled because clearClipboard returns
        // early on a null manager; this keeps the saved cropped-bitmap clip from outliving the
        // activity.
        if (clipboardManager != null) {
            clipboardManager.removePrimaryClipChangedListener(clipboardChangeListener);
            clearClipboard();
            clipboardManager = null;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent keyEvent) {
        // Ctrl+Z during a pending paste or selection cancels it instead of running a normal undo,
        // and the key is consumed; every other key goes to the base handling.
        if (keyEvent.isCtrlPressed() && keyCode == KeyEvent.KEYCODE_Z) {
            if ((isPasting || isSelectionPending)) {
                cancelPaste();
                onToolTypeChanged();
                return true;
            }
        }
        return super.onKeyDown(keyCode, keyEvent);
    }
}
