/*
 * Lists brushes that can be downloaded, each row with a button whose text, colours and icons
 * follow the brush's `AdminBrushItem` status. A brush loader is subscribed at construction, and
 * its results go to a `DispatchingFunction` bound to this adapter. At every bind, `refreshStatus`
 * recomputes the status: codes in `downloadedBrushCodes` count as downloaded, and otherwise the
 * status of the same id in the shared download queue is copied. `enqueueDownload` adds items to
 * that queue and starts a download when the manager is idle. Partial rebinds with the status
 * payload redraw only the button.
 */
package app.brush.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.sec.penup.R
import com.sec.penup.common.Enums
import com.sec.penup.model.AdminBrushItem
import com.sec.penup.ui.common.dialog.ItemClickListener
import com.sec.penup.ui.drawing.activity.pelsatia.brush.model.AdminBrushDownloadManager
import com.sec.penup.ui.drawing.activity.pelsatia.brush.model.AdminBrushDownloadQueue
import com.sec.penup.ui.drawing.activity.pelsatia.brush.model.BrushDbModel
import com.sec.penup.ui.drawing.activity.pelsatia.brush.model.BrushLoader
import com.sec.penup.ui.drawing.activity.pelsatia.brush.view.fragment.AdminBrushDownloadFragment
import com.sec.penup.ui.home.HomeListenerAdapter
import com.sec.penup.ui.timelapseoptions.DispatchingFunction
import com.sec.penup.ui.widget.LoadingImageLayout
import compat.ColorResolver as ContextColors
import app.comment.list.ExtraItemAdapter
import viewholder.BrushDownloadViewHolder
import java.util.LinkedList

/**
 * Rows come from the inherited `items`, offset by `headerCount`.
 */
class BrushDownloadAdapter(context: Context, fragment: AdminBrushDownloadFragment) :
    ExtraItemAdapter(context, fragment, 0) {
    val brushRepository = BrushDbModel.getInstance()
    val downloadedBrushCodes = ArrayList<String>()
    /**
     * Reuses the single stored queue, creating and storing one on first use, so every adapter and
     * download shares the same queue and status.
     */
    val downloadModel: AdminBrushDownloadQueue = AdminBrushDownloadQueue.instance
        ?: AdminBrushDownloadQueue().also { AdminBrushDownloadQueue.instance = it }

    /**
     * The subscription starts as soon as the adapter is built. The consumer is cast without a
     * check to fit `subscribe`.
     */
    init {
        val loader = BrushLoader(brushRepository.brushDao, 0)
        val observable = io.reactivex.Observable.create(loader)
        val consumer = DispatchingFunction(this, 14)
        @Suppress("UNCHECKED_CAST")
        observable.subscribe(HomeListenerAdapter(consumer, 23) as io.reactivex.functions.Consumer<Any?>)
    }

    /**
     * Only the "PAYLOAD_STATUS_CHANGED" payload is handled; it refreshes the status and the button
     * and leaves the image and texts as they were. Other payloads are ignored, and an empty list
     * falls back to a full bind.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int, payloads: MutableList<Any>) {
        if (payloads.isEmpty()) {
            return onBindViewHolder(holder, position)
        }

        var i = 0
        val j = payloads.size
        while (i < j) {
            val obj = payloads[i++]
            if (obj is String &&
                obj == "PAYLOAD_STATUS_CHANGED"
            ) {
                if (holder is BrushDownloadViewHolder) {
                    val data = items[position - headerCount] as AdminBrushItem
                    refreshStatus(data)

                    updateButtons(holder, data)
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // View type 0 is a brush row; other types, such as the extra rows, are created by the
        // superclass.
        if (viewType == 0) {
            val layoutInflater = LayoutInflater.from(context)
            val root = layoutInflater.inflate(R.layout.brush_download_item, parent, false)

            return BrushDownloadViewHolder(root)
        }

        return super.onCreateViewHolder(parent, viewType)
    }

    /**
     * The list and the id map are updated together under the queue's lock, so readers of
     * `itemsById` see both changes. When the manager is not IDLE, nothing is started here.
     */
    fun enqueueDownload(item: AdminBrushItem) {
        val queue = downloadModel.queue
        synchronized(queue) {
            queue.items.add(item)
            queue.itemsById[item.id!!] = item
        }
        if (downloadModel.status == AdminBrushDownloadManager.Status.IDLE) {
            downloadModel.startNextDownload()
        }
    }

    /**
     * DOWNLOADED rows get the delete colours, background, text and icon; every other status uses
     * the download styling. The text is empty and the progress view visible only while
     * DOWNLOADING.
     */
    fun updateButtons(holder: BrushDownloadViewHolder, data: AdminBrushItem) {
        val colorDownloaded =
            context.resources.getColor(R.color.brush_download_delete_button_text_color, null)
        val colorNotDownloaded =
            context.resources.getColor(R.color.brush_download_button_text_color, null)
        val backgroundDownloaded =
            context.resources.getDrawable(R.drawable.bg_brush_download_delete_button, null)
        val backgroundNotDownloaded =
            context.resources.getDrawable(R.drawable.bg_brush_download_button, null)
        holder
            .button
            .setTextColor(if (data.status == AdminBrushItem.Status.DOWNLOADED) colorDownloaded else colorNotDownloaded)
        holder
            .button
            .setBackground(if (data.status == AdminBrushItem.Status.DOWNLOADED) backgroundDownloaded else backgroundNotDownloaded)
        when (data.status) {
            AdminBrushItem.Status.NOT_DOWNLOADED ->
                holder.button.text =
                    context.getString(R.string.download)

            AdminBrushItem.Status.ADDED_TO_DOWNLOAD_QUEUE ->
                holder.button.text =
                    context.getString(R.string.waiting)

            AdminBrushItem.Status.DOWNLOADING ->
                holder.button.text = ""

            AdminBrushItem.Status.DOWNLOADED ->
                holder.button.text =
                    context.getString(R.string.delete)
        }
        holder.deleteIcon.visibility =
            if (data.status == AdminBrushItem.Status.DOWNLOADED) View.VISIBLE else View.GONE
        holder.progress.visibility =
            if (data.status == AdminBrushItem.Status.DOWNLOADING) View.VISIBLE else View.GONE
    }

    /**
     * A downloaded code takes priority over the queue. A brush that is neither downloaded nor
     * queued keeps its current status.
     */
    fun refreshStatus(data: AdminBrushItem) {
        if (downloadedBrushCodes.contains(data.brushClientCode)) {
            data.status = AdminBrushItem.Status.DOWNLOADED
        } else {
            val id = data.id
            val downloadItem =
                if (id == null) null else downloadModel.queue.itemsById[id] as AdminBrushItem?
            if (downloadItem != null) {
                data.status = downloadItem.status
            }
        }
    }

    /**
     * A full bind resolves the status before drawing the buttons, so a reused row never shows a
     * stale state.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is BrushDownloadViewHolder) {
            val data = items[position - headerCount] as AdminBrushItem
            val image = holder.image
            val downloadButton = holder.button
            val name = holder.name
            val category = holder.category
            image.loadImage(
                context,
                data.previewImgUrl,
                null,
                ImageView.ScaleType.FIT_CENTER
            )
            image
                .imageView
                .setColorFilter(ContextColors.getColor(context, R.color.admin_brush_color))
            image
                .imageView
                .setBackgroundResource(R.drawable.bg_brush_download_item)

            // Both the category name and its lookup must be non-null, because of the two `!!`.
            category.text = context.getString(
                Enums.Category
                    .findCategory(data.categoryName!!)!!
                    .id
            )
            category.setTextSize(
                0,
                context.resources.getDimensionPixelSize(R.dimen.download_brush_category_name_text_size)
                    .toFloat()
            )

            // Falls back to the client code when the brush has no enum or no translated name.
            val brushEnum = data.brushEnum
            var brushName: String? = null
            if (brushEnum == null || (brushEnum.getTranslatedBrushName(context)
                    .also { brushName = it }) == null
            ) {
                brushName = data.brushClientCode
            }
            name.text = brushName
            name.setTextSize(
                0,
                context.resources.getDimensionPixelSize(R.dimen.download_brush_name_text_size)
                    .toFloat()
            )

            refreshStatus(data)

            this.updateButtons(holder, data)

            // The listener is given the item, this adapter and the bind-time position.
            downloadButton.setOnClickListener(ItemClickListener(data, this, position, 9))
            downloadButton
                .setTextSize(
                    0,
                    context.resources.getDimensionPixelSize(R.dimen.download_brush_button_text_size)
                        .toFloat()
                )
            // The spoken label joins the button text, brush name and category with the comma
            // resource, so the action is read first.
            val delimiter = context.getString(R.string.comma)
            holder.button.contentDescription =
                (holder.button.text.toString() + delimiter + " " + name.text.toString() + delimiter + " " + category.text.toString())
        }
        // Runs for every holder type, after the brush-specific binding.
        super.onBindViewHolder(holder, position)
    }
}
