/*
 * One-method callback interface whose implementers supply onActionComplete, which takes no
 * arguments.
 */
package com.sec.penup.ui.drawing.dialog;

public interface LayerActionCallback {
    void onActionComplete();
}
