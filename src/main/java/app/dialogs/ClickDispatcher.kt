/*
 * Reacts to taps on many unrelated screens and dialogs: it restarts video playback, opens account
 * and confirmation dialogs, finishes settings screens, builds the upload intent for a filtered
 * drawing and swaps collection name dialogs. Each branch reads and writes public fields of target
 * directly, so the listener shares that object's state, and those fields must be set before the
 * first click. Several branches follow one order: find a dialog by its fragment tag, remove it if
 * it is still showing, then show a fresh dialog under the same tag. That keeps a single dialog per
 * tag.
 */
package app.dialogs

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.fragment.app.FragmentActivity
import app.adapter.ArtistListFragment
import app.dialog.AccountConfirmDialog
import app.dialog.ActionConfirmDialog
import app.dialog.CollectionChoiceDialog
import app.dialog.CollectionMoveDialogFragment
import app.dialog.CollectionNameDialog
import app.dialog.AbstractEmailDialog
import app.util.AppUtils
import app.util2.CommonUtils
import app.util3.NetworkUtils
import emailverification.RemoveAccountInitialFragment
import account2.SsoAccountManager
import com.sec.penup.ui.dalmevia.DalmeViaFragment
import com.sec.penup.model.ArtistItem
import com.sec.penup.ui.dalmevia.DalmeViaActivity
import com.sec.penup.ui.artwork.social.RepostView
import com.sec.penup.ui.common.BaseActivity
import com.sec.penup.ui.drawing.dialog.BelteVanLayerSettingDialogFragment
import com.sec.penup.ui.post.PostArtworkActivity
import com.sec.penup.ui.settings.DetailAppsWithPenupActivity
import com.sec.penup.ui.settings.SettingsServiceActivity
import feed.BookListAdapter

/**
 * One click listener shared by many screens. kind picks the branch, and target must be the type
 * that branch casts to, or the click throws ClassCastException. Any kind outside 0..10 does
 * nothing.
 */
class ClickDispatcher(val target: Any, val kind: Int) : View.OnClickListener {
    /**
     * The clicked view is read only by kind 3, which takes its tag.
     */
    override fun onClick(view: View) {
        when (kind) {
            // Kind 0 (the live drawing layer setting dialog through basicpainting.BelteVanLayerListener, which stands
            // nowhere) dropped: no caller builds kind 0.

            1 -> {
                val dialog = target as VideoPlayerDialog
                // With no media player the seek is skipped, but the progress bar and task are
                // still reset.
                dialog.mediaPlayer?.seekTo(0)
                dialog.binding.progressBar.max = 100
                dialog.prepared = false
                // The old progress task is cancelled before a new one starts, and prepared is
                // cleared so the dialog treats playback as not yet prepared.
                dialog.cancelProgressTask()
                dialog.startProgressTask()
            }

            2 -> {
                val fragment = target as RemoveAccountInitialFragment
                // When offline, only a toast is shown and no dialog opens.
                if (!NetworkUtils.isNetworkAvailable()) {
                    NetworkUtils.showNetworkErrorToast()
                } else {
                    val ssoManager: SsoAccountManager =
                        SsoAccountManager.getInstance(fragment.activity)
                    val accountItem = ssoManager.account
                    // The email is the signed-in account's id, or null when the account manager
                    // has no account, and the confirm dialog receives that same value.
                    if (null != accountItem) {
                        fragment.email = accountItem.emailId
                    } else {
                        fragment.email = null
                    }
                    val confirmDialog: AbstractEmailDialog = AccountConfirmDialog()
                    // The confirm dialog reports back through the fragment's own callback.
                    confirmDialog.listener = fragment.callback
                    confirmDialog.currentEmail = fragment.email
                    AppUtils.showWinsetFragment(fragment.activity, confirmDialog)
                }
            }

            3 -> {
                val fragment = target as ArtistListFragment
                // The view's tag must hold an ArtistItem or this cast throws. It is stored on the
                // fragment before the dialog opens.
                fragment.selectedItem = view.tag as ArtistItem
                // A detached fragment has no fragment manager, so no dialog is shown, although
                // selectedItem has already been set.
                fragment.fragmentManager?.let { fragmentManager ->
                    (fragmentManager.findFragmentByTag("c2.k") as ActionConfirmDialog?)
                        ?.let {
                            // A confirm dialog still showing under the same tag is removed first,
                            // so repeated taps do not stack dialogs.
                            if (it.showsDialog) {
                                fragmentManager.beginTransaction().run {
                                    remove(it)
                                    commit()
                                }
                            }
                        }
                    ActionConfirmDialog.newInstance(2, fragment.dialogListener)
                        .show(fragmentManager, "c2.k")
                }
            }

            4 -> {
                val activity = target as DetailAppsWithPenupActivity
                // Without iClient the click does nothing and the screen stays open.
                if (null != activity.iClient) {
                    activity.setResult(Activity.RESULT_OK, Intent())
                    activity.finish()
                }
            }

            5 -> {
                val activity = target as SettingsServiceActivity
                androidx.databinding.SharedUtils.W0(activity)
            }

            6 -> {
                val activity = target as DalmeViaActivity
                // Nothing happens unless the fragment, its activity and its launching intent's
                // extras all exist.
                activity.fragment?.let { fragment: DalmeViaFragment ->
                    fragment.activity?.let { activity: FragmentActivity ->
                        fragment.intent?.extras?.let { extras: Bundle ->
                            activity.setResult(Activity.RESULT_OK)
                            val uploadIntent =
                                Intent(activity, PostArtworkActivity::class.java).apply {
                                    // At position 0 the upload gets the unfiltered drawing, so
                                    // drawing_uri is copied from the extras and is_art_filter is
                                    // false.
                                    if (fragment.currentPosition == 0) {
                                        putExtra(
                                            "drawing_uri",
                                            extras.getString("drawing_uri"),
                                        )
                                        putExtra("is_art_filter", false)
                                    } else {
                                        val filterItem =
                                            fragment.filterAdapter?.getItem(fragment.currentPosition)
                                        // Any other position also falls back to the unfiltered
                                        // drawing when the adapter is missing, the item is null,
                                        // or its preview URL is null or empty.
                                        if (null == filterItem || TextUtils.isEmpty(filterItem.getPreviewUrl())
                                        ) {
                                            putExtra(
                                                "drawing_uri",
                                                extras.getString("drawing_uri"),
                                            )
                                            putExtra(
                                                "is_art_filter",
                                                false
                                            )
                                        } else {
                                            // With a preview, drawing_uri becomes the filtered
                                            // preview URL. The original drawing URI goes out
                                            // twice, as draft_uri and as
                                            // art_filter_original_image_uri, together with the
                                            // selected filter id.
                                            putExtra(
                                                "drawing_uri",
                                                filterItem.getPreviewUrl()
                                            )
                                            putExtra(
                                                "draft_uri",
                                                extras.getString("drawing_uri"),
                                            )
                                            putExtra(
                                                "art_filter_original_image_uri",
                                                extras.getString("drawing_uri"),
                                            )
                                            putExtra(
                                                "is_art_filter",
                                                true
                                            )
                                            putExtra(
                                                "filter_id",
                                                fragment.selectedFilterId
                                            )
                                        }
                                    }
                                    // SINGLE_TOP reuses an upload activity already at the top of
                                    // the task instead of stacking a new one.
                                    flags = Intent.FLAG_ACTIVITY_SINGLE_TOP
                                    putExtra("DRAWING_MODE", fragment.drawingMode)
                                    // Drawing mode 2 adds coloringPageId and mode 3 adds
                                    // belteVanPageId, both taken from the extras. Any other mode
                                    // sends only DRAWING_MODE.
                                    when (fragment.drawingMode) {
                                        2 -> {
                                            putExtra(
                                                "coloringPageId",
                                                extras.getString("coloringPageId"),
                                            )
                                        }

                                        3 -> {
                                            putExtra(
                                                "belteVanPageId",
                                                extras.getString("belteVanPageId"),
                                            )
                                        }
                                    }

                                    // A challenge post keeps its action on the upload intent and
                                    // forwards the challenge id and title from the launching
                                    // intent.
                                    if ("android.scommunity.intent.action.POST_CHALLENGE" == fragment.intent?.action) {
                                        action = "android.scommunity.intent.action.POST_CHALLENGE"
                                        putExtra(
                                            "challenge_id",
                                            fragment.intent?.getStringExtra("challenge_id"),
                                        )
                                        putExtra(
                                            "challenge_title",
                                            fragment.intent?.getStringExtra("challenge_title"),
                                        )
                                    }
                                }
                            activity.startActivity(uploadIntent)
                            // This activity finishes right after starting the upload screen, so
                            // back does not return here.
                            activity.finish()
                        }
                    }
                }
            }

            7 -> {
                val adapter = target as BookListAdapter
                // As in kind 2, being offline gives only a toast and the categories stay closed.
                if (!NetworkUtils.isNetworkAvailable()) {
                    NetworkUtils.showNetworkErrorToast()
                } else {
                    adapter.openCategories()
                }
            }

            8 -> {
                val dialog = target as CollectionChoiceDialog
                // The repo's target must be a RepostView or this cast throws. Without a repo no
                // name dialog is shown.
                dialog.collectionRepo?.let { repo ->
                    val repostView = repo.target as RepostView
                    // The kept RepostView shows its name dialog itself, carrying over the text of a name
                    // dialog already showing and listening for the confirm and cancel.
                    RepostView.showCollectionNameDialog(repostView)
                }
                // The choice dialog is dismissed whether or not a name dialog was opened.
                dialog.dismissDialog()
            }

            9 -> {
                val holder = target as AbstractEmailDialog
                // The click is forwarded to the dialog's listener and is ignored when no listener
                // is set.
                holder.listener?.onAction()
            }

            10 -> {
                val dialog = target as CollectionMoveDialogFragment
                // Without an activity nothing happens, and this dialog is not dismissed.
                if (dialog.activity != null) {
                    dialog.activity?.let { baseActivity ->
                        val fragmentManager = baseActivity.supportFragmentManager
                        // This stays null unless a name dialog is still showing. For example, a
                        // showing dialog holding "Trips" is removed and "Trips" seeds the new
                        // dialog.
                        var collectionName: String? = null
                        (fragmentManager.findFragmentByTag("c2.q") as CollectionNameDialog?)?.let { dialogFragment ->
                            if (dialogFragment.showsDialog) {
                                collectionName = dialogFragment.collectionName
                                fragmentManager.beginTransaction().run {
                                    remove(dialogFragment)
                                    commit()
                                }
                            }
                        }
                        // The new dialog goes under the same tag, so a later tap can find and
                        // replace it again.
                        val collectionNameDialog = AppUtils.newEditCollectionNameFragment(collectionName)
                        collectionNameDialog.show(fragmentManager, "c2.q")
                        // The move dialog's select listener becomes the editor of the new name
                        // dialog, set before this dialog dismisses itself.
                        collectionNameDialog.collectionEditor = dialog.selectListener
                        dialog.dismissDialog()
                    }
                }
            }
        }
    }
}
