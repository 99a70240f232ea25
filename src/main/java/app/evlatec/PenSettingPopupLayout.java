/*
 * Hosts the floating setting panels of a drawing screen (pen, eraser, fill, color and an
 * eyedropper) as children of a RelativeLayout, positions each one next to an anchor view, and
 * switches which one is visible. Setters add or replace each panel view, and each panel is laid
 * out once when it is set. The pen and color panels are placed by setPopupParams from an align
 * code; the eraser and fill panels are placed at the bottom, either centered or after the pen
 * anchor. showPopup and hidePopup share the currentPopup code and raise or drop the grandparent's
 * elevation. Showing a different panel first hides the one recorded in currentPopup.
 */
package app.evlatec;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import app.util3.DisplayUtils;
import app.util3.PLogger;
import com.samsung.android.sdk.pen.setting.colorspoid.SpenColorSpoidLayout;
import com.sec.penup.common.tools.PLog;

public final class PenSettingPopupLayout extends RelativeLayout {
    private static final String TAG = "z2.v";
    /**
     * Also used as the popup code meaning that no panel is shown.
     */
    public static final int ALIGN_NONE = 0;
    /**
     * Filled in by callers. Its width or height drives the pen centering margin, and its height
     * pushes the centered eraser and fill panels down when the pen panel sits below its anchor.
     */
    public Rect penSettingBounds = new Rect();
    /**
     * Its height is used for the eraser and fill top margin only when the color panel sits below
     * its anchor and the pen panel does not.
     */
    public Rect colorSettingBounds = new Rect();
    /**
     * Rebuilt from scratch on every initEraserSettingParams call; setEraserSetting applies it.
     */
    public RelativeLayout.LayoutParams eraserParams;
    public RelativeLayout.LayoutParams fillParams;
    /**
     * When true, eraser and fill panels are centered horizontally at the bottom; when false they
     * are placed after the pen anchor.
     */
    public boolean isCenterEraseAndFill = true;
    public final int penColorViewId = 2131428804;
    public final int penSettingAnchorId = 2131428810;
    /**
     * Same codes as the align argument of setPopupParams: 1 before the anchor, 2 after it, 3 below
     * it, any other value adds no anchoring rules.
     */
    public int colorSettingAlign;
    public View colorSettingView;
    /**
     * Popup code of the last panel passed to showPopup; reset to ALIGN_NONE by every hidePopup
     * call.
     */
    public int currentPopup;
    public View eraserSettingView;
    public View fillSettingView;
    public View penAnchorView;
    public View colorAnchorView;
    public drawing.brush.layout.SettingPopupLayout.EyedropperToggleListener eyeDropperListener;
    public SpenColorSpoidLayout eyedropperLayout;
    /**
     * Only the value 1 turns on the centering margin; for align 3, a value of 0 makes the pen
     * panel align to its anchor's start edge, and other values align it to the end edge.
     */
    public int penPopupAlign;
    public int penSettingAlign;
    public View penSettingView;

    public PenSettingPopupLayout(Context context) {
        super(context, null);
    }

    // Static access to the private margin calculation.
    public static int getPenPopupMargin(PenSettingPopupLayout layout) {
        return layout.getPenPopupMarginForCenterAlign();
    }

    /**
     * Gap in pixels between an anchor and its panel, read from a dimension resource; returns 0
     * when there is no context so the layout math still runs.
     */
    private int getMarginBetweenPenColorViewAndSettingPopup() {
        if (getContext() == null) return 0;
        return getContext().getResources().getDimensionPixelOffset(2131165999);
    }

    /**
     * The elevation goes on the grandparent only when that grandparent is a FrameLayout; otherwise
     * the call does nothing.
     */
    private void setParentViewElevation(float elevation) {
        ViewParent parent = getParent() != null ? getParent().getParent() : null;
        if (parent instanceof FrameLayout) {
            ((FrameLayout) parent).setElevation(elevation);
        }
    }

    /**
     * State is cleared before the switch, so even code 3, an unknown code or a null panel leaves
     * the layout marked as showing nothing. Popup codes: 1 pen, 2 eraser, 4 color, 5 eyedropper, 6
     * fill.
     */
    public final void hidePopup(int popup) {
        currentPopup = ALIGN_NONE;
        setParentViewElevation(0);
        switch (popup) {
            case 1:
                if (penSettingView != null) {
                    PLogger.logDebug(TAG, PLog.LogCategory.COMMON, "CHILD_PEN_SETTING. hide");
                    penSettingView.setVisibility(View.GONE);
                    return;
                }
                return;
            case 2:
                if (eraserSettingView != null) {
                    PLogger.logDebug(TAG, PLog.LogCategory.COMMON, "CHILD_ERASER_SETTING. hide");
                    eraserSettingView.setVisibility(View.GONE);
                    eraserSettingView.announceForAccessibility(getContext().getString(2132017796));
                    return;
                }
                return;
            case 3:
            default:
                return;
            case 4:
                if (colorSettingView != null) {
                    PLogger.logDebug(TAG, PLog.LogCategory.COMMON, "CHILD_COLOR_SETTING. hide");
                    colorSettingView.setVisibility(View.GONE);
                    return;
                }
                return;
            case 5:
                if (eyedropperLayout != null) {
                    PLogger.logDebug(TAG, PLog.LogCategory.COMMON, "CHILD_EYEDROPPER. hide");
                    // The eyedropper is hidden through its own hide() rather than visibility, and
                    // the listener is told it is off.
                    eyedropperLayout.hide();
                    if (eyeDropperListener != null) {
                        eyeDropperListener.onColorSpoidToggled(false);
                        return;
                    }
                    return;
                }
                return;
            case 6:
                if (fillSettingView != null) {
                    PLogger.logDebug(TAG, PLog.LogCategory.COMMON, "CHILD_FILL_SETTING. hide");
                    fillSettingView.setVisibility(View.GONE);
                    return;
                }
                return;
        }
    }

    /**
     * Hides whatever showPopup last recorded; with ALIGN_NONE this only clears the elevation
     * again.
     */
    public final void hideCurrentPopup() {
        PLogger.logDebug(TAG, PLog.LogCategory.COMMON, "hideCurrentPopup " + currentPopup);
        hidePopup(currentPopup);
    }

    /**
     * Adds RelativeLayout rules without removing old ones, so callers pass fresh or reset params.
     * The align code picks the side of the anchor (viewId); hasStart picks which edge is shared,
     * and margin offsets from that edge.
     */
    public final void setPopupParams(RelativeLayout.LayoutParams params, int viewId, int align, boolean hasStart, int margin) {
        PLogger.logDebug(TAG, PLog.LogCategory.COMMON, "setPopupParams() params =" + params.toString() + " penColorViewId =" + viewId + " viewAlign =" + align + " isPopupAlignStart =" + hasStart + " popupStartMargin =" + margin);
        switch (align) {
            case 1:
                // Align 1: the panel sits at the START_OF (rule 16) the anchor, separated by the
                // gap on its end side.
                params.setMarginEnd(getMarginBetweenPenColorViewAndSettingPopup());
                params.addRule(16, viewId);
                // For the side placements, hasStart lines the top edges up (rule 6, ALIGN_TOP) and
                // otherwise the bottom edges (rule 8, ALIGN_BOTTOM).
                if (hasStart) {
                    params.addRule(6, viewId);
                    params.topMargin = margin;
                    return;
                } else {
                    params.addRule(8, viewId);
                    params.bottomMargin = margin;
                    return;
                }
            case 2:
                params.setMarginStart(getMarginBetweenPenColorViewAndSettingPopup());
                params.addRule(17, viewId);
                if (hasStart) {
                    params.addRule(6, viewId);
                    params.topMargin = margin;
                    return;
                } else {
                    params.addRule(8, viewId);
                    params.bottomMargin = margin;
                    return;
                }
            // Align 3: the panel goes BELOW (rule 3) the anchor with the gap as top margin, and
            // hasStart lines up start edges (rule 18) or end edges (rule 19).
            case 3:
                params.topMargin = getMarginBetweenPenColorViewAndSettingPopup();
                params.addRule(3, viewId);
                if (hasStart) {
                    params.addRule(18, viewId);
                    params.setMarginStart(margin);
                    return;
                } else {
                    params.addRule(19, viewId);
                    params.setMarginEnd(margin);
                    return;
                }
            default:
                return;
        }
    }

    /**
     * Sizes the params to rect and pins them to a parent corner chosen by the popup code: 0
     * bottom-start, 1 top-end, 2 and 3 top-start; other codes keep the size but add no corner
     * rule.
     */
    public final void applyPopupRect(RelativeLayout.LayoutParams params, Rect rect, int popup) {
        boolean ltr = getResources().getConfiguration().getLayoutDirection() != LAYOUT_DIRECTION_RTL;
        params.width = rect.width();
        params.height = rect.height();
        // Parent-edge rules (10 top, 12 bottom, 20 start, 21 end) and all margins are cleared
        // first so a previous corner cannot combine with the new one.
        params.removeRule(10);
        params.removeRule(12);
        params.removeRule(20);
        params.removeRule(21);
        params.topMargin = 0;
        params.bottomMargin = 0;
        params.setMarginStart(0);
        params.setMarginEnd(0);
        switch (popup) {
            case 0:
                params.addRule(12);
                params.addRule(20);
                // In RTL the start edge is the right side, so the margin is measured from the
                // right: width 1000 and rect 100..300 give 100 in LTR and 700 in RTL.
                params.setMarginStart(ltr ? rect.left : getWidth() - rect.right);
                params.bottomMargin = getHeight() - rect.bottom;
                return;
            case 1:
                params.addRule(10);
                params.addRule(21);
                params.setMarginEnd(ltr ? getWidth() - rect.right : rect.left);
                params.topMargin = rect.top;
                return;
            case 2:
            case 3:
                params.addRule(10);
                params.addRule(20);
                params.setMarginStart(ltr ? rect.left : getWidth() - rect.right);
                params.topMargin = rect.top;
                return;
            default:
                return;
        }
    }

    /**
     * Accepts the same popup codes as hidePopup; code 3 and unknown codes only update state and
     * elevation.
     */
    public final void showPopup(int popup) {
        int previous = currentPopup;
        // The old panel is hidden before the elevation is raised, because hiding resets the
        // elevation to 0; reversing the order would leave it at 0.
        if (previous != ALIGN_NONE && previous != popup) {
            hideCurrentPopup();
        }
        setParentViewElevation(1);
        currentPopup = popup;
        switch (popup) {
            case 1:
                if (penSettingView != null) {
                    PLogger.logDebug(TAG, PLog.LogCategory.COMMON, "CHILD_PEN_SETTING. show");
                    penSettingView.setVisibility(View.VISIBLE);
                    return;
                }
                return;
            case 2:
                if (eraserSettingView != null) {
                    PLogger.logDebug(TAG, PLog.LogCategory.COMMON, "CHILD_ERASER_SETTING. show");
                    eraserSettingView.setVisibility(View.VISIBLE);
                    // Eraser visibility changes are announced to accessibility services with a
                    // string resource.
                    eraserSettingView.announceForAccessibility(getContext().getString(2132017795));
                    return;
                }
                return;
            case 3:
            default:
                return;
            case 4:
                if (colorSettingView != null) {
                    PLogger.logDebug(TAG, PLog.LogCategory.COMMON, "CHILD_COLOR_SETTING. show");
                    colorSettingView.setVisibility(View.VISIBLE);
                    return;
                }
                return;
            case 5:
                if (eyedropperLayout != null) {
                    PLogger.logDebug(TAG, PLog.LogCategory.COMMON, "CHILD_EYEDROPPER. show");
                    eyedropperLayout.show();
                    if (eyeDropperListener != null) {
                        eyeDropperListener.onColorSpoidToggled(true);
                        return;
                    }
                    return;
                }
                return;
            case 6:
                if (fillSettingView != null) {
                    PLogger.logDebug(TAG, PLog.LogCategory.COMMON, "CHILD_FILL_SETTING. show");
                    fillSettingView.setVisibility(View.VISIBLE);
                    return;
                }
                return;
        }
    }

    public int getCurrentPopup() {
        return currentPopup;
    }

    /**
     * Uses fresh params each time so earlier rules cannot accumulate. hasStart is true only for
     * align 1 or 2, so a color panel below its anchor lines up its end edge, with no extra margin.
     */
    public final void updateColorSettingLayout() {
        if (colorSettingView != null) {
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            int align = colorSettingAlign;
            setPopupParams(params, penColorViewId, align, align != 3 && align != 0, 0);
            colorSettingView.setLayoutParams(params);
        }
    }

    /**
     * The panel always sits at the parent bottom (rule 12). When centered (rule 14), a top margin
     * clears the pen panel, or failing that the color panel, if that panel is placed below its
     * anchor; the pen check runs first and wins.
     */
    public final void initEraserSettingParams() {
        eraserParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        eraserParams.addRule(12);
        if (isCenterEraseAndFill) {
            eraserParams.addRule(14);
            if (penSettingAlign == 3) {
                eraserParams.topMargin = penSettingBounds.height() + getMarginBetweenPenColorViewAndSettingPopup();
            } else if (colorSettingAlign == 3) {
                eraserParams.topMargin = colorSettingBounds.height() + getMarginBetweenPenColorViewAndSettingPopup();
            }
        } else {
            // Not centered: placed after the pen anchor (rule 17) with the usual gap.
            eraserParams.addRule(17, penSettingAnchorId);
            eraserParams.setMarginStart(getMarginBetweenPenColorViewAndSettingPopup());
        }
        // The bottom margin is the sum of two dimension resources.
        eraserParams.bottomMargin = getResources().getDimensionPixelSize(2131166038);
        eraserParams.bottomMargin += getResources().getDimensionPixelSize(2131166097);
        if (eraserSettingView != null) {
            eraserSettingView.setLayoutParams(eraserParams);
            // Resets any horizontal shift applied earlier so the new params alone decide the
            // position.
            eraserSettingView.setTranslationX(0);
        }
    }

    /**
     * Mirrors initEraserSettingParams for the fill panel, with the same rules and margins.
     */
    public final void initFillSettingParams() {
        fillParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        fillParams.addRule(12);
        if (isCenterEraseAndFill) {
            fillParams.addRule(14);
            if (penSettingAlign == 3) {
                fillParams.topMargin = penSettingBounds.height() + getMarginBetweenPenColorViewAndSettingPopup();
            } else if (colorSettingAlign == 3) {
                fillParams.topMargin = colorSettingBounds.height() + getMarginBetweenPenColorViewAndSettingPopup();
            }
        } else {
            fillParams.addRule(17, penSettingAnchorId);
            fillParams.setMarginStart(getMarginBetweenPenColorViewAndSettingPopup());
        }
        fillParams.bottomMargin = getResources().getDimensionPixelSize(2131166038);
        fillParams.bottomMargin += getResources().getDimensionPixelSize(2131166097);
        if (fillSettingView != null) {
            fillSettingView.setLayoutParams(fillParams);
            fillSettingView.setTranslationX(0);
        }
    }

    /**
     * Reuses the pen panel's current params, which must already be RelativeLayout.LayoutParams, as
     * setPenSetting sets them. They are reset first so a change of align does not keep old anchor
     * rules.
     */
    public final void layoutPenSetting() {
        if (penSettingView != null) {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) penSettingView.getLayoutParams();
            PenSettingPopupLayout.resetLayoutParams(params);
            int align = penSettingAlign;
            if (align == 3) {
                int popupAlign = penPopupAlign;
                if (align == 1) {
                    if (popupAlign == 0) {
                        popupAlign = 2;
                    } else if (popupAlign == 2) {
                        popupAlign = 0;
                    }
                }
                // Only align 3 is positioned right away, with the start edge shared when
                // popupAlign is 0 and offset by the centering margin.
                setPopupParams(params, penSettingAnchorId, align, popupAlign == 0, getPenPopupMarginForCenterAlign());
            } else {
                // Other aligns are left to a layout-change listener built from this layout and the
                // reset params.
                addOnLayoutChangeListener(new androidx.appcompat.app.e(1, this, params));
            }
            penSettingView.setLayoutParams(params);
        }
    }

    /**
     * Returns 0 unless penPopupAlign is 1. Otherwise it measures the pen panel unconstrained and
     * returns half the anchor bounds minus half the panel size along one axis. Width is used when
     * the panel sits below its anchor (align 3 or 0) and height otherwise.
     */
    private int getPenPopupMarginForCenterAlign() {
        int penM = ALIGN_NONE;
        if (penPopupAlign == 1) {
            penSettingView.measure(MeasureSpec.makeMeasureSpec(MeasureSpec.UNSPECIFIED, MeasureSpec.UNSPECIFIED),
                    MeasureSpec.makeMeasureSpec(MeasureSpec.UNSPECIFIED, MeasureSpec.UNSPECIFIED));
            PLogger.logDebug(TAG, PLog.LogCategory.COMMON, "penSetting. width=" + penSettingView.getMeasuredWidth() + ", " + penSettingView.getMeasuredHeight());
            int boundsHalf;
            int popupRadius;
            if (penSettingAlign == 3 || penSettingAlign == 0) {
                boundsHalf = penSettingBounds.width() / 2;
                popupRadius = penSettingView.getMeasuredWidth() / 2;
            } else {
                boundsHalf = penSettingBounds.height() / 2;
                popupRadius = penSettingView.getMeasuredHeight() / 2;
            }
            int measuredSize = boundsHalf - popupRadius;
            // A negative margin means the panel is larger than the anchor and would be shifted
            // back to center on it. It is kept only if the centered panel stays inside this
            // layout, otherwise 0. Example: anchor width 100, panel width 300 gives 50 - 150 =
            // -100. With centerX 400 the panel's left edge is 400 - 150 = 250, which fits, so -100
            // is kept; with centerX 100 it is 100 - 150 = -50, so the result is 0.
            if (measuredSize < 0) {
                boolean rtl = getResources().getConfiguration().getLayoutDirection() == LAYOUT_DIRECTION_RTL;
                if (penSettingAlign != 3 && penSettingAlign != 0) {
                    if (penSettingBounds.centerY() - popupRadius < 0 || penSettingBounds.centerY() + popupRadius > getHeight()) {
                        PLogger.logDebug(TAG, PLog.LogCategory.COMMON, "Not enough space. so make margin= 0 center=" + penSettingBounds.centerY() + " popupRadius=" + popupRadius + "height=" + getHeight());
                    } else {
                        penM = measuredSize;
                    }
                } else if (rtl) {
                    if (penSettingBounds.centerX() + popupRadius > getWidth()) {
                        PLogger.logDebug(TAG, PLog.LogCategory.COMMON, "[LTR] Not enough space. so make margin= 0 center=" + penSettingBounds.centerX() + " popupRadius=" + popupRadius + "width=" + getWidth());
                    } else {
                        penM = measuredSize;
                    }
                } else if (penSettingBounds.centerX() - popupRadius < 0) {
                    PLogger.logDebug(TAG, PLog.LogCategory.COMMON, "[LTR] Not enough space. so make margin= 0 center=" + penSettingBounds.centerX() + " popupRadius=" + popupRadius);
                } else {
                    penM = measuredSize;
                }
            } else {
                penM = measuredSize;
            }
            PLogger.logDebug(TAG, PLog.LogCategory.COMMON, "result margin=" + penM);
        }
        return penM;
    }

    /**
     * Focuses a child of the fill panel and sets its accessibility label to two string resources
     * with n between them, separated by commas.
     */
    public void setAccessibility(int n) {
        RelativeLayout view = fillSettingView.findViewById(2131428032);
        view.requestFocus();
        DisplayUtils.setAccessibilityLabel(view, getContext().getString(2132017715) + ", " + Integer.toString(n) + ", " + getContext().getString(2132019031));
    }

    /**
     * A different view replaces the old child; passing the same view only reapplies its layout.
     */
    public void setColorSetting(View view) {
        PLogger.logDebug(TAG, PLog.LogCategory.COMMON, "setColorSetting()");
        boolean needsAdding = colorSettingView != view;
        if (needsAdding && colorSettingView != null) {
            removeView(colorSettingView);
        }
        colorSettingView = view;
        // Must run before addView, since addView takes the params that updateColorSettingLayout
        // just set on the view.
        updateColorSettingLayout();
        if (needsAdding) {
            addView(colorSettingView, colorSettingView.getLayoutParams());
        }
    }

    /**
     * Replaces or keeps the eraser child. The panel always ends up GONE with freshly built params,
     * so it appears only through showPopup(2).
     */
    public void setEraserSetting(View newView) {
        boolean needsAdding = true;
        if (eraserSettingView != null) {
            if (newView == eraserSettingView) {
                PLogger.logDebug(TAG, PLog.LogCategory.COMMON, "Already exist eraser layout. But same. so don't added");
                needsAdding = false;
            } else {
                PLogger.logDebug(TAG, PLog.LogCategory.COMMON, "Already exist eraser layout. But not same. so remove old layout");
                removeView(eraserSettingView);
            }
        }
        eraserSettingView = newView;
        initEraserSettingParams();
        if (needsAdding) {
            addView(eraserSettingView, eraserParams);
        } else {
            eraserSettingView.setLayoutParams(eraserParams);
        }
        eraserSettingView.setVisibility(View.GONE);
    }

    public void setEyeDropperListener(drawing.brush.layout.SettingPopupLayout.EyedropperToggleListener listener) {
        eyeDropperListener = listener;
    }

    public void setEyedropper(SpenColorSpoidLayout layout) {
        eyedropperLayout = layout;
    }

    /**
     * Same replace-or-keep flow as setEraserSetting, for the fill panel; it stays GONE until
     * showPopup(6).
     */
    public void setFillSetting(View newView) {
        boolean needsAdding = true;
        if (fillSettingView != null) {
            if (newView == fillSettingView) {
                PLogger.logDebug(TAG, PLog.LogCategory.COMMON, "Already exist fill setting layout. But same. so don't added");
                needsAdding = false;
            } else {
                PLogger.logDebug(TAG, PLog.LogCategory.COMMON, "Already exist fill setting layout. But not same. so remove old layout");
                removeView(fillSettingView);
            }
        }
        fillSettingView = newView;
        initFillSettingParams();
        if (needsAdding) {
            addView(fillSettingView, fillParams);
        } else {
            fillSettingView.setLayoutParams(fillParams);
        }
        fillSettingView.setVisibility(View.GONE);
    }

    public void setIsCenterEraseAndFillPopup(boolean center) {
        isCenterEraseAndFill = center;
    }

    public void setPenPopupAlign(int align) {
        penPopupAlign = align;
        PLogger.logDebug(TAG, PLog.LogCategory.COMMON, "setPenPopupAlign() penPopupAlign =" + align);
    }

    /**
     * Adds the pen panel with reset WRAP_CONTENT params and registers a layout-change listener
     * built from this layout and those params.
     */
    public void setPenSetting(View view) {
        penSettingView = view;
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        PenSettingPopupLayout.resetLayoutParams(params);
        addOnLayoutChangeListener(new androidx.appcompat.app.e(1, this, params));
        addView(penSettingView, params);
    }

    /**
     * Removes every anchor rule that setPopupParams can add, plus ABOVE (rule 2), and zeroes all
     * four margins, so setPopupParams can be applied again cleanly.
     */
    public static void resetLayoutParams(RelativeLayout.LayoutParams params) {
        params.removeRule(2);
        params.removeRule(3);
        params.removeRule(16);
        params.removeRule(17);
        params.removeRule(18);
        params.removeRule(19);
        params.removeRule(6);
        params.removeRule(8);
        params.setMarginStart(0);
        params.setMarginEnd(0);
        params.topMargin = 0;
        params.bottomMargin = 0;
    }
}
