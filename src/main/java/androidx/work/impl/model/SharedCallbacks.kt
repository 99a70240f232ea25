/*
 * Implements several callback, listener and summary-provider interfaces in one class, where most
 * methods do nothing or return fixed values. handleItem passes an artwork's id, and its origin id
 * for copies, to the artwork observers. provideSummary shows an edit text preference's text or a
 * not-set string. The companion builds a ViewModelProvider, choosing the factory by a flag and the
 * creation extras by the owner's type.
 */
package androidx.work.impl.model

import android.text.TextUtils
import android.util.Log
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.preference.EditTextPreference
import androidx.preference.Preference
import app.cache.ApiResponse
import com.sec.penup.R
import com.sec.penup.account.SnsCallback
import com.sec.penup.account.SnsController
import com.sec.penup.common.server.Url
import com.sec.penup.common.tools.LogUtils
import com.sec.penup.common.tools.PLog
import com.sec.penup.controller.ArtworkController
import com.sec.penup.controller.CommentRequestHandler
import com.sec.penup.controller.BaseController
import com.sec.penup.controller.ControllerListener
import com.sec.penup.model.ArtworkItem
import com.sec.penup.model.BaseItem
import com.sec.penup.ui.artwork.social.ArtworkSocialHost
import kotlin.reflect.ScreenHelpers
import app.navigation.NotiCallback

/**
 * kind is read only by toString, so every callback behaves the same whatever kind is.
 */
class SharedCallbacks(@JvmField val kind: Int) : kotlin.coroutines.CoroutineContext.Key<kotlin.coroutines.CoroutineContext.Element>,
    Preference.SummaryProvider<Preference>, NotiCallback, SnsCallback, ControllerListener,
    ArtworkSocialHost {

    /**
     * source is ignored; only kind is kept.
     */
    constructor(source: Any?, kind: Int) : this(kind)

    override fun handleItem(item: BaseItem?) {
        // Any item that is not an ArtworkItem, null included, is logged with a stack trace and the
        // method returns without calling the observers.
        val artworkItem: ArtworkItem? = if (item is ArtworkItem) item else null
        if (artworkItem == null) {
            val LOG_TAG = "androidx.work.impl.model.f"
            val category = PLog.LogCategory.UI
            LogUtils.logError(LOG_TAG, category, "ArtworkItem must not be null!!!")
            // The Throwable is created only to capture the current call stack for the log and is
            // never thrown.
            LogUtils.logError(LOG_TAG, category, Log.getStackTraceString(Throwable()))
            return
        }
        // The id always goes first; for a copied item with id A and origin B, c gets A and then B.
        ScreenHelpers.artworkObservers().c(artworkItem.id, null)
        if (artworkItem.isCopied) {
            ScreenHelpers.artworkObservers().c(artworkItem.originArtworkId, null)
        }
    }

    override fun createController(activity: FragmentActivity?, str: String?): CommentRequestHandler {
        // Each call builds a new ArtworkController with true as its third argument.
        return ArtworkController(activity, str, true)
    }

    fun onReset() {}
    fun onCancel(requestId: Int, `object`: Any?) {}
    override fun onStateChanged(state: SnsController.SnsState) {}
    override fun onError(error: SnsController.SnsError, errorMessage: String?) {}

    /**
     * These getters return constants, so their results do not depend on kind or on any state.
     */
    fun getTermsUrlKey(): String {
        return "key_agreement_br_tc_url"
    }

    fun getPrivacyPolicyUrlKey(): String {
        return "key_agreement_br_pp_url"
    }

    fun getCountryCode(): String {
        return "BR"
    }

    fun getCount(): Int {
        return 24
    }

    fun getPosition(): Int {
        return 14
    }

    fun getOffset(): Int {
        return 4
    }

    override fun onError2(
        requestId: Int,
        `object`: Any?,
        error: BaseController.Error?,
        errorMessage: String?
    ) {
    }

    override fun provideSummary(preference: Preference): CharSequence? {
        // Get the text of the EditTextPreference
        val editTextPreference = preference as EditTextPreference
        val editTextSummary = editTextPreference.text

        // Check if the text is empty or null
        return if (TextUtils.isEmpty(editTextSummary)) {
            // Return the "not set" string if no text is set
            editTextPreference.context.getString(R.string.not_set)
        } else {
            // Return the current text
            editTextSummary
        }
    }

    override fun toString(): String {
        // Only kind equal to 5 gets a fixed name; every other value uses the default.
        return when (kind) {
            5 -> "CompositionErrorContext"
            else -> super.toString()
        }
    }

    override fun onSuccess2(
        requestId: Int,
        `object`: Any?,
        url: Url,
        response: ApiResponse
    ) {
    }

    override fun onStart2() {
        // onStart2 and onStop make the same call, so starting and stopping both reset app state.
        org.bouncycastle.i18n.SharedHelpers.resetAppState()
    }

    override fun onStop() {
        org.bouncycastle.i18n.SharedHelpers.resetAppState()
    }

    companion object {
        @JvmField
        var b: SharedCallbacks? = null

        @JvmField
        var c: SharedCallbacks? = null

        // Bit 2 of flags replaces the given factory with the owner's default one.
        @JvmStatic
        fun d(owner: ViewModelStoreOwner, factory: ViewModelProvider.Factory?, flags: Int): ViewModelProvider {
            var resolvedFactory: ViewModelProvider.Factory? = factory
            // flags 3 has this bit set and swaps the factory; flags 1 keeps the given one.
            if (flags and 2 != 0) {
                resolvedFactory = if (owner is HasDefaultViewModelProviderFactory) {
                    owner.defaultViewModelProviderFactory
                } else {
                    // Owners without their own defaults fall back to the plain instance factory.
                    ViewModelProvider.NewInstanceFactory()
                }
            }
            // Extras come from the owner whatever flags is, so a replaced factory still gets the
            // owner's extras.
            val defaultViewModelCreationExtras: CreationExtras = if (owner is HasDefaultViewModelProviderFactory) {
                owner.defaultViewModelCreationExtras
            } else {
                CreationExtras.Empty
            }
            // factory must be non-null unless the flag swaps it, or the non-null assertion throws.
            return ViewModelProvider(owner.viewModelStore, resolvedFactory!!, defaultViewModelCreationExtras)
        }
    }
}
