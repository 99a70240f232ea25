/*
 * A picker with three slots that shows mosaic patterns and reports the one the user chooses.
 * Construction inflates the layout and registers its three level views as tabs, whose selection is
 * mapped back to an Item and sent to the listener. setPatternList resolves drawable names into
 * items and refreshes the slots, then reapplies any remembered choice. setPattern and
 * setPatternSize find the slot holding a matching item and ask the tab group to select it, and
 * selectResourceId holds the current choice for both paths.
 */
package com.samsung.android.sdk.pen.setting.patternpalette

import android.annotation.SuppressLint
import android.content.Context
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.annotation.DrawableRes
import androidx.core.content.res.ResourcesCompat
import com.samsung.android.sdk.pen.setting.common.SpenTabGroup
import com.samsung.android.sdk.pen.setting.util.SpenSettingUtilOutlineProvider
import com.samsung.android.sdk.pen.setting.util.SpenSettingUtilViewEffect
import com.samsung.android.spen.R
import kotlin.math.min

@SuppressLint("ViewConstructor")
class SpenMosaicPatternLayout(context: Context) : FrameLayout(context), SpenPatternLayoutInterface {

    @Suppress("SameParameterValue")
    data class Item(
        val resourceName: String,
        @param:DrawableRes val resourceId: Int,
        val size : Float
    )

    companion object {
        private const val TAG = "SpenMosaicPatternLayout"
        /**
         * Shares the value 0 that getIdentifier returns for a missing resource, so an unresolved
         * pattern also counts as no selection.
         */
        private const val NO_SELECTED_PATTERN = 0
    }

    /**
     * Slot order: position i in items is shown in, and matched back to, the view at position i
     * here.
     */
    private val itemIds = listOf(
        R.id.pattern_view_level1,
        R.id.pattern_view_level2,
        R.id.pattern_view_level3
    )

    /**
     * Holds at most three entries and can hold fewer than the names given, because unresolved
     * names are skipped.
     */
    private val items = mutableListOf<Item>()
    private lateinit var tabGroup: SpenTabGroup
    @DrawableRes private var selectResourceId: Int = 0
    private var patternChangedListener: SpenPatternLayoutInterface.OnPatternChangeListener? = null

    init {
        construct(context, R.layout.setting_mosaic_pattern_layout)
    }

    private fun construct(context: Context, layoutId: Int) {
        (context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater).inflate(layoutId, this, true)

        tabGroup = SpenTabGroup().apply {
            for(id in itemIds) {
                val view = findViewById<View>(id)
                SpenSettingUtilViewEffect.applyTabButtonForegroundEffect(context, view)
                addTab(view)
            }
            setOnTabSelectedListener(object : SpenTabGroup.OnTabSelectedListener {
                override fun onTabSelected(view: View?) {
                    Log.i(TAG, "onTabSelected()")
                    if (view == null) {
                        return
                    }
                    // A tab with no item yields null from findItem, which changePattern ignores.
                    changePattern(findItem(view.id))
                }

                override fun onTabReselected(view: View?) {
                    // DO NOTHING
                }

                override fun onTabUnselected(view: View?) {
                    // DO NOTHING
                }
            })
        }
    }

    /**
     * Resetting the selection keeps a later updateViews from reselecting a stale pattern.
     */
    override fun close() {
        tabGroup.close()
        patternChangedListener = null
        selectResourceId = NO_SELECTED_PATTERN
    }

    override fun setOnPatternChangedListener(patternChangedListener: SpenPatternLayoutInterface.OnPatternChangeListener?) {
        this.patternChangedListener = patternChangedListener
    }

    override fun setPattern(patternResName: String, animation: Boolean): Boolean {
        Log.d(TAG, "setPattern() resName=$patternResName")
        return setPattern(getDrawableId(patternResName), animation)
    }

    override fun setPattern(patternResId: Int, animation: Boolean): Boolean {
        Log.d(TAG, "setPattern() patternResId=$patternResId animation=$animation")

        // Stored even when no slot holds this id, so a later setPatternList can still select it
        // once it appears. It is also stored before select, so any tab callback that select
        // triggers finds the same id in changePattern and does not notify the listener.
        selectResourceId = patternResId
        tabGroup.select(findViewId(patternResId))

        return true
    }

    override fun setPatternSize(patternSize: Float, animation: Boolean): Boolean {
        Log.d(TAG, "setPattern() patternSize=$patternSize animation=$animation")

        // Sizes are compared by exact float equality, and with duplicates the last slot wins:
        // sizes [10f, 10f] select slot 2.
        val item = findItem(findViewId(patternSize))
        if (item != null) {
            setPattern(item.resourceId, animation)
        }
        return true
    }

    override fun setPatternList(patternResName: List<String>, patternSize: List<Float>?): Boolean {
        Log.d(TAG, "setPatternList() size=${patternResName.size}")

        setData(patternResName, patternSize)
        updateViews()

        return true
    }

    private fun setData(patternResName: List<String>, patternSize: List<Float>?) {
        items.clear()

        // Caps the input at the slot count: five names give only the first three a chance.
        val size = min(patternResName.size, itemIds.size)
        for (i in 0 until size) {
            val imageResId = getDrawableId(patternResName[i])
            // Skipping a missing drawable shifts later items forward: names [a, missing, c] fill
            // slots 1 and 2 and leave slot 3 empty.
            if (imageResId != 0) {
                // The size comes from the input index i, not the item's slot, so it stays paired
                // with its own name.
                items.add(Item(patternResName[i], imageResId, if (!patternSize.isNullOrEmpty() && patternSize.size > i) patternSize[i] else 0f))
            }
        }
    }

    @DrawableRes
    private fun getDrawableId(resourceName: String) = context.resources.getIdentifier(
        resourceName,
        "drawable",
        context.packageName
    ).also {
        if (it == 0) {
            Log.e(TAG, "Resource is not founded")
        }
    }

    private fun updateViews() {
        // Every slot is visited, so slots left over from a longer earlier list get cleared.
        for((i, resId) in itemIds.withIndex()) {
            val pattern = findViewById<FrameLayout>(resId)
            val item = items.getOrNull(i)
            // The 1-based index and the slot count fill the description, for example 2 and 3 for
            // the middle slot.
            updateView(pattern, item, i + 1, itemIds.size)
        }

        // The new list may place the chosen pattern in another slot, so the tab is selected again
        // without animation.
        if (selectResourceId != NO_SELECTED_PATTERN) {
            setPattern(selectResourceId, false)
        }
    }

    private fun updateView(pattern: FrameLayout, item: Item?, index: Int, itemSize: Int) {
        if (item != null) {
            val description = context.resources.getString(R.string.pen_string_lever, index, itemSize)
            val imageView = (pattern.getChildAt(0) as ImageView).apply {
                setImageResource(item.resourceId)
                clipToOutline = true
                outlineProvider = SpenSettingUtilOutlineProvider.getCircleOutlineProvider()
            }
            pattern.apply {
                tooltipText = description
                contentDescription = description
            }
        } else {
            (pattern.getChildAt(0) as ImageView).setImageResource(ResourcesCompat.ID_NULL)
            pattern.apply {
                tooltipText = null
                contentDescription = null
                setOnClickListener {
                    // DO NOTHING
                }
            }
        }
    }

    private fun findItem(id: Int): Item? {
        val index = itemIds.indexOf(id)
        // Guards tabs whose slot has no item when fewer than three patterns resolved.
        if (index in 0..<items.size) {
            return items[index]
        }
        return null
    }

    private fun findViewId(patternResId: Int): Int {
        // A return of 0 means no slot holds the pattern.
        val idx = items.indexOfLast { it.resourceId == patternResId }
        if (idx == -1) return 0
        return itemIds[idx]
    }

    private fun findViewId(patternSize: Float): Int {
        val idx = items.indexOfLast { it.size == patternSize }
        if (idx == -1) return 0
        return itemIds[idx]
    }

    private fun changePattern(item: Item?) {
        item?.let {
            // Reselecting the current pattern does not notify the listener again.
            if (item.resourceId != selectResourceId) {
                selectResourceId = item.resourceId
                Log.i(TAG, "onPatternChanged() [${item.resourceName}, ${item.size}]")
                patternChangedListener?.onPatternChanged(item.resourceName, item.resourceId, item.size)
            }
        }
    }
}
