package com.sec.penup.ui.drawing.activity.pelsatia.brush.model;

import com.samsung.android.sdk.pen.SpenSettingBrushAttributeInfo;
import com.samsung.android.sdk.pen.SpenSettingBrushInfo;
import com.sec.penup.ui.drawing.activity.pelsatia.common.DrawingUtils;
import com.sec.penup.ui.setup.ApiResponseHandler;

import promise.ResultSink;
import callback.TrackCallback;
import util.async.ResultConsumer;

import java.util.ArrayList;

/**
 * Forwards one result to the sink, and kind only fixes the type the result is cast to. Every kind
 * casts the sink to ApiResponseHandler, so the sink must be one.
 */
public final class BrushResultCallback implements TrackCallback, ResultConsumer {
    public final int kind;
    public final ResultSink callback;

    public BrushResultCallback(ResultSink callback, int kind) {
        this.kind = kind;
        this.callback = callback;
    }

    @Override
    public final void accept(Object obj) {
        switch (this.kind) {
            case 0:
                Integer index = (Integer) obj;
                ((ApiResponseHandler) this.callback).consume(index);
                break;
            case 1:
                SpenSettingBrushInfo brushInfo = (SpenSettingBrushInfo) obj;
                ((ApiResponseHandler) this.callback).consume(brushInfo);
                break;
            case 2:
                Integer index1 = (Integer) obj;
                ((ApiResponseHandler) this.callback).consume(index1);
                break;
            case 3:
                SpenSettingBrushAttributeInfo attributeInfo = (SpenSettingBrushAttributeInfo) obj;
                ((ApiResponseHandler) this.callback).consume(attributeInfo);
                break;
            case 4:
                BrushCategory category = (BrushCategory) obj;
                ((ApiResponseHandler) this.callback).consume(category);
                break;
            case 5:
                SpenSettingBrushAttributeInfo attributeInfo1 = (SpenSettingBrushAttributeInfo) obj;
                ((ApiResponseHandler) this.callback).consume(attributeInfo1);
                break;

            case 6:
                SpenSettingBrushInfo y = (SpenSettingBrushInfo) obj;
                ((ApiResponseHandler) this.callback).consume(y);
                break;

            // A null selection yields a new empty BrushItem, so the handler never receives null.
            case 7:
                BrushItem selectedItem = (BrushItem) obj;
                ResultSink athisCallback = this.callback;
                if (selectedItem == null) {
                    BrushItem brush = new BrushItem();

                    ((ApiResponseHandler) athisCallback).consume(brush);
                } else {
                    // The brush info starts from the default black brush, and only size, colour
                    // and alpha are replaced by the stored values. Attribute loading falls back to
                    // defaults, so a missing file doesn't stop the answer.
                    SpenSettingBrushInfo brushInfo1 = new SpenSettingBrushInfo(DrawingUtils.createBlackBrushInfo());

                    brushInfo1.sizeLevel = selectedItem.getSize();
                    brushInfo1.color = selectedItem.getColor();
                    brushInfo1.colorAlphaLevel = selectedItem.getColorAlpha();

                    selectedItem.setBrushInfo(brushInfo1);
                    selectedItem.setAttributeInfo(BrushResources.loadAttributeInfo(selectedItem));

                    ((ApiResponseHandler) athisCallback).consume(selectedItem);
                }
                break;

            case 8:
                ArrayList categoryBrushes = (ArrayList) obj;
                ((ApiResponseHandler) this.callback).consume(categoryBrushes);
                break;

            default:
                // This kind always reports true, whatever index arrives.
                Integer index2 = (Integer) obj;
                Boolean belveNia = true;
                ((ApiResponseHandler) this.callback).consume(belveNia);
                break;
        }

    }
}
