/*
 * Canvas class whose close and construct methods perform no work.
 */
package com.samsung.android.sdk.pen.engine;

import android.content.Context;

public class SpenInfinityPenCanvas {

    public void close() {
        // Do nothing.
    }

    private void construct(Context context) {
        // Do nothing.
    }

}
