package androidx.media3.effect

import com.sec.penup.R
import com.sec.penup.common.tools.PLog
import com.sec.penup.ui.drawing.activity.pelsatia.view.LayerListLayout
import com.sec.penup.ui.notification.RecentActivitiesActivity
import com.sec.penup.ui.widget.seslSetCollapsedHeight

/**
 * Runs the action chosen by kind, with first and second as its two integer arguments; target is cast per case,
 * so a target of the wrong type throws ClassCastException.
 */
class DeferredActionRunnable(
    @JvmField val first: Int,
    @JvmField val second: Int,
    @JvmField val kind: Int,
    @JvmField val target: Any
) : Runnable {
    override fun run() {
        when (kind) {
            3 -> {
                val layerListLayout = target as LayerListLayout
                val layerListAdapter = layerListLayout.adapter
                if (layerListAdapter != null) {
                    PLog.i("qb.i", PLog.LogCategory.COMMON, "moveLayer // fromLayerIndex = $first, toLayerIndex = $second")
                    try {
                        // The layer at first is held aside before the shift overwrites its slot.
                        // Example: first=1, second=3 moves layers 2 and 3 into slots 1 and 2, then puts the
                        // held layer at 3.
                        val layer = layerListAdapter.layers!![first]
                        // When second equals first the else loop is empty and the layer is stored back at
                        // its own index.
                        if (second - first > 0) {
                            // Shift the layers between source and target one step down
                            for (index in first + 1..second) {
                                val shiftedLayer = layerListAdapter.layers!![index]
                                // Each shifted layer's layerIndex is kept equal to its new list
                                // position.
                                shiftedLayer.layerIndex = index - 1
                                layerListAdapter.layers!![index - 1] = shiftedLayer
                            }
                        } else {
                            // Shift the layers between target and source one step up
                            for (index in first - 1 downTo second) {
                                val shiftedLayer = layerListAdapter.layers!![index]
                                shiftedLayer.layerIndex = index + 1
                                layerListAdapter.layers!![index + 1] = shiftedLayer
                            }
                        }
                        layer.layerIndex = second
                        layerListAdapter.layers!![second] = layer
                        layerListAdapter.notifyDataSetChanged()
                    } catch (e: IndexOutOfBoundsException) {
                        PLog.i("qb.i", PLog.LogCategory.COMMON, "IndexOutOfBoundsException")
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }
            // Kind 4 (HomeRecyclerFragment's savedHeightY and coloringPageHomeAdapter, which stand nowhere) dropped: no caller selects it.
            5 -> {
                val recentActivitiesActivity = target as RecentActivitiesActivity
                recentActivitiesActivity.binding.expandableAppBarLayout.setPadding(0, first, 0, 0)
                // Example: first=24, action bar 56, padding top 8, second=10 gives a collapsed height of
                // 98.
                recentActivitiesActivity.binding.expandableAppBarLayout.seslSetCollapsedHeight(
                    first.toFloat()
                        + recentActivitiesActivity.resources.getDimensionPixelSize(R.dimen.actionbar_height)
                        + recentActivitiesActivity.resources.getDimensionPixelSize(R.dimen.home_card_toolbar_padding_top) + second
                )
                recentActivitiesActivity.binding.expandableAppBarLayout.seslSetCustomHeightProportion(true, recentActivitiesActivity.getSpinnerHeightRatio())
            }
            // The other numbers were the bundled libraries' own runnables (media3 export,
            // expandable chip container, eye dropper).
            else -> {
            }
        }
    }
}
