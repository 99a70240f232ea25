/*
 * A callback whose behaviour is fixed by the kind number set by whichever secondary constructor
 * built it. The owner, source and callback fields hold different types in each kind, so invoke
 * casts them back per branch. In kind 0, invoke receives the new row id. It fills the copy from
 * its source brush, copies the files and bitmaps, inserts the copy into the cached category sorted
 * by order, and writes it through observeBrush. In kind 1, invoke receives one brush thumbnail. It
 * counts it in a counter shared by the whole category load and refreshes that brush's preview.
 * After the last item is counted, it settles the category's load status.
 */
package com.sec.penup.ui.drawing.activity.pelsatia.brush.model

import android.graphics.Bitmap
import app.belvenia.BelveNiaFragment
import callbacks.ActionCallback
import com.sec.penup.ui.main.DataObserverAdapter
import app.dispatch2.DatabaseBackup
import java.io.File
import java.util.ArrayList
import java.util.Comparator
import java.util.Optional
import java.util.concurrent.atomic.AtomicInteger

/**
 * Kind 0 completes adding a copied brush once its row id is known;
 * kind 1 handles one loaded brush thumbnail of a category.
 */
class BrushAddCallback private constructor(
    @JvmField val kind: Int,
    @JvmField val owner: Any,
    @JvmField val brushItem: BrushItem,
    @JvmField val name: String,
    @JvmField val source: Any,
    @JvmField val callback: Any,
) : ActionCallback {

    /**
     * Kind 0 keeps the model as owner, the source brush as source and the adapter as callback,
     * with the new name in name.
     */
    constructor(
        dbModel: BrushDbModel,
        newItem: BrushItem,
        brushName: String,
        sourceItem: BrushItem,
        dataObserverAdapter: DataObserverAdapter,
    ) : this(0, dbModel, newItem, brushName, sourceItem, dataObserverAdapter)

    /**
     * Kind 1 keeps the shared counter as owner, the cache as source and the category's item list
     * as callback, with the category name in name.
     */
    constructor(
        processedCount: AtomicInteger,
        cache: BrushCache,
        brushItem: BrushItem,
        items: ArrayList<*>,
        categoryName: String,
    ) : this(1, processedCount, brushItem, categoryName, cache, items)

    override fun invoke(value: Any?): Any {
        when (kind) {
            0 -> {
                val dbModel = owner as BrushDbModel
                val sourceItem = source as BrushItem
                val dataObserverAdapter = callback as DataObserverAdapter
                // Only a non-negative id counts as success; a negative id leaves the new item and
                // its files untouched.
                val rowIndex = value as Long

                if (rowIndex >= 0L) {
                    val newItem = brushItem
                    newItem.id = rowIndex
                    newItem.brushName = name
                    newItem.originalBrushName = sourceItem.originalBrushName
                    newItem.categoryName = sourceItem.categoryName
                    newItem.originalCategoryName = sourceItem.originalCategoryName
                    // The copy is given one less than its source's order, so after the sort below
                    // it sits just before the source. For example, a source at order 5 gives the
                    // copy order 4.
                    newItem.orderNo = sourceItem.orderNo - 1
                    newItem.type = BrushItem.BrushType.CUSTOM
                    newItem.color = sourceItem.color
                    newItem.colorAlpha = sourceItem.colorAlpha
                    newItem.size = sourceItem.size
                    newItem.isDualBrush = sourceItem.isDualBrush

                    // The new item's path is used as the copy destination, so the fields above are
                    // set before any files are written.
                    BrushDbModel.saveBrushFiles(newItem, sourceItem)

                    // A dual brush keeps an extra json file in its folder. It is copied under the
                    // same file name when one is found and skipped otherwise.
                    if (newItem.isDualBrush) {
                        val srcPath = sourceItem.path
                        val dstPath = newItem.path
                        val srcJsonFile = BrushResources.findJsonFile(srcPath)
                        if (srcJsonFile != null) {
                            DatabaseBackup.copyFile(srcJsonFile, File(dstPath, srcJsonFile.name))
                        }
                    }
                    BrushDbModel.saveBrushBitmaps(newItem, sourceItem, true)

                    // The cache is loaded first so the category lookup sees current data. If the
                    // category or its item list is absent, only the database and files get the
                    // copy.
                    BrushCache.executor.ensureLoaded()
                    val brushItemData = BrushCache.findCategory(newItem.categoryName)
                    if (brushItemData != null) {
                        val brushItems = brushItemData.items
                        if (brushItems != null) {
                            brushItems.add(newItem)
                            (brushItems as ArrayList<BrushItem>).sortWith(Comparator.comparingInt<BrushItem> { it.orderNo })
                        }
                    }

                    // The row write's follow-up (facebook.login.g_2) stands nowhere: the copy is written only.
                    dbModel.observeBrush(newItem).subscribe()
                } else {
                    // The failed-insert runnable (facebook.i_2) stands nowhere, nothing is posted.
                }
                return Unit
            }
            else -> {
                val processedCount = owner as AtomicInteger
                val cache = source as BrushCache
                val items = callback as ArrayList<*>
                @Suppress("UNCHECKED_CAST")
                val optional = value as Optional<Bitmap?>
                // The count goes up before any other check. A missing listener, adapter or bitmap,
                // or a brush from another category, still counts toward completion.
                processedCount.getAndIncrement()
                val observerAdapter = cache.primaryListener
                if (observerAdapter != null) {
                    // An empty Optional gives a null bitmap, which skips the preview update.
                    val bitmap = optional.orElse(null)
                    val brushAdapter =
                        (observerAdapter.target as BelveNiaFragment).brushAdapter
                    if (brushAdapter != null) {
                        val item = brushItem
                        // Previews are only refreshed for the first cached category, or for any
                        // category while the cache is empty.
                        if (item.categoryName != null && bitmap != null &&
                            (
                                BrushCategories.brushCategoryCache.isEmpty() ||
                                    item.categoryName == BrushCategories.brushCategoryCache[0].categoryName
                            )
                        ) {
                            val id = item.id
                            val holder = brushAdapter.holdersById[id]
                            if (holder != null) {
                                // The holder may now be bound to another id. In that case, or with
                                // no holder, the shown brush with this id is redrawn instead.
                                val boundId = brushAdapter.idsByHolder[holder]
                                if (boundId != null && boundId == id) {
                                    brushAdapter.bindPreview(holder, item, bitmap)
                                } else {
                                    // indexOfFirst gives -1 when the brush is not in the cached
                                    // list, and then no row is notified.
                                    val index = BrushCategories.brushCategoryCache.indexOfFirst { it.id == id }
                                    if (index >= 0) brushAdapter.notifyItemChanged(index)
                                }
                            } else {
                                val index = BrushCategories.brushCategoryCache.indexOfFirst { it.id == id }
                                if (index >= 0) brushAdapter.notifyItemChanged(index)
                            }
                        }
                    }
                }
                // Runs once the count equals the list size. Status 2 means another load was asked
                // for meanwhile, so it resets to -1 and reloads BelveNiaHolder.category through
                // kind 6. Otherwise the category is marked 1.
                if (processedCount.get() == items.size) {
                    val categoryName = name
                    if (cache.getStatus(categoryName) == 2) {
                        cache.setStatus(-1, categoryName)
                        CallbackAdapter(cache, 6).accept(BrushCategoryRegistry.getCategoryForTool(BrushCategories.currentToolType).name)
                    } else {
                        cache.setStatus(1, categoryName)
                    }
                }
                return Unit
            }
        }
    }
}
