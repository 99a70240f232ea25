/*
 * A list view that reorders rows with platform drag-and-drop. startDrag records the row's list
 * position and starts a system drag from its view. While dragging, onDragEvent asks the Swapper to
 * exchange items each time the pointer moves onto another data row, and scrolls automatically near
 * the top and bottom edges. The Callback is told once when a drag starts and once when it ends.
 * Positions given to the Swapper and the Callback have header views subtracted.
 */
package com.sec.penup.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.DragEvent;
import android.view.View;

import com.sec.penup.common.tools.PLog;

public class DraggableListView extends PagingListView {
    private static final String TAG = "DraggableListView";

    private static final int SCROLL_RANGE_PARAM_IN_DRAGGING = 6;

    /**
     * A list position that includes headers; it follows the dragged item as swaps happen.
     */
    private int mSelectedPosition;
    private Swapper mSwapper;
    private Callback mCallback;

    /**
     * Guards against repeats, so that ENTERED and STARTED produce one drag callback, and DROP,
     * ENDED and EXITED produce one drop callback.
     */
    private boolean mDragStarted;

    public DraggableListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public DraggableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DraggableListView(Context context) {
        super(context);
    }

    @Override
    public boolean onDragEvent(DragEvent event) {
        int action = event.getAction();
        switch (action) {
            case DragEvent.ACTION_DRAG_ENTERED:
            case DragEvent.ACTION_DRAG_STARTED:
                if (!mDragStarted) {
                    mDragStarted = true;

                    if (mCallback != null) {
                        mCallback.drag(mSelectedPosition - getHeaderViewsCount(), getChildAt(mSelectedPosition - getFirstVisiblePosition()));
                    }
                }

                break;
            case DragEvent.ACTION_DRAG_LOCATION:
                if (mDragStarted) {
                    int newSelectedPosition =
                            pointToPosition((int) event.getX(), (int) event.getY());

                    // Only data rows qualify. With no headers, an off-row point from
                    // pointToPosition (-1) fails the lower bound.
                    if (newSelectedPosition >= getHeaderViewsCount()
                            && newSelectedPosition < getAdapter().getCount() - getFooterViewsCount()) {
                        if (newSelectedPosition != mSelectedPosition) {
                            // need to do swap
                            mSwapper.swap(mSelectedPosition - getHeaderViewsCount(), newSelectedPosition - getHeaderViewsCount());

                            // With one header, moving from list position 3 to 4 swaps data items 2
                            // and 3.
                            mSelectedPosition = newSelectedPosition;
                        }

                        // Edge zones are a sixth of the height, with speed scaled 0 to 100 across
                        // each zone. For example, at height 1200 the zone is 200 and a speed unit
                        // is 2px: y = 1150 scrolls 75px down, and y = 50 scrolls 75px up.
                        int scrollRange = getHeight() / SCROLL_RANGE_PARAM_IN_DRAGGING;
                        float scrollRangePerSpeed = scrollRange / 100f; // 0 ~ 100 speed

                        if (event.getY() > getHeight() - scrollRange) {
                            int scrollSpeed =
                                    (int) (Math
                                            .abs((getHeight() - event.getY() - scrollRange) / scrollRangePerSpeed));

                            smoothScrollBy(scrollSpeed, 1);
                        } else if (event.getY() < scrollRange) {
                            int scrollSpeed = (int) ((scrollRange - event.getY()) / scrollRangePerSpeed);

                            smoothScrollBy(-scrollSpeed, 1);
                        }
                    }
                }

                break;
            case DragEvent.ACTION_DROP:
            case DragEvent.ACTION_DRAG_ENDED:
            case DragEvent.ACTION_DRAG_EXITED:
                if (mDragStarted) {
                    mDragStarted = false;

                    if (mCallback != null) {
                        mCallback.drop(mSelectedPosition - getHeaderViewsCount(), getChildAt(mSelectedPosition - getFirstVisiblePosition()));
                    }
                }
                break;
            default:
                break;
        }

        // Returns true for every event, so the view keeps receiving the whole drag sequence.
        return true;
    }

    /**
     * Needs a Swapper; without one it only logs a warning. The position includes headers and must
     * be on screen, or getChildAt returns null.
     */
    public void startDrag(int selectedPosition) {
        if (mSwapper == null) {
            PLog.w(TAG, PLog.LogCategory.COMMON, this.getClass().getSimpleName() + "Swapper must not be null");
        } else {
            mSelectedPosition = selectedPosition;

            View v = getChildAt(mSelectedPosition - getFirstVisiblePosition());

            v.startDrag(null, new DraggableShadowBuilder(v), null, 0);
        }
    }

    public void setSwapper(Swapper swapper) {
        mSwapper = swapper;
    }

    public void setCallBack(Callback cb) {
        mCallback = cb;
    }

    public boolean isDragStarted() {
        return mDragStarted;
    }

    /**
     * Draws the row's own image with a faint cyan overlay at alpha 20 of 255.
     */
    private static class DraggableShadowBuilder extends View.DragShadowBuilder {
        private final Drawable mShadow;

        public DraggableShadowBuilder(View v) {
            super(v);

            mShadow = new ColorDrawable(Color.CYAN);
            mShadow.setAlpha(20);
        }

        @Override
        public void onDrawShadow(Canvas canvas) {
            super.onDrawShadow(canvas);
            mShadow.draw(canvas);
        }

        @Override
        public void onProvideShadowMetrics(Point size, Point touch) {
            int width = getView().getWidth();
            int height = getView().getHeight();

            mShadow.setBounds(0, 0, width, height);
            size.set(width, height);

            // The touch point sits a third of the row height in from the right edge and at half
            // height; a 600x90 row gives (570, 45).
            touch.set((width - height / 3), (height / 2));
        }
    }

    /**
     * Receives data-item indices, which exclude headers, and must reorder the backing data.
     */
    public interface Swapper {
        void swap(int fromPosition, int toPosition);
    }

    public interface Callback {
        void drag(int position, View view);

        void drop(int position, View view);
    }
}
