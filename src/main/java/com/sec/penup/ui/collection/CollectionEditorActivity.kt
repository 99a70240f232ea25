/*
 * Hosts the editor for one collection's artworks. It builds an app-bar screen with a floating
 * selection toolbar and a move/delete bottom bar, adds a CollectionEditorFragment for the
 * collection passed in the intent, and keeps that fragment's selection in step with the toolbar's
 * count text, the select-all state and the bottom bar. Several artwork lists and the collection
 * list are kept as Gson JSON in PreferenceRegistry while the collections and positions go into the
 * instance-state Bundle; onCreate reads both back under the same keys. On back, pending reorders
 * are sent to the server or the activity finishes with the original collection as its result.
 * Dialogs and the toolbar get their listeners from fields of this activity, and onCreate and
 * onResume attach them again after recreation.
 */
package com.sec.penup.ui.collection

import android.app.Activity
import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Parcel
import android.os.Parcelable
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.oneui.floatingactioncontainer.FloatingBottomLayout
import com.google.android.material.oneui.floatingactioncontainer.FloatingToolbarLayout
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.sec.penup.R
import com.sec.penup.account.ArtistRequestFactory
import com.sec.penup.common.server.Url
import com.sec.penup.common.tools.CommonUtils
import com.sec.penup.common.tools.NetworkUtil
import com.sec.penup.common.tools.PLog
import com.sec.penup.common.tools.PreferenceRegistry
import com.sec.penup.common.tools.UiUtils
import com.sec.penup.controller.ArtworkListRequestValue
import com.sec.penup.controller.CollectionController
import com.sec.penup.controller.CollectionListController
import com.sec.penup.databinding.ActivityWithAppBarAndBottomBarBinding
import com.sec.penup.databinding.ArtworkGridEditableItemBinding
import com.sec.penup.model.ArtworkItem
import com.sec.penup.model.CollectionItem
import com.sec.penup.model.content.artwork.Collection
import com.sec.penup.ui.common.BaseActivity
import com.sec.penup.ui.common.dialog.CollectionDeleteAlertDialogFragment
import com.sec.penup.ui.common.dialog.CollectionMoveAlertDialogFragment
import com.sec.penup.ui.common.dialog.CollectionNameDialog
import com.sec.penup.winset.WinsetBaseAlertDialogFragment
import com.sec.penup.winset.WinsetMultipleSelection
import com.sec.penup.winset.popupmenu.WinsetFloatingPopupMenu
import app.dispatch2.TaggedDelegate
import java.util.ArrayList
import kotlin.reflect.ScreenHelpers
import layerlist.SelectionCallbackHolder
import app.comment.list.BaseListFragment
import app.scheduler.TaskInvoker
import com.sec.penup.ui.common.dialog.CommonDialogCallback
import app.observer.EventRouter
import app.dispatch3.ActionDispatcher
import app.shared.TaggedHolder
import app.web.SignInManager
import androidx.viewbinding.ViewBindings

/**
 * Overrides BaseActivity hooks (challenge-screen flag, back handling, config changes and a
 * fragment offset) and keeps all editor state in public mutable fields that its helper listener
 * classes work on.
 */
class CollectionEditorActivity : BaseActivity() {

    /**
     * Index into collectionList used by finishIfCollectionEmpty and updateSelectionEnabled; it
     * starts from the intent's "collection_position" (default 0) and is replaced by the saved
     * value on recreation.
     */
    var selectedCollectionPosition = 0
    /**
     * Starts equal to selectedCollectionPosition and is only reported back through
     * setResultCollection, together with originalCollection.
     */
    var originalCollectionPosition = 0
    /**
     * Stays null until a saved JSON copy is restored or the list is filled from a request;
     * showCollectionPicker requests it again when it is still null.
     */
    var collectionList: ArrayList<CollectionItem>? = null
    /**
     * Last known "at least one artwork selected" state, so the bottom bar is shown or hidden only
     * when the selection goes between zero and non-zero, not on every count change.
     */
    var hasSelectedItems = false
    /**
     * Created in onCreate only after the first updateSelectionCount calls, so those earlier calls
     * skip showLayout/hideLayoutDelayed while still updating hasSelectedItems.
     */
    var selectionBottomBar: TaggedHolder? = null

    /**
     * Reordered artworks to submit when leaving the editor.
     */
    var reorderArtworkList: ArrayList<ArtworkItem>? = ArrayList()

    /**
     * Picks the back branch: when true, back either finishes with a result (nothing to reorder) or
     * sends the reorder first; when false, back just finishes without setting a result.
     */
    var collectionChanged = false
    /** A move request is running: set when it is sent, cleared on its success or error. */
    var hasPendingUpdate = false

    /**
     * Artwork count of the collection from the intent, read once in onCreate; it sizes the
     * fragment's artwork list, and zero makes finishIfCollectionEmpty finish without looking at
     * collectionList.
     */
    var originalArtworkCount = 0

    /**
     * Replaced by a new request object on each online call to requestCollectionList.
     */
    var collectionRequest: CollectionListController? = null

    /**
     * Created in onCreate only when a collection was resolved; every other method null-checks it.
     */
    var editorFragment: CollectionEditorFragment? = null
    /**
     * Built in onCreate with the select-all callback; multipleSelection and setSelectionMode read
     * through it, and onDestroy clears its callback.
     */
    var toolbarController: SelectionCallbackHolder? = null
    /**
     * Whether select-all may be used; updateSelectionEnabled sets it from the collection's artwork
     * count and applies it to multipleSelection.
     */
    var selectionEnabled = false

    /**
     * Constant returned by isChallengeScreen.
     */
    private val usesAppBar = true

    override fun isChallengeScreen(): Boolean {
        return usesAppBar
    }

    /** Back goes through handleBackNavigation (BaseActivity's back callback), which sends a pending reorder. */
    override fun isArtworkDetail(): Boolean = true

    /**
     * For example, with collectionChanged true and three reordered artworks, this calls
     * requestReorder(2) and does not finish here; with an empty reorder list it sets the result
     * and finishes at once. ScreenHelpers.collectionObservers().f() is called first only while a
     * move request is running.
     */
    override fun handleBackNavigation() {
        if (hasPendingUpdate) {
            ScreenHelpers.collectionObservers().f()
        }
        if (collectionChanged) {
            PLog.logInfo(
                TAG,
                PLog.LogCategory.COMMON,
                "Collection state(name,reorder,delete) changed"
            )
            // A null reorderArtworkList skips both the result and finish in this branch.
            if (reorderArtworkList != null) {
                if (reorderArtworkList!!.isEmpty()) {
                    setResultCollection()
                    finish()
                } else {
                    requestReorder(2)
                }
            }
        } else {
            PLog.logInfo(
                TAG,
                PLog.LogCategory.COMMON,
                "Collection Edit(name,reorder,delete) didn't changed"
            )
            finish()
        }
    }

    /**
     * Finishes when the editor started with zero artworks, or when collectionList's entry at
     * selectedCollectionPosition now reports zero; with a null collectionList only the first check
     * can finish.
     */
    fun finishIfCollectionEmpty() {
        if (originalArtworkCount == 0) {
            finish()
            return
        }
        val collectionAtPosition = collectionList?.get(selectedCollectionPosition)
        if (collectionAtPosition?.artworkCount == 0) {
            finish()
        }
    }

    /** Enters (true) or leaves (false) the artworks' selection action mode. */
    fun setSelectionMode(enabled: Boolean) {
        // Leaving goes through the action mode's finish, so nothing happens when no action mode is
        // active.
        if (enabled) toolbarController?.startSelection() else toolbarController?.actionMode?.finish()
    }

    /**
     * If collectionList is null the looked-up item is null, null == 0 is false, and selection ends
     * up enabled; only an item that reports exactly zero artworks disables it.
     */
    fun updateSelectionEnabled() {
        val collectionAtPosition = collectionList?.get(selectedCollectionPosition)
        if (collectionAtPosition?.artworkCount == 0) {
            selectionEnabled = false
            multipleSelection?.setEnabled(false)
        } else {
            selectionEnabled = true
            multipleSelection?.setEnabled(true)
        }
    }

    /**
     * Read through toolbarController on every access, so it is null until onCreate has created the
     * holder.
     */
    val multipleSelection: WinsetMultipleSelection?
        get() = toolbarController?.selection

    /**
     * isFirstRequest is handed to the listener so it can tell this call from later ones; the
     * progress dialog is shown before the request starts, and offline only a toast is shown and
     * the previous request object is kept.
     */
    fun requestCollectionList(isFirstRequest: Boolean) {
        if (NetworkUtil.isNetworkAvailable()) {
            collectionRequest = ArtistRequestFactory.storyListRequest(
                this,
                SignInManager.getInstance(applicationContext).getAccountIdOrMe().orEmpty()
            )
            collectionRequest?.setRequestListener(
                CollectionListRequestListener(this, isFirstRequest)
            )
            showProgressDialog(true)
            collectionRequest?.request()
        } else {
            NetworkUtil.showNetworkErrorToast()
        }
    }

    /**
     * Sends reorderArtworkList for selectedCollection through a new CollectionController whose
     * results go to CollectionEditorCallback; flag is passed on to startUpdate unchanged (back
     * sends 2, a configuration change sends 1). Nothing is sent when selectedCollection or
     * reorderArtworkList is null.
     */
    fun requestReorder(flag: Int) {
        selectedCollection?.let {
            val controller = CollectionController(
                this, it.id, true, 1
            )
            controller.setRequestListener(
                CollectionEditorCallback(this, 1)
            )
            reorderArtworkList?.let { artworks ->
                val url = Url.withAppendedId(
                    Collection.ARTWORK_REORDER_URL,
                    controller.id
                )
                val body = ArtworkListRequestValue(controller, artworks, 0)
                controller.startUpdate(flag, url, body)
            }
        }
    }

    /**
     * Artworks marked for deletion; saved as JSON under "delete_artwork_list" and restored on
     * recreation.
     */
    var deleteArtworkList = ArrayList<ArtworkItem>()
    /**
     * Currently selected artworks; rebuilt by selectAllArtworks, passed to the editor fragment in
     * onCreate, and its size drives updateSelectionCount.
     */
    var selectedArtworkList: ArrayList<ArtworkItem>? = ArrayList()
    /**
     * Pending moves, one entry per target collection; saved under "move_artwork_list" as Gson
     * JSON, not through the Parcelable methods.
     */
    var moveArtworkList = ArrayList<MoveArtworkItemList>()

    /**
     * Both start as the collection from the intent; setResultCollection compares their ids before
     * reporting originalCollection.
     */
    var selectedCollection: CollectionItem? = null
    var originalCollection: CollectionItem? = null

    /**
     * Rebuilds selectedArtworkList from scratch: the list is cleared, each ArtworkItem in the
     * adapter is marked with checked and added back when checked is true, then the count is
     * refreshed. For example, five artworks with checked true leave five entries and
     * updateSelectionCount(5) switches the delete title to "delete all"; with false the list ends
     * empty and the count is 0.
     */
    fun selectAllArtworks(checked: Boolean) {
        editorFragment?.apply {
            if (selectedArtworkList != null) {
                selectedArtworkList?.clear()
            }
            val recyclerAdapter = adapter
            if (recyclerAdapter != null) {
                val artworkItems = recyclerAdapter.items
                if (artworkItems != null) {
                    val itemCount = artworkItems.size
                    for (i in 0 until itemCount) {
                        val item = artworkItems[i]
                        val artworkItem = item as? ArtworkItem
                        if (artworkItem != null) {
                            artworkItem.setIsSelected(checked)
                            if (checked && selectedArtworkList != null) {
                                selectedArtworkList?.add(artworkItem)
                            }
                        }
                        // Only positions that currently have an entry in bindingMap get their
                        // checkbox, overlay and content description changed directly here.
                        val editorAdapter = (adapter as CollectionEditorAdapter)
                        val binding = editorAdapter.bindingMap[i]
                        if (binding != null) {
                            val gridBinding = binding as ArtworkGridEditableItemBinding
                            gridBinding.checkBox.isChecked = checked
                            // The content frame overlay is shown only for checked items and hidden
                            // (INVISIBLE, keeping its space) otherwise.
                            gridBinding.contentFrame.visibility =
                                if (checked) View.VISIBLE else View.INVISIBLE
                            val item1 = editorAdapter.items?.get(i)
                            val artworkItem1 = item1 as ArtworkItem
                            editorAdapter.updateContentDescription(gridBinding, artworkItem1)
                        }
                    }
                }
            }
        }
        selectedArtworkList?.let {
            updateSelectionCount(it.size)
        }
    }

    /**
     * Sets the result intent with the original collection.
     */
    fun setResultCollection() {
        ScreenHelpers.collectionObservers().f()
        val intent = Intent()
        // Collection and position extras are added only when the original collection exists and
        // has the same id as the selected one; otherwise RESULT_OK carries an empty intent.
        if (originalCollection != null && originalCollection?.id == selectedCollection?.id) {
            intent.putExtra("collection", originalCollection)
            intent.putExtra("collection_position", originalCollectionPosition)
        }
        setResult(Activity.RESULT_OK, intent)
    }

    /**
     * Derives all selection UI from one count. With four items in the adapter, count 4 checks
     * select-all and titles delete "delete all"; count 2 unchecks it and uses "delete"; count 0
     * shows the "select items" text. The menu part is skipped when there is no fragment, and the
     * bottom bar only changes when count moves between zero and non-zero.
     */
    fun updateSelectionCount(count: Int) {
        val frag = editorFragment
        val oldSelectionAvailable = hasSelectedItems
        val hasSelection = count > 0
        val selectedText: String
        val selectedCount = count.toString()
        if (frag != null) {
            if (count > 0) {
                val adapter = frag.adapter
                val itemSize = adapter?.items?.size ?: 0
                // If the adapter has no items, itemSize is 0 but count is positive here, so this
                // equality only holds for a real "all selected" case.
                if (itemSize == count) {
                    multipleSelection?.setChecked(true)
                    val menu = binding.bottomBar.menu
                    val menuItem = menu.findItem(R.id.delete)
                    menuItem?.setTitle(R.string.delete_all)
                } else {
                    multipleSelection?.setChecked(false)
                    val menu = binding.bottomBar.menu
                    val menuItem = menu.findItem(R.id.delete)
                    menuItem?.setTitle(R.string.delete)
                }
            } else {
                multipleSelection?.setChecked(false)
                val menu = binding.bottomBar.menu
                val menuItem = menu.findItem(R.id.delete)
                menuItem?.setTitle(R.string.delete)
            }
        }
        if (count > 0) {
            selectedText =
                String.format(getString(R.string.count_selected), count)
        } else {
            selectedText = getString(R.string.select_items)
        }
        multipleSelection?.apply {
            selectedItemCountTextView.text = selectedText
            // The floating counter shows the bare number while the other text view shows the
            // formatted message.
            floatingCountTextView.text = selectedCount
        }
        if (oldSelectionAvailable != hasSelection) {
            if (hasSelection) {
                selectionBottomBar?.showLayout()
            } else {
                selectionBottomBar?.hideLayoutDelayed(this)
            }
            hasSelectedItems = hasSelection
        }
        // Padding is reapplied after every count change because the bottom bar may have just been
        // shown or hidden.
        updateRecyclerPadding()
    }

    /**
     * Needs both collectionList and selectedCollection; the selected collection goes into the
     * dialog arguments while the whole list is written to preferences under "collection_list"
     * instead of the Bundle. Listeners are set directly on the fragment, which is why onResume
     * sets them again after recreation.
     */
    fun showCollectionDialog() {
        if (collectionList != null && selectedCollection != null) {
            val tag = CollectionMoveAlertDialogFragment.TAG
            val args = Bundle()
            args.putParcelable("collection_item", selectedCollection)
            PreferenceRegistry.bundleArrayListPreferences
                .putString("collection_list", Gson().toJson(collectionList))
            val moveDialog = CollectionMoveAlertDialogFragment().apply {
                arguments = args
                listener = collectionDialogListener
                editorHolder = collectionDialogCancelListener
            }
            ScreenHelpers.showDialog(this, moveDialog)
        }
    }

    /**
     * Offline only a toast is shown; with no collection list yet, it logs, starts a list request
     * with isFirstRequest true, and returns without opening the dialog.
     */
    fun showCollectionPicker() {
        if (NetworkUtil.isNetworkAvailable()) {
            if (collectionList == null) {
                PLog.logError(
                    TAG,
                    PLog.LogCategory.COMMON,
                    "mCollectionList is null"
                )
                requestCollectionList(true)
                return
            }
            showCollectionDialog()
        } else {
            NetworkUtil.showNetworkErrorToast()
        }
    }

    /**
     * Called from onCreate and on every configuration change. The floating bottom container's
     * bottom margin is 0 in phone landscape and the navigation bar height otherwise; layouts
     * without MarginLayoutParams are left as they are.
     */
    fun updateBottomNavigation() {
        val layoutParams: ViewGroup.LayoutParams = binding.floatingBottomContainer.layoutParams
        val marginLayoutParams = if (layoutParams is ViewGroup.MarginLayoutParams) {
            layoutParams
        } else {
            null
        }
        if (marginLayoutParams != null) {
            marginLayoutParams.bottomMargin =
                if (UiUtils.getScreenMode(this) == UiUtils.ScreenMode.PHONE_LANDSCAPE) {
                    0
                } else UiUtils.getNavigationBarHeight(this)
            binding.floatingBottomContainer.layoutParams = marginLayoutParams
        }
        binding.bottomBar.itemIconTintList =
            getColorStateList(R.color.draft_bottom_bar_icon_color)
        binding.bottomBar.itemTextColor =
            getColorStateList(R.color.draft_bottom_bar_text_color)
        val menu = binding.bottomBar.menu
        val item1 = menu.findItem(R.id.move)
        item1?.setTitle(R.string.move)
        // Recomputing the count here also resets the delete item's title after the menu has been
        // inflated or reconfigured.
        selectedArtworkList?.let {
            updateSelectionCount(it.size)
        }
    }

    /**
     * Uses the fragment's bottomOffset both as the list's bottom padding and as the go-to-top
     * button's bottom padding; nothing happens when there is no fragment or no recycler view yet.
     */
    fun updateRecyclerPadding() {
        val fragment = editorFragment
        if (fragment != null) {
            val recyclerView = fragment.recyclerView
            if (recyclerView != null) {
                val paddingBottom = if (fragment != null) fragment.bottomOffset else 0
                recyclerView.setPadding(
                    recyclerView.paddingLeft,
                    recyclerView.paddingTop,
                    recyclerView.paddingRight,
                    paddingBottom
                )
                recyclerView.seslSetGoToTopBottomPadding(paddingBottom)
            }
        }
    }

    /**
     * Assigned only in onCreate once every required view is found; methods that touch binding must
     * not run before that.
     */
    lateinit var binding: ActivityWithAppBarAndBottomBarBinding

    /**
     * Builds the view binding by hand and then sets up in a fixed order: toolbar, layout
     * runnables, selection holder and selection mode, intent extras, menu, saved state, collection
     * request and finally the fragment. Each step depends on fields set by the one before it.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val view: View =
            layoutInflater.inflate(R.layout.activity_with_app_bar_and_bottom_bar, null, false)
        // i always holds the id being looked up, so if a view is missing the exception below names
        // the first one that failed.
        var i = R.id.appbar_layout
        val appbarLayout = ViewBindings.findChildViewById<View>(view, R.id.appbar_layout) as AppBarLayout?
        if (appbarLayout != null) {
            i = R.id.bottom_bar
            val bottomBar = ViewBindings.findChildViewById<View>(view, R.id.bottom_bar) as BottomNavigationView?
            if (bottomBar != null) {
                val rootView = view as CoordinatorLayout
                i = R.id.fab
                val fab = ViewBindings.findChildViewById<View>(view, R.id.fab) as WinsetFloatingPopupMenu?
                if (fab != null) {
                    i = R.id.floating_bottom_container
                    val layoutContainer =
                        ViewBindings.findChildViewById<View>(view, R.id.floating_bottom_container) as FloatingBottomLayout?
                    if (layoutContainer != null) {
                        i = R.id.fragment
                        val fragment = ViewBindings.findChildViewById<View>(view, R.id.fragment) as FrameLayout?
                        if (fragment != null) {
                            i = R.id.fragment_layout
                            val fragmentLayout =
                                ViewBindings.findChildViewById<View>(view, R.id.fragment_layout) as LinearLayout?
                            if (fragmentLayout != null) {
                                i = R.id.sesl_floating_toolbar_layout
                                val layoutToolbar =
                                    ViewBindings.findChildViewById<View>(view, R.id.sesl_floating_toolbar_layout) as FloatingToolbarLayout?
                                if (layoutToolbar != null) {
                                    i = R.id.toolbar
                                    val toolbar = ViewBindings.findChildViewById<View>(view, R.id.toolbar) as Toolbar?
                                    if (toolbar != null) {
                                        binding = ActivityWithAppBarAndBottomBarBinding(
                                            rootView,
                                            appbarLayout,
                                            bottomBar,
                                            layoutContainer,
                                            layoutToolbar
                                        )
                                        setContentView(rootView)
                                        super.setupToolbar()
                                        supportActionBar?.setDisplayShowTitleEnabled(false)
                                        val statusBarHeight = UiUtils.getStatusBarHeight(this, false)
                                        val navigationBarHeight =
                                            UiUtils.getNavigationBarHeight(this)
                                        // For example, a 100px sub-app-bar dimension and a 24px
                                        // status bar give 124px, which is posted with mode 0 to
                                        // run after onCreate returns.
                                        val actionBarHeight = resources.getDimensionPixelSize(R.dimen.collection_list_sub_appbar_height) + statusBarHeight
                                        binding.appbarLayout.post(CollectionLayoutRunnable(this, actionBarHeight, 0))
                                        // The floating toolbar is pushed down by the status bar
                                        // height so it is not drawn under it.
                                        binding.seslFloatingToolbarLayout.setPadding(
                                            0,
                                            statusBarHeight,
                                            0,
                                            0
                                        )
                                        binding.seslFloatingToolbarLayout.disableAutoGoToTopOffsetMove()

                                        // The lambda connects the toolbar's select-all control to
                                        // selectAllArtworks, so toggling it rebuilds
                                        // selectedArtworkList.
                                        toolbarController = SelectionCallbackHolder(this, binding.seslFloatingToolbarLayout,
                                            { checked: Boolean -> selectAllArtworks(checked) },
                                            TaskInvoker(this, 15),
                                            null)
                                        val mainHandler = Handler(Looper.getMainLooper())
                                        // Runs 150 ms later with the navigation bar height and
                                        // mode 1.
                                        mainHandler.postDelayed(
                                            CollectionLayoutRunnable(this, navigationBarHeight, 1),
                                            150L
                                        )
                                        // The editor always opens in selection mode.
                                        toolbarController?.startSelection()

                                        // On a fresh instance selectionEnabled is still false
                                        // here, so select-all stays disabled until
                                        // updateSelectionEnabled runs.
                                        multipleSelection?.setEnabled(selectionEnabled)
                                        // The bottom bar menu is not inflated yet, so the delete
                                        // item lookup finds nothing; updateBottomNavigation
                                        // repeats this once the menu exists.
                                        selectedArtworkList?.let {
                                            updateSelectionCount(it.size)
                                        }
                                        val extraBundle = intent.getBundleExtra("collection")
                                        if (extraBundle != null) {
                                            // The Bundle's class loader must be able to load
                                            // CollectionItem before the parcelable inside it can
                                            // be read.
                                            extraBundle.classLoader =
                                                CollectionItem::class.java.classLoader
                                            originalCollection =
                                                extraBundle.getParcelable("collectionItemInfo")
                                            selectedCollection =
                                                originalCollection
                                        } else {
                                            originalCollection = null
                                            selectedCollection = originalCollection
                                            PLog.logError(
                                                TAG,
                                                PLog.LogCategory.COMMON,
                                                "collection is null !!!"
                                            )
                                        }
                                        originalCollectionPosition =
                                            intent.getIntExtra("collection_position", 0)
                                        selectedCollectionPosition =
                                            intent.getIntExtra("collection_position", 0)
                                        // Left at 0 when no collection came with the intent.
                                        if (selectedCollection != null) {
                                            originalArtworkCount =
                                                selectedCollection?.artworkCount!!
                                        }
                                        // Same zero/non-zero transition logic as
                                        // updateSelectionCount; selectionBottomBar is still null
                                        // at this point, so only hasSelectedItems changes.
                                        if (selectedArtworkList != null) {
                                            val hasSelection =
                                                !selectedArtworkList!!.isEmpty()
                                            if (hasSelectedItems != hasSelection) {
                                                if (hasSelection) {
                                                    selectionBottomBar?.showLayout()
                                                } else {
                                                    selectionBottomBar?.hideLayoutDelayed(this)
                                                }
                                                hasSelectedItems = hasSelection
                                            }
                                            updateRecyclerPadding()
                                        }
                                        // The move/delete menu goes in before
                                        // updateBottomNavigation so the title and count updates
                                        // find its items.
                                        binding.bottomBar.inflateMenu(R.menu.menu_move_delete)
                                        binding.bottomBar.setOnItemSelectedListener(
                                            EditorMenuListener(this)
                                        )
                                        updateBottomNavigation()
                                        selectionBottomBar = TaggedHolder(binding.floatingBottomContainer, binding.bottomBar)
                                        // Child 0 of the bottom bar is treated as the menu view;
                                        // each item's large and small label gets its bottom
                                        // padding set to 0, and children that are not ViewGroups
                                        // are skipped.
                                        val childAt = binding.bottomBar.getChildAt(0)
                                        val bottomMenuView = childAt as? ViewGroup
                                        if (bottomMenuView != null) {
                                            val childCount = bottomMenuView.childCount
                                            for (index in 0 until childCount) {
                                                val layout = bottomMenuView.getChildAt(index)
                                                if (layout is ViewGroup) {
                                                    val labelView =
                                                        layout.findViewById<TextView?>(
                                                            R.id.navigation_bar_item_large_label_view
                                                        )
                                                    labelView?.setPadding(
                                                        labelView.paddingLeft,
                                                        labelView.paddingTop,
                                                        labelView.paddingRight, 0
                                                    )
                                                    val smallLabelView =
                                                        layout.findViewById<TextView?>(
                                                            R.id.navigation_bar_item_small_label_view
                                                        )
                                                    smallLabelView?.setPadding(
                                                        smallLabelView.paddingLeft,
                                                        smallLabelView.paddingTop,
                                                        smallLabelView.paddingRight,
                                                        0
                                                    )
                                                }
                                            }
                                        }
                                        // Lists come back from preference JSON and the collections
                                        // and positions from the Bundle. Each parse has its own
                                        // try, so one failure is logged and only leaves that field
                                        // as it was.
                                        if (savedInstanceState != null) {
                                            val type = object :
                                                TypeToken<ArrayList<ArtworkItem>>() {}.type
                                            val gson = Gson()
                                            try {
                                                deleteArtworkList = gson.fromJson(
                                                    PreferenceRegistry.bundleArrayListPreferences
                                                        .getStringWithDefault(
                                                            "delete_artwork_list",
                                                            ""
                                                        ), type
                                                )
                                            } catch (e: Exception) {
                                                CommonUtils.logError(TAG, e)
                                            }
                                            try {
                                                moveArtworkList = gson.fromJson(
                                                    PreferenceRegistry.bundleArrayListPreferences
                                                        .getStringWithDefault(
                                                            "move_artwork_list",
                                                            ""
                                                        ),
                                                    object :
                                                        TypeToken<ArrayList<MoveArtworkItemList>>() {}.type
                                                )
                                            } catch (e: Exception) {
                                                CommonUtils.logError(TAG, e)
                                            }
                                            try {
                                                reorderArtworkList = gson.fromJson(
                                                    PreferenceRegistry.bundleArrayListPreferences
                                                        .getStringWithDefault(
                                                            "reorder_artwork_list",
                                                            ""
                                                        ), type
                                                )
                                            } catch (e: Exception) {
                                                CommonUtils.logError(TAG, e)
                                            }
                                            try {
                                                selectedArtworkList = gson.fromJson(
                                                    PreferenceRegistry.bundleArrayListPreferences
                                                        .getStringWithDefault(
                                                            "selected_artwork_list",
                                                            ""
                                                        ), type
                                                )
                                            } catch (e: Exception) {
                                                CommonUtils.logError(TAG, e)
                                            }
                                            try {
                                                collectionList = gson.fromJson(
                                                    PreferenceRegistry.bundleArrayListPreferences
                                                        .getStringWithDefault(
                                                            "collection_list",
                                                            ""
                                                        ),
                                                    object :
                                                        TypeToken<ArrayList<CollectionItem>>() {}.type
                                                )
                                            } catch (e: Exception) {
                                                CommonUtils.logError(TAG, e)
                                            }
                                            // The count is refreshed from the restored selection;
                                            // the menu already exists here, so the delete title is
                                            // updated as well.
                                            selectedArtworkList?.let {
                                                updateSelectionCount(it.size)
                                            }
                                            selectedCollectionPosition =
                                                savedInstanceState.getInt("selected_collection_position")
                                            selectedCollection = savedInstanceState.getParcelable(
                                                "selected_collection"
                                            )
                                            originalCollection = savedInstanceState.getParcelable(
                                                "original_collection"
                                            )
                                            originalCollectionPosition =
                                                savedInstanceState.getInt("original_collection_position")
                                            // A name dialog that is still showing gets
                                            // resultDialogListener again, because the recreated
                                            // fragment does not keep the listener set on the old
                                            // one.
                                            val collectionNameDialog =
                                                supportFragmentManager
                                                    .findFragmentByTag("com.sec.penup.ui.common.dialog.z") as CollectionNameDialog?
                                            if (collectionNameDialog != null && collectionNameDialog.showsDialog) {
                                                collectionNameDialog.collectionListener =
                                                    resultDialogListener
                                            }
                                        }
                                        // Runs on every create, with isFirstRequest false.
                                        requestCollectionList(false)
                                        if (selectedCollection != null) {
                                            // A new activity instance starts with a null
                                            // editorFragment, so every create, including
                                            // recreation, replaces whatever is in R.id.fragment
                                            // with a fresh fragment.
                                            if (editorFragment == null) {
                                                val newEditorFragment =
                                                    CollectionEditorFragment()
                                                editorFragment = newEditorFragment
                                                newEditorFragment.apply {
                                                    this.isRefreshOnTop = true
                                                    // The controller loads the selected collection's
                                                    // artworks, and its artwork list is created with the
                                                    // count taken from the intent or restored state.
                                                    setController(
                                                        CollectionController(
                                                            this@CollectionEditorActivity,
                                                            selectedCollection?.id,
                                                            true,
                                                            1
                                                        ).createArtworkList(
                                                            originalArtworkCount
                                                        )
                                                    )
                                                }
                                                val fragmentManager =
                                                    this.supportFragmentManager
                                                val transaction = fragmentManager.beginTransaction()
                                                transaction.replace(
                                                    R.id.fragment,
                                                    newEditorFragment,
                                                    null as String?
                                                )
                                                transaction.commit()
                                            }
                                            // Hands the fragment the activity's current selection
                                            // list and the artwork selection listener.
                                            editorFragment?.apply {
                                                val artworks =
                                                    selectedArtworkList as ArrayList<ArtworkItem?>
                                                imageLoader =
                                                    artworkSelectionListener
                                                items3 =
                                                    artworks
                                            }
                                        }
                                        binding.seslFloatingToolbarLayout.enableScrollTransition(
                                            false,
                                            true
                                        )
                                        binding
                                            .floatingBottomContainer
                                            .enableScrollTransition(false, true)
                                        return
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when one of the views above is missing; i holds the id of the first one not
        // found.
        throw NullPointerException(
            "Missing required view with ID: "
                .plus(view.resources.getResourceName(i))
        )
    }

    override fun onDestroy() {
        super.onDestroy()
        // The holder keeps a callback set from this activity; it is cleared once the activity is
        // destroyed.
        toolbarController?.callback = null
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        // Ctrl+A checks select-all and selects every artwork; the event still goes to super, so it
        // is not consumed here.
        if (event.isCtrlPressed && keyCode == KeyEvent.KEYCODE_A) {
            multipleSelection?.setChecked(true)
            selectAllArtworks(true)
        }
        return super.onKeyDown(keyCode, event)
    }

    /**
     * A showing move or delete dialog found under the WinsetBaseAlertDialogFragment canonical name
     * gets this activity's listeners again; the fragment is restored without them after
     * recreation.
     */
    override fun onResume() {
        super.onResume()
        (supportFragmentManager
            .findFragmentByTag(WinsetBaseAlertDialogFragment::class.java.canonicalName) as WinsetBaseAlertDialogFragment?)?.also { winsetBaseAlertDialogFragment ->
            if (winsetBaseAlertDialogFragment.showsDialog) {
                if (winsetBaseAlertDialogFragment is CollectionMoveAlertDialogFragment) {
                    winsetBaseAlertDialogFragment.listener = collectionDialogListener
                    winsetBaseAlertDialogFragment.editorHolder =
                        collectionDialogCancelListener
                } else if (winsetBaseAlertDialogFragment is CollectionDeleteAlertDialogFragment) {
                    winsetBaseAlertDialogFragment.listener = deleteDialogListener
                }
            }
        }
    }

    /**
     * Writes the lists as Gson JSON into preferences and the collections and positions into
     * outState, under the keys onCreate reads back.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        PreferenceRegistry.bundleArrayListPreferences
            .putString("move_artwork_list", Gson().toJson(moveArtworkList))
        PreferenceRegistry.bundleArrayListPreferences
            .putString("delete_artwork_list", Gson().toJson(deleteArtworkList))
        PreferenceRegistry.bundleArrayListPreferences
            .putString("reorder_artwork_list", Gson().toJson(reorderArtworkList))
        PreferenceRegistry.bundleArrayListPreferences
            .putString("selected_artwork_list", Gson().toJson(selectedArtworkList))
        PreferenceRegistry.bundleArrayListPreferences
            .putString("collection_list", Gson().toJson(collectionList))
        outState.putInt("selected_collection_position", selectedCollectionPosition)
        outState.putParcelable("selected_collection", selectedCollection)
        outState.putInt("original_collection_position", originalCollectionPosition)
        outState.putParcelable("original_collection", originalCollection)
    }

    /**
     * Recomputes the toolbar dimensions and bottom-bar margin for the new configuration, then
     * sends any pending reorders with flag 1; an empty or null list sends nothing.
     */
    override fun handleConfigChange(oldConfig: Configuration?, newConfig: Configuration) {
        super.handleConfigChange(oldConfig, newConfig)
        toolbarController?.updateDimensionValues()
        updateBottomNavigation()
        if (reorderArtworkList != null && !reorderArtworkList!!.isEmpty()) {
            requestReorder(1)
        }
    }

    /**
     * Pairs a target collection id with the artworks to move there; moveArtworkList holds these
     * and is saved through Gson JSON.
     */
    class MoveArtworkItemList : Parcelable {
        var mArtworkList = ArrayList<ArtworkItem>()
        var mCollectionId: String? = null

        constructor()

        internal constructor(inputParcel: Parcel) {
            mCollectionId = inputParcel.readString()
        }

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            // Nothing is written to the parcel.
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<MoveArtworkItemList> =
                MoveArtworkItemListCreator()
        }
    }

    /**
     * These listener fields are built as soon as the activity is constructed and each holds a
     * reference to it; they are later passed to dialogs, the fragment and the toolbar.
     */
    val selectionListener = TaggedDelegate(
        this,
        21
    )
    /**
     * Attached to the delete confirmation dialog in onResume.
     */
    val deleteDialogListener = app.migration.CallbackDispatcher(
        this,
        15
    )
    /**
     * Set on the move dialog both when it is shown and when onResume finds it again.
     */
    val collectionDialogListener = CollectionMoveHelper(
        this
    )
    /**
     * Each chosen collection creates a new EventRouter for this activity and forwards the item to
     * it.
     */
    val resultDialogListener = CommonDialogCallback { item ->
        EventRouter(this, 21).onCollectionSelected(item)
    }
    /**
     * Passed to the editor fragment in onCreate as its imageLoader.
     */
    val artworkSelectionListener = TaggedDelegate(
        this,
        21
    )
    /**
     * Set as the move dialog's editorHolder.
     */
    val collectionDialogCancelListener = EditorMenuListener(
        this
    )

    /**
     * Returns the spinner height in pixels for any fragment, so the value does not depend on its
     * argument.
     */
    override fun getFragmentFlags(fragment: BaseListFragment): Int {
        return resources.getDimensionPixelOffset(R.dimen.collection_list_spinner_height)
    }

    companion object {
        const val DEFAULT_POSITION = 0
        /**
         * Tag used for every PLog and CommonUtils log entry in this class.
         */
        private const val TAG = "com.sec.penup.ui.collection.CollectionEditorActivity"

        /** The options menu is built again for the editor's current state. */
        @JvmStatic
        fun updateMenu(activity: CollectionEditorActivity) = activity.invalidateOptionsMenu()
    }
}
