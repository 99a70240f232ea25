/*
 * Hosts a horizontally scrolling strip of favorite pen slots and the buttons around it, and wraps
 * an inner slot list layout that does the per-slot work. Events from the inner layout (item
 * clicks, data changes, mode changes, slot scrolling, dragging) come back through private listener
 * fields. Those fields update the selected index and a copied pen, then pass the event on to the
 * listeners the caller set. Each change of mode, floating state or list content ends in
 * updateLayout, which works out which buttons show from those three inputs. Edit mode starts from
 * the remove button or the more menu and ends with done, which commits the list, or cancel, which
 * restores the saved selection. close drops every reference, and the null-guarded methods do
 * nothing after it.
 */
package com.samsung.android.sdk.pen.setting;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.PorterDuff;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.ImageButton;
import android.widget.PopupMenu;
import android.widget.RelativeLayout;

import com.samsung.android.sdk.pen.SpenSettingUIPenInfo;
import com.samsung.android.sdk.pen.setting.common.SpenConsumedListener;
import com.samsung.android.sdk.pen.setting.common.SpenPopupInOutAnimation;
import com.samsung.android.sdk.pen.setting.common.SpenShowButtonShapeText;
import com.samsung.android.sdk.pen.setting.favoritepen.SpenFavoriteDataChangedListener;
import com.samsung.android.sdk.pen.setting.favoritepen.SpenFavoritePenSlotListLayout;
import com.samsung.android.sdk.pen.setting.favoritepen.SpenFavoriteViewItemClickListener;
import com.samsung.android.sdk.pen.setting.util.SpenSettingUtil;
import com.samsung.android.sdk.pen.setting.util.SpenSettingUtilAnimation;
import com.samsung.android.sdk.pen.setting.util.SpenSettingUtilHover;
import com.samsung.android.sdk.pen.setting.util.SpenSettingUtilText;
import com.samsung.android.sdk.pen.setting.widget.SpenHorizontalScrollView;
import com.samsung.android.sdk.pen.util.SpenImageUtil;
import com.samsung.android.spen.R;

import java.util.ArrayList;
import java.util.List;

public class SpenSettingFavoritePenSlotLayout extends RelativeLayout {
    private static final String TAG = "SpenSettingFavoritePenSlotLayout";
    /**
     * Icon tint colors read from resources in initView, so they are per-instance fields rather
     * than constants; updateRemoveButton switches between them.
     */
    private int SETTING_IC_ENABLED_COLOR;
    private int SETTING_IC_DISABLED_COLOR;

    /**
     * Mode values passed to and compared with the inner list layout's mode; getMode returns -1
     * instead once the layout is closed.
     */
    public static final int VIEW_MODE = 1;

    public static final int EDIT_MODE = 2;

    private ViewGroup mPenListView = null;

    private SpenFavoritePenSlotListLayout mFavoriteLayout = null;

    private ImageButton mCancelButton = null;

    private ImageButton mCloseButton = null;
    private ImageButton mRemoveButton = null;
    private ImageButton mMoreButton = null;
    private SpenShowButtonShapeText mDoneButton = null;
    private RelativeLayout mRootLayout = null;
    private RelativeLayout mDoneLayout = null;
    private View mDivider = null;

    private OnViewItemClickListener mViewItemClickListener = null;

    private OnButtonClickListener mButtonClickListener = null;

    private OnFavoriteDataChangedListener mDataChangedListener = null;

    private OnModeChangeListener mModeChangeListener = null;

    private Context mContext;
    private boolean mIsFloating = false;
    private boolean mIsModeChange = false;
    /**
     * Index of the selected favorite, or -1 for no selection; it is set from outside and refreshed
     * from the inner layout on clicks, data changes and done.
     */
    private int mCurrentIndex = -1;
    /**
     * Private copy of the selected pen, so later changes to the caller's object do not touch it;
     * it is cleared whenever the index becomes -1.
     */
    private SpenSettingUIPenInfo mCurrentInfo = null;

    /**
     * Set when the inner layout reports a drag and cleared on ACTION_UP; while set,
     * dispatchTouchEvent scrolls the pen list as the finger moves.
     */
    private boolean mIsNeedScrollPenList = false;

    private SpenConsumedListener mConsumeListener = null;


    private ViewListener mViewListener = null;

    /**
     * Linear search using equals, returning the first matching position or -1; input must be
     * non-null because equals is called on it.
     */
    private int getInfoIndex(SpenSettingUIPenInfo input, List<SpenSettingUIPenInfo> favoriteList) {
        for (int i = 0; i < favoriteList.size(); i++) {
            if (input.equals(favoriteList.get(i))) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Changes visibility only when it differs from the current one, so repeated updateLayout calls
     * do not restart the fade; the fade runs only when the view becomes visible and animation is
     * requested.
     */
    private void setChildVisibility(View mView, int visibility, boolean animation) {
        if (mView == null) {
            return;
        }

        if (mView.getVisibility() != visibility) {
            mView.setVisibility(visibility);

            if (visibility == VISIBLE && animation) {
                SpenSettingUtilAnimation.alphaVisibleAnimation(mView, 1, 100);
            }
        }
    }

    /**
     * When true and a popup animation exists, setVisibility routes VISIBLE and GONE through the
     * in/out animation.
     */
    private boolean hasPopupInOutAnimation = false;
    
    public interface ViewListener {
        void onVisibilityChanged(int visibility);
    }

    /**
     * slotSize is handed to the inner slot list; the popup animation is created after initView, so
     * it is still null during inflation and setVisibility falls back to a plain change then.
     */
    public SpenSettingFavoritePenSlotLayout(Context context, int slotSize) {
        super(context);

        mContext = context;
        
        initView(context, slotSize);

        mPopupAnimation = new SpenPopupInOutAnimation(this);
    }

    /**
     * The private listener fields declared further down are already assigned when this runs,
     * because Java runs field initializers after super() and before the constructor body.
     */
    private void initView(Context context, int slotSize) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.setting_favorite_list_layout, this, true);

        mRootLayout = (RelativeLayout)findViewById(R.id.favorite_root);
        mPenListView = (ViewGroup)findViewById(R.id.child_content_body);

        mPenListView.setFocusable(false);
        mFavoriteLayout = new SpenFavoritePenSlotListLayout(context, slotSize, null);
        mFavoriteLayout.setFocusable(false);
        mFavoriteLayout.setOnViewItemClickListener(mOnViewItemSlotClickListener);
        mFavoriteLayout.setFavoriteDataChangedListener(mOnFavoriteDataChangedListener);
        mFavoriteLayout.setOnModeChangeListener(mOnModeChangeListener);
        mFavoriteLayout.setOnScrollListener(mOnScrollListener);
        mFavoriteLayout.setOnDraggingItemListener(mOnDraggingItemListener);
        // The inner list is added into child_content_body, which dispatchTouchEvent and the scroll
        // listener later cast to SpenHorizontalScrollView.
        mPenListView.addView(mFavoriteLayout);

        Resources res = context.getResources();

        SETTING_IC_ENABLED_COLOR = SpenSettingUtil.getColor(context, R.color.setting_favorite_item_icon_enable_color);
        SETTING_IC_DISABLED_COLOR = SpenSettingUtil.getColor(context, R.color.setting_favorite_item_icon_disable_color);
        mCancelButton = (ImageButton)findViewById(R.id.favorite_cancel_button);
        mCancelButton.setBackgroundResource(R.drawable.spen_ripple_effect_drawable);
        mCancelButton.setColorFilter(SETTING_IC_ENABLED_COLOR);
        mCancelButton.setContentDescription(res.getString(R.string.pen_string_cancel));
        SpenSettingUtilHover.setHoverText(mCancelButton, res.getString(R.string.pen_string_cancel));
        mCancelButton.setOnClickListener(mOnCancelButtonClickListener);

        mCloseButton = (ImageButton)findViewById(R.id.favorite_close_button);
        mCloseButton.setBackgroundResource(R.drawable.spen_ripple_effect_drawable);
        mCloseButton.setColorFilter(SETTING_IC_ENABLED_COLOR);
        mCloseButton.setContentDescription(res.getString(R.string.pen_string_close));
        SpenSettingUtilHover.setHoverText(mCloseButton, res.getString(R.string.pen_string_close));
        mCloseButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mButtonClickListener != null) {
                    mButtonClickListener.onCloseButtonClick();
                }
            }
        });
        mRemoveButton = (ImageButton)findViewById(R.id.favorite_remove_button);
        mRemoveButton.setBackgroundResource(R.drawable.spen_ripple_effect_drawable);
        mRemoveButton.setColorFilter(SETTING_IC_ENABLED_COLOR);
        mRemoveButton.setContentDescription(res.getString(R.string.pen_string_delete_preset));
        SpenSettingUtilHover.setHoverText(mRemoveButton, res.getString(R.string.pen_string_delete_preset));
        mRemoveButton.setOnClickListener(mOnRemoverButtonClickListener);
        mMoreButton = (ImageButton)findViewById(R.id.favorite_more_button);
        mMoreButton.setBackgroundResource(R.drawable.spen_ripple_effect_drawable);
        mMoreButton.setColorFilter(SETTING_IC_ENABLED_COLOR);
        mMoreButton.setContentDescription(res.getString(R.string.pen_string_favorite_more_options));
        SpenSettingUtilHover.setHoverText(mMoreButton, res.getString(R.string.pen_string_favorite_more_options));
        mMoreButton.setOnClickListener(mOnMoreButtonClickListener);

        mDoneLayout = (RelativeLayout)findViewById(R.id.favorite_done_layout);
        mDoneButton = (SpenShowButtonShapeText)findViewById(R.id.favorite_done_button);
        // Done text gets a fixed system font, and its 14sp size is scaled with the user's text
        // size setting up to the large level.
        SpenSettingUtilText.setTypeFace(context, "/system/fonts/Roboto-Medium.ttf", mDoneButton);
        SpenSettingUtilText.applyUpToLargeLevel(context, 14.0f, mDoneButton);
        mDoneButton.setOnClickListener(mOnDoneButtonClickListener);
        
        mDoneButton.setButtonShapeEnabled(true);
        
        mDivider = findViewById(R.id.favorite_right_divider);

        // The image helper is used only to set the four button drawables and is closed right
        // after.
        SpenImageUtil imageUtil = new SpenImageUtil(getContext(), null, 1.0f);
        imageUtil.setSprImageViewDrawable(mCloseButton, (R.drawable.setting_favorite_close_button));
        imageUtil.setSprImageViewDrawable(mRemoveButton, (R.drawable.setting_favorite_remove_button));
        imageUtil.setSprImageViewDrawable(mCancelButton, (R.drawable.setting_favorite_cancel_button));
        imageUtil.setSprImageViewDrawable(mMoreButton, (R.drawable.favorite_more));
        imageUtil.close();
        mConsumeListener = new SpenConsumedListener();
        // Registered with this view and its first child, which is the root inflated just above.
        mConsumeListener.setConsumedListener(this, this.getChildAt(0));

        {
            mRootLayout.setBackgroundResource(R.drawable.setting_favorite_list_items_bg);
            mRootLayout.setElevation(context.getResources().getDimensionPixelSize(R.dimen.setting_popup_bg_elevation));
            mRootLayout.setClipChildren(false);

            SpenSettingUtil.setShadowAlpha(mRootLayout, 0.5f);
        }

        // Sets the first button state from whatever count the new inner list reports.
        updateLayout(mFavoriteLayout.getFavoriteCount());
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        // onVisibilityChanged also fires when an ancestor changes, so the listener is told only
        // about changes to this view itself.
        if (changedView == this) {
            if (mViewListener != null) {
                mViewListener.onVisibilityChanged(visibility);
            }
        }

        super.onVisibilityChanged(changedView, visibility);
    }

    public void setVisibilityChangedListener(ViewListener listener) {
        mViewListener = listener;
    }
    
    public void addFavoritePen(SpenSettingUIPenInfo info) {
        if (mFavoriteLayout != null) {
            // The selected index is left as it is; only the button state is recomputed from the
            // new count.
            mFavoriteLayout.addFavoritePen(info);

            // update
            updateLayout(mFavoriteLayout.getFavoriteCount());
            Log.i(TAG, "Add favorite pen - current index = " + mCurrentIndex);
        }
    }

    /**
     * The inner layout and animation are closed before their references are dropped; afterwards
     * the null-checked methods return early and getMode returns -1.
     */
    public void close() {
        if (mFavoriteLayout != null) {
            mFavoriteLayout.close();
            mFavoriteLayout = null;
        }
        
        if (mPopupAnimation != null) {
            mPopupAnimation.close();
            mPopupAnimation = null;
        }

        mPenListView = null;

        mCancelButton = null;
        mCloseButton = null;
        mRemoveButton = null;
        mMoreButton = null;
        mDoneButton = null;
        mRootLayout = null;
        mDoneLayout = null;
        mDivider = null;

        mViewItemClickListener = null;
        mButtonClickListener = null;
        mDataChangedListener = null;
        mModeChangeListener = null;
        mConsumeListener = null;
        mViewListener = null;
        mCurrentInfo = null;
        mContext = null;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Position is relative to this view; only the ACTION_DOWN value is kept, and later moves
        // are measured from it.
        int rawX = (int)ev.getX();
        int deltaX = 0;
        switch (ev.getAction()) {
        case MotionEvent.ACTION_DOWN:
            mPosX = rawX;
            break;
        case MotionEvent.ACTION_UP:
            mIsNeedScrollPenList = false;
            break;
        case MotionEvent.ACTION_MOVE:
            if (mIsNeedScrollPenList && mPenListView != null) {
                // Scroll step is one thirtieth of the distance from the down point, using integer
                // division: a down at 100 and a move at 400 give 10 pixels per move event, and a
                // distance under 30 gives 0.
                deltaX = (rawX - mPosX) / 30;
                ((SpenHorizontalScrollView)mPenListView).smoothScrollTo(mPenListView.getScrollX() + deltaX, 0);
            }
            break;
        default:
            break;
        }

        // The event is always passed on, so slot children still receive it for dragging and
        // clicks.
        return super.dispatchTouchEvent(ev);
    }

    public View getFavoriteSlotContainer() {
        Log.i(TAG, "getFavoriteSlotContainer()");
        return mFavoriteLayout.getSlotContainer();
    }
    
    public int getMode() {
        if (mFavoriteLayout != null) {
            return mFavoriteLayout.getMode();
        }
        return -1;
    }

    public int getSelectedIndex() {
        return mCurrentIndex;
    }

    public void moveToPosition(int position) {
        Log.i(TAG, "moveToPosition " + position);
        // Accepts 0 through the favorite count inclusive, so a position equal to the count is
        // still forwarded.
        if (mFavoriteLayout != null && mFavoriteLayout.getFavoriteCount() >= position && position >= 0) {
            mFavoriteLayout.moveToPosition(position);
        }
    }

    @Deprecated
    public void seOnButtonClickListener(OnButtonClickListener listener) {
        mButtonClickListener = listener;
    }

    public void setColorTheme(int color) {
        Log.i(TAG, "setColorTheme() theme=" + color);
        if(mFavoriteLayout != null) {
            mFavoriteLayout.setColorTheme(color);
        }
    }

    @Deprecated
    public void setFavoriteList(List<SpenSettingUIPenInfo> favoriteList) {
        if (mFavoriteLayout != null) {
            mFavoriteLayout.setFavoriteList(favoriteList);

            // update
            updateLayout(mFavoriteLayout.getFavoriteCount());

            // With no stored pen the current index is kept unchanged and pushed to the inner
            // layout as it is.
            if (mCurrentInfo != null) {
                mCurrentIndex = getInfoIndex(mCurrentInfo, favoriteList);
                if (mCurrentIndex == -1) {
                    mCurrentInfo = null;
                }
            }
            mFavoriteLayout.setCurrentIndex(mCurrentIndex);
            Log.i(TAG, "Set favorite list - current index = " + mCurrentIndex);
        }
    }
    
    public void setFavoriteList(List<SpenSettingUIPenInfo> info, int selectedIndex) {
        Log.i(TAG, "setFavoriteList() size="+info.size()+" index="+selectedIndex);
        if (mFavoriteLayout != null) {
            mFavoriteLayout.setFavoriteList(info);
            updateLayout(mFavoriteLayout.getFavoriteCount());

            // Compared before setCurrent overwrites the index, so the inner layout is told only
            // when the selection actually changes.
            boolean isUpdateSelection = (mCurrentIndex != selectedIndex);
            // An index outside the list yields a null pen, so setCurrent stores the index but
            // replaces the copy only for a valid index, and clears it only for -1.
            SpenSettingUIPenInfo selected = (selectedIndex > -1 && selectedIndex < info.size())?
                    info.get(selectedIndex) : null;

            setCurrent(selectedIndex, selected, false);
            if (isUpdateSelection) {
                mFavoriteLayout.setCurrentIndex(mCurrentIndex);
            }
            Log.i(TAG, "Set favorite list - current index = " + mCurrentIndex);
        }
    }

    /**
     * Floating state decides which button set shows: close and more when floating, remove when
     * docked.
     */
    public void setFloatingState(boolean isFloating) {
        Log.i(TAG, "setFloatingState() isFloating = " + isFloating);
        mIsFloating = isFloating;
        if(mFavoriteLayout != null) {
            updateLayout(mFavoriteLayout.getFavoriteCount());
        }
    }
    /**
     * Only stores the flag; it is read on the next setVisibility call.
     */
    public void setLayoutAnimation(boolean enable) {
        hasPopupInOutAnimation = enable;
    }
    /**
     * <pre>
     * Sets the current mode of the pen list.
     * 
     * @param mode The mode of the pen list.
     * </pre>
     */
    public void setMode(int mode) {
        // The inner layout's mode is set first because each update helper reads it back through
        // getMode.
        if (mFavoriteLayout != null) {
            if (mFavoriteLayout.getMode() != mode) {
                mIsModeChange = true;
            }
            mFavoriteLayout.setMode(mode);
            updateLayout(mFavoriteLayout.getFavoriteCount());
        }
    }

    public void setOnButtonClickListener(OnButtonClickListener listener) {
        mButtonClickListener = listener;
    }

    public void setOnDataChangedListener(OnFavoriteDataChangedListener listener) {
        mDataChangedListener = listener;
    }

    /**
     * <pre>
     * Adds an event listener to handle the change in pen item mode.
     * 
     * @param listener The OnModeChangeListener to be attached to this pen list for user interaction.
     * </pre>
     */
    public void setOnModeChangeListener(OnModeChangeListener listener) {
        mModeChangeListener = listener;
    }

    /**
     * <pre>
     * Adds an event listener to handle the click event on pen item.
     * 
     * @param listener The OnViewItemClickListener to be attached to this pen item for user interaction.
     * </pre>
     */
    public void setOnViewItemClickListener(OnViewItemClickListener listener) {
        mViewItemClickListener = listener;
    }
    public void setSelectedIndex(int index) {
        Log.i(TAG, "setSelectedIndex - index = " + index);
        // Accepts -1 (clear selection) up to count minus one; the stored pen copy is not changed
        // here.
        if (mFavoriteLayout != null && mFavoriteLayout.getFavoriteCount() > index && index >= -1) {
            boolean isUpdateSelection = (mCurrentIndex == index) ? false : true;
            mCurrentIndex = index;
            if (isUpdateSelection) {
                mFavoriteLayout.setCurrentIndex(index);
            }
        }
    }
    /**
     * Replaces the pen in the selected slot and stores a copy. It returns true even when nothing
     * is selected, in which case setCurrent(-1) only clears the copy. It returns false after
     * close, for null info, or for an empty list.
     */
    public boolean setSelectedItemInfo(SpenSettingUIPenInfo info) {
        int editIndex;
        if (mFavoriteLayout != null && info != null && mFavoriteLayout.getFavoriteCount() != 0) {
            editIndex = getSelectedIndex();
            if (editIndex != -1) {
                mFavoriteLayout.updateFavoriteInfo(editIndex, info);
            }
            setCurrent(editIndex, info, false);
            return true;
        } else {
            return false;
        }
    }
    @Override
    public void setVisibility(int visibility) {
        Log.i(TAG, "setVisibility(" + visibility + ") hasAnimation="+hasPopupInOutAnimation+" current="+getVisibility());
        if (hasPopupInOutAnimation && mPopupAnimation != null) {
            // VISIBLE is applied before the show animation so the animated view is on screen.
            if (visibility == View.VISIBLE) {
                super.setVisibility(visibility);
                mPopupAnimation.showAnimation(null);
            }
            else if (visibility == View.GONE) {
                // GONE is not applied here; the hide animation's end listener applies it once the
                // animation finishes.
                mPopupAnimation.hideAnimation(mHideAnimationListener);
            }
            else {
                super.setVisibility(visibility);
            }
        }
        else {
            super.setVisibility(visibility);
        }
    }

    public interface OnButtonClickListener {
        void onAddButtonClick();

        void onCloseButtonClick();
        
    }

    public interface OnFavoriteDataChangedListener {
        void onFavoriteDataChanged(List<SpenSettingUIPenInfo> listData);
    }

    public interface OnModeChangeListener { 
        void onModeChanged(int mode);
    }

    public interface OnViewItemClickListener {
        void onViewItemClick(SpenSettingUIPenInfo info);
    }

    /**
     * With isOnlyIdx true only the index changes; otherwise a copy is stored when the index is not
     * -1 and info is non-null.
     */
    private void setCurrent(int index, SpenSettingUIPenInfo info, boolean isOnlyIdx) {
        Log.i(TAG, "setCurrent() index="+index+" changeIndexOnly="+isOnlyIdx);
        if (info != null) {
            // The color is logged as eight hex digits, keeping leading zeros.
            Log.i(TAG, "setCurrent() pen=" + info.name + " sizeLevel=" + info.sizeLevel + " color="
                    + String.format("%08X", info.color));
        }
        mCurrentIndex = index;
        if (mCurrentIndex == -1) {
            mCurrentInfo = null;
        }

        if (!isOnlyIdx && mCurrentIndex > -1 && info != null) {
            mCurrentInfo = new SpenSettingUIPenInfo(info);
        }
    }

    /**
     * A new popup menu is built on each press, styled through a theme wrapper; with no favorites
     * the menu without the remove entry is inflated.
     */
    private void showMoreButton() {
        if (mContext == null || mMoreButton == null || mFavoriteLayout == null) {
            return;
        }

        ContextThemeWrapper themeWrapper = new ContextThemeWrapper(mContext, R.style.SettingPopupMenuStyle);

        PopupMenu popupMenu = new PopupMenu(themeWrapper, mMoreButton);
        MenuInflater inflater = new MenuInflater(mContext);
        inflater.inflate((mFavoriteLayout.getFavoriteCount() > 0 ? R.menu.favorite_menu
                : R.menu.favorite_menu_except_remove), popupMenu.getMenu());

        PopupMenu.OnMenuItemClickListener listener = new PopupMenu.OnMenuItemClickListener() {
            public boolean onMenuItemClick(MenuItem item) {
                int itemId = item.getItemId();

                if (itemId == R.id.menu_favorite_add) {
                    Log.i(TAG, "MenuItemClick ADD_FAVORITE");
                    if (mButtonClickListener != null) {
                        mButtonClickListener.onAddButtonClick();
                    }

                    return true;
                } else if (itemId == R.id.menu_favorite_remove) {
                    Log.i(TAG, "MenuItemClick EDIT_FAVORITE");
                    // The remove entry does not delete anything directly; it enters edit mode, the
                    // same as the docked remove button.
                    setMode(EDIT_MODE);

                    return true;
                } else {
                    return false;
                }
            }
        };

        popupMenu.setOnMenuItemClickListener(listener);
        popupMenu.show();
    }

    private void updateCancelButton() {
        if (mCancelButton != null && mContext != null) {
            // Cancel shows in every mode other than view mode.
            int visibility = (getMode() == VIEW_MODE) ? View.GONE : View.VISIBLE;

            setChildVisibility(mCancelButton, visibility, true);
        }
    }

    private void updateCloseButton(int favoriteCount) {
        if (mCloseButton != null && mContext != null) {
            int newVisibility = View.GONE;

            // Close shows only while floating and outside edit mode; it fades in only when the
            // list has items.
            if (mIsFloating && getMode() != EDIT_MODE) {
                newVisibility = View.VISIBLE;
            }

            setChildVisibility(mCloseButton, newVisibility, favoriteCount > 0);
        }
    }

    private void updateDivider() {
        if (mDivider != null) {
            // Divider is always set visible, with a fade the first time.
            int visibility = View.VISIBLE;
            setChildVisibility(mDivider, visibility, true);
        }
    }

    private void updateDoneLayout() {
        if (mDoneLayout != null && mContext != null && mDoneButton != null) {
            // Done layout shows in every mode other than view mode, the same rule as cancel.
            int newVisibility = (getMode() == VIEW_MODE) ? View.GONE : View.VISIBLE;

            setChildVisibility(mDoneLayout, newVisibility, true);
        }
    }

    /**
     * Each helper reads the current mode and mIsFloating, so this must run after both are updated;
     * callers pass the inner layout's current count.
     */
    private void updateLayout(int favoriteCount) {
        if (mFavoriteLayout != null) {
            updateCloseButton(favoriteCount);
            updateRemoveButton(favoriteCount);
            updateMoreButton(favoriteCount);
            updateDoneLayout();
            updateDivider();
            updateCancelButton();
        }
    }

    private void updateMoreButton(int favoriteCount) {
        if (mMoreButton != null) {
            int newVisibility = View.GONE;

            // Same visibility rule as the close button.
            if (mIsFloating && getMode() != EDIT_MODE) {
                newVisibility = View.VISIBLE;
            }

            setChildVisibility(mMoreButton, newVisibility, favoriteCount > 0);
        }
    }

    private void updateRemoveButton(int favoriteCount) {
        if (mRemoveButton != null) {
            int newVisibility = View.GONE;

            // Shown only when docked and outside edit mode; for example docked, view mode, zero
            // favorites: visible but unclickable, tinted with the disabled color and without a
            // fade.
            if (!mIsFloating && getMode() != EDIT_MODE) {
                newVisibility = View.VISIBLE;
            }

            // An empty list leaves the button visible but disabled, since there is nothing to
            // edit.
            if (favoriteCount > 0) {
                mRemoveButton.setClickable(true);
                mRemoveButton.setColorFilter(SETTING_IC_ENABLED_COLOR, PorterDuff.Mode.SRC_IN);
            } else {
                mRemoveButton.setClickable(false);
                mRemoveButton.setColorFilter(SETTING_IC_DISABLED_COLOR, PorterDuff.Mode.SRC_IN);
            }

            setChildVisibility(mRemoveButton, newVisibility, favoriteCount > 0);
        }
    }

    private final SpenFavoriteViewItemClickListener mOnViewItemSlotClickListener = new SpenFavoriteViewItemClickListener() {
        public void onViewItemClick(SpenSettingUIPenInfo info) {
            // Clicks count only in view mode; in edit mode they belong to the inner layout's
            // editing.
            if (mFavoriteLayout != null && mFavoriteLayout.getMode() == VIEW_MODE) {
                mCurrentInfo = new SpenSettingUIPenInfo(info);
                // The index is read from the inner layout, which has already moved its selection
                // to the clicked slot.
                mCurrentIndex = mFavoriteLayout.getCurrentIndex();

                Log.i(TAG, "Click on Item index = " + mCurrentIndex
                        + " info = " + mCurrentInfo.name + " " + mCurrentInfo.sizeLevel + " " + mCurrentInfo.color);
                if (mViewItemClickListener != null) {
                    // The caller gets a separate copy, so changing it cannot alter the stored
                    // selection.
                    mViewItemClickListener.onViewItemClick(new SpenSettingUIPenInfo(info));
                }
            }
        }
    };

    private final SpenFavoriteDataChangedListener mOnFavoriteDataChangedListener = new SpenFavoriteDataChangedListener() {
        public void onFavoriteDataChanged(List<SpenSettingUIPenInfo> listData) {
            if (mFavoriteLayout != null) {
                // Keeps the index in step with the inner layout, since reordering or removal can
                // move the selected slot; the caller receives a copy of the list.
                mCurrentIndex = mFavoriteLayout.getCurrentIndex();
                if (mDataChangedListener != null) {
                    mDataChangedListener.onFavoriteDataChanged(new ArrayList<SpenSettingUIPenInfo>(listData));
                }
            }
        }
    };

    private final SpenFavoritePenSlotListLayout.OnModeChangeListener mOnModeChangeListener = new SpenFavoritePenSlotListLayout.OnModeChangeListener() {
        public void onModeChanged(int mode) {
            if (mModeChangeListener != null) {
                mModeChangeListener.onModeChanged(mode);
            }
        }
    };

    private final OnClickListener mOnDoneButtonClickListener = new OnClickListener() {
        public void onClick(View v) {
            if (mFavoriteLayout != null) {
                // Commits the edited list: the index is taken from the inner layout, the matching
                // pen is stored, and then the list is set again.
                List<SpenSettingUIPenInfo> currentFavoriteList = mFavoriteLayout.getFavoriteList();

                if (currentFavoriteList != null) {
                    mCurrentIndex = mFavoriteLayout.getCurrentIndex();
                    // setCurrent runs before setFavoriteList so the stored copy is the pen at the
                    // new index, which the deprecated overload then looks up again by equality.
                    setCurrent(mCurrentIndex, mCurrentIndex > -1 ? currentFavoriteList.get(mCurrentIndex) : null, false);
                    setFavoriteList(currentFavoriteList);
                    // Returning to view mode after the list is set makes updateLayout use the
                    // final count.
                    setMode(VIEW_MODE);

                    Log.i(TAG, "Click on Done button - index = " + getSelectedIndex());
                    // Listeners get a copy so they cannot change the inner layout's list.
                    if (mDataChangedListener != null) {
                        mDataChangedListener.onFavoriteDataChanged(new ArrayList<SpenSettingUIPenInfo>(currentFavoriteList));
                    }
                }
            }
        }
    };

    private final OnClickListener mOnCancelButtonClickListener = new OnClickListener() {
        public void onClick(View v) {
            if (mFavoriteLayout != null) {
                // Restores the inner selection to the index saved before editing, discarding
                // selection changes made in edit mode.
                setMode(VIEW_MODE);
                mFavoriteLayout.setCurrentIndex(getSelectedIndex());
            }
        }
    };

    private final OnClickListener mOnRemoverButtonClickListener = new OnClickListener() {
        public void onClick(View v) {
            setMode(EDIT_MODE);
        }
    };

    private final SpenFavoritePenSlotListLayout.OnScrollListener mOnScrollListener = new SpenFavoritePenSlotListLayout.OnScrollListener() {
        // x is the left edge of a slot; the list scrolls the least amount needed to show the whole
        // slot. With scrollX 0, width 500 and item width 100, x 450 gives nextX 50, x 200 needs no
        // scroll, and x below scrollX aligns the slot's left edge.
        public void onScrolled(int x) {
            if (mPenListView == null) {
                return;
            }

            int itemWidth = mContext.getResources().getDimensionPixelSize(R.dimen.setting_favorite_pen_slot_view_width);
            int favoriteListWidth = mPenListView.getWidth();
            int scrollX = mPenListView.getScrollX();

            int nextX = 0;

            if (x < scrollX) {
                nextX = x;
            } else if (x + itemWidth > scrollX + favoriteListWidth) {
                nextX = x + itemWidth - mPenListView.getWidth();
            } else {
                return;
            }

            ((SpenHorizontalScrollView)mPenListView).smoothScrollTo(nextX, 0);
        }
    };

    private final SpenFavoritePenSlotListLayout.OnDraggingItemListener mOnDraggingItemListener = new SpenFavoritePenSlotListLayout.OnDraggingItemListener() {
        public void onDraggingItem(boolean isDragged) {
            // Only sets the flag; ACTION_UP in dispatchTouchEvent clears it.
            if (isDragged) {
                mIsNeedScrollPenList = true;
            }
        }
    };

    private final OnClickListener mOnMoreButtonClickListener = new OnClickListener() {
        public void onClick(View v) {
            showMoreButton();
        }
    };
    /**
     * X of the last ACTION_DOWN, in this view's coordinates, used as the base for drag scrolling.
     */
    private int mPosX = 0;
    private SpenPopupInOutAnimation mPopupAnimation;

    private final Animation.AnimationListener mHideAnimationListener = new Animation.AnimationListener() {
        @Override
        public void onAnimationStart(Animation animation) {
        }

        @Override
        public void onAnimationRepeat(Animation animation) {
        }

        @Override
        public void onAnimationEnd(Animation animation) {
            // Animation is switched off for the GONE call so setVisibility takes the plain path
            // instead of starting another hide animation, then the caller's setting is restored.
            boolean _hasAnim = hasPopupInOutAnimation;
            setLayoutAnimation(false);
            SpenSettingFavoritePenSlotLayout.this.setVisibility(GONE);
            setLayoutAnimation(_hasAnim);
        }
    };

}
