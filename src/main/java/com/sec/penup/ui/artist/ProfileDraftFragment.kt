/*
 * Shows the profile's drafts under a count header. onViewCreated creates a DraftCounterAdapter for
 * the PROFILE entry type only when no adapter exists yet, adds its header and fills the counts
 * before the base class sets up the view. updateHeaderCount settles the artist id and counts
 * folders with a direct query on the DraftFolder table. It counts drafts through DraftDBHelper for
 * the selected folder, stores both counts on the adapter, and refreshes the header at position 0
 * only when either count changed.
 */
package com.sec.penup.ui.artist

import android.database.sqlite.SQLiteException
import android.os.Bundle
import android.view.View
import androidx.fragment.app.FragmentActivity
import com.sec.penup.R
import com.sec.penup.common.Enums
import com.sec.penup.common.tools.CommonUtils
import com.sec.penup.common.tools.PLog
import com.sec.penup.controller.request.db.BaseDbHelper
import com.sec.penup.controller.request.db.DraftDBHelper
import com.sec.penup.controller.request.db.DraftManager
import com.sec.penup.ui.draft.DraftRecyclerFragment
import app.web.SignInManager
import java.io.IOException

class ProfileDraftFragment : DraftRecyclerFragment() {
    /** The profile's artist; null until updateHeaderCount falls back to the signed-in account. */
    var artistId: String? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val activity: FragmentActivity? = getActivity()
        // Without an activity nothing runs, including the base class setup.
        if (activity == null) {
            return
        }
        if (this.adapter == null) {
            val type = Enums.EntryType.PROFILE
            this.entryType = type
            this.adapter = DraftCounterAdapter(activity, this, type)
        }
        this.adapter?.addHeader()
        updateHeaderCount()
        super@ProfileDraftFragment.onViewCreated(view, savedInstanceState)
        isRootScrollView = false
        recyclerView?.setBackgroundResource(R.drawable.bg_list_content_area)
    }

    fun updateHeaderCount() {
        var userId = this.artistId
        // The signed-in account id is cached in artistId so later calls reuse it; if there is no
        // account either, both counts are 0.
        if (userId == null) {
            userId = SignInManager.getInstance(context).getAccountId()
            this.artistId = userId
        }
        // Each missing piece (no id, no normalized id, no database) gives a folder count of 0.
        val folderCount = if (userId != null) {
            val helper = DraftDBHelper.getInstance(requireContext())
            PLog.logDebug(DraftDBHelper.TAG, PLog.LogCategory.IO, "queryGetFolderCount")
            val queryArtistId = DraftManager.normalizeArtistId(userId)
            if (queryArtistId != null) {
                val writableDatabase = helper.writableDatabase
                if (writableDatabase != null) {
                    val count: Int? = try {
                        // Selects every DraftFolder row for the normalized id and takes the
                        // cursor's row count; use closes the cursor afterwards.
                        writableDatabase.query("DraftFolder", null, "artist_id = ?", arrayOf(queryArtistId), null, null, null).use { cursor ->
                            cursor.count
                        }
                    } catch (e: SQLiteException) {
                        // A failed query is logged and counted as 0 instead of being thrown.
                        CommonUtils.logException(BaseDbHelper.TAG, e)
                        null
                    } catch (e: IOException) {
                        CommonUtils.logException(BaseDbHelper.TAG, e)
                        null
                    }
                    count ?: 0
                } else {
                    0
                }
            } else {
                0
            }
        } else {
            0
        }
        val userId2 = this.artistId
        val draftCount = if (userId2 != null) {
            // Uses the raw artistId, not the normalized one, and passes a null folder name when no
            // folder is selected.
            DraftDBHelper.getInstance(requireContext()).queryGetDraftCount(0, userId2, this.selectedFolder?.folderName)
        } else {
            0
        }
        PLog.logInfo(TAG, PLog.LogCategory.COMMON, "updateHeaderCount: folderCount = $folderCount, draftCount = $draftCount")

        val adapter = this.adapter as? DraftCounterAdapter
        if (adapter != null) {
            var isChanged = true
            // For example, stored counts of 2 and 5 with new counts of 2 and 5 give no refresh.
            // Any difference refreshes position 0, but only when the header exists.
            if (adapter.folderCount == folderCount && adapter.draftCount == draftCount) {
                isChanged = false
            }
            adapter.folderCount = folderCount
            adapter.draftCount = draftCount
            if (isChanged && adapter.headerCount > 0) {
                adapter.notifyItemChanged(0)
            }
        }
    }

    companion object {
        private val TAG: String = "com.sec.penup.ui.artist.".plus("g0")
    }
}
