/*
 * Adapts an array of items for a single-choice spinner. The closed spinner shows the label of the
 * item the parent AdapterView has selected, and the dropdown marks the adapter's own
 * selectedPosition with a check icon. Items implementing SingleSpinnerLabelProvider show
 * singleSpinnerLabel, and all others use toString(). The items list holds positions flagged as
 * new. Each flagged dropdown row gets a dot and extra end padding, and any non-empty list puts a
 * dot and a wider end margin on the closed view. Callers should set selectedPosition and items
 * before the spinner draws, because both are read on every call.
 */
package com.sec.penup.winset

import android.content.Context
import android.graphics.PorterDuff
import android.graphics.drawable.GradientDrawable
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.sec.penup.R
import compat.ColorResolver
import app.view.ViewUtils

class WinsetSpinnerAdapter(
    private val context: Context,
    objects: Array<Any>?,
    private val discoveryStyle: Boolean
) : ArrayAdapter<Any>(context, 0, objects!!) {
    /**
     * Positions, not items, that count as new. Null and empty both mean no item is new.
     */
    var items: List<Int>? = null
    /**
     * The default of -1 leaves every dropdown row unchecked. This is separate from the parent's
     * selection, which getView reads instead.
     */
    var selectedPosition = -1
    private val inflater = LayoutInflater.from(context)

    override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup): View {
        // Recycled rows are safe to reuse because every branch below resets the icon, padding,
        // text appearance, content description and new dot.
        val view = convertView ?: inflater.inflate(R.layout.winset_spinner_dropdown_item_with_icon_and_divider, null)
        val icon = view.findViewById<ImageView>(R.id.spinner_icon)!!
        val divider = view.findViewById<FrameLayout>(R.id.divider)!!
        divider.visibility = View.GONE

        if (position == selectedPosition) {
            icon.setVisibility(View.VISIBLE)
            icon.setImageDrawable(context.getDrawable(R.drawable.dropdown_check))
            icon.setColorFilter(
                ColorResolver.getColor(
                    context,
                    R.color.winset_spinner_selected_item
                ),
                PorterDuff.Mode.SRC_ATOP
            )
        } else {
            // INVISIBLE rather than GONE keeps the icon's space, so unchecked rows stay aligned
            // with the checked one.
            icon.setVisibility(View.INVISIBLE)
        }
        parent.isVerticalScrollBarEnabled = false

        // With items = [2], only position 2 gets the extra end padding and a visible new dot.
        val isNewItem = this.items != null && items!!.contains(position)
        val textView = view.findViewById<TextView>(R.id.spinner_dropdown_text)
        val item: Any? = getItem(position)
        val text = if (item is SingleSpinnerLabelProvider) item.singleSpinnerLabel else item.toString()
        // The checked or not-checked string is joined to the label with a space, so accessibility
        // services announce whether this row is the current choice.
        val contentDescription = context.getString(
                if (position == selectedPosition) R.string.draft_checked_all_button else R.string.draft_not_checked_all_button
            ) + " " + text
        textView.let {
            it?.text = text
            it?.setPaddingRelative(
                0,
                0,
                if (isNewItem) context.resources.getDimensionPixelSize(R.dimen.winset_spinner_dropdown_new_item_end_padding) else 0,
                0
            )
            it?.contentDescription = contentDescription
        }

        textView?.let {
            it.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
            // 21 = CENTER_VERTICAL | RIGHT, 19 = CENTER_VERTICAL | LEFT
            ViewUtils.setGravityByDirection(it, 21, 19)
            if (position == selectedPosition) {
                it.setTextAppearance(R.style.TextAppearance_WinsetDropDownItem_Selected)
            } else {
                it.setTextAppearance(R.style.TextAppearance_WinsetDropDownItem)
            }
        }
        view.findViewById<ImageView>(R.id.spinner_dropdown_new_dot)!!
            .setVisibility(if (isNewItem) View.VISIBLE else View.GONE)
        return view
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val view = convertView ?: inflater.inflate(R.layout.winset_single_spinner_item, null)
        val spinnerText = view.findViewById<TextView>(R.id.spinner_text)
        // The closed view always shows the parent's current selection, whatever position it is
        // asked for. When the parent is not an AdapterView, it falls back to item 0.
        val selectedPosition = if (parent is AdapterView<*>) parent.selectedItemPosition else 0
        if (spinnerText != null) {
            val item: Any? = getItem(selectedPosition)
            val text = if (item is SingleSpinnerLabelProvider) item.singleSpinnerLabel else item.toString()
            spinnerText.setText(text)
            spinnerText.ellipsize = TextUtils.TruncateAt.END

            if (discoveryStyle) {
                spinnerText.setTextAppearance(R.style.TextAppearance_DiscoverySpinner)
            }

            val configuration = getContext().resources.configuration
            // When the system button-shape setting is on, the text gets the highlight color, a
            // rounded background and dimension-based padding. All of these are applied only inside
            // this branch.
            if (ViewUtils.isButtonShapeEnabled(configuration)) {
                val context = getContext()
                if (context != null && context.resources != null) {
                    val resources = context.resources
                    spinnerText.setTextColor(ColorResolver.getColor(context, R.color.highlight_button_text_color))

                    val gradientDrawable = GradientDrawable()
                    val cornerRadius = resources.getDimensionPixelOffset(R.dimen.winset_highlight_button_radius)
                    gradientDrawable.cornerRadius = cornerRadius.toFloat()
                    gradientDrawable.setColor(ColorResolver.getColor(context, R.color.highlight_button_bg_color))
                    spinnerText.background = gradientDrawable

                    val androidPadding = listOf(
                        resources.getDimensionPixelOffset(R.dimen.winset_highlight_button_padding_left),
                        resources.getDimensionPixelOffset(R.dimen.winset_highlight_button_padding_top),
                        resources.getDimensionPixelOffset(R.dimen.winset_highlight_button_padding_right),
                        resources.getDimensionPixelOffset(R.dimen.winset_highlight_button_padding_bottom)
                    )
                    spinnerText.setPadding(
                        androidPadding[0],
                        androidPadding[1],
                        androidPadding[2],
                        androidPadding[3]
                    )
                }
            }
        }

        // A null or empty items list uses the normal end margin and hides the dot. Any flagged
        // position uses the new-item margin and shows the dot on the closed spinner.
        val isListEmpty = this.items == null || items!!.isEmpty()
        val spinnerItemLayout = view.findViewById<RelativeLayout>(R.id.spinner_item_layout)
        val marginEnd = getContext().resources.getDimensionPixelSize(
            if (isListEmpty) R.dimen.winset_spinner_margin_end else R.dimen.winset_spinner_new_item_margin_end
        )
        // The margin is changed only when the layout's params are LinearLayout.LayoutParams.
        // Otherwise it is left as inflated.
        val marginLayoutParams = spinnerItemLayout?.layoutParams as? LinearLayout.LayoutParams
        marginLayoutParams?.setMarginEnd(marginEnd)

        view.findViewById<ImageView>(R.id.spinner_new_dot)!!
            .setVisibility(if (isListEmpty) View.GONE else View.VISIBLE)
        return view
    }
}
