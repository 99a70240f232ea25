/*
 * Shows at most one brush settings popup at a time inside a parent RelativeLayout. When the pen's
 * name equals the eraser class name it builds an eraser layout; otherwise it builds a settings
 * layout that can also host a reusable pen list view. The popup's callbacks pass through the three
 * fixed listener fields below to whichever outer listeners are currently set, with change codes
 * translated on the way. mSettingPopup holds the open popup: showPopup refuses while it is set,
 * and dismissPopup detaches it and clears it. Call setPenListView before showPopup for the list to
 * appear, and call close last, since it drops the parent view.
 */
package com.samsung.android.sdk.pen.settingui;

import android.content.DialogInterface;
import android.content.res.Resources;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.samsung.android.sdk.pen.SpenSettingUIPenInfo;
import com.samsung.android.sdk.pen.settingui.data.SpenSettingBrushDataManager;
import com.samsung.android.spen.R;

import java.util.ArrayList;

class SpenBrushPenPopupController {
    /**
     * Compared with penInfo.name in showPopup to choose the eraser layout over the settings
     * layout.
     */
    private static final String ERASER_PEN_NAME = "com.samsung.android.sdk.pen.pen.preload.Eraser";
    /**
     * Returned by getWho and accepted by setPopupLayoutParam to tell the two popup kinds apart.
     */
    static final int POPUP_TYPE_SETTINGS = 1;
    static final int POPUP_TYPE_ERASER = 2;
    private static final String TAG = "SpenBrushPenPopupController";
    private RelativeLayout mViewParent;
    private RelativeLayout.LayoutParams mSettingLayoutParams = null;
    private RelativeLayout.LayoutParams mEraserLayoutParams = null;
    private SpenBrushPenBaseLayout mSettingPopup = null;
    private SpenBrushPenListView mPenListView = null;
    private ActionListener mActionListener = null;
    private EventListener mEventListener = null;
    private DialogInterface.OnDismissListener mOnDismissListener = null;
    private SpenSettingBrushDataManager mDataManager;
    /**
     * Canvas size from the last successful showPopup, reused by updatePoupInfo, which receives
     * none.
     */
    private int mCanvasSize;
    private boolean mIsClosed;
    private OnPenSelectionListener mPenSelectionListener;
    /**
     * Given to both popup kinds. It maps the base layout's codes 0, 1 and 2 to the size, opacity
     * and density constants, so changedType 2 reaches the outer listener as ON_CHANGE_DENSITY. Any
     * other code is logged and dropped.
     */
    private final SpenBrushPenBaseLayout.ActionListener mBrushPenSettingChangedListener =
            new SpenBrushPenBaseLayout.ActionListener() {
        @Override
        public void onChanged(int changedType, SpenSettingUIPenInfo penInfo) {
            if (mActionListener != null) {
                int type;
                if (changedType == 0) {
                    type = ActionListener.ON_CHANGE_SIZE;
                } else if (changedType == 1) {
                    type = ActionListener.ON_CHANGE_OPACITY;
                } else if (changedType == 2) {
                    type = ActionListener.ON_CHANGE_DENSITY;
                } else {
                    Log.d(TAG, "Not Supported changedType. type=" + changedType);
                    return;
                }
                mActionListener.onChanged(type, penInfo);
            }
        }

        @Override
        public void onSeekbarChanged(int changeType, int value) {
            if (mActionListener != null) {
                // Seek bar moves are tagged with the kind of popup that is open.
                mActionListener.onSeekbarChanged(getWho(), changeType, value);
            }
        }

        @Override
        public void onSettingClose(int who) {
            if (mActionListener != null) {
                // Only a close with who 0 is reported; other values are ignored.
                if (who == 0) {
                    mActionListener.onClose(getWho());
                }
            }
        }
    };
    private final SpenBrushPenEraserLayout.EventListener mBrushPenSettingClearAllListener =
            new SpenBrushPenEraserLayout.EventListener() {
        @Override
        public void onClearAll() {
            if (mEventListener != null) {
                mEventListener.onClearAll();
            }
        }
    };
    /**
     * The popup keeps this fixed relay, so the outer listener passed to setPenListView can change
     * without touching the open popup.
     */
    private final SpenBrushPenSettingLayout.OnPenSelectionListener mPenListSelectionListener =
            new SpenBrushPenSettingLayout.OnPenSelectionListener() {
        @Override
        public void onPenSelected(String penName, int penModeId) {
            if (mPenSelectionListener != null) {
                mPenSelectionListener.onPenSelected(penName, penModeId);
            }
        }
    };

    SpenBrushPenPopupController(SpenSettingBrushDataManager dataManager, RelativeLayout viewParent) {
        this.mDataManager = dataManager;
        this.mViewParent = viewParent;
    }

    /**
     * Anything that is not a settings layout counts as the eraser, including when no popup is
     * open.
     */
    private int getWho() {
        return ((mSettingPopup) instanceof SpenBrushPenSettingLayout) ? POPUP_TYPE_SETTINGS :
                POPUP_TYPE_ERASER;
    }

    private void setPenType(String name, int color) {
        if (mPenListView != null) {
            mPenListView.setPenType(name, color);
        }
    }

    void close() {
        // Dismissing first lets the dismiss listener still hear about the open popup before it is
        // cleared below.
        dismissPopup();
        if (mPenListView != null) {
            mPenListView.close();
            mPenListView = null;
        }
        mActionListener = null;
        mEventListener = null;
        mOnDismissListener = null;
        mSettingLayoutParams = null;
        mEraserLayoutParams = null;
        mViewParent = null;
    }

    /**
     * Does nothing when no popup is open. The dismiss listener is called with a null dialog
     * because this popup is a view, not a dialog. The pen list is detached from the popup but
     * kept, so the next showPopup can attach it again.
     */
    void dismissPopup() {
        if (mSettingPopup == null) {
            return;
        }
        if (mOnDismissListener != null) {
            mOnDismissListener.onDismiss(null);
        }
        mSettingPopup.setVisibility(View.GONE);
        mSettingPopup.close();
        // The list may already have been removed by the popup's own close, so its parent is
        // checked first.
        if ((mPenListView != null) && (mPenListView.getParent() != null)) {
            ((ViewGroup) mPenListView.getParent()).removeView(mPenListView);
        }
        if (mSettingPopup.getParent() != null) {
            ((ViewGroup) mSettingPopup.getParent()).removeView(mSettingPopup);
        }
        mSettingPopup = null;
    }

    protected boolean isExistPenList() {
        return (mPenListView != null);
    }

    boolean isShowPopup() {
        // False once dismissPopup has run, because the popup is hidden and then cleared.
        return (mSettingPopup != null) && (mSettingPopup.getVisibility() == View.VISIBLE);
    }

    void setActionListener(ActionListener listener) {
        mActionListener = listener;
    }

    void setEventListener(EventListener listener) {
        mEventListener = listener;
    }

    void setOnDismissListener(DialogInterface.OnDismissListener listener) {
        this.mOnDismissListener = listener;
    }

    /**
     * Replaces any existing list. A null listener leaves no list, and settings popups then open
     * without one. Needs the parent view, so it must not be called after close.
     */
    protected void setPenListView(OnPenSelectionListener listener) {
        this.mPenSelectionListener = listener;
        if (mPenListView != null) {
            mPenListView.close();
            mPenListView = null;
        }
        if (listener != null) {
            ArrayList<String> penNames = mDataManager.getPenNameList();
            Resources res = mViewParent.getContext().getResources();
            int iconWidth = res.getDimensionPixelSize(R.dimen.drawing_brush_type_button_width);
            int iconHeight = res.getDimensionPixelSize(R.dimen.drawing_brush_type_button_height);
            int iconHiddenSpaceHeight = res.getDimensionPixelSize(
                    R.dimen.drawing_brush_type_button_mask_height);
            int spacing = res.getDimensionPixelSize(R.dimen.drawing_brush_type_button_space);
            mPenListView = new SpenBrushPenListView(mViewParent.getContext(), iconWidth, iconHeight,
                    iconHiddenSpaceHeight, spacing);
            mPenListView.setPenList(penNames);
        }
    }

    /**
     * Both sizes are forced to WRAP_CONTENT on the caller's object, whatever the popup type. The
     * params are stored for their type and applied at once only if the open popup is of the same
     * kind. Other popupType values store nothing.
     */
    void setPopupLayoutParam(int popupType, RelativeLayout.LayoutParams param) {
        if (param.width != ViewGroup.LayoutParams.WRAP_CONTENT) {
            param.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        }
        if (param.height != ViewGroup.LayoutParams.WRAP_CONTENT) {
            param.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        }

        if (popupType == POPUP_TYPE_SETTINGS) {
            mSettingLayoutParams = param;
            if ((mSettingPopup != null) && (mSettingPopup instanceof SpenBrushPenSettingLayout)) {
                mSettingPopup.setLayoutParams(param);
            }
        } else if (popupType == POPUP_TYPE_ERASER) {
            mEraserLayoutParams = param;
            if ((mSettingPopup != null) && (mSettingPopup instanceof SpenBrushPenEraserLayout)) {
                mSettingPopup.setLayoutParams(param);
            }
        }
    }

    /**
     * Returns false and changes nothing while a popup is already open. A long click shows the
     * popup without animation. The canvas size is recorded only when a popup is shown.
     */
    boolean showPopup(SpenSettingUIPenInfo penInfo, int displayType, int canvasSize,
            boolean isLongClicked) {
        if (mSettingPopup != null) {
            return false;
        }

        SpenBrushPenBaseLayout popup;
        if (penInfo.name.equals(ERASER_PEN_NAME)) {
            SpenBrushPenEraserLayout pop = new SpenBrushPenEraserLayout(
                    mViewParent.getContext(), mDataManager);
            pop.setOnChangedListener(mBrushPenSettingChangedListener);
            pop.setEraserListener(mBrushPenSettingClearAllListener);
            if (mEraserLayoutParams != null) {
                pop.setLayoutParams(mEraserLayoutParams);
            }
            popup = pop;
        } else {
            SpenBrushPenSettingLayout pop = new SpenBrushPenSettingLayout(
                    mViewParent.getContext(), mDataManager);
            pop.setOnChangedListener(mBrushPenSettingChangedListener);
            if (mSettingLayoutParams != null) {
                pop.setLayoutParams(mSettingLayoutParams);
            }
            if (mPenListView != null) {
                // A view can have only one parent, so adding it while still attached elsewhere
                // would throw.
                if (mPenListView.getParent() != null) {
                    ((ViewGroup) mPenListView.getParent()).removeView(mPenListView);
                }
                pop.addPenListView(mPenListView, mPenListSelectionListener);
                mPenListView.setPenType(penInfo.name, penInfo.color);
            }
            popup = pop;
        }

        mSettingPopup = popup;
        // The pen info is set before the popup is added and shown, so it first appears with the
        // right values.
        mSettingPopup.setPenInfo(penInfo, displayType, canvasSize);
        mViewParent.addView(mSettingPopup);
        if (isLongClicked) {
            mSettingPopup.show(false);
        } else {
            mSettingPopup.show(true);
        }

        this.mCanvasSize = canvasSize;
        return true;
    }

    void updatePoupInfo(SpenSettingUIPenInfo penInfo, int displayType) {
        if (mSettingPopup != null) {
            // Uses the stored canvas size. The pen list is updated even when no popup is open.
            mSettingPopup.setPenInfo(penInfo, displayType, mCanvasSize);
        }
        setPenType(penInfo.name, penInfo.color);
    }

    /**
     * Receives the translated change codes below, and the who values POPUP_TYPE_SETTINGS or
     * POPUP_TYPE_ERASER.
     */
    interface ActionListener {
        int ON_CHANGE_SIZE = 0;
        int ON_CHANGE_OPACITY = 1;
        int ON_CHANGE_DENSITY = 2;

        void onChanged(int changedType, SpenSettingUIPenInfo penInfo);

        void onSeekbarChanged(int who, int changeType, int position);

        void onClose(int who);
    }

    interface EventListener {
        void onClearAll();
    }

    interface OnPenSelectionListener {
        void onPenSelected(String penName, int mode);
    }
}
