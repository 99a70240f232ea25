package com.sec.penup.ui.drawing.activity.pelsatia.brush.model

import com.sec.penup.ui.drawing.activity.pelsatia.presenter.DrawingPresenter
import com.sec.penup.ui.drawing.activity.pelsatia.presenter.PresenterCallback
import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe
import reactive.TrackCallback

/**
 * target is a DrawingPresenter when subscribe() is used and a BelveVel when accept() is used.
 * A mismatch throws on the cast.
 */
class BrushLoadCallback(val target: Any?, val index: Int) : TrackCallback, ObservableOnSubscribe<Any> {
    override fun subscribe(subject: ObservableEmitter<Any>) {
        val presenter: DrawingPresenter = target as DrawingPresenter
        if (presenter.closeSelectionMode()) {
            // When selection mode closes, the panel is not loaded.
            subject.onNext(true)
        } else {
            Observable
                    .create(PresenterCallback(presenter, 5))
                    .subscribe(com.facebook.internal.MultiActionCallback(presenter, index, subject, 5))
        }
    }

    override fun accept(subject: Any?) {
        val cat: BrushCategory = subject as BrushCategory
        val lib: BelveVel = target as BelveVel
        // An unknown category name does nothing. Otherwise the first brush passing BrushFilter(0)
        // receives action 0, with index as mode and the found category as data.
        lib.findCategory(cat.name)?.let { lst ->
            lst.brushes
                    .stream()
                    .filter(BrushFilter(0))
                    .findFirst()
                    .ifPresent(BrushActionConsumer(lib, index, lst, 0))
        }
    }

}
