package com.samsung.android.sdk.composer.graphics;

import android.os.AsyncTask;

public class SpenBitmapLoader extends AsyncTask<Void, Void, Void> {
	private static native void Native_startEventLoop();

	public SpenBitmapLoader() {
		// Starts itself on construction; THREAD_POOL_EXECUTOR lets it run beside other AsyncTasks
		// instead of queuing behind them.
		this.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
	}

	@Override
	protected Void doInBackground(Void... params) {
		// Set the priority of this thread
		android.os.Process.setThreadPriority(11);
		Thread currentThread = Thread.currentThread();
		// Set the name of this thread.
		currentThread.setName("BitmapLoader");

		// Blocks this pool thread for as long as the event loop runs.
		Native_startEventLoop();
		return null;
	}
}
