/*
 * Builds a slider row whose integer value is seekBar.progress offset by minValue, with a minus
 * control (titleView) and a plus control (subtitleView) that step it by one on touch, on D-pad
 * keys or through a repeating hold. Value changes go through setValue, setRange or the user-driven
 * seek bar callback, and each calls updateValueText to refresh the shown number and to enable or
 * disable the step controls at the range ends. When a dependent attribute name is set,
 * clampToLimits pulls the value back inside the brush limits from attributeInfo, tints the bar red
 * and shows a throttled toast. Changes reach the outside through progressListener.
 */
package app.dradafen.setting

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.ColorStateList
import android.content.res.Configuration
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.widget.RelativeLayout
import android.widget.SeekBar
import android.widget.TextView
import android.widget.Toast
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.FragmentActivity
import compat.ColorResolver as ColorResources
import app.databinding.SeekBarBinding2
import app.device.DeviceUtils
import app.util3.DisplayUtils
import com.samsung.android.sdk.pen.SpenSettingBrushAttributeInfo
import com.sec.penup.R
import kotlin.math.max

class SeekBarSettingView(
    activity: FragmentActivity,
    showTopDivider: Boolean
) : ConstraintLayout(activity) {
    /**
     * Progress stores value - minValue, so progress 0 means minValue and seekBar.max is the span
     * maxValue - minValue.
     */
    private var minValue = 0
    private var maxValue = 100
    /**
     * Chooses the branch of clampToLimits; while it is null, no thumb reset or clamping happens.
     */
    private var dependentAttribute: String? = null
    /**
     * Must be set through setAttributeInfo before any value change once dependentAttribute matches
     * a clamp branch, or the lateinit read throws.
     */
    private lateinit var attributeInfo: SpenSettingBrushAttributeInfo
    private val enabledAlpha = 1.0f
    private val disabledAlpha = 0.4f
    private var progressListener: ProgressChangedListener? = null
    var lastValue = 0
    private lateinit var titleText: TextView
    private lateinit var valueText: TextView
    private lateinit var unitText: TextView
    private lateinit var seekBar: SeekBar
    private lateinit var binding: SeekBarBinding2
    /**
     * Passed as the second listener argument by setValueAndNotify; a touch-up resets it to false.
     */
    private var changeNotify = false
    private val handler = Handler(Looper.getMainLooper())
    /**
     * Gates repeatRunnable: clearing it ends the loop at the next run even if a callback is still
     * queued.
     */
    private var isRepeating = false
    /**
     * Runs every 150 ms while a key is held; the key handler delays the first run by 400 ms.
     */
    private val repeatRunnable: Runnable = object : Runnable {
        override fun run() {
            if (isRepeating) {
                // The held control steps its own way: the minus control (titleView) lowers the value.
                if (binding.titleView.isPressed) decrement() else increment()
                handler.postDelayed(this, 150)
            }
        }
    }

    /**
     * True between start and stop of a drag, so progress callbacks are handled then even when not
     * flagged as from the user.
     */
    private var isTouchActive = false
    /**
     * Limits the limit-warning toast to one per 2 seconds.
     */
    var limitToastShown = false

    init {
        // Attaches the inflated layout to this view, so the bound children live inside it.
        binding = DataBindingUtil.inflate(
            activity.getSystemService(
                Context.LAYOUT_INFLATER_SERVICE
            ) as LayoutInflater, R.layout.setting_seekbar, this,
            true
        )
        binding.seekBar.also { seekBar = it }.setOnSeekBarChangeListener(this.OnSeekBarChange())
        binding.titleView.also { titleText = it }

        binding.valueView.also { valueText = it }

        binding.maxLabelView.also { unitText = it }

        val dividerView: View = this.binding.dividerView
        if (showTopDivider) {
            dividerView.visibility = VISIBLE
        } else {
            dividerView.visibility = GONE
        }
        // One shared listener tells the two step controls apart by view identity.
        val multiTouchListener = MultiTouchListener()
        binding.titleView.setOnTouchListener(multiTouchListener)
        binding.subtitleView.setOnTouchListener(multiTouchListener)

        val keyHandler = SpenKeyHandler()
        binding.titleView.setOnKeyListener(keyHandler)
        binding.subtitleView.setOnKeyListener(keyHandler)

        var label = resources.getString(R.string.Settings_ContentTags_Decrease)
        DisplayUtils.setAccessibilityButtonLabel(binding.titleView, label)

        label = resources.getString(R.string.Settings_ContentTags_Increase)
        DisplayUtils.setAccessibilityButtonLabel(binding.subtitleView, label)
    }

    /**
     * Disabling also cancels a running hold-repeat, so stepping stops at the end of the range.
     */
    private fun setMinusButtonState(isEnabled: Boolean) {
        if (!isEnabled) {
            isRepeating = false
            handler.removeCallbacks(repeatRunnable)
        }

        val opacity = if (isEnabled) enabledAlpha else disabledAlpha

        binding.titleView.alpha = opacity

        binding.titleView.isEnabled = isEnabled
    }

    private fun setPlusButtonState(isEnabled: Boolean) {
        if (!isEnabled) {
            isRepeating = false
            handler.removeCallbacks(repeatRunnable)
        }

        val opacity = if (isEnabled) enabledAlpha else disabledAlpha

        binding.subtitleView.alpha = opacity

        binding.subtitleView.isEnabled = isEnabled
    }

    fun setTitle(title: String?) {
        titleText.text = title
        seekBar.contentDescription = title
    }

    /**
     * A null unit leaves the unit label hidden, and a shown unit is never hidden again here.
     */
    fun setUnit(unit: String?) {
        if (unit != null) {
            unitText.visibility = VISIBLE
            unitText.text = unit
            valueText.textAlignment = TEXT_ALIGNMENT_VIEW_END
        }
    }

    /**
     * Clamps to the range before storing, e.g. range 1..50 and value 60 gives 50, stored as
     * progress 49.
     */
    @SuppressLint("RestrictedApi")
    fun setValue(value: Float) {
        val min = minValue.toFloat()
        var max = maxValue.toFloat()
        val value2 = if (value < min) min else if (value > max) max else value
        // max is reused here to hold the target progress.
        max = value2 - minValue
        if (seekBar.progress.toFloat() != max) {
            seekBar.progress = max.toInt()
        }
        if (dependentAttribute != null) {
            applyDefaultThumb()
            clampToLimits()
        }
        updateValueText(getValue())

        // State descriptions need API 30; they let accessibility services read the number instead
        // of a percentage.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            val state = (seekBar.progress + minValue).toString()
            binding.subtitleView.stateDescription = state
            binding.titleView.stateDescription = state
            seekBar.stateDescription = state
        }
    }

    /**
     * Reports the value read back after clamping, with false as the third argument.
     */
    private fun setValueAndNotify(value: Float) {
        setValue(value)
        progressListener?.onProgressChanged(getValue(), changeNotify, false)
    }

    /**
     * Reads the current value from the shown text, so that text must parse as an integer or this
     * throws.
     */
    fun increment() {
        var cnt = valueText.text.toString().toInt()
        if (maxValue > cnt) {
            cnt++
            setValueAndNotify(cnt.toFloat())
        }
    }

    fun decrement() {
        var cnt = valueText.text.toString().toInt()
        if (minValue < cnt) {
            cnt--
            setValueAndNotify(cnt.toFloat())
        }
    }

    fun getValue(): Int {
        return seekBar.progress + minValue
    }

    /**
     * Returns false, changing nothing, for 0..100 or for an unchanged range. Example: value 80
     * with new range 10..50 gives seekBar.max 40, a clamped value of 50, progress 40 and a
     * notification.
     */
    fun setRange(min: Int, max: Int): Boolean {
        if (min == 0 && max == 100) {
            return false
        } else if (min == minValue && max == maxValue) {
            return false
        }

        // Captured under the old offset before minValue is replaced.
        val progressValue = seekBar.progress + minValue

        minValue = min
        maxValue = max

        seekBar.max = maxValue - minValue
        val clampedValue =
            if (progressValue < minValue) minValue else if (progressValue > maxValue) maxValue else progressValue
        seekBar.progress = clampedValue - minValue
        updateValueText(clampedValue)

        // Listeners are told only when the new range forced the value to move.
        if (progressValue != clampedValue) {
            setValueAndNotify(clampedValue.toFloat())
        }
        return true
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        if (DeviceUtils.useEndAlignment()) {
            val params = titleText.layoutParams as RelativeLayout.LayoutParams
            params.addRule(RelativeLayout.ALIGN_PARENT_END)
        }
    }

    /**
     * A null argument is ignored, so once set the attribute cannot be cleared.
     */
    fun setDependentAttribute(dependentAttribute: String?) {
        if (dependentAttribute != null) {
            this.dependentAttribute = dependentAttribute
        }
    }

    fun setOnProgressChangedListener(listener: ProgressChangedListener?) {
        this.progressListener = listener
    }

    fun setAttributeInfo(attributeInfo: SpenSettingBrushAttributeInfo) {
        this.attributeInfo = attributeInfo
    }

    // Pulls the value back inside the brush's own size/opacity limits and warns when it had to.
    fun clampToLimits() {
        // Each branch compares the absolute value with a brush limit and converts back by
        // subtracting minValue. Example: minValue 1, minSize 5, progress 2 gives value 3, which is
        // below 5, so progress becomes 4 (value 5).
        when (dependentAttribute) {
            "MIN_SIZE" -> if ((seekBar.progress + minValue) < max(
                    1,
                    attributeInfo.penProperty.minSize.toInt()
                )
            ) {
                seekBar.progress = attributeInfo.penProperty
                    .minSize.toInt() - minValue
                showLimitWarning(resources.getString(R.string.Brush_Minimum_Size_Limited))
            }

            "MAX_SIZE" -> if ((seekBar.progress + minValue) > max(
                    1,
                    attributeInfo.penProperty.maxSize.toInt()
                )
            ) {
                seekBar.progress = attributeInfo.penProperty
                    .maxSize.toInt() - minValue
                showLimitWarning(resources.getString(R.string.Brush_Maximum_Size_Limited))
            }

            "MIN_OPACITY" -> if ((seekBar.progress + minValue).toFloat() < attributeInfo.penProperty.minOpacity) {
                seekBar.progress = (attributeInfo.penProperty.minOpacity
                    - minValue).toInt()
                showLimitWarning(resources.getString(R.string.Brush_Minimum_Opacity_Limited))
            }

            "MAX_OPACITY" -> if ((seekBar.progress + minValue).toFloat() > attributeInfo.penProperty.maxOpacity) {
                seekBar.progress = (attributeInfo.penProperty.maxOpacity
                    - minValue).toInt()
                showLimitWarning(resources.getString(R.string.Brush_Maximum_Opacity_Limited))
            }
        }
    }

    /**
     * Restores the normal tint and thumb; callers run it before clampToLimits, so red shows only
     * when this pass clamped.
     */
    fun applyDefaultThumb() {
        seekBar.progressTintList = ColorStateList.valueOf(resources.getColor(R.color.sesl_seekbar_color))
        seekBar.thumb =
            ColorResources.getDrawable(context, R.drawable.sesl_seekbar_thumb_material_anim)
    }

    fun showLimitWarning(msg: String?) {
        seekBar.progressTintList =
            ColorStateList.valueOf(resources.getColor(R.color.red_color_actionbar))
        seekBar.thumb = ColorResources.getDrawable(context, R.drawable.red_thumb)
        // Repeated clamps within the 2-second window recolor the bar without another toast.
        if (!limitToastShown) {
            DisplayUtils.showToast(context, Toast.LENGTH_SHORT, msg)
            limitToastShown = true
            Handler().postDelayed({ limitToastShown = false }, 2000)
        }
    }

    fun updateValueText(value: Int) {
        // The text is only rewritten when the shown number actually changes; button states are
        // always recomputed.
        if (valueText.text.toString() != value.toString()) {
            valueText.text = value.toString()
        }

        // Button states follow the shown text. Example: with range 0..100, a value of 0 disables
        // minus and enables plus.
        val intVal = valueText.text.toString().toInt()
        if (intVal <= minValue) {
            setMinusButtonState(false)
            setPlusButtonState(true)
        } else if (intVal >= maxValue) {
            setPlusButtonState(false)
            setMinusButtonState(true)
        } else {
            setPlusButtonState(true)
            setMinusButtonState(true)
        }
    }

    /**
     * Programmatic progress writes outside a drag, such as those in setValue, are ignored here, so
     * they do not run twice.
     */
    private inner class OnSeekBarChange : SeekBar.OnSeekBarChangeListener {
        override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
            if (fromUser || isTouchActive) {
                updateValueText(minValue + progress)
                if (dependentAttribute != null) {
                    applyDefaultThumb()
                    clampToLimits()
                }
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    val state = (seekBar.progress + minValue).toString()
                    binding.subtitleView.stateDescription = state
                    binding.titleView.stateDescription = state
                    seekBar.stateDescription = state
                }
            }
        }

        /**
         * Listener gets (value, true, false) when a drag starts and (value, false, true) when it
         * ends.
         */
        override fun onStartTrackingTouch(seekBar: SeekBar) {
            isTouchActive = true
            progressListener?.onProgressChanged(getValue(), true, false)
        }

        override fun onStopTrackingTouch(seekBar: SeekBar) {
            isTouchActive = false
            progressListener?.onProgressChanged(getValue(), false, true)
        }
    }

    private inner class SpenKeyHandler : OnKeyListener {
        @SuppressLint("RestrictedApi")
        override fun onKey(v: View, keyCode: Int, event: KeyEvent): Boolean {
            when (keyCode) {
                // Center or right starts a hold-repeat on the focused control; repeatRunnable
                // chooses the direction from titleView.isPressed.
                KeyEvent.KEYCODE_DPAD_CENTER, KeyEvent.KEYCODE_DPAD_RIGHT -> {
                    // Checking repeatCount keeps the key's auto-repeat events from posting the
                    // runnable again.
                    if (event.action == KeyEvent.ACTION_DOWN && event.repeatCount == 0) {
                        isRepeating = true
                        v.isPressed = true

                        handler.postDelayed(repeatRunnable, 400)
                    } else if (event.action == KeyEvent.ACTION_UP) {
                        isRepeating = false
                        v.isPressed = false
                        handler.removeCallbacks(repeatRunnable)
                    }
                    return true
                }

                // Every down event, auto-repeats included, steps down once.
                KeyEvent.KEYCODE_DPAD_LEFT -> {
                    if (event.action == KeyEvent.ACTION_DOWN) {
                        v.isPressed = true
                        decrement()
                    } else if (event.action == KeyEvent.ACTION_UP) {
                        v.isPressed = false
                    }
                    return true
                }

                // Up and down are consumed and have no effect on the value.
                KeyEvent.KEYCODE_DPAD_UP, KeyEvent.KEYCODE_DPAD_DOWN -> return true
                else -> return false
            }
        }
    }

    private inner class MultiTouchListener : OnTouchListener {
        @SuppressLint("RestrictedApi")
        override fun onTouch(v: View, event: MotionEvent?): Boolean {
            // A null event throws here.
            when (event!!.action) {
                MotionEvent.ACTION_POINTER_DOWN -> return true
                // One step per finger-down; setValue keeps the result inside the range.
                MotionEvent.ACTION_DOWN -> if (v == binding.titleView) {
                    setValueAndNotify((getValue() - 1).toFloat())
                } else if (v == binding.subtitleView) {
                    setValueAndNotify((getValue() + 1).toFloat())
                }
                MotionEvent.ACTION_UP -> changeNotify = false
            }
            // Returns false, so the view's own touch handling (pressed state, clicks) still runs.
            return false
        }
    }
}
