/*
 * Builds BrushItem and attribute objects from brush JSON, taken from bundled raw resources for
 * presets or from files in a downloaded brush's folder. Each item gets a name and category, from
 * the JSON or from the preset enum, stored as both current and original names. It also gets the
 * default black brush's size and alpha and an opaque black colour. Attribute info is parsed with
 * BrushTypeAdapter and gets square grayscale grain and shape bitmaps, and any failure yields the
 * default attribute info. A helper also copies raw resources to files.
 */
package com.sec.penup.ui.drawing.activity.pelsatia.brush.model;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.stream.JsonReader;
import com.samsung.android.sdk.pen.SpenSettingBrushAttributeInfo;
import com.sec.penup.common.tools.PenUpApp;
import com.sec.penup.model.brush.BrushEnums;
import com.sec.penup.model.brush.BrushPath;
import com.sec.penup.ui.drawing.activity.pelsatia.brush.util.BrushPathHelper;
import com.sec.penup.ui.drawing.activity.pelsatia.brush.util.BrushSettings;
import com.sec.penup.ui.drawing.activity.pelsatia.brush.util.BrushToolInfoUtil;
import com.sec.penup.ui.drawing.activity.pelsatia.common.DrawingUtils;

import app.util.AppUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.Paths;

import kotlin.Pair;

public abstract class BrushResources {

    /**
     * Parses the raw resource through BrushTypeAdapter. The returned item has no id, so
     * loadBrushItem and BrushInserter set it afterwards. The stream and reader are closed on every
     * path.
     */
    public static BrushItem loadBrushFromResource(int rawResourceId) throws IOException {
        BrushItem brush = new BrushItem();

        try (InputStream inputStream = PenUpApp.instance.getApplicationContext().getResources().openRawResource(rawResourceId);
             BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream))) {

            GsonBuilder gsonBuilder = new GsonBuilder();
            gsonBuilder.registerTypeAdapter(BrushSettings.class, new BrushTypeAdapter());
            Gson gson = gsonBuilder.create();
            BrushSettings settings = gson.fromJson(reader, BrushSettings.class);

            brush.setBrushName(settings.getName());
            brush.setCategoryName(settings.getCategory());

            brush.setOriginalBrushName(settings.getName());
            brush.setOriginalCategoryName(settings.getCategory());

            // Size and alpha come from the default black brush info. The colour 0xFF000000 is
            // opaque black, with an alpha byte of FF.
            brush.setSize((int) DrawingUtils.createBlackBrushInfo().sizeLevel);
            brush.setColorAlpha((int) DrawingUtils.createBlackBrushInfo().colorAlphaLevel);
            brush.setColor(0xFF000000);
        }

        return brush;
    }

    public static SpenSettingBrushAttributeInfo loadAttributeInfo(BrushItem brush) {
        return createAttributeInfo(brush, false);
    }

    /**
     * As loadAttributeInfo, from the files of one side of the brush: the secondary side of a dual
     * brush when isForDualBrushSecondary is set.
     */
    public static SpenSettingBrushAttributeInfo createAttributeInfo(BrushItem brush, boolean isForDualBrushSecondary) {
        SpenSettingBrushAttributeInfo attributeInfo;
        try {
            String jsonPath = brush.getJsonPath(isForDualBrushSecondary);
            // The JSON path and the grain and shape bitmap paths all come from the same side, so a
            // dual brush's secondary files are never mixed with the primary's.
            String jsonString = new String(Files.readAllBytes(Paths.get(jsonPath)));
            Gson gson1 = new GsonBuilder()
                    .registerTypeAdapter(BrushSettings.class, new BrushTypeAdapter())
                    .create();

            BrushSettings penSetting = gson1.fromJson(jsonString, BrushSettings.class);
            attributeInfo = BrushToolInfoUtil.toSpenAttributeInfo(penSetting);
            attributeInfo.grainAttribute.bitmap = AppUtils.toGrayscaleSquareBitmap(AppUtils.loadGrayscaleBitmap(brush.getGrainBitmapPath(isForDualBrushSecondary)));
            attributeInfo.shapeAttribute.bitmap = AppUtils.toGrayscaleSquareBitmap(AppUtils.loadGrayscaleBitmap(brush.getShapeBitmapPath(isForDualBrushSecondary)));
        } catch (Exception e) {
            attributeInfo = DrawingUtils.createBrushAttributeInfo();
            e.printStackTrace();
        }

        // When an original category is recorded, the original brush name is used, so a later
        // setBrushName on the item does not change the attribute name. Items without an original
        // category use the current name.
        if (brush.getOriginalCategoryName() != null) {
            attributeInfo.setName(brush.getOriginalBrushName());
        } else {
            attributeInfo.setName(brush.getBrushName());
        }
        return attributeInfo;
    }

    /**
     * The names and category come from the preset enum, not from the file contents. Opening a
     * missing file throws FileNotFoundException, which is an IOException.
     */
    public static BrushItem loadBrushFromFile(BrushEnums brush, File file) throws IOException {
        BrushItem brushItem = new BrushItem();
        brushItem.setId(brush.getId());

        try (FileInputStream inputStream = new FileInputStream(file);
             BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream))) {

            JsonReader jsonReader = new JsonReader(reader);
            jsonReader.setLenient(true);

            brushItem.setBrushName(brush.getIdentifyName());
            brushItem.setCategoryName(brush.getCategoryName());

            brushItem.setOriginalBrushName(brush.getIdentifyName());
            brushItem.setOriginalCategoryName(brush.getCategoryName());

            brushItem.setSize((int) DrawingUtils.createBlackBrushInfo().sizeLevel);
            brushItem.setColorAlpha((int) DrawingUtils.createBlackBrushInfo().colorAlphaLevel);
            brushItem.setColor(0xFF000000);
        }

        return brushItem;
    }

    /**
     * The attributes of both sides; the second is null for a single brush.
     */
    public static Pair<SpenSettingBrushAttributeInfo, SpenSettingBrushAttributeInfo> createAttributeInfoPair(BrushItem brush) {
        return new Pair<>(createAttributeInfo(brush, false), brush.isDualBrush() ? createAttributeInfo(brush, true) : null);
    }

    /**
     * A preset brush from its bundled JSON resource, under the preset's id.
     */
    public static BrushItem loadBrushItem(BrushEnums brush) throws IOException {
        BrushItem brushItem = loadBrushFromResource(brush.getJsonId());
        brushItem.setId(brush.getId());
        return brushItem;
    }

    /**
     * A preset brush from its bundled JSON; a downloaded (admin) brush has none bundled: from the
     * brush_data.json that its download unpacked into its folder (the primary side's for a dual brush).
     */
    public static BrushItem createDefaultBrushItem(BrushEnums brush) throws IOException {
        if (!brush.isPreloadBrush()) {
            String brushPath = BrushPathHelper.getBrushPath(brush.getId(), BrushPathHelper.getRootPath());
            File json = findJsonFile(brushPath);
            // The dual-brush primary JSON path is tried only when the folder holds no .json file,
            // and then that file must exist or the open fails.
            return loadBrushFromFile(brush, json != null ? json : new File(BrushPathHelper.getJsonPath(brushPath, BrushPath.BrushPathType.DUAL_BRUSH_PRIMARY)));
        }
        return loadBrushItem(brush);
    }

    /**
     * The first .json file in the brush folder, or null when there is none.
     */
    public static File findJsonFile(String dirPath) {
        File[] files = new File(dirPath).listFiles((dir, name) -> name.endsWith(".json"));
        // listFiles returns null when the path is not a readable directory, and that is handled
        // like an empty folder. The order of listFiles is not specified, so with several .json
        // files any one of them may be returned.
        return files == null || files.length == 0 ? null : files[0];
    }

    // Copies a raw resource to the given path, creating missing parent folders first.
    public static void copyRawResourceToFile(int resourceId, String destPath) {
        File destFile = new File(destPath);
        File parentDir = destFile.getParentFile();

        // A parent folder that cannot be created stops the copy silently, and nothing is written.
        if (parentDir != null && !parentDir.exists() && !parentDir.mkdirs()) {
            return;
        }

        try (InputStream in = PenUpApp.instance.getApplicationContext().getResources().openRawResource(resourceId);
             OutputStream out = Files.newOutputStream(destFile.toPath())) {

            byte[] buffer = new byte[4096];
            int bytesRead;
            // Copies in 4096-byte chunks until read returns -1 at end of stream. A 10000-byte
            // resource takes writes of 4096, 4096 and 1808 bytes.
            while ((bytesRead = in.read(buffer)) > 0) {
                out.write(buffer, 0, bytesRead);
            }
        } catch (Exception e) {
            // Copy errors are logged, and a partly written file at destPath is removed.
            e.printStackTrace();
            //noinspection ResultOfMethodCallIgnored
            destFile.delete();
        }
    }
}
