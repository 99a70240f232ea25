/*
 * Offers onDismissed as a default no-op, so an implementer overrides it only when it needs to
 * react.
 */
package com.sec.penup.ui.common;

public interface DetailDismissCallback {
	default void onDismissed() {
	}
}
