package com.sec.penup.ui.drawing.activity.pelsatia.brush.model

import android.graphics.Bitmap
import android.os.Handler
import bindings.PanelBinding
import brushgrid.ThumbnailUpdater
import drabenia.DrabeNiaController
import callbacks.ActionCallback
import com.sec.penup.ui.main.DataObserverAdapter
import app.dispatch2.DatabaseBackup
import app.ui.holder.BrushViewHolder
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

    constructor(
        dbModel: BrushDbModel,
        newItem: BrushItem,
        brushName: String,
        sourceItem: BrushItem,
        dataObserverAdapter: DataObserverAdapter,
    ) : this(0, dbModel, newItem, brushName, sourceItem, dataObserverAdapter)

    /**
     * This form reuses the fields: owner is the processed counter, name is the category, source is
     * the cache and callback is the item list.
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
                // A negative row id is treated as a failed insert.
                val rowIndex = value as Long

                if (rowIndex >= 0L) {
                    val newItem = brushItem
                    newItem.id = rowIndex
                    newItem.brushName = name
                    newItem.originalBrushName = sourceItem.originalBrushName
                    newItem.categoryName = sourceItem.categoryName
                    newItem.originalCategoryName = sourceItem.originalCategoryName
                    // One below the source, so the sort below places the copy before it. For
                    // example, source order 5 gives 4. The list sort is stable and the copy is
                    // appended last, so it stays after any brush already at 4.
                    newItem.orderNo = sourceItem.orderNo - 1
                    newItem.type = BrushItem.BrushType.CUSTOM
                    newItem.color = sourceItem.color
                    newItem.colorAlpha = sourceItem.colorAlpha
                    newItem.size = sourceItem.size
                    newItem.isDualBrush = sourceItem.isDualBrush

                    BrushDbModel.saveBrushFiles(newItem, sourceItem)

                    // A dual brush also needs the source's json found in its directory. It is
                    // copied under the same file name, and skipped when none is found.
                    if (newItem.isDualBrush) {
                        val srcPath = sourceItem.path
                        val dstPath = newItem.path
                        val srcJsonFile = BrushResources.findJsonFile(srcPath)
                        if (srcJsonFile != null) {
                            DatabaseBackup.copyFile(srcJsonFile, File(dstPath, srcJsonFile.name))
                        }
                    }
                    // Bitmaps are always saved with true here, matching the CUSTOM type set above.
                    BrushDbModel.saveBrushBitmaps(newItem, sourceItem, true)

                    // The cache is loaded before the lookup. If the category is missing or has no
                    // item list, the copy is not added to the cache.
                    BrushCache.executor.ensureLoaded()
                    val brushItemData = BrushCache.findCategory(newItem.categoryName)
                    if (brushItemData != null) {
                        val brushItems = brushItemData.items
                        if (brushItems != null) {
                            brushItems.add(newItem)
                            brushItems.sortWith(Comparator.comparingInt<BrushItem> { it.orderNo })
                        }
                    }

                    dbModel.observeBrush(newItem).subscribeNext(
                        com.facebook.login.g_2(dbModel, newItem, rowIndex, dataObserverAdapter),
                    )
                } else {
                    // The no-argument Handler binds to the calling thread's Looper, so this thread
                    // must have one.
                    Handler().postDelayed(com.facebook.i_2(-1L, 1), 500L)
                }
                return Unit
            }
            else -> {
                val processedCount = owner as AtomicInteger
                val cache = source as BrushCache
                val items = callback as ArrayList<*>
                @Suppress("UNCHECKED_CAST")
                val optional = value as Optional<Bitmap?>
                // The count rises for every result, including an empty Optional or no adapter, so
                // the completion check below is still reached.
                processedCount.getAndIncrement()
                val observerAdapter = cache.observerAdapter
                if (observerAdapter != null) {
                    val bitmap = optional.orElse(null)
                    val brushAdapter =
                        ((observerAdapter.owner as PanelBinding).target as DrabeNiaController).brushAdapter
                    if (brushAdapter != null) {
                        val item = brushItem
                        // A thumbnail is bound only for a non-null bitmap whose brush is in the
                        // category now listed, judged by the first entry, or when the list is
                        // empty.
                        if (item.categoryName != null && bitmap != null &&
                            (
                                BelveNiaHolder.brushes.isEmpty() ||
                                    item.categoryName == (BelveNiaHolder.brushes[0] as BrushItem).categoryName
                            )
                        ) {
                            val id = item.id
                            val holder = brushAdapter.holders.get(id) as BrushViewHolder?
                            if (holder != null) {
                                // The holder may now be bound to another id. In that case, or with
                                // no holder, ThumbnailUpdater runs over the shown brushes instead.
                                val boundId = brushAdapter.holderIds.get(holder) as Long?
                                if (boundId != null && boundId == id) {
                                    brushAdapter.bindThumbnail(holder, item, bitmap)
                                } else {
                                    val counter = AtomicInteger(0)
                                    BelveNiaHolder.brushes.forEach(ThumbnailUpdater(id, brushAdapter, counter))
                                }
                            } else {
                                val counter = AtomicInteger(0)
                                BelveNiaHolder.brushes.forEach(ThumbnailUpdater(id, brushAdapter, counter))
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
                        cache.loadCategory(BelveNiaHolder.category).subscribeNext(CallbackAdapter(cache, 6))
                    } else {
                        cache.setStatus(1, categoryName)
                    }
                }
                return Unit
            }
        }
    }
}
