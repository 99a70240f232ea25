package com.sec.penup.ui.halloffame

import account2.SsoAccountManager
import android.app.Activity
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import com.sec.penup.common.server.Url
import com.sec.penup.controller.ArtistController
import com.sec.penup.model.BaseItem
import com.sec.penup.model.content.artist.Artist
import com.sec.penup.ui.artist.ProfileFragment
import com.sec.penup.ui.common.BaseActivity
import com.sec.penup.ui.main.MainBaseActivity
import com.sec.penup.ui.post.PostArtworkActivity
import com.sec.penup.ui.post.PostRequestFragment
import com.sec.penup.ui.search.SearchResultFragment
import com.sec.penup.ui.setup.BlockedAccountActivity
import com.sec.penup.ui.timelapseoptions.TimelapseOptionsActivity
import state.AppState

/**
 * Type picks the branch in methods that switch on it. Target must already hold whatever a method
 * casts it to, or that cast throws ClassCastException.
 */
class DelegateHolder : io.reactivex.functions.Function<Array<Any?>, Any?> {
    @JvmField
    val type: Int

    @JvmField
    var target: Any? = null

    /**
     * The boolean only selects this overload; target stays null until it is set, as of() does.
     */
    constructor(type: Int, ignored: Boolean) {
        this.type = type
    }

    constructor(target: Any?, type: Int) {
        this.type = type
        this.target = target
    }

    /**
     * registerForActivityResult must run before the activity reaches STARTED, so this holder has
     * to be built during activity setup.
     */
    constructor(timelapseOptionsActivity: TimelapseOptionsActivity, dispatchingFunction: (Any?) -> Any?) {
        type = 6
        target =
            timelapseOptionsActivity.registerForActivityResult(
                ActivityResultContracts.GetContent(),
            ) { uri -> dispatchingFunction(uri) }
    }

    /**
     * The target is an empty map.
     */
    constructor(type: Int) {
        this.type = type
        target = HashMap<Any?, Any?>()
    }

    fun onClick(which: Int) {
        val activity = target as PostArtworkActivity
        // -1 is the positive dialog button
        if (which == -1) {
            activity.postFragment?.discardChanges()
            activity.finish()
        }
    }

    /**
     * Takes exactly two elements and passes them in order as the two arguments. Any other size
     * throws IllegalArgumentException before target is touched.
     */
    override fun apply(seq: Array<Any?>): Any? {
        if (seq.size != 2) {
            throw IllegalArgumentException("Array of size 2 expected but got ${seq.size}")
        }
        @Suppress("UNCHECKED_CAST")
        return (target as io.reactivex.functions.BiFunction<Any?, Any?, Any?>).apply(seq[0], seq[1])
    }

    fun onRetryCanceled() {
        when (type) {
            3 -> {
                val activity: Activity? = (target as PostRequestFragment).activity
                activity?.finish()
            }
            else -> {}
        }
    }

    fun getResult(): Any {
        return this
    }

    fun onDismissed() {}

    fun onConfirmed() {
        val activity = target as HallOfFameActivity
        androidx.compose.foundation.draganddrop.a_2.i0(activity, true)
        // The controller is created once and reused. The listener is set on every confirm so
        // results reach this activity.
        if (activity.artistController == null) {
            activity.artistController = ArtistController(activity, 2)
        }
        activity.artistController?.setRequestListener(activity)
        val artist: BaseItem? = activity.hallOfFameItem?.artist
        // No request is sent when the item has no artist.
        if (artist != null) {
            activity.artistController?.startDelete(2, Url.withAppendedId(Artist.BLOCK_URL, artist.id))
        }
    }

    /**
     * Type 2 ignores cancel; every other type finishes the blocked-account screen.
     */
    fun onCancel() {
        when (type) {
            2 -> {}
            else -> (target as BlockedAccountActivity).finish()
        }
    }

    fun onRetry(requestCode: Int) {
        when (type) {
            3 -> (target as PostRequestFragment).controller?.request()
            else -> {
                val fragment = target as SearchResultFragment
                // noResultView is hidden only while the fragment is visible; refresh runs either
                // way.
                if (fragment.isVisible) {
                    fragment.noResultView.visibility = View.GONE
                }
                fragment.refresh()
            }
        }
    }

    fun onPositiveClick() {
        val activity: BaseActivity = target as MainBaseActivity
        activity.showProgressDialog(false)
        AppState.reset()
    }

    /**
     * An update is sent only for a signed-in account with a non-null id.
     */
    fun onAgreed() {
        val fragment = target as ProfileFragment
        val account: BaseItem? = SsoAccountManager.getInstance(fragment.activity).account
        if (account != null) {
            val id = account.id
            if (id != null) {
                fragment.controller?.update(0, id, "2")
            }
        }
    }

    fun onNegativeClick() {
        val activity: BaseActivity = target as MainBaseActivity
        activity.showProgressDialog(false)
        AppState.reset()
    }

}
