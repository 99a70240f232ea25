/*
 * Builds a layer effect dialog of up to three sliders for effectType and sends their values to the
 * view model. getDialogView inflates the layout, clears the effect, binds each slider from the
 * type's slider info and the saved sliderValues, and reapplies those saved values.
 * collectSliderValues reads the current progress back. User drags and the revert button both push
 * the collected list through updateEffectValues. effectType and sliderValues are read when
 * getDialogView runs, so they need to be set before it.
 */
package com.sec.penup.ui.drawing.dialog

import android.view.View
import android.widget.LinearLayout
import com.sec.penup.databinding.LayerEffectGeneralDialogBinding

class LayerEffectGeneralDialogFragment : LayerEffectBaseDialogFragment() {
    /**
     * Set in getDialogView and cleared in onDestroyView; the listeners and collectSliderValues
     * return early while it is null.
     */
    private var binding: LayerEffectGeneralDialogBinding? = null

    override var effectType: LayerEffectType? = null

    /**
     * Saved progress per slider index, used as each slider's initial progress; a null list or a
     * missing index leaves that slider at its default.
     */
    @JvmField
    var sliderValues: List<Int>? = null

    private val progressChangeListener =
        LayerEffectDialogSliderView.ProgressChangeListener { _, _, fromUser ->
            val type = effectType ?: return@ProgressChangeListener
            // Only user drags reach the view model; progress set from code is not forwarded here.
            if (fromUser) {
                viewModel?.updateEffectValues(type, collectSliderValues())
            }
        }

    private val revertClickListener = View.OnClickListener {
        val type = effectType ?: return@OnClickListener
        val currentBinding = binding ?: return@OnClickListener

        // Rebinding without an initial progress puts every slider back to its default
        listOf(
            currentBinding.sliderView1,
            currentBinding.sliderView2,
            currentBinding.sliderView3
        ).forEachIndexed { index, controllerButton ->
            controllerButton.setData(
                type.getSliderInfo(index),
                isLast = type.sliderCount == index + 1,
                initialProgress = null
            )
        }

        // The defaults are pushed so the effect matches the reset sliders; nothing is sent when
        // the type has no sliders.
        val values = collectSliderValues()
        if (values.isNotEmpty()) {
            viewModel?.updateEffectValues(type, values)
        }
    }

    override fun getDialogView(): LinearLayout {
        binding = LayerEffectGeneralDialogBinding.inflate(layoutInflater)

        effectType?.let { type -> viewModel?.clearLayerEffect(type) }
        effectType?.let { type ->
            val currentBinding = binding ?: return@let
            val revertButton = currentBinding.revertButton
            val title = currentBinding.title

            // A single-slider type shows neither the title nor the revert button.
            if (type.sliderCount == 1) {
                title.visibility = View.GONE
                revertButton.visibility = View.GONE
            } else {
                title.setText(type.titleRes)
                title.visibility = View.VISIBLE
                revertButton.visibility = View.VISIBLE
            }

            listOf(
                currentBinding.sliderView1,
                currentBinding.sliderView2,
                currentBinding.sliderView3
            ).forEachIndexed { index, controllerButton ->
                controllerButton.setProgressChangeListener(progressChangeListener)
                // isLast is true only at index sliderCount - 1, so with two sliders sliderView2 is
                // last; all three views are bound whatever the count.
                controllerButton.setData(
                    type.getSliderInfo(index),
                    isLast = type.sliderCount == index + 1,
                    initialProgress = sliderValues?.getOrNull(index)
                )
            }

            // Saved values shown by the sliders are applied again, since setData is not a user drag.
            val values = collectSliderValues()
            if (sliderValues != null && values.isNotEmpty()) {
                viewModel?.updateEffectValues(type, values)
            }

            revertButton.setOnClickListener(revertClickListener)
        }
        // When effectType is null, the inflated view is returned without any slider setup.
        return binding!!.root
    }

    /**
     * Returns the progress of the first sliderCount sliders, at most three; for example
     * sliderCount 2 gives the values of sliderView1 and sliderView2. Returns an empty list when no
     * type is set or the view is gone.
     */
    fun collectSliderValues(): List<Int> {
        val type = effectType ?: return emptyList()
        val currentBinding = binding ?: return emptyList()
        val values = ArrayList<Int>()

        if (type.sliderCount >= 1) {
            values.add(currentBinding.sliderView1.seekbarProgress)
        }
        if (type.sliderCount >= 2) {
            values.add(currentBinding.sliderView2.seekbarProgress)
        }
        if (type.sliderCount >= 3) {
            values.add(currentBinding.sliderView3.seekbarProgress)
        }
        return values
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    companion object {
        val TAG: String = LayerEffectGeneralDialogFragment::class.java.canonicalName ?: "LayerEffectGeneralDialogFragment"
    }
}
