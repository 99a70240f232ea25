/*
 * Two-argument function that passes the stored layout and its first argument, cast to ViewGroup,
 * to one of two static ResponsivePaneLayout methods picked by kind, returning that method's
 * result.
 */
package ui.pane;

import android.view.ViewGroup;

import com.google.android.material.oneui.responsivepane.ResponsivePaneLayout;
import com.google.android.material.oneui.responsivepane.model.PaneState;

import kotlin.jvm.functions.Function2;

public final class PaneLambda implements Function2 {
    public final int kind;
    public final ResponsivePaneLayout layout;

    public PaneLambda(ResponsivePaneLayout responsivePaneLayout, int i) {
        this.kind = i;
        this.layout = responsivePaneLayout;
    }

    @Override // functions.AccessTokenCallback
    public final Object invoke(Object obj, Object obj2) {
        int i = this.kind;
        ResponsivePaneLayout responsivePaneLayout = this.layout;
        ViewGroup viewGroup = (ViewGroup) obj;
        switch (i) {
            case 0:
                // Kind 0 expects a PaneState as the second argument.
                return ResponsivePaneLayout.e(responsivePaneLayout, viewGroup, (PaneState) obj2);
            default:
                // Every other kind unboxes the second argument as a Float, so null throws
                // NullPointerException and a non-Float throws ClassCastException.
                return ResponsivePaneLayout.d(responsivePaneLayout, viewGroup, ((Float) obj2).floatValue());
        }
    }
}
