/*
 * Binds one row of the canvas size picker list: it holds the row's views and, for the custom row,
 * two numeric fields whose values are checked against a minimum of 128 and a device maximum from
 * CommonUtils.getMaxCanvasSize. setupEditText prepares each field with the shared text watcher,
 * the focus listener, the accessibility delegate and a digit-count limit. isExceedingLimit then
 * reads both fields, tints their underlines, shows or hides the guide text, clamps an oversized
 * side and updates customWidth and customHeight. The error and normal tints come from application
 * resources and are resolved once per holder.
 */
package com.sec.penup.ui.drawing.dialog

import android.content.Context
import android.content.res.ColorStateList
import android.text.InputFilter
import android.text.InputType
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.TextView
import android.widget.Toast
import androidx.core.view.ViewCompat
import androidx.picker.widget.IndexedAccessibilityDelegate
import androidx.recyclerview.widget.RecyclerView
import com.sec.penup.R
import com.sec.penup.common.tools.CommonUtils
import com.sec.penup.common.tools.PreferenceRegistry
import com.sec.penup.common.tools.UiUtils
import com.sec.penup.ui.comment.SwitchingTextWatcher

class CanvasSizeViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    val itemContainer: LinearLayout = itemView.findViewById(R.id.canvas_size_item_container)!!
    val checkBox: RadioButton = itemView.findViewById(R.id.canvas_size_check_box)!!
    val itemContainerWithoutInput: LinearLayout = itemView.findViewById(R.id.canvas_size_item_container_without_input_area)!!
    val sizeItemView: CanvasSizeItemView = itemView.findViewById(R.id.canvas_size_item_view)!!
    val customInputLayout: LinearLayout = itemView.findViewById(R.id.custom_size_input_layout)!!
    /**
     * The size fields are nullable, and isExceedingLimit returns false without checking anything
     * when either one is missing.
     */
    val widthEditText: EditText? = itemView.findViewById(R.id.width_edit_text)
    val heightEditText: EditText? = itemView.findViewById(R.id.height_edit_text)
    val divider: View = itemView.findViewById(R.id.canvas_size_item_divider)!!
    val errorText: TextView = itemView.findViewById(R.id.error_text)!!

    val context: Context = CommonUtils.getInstance().applicationContext
    /**
     * isExceedingLimit swaps these underline tints onto each size field: errorColor when a side is
     * below 128, normalColor otherwise.
     */
    val errorColor: ColorStateList = ColorStateList.valueOf(context.getColor(R.color.canvas_size_underline_edit_text_color_error))
    val normalColor: ColorStateList = ColorStateList.valueOf(context.getColor(R.color.canvas_size_underline_edit_text_color_normal))

    /**
     * This is the device maximum for either side, and it also sets how many digits setupEditText
     * lets a field hold.
     */
    val maxSize: Int = CommonUtils.getMaxCanvasSize(context)
    var validationHelper: org.bouncycastle.jcajce.util.IndexedDialogRequestCallback? = null

    val accessibilityDelegate = IndexedAccessibilityDelegate(this, 2)

    // Focusing a size field puts the cursor after its text.
    val focusChangeListener = View.OnFocusChangeListener { v, hasFocus ->
        if (hasFocus && v is EditText) v.setSelection(v.text.length)
    }

    val textWatcher = SwitchingTextWatcher(this, 10)

    /**
     * isExceedingLimit writes these last parsed custom sizes; after an oversized entry they hold
     * the clamped maxSize rather than the number that was typed.
     */
    var customWidth: Int = 0
    var customHeight: Int = 0
    /**
     * This flag gates isExceedingLimit: when it is false, the method returns false and leaves the
     * fields, tints and texts unchanged.
     */
    var customSelected: Boolean = false

    init {
        val maxSizeStr = CommonUtils.getMaxCanvasSize(context)
        // The guide text is filled once with the lower bound 128 and the maximum, and it stays
        // hidden until a size falls below 128.
        errorText.text = String.format(
            context.getString(R.string.guide_text_canvas_size),
            128,
            maxSizeStr
        )
    }

    // Validates the custom size input; returns true when either side is larger than 2400.
    fun isExceedingLimit(): Boolean {
        return if (customSelected) {
            val widthInput = widthEditText ?: return false
            val heightInput = heightEditText ?: return false
            val width = widthInput.text.toString()
            val height = heightInput.text.toString()

            try {
                // An empty field counts as 0, which is below 128 and so flags an error. Text that
                // cannot be parsed throws and skips every later step, which leaves the values from
                // an earlier call, or the new width alone if only the height fails to parse.
                customWidth = if (width == "") 0 else width.toInt()
                customHeight = if (height == "") 0 else height.toInt()

                // When either value differs from the last custom size saved in preferences, the
                // row's name switches to the custom label; a match leaves the current name as it
                // is.
                if (customWidth != PreferenceRegistry.defaultPreferences.prefs.getInt(
                        "KEY_LAST_USED_CANVAS_CUSTOM_WIDTH", 0
                    ) ||
                    customHeight != PreferenceRegistry.defaultPreferences.prefs.getInt(
                        "KEY_LAST_USED_CANVAS_CUSTOM_HEIGHT", 0
                    )
                ) {
                    sizeItemView.setCanvasSizeName(
                        context.getString(R.string.drawing_canvas_size_custom)
                    )
                }

                // Each side is tinted on its own, but one flagged side is enough to show the
                // shared guide text.
                var hasError = false
                if (customWidth < 128) {
                    ViewCompat.setBackgroundTintList(widthInput, errorColor)
                    hasError = true
                } else {
                    ViewCompat.setBackgroundTintList(widthInput, normalColor)
                }

                if (customHeight < 128) {
                    ViewCompat.setBackgroundTintList(heightInput, errorColor)
                    hasError = true
                } else {
                    ViewCompat.setBackgroundTintList(heightInput, normalColor)
                }

                errorText.visibility = if (hasError) View.VISIBLE else View.GONE

                // Only one side is clamped per call. An oversized width is rewritten to maxSize
                // with a toast and the height check is skipped, so an oversized height is only
                // caught on a later call.
                if (customWidth > maxSize) {
                    customWidth = maxSize
                    val maxSizeStr = CommonUtils.getMaxCanvasSize(context).toString()
                    // The field text is replaced by the maximum, and the cursor is placed after
                    // it.
                    widthInput.setText(maxSizeStr)
                    widthInput.setSelection(maxSizeStr.length)
                    UiUtils.showToast(
                        context,
                        Toast.LENGTH_SHORT,
                        String.format(
                            context.getString(R.string.edit_text_canvas_size_maximum_width),
                            maxSize
                        )
                    )
                } else {
                    if (customHeight > maxSize) {
                        customHeight = maxSize
                        val maxSizeStr = CommonUtils.getMaxCanvasSize(context).toString()
                        heightInput.setText(maxSizeStr)
                        heightInput.setSelection(maxSizeStr.length)
                        UiUtils.showToast(
                            context,
                            Toast.LENGTH_SHORT,
                            String.format(
                                context.getString(R.string.edit_text_canvas_size_maximum_height),
                                maxSize
                            )
                        )
                    }
                }
            } catch (e: NumberFormatException) {
                e.printStackTrace()
            }
            // Worked example with maxSize taken as 4000: width "50" and height "3000" give the
            // width the error tint, show the guide text, keep the height at 3000 and return true,
            // since 3000 is above 2400. If maxSize were 2000, width "2500" would be clamped to
            // 2000, and with height 1000 the result is false.
            customWidth > 2400 || customHeight > 2400
        } else {
            false
        }
    }

    /**
     * Prepares one size field. A null field is ignored; otherwise the method forces numeric input,
     * sets the private IME options, and limits length to the number of digits in maxSize, so a
     * maxSize of 4000 allows at most 4 characters.
     */
    fun setupEditText(editText: EditText?) {
        if (editText != null) {
            editText.isCursorVisible = true
            editText.inputType = InputType.TYPE_CLASS_NUMBER
            editText.setPrivateImeOptions("disableEmoticonInput=true;disableImage=true;inputType=PredictionOff")

            var maxLength: Int? = maxSize.toString().length
            if (maxLength != null && maxLength <= 0) {
                maxLength = null
            }
            if (maxLength != null) {
                editText.filters = arrayOf(InputFilter.LengthFilter(maxLength))
            }

            // Removing the watcher before adding it keeps it registered only once when the same
            // field is set up again, because TextView keeps every added watcher in a list.
            editText.removeTextChangedListener(textWatcher)
            editText.addTextChangedListener(textWatcher)
            // Every field set up here shares this holder's single focus listener and accessibility
            // delegate.
            editText.onFocusChangeListener = focusChangeListener
            editText.accessibilityDelegate = accessibilityDelegate
        }
    }
}
