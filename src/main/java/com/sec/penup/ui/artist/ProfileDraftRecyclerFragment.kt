/*
 * Shows drafts on the profile screen through ProfileDraftAdapter and keeps its header counts
 * current. updateHeaderCount reads the artist's folder count and the draft count for the selected
 * folder from the draft database and stores both in the adapter. It runs when the view is created
 * and again after each folder is opened or closed. onViewCreated builds the adapter if needed and
 * adds the header row once before the base setup.
 */
package com.sec.penup.ui.artist

import account2.SsoAccountManager
import android.os.Bundle
import android.view.View
import com.sec.penup.R
import com.sec.penup.common.Enums.EntryType
import com.sec.penup.common.tools.PLog.LogCategory
import com.sec.penup.controller.request.db.DraftDatabaseHelper
import com.sec.penup.internal.observer.DraftDataObserver
import com.sec.penup.internal.observer.DraftFolderDataObserver
import com.sec.penup.model.DraftFolderItem
import com.sec.penup.ui.draft.DraftRecyclerFragment
import app.util3.PLogger

class ProfileDraftRecyclerFragment : DraftRecyclerFragment() {
    /** The profile's artist; null until updateHeaderCount falls back to the signed-in account. */
    var artistId: String? = null

    override fun createDraftDataObserver(): DraftDataObserver {
        return ProfileDraftDataObserver(this)
    }

    override fun createDraftFolderDataObserver(): DraftFolderDataObserver {
        return ProfileDraftFolderDataObserver(this)
    }

    override fun openFolder(folderItem: DraftFolderItem) {
        super.openFolder(folderItem)
        updateHeaderCount()
    }

    override fun closeFolder() {
        super.closeFolder()
        updateHeaderCount()
    }

    fun updateHeaderCount() {
        // Falls back to the signed-in user's id; if that is also null, both counts are 0.
        if (artistId == null) {
            artistId = SsoAccountManager.getInstance(context).userId
        }

        val userFolderCount: Int = if (artistId != null) DraftDatabaseHelper.getInstance(context).getFolderCount(artistId!!) else 0

        val userDraftCount: Int = if (artistId != null) {
            // With no folder selected, null is passed as the folder name.
            DraftDatabaseHelper.getInstance(context).getDraftCount(0, artistId!!, if (selectedFolder != null) selectedFolder!!.folderName else null)
        } else {
            0
        }
        PLogger.d("com.sec.penup.ui.artist.x", LogCategory.COMMON, "updateHeaderCount: folderCount = " + userFolderCount + ", draftCount = " + userDraftCount)
        (adapter as? ProfileDraftAdapter)?.let {
            it.folderCount = userFolderCount
            it.draftCount = userDraftCount
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // An adapter that already exists is kept, for example when the view is recreated.
        if (adapter == null) {
            entryType = EntryType.PROFILE
            adapter = ProfileDraftAdapter(activity, this, entryType)
        }
        // Adds the header row only once
        if (adapter != null && adapter!!.hasPromotion.not()) {
            adapter!!.hasPromotion = true
            // headerCount grows by one to take in the promotion row.
            adapter!!.headerCount = adapter!!.headerCount.plus(1)
        }
        // Counts are set before the base class's onViewCreated runs.
        updateHeaderCount()
        super.onViewCreated(view, savedInstanceState)
        recyclerView.setBackgroundResource(R.color.user_profile_list_item_bg_color)
    }
}
