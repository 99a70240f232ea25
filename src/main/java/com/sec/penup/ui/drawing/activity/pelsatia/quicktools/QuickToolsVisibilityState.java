package com.sec.penup.ui.drawing.activity.pelsatia.quicktools;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function3;

/**
 * Shared mutable state for the quick tools visibility handling.
 */
public final class QuickToolsVisibilityState
{
    /**
     * Time of the last touch; -1 until one is recorded.
     */
    public long lastTouchTime;
    
    /**
     * Whether a timeout has already been scheduled.
     */
    public boolean timerScheduled;
    
    /**
     * Current pen hover / touch state.
     */
    public QuickToolsVisibilityHandler.HoverTouchState touchState;
    
    /**
     * Shows the quick tools at (x, y), animated or not.
     */
    public final Function3 scope;
    
    /**
     * Callback invoked when the quick tools time out.
     */
    public final Function0 onTimeout;
    
    /**
     * Starts with no touch recorded, state INIT and no timer scheduled. scope and onTimeout are
     * final and kept as given.
     */
    public QuickToolsVisibilityState(Function3 scope, Function0 onTimeout)
    {
        this.scope = scope;
        this.onTimeout = onTimeout;
        touchState = QuickToolsVisibilityHandler.HoverTouchState.INIT;
        this.lastTouchTime = -1L;
    }
}
