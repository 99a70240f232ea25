package com.samsung.android.sdk.pen.document.changedInfo

/**
 * Provides information about inserted layer group.
 */
class SpenLayerInsertedInfo internal constructor() {
    /**
     * Layer group inserted types.
     */
    @JvmField
    var type: Int = 0

    /**
     * List of layer group ids inserted.
     */
    @JvmField
    var layerIdList: ArrayList<Int>? = null

    /**
     * Reference ids of inserted layer group
     */
    @JvmField
    var referLayerIdList: ArrayList<Int>? = null

    /**
     * The type codes here are plain Ints, not an enum, so type can hold any value; only 0 and 1
     * have a meaning defined in this class.
     */
    companion object {
        /**
         * Flag indicates layer inserted with new layer created normally.
         */
        const val TYPE_NORMAL = 0

        /**
         * Flag indicates layer inserted with a copy of selected layer.
         */
        const val TYPE_DUPLICATED = 1
    }
}
