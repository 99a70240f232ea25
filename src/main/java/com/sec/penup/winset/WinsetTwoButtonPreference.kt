/*
 * A preference row with a title and two text buttons whose texts and click handlers are set
 * through fields. Each bind reads the system show_button_background setting; when it equals 1,
 * both buttons get the high-contrast text and background colors, and otherwise they are
 * transparent with the normal text color. Clicks go to TwoButtonClickListener with index 0 for the
 * first button and 1 for the second.
 */
package com.sec.penup.winset

import android.content.Context
import android.provider.Settings
import android.util.AttributeSet
import android.widget.TextView
import androidx.preference.Preference
import androidx.preference.PreferenceViewHolder
import com.sec.penup.R
import compat.ColorResolver
import app.scheduler.TaskInvoker

class WinsetTwoButtonPreference : Preference {
    /**
     * Texts are read only in onBindViewHolder, so a change shows once the row is bound again.
     */
    var titleText: String? = null

    var firstButtonText: String? = null
    var secondButtonText: String? = null
    @JvmField var firstButtonListener: TaskInvoker? = null
    @JvmField var secondButtonListener: TaskInvoker? = null

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        // Each constructor sets the same two-button layout. A layout missing the title, first_btn
        // or second_btn id just skips that view.
        layoutResource = R.layout.winset_two_button_preference_layout
    }

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle) {
        layoutResource = R.layout.winset_two_button_preference_layout
    }

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int, defStyleRes: Int) : super(context, attrs, defStyle, defStyleRes) {
        layoutResource = R.layout.winset_two_button_preference_layout
    }

    constructor(context: Context) : super(context) {
        layoutResource = R.layout.winset_two_button_preference_layout
    }

    override fun onBindViewHolder(holder: PreferenceViewHolder) {
        super.onBindViewHolder(holder)
        val context = context

        var textColor = ColorResolver.getColor(context, R.color.preference_text_color)
        var backgroundColor = ColorResolver.getColor(context, R.color.transparent)

        // An unset value reads as the default 0, and any exception while reading counts as off.
        val isHighContrast = try {
            Settings.System.getInt(context.contentResolver, "show_button_background", 0) == 1
        } catch (e: Exception) {
            false
        }

        if (isHighContrast) {
            textColor = ColorResolver.getColor(context, R.color.preference_button_text_color_high_contrast)
            backgroundColor = ColorResolver.getColor(context, R.color.preference_button_background_color_high_contrast)
        }

        val title = holder.findViewById(R.id.title) as? TextView
        title?.text = titleText

        (holder.findViewById(R.id.first_btn) as? TextView)?.run {
            text = firstButtonText
            setBackgroundColor(backgroundColor)
            setTextColor(textColor)
            setOnClickListener(TwoButtonClickListener(this@WinsetTwoButtonPreference, 0))
        }

        (holder.findViewById(R.id.second_btn) as? TextView)?.run {
            text = secondButtonText
            setBackgroundColor(backgroundColor)
            setTextColor(textColor)
            setOnClickListener(TwoButtonClickListener(this@WinsetTwoButtonPreference, 1))
        }
    }
}
