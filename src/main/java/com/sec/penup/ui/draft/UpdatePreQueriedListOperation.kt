package com.sec.penup.ui.draft

/**
 * Awaits both pre-queried lists, applies them to the fragment and then
 * clears the pending queries.
 */
class UpdatePreQueriedListOperation(
    val fragment: DraftRecyclerFragment,
    val animationType: DraftAnimationType,
) : DraftCoroutineAction {

    override suspend fun run() {
        // A query that was never started counts as an empty list. Drafts are awaited before
        // published items.
        val updatedDrafts = fragment.draftListDeferred?.await() ?: emptyList()
        val updatedPublished = fragment.publishedListDeferred?.await() ?: emptyList()
        fragment.updateList(updatedDrafts, updatedPublished, animationType)

        // Cleared after the update so a later operation does not apply these results again.
        fragment.draftListDeferred = null
        fragment.publishedListDeferred = null
    }
}
