package com.samsung.android.sdk.pen.document

/**
 * What the native document calls back with its history events; SpenPelsaTiaDoc.HistoryEventListener
 * declares the callbacks.
 */
interface SpenPelsaTiaDocHistoryEventListenerCallbackTarget
