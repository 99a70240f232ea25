package com.samsung.android.sdk.pen.document

/**
 * One page of a document. The page itself lives in SpenPageDocImpl; this class names the types
 * that its native calls take and return: the listeners the page reports to and its background
 * effect.
 */
class SpenPageDoc {
    interface HistoryListener

    interface ObjectListener

    interface ObjectIndexMovedListener

    interface ObjectSelectedListener

    interface ObjectEventListener

    /**
     * Background effect of a page, as the native side reads and writes it.
     */
    class BackgroundEffect
}
