/*
 * Pushes tag updates to registered observers on the main thread. notifyTagUpdate queues the item,
 * and the handler calls onTagUpdated on each observer whose needNotify accepts the tag id, then
 * notifies the shared response observer. refreshItem requests tag detail only when some observer
 * watches the id.
 */
package com.sec.penup.internal.observer;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.sec.penup.common.tools.PLog;
import com.sec.penup.controller.TagController;
import com.sec.penup.model.TagItem;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;

public class TagObserver extends DataObservable<TagItem> {

    private static final String TAG = "com.sec.penup.internal.observer.o";

    private final TagHandler handler = new TagHandler(Looper.getMainLooper(), this);

    @Override
    public void refreshItem(String itemId, RequestCallback callback) {
        // With no observer for the id, only a log line is written; a supplied callback is not
        // called.
        if (!hasObserverFor(itemId)) {
            PLog.logInfoIfEnabled(TAG, PLog.LogCategory.OBSERVER, "Do not need refresh Item > " + itemId);
        } else {
            TagController controller = new TagController(context, itemId);
            // The callback is attached before the request starts; without one the request still
            // runs.
            if (callback != null) {
                attachRequest(controller, 3, callback);
            }
            controller.requestDetail(3);
        }
    }

    public void notifyTagUpdate(TagItem item) {
        Message msg = handler.obtainMessage(TagHandler.TYPE_TAG_UPDATE);
        msg.obj = item;
        handler.sendMessage(msg);
    }

    private static class TagHandler extends Handler {

        private static final int TYPE_TAG_REFRESH = 0;

        private static final int TYPE_TAG_UPDATE = 1;

        private final WeakReference<TagObserver> owner;

        TagHandler(Looper looper, TagObserver owner) {
            super(looper);
            this.owner = new WeakReference<TagObserver>(owner);
        }

        @Override
        public void handleMessage(Message msg) {
            TagObserver observable = owner.get();
            // The owner is held weakly; if it was collected, the message is dropped and no
            // response is reported.
            if (null == observable) {
                return;
            }

            ArrayList<DataObserver> observers = observable.getObservers();

            if (null == observers) {
                return;
            }

            // Looping over a shallow copy lets observers register or unregister from inside
            // onTagUpdated.
            ArrayList<DataObserver> clonedObservers = (ArrayList<DataObserver>) observers.clone();
            Iterator<DataObserver> iterator = clonedObservers.iterator();

            switch (msg.what) {
                case TYPE_TAG_UPDATE:
                    TagItem item = (TagItem) msg.obj;
                    while (iterator.hasNext()) {
                        DataObserver observer = iterator.next();
                        // msg.obj must be a non-null TagItem, and any observer accepting its id
                        // must be a TagDataObserver or the cast fails.
                        if (observer.needNotify(item.getId())) {
                            ((TagDataObserver) observer).onTagUpdated(item);
                        }
                    }
                    break;
                // Refresh messages, and any unknown type, deliver nothing but still reach the
                // response notification below.
                case TYPE_TAG_REFRESH:
                default:
                    break;
            }

            ObserverResponseProcessor.getInstance().getObserverAdapter()
                    .getResponseObserver().notifyResponse();
        }
    }
}
