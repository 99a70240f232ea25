/*
 * Holds the fixed strings and numbers shared by TemplateFiller and ThemeApkBuilder. These include
 * placeholder tokens substituted into raw templates, the project folder layout, file names, image
 * sizes and JSON header values. Values used in two places, such as the wallpaper file name prefix,
 * must stay identical for the generated files to agree.
 */
package com.sec.penup.internal.theme;

public class ThemeConsts {

    public static final String DIRECTORY_DELIMITER = "/";
    public static final String FILE_DELIMITER = ".";
    /**
     * Appended after every template line, so filled files always use CRLF line endings.
     */
    public static final String END_LINE = "\r\n";

    public static final String SAMSUNG_THEMES_ACTION = "com.samsung.android.action.THEME_SERVICE_LAUNCH";
    public static final String SAMSUNG_THEMES_PACKAGE_NAME = "com.samsung.android.themestore";
    public static final String THEME_WALLPAPER_PACKAGE_NAME_PREFIX = "com.sec.penup.wallpaper_";
    public static final int SUPPORT_THEME_STORE_PACKAGE_VERSION = 20000;

    public static final String THEME_KEY_STORE_DIR = "/keystore/";
    public static final String THEME_KEY_STORE_FILE = "theme_keystore.bks";
    public static final String THEME_ROTATE_IMAGE = "/rotate/";
    public static final String THEME_PACKAGE_WORKSPACE = "/.nomedia";

    public static final String ANDROID_MANIFEST_FILE = "AndroidManifest.xml";
    /**
     * Each begins with a slash and is appended to an absolute path without a separator; the
     * drawable entries are appended after RES_DIRECTORY.
     */
    public static final String GEN_DIRECTORY = "/gen";
    public static final String SRC_DIRECTORY = "/src";
    public static final String RES_DIRECTORY = "/res";
    public static final String RES_DRAWALBE_XXHDPI_DIRECTORY = "/drawable-xxhdpi";
    public static final String RES_DRAWALBE_XXXHDPI_DIRECTORY = "/drawable-xxxhdpi";
    public static final String RES_DRAWALBE_XHDPI_DIRECTORY = "/drawable-xhdpi";
    public static final String OBJ_DIRECTORY = "/obj";
    public static final String BIN_DIRECTORY = "/bin";
    public static final String ASSETS_DIRECTORY = "/assets";
    public static final String ASSETS_PREVIEW_DIRECTORY = "/preview";
    public static final String APK_FILE_EXTENSION = ".apk";

    public static final String SCREENSHOT_ZIP_FILE = "screenshot.zip";
    /**
     * Holds the same file name as ASSETS_PREVIEW_WALLPAPER.
     */
    public static final String SCREENSHOT_FILE_NAME = "wallpaper_1.jpg";
    public static final String ASSETS_PREVIEW_THUMBNAIL_WALLPAPER = "thumbnail_wallpaper.jpg";
    public static final String ASSETS_PREVIEW_WALLPAPER = "wallpaper_1.jpg";
    public static final String THEMES_JSON_FILE = "themes.json";

    /**
     * Bounds the loop in createJsonFile; raising it requires the wallpaper extension list to hold
     * that many entries.
     */
    public static final int NUMBER_OF_WALLPAPER_FILE_IN_THEME_PACKAGE = 1;
    /**
     * Target size in pixels for the preview wallpaper resize; 720 by 1280 is exactly 9:16, while
     * the 404 by 716 thumbnail is close to but not exactly that ratio.
     */
    public static final int SCREENSHOT_WIDTH = 720;
    public static final int SCREENSHOT_HEIGHT = 1280;
    public static final int PREVIEW_THUMBNAIL_WIDTH = 404;
    public static final int PREVIEW_THUMBNAIL_HEIGHT = 716;

    /**
     * While true, ThemeApkBuilder logs the signed APK path and whether that file exists.
     */
    public static final boolean DEBUG_APKBUILD = true;

    /**
     * Manifest file related definitions
     */
    public static final String MANIFEST_PACKAGE_NAME = "$PACKAGE_NAME";
    /**
     * Tokens are matched with indexOf, a literal search, so the leading $ has no regex meaning.
     */
    public static final String MANIFEST_VERSION_CODE = "$VERSION_CODE";
    public static final String MANIFEST_VERSION_NAME = "$VERSION_NAME";
    public static final String MANIFEST_LABEL = "$LABEL";
    /**
     * Substituted for $VERSION_CODE and $VERSION_NAME when ThemeApkBuilder creates the manifest.
     */
    public static final String VERSION_CODE = "1";
    public static final String VERSION_NAME = "1.0";

    /**
     * json file related definitions
     */
    public static final String JSON_OPEN_THEME_VERSION = "4.0.0";
    public static final String JSON_TOOL_VERSION = "1.0.20.84323";
    /**
     * The three entries go into the header resolution list in this order, while the wallpaper
     * resolution list holds only 1080x1920.
     */
    public static final String JSON_HEADER_RESOLUTION_1440_2560 = "1440x2560";
    public static final String JSON_HEADER_RESOLUTION_1080_1920 = "1080x1920";
    public static final String JSON_HEADER_RESOLUTION_720_1280 = "720x1280";
    public static final String JSON_HEADER_WALLPAPER_RESOLUTION_1080_1920 = "1080x1920";
    public static final String JSON_HEADER_TYPE = "Wallpaper";
    /**
     * Combined with a dot and the wallpaper extension, both for the themes.json entry and for the
     * drawable copied into the project.
     */
    public static final String JSON_WALLPAPER_FILES_FILE_NANE_PREFIX = "filename_1";

    /**
     * content file related definitions
     */
    public static final String CONTENT_FILE = "content.xml";
    /**
     * createContentFile replaces these content placeholders in this order.
     */
    public static final String CONTENT_TITLE = "$TITLE";
    public static final String CONTENT_DESCRIPTON = "$DESCRIPTION";
    public static final String CONTENT_CATEGORY_COLOR = "$CATEGORY_COLOR";
    public static final String CONTENT_ARTIST_ID = "$ARTIST_ID";
    public static final String CONTENT_ARTWORK_ID = "$ARTWORK_ID";
    public static final String CONTENT_THEME_PRICE = "$THEME_PRICE";
    /**
     * Seller server reserved string used for MD5.
     */
    public static final String SELLER_SERVER_RESERVED_STRING_FOR_MD5 = "YOUR_SELLER_SERVER_RESERVED_STRING";
}
