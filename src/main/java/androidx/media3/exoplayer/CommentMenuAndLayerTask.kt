/*
 * Serves two roles for one set of fields: a popup-menu click handler for a comment row (edit,
 * flag, delete) and an RxJava Observable source that runs a color settings task off the main
 * thread. Each role reads the same four fields but casts them differently. In onMenuItemClick,
 * target is a CommentReplyAdapter, payload is a CommentItem and value is a comment index. In
 * subscribe, target is a PelsaTiaController, payload is a nullable String and value goes to
 * ColorSettingsTask. Either constructor fills the fields, so a caller must pass the types matching
 * the role it uses.
 */
package androidx.media3.exoplayer

import android.util.Log
import android.view.MenuItem
import android.view.View

import androidx.appcompat.widget.PopupMenu
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager

import com.sec.penup.R
import com.sec.penup.common.tools.PLog
import com.sec.penup.common.tools.PLog.LogCategory
import com.sec.penup.model.CommentItem
import com.sec.penup.ui.artwork.social.ArtworkCommentBaseFragment
import com.sec.penup.ui.artwork.social.CommentReplyAdapter
import com.sec.penup.ui.comment.CommentView
import com.sec.penup.ui.common.BaseActivity
import com.sec.penup.ui.common.dialog.CommentEditorAlertDialogFragment
import com.sec.penup.ui.common.dialog.FlagCommentReasonChooserAlertDialogFragment
import com.sec.penup.ui.common.dialog.FlagCommentReasonChooserAlertDialogFragment.FlagType
import com.sec.penup.ui.common.dialog.CommentEditorAlertDialogFactory
import com.sec.penup.ui.common.dialog.FlagCommentReasonChooserFactory
import com.sec.penup.ui.common.dialog.DeleteCommentDialog
import com.sec.penup.ui.drawing.activity.pelsatia.model.PelsaTiaController
import com.sec.penup.ui.drawing.activity.pelsatia.brush.model.CallbackAdapter
import com.sec.penup.ui.drawing.activity.pelsatia.colorsettings.model.ColorSettingsTask
import com.sec.penup.ui.drawing.activity.pelsatia.colorsettings.view.ColorSettingsMeasureBlock

import io.reactivex.internal.functions.ObjectHelper

import java.util.concurrent.TimeUnit


import account.AccountSession
import dialogs.DeleteDialogFactory
import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe
import io.reactivex.Scheduler
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * Shared callback implementation; [kind] selects the behaviour of [invoke].
 */
class CommentMenuAndLayerTask : PopupMenu.OnMenuItemClickListener,
    ObservableOnSubscribe<Any?> {
    /**
     * Taken from the last constructor argument in both constructors; neither subscribe nor
     * onMenuItemClick reads it.
     */
    @JvmField
    val kind: Int

    /**
     * In subscribe it is the third ColorSettingsTask argument; in onMenuItemClick it becomes the
     * helper's editCommentIndex.
     */
    @JvmField
    val value: Int

    /**
     * Cast without a check in both methods, so a mismatched type throws ClassCastException when
     * the method runs.
     */
    @JvmField
    val target: Any?

    @JvmField
    val payload: Any?

    constructor(o: Any?, i: Int, o1: Any?, i2: Int) {
        // Argument order here is target, value, payload, kind.
        kind = i2
        target = o
        value = i
        payload = o1
    }

    /**
     * Same field mapping as the first constructor with the middle arguments swapped, so (c, "x",
     * 3, 1) here and (c, 3, "x", 1) above give equal fields.
     */
    constructor(o: Any?, o1: Any?, i: Int, i2: Int) {
        kind = i2
        target = o
        payload = o1
        value = i
    }

    /**
     * Each subscription locks drawing on the controller's surface view, then builds a new task and
     * runs it once; its result is handed to a CallbackAdapter that wraps a
     * ColorSettingsMeasureBlock holding this emitter, which is how the outer subscriber is
     * reached.
     */
    override fun subscribe(emitter: ObservableEmitter<Any?>) {
        val controller = target as PelsaTiaController
        val text = payload as String?
        val img = controller.surfaceView
        // With no surface view nothing is locked, but the task still runs.
        if (img != null) {
            img.lockDrawing()
        }
        val complete = ColorSettingsTask(controller, text, value)
        // fromCallable defers the task until result is subscribed, so the work starts on the last
        // line of this method, not here.
        val source = Observable.fromCallable(complete)
        val timeUnit = TimeUnit.SECONDS
        // In RxJava 2 the subscribeOn nearest the source picks the thread, so the callable runs on
        // the computation scheduler.
        val mainScheduler: Scheduler = Schedulers.computation()
        // These checks throw NullPointerException with the given message only on null; both values
        // here are constants.
        ObjectHelper.requireNonNull(timeUnit, "timeUnit is null")
        ObjectHelper.requireNonNull(mainScheduler, "scheduler is null")
        // observeOn moves every downstream callback to the Android main thread.
        val result: Observable<Any?> = source.subscribeOn(mainScheduler).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())

        // The controller and this subscription's emitter are passed on together with the literal
        // 1.
        val color = ColorSettingsMeasureBlock(1, controller, emitter)

        result.subscribe(CallbackAdapter(color, 17))
    }

    /**
     * Dispatches on the menu item id to one of three dialog flows. Each flow first checks that the
     * fragment is added and has a FragmentManager, and does nothing otherwise. An unmatched id
     * falls through all branches.
     */
    override fun onMenuItemClick(item: MenuItem): Boolean {
        val fragment = (target as CommentReplyAdapter).fragment as ArtworkCommentBaseFragment
        val comment = payload as CommentItem
        if (item.getItemId() == R.id.edit) {
            val helper = fragment.commentHelper
            if (helper != null) {
                // Set before the isAdded check, so the index is recorded even when no dialog
                // follows.
                helper.editCommentIndex = this.value
            }
            if (fragment.isAdded) {
                val pageItem = fragment.getArtworkItem()
                // With no artwork item, an error and the current stack trace are logged under the
                // tag as written, and no dialog opens.
                if (pageItem == null) {
                    val category = LogCategory.UI
                    PLog.logError("com.sec.penup.ui.artwork.social.g", category,
                        "BaseItem must not be null")
                    PLog.logError("com.sec.penup.ui.artwork.social.g", category,
                        Log.getStackTraceString(Throwable()))
                } else {
                    val mgr: FragmentManager? = fragment.fragmentManager
                    if (mgr != null) {
                        val itemId = pageItem.id
                        if (itemId != null) {
                            val helper = fragment.commentHelper
                            if (helper != null) {
                                val listener = fragment.commentEditorListener
                                val type = CommentEditorAlertDialogFragment.CommentType.ARTWORK
                                // Dismiss a dialog still showing under the same tag
                                val previous = mgr.findFragmentByTag("com.sec.penup.ui.common.dialog.CommentEditorAlertDialogFragment") as? CommentEditorAlertDialogFragment
                                // A leftover instance is removed only if showsDialog is true;
                                // commitAllowingStateLoss lets the removal commit even after the
                                // state is saved.
                                if (previous != null && previous.showsDialog) {
                                    val trans = mgr.beginTransaction()
                                    trans.remove(previous)
                                    trans.commitAllowingStateLoss()
                                }
                                val dialog = CommentEditorAlertDialogFactory.createCommentEditorDialog(comment, itemId, type)
                                // Focus is cleared in the inline comment view before the editor
                                // dialog opens over it.
                                val focusedView: View? = helper.binding.commentView.findFocus()
                                focusedView?.clearFocus()
                                dialog.show(mgr, "com.sec.penup.ui.common.dialog.CommentEditorAlertDialogFragment")
                                // The dismiss listener is assigned after show, on the same call
                                // path, before this method returns.
                                dialog.mDismissListener = listener
                            }
                        }
                    }
                }
            }
        } else if (item.getItemId() == R.id.flagging) {
            // The same listener goes both into the factory and onto the dialog afterwards.
            val flagListener = fragment.flagReasonListener
            if (fragment.isAdded) {
                val activity: FragmentActivity? = fragment.activity
                if (activity != null) {
                    val mgr: FragmentManager? = fragment.fragmentManager
                    if (mgr != null) {
                        // Signed-out users get a sign-in request, and only when the activity is a
                        // BaseActivity (the SignInRequester marker stands nowhere); nothing else happens.
                        if (!AccountSession.getInstance(activity).isSignedIn()) {
                            val signInHost: Any? = if (activity is BaseActivity) activity else null
                            if (signInHost != null) {
                                val baseActivity = signInHost as BaseActivity
                                baseActivity.startDoMoreSignIn()
                            }
                        } else if (!comment.isFlagged()) {
                            // Dismiss a dialog still showing under the same tag
                            val previous = mgr.findFragmentByTag("com.sec.penup.ui.common.dialog.FlagCommentReasonChooserAlertDialogFragment") as? FlagCommentReasonChooserAlertDialogFragment
                            if (previous != null && previous.showsDialog) {
                                val trans = mgr.beginTransaction()
                                trans.remove(previous)
                                trans.commitAllowingStateLoss()
                            }
                            val type = fragment.getCommentType()
                            // The when covers the four types with no else; ARTWORK and COLORING
                            // share FLAG_COMMENT, while FANBOOK and LIVE_DRAWING each get their
                            // own type.
                            val flagType: FlagType = when (type) {
                                CommentView.Type.FANBOOK -> FlagType.FLAG_FANBOOK
                                CommentView.Type.ARTWORK -> FlagType.FLAG_COMMENT
                                CommentView.Type.COLORING -> FlagType.FLAG_COMMENT
                                CommentView.Type.LIVE_DRAWING -> FlagType.FLAG_LIVE_DRAWING_COMMENT
                            }
                            val dialog = FlagCommentReasonChooserFactory.newInstance(flagType, comment, flagListener)
                            dialog.show(mgr, "com.sec.penup.ui.common.dialog.FlagCommentReasonChooserAlertDialogFragment")
                            dialog.listener = flagListener
                        }
                    }
                }
            }
        } else if (item.getItemId() == R.id.delete) {
            if (fragment.isAdded && fragment.activity != null) {
                val mgr: FragmentManager? = fragment.fragmentManager
                if (mgr != null) {
                    // Stored on the fragment before the confirmation dialog is created, so the
                    // chosen comment is already set when the dialog shows.
                    fragment.selectedComment = comment
                    // Dismiss a dialog still showing under the same tag
                    val previous = mgr.findFragmentByTag("com.sec.penup.ui.common.dialog.j0") as? DeleteCommentDialog
                    if (previous != null && previous.showsDialog) {
                        val trans = mgr.beginTransaction()
                        trans.remove(previous)
                        trans.commitAllowingStateLoss()
                    }
                    val dialog = DeleteDialogFactory.create(comment, fragment.getCommentViewType())
                    dialog.show(mgr, "com.sec.penup.ui.common.dialog.j0")
                    dialog.listener = fragment.editorDialogListener
                }
            }
        }
        // Every path returns false, so PopupMenu is told the click was not handled, even when a
        // dialog was shown.
        return false
    }
}
