package com.sec.penup.ui.post

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.databinding.g_2
import auth.AccountSessionImpl
import belvevel.BelveVelFragment
import belvevel.DrabeNiaState
import app.dialog.CollectionNameDialog
import com.sec.penup.account.FollowingController
import com.sec.penup.account.PenUpAccount
import com.sec.penup.common.tools.PenUpApp
import com.sec.penup.controller.RequestController
import com.sec.penup.internal.sns.SnsInfoManager
import com.sec.penup.model.content.artist.Artist
import com.sec.penup.ui.artwork.social.CallbackDispatcher
import com.sec.penup.ui.common.BaseActivity
import com.sec.penup.ui.drawing.activity.basicpainting.DraftAndReplayCallbacks
import com.sec.penup.ui.drawing.activity.pelsatia.colorsettings.presenter.ColorSettingsAction
import com.sec.penup.ui.drawing.activity.pelsatia.view.SpenProDrawingActivity
import com.sec.penup.ui.drawing.activity.settings.DrawingTipsActivity
import com.sec.penup.ui.remix.RemixedArtworkListActivity
import com.sec.penup.ui.search.RecentSearchesFragment
import com.sec.penup.ui.search.SearchActivity
import com.sec.penup.ui.search.SearchRootFragment
import com.sec.penup.ui.setup.AccountSetupFragment
import com.sec.penup.ui.setup.OnboardingActivity
import com.sec.penup.ui.setup.SetupFragment
import com.sec.penup.ui.setup.SetupFragment2
import app.util2.AppUtils
import app.gesture.GestureSettingsFragment
import app.gesture.SettingViewHolder
import listener.RequestListenerDispatcher
import app.evlatec.PenSettingView
import app.evlatec.PenSettingView2
import app.dradafen.setting.SwitchSettingView
import app.handler.SnsInfoStore
import account2.SsoAccountManager
import com.sec.penup.internal.tool.DrawingUtils
import app.util3.NetworkUtils
import app.util3.PreferenceStores
import app.util3.DisplayUtils
import java.util.Optional

/**
 * One listener for many views. The branch is picked by kind, and target must be the exact type
 * that branch casts to, or the cast throws ClassCastException. Any kind outside 0..12, negatives
 * included, runs the PenSettingView2 branch.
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
                dialog.listener = activity.collectionDialogListener
                dialog.targetCollection = null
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
                g_2.X0(activity, 6, intent, Intent.FLAG_ACTIVITY_SINGLE_TOP)
            }
            2 -> (target as RecentSearchesFragment).showClearHistoryDialog()
            3 -> {
                val fragment = target as SearchRootFragment
                // A detached fragment has no activity, so the click is ignored.
                if (fragment.activity != null) {
                    val activity = fragment.activity as SearchActivity
                    val keyword = fragment.keyword
                    val tagSearch = activity.tagSearch
                    // Without a network the search bar text stays as it was and no search runs.
                    if (!NetworkUtils.isNetworkAvailable()) {
                        NetworkUtils.showNetworkErrorToast()
                    } else {
                        activity.binding.searchBar.queryText.setText(keyword)
                        activity.search(keyword, false, tagSearch)
                    }
                }
            }
            4 -> {
                val fragment = target as SetupFragment
                if (fragment.activity != null) {
                    when (v.id) {
                        2131427575 -> fragment.activity?.finishAffinity()
                        2131427576 -> {
                            // Sign-in is direct only on SDK 29–32, or on 33 and up once
                            // hasRequiredPermissions() is true. SDK 28 and below always get the
                            // permission page first. For example, SDK 33 without permissions shows
                            // the page; SDK 30 never does.
                            val sdkInt = Build.VERSION.SDK_INT
                            if (sdkInt > 28 && (sdkInt < 33 || SsoAccountManager.getInstance(
                                    PenUpApp.instance.applicationContext
                                ).hasRequiredPermissions())
                            ) {
                                if (SsoAccountManager.getInstance(fragment.activity).isSignedIn()) {
                                    fragment.goToNext()
                                } else {
                                    fragment.startSignIn()
                                }
                            } else {
                                // Show the permission page first
                                val activity = fragment.activity as OnboardingActivity
                                val existing = activity.supportFragmentManager
                                    .findFragmentByTag("TAG_PERMISSION_FRAGMENT")
                                // Reuses the fragment already registered under
                                // "TAG_PERMISSION_FRAGMENT" rather than creating a second
                                // instance.
                                if (existing == null) {
                                    activity.permissionFragment = SetupFragment2()
                                } else {
                                    activity.permissionFragment = existing as SetupFragment2
                                }
                                val fragmentManager = activity.supportFragmentManager
                                val transaction = fragmentManager.beginTransaction()
                                transaction.add(2131428272, activity.permissionFragment, "TAG_PERMISSION_FRAGMENT")
                                // Back press pops the permission page and returns to the setup
                                // page.
                                transaction.addToBackStack(null)
                                // Unlike commit(), this does not throw after onSaveInstanceState.
                                // The transaction can then be lost on state restore.
                                transaction.commitAllowingStateLoss()
                                activity.currentFragmentTag = "TAG_PERMISSION_FRAGMENT"
                                Optional.ofNullable(activity.setupFragment.contentView)
                                    .ifPresent(ColorSettingsAction(8, 10))
                            }
                        }
                        else -> {
                        }
                    }
                }
            }
            5 -> {
                val fragment = target as SetupFragment2
                if (fragment.activity != null) {
                    val setupFragment = (fragment.activity as OnboardingActivity).setupFragment
                    if (SsoAccountManager.getInstance(setupFragment.activity).isSignedIn()) {
                        setupFragment.goToNext()
                    } else {
                        setupFragment.startSignIn()
                    }
                }
            }
            6 -> {
                val fragment = target as AccountSetupFragment
                // Checks run in order and stop at the first failure: first a minimum name length
                // from an integer resource, then the email, only when needsEmail.
                if (fragment.binding.userNameInput.editText.length() <
                    fragment.resources.getInteger(2131493005)
                ) {
                    fragment.isUserNameValid = false
                    fragment.updateSignUpButton()
                    fragment.binding.userNameInput.setErrorText(2132017776)
                } else if (fragment.needsEmail && !fragment.isEmailValid()) {
                    fragment.showEmailError()
                    fragment.binding.emailInput.requestFocus()
                    fragment.emailChecked = false
                } else {
                    val facebookUserId = PreferenceStores.account.getString("key_facebook_user_id", "")
                    val twitterUserId = PreferenceStores.account.getString("key_twitter_user_id", "")
                    // An empty stored id becomes 0L. A non-numeric string makes toLong() throw
                    // NumberFormatException, which is not caught here.
                    val facebookId: Long = if (!TextUtils.isEmpty(facebookUserId)) {
                        facebookUserId.toLong()
                    } else {
                        0L
                    }
                    val twitterId: Long = if (!TextUtils.isEmpty(twitterUserId)) twitterUserId.toLong() else 0L
                    // Priority: the typed email when needsEmail; otherwise the Facebook user name
                    // if a Facebook id is stored; otherwise the account name.
                    val userName = if (fragment.needsEmail) {
                        fragment.binding.emailInput.text.toString()
                    } else if (facebookId != 0L) {
                        SnsInfoStore.instance.getInfo(SnsInfoManager.SnsType.FACEBOOK).userName as String
                    } else {
                        fragment.accountManager.getAccountName()
                    }
                    val account = PenUpAccount(
                        fragment.accountId, fragment.binding.userNameInput.text.toString(), "", "", "", "",
                        userName, facebookId, twitterId, false, false, true, false
                    )
                    val accountManager = fragment.accountManager
                    val callback = CallbackDispatcher(fragment, 22)
                    val contextRef = accountManager.contextRef
                    // The sign-up request goes out only while the weak context reference still
                    // holds a Context.
                    if (contextRef != null && contextRef.get() != null) {
                        val controller: RequestController = FollowingController(
                            accountManager.contextRef.get() as Context,
                            SsoAccountManager.getInstance(accountManager.contextRef.get() as Context).accountBase,
                            false
                        )
                        val session = accountManager.session
                        if (session == null || (session as AccountSessionImpl).token == null) {
                            (accountManager.contextRef.get() as Activity).finish()
                        }
                        controller.setRequestListener(RequestListenerDispatcher(accountManager, 14, callback, controller))
                        controller.startInsert(0, Artist.SIGN_UP_URL, account)
                    }
                    if (fragment.activity != null) {
                        (fragment.activity as BaseActivity).setProgressVisible(true)
                    }
                }
            }
            7 -> (target as BelveVelFragment).requireActivity().onBackPressed()
            8 -> (target as DrabeNiaState).requireActivity().onBackPressed()
            9 -> (target as SwitchSettingView)
                .switchView
                ?.performClick()
            10 -> {
                val activity = target as DrawingTipsActivity
                // Last page: tips are switched off for later launches. The next button is disabled
                // and dimmed so a second tap can't launch again.
                if (activity.binding.viewPager.currentItem == activity.tipPages.size - 1) {
                    PreferenceStores.drawing.putBoolean("key_show_tips_when_first_run_pro_drawing", false)
                    activity.binding.nextButton.isEnabled = false
                    activity.binding.nextButton.alpha = 0.4f
                    val drawingIntent = activity.drawingIntent
                    // A missing drawing intent, or one without the extra, counts as "launch". Only
                    // an explicit false skips the launch.
                    if (drawingIntent == null ||
                        drawingIntent.getBooleanExtra("launch_drawing_activity_after_tips", true)
                    ) {
                        g_2.X0(
                            activity,
                            activity.drawingIntent?.getIntExtra("DRAWING_MODE", 0) ?: 0,
                            activity.drawingIntent,
                            Intent.FLAG_ACTIVITY_CLEAR_TOP
                        )
                    }
                    activity.finish()
                } else {
                    val viewPager = activity.binding.viewPager
                    viewPager.currentItem = viewPager.currentItem + 1
                }
            }
            11 -> (target as SettingViewHolder)
                .spinner
                .spinner
                .performClick()
            12 -> (target as GestureSettingsFragment)
                .mBinding
                .settingSwitch
                .performClick()
            else -> {
                val penSetting = target as PenSettingView2
                val listener = penSetting.listener
                if (listener != null) {
                    val activity = (listener as DraftAndReplayCallbacks).activity
                    if (activity.spenView != null) {
                        val paintingDoc = activity.paintingDoc
                        if (paintingDoc != null) {
                            // Any failure while clearing shows a toast and is swallowed. The pen
                            // reset below still runs either way.
                            try {
                                paintingDoc.removeAllObject()
                                val penSettingView = activity.penSettingView
                                if (penSettingView != null &&
                                    PenSettingView.needsReset(penSettingView.currentPenInfo)
                                ) {
                                    activity.penSettingView.resetPen()
                                }
                                val clearAllButton = activity.clearAllButton
                                if (clearAllButton != null) {
                                    clearAllButton.isEnabled = false
                                }
                                activity.spenView.clearCurrentLayer()
                                // Recomputed after clearing rather than set to false, because the
                                // canvas may still hold content.
                                activity.hasDrawing = !activity.isCanvasEmpty()
                            } catch (e: Exception) {
                                DisplayUtils.showToastFromResource(activity, 2132017704, 0)
                                e.printStackTrace()
                            }
                        }
                    }
                }
                penSetting.penTypeSelector.select(2)
                // One-shot flag: Smudge is restored once and the flag is cleared. Otherwise the
                // last pen info is reapplied.
                if (penSetting.restoreSmudge) {
                    penSetting.penManager.setPenByName("com.samsung.android.sdk.pen.pen.preload.Smudge")
                    penSetting.restoreSmudge = false
                } else {
                    penSetting.penManager.setPen(penSetting.lastPenInfo)
                }
                penSetting.refresh()
            }
        }
    }
}
