/*
 * Declares a single render callback that receives an int value, the Composer, a Modifier and a
 * SeslRoundedCornerShape.
 */
package com.samsung.sesl.compose.component;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import com.samsung.sesl.compose.foundation.shape.SeslRoundedCornerShape;

abstract public interface ContentRenderer {
    void render(int value, Composer composer, Modifier modifier, SeslRoundedCornerShape shape);
}
