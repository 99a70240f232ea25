/*
 * Holds the phone haptic constants, which the factory builds once, on first access.
 */
package com.samsung.sesl.compose.ui.hapticfeedback;

import kotlin.Lazy;
import kotlin.LazyKt;

public abstract class PhoneHapticConstantsHolder {
    public static final Lazy constants = LazyKt.lazy(new PhoneHapticConstantsFactory());
}
