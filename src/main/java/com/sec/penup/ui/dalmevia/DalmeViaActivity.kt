/*
 * Hosts the art filter screen: it inflates the layout, wires the Next button, and adds one
 * DalmeViaFragment that receives the launching Intent under the "intent" argument. The fragment is
 * kept in a field and saved to the instance state under "key_fragment" while it is added. On
 * recreation it is looked up again rather than added a second time. Back navigation asks for
 * confirmation through DiscardFilterDialogFragment whenever the fragment is away from position 0.
 * That dialog gets activityHolder when shown and again after a state restore.
 */
package com.sec.penup.ui.dalmevia

import android.os.Bundle

import app.analytics.AnalyticsTracker
import com.sec.penup.R
import com.sec.penup.common.tools.AccessibilityUtils
import com.sec.penup.databinding.ActivityDalmeViaBinding
import com.sec.penup.ui.common.BaseActivity
import com.sec.penup.ui.common.dialog.DiscardFilterDialogFragment
import com.sec.penup.winset.WinsetBaseAlertDialogFragment

import kotlin.reflect.ScreenHelpers

class DalmeViaActivity : BaseActivity() {
    @JvmField
    var fragment: DalmeViaFragment? = null
    val activityHolder = DalmeViaActivityHolder(this)
    lateinit var mBinding: ActivityDalmeViaBinding

    /**
     * Position 0 means no filter is applied, so back goes straight through to the base handling.
     * Any other position shows the discard dialog and returns here.
     */
    override fun handleBackNavigation() {
        if (this.fragment != null) {
            if (this.fragment!!.currentPosition != 0) {
                // Ask before discarding the applied filter
                val fragment = DiscardFilterDialogFragment()
                fragment.filterHolder = this.activityHolder
                ScreenHelpers.showDialog(this, fragment)
                return
            }
            super.handleBackNavigation()
        }
    }

    fun setNextButtonEnabled(enable: Boolean) {
        val textViewButton = this.mBinding.actionButton.textView
        textViewButton.isEnabled = enable
        // A disabled button is dimmed to 40% opacity, and enabling it restores full opacity.
        textViewButton.alpha = if (enable) 1.0f else 0.4f
    }

    protected override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = ActivityDalmeViaBinding.inflate(this.layoutInflater)
        this.mBinding = binding
        setContentView(binding.root)
        setupToolbar()
        supportActionBar?.apply {
            setDisplayHomeAsUpEnabled(true)
            setTitle(R.string.art_filter_title)
        }
        this.mBinding.actionButton.apply {
            textView.also {
                it.text = resources.getString(R.string.next)
                AccessibilityUtils.highlightButtonInAccessibilityMode(this@DalmeViaActivity, it)
                AccessibilityUtils.setDefaultAccessibilityDelegate(it)
                it.setOnClickListener(DalmeViaClickListener(this@DalmeViaActivity))
            }
        }

        // Only a fresh start creates and adds the fragment. After recreation the fragment manager
        // has already restored it, and adding again would put a second fragment into the
        // container.
        if (savedInstanceState == null) {
            val fragment = DalmeViaFragment()
            val args = Bundle()
            args.putParcelable("intent", intent)
            fragment.setArguments(args)
            this.fragment = fragment

            supportFragmentManager.beginTransaction().apply {
                add(mBinding.frameLayout.id, fragment, null)
                commit()
            }
        } else {
            this.fragment = supportFragmentManager.getFragment(savedInstanceState, "key_fragment") as DalmeViaFragment?
        }
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        // After recreation the restored dialog is handed this instance's activityHolder, but only
        // when it is the discard dialog and is still showing.
        val dialog = getFragmentManagerSafe().findFragmentByTag("com.sec.penup.winset.d") as WinsetBaseAlertDialogFragment?
        if (dialog is DiscardFilterDialogFragment && dialog.showsDialog) {
            dialog.filterHolder = this.activityHolder
        }
    }

    override fun onResume() {
        super.onResume()
        AnalyticsTracker.sendScreenName(this@DalmeViaActivity, DalmeViaActivity::class.java.name.trim(), null)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // putFragment requires a fragment that is currently added, hence the isAdded check. If
        // nothing was saved, the lookup in onCreate yields null.
        if (this.fragment != null && this.fragment!!.isAdded) {
            supportFragmentManager.putFragment(outState, "key_fragment", fragment!!)
        }
    }
}
