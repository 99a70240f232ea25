/*
 * Drives pen feedback for a writing view. Touch events go to a SpenHapticSound for haptic and
 * sound effects. Hover cursors for the pen, eraser, selection, shape, color picker and object
 * controls come from a SpenToolTip. The owner supplies a PenEffectListener that answers the
 * current page document and zoom ratio on demand; with no listener the zoom ratio is taken as 0
 * and control cursors are not rotated. Both helpers are created in the constructor and released by
 * close(), which nulls them.
 */
package com.samsung.android.sdk.composer.writing;

import android.content.Context;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;

import com.samsung.android.sdk.pen.SpenSettingPenInfo;
import com.samsung.android.sdk.pen.SpenSettingRemoverInfo;
import com.samsung.android.sdk.pen.SpenSettingSelectionInfo;
import com.samsung.android.sdk.pen.document.SpenObjectBase;
import com.samsung.android.sdk.pen.document.SpenPageDoc;
import com.samsung.android.sdk.pen.engineimpl.haptic.SpenHapticSound;
import com.samsung.android.sdk.pen.engineimpl.tooltip.SpenToolTip;

import java.util.ArrayList;

class WritingPenEffect {
    /**
     * Optional source of page and zoom state, queried on each hover request rather than cached.
     */
    private PenEffectListener mListener = null;
    private SpenHapticSound mSpenHapticSound;
    /**
     * True once feedback has started for the current gesture; cleared on every down or up.
     */
    private boolean mIsUseHapticSound = false;
    /**
     * Masked action of the previous event of any tool type; starts as ACTION_UP (1).
     */
    private int preAction = 1;
    private SpenToolTip mToolTip;

    interface PenEffectListener {
        SpenPageDoc onRequestPageDoc();

        float onRequestZoomRatio();
    }

    WritingPenEffect(Context context) {
        this.mToolTip = new SpenToolTip(context);
        this.mSpenHapticSound = new SpenHapticSound(context);
    }

    /**
     * Feedback begins only on the second consecutive ACTION_MOVE and then stays on until the next
     * down or up. For down, move, move: the down clears the flag, the first move finds preAction 0
     * and only records 2, and the second move finds preAction 2 and starts haptics. Because the
     * flag is cleared before it is tested, the down and up events themselves are never forwarded.
     */
    void onTouchEvent(MotionEvent event, int toolType) {
        int action = event.getActionMasked();
        if (action == 0 || action == 1) {
            this.mIsUseHapticSound = false;
        }
        // Only tool types 2, 8 and 4 produce feedback; other types still update preAction below.
        if (toolType == 2 || toolType == 8 || toolType == 4) {
            if (this.mIsUseHapticSound) {
                SpenHapticSound spenHapticSound = this.mSpenHapticSound;
                if (spenHapticSound != null) {
                    spenHapticSound.onTouchHaptic(event, toolType);
                }
            } else if (this.preAction == 2 && action == 2) {
                // Replay the second consecutive move as a down event to start the haptic feedback
                event.setAction(0);
                SpenHapticSound spenHapticSound2 = this.mSpenHapticSound;
                if (spenHapticSound2 != null) {
                    spenHapticSound2.onTouchHaptic(event, toolType);
                }
                // Restore ACTION_MOVE so code handling the event after this call sees it
                // unchanged.
                event.setAction(2);
                this.mIsUseHapticSound = true;
            }
        }
        this.preAction = action;
    }

    void setHapticEnabled(boolean enable) {
        SpenHapticSound spenHapticSound = this.mSpenHapticSound;
        if (spenHapticSound != null) {
            if (enable) {
                spenHapticSound.registerPensoundSolution();
            } else {
                spenHapticSound.unregisterPensoundSolution();
            }
        }
    }

    void setHapticPenInfo(String penName, float size) {
        SpenHapticSound spenHapticSound = this.mSpenHapticSound;
        if (spenHapticSound != null) {
            spenHapticSound.setPenSize(penName, size);
        }
    }

    void setHapticRemoverInfo(float size) {
        SpenHapticSound spenHapticSound = this.mSpenHapticSound;
        if (spenHapticSound != null) {
            spenHapticSound.setRemoverSize(size);
        }
    }

    void setScreenSize(int width, int height, int windowWidth, int windowHeight) {
        this.mSpenHapticSound.setScreenInfo(width, height, windowWidth, windowHeight);
    }

    /**
     * Type 9 gives the color picker image and type 10 an unrotated move image. Types 11 to 16 give
     * 25 by 25 images turned by the rotation of the single selected object, and any other type
     * gives null.
     */
    Drawable getControlHoverDrawable(int type, Point location) {
        if (type == 9) {
            return this.mToolTip.getDrawableSpoidImage();
        }
        if (type == 10) {
            return this.mToolTip.resizeImage("pen_basic_ic_moving_mtrl", 25, 25, 0.0f, location);
        }
        switch (type) {
            case 15:
                return this.mToolTip.resizeImage("pen_basic_ic_moving_mtrl", 25, 25, getObjectRotation(), location);
            case 16:
                return this.mToolTip.resizeImage("pen_basic_ic_rotating_mtrl_00", 25, 25, getObjectRotation(), location);
            default:
                switch (type) {
                    case 11:
                        return this.mToolTip.resizeImage("pen_basic_ic_resizing_mtrl_00", 25, 25, getObjectRotation(), location);
                    case 12:
                        return this.mToolTip.resizeImage("pen_basic_ic_resizing_mtrl_01", 25, 25, getObjectRotation(), location);
                    case 13:
                        return this.mToolTip.resizeImage("pen_basic_ic_resizing_mtrl_02", 25, 25, getObjectRotation(), location);
                    case 14:
                        return this.mToolTip.resizeImage("pen_basic_ic_resizing_mtrl_03", 25, 25, getObjectRotation(), location);
                    default:
                        return null;
                }
        }
    }

    Drawable getColorPickerHoverDrawable() {
        return this.mToolTip.getDrawableSpoidImage();
    }

    /**
     * The cursor size is the pen size scaled by the zoom ratio; for example, size 10 at zoom 2.0
     * is drawn at 20. With no listener the ratio stays 0, so the size passed is 0.
     */
    Drawable getPenHoverDrawable(SpenSettingPenInfo penInfo) {
        if (penInfo == null) {
            return null;
        }
        float zoomRatio = 0.0f;
        PenEffectListener penEffectListener = this.mListener;
        if (penEffectListener != null) {
            zoomRatio = penEffectListener.onRequestZoomRatio();
        }
        return this.mToolTip.getDrawablePenImage(penInfo.name, penInfo.color, zoomRatio * penInfo.size);
    }

    /**
     * Returns the shape image whenever penInfo is non-null; none of its fields are read.
     */
    Drawable getShapeHoverDrawable(SpenSettingPenInfo penInfo) {
        if (penInfo != null) {
            return this.mToolTip.getDrawableShapeImage();
        }
        return null;
    }

    Drawable getEraserHoverDrawable(SpenSettingRemoverInfo eraserInfo) {
        if (eraserInfo == null) {
            return null;
        }
        return this.mToolTip.getDrawableRemoverImage();
    }

    Drawable getSelectionHoverDrawable(SpenSettingSelectionInfo selectionInfo) {
        if (selectionInfo == null) {
            return null;
        }
        return this.mToolTip.getDrawableSelectionImage(selectionInfo.type);
    }

    /**
     * Nulling each helper after closing it makes a second call skip it.
     */
    void close() {
        SpenHapticSound spenHapticSound = this.mSpenHapticSound;
        if (spenHapticSound != null) {
            spenHapticSound.close();
            this.mSpenHapticSound = null;
        }
        SpenToolTip spenToolTip = this.mToolTip;
        if (spenToolTip != null) {
            spenToolTip.close();
            this.mToolTip = null;
        }
    }

    void setListener(PenEffectListener listener) {
        this.mListener = listener;
    }

    /**
     * Returns the rotation only when exactly one object is selected. No listener, no page, no
     * selection, or several selected objects all give 0.
     */
    private float getObjectRotation() {
        SpenPageDoc pageDoc = null;
        PenEffectListener penEffectListener = this.mListener;
        if (penEffectListener != null) {
            pageDoc = penEffectListener.onRequestPageDoc();
        }
        if (pageDoc == null) {
            return 0.0f;
        }
        ArrayList<SpenObjectBase> selectedList = pageDoc.getSelectedObject();
        if (selectedList == null || selectedList.size() != 1) {
            return 0.0f;
        }
        return selectedList.get(0).getRotation();
    }
}
