/*
 * Runs a full-screen slideshow of one collection's artworks. The collection arrives in the
 * launching intent, a controller requests its artwork list, and a pager shows the slides through
 * an adapter that wraps the list with one extra page at each end. A handler-posted runnable
 * advances the pager one page per delay, updates the header and footer, and increments mPosition,
 * which holds the next pager index to show. Play, pause, seekbar drags, the proximity sensor and
 * lifecycle callbacks all start, stop or rewind that loop through mPosition and the running flag.
 * Speed, effect and repeat come from stored preferences or the settings dialog, and the list
 * survives recreation as JSON in shared preferences.
 */
package com.sec.penup.ui.collection;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.SpannableStringBuilder;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.Interpolator;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.sec.penup.R;
import com.sec.penup.controller.ArtworkListController;
import com.sec.penup.controller.BaseController;
import com.sec.penup.controller.CollectionController;
import com.sec.penup.controller.request.Response;
import com.sec.penup.common.server.Url;
import com.sec.penup.internal.Preferences;
import com.sec.penup.internal.SecurePreferences;
import com.sec.penup.common.tools.PLog;
import com.sec.penup.internal.tool.TextUtils;
import com.sec.penup.common.tools.Utility;
import com.sec.penup.model.ArtworkItem;
import com.sec.penup.model.CollectionItem;
import com.sec.penup.ui.common.BaseActivity;
import com.sec.penup.ui.common.dialog.SlideShowSettingAlertDialogFragment;
import com.sec.penup.ui.common.dialog.listener.OnSlideShowSettingListener;
import com.sec.penup.ui.widget.NonSwipeableViewPager;
import com.sec.penup.ui.widget.RoundedAvatarImageView;

import java.lang.reflect.Field;
import java.lang.reflect.Type;
import java.util.ArrayList;

public class SlideShowActivity extends BaseActivity implements BaseController.RequestListener {

	private static final String TAG = "SlideShowActivity";

	/**
	 * Intent extra key of the Bundle that carries the CollectionItem under "collectionItemInfo";
	 * onCreate throws if it is absent.
	 */
	public static final String COLLECTION = "collection";
	/**
	 * Shared-preferences key under which onSaveInstanceState stores the artwork list as JSON for
	 * onRestoreInstanceState to read back.
	 */
	public static final String LIST_ARTWORK = "list";

	/**
	 * Milliseconds each slide stays before the runnable advances, for speed points 0, 1 and 2 in
	 * the settings listener.
	 */
	public static final int DELAY_1X = 3000;
	public static final int DELAY_2X = 2250;
	public static final int DELAY_3X = 1500;
	private static final int PREVIEW_PAGE_COUNT = 2;

	/**
	 * Artworks in show order; null until loaded, and also null when loading yields none.
	 */
	private ArrayList<ArtworkItem> mArtworkList;
	private NonSwipeableViewPager mSlideViewPager;
	private SlideArtworkPagerAdapter mSlideArtworkPagerAdapter;
	/**
	 * Whether the runnable loops back to the first page after the last one instead of stopping;
	 * set from preferences or the settings dialog.
	 */
	private boolean isRepeat = true;
	/**
	 * Set while the play animation is pending so a second tap on play cannot start it again;
	 * cleared when that animation ends.
	 */
	private boolean isClick = false;
	private int mEffect;
	private boolean mIsSlideShowRunning = false;
	/**
	 * Current delay in milliseconds between slides, always one of the DELAY_ constants.
	 */
	private int mDuration;

	// header footer
	private LinearLayout mSlideshowHeader;
	private LinearLayout mSlideshowFooter;
	private ImageButton mBtnPlay;
	private Animation mButtonPlayAnim;
	private Animation mButtonPauseAnim;
	private ImageButton mBtnPause;
	private SeekBar mSeekBar;
	private TextView mSlideCount;
	private TextView mArtworkTitle;
	private TextView mArtistName;
	private RoundedAvatarImageView mCollectionAvatar;

	private Context mContext;
	/**
	 * Ticks are posted to the thread that created the activity, so the runnable may touch views
	 * directly.
	 */
	private final Handler mHandler = new Handler();
	/**
	 * Pager index the runnable will show next; pages 1 to the list size hold the artworks, so
	 * pausing, restoring and seeking shift it by one to land on the page in view.
	 */
	private int mPosition;
	private ArtworkListController mArtworkListcontroller;

	private SensorManager mSensorManager;
	private Sensor mProximity;
	/**
	 * Speed points as reported by the settings dialog and stored in preferences; the settings
	 * listener maps them to the DELAY_ values.
	 */
	private static final int SPEED_1X = 0;
	private static final int SPEED_2X = 1;
	private static final int SPEED_3X = 2;

	/**
	 * One tick of the slideshow: it applies the chosen transition, moves the pager to mPosition,
	 * schedules the next tick and then advances mPosition; it keeps rescheduling itself until
	 * paused or, without repeat, until the last artwork has been shown.
	 */
	private final Runnable mRunnable = new Runnable() {
		@Override
		public void run() {
			switch (mEffect) {
			case TYPE_FLOW:
				mSlideViewPager.setPageTransformer(true, new FlowPageTransformer());
				break;
			case TYPE_FADE:
				mSlideViewPager.setPageTransformer(true, new FadePageTransformer());
				break;
			case TYPE_ZOOM_IN:
				mSlideViewPager.setPageTransformer(true, new ZoomInPageTransformer());
				break;
			}

			// With repeat on and three artworks, pages 1, 2, 3 and then 4 (a copy of the first)
			// are shown; when mPosition reaches 5 the pager jumps silently to page 1, which looks
			// identical, so the loop appears seamless.
			if (mPosition > mArtworkList.size() + 1 && isRepeat) {
				// past the last page: jump back to the first page without animation
				int cPosition = 1;
				mPosition = cPosition;
				// Swaps in the scroller built without the interpolator before the instant jump;
				// the running branch swaps the interpolated one back.
				setVelocity(false);
				if (mArtworkList.size() > 1) {
					// Clearing the transformer stops the page effect from animating the jump; with
					// a single artwork it is left in place.
					mSlideViewPager.setPageTransformer(true, null);
				}
				mSlideViewPager.setCurrentItem(cPosition, false);
				// Posted with no delay because the copy of the first artwork has already been on
				// screen for a full duration, so the next tick moves straight on to page 2.
				mHandler.post(mRunnable);
			} else if (mPosition > mArtworkList.size() && !isRepeat) {
				// last position stop
				mPosition = 1;
				if (mArtworkList.size() > 1) {
					mSlideViewPager.setPageTransformer(true, null);
				}
				mSlideViewPager.setCurrentItem(mPosition, false);
				setSlideShowLayoutVisibility(false);
				mIsSlideShowRunning = false;
				return;
			} else {
				// running
				setVelocity(true);
				mSlideViewPager.setCurrentItem(mPosition, true);
				mHandler.postDelayed(mRunnable, mDuration);
			}

			updateHeaderFooter();
			// Incremented only after the header update, which reads mPosition as the page just
			// shown.
			mPosition = mPosition + 1;
		}
	};

	/**
	 * Receives speed, effect and repeat from onCreate's stored preferences or from the settings
	 * dialog; the new effect only takes hold at the next tick, where the runnable picks the
	 * transformer.
	 */
	private final OnSlideShowSettingListener mOnSlideShowSettingListener = new OnSlideShowSettingListener() {

		@Override
		public void onReturnValue(int point, int effectPoint, boolean isRepeat) {
			// Any unknown speed point falls back to the slowest delay.
			switch (point) {
			case SPEED_2X:
				mDuration = DELAY_2X;
				break;
			case SPEED_3X:
				mDuration = DELAY_3X;
				break;
			case SPEED_1X:
			default:
				mDuration = DELAY_1X;
				break;
			}
			SlideShowActivity.this.isRepeat = isRepeat;
			mEffect = effectPoint;

			// The adapter reports every item as POSITION_NONE, so this rebuilds all page
			// fragments; it is skipped while no list has loaded and no adapter exists.
			if (mSlideArtworkPagerAdapter != null) {
				mSlideArtworkPagerAdapter.notifyDataSetChanged();
			}

		}

		@Override
		public void onCancel() {
		}
	};

	// animation listener
	private final class ButtonPlayAnimationListener implements Animation.AnimationListener {

		@Override
		public void onAnimationStart(Animation arg0) {
			isClick = true;
		}

		@Override
		public void onAnimationRepeat(Animation animation) {
		}

		/**
		 * Shows the running layout once the play animation finishes and starts ticking at once;
		 * isClick is cleared only here, so play stays locked until then.
		 */
		@Override
		public void onAnimationEnd(Animation arg0) {
			setSlideShowLayoutVisibility(true);
			// Without repeat, a next position one past the last artwork would make the runnable
			// stop immediately, so playback restarts from the first artwork instead.
			if (mPosition == mArtworkList.size() + 1 && !isRepeat) {
				// last position -> first position
				mPosition = 1;
				if (mArtworkList.size() > 1) {
					mSlideViewPager.setPageTransformer(true, null);
				}
				mSlideViewPager.setCurrentItem(mPosition, false);
			}

			mHandler.post(mRunnable);
			isClick = false;
		}
	}

	/**
	 * Drives the fade-out of the pause button and, when it ends, switches the screen to the
	 * stopped layout.
	 */
	private final class ButtonPauseAnimationListener implements Animation.AnimationListener {
		@SuppressLint("NewApi")
		@Override
		public void onAnimationStart(Animation animation) {
			// The pause button is kept fully transparent while playing; its icon is made opaque
			// here so the fade can be seen.
			mBtnPause.setImageAlpha(255);
			mBtnPause.setImageResource(R.drawable.ic_art_playable_big_pause);
		}

		@Override
		public void onAnimationRepeat(Animation animation) {
		}

		@Override
		public void onAnimationEnd(Animation animation) {
			mBtnPlay.setVisibility(View.VISIBLE);
			mBtnPause.setVisibility(View.GONE);
			mBtnPlay.setEnabled(true);
			mBtnPause.setEnabled(false);
			mSlideshowHeader.setVisibility(View.VISIBLE);
			mSlideshowFooter.setVisibility(View.VISIBLE);
			mSeekBar.setVisibility(View.VISIBLE);
			getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

			if (mHandler != null) {
				// Steps mPosition back from the next page to the one on screen, so resuming shows
				// that page again for a full delay before moving on.
				mPosition--;
			}
			mIsSlideShowRunning = false;
		}
	}

	// click listener
	private final View.OnClickListener mSettingBtnClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			showSettingDialog();
		}
	};

	private final View.OnClickListener mPlayClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// isClick is also set when the animation starts; together these keep repeated taps
			// from starting playback twice.
			if (!isClick) {
				isClick = true;
				mBtnPlay.startAnimation(mButtonPlayAnim);
				mIsSlideShowRunning = true;
			}
		}
	};

	private final View.OnClickListener mPauseClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			mBtnPause.startAnimation(mButtonPauseAnim);
			if (mHandler != null) {
				// Ticks stop at the tap itself, before the fade ends and resets mPosition and the
				// running flag.
				mHandler.removeCallbacks(mRunnable);
			}
		}
	};

	// Drag and drop function of seekbar
	private final SeekBar.OnSeekBarChangeListener mSeekBarChangeListener = new SeekBar.OnSeekBarChangeListener() {
		@Override
		public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		}

		@Override
		public void onStartTrackingTouch(SeekBar seekBar) {
			mSeekBar.setThumb(getResources().getDrawable(R.drawable.slider_click_thumb));
			if (mHandler != null) {
				// Any queued tick is removed; onStopTrackingTouch then overwrites mPosition from
				// the seekbar.
				mPosition--;
				mHandler.removeCallbacks(mRunnable);
			}
		}

		@Override
		public void onStopTrackingTouch(SeekBar seekBar) {
			if (mArtworkList != null) {
				mSeekBar.setThumb(getResources().getDrawable(R.drawable.slider_thumb));
				// Seekbar progress is the zero-based artwork index, so progress 2 selects pager
				// page 3, the third artwork; mPosition then holds that page for the next play to
				// start from.
				mPosition = mSeekBar.getProgress() + 1;
				updateHeaderFooter();
				mSlideViewPager.setCurrentItem(mPosition, false);
			}
		}
	};

	private SensorEventListener mProximitySensorListerner = new SensorEventListener() {

		@Override
		public void onSensorChanged(SensorEvent event) {
			// A proximity reading of 0 means something is at the sensor; a running show is then
			// paused by simulating a tap on pause.
			if (event.values[0] == 0) {
				if (mIsSlideShowRunning) {
					mBtnPause.performClick();
				}
			}
		}

		@Override
		public void onAccuracyChanged(Sensor sensor, int accuracy) {
	}

	};

	@Override
	public void onComplete(int requestHashCode, Object id, Url url, Response response) {
		// The controller turns the response into the artwork list; a null or empty list is stored
		// as null and no adapter is attached, leaving the pager empty.
		mArtworkList = mArtworkListcontroller.getList(url, response);
		if (mArtworkList == null || mArtworkList.isEmpty()) {
			mArtworkList = null;
			PLog.e(TAG, PLog.LogCategory.NETWORK, "Slideshow ArtworkList in null");
		} else {
			mSlideArtworkPagerAdapter = new SlideArtworkPagerAdapter(mFragmentManager);
			mSlideViewPager.setAdapter(mSlideArtworkPagerAdapter);
			// Seekbar progress runs from 0 to size minus 1, one step per artwork index.
			mSeekBar.setMax(mArtworkList.size() - 1);
			// Starts stopped on page 1, the first artwork, rather than on the leading copy at page
			// 0.
			mPosition = 1;
			setSlideShowLayoutVisibility(false);
			mSlideViewPager.setCurrentItem(mPosition, false);
		}
		// Runs whether or not any artworks came back, so the progress dialog shown in onCreate
		// closes.
		showProgressDialog(false);
	}

	@Override
	public void onError(int requestHashCode, Object id, BaseController.Error errorCode, String msg) {
		PLog.e(TAG, PLog.LogCategory.NETWORK, "Slideshow ArtworkList request failed: " + errorCode + ", " + msg);
		showProgressDialog(false);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_slide_show);

		mContext = this;

		mSlideViewPager = (NonSwipeableViewPager) findViewById(R.id.view_pager);
		setVelocity(true);

		Intent intent = getIntent();

		Bundle collectionBundle = intent.getBundleExtra(COLLECTION);
		CollectionItem collectionItem = null;

		// The class loader is set so the bundle can find the CollectionItem class when reading the
		// Parcelable.
		if (collectionBundle != null) {
			collectionBundle.setClassLoader(CollectionItem.class.getClassLoader());
			collectionItem = (CollectionItem) collectionBundle.getParcelable("collectionItemInfo");
		} else {
			PLog.e(TAG, PLog.LogCategory.COMMON, "collection is null !!!");
		}

		// A missing collection is fatal, since the list request needs the collection id.
		if (collectionItem == null) {
			throw new IllegalArgumentException("collection must not be null");
		}

		mSlideshowHeader = (LinearLayout) findViewById(R.id.slideshow_header);
		mSlideshowFooter = (LinearLayout) findViewById(R.id.slideshow_footer);

		mBtnPlay = (ImageButton) findViewById(R.id.slide_show);
		mBtnPlay.setOnClickListener(mPlayClickListener);
		Utility.setAccessibilityNodeDescriptionInfo(mBtnPlay, getResources().getString(R.string.play));
		mButtonPlayAnim = AnimationUtils.loadAnimation(mContext, R.anim.button_bigger);
		mButtonPlayAnim.setAnimationListener(new ButtonPlayAnimationListener());

		mButtonPauseAnim = AnimationUtils.loadAnimation(mContext, R.anim.button_fade);
		mButtonPauseAnim.setAnimationListener(new ButtonPauseAnimationListener());

		mBtnPause = (ImageButton) findViewById(R.id.slide_show_pause);
		mBtnPause.setBackground(getResources().getDrawable(R.drawable.penup_show_btn_pause));
		mBtnPause.setOnClickListener(mPauseClickListener);
		Utility.setAccessibilityNodeDescriptionInfo(mBtnPause, getResources().getString(R.string.pause));

		mSeekBar = (SeekBar) findViewById(R.id.seek_bar);
		mSeekBar.setOnSeekBarChangeListener(mSeekBarChangeListener);

		TextView settingTv = (TextView) findViewById(R.id.slideshow_setting_tv);
		settingTv.setOnClickListener(mSettingBtnClickListener);
		if (isAccessibilityShowMode(getApplicationContext())) {
			settingTv.setBackgroundResource(R.drawable.show_btn_background_in_action_bar_for_grace);
		}

		mSlideCount = (TextView) findViewById(R.id.slide_count);
		mArtworkTitle = (TextView) findViewById(R.id.artwork_title);
		mArtistName = (TextView) findViewById(R.id.collection_artist_name);
		mCollectionAvatar = (RoundedAvatarImageView) findViewById(R.id.collection_avatar);

		// Only a fresh start requests the list; after recreation onRestoreInstanceState rebuilds
		// it from the JSON in shared preferences instead.
		if (savedInstanceState == null) {
			CollectionController collectionController = new CollectionController(SlideShowActivity.this, collectionItem.getId());
			collectionController.setRequestListener(SlideShowActivity.this);
			mArtworkListcontroller = collectionController.createArtworkListController(-1);
			mArtworkListcontroller.setRequestListener(SlideShowActivity.this);
			showProgressDialog(true);
			mArtworkListcontroller.request();
		}

		SecurePreferences sPref = Preferences.getSlideShowSettingPreferences(mContext);

		Boolean isRepeat = true;
		int speed = 0;
		int eff = 0;
		// The repeat flag is read only once its init flag has been stored, so a first run keeps
		// repeat on.
		if (sPref.getBoolean("key_collection_repeatable_init")) {
			isRepeat = sPref.getBoolean("key_collection_repeatable");
		}
		// Negative stored points count as unset and leave speed and effect at point 0.
		if (sPref.getInt("key_collection_speed_point") > -1) {
			speed = sPref.getInt("key_collection_speed_point");
		}

		if (sPref.getInt("key_collection_transition_effect_point") > -1) {
			eff = sPref.getInt("key_collection_transition_effect_point");
		}
		// Routed through the settings listener so stored and dialog values take the same path; the
		// adapter is still null here, so nothing is rebuilt.
		mOnSlideShowSettingListener.onReturnValue(speed, eff, isRepeat);

		mSensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
		// The proximity listener is registered in onResume and unregistered in onPause.
		mProximity = mSensorManager.getDefaultSensor(Sensor.TYPE_PROXIMITY);
	}

	@Override
	protected void onResume() {
		super.onResume();
		mSensorManager.registerListener(mProximitySensorListerner, mProximity, SensorManager.SENSOR_DELAY_NORMAL);
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}

	/**
	 * Transition effect points matched by the runnable's switch; any other value leaves the
	 * current transformer in place.
	 */
	private static final int TYPE_FLOW = 0;
	private static final int TYPE_FADE = 1;
	private static final int TYPE_ZOOM_IN = 2;

	// replaces the ViewPager's private scroller to control the page scroll speed
	private void setVelocity(boolean isActionUp) {
		try {
			// Replaces ViewPager's private mScroller field by reflection; if the field is missing
			// or inaccessible the exception is printed and the pager keeps the scroller it already
			// had.
			Field f = ViewPager.class.getDeclaredField("mScroller");
			f.setAccessible(true);
			Interpolator sInterpolator = new AccelerateInterpolator();
			FixedSpeedScroller scroller;
			// true gives the accelerating interpolator used for animated slide changes; false is
			// used just before the instant jump back to page 1.
			if (isActionUp) {
				scroller = new FixedSpeedScroller(mSlideViewPager.getContext(), sInterpolator);
			} else {
				scroller = new FixedSpeedScroller(mSlideViewPager.getContext(), 0);
			}
			f.set(mSlideViewPager, scroller);
		} catch (NoSuchFieldException e) {
			e.printStackTrace();
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// mPosition is saved as the next page to show; onRestoreInstanceState steps it back by one
		// if the show was running.
		outState.putInt("mPosition", mPosition);
		outState.putBoolean("mIsSlideShowRunning", mIsSlideShowRunning);

		// The artwork list goes to shared preferences as JSON rather than into the bundle; a null
		// list is written as Gson's JSON null.
		SharedPreferences.Editor editTypeSizeSP = Preferences.getBundleArrayListSharedPreferences(SlideShowActivity.this).edit();
		editTypeSizeSP.putString(LIST_ARTWORK, new Gson().toJson(mArtworkList));
		editTypeSizeSP.apply();
	}

	/**
	 * Set before the activity finishes on back, so onPause does not run the pause animation on a
	 * closing screen.
	 */
	private boolean mIsBackPressed = false;

	@Override
	public void onBackPressed() {
		mIsBackPressed = true;
		super.onBackPressed();
	}

	@Override
	protected void onPause() {
		// Leaving the screen any other way pauses a running show through the pause button's click,
		// which removes queued ticks.
		if (mIsSlideShowRunning && !mIsBackPressed)
			mBtnPause.performClick();
		super.onPause();
		mSensorManager.unregisterListener(mProximitySensorListerner);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (mHandler != null) {
			// Drops queued ticks so the runnable cannot touch views after destruction;
			// updateHeaderFooter also checks isDestroyed for the same reason.
			mHandler.removeCallbacksAndMessages(null);
		}
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		// Done first so a settings dialog restored by the fragment manager reports to this new
		// activity instance.
		checkShowingDialog();
		if (savedInstanceState != null) {
			mPosition = savedInstanceState.getInt("mPosition");
			mIsSlideShowRunning = savedInstanceState.getBoolean("mIsSlideShowRunning");

			// The TypeToken keeps the ArrayList<ArtworkItem> element type for Gson, which erasure
			// would otherwise lose.
			Type type = new TypeToken<ArrayList<ArtworkItem>>() {}.getType();
			// A read or parse failure is printed and leaves mArtworkList null, which is handled
			// just below.
			try {
				mArtworkList = (ArrayList<ArtworkItem>) new Gson().fromJson(Preferences.getBundleArrayListSharedPreferences(
						SlideShowActivity.this).getString(LIST_ARTWORK, null), type);
			} catch (Exception e) {
				if (e != null) {
					e.printStackTrace();
				}
			}

			if (mArtworkList == null) {
				PLog.e(TAG, PLog.LogCategory.NETWORK, "Slideshow ArtworkList in null");
			} else {

				mSlideArtworkPagerAdapter = new SlideArtworkPagerAdapter(mFragmentManager);
				mSlideViewPager.setAdapter(mSlideArtworkPagerAdapter);
				// Same setup as onComplete: a fresh adapter and a seek range of 0 to size minus 1.
				mSeekBar.setMax(mArtworkList.size() - 1);

				if (mIsSlideShowRunning) {
					setSlideShowLayoutVisibility(true);
					// Example: with page 3 on screen the saved mPosition is 4; stepping back to 3
					// lets the posted tick show page 3 again and continue from there.
					mPosition--;
					mHandler.post(mRunnable);
				} else {
					// When stopped, mPosition already names the page that was on screen, so it is
					// used as is.
					mSlideViewPager.setCurrentItem(mPosition, false);
					setSlideShowLayoutVisibility(false);
				}
			}
		}
	}

	// reattach the listener to a setting dialog that is still showing
	private void checkShowingDialog() {
		// Looks up the dialog by its tag and, when it is showing, hands it this instance's
		// settings listener.
		SlideShowSettingAlertDialogFragment settingDialong = (SlideShowSettingAlertDialogFragment) getSupportFragmentManager()
				.findFragmentByTag("SlideShowSettingDialog");
		if (settingDialong != null && settingDialong.getShowsDialog()) {
			settingDialong.setListener(mOnSlideShowSettingListener);
		}
	}

	private void showSettingDialog() {
		SlideShowSettingAlertDialogFragment settignDialog = (SlideShowSettingAlertDialogFragment) getSupportFragmentManager()
				.findFragmentByTag("SlideShowSettingDialog");
		// Any showing copy is removed first so only one settings dialog is shown.
		if (settignDialog != null && settignDialog.getShowsDialog()) {
			getSupportFragmentManager().beginTransaction().remove(settignDialog).commit();
		}
		settignDialog = SlideShowSettingAlertDialogFragment.newInstance(mOnSlideShowSettingListener);
		settignDialog.show(getSupportFragmentManager(), "SlideShowSettingDialog");
	}

	/**
	 * true sets the playing layout: the controls are hidden, the screen is kept on, and the pause
	 * button is visible but transparent so a tap on it still pauses. false restores the stopped
	 * layout and refreshes the header and footer.
	 */
	private void setSlideShowLayoutVisibility(boolean isShowing) {
		if (isShowing) {
			mBtnPlay.setVisibility(View.GONE);
			mBtnPause.setVisibility(View.VISIBLE);
			mBtnPause.setImageAlpha(0);
			mBtnPause.setBackgroundColor(0);
			mBtnPause.setEnabled(true);
			mBtnPlay.setEnabled(false);
			mSlideshowHeader.setVisibility(View.GONE);
			mSlideshowFooter.setVisibility(View.GONE);
			mSeekBar.setVisibility(View.GONE);
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		} else {
			mBtnPause.setVisibility(View.GONE);
			mBtnPlay.setVisibility(View.VISIBLE);
			mBtnPlay.setEnabled(true);
			mBtnPause.setEnabled(true);
			mSlideshowHeader.setVisibility(View.VISIBLE);
			mSlideshowFooter.setVisibility(View.VISIBLE);
			mSeekBar.setVisibility(View.VISIBLE);
			getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
			updateHeaderFooter();
		}
	}

	/**
	 * Returns the artwork's title, or the default title string when it is null.
	 */
	private String checkNullTitle(String originalTitle) {
		if (originalTitle == null) {
			return mContext.getString(R.string.post_artwork_default_title);
		} else {
			return originalTitle;
		}
	}

	/**
	 * Maps mPosition, the page just shown, to an artwork index, then fills the count, title,
	 * artist name, avatar and seek position from that artwork.
	 */
	private void updateHeaderFooter() {
		if (isDestroyed()) {
			return;
		}

		int realArtworkIndex = 0;
		// Pages 1 and size+1 both show the first artwork (index 0), and pages 0 and size show the
		// last; with three artworks, page 2 gives index 1 and a count of 2 of 3.
		if (mPosition != 1 && mPosition != mArtworkList.size() + 1) {
			if (mPosition != 0 && mPosition != mArtworkList.size()) {
				realArtworkIndex = mPosition - 1;
			} else {
				realArtworkIndex = mArtworkList.size() - 1;
			}
		}

		// Counts pass through countFilter and are parsed back to int for the format string;
		// parseInt throws if countFilter returns anything but digits for these values.
		String cntStr = TextUtils.countFilter(this, realArtworkIndex + 1);
		String totalCntStr = TextUtils.countFilter(this, mArtworkList.size());
		SpannableStringBuilder ssb = new SpannableStringBuilder(getString(R.string.slide_show_artwork_count, Integer.parseInt(cntStr),
				Integer.parseInt(totalCntStr)));
		mSlideCount.setText(ssb);

		mArtworkTitle.setText(checkNullTitle(mArtworkList.get(realArtworkIndex).getTitle(
				getApplicationContext())));
		mArtistName.setText(mArtworkList.get(realArtworkIndex).getOriginArtist().getName());
		mCollectionAvatar.load(SlideShowActivity.this, mArtworkList.get(realArtworkIndex).getOriginArtist().getAvatarThumbnailUrl());

		// Keeps the seekbar on the artwork being shown, matching the progress-to-page mapping in
		// onStopTrackingTouch.
		mSeekBar.setProgress(realArtworkIndex);
	}

	/**
	 * Exposes the list as size plus 2 pages: page 0 repeats the last artwork and the final page
	 * repeats the first, so the runnable can wrap around without a visible jump.
	 */
	public class SlideArtworkPagerAdapter extends FragmentStatePagerAdapter {

		private int mCount;

		public SlideArtworkPagerAdapter(FragmentManager mgrFragment) {
			super(mgrFragment);
			// Starts with the flow effect; the runnable later replaces it with the chosen one.
			mSlideViewPager.setPageTransformer(true, new FlowPageTransformer());
			// The count is fixed at construction, so each load path builds a new adapter whenever
			// the list is replaced.
			mCount = mArtworkList.size() + 2;
		}

		@Override
		public Fragment getItem(int position) {
			ArtworkItem artworkItem = null;

			if ((position == 0) || (position == mArtworkList.size())) {
				artworkItem = mArtworkList.get(mArtworkList.size() - 1);
			} else if ((position == 1) || (position == mArtworkList.size() + 1)) {
				artworkItem = mArtworkList.get(0);
			} else if (position < mCount) {
				artworkItem = mArtworkList.get(position - 1);
			} else {
				return null;
			}
			SlideArtworkFragment fragment = SlideArtworkFragment.newInstance(artworkItem);
			return fragment;
		}

		/**
		 * POSITION_NONE makes notifyDataSetChanged drop and recreate every page fragment.
		 */
		@Override
		public int getItemPosition(Object object) {
			return POSITION_NONE;
		}

		/**
		 * Returning null keeps the pager from saving fragment state, so pages are rebuilt from the
		 * list after recreation.
		 */
		@Override
		public Parcelable saveState() {
			return null;
		}

		/**
		 * Reports zero pages while no list exists.
		 */
		@Override
		public int getCount() {
			int count = 0;
			if (mArtworkList == null) {
				count = 0;
			} else {
				count = mCount;
			}
			return count;
		}
	}

}
