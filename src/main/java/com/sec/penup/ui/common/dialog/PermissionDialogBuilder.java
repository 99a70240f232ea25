/*
 * Builds the dialog that explains a permission request, using a layout passed in by the caller.
 * Setters fill the title, the permission title and the icons; icon and permission-title views
 * missing from the layout are skipped. show sizes the window the same way as DialogBuilder, styles
 * both buttons and the button panel, and on every layout pass stacks the buttons vertically when
 * they are wider than the computed dialog width.
 */
package com.sec.penup.ui.common.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.v7.app.AlertDialog;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sec.penup.R;
import com.sec.penup.common.tools.Utility;

public class PermissionDialogBuilder extends AlertDialog.Builder {
    /**
     * setTitle uses this view without a null check, so the layout must contain R.id.title.
     */
    private final TextView mTitle;
    private final TextView mPermissionTitle;
    private final ImageView mPermissionIcon;
    /**
     * May be null when the layout lacks these views; the setters then skip them.
     */
    private final ImageView mPermissionContactsIcon;
    private final ImageView mPermissionStorageIcon;

    private Context mContext;
    private final int mButtonTextSize;
    private int mButtonTextColor;
    private int mBackgroundColor;

    public PermissionDialogBuilder(Context context, int resource) {
        // Uses the default dialog theme, unlike DialogBuilder, which passes its own style.
        super(context);
        mContext = context;
        mButtonTextSize = context.getResources().getInteger(
                R.integer.dialog_button_text_size);
        // The two-argument getColor, which takes a theme, exists only from API 23; older versions
        // use the one-argument form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            mButtonTextColor = context.getResources().getColor(
                    R.color.dialog_text_button, null);
            mBackgroundColor = context.getResources().getColor(
                    R.color.dialog_flag_background, null);
        } else {
            mButtonTextColor = context.getResources().getColor(
                    R.color.dialog_text_button);
            mBackgroundColor = context.getResources().getColor(
                    R.color.dialog_flag_background);
        }
        View view = LayoutInflater.from(context).inflate(resource, null);
        // This builder does not override setView, so the whole inflated layout becomes the
        // dialog's content.
        setView(view);
        mTitle = (TextView) view.findViewById(R.id.title);
        mPermissionTitle = (TextView) view.findViewById(R.id.permission_title);
        mPermissionIcon = (ImageView) view.findViewById(R.id.permission_icon);
        mPermissionContactsIcon = (ImageView) view
                .findViewById(R.id.permission_contacts_icon);
        mPermissionStorageIcon = (ImageView) view
                .findViewById(R.id.permission_storage_icon);
    }

    @Override
    public AlertDialog.Builder setTitle(int titleId) {
        mTitle.setText(titleId);
        return this;
    }

    @Override
    public AlertDialog.Builder setTitle(CharSequence title) {
        mTitle.setText(title);
        return this;
    }

    @Override
    public AlertDialog show() {
        // Stays 0 when there is no window. dw is then 0, so the layout check below
        // always picks vertical.
        int dialogWidth = 0;
        // The dialog and its buttons exist only after super.show, so the styling below must follow
        // it.
        final AlertDialog dialog = super.show();
        Window window = dialog.getWindow();
        if (window != null) {
            WindowManager.LayoutParams l = window.getAttributes();
            WindowManager.LayoutParams nl = new WindowManager.LayoutParams();
            nl.copyFrom(l);

            if (Utility.isTablet(getContext())) {
                dialogWidth = (int) getContext().getResources().getDimension(
                        R.dimen.dialog_layout_width);
                nl.width = dialogWidth;
            } else {
                // On phones the width is the screen width less dialog_margin_left_right on each
                // side: for example, 1440 - 2 * 48 = 1344 px.
                dialogWidth = getContext().getResources().getDisplayMetrics().widthPixels;
                dialogWidth -= (getContext().getResources().getDimension(
                        R.dimen.dialog_margin_left_right) * 2);
                nl.width = dialogWidth;
            }
            window.setAttributes(nl);
        }

        // Copied into a final local so the layout listener below can capture it.
        final int dw = dialogWidth;
        if (dialog != null) {
            final Button positive = dialog
                    .getButton(DialogInterface.BUTTON_POSITIVE);
            if (positive != null) {
                positive.setTextSize(TypedValue.COMPLEX_UNIT_SP,
                        mButtonTextSize);
                positive.setTextColor(mButtonTextColor);
                // The left padding given to each button here is the same pair of dimensions that
                // the fit test adds to the total width.
                positive.setPadding(
                        mContext.getResources().getDimensionPixelSize(
                                R.dimen.dialog_button_margin_between_buttons),
                        0, 0, 0);
                final Button negative = dialog
                        .getButton(DialogInterface.BUTTON_NEGATIVE);
                negative.setTextSize(TypedValue.COMPLEX_UNIT_SP,
                        mButtonTextSize);
                negative.setTextColor(mButtonTextColor);
                negative.setPadding(
                        mContext.getResources().getDimensionPixelSize(
                                R.dimen.dialog_button_margin_left), 0, 0, 0);

                // The cast relies on the button's parent being a LinearLayout.
                final LinearLayout buttonPanel = (LinearLayout) positive
                        .getParent();
                if (buttonPanel != null) {
                    buttonPanel.setBackgroundColor(mBackgroundColor);
                    buttonPanel.setGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);
                    buttonPanel.setPadding(
                            mContext.getResources().getDimensionPixelSize(
                                    R.dimen.dialog_margin_left_right),
                            mContext.getResources().getDimensionPixelSize(
                                    R.dimen.dialog_margin_top),
                            mContext.getResources().getDimensionPixelSize(
                                    R.dimen.dialog_margin_left_right),
                            mContext.getResources().getDimensionPixelSize(
                                    R.dimen.dialog_margin_bottom));
                    // Stack the buttons vertically when they don't fit side by side
                    buttonPanel.getViewTreeObserver().addOnGlobalLayoutListener(
                            new ViewTreeObserver.OnGlobalLayoutListener() {
                                @Override
                                public void onGlobalLayout() {
                                    // For example, panel padding 48 + 48, button gaps 16 + 24, and
                                    // buttons 300 and 320 wide give 756; a width of 720 stacks the
                                    // buttons and a width of 1000 keeps them in a row.
                                    int totalWidth = 0;

                                    totalWidth += buttonPanel.getPaddingLeft()
                                            + buttonPanel.getPaddingRight();
                                    totalWidth += 0
                                            + mContext
                                                    .getResources()
                                                    .getDimensionPixelSize(
                                                            R.dimen.dialog_button_margin_between_buttons)
                                            + mContext
                                                    .getResources()
                                                    .getDimensionPixelSize(
                                                            R.dimen.dialog_button_margin_left);

                                    // Button widths are only known after layout, which is why this
                                    // check runs in a layout listener; the listener stays
                                    // registered and runs again on every later pass.
                                    totalWidth += dialog.getButton(
                                            DialogInterface.BUTTON_POSITIVE)
                                            .getWidth();
                                    totalWidth += dialog.getButton(
                                            DialogInterface.BUTTON_NEGATIVE)
                                            .getWidth();

                                    // Strictly less than, so buttons that exactly fill the width
                                    // stay side by side.
                                    if (dw < totalWidth) {
                                        buttonPanel
                                                .setOrientation(LinearLayout.VERTICAL);
                                    } else {
                                        buttonPanel
                                                .setOrientation(LinearLayout.HORIZONTAL);
                                    }
                                }
                            });
                }
            }
        }
        return dialog;
    }

    /**
     * Returns this for chaining whether or not the view exists.
     */
    public AlertDialog.Builder setPermissionTitle(CharSequence permissionTitle) {
        if (mPermissionTitle != null) {
            mPermissionTitle.setText(permissionTitle);
        }
        return this;
    }

    public AlertDialog.Builder setPermissionIcon(Drawable drawable) {
        if (mPermissionIcon != null) {
            mPermissionIcon.setImageDrawable(drawable);
        }
        return this;
    }

    /**
     * Fills the separate contacts and storage icon slots; either drawable is skipped when its view
     * is absent.
     */
    public AlertDialog.Builder setPermissionIcon(Drawable contacts, Drawable storage) {
        if (mPermissionContactsIcon != null) {
            mPermissionContactsIcon.setImageDrawable(contacts);
        }
        if (mPermissionStorageIcon != null) {
            mPermissionStorageIcon.setImageDrawable(storage);
        }
        return this;
    }
}
