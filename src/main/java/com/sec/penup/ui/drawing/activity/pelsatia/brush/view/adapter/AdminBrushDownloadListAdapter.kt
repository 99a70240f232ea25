/*
 * Shows admin-provided brushes as a grid, each row with a preview, category, name and an action
 * button whose text and style follow the brush's download status. Status comes from two places:
 * the brush client codes that the brush database reports as downloaded, which are loaded once at
 * construction, and the shared AdminBrushDownloadManager queue, which is read under a lock at bind
 * time. While the adapter is attached to a RecyclerView, a local broadcast receiver is registered
 * for status-change broadcasts, and it is unregistered on detach. Button clicks are handed to
 * ActionClickListener.
 */
package com.sec.penup.ui.drawing.activity.pelsatia.brush.view.adapter

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.annotation.NonNull
import androidx.core.content.ContextCompat
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.RecyclerView
import com.sec.penup.ui.drawing.activity.pelsatia.brush.view.fragment.AdminBrushDownloadFragment
import com.sec.penup.R
import com.sec.penup.common.Enums
import com.sec.penup.common.tools.PenUpApp
import com.sec.penup.model.AdminBrushItem
import com.sec.penup.ui.drawing.activity.pelsatia.brush.model.AdminBrushDownloadManager
import com.sec.penup.ui.drawing.activity.pelsatia.brush.model.BrushRepository
import app.ui.holder.ProgressItemViewHolder
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import app.comment.list.BaseListAdapter

class AdminBrushDownloadListAdapter(context: Context, fragment: AdminBrushDownloadFragment) : BaseListAdapter(context, fragment, 0) {
    val brushFileManager: BrushRepository = BrushRepository(context)
    /**
     * Holds brush client codes already downloaded. It is only appended to, by the one load started
     * from init, and each bind checks it with a linear contains.
     */
    val downloadedBrushCodes: ArrayList<String> = ArrayList()
    val brushModel: AdminBrushDownloadManager

    /**
     * The download manager is created lazily as a process-wide instance, so every adapter built
     * afterwards reads the same queue.
     */
    init {
        if (AdminBrushDownloadManager.instance == null) {
            AdminBrushDownloadManager.instance = AdminBrushDownloadManager()
        }
        this.brushModel = AdminBrushDownloadManager.instance!!
        // Runs after brushModel is assigned. Its result arrives asynchronously, so the first binds
        // may show brushes as not downloaded until the load completes and rebinds the rows.
        setDownloadedAdminBrushes()
    }

    /**
     * Rebinds the row of the brush whose status the download queue broadcasts (AdminBrushDownloadListAdapterReceiver).
     */
    val receiver: BroadcastReceiver = AdminBrushDownloadListAdapterReceiver(this)

    private fun setDownloadedAdminBrushes() {
        val database = brushFileManager.database
        // The query runs on the io scheduler and the result is handed back to the main thread.
        // The codes are appended and all rows rebound, so rows bound earlier pick
        // up the downloaded state.
        Observable.fromCallable { database.getDownloadedBrushCodes() }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { codes ->
                downloadedBrushCodes.addAll(codes)
                notifyDataSetChanged()
            }
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        // The application context is used for both registration and unregistration, so both calls
        // reach the same LocalBroadcastManager instance.
        val context = PenUpApp.instance.applicationContext
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // Both SDK branches register the same receiver for the same action. The registration
            // must stay paired with the unregister in onDetachedFromRecyclerView.
            LocalBroadcastManager.getInstance(context).registerReceiver(this.receiver, IntentFilter("com.sec.penup.action.BRUSH_ITEM_STATUS_CHANGED"))
        } else {
            LocalBroadcastManager.getInstance(context).registerReceiver(this.receiver, IntentFilter("com.sec.penup.action.BRUSH_ITEM_STATUS_CHANGED"))
        }
    }

    override fun onBindViewHolder(@NonNull viewHolder: RecyclerView.ViewHolder, position: Int) {
        if (viewHolder is ProgressItemViewHolder) {
            // Adapter positions include header rows, so the header count is subtracted. For
            // example, with one header, position 3 maps to items[2].
            val brushItem = items[position - headerCount] as AdminBrushItem

            val thumbnailViewHolder = viewHolder as ProgressItemViewHolder
            thumbnailViewHolder.imageLayout.loadImage(context, brushItem.previewImgUrl, null, ImageView.ScaleType.CENTER_INSIDE)
            thumbnailViewHolder.imageLayout.imageView.setColorFilter(ContextCompat.getColor(context, R.color.white80))
            thumbnailViewHolder.imageLayout.imageView.setBackgroundResource(R.drawable.oval_shape_brush_thumbnail)

            var category: Enums.Category? = null
            val categoryName = brushItem.categoryName
            // Both the name and the looked-up category are force-unwrapped, so a brush with no
            // category name, or one that findCategory does not recognise, throws during binding.
            category = Enums.Category.findCategory(categoryName!!)

            val categoryID = context.getString(category!!.id)

            thumbnailViewHolder.subtitleText.setText(categoryID)
            thumbnailViewHolder.subtitleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimensionPixelSize(R.dimen.brush_library_grid_subtitle_text_size).toFloat())

            var typeName: String? = null
            val brushEnum = brushItem.brushEnum
            if (brushEnum != null) {
                typeName = brushEnum.getTranslatedBrushName(context)
            }
            // Falls back to the raw client code when the brush has no enum or the enum gives no
            // translated name.
            if (typeName == null) {
                typeName = brushItem.brushClientCode
            }

            thumbnailViewHolder.titleText.setText(typeName)
            thumbnailViewHolder.titleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimensionPixelSize(R.dimen.brush_library_grid_title_text_size).toFloat())

            // The downloaded-codes list takes precedence. Otherwise the status is copied from the
            // queue entry with the same id, and the item keeps its current status if there is no
            // such entry or the id is null. The lookup locks on the queue object, so it does not
            // overlap other blocks that lock the same object.
            if (this.downloadedBrushCodes.contains(brushItem.brushClientCode)) {
                brushItem.status = AdminBrushItem.Status.DOWNLOADED
            } else {
                val matchItemId = brushItem.id
                val otherItem = if (matchItemId != null) synchronized(brushModel.queue) { brushModel.queue.itemsById[matchItemId] } as AdminBrushItem? else null
                if (otherItem != null) {
                    brushItem.status = otherItem.status
                }
            }
            val white = ResourcesCompat.getColor(context.getResources(), R.color.white, null)
            val deepBlack = ResourcesCompat.getColor(context.getResources(), R.color.deep_black, null)
            val whiteBackgroundButton = ResourcesCompat.getDrawable(context.getResources(), R.drawable.transparent_white_stroke_background, null)
            val deepBlackBackgroundButton = ResourcesCompat.getDrawable(context.getResources(), R.drawable.transparent_background_deep_black_stroke, null)
            // Deep-black text and stroke are the default style; only DOWNLOADED switches the
            // button to white.
            var buttonTextColor = deepBlack
            var buttonBackground = deepBlackBackgroundButton
            if (brushItem.status === AdminBrushItem.Status.DOWNLOADED) {
                buttonBackground = whiteBackgroundButton
                buttonTextColor = white
            }
            thumbnailViewHolder.button.setTextColor(buttonTextColor)
            thumbnailViewHolder.button.setBackground(buttonBackground)

            // The when covers all four statuses. DOWNLOADING gets empty button text because the
            // progress bar below is shown in its place.
            val buttonText = when (brushItem.status) {
                AdminBrushItem.Status.NOT_DOWNLOADED -> context.getString(R.string.add)
                AdminBrushItem.Status.ADDED_TO_DOWNLOAD_QUEUE -> context.getString(R.string.download_pending)
                AdminBrushItem.Status.DOWNLOADING -> ""
                AdminBrushItem.Status.DOWNLOADED -> context.getString(R.string.added)
            }

            thumbnailViewHolder.button.setText(buttonText)
            // The container is shown only for downloaded brushes, and the progress bar only while
            // downloading. All other states hide both.
            thumbnailViewHolder.container.setVisibility(if (brushItem.status === AdminBrushItem.Status.DOWNLOADED) View.VISIBLE else View.GONE)
            thumbnailViewHolder.progressBar.setVisibility(if (brushItem.status === AdminBrushItem.Status.DOWNLOADING) View.VISIBLE else View.GONE)

            // A new listener is created on every bind, carrying the item and the position it was
            // bound at.
            val buttonClickAction = ActionClickListener(this, brushItem, position, 0)
            thumbnailViewHolder.button.setOnClickListener(buttonClickAction)

            thumbnailViewHolder.button.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimensionPixelSize(R.dimen.brush_library_grid_button_text_size).toFloat())
        }
        // Called for every holder type, including non-grid rows, after any grid-specific binding.
        super.onBindViewHolder(viewHolder, position)
    }

    @NonNull
    override fun onCreateViewHolder(@NonNull parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // View type 0 is the brush grid cell; any other type is created by the base adapter.
        if (viewType == 0) {
            val view = LayoutInflater.from(context).inflate(R.layout.brush_library_grid_item, parent, false)
            return ProgressItemViewHolder(view)
        }
        return super.onCreateViewHolder(parent, viewType)
    }


    override fun onDetachedFromRecyclerView(@NonNull recyclerView: RecyclerView) {
        super.onDetachedFromRecyclerView(recyclerView)
        val context = PenUpApp.instance.applicationContext
        // Without this unregistration the receiver, which holds this adapter, would stay
        // registered with the application-wide manager and keep getting broadcasts.
        LocalBroadcastManager.getInstance(context).unregisterReceiver(this.receiver)
    }
}
