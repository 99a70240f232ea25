/*
 * Sends artwork events (insert, edit, update, delete, upload, refresh and comment-count change) to
 * the registered observers on the main thread. Each notify method posts its own message code to a
 * main-looper handler that holds the observable weakly. The message carries the artwork or, for
 * refresh events, the signed-in account id. The handler copies the observer list, dispatches by
 * code and then asks the setting observable to post its recent-updated event. refreshItem fetches
 * an artwork's detail again with token 1 when some observer tracks the id, and reports success at
 * once when none does.
 */
package com.sec.penup.internal.observer;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import account.AccountSession;
import com.sec.penup.common.tools.PLog;
import com.sec.penup.controller.ArtworkController;
import com.sec.penup.model.ArtworkItem;
import com.sec.penup.model.BaseItem;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;

public class ArtworkObservable extends BaseObservable {
    public static final String TAG = "com.sec.penup.internal.observer.e";
    public final ArtworkHandler handler = new ArtworkHandler(Looper.getMainLooper(), this);

    @Override
    public void refreshItem(String id, RefreshCallback refreshCallback) {
        // With no observer for the id there is nothing to fetch, yet the callback still gets
        // onSuccess so the caller is not left waiting.
        if (!hasObserver(id)) {
            PLog.logInfo(TAG, PLog.LogCategory.OBSERVER, "Do not need refresh Item > " + id);
            if (refreshCallback != null)
                refreshCallback.onSuccess();
            return;
        }

        ArtworkController artworkController = new ArtworkController(context, id);
        if (refreshCallback != null)
            attachController(artworkController, 1, refreshCallback);
        artworkController.requestArtworkDetail(1);
    }

    /**
     * Returns null when no account is signed in, and that null then travels in the refresh
     * messages as obj.
     */
    public final String getAccountId() {
        BaseItem account = AccountSession.getInstance(getContext()).getAccount();
        if (account == null)
            return null;
        return account.getId();
    }

    public void notifyCommentListCountChanged() {
        Message message = handler.obtainMessage(8);
        handler.sendMessage(message);
    }

    public void notifyArtworkDeleted(ArtworkItem item) {
        Message message = handler.obtainMessage(4);
        message.obj = item;
        handler.sendMessage(message);
    }

    public void notifyArtworkEdited(ArtworkItem item) {
        Message message = handler.obtainMessage(3);
        message.obj = item;
        handler.sendMessage(message);
    }

    /**
     * The excluded observer travels in the message's Bundle under the key "observer" while the
     * item rides in obj; handler code 7 leaves out that one observer.
     */
    public void notifyArtworkUpdatedExcept(ArtworkItem item, ArtworkDataObserver exceptObserver) {
        Message message = handler.obtainMessage(7);

        message.obj = item;
        Bundle bundle = new Bundle();
        bundle.putParcelable("observer", exceptObserver);
        message.setData(bundle);
        handler.sendMessage(message);
    }

    public void notifyArtworkInserted(ArtworkItem item) {
        Message message = handler.obtainMessage(1);
        message.obj = item;
        handler.sendMessage(message);
    }

    public void notifyArtworkUpdated(ArtworkItem item) {
        Message message = handler.obtainMessage(2);
        message.obj = item;
        handler.sendMessage(message);
    }

    public void notifyArtworkUploading() {
        Message message = handler.obtainMessage(5);
        handler.sendMessage(message);
    }

    public void notifyAccountArtworkRefresh() {
        Message message = handler.obtainMessage(0);
        // Carries the account id so that each observer can decide through needRefresh whether this
        // refresh concerns it.
        message.obj = getAccountId();
        handler.sendMessage(message);
    }

    public void notifyAccountArtworkRefreshed() {
        Message message = handler.obtainMessage(6);
        message.obj = getAccountId();
        handler.sendMessage(message);
    }

    public void refreshArtwork(String id) {
        refreshItem(id, null);
    }

    public static class ArtworkHandler extends Handler {
        public final WeakReference observerRef;

        public ArtworkHandler(Looper looper, ArtworkObservable observer) {
            super(looper);
            observerRef = new WeakReference(observer);
        }

        @SuppressWarnings({"unchecked", "SuspiciousMethodCalls"})
        @Override
        public void handleMessage(Message msg) {
            ArtworkObservable observer = (ArtworkObservable) observerRef.get();
            if (observer == null)
                return;

            ArrayList<DataObserver> observers = observer.getObservers();
            if (observers == null)
                return;

            ArrayList<DataObserver> cloned = (ArrayList<DataObserver>) observers.clone();
            Iterator<DataObserver> iterator = cloned.iterator();

            switch (msg.what) {
                case 4:
                    ArtworkItem deletedItem = (ArtworkItem) msg.obj;
                    // No type check and no needNotify filter here: every registered observer is
                    // cast to ArtworkDataObserver and told of the deletion, so the list must hold
                    // only that type.
                    while (iterator.hasNext())
                        ((ArtworkDataObserver) iterator.next()).onArtworkDelete(deletedItem);
                    break;
                case 3:
                    ArtworkItem editedItem = (ArtworkItem) msg.obj;
                    while (iterator.hasNext()) {
                        DataObserver dataObserver = iterator.next();
                        // Only observers for which needNotify accepts the edited artwork's id are
                        // told of the edit.
                        if (dataObserver.needNotify(editedItem.getId()))
                            ((ArtworkDataObserver) dataObserver).onArtworkEdit(editedItem);
                    }
                    break;
                case 7:
                    ArtworkItem updatedExceptItem = (ArtworkItem) msg.obj;
                    while (iterator.hasNext()) {
                        DataObserver dataObserver = iterator.next();

                        // Read inside the loop, so it is fetched once per observer; the test is by
                        // reference and skips only the very instance passed to
                        // notifyArtworkUpdatedExcept.
                        ArtworkDataObserver exceptObserver = (ArtworkDataObserver) msg.getData().getParcelable("observer");
                        if (dataObserver.needNotify(updatedExceptItem.getId()) && dataObserver != exceptObserver)
                            ((ArtworkDataObserver) dataObserver).onArtworkUpdate(updatedExceptItem);
                    }
                    break;
                case 2:
                    ArtworkItem updatedItem = (ArtworkItem) msg.obj;
                    while (iterator.hasNext()) {
                        DataObserver dataObserver = iterator.next();
                        if (dataObserver.needNotify(updatedItem.getId())) {
                            ((ArtworkDataObserver) dataObserver).onArtworkUpdate(updatedItem);
                        }
                    }
                    break;
                case 1:
                    ArtworkItem insertedItem = (ArtworkItem) msg.obj;
                    // Insert, like delete, reaches every observer regardless of id, because a new
                    // artwork may belong in any list.
                    while (iterator.hasNext())
                        ((ArtworkDataObserver) iterator.next()).onArtworkInsert(insertedItem);
                    break;
                case 5:
                    while (iterator.hasNext())
                        ((ArtworkDataObserver) iterator.next()).onArtworkUploading();
                    break;
                case 0:
                    String accountId = (String) msg.obj;
                    while (iterator.hasNext()) {
                        ArtworkDataObserver artworkObserver = (ArtworkDataObserver) iterator.next();
                        // Example: with account A signed in, an observer whose needRefresh(A)
                        // returns false gets no callback; with no account the null id is passed
                        // through unchanged.
                        if (artworkObserver.needRefresh(accountId)) {
                            artworkObserver.onArtworkRefresh();
                        }
                    }
                    break;
                case 6:
                    // Code 6 refreshes every observer, without the account check that code 0
                    // applies.
                    while (iterator.hasNext())
                        ((ArtworkDataObserver) iterator.next()).onArtworkRefresh();
                    break;
                case 8:
                    // The message carries no payload, so every observer gets the callback.
                    while (iterator.hasNext())
                        ((ArtworkDataObserver) iterator.next()).onArtworkCommentListCountChanged();
                    break;
            }

            // Posted after every dispatched code, so setting observers see each artwork change as
            // a recent update.
            ObservableManager.getInstance().getDataObserverAdapter().getSettingObservable().notifyRecentUpdated();
        }
    }
}
