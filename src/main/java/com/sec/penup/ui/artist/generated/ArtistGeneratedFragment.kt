/*
 * Shows an artist's generated pages inside a profile screen, using one of two layouts chosen once
 * in onViewCreated. On the signed-in user's own profile it fills a two-page ViewPager2 from
 * ArtistGeneratedPagerAdapter and ties it to the tab layout held by the hosting ProfileActivity.
 * For any other artist it places a single GeneratedPageListFragment in a container. A page-change
 * callback records the selected page so isSecondPageAtTop can reach the saved page, and
 * onDestroyView undoes the pager, tab and callback wiring before dropping the binding.
 */
package com.sec.penup.ui.artist.generated

import android.content.res.Configuration
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.commit
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import app.web.SignInManager
import com.sec.penup.R
import com.sec.penup.common.tools.UiUtils
import com.sec.penup.databinding.FragmentGeneratedBinding
import com.sec.penup.ui.artist.ProfileActivity
import com.sec.penup.ui.widget.seslSetSubTabStyle
import com.sec.penup.winset.WinsetTabLayout
import compat.ColorResolver

class ArtistGeneratedFragment : Fragment() {
    var _binding: FragmentGeneratedBinding? = null
    /**
     * Throws if read before onCreateView or after onDestroyView, while _binding is null.
     */
    val binding get() = _binding!!
    private var pagerAdapter: ArtistGeneratedPagerAdapter? = null
    private var postedFragment: GeneratedPageListFragment? = null
    private var tabLayoutMediator: TabLayoutMediator? = null

    var isMyProfile: Boolean = false
    /**
     * Index of the current pager page, updated only by pageChangeCallback; stays 0 when the pager
     * is not used.
     */
    private var selectedPage: Int = 0

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentGeneratedBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The mediator is detached before the adapter is cleared, so the tabs stop following a
        // pager that is being torn down.
        tabLayoutMediator?.detach()
        tabLayoutMediator = null
        binding.viewPager.adapter = null
        pagerAdapter = null
        // Unregistering needs the same callback instance that was registered, which is why the
        // callback is held in a property.
        binding.viewPager.unregisterOnPageChangeCallback(pageChangeCallback)
        _binding = null
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)

        val userId = arguments?.getString("artist_id")
        // A missing context, or a user id that is not the signed-in user, leads to the single-list
        // layout.
        isMyProfile = context?.let {
            SignInManager.getInstance(it).isCurrentUser(userId)
        } ?: false

        if (isMyProfile) {
            activity?.let {
                binding.generatedViewPagerLayout.visibility = View.VISIBLE
                getGeneratedTabLayout()?.visibility = View.VISIBLE
                pagerAdapter = ArtistGeneratedPagerAdapter(
                    it,
                    userId
                ).apply {
                    this.isMyProfile = this@ArtistGeneratedFragment.isMyProfile
                }
                binding.viewPager.run {
                    adapter = pagerAdapter
                    // With only two pages this keeps both alive, so the saved page keeps its state
                    // while the user switches tabs.
                    offscreenPageLimit = 2
                    registerOnPageChangeCallback(pageChangeCallback)
                }
                getGeneratedTabLayout()?.setTabHeight(resources.getDimensionPixelOffset(R.dimen.profile_favorite_header_height))
                getGeneratedTabLayout()?.tabLayout?.apply {
                    getGeneratedTabLayout()?.setTabMargins(
                        UiUtils.getHorizontalMargin(
                            it
                        ),
                        UiUtils.getHorizontalMargin(
                            it
                        )
                    )
                    seslSetSubTabStyle()
                    tabMode = TabLayout.MODE_FIXED
                    // An existing background is kept; the default drawable is applied only when
                    // none is set.
                    if (background == null) {
                        background = ColorResolver.getDrawable(it, R.drawable.bg_btn_profile_header)
                    }

                    // attach builds one tab per pager page, with GeneratedTabMenuListener setting
                    // up each tab.
                    tabLayoutMediator = TabLayoutMediator(
                        this,
                        binding.viewPager,
                        GeneratedTabMenuListener(this@ArtistGeneratedFragment)
                    ).apply { attach() }

                    // Give each tab indicator its own mutable copy of its background
                    for (index in 0 until tabCount) {
                        getTabAt(index)?.view?.findViewById<View>(R.id.indicator)?.apply {
                            // Drawables created from one constant state share that state, so
                            // mutate stops a later change to one indicator from showing on the
                            // others.
                            background = background?.constantState?.newDrawable()?.mutate()
                        }
                    }
                    // A transparent color hides the tab layout's own selection indicator.
                    setSelectedTabIndicatorColor(ColorResolver.getColor(it, R.color.transparent))
                }
            }
        } else {
            binding.generatedPostedContainer.visibility = View.VISIBLE
            postedFragment = GeneratedPageListFragment()
            // The list fragment reads the artist id from these arguments.
            val bundle = bundleOf(
                "artist_id" to userId
            )
            postedFragment?.arguments = bundle
            childFragmentManager.commit {
                replace(R.id.generatedPostedContainer, postedFragment!!)
            }
        }

    }

    /**
     * Returns false unless the second page is showing. Otherwise it asks the saved page fragment
     * to leave selection mode and returns that answer, or false when the fragment can't be found.
     * For example, selectedPage 1 with no fragment tagged "f1" gives false.
     */
    fun isSecondPageAtTop(): Boolean {
        if (selectedPage != 1) {
            return false
        }

        val savedGeneratedFragment =
            pagerAdapter?.getPageFragment(selectedPage) as? SavedColoringFragment
        return savedGeneratedFragment?.exitSelectedMode() ?: false
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        val context = activity ?: return

        if (isMyProfile) {
            // The horizontal margin depends on the new configuration, so both tab margins are
            // recomputed; other profiles have no tabs to adjust.
            val margin = UiUtils.getHorizontalMargin(context)
            getGeneratedTabLayout()?.setTabMargins(margin, margin)
        }
    }

    /**
     * Null when the activity isn't a ProfileActivity; otherwise the activity is expected to be a
     * ProfileActivity.
     */
    private fun getGeneratedTabLayout(): WinsetTabLayout? =
        (activity as? ProfileActivity)?.let { (it as ProfileActivity).binding.generatedTabLayout }

    private val pageChangeCallback = object : ViewPager2.OnPageChangeCallback() {
        override fun onPageSelected(position: Int) {
            selectedPage = position
        }
    }
}
