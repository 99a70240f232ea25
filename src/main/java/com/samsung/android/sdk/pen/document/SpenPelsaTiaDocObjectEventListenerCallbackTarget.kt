package com.samsung.android.sdk.pen.document

/**
 * What the native document calls back with its object events; SpenPelsaTiaDoc.ObjectEventListener
 * declares the callbacks.
 */
interface SpenPelsaTiaDocObjectEventListenerCallbackTarget
