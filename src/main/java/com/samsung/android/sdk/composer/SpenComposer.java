package com.samsung.android.sdk.composer;

import android.content.Context;

import com.samsung.android.sdk.pen.engine.resource.SpenResources;
import com.samsung.android.sdk.composer.voice.AudioFocus;
import com.samsung.android.sdk.composer.voice.VoiceManager;

/**
 * This static class allows user to initialize Samsung Composer Library
 */
public class SpenComposer {

    /**
     * Initialize SpenComposer and gets resources.
     */

    public static void initialize(Context context) {
        // Resources are registered before the voice and audio-focus helpers get the context, so
        // all three are ready before any composer view uses them.
        SpenResources.setResources(context.getResources());
        // VoiceManager and AudioFocus keep the context statically, so this must run before any
        // voice recording or audio-focus request.
        VoiceManager.setContext(context);
        AudioFocus.setContext(context);
    }

}
