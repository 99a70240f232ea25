/*
 * Click listener that carries a row index and a kind, and sends the click to the object in holder,
 * which is cast according to the kind.
 */
package app.dalmevia

import android.view.View
import androidx.databinding.SharedUtils
import com.sec.penup.ui.drawing.activity.pelsatia.colorsettings.model.ColorChip
import com.sec.penup.ui.drawing.activity.pelsatia.colorsettings.model.ColorModel
import com.sec.penup.ui.drawing.activity.pelsatia.colorsettings.presenter.ColorSettingsAction
import com.sec.penup.ui.drawing.activity.pelsatia.colorsettings.view.NewColorPaletteFragment
import com.sec.penup.ui.drawing.activity.pelsatia.colorsettings.view.PageIndicator
import com.sec.penup.ui.post.ArtworkAdapter
import java.util.Optional

class IndexedClickListener(val index: Int, val kind: Int, val holder: Any) : View.OnClickListener {
    override fun onClick(v: View) {
        when (kind) {
            // Kinds 1 (colorsettings.view.ColorHistoryView, standing nowhere) and 2 (the m* members of the left-out
            // NewColorPaletteFragment.java) dropped: only left-out copies (ColorChipsFragment.kt, NewColorPaletteFragment.java) built them.
            3 -> {val adapter = holder as PageIndicator
            // Kind 3 passes the index to the page indicator's listener, if one is set.
            adapter.listener?.onColorSelected(index)}
            else -> {val adapter = holder as ArtworkAdapter
            // While the adapter shows its add tile at index 0, artwork indices are shifted by one,
            // so index 3 removes artwork 2.
            val position = index - if (adapter.canAddItem()) 1 else 0
            adapter.fragment.removeArtwork(position)}
        }
    }
}
