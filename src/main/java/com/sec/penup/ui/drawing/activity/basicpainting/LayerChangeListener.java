/*
 * Reacts to layer changes in the painting document. Only onLayerChanged acts; the insert, remove
 * and index-move callbacks are empty. For change type 1 or 2, each entry whose layerChangedType is
 * 2 refreshes the artwork-visibility flag from the current layer. It then adjusts the surface tool
 * action, updates the icon and hides the layer list.
 */
package com.sec.penup.ui.drawing.activity.basicpainting;

import com.samsung.android.sdk.pen.document.SpenPaintingDoc;
import com.samsung.android.sdk.pen.document.changedInfo.SpenLayerChangedInfo;
import com.samsung.android.sdk.pen.document.changedInfo.SpenLayerInsertedInfo;

import java.util.ArrayList;

public final class LayerChangeListener implements SpenPaintingDoc.PaintingLayerEventListener {
    public final SpenBasicPaintingBaseBelteVanActivity activity;

    public LayerChangeListener(SpenBasicPaintingBaseBelteVanActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onLayerInserted(SpenPaintingDoc spenPaintingDoc, SpenLayerInsertedInfo spenLayerInsertedInfo, int i) {
    }

    @Override
    public final void onLayerRemoved(SpenPaintingDoc spenPaintingDoc, ArrayList arrayList, int i) {
    }

    @Override
    public final void onLayerIndexMoved(SpenPaintingDoc spenPaintingDoc, ArrayList arrayList, ArrayList arrayList2, ArrayList arrayList3, int i) {
    }

    @Override
    public final void onLayerChanged(SpenPaintingDoc doc, ArrayList list, int changeType) {
        // A null list, or any change type other than 1 or 2, is ignored.
        if ((changeType == 1 || changeType == 2) && list != null) {
            int size = list.size();
            for (int index = 0; index < size; index++) {
                SpenLayerChangedInfo info = (SpenLayerChangedInfo) list.get(index);
                // Null entries are skipped. When several entries match, the refresh and
                // hideLayerList run once for each of them.
                if (info != null && info.layerChangedType == 2) {
                    String tag = SpenBasicPaintingBaseBelteVanActivity.Companion.getTAG();
                    // Without a document the visibility flag and icon are left unchanged, but the
                    // layer list is still hidden.
                    if (this.activity.getPaintingDoc() != null) {
                        this.activity.isMyArtworkVisible = this.activity.getPaintingDoc().isLayerVisible(this.activity.getPaintingDoc().getCurrentLayerId());
                        // Tool actions 9 and 7 are left as they are. Otherwise a visible current
                        // layer sets action 2 and a hidden one sets action 0.
                        if (!(this.activity.spenSurfaceView == null || this.activity.spenSurfaceView.getCurrentToolTypeAction() == 9 || this.activity.spenSurfaceView.getCurrentToolTypeAction() == 7)) {
                            this.activity.spenSurfaceView.setToolTypeAction(this.activity.isMyArtworkVisible ? 2 : 0);
                        }
                        this.activity.updateMyArtworkVisibilityIcon();
                    }
                    this.activity.hideLayerList();
                }
            }
        }
    }
}
