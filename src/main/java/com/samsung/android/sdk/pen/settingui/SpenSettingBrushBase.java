/*
 * Holds the shared pen-setting logic for a settings layout: it keeps the pen plugin list, the pen
 * settings that are currently selected, and a canvas size taken from the shorter screen side.
 * Construction loads the plugin list first and then measures the display. selectPen merges saved
 * or plugin values into mSettingInfo, clamps the size to the canvas and writes the result back to
 * the plugin. Sizes are scaled so that SCREEN_UNIT spans the canvas, which lets them be rescaled
 * when the canvas changes. loadPreferences must run before savePreferences or close can act on
 * stored pen data.
 */
package com.samsung.android.sdk.pen.settingui;

import android.content.Context;
import android.graphics.Point;
import android.os.Build;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.samsung.android.sdk.pen.SpenSettingPenInfo;
import com.samsung.android.sdk.pen.SpenSettingViewInterface;
import com.samsung.android.sdk.pen.SpenSettingViewPenInterface;
import com.samsung.android.sdk.pen.plugin.framework.SpenPluginManager;
import com.samsung.android.sdk.pen.plugin.interfaces.SpenPenInterface;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;

abstract class SpenSettingBrushBase extends RelativeLayout {
	private static final String TAG = "SpenSettingBrushBase";
	static final int USE_PHYSICAL_SIZE = 1;
	static final int USE_DISPLAY_SIZE = 2;
	/**
	 * Fixed alpha bytes forced onto pen colors: 76 (0x4C) for pens whose name contains "Marker"
	 * and 160 (0xA0) for "Pencil2".
	 */
	private final int MARKER_ALPHA_VALUE = 76;
	private final int PENCIL2_ALPHA_VALUE = 160;

	Context mContext;
	List<SpenSettingPenInfo> mPenDataList;
	private SpenSettingViewInterface mSettingViewInterface;
	SpenSettingViewPenInterface mSettingViewPenInterface;
	DisplayMetrics localDisplayMetrics;
	/**
	 * Shared with mPenPluginManager and indexed by the values that getPenPluginIndexByPenName
	 * returns.
	 */
	ArrayList<SpenPenPluginInfo> mPenPluginInfoList;
	SpenPenPluginManager mPenPluginManager;

	Display mDisplay;
	final int SDK_VERSION = Build.VERSION.SDK_INT;

	int mPenNameIndex = 0;
	SpenSettingPenInfo mSettingInfo;
	/**
	 * Alpha byte (0–255) of the selected pen, refreshed by selectPen only for plugins that report
	 * attribute 1.
	 */
	int mPenAlpha = 255;
	/**
	 * True when this instance built its own SpenPenPluginManager; only then does close unload
	 * plugins and checkPenSizeByChangeCanvasSize rescale them.
	 */
	private boolean mIsOwnerOfPluginManager;
	private SpenPluginManager mPluginManager;
	SpenSharedPreferencesManager mPenSharedPreferencesManager;
	static final int SCREEN_WIDTH_WQHD = 1440;
	static final int SCREEN_WIDTH_WQHD_TB = 1520;
	static final int SCREEN_WIDTH_WQHD_TB_SPECIAL = 1532;

	/**
	 * Shorter screen side in pixels, which is the basis for every pixel/unit conversion here.
	 */
	int mCanvasSize = SCREEN_WIDTH_WQHD;
	/**
	 * While -1, the canvas size is measured from the display; any other value is returned as the
	 * canvas size without measuring.
	 */
	private int mIsUsedDisplaySize = -1;
	/**
	 * Plugin min/max setting values are in units where the canvas spans 360, so pixels = canvas *
	 * value / 360.
	 */
	static final float SCREEN_UNIT = 360;
	private boolean mIsUserDataSet = false;
	static final int SMALLEST_WIDTH_TABLET = 768;

	SpenSettingBrushBase(Context context) {
		super(context);
		mContext = context;
		mIsOwnerOfPluginManager = true;
		// mPluginManager stays null on the borrowed-manager path, so only this owning path can
		// unload plugins in close.
		mPluginManager = SpenPluginManager.getInstance(context);
		construct(context);
	}

	SpenSettingBrushBase(Context context, SpenPenPluginManager penPluginManager) {
		super(context);
		mContext = context;
		mIsOwnerOfPluginManager = false;
		mPenPluginManager = penPluginManager;
		construct(context);
	}

	private void construct(Context context) {
		// Must run first: it sets mPenPluginInfoList, which later calls depend on.
		initPenPlugin(context);
		mSettingViewInterface = null;
		mSettingViewPenInterface = null;
		// Display metrics and mDisplay must be set before calculateCanvasSize, which reads them.
		localDisplayMetrics = context.getResources().getDisplayMetrics();
		mDisplay = ((WindowManager)context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
		mCanvasSize = calculateCanvasSize();

		mSettingInfo = new SpenSettingPenInfo();
	}

	private void initPenPlugin(Context context) {
		if (mIsOwnerOfPluginManager) {
			mPenPluginManager = new SpenPenPluginManager(mPluginManager);
		}
		mPenPluginInfoList = mPenPluginManager.getPenPluginInfoList();
	}

	private boolean modifyCurrentPenColor() {
		// Keeps the RGB bits and replaces the alpha byte, e.g. a Marker color 0xFF123456 becomes
		// 0x4C123456; returns whether the color changed.
		if (mSettingInfo.name.contains("Marker")) {
			mSettingInfo.color &= 0x00ffffff;
			mSettingInfo.color |= (MARKER_ALPHA_VALUE << 24);
			return true;
		} else if (mSettingInfo.name.contains("Pencil2")) {
			mSettingInfo.color &= 0x00ffffff;
			mSettingInfo.color |= (PENCIL2_ALPHA_VALUE << 24);
			return true;
		}
		return false;
	}

	int calculateCanvasSize() {
		return calculateCanvasSize(USE_DISPLAY_SIZE);
	}

	/**
	 * Returns the shorter screen side: USE_PHYSICAL_SIZE reads the real or physical display mode
	 * size, and any other type reads the DisplayMetrics size.
	 */
	int calculateCanvasSize(int type) {
		int canvasSize = mCanvasSize;
		if (mIsUsedDisplaySize != -1) {
			canvasSize = mIsUsedDisplaySize;
		} else {
			if (type == USE_PHYSICAL_SIZE) {
				// Display.getMode exists only from API level M, so older releases fall back to
				// getRealSize.
				if (SDK_VERSION < Build.VERSION_CODES.M) {
					Point screenSize = new Point();
					mDisplay.getRealSize(screenSize);
					if (screenSize.x < screenSize.y) {
						canvasSize = screenSize.x;
					} else {
						canvasSize = screenSize.y;
					}
				} else {
					if (mDisplay.getMode().getPhysicalWidth() < mDisplay.getMode().getPhysicalHeight()) {
						canvasSize = mDisplay.getMode().getPhysicalWidth();
					} else {
						canvasSize = mDisplay.getMode().getPhysicalHeight();
					}
				}
			} else {
				// If there are no metrics, the previous mCanvasSize is kept.
				if (localDisplayMetrics != null) {
					if (localDisplayMetrics.widthPixels < localDisplayMetrics.heightPixels) {
						canvasSize = localDisplayMetrics.widthPixels;
					} else {
						canvasSize = localDisplayMetrics.heightPixels;
					}
				}
			}
			// A zero size and the 1520/1532 widths are all treated as 1440 (WQHD), so those
			// devices get WQHD sizing.
			if ((canvasSize == 0) || (canvasSize == SCREEN_WIDTH_WQHD_TB) || (canvasSize == SCREEN_WIDTH_WQHD_TB_SPECIAL)) {
				canvasSize = SCREEN_WIDTH_WQHD;
			}
		}
		return canvasSize;
	}

	/**
	 * Rescales the size of every owned plugin from the old canvas to the new one while keeping its
	 * relative position in the min–max range.
	 */
	void checkPenSizeByChangeCanvasSize(int prevCanvasSize, int newCanvasSize) {
		if (prevCanvasSize == newCanvasSize) {
			return;
		}

		if (mIsOwnerOfPluginManager == false) {
			return;
		}
		if (mPenPluginInfoList == null) {
			return;
		}

		ListIterator<SpenPenPluginInfo> itr = mPenPluginInfoList.listIterator();
		while (itr.hasNext()) {
			SpenPenPluginInfo penPluginInfo = (SpenPenPluginInfo)itr.next();
			if (penPluginInfo.getPenPluginObject() == null) {
				// Plugins that are not loaded yet are loaded on demand; any that still fail to
				// load are skipped.
				mPenPluginManager.loadPenPlugin(mContext, penPluginInfo.getPenName());
				if (penPluginInfo.getPenPluginObject() == null) {
					continue;
				}
			}
			float minValue = penPluginInfo.getPenPluginObject().getMinSettingValue();
			float maxValue = penPluginInfo.getPenPluginObject().getMaxSettingValue();
			float newSize = updatePenSize(prevCanvasSize, penPluginInfo.getPenPluginObject().getSize(), newCanvasSize, minValue, maxValue);
			if (newSize != penPluginInfo.getPenPluginObject().getSize()) {
				Log.d(TAG, "#change size [" + penPluginInfo.getPenPluginObject().getSize() + "->" + newSize + "]");
				penPluginInfo.getPenPluginObject().setSize(newSize);
			}

		}
	}

	/**
	 * Plugins are released only when this instance owns the manager: bitmaps are cleared and
	 * unloaded first, then each info is closed and the list dropped.
	 */
	void close() {
		if (mIsOwnerOfPluginManager) {
			if (mPenPluginInfoList != null && mPenPluginManager != null) {
				for (int i = 0; i < mPenPluginInfoList.size(); i++) {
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
			mPluginManager = null;
		}

		// The pen data list is cleared only when loadPreferences has run, because that is what
		// creates mPenSharedPreferencesManager.
		if (mPenSharedPreferencesManager != null) {
			if (mPenDataList != null) {
				mPenDataList.clear();
				mPenDataList = null;
			}
		}
	}

	SpenSettingViewPenInterface getSettingViewPenInterface() {
		return mSettingViewPenInterface;
	}

	void loadPreferences() {
		Log.d(TAG, "loadPreferences");
		// Builds the preference manager from the current plugin list, takes its stored pen data,
		// then clears the shared copy so the data lives only in mPenDataList.
		mPenSharedPreferencesManager = new SpenSharedPreferencesManager(mContext, mPenPluginInfoList, 0f, 2);
		mPenDataList = mPenSharedPreferencesManager.getPenDataList();
		mPenSharedPreferencesManager.clearSharedPenData();
	}

	/**
	 * Stores name, size and color for each loadable plugin; it does nothing unless loadPreferences
	 * has run and the plugin list is still open.
	 */
	void savePreferences() {
		Log.d(TAG, "savePreferences");
		if (mPenSharedPreferencesManager == null) {
			return;
		}
		if (mSettingInfo == null || mPenPluginInfoList == null || mPenPluginManager == null) {
			return;
		}

		ArrayList<SpenSettingPenInfo> penDataList = new ArrayList<SpenSettingPenInfo>();
		SpenSettingPenInfo penData = null;

		Iterator<SpenPenPluginInfo> penInfoIterator = mPenPluginInfoList.iterator();
		for (int i = 0; i < mPenPluginInfoList.size() && penInfoIterator.hasNext(); i++) {
			SpenPenPluginInfo penInfo = (SpenPenPluginInfo)penInfoIterator.next();
			if (penInfo.getPenPluginObject() == null) {
				mPenPluginManager.loadPenPlugin(mContext, penInfo.getPenName());
				if (penInfo.getPenPluginObject() == null) {
					continue;
				}
			}
			penData = new SpenSettingPenInfo();
			penData.name = penInfo.getPenName();
			penData.size = penInfo.getPenPluginObject().getSize();
			penData.color = penInfo.getPenPluginObject().getColor();
			penDataList.add(penData);
		}
		mPenSharedPreferencesManager.setPenDataList(penDataList);
	}

	/**
	 * penInfoName must resolve to an index in mPenPluginInfoList. The selected index is kept in
	 * mPenNameIndex and the merged settings in mSettingInfo.
	 */
	void selectPen(String penInfoName) {
		int index = mPenPluginManager.getPenPluginIndexByPenName(penInfoName);
		boolean isSetUserData = false;
		mPenNameIndex = index;
		mSettingInfo.name = mPenPluginInfoList.get(mPenNameIndex).getPenName();

		if (mPenPluginInfoList.get(mPenNameIndex).getPenPluginObject() == null) {
			mPenPluginManager.loadPenPlugin(mContext, mSettingInfo.name);
			if (mPenPluginInfoList.get(mPenNameIndex).getPenPluginObject() == null) {
				Log.d(TAG, "Failed loadPenPlugin() - index=" + index + " penName=" + penInfoName);
				return;
			}
		}

		// The plugin's own values are used when there is no saved data, when the pen was already
		// selected before (isLoaded), or when the name is empty; otherwise the saved entry wins.
		if (mPenDataList == null || mPenPluginInfoList.get(mPenNameIndex).isLoaded() == true
				|| mPenPluginInfoList.get(mPenNameIndex).getPenName().equals("") == true) {
			mSettingInfo.color = mPenPluginInfoList.get(mPenNameIndex).getPenPluginObject().getColor();
			if (mSettingInfo.name.contains("Pencil2")) {
				mSettingInfo.color &= 0x00ffffff;
				mSettingInfo.color |= (PENCIL2_ALPHA_VALUE << 24);
				mPenPluginInfoList.get(mPenNameIndex).getPenPluginObject().setColor(mSettingInfo.color);
			}
			mSettingInfo.size = mPenPluginInfoList.get(mPenNameIndex).getPenPluginObject().getSize();
			mSettingInfo.isEraserEnabled = mPenPluginInfoList.get(mPenNameIndex).getPenPluginObject().isEraserEnabled();
			// attribute 4: advanced setting
			if (mPenPluginInfoList.get(mPenNameIndex).getPenPluginObject().getPenAttribute(4)) {
				mSettingInfo.advancedSetting = mPenPluginInfoList.get(mPenNameIndex).getPenPluginObject().getAdvancedSetting();
			} else {
				mSettingInfo.advancedSetting = "";
			}
		} else {
			// Looks for a saved entry with the same name; the first match supplies color (with the
			// alpha rule applied), curve flag, size and advanced setting.
			for (int i = 0; i < mPenDataList.size(); i++) {
				if (mSettingInfo.name.equals(mPenDataList.get(i).name) == true) {
					mSettingInfo.color = mPenDataList.get(i).color;
					modifyCurrentPenColor();
					mSettingInfo.isCurvable = mPenDataList.get(i).isCurvable;
					mSettingInfo.size = mPenDataList.get(i).size;
					mSettingInfo.advancedSetting = mPenDataList.get(i).advancedSetting;
					isSetUserData = true;
					break;
				}
			}

			// When no saved entry exists, the plugin's values are used and any alpha change is
			// pushed back to the plugin.
			if (isSetUserData == false) {
				mSettingInfo.color = mPenPluginInfoList.get(mPenNameIndex).getPenPluginObject().getColor();
				if (modifyCurrentPenColor()) {
					mPenPluginInfoList.get(mPenNameIndex).getPenPluginObject().setColor(mSettingInfo.color);
				}
				mSettingInfo.size = mPenPluginInfoList.get(mPenNameIndex).getPenPluginObject().getSize();
				if (mPenPluginInfoList.get(mPenNameIndex).getPenPluginObject().getPenAttribute(4)) {
					mSettingInfo.advancedSetting = mPenPluginInfoList.get(mPenNameIndex).getPenPluginObject().getAdvancedSetting();
				} else {
					mSettingInfo.advancedSetting = "";
				}
			}
		}

		boolean isChanged = false;
		// Marks the pen so that later selections take the plugin's live values instead of the
		// saved data.
		if (!mPenPluginInfoList.get(mPenNameIndex).isLoaded()) {
			mPenPluginInfoList.get(mPenNameIndex).setLoaded(true);
		}

		float minSize = mPenPluginInfoList.get(mPenNameIndex).getPenPluginObject().getMinSettingValue();
		float maxSize = mPenPluginInfoList.get(mPenNameIndex).getPenPluginObject().getMaxSettingValue();
		// Clamps the size to the canvas range, e.g. a 1440 canvas with max 10 gives
		// round(1440*10/360) = 40, so a size of 55 becomes 40; the comparison uses rounded ints.
		if ((int)(Math.round((float)mCanvasSize * maxSize / SCREEN_UNIT)) < (int)Math.round(mSettingInfo.size)) {
			mSettingInfo.size = (float)Math.round((float)mCanvasSize * maxSize / SCREEN_UNIT);
			mPenPluginInfoList.get(mPenNameIndex).getPenPluginObject().setSize(mSettingInfo.size);
			isChanged = true;
		}

		if ((int)Math.round((float)mCanvasSize * minSize / SCREEN_UNIT) > (int)Math.round(mSettingInfo.size)) {
			mSettingInfo.size = (float)Math.round((float)mCanvasSize * minSize / SCREEN_UNIT);
			mPenPluginInfoList.get(mPenNameIndex).getPenPluginObject().setSize(mSettingInfo.size);
			isChanged = true;
		}
		// Even when no clamping happened, the size is written to the plugin so the plugin matches
		// mSettingInfo.
		if (isChanged == false) {
			mPenPluginInfoList.get(mPenNameIndex).getPenPluginObject().setSize(mSettingInfo.size);
		}

		// Eraser-named pens keep their own eraser flag; other pens receive the setting value.
		if (mSettingInfo.name.contains("Eraser") == false) {
			mPenPluginInfoList.get(mPenNameIndex).getPenPluginObject().setEraserEnabled(mSettingInfo.isEraserEnabled);
		}
		mPenPluginInfoList.get(mPenNameIndex).getPenPluginObject().setColor(mSettingInfo.color);

		// attribute 1: alpha controllable
		if (mPenPluginInfoList.get(mPenNameIndex).getPenPluginObject().getPenAttribute(1)) {
			if (mSettingInfo.name.contains("Pencil2")) {
				mPenAlpha = PENCIL2_ALPHA_VALUE;
			} else {
				mPenAlpha = (int)((mSettingInfo.color >> 24) & 0xff);
			}
		}
	}

	/**
	 * Only the first non-null view recomputes the canvas size. Later calls swap the view and push
	 * the current settings to it after the alpha rule is applied.
	 */
	public void setCanvasView(SpenSettingViewInterface settingViewInterface) {
		Log.d(TAG, "setCanvasView");
		if (settingViewInterface != null) {
			if (mSettingViewInterface == null) {
				mSettingViewInterface = settingViewInterface;
				if (settingViewInterface instanceof SpenSettingViewPenInterface) {
					mSettingViewPenInterface = (SpenSettingViewPenInterface)settingViewInterface;
				}
				mCanvasSize = calculateCanvasSize();
				Log.i(TAG, "setCanvasView canvas width = " + mCanvasSize);
			} else {
				mSettingViewInterface = settingViewInterface;
				if (settingViewInterface instanceof SpenSettingViewPenInterface) {
					mSettingViewPenInterface = (SpenSettingViewPenInterface)settingViewInterface;
				}

				if (mSettingInfo != null && mSettingViewPenInterface != null) {
					modifyCurrentPenColor();
					mSettingViewPenInterface.setPenSettingInfo(mSettingInfo);
				}
			}
		}
	}

	/**
	 * Applies each saved entry to the plugin of the same name and marks the data as user-set;
	 * entries with unknown names are skipped, and entries whose plugin is not loaded are only
	 * logged.
	 */
	void setInfoList(List<SpenSettingPenInfo> list) {
		if (list != null) {
			mPenDataList = list;
			mIsUserDataSet = true;

			for (int i = 0; i < mPenDataList.size(); i++) {
				// mPenNameIndex is reused as a loop variable, so it ends at the index of the last
				// entry.
				mPenNameIndex = mPenPluginManager.getPenPluginIndexByPenName(mPenDataList.get(i).name);
				if (mPenNameIndex >= 0) {
					SpenPenInterface penInterface = mPenPluginInfoList.get(mPenNameIndex).getPenPluginObject();
					if (penInterface != null) {
						// A failure on one entry is printed and does not stop the remaining
						// entries.
						try {
							if (mPenDataList.get(i).name.contains("Pencil2")) {
								penInterface.setColor((0x00ffffff & mPenDataList.get(i).color) | (PENCIL2_ALPHA_VALUE << 24));
							} else {
								penInterface.setColor(mPenDataList.get(i).color);
							}
							penInterface.setSize(mPenDataList.get(i).size);
							penInterface.setScreenResolution(mCanvasSize, mCanvasSize);
							if (penInterface.getPenAttribute(4)) {
								penInterface.setAdvancedSetting(mPenDataList.get(i).advancedSetting);
							}
							if (penInterface.getPenAttribute(3)) {
								penInterface.setCurveEnabled(mPenDataList.get(i).isCurvable);
							}
							if (mPenDataList.get(i).name.contains("Eraser") == false) {
								penInterface.setEraserEnabled(mPenDataList.get(i).isEraserEnabled);
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}

					Log.i(TAG, "setPenInfoList Pendata --- name: " + mPenDataList.get(i).name + ", color: " + mPenDataList.get(i).color + ", size: "
							+ mPenDataList.get(i).size + ", isEraserMode=" + mPenDataList.get(i).isEraserEnabled);
				}
			}
		}
	}

	/**
	 * Converts oldSize into a 0–100 progress on the old canvas, then maps it onto the new canvas
	 * range. E.g. old 1440, size 20, min 1, max 10: 20*360/1440 = 5 and (5-1)/9*100 rounds to 44;
	 * new 1080 gives range 3–30, so the result is 3 + 27*0.44 = 14.88.
	 */
	float updatePenSize(int oldCanvas, float oldSize, int newCanvas, float minValue, float maxValue) {
		int i = Math.round(((oldSize * SCREEN_UNIT / (float)oldCanvas) - minValue) / (maxValue - minValue) * 100);
		float minSize = (float)newCanvas * minValue / SCREEN_UNIT;
		float maxSize = (float)newCanvas * maxValue / SCREEN_UNIT;
		float newSize = minSize;
		// A progress of 0 or less stays at the minimum and 99 or more snaps to the maximum, so
		// rounding cannot overshoot either end.
		if (i > 0) {
			if (i >= 99) {
				newSize = maxSize;
			} else {
				newSize += (maxSize - minSize) * (float)i / (float)100.0f;
			}
		}
		Log.d(TAG, "oldCanvas=" + oldCanvas + " oldSize=" + oldSize + " oldProgress=" + i + " -> newCanvas=" + newCanvas + " newSize=" + newSize + " newProgress="
				+ Math.round((((newSize * SCREEN_UNIT / (float)newCanvas) - minValue) / (maxValue - minValue) * 100)));

		return newSize;
	}

	/**
	 * Snaps oldSize up to the first of level evenly spaced steps on the old canvas, then returns
	 * that step on the new canvas. level must be at least 2, or the interval divides by zero. If
	 * oldSize is above the max, the last step is taken.
	 */
	float updatePenSizeByLevel(int oldCanvas, float oldSize, int newCanvas, float minValue, float maxValue, int level) {
		float minSize = (float)oldCanvas * minValue / SCREEN_UNIT;
		float maxSize = (float)oldCanvas * maxValue / SCREEN_UNIT;
		// E.g. level 5 on a 1440 canvas with min 1 and max 10 gives steps 4, 13, 22, 31 and 40.
		float interval = (maxSize - minSize) / (float)(level - 1);
		int progress = level - 1;
		float tempSize;

		for (int i = 0; i < level; i++) {
			if (i == level - 1) {
				tempSize = maxSize;
			} else {
				tempSize = minSize + ((float)i * interval);
			}
			if (oldSize <= tempSize) {
				progress = i;
				break;
			}
		}

		float newSize = (float)newCanvas * minValue / SCREEN_UNIT;
		if (progress != (level - 1)) {
			// The chosen step index is reused on the new canvas, e.g. step 2 of 5 on a 1080 canvas
			// with min 1 and max 10 gives 3 + 2*27/4 = 16.5.
			newSize = newSize + ((float)progress * ((float)newCanvas * (maxValue - minValue) / SCREEN_UNIT / (float)(level - 1)));
		} else {
			newSize = (float)newCanvas * maxValue / SCREEN_UNIT;
		}

		return newSize;
	}
}
