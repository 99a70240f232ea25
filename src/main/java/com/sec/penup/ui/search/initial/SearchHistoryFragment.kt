/*
 * Shows the saved search keywords, kept as a JSON array of strings under "key_search_history", in
 * a horizontal grid of one or two rows, and lets the user clear them through a confirmation
 * dialog. getHistoryList re-reads and parses the stored JSON on every call, so each layout or
 * visibility decision reflects what is stored at that moment. updateVisibility and updateSpanCount
 * run after each change. They hide this fragment's layout, and the enclosing fragment's history
 * container reached through emptyStateHolder, when no keywords remain.
 */
package com.sec.penup.ui.search.initial

import android.content.res.Configuration
import android.graphics.Paint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import app.util.AppUtils
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.sec.penup.R
import com.sec.penup.common.tools.AccessibilityUtils
import com.sec.penup.common.tools.PreferenceRegistry
import com.sec.penup.common.tools.UiUtils
import com.sec.penup.databinding.SearchHistoryFragmentBinding
import com.sec.penup.ui.common.dialog.CommonNotifyAlertDialogFragment
import com.sec.penup.ui.drawing.activity.pelsatia.colorsettings.view.ColorPaletteAdapter2
import com.sec.penup.ui.beltevan.TaggedHolder
import com.sec.penup.ui.main.DispatchingClickListener
import com.sec.penup.ui.search.constants.SearchAreaType
import spacing.BottomSpacingDecoration

class SearchHistoryFragment : Fragment() {

    private var binding: SearchHistoryFragmentBinding? = null
    private var adapter: ColorPaletteAdapter2? = null
    var listener: MultiTargetHandler? = null
    var emptyStateHolder: SearchHistoryHolder? = null
    /**
     * Horizontal orientation makes spanCount the number of rows; updateSpanCount switches it
     * between 1 and 2.
     */
    private val layoutManager = StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.HORIZONTAL)
    private val itemListener = MultiTargetHandler(this, 0)
    private val dialogListener = TaggedHolder(this, 3)

    companion object {
        // An empty stored string gives a new empty list; otherwise Gson parses the stored text
        // into a fresh list, so callers may change the result without touching preferences.
        fun getHistoryList(): ArrayList<String> {
            val prefs = PreferenceRegistry
            val gson = Gson()
            val json = prefs.searchHistoryPreferences.getStringWithDefault("key_search_history", "")
            return if (json.isNotEmpty()) {
                val type = object : TypeToken<ArrayList<String>>() {}.type
                gson.fromJson(json, type) as ArrayList<String>
            } else {
                arrayListOf()
            }
        }
    }

    /**
     * Screen width changes with the configuration, so the one-row or two-row choice is worked out
     * again.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)

        updateSpanCount()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Retaining the instance applies only when this fragment is not nested inside another
        // fragment.
        if (parentFragment == null) {
            retainInstance = true
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = SearchHistoryFragmentBinding.inflate(layoutInflater)
        binding?.deleteAllHistoryBtn?.setOnClickListener(DispatchingClickListener(this, 3))
        context?.let { context ->
            if (AccessibilityUtils.isAccessibilityShowMode(context)) {
                binding?.deleteAllHistoryBtn?.let {
                    AccessibilityUtils.highlightButtonInAccessibilityMode(context, it)
                }
            }
        }

        val prefs = PreferenceRegistry
        // The setting counts as on when it has never been stored.
        if (prefs.settingPreferences.getBoolean("key_show_recent_searches", true)) {
            binding?.let { binding ->
                val historyList = binding.historyRecyclerView
                val list = getHistoryList()
                if (list.isNotEmpty()) {
                    // The keyword rows are the adapter's search history mode (its keywords as items).
                    adapter = ColorPaletteAdapter2(requireContext(), ArrayList<Any?>(list), itemListener)
                    historyList.adapter = adapter
                    historyList.layoutManager = layoutManager
                    // Keeps at most one spacing decoration at index 0, so the vertical spacing is
                    // not added twice.
                    if (historyList.itemDecorationCount > 0) {
                        historyList.removeItemDecorationAt(0)
                    }
                    historyList.addItemDecoration(BottomSpacingDecoration(resources.getDimensionPixelSize(R.dimen.search_history_item_vertical_spacing)))
                }
                // Runs even for an empty list, so the history layout is hidden when there is
                // nothing to show.
                updateVisibility()
            }
        } else {
            // With recent searches turned off, the stored history is replaced by an empty JSON
            // array. getHistoryList then returns an empty list and the layout is hidden.
            prefs.searchHistoryPreferences.putString("key_search_history", Gson().toJson(arrayListOf<String>()))
            updateVisibility()
        }
        return binding?.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The view references are dropped here. listener must be set again by the host before the
        // next view is created.
        binding = null
        adapter = null
        listener = null
    }

    override fun onResume() {
        super.onResume()

        // Show the clear history dialog again while it is still attached
        activity?.supportFragmentManager?.let { fragmentManager ->
            fragmentManager.findFragmentByTag(CommonNotifyAlertDialogFragment::class.java.name)?.let {
                // showClearHistoryDialog removes the restored dialog and shows a new one, so the
                // dialog's callback refers to this instance's dialogListener.
                showClearHistoryDialog()
            }
        }
    }

    // Use a single row when all keywords fit into the available width
    private fun updateSpanCount() {
        // An empty history leaves spanCount unchanged.
        val historyList = getHistoryList()
        if (historyList.isNotEmpty()) {
            // Usable width is the screen width minus two recycler side margins and two side
            // paddings.
            val screenWidth = UiUtils.getScreenWidth(activity) - resources.getDimensionPixelSize(R.dimen.search_history_recycler_view_side_margin) * 2
            val imageSize = AppUtils.getSidePadding(activity, false, false)
            val availableWidth = screenWidth - (imageSize * 2)
            val textPaint = Paint().apply {
                textSize = resources.getDimension(R.dimen.search_history_keyword_text_size)
            }
            var totalLength = 0
            for (item in historyList) {
                // Each keyword adds its measured text width plus its text margins, delete button
                // size and item margins, truncated to an int.
                totalLength += (textPaint.measureText(item ?: "") +
                        resources.getDimensionPixelSize(R.dimen.search_history_keyword_text_margin_start) +
                        resources.getDimensionPixelSize(R.dimen.search_history_keyword_text_margin_end) +
                        resources.getDimensionPixelSize(R.dimen.search_history_keyword_delete_btn_size) +
                        resources.getDimensionPixelSize(R.dimen.search_history_keyword_delete_btn_margin_end) +
                        resources.getDimensionPixelSize(R.dimen.search_history_item_layout_margin_end)).toInt()
            }

            // Example: with 1000 px available, three keywords of 300 px each total 900 and fit on
            // one row; a fourth makes 1200, so two rows are used.
            layoutManager.spanCount = if (totalLength <= availableWidth) 1 else 2
        }
    }

    fun showClearHistoryDialog() {
        activity?.let { activity ->
            val fragmentManager = activity.supportFragmentManager
            val existingDialog = fragmentManager.findFragmentByTag(CommonNotifyAlertDialogFragment::class.java.name) as CommonNotifyAlertDialogFragment?
            if (existingDialog != null && existingDialog.showsDialog) {
                existingDialog.dismissAllowingStateLoss()
                // commit is asynchronous, so the removal is applied after this method returns.
                fragmentManager.beginTransaction()
                    .remove(existingDialog)
                    .commit()
            }

            // The dialog reads the message resource id and the DELETE_HISTORY type from its
            // arguments.
            val bundle = Bundle().apply {
                putInt("message", R.string.clear_history_dialog_message)
                putSerializable("type", CommonNotifyAlertDialogFragment.CommonNotifyType.DELETE_HISTORY)
            }
            CommonNotifyAlertDialogFragment().apply {
                arguments = bundle
                callback = dialogListener
            }.show(fragmentManager, CommonNotifyAlertDialogFragment::class.java.name)
        }
    }

    /**
     * Does nothing once the view is destroyed, because binding is null then.
     */
    fun updateVisibility() {
        binding?.let { binding ->
            val isHistoryListEmpty = getHistoryList().isEmpty()
            updateSpanCount()
            binding.historyLayout.visibility = if (!isHistoryListEmpty) View.VISIBLE else View.GONE
            emptyStateHolder?.let { holder ->
                holder.fragment.historyContainer?.visibility = if (!isHistoryListEmpty) View.VISIBLE else View.GONE
            }
        }
    }
}
