/*
 * Delivers tag updates to interested observers on the main thread and can fetch fresh tag details
 * on demand. notifyTagUpdated posts message 1 carrying the TagItem. The main-looper handler passes
 * the item to each observer whose needNotify accepts the tag's id, then signals the
 * ObservableManager's adapter observable that data changed. refreshItem starts a detail request
 * through a TagController only when some observer watches the id.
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

public class TagSubject extends BaseObservable {
    public static final String TAG = "com.sec.penup.internal.observer.o";

    public final TagHandler handler = new TagHandler(Looper.getMainLooper(), this);

    public static class TagHandler extends Handler {

        /**
         * Weak, so queued messages do not keep the subject alive after it is dropped.
         */
        public final WeakReference observerRef;

        public TagHandler(Looper looper, TagSubject handlerObserver) {
            super(looper);
            this.observerRef = new WeakReference(handlerObserver);
        }

        public void handleMessage(Message message) {
            TagSubject dataObserver = (TagSubject) this.observerRef.get();
            if (dataObserver != null) {
                ArrayList<DataObserver> observers = dataObserver.getObservers();
                if (observers != null) {
                    // A copy is iterated so observers may register or unregister during their
                    // callbacks.
                    ArrayList<DataObserver> tempObservers = (ArrayList) observers.clone();
                    Iterator it = tempObservers.iterator();

                    switch (message.what) {
                        case 1:
                            TagItem tagItem = (TagItem) message.obj;
                            while (it.hasNext()) {
                                DataObserver observer = (DataObserver) it.next();
                                // Precondition: any observer that accepts a tag id must be a
                                // TagDataObserver, or the cast below throws ClassCastException.
                                if (observer.needNotify(tagItem.getId())) {
                                    ((TagDataObserver) observer).onTagUpdated(tagItem);
                                }
                            }
                            break;
                        default:
                            break;
                    }

                    // Runs for every message that reaches this point, whatever its what value, so
                    // the adapter observable is notified even when no observer matched.
                    ObservableManager adapter = ObservableManager.getInstance();
                    adapter.getDataObserverAdapter().getObservable().notifyChanged();
                }
            }
        }
    }

    @Override
    public void refreshItem(String id, RefreshCallback callback) {
        if (!hasObserver(id)) {
            PLog.logInfo(TAG, PLog.LogCategory.OBSERVER, "Do not need refresh Item > " + id);
            return;
        }

        TagController controller = new TagController(context, id);
        // With a null callback the request still runs, but nothing is attached to receive its
        // result; the same value 3 goes to both calls.
        if (callback != null) {
            attachController(controller, 3, callback);
        }
        controller.requestDetail(3);
    }

    public void notifyTagUpdated(TagItem tagItem) {
        Message msg = handler.obtainMessage(1);
        msg.obj = tagItem;
        handler.sendMessage(msg);
    }
}
