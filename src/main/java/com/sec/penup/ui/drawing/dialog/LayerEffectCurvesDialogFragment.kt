/*
 * Runs the curves dialog around a curves view that keeps one point list per channel. The channel
 * buttons pick which list is edited, and every curve change sends all four lists to the view
 * model. getDialogView wires the listeners and restores pointsState into the view. configureDialog
 * sizes the view once the dialog is laid out. Revert resets all four channels to a straight line,
 * and onDestroyView removes the listeners before binding is dropped.
 */
package com.sec.penup.ui.drawing.dialog

import android.graphics.PointF
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import androidx.appcompat.app.AlertDialog
import com.sec.penup.R
import com.sec.penup.databinding.LayerEffectCurvesDialogBinding

class LayerEffectCurvesDialogFragment : LayerEffectBaseDialogFragment() {
    override val effectType: LayerEffectType = LayerEffectType.CURVES

    var binding: LayerEffectCurvesDialogBinding? = null

    /**
     * When set before getDialogView, it replaces the view's points and picks the active channel.
     */
    var pointsState: CurvesUiState? = null

    companion object {
        val TAG = LayerEffectCurvesDialogFragment::class.java.canonicalName ?: "LayerEffectCurvesDialogFragment"

        /**
         * A view without margin params adds 0 for margins. A view not yet laid out reports height
         * 0.
         */
        private fun measureHeightWithMargins(view: View): Int {
            val verticalMargins = (view.layoutParams as? ViewGroup.MarginLayoutParams)?.let {
                it.topMargin + it.bottomMargin
            } ?: 0
            return view.height + verticalMargins
        }
    }

    override fun getDialogView(): LinearLayout {
        val dialogView = layoutInflater.inflate(R.layout.layer_effect_curves_dialog, null, false)
        binding = LayerEffectCurvesDialogBinding.bind(dialogView)

        viewModel?.clearLayerEffect(effectType)

        val b = binding ?: return binding!!.root

        val curvesView = b.curvesView
        b.title.setText(effectType.titleRes)
        b.revertButton.setOnClickListener(revertClickListener)
        curvesView.curveChangeListener = curveChangeListener

        with(b) {
            channelMaster.setOnClickListener(channelClickListener)
            channelRed.setOnClickListener(channelClickListener)
            channelGreen.setOnClickListener(channelClickListener)
            channelBlue.setOnClickListener(channelClickListener)
        }

        // Each list is cleared and refilled in place, so the view keeps its own lists. addAll puts
        // the state's PointF objects into them rather than copies.
        pointsState?.let { state ->
            with(curvesView) {
                masterPoints.run {
                    clear()
                    addAll(state.masterPoints)
                }
                redPoints.run {
                    clear()
                    addAll(state.redPoints)
                }
                greenPoints.run {
                    clear()
                    addAll(state.greenPoints)
                }
                bluePoints.run {
                    clear()
                    addAll(state.bluePoints)
                }
                invalidate()
            }
        }

        // Falls back to MASTER when there is no saved state.
        val selectedChannel = pointsState?.activeChannel ?: CurvesView.Channel.MASTER
        selectChannel(selectedChannel)
        // Only restored points are pushed here. Otherwise the view model first hears of points on
        // a curve change.
        if (pointsState != null) {
            viewModel?.updateCurvePoints(
                effectType,
                curvesView.masterPoints,
                curvesView.redPoints,
                curvesView.greenPoints,
                curvesView.bluePoints
            )
        }

        return binding!!.root
    }

    override fun configureDialog(savedInstanceState: Bundle?, dialog: AlertDialog) {
        super.configureDialog(savedInstanceState, dialog)
        binding?.let { b ->
            dialog.window?.let { window ->
                context?.resources?.let { resources ->
                    val decorView = window.decorView
                    // Posted so titleRow and channelButtonGroup report measured heights. With a
                    // 2400 px screen, a 200 px title row and a 150 px button group, the curves
                    // view gets 2050 px. coerceAtLeast keeps the height from going negative.
                    decorView.post {
                        // The curves view takes the screen height left over by the title row and the channel buttons
                        val surroundingElementsHeight = measureHeightWithMargins(b.titleRow) +
                                measureHeightWithMargins(b.channelButtonGroup)
                        val curvesHeight = (resources.displayMetrics.heightPixels - surroundingElementsHeight).coerceAtLeast(0)
                        b.curvesView.layoutParams = b.curvesView.layoutParams.apply { height = curvesHeight }
                    }
                }
            }
        }


        binding?.let { b ->
            b.horizontalScrollView.post {
                b.horizontalScrollView.fullScroll(View.FOCUS_RIGHT)
            }
        }
    }

    /**
     * Forwards all four lists on any change, not just the edited channel.
     */
    private val curveChangeListener = CurvesView.CurveChangeListener { master, red, green, blue ->
        viewModel?.updateCurvePoints(
            effectType,
            master,
            red,
            green,
            blue
        )
    }

    private val channelClickListener = View.OnClickListener { v ->
        if (v is Button) {
            // Clicks from views that are not Buttons, or with an unknown id, end here without
            // changing the channel.
            val channel = when (v.id) {
                R.id.channel_master -> CurvesView.Channel.MASTER
                R.id.channel_red -> CurvesView.Channel.RED
                R.id.channel_green -> CurvesView.Channel.GREEN
                R.id.channel_blue -> CurvesView.Channel.BLUE
                else -> null
            } ?: return@OnClickListener

            selectChannel(channel)
        }
    }

    /**
     * Sets the edited channel and restyles all four buttons, so only the chosen one shows the
     * selected background and text style.
     */
    private fun selectChannel(channel: CurvesView.Channel) {
        val b = binding ?: return

        b.curvesView.activeChannel = channel

        mapOf(
            CurvesView.Channel.MASTER to b.channelMaster,
            CurvesView.Channel.RED to b.channelRed,
            CurvesView.Channel.GREEN to b.channelGreen,
            CurvesView.Channel.BLUE to b.channelBlue
        ).forEach { (ch, button) ->
            val selected = (ch == channel)
            button.setBackgroundResource(
                if (selected) R.drawable.layer_effect_curves_channel_button_selected
                else R.drawable.layer_effect_curves_channel_button_unselected
            )
            button.setTextAppearance(
                if (selected) R.style.LayerEffectCurvesChannelButtonTextSelected
                else R.style.LayerEffectCurvesChannelButtonTextUnselected
            )
        }
    }

    /**
     * Sets each channel to the two points (0,0) and (256,256). The lists are changed directly and
     * nothing here calls updateCurvePoints, so the view model gets only applyLayerEffect.
     */
    private val revertClickListener = View.OnClickListener {
        val b = binding ?: return@OnClickListener

        viewModel?.applyLayerEffect(effectType)
        with(b.curvesView) {
            val channels = listOf(masterPoints, redPoints, greenPoints, bluePoints)
            channels.forEach { list ->
                list.clear()
                list.add(PointF(0f, 0f))
                list.add(PointF(256f, 256f))
            }
            invalidate()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The listeners are removed while binding is still set, so the views stop calling back
        // into this fragment.
        binding?.curvesView?.curveChangeListener = null
        binding?.revertButton?.setOnClickListener(null)
        binding?.channelMaster?.setOnClickListener(null)
        binding?.channelRed?.setOnClickListener(null)
        binding?.channelGreen?.setOnClickListener(null)
        binding?.channelBlue?.setOnClickListener(null)

        binding = null
    }
}
