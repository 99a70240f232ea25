/*
 * Hosts the challenge list screen. onCreate inflates the layout, places a ChallengeListFragment in
 * the container, registers a window-insets listener on the decor view, shows an up button and pads
 * the floating toolbar. onDestroy clears that listener from the decor view.
 */
package com.sec.penup.ui.challenge

import android.os.Bundle
import androidx.activity.IndexedDispatchRunnable
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.oneui.floatingactioncontainer.FloatingToolbarLayout
import com.sec.penup.R
import com.sec.penup.common.tools.DeviceUtils
import com.sec.penup.ui.common.BaseActivity

class ChallengeListActivity : BaseActivity() {
    override fun isChallengeScreen(): Boolean = true

    val insetsListener = ChallengeInsetsListener(this, 1)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_challenge_list)
        title = resources.getString(R.string.challenge_list)
        val challengeListFragment = ChallengeListFragment()
        val transaction = supportFragmentManager.beginTransaction()
        // replace discards any fragment already in the container rather than stacking a second
        // one.
        transaction.replace(R.id.container, challengeListFragment, null)
        transaction.commit()

        window?.decorView?.setOnApplyWindowInsetsListener(insetsListener)
        super.setupToolbar()

        supportActionBar?.apply {
            setDisplayHomeAsUpEnabled(true)
            setTitle(this@ChallengeListActivity.title)
        }

        // Pixel height from DeviceUtils, used both as the floating toolbar's top padding and as an
        // argument to the posted runnable.
        val candidateNavigationBarHeightPx = DeviceUtils.getSystemBarHeight(this, false)
        val floatingToolbarLayout = findViewById<FloatingToolbarLayout>(R.id.floating_toolbar_layout)
        // Only the top edge is padded; the safe call skips this when the layout has no such view.
        floatingToolbarLayout?.setPadding(0,candidateNavigationBarHeightPx, 0,0)
        val appbarlayout = findViewById<AppBarLayout>(R.id.appbarlayout)
        // post queues the runnable on the view's message queue, so it runs after onCreate returns,
        // not inline.
        appbarlayout?.post(IndexedDispatchRunnable(appbarlayout, appbarlayout, candidateNavigationBarHeightPx, 7))
    }

    override fun onDestroy() {
        super.onDestroy()
        window?.decorView?.setOnApplyWindowInsetsListener(null)
    }

    companion object {
        const val REQUEST_NONE = 0
    }
}
