package app.callback

import android.app.Activity.RESULT_OK
import android.webkit.WebChromeClient
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import app.adapter.ArtistListFragment
import app.listener.ActionConfirmListener
import com.sec.penup.common.server.Url
import com.sec.penup.model.content.artist.Artist
import com.sec.penup.common.tools.PLog
import com.sec.penup.ui.settings.MuseWebViewActivity
import io.reactivex.functions.Consumer

/**
 * Implements several single-method callback interfaces in one class; [kind] selects
 * which behaviour a shared method runs and [target] is the object it acts on.
 */
class CallbackDispatcher(val kind: Int, val target: Any?, extra: Any?)
    : ActivityResultCallback<Any?>, Consumer<Any?>, ActionConfirmListener {

    /**
     * Takes target first and kind second, and leaves extra null.
     */
    constructor(target: Any?, kind: Int) : this(kind, target, null)

    override fun onActivityResult(p0: Any?) {
        val activity = target as MuseWebViewActivity
        val result = p0 as ActivityResult
        val LOG_TAG = MuseWebViewActivity.TAG
        if (result.resultCode == RESULT_OK) {
            PLog.i(LOG_TAG, PLog.LogCategory.COMMON, "Received file chooser result: OK")
            activity.filePathCallback?.onReceiveValue(WebChromeClient.FileChooserParams.parseResult(result.resultCode, result.data))
        } else {
            PLog.i(LOG_TAG, PLog.LogCategory.COMMON, "Received file chooser result: Fail")
            // Null tells the WebView that no files were chosen, which still completes the pending
            // request.
            activity.filePathCallback?.onReceiveValue(null)
        }
        // Cleared on both paths, so each chooser request receives exactly one value.
        activity.filePathCallback = null
    }

    /**
     * The target is the palette callback (a function of the result) that the subscriber hands the
     * emitted value to; a target of another type throws ClassCastException.
     */
    @Suppress("UNCHECKED_CAST")
    override fun accept(p0: Any?) {
        (target as (Any?) -> Unit).invoke(p0)
    }

    /** Kind 3 confirms with the second action only (ActionConfirmDialog type 2). */
    override fun onFirstAction() {}

    /**
     * Kind 3: unblocks the artist picked in ArtistListFragment's blocked list; request 0's answer
     * (ui.home.CallbackDispatcher kind 3) removes the row, hides the progress and names pendingId.
     */
    override fun onSecondAction() {
        val fragment = target as ArtistListFragment
        val item = fragment.selectedItem ?: return
        fragment.pendingId = item.name
        androidx.databinding.SharedUtils.S0(fragment.activity, true)
        fragment.accountRequest?.startDelete(0, Url.withAppendedId(Artist.BLOCK_URL, item.id))
    }
}
