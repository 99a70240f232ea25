package com.samsung.android.sdk.pen.document

/**
 * Makes a new, unattached object of a SpenObjectBase type; null for a type that has no class here.
 */
object SpenObjectFactory {
    @JvmStatic
    fun createObject(objectType: Int): SpenObjectBase? {
        return when (objectType) {
            SpenObjectBase.TYPE_STROKE -> SpenObjectStroke()
            SpenObjectBase.TYPE_CONTAINER -> SpenObjectContainer()
            else -> null
        }
    }
}
