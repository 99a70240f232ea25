/*
 * Gathers several unrelated callbacks in one class, chosen by the constructor's type code and fed
 * by the two untyped values it stores. accept either records a sign-in flag and emits it, or walks
 * a file tree totalling sizes into two shared AtomicLong counters. subscribe inserts a brush row
 * off the main thread, and onApplyWindowInsets repositions profile layout margins. onComplete
 * finishes a silent Google sign-in, and onMenuItemClick opens comment or collection dialogs. Each
 * method casts first and second to the types it expects, so an instance only works with the
 * callback its values were built for.
 */
package androidx.media3.effect

import android.app.Activity
import android.content.ContentValues
import android.database.sqlite.SQLiteDatabase
import android.os.AsyncTask
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.MenuItem
import android.view.View
import android.widget.FrameLayout

import androidx.appcompat.widget.PopupMenu
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.DialogFragment

import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.common.base.Preconditions
import com.sec.penup.R
import com.sec.penup.account.GoogleSnsHandler
import com.sec.penup.account.SnsAsyncTask
import com.sec.penup.common.Enums
import com.sec.penup.common.tools.LogUtils
import com.sec.penup.common.tools.NetworkUtil
import com.sec.penup.common.tools.PLog
import com.sec.penup.common.tools.UiUtils
import com.sec.penup.controller.request.db.BackupInfoProvider
import com.sec.penup.internal.tool.SubjectForwarder
import com.sec.penup.model.CollectionItem
import com.sec.penup.model.CommentItem
import com.sec.penup.model.ReplyItem
import com.sec.penup.ui.artist.ArtistCommentAdapter
import com.sec.penup.ui.artist.ProfileBaseActivity
import com.sec.penup.ui.artwork.social.CommentViewDelegate
import com.sec.penup.ui.collection.CollectionCallbackAdapter
import com.sec.penup.ui.collection.CollectionListAdapter
import com.sec.penup.ui.common.BaseActivity
import com.sec.penup.ui.common.DetailUiCallback
import com.sec.penup.ui.common.dialog.CollectionDeleteAlertDialogFragment
import com.sec.penup.ui.common.dialog.CommentEditorAlertDialogFactory
import com.sec.penup.ui.common.dialog.CommentEditorAlertDialogFragment
import com.sec.penup.ui.common.dialog.CommonNotifyAlertDialogFragment
import com.sec.penup.ui.common.dialog.CommonNotifyDialogs
import com.sec.penup.ui.common.dialog.DeleteCommentDialog
import com.sec.penup.ui.common.dialog.FlagCommentReasonChooserAlertDialogFragment
import com.sec.penup.ui.common.dialog.FlagCommentReasonChooserFactory
import com.sec.penup.ui.common.dialog.RenameCollectionDialog
import com.sec.penup.ui.drawing.activity.pelsatia.brush.model.BrushDbHelper
import com.sec.penup.ui.drawing.activity.pelsatia.brush.model.BrushItem
import app.web.SignInManager
import app.view.ViewUtils
import dialogs.DeleteDialogFactory

import java.io.File
import java.util.HashMap
import java.util.concurrent.atomic.AtomicLong

/**
 * Several small callbacks sharing one class: [type] selects the callback that runs,
 * [first] and [second] hold the values it works on.
 */
@Suppress("UNCHECKED_CAST")
class IndexedMultiCallback(
    val type: Int,
    val first: Any?,
    val second: Any?
) :
    io.reactivex.functions.Consumer<Any?>,
    OnCompleteListener<GoogleSignInAccount>,
    PopupMenu.OnMenuItemClickListener,
    OnApplyWindowInsetsListener,
    io.reactivex.ObservableOnSubscribe<Any?> {

    /**
     * Any type other than 6 falls into the file-size branch. That branch casts both values
     * to AtomicLong, and a mismatched type throws ClassCastException.
     */
    override fun accept(value: Any?) {
        // Type 6 stores the loaded flag on the manager before emitting it, so an observer that
        // reads the manager while handling the emitted value already sees the new state.
        when (type) {
            6 -> {
                val manager = first as SignInManager
                val emitter = second as io.reactivex.ObservableEmitter<Any?>
                val loaded = value as Boolean
                manager.accountLoaded = loaded
                emitter.onNext(loaded)
            }
            else -> {
                val sizeCounter = first as AtomicLong
                val maxFileSize = second as AtomicLong
                // A null value or a path that no longer exists is skipped silently and leaves both
                // counters unchanged.
                val file = value as File?
                if (file != null && file.exists()) {
                    if (file.isFile) {
                        val length = file.length()
                        // For a directory holding files of 10 and 30 bytes, the total goes 0 → 10
                        // → 40 and the maximum goes 10 → 30; the listing order does not change
                        // either result.
                        sizeCounter.addAndGet(length)
                        if (maxFileSize.get() < length) {
                            maxFileSize.set(length)
                        }
                    } else {
                        // listFiles gives null when the directory cannot be read, and such a
                        // directory then adds nothing.
                        val files = file.listFiles()
                        if (files != null) {
                            for (child in files) {
                                // Directories recurse through this consumer with the same two
                                // counters, so the maximum covers the whole tree.
                                accept(child)
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * A signed-in user with a non-null item marks that comment as selected; a signed-in user with
     * a null item changes nothing; a signed-out user gets a comment sign-in prompt instead.
     */
    fun onCommentSelected(item: CommentItem?) {
        val delegate = first as CommentViewDelegate
        val activity = second as FragmentActivity
        val signedIn = SignInManager.getInstance(activity).hasAccountInfo()
        var activityId: String? = null
        if (signedIn) {
            if (item != null) {
                // A reply resolves to its parent's activity id, so the selection points at the
                // top-level thread and not at the reply itself.
                if (item.isReply) {
                    val reply = item as? ReplyItem
                    // An item flagged as a reply that is not a ReplyItem leaves the id null, and
                    // that null is still written to the delegate.
                    if (reply != null) {
                        activityId = reply.parentActivityId
                    }
                } else {
                    activityId = item.activityId
                }
                delegate.selectedCommentId = activityId
                // The tapped comment becomes the parent of the reply being written (the kept
                // delegate has no reply mode, so the box always takes the focus).
                delegate.textComment.setParentComment(item, true)
                return
            }
        } else {
            // The sign-in prompt appears only when the activity implements DetailUiCallback;
            // otherwise a signed-out tap does nothing.
            val callback = activity as? DetailUiCallback
            if (callback != null) {
                (callback as BaseActivity).startSignIn(Enums.MessageType.COMMENT)
            }
        }
    }

    /**
     * The insert runs on the IO scheduler and its result is delivered on the main thread, then
     * passed on to this subscription's emitter.
     */
    override fun subscribe(emitter: io.reactivex.ObservableEmitter<Any?>) {
        val helper = first as BrushDbHelper
        val brush = second as BrushItem
        val writableDatabase: SQLiteDatabase = helper.writableDatabase
        val values: ContentValues = BrushDbHelper.toContentValues(brush)
        val insertCall = com.airbnb.lottie.IndexedInsertCallable(7, writableDatabase, values)
        // fromCallable defers the insert until subscription, so the database write starts only at
        // the subscribe call below.
        val observable = io.reactivex.Observable.fromCallable(insertCall)
            .subscribeOn(io.reactivex.schedulers.Schedulers.io())
            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
        val forwarder = SubjectForwarder(emitter, 11)
        val disposable: io.reactivex.disposables.Disposable = observable.subscribe(CollectionCallbackAdapter(forwarder, 23))
        // The disposable is kept in the helper's collection so the pending insert can be disposed
        // along with the helper's other work.
        helper.disposables.add(disposable)
    }

    /**
     * Both values are cast to ProfileBaseActivity: the first provides the binding and resources,
     * the second the multi-window check.
     */
    override fun onApplyWindowInsets(v: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        val activity = first as ProfileBaseActivity
        val owner: Activity = second as ProfileBaseActivity
        val lp = activity.binding.coordinator.layoutParams as FrameLayout.LayoutParams
        val fabLp = activity.binding.floatingActionButton.layoutParams as android.view.ViewGroup.MarginLayoutParams
        val leftMargin = insets.systemWindowInsetLeft
        val horizontalMargin = insets.systemWindowInsetRight
        val bottomMargin = insets.systemWindowInsetBottom
        // The caption bar inset applies only on API 30 and later outside multi-window mode; in
        // every other case the coordinator gets no top margin.
        lp.topMargin = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R && !owner.isInMultiWindowMode) {
            insets.getInsets(WindowInsetsCompat.Type.captionBar()).top
        } else {
            0
        }
        // The side system insets go straight onto the coordinator, so its content clears both
        // screen edges.
        lp.leftMargin = leftMargin
        lp.rightMargin = horizontalMargin
        // The bottom inset goes to the floating menu and not to the coordinator margins, so the
        // coordinator can still extend under the navigation bar.
        activity.binding.floatingBottomMenuLayout.setWindowBottomInset(bottomMargin)
        val usesRtl = ViewUtils.isRtlLocale()
        // The button sits on the leading side. In RTL it takes a left margin of the dimension plus
        // the left inset, for example 24 + 48 = 72 px, and a right margin of 0. LTR mirrors this
        // on the right.
        fabLp.leftMargin = if (usesRtl) {
            activity.resources.getDimensionPixelOffset(R.dimen.floating_button_margin_left) + leftMargin
        } else {
            0
        }
        fabLp.rightMargin = if (!usesRtl) {
            activity.resources.getDimensionPixelOffset(R.dimen.floating_button_margin_right) + horizontalMargin
        } else {
            0
        }
        val fabMarginBottom = activity.resources.getDimensionPixelOffset(R.dimen.floating_button_margin_bottom)
        // The bottom margin uses the navigation bar height from UiUtils and not the inset passed
        // in.
        fabLp.bottomMargin = UiUtils.getNavigationBarHeight(activity) + fabMarginBottom
        // Assigning the layout params back is what triggers a new layout with the changed margins.
        activity.binding.floatingActionButton.layoutParams = fabLp
        activity.binding.coordinator.layoutParams = lp
        return insets
    }

    /**
     * A successful task hands the account to SnsAsyncTask. A successful task whose result throws
     * ApiException may sign the user out. An unsuccessful task falls through to an interactive
     * sign-in.
     */
    override fun onComplete(task: Task<GoogleSignInAccount>) {
        val receiverRef = first as GoogleSnsHandler
        val activity = second as Activity?
        if (task.isSuccessful) {
            val category = PLog.LogCategory.SNS_AUTH
            LogUtils.logInfo("com.sec.penup.account.k", category, "Google silentSignIn successful")
            try {
                val account = task.getResult(ApiException::class.java)
                // A null account logs an error and returns without starting an interactive
                // sign-in.
                if (account == null) {
                    LogUtils.logError("com.sec.penup.account.k", category, "account is null")
                    return
                }
                LogUtils.logInfo(
                    "com.sec.penup.account.k",
                    category,
                    account.displayName + " is connected. (" + account.email + ")"
                )
                // The account is passed to SnsAsyncTask on the shared thread pool, so the
                // follow-up work runs off the calling thread.
                SnsAsyncTask(receiverRef, account).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR)
                return
            } catch (e: ApiException) {
                LogUtils.logException(
                    "com.sec.penup.account.k",
                    PLog.LogCategory.SNS_AUTH,
                    "handleSignInResult:error",
                    e
                )
                // Sign-out happens only with a non-null activity, a non-null account type other
                // than the one excluded in the check, and stored account info. Errors thrown by
                // the sign-out are logged and not rethrown.
                if (activity != null) {
                    val manager = SignInManager.getInstance(activity)
                    if (manager.getAccountType().let { it != null && it != com.sec.penup.account.AccountType.SAMSUNG_ACCOUNT } && manager.hasAccountInfo()) {
                        try {
                            manager.signOut()
                        } catch (e2: Exception) {
                            LogUtils.logException(
                                "com.sec.penup.account.k",
                                PLog.LogCategory.SNS_AUTH,
                                "handleSignInResult:exception",
                                e2
                            )
                        }
                    }
                }
                // The ApiException path returns here, so it never reaches the interactive sign-in
                // below.
                return
            }
        }
        LogUtils.logInfo("com.sec.penup.account.k", PLog.LogCategory.SNS_AUTH, "Google silentSignIn NOT successful")
        // The activity passed here may be null when none was given at construction.
        receiverRef.launchSignIn(activity)
    }

    /**
     * Type 25 handles the comment menu and every other type handles the collection menu. Both
     * return false for every item, and with no network each shows a toast and opens no dialog.
     */
    override fun onMenuItemClick(item: MenuItem): Boolean {
        when (type) {
            25 -> {
                val binder = first as ArtistCommentAdapter
                val fm = binder.fragmentManager
                val item0 = second as CommentItem
                if (!NetworkUtil.isNetworkAvailable()) {
                    NetworkUtil.showNetworkErrorToast()
                } else {
                    val itemId = item.itemId
                    // Item ids other than delete, edit and flagging fall through every check and
                    // do nothing.
                    if (itemId != R.id.delete) {
                        if (itemId != R.id.edit) {
                            if (itemId == R.id.flagging) {
                                // A signed-out user is sent to sign-in. A comment that is already
                                // flagged, or a missing fragment or fragment manager, opens
                                // nothing.
                                if (!SignInManager.getInstance(binder.context).hasAccountInfo()) {
                                    val callback = binder.context as? DetailUiCallback
                                    if (callback != null) {
                                        (callback as BaseActivity).startDoMoreSignIn()
                                    }
                                } else if (!item0.isFlagged && binder.fragment != null && fm != null) {
                                    val existing: DialogFragment? =
                                        fm.findFragmentByTag("com.sec.penup.ui.common.dialog.FlagCommentReasonChooserAlertDialogFragment") as FlagCommentReasonChooserAlertDialogFragment?
                                    if (existing != null && existing.showsDialog) {
                                        val tx = fm.beginTransaction()
                                        tx.remove(existing)
                                        tx.commitAllowingStateLoss()
                                    }
                                    FlagCommentReasonChooserFactory.newInstance(
                                        FlagCommentReasonChooserAlertDialogFragment.FlagType.FLAG_FANBOOK,
                                        item0,
                                        binder.retryListener
                                    ).show(fm, "com.sec.penup.ui.common.dialog.FlagCommentReasonChooserAlertDialogFragment")
                                }
                            }
                        } else if (binder.fragment != null && fm != null) {
                            val existing: DialogFragment? =
                                fm.findFragmentByTag("com.sec.penup.ui.common.dialog.CommentEditorAlertDialogFragment") as CommentEditorAlertDialogFragment?
                            if (existing != null && existing.showsDialog) {
                                val tx = fm.beginTransaction()
                                tx.remove(existing)
                                tx.commitAllowingStateLoss()
                            }
                            val artistId = binder.artistId
                            // With no artist id, the error and the stack trace of a new Throwable
                            // are logged to record the call site, and no editor opens.
                            if (artistId == null) {
                                val category = PLog.LogCategory.UI
                                LogUtils.logError(
                                    "com.sec.penup.ui.artist.d",
                                    category,
                                    "artistId must not be null!!!"
                                )
                                LogUtils.logError(
                                    "com.sec.penup.ui.artist.d",
                                    category,
                                    Log.getStackTraceString(Throwable())
                                )
                            } else {
                                val dialog = CommentEditorAlertDialogFactory.createCommentEditorDialog(
                                    item0,
                                    artistId,
                                    CommentEditorAlertDialogFragment.CommentType.FANBOOK
                                )
                                // Focus is cleared from the comment view before the editor shows,
                                // so the comment view and the dialog's input do not both hold
                                // focus.
                                val focused = binder.commentView.findFocus()
                                if (focused != null) {
                                    focused.clearFocus()
                                }
                                dialog.show(fm, "com.sec.penup.ui.common.dialog.CommentEditorAlertDialogFragment")
                                // The dismiss listener is set on the dialog after show has been
                                // called.
                                dialog.mDismissListener = binder.footerListener
                            }
                        }
                    } else if (binder.fragment != null && fm != null) {
                        // The adapter's selected comment is set before the delete dialog opens, so
                        // the adapter already holds the target when the dialog's listener is
                        // called.
                        binder.selectedComment = item0
                        val existing: DialogFragment? = fm.findFragmentByTag("com.sec.penup.ui.common.dialog.j0") as DeleteCommentDialog?
                        if (existing != null && existing.showsDialog) {
                            val tx = fm.beginTransaction()
                            tx.remove(existing)
                            tx.commitAllowingStateLoss()
                        }
                        // The delete dialog is created by DeleteDialogFactory from the comment
                        // with a type code of 1.
                        val dialog = DeleteDialogFactory.create(item0, 1)
                        dialog.show(fm, "com.sec.penup.ui.common.dialog.j0")
                        dialog.listener = binder.deleteListener
                    }
                }
                return false
            }
            else -> {
                val adapter = first as CollectionListAdapter
                val fm = adapter.fragmentManager
                val item0 = second as CollectionItem
                if (!NetworkUtil.isNetworkAvailable()) {
                    NetworkUtil.showNetworkErrorToast()
                } else {
                    val itemId = item.itemId
                    if (itemId != R.id.delete) {
                        // The rename dialog gets the collection in its arguments under
                        // "collection_item" and is shown only when a fragment manager exists.
                        if (itemId == R.id.rename) {
                            val args = Bundle()
                            args.putParcelable("collection_item", item0)
                            val dialog = RenameCollectionDialog()
                            dialog.arguments = args
                            dialog.pendingAction = adapter.onThumbnailClickListener
                            if (fm != null) {
                                dialog.show(fm, "com.sec.penup.ui.common.dialog.d0")
                            }
                        }
                    } else if (adapter.itemCount <= 2) {
                        if (fm != null) {
                            val existing: DialogFragment? =
                                fm.findFragmentByTag("com.sec.penup.ui.common.dialog.CommonNotifyAlertDialogFragment") as CommonNotifyAlertDialogFragment?
                            if (existing != null && existing.showsDialog) {
                                // An earlier notice is dismissed and then removed in a transaction
                                // before the new one is shown.
                                existing.dismissAllowingStateLoss()
                                val tx = fm.beginTransaction()
                                tx.remove(existing)
                                tx.commitAllowingStateLoss()
                            }
                            CommonNotifyDialogs.createNotifyDialog(
                                R.string.error_dialog_last_collection_title,
                                R.string.error_dialog_last_collection_msg,
                                CommonNotifyAlertDialogFragment.CommonNotifyType.COMMON,
                                null
                            ).show(fm, "com.sec.penup.ui.common.dialog.CommonNotifyAlertDialogFragment")
                        }
                    } else if (fm != null) {
                        val existing: DialogFragment? =
                            fm.findFragmentByTag("com.sec.penup.ui.common.dialog.CollectionDeleteAlertDialogFragment") as CollectionDeleteAlertDialogFragment?
                        if (existing != null && existing.showsDialog) {
                            val tx = fm.beginTransaction()
                            tx.remove(existing)
                            tx.commitAllowingStateLoss()
                        }
                        val deleteListener = adapter.onRetryClickListener
                        // The delete type travels as its enum ordinal under "type", and the
                        // collection travels under "item".
                        val deleteType = CollectionDeleteAlertDialogFragment.DeleteType.COLLECTION_DELETE.ordinal
                        val dialogArgs = Bundle()
                        dialogArgs.putParcelable("item", item0)
                        dialogArgs.putInt("type", deleteType)
                        val dialog = CollectionDeleteAlertDialogFragment()
                        dialog.arguments = dialogArgs
                        // The adapter's onRetryClickListener becomes the delete dialog's listener.
                        dialog.listener = deleteListener
                        dialog.show(fm, "com.sec.penup.ui.common.dialog.CollectionDeleteAlertDialogFragment")
                    }
                }
                return false
            }
        }
    }

}
