/*
 * Shows the draft folders in a list fragment and lets the user create folders, enter a selection
 * mode, and rename or delete the selected folders from a floating bottom bar. The isInEditMode
 * flag drives the options menu, the toolbar title, the select-all control, the back callback and
 * the adapter's checkbox display. The selection lives in the adapter's selectedFolders list and in
 * each item's isSelected flag. The methods here keep those, the visible checkboxes and the
 * counters in step, and most changes end in updateSelectionCount, which calls updateBottomBar.
 * When the activity is recreated, edit mode is kept in the Bundle and the selection is kept as
 * JSON in a preference, then matched back to the current folders by id.
 */
package com.sec.penup.ui.draft

import android.content.res.Configuration
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.KeyEvent
import android.view.Menu
import android.view.MenuItem
import android.view.MotionEvent
import navigation.MenuActionItem
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.sec.penup.R
import com.sec.penup.common.tools.AccessibilityUtils
import com.sec.penup.common.tools.PreferenceRegistry
import com.sec.penup.common.tools.UiUtils
import com.sec.penup.controller.request.db.DraftManager
import com.sec.penup.databinding.ActivityDraftManageFoldersBinding
import com.sec.penup.model.DraftFolderItem
import com.sec.penup.ui.common.BaseActivity
import app.dispatch.ActionDispatcher
import listener.DeleteListener
import layerlist.SelectionCallbackHolder
import app.shared.TaggedHolder
import com.sec.penup.ui.widget.seslSetCollapsedHeight

class DraftManageFoldersActivity : BaseActivity() {

    lateinit var binding: ActivityDraftManageFoldersBinding
    /**
     * Set in onCreate, either to the fragment the fragment manager restored or to a newly added
     * one; most methods reach the adapter through it and do nothing while it is null.
     */
    var folderListFragment: DraftManageFoldersListRecyclerFragment? = null
    override fun isChallengeScreen(): Boolean = true
    var optionsMenu: Menu? = null
    /**
     * Created in onCreate around the floating toolbar; it owns the action mode and the select-all
     * control that this class updates.
     */
    var editModeHelper: SelectionCallbackHolder? = null
    var isInEditMode = false
    /**
     * Last shown or hidden state of the bottom bar, so updateBottomBar animates only when that
     * state actually changes.
     */
    var isBottomBarVisible = false
    var isFlagged = false
    var bottomBarAnimator: TaggedHolder? = null
    /**
     * Enabled only while in edit mode (see setEditMode), so in other states back presses fall
     * through to the default handling.
     */
    var onBackPressedCallback: androidx.activity.OnBackPressedCallback? = null

    // Keeps the bottom bar hidden until the next ACTION_UP.
    var isActionUpPending = false

    val selectionChangedListener = DraftManageFoldersListener(this)
    val folderCreatorListener = DraftFolderCreator(this)
    val confirmDialogListener = DraftManageFoldersListener(this)
    // The folder delete confirmation runs the dispatcher's folder delete (kind 27).
    private val folderDeleteDispatcher = ActionDispatcher(this, 27)
    val dialogCallback = DeleteListener { folderDeleteDispatcher.onTextResult("") }
    val folderClickListener = DraftFloatingBlurScrollListener(this)

    override fun handleBackNavigation() {
        // In edit mode, back leaves the selection instead of closing the screen.
        if (isInEditMode) {
            clearSelection()
        } else {
            super.handleBackNavigation()
        }
    }

    fun updateMenuItems() {
        optionsMenu?.let { menu ->
            menu.findItem(R.id.create_folder)?.isVisible = !isInEditMode
            menu.findItem(R.id.select)?.isVisible =
                folderListFragment?.foldersAdapter?.getFolderItems().isNullOrEmpty().not() && !isInEditMode
        }
    }

    fun updateSelectionCount(count: Int) {
        val fragment = folderListFragment
        if (fragment != null && isInEditMode) {
            // The select-all box is checked only when every folder is selected. With 3 folders it
            // is checked for a count of 3 and cleared for 0, 1 or 2.
            editModeHelper?.selection?.setChecked(count > 0 && fragment.getFolderCount() == count)
            editModeHelper?.selection?.updateAccessibilityDelegate(count, fragment.getFolderCount())
        }
        // A count of 2 gives the count_selected text formatted with 2, and 0 falls back to the
        // select_folder prompt. The same message also becomes the collapsing toolbar title.
        val message = if (count > 0) {
            getString(R.string.count_selected).format(count)
        } else {
            getString(R.string.select_folder)
        }
        editModeHelper?.selection?.apply {
            selectedItemCountTextView.text = message
            floatingCountTextView.text = count.toString()
        }
        binding.collapsingToolbar.title = message
        updateBottomBar(count)
    }

    // The helper's callback is suppressed while the action mode is finished programmatically.
    fun setEditMode(enabled: Boolean) {
        isInEditMode = enabled
        if (enabled) {
            editModeHelper?.startSelection()
        } else {
            editModeHelper?.apply {
                suppressCallback = true
                actionMode?.finish()
                suppressCallback = false
            }
        }
        // These follow the mode change because the menu, the counter and the title all read
        // isInEditMode.
        updateMenuItems()
        updateSelectionCount(getSelectedCount())
        if (!enabled) {
            // Leaving edit mode replaces the selection message that updateSelectionCount just set
            // with the screen title.
            binding.collapsingToolbar.title = getString(R.string.manage_folders)
        }
        // Scroll-driven hiding of both floating layouts is turned off while selecting, so they
        // stay put.
        binding.seslFloatingToolbarLayout.enableScrollTransition(!enabled, true)
        binding.floatingBottomLayout.enableScrollTransition(!enabled, true)
        folderListFragment?.foldersAdapter?.let { adapter ->
            if (adapter.isSelectionMode != enabled) {
                folderListFragment?.foldersAdapter?.isSelectionMode = enabled
                folderListFragment?.foldersAdapter?.notifyItemRangeChanged(0, folderListFragment?.foldersAdapter?.itemCount ?: 0, "checkBox")
            }
        }
        onBackPressedCallback?.isEnabled = isInEditMode
    }

    fun setSelectionMode(enabled: Boolean) = setEditMode(enabled)

    /** The bottom bar's delete item follows whether anything is left to delete. */
    fun setDeleteEnabled(enabled: Boolean) {
        binding.bottomBar.menu.findItem(R.id.delete)?.isEnabled = enabled
    }

    fun clearSelection() {
        // Clears the selection in three places: the item flags, the adapter's list and the
        // checkboxes of the holders currently in holderMap. Holders outside holderMap are not
        // touched here.
        folderListFragment?.foldersAdapter?.let { adapter ->
            adapter.selectedFolders.forEach { folder ->
                folder.isSelected = false
            }
            adapter.selectedFolders.clear()
            adapter.holderMap.values.filterIsInstance<DraftFolderViewHolder>().forEach { holder ->
                holder.checkBox.isChecked = false
            }
        }
        editModeHelper?.selection?.setChecked(false)
        // Done last, so the recount inside setEditMode sees zero selected folders and hides the
        // bottom bar.
        setEditMode(false)
    }

    /**
     * Re-evaluates the bottom bar on the ACTION_UP that ends a suppressed gesture.
     */
    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        if (ev.action == MotionEvent.ACTION_UP && isActionUpPending) {
            // Runs before the event is passed on. The flag is cleared first, so updateBottomBar
            // may now show the bar.
            isActionUpPending = false
            updateBottomBar(getSelectedCount())
        }
        return super.dispatchTouchEvent(ev)
    }

    fun getFolderNames(): List<String> {
        // Returns an empty list when the fragment or adapter is missing. The names are passed to
        // the folder creation dialog.
        return (folderListFragment?.foldersAdapter?.getFolderItems() as ArrayList<DraftFolderItem>?)
            ?.map { it.folderName }
            ?: emptyList()
    }

    fun getSelectedCount(): Int = getSelectedFolders().size

    fun getSelectedFolders(): List<DraftFolderItem> {
        return folderListFragment?.foldersAdapter?.selectedFolders ?: emptyList()
    }

    override fun handleConfigChange(oldConfig: Configuration?, newConfig: Configuration) {
        super.handleConfigChange(oldConfig, newConfig)
        // After a configuration change, the app bar layout, toolbar padding, helper dimensions and
        // both floating inset tasks are recomputed, because each depends on screen size or window
        // mode.
        binding.expandableAppBarLayout.applyConfigurationChange(isInMultiWindowMode, oldConfig, newConfig)
        updateToolbarPadding()
        editModeHelper?.updateDimensionValues()
        binding.seslFloatingToolbarLayout.apply {
            window?.decorView?.post(DraftFloatingInsetTask(this@DraftManageFoldersActivity, this))
        }
        binding.floatingBottomLayout.apply {
            window?.decorView?.post(DraftFloatingInsetTask(this@DraftManageFoldersActivity, this))
        }
    }

    fun selectAll(select: Boolean) {
        folderListFragment?.foldersAdapter?.let { adapter ->
            adapter.selectedFolders.clear()
            adapter.items?.filterIsInstance<DraftFolderItem>()?.forEach { folder ->
                folder.isSelected = select
                if (select) {
                    adapter.selectedFolders.add(folder)
                }
            }
            // Only the holders in holderMap get their checkbox and accessibility state updated
            // directly.
            adapter.holderMap.values.filterIsInstance<DraftFolderViewHolder>().forEach { holder ->
                holder.apply {
                    checkBox.isChecked = select
                    updateAccessibility(adapter.context, select, adapter.isSelectionMode, false)
                }
            }
        }
        updateSelectionCount(getSelectedCount())
    }

    fun updateBottomBar(count: Int) {
        // The bar shows only when something is selected and no gesture is holding it back until
        // ACTION_UP.
        val shouldShow = count > 0 && !isActionUpPending
        if (shouldShow) {
            binding.bottomBar.menu.findItem(R.id.rename)?.let { rename ->
                binding.bottomBar.menu.findItem(R.id.delete)?.let { delete ->
                    val renameEnabled = getSelectedCount() == 1
                    val deleteTitleResId = if (folderListFragment?.getFolderCount() == getSelectedCount()) {
                        R.string.delete_all
                    } else {
                        R.string.delete
                    }
                    bottomBarAnimator?.applyMenuItems(listOf(
                        MenuActionItem(rename, renameEnabled, null),
                        MenuActionItem(delete, true, deleteTitleResId)
                    ))
                }
            }
        }
        if (isBottomBarVisible != shouldShow) {
            if (shouldShow) {
                bottomBarAnimator?.showLayout()
            } else {
                // Hiding uses the animator's delayed path while showing is immediate. Both happen
                // only on a change of state, so repeated calls with the same count do not replay
                // the animation.
                bottomBarAnimator?.hideLayoutDelayed(this)
            }
            isBottomBarVisible = shouldShow
        }
    }

    fun updateToolbarPadding() {
        val statusBarHeight = UiUtils.getStatusBarHeight(this, false)
        // The floating toolbar is pushed below the status bar.
        binding.seslFloatingToolbarLayout.setPadding(0, statusBarHeight, 0, 0)
        // The collapsed app bar height is the action bar height plus the status bar height, for
        // example 168 px + 72 px = 240 px.
        val normalHeight = resources.getDimensionPixelSize(R.dimen.actionbar_height) + statusBarHeight
        binding.expandableAppBarLayout.seslSetCollapsedHeight(normalHeight.toFloat())
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        isInEditMode = savedInstanceState.getBoolean(KEY_IS_IN_EDIT_MODE)
        // Reapplied so the menu, back callback, adapter mode and title match the saved mode.
        setEditMode(isInEditMode)

        // The fragment manager restores these dialogs, but not the listeners held in their fields.
        // Each dialog that is still showing is therefore re-linked to this instance's listeners.
        val createFolderDialog = supportFragmentManager.findFragmentByTag("com.sec.penup.ui.draft.DraftFolderCreatorAlertDialogFragment") as? DraftFolderCreatorAlertDialogFragment
        createFolderDialog?.takeIf { it.showsDialog }?.let {
            it.draftFolderCreatorListener = folderCreatorListener
        }

        val deleteDialog = supportFragmentManager.findFragmentByTag("com.sec.penup.ui.draft.a") as? DraftDeleteConfirmDialogFragment
        deleteDialog?.takeIf { it.showsDialog }?.let {
            it.deleteListener = dialogCallback
        }

        val renameDialog = supportFragmentManager.findFragmentByTag("com.sec.penup.ui.draft.m0") as? RenameDraftFolderDialog
        renameDialog?.takeIf { it.showsDialog }?.let {
            it.listener = confirmDialogListener
        }

        folderListFragment?.foldersAdapter?.let { adapter ->
            val json = PreferenceRegistry.bundleArrayListPreferences.getStringWithDefault("key_selected_draft_folder_item", "")
            PreferenceRegistry.bundleArrayListPreferences.remove("key_selected_draft_folder_item")
            val type = object : TypeToken<ArrayList<DraftFolderItem>>() {}.type
            (Gson().fromJson<ArrayList<DraftFolderItem>?>(json, type))?.let { restoredItems ->
                val pendingItems = adapter.selectedFolders
                val allItems = adapter.items
                allItems?.filterIsInstance<DraftFolderItem>()?.forEach { it.isSelected = false }
                pendingItems.clear()
                // Saved folders are matched to the current items by id, so folders that no longer
                // exist are dropped. If 3 were saved and 1 has since been deleted, 2 are selected
                // again.
                restoredItems.forEach { restored ->
                    (allItems?.find { it is DraftFolderItem && it.id == restored.id } as DraftFolderItem?)?.let { folder ->
                        pendingItems.add(folder)
                        folder.isSelected = true
                    }
                }
                // Every item's flag may have changed, so the whole list is rebound.
                adapter.notifyDataSetChanged()
                updateSelectionCount(pendingItems.size)
            }
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putBoolean(KEY_IS_IN_EDIT_MODE, isInEditMode)
        if (isInEditMode) {
            // The selected folders are written to a preference as JSON rather than to the Bundle.
            // This happens only in edit mode, because only then is there a selection to restore.
            PreferenceRegistry.bundleArrayListPreferences.putString("key_selected_draft_folder_item", Gson().toJson(getSelectedFolders()))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityDraftManageFoldersBinding.inflate(layoutInflater)

        setContentView(binding.root)

        // Created disabled; setEditMode turns it on while selecting.
        onBackPressedCallback = object : androidx.activity.OnBackPressedCallback(false) {
            // Back in edit mode leaves it (handleBackNavigation).
            override fun handleOnBackPressed() = handleBackNavigation()
        }
        onBackPressedDispatcher.addCallback(this, onBackPressedCallback!!)

        binding.expandableAppBarLayout.applyLayoutState(isInMultiWindowMode)

        super.setupToolbar()
        val title = getString(R.string.manage_folders)
        supportActionBar?.apply {
            setDisplayHomeAsUpEnabled(true)
            setTitle(title)
        }
        binding.collapsingToolbar.title = title

        // (the SESL toolbar's seslSetEatingTouchOnly(false): the androidx Toolbar has none)

        updateToolbarPadding()

        binding.seslFloatingToolbarLayout.apply {
            // Posted to the decor view so the inset task runs on a later main-thread pass rather
            // than during onCreate.
            window?.decorView?.post(DraftFloatingInsetTask(this@DraftManageFoldersActivity, this))
        }

        binding.seslFloatingToolbarLayout.apply {
            editModeHelper = SelectionCallbackHolder(
                activity = this@DraftManageFoldersActivity,
                holder = this,
                callback = DraftActivityCallback(this@DraftManageFoldersActivity, 2),
                onEditModeStateChanged = DraftLazyInitializer(this@DraftManageFoldersActivity, 7)
            )
        }

        Handler(Looper.getMainLooper()).postDelayed(DraftBlurTargetUpdater(this, 1), 150)

        val fragmentManager = supportFragmentManager
        // After recreation the fragment manager has already restored the list fragment, so it is
        // reused instead of adding a second one.
        val listFragment = fragmentManager.findFragmentById(R.id.fragment)
        if (listFragment is DraftManageFoldersListRecyclerFragment) {
            folderListFragment = listFragment
        } else {
            folderListFragment = DraftManageFoldersListRecyclerFragment().apply { isRootScrollView = false }
            fragmentManager.beginTransaction().also { transaction ->
                transaction.add(R.id.fragment, folderListFragment!!)
                transaction.commit()
            }
        }

        folderListFragment?.apply {
            // Hooked up on both paths, because a restored fragment does not keep these listener
            // fields.
            scrollListener = folderClickListener
            setOnSelectionChangedListener(selectionChangedListener)
        }

        binding.floatingBottomLayout.apply {
            window?.decorView?.post(DraftFloatingInsetTask(this@DraftManageFoldersActivity, this))
        }

        binding.bottomBar.itemIconTintList = getColorStateList(R.color.draft_bottom_bar_icon_color)
        // In accessibility show mode the bottom bar text uses the highlight colour instead of the
        // usual draft colour.
        val textColor = if (AccessibilityUtils.isAccessibilityShowMode(this)) {
            R.color.highlight_button_bg_color
        } else {
            R.color.draft_bottom_bar_text_color
        }
        binding.bottomBar.setItemTextColor(getColorStateList(textColor))

        // Runs before bottomBarAnimator is assigned at the end of onCreate, so at this point it
        // only records the visibility state.
        updateBottomBar(getSelectedCount())
        binding.bottomBar.apply {
            setOnItemSelectedListener(DraftManageFoldersListener(this@DraftManageFoldersActivity))
        }

        Handler(Looper.getMainLooper()).postDelayed(DraftBlurTargetUpdater(this, 0), 150)
        bottomBarAnimator = TaggedHolder(binding.floatingBottomLayout, binding.bottomBar)
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // Kept so updateMenuItems can change item visibility later.
        optionsMenu = menu
        menuInflater.inflate(R.menu.draft_manage_folders_menu, menu)
        UiUtils.apply {
            tintLightIcon(menu.findItem(R.id.create_folder)?.icon)
            tintLightIcon(menu.findItem(R.id.select)?.icon)
        }
        return super.onCreateOptionsMenu(menu)
    }

    override fun onPrepareOptionsMenu(menu: Menu): Boolean {
        updateMenuItems()
        return super.onPrepareOptionsMenu(menu)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Drops the helper's link to the action mode callback once the activity is gone.
        editModeHelper?.callback = null
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.create_folder -> {
                // Creating a folder is allowed only while fewer than 999 folders exist. At 999 the
                // folder limit toast is shown instead.
                if ((folderListFragment?.foldersAdapter?.getFolderItems() as ArrayList<DraftFolderItem>?)?.size ?: 0 < 999) {
                    // If a creation dialog is already showing, its typed name is read and the
                    // dialog is removed. The name is then passed to the new dialog so the input
                    // carries over.
                    val fragment = (supportFragmentManager.findFragmentByTag("com.sec.penup.ui.draft.DraftFolderCreatorAlertDialogFragment") as? DraftFolderCreatorAlertDialogFragment)
                        .takeIf { it?.showsDialog == true }
                        ?.let {
                            val name = it.readFolderName()
                            supportFragmentManager.beginTransaction().also { ft -> ft.remove(it); ft.commit() }
                            name
                        }
                    DraftFolderCreatorDialogs.newInstance(fragment, null, getFolderNames(), null)
                        .apply { this.draftFolderCreatorListener = folderCreatorListener }
                        .show(supportFragmentManager, "com.sec.penup.ui.draft.DraftFolderCreatorAlertDialogFragment")
                } else {
                    DraftManager.showDraftFolderLimitToast(this, false)
                }
            }
            R.id.select -> {
                setEditMode(true)
                // When there is only one folder, entering selection mode selects it right away.
                if (folderListFragment?.getFolderCount() == 1) {
                    selectAll(true)
                }
            }
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        // Ctrl+A selects every folder, but only in edit mode. The key is still passed to super
        // either way.
        if (event.isCtrlPressed && keyCode == KeyEvent.KEYCODE_A) {
            if (isInEditMode) {
                editModeHelper?.selection?.setChecked(true)
                selectAll(true)
            }
        }
        return super.onKeyDown(keyCode, event)
    }

    companion object {
        const val DEFAULT_VALUE = 0
        /**
         * Bundle key for the edit mode flag. The selection itself is stored under a separate
         * preference key.
         */
        private const val KEY_IS_IN_EDIT_MODE = "KEY_IS_IN_EDIT_MODE"
    }
}
