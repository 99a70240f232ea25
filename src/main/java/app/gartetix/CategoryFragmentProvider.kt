/*
 * Supplies the newest and popular artwork tabs of a CategoryActivity. Each one reuses a fragment
 * already held by the activity's fragment manager under tag "f0" or "f1", and otherwise creates
 * one from the activity's stored arguments.
 */
package app.gartetix

import app.artwork.ArtworkTabsAdapter
import com.sec.penup.ui.artwork.ArtworkRecyclerFragment
import com.sec.penup.ui.artwork.ArtworkRecyclerFragment.ScreenInfo
import com.sec.penup.ui.category.CategoryActivity

/**
 * activity is used for fragment lookup and arguments; categoryActivity only goes to the
 * superclass.
 */
class CategoryFragmentProvider(
    val activity: CategoryActivity,
    categoryActivity: CategoryActivity
) : ArtworkTabsAdapter(categoryActivity) {
    /**
     * Builds the popular tab's tag "f1", while the newest tab uses the literal "f0".
     */
    val fragmentIndex = 1
    override fun popularFragment2(): ArtworkRecyclerFragment {
        popularFragment = activity.supportFragmentManager.findFragmentByTag(
                "f" + fragmentIndex) as? ArtworkRecyclerFragment
        if (popularFragment == null) {
            val fragment = ArtworkRecyclerFragment(ScreenInfo(0, 0, false))
            popularFragment = fragment
            popularFragment?.arguments = activity.popularArguments
            // Arguments and refresh-on-top are set only on a new fragment. A fragment found by tag
            // is returned as it is.
            popularFragment?.isRefreshOnTop = true
        }
        return popularFragment as ArtworkRecyclerFragment
    }

    override fun newestFragment2(): ArtworkRecyclerFragment {
        newestFragment = activity.supportFragmentManager.findFragmentByTag(
                "f0") as? ArtworkRecyclerFragment
        if (newestFragment == null) {
            val fragment = ArtworkRecyclerFragment(ScreenInfo(0, 0, false))
            newestFragment = fragment
            newestFragment?.arguments = activity.newestArguments
            newestFragment?.isRefreshOnTop = true
        }
        return newestFragment as ArtworkRecyclerFragment
    }

}
