/*
 * Publishes one static composition local for the host view under two field names that share a
 * single instance. It also offers a helper that throws when a composition local is read with no
 * provider.
 */
package com.samsung.sesl.compose.ui.platform;

import app.provider.LocalProviderFactory;

import androidx.compose.runtime.CompositionLocalKt;
import androidx.compose.runtime.ProvidableCompositionLocal;

import ui.view.ViewWrapper;

public abstract class PlatformLocals {
    /** The host view that plays click sounds (LocalSeslSoundEffect); reading it unprovided throws. */
    public static final ProvidableCompositionLocal<ViewWrapper> LocalSoundEffectPlayer;
    /**
     * This is the same object as LocalSoundEffectPlayer, so a value provided under either name is
     * read back under both.
     */
    public static final ProvidableCompositionLocal<ViewWrapper> localValue;

    static {
        LocalProviderFactory factory = new LocalProviderFactory(28);
        LocalSoundEffectPlayer = CompositionLocalKt.staticCompositionLocalOf(factory);
        localValue = LocalSoundEffectPlayer;
    }

    /**
     * The message embeds the given name, for example "CompositionLocal Foo not present".
     */
    public static final void throwLocalNotPresent(String name) {
        throw new IllegalStateException(("CompositionLocal " + name + " not present").toString());
    }
}
