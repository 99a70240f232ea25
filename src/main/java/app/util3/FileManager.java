/*
 * Builds fixed file and folder paths under the app's internal files directory and external cache
 * directory, and offers two file helpers. All paths are computed once, at class load, from the
 * application context, so that context must exist before any member of this class is first
 * touched. deleteOldFiles prunes stale plain files from one folder. moveFile relocates a file and
 * replaces whatever already sits at the target.
 */
package app.util3;

import com.sec.penup.common.tools.PLog;
import com.sec.penup.common.tools.PLog.LogCategory;
import com.sec.penup.common.tools.PenUpApp;

import java.io.File;
import java.util.Date;

/**
 * {@link #filesDir}, {@link #externalCacheDir} 하위 폴더과 파일을 관리하는 유틸 클래스
 * multipostingDir = {@link #filesDir}/Multiposting
 * guestDir = {@link #filesDir}/guest
 * drawingFile = {@link #filesDir}/drawing.png
 * signatureFile = {@link #filesDir}/signature.png
 * avatarTempFile = {@link #externalCacheDir}/avatar_temp.png
 * coverImageTempFile = {@link #externalCacheDir}/cover_image_temp.png
 * brushTextureCropTempFile = {@link #externalCacheDir}/brush_texture_crop_temp.png
 * contentSchemePhotoTempFile = {@link #externalCacheDir}/content_scheme_photo_temp.jpg
 * dalmeViaTempFile = {@link #externalCacheDir}/art_filter_temp.webp
 */
public abstract class FileManager {
    // 내부 저장소 사용을 위한 경로
    public static final String filesDir = PenUpApp.instance.getApplicationContext().getFilesDir().getPath();
    /**
     * The paths below are plain strings joined with '/'; nothing here checks that they exist or
     * creates them.
     */
    public static final String externalCacheDir = PenUpApp.instance.getApplicationContext().getExternalCacheDir().getPath();
    public static final String multipostingDir = filesDir + "/Multiposting";
    public static final String galleryDir = filesDir + "/Gallery";
    public static final String tempNoteFile = filesDir + "/tempNoteFile.spp";
    public static final String guestDir = filesDir + "/guest";
    public static final String drawingFile = filesDir + "/drawing.png";
    public static final String signatureFile = filesDir + "/signature.png";

    // SD카드 사용을 위한 경로
    public static final String avatarTempFile = externalCacheDir + "/avatar_temp.png";
    public static final String coverImageTempFile = externalCacheDir + "/cover_image_temp.png";
    public static final String brushTextureCropTempFile = externalCacheDir + "/brush_texture_crop_temp.png";
    public static final String contentSchemePhotoTempFile = externalCacheDir + "/content_scheme_photo_temp.jpg";
    public static final String timeLogFile = externalCacheDir + "/penup_time_log.csv";
    public static final String dalmeViaTempFile = externalCacheDir + "/art_filter_temp.webp";

    public static final String editImageFile = externalCacheDir + "/edit_image.png";

    public static final String smartSwitchTempFile = externalCacheDir + "/smart_switch_temp";
    /**
     * Nested under the preceding temp path, which is therefore used as a directory name rather
     * than a file.
     */
    public static final String smartSwitchDataDir = smartSwitchTempFile + "/data";

    /**
     * Deletes plain files in path that were last modified more than seven days ago; subfolders and
     * their contents are left alone. A missing path, or one that is not a folder, gives a null
     * listing and nothing happens. A failed delete does not stop the loop; a single debug line is
     * logged at the end if any delete failed.
     */
    public static void deleteOldFiles(String path) {
        File dir = new File(path);
        boolean isError = false;
        if (dir.listFiles() != null) {
            for (File file : dir.listFiles()) {
                // Age limit in milliseconds: 7 * 24 * 60 * 60 * 1000 = 604,800,000, which is below
                // 2^31, so the int product does not overflow.
                if (!file.isDirectory() && (new Date().getTime() - file.lastModified() > 7 * 24 * 60 * 60 * 1000)) { // 파일이고 7일보다 오래되었다면
                    if (!file.delete()) {
                        isError = true;
                    }
                }
            }
        }
        if (isError) {
            PLogger.logDebug("DirectoryManager", PLog.LogCategory.IO, "Failed to delete file/folder");
        }
    }

    /**
     * Moves srcFile into folder dest under filename, or under the source's own name when filename
     * is null or empty. Example: srcFile /a/x.png, dest /b and filename null give /b/x.png.
     */
    public static void moveFile(File srcFile, File dest, String filename) {
        // File or directory does not exist
        if (srcFile == null || dest == null || !srcFile.exists()) {
            // Returns quietly on null arguments or a missing source; dest itself is not checked
            // for existence.
            return;
        }
        if (filename == null || filename.isEmpty()) {
            filename = srcFile.getName();
        }
        File destFile = new File(dest.getPath(), filename);
        // An existing target is deleted first; if that delete fails, the rename is still
        // attempted.
        if (destFile.exists()) {
            if (destFile.delete()) {
                PLogger.logDebug("m1.c", LogCategory.COMMON, "Old file is deleted.");
            }
        }
        // renameTo does not copy data, so a move between different file systems can fail. A failed
        // move only logs a debug line and leaves the source in place.
        if (srcFile.renameTo(destFile)) {
            PLogger.logDebug("m1.c", LogCategory.COMMON, srcFile.getName() + " is moved to destination directory");
        } else {
            PLogger.logDebug("m1.c", LogCategory.COMMON, "Fail to move file.");
        }
    }
}
