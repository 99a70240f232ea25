/*
 * Abstract base for artwork detail pager pages that works out sizes from the activity's ViewPager2
 * with id view_pager. toolbarOffset picks a top offset by window mode, calculateCardSize splits
 * the pager's inner area into one or two card columns, and runWhenLaidOut defers a callback until
 * attach or the pager's layout. onCreate copies SignInManager's isChild result into isLoaded and
 * restores isCurrentFragmentOnMainViewpager, which onSaveInstanceState writes under the same key.
 * Subclasses supply the app bar and the recycler fragment, and recyclerView is read through that
 * fragment.
 */
package com.sec.penup.ui.artwork

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.core.view.doOnAttach
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import app.web.SignInManager
import callbacks.AccountSignOut
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.tabs.TabLayout
import com.sec.penup.R
import com.sec.penup.common.tools.CommonUtils
import com.sec.penup.common.tools.UiUtils
import com.sec.penup.ui.artist.ProfileLayoutListener
import com.sec.penup.ui.common.DetailUtils
import com.sec.penup.ui.common.recyclerview.ExRecyclerView

abstract class PageDetailPagerFragment : ArtworkHostFragment() {
	var viewPagerAdapter: RelatedArtworkFragmentProvider? = null
	var tabLayout: TabLayout? = null
	var selectedPosition: Int = 0
	var isLoaded: Boolean = false
	var pageCount: Int = 0
	 var isFirstLoad: Boolean = false
	var isCurrentFragmentOnMainViewpager: Boolean = false
	// True while the app bar is fully expanded (the coloring and live drawing pages' offset listeners set it).
	var isVisibleToUser: Boolean = false
	val pageChangeListener: ArtworkPageChangeListener = ArtworkPageChangeListener(this, 1)
	abstract val appBarLayout: AppBarLayout?
	
	abstract val artworkRecyclerFragment: ArtworkRecyclerFragment?
	val recyclerView: ExRecyclerView?
		get() {
			val recyclerFragment = this.artworkRecyclerFragment
			return recyclerFragment?.recyclerView
		}
	enum class TAB {
		POPULAR, LATEST
	}
	
	enum class FeedType {
		COLORING,
		LIVE_DRAWING
	}
	
	/**
	 * Multi-window is checked first, so a landscape tablet in multi-window gets the top inset plus
	 * action bar height. A landscape tablet otherwise adds status bar, action bar and card toolbar
	 * padding. Every other case uses the phone toolbar height plus the status bar offset.
	 */
	val toolbarOffset: Int
		get() {
			if (UiUtils.isMultiWindowActive()) {
				var topInset = DetailUtils.getTopInset(this.activity, null)
				val resources = this.getResources()
				topInset += resources.getDimensionPixelSize(R.dimen.actionbar_height)
				return topInset
			}
			var toolbarHeight: Int
			if (UiUtils.isLandscapeTablet(this.context)) {
				val context = this.context
				val statusBarHeight = UiUtils.getStatusBarHeight(context, false)
				val resources = this.getResources()
				toolbarHeight = statusBarHeight + resources.getDimensionPixelSize(R.dimen.actionbar_height)
				
				val resources1 = this.getResources()
				return toolbarHeight + resources1.getDimensionPixelSize(R.dimen.home_card_toolbar_padding_top)
			}
			val resources = this.getResources()
			toolbarHeight = resources.getDimensionPixelSize(R.dimen.phone_landscape_toolbar_layout_height)
			return toolbarHeight + UiUtils.getStatusBarOffset(this.activity)
		}
	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(null)
		val commonUtils = CommonUtils.getInstance()
		val isChild = SignInManager.getInstance(commonUtils.getApplicationContext()).isChild()
		this.isLoaded = isChild
		// Without saved state the flag keeps its false default.
		if (savedInstanceState != null) {
			this.isCurrentFragmentOnMainViewpager = savedInstanceState.getBoolean("is_current_fragment_on_main_viewpager")
		}
	}
	
	override fun onSaveInstanceState(outState: Bundle) {
		super.onSaveInstanceState(outState)
		// The key must match the one read in onCreate.
		outState.putBoolean("is_current_fragment_on_main_viewpager", this.isCurrentFragmentOnMainViewpager)
	}
	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)
		// The shared hook is overwritten on each view creation, so the most recently created page
		// receives inflation callbacks.
		AccountSignOut.onRecyclerViewInflated = ::doOnRecyclerViewInflated
	}
	fun doOnRecyclerViewInflated(view: RecyclerView) {
		// Does nothing while removalTask is null.
		removalTask?.setFloatingRecyclerView(view)
	}
	fun runWhenLaidOut(view: View, callback: (View) -> Unit) {
		val activity = this.activity
		val viewPager: (ViewPager2)? = activity?.findViewById(R.id.view_pager)
		// An unattached view waits for attach. An attached view runs the callback at once when
		// there is no pager, and otherwise registers a ProfileLayoutListener holding the callback
		// and view on the pager.
		if (!view.isAttachedToWindow()) {
			if (!view.isAttachedToWindow()) {
				view.doOnAttach(callback)
				return
			}
			callback(view)
			return
		}
		if (viewPager == null) {
			callback(view)
			return
		}
		val listener2 = ProfileLayoutListener(this, 1, callback, view)
		viewPager.addOnLayoutChangeListener(listener2)
	}
	/**
	 * Returns null when there is no pager, the pager is not measured yet, or the header lacks
	 * margin params. Card margins count as 0 when the card has none.
	 */
	fun calculateCardSize(
		cardView: View,
		feedActionHeader: LinearLayout?,
		cardLayout: CoordinatorLayout?
	): (Pair<Int, Int>)? {
		val activity = getActivity()
		val viewPager: (ViewPager2)? = activity?.findViewById(R.id.view_pager)
		if (viewPager != null) {
			if (viewPager.width != 0 && viewPager.height != 0) {
				val layoutParamsRaw = feedActionHeader?.layoutParams
				val headerLp =
					if (layoutParamsRaw is ViewGroup.MarginLayoutParams) layoutParamsRaw else null
				if (headerLp != null) {
					val layoutParamsRaw = cardView.layoutParams
					val cardViewLp =
						if (layoutParamsRaw is ViewGroup.MarginLayoutParams) layoutParamsRaw else null
					val marginHorizontal: Int =
						if (cardViewLp != null) cardViewLp.leftMargin + cardViewLp.rightMargin else 0
					// A VISIBLE card layout means two columns. For example, pager width
					// 1080 with no padding and 32 px margins gives 1080/2 − 32 = 508.
					val maxCardColumn = if (cardLayout?.visibility == View.VISIBLE) {
						2
					} else 1
					val width =
						(viewPager.width - viewPager.paddingLeft - viewPager.paddingRight) / maxCardColumn - marginHorizontal
					// For example, pager height 2000 with no padding and header margins of 40 and
					// 60 gives 1900.
					val height =
						viewPager.height - viewPager.paddingTop - viewPager.paddingBottom - headerLp.topMargin - headerLp.bottomMargin
					return Pair(width, height)
				}
			}
		}
		return null
	}
	companion object Companion {
		/**
		 * Both sizes fall back to 0 when the fragment has no context.
		 */
		fun createScreenInfo(fragment: PageDetailPagerFragment): ArtworkRecyclerFragment.ScreenInfo {
			val context = fragment.getContext()
			var resources = context?.getResources()
			val dimensionPixelSize = resources?.getDimensionPixelSize(R.dimen.detail_floating_bottom_layout_height)?: 0
			val context2 = fragment.getContext()
			var resources2 = context2?.getResources()
			val dimensionPixelOffset = resources2?.getDimensionPixelOffset(R.dimen.floating_bottom_layout_padding_bottom)?: 0
		return ArtworkRecyclerFragment.ScreenInfo(dimensionPixelSize, dimensionPixelOffset)
	}
	}
}
