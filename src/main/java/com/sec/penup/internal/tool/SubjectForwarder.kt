package com.sec.penup.internal.tool

import callbacks.ActionCallback
import com.sec.penup.ui.drawing.activity.pelsatia.brush.model.BrushItem
import com.sec.penup.ui.drawing.activity.pelsatia.brush.model.BrushItemData
import io.reactivex.ObservableEmitter
import java.util.Optional

// Forwards a value or an error to the subscriber; type selects how the value is cast.
internal class SubjectForwarder(emitter: ObservableEmitter<*>, private val type: Int) :
    ActionCallback {
    /**
     * Each type sends its own value type, so the emitter is used without its element type.
     */
    @Suppress("UNCHECKED_CAST")
    private val subscriber = emitter as ObservableEmitter<Any>

    /**
     * A null value goes to onError as a NullPointerException, as the emitter itself does with a
     * null onNext.
     */
    private fun next(value: Any?) {
        if (value == null) {
            subscriber.onError(NullPointerException("onNext called with null."))
        } else {
            subscriber.onNext(value)
        }
    }

    /**
     * A value of the wrong type throws ClassCastException. Types 5 and 12 cast to non-null types,
     * so a null there throws as well.
     */
    override fun invoke(obj: Any?) {
        when (type) {
            0 -> {
                next(obj as Optional<*>)
            }

            // Type 1 and any unlisted type both go to onError.
            1 -> {
                subscriber.onError(obj as Throwable)
            }

            2 -> {
                next(obj as Int?)
            }
            3 -> {
                next(obj as ArrayList<*>?)
            }
            4 -> {
                next(obj as ArrayList<*>?)
            }
            5 -> {
                next(obj as Int)
            }

            6 -> {
                next(obj as BrushItem?)
            }
            7 -> {
                next(obj as ArrayList<*>?)
            }
            8 -> {
                next(obj as BrushItemData?)
            }
            9 -> {
                next(obj as ArrayList<*>?)
            }
            10 -> {
                next(obj as ArrayList<*>?)
            }
            11 -> {
                next(obj as Long?)
            }
            12 -> {
                next(obj as Boolean)
            }
            else -> subscriber.onError(obj as Throwable)
        }
    }
}
