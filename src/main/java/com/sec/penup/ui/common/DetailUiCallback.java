/*
 * Declares no methods; implementing it only gives a class this type.
 */
package com.sec.penup.ui.common;

public interface DetailUiCallback {
}
