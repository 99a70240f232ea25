/*
 * Ties a seekbar's drag to a layer-settings dialog fragment, storing each progress value in the
 * fragment's opacity and passing it to the fragment's listener. Start and stop touch mirror each
 * other: start hides and disables the dialog's controls, stop restores them, and both swap the
 * window background and call updateWindowWidth.
 */
package com.sec.penup.ui.drawing.dialog

import android.view.View
import android.view.WindowManager

import androidx.appcompat.widget.SeslSeekBar

import com.sec.penup.R

// Hides the dialog chrome while the opacity slider is dragged and restores it afterwards
class LayerSettingSeekBarListener(private val mFragment: BelteVanLayerSettingDialogFragment): SeslSeekBar.OnSeekBarChangeListener {
    override fun onStopTrackingTouch(seekBar: SeslSeekBar) {
        // With no window, the visual restore is skipped but the listener is still told below.
        if (mFragment.alertDialog.window != null) {
            mFragment.mBinding.bottomPanel.alpha = 1f
            val negativeButton = mFragment.negativeButton
            if (negativeButton != null) {
                negativeButton.isEnabled = true
                val negativeButtonParent = negativeButton.parent
                if (negativeButtonParent is View) {
                    negativeButtonParent.alpha = 1f
                }
            }
            // Puts back the dimming that onStartTrackingTouch cleared.
            mFragment.alertDialog.window!!.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
            mFragment.alertDialog.window!!.setBackgroundDrawableResource(R.drawable.background_dialog_no_darkening)
            mFragment.updateWindowWidth()
        }
        // The final value goes out with true, using the opacity last stored by onProgressChanged.
        if (mFragment.listener != null) {
            mFragment.listener!!.onLayerTransparencyChanged(
                mFragment.layerType,
                mFragment.opacity,
                true
            )
        }
    }

    override fun onProgressChanged(seekBar: SeslSeekBar, progress: Int, fromUser: Boolean) {
        // fromUser is ignored, so programmatic progress changes also store and report.
        mFragment.opacity = progress
        // A progress of 45 shows "45%", because %% prints a literal percent sign.
        mFragment.mBinding.valueText.text = String.format("%d%%", progress)
        if (mFragment.listener != null) {
            mFragment.listener!!.onLayerTransparencyChanged(mFragment.layerType, progress, false)
        }
    }

    override fun onStartTrackingTouch(seekBar: SeslSeekBar) {
        if (mFragment.alertDialog.window != null) {
            mFragment.mBinding.bottomPanel.alpha = 0f
            val negativeButton = mFragment.negativeButton
            if (negativeButton != null) {
                negativeButton.isEnabled = false
                val negativeButtonParent = negativeButton.parent
                if (negativeButtonParent is View) {
                    negativeButtonParent.alpha = 0f
                }
            }
            // Without this flag, the content behind the dialog is no longer darkened while
            // dragging.
            mFragment.alertDialog.window!!.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
            mFragment.alertDialog.window!!.setBackgroundDrawableResource(R.drawable.background_dialog)
            mFragment.updateWindowWidth()
        }
    }
}
