/*
 * Sets up a collection picker: it inflates its layout, pads the app bar and floating toolbar,
 * wires the create button and hosts a PostSelectFragment with feed_type "post_select_collection"
 * plus the caller's current collection. The caller gets RESULT_CANCELED on back, or RESULT_OK
 * through collectionDialogListener, which also finishes the activity. Layout adjustments happen in
 * three stages: padding set directly, one runnable after the app bar's layout pass, and another
 * 150 ms later. createCollection must be assigned before its click listener is set, so the layout
 * needs the button's container.
 */
package com.sec.penup.ui.post

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.FrameLayout
import androidx.fragment.app.commit
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.oneui.floatingactioncontainer.FloatingToolbarLayout
import com.sec.penup.R
import com.sec.penup.common.tools.PLog
import com.sec.penup.common.tools.UiUtils
import com.sec.penup.model.CollectionItem
import app.dialog.CollectionSelectListener
import com.sec.penup.ui.common.BaseActivity
import com.sec.penup.winset.WinsetIconTextButton

/**
 * The collection counterpart of the category picker, with an extra button that opens the
 * collection name dialog.
 */
class PostSelectCollectionActivity : BaseActivity() {
    companion object {
        const val REQUEST_NONE = 0
    }

    lateinit var appbarLayout: AppBarLayout
    lateinit var fragmentContainer: FrameLayout
    lateinit var seslFloatingToolbarLayout: FloatingToolbarLayout
    /**
     * Assigned only when collection_add_new_layout is found, yet onCreate sets its listener
     * unconditionally, so the layout must contain that container and button.
     */
    lateinit var createCollection: WinsetIconTextButton

    lateinit var postSelectFragment: PostSelectFragment

    /**
     * A collection made in the name dialog is the selection: the post screen's request 2002 reads
     * "collection_item" and requests the list again for "collection_created".
     */
    val collectionDialogListener = object : CollectionSelectListener {
        override fun onCollectionSelected(collectionItem: CollectionItem?) {
            // A null item is still stored under "collection_item", so the caller gets RESULT_OK
            // with "collection_created" true either way.
            setResult(RESULT_OK, Intent().putExtra("collection_item", collectionItem).putExtra("collection_created", true))
            finish()
        }
    }

    override fun isChallengeScreen(): Boolean = true

    override fun handleBackNavigation() {
        // The cancelled result is set before the base handling, so it is already in place if that
        // handling finishes the activity.
        setResult(Activity.RESULT_CANCELED)
        super.handleBackNavigation()
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Returning before setContentView leaves every lateinit view unassigned and adds no
        // fragment.
        if (intent == null) {
            return
        }
        setContentView(R.layout.activity_post_select_collection)

        appbarLayout = findViewById(R.id.appbar_layout)
        fragmentContainer = findViewById(R.id.fragment_container)
        seslFloatingToolbarLayout = findViewById(R.id.sesl_floating_toolbar_layout)

        // Both views get list padding first; the floating toolbar's top is replaced below and its
        // start and end are kept.
        UiUtils.applyListPadding(this, appbarLayout)
        UiUtils.applyListPadding(this, seslFloatingToolbarLayout)

        val fabContainer: View? = findViewById(R.id.collection_add_new_layout)
        fabContainer?.let {
            createCollection = fabContainer.findViewById(R.id.create_collection_button)
        }

        super.setupToolbar()
        supportActionBar?.let {
            it.setDisplayHomeAsUpEnabled(true)
            it.setTitle(R.string.select_collection)
        }

        // The app bar ends up with zero padding on every side, whatever applyListPadding set
        // above.
        findViewById<View>(R.id.appbar_layout)?.setPadding(0, 0, 0, 0)

        // The status bar height goes to the floating toolbar's top and to the first runnable; the
        // navigation bar height goes to the delayed one.
        val statusBarHeight = UiUtils.getStatusBarHeight(this, false)
        val navigationBarHeight = UiUtils.getNavigationBarHeight(this)
        seslFloatingToolbarLayout.setPadding(
            seslFloatingToolbarLayout.paddingStart,
            statusBarHeight,
            seslFloatingToolbarLayout.paddingEnd,
            0
        )
        // Posting on the app bar runs the first runnable after a layout pass; the second runs 150
        // ms later, after the fragment commit below has been queued.
        appbarLayout.post(PostSelectLayoutRunnable(this, statusBarHeight, 0))
        Handler(Looper.getMainLooper()).postDelayed(
            PostSelectLayoutRunnable(this, navigationBarHeight, 1),
            150
        )
        // The button opens the collection name dialog; a collection made there is returned as the
        // selection (collectionDialogListener).
        createCollection.setOnClickListener(OnClickDispatcher(this, 0))

        // The arguments are built after the views are ready, and the fragment is added last, into
        // fragment_container.
        val arguments = Bundle().apply {
            putString("feed_type", "post_select_collection")
            val collectionBundle = intent.getBundleExtra("collection_item")
            if (collectionBundle != null) {
                // CollectionItem's class loader must be set before reading "collectionItemInfo",
                // which is passed on under "collection_item".
                collectionBundle.classLoader = CollectionItem::class.java.classLoader
                putParcelable(
                        "collection_item",
                        collectionBundle.getParcelable<CollectionItem>("collectionItemInfo")
                )
            } else {
                // This is logged at error level, but the fragment is still added without a
                // "collection_item".
                PLog.e(
                    "com.sec.penup.ui.post.PostSelectCollectionActivity",
                    PLog.LogCategory.COMMON,
                    "collection is null !!!"
                )
            }
        }

        postSelectFragment = PostSelectFragment()
        postSelectFragment.arguments = arguments
        supportFragmentManager.commit {
            add(fragmentContainer.id, postSelectFragment)
        }
    }
}
