package colorscheme

import com.sec.penup.common.tools.PreferenceRegistry

/**
 * Search's switch: recent searches are shown and kept while the setting (Settings > Search, key
 * "key_show_recent_searches") is on. Callers pass it to the search as whether the keyword is kept.
 */
object FeatureFlags {
    @JvmStatic
    fun isEnabled(): Boolean = PreferenceRegistry.settingPreferences.getBoolean("key_show_recent_searches", true)

    @JvmStatic
    fun current(): Boolean = isEnabled()

    @JvmStatic
    val welnetixSearch: Boolean
        get() = isEnabled()
}
