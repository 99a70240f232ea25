package com.sec.penup.ui.halloffame

import emailverification.RemoveAccountInitialFragment
import android.app.Activity
import android.app.Notification
import android.app.NotificationManager
import android.app.Service
import android.content.Context
import com.samsung.android.sdk.pen.setting.colorpalette.OnColorButtonListener
import com.sec.penup.common.server.Url
import com.sec.penup.common.tools.PLog
import com.sec.penup.model.content.artist.Artist
import com.sec.penup.ui.collection.CollectionCallbackAdapter
import com.sec.penup.ui.common.DetailDismissCallback
import com.sec.penup.ui.drawing.activity.basicpainting.DispatchRunnable
import com.sec.penup.ui.drawing.activity.basicpainting.PenTouchListener
import com.sec.penup.ui.main.MainTabFragment
import com.sec.penup.ui.notice.NoticeActivity
import com.sec.penup.ui.post.PostService
import com.sec.penup.ui.setup.OnboardingAgreementFragment
import com.sec.penup.ui.setup.SetupFragment
import callback.AgeWarningCallback
import callback.ErrorActionCallback
import drawing.brush.layout.EvlaTecView
import drawing.brush.layout.AbstractPenSettingView
import app.dispatch3.MultiActionRunnable
import app.web.SignInManager

/**
 * Holds an Int kind and an untyped payload. Each method casts payload to the type it expects, so
 * calling a method meant for another kind throws ClassCastException.
 */
class HallOfFameDataHolder : ErrorActionCallback, DetailDismissCallback, AgeWarningCallback, OnColorButtonListener {
    @JvmField
    val kind: Int

    @JvmField
    var payload: Any? = null

    /**
     * Payload stays null.
     */
    constructor(kind: Int) {
        this.kind = kind
    }

    constructor(payload: Any?, kind: Int) {
        this.kind = kind
        this.payload = payload
    }


    /**
     * On RESULT_OK this finishes the activity and every activity below it with the same affinity.
     * A detached fragment does nothing.
     */
    override fun onDialogButtonClick(i: Int) {
        if (i == Activity.RESULT_OK) {
            val onboardingAgreementFragment = payload as OnboardingAgreementFragment
            onboardingAgreementFragment.activity?.finishAffinity()
        }
    }

    override fun onRetry(i: Int) {
        when (kind) {
            0 -> {
                val hallOfFameActivity = payload as HallOfFameActivity
                hallOfFameActivity.requestHallOfFame()
            }
            5 -> {
                val setupFragment = payload as SetupFragment
                // Other values of i are ignored.
                when (i) {
                    2 -> {
                        SetupFragment.requestAgreement(setupFragment)
                    }
                    1 -> {
                        val accountRequest = setupFragment.accountRequest
                        if (accountRequest != null) {
                            accountRequest.startInsert(1, null, Url.withAppendedId(Artist.AGREE_URL, accountRequest.id), null, null, false)
                        }
                    }
                }
            }
            else -> {
                val removeAccountInitialFragment = payload as RemoveAccountInitialFragment
                val account = SignInManager.getInstance(removeAccountInitialFragment.activity).account
                // The privacy email is sent only when signed in with a non-null id.
                if (account != null) {
                    val artistId = account.id
                    if (artistId != null) {
                        removeAccountInitialFragment.requestController?.sendEmailPrivacy(0, artistId, "2")
                    }
                }
            }
        }
    }

    override fun onCancel() {
    }

    fun scrollOrPost() {
        when (kind) {
            1 -> {
                val mainTabFragment = payload as MainTabFragment
                // A null binding means there is no view, so nothing is scrolled.
                val binding = mainTabFragment.binding ?: return
                val appBarLayout = binding.appBarLayout
                mainTabFragment.recyclerView?.scrollToPosition(0)
                // Posting runs the runnable after the scroll request is queued, not during it.
                appBarLayout.post(DispatchRunnable(appBarLayout, 12))
            }
            else -> {
                val postNoticeActivity = payload as NoticeActivity
                val a1 = postNoticeActivity.appBarLayout ?: return
                a1.post(MultiActionRunnable(a1, 0))
            }
        }
    }

    override fun onColorSelected(i: Int, i1: Int, z: Boolean) {
        PLog.logInfo("hc.v", PLog.LogCategory.COMMON, "onColorSelected $z")
        val settingPopupLayout = payload as EvlaTecView
        val settingEvlaTecClickListener = settingPopupLayout.settingEvlaTecClickListener
        if (settingEvlaTecClickListener != null) {
            (settingEvlaTecClickListener as CollectionCallbackAdapter).resumeBelteVan()
        }
        val popupContainer = settingPopupLayout.popupContainer
        // The current popup is hidden unless it is 0 or 5. A null container hides nothing.
        if (popupContainer == null || popupContainer.currentPopup != 0) {
            val popupContainer2 = settingPopupLayout.popupContainer
            if (popupContainer2 == null || popupContainer2.currentPopup != 5) {
                val popupContainer3 = settingPopupLayout.popupContainer
                popupContainer3?.hideCurrentPopup()
            }
        }
        val currentPenInfo = settingPopupLayout.currentPenInfo
        // For the eraser, the eraser button is deselected before the state is reset.
        if (AbstractPenSettingView.isEraser(currentPenInfo)) {
            val mEraserListener = settingPopupLayout.getMEraserListener()
            if (mEraserListener != null) {
                val spenBasicPaintingBaseActivity = (mEraserListener as PenTouchListener).activity
                val spenEraserButton = spenBasicPaintingBaseActivity.eraserButton
                if (spenEraserButton != null && spenEraserButton.isSelected()) {
                    spenBasicPaintingBaseActivity.setEraserSelected(false)
                }
            }
            settingPopupLayout.resetEraserState()
        }
    }

    fun setForegroundMode(z: Boolean) {
        val postService = payload as PostService
        // true removes the notification, and false detaches it so it stays shown after the service
        // leaves the foreground.
        postService.stopForeground(if (z) Service.STOP_FOREGROUND_REMOVE else Service.STOP_FOREGROUND_DETACH)
    }

    fun postNotification(tag: String?, notification: Notification) {
        val postService = payload as PostService
        val nTManager = postService.getSystemService(Context.NOTIFICATION_SERVICE)
            as? NotificationManager
            ?: return
        // Reusing the foreground id with the same tag replaces that notification rather than
        // adding one. A missing manager means nothing is posted.
        val a1 = postService.foregroundNotificationId
        nTManager.notify(tag, a1, notification)
    }

}
