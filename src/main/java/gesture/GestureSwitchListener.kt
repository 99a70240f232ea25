package gesture

import android.widget.CompoundButton
import com.sec.penup.common.tools.PreferenceRegistry
import com.sec.penup.databinding.GestureFragmentBinding

/**
 * The gesture master switch: stores the state under "key_gesture" and updates the screen (the list
 * is dimmed and covered while gestures are off).
 */
class GestureSwitchListener(
    private val binding: GestureFragmentBinding,
    private val fragment: GestureFragment,
) : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        fragment.updateGestureState(isChecked)
        PreferenceRegistry.settingPreferences.putBoolean("key_gesture", isChecked)
    }
}
