/*
 * Bundles several unrelated callbacks, each casting `host` to what it needs. As a seek bar
 * listener it updates opacity and contrast on a `PhotoDrawingImageCropActivity`. As a Retrofit
 * callback for user info it checks the user's age and shows either the agreement dialog or an info
 * dialog on a `SetupFragment`. It can also act as a Retrofit call adapter that returns a
 * cancellable future, or as a request body built from a registration ID string.
 */
package com.sec.penup.ui.setup

import account2.SsoAccountManager
import androidx.appcompat.widget.SeslSeekBar
import app.dialog.InfoDialogFragment
import app.util.AppUtils
import app.util3.PLogger
import com.sec.penup.R
import com.sec.penup.common.tools.PLog.LogCategory
import com.sec.penup.internal.sketchFilter.SketchImage
import com.sec.penup.account.SnsAsyncTask
import com.sec.penup.ui.common.agreement.AgreementManager
import com.sec.penup.ui.drawing.activity.photocrop.PhotoDrawingImageCropActivity
import java.lang.reflect.Type
import java.util.concurrent.CompletableFuture
import requestbody.JsonBody
import requestbody.RequestBody
import requestbody.RequestBodyProvider
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class SetupEventHandler(val host: Any?) :
    retrofit2.CallAdapter<Any?, Any>,
    SeslSeekBar.OnSeekBarChangeListener,
    Callback<Any?>,
    RequestBodyProvider {
    /**
     * `host` must be a `Type` when this object is used as a call adapter.
     */
    override fun responseType(): Type = host as Type

    override fun onStopTrackingTouch(seekBar: SeslSeekBar) {
        // Only the contrast bar starts work when the user lets go. It launches a contrast-change
        // task, while opacity is applied live in `onProgressChanged`.
        if (seekBar.id == R.id.menu_sketch_contrast_seek_bar) {
            SnsAsyncTask(
                host as PhotoDrawingImageCropActivity,
                SketchImage.Type.CHANGE_CONTRAST,
            ).execute()
        }
    }

    override fun onProgressChanged(
        seekBar: SeslSeekBar,
        progress: Int,
        fromUser: Boolean,
    ) {
        // Values below 1 are pushed back to 1, so neither bar can reach 0, and no text or alpha
        // update happens for that event.
        if (progress < 1) {
            seekBar.progress =
                1
        } else {
            if (seekBar.id == R.id.menu_transparent_seek_bar) {
                val activity = host as PhotoDrawingImageCropActivity
                // Alpha is progress divided by 100, so 40 gives 0.4. Any bar that is not the
                // opacity bar is treated as the contrast bar.
                activity.cropImageView?.imageView?.alpha = progress.toFloat() / 100
                activity.binding.opacityPercent.text = String.format("%d%%", progress)
            } else {
                val activity = host as PhotoDrawingImageCropActivity
                activity.binding.contrastPercent.text = String.format("%d%%", progress)
            }
        }
    }

    override fun onFailure(
        call: Call<Any?>,
        t: Throwable,
    ) {
        PLogger.logError(
            "com.sec.penup.ui.setup.n",
            LogCategory.NETWORK,
            "/v2/profile/user/userinfo is failed",
        )
        t.printStackTrace()
    }

    override fun onResponse(
        call: Call<Any?>,
        response: Response<Any?>,
    ) {
        val body = response.body() as SaUserInfoResponse?
        if (body != null) {
            // The age from the birthdate is compared with the shared minimum age. An age equal to
            // the minimum passes, so 13 against 13 shows the agreement dialog.
            val age = androidx.databinding.SharedUtils.F(body.birthdate)
            val minimumAge =
                org.bouncycastle.i18n.SharedHelpers
                    .getMinorAge()
            val fragment = host as SetupFragment
            if (age >= minimumAge) {
                // Whether an account is already present is passed to the agreement dialog.
                val hasAccount =
                    SsoAccountManager
                        .getInstance(fragment.getActivity())
                        .hasAccount()
                AgreementManager.showAgreementDialog(
                    fragment.requireActivity(),
                    fragment.agreements,
                    hasAccount,
                    true,
                    fragment.confirmListener,
                )
            } else {
                // Users under the minimum age get an info dialog that cannot be cancelled and
                // whose actions go to the fragment's agreement listener.
                val dialog = InfoDialogFragment()
                dialog.presenter = fragment.agreementDialogListener
                dialog.setCancelable(false)
                AppUtils.showWinsetFragment(fragment.activity, dialog)
            }
        } else {
            // A missing body is only logged, and no dialog is shown.
            PLogger.logError(
                "com.sec.penup.ui.setup.n",
                LogCategory.NETWORK,
                "response of /v2/profile/user/userinfo is null",
            )
        }
    }

    /**
     * The returned future completes through a kind 5 `AgreementCallback`, so it holds the raw
     * `Response`, or the failure exception. Cancelling with interruption also cancels the HTTP
     * call.
     */
    override fun adapt(call: Call<Any?>): Any {
        // Cancelling the future cancels the call.
        val future = object : CompletableFuture<Any?>() {
            override fun cancel(mayInterruptIfRunning: Boolean): Boolean {
                if (mayInterruptIfRunning) call.cancel()
                return super.cancel(mayInterruptIfRunning)
            }
        }
        call.enqueue(AgreementCallback(future, 5))
        return future
    }

    override fun onStartTrackingTouch(seekBar: SeslSeekBar) = Unit

    override fun toRequestValueForm(): RequestBody {
        val requestBody = JsonBody()
        // The body is a JSON object with a single `registrationId` field taken from `host`.
        requestBody.json.put("registrationId", host as String?)
        return requestBody
    }
}
