/*
 * Acts as three unrelated callbacks sharing fields a and b, each method casting b to its own type.
 * As a bandwidth eviction rule, a is a maximum age in milliseconds and b a Clock, and the oldest
 * sample is dropped once it is older than a. For brush loading, request builds a second instance
 * holding the brush DAO and the id, whose subscribe queries that one brush row off the main thread
 * and forwards the mapped result. accept installs a loaded brush list into the current tool's
 * category and refreshes the categories and the drawing view.
 */
package com.google.android.exoplayer2.upstream.experimental

import android.database.Cursor
import callbacks.ArtworkActionCallback
import com.google.android.exoplayer2.util.Clock
import com.sec.penup.internal.tool.SubjectForwarder
import com.sec.penup.ui.artwork.ArtworkMainCallback
import com.sec.penup.ui.collection.CollectionCallbackAdapter
import com.sec.penup.ui.drawing.activity.pelsatia.brush.model.BrushCache
import com.sec.penup.ui.drawing.activity.pelsatia.brush.model.BrushCategoryRegistry
import com.sec.penup.ui.drawing.activity.pelsatia.brush.model.BrushDbHelper
import com.sec.penup.ui.drawing.activity.pelsatia.brush.model.BrushDbModel
import com.sec.penup.ui.drawing.activity.pelsatia.brush.model.BrushItem
import com.sec.penup.ui.drawing.activity.pelsatia.brush.model.CallbackAdapter
import com.sec.penup.ui.drawing.activity.pelsatia.brush.model.CursorToBrushCallback
import com.sec.penup.ui.drawing.activity.pelsatia.presenter.PelsaTiaPresenterContext
import com.sec.penup.ui.drawing.activity.pelsatia.presenter.PelsaTiaPresenterListener
import com.sec.penup.ui.main.DataObserverAdapter
import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.internal.functions.Functions
import io.reactivex.schedulers.Schedulers
import java.util.Deque
import java.util.concurrent.Callable

class IndexedRxCallback : SlidingWeightedAverageBandwidthStatistic.SampleEvictionFunction, ObservableOnSubscribe<Any?>, ArtworkActionCallback {

    /**
     * Either the maximum sample age in milliseconds or a brush id, depending on the constructor.
     */
    @JvmField
    val a: Long

    /**
     * A Clock, BrushDbModel, BrushDbHelper or PelsaTiaPresenterListener, depending on which method
     * the instance serves.
     */
    @JvmField
    val b: Any?

    constructor(maxAgeMs: Long, clock: Clock?) {
        a = maxAgeMs
        b = clock
    }

    /**
     * The loader is built with the second constructor, so its subscribe queries the brush whose id
     * is a. The subscription is added to brushDbModel's disposables so it is released along with
     * them. (Its interface, callbacks.DataRequest, stands nowhere.)
     */
    fun request(observer: DataObserverAdapter) {
        val brushDbModel = b as BrushDbModel
        val dbHelper = brushDbModel.brushDao
        // brushDao becomes b of the new instance, which its subscribe casts to BrushDbHelper.
        val loader: Observable<Any?> = Observable.create(IndexedRxCallback(dbHelper, a))
        val callback = ArtworkMainCallback(observer, 1)
        // Errors go to ON_ERROR_MISSING, which reports them through RxJavaPlugins.onError rather
        // than to the observer.
        val lambdaObserver = loader.subscribe(CollectionCallbackAdapter(callback, 24), Functions.ON_ERROR_MISSING)
        brushDbModel.compositeDisposable.add(lambdaObserver)
    }

    override fun accept(result: Any?) {
        // b must be a presenter listener whose state is a PelsaTiaPresenterContext; a is handed to
        // setBelveNia together with the list.
        val context = b as PelsaTiaPresenterListener
        val brushItems = result as MutableList<BrushItem>
        val presenterContext = context.state as PelsaTiaPresenterContext
        val category = BrushCategoryRegistry.getCategoryForTool(presenterContext.model.getToolType())

        category.setBelveNia(brushItems, a)

        // Once the category is updated, the categories for the same tool type are reloaded and
        // delivered back to the listener.
        BrushCache.getInstance().getCategories(presenterContext.model.getToolType()).subscribe(CallbackAdapter(context, 21))

        // With no drawing view, no refresh happens.
        presenterContext.drawingView?.refresh(true, false)
    }

    override fun subscribe(emitter: ObservableEmitter<Any?>) {
        val brushDbHelper = b as BrushDbHelper
        // The Callable defers the query until subscription; the id is bound as a string argument
        // and the limit is 1, so at most one row comes back.
        val brushItem = Callable { brushDbHelper.writableDatabase.query("brushes", null, "id = ?", arrayOf(a.toString()), null, null, null, "1") }
        val mapper = CollectionCallbackAdapter(CursorToBrushCallback(0), 13)
        // The query runs on the background scheduler, and results arrive on the main thread. The
        // cursor is closed once its row is read.
        val brushObservable: Observable<Any?> = Observable.fromCallable(brushItem).map { cursor: Cursor -> cursor.use(mapper::apply) }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
        // The forwarder passes the mapped brush on to this subscribe's emitter.
        val forwarder = SubjectForwarder(emitter, 6)
        val disposable = brushObservable.subscribe(CollectionCallbackAdapter(forwarder, 14))
        // The inner subscription is kept in the helper's disposables so it is released along with
        // them.
        brushDbHelper.disposables.add(disposable)
    }

    override fun shouldEvictSample(samples: Deque<SlidingWeightedAverageBandwidthStatistic.Sample>): Boolean {
        val clock = b as Clock
        // An empty deque never evicts, and only the head is checked. With a = 5000, a sample added
        // at 1000 is evicted once elapsedRealtime passes 6000; at exactly 6000 it stays, since the
        // comparison is strict.
        return !samples.isEmpty() && samples.peek()!!.timeAddedMs + a < clock.elapsedRealtime()
    }

    /**
     * target goes to b unchecked; each method casts it when it runs.
     */
    constructor(target: Any?, brushId: Long) {
        b = target
        a = brushId
    }
}
