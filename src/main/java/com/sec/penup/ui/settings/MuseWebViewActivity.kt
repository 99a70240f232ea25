/*
 * Opens a web page chosen by the muse_type intent extra in an in-app WebView and posts
 * form-encoded parameters to that type's url. onCreate binds the layout by hand and configures
 * JavaScript, DOM storage, text zoom, cookies and the in-app clients. It then builds the body: the
 * FAQ type sends country, language and service codes, and every other type sends the longer
 * buildPostBody set. fileChooserLauncher and filePathCallback carry a file picked in another
 * activity back to the page. onDestroy detaches and destroys the web view.
 */
package com.sec.penup.ui.settings

import androidx.viewbinding.ViewBindings
import android.annotation.SuppressLint
import android.graphics.Color
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.ViewGroup
import android.webkit.CookieManager
import android.webkit.ValueCallback
import android.webkit.WebView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.activity.result.contract.ActivityResultContracts
import com.sec.penup.R
import com.sec.penup.common.tools.CommonUtils
import com.sec.penup.common.tools.CscUtils
import com.sec.penup.common.tools.PLog
import com.sec.penup.databinding.ActivityMuseWebViewBinding
import com.sec.penup.ui.common.BaseActivity
import app.settings.InAppWebChromeClient
import app.settings.InAppWebViewClient
import java.net.URLEncoder
import java.nio.charset.StandardCharsets

class MuseWebViewActivity : BaseActivity() {
    private lateinit var binding: ActivityMuseWebViewBinding

    @SuppressLint("SetJavaScriptEnabled")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Inflate the layout and bind its web view
        val view = layoutInflater.inflate(R.layout.activity_muse_web_view, null, false)
        // A missing web_view child fails at once with its resource name, as generated view
        // bindings do, instead of binding null.
        val foundWebView = ViewBindings.findChildViewById<WebView>(view, R.id.web_view)
        if (foundWebView == null) {
            val resourceName = view.resources.getResourceName(R.id.web_view)
            throw NullPointerException("Missing required view with ID: " + resourceName)
        }
        val layout = view as ConstraintLayout
        binding = ActivityMuseWebViewBinding(layout, foundWebView)
        setContentView(layout)

        // -1 is the fallback when the extra is absent. An absent or unmatched id leaves museType
        // null, and the activity finishes without loading anything.
        val museTypeId = intent.getIntExtra("muse_type", -1)
        val museType = MuseType.entries.find { it.value == museTypeId }

        PLog.i(TAG, PLog.LogCategory.COMMON, "Muse type = $museType")

        if (museType == null) {
            PLog.e(TAG, PLog.LogCategory.COMMON, "Invalid muse type")
            finish()
            return
        }

        val webView = binding.webView
        webView.setBackgroundColor(Color.TRANSPARENT)

        val webSettings = webView.settings
        webSettings.javaScriptEnabled = true
        webSettings.domStorageEnabled = true
        webSettings.textZoom = 100
        // This setting exists only on API 33 (TIRAMISU) or later: the page may be darkened in the
        // dark theme.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            webSettings.isAlgorithmicDarkeningAllowed = true
        }

        webView.webViewClient = InAppWebViewClient(this, 0)
        webView.webChromeClient = InAppWebChromeClient(this, 0)

        val cookieManager = CookieManager.getInstance()
        cookieManager.setAcceptCookie(true)
        // Third-party cookies are enabled for this web view only, while setAcceptCookie applies
        // app-wide through the CookieManager singleton.
        cookieManager.setAcceptThirdPartyCookies(binding.webView, true)

        try {
            PLog.i(TAG, PLog.LogCategory.COMMON, "Open muse page")

            val payload = if (museType == MuseType.FAQ) {
                val params = HashMap<String, String>()
                params["countryCd"] = CscUtils.getCountryIso2()
                params["lang"] = CscUtils.getLanguageCode()
                params["serviceCd"] = "penup"

                toQueryString(params)
            } else {
                buildPostBody()
            }
            // postUrl sends a POST with the UTF-8 bytes of the encoded body. Any exception while
            // building or posting is only printed, and the activity stays open.
            webView.postUrl(museType.url, payload.toByteArray(StandardCharsets.UTF_8))
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onDestroy() {
        super.onDestroy()

        val webView = binding.webView
        // The web view is taken out of its parent first, so it is no longer in the view hierarchy
        // when destroy runs.
        val parent = webView.parent as? ViewGroup
        parent?.removeView(webView)
        webView.destroy()
    }

    /**
     * Collects the parameters for non-FAQ types: country and language codes, SIM mcc and mnc,
     * device model, app version name and SDK level. It adds fixed channel, service, inquiry-type
     * and position values.
     */
    private fun buildPostBody(): String {
        val params = HashMap<String, String>()
        params["countryCd"] = CscUtils.getCountryIso2()
        params["lang"] = CscUtils.getLanguageCode()
        params["chnlCd"] = "ODC"
        params["serviceCd"] = "penup"
        params["inqTypCd"] = "INQ01"
        params["mcc"] = CscUtils.getSimMcc(this)
        params["mnc"] = CscUtils.getSimMnc(this)
        params["dvcModelCd"] = Build.MODEL
        params["odcVersion"] = CommonUtils.getAppVersionName(this)
        params["dvcOSVersion"] = Build.VERSION.SDK_INT.toString()
        params["positionType"] = "BUYER"

        return toQueryString(params)
    }

    /**
     * Registered as a property initializer, so it exists before the activity starts, as the result
     * API requires. The picked URI is passed as a one-element array, or null when nothing was
     * returned. The callback is then cleared so it is answered only once.
     */
    val fileChooserLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        val uri = result.data?.data
        filePathCallback?.onReceiveValue(if (uri != null) arrayOf(uri) else null)
        filePathCallback = null
    }

    @JvmField
    var filePathCallback: ValueCallback<Array<Uri>>? = null

    companion object {
        val TAG = MuseWebViewActivity::class.java.canonicalName ?: "MuseWebViewActivity"

        /**
         * Joins URL-encoded name=value pairs with '&'. HashMap iteration order is not fixed, so
         * the pair order may vary: countryCd US and lang en give either countryCd=US&lang=en or
         * lang=en&countryCd=US. An encoding exception is printed, and the pairs built so far are
         * returned.
         */
        private fun toQueryString(params: HashMap<String, String>): String {
            val result = StringBuilder()

            try {
                for (param in params) {
                    val name = param.key
                    val value = param.value

                    if (result.isNotEmpty()) {
                        result.append('&')
                    }
                    result.append(URLEncoder.encode(name, "UTF-8"))
                    result.append('=')
                    result.append(URLEncoder.encode(value, "UTF-8"))
                }
            } catch (ex: Exception) {
                ex.printStackTrace()
            }

            return result.toString()
        }
    }
}
