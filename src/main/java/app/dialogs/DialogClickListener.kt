/*
 * Routes button and list-item clicks from many dialogs to the screen or presenter that owns them.
 * The integer kind, fixed when the listener is built, chooses one branch of a single when, and
 * target is the owner object. Each branch casts target to one type, reads a field such as
 * presenter, listener, host or adapter, and calls into it. Only kinds 3 and 4 read the dialog
 * itself, as an AlertDialog, to get the checked list row. The which value means a button constant
 * in kinds 8 and 9, a list row index in kind 13 and the fallback branch, and is passed on
 * unchanged in kind 2.
 */
package app.dialogs

import emailverification.RemoveAccountVerificationFragment
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.IBinder
import androidx.appcompat.app.AlertDialog
import androidx.databinding.SharedUtils
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import app.backup.BackupUtils
import app.dialog.CollectionChoiceDialog
import app.dialog.CollectionMoveDialogFragment
import app.dialog.InfoDialogFragment
import app.dialog.NoticePopupDialogFragment
import app.dialog.PromptDialog
import app.dialog.RetryDialog
import app.dialog.PermissionRequiredDialog
import app.web.SignInManager
import app.dialog.SetupRequiredDialog
import app.dialog.SignInDialogBase
import app.dradafen.setting.BrushTextureLayout
import app.util3.NetworkUtils
import app.util3.PLogger
import app.util3.PreferenceStores
import com.facebook.login.DeviceAuthDialog
import com.facebook.login.LoginManager
import com.facebook.login.widget.LoginButton
import com.google.android.material.snackbar.Snackbar
import com.sec.penup.R
import com.sec.penup.account.AccountType
import com.sec.penup.common.tools.PLog
import com.sec.penup.ui.artwork.social.ArtworkRepostListRecyclerFragment
import com.sec.penup.ui.artwork.social.RepostView
import com.sec.penup.ui.collection.CollectionSelectListener
import com.sec.penup.ui.common.BaseFabActivity
import com.sec.penup.ui.common.dialog.CommentEditorAlertDialogFragment
import com.sec.penup.ui.common.dialog.ImageChooserDialogFragment
import com.sec.penup.ui.drawing.activity.basicpainting.SnackbarDismissCallback
import com.sec.penup.ui.drawing.activity.basicpainting.SpenBasicPaintingBaseActivity
import com.sec.penup.ui.drawing.activity.pelsatia.brushsettings.model.BrushSettingsModel
import com.sec.penup.ui.drawing.activity.settings.DrawingSettingsActivity
import com.sec.penup.ui.drawing.dialog.BelteVanLayerSettingDialogFragment
import com.sec.penup.ui.main.MainBaseActivity
import com.sec.penup.ui.setup.SetupFragment
import com.sec.penup.ui.setup.SignInAccountCallback
import com.sec.penup.ui.setup.SignInActivity
import com.sec.penup.winset.WinsetBaseEditTextLayout
import com.sec.penup.winset.WinsetDialogFragment

// Shared dialog button handler; kind selects which owner's handling runs.
class DialogClickListener(val target: Any, val kind: Int) : DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface, which: Int) {
        // Each kind casts target to one fixed type, so a mismatched pair throws ClassCastException
        // here. Any kind outside 1..16 falls through to the BrushTextureLayout branch.
        when (kind) {
            1 -> {
                // Kind 1 ignores which, so every button just closes the layer setting dialog.
                val c = target as BelteVanLayerSettingDialogFragment
                c.dismissDialog()
            }
            2 -> {
                val a = target as InfoDialogFragment
                // A null presenter drops the click. Otherwise the presenter gets the raw which
                // value and decides per button itself.
                val f1 = a.presenter
                if (f1 != null) {
                    f1.onDialogButtonClick(which)
                }
            }
            3 -> {
                val h = target as CollectionChoiceDialog
                // getCheckedItemPosition returns -1 when no row is checked, which is why only
                // non-negative positions go on to the lookup below.
                val checkedItemPosition = (dialog as AlertDialog).listView.checkedItemPosition
                if (checkedItemPosition >= 0) {
                    val e1 = h.collectionRepo
                    if (e1 != null) {
                        // A null collection list gives a null item, and then nothing is
                        // reposted.
                        val collectionItem = h.collections?.get(checkedItemPosition)
                        // The kept RepostView holds the repost list fragment itself as its listener.
                        val c1 = (e1.target as RepostView).repostListener
                        if (c1 != null && collectionItem != null) {
                            // The listener is cast back to the fragment so that its own context
                            // can be passed into the static repost call.
                            val b1 = c1 as ArtworkRepostListRecyclerFragment
                            ArtworkRepostListRecyclerFragment.repostArtwork(b1, b1.context, collectionItem)
                        }
                    }
                }
            }
            4 -> {
                val s: CollectionMoveDialogFragment = target as CollectionMoveDialogFragment
                // The try covers the whole branch. An out-of-range index or a bad cast is only
                // printed, and then dismissDialog is skipped, so the dialog stays open.
                try {
                    val checkedItemPosition =
                        (dialog as AlertDialog).listView.checkedItemPosition
                    // The dialog closes only when a row is checked and an adapter exists. With no
                    // network a toast is shown, and the dialog still closes.
                    if (checkedItemPosition >= 0 && s.adapter != null) {
                        val otherCollections = s.otherCollections
                        if (otherCollections != null) {
                            // A null entry at the checked position sends no callback, but the
                            // dismiss below still runs.
                            val item = otherCollections.get(checkedItemPosition)
                            if (!NetworkUtils.isNetworkAvailable()) {
                                NetworkUtils.showNetworkErrorToast()
                            } else {
                                val adapter = s.adapter
                                // This second read of the adapter logs an error when it is null
                                // instead of calling it.
                                if (adapter == null) {
                                    PLogger.logError(
                                        "c2.s",
                                        PLog.LogCategory.COMMON,
                                        "mListener is null"
                                    )
                                } else if (item != null) {
                                    (adapter as CollectionSelectListener).onCollectionClick(item)
                                }
                            }
                        }
                        s.dismissDialog()
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            // Kind 5 (comment editor buttons) is left out: CommentEditorAlertDialogFragment keeps no
            // comment/editLayout/pendingRequest of that shape and handles its buttons itself.
            6 -> {
                val z = target as NoticePopupDialogFragment
                val popup = z.popupItem
                if (popup != null) {
                    // The store is cleared before the write, so only this popup's flag is kept. The
                    // flag is stored as false under the popup's id. The dialog is dismissed even
                    // without a popup item.
                    PreferenceStores.noticePopupPrefs.clear()
                    PreferenceStores.noticePopupPrefs.putBoolean(popup.id, false)
                }
                z.dismissDialog()
            }
            7 -> {
                val f = target as RetryDialog
                val e1 = f.presenter

                if (e1 != null) {
                    // Kind 7 ignores which. Any button of the retry dialog starts account removal
                    // through the presenter when one is set.
                    RemoveAccountVerificationFragment.removeAccount(e1)
                }
            }
            8 -> {
                val h = target as SetupRequiredDialog
                // -1 and -2 are DialogInterface.BUTTON_POSITIVE and BUTTON_NEGATIVE. Any other
                // value, such as the neutral button, does nothing.
                if (which != -2) {
                    if (which == -1) {
                        val f1 = h.setupManager
                        if (f1 != null) {
                            val a1 = f1.host as SignInAccountCallback
                            // Any sign-in in progress is cancelled first, even when the activity
                            // has no stored account type and no new sign-in follows. Example: with
                            // accountType null, only the cancel runs.
                            SignInManager.getInstance(a1.activity).cancelSignIn()
                            val a2 = a1.activity
                            a2.accountType?.let { a2.signInWithAccount(it) }
                        }
                    }
                } else {
                    val f1 = h.setupManager
                    if (f1 != null) {
                        val signInAccountCallback = f1.host as SignInAccountCallback
                        // The negative button does not sign in. It asks the host's activity to
                        // show its message dialog.
                        signInAccountCallback.activity.showMessageDialog()
                    }
                }
            }
            9 -> {
                // The Samsung account sign-in prompt is PermissionRequiredDialog (a SignInDialogBase).
                val k1: SignInDialogBase = target as PermissionRequiredDialog
                // Same button split as kind 8, but the positive button always signs in with the
                // Samsung account type instead of a stored one.
                if (which != -2) {
                    if (which == -1) {
                        val listener = k1.listener
                        if (listener != null) {
                            (listener as SignInActivity).signInWithAccount(AccountType.SAMSUNG_ACCOUNT)
                        }
                    }
                } else {
                    val listener2 = k1.listener
                    if (listener2 != null) {
                        (listener2 as SignInActivity).showMessageDialog()
                    }
                }
            }
            10 -> {
                val n0 = target as PromptDialog
                val e1 = n0.listener
                if (e1 != null) {
                    val activity = e1 as DrawingSettingsActivity
                    // The intent opens the system screen for granting write-settings access. The
                    // package: URI points it at this app's own entry, and the new-task flag is
                    // added before launch.
                    val intent = Intent("android.settings.action.MANAGE_WRITE_SETTINGS")
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    intent.data = Uri.parse("package:" + activity.packageName)
                    activity.startActivityChecked(intent, false)
                }
            }
            // Kinds 11 and 12 (the Facebook device-auth and login-button confirmations) are
            // library-internal lambdas of com.facebook.login; nothing here builds them.
            13 -> {
                val baseFabActivity: BaseFabActivity = target as BaseFabActivity
                // Here which is the chosen row: 0 launches camera capture, 1 launches gallery
                // pick, and any other row is ignored.
                if (which != 0) {
                    if (which == 1) {
                        ImageChooserDialogFragment.startGalleryPick(baseFabActivity, 6102)
                    }
                } else {
                    // startCameraCapture returns a path, and it is kept on the activity's
                    // cameraImagePath field.
                    baseFabActivity.cameraImagePath = ImageChooserDialogFragment.startCameraCapture(baseFabActivity, 6101)
                }
            }
            // Kinds 14 and 15 (the basic painting tip/save prompt and the main screen's push
            // unregister) are left out: those screens keep no showFeatureTip/onPaintingReady or
            // fallbackCallback, and nothing builds these kinds.
            16 -> {
                val c: Fragment = target as SetupFragment
                // The fragment's activity is null once it is detached, so the guard skips the
                // call. Otherwise finishAffinity closes this activity and the ones below it in the
                // same task.
                if (c.activity != null) {
                    c.activity!!.finishAffinity()
                }
            }
            else -> {
                // Every kind without its own branch lands here. The rows match kind 13, but the
                // layout's mode is passed as the request code, and the result is written into the
                // shared brush settings model.
                val c = target as BrushTextureLayout
                val j1 = c.presenter
                val b1 = c.activity
                val n = BrushSettingsModel.drawingHelper
                val a3 = c.mode
                if (which != 0) {
                    if (which == 1) {
                        // With no activity the gallery pick is skipped, yet brushName is still
                        // cleared on the next line.
                        if (b1 != null) {
                            ImageChooserDialogFragment.startGalleryPick(b1, a3)
                        }
                        n.getBrushSettingsModel().brushName = null
                    }
                } else {
                    // The camera path is called even when the activity is null. The path it
                    // returns becomes brushName, so choosing row 0 sets brushName to that path,
                    // while row 1 resets it to null.
                    val s = ImageChooserDialogFragment.startCameraCapture(b1, a3)
                    n.getBrushSettingsModel().brushName = s
                }
            }
        }
    }
}
