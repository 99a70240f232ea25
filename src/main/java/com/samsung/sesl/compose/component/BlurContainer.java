package com.samsung.sesl.compose.component;

/**
 * Base for containers that render content under a modifier; subclasses implement Render.
 */
public abstract class BlurContainer {
    public abstract void Render(androidx.compose.ui.q_2 modifier, androidx.compose.runtime.internal.e content, androidx.compose.runtime.k_2 composer, int changed);
}
