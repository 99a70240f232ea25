package androidx.work.impl.model

import com.sec.penup.databinding.ActivitySearchBinding
import com.sec.penup.ui.search.SearchActivity

/**
 * The search screen's toolbar holder: a the activity, b its binding, d the delegate it calls back
 * (set in onCreate, cleared in onDestroy).
 */
class m_2(@JvmField val a: SearchActivity, @JvmField val b: ActivitySearchBinding) {
    @JvmField var d: Any? = null
}
