/*
 * Global layout listener shared by six dialog types that records whether the soft keyboard should
 * count as shown. The mode picks which concrete dialog class the stored dialog is cast to and
 * which field or setter receives the result; a mode that disagrees with the dialog's runtime class
 * throws ClassCastException. Each branch runs the same steps: read display metrics through the
 * dialog's window, compare the edit layout's bottom edge with half the screen height, then force
 * the result to true if the layout takes focus. Because the callback fires on each layout pass,
 * the stored value follows the latest layout.
 */
package com.sec.penup.ui.common.dialog;

import android.util.DisplayMetrics;
import android.view.Display;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;

import com.sec.penup.ui.draft.DraftFolderCreatorAlertDialogFragment;
import com.sec.penup.ui.draft.RenameDraftFolderDialog;
import com.sec.penup.ui.drawing.activity.pelsatia.colorsettings.view.ColorPaletteNameDialog;
import com.sec.penup.ui.drawing.activity.pelsatia.colorsettings.view.CustomPaletteDialog;
import com.sec.penup.ui.drawing.activity.pelsatia.colorsettings.view.DuplicatePaletteDialog;
import com.sec.penup.winset.WinsetBaseAlertDialogFragment;
import com.sec.penup.winset.WinsetEditTextLayout;

// Marks the soft keyboard as shown when the edit field ends in the upper half of the screen or takes focus.
public final class DialogLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    /**
     * 0 collection name, 1 rename collection, 2 draft folder creator, 3 rename draft folder, 4
     * custom palette, 5 duplicate palette; any other value is treated as the color palette name
     * dialog.
     */
    public final int mode;
    /**
     * Kept as the shared base type and downcast inside each branch of onGlobalLayout.
     */
    public final WinsetBaseAlertDialogFragment dialog;
    /**
     * Edit field whose screen position is measured and which is asked to take focus on every pass.
     */
    public final WinsetEditTextLayout layout;

    public DialogLayoutListener(int mode, WinsetBaseAlertDialogFragment dialog, WinsetEditTextLayout layout) {
        this.mode = mode;
        this.dialog = dialog;
        this.layout = layout;
    }

    /**
     * Runs after each layout pass of the view tree this listener is registered on; it never
     * removes itself, so the measurement and the focus request repeat for as long as it stays
     * registered.
     */
    @Override
    public final void onGlobalLayout() {
        switch (this.mode) {
            case 0: {
                // Mode 0 writes its result straight into CollectionNameDialog.softKeyboardShown.
                CollectionNameDialog object = (CollectionNameDialog) this.dialog;
                // A new DisplayMetrics holds zeros, so if the dialog, window, window manager or
                // display is missing, heightPixels stays 0. The position test then passes only
                // when the layout's top plus its height is at most 0, and the flag depends on
                // focus alone.
                DisplayMetrics metrics = new DisplayMetrics();
                // getDialog can return null, so the window lookup and every step after it are
                // guarded.
                Window window = object.getDialog() == null ? null : object.getDialog().getWindow();
                if (window != null) {
                    WindowManager windowManager = window.getWindowManager();
                    if (windowManager != null) {
                        Display display = windowManager.getDefaultDisplay();
                        if (display != null) {
                            display.getMetrics(metrics);
                        }
                    }
                }
                // Example: heightPixels 2400 gives halfHeight 1200. A layout with top 900 and
                // height 200 ends at 1100, so the result is true, while top 1100 ends at 1300 and
                // gives false.
                int halfHeight = metrics.heightPixels / 2;
                int[] location = new int[2];
                // getLocationOnScreen fills the x and y of the layout's top-left corner in screen
                // pixels; only y is used.
                this.layout.getLocationOnScreen(location);
                int top = location[1];
                object.softKeyboardShown = halfHeight >= this.layout.getHeight() + top;
                // When requestFocus reports that the field took focus, the flag is forced to true
                // whatever the position test gave; otherwise the position result stands.
                if (this.layout.requestFocus()) {
                    object.softKeyboardShown = true;
                }
                return;
            }
            case 1: {
                // Same measurement as mode 0, stored in
                // RenameCollectionDialog.softKeyboardVisible.
                RenameCollectionDialog object = (RenameCollectionDialog) this.dialog;
                DisplayMetrics metrics = new DisplayMetrics();
                Window window = object.getDialog() == null ? null : object.getDialog().getWindow();
                if (window != null) {
                    WindowManager windowManager = window.getWindowManager();
                    if (windowManager != null) {
                        Display display = windowManager.getDefaultDisplay();
                        if (display != null) {
                            display.getMetrics(metrics);
                        }
                    }
                }
                int halfHeight = metrics.heightPixels / 2;
                int[] location = new int[2];
                this.layout.getLocationOnScreen(location);
                int top = location[1];
                object.softKeyboardVisible = halfHeight >= this.layout.getHeight() + top;
                if (this.layout.requestFocus()) {
                    object.softKeyboardVisible = true;
                }
                return;
            }
            case 2: {
                // Reports through setSoftKeyboardState. When focus succeeds, the setter is called
                // twice per pass, first with the position result and then with true.
                DraftFolderCreatorAlertDialogFragment object = (DraftFolderCreatorAlertDialogFragment) this.dialog;
                DisplayMetrics metrics = new DisplayMetrics();
                Window window = object.getDialog() == null ? null : object.getDialog().getWindow();
                if (window != null) {
                    WindowManager windowManager = window.getWindowManager();
                    if (windowManager != null) {
                        Display display = windowManager.getDefaultDisplay();
                        if (display != null) {
                            display.getMetrics(metrics);
                        }
                    }
                }
                int halfHeight = metrics.heightPixels / 2;
                int[] location = new int[2];
                this.layout.getLocationOnScreen(location);
                int top = location[1];
                object.setSoftKeyboardState(halfHeight >= this.layout.getHeight() + top);
                if (this.layout.requestFocus()) {
                    object.setSoftKeyboardState(true);
                }
                return;
            }
            case 3: {
                // Like mode 2 but through setSoftKeyboardShown, which is again called twice when
                // focus succeeds.
                RenameDraftFolderDialog object = (RenameDraftFolderDialog) this.dialog;
                DisplayMetrics metrics = new DisplayMetrics();
                Window window = object.getDialog() == null ? null : object.getDialog().getWindow();
                if (window != null) {
                    WindowManager windowManager = window.getWindowManager();
                    if (windowManager != null) {
                        Display display = windowManager.getDefaultDisplay();
                        if (display != null) {
                            display.getMetrics(metrics);
                        }
                    }
                }
                int halfHeight = metrics.heightPixels / 2;
                int[] location = new int[2];
                this.layout.getLocationOnScreen(location);
                int top = location[1];
                object.setSoftKeyboardShown(halfHeight >= this.layout.getHeight() + top);
                if (this.layout.requestFocus()) {
                    object.setSoftKeyboardShown(true);
                }
                return;
            }
            case 4: {
                // Stores into CustomPaletteDialog.softKeyboardVisible, with the same steps as mode
                // 1.
                CustomPaletteDialog object = (CustomPaletteDialog) this.dialog;
                DisplayMetrics metrics = new DisplayMetrics();
                Window window = object.getDialog() == null ? null : object.getDialog().getWindow();
                if (window != null) {
                    WindowManager windowManager = window.getWindowManager();
                    if (windowManager != null) {
                        Display display = windowManager.getDefaultDisplay();
                        if (display != null) {
                            display.getMetrics(metrics);
                        }
                    }
                }
                int halfHeight = metrics.heightPixels / 2;
                int[] location = new int[2];
                this.layout.getLocationOnScreen(location);
                int top = location[1];
                object.softKeyboardVisible = halfHeight >= this.layout.getHeight() + top;
                if (this.layout.requestFocus()) {
                    object.softKeyboardVisible = true;
                }
                return;
            }
            case 5: {
                // Stores into DuplicatePaletteDialog.softKeyboardVisible, with the same steps as
                // mode 1.
                DuplicatePaletteDialog object = (DuplicatePaletteDialog) this.dialog;
                DisplayMetrics metrics = new DisplayMetrics();
                Window window = object.getDialog() == null ? null : object.getDialog().getWindow();
                if (window != null) {
                    WindowManager windowManager = window.getWindowManager();
                    if (windowManager != null) {
                        Display display = windowManager.getDefaultDisplay();
                        if (display != null) {
                            display.getMetrics(metrics);
                        }
                    }
                }
                int halfHeight = metrics.heightPixels / 2;
                int[] location = new int[2];
                this.layout.getLocationOnScreen(location);
                int top = location[1];
                object.softKeyboardVisible = halfHeight >= this.layout.getHeight() + top;
                if (this.layout.requestFocus()) {
                    object.softKeyboardVisible = true;
                }
                return;
            }
            default: {
                // Any mode outside 0 to 5 casts to ColorPaletteNameDialog and reports through
                // setSoftKeyboardState, twice when focus succeeds.
                ColorPaletteNameDialog object = (ColorPaletteNameDialog) this.dialog;
                DisplayMetrics metrics = new DisplayMetrics();
                Window window = object.getDialog() == null ? null : object.getDialog().getWindow();
                if (window != null) {
                    WindowManager windowManager = window.getWindowManager();
                    if (windowManager != null) {
                        Display display = windowManager.getDefaultDisplay();
                        if (display != null) {
                            display.getMetrics(metrics);
                        }
                    }
                }
                int halfHeight = metrics.heightPixels / 2;
                int[] location = new int[2];
                this.layout.getLocationOnScreen(location);
                int top = location[1];
                object.setSoftKeyboardState(halfHeight >= this.layout.getHeight() + top);
                if (this.layout.requestFocus()) {
                    object.setSoftKeyboardState(true);
                }
                return;
            }
        }
    }
}
