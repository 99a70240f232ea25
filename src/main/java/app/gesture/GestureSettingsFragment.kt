/*
 * Builds the gesture settings screen: a master switch above a list of three gesture rows, each
 * filled from stored preferences. onCreateView inflates the layout, makes one GestureItem per
 * gesture from its saved spinner choice and enabled flag, and hands the list to
 * SearchKeywordAdapter. The stored master value is applied through updateGestureUi before the
 * switch listener is attached. updateGestureUi is public, so it can be called again to dim or
 * restore the list.
 */
package app.gesture

import android.content.SharedPreferences
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.DividerItemDecoration
import com.sec.penup.R
import compat.ColorResolver
import gesture.GestureItem
import app.databinding.RecyclerSwitchBinding
import app.util3.PreferenceStores
import app.dialog.SwitchListener
import com.sec.penup.ui.post.OnClickDispatcher
import ui.search.adapter.SearchKeywordAdapter

class GestureSettingsFragment : Fragment() {

    /**
     * Assigned in onCreateView; any access before that throws
     * UninitializedPropertyAccessException.
     */
    lateinit var mBinding: RecyclerSwitchBinding
    var adapter: SearchKeywordAdapter? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        DataBindingUtil.inflate<RecyclerSwitchBinding>(inflater, R.layout.recycler_switch, container, false).also {
            mBinding = it
        }

        // Keep the rows in this order (tap and hold, two fingers, three fingers), since
        // GestureCheckListener chooses the preference key from the adapter position.
        adapter = SearchKeywordAdapter(
            requireActivity(),
            ArrayList<GestureItem>().apply {
                add(
                    GestureItem(
                        title = getString(R.string.setting_screen_tap_and_hold_title_id),
                        selection = (PreferenceStores.settingPrefs.prefs as SharedPreferences).getInt("key_value_tap_and_hold", 0),
                        arrayRes = R.array.tap_and_hold_spinner_array,
                        enabled = (PreferenceStores.settingPrefs.prefs as SharedPreferences).getBoolean("key_setting_tap_and_hold", true)
                    )
                )
                add(
                    GestureItem(
                        title = getString(R.string.setting_screen_tap_with_two_fingers_title_id),
                        selection = (PreferenceStores.settingPrefs.prefs as SharedPreferences).getInt("key_value_tap_with_two_fingers", 0),
                        arrayRes = R.array.tap_with_two_or_three_fingers_spinner_array,
                        enabled = (PreferenceStores.settingPrefs.prefs as SharedPreferences).getBoolean("key_setting_tap_with_two_fingers", true)
                    )
                )
                add(
                    GestureItem(
                        title = getString(R.string.setting_screen_tap_with_three_fingers_title_id),
                        selection = (PreferenceStores.settingPrefs.prefs as SharedPreferences).getInt("key_value_tap_with_three_fingers", 1),
                        arrayRes = R.array.tap_with_two_or_three_fingers_spinner_array,
                        enabled = (PreferenceStores.settingPrefs.prefs as SharedPreferences).getBoolean("key_setting_tap_with_three_fingers", true)
                    )
                )
            }
        )

        mBinding.recyclerView.addItemDecoration(DividerItemDecoration(context, DividerItemDecoration.VERTICAL))
        mBinding.recyclerView.adapter = adapter
        mBinding.recyclerView.layoutManager = mBinding.recyclerView.layoutManager
        // On Android, setting even a null click listener makes the view clickable, so this frame
        // takes taps without acting on them.
        mBinding.firstFrame.setOnClickListener(null)

        (PreferenceStores.settingPrefs.prefs as SharedPreferences).getBoolean("key_gesture", false).also {
            updateGestureUi(it)
            mBinding.switchView.isChecked = it

            mBinding.switchView.setOnCheckedChangeListener(
                SwitchListener(this, 5)
            )
        }

        mBinding.secondFrame.setOnClickListener(
            OnClickDispatcher(this, 12)
        )

        return mBinding.root
    }

    fun updateGestureUi(isUseGesture: Boolean) {
        // When gestures are off, the list stays on screen but is drawn at 30% opacity, and
        // firstFrame is shown in its place below.
        mBinding.recyclerView.alpha = if (isUseGesture) 1.0f else 0.3f
        mBinding.titleText.text =
            getText(if (isUseGesture) R.string.on else R.string.off)
        mBinding.titleText.setTextColor(
            if (isUseGesture) ColorResolver.getColor(
                requireContext(),
                R.color.main_button_text_color
            ) else ColorResolver.getColor(requireContext(), R.color.navi_text_color_default)
        )
        mBinding.firstFrame.visibility = if (isUseGesture) View.GONE else View.VISIBLE
    }
}
