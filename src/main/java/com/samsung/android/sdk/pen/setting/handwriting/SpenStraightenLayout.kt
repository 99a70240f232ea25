/*
 * Builds a vertical settings panel from an inflated layout holding one straighten switch, and
 * forwards user toggles to an optional listener. The cached flag changes only inside the switch's
 * checked-change callback, which also fires the listener. Setters therefore change state only if
 * pushing a value into the switch triggers that callback. close detaches the callback before
 * closing the switch.
 */
package com.samsung.android.sdk.pen.setting.handwriting

import android.content.Context
import android.util.Log
import android.view.LayoutInflater
import android.widget.LinearLayout
import com.samsung.android.sdk.pen.setting.common.SpenSwitchView
import com.samsung.android.spen.R

class SpenStraightenLayout(context: Context) : LinearLayout(context) {
    /**
     * Starts false, so the switch is first shown unchecked; compared against each switch event to
     * filter repeats.
     */
    private var isStraightenEnabled = false

    private lateinit var straightenSwitch: SpenSwitchView
    private var dataChangedListener: OnDataChangedListener? = null

    companion object {
        private const val TAG: String = "SpenStraightenLayout"
    }

    init {
        orientation = VERTICAL
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        inflater.inflate(R.layout.setting_pen_straighten_layout, this, true)

        straightenSwitch = findViewById(R.id.straighten_switch)
        straightenSwitch.setText(R.string.pen_string_straighten)
        straightenSwitch.setChecked(isStraightenEnabled)
        straightenSwitch.setOnCheckedChangeListener { _, isChecked ->
            Log.d(TAG, "onCheckedChanged() isChecked=$isChecked isStraightenEnabled=$isStraightenEnabled")
            // Only notify the listener when the state really changes
            if (isChecked != isStraightenEnabled) {
                isStraightenEnabled = isChecked
                dataChangedListener?.onStraightenChanged(isChecked)
            }
        }
    }

    fun close() {
        straightenSwitch.setOnCheckedChangeListener(null)
        straightenSwitch.close()
    }

    fun isStraightenChecked(): Boolean = isStraightenEnabled

    fun setStraightenChecked(isChecked: Boolean) {
        // Returns early when the cached flag already matches, so no redundant setChecked reaches
        // the switch.
        if (isStraightenEnabled == isChecked) {
            return
        }
        straightenSwitch.setChecked(isChecked)
    }

    fun setStraightenEnabled(enable: Boolean) {
        Log.d(TAG, " enable=$enable")
        // Only toggles whether the switch accepts input; the cached checked flag is left as it is.
        straightenSwitch.setEnabled(enable)
    }

    /**
     * Reads the switch directly, whereas isStraightenChecked returns the cached flag; setChecked
     * below also skips the equality check in setStraightenChecked.
     */
    fun isChecked(): Boolean = straightenSwitch.isChecked()

    fun setChecked(isChecked: Boolean) = straightenSwitch.setChecked(isChecked)

    fun setDataChangedListener(listener: OnDataChangedListener) {
        dataChangedListener = listener
    }

    interface OnDataChangedListener {
        fun onStraightenChanged(isChecked: Boolean)
    }
}
