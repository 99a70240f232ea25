/*
 * Dispatches callbacks from four unrelated interfaces through one object, whose four fields are
 * fixed at construction and cast to whatever types the invoked entry point expects. A Boolean from
 * the drawing screen may open an offline or save dialog and is then passed on to an observer. An
 * activity-result pair goes to a callback manager, after which a one-shot launcher is released. A
 * media-item transition is forwarded to an analytics listener, and popup menu clicks open delete,
 * edit or flag dialogs for a comment. Each instance must be built with fields that match the entry
 * point it will serve, or the casts throw.
 */
package com.facebook.internal

import account2.SsoAccountManager
import android.util.Log
import android.util.Pair
import android.view.MenuItem
import androidx.activity.result.ActivityResultCallback
import androidx.appcompat.widget.PopupMenu
import androidx.fragment.app.FragmentActivity
import callback.TrackCallback
import com.facebook.CallbackManager
import com.google.android.datatransport.runtime.TransportContext
import com.google.android.datatransport.runtime.scheduling.jobscheduling.Uploader
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.analytics.AnalyticsListener
import com.google.android.exoplayer2.analytics.DefaultAnalyticsCollector
import com.google.android.exoplayer2.util.ListenerSet
import com.sec.penup.R
import com.sec.penup.common.tools.PLog.LogCategory
import com.sec.penup.model.CommentItem
import com.sec.penup.ui.artwork.social.ArtworkCommentActionHandler
import com.sec.penup.ui.artwork.social.ArtworkCommentBaseFragment
import com.sec.penup.ui.artwork.social.ArtworkCommentListFragment
import com.sec.penup.ui.coloring.social.BaseCommentListFragment
import com.sec.penup.ui.common.MessageListener
import com.sec.penup.ui.common.dialog.CommentEditorAlertDialogFragment
import com.sec.penup.ui.common.dialog.FlagCommentReasonChooserAlertDialogFragment
import com.sec.penup.ui.common.dialog.FlagCommentReasonChooserFactory
import com.sec.penup.ui.common.dialog.OfflineModeInfoDialogFragment
import com.sec.penup.ui.drawing.activity.pelsatia.presenter.DrawingPresenter
import com.sec.penup.ui.drawing.activity.pelsatia.view.SpenProDrawingActivity
import com.sec.penup.ui.beltevan.social.BaseBelteVanCommentFragment
import com.sec.penup.ui.beltevan.social.BelteVanPageCommentListRecyclerFragment
import com.sec.penup.ui.setup.ApiResponseHandler
import app.util.AppUtils
import app.dialog.CommentDeleteDialog
import app.dialog.DialogClickHandler
import kotlin.jvm.internal.Ref
import com.sec.penup.ui.drawing.activity.pelsatia.common.ActivityHelper
import app.util3.NetworkUtils
import app.util3.PLogger

/**
 * Shared callback object; for menu clicks, [kind] selects which comment screen is handled.
 */
class MultiActionCallback : ActivityResultCallback<Any?>, ListenerSet.Event<Any?>, PopupMenu.OnMenuItemClickListener, TrackCallback {
    /**
     * Read only by onMenuItemClick, where 3 is the only value that does anything.
     */
    @JvmField
    val kind: Int
    /**
     * Its type depends on the entry point: DrawingPresenter in accept, a nullable CallbackManager
     * in onActivityResult, AnalyticsListener.EventTime in invoke, and ArtworkCommentActionHandler
     * in the menu handler.
     */
    @JvmField
    val target: Any?
    @JvmField
    val code: Int
    /**
     * Holds an ObservableEmitter or ApiResponseHandler for accept, a Ref.ObjectRef of a launcher
     * for onActivityResult, a MediaItem for invoke, or a CommentItem for the menu handler.
     */
    @JvmField
    val payload: Any?

    constructor(target: Any?, code: Int, payload: Any?, kind: Int) {
        // Both constructors set the same four fields; only the order of the code and payload
        // parameters differs.
        this.kind = kind
        this.target = target
        this.code = code
        this.payload = payload
    }

    /**
     * Chosen over the first constructor when the second argument is the payload and the third is
     * the Int code.
     */
    constructor(target: Any?, payload: Any?, code: Int, kind: Int) {
        this.kind = kind
        this.target = target
        this.payload = payload
        this.code = code
    }

    override fun accept(value: Any?) {
        // The value must be a non-null Boolean, or the cast fails before any dialog is shown.
        val enabled = value as Boolean
        val presenter = this.target as DrawingPresenter
        val observer = this.payload
        if (enabled) {
            val activity = presenter.activityView as SpenProDrawingActivity
            val header = ActivityHelper.getOrCreateActivityHelper(activity, activity.presenter)
            val intentParser = activity.intentParser
            // The draft item is copied onto the helper before either dialog is shown, so that the
            // dialog's button handling can reach it.
            header.draftItem = intentParser.draftItem
            // The offline dialog appears only when the draft did not come from the offline draft
            // list and there is no network. For example, a draft from the offline list with no
            // network still goes to the save prompt.
            if (!intentParser.fromOfflineDraftList && !NetworkUtils.isNetworkAvailable()) {
                // The click handler receives the request code and the helper, so a button press on
                // the offline dialog is routed back to that helper.
                val clickHandler = DialogClickHandler(this.code, 2, header)
                val offlineModeInfoDialogFragment = OfflineModeInfoDialogFragment()
                offlineModeInfoDialogFragment.messageType = OfflineModeInfoDialogFragment.MessageType.OFFLINE_MODE_DISCARD_OR_SAVE_DRAFT
                offlineModeInfoDialogFragment.clickListener = clickHandler
                // The dialog is stored on the helper first, because the show call below reads it
                // back from there.
                header.offlineInfoDialog = offlineModeInfoDialogFragment
                AppUtils.showWinsetFragment(
                    header.getActivity() as FragmentActivity,
                    header.offlineInfoDialog
                )
            } else {
                // The save prompt for this request code (its buttons go to header.onDialogButton), built and shown.
                header.restoreSaveDialog(this.code, null)
            }
        }
        // This runs after any dialog is shown. The observer receives false values too: an rx
        // emitter (BrushLoadCallback's panel load) gets it as its next value.
        if (observer is io.reactivex.ObservableEmitter<*>) {
            (observer as io.reactivex.ObservableEmitter<Any?>).onNext(value)
        } else {
            (observer as ApiResponseHandler).consume(value)
        }
    }

    override fun onActivityResult(result: Any?) {
        // The ref's element is the launcher to release; it may already be null if the result was
        // delivered before.
        val launcher = this.payload as Ref.ObjectRef<*>
        // The pair's first value is the result code, which must be a non-null Int, and its second
        // value is the optional result Intent.
        val pair = result as Pair<*, *>
        // The facebook dialog's result goes to its callback manager (a fresh one when none was
        // given), and the one-shot launcher registered for it is released.
        val callbackManager = (this.target as CallbackManager?) ?: CallbackManagerImpl()
        // The code field is the request code that the callback manager matches against.
        callbackManager.onActivityResult(this.code, pair.first as Int, pair.second as android.content.Intent?)
        // Locking on the ref, then unregistering and clearing it, means a second result finds null
        // and the safe call skips the unregister.
        synchronized(launcher) {
            (launcher.element as androidx.activity.result.ActivityResultLauncher<*>?)?.unregister()
            launcher.element = null
        }
    }

    // The transport uploader's critical section (rescheduling on its private work scheduler) is
    // the library's own lambda and can't be taken outside it; nothing here builds that role.

    override fun invoke(listener: Any) {
        // The target supplies the event time and the code supplies the transition reason for the
        // listener call.
        val analyticsListener = listener as AnalyticsListener
        analyticsListener.onMediaItemTransition(this.target as AnalyticsListener.EventTime, this.payload as MediaItem?, this.code)
    }

    /**
     * Every path returns false, whichever item or kind is involved.
     */
    override fun onMenuItemClick(item: MenuItem): Boolean {
        val value = this.payload
        when (this.kind) {
            3 -> {
                val commentActionHandler = this.target as ArtworkCommentActionHandler
                val itemId = item.itemId
                val selectedItem = value as CommentItem
                when (itemId) {
                    // The delete dialog opens only while the fragment is attached and has a
                    // fragment manager; otherwise the click does nothing.
                    R.id.comment_delete -> {
                        val listFragment = commentActionHandler.fragment
                        if (listFragment.activity != null) {
                            val fm = listFragment.fragmentManager
                            if (fm != null) {
                                // The comment is stored on the fragment so that its alert-dialog
                                // listener knows which comment to delete.
                                listFragment.selectedComment = selectedItem
                                val existingDialog = fm.findFragmentByTag("c2.y") as CommentDeleteDialog?
                                if (existingDialog != null && existingDialog.showsDialog) {
                                    val transaction = fm.beginTransaction()
                                    transaction.remove(existingDialog)
                                    transaction.commit()
                                }
                                val deleteDialog = androidx.databinding.SharedUtils.E0(0, selectedItem)
                                deleteDialog.show(fm, "c2.y")
                                // The callback is assigned right after show, so the new dialog
                                // reports to the fragment's listener.
                                deleteDialog.callback = listFragment.alertDialogListener
                            }
                        }
                    }
                    R.id.comment_edit -> {
                        val parent = commentActionHandler.fragment.commentHelper
                        if (parent != null) {
                            // In the edit case, code holds the index of the selected comment; it
                            // is recorded only when the comment helper exists.
                            parent.editCommentIndex = code
                        }
                        val listFragment = commentActionHandler.fragment
                        val artwork = listFragment.getArtworkItem()
                        // A null artwork is logged along with a stack trace, and no editor is
                        // shown.
                        if (artwork == null) {
                            PLogger.e(ArtworkCommentBaseFragment.CLASS_NAME, LogCategory.UI, "ArtworkItem must not be null!!!")
                            PLogger.e(ArtworkCommentBaseFragment.CLASS_NAME, LogCategory.UI, Log.getStackTraceString(Throwable()))
                        } else if (listFragment.commentHelper != null && listFragment.fragmentManager != null && artwork.id != null) {
                            val artworkId = artwork.id!!
                            val type = CommentEditorAlertDialogFragment.CommentType.ARTWORK
                            listFragment.commentHelper.showCommentEditorDialog(listFragment.fragmentManager!!, listFragment.commentEditorListener,
                                selectedItem, artworkId, type)
                        }
                    }
                    R.id.comment_flag -> {
                        val listFragment = commentActionHandler.fragment
                        if (listFragment.activity != null && listFragment.fragmentManager != null) {
                            // Without an account, the activity's onClose is called, which requires
                            // the activity to be a MessageListener.
                            if (!SsoAccountManager.getInstance(listFragment.activity).hasAccount()) {
                                (listFragment.activity as MessageListener).onClose()
                            } else if (!selectedItem.isFlagged) {
                                // As with delete, any flag dialog already showing under the same
                                // tag is removed before a new one is shown.
                                val existingDialog = listFragment.fragmentManager!!
                                    .findFragmentByTag("com.sec.penup.ui.common.dialog.FlagCommentReasonChooserAlertDialogFragment") as FlagCommentReasonChooserAlertDialogFragment?
                                if (existingDialog != null && existingDialog.showsDialog) {
                                    val transaction = listFragment.fragmentManager!!.beginTransaction()
                                    transaction.remove(existingDialog)
                                    transaction.commit()
                                }
                                val listener = listFragment.flagReasonListener
                                val dialogFragment = FlagCommentReasonChooserFactory.newInstance(FlagCommentReasonChooserAlertDialogFragment.FlagType.FLAG_COMMENT, selectedItem, listener)
                                dialogFragment.show(listFragment.fragmentManager!!, "com.sec.penup.ui.common.dialog.FlagCommentReasonChooserAlertDialogFragment")
                                // The listener is passed to the factory and also assigned again
                                // after show.
                                dialogFragment.listener = listener
                            }
                        }
                    }
                }
                // False is also returned after a handled delete, edit or flag.
                return false
            }
            // Kind 4 (coloring) and the live drawing kind ran on the comment lists' CommentItemListener, another version's, left out: nothing builds them.
            else -> return false
        }
    }

}
