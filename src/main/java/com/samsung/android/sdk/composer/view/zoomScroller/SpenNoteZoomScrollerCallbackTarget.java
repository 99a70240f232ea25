/*
 * Empty interface with no methods, usable only as a marker type.
 */
package com.samsung.android.sdk.composer.view.zoomScroller;

public interface SpenNoteZoomScrollerCallbackTarget {
}
