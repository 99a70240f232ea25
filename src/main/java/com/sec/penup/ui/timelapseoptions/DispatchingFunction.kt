package com.sec.penup.ui.timelapseoptions

import android.app.Activity
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.text.style.TextAppearanceSpan
import androidx.compose.ui.unit.LayoutDirection
import app.brush.adapter.BrushDownloadAdapter
import com.google.android.exoplayer2.ui.PlayerView
import com.sec.penup.R
import com.sec.penup.common.tools.UiUtils
import com.sec.penup.ui.drawing.activity.pelsatia.brush.model.BrushItem
import com.sec.penup.ui.search.suggestion.SearchSuggestionListAdapter
import java.lang.ref.WeakReference
import app.search.ui.InteropLayoutHolder
import app.search.ui.LayoutUpdater
import app.search.ui.SearchBarDelegate
import app.search.ui.SearchMenuListener
import app.search.ui.SearchPopupOffsetTask

/**
 * One function object whose behavior is chosen by kind. target is the value captured for that
 * kind, and value is the call argument.
 */
class DispatchingFunction(val target: Any?, val kind: Int) : (Any?) -> Any? {

    /**
     * Always creates kind 8 with lock as target.
     */
    constructor(lock: kotlinx.coroutines.sync.d_2, waiter: kotlinx.coroutines.sync.b_2) : this(lock, 8)

    override fun invoke(value: Any?): Any? = when (kind) {
        0 -> {
            val activity = target as TimelapseOptionsActivity
            val soundTrack = value as TimelapseSoundtrack
            activity.viewModel.selectSoundtrack(soundTrack)
            Unit
        }
        1 -> target as PlayerView
        2 -> {
            val serializer = target as ie.c_2
            val block = value as ke.a_2
            ke.a_2.a(block, "type", me.a1_2.b)
            val serialName = "kotlinx.serialization.Polymorphic<" +
                (serializer.a as kotlin.jvm.internal.b_2).c() + ">"
            val kind = ke.c_2.i
            val elementNames = arrayOf<ke.f_2>()
            // serialName always starts with "kotlinx.serialization.Polymorphic<", so it is never
            // blank.
            if (serialName.isBlank()) {
                throw IllegalArgumentException("Blank serial names are prohibited")
            }
            if (kind == ke.i_2.h) {
                throw IllegalArgumentException("For StructureKind.CLASS please use 'buildClassSerialDescriptor' instead")
            }
            ke.a_2(serialName).let { buildDescriptor ->
                val index = buildDescriptor.c.size
                val unannotated = elementNames.toList()
                ke.a_2.a(block, "value", ke.g_2(serialName, kind, index, unannotated, buildDescriptor))
            }
            block.b = serializer.b
            Unit
        }
        3 -> {
            val descriptor = target as ke.g_2
            // index must lie within descriptor.f and descriptor.g, or the lookup throws.
            val index = value as Int
            "${descriptor.f[index]}: ${descriptor.g[index].g()}"
        }
        // A collection that contains itself prints a marker instead of recursing into its own
        // toString.
        4 -> if (value === target) "(this Collection)" else value.toString()
        5 -> {
            val entry = value as Map.Entry<*, *>
            // Same guard for a map that holds itself as a key or value. Example: a map whose only
            // value is itself prints key=(this Map).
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
        6 -> (target as () -> Any?).invoke()
        // A null value yields false.
        7 -> (target as Class<*>).isInstance(value)
        8 -> {
            val job = target as kotlinx.coroutines.sync.d_2
            // The value argument is ignored.
            job.e(null)
            Unit
        }
        9 -> {
            val layoutDirection = target as LayoutDirection
            val transition = value as androidx.compose.ui.graphics.c0_2
            // The angle depends only on layout direction: 180 for Rtl, 0 otherwise.
            val degrees = if (layoutDirection == LayoutDirection.Rtl) 180f else 0f
            transition as androidx.compose.ui.graphics.p0_2
            transition.h(degrees)
            Unit
        }
        10 -> {
            val serializer = target as me.s_2
            val block = value as ke.a_2
            block.b = serializer.b
            Unit
        }
        11 -> {
            val descriptor = target as me.q0_2
            val index = value as Int
            "${descriptor.e[index]}: ${descriptor.f(index).g()}"
        }
        12 -> {
            val serializer = target as me.b1_2
            val block = value as ke.a_2
            ke.a_2.a(block, "first", serializer.a.b())
            ke.a_2.a(block, "second", serializer.b.b())
            ke.a_2.a(block, "third", serializer.c.b())
            Unit
        }
        13 -> {
            val state = target as o0.d_2
            // Yields true when state.c is null.
            state.c?.b(value) ?: true
        }
        14 -> {
            val downloadedBrushCodes = (target as BrushDownloadAdapter).downloadedBrushCodes
            val brushItems = value as ArrayList<BrushItem>
            brushItems.forEach {
                val code = it.brushName
                // Brushes without a name are skipped.
                if (code != null) {
                    downloadedBrushCodes.add(code)
                }
            }
            Unit
        }
        15 -> {
            val holder = target as InteropLayoutHolder
            val suggestion = value as String?
            val callback = holder.correctionCallback
            if (callback != null) {
                val stateNotifier = callback.target as androidx.compose.ui.node.x0_2
                // Nothing happens for a null or empty suggestion, or when e() is not true.
                if (!TextUtils.isEmpty(suggestion) && stateNotifier.e() == true) {
                    val delegate = stateNotifier.d as InteropLayoutHolder?
                    if (delegate != null) {
                        val correctionBinding = delegate.binding
                        if (suggestion != null) {
                            delegate.suggestion = suggestion
                            val textView = correctionBinding.root
                            val messageView = correctionBinding.spellingCorrectionButton
                            // The "!" prefix marks the inserted copy, so it is found even if the
                            // template text contains the suggestion elsewhere.
                            val formatted = String.format(
                                textView.context.getString(R.string.search_spelling_correction),
                                "!$suggestion",
                            )
                            val spannable = SpannableStringBuilder(formatted)
                            val context = correctionBinding.root.context
                            while (!TextUtils.isEmpty(suggestion)) {
                                val original = "!$suggestion"
                                // Example: for the suggestion cat, the match of "!cat" at index i
                                // is replaced by cat and the span covers i to i + 3. Without the
                                // marker, the first plain occurrence is highlighted; with neither,
                                // no span is set.
                                var index = spannable.toString().indexOf(original)
                                if (index < 0) {
                                    index = spannable.toString().indexOf(suggestion)
                                    if (index < 0) {
                                        break
                                    }
                                } else {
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
                                // The loop body runs at most once.
                                break
                            }
                            messageView.text = spannable
                            messageView.visibility = 0
                        }
                    }
                    // Runs even when no delegate is attached.
                    stateNotifier.k(false)
                }
            }
            Unit
        }
        16 -> {
            val delegate = target as SearchBarDelegate
            val items = value as List<String?>?
            if (items != null && !TextUtils.isEmpty(delegate.binding.searchView.seslGetAutoCompleteView().text)) {
                val searchView = delegate.binding.searchView.seslGetAutoCompleteView()
                var adapter = searchView.adapter as SearchSuggestionListAdapter?
                if (adapter == null) {
                    adapter = SearchSuggestionListAdapter(
                        delegate.activity,
                        searchView,
                        SearchMenuListener(delegate),
                    )
                    searchView.setAdapter(adapter)
                } else {
                    // An existing adapter is reused, cleared and refilled.
                    adapter.clear()
                }
                adapter.addAll(items)
                delegate.updateDropDown()
                // The drop-down opens only when the field has focus and at least threshold
                // characters are typed.
                if (searchView.isFocused && searchView.text.length >= searchView.threshold) {
                    searchView.showDropDown()
                }
            }
            Unit
        }
        else -> {
            val listener = target as androidx.work.impl.model.m_2
            val insets = value as androidx.core.view.r2_2
            val activityRef = listener.c as WeakReference<*>
            // A cleared reference skips all layout work, but the insets are still returned.
            val activity = activityRef.get() as Activity?
            if (activity != null) {
                val insetsImpl = insets.a
                val systemBarInsets = insetsImpl.g(2).d
                val imeInsets = insetsImpl.g(8).d
                val paddingBottom = activity.resources.getDimensionPixelSize(R.dimen.search_main_padding_bottom)
                // Space for the search bar plus its bottom padding.
                val height = paddingBottom + activity.resources.getDimensionPixelSize(R.dimen.search_bar_height)
                if (activity.isInMultiWindowMode) {
                    // The reference is read again because it may have been cleared since the first
                    // check.
                    val runningActivity = (activityRef.get() as Activity?)
                    if (runningActivity != null) {
                        // Posted, so the layout change runs after the current insets dispatch
                        // returns.
                        runningActivity.window.decorView.post(
                            SearchPopupOffsetTask(runningActivity, imeInsets, systemBarInsets, listener, height),
                        )
                    }
                } else {
                    val activityOf = (activityRef.get() as Activity?)
                    activityOf?.let {
                        val ime = insetsImpl.q(8)
                        val safeInsets = UiUtils.getSafeInsets(it, insets)
                        val left = safeInsets.first
                        val right = safeInsets.second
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
            // The insets are returned unchanged in all cases.
            insets
        }
    }
}
