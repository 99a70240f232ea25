/*
 * Writes the three text files a wallpaper theme project needs. Two are made by putting caller
 * values in place of fixed placeholder tokens in raw resource templates, and the third is a JSON
 * description serialized with Gson. The two template methods pair each token with a value by list
 * index and hand both lists to one shared routine. That routine reads the whole template into
 * memory, replaces the tokens and writes the result over the target file. No state is kept between
 * calls, and I/O failures are reported only by printing a stack trace.
 */
package com.sec.penup.internal.theme;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sec.penup.R;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import static com.sec.penup.internal.theme.ThemeConsts.*;

public class TemplateFiller {

    /**
     * Replaces only the first occurrence of each placeholder, because it passes false for
     * isMultilines; both create methods go through this overload.
     */
    private static boolean replaceTemplateParams(InputStream inputStream, File outputFile, List<String> templateParams, List<String> replaceParams) {
        return replaceTemplateParams(inputStream, outputFile, templateParams, replaceParams, false);
    }

    /**
     * Pairs templateParams and replaceParams by index, so replaceParams must hold at least as many
     * entries as templateParams. Returns true once the output is written and false on an
     * IOException; other exceptions are not caught here and propagate to the caller.
     */
    private static boolean replaceTemplateParams(InputStream inputStream, File outputFile, List<String> templateParams, List<String> replaceParams, boolean isMultilines) {
        FileWriter fileWriter = null;

        try {
            BufferedReader br = new BufferedReader(new InputStreamReader(inputStream));
            String s = null;
            StringBuffer oldTxt = new StringBuffer();
            // readLine strips each line ending and the loop appends END_LINE instead, so the
            // output always uses CRLF and ends with one even when the template's last line had no
            // terminator. Reading uses the platform default charset, as does the FileWriter below.
            while ((s = br.readLine()) != null) {
                oldTxt.append(s).append(ThemeConsts.END_LINE);
            }
            br.close();

            int oldParamPositionIndex;
            int newParamPositionIndex;

            // Placeholders are replaced in list order on the same growing buffer, so values
            // inserted earlier are searched too. If the title passed to createContentFile
            // contained $DESCRIPTION and sat before the template's own token, that copy would be
            // the first match and receive the description.
            for (int i = 0; i < templateParams.size(); i++) {
                String oldParam = templateParams.get(i);
                String newParam = replaceParams.get(i);
                // A null placeholder is skipped, leaving its paired value unused.
                if (oldParam != null) {
                    // With isMultilines false the body runs once; with true it repeats until
                    // indexOf finds no match.
                    do {
                        oldParamPositionIndex = oldTxt.indexOf(oldParam);
                        if (oldParamPositionIndex >= 0) {
                            // End index of the match, e.g. $LABEL found at 10 gives 16, so replace
                            // swaps exactly those six characters.
                            newParamPositionIndex = oldParamPositionIndex + oldParam.length();
                            oldTxt.replace(oldParamPositionIndex, newParamPositionIndex, newParam);
                        } else break;
                    } while (isMultilines);
                }
            }

            String manifestFileContent = oldTxt.toString();
            // FileWriter truncates and overwrites any existing output file.
            fileWriter = new FileWriter(outputFile);
            fileWriter.write(manifestFileContent);
            fileWriter.close();
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            // fileWriter is non-null here only when the failure came after it was opened, that is
            // during write or close.
            if (fileWriter != null) {
                try {
                    fileWriter.close();
                } catch (IOException f) {
                    f.printStackTrace();
                }
            }
            return false;
        }
    }

    /**
     * Fills the wallpaper content template with six values; each position in templateParams
     * matches the same position in replaceParams.
     */
    public static void createContentFile(
            Context context, File contentFile,
            String title, String description,
            String categoryColor, String artistId,
            String artworkId, String themePrice) {

        List<String> templateParams = new ArrayList<>();
        templateParams.add(ThemeConsts.CONTENT_TITLE);
        templateParams.add(ThemeConsts.CONTENT_DESCRIPTON);
        templateParams.add(ThemeConsts.CONTENT_CATEGORY_COLOR);
        templateParams.add(ThemeConsts.CONTENT_ARTIST_ID);
        templateParams.add(ThemeConsts.CONTENT_ARTWORK_ID);
        templateParams.add(ThemeConsts.CONTENT_THEME_PRICE);

        List<String> replaceParams = new ArrayList<>();
        replaceParams.add(title);
        replaceParams.add(description);
        replaceParams.add(categoryColor);
        replaceParams.add(artistId);
        replaceParams.add(artworkId);
        replaceParams.add(themePrice);

        replaceTemplateParams(context.getResources().openRawResource(R.raw.wallpaper_content_template),
                contentFile, templateParams, replaceParams);
    }

    /**
     * Fills the manifest template; ThemeApkBuilder passes its fixed VERSION_CODE and VERSION_NAME
     * here.
     */
    public static void createManifestFile(Context context, File manifestFile,
                                          String packageName, String versionCode,
                                          String versionName, String label) {

        List<String> templateParams = new ArrayList<>();
        templateParams.add(MANIFEST_PACKAGE_NAME);
        templateParams.add(MANIFEST_VERSION_CODE);
        templateParams.add(MANIFEST_VERSION_NAME);
        templateParams.add(MANIFEST_LABEL);

        List<String> replaceParams = new ArrayList<>();
        replaceParams.add(packageName);
        replaceParams.add(versionCode);
        replaceParams.add(versionName);
        replaceParams.add(label);

        replaceTemplateParams(context.getResources().openRawResource(R.raw.wallpaper_manifest_template),
                manifestFile, templateParams, replaceParams);
    }

    /**
     * wallpaperExtensionList must hold at least NUMBER_OF_WALLPAPER_FILE_IN_THEME_PACKAGE entries
     * or get throws. The file is written straight from the Gson output, with no template.
     */
    public static void createJsonFile(File jsonFile, String title, String description, ArrayList<String> wallpaperExtensionList) {
        ThemesJsonObject themesJsonObject = new ThemesJsonObject();
        themesJsonObject.setOpenThemeVersion(ThemeConsts.JSON_OPEN_THEME_VERSION);
        themesJsonObject.setToolVersion(ThemeConsts.JSON_TOOL_VERSION);

        ThemesJsonObject.Header header = new ThemesJsonObject.Header();
        header.setTitle(title);
        header.setDescription(description);

        ArrayList<String> resolutions = new ArrayList<>();
        resolutions.add(ThemeConsts.JSON_HEADER_RESOLUTION_1440_2560);
        resolutions.add(ThemeConsts.JSON_HEADER_RESOLUTION_1080_1920);
        resolutions.add(ThemeConsts.JSON_HEADER_RESOLUTION_720_1280);
        header.setResolutions(resolutions);

        ArrayList<String> wallpaperResolution = new ArrayList<>();
        wallpaperResolution.add(ThemeConsts.JSON_HEADER_WALLPAPER_RESOLUTION_1080_1920);

        header.setWallPaperResolution(wallpaperResolution);
        header.setType(ThemeConsts.JSON_HEADER_TYPE);

        themesJsonObject.setHeader(header);

        ArrayList<String> wallpaperFileNameList = new ArrayList<>();

        // Each entry is prefix, dot, extension, e.g. extension jpg gives filename_1.jpg.
        // ThemeApkBuilder builds the same name for the drawable it copies, so the two must stay in
        // step.
        for (int i = 0; i < NUMBER_OF_WALLPAPER_FILE_IN_THEME_PACKAGE; i++) {
            wallpaperFileNameList.add(
                    JSON_WALLPAPER_FILES_FILE_NANE_PREFIX + FILE_DELIMITER
                            + wallpaperExtensionList.get(i));
        }

        themesJsonObject.setWallpaperFiles(wallpaperFileNameList);

        Gson gson = new GsonBuilder().setPrettyPrinting().create();
        String json = gson.toJson(themesJsonObject);

        FileWriter fileWriter = null;
        try {
            fileWriter = new FileWriter(jsonFile);
            fileWriter.write(json);
            fileWriter.close();
        } catch (IOException e) {
            e.printStackTrace();
            if (fileWriter != null) {
                try {
                    fileWriter.close();
                } catch (IOException f) {
                    f.printStackTrace();
                }
            }
        }
    }
}
