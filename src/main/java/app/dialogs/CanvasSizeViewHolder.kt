/*
 * Backs one canvas-size row in a RecyclerView: a radio button, a size label and two optional
 * width/height fields. isSizeValid parses those fields into customWidth and customHeight. It marks
 * any side below 128 with an error tint and shows the hint, and it cuts an oversized side down to
 * maxSize with a toast. InputWatcher kind 0 calls isSizeValid first and then copies customWidth
 * and customHeight into the adapter, so these two fields are the state the holder shares.
 */
package app.dialogs

import android.content.Context
import android.content.res.ColorStateList
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.RecyclerView
import app.dialog.CallbackDispatcher
import app.util3.DisplayUtils
import com.sec.penup.R
import com.sec.penup.common.CanvasSizeUtils
import com.sec.penup.common.tools.PreferenceRegistry
import com.sec.penup.common.tools.PenUpApp
import com.sec.penup.ui.drawing.dialog.CanvasSizeItemView

/**
 * The requireViewById lookups throw if the layout lacks the id. The two size inputs use
 * findViewById and may be null, and isSizeValid then returns false.
 */
class CanvasSizeViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    @JvmField val container: LinearLayout = itemView.requireViewById(R.id.container)
    @JvmField val radioButton: RadioButton = itemView.requireViewById(R.id.radio_button)
    @JvmField val sizeItemView: CanvasSizeItemView = itemView.requireViewById(R.id.canvas_size_item_view)
    @JvmField val inputRow: LinearLayout = itemView.requireViewById(R.id.canvas_size_input_item_view)
    @JvmField val widthInput: EditText? = itemView.findViewById(R.id.canvas_size_input_width)
    @JvmField val heightInput: EditText? = itemView.findViewById(R.id.canvas_size_input_height)
    @JvmField val sizeRow: RelativeLayout = itemView.requireViewById(R.id.ll_canvas_size)
    @JvmField val hintView: TextView = itemView.requireViewById(R.id.canvas_size_input_hint)

    /**
     * The application context is used, so colors, strings and toasts here do not depend on the
     * hosting activity.
     */
    val context: Context = PenUpApp.instance.applicationContext
    @JvmField var sizeBinder: CallbackDispatcher? = null
    @JvmField val widthWatcher = FocusChangeListener(this, 0)
    @JvmField val heightWatcher = InputWatcher(target = this, kind = 0)
    /**
     * Outputs of isSizeValid. An empty field gives 0, and a clamped side holds maxSize afterwards.
     */
    @JvmField var customWidth = 0
    @JvmField var customHeight = 0
    @JvmField val normalTint: ColorStateList
    @JvmField val errorTint: ColorStateList
    /**
     * While this is false, isSizeValid returns false at once and leaves the sizes, tints and hint
     * untouched.
     */
    @JvmField var validationEnabled = false
    /**
     * Read once here. The clamp branches compare against it, but they write the field text from a
     * fresh getMaxCanvasSize call.
     */
    val maxSize: Int

    init {
        normalTint = ColorStateList.valueOf(context.getColor(R.color.button_background_color))
        errorTint = ColorStateList.valueOf(context.getColor(R.color.canvas_layout_error_color))
        maxSize = CanvasSizeUtils.getMaxCanvasSize(context)
        // The hint is formatted with the fixed minimum 128, the same bound isSizeValid uses for
        // the error tint.
        hintView.setText(String.format(context.getString(R.string.drawing_max_size_hint), 128, CanvasSizeUtils.getMaxCanvasSize(context)))
    }

    // Parses the custom size inputs, clamps them to the maximum and returns true when either side exceeds 2400 px.
    fun isSizeValid(): Boolean {
        var valid = false
        if (!validationEnabled) return false

        val wInput = widthInput ?: return false
        val hInput = heightInput ?: return false

        val widthInputStr = wInput.text.toString()
        val heightInputStr = hInput.text.toString()

        try {
            // An empty field becomes 0 instead of throwing. Being below 128, it then gets the
            // error tint and shows the hint.
            if (widthInputStr == "") {
                customWidth = 0
            } else {
                customWidth = widthInputStr.toInt()
            }
            if (heightInputStr == "") {
                customHeight = 0
            } else {
                customHeight = heightInputStr.toInt()
            }

            // If either stored key is missing it reads as -1. Any value differing from the last
            // used custom size relabels the item as custom.
            if (customWidth != PreferenceRegistry.defaultPreferences.getInt("KEY_LAST_USED_CANVAS_CUSTOM_WIDTH") ||
                customHeight != PreferenceRegistry.defaultPreferences.getInt("KEY_LAST_USED_CANVAS_CUSTOM_HEIGHT")) {
                sizeItemView.setCanvasSizeName(context.getString(R.string.drawing_canvas_custom))
            }

            var showHint = false

            // Each side is tinted on its own. For example, 100 x 500 tints only the width, but the
            // hint still shows.
            if (customWidth < 128) {
                ViewCompat.setBackgroundTintList(wInput, errorTint)
                showHint = true
            } else {
                ViewCompat.setBackgroundTintList(wInput, normalTint)
            }

            if (customHeight < 128) {
                ViewCompat.setBackgroundTintList(hInput, errorTint)
                showHint = true
            } else {
                ViewCompat.setBackgroundTintList(hInput, normalTint)
            }

            hintView.visibility = if (showHint) View.VISIBLE else View.GONE

            // Only the first matching branch runs, so one call clamps at most one side, checking
            // width before height. The 2400 test uses the clamped value. With maxSize 4000, an
            // input of 5000 x 300 becomes 4000, the field is rewritten, a toast is shown, and 4000
            // > 2400 gives true.
            when {
                customWidth > maxSize -> {
                    customWidth = maxSize
                    wInput.setText("" + CanvasSizeUtils.getMaxCanvasSize(context))
                    wInput.setSelection(4)
                    DisplayUtils.showToast(context, Toast.LENGTH_SHORT, String.format(context.getString(R.string.drawing_max_size_toast_width), maxSize))
                    if (customWidth > 2400 || customHeight > 2400) valid = true
                }

                customHeight > maxSize -> {
                    customHeight = maxSize
                    hInput.setText("" + CanvasSizeUtils.getMaxCanvasSize(context))
                    hInput.setSelection(4)
                    DisplayUtils.showToast(context, Toast.LENGTH_SHORT, String.format(context.getString(R.string.drawing_max_size_toast_height), maxSize))
                    if (customWidth > 2400 || customHeight > 2400) valid = true
                }

                customWidth > 2400 || customHeight > 2400 -> valid = true
            }
        } catch (e: NumberFormatException) {
            e.printStackTrace()
            if (customWidth > 2400 || customHeight > 2400) valid = true
        }

        return valid
    }
}
