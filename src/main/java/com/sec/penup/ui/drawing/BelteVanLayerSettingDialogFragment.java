/*
 * Shows a dialog for one drawing layer, either the user's artwork or the original, with a
 * visibility toggle and an opacity slider. newInstance stores the listener and copies the saved
 * layer type, visibility and opacity into fields before any view exists, and createContentView
 * later builds the views from those fields. Toggle clicks and slider changes update the same
 * fields and report them to the listener. Slider callbacks switch the dialog between a
 * transparent, undimmed look (hideLayer) and its normal look (showLayer), and each switch
 * reapplies a width chosen from the screen size.
 */
package com.sec.penup.ui.drawing;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;

import androidx.appcompat.app.d_2;
import androidx.appcompat.widget.SeslSeekBar;
import androidx.databinding.DataBindingUtil;

import app.databinding.LayerInfoBindingBase;

import com.sec.penup.R;
import app.util3.DisplayUtils;
import com.sec.penup.common.tools.PenUpApp;
import com.sec.penup.winset.WinsetAlertBuilder;
import com.sec.penup.winset.WinsetDialogFragment;

import compat.ColorResolver;

public class BelteVanLayerSettingDialogFragment extends WinsetDialogFragment {
    public static final String TAG = BelteVanLayerSettingDialogFragment.class.getCanonicalName();
    public LayerInfoBindingBase binding;
    /**
     * These defaults stay in place when restoreState gets null settings: the my-artwork layer,
     * visible, at opacity 50.
     */
    public LayerType layerType = LayerType.MY_ARTWORK;
    public boolean visible = true;
    /**
     * Shown as the percentage text, and also the value the slider's first callback below reports
     * to the listener.
     */
    public int progress = 50;
    /**
     * When this is null, toggle clicks change nothing and slider changes update only this dialog.
     */
    public LayerListener listener;

    public enum LayerType {
        MY_ARTWORK,
        ORIGINAL
    }

    public interface LayerListener {
        void onLayerVisibilityChanged(LayerType layerType, boolean visible);

        void onLayerProgressChanged(LayerType layerType, int progress, boolean fromUser);
    }

    /**
     * Both calls only set fields and nothing is inflated here, because createContentView reads
     * these fields later when the dialog is built.
     */
    public static BelteVanLayerSettingDialogFragment newInstance(LayerListener listener, LayerSettings settings) {
        BelteVanLayerSettingDialogFragment dialogFragment = new BelteVanLayerSettingDialogFragment();
        dialogFragment.setListener(listener);
        dialogFragment.restoreState(settings);
        return dialogFragment;
    }

    @Override
    public void setupDialog(Bundle savedInstanceState) {
    }

    @Override
    public WinsetAlertBuilder createBuilder() {
        WinsetAlertBuilder builder = new WinsetAlertBuilder(getActivity());
        // The close button only dismisses and fires no listener callback, because each change was
        // already reported when it happened.
        builder.setView(createContentView())
                .setNegativeButton(R.string.dialog_close, (dialog, which) -> {
                    onCancelClicked(dialog, which);
                });
        return builder;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The built dialog is kept in the inherited dialog field, which applyDialogWidth,
        // hideLayer and showLayer read later.
        dialog = (d_2) super.onCreateDialog(savedInstanceState);
        dialog.setOnKeyListener((dialogInterface, keyCode, event) -> onKeyBack(dialogInterface, keyCode, event));

        // Background and width both need a window; without one the dialog is returned as built.
        if (dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawableResource(R.drawable.bg_layer_action_dialog_visible);
            applyDialogWidth();
        }
        return dialog;
    }

    private boolean onKeyBack(DialogInterface dialogInterface, int keyCode, KeyEvent event) {
        // Returning true consumes the back key, so the dialog closes through dismissDialog; any
        // other key returns false and is passed on.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            dismissDialog();
            return true;
        }
        return false;
    }

    public final View createContentView() {
        binding = DataBindingUtil.inflate(LayoutInflater.from(this.getContext()),
                R.layout.live_drawing_layer_setting_dialog, null, false);
        // The title depends only on layerType: MY_ARTWORK gets the my-artwork string and ORIGINAL
        // gets the original one.
        binding.layerName.setText(getString(layerType == LayerType.MY_ARTWORK ?
                R.string.live_drawing_layer_my_artwork : R.string.live_drawing_layer_original));
        // A progress of 50 is shown as "50%"; the doubled percent sign is the format escape for a
        // literal percent.
        binding.opacityText.setText(String.format("%d%%", progress));
        // Listeners and the slider position are set before refreshUi, which then enables or
        // disables the slider from the visible flag.
        setupViews();
        refreshUi();
        return binding.getRoot();
    }

    private void onCancelClicked(DialogInterface dialog,
                                 int which) {
        dismissDialog();
    }

    /**
     * Flips visibility, redraws the toggle icon and the slider state, then reports the new value;
     * with no listener the click changes nothing.
     */
    private void onToggleClicked(View v) {
        if (listener != null) {
            visible = !visible;
            refreshUi();
            listener.onLayerVisibilityChanged(layerType, visible);
        }
    }

    /**
     * Width of the layer setting dialog depends on screen size.
     * [ 1920dp <=          ] 25%
     * [  986dp <= 1920dp < ] 35%
     * [  673dp <=  986dp < ] 55%
     * [  480dp <=  673dp < ] 63%
     * [    0dp <=  480dp < ] full width
     * Each width is reduced by the side margins.
     *
     * @return dialog width
     */
    public final int computeDialogWidth() {
        // Without an attached activity there is no screen to measure, so 0 is returned.
        Context context = getActivity();
        if (context == null) {
            return 0;
        }
        int screenSize = DisplayUtils.getScreenWidthDp(context);
        int width = DisplayUtils.getScreenWidthPx(context);
        // Worked case: a 1000dp screen that is 2000px wide falls in the 986dp band, giving
        // (int)(2000 * 0.35) = 700px minus two side margins. A screen exactly 480dp wide takes the
        // 63% band, and only narrower screens use the full width with the smaller margin resource.
        if (screenSize >= 1920) {
            return (int) (width * 0.25f) - context.getResources()
                    .getDimensionPixelSize(R.dimen.layer_action_dialog_margin_side_over_480_dp) * 2;
        } else if (screenSize >= 986) {
            return (int) (width * 0.35f) - context.getResources()
                    .getDimensionPixelSize(R.dimen.layer_action_dialog_margin_side_over_480_dp) * 2;
        } else if (screenSize >= 673) {
            return (int) (width * 0.55f) - context.getResources()
                    .getDimensionPixelSize(R.dimen.layer_action_dialog_margin_side_over_480_dp) * 2;
        } else if (screenSize >= 480) {
            return (int) (width * 0.63f) - context.getResources()
                    .getDimensionPixelSize(R.dimen.layer_action_dialog_margin_side_over_480_dp) * 2;
        } else {
            return width - context.getResources()
                    .getDimensionPixelSize(R.dimen.layer_action_dialog_margin_side) * 2;
        }
    }

    public final void applyDialogWidth() {
        if (getActivity() == null || this.dialog == null || this.dialog.getWindow() == null) {
            return;
        }
        this.dialog.getWindow().getDecorView();
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        // Copying the current attributes first keeps every other window setting, so only the width
        // changes.
        layoutParams.copyFrom(dialog.getWindow().getAttributes());
        layoutParams.width = computeDialogWidth();
        this.dialog.getWindow().setAttributes(layoutParams);
    }

    public final void setupViews() {
        setupToggleButton();
        setupSeekBar();
    }

    public final void setupSeekBar() {
        // The slider starts at the stored progress.
        binding.opacitySlider.setProgress(progress);
        binding.opacitySlider.setOnSeekBarChangeListener(new SeslSeekBar.a_2() {
            @Override
            public void a(SeslSeekBar seekBar) {
                showLayer();
                if (listener != null) {
                    listener.onLayerProgressChanged(layerType, progress, true);
                }
            }

            @Override
            public void b(SeslSeekBar seekBar, int progress, boolean fromUser) {
                // The parameter shadows the field, so the field has to be qualified; storing it
                // here is what lets the callback above report the latest value.
                BelteVanLayerSettingDialogFragment.this.progress = progress;
                binding.opacityText.setText(String.format("%d%%", progress));
                if (listener != null) {
                    // Every change is reported with fromUser false, whatever the seek bar's own
                    // fromUser argument says.
                    listener.onLayerProgressChanged(layerType, progress, false);
                }
            }

            @Override
            public void c(SeslSeekBar seekBar) {
                // Makes the dialog's own chrome transparent, as described at hideLayer.
                hideLayer();
            }
        });
    }

    public final void setupToggleButton() {
        binding.visibilityButton.setOnClickListener(v -> {
            onToggleClicked(v);
        });
    }

    /**
     * Hides the dialog's content without dismissing it. The info container and the close-button
     * row go fully transparent, the unseen button is disabled so it cannot be tapped, the dim
     * behind is removed and the background becomes a transparent drawable. If the dialog or its
     * window is missing, it returns before touching any view.
     */
    public final void hideLayer() {
        if (this.dialog == null || this.dialog.getWindow() == null) {
            return;
        }
        binding.infoContainer.setAlpha(0f);
        if (this.negativeButton != null) {
            this.negativeButton.setEnabled(false);
            ((View) this.negativeButton.getParent()).setAlpha(0f);
        }
        this.dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        this.dialog.getWindow().setBackgroundDrawableResource(R.drawable.bg_layer_action_dialog_transparent);
        applyDialogWidth();
    }

    /**
     * The reverse of hideLayer: full alpha, an enabled button, dimming and the visible background
     * come back.
     */
    public final void showLayer() {
        if (this.dialog == null || this.dialog.getWindow() == null) {
            return;
        }
        binding.infoContainer.setAlpha(1f);
        if (this.negativeButton != null) {
            this.negativeButton.setEnabled(true);
            ((View) this.negativeButton.getParent()).setAlpha(1f);
        }
        this.dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        this.dialog.getWindow().setBackgroundDrawableResource(R.drawable.bg_layer_action_dialog_visible);
        applyDialogWidth();
    }

    public final void restoreState(LayerSettings settings) {
        // Null settings keep the current field values.
        if (settings != null) {
            layerType = settings.getLayerType();
            visible = settings.isVisible();
            progress = settings.getProgress();
        }
    }

    public final void setListener(LayerListener listener) {
        this.listener = listener;
    }

    public final void refreshUi() {
        refreshToggleButton();
        refreshSeekBarEnabled();
    }

    public final void refreshSeekBarEnabled() {
        // The slider can be used only while the layer is visible.
        binding.opacitySlider.setEnabled(visible);
    }

    public final void refreshToggleButton() {
        // The description names the action a tap takes: hide while the layer is visible, show
        // while it is hidden.
        binding.visibilityButton.setContentDescription(visible ?
                getResources().getString(R.string.layer_button_image_hide)
                : getResources().getString(R.string.layer_button_image_show));
        binding.visibilityButton.setImageResource(
                visible ? R.drawable.show_layer_in_dialog : R.drawable.hide_layer_in_dialog
        );

        // In night mode the icon is tinted with the dark button colour; otherwise any earlier tint
        // is removed so the drawable's own colour shows.
        if (DisplayUtils.isNightMode()) {
            binding.visibilityButton.setColorFilter(ColorResolver.getColor(
                    PenUpApp.getInstance().getApplicationContext(),
                    R.color.layer_action_dialog_button_color_dark),
                    PorterDuff.Mode.SRC_IN);
        } else {
            binding.visibilityButton.clearColorFilter();
        }
    }
}
