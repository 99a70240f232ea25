/*
 * Wraps an AppUtils receiver as a one-argument function that returns getColorCurveMaxX for the
 * given object, recording that name and signature for reflection.
 */
package com.samsung.sesl.platform.sep.compat

import kotlin.jvm.internal.FunctionReferenceImpl
import app.util.AppUtils

internal class ColorCurveMaxXReference(receiver: Any) :
    FunctionReferenceImpl(1, receiver, AppUtils::class.java, "getColorCurveMaxX", "getColorCurveMaxX(Ljava/lang/Object;)F", 0),
    (Any) -> Float {

    override fun invoke(p0: Any): Float {
        return (receiver as AppUtils).getColorCurveMaxX(p0)
    }
}
