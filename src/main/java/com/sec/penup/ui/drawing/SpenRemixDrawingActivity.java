/*
 * Runs the drawing screen for a remix, where an existing artwork's image lies beneath the user's
 * own layers. For a new remix, initOriginalDrawing reuses a stored JPEG or downloads the image
 * with Glide. OriginalCopyTask then copies it, and its onFileSaved sets originalFilePath and calls
 * loadOriginalLayer. That method sizes the painting document to the image, places it, adds a
 * drawing layer and reveals the surface, which createSurfaceView leaves invisible. For a draft,
 * the original id is read from the drafts provider instead. The id goes into draft saves, the post
 * intent and a server notice that is sent again until one succeeds.
 */
package com.sec.penup.ui.drawing;

import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import androidx.databinding.DataBindingUtil;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.sec.penup.R;
import com.sec.penup.common.server.Url;
import com.sec.penup.common.tools.AppRatingUtil;
import app.util3.DisplayUtils;
import com.sec.penup.common.tools.PLog;
import com.sec.penup.common.tools.PenUpApp;
import com.sec.penup.common.tools.TextHelper;
import com.sec.penup.controller.ArtworkRequestController;
import com.sec.penup.controller.BaseController;
import com.sec.penup.controller.request.Response;
import com.sec.penup.controller.request.db.PenupDraftsProvider;
import com.sec.penup.model.ArtworkItem;
import com.sec.penup.model.DraftItem;
import com.sec.penup.model.LayerItem;
import com.sec.penup.ui.common.ActivityLauncher;
import com.sec.penup.ui.common.RequestCountHelper;
import com.sec.penup.ui.common.StorageErrorDialogHelper;
import com.sec.penup.ui.common.dialog.DrawingMoreActionDialog;
import com.sec.penup.winset.WinsetDialogFragment;

import java.io.File;

import account.AccountSession;
import adapters.LayerListAdapter;
import app.draft.DraftHelper;
import draftsave.DraftSaveListener;
import draftsave.DraftSaveTask;
import draftsave.DraftWriteTask;
import draftsave.RemixDraftSaveTask;
import preferences.AppPreferences;

public class SpenRemixDrawingActivity extends SpenBaseDrawingActivity {
    public static final String TAG = SpenRemixDrawingActivity.class.getCanonicalName();

    /**
     * Id of the artwork being remixed. It is set by loadFromIntent or loadOriginalIdFromDraft, and
     * read by draft saves, posting and requestRemixOriginal.
     */
    public String originalArtworkId;

    /**
     * Parcelable taken from the launch intent; downloadOriginalFile loads the image from its URL.
     */
    public ArtworkItem artworkItem;

    /**
     * Maps positions in the more-actions dialog to actions. Positions after 3 shift depending on
     * whether position 4 is an active save item.
     */
    public final DrawingMoreActionDialog.Listener optionSelectListener = new DrawingMoreActionDialog.Listener() {
        @Override
        public void onItemSelected(int itemSource) {
            int startIndexForToggles = 4;
            // When true, position 4 saves nothing and the toggles begin at 4 instead of 5.
            // Example: when not syncing the flag is false, so 4 saves locally, 5 opens settings, 6
            // toggles the reference and 7 records. When syncing while isSemPlatformSupported is
            // false, 4 opens settings, 5 toggles the reference and 6 records.
            boolean isRedDotShiftNeeded = AccountSession.getInstance(getApplication()).isSyncing()
                    && !DraftHelper.isSemPlatformSupported();

            switch (itemSource) {
                case 0:
                    onNewCanvasRequested();
                    break;
                case 1:
                    onShareRequested();
                    break;
                case 2:
                    onPostRequested();
                    break;
                case 3:
                    saveInBackground();
                    break;
                case 4:
                    if (!isRedDotShiftNeeded) {
                        // Within this branch, syncing implies that isSemPlatformSupported is true.
                        // Syncing users capture a bitmap and others save locally.
                        if (AccountSession.getInstance(getApplication()).isSyncing()) {
                            captureAndSaveBitmap();
                        } else {
                            onSaveLocalRequested();
                        }
                    }
                    break;
                default:
                    break;
            }

            // The save item at index 4 moves the following items down by one
            if (!isRedDotShiftNeeded) {
                startIndexForToggles = 5;
            }

            if (itemSource == startIndexForToggles) {
                // Opening settings also stores false under the red-dot visibility key before the
                // settings screen is opened.
                AppPreferences.getInstance(getApplication())
                        .putBoolean("KEY_RED_DOT_VISIBLE_DRAWING_SETTINGS", false);
                openDrawingSettings();
            } else if (itemSource == startIndexForToggles + 1) {
                toggleReference();
            } else if (itemSource == startIndexForToggles + 2)
                onRecordButtonPressed();
        }

        @Override
        public void onDismissed() {
            // Immersive window flags are applied again on dismissal, on tablets only.
            if (isTabletDevice()) {
                DisplayUtils.setImmersiveFlags(getWindow());
            }
        }
    };

    @Override
    public int getTargetLayerId() {
        // Returns the id of the layer at index 1, so the document must hold at least two layers.
        return paintingDoc.getLayerIdByIndex(1);
    }

    @Override
    public void onSaveFinished(int requestCode) {
        super.onSaveFinished(requestCode);

        // Request 3 posts: the post intent also carries originalArtworkId under ORIGINAL_ITEM_ID.
        // Request 11 reopens canvas selection with the last used option.
        if (3 == requestCode) {
            Intent intent = createPostIntent(requestCode, getBrushUsage());
            intent.putExtra("ORIGINAL_ITEM_ID", originalArtworkId);
            launchResultIntent(intent, requestCode);
        } else if (requestCode == 11) {
            showCanvasSelectDialog(DraftHelper.getLastUsedCanvasOption());
        }
    }

    @Override
    public int[] getMergeLayerIds() {
        // Collects the ids of layers at index 2 and above, leaving out indices 0 and 1. With 5
        // layers the array holds the ids at indices 2, 3 and 4. With fewer than two layers the
        // array size would be negative.
        int[] ids = new int[paintingDoc.getLayerCount() - 2];

        for (int i = 2; i < paintingDoc.getLayerCount(); i++) {
            ids[i - 2] = paintingDoc.getLayerIdByIndex(i);
        }
        return ids;
    }

    @Override
    public String getFileBaseName() {
        return "remix";
    }

    @Override
    public boolean isMergeAllowedAt(int position) {
        // Positions 0 and 1 are never merge candidates, whatever their lock state; this matches
        // getMergeLayerIds starting at index 2.
        return layerAdapter.isUnlockedAt(position) && position > 1;
    }

    @Override
    public DraftSaveTask createDraftSaveTask(int requestCode, String pageId, DraftItem
            draft, DraftSaveListener listener) {
        // Unlike the base arguments alone, remix draft saves also receive originalArtworkId.
        return new RemixDraftSaveTask(requestCode, pageId, draft, listener, originalArtworkId);
    }

    @Override
    public void onCanvasReady() {
        // Replaces the remix screen with a plain drawing screen. The launch uses CLEAR_TOP and
        // suppresses the canvas select dialog, and this activity finishes afterwards.
        Intent intent = new Intent(this, SpenDrawingActivity.class);
        intent.putExtra("need_show_canvas_select_dialog", false);
        ActivityLauncher.startActivityChecked(this, intent, 1, Intent.FLAG_ACTIVITY_CLEAR_TOP);
        finish();
    }

    @Override
    public void saveDraftFiles(int requestCode) {
        super.saveDraftFiles(requestCode);

        // Request 3 also writes the post image to postFilePath. savePostFile does nothing when
        // that path was never set.
        if (requestCode == 3) {
            savePostFile(postFilePath);
        }
    }

    @Override
    public void showMoreDialog() {
        hideLayerList();
        // A dialog still added under DrawingMoreActionDialog.TAG42 is passed through the p, o and
        // i chain. Then a new instance is shown, built from the current listener, drawing mode and
        // sign-in state.
        moreActionDialog = (DrawingMoreActionDialog) getSupportFragmentManager()
                .j0(DrawingMoreActionDialog.TAG42);
        if (moreActionDialog != null && moreActionDialog.isAdded()) {
            getSupportFragmentManager().p()
                    .o(moreActionDialog).i();
        }

        moreActionDialog = DrawingMoreActionDialog.newInstance(optionSelectListener, drawingMode, isSignedIn());
        WinsetDialogFragment.show(this, moreActionDialog);
    }

    @Override
    public void loadFromIntent(Intent intent) {
        // The class loader is set before getParcelable so the custom ArtworkItem type can be
        // unparcelled. Without the bundle, artworkItem is cleared but originalArtworkId keeps its
        // earlier value.
        Bundle bundle = intent.getBundleExtra("artwork");
        if (bundle != null) {
            bundle.setClassLoader(ArtworkItem.class.getClassLoader());
            artworkItem = bundle.getParcelable("artworkItemInfo");
            if (artworkItem != null)
                originalArtworkId = artworkItem.getRemixPageId();
        } else {
            artworkItem = null;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restoration runs before initOriginalDrawing, which reads currentDraft and
        // originalArtworkId.
        if(savedInstanceState != null) {
            restoreFromBundle(savedInstanceState);
        }
        initOriginalDrawing();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (controller != null) {
            controller.setRequestListener(null);
            controller.clearRequestTask();
            controller = null;
        }
    }

    @Override
    public void startSaveDraft(String pageId, int requestCode, boolean isAutoSave) {
        super.startSaveDraft(pageId, requestCode, isAutoSave);
        // The post path is recomputed on each draft save, after the base class has started the
        // save, so request 3 can write the post image beside the draft.
        updatePostFilePath(isAutoSave, pageId);
    }

    public final void updatePostFilePath(boolean isAutoSave, String pageId) {
        // Example: for page P saved under folder value F, the result is <draft dir>/P_post_F.jpg.
        // F comes from autoSavePath for autosaves and from pendingPath otherwise.
        String postFileDirPath = isAutoSave ? autoSavePath : pendingPath;
        File postDirFile = DraftHelper.getDraftDirectory(accountId, pageId, postFileDirPath);
        // Without a draft directory, postFilePath keeps its previous value.
        if (postDirFile == null) {
            PLog.logInfo(TAG, PLog.LogCategory.COMMON, "File path is null. Draft will not be saved in storage.");
            return;
        }
        String postFileName = pageId + "_post_" + postFileDirPath;
        postFilePath = postDirFile.getPath() + File.separator + postFileName + ".jpg";
    }

    public ArtworkRequestController controller;

    public String originalFilePath;

    public String postFilePath;

    public String requestedOriginalId;

    /**
     * An inner class, so onFileSaved can set the activity's originalFilePath or finish it.
     * downloadOriginalFile passes the account id as saveFolder and the image id as fileName.
     * Example for fileName 123: the first copy is original_page_auto_save_123.jpg in the draft
     * directory for auto_save_123. The second is original_page_123.jpg in the directory for 123,
     * and that second file is the task result.
     */
    public class OriginalCopyTask extends FileCopyTask {

        public OriginalCopyTask(File sourceFile, String saveFolder, String fileName) {
            super(sourceFile, saveFolder, fileName);
        }

        @Override
        public File getSourceDirectory() {
            return DraftHelper.getDraftDirectory(saveFolder, "original", fileName);
        }

        @Override
        public String getSourceFileName(String fileName) {
            return "original_page_" + fileName + ".jpg";
        }

        @Override
        public File getSaveDirectory() {
            // A name that already contains auto_save_ is used unchanged, so the prefix is never
            // added twice.
            return fileName.contains("auto_save_")
                    ? DraftHelper.getDraftDirectory(saveFolder, "original", fileName)
                    : DraftHelper.getDraftDirectory(saveFolder, "original",
                    "auto_save_" + fileName);
        }

        @Override
        public String getSaveFileName(String fileName) {
            return fileName.contains("auto_save_")
                    ? "original_page_" + fileName + ".jpg"
                    : "original_page_auto_save_" + fileName + ".jpg";
        }

        @Override
        public void onPostExecute(File result) {
            onFileSaved(result);
        }

        public void onFileSaved(File result) {
            // A result that arrives after the activity is destroyed is ignored.
            if (isDestroyed()) {
                return;
            }

            // On success the downloaded copy becomes the background source. A null result finishes
            // the activity, just as a failed download does.
            if (result != null) {
                originalFilePath = result.getAbsolutePath();
                loadOriginalLayer();
            } else {
                finish();
            }
        }
    }

    public final void initOriginalDrawing() {
        if (currentDraft == null) {
            // new remix
            if (originalArtworkId == null || originalArtworkId.equals("")) {
                return;
            }

            // A JPEG already stored for this account and artwork id is reused, so no download is
            // needed.
            String remixOriginalFilePath = DraftHelper.getJpgFilePath(accountId, "original", originalArtworkId);
            if (remixOriginalFilePath != null && new File(remixOriginalFilePath).exists()) {
                originalFilePath = remixOriginalFilePath;
            }

            if (originalFilePath == null) {
                // The loading indicator shown here is hidden again at the end of
                // loadOriginalLayer, or when the download fails.
                RequestCountHelper.showLoadingWithOptions(this, true, isTabletDevice());
                downloadOriginalFile(accountId, originalArtworkId);
            } else {
                loadOriginalLayer();
            }

        } else {
            // remix existed draft
            loadOriginalIdFromDraft();
            // Drafts skip loadOriginalLayer and only reveal the surface that createSurfaceView
            // hid.
            surfaceView.setVisibility(View.VISIBLE);
        }
    }

    public final void loadOriginalLayer() {
        // Does nothing until the surface, painting document and layer adapter all exist.
        if (surfaceView == null || paintingDoc == null || layerAdapter == null) {
            return;
        }

        // The server notice is sent before the layers are built; requestRemixOriginal skips it
        // when this id has already succeeded.
        requestRemixOriginal();
        boolean isHistoryGroupCreated = paintingDoc.beginHistoryGroup();
        PLog.logInfo(TAG, PLog.LogCategory.COMMON, "isHistoryGroupCreated = " + isHistoryGroupCreated);

        if (isHistoryGroupCreated) {
            // If decoding returns null, the document is not resized and no background is set, but
            // a drawing layer is still appended.
            Bitmap background = BitmapFactory.decodeFile(originalFilePath);

            if (background != null) {
                // The document is recreated at the bitmap's width and height, then attached,
                // listened to and initialised before the bitmap is placed on it.
                createPaintingDoc(background.getWidth(), background.getHeight());
                attachPaintingDoc();
                registerDocumentListeners();
                initCanvasState();

                surfaceView.setLayerBitmap(background, 2,
                        true);
                // The bitmap is recycled right after setLayerBitmap and must not be used after
                // this point.
                background.recycle();

                LayerListAdapter layerListAdapter = layerAdapter;
                if (layerListAdapter != null) {
                    layerListAdapter.setBackgroundDrawable(captureCanvasDrawable());
                }
            }

            LayerItem newLayerItem = appendLayer();
            LayerItem currentLayerItem = layerAdapter.getSelectedLayer();

            if (newLayerItem != null && currentLayerItem != null) {
                // The new layer goes directly above the selected one. For example, with the
                // selection at index 1 it moves to index 2. The item's index is updated only when
                // moveLayer succeeds.
                int targetIndex = currentLayerItem.getIndex() + 1;

                if (moveLayer(newLayerItem.getIndex(), targetIndex)) {
                    newLayerItem.setIndex(targetIndex);
                }

                PLog.logInfo(TAG, PLog.LogCategory.COMMON, "isHistoryGroupClosed = " + paintingDoc.endHistoryGroup());
                binding.layerList.scrollToPosition(newLayerItem.getIndex());
                selectLayer(newLayerItem.getIndex());
                // History is cleared after the group is closed and the new layer is selected.
                paintingDoc.clearHistory();
            } else {
                // This path returns before the surface is shown and before the loading indicator
                // is hidden.
                PLog.logInfo(TAG, PLog.LogCategory.COMMON, "newLayerItem or currentLayerItem is NULL. isHistoryGroupClosed = " + paintingDoc.endHistoryGroup());
                return;
            }
        }

        // Also reached when no history group could be created, in which case all layer setup is
        // skipped.
        surfaceView.setVisibility(View.VISIBLE);
        RequestCountHelper.showLoadingWithOptions(this, false, isTabletDevice());

        // The rating or palm rejection check runs 300 ms later on this thread's looper.
        new Handler(Looper.myLooper()).postDelayed(this::showAppRatingIfNeeded, 300);
    }

    @Override
    public void createLayerAdapter() {
        // Created only once; later calls keep the existing adapter.
        if (layerAdapter == null) {
            layerAdapter = new LayerListAdapter(this, layerListListener, true,
                    captureCanvasDrawable());
        }
    }

    public final synchronized void downloadOriginalFile(String accountId, String imageId) {
        if (accountId == null || imageId == null) {
            return;
        }

        // Synchronized on the activity. The image comes from artworkItem's URL, not from imageId,
        // which only names the copies. Glide is bound to the application context.
        Glide.with(PenUpApp.getInstance().getApplicationContext()).downloadOnly().load(artworkItem.getUrl())
                .into(new SimpleTarget<File>() {

                    @Override
                    public void onResourceReady(File resource, Transition<? super File> transition) {
                        // Glide's downloaded file becomes the source of both copies, which run as
                        // an AsyncTask.
                        new OriginalCopyTask(resource, accountId, imageId).execute();
                    }

                    @Override
                    public void onLoadFailed(Drawable errorDrawable) {
                        // Without the original the remix cannot be shown, so it is closed.
                        if (SpenRemixDrawingActivity.this.isDestroyed()) {
                            return;
                        }
                        // The loading indicator is hidden before the activity finishes.
                        RequestCountHelper.showLoadingWithOptions(SpenRemixDrawingActivity.this, false, isTabletDevice());
                        finish();
                    }
                });
    }

    public final void savePostFile(String postFilePath) {
        PLog.logInfo(TAG, PLog.LogCategory.COMMON, "savePostFile " + postFilePath);
        if (postFilePath == null || paintingDoc == null || surfaceView == null) {
            return;
        }

        Bitmap bitmap;

        // Despite its name, layerIndex holds the id of the layer at index 0.
        int layerIndex = paintingDoc.getLayerIdByIndex(0);
        boolean isVisible = paintingDoc.isLayerVisible(layerIndex);

        // In both branches the layer at index 0 is visible during capture. A hidden layer is shown
        // only for the capture and hidden again, so the user's visibility setting is unchanged.
        if (isVisible) {
            bitmap = surfaceView.capturePage(1.0F,
                    286261521);
        } else {
            paintingDoc.setLayerVisibility(layerIndex, true);
            bitmap = surfaceView.capturePage(1.0F,
                    286261521);
            paintingDoc.setLayerVisibility(layerIndex, false);
        }

        if (bitmap != null) {
            // The bitmap is written on its own thread, with draftSaveTask passed along to
            // DraftWriteTask.
            DraftWriteTask task = new DraftWriteTask(postFilePath, bitmap, draftSaveTask);
            new Thread(task).start();
        } else {
            PLog.logError(TAG, PLog.LogCategory.COMMON, "capturePage returns null");
        }
    }

    public final void loadOriginalIdFromDraft() {
        // A draft without an id cannot be looked up in the drafts provider.
        if (currentDraft.getId() == null)
            return;

        final String[] projection = new String[]{
                "remix_drawing_original_artwork_id"
        };
        final String[] selectionArgs = {currentDraft.getId()};
        ContentResolver cr = getContentResolver();

        try (Cursor cursor = cr.query(PenupDraftsProvider.CONTENT_URI, projection,
                "draft_page_id= ?",
                selectionArgs, null)) {

            // Only the first matching row is read. With no row, originalArtworkId keeps its value,
            // and any exception from the query is printed and ignored.
            if (cursor != null && cursor.getCount() != 0) {
                cursor.moveToFirst();
                originalArtworkId = cursor.getString(cursor.getColumnIndex("remix_drawing_original_artwork_id"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void requestRemixOriginal() {
        // The controller is created lazily, and only when an original id is known.
        if (controller == null && !TextHelper.isEmptyText(originalArtworkId)) {
            controller = new ArtworkRequestController(this, originalArtworkId);
            controller.setRequestListener(new BaseController.RequestListener2() {

                @Override
                public void onRequestSuccess(int requestType, Object userData, Url url, Response result) {
                    if (result.isSuccess()) {
                        PLog.logInfo(TAG, PLog.LogCategory.SERVER,
                                "The Remix drawing is started with the original artwork " + originalArtworkId);
                        // requestedOriginalId is set only on success, so a rejected or failed
                        // request is sent again on the next call.
                        requestedOriginalId = originalArtworkId;
                    } else {
                        PLog.logInfo(TAG, PLog.LogCategory.SERVER, result.getMessage());
                    }
                }

                @Override
                public void onRequestFailure(int requestType, Object userData, BaseController.Error result, String url) {
                    PLog.logInfo(TAG, PLog.LogCategory.SERVER, result.toString());
                }
            });
        }
        // Sends nothing when the current id already succeeded. For example, after success for id
        // A, later calls send nothing until the id changes or setRequestedOriginalId stores
        // another value.
        if (controller != null && !originalArtworkId.equals(requestedOriginalId)) {
            controller.requestDrawingStart(1000);
        }
    }

    @Override
    public void createSurfaceView() {
        super.createSurfaceView();
        // Stays hidden until loadOriginalLayer finishes or a draft is initialised.
        surfaceView.setVisibility(View.INVISIBLE);
    }

    @Override
    public boolean isAllLayersEmpty() {
        if (paintingDoc == null) {
            return true;
        }

        boolean isEmpty = true;

        // Scanning starts at index 1, so content only on the layer at index 0 still counts as
        // empty; a missing document also counts as empty.
        for (int i = 1; i < paintingDoc.getLayerCount(); i++) {
            if (!isLayerEmpty(paintingDoc.getLayerIdByIndex(i))) {
                isEmpty = false;
                break;
            }
        }

        return isEmpty;
    }

    @Override
    public void initContentView() {
        binding = DataBindingUtil.setContentView(this, R.layout.activity_drawing);
        // This drawingMode value is what showMoreDialog passes to
        // DrawingMoreActionDialog.newInstance.
        drawingMode = 6;
    }

    public static String getTag() {
        return TAG;
    }

    /**
     * Static accessors let other code read and change the remix fields and reload the original
     * layer.
     */
    public static String getOriginalArtworkId(SpenRemixDrawingActivity aobject) {
        return aobject.originalArtworkId;
    }

    /**
     * Storing any value other than originalArtworkId makes the next requestRemixOriginal send the
     * notice again.
     */
    public static void setRequestedOriginalId(SpenRemixDrawingActivity aobject, String strArg) {
        aobject.requestedOriginalId = strArg;
    }

    public static void setOriginalFilePath(SpenRemixDrawingActivity aobject, String strArg) {
        aobject.originalFilePath = strArg;
    }

    /**
     * Runs loadOriginalLayer again, including the server notice check and the history-grouped
     * layer setup.
     */
    public static void reloadOriginalDrawing(SpenRemixDrawingActivity aobject) {
        aobject.loadOriginalLayer();
    }

    private void showAppRatingIfNeeded() {
        // Nothing is shown when shouldAutoSave is true. Otherwise the palm rejection popup takes
        // priority over the app rating prompt.
        if (shouldAutoSave()) {
            return;
        }

        if (shouldShowPalmRejectionPopup()) {
            showPalmRejectionPopup();
        } else {
            StorageErrorDialogHelper.showAppRatingIfEligible(AppRatingUtil.ActionType.START_DRAWING, this);
        }
    }
}
