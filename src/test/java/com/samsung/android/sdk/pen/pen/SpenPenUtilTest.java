/*
 * Robolectric test that draws a pen preview with SpenPenUtil.drawPenPreview onto a 300 by 150
 * ARGB_8888 bitmap. It reads ShadowSpenPen's stroke counter before and after the call and expects
 * exactly one more stroke.
 */
package com.samsung.android.sdk.pen.pen;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.graphics.Bitmap;

import com.samsung.android.sdk.pen.SpenSettingPenInfo;
import com.samsung.android.sdk.pen.stub.ShadowSpenPen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** A pen setting view draws its pen preview: the preview pen gets one whole stroke. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class) // the engine alone: no app start needed
public class SpenPenUtilTest {
    @Test
    public void penPreviewDrawsOneStroke() {
        Context context = RuntimeEnvironment.getApplication();
        SpenSettingPenInfo penInfo = new SpenSettingPenInfo();
        // The pen is named by its fully qualified class name, with size level 50 and an opaque
        // colour.
        penInfo.name = "com.samsung.android.sdk.pen.pen.preload.Pencil2";
        penInfo.sizeLevel = 50;
        penInfo.color = 0xFF204080;
        Bitmap bitmap = Bitmap.createBitmap(300, 150, Bitmap.Config.ARGB_8888);

        // The count is compared with the value read here rather than with zero, so strokes counted
        // before this test do not affect the check.
        int before = ShadowSpenPen.getStrokeCount();
        SpenPenUtil.drawPenPreview(context, bitmap, penInfo, false, false);

        assertEquals(before + 1, ShadowSpenPen.getStrokeCount());
    }
}
