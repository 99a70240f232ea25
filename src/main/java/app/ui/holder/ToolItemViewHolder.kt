/*
 * Finds a tool list item's name, icon, layout, delete and status views by id as the properties are
 * initialized, keeping them for an adapter to bind.
 */
package app.ui.holder

import android.view.View
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout

import androidx.recyclerview.widget.RecyclerView

import com.sec.penup.R
import com.sec.penup.ui.drawing.activity.pelsatia.brush.view.StrokeTextView

class ToolItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    @JvmField
    val name: StrokeTextView = itemView.findViewById<StrokeTextView>(R.id.name)

    @JvmField
    val icon: ImageView = itemView.findViewById<ImageView>(R.id.icon)

    @JvmField
    val layout: LinearLayout = itemView.findViewById<LinearLayout>(R.id.layout)

    @JvmField
    val deleteButton: ImageButton = itemView.findViewById<ImageButton>(R.id.delete_button)

    /**
     * previewIcon comes from the delete_button_preview id, not from an id of its own.
     */
    @JvmField
    val previewIcon: ImageView = itemView.findViewById<ImageView>(R.id.delete_button_preview)

    @JvmField
    val checkIcon: ImageView = itemView.findViewById<ImageView>(R.id.check)

    @JvmField
    val lockIcon: ImageView = itemView.findViewById<ImageView>(R.id.lock)
}
