/*
 * Restyles dialog buttons and text views to match the system "show_button_background" setting, and
 * restyles them again when that setting changes. The constructor reads the setting once. Only if
 * it is on does it create the view list and register itself for changes, so later toggles reach
 * onChange only in that case. The public add methods resolve two text colors and hand the view to
 * addButtonShape, which records it and applies the on or off style at once. onChange reapplies
 * styles to every recorded view, and close unbinds their drawables and unregisters the observer.
 */
package com.samsung.android.sdk.pen.settingui.common;

import android.content.ContentResolver;
import android.content.Context;
import android.content.res.Resources;
import android.database.ContentObserver;
import android.os.Build;
import android.os.Handler;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.samsung.android.sdk.pen.util.SPenUtilImage;
import com.samsung.android.spen.R;

import java.util.ArrayList;
import java.util.List;

public class SpenShowButtonBgObserver extends ContentObserver {
    /**
     * Snapshot of the setting taken at construction; it also tells whether mList and
     * mContentResolver were ever assigned, since both stay null when it is false.
     */
    private boolean SHOW_BTN_BG = false;

    private List<ButtonInfo> mList;

    private ContentResolver mContentResolver;
    private final SPenUtilImage mImageUtil;

    public SpenShowButtonBgObserver(Context applicationContext, SPenUtilImage imageUtil) {
        super(new Handler());
        mImageUtil = imageUtil;
        // A NoClassDefFoundError from the lookup is printed and leaves the flag false, so no list
        // is made and no observer is registered.
        try {
            SHOW_BTN_BG = Settings.System.getInt(applicationContext
                    .getContentResolver(), "show_button_background", 0) != 0;
        } catch (NoClassDefFoundError ex) {
            ex.printStackTrace();
        }
        if (SHOW_BTN_BG) {
            mList = new ArrayList<ButtonInfo>();
            mContentResolver = applicationContext.getContentResolver();
            mContentResolver.registerContentObserver(Settings.System.getUriFor("show_button_background"), false, this);
        }
    }

    /**
     * One tracked view with the background drawable and text color for each state, kept so
     * onChange can restyle it without the caller.
     */
    private class ButtonInfo {
        View mView;
        int mOnBgId;
        int mOnTextId;
        int mOffBgId;
        int mOffTextId;

        ButtonInfo(View view, int onBgId, int onTextId, int offBgId, int offTextId) {
            mView = view;
            mOnBgId = onBgId;
            mOnTextId = onTextId;
            mOffBgId = offBgId;
            mOffTextId = offTextId;
        }
    }

    private void addButtonShape(View view, int onBgId, int onTextId, int offBgId, int offTextId) {
        // Button extends TextView, so only TextView subclasses pass and the cast below holds; a
        // null view also falls to the else branch. Views are recorded only when the observer is
        // registered, but the current style is applied either way.
        if (view instanceof TextView || view instanceof Button) {
            if (SHOW_BTN_BG) {
                mList.add(new ButtonInfo(view, onBgId, onTextId, offBgId, offTextId));
            }
            setButtonShape((TextView) view, onBgId, onTextId, offBgId, offTextId);
        } else {
            Log.d("SpenShowButtonObserver", "Not support view type");
        }
    }

    @SuppressWarnings("deprecation")
    private int getColor(View view, int id) {
        // Returns 0 for a null view so the add methods can resolve colors before addButtonShape
        // rejects the view.
        if (view == null) {
            return 0;
        }

        Resources resources = view.getContext().getResources();
        // The theme-aware getColor overload exists from API 23 (M); older releases use the
        // deprecated one.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return resources.getColor(id, view.getContext().getTheme());
        } else {
            return resources.getColor(id);
        }
    }

    private void setButtonShape(TextView view, int onBgId, int onTextId, int offBgId, int offTextId) {
        // The flag check short-circuits before mContentResolver is used, and that field is null
        // whenever the flag was false at construction. The live setting is read again here so
        // onChange applies the new value. The text arguments are resolved color values, not
        // resource ids.
        if (SHOW_BTN_BG && Settings.System.getInt(mContentResolver, "show_button_background", 0) > 0) {
            ((TextView) view).setBackgroundResource(onBgId);
            ((TextView) view).setTextColor(onTextId);
        } else {
            ((TextView) view).setBackgroundResource(offBgId);
            ((TextView) view).setTextColor(offTextId);
        }
    }

    public void addDialogButtonShape(View view) {
        int onTextId = getColor(view, R.color.setting_bg_color);
        int offTextId = getColor(view, R.color.notes_primary_color);

        addButtonShape(view,
                            R.drawable.dialog_action_button_shape_over_se10,
                            onTextId,
                            R.drawable.setting_dialog_action_button_ripple,
                            offTextId);
    }

    public void addDialogTextShape(View view) {
        int onTextId = getColor(view, R.color.setting_bg_color);
        int offTextId = getColor(view, R.color.notes_primary_color);

        // Passes 0 as the off background, which setBackgroundResource treats as no background, so
        // the text view is plain when the setting is off.
        addButtonShape(view,
                            R.drawable.dialog_action_button_text_shape,
                            onTextId,
                            0,
                            offTextId);
    }

    public void close() {
        if (SHOW_BTN_BG) {
            for (int i = 0; i < mList.size(); i++) {
                ButtonInfo child = mList.get(i);
                // Drops the view reference after its drawables are unbound so the list no longer
                // holds the view.
                mImageUtil.unbindDrawables(child.mView);
                child.mView = null;
            }

            mList.clear();
            mList = null;
            mContentResolver.unregisterContentObserver(this);
            mContentResolver = null;
        }
    }

    @Override
    public void onChange(boolean selfChange) {
        super.onChange(selfChange);
        // mList is null after close, so a late change notification does nothing.
        if (mList != null) {
            for (int i = 0; i < mList.size(); i++) {
                ButtonInfo child = mList.get(i);
                setButtonShape((TextView) child.mView,
                        child.mOnBgId,
                        child.mOnTextId,
                        child.mOffBgId,
                        child.mOffTextId);
            }
        }
    }
}
