/*
 * Marker interface that declares no methods, so implementing it requires nothing.
 */
package com.sec.penup.ui.drawing.dialog;

public interface LayerActionListener {
}
