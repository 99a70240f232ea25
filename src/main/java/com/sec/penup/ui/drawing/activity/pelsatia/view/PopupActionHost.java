/*
 * Declares no members; implementers gain only this shared type.
 */
package com.sec.penup.ui.drawing.activity.pelsatia.view;

public interface PopupActionHost {
}
