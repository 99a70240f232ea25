/*
 * Uploads a batch of artwork items one after another when run, building a fresh
 * PenUpAccountManager from the application context for each item.
 */
package com.sec.penup.ui.post;

import com.sec.penup.account.PenUpAccountManager;
import com.sec.penup.common.tools.PenUpApp;
import com.sec.penup.model.PostArtworkItem;

import java.util.ArrayList;

/**
 * Posts every item in list order through PenUpAccountManager.postArtworkSync, outside the post
 * service (no canceler), and both values of kind do the same work.
 */
public final class PostArtworkTask implements Runnable {
    /**
     * Selects the switch branch in run; 0 takes the first case and every other value falls to the
     * default.
     */
    public final int kind;
    /**
     * Raw list whose elements are cast to PostArtworkItem one at a time; an element of another
     * type throws ClassCastException and stops the rest of the batch.
     */
    public final ArrayList items;

    public PostArtworkTask(int kind, ArrayList arrayList) {
        this.kind = kind;
        this.items = arrayList;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int taskKind = this.kind;
        int i = 0;
        ArrayList arrayList = this.items;
        switch (taskKind) {
            case 0:
                int startId = PostService.START_ID_DEFAULT;
                // The size is read once before the loop, so the number of items posted is fixed at
                // start, and an empty list posts nothing.
                int size = arrayList.size();
                while (i < size) {
                    Object item = arrayList.get(i);
                    i++;
                    // The manager is built from PenUpApp.instance, so that static must already be
                    // set when run is called, or this line throws.
                    new PenUpAccountManager(PenUpApp.instance.getApplicationContext()).postArtworkSync((PostArtworkItem) item, null);
                }
                break;
            default:
                int startId2 = PostService.START_ID_DEFAULT;
                int size2 = arrayList.size();
                while (i < size2) {
                    Object item2 = arrayList.get(i);
                    i++;
                    new PenUpAccountManager(PenUpApp.instance.getApplicationContext()).postArtworkSync((PostArtworkItem) item2, null);
                }
                break;
        }
    }
}
