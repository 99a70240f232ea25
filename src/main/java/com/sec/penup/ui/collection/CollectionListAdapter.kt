/*
 * Binds a user's collections into a RecyclerView on top of ExtraItemAdapter, whose `headerCount`
 * offsets adapter positions into `items`. Each row shows a title, an artwork-count line, and a row
 * of thumbnails. The thumbnails come from the item's cached `artworkList` or from a
 * MultiTypeListController request, whose listener is built with the controller, the item, this
 * adapter and the holder. The drag handle and the options menu appear only when the signed-in user
 * matches `userId`. Every controller that thumbnail loading or deletion starts is kept in
 * `requestControllers`. Payload binds refresh only the title.
 */
package com.sec.penup.ui.collection

import android.content.res.Configuration
import android.text.SpannableString
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.PopupMenu
import androidx.media3.effect.IndexedMultiCallback
import androidx.compose.foundation.draganddrop.ProgressAndAccountHelpers
import androidx.compose.foundation.draganddrop.InlineHelpers
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.ItemTouchHelper
import com.samsung.android.sdk.pen.setting.util.DispatchingTouchListener
import com.sec.penup.R
import com.sec.penup.common.server.Url
import com.sec.penup.common.tools.PLog
import com.sec.penup.common.tools.UiUtils
import com.sec.penup.controller.ArtistController
import com.sec.penup.controller.CollectionController
import com.sec.penup.controller.MultiTypeListController
import com.sec.penup.model.ArtworkSimpleItem
import com.sec.penup.model.CollectionItem
import com.sec.penup.model.content.artwork.Collection
import com.sec.penup.ui.common.recyclerview.viewholder.CollectionListViewHolder
import com.sec.penup.ui.common.recyclerview.viewholder.CreateCollectionViewHolder
import app.dispatch2.TaggedDelegate
import app.dispatch.ActionDispatcher
import app.comment.list.ControllerListFragment
import app.comment.list.ExtraItemAdapter
import app.navigation.NotificationHelper
import observable.BottomSheetLayout
import app.web.SignInManager
import kotlin.math.min

class CollectionListAdapter(
    activity: FragmentActivity,
    parent: ControllerListFragment<*>,
    userId: String,
) : ExtraItemAdapter(activity, parent, 1) {
    /**
     * The four padding fields default to 0 and are applied to each row container on every bind.
     */
    var itemPaddingLeft = 0

    var itemPaddingRight = 0

    /**
     * When true, the bind path for non-empty collections or non-owners keeps the existing
     * thumbnails instead of clearing them first.
     */
    var skipThumbnailReset = false

    var selectedId: String? = null

    var itemPaddingBottom = 0

    var itemPaddingTop = 0

    /**
     * This is read once, at construction, and stays null if the fragment had no activity then.
     */
    val fragmentManager: FragmentManager? = fragment?.activity?.supportFragmentManager

    /**
     * Thumbnail and delete controllers are appended here as they start, so they stay referenced
     * after their requests begin.
     */
    val requestControllers = ArrayList<Any>()

    val dragHelper = ItemTouchHelper(CollectionDragCallback(ActionDispatcher(this, 22)))

    /**
     * One listener is shared by all rows; it tells rows apart by the list index stored as each row
     * container's tag.
     */
    val itemClickListener =
        CollectionClickListener(this, 0)

    val taggedDelegate =
        TaggedDelegate(this, 22)

    val collectionCallback =
        CollectionCallbackAdapter(this, 0)

    val onThumbnailClickListener = BottomSheetLayout(this, 22)

    /** The collection delete dialog's listener: deletes the confirmed collection (deleteCollection). */
    val onRetryClickListener = app.migration.CallbackDispatcher(this, 0)

    /**
     * This is fixed at construction by comparing the signed-in user with `userId`, so it does not
     * follow later sign-in changes.
     */
    val showEditControls: Boolean

    var artistController: ArtistController? = null

    init {
        val sharedInstance = SignInManager.getInstance(context)
        this.showEditControls = sharedInstance.isCurrentUser(userId)
        // The field starts as null, so this check always passes during construction and a
        // controller for `userId` is created.
        if (this.artistController == null) {
            this.artistController = ArtistController(context, userId, true)
        }
    }

    /**
     * View type 0 is a collection row and 14 is the create-collection row; any other type is left
     * to the base adapter.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        if (viewType == 0) {
            val inflate = LayoutInflater.from(context).inflate(R.layout.collection_list_item, parent, false)
            return CollectionListViewHolder(inflate)
        }
        if (viewType == 14) {
            // The owner's leading row (hasLeadingBanner): the create button.
            return CreateCollectionViewHolder(LayoutInflater.from(context).inflate(R.layout.collection_add_new_layout, parent, false))
        }
        return super.onCreateViewHolder(parent, viewType)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is CollectionListViewHolder) {
            // The header rows are subtracted first. For example, with `headerCount` 1, adapter
            // position 3 reads `items[2]`.
            val listPosition: Int = position - headerCount
            if (listPosition < 0 || listPosition >= items.size) {
                PLog.e(
                    TAG,
                    PLog.LogCategory.COMMON,
                    " Invalid position = $position"
                )
                // Returning here also skips `super.onBindViewHolder` for that out-of-range
                // position.
                return
            }
            val collectionItem = items[position - headerCount] as CollectionItem
            val binding = holder.binding
            if (binding != null) {
                val dragIcon = binding.dragHandle
                val moreIcon = binding.moreButton
                val itemView = binding.container
                val dontBeFoolView = binding.emptyText
                val infoText = binding.infoText
                val thumbnailList = binding.thumbnailList
                itemView.setOnClickListener(itemClickListener)
                // The plain tag holds the list index, while the `key_position` tag set below holds
                // the raw adapter position.
                itemView.setTag(position - headerCount)
                itemView.setElevation(
                    context.getResources()
                    .getDimensionPixelOffset(R.dimen.winset_collection_list_item_elevation_none_selected)
                    .toFloat()
                )
                itemView.setPadding(itemPaddingLeft, itemPaddingTop, itemPaddingRight, itemPaddingBottom)
                dragIcon.setOnTouchListener(DispatchingTouchListener(1, this, holder))
                moreIcon.setOnClickListener { view ->
                    // The row's option menu (rename, delete); the collection menu listener runs the choice.
                    val popup = PopupMenu(view.context, view)
                    popup.menuInflater.inflate(R.menu.collection_item_option, popup.menu)
                    popup.setOnMenuItemClickListener(IndexedMultiCallback(9, this, collectionItem))
                    popup.show()
                }
                dragIcon.setTag(R.id.key_position, position)
                if (showEditControls) {
                    // With only one collection there is nothing to reorder, so the handle is
                    // hidden.
                    if (dataSize > 1) {
                        dragIcon.setVisibility(View.VISIBLE)
                    } else {
                        dragIcon.setVisibility(View.GONE)
                    }
                    dragIcon.setTag(position - headerCount)
                    moreIcon.setTag(position - headerCount)
                } else {
                    dragIcon.setVisibility(View.GONE)
                    moreIcon.setVisibility(View.GONE)
                }
                // The list index is set as the tag again regardless of ownership, so a non-owner's
                // hidden button still carries it.
                moreIcon.setTag(position - headerCount)
                UiUtils.setTooltipFromContentDescription(dragIcon)
                UiUtils.setTooltipFromContentDescription(moreIcon)
                binding.titleText.setText(collectionItem.name)
                val artworkCount = collectionItem.artworkCount
                // Exactly 1 uses the singular string; every other count, including 0, goes through
                // the plural format.
                infoText.setText(
                    SpannableString(
                        if (artworkCount == 1) context.getString(R.string.collection_info_one_artwork)
                        else String.format(
                            context.getString(R.string.collection_info_plural_artworks),
                            artworkCount
                        )
                    )
                )
                // An owner's empty collection shows the empty text, sized to one full-screen
                // thumbnail, instead of the count.
                if (artworkCount <= 0 && this.showEditControls) {
                    infoText.visibility = View.GONE
                    dontBeFoolView.setVisibility(View.VISIBLE)
                    dontBeFoolView.setHeight(thumbnailList.getDefaultThumbnailSizeOfFullScreen())
                } else {
                    if (!this.skipThumbnailReset) {
                        thumbnailList.resetThumbnails()
                    }
                    if (artworkCount > 0) {
                        val artworkList = collectionItem.artworkList
                        val maxCount = thumbnailList.getNumColums()
                        // A fetch happens when there is no cache, or when the cache is smaller
                        // than both the count and the column count. With a count of 10, 3 cached
                        // items and 4 columns, 3 < 10 and 3 < 4, so it fetches. With 4 cached, it
                        // binds those 4 instead.
                        val loadRequired =
                            artworkList == null || (artworkList.size < artworkCount && artworkList.size < maxCount)
                        thumbnailList.setVisibility(View.VISIBLE)
                        PLog.d(
                            TAG,
                            PLog.LogCategory.UI,
                            "position : $position, needRequestThumbnail : $loadRequired"
                        )
                        if (loadRequired) {
                            val artworkUrl = Url.withAppendedId(
                                Collection.ARTWORK_URL,
                                collectionItem.id
                            )
                            // The limit parameter is added only when there is at least one column;
                            // otherwise the bare artwork URL is used.
                            val requestUrl =
                                if (maxCount > 0) Url.appendParameters(
                                    artworkUrl,
                                    Url.Parameter("limit", maxCount)
                                ) else artworkUrl
                            val controller = MultiTypeListController(
                                context,
                                requestUrl,
                                "artworkList",
                                3
                            )
                            controller.setRequestListener(NotificationHelper(controller, collectionItem, this, holder, 5))
                            controller.request()
                            // The controller is kept so that it is not lost while the asynchronous
                            // request is pending.
                            this.requestControllers.add(controller)
                        } else if (artworkList != null) {
                            bindThumbnails(artworkList, holder)
                        }
                        infoText.visibility = View.VISIBLE
                        dontBeFoolView.visibility = View.GONE
                    } else {
                        infoText.visibility = View.GONE
                        dontBeFoolView.visibility = View.VISIBLE
                        dontBeFoolView.setHeight(thumbnailList.getDefaultThumbnailSizeOfFullScreen())
                    }
                }
                // A count of exactly 0 hides the thumbnails and the info text after every branch
                // above. Negative counts skip this step.
                if (artworkCount == 0) {
                    thumbnailList.visibility = View.GONE
                    infoText.visibility = View.GONE
                }
            }
        } else if (holder is CreateCollectionViewHolder) {
            // The create-collection button gets its own listener, built with mode 1 instead of the
            // rows' 0.
            holder.createCollectionButton.setOnClickListener(CollectionClickListener(this, 1))
        }
        super.onBindViewHolder(holder, position)
    }

    /**
     * Draws at most `min(list size, columns)` thumbnails and does nothing when the binding, the
     * fragment's activity or the context is null.
     */
    fun bindThumbnails(list: ArrayList<ArtworkSimpleItem>, holder: CollectionListViewHolder) {
        val binding = holder.binding
        if (binding != null) {
            val thumbnailList = binding.thumbnailList
            thumbnailList.resetThumbnails()
            val maxCount = thumbnailList.getNumColums()
            val activity = fragment?.activity
            if (activity != null && this.context != null) {
                // For example, a list of 6 with 4 columns draws 4 thumbnails; an empty list draws
                // none and leaves the corner radius unset.
                var i = min(
                    list.size.toDouble(),
                    maxCount.toDouble()
                ).toInt()
                // Only wide landscape
                // layouts use the full-size thumbnail URL; all others use the small one.
                val isLandscape = (UiUtils.isWideLayout(activity) &&
                        context.getResources().configuration.orientation == Configuration.ORIENTATION_LANDSCAPE)
                if (i != 0) {
                    var j = 0
                    while (j < i) {
                        var thumbnailUrl: String?
                        if (isLandscape) {
                            thumbnailUrl = list[j].thumbnailUrl
                        } else {
                            thumbnailUrl = list[j].smallThumbnailUrl
                        }
                        var aspectRatio = list[j].ratio
                        if (list[j].isMultiPosting) {
                            // Multi-posting items use the URL with "_part" appended, and their
                            // aspect ratio is forced to 1.0, a square cell.
                            thumbnailUrl = InlineHelpers.concat2(thumbnailUrl, "_part")
                            aspectRatio = 1.0
                        }
                        thumbnailList.loadThumbnail(j, thumbnailUrl, aspectRatio)
                        j++
                    }
                    // A 12 dp corner radius is applied, given the number of thumbnails actually
                    // drawn.
                    thumbnailList.setCollectionCornerRadius(UiUtils.dpToPx(this.context, 12.0).toFloat(), i)
                }
            }
        }
    }

    /**
     * Starts an asynchronous delete and shows a progress dialog; the fragment is the request
     * listener, so it handles the outcome.
     */
    fun deleteCollection(collectionId: String) {
        val activity = fragment?.activity
        if (activity == null) {
            PLog.e(TAG, PLog.LogCategory.COMMON, "ProfileActivity in null")
            return
        }
        val controller: CollectionController = CollectionController(activity, collectionId, true, 1)
        controller.setRequestListener(fragment)
        ProgressAndAccountHelpers.showProgressDialog(activity, true)
        // The delete is issued with request id 5 against the collection's detail URL, using the
        // controller's id.
        controller.startDelete(5, Url.withAppendedId(Collection.DETAIL_URL, controller.id))
        this.requestControllers.add(controller)
    }

    /**
     * Without payloads this does a full bind. With payloads it only updates the title when a
     * "PAYLOAD_RENAME" payload is present, and any other payload leaves the row unchanged.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int, payloads: MutableList<Any>) {
        if (payloads.isEmpty()) {
            this.onBindViewHolder(holder, position)
            return
        }
        // Unlike the full bind, this lookup does no range check against `headerCount`.
        val item = items.get(position - this.headerCount)
        if (item is CollectionItem && holder is CollectionListViewHolder) {
            val listCollection = item as CollectionItem
            val it = payloads.iterator()
            var any: Any
            while (true) {
                if (!it.hasNext()) {
                    return
                }
                any = it.next()
                // The loop stops at the first rename payload; later payloads are not examined.
                if (any is String && any == "PAYLOAD_RENAME") {
                    break
                }
            }
            val listHolder = holder as CollectionListViewHolder
            val listCollection2 = listCollection
            listHolder.binding!!.titleText.setText(listCollection2.name)
        }
    }

    companion object {
        /**
         * The class's canonical name serves as the log tag for all messages from this adapter.
         */
        private val TAG: String = CollectionListAdapter::class.java.canonicalName
    }
}
