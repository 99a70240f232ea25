/*
 * Packs every argument of a post-service start into final fields at construction and, when run,
 * passes them as-is to the static PostBaseFragment.startPostService, so the start can be deferred
 * or posted to another thread.
 */
package com.sec.penup.ui.post;

import android.content.Context;

import com.sec.penup.model.PostArtworkItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.atomic.AtomicBoolean;

public final class InvokeRunnable implements Runnable {

    public final Context context;

    /**
     * The same AtomicBoolean object the caller supplied is kept by reference, so updates made
     * elsewhere before run executes are what the service start sees.
     */
    public final AtomicBoolean running;

    public final String title;

    public final String description;

    public final ArrayList<PostArtworkItem> items;

    public final HashMap<String, Object> extras;

    public final boolean appendAvailable;

    /**
     * Boxed Boolean, unlike appendAvailable, so it may be null.
     */
    public final Boolean appendRequested;

    public final PostBaseFragment owner;

    public InvokeRunnable(PostBaseFragment owner, Context context,
                          AtomicBoolean running, String title, String description,
                          ArrayList<PostArtworkItem> items,
                          HashMap<String, Object> extras, boolean appendAvailable,
                          Boolean appendRequested) {
        this.owner = owner;
        this.context = context;
        this.running = running;
        this.title = title;
        this.description = description;
        this.items = items;
        this.extras = extras;
        this.appendAvailable = appendAvailable;
        this.appendRequested = appendRequested;
    }

    @Override
    public final void run() {
        // run does nothing beyond this call, so any exception it throws reaches whoever executes
        // this runnable.
        PostBaseFragment.startPostService(this.owner, this.context,
                this.running, this.title, this.description, this.items,
                this.extras, this.appendAvailable, this.appendRequested);
    }
}
