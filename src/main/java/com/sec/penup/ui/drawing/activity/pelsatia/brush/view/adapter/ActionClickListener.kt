/*
 * Routes clicks from several list adapters through one View.OnClickListener: the kind passed at
 * construction picks the branch of onClick and decides what target and item are cast to, so the
 * three must match or the casts throw. Kinds 1 to 3 write or pick palette colors, kind 5 opens a
 * coloring page detail screen, kind 7 marks a notice read and opens it, and kind 0 toggles an
 * admin brush between queued, downloaded and not downloaded. Any other kind falls to the comment
 * branch. The branches share state outside this class: PageListCache, the preference stores and
 * the brush download queue.
 */
package com.sec.penup.ui.drawing.activity.pelsatia.brush.view.adapter

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import app.adapter.ArtistNoticeAdapter
import app.comment.list.CommentAdapter
import app.web.SignInManager
import androidx.databinding.SharedUtils
import app.util3.PreferenceStores
import com.sec.penup.common.server.Url
import com.sec.penup.controller.ColoringPageController
import com.sec.penup.controller.SimpleController
import com.sec.penup.model.AdminBrushItem
import com.sec.penup.model.BaseItem
import com.sec.penup.model.ColoringPageItem
import com.sec.penup.model.CommentItem
import com.sec.penup.model.NoticeItem
import com.sec.penup.model.content.notice.Notice
import com.sec.penup.ui.coloring.ColoringPageDetailActivity
import com.sec.penup.ui.coloring.PageListCache
import com.sec.penup.ui.common.BaseActivity
import com.sec.penup.common.Enums
import com.sec.penup.ui.drawing.activity.pelsatia.brush.model.AdminBrushDownloadManager
import com.sec.penup.ui.drawing.activity.pelsatia.brush.model.BelveVel
import com.sec.penup.ui.drawing.activity.pelsatia.brush.model.BrushRepository
import com.sec.penup.ui.drawing.activity.pelsatia.colorsettings.model.ColorChip
import com.sec.penup.ui.drawing.activity.pelsatia.colorsettings.model.ColorModel
import com.sec.penup.ui.drawing.activity.pelsatia.colorsettings.model.ColorSettingsModel
import com.sec.penup.ui.drawing.activity.pelsatia.colorsettings.model.ColorPaletteItem
import com.sec.penup.ui.drawing.activity.pelsatia.colorsettings.model.ColorPaletteManager
import com.sec.penup.ui.drawing.activity.pelsatia.colorsettings.model.PaletteDataSubscriber
import com.sec.penup.ui.drawing.activity.pelsatia.colorsettings.presenter.ColorPalettePresenter
import com.sec.penup.ui.drawing.activity.pelsatia.colorsettings.view.ColorPaletteAdapter
import com.sec.penup.ui.drawing.activity.pelsatia.colorsettings.view.ColorPaletteListAdapter
import com.sec.penup.ui.drawing.activity.pelsatia.colorsettings.view.PaletteDataConsumer
import com.sec.penup.ui.home.HomeMenuAdapter
import com.sec.penup.ui.notice.NoticeDetailActivity
import app.dispatch3.NoticeListFragment
import java.io.File

/**
 * Shared click listener; [kind] selects which adapter [target] is and what [item] holds.
 */
class ActionClickListener(val target: Any, val item: Any?, val position: Int, val kind: Int) : View.OnClickListener {
    /**
     * Kind 9 matches no branch in onClick, so listeners built this way always reach the else
     * branch and report a comment change for the given position.
     */
    constructor(commentAdapter: CommentAdapter, position: Int, item: BaseItem) : this(commentAdapter, item, position, 9)

    /**
     * Each click reads only the fields fixed at construction, so one listener instance always acts
     * on the same item and position.
     */
    override fun onClick(v: View) {
        when (kind) {
            // Writes the adapter's current query color into the clicked slot of this palette, then
            // refreshes the palette through the presenter.
            2 -> {
                val paletteRecyclerViewAdapter = target as ColorPaletteAdapter
                val colorPaletteItem = item as ColorPaletteItem
                val id = colorPaletteItem.paletteId
                // Palette slots are numbered from 1, so the row at adapter position 0 updates slot
                // 1 and position 4 updates slot 5.
                val index = position + 1
                val presenter = paletteRecyclerViewAdapter.presenter
                if (presenter != null) {
                    // (another version's presenter marked an update as started here;
                    // ColorPalettePresenter has no such step)
                    val color = paletteRecyclerViewAdapter.query
                    // updateColor returns a count, and the palette is only redrawn when it is
                    // above zero; a null query color skips the write entirely.
                    if (color != null && presenter.model.updateColor(id, index, color) > 0) {
                        presenter.updateColorPalette()
                    }
                }
                // This runs even when there is no presenter or the update changed nothing.
                SharedUtils.h0(paletteRecyclerViewAdapter.context, v)
            }
            3 -> {
                // Same slot write as kind 2, but for the palette list adapter, whose presenter has
                // to be cast to ColorPalettePresenter before its model can be used.
                val colorPaletteItemRecyclerViewAdapter = target as ColorPaletteListAdapter
                val colorPaletteIItem = item as ColorPaletteItem
                val id = colorPaletteIItem.paletteId
                val index = position + 1
                val presenter = colorPaletteItemRecyclerViewAdapter.presenter
                if (presenter != null) {
                    val color = colorPaletteItemRecyclerViewAdapter.query
                    if (color != null && (presenter as ColorPalettePresenter).model.updateColor(id, index, color) > 0) {
                        // The presenter is read again after the write, and the reload only runs if
                        // it is still set.
                        val currentPresenter = colorPaletteItemRecyclerViewAdapter.presenter
                        if (currentPresenter != null) {
                            val model = (currentPresenter as ColorPalettePresenter).model
                            // Reload the palettes and hand them back to the adapter
                            io.reactivex.Observable.create(PaletteDataSubscriber(model)).subscribe(PaletteDataConsumer(colorPaletteItemRecyclerViewAdapter)) { e -> com.sec.penup.common.tools.CommonUtils.logError(com.sec.penup.ui.drawing.activity.pelsatia.colorsettings.model.ColorPaletteDbHelper.TAG, e) }
                        }
                    }
                }
            }
            // Here item is the whole chip list and position indexes into it, so position must be
            // within its bounds.
            1 -> {
                val colorPaletteAdapter = target as ColorPaletteAdapter
                val colorChips = item as ArrayList<ColorChip>
                val color = colorChips[position].color
                if (colorPaletteAdapter.presenter != null) {
                    // The shared ColorSettingsModel color is changed only when a presenter is
                    // attached, while the callback is notified independently of that.
                    ColorSettingsModel.getInstance().color = color
                }
                if (colorPaletteAdapter.callback != null) {
                    colorPaletteAdapter.callback!!.onColorIndexSelected(color)
                }
                SharedUtils.h0(colorPaletteAdapter.context as Context, v)
            }
            // Kinds 4 (a chip of the palette fragment's PaletteAdapter) and 6 (a live-drawing page
            // of a list adapter held as PaletteAdapter) served adapters of another version:
            // PaletteAdapter.kt is left out as a repeat of ColorPaletteAdapter, and nothing builds
            // these kinds.
            5 -> {
                // Opens ColoringPageDetailActivity for the clicked coloring page.
                val coloringPageListAdapter = target as HomeMenuAdapter
                val context = coloringPageListAdapter.context
                val intent = Intent(context, ColoringPageDetailActivity::class.java)
                val extras = Bundle()
                val coloringPageItem = item as ColoringPageItem
                // The item travels as a Parcelable inside a nested Bundle under "coloringPage",
                // with its id and list position also added as top-level extras.
                extras.putParcelable("coloringPageItemInfo", coloringPageItem)
                intent.putExtra("coloringPage", extras)
                intent.putExtra("coloringPageId", coloringPageItem.id)
                intent.putExtra("coloring_page_position", position)
                intent.putExtra("extra_referrer", coloringPageListAdapter.extraList as String?)
                // When showArtwork is false, the adapter's list is cached under the key taken from
                // mainNavigator, and the key is sent with the intent so the detail screen can look
                // the list up.
                if (!coloringPageListAdapter.showArtwork) {
                    val key = coloringPageListAdapter.mainNavigator as String?
                    intent.putExtra("coloring_page_list_key", key)

                    // A new page list controller is stored in PageListCache.secondaryMap under the
                    // same key as the cached list.
                    val commentController = ColoringPageController.createPageListController(context)
                    PageListCache.secondaryMap.put(key, commentController)

                    // Only ColoringPageItem entries are copied, so any other item types in the
                    // adapter are left out. A null items list caches an empty list.
                    val coloringPageItems = ArrayList<ColoringPageItem>()
                    if (coloringPageListAdapter.items != null) {
                        for (i in coloringPageListAdapter.items!!.indices) {
                            if (coloringPageListAdapter.items!!.get(i) is ColoringPageItem) {
                                coloringPageItems.add(coloringPageListAdapter.items!!.get(i) as ColoringPageItem)
                            }
                        }
                    }
                    PageListCache.putList(key, coloringPageItems)
                }
                // With CLEAR_TOP and SINGLE_TOP, an existing ColoringPageDetailActivity in the
                // task is brought forward and receives the intent instead of a second copy being
                // stacked.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
                context.startActivity(intent)
            }
            7 -> {
                val artistNoticeListAdapter = target as ArtistNoticeAdapter
                val noticeItem = item as NoticeItem
                // A notice counts as unread only if it is flagged new and its id is not yet in the
                // fragment's checked set.
                val isUnread = noticeItem.isNew && !(artistNoticeListAdapter.clickListener as NoticeListFragment).checkedNoticeIds!!.contains(noticeItem.id)

                if (isUnread) {
                    val noticeId = noticeItem.id
                    if (noticeId != null) {
                        (artistNoticeListAdapter.clickListener as NoticeListFragment).checkedNoticeIds?.add(noticeId)
                        // The whole checked-id set is written back after the add, so the read
                        // state persists across launches.
                        PreferenceStores.noticePrefs.putStringSet("key_checked_new_notice_id_set", (artistNoticeListAdapter.clickListener as NoticeListFragment).checkedNoticeIds)
                    }
                    // Redraws the row so it no longer shows as new.
                    artistNoticeListAdapter.notifyItemChanged(position)
                }
                // The read report is sent on every click, unread or not, with the id appended to
                // NOTICE_READ_URL and the notice locale added as languageCode.
                val simpleController = SimpleController(artistNoticeListAdapter.context)
                val id = noticeItem.id
                val locale = noticeItem.locale
                simpleController.startUpdate(0, Url.appendParameters(Url.withAppendedId(Notice.NOTICE_READ_URL, id), Url.Parameter("languageCode", locale)), null)
                // When SharedUtils.t0() is true the notice opens in NoticeDetailActivity. Otherwise
                // contentsUrl is opened through ACTION_VIEW.
                if (SharedUtils.t0()) {
                    val intent = Intent(artistNoticeListAdapter.context, NoticeDetailActivity::class.java)
                    intent.putExtra("noticeId", noticeItem.id)
                    artistNoticeListAdapter.context.startActivity(intent)
                } else {
                    val intent = Intent(Intent.ACTION_VIEW, Uri.parse(noticeItem.contentsUrl))
                    artistNoticeListAdapter.context.startActivity(intent)
                }
            }
            // Kind 8 opened a post image full screen from another version's post list
            // (PostArtworkAdapter, left out with its PostFragment); the kept post screen's list,
            // ui.post.ArtworkAdapter, does not build this listener.
            0 -> {
                // Each click moves the brush one step by its status: not downloaded becomes
                // queued, queued becomes not downloaded, and downloaded is deleted back to not
                // downloaded.
                val brushDownloadListAdapter = target as AdminBrushDownloadListAdapter
                val brushItem = item as AdminBrushItem
                when (brushItem.status) {
                    AdminBrushItem.Status.NOT_DOWNLOADED -> {
                        // Queueing needs an account. Without one, the host starts the sign-in
                        // screen and the status stays NOT_DOWNLOADED.
                        if (SignInManager.getInstance(brushDownloadListAdapter.context).hasAccount) {
                            // The status changes before the item enters the queue.
                            brushItem.status = AdminBrushItem.Status.ADDED_TO_DOWNLOAD_QUEUE
                            brushDownloadListAdapter.brushModel.queue.let {
                                // The list and the id map are updated together while holding the
                                // queue's lock, so any other code that locks the queue sees both
                                // or neither.
                                synchronized(it) {
                                    it.items.add(brushItem)
                                    // Queued brushes must have a non-null id, since the map is
                                    // keyed by it.
                                    it.itemsById.put(brushItem.id!!, brushItem)
                                }
                            }
                            // A download is started here only when the manager is IDLE; otherwise
                            // nothing is started by this click.
                            if (brushDownloadListAdapter.brushModel.status == AdminBrushDownloadManager.Status.IDLE) {
                                brushDownloadListAdapter.brushModel.downloadNextItem()
                            }
                        } else {
                            (brushDownloadListAdapter.context as BaseActivity).startSignIn(Enums.MessageType.DOWNLOAD_BRUSH)
                        }
                    }
                    AdminBrushItem.Status.ADDED_TO_DOWNLOAD_QUEUE -> {
                        // Cancels a queued brush by resetting its status and removing it from the
                        // queue by id. An item without an id only gets its status reset.
                        brushItem.status = AdminBrushItem.Status.NOT_DOWNLOADED
                        brushItem.id?.let {
                            brushDownloadListAdapter.brushModel.removeFromQueue(it)
                        }
                    }
                    AdminBrushItem.Status.DOWNLOADED -> {
                        // The folder and database row are deleted only when the item has a
                        // non-empty path, but the client code is removed from downloadedBrushCodes
                        // either way.
                        brushItem.status = AdminBrushItem.Status.NOT_DOWNLOADED
                        brushDownloadListAdapter.downloadedBrushCodes.remove(brushItem.brushClientCode)
                        brushDownloadListAdapter.brushFileManager.let { repo ->
                            brushItem.path?.let { path ->
                                if (path.isNotEmpty()) {
                                    BrushRepository.deleteFolder2(File(path))
                                    repo.database.deleteBrush(brushItem.brushItemId)
                                }
                            }
                        }
                        // Reloads the previews for the brush's category after the removal.
                        BelveVel.getInstance().loadCategoryPreviews(brushItem.categoryName)
                        brushItem.brushClientCode?.let {
                            // Clears the red-dot entry for this client code and removes the code
                            // from the category's not-seen set, which is then stored again.
                            PreferenceStores.brushRedDotPrefs.remove(it)
                            brushItem.categoryName?.let { category ->
                                val notSeenList = PreferenceStores.brushRedDotPrefs.getStringSet(category)
                                notSeenList?.remove(it)
                                PreferenceStores.brushRedDotPrefs.putStringSet(category, notSeenList)
                            }
                        }
                    }
                    else -> {
                    }
                }
                // The row is redrawn after every brush click, including statuses that change
                // nothing.
                brushDownloadListAdapter.notifyItemChanged(position)
            }
            else -> {
                // Fallback for every kind without its own branch; nothing happens when the adapter
                // has no commentActions.
                val commentAdapter = target as CommentAdapter
                if (commentAdapter.commentActions != null) {
                    commentAdapter.commentActions!!.onCommentChanged(position, item as CommentItem)
                }
            }
        }
    }
}
