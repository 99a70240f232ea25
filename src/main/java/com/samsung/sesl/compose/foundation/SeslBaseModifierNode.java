/*
 * Abstract base that extends p_2 and implements p1_2 and h_2 without adding any members.
 */
package com.samsung.sesl.compose.foundation;

import androidx.compose.ui.node.p1_2;

public abstract class SeslBaseModifierNode extends androidx.compose.ui.p_2 implements p1_2, androidx.compose.ui.node.h_2 {
}
