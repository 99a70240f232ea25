/*
 * Counts finished brush previews and, once the whole batch has reported, settles the preview
 * status of the category at index.
 */
package com.sec.penup.ui.drawing.activity.pelsatia.brush.model;

import com.sec.penup.ui.drawing.activity.pelsatia.brush.view.adapter.ViewActionConsumer;
import com.sec.penup.ui.setup.AgreementCallback;

import app.navigation.NotificationHelper;

import java.util.ArrayList;
import java.util.Optional;
import java.util.concurrent.atomic.AtomicInteger;

public final class BrushCompletionHandler implements io.reactivex.functions.Consumer<Object> {
    public final BelveVel model;
    public final AtomicInteger counter;
    public final ArrayList items;
    public final int index;
    public final boolean forceRefresh;


    public BrushCompletionHandler(int index, BelveVel model, ArrayList items, AtomicInteger counter, boolean forceRefresh) {
        this.model = model;
        this.counter = counter;
        this.items = items;
        this.index = index;
        this.forceRefresh = forceRefresh;
    }

    @Override
    public final void accept(Object obj) {
        Boolean success = (Boolean) obj;
        BelveVel library = this.model;
        library.getClass();
        AtomicInteger counter = this.counter;
        // Every emitted result counts, whatever its Boolean value. With 3 items, the third call
        // reaches 3 == size, so the block runs once.
        int done = counter.incrementAndGet();
        // Acts only once every item of the batch has reported back.
        if (done == this.items.size()) {
            int index = this.index;
            boolean forceRefresh = this.forceRefresh;

            // BrushSelectionHandler sets status 2 when it is asked to preview an index whose
            // status is not -1. In that case the status goes back to -1 and the items are reloaded
            // into a new BrushSelectionHandler, which then sees -1 and starts a fresh pass.
            if (library.getPreviewStatus(index, forceRefresh) == 2) {
                library.setPreviewStatus(index, -1, forceRefresh);
                library.loadBrushItems().subscribe(new BrushSelectionHandler(library, forceRefresh));
            } else {
                // Status 1 marks the previews as done. The listener's target is notified only when
                // a listener is set and its first element is non-null.
                library.setPreviewStatus(index, 1, forceRefresh);
                AgreementCallback callback = library.previewListener;
                if (callback != null) {
                    Optional.ofNullable(((NotificationHelper) callback.getTarget()).first).ifPresent(new ViewActionConsumer(28));
                }
            }
        }
    }
}
