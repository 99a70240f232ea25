/*
 * Holds the animated start, end and offset values of one trim-path setting and passes each of
 * their changes on to its subscribers. The three float animations are registered with the layer,
 * which advances them. This object listens to all three and calls onValueChanged on every
 * subscriber added through addListener, for example a shape that applies this trim.
 */
package app.shape;

import com.airbnb.lottie.model.content.ShapeTrimPath$Type;

import java.util.ArrayList;
import java.util.List;

public final class TrimPathContent implements MenuItemSelectedListener, app.keyframe.BrushSettingsBaseFragment {
    public final ShapeTrimPath$Type type;
    public final ArrayList listeners = new ArrayList();
    public final boolean hidden;
    public final app.keyframe.FloatAnimation start;
    public final app.keyframe.FloatAnimation end;
    public final app.keyframe.FloatAnimation offset;

    public TrimPathContent(app.layer.DrawingLayer layer, app.model.TrimPathSpec trimPath) {
        // Throws NullPointerException here if trimPath is null.
        trimPath.getClass();
        hidden = trimPath.hidden;
        // type decides whether a MergePathContent collects this trim path: only SIMULTANEOUSLY is
        // collected.
        type = (ShapeTrimPath$Type) trimPath.type;
        app.keyframe.AnimationBase start = trimPath.start.createAnimation();
        this.start = (app.keyframe.FloatAnimation) start;
        app.keyframe.AnimationBase end = ((app.animatable.AnimatableFloat) trimPath.end).createAnimation();
        this.end = (app.keyframe.FloatAnimation) end;
        app.keyframe.AnimationBase offset = ((app.animatable.AnimatableFloat) trimPath.offset).createAnimation();
        this.offset = (app.keyframe.FloatAnimation) offset;
        layer.addAnimation(start);
        layer.addAnimation(end);
        layer.addAnimation(offset);
        start.addUpdateListener(this);
        end.addUpdateListener(this);
        offset.addUpdateListener(this);
    }

    @Override
    public final void onValueChanged() {
        // Subscribers are notified in the order they were added. A subscriber added twice is
        // notified twice.
        for (int i = 0; i < listeners.size(); i++) {
            ((app.keyframe.BrushSettingsBaseFragment) listeners.get(i)).onValueChanged();
        }
    }

    /**
     * Intentionally empty: the trim values do not depend on the surrounding contents.
     */
    @Override
    public final void setContents(List contentsBefore, List contentsAfter) {
    }

    public final void addListener(app.keyframe.BrushSettingsBaseFragment listener) {
        listeners.add(listener);
    }
}
