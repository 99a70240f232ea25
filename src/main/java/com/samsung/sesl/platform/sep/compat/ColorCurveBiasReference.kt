/*
 * Adapts a bound AppUtils receiver into an (Any) -> Float function whose invoke passes its
 * argument to getColorCurveCurveBias and returns that float.
 */
package com.samsung.sesl.platform.sep.compat

import kotlin.jvm.internal.FunctionReferenceImpl
import app.util.AppUtils

internal class ColorCurveBiasReference(receiver: Any) :
    FunctionReferenceImpl(1, receiver, AppUtils::class.java, "getColorCurveCurveBias", "getColorCurveCurveBias(Ljava/lang/Object;)F", 0),
    (Any) -> Float {

    override fun invoke(p0: Any): Float {
        return (receiver as AppUtils).getColorCurveCurveBias(p0)
    }
}
