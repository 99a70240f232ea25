package com.sec.penup.ui.draft;

/**
 * Defines different operations that can be performed on the draft list
 */
public interface DraftCoroutineAction {
    /**
     * Returns COROUTINE_SUSPENDED when the work suspends; otherwise it returns the finished
     * result.
     */
    Object execute(kotlin.coroutines.c_2 continuation);
}
