/*
 * Single-method check that accepts or rejects one MotionEvent.
 */
package androidx.core.util;

import android.view.MotionEvent;

public interface MotionEventPredicate {
    boolean a(MotionEvent event);
}
