/*
 * Lets one Runnable class carry many unrelated deferred actions: the creator picks an action
 * number, stores the receiver and argument as untyped references, and posts the instance. run()
 * then switches on that number and casts both references to the types that branch expects. The
 * three fields are fixed at construction and are the only state. Branches that save an image
 * recycle the passed Bitmap right after writing it, so the poster must not use that bitmap again.
 * Branches that touch views or activities must run on the thread that owns them.
 */
package com.google.android.exoplayer2.video

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Typeface
import android.os.Bundle
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.Toast
import androidx.appcompat.widget.Toolbar
import app.bitmap.DrawingUtils
import app.bitmap.ImageUtils
import com.google.common.cache.RemovalListener
import com.google.common.cache.RemovalNotification
import com.google.firebase.installations.FirebaseInstallations
import com.google.firebase.messaging.FirebaseMessaging
import com.samsung.android.sdk.pen.SpenSettingPenInfo
import com.samsung.android.sdk.pen.paintingcore.SpenPaintingControlInfo
import com.samsung.android.sdk.scs.ai.asr.tasks.TaskConsumer
import com.sec.penup.common.PenUpStatusManager
import com.sec.penup.common.tools.PLog
import com.sec.penup.ui.coloring.ColoringPageDetailActivity
import com.sec.penup.ui.common.BaseActivity
import com.sec.penup.ui.drawing.activity.basicpainting.SpenBasicPaintingBaseActivity
import com.sec.penup.ui.drawing.activity.basicpainting.SpenBasicPaintingBaseSaveAndOpenActivity
import com.sec.penup.ui.drawing.activity.basicpainting.SpenBasicPaintingBaseSaveAndOpenDialogActivity
import com.sec.penup.ui.drawing.activity.pelsatia.brush.model.BrushRepository
import com.sec.penup.ui.drawing.activity.pelsatia.brushsettings.view.dialog.AddBrushDialogFragment
import com.sec.penup.ui.drawing.activity.pelsatia.model.SaveModel
import com.sec.penup.ui.drawing.activity.pelsatia.view.ClipboardTipController
import com.sec.penup.ui.drawing.activity.pelsatia.view.ProTransformController
import com.sec.penup.ui.home.CallbackDispatcher
import com.sec.penup.ui.main.MainActivity
import com.sec.penup.winset.WinsetEditTextLayout
import androidx.core.content.res.ResourcesCompat
import app.navigation.ActivityHolder
import drawing.brush.layout.AbstractPenSettingView
import app.notification2.PushListener
import app.util3.PLogger
import com.sec.penup.common.tools.Utility
import com.sec.penup.common.tools.UiUtils
import java.lang.ref.WeakReference
import java.util.Locale
import com.sec.penup.R

/**
 * Runs one of several deferred callbacks, chosen by [kind], with [target] as the receiver and [arg] as the argument.
 */
class IndexedTaskRunnable(@JvmField val kind: Int, @JvmField val target: Any?, @JvmField val arg: Any?) : Runnable {
    /**
     * The value of kind picks both the action and the types of target and arg, and every cast is unchecked,
     * so a mismatched pair throws ClassCastException. Any kind outside 0 to 21 falls through to the
     * font callback.
     */
    override fun run() {
        // Any number without a branch reaches the else branch, whether it is 1 or 22. There,
        // target must be a FontCallback and arg a Typeface.
        when (kind) {
            // Forwards the codec exception carried in arg to the dispatcher, which reports it as a
            // video codec error.
            0 -> (target as VideoRendererEventListener.EventDispatcher).videoCodecError(arg as Exception)
            // Kind 1 was the surface view's texture-ready step (not public in the library); kinds 3
            // and 4 were the engine's brush move and pen type mode clicks, whose views stand
            // nowhere.
            2 -> (target as RemovalListener<Any?, Any?>).onRemoval(arg as RemovalNotification<Any?, Any?>)
            5 -> {
                val activity = target as ColoringPageDetailActivity
                // A null page id makes this callback do nothing.
                val pageId = arg as String?
                if (pageId != null) {
                    val item = activity.coloringPageItem
                    // Reloads only when the activity still shows the page with that id, so a late
                    // callback for another page is ignored. For example, if the shown item has id
                    // "a" and arg is "b", nothing happens.
                    if (item != null && activity.detailController != null && pageId == item.id) {
                        activity.detailController?.loadPageDetail(7)
                    }
                }
            }
            6 -> {
                val activity = target as SpenBasicPaintingBaseActivity
                val category = PLog.LogCategory.COMMON
                val penInfo = arg as SpenSettingPenInfo
                // Logs the new pen's name, size and size level before any state changes.
                PLogger.log("com.sec.penup.ui.drawing.activity.basicpainting.SpenBasicPaintingBaseActivity", category,
                    "onChanged - " + penInfo.name + " : size " + penInfo.size + " : " + penInfo.sizeLevel)
                val manager = activity.penSettingView
                val currentPenInfo = manager?.getCurrentPenInfo()
                // Stores the current pen as the previous one only when it is a coloring pen. This
                // runs before the eraser check below.
                if (manager != null && currentPenInfo != null && AbstractPenSettingView.isColoringPen(currentPenInfo)) {
                    manager.prevSpenSettingPenInfo = currentPenInfo
                }
                // Picking any pen other than the eraser clears the eraser selection.
                if (penInfo.name != "com.samsung.android.sdk.pen.pen.preload.Eraser") {
                    val eraserButton = activity.eraserButton
                    if (eraserButton != null && eraserButton.isSelected) {
                        // Deselects only when the button exists and is selected, so an unselected
                        // eraser is left alone.
                        activity.setEraserSelected(false)
                    }
                }
            }
            // Passes arg, which may be null, as the string argument alongside fixed flag values.
            7 -> (target as SpenBasicPaintingBaseSaveAndOpenActivity).saveAsDraft(10, arg as String?, true)
            8 -> {
                val activity = target as SpenBasicPaintingBaseSaveAndOpenDialogActivity
                // Builds a name such as penup_<timestamp>.jpg for the JPEG entry.
                val fileName = "penup_" + DrawingUtils.getTimestamp() + ".jpg"
                val format = Bitmap.CompressFormat.JPEG
                val bitmap = arg as Bitmap
                // insertUri may return null, which skips the follow-up below.
                val uri = ImageUtils.insertUri(activity, bitmap, fileName, format)
                // Recycled whether or not the insert succeeded.
                bitmap.recycle()
                val holder = ActivityHolder(activity)
                if (uri != null) {
                    // Only on success is a TaskConsumer holding the new uri applied to the
                    // activity, if the holder still has one.
                    holder.activity.ifPresent(TaskConsumer(uri, 9))
                }
            }
            9 -> {
                val repository = target as BrushRepository
                // An arg of -1 means the download failed, and any other value means it completed.
                // For example, 42L shows the completed message.
                val messageId = if ((arg as Long) == -1L) R.string.brush_download_failed else R.string.brush_download_completed
                val contextRef = repository.contextRef
                // Both the toast's context and its text come from the repository's context
                // reference.
                Utility.showToast(contextRef.get() as Context?, Toast.LENGTH_SHORT, (contextRef.get() as Context).getString(messageId))
            }
            10 -> {
                val fragment = target as AddBrushDialogFragment
                val layout = arg as WinsetEditTextLayout
                val context = fragment.context
                val editText = layout.editText
                // The keyboard is requested only when the layout has an edit text and the fragment
                // is attached to a context.
                if (editText != null && context != null) {
                    val manager = context.applicationContext.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                    manager.showSoftInput(editText, 0)
                    // viewClicked tells the input method the field was tapped, after showSoftInput
                    // has asked for the keyboard.
                    manager.viewClicked(editText)
                }
            }
            // Kind 11 (EditBrushDialogFragment, another version's brush screen, left out) dropped: only that fragment built it.
            12 -> {
                val model = target as SaveModel
                val fileName = "penup_" + DrawingUtils.getTimestamp() + ".jpg"
                val context = model.context
                val format = Bitmap.CompressFormat.JPEG
                val bitmap = arg as Bitmap
                // Unlike kinds 8 and 14, the returned uri is ignored, so no follow-up runs.
                ImageUtils.insertUri(context, bitmap, fileName, format)
                bitmap.recycle()
            }
            13 -> {
                // Without a reference bitmap the task ends here.
                val bitmap = (target as SaveModel).referenceBitmap ?: return
                androidx.databinding.SharedUtils.M0(Bitmap.CompressFormat.JPEG, bitmap, arg as String?)
            }
            14 -> {
                val dispatcher = target as CallbackDispatcher
                val fileName = "penup_" + DrawingUtils.getTimestamp() + ".jpg"
                // The dispatcher's target must be a WeakReference. If its activity has been
                // collected, insertUri receives null.
                val activityRef = dispatcher.target as WeakReference<*>
                val activity = activityRef.get() as Activity?
                val format = Bitmap.CompressFormat.JPEG
                val bitmap = arg as Bitmap
                val uri = ImageUtils.insertUri(activity, bitmap, fileName, format)
                bitmap.recycle()
                // The reference is read again as a BaseActivity. If it is gone by now, the
                // follow-up is skipped but the image is already saved.
                val baseActivity = activityRef.get() as BaseActivity? ?: return
                val holder = ActivityHolder(baseActivity)
                if (uri != null) {
                    holder.activity.ifPresent(TaskConsumer(uri, 9))
                }
            }
            15 -> {
                val controller = target as ClipboardTipController
                val clipboardButton = arg as View
                // showTip is static and takes the button as the anchor plus the controller.
                ClipboardTipController.showTip(clipboardButton, controller)
            }
            16 -> {
                val panel = target as ProTransformController
                val angleView = panel.objectAngleInfoTextView
                if (angleView != null) {
                    val controlInfo = arg as SpenPaintingControlInfo
                    val width = controlInfo.controlRect.width().toInt()
                    val activity = panel.activity
                    // The control rectangle's size is converted to dp so the threshold below is
                    // density independent.
                    val widthDp = UiUtils.pxToDp(activity, width)
                    val heightDp = UiUtils.pxToDp(activity, controlInfo.controlRect.height().toInt())
                    // The background appears only when both sides exceed 50 dp. For example, 60 by
                    // 40 dp gives a transparent background.
                    angleView.setBackgroundResource(if (!(widthDp <= 50.0f) && !(heightDp <= 50.0f)) R.drawable.canvas_angle_view_bg else R.color.transparent)
                    // Centers the label on the rectangle: x is centerX minus half the label's
                    // width, and y is computed the same way.
                    angleView.x = controlInfo.controlRect.centerX() - angleView.width / 2.0f
                    angleView.y = controlInfo.controlRect.centerY() - angleView.height / 2.0f
                    // toInt truncates toward zero, so -30.7 becomes -30 and is shown as 330°.
                    val angle = controlInfo.angle.toInt()
                    // Negative angles are shown in the 0..359 range.
                    val text = String.format(Locale.getDefault(), "%d", if (angle < 0) angle + 360 else angle) + "\u00b0"
                    angleView.text = text
                    angleView.visibility = View.VISIBLE
                    val handler = panel.flipHandler
                    val hideRunnable = panel.flipTask
                    // Removing the pending task before posting keeps only one 100 ms timer alive.
                    // Continuous changes keep pushing it back.
                    handler.removeCallbacks(hideRunnable)
                    handler.postDelayed(hideRunnable, 100L)
                }
            }
            // Kind 17 (ToolbarDelegate, another version's toolbar, left out) and kind 18 (the live drawing page's delayed detail request, which BelteVanPageDetailActivity.kt now makes itself on private state) dropped: no caller selects them.
            19 -> {
                val activity = target as MainActivity
                // A destroyed activity gets no notification.
                if (!activity.isDestroyed) {
                    // The observer is notified only when the bundle is present, lacks the feed
                    // key, account info exists, and the tab adapter holds exactly four fragments.
                    val bundle = arg as Bundle?
                    if (bundle != null && !bundle.containsKey("key_feed_fragment") && activity.getSignInState().hasAccountInfo() && activity.tabAdapter.fragments.size == 4) {
                        activity.accountDataObserver?.notifyAccountInfoAdded()
                    }
                }
            }
            // Kind 20 (SignInPromptController) dropped: the class stands nowhere and its only selector (TaskConsumer kind 6) is dropped too.
            21 -> {
                val context = target as Context
                val listener = arg as PushListener
                // deleteToken and delete both return Tasks that are not awaited, so
                // unregisterToken starts without waiting for them.
                FirebaseMessaging.getInstance().deleteToken()
                FirebaseInstallations.getInstance().delete()
                // The listener from arg is handed to the unregister call along with the context.
                app.backup.CommonUtils.unregisterToken(context, listener)
            }
            else -> (target as ResourcesCompat.FontCallback).onFontRetrieved(arg as Typeface)
        }
    }
}
