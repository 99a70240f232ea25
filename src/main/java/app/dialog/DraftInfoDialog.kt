/*
 * Shows one saved draft's date, time and preview image, with a positive button whose label depends
 * on useAltMessage and a Delete negative button. Every click goes to callback as the raw button
 * constant. The caller sets draftItem, useAltMessage and callback before createBuilder runs.
 * createBuilder stores the fragment context in dialogContext and uses it to inflate the layout and
 * load the image.
 */
package app.dialog

import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.bitmap.DrawingUtils
import app.util3.DisplayUtils
import callback.ResultCallback
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.sec.penup.R
import com.sec.penup.model.DraftItem
import com.sec.penup.ui.widget.RoundedCornerImageLayout
import com.sec.penup.winset.WinsetAlertBuilder
import com.sec.penup.winset.WinsetDialogFragment
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class DraftInfoDialog() : WinsetDialogFragment(), DialogInterface.OnClickListener {
    var callback: ResultCallback? = null
    /**
     * Chooses the positive button's label: true gives the custom-brush apply text, and false gives
     * the brush-settings restore text.
     */
    var useAltMessage: Boolean = false
    var draftItem: DraftItem? = null
    /**
     * Captured in createBuilder and dereferenced with !! when the preview is loaded.
     */
    var dialogContext: Context? = null

    /**
     * Called when a button of this dialog is clicked.
     *
     * @param dialogInterface Selected dialog.
     * @param which           Selected button in the dialog.
     */
    override fun onClick(dialogInterface: DialogInterface, which: Int) {
        callback?.onButtonClick(which)
    }

    override fun onStart() {
        super.onStart()
    }

    override fun setupDialog(savedInstanceState: Bundle?) {}

    override fun createBuilder(): WinsetAlertBuilder {
        // Assigned before requireContext runs; if the context is null, requireContext throws on
        // the next line, so past this point dialogContext is non-null.
        dialogContext = context
        val context = requireContext()
        val builder = WinsetAlertBuilder(context)
        val message = if (useAltMessage) {
            getString(R.string.drawing_custom_brush_apply)
        } else {
            getString(R.string.drawing_brush_settings_restore)
        }
        builder.setPositiveButton(message, this)
        builder.setNegativeButton(R.string.common_delete, this)

        // Stays null when no activity is attached, and that null is what the builder receives as
        // its view.
        var view: View? = null

        val activity = activity
        if (activity != null) {
            view = LayoutInflater.from(dialogContext).inflate(
                    R.layout.draft_info_dialog,
                    DisplayUtils.getContentRoot(requireActivity()), false)

            val textView = view.requireViewById<TextView>(R.id.title)
            val artworkImage = view.requireViewById<RoundedCornerImageLayout>(R.id.image)

            // With no draftItem the layout is still shown, but the title and image are left as
            // inflated.
            draftItem?.let {
                val timeStamp = it.timeStamp

                // The template takes two arguments, both built from timeStamp read as epoch
                // milliseconds: the date as a four-digit year, month and day joined by dots in the
                // English locale, and the time from DrawingUtils.formatTime.
                textView.text = String.format(
                        getString(R.string.drawing_draft_folder_dialog_title),
                        *arrayOf<Any>(
                                SimpleDateFormat("yyyy.MM.dd", Locale.ENGLISH).format(Date(timeStamp)),
                                DrawingUtils.formatTime(Date(timeStamp))))
                artworkImage.setRadius(0f)
                artworkImage.getRoundedImageView().setArtworkRatio(1.0)
                // DiskCacheStrategy.NONE makes Glide keep no disk copy, so a draft rewritten at
                // the same path is loaded fresh each time.
                artworkImage.imageView.loadImageWithStrategy(dialogContext!!, it.draftPath, null, ImageView.ScaleType.FIT_CENTER, true, DiskCacheStrategy.NONE)
            }
        }

        builder.setView(view)

        return builder
    }

    /**
     * Marks the Delete button as the highlighted one.
     */
    override val highlightedButton: Int
        get() = DialogInterface.BUTTON_NEGATIVE

    companion object {
        const val requestCode: Int = 0
    }
}
