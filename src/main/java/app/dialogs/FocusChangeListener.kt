/*
 * When a canvas-size text field gains focus, the cursor moves to the end of its text. The adapter
 * then records in heightFocused and focusedInput whether the focused field is the holder's
 * heightInput. Losing focus, or any type but 0, does nothing.
 */
package app.dialogs

import android.view.View
import android.widget.EditText

class FocusChangeListener(val target: Any?, val type: Int) : View.OnFocusChangeListener {

    override fun onFocusChange(v: View, hasFocus: Boolean) {
        when (type) {
            0 -> {
                val viewHolder = target as CanvasSizeViewHolder
                if (hasFocus && v is EditText) {
                        v.setSelection(v.text.toString().length)
                    val binder = viewHolder.sizeBinder
                    if (binder != null) {
                        val isHeight = viewHolder.heightInput == v
                        val adapter = binder.target as CanvasSizeAdapter

                        // Update the focus state variables
                        adapter.heightFocused = isHeight
                        adapter.focusedInput = v

                        // Update state and call updateConfirmButton()
                        if (adapter.selectedIndex != 0) {
                            val dialog = adapter.dialog
                            if (dialog != null) {
                                adapter.selectedIndex = 0
                                dialog.updateConfirmButton()
                                adapter.notifyItemRangeChanged(0, adapter.items!!.size, "checkBox")
                            }
                        }
                    }
                }
            }
        }
    }
}
