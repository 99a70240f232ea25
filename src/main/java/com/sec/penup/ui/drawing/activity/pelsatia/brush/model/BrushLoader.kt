package com.sec.penup.ui.drawing.activity.pelsatia.brush.model

import android.database.Cursor
import com.sec.penup.internal.tool.SubjectForwarder
import com.sec.penup.ui.collection.CollectionCallbackAdapter
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe

class BrushLoader(val helper: BrushDao, val source: Int)
    : ObservableOnSubscribe<Any?> {

    override fun subscribe(callback: ObservableEmitter<Any?>) {
        // 0 loads admin brushes by id, 1 loads every category except CustomBrushes in
        // category_order, and other values load custom brushes by id. Each query runs on the io
        // scheduler and delivers on the main thread. Each subscription is added to
        // helper.disposables. Each cursor is closed once its rows are read.
        when (source) {
            0 -> {
                val ref = io.reactivex.Observable.fromCallable { helper.getWritableDatabase().query("brushes", null, "brush_is_admin = ?", arrayOf("1"), null, null, "id ASC", null) }.map { cursor: Cursor -> cursor.use(CollectionCallbackAdapter(BrushModelCallback(1), 8)::apply) }.subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                helper.disposables.add(ref.subscribe(CollectionCallbackAdapter(SubjectForwarder(callback, 3), 9)))
            }
            1 -> {
                // Unlike the two brush queries, this one uses the readable database. At the first start
                // the open stores the presets on its own thread: the categories are read once they are in.
                val ref = io.reactivex.Observable.fromCallable { helper.getReadableDatabase().also { BrushDbHelper.presetThread?.join() }.query("category", null, "category_name != ?", arrayOf("CustomBrushes"), null, null, "category_order ASC", null) }.map { cursor: Cursor -> cursor.use(CollectionCallbackAdapter({ cursor: Any -> ArrayList<BrushItemData>().apply { while ((cursor as Cursor).moveToNext()) add(BrushCursorParser.readCategory(cursor)) } }, 10)::apply) }.subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                helper.disposables.add(ref.subscribe(CollectionCallbackAdapter(SubjectForwarder(callback, 4), 11)))
            }
            else -> {
                val ref = io.reactivex.Observable.fromCallable { helper.getWritableDatabase().query("brushes", null, "brush_is_custom = ?", arrayOf("1"), null, null, "id ASC", null) }.map { cursor: Cursor -> cursor.use(CollectionCallbackAdapter(BrushModelCallback(3), 19)::apply) }.subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                helper.disposables.add(ref.subscribe(CollectionCallbackAdapter(SubjectForwarder(callback, 9), 20)))
            }
        }
    }
}
