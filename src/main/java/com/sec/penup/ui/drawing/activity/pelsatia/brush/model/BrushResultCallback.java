/*
 * Bridges a finished inner load back into the emitter of an outer Observable.create: sources such
 * as BrushDataHandler subscribe one of these and pass their own emitter. Most kinds cast the value
 * and emit it. Kind 7 first completes a selected brush, and the default kind emits true in place
 * of the Integer it receives.
 */
package com.sec.penup.ui.drawing.activity.pelsatia.brush.model;

import com.samsung.android.sdk.pen.SpenSettingBrushAttributeInfo;
import com.samsung.android.sdk.pen.SpenSettingBrushInfo;
import com.sec.penup.ui.drawing.activity.pelsatia.common.DrawingUtils;
import callback.TrackCallback;

import io.reactivex.ObservableEmitter;

import java.util.ArrayList;

/**
 * Forwards one result to the emitter, and kind only fixes the type the result is cast to.
 */
public final class BrushResultCallback implements TrackCallback {
    public final int kind;
    public final ObservableEmitter<Object> callback;

    public BrushResultCallback(ObservableEmitter<Object> callback, int kind) {
        this.kind = kind;
        this.callback = callback;
    }

    @Override
    public final void accept(Object obj) {
        switch (this.kind) {
            case 0:
                // Kinds 0 and 2 forward a category position, and kind 0 serves BrushDataHandler
                // kind 1.
                Integer index = (Integer) obj;
                this.callback.onNext(index);
                break;
            case 1:
                SpenSettingBrushInfo brushInfo = (SpenSettingBrushInfo) obj;
                this.callback.onNext(brushInfo);
                break;
            case 2:
                Integer index1 = (Integer) obj;
                this.callback.onNext(index1);
                break;
            case 3:
                SpenSettingBrushAttributeInfo attributeInfo = (SpenSettingBrushAttributeInfo) obj;
                this.callback.onNext(attributeInfo);
                break;
            case 4:
                BrushCategory category = (BrushCategory) obj;
                this.callback.onNext(category);
                break;
            case 5:
                SpenSettingBrushAttributeInfo attributeInfo1 = (SpenSettingBrushAttributeInfo) obj;
                this.callback.onNext(attributeInfo1);
                break;

            case 6:
                SpenSettingBrushInfo y = (SpenSettingBrushInfo) obj;
                this.callback.onNext(y);
                break;

            case 7:
                BrushItem selectedItem = (BrushItem) obj;
                ObservableEmitter<Object> athisCallback = this.callback;
                // With no selected brush, an empty BrushItem is emitted, so subscribers get a
                // value rather than nothing.
                if (selectedItem == null) {
                    BrushItem brush = new BrushItem();

                    athisCallback.onNext(brush);
                } else {
                    // Brush info built from the default black brush takes the item's stored size,
                    // colour and alpha. Attributes are loaded from the brush's JSON and bitmaps,
                    // and both are stored on the item before it is emitted.
                    SpenSettingBrushInfo brushInfo1 = new SpenSettingBrushInfo(DrawingUtils.createBlackBrushInfo());

                    brushInfo1.sizeLevel = selectedItem.getSize();
                    brushInfo1.color = selectedItem.getColor();
                    brushInfo1.colorAlphaLevel = selectedItem.getColorAlpha();

                    selectedItem.setBrushInfo(brushInfo1);
                    selectedItem.setAttributeInfo(BrushResources.loadAttributeInfo(selectedItem));

                    athisCallback.onNext(selectedItem);
                }
                break;

            case 8:
                ArrayList categoryBrushes = (ArrayList) obj;
                this.callback.onNext(categoryBrushes);
                break;

            default:
                Integer index2 = (Integer) obj;
                // Emits true for any Integer that arrives.
                Boolean belveNia = true;
                this.callback.onNext(belveNia);
                break;
        }

    }
}
