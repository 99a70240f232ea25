/*
 * Runs one deferred action chosen by the integer kind, casting the untyped payload to whatever
 * type that branch works on. The instance holds no state beyond payload and kind, and every change
 * lands on the payload or on storage the branch reaches through it. A payload that does not match
 * its kind makes a non-null `as` cast throw, while the `as X?` casts let null through. Any kind
 * without its own branch, including 2, 3, 4 and 9, reaches the final branch, which expects a
 * SearchMainController.
 */
package app.dispatch3

import android.text.TextUtils
import android.view.View
import android.view.animation.AnimationUtils
import android.widget.TextView
import androidx.compose.ui.node.SearchScreenController
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.RecyclerView
import app.comment.list.BaseListFragment2
import app.comment.list.LayerListAdapter
import app.search.ui.InteropLayoutHolder
import app.search.ui.ScrollListener
import app.search.ui.SearchBarDelegate
import app.search.ui.SearchBarTransition
import emailverification.RemoveAccountVerificationFragment
import com.sec.penup.R
import com.sec.penup.account.SnsAsyncTask
import com.sec.penup.common.server.Url
import com.sec.penup.common.tools.CommonUtils
import com.sec.penup.common.tools.DirectoryManager
import com.sec.penup.common.tools.PLog
import com.sec.penup.common.tools.PenUpApp
import com.sec.penup.common.tools.UiUtils
import com.sec.penup.controller.request.db.BaseDbHelper
import com.sec.penup.controller.request.db.DraftDBHelper
import com.sec.penup.controller.request.db.DraftQuery
import com.sec.penup.controller.request.db.DraftRepository
import com.sec.penup.controller.request.db.DraftManager
import com.sec.penup.controller.request.db.PenupContentsProvider
import com.sec.penup.controller.request.db.PenupDraftsProvider
import com.sec.penup.databinding.ActivitySearchBinding
import com.sec.penup.internal.sketchFilter.SketchImage
import com.sec.penup.ui.common.recyclerview.ExRecyclerView
import com.sec.penup.ui.common.recyclerview.viewholder.LockMaskLayerViewHolder
import com.sec.penup.ui.drawing.activity.photocrop.PhotoDrawingImageCropActivity
import com.sec.penup.ui.search.initial.MultiTargetHandler
import com.sec.penup.ui.search.settings.SearchSettingsActivity
import com.sec.penup.ui.widget.ExpandableAppBarLayout
import java.io.File
import com.sec.penup.ui.widget.seslSetFadingEdgeColor
import com.sec.penup.ui.widget.seslSetFadingEdgeEnabled
import searchmain.SearchMainController

/**
 * Runs one of several deferred actions on [payload], chosen by [kind].
 */
class MultiActionRunnable(
    val payload: Any?,
    val kind: Int
) : Runnable {
    override fun run() {
        when (kind) {
            0 -> {
                // Kind 0 only collapses the given app bar.
                with(payload as ExpandableAppBarLayout) {
                    setExpanded(false)
                }
            }

            1 -> {
                // Removes all drafts of the account from the database and from disk.
                val accountId = (payload as RemoveAccountVerificationFragment).userId
                // A null userId skips the whole branch, but an empty one still runs
                // DraftRepository.initialize() before the isEmpty check stops it.
                if (accountId != null) {
                    DraftRepository.initialize()
                    if (!TextUtils.isEmpty(accountId)) {
                        val dbHelper = DraftDBHelper.getInstance(PenUpApp.getApp().applicationContext)
                        val database = dbHelper.writableDatabase
                        // Without a writable database the id list stays empty, so the provider
                        // delete and the folder removal below still run, but the per-draft loop
                        // does nothing.
                        val draftIds: List<String> = if (database == null) {
                            emptyList()
                        } else {
                            (BaseDbHelper.runSafely(
                                DraftQuery(dbHelper, database, accountId, 0)
                            ) as ArrayList<String>?) ?: emptyList()
                        }
                        // The ids were read above, before this delete removes the provider rows
                        // whose artist_id equals the account id.
                        DraftRepository.getContentResolver().delete(
                            PenupDraftsProvider.CONTENT_URI,
                            "artist_id = ?",
                            arrayOf(accountId)
                        )
                        PLog.d(
                            "com.sec.penup.controller.request.db.m",
                            PLog.LogCategory.COMMON,
                            "[Draft] deleteDraftFiles of user"
                        )
                        val draftDir = File(DirectoryManager.DRAFT_PATH)
                        // The account's subfolder, DRAFT_PATH/<accountId>, is removed only when
                        // the draft root itself exists.
                        if (draftDir.exists()) {
                            CommonUtils.deleteRecursively(File(draftDir.absoluteFile, accountId))
                        }
                        // Each id gathered before the rows were deleted is handed to
                        // DraftManager.deleteDraft one by one.
                        for (draftId in draftIds) {
                            DraftManager.deleteDraft(draftId)
                        }
                    }
                }
            }

            // GONE hides the item view and also frees its space in the layout.
            5 -> {
                (payload as LockMaskLayerViewHolder).itemView.setVisibility(View.GONE)
            }

            // Layout is resumed only when the adapter has a recycler view, and a null one makes
            // this a no-op.
            6 -> {
                (payload as LayerListAdapter).recyclerView?.suppressLayout(false)
            }

            7 -> {
                val baseListFragment = payload as BaseListFragment2<*>
                // The fade-out starts first, and the handle is set GONE right after in the same
                // call.
                baseListFragment.scrollHandle.startAnimation(
                    AnimationUtils.loadAnimation(
                        baseListFragment.context,
                        android.R.anim.fade_out
                    )
                )
                baseListFragment.scrollHandle.setVisibility(View.GONE)
            }

            8 -> {
                val runnable = payload as SearchScreenController

                // A missing controller or recycler view returns from run, so nothing in kind 8
                // happens.
                val listHolder = runnable.mainController as SearchMainController? ?: return
                val recyclerView = listHolder.recyclerView() ?: return

                (runnable.layoutHolder as InteropLayoutHolder?)?.let { interopLayoutHolder ->
                    val binding = interopLayoutHolder.binding
                    val searchBarDelegate = runnable.searchBar as SearchBarDelegate?
                    val toolbarHeight = if (searchBarDelegate != null) {
                        // toolbarHeight is the search bar height in pixels when a search bar
                        // delegate exists, and 0 otherwise.
                        searchBarDelegate.binding.root.context.resources
                            .getDimensionPixelSize(R.dimen.search_bar_height)
                    } else {
                        0
                    }

                    // An empty list only expands the app bar. Otherwise the footer blur follows
                    // the list with a bottom inset of toolbarHeight minus the list's default
                    // go-to-top padding, so 120 px minus 40 px gives 80 px.
                    if (recyclerView.childCount == 0) {
                        binding.appBarLayout.setExpanded(true)
                    } else {
                        binding.footerBlurTarget.setRecyclerView(recyclerView)
                        binding.footerBlurTarget.invalidateBlurTargetView()
                        binding.footerBlurTarget.setWindowInsetBottom(toolbarHeight - ((recyclerView as? ExRecyclerView)?.seslGetGoToTopDefaultBottomPadding() ?: 0))
                    }
                    // The header blur is tied to the list whether or not it has children.
                    binding.headerBlurTarget.setRecyclerView(recyclerView)
                    binding.headerBlurTarget.invalidateBlurTargetView()

                    val activity = interopLayoutHolder.activity
                    // With a floating bottom padding of 24 px and a bar height of 120 px, this
                    // gives 24 × 2 + 120 = 168 px, which is then added to the split-aware offset.
                    val goToTopPadding = activity.resources.run {
                        getDimensionPixelSize(R.dimen.search_floating_bottom_padding_bottom) * 2 +
                        getDimensionPixelSize(R.dimen.search_bar_height)
                    }
                    (recyclerView as? ExRecyclerView)?.seslSetGoToTopBottomPadding(UiUtils.getSplitAwareOffset(activity, 0) + goToTopPadding)
                }

                // The controller is read again because this part also runs when layoutHolder is
                // null and the block above was skipped.
                val holder = runnable.mainController as SearchMainController? ?: return

                val scrollListener = holder.recyclerListener as RecyclerView.OnScrollListener
                val rv = holder.recyclerView() ?: return

                // Fading edges are switched off, and children may draw into the padding, so
                // content scrolls under the bars.
                rv.seslSetFadingEdgeEnabled(false)
                rv.setClipToPadding(false)
                // Elevation is reset only when the list has no children.
                if (rv.childCount == 0) {
                    (holder.initialListener as MultiTargetHandler?)?.setElevationReduced(false)
                }
                // Removing before adding leaves the listener registered exactly once, because
                // removing an absent listener does nothing.
                rv.removeOnScrollListener(scrollListener)
                rv.addOnScrollListener(scrollListener)
            }

            // Kind 9 (work.ReloadTask, standing nowhere) dropped: no caller builds it.

            10 -> {
                (payload as TextView).apply {
                    // INVISIBLE keeps the text view's space, and the alpha reset means a later
                    // show is fully opaque.
                    visibility = View.INVISIBLE
                    alpha = 1f
                }
            }

            11 -> {
                with(payload as PhotoDrawingImageCropActivity) {
                    // The flag is set before the image-change task starts.
                    this.isEditDoneCalled = true
                    SnsAsyncTask(this, SketchImage.Type.CHANGE_IMAGE).execute()
                }
            }

            12 -> {
                // With no settings fragment the whole kind 12 step is skipped.
                with(payload as SearchSettingsActivity) {
                    this.settingsFragment?.let {
                        // A null listView returns from run() as a whole, so no blur or fading
                        // edge is set.
                        val recyclerView = it.listView ?: return
                        recyclerView.seslSetFadingEdgeEnabled(true)
                        binding.floatingToolbarLayout.setRecyclerView(recyclerView)
                        binding.floatingToolbarLayout.invalidate()
                        // The fading edge colour follows night mode, taking the dark colour at
                        // night and the light one otherwise.
                        recyclerView.seslSetFadingEdgeColor(
                            resources.getColor(
                                if (UiUtils.isNightMode()) {
                                    R.color.sesl_round_and_bgcolor_dark
                                } else {
                                    R.color.sesl_round_and_bgcolor_light
                                }
                            )
                        )
                    }
                }
            }

            13 -> {
                // A null url, or one whose toString(false) is empty, only logs an error and
                // deletes nothing.
                val url = payload as Url?
                if (url != null && url.toString(false).isNotEmpty()) {
                    // The check uses toString(false), but the delete matches rows whose url column
                    // equals toStringWithoutViewKey(false).
                    PenUpApp.getApp().applicationContext.contentResolver.delete(
                        PenupContentsProvider.CONTENT_URI,
                        "url =? ",
                        arrayOf(url.toStringWithoutViewKey(false))
                    )
                } else {
                    PLog.e(
                        "y9.j",
                        PLog.LogCategory.CACHE,
                        "Can't remove cache!! - url is wrong!!"
                    )
                }
            }

            14 -> {
                (payload as SearchBarTransition).runEnterTransition()
            }

            else -> {
                // The payload must be a SearchMainController whose binding is an
                // ActivitySearchBinding and whose scrollListener is a ScrollListener, or the casts
                // throw.
                with(payload as SearchMainController) {
                    val activityBinding = binding as ActivitySearchBinding
                    val scrollListener = this.scrollListener as ScrollListener
                    // If the root has no view with this id, findViewById returns null and no
                    // listener is set.
                    val contentLayout = activityBinding.root.findViewById<NestedScrollView>(R.id.nested_scroll_layout)
                    contentLayout?.let {
                        // Setting the listener keeps a single registration across repeated runs.
                        it.setOnScrollChangeListener(scrollListener)
                    }
                }
            }
        }
    }
}
