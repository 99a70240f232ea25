package com.sec.penup.ui.main;

import android.media.SoundPool;

public final class SoundPoolLoadListener implements SoundPool.OnLoadCompleteListener {
    public SoundPoolLoadListener() {
    }

    @Override // android.media.SoundPool.OnLoadCompleteListener
    public final void onLoadComplete(SoundPool soundPool, int i, int i2) {
        // Once loaded, the notification sound plays once at full volume, off the main thread.
        new Thread(() -> soundPool.play(i, 1.0f, 1.0f, 0, 0, 1.0f)).start();
    }
}
