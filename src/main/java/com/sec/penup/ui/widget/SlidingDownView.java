/*
 * A FrameLayout whose "above" child can slide down to reveal a "behind" child. onFinishInflate
 * moves each child into its own container, with the behind container first so it draws underneath.
 * Each time the behind container changes size, it computes slideOffset and makes the above view
 * fill this view's height. setShown then either moves the above view's top margin by slideOffset
 * or, when behindInsideAbove is set, moves the behind container into the above view group. Only
 * drawUp is kept across state save and restore.
 */
package com.sec.penup.ui.widget;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ScrollView;

public class SlidingDownView extends FrameLayout {
    @SuppressWarnings("unused")
    private static final String CLASS_NAME = SlidingDownView.class
            .getCanonicalName();

    private int aboveId;
    private int behindId;
    private boolean behindInsideAbove;
    private int aboveTopMargin;

    private AboveContainer aboveContainer;
    private BehindContainer behindContainer;

    private boolean shown;
    private boolean initialized;
    private boolean pending;
    private View aboveView;
    private int slideOffset;
    private boolean drawUp;
    private float lastY;

    /**
     * Called from BehindContainer after every size change, so the above view always matches this
     * view's current height.
     */
    public void updateAboveHeight() {
        LayoutParams params = (LayoutParams) aboveView.getLayoutParams();
        params.height = getHeight();
        aboveView.requestLayout();
    }

    /**
     * Example: a base top margin of 20 and a behind height of 120 give slideOffset 100, so showing
     * sets topMargin to 120 and the above view starts right where the behind view ends. The shown
     * flag is stored so a later size change can apply it again.
     */
    public void setShown(boolean show) {
        shown = show;
        if (behindInsideAbove) {
            // Showing moves the behind container from its current parent to index 0 of the above
            // view group, at its current height. Hiding changes nothing in this mode.
            if (show) {
                ((ViewGroup) behindContainer.getParent()).removeView(behindContainer);
                ((ViewGroup) aboveView).addView(behindContainer, 0,
                        new LayoutParams(LayoutParams.MATCH_PARENT,
                                behindContainer.getHeight()));
            }
        } else {
            LayoutParams params = (LayoutParams) aboveView.getLayoutParams();
            if (show)
                params.topMargin = aboveTopMargin + slideOffset;
            else
                params.topMargin = aboveTopMargin;
            params.height = LayoutParams.MATCH_PARENT;
            aboveView.setLayoutParams(params);
        }

        // Both flags are cleared only when both are set.
        if (initialized) {
            if (pending) {
                initialized = false;
                pending = false;
            }
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        // Both children are found by their id attributes, and inflation fails if either one is
        // missing.
        View behindView = findViewById(behindId);
        if (behindView == null) {
            throw new IllegalArgumentException(
                    "The behind attribute is must refer to an existing child.");
        }

        aboveView = findViewById(aboveId);
        if (aboveView == null) {
            throw new IllegalArgumentException(
                    "The above attribute is required and must refer to a valid child.");
        }

        // The behind container is added before the above container, which puts it lower in drawing
        // order.
        removeView(behindView);
        behindContainer = new BehindContainer(getContext());
        LayoutParams behindLayout = (LayoutParams) behindView
                .getLayoutParams();
        behindContainer.addView(behindView, behindLayout);
        addView(behindContainer, new LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT));

        removeView(aboveView);
        aboveContainer = new AboveContainer(getContext());
        LayoutParams aboveLayout = (LayoutParams) aboveView.getLayoutParams();
        // The above view's original top margin is the base that both shown and hidden margins are
        // computed from.
        aboveTopMargin = aboveLayout.topMargin;
        aboveContainer.addView(aboveView, aboveLayout);
        addView(aboveContainer, new LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT));

        // For a ScrollView, later margin and height changes apply to its first child, so they take
        // effect inside the scroll.
        if (aboveView instanceof ScrollView)
            aboveView = ((ScrollView) aboveView).getChildAt(0);

        // setShown adds the behind container into the above view, so this mode needs the above
        // view to be a ViewGroup.
        if (behindInsideAbove && !(aboveView instanceof ViewGroup)) {
            throw new IllegalArgumentException(
                    "The above attribute is required and must refer to a valid view group child.");
        }
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        SavedState ss = (SavedState) state;
        super.onRestoreInstanceState(ss.getSuperState());

        drawUp = ss.isDrawUp == 1;
    }

    @Override
    protected Parcelable onSaveInstanceState() {
        Parcelable superState = super.onSaveInstanceState();
        SavedState ss = new SavedState(superState);
        ss.isDrawUp = drawUp ? 1 : 0;

        return ss;
    }

    /**
     * writeToParcel writes the super state and then isDrawUp, and the Parcel constructor reads
     * them back in that same order.
     */
    public static class SavedState extends BaseSavedState {
        public static final Parcelable.Creator<SavedState> CREATOR = new Parcelable.Creator<SavedState>() {
            public SavedState createFromParcel(Parcel in) {
                return new SavedState(in);
            }

            public SavedState[] newArray(int size) {
                return new SavedState[size];
            }
        };

        int isDrawUp;

        public SavedState(Parcel in) {
            super(in);
            isDrawUp = in.readInt();
        }

        @Override
        public void writeToParcel(Parcel out, int flags) {
            super.writeToParcel(out, flags);
            out.writeInt(isDrawUp);
        }

        SavedState(Parcelable superState) {
            super(superState);
        }
    }

    private static class AboveContainer extends FrameLayout {
        public AboveContainer(Context context) {
            super(context);
        }
    }

    /**
     * Not static, so it can read and update the outer view's slideOffset, shown and aboveView.
     */
    private class BehindContainer extends FrameLayout {
        public BehindContainer(Context context) {
            super(context);
        }

        @Override
        protected void onSizeChanged(int w, int h, int oldw, int oldh) {
            super.onSizeChanged(w, h, oldw, oldh);

            // The offset is recomputed only before initialization and only when the height
            // actually changed. It is applied again only if the view is shown and its margin no
            // longer matches the new offset.
            if (!initialized) {
                if (h != oldh) {
                    slideOffset = h - aboveTopMargin;
                    LayoutParams params = (LayoutParams) aboveView.getLayoutParams();
                    if (shown && params.topMargin != aboveTopMargin + slideOffset) {
                        setShown(true);
                    }
                }
            }

            // Runs on every size change, including ones that skip the offset update.
            updateAboveHeight();
        }
    }

    public void setLastY(float lastY) {
        this.lastY = lastY;
    }

    protected SlidingDownView() {
        super(null);
    }
}
