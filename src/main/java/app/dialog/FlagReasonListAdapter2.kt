package app.dialog

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.sec.penup.R
import app.dialogs.ListOptionAdapter
import com.google.android.material.radiobutton.MaterialRadioButton
import com.sec.penup.winset.WinsetEditTextLayout

class FlagReasonListAdapter2(
    val dialog: FlagArtworkReasonDialogFragment, activity: FragmentActivity?
) : ListOptionAdapter(activity) {
    var descriptionChanged = false
    var reasonChanged = false
    /**
     * Set to row 4's first field each time that row is drawn; the dialog uses it to focus the form
     * and to show or hide the keyboard.
     */
    var otherReasonLayout: WinsetEditTextLayout? = null
    val copyrightHolderWatcher = ReasonTextWatcher(this, dialog, 1)
    val webAddressWatcher = ReasonTextWatcher(this, dialog, 2)
    val descriptionWatcher = ReasonTextWatcher(this, dialog, 0)

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val holder: FormHolder
        val view: View

        // A recycled view already carries its holder, so the findViewById lookups happen only for
        // freshly inflated rows.
        if (convertView != null) {
            view = convertView
            holder = view.tag as FormHolder
        } else {
            view = LayoutInflater.from(context).inflate(R.layout.reason_list_item2, null)
            holder = FormHolder()
            holder.label = view.findViewById<View>(R.id.label) as TextView
            holder.radioButton = view.findViewById<View>(R.id.radio_button) as MaterialRadioButton
            holder.container = view.findViewById<View>(R.id.container) as LinearLayout
            holder.firstLayout = view.findViewById<View>(R.id.first_layout) as WinsetEditTextLayout
            holder.secondLayout = view.findViewById<View>(R.id.second_layout) as WinsetEditTextLayout
            holder.thirdLayout = view.findViewById<View>(R.id.third_layout) as WinsetEditTextLayout
            view.setTag(holder)
        }
        holder.label?.text = getItem(position) as CharSequence?
        holder.radioButton?.isChecked = (parent as ListView).isItemChecked(position)
        // Position 4 carries the copyright holder, web address and description fields
        if (position == 4) {
            otherReasonLayout = holder.firstLayout
            otherReasonLayout?.apply {
                setHintText(R.string.detail_flag_other_reason_copyright_hint)
                applyFilters(context.resources.getInteger(R.integer.COPYRIGHT_LIMIT), false)
                disableEmoticonInput()
                setTextWatcher(copyrightHolderWatcher)
            }
            holder.secondLayout?.apply {
                setHintText(R.string.detail_flag_other_reason_web_address_hint)
                applyFilters(context.resources.getInteger(R.integer.WEB_ADDRESS_LIMIT), false)
                disableEmoticonInput()
                setTextWatcher(webAddressWatcher)
            }
            holder.thirdLayout?.apply {
                setHintText(R.string.enter_description_text)
                applyFilters(context.resources.getInteger(R.integer.DESCRIPTION_LIMIT), false)
                disableEmoticonInput()
                setTextWatcher(descriptionWatcher)
            }
            if (selectedPosition == 4) {
                holder.container?.visibility = View.VISIBLE
                holder.firstLayout?.setText(dialog.copyrightHolder)
                holder.secondLayout?.setText(dialog.webAddress)
                holder.thirdLayout?.setText(dialog.description)
            } else {
                holder.container?.visibility = View.GONE
            }
        } else {
            // Other rows hide the container explicitly, because a recycled view may come from row
            // 4 with its form still visible.
            holder.container?.visibility = View.GONE
        }
        return view
    }

}
