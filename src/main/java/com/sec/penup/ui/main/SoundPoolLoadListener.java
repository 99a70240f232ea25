package com.sec.penup.ui.main;

import android.media.SoundPool;

public final class SoundPoolLoadListener implements SoundPool.OnLoadCompleteListener {
    public SoundPoolLoadListener() {
    }

    @Override // android.media.SoundPool.OnLoadCompleteListener
    public final void onLoadComplete(SoundPool soundPool, int i, int i2) {
        new Thread(new androidx.media3.exoplayer.a0_2(soundPool, i, 9)).start();
    }
}
