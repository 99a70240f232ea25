package com.google.android.material.oneui.floatingactioncontainer

import app.dispatch2.DatabaseBackup
import com.sec.penup.common.tools.DirectoryManager
import com.sec.penup.ui.drawing.activity.pelsatia.brush.model.BrushCache
import com.sec.penup.ui.drawing.activity.pelsatia.brush.model.BrushCategories
import com.sec.penup.ui.drawing.activity.pelsatia.brush.model.BrushCategoryRegistry
import com.sec.penup.ui.drawing.activity.pelsatia.brush.model.BrushItem
import com.sec.penup.ui.drawing.activity.pelsatia.brush.model.BrushItemData
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe
import io.reactivex.functions.Consumer
import java.io.File
import java.util.concurrent.Callable

/**
 * A short-named task of the pro drawing screen, by kind. Kind 19 is the
 * save-on-back check when the screen has no presenter, which finds nothing to save (false), so
 * ActivityBooleanConsumer lets Back through; 11 is what a backup copies (the files folder and the databases); 12, 14 and 16 are brush store subscribers (accept);
 * the brush model constructor is the "Favorites" category's loader (subscribe). The other kinds
 * (17 ExitSavePresenter, the BelveVel preview loader) are not written yet.
 */
class IndexedRxTask(@JvmField val kind: Int, @JvmField val brushModel: BrushCache?) : Callable<Any>, Consumer<Any?>, ObservableOnSubscribe<Any?> {
    constructor(kind: Int) : this(kind, null)

    /**
     * The current tool's favourite brushes (app/util/primitive/DispatchRunnable's "Favorites" tap).
     */
    constructor(brushModel: BrushCache) : this(KIND_FAVORITES, brushModel)

    override fun call(): Any = when (kind) {
        19 -> false
        // The backup size's files (BackupInfoProvider): the app's files folder, where the drafts,
        // the brushes and the settings file that a backup copies lie, and the databases (with
        // their WAL files) that a backup copies, as DatabaseBackup names them.
        11 -> listOfNotNull(
            File(DirectoryManager.internalFilesPath),
            DatabaseBackup.belveVelFile, DatabaseBackup.belveVelWalFile,
            DatabaseBackup.colorPaletteFile, DatabaseBackup.colorPaletteWalFile,
            DatabaseBackup.draftDbFile, DatabaseBackup.draftDbWalFile,
            DatabaseBackup.udPageDbFile, DatabaseBackup.udPageDbWalFile,
        )
        else -> throw UnsupportedOperationException("IndexedRxTask kind $kind")
    }

    /**
     * Kinds 12 and 16 subscribe to a brush store write (the brush list reload, a brush row
     * update): subscribing runs the write, and its result needs nothing further. Kind 14 gets the
     * loaded category list (BrushCache's category load) and stores it.
     */
    override fun accept(result: Any?) {
        when (kind) {
            12, 16 -> {}
            14 -> BrushCache.setCategories(result as List<BrushItemData>)
            else -> throw UnsupportedOperationException("IndexedRxTask kind $kind")
        }
    }

    /**
     * Emits the brushes of the loaded categories that the current tool marks as favourites, in
     * category order.
     */
    override fun subscribe(emitter: ObservableEmitter<Any?>) {
        val toolCategory = BrushCategoryRegistry.getCategoryForTool(BrushCategories.currentToolType)
        val favorites = ArrayList<BrushItem>()
        for (category in BrushCategories.categories) {
            for (item in category.items ?: continue) {
                if (item is BrushItem && toolCategory.isFavorite(item)) {
                    favorites.add(item)
                }
            }
        }
        emitter.onNext(favorites)
        emitter.onComplete()
    }

    companion object {
        private const val KIND_FAVORITES = 30
    }
}
