/*
 * Abstract base for pen setting panels. It holds the current pen info, keeps it in step with a pen
 * data manager (names, sizes, colors, alpha) and a view data manager bound to the canvas, and
 * manages a color spoid overlay drawn on the canvas layout. Subclasses must call initView and
 * setDataManager before any pen method, because those methods read mCanvasLayout and mDataManager
 * directly. Selecting a pen, setting info or changing color first writes mSettingInfo, then pushes
 * it to the data manager, then refreshes the cached alpha through getAlphaValue. Showing the spoid
 * swaps the canvas tool actions, and hiding it restores them.
 */
package com.samsung.android.sdk.pen.settingui;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;

import com.samsung.android.sdk.pen.SpenSettingPenInfo;
import com.samsung.android.sdk.pen.SpenSettingViewInterface;
import com.samsung.android.sdk.pen.settingui.common.SpenConsumedListener;
import com.samsung.android.sdk.pen.settingui.data.SpenSettingDataManager;
import com.samsung.android.sdk.pen.settingui.data.SpenSettingViewDataManager;
import com.samsung.android.spen.R;

import java.util.ArrayList;
import java.util.List;

abstract class SpenSettingBaseLayout extends RelativeLayout implements SpenSettingGUIInterface {
    private static final String TAG = "SpenSettingBaseLayout";
    private Context mContext;
    private RelativeLayout mCanvasLayout;
    private SpenSettingPenInfo mSettingInfo;
    private SpenSettingDataManager mDataManager;
    private SpenSettingViewDataManager mViewDataManager;
    /**
     * Canvas size in pixels. It keeps this starting value until setCanvasView or setCanvasSize
     * changes it, and it is passed as both width and height to updateInfo and as the reference
     * size to setPenSize.
     */
    private int mCanvasSize = 1440;
    private int mPenNameIndex = 0;
    /**
     * Cached alpha of the current pen, 0 to 255. It is refreshed only after the data manager
     * reports a successful update, and stays 255 for pens that carry no alpha value.
     */
    private int mPenAlpha = 255;
    /**
     * Stays false from the start of setInfo until the pen plugin has loaded, so isSuccessSetInfo
     * reports whether the last setInfo fully applied.
     */
    private boolean mIsSuccessSetInfo = true;
    private SpenConsumedListener mConsumedListener = null;
    private SpenColorSpoidLayout mColorSpoid;
    private boolean mIsShowColorSpoid;
    /**
     * False while spoid creation is waiting for the canvas layout to be measured;
     * mShowSpoidAfterInit records a show request made during that wait.
     */
    private boolean mSpoidInitComplete = false;
    private boolean mShowSpoidAfterInit = false;
    /**
     * Canvas tool actions saved by showColorSpoid and written back by hideColorSpoid.
     */
    private int mPreCanvasPenAction;
    private int mPreCanvasFingerAction;
    private int mPreCanvasMouseAction;

    public SpenSettingBaseLayout(Context context) {
        super(context);
        this.mContext = context;
        this.mDataManager = null;
        this.mViewDataManager = new SpenSettingViewDataManager(context);
        // getDefaultPenInfo is called during construction, before a subclass's own field
        // initializers have run, so an override must not depend on them.
        this.mSettingInfo = this.getDefaultPenInfo();
    }

    protected SpenSettingPenInfo getDefaultPenInfo() {
        return new SpenSettingPenInfo();
    }

    protected void initView(RelativeLayout canvasLayout) {
        this.mCanvasLayout = canvasLayout;
    }

    /**
     * Creates the spoid at the given pixel position inside the canvas layout, attaches this
     * class's listener to it and marks initialization complete.
     */
    private void initColorSpoid(int positionX, int positionY) {
        this.mColorSpoid = new SpenColorSpoidLayout(this.mContext, this.mCanvasLayout, positionX, positionY);
        this.mColorSpoid.setSpoidListener(this.mColorSpoidActionListener);
        this.mSpoidInitComplete = true;
    }

    /**
     * Creates the color spoid if needed, or recreates it at its current position when requested.
     * Returns false if creation has to wait until the canvas layout has been measured.
     */
    private boolean initColorSpoid(boolean recreate) {
        boolean initialized = false;
        // Recreation only happens for a spoid that exists and is shown; it reopens at the old
        // position so a configuration change does not move it.
        if(recreate && this.mColorSpoid != null && this.mIsShowColorSpoid) {
            int positionX = 0;
            int positionY = 0;
            if(this.mColorSpoid != null) {
                positionX = this.mColorSpoid.getPositionX();
                positionY = this.mColorSpoid.getPositionY();
                this.mColorSpoid.close();
                this.mColorSpoid = null;
            }

            this.initColorSpoid(positionX, positionY);
            initialized = true;
        } else if(this.mColorSpoid == null) {
            // A width above zero means the canvas layout has been measured, so the default
            // position can be computed now.
            if(this.mCanvasLayout.getWidth() > 0) {
                this.initDefaultColorSpoid(this.mCanvasLayout);
                initialized = true;
            } else {
                this.mSpoidInitComplete = false;
                // One-shot listener: it removes itself on the first layout pass, creates the spoid
                // if still missing, and performs a show requested in the meantime.
                this.mCanvasLayout.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
                    @Override
                    public void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                        mCanvasLayout.removeOnLayoutChangeListener(this);
                        if(mColorSpoid == null) {
                            initDefaultColorSpoid(mCanvasLayout);
                        }
                        if(mShowSpoidAfterInit) {
                            mShowSpoidAfterInit = false;
                            // OR-ing with the alpha mask makes the color fully opaque, for example
                            // 0x40FF0000 becomes 0xFFFF0000.
                            setColorInColorSpoid(getCurrentInfo().color | -16777216);
                            showColorSpoid(false);
                        }

                    }
                });
            }
        } else {
            // An existing spoid that is not being recreated is reused as is.
            initialized = true;
        }

        return initialized;
    }

    private void initDefaultColorSpoid(RelativeLayout layout) {
        int spoidWidth = this.mContext.getResources().getDimensionPixelSize(R.dimen.color_spoid_width);
        // Centers the spoid horizontally; for example a 1080 px wide layout and a 200 px spoid
        // give x = (1080 - 200) / 2 = 440, with the top margin taken from a resource.
        this.initColorSpoid((layout.getWidth() - spoidWidth) / 2, this.mContext.getResources().getDimensionPixelSize(R.dimen.color_spoid_default_top_margin));
    }

    /**
     * Forwards spoid events to the listener a subclass returns from getSpoidActionListener. On
     * close, the panel hides the spoid first, which restores the tool actions, and only then
     * notifies that listener.
     */
    private final SpenColorSpoidLayout.ActionListener mColorSpoidActionListener = new SpenColorSpoidLayout.ActionListener() {
        @Override
        public void onHandlerTapped() {
            SpenColorSpoidLayout.ActionListener listener = SpenSettingBaseLayout.this.getSpoidActionListener();
            if(listener != null) {
                listener.onHandlerTapped();
            }

        }

        @Override
        public void onSpoidClosed() {
            SpenSettingBaseLayout.this.hideColorSpoid();
            SpenColorSpoidLayout.ActionListener listener = SpenSettingBaseLayout.this.getSpoidActionListener();
            if(listener != null) {
                listener.onSpoidClosed();
            }

        }
    };

    protected void close() {
        if(this.mColorSpoid != null) {
            // The listener is detached before closing so the spoid cannot call back into a panel
            // that is being torn down.
            this.mColorSpoid.setSpoidListener((SpenColorSpoidLayout.ActionListener)null);
            this.mColorSpoid.close();
            this.mColorSpoid = null;
        }

        if(this.mConsumedListener != null) {
            this.mConsumedListener.close();
            this.mConsumedListener = null;
        }

        // These fields are nulled, so methods that read the current info, canvas layout or context
        // must not be called after close.
        this.mSettingInfo = null;
        this.mViewDataManager = null;
        this.mCanvasLayout = null;
        this.mContext = null;
    }

    protected RelativeLayout getCanvasLayout() {
        return this.mCanvasLayout;
    }

    protected int getCanvasSize() {
        return this.mCanvasSize;
    }

    protected int getCurrentPenNameIndex() {
        return this.mPenNameIndex;
    }

    /**
     * Returns false when the spoid has not been created yet, for example while it waits for
     * layout.
     */
    protected boolean setColorInColorSpoid(int color) {
        if(this.mColorSpoid != null) {
            this.mColorSpoid.setColorSpoidColor(color);
            return true;
        } else {
            return false;
        }
    }

    protected void setColorSpoidPosition(int x, int y) {
        if(this.mColorSpoid != null) {
            this.mColorSpoid.movePosition(x, y);
        }

    }

    protected void setDataManager(SpenSettingDataManager dataManager) {
        this.mDataManager = dataManager;
    }

    protected SpenSettingViewDataManager getViewDataManager() {
        return this.mViewDataManager;
    }

    protected ArrayList<String> getPenList() {
        return this.mDataManager.getPenNameList();
    }

    protected List<SpenSettingPenInfo> getPenInfoList() {
        return this.mDataManager.getPenInfoList();
    }

    protected SpenSettingPenInfo getCurrentInfo() {
        return this.mSettingInfo;
    }

    protected boolean penSelection(String name) {
        // The data manager fills mSettingInfo with the stored settings for the name and returns
        // its index, or -1 when the name is not known.
        int index = this.mDataManager.getInfo(name, this.mSettingInfo);
        Log.d("SpenSettingBaseLayout", "penSeletion index=" + index + " name=" + name);
        Log.d("SpenSettingBaseLayout", "penSeletion() name=" + this.mSettingInfo.name);
        Log.d("SpenSettingBaseLayout", "penSeletion() size=" + this.mSettingInfo.size + " level=" + this.mSettingInfo.sizeLevel + " color=" + this.mSettingInfo.color);
        boolean selected;
        if(index != -1) {
            this.mPenNameIndex = index;
            // The size is recomputed for the current canvas before the info is stored, and the
            // alpha cache is refreshed only when updateInfo reports success.
            this.mDataManager.setPenSize(this.mSettingInfo, this.mCanvasSize);
            if(this.mDataManager.updateInfo(this.mPenNameIndex, this.mSettingInfo, this.mCanvasSize, this.mCanvasSize)) {
                this.mPenAlpha = this.getAlphaValue(this.mPenNameIndex, this.mSettingInfo.color);
            }

            selected = true;
        } else {
            selected = false;
        }

        return selected;
    }

    protected boolean updateCurrentPenColor(int color, boolean isMaintainedAlpha, float[] hsvColor) {
        Log.d("SpenSettingBaseLayout", "updateCurrentPenColor color=" + color + " isMaintainedAlpha=" + isMaintainedAlpha);
        if(isMaintainedAlpha) {
            if(this.mDataManager.hasAlphaValue(this.mPenNameIndex)) {
                // keep the pen's current alpha, take only the RGB part of the new color
                this.mSettingInfo.color = this.mPenAlpha << 24 & -16777216 | 16777215 & color;
            } else {
                this.mSettingInfo.color = color;
            }
        } else {
            this.mSettingInfo.color = color;
        }

        // The caller's HSV is used when it has at least three entries; otherwise HSV is derived
        // from the final color, including any preserved alpha.
        if(hsvColor != null && hsvColor.length >= 3) {
            this.mSettingInfo.setHSVColor(hsvColor);
        } else {
            Color.colorToHSV(this.mSettingInfo.color, this.mSettingInfo.hsvColor);
        }

        boolean updated;
        if((updated = this.mDataManager.updateColor(this.mPenNameIndex, this.mSettingInfo.color, this.mSettingInfo.hsvColor))) {
            this.mPenAlpha = this.getAlphaValue(this.mPenNameIndex, this.mSettingInfo.color);
        }

        return updated;
    }

    protected int getAlphaValue(int penIndex, int color) {
        // Takes the top byte as alpha, for example 0x80123456 gives 128. Pens without an alpha
        // value always give 255.
        return this.mDataManager.hasAlphaValue(penIndex)?color >> 24 & 255:255;
    }

    protected boolean removePen(String name) {
        boolean removed;
        // Refuses to remove a pen when one or none remain, so the list never becomes empty through
        // this method.
        if(this.mDataManager.getPenNameListSize() <= 1) {
            Log.d("SpenSettingBaseLayout", "There is no pen to delete any more. penCount=" + this.mDataManager.getPenNameListSize());
            removed = false;
        } else {
            removed = this.mDataManager.removePen(name);
        }

        return removed;
    }

    protected void setPenList(ArrayList<String> list) {
        Log.d("SpenSettingBaseLayout", "setPenList() count=" + list.size());
        this.mDataManager.setPenNameList(list, true);
        // When the current pen is no longer in the new list, the first entry is selected, so the
        // list must not be empty in that case.
        if(this.mSettingInfo != null && !this.mDataManager.isUsingPen(this.mSettingInfo.name)) {
            this.penSelection((String)list.get(0));
        } else {
            Log.d("SpenSettingBaseLayout", "current info not changed. penName=" + this.mSettingInfo.name);
        }

    }

    protected void setConsumedListener(View view) {
        // Created once and reused; each call only rebinds it to the given view.
        if(this.mConsumedListener == null) {
            this.mConsumedListener = new SpenConsumedListener();
        }

        this.mConsumedListener.setConsumedListener(this, view);
    }

    @Override
    public SpenSettingPenInfo getInfo() {
        // Returns a new object built from the current info, not the field itself.
        return new SpenSettingPenInfo(this.mSettingInfo);
    }

    @Override
    public void setInfo(SpenSettingPenInfo info) {
        // Cleared first, so an unknown name or a failed plugin load leaves it false.
        this.mIsSuccessSetInfo = false;
        int penIndex = this.mDataManager.getPenIndex(info.name);
        Log.d("SpenSettingBaseLayout", "setInfo() name=" + info.name + " index =" + penIndex);
        if(penIndex >= 0 && this.mSettingInfo != null && this.mDataManager != null) {
            this.mSettingInfo.color = info.color;
            // An all-zero HSV is treated as unset and recomputed from the color; pure black also
            // gives all zeros, so both cases behave the same.
            if(info.hsvColor[0] == 0.0F && info.hsvColor[1] == 0.0F && info.hsvColor[2] == 0.0F) {
                Log.d("SpenSettingBaseLayout", "1. change hsv.");
                Color.colorToHSV(this.mSettingInfo.color, this.mSettingInfo.hsvColor);
            } else {
                Log.d("SpenSettingBaseLayout", "2. hsv copy [" + info.hsvColor[0] + ", " + info.hsvColor[1] + ", " + info.hsvColor[2] + "]");
                this.mSettingInfo.setHSVColor(info.hsvColor);
            }

            this.mSettingInfo.isCurvable = info.isCurvable;
            this.mSettingInfo.name = info.name;
            this.mSettingInfo.advancedSetting = info.advancedSetting;
            this.mSettingInfo.isEraserEnabled = info.isEraserEnabled;
            Log.d("SpenSettingBaseLayout", "setInfo: name:" + this.mSettingInfo.name + " color:" + this.mSettingInfo.color + "[" + info.hsvColor[0] + ", " + info.hsvColor[1] + ", " + info.hsvColor[2] + "] size:" + this.mSettingInfo.size + ", sizeLevel= " + this.mSettingInfo.sizeLevel + " isEraserMode:" + this.mSettingInfo.isEraserEnabled);
            this.mPenNameIndex = penIndex;
            // Size and size level are applied only after the pen plugin loads; otherwise color,
            // name and flags are changed but the size is not.
            if(this.mDataManager.loadPenPlugin(this.mPenNameIndex, info.name)) {
                this.mDataManager.setPenSize(info, this.mCanvasSize);
                this.mSettingInfo.size = info.size;
                this.mSettingInfo.sizeLevel = info.sizeLevel;
                if(this.mDataManager.updateInfo(this.mPenNameIndex, this.mSettingInfo, this.mCanvasSize, this.mCanvasSize)) {
                    this.mPenAlpha = this.getAlphaValue(this.mPenNameIndex, this.mSettingInfo.color);
                }

                this.mIsSuccessSetInfo = true;
            }
        }

    }

    @Override
    public void setPenInfoList(List<SpenSettingPenInfo> list) {
        if(list != null) {
            this.mDataManager.setPenInfoList(list);
            List penInfoList = this.mDataManager.getPenInfoList();

            // Each stored pen has its size recomputed against the current canvas size after the
            // list is replaced.
            for(int i = 0; i < penInfoList.size(); ++i) {
                this.mDataManager.setPenSize((SpenSettingPenInfo)penInfoList.get(i), this.mCanvasSize);
                Log.i("SpenSettingBaseLayout", "setPenInfoList - Pendata --- name: " + ((SpenSettingPenInfo)penInfoList.get(i)).name + ", color: " + String.format("#%08X", new Object[]{Integer.valueOf(((SpenSettingPenInfo)penInfoList.get(i)).color & 0xFFFFFFFF)}) + "(" + ((SpenSettingPenInfo)penInfoList.get(i)).color + "), size: " + ((SpenSettingPenInfo)penInfoList.get(i)).size + " hsvColor[" + ((SpenSettingPenInfo)penInfoList.get(i)).hsvColor[0] + ", " + ((SpenSettingPenInfo)penInfoList.get(i)).hsvColor[1] + ", " + ((SpenSettingPenInfo)penInfoList.get(i)).hsvColor[2] + "]");
            }
        }

    }

    @Override
    public void setCanvasView(SpenSettingViewInterface canvasView) {
        Log.d("SpenSettingBaseLayout", "setCanvasView()");
        int result;
        // A result of -1 means nothing was applied. A result of 0 recomputes the canvas size, and
        // 1 pushes the current pen info to the view. In both of those cases preferences are loaded
        // unless user data is already set.
        if((result = this.mViewDataManager.setCanvasView(canvasView)) != -1) {
            if(result == 0) {
                this.mCanvasSize = this.calculateCanvasSize();
            } else if(result == 1 && this.mSettingInfo != null) {
                this.updateViewPenSettingInfo();
            }

            if(!this.mDataManager.isUserDataSet()) {
                this.loadPreferences();
            }
        }

    }

    protected int calculateCanvasSize() {
        // Falls back to the current size when the data manager or context is missing, for example
        // after close.
        return this.mDataManager != null && this.mContext != null?this.mDataManager.calculateCanvasSize(this.mContext):this.mCanvasSize;
    }

    protected SpenSettingPenInfo getViewPenSettingInfo() {
        return this.mViewDataManager.getViewPenSettingInfo();
    }

    protected void updateViewPenSettingInfo() {
        Log.d("SpenSettingBaseLayout", "updateViewPenSettingInfo() - 1 name=" + this.mSettingInfo.name + " size=" + this.mSettingInfo.size + " color=" + this.mSettingInfo.color + " Hsv[" + this.mSettingInfo.hsvColor[0] + ", " + this.mSettingInfo.hsvColor[1] + ", " + this.mSettingInfo.hsvColor[2] + "]");
        // The view data manager receives a new object built from mSettingInfo, not the field
        // itself.
        SpenSettingPenInfo info = new SpenSettingPenInfo(this.mSettingInfo);
        this.mViewDataManager.setViewPenSettingInfo(info);
    }

    protected void updateViewPenSettingInfo(SpenSettingPenInfo info) {
        Log.d("SpenSettingBaseLayout", "updateViewPenSettingInfo() - 2 name=" + info.name + " size=" + info.size + " color=" + info.color + " Hsv[" + info.hsvColor[0] + ", " + info.hsvColor[1] + ", " + info.hsvColor[2] + "]");
        this.mViewDataManager.setViewPenSettingInfo(info);
    }

    protected boolean isInitCompleteViewDataManager() {
        return this.mViewDataManager != null && this.mViewDataManager.isInitComplete();
    }

    protected boolean isSuccessSetInfo() {
        return this.mIsSuccessSetInfo;
    }

    protected void setCanvasSize(int canvasSize) {
        this.mCanvasSize = canvasSize;
    }

    @Override
    protected void onConfigurationChanged(Configuration configuration) {
        if(this.mColorSpoid != null) {
            this.mColorSpoid.setRotation();
        }

        super.onConfigurationChanged(configuration);
    }

    protected void showColorSpoid(boolean recreate) {
        // The color is set only when the spoid already exists. If creation is deferred, the show
        // is queued and replayed by the layout listener.
        if(this.initColorSpoid(recreate)) {
            this.mColorSpoid.setColorSpoidColor(this.getCurrentInfo().color | -16777216);
        }

        if(!this.mSpoidInitComplete) {
            this.mShowSpoidAfterInit = true;
            Log.d("SpenSettingBaseLayout", "showColorSpoid() can be shown after init");
        } else {
            if(this.mColorSpoid != null) {
                // remember the canvas tool actions so they can be restored when the spoid is hidden
                this.mPreCanvasPenAction = this.mViewDataManager.getToolTypeAction(2);
                this.mPreCanvasFingerAction = this.mViewDataManager.getToolTypeAction(1);
                this.mPreCanvasMouseAction = this.mViewDataManager.getToolTypeAction(3);
                this.mColorSpoid.show();
                this.mIsShowColorSpoid = true;
                this.mViewDataManager.setToolTypeAction(5, 5, 5);
                this.ChangedColorSpoidVisibility(View.VISIBLE);
            }

        }
    }

    /**
     * Hook called with VISIBLE or GONE when the spoid is shown or hidden; it does nothing here.
     */
    protected void ChangedColorSpoidVisibility(int visibility) {
    }

    public void hideColorSpoid() {
        // Acts only while the spoid's setting view is visible, so a repeated call does nothing and
        // does not overwrite the tool actions again.
        if(this.mColorSpoid != null && this.mColorSpoid.getColorSpoidSettingVisible() == View.VISIBLE) {
            // Tool actions are always restored. The view pen color is updated only when the
            // current color is nonzero.
            this.mViewDataManager.setToolTypeAction(this.mPreCanvasPenAction, this.mPreCanvasFingerAction, this.mPreCanvasMouseAction);
            if(this.mSettingInfo != null && this.mSettingInfo.color != 0) {
                SpenSettingPenInfo viewPenSettingInfo;
                if((viewPenSettingInfo = this.mViewDataManager.getViewPenSettingInfo()) != null) {
                    viewPenSettingInfo.color = this.mSettingInfo.color;
                    this.mViewDataManager.setViewPenSettingInfo(viewPenSettingInfo);
                }
            }

            this.mColorSpoid.hide();

            this.mIsShowColorSpoid = false;
            this.ChangedColorSpoidVisibility(View.GONE);
        }
    }

    public boolean isColorSpoidVisible() {
        return this.mIsShowColorSpoid;
    }

    /**
     * Returns null here, so spoid events reach no one unless a subclass overrides this.
     */
    protected SpenColorSpoidLayout.ActionListener getSpoidActionListener() {
        return null;
    }
}
