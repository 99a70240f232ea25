/*
 * Once the SoundPool finishes loading a sample, starts a new thread running b_2 with the sample
 * id, 2 and the pool, so this callback returns at once.
 */
package com.sec.penup.ui.main;

import android.media.SoundPool;

import com.samsung.android.sdk.pen.setting.favoritepen.b_2;

public final class SoundLoadListener implements SoundPool.OnLoadCompleteListener {
    @Override
    public final void onLoadComplete(SoundPool soundPool, int i, int i2) {
        int i3 = MainBaseActivity.DEFAULT_POPUP_TYPE;
        new Thread(new b_2(i, 2, soundPool)).start();
    }
}
