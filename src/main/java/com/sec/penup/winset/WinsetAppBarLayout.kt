/*
 * An AppBarLayout that can be pinned open: when fixedAppBar is set, every configuration change
 * re-expands the bar.
 */
package com.sec.penup.winset

import android.content.Context
import android.content.res.Configuration
import android.util.AttributeSet

import com.google.android.material.appbar.AppBarLayout

class WinsetAppBarLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?
) : AppBarLayout(context, attrs) {

    var fixedAppBar = false

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // The bar is expanded after the superclass has handled the new configuration.
        if (fixedAppBar) {
            setExpanded(true)
        }
    }

    companion object {
        const val DEFAULT_FLAGS = 0
    }

}
