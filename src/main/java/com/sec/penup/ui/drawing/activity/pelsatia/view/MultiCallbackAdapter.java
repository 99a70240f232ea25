/*
 * Routes one value to a target whose type depends on kind, and also serves as the result callback
 * for saving a timelapse. accept casts the target according to kind and invokes it with the value.
 * onActivityResult ignores kind and treats the target as a TimelapsePreviewActivity.
 */
package com.sec.penup.ui.drawing.activity.pelsatia.view;

import android.widget.Toast;
import com.sec.penup.R;
import com.sec.penup.common.tools.UiUtils;
import com.sec.penup.ui.common.UiMarker;
import com.sec.penup.ui.drawing.activity.pelsatia.colorsettings.view.ColorSettingsMeasureBlock;

import consumers.ValueConsumer;

public final class MultiCallbackAdapter implements ValueConsumer, UiMarker, androidx.activity.result.ActivityResultCallback<Object> {
    public final Object target;
    public final int kind;

    public MultiCallbackAdapter(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void accept(Object object) {
        // Kinds 4 and 5 both reach ImageLoadHandler, and kind 2 or any unlisted kind falls to
        // PostMenuTitleUpdater; a target of the wrong type throws ClassCastException.
        switch (this.kind) {
            case 0: {
                ((BitmapResultHandler) this.target).invoke(object);
                return;
            }
            case 1: {
                ((ColorSettingsMeasureBlock) this.target).invoke(object);
                return;
            }
            case 3: {
                ((kotlin.jvm.functions.Function1) this.target).invoke(object);
                return;
            }
            case 4: {
                ((ImageLoadHandler) this.target).invoke(object);
                return;
            }
            case 5: {
                ((ImageLoadHandler) this.target).invoke(object);
                return;
            }
            default: {
                ((PostMenuTitleUpdater) this.target).invoke(object);
                return;
            }
        }
    }

    @Override
    public void onActivityResult(Object object) {
        TimelapsePreviewActivity activity = (TimelapsePreviewActivity) this.target;
        // A true result starts the export, false shows the save error toast, and null fails on
        // unboxing.
        boolean saved = (Boolean) object;
        if (saved) {
            activity.getPreviewViewModel().exportTimelapse();
            return;
        }
        UiUtils.showToastFromResource(activity, R.string.save_recording_error, Toast.LENGTH_SHORT);
    }
}
