/*
 * Shows one BelteVan book. The book item read from the launching intent sets both toolbar titles
 * and the arguments of a hosted BelteVanPageListFragment. That fragment is kept in a field so
 * later lifecycle steps can reach it: after fragments resume, its RecyclerView is handed to the
 * floating toolbar, and activity results are forwarded to it. Status and navigation bar sizes are
 * applied to the toolbars once, in onCreate.
 */
package com.sec.penup.ui.beltevan

import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.commit
import app.analytics.AnalyticsTracker
import com.sec.penup.R
import com.sec.penup.common.Enums
import com.sec.penup.common.tools.UiUtils
import com.sec.penup.databinding.ActivityBookDetailBinding
import com.sec.penup.model.BelteVanBookItem
import com.sec.penup.ui.common.BaseActivity
import com.sec.penup.ui.widget.seslSetCollapsedHeight

class BelteVanBookDetailActivity : BaseActivity() {
    val isHomeEnabled = true
    private lateinit var binding: ActivityBookDetailBinding
    private var bookItem: BelteVanBookItem? = null
    private var bookDetailFragment: BelteVanPageListFragment? = null
    private var bookName: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityBookDetailBinding.inflate(layoutInflater)
        setContentView(binding.coordinatorLayout)
        binding.expandableAppBar.applyLayoutState(isInMultiWindowMode())
        // Without a "book_item" extra there is nothing to show, so the activity finishes before
        // any fragment or toolbar setup.
        bookItem = intent.getParcelableExtra("book_item")
        if (bookItem == null) {
            finish()
            return
        }
        bookName = bookItem!!.bookName
        val args =
            Bundle().apply {
                putSerializable("LIST_TYPE", Enums.ListType.BOOK)
                putString("BOOK_ID", bookItem?.id)
            }
        val fragment =
            BelteVanPageListFragment(false).apply {
                arguments = args
            }
        // The fragment is stored in bookDetailFragment here so onResumeFragments and
        // onActivityResult can reach it.
        supportFragmentManager.commit {
            replace(R.id.fragment, fragment)
            bookDetailFragment = fragment
        }
        setupToolbar()
        supportActionBar?.apply {
            setDisplayHomeAsUpEnabled(true)
            title = bookName
        }

        binding.collapsingToolbar.title = bookItem?.bookName
        val statusBarHeight = UiUtils.getStatusBarHeight(this, false)
        binding.floatingToolbar.setPadding(0, statusBarHeight, 0, 0)
        // Both toolbars are pushed down by the status bar height, and the collapsed app bar height
        // adds the same amount; for example, a 56 px action bar and a 24 px status bar give 80 px.
        binding.expandableAppBar.setPadding(0, statusBarHeight, 0, 0)
        binding.expandableAppBar.seslSetCollapsedHeight(
            resources.getDimensionPixelSize(R.dimen.actionbar_height) + statusBarHeight,
        )
        binding.floatingToolbar.setWindowBottomInset(
            UiUtils.getNavigationBarHeight(
                this,
            ),
        )
    }

    override fun onDestroy() {
        super.onDestroy()
        window?.decorView?.setOnApplyWindowInsetsListener(null)
    }

    override fun onResume() {
        super.onResume()
        AnalyticsTracker.sendScreenName(this, this::class.java.name.trim(), null)
    }

    override fun onResumeFragments() {
        super.onResumeFragments()
        // This runs after fragments resume, when the fragment's list can exist; a null
        // RecyclerView is skipped.
        bookDetailFragment?.recyclerView?.let { binding.floatingToolbar.setRecyclerView(it) }
    }

    @Suppress("Deprecation")
    override fun onActivityResult(
        requestCode: Int,
        resultCode: Int,
        data: Intent?,
    ) {
        super.onActivityResult(requestCode, resultCode, data)
        bookDetailFragment?.onActivityResult(requestCode, resultCode, data)
    }
}
