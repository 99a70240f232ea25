package app.bitmap;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.util.concurrent.Callable;

/**
 * Decodes the image file at path with the given options (BrushTextureLayout.importImage scales it
 * with AppUtils.getScaledOptions first). owner is the load's dispatcher that the observer reports
 * through; the decoding does not read it. A file that can't be decoded gives null, which the
 * Rx source turns into an error.
 */
public final class MultiTask implements Callable<Bitmap> {
    public final Object owner;
    public final String path;
    public final BitmapFactory.Options options;

    public MultiTask(Object owner, String path, BitmapFactory.Options options) {
        this.owner = owner;
        this.path = path;
        this.options = options;
    }

    @Override
    public final Bitmap call() {
        return BitmapFactory.decodeFile(path, options);
    }
}
