/*
 * Holds one batch of artworks queued for posting. The title and description come from the first
 * item, and the service start id doubles as the job id. Status and the remaining counter are
 * atomics, and the items sit in a synchronized list, so other threads can read and update them.
 * The longer constructor delegates to the basic one and then attaches the pending coloring page
 * upload and the layer count.
 */
package com.sec.penup.ui.post;

import android.os.Parcelable;

import app.util3.PLogger;

import com.sec.penup.common.tools.PLog;
import com.sec.penup.model.PostArtworkItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

public final class PostJob {
    public final List items;
    public final AtomicInteger remaining;
    public final AtomicReference status;
    public final boolean members;
    public final int startId;
    public final String title;
    public final String description;
    public final int count;
    public PendingColoringPageUpload coloringPageUpload;
    public int layerCount = -1;

    /**
     * The array must be non-empty and hold only PostArtworkItem. An empty array fails at index 0,
     * and any other element type fails the cast.
     */
    public PostJob(Parcelable[] parcelableArray, int startId, boolean members) {
        // Every job starts in WAIT with a remaining count of zero.
        status = new AtomicReference(Status.WAIT);
        remaining = new AtomicInteger(0);
        items = Collections.synchronizedList(new ArrayList());
        PLogger.logDebug("com.sec.penup.ui.post.J", PLog.LogCategory.COMMON, "PostJob");
        this.startId = startId;
        count = parcelableArray.length;
        // Only the first item's title and description stand for the whole job.
        title = ((PostArtworkItem) parcelableArray[0]).getTitle();
        description = ((PostArtworkItem) parcelableArray[0]).getDescription();
        this.members = members;
        for (Parcelable parcelable : parcelableArray) {
            this.items.add((PostArtworkItem) parcelable);
        }
    }

    /**
     * The service's form, start id first; the job also carries the coloring page to upload with
     * it and the drawing's layer count (-1 when unknown).
     */
    public PostJob(int startId, Parcelable[] parcelableArray, boolean members,
                   PendingColoringPageUpload coloringPageUpload, int layerCount) {
        this(parcelableArray, startId, members);
        this.coloringPageUpload = coloringPageUpload;
        this.layerCount = layerCount;
    }

    /**
     * PostService also uses this id as the foreground notification id when the job is appended.
     */
    public int getJobId() {
        return startId;
    }
}
