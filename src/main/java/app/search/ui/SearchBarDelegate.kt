/*
 * Sizes the search bar to the screen width, places and sizes the suggestion dropdown above the
 * bar, and shows a custom toast when the query is over the maximum length. The toast is built on
 * first use and reused after that. The two Runnables wrap showing and cancelling the toast so they
 * can be posted to the main-looper handler.
 */
package app.search.ui

import android.app.Activity
import android.content.Context
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.view.Gravity
import android.view.SemBlurInfo
import android.view.View
import android.view.ViewGroup
import android.widget.AutoCompleteTextView
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.widget.SearchView

import com.sec.penup.R
import com.sec.penup.common.tools.CommonUtils
import com.sec.penup.common.tools.UiUtils
import com.sec.penup.common.tools.Utility
import com.sec.penup.databinding.ActivitySearchBinding
import com.sec.penup.ui.main.DataObserverAdapter
import com.sec.penup.ui.search.SearchActivity
import com.sec.penup.ui.search.suggestion.SearchSuggestionListAdapter
import com.sec.penup.ui.search.suggestion.SearchSuggestionViewModel

import compat.ColorResolver

import kotlin.math.min

/**
 * Handles the search bar's width, its suggestion dropdown and the maximum length toast.
 */
class SearchBarDelegate(
    val activity: SearchActivity,
    val binding: ActivitySearchBinding
) {
    var queryText: String? = null
    var suggestionAdapter: SearchSuggestionViewModel? = null
    @JvmField
    var mainScreen: DataObserverAdapter? = null
    var transition: SearchBarTransition? = null
    var searchView: SearchView? = null

    var maxLengthToast: Toast? = null
    var handler = Handler(Looper.getMainLooper())
    val showToastTask = Runnable { showMaxLengthToast() }
    val hideToastTask = Runnable { maxLengthToast?.cancel() }
    /**
     * Looked up once at construction, so the search view must already be inflated in the binding.
     */
    val searchPlate = binding.searchView.findViewById<View>(R.id.search_plate)

    /**
     * Updates the maximum width of the search bar.
     */
    fun updateWidth() {
        val context: Context = binding.root.context
        val screenWidthDp: Double = UiUtils.getScreenWidthDp(context).toDouble()
        // Width in dp depends on the screen width. Under 420 dp it is the screen width minus 20,
        // capped at 340 (400 gives 340, 300 gives 280). Under 760 dp it is a fixed 380. Wider
        // screens get half the width, capped at 840 (1200 gives 600).
        val maxWidth: Int =
            UiUtils.dpToPx(
                context,
                when {
                    screenWidthDp < 420 -> min(screenWidthDp - 20, 340.0)
                    screenWidthDp < 760 -> 380.0
                    else -> min(screenWidthDp * 0.5, 840.0)
                }
            )
        // Without layout params there is nothing to resize, so the method returns and leaves the
        // width as it is.
        val params: ViewGroup.LayoutParams =
            binding.searchView.layoutParams ?: return
        params.width = maxWidth
        binding.searchView.layoutParams = params
    }

    /**
     * Updates the height and offsets of the autocomplete suggestion dropdown.
     */
    fun updateDropDown() {
        // Keep the autocomplete list above the search view
        val autoCompleteTextView: AutoCompleteTextView = binding.searchView.findViewById<AutoCompleteTextView>(androidx.appcompat.R.id.search_src_text)
        // Only the suggestion adapter has an item list to size against, so with any other adapter
        // the dropdown keeps its current geometry.
        if (autoCompleteTextView.adapter !is SearchSuggestionListAdapter) return

        val viewAboveSearchBar: View = binding.root

        val itemCount: Int = (binding.searchView.findViewById<AutoCompleteTextView>(androidx.appcompat.R.id.search_src_text).adapter as SearchSuggestionListAdapter?)?.items?.size ?: 0

        val maxItemHeight: Int =
            viewAboveSearchBar.context.resources.getDimensionPixelSize(R.dimen.search_autocomplete_dropdown_height)
        // One to three items get a quarter of the full height per item (400 px and 2 items give
        // 200 px). Zero items, or four or more, use the full height.
        val dropDownHeight: Int =
            if (itemCount in 1..3) {
                maxItemHeight * itemCount / 4
            } else {
                maxItemHeight
            }
        autoCompleteTextView.setDropDownWidth(
            binding.root.context.resources.getDimensionPixelSize(R.dimen.search_autocomplete_dropdown_width)
        )
        autoCompleteTextView.setDropDownHeight(dropDownHeight)

        // A negative offset equal to the dropdown height plus the margin plus the bar height moves
        // the list from below the anchor to above the bar.
        autoCompleteTextView.setDropDownVerticalOffset(
            -dropDownHeight -
                binding.root.context.resources.getDimensionPixelOffset(R.dimen.search_autocomplete_margin_bottom) -
                binding.root.context.resources.getDimensionPixelSize(R.dimen.search_bar_height)
        )
    }

    /**
     * Shows the toast telling that the maximum search length was exceeded.
     */
    fun showMaxLengthToast() {
        val context: Context = binding.root.context
        // The toast is built from an Activity, so with any other context nothing is shown.
        val activity: Activity = context as? Activity ?: return
        initMaxLengthToastIfNeeded(activity)

        // Bottom-centred gravity with this offset (toast gap, bar height and floating bottom
        // padding added together) puts the toast above the search bar.
        val yOffset: Int =
            activity.resources.getDimensionPixelSize(R.dimen.search_max_length_toast_y_offset) +
                activity.resources.getDimensionPixelSize(R.dimen.search_bar_height) +
                activity.resources.getDimensionPixelSize(R.dimen.search_floating_bottom_padding_bottom)

        // Non-null here because the init call above built the toast if it was missing.
        maxLengthToast!!.setGravity(Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL, 0, yOffset)
        maxLengthToast!!.show()
    }

    /**
     * Builds the toast once, and later calls return at the first check. The layout is inflated
     * against the root view group for its layout params but is not attached, because the toast
     * holds it.
     */
    private fun initMaxLengthToastIfNeeded(activity: Activity) {
        if (maxLengthToast != null) return

        val layout: View =
            activity.getLayoutInflater().inflate(
                R.layout.search_error_popup_window,
                Utility.getRootViewGroup(activity),
                false
            )

        // Blur is set only on API 36 and newer with the 3D surface transition on. It goes through
        // reflection, and any failure is logged while the toast is still built without blur.
        if (android.os.Build.VERSION.SDK_INT >= 36 && UiUtils.is3dSurfaceTransitionEnabled(activity)) {
            try {
                // semSetBlurInfo is a View method of the maker's framework only.
                View::class.java.getMethod("semSetBlurInfo", SemBlurInfo::class.java).invoke(layout, createBlurInfo())
            } catch (e: NoSuchMethodError) {
                CommonUtils.logError(TAG, e)
            } catch (e: NoSuchFieldError) {
                CommonUtils.logError(TAG, e)
            } catch (e: NoClassDefFoundError) {
                CommonUtils.logError(TAG, e)
            } catch (e: Exception) {
                CommonUtils.logError(TAG, e)
            }
        }

        val textView: TextView = layout.findViewById<TextView>(R.id.search_text_error)
        // The message is formatted with the integer resource search_text_max_length.
        textView.text =
            activity.getString(
                R.string.maximum_character_limit_exceeded,
                activity.getResources().getInteger(R.integer.search_text_max_length)
            )

        maxLengthToast = Toast(layout.context)
        maxLengthToast!!.setDuration(Toast.LENGTH_SHORT)
        maxLengthToast!!.setView(layout)
    }

    /**
     * Builds a blur background rounded with the search plate radius and tinted with the toast
     * background colour, both taken from the current context.
     */
    fun createBlurInfo(): SemBlurInfo {
        val context = binding.root.context
        return SemBlurInfo.Builder(0)
            .setBackgroundCornerRadius(context.resources.getDimension(R.dimen.sesl_search_plate_radius_size))
            .setBackgroundColor(ColorResolver.getColor(context, R.color.search_max_length_react_toast_background_color))
            .build()
    }

    companion object {
        val TAG: String = SearchBarDelegate::class.java.canonicalName ?: "SearchBarDelegate"
    }
}
