/*
 * Background task that loads an image URL into a Bitmap through Glide, then on the UI thread saves
 * it to the gallery as JPEG and starts a wallpaper activity for result 3002 with the saved URI.
 * The ArtworkSocialHandler supplies the ArtworkDetailBaseActivity in payload and, in target, a
 * String passed to saveBitmapToGallery. The activity's progress dialog is dismissed on each result
 * or cancellation path. DisplayUtils.isSpecialUiMode and the SDK level decide which intent is
 * used.
 */
package com.sec.penup.ui.artwork;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Build;

import app.bitmap.ImageUtils;
import app.util3.DisplayUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.sec.penup.ui.artwork.social.ArtworkSocialHandler;

import java.lang.ref.WeakReference;

public final class SetWallpaperTask extends AsyncTask {
   public Bitmap bitmap;
   public boolean saved;
   /**
    * Only a weak reference to the context is held; if it has been collected, Glide.with receives
    * null, and any exception from the load is caught.
    */
   public final WeakReference contextRef;
   public final ArtworkSocialHandler request;

   public SetWallpaperTask(Context context, ArtworkSocialHandler artworkSocialHandler) {
      this.contextRef = new WeakReference<>(context);
      this.request = artworkSocialHandler;
   }

   @Override
   public final void onCancelled() {
      super.onCancelled();
      ((ArtworkDetailBaseActivity) this.request.payload).showProgressDialog(false);
   }

   @Override
   public final Object doInBackground(Object[] params) {
      String url = ((String[]) params)[0];
      Bitmap result = null;

      try {
         // submit().get() blocks this background thread until Glide finishes;
         // DiskCacheStrategy.RESOURCE caches the decoded result on disk.
         result = (Bitmap) ((RequestBuilder) Glide.with((Context) this.contextRef.get()).asBitmap().load(url)
               .diskCacheStrategy(DiskCacheStrategy.RESOURCE)).submit().get();
         // saved is set only after a successful get, so any failure leaves it false.
         this.saved = true;
      } catch (Exception e) {
         e.printStackTrace();
      }

      this.bitmap = result;
      return 0;
   }

   @Override
   public final void onPostExecute(Object result) {
      // If loading failed or gave no bitmap, control falls through to the final line, which only
      // dismisses the dialog.
      if (this.saved) {
         Bitmap loaded = this.bitmap;
         if (loaded != null) {
            ArtworkDetailBaseActivity activity = (ArtworkDetailBaseActivity) this.request.payload;
            activity.showProgressDialog(false);
            activity.imageUri = ImageUtils.saveBitmapToGallery(activity, loaded, (String) this.request.target, Bitmap.CompressFormat.JPEG);
            // A null URI ends the task with no activity started; the dialog was already dismissed
            // above.
            if (activity.imageUri == null) {
               return;
            }

            Intent intent;
            if (DisplayUtils.isSpecialUiMode(activity)) {
               // In special UI mode, SDK 29 and above use the platform SET_WALLPAPER action with
               // read access granted on the URI (flag 1); lower SDKs use the chooser from
               // createWallpaperChooser with true.
               if (Build.VERSION.SDK_INT >= 29) {
                  try {
                     intent = new Intent("android.intent.action.SET_WALLPAPER");
                     intent.setDataAndType(activity.imageUri, "image/*");
                     intent.addFlags(1);
                     activity.startActivityForResultOrOffline(intent, 3002, true);
                     return;
                  } catch (ActivityNotFoundException e) {
                     e.printStackTrace();
                     return;
                  }
               }

               activity.startActivityForResultOrOffline(org.bouncycastle.i18n.a_2.createWallpaperChooser(activity, activity.imageUri, true), 3002, true);
               return;
            }

            // Outside special mode the SET_AS_WALLPAPER action is tried only above SDK 29, so SDK
            // 29 itself falls to the chooser built with false.
            if (Build.VERSION.SDK_INT > 29) {
               try {
                  intent = new Intent("com.samsung.android.app.dressroom.action.SET_AS_WALLPAPER");
                  intent.setDataAndType(activity.imageUri, "image/*");
                  intent.addFlags(1);
                  activity.startActivityForResultOrOffline(intent, 3002, true);
                  return;
               } catch (ActivityNotFoundException e) {
                  e.printStackTrace();
                  return;
               }
            }

            activity.startActivityForResultOrOffline(org.bouncycastle.i18n.a_2.createWallpaperChooser(activity, activity.imageUri, false), 3002, true);
            return;
         }
      }

      ((ArtworkDetailBaseActivity) this.request.payload).showProgressDialog(false);
   }
}
