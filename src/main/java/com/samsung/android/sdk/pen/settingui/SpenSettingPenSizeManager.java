package com.samsung.android.sdk.pen.settingui;

import android.content.Context;
import android.util.DisplayMetrics;

import com.samsung.android.sdk.pen.plugin.framework.SpenPluginManager;

import java.util.ArrayList;

/**
 * SpenSettingPenSizeManager <br>
 * To support getting the maximum and minimum pen size.
 */
public class SpenSettingPenSizeManager {
	/**
	 * Reports the pixel range of a pen's size for the current screen, scaled the same way as the
	 * brush settings: canvas * value / 360.
	 */
	private Context mContext = null;
	private int mCanvasSize = 1440;
	private final static float SCREEN_UNIT = 360;
	private final static int SCREEN_WIDTH_WQHD = 1440;
	private SpenPluginManager mPluginManager;
	private SpenPenPluginManager mPenPluginManager;
	private int mPenPluginCount;
	private ArrayList<SpenPenPluginInfo> mPenPluginInfoList = null;
	private DisplayMetrics localDisplayMetrics = null;

	/**
	 * Use to get the maximum and minimum value of pen size from the some SS pens.
	 * @param context must be not null.
	 */
	public SpenSettingPenSizeManager(Context context) {
		// If no plugin manager is returned, the plugin list stays null and both size getters
		// return -1.
		mContext = context;
		mPluginManager = SpenPluginManager.getInstance(mContext);

		if (mPluginManager != null) {
			mPenPluginManager = new SpenPenPluginManager(mPluginManager);
			mPenPluginCount = mPenPluginManager.getPenCount();
			mPenPluginInfoList = mPenPluginManager.getPenPluginInfoList();
		}

		// Uses the shorter side of the display metrics. Unlike the brush settings, it does not map
		// 1520 or 1532 to 1440.
		localDisplayMetrics = mContext.getResources().getDisplayMetrics();
		if (localDisplayMetrics != null) {
			if (localDisplayMetrics.widthPixels < localDisplayMetrics.heightPixels) {
				mCanvasSize = localDisplayMetrics.widthPixels;
			} else {
				mCanvasSize = localDisplayMetrics.heightPixels;
			}
		} else {
			mCanvasSize = SCREEN_WIDTH_WQHD;
		}
	}

	/**
	 * @ingroup SpenSettingPenSizeManager
	 * @brief To close resources using SpenSettingPenSizeManager.
	 * <p>
	 * For closing resources related to plugin manager, if it should close when not use this class.
	 * @return none.
	 * @see SpenPenPluginManager#getPenCount()
	 * @see SpenPenPluginManager#getPenPluginInfoList()
	 */
	public void close() {
		// The loop runs to the plugin count read at construction, so the list must not shrink
		// before close().
		if (mPenPluginInfoList != null && mPluginManager != null) {
			for (int i = 0; i < mPenPluginCount; i++) {
				if (mPenPluginInfoList.get(i).getPenPluginObject() != null) {
					mPenPluginInfoList.get(i).getPenPluginObject().setBitmap(null);
					mPluginManager.unloadPlugin(mPenPluginInfoList.get(i).getPenPluginObject());
				}
			}
		}

		if (mPenPluginInfoList != null) {
			for (SpenPenPluginInfo penInfo : mPenPluginInfoList) {
				penInfo.close();
			}
			mPenPluginInfoList.clear();
			mPenPluginInfoList = null;
		}
	}

	/**
	 * @ingroup SpenSettingPenSizeManager
	 * @brief Return maximum pen size.
	 * <p>
	 * Return maximum pen size by given pen name.
	 * @param penName to get infor pen name.
	 * @return Return maximum pen size if given pen name is valid or else return -1
	 * @see SpenPenPluginManager#getPenPluginIndexByPenName(String)
	 * @see SpenPenPluginManager#loadPenPlugin(Context, String)
	 */
	public float getMaximumPenSize(String penName) {
		// A null name throws. An empty list, an unknown name or a plugin that fails to load gives
		// -1. Otherwise the result is canvas * max / 360; for example, 1440 * 20 / 360 = 80.
		int index;
		float maxValue = -1;
		if (penName == null) {
			throw new IllegalArgumentException("E_INVALID_ARG : parameter 'penName' is null.");
		}
		if (mPenPluginInfoList == null || mPenPluginInfoList.size() == 0) {
			return maxValue;
		}

		index = mPenPluginManager.getPenPluginIndexByPenName(penName);
		if (index < 0 || penName == null || mPenPluginInfoList == null) {
			return -1;
		}

		if (mPenPluginInfoList.get(index).getPenPluginObject() == null) {
			mPenPluginManager.loadPenPlugin(mContext, penName);
			if (mPenPluginInfoList.get(index).getPenPluginObject() == null) {
				return maxValue;
			}
		}

		float maxPercent = mPenPluginInfoList.get(index).getPenPluginObject().getMaxSettingValue();
		maxValue = (float)mCanvasSize * maxPercent / SCREEN_UNIT;
		return maxValue;
	}

	/**
	 * @ingroup SpenSettingPenSizeManager
	 * @brief Return minimum pen size.
	 * <p>
	 * Return minimum pen size by given pen name.
	 * @param penName to get infor pen name.
	 * @return Return minimum pen size if given pen name is valid or else return -1
	 * @see SpenPenPluginManager#getPenPluginIndexByPenName(String)
	 * @see SpenPenPluginManager#loadPenPlugin(Context, String)
	 */
	public float getMinimumPenSize(String penName) {
		// Same rules as getMaximumPenSize, using the plugin's minimum value, for example 1440 * 1
		// / 360 = 4.
		int index;
		float minValue = -1;
		if (penName == null) {
			throw new IllegalArgumentException("E_INVALID_ARG : parameter 'penName' is null.");
		}
		if (mPenPluginInfoList == null || mPenPluginInfoList.size() == 0) {
			return minValue;
		}

		index = mPenPluginManager.getPenPluginIndexByPenName(penName);
		if (index < 0 || penName == null || mPenPluginInfoList == null) {
			return -1;
		}

		if (mPenPluginInfoList.get(index).getPenPluginObject() == null) {
			mPenPluginManager.loadPenPlugin(mContext, penName);
			if (mPenPluginInfoList.get(index).getPenPluginObject() == null) {
				return minValue;
			}
		}

		float minPercent = mPenPluginInfoList.get(index).getPenPluginObject().getMinSettingValue();
		minValue = (float)mCanvasSize * minPercent / SCREEN_UNIT;
		return minValue;
	}

}
