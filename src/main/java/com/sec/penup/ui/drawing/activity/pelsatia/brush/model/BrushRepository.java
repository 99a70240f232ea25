/*
 * Keeps one shared repository, built on the application context, that reads and writes brush data
 * through a BelveVelDbHelper and the brush folders on disk. Loading zips two BrushSubscriber
 * sources into one result that is delivered on the main thread. Saving a brush writes shape and
 * grain bitmaps, a pretty-printed JSON settings file and up to two preview PNGs into the brush's
 * folder. Row updates for brushes and categories run through RxJava, some of them tracked in the
 * shared disposables. The last used category lives in preferences and defaults to the PEN
 * category's folder name.
 */
package com.sec.penup.ui.drawing.activity.pelsatia.brush.model;

import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.samsung.android.sdk.pen.SpenSettingBrushAttributeInfo;
import com.samsung.android.sdk.pen.SpenSettingBrushInfo;
import com.sec.penup.common.tools.PenUpApp;
import com.sec.penup.common.Enums;
import com.sec.penup.common.tools.PLog;
import com.sec.penup.ui.drawing.activity.pelsatia.brush.util.BrushAttributeUtil;
import com.sec.penup.ui.drawing.activity.pelsatia.brush.util.BrushPreviewUtils;
import com.sec.penup.ui.drawing.activity.pelsatia.brush.util.BrushSettings;
import com.sec.penup.ui.drawing.activity.pelsatia.brush.util.BrushToolInfoUtil;
import com.sec.penup.ui.drawing.activity.pelsatia.brush.util.GrainAttribute;
import com.sec.penup.ui.drawing.activity.pelsatia.brush.util.PenPressureAttribute;
import com.sec.penup.ui.drawing.activity.pelsatia.brush.util.PenProperty;
import com.sec.penup.ui.drawing.activity.pelsatia.brush.util.PenTaperAttribute;
import com.sec.penup.ui.drawing.activity.pelsatia.brush.util.PenTiltAttribute;
import com.sec.penup.ui.drawing.activity.pelsatia.brush.util.ColorPressureAttribute;
import com.sec.penup.ui.drawing.activity.pelsatia.brush.util.ColorTiltAttribute;
import com.sec.penup.ui.drawing.activity.pelsatia.brush.util.DynamicAttribute;
import com.sec.penup.ui.drawing.activity.pelsatia.brush.util.DefaultGrainAttribute;
import pen.model.BrushWetMixData;
import com.sec.penup.ui.drawing.activity.pelsatia.brush.util.RenderingAttribute;
import com.sec.penup.ui.drawing.activity.pelsatia.brush.util.ShapeAttribute;
import com.sec.penup.ui.drawing.activity.pelsatia.brush.util.StabilizationAttribute;
import com.sec.penup.ui.drawing.activity.pelsatia.brush.util.StampColorJitterAttribute;
import com.sec.penup.ui.drawing.activity.pelsatia.brush.util.StrokeColorJitterAttribute;
import com.sec.penup.ui.drawing.activity.pelsatia.brush.util.StrokePathAttribute;
import com.sec.penup.ui.drawing.activity.pelsatia.brush.util.TouchTaperAttribute;
import app.util3.PLogger;
import app.util3.PreferenceStores;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;

import io.reactivex.disposables.Disposable;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.lang.ref.WeakReference;
import java.util.ArrayList;

public final class BrushRepository {
    private static final String TAG = "com.sec.penup.ui.drawing.activity.pelsatia.brush.model.G";
    private static final String KEY_LAST_USED_BRUSH_CATEGORY = "KEY_LAST_USED_BRUSH_CATEGORY";
    /**
     * Folder name of the PEN category; getLastUsedBrushCategory falls back to the same value.
     */
    public static final String defaultFolder = Enums.Category.PEN.getFolderName();

    /**
     * Held weakly and read back only in savePreview, where the referent is handed to the preview
     * drawer.
     */
    public final WeakReference contextRef;
    public final BelveVelDbHelper database;
    /**
     * Collects the subscriptions made by updateBrushOrder and saveCategory so they can be disposed
     * together.
     */
    public final io.reactivex.disposables.CompositeDisposable disposables = new io.reactivex.disposables.CompositeDisposable();

    /**
     * The repository of the application context, created on first use.
     */
    public static BrushRepository instance;

    /**
     * Synchronized so that concurrent first calls build only one repository. The application
     * context is used so the singleton holds no activity context.
     */
    public static synchronized BrushRepository getInstance() {
        if (instance == null) {
            instance = new BrushRepository(PenUpApp.instance.getApplicationContext());
        }
        return instance;
    }

    public BrushRepository(Context context) {
        contextRef = new WeakReference<>(context);
        // Each instance builds its own helper, so a repository constructed directly does not share
        // the singleton's database helper.
        database = new BelveVelDbHelper(context);
    }

    /**
     * Deletes depth first, because File.delete fails on a directory that still has entries:
     * subdirectories recurse, files are deleted and logged, then the folder itself. A failed
     * delete is only logged and does not stop the walk, so one stuck file leaves its parent
     * folders in place. A path that does not exist, or that is a plain file, is left alone.
     */
    public static void deleteFolder2(File folder) {
        if (folder.exists() && folder.isDirectory()) {
            File[] files = folder.listFiles();

            // listFiles returns null on an I/O error, and the folder is then left untouched rather
            // than deleted half-way.
            if (files == null) {
                return;
            }

            for (File file : files) {
                if (file.isDirectory()) {
                    deleteFolder2(file);
                    continue;
                }

                PLogger.logDebug(TAG, PLog.LogCategory.COMMON, "deleteFolder() - filePath: " + file.getPath() + "/isSuccess: " + file.delete());
            }

            PLogger.logDebug(TAG, PLog.LogCategory.COMMON, "deleteFolder() - folderPath: " + folder.getPath() + "/isSuccess: " + folder.delete());
        }
    }

    public static String getLastUsedBrushCategory() {
        String defaultCategory;
        try {
            defaultCategory = PreferenceStores.penUpPrefs.getString(KEY_LAST_USED_BRUSH_CATEGORY, Enums.Category.PEN.getFolderName());
        } catch (ClassCastException e) {
            // A ClassCastException here means the key holds a non-string value. It is overwritten
            // with the PEN folder name so later reads succeed, and that name is returned.
            defaultCategory = Enums.Category.PEN.getFolderName();
            PreferenceStores.penUpPrefs.putString(KEY_LAST_USED_BRUSH_CATEGORY, defaultCategory);
            e.printStackTrace();
        }

        return defaultCategory;
    }

    public static void setLastUsedBrushCategory(String category) {
        // No check is made on the value; whatever string is stored is what the next
        // getLastUsedBrushCategory returns.
        PreferenceStores.penUpPrefs.putString(KEY_LAST_USED_BRUSH_CATEGORY, category);
    }

    public final io.reactivex.Observable<Object> loadBrushes(String defaultCategory) {
        // Both sources get the same category, mode 1 first and mode 0 second. zip waits for one
        // item from each and merges each pair through BrushResultHandler(1), emitting only as many
        // results as the shorter source produces. Work is subscribed on the io scheduler and
        // results arrive on the main thread.
        io.reactivex.Observable<Object> repositorySource = io.reactivex.Observable.create(new BrushSubscriber(database, defaultCategory, 1));
        io.reactivex.Observable<Object> databaseSource = io.reactivex.Observable.create(new BrushSubscriber(database, defaultCategory, 0));
        io.reactivex.Observable<Object> combined = io.reactivex.Observable.zip(repositorySource, databaseSource, new BrushResultHandler(1))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
        // A failed load is logged (BrushResultHandler 2) and answered with an empty list.
        return combined.doOnError(new BrushResultHandler(2)).onErrorReturnItem(new ArrayList<>());
    }

    /**
     * Writes the brush into the folder at brushItem.getPath() in this order: the settings model,
     * whose building also saves shape.png and grain.png there, then the JSON at getJsonPath(),
     * then the previews. If the folder cannot be created, the labelled break skips both the
     * settings and the JSON.
     */
    public final void saveBrush(BrushItem brushItem, SpenSettingBrushAttributeInfo brushInfo, SpenSettingBrushInfo packageInfo) {
        String path = brushItem.getPath();

        writeJson:
        try {
            File brushFolder = new File(path);
            if (!brushFolder.exists()) {
                if (!brushFolder.mkdirs()) {
                    // The previews below are still attempted
                    break writeJson;
                }
            }

            BrushSettings brushSettings = createBrushSettings(path, brushInfo);
            // BrushTypeAdapter is registered for BrushSettings, so the JSON layout is whatever
            // that adapter writes; pretty printing only adds line breaks and indentation.
            Gson gson = new GsonBuilder().registerTypeAdapter(BrushSettings.class, new BrushTypeAdapter()).setPrettyPrinting().create();
            String json = gson.toJson(brushSettings);

            String jsonPath = brushItem.getJsonPath();
            File file = new File(jsonPath);

            // An existing file is deleted and a missing one created. Either failure is only
            // logged, because the FileOutputStream below creates or truncates the file on its own.
            if (!file.exists()) {
                if (!file.createNewFile()) {
                    PLogger.logError(TAG, PLog.LogCategory.COMMON, "file.createNewFile() failed");
                }
            } else {
                if (!file.delete()) {
                    PLogger.logError(TAG, PLog.LogCategory.COMMON, "file.delete() failed");
                }
            }

            try (OutputStream os = new FileOutputStream(file)) {
                // getBytes uses the platform default charset, which is UTF-8 on Android.
                byte[] data = json.getBytes();
                os.write(data);
                os.flush();
            } catch (Exception e) {
                // Write failures stop here and are only printed; the method still goes on to the
                // previews.
                e.printStackTrace();
            }
        } catch (IOException e) {
            // Reached by an IOException such as one from createNewFile. The JSON is skipped, but
            // the previews are still attempted.
            e.printStackTrace();
        }

        // Sizes come from preferences with 0 as the default, so a preview is drawn only when both
        // sides are stored and positive. For example, 300 by 0 skips preview.png.
        int previewWidth = ((SharedPreferences) PreferenceStores.penUpPrefs.prefs).getInt("KEY_BRUSH_LIBRARY_PREVIEW_WIDTH", 0);
        int previewHeight = ((SharedPreferences) PreferenceStores.penUpPrefs.prefs).getInt("KEY_BRUSH_LIBRARY_PREVIEW_HEIGHT", 0);
        if (previewWidth > 0 && previewHeight > 0) {
            String previewFilePath = path + File.separator + "preview.png";
            savePreview(previewWidth, previewHeight, brushInfo, packageInfo, previewFilePath);
        }

        int largePreviewWidth = ((SharedPreferences) PreferenceStores.penUpPrefs.prefs).getInt("KEY_BRUSH_LIBRARY_LARGE_PREVIEW_WIDTH", 0);
        int largePreviewHeight = ((SharedPreferences) PreferenceStores.penUpPrefs.prefs).getInt("KEY_BRUSH_LIBRARY_LARGE_PREVIEW_HEIGHT", 0);
        // Checked on its own, so large_preview.png can be written even when preview.png was
        // skipped.
        if (largePreviewWidth > 0 && largePreviewHeight > 0) {
            String largePreviewFilePath = path + File.separator + "large_preview.png";
            savePreview(largePreviewWidth, largePreviewHeight, brushInfo, packageInfo, largePreviewFilePath);
        }
    }

    /**
     * Renders the brush into a fresh ARGB_8888 bitmap of the given size and writes it to filePath
     * as PNG. The quality value 100 has no effect, because PNG is lossless. The stream is opened
     * first, so an existing file is truncated even if drawing then fails. UnsatisfiedLinkError is
     * an Error, not an Exception, and is caught explicitly so a missing native library is printed
     * instead of propagating. A non-positive size makes createBitmap throw, which the same catch
     * absorbs.
     */
    public final void savePreview(int width, int height, SpenSettingBrushAttributeInfo brushInfo, SpenSettingBrushInfo packageInfo, String filePath) {
        try (FileOutputStream out = new FileOutputStream(filePath)) {
            Bitmap bmp = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);

            BrushPreviewUtils.drawPreview((Context) contextRef.get(), bmp, brushInfo, packageInfo);

            bmp.compress(Bitmap.CompressFormat.PNG, 100, out);

            out.flush();
        } catch (UnsatisfiedLinkError | Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the JSON model from the library's attribute info. For each group it takes the group
     * from a new BrushSettings, copies the fields across and sets the group back. The method also
     * writes to disk: the shape and grain bitmaps are saved under path, and only their returned
     * paths are kept in the model. Enum values are stored as their position in the key order of
     * BrushAttributeUtil's label maps, so reordering those maps changes what saved numbers mean.
     */
    public static BrushSettings createBrushSettings(String path, SpenSettingBrushAttributeInfo brushInfo) {
        BrushSettings brushSettings = new BrushSettings();

        StrokePathAttribute strokePathAttribute = brushSettings.getStrokePathAttribute();
        SpenSettingBrushAttributeInfo.StrokePathAttribute libStrokePathAttr = brushInfo.strokePathAttribute;
        strokePathAttribute.spacing = libStrokePathAttr.spacing;
        strokePathAttribute.jitter = libStrokePathAttr.jitter;
        strokePathAttribute.fallOff = libStrokePathAttr.fallOff;
        brushSettings.setStrokePathAttribute(strokePathAttribute);

        StabilizationAttribute stabilizationAttr = brushSettings.getStabilizationAttribute();
        SpenSettingBrushAttributeInfo.StabilizationAttribute libStabilizationAttr = brushInfo.stabilizationAttribute;
        stabilizationAttr.streamLineAmount = libStabilizationAttr.streamLineAmount;
        stabilizationAttr.streamLinePressure = libStabilizationAttr.streamLinePressure;
        stabilizationAttr.stabilizationAmount = libStabilizationAttr.stabilizationAmount;
        stabilizationAttr.motionFilteringAmount = libStabilizationAttr.motionFilteringAmount;
        stabilizationAttr.motionFilteringExpression = libStabilizationAttr.motionFilteringExpression;
        brushSettings.setStabilizationAttribute(stabilizationAttr);

        PenTaperAttribute penTaperAttr = brushSettings.getPenTaperAttribute();
        SpenSettingBrushAttributeInfo.PenTaperAttribute libPenTaperAttr = brushInfo.penTaperAttribute;
        penTaperAttr.frontTipSize = libPenTaperAttr.frontTipSize;
        penTaperAttr.endTipSize = libPenTaperAttr.endTipSize;
        penTaperAttr.size = libPenTaperAttr.size;
        penTaperAttr.opacity = libPenTaperAttr.opacity;
        penTaperAttr.pressure = libPenTaperAttr.pressure;
        penTaperAttr.tip = libPenTaperAttr.tip;
        penTaperAttr.tipAnimation = libPenTaperAttr.tipAnimation;
        brushSettings.setPenTaperAttribute(penTaperAttr);

        TouchTaperAttribute touchTaperAttribute = brushSettings.getTouchTaperAttribute();
        SpenSettingBrushAttributeInfo.TouchTaperAttribute libTouchTaperAttribute = brushInfo.touchTaperAttribute;
        touchTaperAttribute.frontTipSize = libTouchTaperAttribute.frontTipSize;
        touchTaperAttribute.endTipSize = libTouchTaperAttribute.endTipSize;
        touchTaperAttribute.size = libTouchTaperAttribute.size;
        touchTaperAttribute.opacity = libTouchTaperAttribute.opacity;
        touchTaperAttribute.tip = libTouchTaperAttribute.tip;
        brushSettings.setTouchTaperAttribute(touchTaperAttribute);

        ShapeAttribute shapeAttr = brushSettings.getShapeAttribute();
        // The stored path is whatever saveBitmap returns for shape.png in the brush folder, and
        // that file is written before any shape field is copied.
        shapeAttr.setBitmapPath(BrushToolInfoUtil.saveBitmap(path + File.separator + "shape.png", brushInfo.shapeAttribute.bitmap));
        SpenSettingBrushAttributeInfo.ShapeAttribute libShapeAttr = brushInfo.shapeAttribute;
        shapeAttr.scatter = libShapeAttr.scatter;
        shapeAttr.rotation = libShapeAttr.rotation;
        shapeAttr.count = libShapeAttr.count;
        shapeAttr.countJitter = libShapeAttr.countJitter;
        shapeAttr.randomized = libShapeAttr.randomized;
        shapeAttr.azimuth = libShapeAttr.azimuth;
        shapeAttr.flipX = libShapeAttr.flipX;
        shapeAttr.flipY = libShapeAttr.flipY;
        shapeAttr.roundness = libShapeAttr.roundness;
        shapeAttr.pressureRoundness = libShapeAttr.pressureRoundness;
        shapeAttr.tiltRoundness = libShapeAttr.tiltRoundness;
        brushSettings.setShapeAttribute(shapeAttr);

        GrainAttribute grainAttr = brushSettings.getGrainAttribute();
        // Saved the same way as the shape, as grain.png beside it.
        grainAttr.setBitmapPath(BrushToolInfoUtil.saveBitmap(path + File.separator + "grain.png", brushInfo.grainAttribute.bitmap));
        SpenSettingBrushAttributeInfo.GrainAttribute grainAttribute = brushInfo.grainAttribute;
        grainAttr.movement = grainAttribute.movement;
        grainAttr.scale = grainAttribute.scale;
        grainAttr.rotation = grainAttribute.rotation;
        grainAttr.depth = grainAttribute.depth;
        grainAttr.depthMinimum = grainAttribute.depthMinimum;
        grainAttr.depthJitter = grainAttribute.depthJitter;
        grainAttr.offsetJitter = grainAttribute.offsetJitter;
        SpenSettingBrushAttributeInfo.PenBlendMode grainBlendMode = grainAttribute.blendMode;
        // indexOf gives -1 for a blend mode missing from blendModeLabels; if the mode is the third
        // key, 2 is stored.
        grainAttr.blendMode = new ArrayList<>(BrushAttributeUtil.blendModeLabels.keySet()).indexOf(grainBlendMode);
        grainAttr.brightness = brushInfo.grainAttribute.brightness;
        grainAttr.contrast = brushInfo.grainAttribute.contrast;
        // Each save starts the default grain afresh.
        grainAttr.setDefaultGrain(new DefaultGrainAttribute());
        brushSettings.setGrainAttribute(grainAttr);

        RenderingAttribute renderingAttr = brushSettings.getRenderingAttribute();
        SpenSettingBrushAttributeInfo.PenRenderingMode renderingMode = brushInfo.renderingAttribute.mode;
        // The rendering mode is looked up in renderingModeLabels, while the burnt-edges and
        // rendering blend modes below use blendModeLabels.
        renderingAttr.mode = new ArrayList<>(BrushAttributeUtil.renderingModeLabels.keySet()).indexOf(renderingMode);
        SpenSettingBrushAttributeInfo.RenderingAttribute libRenderingAttr = brushInfo.renderingAttribute;
        renderingAttr.flow = libRenderingAttr.flow;
        renderingAttr.wetEdges = libRenderingAttr.wetEdges;
        renderingAttr.burntEdges = libRenderingAttr.burntEdges;
        SpenSettingBrushAttributeInfo.PenBlendMode archedgesBlendMode = libRenderingAttr.burntEdgesMode;
        renderingAttr.burntEdgesMode = new ArrayList<>(BrushAttributeUtil.blendModeLabels.keySet()).indexOf(archedgesBlendMode);
        SpenSettingBrushAttributeInfo.PenBlendMode renderingBlendMode = brushInfo.renderingAttribute.blendMode;
        renderingAttr.blendMode = new ArrayList<>(BrushAttributeUtil.blendModeLabels.keySet()).indexOf(renderingBlendMode);
        renderingAttr.luminanceBlending = brushInfo.renderingAttribute.luminanceBlending;
        brushSettings.setRenderingAttribute(renderingAttr);

        // Wet-mix values go into a BrushWetMixData from another package and are copied field by
        // field like the other groups.
        BrushWetMixData wetMixAttr = brushSettings.getWetMixAttribute();
        SpenSettingBrushAttributeInfo.WetMixAttribute libWetMixAttr = brushInfo.wetMixAttribute;
        wetMixAttr.absorbency = libWetMixAttr.absorbency;
        wetMixAttr.adhesion = libWetMixAttr.adhesion;
        wetMixAttr.dilution = libWetMixAttr.dilution;
        wetMixAttr.charge = libWetMixAttr.charge;
        wetMixAttr.attack = libWetMixAttr.attack;
        wetMixAttr.pull = libWetMixAttr.pull;
        wetMixAttr.grade = libWetMixAttr.grade;
        wetMixAttr.blur = libWetMixAttr.blur;
        wetMixAttr.blurJitter = libWetMixAttr.blurJitter;
        wetMixAttr.waternessJitter = libWetMixAttr.waternessJitter;
        brushSettings.setWetMixAttribute(wetMixAttr);

        StampColorJitterAttribute stampColorJitterAttr = brushSettings.getStampColorJitterAttribute();
        SpenSettingBrushAttributeInfo.StampColorJitterAttribute libStampColorJitterAttr = brushInfo.stampColorJitterAttribute;
        stampColorJitterAttr.hue = libStampColorJitterAttr.hue;
        stampColorJitterAttr.saturation = libStampColorJitterAttr.saturation;
        stampColorJitterAttr.lightness = libStampColorJitterAttr.lightness;
        stampColorJitterAttr.darkness = libStampColorJitterAttr.darkness;
        stampColorJitterAttr.secondaryColor = libStampColorJitterAttr.secondaryColor;
        brushSettings.setStampColorJitterAttribute(stampColorJitterAttr);

        StrokeColorJitterAttribute strokeColorJitterAttr = brushSettings.getStrokeColorJitterAttribute();
        SpenSettingBrushAttributeInfo.StrokeColorJitterAttribute libStrokeColorJitterAttr = brushInfo.strokeColorJitterAttribute;
        strokeColorJitterAttr.hue = libStrokeColorJitterAttr.hue;
        strokeColorJitterAttr.saturation = libStrokeColorJitterAttr.saturation;
        strokeColorJitterAttr.lightness = libStrokeColorJitterAttr.lightness;
        strokeColorJitterAttr.darkness = libStrokeColorJitterAttr.darkness;
        strokeColorJitterAttr.secondaryColor = libStrokeColorJitterAttr.secondaryColor;
        brushSettings.setStrokeColorJitterAttribute(strokeColorJitterAttr);

        // Unlike the two jitter groups above, no lightness value is copied for colour pressure or
        // colour tilt, only hue, saturation, darkness and secondary colour.
        ColorPressureAttribute colorPressureAttr = brushSettings.getColorPressureAttribute();
        SpenSettingBrushAttributeInfo.ColorPressureAttribute libColorPressureAttr = brushInfo.colorPressureAttribute;
        colorPressureAttr.hue = libColorPressureAttr.hue;
        colorPressureAttr.saturation = libColorPressureAttr.saturation;
        colorPressureAttr.darkness = libColorPressureAttr.darkness;
        colorPressureAttr.secondaryColor = libColorPressureAttr.secondaryColor;
        brushSettings.setColorPressureAttribute(colorPressureAttr);

        ColorTiltAttribute colorTiltAttr = brushSettings.getColorTiltAttribute();
        SpenSettingBrushAttributeInfo.ColorTiltAttribute libColorTiltAttr = brushInfo.colorTiltAttribute;
        colorTiltAttr.hue = libColorTiltAttr.hue;
        colorTiltAttr.saturation = libColorTiltAttr.saturation;
        colorTiltAttr.darkness = libColorTiltAttr.darkness;
        colorTiltAttr.secondaryColor = libColorTiltAttr.secondaryColor;
        brushSettings.setColorTiltAttribute(colorTiltAttr);

        DynamicAttribute dynamicAttr = brushSettings.getDynamicAttribute();
        SpenSettingBrushAttributeInfo.DynamicAttribute libDynamicAttr = brushInfo.dynamicAttribute;
        dynamicAttr.speedSize = libDynamicAttr.speedSize;
        dynamicAttr.speedOpacity = libDynamicAttr.speedOpacity;
        dynamicAttr.jitterSize = libDynamicAttr.jitterSize;
        dynamicAttr.jitterOpacity = libDynamicAttr.jitterOpacity;
        brushSettings.setDynamicAttribute(dynamicAttr);

        PenPressureAttribute penPressureAttr = brushSettings.getPenPressureAttribute();
        SpenSettingBrushAttributeInfo.PenPressureAttribute libPenPressureAttr = brushInfo.penPressureAttribute;
        penPressureAttr.size = libPenPressureAttr.size;
        penPressureAttr.opacity = libPenPressureAttr.opacity;
        penPressureAttr.flow = libPenPressureAttr.flow;
        brushSettings.setPenPressureAttribute(penPressureAttr);

        PenTiltAttribute penTiltAttr = brushSettings.getPenTiltAttribute();
        SpenSettingBrushAttributeInfo.PenTiltAttribute libPenTiltAttr = brushInfo.penTiltAttribute;
        penTiltAttr.degree = libPenTiltAttr.degree;
        penTiltAttr.opacity = libPenTiltAttr.opacity;
        penTiltAttr.gradation = libPenTiltAttr.gradation;
        penTiltAttr.size = libPenTiltAttr.size;
        penTiltAttr.sizeCompression = libPenTiltAttr.sizeCompression;
        brushSettings.setPenTiltAttribute(penTiltAttr);

        // The size and opacity bounds and the preview flags end the copy. The finished model is
        // returned unwritten; saveBrush serialises it.
        PenProperty penProperty = brushSettings.getPenProperty();
        SpenSettingBrushAttributeInfo.PenProperty libPenProperty = brushInfo.penProperty;
        penProperty.stampPreview = libPenProperty.stampPreview;
        penProperty.previewSize = libPenProperty.previewSize;
        penProperty.smudgePull = libPenProperty.smudgePull;
        penProperty.maxSize = libPenProperty.maxSize;
        penProperty.minSize = libPenProperty.minSize;
        penProperty.maxOpacity = libPenProperty.maxOpacity;
        penProperty.minOpacity = libPenProperty.minOpacity;
        brushSettings.setPenProperty(penProperty);

        return brushSettings;
    }

    /**
     * The ContentValues are built from brushItem right away, but the row update runs only when the
     * returned Observable is subscribed, on the subscriber's thread. It emits what
     * database.updateBrush returns, and nothing is written if no one subscribes.
     */
    public final io.reactivex.Observable<Object> updateBrush(BrushItem brushItem) {
        long itemId = brushItem.getId();
        ContentValues values = BelveVelDbHelper.toContentValues(brushItem);
        return io.reactivex.Observable.fromCallable(() -> database.updateBrush(itemId, values));
    }

    /**
     * Changes the cached order first so in-memory readers see it at once, then writes brush_order
     * for the row. The labelled break stops at the first item with a matching id across all
     * categories. If none matches, only the database is updated.
     */
    public final void updateBrushOrder(int orderNo, long itemId) {
        // Update the cached item first, then persist the new order
        search:
        for (BrushCategory category : (ArrayList<BrushCategory>) BelveVel.getInstance().belveNia) {
            for (BrushItem item : category.brushes) {
                if (item.getId() == itemId) {
                    item.setOrderNo(orderNo);
                    break search;
                }
            }
        }

        ContentValues values = new ContentValues();
        values.put("brush_order", orderNo);
        // With no subscribeOn, fromCallable runs the update synchronously on the calling thread
        // during subscribe. The result goes to IndexedRxFunction(28) and errors go to RxJava's
        // missing-error handler.
        Disposable disposable = io.reactivex.Observable.fromCallable(() -> database.updateBrush(itemId, values))
                .subscribe(new com.google.android.exoplayer2.source.ads.IndexedRxFunction(28), io.reactivex.internal.functions.Functions.ON_ERROR_MISSING);
        disposables.add(disposable);
    }

    /**
     * Rows are matched by category_name, so every row with that name gets the values from
     * categoryToContentValues. A name with no row changes nothing, since update never inserts.
     * Like updateBrushOrder, this runs on the calling thread when subscribed.
     */
    public final void saveCategory(BrushCategory category) {
        // The category row is written by its name (the database task of kind 28).
        Disposable disposable = io.reactivex.Observable.fromCallable(() -> (Object) database.getWritableDatabase().update("category",
                        BelveVelDbHelper.categoryToContentValues(category), "category_name = ?", new String[]{category.name}))
                .subscribe(new com.google.android.exoplayer2.source.ads.IndexedRxFunction(28), io.reactivex.internal.functions.Functions.ON_ERROR_MISSING);
        disposables.add(disposable);
    }
}
