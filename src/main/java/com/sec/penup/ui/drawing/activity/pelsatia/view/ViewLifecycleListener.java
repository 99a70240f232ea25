/*
 * Lifecycle hooks with empty default bodies, so implementers override only the ones they need;
 * BrushRedDotPresenter overrides onDestroy alone.
 */
package com.sec.penup.ui.drawing.activity.pelsatia.view;

import android.os.Bundle;

public interface ViewLifecycleListener {
    default void onCreate(Bundle savedInstanceState) {
    }

    default void onHiddenChanged(boolean hidden) {
    }

    default void onPause() {
    }

    default void onResume() {
    }

    default void onSaveInstanceState(Bundle outState) {
    }

    default void onRestoreInstanceState(Bundle savedInstanceState) {
    }

    default void onDestroy(boolean isFinishing) {
    }
}
