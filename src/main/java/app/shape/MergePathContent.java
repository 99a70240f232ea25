/*
 * Supplies the outline of one animated shape as a cached Android Path. The shape animation and
 * every simultaneous trim path call onValueChanged, which marks the cache stale and asks the
 * drawable to redraw. The next getPath call then rebuilds the path from the current shape value
 * and applies the collected trim paths to it. setContents must run before drawing, because it
 * gathers those trim paths and the shape modifiers from the contents that come earlier.
 */
package app.shape;

import android.graphics.Path;

import com.airbnb.lottie.model.content.ShapeTrimPath$Type;
import com.sec.penup.ui.setup.ApiResponseHandler;

import java.util.ArrayList;
import java.util.List;

public final class MergePathContent implements AppSessionManager, app.keyframe.BrushSettingsBaseFragment {
    public final Path path = new Path();
    public final com.airbnb.lottie.u_2 lottieDrawable;
    public final boolean hidden;
    public final app.keyframe.ShapeAnimation shapePath;
    public final ApiResponseHandler trimPaths;
    public boolean pathValid;

    public MergePathContent(com.airbnb.lottie.u_2 lottieDrawable, app.layer.DrawingLayer layer, app.model.ShapeSpec mergePath) {
        this.trimPaths = new ApiResponseHandler();
        // Throws NullPointerException here if mergePath is null, before any field is set.
        mergePath.getClass();
        hidden = mergePath.hidden;
        this.lottieDrawable = lottieDrawable;
        shapePath = new app.keyframe.ShapeAnimation((List) mergePath.shapeValue.keyframes);
        layer.addAnimation(shapePath);
        // Registering this object means every change to the shape value clears the cached path
        // through onValueChanged.
        shapePath.addUpdateListener(this);
    }

    @Override
    public final void onValueChanged() {
        pathValid = false;
        lottieDrawable.invalidateSelf();
    }

    @Override
    public final void setContents(List contentsBefore, List contentsAfter) {
        List contentsToAppendTo = null;
        for (int i = 0; i < ((ArrayList) contentsBefore).size(); i++) {
            MenuItemSelectedListener content = (MenuItemSelectedListener) ((ArrayList) contentsBefore).get(i);
            // Only trim paths of type SIMULTANEOUSLY are collected and subscribed to. Trim paths
            // of other types, and other content kinds, are skipped.
            if ((content instanceof TrimPathContent) && ((TrimPathContent) content).type == ShapeTrimPath$Type.SIMULTANEOUSLY) {
                TrimPathContent trimPath = (TrimPathContent) content;
                ((ArrayList) this.trimPaths.paths).add(trimPath);
                trimPath.addListener(this);
            } else if (content instanceof PostContentAdapter) {
                // The list is created on demand, so when no earlier content is a
                // PostContentAdapter, shapeModifiers is set to null rather than to an empty list.
                if (contentsToAppendTo == null) {
                    contentsToAppendTo = new ArrayList<>();
                }
                contentsToAppendTo.add((PostContentAdapter) content);
            }
        }
        shapePath.shapeModifiers = contentsToAppendTo;
    }

    @Override
    public final Path getPath() {
        if (pathValid) {
            return path;
        }
        path.reset();
        // A hidden shape caches an empty path, so it is reset only once until the next value
        // change.
        if (hidden) {
            pathValid = true;
            return path;
        } else {
            Path shapePath = (Path) this.shapePath.getValue();
            // With no shape value yet, the empty path is returned but pathValid stays false, so
            // the next call tries again.
            if (shapePath == null) {
                return path;
            }
            path.set(shapePath);
            path.setFillType(Path.FillType.EVEN_ODD);
            trimPaths.applyTransforms(path);
            pathValid = true;
            return path;
        }
    }
}
