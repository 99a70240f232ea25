/*
 * Acts as one of two two-argument functions, fixed by which constructor built it. The two-argument
 * constructor makes a measure policy. It measures the text box content, reports the largest
 * dimensions to contentHandler as a packed LayoutSize, then returns a layout of the constraints'
 * maximum size that places the measured content. The three-argument constructor makes a composable
 * wrapper that renders TextBoxLayout with the same content and handler.
 */
package com.sec.penup.ui.drawing.activity.pelsatia.view

import androidx.compose.runtime.internal.e
import lambdas.Lambda1
import lambdas.Lambda2
import layoutunit.LayoutConstraints
import layoutunit.LayoutConstraintsFactory
import layoutunit.LayoutSize

/** Measures the text box content (selector 0) or composes the text box layout (selector 1). */
class TextBoxMeasurePolicy : Lambda2 {
    val selector: Int
    val content: e
    val contentHandler: Lambda1

    constructor(content: e, contentHandler: Lambda1) {
        selector = 0
        this.content = content
        this.contentHandler = contentHandler
    }

    constructor(contentHandler: Lambda1, content: e, variant: Int) {
        selector = 1
        this.contentHandler = contentHandler
        this.content = content
    }

    override fun invoke(
        first: Any?,
        second: Any?,
    ): Any? {
        when (selector) {
            0 -> {
                val measureScope = first as androidx.compose.ui.layout.o1_2
                val constraints = second as LayoutConstraints
                val measurables = measureScope.H("textBoxContent", content) as Iterable<*>
                val placeables =
                    measurables.map {
                        (it as androidx.compose.ui.layout.q0_2).I(LayoutConstraintsFactory.create(0, 0, 15))
                    }
                // Both maxima are 0 when nothing is measured, so contentHandler then receives a
                // zero size.
                val maxWidth = placeables.maxOfOrNull { (it as androidx.compose.ui.layout.f1_2).a_3 } ?: 0
                val maxHeight = placeables.maxOfOrNull { (it as androidx.compose.ui.layout.f1_2).b } ?: 0
                // Width in the upper 32 bits, height in the lower 32 bits
                val contentSize = LayoutSize((maxHeight.toLong() and 0xffffffffL) or (maxWidth.toLong() shl 32))
                // The handler is told the size before the layout result is built.
                contentHandler.invoke(contentSize)
                return androidx.compose.ui.layout.t0_2.F0(
                    measureScope,
                    LayoutConstraints.maxWidth(constraints.value),
                    LayoutConstraints.maxHeight(constraints.value),
                    PlaceablesPlacer(placeables, 0),
                )
            }
            else -> {
                val composer = first as androidx.compose.runtime.k_2
                val flags = androidx.compose.runtime.q_2.V(55)
                TextBoxComposables.TextBoxLayout(contentHandler, content, composer, flags)
                return Unit
            }
        }
    }
}
