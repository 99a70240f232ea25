/*
 * One click listener serves several controls on the live-drawing screen, and the action code given
 * at construction picks the behaviour. Codes 0 and 1 toggle the visibility of the user's artwork
 * layer or the original layer and update their tooltip and content description. Codes 2 and 3 open
 * the layer settings dialog, code 4 cycles the replay speed, and code 5 drives replay play, stop
 * and resume from the surface's current replay state. Any other code toggles the colour spoid
 * (eyedropper) mode and swaps the panels around it. All work goes through fields and methods on
 * the shared activity.
 */
package com.sec.penup.ui.drawing.activity.basicpainting;

import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;

import com.sec.penup.R;
import com.sec.penup.ui.drawing.dialog.BelteVanLayerSettingDialogFragment;

public final class BelteVanClickListener implements View.OnClickListener {

    /**
     * Selects the branch in onClick. Values 0 to 5 have their own behaviour, and anything else
     * means spoid mode.
     */
    public final int action;
    public final SpenBasicPaintingBaseBelteVanActivity activity;

    public BelteVanClickListener(SpenBasicPaintingBaseBelteVanActivity activity,
                                    int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        SpenBasicPaintingBaseBelteVanActivity act = this.activity;
        switch (action) {
            case 0:
                // The label shows what the next click will do: when the layer becomes visible, the
                // button reads "hide layer".
                act.isMyArtworkVisible = !act.isMyArtworkVisible;
                act.binding.myArtworkLayerButton.setTooltipText(
                        act.getResources().getString(act.isMyArtworkVisible ? R.string.hide_layer : R.string.show_layer)
                );
                act.binding.myArtworkLayerButton.setContentDescription(
                        act.getResources().getString(act.isMyArtworkVisible ? R.string.hide_layer : R.string.show_layer)
                );
                act.updateMyArtworkVisibilityIcon();
                // The flag is flipped before the icon and the layer are updated, so both follow
                // the new value.
                act.toggleLayerVisibility();
                act.updateMyArtworkButton();
                break;
            case 1:
                act.isOriginalVisible = !act.isOriginalVisible;
                act.binding.originalLayerButton.setTooltipText(
                        act.getResources().getString(act.isOriginalVisible ? R.string.hide_layer : R.string.show_layer)
                );
                act.binding.originalLayerButton.setContentDescription(
                        act.getResources().getString(act.isOriginalVisible ? R.string.hide_layer : R.string.show_layer)
                );
                act.updateOriginalButton();
                break;
            case 2:
                act.showLayerSettingDialog(BelteVanLayerSettingDialogFragment.LayerType.MY_ARTWORK);
                break;
            case 3:
                act.showLayerSettingDialog(BelteVanLayerSettingDialogFragment.LayerType.ORIGINAL);
                break;
            case 4:
                // Cycle through the replay speeds
                switch (act.getReplaySpeed()) {
                    case 2:
                        act.setReplaySpeed(4);
                        break;
                    case 4:
                        act.setReplaySpeed(8);
                        break;
                    case 8:
                        act.setReplaySpeed(1);
                        break;
                    default:
                        act.setReplaySpeed(2);
                        break;
                }
                act.updateReplaySpeedButton();
                break;
            case 5:
                // The layer list is closed before the replay state is acted on, whatever that
                // state is.
                act.hideLayerList();

                // The replay surface is checked for null and the activity for being destroyed
                // first. Replay states other than 0 to 3 fall through with no action.
                if (act.getReplaySurface() != null && !act.isDestroyed()) {
                    switch (act.getReplaySurface().getReplayState()) {
                        case 0:
                        case 3:
                            act.resumeReplayState();
                            break;
                        case 1:
                            act.onReplayStopped();

                            // A tip still pending from an earlier run is removed first, so the tip
                            // is not shown twice.
                            if (act.drawAlongTipRunnable != null && act.tipHandler != null) {
                                act.tipHandler.removeCallbacks(act.drawAlongTipRunnable);
                            }

                            act.showDrawAlongTip();
                            act.cleanupHandler = new Handler();
                            // After 4 seconds, ReplayRunnable action 1 sets the title text to
                            // GONE. The handler and runnable are kept on the activity, so they can
                            // be reached later.
                            act.cleanupRunnable = new ReplayRunnable(act, 1);
                            act.cleanupHandler.postDelayed(act.cleanupRunnable, 4000L);
                            break;
                        case 2:
                            act.resumeReplayUi();
                            break;
                    }
                }
                break;
            default:
                act.binding.controlBar.spoidButton.setSelected(
                        !act.binding.controlBar.spoidButton.isSelected()
                );
                // selected now holds the new mode, so true means spoid mode was just turned on.
                if (act.binding.controlBar.spoidButton.isSelected()) {
                    // The sketch layer is captured before the spoid view is shown, presumably so
                    // colours can be picked from it.
                    act.captureSketchLayer();
                    // Any running spoid animation is cancelled before a new one starts, so a quick
                    // on/off does not leave two animations fighting over the view.
                    Animation animation = act.binding.spoidView.getAnimation();
                    if (animation != null) {
                        animation.cancel();
                    }
                    act.binding.spoidView.setVisibility(View.VISIBLE);
                    if (act.showLayerListAnimation != null) {
                        act.binding.spoidView.startAnimation(act.showLayerListAnimation);
                    }
                    // Hover listener 4 goes with spoid on and 3 with spoid off. Those values are
                    // passed through as they stand.
                    act.binding.spoidView.setOnHoverListener(
                            new com.samsung.android.sdk.pen.setting.colorspoid.SpenColorSpoidHoverListener(4)
                    );
                    // The layer list and colour button are hidden while the spoid view covers
                    // their area, and are restored in the other branch.
                    act.binding.layerPanel.layerList.setVisibility(View.INVISIBLE);
                    act.binding.controlBar.colorButton.setVisibility(View.INVISIBLE);
                    // Pen settings stay hidden while the pen or colour panel has align 1.
                    act.penSettingView.setVisibility(
                            act.penSettingView.getPenAlign() == 1 || act.penSettingView.getColorAlign() == 1
                                    ? View.INVISIBLE : View.VISIBLE
                    );
                } else {
                    Animation animation = act.binding.spoidView.getAnimation();
                    if (animation != null) {
                        animation.cancel();
                    }
                    if (act.hideLayerListAnimation != null) {
                        act.binding.spoidView.startAnimation(act.hideLayerListAnimation);
                    }
                    act.binding.spoidView.setVisibility(View.INVISIBLE);
                    act.binding.spoidView.setOnHoverListener(
                            new com.samsung.android.sdk.pen.setting.colorspoid.SpenColorSpoidHoverListener(3)
                    );
                    // The layer list only comes back if isDexCanvasVisible allows it.
                    act.binding.layerPanel.layerList.setVisibility(
                            act.isDexCanvasVisible() ? View.VISIBLE : View.INVISIBLE
                    );
                    act.binding.controlBar.colorButton.setVisibility(View.VISIBLE);
                    act.penSettingView.setVisibility(View.VISIBLE);
                    act.showVisibilityMessage();
                }
                // Pen settings are hidden when spoid mode turns on and when it turns off.
                act.hidePenSettings();
                break;
        }
    }

}
