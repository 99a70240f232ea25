/*
 * Caches the views of a checkable image row and keeps its selection visuals and spoken text in
 * step. updateAccessibility shows or hides the overlay from the checked flag. It then builds a
 * label from string resources and sets it on the container, optionally announcing it at once.
 */
package ui.viewholder

import android.content.Context
import android.view.View
import android.widget.CheckBox
import android.widget.FrameLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.sec.penup.R
import app.util3.DisplayUtils
import com.sec.penup.ui.widget.RoundedCornerImageLayout

class CheckableImageViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    val container: FrameLayout = view.findViewById<FrameLayout>(R.id.image_check_container)!!
    val image: RoundedCornerImageLayout = view.findViewById<RoundedCornerImageLayout>(R.id.check_image)!!
    val checkBox: CheckBox = view.findViewById<CheckBox>(R.id.checkbox)!!
    val overlay: FrameLayout = view.findViewById<FrameLayout>(R.id.overlay)!!
    val title: TextView = view.findViewById<TextView>(R.id.image_check_title)!!
    val subtitle: TextView = view.findViewById<TextView>(R.id.image_check_subtitle)!!

    /**
     * announce decides whether the label is also spoken now or only attached to the container; the
     * overlay and label are refreshed either way.
     */
    fun updateAccessibility(context: Context, checked: Boolean, announce: Boolean) {
        overlay.visibility = if (checked) View.VISIBLE else View.INVISIBLE
        val actionLabel = if (checked) context.resources.getString(R.string.talkback_selected_action) else context.resources.getString(R.string.talkback_unselected_action)
        // The label is the action string, then the image-item and checkbox strings, each joined by
        // a comma and space, e.g. "<selected>, <image item>, <checkbox>" when checked.
        val descriptionLabel = context.resources.getString(R.string.talkback_image_item) + ", " + context.resources.getString(R.string.talkback_checkbox)
        val label = "$actionLabel, $descriptionLabel"
        DisplayUtils.setAccessibilityLabel(container, label)
        if (announce) {
            container.announceForAccessibility(label)
        }
    }
}
