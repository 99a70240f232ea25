/*
 * Holds process-wide voice audio state in static fields: an application context given through
 * setContext, the audio focus holder, and the earphone, Bluetooth and phone-state listeners.
 * setContext must be called first, because every query and start/end method returns early or does
 * nothing while the context is null. Passing null unregisters the earphone and Bluetooth receivers
 * before the context is dropped. Focus changes and call-state changes are forwarded to native
 * methods. Static helpers report calls, ringing, a wired headset or a policy restriction, and
 * mute, read or set the system and notification volumes. The start/end receiver methods are
 * synchronized on the class, and the phone listener has its own lock.
 */
package com.samsung.android.sdk.composer.voice;

import android.bluetooth.BluetoothHeadset;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.media.AudioManager;
import android.net.Uri;
import android.os.SystemClock;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.samsung.android.spen.libwrapper.StatusBarWrapper;

public class AudioFocus {

	// Object to handle the audiofocus.
    private static AudioManager mAudioManager = null;
    
    // Object to receive earphone plug/unplug state.
    private static BroadcastReceiver mEarphoneReceiver = null;
    // hash code of the context which registered the current earphone receiver.
    private static int mEarPhoneReceiverOwner = 0;
    // hash code of the context which registered the current bluetooth receiver.
    private static int mBluetoothReceiverOwner = 0;
    /**
     * Receiver registered by startListenBluetoothState; endListenBluetoothState unregisters it but
     * leaves this field set.
     */
    private static BluetoothIntentReceiver mBlueBluetoothIntentReceiver = null;
    
    // Saved volumes of the system and notification streams
    private static int mSystemVolume = 0;
    private static int mNotificationVolume = 0;

    // Audiofocus listener
    private final static AudioManager.OnAudioFocusChangeListener mOnAudioFocusChangeListener = new AudioManager.OnAudioFocusChangeListener() {
        // The same listener instance goes to both requestAudioFocus and abandonAudioFocus, so
        // AudioManager can match the abandon to the earlier request; each focus change code is
        // handed straight to native code.
        public void onAudioFocusChange(int focusChange) {
            Log.d("AudioFocus", "mOnAudioFocusChangeListener: focusChange: " + focusChange);
            
            Native_AudioFocus_OnAudioFocusChange(focusChange);
        }
    };

    private static final int AUDIO_FLAG_SKIP_RINGER_MODES = 0x04000000;
    
    private static final String TAG = "AudioFocus";
    
    private static final String RESTRICTIONPOLICY1 = "RestrictionPolicy1";
    private static final String RESTRICTIONPOLICY_AUDIORECORDALLOWED_METHOD = "isAudioRecordAllowed";
    private static final String RESTRICTIONPOLICY2 = "RestrictionPolicy2";
    private static final String RESTRICTIONPOLICY_MICROPHONEASUSER_METHOD = "isMicrophoneEnabled";
    private static final String AUTHORITY = "com.sec.knox.provider";
    private static final String RESTRICTION1_URI = "content://" + AUTHORITY + "/" + RESTRICTIONPOLICY1;
    private static final String RESTRICTION2_URI = "content://" + AUTHORITY + "/" + RESTRICTIONPOLICY2;
    private static final String CONTENT = "content://";
    /**
     * Only ever an application context or null, set only by setContext, so its hashCode stays the
     * same for the process and serves as the owner key compared by the start/end listener methods.
     */
    private static Context mContext;
    
    private static native void Native_AudioFocus_OnAudioFocusChange(int focusChange);
	
    /** Abandon the audiofocus. */
	private static void abandonAudioFocus() {
		Log.d(TAG, "abandonAudioFocus");
		
		// Clearing mAudioManager marks focus as no longer held, so a second call does nothing and
		// requestAudioFocus skips its extra abandon.
		if (mAudioManager != null) {
			mAudioManager.abandonAudioFocus(mOnAudioFocusChangeListener);
			mAudioManager = null;
		}
	}
    
    private static class AudioPhoneStateListener extends PhoneStateListener {
        public AudioPhoneStateListener() {
            
        }
        
        /**
         * Forwards each call state to native code; the phone number argument is ignored.
         */
        public void onCallStateChanged(int state, String incomingNumber) {
            Native_AudioFocus_OnCallStateChanged(state);
        }
    }
    
    private static native void Native_AudioFocus_OnCallStateChanged(int state);
    
    public static void setContext(Context context) {
        // Teardown must run before mContext is cleared, because both end methods skip
        // unregistering when the context is null.
        if (null == context) {
            endListenEarphoneState();
            endListenBluetoothState();
            mContext = null;
        } else {
            // Keeping the application context gives one stable hash, so a repeated call from any
            // context of the same app finds the stored owners already matching and registers no
            // second receiver.
            mContext = context.getApplicationContext();
            
            startListenEarphoneState();
            startListenBluetoothState();
        }
    }
    
    /** Check whether the earphone is plugged or not.
     * @return true if the earphone is plugged.
     * @return false if the earphone is not plugged. */
    private static boolean checkEarphonePlugged() {
        if (mContext == null) {
            return false;
        }

        AudioManager am = (AudioManager)mContext.getSystemService(Context.AUDIO_SERVICE);
        return am.isWiredHeadsetOn();
    }
    
    /** Enables the system sound.
     * @param isMuted true - system sound is in muted state, false otherwise. */
    private static void enableSystemSound(boolean isMuted) {
        Log.d(TAG, "enableSystemSound] mute? " + String.valueOf(isMuted));
        
        if (mContext != null) {
            AudioManager am = (AudioManager)mContext.getSystemService(Context.AUDIO_SERVICE);
            // Muting touches the system stream and then the notification stream; the flags
            // argument 0 shows no volume UI.
            if (isMuted) {
                // mute the system sound.
                am.adjustStreamVolume(
                        AudioManager.STREAM_SYSTEM, AudioManager.ADJUST_MUTE, 0);
                // Set the notification volume also.
                am.adjustStreamVolume(
                        AudioManager.STREAM_NOTIFICATION, AudioManager.ADJUST_MUTE, 0);
                
                // Make status bar expand state to be disable mode. 
                try {

                    // The flag value is passed unchanged to the wrapper; any exception is logged
                    // and swallowed, so the mute above stays in effect.
                    StatusBarWrapper.getStatusBar(mContext).disable(mContext, 262144);

                } catch (Exception e) {
                    Log.e(TAG, "enableSystemSound exception]");
                }

            } else {
                // restore the system sound.
                am.adjustStreamVolume(
                        AudioManager.STREAM_NOTIFICATION, AudioManager.ADJUST_UNMUTE, 0);
                am.adjustStreamVolume(
                        AudioManager.STREAM_SYSTEM, AudioManager.ADJUST_UNMUTE, 0);
                
                // Make status bar expand state to be not disable mode. 
                try {

                    // Passing 0 clears the disable flags that the mute branch set; failures are
                    // logged and the unmute above is kept.
                    StatusBarWrapper.getStatusBar(mContext).disable(mContext, 0);

                } catch (Exception e) {
                    Log.e(TAG, "enableSystemSound exception]");
                }
            }
        }
    }
    
    /** Get the volume of system sound.
     * @param streamType specify the type of audio stream.
     * @param returnValue return value when the streamType is incorrect.
     * @return the volume index for the stream or returnValue if the streamType is invalid. */
    private static int getSystemSoundVolume(int streamType, int returnValue) {
        if (mContext != null) {
            AudioManager am = (AudioManager)mContext.getSystemService(Context.AUDIO_SERVICE);
            // Example: stream at 5 with returnValue 0 gives 5; stream at 0 gives returnValue. A
            // null context also gives returnValue unchanged.
            int index = am.getStreamVolume(streamType);
            if (index > 0 && index != returnValue) {
                returnValue = index;
            }
        }

        return returnValue;
    }
    
    /** End listening to the event that the bluetooth device is plugged or not. */
    private static synchronized void endListenBluetoothState() {
        if (mContext != null && mBlueBluetoothIntentReceiver != null) {
            // The owner is reset only when it matches the current context, so a later
            // startListenBluetoothState call will register a fresh receiver.
            if (mBluetoothReceiverOwner == mContext.hashCode()) {
                mBluetoothReceiverOwner = 0;
            }
            try {
                // Unregistering a receiver that is not registered throws IllegalArgumentException,
                // which is logged and ignored.
                mContext.unregisterReceiver(mBlueBluetoothIntentReceiver);
            } catch (IllegalArgumentException e) {
                Log.e(TAG, "endListenEarphoneState() IllegalArgumentException");
            }
        }
    }
    
    /** End listening to the event that the earphone device is plugged or not. */
    private static synchronized void endListenEarphoneState() {
        if (mContext != null && mEarphoneReceiver != null) {
            // The owner is reset only when it matches the current context, so a later
            // startListenEarphoneState call registers a fresh receiver; the receiver field is not
            // cleared.
            if (mEarPhoneReceiverOwner == mContext.hashCode()) {
                mEarPhoneReceiverOwner = 0; 
            }
            try {
                mContext.unregisterReceiver(mEarphoneReceiver);
            } catch (IllegalArgumentException e) {
                Log.e(TAG, "endListenEarphoneState() IllegalArgumentException");
            }
        }
    }

    private static void endListenPhoneState() {
        if (mContext != null) {
            try {
                // Shares mPhoneStateLock with startListenPhoneState so registering and
                // unregistering cannot interleave; LISTEN_NONE stops all callbacks for this
                // listener.
                synchronized(mPhoneStateLock) {
                    if (mPhoneListener != null) {
                        TelephonyManager telephonyManager = (TelephonyManager)mContext.getSystemService(Context.TELEPHONY_SERVICE);
                        telephonyManager.listen(mPhoneListener, PhoneStateListener.LISTEN_NONE);
                        mPhoneListener = null;
                    }
                }
            } catch (Exception e) {
                Log.e("eLPS] Exception", " " + e);
            }
        }
    }
    
    /**
     * Non-null exactly while a call-state listener is registered; read and written only under
     * mPhoneStateLock.
     */
    private static AudioPhoneStateListener mPhoneListener = null;
    private static final Object mPhoneStateLock = new Object();
    /**
     * If the device is in voice call or not.
     * @return true if the device is in voice call, false otherwise.
     */
    public static boolean isCalling() {
        if (mContext == null) {
            return false;
        }

        TelephonyManager telephonyManager = (TelephonyManager)mContext.getSystemService(Context.TELEPHONY_SERVICE);
        int state = telephonyManager.getCallState();
        // Any non-idle state counts, so both ringing and off-hook return true.
        if (state != TelephonyManager.CALL_STATE_IDLE) {
            Log.d(TAG, "isCalling] CallState: " + state);
            return true;
        }
        
        AudioManager am = (AudioManager)mContext.getSystemService(Context.AUDIO_SERVICE);
        state = am.getMode();
        // With telephony idle, any audio mode other than MODE_NORMAL still counts as a call, so
        // audio modes set by communication apps also report true.
        if (state != AudioManager.MODE_NORMAL) {
            Log.d(TAG, "isCalling] AudioMode: " + state);
            return true;
        }

        return false;
    }
    
    public static boolean isAudioDisabled() {
        boolean result = false;
        if (mContext != null) {
            // The non-short-circuit | runs both policy queries even when the first already reports
            // a restriction. Example: first false, second true gives true.
            result = result | isRestrictedByPolicy(mContext, RESTRICTION1_URI, RESTRICTIONPOLICY_AUDIORECORDALLOWED_METHOD);
            result = result | isRestrictedByPolicy(mContext, RESTRICTION2_URI, RESTRICTIONPOLICY_MICROPHONEASUSER_METHOD);
        }
        return result;
    }

    /**
     * If the device is in ringing or not.
     * @return true if the device is in ringing, false otherwise.
     */
    public static boolean isRinging() {
        if (mContext == null) {
            return false;
        }

        TelephonyManager telephonyManager = (TelephonyManager)mContext.getSystemService(Context.TELEPHONY_SERVICE);
        int state = telephonyManager.getCallState();
        // Only RINGING counts; an off-hook call returns false here, unlike isCalling.
        if (state == TelephonyManager.CALL_STATE_RINGING) {

            return true;
        } else {

            return false;
        }
    }
    
    private static boolean isRestrictedByPolicy(Context context, String uristring, String policyString) {
        Log.d(TAG, "isRestrictedByPolicy] uri string: " + uristring + ", policyString :" + policyString);
        boolean ret = false;
        try {
            Uri uri = Uri.parse(uristring);
            if (context != null) {
                // The policy name is passed as the selection with the single argument "true", and
                // the answer is read from a column of the same name in the first row.
                Cursor c = context.getContentResolver().query(uri, null, policyString, new String[] { "true" }, null);
               
                if (c != null) {
                    try {
                        c.moveToFirst();
                        String retString = c.getString(c.getColumnIndex(policyString));
                        Log.d(TAG, "uri string: " + uristring + ", policyString :" + policyString + ", " + retString + "");
                        // Only the string "false" counts as restricted. Any other value returns
                        // false, as does a null cursor, an empty cursor, a missing column or a
                        // null value, because those cases throw and are caught below.
                        ret = retString.equals("false");
                    } finally {
                        c.close();
                    }
                }
            }
        } catch(SecurityException e) {
            Log.e(TAG, "isRestrictedByPolicy] Security Exception");
        } catch (Exception e) {
            Log.e(TAG, "isRestrictedByPolicy] Exception");
        }
        return ret;
    }
    
    private static boolean isSystemSoundDisabled(AudioManager am) {
        if (am != null) {
            // Disabled only when both the system and notification volumes are 0; a null
            // AudioManager reads as not disabled.
            return am.getStreamVolume(AudioManager.STREAM_SYSTEM) == 0 && am.getStreamVolume(AudioManager.STREAM_NOTIFICATION) == 0;
        } else {
            return false;
        }
    }
    
    /**
     * Request audiofocus for the STREAM_MUSIC audio stream
     * @return true if request AudioFocus is success, false otherwise
     */
    private static boolean requestAudioFocus() {

        
        if (mContext == null) {
            return false;
        }
        

        Log.d(TAG, "requestAudioFocus] context: " + mContext.hashCode());
        
        // If focus is still held from an earlier request, it is abandoned first and the calling
        // thread sleeps 100 ms before asking again.
        if (mAudioManager != null) {
            Log.d(TAG, "requestAudioFocus] additional release audiofocus");
            mAudioManager.abandonAudioFocus(mOnAudioFocusChangeListener);
            mAudioManager = null;
            SystemClock.sleep(100);
        }

        mAudioManager = (AudioManager)mContext.getSystemService(Context.AUDIO_SERVICE);

        // Requests full focus gain on the music stream. mAudioManager stays set even when the
        // request is refused, so a later abandonAudioFocus still runs.
        int ret = mAudioManager.requestAudioFocus(
                mOnAudioFocusChangeListener, AudioManager.STREAM_MUSIC, 
                AudioManager.AUDIOFOCUS_GAIN);
        
        if (ret == AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
            
            Log.d(TAG, "requestAudioFocus: Granted");
            return true;
        } else {
            
            Log.d(TAG, "requestAudioFocus: Failed");
            return false;
        }
    }
    
    /**
     * Writes index only when the current volume differs from it and is negative or equal to
     * invalidValue. Example: current 0, invalidValue 0, index 7 sets 7; current 3 is left alone. A
     * null AudioManager does nothing.
     */
    public static void setSystemSoundVolume(AudioManager am, int streamType, int index, int invalidValue) {
        if (am != null) {
            int volume = am.getStreamVolume(streamType);
            if (volume != index) {
                if (volume < 0 || volume == invalidValue) { // Illegal state, just do it!
                    am.setStreamVolume(streamType, index, 0);
                }
            }
        }
    }
    
    /** Start listening to the event that the bluetooth device is plugged or not. */
    private static synchronized void startListenBluetoothState() {
        // Skips registration when the receiver recorded for this context is still in place, so
        // repeated calls do not stack receivers.
        if (mContext != null 
                && mBluetoothReceiverOwner != mContext.hashCode()) {
            BluetoothIntentReceiver receiver = new BluetoothIntentReceiver();

            try {
                IntentFilter filter = new IntentFilter(BluetoothHeadset.ACTION_CONNECTION_STATE_CHANGED);
                mContext.registerReceiver(receiver, filter);
            } catch (Exception e) {
                Log.e(TAG, "startListenEarphoneState() Exception");
            }

            // The owner hash and field are stored after the try whether or not registration
            // succeeded.
            mBluetoothReceiverOwner = mContext.hashCode();
            mBlueBluetoothIntentReceiver = receiver;
        }
    }
    
    /** Start listening to the event that the earphone device is plugged or not.
     * Create the BroadcastReceiver to handle the event after obj is created. */
    private static synchronized void startListenEarphoneState() {
        if (mContext != null && mEarPhoneReceiverOwner != mContext.hashCode()) {
            // The receiver's constructor does not keep the context it is given.
            EarPhoneIntentReceiver receiver = new EarPhoneIntentReceiver(mContext);
            IntentFilter filter = new IntentFilter(Intent.ACTION_HEADSET_PLUG);
            try {
                mContext.registerReceiver(receiver, filter);
            } catch (Exception e) {
                Log.e(TAG, "startListenEarphoneState() Exception");
            }
            mEarPhoneReceiverOwner = mContext.hashCode();
            mEarphoneReceiver = receiver;
        }
    }

    private static void startListenPhoneState() {
        if (mContext != null) {
            try {
                synchronized(mPhoneStateLock) {
                    // At most one listener exists; a second start while one is registered does
                    // nothing.
                    if (mPhoneListener == null) {
                        TelephonyManager telephonyManager = (TelephonyManager)mContext.getSystemService(Context.TELEPHONY_SERVICE);
                        mPhoneListener = new AudioPhoneStateListener();
                        telephonyManager.listen(mPhoneListener, PhoneStateListener.LISTEN_CALL_STATE);
                    }
                }
            } catch (Exception e) {
                Log.e("sLPS] Exception", " " + e);
            }
        }
    }
}
