/*
 * Counts how often each brush is used by watching objects added to the document. When a
 * stroke-brush object arrives, its brush is given a name key, and that key's count goes up in the
 * model's map for the current brush mode. Changed and removed objects are only logged.
 */
package com.sec.penup.ui.drawing.activity.pelsatia.model

import android.text.TextUtils
import com.samsung.android.sdk.pen.document.SpenObjectBase
import com.samsung.android.sdk.pen.document.SpenObjectStrokeBrush
import com.samsung.android.sdk.pen.document.SpenPelsaTiaDoc
import com.samsung.android.sdk.pen.document.changedInfo.SpenObjectChangedInfo
import com.sec.penup.common.tools.PLog
import com.sec.penup.common.tools.PLog.LogCategory
import com.sec.penup.ui.drawing.activity.pelsatia.common.BrushConfigStore
import com.sec.penup.ui.drawing.activity.pelsatia.common.toBrushMode
import java.util.Arrays
import java.util.stream.Collectors

class ObjectListener(private val pelsaTiaModel: PelsaTiaModel) : SpenPelsaTiaDoc.ObjectEventListener {
    override fun onObjectAdded(doc: SpenPelsaTiaDoc, objects: ArrayList<SpenObjectBase>, activeLayerId: Int) {
        PLog.i(TAG, LogCategory.COMMON, "onObjectAdded")

        // Only additions reported with activeLayerId 4 are counted, and only the first object in
        // the list is inspected.
        if (activeLayerId == 4 && objects.isNotEmpty()) {
            val objectBase = objects[0]
            if (objectBase is SpenObjectStrokeBrush) {
                val brushSettingAttr = objectBase.getPenAttributes()
                // Every brush whose configuration for the current tool type is custom shares the
                // single key Custom_Brush.
                val brushName = if (BrushConfigStore.getBrushConfiguration(pelsaTiaModel.getToolType()).isCustom) {
                    BRUSH_NAME_CUSTOMIZED
                } else {
                    var label: String? = brushSettingAttr?.name
                    if (!label.isNullOrEmpty()) {
                        // Example: "soft round pencil" becomes "Soft Round Pencil" here, then
                        // "SoftRoundPencil" once the whitespace is stripped below. A null or empty
                        // name gives an empty key.
                        val words = Regex("\\s+").split(label).dropLastWhile { it.isEmpty() }
                        label = Arrays.stream(words.toTypedArray())
                            .map { s: String -> s.replaceFirstChar { it.uppercase() } }
                            .collect(Collectors.joining(" "))
                    }
                    if (!TextUtils.isEmpty(label)) {
                        Regex("\\s").replace(label!!, "")
                    } else {
                        ""
                    }
                }
                val category = pelsaTiaModel.getToolType().toBrushMode()
                val brushMap = pelsaTiaModel.brushSettingsByMode[category]
                // If the model has no map for this brush mode, nothing is counted. Otherwise a new
                // name starts at 1 and each later stroke adds 1.
                brushMap?.let { map ->
                    if (map.containsKey(brushName)) {
                        map[brushName]?.let { map.replace(brushName, (it as Int) + 1) }
                    } else {
                        map[brushName] = 1
                    }
                }
            }
        }
    }

    override fun onObjectChanged(doc: SpenPelsaTiaDoc, info: SpenObjectChangedInfo, layerID: Int) {
        PLog.i(TAG, LogCategory.COMMON, "onObjectChanged")

    }

    override fun onObjectRemoved(doc: SpenPelsaTiaDoc, objects: ArrayList<SpenObjectBase>, layerID: Int) {
        PLog.i(TAG, LogCategory.COMMON, "onObjectRemoved")

    }

    companion object {
        private const val TAG = "com.sec.penup.ui.drawing.activity.pelsatia.model.s"
        private const val BRUSH_NAME_CUSTOMIZED = "Custom_Brush"
    }
}
