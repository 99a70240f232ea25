/*
 * Wraps an int kind and an untyped payload, and serves as several unrelated callbacks and helpers:
 * dialog, retry and color listeners, a list spreader, a parcel reader, an encoder and service
 * notification calls. The one-argument constructor makes a default payload from kind, the
 * two-argument one wraps a given object, and the String one decodes into a Parcel. Each method
 * casts payload to the type it needs, so calling a method on a holder built for another purpose
 * throws ClassCastException. Only onRetry and scrollOrPost branch on kind.
 */
package com.sec.penup.ui.halloffame

import emailverification.RemoveAccountInitialFragment
import android.app.Activity
import android.app.Notification
import android.app.NotificationManager
import android.app.Service
import android.content.Context
import android.os.Parcel
import android.util.Base64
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
import com.sec.penup.ui.setup.AccountSetupFragment
import callback.AgeWarningCallback
import callback.ErrorActionCallback
import drawing.brush.layout.EvlaTecView
import drawing.brush.layout.AbstractPenSettingView
import app.dispatch3.MultiActionRunnable
import app.web.SignInManager
import java.io.ByteArrayOutputStream
import java.io.IOException

class HallOfFameDataHolder : ErrorActionCallback, DetailDismissCallback, AgeWarningCallback, OnColorButtonListener {
    /**
     * Picks the branch in onRetry and scrollOrPost and the default payload in the one-argument
     * constructor; the other methods ignore it.
     */
    @JvmField
    val kind: Int

    /**
     * Its runtime type must match the method called: ArrayList for addAllSpread, Parcel for
     * readRoundedLong, the 64-byte table for encodeBase64, String for asString, PostService for
     * the service methods.
     */
    @JvmField
    var payload: Any? = null

    /**
     * Kind 10 leaves payload null, 11 makes an empty list, 17 the lookup table encodeBase64 reads,
     * 20 an insertion-ordered map, and any other kind a 256-entry ShortArray. Kinds 0, 1 and 5
     * fall into the else branch, so the callbacks that cast payload to a fragment or activity need
     * the two-argument constructor.
     */
    constructor(kind: Int) {
        this.kind = kind
        when (kind) {
            10 -> {
            }
            11 -> payload = ArrayList<Any?>(2)
            17 -> {
                val table = byteArrayOf(65, 66, 67, 68, 69, 70, 71, 72, 73, 74, 75, 76, 77, 78, 79, 80, 81, 82, 83, 84, 85, 86, 87, 88, 89, 90, 97, 98, 99, 100, 101, 102, 103, 104, 105, 106, 107, 108, 109, 110, 111, 112, 113, 114, 115, 116, 117, 118, 119, 120, 121, 122, 48, 49, 50, 51, 52, 53, 54, 55, 56, 57, 43, 47)
                payload = table
                // Reverse lookup table; it is built but not kept.
                val bs = ByteArray(128) { -1 }
                val tmp = payload as ByteArray
                var j = 0
                while (j < tmp.size) {
                    // Indexes by each table byte's value, so every byte must lie in 0..127 or this
                    // throws; the entry at that value gets the byte's position.
                    bs[tmp[j].toInt()] = j.toByte()
                    j++
                }
            }
            20 -> payload = LinkedHashMap<Any, Any>()
            else -> payload = ShortArray(256)
        }
    }

    constructor(payload: Any?, kind: Int) {
        this.kind = kind
        this.payload = payload
    }


    /**
     * Acts only on Activity.RESULT_OK (-1), and casts payload to OnboardingAgreementFragment
     * whatever kind is; with no attached activity nothing is finished.
     */
    override fun onDialogButtonClick(i: Int) {
        if (i == Activity.RESULT_OK) {
            val onboardingAgreementFragment = payload as OnboardingAgreementFragment
            onboardingAgreementFragment.activity?.finishAffinity()
        }
    }

    /**
     * Chooses the screen by kind, not by i; i matters only for kind 5, where 2 re-requests the
     * agreement, 1 re-sends the agreement insert for the current account request, and other values
     * do nothing.
     */
    override fun onRetry(i: Int) {
        when (kind) {
            0 -> {
                val hallOfFameActivity = payload as HallOfFameActivity
                hallOfFameActivity.requestHallOfFame()
            }
            5 -> {
                val setupFragment = payload as AccountSetupFragment
                when (i) {
                    2 -> {
                        AccountSetupFragment.requestAgreement(setupFragment)
                    }
                    1 -> {
                        val accountRequest = setupFragment.accountApi
                        if (accountRequest != null) {
                            accountRequest.startInsert(1, null, Url.withAppendedId(Artist.AGREE_URL, accountRequest.id), null, null, false)
                        }
                    }
                }
            }
            else -> {
                // Every kind other than 0 and 5 lands here, so payload must be a
                // RemoveAccountInitialFragment; nothing is sent when no account is signed in or it
                // has no id.
                val removeAccountInitialFragment = payload as RemoveAccountInitialFragment
                val account = SignInManager.getInstance(removeAccountInitialFragment.activity).account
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

    /**
     * Kind 1 expects a MainTabFragment and any other kind a NoticeActivity; both return early when
     * the view they need is null.
     */
    fun scrollOrPost() {
        when (kind) {
            1 -> {
                val mainTabFragment = payload as MainTabFragment
                val binding = mainTabFragment.binding ?: return
                val appBarLayout = binding.appBarLayout
                mainTabFragment.recyclerView?.scrollToPosition(0)
                // Posted rather than run at once, so the runnable runs from the view's message
                // queue after the scroll request above.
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
        // With popup 3 showing, both checks pass and it is hidden; with popup 0 or 5 it stays; a
        // null container reaches hideCurrentPopup through ?. and nothing happens.
        if (popupContainer == null || popupContainer.currentPopup != 0) {
            val popupContainer2 = settingPopupLayout.popupContainer
            if (popupContainer2 == null || popupContainer2.currentPopup != 5) {
                val popupContainer3 = settingPopupLayout.popupContainer
                popupContainer3?.hideCurrentPopup()
            }
        }
        val currentPenInfo = settingPopupLayout.getCurrentPenInfo()
        if (AbstractPenSettingView.isEraser(currentPenInfo)) {
            val mEraserListener = settingPopupLayout.mEraserListener
            if (mEraserListener != null) {
                // The eraser listener must be a PenTouchListener or this cast throws.
                val spenBasicPaintingBaseActivity = (mEraserListener as PenTouchListener).activity
                val spenEraserButton = spenBasicPaintingBaseActivity.eraserButton
                if (spenEraserButton != null && spenEraserButton.isSelected()) {
                    spenBasicPaintingBaseActivity.setEraserSelected(false)
                }
            }
            settingPopupLayout.applyPrevPenInfo()
        }
    }

    constructor(s: String) {
        kind = 21
        // Decodes s with Base64.DEFAULT and loads the bytes into a fresh Parcel; rewinding to 0
        // makes later reads start from the first byte.
        val parcel = Parcel.obtain()
        payload = parcel
        val bs = Base64.decode(s, Base64.DEFAULT)
        parcel.unmarshall(bs, 0, bs.size)
        parcel.setDataPosition(0)
    }

    // Adds the elements of an array, collection, iterable or iterator; null adds nothing.
    fun addAllSpread(o: Any?) {
        // Payload must be the list from kind 11. Collection is tested before Iterable so
        // collections go through one addAll; an empty array returns before ensureCapacity.
        // Spreading arrayOf(1, 2) onto [0] gives [0, 1, 2]; any other type, such as a String,
        // throws.
        val a = payload as ArrayList<Any?>
        when (o) {
            null -> {
                return
            }
            is Array<*> -> {
                if (o.isEmpty()) return
                a.ensureCapacity(a.size + o.size)
                for (element in o) { a.add(element) }
            }
            is Collection<*> -> {
                a.addAll(o)
            }
            is Iterable<*> -> {
                val i = o.iterator()
                while (i.hasNext()) {
                    a.add(i.next())
                }
            }
            is Iterator<*> -> {
                while (o.hasNext()) { a.add(o.next()) }
            }
            else -> throw UnsupportedOperationException("Don't know how to spread ${o.javaClass}")
        }
    }

    // Reads a long; when its low 6 bits are 16 or more, they are increased by one.
    fun readRoundedLong(): Long {
        val parcel = payload as Parcel
        // Each call consumes 8 bytes from the parcel's current position.
        val readLong = parcel.readLong()
        val floorLong = readLong and 0x3fL
        // Example: 0x125 has low bits 0x25 (37), so the result is 0x126; 0x105 has low bits 5 and
        // comes back unchanged.
        return if (floorLong < 0x10) readLong else (readLong and 0x3fL.inv()) or (floorLong + 1L)
    }

    // Encodes in chunks of up to 54 bytes starting at index 0; the offset argument is not used.
    @Throws(IOException::class)
    fun encodeBase64(bs: ByteArray, offset: Int, length: Int, out: ByteArrayOutputStream): Int {
        // A negative length writes nothing and returns 0; zero also writes nothing, and the
        // formula below gives 0.
        if (length < 0) return 0
        // 72 bytes hold one chunk: 54 input bytes make 18 groups of 3, each written as 4 output
        // bytes.
        val bs1 = ByteArray(72)
        var dataLen = length
        var dataIdx = 0
        while (dataLen > 0) {
            // 54 is a multiple of 3, so only the last chunk can end with a 1- or 2-byte tail.
            val len = Math.min(54, dataLen)
            val tmp = payload as ByteArray
            val end = dataIdx + len
            val idx2 = end - 2
            var idx1 = 0
            var pos = dataIdx
            // Runs while at least 3 bytes remain in the chunk; each 24-bit group is split into
            // four 6-bit indices into the table.
            while (pos < idx2) {
                val f = bs[pos].toInt()
                val i2 = bs[pos + 1].toInt() and 255
                val j = bs[pos + 2].toInt()
                pos += 3
                bs1[idx1] = tmp[(f ushr 2) and 63]
                bs1[idx1 + 1] = tmp[((f shl 4) or (i2 ushr 4)) and 63]
                bs1[idx1 + 2] = tmp[((i2 shl 2) or ((j and 255) ushr 6)) and 63]
                bs1[idx1 + 3] = tmp[j and 63]
                idx1 += 4
            }
            // l5 is the 0, 1 or 2 bytes left over. For a 5-byte input, one group takes 3 bytes, l5
            // is 2, and the tail writes three table bytes and one '='.
            val l5 = len - (pos - dataIdx)
            if (l5 == 1) {
                val f = bs[pos].toInt() and 255
                bs1[idx1] = tmp[f ushr 2 and 63]
                bs1[idx1 + 1] = tmp[f shl 4 and 63]
                bs1[idx1 + 2] = 61 // '='
                bs1[idx1 + 3] = 61 // '='
                idx1 += 4
            } else if (l5 == 2) {
                val f = bs[pos].toInt() and 255
                val i2 = bs[pos + 1].toInt() and 255
                bs1[idx1] = tmp[f ushr 2 and 63]
                bs1[idx1 + 1] = tmp[(f shl 4 or (i2 ushr 4)) and 63]
                bs1[idx1 + 2] = tmp[i2 shl 2 and 63]
                bs1[idx1 + 3] = 61 // '='
                idx1 += 4
            }
            out.write(bs1, 0, idx1)
            dataLen -= len
            dataIdx = end
        }
        // Returns the encoded size in whole 4-byte groups: 5 bytes give (5+2)/3*4 = 8, matching
        // the bytes written.
        return (length + 2) / 3 * 4
    }

    fun asString(): String {
        // Throws ClassCastException unless the payload is a String.
        return payload as String
    }

    fun setForegroundMode(z: Boolean) {
        val postService = payload as PostService
        // true removes the foreground notification; false detaches it so it stays shown after the
        // service leaves the foreground.
        postService.stopForeground(if (z) Service.STOP_FOREGROUND_REMOVE else Service.STOP_FOREGROUND_DETACH)
    }

    fun postNotification(tag: String?, notification: Notification) {
        val postService = payload as PostService
        // Returns without posting when the notification service is not available.
        val nTManager = postService.getSystemService(Context.NOTIFICATION_SERVICE)
            as? NotificationManager
            ?: return
        val a1 = postService.foregroundNotificationId
        // Reuses the service's foreground id; Android identifies a notification by tag and id
        // together, so a non-null tag posts a separate notification from one shown with no tag.
        nTManager.notify(tag, a1, notification)
    }

}
