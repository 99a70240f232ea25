/*
 * Broadcasts an account-suspension event to registered observers on the main thread.
 * notifyAccountSuspend posts message 0 to a handler bound to the main looper, and the handler
 * walks a copy of the subject's observer list, calling onAccountSuspend on each
 * SignInSuspendObserver and skipping any other observer type.
 */
package com.sec.penup.internal.observer;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;

public class SignInSuspendSubject extends BaseObservable {

    public final SignInSuspendHandler handler = new SignInSuspendHandler(Looper.getMainLooper(), this);

    public static class SignInSuspendHandler extends Handler {

        /**
         * Held weakly so a pending message does not keep the subject reachable; once the subject
         * is collected, queued messages do nothing.
         */
        public final WeakReference observerRef;

        public SignInSuspendHandler(Looper looper, SignInSuspendSubject handlerObserver) {
            super(looper);
            this.observerRef = new WeakReference(handlerObserver);
        }

        public void handleMessage(Message message) {
            SignInSuspendSubject dataObserver = (SignInSuspendSubject) this.observerRef.get();
            if (dataObserver != null) {
                ArrayList<DataObserver> observers = dataObserver.getObservers();
                if (observers != null) {
                    // Iterating a clone lets an observer register or unregister inside its
                    // callback without disturbing this loop.
                    ArrayList<DataObserver> tempObservers = (ArrayList) observers.clone();
                    Iterator it = tempObservers.iterator();

                    switch (message.what) {
                        case 0:
                            while (it.hasNext()) {
                                DataObserver observer = (DataObserver) it.next();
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
    }

    @Override
    public void refreshItem(String itemId, RefreshCallback refreshCallback) {
    }

    /**
     * Callable from any thread; the observers are called later, on the main thread.
     */
    public void notifyAccountSuspend() {
        Message msg = handler.obtainMessage(0);
        handler.sendMessage(msg);
    }
}
