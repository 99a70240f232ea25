package com.samsung.android.sdk.pen.document.changedInfo

/**
 * One changed layer, as the native document hands it to SpenPelsaTiaDoc.LayerEventListener.
 */
class SpenLayerChangedInfo internal constructor()
