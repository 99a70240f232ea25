/*
 * Shows and hides two clipboard popups anchored to a toolbar view: a guidance tip (SemTipPopup)
 * and a paste/clear menu (PopupWindow). menuWindow and tipPopup hold the last popups created, and
 * dismissMenu, showOrToggleTip and onDestroy read them to close whatever is open. Reopening goes
 * through delayed PopupShowTask runs, which call back into showMenu or showTip.
 */
package com.sec.penup.ui.drawing.activity.pelsatia.view;

import android.os.Handler;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.samsung.android.widget.SemTipPopup;
import com.sec.penup.R;
import com.sec.penup.common.tools.PreferenceRegistry;
import com.sec.penup.common.tools.UiUtils;

import app.view.ViewUtils;
import com.sec.penup.ui.drawing.activity.pelsatia.presenter.DrawingPresenter;

public final class ClipboardTipController implements ViewLifecycleListener {
    public final ProDraviRenController clipboardHelper;
    public final SpenProDrawingActivity activity;
    public final ClipboardClickListener clearClickListener;
    /**
     * Null until the first showMenu call; each call replaces it with a new window.
     */
    public PopupWindow menuWindow;
    public final ClipboardClickListener pasteClickListener;
    public SemTipPopup tipPopup;
    public final DrawingPresenter toolListener;

    public ClipboardTipController(SpenProDrawingActivity spenProDrawingActivity, DrawingPresenter drawingPresenter, ProDraviRenController proDraviRenController) {
        this.activity = spenProDrawingActivity;
        this.toolListener = drawingPresenter;
        this.clipboardHelper = proDraviRenController;
        // Built once, so every menu that showMenu creates reuses these two listeners: variant 0 on
        // paste and 1 on clear.
        this.pasteClickListener = new ClipboardClickListener(this, 0);
        this.clearClickListener = new ClipboardClickListener(this, 1);
    }

    /**
     * Returns true only when a menu was open and has just been dismissed; returns false when none
     * exists yet or it is already hidden.
     */
    public final boolean dismissMenu() {
        PopupWindow popupWindow = this.menuWindow;
        if (popupWindow == null || !popupWindow.isShowing()) {
            return false;
        }
        PopupWindow popupWindow2 = this.menuWindow;
        if (popupWindow2 != null) {
            popupWindow2.dismiss();
        }
        return true;
    }

    /**
     * Anchors the tip at the view's left edge plus half the icon size, one sub-menu height below
     * the view's top, in window coordinates. For example, a view at (100, 40) with icon size 48
     * and sub-menu height 56 gives the target (124, 96).
     */
    public static void showTip(View view, ClipboardTipController controller) {
        int i = 2;
        int[] iArr = new int[2];
        view.getLocationInWindow(iArr);
        int i2 = iArr[0];
        SpenProDrawingActivity activity = controller.activity;
        int i3 = activity.getResources().getDimensionPixelSize(R.dimen.drawing_sub_menu_btn_icon_size) / 2;
        int i4 = iArr[1];
        int dimensionPixelSize = activity.getResources().getDimensionPixelSize(R.dimen.drawing_sub_menu_height);
        try {
            SemTipPopup popup = new SemTipPopup(view.getRootView());
            popup.setMessage(activity.getString(R.string.guide_msg_for_clipboard_interaction));
            popup.setBackgroundColor(UiUtils.getSmartTipBackgroundColor(activity));
            popup.setTargetPosition(i2 + i3, i4 + dimensionPixelSize);
            popup.setExpanded(true);
            controller.tipPopup = popup;
            boolean isRtl = ViewUtils.INSTANCE.isRtlLocale();
            SemTipPopup semTipPopup = controller.tipPopup;
            if (semTipPopup != null) {
                // Passes 3 instead of 2 to show() in right-to-left locales.
                if (isRtl) {
                    i = 3;
                }
                semTipPopup.show(i);
            }
        } catch (NoSuchMethodError e) {
            e.printStackTrace();
        } catch (NoSuchFieldError e2) {
            e2.printStackTrace();
        } catch (NoClassDefFoundError e3) {
            e3.printStackTrace();
        } catch (Exception e4) {
            e4.printStackTrace();
        }
        // Cleared whether or not the tip appeared.
        PreferenceRegistry.getSettingPreferences().putBoolean("KEY_IS_CLIPBOARD_TIP_NEEDED", false);
    }

    @Override // com.sec.penup.ui.drawing.activity.pelsatia.view.ViewLifecycleListener
    public final void onDestroy(boolean z) {
        // Only a finishing destroy dismisses the tip. The menu window is left as is.
        if (z) {
            SemTipPopup semTipPopup = this.tipPopup;
            if (semTipPopup == null || !semTipPopup.isShowing()) {
                return;
            }
            SemTipPopup semTipPopup2 = this.tipPopup;
            if (semTipPopup2 != null) {
                semTipPopup2.dismiss(false);
            }
        }
    }

    /**
     * Inflates a new menu on each call and wires the shared listeners to whichever items the
     * layout contains.
     */
    public final void showMenu(View view) {
        View viewInflate = View.inflate(this.activity, R.layout.clipboard_interaction_layout, null);
        TextView textView = (TextView) viewInflate.findViewById(R.id.clipboard_interaction_paste);
        if (textView != null) {
            textView.setOnClickListener(this.pasteClickListener);
        }
        TextView textView2 = (TextView) viewInflate.findViewById(R.id.clipboard_interaction_clear_clipboard);
        if (textView2 != null) {
            textView2.setOnClickListener(this.clearClickListener);
        }
        PopupWindow popupWindow = new PopupWindow(viewInflate, -2, -2);
        popupWindow.setOutsideTouchable(true);
        this.menuWindow = popupWindow;
        // Measured unconstrained so that getMeasuredWidth() is known before showing, which the
        // right-to-left position needs.
        viewInflate.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        int[] iArr = new int[2];
        view.getLocationInWindow(iArr);
        int[] iArr2 = new int[2];
        // Right-to-left example: anchor x 800, menu width 300 and anchor height 60 give x = 800 -
        // 300 + 60 = 560. In both directions y is the anchor's top plus its height.
        if (ViewUtils.INSTANCE.isRtlLocale()) {
            iArr2[0] = (iArr[0] - viewInflate.getMeasuredWidth()) + view.getMeasuredHeight();
        } else {
            iArr2[0] = iArr[0];
        }
        iArr2[1] = iArr[1] + view.getMeasuredHeight();
        PopupWindow popupWindow2 = this.menuWindow;
        if (popupWindow2 != null) {
            popupWindow2.showAtLocation(view, 0, iArr2[0], iArr2[1]);
        }
    }

    /**
     * Close-then-reopen: an open menu is dismissed and a variant 0 task shows it again after 300
     * ms. Separately, an open tip is dismissed and re-shown by a variant 1 task after 300 + 300
     * ms. If neither is open, nothing happens.
     */
    public final void showOrToggleTip(View view) {
        if (dismissMenu()) {
            new Handler().postDelayed(new PopupShowTask(this, view, 0), 300L);
        }
        SemTipPopup semTipPopup = this.tipPopup;
        if (semTipPopup == null || !semTipPopup.isShowing()) {
            return;
        }
        SemTipPopup semTipPopup2 = this.tipPopup;
        if (semTipPopup2 != null) {
            semTipPopup2.dismiss(false);
        }
        new Handler().postDelayed(new PopupShowTask(this, view, 1), 300L);
    }
}
