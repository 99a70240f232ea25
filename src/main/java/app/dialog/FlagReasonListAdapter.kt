package app.dialog

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.TextView

import androidx.fragment.app.FragmentActivity

import app.dialogs.ListOptionAdapter
import com.google.android.material.radiobutton.MaterialRadioButton
import com.sec.penup.R
import com.sec.penup.ui.common.agreement.AgreementManager
import com.sec.penup.winset.WinsetEditTextLayout

class FlagReasonListAdapter : ListOptionAdapter {
    var copyrightHolderValid: Boolean = false
    var webAddressValid: Boolean = false
    /**
     * These are the field layouts from the latest binding of rows 4 and 7, which the fragment uses
     * to show or hide the keyboard. Both stay null until those rows are bound.
     */
    var copyrightHolderLayout: WinsetEditTextLayout? = null
    var descriptionLayout: WinsetEditTextLayout? = null
    /**
     * These record which of the two fields last had the keyboard opened, so the fragment knows
     * which one to hide when another row is chosen.
     */
    var copyrightHolderFocused: Boolean = false
    var descriptionFocused: Boolean = false
    val owner: FlagReasonDialogFragment
    val copyrightHolderWatcher: FlagReasonTextWatcher
    val webAddressWatcher: FlagReasonTextWatcher
    val copyrightDescriptionWatcher: FlagReasonTextWatcher
    val ageLimitedWatcher: FlagReasonTextWatcher

    constructor(dialogFragment: FlagReasonDialogFragment, activity: FragmentActivity) : super(activity) {
        this.owner = dialogFragment
        this.copyrightHolderWatcher = FlagReasonTextWatcher(this, this.owner, 2)
        this.webAddressWatcher = FlagReasonTextWatcher(this, this.owner, 3)
        this.copyrightDescriptionWatcher = FlagReasonTextWatcher(this, this.owner, 1)
        this.ageLimitedWatcher = FlagReasonTextWatcher(this, this.owner, 0)
    }

    /**
     * A recycled view is reused with its cached ProfileFormHolder tag; otherwise the row is
     * inflated and its child views are cached in a new holder. Positions here are adapter
     * positions, which leave out the list header.
     */
    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val localView: View
        val viewHolder: ProfileFormHolder
        if (convertView == null) {
            localView = LayoutInflater.from(context).inflate(R.layout.profile_form_add_user_information_item, null as ViewGroup?)
            viewHolder = ProfileFormHolder()
            viewHolder.label = localView.findViewById(R.id.label) as TextView?
            viewHolder.radioButton = localView.findViewById(R.id.radio_btn) as MaterialRadioButton?
            viewHolder.container = localView.findViewById(R.id.data_layout_container) as LinearLayout?
            viewHolder.nameLayout = localView.findViewById(R.id.name_layout) as WinsetEditTextLayout?
            viewHolder.emailLayout = localView.findViewById(R.id.email_layout) as WinsetEditTextLayout?
            viewHolder.phoneLayout = localView.findViewById(R.id.phone_layout) as WinsetEditTextLayout?
            viewHolder.headerLayout = localView.findViewById(R.id.bio_head_layout) as LinearLayout?
            viewHolder.bioLayout = localView.findViewById(R.id.bio_layout) as WinsetEditTextLayout?
            localView.setTag(viewHolder)
        } else {
            localView = convertView
            viewHolder = localView.tag as ProfileFormHolder
        }
        val fragment = this.owner
        // Plain rows show their title and hide every field.
        if (position != 4) {
            if (position != 7) {
                viewHolder.label?.text = getItem(position) as CharSequence?
                viewHolder.container?.visibility = View.GONE
                viewHolder.headerLayout?.visibility = View.GONE
            } else {
                // The age-limited label is formatted with the minor age from AgreementManager
                // rather than the stored title.
                viewHolder.label?.text = fragment.getResources().getString(R.string.flag_age_limited_description, Integer.valueOf(AgreementManager.getMinorAge()))
                // Hint, filters and watcher are set on every binding, because a recycled view may
                // last have shown another row.
                this.descriptionLayout = viewHolder.bioLayout
                descriptionLayout?.let {
                    it.setHintText(R.string.flag_age_limited_description_hint)
                    val resources = it.getContext().getResources()
                    it.applyFilters(resources.getInteger(R.integer.input_filter_limit_profile_comment), false)
                    it.disableEmoticonInput()
                    it.setTextWatcher(ageLimitedWatcher)
                }
                // Only when selected does the bio field show, filled with the stored description
                // and with the cursor moved to the end of that text.
                if (selectedPosition == 7) {
                    viewHolder.container?.visibility = View.GONE
                    viewHolder.headerLayout?.visibility = View.VISIBLE
                    viewHolder.bioLayout?.setText(fragment.ageLimitedDescription)
                    val description = fragment.ageLimitedDescription
                    if (description != null) {
                        val length = description.length
                        viewHolder.bioLayout?.getEditText()?.setSelection(length)
                    }
                } else {
                    viewHolder.container?.visibility = View.GONE
                    viewHolder.headerLayout?.visibility = View.GONE
                }
            }
        } else {
            viewHolder.label?.text = getItem(position) as CharSequence?
            this.copyrightHolderLayout = viewHolder.nameLayout
            copyrightHolderLayout?.let {
                it.setHintText(R.string.flag_copyright_reason_copyright_holder_hint)
                val resources2 = it.getContext().getResources()
                it.applyFilters(resources2.getInteger(R.integer.input_filter_limit_name), false)
                it.disableEmoticonInput()
                it.setTextWatcher(copyrightHolderWatcher)
            }
            viewHolder.emailLayout?.let {
                it.setHintText(R.string.flag_copyright_reason_web_address_hint)
                val resources3 = it.getContext().getResources()
                it.applyFilters(resources3.getInteger(R.integer.input_filter_limit_profile_bio), false)
                it.disableEmoticonInput()
                it.setTextWatcher(this.webAddressWatcher)
            }
            viewHolder.phoneLayout?.let {
                it.setHintText(R.string.flag_copyright_reason_description_hint)
                val resources4 = it.getContext().getResources()
                it.applyFilters(resources4.getInteger(R.integer.input_filter_limit_profile_comment), false)
                it.disableEmoticonInput()
                it.setTextWatcher(copyrightDescriptionWatcher)
            }
            if (selectedPosition == 4) {
                viewHolder.container?.visibility = View.VISIBLE
                viewHolder.headerLayout?.visibility = View.GONE
                viewHolder.nameLayout?.setText(fragment.copyrightHolder)
                viewHolder.emailLayout?.setText(fragment.webAddress)
                viewHolder.phoneLayout?.setText(fragment.copyrightDescription)
                val holder = fragment.copyrightHolder
                if (holder != null) {
                    val length2 = holder.length
                    viewHolder.nameLayout?.getEditText()?.setSelection(length2)
                }
            } else {
                viewHolder.container?.visibility = View.GONE
                viewHolder.headerLayout?.visibility = View.GONE
            }
        }
        // The radio button follows the ListView's checked state, which onItemClick sets. It stays
        // unchecked when the parent is not a ListView.
        val radioButton = viewHolder.radioButton
        if (radioButton != null) {
            val listView = parent as? ListView
            radioButton.setChecked(if (listView != null) listView.isItemChecked(position) else false)
        }
        return localView
    }
}
