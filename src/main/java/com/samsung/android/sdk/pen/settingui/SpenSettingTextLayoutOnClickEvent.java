/*
 * Handles the clicks of a text-settings panel: each font, size, align or color click closes any
 * open popup, shows a full-size overlay on the canvas layout, and opens a dropdown or color popup
 * anchored to the clicked view. A choice made in a popup is written into the SpenSettingTextInfo
 * passed with that click and handed to the listener given to setOnInfoChanged. Every popup shares
 * one dismiss listener that hides the overlay again. A layout listener keeps mMovableRect equal to
 * the canvas bounds in window coordinates, and each dropdown receives that rect when it is
 * created.
 */
package com.samsung.android.sdk.pen.settingui;

import android.content.Context;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.samsung.android.sdk.pen.SpenSettingTextInfo;
import com.samsung.android.sdk.pen.settingui.colorpicker.SpenColorPickerPopup;
import com.samsung.android.sdk.pen.settingui.data.SpenCanvasUtil;
import com.samsung.android.sdk.pen.util.SpenFont;

class SpenSettingTextLayoutOnClickEvent {
    /**
     * Each of the three dropdowns has a public VISIBLE flag that this class sets when it shows the
     * dropdown and clears on a second click of the same button, so those buttons act as toggles.
     */
    private SPenDropdownAlign mTextAlignDropdown;
    private SPenDropdownFontName mTextFontDropdown;
    private SPenDropdownFontSize mTextSizeDropdown;
    private RelativeLayout mConsumeTouchLayout = null;
    private SpenTextFontColorPopup mTextColorPalletPopup = null;
    private SpenColorPickerPopup mColorPickerPopup = null;
    private Context mContext = null;
    private RelativeLayout mCanvasLayout = null;
    /**
     * Info object from the latest click; item listeners change it in place and hand that same
     * object to mOnInfoChanged.
     */
    private SpenSettingTextInfo mInfo = null;
    /**
     * Canvas bounds in window coordinates, recomputed by updateMovableRect.
     */
    private Rect mMovableRect = new Rect();
    /**
     * Multiplier from a chosen font size to the stored size; the constructor replaces the 4.0
     * default with canvas size / 360, so a canvas size of 1440 also gives 4.0.
     */
    public float DENSITY = 4.0f;
    /**
     * Set on every popup, so each dismissal, including those made by dismissPopup, schedules the
     * overlay to hide.
     */
    PopupWindow.OnDismissListener mOnDismissListener = new PopupWindow.OnDismissListener() {
        @Override
        public void onDismiss() {
            SpenSettingTextLayoutOnClickEvent.this.setVisibleConsumeLayout(false);
        }
    };
    // Touches outside an open popup land on the overlay and close the popup.
    private final View.OnTouchListener mConsumeTouchevent = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            SpenSettingTextLayoutOnClickEvent.this.dismissPopup();
            return true;
        }
    };
    /**
     * Only a real change of the canvas bounds recomputes mMovableRect; the null check covers a
     * callback after close() has cleared the canvas reference.
     */
    private View.OnLayoutChangeListener mLayoutChangeListener = new View.OnLayoutChangeListener() {
        @Override
        public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
            if (SpenSettingTextLayoutOnClickEvent.this.mCanvasLayout != null && (left != oldLeft || right != oldRight || top != oldTop || bottom != oldBottom)) {
                SpenSettingTextLayoutOnClickEvent.this.updateMovableRect();
            }
        }
    };
    private SPenSettingTextOnInfoChanged mOnInfoChanged = null;

    public interface SPenSettingTextOnInfoChanged {
        void onInfoChanged(SpenSettingTextInfo spenSettingTextInfo);
    }

    /**
     * Both branches run after 100 ms on the overlay's message queue, so when a dismissal posts a
     * hide and the next click then posts a show, they run in posting order and the overlay ends up
     * visible.
     */
    private void setVisibleConsumeLayout(boolean isVisible) {
        if (isVisible) {
            this.mConsumeTouchLayout.postDelayed(new Runnable() {
                @Override
                public void run() {
                    SpenSettingTextLayoutOnClickEvent.this.mConsumeTouchLayout.setVisibility(0);
                    // Raising the overlay above the other children of the canvas lets it receive
                    // touches outside the popup.
                    SpenSettingTextLayoutOnClickEvent.this.mConsumeTouchLayout.bringToFront();
                }
            }, 100L);
        } else {
            this.mConsumeTouchLayout.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // close() sets the field to null, so a hide posted shortly before close()
                    // checks it when it finally runs.
                    if (SpenSettingTextLayoutOnClickEvent.this.mConsumeTouchLayout != null) {
                        SpenSettingTextLayoutOnClickEvent.this.mConsumeTouchLayout.setVisibility(8);
                    }
                }
            }, 100L);
        }
    }

    /**
     * Adds a hidden overlay that fills the canvas layout, registers the touch and layout
     * listeners, derives DENSITY and takes a first reading of the canvas bounds; if the canvas has
     * not been laid out yet, its width and height read as 0 until the layout listener fires.
     */
    public SpenSettingTextLayoutOnClickEvent(Context context, RelativeLayout canvasLayout) {
        this.mContext = context;
        this.mCanvasLayout = canvasLayout;
        this.mConsumeTouchLayout = new RelativeLayout(this.mContext);
        RelativeLayout.LayoutParams mLayoutParams = new RelativeLayout.LayoutParams(-1, -1);
        this.mConsumeTouchLayout.setLayoutParams(mLayoutParams);
        this.mConsumeTouchLayout.setBackgroundColor(16777215);
        this.mCanvasLayout.addView(this.mConsumeTouchLayout);
        this.mConsumeTouchLayout.setOnTouchListener(this.mConsumeTouchevent);
        this.mConsumeTouchLayout.setVisibility(8);
        this.mCanvasLayout.addOnLayoutChangeListener(this.mLayoutChangeListener);
        this.DENSITY = SpenCanvasUtil.getCanvasSize(this.mContext) / 360.0f;
        updateMovableRect();
    }

    /**
     * Popups are dismissed before their references are dropped, so their dismiss listeners can
     * still hide the overlay. The canvas layout listener is removed from the canvas.
     */
    public void close() {
        dismissPopup();
        this.mConsumeTouchLayout = null;
        this.mTextColorPalletPopup = null;
        this.mTextSizeDropdown = null;
        this.mTextFontDropdown = null;
        this.mTextAlignDropdown = null;
        if (this.mColorPickerPopup != null) {
            this.mColorPickerPopup.close();
            this.mColorPickerPopup = null;
        }
        if (this.mCanvasLayout != null) {
            this.mCanvasLayout.removeOnLayoutChangeListener(this.mLayoutChangeListener);
        }
        this.mLayoutChangeListener = null;
        this.mCanvasLayout = null;
        this.mMovableRect = null;
        this.mOnInfoChanged = null;
    }

    /**
     * Passes the orientation only to a color popup that is showing; the dropdowns are left as they
     * are.
     */
    public void setColorPalletPopupOrientation(int orientation) {
        if (this.mTextColorPalletPopup != null && this.mTextColorPalletPopup.isShowing()) {
            this.mTextColorPalletPopup.onOrientationChanged(orientation);
        }
    }

    /**
     * Dismisses only popups that are currently showing, and each dismissal triggers
     * mOnDismissListener.
     */
    public void dismissPopup() {
        if (this.mTextAlignDropdown != null && this.mTextAlignDropdown.isShowing()) {
            this.mTextAlignDropdown.dismiss();
        }
        if (this.mTextSizeDropdown != null && this.mTextSizeDropdown.isShowing()) {
            this.mTextSizeDropdown.dismiss();
        }
        if (this.mTextFontDropdown != null && this.mTextFontDropdown.isShowing()) {
            this.mTextFontDropdown.dismiss();
        }
        if (this.mTextColorPalletPopup != null && this.mTextColorPalletPopup.isShowing()) {
            this.mTextColorPalletPopup.dismiss();
        }
    }

    public void onTextColorClick(View v, SpenSettingTextInfo info) {
        // A click while the color popup is showing does nothing, unlike the dropdown buttons,
        // which toggle; otherwise a new popup is built with the current color, or 0 when info is
        // null.
        if (this.mTextColorPalletPopup == null || !this.mTextColorPalletPopup.isShowing()) {
            dismissPopup();
            setVisibleConsumeLayout(true);
            this.mInfo = info;
            int textColor = 0;
            if (this.mInfo != null) {
                textColor = this.mInfo.color;
            }
            this.mTextColorPalletPopup = new SpenTextFontColorPopup(this.mContext, v, textColor);
            // The chosen color is written into mInfo, the object passed with this click, and
            // reported to the listener.
            this.mTextColorPalletPopup.setColorChangeListener(new SpenTextFontColorPopup.ColorChangedListener() {
                @Override
                public void onColorChanged(int color, int viewId, String mode) {
                    SpenSettingTextLayoutOnClickEvent.this.mInfo.color = color;
                    SpenSettingTextLayoutOnClickEvent.this.mOnInfoChanged.onInfoChanged(SpenSettingTextLayoutOnClickEvent.this.mInfo);
                }
            });
            this.mTextColorPalletPopup.show(this.mCanvasLayout);
            this.mTextColorPalletPopup.setOnDismissListener(this.mOnDismissListener);
        }
    }

    public void onTextFontClick(View v, String strCurrentFont, SpenSettingTextInfo info) {
        // A second click while the font dropdown is marked VISIBLE only closes popups and clears
        // the flag; a first click closes any other popup and opens a new dropdown for the current
        // font.
        if (this.mTextFontDropdown != null && this.mTextFontDropdown.VISIBLE) {
            dismissPopup();
            this.mTextFontDropdown.VISIBLE = false;
            return;
        }
        dismissPopup();
        setVisibleConsumeLayout(true);
        this.mInfo = info;
        this.mTextFontDropdown = new SPenDropdownFontName(v, this.mMovableRect);
        this.mTextFontDropdown.show(this.mCanvasLayout, strCurrentFont);
        this.mTextFontDropdown.VISIBLE = true;
        this.mTextFontDropdown.setActionListener(new SpenDropdownList.OnItemSelectListener() {
            @Override
            public void onItemSelect(int position, String szSelectName) {
                // The selected display name is looked up by its index in SpenFont.getFontList()
                // and converted with SpenFont.getFontName, so the display list and the stored
                // names are matched by position.
                SpenSettingTextLayoutOnClickEvent.this.mInfo.font = SpenFont.getFontName(SpenFont.getFontList().indexOf(szSelectName));
                SpenSettingTextLayoutOnClickEvent.this.mOnInfoChanged.onInfoChanged(SpenSettingTextLayoutOnClickEvent.this.mInfo);
            }
        });
        this.mTextFontDropdown.setOnDismissListener(this.mOnDismissListener);
    }

    /**
     * Bullet and style clicks open no popup: the info passed in is stored and reported at once.
     */
    public void onTextBulletClick(SpenSettingTextInfo info) {
        this.mInfo = info;
        this.mOnInfoChanged.onInfoChanged(this.mInfo);
    }

    public void onTextStyleClick(View v, SpenSettingTextInfo info) {
        this.mInfo = info;
        this.mOnInfoChanged.onInfoChanged(this.mInfo);
    }

    public void onTextAlignClick(View v, String strCurrentAlign, SpenSettingTextInfo info) {
        // Same toggle as the font button: a second click closes the dropdown and clears VISIBLE.
        if (this.mTextAlignDropdown != null && this.mTextAlignDropdown.VISIBLE) {
            dismissPopup();
            this.mTextAlignDropdown.VISIBLE = false;
            return;
        }
        dismissPopup();
        setVisibleConsumeLayout(true);
        this.mInfo = info;
        this.mMovableRect.top = this.mMovableRect.top;
        // strCurrentAlign is passed both to the constructor and to show.
        this.mTextAlignDropdown = new SPenDropdownAlign(v, strCurrentAlign, this.mMovableRect);
        this.mTextAlignDropdown.show(this.mCanvasLayout, strCurrentAlign);
        this.mTextAlignDropdown.VISIBLE = true;
        this.mTextAlignDropdown.setActionListener(new SpenDropdownList.OnItemSelectListener() {
            @Override
            public void onItemSelect(int position, String szSelectName) {
                // Dropdown positions 1 and 2 map to align values 2 and 1.
                switch (position) {
                    // Example: picking the third entry (position 2) stores align 1; any position
                    // outside 0 to 3 falls back to 0.
                    case 0:
                        SpenSettingTextLayoutOnClickEvent.this.mInfo.align = 0;
                        break;
                    case 1:
                        SpenSettingTextLayoutOnClickEvent.this.mInfo.align = 2;
                        break;
                    case 2:
                        SpenSettingTextLayoutOnClickEvent.this.mInfo.align = 1;
                        break;
                    case 3:
                        SpenSettingTextLayoutOnClickEvent.this.mInfo.align = 3;
                        break;
                    default:
                        SpenSettingTextLayoutOnClickEvent.this.mInfo.align = 0;
                        break;
                }
                SpenSettingTextLayoutOnClickEvent.this.mOnInfoChanged.onInfoChanged(SpenSettingTextLayoutOnClickEvent.this.mInfo);
            }
        });
        this.mTextAlignDropdown.setOnDismissListener(this.mOnDismissListener);
    }

    public void onTextSizeClick(View v, String strCurrentSize, SpenSettingTextInfo info) {
        if (this.mTextSizeDropdown != null && this.mTextSizeDropdown.VISIBLE) {
            dismissPopup();
            this.mTextSizeDropdown.VISIBLE = false;
            return;
        }
        dismissPopup();
        setVisibleConsumeLayout(true);
        this.mInfo = info;
        this.mTextSizeDropdown = new SPenDropdownFontSize(v, this.mMovableRect);
        this.mTextSizeDropdown.show(this.mCanvasLayout, strCurrentSize);
        this.mTextSizeDropdown.VISIBLE = true;
        this.mTextSizeDropdown.setActionListener(new SpenDropdownList.OnItemSelectListener() {
            @Override
            public void onItemSelect(int position, String szSelectSize) {
                // The stored size is DENSITY times the chosen entry parsed as an integer, e.g.
                // "20" with DENSITY 4.0 gives 80.0; an entry that is not an integer throws
                // NumberFormatException.
                SpenSettingTextLayoutOnClickEvent.this.mInfo.size = SpenSettingTextLayoutOnClickEvent.this.DENSITY * Integer.valueOf(szSelectSize).intValue();
                SpenSettingTextLayoutOnClickEvent.this.mOnInfoChanged.onInfoChanged(SpenSettingTextLayoutOnClickEvent.this.mInfo);
            }
        });
        this.mTextSizeDropdown.setOnDismissListener(this.mOnDismissListener);
    }

    void setSelectedItemColor(int color) {
        // The field is static, so the color applies to every SpenDropdownList, not only to the
        // dropdowns opened here.
        SpenDropdownList.SELECTED_ICON_COLOR = color;
    }

    /**
     * Must be called before any selection or bullet or style click, since every one of those paths
     * calls the listener without a null check.
     */
    public void setOnInfoChanged(SPenSettingTextOnInfoChanged listener) {
        this.mOnInfoChanged = listener;
    }

    /**
     * Example: a 1080 x 1800 canvas at window position (0, 72) gives left 0, top 72, right 1080
     * and bottom 1872. It reads the canvas reference, so it needs a canvas that close() has not
     * yet released.
     */
    public void updateMovableRect() {
        int[] location = new int[2];
        this.mCanvasLayout.getLocationInWindow(location);
        this.mMovableRect.left = location[0];
        this.mMovableRect.top = location[1];
        this.mMovableRect.right = this.mCanvasLayout.getWidth() + location[0];
        this.mMovableRect.bottom = this.mCanvasLayout.getHeight() + location[1];
    }
}
