/*
 * An ArrayAdapter of strings for a layer-merge dialog, whose first row is coloured and enabled
 * according to the dialog's selected flag. Rows come from ArrayAdapter's simple_list_item_1
 * layout. getView and isEnabled both read that flag each time they are called, so the first row
 * looks disabled exactly when it acts disabled.
 */
package androidx.appcompat.app

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.TextView
import com.sec.penup.R
import com.sec.penup.ui.drawing.dialog.LayerMergeDialogFragment

class LayerMergeListAdapter : ArrayAdapter<CharSequence?> {
    @JvmField
    val source: Any

    @JvmField
    val mode: Int

    @JvmField
    val host: Any

    /**
     * host and source are cast back to Context and LayerMergeDialogFragment on each getView or
     * isEnabled call, so they must keep those types.
     */
    constructor(context: Context, ss: Array<String>, dialog: LayerMergeDialogFragment) : super(context, android.R.layout.simple_list_item_1, ss) {
        mode = 1
        host = context
        source = dialog
    }

    override fun getView(position: Int, view: View?, group: ViewGroup): View {
        when (mode) {
            // Mode 0 was the bundled AlertController's own multi-choice adapter.
            else -> {
                run {
                    run {
                        val itemView = super.getView(position, view, group)
                        val textView = itemView.findViewById<TextView>(android.R.id.text1)
                        // Only row 0 gets a colour set; the colour depends on the flag at bind
                        // time.
                        if (position == 0) {
                            textView.setTextColor(androidx.core.content.ContextCompat.getColor(host as Context, if ((source as LayerMergeDialogFragment).selected) R.color.layer_action_dialog_basic_action_button_name_color else R.color.layer_action_dialog_basic_action_button_name_disabled_color))
                        }

                        return itemView
                    }
                }
            }
        }
    }

    override fun isEnabled(i: Int): Boolean {
        return when (mode) {
            1 -> {
                // Row 0 is enabled only while selected is true; all other rows use ArrayAdapter's
                // default.
                if (i == 0) (source as LayerMergeDialogFragment).selected else super.isEnabled(i)
            }
            else -> {
                super.isEnabled(i)
            }
        }
    }
}
