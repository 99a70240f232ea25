package searchmain

import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import com.sec.penup.R
import com.sec.penup.databinding.ActivitySearchBinding
import com.sec.penup.ui.search.SearchActivity
import com.sec.penup.ui.search.constants.SearchAreaType

/**
 * Holds the main area of the search screen (search_main): the initial fragment or the result tabs,
 * and the scroll listeners attached to them.
 */
class SearchMainController(val activity: SearchActivity, val binding: ActivitySearchBinding) {
    var initialListener: Any? = null
    var scrollListener: Any? = null
    var recyclerListener: Any? = null
    var mainType: SearchAreaType = SearchAreaType.INITIAL_FRAGMENT
        private set

    fun fragmentManager(): FragmentManager = activity.supportFragmentManager

    fun setMainType(type: SearchAreaType) {
        mainType = type
    }

    /**
     * The list of the fragment shown in search_main, or null when it shows none.
     */
    fun recyclerView(): RecyclerView? =
        fragmentManager().findFragmentById(R.id.search_main)?.view?.findViewById(R.id.recycler_view)
}
