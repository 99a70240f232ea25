/*
 * Applies an opacity percentage chosen in the layer-setting dialog to one of two layers. For
 * MY_ARTWORK it sets the transparency of the document's current layer; for any other layer type it
 * sets the opacity of the sketch image. The value is stored in the activity's myArtworkOpacity or
 * originalOpacity field. When z is true it also commits a history entry and redraws that layer's
 * thumbnail in the activity binding. Exceptions are printed and swallowed, so a failure leaves the
 * earlier visuals in place.
 */
package com.sec.penup.ui.drawing.activity.basicpainting;

import android.content.res.Resources;
import android.graphics.drawable.BitmapDrawable;

import com.samsung.android.sdk.pen.document.SpenHistoryUpdateInfo;
import com.samsung.android.sdk.pen.document.SpenPaintingDoc;
import com.sec.penup.R;
import com.sec.penup.ui.drawing.dialog.CanvasSizeItemMarker;
import com.sec.penup.ui.drawing.dialog.BelteVanLayerSettingDialogFragment;

import app.bitmap.DrawingUtils;
import painting.PaintingView;

public final class LayerTransparencyListener implements CanvasSizeItemMarker {
    public final SpenBasicPaintingBaseBelteVanActivity activity;

    public LayerTransparencyListener(SpenBasicPaintingBaseBelteVanActivity spenBasicPaintingBaseBelteVanActivity) {
        this.activity = spenBasicPaintingBaseBelteVanActivity;
    }

    /**
     * i is the opacity percentage, so 100 maps to 255 and 50 maps to 127 after the float scaling
     * and int truncation; z decides whether the change is committed and the thumbnail refreshed.
     */
    public final void onLayerTransparencyChanged(BelteVanLayerSettingDialogFragment.LayerType layerType, int i, boolean z) {
        BelteVanLayerSettingDialogFragment.LayerType layerType2 = BelteVanLayerSettingDialogFragment.LayerType.MY_ARTWORK;
        SpenBasicPaintingBaseBelteVanActivity spenBasicPaintingBaseBelteVanActivity = this.activity;
        if (layerType == layerType2) {
            int i2 = SpenBasicPaintingBaseBelteVanActivity.DEFAULT_STATE;
            // Returning here happens before myArtworkOpacity is written, so with no view or
            // document the stored opacity keeps its old value.
            if (spenBasicPaintingBaseBelteVanActivity.paintingView == null || spenBasicPaintingBaseBelteVanActivity.paintingDoc == null) {
                return;
            }
            SpenPaintingDoc spenPaintingDoc = spenBasicPaintingBaseBelteVanActivity.paintingDoc;
            spenBasicPaintingBaseBelteVanActivity.myArtworkOpacity = i;
            try {
                // Opacity is a percentage; the layer transparency takes 0..255
                spenPaintingDoc.setLayerTransparency(spenPaintingDoc.getCurrentLayerId(), (int) (spenBasicPaintingBaseBelteVanActivity.myArtworkOpacity * 2.55f));
                if (z) {
                    spenBasicPaintingBaseBelteVanActivity.paintingDoc.commitHistory(new SpenHistoryUpdateInfo());
                    // The capture scale is the reciprocal of the sample size found for fitting the
                    // document into the thumbnail's dimensions; for example, a sample size of 4
                    // captures the layer at 0.25 scale.
                    float calculateInSampleSize = 1.0f / DrawingUtils.calculateInSampleSize(spenBasicPaintingBaseBelteVanActivity.paintingDoc.getWidth(), spenBasicPaintingBaseBelteVanActivity.paintingDoc.getHeight(), spenBasicPaintingBaseBelteVanActivity.getResources().getDimensionPixelSize(R.dimen.live_drawing_layer_width), spenBasicPaintingBaseBelteVanActivity.getResources().getDimensionPixelSize(R.dimen.live_drawing_layer_height));
                    PaintingView paintingView = spenBasicPaintingBaseBelteVanActivity.paintingView;
                    spenBasicPaintingBaseBelteVanActivity.binding.myArtworkLayer.getImageView().setImageBitmap(paintingView.captureLayer(calculateInSampleSize, spenBasicPaintingBaseBelteVanActivity.paintingDoc.getCurrentLayerId()));
                }
                return;
            } catch (Exception e) {
                e.printStackTrace();
                return;
            }
        }
        // Every layer type other than MY_ARTWORK ends up here and is treated as the original
        // sketch.
        spenBasicPaintingBaseBelteVanActivity.originalOpacity = i;
        try {
            PaintingView paintingView2 = spenBasicPaintingBaseBelteVanActivity.paintingView;
            // The sketch view receives the raw percentage, unlike the artwork layer and the
            // thumbnail, which take the 0..255 value.
            paintingView2.setSketchOpacity(paintingView2.getSketchImage(), spenBasicPaintingBaseBelteVanActivity.originalOpacity, true);
            if (z) {
                spenBasicPaintingBaseBelteVanActivity.paintingDoc.commitHistory(new SpenHistoryUpdateInfo());
                Resources resources = spenBasicPaintingBaseBelteVanActivity.getResources();
                BitmapDrawable bitmapDrawable = new BitmapDrawable(resources, spenBasicPaintingBaseBelteVanActivity.paintingView.getSketchImage());
                // Only the thumbnail drawable gets the scaled alpha; the sketch bitmap itself is
                // shared with the painting view.
                bitmapDrawable.setAlpha((int) (spenBasicPaintingBaseBelteVanActivity.originalOpacity * 2.55f));
                spenBasicPaintingBaseBelteVanActivity.binding.originalLayer.getImageView().setImageDrawable(bitmapDrawable);
            }
        } catch (Exception e2) {
            e2.printStackTrace();
        }
    }
}
