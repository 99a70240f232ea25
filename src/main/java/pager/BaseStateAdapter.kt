package pager

/** The detail pagers' name for the library's FragmentStateAdapter (as [FragmentPageAdapter]). */
typealias BaseStateAdapter = androidx.viewpager2.adapter.FragmentStateAdapter
