/*
 * Reloads all of the signed-in user's folders and drafts into the recycler fragment. The two lists
 * are loaded in parallel on the IO dispatcher and then applied together.
 */
package com.sec.penup.ui.draft

import app.web.SignInManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async

class DraftUpdateAllOperation(
    val fragment: DraftRecyclerFragment,
    val animationType: DraftAnimationType?,
) : DraftUpdateOperation {
    override suspend fun execute() {
        val context = fragment.context
        // Without an account id the operation returns and leaves the list and currentArtistId
        // unchanged.
        val artistId = SignInManager.getInstance(context).getAccountId() ?: return

        val folderListDeferred = CoroutineScope(Dispatchers.IO).async { fragment.loadFolderList(artistId) }
        val draftListDeferred = CoroutineScope(Dispatchers.IO).async { fragment.loadDraftList(artistId) }

        // Both loads are already running, so waiting on the first does not delay the second. If
        // either load throws, await rethrows it and neither the refresh nor the artist-id
        // assignment runs.
        val folders = folderListDeferred.await()
        val drafts = draftListDeferred.await()

        fragment.refreshDraftList(folders, drafts, animationType)

        // Recorded only after the refresh has been applied.
        fragment.currentArtistId = artistId
    }
}
