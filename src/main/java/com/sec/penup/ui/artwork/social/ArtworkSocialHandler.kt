/*
 * Combines several unrelated callback roles in one class: each instance's kind picks which branch
 * its listener methods run, and the untyped target and payload fields hold the objects that branch
 * casts and works on. Constructors pair a kind with matching fields: base64 tables (1), an emoji
 * helper (3), a collection request (6), an inset-merging pager (10), quoted JSON options (11) and
 * a colour palette (18). Other kinds are built through the generic constructors. SNS sign-in,
 * window-inset, bitmap-load, action, failure and server-request callbacks then cast target and
 * payload by kind. So an instance must only receive the callbacks whose casts its kind satisfies.
 */
package com.sec.penup.ui.artwork.social

import app.account.SnsAuthHandler
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.ColorMatrix
import android.graphics.ColorMatrixColorFilter
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.os.Build
import android.os.Handler
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.graphics.Insets
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.MutableLiveData
import androidx.emoji2.viewsintegration.EmojiEditTextHelper
import androidx.viewpager.widget.ViewPager
import app.dradafen.setting.BrushTextureLayout
import app.category.CategoryCache
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestBuilder
import com.sec.penup.common.constants.DetailConstants.ReplyListRequestType
import com.sec.penup.common.Enums.AccountProcessStatus
import com.sec.penup.common.Enums.ErrorType
import com.sec.penup.common.server.Url
import com.sec.penup.common.tools.PLog.LogCategory
import com.sec.penup.common.tools.PenUpApp
import com.sec.penup.controller.BaseController.Error
import com.sec.penup.controller.CollectionController
import com.sec.penup.controller.CommentListController
import com.sec.penup.controller.RequestListener2
import com.sec.penup.controller.TypedItemController
import com.sec.penup.internal.sns.SnsController.SnsError
import com.sec.penup.internal.sns.SnsController.SnsState
import com.sec.penup.model.ArtworkItem
import com.sec.penup.model.CategoryItem
import com.sec.penup.model.ReplyItem
import com.sec.penup.ui.artist.ArtistCommentListFragment
import com.sec.penup.ui.artist.ArtworkLoadListener
import com.sec.penup.ui.artist.ViewFullScreenActivity
import com.sec.penup.ui.artwork.ArtworkDetailActivity
import com.sec.penup.ui.drawing.activity.basicpainting.SpenColoringActivity
import com.sec.penup.ui.drawing.activity.pelsatia.colorsettings.view.ColorPaletteListener
import com.sec.penup.ui.drawing.activity.pelsatia.brushsettings.model.BrushSettingsModel
import com.sec.penup.ui.drawing.activity.pelsatia.colorsettings.model.ColorPaletteManager
import com.sec.penup.ui.drawing.activity.pelsatia.view.ActionListener
import com.sec.penup.ui.home.CallbackDispatcher
import com.sec.penup.ui.notice.NoticeDetailActivity
import app.dispatch3.NoticeDetailViewModel
import com.sec.penup.ui.post.AbstractPostFragment
import com.sec.penup.ui.common.agreement.CountryAgreement
import androidx.core.provider.FontsContractCompat
import app.bitmap.BitmapLoadCallback
import java.io.ByteArrayOutputStream
import java.io.IOException
import java.util.ArrayList
import java.util.Optional
import java.util.concurrent.LinkedBlockingQueue
import app.util3.PLogger
import app.cache.ApiResponse
import okio.Buffer
import okio.ByteString
import okio.Options
import org.json.JSONException
import com.sec.penup.internal.sns.SnsInfoManager.SnsInfo
import app.handler.SnsInfoListener
import app.handler.SnsCallback

/**
 * Most callbacks switch on kind, and their else branches cast target and payload to yet other
 * types, so an instance built for one kind throws ClassCastException in a callback meant for a
 * different kind.
 */
class ArtworkSocialHandler : RequestListener2, OnApplyWindowInsetsListener,
    BitmapLoadCallback, ActionListener, SnsCallback, SnsInfoListener {
    // Selects which of the combined behaviours this instance performs.
    @JvmField
    var kind = DEFAULT_KIND
    /**
     * Holds the object a behaviour acts on, cast at each use: the base64 alphabet for kind 1, a
     * scratch Rect for kind 10, the picked colour after setColor, an Activity or fragment for the
     * callback kinds.
     */
    @JvmField
    var target: kotlin.Any? = null
    /**
     * Holds the second object a behaviour needs, cast at each use: the reverse base64 table, a
     * view pager, an SnsAuthHandler, a FragmentActivity or a temporary file path, depending on
     * kind.
     */
    @JvmField
    var payload: kotlin.Any? = null

    // Base64 alphabet and its reverse lookup table.
    constructor() {
        // Kind 1 marks the base64 coder; encodeBase64 reads target as the alphabet, indexed by
        // 6-bit values 0 to 63.
        kind = 1
        val mapping = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/".toByteArray()
        target = mapping
        // Reverse table indexed by character code below 128; -1 marks every byte that is not in
        // the alphabet.
        payload = ByteArray(128)
        for (i in (payload as ByteArray).indices) {
            (payload as ByteArray)[i] = -1
        }
        // Stores each character's position at its code, so 'A' (65) maps to 0 and '/' (47) maps to
        // 63; every alphabet character is below 128, so each index fits.
        for (i in mapping.indices) {
            val value = mapping[i]
            (payload as ByteArray)[value.toInt()] = i.toByte()
        }
    }

    /**
     * target and payload keep their null defaults here; as public fields they can be set
     * afterwards.
     */
    constructor(kind: Int) {
        this.kind = kind
    }

    /**
     * Argument order is payload before target; the four-argument constructor below takes target
     * first.
     */
    constructor(kind: Int, payload: kotlin.Any?, target: kotlin.Any?) {
        this.kind = kind
        this.payload = payload
        this.target = target
    }

    constructor(editText: EditText) {
        // Kind 3 keeps the field in target and its emoji helper in payload.
        kind = 3
        target = editText
        // The emoji helper adds its text watcher and sets its editable factory on the field.
        payload = EmojiEditTextHelper(editText)
    }

    /**
     * The Boolean is not stored; it only makes this signature differ from the (kind, payload,
     * target) constructor.
     */
    constructor(target: kotlin.Any?, kind: Int, payload: kotlin.Any?, disambiguate: Boolean) {
        this.kind = kind
        this.target = target
        this.payload = payload
    }

    /**
     * Kind 6: on a fresh instance target is still null, so a CollectionController is always built
     * from the application context and s, and it reports back through a CallbackDispatcher that
     * wraps this instance with code 5.
     */
    constructor(s: String) {
        kind = 6
        payload = MutableLiveData<Any?>()
        if (target == null) {
            target = CollectionController(PenUpApp.instance.applicationContext, s, true, 0)
        }
        (target as CollectionController?)?.setRequestListener(
            CallbackDispatcher(
                this,
                5
            )
        )
    }

    /**
     * Kind 18 keeps the palette listener in target and a palette manager built on the application
     * context in payload.
     */
    constructor(colorPicker: ColorPaletteListener) {
        kind = 18
        target = colorPicker
        payload = ColorPaletteManager(PenUpApp.instance.applicationContext)
    }

    /**
     * Kind 10: onApplyWindowInsets reads payload as a ViewGroup and reuses the Rect in target as
     * scratch space on every pass.
     */
    constructor(viewPager: ViewPager) {
        kind = 10
        payload = viewPager
        target = Rect()
    }

    private fun ignoreSnsError(
        error: SnsError,
        s: String
    ) {
    }

    private fun discardSnsError(
        error: SnsError,
        s: String
    ) {
    }

    private fun noOp() {
    }

    /**
     * Lets the pager apply the insets first, then sends the same insets to every child and keeps,
     * per side, the smallest inset any child hands back. The result shows only what every child
     * left unconsumed: with a system top of 80, a child returning 0 for top and another returning
     * 80 yield a top of 0.
     */
    override fun onApplyWindowInsets(view: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        val windowIns1: WindowInsetsCompat = ViewCompat.onApplyWindowInsets(view, insets)
        // Once the pager has consumed the insets, nothing is left for its children, so they are
        // not dispatched.
        if (windowIns1.isConsumed) {
            return windowIns1
        }
        // Seeding the Rect with the pager's own insets makes each min below start from them, so a
        // child can narrow a side but never widen it.
        val left = windowIns1.systemWindowInsetLeft
        val rect = target as Rect
        rect.left = left
        rect.top = windowIns1.systemWindowInsetTop
        rect.right = windowIns1.systemWindowInsetRight
        rect.bottom = windowIns1.systemWindowInsetBottom
        val group = payload as ViewGroup

        for (i in 0 until group.childCount) {
            // Each child receives the pager's result windowIns1, not the values narrowed by
            // earlier children.
            val windowIns2: WindowInsetsCompat = ViewCompat.dispatchApplyWindowInsets(group.getChildAt(i), windowIns1)
            rect.left = Math.min(windowIns2.systemWindowInsetLeft, rect.left)
            rect.top = Math.min(windowIns2.systemWindowInsetTop, rect.top)
            rect.right = Math.min(windowIns2.systemWindowInsetRight, rect.right)
            rect.bottom = Math.min(windowIns2.systemWindowInsetBottom, rect.bottom)
        }

        // The builder copies every other inset type from windowIns1 and replaces only the
        // system-window insets.
        val builder = WindowInsetsCompat.Builder(windowIns1)
        builder.setSystemWindowInsets(
            Insets.of(
                rect.left,
                rect.top,
                rect.right,
                rect.bottom
            )
        )
        return builder.build()
    }

    /**
     * Kind 22 only reports FAIL when opening fails. Kind 24 signs in with target as a Context once
     * the session is open, and logs a trace if it is still opening inside an Activity. Every other
     * kind signs in with target as an Activity, or reports FAIL on an open failure.
     */
    override fun onStateChanged(state: SnsState?) {
        when (this.kind) {
            22 -> {
                if (state == SnsState.SNS_STATE_OPEN_FAILED) {
                    val listener = (payload as SnsAuthHandler).listener
                    listener?.onAccountProcessed(AccountProcessStatus.FAIL)
                }
                return
            }
            24 -> {
                val opened = SnsState.SNS_STATE_OPENED
                val context: Context? = target as Context?
                if (state == opened) {
                    val manager = payload as SnsAuthHandler
                    manager.signIn(context, manager.listener, false)
                } else if (state == SnsState.SNS_STATE_OPENING && context is Activity) {
                    // The new Throwable only captures the current stack for the log entry.
                    PLogger.trace(
                        "j1.f",
                        LogCategory.SSO_AUTH,
                        "open failed.. and reconnection",
                        Throwable()
                    )
                }
                return
            }
            else -> {
                val opened = SnsState.SNS_STATE_OPENED
                val manager = payload as SnsAuthHandler
                if (state == opened) {
                    val listener = manager.listener
                    manager.signIn(target as Activity?, listener, false)
                } else if (state == SnsState.SNS_STATE_OPEN_FAILED) {
                    val listener = manager.listener
                    listener?.onAccountProcessed(AccountProcessStatus.FAIL)
                }
                return
            }
        }
    }

    override fun onInfoChanged(info: SnsInfo) {
        // A null target skips the update; a non-null target that is not an Activity throws
        // ClassCastException.
        val activity: Context? = target as Activity?
        if (activity != null) {
            val applicationContext = activity.applicationContext
            // The email may be null, and it is passed on as it is.
            val data = info.email as String?
            (payload as SnsAuthHandler).updateEmail(applicationContext, data)
        }
    }

    override fun onError(
        error: SnsError?,
        s: String?
    ) {
        // Only kind 22 shows the sign-in error on the target activity; all other kinds return
        // without acting.
        when (kind) {
            22 -> {
                // The cast only checks payload's type before the static call, and throws if it is
                // not an SnsAuthHandler.
                payload as SnsAuthHandler
                SnsAuthHandler.showSignInError(
                    target as Activity?,
                    error,
                    s,
                    true
                )
                return
            }
            else -> return
        }
    }

    /**
     * target must be a BrushTextureLayout; the failure is logged before its activity is passed on.
     */
    override fun onLoadFailed() {
        PLogger.warn("BrushSettingsEditSourceLayout", LogCategory.COMMON, "fail import")
        androidx.databinding.SharedUtils.S0((target as BrushTextureLayout).activity, false)
    }

    /**
     * Turns the loaded image into the brush source: it centres the image on a transparent square
     * canvas, makes it grey, hands it to the layout's sourceListener, shows it in sourceImage and
     * then deletes the temporary file at the path in payload.
     */
    override fun onBitmapLoaded(bitmap: Bitmap) {
        val layout = target as BrushTextureLayout
        androidx.databinding.SharedUtils.S0(layout.activity, false)
        // (BrushSettingsModel.resetSource stands nowhere in this version: the new source goes to the layout's sourceListener below)
        com.sec.penup.ui.drawing.activity.pelsatia.brush.model.BrushDownloadUtil.brushDirectory
        // Pad the bitmap to a square, then convert it to grayscale.
        val width = bitmap.width
        val height = bitmap.height
        // The square side is the longer edge and the shorter edge is centred: 200x100 gives size
        // 200, left 0, top 50; 100x300 gives size 300, left 100, top 0.
        val size = Math.max(width, height)
        val left = if (width < height) (size - width) / 2 else 0
        val top = if (width < height) 0 else (size - height) / 2
        // Keeps the source bitmap's config; parts not covered by the image stay transparent.
        val squared = Bitmap.createBitmap(size, size, bitmap.config)
        val canvas = Canvas(squared)
        canvas.drawColor(Color.TRANSPARENT)
        canvas.drawBitmap(bitmap, left.toFloat(), top.toFloat(), null)
        val result: Bitmap?
        if (squared == null) {
            result = null
        } else {
            val squaredHeight = squared.height
            val grayscale = Bitmap.createBitmap(squared.width, squaredHeight, Bitmap.Config.ARGB_8888)
            val grayCanvas = Canvas(grayscale)
            val paint = Paint()
            val colorMatrix = ColorMatrix()
            // Saturation 0 maps each pixel's RGB to a single grey level and keeps its alpha.
            colorMatrix.setSaturation(0.0f)
            paint.setColorFilter(ColorMatrixColorFilter(colorMatrix))
            grayCanvas.drawBitmap(squared, 0.0f, 0.0f, paint)
            // Only the grey copy is kept, so the padded square's pixel memory is released right
            // away.
            squared.recycle()
            result = grayscale
        }
        // The listener receives the processed bitmap before the preview is set, and a null result
        // is passed on unchanged.
        layout.sourceListener?.onImageChanged(result)
        val preview = DrawingHelper.invertBitmap(result)
        layout.sourceImage.setImageBitmap(preview)
        layout.sourceImage.setImageBitmap(DrawingHelper.invertBitmap(result))
        // The picked image was copied to a temporary file, which goes once it is shown.
        (payload as String?)?.let { java.io.File(it).delete() }
    }

    /**
     * code is only read by kind 15. Kind 13 loads the artwork URL into the full-screen view, kind
     * 16 passes the draft intent to the colouring activity, and every other kind reloads the
     * notice detail.
     */
    override fun handleAction(code: Int) {
        when (this.kind) {
            13 -> {
                val activity = target as ViewFullScreenActivity
                val builder: RequestBuilder<Drawable> =
                    Glide.with(activity).load((payload as ArtworkLoadListener).artworkUrl)
                builder.into(activity.mBinding.artwork)
                return
            }
            15 -> {
                val helper = target as ArtworkCommentController
                // Codes 5 and 8 deliver the drawn comment's URI; any other code goes to the
                // mention path with the text field.
                if (code != 5 && code != 8) {
                    androidx.databinding.SharedUtils.S0(payload as FragmentActivity?, true)
                    val listener = helper.callback
                    listener?.onMention(helper.binding.commentView.editText)
                } else {
                    val listener = helper.callback
                    listener?.onUriSelected(helper.binding.drawingCommentView.drawUri)
                }
                return
            }

            16 -> {
                (target as SpenColoringActivity).handleDraftIntent(payload as Intent?)
                return
            }

            else -> {
                androidx.databinding.SharedUtils.S0(target as NoticeDetailActivity?, true)
                (payload as NoticeDetailViewModel).loadDetail()
                return
            }
        }
    }

    /**
     * Kind 0 finishes a repost, kind 12 refreshes the comment list, and every other kind only
     * logs.
     */
    override fun onRequestSuccess(
        requestCode: Int,
        data: Any?,
        url: Url?,
        response: ApiResponse?
    ) {
        when (this.kind) {
            0 -> {
                val fragment = payload as ArtworkRepostListRecyclerFragment
                // Runs before any check, so the progress indicator goes away even when the
                // response is unusable.
                fragment.hideProgress()
                // A detached fragment or a missing response is only logged.
                if (fragment.activity != null && response != null) {
                    val result = response.result
                    if (result == null) {
                        PLogger.info(
                            "com.sec.penup.ui.artwork.social.g",
                            LogCategory.NETWORK,
                            ArtworkSocialHandler::class.java.canonicalName + "result is null"
                        )
                        // With no result, only code SCOM_4002 shows the load-fail dialog, and it
                        // needs the host to be an ArtworkDetailActivity; other codes are only
                        // logged.
                        if ("SCOM_4002" == response.code) {
                            (fragment.activity as ArtworkDetailActivity).showArtworkLoadFailDialog()
                        }
                    } else {
                        try {
                            val artworkItem = ArtworkItem(result)
                            val handler =
                                kotlin.reflect.ScreenHelpers.artworkObservers().handler
                            // Message what 1 carries the parsed item to the artwork observers'
                            // handler, which receives it on that handler's own thread.
                            val msg = handler.obtainMessage(1)
                            msg.obj = artworkItem
                            handler.sendMessage(msg)
                        } catch (e: JSONException) {
                            PLogger.error(
                                "com.sec.penup.ui.artwork.social.g",
                                LogCategory.IO,
                                e.message,
                                e
                            )
                        }
                        // Runs after the try, so the repost completes even when parsing threw a
                        // JSONException.
                        fragment.onRepostCompleted()
                    }
                } else {
                    PLogger.info(
                        "com.sec.penup.ui.artwork.social.g",
                        LogCategory.NETWORK,
                        ArtworkSocialHandler::class.java.canonicalName + "response is null"
                    )
                }
                return
            }

            12 -> {
                val fragment = target as ArtistCommentListFragment
                androidx.databinding.SharedUtils.S0(fragment.activity, false)
                // Replies are reloaded for editing only when the reply has a parent id and the
                // fragment has a socialController; adapter4 must be set by then, or the !! throws.
                val parentActivityId = (payload as ReplyItem).parentActivityId
                if (parentActivityId != null) {
                    val replyListHelper = fragment.socialController
                    if (replyListHelper != null) {
                        val controller = fragment.controller as CommentListController
                        replyListHelper.loadReplies(
                            parentActivityId,
                            controller,
                            fragment.adapter4!!,
                            ReplyListRequestType.EDIT,
                            null
                        )
                    }
                }
                // The list request and the comment update run whether or not the replies were
                // reloaded.
                fragment.controller.request()
                ArtistCommentListFragment.updateCommentItem(fragment)
                return
            }
            else -> {
                // Kind 21 answered the category request of the other version's post screen
                // (PostArtworkFragment, left out); the kept PostDataFragment reads categories
                // through its own ResponseCallback, so nothing builds this kind now.
                PLogger.debug(
                    AbstractPostFragment.TAG,
                    LogCategory.SERVER,
                    "requestCategory.onComplete\n"
                )
                return
            }
        }
    }

    override fun onRequestError(
        requestCode: Int,
        data: Any?,
        error: Error?,
        s: String?
    ) {
        // Kind 0 shows an error dialog, kind 12 only passes its activity on, and every other kind
        // logs the error with the current stack.
        when (this.kind) {
            0 -> {
                PLogger.debug(
                    "com.sec.penup.ui.artwork.social.g",
                    LogCategory.SERVER,
                    "onError - errorCode : $s"
                )
                val fragment = payload as ArtworkRepostListRecyclerFragment

                // Runs before the attachment check, even when the fragment has no activity.
                androidx.databinding.SharedUtils.S0(fragment.activity, false)
                if (fragment.activity != null) {
                    val errorDialog =
                        if ("SCOM_8072" == s) {
                            CountryAgreement.newErrorDialog(
                                ErrorType.ALREADY_REPOSTED,
                                requestCode,
                                null,
                                null
                            )
                        } else {
                            CountryAgreement.newErrorDialog(
                                ErrorType.SAVE_FAIL,
                                requestCode,
                                // Retry sends the repost into the same collection again.
                                { _ -> ArtworkRepostListRecyclerFragment.repostArtwork(fragment, fragment.context, target as com.sec.penup.model.CollectionItem) },
                                null
                            )
                        }
                    // Reached only while the fragment still has its activity.
                    kotlin.reflect.ScreenHelpers.showDialog(fragment.activity, errorDialog)
                }
                return
            }
            12 -> {
                androidx.databinding.SharedUtils.S0((target as ArtistCommentListFragment).activity, false)
                return
            }
            else -> {
                // Kind 21: see onRequestSuccess (the left-out PostArtworkFragment's category request).
                PLogger.debug(
                    AbstractPostFragment.TAG,
                    LogCategory.SERVER,
                    "requestCategory.onError\n" + Log.getStackTraceString(Throwable())
                )
                return
            }
        }
    }

    // Encodes in chunks of 54 input bytes, i.e. 72 output characters.
    @Throws(IOException::class)
    fun encodeBase64(data: ByteArray, offset: Int, length: Int, byteOut: ByteArrayOutputStream): Int {
        // Fills ba with up to 72 characters per chunk and writes each chunk to byteOut before
        // reading the next one. The return value is computed from length alone: (length + 2) / 3 *
        // 4, so 5 bytes give 8.
        val ba = ByteArray(72)
        var pos = 0
        var remaining = length
        while (remaining > 0) {
            // 54 is a multiple of 3, so only the final chunk can leave 1 or 2 bytes that do not
            // form a full triple.
            val n = Math.min(54, remaining)
            val end = pos + n
            // The loop runs only while j + 2 < end, so it takes complete triples only.
            val limit = end - 2
            var ap = 0
            var j = pos
            val table = target as ByteArray
            while (j < limit) {
                // b1 and b3 stay sign-extended; the 0x3f masks below drop the extra high bits, so
                // 0xFF (-1) still gives (-1 ushr 2) and 0x3f = 63. b3 is masked where its top bits
                // are used.
                val b1 = data[j].toInt()
                val b2 = data[j + 1].toInt() and 0xff
                val b3 = data[j + 2].toInt()
                j += 3
                // 24 bits become four 6-bit indices: "Man" (77, 97, 110) gives 19, 22, 5, 46,
                // which is "TWFu".
                ba[ap] = table[(b1 ushr 2) and 0x3f]
                ba[ap + 1] = table[((b1 shl 4) or (b2 ushr 4)) and 0x3f]
                ba[ap + 2] = table[((b2 shl 2) or ((b3 and 0xff) ushr 6)) and 0x3f]
                ba[ap + 3] = table[b3 and 0x3f]
                ap += 4
            }

            // The leftover byte count decides the padding: one byte gives two characters plus two
            // 61s ('='), two bytes give three characters plus one.
            when (n - (j - pos)) {
                1 -> {
                    val b1 = data[j].toInt() and 0xff
                    ba[ap] = table[(b1 ushr 2) and 0x3f]
                    // The low 2 bits of b1 move to the top of the group and the rest is zero: a
                    // single 77 encodes as 19, 16, which is "TQ==".
                    ba[ap + 1] = table[(b1 shl 4) and 0x3f]
                    ba[ap + 2] = 61
                    ba[ap + 3] = 61
                    ap += 4
                }
                2 -> {
                    val b1 = data[j].toInt() and 0xff
                    val b2 = data[j + 1].toInt() and 0xff
                    ba[ap] = table[(b1 ushr 2) and 0x3f]
                    ba[ap + 1] = table[((b1 shl 4) or (b2 ushr 4)) and 0x3f]
                    ba[ap + 2] = table[(b2 shl 2) and 0x3f]
                    ba[ap + 3] = 61
                    ap += 4
                }
            }
            byteOut.write(ba, 0, ap)
            remaining -= n
            pos = end
        }
        return (length + 2) / 3 * 4
    }

    /**
     * Keeps the colour in target and writes hue, saturation and value into payload, which must be
     * a FloatArray of at least three elements.
     */
    fun setColor(color: Int) {
        target = color
        Color.alpha(color)
        Color.colorToHSV(target as Int, (payload as FloatArray?))
    }

    // The colour presenter's palette refresh (onColorsUpdated, notifyColorListeners) is dropped: only the left-out ColorPopup.java and ColorSettingsFragment.kt called it.

    // postResult (the font request's reply) is dropped: androidx.core's FontRequestWorker replies itself (served).

    override fun onFailure() {
        // Kind 13 closes the full-screen view, kind 15 tears down the comment input, kind 16 does
        // nothing and every other kind closes the notice detail.
        when (kind) {
            13 -> {
                (target as ViewFullScreenActivity).finish()
                return
            }
            15 -> {
                val helper = target as ArtworkCommentController
                val binding = helper.binding
                binding.drawingCommentView.clearDrawing()
                binding.commentView.hideKeyboard(payload as FragmentActivity?)
                // Clearing the callback means later kind-15 actions reach no listener, since
                // handleAction only calls it through a safe call.
                helper.callback = null
                return
            }
            16 -> {
            }
            else -> {
                (target as NoticeDetailActivity).finish()
            }
        }
    }

    companion object {
        /**
         * Kind 0 is the repost branch of both request callbacks.
         */
        const val DEFAULT_KIND = 0

        // JSON string escapes for the characters below 128: control characters, quote and backslash.
        private val REPLACEMENT_CHARS: Array<String?> = arrayOfNulls<String>(128).apply {
            for (i in 0..31) {
                this[i] = String.format("\\u%04x", i)
            }
            this['"'.code] = "\\\""
            this['\\'.code] = "\\\\"
            this['\t'.code] = "\\t"
            this['\b'.code] = "\\b"
            this['\n'.code] = "\\n"
            this['\r'.code] = "\\r"
            this['\u000c'.code] = "\\f"
        }

        @JvmStatic
        fun quoteJsonStrings(vararg strings: String): ArtworkSocialHandler {
            // Writes each string to the buffer as a quoted JSON string, drops the opening quote
            // and keeps the content plus the closing quote as one ByteString. For example, a"b
            // becomes a\"b". It returns a kind 11 instance holding a copy of the strings in target
            // and an Options of the encodings in payload.
            try {
                val encodedStrings = arrayOfNulls<ByteString>(strings.size)
                val buffer = Buffer()
                for (i in strings.indices) {
                    val s = strings[i]
                    val replacements = REPLACEMENT_CHARS
                    buffer.writeByte(34)
                    val length = s.length
                    var last = 0
                    for (index in 0 until length) {
                        val c = s[index]
                        val replacement: String
                        // ASCII characters are looked up in the table; a null entry skips to the
                        // next character, so plain runs are copied later in one write.
                        if (c < '\u0080') {
                            replacement = replacements[c.code] ?: continue
                        } else if (c == '\u2028') {
                            replacement = "\\u2028"
                        } else if (c == '\u2029') {
                            replacement = "\\u2029"
                        } else {
                            continue
                        }
                        // Before each escape, the unescaped run since last is copied, so text
                        // between escapes goes out in one write.
                        if (last < index) {
                            buffer.writeUtf8(s, last, index)
                        }
                        buffer.writeUtf8(replacement)
                        last = index + 1
                    }
                    if (last < length) {
                        buffer.writeUtf8(s, last, length)
                    }
                    buffer.writeByte(34)
                    // readByteString then takes everything that is left, which empties the buffer
                    // so the next string starts fresh.
                    buffer.readByte() // Drops the leading quote.
                    encodedStrings[i] = buffer.readByteString()
                }
                return ArtworkSocialHandler(
                    strings.clone(), 11, Options.of(
                        *encodedStrings.requireNoNulls()
                    ), false
                )
            } catch (e: IOException) {
                // Any IOException from the buffer work is rethrown unchecked as an AssertionError.
                throw AssertionError(e)
            }
        }
    }
}
