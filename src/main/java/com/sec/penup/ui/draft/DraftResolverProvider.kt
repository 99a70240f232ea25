/*
 * Hands out the shared DraftListMerger.instance, creating it on the first request with a second
 * null check inside the lock.
 */
package com.sec.penup.ui.draft

class DraftResolverProvider {
    fun getDraftResolver(): DraftListMerger {
        if (DraftListMerger.instance == null) {
            synchronized(this) {
                if (DraftListMerger.instance == null) {
                    DraftListMerger.instance = DraftListMerger()
                }
            }
        }
        return DraftListMerger.instance!!
    }
}
