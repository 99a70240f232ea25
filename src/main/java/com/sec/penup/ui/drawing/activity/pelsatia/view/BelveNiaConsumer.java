/*
 * Reacts to each accepted list by asking BrushCache for the tool type currently held in
 * BrushCategories. It then subscribes a BrushResultWrapper of kind 12, bound to the delegate and
 * that tool. Nothing is looked up when the delegate has no listener or when no tool type is set.
 */
package com.sec.penup.ui.drawing.activity.pelsatia.view;

import com.sec.penup.ui.drawing.constants.ProDrawingConstants;
import com.sec.penup.ui.drawing.activity.pelsatia.brush.model.BrushCategories;
import com.sec.penup.ui.drawing.activity.pelsatia.brush.model.BrushCache;
import com.sec.penup.ui.drawing.activity.pelsatia.brush.model.BrushResultWrapper;
import com.sec.penup.ui.drawing.constants.ProDrawingConstants.TOOL_TYPE;

import callback.ArtworkActionCallback;

import java.util.List;

public final class BelveNiaConsumer implements ArtworkActionCallback {
    /**
     * Chosen at construction and read on every accept to pick the switch branch.
     */
    public final int smear;
    public final BrushViewDelegate presenter;

    public BelveNiaConsumer(BrushViewDelegate presenter, int i) {
        this.smear = i;
        this.presenter = presenter;
    }

    @Override // reactive.ArtworkActionCallback
    public void accept(Object obj) {
        int i = this.smear;
        // accept needs a List or null, because any other object makes this cast throw
        // ClassCastException.
        List list = (List) obj;
        switch (i) {
            // Case 2 and the default run the same lookup; the default's own subscriber (a short-named
            // role) stands nowhere, so both hand the result to the kind-12 wrapper.
            case 2: {
                BrushViewDelegate brushViewDelegate = this.presenter;
                if (brushViewDelegate.getListener() != null) {
                    // The tool type is read from static shared state when accept runs, not when
                    // this object is built, so the subscription follows whichever tool is current
                    // at that moment.
                    ProDrawingConstants.TOOL_TYPE toolType = BrushCategories.currentToolType;
                    // A null tool type means no subscription is made, and accept simply returns.
                    if (toolType != null) {
                        // Each accept creates a new wrapper and a new subscription. The 12 is
                        // passed through as the wrapper's kind, and the tool captured here travels
                        // with it.
                        BrushCache.getInstance().observeTool(toolType).subscribe(new BrushResultWrapper(12, brushViewDelegate, toolType));
                    }
                }
                return;
            }
            default: {
                BrushViewDelegate brushViewDelegate = this.presenter;
                if (brushViewDelegate.getListener() != null) {
                    // Same static read as the case above, done again at accept time.
                    ProDrawingConstants.TOOL_TYPE toolType2 = BrushCategories.currentToolType;
                    if (toolType2 != null) {
                        BrushCache.getInstance().observeTool(toolType2).subscribe(new BrushResultWrapper(12, brushViewDelegate, toolType2));
                    }
                }
                return;
            }
        }
    }
}
