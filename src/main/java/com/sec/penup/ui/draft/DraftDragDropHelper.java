/*
 * Tracks a drag over the draft list and lifts the folder row under the pointer. updateHighlight
 * records the last point and finds the folder container under it. If that container differs from
 * the current one, it lowers the old one through setLifted and animates the new one up with a
 * scale and a flip of its blur, shadow and text views. highlightedView is the shared state both
 * methods read and clear. setLifted(false) drops it without animation.
 */
package com.sec.penup.ui.draft;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.sec.penup.R;
import com.sec.penup.model.DraftFolderItem;
import com.sec.penup.model.DraftListCallback;

import java.util.List;

import kotlin.collections.ArraysKt;

public final class DraftDragDropHelper {

    public static final String TAG;
    public DraftListCallback dragListener;
    public View dragView;
    public RecyclerView recyclerView;
    public View highlightedView;
    /**
     * Last point passed to updateHighlight; null until the first call.
     */
    public Float lastX;
    public Float lastY;
    public boolean dragging;
    public final DraftAutoScroller scrollHelper = new DraftAutoScroller(this);

    static {
        String canonicalName = DraftDragDropHelper.class.getCanonicalName();
        if (canonicalName == null) {
            canonicalName = "DraftDragDropHelper";
        }
        TAG = canonicalName;
    }

    /**
     * Returns the blur, shadow and text views found in a row, skipping any the layout lacks, so a
     * row missing one of them is still animated.
     */
    public static List<View> getAnimatedViews(View view) {
        return ArraysKt.filterNotNull(new View[]{view.findViewById(R.id.blur), view.findViewById(R.id.shadow),
                view.findViewById(R.id.text_container)});
    }

    // Clears the highlighted folder; with lifted set it animates back, otherwise it is reset at once.
    public final void setLifted(boolean lifted) {
        View view = highlightedView;
        if (view == null) {
            return;
        }

        // Runs the updateHighlight animation in reverse: scale 1.05 back to 1.0, and the flip
        // from -45 degrees back to 0.
        if (lifted) {
            Iterable iterable = getAnimatedViews(view);
            DraftAnimations.startScale(1.05F, 1.0F, view);
            for (View animatedView : (Iterable<View>) iterable) {
                DraftAnimations.startFlip(animatedView, -45.0F, 0.0F, null);
            }
        } else {
            // Resets without animation, including the paper view, which the lift animations never
            // touch.
            DraftAnimations.resetViews(
                    view,
                    getAnimatedViews(view),
                    view.findViewById(R.id.paper)
            );
        }

        highlightedView = null;
    }

    // Highlights the folder under the given point, if any.
    public final void updateHighlight(RecyclerView view, float x, float y) {
        lastX = x;
        lastY = y;
        // Only a child whose container carries a DraftFolderItem tag counts. A draft row or empty
        // space yields null, and that clears any highlight.
        View child = view.findChildViewUnder(x, y);
        View container;
        if (child == null || (container = child.findViewById(R.id.container)) == null
                || !(container.getTag(R.id.key_draft_folder) instanceof DraftFolderItem)) {
            container = null;
        }
        // Moving within the same folder changes nothing, so the animation is not restarted on
        // every move event.
        if (container != highlightedView) {
            // Lowering the old folder first keeps at most one folder raised. setLifted returns at
            // once when none is highlighted.
            setLifted(true);
            if (container != null) {
                highlightedView = container;
                Iterable iterable = getAnimatedViews(container);
                DraftAnimations.startScale(1.0F, 1.05F, container);
                for (View animatedView : (Iterable<View>) iterable) {
                    DraftAnimations.startFlip(animatedView, 0.0F, -45.0F, null);
                }
            }
        }
    }
}
