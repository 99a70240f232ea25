/*
 * Resolves dimension, integer and layout resource names through SpenUtilLayout. When device
 * checking is on, it adds a "_tablet" suffix on tablet-model devices or in DeX mode. Tablet and
 * DeX status are read once at construction. The device-check flag can be changed later with
 * setDeviceCheck, or overridden for a single layout lookup.
 */
package com.samsung.android.sdk.pen.settingui.common;

import android.content.Context;
import android.os.Build;
import android.util.Log;
import android.view.View;

import com.samsung.android.sdk.pen.util.SpenCommonUtil;
import com.samsung.android.sdk.pen.util.SpenUtilLayout;

public class SpenSettingUtilLayout extends SpenUtilLayout {
	private boolean mIsDeviceCheck;
	private boolean mIsTablet;
	private boolean mIsDex;

	public SpenSettingUtilLayout(Context context, boolean deviceCheck) {
		super(context);
		mIsDeviceCheck = deviceCheck;
		// A model string containing "SM-P" or "SM-T" anywhere counts as a tablet.
		mIsTablet = Build.MODEL.contains("SM-P") || Build.MODEL.contains("SM-T");
		mIsDex = SpenCommonUtil.isDesktopMode(context);
        Log.d("SpenSettingUtilLayout", "deviceCheck="+mIsDeviceCheck+" isTablet="+mIsTablet+" isDex="+mIsDex);
	}

	private String getName(String name) {
		return this.getName(name, mIsDeviceCheck);
	}
	// Tablet and DeX use resources with a "_tablet" suffix when device check is enabled
	private String getName(String name, boolean isDeviceCheck) {
		if (isDeviceCheck && (mIsTablet || mIsDex)) {
			name = name.concat("_tablet");
		}
		return name;
	}

	/**
	 * This static variant recomputes both checks on each call and ignores any device-check flag.
	 */
	public static boolean isTabletGUI(Context context) {
		boolean isTablet = (Build.MODEL.contains("SM-P") || Build.MODEL.contains("SM-T"));
		boolean isDex = SpenCommonUtil.isDesktopMode(context);
		return isTablet || isDex;
	}

	@Override
	public float getDimension(String name) {
		name = this.getName(name);
		return super.getDimension(name);
	}

	@Override
	public int getDimensionPixelSize(String name) {
		name = this.getName(name);
		return super.getDimensionPixelSize(name);
	}

	@Override
	public int getInteger(String name) {
		name = this.getName(name);
		return super.getInteger(name);
	}

	@Override
	public View getLayout(String layoutName) {
        Log.d("SpenSettingUtilLayout","[INPUT] layoutName="+layoutName+"[UPDATE] layoutName="+this.getName(layoutName, mIsDeviceCheck));
		layoutName = this.getName(layoutName);
		return super.getLayout(layoutName);
	}

	/**
	 * The given flag applies only to this lookup; mIsDeviceCheck keeps its value.
	 */
	public View getLayout(String layoutName, boolean deviceCheck) {
		layoutName = this.getName(layoutName, deviceCheck);
		return super.getLayout(layoutName);
	}

	@Override
	public int getLayoutID(String layoutName) {
		layoutName = this.getName(layoutName);
		return super.getLayoutID(layoutName);
	}

	public void setDeviceCheck(boolean check) {
		mIsDeviceCheck = check;
	}
}
