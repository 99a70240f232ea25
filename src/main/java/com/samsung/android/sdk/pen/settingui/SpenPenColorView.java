/*
 * Shows a palette of color buttons inflated from a layout resource, tints nine of them from a
 * color table loaded from resources and moves a selection cursor onto the button whose color is
 * current. Touch, D-pad center and enter keys all lead to performColorClick, which updates the
 * current color, moves and animates the cursor, notifies the OnColorChangedListener and rebuilds
 * the buttons' spoken descriptions. A second cursor view tracks the button under a finger, key
 * focus or, when talkback is on, hover. The constructor must run initView before setListener and
 * setColor, because both read the buttons and table that initView builds; close nulls the tables,
 * buttons and helpers.
 */
package com.samsung.android.sdk.pen.settingui;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.RippleDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.os.Build;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.LinearInterpolator;
import android.view.animation.PathInterpolator;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.samsung.android.sdk.pen.util.SPenUtilImage;
import com.samsung.android.sdk.pen.util.SPenUtilText;
import com.samsung.android.sdk.pen.util.SpenUtilLayout;
import com.samsung.android.sdk.pen.util.SpenUtilTypedArray;

import java.lang.reflect.Array;
import java.util.HashMap;

class SpenPenColorView extends RelativeLayout {
	/**
	 * Ten buttons: indexes 0 to 8 are color swatches, and index 9 shows the gradient image and
	 * never takes a table color.
	 */
	private static final int COLOR_BUTTON_MAX = 10;
	/**
	 * Colors per table; also the button index setColor falls back to when a color is not in the
	 * table.
	 */
	private static final int COLOR_ITEM_NUM_MAX = 9;
	private static final String COLOR_PALETTE_LAYOUT_VERSION = "setting_pen_color_view";

	/**
	 * Tint drawn over the selected cursor image with SRC_ATOP, so only its opaque pixels are
	 * recolored.
	 */
	private static final int COLOR_SELECTOR = 0xFFFAFAFA;
	private static final String mColorGradientStringPath = "note_handwriting_setting_color_selected_custmize";
	private static final int SDK_VERSION = android.os.Build.VERSION.SDK_INT;
	private static final int COLOR_TABLE_NUM = 1;

	// Resource utility
	private SpenUtilLayout mUtilLayout;
	private SPenUtilText mUtilText;
	private SpenUtilTypedArray mUtilTypedArray;
	private SPenUtilImage mUtilImage;

	private final String mCustom_imagepath;
	
	private RelativeLayout mTotalLayout;
	private RelativeLayout[] mColorButtons;
	/**
	 * Highlight placed over the button under touch, key focus or hover; separate from the selected
	 * cursor.
	 */
	private View mColorFocusedCursor;
	private ImageView mColorSelectedCursor;
	private OnColorChangedListener mColorChangedListener;
	private int[][] mColorTableSet = null;
	private String[][] mColorTableSetStringName = null;
	/**
	 * Spoken description per table and button; entries stay null until
	 * setColorContentDescritionTableSet fills them.
	 */
	protected String[][] mColorContentDescritionTableSet = null;
	/**
	 * mCurrentTable is the table whose colors are shown and mSelectedTable the table holding the
	 * selected color; with COLOR_TABLE_NUM at 1 both stay 0.
	 */
	private int mCurrentTable = 0;
	private int mSelectedTable = 0;
	/**
	 * Index of the button under the selected cursor, 0 to 9; decides which description says
	 * selected.
	 */
	private int mSelectedItemIndex = 0;
	/**
	 * 0xFF000000, opaque black, until setColor runs in the constructor.
	 */
	private int mCurrentColor = -16777216;
	private String mCurrentColorDescrition = "";
	private boolean isTalkbackEnable = false;
	private static final int EXCEPT_COLOR_SELECTOR = 0xFFFAFAFA;
	
	/**
	 * Maps each table color to its localized name; when two entries share a color the later name
	 * wins.
	 */
	private HashMap<Integer, String> mColorDescriptionMap;

	/**
	 * Acts only while talkback focus is enabled: hover enter copies the button's margins onto the
	 * focus cursor so it sits over the button, and hover exit hides it. Returning false does not
	 * consume the hover event.
	 */
	private final OnHoverListener mColorButtonHoverListener = new OnHoverListener() {

		@Override
		public boolean onHover(View v, MotionEvent event) {
			if (isTalkbackEnable && mColorFocusedCursor != null) {
				if (event.getAction() == MotionEvent.ACTION_HOVER_ENTER) {
					RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) v.getLayoutParams();
					RelativeLayout.LayoutParams cLp = (RelativeLayout.LayoutParams) mColorFocusedCursor
							.getLayoutParams();
					cLp.leftMargin = lp.leftMargin;
					cLp.topMargin = lp.topMargin;

					mColorFocusedCursor.setVisibility(View.VISIBLE);
					mColorFocusedCursor.setLayoutParams(cLp);
				} else if (event.getAction() == MotionEvent.ACTION_HOVER_EXIT) {
					mColorFocusedCursor.setVisibility(View.GONE);
				}
			}
			return false;
		}
	};

	/**
	 * Enter and D-pad center on key down act as a click and consume the key; other keys and key up
	 * pass through.
	 */
	private final OnKeyListener mColorKeyListener = new OnKeyListener() {

		@Override
		public boolean onKey(View v, int keyCode, KeyEvent event) {

			if (event.getAction() == KeyEvent.ACTION_DOWN) {
				switch (keyCode) {
				case KeyEvent.KEYCODE_DPAD_CENTER:
				case KeyEvent.KEYCODE_ENTER:
					performColorClick(v);
					return true;
				default:
					break;
				}
			}

			return false;
		}
	};

	/**
	 * Consumes every event, so the button's own click handling never runs and selection happens
	 * only here. Down moves the focus cursor over the button without changing its visibility, a
	 * move outside the bounds hides it, and an up strictly inside the bounds clicks; cancel, or an
	 * up on the edge, only hides the cursor.
	 */
	private final OnTouchListener mColorTouchListener = new OnTouchListener() {

		@Override
		public boolean onTouch(View v, MotionEvent event) {
			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) v.getLayoutParams();
				RelativeLayout.LayoutParams cLp = (RelativeLayout.LayoutParams) mColorFocusedCursor.getLayoutParams();
				cLp.leftMargin = lp.leftMargin;
				cLp.topMargin = lp.topMargin;

				mColorFocusedCursor.setLayoutParams(cLp);
			} else if (event.getAction() == MotionEvent.ACTION_MOVE) {
				if ((event.getX() < 0) || (event.getX() > v.getWidth()) || (event.getY() < 0)
						|| (event.getY() > v.getHeight())) {
					mColorFocusedCursor.setVisibility(View.GONE);
				}
			} else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
				mColorFocusedCursor.setVisibility(View.GONE);
				if (event.getAction() == MotionEvent.ACTION_UP && (event.getX() > 0) && (event.getX() < v.getWidth())
						&& (event.getY() > 0) && (event.getY() < v.getHeight())) {
					performColorClick(v);
					// Clearing and then re-sending accessibility focus lets accessibility services
					// receive this button's focus again after its description changed.
					v.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_ACCESSIBILITY_FOCUS_CLEARED);
					v.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_ACCESSIBILITY_FOCUSED);
				}
			}
			return true;
		}
	};

	/**
	 * Gaining focus moves the focus cursor over the button but does not make it visible; losing
	 * focus hides it.
	 */
	private final OnFocusChangeListener mColorFocusChangeListener = new OnFocusChangeListener() {

		@Override
		public void onFocusChange(View v, boolean hasFocus) {

			if (mColorFocusedCursor != null) {
				if (hasFocus) {
					RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) v.getLayoutParams();
					RelativeLayout.LayoutParams cLp = (RelativeLayout.LayoutParams) mColorFocusedCursor
							.getLayoutParams();
					cLp.leftMargin = lp.leftMargin;
					cLp.topMargin = lp.topMargin;

					mColorFocusedCursor.setLayoutParams(cLp);
				} else {
					mColorFocusedCursor.setVisibility(View.GONE);
				}
			}

		}
	};

	/**
	 * index is the button index 0 to 9; for 9 the color passed is the unchanged current color.
	 */
	interface OnColorChangedListener {
		public void colorChanged(int color, int index, String description);
	}

	/**
	 * image_path is handed to SPenUtilImage for drawable lookup; color is made opaque by setColor.
	 */
	public SpenPenColorView(Context context, String image_path, int color) {
		super(context);
		mCustom_imagepath=image_path;
		mUtilImage = new SPenUtilImage(context,mCustom_imagepath,1.0f);
		mUtilLayout = new SpenUtilLayout(context);
		mUtilText = new SPenUtilText(context);
		mUtilTypedArray = new SpenUtilTypedArray(context);

		initView();
		setListener();

		setColor(color);
	}
	
	private void colorSelectAnimation(View v) {
		// Scales from 10% to full size around the view's center over 300 ms while fading in over
		// 200 ms, both run together by the set below.
		Animation anim = new ScaleAnimation(0.1f, 1.0f, 0.1f, 1.0f, v.getWidth() / 2.0f, v.getHeight() / 2.0f);
		anim.setDuration(300);

		Animation alphaAnim = new AlphaAnimation(0.0f, 1f);
		alphaAnim.setDuration(200);

		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
			PathInterpolator inter = new PathInterpolator(0.09f, 0.91f, 0.46f, 1.34f);
			anim.setInterpolator(inter);
		} else {
			LinearInterpolator inter = new LinearInterpolator();
			inter.getInterpolation(0.09f);
			anim.setInterpolator(inter);
		}

		// true makes the set share one interpolator among its child animations.
		AnimationSet animationSet = new AnimationSet(true);
		animationSet.addAnimation(anim);
		animationSet.addAnimation(alphaAnim);

		v.startAnimation(animationSet);
	}
	
	private void initColorTable() {
		// Array.newInstance with {1, 9} builds an int[1][9]; each row is filled from the resource
		// array whose name ends in the 1-based table number, so row 0 reads the array ending in
		// _1.
		int[] x = { COLOR_TABLE_NUM, COLOR_ITEM_NUM_MAX };
		mColorTableSet = (int[][]) Array.newInstance(int.class, x);

		for (int i = 0; i < mColorTableSet.length; i++) {
			mUtilTypedArray.setColorArray(mColorTableSet[i],
					"spen_setting_handwriting_color_table_" + Integer.valueOf(i + 1).toString());
		}

		// Name rows are 10 long, one wider than color rows, so index 9 holds the name for the
		// gradient button.
		int[] c = { COLOR_TABLE_NUM, COLOR_BUTTON_MAX };
		mColorTableSetStringName = (String[][]) Array.newInstance(String.class, c);
		mColorContentDescritionTableSet = (String[][]) Array.newInstance(String.class, c);
		for (int i = 0; i < mColorTableSetStringName.length; i++) {
			mUtilTypedArray.setStringArray(mColorTableSetStringName[i],
					"spen_setting_handwriting_color_table_string_" + Integer.valueOf(i + 1).toString());
		}

		mColorDescriptionMap = new HashMap<Integer, String>();
		// Only the first nine names are mapped, since the gradient button has no table color.
		for (int i = 0; i < COLOR_TABLE_NUM; i++) {
			for (int j = 0; j < COLOR_ITEM_NUM_MAX; j++) {
				mColorDescriptionMap.put(mColorTableSet[i][j], mUtilText.setString(mColorTableSetStringName[i][j]));
			}
		}

		// Runs before any description is built, so buttons first get null descriptions until
		// setColor calls setColorContentDescritionTableSet.
		setColorTable();
	}

	private void initView() {
		// Children of the inflated layout are read by position: 0 to 9 are buttons, 10 the
		// selected cursor and 11 the focus cursor.
		mTotalLayout = (RelativeLayout) mUtilLayout.getLayout(COLOR_PALETTE_LAYOUT_VERSION);
		mTotalLayout.setBackgroundColor(Color.TRANSPARENT);

		if (SDK_VERSION >= 17) {
			// Forces left-to-right so the margin-based placement of buttons and cursors keeps the
			// same order in right-to-left locales.
			setLayoutDirection(0); // LTR
		}

		mColorButtons = new RelativeLayout[COLOR_BUTTON_MAX];

		mColorSelectedCursor = (ImageView) mTotalLayout.getChildAt(COLOR_ITEM_NUM_MAX + 1);
		mColorSelectedCursor.setImageDrawable(mUtilImage.setDrawableImg("note_handwriting_setting_color_selected"));
		mColorSelectedCursor.setColorFilter(COLOR_SELECTOR,PorterDuff.Mode.SRC_ATOP);
		mColorFocusedCursor = mTotalLayout.getChildAt(COLOR_ITEM_NUM_MAX + 2);

		for (int colorIndex = 0; colorIndex < COLOR_BUTTON_MAX; colorIndex++) {
			RelativeLayout rl = (RelativeLayout) mTotalLayout.getChildAt(colorIndex);

			// Buttons form two rows of five: 0 and 5 start rows and keep left focus on themselves,
			// 4 and 9 end rows and keep right focus, so D-pad focus stops at row edges.
			if (colorIndex == 0 || colorIndex == COLOR_BUTTON_MAX / 2) {
				rl.setNextFocusLeftId(rl.getId());
			} else if (colorIndex == COLOR_BUTTON_MAX / 2 - 1 || colorIndex == COLOR_BUTTON_MAX - 1) {
				rl.setNextFocusRightId(rl.getId());
			}

			// Above API 19 the swatch is wrapped in a RippleDrawable whose content layer is the
			// shape; setColorTable reads that layer with getDrawable(0) and casts it to
			// GradientDrawable, so the shape resource must remain a gradient drawable.
			if (SDK_VERSION > 19) {
				rl.setBackground(new RippleDrawable(mUtilImage.getColorStateList(Color.argb(41, 0, 0, 0)), null, new ShapeDrawable(
						new OvalShape())));

				if (colorIndex == COLOR_BUTTON_MAX - 1) {
					rl.getChildAt(0).setBackground(new RippleDrawable(mUtilImage.getColorStateList(Color.argb(41, 0, 0, 0)), mUtilImage.setDrawableImg(mColorGradientStringPath), null));
				} else {
					rl.getChildAt(0).setBackground(new RippleDrawable(mUtilImage.getColorStateList(Color.argb(41, 0, 0, 0)), mUtilImage.setDrawableImg("color_circle_shape"), null));
				}
			} else {
				if (colorIndex == COLOR_BUTTON_MAX - 1) {
					mUtilImage.setViewBackground(rl.getChildAt(0), mUtilImage.setDrawableImg(mColorGradientStringPath));
				} else {
					mUtilImage.setViewBackground(rl.getChildAt(0), mUtilImage.setDrawableImg("color_circle_shape"));
				}
			}

			mColorButtons[colorIndex] = rl;
		}

		initColorTable();

		addView(mTotalLayout);
	}

	private void performColorClick(View v) {
		Log.d("SpenPenColorView", "performColorClick()");

		// Sound effect 0 is SoundEffectConstants.CLICK.
		v.playSoundEffect(0);

		for (int colorIndex = 0; colorIndex < mColorButtons.length; colorIndex++) {
			if (v.equals(mColorButtons[colorIndex])) {
				// The gradient button leaves color, description and cursor unchanged but still
				// reaches the listener below with index 9.
				if (colorIndex < COLOR_BUTTON_MAX - 1) {
					mSelectedTable = mCurrentTable;
					// For example, a click on button 3 takes mColorTableSet[0][3] as the new
					// color.
					mCurrentColor = mColorTableSet[mCurrentTable][colorIndex];
					if (mColorTableSetStringName != null) {
						mCurrentColorDescrition = mUtilText.setString(mColorTableSetStringName[mCurrentTable][colorIndex]);
					}

					setColorSelected(colorIndex);
					colorSelectAnimation(mColorSelectedCursor);
				}
				
				if(mCurrentTable==0&&colorIndex==2){
					mColorSelectedCursor.setColorFilter(COLOR_SELECTOR, PorterDuff.Mode.SRC_ATOP);
				}

				if (mColorChangedListener != null) {
					mColorChangedListener.colorChanged(mCurrentColor, colorIndex, mCurrentColorDescrition);
				}

				break;
			}
		}
		// Runs even when v matched no button, refreshing descriptions for the current selection.
		setColorContentDescritionTableSet();
	}

	private void setColorContentDescritionTableSet() {
		// Does nothing after close(), which nulls these fields.
		if (mUtilText != null && mColorContentDescritionTableSet != null && mColorTableSetStringName != null) {
			String SelectedString = mUtilText.setString("pen_string_selected");
			String NotSelectedString = mUtilText.setString("pen_string_not_selected");

			// set content description for color button only from table 0 to table max - 1
			for (int tableIndex = 0; tableIndex < mColorContentDescritionTableSet.length; tableIndex++) {
				for (int index = 0; index < COLOR_ITEM_NUM_MAX; index++) {
					// With mSelectedItemIndex 4, entry 4 reads the name plus the selected text and
					// the other eight read the name plus the not-selected text; with 9, none of
					// them says selected.
					if (index == mSelectedItemIndex) {
						mColorContentDescritionTableSet[tableIndex][index] = mUtilText
								.setString(mColorTableSetStringName[tableIndex][index])
								+ " " + SelectedString;
					} else {
						mColorContentDescritionTableSet[tableIndex][index] = mUtilText
								.setString(mColorTableSetStringName[tableIndex][index])
								+ " " + NotSelectedString;
					}
				}
			}

			// append "button" word after current color name for gradient color button in table0
			mColorContentDescritionTableSet[0][COLOR_ITEM_NUM_MAX] = mUtilText
					.setString(mColorTableSetStringName[0][COLOR_ITEM_NUM_MAX]) + " "
					+ mUtilText.setString("pen_string_button");

			// set current color string for color buttons only
			for (int i = 0; i < COLOR_BUTTON_MAX; i++)
				mColorButtons[i].setContentDescription(mColorContentDescritionTableSet[mCurrentTable][i]);
		}

	}

	/**
	 * Copies the button's start and top margins onto the selected cursor and, for buttons not at a
	 * row start, lays the cursor out END_OF the previous button; row starts 0 and 5 drop that
	 * rule. index must be 0 to 9.
	 */
	private void setColorSelected(int index) {
		mSelectedItemIndex = index;

		RelativeLayout.LayoutParams btnLp = (RelativeLayout.LayoutParams) mColorButtons[index].getLayoutParams();
		RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) mColorSelectedCursor.getLayoutParams();
		lp.setMarginStart(btnLp.getMarginStart());
		lp.topMargin = btnLp.topMargin;
		if ((index == 0) || (index == COLOR_BUTTON_MAX / 2)) {
			lp.removeRule(RelativeLayout.END_OF);
		} else {
			lp.addRule(RelativeLayout.END_OF, mColorButtons[index - 1].getId());
		}

		mColorSelectedCursor.setVisibility(View.VISIBLE);
		mColorSelectedCursor.setLayoutParams(lp);
	}
	
	private void setColorTable() {
		// Hides the cursor only when a swatch from another table is selected; a custom color at
		// index 9 keeps it visible.
		if (mSelectedItemIndex < COLOR_ITEM_NUM_MAX && mSelectedTable != mCurrentTable) {
			mColorSelectedCursor.setVisibility(View.GONE);
		} else {
			mColorSelectedCursor.setVisibility(View.VISIBLE);
		}

		// Only the nine swatches are tinted, so button 9 keeps its gradient image; each setColor
		// replaces whatever fill the shape resource had.
		for (int i = 0; i < COLOR_ITEM_NUM_MAX; i++) {
			GradientDrawable drawable = null;
			if (SDK_VERSION > 19) {
				drawable = (GradientDrawable) ((RippleDrawable) mColorButtons[i].getChildAt(0).getBackground())
						.getDrawable(0);
			} else {
				drawable = (GradientDrawable) mColorButtons[i].getChildAt(0).getBackground();
			}

			drawable.setColor(mColorTableSet[mCurrentTable][i]);
		}

		// Descriptions come from the row of the table currently shown.
		for (int index = 0; index < COLOR_BUTTON_MAX; index++) {
			mColorButtons[index].setContentDescription(mColorContentDescritionTableSet[mCurrentTable][index]);
		}
	}
	
	private void setListener() {
		for (int colorIndex = 0; colorIndex < COLOR_BUTTON_MAX; colorIndex++) {
			if (mColorButtons[colorIndex] != null) {
				mColorButtons[colorIndex].setOnKeyListener(mColorKeyListener);
				mColorButtons[colorIndex].setOnTouchListener(mColorTouchListener);
				mColorButtons[colorIndex].setOnFocusChangeListener(mColorFocusChangeListener);
				mColorButtons[colorIndex].setOnHoverListener(mColorButtonHoverListener);
			}
		}
	}

	/**
	 * Guarded by mUtilImage, which is nulled last, so a second call does nothing.
	 */
	protected void close() {
		if (mUtilImage != null) {
			mColorTableSet = null;
			mColorTableSetStringName = null;
			mColorContentDescritionTableSet = null;
			if (mColorButtons != null) {
				for (int colorIndex = 0; colorIndex < mColorButtons.length; colorIndex++) {
					mUtilImage.unbindDrawables(mColorButtons[colorIndex]);
					mColorButtons[colorIndex] = null;
				}
				mColorButtons = null;
			}
			mColorDescriptionMap.clear();
			mColorDescriptionMap = null;
			mUtilLayout = null;
			mUtilText = null;
			mUtilTypedArray = null;
			mColorChangedListener = null;

			mUtilImage.unbindDrawables(this);
			mUtilImage = null;
		}
	}

	/**
	 * Returns null for any color not among the nine table colors; alpha is not normalized here, so
	 * pass opaque values. Usable only before close(), which nulls the map.
	 */
	public String getColorDescription(int color) {
		return mColorDescriptionMap.get(color);
	}

	/**
	 * Returns the field itself, so callers share the array with this view.
	 */
	protected int[][] getColorTable() {
		return mColorTableSet;
	}

	protected boolean isDefinedColor(int color) {
		boolean isDefinedColor = false;
		// Checks only indexes 0 to 7 of table 0, so the ninth table color counts as undefined, and
		// compares without forcing alpha.
		for (int colorIndex = 0; colorIndex < COLOR_ITEM_NUM_MAX - 1; colorIndex++) {
			if (mColorTableSet[0][colorIndex] == color) {
				isDefinedColor = true;
				break;
			}
		}
		return isDefinedColor;
	}
	
	public void setColor(int color) {
		// Forces full alpha before matching, so 0x00FF0000 becomes 0xFFFF0000 and lookups ignore
		// the caller's alpha.
		color = color | 0xff000000;
		mCurrentColor = color;

		int selectedIndex = -1;
		for (int tableIndex = 0; tableIndex < COLOR_TABLE_NUM; tableIndex++) {
			for (int colorIndex = 0; colorIndex < COLOR_ITEM_NUM_MAX; colorIndex++) {
				// The first matching index wins; break leaves only the inner loop, which with one
				// table ends the search.
				if (color == mColorTableSet[tableIndex][colorIndex]) {
					selectedIndex = colorIndex;
					mCurrentTable = tableIndex;
					if(mCurrentTable==0&&colorIndex==2){
						mColorSelectedCursor.setColorFilter(COLOR_SELECTOR, PorterDuff.Mode.SRC_ATOP);
					}else{
						mColorSelectedCursor.setColorFilter(COLOR_SELECTOR, PorterDuff.Mode.SRC_ATOP);
					}
					break;
				}
			}
		}

		// A color not in the table puts the cursor on button 9 and leaves the table,
		// mSelectedTable and swatch tints untouched.
		if (selectedIndex == -1) {
			setColorSelected(COLOR_ITEM_NUM_MAX);
		} else {
			setColorSelected(selectedIndex);
			mSelectedTable = mCurrentTable;
			setColorTable();
		}

		setColorContentDescritionTableSet();

	}

	public void setColorChangeListener(OnColorChangedListener l) {
		mColorChangedListener = l;
	}

	/**
	 * Turns the hover listener's focus cursor on or off.
	 */
	protected void setColorFocusOnTalkback(boolean enable) {
		isTalkbackEnable = enable;
	}
	
	/**
	 * Replays the appear animation on the cursor where it is, without moving it or changing the
	 * color.
	 */
	protected void setColorPickerSelected() {
		colorSelectAnimation(mColorSelectedCursor);
	}

	/**
	 * Ignores enable; the palette stays as it is.
	 */
	public void setMontblancColorPalette(boolean enable) {
	}

}
