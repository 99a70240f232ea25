/*
 * Routes several unrelated callbacks through one object. The type given at construction picks the
 * behaviour, and the target field holds what that role works on. Each method casts target to the
 * type its role needs, so a handler must be built with a target that matches the methods later
 * called on it. The network callbacks drive the sign-in flow for type 2 and settle a
 * CompletableFuture for any other type.
 */
package com.sec.penup.ui.search.initial

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Path
import android.net.Uri
import androidx.compose.ui.node.SearchScreenController
import com.sec.penup.R
import com.sec.penup.account.SamsungAccountUtils
import com.sec.penup.common.server.Url
import app.util3.PreferenceStores
import com.sec.penup.common.tools.PLog
import com.sec.penup.common.tools.PLog.LogCategory
import com.sec.penup.model.content.artwork.Tag
import com.sec.penup.ui.search.TagActivity
import com.sec.penup.ui.main.DataObserverAdapter
import com.sec.penup.ui.setup.OnboardingAgreementFragment
import com.sec.penup.ui.setup.SaUserInfoResponse
import com.sec.penup.ui.setup.SignInActivity
import dialog.AgeWarningCallback
import java.io.IOException
import java.util.ArrayList
import java.util.Optional
import java.util.concurrent.CompletableFuture
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Converter
import retrofit2.HttpException
import retrofit2.Response
import app.search.ui.InteropLayoutHolder
import app.search.ui.SearchBarDelegate
import account.AccountSession
import com.airbnb.lottie.animation.content.TrimPathContent
import searchstate.SearchUiState
import com.airbnb.lottie.utils.Utils

/**
 * Shared implementation of several small callbacks; [type] selects the behaviour
 * and [target] holds the object the callback works on.
 */
// Roles whose types stand nowhere in the tree or on the class path (library-private internals) were
// dropped here: the lattice signature's polynomial vector (kind 8: add, reduce, NTT, rounding,
// sampling), the window extension's consumer proxy (addConsumer; kind 10's data producer), the
// analytics consent result (onResult) and the woven join point's static part (kind 18's toString).
// So were the email dialog's and error dialog's roles (onCancelled, onSelected, onAction for a TagActivity
// filter and an action handler): their types stand nowhere and no caller hands this class to them.
class MultiTargetHandler : AgeWarningCallback, Callback<Any>,
    Converter<ResponseBody, Any> {

    /**
     * Fixed at construction. onFailure and onResponse branch on it: type 2 takes the sign-in path,
     * and every other value settles a future.
     */
    @JvmField
    val type: Int

    /**
     * Each method casts this to the type its role expects, so a mismatched target only fails, as a
     * ClassCastException, when that method runs.
     */
    @JvmField
    var target: Any? = null

    constructor(target: Any?, type: Int) {
        this.type = type
        this.target = target
    }

    /**
     * Type 18 leaves target null. Every other type starts with a fresh empty list, which is the
     * form applyTrimPath reads.
     */
    constructor(type: Int) {
        this.type = type
        when (type) {
            18 -> {}
            else -> target = ArrayList<Any?>()
        }
    }

    /**
     * Fixes type to 5 and keeps the loader that consumerClass resolves through.
     */
    constructor(loader: ClassLoader) {
        type = 5
        target = loader
    }

    /**
     * Target must be the onboarding fragment. Negative calls finishAffinity on the host activity,
     * if the fragment is still attached. Positive opens the profile link and waits for a result
     * under request code 4002. Any other button does nothing.
     */
    override fun onDialogButtonClick(which: Int) {
        val fragment = target as OnboardingAgreementFragment
        when (which) {
            DialogInterface.BUTTON_NEGATIVE -> fragment.activity?.finishAffinity()
            DialogInterface.BUTTON_POSITIVE -> {
                val intent = Intent(Intent.ACTION_VIEW)
                intent.data = Uri.parse("samsungaccount://ProfilePage")
                fragment.startActivityForResult(intent, 4002)
            }
        }
    }

    // Applies the trim paths in reverse order, skipping hidden ones
    fun applyTrimPath(path: Path) {
        val contents = target as ArrayList<*>
        // Null entries are skipped along with hidden ones.
        for (i in contents.size - 1 downTo 0) {
            val content = contents[i] as TrimPathContent?
            if (content != null && !content.isHidden) {
                // Start and end arrive as percentages and offset as degrees, so each is scaled to
                // a fraction. For example, start 25, end 75 and offset 90 become 0.25, 0.75 and
                // 0.25.
                Utils.applyTrimPathIfNeeded(
                    path,
                    content.start.value / 100.0f,
                    content.end.value / 100.0f,
                    content.offset.value / 360.0f
                )
            }
        }
    }

    // Switches the search bar and panel between the small and medium elevation
    fun setElevationReduced(reduced: Boolean) {
        val owner = target as SearchScreenController
        val state = owner.uiState as SearchUiState
        // Only a real change of the flag does any work, so repeating the same value leaves both
        // views untouched.
        if (state.reduced != reduced) {
            // The flag is stored before any view is touched, so it changes even when neither
            // holder nor panel is present.
            state.reduced = reduced
            val searchHolder = owner.layoutHolder as InteropLayoutHolder?
            val defaultElevation = R.dimen.sesl_figma_elevation_md
            if (searchHolder != null) {
                val binding = searchHolder.binding
                // Reduced picks the small elevation dimension, and otherwise the medium one, read
                // as whole pixels.
                val elevation = binding.root.context.resources
                    .getDimensionPixelSize(if (reduced) R.dimen.sesl_figma_elevation_sm else R.dimen.sesl_figma_elevation_md)
                    .toFloat()
                binding.searchView.elevation = elevation
            }
            val panel = owner.searchBar as SearchBarDelegate?
            if (panel != null) {
                // The panel makes the same choice, with defaultElevation being the medium
                // dimension. A missing search plate is skipped.
                val elevation = panel.binding.root.context.resources
                    .getDimensionPixelSize(if (reduced) R.dimen.sesl_figma_elevation_sm else defaultElevation)
                    .toFloat()
                val elevatedView = panel.searchPlate
                if (elevatedView != null) {
                    elevatedView.elevation = elevation
                }
            }
        }
    }

    @Throws(IOException::class)
    override fun convert(value: ResponseBody): Any? {
        // Delegates to the converter held in target. A null result becomes an empty Optional
        // rather than null.
        return Optional.ofNullable((target as Converter<ResponseBody, *>).convert(value))
    }

    @Throws(ClassNotFoundException::class)
    fun consumerClass(): Class<*> {
        // Resolves through the loader set by the ClassLoader constructor. It throws
        // ClassNotFoundException if that loader cannot find the class.
        return (target as ClassLoader).loadClass("java.util.function.Consumer")
    }

    override fun onCancel() {

    }

    /**
     * Type 2 only logs the failed user-info request. Any other type fails the target future with
     * the throwable.
     */
    override fun onFailure(call: Call<Any>, t: Throwable) {
        when (type) {
            2 -> {
                PLog.e("com.sec.penup.ui.setup.SignInActivity", LogCategory.NETWORK, "/v2/profile/user/userinfo is failed")
                t.printStackTrace()
            }

            else -> (target as CompletableFuture<Any?>).completeExceptionally(t)
        }
    }

    override fun onResponse(call: Call<Any>, response: Response<Any>) {
        when (type) {
            2 -> {
                val activity = target as SignInActivity
                val userInfo = response.body() as SaUserInfoResponse?
                if (userInfo == null) {
                    PLog.e("com.sec.penup.ui.setup.SignInActivity", LogCategory.NETWORK, "response of /v2/profile/user/userinfo is null")
                } else {
                    // A non-null body overwrites the stored email. A null body keeps whatever was
                    // stored before.
                    com.sec.penup.common.tools.PreferenceRegistry.samsungAccountPreferences.putString("KEY_SAMSUNG_EMAIL", userInfo.email)
                }
                // The email is read back from preferences, so an earlier stored email still lets
                // the flow go on when this response had no body. An empty value ends the call with
                // no navigation or dialog.
                val email = com.sec.penup.common.tools.PreferenceRegistry.samsungAccountPreferences.getString("KEY_SAMSUNG_EMAIL")
                if (email.length != 0) {
                    AccountSession.getInstance(activity).authProvider.email = email
                    // The birthdate prefers the response and falls back to the stored value, or to
                    // empty when none is stored.
                    val birthdate = userInfo?.birthdate ?: PreferenceStores.penUpPrefs.getString("KEY_BIRTHDATE", "")
                    if (SamsungAccountUtils.getAge(birthdate) >= activity.registrationThreshold) {
                        activity.startSetupActivity()
                    } else {
                        activity.showRetryDialog()
                    }
                }
            }

            else -> {
                val future = target as CompletableFuture<Any?>
                // A 2xx status completes the future with the body, which may be null. Any other
                // status fails it with an HttpException built from the response.
                if (response.isSuccessful) {
                    future.complete(response.body())
                } else {
                    future.completeExceptionally(HttpException(response))
                }
            }
        }
    }

}
