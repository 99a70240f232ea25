package com.sec.penup.ui.drawing.activity.pelsatia.brush.model

import androidx.compose.runtime.g1_2
import com.sec.penup.internal.tool.SubjectForwarder
import com.sec.penup.ui.collection.CollectionCallbackAdapter
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe
import colorscheme.XmlParser

class BrushLoader(val helper: BrushDao, val source: Int)
    : ObservableOnSubscribe<Any?> {

    override fun subscribe(callback: ObservableEmitter<Any?>) {
        // 0 loads admin brushes by id, 1 loads every category except CustomBrushes in
        // category_order, and other values load custom brushes by id. Each query runs on the io
        // scheduler and delivers on the main thread. Each subscription is added to
        // helper.disposables.
        when (source) {
            0 -> {
                val ref = io.reactivex.internal.operators.observable.g_2(XmlParser.query(helper.getWritableDatabase(), "brushes", "brush_is_admin = ?", arrayOf("1"), "id ASC", null), CollectionCallbackAdapter(g1_2(28), 8), 2).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                helper.disposables.add(ref.subscribe(CollectionCallbackAdapter(SubjectForwarder(callback, 3), 9)))
            }
            1 -> {
                // Unlike the two brush queries, this one uses the readable database.
                val ref = io.reactivex.internal.operators.observable.g_2(XmlParser.query(helper.getReadableDatabase(), "category", "category_name != ?", arrayOf("CustomBrushes"), "category_order ASC", null), CollectionCallbackAdapter(g1_2(29), 10), 2).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                helper.disposables.add(ref.subscribe(CollectionCallbackAdapter(SubjectForwarder(callback, 4), 11)))
            }
            else -> {
                val ref = io.reactivex.internal.operators.observable.g_2(XmlParser.query(helper.getWritableDatabase(), "brushes", "brush_is_custom = ?", arrayOf("1"), "id ASC", null), CollectionCallbackAdapter(BrushModelCallback(3), 19), 2).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                helper.disposables.add(ref.subscribe(CollectionCallbackAdapter(SubjectForwarder(callback, 9), 20)))
            }
        }
    }
}
