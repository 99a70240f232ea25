package com.sec.penup.ui.post

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.databinding.SharedUtils
import belvevel.BelveVelFragment
import belvevel.DrabeNiaState
import app.dialog.CollectionNameDialog
import com.sec.penup.account.FollowingController
import com.sec.penup.account.PenUpAccount
import com.sec.penup.controller.RequestController
import com.sec.penup.account.SnsTokenStore
import com.sec.penup.account.SnsType
import com.sec.penup.model.content.artist.Artist
import com.sec.penup.ui.artwork.social.CallbackDispatcher
import com.sec.penup.ui.common.BaseActivity
import com.sec.penup.ui.drawing.activity.pelsatia.view.SpenProDrawingActivity
import com.sec.penup.ui.drawing.activity.settings.DrawingTipsActivity
import com.sec.penup.ui.drawing.activity.settings.DrawingTipsNextClickListener
import com.sec.penup.ui.remix.RemixedArtworkListActivity
import com.sec.penup.ui.search.initial.SearchHistoryFragment
import com.sec.penup.ui.setup.AccountSetupFragment
import app.util2.AppUtils
import app.gesture.GestureSettingsFragment
import app.gesture.SettingViewHolder
import app.dradafen.setting.SwitchSettingView
import account2.SsoAccountManager
import com.sec.penup.internal.tool.DrawingUtils
import app.util3.NetworkUtils
import com.sec.penup.common.tools.PreferenceRegistry
import app.util3.DisplayUtils
import com.sec.penup.R

/**
 * One listener for many views. The branch is picked by kind, and target must be the exact type
 * that branch casts to, or the cast throws ClassCastException. Any kind outside 0..12, negatives
 * included, does nothing.
 */
class OnClickDispatcher(val target: Any, val kind: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        when (kind) {
            0 -> {
                val activity = target as PostSelectCollectionActivity
                // Both the lookup and the show use the tag "c2.q". The old dialog is removed
                // before the new one is shown, so only one dialog with that tag stays on screen.
                val previousDialog =
                    activity.supportFragmentManager.findFragmentByTag("c2.q") as CollectionNameDialog?
                val collectionName: String?
                if (previousDialog != null && previousDialog.showsDialog) {
                    // Carry the typed name over to the new dialog
                    collectionName = previousDialog.collectionName
                    val fragmentManager = activity.supportFragmentManager
                    val transaction = fragmentManager.beginTransaction()
                    transaction.remove(previousDialog)
                    transaction.commit()
                } else {
                    collectionName = null
                }
                val dialog = AppUtils.newCollectionNameDialog(collectionName)
                dialog.show(activity.supportFragmentManager, "c2.q")
                dialog.collectionEditor = activity.collectionDialogListener
            }
            1 -> {
                val activity = target as RemixedArtworkListActivity
                // While DrawingUtils.shouldShowProDrawingTips() is true, the tips screen opens instead
                // of the drawing screen, with the same extras.
                val intent = Intent(
                    activity,
                    if (DrawingUtils.shouldShowProDrawingTips()) DrawingTipsActivity::class.java
                    else SpenProDrawingActivity::class.java
                )
                // The artwork is nested: a Bundle under "artwork" holds it under
                // "artworkItemInfo". Readers must unwrap both levels.
                val bundle = Bundle()
                bundle.putParcelable("artworkItemInfo", activity.artworkItem)
                intent.putExtra("artwork", bundle)
                SharedUtils.X0(activity, 6, intent, Intent.FLAG_ACTIVITY_SINGLE_TOP)
            }
            2 -> (target as SearchHistoryFragment).showClearHistoryDialog()
            // Kind 3 was the spelling-correction click of the other version's search screen
            // (SearchRootFragment, left out); nothing kept builds it.
            3 -> {}
            // Kinds 4 and 5 were the other version's setup pages (SetupFragment's sign-in button,
            // SetupFragment2's permission page, both left out); the kept onboarding screens build
            // neither.
            4, 5 -> {}
            6 -> {
                val fragment = target as AccountSetupFragment
                // Checks run in order and stop at the first failure: first a minimum name length
                // from an integer resource, then the email, only when the email field is shown.
                // The name is typed in bioLayout and the email in nameLayout.
                if (fragment.binding.bioLayout.editText.length() <
                    fragment.resources.getInteger(R.integer.username_min_length)
                ) {
                    fragment.isUsernameValid = false
                    fragment.updateSubmitButton()
                    fragment.binding.bioLayout.showError(R.string.username_too_short)
                } else if (fragment.hasEmailField && !fragment.isEmailValid()) {
                    fragment.updateEmailHint()
                    fragment.binding.nameLayout.requestFocus()
                } else {
                    val facebookUserId = PreferenceRegistry.snsPreferences.getString("key_facebook_user_id")
                    val twitterUserId = PreferenceRegistry.snsPreferences.getString("key_twitter_user_id")
                    // An empty stored id becomes 0L. A non-numeric string makes toLong() throw
                    // NumberFormatException, which is not caught here.
                    val facebookId: Long = if (!TextUtils.isEmpty(facebookUserId)) {
                        facebookUserId.toLong()
                    } else {
                        0L
                    }
                    val twitterId: Long = if (!TextUtils.isEmpty(twitterUserId)) twitterUserId.toLong() else 0L
                    // Priority: the typed email when the email field is shown; otherwise the
                    // Facebook email its sign-in kept if a Facebook id is stored; otherwise the account email.
                    val userName = if (fragment.hasEmailField) {
                        fragment.binding.nameLayout.text.toString()
                    } else if (facebookId != 0L) {
                        SnsTokenStore.instance.getTokens(SnsType.FACEBOOK).email
                    } else {
                        fragment.accountInfo.accountBase?.emailId
                    }
                    val account = PenUpAccount(
                        fragment.avatarUri, fragment.binding.bioLayout.text.toString(), "", "", "", "",
                        userName, facebookId, twitterId, false, false, true, false
                    )
                    // Request 1 is the sign-up; the fragment's response handler goes on to the
                    // agreement request (1) and then finishes the setup (2).
                    fragment.accountApi?.startInsert(1, Artist.SIGN_UP_URL, account)
                    if (fragment.activity != null) {
                        (fragment.activity as BaseActivity).showProgressDialog(true)
                    }
                }
            }
            7 -> (target as BelveVelFragment).requireActivity().onBackPressed()
            8 -> (target as DrabeNiaState).requireActivity().onBackPressed()
            9 -> (target as SwitchSettingView)
                .mSwitch
                ?.performClick()
            // The tips' next button: the kept tips screen runs it as DrawingTipsNextClickListener
            // (last page: tips off for later launches and the drawing screen opened; else the
            // next page).
            10 -> DrawingTipsNextClickListener(target as DrawingTipsActivity).onClick(v)
            11 -> (target as SettingViewHolder)
                .spinner
                .spinner
                .performClick()
            12 -> (target as GestureSettingsFragment)
                .mBinding
                .switchView
                .performClick()
            // The clear-all button of a pen setting view (PenSettingView2) stood here; that view
            // stands nowhere in the tree and nothing builds a kind outside 0..12.
            else -> {}
        }
    }
}
