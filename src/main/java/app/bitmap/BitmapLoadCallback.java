package app.bitmap;

import android.graphics.Bitmap;

/**
 * BitmapLoadObserver calls one of these for each emitted value or error.
 */
public interface BitmapLoadCallback {
    /**
     * Callback when bitmap has been loaded successfully.
     * @param bitmap The loaded bitmap.
     */
    void onBitmapLoaded(Bitmap bitmap);
    
    /**
     * Callback when bitmap loading failed.
     */
    void onLoadFailed();
}
