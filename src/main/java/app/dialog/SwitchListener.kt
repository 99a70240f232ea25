/*
 * Routes a checked-state change to one of several screens chosen by type, which also fixes the
 * class target is cast to. Type 0 enables a dialog's OK button, 3 stores and applies smart
 * coloring, 4 updates pen tip animation, and any other type updates gesture settings.
 */
package app.dialog

import android.content.DialogInterface
import android.widget.CompoundButton
import com.sec.penup.ui.drawing.activity.basicpainting.SpenColoringActivity
import com.sec.penup.ui.drawing.activity.pelsatia.brushsettings.view.childfragments.PenTaperPressureTiltFragment
import com.sec.penup.winset.WinsetDialogFragment
import app.gesture.GestureSettingsFragment
import app.util3.PreferenceStores

/**
 * A target of the wrong class for its type makes the cast throw on the first change.
 */
internal class SwitchListener(
  private val target: Any,
  private val type: Int
) : CompoundButton.OnCheckedChangeListener {
  override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
    when (type) {
      0 -> {
        val dialog = target as WinsetDialogFragment
        dialog.mAlertDialog.getButton(DialogInterface.BUTTON_POSITIVE).isEnabled = isChecked
      }

      3 -> {
        val activity = target as SpenColoringActivity
        PreferenceStores.settingPrefs.putBoolean("key_smart_coloring_switch", isChecked)
        // The kept coloring screen's sub menu applies the setting to its surface (fill and tap
        // handling follow the surface's coloring mode).
        activity.subMenuController.applySmartColoringSetting()
      }

      4 -> {
        val fragment = target as PenTaperPressureTiltFragment
        // Without brush info the change is dropped; applyChanges runs only when the value differs,
        // so repeated events do nothing.
        val info = fragment.brushAttributeInfo ?: return
        if (info.penTaperAttribute.tipAnimation != isChecked) {
          info.penTaperAttribute.tipAnimation = isChecked
          fragment.applyChanges(true, true)
        }
      }

      else -> {
        val fragment = target as GestureSettingsFragment
        fragment.updateGestureUi(isChecked)
        PreferenceStores.settingPrefs.putBoolean("key_gesture", isChecked)
      }
    }
  }
}
