/*
 * Manages the pen, remover and selection setting popups of a composer view, creating each one
 * lazily and relaying its settings to the host through SettingActionListener. Public calls such as
 * settingVisible, setPenType or setEraserType go through initSettingLayout, which builds the
 * layout, wires its listeners and adds it to the setting container. The layouts then report user
 * changes back through the SpenSettingView interfaces this class implements. Each such callback
 * logs analytics, updates the local info object, forwards it to the action listener and stores it
 * in SettingViewInfoManager when it differs from the saved entry. The container, canvas layout and
 * action listener must be set first, and close() tears everything down.
 */
package com.samsung.android.sdk.composer.writing;

import android.content.Context;
import android.graphics.Color;
import android.graphics.RectF;
import android.os.Looper;
import androidx.annotation.NonNull;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.samsung.android.sdk.pen.SpenSettingPenInfo;
import com.samsung.android.sdk.pen.SpenSettingRemoverInfo;
import com.samsung.android.sdk.pen.SpenSettingSelectionInfo;
import com.samsung.android.sdk.pen.SpenSettingUIPenInfo;
import com.samsung.android.sdk.pen.SpenSettingViewInterface;
import com.samsung.android.sdk.pen.SpenSettingViewPenInterface;
import com.samsung.android.sdk.pen.SpenSettingViewRemoverInterface;
import com.samsung.android.sdk.pen.SpenSettingViewSelectionInterface;
import com.samsung.android.sdk.pen.document.SpenPageDoc;
import com.samsung.android.sdk.pen.settingui.SpenSettingPenLayout;
import com.samsung.android.sdk.pen.settingui.SpenSettingPenUtil;
import com.samsung.android.sdk.pen.settingui.SpenSettingPopupType;
import com.samsung.android.sdk.pen.settingui.SpenSettingRemoverLayout;
import com.samsung.android.sdk.pen.settingui.SpenSettingSelectionLayout;
import com.samsung.android.sdk.pen.util.SpenAnalyticsUtil;
import com.samsung.android.sdk.pen.util.SpenEngineUtil;
import com.samsung.android.spen.R;

import java.util.ArrayList;

public class WritingSettingViewManager implements SpenSettingViewInterface, SpenSettingViewPenInterface,
		SpenSettingViewRemoverInterface, SpenSettingViewSelectionInterface {

	private static final String TAG = "WritingSettingViewMg";

	/**
	 * Type codes accepted by settingVisible and hideSettingView. The colour picker and spuit codes
	 * are served by the same pen layout as SETTING_PEN.
	 */
	public static final int SETTING_NONE = 0;

	public static final int SETTING_PEN = 1;

	public static final int SETTING_REMOVER = 2;

	public static final int SETTING_SELECTION = 3;

	public static final int SETTING_COLORPICKER = 4;

	public static final int SETTING_SPUIT = 5;

	/**
	 * Palette colours that getColorType matches by exact ARGB value, alpha included.
	 */
	private static final int COLOR_RED = 0xfff44336;

	private static final int COLOR_ORANGE = 0xffff9800;

	private static final int COLOR_YELLOW = 0xffffeb3b;

	private static final int COLOR_LIGHT_GREEN = 0xff8bc34a;

	private static final int COLOR_LIGHT_BLUE = 0xff03a9f4;

	private static final int COLOR_PURPLE = 0xffa703d0;

	private static final int COLOR_BLUE = 0xff0338d0;

	private static final int COLOR_GREY = 0xffa5a5a5;

	private static final int COLOR_BLACK = 0xff252525;

	private Context mContext;

	private View mComposerView;

	private ViewGroup mCanvasLayout;

	private SpenPageDoc mPageDoc;

	/**
	 * Set by the layout-facing setPenSettingInfo and cleared by addRecentColor, so a recent colour
	 * is recorded at most once per pen change.
	 */
	private boolean mIsChangedPenSetting;

	/**
	 * Parent that every lazily created setting layout is added to. initSettingLayout calls addView
	 * on it, so it must be set through setSettingContainer before any layout is built.
	 */
	private ViewGroup mSpenSettingContainer = null;

	private SpenSettingPenLayout mSpenSettingPenLayout = null;

	private SpenSettingRemoverLayout mSpenSettingRemoverLayout = null;

	private SpenSettingSelectionLayout mSpenSettingSelectionLayout = null;

	private SettingActionListener mActionListener = null;

	private SettingViewInfoManager mSettingViewInfoManager;

	/**
	 * Live copies of the current settings. getPenSettingInfo, getRemoverSettingInfo and
	 * getSelectionSettingInfo hand these same objects to the layouts.
	 */
	private SpenSettingUIPenInfo mSpenSettingPenInfo = new SpenSettingUIPenInfo();

	private SpenSettingRemoverInfo mSpenSettingRemoverInfo = new SpenSettingRemoverInfo();

	private SpenSettingSelectionInfo mSpenSettingSelectionInfo = new SpenSettingSelectionInfo();

	/**
	 * Callbacks through which the host applies settings to the drawing engine and learns when a
	 * popup opens or closes.
	 */
	interface SettingActionListener {

		public void onRequestSetSettingVisible(int type, boolean show);

		public int onRequestGetToolTypeAction(int toolType);

		public void onRequestSetToolTypeAction(int toolType, int action);

		public void onRequestClearAll();

		public void onCloseControl();

		public void onRequestSetPenSettingInfo(String penName, float size, int color, String advancedSetting,
				boolean curveEnabled, boolean isEraserEnabled);

		public void onRequestSetRemoverSettingInfo(int mode, float size);

		public void onRequestSetSelectionSettingInfo(int type);

		public void onRequestStopPlayingVideo();

	}

	/**
	 * Only stores references. No layout is built until a method needs one.
	 */
	WritingSettingViewManager(Context context, View composerView) {
		mIsChangedPenSetting = false;

		mSettingViewInfoManager = new SettingViewInfoManager(context);
		mContext = context;
		mComposerView = composerView;
	}

	/**
	 * Closes each layout that exists, then drops the info objects, the info manager and the view
	 * references. Methods that read those fields will find them null afterwards, so the manager is
	 * not reused after this call.
	 */
	void close() {
		if (mSpenSettingPenLayout != null) {
			mSpenSettingPenLayout.close();
			mSpenSettingPenLayout = null;
		}

		if (mSpenSettingRemoverLayout != null) {
			mSpenSettingRemoverLayout.close();
			mSpenSettingRemoverLayout = null;
		}

		if (mSpenSettingSelectionLayout != null) {
			mSpenSettingSelectionLayout.close();
			mSpenSettingSelectionLayout = null;
		}
		mSpenSettingPenInfo = null;
		mSpenSettingRemoverInfo = null;
		mSpenSettingSelectionInfo = null;

		if (mSettingViewInfoManager != null) {
			mSettingViewInfoManager.close();
			mSettingViewInfoManager = null;
		}
		mCanvasLayout = null;
		mSpenSettingContainer = null;
		mComposerView = null;
	}

	/**
	 * Acts only when a pen setting changed since the last call. It clears the flag first, so
	 * repeated calls add the colour once, and it builds the pen layout if needed before passing
	 * the colour's HSV to it.
	 */
	private void addRecentColor(int recentColor) {
		if (!mIsChangedPenSetting) {
			return;
		}

		Log.d(TAG, "addRecentColor : " + recentColor);
		mIsChangedPenSetting = false;

		mSpenSettingPenInfo.setColor(recentColor);
		initSettingLayout(SETTING_PEN);
		mSpenSettingPenLayout.addRecentColor(mSpenSettingPenInfo.hsv);
	}

	public int currentPenColor() {
		return mSpenSettingPenInfo.color;
	}

	public String currentPenType() {
		return mSpenSettingPenInfo.name;
	}

	/**
	 * The canvas size comes from the current page document and is 0 until setPageDoc has supplied
	 * one.
	 */
	@Override
	public int getCanvasHeight() {
		return mPageDoc != null ? mPageDoc.getHeight() : 0;
	}

	@Override
	public int getCanvasWidth() {
		return mPageDoc != null ? mPageDoc.getWidth() : 0;
	}

	// Maps a palette color to its index; 0 for colors outside the palette.
	private int getColorType(int color) {
		int colorType;
		// Only exact matches count. A palette hue with a different alpha, such as 0x80f44336,
		// falls to the default case and returns 0.
		switch (color) {
			case COLOR_BLUE:
				colorType = 6;
				break;
			case COLOR_LIGHT_BLUE:
				colorType = 5;
				break;
			case COLOR_BLACK:
				colorType = 9;
				break;
			case COLOR_LIGHT_GREEN:
				colorType = 4;
				break;
			case COLOR_GREY:
				colorType = 8;
				break;
			case COLOR_PURPLE:
				colorType = 7;
				break;
			case COLOR_RED:
				colorType = 1;
				break;
			case COLOR_ORANGE:
				colorType = 2;
				break;
			case COLOR_YELLOW:
				colorType = 3;
				break;
			default:
				colorType = 0;
				break;
		}
		return colorType;
	}

	/**
	 * Reads the colour from the pen layout's own info, building the layout first if it does not
	 * exist.
	 */
	public int getCurrentColorPickerColor() {
		if (mSpenSettingPenLayout == null) {
			initSettingLayout(SETTING_PEN);
		}

		return mSpenSettingPenLayout.getInfo().color;
	}

	public int getCurrentPenSizeLevel() {
		initSettingLayout(SETTING_PEN);
		return mSpenSettingPenLayout.getPenSizeLevel();
	}

	public int getEraserType() {
		return mSpenSettingRemoverInfo.type;
	}

	/**
	 * Builds new params that keep the popup's current width and height, centred horizontally, on
	 * the side of the anchor that has more room. Example: height 1000, margin 20, topSpace 60,
	 * bottomSpace 760 gives ALIGN_PARENT_TOP with topMargin max(1000-760-20, 0) = 220 and
	 * bottomMargin 20. The max keeps the margin from going negative when a space is larger than
	 * the height.
	 */
	@NonNull
	private RelativeLayout.LayoutParams getLayoutParams(RelativeLayout settingLayout, int margin, int height, int topSpace
			, int bottomSpace) {
		RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) settingLayout.getLayoutParams();
		RelativeLayout.LayoutParams newLayoutParams = new RelativeLayout.LayoutParams(lp.width, lp.height);
		newLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		if (topSpace >= bottomSpace) {
			newLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
			newLayoutParams.topMargin = margin;
			newLayoutParams.bottomMargin = Math.max(height - topSpace - margin, 0);
		} else {
			newLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
			newLayoutParams.topMargin = Math.max(height - bottomSpace - margin, 0);
			newLayoutParams.bottomMargin = margin;
		}
		return newLayoutParams;
	}

	public int getMaxPenSizeLevel() {
		return 5;
	}

	public int getMinPenSizeLevel() {
		return 1;
	}

	/**
	 * Reads the picker's HSV triple and converts it with Color.HSVToColor, which yields a fully
	 * opaque ARGB int.
	 */
	public int getNewColorPickerColor() {
		if (mSpenSettingPenLayout == null) {
			initSettingLayout(SETTING_PEN);
		}

		float[] hsv = new float[3];

		mSpenSettingPenLayout.getColorPickerColor(hsv);

		return Color.HSVToColor(hsv);
	}

	/**
	 * Substrings are tested in this order and the first match wins, so a name containing both
	 * "Fountain" and "Brush" maps to 1. Names with none of them map to 0, which insertSALog skips.
	 */
	private int getPenType(String className) {
		int penType = 0;

		if (className.contains("Fountain")) {
			penType = 1;
		} else if (className.contains("Oblique")) {
			penType = 2;
		} else if (className.contains("Ink")) {
			penType = 3;
		} else if (className.contains("Pencil")) {
			penType = 4;
		} else if (className.contains("Marker")) {
			penType = 5;
		} else if (className.contains("Brush")) {
			penType = 6;
		}

		return penType;
	}

	@Override
	public SpenSettingPenInfo getPenSettingInfo() {
		return mSpenSettingPenInfo;
	}

	@Override
	public SpenSettingRemoverInfo getRemoverSettingInfo() {
		return mSpenSettingRemoverInfo;
	}

	@Override
	public SpenSettingSelectionInfo getSelectionSettingInfo() {
		return mSpenSettingSelectionInfo;
	}

	public int getSelectionType() {
		return mSpenSettingSelectionInfo.type;
	}

	@Override
	public int getToolTypeAction(int toolType) {
		return mActionListener == null ? 0 : mActionListener.onRequestGetToolTypeAction(toolType);
	}

	/**
	 * The recent list stores three floats per colour (an HSV triple), so size / 3 is the colour
	 * count. With 6 floats there are 2 colours: index 1 returns true and index 2 returns false. A
	 * null list also returns false.
	 */
	public boolean hasRecentColorPickerColor(int index) {
		if (mSpenSettingPenLayout == null) {
			initSettingLayout(SETTING_PEN);
		}
		boolean hasNoColor = true;

		ArrayList<Float> recentColors = mSpenSettingPenLayout.getColorPickerRecentColors();

		if (recentColors == null || recentColors.size() / 3 <= index) {
			hasNoColor = false;
		}

		return hasNoColor;
	}

	/**
	 * Each branch is a no-op when its layout was never created. Nothing is built just to hide it.
	 */
	public void hideSettingView(int settingType) {
		switch (settingType) {
			case SETTING_PEN:
				if (mSpenSettingPenLayout != null) {
					mSpenSettingPenLayout.setVisibility(View.GONE);
				}
				break;
			case SETTING_REMOVER:
				if (mSpenSettingRemoverLayout != null) {
					mSpenSettingRemoverLayout.setVisibility(View.GONE);
				}
				break;
			case SETTING_SELECTION:
				if (mSpenSettingSelectionLayout != null) {
					mSpenSettingSelectionLayout.setVisibility(View.GONE);
				}
				break;
			case SETTING_COLORPICKER:
				if (mSpenSettingPenLayout != null) {
					mSpenSettingPenLayout.closeColorPickerPopup();
				}
				break;
			case SETTING_SPUIT:
				if (mSpenSettingPenLayout != null) {
					mSpenSettingPenLayout.hideColorSpoid();
				}
				break;
			default:
				break;
		}
	}

	/**
	 * A canvas touch leaves every popup open while the eyedropper is showing. Each log call runs
	 * before its hide, because the log methods check visibility and would record nothing once the
	 * view is gone.
	 */
	private void hideSettingView(boolean isCanvasTouched) {
		if (isCanvasTouched && isColorSpuitShown()) {
			return;
		}

		if (mActionListener != null) {
			mActionListener.onRequestStopPlayingVideo();
		}
		insertPenSettingLog(isCanvasTouched);
		hideSettingView(SETTING_SPUIT);
		hideSettingView(SETTING_COLORPICKER);
		hideSettingView(SETTING_PEN);

		insertRemoverSettingLog(isCanvasTouched);
		hideSettingView(SETTING_REMOVER);

		insertSelectionSettingLog(isCanvasTouched);
		hideSettingView(SETTING_SELECTION);

	}

	/**
	 * Builds at most one layout per kind. The three pen-related codes share the pen layout. The
	 * composer view's parent is cast to RelativeLayout, so the composer view must sit in one, and
	 * the setSetting*Layout helpers add the new layout to mSpenSettingContainer.
	 */
	private void initSettingLayout(int settingType) {
		switch (settingType) {
			case SETTING_PEN:
			case SETTING_COLORPICKER:
			case SETTING_SPUIT:
				if (mSpenSettingPenLayout == null) {
					mSpenSettingPenLayout = new SpenSettingPenLayout(mContext,
							(RelativeLayout) mComposerView.getParent(), mSettingViewInfoManager.getColorPaletteData(),
							mSettingViewInfoManager.getColorRecentData());
					setSettingPenLayout(mSpenSettingPenLayout);
				}
				break;
			case SETTING_REMOVER:
				if (mSpenSettingRemoverLayout == null) {
					mSpenSettingRemoverLayout = new SpenSettingRemoverLayout(mContext, null,
							(RelativeLayout) mComposerView.getParent());
					setSettingRemoverLayout(mSpenSettingRemoverLayout);
				}
				break;
			case SETTING_SELECTION:
				if (mSpenSettingSelectionLayout == null) {
					mSpenSettingSelectionLayout = new SpenSettingSelectionLayout(mContext, null,
							(RelativeLayout) mComposerView.getParent());
					setSettingSelectionLayout(mSpenSettingSelectionLayout);
				}
				break;
			default:
				break;
		}
	}

	/**
	 * Logs only when the pen popup is showing, with one value for a canvas touch and another for
	 * any other close.
	 */
	private void insertPenSettingLog(boolean isCanvasTouched) {
		if (isPenSettingViewShown()) {
			if (isCanvasTouched) {
				SpenAnalyticsUtil.getInstance().insertLog(0, 9934, "2");
			} else {
				SpenAnalyticsUtil.getInstance().insertLog(0, 9934, "3");
			}
		}
	}

	private void insertRemoverSettingLog(boolean isCanvasTouched) {
		if (isRemoverSettingViewShown()) {
			if (isCanvasTouched) {
				SpenAnalyticsUtil.getInstance().insertLog(0, 9935, "2");
			} else {
				SpenAnalyticsUtil.getInstance().insertLog(0, 9935, "3");
			}
		}
	}

	/**
	 * Compares the incoming info with the current field, so it must run before the field is
	 * replaced. Pen type, size and colour are each logged only when they changed. The size is
	 * logged as the layout's level plus one.
	 */
	private void insertSALog(SpenSettingPenInfo penSettingInfo) {
		if (mSpenSettingPenInfo != null) {

			if (mSpenSettingPenInfo.name.compareTo(penSettingInfo.name) != 0) {
				int penType = getPenType(penSettingInfo.name);
				if (penType > 0) {
					SpenAnalyticsUtil.getInstance().insertLog(411, 4122, String.valueOf(penType));

				}
			}

			if (mSpenSettingPenInfo.size != penSettingInfo.size && mSpenSettingPenLayout != null) {
				int penSizeLevel = mSpenSettingPenLayout.getPenSizeLevel();
				penSizeLevel += 1; // set to start with 1;

				SpenAnalyticsUtil.getInstance().insertLog(411, 4123, String.valueOf(penSizeLevel));
			}

			if (mSpenSettingPenInfo.color != penSettingInfo.color) {
				SpenAnalyticsUtil.getInstance().insertLog(411, 4124, String.valueOf(penSettingInfo.color));
			}
		}
	}

	/**
	 * Logs only when the remover type changes. Type 1 gets one value and any other type gets the
	 * second.
	 */
	private void insertSALog(SpenSettingRemoverInfo removerInfo) {
		if (mSpenSettingRemoverInfo.type != removerInfo.type) {
			if (removerInfo.type == 1) {
				SpenAnalyticsUtil.getInstance().insertLog(411, 4132, "1");
			} else {
				SpenAnalyticsUtil.getInstance().insertLog(411, 4132, "2");
			}
		}
	}

	/**
	 * Logs only when the selection type changes, splitting type 0 from every other type.
	 */
	private void insertSALog(SpenSettingSelectionInfo selectionInfo) {
		if (mSpenSettingSelectionInfo.type != selectionInfo.type) {
			if (selectionInfo.type == 0) {
				SpenAnalyticsUtil.getInstance().insertLog(411, 4142);
			} else {
				SpenAnalyticsUtil.getInstance().insertLog(411, 4143);
			}
		}
	}

	private void insertSelectionSettingLog(boolean isCanvasTouched) {
		if (isSelectionSettingViewShown()) {
			if (isCanvasTouched) {
				SpenAnalyticsUtil.getInstance().insertLog(0, 9936, "2");
			} else {
				SpenAnalyticsUtil.getInstance().insertLog(0, 9936, "3");
			}
		}
	}

	public boolean isColorPickerPopupShown() {
		return mSpenSettingPenLayout != null && mSpenSettingPenLayout.isColorPickerPopupVisible();
	}

	public boolean isColorSettingPopupShown() {
		return mSpenSettingPenLayout != null && mSpenSettingPenLayout.isColorSettingPopupVisible();
	}

	public boolean isColorSpuitShown() {
		return mSpenSettingPenLayout != null && mSpenSettingPenLayout.isColorSpoidVisible();
	}

	public boolean isPenSettingViewShown() {
		return mSpenSettingPenLayout != null && mSpenSettingPenLayout.getVisibility() == View.VISIBLE;
	}

	public boolean isRemoverSettingViewShown() {
		return mSpenSettingRemoverLayout != null && mSpenSettingRemoverLayout.getVisibility() == View.VISIBLE;
	}

	public boolean isSelectionSettingViewShown() {
		return mSpenSettingSelectionLayout != null && mSpenSettingSelectionLayout.getVisibility() == View.VISIBLE;
	}

	/**
	 * Posts the work to the composer view's thread. The incoming int keeps red in its low byte and
	 * blue above green, so red and blue are swapped when the ARGB colour is rebuilt. Example:
	 * 0xff0000ff splits into alpha 0xff, red field 0x00, green 0x00 and blue field 0xff, and
	 * becomes argb(0xff, 0xff, 0x00, 0x00) = 0xffff0000.
	 */
	private void onColorPicker(final int color) {
		mComposerView.post(new Runnable() {
			@Override
			public void run() {
				if (mSpenSettingPenLayout == null) {
					initSettingLayout(SETTING_PEN);
				}

				int alpha = (int) (color >> 24) & 0xff;
				int red = (int) (color >> 16) & 0xff;
				int green = (int) (color >> 8) & 0xff;
				int blue = (int) (color) & 0xff;

				// The argument's static type selects the SpenSettingUIPenInfo overload, which
				// forwards and persists the colour without analytics and without setting
				// mIsChangedPenSetting.
				mSpenSettingPenInfo.setColor(Color.argb(alpha, blue, green, red));
				setPenSettingInfo(mSpenSettingPenInfo);
				mSpenSettingPenLayout.setEyedropperColor(mSpenSettingPenInfo.color);
			}
		});
	}

	public void selectRecentColorPickerColor(int index) {
		initSettingLayout(SETTING_PEN);

		ArrayList<Float> recentColors = mSpenSettingPenLayout.getColorPickerRecentColors();
		float[] hsv = new float[3];

		// When getRecentColor returns false, the picker keeps its current colour.
		if (SpenSettingPenUtil.getRecentColor(recentColors, index, hsv)) {
			mSpenSettingPenLayout.setColorPickerColor(hsv);
		}
	}

	/**
	 * Layout type 1 is portrait, as chosen by rearrangeSettingView. In landscape, a popup with a
	 * fixed height is pinned to the top with equal margins. Otherwise it is placed above or below
	 * the anchor with the same rules as getLayoutParams.
	 */
	private void rearrangePenSettingView(final int margin, final int height, int topSpace, int bottomSpace, int layoutType) {
		if (mSpenSettingPenLayout != null) {
			RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mSpenSettingPenLayout.getLayoutParams();
			final RelativeLayout.LayoutParams newLayoutParams = new RelativeLayout.LayoutParams(params.width, params.height);
			if (layoutType != 1 && params.height != ViewGroup.LayoutParams.WRAP_CONTENT) {
				newLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
				newLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
				newLayoutParams.topMargin = margin;
				newLayoutParams.bottomMargin = margin;
			} else {
				newLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
				if (topSpace >= bottomSpace) {
					newLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
					newLayoutParams.topMargin = margin;
					newLayoutParams.bottomMargin = Math.max(height - topSpace - margin, 0);
				} else {
					newLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
					newLayoutParams.topMargin = Math.max(height - bottomSpace - margin, 0);
					newLayoutParams.bottomMargin = margin;
				}
			}
			// The params are applied in a posted runnable. The null check covers close() running
			// before the runnable does.
			mSpenSettingPenLayout.post(new Runnable() {
				@Override
				public void run() {
					if (mSpenSettingPenLayout != null) {
						mSpenSettingPenLayout.setLayoutParams(newLayoutParams);
					}
				}
			});
		}
	}

	private void rearrangeRemoverSettingView(final int margin, final int height, int topSpace, int bottomSpace) {
		if(mSpenSettingRemoverLayout != null) {
			final RelativeLayout.LayoutParams newLayoutParams = getLayoutParams(mSpenSettingRemoverLayout, margin, height, topSpace, bottomSpace);
			// Posted like the pen case and re-checked in case close() cleared the layout in
			// between.
			mSpenSettingRemoverLayout.post(new Runnable()
			{
				@Override
				public void run()
				{
					if (mSpenSettingRemoverLayout != null) {
                        mSpenSettingRemoverLayout.setLayoutParams(newLayoutParams);
					}
				}
			});
		}
	}

	private void rearrangeSelectionSettingView(final int margin, final int height, int topSpace, int bottomSpace) {
		if (mSpenSettingSelectionLayout != null) {
			final RelativeLayout.LayoutParams newLayoutParams = getLayoutParams(mSpenSettingSelectionLayout, margin, height
					, topSpace, bottomSpace);
			mSpenSettingSelectionLayout.post(new Runnable() {
				@Override
				public void run() {
					if (mSpenSettingSelectionLayout != null) {
						mSpenSettingSelectionLayout.setLayoutParams(newLayoutParams);
					}
				}
			});

		}
	}

	/**
	 * Returns early when the requested pen, remover or selection popup is not visible, and when no
	 * anchor rectangle is given. Only those three types reach a rearrange method below.
	 */
	private void rearrangeSettingView(int type, RectF srcRect) {
		if (!(type == SETTING_PEN && !isPenSettingViewShown())
				&& !(type == SETTING_REMOVER && !isRemoverSettingViewShown())
				&& !(type == SETTING_SELECTION && !isSelectionSettingViewShown())) {

		} else {
			return;
		}

		if (srcRect == null || srcRect.isEmpty()) {
			return;
		}

		int[] loc = new int[2];
		mCanvasLayout.getLocationInWindow(loc);

		int margin = (int) mContext.getResources().getDimension(R.dimen.handwriting_pen_setting_popup_margin);
		int width = mCanvasLayout.getWidth();
		int height = mCanvasLayout.getHeight();
		int type2 = width <= height ? 1 : 2;

		// Space above and below the anchor, less two margins each. The space below is clamped at 0
		// when the anchor runs past the canvas bottom.
		int topSpace = Math.round(srcRect.top) - margin * 2;
		int bottomSpace = height - Math.round(srcRect.bottom) - margin * 2;
		bottomSpace = Math.max(bottomSpace, 0);
		int maxPopupHeight = (int) (mContext.getResources().getDimension(R.dimen.common_setting_title_layout_height) * 2.5f);
		// When the larger side is still shorter than 2.5 title heights, that side's space is
		// widened to the full height minus a margin, or to maxPopupHeight minus a margin if the
		// canvas is smaller. The margin formula then drops to 0 and the popup sits against the far
		// edge. Example: height 1000, margin 20, top 100, bottom 300, maxPopupHeight 200 gives
		// topSpace 60 and bottomSpace 660; 660 is not below 200, so both stay unchanged.
		if (topSpace < bottomSpace) {
			if (bottomSpace < maxPopupHeight) {
				if (maxPopupHeight < height) {
					bottomSpace = height - margin;
				} else {
					bottomSpace = maxPopupHeight - margin;
				}
			}
		} else if (topSpace < maxPopupHeight) {
			if (maxPopupHeight < height) {
				topSpace = height - margin;
			} else {
				topSpace = maxPopupHeight - margin;
			}
		}
		switch (type) {
			case SETTING_PEN:
				rearrangePenSettingView(margin, height, topSpace, bottomSpace, type2);
				break;
			case SETTING_REMOVER:
				rearrangeRemoverSettingView(margin, height, topSpace, bottomSpace);
				break;
			case SETTING_SELECTION:
				rearrangeSelectionSettingView(margin, height, topSpace, bottomSpace);
				break;
		}
	}

	void setActionListener(SettingActionListener listener) {
		this.mActionListener = listener;
	}

	/**
	 * Null is ignored, so a canvas layout that was set stays until close().
	 */
	void setCanvasLayout(ViewGroup layout) {
		if (layout != null) {
			mCanvasLayout = layout;
		}
	}

	/**
	 * Builds the remover layout if needed and shows the new type there. The local info is changed
	 * in place, so holders of getRemoverSettingInfo see it too.
	 */
	public void setEraserType(int type) {
		initSettingLayout(SETTING_REMOVER);
		mSpenSettingRemoverInfo.type = type;
		mSpenSettingRemoverLayout.setInfo(mSpenSettingRemoverInfo);
	}

	/**
	 * Without an action listener only the document is stored. With one, the saved pen at the
	 * selected index becomes the current pen; its size is recomputed from the size level when the
	 * level is non-zero, and it is pushed to the host.
	 */
	public void setPageDoc(SpenPageDoc pageDoc) {
		mPageDoc = pageDoc;

		if (mActionListener != null) {
			mSpenSettingPenInfo = mSettingViewInfoManager.getSettingPenInfoByIndex(mSettingViewInfoManager
					.getSettingPenSelectedIndex());
			if (mSpenSettingPenInfo.sizeLevel != 0) {
				mSpenSettingPenInfo.size = SpenEngineUtil.convertSizeLevelToSize(mContext, mSpenSettingPenInfo.name,
						mSpenSettingPenInfo.sizeLevel);
			}

			mActionListener.onRequestSetPenSettingInfo(mSpenSettingPenInfo.name, mSpenSettingPenInfo.size,
					mSpenSettingPenInfo.color, mSpenSettingPenInfo.advancedSetting, mSpenSettingPenInfo.isCurvable,
					mSpenSettingPenInfo.isEraserEnabled);
		}
	}

	public void setPenColor(int color) {
		initSettingLayout(SETTING_PEN);
		mSpenSettingPenInfo.setColor(color);
		mSpenSettingPenLayout.setInfo(mSpenSettingPenInfo);
	}

	/**
	 * Called by the pen layout. It logs against the old field, marks a pen change, replaces the
	 * field with the layout's info and then calls the overload below, which the field's static
	 * type selects. It needs an existing pen layout.
	 */
	@Override
	public void setPenSettingInfo(SpenSettingPenInfo spenSettingInfo) {
		insertSALog(spenSettingInfo); // insert samsung analytics log

		mIsChangedPenSetting = true;
		mSpenSettingPenInfo = mSpenSettingPenLayout.getInfo();
		setPenSettingInfo(mSpenSettingPenInfo);
	}

	/**
	 * Works on the mSpenSettingPenInfo field. A non-zero size level overrides the raw size. The
	 * pen is then forwarded to the host and saved only when it differs from the stored selected
	 * entry in colour, curve flag, name or size. The Beautify pen name, matched ignoring case,
	 * also compares advancedSetting.
	 */
	public void setPenSettingInfo(SpenSettingUIPenInfo info) {
		if (mSpenSettingPenInfo.sizeLevel != 0) {
			mSpenSettingPenInfo.size = SpenEngineUtil.convertSizeLevelToSize(mContext, mSpenSettingPenInfo.name,
					mSpenSettingPenInfo.sizeLevel);
		}

		if (mActionListener != null) {
			mActionListener.onRequestSetPenSettingInfo(mSpenSettingPenInfo.name, mSpenSettingPenInfo.size,
					mSpenSettingPenInfo.color, mSpenSettingPenInfo.advancedSetting, mSpenSettingPenInfo.isCurvable,
					mSpenSettingPenInfo.isEraserEnabled);
		}

		SpenSettingPenInfo settingInfo = mSettingViewInfoManager.getSettingPenInfoByIndex(mSettingViewInfoManager
				.getSettingPenSelectedIndex());
		if (settingInfo != null) {
			if (mSpenSettingPenInfo.name.equalsIgnoreCase("com.samsung.android.sdk.pen.pen.preload.Beautify")) {
				if (!(mSpenSettingPenInfo.color == settingInfo.color
						&& mSpenSettingPenInfo.isCurvable == settingInfo.isCurvable
						&& mSpenSettingPenInfo.name.equals(settingInfo.name)
						&& mSpenSettingPenInfo.size == settingInfo.size && mSpenSettingPenInfo.advancedSetting
							.equals(settingInfo.advancedSetting))) {
					mSettingViewInfoManager.setSettingPenInfo(mSpenSettingPenInfo);
				}
			} else {
				if (!(mSpenSettingPenInfo.color == settingInfo.color
						&& mSpenSettingPenInfo.isCurvable == settingInfo.isCurvable
						&& mSpenSettingPenInfo.name.equals(settingInfo.name) && mSpenSettingPenInfo.size == settingInfo.size)) {
					mSettingViewInfoManager.setSettingPenInfo(mSpenSettingPenInfo);
				}
			}
		}
	}

	/**
	 * Levels outside getMinPenSizeLevel..getMaxPenSizeLevel (1..5) are ignored. Valid levels are
	 * stored on the info and passed to the layout with it.
	 */
	public void setPenSizeLevel(int level) {
		if (level < getMinPenSizeLevel() || level > getMaxPenSizeLevel()) {
			return;
		}

		initSettingLayout(SETTING_PEN);

		mSpenSettingPenInfo.sizeLevel = level;
		mSpenSettingPenLayout.setInfo(mSpenSettingPenInfo, level);
	}

	public void setPenType(String className) {
		initSettingLayout(SETTING_PEN);

		mSpenSettingPenInfo.name = className;
		mSpenSettingPenLayout.setInfo(mSpenSettingPenInfo);
	}

	/**
	 * Loads the saved pen list and the selected pen into the new layout, registers this object as
	 * its canvas view, and attaches the analytics and visibility listeners. The layout starts
	 * hidden before it is added to the container.
	 */
	private void setSettingPenLayout(SpenSettingPenLayout layout) {
		mSpenSettingPenLayout = layout;

		if (mSpenSettingPenLayout != null) {
			mSpenSettingPenLayout.setPenInfoList(mSettingViewInfoManager.getSettingPenInfoList());
			mSpenSettingPenLayout.setInfo(mSettingViewInfoManager.getSettingPenInfoByIndex(mSettingViewInfoManager
					.getSettingPenSelectedIndex()));
			mSpenSettingPenLayout.setCanvasView(this);
			mSpenSettingPenLayout.setGSIMLoggingListener(new SpenSettingPenLayout.GSIMLoggingListener() {

				@Override
				public void onClosed() {
					SpenAnalyticsUtil.getInstance().insertLog(411, 4121);
					SpenAnalyticsUtil.getInstance()
							.insertLog(0, 9934, "1");
				}

				@Override
				public void onColorCirclePressed() {
					SpenAnalyticsUtil.getInstance().insertLog(411, 4191);
				}

				@Override
				public void onColorPickerCancel() {
					SpenAnalyticsUtil.getInstance().insertLog(411, 4195);
				}

				@Override
				public void onColorPickerDone() {
					SpenAnalyticsUtil.getInstance().insertLog(411, 4196);
				}

				@Override
				public void onColorPickerSelected() {
					SpenAnalyticsUtil.getInstance().insertLog(411, 4125);
				}

				@Override
				public void onColorSelected(int color) {

				}

				@Override
				public void onColorSettingCancel() {
					SpenAnalyticsUtil.getInstance().insertLog(411, 4263);
				}

				@Override
				public void onColorSettingDone(int type) {
					SpenAnalyticsUtil.getInstance().insertLog(411, 4264, type);
				}

				@Override
				public void onColorSettingSelected() {
					SpenAnalyticsUtil.getInstance().insertLog(411, 4126);
				}

				@Override
				public void onEyedropperClosed() {
					SpenAnalyticsUtil.getInstance().insertLog(411, 4198);
				}

				@Override
				public void onEyedropperHandlerTapped() {
					SpenAnalyticsUtil.getInstance().insertLog(411, 4197);
				}

				@Override
				public void onEyedropperSelected() {

				}

				@Override
				public void onPaletteSwiped(int direction) {
					if (direction == 1) {
						SpenAnalyticsUtil.getInstance().insertLog(411, 4261);
					} else {
						SpenAnalyticsUtil.getInstance().insertLog(411, 4262);
					}
				}

				@Override
				public void onRecentColorSelected() {
					SpenAnalyticsUtil.getInstance().insertLog(411, 4193);

				}

				@Override
				public void onSeekbarChanged() {
					SpenAnalyticsUtil.getInstance().insertLog(411, 4192);
				}

			});
			mSpenSettingPenLayout.setVisibilityChangedListener(new SpenSettingPenLayout.ViewListener() {

				@Override
				public void onVisibilityChanged(int visibility) {
					// Forwards only when the reported visibility matches the layout's current
					// state. A report that disagrees with getVisibility() is dropped.
					if (mSpenSettingPenLayout.getVisibility() == visibility && mActionListener != null) {
						mActionListener.onRequestSetSettingVisible(SETTING_PEN, visibility == View.VISIBLE ? true
								: false);
					}
				}
			});

			mSpenSettingPenLayout.setPenSpuitVisibilityChangedListener(new SpenSettingPenLayout.SpenPenSpuitViewListener() {
				@Override
				public void onVisibilityChanged(int visibility) {
					if (mActionListener != null) {
						mActionListener.onRequestSetSettingVisible(SETTING_COLORPICKER, visibility == View.VISIBLE ? true
								: false);
					}
				}
			});

			mSpenSettingPenLayout.setVisibility(View.GONE);
			mSpenSettingContainer.addView(mSpenSettingPenLayout);
		}
	}

	/**
	 * Seeds the new layout with the saved remover entry at the selected index. A clear-all request
	 * goes to the host before it is logged, and the layout is hidden before it is added to the
	 * container.
	 */
	private void setSettingRemoverLayout(SpenSettingRemoverLayout layout) {
		mSpenSettingRemoverLayout = layout;

		if (mSpenSettingRemoverLayout != null) {
			mSpenSettingRemoverLayout.setInfo(mSettingViewInfoManager.getSettingRemoverInfoByIndex(mSettingViewInfoManager
					.getSettingRemoverSelectedIndex()));
			mSpenSettingRemoverLayout.setCanvasView(this);
			mSpenSettingRemoverLayout.setRemoverListener(new SpenSettingRemoverLayout.EventListener() {
				@Override
				public void onClearAll() {
					if (mActionListener != null) {
						mActionListener.onRequestClearAll();
					}
					SpenAnalyticsUtil.getInstance().insertLog(411, 4134);
					SpenAnalyticsUtil.getInstance().insertLog(0, 9935, "4");
				}
			});
			mSpenSettingRemoverLayout
					.setGSIMLoggingListener(new SpenSettingRemoverLayout.GSIMLoggingListener() {
						@Override
						public void onClosed() {
							SpenAnalyticsUtil.getInstance().insertLog(411, 4131);
							SpenAnalyticsUtil.getInstance().insertLog(0, 9935,
									"1");
						}

						@Override
						public void onSeekbarChanged(int size) {
							SpenAnalyticsUtil.getInstance().insertLog(411, 4133, size);
						}
					});

			mSpenSettingRemoverLayout.setVisibilityChangedListener(new SpenSettingPopupType.ViewListener() {
				@Override
				public void onVisibilityChanged(int visibility) {
					if (mActionListener != null) {
						mActionListener.onRequestSetSettingVisible(SETTING_REMOVER,
								visibility == View.VISIBLE ? true : false);
					}
				}
			});

			hideSettingView(SETTING_REMOVER);
			mSpenSettingContainer.addView(mSpenSettingRemoverLayout);
		}
	}

	/**
	 * Seeds the new layout with the saved selection info and wires close logging and visibility
	 * forwarding. The layout starts hidden.
	 */
	private void setSettingSelectionLayout(SpenSettingSelectionLayout layout) {
		mSpenSettingSelectionLayout = layout;

		if (mSpenSettingSelectionLayout != null) {
			mSpenSettingSelectionLayout.setCanvasView(this);
			mSpenSettingSelectionLayout.setInfo(mSettingViewInfoManager.getSettingSelectionInfo());
			mSpenSettingSelectionLayout.setGSIMLoggingListener(new SpenSettingSelectionLayout.GSIMLoggingListener() {
				@Override
				public void onClosed() {
					SpenAnalyticsUtil.getInstance().insertLog(411, 4141);
					SpenAnalyticsUtil.getInstance().insertLog(0, 9936, "1");
				}
			});

			mSpenSettingSelectionLayout.setVisibilityChangedListener(new SpenSettingPopupType.ViewListener() {

				@Override
				public void onVisibilityChanged(int visibility) {
					if (mActionListener != null) {
						mActionListener.onRequestSetSettingVisible(SETTING_SELECTION,
								visibility == View.VISIBLE ? true : false);
					}
				}
			});

			hideSettingView(SETTING_SELECTION);
			mSpenSettingContainer.addView(mSpenSettingSelectionLayout);
		}
	}

	@Override
	public void setBackgroundColorChangeListener(final Object undo,
			final SpenBackgroundColorChangeListener listener) {
	}

	/**
	 * Copies size and type into the existing object rather than replacing it, so references handed
	 * out earlier stay current. Analytics compares against the old type, so it runs before the
	 * copy. The saved entry is rewritten only when size or type differ from it.
	 */
	@Override
	public void setRemoverSettingInfo(SpenSettingRemoverInfo removerSettingInfo) {
		if (removerSettingInfo == null || mSpenSettingRemoverInfo == null) {
			return;
		}

		insertSALog(removerSettingInfo); // insert samsung analytics

		mSpenSettingRemoverInfo.size = removerSettingInfo.size;
		mSpenSettingRemoverInfo.type = removerSettingInfo.type;

		if (mActionListener != null) {
			mActionListener.onRequestSetRemoverSettingInfo(removerSettingInfo.type, removerSettingInfo.size);
		}

		SpenSettingRemoverInfo info = mSettingViewInfoManager.getSettingRemoverInfoByIndex(mSettingViewInfoManager
				.getSettingRemoverSelectedIndex());
		if (info != null && (mSpenSettingRemoverInfo.size != info.size || mSpenSettingRemoverInfo.type != info.type)) {
			mSettingViewInfoManager.setSettingRemoverInfo(mSpenSettingRemoverInfo);
		}
	}

	@Override
	public void setSelectionSettingInfo(SpenSettingSelectionInfo selectionSettingInfo) {
		// Both the incoming info and the local one must exist, so nothing happens after close().
		if (selectionSettingInfo == null || mSpenSettingSelectionInfo == null) {
			return;
		}

		insertSALog(selectionSettingInfo); // insert samsung analytics

		mSpenSettingSelectionInfo.type = selectionSettingInfo.type;
		if (mActionListener != null) {
			mActionListener.onRequestSetSelectionSettingInfo(selectionSettingInfo.type);
		}

		SpenSettingSelectionInfo info = mSettingViewInfoManager.getSettingSelectionInfo();
		if (info != null && info.type != mSpenSettingSelectionInfo.type) {
			mSettingViewInfoManager.setSettingSelectionInfo(mSpenSettingSelectionInfo);
		}
	}

	public void setSelectionType(int type) {
		initSettingLayout(SETTING_SELECTION);
		mSpenSettingSelectionInfo.type = type;
		mSpenSettingSelectionLayout.setInfo(mSpenSettingSelectionInfo);
	}

	/**
	 * Besides storing the container, pushes the saved remover and selection settings through their
	 * setters, which notifies the host when a listener is already set.
	 */
	public void setSettingContainer(ViewGroup layout) {
		mSpenSettingContainer = layout;

		setRemoverSettingInfo(mSettingViewInfoManager.getSettingRemoverInfoByIndex(mSettingViewInfoManager
				.getSettingRemoverSelectedIndex()));
		setSelectionSettingInfo(mSettingViewInfoManager.getSettingSelectionInfo());
	}

	@Override
	public void setToolTypeAction(int toolType, int action) {
		if (mActionListener != null) {
			mActionListener.onRequestSetToolTypeAction(toolType, action);
		}

		// Logged only for tool type 1 with action 5. The call is forwarded to the host for every
		// pair.
		if (toolType == 1) {
			if (action == 5) {
				SpenAnalyticsUtil.getInstance().insertLog(411, 4199);
			}
		}
	}

	/**
	 * Public form without an anchor rectangle, so any popup it opens is not repositioned.
	 */
	public void settingVisible(int type) {
		settingVisible(type, false, null);
	}

	public void showColorPickerPopup() {
		initSettingLayout(SETTING_PEN);
		mSpenSettingPenLayout.showColorPickerPopup();
	}

	public void showColorSettingPopup() {
		initSettingLayout(SETTING_PEN);
		mSpenSettingPenLayout.showColorSettingPopup();
	}

	public void showColorSpuit() {
		initSettingLayout(SETTING_PEN);
		mSpenSettingPenLayout.showColorSpoid();
	}

	/**
	 * Does nothing until a canvas layout is set. On the main thread the change runs at once; from
	 * other threads it is posted to the canvas layout.
	 */
	private void settingVisible(final int type, final boolean isCanvasTouched, final RectF srcRect) {
		if (mCanvasLayout != null) {
			Log.d(TAG, "settingVisible type :" + type + ", toolbarRect :" + srcRect);
			if (Looper.getMainLooper().getThread() == Thread.currentThread()) {
				settingVisibleSync(type, isCanvasTouched, srcRect);
			} else {
				this.mCanvasLayout.post(new Runnable() {
					@Override
					public void run() {
						settingVisibleSync(type, isCanvasTouched, srcRect);
					}
				});
			}
		}
	}

	/**
	 * The pen, remover and colour picker cases toggle their popup: visible means hide, hidden
	 * means show and position next to srcRect. The pen and remover cases also close the other two
	 * popups. The colour picker case first forces the pen layout visible so the picker popup has a
	 * host.
	 */
	private void settingVisibleSync(int type, boolean isCanvasTouched, RectF srcRect) {
		switch (type) {
			case SETTING_NONE:
				hideSettingView(isCanvasTouched);
				break;
			case SETTING_PEN:
				initSettingLayout(SETTING_PEN);
				insertPenSettingLog(isCanvasTouched);
				if (!isPenSettingViewShown()) {
					mSpenSettingPenLayout.setVisibility(View.VISIBLE);
					mSpenSettingPenLayout.setViewMode(0);
					rearrangeSettingView(type, srcRect);
				} else {
					hideSettingView(SETTING_PEN);
				}
				hideSettingView(SETTING_REMOVER);
				hideSettingView(SETTING_SELECTION);
				break;
			case SETTING_REMOVER:
				initSettingLayout(SETTING_REMOVER);
				insertRemoverSettingLog(isCanvasTouched);
				if (!isRemoverSettingViewShown()) {
					mSpenSettingRemoverLayout.setVisibility(View.VISIBLE);
					rearrangeSettingView(type, srcRect);
				} else {
					hideSettingView(SETTING_REMOVER);
				}
				hideSettingView(SETTING_PEN);
				hideSettingView(SETTING_SELECTION);
				break;
			case SETTING_SELECTION:
				initSettingLayout(SETTING_SELECTION);
				insertSelectionSettingLog(isCanvasTouched);
				if (!isSelectionSettingViewShown()) {
					mSpenSettingSelectionLayout.setVisibility(View.VISIBLE);
					rearrangeSettingView(type, srcRect);
				} else {
					hideSettingView(SETTING_SELECTION);
				}
				break;
			case SETTING_COLORPICKER:
				initSettingLayout(SETTING_PEN);
				mSpenSettingPenLayout.setVisibility(View.VISIBLE);
				if (!isColorPickerPopupShown()) {
					mSpenSettingPenLayout.showColorPickerPopup();
					rearrangeSettingView(type, srcRect);
				} else {
					hideSettingView(SETTING_COLORPICKER);
				}
				hideSettingView(SETTING_REMOVER);
				hideSettingView(SETTING_SELECTION);
				break;
			// The pen panel and the picker popup are hidden before the eyedropper is shown, so
			// only the eyedropper remains on screen.
			case SETTING_SPUIT:
				initSettingLayout(SETTING_PEN);
				hideSettingView(SETTING_PEN);
				hideSettingView(SETTING_COLORPICKER);
				showColorSpuit();
				hideSettingView(SETTING_REMOVER);
				hideSettingView(SETTING_SELECTION);
				break;
			default:
				break;
		}
	}

	/**
	 * Builds a "type_size_colour" analytics value. The type check asks whether each default pen
	 * name contains the current name, so a shorter current name can match a longer default. Any
	 * unmatched pen keeps "Fo". The size goes through Float.toString and always carries a decimal
	 * part, such as "2.0".
	 */
	void updateGSIMLoggingPenSettingInfo() {
		String penSize = Float.toString(SpenSettingPenUtil.getIndexByPenSize(mContext, mSpenSettingPenInfo));
		String penColorType = SpenSettingPenUtil.isDefinedColor(mContext, mSpenSettingPenInfo.color) ? "def" : "cus";
		String penType = "Fo";

		if (SettingViewDefaultInfo.penName[0].contains(mSpenSettingPenInfo.name)) {
			penType = "Fo";
		} else if (SettingViewDefaultInfo.penName[1]
				.contains(mSpenSettingPenInfo.name)) {
			penType = "Ca";
		} else if (SettingViewDefaultInfo.penName[2].contains(mSpenSettingPenInfo.name)) {
			penType = "Pc";
		} else if (SettingViewDefaultInfo.penName[3].contains(mSpenSettingPenInfo.name)) {
			penType = "Pe";
		} else if (SettingViewDefaultInfo.penName[4].contains(mSpenSettingPenInfo.name)) {
			penType = "Hi";
		}

		SpenAnalyticsUtil.getInstance().insertLog(0, 9933, penType + "_" + penSize + "_" + penColorType);
	}

	@Override
	public void closeControl() {
		if (mActionListener != null) {
			mActionListener.onCloseControl();
		}
	}

	/**
	 * Records whether the eyedropper or any popup was showing before hiding them all. The hide
	 * passes no canvas touch, so the eyedropper is closed too. The return value reflects the state
	 * before the hide, which may be posted to run later.
	 */
	public boolean closeSetting() {
		boolean isSettingViewShown = isColorSpuitShown();
		if (isPenSettingViewShown() || isRemoverSettingViewShown() || isSelectionSettingViewShown()) {
			isSettingViewShown = true;
		}

		settingVisible(SETTING_NONE);
		return isSettingViewShown;
	}
}
