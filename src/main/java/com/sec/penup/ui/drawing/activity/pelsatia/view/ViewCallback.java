/*
 * Empty interface with no methods; implementers take on no contract.
 */
package com.sec.penup.ui.drawing.activity.pelsatia.view;

public interface ViewCallback {
}
