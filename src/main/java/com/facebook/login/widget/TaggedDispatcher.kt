package com.facebook.login.widget

import android.view.Gravity
import android.view.View
import android.view.ViewGroup

import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat

import com.facebook.GraphRequest
import com.facebook.GraphResponse
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.sec.penup.account.FacebookSnsController
import com.sec.penup.account.SnsController.SnsError
import com.sec.penup.account.SnsTokenStore
import com.sec.penup.account.SnsType
import com.sec.penup.common.tools.CommonUtils
import com.sec.penup.common.tools.PLog
import com.sec.penup.controller.request.db.BackupInfoProvider
import com.sec.penup.internal.tool.SubjectForwarder
import com.sec.penup.model.CollectionItem
import com.sec.penup.model.CommentItem
import com.sec.penup.ui.artwork.ArtworkMainCallback
import com.sec.penup.ui.artwork.BitmapSaveCallback
import com.sec.penup.ui.artwork.social.ArtworkCommentListRecyclerFragment
import com.sec.penup.ui.artwork.social.CommentViewDelegate
import com.sec.penup.ui.artwork.social.RepostView
import com.sec.penup.ui.challenge.ChallengeActivity
import com.sec.penup.ui.common.dialog.CommonDialogCallback
import com.sec.penup.ui.widget.seslGetTextView

import app.comment.list.OnCommentActionListener

import java.io.File
import java.util.concurrent.atomic.AtomicLong


import io.reactivex.functions.BiFunction
import io.reactivex.functions.Consumer

import kotlin.math.max

import org.json.JSONObject

/**
 * Delegating functional interface adapter. Each implemented single-method interface forwards to
 * [target]; where several call sites share an interface, [tag] selects the type [target] is cast to.
 */
class TaggedDispatcher(
    val target: Any?,
    val tag: Int,
) : GraphRequest.GraphJSONObjectCallback, BiFunction<Any, Any, Any>, Consumer<Any?>, OnCommentActionListener,
    OnApplyWindowInsetsListener, CommonDialogCallback, TabLayoutMediator.TabConfigurationStrategy {

    override fun accept(value: Any?) {
        // The tag selects the target type. Any tag other than 19–24 falls to the else branch, so a
        // target of the wrong type fails with ClassCastException.
        when (tag) {
            19 -> (target as (Any?) -> Any?).invoke(value)
            20 -> {
                val total = target as AtomicLong
                val file = value as File?
                // Static read; the value is not used.
                val contentUri = BackupInfoProvider.CONTENT_URI
                // addAndGet keeps the running total atomic when this consumer is called from
                // several threads.
                total.addAndGet(CommonUtils.getFileSize(file))
            }
            21 -> (target as SubjectForwarder).invoke(value)
            22 -> (target as SubjectForwarder).invoke(value)
            23 -> (target as ArtworkMainCallback).invoke(value)
            24 -> (target as BitmapSaveCallback).invoke(value)
            else -> (target as (Any?) -> Any?).invoke(value)
        }
    }

    override fun onCommentSelected(item: CommentItem?) {
        val fragment = target as ArtworkCommentListRecyclerFragment
        fragment.requestMoreReplies(item)
    }

    override fun onCollectionItemSelected(item: CollectionItem?) {
        val repostView = target as RepostView
        // Static read; the value is not used.
        val repostTag = RepostView.TAG
        repostView.repost()
    }

    override fun onApplyWindowInsets(view: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        val delegate = target as CommentViewDelegate
        val imeInsets = insets.getInsets(WindowInsetsCompat.Type.ime())
        delegate.isInpuAnimating = insets.isVisible(WindowInsetsCompat.Type.ime())
        delegate.updatePadding()
        // The sheet moves up by whichever is larger, the IME bottom inset or the delegate's own
        // bottom inset. With an IME inset of 800 and a bottomInset of 120, the offset is -800f.
        val offset = -max(imeInsets.bottom, delegate.bottomInset).toFloat()
        delegate.translationOffset = offset
        // Subtracting the negative offset adds the lift back, so with a savedHeight of 400 and an
        // offset of -800 the padding becomes 1200.
        delegate.listScroller?.updateCommentPadding(delegate.savedHeight - offset.toInt())
        // (A refresh of the delegate's bottom sheet stood here: its sheet, bottomSheetDescriptor, has no refresh.)
        // Full inset handling runs only while savedState is 0. In any other state, only the
        // offset and padding above apply.
        if (delegate.savedState == 0) {
            delegate.applyWindowInsets(insets)
        }
        // The insets are returned unconsumed, so views further down the hierarchy still receive
        // them.
        return insets
    }

    override fun onConfigureTab(tab: TabLayout.Tab, position: Int) {
        val activity = target as ChallengeActivity
        val adapter = activity.pagerAdapter
        var title: CharSequence? = null
        if (adapter != null) {
            val titles = adapter.tabTitles
            // An out-of-range position, or a missing adapter, leaves the tab with a null title
            // rather than throwing.
            if (position >= 0 && position < titles.size) {
                title = titles[position] as CharSequence?
            }
        }
        tab.setText(title)
        val textView = tab.seslGetTextView()
        if (textView != null) {
            val layoutParams = textView.layoutParams
            // Without layout params, the text view keeps its existing width and gravity.
            if (layoutParams != null) {
                layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
                textView.layoutParams = layoutParams
                textView.gravity = Gravity.CENTER
            }
        }
    }

    override fun apply(first: Any, second: Any): Any {
        @Suppress("UNCHECKED_CAST")
        val function = target as (Any, Any) -> Any?
        // The function's result must be a Boolean, otherwise the cast throws; the stream takes
        // no null.
        return function.invoke(first, second) as Boolean
    }

    override fun onCompleted(jsonObject: JSONObject?, response: GraphResponse?) {
        val account = target as FacebookSnsController
        try {
            val error = response?.error
            if (error != null) {
                // The order decides ties. A message that mentions both "email" and "password"
                // reports SNS_ERROR_INVALID_EMAIL.
                val snsError: SnsError = when {
                    // Regex.matches must cover the whole message. ".*" does not cross line breaks,
                    // so a multi-line message matches none of these and maps to SNS_ERROR_UNKNOWN.
                    // A null message also maps to unknown.
                    error.errorMessage?.let { Regex(".*email.*").matches(it) } ?: false -> SnsError.SNS_ERROR_INVALID_EMAIL
                    error.errorMessage?.let { Regex(".*password.*").matches(it) } ?: false -> SnsError.SNS_ERROR_CHANGE_PASSWD
                    error.errorMessage?.let { Regex(".*expired.*").matches(it) } ?: false -> SnsError.SNS_ERROR_TOKEN_EXPIRED
                    else -> SnsError.SNS_ERROR_UNKNOWN
                }
                account.snsCallback?.onError(snsError, error.errorMessage)
                PLog.logError("com.sec.penup.account.h", PLog.LogCategory.SNS_AUTH, error.errorMessage)
                // This return skips the onStateChanged call at the end, so the error path reports
                // only through onError.
                return
            }
            val tokenStore = SnsTokenStore.instance
            // With a null jsonObject, the previously stored Facebook tokens are still reported as
            // connected.
            if (jsonObject != null) {
                val token = tokenStore.getTokens(SnsType.FACEBOOK)
                // A missing name or email (the artist may decline the email permission) is left
                // null. get throws if the id is missing, and the catch below handles it: fields
                // assigned before the throw stay on the in-memory token but are not saved,
                // infoCallback is not called, and onStateChanged still runs.
                token.userId = jsonObject.get("id").toString()
                token.userName = jsonObject.opt("name")?.toString()
                token.email = jsonObject.opt("email")?.toString()
                tokenStore.saveTokens()
            }
            PLog.logInfo("com.sec.penup.account.h", PLog.LogCategory.SNS_AUTH, "facebook connected")
            account.infoCallback?.onSnsAuthResult(tokenStore.getTokens(SnsType.FACEBOOK))
        } catch (e: Exception) {
            PLog.logError("com.sec.penup.account.h", PLog.LogCategory.SNS_AUTH, e.message)
            if (account.infoCallback != null) {
                e.message
            }
        }
        // This runs after a success or a caught exception, but not after the error branch's
        // return.
        account.snsCallback?.onStateChanged(account.state)
    }
}
