/*
 * Runs one database job chosen by action: 0 prunes preset brushes that BrushEnums no longer knows,
 * and any other value initializes the database. Pruning deletes each unknown brush and writes
 * every category's remaining list back. The data-changed broadcast is sent even after a logged
 * failure.
 */
package com.sec.penup.ui.drawing.activity.pelsatia.brush.model

import android.content.Intent
import broadcast.BroadcastSender
import com.sec.penup.common.tools.CommonUtils
import com.sec.penup.common.tools.PenUpApp
import com.sec.penup.model.brush.BrushEnums

class BrushCleanupTask(val helper: BrushDao, val action: Int)
    : Runnable {

    override fun run() {
        when (action) {
            0 -> {
                try {
                    val names = BrushDao.presetCategoryNames
                    names.indices.forEach {
                        val name = names[it]
                        val ref = helper.queryBrushes(name, true)
                        // Walks the indices from the end so that removeAt does not shift positions
                        // still to be visited.
                        for (i in ref.indices.reversed()) {
                            val ref1 = ref[i]
                            if (BrushEnums.findByName(ref1.brushName) == null) {
                                helper.deleteBrush(ref1.id.toLong())
                                ref.removeAt(i)
                            }
                        }
                        helper.insertCategoryBrushes(name, ref)
                    }
                } catch (e: Exception) {
                    CommonUtils.logError(BrushDao.logTag, e)
                }
                BroadcastSender.getInstance(PenUpApp.instance.applicationContext)
                    .sendBroadcast(Intent("action_brush_data_changed"))
            }
            1 -> helper.initializeDb()
            else -> helper.initializeDb()
        }
    }
}
