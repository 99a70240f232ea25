/*
 * Lists coloring pages as either popular or new, based on the "LIST_TYPE" extra. Any value other
 * than POPULAR, including a missing extra, gets the new pages title. The type goes into a
 * ColoringPageListFragment, and the fragment area is padded once the app bar has been laid out. Up
 * navigation goes back to MainActivity when the screen was not opened from it. The analytics
 * screen name is built from the title, and the app-shortcut launch mode is reset when the screen
 * is destroyed.
 */
package com.sec.penup.ui.coloring

import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import androidx.core.view.updatePadding
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.oneui.floatingactioncontainer.FloatingToolbarLayout
import app.analytics.AnalyticsTracker
import com.sec.penup.R
import com.sec.penup.common.CommonUtils
import com.sec.penup.common.Enums
import com.sec.penup.common.PenUpStatusManager
import com.sec.penup.common.tools.UiUtils
import com.sec.penup.ui.common.BaseActivity
import com.sec.penup.ui.main.MainActivity

class ColoringListActivity : BaseActivity() {
    private var listFragment: ColoringPageListFragment? = null

    private var screenTitle: String? = null

    override fun isChallengeScreen(): Boolean = true

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        listFragment?.onActivityResult(requestCode, resultCode, data)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_list)
        // The safe cast gives null for a missing or mismatched extra, and null is passed on to the
        // fragment unchanged.
        val listType = intent.getSerializableExtra("LIST_TYPE") as? Enums.ListType
        screenTitle = if (Enums.ListType.POPULAR == listType) {
            getString(R.string.popular_pages)
        } else {
            getString(R.string.new_pages)
        }
        val bundle = Bundle().apply {
            putSerializable("LIST_TYPE", listType)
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
        supportActionBar?.title = screenTitle

        val statusBarHeight = UiUtils.getStatusBarHeight(this, false)
        findViewById<FloatingToolbarLayout>(R.id.sesl_floating_toolbar_layout)?.setPadding(0, statusBarHeight, 0, 0)
        val appBarLayout = findViewById<AppBarLayout>(R.id.appbar_layout)
        // Posted so that the app bar's height is known. For example, a 168 px bar with a 72 px
        // status bar pads the fragment by 240 px.
        appBarLayout?.post {
            appBarLayout?.updatePadding(top = statusBarHeight)
            findViewById<View>(R.id.fragment)?.updatePadding(top = appBarLayout.height + statusBarHeight)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Only the coloring shortcut mode is reset to GENERAL; any other launch mode is left as it
        // is.
        if (CommonUtils.getStatusManager().isLaunchMode(PenUpStatusManager.LaunchMode.APP_SHORTCUT_START_COLORING)) {
            CommonUtils.getStatusManager().launchMode = PenUpStatusManager.LaunchMode.GENERAL
        }
    }

    /**
     * If opened from MainActivity, the default up handling runs. Otherwise MainActivity is started
     * with CLEAR_TOP and this screen finishes. Every item returns true, so no menu item goes on to
     * other handlers.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                if (MainActivity::class.java.canonicalName == intent.getStringExtra("from")) {
                    return super.onOptionsItemSelected(item)
                }
                val intent = Intent(this, MainActivity::class.java)
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                startActivity(intent)
                finish()
            }
        }
        return true
    }

    override fun onResume() {
        super.onResume()

        // The suffix follows the title, not the extra: the new pages title gives "_NEWEST", and
        // any other title gives "_POPULAR".
        val sb = StringBuilder()
        sb.append(ColoringListActivity::class.java.canonicalName.trim())
        sb.append('_')
        if (getString(R.string.new_pages) == screenTitle) {
            sb.append(Enums.ListType.NEWEST.toString())
        } else {
            sb.append(Enums.ListType.POPULAR.toString())
        }
        AnalyticsTracker.sendScreenName(this, sb.toString(), null)
    }
}
