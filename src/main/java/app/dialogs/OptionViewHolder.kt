package app.dialogs

import android.view.View
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.TextView

class OptionViewHolder {
    val radioButton: RadioButton
    val icon: ImageView
    val label: TextView

    /**
     * Each view is looked up once per inflated row, so recycled rows skip repeated lookups.
     */
    constructor(view: View) {
        radioButton = view.requireViewById<RadioButton>(2131429073)
        icon = view.requireViewById<ImageView>(2131429074)
        label = view.requireViewById<TextView>(2131429078)
    }
}
