/*
 * Hosts a settings screen built on the collapsing app bar layout. onCreate sets the toolbar titles
 * and places an AppsWithPenupFragment in content_frame, passing the launching intent's extras as
 * its arguments. The fragment reference is kept so onDestroy can close any dialog the fragment
 * still holds. Configuration changes reapply the app bar layout and horizontal inset that onCreate
 * first set.
 */
package com.sec.penup.ui.settings

import app.analytics.AnalyticsTracker
import android.content.res.Configuration
import android.os.Bundle
import android.view.WindowManager
import androidx.databinding.DataBindingUtil
import com.sec.penup.R
import com.sec.penup.ui.common.BaseActivity
import app.databinding.CollapsingAppBarBinding
import app.adapter.AppsWithPenupFragment
import app.util3.DisplayUtils

class AppsWithPenupActivity : BaseActivity() {
    /**
     * Set in onCreate, either to the restored fragment or to a newly added one.
     */
    private var appsFragment: AppsWithPenupFragment? = null
    lateinit var mBinding: CollapsingAppBarBinding
        private set

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mBinding = DataBindingUtil.setContentView(this, R.layout.collapsing_app_bar)
        window.addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN)
        // The layout depends on multi-window mode; handleConfigChange reapplies it when the mode
        // changes.
        mBinding.expandableAppBar.applyLayoutState(isInMultiWindowMode)

        super.setupToolbar()
        val actionBar = supportActionBar
        actionBar?.setDisplayHomeAsUpEnabled(true)
        actionBar?.title = getString(R.string.settings_apps_with_penup)
        actionBar?.subtitle = resources.getString(R.string.story_detail_drawing_book)
        mBinding.collapsingToolbar.title = getString(R.string.settings_apps_with_penup)

        // After recreation the framework has already restored the fragment, so it is reused
        // instead of a second one being added on top.
        var appsFragment = supportFragmentManager.findFragmentById(R.id.content_frame)
        if (appsFragment != null) {
            this.appsFragment = appsFragment as AppsWithPenupFragment
        } else {
            appsFragment = AppsWithPenupFragment()
            this.appsFragment = appsFragment
            appsFragment.arguments = intent.extras
            val ft = supportFragmentManager.beginTransaction()
            ft.add(R.id.content_frame, appsFragment)
            ft.commit()
        }
        DisplayUtils.applyHorizontalInset(this, mBinding.contentFrame)
    }

    override fun onDestroy() {
        super.onDestroy()
        // The dialog is dismissed and its reference cleared so it does not outlive the activity.
        appsFragment?.dialog?.dismiss()
        appsFragment?.dialog = null
    }

    public override fun onResume() {
        super.onResume()
        // trim with this predicate strips leading and trailing characters at or below a space.
        AnalyticsTracker.sendScreenName(this, javaClass.name.trim { it <= ' ' }, null)
    }

    override fun handleConfigChange(oldConfiguration: Configuration?, newConfiguration: Configuration) {
        super.handleConfigChange(oldConfiguration, newConfiguration)
        mBinding.expandableAppBar.applyConfigurationChange(isInMultiWindowMode, oldConfiguration, newConfiguration)
        DisplayUtils.applyHorizontalInset(this, mBinding.contentFrame)
    }
}
