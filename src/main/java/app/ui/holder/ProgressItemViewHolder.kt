/*
 * Looks up a progress row's image, text, container, button and progress bar views by id once, when
 * the holder is created, so an adapter can rebind them without searching again. The fields are
 * non-null, so each id must exist in the inflated layout.
 */
package app.ui.holder

import android.view.View
import android.widget.Button
import android.widget.LinearLayout

import androidx.appcompat.widget.SeslProgressBar
import androidx.recyclerview.widget.RecyclerView

import com.sec.penup.R
import com.sec.penup.ui.drawing.activity.pelsatia.brush.view.StrokeTextView
import com.sec.penup.ui.widget.LoadingImageLayout

class ProgressItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    @JvmField
    val imageLayout: LoadingImageLayout = itemView.findViewById<LoadingImageLayout>(R.id.image_layout)

    @JvmField
    val titleText: StrokeTextView = itemView.findViewById<StrokeTextView>(R.id.title)

    @JvmField
    val subtitleText: StrokeTextView = itemView.findViewById<StrokeTextView>(R.id.subtitle)

    @JvmField
    val container: LinearLayout = itemView.findViewById<LinearLayout>(R.id.container)

    /**
     * The field named button holds the view with the cancel_button id.
     */
    @JvmField
    val button: Button = itemView.findViewById<Button>(R.id.cancel_button)

    @JvmField
    val progressBar: SeslProgressBar = itemView.findViewById<SeslProgressBar>(R.id.progressbar_view)
}
