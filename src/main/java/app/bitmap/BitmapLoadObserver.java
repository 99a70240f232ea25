/*
 * Takes one loaded image from an RxJava stream, rotates it by the angle
 * AppUtils.getExifRotationDegrees reports for the path, and passes the result to the
 * BitmapLoadCallback. Every failure path shows an error toast for the context and then calls
 * onLoadFailed. Those paths are a stream error, a null value and a null rotated bitmap.
 * onSubscribe and onComplete do nothing, so the observer keeps no Disposable and cannot cancel the
 * load itself.
 */
package app.bitmap;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;

import app.callback.CallbackDispatcher;
import app.util2.AppUtils;
import app.util3.PLogger;

import com.sec.penup.common.tools.PLog;

import io.reactivex.disposables.Disposable;

public final class BitmapLoadObserver implements io.reactivex.Observer<Object> {

    public final CallbackDispatcher owner;

    public final String path;

    public final Context context;

    public final BitmapLoadCallback callback;

    public BitmapLoadObserver(CallbackDispatcher owner, String path, Context context, BitmapLoadCallback callback) {
        this.owner = owner;
        this.path = path;
        this.context = context;
        this.callback = callback;
    }

    @Override
    public final void onComplete() {
    }

    @Override
    public final void onError(Throwable e) {
        CallbackDispatcher owner = this.owner;
        Context context = this.context;
        // Throws NullPointerException here if owner is null, before any toast or callback runs.
        owner.getClass();
        AppUtils.showErrorToast(context);
        this.callback.onLoadFailed();
    }

    @Override
    public final void onSubscribe(Disposable disposable) {
    }

    @Override
    public final void onNext(Object value) {

        // The stream must emit a Bitmap or null; any other type fails with ClassCastException.
        Bitmap bitmap = (Bitmap) value;
        Context context = this.context;
        String path = this.path;
        CallbackDispatcher owner = this.owner;
        BitmapLoadCallback callback = this.callback;
        if (bitmap == null) {
            PLogger.logError("BitmapBackgroundLoader", PLog.LogCategory.IO, "Could not find the file :[" + path + "]");
            owner.getClass();
            AppUtils.showErrorToast(context);
            callback.onLoadFailed();
        } else {
            // Rotate the loaded bitmap by the angle read for the file.
            float rotationDegrees = AppUtils.getExifRotationDegrees(path);
            Matrix matrix = new Matrix();
            matrix.postRotate(rotationDegrees);
            // The rotation matrix swaps the output size for quarter turns; for example, a 400x300
            // source rotated 90 degrees gives a 300x400 bitmap. The final true turns on filtering.
            Bitmap rotatedBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
            if (rotatedBitmap == null) {
                PLogger.logError("BitmapBackgroundLoader", PLog.LogCategory.IO, "Selected bitmap is null. Unable to initialize CropImageView.");
                owner.getClass();
                AppUtils.showErrorToast(context);
                callback.onLoadFailed();
            } else {
                callback.onBitmapLoaded(rotatedBitmap);
            }
        }
    }
}
