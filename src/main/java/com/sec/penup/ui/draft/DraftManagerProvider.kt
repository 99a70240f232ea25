/*
 * Lazily fills DraftListMerger.instance the first time instance is read, checking it a second time
 * under a lock on this provider before assigning it.
 */
package com.sec.penup.ui.draft

class DraftManagerProvider {
    val instance: DraftListMerger
        get() {
            // The unlocked check skips locking once the instance is set.
            if (DraftListMerger.instance == null) {
                synchronized(this) {
                    if (DraftListMerger.instance == null) {
                        DraftListMerger.instance = DraftListMerger
                    }
                }
            }
            return DraftListMerger.instance!!
        }
}
