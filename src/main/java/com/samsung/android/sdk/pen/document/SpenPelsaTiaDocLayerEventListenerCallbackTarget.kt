package com.samsung.android.sdk.pen.document

/**
 * What the native document calls back with its layer events; SpenPelsaTiaDoc.LayerEventListener
 * declares the callbacks.
 */
interface SpenPelsaTiaDocLayerEventListenerCallbackTarget
