/*
 * Wraps a target object and an integer kind into one single-argument function, so this one class
 * can serve as many small callbacks. invoke picks a behaviour by kind, casts target and value to
 * the types that branch expects, and returns that branch's result. The branches forward a
 * soundtrack choice to a view model, build self-safe text for collection and map entries, and run
 * type checks. Others record downloaded brush codes, show a search spelling correction, fill the
 * search suggestion drop-down and react to window insets for the search bar. Only the two
 * constructor values are kept, so each call depends on them and its argument.
 */
package com.sec.penup.ui.timelapseoptions

import android.app.Activity
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.text.style.TextAppearanceSpan
import android.view.View
import android.widget.AutoCompleteTextView
import androidx.core.view.WindowInsetsCompat
import app.brush.adapter.BrushDownloadAdapter
import com.google.android.exoplayer2.ui.PlayerView
import com.sec.penup.R
import com.sec.penup.common.tools.UiUtils
import com.sec.penup.model.SearchSuggestionItem
import com.sec.penup.ui.drawing.activity.pelsatia.brush.model.BrushItem
import com.sec.penup.ui.search.suggestion.SearchSuggestionListAdapter
import java.lang.ref.WeakReference
import app.search.ui.InteropLayoutHolder
import app.search.ui.LayoutUpdater
import app.search.ui.SearchBarDelegate
import app.search.ui.SearchMenuListener
import app.search.ui.SearchPopupOffsetTask

/**
 * The kind must match the runtime type of target (and of value); a mismatch throws
 * ClassCastException at the branch's cast.
 */
class DispatchingFunction(val target: Any?, val kind: Int) : (Any?) -> Any? {

    /**
     * Any kind without its own branch falls through to the else branch, which treats target as a
     * toolbar holder and value as window insets.
     */
    override fun invoke(value: Any?): Any? = when (kind) {
        0 -> {
            val activity = target as TimelapseOptionsActivity
            val soundTrack = value as TimelapseSoundtrack
            activity.viewModel.selectSoundtrack(soundTrack)
            Unit
        }
        // Returns the target itself and ignores value.
        1 -> target as PlayerView
        // Kinds 2, 3 and 8-13 stood here: serial descriptor builders, a mutex waiter's resume, a
        // graphics layer's rotation and a state's predicate, on library-private types that stand
        // nowhere in the tree or on the class path.
        // A collection that contains itself prints a marker instead of recursing into its own
        // toString.
        4 -> if (value === target) "(this Collection)" else value.toString()
        // Identity (===) rather than equals is checked, so only the map itself is replaced; for
        // example, an entry with key "a" whose value is the map prints "a=(this Map)", while a
        // distinct but equal map is printed in full.
        5 -> {
            val entry = value as Map.Entry<*, *>
            val keyText = if (entry.key === target) {
                "(this Map)"
            } else {
                entry.key.toString()
            }
            val valueText = if (entry.value === target) {
                "(this Map)"
            } else {
                entry.value.toString()
            }
            "$keyText=$valueText"
        }
        // The argument is ignored; the stored function is called with no arguments and its result
        // is returned.
        6 -> (target as () -> Any?).invoke()
        // Class.isInstance returns false for a null value.
        7 -> (target as Class<*>).isInstance(value)
        14 -> {
            val downloadedBrushCodes = (target as BrushDownloadAdapter).downloadedBrushCodes
            val brushItems = value as ArrayList<BrushItem>
            // Items whose brushName is null are skipped rather than added.
            brushItems.forEach {
                val code = it.brushName
                if (code != null) {
                    downloadedBrushCodes.add(code)
                }
            }
            Unit
        }
        15 -> {
            val holder = target as InteropLayoutHolder
            val suggestion = value as String?
            val callback: androidx.compose.ui.node.SearchScreenController? = holder.activity.searchController
            // Without a search controller the call does nothing and returns Unit.
            if (callback != null) {
                val stateNotifier = callback
                // Nothing happens for a null or empty suggestion, or when showsResults() is not true.
                if (!TextUtils.isEmpty(suggestion) && stateNotifier.showsResults() == true) {
                    val delegate = stateNotifier.layoutHolder as InteropLayoutHolder?
                    if (delegate != null) {
                        val correctionBinding = delegate.binding
                        if (suggestion != null) {
                            delegate.label = suggestion
                            val textView = correctionBinding.root
                            val messageView = correctionBinding.spellingCorrection
                            // The suggestion is inserted with a "!" prefix so it can be found
                            // again as a marker in the formatted text; the marker is removed
                            // below.
                            val formatted = String.format(
                                textView.context.getString(R.string.search_spelling_correction),
                                "!$suggestion",
                            )
                            val spannable = SpannableStringBuilder(formatted)
                            val context = correctionBinding.root.context
                            // The body ends in a break on every path, so it runs at most once and
                            // acts as an if with early exits.
                            while (!TextUtils.isEmpty(suggestion)) {
                                val original = "!$suggestion"
                                var index = spannable.toString().indexOf(original)
                                if (index < 0) {
                                    // Falls back to the bare suggestion when the formatted text no
                                    // longer contains the "!" marker; if that is missing too, no
                                    // highlight is set.
                                    index = spannable.toString().indexOf(suggestion)
                                    if (index < 0) {
                                        break
                                    }
                                } else {
                                    // For example, if "!cat" sits at index 10, characters 10 to 14
                                    // are replaced by "cat" and the highlight below covers 10 to
                                    // 13.
                                    spannable.replace(index, original.length + index, suggestion)
                                }
                                spannable.setSpan(
                                    TextAppearanceSpan(
                                        context,
                                        R.style.TextAppearance_SearchSpellingCorrectionHighlight,
                                    ),
                                    index,
                                    suggestion.length + index,
                                    33,
                                )
                                break
                            }
                            messageView.text = spannable
                            messageView.visibility = View.VISIBLE
                        }
                    }
                    // Runs whenever the suggestion is non-empty and results are shown, even when
                    // no layout holder was found.
                    stateNotifier.relayoutAppBar(false)
                }
            }
            Unit
        }
        16 -> {
            val delegate = target as SearchBarDelegate
            val items = value as List<SearchSuggestionItem>?
            if (items != null && !TextUtils.isEmpty(delegate.binding.searchView.findViewById<AutoCompleteTextView>(R.id.search_src_text).text)) {
                val searchView = delegate.binding.searchView.findViewById<AutoCompleteTextView>(R.id.search_src_text)
                // An existing adapter is reused and cleared, so repeated calls replace the list
                // instead of stacking adapters.
                var adapter = searchView.adapter as SearchSuggestionListAdapter?
                if (adapter == null) {
                    adapter = SearchSuggestionListAdapter(
                        delegate.activity,
                        searchView,
                        SearchMenuListener(delegate),
                    )
                    searchView.setAdapter(adapter)
                } else {
                    adapter.clear()
                }
                adapter.addAll(items)
                delegate.updateDropDown()
                // The drop-down opens only when the field has focus and the typed length has
                // reached the view's threshold.
                if (searchView.isFocused && searchView.text.length >= searchView.threshold) {
                    searchView.showDropDown()
                }
            }
            Unit
        }
        else -> {
            val listener = target as androidx.work.impl.model.SearchToolbarHolder
            val insets = value as WindowInsetsCompat
            // The activity is read through the weak reference again in each branch, and each read
            // is null-checked before use.
            val activityRef = WeakReference(listener.activity)
            val activity = activityRef.get() as Activity?
            if (activity != null) {
                // Only the bottom insets of the navigation bar and the keyboard are used.
                val systemBarInsets = insets.getInsets(WindowInsetsCompat.Type.navigationBars()).bottom
                val imeInsets = insets.getInsets(WindowInsetsCompat.Type.ime()).bottom
                val paddingBottom = activity.resources.getDimensionPixelSize(R.dimen.search_main_padding_bottom)
                // Total bar height is the bottom padding plus the bar height, both taken from
                // dimension resources in pixels.
                val height = paddingBottom + activity.resources.getDimensionPixelSize(R.dimen.search_bar_height)
                // Multi-window mode posts a popup offset task; otherwise a layout update that also
                // takes the safe left and right insets and IME visibility.
                if (activity.isInMultiWindowMode) {
                    val runningActivity = (activityRef.get() as Activity?)
                    if (runningActivity != null) {
                        runningActivity.window.decorView.post(
                            SearchPopupOffsetTask(runningActivity, imeInsets, systemBarInsets, listener, height),
                        )
                    }
                } else {
                    val activityOf = (activityRef.get() as Activity?)
                    activityOf?.let {
                        val ime = insets.isVisible(WindowInsetsCompat.Type.ime())
                        val safeInsets = UiUtils.getSafeInsets(it, insets)
                        val left = safeInsets.first
                        val right = safeInsets.second
                        // Posting to the decor view queues the update to run later on its thread
                        // rather than inside this insets callback.
                        it.window.decorView.post(
                            LayoutUpdater(
                                ime,
                                listener,
                                left,
                                right,
                                insets,
                                imeInsets,
                                it,
                                systemBarInsets,
                                height,
                            ),
                        )
                    }
                }
            }
            // The insets are returned unchanged, so nothing here consumes them.
            insets
        }
    }
}
