/*
 * Builds a gesture settings screen: it inflates the layout, binds its five child views by hand,
 * fills a list with three gesture entries read from setting preferences, and links a switch to the
 * on/off state of the whole list. onCreateView must run first because it is the only place binding
 * is set. onViewCreated then creates the adapter and calls updateGestureState, which reads both
 * binding and adapter. onDestroyView clears both, so later calls to updateGestureState do nothing.
 */
package gesture

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.DividerItemDecoration
import com.sec.penup.R
import com.sec.penup.common.tools.AccessibilityUtils
import com.sec.penup.common.tools.PreferenceRegistry
import com.sec.penup.common.tools.UiUtils
import com.sec.penup.databinding.GestureFragmentBinding
import com.sec.penup.ui.common.recyclerview.ExRecyclerView
import com.sec.penup.ui.main.DispatchingClickListener
import compat.ColorResolver
import androidx.viewbinding.ViewBindings
import ui.search.adapter.SearchKeywordAdapter

class GestureFragment : Fragment() {
    /**
     * Non-null only between a successful onCreateView and onDestroyView; it is set only when all
     * five child views were found.
     */
    private var binding: GestureFragmentBinding? = null
    /**
     * Created in onViewCreated; updateGestureState reads it to change the rows' accessibility
     * setting.
     */
    private var adapter: SearchKeywordAdapter? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.gesture_fragment, container, false)
        // Each child view is required; the id of the first missing one is reported
        var id = R.id.cover_list
        val coverList = ViewBindings.findChildViewById<FrameLayout>(view, R.id.cover_list)
        if (coverList != null) {
            id = R.id.gesture_layout
            val gestureLayout = ViewBindings.findChildViewById<FrameLayout>(view, R.id.gesture_layout)
            if (gestureLayout != null) {
                id = R.id.gesture_list
                val gestureList = ViewBindings.findChildViewById<ExRecyclerView>(view, R.id.gesture_list)
                if (gestureList != null) {
                    id = R.id.gesture_text
                    val gestureText = ViewBindings.findChildViewById<TextView>(view, R.id.gesture_text)
                    if (gestureText != null) {
                        id = R.id.switch_gesture
                        val switchGesture = ViewBindings.findChildViewById<SwitchCompat>(view, R.id.switch_gesture)
                        if (switchGesture != null) {
                            val root = view as LinearLayout
                            binding = GestureFragmentBinding(root, coverList, gestureLayout, gestureList, gestureText, switchGesture)
                            return root
                        }
                    }
                }
            }
        }
        // id holds the last id that was looked up, so if gesture_list is missing, the message
        // names gesture_list even though the views before it were found.
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun onDestroyView() {
        super.onDestroyView()
        adapter = null
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding?.let {
            val recyclerView = it.gestureList
            val activity = requireActivity()
            val itemList: ArrayList<GestureItem> = ArrayList()
            val title = getString(R.string.touch_and_hold)
            // Each entry takes a saved option index and an enabled flag. Tap-and-hold and
            // two-finger tap default to index 0 and three-finger tap defaults to 1; the two- and
            // three-finger entries share one options array.
            val currentIndex = PreferenceRegistry.settingPreferences.prefs.getInt("key_value_tap_and_hold", 0)
            val enable = PreferenceRegistry.settingPreferences.getBoolean("key_setting_tap_and_hold", true)
            itemList.add(GestureItem(title, currentIndex, R.array.tap_and_hold_spinner_array, enable))
            itemList.add(GestureItem(getString(R.string.two_finger_tap),
                    PreferenceRegistry.settingPreferences.prefs.getInt("key_value_tap_with_two_fingers", 0),
                    R.array.tap_with_two_or_three_fingers_spinner_array,
                    PreferenceRegistry.settingPreferences.getBoolean("key_setting_tap_with_two_fingers", true)))
            itemList.add(GestureItem(getString(R.string.three_finger_tap),
                    PreferenceRegistry.settingPreferences.prefs.getInt("key_value_tap_with_three_fingers", 1),
                    R.array.tap_with_two_or_three_fingers_spinner_array,
                    PreferenceRegistry.settingPreferences.getBoolean("key_setting_tap_with_three_fingers", true)))

            adapter = SearchKeywordAdapter(activity, itemList)
            recyclerView.addItemDecoration(DividerItemDecoration(context, DividerItemDecoration.VERTICAL))
            recyclerView?.adapter = adapter
            // Only a null listener is set on the cover.
            it.coverList.setOnClickListener(null)

            // The switch state defaults to off when no value has been saved.
            val gestureStatus = PreferenceRegistry.settingPreferences.getBoolean("key_gesture", false)
            val bind = binding
            if (bind != null) {
                val switchWidget: SwitchCompat = bind.switchGesture
                // The view state is updated and isChecked is assigned before the listener is
                // attached, so setting the initial value does not run GestureSwitchListener.
                updateGestureState(gestureStatus)
                switchWidget.isChecked = gestureStatus
                switchWidget.setOnCheckedChangeListener(GestureSwitchListener(bind, this))
                bind.gestureLayout.setOnClickListener(DispatchingClickListener(bind, 7))
            }
        }
    }

    /**
     * Applies one on/off state to the screen. With status true the layout is read as gesture, on,
     * switch class, the list is announced, fully opaque and uncovered. With status false the list
     * is silenced, drawn at 0.3 alpha and the cover is made visible. It returns early when there
     * is no binding or no context.
     */
    fun updateGestureState(status: Boolean) {
        binding?.apply {
            val context = this@GestureFragment.context ?: return
            val title = context.getString(R.string.gesture)
            val className = if (status) context.getString(R.string.on) else context.getString(R.string.off)
            gestureLayout.contentDescription = title + ", " + className + ", " + context.getString(R.string.switch_compat_class)
            gestureList.importantForAccessibility = if (status) View.IMPORTANT_FOR_ACCESSIBILITY_YES else View.IMPORTANT_FOR_ACCESSIBILITY_NO
            adapter?.let {
                it.importantForAccessibility = if (status) View.IMPORTANT_FOR_ACCESSIBILITY_YES else View.IMPORTANT_FOR_ACCESSIBILITY_NO
                // Rows are rebound so they use the new importantForAccessibility value.
                it.notifyDataSetChanged()
            }
            binding?.apply {
                val gestureTitle = gestureText
                val context = this@GestureFragment.context ?: return
                gestureList.alpha = if (status) 1.0f else 0.3f
                gestureTitle.text = if (status) getText(R.string.on) else getText(R.string.off)
                val statusColorId = if (status)
                    R.color.settings_action_gesture_text_color
                else R.color.settings_title_gesture_text_color

                // With accessibility enabled, night mode on and status true, the title color is
                // used instead of the action color; in every other case the color follows status.
                val textTargetColor = if (AccessibilityUtils.isAccessibilityEnabled(context) && UiUtils.isNightMode() && status) {
                    R.color.settings_title_gesture_text_color
                } else {
                    statusColorId
                }

                gestureTitle.setTextColor(ColorResolver.getColor(context, textTargetColor))
                // The cover is shown only while gestures are off.
                coverList.visibility = if (status) View.GONE else View.VISIBLE
            }
        }
    }
}
