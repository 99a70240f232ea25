/*
 * Inflates a settings row with a title and a switch, and makes the enclosing click_rly area flip
 * the switch when tapped, giving it the theme's selectable background as touch feedback.
 */
package app.dradafen.setting

import android.content.Context
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.fragment.app.FragmentActivity
import com.sec.penup.R

class SwitchSettingView(activity: FragmentActivity) :
    RelativeLayout(activity) {
    /**
     * Nullable because findViewById returns null when the layout lacks the id.
     */
    var mSwitchTitle: TextView?
    val mSwitch: SwitchCompat?

    init {
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        inflater.inflate(R.layout.setting_switch, this, true)

        mSwitchTitle = findViewById<TextView>(R.id.titleView)
        mSwitch = findViewById<SwitchCompat>(R.id.switchView)

        val clickView = findViewById<RelativeLayout>(R.id.click_rly)
        // Resolving with references followed gives a resourceId that can be set as a background.
        val outValue2 = TypedValue()
        context.theme.resolveAttribute(
            android.R.attr.selectableItemBackground,
            outValue2, true
        )
        clickView?.setBackgroundResource(outValue2.resourceId)
        clickView?.setOnClickListener(
            object : OnClickListener {
                override fun onClick(v: View) {
                    // Setting isChecked fires any checked-change listener on the switch, just as a
                    // direct tap would.
                    mSwitch?.let { it.isChecked = !it.isChecked }
                }
            })
    }
}
