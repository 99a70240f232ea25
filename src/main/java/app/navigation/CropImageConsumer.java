/*
 * Prepares the intent that opens PhotoDrawingImageCropActivity on a chosen or captured image for
 * the BaseActivity passed to accept. It finds the source path, writes a scaled copy to a working
 * file and, on success, stores the crop intent in the shared AtomicReference rather than starting
 * it, so the caller reads result once the consumer has run. If a path is null or the save fails,
 * result keeps whatever it held before.
 */
package app.navigation;

import android.content.Intent;
import android.graphics.Bitmap;
import android.util.Pair;

import app.util2.AppUtils;

import com.sec.penup.common.tools.CommonUtils;
import com.sec.penup.ui.common.BaseActivity;
import com.sec.penup.ui.drawing.activity.photocrop.PhotoDrawingImageCropActivity;
import com.sec.penup.ui.drawing.activity.pelsatia.common.ImageChooserHelper;

import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Consumer;

public final class CropImageConsumer implements Consumer {
    public CropImageConsumer(final int requestCode, final Intent data, final Pair cropRatio, final AtomicReference result) {
        this.requestCode = requestCode;
        this.data = data;
        this.cropRatio = cropRatio;
        this.result = result;
    }

    public final int requestCode;
    public final Intent data;
    public final Pair cropRatio;
    public final AtomicReference result;

    @Override
    public final void accept(final Object obj) {
        final BaseActivity activity = (BaseActivity) obj;
        String path;
        // Request code 6101 uses the path cached in the static
        // ImageChooserHelper.layerPhotoMessage, filled once from SharedUtils.u() while it is null.
        // Other codes derive the path from the returned intent's data URI, and give null when no
        // intent came back.
        if (requestCode == 6101) {
            // Image taken with the camera is stored in a fixed file
            if (ImageChooserHelper.layerPhotoMessage == null) {
                ImageChooserHelper.layerPhotoMessage = androidx.databinding.SharedUtils.u().getAbsolutePath();
            }
            path = ImageChooserHelper.layerPhotoMessage;
        } else {
            path = data == null ? null : androidx.databinding.SharedUtils.R(activity, data.getData());
        }

        // Both working files have fixed names, so every call targets the same two files.
        String beforeCropPath = AppUtils.getOrCreateFilePath("/before_crop_image.jpg");
        String afterCropPath = AppUtils.getOrCreateFilePath("/after_crop_image.png");
        if (path != null && beforeCropPath != null && afterCropPath != null) {
            // The scaled bitmap is written in PNG format, and the crop intent is built only if
            // this write reports success.
            if (CommonUtils.saveBitmapToFile(Bitmap.CompressFormat.PNG, AppUtils.loadScaledBitmap(activity, path), beforeCropPath)) {
                final Intent data = new Intent(activity, PhotoDrawingImageCropActivity.class);
                Pair cropRatio = this.cropRatio;
                if (cropRatio != null) {
                    // The Integer pair becomes doubles, so Pair(4, 3) gives 4.0 and 3.0. With no
                    // pair, both ratio extras are left out.
                    data.putExtra("CROP_RATIO_WIDTH", ((Integer) cropRatio.first).doubleValue());
                    data.putExtra("CROP_RATIO_HEIGHT", ((Integer) cropRatio.second).doubleValue());
                }
                data.putExtra("image_path", beforeCropPath);
                data.putExtra("cropped_output_path", afterCropPath);
                data.putExtra("fixed_aspect_ratio", true);
                result.set(data);
            }
        }
    }
}
