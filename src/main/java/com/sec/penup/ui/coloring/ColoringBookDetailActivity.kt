/*
 * Shows the pages of one coloring book, taken from the "book_item" parcelable extra, and finishes
 * at once if that extra is missing. Otherwise it adds a ColoringPageListFragment with list type
 * BOOK and the book's id, titles both toolbars with the book name, and pads the bars for the
 * status bar. Activity results are passed on to the fragment. The floating toolbar is linked to
 * the fragment's recycler view in onResumeFragments, because that view exists only once the
 * fragment has made its view.
 */
package com.sec.penup.ui.coloring

import android.content.Intent
import android.os.Bundle
import app.analytics.AnalyticsTracker
import com.sec.penup.R
import com.sec.penup.common.Enums
import com.sec.penup.common.tools.UiUtils
import com.sec.penup.databinding.ActivityBookDetailBinding
import com.sec.penup.model.ColoringBookItem
import com.sec.penup.ui.common.BaseActivity
import com.sec.penup.ui.widget.seslSetCollapsedHeight

class ColoringBookDetailActivity : BaseActivity() {
    private lateinit var binding: ActivityBookDetailBinding
    private var listFragment: ColoringPageListFragment? = null

    private var bookItem: ColoringBookItem? = null

    override fun isChallengeScreen(): Boolean = true

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Results for requests started by the fragment reach it through this call.
        listFragment?.onActivityResult(requestCode, resultCode, data)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityBookDetailBinding.inflate(layoutInflater)
        setContentView(binding.coordinatorLayout)
        binding.expandableAppBar.applyLayoutState(isInMultiWindowMode)

        bookItem = intent.getParcelableExtra("book_item")
        bookItem?.let {
            val bundle = Bundle().apply {
                putSerializable("LIST_TYPE", Enums.ListType.BOOK)
                putString("BOOK_ID", it.id)
            }
            val fragment = ColoringPageListFragment(false).apply {
                arguments = bundle
            }
            // Load new
            supportFragmentManager.beginTransaction().add(
                R.id.fragment,
                fragment,
                null
            ).commit()

            listFragment = fragment

            setupToolbar()
            supportActionBar?.setDisplayHomeAsUpEnabled(true)
            supportActionBar?.title = it.bookName
            binding.collapsingToolbar.title = it.bookName

            val statusBarHeight = UiUtils.getStatusBarHeight(this, false)
            binding.floatingToolbar.setPadding(0, statusBarHeight, 0, 0)
            binding.expandableAppBar.setPadding(0, statusBarHeight, 0, 0)
            // The collapsed height includes the status bar padding added above; for example, a 168
            // px action bar and a 72 px status bar give 240 px.
            binding.expandableAppBar.seslSetCollapsedHeight(
                resources.getDimensionPixelSize(R.dimen.actionbar_height) + statusBarHeight
            )
            binding.floatingToolbar.setWindowBottomInset(UiUtils.getNavigationBarHeight(this))
        } ?: run {
            finish()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        window?.decorView?.setOnApplyWindowInsetsListener(null)
    }

    override fun onResume() {
        super.onResume()
        AnalyticsTracker.sendScreenName(this, ColoringBookDetailActivity::class.java.canonicalName.trim(), null)
    }

    /**
     * Skipped while the fragment's recycler view is still null, so the toolbar is linked on a
     * later resume.
     */
    override fun onResumeFragments() {
        super.onResumeFragments()
        listFragment?.recyclerView?.let {
            binding.floatingToolbar.setRecyclerView(it)
        }
    }
}
