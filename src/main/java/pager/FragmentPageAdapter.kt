package pager

/** The pager adapter of the tab screens: the library's FragmentStateAdapter. */
typealias FragmentPageAdapter = androidx.viewpager2.adapter.FragmentStateAdapter
