/*
 * Plays a collection's artworks as a full-screen slideshow in a pager that cannot be swiped by
 * hand. onCreate requests the artwork list through a collection controller, and onComplete builds
 * an adapter with one wrap-around copy at each end, then shows page 1 paused. A play tap runs an
 * enlarge animation; when it ends, a self-rescheduling runnable starts and advances mPosition, the
 * next page to show, once per delay. Pause, the seek bar, the proximity sensor and lifecycle
 * callbacks cancel or re-post that runnable. Speed, transition and repeat settings come from
 * secure preferences and the setting dialog, and the list is kept across recreation as JSON in
 * shared preferences.
 */
package com.sec.penup.ui.collection.slideshow;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Color;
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
import android.support.v4.app.FragmentTransaction;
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
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.sec.penup.R;
import com.sec.penup.controller.ArtworkListController;
import com.sec.penup.controller.BaseController;
import com.sec.penup.controller.CollectionController;
import com.sec.penup.controller.request.Response;
import com.sec.penup.internal.PreferenceHelper;
import com.sec.penup.internal.SecurePreferences;
import com.sec.penup.internal.tool.NumberFormatter;
import com.sec.penup.common.tools.PLog;
import com.sec.penup.common.tools.Utility;
import com.sec.penup.model.ArtworkItem;
import com.sec.penup.model.CollectionItem;
import com.sec.penup.common.server.Url;
import com.sec.penup.ui.common.BaseActivity;
import com.sec.penup.ui.common.dialog.SlideShowSettingDialogFragment;
import com.sec.penup.ui.common.dialog.listener.SlideShowSettingListener;
import com.sec.penup.ui.widget.FixedSpeedScroller;
import com.sec.penup.ui.widget.NonSwipeableViewPager;
import com.sec.penup.ui.widget.RoundedAvatarImageView;

import java.lang.reflect.Field;
import java.lang.reflect.Type;
import java.util.ArrayList;

public class SlideShowActivity extends BaseActivity implements BaseController.RequestListener {
    private static final String TAG = SlideShowActivity.class.getCanonicalName();
    private NonSwipeableViewPager mViewPager;
    private SlidePagerAdapter mAdapter;
    private TextView mTitle;
    private TextView mArtistName;
    private RoundedAvatarImageView mAvatar;
    private RelativeLayout mArtistLayout;
    private TextView mSlideCount;
    private SeekBar mSeekBar;

    private ImageButton mPlayButton;
    private ImageButton mPauseButton;
    private LinearLayout mHeaderLayout;
    private LinearLayout mFooterLayout;
    /**
     * When true, the show loops back from the trailing copy of the first artwork without
     * animation. When false, playback stops and returns to page 1 after the last real artwork.
     */
    private boolean mRepeatable = true;
    private Animation mPlayAnimation;
    private Animation mFadeAnimation;
    private boolean mIsAnimating = false;
    private boolean mIsSlideRunning = false; //can be false though Header, Footer, Progress bar GONE status
    private boolean mIsBackPressed = false;
    /**
     * Milliseconds between slides, set only by the setting listener: 3000, 2250 or 1500.
     */
    private int mSlideDelay;
    /**
     * 0 is slide, 1 is zoom and 2 is rotate; any other value keeps whatever transformer the pager
     * already has.
     */
    private int mTransitionEffect;
    /**
     * Pager page index, not a list index; pages run from 0 to list size + 1. While playing it is
     * one ahead of the shown page, and after the pause or seek decrement it equals the shown page.
     */
    private int mPosition;
    private ArrayList<ArtworkItem> mArtworkList;
    private ArtworkListController mArtworkListController;

    private Context mContext;
    /**
     * Main-thread handler that carries every run of mSlideRunnable; onDestroy clears it.
     */
    private final Handler mHandler = new Handler();
    /**
     * Each run first reinstalls the transformer for the chosen effect, because the wrap-around
     * jumps below clear it. Example with three artworks (pages 0 to 4) and repeat on: runs with
     * mPosition 1 to 4 scroll to pages 1 to 4, one delay apart. The run with 5 jumps to page 1,
     * which shows the same artwork as page 4, without animation and posts again at once, so the
     * next run scrolls on to page 2.
     */
    private final Runnable mSlideRunnable = new Runnable() {
        @Override
        public void run() {
            switch (mTransitionEffect) {
                case 0:
                    mViewPager.setPageTransformer(true, new SlidePageTransformer());
                    break;
                case 1:
                    mViewPager.setPageTransformer(true, new ZoomPageTransformer());
                    break;
                case 2:
                    mViewPager.setPageTransformer(true, new RotatePageTransformer());
                    break;
                default:
                    break;
            }
            // Past the trailing copy while repeating: the pager switches to page 1 with the
            // no-animation scroller and re-posts immediately, so the first artwork keeps only the
            // delay it already had on the copy page.
            if (mPosition > mArtworkList.size() + 1 && mRepeatable) {
                mPosition = 1;
                setPageScrollAnimated(false);
                if (mArtworkList.size() > 1) {
                    mViewPager.setPageTransformer(true, null);
                }
                mViewPager.setCurrentItem(mPosition, false);
                mHandler.post(mSlideRunnable);
            } else if (mPosition > mArtworkList.size() && !mRepeatable) {
                mPosition = 1;
                if (mArtworkList.size() > 1) {
                    mViewPager.setPageTransformer(true, null);
                }
                mViewPager.setAdapter(mAdapter);
                mViewPager.setCurrentItem(mPosition, false);
                setPlayingUi(false);
                return;
            } else {
                setPageScrollAnimated(true);
                mViewPager.setCurrentItem(mPosition, true);
                mHandler.postDelayed(mSlideRunnable, mSlideDelay);
            }
            // The header and seek bar reflect the page just shown before mPosition moves on to the
            // next one.
            updateSlideInfo();
            mPosition++;
        }
    };

    /**
     * Maps the dialog's speed point to a delay, with any unknown point falling back to 3000 ms,
     * and stores the repeat and transition choices. onCreate also calls it directly with the
     * stored preferences. Because the adapter reports POSITION_NONE for every page,
     * notifyDataSetChanged makes the pager rebuild all its pages.
     */
    private final SlideShowSettingListener mSpeedDialogListener = new SlideShowSettingListener() {

        @Override
        public void onSettingChanged(int speedPoint, int transitionEffectPoint, boolean repeatable) {
            switch (speedPoint) {
                case 0:
                    mSlideDelay = 3000;
                    break;
                case 1:
                    mSlideDelay = 2250;
                    break;
                case 2:
                    mSlideDelay = 1500;
                    break;
                default:
                    mSlideDelay = 3000;
            }
            mRepeatable = repeatable;
            mTransitionEffect = transitionEffectPoint;
            if (mAdapter != null) {
                mAdapter.notifyDataSetChanged();
            }
        }

        @Override
        public void onCancel() {
        }
    };

    /**
     * mIsAnimating blocks repeated taps while the enlarge animation plays; the slideshow itself
     * starts only in PlayAnimationListener.onAnimationEnd.
     */
    private final View.OnClickListener playClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            if (mIsAnimating == false) {
                mIsSlideRunning = true;
                mIsAnimating = true;
                mPlayButton.startAnimation(mPlayAnimation);
            }
        }
    };

    /**
     * Clears the running flag before the fade starts, so the proximity listener does not click
     * pause again.
     */
    private final View.OnClickListener pauseClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            mIsSlideRunning = false;
            pauseSlideShow();
        }
    };

    private final View.OnClickListener settingClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            showSpeedDialog();
        }
    };

    private final SeekBar.OnSeekBarChangeListener seekBarListener = new SeekBar.OnSeekBarChangeListener() {

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        }

        // Grabbing the thumb stops the timer and steps mPosition back by one; onStopTrackingTouch
        // then overwrites it with an absolute page.
        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
            mSeekBar.setThumb(getResources().getDrawable(R.drawable.slider_click_thumb));
            mPosition--;
            mHandler.removeCallbacks(mSlideRunnable);
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            if (mArtworkList == null) {
                return;
            }
            mSeekBar.setThumb(getResources().getDrawable(R.drawable.slider_thumb));
            // Seek bar progress is a list index (its max is size - 1), so the page is progress +
            // 1; for example, progress 0 shows page 1, the first artwork. mPosition then equals
            // the shown page, so a later play shows that page for a full delay before moving on.
            mPosition = mSeekBar.getProgress() + 1;
            updateSlideInfo();
            mViewPager.setCurrentItem(mPosition, false);
        }
    };

    private SensorManager sensorManager;
    private Sensor proximitySensor;
    private SensorEventListener sensorListener = new SensorEventListener() {

        public void onAccuracyChanged(Sensor sensor, int accuracy) {
        }

        @Override
        public void onSensorChanged(SensorEvent event) {
            // values[0] is the proximity reading; only an exact zero counts as covered, and only
            // while the show is running.
            float distance = event.values[0];
            // Pause when something covers the proximity sensor
            if (distance == 0 && mIsSlideRunning) {
                mPauseButton.performClick();
            }
        }
    };

    @Override
    public void onBackPressed() {
        // onPause reads this flag, so leaving with back does not start the pause fade.
        mIsBackPressed = true;
        super.onBackPressed();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_slide_show);

        mContext = this;
        mViewPager = (NonSwipeableViewPager) findViewById(R.id.view_pager);
        // Installs the animated scroller before any page change happens.
        setPageScrollAnimated(true);
        CollectionItem collectionItemInfo = null;
        // The collection arrives as a Parcelable inside a bundle extra, and its class loader is
        // set so the bundle can unparcel it. A missing collection ends creation with
        // IllegalArgumentException.
        Bundle extras = getIntent().getBundleExtra("collection");
        if (extras != null) {
            extras.setClassLoader(CollectionItem.class.getClassLoader());
            collectionItemInfo = extras.getParcelable("collectionItemInfo");
        } else {
            PLog.e(TAG, PLog.LogCategory.COMMON, "collection is null !!!");
        }
        if (collectionItemInfo == null) {
            throw new IllegalArgumentException("collection must not be null");
        }

        mHeaderLayout = (LinearLayout) findViewById(R.id.slideshow_header);
        mFooterLayout = (LinearLayout) findViewById(R.id.slideshow_footer);

        mPlayButton = (ImageButton) findViewById(R.id.slide_show);
        mPlayButton.setOnClickListener(playClickListener);
        Utility.setContentDescription(mPlayButton, getResources().getString(R.string.play));

        mPlayAnimation = AnimationUtils.loadAnimation(mContext, R.anim.button_bigger);
        mPlayAnimation.setAnimationListener(new PlayAnimationListener());

        mFadeAnimation = AnimationUtils.loadAnimation(mContext, R.anim.button_fade);
        mFadeAnimation.setAnimationListener(new PauseAnimationListener());
        mPauseButton = (ImageButton) findViewById(R.id.slide_show_pause);
        mPauseButton.setBackground(getResources().getDrawable(R.drawable.penup_show_btn_pause));

        mPauseButton.setOnClickListener(pauseClickListener);
        Utility.setContentDescription(mPauseButton, getResources().getString(R.string.pause));

        mSeekBar = (SeekBar) findViewById(R.id.seek_bar);
        mSeekBar.setOnSeekBarChangeListener(seekBarListener);

        TextView settingTv = (TextView)findViewById(R.id.slideshow_setting_tv);
        settingTv.setOnClickListener(settingClickListener);

        Utility.applyButtonAccessibility(settingTv);

        if (isGraceUx(getApplicationContext())) {
            settingTv.setBackgroundResource(R.drawable.show_btn_background_in_action_bar_for_grace);
        }

        mSlideCount = (TextView) findViewById(R.id.slide_count);
        mTitle = (TextView) findViewById(R.id.artwork_title);
        mArtistName = (TextView) findViewById(R.id.collection_artist_name);
        mAvatar = (RoundedAvatarImageView) findViewById(R.id.collection_avatar);
        mArtistLayout = (RelativeLayout) findViewById(R.id.artist_layout);

        // Only a fresh start requests the list; on recreation, onRestoreInstanceState reloads it
        // from preferences instead. The progress indicator stays up until onComplete or onError.
        if (savedInstanceState == null) {
            CollectionController controller
                    = new CollectionController(this, collectionItemInfo.getId());
            controller.setRequestListener(this);
            mArtworkListController = controller.getArtworkListController(-1);
            mArtworkListController.setRequestListener(this);
            showProgress(true);
            mArtworkListController.request();
        }

        SecurePreferences preferences = PreferenceHelper.getSecurePreferences(mContext);

        // Repeat defaults to on until the init flag shows that a stored value exists. Speed and
        // transition points are used only when greater than -1, otherwise 0. Passing them through
        // the listener sets the delay, repeat flag and effect before any slide runs; mAdapter is
        // still null here, so nothing is rebuilt.
        boolean repeatable = true;
        if (preferences.getBoolean("key_collection_repeatable_init")) {
            repeatable = preferences.getBoolean("key_collection_repeatable");
        }
        int speedPoint = 0;
        if (preferences.getInt("key_collection_speed_point") > -1) {
            speedPoint = preferences.getInt("key_collection_speed_point");
        }

        int transitionPoint = 0;
        if (preferences.getInt("key_collection_transition_effect_point") > -1) {
            transitionPoint = preferences.getInt("key_collection_transition_effect_point");
        }

        mSpeedDialogListener.onSettingChanged(speedPoint, transitionPoint, repeatable);

        sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);

        // Obtain a reference the system's proximity sensor.
        proximitySensor = sensorManager.getDefaultSensor(Sensor.TYPE_PROXIMITY);
    }

    /**
     * Falls back to the default title string only when the title is null; an empty title is kept
     * as is.
     */
    private String titleOrDefault(String title) {
        if (title == null) {
            return mContext.getString(R.string.post_artwork_default_title);
        }
        return title;
    }

    // Swaps the ViewPager's private scroller via reflection to control the page scroll speed
    private void setPageScrollAnimated(boolean isAnimated){
        try
        {
            Field scroller = ViewPager.class.getDeclaredField("mScroller");
            scroller.setAccessible(true);
            Interpolator interpolator = new AccelerateInterpolator();
            FixedSpeedScroller fixedSpeedScroller = null;
            // Animated scrolls use an accelerating interpolator. Otherwise the scroller is built
            // with 0 as its second argument, and this is the mode the silent wrap-around jumps
            // use.
            if(isAnimated)
                fixedSpeedScroller = new FixedSpeedScroller(mViewPager.getContext(), interpolator);
            else
                fixedSpeedScroller = new FixedSpeedScroller(mViewPager.getContext(), 0);
            scroller.set(mViewPager, fixedSpeedScroller);
        }
        catch ( NoSuchFieldException | IllegalArgumentException e1 )
        {
            // If the field cannot be found or set, the trace is printed and the pager keeps its
            // current scroller.
            e1.printStackTrace();
        }catch ( IllegalAccessException e )
        {
            e.printStackTrace();
        }
    }

    @Override
    protected void onPause() {
        // A back press skips pauseSlideShow, so no fade animation starts while the activity is
        // finishing. The sensor listener is dropped here and registered again in onResume.
        if (mIsSlideRunning) {
            if (!mIsBackPressed) {
                pauseSlideShow();
            }
        }
        super.onPause();
        sensorManager.unregisterListener(sensorListener);
    }

    @Override
    protected void onResume() {
        super.onResume();
        sensorManager.registerListener(sensorListener, proximitySensor, SensorManager.SENSOR_DELAY_NORMAL);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // A setting dialog that is still attached under its tag is given this activity's listener,
        // so its changes reach the new instance.
        refreshSpeedDialog();

        if (savedInstanceState != null) {
            mPosition = savedInstanceState.getInt("position");
            mIsSlideRunning = savedInstanceState.getBoolean("is_slide_running");
            SharedPreferences preferences = PreferenceHelper.getSlideShowPreferences(this);
            Type listType = new TypeToken<ArrayList<ArtworkItem>>() {
            }.getType();

            try{
                // The list comes from the JSON written in onSaveInstanceState. A parse failure
                // only prints the trace and leaves mArtworkList null, which ends the restore at
                // the check below.
                mArtworkList = new Gson().fromJson(preferences.getString("list", null), listType);
            }catch(Exception e){
                if(e != null)
                    e.printStackTrace();
            }

            if (mArtworkList == null) {
                PLog.e(TAG, PLog.LogCategory.NETWORK, "Slideshow ArtworkList in null");
                return;
            }
            mAdapter = new SlidePagerAdapter(getSupportFragmentManager());
            mViewPager.setAdapter(mAdapter);
            mSeekBar.setMax(mArtworkList.size() - 1);
            // When the show is restored as running, mPosition is stepped back one and the runnable
            // is posted at once, so its first run scrolls to the page before the saved value. A
            // paused show jumps straight to the saved page.
            if (mIsSlideRunning) {
                setPlayingUi(true);
                mPosition--;
                mHandler.post(mSlideRunnable);
            } else {
                mViewPager.setCurrentItem(mPosition, false);
                setPlayingUi(false);
            }
        }
    }


    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The position and running flag go into the bundle, while the artwork list is written as
        // JSON to the slideshow preferences; apply() writes them asynchronously.
        outState.putInt("position", mPosition);
        outState.putBoolean("is_slide_running", mIsSlideRunning);
        SharedPreferences.Editor editor = PreferenceHelper.getSlideShowPreferences(this).edit();
        editor.putString("list", new Gson().toJson(mArtworkList));
        editor.apply();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A null token removes every pending slide run, so none can touch views after destruction.
        mHandler.removeCallbacksAndMessages(null);
    }

    private void pauseSlideShow() {
        // Starts the fade, whose listener steps mPosition back and restores the controls, and
        // cancels the next scheduled slide.
        mPauseButton.startAnimation(mFadeAnimation);
        mHandler.removeCallbacks(mSlideRunnable);
    }

    private void refreshSpeedDialog() {
        SlideShowSettingDialogFragment dialog = (SlideShowSettingDialogFragment) getSupportFragmentManager()
                .findFragmentByTag(SlideShowSettingDialogFragment.TAG);
        if (dialog != null && dialog.getShowsDialog()) {
            dialog.setListener(mSpeedDialogListener);
        }
    }

    private void showSpeedDialog() {
        SlideShowSettingDialogFragment dialog = (SlideShowSettingDialogFragment) getSupportFragmentManager()
                .findFragmentByTag(SlideShowSettingDialogFragment.TAG);
        // A dialog already attached under the tag is removed before a new one is shown under the
        // same tag.
        if (dialog != null && dialog.getShowsDialog()) {
            FragmentTransaction fragTransaction = getSupportFragmentManager().beginTransaction();
            fragTransaction.remove(dialog).commit();
        }
        SlideShowSettingDialogFragment.newInstance(mSpeedDialogListener)
                .show(getSupportFragmentManager(), SlideShowSettingDialogFragment.TAG);
    }

    /**
     * Derives the list index from the page in mPosition, then fills the counter, title, artist,
     * avatar and seek bar from that artwork. Example with three artworks: page 1 or 4 gives index
     * 0, page 2 gives 1, and page 0 or 3 gives 2.
     */
    private void updateSlideInfo() {
        // Returns before touching any views once the activity is destroyed.
        if (isDestroyed()) {
            return;
        }
        // Pages 0 and size + 1 are wrap-around copies of the last and first artwork
        final int listPosition;
        if (mPosition == 1 || mPosition == mArtworkList.size() + 1) {
            listPosition = 0;
        } else if (mPosition > 0 && mPosition != mArtworkList.size()) {
            listPosition = mPosition - 1;
        } else {
            listPosition = mArtworkList.size() - 1;
        }
        String index = NumberFormatter.formatNumber(this,listPosition+1);
        String total = NumberFormatter.formatNumber(this,mArtworkList.size());
        String artworkCount = getString(R.string.slide_show_artwork_count, Integer.parseInt(index), Integer.parseInt(total));
        SpannableStringBuilder strBuilder = new SpannableStringBuilder(artworkCount);
        mSlideCount.setText(strBuilder);
        mTitle.setText(titleOrDefault(mArtworkList.get(listPosition).getTitle(getApplicationContext())));

        Utility.setContentDescription(mTitle, String.format(getString(R.string.header_accessibility),
                titleOrDefault(mArtworkList.get(listPosition).getTitle(getApplicationContext()))));

        mArtistName.setText(mArtworkList.get(listPosition).getOriginArtist().getName());
        Utility.setContentDescription(mArtistLayout, mArtworkList.get(listPosition).getOriginArtist().getName());
        mAvatar.loadImage(this, mArtworkList.get(listPosition).getOriginArtist().getAvatarThumbnailUrl());
        mSeekBar.setProgress(listPosition);
    }

    /**
     * Playing hides the play button and keeps the pause button visible but fully transparent, so a
     * tap on it still pauses. It also hides the header, footer and seek bar and holds the screen
     * on. Paused does the reverse and refreshes the slide info; both branches set mIsSlideRunning.
     */
    private void setPlayingUi(boolean playing) {
        if (playing) { //_playing
            mIsSlideRunning = true;

            mPlayButton.setVisibility(View.GONE);

            mPauseButton.setVisibility(View.VISIBLE);
            mPauseButton.setImageAlpha(0x00);
            mPauseButton.setBackgroundColor(Color.TRANSPARENT);

            mPauseButton.setEnabled(true);
            mPlayButton.setEnabled(false);

            mHeaderLayout.setVisibility(View.GONE);
            mFooterLayout.setVisibility(View.GONE);
            mSeekBar.setVisibility(View.GONE);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        } else { //_pausing
            mIsSlideRunning = false;

            mPauseButton.setVisibility(View.GONE);

            mPlayButton.setVisibility(View.VISIBLE);

            mPlayButton.setEnabled(true);
            mPauseButton.setEnabled(true);

            mHeaderLayout.setVisibility(View.VISIBLE);
            mFooterLayout.setVisibility(View.VISIBLE);
            mSeekBar.setVisibility(View.VISIBLE);
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

            updateSlideInfo();
        }
    }


    @Override
    public void onComplete(final int request, final Object referer, final Url url, final Response response) {
        // An empty result is stored as null, so the later null checks in play, seek and the
        // adapter count treat it as no list.
        mArtworkList = mArtworkListController.getList(url, response);
        if (mArtworkList == null || mArtworkList.isEmpty()) {
            mArtworkList = null;
            PLog.e(TAG, PLog.LogCategory.NETWORK, "Slideshow ArtworkList in null");
        } else {
            // Order matters: the list and mPosition must be set before setPlayingUi(false),
            // because it calls updateSlideInfo. The seek bar max is size - 1 because its progress
            // is a list index.
            mAdapter = new SlidePagerAdapter(getSupportFragmentManager());
            mViewPager.setAdapter(mAdapter);
            mSeekBar.setMax(mArtworkList.size() - 1);
            mPosition = 1;
            setPlayingUi(false);
            mViewPager.setCurrentItem(mPosition, false);
        }
        showProgress(false);
    }

    @Override
    public void onError(final int request, final Object referer, final BaseController.Error error, final String message) {
        PLog.e(TAG, PLog.LogCategory.NETWORK, "Slideshow ArtworkList request failed: " + message);
        showProgress(false);
    }

    /**
     * Adapter over size + 2 pages: page 0 repeats the last artwork and page size + 1 repeats the
     * first, which gives the runnable a page to scroll onto before each silent jump. pageCount is
     * fixed at construction, so a changed list needs a new adapter, which is why onComplete and
     * onRestoreInstanceState each create one.
     */
    public class SlidePagerAdapter extends FragmentStatePagerAdapter {

        private int pageCount;

        public SlidePagerAdapter(FragmentManager fm) {
            super(fm);
            mViewPager.setPageTransformer(true, new SlidePageTransformer());
            pageCount = mArtworkList.size() + 2;
        }

        @Override
        public Fragment getItem(int position) {
            ArtworkItem artworkItem;
            // Position size is also the last real page, so it takes the same artwork as page 0.
            // With one artwork, pages 0 and 1 both fall into this branch and get that single item.
            if (position == 0 || position == mArtworkList.size()) {
                artworkItem = mArtworkList.get(mArtworkList.size() - 1);
            } else if (position == 1 || position == mArtworkList.size() + 1) {
                artworkItem = mArtworkList.get(0);
            } else if (position < pageCount) {
                artworkItem = mArtworkList.get(position - 1);
            } else {
                // Positions at or beyond pageCount yield no fragment.
                return null;
            }
            return SlideShowFragment.newInstance(artworkItem);
        }

        @Override
        public int getCount() {
            return mArtworkList == null ? 0 : pageCount;
        }

        @Override
        public Parcelable saveState() {
            // No state is returned, so pages are rebuilt from the list rather than restored by the
            // fragment manager.
            return null;
        }

        @Override
        public int getItemPosition(Object object) {
            // Returning POSITION_NONE for every page makes notifyDataSetChanged recreate all
            // pages, which the setting listener relies on.
            return POSITION_NONE;
        }
    }

    private final class PlayAnimationListener implements Animation.AnimationListener {

        /**
         * Starts playback once the enlarge animation ends, and does nothing if no list is loaded.
         * A show that stopped on the trailing copy without repeat, or that sits on page 0, is
         * first moved to page 1. The runnable is then posted at once, so its first run scrolls to
         * mPosition and waits one delay.
         */
        public void onAnimationEnd(final Animation animation) {
            if (mArtworkList == null) {
                return;
            }
            setPlayingUi(true);
            if ((mPosition == mArtworkList.size() + 1 && !mRepeatable)
                    || mPosition == 0) {
                mPosition = 1;
                if (mArtworkList.size() > 1) {
                    mViewPager.setPageTransformer(true, null);
                }
                mViewPager.setCurrentItem(mPosition, false);
            }
            mHandler.post(mSlideRunnable);
            mIsAnimating = false;
        }

        public void onAnimationRepeat(final Animation animation) {
        }

        public void onAnimationStart(final Animation animation) {
            mIsAnimating = true;
        }
    }

    private final class PauseAnimationListener implements Animation.AnimationListener {

        /**
         * Restores the paused controls much as setPlayingUi(false) does, but leaves the pause
         * button disabled and does not refresh the slide info.
         */
        public void onAnimationEnd(final Animation animation) {
            mPlayButton.setVisibility(View.VISIBLE);
            mPauseButton.setVisibility(View.GONE);

            mPlayButton.setEnabled(true);
            mPauseButton.setEnabled(false);

            mHeaderLayout.setVisibility(View.VISIBLE);
            mFooterLayout.setVisibility(View.VISIBLE);
            mSeekBar.setVisibility(View.VISIBLE);
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }

        public void onAnimationRepeat(final Animation animation) {
        }

        @SuppressLint("NewApi")
        public void onAnimationStart(final Animation animation) {
            // Runs as the fade begins: it clears the running flag, steps mPosition back from the
            // next page to the page on screen, and shows the opaque pause icon that then fades
            // out.
            mIsSlideRunning = false;
            mPosition--;
            mPauseButton.setImageAlpha(0xff);
            mPauseButton.setImageResource(R.drawable.ic_art_playable_big_pause);
        }
    }
}
