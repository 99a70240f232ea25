/*
 * Routes framework and RxJava callbacks to one wrapped object: each interface method casts
 * `target` to the type it needs, and `accept` and `apply` also branch on `kind` to pick that type.
 * The pair given to the constructor fixes the behaviour for the adapter's whole life, because both
 * fields are read-only. A `target` that does not fit the method being called fails only at call
 * time, with a ClassCastException. The `subscribe` method downloads, unpacks and registers an
 * admin brush, then emits 0 on success or -1 on any failure, and then completes.
 */
package com.sec.penup.ui.collection

import android.app.Activity
import android.content.Intent
import android.os.Parcelable
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.compose.foundation.IndexedDispatchFunction1
import androidx.work.impl.model.IndexedCallbackDispatcher
import app.comment.list.OnCommentActionListener
import drawing.brush.layout.SettingEvlaTecClickListener
import app.comment.list.BaseListFragment
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe
import io.reactivex.functions.Consumer
import io.reactivex.functions.Function
import com.sec.penup.account.RegistryHelpers
import com.sec.penup.common.tools.CommonUtils
import com.sec.penup.common.tools.PLog
import com.sec.penup.internal.tool.SubjectForwarder
import com.sec.penup.model.AdminBrushItem
import com.sec.penup.model.CollectionItem
import com.sec.penup.model.CommentItem
import com.sec.penup.model.brush.BrushEnums
import com.sec.penup.ui.artwork.ArtworkMainCallback
import com.sec.penup.ui.coloring.social.ColoringPageCommentListRecyclerFragment
import com.sec.penup.ui.common.dialog.CommonDialogCallback
import com.sec.penup.ui.draft.DraftFolderChooserAlertDialogFragment
import com.sec.penup.ui.draft.DraftFolderChooserResultListener
import com.sec.penup.ui.drawing.activity.basicpainting.SpenBasicPaintingBaseSaveAndOpenDialogActivity
import com.sec.penup.ui.drawing.activity.basicpainting.SpenColoringActivity
import com.sec.penup.ui.drawing.activity.basicpainting.SpenBelteVanActivity
import com.sec.penup.ui.drawing.activity.pelsatia.brush.model.BrushDownloadUtil
import com.sec.penup.ui.drawing.activity.pelsatia.brush.model.BrushItem
import com.sec.penup.ui.drawing.activity.pelsatia.brush.model.BrushItemData
import com.sec.penup.ui.drawing.activity.pelsatia.brush.model.BrushModelCallback
import com.sec.penup.ui.drawing.activity.pelsatia.brush.model.BrushPreviewUtils
import kotlin.reflect.ScreenHelpers
import java.io.File

/**
 * Shared callback; [kind] selects how [target] is used by the generic callbacks.
 */
class CollectionCallbackAdapter(
    val target: Any,
    val kind: Int,
) : CommonDialogCallback,
    DraftFolderChooserResultListener,
    OnCommentActionListener,
    ActivityResultCallback<ActivityResult>,
    Consumer<Any?>,
    ObservableOnSubscribe<Any>,
    Function<Any, Any>,
    SettingEvlaTecClickListener {
    /**
     * The target must be a SpenBelteVanActivity, or the cast throws ClassCastException. The
     * play button animation restarts only while a replay is running.
     */
    fun resumeBelteVan() {
        val spenBelteVanActivity = target as SpenBelteVanActivity
        if (spenBelteVanActivity.isReplaying) {
            spenBelteVanActivity.startPlayButtonAnimation()
        }
    }

    /** A pen mode tapped in the live drawing screen's pen settings (kind 3) resumes the replay. */
    override fun onClicked() = resumeBelteVan()

    /**
     * Kinds 5 and 25 forward to IndexedDispatchFunction1. Kinds 7, 9, 11, 12, 14, 16, 18, 20, 22
     * and 23 forward to SubjectForwarder. Kinds 24 and 26–28 forward to ArtworkMainCallback. Every
     * other kind, including 0, casts `target` to BrushModelCallback.
     */
    override fun accept(t: Any?) {
        when (kind) {
            5 -> (target as IndexedDispatchFunction1).invoke(t)
            7 -> (target as SubjectForwarder).invoke(t)
            9 -> (target as SubjectForwarder).invoke(t)
            11 -> (target as SubjectForwarder).invoke(t)
            12 -> (target as SubjectForwarder).invoke(t)
            14 -> (target as SubjectForwarder).invoke(t)
            16 -> (target as SubjectForwarder).invoke(t)
            18 -> (target as SubjectForwarder).invoke(t)
            20 -> (target as SubjectForwarder).invoke(t)
            22 -> (target as SubjectForwarder).invoke(t)
            23 -> (target as SubjectForwarder).invoke(t)
            24 -> (target as ArtworkMainCallback).invoke(t)
            25 -> (target as IndexedDispatchFunction1).invoke(t)
            26 -> (target as ArtworkMainCallback).invoke(t)
            27 -> (target as ArtworkMainCallback).invoke(t)
            28 -> (target as ArtworkMainCallback).invoke(t)
            else -> (target as BrushModelCallback).invoke(t)
        }
    }

    /**
     * Each branch casts the result to the type expected for that kind. Kinds 8 and 10 go through
     * the cursor-mapping function (g1_2), every other kind goes through BrushModelCallback, and the default expects an
     * ArrayList.
     */
    override fun apply(t: Any): Any =
        when (kind) {
            // At runtime the function-type cast checks only that `target` is a one-argument Kotlin
            // function, so a wrong result type shows up at the ArrayList cast instead.
            8 -> (target as (Any) -> Any?).invoke(t) as ArrayList<*>
            10 -> (target as (Any) -> Any?).invoke(t) as ArrayList<*>
            13 -> (target as BrushModelCallback).invoke(t) as BrushItem
            15 -> (target as BrushModelCallback).invoke(t) as ArrayList<*>
            17 -> (target as BrushModelCallback).invoke(t) as BrushItemData
            19 -> (target as BrushModelCallback).invoke(t) as ArrayList<*>
            else -> (target as BrushModelCallback).invoke(t) as ArrayList<*>
        }

    /**
     * The dialog type is ignored, and the chosen path, null included, is passed to the activity as
     * the draft title.
     */
    override fun onFolderChosen(
        type: DraftFolderChooserAlertDialogFragment.ChooserDialogType,
        path: String?,
    ) {
        val spenBasicPaintingBaseSaveAndOpenDialogActivity = (target as SpenBasicPaintingBaseSaveAndOpenDialogActivity)
        spenBasicPaintingBaseSaveAndOpenDialogActivity.onDraftTitleChanged(path)
    }

    /**
     * Selecting a comment asks the coloring-page comment list to load more replies for that
     * comment.
     */
    override fun onCommentSelected(commentItem: CommentItem) {
        (target as ColoringPageCommentListRecyclerFragment).requestMoreReplies(commentItem)
    }

    /**
     * This proceeds only when resultCode is Activity.RESULT_OK, the fragment still has an
     * activity, data is present and "resultBitmaps" is non-empty. In every other case nothing is
     * launched.
     */
    override fun onActivityResult(result: ActivityResult) {
        val resultHolder = target as IndexedCallbackDispatcher
        if (result.resultCode == Activity.RESULT_OK) {
            // A null activity means the fragment is no longer attached, and the result is then
            // dropped.
            val activity = (resultHolder.b as BaseListFragment).activity
            if (activity != null) {
                val data = result.data
                if (data != null) {
                    val resultBitmaps = data.getParcelableArrayListExtra<Parcelable>("resultBitmaps")
                    if (resultBitmaps != null && !resultBitmaps.isEmpty()) {
                        val intent = Intent(activity, SpenColoringActivity::class.java)
                        // Only the first returned bitmap is forwarded; for example, with three
                        // results only index 0 reaches the coloring screen.
                        val parcelable = resultBitmaps[0]
                        if (parcelable != null) {
                            intent.putExtra("resultBitmaps", parcelable)
                        }
                        // This extra is set on every launch, whether or not a description came
                        // back.
                        intent.putExtra("IS_TEMP_USER_DESIGN", true)
                        val descriptionText = data.getStringExtra("descriptionText")
                        if (descriptionText != null) {
                            intent.putExtra("descriptionText", descriptionText)
                        }
                        // FLAG_ACTIVITY_CLEAR_TOP makes an instance of the target activity that is
                        // already in the task come forward, and the activities above it are
                        // closed.
                        ScreenHelpers.startDrawing(activity, 2, intent, Intent.FLAG_ACTIVITY_CLEAR_TOP)
                    }
                }
            }
        }
    }

    /**
     * The selected item is not used. The call always requests profile 0 from the list adapter's
     * artist controller and does nothing while that controller is null.
     */
    override fun onCollectionItemSelected(collectionItem: CollectionItem?) {
        val artistController = (target as CollectionListAdapter).artistController
        if (artistController != null) {
            artistController.requestProfile(0)
        }
    }

    /**
     * The work runs on whichever thread subscribes, and `value` stays -1 unless every step below
     * succeeds.
     */
    override fun subscribe(emitter: ObservableEmitter<Any>) {
        val adminBrushItem = target as AdminBrushItem
        val logTag: String = BrushDownloadUtil.logTag
        val brushEnums = BrushEnums.getBrushEnum(adminBrushItem.brushClientCode)
        var value = -1
        // An unknown client code is logged with the code, and the observer then receives -1.
        if (brushEnums == null) {
            RegistryHelpers.logWithValue(
                "[download] BrushEnum is null...  ",
                adminBrushItem.brushClientCode,
                logTag,
                PLog.LogCategory.COMMON,
            )
        } else {
            val downloadUrl = adminBrushItem.downloadUrl
            val path: String =
                BrushDownloadUtil.brushDirectory + adminBrushItem.brushItemId
            val file = File(path)
            // Any earlier directory for this brush is removed first, so no files from a previous
            // install remain and `mkdirs` has a fresh directory to create.
            if (file.exists()) {
                file.deleteRecursively()
            }
            if (!file.mkdirs()) {
                RegistryHelpers.logWithValue("Failed to make file/folder: ", path, logTag, PLog.LogCategory.IO)
            } else {
                try {
                    val file2 = File(path + File.separator + "brush.zip")
                    // The `&&` chain short-circuits. Download must return 0, then unzip must
                    // return 0, then insert must not return -1. A failed download skips the unzip
                    // and the insert and leaves the created directory in place.
                    if (BrushDownloadUtil.downloadFile(file2, downloadUrl.orEmpty()) == 0 && BrushDownloadUtil.unzip(
                            file2,
                            file,
                        ) == 0 && BrushDownloadUtil.insertAdminBrush(
                            brushEnums,
                            adminBrushItem,
                        ) != -1
                    ) {
                        val id = brushEnums.id
                        // The preview is built from the brush looked up by the enum id, after the
                        // insert has registered it.
                        BrushPreviewUtils.createPreviewBitmap(BrushDownloadUtil.instance.getBrush(id))
                        // A failure to delete the zip is only logged; the result is still reported
                        // as success.
                        if (file2.exists()) {
                            if (!file2.delete()) {
                                PLog.e(logTag, PLog.LogCategory.IO, "[deleteFile] Failed to delete file/folder")
                            }
                        } else {
                            PLog.e(logTag, PLog.LogCategory.IO, "[deleteFile] file does not exist")
                        }
                        value = 0
                    }
                } catch (e: Exception) {
                    // An exception from any step is logged and `value` stays -1, so the observer
                    // still gets a result.
                    CommonUtils.error(logTag, e)
                }
            }
        }
        // Every path emits exactly one value and then completes; `onError` is never called.
        emitter.onNext(value)
        emitter.onComplete()
    }
}
