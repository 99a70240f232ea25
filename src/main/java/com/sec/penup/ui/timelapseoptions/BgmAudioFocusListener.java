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

            default:
                g3.b_2 focusManager = ((g3.b_2) target);

                // Five cases: transient loss, transient loss that allows ducking, permanent loss,
                // gain, and any other value, which is only logged.
                if (focusChange != AudioManager.AUDIOFOCUS_LOSS_TRANSIENT
                        && focusChange != AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK) {
                    if (focusChange != AudioManager.AUDIOFOCUS_LOSS) {
                        if (focusChange == AudioManager.AUDIOFOCUS_GAIN) {
                            focusManager.c(2);
                            focusManager.b(1);
                        } else {
                            RegistryHelpers.logValue(focusChange, "Unknown focus change type: ", "AudioFocusManager");
                        }
                    } else {
                        focusManager.b(-1);
                        focusManager.a();
                        focusManager.c(1);
                    }
                } else if (focusChange != AudioManager.AUDIOFOCUS_LOSS_TRANSIENT) {
                    focusManager.c(4);
                } else {
                    focusManager.b(0);
                    focusManager.c(3);
                }
                break;
        }
    }
}
