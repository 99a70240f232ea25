/*
 * Declares two callbacks: onBitmapReady receives a Bitmap, and onComplete takes no arguments.
 */
package com.sec.penup.internal.tool;

import android.graphics.Bitmap;

public abstract interface BitmapCallback
{
  public abstract void onBitmapReady(Bitmap bitmap);

  public abstract void onComplete();
}
