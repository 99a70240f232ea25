/*
 * Hosts a PostSelectFragment set up to pick a category, passing on the category the caller already
 * chose. onCreate builds the fragment's arguments from the intent, adds the fragment, sets up the
 * toolbar and then pads the views around the system bars. applyWindowInsets runs again on each
 * configuration change because the padding depends on the status bar and app bar heights. Back
 * navigation reports RESULT_CANCELED.
 */
package com.sec.penup.ui.post

import android.app.Activity
import android.content.res.Configuration
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import androidx.fragment.app.commit
import com.sec.penup.R
import com.sec.penup.common.tools.PLog
import com.sec.penup.common.tools.UiUtils
import com.sec.penup.databinding.ActivityListBinding
import com.sec.penup.model.CategoryItem
import com.sec.penup.ui.common.BaseActivity

class PostSelectCategoryActivity : BaseActivity() {

    /**
     * Assigned in onCreate only when an intent is present; applyWindowInsets and
     * handleConfigChange both read it, so they rely on onCreate having got that far.
     */
    lateinit var binding: ActivityListBinding
    lateinit var postSelectFragment: PostSelectFragment

    override fun isChallengeScreen(): Boolean = true

    override fun handleBackNavigation() {
        // The result is set before the base handling runs, so it is already in place if that
        // handling finishes the activity.
        setResult(Activity.RESULT_CANCELED)
        super.handleBackNavigation()
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Returning here leaves the screen with no content view, no fragment and no toolbar.
        if (intent == null) return
        binding = ActivityListBinding.inflate(layoutInflater)
        setContentView(binding.root)

        val arguments = Bundle().apply {
            putString("feed_type", "post_select_category")
            val categoryBundle = intent.getBundleExtra("category_item")
            if (categoryBundle != null) {
                // The class loader must be set before getParcelable so the bundle can rebuild a
                // CategoryItem; the inner key "categoryItemInfo" is passed on as "category_item".
                categoryBundle.classLoader = CategoryItem::class.java.classLoader
                putParcelable(
                    "category_item",
                    categoryBundle.getParcelable<CategoryItem>("categoryItemInfo")
                )
            } else {
                // A missing extra is only logged, and the fragment still gets "feed_type" but no
                // "category_item".
                PLog.w(
                    "com.sec.penup.ui.post.PostSelectCategoryActivity",
                    PLog.LogCategory.COMMON,
                    "category is null"
                )
            }
        }

        postSelectFragment = PostSelectFragment()
        postSelectFragment.arguments = arguments
        // commit is asynchronous, so the fragment's view may not exist yet when applyWindowInsets
        // runs below.
        supportFragmentManager.commit {
            add(binding.fragment.id, postSelectFragment)
        }
        super.setupToolbar()
        supportActionBar?.let {
            it.setDisplayHomeAsUpEnabled(true)
            it.setTitle(R.string.select_category)
        }

        applyWindowInsets()
    }

    fun applyWindowInsets() {
        // The status bar height is used twice: as the floating toolbar's top padding and as part
        // of the fragment's top offset.
        val statusBarHeight = UiUtils.getStatusBarHeight(this, false)
        UiUtils.applyListPadding(this, binding.appbarLayout)
        UiUtils.applyListPadding(this, binding.seslFloatingToolbarLayout)
        binding.seslFloatingToolbarLayout.setPadding(
            binding.seslFloatingToolbarLayout.paddingStart,
            statusBarHeight,
            binding.seslFloatingToolbarLayout.paddingEnd,
            0
        )
        // Posting to the app bar defers the read until it has been measured; with an app bar 168
        // px high and a 72 px status bar, the fragment's top padding becomes 240 px.
        binding.appbarLayout.post {
            binding.fragment.setPadding(
                binding.fragment.paddingStart,
                binding.appbarLayout.height + statusBarHeight,
                binding.fragment.paddingEnd,
                binding.fragment.paddingBottom
            )
        }
        // Re-dispatches insets 150 ms later, once the fragment's views exist.
        Handler(Looper.getMainLooper()).postDelayed({
            val targetFragment =
                supportFragmentManager.findFragmentById(binding.fragment.id)
            targetFragment?.view?.requestApplyInsets()
        }, 150)
    }

    /**
     * Bar and app bar heights can change with the configuration, so every padding is computed
     * again.
     */
    override fun handleConfigChange(newConfig: Configuration?, oldConfig: Configuration) {
        super.handleConfigChange(newConfig, oldConfig)
        applyWindowInsets()
    }
}
