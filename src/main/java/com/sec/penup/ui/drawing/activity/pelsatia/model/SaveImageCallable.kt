package com.sec.penup.ui.drawing.activity.pelsatia.model

import android.graphics.Bitmap
import java.util.Optional
import java.util.concurrent.Callable

/**
 * The save-as-image menu's capture: the whole canvas as an Optional bitmap (empty without a
 * surface view). Kind 0 is the only kind the menu builds.
 */
class SaveImageCallable(private val facade: PelsaTiaController, private val kind: Int) : Callable<Optional<Bitmap>> {
    override fun call(): Optional<Bitmap> = Optional.ofNullable(facade.captureBitmap())
}
