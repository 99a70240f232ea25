/*
 * Runs a native event loop on an AsyncTask worker thread named BitmapLoader; doInBackground
 * returns only when that loop returns.
 */
package com.samsung.android.sdk.composer.composer;

import android.os.AsyncTask;

public class SpenBitmapLoader extends AsyncTask<Void, Void, Void> {
  @Override
  protected Void doInBackground(Void... params) {
    android.os.Process.setThreadPriority(11);
    Thread.currentThread().setName("BitmapLoader");
    Native_startEventLoop();
    return null;
  }

  private static native void Native_startEventLoop();
}
