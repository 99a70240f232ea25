package com.sec.penup.ui.drawing.activity.pelsatia.brush.model

import android.content.Intent
import android.graphics.Bitmap
import android.widget.Toast
import app.util2.AppUtils
import com.sec.penup.R
import com.sec.penup.common.tools.Utility
import com.sec.penup.model.DraftItem
import com.sec.penup.ui.drawing.activity.pelsatia.view.BrushRedDotPresenter
import com.sec.penup.ui.drawing.activity.pelsatia.view.PhotoPickerHandler
import com.sec.penup.ui.drawing.activity.pelsatia.view.SpenProDrawingActivity
import com.sec.penup.ui.drawing.activity.saveasimage.SaveAsImageActivity
import io.reactivex.functions.Consumer
import java.util.Optional

/**
 * The pro drawing screen's result consumers for its AsyncCall tasks; kind picks the job and how
 * first and second are read. 11 and 13 take the "is there something to save" result before a
 * draft is opened (first the draft, second the PhotoPickerHandler) or a new canvas is made
 * (first the activity, second its BrushRedDotPresenter): with nothing to save it goes ahead
 * (a new canvas first asks its size in the canvas size dialog),
 * otherwise the save prompt shows first. 14 takes the captured canvas (Optional<Bitmap>) of
 * "save as image" (first the activity) and opens the save-as-image screen on it (result 6009).
 */
class BrushModelConsumer(
    @JvmField val kind: Int,
    @JvmField val first: Any?,
    @JvmField val second: Any?,
) : Consumer<Any> {
    override fun accept(o: Any) {
        when (kind) {
            11 -> {
                val item = first as DraftItem? ?: return
                val handler = second as PhotoPickerHandler
                val presenter = handler.presenter ?: return
                if (!(o as Boolean)) {
                    presenter.openDraft(item)
                } else {
                    val activity = handler.getActivity() ?: return
                    val helper = AppUtils.getActivityHelper(activity, presenter)
                    helper.draftItem = item
                    helper.restoreSaveDialog(4, null)
                }
            }

            13 -> {
                val activity = first as SpenProDrawingActivity
                val presenter = (second as BrushRedDotPresenter).drawingPresenter ?: return
                if (!(o as Boolean)) {
                    // The canvas size dialog asks the size; the canvas is made on its pick.
                    factories.DrawingHelpers.getCanvasHandler(activity, presenter).showCanvasSelectDialog(true, null)
                } else {
                    AppUtils.getActivityHelper(activity, presenter).restoreSaveDialog(11, null)
                }
            }

            14 -> {
                val activity = first as SpenProDrawingActivity
                val bitmap = (o as Optional<*>).orElse(null) as Bitmap?
                if (bitmap == null) {
                    Utility.showToast(activity, Toast.LENGTH_SHORT, activity.getString(R.string.could_not_save_the_image))
                    return
                }
                // A bitmap equal to a fresh one of its size has nothing drawn on it.
                val config = bitmap.config
                if (config != null && bitmap.sameAs(Bitmap.createBitmap(bitmap.width, bitmap.height, config))) {
                    Utility.showSnackbar(activity, activity.getString(R.string.no_content_to_save), -1)
                    return
                }
                val path = androidx.window.area.ImageFileUtils.createFile("/save_as_image.png")
                if (!androidx.window.area.ImageFileUtils.saveBitmap(Bitmap.CompressFormat.PNG, bitmap, path)) {
                    Utility.showToast(activity, Toast.LENGTH_SHORT, activity.getString(R.string.could_not_save_the_image))
                    return
                }
                val intent = Intent(activity, SaveAsImageActivity::class.java)
                    .putExtra("image_path", path)
                    .addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
                activity.startActivityForResult(intent, 6009)
            }
        }
    }
}
