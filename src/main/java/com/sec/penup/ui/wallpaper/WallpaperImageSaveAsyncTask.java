/*
 * Runs on a background thread to replace the stored wallpaper selection with a new list of
 * artworks, keeping one JPEG per selected artwork in the app's files directory. doInBackground
 * reads the previously stored artwork ids and rewrites the three preference stores. It then writes
 * any missing image, taken from the caller's bitmap map or downloaded from the thumbnail URL, and
 * finally deletes the files of ids that are no longer selected. The listener is told once, when
 * the first artwork has been handled, and the task's result comes from mIsSaved.
 */
package com.sec.penup.ui.wallpaper;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;

import com.sec.penup.internal.Preferences;
import com.sec.penup.internal.tool.NetworkUtil;
import com.sec.penup.common.tools.PLog;
import com.sec.penup.model.ArtworkSimpleItem;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;

public class WallpaperImageSaveAsyncTask extends AsyncTask<ArrayList<ArtworkSimpleItem>, Void, Boolean> {
    public interface FileSavedListener {
        void onSaved();
    }

    private static final String TAG = "WallpaperImageSaveAsyncTask";

    private final Context mContext;
    /**
     * Bitmaps already in memory, keyed by artwork id; an artwork missing here is downloaded
     * instead.
     */
    private final HashMap<String, Bitmap> mBitmapListOfSelectedArtworks;
    /**
     * Files directory path with a trailing slash; each image is stored as this root plus the
     * artwork id plus ".jpg".
     */
    private final String fileRootPath;
    private final FileSavedListener mFileSavedListener;
    /**
     * Holds the outcome of the most recent bitmap write and is what doInBackground returns; it
     * stays false when nothing is written, for example when every file already exists.
     */
    private Boolean mIsSaved = false;

    public WallpaperImageSaveAsyncTask(HashMap<String, Bitmap> selectedArtworksList, Context context
            , FileSavedListener fileSavedListener) {
        mFileSavedListener = fileSavedListener;
        mBitmapListOfSelectedArtworks = selectedArtworksList;
        mContext = context;
        fileRootPath = mContext.getFilesDir().getPath() + "/";
    }

    /**
     * Returns null without connecting when no network is available, and also when the connection
     * throws IOException or the stream cannot be decoded; the debug log runs in every case after a
     * connection attempt.
     */
    private Bitmap loadNoncachedArtwork(String cacheFilePath, String artworkPath) {
        Bitmap bitmap = null;
        if (!NetworkUtil.isAvailable(mContext)) {
            return null;
        }

        HttpURLConnection conn = null;
        try {
            URL url = new URL(artworkPath);
            conn = (HttpURLConnection) url.openConnection();
            conn.setDoInput(true);
            conn.connect();
            InputStream is = conn.getInputStream();
            bitmap = BitmapFactory.decodeStream(is);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
        PLog.d(TAG, PLog.LogCategory.COMMON, "Download unload wallpaper image. url address : " + artworkPath);
        return bitmap;
    }

    @Override
    protected Boolean doInBackground(ArrayList<ArtworkSimpleItem>... params) {
        // Java passes the Boolean by value, so assignments inside saveSelectedArtworks never reach
        // this local; the outcome is returned through mIsSaved instead.
        Boolean isSaved = false;

        ArrayList<ArtworkSimpleItem> newWallPaperList = params[0];
        // Read before the stores are cleared so that the previous selection is still known; the
        // values are artwork ids stored under position keys.
        Collection<?> oldArtworkList = Preferences.getWallpaperArtworkIdSharedPreferences(mContext).getAll().values();

        // Clearing first drops stale position keys from a longer earlier list: with five old
        // entries and three new ones, keys 3 and 4 would otherwise remain.
        clearWallpaperPreference();
        setWallpaperPreference(newWallPaperList);
        saveSelectedArtworks(newWallPaperList, oldArtworkList, isSaved);
        // Runs after saveSelectedArtworks has removed every still-selected id, so only the images
        // of deselected artworks are deleted.
        removeUnusedArtworks(oldArtworkList);

        return mIsSaved;
    }

    private void saveSelectedArtworks(ArrayList<ArtworkSimpleItem> newWallPaperList, Collection<?> oldArtworkList, Boolean isSaved) {
        for (int i = 0; i < newWallPaperList.size(); i++) {
            String filePath = fileRootPath + newWallPaperList.get(i).getId() + ".jpg";

            // Removing each kept id leaves only deselected ones: for old ids a and b and new ids b
            // and c, only a remains to be deleted.
            oldArtworkList.remove(newWallPaperList.get(i).getId());

            // An existing file is reused without being rewritten, but the first artwork still
            // triggers the listener.
            if (isExistWallPaperImage(filePath)) {
                if (i == 0) {
                    mFileSavedListener.onSaved();
                }
                continue;
            }

            Bitmap bmp = mBitmapListOfSelectedArtworks.get(newWallPaperList.get(i).getId());
            // If the download also yields null, the artwork is skipped and no file is written.
            if (bmp == null) {
                bmp = loadNoncachedArtwork(filePath, newWallPaperList.get(i).getThumbnailUrl());
            }

            if (bmp != null) {
                isSaved = saveBitmapToFileCache(bmp, filePath, isSaved);
                mIsSaved = isSaved;
            }
            // Fires once per run, after the first artwork is handled whether or not its image was
            // written, and runs on the worker thread.
            if (i == 0) {
                mFileSavedListener.onSaved();
            }
        }
    }

    private void removeUnusedArtworks(Collection<?> oldArtworkList) {
        Iterator<?> iter = oldArtworkList.iterator();
        while (iter.hasNext()) {
            deleteArtworkCached(fileRootPath + iter.next() + ".jpg");
        }
    }

    private void deleteArtworkCached(String deselectedArtworkPath) {
        File file = new File(deselectedArtworkPath);
        if (file.exists()) {
            if (file.delete()) {
                PLog.d(TAG, PLog.LogCategory.CACHE, "Deleted deselected cached artwork located in : " + deselectedArtworkPath);
            } else {
                PLog.e(TAG, PLog.LogCategory.CACHE, "Failed to delete deselected cached artwork located in : " + deselectedArtworkPath);
            }
        }
    }

    public static Boolean isExistWallPaperImage(String path) {
        File file = new File(path);
        return file.exists();
    }

    /**
     * The id store maps the position as a string ("0", "1", ...) to the artwork id, which keeps
     * the order; the thumbnail and hof-id stores are keyed by artwork id.
     */
    private void setWallpaperPreference(ArrayList<ArtworkSimpleItem> newWallpaperList) {
        SharedPreferences.Editor artworkIdEditor = Preferences.getWallpaperArtworkIdSharedPreferences(mContext).edit();
        SharedPreferences.Editor thumnailUrlEditor = Preferences.getWallpaperArtworkThumbnailSharedPreferences(mContext).edit();
        SharedPreferences.Editor hofIdEditor = Preferences.getWallpaperArtworkHofIdSharedPreferences(mContext).edit();
        for (Integer i = 0; i < newWallpaperList.size(); i++) {
            String artworkId = newWallpaperList.get(i).getId();

            artworkIdEditor.putString(i.toString(), artworkId);

            thumnailUrlEditor.putString(artworkId, newWallpaperList.get(i).getThumbnailUrl());
            hofIdEditor.putString(artworkId, newWallpaperList.get(i).getHofId());
        }

        artworkIdEditor.apply();
        thumnailUrlEditor.apply();
        hofIdEditor.apply();
    }

    private void clearWallpaperPreference() {
        Preferences.getWallpaperArtworkIdSharedPreferences(mContext).edit().clear().apply();
        Preferences.getWallpaperArtworkThumbnailSharedPreferences(mContext).edit().clear().apply();
        Preferences.getWallpaperArtworkHofIdSharedPreferences(mContext).edit().clear().apply();
    }

    /**
     * Returns true at once if the file exists; otherwise the incoming saveState is always
     * overwritten: true after a successful JPEG write, false if the file cannot be created or any
     * exception occurs, in which case the partly written file is deleted.
     */
    public static Boolean saveBitmapToFileCache(Bitmap bitmap, String strFilePath, Boolean saveState) {
        File fileCacheItem = new File(strFilePath);

        FileOutputStream out = null;

        if (fileCacheItem.exists()) {
            return true;
        }

        try {
            if (fileCacheItem.createNewFile()) {
                out = new FileOutputStream(fileCacheItem);
                // Quality 100 is the highest JPEG quality; a failed compression is treated as an
                // error.
                if (!bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out)) {
                    throw new IOException("Failed to compress cached artwork : " + strFilePath);
                }

                saveState = true;
                PLog.d(TAG, PLog.LogCategory.CACHE, "Added cached artwork located in : " + strFilePath);
            } else {
                saveState = false;
                PLog.e(TAG, PLog.LogCategory.IO, "Failed to add cached artwork located in : " + strFilePath);
            }

        } catch (Exception e) {
            e.printStackTrace();
            saveState = false;
            fileCacheItem.delete();
        } finally {
            try {
                if (out != null) {
                    out.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        return saveState;
    }
}
