/*
 * Keeps one shared brush-library state: an ordered list of brush categories, a map from preview
 * key to status code, and default and selected brush data. The constructor first restores preview
 * statuses saved as JSON in a preference store. It then starts asynchronous loads through
 * BrushLoadAction on a BrushRepository and hands their results to BrushDataHandler instances that
 * are given this object. Callers address a category by its position in belveNia, and
 * makePreviewKey turns that position into the status map key. getPreviewStatus, setPreviewStatus
 * and updateBelveNiaPreview read and write statuses under that key, using -1 for a missing or
 * failed preview.
 */
package com.sec.penup.ui.drawing.activity.pelsatia.brush.model;

import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.samsung.android.sdk.pen.SpenSettingBrushAttributeInfo;
import com.samsung.android.sdk.pen.SpenSettingBrushInfo;
import com.sec.penup.common.tools.PLog;
import com.sec.penup.common.tools.PenUpApp;
import com.sec.penup.ui.drawing.activity.pelsatia.brush.util.BrushPreviewUtils;
import com.sec.penup.ui.drawing.activity.pelsatia.common.DrawingUtils;
import com.sec.penup.ui.setup.AgreementCallback;
import com.sec.penup.ui.setup.SetupEventHandler;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.atomic.AtomicInteger;

import app.util3.PLogger;
import app.util3.PreferenceStores;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

public final class BelveVel {
    /**
     * Created lazily by getInstance and then reused; it is public and not final, so any code can
     * replace it.
     */
    public static BelveVel sInstance;
    /**
     * Ordered brush categories; every position argument in this class indexes into this list, so
     * reordering it changes which status a position maps to.
     */
    public final ArrayList<BrushCategory> belveNia = new ArrayList<>();
    public AgreementCallback previewListener;
    public SetupEventHandler updateListener;
    /**
     * Maps a key from makePreviewKey to a preview result code; getPreviewStatus reports -1 for any
     * key that has no entry.
     */
    public HashMap<String, Integer> previewStatusMap = new HashMap<>();
    public boolean ready = true;
    // Set by the first destroy of a screen that shares the library; the next destroy releases it.
    public boolean pendingRelease;
    /**
     * Repository used to load categories and brushes and to save the category that applyBrushItem
     * changes.
     */
    public BrushRepository cache;
    public BrushItem defaultBrush;
    public BrushItem selectedBrush;
    public SpenSettingBrushAttributeInfo defaultAttributeInfo;
    public SpenSettingBrushInfo defaultBrushInfo;
    public boolean custom;

    public BelveVel() {
        PenUpApp hermes = PenUpApp.instance;
        cache = new BrushRepository(hermes.getApplicationContext());

        // The saved JSON is read from the bundle preference store; null means nothing was saved.
        String previewStatusListStr = PreferenceStores.bundleArrayListPrefs.getString("key_preview_status_list", null);
        HashMap<String, Integer> result = null;
        if (previewStatusListStr != null) {
            try {
                // The entry is removed before parsing, so saved statuses are restored at most
                // once, even when parsing then fails.
                PreferenceStores.bundleArrayListPrefs.remove("key_preview_status_list");
                Gson gson = new Gson();
                Type type = new RestorePreviewStatusTypeToken().getType();
                // A parse exception is caught and leaves result null, and the check below replaces
                // null with an empty map.
                result = gson.fromJson(previewStatusListStr, type);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        previewStatusMap = result;

        if (previewStatusMap == null) {
            previewStatusMap = new HashMap<>();
        }

        if (cache != null) {
            // Action 3 queries the database and passes the resulting list through
            // BrushResultHandler2 mode 0; whatever that emits goes to BrushDataHandler mode 8.
            Observable.create(new BrushLoadAction(cache, 3))
                    .subscribe(new BrushDataHandler(this, 8));
        }

        if (cache != null) {
            // Action 2 loads the last used category and builds its attribute info, with a default
            // attribute info if that fails; action 0 does the same for brush info, with black
            // brush info as its default.
            Observable.create(new BrushLoadAction(cache, 2))
                    .subscribe(new BrushDataHandler(this, 0));

            Observable.create(new BrushLoadAction(cache, 0))
                    .subscribe(new BrushDataHandler(this, 3));
        } else {
            // Without a repository the defaults are built directly instead of being loaded.
            defaultAttributeInfo = DrawingUtils.createBrushAttributeInfo();
            defaultBrushInfo = DrawingUtils.createBlackBrushInfo();
        }
    }

    /**
     * Synchronized so that concurrent first calls construct only one BelveVel.
     */
    public static synchronized BelveVel getInstance() {
        if (sInstance == null) {
            sInstance = new BelveVel();
        }
        return sInstance;
    }

    /**
     * Generates the preview on the computation scheduler, delivers it on the main thread and maps
     * it through IndexedRxFunction(27). Any error from these steps becomes a single Boolean.FALSE
     * followed by completion, so subscribers do not receive onError.
     */
    public static Observable<Object> loadBrushPreview(BrushItem item, boolean needToRefresh) {
        Observable<Object> sender = Observable.fromCallable(() -> BrushPreviewUtils.generatePreview(item, needToRefresh));
        Observable<Object> publisher = sender.subscribeOn(Schedulers.computation());
        Observable<Object> main = publisher.observeOn(AndroidSchedulers.mainThread());
        var func = new com.google.android.exoplayer2.source.ads.IndexedRxFunction(27);
        Observable<Object> result = main.map(func);
        Object fallback = Boolean.FALSE;
        return result.onErrorReturnItem(fallback);
    }

    /**
     * Nothing runs until subscription, and each subscription runs a new BrushSelectionHandler with
     * this instance and the flag.
     */
    public final Observable<Object> loadBelveNia(boolean isLoad) {
        return Observable.create(new BrushSelectionHandler(this, isLoad));
    }

    /**
     * Returns the first category whose name equals the argument exactly, so with duplicate names
     * only the earliest is found. A null or empty name returns null without searching.
     */
    public final BrushCategory findCategory(String name) {
        if (TextUtils.isEmpty(name)) {
            return null;
        }
        return belveNia.stream().filter(toolList -> name.equals(toolList.name)).findFirst().orElse(null);
    }

    /**
     * Deferred like loadBelveNia; each subscription runs BrushDataHandler mode 1 against this
     * instance.
     */
    public final Observable<Object> loadBrushItems() {
        return Observable.create(new BrushDataHandler(this, 1));
    }

    /**
     * Returns -1 both for a position outside belveNia and for a key that has no status yet. For
     * example, with three categories, position 3 returns -1 without building a key.
     */
    public final int getPreviewStatus(int position, boolean underLollipop) {
        if (position < 0 || position >= belveNia.size()) {
            return -1;
        }
        String brushPreviewKey = makePreviewKey(position, underLollipop);
        Integer integer = previewStatusMap.get(brushPreviewKey);
        return integer != null ? integer : -1;
    }

    /**
     * The caller must pass a valid position, or belveNia.get throws. For example, category
     * "Pencil" gives "Pencil", or "Pencillarge_preview.png" when the flag is set.
     */
    public final String makePreviewKey(int position, boolean underLollipop) {
        BrushCategory category = belveNia.get(position);
        String toolName = category.name;
        return toolName + (underLollipop ? "large_preview.png" : "");
    }

    /**
     * Returns the category's index in belveNia. It also returns 0 when the category is not found
     * or there is no repository, which is the same value as the first category.
     */
    public final int applyBrushItem(BrushItem brushItem) {
        int categoryIndex = 0;
        BrushCategory category = findCategory(brushItem.getCategoryName());
        if (category != null && cache != null) {
            category.selectedBrushId = (int) brushItem.getId();
            category.orderNo = brushItem.getColor();
            // Each brush in the category is passed to TaskConsumer together with the applied item
            // before the category is saved, so the save sees the result of that pass.
            category.brushes.forEach(new com.samsung.android.sdk.scs.ai.asr.tasks.TaskConsumer(brushItem, 2));
            cache.saveCategory(category);
            // Stores the name that BrushLoadAction's default action reads back through
            // getLastUsedBrushCategory.
            BrushRepository.setLastUsedBrushCategory(category.name);
            custom = brushItem.isCustom();
            // The category was found in belveNia, so indexOf returns its real position here.
            categoryIndex = belveNia.indexOf(category);
        }
        return categoryIndex;
    }

    /**
     * Positions outside belveNia are ignored silently, so nothing is recorded for them.
     */
    public final void setPreviewStatus(int position, int resultCode, boolean largePreview) {
        if (position < 0 || position >= belveNia.size()) {
            return;
        }
        String previewKey = makePreviewKey(position, largePreview);
        // A later call for the same position and flag overwrites the earlier code.
        previewStatusMap.put(previewKey, resultCode);
    }

    /**
     * Does nothing unless the repository and both listeners are set. An unknown tool name triggers
     * the same category reload the constructor starts, instead of loading brushes.
     */
    public final void loadCategoryPreviews(String toolName) {
        if (cache == null || previewListener == null || updateListener == null) {
            return;
        }
        BrushCategory brushCategory = findCategory(toolName);
        if (brushCategory == null) {
            if (cache != null) {
                Observable.create(new BrushLoadAction(cache, 3))
                        .subscribe(new BrushDataHandler(this, 8));
            }
            return;
        }
        // True when the category has no brushes yet; the flag goes with the category to
        // IndexedResultConsumer mode 1, which receives the loaded brushes, while errors go to
        // RxJava's missing-error handler.
        boolean needToRefresh = brushCategory.brushes.isEmpty();
        cache.loadBrushes(toolName)
                .subscribe(new com.google.android.exoplayer2.trackselection.IndexedResultConsumer(this, 1, brushCategory, needToRefresh),
                        io.reactivex.internal.functions.Functions.ON_ERROR_MISSING);
    }

    /**
     * Every early exit and every caught exception records -1 for the position under the key chosen
     * by useLargePreview. For example, with a stored width of 300 and no stored height, the height
     * reads as 0 and -1 is recorded.
     */
    public final void updateBelveNiaPreview(int position, boolean useLargePreview) {
        final ArrayList<BrushCategory> list = this.belveNia;
        if (!list.isEmpty() && position >= 0 && position < list.size()
                && list.get(position) != null) {
            // Both sizes default to 0 when the preference was never written, so preview sizes must
            // be saved before previews can be built.
            int maxWidth = useLargePreview
                    ? ((SharedPreferences) PreferenceStores.penUpPrefs.prefs).getInt("KEY_BRUSH_LIBRARY_LARGE_PREVIEW_WIDTH", 0)
                    : ((SharedPreferences) PreferenceStores.penUpPrefs.prefs).getInt("KEY_BRUSH_LIBRARY_PREVIEW_WIDTH", 0);
            int maxHeight = useLargePreview
                    ? ((SharedPreferences) PreferenceStores.penUpPrefs.prefs).getInt("KEY_BRUSH_LIBRARY_LARGE_PREVIEW_HEIGHT", 0)
                    : ((SharedPreferences) PreferenceStores.penUpPrefs.prefs).getInt("KEY_BRUSH_LIBRARY_PREVIEW_HEIGHT", 0);
            if (maxWidth <= 0 || maxHeight <= 0) {
                setPreviewStatus(position, -1, useLargePreview);
                return;
            }
            try {
                BrushCategory category = list.get(position);
                if (category != null) {
                    // Works on a copy, so changes to category.brushes during the loop do not alter
                    // what is iterated.
                    ArrayList<BrushItem> couples = new ArrayList<>(category.brushes);
                    if (couples.isEmpty()) {
                        setPreviewStatus(position, -1, useLargePreview);
                        return;
                    }
                    // One consumer instance handles every brush and shares this counter, starting
                    // at 0, and the full list across all of them.
                    AtomicInteger counter = new AtomicInteger();
                    couples.forEach(new BrushApplyConsumer(position,  this, couples,
                            counter, useLargePreview));
                }
            } catch (Exception e) {
                PLogger.logError("com.sec.penup.ui.drawing.activity.pelsatia.brush.model.x", PLog.LogCategory.IO,
                        "fail to updateBelveNiaPreview : " + e.getMessage());
                setPreviewStatus(position, -1, useLargePreview);
                e.printStackTrace();
            }
        } else {
            setPreviewStatus(position, -1, useLargePreview);
        }
    }
}
