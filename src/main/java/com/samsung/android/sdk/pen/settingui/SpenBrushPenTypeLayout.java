/*
 * Shows the brush pen choice either as one tappable item holding the current pen or as a list of
 * pens, and can switch between the two modes. The current pen name, its colour and a copy of the
 * last pen list stay in fields, so each rebuild (a mode switch, or the first build from
 * onSizeChanged) restores them through setPenInfo and setPenList. Clicks from either mode reach
 * one OnPenClickListener. With expand-to-select on, a tap on the item opens the list, and a pick
 * in the list folds it back. The focus methods link next-focus ids across the item or across list
 * children, and the code reads pen items at even child indices. close() drops listeners, child
 * views and the context, and setPenTypeList reads that context, so the list cannot be rebuilt
 * afterwards.
 */
package com.samsung.android.sdk.pen.settingui;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.core.content.res.ResourcesCompat;

import com.samsung.android.sdk.pen.SpenSettingPenInfo;
import com.samsung.android.sdk.pen.setting.drawing.SpenBrushPenLayoutInterface;
import com.samsung.android.spen.R;

import java.util.ArrayList;
import java.util.List;

public class SpenBrushPenTypeLayout extends RelativeLayout implements SpenBrushPenLayoutInterface {
    /**
     * Mode values held in mLayoutType. setViewMode ignores any other value, and onSizeChanged and
     * the focus methods branch on exactly these two.
     */
    public static final int LAYOUT_TYPE_ITEM = 1;
    public static final int LAYOUT_TYPE_LIST = 2;
    private static final String TAG = "SpenBrushPenTypeLayout";

    /**
     * Starts at -1 and goes back to -1 after setEraserMode in list mode. It is passed with
     * mCurrentPen on every rebuild.
     */
    private int mCurrentColor;
    /**
     * Null until setPenInfo runs. getChildIndex in item mode calls equals on it, so that call
     * needs a pen set first.
     */
    private String mCurrentPen;
    /**
     * Assigned only when the list is built horizontally. While it is null, needPenListScrollToEnd
     * is false and updateListPosition does nothing.
     */
    private SpenHorizontalScrollView mHorizontalScrollView;
    private int mLayoutType;
    /**
     * Pen view inside the item layout. It is null in list mode and after setViewMode or close.
     */
    private SpenBrushPenView mMenuPenView;
    private Context mPenContext;
    /**
     * List-mode view. The code treats its children as pen items at even indices (0, 2, 4 …) with
     * other views between them.
     */
    private SpenBrushPenListView mPenListView;
    /**
     * Copy of a pen list given in list mode before the list view existed. setPenTypeList hands it
     * to the new list view and clears it.
     */
    private List<String> mPenListTemp;
    // the last pen list given, so a switch to the list mode can fill the new list
    private List<String> mLastPenList;
    private LinearLayout mPenTypeItemView;
    private OnPenClickListener mPenClickListener;
    private OnModeChangeListener mModeChangeListener;
    private boolean mExpandToSelectPen;
    /**
     * Orientation last used to build content, where LinearLayout.HORIZONTAL is 0 and VERTICAL is
     * 1. setViewMode builds the new mode with it.
     */
    private int mOrientation;
    /**
     * Forwards a list click with the clicked view's selected state, re-centres the horizontal list
     * with an animation, and may fold back to item mode.
     */
    private SpenBrushPenListView.OnPenItemClickListener mOnPenItemClickListener = new SpenBrushPenListView.OnPenItemClickListener() {
        public void onItemClick(View view, int i, String str) {
            String str2 = SpenBrushPenTypeLayout.TAG;
            Log.d(str2, "onPenClicked() " + str + " isSelected=" + view.isSelected());
            if (SpenBrushPenTypeLayout.this.mPenClickListener != null) {
                SpenBrushPenTypeLayout.this.mPenClickListener.onPenClicked(str, view.isSelected());
            }
            // Repositions only while shown, and only when the horizontal scroll view exists.
            if (SpenBrushPenTypeLayout.this.getVisibility() == VISIBLE && SpenBrushPenTypeLayout.this.needPenListScrollToEnd()) {
                SpenBrushPenTypeLayout.this.updateListPosition(true);
            }
            // A list opened to pick a pen folds back to the single item once a pen is picked.
            if (SpenBrushPenTypeLayout.this.mExpandToSelectPen) {
                // Posted, so removeAllViews in setViewMode tears down the list only after this
                // click callback, which runs inside that list, has returned.
                SpenBrushPenTypeLayout.this.post(() -> SpenBrushPenTypeLayout.this.setViewMode(LAYOUT_TYPE_ITEM, true));
            }
        }
    };

    /** Told the new view mode (LAYOUT_TYPE_ITEM or LAYOUT_TYPE_LIST) after setViewMode switched it. */
    public interface OnModeChangeListener {
        void onModeChanged(int mode);
    }

    public @interface LayoutType {
    }

    /**
     * Gets the pen name and whether it is selected. The item-mode click always passes true.
     */
    interface OnPenClickListener {
        void onPenClicked(String str, boolean z);
    }

    /**
     * With initCreate false nothing is inflated here. onSizeChanged builds the content later,
     * because the reInit methods build when no view exists yet. A type other than 1 or 2 builds
     * nothing.
     */
    public SpenBrushPenTypeLayout(Context context, @LayoutType int type, boolean initCreate) {
        super(context);
        this.mPenContext = context;
        this.mLayoutType = type;
        this.mPenListView = null;
        this.mMenuPenView = null;
        this.mPenTypeItemView = null;
        this.mCurrentPen = null;
        this.mPenClickListener = null;
        this.mCurrentColor = -1;
        if (initCreate) {
            int i = this.mLayoutType;
            if (i == LAYOUT_TYPE_ITEM) {
                // Creation always starts horizontal. onSizeChanged rebuilds or reorients the
                // view once the real size is known.
                setPenTypeItem(LinearLayout.HORIZONTAL);
            } else if (i == LAYOUT_TYPE_LIST) {
                // 0 is LinearLayout.HORIZONTAL, so this is the horizontal list with its scroll
                // view.
                setPenTypeList(0);
            }
        }
    }

    /**
     * Adds the item content to this view. Callers clear old content first (setViewMode) or call
     * only while mPenTypeItemView is null, since inflating again would append a second copy. The
     * vertical orientation uses the "_land" layout.
     */
    private void setPenTypeItem(int orientation) {
        this.mOrientation = orientation;
        Context context = getContext();
        int penItemLayoutId;
        if (orientation == LinearLayout.HORIZONTAL) {
            penItemLayoutId = R.layout.setting_brush_pen_item_layout;
        } else {
            penItemLayoutId = R.layout.setting_brush_pen_item_layout_land;
        }
        // With this as root, the inflated views are attached here rather than returned detached.
        inflate(context, penItemLayoutId, this);
        this.mPenTypeItemView = findViewById(R.id.pen_item_layout);
        this.mMenuPenView = this.mPenTypeItemView.findViewById(R.id.menu_pen1);
        this.mMenuPenView.setFocusable(false);
        // setEraserMode turns the mask off, and setPenInfo turns it back on.
        this.mMenuPenView.enablePenMask(true);
        this.mMenuPenView.setFixedContentDescription(getResources().getString(R.string.pen_string_brush_settings));
        Drawable drawable = ResourcesCompat.getDrawable(getContext().getResources(), R.drawable.drawing_ripple_rect_pressed, getContext().getTheme());
        this.mPenTypeItemView.setBackground(drawable);
        this.mPenTypeItemView.setFocusable(true);
        this.mPenTypeItemView.setOnClickListener(new OnClickListener() {
            public void onClick(View view) {
                // Reports only when the pen view carries a tag, and sends the tag's text as the
                // pen name.
                if (SpenBrushPenTypeLayout.this.mPenClickListener != null && SpenBrushPenTypeLayout.this.mMenuPenView.getTag() != null) {
                    SpenBrushPenTypeLayout.this.mPenClickListener.onPenClicked(SpenBrushPenTypeLayout.this.mMenuPenView.getTag().toString(), true);
                }
                // With expand-to-select, a tap on the single pen opens the whole list to pick from.
                if (SpenBrushPenTypeLayout.this.mExpandToSelectPen) {
                    SpenBrushPenTypeLayout.this.setViewMode(LAYOUT_TYPE_LIST, true);
                }
            }
        });
        this.mPenTypeItemView.setOnHoverListener(new OnHoverListener() {
            public boolean onHover(View view, MotionEvent motionEvent) {
                // Hovering moves focus to the item. Returning false leaves the hover event
                // unconsumed.
                view.requestFocus();
                return false;
            }
        });
    }

    /**
     * Stores the pen and colour even when no child view exists, so a later rebuild can apply them.
     * Item mode draws them in the pen view and re-enables the mask. List mode marks the pen in the
     * list.
     */
    public void setPenInfo(String penName, int color) {
        this.mCurrentPen = penName;
        this.mCurrentColor = color;
        int i = this.mLayoutType;
        if (i == LAYOUT_TYPE_ITEM) {
            SpenBrushPenView spenBrushPenView = this.mMenuPenView;
            if (spenBrushPenView != null) {
                spenBrushPenView.setPenInfo(this.mCurrentPen, this.mCurrentColor);
                this.mMenuPenView.enablePenMask(true);
                return;
            }
            return;
        }
        SpenBrushPenListView spenBrushPenListView;
        if (i == LAYOUT_TYPE_LIST && (spenBrushPenListView = this.mPenListView) != null) {
            spenBrushPenListView.setPenType(this.mCurrentPen, this.mCurrentColor);
        }
    }

    /**
     * Logs the info, then applies its name and colour through the two-argument overload.
     */
    void setPenInfo(SpenSettingPenInfo penInfo) {
        String str = TAG;
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("setPenInfo() info.name=");
        stringBuilder.append(penInfo.name);
        stringBuilder.append(" info.color=");
        stringBuilder.append(penInfo.color);
        Log.d(str, stringBuilder.toString());
        setPenInfo(penInfo.name, penInfo.color);
    }

    /**
     * Scrolls the horizontal list so the selected pen sits near the middle. It jumps at once when
     * isSmoothScroll is false and animates otherwise. It does nothing unless both the list and the
     * scroll view exist. While the list is unmeasured it posts itself again, and repeats each pass
     * until the list has a width.
     */
    void updateListPosition(final boolean isSmoothScroll) {
        SpenBrushPenListView spenBrushPenListView = this.mPenListView;
        if (spenBrushPenListView != null && this.mHorizontalScrollView != null) {
            if (spenBrushPenListView.getMeasuredWidth() > 0) {
                if (!isSmoothScroll) {
                    // Smooth scrolling stays off afterwards. The animated path drives scrollX with
                    // an ObjectAnimator, so it does not depend on this flag.
                    this.mHorizontalScrollView.setSmoothScrollingEnabled(false);
                    int newScrollX = 0;
                    // Pen items sit at even child indices; center the selected one in the scroll view
                    View view = this.mPenListView.getChildAt(this.mPenListView.getSelectPenIndex() * 2);
                    if (view != null) {
                        // Centre of the pen minus half the viewport. For example, right 500 and
                        // width 100 give a centre of 450; with a 300 px scroll view that is 450 -
                        // 150 = 300.
                        newScrollX = (view.getRight() - (view.getWidth() / 2)) - (this.mHorizontalScrollView.getWidth() / 2);
                    }
                    // Clamped to between 0 and the scroll view's own width.
                    if (newScrollX < 0) {
                        newScrollX = 0;
                    } else if (newScrollX > this.mHorizontalScrollView.getWidth()) {
                        newScrollX = this.mHorizontalScrollView.getWidth();
                    }
                    this.mHorizontalScrollView.scrollTo(newScrollX, 0);
                    return;
                }
                // Posted, so the child positions are read on a later pass of the main loop rather
                // than during this call.
                new Handler().post(new Runnable() {
                    public void run() {
                        int newScrollX = 0;
                        View view = SpenBrushPenTypeLayout.this.mPenListView.getChildAt(SpenBrushPenTypeLayout.this.mPenListView.getSelectPenIndex() * 2);
                        if (view != null) {
                            newScrollX = (view.getRight() - (view.getWidth() / 2)) - (SpenBrushPenTypeLayout.this.mHorizontalScrollView.getWidth() / 2);
                        }
                        if (newScrollX < 0) {
                            newScrollX = 0;
                        } else if (newScrollX > SpenBrushPenTypeLayout.this.mHorizontalScrollView.getWidth()) {
                            newScrollX = SpenBrushPenTypeLayout.this.mHorizontalScrollView.getWidth();
                        }
                        // Animates the scroll view's scrollX property to the target over 330 ms.
                        ObjectAnimator scrollAnimator = ObjectAnimator.ofInt(SpenBrushPenTypeLayout.this.mHorizontalScrollView, "scrollX", new int[]{newScrollX});
                        scrollAnimator.setDuration(330);
                        scrollAnimator.start();
                    }
                });
                return;
            }
            // Not measured yet: retry after layout
            new Handler().post(new Runnable() {
                public void run() {
                    SpenBrushPenTypeLayout.this.updateListPosition(isSmoothScroll);
                }
            });
        }
    }

    /**
     * Builds list mode for the given orientation. It inflates the list layout variant and creates
     * the pen list view with sizes from dimension resources. It applies any pending pen list, adds
     * the view with side margins, hooks the item click listener and, when shown horizontally,
     * jumps to the selected pen.
     */
    private void setPenTypeList(int orientation) {
        this.mOrientation = orientation;
        // With this as root, inflate returns this view itself, so the lookups below search all of
        // its children.
        RelativeLayout layout = (RelativeLayout) RelativeLayout.inflate(getContext(), orientation == LinearLayout.HORIZONTAL ? R.layout.setting_brush_pen_list_layout : R.layout.setting_brush_pen_list_layout_land, this);
        LinearLayout penListView = layout.findViewById(R.id.pen_list_layout);
        // Only the horizontal layout is looked up for a scroll view. The vertical one leaves the
        // field as it was.
        if (orientation == LinearLayout.HORIZONTAL) {
            this.mHorizontalScrollView = layout.findViewById(R.id.pen_type_list_layout);
        }
        Resources res = this.mPenContext.getResources();
        int dp_item_width = res.getDimensionPixelSize(R.dimen.drawing_brush_type_list_item_width);
        int dp_item_height = res.getDimensionPixelSize(R.dimen.drawing_brush_type_list_item_height);
        int dp_item_space = res.getDimensionPixelSize(R.dimen.drawing_brush_type_list_item_space);
        int dp_item_space_height = res.getDimensionPixelSize(R.dimen.drawing_brush_type_list_item_unselected_height);
        int dp_item_select_height = res.getDimensionPixelSize(R.dimen.drawing_brush_type_list_item_selected_height);
        // The constructor takes the selected height before the unselected height, unlike the order
        // the values are read above.
        this.mPenListView = new SpenBrushPenListView(this.mPenContext, dp_item_width, dp_item_height, dp_item_select_height, dp_item_space_height, dp_item_space);
        if (this.mPenListTemp != null) {
            this.mPenListView.setPenList(this.mPenListTemp);
            this.mPenListTemp = null;
        }
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        int dp_margin = res.getDimensionPixelSize(R.dimen.drawing_brush_type_list_margin);
        lp.setMarginStart(dp_margin);
        lp.setMarginEnd(dp_margin);
        // Horizontal lists align items to the bottom, and vertical lists to the left.
        lp.gravity = orientation == LinearLayout.HORIZONTAL ? Gravity.BOTTOM : Gravity.LEFT;
        penListView.addView(this.mPenListView, lp);
        this.mPenListView.setOnPenItemClickListener(this.mOnPenItemClickListener);
        // The first positioning jumps without animation, because the list has only just been
        // added.
        if (getVisibility() == VISIBLE && needPenListScrollToEnd()) {
            updateListPosition(false);
        }
    }

    /**
     * True only when both the list view and the horizontal scroll view exist, which means list
     * mode built horizontally.
     */
    private boolean needPenListScrollToEnd() {
        return (this.mPenListView == null || this.mHorizontalScrollView == null) ? false : true;
    }

    /**
     * Keeps a copy of any non-null list for getPenCount, getSelectedPenPosition and later mode
     * switches. When setViewMode passes mLastPenList itself, the identity check skips copying
     * again. In item mode the list is only remembered. In list mode it goes to the list view, or
     * is stashed until that view exists. setPenInfoList filters out null before calling.
     */
    public void setPenList(List<String> penList) {
        if (penList != null && penList != this.mLastPenList) {
            this.mLastPenList = new ArrayList<>(penList);
        }
        if (this.mLayoutType == LAYOUT_TYPE_LIST) {
            SpenBrushPenListView spenBrushPenListView = this.mPenListView;
            if (spenBrushPenListView != null) {
                spenBrushPenListView.setPenList(penList);
                return;
            }
            this.mPenListTemp = new ArrayList();
            for (String element : penList) {
                this.mPenListTemp.add(new String(element));
            }
        }
    }

    /**
     * Detaches listeners, closes the child pen views and drops every view reference, the current
     * pen and the context. It leaves the views attached to this layout, and keeps mLastPenList and
     * the mode-change listener.
     */
    public void close() {
        this.mPenListTemp = null;
        SpenBrushPenListView spenBrushPenListView = this.mPenListView;
        if (spenBrushPenListView != null) {
            spenBrushPenListView.setOnPenItemClickListener(null);
            this.mPenListView.close();
            this.mPenListView = null;
        }
        SpenBrushPenView spenBrushPenView = this.mMenuPenView;
        if (spenBrushPenView != null) {
            spenBrushPenView.close();
            this.mMenuPenView = null;
        }
        LinearLayout linearLayout = this.mPenTypeItemView;
        if (linearLayout != null) {
            linearLayout.setBackground(null);
            this.mPenTypeItemView.setOnClickListener(null);
            this.mPenTypeItemView.setOnHoverListener(null);
            this.mPenTypeItemView.setOnFocusChangeListener(null);
            this.mPenTypeItemView = null;
        }
        if (this.mHorizontalScrollView != null) {
            this.mHorizontalScrollView = null;
        }
        this.mCurrentPen = null;
        this.mPenContext = null;
    }

    /**
     * Item mode sets the forward target on the item. List mode sets it on the list's last child.
     */
    void setNextFocusId(int focusId) {
        int i = this.mLayoutType;
        if (i == LAYOUT_TYPE_ITEM) {
            LinearLayout linearLayout = this.mPenTypeItemView;
            if (linearLayout != null) {
                linearLayout.setNextFocusForwardId(focusId);
            }
        } else if (i == LAYOUT_TYPE_LIST) {
            LinearLayout linearLayout2 = this.mPenListView;
            if (linearLayout2 != null) {
                linearLayout2.getChildAt(linearLayout2.getChildCount() - 1).setNextFocusForwardId(focusId);
            }
        }
    }

    /**
     * -1 is View.NO_ID, so list mode reports no last id.
     */
    int getLastFocusId() {
        if (this.mLayoutType == LAYOUT_TYPE_ITEM) {
            return R.id.pen_item_layout;
        }
        return -1;
    }

    /**
     * Item mode reports the item layout's id. List mode returns a fixed 1000 rather than an id
     * looked up here.
     */
    int getFirstFocusId() {
        if (this.mLayoutType == LAYOUT_TYPE_ITEM) {
            return R.id.pen_item_layout;
        }
        return 1000;
    }

    /**
     * In list mode this is the list's first child, or null when no list exists.
     */
    View getFirstFocusView() {
        if (this.mLayoutType == LAYOUT_TYPE_ITEM) {
            return this.mPenTypeItemView;
        }
        LinearLayout linearLayout = this.mPenListView;
        if (linearLayout != null) {
            return linearLayout.getChildAt(0);
        }
        return null;
    }

    /**
     * Links keyboard focus for the current mode. A value of -1 for any outer target makes that
     * direction fall back to the view's own id, so focus stays put. In list mode, orientation 1
     * (LinearLayout.VERTICAL) takes the portrait wiring and any other value the landscape wiring.
     * An empty list is left unchanged.
     */
    protected void setFocus(int orientation, int nextFocusId, int focusLeft, int focusUp, int focusRight, int focusDown) {
        String str = TAG;
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("setFocus() orientation=");
        stringBuilder.append(orientation);
        stringBuilder.append(" nextFocusId=");
        stringBuilder.append(nextFocusId);
        stringBuilder.append(" [");
        stringBuilder.append(focusLeft);
        stringBuilder.append(", ");
        stringBuilder.append(focusUp);
        stringBuilder.append(", ");
        stringBuilder.append(focusRight);
        stringBuilder.append(", ");
        stringBuilder.append(focusDown);
        stringBuilder.append("]");
        Log.d(str, stringBuilder.toString());
        if (this.mLayoutType == LAYOUT_TYPE_ITEM) {
            setItemFocus(nextFocusId, focusLeft, focusUp, focusRight, focusDown);
            return;
        }
        LinearLayout linearLayout = this.mPenListView;
        if (linearLayout != null && linearLayout.getChildCount() > 0) {
            int penCount = this.mPenListView.getChildCount() / 2;
            ViewGroup penListView = this.mPenListView;
            if (orientation == 1) {
                setListFocusInPortrait(penListView, nextFocusId, focusLeft, focusUp, focusRight, focusDown);
            } else {
                setListFocusInLandscape(penListView, nextFocusId, focusLeft, focusUp, focusRight, focusDown);
            }
        }
    }

    /**
     * Links the pen items as a left-to-right row, walking from the first item to the last. The
     * entry count is half the child count plus one, so 7 children give 4 entries at indices 0, 2,
     * 4 and 6. Each item forwards to the next item, and the last one forwards to nextFocusId. Up
     * and down go to the outer targets.
     */
    private void setListFocusInPortrait(ViewGroup penListView, int nextFocusId, int focusLeft, int focusUp, int focusRight, int focusDown) {
        int entryCount = (penListView.getChildCount() / 2) + 1;
        int index = 0;
        View curChild = null;
        View preChild = null;
        while (index < entryCount) {
            if (curChild == null) {
                curChild = penListView.getChildAt(index * 2);
            }
            int lastIndex = entryCount - 1;
            View nextChild;
            int nextId;
            if (index < lastIndex) {
                // The next item is read one step ahead, so its id is the forward target here and
                // it becomes the current item in the next step.
                nextChild = penListView.getChildAt((index + 1) * 2);
                nextId = nextChild.getId();
            } else {
                nextId = nextFocusId;
                nextChild = null;
            }
            curChild.setNextFocusForwardId(nextId);
            curChild.setNextFocusDownId(focusDown != -1 ? focusDown : curChild.getId());
            curChild.setNextFocusUpId(focusUp != -1 ? focusUp : curChild.getId());
            // In left-to-right, left goes to the previous item, or to the outer
            // left target for the first item, and right follows the forward order.
            if (this.mPenContext.getResources().getConfiguration().getLayoutDirection() == View.LAYOUT_DIRECTION_LTR) {
                // The first item's left goes to focusLeft, or to itself. Right equals the forward
                // target, so the last item's right leads to nextFocusId.
                curChild.setNextFocusLeftId(preChild != null ? preChild.getId() : focusLeft != -1 ? focusLeft : curChild.getId());
                curChild.setNextFocusRightId(nextId);
            } else {
                // Right-to-left: the previous item lies to the right
                int rightId;
                if (preChild != null) {
                    // The previous item's left neighbour is only known now, so its left link is
                    // set one step late. The last item gets its left from focusLeft below.
                    preChild.setNextFocusLeftId(curChild.getId());
                    rightId = preChild.getId();
                } else {
                    // For a single item, which is both first and last, right and left both come
                    // from the outer targets or the item itself.
                    rightId = focusRight != -1 ? focusRight : curChild.getId();
                }
                curChild.setNextFocusRightId(rightId);
                if (index == lastIndex) {
                    curChild.setNextFocusLeftId(focusLeft != -1 ? focusLeft : curChild.getId());
                }
            }
            index++;
            preChild = curChild;
            curChild = nextChild;
        }
    }

    /**
     * Links the pen items as a column, walking from the last pen child to the first. With 4
     * entries it visits children 6, 4, 2 and 0. Forward and down go to the next lower-index item,
     * and up goes to the item handled just before. The first child forwards to nextFocusId, or to
     * itself when that is -1. Left and right always use the outer targets or the item itself.
     */
    private void setListFocusInLandscape(ViewGroup penListView, int nextFocusId, int focusLeft, int focusUp, int focusRight, int focusDown) {
        int entryCount = (penListView.getChildCount() / 2) + 1;
        View preChild = null;
        View curChild = null;
        // Walks the items from last to first
        while (entryCount > 0) {
            if (curChild == null) {
                curChild = penListView.getChildAt((entryCount * 2) - 2);
            }
            View nextChild;
            int nextId;
            if (entryCount > 1) {
                nextChild = penListView.getChildAt((entryCount * 2) - 4);
                nextId = nextChild.getId();
            } else {
                nextId = nextFocusId != -1 ? nextFocusId : curChild.getId();
                nextChild = null;
            }
            curChild.setNextFocusForwardId(nextId);
            // The first item handled, the highest index, is the top, so its up goes to focusUp.
            curChild.setNextFocusUpId(preChild != null ? preChild.getId() : focusUp != -1 ? focusUp : curChild.getId());
            curChild.setNextFocusDownId(entryCount > 1 ? nextId : focusDown != -1 ? focusDown : curChild.getId());
            curChild.setNextFocusLeftId(focusLeft != -1 ? focusLeft : curChild.getId());
            curChild.setNextFocusRightId(focusRight != -1 ? focusRight : curChild.getId());
            entryCount--;
            preChild = curChild;
            curChild = nextChild;
        }
    }

    /**
     * Points every direction of the single item at the given target, or at the item's own id when
     * that target is -1.
     */
    private void setItemFocus(int nextFocusId, int focusLeft, int focusUp, int focusRight, int focusDown) {
        if (this.mPenTypeItemView != null) {
            int resId = this.mPenTypeItemView.getId();
            this.mPenTypeItemView.setNextFocusForwardId(nextFocusId == -1 ? resId : nextFocusId);
            this.mPenTypeItemView.setNextFocusLeftId(focusLeft == -1 ? resId : focusLeft);
            this.mPenTypeItemView.setNextFocusRightId(focusRight == -1 ? resId : focusRight);
            this.mPenTypeItemView.setNextFocusUpId(focusUp == -1 ? resId : focusUp);
            this.mPenTypeItemView.setNextFocusDownId(focusDown == -1 ? resId : focusDown);
        }
    }

    /**
     * Shows that no pen is chosen. Item mode hides the pen mask. List mode unselects the current
     * pen and resets the colour to -1, so the next rebuild passes -1 while keeping the pen name.
     */
    void setEraserMode() {
        if (this.mLayoutType == LAYOUT_TYPE_ITEM) {
            this.mMenuPenView.enablePenMask(false);
        } else {
            this.mPenListView.setUnselected(this.mCurrentPen);
            this.mCurrentColor = -1;
        }
    }

    /**
     * Builds the list and restores the current pen only when no list view exists yet. An existing
     * list is kept whatever orientation is asked for. It returns false on every path.
     */
    boolean reInitPenTypeList(int orientation) {
        String str = TAG;
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("reInitPenTypeList() Orientation = ");
        stringBuilder.append(orientation == LinearLayout.HORIZONTAL ? "LinearLayout.Horizontal" : "LinearLayout.Vertical");
        Log.d(str, stringBuilder.toString());
        if (this.mPenListView == null) {
            setPenTypeList(orientation);
            if (this.mCurrentPen != null) {
                setPenInfo(this.mCurrentPen, this.mCurrentColor);
            }
        }
        return false;
    }

    /**
     * Sets each direct child's width and height. With isDeep, each LinearLayout child also has its
     * orientation flipped, and its own children get the swapped size; that inner pass does not
     * recurse. For example, (0, -1, true) gives the children width 0 and height MATCH_PARENT (-1),
     * and their children width MATCH_PARENT and height 0.
     */
    private void reInitLayout(ViewGroup parentLayout, int width, int height, boolean isDeep) {
        int i = 0;
        while (true) {
            int index = i;
            if (index < parentLayout.getChildCount()) {
                View childView = parentLayout.getChildAt(index);
                ViewGroup.LayoutParams lp = childView.getLayoutParams();
                lp.width = width;
                lp.height = height;
                childView.setLayoutParams(lp);
                if (isDeep && (childView instanceof LinearLayout)) {
                    LinearLayout layout = (LinearLayout) childView;
                    layout.setOrientation(layout.getOrientation() == LinearLayout.HORIZONTAL ? LinearLayout.VERTICAL : LinearLayout.HORIZONTAL);
                    reInitLayout(layout, height, width, false);
                }
                i = index + 1;
            } else {
                return;
            }
        }
    }

    /**
     * Brings the item layout to the given orientation. It builds it when missing, only logs when
     * the orientation already matches, and otherwise flips the existing views in place instead of
     * inflating the other layout. The flip does not update mOrientation.
     */
    private void reInitPenTypeItem(int orientation) {
        String str;
        if (this.mPenTypeItemView == null) {
            setPenTypeItem(orientation);
            if (this.mCurrentPen != null) {
                setPenInfo(this.mCurrentPen, this.mCurrentColor);
            }
        } else if (this.mPenTypeItemView.getOrientation() == orientation) {
            str = TAG;
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append("reInitPenTypeItem() Same Orientation = ");
            stringBuilder.append(orientation == LinearLayout.HORIZONTAL ? "LinearLayout.Horizontal" : "LinearLayout.Vertical");
            Log.d(str, stringBuilder.toString());
        } else {
            this.mPenTypeItemView.setOrientation(orientation);
            LinearLayout penLayout;
            View spaceView;
            LinearLayout.LayoutParams lp;
            if (orientation == LinearLayout.HORIZONTAL) {
                reInitLayout(this.mPenTypeItemView, 0, -1, true);
                penLayout = findViewById(R.id.pen_layout);
                spaceView = findViewById(R.id.pen_space_view);
                // Horizontal puts pen_space_view first in pen_layout, keeping its layout params.
                // It moves only if not already there.
                if (penLayout.getChildAt(0) != spaceView) {
                    lp = (LinearLayout.LayoutParams) spaceView.getLayoutParams();
                    penLayout.removeView(spaceView);
                    penLayout.addView(spaceView, 0, lp);
                }
            } else {
                reInitLayout(this.mPenTypeItemView, -1, 0, true);
                penLayout = findViewById(R.id.pen_layout);
                spaceView = findViewById(R.id.pen_space_view);
                // Vertical appends pen_space_view at the end unless it already sits at index 1.
                if (penLayout.getChildAt(1) != spaceView) {
                    lp = (LinearLayout.LayoutParams) spaceView.getLayoutParams();
                    penLayout.removeView(spaceView);
                    penLayout.addView(spaceView, lp);
                }
            }
            // Asks for a new layout on a later pass of the main loop. The null check covers close
            // having run in the meantime.
            new Handler().post(new Runnable() {
                public void run() {
                    if (SpenBrushPenTypeLayout.this.mPenTypeItemView != null) {
                        SpenBrushPenTypeLayout.this.mPenTypeItemView.requestLayout();
                    }
                }
            });
        }
    }

    void setOnPenClickListener(OnPenClickListener listener) {
        this.mPenClickListener = listener;
    }

    @Override
    public void setPenInfoList(List<String> penNames) {
        if (penNames != null) {
            setPenList(penNames);
        }
    }

    @Override
    public void setActionListener(SpenBrushPenLayoutInterface.OnActionListener listener) {
        // Adapts the interface listener through a method reference; null clears it. It shares the
        // field with setOnPenClickListener, so the later call of the two wins.
        this.mPenClickListener = listener == null ? null : listener::onPenClicked;
    }

    @Override
    public int getPenCount() {
        // Counts the last list given, or 0 before any list arrives.
        return this.mLastPenList == null ? 0 : this.mLastPenList.size();
    }

    @Override
    public int getSelectedPenPosition() {
        if (this.mLastPenList == null || this.mCurrentPen == null) {
            return -1;
        }
        // Uses equals, and gives -1 when the current pen is not in the list.
        return this.mLastPenList.indexOf(this.mCurrentPen);
    }

    public void setViewModeChangeListener(OnModeChangeListener listener) {
        this.mModeChangeListener = listener;
    }

    /** true: tapping the single pen opens the list, and picking a pen there folds it back. */
    public void setExpandToSelectPen(boolean expand) {
        this.mExpandToSelectPen = expand;
    }

    public int getViewMode() {
        return this.mLayoutType;
    }

    /**
     * Switches between the single selected pen (LAYOUT_TYPE_ITEM) and the pen list
     * (LAYOUT_TYPE_LIST), rebuilt in the current orientation with the current pen and colour;
     * animate fades the new content in. The mode-change listener hears every real switch.
     */
    public void setViewMode(int mode, boolean animate) {
        // An invalid mode or the current mode returns early, so the listener hears only real
        // switches.
        if ((mode != LAYOUT_TYPE_ITEM && mode != LAYOUT_TYPE_LIST) || mode == this.mLayoutType) {
            return;
        }
        // Old views go first and their references are cleared. Otherwise the builders would append
        // to stale content and later calls would reach detached views.
        removeAllViews();
        this.mPenListView = null;
        this.mMenuPenView = null;
        this.mPenTypeItemView = null;
        this.mHorizontalScrollView = null;
        this.mLayoutType = mode;
        if (mode == LAYOUT_TYPE_ITEM) {
            setPenTypeItem(this.mOrientation);
        } else {
            setPenTypeList(this.mOrientation);
            if (this.mLastPenList != null) {
                // Passes the same instance, so setPenList does not copy it again but forwards it
                // to the new list view.
                setPenList(this.mLastPenList);
            }
        }
        if (this.mCurrentPen != null) {
            setPenInfo(this.mCurrentPen, this.mCurrentColor);
        }
        if (animate) {
            // The fade runs from alpha 0 to 1 over 200 ms.
            setAlpha(0f);
            animate().alpha(1f).setDuration(200).start();
        }
        if (this.mModeChangeListener != null) {
            this.mModeChangeListener.onModeChanged(mode);
        }
    }

    /**
     * List mode asks the list view for the tag's index. Without a list view, or in item mode, it
     * returns 0 when the tag equals the current pen and -1 otherwise.
     */
    int getChildIndex(String tag) {
        if (this.mLayoutType == LAYOUT_TYPE_LIST) {
            SpenBrushPenListView spenBrushPenListView = this.mPenListView;
            if (spenBrushPenListView != null) {
                return spenBrushPenListView.getChildIndex(tag);
            }
        }
        if (this.mCurrentPen.equals(tag)) {
            return 0;
        }
        return -1;
    }

    /**
     * Compares the event position with this view's left, top, right and bottom. Those bounds are
     * in the parent's coordinates, so the event must be in that space too. Edges count as outside:
     * with left 0 and right 100, x = 0 and x = 100 both return false.
     */
    boolean isOwnTouched(MotionEvent event) {
        if (getRight() <= event.getX() || getTop() >= event.getY() || getBottom() <= event.getY() || getLeft() >= event.getX()) {
            return false;
        }
        return true;
    }

    /**
     * Builds or reorients content for the new size. Item mode picks vertical (1) when w >= h,
     * which setPenTypeItem maps to the "_land" layout. List mode picks vertical when w <= h. So
     * 400×200 gives a vertical item but a horizontal list, and a square size gives vertical for
     * both.
     */
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        String str = TAG;
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("onSizeChanged() [");
        stringBuilder.append(w);
        stringBuilder.append(", ");
        stringBuilder.append(h);
        stringBuilder.append("]  old[");
        stringBuilder.append(oldw);
        stringBuilder.append(", ");
        stringBuilder.append(oldh);
        stringBuilder.append("]");
        Log.d(str, stringBuilder.toString());
        int i = 0;
        int i2;
        boolean needUpdate;
        if (this.mLayoutType == LAYOUT_TYPE_ITEM) {
            i2 = 0;
            if (w >= h) {
                i2 = 1;
            }
            reInitPenTypeItem(i2);
        } else if (this.mLayoutType == LAYOUT_TYPE_LIST) {
            if (w <= h) {
                i = 1;
            }
            needUpdate = reInitPenTypeList(i);
            if (needUpdate) {
                new Handler().post(new Runnable() {
                    public void run() {
                        SpenBrushPenTypeLayout.this.mPenListView.requestLayout();
                    }
                });
            }
        }
    }

    /**
     * Applies the rotation as usual and logs the angle.
     */
    public void setRotationX(float rotationX) {
        super.setRotationX(rotationX);
        String str = TAG;
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("setRotationX() ");
        stringBuilder.append(rotationX);
        Log.d(str, stringBuilder.toString());
    }
}
