/*
 * Drives the opacity slider of a layer settings dialog. While the user drags, the dialog content,
 * the anchor's parent and the window background become transparent and the anchor is disabled; on
 * release all of it is restored. Each progress change stores the value in fragment.opacity,
 * updates the percent label and reports the change with false. The release reports
 * fragment.opacity again with true. Both tracking callbacks change nothing on screen unless the
 * fragment has both a dialog window and a binding.
 */
package com.sec.penup.ui.drawing.dialog;

import android.view.View;
import android.view.ViewParent;
import android.view.Window;

import androidx.appcompat.widget.SeslSeekBar;

import com.sec.penup.R;
import com.sec.penup.databinding.BelteVanLayerSettingDialogBinding;
import com.sec.penup.ui.drawing.activity.basicpainting.BelteVanLayerSettingHandler;

import java.util.Arrays;

public final class LayerAlphaSeekBarListener implements SeslSeekBar.OnSeekBarChangeListener {
    public final BelteVanLayerSettingDialogBinding binding;
    public final BelteVanLayerSettingDialogFragment fragment;

    public LayerAlphaSeekBarListener(BelteVanLayerSettingDialogFragment fragment, BelteVanLayerSettingDialogBinding binding) {
        this.fragment = fragment;
        this.binding = binding;
    }

    // Tracking started: hide the dialog content so the canvas stays visible
    @Override
    public final void onStartTrackingTouch(SeslSeekBar seekBar) {
        BelteVanLayerSettingDialogFragment fragment = this.fragment;
        Window window = fragment.getDialogWindow();
        if (window != null) {
            BelteVanLayerSettingDialogBinding binding = fragment.binding;
            if (binding != null) {
                binding.settingContainer.setAlpha(0.0f);
                View anchor = fragment.anchorView;
                if (anchor != null) {
                    anchor.setEnabled(false);
                    ViewParent parent = anchor.getParent();
                    // Only a parent that is a View can be faded; any other parent type is skipped.
                    View parentView = parent instanceof View ? (View) parent : null;
                    if (parentView != null) {
                        parentView.setAlpha(0.0f);
                    }
                }
                // Window flag 2 is cleared here and added back in onStopTrackingTouch; keep the two paired or the
                // window stays in the wrong state after a drag.
                window.clearFlags(2);
                window.setBackgroundDrawableResource(R.drawable.bg_layer_action_dialog_transparent);
                fragment.setDialogWidth(window);
            }
        }
    }

    // Tracking stopped: show the dialog again and report the final opacity
    @Override
    public final void onStopTrackingTouch(SeslSeekBar seekBar) {
        BelteVanLayerSettingDialogFragment fragment = this.fragment;
        Window window = fragment.getDialogWindow();
        if (window != null) {
            BelteVanLayerSettingDialogBinding binding = fragment.binding;
            if (binding != null) {
                // Restores exactly what onStartTrackingTouch changed: alpha 1, anchor enabled, flag 2 and the visible
                // background.
                binding.settingContainer.setAlpha(1.0f);
                View anchor = fragment.anchorView;
                if (anchor != null) {
                    anchor.setEnabled(true);
                    ViewParent parent = anchor.getParent();
                    View parentView = parent instanceof View ? (View) parent : null;
                    if (parentView != null) {
                        parentView.setAlpha(1.0f);
                    }
                }
                window.addFlags(2);
                window.setBackgroundDrawableResource(R.drawable.bg_layer_action_dialog_visible);
                fragment.setDialogWidth(window);
            }
        }
        // This sits outside the window and binding checks, so the final value is reported whenever
        // a listener is set, even if the dialog could not be restored.
        LayerChangeListener listener = fragment.listener;
        if (listener != null) {
            BelteVanLayerSettingDialogFragment.LayerType type = fragment.layerType;
            // This is the value last stored by onProgressChanged; if no progress change happened,
            // it is whatever the fragment held before.
            int alpha = fragment.opacity;
            ((BelteVanLayerSettingHandler) listener).onLayerSettingChanged(type, alpha, true);
        }
    }

    @Override
    public final void onProgressChanged(SeslSeekBar seekBar, int progress, boolean fromUser) {
        BelteVanLayerSettingDialogFragment fragment = this.fragment;
        // The value is stored before notifying, so onStopTrackingTouch later reports the same
        // value as final.
        fragment.opacity = progress;
        // For progress 45 this yields "45%"; the copied one-element array is passed as the varargs
        // array.
        String txt = String.format("%d%%", Arrays.copyOf(new Object[]{Integer.valueOf(progress)}, 1));
        // This uses the binding given at construction, not fragment.binding, and passes false to
        // the listener, where the release passes true.
        this.binding.opacityText.setText(txt);
        LayerChangeListener listener = fragment.listener;
        if (listener != null) {
            BelteVanLayerSettingDialogFragment.LayerType type = fragment.layerType;
            ((BelteVanLayerSettingHandler) listener).onLayerSettingChanged(type, progress, false);
        }
    }
}
