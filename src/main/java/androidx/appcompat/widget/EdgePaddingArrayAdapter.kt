/*
 * Adds a fixed edge padding above the first drop-down row and below the last, on top of a base
 * padding that is captured from newly inflated rows and kept in the shared fields.
 */
package androidx.appcompat.widget

import android.view.ViewGroup
import android.widget.ArrayAdapter
import com.sec.penup.R

/**
 * Adapter that adds extra vertical padding above the first and below the last drop-down item.
 */
class EdgePaddingArrayAdapter(context: android.content.Context, resId: Int) : ArrayAdapter<Any>(context, resId) {
    var topPadding = 0
    var bottomPadding = 0

    override fun getDropDownView(position: Int, convertView: android.view.View?, parent: ViewGroup): android.view.View {
        val view = super.getDropDownView(position, convertView, parent)
        var extraTopPadding = 0
        var extraBottomPadding = 0

        // Only a newly inflated row still has its layout padding; a recycled row may carry edge
        // padding from an earlier position, and reading it then would stack the padding again.
        if (convertView == null) {
            topPadding = view.paddingTop
            bottomPadding = view.paddingBottom
        }

        val edgePadding = view.resources.getDimensionPixelSize(R.dimen.sesl_popup_menu_first_last_item_vertical_edge_padding)
        if (position == 0) {
            extraTopPadding = edgePadding
        }
        // With a single item, position 0 is also count - 1, so that row gets both extras.
        if (position == count - 1) {
            extraBottomPadding = edgePadding
        }

        view.setPadding(view.paddingLeft, extraTopPadding + topPadding, view.paddingRight, extraBottomPadding + bottomPadding)
        return view
    }
}
