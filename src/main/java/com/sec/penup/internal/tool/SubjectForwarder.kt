package com.sec.penup.internal.tool

import callbacks.ActionCallback
import com.sec.penup.ui.drawing.activity.pelsatia.brush.model.BrushItem
import com.sec.penup.ui.drawing.activity.pelsatia.brush.model.BrushItemData
import io.reactivex.ObservableEmitter
import java.util.Optional

// Forwards a value or an error to the subscriber; type selects how the value is cast.
internal class SubjectForwarder(private val subscriber: ObservableEmitter<Any>, private val type: Int) :
    ActionCallback {
    /**
     * A value of the wrong type throws ClassCastException. Types 5 and 12 cast to non-null types,
     * so a null there throws as well.
     */
    override fun invoke(obj: Any?) {
        when (type) {
            0 -> {
                subscriber.onNext(obj as Optional<*>)
            }

            // Type 1 and any unlisted type both go to onError.
            1 -> {
                subscriber.onError(obj as Throwable)
            }

            2 -> {
                subscriber.onNext(obj as Int?)
            }
            3 -> {
                subscriber.onNext(obj as ArrayList<*>?)
            }
            4 -> {
                subscriber.onNext(obj as ArrayList<*>?)
            }
            5 -> {
                subscriber.onNext(obj as Int)
            }

            6 -> {
                subscriber.onNext(obj as BrushItem?)
            }
            7 -> {
                subscriber.onNext(obj as ArrayList<*>?)
            }
            8 -> {
                subscriber.onNext(obj as BrushItemData?)
            }
            9 -> {
                subscriber.onNext(obj as ArrayList<*>?)
            }
            10 -> {
                subscriber.onNext(obj as ArrayList<*>?)
            }
            11 -> {
                subscriber.onNext(obj as Long?)
            }
            12 -> {
                subscriber.onNext(obj as Boolean)
            }
            else -> subscriber.onError(obj as Throwable)
        }
    }
}
