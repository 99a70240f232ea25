package app.settings

import android.os.Build
import android.webkit.WebSettings
import androidx.annotation.RequiresApi

/**
 * Web view settings that exist only on newer platforms.
 */
object WebViewSettingsHelper {
    /**
     * API 33 (TIRAMISU) and later: the page may be darkened in the dark theme, as the in-app web
     * screens allow.
     */
    @JvmStatic
    @RequiresApi(Build.VERSION_CODES.TIRAMISU)
    fun applyTiramisuSettings(settings: WebSettings) {
        settings.isAlgorithmicDarkeningAllowed = true
    }
}
