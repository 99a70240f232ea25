/*
 * Loads a font through FontLoader.load with the stored key, context, request and mode when called.
 * Kind 0 lets any error from the load reach the caller, while every other kind catches any
 * Throwable and returns a FontResult built with -3 instead.
 */
package util.async;

import android.content.Context;

import java.util.concurrent.Callable;

import requests.ActivityHolder;

public final class FontLoadCallable implements Callable {
   public final int kind;
   public final String key;
   public final Context context;
   public final ActivityHolder request;
   public final int mode;

   public FontLoadCallable(String key, Context context, ActivityHolder request, int mode, int kind) {
      this.kind = kind;
      this.key = key;
      this.context = context;
      this.request = request;
      this.mode = mode;
   }

   @Override
   public final Object call() {
      FontResult loaded;
      FontResult result;
      switch(this.kind) {
         case 0:
            return FontLoader.load(this.key, this.context, this.request, this.mode);
         default:
            // Catching Throwable covers errors as well as exceptions, so call returns a result in
            // every case on this path.
            try {
               loaded = FontLoader.load(this.key, this.context, this.request, this.mode);
            } catch (Throwable e) {
               result = new FontResult(-3);
               return result;
            }

            result = loaded;
            return result;
      }
   }
}
