/*
 * Declares an empty marker interface; implementers gain no methods or behaviour.
 */
package com.sec.penup.ui.drawing.dialog;

public interface CanvasSizeItemMarker {

}
