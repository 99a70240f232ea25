/*
 * Handles clicks from many lists through one listener, picking a branch by the integer type given
 * when it is built. Each branch casts target and payload to the types it expects, so the creator
 * must pair a type with matching objects or the cast throws. Position is the clicked row's adapter
 * position. Branches 0 to 4 select a radio row or a colour. Branches 5 and 6 open detail screens
 * after caching their source list under a shared key. Branches 7 and 8 open a post image or a
 * notice, and any other type steps a brush through its download states.
 */
package com.sec.penup.ui.common.dialog

import app.web.SignInManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import app.brush.adapter.BrushDownloadAdapter
import com.sec.penup.common.Enums.MessageType
import com.sec.penup.common.server.Url
import com.sec.penup.common.tools.CommonUtils
import com.sec.penup.common.tools.NetworkUtil
import com.sec.penup.common.tools.PreferenceRegistry
import com.sec.penup.controller.ArtworkListController
import com.sec.penup.controller.DefaultController
import com.sec.penup.controller.BelteVanControllerFactory
import com.sec.penup.internal.analytics.SamsungAnalyticsSender
import com.sec.penup.internal.analytics.SamsungAnalyticsSender.HomeCardItemEvent
import permission.PermissionUtils
import com.sec.penup.model.AdminBrushItem
import com.sec.penup.model.ArtworkItem
import com.sec.penup.model.BelteVanPageItem
import com.sec.penup.model.NoticeItem
import com.sec.penup.model.content.artwork.Artwork
import com.sec.penup.model.content.notice.Notice
import com.sec.penup.ui.artwork.ArtworkDetailActivity
import com.sec.penup.ui.artwork.ArtworkListCache
import com.sec.penup.ui.common.BaseActivity
import com.sec.penup.ui.drawing.activity.pelsatia.brush.model.BrushCache
import com.sec.penup.ui.drawing.activity.pelsatia.brush.model.BrushCategories
import com.sec.penup.ui.drawing.activity.pelsatia.brush.model.BrushCategoryRegistry
import com.sec.penup.ui.drawing.activity.pelsatia.brush.model.BrushItem
import com.sec.penup.ui.drawing.activity.pelsatia.brush.model.BrushRepository
import com.sec.penup.ui.drawing.activity.pelsatia.colorsettings.model.ColorChipItem
import com.sec.penup.ui.drawing.activity.pelsatia.colorsettings.model.ColorPaletteManager
import com.sec.penup.ui.drawing.activity.pelsatia.colorsettings.model.ColorSettingsModel
import com.sec.penup.ui.drawing.activity.pelsatia.colorsettings.model.ColorPaletteItem
import com.sec.penup.ui.drawing.activity.pelsatia.colorsettings.view.ColorPaletteAdapter
import com.sec.penup.ui.drawing.activity.pelsatia.colorsettings.view.ColorPaletteAdapter2
import com.sec.penup.ui.drawing.activity.pelsatia.colorsettings.view.ColorSettingsActivity
import com.sec.penup.ui.drawing.activity.pelsatia.colorsettings.view.FavoritePaletteAdapter
import com.sec.penup.ui.drawing.activity.pelsatia.colorsettings.view.ColorModelConsumer
import com.sec.penup.ui.drawing.activity.pelsatia.colorsettings.view.ColorPaletteListener
import com.sec.penup.ui.drawing.activity.pelsatia.view.SpenProDrawingActivity
import com.sec.penup.ui.drawing.constants.ProDrawingConstants.TOOL_TYPE
import com.sec.penup.ui.home.HomeCardAdapter
import com.sec.penup.ui.home.BelteVanAdapter
import com.sec.penup.ui.beltevan.BelteVanCache
import com.sec.penup.ui.beltevan.BelteVanPageDetailActivity
import com.sec.penup.ui.notice.NoticeDetailActivity
import com.sec.penup.ui.post.ArtworkAdapter
import com.sec.penup.ui.post.Contents
import com.sec.penup.ui.post.PostImageFullScreenActivity
import app.dispatch3.NoticeListFragment
import com.sec.penup.winset.OnItemSelectedListener
import app.settings.ArtistNoticeAdapter
import java.io.File
import java.util.HashMap
import java.util.LinkedList

/**
 * Click listener shared by several adapters; [type] selects which handler runs.
 */
class ItemClickListener : View.OnClickListener {
    /**
     * Selects the branch in onClick. Any value outside 0 to 8 falls to the brush download branch.
     */
    val type: Int
    /**
     * In the last branch target is the brush item and payload the adapter; in branches 1 to 8
     * target is the adapter, and in branch 0 it is a row holder.
     */
    val target: Any?
    val payload: Any?
    val position: Int

    /**
     * All four values are fixed here, so each listener instance is tied to one row position; a row
     * bound to a new position needs a new listener.
     */
    constructor(target: Any?, payload: Any?, position: Int, type: Int) {
        this.type = type
        this.target = target
        this.payload = payload
        this.position = position
    }

    override fun onClick(view: View?) {
        when (type) {
            // The radio button is checked directly before the position is reported, so the row
            // shows as chosen even when the listener is null.
            0 -> {
                val holder = target as CompoundButtonHolder
                val listener = payload as OnItemSelectedListener?
                holder.radioButton?.isChecked = true
                listener?.onItemSelected(position)
            }
            1 -> {
                // Payload is the chip list and position indexes into it. A position past its end
                // throws before any colour changes.
                val itemList = payload as ArrayList<*>
                val item = itemList[position] as ColorChipItem
                val color = item.color
                val adapter = target as FavoritePaletteAdapter
                val dataSource = adapter.dispatchHolder
                // The shared colour model changes only while the adapter's dispatchHolder is set.
                // The fragment is told of the colour either way.
                if (dataSource != null) {
                    ColorSettingsModel.getInstance().color = color
                }
                val fragment = adapter.fragment
                if (fragment != null) {
                    fragment.notifyColorChanged(color)
                    val acitivity = fragment.activity
                    // markColorUpdated runs only when the fragment is hosted by
                    // ColorSettingsActivity.
                    if (acitivity is ColorSettingsActivity) {
                        acitivity.markColorUpdated()
                    }
                }
                // The nullable cast lets a missing context from contextRef reach hideKeyboard
                // without a cast failure.
                CommonUtils.hideKeyboard(adapter.contextRef.get() as Context?, view)
            }
            2 -> {
                val adapter = target as FavoritePaletteAdapter
                val item = payload as ColorPaletteItem
                val paletteId = item.paletteId
                // Order is one-based: the first row, position 0, goes to updateColor as order 1.
                val order = position + 1
                val dataSource = adapter.dispatchHolder
                if (dataSource != null) {
                    (dataSource.b as ColorPaletteListener).onColorSelected(ColorSettingsModel.getInstance().color)
                    adapter.notifyDataSetChanged()
                    val title = adapter.title
                    if (title != null && (dataSource.c as ColorPaletteManager).updateColor(paletteId, order, title) > 0) {
                        adapter.notifyDataSetChanged()
                    }
                }
                CommonUtils.hideKeyboard(adapter.contextRef.get() as Context?, view)
            }
            3 -> {
                val item = payload as ColorPaletteItem
                val adapter = target as ColorPaletteAdapter
                val id = item.paletteId
                val order = position + 1
                // In edit mode a tap changes nothing. Otherwise the palette row is updated through
                // the presenter's model with the adapter's query. Only a positive result reloads
                // the palettes.
                if (!adapter.editMode) {
                    val listener = adapter.presenter
                    if (listener != null) {
                        val title = adapter.query
                        if (title != null && listener.model.updateColor(id, order, title) > 0) {
                            val listen = adapter.presenter
                            if (listen != null) {
                                val repository = listen.model
                                // Reload the palettes and hand them back to the adapter
                                repository.loadPalettes().subscribe(ColorModelConsumer(adapter))
                            }
                        }
                    }
                }
            }
            4 -> {
                // As in branch 1, payload is the chip list indexed by position.
                val itemList = payload as ArrayList<*>
                val item = itemList[position] as ColorChipItem
                val color = item.color
                val adapter = target as ColorPaletteAdapter2
                // The pro drawing screen applies the chip colour to its brush (its presenter's
                // changeColor); the colour views follow the shared colour model.
                val presenter = (adapter.context as? SpenProDrawingActivity)?.presenter
                // Outside SpenProDrawingActivity the presenter is null, and only the shared colour
                // model below changes.
                presenter?.changeColor(color)
                ColorSettingsModel.getInstance().color = color
            }
            5 -> {
                // A tap on a page sends the matching home event, caches the page list under the
                // adapter's key and opens the page detail screen.
                val obj1 = payload as BelteVanPageItem
                val i = position
                val adapter = target as BelteVanAdapter
                // The item event of the home card whose value the adapter carries.
                SamsungAnalyticsSender.HomeCardEventData.values().firstOrNull { it.value == adapter.sizeMode }
                    ?.let { PermissionUtils.sendHomeEvent(it.homeItemEvent) }
                val context = adapter.context
                val intent = Intent(context, BelteVanPageDetailActivity::class.java)
                val bundle = Bundle()
                // The page itself is nested in a bundle under "belteVanPage". Its id is also sent
                // as a separate extra.
                bundle.putParcelable("belteVanPageItemInfo", obj1)
                intent.putExtra("belteVanPage", bundle)
                intent.putExtra("belteVanPageId", obj1.id)
                intent.putExtra("live_drawing_page_position", i)
                intent.putExtra("extra_referrer", adapter.title)
                // The same key goes into the intent, extrasByKey and putPages, so the detail
                // screen can find both its controller and its page list. Changing it in one place
                // breaks that lookup.
                val pageListKey = adapter.instanceKey
                intent.putExtra("live_drawing_page_list_key", pageListKey)
                // A new page list controller is created on every click and stored under the same
                // key as the page list.
                val listController = BelteVanControllerFactory.createPageListController(context)
                BelteVanCache.extrasByKey.put(pageListKey, listController)
                val mutList = ArrayList<BelteVanPageItem>()
                val items = adapter.items
                if (items != null) {
                    // Only BelteVanPageItem entries are copied, so the cached list can be
                    // shorter than the adapter's items, while the intent carries the adapter
                    // position.
                    for (j in items.indices) {
                        if (items[j] is BelteVanPageItem) {
                            mutList.add(items[j] as BelteVanPageItem)
                        }
                    }
                }
                BelteVanCache.putPages(pageListKey, mutList)
                // SINGLE_TOP together with CLEAR_TOP reuses a detail screen already in the task
                // and closes the activities above it, rather than stacking a second copy.
                intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP or Intent.FLAG_ACTIVITY_CLEAR_TOP)
                context.startActivity(intent)
            }
            6 -> {
                // This mirrors the page branch for artworks. The adapter's card number is the key
                // carried in the intent and used for both the controller and the list in
                // ArtworkListCache.
                val item = payload as ArtworkItem
                val adapter = target as HomeCardAdapter
                PermissionUtils.sendHomeEvent(HomeCardItemEvent.ARTWORK_TO_TRY_REMIXING)
                val context = adapter.context
                val detailIntent = Intent(context, ArtworkDetailActivity::class.java)
                detailIntent.putExtra("artworkId", item.id)
                detailIntent.putExtra("extra_referrer", adapter.cardType)
                detailIntent.putExtra("artwork_position", position)
                detailIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP or Intent.FLAG_ACTIVITY_CLEAR_TOP)
                val key = adapter.cardNo
                detailIntent.putExtra("artwork_list_key", key)
                // The controller always uses the explore URL, whichever card was tapped.
                val listController = ArtworkListController(context, null, Artwork.EXPLORE_URL, "artworkList")
                ArtworkListCache.pageCache.put(key, listController)
                val list = ArrayList<Any>()
                // Only ArtworkItem entries are kept, so the cached list can be shorter than the
                // adapter items that artwork_position counts.
                val itemsOptional = adapter.items as ArrayList<*>?
                itemsOptional?.forEach {
                    if (it is ArtworkItem) {
                        list.add(it)
                    }
                }
                ArtworkListCache.put(key, list)
                // The detail screen opens only from a BaseActivity while the network is available.
                // Otherwise the home event is still sent and the list still cached, but nothing
                // starts.
                if (context is BaseActivity && NetworkUtil.isNetworkAvailable()) {
                    context.startActivityForResult(detailIntent, 3003)
                }
            }
            7 -> {
                // Item may be null. The image screen then gets a null content, and editing follows
                // the adapter's lock.
                val item = payload as Contents.Content?
                val adapter = target as ArtworkAdapter
                val activity = adapter.activity
                val imageIntent = Intent(activity, PostImageFullScreenActivity::class.java)
                imageIntent.putExtra("extra_content", item)
                imageIntent.putExtra("extra_adapter_index", position)
                // Content of type 4 is never editable. Any other content is editable unless the
                // adapter is edit locked.
                if (item != null && item.type == 4) {
                    imageIntent.putExtra("extra_editable", false)
                } else {
                    imageIntent.putExtra("extra_editable", !adapter.isEditLocked())
                }
                // Nothing opens unless the adapter's activity is a BaseActivity.
                if (activity is BaseActivity) {
                    activity.startActivityForResultChecked(imageIntent, 2003, false)
                }
            }
            8 -> {
                val adapter = target as ArtistNoticeAdapter
                // The adapter's listener must be a NoticeListFragment. For a new notice its
                // checkedNoticeIds must not be null, since the contains check asserts it.
                val fragment = adapter.listener as NoticeListFragment
                val item = payload as NoticeItem
                // A new notice's id is recorded once in the fragment's set, and the whole set is
                // saved to preferences. The row is then redrawn, even when the id is null. An id
                // already recorded skips all three steps.
                if (item.isNew) {
                    if (!fragment.checkedNoticeIds!!.contains(item.id)) {
                        val id = item.id
                        if (id != null) {
                            fragment.checkedNoticeIds?.add(id)
                            PreferenceRegistry.noticePreferences
                                .putStringSet("key_checked_new_notice_id_set",
                                    fragment.checkedNoticeIds ?: LinkedHashSet()
                                )
                        }
                        adapter.notifyItemChanged(position)
                    }
                }
                // Every tap, new or not, sends the read update for the notice, with the notice's
                // locale as languageCode.
                val defaultController = DefaultController(adapter.context)
                val url = Url.withAppendedId(Notice.NOTICE_READ_URL, item.id)
                defaultController.startUpdate(0, Url.appendParameters(url,
                    Url.Parameter("languageCode", item.locale)), null)
                // With WebView enabled the notice opens in NoticeDetailActivity by its id.
                // Otherwise contentsUrl is handed to ACTION_VIEW for another app to show.
                if (CommonUtils.isWebViewEnabled()) {
                    val detailIntent = Intent(adapter.context, NoticeDetailActivity::class.java)
                    detailIntent.putExtra("noticeId", item.id)
                    adapter.context.startActivity(detailIntent)
                } else {
                    val detailIntent = Intent(Intent.ACTION_VIEW, Uri.parse(item.contentsUrl))
                    adapter.context.startActivity(detailIntent)
                }
            }
            else -> {
                // Each tap moves the brush one step. Not downloaded becomes queued, queued returns
                // to not downloaded, and downloaded is removed and reset. A downloading brush is
                // left as it is.
                val item = target as AdminBrushItem
                val adapter = payload as BrushDownloadAdapter
                when (item.status) {
                    AdminBrushItem.Status.NOT_DOWNLOADED -> {
                        val instance = SignInManager.getInstance(adapter.context)
                        // Child accounts and accounts with account info may queue the brush.
                        // Anyone else is sent to sign in for a brush download, and the status
                        // stays unchanged.
                        if (instance.isChild() || instance.hasAccountInfo()) {
                            item.status = AdminBrushItem.Status.ADDED_TO_DOWNLOAD_QUEUE
                            adapter.enqueueDownload(item)
                        } else {
                            val activity = adapter.context as BaseActivity
                            (activity as BaseActivity).startSignInIfActive(MessageType.DOWNLOAD_BRUSH)
                        }
                    }
                    AdminBrushItem.Status.ADDED_TO_DOWNLOAD_QUEUE -> {
                        item.status = AdminBrushItem.Status.NOT_DOWNLOADED
                        val id = item.id
                        if (id != null) {
                            val queue = adapter.downloadModel.queue
                            // The list and the id map are both changed under the queue's lock, so
                            // code that also locks the queue never sees one updated without the
                            // other.
                            synchronized(queue) {
                                queue.items.removeIf { it.id == id }
                                queue.itemsById.remove(id)
                            }
                        }
                    }
                    AdminBrushItem.Status.DOWNLOADING -> {
                    }
                    AdminBrushItem.Status.DOWNLOADED -> {
                        item.status = AdminBrushItem.Status.NOT_DOWNLOADED
                        adapter.downloadedBrushCodes.remove(item.brushClientCode)
                        val repository = adapter.brushRepository
                        val path = item.path
                        // Files and the database row are removed only when a path is recorded. The
                        // status, favourites, cache and red dots below are reset either way.
                        if (path != null && path.length != 0) {
                            CommonUtils.deleteRecursively(File(path))
                            repository.brushDao.deleteBrush(item.brushItemId)
                        }
                        // Each of the three tool categories drops the brush from its favourites.
                        // If that empties a category named "Favorites", the category takes its
                        // folder's name, and its default category's first brush becomes last used,
                        // or -1 when that category has none.
                        val tools = listOf(TOOL_TYPE.BRUSH, TOOL_TYPE.SMUDGE, TOOL_TYPE.ERASER)
                        for (tool in tools) {
                            val category = BrushCategoryRegistry.getCategoryForTool(tool)
                            val itemId = item.brushItemId
                            val favoriteCategory = category.favoritesCategory
                            val isDeleted: Boolean? = favoriteCategory.items?.removeIf { brush -> (brush as BrushItem).id == itemId }
                            if ("Favorites" == category.name) {
                                val remaining = favoriteCategory.items
                                if (remaining != null && remaining.isEmpty() && isDeleted == true) {
                                    val isDefault =
                                        BrushCategories.findCategoryByName(category.getCategoryFolderName())
                                    if (isDefault != null) {
                                        category.name = category.getCategoryFolderName()
                                        category.setLastUsedId(isDefault,
                                            (isDefault.items?.firstOrNull() as BrushItem?)?.id ?: -1L)
                                    }
                                }
                            }
                            // The rest of the loop applies only to the brush's own category, and
                            // only when the brush was its last used one. In that case the first
                            // cached brush becomes last used instead.
                            if (!TextUtils.equals(category.name, item.categoryName)) {
                                continue
                            }
                            BrushCache.ensureDataLoaded()
                            val cached = BrushCache.findCategory(category.name)
                            if (cached == null || category.getLastUsedId(cached) != item.brushItemId) {
                                continue
                            }
                            val cachedItems = cached.items
                            if (cachedItems == null || cachedItems.isEmpty()) {
                                continue
                            }
                            val brushes = cached.items ?: break
                            val newBrush = brushes.firstOrNull() ?: break
                            category.setLastUsedId(cached, (newBrush as BrushItem).id)
                        }
                        // After the loop the brush's category is marked updated in the cache,
                        // whichever tool matched.
                        BrushCache.ensureDataLoaded().markUpdated(item.categoryName)
                        val brushClientCode = item.brushClientCode
                        if (brushClientCode != null) {
                            // Clears the brush's red dot and sets the cached flag. The dot is also
                            // removed from the category's red dots when a category name exists.
                            PreferenceRegistry.brushRedDotPreferences
                                .remove("brush_red_dot_" + brushClientCode)
                            CommonUtils.cachedBrushRedDotFlag = true
                            val categoryName = item.categoryName
                            if (categoryName != null) {
                                CommonUtils.removeCategoryRedDot(categoryName, brushClientCode)
                            }
                        }
                    }
                }
                // Runs for every status, including downloading. The payload string is passed to
                // the adapter's partial bind for this row.
                adapter.notifyItemChanged(position, "PAYLOAD_STATUS_CHANGED")
            }
        }
    }
}
