/*
 * Declares retry and cancel callbacks, each given the failing controller's token.
 */
package com.sec.penup.ui.common.dialog.listener;

public interface OnErrorListener {
    public void onRetry(int controllerToken);

    public void onCancel(int controllerToken);
}
