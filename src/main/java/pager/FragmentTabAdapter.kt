package pager

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter

/**
 * The tab screens' pager adapter, the library's FragmentStateAdapter as a class the Java adapters
 * can extend; each subclass holds its own tab titles and pages.
 */
abstract class FragmentTabAdapter : FragmentStateAdapter {
    constructor(activity: FragmentActivity) : super(activity)

    constructor(fragment: Fragment) : super(fragment)
}
