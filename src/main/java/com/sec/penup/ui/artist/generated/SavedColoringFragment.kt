/*
 * Shows the user's saved coloring pages in a list with a count header and lets the user select
 * several pages to act on from a floating bottom menu. onViewCreated restores the selection-mode
 * flag, builds the adapter, starts loading pages in the lifecycle scope and registers a data
 * observer, which onDestroyView unregisters. A selection survives recreation in two parts:
 * onSaveInstanceState writes the mode flag to the bundle and the selected items as JSON to a
 * shared preference, and onViewStateRestored reads that JSON once, removes it and reapplies it.
 * The adapter's selectedPages list is the selection state that selectedItems, the bottom menu and
 * exitSelectedMode all work from.
 */
package com.sec.penup.ui.artist.generated

import android.os.Bundle
import android.view.View
import androidx.lifecycle.lifecycleScope
import app.comment.list.CommentListFragment
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.sec.penup.R
import com.sec.penup.common.tools.PreferenceRegistry
import com.sec.penup.model.coloring.UDColoringPageItem
import com.sec.penup.ui.artist.ProfileActivity
import com.sec.penup.ui.common.dialog.DeleteColoringPagesDialog
import com.sec.penup.ui.common.recyclerview.viewholder.GeneratedPostedViewHolder2
import com.sec.penup.winset.WinsetAnimatedCheckBox
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import kotlin.reflect.ScreenHelpers

class SavedColoringFragment : CommentListFragment() {

    companion object {
        const val UNSET_FLAG = 0
    }

    /**
     * Saved under key_is_in_selected_mode; it decides whether a saved selection is restored and
     * whether exitSelectedMode does anything.
     */
    var isInSelectedMode = false

    /**
     * Get or set the selection state of a generated coloring page from the adapter,
     * to retrieved selected items.
     */
    var coloringAdapter: GeneratedSavedAdapter? = null

    /**
     * Observe for underlying UD coloring data changes.
     */
    var udColoringPageObserver: SavedColoringPageObserver? = null

    /**
     * Falls back to an empty list while no adapter is attached, so onSaveInstanceState and
     * updateBottomMenu can read it before onViewCreated or after onDestroy.
     */
    val selectedItems get() = coloringAdapter?.selectedPages ?: emptyList()
    val dialogSelectionListener = GeneratedDeleteListener(this)

    val selectedModeFlow = MutableStateFlow(false)
    /**
     * Gives false when the host is not a ProfileActivity, because a null visibility never equals
     * VISIBLE.
     */
    override fun usesFloatingBottomBar(): Boolean = floatingBottomLayout?.visibility == View.VISIBLE

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Read before the adapter is built so the adapter starts in the same selection mode; a
        // fresh start with no bundle means not selecting.
        isInSelectedMode = savedInstanceState?.getBoolean("key_is_in_selected_mode") ?: false
        context?.let {
            selectedModeFlow.value = false

            val adapter = GeneratedSavedAdapter(it, this).apply {
                controller = this@SavedColoringFragment.controller
                recyclerView = this@SavedColoringFragment.recyclerView
                deleteListener = GeneratedDeleteListener(this@SavedColoringFragment)
                // The count header row comes first.
                addHeader()

                selectionMode = isInSelectedMode
            }
            coloringAdapter = adapter
            this@SavedColoringFragment.adapter = adapter
            recyclerView?.apply {
                this.adapter = adapter
                background = null
                // The bottom padding is recomputed both here and in updateBottomMenu, and
                // clipToPadding is off so rows can still scroll through the padded area.
                val bottomOffset = getBottomOffset()
                setPadding(paddingLeft, paddingTop, paddingRight, bottomOffset)
                seslSetGoToTopBottomPadding(bottomOffset)
                clipToPadding = false
                isVerticalFadingEdgeEnabled = false
            }
            setTitleRes(R.string.no_coloring_pages)
            loadSavedColoringPages()
        }
        setMultiSelectionListeners()
        activity?.apply {
            // Posted to the decor view so the layout adjustment runs on a later pass of the UI
            // thread, not during this call.
            window.decorView.post(
                LayoutAdjustRunnable(
                    this@SavedColoringFragment,
                    this,
                    1
                )
            )

            (activity as? ProfileActivity as ProfileActivity?)?.binding?.bottomNavigationView?.setOnItemSelectedListener(
                GeneratedTabMenuListener(this@SavedColoringFragment)
            )
        }
        // Each view lifetime registers its own observer, which onDestroyView unregisters and
        // drops.
        udColoringPageObserver = SavedColoringPageObserver(this)
        udColoringPageObserver?.let {
            ScreenHelpers.observerRegistry().registerObserver(it)
        }
    }

    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)

        savedInstanceState?.apply {
            // The JSON entry is removed right after it is read, so the same selection cannot be
            // applied by a later restore.
            if (isInSelectedMode) {
                // Reattaches this fragment's listener to a delete dialog that the fragment manager
                // restored under this tag.
                val dlg =
                    activity?.supportFragmentManager?.findFragmentByTag("com.sec.penup.ui.common.dialog.v1") as? DeleteColoringPagesDialog
                dlg?.apply {
                    deleteListener = dialogSelectionListener
                }
                val savedColoringList = PreferenceRegistry.bundleArrayListPreferences
                    .getString("key_generated_coloring_list")
                PreferenceRegistry.bundleArrayListPreferences
                    .remove("key_generated_coloring_list")

                val type = object : TypeToken<ArrayList<UDColoringPageItem?>?>() {}.type
                // A missing entry gives a null string, which parses to null and ends the restore
                // here with nothing selected.
                val list = Gson().fromJson<ArrayList<UDColoringPageItem>?>(savedColoringList, type) ?: return
                lifecycleScope.launch {
                    restoreColoringSelection(list)
                }
            }
        }
    }


    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putBoolean("key_is_in_selected_mode", isInSelectedMode)

        // The preference is cleared whenever there is nothing to restore, so an older selection
        // cannot carry over into the next restore.
        if (isInSelectedMode && selectedItems.isNotEmpty()) {
            PreferenceRegistry.bundleArrayListPreferences
                .putString("key_generated_coloring_list", Gson().toJson(selectedItems))
        } else {
            PreferenceRegistry.bundleArrayListPreferences
                .remove("key_generated_coloring_list")
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        recyclerView?.adapter = null
        recyclerView?.layoutManager = null
        (activity as? ProfileActivity as ProfileActivity?)?.binding?.bottomNavigationView?.setOnItemSelectedListener(null)
        coloringAdapter?.let {
            it.controller?.release()
            it.controller = null
            it.release()
        }
        coloringAdapter = null
    }

    override fun onDestroyView() {
        super.onDestroyView()
        ScreenHelpers.observerRegistry().unregisterObserver(udColoringPageObserver)
        udColoringPageObserver = null
    }

    /**
     * Called with the selection size: for example, 3 shows the floating menu and 0 makes it
     * INVISIBLE. The list padding is recomputed in both cases.
     */
    fun updateBottomMenu(navSize: Int) {
        floatingBottomLayout?.apply {
            visibility = if (navSize > 0) View.VISIBLE else View.INVISIBLE
        }
        recyclerView?.apply {
            val bottomOffset = getBottomOffset()
            setPadding(paddingLeft, paddingTop, paddingRight, bottomOffset)
            seslSetGoToTopBottomPadding(bottomOffset)
        }
    }

    /**
     * Returns false and changes nothing when not selecting. Otherwise it clears the mode, each
     * item's flag, the selection list and every bound check box, then returns true.
     */
    fun exitSelectedMode(): Boolean {
        if (!isInSelectedMode) return false
        isInSelectedMode = false
        coloringAdapter?.apply {
            if (selectionMode) {
                coloringAdapter?.apply {
                    selectionMode = false
                    // Passes the checkBox payload over every position, header included.
                    notifyItemRangeChanged(0, itemCount, "checkBox")
                }
            }
            for (item in selectedPages) {
                item.isSelected = false
            }
            selectedPages.clear()
            // Check boxes on rows that are already bound are unchecked directly, as well as
            // through the notify above.
            for (holder in holdersByPosition.values) {
                (holder as? GeneratedPostedViewHolder2)?.apply {
                    checkBox.isChecked = false
                }
            }
            // selectedPages was just cleared, so this passes 0 and hides the menu.
            updateBottomMenu(selectedItems.size)
        }
        return true
    }

    // Toggles the tapped page in the adapter and keeps its check box in sync.
    override fun onViewReady(view: View?) {
        if (view == null) return
        val adapter = coloringAdapter ?: return
        adapter.selectedPages.apply {
            val coloringPageItem = view.getTag(R.id.key_generated_coloring) as? UDColoringPageItem ?: return
            // Membership before the change decides the new state: a page not yet in selectedPages
            // is added and becomes checked, and a page already in it is removed.
            val isChecked = !this.contains(coloringPageItem)
            if (isChecked) {
                add(coloringPageItem)
            } else {
                remove(coloringPageItem)
            }
            view.findViewById<WinsetAnimatedCheckBox>(R.id.checkBox)?.apply {
                // The box is clicked only when it disagrees with the new state, so it ends up
                // matching instead of being toggled twice.
                if (isChecked != this.isChecked) {
                    performClick()
                }
            }
        }
    }

    val floatingBottomLayout get() = (activity as? ProfileActivity as ProfileActivity?)?.binding?.floatingBottomMenuLayout

    fun loadSavedColoringPages() {
        // The fetch runs in lifecycleScope, so it is cancelled when the fragment is destroyed.
        lifecycleScope.launch {
            fetchSavedColoringPages()
        }
    }
}
