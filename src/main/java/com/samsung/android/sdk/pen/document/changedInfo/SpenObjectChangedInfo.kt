package com.samsung.android.sdk.pen.document.changedInfo

/**
 * The changed objects, as the native document hands them to SpenPelsaTiaDoc.ObjectEventListener.
 */
class SpenObjectChangedInfo internal constructor()
