/*
 * Shows the details of one IClient. The item comes from saved state on recreation and from the
 * launching intent otherwise, and its clientName titles both toolbars. The item is then handed,
 * under "item", to a ScopeInfoDialog placed in content_frame with fragmentListener as its click
 * listener. onSaveInstanceState writes the item back under the key onCreate reads, and
 * configuration changes reapply the app bar layout and insets.
 */
package com.sec.penup.ui.settings

import app.analytics.AnalyticsTracker
import android.content.res.Configuration
import android.os.Bundle
import androidx.databinding.DataBindingUtil
import com.sec.penup.R
import com.sec.penup.model.IClient
import com.sec.penup.ui.common.BaseActivity
import app.databinding.CollapsingAppBarBinding
import app.dialogs.ClickDispatcher
import app.adapter.ScopeInfoDialog
import app.util3.DisplayUtils

class DetailAppsWithPenupActivity : BaseActivity() {

    lateinit var mBinding: CollapsingAppBarBinding
        private set
    /**
     * Null when neither source holds the item, in which case the activity finishes.
     */
    var iClient: IClient? = null

    /**
     * Created with this activity and 4, and given to the ScopeInfoDialog in onCreate.
     */
    private val fragmentListener = ClickDispatcher(this, 4)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mBinding = DataBindingUtil.setContentView(this, R.layout.collapsing_app_bar)
        val intent = intent

        // Saved state is read under "iClientItem" and the intent under "iclient_item"; the keys
        // differ, and onSaveInstanceState writes only the first.
        if (savedInstanceState != null) {
            iClient = savedInstanceState.getParcelable("iClientItem")
        } else if (intent != null) {
            iClient = intent.getParcelableExtra("iclient_item")
        }

        // finish() does not return from onCreate, so the rest of the setup still runs; that is why
        // the toolbar block below checks iClient again.
        if (iClient == null) {
            finish()
        }
        mBinding.expandableAppBar.applyLayoutState(isInMultiWindowMode)

        super.setupToolbar()

        if (iClient != null) {
            val actionBar = supportActionBar
            actionBar?.setDisplayHomeAsUpEnabled(true)
            actionBar?.title = iClient?.clientName
            actionBar?.subtitle = resources.getString(R.string.story_detail_drawing_book)
            val clientName = iClient?.clientName
            mBinding.collapsingToolbar.title = clientName
        }
        val fragment = ScopeInfoDialog()

        val args = Bundle(1)
        args.putParcelable("item", iClient)
        fragment.arguments = args
        fragment.clickListener = fragmentListener

        // A new ScopeInfoDialog is added on every onCreate, including recreation, because no
        // existing fragment is looked up first.
        val ft = supportFragmentManager.beginTransaction()
        ft.add(R.id.content_frame, fragment)
        ft.commit()
        DisplayUtils.applyHorizontalInset(this, mBinding.contentFrame)
    }

    public override fun onResume() {
        super.onResume()
        AnalyticsTracker.sendScreenName(this, javaClass.name.trim { it <= ' ' }, null)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // The item is stored only when present. A null item leaves the key absent, so a restore
        // reads null and the activity finishes again.
        if (iClient != null) {
            outState.putParcelable("iClientItem", iClient)
        }
        super.onSaveInstanceState(outState)
    }

    override fun handleConfigChange(oldConfiguration: Configuration?, newConfiguration: Configuration) {
        super.handleConfigChange(oldConfiguration, newConfiguration)
        mBinding.expandableAppBar.applyConfigurationChange(isInMultiWindowMode, oldConfiguration, newConfiguration)
        DisplayUtils.applyHorizontalInset(this, mBinding.contentFrame)
    }

    companion object {
        private val DEFAULT_VALUE = 0
    }
}
