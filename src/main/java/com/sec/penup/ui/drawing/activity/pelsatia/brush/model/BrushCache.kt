/*
 * Keeps a saved preview position for each brush category and serves category data to the drawing
 * UI. Construction restores the preview map from preferences and removes the stored copy. It then
 * starts a database load and runs one consumer for each of the brush, smudge and eraser tools. The
 * companion holds the shared instance and works on the category list in BrushCategories, which
 * findCategory searches by name. The instance methods check a name against that list before they
 * read or write previewStatus.
 */
package com.sec.penup.ui.drawing.activity.pelsatia.brush.model

import android.text.TextUtils
import com.google.android.material.oneui.floatingactioncontainer.IndexedRxTask
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.sec.penup.common.tools.PLog
import com.sec.penup.common.tools.PreferenceRegistry
import com.sec.penup.ui.drawing.constants.ProDrawingConstants.TOOL_TYPE
import com.sec.penup.ui.main.DataObserverAdapter
import com.sec.penup.ui.search.initial.MultiTargetHandler
import app.analytics.ActionConsumer
import java.io.IOException
import java.util.Arrays
import java.util.concurrent.atomic.AtomicInteger

class BrushCache {
    /**
     * Category listener. refreshCategory does nothing until both this and secondaryListener are
     * non-null.
     */
    var primaryListener: DataObserverAdapter? = null
    var secondaryListener: MultiTargetHandler? = null
    var ready: Boolean = true
    /**
     * Maps a category name to its preview position. The restored map replaces it in init, and only
     * names that findCategory resolves are read or written.
     */
    var previewStatus: HashMap<String, Int> = hashMapOf()

    init {
        BrushDbModel.instance
        // Read before the remove below, so the saved map is used once and a later construction
        // finds nothing stored.
        val restoration = PreferenceRegistry.bundleArrayListPreferences.getStringWithDefault("key_preview_status_list", "")

        // restore the preview status saved in preferences, falling back to an empty map
        previewStatus = try {
            // The remove is inside the try, so a failed removal also falls back to an empty map.
            PreferenceRegistry.bundleArrayListPreferences.remove("key_preview_status_list")
            Gson().fromJson(restoration, object : TypeToken<HashMap<String, Int>>() {}.type)
        } catch (e: Exception) {
            hashMapOf()
        }

        // Starts the database load as soon as the cache is built. The returned Disposable is not
        // kept.
        io.reactivex.Observable.create(CallbackAdapter(BrushDbModel.instance, 2)).subscribe(IndexedRxTask(14))

        // Runs the same consumer once for each tool, in the order brush, smudge, eraser.
        Arrays.stream(arrayOf(TOOL_TYPE.BRUSH, TOOL_TYPE.SMUDGE, TOOL_TYPE.ERASER))
            .forEach(ActionConsumer(BrushModelCallback(this), 14))
    }

    /**
     * Each call builds a new cold Observable, so the TaskDispatcher work runs for each subscriber
     * and not at this call.
     */
    fun observeTool(toolType: TOOL_TYPE): io.reactivex.Observable<Any?> =
        io.reactivex.Observable.create(TaskDispatcher(3, this, toolType))

    /**
     * getCategories and loadCategories return the same stream as observeTool.
     */
    fun getCategories(toolType: TOOL_TYPE): io.reactivex.Observable<Any?> = observeTool(toolType)

    /** The companion's brush selection, for callers that hold the cache (BelveNiaFragment). */
    fun selectBrush(type: TOOL_TYPE, brushItem: BrushItem?): Int = Companion.selectBrush(type, brushItem)

    /** The two listeners that refreshCategory waits for, under the names the callbacks read. */
    val categoryObserver: DataObserverAdapter? get() = primaryListener
    val brushObserver: MultiTargetHandler? get() = secondaryListener

    /** The category listener under the name BrushViewDelegate sets it by. */
    var dataObserver: DataObserverAdapter?
        get() = primaryListener
        set(value) {
            primaryListener = value
        }

    fun loadCategories(toolType: TOOL_TYPE): io.reactivex.Observable<Any?> = observeTool(toolType)

    /**
     * updateCategory, saveCategory and markUpdated all perform the same refresh.
     */
    fun updateCategory(categoryName: String?) = refreshCategory(categoryName)

    fun saveCategory(categoryName: String?) = refreshCategory(categoryName)

    fun markUpdated(categoryName: String?) = refreshCategory(categoryName)

    fun getStatus(categoryName: String?): Int = getPreviewIndex(categoryName)

    fun setStatus(position: Int, categoryName: String?) = setPreviewIndex(position, categoryName)

    /**
     * Returns -1 for a null or empty name, a name with no category, or a known category that has
     * no index yet. Example: after setPreviewIndex(3, "Pens") on a listed category,
     * getPreviewIndex("Pens") returns 3.
     */
    fun getPreviewIndex(categoryName: String?): Int {
        return if (categoryName.isNullOrEmpty() || findCategory(categoryName) == null) -1
        else previewStatus[categoryName.orEmpty()] ?: -1
    }

    /**
     * Unknown names are ignored, so an index set before the category list is loaded is not kept.
     */
    fun setPreviewIndex(position: Int, categoryName: String?) {
        if (!categoryName.isNullOrEmpty() && findCategory(categoryName) != null) {
            previewStatus[categoryName.orEmpty()] = position
        }
    }

    /**
     * Without both listeners the call does nothing, and the refresh is dropped rather than queued.
     */
    fun refreshCategory(categoryName: String?) {
        if (primaryListener != null && secondaryListener != null) {
            val category = findCategory(categoryName)
            // An unknown name triggers the same full reload as construction, not a load of a
            // single category.
            if (category == null) {
                io.reactivex.Observable.create(CallbackAdapter(BrushDbModel.instance, 2)).subscribe(IndexedRxTask(14))
                return
            }

            // Computed before the load so the callback knows whether the category had no items
            // before this refresh.
            val isEmpty = category.items.isNullOrEmpty()
            io.reactivex.Observable.create(TaskDispatcher(1, category, BrushDbModel.instance))
                .subscribe(com.google.android.exoplayer2.trackselection.BrushDataCallback(category, this, isEmpty))
        }
    }

    fun updateBelveNiaPreview(categoryName: String?) {
        if (TextUtils.isEmpty(categoryName)) {
            setPreviewIndex(-1, categoryName)
            return
        }

        BrushDbModel.instance
        // A missing size reads as 0, which skips the preview loads below.
        val width = PreferenceRegistry.defaultPreferences.prefs.getInt("KEY_BRUSH_LIBRARY_PREVIEW_WIDTH", 0)
        BrushDbModel.instance
        val height = PreferenceRegistry.defaultPreferences.prefs.getInt("KEY_BRUSH_LIBRARY_PREVIEW_HEIGHT", 0)
        val category = findCategory(categoryName)

        // Previews load only when both stored sizes are positive and the category exists.
        // Otherwise control falls through and the index is reset.
        if (width > 0 && height > 0 && category != null) {
            try {
                // A null items list fails this cast with a NullPointerException, which is caught
                // and logged below.
                val brushes = ArrayList<BrushItem>(category.items as Collection<BrushItem>)

                if (brushes.isEmpty()) {
                    setPreviewIndex(-1, categoryName)
                    return
                }
                // One counter is shared by every BrushAddCallback, and each callback also receives
                // the full brush list.
                val remaining = AtomicInteger()
                // Each brush gets its own preview load. The loop only subscribes and does not wait
                // for the loads to finish.
                brushes.forEach { brush ->
                    loadBrushPreview(brush)
                        .subscribe(CallbackAdapter(BrushAddCallback(remaining, this, brush, brushes, categoryName.orEmpty()), 5))
                }
            } catch (e: NullPointerException) {
                // All three catch blocks log the same message, and none of them rethrows.
                PLog.logError("com.sec.penup.ui.drawing.activity.pelsatia.brush.model.c0", PLog.LogCategory.IO, "fail to updateBelveNiaPreview : ${e.message}")
            } catch (e: IndexOutOfBoundsException) {
                PLog.logError("com.sec.penup.ui.drawing.activity.pelsatia.brush.model.c0", PLog.LogCategory.IO, "fail to updateBelveNiaPreview : ${e.message}")
            } catch (e: IOException) {
                PLog.logError("com.sec.penup.ui.drawing.activity.pelsatia.brush.model.c0", PLog.LogCategory.IO, "fail to updateBelveNiaPreview : ${e.message}")
            } finally {
                // the index is reset once the preview requests have been issued
                setPreviewIndex(-1, categoryName)
            }
            return
        }
        setPreviewIndex(-1, categoryName)
    }

    /**
     * The holder is created when the companion initializes. getExecutor, loader and executorHolder
     * all return that one object.
     */
    companion object {
        /** Holds the one cache, created on first use. */
        @get:JvmName("executorHolder")
        val executor = BrushCacheHolder()

        @JvmStatic
        fun getExecutor(): BrushCacheHolder = executor

        val loader: BrushCacheHolder get() = executor

        /**
         * getInstance and ensureDataLoaded both return the holder's brushModel, and
         * ensureDataLoaded loads nothing itself.
         */
        @JvmStatic
        fun getInstance(): BrushCache = executor.brushModel

        @JvmStatic
        fun ensureDataLoaded(): BrushCache = executor.brushModel

        fun refreshCategories(categoryList: List<BrushItemData>) = setCategories(categoryList)

        /**
         * Builds the bitmap on the computation scheduler and delivers it on the main thread. A
         * null bitmap arrives as an empty Optional, because RxJava 2 does not allow null values.
         */
        fun loadBrushPreview(brushItem: BrushItem) =
            io.reactivex.Observable.fromCallable {
                // At the first start a preset's files are unpacked on the preset thread: drawn once they are in.
                BrushDbHelper.presetThread?.join()
                java.util.Optional.ofNullable(BrushPreviewUtils.createPreviewBitmap(brushItem))
            }
                .subscribeOn(io.reactivex.schedulers.Schedulers.computation())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).doOnError(CallbackAdapter(BrushModelCallback(8), 4))

        /**
         * Searches only BrushCategories.categories and returns the first exact name match. Unlike
         * BrushCategories.findCategoryByName, it does not check the favorites category.
         */
        fun findCategory(categoryName: String?): BrushItemData? {
            if (TextUtils.isEmpty(categoryName)) return null

            BrushCategories.categories.forEach { category ->
                if (categoryName == category.category) {
                    return category
                }
            }
            return null
        }

        /**
         * Returns the category's position in the list, or 0 when the item is null or its category
         * is unknown. The first category's position is also 0.
         */
        fun selectBrush(type: TOOL_TYPE, brushItem: BrushItem?): Int {
            return brushItem?.let { item ->
                findCategory(item.categoryName)?.let { category ->
                    BrushCategoryRegistry.getCategoryForTool(type).updateLastUsed(category, item)
                    // Marks only the item with the matching id as selected and clears the flag on
                    // every other item. An item that is not a BrushItem throws ClassCastException.
                    category.items?.forEach { itemInCategory ->
                        itemInCategory as BrushItem
                        BrushCategoryRegistry.getCategoryForTool(type)
                            .setSelected(itemInCategory, itemInCategory.id == item.id)
                    }
                    BrushDbModel.instance.deleteBrush(category)
                    // Stores this category as the tool's saved setting. resolveToolName reads it
                    // back when the registry has no name.
                    BrushDbModel.saveToolSetting(category.category, type)
                    BrushCategories.categories.indexOf(category)
                }
            } ?: 0
        }

        /**
         * Writes each category's position in the given list into its size before replacing the
         * shared list. Example: a list of three categories gets sizes 0, 1 and 2.
         */
        fun setCategories(categoryList: List<BrushItemData>) {
            val index = AtomicInteger()
            categoryList.forEach { category ->
                category.size = index.getAndIncrement()
            }

            // setCategoryList returns early when the given list equals the current one, so the
            // loop below then runs over the unchanged list.
            BrushCategories.setCategoryList(categoryList)

            BrushCategories.categories.forEach { category ->
                BrushDbModel.instance.deleteBrush(category)
            }
        }

        /**
         * Returns the first non-empty name among the registry category's name, the saved tool
         * setting and the category's folder name. Example: with an empty registry name and an
         * empty saved setting, the folder name is returned.
         */
        fun resolveToolName(toolType: TOOL_TYPE): String {
            val savedName = BrushCategoryRegistry.getCategoryForTool(toolType).name
            return if (TextUtils.isEmpty(savedName)) {
                BrushDbModel.loadToolSetting(toolType)
                    .takeIf { it.isNotEmpty() } ?: BrushCategoryRegistry.getCategoryForTool(toolType).getCategoryFolderName()
            } else savedName!!
        }

    }
}

/** The cache under the name the brush panel (BrushViewDelegate) uses. */
typealias BrushCategoryCache = BrushCache

/**
 * The category loader, BelveNiaCallback(cache, forceReload), under the name
 * com/google/android/exoplayer2/trackselection/b_2 builds it by.
 */
typealias BrushCategoryLoader = BelveNiaCallback
