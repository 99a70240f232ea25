package com.sec.penup.ui.drawing.activity.pelsatia.brush.model

import io.reactivex.disposables.CompositeDisposable

/**
 * Loads brush textures for the previews; one per process. Its loads are held in [disposable] so
 * the drawing screen can stop them, and [callback] is told when a texture is ready.
 */
class BrushTextureLoader private constructor() {
    val disposable = CompositeDisposable()

    companion object {
        @JvmStatic
        var callback: ((Any?) -> Unit)? = null

        private var sInstance: BrushTextureLoader? = null

        @JvmStatic
        @Synchronized
        fun getInstance(): BrushTextureLoader = sInstance ?: BrushTextureLoader().also { sInstance = it }
    }
}
