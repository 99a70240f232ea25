package com.samsung.android.sdk.view

/**
 * Marker type with no members; the viewer passes it to the native init as the callback receiver.
 */
interface SpenPdfViewerCallbackTarget
