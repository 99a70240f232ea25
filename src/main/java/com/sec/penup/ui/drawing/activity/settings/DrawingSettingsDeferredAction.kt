/*
 * Holds a target and an action code and runs the matching UI step on its target when posted as a
 * Runnable. DrawingSettingsFragment posts it with code 1 from onResume after 100 ms. The target is
 * cast to the type that the code expects, so a wrong pairing throws ClassCastException.
 */
package com.sec.penup.ui.drawing.activity.settings

import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.view.View
import androidx.activity.IndexedDispatchRunnable
import androidx.preference.Preference
import androidx.preference.PreferenceGroupAdapter
import com.sec.penup.R
import com.sec.penup.common.tools.UiUtils
import com.sec.penup.ui.widget.seslSetFadingEdgeEnabled
import com.sec.penup.ui.widget.seslSetFadingEdgeColor

/**
 * Deferred UI work selected by [action]: 0 sets up the settings list's fading edge on a
 * [DrawingSettingsActivity], 1 hands the requested preference's position on for a
 * [DrawingSettingsFragment], anything else clears the pressed state of a [View].
 */
class DrawingSettingsDeferredAction(val target: Any, val action: Int) : Runnable {

    override fun run() {
        when (this.action) {
            0 -> {
                val drawingSettingsActivity = this.target as DrawingSettingsActivity
                val fragment = drawingSettingsActivity.settingsFragment
                // If the fragment or its list does not exist yet, the action returns and nothing
                // is retried.
                if (fragment == null) return
                val recyclerView = fragment.listView
                if (recyclerView == null) return
                recyclerView.seslSetFadingEdgeEnabled(true)
                // The toolbar is given the list and then invalidated, so it is redrawn against it.
                drawingSettingsActivity.binding.floatingToolbar.setRecyclerView(recyclerView)
                drawingSettingsActivity.binding.floatingToolbar.invalidate()
                // The fade colour follows night mode, using the dark or the light round background
                // colour.
                recyclerView.seslSetFadingEdgeColor(drawingSettingsActivity.getResources().getColor(if (UiUtils.isNightMode()) R.color.sesl_round_and_bgcolor_dark else R.color.sesl_round_and_bgcolor_light))
                return
            }
            1 -> {
                val drawingSettingsFragment = this.target as DrawingSettingsFragment
                val key = drawingSettingsFragment.pendingPreferenceKey
                val recyclerView = drawingSettingsFragment.listView
                // The list, its adapter and a pending key are all required; if any is missing
                // nothing is posted, but the key is still cleared below.
                if (recyclerView != null && recyclerView.getAdapter() != null && key != null) {
                    val handler = Handler(Looper.getMainLooper())
                    val adapter = drawingSettingsFragment.listView.getAdapter() as PreferenceGroupAdapter
                    val count = adapter.itemCount
                    // Position of the preference with the requested key, or -1 if none matches
                    var position = 0
                    // This is a linear scan over the adapter. For example, key
                    // "quickToolsSettings" at position 5 of 12 gives 5; no match, or an empty
                    // adapter (count 0), gives -1.
                    while (true) {
                        if (position < count) {
                            val preference = adapter.getItem(position) as Preference
                            if (!TextUtils.equals(key, preference.key)) {
                                ++position
                                continue
                            }
                        } else {
                            position = -1
                        }
                        break
                    }
                    // The result, which may be -1, is posted on the main looper after 600 ms with
                    // the fragment, the key and 11.
                    handler.postDelayed(IndexedDispatchRunnable(position, drawingSettingsFragment, key, 11), 600L)
                }
                // Clearing the key means that later onResume posts find no key and post nothing.
                drawingSettingsFragment.pendingPreferenceKey = null
                return
            }
            else -> (this.target as View).setPressed(false)
        }
    }
}
