/*
 * Declares an abstract Render hook that takes a modifier, composable content, the composer and
 * changed flags.
 */
package com.samsung.sesl.compose.component;


import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;
public abstract class BlurContainer {
    public abstract void Render(Modifier modifier, ComposableLambda content, Composer composer, int changed);
}
