/*
 * Background task that downloads an image from the URL given as its first parameter, decodes it
 * and writes it as PNG to path. Back on the UI thread it then either opens PostArtworkActivity in
 * edit mode or logs a failure. Callers must set path and holder before execute: holder.first
 * carries the ArtworkItem and holder.second the ArtworkDetailBaseActivity. The saved flag, written
 * in the background, is the only outcome onPostExecute reads; the returned value is ignored.
 */
package com.sec.penup.ui.artwork;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;

import app.dispatch3.DispatchHolder;
import app.util3.FileManager;
import app.util3.NetworkUtils;
import app.util3.PLogger;
import com.sec.penup.common.tools.PLog;
import com.sec.penup.model.ArtworkItem;
import com.sec.penup.ui.common.BaseActivity;
import com.sec.penup.ui.post.PostArtworkActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;

public final class DownloadImageTask extends AsyncTask {
   public String path;
   public DispatchHolder holder;
   public boolean saved;

   @Override
   public final Object doInBackground(Object[] params) {
      String url = ((String[]) params)[0];
      Bitmap bitmap = null;

      // Any exception while opening or decoding leaves bitmap null, which skips saving, so saved
      // stays false and the failure branch runs.
      try {
         InputStream stream = (new URL(url)).openStream();
         bitmap = BitmapFactory.decodeStream(stream);
         stream.close();
      } catch (Exception e) {
         e.printStackTrace();
      }

      String path = this.path;
      if (bitmap != null) {
         try {
            // lastIndexOf(47) finds the last '/', so /a/b/c.png gives the folder /a/b; a path
            // without '/' makes substring throw, which the catch turns into no save.
            String folderPath = path.substring(0, path.lastIndexOf(47));
            File folder = new File(folderPath);
            // A failed mkdirs is only logged; the write is still attempted and any exception from
            // it is caught below.
            if (!folder.exists() && !folder.mkdirs()) {
               PLogger.logDebug("DownloadImageTask", PLog.LogCategory.IO, "Failed to make file/folder");
            }

            try (FileOutputStream outputStream = new FileOutputStream(path)) {
               this.saved = bitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream);
            }
         } catch (Exception e) {
            e.printStackTrace();
         }
      }

      return 0;
   }

   @Override
   public final void onCancelled() {
      super.onCancelled();
      ((ArtworkDetailBaseActivity) this.holder.second).showProgressDialog(false);
      PLogger.logDebug("com.sec.penup.ui.artwork.g", PLog.LogCategory.COMMON, "onDownloadFail");
   }

   @Override
   public final void onPostExecute(Object result) {
      DispatchHolder holder = this.holder;
      if (this.saved) {
         BaseActivity activity = (ArtworkDetailBaseActivity) holder.second;
         activity.showProgressDialog(false);
         Intent intent = new Intent(activity, PostArtworkActivity.class);
         intent.setAction("android.scommunity.intent.action.POST_EDIT");
         Bundle bundle = new Bundle();
         bundle.putParcelable("artworkItemInfoPost", (ArtworkItem) holder.first);
         intent.putExtra("artwork", bundle);
         // The drawing URI comes from FileManager.editImageFile, not from the path field.
         intent.putExtra("drawing_uri", FileManager.editImageFile);
         intent.putExtra("DRAWING_MODE", 0);
         // Without a network the same intent goes to startOfflineModeWithIntent with code 6212
         // instead of being started for result 3001.
         if (NetworkUtils.isNetworkAvailable()) {
            activity.startActivityForResultChecked(intent, 3001, true);
         } else {
            activity.startOfflineModeWithIntent(6212, intent);
         }
      } else {
         ((ArtworkDetailBaseActivity) holder.second).showProgressDialog(false);
         PLogger.logDebug("com.sec.penup.ui.artwork.g", PLog.LogCategory.COMMON, "onDownloadFail");
      }
   }
}
