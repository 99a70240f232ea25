/*
 * Empty marker interface with no methods.
 */
package com.sec.penup.ui.common.dialog;

public interface DialogMarker {
}
