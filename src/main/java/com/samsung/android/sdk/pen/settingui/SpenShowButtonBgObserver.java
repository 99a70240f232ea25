/*
 * Gives buttons ripple backgrounds that follow the system show_button_background setting. The
 * setting is read once at construction. Only when it is on are views, image paths and colors
 * recorded and the observer registered, so onChange can reapply backgrounds when the setting
 * changes. close unbinds the recorded views and unregisters. Below API 21 no background is ever
 * set.
 */
package com.samsung.android.sdk.pen.settingui;

import android.annotation.TargetApi;
import android.content.ContentResolver;
import android.content.Context;
import android.database.ContentObserver;
import android.graphics.drawable.RippleDrawable;
import android.os.Build;
import android.os.Handler;
import android.provider.Settings;
import android.view.View;

import com.samsung.android.sdk.pen.util.SPenUtilImage;

import java.util.ArrayList;

class SpenShowButtonBgObserver extends ContentObserver {
    private static final int mSdkVersion = Build.VERSION.SDK_INT;
    /**
     * When this is false, the lists and the resolver stay null and no observer is registered.
     */
    private boolean SHOW_BTN_BG = false;
    private final SPenUtilImage mImageUtil;
    private ArrayList<View> mViewList;
    private ArrayList<String> mImagePathList;
    private ArrayList<Integer> mOnColorList;
    private ArrayList<Integer> mOffColorList;
    private ContentResolver mContentResolver;

    public SpenShowButtonBgObserver(Context context, SPenUtilImage imageUtil) {
        super(new Handler());
        mImageUtil = imageUtil;

        if (mSdkVersion >= 21) {
            // If the settings lookup throws NoClassDefFoundError, the flag stays false.
            try {
                SHOW_BTN_BG = Settings.System.getInt(context.getContentResolver(),
                        "show_button_background", 0) !=  0;
            } catch (NoClassDefFoundError e) {
                e.printStackTrace();
            }
        }
        if (SHOW_BTN_BG) {
            mViewList = new ArrayList<View>();
            mImagePathList = new ArrayList<String>();
            mOnColorList = new ArrayList<Integer>();
            mOffColorList = new ArrayList<Integer>();
            mContentResolver = context.getContentResolver();
            mContentResolver.registerContentObserver(Settings.System
                    .getUriFor("show_button_background"), false, this);
        }
    }

    /**
     * The four lists stay parallel, with one index per view. The background is applied right away
     * either way.
     */
    public void addButtonBackground(View v, String ImagePath,
                                    int onColor, int offColor) {
        if (SHOW_BTN_BG) {
            mViewList.add(v);
            mImagePathList.add(ImagePath);
            mOnColorList.add(onColor);
            mOffColorList.add(offColor);
        }
        setButtonBackground(v, ImagePath, onColor, offColor);
    }

    /**
     * Does nothing unless the constructor registered the observer.
     */
    public void close() {
        if (SHOW_BTN_BG) {
            for (int i = 0; i < mViewList.size(); i++) {
                View view = mViewList.get(i);
                mImageUtil.unbindDrawables(view);
            }
            mViewList.clear();
            mImagePathList.clear();
            mOnColorList.clear();
            mOffColorList.clear();
            mViewList = null;
            mImagePathList = null;
            mOnColorList = null;
            mOffColorList = null;
            mContentResolver.unregisterContentObserver(this);
            mContentResolver = null;
        }
    }

    /**
     * Runs on the looper of the thread that built this observer (new Handler()). Each recorded
     * view gets its background rebuilt from the parallel lists at the same index.
     */
    @Override
    public void onChange(boolean selfChange) {
        super.onChange(selfChange);
        if (mViewList != null) {
            for (int i = 0; i < mViewList.size(); i++) {
                setButtonBackground(mViewList.get(i), mImagePathList.get(i),
                        mOnColorList.get(i), mOffColorList.get(i));
            }
        }
    }

    @SuppressWarnings("deprecation")
    @TargetApi(21)
    public void setButtonBackground(View v, String ImagePath, int onColor, int offColor) {
        if (mSdkVersion >= 21) {
            // The flag is checked first, so getInt is never called with the null resolver. If the
            // setting is on, the ripple uses onColor with the image as content; otherwise it uses
            // offColor with no content.
            if (SHOW_BTN_BG && Settings.System.getInt(
                    mContentResolver, "show_button_background", 0) > 0) {
                v.setBackground(new RippleDrawable(mImageUtil.getColorStateList(onColor),
                        mImageUtil.setDrawableImg(ImagePath), null));
            } else {
                v.setBackground(new RippleDrawable(
                        mImageUtil.getColorStateList(offColor), null, null));
            }
        }
    }
}
