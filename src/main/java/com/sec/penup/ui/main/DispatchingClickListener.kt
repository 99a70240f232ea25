/*
 * Routes one View.OnClickListener to many click actions, chosen by the integer kind given at
 * construction together with the object the action works on. onClick casts component to the type
 * that kind expects, then opens a screen, shows a dialog, toggles a setting or playback value, or
 * passes the click on. Whoever builds the listener fixes the pairing of kind and component. A
 * mismatched pair is not caught at construction and fails with a ClassCastException at the first
 * click. Any kind without its own branch, including kinds 6 and 9 and any value outside the
 * constants, falls through to the search suggestion branch.
 */
package com.sec.penup.ui.main

import app.web.SignInManager
import listener.ConfirmListener
import app.analytics.AnalyticsTracker
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.compose.ui.node.SearchScreenController
import colorscheme.FeatureFlags
import com.sec.penup.R
import com.sec.penup.common.Enums.MessageType
import com.sec.penup.common.tools.NetworkUtil
import com.sec.penup.common.tools.PLog
import com.sec.penup.databinding.GestureFragmentBinding
import com.sec.penup.internal.analytics.SamsungAnalyticsSender
import com.sec.penup.internal.tool.DrawingUtils
import com.sec.penup.ui.artist.ProfileActivity
import com.sec.penup.ui.common.dialog.CollectionNameDialog
import com.sec.penup.ui.common.dialog.EmailAddressDialogFragment
import com.sec.penup.ui.common.dialog.EmailVerificationDialogFragment
import com.sec.penup.ui.home.HomeListenerAdapter
import com.sec.penup.ui.drawing.activity.pelsatia.view.SpenProDrawingActivity
import com.sec.penup.ui.drawing.activity.settings.DrawingTipsActivity
import com.sec.penup.ui.notice.NoticeDetailActivity
import com.sec.penup.ui.post.PostSelectCollectionActivity
import com.sec.penup.ui.remix.RemixedArtworkListActivity
import com.sec.penup.ui.search.initial.SearchHistoryFragment
import com.sec.penup.ui.timelapseoptions.PlaybackState
import com.sec.penup.ui.timelapseoptions.TimelapseOptionsActivity
import com.sec.penup.winset.WinsetSwitchPreferenceCompat
import emailverification.RemoveAccountInitialFragment
import app.search.ui.InteropLayoutHolder
import kotlin.collections.AccountAndDialogFactories
import kotlin.reflect.ScreenHelpers
import layerlist.SelectionCallbackHolder
import playback.VideoPlayer
import permission.PermissionUtils

/**
 * Click listener shared by several components; [kind] selects how the click on
 * [component] is handled.
 */
class DispatchingClickListener(
    val component: Any,
    val kind: Int
) :
    View.OnClickListener {

    /**
     * Kind codes accepted by the constructor; each one tells onClick which type to cast component
     * to. Kinds 6 and 9 have no branch, so a listener built with them reaches the else case and
     * casts component to InteropLayoutHolder.
     */
    companion object {
        const val MAIN_BASE_ACTIVITY = 0
        const val POST_SELECT_COLLECTION_ACTIVITY = 1
        const val REMIXED_ARTWORK_LIST_ACTIVITY = 2
        const val SEARCH_HISTORY_FRAGMENT = 3
        const val TIMELAPSE_OPTIONS_ACTIVITY = 4
        const val WINSET_SWITCH_PREFERENCE_COMPAT = 5
        const val GESTURE_FRAGMENT = 6
        const val GESTURE_FRAGMENT_BINDING = 7
        const val MAIN_CATEGORY_ADAPTER = 8
        const val LEGACY_BRUSH_LAYOUT_VIEW = 9
        const val NOTICE_DETAIL_ACTIVITY = 10
        const val REMOVE_ACCOUNT_FRAGMENT = 11
        const val SELECTION_CALLBACK_HOLDER = 12
        const val VIDEO_PLAYER = 13
        const val FUNCTION_CALLBACK = 14
    }

    /**
     * Only the VIDEO_PLAYER branch uses the view argument, keeping its speed step in the view's
     * tag; every other branch acts on component alone.
     */
    override fun onClick(view: View) {
        when (kind) {
            MAIN_BASE_ACTIVITY -> {
                val mainBaseActivity: MainBaseActivity = component as MainBaseActivity
                val signInManager: SignInManager = mainBaseActivity.accountHelper as SignInManager
                val logTag: String = MainBaseActivity.LOG_TAG
                // A child account gets no action at all. Without stored account info, the click
                // starts sign-in with the SHARE message type. With info but no account object, it
                // only logs an error. Otherwise it opens the user's own profile by account id.
                if (!signInManager.isChild()) {
                    if (!signInManager.hasAccountInfo()) {
                        mainBaseActivity.startSignInIfActive(MessageType.SHARE)
                    } else {
                        val selfAccount = signInManager.account
                        if (selfAccount == null) {
                            val errorTag: String = MainBaseActivity.LOG_TAG
                            PLog.logError(
                                errorTag,
                                PLog.LogCategory.NETWORK,
                                "Samsung account is not linked. but menu_layout is on sign in status"
                            )
                        } else {
                            // The profile screen starts only when an activity launcher is present,
                            // but the two analytics events below are sent in either case.
                            val launcher = mainBaseActivity.activityLauncher
                            if (launcher != null) {
                                val activity = launcher.getActivity() as MainBaseActivity
                                val intent = Intent(activity, ProfileActivity::class.java)
                                // SINGLE_TOP reuses a ProfileActivity already at the top of the
                                // task instead of stacking a second copy.
                                intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
                                intent.putExtra("artist_id", selfAccount.id)
                                activity.startActivity(intent)
                            }
                            AnalyticsTracker.sendEvent("Main", "CLICK_MAIN_MY_PROFILE", null)
                            PermissionUtils.sendHomeEvent(
                                SamsungAnalyticsSender.HomeEvent.PROFILE
                            )
                        }
                    }
                }
            }

            POST_SELECT_COLLECTION_ACTIVITY -> {
                val activity: PostSelectCollectionActivity =
                    component as PostSelectCollectionActivity
                val initialName = PostSelectCollectionActivity.REQUEST_NONE
                // Looks for a name dialog already attached under the same tag. If it is showing,
                // its typed name is kept and the old fragment is removed, so only one copy stays
                // attached and the name is passed to the new dialog. If it is missing or not
                // showing, the new dialog gets a null name.
                val fragment = activity.supportFragmentManager.findFragmentByTag("com.sec.penup.ui.common.dialog.z") as? CollectionNameDialog
                val currentName = if (fragment != null && fragment.getShowsDialog()) {
                    val name = fragment.collectionName
                    val transaction = activity.supportFragmentManager.beginTransaction()
                    transaction.remove(fragment)
                    transaction.commit()
                    name
                } else {
                    null
                }
                val dialog = CollectionNameDialog.newInstance(currentName)
                dialog.show(activity.supportFragmentManager, "com.sec.penup.ui.common.dialog.z")
                dialog.collectionListener = HomeListenerAdapter(activity, 0)
                dialog.cancelListener = null
            }

            REMIXED_ARTWORK_LIST_ACTIVITY -> {
                val activity: RemixedArtworkListActivity =
                    component as RemixedArtworkListActivity
                val initialTab = RemixedArtworkListActivity.DEFAULT_TAB
                // Opens the drawing tips screen instead of the pro drawing screen whenever
                // DrawingUtils says the tips should be shown. In both cases the artwork item
                // travels in a Bundle under the "artwork" extra, keyed "artworkItemInfo" inside
                // that Bundle.
                val targetActivity = if (DrawingUtils.shouldShowProDrawingTips()) {
                    DrawingTipsActivity::class.java
                } else {
                    SpenProDrawingActivity::class.java
                }
                val intent = Intent(activity, targetActivity)
                val extras = Bundle()
                extras.putParcelable("artworkItemInfo", activity.artworkItem)
                intent.putExtra("artwork", extras)
                ScreenHelpers.startDrawing(activity, 6, intent, Intent.FLAG_ACTIVITY_SINGLE_TOP)
            }

            SEARCH_HISTORY_FRAGMENT -> {
                val fragment: SearchHistoryFragment = component as SearchHistoryFragment
                fragment.showClearHistoryDialog()
            }

            TIMELAPSE_OPTIONS_ACTIVITY -> {
                val activity: TimelapseOptionsActivity = component as TimelapseOptionsActivity
                val viewModel = activity.viewModel
                // Toggles mute by reading the current PlaybackState and writing back its opposite.
                // The cast throws if the state value is null or of another type.
                val currentState = viewModel.state.value as PlaybackState
                viewModel.setMuted(currentState.isMuted.not())
            }

            WINSET_SWITCH_PREFERENCE_COMPAT -> {
                val preference: WinsetSwitchPreferenceCompat = component as WinsetSwitchPreferenceCompat
                // Does nothing until the switch view exists. Comparing isChecked with true makes a
                // null value count as unchecked, so in that case the click turns the switch on.
                val switchView = preference.switchView
                    ?: return
                val checked = preference.isChecked == true
                switchView.setChecked(checked.not())
            }

            // Kind 6 (GESTURE_FRAGMENT: a spinner holder the kept GestureFragment has not) is left out; nothing builds it.

            GESTURE_FRAGMENT_BINDING -> {
                val holder: GestureFragmentBinding = component as GestureFragmentBinding
                // Forwards the click to the gesture switch, so the switch's own click handling
                // runs as if the user had tapped it.
                holder.switchGesture.performClick()
            }

            MAIN_CATEGORY_ADAPTER -> {
                val adapter: MainCategoryAdapter = component as MainCategoryAdapter
                // Opens all categories only when a network is available; otherwise the user sees a
                // network error toast and nothing else changes.
                if (!NetworkUtil.isNetworkAvailable()) {
                    NetworkUtil.showNetworkErrorToast()
                } else {
                    adapter.openAllCategories()
                }
            }

            // Kind 9 (LEGACY_BRUSH_LAYOUT_VIEW: the eraser clear-all of another version, whose hasDrawing and EvlaTecView.close() stand nowhere) is left out; nothing builds it.

            NOTICE_DETAIL_ACTIVITY -> {
                val detail: NoticeDetailActivity = component as NoticeDetailActivity
                detail.binding.noticeDetail.pageUp(true)
            }

            REMOVE_ACCOUNT_FRAGMENT -> {
                val fragment: RemoveAccountInitialFragment = component as RemoveAccountInitialFragment
                // With a network, the signed-in account's email, or null when there is no account,
                // is stored on the fragment and handed to a new verification dialog.
                if (!NetworkUtil.isNetworkAvailable()) {
                    NetworkUtil.showNetworkErrorToast()
                } else {
                    val accountManager = SignInManager.getInstance(fragment.activity)
                    val selfAccount = accountManager.account
                    val emailAddress = selfAccount?.emailId
                    fragment.email = emailAddress
                    // The callback is read once here, so the dialog's confirm calls the callback
                    // the fragment held at click time, even if that field is replaced later.
                    val callback = fragment.callback
                    val dialog: EmailAddressDialogFragment =
                        EmailVerificationDialogFragment()
                    dialog.listener = ConfirmListener { callback.onConfirm() }
                    dialog.email = emailAddress
                    ScreenHelpers.showDialog(fragment.activity, dialog)
                }
            }

            SELECTION_CALLBACK_HOLDER -> {
                // The check box state goes to the callback; a missing selection bar or check box
                // counts as false, and a missing callback means nothing happens.
                val holder: SelectionCallbackHolder = component as SelectionCallbackHolder
                // The select-all state is the selection bar's check box.
                holder.callback?.invoke(holder.selection?.checkBox?.isChecked ?: false)
            }

            VIDEO_PLAYER -> {
                val player: VideoPlayer = component as VideoPlayer
                // The speed toggles between 1x and 2x, with the step kept in the view's tag. A
                // missing tag or a tag that is not an Int counts as 0, so the first click sets tag
                // 1 and speed 2.0, and the next sets tag 0 and speed 1.0.
                val currentTag: Int = view.tag as? Int ?: 0
                val nextTag = (currentTag + 1) % 2
                view.tag = nextTag
                player.setPlaybackSpeed((nextTag + 1).toFloat())
            }

            FUNCTION_CALLBACK -> {
                // Runs component as a no-argument function; the clicked view is not passed to it.
                val callback: () -> Unit = component as () -> Unit
                callback()
            }

            else -> {
                val holder: InteropLayoutHolder = component as InteropLayoutHolder
                // Returns without action while no suggestion is shown.
                val visibleState = holder.label ?: return
                // Searches for the shown suggestion through the activity's search controller;
                // FeatureFlags.current() is read again on each click, while the other arguments
                // are fixed.
                SearchScreenController.searchWithMask(
                    holder.activity.searchController,
                    visibleState,
                    false,
                    FeatureFlags.current(),
                    null,
                    24
                )
            }
        }
    }
}
