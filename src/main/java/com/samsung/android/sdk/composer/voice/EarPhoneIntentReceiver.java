/*
 * Reacts to wired headset plug broadcasts by pausing voice playback or recording through
 * VoiceManager's static state checks. On unplug, playback is paused, or recording is paused if
 * nothing is playing. On plug, playback is paused; an active recording shows message 10002 and is
 * then paused, and an already paused recording only shows that message. A missing state extra
 * reads as -1 and, like any other unknown value, is ignored.
 */
package com.samsung.android.sdk.composer.voice;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

class EarPhoneIntentReceiver extends BroadcastReceiver {
	private static final String TAG = "EarPhoneIntentReceiver";
	
    /**
     * The context argument is not stored.
     */
    public EarPhoneIntentReceiver(Context context) {}

    @Override
    public void onReceive(Context context, Intent intent) {
        Log.d(TAG, "onReceive");
        
        if (intent != null) {
            if (intent.getAction().equals(Intent.ACTION_HEADSET_PLUG)) {
                int state = intent.getIntExtra("state", -1);
                switch (state) {
                case 0:
                    Log.d(TAG, "Headset is unplugged");
                    if (VoiceManager.isPlaying()) {
                        VoiceManager.pausePlaying();
                    } else if(VoiceManager.isRecording()) {
                        VoiceManager.pauseRecording();
                    }
                    break;
                case 1:
                    Log.d(TAG, "Headset is plugged");
                    if (context != null) {
                        if (VoiceManager.isPlaying()) {
                            VoiceManager.pausePlaying();
                        } else if (VoiceManager.isRecording()) {
                            VoiceManager.toastVoiceMessage(10002);
                            VoiceManager.pauseRecording();
                        } else if (VoiceManager.isRecordingPaused()) {
                            VoiceManager.toastVoiceMessage(10002);
                        }
                    }
                    break;
                default:
                    break;
                }
            }
        }
    }
}
