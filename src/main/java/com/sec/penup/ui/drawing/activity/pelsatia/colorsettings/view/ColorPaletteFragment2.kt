/*
 * Shows the colour palettes in a list with a bottom navigation bar, and switches the list between
 * a normal mode and a selection mode. onViewCreated must run first: it finds the activity's
 * toolbar, menu and selection views, saves the toolbar padding and insets, and creates the
 * adapter, presenter, touch helper and listeners that the other methods reach through nullable
 * fields. setSelectionMode and setAllSelected both end in updateSelectionCount, which keeps the
 * select-all text and checkbox, the delete item's title and the bottom bar in step with the
 * adapter's selected items. setPalette fills the adapter from a ColorListHolder and swaps between
 * the list and the empty view.
 */
package com.sec.penup.ui.drawing.activity.pelsatia.colorsettings.view

import android.content.res.Configuration
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import androidx.appcompat.widget.Toolbar
import androidx.core.os.bundleOf
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import app.comment.list.ScrollableFragment
import com.google.gson.Gson
import com.sec.penup.R
import com.sec.penup.ui.common.recyclerview.ExListLayoutManager
import com.sec.penup.ui.draft.DraftTouchCallback
import com.sec.penup.ui.drawing.activity.pelsatia.colorsettings.model.ColorPaletteItem
import com.sec.penup.ui.drawing.activity.pelsatia.colorsettings.model.ColorListHolder
import com.sec.penup.ui.drawing.activity.pelsatia.colorsettings.presenter.ColorPalettePresenter
import com.sec.penup.winset.WinsetMultipleSelection
import app.util2.CommonUtils
import app.databinding.BottomNavBinding
import com.sec.penup.ui.drawing.activity.pelsatia.colorsettings.presenter.MvpView
import app.util3.DisplayUtils
import com.sec.penup.common.tools.PreferenceRegistry
import java.util.ArrayList

class ColorPaletteFragment2 : ScrollableFragment<ColorItemViewHolder?>(), MvpView {
    var toolbar: Toolbar? = null
    var toolbarInsetStart = 0
    var selectionView: WinsetMultipleSelection? = null
    var selectionLayout: RelativeLayout? = null
    var menu: Menu? = null
    var colorPaletteAdapter: ColorPaletteAdapter? = null
    /**
     * Read-only view of colorPaletteAdapter, so it is null until onViewCreated creates the
     * adapter.
     */
    val colorAdapter: ColorPaletteAdapter? get() = colorPaletteAdapter
    var itemTouchHelper: ItemTouchHelper? = null
    /**
     * Only setSelectionMode writes this flag, which keeps the toolbar, the adapter's edit mode and
     * the selection count in step with it.
     */
    var selectionMode = false
        private set

    lateinit var mBinding: BottomNavBinding
    var nameDialog: PaletteNameDialog? = null
    var itemDecoration2: ColorCallbackAdapter? = null

    @JvmField var presenter: ColorPalettePresenter? = null

    override fun supportsItemDecoration(): Boolean {
        return false
    }

    /**
     * These hold the toolbar padding as onViewCreated found it, and are put back each time
     * selection mode is entered.
     */
    var savedPaddingTop = 0
    var savedPaddingLeft = 0
    var savedPaddingRight = 0
    var savedPaddingBottom = 0

    /**
     * Returns without change when there is no context, the fragment is detached or onViewCreated
     * found no toolbar or selection layout. Selection mode hides the create and edit palette items
     * and the back icon, shows the select-all row and zeroes the content insets. Normal mode
     * restores the back icon, the title and the saved inset.
     */
    fun updateToolbarForSelection(selectionMode: Boolean) {
        val context = context ?: return
        if (isDetached || toolbar == null || selectionLayout == null) return

        toolbar?.let { toolbar ->
            if (selectionMode) {
                setMenuItemsVisible(false)
                toolbar.navigationIcon = null
                selectionLayout?.visibility = View.VISIBLE
                selectionView?.let { selectionView ->
                    selectionView.visibility = View.VISIBLE
                    selectionView.setText(getString(R.string.select_all))
                    selectionView.setOnClickListener {
                        // The click inverts the checkbox state it reads, so a fully checked row
                        // clears every selection and any other state selects every item.
                        setAllSelected(!selectionView.checkBox.isChecked)
                    }
                }
                toolbar.setPadding(savedPaddingLeft, savedPaddingTop, savedPaddingRight, savedPaddingBottom)
                toolbar.setContentInsetsAbsolute(
                    0,
                    0)
            } else {
                // This hides the palette menu items again when the list is empty.
                updateMenuVisibility()
                selectionLayout?.visibility = View.GONE
                selectionView?.visibility = View.GONE
                toolbar.navigationIcon = context.getDrawable(R.drawable.lib_ic_arrow_back)
                toolbar.setTitle(R.string.penup_select_color)
                // The start inset saved in onViewCreated is applied to both sides.
                toolbar.setContentInsetsAbsolute(toolbarInsetStart, toolbarInsetStart)
            }
        }
    }

    fun updateListWidth() {
        val widthInPixels = resources.getDimensionPixelSize(R.dimen.drawing_draft_list_width)
        // The width is the smaller of the screen width and the dimension. For example, a 720 px
        // screen and an 840 px dimension give 720.
        mBinding.recyclerView.layoutParams.width =
            Math.min(DisplayUtils.getScreenWidth(context).toDouble(), widthInPixels.toDouble()).toInt()
    }

    /**
     * The accessibility delegate is updated only in selection mode, but the label, the checkbox,
     * the delete title and the bottom bar are updated in either mode.
     */
    fun updateSelectionCount(selectedCount: Int) {
        if (isDetached || context == null) return

        if (selectionMode) {
            selectionView?.let { selectionView ->
                val itemCount = colorPaletteAdapter?.items?.size ?: 0
                selectionView.updateAccessibilityDelegate(selectedCount, itemCount)
            }
        }

        // A positive count fills the formatted "selected" text, and zero falls back to "select
        // all".
        selectionView?.setText(if (selectedCount > 0) {
            String.format(getString(R.string.selected_color), selectedCount)
        } else {
            getString(R.string.select_all)
        })

        colorPaletteAdapter?.items?.let {
            // All items count as selected only for a non-zero count equal to the list size. For
            // example, 3 of 3 shows "delete all", and 0 of 0 stays "delete", so an empty list
            // never reads as fully selected.
            val isAllSelected = selectedCount != 0 && selectedCount == it.size
            selectionView?.setChecked(isAllSelected)
            val menuItem = mBinding.bottomNav.menu.findItem(R.id.action_delete)
            val text = getString(if (isAllSelected) R.string.delete_all else R.string.delete)
            menuItem.title = text
            menuItem.contentDescription = text
            menuItem.tooltipText = text
        }

        // This runs even when the adapter has no items, so the bar is shown only while at least
        // one item is selected.
        setBottomBarVisible(selectedCount > 0)
    }

    fun setSelectionMode(selectionMode: Boolean) {
        // The flag is set first because updateSelectionCount reads it to decide whether to update
        // the accessibility delegate.
        this.selectionMode = selectionMode
        updateToolbarForSelection(selectionMode)
        colorPaletteAdapter?.let {
            updateSelectionCount(it.selectedItems.size)
            it.editMode = selectionMode

            // The "checkBox" payload rebinds every row with that payload, so each row can show or
            // hide its checkbox for the new edit mode.
            it.notifyItemRangeChanged(0, it.itemCount, "checkBox")
        }
    }

    fun setMenuItemsVisible(visible: Boolean) {
        menu?.let { menu ->
            val actionSelect = menu.findItem(R.id.create_palette)
            val actionEdit = menu.findItem(R.id.edit_palette)

            actionSelect?.isVisible = visible
            actionEdit?.isVisible = visible
        }
    }

    /**
     * This does nothing outside selection mode. When orderChanged is set, the adapter's current
     * item order is passed to the presenter to be written before the selection is cleared.
     */
    fun finishSelection(orderChanged: Boolean) {
        if (!selectionMode) return

        if (orderChanged) {
            colorPaletteAdapter?.let { adapter ->
                presenter?.updatePaletteListPositionInDB(adapter.items)
            }
        }

        // Clearing comes before leaving the mode, so the count that setSelectionMode recomputes is
        // already zero.
        setAllSelected(false)
        setSelectionMode(false)
    }

    fun updateMenuVisibility() {
        if (selectionMode) {
            setMenuItemsVisible(false)
        } else {
            colorPaletteAdapter?.items?.let { items ->
                setMenuItemsVisible(items.isNotEmpty())
            }
        }
    }

    /**
     * selectedItems is rebuilt rather than edited: it is cleared, and when selecting, each item is
     * put back under its paletteId, so items sharing a paletteId keep one entry.
     */
    fun setAllSelected(selected: Boolean) {
        colorPaletteAdapter?.let { adapter ->
            adapter.items?.let { items ->
                adapter.selectedItems.clear()
                for (i in items.indices) {
                    // Each list element is cast to ColorPaletteItem, and the cast throws for any
                    // other type.
                    val item = items[i] as ColorPaletteItem
                    item.isSelected = selected
                    if (selected) {
                        adapter.selectedItems[item.paletteId] = item
                    }
                }
                // Checkboxes of view holders the adapter already holds are set directly, and the
                // range notify below then rebinds all rows.
                for ((_, value) in adapter.viewHolders) {
                    (value as ColorItemViewHolder).binding?.checkBox?.isChecked = selected
                }
                adapter.notifyItemRangeChanged(0, adapter.itemCount, "checkBox")
            }
        }
        colorPaletteAdapter?.selectedItems?.let {
            updateSelectionCount(it.size)
        }
    }

    /**
     * The bottom padding equals the bar's current height, so the last rows can scroll clear of the
     * bar. That height is 0 before the bar is laid out. INVISIBLE keeps the bar's place in the
     * layout.
     */
    fun setBottomBarVisible(visible: Boolean) {
        if (visible) {
            val height = mBinding.bottomNav.height
            recyclerView.setPadding(0, 0, 0, height)
            mBinding.bottomNav.visibility = View.VISIBLE
        } else {
            recyclerView.setPadding(0, 0, 0, 0)
            mBinding.bottomNav.visibility = View.INVISIBLE
        }
    }

    /**
     * Set from getFragmentManager() in onViewCreated. While it is null, neither the name dialog
     * nor the delete dialog is shown.
     */
    var dialogFragmentManager: FragmentManager? = null

    val touchCallback2 = DraftTouchCallback(this, 1)
    /**
     * MenuItemSelectedListener hands this listener to the delete confirmation dialog.
     */
    val adapterListener = PaletteDeleteListener(this)

    /**
     * If a name dialog under this tag is already showing, its typed text is taken and the dialog
     * is removed. A new dialog is then shown with that text in its "edited_color_palette_name"
     * argument. Without an earlier dialog, the argument is null.
     */
    fun showPaletteNameDialog() {
        dialogFragmentManager?.let { manager ->
            nameDialog = manager.findFragmentByTag("com.sec.penup.ui.drawing.activity.pelsatia.colorsettings.view.n") as PaletteNameDialog?

            var name: String? = null

            nameDialog?.let {
                if (it.showsDialog) {
                    name = it.nameLayout?.text?.toString()
                    it.paletteName = name

                    val t = manager.beginTransaction()
                    t.remove(it)
                    t.commit()
                }
            }

            val args = bundleOf("edited_color_palette_name" to name)
            nameDialog = PaletteNameDialog().apply {
                arguments = args
            }
            nameDialog?.show(manager, "com.sec.penup.ui.drawing.activity.pelsatia.colorsettings.view.n")
            // The controller is assigned after show() is called on the new dialog.
            nameDialog?.controller = nameDialogListener
        }
    }

    val nameDialogListener = MenuItemSelectedListener(this)

    fun showMaxPaletteToast() {
        activity?.let { activity ->
            // 100 is both the plural quantity and the format argument
            val message = activity.resources.getQuantityString(
                R.plurals.pen_editor_maximum_number_of_colors_reached,
                100,
                100)
            DisplayUtils.showSnackbar(activity, String.format(message), -1)
        }
    }

    fun setLightStatusBar(isLight: Boolean) {
        androidx.databinding.SharedUtils.S0(activity, isLight)
    }

    // Set while a presenter job works on the palettes (the list takes no input meanwhile), and
    // whether the list holds changes not yet written.
    private var loading = false
    private var modified = false

    /**
     * The list stays disabled for as long as loading is true.
     */
    fun setLoading(loading: Boolean) {
        this.loading = loading
        mBinding.recyclerView.isEnabled = !loading
    }

    fun setModified(modified: Boolean) {
        this.modified = modified
    }

    /**
     * The adapter's items are replaced in full, and then one of the list or the empty container is
     * made visible, never both.
     */
    fun setPalette(palettes: ColorListHolder) {
        colorPaletteAdapter?.let { adapter ->
            adapter.clearItems()
            adapter.addItems(palettes.colors)
            adapter.notifyDataSetChanged()

            val items = adapter.items
            if (items != null && items.isNotEmpty()) {
                adapter.setShowingEmpty(false)
                setGoToTopEnabled(true)
                recyclerView.isVerticalScrollBarEnabled = true
                mBinding.emptyContainer.visibility = View.GONE
                mBinding.recyclerView.visibility = View.VISIBLE
            } else {
                adapter.clearItems()
                adapter.setShowingEmpty(true)
                setGoToTopEnabled(false)
                recyclerView.isVerticalScrollBarEnabled = false
                mBinding.recyclerView.visibility = View.GONE
                mBinding.emptyContainer.visibility = View.VISIBLE
            }

            // Menu visibility is refreshed only outside selection mode, because selection mode
            // keeps those items hidden.
            if (!selectionMode) {
                updateMenuVisibility()
            }
        }
    }

    /**
     * After a configuration change, the list width is recomputed against the new screen width and
     * every row is rebound.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        updateListWidth()
        colorPaletteAdapter?.notifyDataSetChanged()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // mBinding is lateinit, so every method that touches it needs this inflation to have run.
        mBinding = DataBindingUtil.inflate<BottomNavBinding>(inflater, R.layout.bottom_nav, container, false)
        return mBinding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The presenter's disposables are disposed together with the view.
        presenter?.let {
            it.disposables.dispose()
        }
    }

    /**
     * The selected items go to setting preferences as JSON, not to outState, and only in selection
     * mode. Otherwise nothing is written and any earlier value stays.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        colorPaletteAdapter?.let {
            if (selectionMode && it.selectedItems != null) {
                val items = ArrayList(it.selectedItems.values)
                PreferenceRegistry.settingPreferences.putString("key_selected_palette_items_list", Gson().toJson(items))
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        recyclerView = mBinding.recyclerView
        recyclerView.addOnScrollListener(androidx.recyclerview.widget.IndexedScrollListener(this, 3))

        // The nullable cast yields null when no layout manager is set, and throws if one of
        // another type is set.
        val layoutManager = recyclerView.layoutManager as ExListLayoutManager?

        layoutManager?.scrollAccumulator?.listener = this

        presenter = ColorPalettePresenter(this)

        activity?.let { activity ->
            toolbar = activity.findViewById(R.id.toolbar)
            toolbar?.let { toolbar ->
                toolbar.setTitle(R.string.penup_select_color)

                // The left inset is recorded before selection mode can zero the insets, and normal
                // mode restores it.
                toolbarInsetStart = toolbar.contentInsetLeft

                toolbar.menu?.let { menu ->
                    this.menu = menu
                    selectionLayout = activity.findViewById(R.id.selection)
                    selectionView = activity.findViewById(R.id.multiple_selection)

                    selectionLayout?.visibility = View.GONE
                    selectionView?.visibility = View.GONE

                    savedPaddingTop = toolbar.paddingTop
                    savedPaddingLeft = toolbar.paddingLeft
                    savedPaddingRight = toolbar.paddingRight
                    savedPaddingBottom = toolbar.paddingBottom

                    // The current mode is applied as soon as the toolbar, menu and saved padding
                    // are in place.
                    updateToolbarForSelection(selectionMode)
                }
            }
        }

        val context = context
        // The bottom bar is set up only while the fragment is attached and has a context.
        if (!isDetached && context != null) {
            // The material BottomNavigationView always shows the item icons (SESL seslSetHasIcon(true)).
            mBinding.bottomNav.inflateMenu(R.menu.drawing_bottom)

            val enableTextColorStateList = context.getColorStateList(R.color.color_option_menu_item)
            mBinding.bottomNav.itemIconTintList = enableTextColorStateList

            // Text colours follow DisplayUtils.isShowButtonBackground, with a separate colour list
            // for when it is true.
            if (DisplayUtils.isShowButtonBackground(context)) {
                val activatedColor = context.getColorStateList(R.color.color_option_item_text_color_show_button_background)
                mBinding.bottomNav.itemTextColor = activatedColor
            } else {
                val activatedColor = context.getColorStateList(R.color.color_option_item_text_color)
                mBinding.bottomNav.itemTextColor = activatedColor
            }

            // The bar starts visible only if selection mode is already on.
            setBottomBarVisible(selectionMode)

            val menuItemSelectedListener = MenuItemSelectedListener(this)
            mBinding.bottomNav.setOnItemSelectedListener(menuItemSelectedListener)

            val navAlwaysVisible = !CommonUtils.isAndroid35OrLater()
            // fitsSystemWindows is true only when CommonUtils reports an Android version below 35.
            mBinding.bottomNav.fitsSystemWindows = navAlwaysVisible
        }

        val adapter = ColorPaletteAdapter(activity, this)
        colorPaletteAdapter = adapter
        // A callback is attached only if itemDecoration2 was set before this point.
        itemDecoration2?.let {
            adapter.callback = it
        }
        recyclerView.setAdapter(colorPaletteAdapter)

        updateListWidth()

        recyclerView.setPadding(0, 0, 0, 0)
        setMargins(0, 0, 0)

        this.context?.let {
            recyclerView.setBackgroundColor(it.getColor(R.color.drawing_tool_background_color))
        }

        // The same adapter is also registered with the ScrollableFragment base class.
        this.adapter = colorPaletteAdapter

        presenter?.updateColorPalette()

        colorPaletteAdapter?.presenter = presenter

        // This LinearLayoutManager replaces whichever layout manager the list had when the scroll
        // listener was attached.
        recyclerView.setLayoutManager(LinearLayoutManager(this.context))
        dialogFragmentManager = getFragmentManager()
        mBinding.actionButton.setOnClickListener(ColorSettingsClickListener(requireActivity(), 1))

        colorPaletteAdapter?.paletteListener = PaletteDeleteListener(this)

        // touchCallback2 handles touch gestures on the rows through this helper.
        itemTouchHelper = ItemTouchHelper(touchCallback2)
        itemTouchHelper!!.attachToRecyclerView(recyclerView)

        presenter?.doOnCreated()

        // The menu is adjusted only if one was found: undo, redo and the layer list toggle are
        // hidden, and the palette edit and create items are shown.
        menu?.let {
            it.findItem(R.id.action_undo)?.isVisible = false
            it.findItem(R.id.action_redo)?.isVisible = false
            it.findItem(R.id.action_layer_list_toggle)?.isVisible = false
            it.findItem(R.id.edit_palette)?.isVisible = true
            it.findItem(R.id.create_palette)?.isVisible = true
        }
    }

    companion object {
        const val INITIAL_VALUE: Int = 0
    }
}

/** The palette list of the colour settings, under the name its callers use. */
typealias PaletteColorSettingsFragment = ColorPaletteFragment2
