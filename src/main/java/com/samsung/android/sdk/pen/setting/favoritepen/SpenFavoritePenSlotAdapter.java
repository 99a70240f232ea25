/*
 * Adapter for the favorite pen slot row: it keeps its own list of SpenSettingUIPenInfo objects and
 * binds each one into a holder that wraps a SpenFavoritePenSlotView. In MODE_VIEW, rows are
 * clickable, show a ripple and start a drag on long press. In MODE_EDIT, rows show a delete button
 * instead, and the same OnItemEventListener receives both kinds of tap, each tagged with the
 * current mode. During binding, the flags mIsDrop, mIsSetSelectedPosition, mIsChangeMode and
 * mAddFavoritePenIndex decide whether the vertical offset of the selected pen and the delete icon
 * change with or without animation. onItemMove reorders the list and keeps mSelectedPosition on
 * the same pen.
 */
package com.samsung.android.sdk.pen.setting.favoritepen;

import android.content.Context;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewPropertyAnimator;
import android.view.animation.PathInterpolator;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.samsung.android.sdk.pen.SpenSettingUIPenInfo;
import com.samsung.android.sdk.pen.setting.color.SpenColorThemeUtil;
import com.samsung.android.sdk.pen.setting.handwriting.SpenPenResource;
import com.samsung.android.sdk.pen.setting.util.SpenSettingUtilAnimation;
import com.samsung.android.sdk.pen.setting.util.SpenSettingUtilColor;
import com.samsung.android.sdk.pen.setting.util.SpenSettingUtilHover;
import com.samsung.android.sdk.pen.setting.util.SpenSettingUtilImage;
import com.samsung.android.spen.R;

import java.util.ArrayList;
import java.util.List;

public class SpenFavoritePenSlotAdapter extends RecyclerView.r<SpenFavoritePenSlotAdapter.SpenFavoritePenSlotHolder> implements SpenFavoriteDragAdapter {
    private static final String TAG = "SpenFavoritePenSlotAdapter";
    private ArrayList<SpenSettingUIPenInfo> mList;
    private Context mContext;
    /**
     * Holds either MODE_VIEW or MODE_EDIT; it starts as MODE_VIEW and is read by the adapter and
     * by each holder when binding.
     */
    private int mMode;
    public static final int MODE_VIEW = 1;
    public static final int MODE_EDIT = 2;
    private OnItemEventListener mOnItemEventListener;
    private SpenFavoriteSlotDragListener mDragStartListener;
    /**
     * Not set in the constructor, so it starts at 0, which selects the first pen until it is
     * changed.
     */
    private int mSelectedPosition;
    /**
     * When true, rows bind straight to their final offset; when false, selection changes animate.
     */
    private boolean mIsDrop;
    /**
     * Set by setSelectedPosition and cleared after the last row binds; while set, rows that are
     * not selected take their offset without animation.
     */
    private boolean mIsSetSelectedPosition;
    /**
     * True only right after setMode changed the mode, which makes the delete icon change its
     * visibility with animation.
     */
    private boolean mIsChangeMode;
    /**
     * Index of a pen just appended whose next bind plays the slide-in; -1 means there is none.
     */
    private int mAddFavoritePenIndex;
    private SpenSettingUtilColor mColorUtil;
    private SpenColorThemeUtil mColorThemeUtil;
    private int mSelectedPenMargin;
    private int mUnSelectedPenMargin;

    public SpenFavoritePenSlotAdapter(Context context, List<SpenSettingUIPenInfo> favoriteList, SpenFavoriteSlotDragListener dragStartListener) {
        mIsDrop = true;
        mIsSetSelectedPosition = false;
        mIsChangeMode = false;
        mAddFavoritePenIndex = -1;
        mDragStartListener = dragStartListener;
        mContext = context;
        mColorUtil = new SpenSettingUtilColor(context);
        mColorThemeUtil = new SpenColorThemeUtil(context);
        mMode = MODE_VIEW;
        mSelectedPenMargin = mContext.getResources().getDimensionPixelSize(R.dimen.setting_favorite_pen_layout_select_margin);
        mUnSelectedPenMargin = mContext.getResources().getDimensionPixelSize(R.dimen.setting_favorite_pen_layout_unselect_margin);
        initList(favoriteList);
    }

    /**
     * Returns null once close() has released the color util, and the accessibility text then falls
     * back to the custom-color string.
     */
    private String getColorName(float[] hsv) {
        if (mColorUtil != null) {
            return mColorUtil.getColorName(hsv);
        }
        return null;
    }


    /**
     * Reuses the existing list object, so a null or empty input simply leaves the adapter with no
     * items.
     */
    private void initList(List<SpenSettingUIPenInfo> list) {
        if (mList == null) {
            mList = new ArrayList<>();
        }
        mList.clear();
        if (list != null && list.size() != 0) {
            for (int i = 0; i < list.size(); i++) {
                mList.add(new SpenSettingUIPenInfo(list.get(i)));
            }

        }
    }

    /**
     * This only records the new pen and its index and sends no notification, so the caller must
     * notify for the slide-in to run; the drop flag keeps the other rows from animating.
     */
    public void addFavoritePen(SpenSettingUIPenInfo penInfo) {
        setDropFlag(true);
        if (mList == null) {
            mList = new ArrayList<>();
        }
        mList.add(new SpenSettingUIPenInfo(penInfo));
        mAddFavoritePenIndex = mList.size() - 1;
    }

    /**
     * After this, getItemCount returns 0 and onBindViewHolder returns early because the theme util
     * is null.
     */
    public void close() {
        if (mList != null) {
            mList.clear();
            mList = null;
        }
        if (mColorUtil != null) {
            mColorUtil.close();
            mColorUtil = null;
        }
        if (mColorThemeUtil != null) {
            mColorThemeUtil.close();
            mColorThemeUtil = null;
        }
        mDragStartListener = null;
        mOnItemEventListener = null;
        mContext = null;
    }

    /**
     * Calling setMode with the unchanged mode clears mIsChangeMode, so rows bound later set the
     * delete icon without animation; mSelectedPosition is not adjusted.
     */
    void deletePen(int position) {
        setMode(mMode);
        if (mList == null) {
            return;
        }

        if (position > -1 && position < mList.size()) {
            mList.remove(position);
            notifyItemRemoved(position);
        }
    }

    /**
     * The new ArrayList holds the same element references as mList, so removing or reordering
     * entries in it does not affect the adapter.
     */
    public List<SpenSettingUIPenInfo> getFavoriteList() {
        return new ArrayList<>(mList);
    }

    public int getItemCount() {
        if (mList != null) {
            return mList.size();
        }
        return 0;
    }

    /**
     * The returned object is a new instance, so onBindViewHolder can overwrite its color with the
     * themed value and the stored entry keeps the original color.
     */
    public SpenSettingUIPenInfo getPenInfo(int position) {
        if (mList != null && position < mList.size()) {
            return new SpenSettingUIPenInfo(mList.get(position));
        }
        return null;
    }

    int getPenNameId(String name) {
        return SpenPenResource.getPenDescriptionID(name);
    }

    public int getSelectedPosition() {
        return mSelectedPosition;
    }

    public void onBindViewHolder(final SpenFavoritePenSlotHolder holder, int position) {
        if (mColorThemeUtil == null) {
            Log.i(TAG, "onBindViewHolder() colorTheme is null. so return.");
            return;
        }
        SpenSettingUIPenInfo penInfo = getPenInfo(position);
        if (penInfo != null) {
            penInfo.color = mColorThemeUtil.getColor(penInfo.color);
        }
        holder.setInfo(penInfo);
        // The selected row moves to its selected offset instantly after a drop and animates
        // otherwise; the other rows animate back only after a click, when mIsDrop and
        // mIsSetSelectedPosition are both false.
        if (mSelectedPosition == position) {
            if (mIsDrop) {
                holder.setSelected(true, false);
            } else {
                holder.setSelected(true, true);
            }
        } else if (mIsDrop || mIsSetSelectedPosition) {
            holder.setSelected(false, false);
        } else {
            holder.setSelected(false, true);
        }
        // This is a one-shot slide-in for a pen added through addFavoritePen; resetting the index
        // stops later rebinds from replaying it.
        if (position == mAddFavoritePenIndex) {
            holder.setSelected();
            mAddFavoritePenIndex = -1;
        }
        // Once the last row is bound, the pass is treated as complete, so the explicit-selection
        // flag and the mode-change flag are cleared for the next bind.
        if (position == mList.size() - 1) {
            mIsSetSelectedPosition = false;
            setMode(mMode);
        }
        // Dragging is offered only in view mode and only when there are at least two pens to
        // reorder.
        if (mMode == MODE_VIEW && getItemCount() > 1) {
            holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                public boolean onLongClick(View view) {
                    SpenFavoritePenSlotAdapter.this.setDropFlag(false);
                    holder.itemView.animate().scaleX(1.1f).scaleY(1.1f).alpha(0.6f)
                            .setDuration(200)
                            .setInterpolator(SpenSettingUtilAnimation.getInterpolator(4)).start();
                    if (mDragStartListener != null) {
                        SpenSettingUtilHover.setHoverText(holder.itemView, null);
                        SpenFavoritePenSlotAdapter.this.mDragStartListener.onStartDragPenSlot(holder);
                    }
                    // Returning false leaves the long click unconsumed.
                    return false;
                }
            });
        } else {
            holder.itemView.setOnLongClickListener(null);
        }
    }

    public SpenFavoritePenSlotHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.setting_favorite_slot_item, parent, false);
        return new SpenFavoritePenSlotHolder(view);
    }

    /**
     * Example with [A,B,C,D] and from=1, to=3: B is inserted at 4 and index 1 is removed, giving
     * [A,C,D,B]; a selection of 2 (C) becomes 1, and a selection of 1 becomes 3. With from=3,
     * to=1: D is inserted at 1 and index 4 is removed, giving [A,D,B,C]; a selection of 1 becomes
     * 2.
     */
    public boolean onItemMove(int from, int to) {
        Log.i(TAG, "onItemMove from " + from + " to " + to);
        if (mList == null || mList.size() == 0 || from >= mList.size() || to >= mList.size()) {
            return false;
        }
        // Keep the selected position pointing at the same pen after the move
        if (from < to) {
            mList.add(to + 1, new SpenSettingUIPenInfo(mList.get(from)));
            mList.remove(from);
            if (mSelectedPosition <= to && mSelectedPosition > from) {
                mSelectedPosition--;
            } else if (mSelectedPosition == from) {
                mSelectedPosition = to;
            }
        } else {
            mList.add(to, new SpenSettingUIPenInfo(mList.get(from)));
            mList.remove(from + 1);
            if (mSelectedPosition >= to && mSelectedPosition < from) {
                mSelectedPosition++;
            } else if (mSelectedPosition == from) {
                mSelectedPosition = to;
            }
        }
        notifyItemMoved(from, to);
        return true;
    }

    public void setColorTheme(int colorTheme) {
        if (mColorThemeUtil != null) {
            mColorThemeUtil.setColorTheme(colorTheme);
        }
    }

    /**
     * Set true by the adapter's own add and list-replacement paths, and false by a click or a long
     * press, so that the next selection change animates.
     */
    public void setDropFlag(boolean isDrop) {
        mIsDrop = isDrop;
    }

    public void setFavoriteList(List<SpenSettingUIPenInfo> list) {
        setDropFlag(true);
        if (list == null || list.size() == 0) {
            setMode(mMode);
        }
        initList(list);
    }

    /**
     * Calling this with the current mode is used throughout to clear mIsChangeMode without
     * changing the mode.
     */
    public void setMode(int mode) {
        mIsChangeMode = mMode != mode;
        mMode = mode;
    }

    public void setOnItemEventListener(OnItemEventListener listener) {
        mOnItemEventListener = listener;
    }

    /**
     * Sends no notification; the caller must rebind the rows for the new selection to appear.
     */
    public void setSelectedPosition(int position) {
        mSelectedPosition = position;
        mIsSetSelectedPosition = true;
    }

    /**
     * Receives both row taps in view mode and delete-button taps in edit mode; the mode argument
     * tells them apart.
     */
    interface OnItemEventListener {
        void onItemClick(int mode, int position);
    }

    public class SpenFavoritePenSlotHolder extends RecyclerView.s0 implements View.OnClickListener {
        SpenFavoritePenSlotView mPenItem;
        View mContainerView;

        /**
         * Attached to the slot view only while in edit mode; it reports the holder's current
         * adapter position along with mMode.
         */
        private final SpenFavoritePenSlotView.OnDeleteBtnClickListener mOnDeleteBtnClickListener = new SpenFavoritePenSlotView.OnDeleteBtnClickListener() {
            public void onDeleteBtnClick(View view) {
                int curPosition = getAdapterPosition();
                Log.i(TAG, "click on " + curPosition + " - mode = " + mMode);
                if (mOnItemEventListener != null) {
                    mOnItemEventListener.onItemClick(mMode, curPosition);
                }
            }
        };

        public SpenFavoritePenSlotHolder(View itemView) {
            super(itemView);
            mContainerView = itemView;
            mPenItem = new SpenFavoritePenSlotView(mContext, 8);
            ((ViewGroup) mContainerView).setClipChildren(false);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.bottomMargin = mUnSelectedPenMargin;
            ((ViewGroup) mContainerView).addView(mPenItem, layoutParams);
            mContainerView.setOnClickListener(null);
            mContainerView.setOnLongClickListener(null);
        }

        /**
         * A null penInfo clears the description, and a slot view without a name-id tag leaves it
         * unchanged; otherwise the description reads name, color, size level and the button word,
         * and the same text minus the button word goes into the tag and the hover text.
         */
        private void setAccessibilityText(View view, SpenSettingUIPenInfo penInfo) {
            String talkBackText = null;
            if (penInfo == null) {
                view.setContentDescription(null);
                view.setTag(null);
            } else if (mPenItem.getTag() == null) {
                return;
            } else {
                // The tag is the pen description id that setInfo stores just before this is
                // called.
                int namedId = (Integer) mPenItem.getTag();
                String penName = view.getResources().getString(namedId);
                String colorName = getColorName(penInfo.hsv);
                if (colorName == null) {
                    colorName = view.getResources().getString(R.string.pen_palette_color_custom);
                }
                String buttonText = view.getResources().getString(R.string.pen_string_button);
                view.setContentDescription(penName + ", " + colorName + ", " + penInfo.sizeLevel + " " + buttonText);
                view.setTag(penName + ", " + colorName + ", " + penInfo.sizeLevel);
                talkBackText = penName + ", " + colorName + ", " + penInfo.sizeLevel;
            }
            SpenSettingUtilHover.setHoverText(view, talkBackText);
        }

        protected void finalize() throws Throwable {
            super.finalize();
            if (mPenItem != null) {
                mPenItem.close();
                mPenItem = null;
            }
            mContainerView = null;
        }

        /**
         * A new selection is recorded at once, but the two rows are only notified 100 ms later;
         * the Runnable reads mSelectedPosition when it runs, not when it is posted.
         */
        public void onClick(View v) {
            int curPosition = getAdapterPosition();
            Log.i(TAG, "click on " + curPosition + " - mode = " + mMode);
            setDropFlag(false);
            // Clears mIsChangeMode so the rebind triggered by the click does not animate the
            // delete icon.
            setMode(mMode);

            final int prevSelectedPosition;
            if (mSelectedPosition != curPosition) {
                prevSelectedPosition = mSelectedPosition;
                mSelectedPosition = curPosition;
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        notifyItemChanged(mSelectedPosition, "" + mSelectedPosition);
                        notifyItemChanged(prevSelectedPosition, "" + prevSelectedPosition);
                    }
                }, 100);
            }

            // The listener is called on every click, including a click on the row that is already
            // selected.
            if (mOnItemEventListener != null) {
                mOnItemEventListener.onItemClick(mMode, curPosition);
            }
        }

        /**
         * A null penInfo only removes the click listener, and the view keeps whatever it showed
         * before.
         */
        public void setInfo(SpenSettingUIPenInfo penInfo) {
            if (mContainerView == null || mPenItem == null) {
                return;
            }
            if (penInfo == null) {
                mContainerView.setOnClickListener(null);
                return;
            }

            mPenItem.setTag(getPenNameId(penInfo.name));
            mPenItem.setPenInfo(penInfo);
            mPenItem.setVisibility(View.VISIBLE);

            // In edit mode, the row itself is not clickable and has no ripple or description, so
            // only the delete button responds to taps.
            if (mMode == MODE_EDIT) {
                mPenItem.setDeleteBtnClickListener(mOnDeleteBtnClickListener);
                if (mIsChangeMode) {
                    mPenItem.setDeleteIconVisibility(View.VISIBLE);
                } else {
                    mPenItem.setDeleteIconVisibility(View.VISIBLE, false);
                }
                setAccessibilityText(mContainerView, null);
                mContainerView.setOnClickListener(null);
                SpenSettingUtilImage.setForegroundDrawable(mContainerView.getContext(), mContainerView, 0);
            } else if (mMode == MODE_VIEW) {
                mPenItem.setDeleteBtnClickListener(null);
                if (mIsChangeMode) {
                    mPenItem.setDeleteIconVisibility(View.GONE);
                } else {
                    mPenItem.setDeleteIconVisibility(View.GONE, false);
                }
                setAccessibilityText(mContainerView, penInfo);
                mContainerView.setOnClickListener(this);
                SpenSettingUtilImage.setForegroundDrawable(mContainerView.getContext(), mContainerView, R.drawable.spen_rect_ripple);
            }
        }

        /**
         * For a newly added pen: in view mode it starts one slot height below and animates up to
         * offset 0 over 200 ms.
         */
        public void setSelected() {
            if (mPenItem == null) {
                return;
            }
            if (mMode == MODE_EDIT) {
                mPenItem.setTranslationY(0);
            } else {
                // Slide the newly added pen up from below the slot
                mPenItem.setTranslationY(mContext.getResources().getDimensionPixelSize(R.dimen.setting_favorite_pen_slot_view_height));
                mPenItem.animate().setDuration(200)
                        .setInterpolator(SpenSettingUtilAnimation.getInterpolator(1))
                        .translationY(0).start();
            }
        }

        /**
         * The selected pen is translated by mUnSelectedPenMargin and every other pen by
         * mSelectedPenMargin; in edit mode every pen sits at offset 0.
         */
        public void setSelected(boolean selected, boolean needAnimation) {
            if (mPenItem == null) {
                return;
            }
            if (mMode == MODE_EDIT) {
                mPenItem.setTranslationY(0);
                return;
            }
            // The animated path uses the same 200 ms cubic curve for both directions and returns
            // before the instant path below runs.
            if (needAnimation) {
                ViewPropertyAnimator viewPropertyAnimatorCompat;
                if (selected) {
                    viewPropertyAnimatorCompat = mPenItem.animate().setDuration(200).setInterpolator(new PathInterpolator(0.33f, 0.0f, 0.2f, 1.0f)).translationY((float) mUnSelectedPenMargin);
                } else {
                    viewPropertyAnimatorCompat = mPenItem.animate().setDuration(200).setInterpolator(new PathInterpolator(0.33f, 0.0f, 0.2f, 1.0f)).translationY((float) mSelectedPenMargin);
                }
                viewPropertyAnimatorCompat.start();
                return;
            }
            if (selected) {
                mPenItem.setTranslationY((float) mUnSelectedPenMargin);
            } else {
                mPenItem.setTranslationY((float) mSelectedPenMargin);
            }
        }
    }
}
