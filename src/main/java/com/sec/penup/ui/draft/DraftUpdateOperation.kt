package com.sec.penup.ui.draft

/**
 * A change of the draft list that runs in a coroutine: reloading all drafts, or the drafts of one
 * folder.
 */
interface DraftUpdateOperation {
    suspend fun execute()
}
