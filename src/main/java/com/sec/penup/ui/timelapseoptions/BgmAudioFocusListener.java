package com.sec.penup.ui.timelapseoptions;

import android.media.AudioManager;

import com.sec.penup.account.RegistryHelpers;

/**
 * type 0 expects a TimelapseBgmPlayer target and any other type a g3.b_2. A mismatched target
 * throws ClassCastException.
 */
public final class BgmAudioFocusListener implements AudioManager.OnAudioFocusChangeListener {
    public final int type;
    public final Object target;

    public BgmAudioFocusListener(Object obj, int type) {
        this.type = type;
        this.target = obj;
    }

    @Override
    public void onAudioFocusChange(int focusChange) {
        switch (type) {
            case 0:
                TimelapseBgmPlayer player = ((TimelapseBgmPlayer) target);

                // Only a permanent loss releases the player. Transient losses and regained focus
                // are ignored.
                if (focusChange == AudioManager.AUDIOFOCUS_LOSS) {
                    player.release();
                }
                break;

            // The player library's own audio focus manager stood here (kind 1, g3.b_2, its internal
            // AudioFocusManager under a short name); no caller builds that kind.
            default:
                break;
        }
    }
}
