package com.samsung.android.sdk.pen.document

/**
 * Base of the shape objects that lines connect to (SpenObjectLine is type 8, TYPE_LINE): the
 * native object behind mHandle knows its magnetic connection points.
 */
open class SpenObjectShapeBase internal constructor(type: Int) : SpenObjectBase(type), SpenObjectShapeBaseNativeBindingRef {
    override fun getMagneticConnectionPointCount(): Int = ObjectShapeBase_getMagneticConnectionPointCount(mHandle)

    private external fun ObjectShapeBase_getMagneticConnectionPointCount(handle: Int): Int
}
