/*
 * Runs a live wallpaper that shows artworks one after another, scaling each onto the wallpaper
 * surface and swapping it after a timed interval. The artwork list, the interval, the running
 * engines and the pendingLoad flag are static, so every engine shares them. setArtworkList
 * replaces the list, and refreshEngines must be called afterwards for running engines to restart
 * at the first item. Each engine loads one item at a time through BitmapLoadTask, which decodes
 * the default drawable, a cached file or a downloaded thumbnail off the main thread. Its
 * onPostExecute stores and draws the bitmap, then schedules the next load on the shared handler,
 * or posts it at once when loading failed.
 */
package com.sec.penup.ui.wallpaper;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.AsyncTask;
import android.os.Handler;
import android.service.wallpaper.WallpaperService;
import android.view.SurfaceHolder;

import com.sec.penup.R;
import com.sec.penup.common.tools.PLog;
import com.sec.penup.model.ArtworkSimpleItem;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

public class WallpaperChangeService extends WallpaperService {

    private static final String TAG = WallpaperChangeService.class.getCanonicalName();

    /**
     * Delay in milliseconds passed to Handler.postDelayed between artworks; it comes from
     * setArtworkList or, while pendingLoad is true, from the settings preferences in onCreate.
     */
    private static int interval = 0;
    /**
     * Shared playlist that each engine reads through its own currentIndex; when it is empty,
     * engines show the bundled default drawable.
     */
    private static ArrayList<WallpaperItem> wallpaperItems = new ArrayList<>();
    private static ArrayList<WallpaperChangeEngine> engines = new ArrayList<>();
    /**
     * Starts true so the first service onCreate reads the list from preferences; setArtworkList
     * sets it false, and because it is static and nothing here resets it, later service creations
     * in the same process keep the pushed list.
     */
    private static AtomicBoolean pendingLoad = new AtomicBoolean(true);

    /**
     * Every engine posts its own rotateRunnable here and removes only that runnable, so engines
     * never cancel each other's timers.
     */
    private final Handler handler = new Handler();

    /**
     * The id store is keyed by position as a string ("0", "1", ...) and the URL store by that id;
     * entries missing either value are skipped, so a count of 3 with no URL for the second id adds
     * two items. Items are appended, so the caller clears the list first.
     */
    private void loadSavedWallpapers(Context context, int wallpaperCount) {
        com.sec.penup.common.tools.PreferenceStore idPreference =
                com.sec.penup.common.tools.PreferenceProvider.getWallpaperIdPreferences(context);
        com.sec.penup.common.tools.PreferenceStore urlPreference =
                com.sec.penup.common.tools.PreferenceProvider.getWallpaperUrlPreferences(context);

        for (Integer i = 0; i < wallpaperCount; i++) {
            String id = idPreference.getString(i.toString(), (String) null);
            String thumbnailUrl = urlPreference.getString(id, (String) null);

            if (id != null && thumbnailUrl != null) {
                WallpaperItem item = new WallpaperItem();
                item.setId(id);
                item.setThumbnailUrl(thumbnailUrl);
                wallpaperItems.add(item);
            }
        }
    }

    /**
     * Copies only the id and thumbnail URL of each artwork; running engines keep their bitmap and
     * index until refreshEngines or their next rotation reads the new list. Clearing pendingLoad
     * stops a later service onCreate from overwriting this list with the saved one.
     */
    public static void setArtworkList(ArrayList<ArtworkSimpleItem> items, int newInterval) {
        pendingLoad.set(false);
        interval = newInterval;

        wallpaperItems.clear();
        for (int i = 0; i < items.size(); i++) {
            WallpaperItem item = new WallpaperItem();
            item.setId(items.get(i).getId());
            item.setThumbnailUrl(items.get(i).getThumbnailUrl());
            wallpaperItems.add(item);
        }
    }

    /**
     * loadFirst resets each engine's index to 0, so every engine shows the first item and its next
     * rotation moves to index 1.
     */
    public static void refreshEngines() {
        for (int i = 0; i < engines.size(); i++) {
            engines.get(i).loadFirst();
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        if (pendingLoad.get()) {
            Context context = getApplicationContext();
            com.sec.penup.common.tools.PreferenceStore settings =
                    com.sec.penup.common.tools.PreferenceProvider.getWallpaperSettingPreferences(context);
            // A missing count gives an empty list, so engines fall back to the default drawable; a
            // missing interval gives 600000 ms.
            int count = settings.getInt("key_wallpaper_count", 0);
            interval = settings.getInt("key_wallpaper_interval", 600000);
            wallpaperItems.clear();
            loadSavedWallpapers(context, count);
        }
    }

    @Override
    public Engine onCreateEngine() {
        WallpaperChangeEngine engine = new WallpaperChangeEngine();
        engines.add(engine);
        return engine;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * One instance per wallpaper surface, including previews. bitmap holds the last successful
     * load that drawWallpaper scales, currentIndex is the position of the next item to load, and
     * destroyed lets results arriving after onDestroy be dropped.
     */
    class WallpaperChangeEngine extends Engine {

        private final AtomicInteger orientation = new AtomicInteger(Configuration.ORIENTATION_UNDEFINED);
        private final AtomicInteger densityDpi = new AtomicInteger(0);

        private Bitmap bitmap = null;
        /**
         * The first preview surface is skipped because onCreate already started a load.
         */
        private boolean firstSurface = true;
        private int currentIndex = 0;
        private boolean destroyed = false;

        private final Runnable rotateRunnable = new Runnable() {

            @Override
            public void run() {
                loadNext();
            }
        };

        WallpaperChangeEngine() {
            super();
        }

        /**
         * Paints the whole canvas so margins left by a fitted bitmap do not show the previous
         * frame.
         */
        private void fillBackground(Canvas canvas) {
            Rect bounds = new Rect(0, 0, canvas.getWidth(), canvas.getHeight());
            Paint paint = new Paint();
            paint.setColor(getResources().getColor(R.color.wallpaper_black, null));
            paint.setStyle(Paint.Style.FILL);
            canvas.drawRect(bounds, paint);
        }

        /**
         * Any exception while drawing is only printed; the finally block still posts a locked
         * canvas so the surface is not left locked.
         */
        private synchronized void drawWallpaper() {
            SurfaceHolder holder = getSurfaceHolder();
            Canvas canvas = null;
            try {
                canvas = holder.lockCanvas();

                if (canvas != null) {

                    fillBackground(canvas);

                    int cWidth = canvas.getWidth();
                    int cHeight = canvas.getHeight();
                    int bWidth = bitmap.getWidth();
                    int bHeight = bitmap.getHeight();
                    // With a 1080x2400 canvas and a 1000x1000 bitmap, scaleX is 1.08 and scaleY is
                    // 2.4.
                    float scaleX = (float) cWidth / (float) bWidth;
                    float scaleY = (float) cHeight / (float) bHeight;

                    float top = 0;
                    float left = 0;
                    float scale = scaleY;

                    if (com.sec.penup.winset.device.DeviceTypeUtils.isTablet(WallpaperChangeService.this)) {
                        // A portrait bitmap on a landscape tablet is fitted inside by taking the
                        // smaller ratio: a 2560x1600 canvas and a 1000x2000 bitmap give scale 0.8,
                        // an 800x1600 bitmap and left = (2560 - 800) / 2 = 880.
                        if (getResources().getConfiguration().orientation ==
                                Configuration.ORIENTATION_LANDSCAPE && bHeight > bWidth) {
                            if (scaleX < scaleY) {
                                scale = scaleX;
                                top = (cHeight - scale * bHeight) / 2;
                            } else {
                                scale = scaleY;
                                left = (cWidth - scale * bWidth) / 2;
                            }
                        } else {
                            if (scaleX > scaleY) {
                                scale = scaleX;
                                top = (cHeight - scale * bHeight) / 2;
                            } else {
                                scale = scaleY;
                                left = (cWidth - scale * bWidth) / 2;
                            }
                        }
                    } else {
                        // Phones always cover the canvas with the larger ratio: the 1080x2400
                        // example gives scale 2.4, a 2400x2400 bitmap and left = -660, cropping
                        // 660 pixels from each side.
                        if (scaleX > scaleY) {
                            scale = scaleX;
                            top = (cHeight - scale * bHeight) / 2;
                        } else {
                            scale = scaleY;
                            left = (cWidth - scale * bWidth) / 2;
                        }
                    }

                    Bitmap scaledBitmap = Bitmap.createScaledBitmap(bitmap,
                            (int) (scale * bWidth), (int) (scale * bHeight), true);
                    canvas.drawBitmap(scaledBitmap, left, top, null);

                    // createScaledBitmap can return the source itself when the size already
                    // matches; recycling it would destroy the bitmap later redraws use.
                    if (scaledBitmap != bitmap) {
                        scaledBitmap.recycle();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (canvas != null) {
                    holder.unlockCanvasAndPost(canvas);
                }
            }
        }

        /**
         * The thread pool keeps this load from queueing behind loads on the serial executor used
         * by loadNext.
         */
        public void loadFirst() {
            currentIndex = 0;
            BitmapLoadTask task = new BitmapLoadTask();
            if (wallpaperItems.size() == 0) {
                WallpaperItem item = new WallpaperItem();
                item.setId("DEFAULT_WALLPAPER");
                task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, item);
            } else {
                task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, wallpaperItems.get(currentIndex));
            }
        }

        /**
         * Wraps past the end, which also covers a list shortened by setArtworkList: in a 3-item
         * list, index 3 becomes 0. onPostExecute advances the index, not this method.
         */
        public void loadNext() {
            if (wallpaperItems.size() <= currentIndex)
                currentIndex = 0;
            BitmapLoadTask task = new BitmapLoadTask();
            if (wallpaperItems.size() == 0) {
                WallpaperItem item = new WallpaperItem();
                item.setId("DEFAULT_WALLPAPER");
                task.execute(item);
            } else {
                task.execute(wallpaperItems.get(currentIndex));
            }
        }

        @Override
        public void onCreate(SurfaceHolder surfaceHolder) {
            super.onCreate(surfaceHolder);

            orientation.set(getApplicationContext().getResources()
                    .getConfiguration().orientation);
            densityDpi.set(getResources().getDisplayMetrics().densityDpi);

            loadNext();
        }

        @Override
        public void onDestroy() {
            // Leaving the shared list stops refreshEngines from starting loads here; destroyed
            // makes a running task discard its result.
            engines.remove(this);
            destroyed = true;
            handler.removeCallbacks(rotateRunnable);
            if (bitmap != null) {
                bitmap.recycle();
            }
            super.onDestroy();
        }

        @Override
        public void onSurfaceChanged(SurfaceHolder holder, int format,
                                     int width, int height) {
            super.onSurfaceChanged(holder, format, width, height);

            int newOrientation = getApplicationContext().getResources()
                    .getConfiguration().orientation;
            int newDensityDpi = getResources().getDisplayMetrics().densityDpi;

            // Only an orientation or density change redraws; a size change that keeps both leaves
            // the old frame.
            if (orientation.get() != newOrientation || densityDpi.get() != newDensityDpi) {

                orientation.set(getApplicationContext().getResources()
                        .getConfiguration().orientation);
                densityDpi.set(getResources().getDisplayMetrics().densityDpi);

                // A null bitmap means the first load is still running and its onPostExecute will
                // draw; re-posting restarts the full interval.
                if (bitmap != null) {
                    drawWallpaper();
                    handler.removeCallbacks(rotateRunnable);
                    handler.postDelayed(rotateRunnable, interval);
                }
            }
        }

        @Override
        public void onSurfaceCreated(SurfaceHolder holder) {
            super.onSurfaceCreated(holder);
            if (isPreview()) {
                if (firstSurface) {
                    firstSurface = false;
                } else {
                    loadNext();
                    handler.removeCallbacks(rotateRunnable);
                    handler.postDelayed(rotateRunnable, interval);
                }
            }
        }

        @Override
        public void onSurfaceDestroyed(SurfaceHolder holder) {
            super.onSurfaceDestroyed(holder);
        }

        /**
         * The default id decodes the bundled drawable; any other id reads
         * "<WALLPAPER_DIR>/<id>.jpg" and, if that is absent or undecodable and the network is
         * available, downloads the thumbnail, decodes it and saves it there. A null result makes
         * onPostExecute move on at once.
         */
        public class BitmapLoadTask extends AsyncTask<WallpaperItem, Void, Bitmap> {

            @Override
            protected Bitmap doInBackground(WallpaperItem... params) {
                WallpaperItem item = params[0];
                Bitmap bitmap;

                if (item.getId().equals("DEFAULT_WALLPAPER")) {
                    bitmap = BitmapFactory.decodeResource(getApplicationContext().getResources(),
                            R.drawable.wallpaper_default);
                } else {
                    String dirUrl = com.sec.penup.common.tools.StoragePaths.WALLPAPER_DIR;
                    String fileUrl = dirUrl + "/" + item.getId() + ".jpg";
                    File dir = new File(dirUrl);
                    if (!dir.exists()) {
                        if (!dir.mkdirs()) {
                            PLog.error(TAG, PLog.LogCategory.IO, "Failed to create directory.");
                            return null;
                        }
                    }
                    PLog.debug(TAG, PLog.LogCategory.CACHE, "Added cached artwork located in : " + fileUrl);
                    // decodeFile returns null for a missing or undecodable file, which leads to
                    // the download path.
                    bitmap = BitmapFactory.decodeFile(fileUrl);
                    if (bitmap == null) {
                        if (com.sec.penup.common.tools.NetworkUtils.isNetworkAvailable(getApplicationContext())) {
                            PLog.debug(TAG, PLog.LogCategory.CACHE, "Cached artwork is unloaded : " + fileUrl);
                            HttpURLConnection connection = null;
                            try {
                                URL url = new URL(item.getThumbnailUrl());
                                connection = (HttpURLConnection) url.openConnection();
                                connection.setDoInput(true);
                                connection.connect();

                                InputStream is = connection.getInputStream();
                                bitmap = BitmapFactory.decodeStream(is);

                                BitmapSaver.save(bitmap, fileUrl, false);
                            } catch (IOException e) {
                                e.printStackTrace();
                            }

                            if (connection != null) {
                                connection.disconnect();
                            }
                        } else {
                            bitmap = null;
                        }
                    }
                }

                return bitmap;
            }

            @Override
            protected void onPostExecute(Bitmap newBitmap) {
                super.onPostExecute(newBitmap);

                // Results after the engine's onDestroy are neither drawn nor scheduled.
                if (destroyed) {
                    return;
                }

                // Advanced on success and failure alike, so an item that cannot load is skipped,
                // not retried.
                currentIndex++;

                if (newBitmap != null) {
                    bitmap = newBitmap;
                    drawWallpaper();
                    handler.removeCallbacks(rotateRunnable);
                    handler.postDelayed(rotateRunnable, interval);
                } else {
                    // On failure the next item is requested immediately instead of after the
                    // interval.
                    handler.removeCallbacks(rotateRunnable);
                    handler.post(rotateRunnable);
                }
            }

            @Override
            protected void onCancelled() {
                super.onCancelled();
            }

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
            }
        }
    }
}
