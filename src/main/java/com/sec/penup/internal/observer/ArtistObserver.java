/*
 * Delivers an account-suspension event to registered observers on the main thread:
 * notifyAccountSuspend queues a message, and the handler later passes it to each observer that
 * implements SignInSuspendObserver. refreshItem does nothing here.
 */
package com.sec.penup.internal.observer;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.sec.penup.model.ArtistItem;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;

public class ArtistObserver extends DataObservable<ArtistItem> {

    /**
     * Bound to the main looper, so callbacks run on the UI thread whichever thread calls
     * notifyAccountSuspend.
     */
    private final ArtistHandler handler = new ArtistHandler(Looper.getMainLooper(), this);

    @Override
    public void refreshItem(String itemId, RequestCallback callback) {
    }

    public void notifyAccountSuspend() {
        Message msg = handler.obtainMessage(ArtistHandler.TYPE_ACCOUNT_SUSPEND);
        handler.sendMessage(msg);
    }

    private static class ArtistHandler extends Handler {

        public static final int TYPE_ACCOUNT_SUSPEND = 0;

        private final WeakReference<ArtistObserver> owner;

        ArtistHandler(Looper looper, ArtistObserver owner) {
            super(looper);
            this.owner = new WeakReference<ArtistObserver>(owner);
        }

        @Override
        public void handleMessage(Message msg) {
            ArtistObserver observable = owner.get();
            // The owner is held weakly; once it has been collected, queued messages are dropped.
            if (null == observable) {
                return;
            }

            ArrayList<DataObserver> observers = observable.getObservers();

            if (null == observers) {
                return;
            }

            // A shallow copy lets observers register or unregister inside their callback without
            // breaking this loop.
            ArrayList<DataObserver> clonedObservers = (ArrayList<DataObserver>) observers.clone();
            Iterator<DataObserver> iterator = clonedObservers.iterator();

            switch (msg.what) {
                case TYPE_ACCOUNT_SUSPEND:
                    while (iterator.hasNext()) {
                        DataObserver observer = iterator.next();

                        // Observers of other kinds share the list and are skipped.
                        if (observer instanceof SignInSuspendObserver) {
                            ((SignInSuspendObserver) observer).onAccountSuspend();
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    }
}
