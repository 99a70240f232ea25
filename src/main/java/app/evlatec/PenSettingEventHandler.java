/*
 * Routes user actions from the brush pen layout, the color palette buttons and the eyedropper to
 * the shared PenSettingView2, whose pen info manager, popup layout, color views and tool
 * controller hold all the state. The button, mode and pen callbacks first dismiss any social popup
 * that is set. Each change goes to the current pen's info through the manager, and then the view
 * refreshes the pen layout, the palette and the tool controller so they agree with it. Closing the
 * eyedropper turns its picked color into a pen color, and tapping the current pen again closes the
 * pen popup instead of reopening it.
 */
package app.evlatec;

import android.graphics.Color;
import android.view.View;

import app.analytics.AnalyticsTracker;
import app.painting.PaintingView;
import app.util3.PLogger;
import com.samsung.android.sdk.pen.SpenSettingUIPenInfo;
import com.samsung.android.sdk.pen.document.SpenPaintingDoc;
import com.samsung.android.sdk.pen.setting.colorpalette.OnActionButtonListener;
import com.samsung.android.sdk.pen.setting.colorpalette.OnColorChangeListener;
import com.samsung.android.sdk.pen.setting.drawing.SpenBrushPenLayoutInterface;
import com.samsung.android.sdk.pen.setting.drawing.SpenBrushPenTypeLayout;
import com.sec.penup.common.tools.PLog;
import com.sec.penup.ui.artwork.social.SocialPopupHandler;
import com.sec.penup.ui.drawing.activity.basicpainting.PaintingSettingCallback;
import com.sec.penup.ui.drawing.activity.basicpainting.SpenBasicPaintingBaseActivity;

// Receives events from the pen layout, the color palette and the eyedropper.
public final class PenSettingEventHandler implements SpenBrushPenLayoutInterface.OnActionListener,
        SpenBrushPenTypeLayout.OnModeChangeListener,
        OnActionButtonListener,
        OnColorChangeListener,
        CollectionNameListener {

    /**
     * Every callback reads and updates this view's fields and helpers; it is final, so the handler
     * stays tied to one view.
     */
    public final PenSettingView2 settingView;

    public PenSettingEventHandler(PenSettingView2 view) {
        this.settingView = view;
    }

    @Override
    public void onEyedropperToggled(boolean enabled) {
        // The tool is switched only when an activity callback is attached as the spoid listener;
        // the color commit below runs either way.
        if (this.settingView.colorSpoidListener != null) {
            SpenBasicPaintingBaseActivity activity = ((PaintingSettingCallback) this.settingView.colorSpoidListener).activity;
            PaintingView paintingView = activity.paintingView;
            if (paintingView != null) {
                if (enabled) {
                    // Tool type 9 is the action set while the eyedropper is on; the else branch
                    // never restores 9, so switching off cannot leave the view in that action.
                    paintingView.setToolTypeAction(9);
                } else {
                    // Go back to the previous tool, or to tool 2 where that one can't be used
                    int prevToolTypeAction = paintingView.getPrevToolTypeAction();
                    SpenPaintingDoc paintingDoc;
                    // The previous tool is restored unless it is 9, or it is 7 and the document's
                    // current layer is reported unavailable; those cases fall back to tool 2. For
                    // example, a previous 7 with a null document is restored as 7, because the
                    // layer cannot be checked.
                    if ((prevToolTypeAction != 7 || (paintingDoc = activity.paintingDoc) == null
                            || !activity.isLayerUnavailable(paintingDoc.getCurrentLayerId()))
                            && prevToolTypeAction != 9) {
                        activity.paintingView.setToolTypeAction(prevToolTypeAction);
                    } else {
                        activity.paintingView.setToolTypeAction(2);
                    }
                }
                // Runs after either branch so the activity's tool UI matches the action just set.
                activity.refreshToolType();
            }
        }

        // The spoid layout's color is committed only when the eyedropper switches off.
        if (!enabled && this.settingView.colorSpoidLayout != null) {
            int colorSpoidCurrentColor = this.settingView.colorSpoidLayout.getColorSpoidCurrentColor();
            SpenSettingUIPenInfo info = this.settingView.getCurrentPenInfo();
            // Eraser and smudge cannot carry a color, so the picked color goes to savedPenInfo
            // instead.
            if (!PenSettingView.isEditablePen(info)) {
                info = this.settingView.savedPenInfo;
            }
            info.color = colorSpoidCurrentColor;
            // The hsv array is rebuilt from the int color so that both forms on the info hold the
            // same color.
            Color.colorToHSV(colorSpoidCurrentColor, info.hsv);

            // Recent colors, then the manager, the pen view and finally the other pens' palette
            // colors are updated from this one info object.
            this.settingView.updateRecentColors();
            this.settingView.penInfoManager.setPenInfo(info);
            this.settingView.refreshPenView();
            this.settingView.applyPaletteColors(info.hsv);
        }
    }

    @Override
    public void onButtonClick(int which) {
        if (this.settingView.popupHandler != null) {
            ((SocialPopupHandler) this.settingView.popupHandler).dismiss();
        }
        // Button 1 toggles the color picker, 2 opens the eyedropper popup and logs an analytics
        // event, and 3 toggles the color setting popup; any other value only dismisses the social
        // popup.
        if (which == 1) {
            this.settingView.toggleColorPicker();
        } else if (which == 2) {
            this.settingView.showColorSpoid();
            AnalyticsTracker.logEvent("DrawingTool", "CLICK_EYEDROPPER_FROM_PALETTE", null);
        } else if (which == 3) {
            // Popup 4 is the one showColorSetting opens, so pressing this button while it is
            // showing closes it.
            if (this.settingView.popupLayout == null || this.settingView.popupLayout.getCurrentPopup() != 4) {
                this.settingView.showColorSetting();
            } else {
                this.settingView.closePopup();
            }
        }
    }

    @Override
    public void onColorChanged(int colorMode, float[] hsv) {
        PLogger.log("z2.t", PLog.LogCategory.COMMON, "onColorChanged " + hsv[0] + " " + hsv[1] + " " + hsv[2]);
        // A palette pick while eraser or smudge is current first reselects the saved pen by name,
        // so the color lands on a pen that can hold it.
        if (!PenSettingView.isEditablePen(this.settingView.getCurrentPenInfo())) {
            this.settingView.penInfoManager.selectPen(this.settingView.savedPenInfo.name);
        }
        SpenSettingUIPenInfo info = this.settingView.getCurrentPenInfo();
        // setPenHsv also rebuilds info.color from the hsv values while keeping the pen's alpha.
        PenSettingView.setPenHsv(info, hsv);
        info.colorUIInfo = colorMode;
        this.settingView.penLayout.setPenInfo(info.name, info.color);
        // Eraser and pen settings go to separate setters on the tool controller.
        if (PenSettingView.isEraser(info)) {
            this.settingView.toolSettingController.setEraserSettingInfo(info);
        } else {
            this.settingView.toolSettingController.setPenSettingInfo(info);
        }
        this.settingView.applyPaletteColors(hsv);
        // Saving to the pen history keeps the chosen color for this pen.
        this.settingView.penInfoHistory.savePenInfo(info);

        // While the eyedropper popup is open, its preview is kept in step with the new pen color.
        if (this.settingView.popupLayout.getCurrentPopup() == 5) { // EYEDROPPER
            this.settingView.colorSpoidLayout.setColorSpoidColor(info.color);
        }
    }

    @Override
    public void onModeChanged(int viewMode) {
        if (this.settingView.popupHandler != null) {
            ((SocialPopupHandler) this.settingView.popupHandler).dismiss();
        }
        this.settingView.updateViewState();
        if (this.settingView.colorLayout != null) {
            // View mode 1 shows the palette and closes any popup; any other mode hides the palette
            // and opens popup 1, the same popup a pen click opens.
            if (viewMode == 1) {
                this.settingView.colorLayout.setVisibility(View.VISIBLE);
                this.settingView.closePopup();
            } else {
                this.settingView.colorLayout.setVisibility(View.GONE);
                this.settingView.openPopup(1);
            }
        }
    }

    @Override
    public void onPenClicked(String penClass, boolean isSelected) {
        if (this.settingView.penClickListener != null) {
            ((PaintingSettingCallback) this.settingView.penClickListener).activity.handlePenClicked();
        }
        if (this.settingView.popupHandler != null) {
            ((SocialPopupHandler) this.settingView.popupHandler).dismiss();
        }
        // Compared before the selection changes, so it tells whether the tapped pen was already
        // the current one.
        boolean isSamePen = this.settingView.getCurrentPenInfo().name.equals(penClass);

        // Smudge is not picked through selectPen; its stored info is fetched and set on the
        // manager directly.
        if ("com.samsung.android.sdk.pen.pen.preload.Smudge".equals(penClass)) {
            SpenSettingUIPenInfo smudge = this.settingView.penInfoManager.getPenInfo(penClass);
            this.settingView.penInfoManager.setPenInfo(smudge);
        } else {
            this.settingView.penInfoManager.selectPen(penClass);
        }
        this.settingView.refreshPenView();

        // Selecting a pen puts the type layout into view mode 2 with the palette hidden, the same
        // state onModeChanged sets for modes other than 1.
        if (this.settingView.penLayout != null && this.settingView.penLayout instanceof SpenBrushPenTypeLayout) {
            ((SpenBrushPenTypeLayout) this.settingView.penLayout).setViewMode(2, true);
            if (this.settingView.colorLayout != null) {
                this.settingView.colorLayout.setVisibility(View.GONE);
            }
        }
        this.settingView.updateViewState();

        // Tapping the current pen while popup 1 is open works as a toggle: the popup closes and
        // the layout returns to mode 1 with the palette shown. Every return in this block skips
        // openPopup.
        if (isSamePen && this.settingView.popupLayout != null && this.settingView.popupLayout.getCurrentPopup() == 1) {
            this.settingView.closePopup();
            if (this.settingView.penLayout != null && this.settingView.penLayout instanceof SpenBrushPenTypeLayout) {
                ((SpenBrushPenTypeLayout) this.settingView.penLayout).setViewMode(1, true);
                if (this.settingView.colorLayout != null) {
                    this.settingView.colorLayout.setVisibility(View.VISIBLE);
                    return;
                }
                return;
            }
            return;
        }

        // In all other cases popup 1 is opened for the selected pen.
        this.settingView.openPopup(1);
    }
}
