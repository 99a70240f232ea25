/*
 * Caches the views of a checkable text row with primary and secondary lines and an animated
 * checkbox. updateAccessibility ties the overlay's visibility and the container's spoken label to
 * one checked flag.
 */
package ui.viewholder

import android.content.Context
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.sec.penup.R
import app.util3.DisplayUtils
import com.sec.penup.winset.WinsetAnimatedCheckBox

class CheckableViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    val container: FrameLayout = view.findViewById<FrameLayout>(R.id.check_container)!!
    val primaryText: TextView = view.findViewById<TextView>(R.id.check_primary_text)!!
    val secondaryText: TextView = view.findViewById<TextView>(R.id.check_secondary_text)!!
    val overlay: FrameLayout = view.findViewById<FrameLayout>(R.id.overlay)!!
    val checkBox: WinsetAnimatedCheckBox = view.findViewById<WinsetAnimatedCheckBox>(R.id.checkbox)!!

    /**
     * Unchecked leaves the overlay INVISIBLE rather than GONE, so it keeps its space in the
     * layout.
     */
    fun updateAccessibility(context: Context, checked: Boolean, announce: Boolean) {
        overlay.visibility = if (checked) View.VISIBLE else View.INVISIBLE
        val actionLabel = if (checked) context.resources.getString(R.string.talkback_selected_action) else context.resources.getString(R.string.talkback_unselected_action)
        // This uses the generic item string where the image row uses the image-item string; the
        // final label is e.g. "<unselected>, <item>, <checkbox>".
        val descriptionLabel = context.resources.getString(R.string.talkback_item) + ", " + context.resources.getString(R.string.talkback_checkbox)
        val label = "$actionLabel, $descriptionLabel"
        DisplayUtils.setAccessibilityLabel(container, label)
        if (announce) {
            container.announceForAccessibility(label)
        }
    }
}
