package androidx.work.impl.model

import com.sec.penup.databinding.ActivitySearchBinding
import com.sec.penup.ui.search.SearchActivity

/**
 * The search screen's toolbar holder: the activity, its binding, a weak reference to the
 * activity (for work posted after the screen may be gone), and the delegate it calls back (set in
 * onCreate, cleared in onDestroy).
 */
class SearchToolbarHolder(@JvmField val activity: SearchActivity, @JvmField val binding: ActivitySearchBinding) {
    @JvmField val activityRef: java.lang.ref.WeakReference<android.app.Activity> = java.lang.ref.WeakReference(activity)
    @JvmField var delegate: Any? = null
}
