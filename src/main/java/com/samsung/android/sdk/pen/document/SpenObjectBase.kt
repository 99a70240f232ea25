package com.samsung.android.sdk.pen.document

/**
 * Base of the document's objects (stroke, text box, image, line ...): one native object behind
 * mImpl.mHandle, made by the base constructor for the type the subclass passes.
 */
open class SpenObjectBase internal constructor(type: Int) {
    companion object {
        const val TYPE_STROKE = 1
        const val TYPE_TEXT_BOX = 2
        const val TYPE_IMAGE = 3
        const val TYPE_CONTAINER = 4
        const val TYPE_SHAPE = 7
        const val TYPE_LINE = 8
    }

    @JvmField
    internal val mImpl = SpenObjectBaseImpl(type)

    val mHandle: Int
        get() = mImpl.mHandle

    fun getHandle(): Int = mImpl.mHandle

    fun getType(): Int = mImpl.getType()

    val runtimeHandle: Int
        get() = mImpl.runtimeHandle

    open fun copy(source: SpenObjectBase) = mImpl.copy(source)

    open fun getRotation(): Float = mImpl.rotation

    open fun setRotation(rotation: Float) {
        mImpl.rotation = rotation
    }
}
