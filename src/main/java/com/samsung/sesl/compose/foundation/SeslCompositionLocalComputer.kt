package com.samsung.sesl.compose.foundation

import android.content.res.Configuration
import android.view.ContextThemeWrapper
import androidx.compose.runtime.CompositionLocalAccessorScope
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalInspectionMode
import androidx.compose.ui.platform.LocalView
import callbacks.ActionCallback
import com.sec.penup.R
import app.theme.state.AppServices
import textstyle.merge.ThemeValues
import app.analytics2.BackupUtils
import app.provider.ServiceProvider
import app.provider.SharedListeners

/**
 * kind selects which composition-local value is computed from the accessor scope.
 */
internal class SeslCompositionLocalComputer(
    val kind: Int
) : ActionCallback {
    override fun invoke(input: Any?): Any? {
        when (kind) {
            0 -> {
                val scope = input as CompositionLocalAccessorScope
                with(scope) {
                    // In inspection mode no scheme is built or cached, and the shared primary
                    // listener is returned.
                    if (!LocalInspectionMode.currentValue) {
                        val view = LocalView.currentValue
                        // The light scheme is built once per view and kept in a view tag, so later
                        // reads on that view reuse it.
                        var tag = view.getTag(R.id.sesl_compose_token_light_scheme_tag) as ThemeValues?
                        if (tag == null) {
                            val context = LocalContext.currentValue
                            // createConfigurationContext overrides only the fields set here, so
                            // just the night mode is forced to light.
                            val configuration = Configuration().apply {
                                uiMode = Configuration.UI_MODE_NIGHT_NO
                            }
                            val inflatedContext = context.createConfigurationContext(configuration)
                            val wrapper = ContextThemeWrapper(inflatedContext, R.style.Theme_AppCompat_Light)
                            tag = ServiceProvider(AppServices(wrapper), SharedListeners.primaryListener)
                            view.setTag(R.id.sesl_compose_token_light_scheme_tag, tag)
                        }
                        return tag
                    }
                }
                return SharedListeners.primaryListener
            }
            1 -> {
                val scope = input as CompositionLocalAccessorScope
                with(scope) {
                    if (!LocalInspectionMode.currentValue) {
                        val view = LocalView.currentValue
                        // Uses a tag separate from the light scheme so both schemes can be cached
                        // on the same view.
                        var tag = view.getTag(R.id.sesl_compose_token_dark_scheme_tag) as ThemeValues?
                        if (tag == null) {
                            val context = LocalContext.currentValue
                            val configuration = Configuration().apply {
                                uiMode = Configuration.UI_MODE_NIGHT_YES
                            }
                            val inflatedContext = context.createConfigurationContext(configuration)
                            val wrapper = ContextThemeWrapper(inflatedContext, R.style.Theme_AppCompat)
                            // Falls back to the primary listener when no secondary listener
                            // exists.
                            tag = ServiceProvider(AppServices(wrapper), SharedListeners.secondaryListener ?: SharedListeners.primaryListener)
                            view.setTag(R.id.sesl_compose_token_dark_scheme_tag, tag)
                        }
                        return tag
                    }
                }
                return SharedListeners.secondaryListener ?: SharedListeners.primaryListener
            }
            2 -> {
                val scope = input as CompositionLocalAccessorScope
                val context = with(scope) { LocalContext.currentValue }
                // The setting is read from the content resolver on every computation.
                return BackupUtils.primarySetting.read(context.contentResolver)
            }
            // Always true, whatever the input.
            3 -> return true
            4 -> {
                val scope = input as CompositionLocalAccessorScope
                val context = with(scope) { LocalContext.currentValue }
                val setting = BackupUtils.secondarySetting
                // Yields 0 when the setting is absent.
                return setting.table.getInt.invoke(context.contentResolver, setting.key, 0) as Int
            }
            else -> {
                // Any other kind only casts input to Boolean, which throws ClassCastException for
                // other types, and then returns Unit.
                input as Boolean
            }
        }
        return Unit
    }
}
