package com.sec.penup.ui.draft

import android.os.Looper
import com.sec.penup.model.DraftItem
import java.lang.ref.WeakReference

/**
 * The hidden "save as SPP" flow of the draft list: taps on one draft go to [handler]
 * (DraftTapHandler), and five quick taps open the save dialog. Keeps the tap count and the draft
 * tapped last; holds the activity weakly until onDestroy clears it.
 */
class SppSaveHandler(activity: DraftListActivity) {
    var activityRef: WeakReference<DraftListActivity>? = WeakReference(activity)

    /** Taps counted on [lastItem] so far. */
    var count = 0

    var lastItem: DraftItem? = null

    val handler = DraftTapHandler(this, activity, Looper.getMainLooper())
}
