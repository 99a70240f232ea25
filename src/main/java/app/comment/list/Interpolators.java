/*
 * Holds shared constants: a PathInterpolator with control points (0.22, 0.5) and (0, 1), and an
 * ExtensionHooks built with 27.
 */
package app.comment.list;

import android.view.animation.PathInterpolator;

import extensions.ExtensionHooks;

public abstract class Interpolators {
    public static final PathInterpolator SMOOTH_INTERPOLATOR = new PathInterpolator(0.22f, 0.5f, 0.0f, 1.0f);

    public static final ExtensionHooks DEFAULT_CONFIG = new ExtensionHooks(27);

}
