package com.samsung.android.sdk.pen.setting.favoritepen;

import androidx.recyclerview.widget.w2_2;

/**
 * Called with the holder whose item should start being dragged.
 */
public interface SpenFavoriteDragListener {
    void onStartDrag(w2_2 holder);
}
