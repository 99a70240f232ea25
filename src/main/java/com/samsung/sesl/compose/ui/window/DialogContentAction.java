/*
 * Defers applying dialog content to a view. It captures the dismiss callback, properties,
 * elevation, content and layout direction at construction. When invoked, it passes them all to the
 * view's applyContent in one call and returns Unit.
 */
package com.samsung.sesl.compose.ui.window;

import kotlin.jvm.functions.Function2;
import androidx.compose.ui.unit.LayoutDirection;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class DialogContentAction implements Function0 {
    public final ToolHoverListener view;
    public final Function0 onDismiss;
    public final DialogProperties properties;
    public final float elevation;
    public final AccessTokenCallback content;
    public final LayoutDirection layoutDirection;

    public DialogContentAction(ToolHoverListener view, Function0 onDismiss, DialogProperties properties, float elevation, AccessTokenCallback content, LayoutDirection layoutDirection) {
        this.view = view;
        this.onDismiss = onDismiss;
        this.properties = properties;
        this.elevation = elevation;
        this.content = content;
        this.layoutDirection = layoutDirection;
    }

    @Override
    public final Object invoke() {
        // The values used are those captured at construction, so a changed argument needs a new
        // action.
        view.applyContent(onDismiss, properties, elevation, content, layoutDirection);
        return Unit.INSTANCE;
    }
}
