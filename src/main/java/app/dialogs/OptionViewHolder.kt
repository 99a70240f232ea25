/*
 * Caches the radio button, icon and label of one option row so recycled rows skip the lookup, and
 * requireViewById throws if any of the three ids is missing.
 */
package app.dialogs

import android.view.View
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.TextView
import com.sec.penup.R

class OptionViewHolder {
    val radioButton: RadioButton
    val icon: ImageView
    val label: TextView

    constructor(view: View) {
        radioButton = view.requireViewById<RadioButton>(R.id.radio)
        icon = view.requireViewById<ImageView>(R.id.option_icon)
        label = view.requireViewById<TextView>(R.id.label)
    }
}
