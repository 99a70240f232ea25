/*
 * Routes button clicks for many dialogs through one DialogInterface.OnClickListener, with the
 * branch chosen by kind. Each kind casts target to the dialog or activity it serves, so a kind
 * built with the wrong target throws a ClassCastException on click. Some branches forward the
 * click and button index to a listener held by the dialog, and others act directly. Any kind
 * without its own branch, such as 12, runs the default branch, which stops a timelapse download.
 */
package com.sec.penup.ui.common.dialog

import android.content.ActivityNotFoundException
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import androidx.fragment.app.FragmentActivity
import com.sec.penup.controller.BaseRequestController
import com.sec.penup.account.AccountType
import com.sec.penup.common.tools.CommonUtils
import com.sec.penup.common.tools.NetworkUtil
import com.sec.penup.common.tools.PLog
import com.sec.penup.common.tools.PreferenceRegistry
import com.sec.penup.model.CollectionItem
import com.sec.penup.ui.artwork.social.ArtworkRepostListRecyclerFragment
import com.sec.penup.ui.artwork.social.RepostView
import com.sec.penup.ui.drawing.activity.basicpainting.SpenBasicPaintingBaseActivity
import com.sec.penup.ui.drawing.activity.settings.DrawingSettingsActivity
import com.sec.penup.ui.setup.SignInActivity
import emailverification.RemoveAccountVerificationFragment

class DialogClickListener(val target: Any, val kind: Int) :
    DialogInterface.OnClickListener {
    override fun onClick(di: DialogInterface, i: Int) {
        when (kind) {
            0 -> (target as AccountConnectedDialog).presenter?.onClick(di, i)
            1 -> (target as AgeWarningDialog).listener?.onDialogButtonClick(i)
            // Kind 2 (repost into the chosen collection through listener.FragmentRepostListener
            // and ArtworkRepostListRecyclerFragment.repostToCollection, which stand nowhere) is not
            // built by any caller: ArtworkRepostAlertDialogFragment answers its repost button with
            // its own dialogClickListener.

            3 -> {
                val target = target as CollectionMoveAlertDialogFragment
                val TAG = CollectionMoveAlertDialogFragment.TAG
                try {
                    // A null adapter or position skips straight to the dismiss. A negative
                    // position or a missing listener returns from onClick without dismissing here.
                    target.adapter?.selectedPosition?.let { selectedPosition ->
                        if (selectedPosition < 0 || target.listener == null) {
                            return
                        }

                        target.filteredList?.let {
                            // The adapter's position indexes filteredList. Any exception here or
                            // during the move is logged by the catch and skips dismissDialog.
                            val selectedItem = it.get(selectedPosition) as CollectionItem?

                            if (!NetworkUtil.isNetworkAvailable()) {
                                // Without a network connection the move is not attempted, but the
                                // dialog still closes afterwards.
                                NetworkUtil.showNetworkErrorToast()
                            } else if (target.listener == null) {
                                PLog.e(TAG, PLog.LogCategory.COMMON, "mListener is null")
                            } else if (selectedItem != null) {
                                target.listener?.moveItems(selectedItem)
                            }
                        }
                    }
                    target.dismissDialog()
                } catch (e: Exception) {
                    CommonUtils.logError(TAG, e)
                }
            }

            4 -> {
                val target = target as CommentEditorAlertDialogFragment
                when (i) {
                    DialogInterface.BUTTON_NEGATIVE -> {
                        // Cancel only hides the keyboard attached to the edit field's window.
                        CommonUtils.hideSoftInput(target.activity, target.mEditLayout?.editText?.windowToken)
                    }

                    // Save reports the comment together with its edit layout, but only when both
                    // are set.
                    DialogInterface.BUTTON_POSITIVE -> target.mComment?.let {
                        target.mEditLayout?.let { editLayout ->
                            target.mDismissListener?.onCommentEdited(it, editLayout)
                        }
                    }
                }
            }

            5 -> (target as ConnectSamsungAccountDialog).callback?.onClick(di, i)
            6 -> {
                val activity = target as FragmentActivity
                // Opens the system app-details screen for the package named here. A device without
                // that screen is ignored.
                val intent = Intent(
                    Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                    Uri.fromParts("package", "com.samsung.android.app.sketchbook", null)
                )
                try {
                    activity.startActivity(intent)
                } catch (e: ActivityNotFoundException) {
                    // ignore
                }
            }

            7 -> {
                val noticePopupDialog = target as NoticePopupDialog
                noticePopupDialog.popupItem?.let { item ->
                    PreferenceRegistry.noticePopupPreferences.clear()
                    PreferenceRegistry.noticePopupPreferences.putBoolean(item.id, false)
                }

                // Dismisses even when no popup item is set.
                noticePopupDialog.dismissDialog()
            }

            8 -> {
                (target as RemoveAccountDialog).removeAccountListener?.let {
                    // The listener's value must be a RemoveAccountVerificationFragment.
                    RemoveAccountVerificationFragment.removeAccount(it.value as RemoveAccountVerificationFragment)
                }
            }

            9 -> {
                val target = target as SignInRetryAlertDialogFragment
                // Negative shows the sign-in activity's message dialog. Positive signs out and
                // then signs in again with the stored account type, and that step is skipped when
                // no type is stored.
                when (i) {
                    DialogInterface.BUTTON_NEGATIVE -> target.belteVanController?.let {
                        (it.target as SignInActivity).showMessageDialog()
                    }

                    DialogInterface.BUTTON_POSITIVE -> target.belteVanController?.let {
                        val activity = it.target as SignInActivity
                        activity.accountHelper?.signOut()
                        activity.accountType?.let { type -> activity.signInWithAccount(type) }
                    }
                }
            }

            10 -> {
                val target = target as SignInAccountAlertDialogFragment
                // Uses the same button split as kind 9, but positive always signs in with
                // AccountType.SAMSUNG_ACCOUNT, and a missing listener does nothing.
                when (i) {
                    DialogInterface.BUTTON_NEGATIVE -> {
                        val activity = target.signInClickListener as SignInActivity?
                        activity?.showMessageDialog()
                    }

                    DialogInterface.BUTTON_POSITIVE -> {
                        val activity = target.signInClickListener as SignInActivity?
                        activity?.signInWithAccount(AccountType.SAMSUNG_ACCOUNT)
                    }
                }
            }

            // The palm rejection dialog's settings button: the drawing settings screen opens the
            // system write settings, a drawing screen opens its drawing settings at that item.
            11 -> when (val host = (target as PalmRejectionSettingsAlertDialogFragment).listener) {
                is DrawingSettingsActivity -> {
                    val intent = Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS)
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    // The package: URI points the write-settings screen at this app's own entry.
                    intent.data = Uri.parse("package:${host.packageName}")
                    host.startActivityChecked(intent, false)
                }
                is SpenBasicPaintingBaseActivity -> host.notifyDrawingChanged(true)
                else -> {}
            }

            else -> {
                // The timelapse dialog's cancel button builds this listener with kind 12, which
                // lands here.
                val dialog = target as TimelapseDownloadProgressDialogFragment
                // Setting the flag before cancelling makes the download's failure handler skip its
                // error toast.
                dialog.isDownloadStarted = true
                dialog.videoDownloader.call?.cancel()
            }
        }
    }
}
