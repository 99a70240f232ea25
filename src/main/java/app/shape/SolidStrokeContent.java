/*
 * Draws an animated solid-colour stroke by setting the paint's colour, and optionally a colour
 * filter, before the base class draws the stroke geometry. Line cap, join, miter limit, opacity,
 * width and dashes are passed to the base class when the object is built. The colour animation,
 * and any colour-filter callback animation, is registered with the layer and reports its changes
 * back to this object. Value callbacks are routed by property key, so a colour callback drives the
 * existing colour animation and a colour-filter callback replaces the filter animation.
 */
package app.shape;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Matrix;

import app.dispatch3.DispatchHolder;

import com.airbnb.lottie.x_2;

public final class SolidStrokeContent extends ChipLongClickListener {
    public final String name;
    public final app.layer.DrawingLayer layer;
    public final app.keyframe.ColorAnimation colorAnimation;
    public final boolean hidden;
    public app.keyframe.CallbackAnimation colorFilterAnimation;

    public SolidStrokeContent(com.airbnb.lottie.u_2 lottieDrawable, app.layer.DrawingLayer layer, app.model.StrokeSpec stroke) {
        // Cap and join types are converted to Paint constants here, so the base class receives
        // ready-to-use stroke settings.
        super(lottieDrawable, layer, stroke.capType.toPaintCap(), stroke.joinType.toPaintJoin(),
                stroke.miterLimit, stroke.opacity, stroke.width, stroke.dashPattern, stroke.dashOffset);
        this.layer = layer;
        this.name = stroke.name;
        this.hidden = stroke.hidden;
        app.keyframe.AnimationBase animation = stroke.color.createAnimation();
        this.colorAnimation = (app.keyframe.ColorAnimation) animation;
        // Both the listener and the layer registration are needed: the layer advances the
        // animation's progress, and the listener is told when its value changes.
        animation.addUpdateListener(this);
        layer.addAnimation(animation);
    }

    @Override
    public final void addValueCallback(Object property, DispatchHolder callback) {
        super.addValueCallback(property, callback);
        // property keys are compared by identity
        if (property == (Integer) 2) {
            colorAnimation.setValueCallback(callback);
        } else if (property == x_2.F) {
            // The old filter animation is removed from the layer first, so the layer does not keep
            // advancing an animation that is no longer used.
            if (colorFilterAnimation != null) {
                layer.removeAnimation(colorFilterAnimation);
            }

            // A null callback clears the colour-filter override.
            if (callback == null) {
                colorFilterAnimation = null;
            } else {
                colorFilterAnimation = new app.keyframe.CallbackAnimation(null, callback);
                colorFilterAnimation.addUpdateListener(this);
                layer.addAnimation(colorFilterAnimation);
            }
        }
    }

    @Override
    public final void draw(Canvas canvas, Matrix parentMatrix, int parentAlpha) {
        // A hidden stroke draws nothing, and the base draw is skipped too.
        if (!hidden) {
            // The colour is read from the current keyframe at the interpolated progress, so it
            // reflects the layer's current frame.
            int color = colorAnimation.getIntValue(colorAnimation.getCurrentKeyframe(), colorAnimation.getInterpolatedProgress());
            paint.setColor(color);
            if (colorFilterAnimation != null) {
                paint.setColorFilter((ColorFilter) colorFilterAnimation.getValue());
            }

            super.draw(canvas, parentMatrix, parentAlpha);
        }
    }

    @Override
    public final String getName() {
        return name;
    }
}
