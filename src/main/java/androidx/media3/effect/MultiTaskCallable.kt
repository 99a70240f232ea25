/*
 * Runs one job chosen by kind and returns its result untyped, so each caller must cast to the type
 * its kind yields. Kind 0 gives the calling thread and kind 1 a cache directory. Kinds 2 and 3
 * each make one call through the application's content resolver to a provider and reduce the reply
 * Bundle to a Boolean. Both return false on a missing reply, a nonzero result code or an
 * exception. Other kinds lazily map three tool types.
 */
package androidx.media3.effect

import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import com.facebook.FacebookSdk
import com.sec.penup.account.SamsungAccountUtils
import com.sec.penup.common.tools.CommonUtils
import com.sec.penup.common.tools.PLog
import com.sec.penup.common.tools.PenUpApp
import com.sec.penup.ui.drawing.activity.pelsatia.brush.model.BrushModelCallback
import com.sec.penup.ui.drawing.constants.ProDrawingConstants.TOOL_TYPE
import java.util.concurrent.Callable

/**
 * Picks one of several unrelated tasks by kind; any value other than 0 to 3 falls through to the last
 * branch.
 */
class MultiTaskCallable(@JvmField val kind: Int) : Callable<Any?> {
    override fun call(): Any? {
        return when (kind) {
            // This is the thread that executes call, not the one that built this object.
            0 -> Thread.currentThread()
            // The SDK's lazy cache directory.
            1 -> FacebookSdk.getApplicationContext().cacheDir
            // The shared flag ends true only when result_code is 0 and result_message is exactly
            // "true"; every other outcome resets it to false.
            2 -> {
                val accountCheckInProgress = SamsungAccountUtils.accountCheckInProgress
                try {
                    val instance = PenUpApp.instance
                    val contentProviderUri = Uri.parse("content://com.samsung.android.samsungaccount.accountmanagerprovider")
                    val instance2 = CommonUtils.getInstance()
                    val resolver = instance2.applicationContext.contentResolver
                    val authority = resolver.call(contentProviderUri, "isChildAccount", "YOUR_CLIENT_ID", null)
                    if (authority != null) {
                        // Defaulting to 1 sends a reply without result_code down the false path.
                        val result_code = authority.getInt("result_code", 1)
                        val result_message = authority.getString("result_message", "")
                        if (result_code == 0) {
                            accountCheckInProgress.set("true" == result_message)
                            // Returning here leaves call at once and skips the reset at the end of
                            // the branch.
                            return accountCheckInProgress.get()
                        }
                    }
                } catch (e: Exception) {
                    // Only the message is logged, and control goes on to the reset below.
                    PLog.i("SamsungAccountUtils", PLog.LogCategory.SSO_AUTH, e.message)
                }
                accountCheckInProgress.set(false)
                false
            }
            3 -> try {
                val countryCode = SamsungAccountUtils.getCountryCode()
                if (countryCode != null) {
                    // The code is upper-cased before lookup, so "gb" is looked up as "GB"; the
                    // mapped value must also be in countryCodes before the provider is asked.
                    val mappedCountryCode = SamsungAccountUtils.countryCodeMap.get(countryCode.uppercase())
                    if (mappedCountryCode != null && SamsungAccountUtils.countryCodes.contains(mappedCountryCode)) {
                        val instance = PenUpApp.instance
                        val resolver = CommonUtils.getInstance().applicationContext.contentResolver
                        val uri = Uri.parse("content://com.samsung.android.samsungaccount.minorinfoprovider")
                        val bundle = Bundle()
                        bundle.putString("key_country_code", mappedCountryCode)
                        val callMethodName = "isMinorGlobal"
                        val clientId = "YOUR_CLIENT_ID"
                        val result = resolver.call(uri, callMethodName, clientId, bundle)
                        if (result != null) {
                            val value = result.getInt("result_code", 1)
                            val resultValue = result.getString("result_value", "")
                            // isEmpty is also true for null, so a missing result_value falls
                            // through to false.
                            if (value == 0 && !TextUtils.isEmpty(resultValue)) {
                                return TextUtils.equals("true", resultValue)
                            }
                        }
                    }
                }
                false
            } catch (e: Exception) {
                e.printStackTrace()
                false
            }
            else -> sequenceOf(TOOL_TYPE.BRUSH, TOOL_TYPE.SMUDGE, TOOL_TYPE.ERASER).map(BrushModelCallback(18))
        }
    }
}
