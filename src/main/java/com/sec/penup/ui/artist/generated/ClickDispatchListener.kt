/*
 * Routes View clicks from several list adapters, holders and screens through one listener: opcode
 * selects the branch, and first, second and third hold that branch's arguments, which are cast to
 * fixed types inside it. The branches open detail or profile screens, toggle favourites, run
 * one-shot callbacks, update palette selection counts, move the brush category highlight, and
 * select a brush or open its settings. The three arguments must match the types the chosen opcode
 * casts to, or onClick throws a ClassCastException. Any opcode outside 0 to 10 falls through to
 * the brush list branch. Branches 4 and 9 share a BooleanRef with their caller, so only the first
 * click is acted on.
 */
package com.sec.penup.ui.artist.generated

import app.comment.list.CommentListAdapter
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.brush.adapter.BrushCategoryViewHolder
import app.brush.adapter.BrushViewHolder
import app.brush.adapter.BrushCategoryAdapter
import app.brush.adapter.BelveNiaAdapter
import app.belvenia.BelveNiaFragment
import callbacks.ActionCallback
import com.samsung.android.sdk.pen.SpenSettingBrushInfo
import com.sec.penup.R
import com.sec.penup.common.tools.CommonUtils
import com.sec.penup.common.tools.NetworkUtil
import com.sec.penup.common.tools.PreferenceRegistry
import com.sec.penup.controller.ClickCountController
import com.sec.penup.controller.ColoringPageListController
import com.sec.penup.databinding.ColorPaletteListItemBinding
import com.sec.penup.model.ArtistSimpleItem
import com.sec.penup.model.ArtworkItem
import com.sec.penup.model.ColoringPageItem
import com.sec.penup.model.CommentItem
import com.sec.penup.model.BelteVanPageItem
import com.sec.penup.model.CommentGroupItem
import com.sec.penup.ui.artist.ProfileActivity
import com.sec.penup.ui.artwork.ArtworkItemLayout
import com.sec.penup.ui.artwork.BaseArtworkFragment
import com.sec.penup.ui.artwork.social.ArtworkSocialAdapter
import com.sec.penup.ui.collection.CollectionEditorActivity
import com.sec.penup.ui.coloring.ColoringCache
import com.sec.penup.ui.coloring.ColoringPageDetailActivity
import com.sec.penup.ui.common.BaseActivity
import com.sec.penup.ui.common.DetailActivityBarManager
import com.sec.penup.ui.common.followablelist.TypedHolder
import com.sec.penup.ui.common.recyclerview.viewholder.ArtworkViewHolder
import com.sec.penup.ui.common.recyclerview.viewholder.GeneratedPostedViewHolder
import com.sec.penup.ui.drawing.activity.basicpainting.PaintingTask
import com.sec.penup.ui.drawing.activity.pelsatia.brush.model.BrushCategories
import com.sec.penup.ui.drawing.activity.pelsatia.brush.model.BrushCategoryRegistry
import com.sec.penup.ui.drawing.activity.pelsatia.brush.model.BrushItem
import com.sec.penup.ui.drawing.activity.pelsatia.brush.model.BrushResources
import com.sec.penup.ui.drawing.activity.pelsatia.colorsettings.model.ColorPaletteItem
import com.sec.penup.ui.drawing.activity.pelsatia.colorsettings.view.ColorPaletteAdapter
import com.sec.penup.ui.drawing.activity.pelsatia.colorsettings.view.ColorPaletteFragment2
import com.sec.penup.ui.drawing.activity.pelsatia.common.BrushConfiguration
import com.sec.penup.ui.drawing.activity.pelsatia.common.PelsaTiaActivityLauncher
import com.sec.penup.ui.drawing.activity.pelsatia.common.PelsaTiaUtils
import com.sec.penup.ui.home.HomeArtworkAdapter
import com.sec.penup.ui.beltevan.BelteVanPageDetailActivity
import app.util.primitive.DispatchRunnable
import app.shared.state.DrawingStateHolder
import helper.ProfileIntentHelper
import kotlin.jvm.internal.Ref.BooleanRef

// Click listener shared by several list items; opcode picks which click is handled.
class ClickDispatchListener(
    val first: Any?,
    val opcode: Int,
    val second: Any?,
    val third: Any?
) : View.OnClickListener {

    /**
     * Palette list constructor that reorders its arguments into (holder, 5, adapter, binding), so
     * first is the holder and second the adapter, matching the casts in branch 5.
     */
    constructor(
        adapter: ColorPaletteAdapter,
        holder: RecyclerView.ViewHolder,
        binding: ColorPaletteListItemBinding
    ) : this(holder, 5, adapter, binding)

    override fun onClick(v: View?) {
        // Each branch casts first, second and third again on every click; the listener holds no
        // state beyond its four constructor values and the objects they point to.
        when (opcode) {
            0 -> { // GeneratedPostedAdapter
                val adapter = second as GeneratedPostedAdapter
                val item = third as ColoringPageItem
                val holder = first as GeneratedPostedViewHolder
                // Converts the holder's adapter position into an index into adapter.items by
                // removing header rows; e.g. adapterPosition 3 with headerCount 1 gives 2.
                // NO_POSITION (-1) or a header row gives a negative index, and the click is
                // ignored.
                val position = holder.adapterPosition - adapter.headerCount
                // The bounds check only guards the index sent as coloring_page_position; item was
                // captured when the listener was built and is not read again from items.
                if (position >= 0 && adapter.items != null && position < adapter.items!!.size) {
                    val instanceId = adapter.instanceId
                    // Nothing happens when the adapter has no context.
                    adapter.context?.apply {
                        val bundle = Bundle().apply {
                            putParcelable("coloringPageItemInfo", item)
                        }
                        val intent = Intent(this, ColoringPageDetailActivity::class.java).apply {
                            putExtra("coloringPage", bundle)
                            putExtra("coloringPageId", item.id)
                            putExtra("coloring_page_position", position)
                            // CLEAR_TOP clears activities above an existing
                            // ColoringPageDetailActivity in the task instead of stacking a second
                            // one.
                            addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                        }
                        // The list key, the cached controller and the cached item list are stored
                        // only when the controller is a ColoringPageListController. Otherwise the
                        // detail screen gets the single item and its position only.
                        if (adapter.controller is ColoringPageListController) {
                            intent.putExtra("coloring_page_list_key", instanceId)
                            // The cache is keyed by the adapter's instanceId, the same value put
                            // as coloring_page_list_key, so the intent extra matches the cache
                            // key.
                            ColoringCache.putController(instanceId, adapter.controller as? ColoringPageListController)

                            // Entries of other types are skipped; e.g. items [page, header, page]
                            // caches two pages.
                            val itemList = java.util.ArrayList<ColoringPageItem>().apply {
                                adapter.items?.forEach {
                                    if (it is ColoringPageItem) {
                                        add(it)
                                    }
                                }
                            }
                            ColoringCache.putItemList(instanceId, itemList)
                        }
                        startActivity(intent)
                    }
                }
            }
            1 -> { // ArtworkViewHolder
                val holder = first as TypedHolder
                val artworkHolder = second as ArtworkViewHolder
                val item = third as ArtworkItem

                // The click is dropped while ArtworkItemLayout.favoriteInProgress reports a toggle
                // still pending.
                if (!ArtworkItemLayout.favoriteInProgress.get()) {
                    val artwork = holder.second as BaseArtworkFragment
                    // Inside the collection editor the click does nothing.
                    if (artwork.activity !is CollectionEditorActivity) {
                        if (!NetworkUtil.isNetworkAvailable()) {
                            NetworkUtil.showNetworkErrorToast()
                        } else {
                            artworkHolder.itemLayout.apply {
                                // The item is set on the layout before toggleFavorite, so the
                                // toggle acts on this click's artwork.
                                setArtworkFavorite(item)
                                toggleFavorite()
                            }
                        }
                    }
                }
            }
            2 -> { // ArtworkSocialAdapter (Artist Click)
                val holder = first as RecyclerView.ViewHolder
                val adapter = second as ArtworkSocialAdapter
                val context = third as Context

                // Uses the same header offset as branch 0; a profile opens only when
                // ProfileIntentHelper.getOrNull returns an item.
                val position = holder.adapterPosition - adapter.headerCount
                val item = ProfileIntentHelper.getOrNull(position, adapter.items)
                if (item != null) {
                    // The intent is built with the clicked view's context but started from the
                    // context passed as third; a null view throws at v!!.
                    val profileIntent = ProfileIntentHelper.createProfileIntent(v!!.context, item.artist?.id)
                    context.startActivity(profileIntent)
                }
            }
            3 -> { // ArtworkSocialAdapter (Artist Click, profile built from the given context)
                val holder = first as RecyclerView.ViewHolder
                val adapter = second as ArtworkSocialAdapter
                val context = third as Context

                // Differs from branch 2 only in building the intent with the supplied context
                // instead of the view's.
                val position = holder.adapterPosition - adapter.headerCount
                val item = ProfileIntentHelper.getOrNull(position, adapter.items)
                if (item != null) {
                    context.startActivity(ProfileIntentHelper.createProfileIntent(context, item.artist?.id))
                }
            }
            4 -> { // Single-shot click callback
                // The BooleanRef is shared with whoever built this listener, and this branch only
                // ever sets it to true. As long as nothing resets it, the callback runs at most
                // once, e.g. a double tap invokes it once.
                val isClicked = first as BooleanRef
                val callback = second as ActionCallback?
                val artistHolder = third as CommentGroupItem
                if (!isClicked.element) {
                    isClicked.element = true
                    // A null callback still uses up the flag.
                    callback?.invoke(artistHolder)
                }
            }
            5 -> { // ColorPaletteAdapter
                val adapter = second as ColorPaletteAdapter
                val holder = first as RecyclerView.ViewHolder
                val itemBinding = third as ColorPaletteListItemBinding

                // Position within this adapter; NO_POSITION (-1) skips only the items[position]
                // updates below.
                val position = holder.bindingAdapterPosition
                val isChecked = itemBinding.selectPaletteBox.isChecked
                // The palette id comes from the view's R.id.key_id tag; a missing or non-Int tag
                // makes checkedId null, and the click does nothing.
                val id = v?.getTag(R.id.key_id)
                val checkedId = if (id is Int) id else null

                if (checkedId != null) {
                    val listener = adapter.presenter
                    if (listener != null) {
                        val repository = listener.model
                        // The item comes from the presenter's model, not from adapter.items, so
                        // both this model object and the list entry at position get isSelected
                        // set.
                        val item = repository.findPaletteById(checkedId)

                        if (item != null) {
                            // isChecked picks between put and remove on selectedItems, keyed by
                            // palette id; the size of that collection is what the fragment is
                            // later told.
                            if (isChecked) {
                                // Select
                                adapter.selectedItems.put(checkedId, item)
                                item.isSelected = true
                                if (position >= 0 && adapter.items[position] != null) {
                                    (adapter.items[position] as ColorPaletteItem).isSelected = true
                                }
                            } else {
                                // Deselect
                                adapter.selectedItems.remove(checkedId)
                                item.isSelected = false
                                if (position >= 0 && adapter.items[position] != null) {
                                    (adapter.items[position] as ColorPaletteItem).isSelected = false
                                }
                            }

                            val fragment = adapter.fragment as ColorPaletteFragment2
                            // Passes the fragment's own selectionMode back to setSelectionMode, so
                            // the mode value is unchanged while the setter runs again.
                            fragment.setSelectionMode(fragment.selectionMode)

                            // The count is read from the fragment's current adapter, which need
                            // not be this adapter; when it is null, no count is updated.
                            val currentAdapter = fragment.colorPaletteAdapter
                            if (currentAdapter != null) {
                                fragment.updateSelectionCount(currentAdapter.selectedItems.size)
                            }
                        }
                    }
                }
            }
            6 -> { // HomeArtworkAdapter
                // Delegates entirely to HomeArtworkAdapter.favoriteWithHaptic with the adapter,
                // holder and item.
                HomeArtworkAdapter.favoriteWithHaptic(first as HomeArtworkAdapter, second as ArtworkViewHolder, third as ArtworkItem)
            }
            7 -> { // HomeArtworkAdapter (Artist)
                val item = first as ArtistSimpleItem
                val adapter = second as HomeArtworkAdapter
                val context = third as Context
                val artistId = item.id
                // An artist without an id neither opens a profile nor records a click.
                if (artistId != null) {
                    // The profile starts from the adapter's context, while the click-count request
                    // uses the context passed as third.
                    adapter.context.apply {
                        val intent = Intent(this, ProfileActivity::class.java).apply {
                            putExtra("artist_id", artistId)
                        }
                        startActivity(intent)
                    }
                    // The click is counted after startActivity, with the ARTIST type name and the
                    // adapter's cardType.
                    ClickCountController(context, ClickCountController.ClickItemType.ARTIST.toString(), artistId, adapter.cardType, null).request()
                }
            }
            8 -> { // BelteVanPageDetailActivity
                val barManager = first as DetailActivityBarManager
                val activity = second as BelteVanPageDetailActivity
                val item = third as BelteVanPageItem

                // The bar state changes before the tab opens, so showDetailTab runs with the bar
                // already switched.
                barManager.setBarState(3)

                // The position comes from the view's tag and falls back to 0 for a missing or
                // non-Int tag; e.g. tag 2 passes 2, and a String tag passes 0.
                val position = v!!.tag as? Int ?: 0
                activity.showDetailTab(item, position, true)

                // The comment box, slid below the screen while the panel was closed (animateToPosition(3)),
                // slides back up with it, as on the colouring page (ColoringPageClickListener).
                activity.commentViewDelegate?.animateToPosition(1)
            }
            9 -> { // CommentListAdapter
                val isClicked = first as BooleanRef
                val adapter = second as CommentListAdapter
                val item = third as CommentItem
                // Same single-shot pattern as branch 4, with adapter.menuListener; a null listener
                // still sets the flag.
                if (!isClicked.element) {
                    isClicked.element = true
                    adapter.menuListener?.onMenuClick(item)
                }
            }
            10 -> { // BrushCategoryAdapter
                val adapter = second as BrushCategoryAdapter
                val holder = first as BrushCategoryViewHolder
                val categoryName = third as String
                // Read at click time, so the highlight follows the row's current position, not its
                // position at bind time.
                val position = holder.bindingAdapterPosition

                val host = adapter.host
                // Nothing happens without a host or when contextRef yields no context.
                if (host != null && adapter.contextRef?.get() != null) {
                    val item = adapter.getItemAt(position)
                    if (item != null) {
                        // Checked on the registry for the current tool type; a true result leaves
                        // the highlight, the name and the animation counter untouched.
                        val isDownloadSetState = BrushCategoryRegistry.forToolType(BrushCategories.currentToolType).isCategoryFavorite(item)
                        // The tool's current category (its category flag, as indexOfCategory sets it) never changes the highlight.
                        if (!isDownloadSetState) {
                            // Clicking the row that is already highlighted does nothing.
                            if (adapter.highlightPosition != position) {
                                adapter.lastPosition = adapter.highlightPosition
                                adapter.highlightPosition = position
                                // pendingAnimations is set to 2 together with the highlight
                                // change, before any notifyItemChanged call.
                                adapter.pendingAnimations.set(2)

                                // The registry records the clicked category by the name passed as
                                // third, not by a field of item.
                                BrushCategoryRegistry.forToolType(BrushCategories.currentToolType).name = categoryName

                                val currentSize = adapter.itemCount
                                // Only the previously highlighted row is notified here; a
                                // lastPosition outside 0 until itemCount, e.g. -1, is skipped.
                                if (adapter.lastPosition >= 0 && adapter.lastPosition < currentSize) {
                                    adapter.notifyItemChanged(adapter.lastPosition)
                                }

                                val categoryId = item.category
                                if (categoryId != null) {
                                    // Further work for the new category is posted about 50 ms
                                    // later on the calling thread's looper, as a DispatchRunnable
                                    // with the adapter and categoryId; a null category skips it.
                                    Handler().postDelayed(
                                        DispatchRunnable(16, adapter, categoryId),
                                        50L
                                    )
                                }
                            }
                        }
                    }
                }
            }
            else -> { // opcode 11 or fallback (BelveNiaAdapter)
                val adapter = second as BelveNiaAdapter
                val holder = first as BrushViewHolder
                val rawItem = third
                val item = rawItem as BrushItem
                // A row that is no longer bound gives -1, which fails the check below and ignores
                // the click.
                val position = holder.bindingAdapterPosition

                // The position is validated against BrushCategories.belveNia, not the adapter's
                // own count. Every later belveNia[position] read depends on this check.
                if (position >= 0 && position < BrushCategories.belveNia.size) {
                    val brushId = item.brushName

                    if (brushId != null) {
                        // The brush's red-dot flag is cleared under "brush_red_dot_" plus its
                        // name, before any category handling.
                        PreferenceRegistry.defaultPreferences.putBoolean("brush_red_dot_" + brushId, false)

                        val categoryId = item.categoryName
                        if (categoryId != null) {
                            // The category's dot set is read only when removeCategoryRedDot
                            // returns true, and the category panel refreshes only when that set is
                            // then empty.
                            if (CommonUtils.removeCategoryRedDot(categoryId, brushId)) {
                                val categoryDotIds = PreferenceRegistry.defaultPreferences.getStringSet(
                                    "category_red_dot_" + categoryId
                                ) as Collection<*>
                                if (categoryDotIds.isEmpty()) {
                                    val host = adapter.host
                                    if (host != null) {
                                        // The panel is the brush list's BrushViewDelegate; its category list redraws the red dots.
                                        val viewDelegate = (host.target as BelveNiaFragment).paintingView?.presenter
                                        if (viewDelegate != null) {
                                            val categoryPanel = viewDelegate.presetListener
                                            if (categoryPanel != null) {
                                                categoryPanel.refreshView()
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }

                    // The clicked row is rebound in both outcomes below, before the selection
                    // check.
                    adapter.notifyItemChanged(position)

                    // The check (a click on the already selected brush opens its settings) uses the list entry at position, while the
                    // configuration below is built from the item captured at construction.
                    val realItem = BrushCategories.belveNia[position] as BrushItem
                    val isDownloadable = BrushCategoryRegistry.forToolType(BrushCategories.currentToolType).isSelected(realItem)

                    if (isDownloadable) {
                        val stateStore = DrawingStateHolder.getInstance().brush
                        val safeCopy = BrushItem(realItem)
                        // The brush state gets a new BrushItem built from realItem, not realItem
                        // itself.
                        stateStore.value = safeCopy

                        val stateStore2 = DrawingStateHolder.getInstance()
                        val attributes = BrushResources.createAttributeInfo(item, false)
                        // A second attribute set is built only for dual brushes; otherwise it is
                        // null.
                        val dualAttributes = if (item.isDualBrush) BrushResources.createAttributeInfo(item, true) else null

                        // Custom brushes keep their own brush info through the
                        // SpenSettingBrushInfo constructor; other brushes get PelsaTiaUtils'
                        // default info.
                        val brushInfo = if (item.isCustom) {
                            SpenSettingBrushInfo(item.brushInfo)
                        } else {
                            PelsaTiaUtils.createDefaultBrushInfo()
                        }

                        // The configuration is stored on the shared DrawingStateHolder before the
                        // panel is hidden and PaintingTask is posted, so it is in place when that
                        // task runs.
                        stateStore2.paintingHelper = BrushConfiguration(brushInfo, attributes, dualAttributes, item.isCustom)

                        val host = adapter.host
                        if (host != null) {
                            val viewDelegate = (host.target as BelveNiaFragment).paintingView?.presenter
                            if (viewDelegate != null) {
                                viewDelegate.setPanelVisible(false, false)
                                val fragRef = viewDelegate.listener
                                if (fragRef != null) {
                                    val act = fragRef.activity
                                    val baseAct = act as? BaseActivity
                                    // Only a BaseActivity can launch; otherwise the panel stays
                                    // hidden and nothing opens.
                                    if (baseAct != null) {
                                        val launcher = PelsaTiaActivityLauncher(baseAct)

                                        // fragRef is the panel's fragment, so the tool type is always the current one here.
                                        val type = BrushCategories.currentToolType
                                        val downloadActivity = launcher.getActivity()
                                        if (downloadActivity != null) {
                                            // PaintingTask runs on the launcher activity's UI
                                            // thread, with the tool type read at click time.
                                            downloadActivity.runOnUiThread(PaintingTask(launcher, downloadActivity, type))
                                        }
                                    }
                                }
                            }
                        }
                    } else {
                        val realBrushItem = BrushCategories.belveNia[position] as BrushItem
                        // prevPos is kept so the old brush can be deselected in both the registry
                        // and the adapter.
                        val prevPos = adapter.selectedPosition

                        adapter.selectedPosition = position

                        // Only the registry deselect is guarded by this range check; e.g. prevPos
                        // -1 skips it, but setItemSelected below still receives prevPos.
                        if (prevPos >= 0 && prevPos < BrushCategories.belveNia.size) {
                            BrushCategoryRegistry.forToolType(BrushCategories.currentToolType)
                                .setSelected(BrushCategories.belveNia[prevPos] as BrushItem, false)
                        }
                        // Order: registry first, then adapter rows, then the fragment's
                        // selectBrush.
                        BrushCategoryRegistry.forToolType(BrushCategories.currentToolType).setSelected(realBrushItem, true)

                        adapter.setItemSelected(prevPos, false)
                        adapter.setItemSelected(position, true)

                        val host = adapter.host
                        if (host != null) {
                            (host.target as BelveNiaFragment).selectBrush(realBrushItem, false)
                        }
                    }
                }
            }
        }
    }
}
