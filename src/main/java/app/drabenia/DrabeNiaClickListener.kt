/*
 * Click handler that toggles the given layout's expanded state; every mode value leads to the same
 * toggle.
 */
package app.drabenia

import android.view.View
import com.sec.penup.ui.drawing.activity.pelsatia.brush.view.DrabeNiaLayout

class DrabeNiaClickListener(val panel: DrabeNiaLayout, val mode: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        with(panel) {
            when (mode) {
                0 -> {
                    toggleExpanded()
                }
                else -> {
                    toggleExpanded()
                }
            }

        }
    }
}
