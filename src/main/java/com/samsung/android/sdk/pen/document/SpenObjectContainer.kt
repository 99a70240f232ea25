package com.samsung.android.sdk.pen.document

/**
 * A group of objects (type 4, TYPE_CONTAINER): pages group and ungroup objects into it.
 */
class SpenObjectContainer : SpenObjectBase(TYPE_CONTAINER)
