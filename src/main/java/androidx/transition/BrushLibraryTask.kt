package androidx.transition

import com.sec.penup.ui.drawing.activity.pelsatia.brush.model.BrushCache
import com.sec.penup.ui.drawing.activity.pelsatia.brush.model.BrushDao
import com.sec.penup.ui.drawing.activity.pelsatia.brush.model.BrushDbModel
import com.sec.penup.ui.drawing.activity.pelsatia.brush.model.BrushItem
import com.sec.penup.ui.drawing.activity.pelsatia.brush.model.BrushItemData
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe
import io.reactivex.functions.Consumer

/**
 * Brush library tasks; [kind] selects the role.
 * Kind 0 (rx Consumer, compose.foundation.IndexedDispatchFunction1 kind 25): takes the brushes loaded for one category
 * of [third] (the full category list) into it; the last category hands the whole list to the
 * emitter [fourth].
 * Kind 4 (rx ObservableOnSubscribe, the brush settings' duplicate step): writes a copy of the
 * brush [second] named [first] through the brush model [third] and emits the copy.
 */
class BrushLibraryTask : Consumer<Any?>, ObservableOnSubscribe<Any?> {
    @JvmField
    val kind: Int

    @JvmField
    val first: Any?

    @JvmField
    val second: Any?

    @JvmField
    val third: Any?

    @JvmField
    val fourth: Any?

    constructor(brushModel: BrushDbModel, category: BrushItemData, categories: ArrayList<Any?>, emitter: ObservableEmitter<Any?>) {
        kind = 0
        first = brushModel
        second = category
        third = categories
        fourth = emitter
    }

    constructor(o: Any?, i: Int, o1: Any?, o2: Any?) {
        kind = i
        first = o
        second = o1
        third = o2
        fourth = null
    }

    override fun accept(o: Any?) {
        val category = second as BrushItemData
        val categories = third as ArrayList<Any?>
        val emitter = fourth as ObservableEmitter<Any?>
        category.setItems(o as ArrayList<*>)
        if (categories.last() === category) {
            emitter.onNext(categories)
        }
    }

    override fun subscribe(emitter: ObservableEmitter<Any?>) {
        val name = first as String
        val sourceItem = second as BrushItem
        val brushModel = third as BrushDbModel
        // The copy is a custom brush placed just before its source.
        val newItem = sourceItem.copy()
        newItem.brushName = name
        newItem.type = BrushItem.BrushType.CUSTOM
        newItem.orderNo = sourceItem.orderNo - 1
        val rowId = brushModel.brushDao.writableDatabase.insert("brushes", null, BrushDao.toContentValues(newItem))
        // A negative row id is a failed insert: nothing is emitted.
        if (rowId >= 0L) {
            newItem.id = rowId
            BrushDbModel.saveBrushFiles(newItem, sourceItem)
            BrushDbModel.saveBrushBitmaps(newItem, sourceItem, true)
            // The copy joins its category in the loaded cache, in brush order.
            val items = BrushCache.findCategory(newItem.categoryName)?.items as ArrayList<BrushItem>?
            if (items != null) {
                items.add(newItem)
                items.sortBy { it.orderNo }
            }
            emitter.onNext(newItem)
        }
        emitter.onComplete()
    }
}
