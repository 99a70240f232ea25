/*
 * Shows a carousel of banners in a ViewPager and sizes it to the screen. Each bind reads the
 * accessibility state first. While touch exploration is on, it stops the timed auto-scroll and
 * shows the prev and next buttons. The pager content, page indicator and title are reset only when
 * the banner list changed. Layout sizing and the fragment's belteVanController assignment run on
 * every bind. bannerList is the list handed to the pager adapter and counted by
 * formatPageIndicator, and getWrappedPosition turns currentItem plus a step into a position in the
 * adapter's range.
 */
package com.sec.penup.ui.home

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.view.accessibility.AccessibilityManager
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewpager.widget.ViewPager
import com.sec.penup.R
import com.sec.penup.common.tools.PenUpApp
import com.sec.penup.common.tools.PLog
import com.sec.penup.common.tools.UiUtils
import com.sec.penup.databinding.HomeBannerLayoutViewBinding
import com.sec.penup.model.BannerItem
import com.sec.penup.model.BaseItem
import com.sec.penup.model.HomeItem
import com.sec.penup.ui.main.MainActivity
import app.comment.list.BaseListFragment
import java.util.Locale
import kotlin.math.absoluteValue
import com.sec.penup.winset.util.LayoutDirectionUtil

internal class BannerViewHolder(
    val binding: HomeBannerLayoutViewBinding,
    fragment: BaseListFragment,
) : HomeSectionViewHolder(binding.root, fragment) {
    // Accessibility scroll banner
    var touchExplorationEnabled = false
    val accessibilityManager =
        PenUpApp.context.applicationContext.getSystemService(Context.ACCESSIBILITY_SERVICE) as AccessibilityManager
    val scrollListener = AccessibilityStateListener(this, 0)

    /**
     * The same instance is given to the adapter as banners, so bind refills it with clear and
     * addAll rather than replacing it.
     */
    val bannerList = ArrayList<BaseItem>()
    private val pageChangeListener = BannerPageChangeListener(this, fragment)

    override fun bind(item: HomeItem) {
        // Keeps RecyclerView from recycling this holder, so the pager and its adapter and
        // listeners stay with it between binds.
        setIsRecyclable(false)
        touchExplorationEnabled = accessibilityManager.isEnabled && accessibilityManager.isTouchExplorationEnabled
        // Passing true stops the pending auto-scroll and shows the arrow buttons, and passing
        // false re-arms the auto-scroll and hides them.
        setAutoScrolling(touchExplorationEnabled)

        val newBannerList = item.elementList.filterIsInstance(BannerItem::class.java)
        // Lists compare element by element, so rebinding the same banners keeps the current page,
        // indicator and title untouched.
        if (bannerList != newBannerList) {
            PLog.logInfo(
                "com.sec.penup.ui.home.q",
                PLog.LogCategory.UI,
                item.title + ", elements type: " + item.elementType + ", elements size: " + item.elementList.size,
            )

            bannerList.clear()
            bannerList.addAll(newBannerList)

            binding.bannerPager.apply {
                (this.adapter as? HomeBannerPagerAdapter)?.apply {
                    banners = bannerList
                    notifyDataSetChanged()
                } ?: run {
                    // If the context is null, bind returns here and skips the sizing and the
                    // belteVanController assignment.
                    itemView.context?.let { context ->
                        adapter =
                            HomeBannerPagerAdapter((context as MainActivity).supportFragmentManager, 0).apply {
                                banners = emptyList<BaseItem>()
                                banners = bannerList
                            }
                        // Clearing first leaves pageChangeListener as the only page listener, so
                        // it is attached once.
                        this.clearOnPageChangeListeners()
                        addOnPageChangeListener(pageChangeListener)
                    } ?: return

                    binding.prevButton.setOnClickListener(HomeNavClickListener(this@BannerViewHolder, 0))
                    binding.nextButton.setOnClickListener(HomeNavClickListener(this@BannerViewHolder, 1))
                }
                // With 3 banners an RTL locale starts at item 6 and others at item 0.
                // getWrappedPosition folds either back by modulo.
                // Set without a smooth scroll, so the pager is left idle (ViewPager's own setScrollState
                // is package-private).
                currentItem = if (LayoutDirectionUtil.isRtl()) bannerList.size * 2 else 0
            }

            // Resets to "1/n" because currentItem was just moved back to the first page.
            binding.pageIndicator.text = formatPageIndicator(1)
            binding.titleText.text = item.title
        }

        (fragment.activity as? MainActivity)?.apply {
            // With the settings menu hidden, the drawer width is taken off the display width. For
            // example, in selection mode at 800dp wide, 800 × 0.4 = 320dp is converted to pixels
            // and subtracted.
            val screenWidth =
                if (hideSettingsMenu) {
                    resources.displayMetrics.widthPixels -
                        if (drawerTabViewAdapter.isSelectionMode) {
                            val screenWidthDp = UiUtils.getScreenWidthDp(this)
                            if (screenWidthDp < 960) {
                                UiUtils.dpToPx(this, screenWidthDp * 0.4)
                            } else {
                                resources.getDimensionPixelSize(R.dimen.drawer_tab_layout_width_when_screen_upper_960)
                            }
                        } else {
                            resources.getDimensionPixelOffset(R.dimen.drawer_tab_collapse_width)
                        }
                } else {
                    resources.displayMetrics.widthPixels
                }

            itemView.context?.let { fragmentContext ->
                UiUtils
                    .getScreenWidthDp(fragmentContext)
                    .also { widthDp ->
                        val bannerMargin = fragmentContext.resources.getDimensionPixelOffset(R.dimen.home_banner_page_margin)
                        // At 600dp the width is over 523, so this uses the tablet start margin and
                        // the foldable banner width, and it hides the page indicator.
                        val marginLeft =
                            fragmentContext.resources.getDimensionPixelOffset(
                                if (widthDp > 523) {
                                    R.dimen.home_banner_viewpager_margin_left_tablet
                                } else {
                                    R.dimen.home_item_margin_start
                                },
                            )
                        val bannerWidth =
                            fragmentContext.resources.getDimensionPixelOffset(
                                when {
                                    widthDp > 900 ->
                                        R.dimen.home_banner_page_width_tablet
                                    widthDp > 523 ->
                                        R.dimen.home_banner_page_width_foldable
                                    widthDp > 320 ->
                                        R.dimen.home_banner_page_width_phone
                                    else ->
                                        R.dimen.home_banner_page_width_phone_small
                                },
                            )
                        val pageIndicatorView: View = this@BannerViewHolder.binding.pageIndicator
                        val bannerPager = this@BannerViewHolder.binding.bannerPager

                        pageIndicatorView.visibility = if (widthDp > 523) View.GONE else View.VISIBLE

                        // This is the width left after one banner and the start margin. For
                        // example, 1080 − 900 − 48 = 132px. It becomes the pager's end padding and
                        // part of the indicator's end margin.
                        val viewPagerWidth = screenWidth - bannerWidth - marginLeft
                        bannerPager.apply {
                            layoutParams =
                                ConstraintLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, (bannerWidth * 0.35f).toInt())
                            pageMargin = bannerMargin
                        }

                        val pageIndicatorMarginRight =
                            fragmentContext.resources.getDimensionPixelOffset(R.dimen.home_banner_indicator_layout_margin) +
                                viewPagerWidth
                        (this@BannerViewHolder.binding.pageIndicator.layoutParams as ConstraintLayout.LayoutParams).let { indicatorParams ->
                            if (LayoutDirectionUtil.isRtl()) {
                                bannerPager.setPadding(viewPagerWidth, 0, marginLeft, 0)
                                indicatorParams.leftMargin = pageIndicatorMarginRight
                            } else {
                                bannerPager.setPadding(marginLeft, 0, viewPagerWidth, 0)
                                indicatorParams.rightMargin = pageIndicatorMarginRight
                            }
                        }
                    }
            }
        }

        (fragment as? HomeRecyclerFragment)?.belteVanController = this@BannerViewHolder
    }

    /**
     * Callbacks are always removed first, so at most one delayed post of autoScrollRunnable is
     * pending. The false branch schedules the next one 5000 ms later.
     */
    fun setAutoScrolling(autoScroll: Boolean) {
        binding.bannerPager.apply {
            if (autoScroll) {
                autoScrollHandler.removeCallbacks(autoScrollRunnable)
            } else {
                autoScrollHandler.removeCallbacks(autoScrollRunnable)
                autoScrollHandler.postDelayed(autoScrollRunnable, 5000L)
            }
        }
        binding.prevButton.visibility = if (autoScroll) View.VISIBLE else View.GONE
        binding.nextButton.visibility = if (autoScroll) View.VISIBLE else View.GONE
    }

    /**
     * For example, position 2 with three banners gives "2/3", formatted with the default locale.
     */
    fun formatPageIndicator(position: Int): String = String.format(Locale.getDefault(), "%d/%d", position, bannerList.size)

    /**
     * Returns 0 when the pager has no adapter or when currentItem + diff is negative. Otherwise
     * the result wraps by the adapter count. For example, with a count of 6, currentItem 5 and
     * diff 1, the result is 6 % 6 = 0.
     */
    fun getWrappedPosition(diff: Int): Int {
        val pager: ViewPager = binding.bannerPager
        pager.apply {
            val pageAdapter = adapter
            if (pageAdapter != null) {
                val count = pageAdapter.count
                val position = currentItem + diff
                if (position >= 0) return (position % count).absoluteValue
            }
        }
        return 0
    }
}
