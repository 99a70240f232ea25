package app.search.ui

import android.view.View
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.tabs.TabLayout
import com.sec.penup.databinding.ActivitySearchBinding
import com.sec.penup.ui.search.SearchActivity
import com.sec.penup.ui.search.spelling.SpellingViewModel

/**
 * Holds the search screen's layout around the search bar: the spelling correction line, the tabs
 * and the app bar, with the listeners attached to them (detached again in onDestroy).
 */
class InteropLayoutHolder(val activity: SearchActivity, @JvmField val binding: ActivitySearchBinding) {
    var spellingViewModel: SpellingViewModel? = null
    var spellingListener: Any? = null
    var belteVanListener: Any? = null
    var appBarListener: AppBarLayout.OnOffsetChangedListener? = null
    var tabListener: TabLayout.OnTabSelectedListener? = null

    /** The spelling suggestion last shown on binding.spellingCorrection (the text its click searches for). */
    var label: String? = null

    /**
     * Hides the spelling correction line.
     */
    val hideRunnable = Runnable { binding.spellingCorrection.visibility = View.GONE }
}
