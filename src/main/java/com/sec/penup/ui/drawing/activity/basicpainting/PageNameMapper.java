/*
 * Function1 casting its argument to String and returning mapPageName's result; a non-String
 * argument throws ClassCastException.
 */
package com.sec.penup.ui.drawing.activity.basicpainting;

import kotlin.jvm.functions.Function1;

public final class PageNameMapper implements Function1 {
    @Override // callbacks.ActionCallback
    public final Object invoke(Object obj) {
        return SpenColoringActivity$initColoringPage$2$1$1.mapPageName((String) obj);
    }
}
