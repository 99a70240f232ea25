/*
 * Click listener for the SpenBelteVanActivity layer and playback controls, with the action fixed
 * by type: 0 and 1 toggle the my-artwork and original layers, 2 and 3 open the layer setting
 * dialog for those layers, and any other type steps the play speed. Each toggle flips a visibility
 * flag on the activity, refreshes the button's tooltip and content description from it, then
 * updates the layer through the activity.
 */
package com.sec.penup.ui.drawing.activity.basicpainting;

import android.view.View;

import com.sec.penup.R;
import com.sec.penup.ui.drawing.dialog.BelteVanLayerSettingDialogFragment;

public final class LayerButtonClickListener implements View.OnClickListener {
    public final int type;
    public final SpenBelteVanActivity activity;

    public LayerButtonClickListener(SpenBelteVanActivity spenBelteVanActivity, int i10) {
        this.type = i10;
        this.activity = spenBelteVanActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int i10;
        int i11 = this.type;
        // The hide string is kept in i12 as the fallback of the content-description ternaries, so
        // a visible layer reads as hide and a hidden one as show.
        int i12 = R.string.layer_button_image_hide;
        SpenBelteVanActivity spenBelteVanActivity = this.activity;
        switch (i11) {
            case 0:
                // The flag is flipped before the texts are chosen, so the button describes the
                // action the next click will take.
                spenBelteVanActivity.isMyArtworkVisible = !spenBelteVanActivity.isMyArtworkVisible;
                spenBelteVanActivity.getBinding().myArtworkLayerButton.setTooltipText(spenBelteVanActivity.getResources().getString(spenBelteVanActivity.isMyArtworkVisible ? R.string.layer_button_image_hide : R.string.layer_button_image_show));
                // The negated condition yields the same string as the tooltip above.
                spenBelteVanActivity.getBinding().myArtworkLayerButton.setContentDescription(spenBelteVanActivity.getResources().getString(!spenBelteVanActivity.isMyArtworkVisible ? R.string.layer_button_image_show : i12));
                spenBelteVanActivity.updateMyArtworkLayer();
                // Only the my-artwork toggle also refreshes the animation and the draw-along tip;
                // the original toggle just updates its layer.
                spenBelteVanActivity.animationHandler();
                spenBelteVanActivity.drawAlongTipHandler();
                return;
            case 1:
                spenBelteVanActivity.isOriginalVisible = !spenBelteVanActivity.isOriginalVisible;
                spenBelteVanActivity.getBinding().originalLayerButton.setTooltipText(spenBelteVanActivity.getResources().getString(spenBelteVanActivity.isOriginalVisible ? R.string.layer_button_image_hide : R.string.layer_button_image_show));
                spenBelteVanActivity.getBinding().originalLayerButton.setContentDescription(spenBelteVanActivity.getResources().getString(!spenBelteVanActivity.isOriginalVisible ? R.string.layer_button_image_show : i12));
                spenBelteVanActivity.updateOriginalLayer();
                return;
            case 2:
                String str = SpenBasicPaintingBaseBelteVanActivity.Companion.getTAG();
                spenBelteVanActivity.showLayerSettingDialog(BelteVanLayerSettingDialogFragment.LayerType.MY_ARTWORK);
                return;
            case 3:
                String str2 = SpenBasicPaintingBaseBelteVanActivity.Companion.getTAG();
                spenBelteVanActivity.showLayerSettingDialog(BelteVanLayerSettingDialogFragment.LayerType.ORIGINAL);
                return;
            default:
                String str3 = SpenBasicPaintingBaseBelteVanActivity.Companion.getTAG();
                spenBelteVanActivity.getPlayToolDelegate();
                int i14 = spenBelteVanActivity.playSpeed;
                // Cycles the play speed 1 -> 2 -> 4 -> 8 -> 1
                if (i14 != 1) {
                    if (i14 == 2) {
                        i10 = 4;
                    } else if (i14 != 4) {
                        // Any speed outside 1, 2, 4 and 8 falls back to 2, e.g. 3 becomes 2.
                        i10 = i14 != 8 ? 2 : 1;
                    } else {
                        i10 = 8;
                    }
                } else {
                    i10 = 2;
                }
                spenBelteVanActivity.playSpeed = i10;
                spenBelteVanActivity.updatePlaySpeedText();
                return;
        }
    }
}
