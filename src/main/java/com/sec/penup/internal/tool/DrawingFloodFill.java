/*
 * Exposes native flood-fill routines that work on Android bitmaps through one shared INSTANCE, and
 * loads the backing native library once, when the class is initialized.
 */
package com.sec.penup.internal.tool;

import android.graphics.Bitmap;

import com.sec.penup.common.tools.CommonUtils;

public final class DrawingFloodFill
{
  public static final DrawingFloodFill INSTANCE = new DrawingFloodFill();

  static
  {
    // If loading fails, the error is only logged, and any later call to one of the native methods
    // then throws UnsatisfiedLinkError.
    try
    {
      System.loadLibrary("BitmapFloodFill");
    }
    catch (UnsatisfiedLinkError e)
    {
      CommonUtils.logError("DrawingFloodFill", e);
    }
  }

  public final native void createBitmap(Bitmap bitmap, int bitmapData, int[] bitmapType);

  public final native void floodFillMarkMask(Bitmap canvasBitmap, int startX, int bitmapData, int startY, int bitmapType, int[] doFillColor, int newColor, int[] color);

  public final native void floodFill(Bitmap canvasBitmap, Bitmap tempFillBitmap, int startX, int bitmapData, int startY, int newColor);
}
