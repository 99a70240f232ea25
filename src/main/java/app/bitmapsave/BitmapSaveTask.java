/*
 * Writes a bitmap to a file on whatever thread runs the task, then reports the outcome to the
 * DraftSaveTask callback as an integer message. Mode 0 writes PNG and sends 0 on success or 1 on
 * failure. Every other mode writes JPEG and sends 2 or 3. In each path that writes, the bitmap is
 * recycled after the write attempt, whether or not it succeeded, so callers must not draw it once
 * it is handed over.
 */
package app.bitmapsave;

import android.graphics.Bitmap;

import com.sec.penup.common.tools.CommonUtils;
import com.sec.penup.common.tools.PLog;
import com.sec.penup.common.tools.PLog.LogCategory;

/** Mode 0 saves a coloring note as PNG; any other mode saves a thumbnail as JPEG, only when a callback is set. */
public final class BitmapSaveTask extends CallbackTask {

    public final int mode;
    public final Bitmap bitmap;
    public final String path;

    public BitmapSaveTask(String path, Bitmap bitmap, DraftSaveTask callback, int mode) {
        super(callback);
        this.mode = mode;
        this.path = path;
        this.bitmap = bitmap;
    }

    @Override
    public final void doWork() {
        // Starts false, so a null bitmap is reported as a failed save rather than skipped.
        boolean saveSuccess = false;
        DraftSaveTask callback = this.callback;
        Bitmap bitmap = this.bitmap;
        String path = this.path;
        switch (mode) {
            case 0: {
                PLog.logInfoAlways("ja.a", LogCategory.IO, "Saving coloring note (start)");
                if (bitmap != null) {
                    saveSuccess = CommonUtils.saveBitmapToFile(Bitmap.CompressFormat.PNG, bitmap, path);
                }

                // Recycling happens before the callback is told, so a listener reacting to the
                // message already finds the bitmap unusable; the isRecycled guard skips one that
                // was recycled elsewhere.
                if (bitmap != null && !bitmap.isRecycled()) {
                    bitmap.recycle();
                }

                if (callback != null) {
                    if (saveSuccess) {
                        PLog.logInfoAlways("ja.a", LogCategory.IO, "Saving coloring note (done)");
                        callback.sendMessage(0);
                    } else {
                        PLog.logError("ja.a", LogCategory.IO, "Saving coloring note (failed)");
                        callback.sendMessage(1);
                    }
                }
                return;
            }
            default:
                // With no callback this branch neither writes the file nor recycles the bitmap.
                if (callback != null) {
                    PLog.logInfoAlways("ja.a", LogCategory.IO, "Saving thumbnail (start)");
                    if (bitmap != null) {
                        saveSuccess = CommonUtils.saveBitmapToFile(Bitmap.CompressFormat.JPEG, bitmap, path);
                    }

                    if (bitmap != null && !bitmap.isRecycled()) {
                        bitmap.recycle();
                    }

                    if (saveSuccess) {
                        PLog.logInfoAlways("ja.a", LogCategory.IO, "Saving thumbnail (done)");
                        callback.sendMessage(2);
                    } else {
                        PLog.logError("ja.a", LogCategory.IO, "Saving thumbnail (failed)");
                        callback.sendMessage(3);
                    }
                }
                return;
        }
    }
}
