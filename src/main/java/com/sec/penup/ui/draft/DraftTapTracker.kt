/*
 * Holds the tap state for the draft list: a tap count and the tapped item, next to a handler on
 * the main looper.
 */
package com.sec.penup.ui.draft

import android.os.Looper
import com.sec.penup.model.DraftItem
import java.lang.ref.WeakReference

class DraftTapTracker(activity: DraftListActivity) {
    val activity: WeakReference<DraftListActivity> = WeakReference(activity)
    /**
     * Here activity is the constructor parameter, so the handler gets the activity itself, not the
     * weak reference.
     */
    val handler: DraftTapHandler = DraftTapHandler(this, activity, Looper.getMainLooper())
    var tapCount: Int = 0
    var item: DraftItem? = null
}
