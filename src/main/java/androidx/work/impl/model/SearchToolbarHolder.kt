package androidx.work.impl.model

import com.sec.penup.databinding.ActivitySearchBinding
import com.sec.penup.ui.search.SearchActivity

/**
 * The search screen's toolbar holder: a the activity, b its binding, c a weak reference to the
 * activity (for work posted after the screen may be gone), d the delegate it calls back (set in
 * onCreate, cleared in onDestroy).
 */
class SearchToolbarHolder(@JvmField val a: SearchActivity, @JvmField val b: ActivitySearchBinding) {
    @JvmField val c: java.lang.ref.WeakReference<android.app.Activity> = java.lang.ref.WeakReference(a)
    @JvmField var d: Any? = null
}
