/*
 * Keeps tag observers up to date. refreshItem starts a tag detail request unless needRefresh says
 * the item is current. notifyTagRefresh may be called from any thread; it queues a message that
 * the main-thread handler turns into onTagUpdated(null) on each TagDataObserver, then passes on as
 * a recent-update notice to the setting observable.
 */
package com.sec.penup.internal.observer.tag;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.sec.penup.PenUpApp;
import com.sec.penup.controller.TagController;
import com.sec.penup.internal.observer.DataObservable;
import com.sec.penup.internal.observer.DataObserver;
import com.sec.penup.common.tools.PLog;
import com.sec.penup.model.TagItem;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;

public class TagObservable extends DataObservable<TagItem> {
	private static final String TAG = "TagObservable";

	protected static final int EVENT_TAG_REFRESH = 0;

	/**
	 * Binding to the main looper means observer callbacks run on the UI thread whichever thread
	 * posts.
	 */
	private final TagStateHandler mHandler = new TagStateHandler(Looper
			.getMainLooper(), TagObservable.this);

	@Override
	public void refreshItem(String itemId) {
		refreshItem(itemId, null);
	}

	@Override
	public void refreshItem(String itemId, OnRefreshListener l) {
		if (!needRefresh(itemId)) {
			PLog.d(TAG, PLog.LogCategory.OBSERVER,
					"Do not need refresh Item > " + itemId);
		} else {
			TagController tagController = new TagController(mContext, itemId, false);
			// TagController is a RequestController, not a BaseController: no completion listener
			// is attached to the detail request (token 3).
			tagController.requestDetail(3);
		}
	}

	public void notifyTagRefresh() {
		Message message = mHandler.obtainMessage(EVENT_TAG_REFRESH);
		mHandler.sendMessage(message);
	}

	private static class TagStateHandler extends Handler {
		/**
		 * The weak reference stops a queued message from keeping the observable alive; once it is
		 * collected, pending messages are dropped.
		 */
		private final WeakReference<TagObservable> mObserver;

		TagStateHandler(Looper looper, TagObservable observer) {
			super(looper);
			mObserver = new WeakReference<TagObservable>(observer);
		}

		@Override
		public void handleMessage(Message msg) {
			TagObservable observable = mObserver.get();
			if (observable == null) {
				return;
			}

			ArrayList<DataObserver<TagItem>> observers = observable.getObservers();
			if (observers == null) {
				return;
			}

			// Iterating a copy lets observers register or unregister during a callback without a
			// ConcurrentModificationException.
			ArrayList<DataObserver<TagItem>> clone = (ArrayList<DataObserver<TagItem>>) observers.clone();
			Iterator<DataObserver<TagItem>> iterator = clone.iterator();
			DataObserver<TagItem> o;
			switch (msg.what) {
			case EVENT_TAG_REFRESH:
				while (iterator.hasNext()) {
					o = iterator.next();
					if (o instanceof TagDataObserver) {
						((TagDataObserver) o).onTagUpdated(null);
					}
				}
				break;
			}
			// Runs after the switch for any message code, but is skipped when the observable or
			// its observer list is gone.
			PenUpApp.getApplication().getObserverAdapter().getSettingObservable().notifyRecentUpdate();
		}
	}
}
