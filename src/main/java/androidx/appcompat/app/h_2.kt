package androidx.appcompat.app

import android.content.Context
import android.view.ContextThemeWrapper
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.TextView
import com.sec.penup.R
import com.sec.penup.ui.drawing.dialog.LayerMergeDialogFragment

class h_2 : ArrayAdapter<CharSequence?> {
    @JvmField
    val source: Any

    @JvmField
    val mode: Int

    @JvmField
    val host: Any

    /**
     * Mode 0 keeps the list view so rows can be re-checked as they are built.
     */
    constructor(params: l_2, wrapper: ContextThemeWrapper, resource: Int, objects: Array<CharSequence?>, mAlert: AlertController.RecycleListView) : super(
        wrapper,
        resource,
        android.R.id.text1,
        objects
    ) {
        mode = 0
        host = mAlert
        source = params
    }

    constructor(context: Context, ss: Array<String>, dialog: LayerMergeDialogFragment) : super(context, android.R.layout.simple_list_item_1, ss) {
        mode = 1
        host = context
        source = dialog
    }

    override fun getView(position: Int, view: View?, group: ViewGroup): View {
        when (mode) {
            0 -> {
                run {
                    run {
                        val itemView = super.getView(position, view, group)
                        val checkedItems = (source as l_2).E
                        // A row is only ever checked here, never unchecked. A null E leaves the
                        // list's own state as it is.
                        if (checkedItems != null && checkedItems[position]) {
                            (host as AlertController.RecycleListView).setItemChecked(position, true)
                        }

                        return itemView
                    }
                }
            }
            else -> {
                run {
                    run {
                        val itemView = super.getView(position, view, group)
                        val textView = itemView.findViewById<TextView>(android.R.id.text1)
                        // Only row 0 changes colour. It uses the enabled colour when selected is
                        // true, matching isEnabled below.
                        if (position == 0) {
                            textView.setTextColor(t1.a_2.getColor(host as Context, if ((source as LayerMergeDialogFragment).selected) R.color.layer_action_dialog_basic_action_button_name_color else R.color.layer_action_dialog_basic_action_button_name_disabled_color))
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
                // Row 0 can be tapped only while selected is true. The other rows use the default
                // adapter behaviour.
                if (i == 0) (source as LayerMergeDialogFragment).selected else super.isEnabled(i)
            }
            else -> {
                super.isEnabled(i)
            }
        }
    }
}
