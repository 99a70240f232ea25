/*
 * Builds a signed wallpaper theme APK from a project folder. The constructor only copies values
 * out of its arguments. generateApkSync then lays out the manifest, build directories, a drawable,
 * the JSON asset and the preview images through TemplateFiller and Utility. It packages them with
 * Aapt into an unsigned APK, signs that with SignApk and deletes the unsigned file. The steps keep
 * a fixed order because later ones write into directories that earlier ones create.
 */
package com.sec.penup.internal.theme;

import android.content.Context;
import android.util.Log;

import com.samsung.android.Aapt;
import com.sec.penup.common.tools.PLog;
import com.sec.penup.common.tools.Utility;

import java.io.File;
import java.util.ArrayList;

import static com.sec.penup.internal.theme.ThemeConsts.*;

public class ThemeApkBuilder {
    public static final String TAG = "ThemeApkBuilder";

    private Context mContext = null;
    private String mPackageName = null;
    private String mLabel = null;
    private String mTitle = null;
    private String mDescription = null;
    /**
     * Only the first entry of each list is read, so both lists must be non-empty whenever the
     * drawable copy or preview resize steps run.
     */
    private ArrayList<String> mWallpaperPathList = null;
    private ArrayList<String> mWallpaperExtensionList = null;

    /**
     * A null manifestField or jsonField leaves the matching fields null.
     */
    public ThemeApkBuilder(
            Context context,
            ManifestField manifestField,
            JsonField jsonField,
            ArrayList<String> wallpaperPathList) {

        mContext = context;
        if (manifestField != null) {
            mPackageName = manifestField.getPackageName();
            mLabel = manifestField.getLabel();
        }
        if (jsonField != null) {
            mTitle = jsonField.getTitle();
            mDescription = jsonField.getDescription();
            mWallpaperExtensionList = jsonField.getWallpaperExtensionList();
        }
        mWallpaperPathList = wallpaperPathList;
    }

    /**
     * Each setup step runs only when its target is missing, so a rerun on the same folder reuses
     * files left by an earlier run. Returns false when an exception is thrown, a preview resize
     * fails, or packaging or signing fails.
     */
    public boolean generateApkSync(File apkProjectFolder, String apkOutputFolder) {
        try {
            // projectPath is the root for every path below; the directory constants start with a
            // slash, so they are appended directly, e.g. /w/t plus /res gives /w/t/res.
            String projectPath = apkProjectFolder.getAbsolutePath();

            Aapt aapt = new Aapt(projectPath);

            File manifestFile = new File(apkProjectFolder.getAbsolutePath(),
                    ANDROID_MANIFEST_FILE);

            if (!manifestFile.exists()) {
                TemplateFiller.createManifestFile(mContext, manifestFile, mPackageName,
                        VERSION_CODE, VERSION_NAME, mLabel);
            }

            File genFile = new File(apkProjectFolder.getAbsolutePath() + GEN_DIRECTORY);
            if (!genFile.exists()) {
                genFile.mkdirs();
            }

            File objFile = new File(apkProjectFolder.getAbsolutePath() + OBJ_DIRECTORY);
            if (!objFile.exists()) {
                objFile.mkdirs();
            }

            File binFile = new File(apkProjectFolder.getAbsolutePath() + BIN_DIRECTORY);
            if (!binFile.exists()) {
                binFile.mkdirs();
            }

            File srcFile = new File(apkProjectFolder.getAbsolutePath() + SRC_DIRECTORY);
            if (!srcFile.exists()) {
                srcFile.mkdirs();
            }

            File resFile = new File(apkProjectFolder.getAbsolutePath() + RES_DIRECTORY);
            if (!resFile.exists()) {
                resFile.mkdirs();
            }

            // Only the directory's existence is tested, so an existing drawable-xxhdpi folder
            // skips the copy even when it is empty. The copied file is named filename_1 plus the
            // first extension, matching the entry createJsonFile writes.
            File resDrawableXxhdpiFile = new File(apkProjectFolder.getAbsolutePath() + RES_DIRECTORY + RES_DRAWALBE_XXHDPI_DIRECTORY);
            if (!resDrawableXxhdpiFile.exists()) {
                Utility.copyFile(
                        mWallpaperPathList.get(0),
                        resDrawableXxhdpiFile.getAbsolutePath(),
                        JSON_WALLPAPER_FILES_FILE_NANE_PREFIX + FILE_DELIMITER + mWallpaperExtensionList.get(0));
            }

            File assetsFile = new File(apkProjectFolder.getAbsolutePath() + ASSETS_DIRECTORY);
            if (!assetsFile.exists()) {
                assetsFile.mkdirs();
            }

            // Runs after assets exists, because createJsonFile only opens a FileWriter, which does
            // not create parent directories.
            File jsonFile = new File(assetsFile.getAbsolutePath(), THEMES_JSON_FILE);
            if (!jsonFile.exists()) {
                TemplateFiller.createJsonFile(jsonFile,
                        mTitle, mDescription, mWallpaperExtensionList);
            }

            File assetsPreviewDir = new File(apkProjectFolder.getAbsolutePath()
                    + ASSETS_DIRECTORY + ASSETS_PREVIEW_DIRECTORY);

            // mkdir creates one level only, and it works here because the assets directory was
            // ensured just above. Both resize calls read the first wallpaper.
            if (!assetsPreviewDir.exists()) {
                assetsPreviewDir.mkdir();
                // Traced for package name p this is /p/p/assets/preview/thumbnail_wallpaper.jpg;
                // the path is built from the package name, not from apkProjectFolder.
                String thumbnailWallpaperFilePath =
                        DIRECTORY_DELIMITER + mPackageName
                                + DIRECTORY_DELIMITER + mPackageName
                                + ASSETS_DIRECTORY + ASSETS_PREVIEW_DIRECTORY
                                + DIRECTORY_DELIMITER + ASSETS_PREVIEW_THUMBNAIL_WALLPAPER;

                String wallpaperFilePath =
                        DIRECTORY_DELIMITER + mPackageName
                                + DIRECTORY_DELIMITER + mPackageName
                                + ASSETS_DIRECTORY + ASSETS_PREVIEW_DIRECTORY
                                + DIRECTORY_DELIMITER + ASSETS_PREVIEW_WALLPAPER;

                File thumbnailFile = Utility.resizeImage(mContext,
                        PREVIEW_THUMBNAIL_WIDTH,
                        PREVIEW_THUMBNAIL_HEIGHT,
                        mWallpaperPathList.get(0),
                        thumbnailWallpaperFilePath);

                File wallpaperFile = Utility.resizeImage(mContext,
                        SCREENSHOT_WIDTH,
                        SCREENSHOT_HEIGHT,
                        mWallpaperPathList.get(0),
                        wallpaperFilePath);

                // The check follows both resize calls, so a failed thumbnail does not stop the
                // screenshot attempt. Because the preview directory now exists, a rerun skips this
                // block and goes straight on to packaging.
                if (thumbnailFile == null || wallpaperFile == null) {
                    PLog.d(TAG, PLog.LogCategory.COMMON, "Failed to resizeImage()");
                    return false;
                }
            }

            // With projectPath /w/t and output folder /o this yields package -v -f -M
            // /w/t/AndroidManifest.xml -S /w/t/res -I /system/framework/framework-res.apk -F
            // /o/t_unsigned.apk -A /w/t/assets, preceded by a leading space.
            String cmd = " package -v -f -M " + projectPath + "/" + ANDROID_MANIFEST_FILE + " -S " +
                    projectPath + RES_DIRECTORY + " -I /system/framework/framework-res.apk" + " -F " +
                    apkOutputFolder + "/" + apkProjectFolder.getName() + "_unsigned.apk" + " -A " +
                    projectPath + ASSETS_DIRECTORY;

            // Every space becomes a tab, including the leading one and any inside a path, before
            // the string goes to runAaptMain.
            cmd = cmd.replaceAll(" ", "\t");

            int resultCode = aapt.runAaptMain(cmd);
            // Signing and cleanup run only when aapt returns 0. A non-zero code returns false.
            if (resultCode == 0) {
                // Passes testkey after -M, the unsigned input after -I and the signed output after
                // -O, e.g. /o/t_unsigned.apk in and /o/t.apk out.
                String[] cmds = {"-M",
                        "testkey",
                        "-I",
                        apkOutputFolder + "/"
                                + apkProjectFolder.getName()
                                + "_unsigned.apk",
                        "-O",
                        apkOutputFolder + "/"
                                + apkProjectFolder.getName()
                                + APK_FILE_EXTENSION};

                int signResult = SignApk.signWithParams(cmds, mContext);

                // The unsigned APK is deleted before signResult is checked, so it is removed
                // whether or not signing succeeded.
                File f = new File(apkOutputFolder + "/" + apkProjectFolder.getName()
                        + "_unsigned.apk");

                if (f.exists()) {
                    f.delete();
                }

                File apkFile = new File(apkOutputFolder + "/" + apkProjectFolder.getName()
                        + APK_FILE_EXTENSION);

                Log.d(TAG, "Signing result " + signResult);
                // DEBUG_APKBUILD is a compile-time constant, so this info log of the signed path
                // and its existence stays on while the constant is true.
                if (DEBUG_APKBUILD) {
                    Log.i(TAG, "generateApk: " + apkFile.getAbsolutePath()
                            + ", exists? " + apkFile.exists());
                }
                if (signResult != 0) {
                    return false;
                }
            } else {
                return false;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }

        return true;
    }
}
