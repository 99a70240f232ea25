package com.samsung.android.sdk.pen.document.changedInfo

/**
 * One changed layer, as the native document hands it to SpenPelsaTiaDoc.LayerEventListener:
 * what kind of change it was and which layer.
 */
class SpenLayerChangedInfo internal constructor(
    @JvmField var layerChangedType: Int = 0,
    @JvmField var layerId: Int = 0,
)
