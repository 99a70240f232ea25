/*
 * Runs a screen where a recorded painting replays in a view supplied by the subclass while the
 * user draws on their own layer over an original sketch. The replay controls (play button, seek
 * bar, and a speed button cycling 1, 2, 4 and 8) drive that view and keep the time texts in step.
 * The layer list and the per-layer dialogs show, hide and fade the user's layer in the painting
 * document and the sketch on the surface view. Visibility, opacity, speed, last frame and replay
 * state sit in fields shared by all these paths. They are read back from the drafts provider by
 * draft page id and carried across recreation in the saved instance state. initBelteVanViews must
 * run once the painting view exists, because frame checks depend on the frame count it sets up.
 */
package com.sec.penup.ui.drawing;

import android.content.ContentResolver;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.PorterDuff;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import androidx.databinding.DataBindingUtil;

import com.google.android.material.snackbar.Snackbar;
import com.samsung.android.sdk.pen.document.SpenHistoryUpdateInfo;
import com.samsung.android.sdk.pen.document.SpenPaintingDoc;
import com.samsung.android.sdk.pen.document.changedInfo.SpenLayerChangedInfo;
import com.samsung.android.sdk.pen.painting.SpenPaintingSurfaceView;
import com.samsung.android.spen.libwrapper.MotionEventWrapper;
import com.sec.penup.R;
import com.sec.penup.common.Enums;
import com.sec.penup.common.tools.DateFormatter;
import app.util3.DisplayUtils;
import com.sec.penup.common.tools.PLog;
import com.sec.penup.common.tools.Utility;
import com.sec.penup.controller.request.db.PenupDraftsProvider;
import com.sec.penup.ui.common.RequestCountHelper;
import com.sec.penup.winset.WinsetDialogFragment;

import java.io.File;
import java.util.ArrayList;

import databinding.DrawingLayoutBinding;
import com.sec.penup.winset.util.LayoutDirectionUtil;
import prefs.AppPreferences;
import util.DrawingFileUtils;

/**
 * Subclasses supply the replay view through getPaintingView, which may return null; most replay
 * paths here check for null before use and do nothing without a view.
 */
public abstract class SpenBaseBelteVanActivity extends SpenBaseLayoutInitializeActivity {
    public static final String TAG = SpenBaseBelteVanActivity.class.getCanonicalName();
    /**
     * Bundle keys for layer state and open dialogs, written in onSaveInstanceState and read in
     * onRestoreInstanceState; the three lowercase state_ keys below are read back in onCreate
     * instead.
     */
    private static final String WAS_LIVE_DRAWING_LAYER_LIST_SHOWING = "WAS_LIVE_DRAWING_LAYER_LIST_SHOWING";
    private static final String IS_MY_ARTWORK_VISIBLE = "IS_MY_ARTWORK_VISIBLE";
    private static final String IS_ORIGINAL_VISIBLE = "IS_ORIGINAL_VISIBLE";
    private static final String MY_ARTWORK_OPACITY = "MY_ARTWORK_OPACITY";
    private static final String ORIGINAL_OPACITY = "ORIGINAL_OPACITY";

    private static final String STATE_LAST_PLAYED_FRAME = "state_last_played_frame";
    private static final String STATE_PLAY_SPEED = "state_play_spped";
    private static final String STATE_REPLAY_STATE = "state_replay_state";

    private static final String WAS_MY_ARTWORK_LAYER_SETTING_DIALOG_SHOWING = "WAS_MY_ARTWORK_LAYER_SETTING_DIALOG_SHOWING";
    private static final String WAS_ORIGINAL_LAYER_SETTING_DIALOG_SHOWING = "WAS_ORIGINAL_LAYER_SETTING_DIALOG_SHOWING";
    /**
     * Binding for the inflated live drawing layout, set in preInitialize; every view access in
     * this class goes through it.
     */
    public DrawingLayoutBinding binding;
    public BelteVanLayerSettingDialogFragment myArtworkLayerDialog;
    public BelteVanLayerSettingDialogFragment originalLayerDialog;
    /**
     * Replay frame index, overwritten by every seek bar progress change. The value 0 means no
     * frame is known yet, which makes getStartFrame fall back to the frame stored for the draft.
     */
    public int lastPlayedFrame = 0;
    public boolean isMyArtworkVisible = true;
    public boolean isOriginalVisible = true;
    /**
     * Opacities are percentages. They are multiplied by 2.55 to get an alpha, so the default 100
     * gives 255 and the default 50 gives 127.5, truncated to 127.
     */
    public int myArtworkOpacity = 100;
    public int originalOpacity = 50;
    /**
     * Replay speed multiplier. changeSpeed cycles it through 1, 2, 4, 8 and back to 1, and
     * updateSpeedIcon shows the normal-speed icon for any value other than 2, 4 or 8.
     */
    public int playSpeed = 1;
    /**
     * Replay state copied from the painting view in onPause, saved across recreation, and acted on
     * by restoreReplayState.
     */
    public int replayState = 0;
    /**
     * Set by initPlayControls from the painting view. It stays 0 when there is no view, and then
     * isValidFrame rejects every frame.
     */
    public int replayFrameCount;
    /**
     * These three flags come from the saved state and are consumed by restoreDialogs, which
     * reopens the layer list and either layer dialog after recreation.
     */
    public boolean wasLayerListShowing;
    public boolean wasMyArtworkDialogShowing;
    public boolean wasOriginalDialogShowing;

    /**
     * Each scheduling call creates a new Handler and Runnable and stores them here, so
     * cancelShowTip and cancelHideTip remove only the callback that was posted most recently.
     */
    public Handler drawAlongTipHandler;
    public Runnable drawAlongTipRunnable;
    public Handler hideTipHandler;
    public Runnable hideTipRunnable;
    /**
     * True once checkReplayOverHour reports a long replay. It is passed to DateFormatter for both
     * the current and total time texts, so the two use the same format.
     */
    public boolean isOverHour;
    /**
     * Last string written to the current time text. updateReplayPosition compares against it and
     * only sets the text when the formatted value changes.
     */
    public String displayedTime;

    /**
     * Both listeners are kept as fields so the same instances can be attached to several views in
     * setToolbarClickListeners and initPlayControls.
     */
    public final View.OnClickListener playPauseClickListener = view -> onControlClicked(view);
    public final View.OnClickListener layerListClickListener = view -> toggleLayerList();
    /**
     * Only onLayerChanged reacts. Inserts, removals and index moves reported by the document are
     * ignored.
     */
    public final SpenPaintingDoc.PaintingLayerEventListener layerEventListener = new SpenPaintingDoc.PaintingLayerEventListener() {
        @Override
        public void onLayerInserted(SpenPaintingDoc spenPaintingDoc, ArrayList arrayList, int i) {
        }

        @Override
        public void onLayerRemoved(SpenPaintingDoc spenPaintingDoc, ArrayList arrayList, int i) {
        }

        @Override
        public void onLayerChanged(SpenPaintingDoc spenPaintingDoc, ArrayList arrayList, int i) {
            // Acts only for event codes 1 and 2 with a non-null list. refreshLayerVisibility runs
            // once for each entry whose change type is 2, so an event carrying several such
            // entries refreshes several times. Null entries are skipped.
            if ((i == 1 || i == 2) && arrayList != null) {
                for (int j = 0; j < arrayList.size(); j++) {
                    SpenLayerChangedInfo spenLayerChangedInfo = (SpenLayerChangedInfo) arrayList.get(j);
                    if (spenLayerChangedInfo != null && spenLayerChangedInfo.layerChangedType == 2) {
                        refreshLayerVisibility();
                    }
                }
            }
        }

        @Override
        public void onLayerIndexMoved(SpenPaintingDoc spenPaintingDoc, ArrayList arrayList, ArrayList arrayList2, ArrayList arrayList3, int i) {
        }
    };
    /**
     * Receives changes made in the layer setting dialogs. Both the my-artwork and the original
     * dialog share this single instance and are told apart by the layer type.
     */
    public final BelteVanLayerSettingDialogFragment.LayerListener layerSettingListener = new BelteVanLayerSettingDialogFragment.LayerListener() {
        @Override
        public void onLayerVisibilityChanged(BelteVanLayerSettingDialogFragment.LayerType layerType, boolean z) {
            if (layerType == BelteVanLayerSettingDialogFragment.LayerType.MY_ARTWORK) {
                isMyArtworkVisible = z;
                updateMyArtworkVisibilityIcon();
                applyMyArtworkVisibility();
                updateLayerSelectionState();
                return;
            }

            isOriginalVisible = z;
            applyOriginalVisibility();
        }

        @Override
        public void onLayerProgressChanged(BelteVanLayerSettingDialogFragment.LayerType layerType, int i, boolean z) {
            if (layerType == BelteVanLayerSettingDialogFragment.LayerType.MY_ARTWORK) {
                applyMyArtworkOpacity(i, z);
            } else {
                applyOriginalOpacity(i, z);
            }
        }
    };

    /**
     * Seek flow: a drag start shows loading and pauses, each progress change moves lastPlayedFrame
     * and the time text, and the release resumes the replay from that frame after a short delay.
     */
    public final SeekBar.OnSeekBarChangeListener seekBarListener = new SeekBar.OnSeekBarChangeListener() {
        // Runs for every progress change, including ones set from code, because the from-user flag
        // is ignored. It moves lastPlayedFrame and the time text only; the replay position is
        // applied later in resumeAfterSeek.
        public void onProgressChanged(SeekBar seekBar, int i, boolean z) {
            if (getPaintingView() == null) {
                return;
            }
            updateReplayPosition(i);
        }

        // Shows the loading indicator and pauses the replay at the start of a drag, so the replay
        // does not advance while frames are being picked.
        public void onStartTrackingTouch(SeekBar seekBar) {
            RequestCountHelper.showLoadingWithOptions(SpenBaseBelteVanActivity.this, true, isTabletDevice());
            if (getPaintingView() != null) {
                getPaintingView().pauseReplay();
            }
        }

        // Second loading call. It passes false where the drag start passed true, and runs 100 ms
        // after the replay resumes.
        private void showLoading(boolean animate_) {
            RequestCountHelper.showLoadingWithOptions(SpenBaseBelteVanActivity.this, false, animate_);
        }

        // Applies the current speed and the lastPlayedFrame kept up to date during the drag, then
        // resumes the replay. On tablets the immersive flags are set again before the loading call
        // is posted.
        private void resumeAfterSeek() {
            if (getPaintingView() != null) {
                getPaintingView().setReplaySpeed(playSpeed);
                getPaintingView().setReplayPosition(lastPlayedFrame);
                getPaintingView().resumeReplay();
            }

            final boolean animate = isTabletDevice();
            if (animate) {
                DisplayUtils.setImmersiveFlags(getWindow());
            }
            new Handler(Looper.myLooper()).postDelayed(() -> showLoading(animate), 100L);
        }

        // Defers resumeAfterSeek by 100 ms on the current thread's looper, so the full release
        // sequence finishes about 200 ms after the finger lifts. Any exception while posting is
        // printed and swallowed.
        public void onStopTrackingTouch(SeekBar seekBar) {
            try {
                new Handler(Looper.myLooper()).postDelayed(() -> resumeAfterSeek(), 100L);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    public String draftPageId;

    /**
     * May return null, for example before the replay view exists; callers below check it before
     * using it.
     */
    public abstract SpenPaintingSurfaceView getPaintingView();

    @Override
    public void preInitialize() {
        // Inflates the live drawing layout and keeps its binding before the base class sets up its
        // views. drawingMode is set to 3 for this screen.
        binding = (DrawingLayoutBinding) DataBindingUtil.setContentView(this, R.layout.activity_live_drawing);
        drawingMode = 3;
    }

    @Override
    public int getCanvasBaseWidth() {
        // Canvas size comes from the standard preset, so width and height are fixed here rather
        // than taken from the painting.
        return Enums.CanvasSizePresets.STANDARD.getWidth();
    }

    @Override
    public int getCanvasBaseHeight() {
        return Enums.CanvasSizePresets.STANDARD.getHeight();
    }

    /**
     * Order matters. initPlayControls sets replayFrameCount, and restoreReplayState needs that
     * count through getStartFrame and isValidFrame to accept a stored frame; run in the other
     * order, every stored frame would be rejected.
     */
    public void initBelteVanViews() {
        initLayerControls();
        initPlayControls();
        restoreReplayState();
    }

    @Override
    public void initViews() {
        super.initViews();
        setToolbarClickListeners();
    }

    /**
     * The layer button and its container both toggle the layer list. Touch and long-click
     * behaviour comes from the toolbar listeners shared with the base class.
     */
    public final void setToolbarClickListeners() {
        binding.subMenu.layerButtonLayout.setOnClickListener(layerListClickListener);
        binding.subMenu.layerButtonLayout.setOnTouchListener(toolTouchListener);
        binding.subMenu.layerButton.setOnClickListener(layerListClickListener);
        binding.subMenu.layerButton.setOnLongClickListener(toolLongClickListener);
        binding.subMenu.layerButton.setOnTouchListener(toolTouchListener);
    }

    @Override
    public boolean isPopupOpen() {
        // A visible layer list counts as an open popup, in addition to whatever the base class
        // reports.
        return super.isPopupOpen() || binding.layerListLayout.getVisibility() == View.VISIBLE;
    }

    /**
     * Lays out the list first, then loads the stored settings, so the tooltips set below reflect
     * the draft's saved visibility.
     */
    public final void initLayerControls() {
        layoutLayerList();

        loadLayerSettings();

        binding.showMyArtworkButton.setTooltipText(getResources().getString(isMyArtworkVisible
                ? R.string.layer_button_image_hide
                : R.string.layer_button_image_show));
        binding.showMyArtworkButton.setOnClickListener(this::toggleMyArtworkVisibility);

        binding.showOriginalButton.setTooltipText(getResources().getString(isOriginalVisible
                ? R.string.layer_button_image_hide
                : R.string.layer_button_image_show));
        binding.showOriginalButton.setOnClickListener(this::toggleOriginalVisibility);

        // The accessibility labels give each item its position, 1 of 2 and 2 of 2. Tapping either
        // thumbnail opens that layer's settings dialog.
        DisplayUtils.setAccessibilityActionLabel(binding.myArtworkLayerImage, getString(R.string.layer_index,
                getString(R.string.live_drawing_layer_my_artwork), 1, 2), getString(R.string.double_tap_to_open_layer_settings));
        DisplayUtils.setAccessibilityActionLabel(binding.originalLayerImage, getString(R.string.layer_index,
                getString(R.string.live_drawing_layer_original), 2, 2), getString(R.string.double_tap_to_open_layer_settings));
        binding.myArtworkLayerImage.setOnClickListener(this::showMyArtworkLayerSettings);
        binding.originalLayerImage.setOnClickListener(this::showOriginalLayerSettings);
    }

    /**
     * Does nothing without a painting view, which leaves replayFrameCount at 0.
     */
    public final void initPlayControls() {
        if (getPaintingView() == null) {
            return;
        }

        if (checkReplayOverHour()) {
            isOverHour = true;
        }
        replayFrameCount = getPaintingView().getReplayFrameCount();
        binding.subMenu.playButton.setOnClickListener(playPauseClickListener);
        // The seek bar runs from 0 to replayFrameCount - 1, so a 300-frame replay gives a maximum
        // of 299.
        binding.subMenu.replaySeekBar.setMax(replayFrameCount - 1);
        binding.subMenu.replaySeekBar.setOnSeekBarChangeListener(seekBarListener);
        initSpeedControls();
        int duration = getPaintingView().getReplayDuration();
        // The total time shows the full duration and the current time starts at zero, both in the
        // same format chosen by isOverHour.
        binding.subMenu.totalTimeText.setText(DateFormatter.formatDuration(duration, isOverHour));
        binding.subMenu.currentTimeText.setText(DateFormatter.formatDuration(0, isOverHour));
    }

    public final void initSpeedControls() {
        binding.subMenu.speedButton.setOnClickListener(view -> changeSpeed());
        updateSpeedIcon();
    }

    /**
     * A replay saved in state 3 resumes directly. Every other state first starts the replay and
     * immediately pauses it so a position can be set, then picks the controls from the saved
     * state.
     */
    public final void restoreReplayState() {
        if (getPaintingView() == null) {
            return;
        }
        // Replay states: 0 idle, 1 playing, 2 paused, 3 finished
        if (replayState == 3) {
            resumePlayback();
        } else {
            // Uses lastPlayedFrame, or the draft's stored frame when lastPlayedFrame is 0.
            int position = getStartFrame();
            getPaintingView().startReplay();
            getPaintingView().pauseReplay();

            // A failure to set the position is only logged; lastPlayedFrame keeps the chosen value
            // anyway.
            try {
                lastPlayedFrame = position;
                getPaintingView().setReplayPosition(lastPlayedFrame);
            } catch (Exception e) {
                PLog.logInfo(TAG, PLog.LogCategory.COMMON, "Replay position is not set.");
            }

            // Saved state 2 shows only the play icon. States 0 and 1 start playback unless
            // auto-save applies or the palm rejection popup must be shown first, in which case the
            // popup is posted 300 ms later and playback is not started here. Any other value
            // leaves the controls unchanged.
            switch (replayState) {
                case 2:
                    stopReplay();
                    break;
                case 0:
                case 1:
                    if (shouldAutoSave()) {
                        break;
                    }
                    if (shouldShowPalmRejectionPopup()) {
                        new Handler(Looper.myLooper()).postDelayed(this::showPalmRejectionPopup, 300L);
                        break;
                    }
                    startPlayback();
                    break;
            }
        }
    }

    /**
     * Needs penColorView; without it nothing is laid out. An open layer list is closed when the
     * pen or color layout is expanded.
     */
    public final void layoutLayerList() {
        if (penColorView == null) {
            return;
        }

        if ((penColorView.isPenLayoutExpanded() || penColorView.isColorLayoutExpanded()) && binding.layerListLayout.getVisibility() == View.VISIBLE) {
            hideLayerList();
        }

        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) binding.layerListLayout.getLayoutParams();
        layoutParams.width = getResources().getDimensionPixelSize(R.dimen.drawing_layer_list_layout_width);
        // Height depends on the canvas frame's current height, so this runs again from
        // updateLayoutAll whenever the layout changes.
        layoutParams.height = getLayerListHeight();
        layoutParams.bottomMargin = getLayerListBottomOffset();

        // Night mode drops the elevation; both modes choose a mirrored background when the layout
        // is right-to-left.
        if (DisplayUtils.isNightMode()) {
            binding.layerListLayout.setElevation(0.0f);
            if (LayoutDirectionUtil.isRtl()) {
                binding.layerListLayout.setBackgroundResource(R.drawable.drawing_layer_list_bg_dark_rtl);
            } else {
                binding.layerListLayout.setBackgroundResource(R.drawable.drawing_layer_list_bg_dark);
            }
        } else {
            binding.layerListLayout.setElevation(getResources().getDimensionPixelSize(R.dimen.drawing_layer_list_layout_elevation));
            if (LayoutDirectionUtil.isRtl()) {
                binding.layerListLayout.setBackgroundResource(R.drawable.drawing_layer_list_bg_rtl);
            } else {
                binding.layerListLayout.setBackgroundResource(R.drawable.drawing_layer_list_bg);
            }
        }

        layoutMyArtworkItem();
        layoutOriginalItem();
    }

    /**
     * For right-to-left layouts the start margins move from the left side to the right. The
     * visibility icon is set from the current isMyArtworkVisible.
     */
    public final void layoutMyArtworkItem() {
        boolean rtl = LayoutDirectionUtil.isRtl();

        LinearLayout.LayoutParams myArtworkTextViewParams = (LinearLayout.LayoutParams) binding.myArtworkText.getLayoutParams();
        myArtworkTextViewParams.leftMargin = rtl ? 0 : getResources().getDimensionPixelSize(R.dimen.live_drawing_layer_list_component_start_margin);
        myArtworkTextViewParams.rightMargin = rtl ? getResources().getDimensionPixelSize(R.dimen.live_drawing_layer_list_component_start_margin) : 0;
        binding.myArtworkText.setLayoutParams(myArtworkTextViewParams);
        binding.myArtworkText.setText(R.string.live_drawing_layer_my_artwork);

        LinearLayout.LayoutParams myArtworkLayerImageParams = (LinearLayout.LayoutParams) binding.myArtworkLayerImage.getLayoutParams();
        myArtworkLayerImageParams.width = getResources().getDimensionPixelSize(R.dimen.live_drawing_layer_image_width);
        myArtworkLayerImageParams.height = getResources().getDimensionPixelSize(R.dimen.live_drawing_layer_image_height);
        myArtworkLayerImageParams.leftMargin = rtl ? 0 : getResources().getDimensionPixelSize(R.dimen.live_drawing_layer_list_component_start_margin);
        myArtworkLayerImageParams.rightMargin = rtl ? getResources().getDimensionPixelSize(R.dimen.live_drawing_layer_list_component_start_margin) : 0;
        myArtworkLayerImageParams.topMargin = getResources().getDimensionPixelSize(R.dimen.live_drawing_layer_image_margin_top);
        binding.myArtworkLayerImage.setLayoutParams(myArtworkLayerImageParams);

        RelativeLayout.LayoutParams showMyArtworkParams = (RelativeLayout.LayoutParams) binding.showMyArtworkButton.getLayoutParams();
        showMyArtworkParams.width = getResources().getDimensionPixelSize(R.dimen.drawing_layer_list_item_layout_show_layer_and_lock_btn_size);
        showMyArtworkParams.height = getResources().getDimensionPixelSize(R.dimen.drawing_layer_list_item_layout_show_layer_and_lock_btn_size);
        showMyArtworkParams.leftMargin = rtl ? 0 : getResources().getDimensionPixelSize(R.dimen.drawing_layer_list_item_layout_show_layer_and_lock_btn_margin);
        showMyArtworkParams.rightMargin = rtl ? getResources().getDimensionPixelSize(R.dimen.drawing_layer_list_item_layout_show_layer_and_lock_btn_margin) : 0;
        showMyArtworkParams.topMargin = getResources().getDimensionPixelSize(R.dimen.drawing_layer_list_item_layout_show_layer_and_lock_btn_margin);
        binding.showMyArtworkButton.setLayoutParams(showMyArtworkParams);
        binding.showMyArtworkButton.setImageResource(isMyArtworkVisible ? R.drawable.show_layer : R.drawable.hide_layer);

        binding.myArtworkLayerImage.getImageView().setBackgroundColor(t.a_2.c(this, R.color.drawing_layer_list_item_bg_solid_color));
        binding.myArtworkLayerBackground.setBackgroundResource(R.drawable.drawing_layer_list_item_layout_bg_default);
    }

    /**
     * Same layout as layoutMyArtworkItem for the original layer, plus an extra top margin on its
     * label.
     */
    public final void layoutOriginalItem() {
        boolean rtl = LayoutDirectionUtil.isRtl();

        LinearLayout.LayoutParams originalTextViewParams = (LinearLayout.LayoutParams) binding.originalText.getLayoutParams();
        originalTextViewParams.leftMargin = rtl ? 0 : getResources().getDimensionPixelSize(R.dimen.live_drawing_layer_list_component_start_margin);
        originalTextViewParams.rightMargin = rtl ? getResources().getDimensionPixelSize(R.dimen.live_drawing_layer_list_component_start_margin) : 0;
        originalTextViewParams.topMargin = getResources().getDimensionPixelSize(R.dimen.live_drawing_layer_original_text_view_margin_top);
        binding.originalText.setLayoutParams(originalTextViewParams);
        binding.originalText.setText(getText(R.string.live_drawing_layer_original));

        LinearLayout.LayoutParams originalLayerImageParams = (LinearLayout.LayoutParams) binding.originalLayerImage.getLayoutParams();
        originalLayerImageParams.width = getResources().getDimensionPixelSize(R.dimen.live_drawing_layer_image_width);
        originalLayerImageParams.height = getResources().getDimensionPixelSize(R.dimen.live_drawing_layer_image_height);
        originalLayerImageParams.leftMargin = rtl ? 0 : getResources().getDimensionPixelSize(R.dimen.live_drawing_layer_list_component_start_margin);
        originalLayerImageParams.rightMargin = rtl ? getResources().getDimensionPixelSize(R.dimen.live_drawing_layer_list_component_start_margin) : 0;
        originalLayerImageParams.topMargin = getResources().getDimensionPixelSize(R.dimen.live_drawing_layer_image_margin_top);
        binding.originalLayerImage.setLayoutParams(originalLayerImageParams);

        RelativeLayout.LayoutParams showOriginalParams = (RelativeLayout.LayoutParams) binding.showOriginalButton.getLayoutParams();
        showOriginalParams.width = getResources().getDimensionPixelSize(R.dimen.drawing_layer_list_item_layout_show_layer_and_lock_btn_size);
        showOriginalParams.height = getResources().getDimensionPixelSize(R.dimen.drawing_layer_list_item_layout_show_layer_and_lock_btn_size);
        showOriginalParams.leftMargin = rtl ? 0 : getResources().getDimensionPixelSize(R.dimen.drawing_layer_list_item_layout_show_layer_and_lock_btn_margin);
        showOriginalParams.rightMargin = rtl ? getResources().getDimensionPixelSize(R.dimen.drawing_layer_list_item_layout_show_layer_and_lock_btn_margin) : 0;
        showOriginalParams.topMargin = getResources().getDimensionPixelSize(R.dimen.drawing_layer_list_item_layout_show_layer_and_lock_btn_margin);
        binding.showOriginalButton.setLayoutParams(showOriginalParams);
        binding.showOriginalButton.setImageResource(isOriginalVisible ? R.drawable.show_layer : R.drawable.hide_layer);

        binding.originalLayerImage.getImageView().setBackgroundColor(t.a_2.c(this, R.color.drawing_layer_list_item_bg_solid_color));
        binding.originalLayerBackground.setBackgroundResource(R.drawable.drawing_layer_list_item_layout_bg_default);
    }

    /**
     * The play button and its background get the same size and margins, keeping the background
     * that animatePlayButton animates directly under the button. In right-to-left layouts the
     * start margin goes on the right.
     */
    public final void layoutPlayButtons() {
        RelativeLayout.LayoutParams playPauseLp =
                (RelativeLayout.LayoutParams) binding.subMenu.playButton.getLayoutParams();
        RelativeLayout.LayoutParams backgroundLp =
                (RelativeLayout.LayoutParams) binding.subMenu.playButtonBackground.getLayoutParams();
        FrameLayout.LayoutParams iconLp =
                (FrameLayout.LayoutParams) binding.subMenu.playIcon.getLayoutParams();

        playPauseLp.width = playPauseLp.height =
                getResources().getDimensionPixelSize(R.dimen.live_drawing_play_button_size);
        backgroundLp.width = backgroundLp.height =
                getResources().getDimensionPixelSize(R.dimen.live_drawing_play_button_size);
        iconLp.width = iconLp.height =
                getResources().getDimensionPixelSize(R.dimen.live_drawing_play_button_icon_size);

        int start = getPlayStartMargin();

        boolean rtl = LayoutDirectionUtil.isRtl();
        playPauseLp.leftMargin = backgroundLp.leftMargin = rtl ? 0 : start;
        playPauseLp.rightMargin = backgroundLp.rightMargin = rtl ? start : 0;
        playPauseLp.topMargin = backgroundLp.topMargin =
                getResources().getDimensionPixelSize(R.dimen.live_drawing_play_button_margin_top);

        binding.subMenu.playButton.setLayoutParams(playPauseLp);
        binding.subMenu.playButtonBackground.setLayoutParams(backgroundLp);
    }

    /**
     * Expanded layouts use a fixed margin. Otherwise the base margin grows by the pen view height
     * when isAlignedWithPen reports alignment for the sub menu height; for example, a 24 px base
     * with a 60 px pen view gives 84 px.
     */
    public final int getPlayStartMargin() {
        if (isExpandedLayout()) {
            return getResources().getDimensionPixelSize(
                    R.dimen.drawing_sub_menu_play_button_start_margin_expanded_type);
        }
        int margin = getResources().getDimensionPixelSize(R.dimen.drawing_sub_menu_play_button_start_margin);
        if (isAlignedWithPen(getSubMenuHeight(), 2)) {
            margin += penColorView.getPenViewHeight();
        }
        return margin;
    }

    /**
     * Unlike the play controls, this margin is on the end side: on the left in right-to-left
     * layouts and on the right otherwise.
     */
    public final void layoutLayerButton() {
        FrameLayout.LayoutParams lp =
                (FrameLayout.LayoutParams) binding.subMenu.layerButton.getLayoutParams();
        // The icon uses the toolbar icon size, while its container uses the clipboard button size,
        // so the layer button matches the other toolbar buttons.
        lp.width = lp.height = getToolbarIconSize();

        LinearLayout.LayoutParams layerLayoutLp =
                (LinearLayout.LayoutParams) binding.subMenu.layerButtonLayout.getLayoutParams();
        layerLayoutLp.width = layerLayoutLp.height = getClipboardButtonSize();
        int margin = getToolbarButtonMargin();
        boolean rtl = LayoutDirectionUtil.isRtl();
        layerLayoutLp.leftMargin = rtl ? margin : 0;
        layerLayoutLp.rightMargin = rtl ? 0 : margin;

        binding.subMenu.layerButton.setImageResource(DisplayUtils.isNightMode()
                ? R.drawable.drawing_toolbar_layer_btn_dark
                : R.drawable.drawing_toolbar_layer_btn);
        binding.subMenu.layerButton.setBackgroundResource(DisplayUtils.isNightMode()
                ? R.drawable.drawing_toolbar_button_ripple_dark
                : R.drawable.drawing_toolbar_button_ripple);
        binding.subMenu.layerButton.setLayoutParams(lp);
    }

    /**
     * The start margin and width both come from the play and speed button geometry, which places
     * the bar between the two buttons; see getProgressStartMargin and getPlayToolWidth.
     */
    public final void layoutProgressBar() {
        RelativeLayout.LayoutParams progressLp =
                (RelativeLayout.LayoutParams) binding.subMenu.progressLayout.getLayoutParams();
        progressLp.width = getPlayToolWidth();
        int margin = getProgressStartMargin();
        boolean rtl = LayoutDirectionUtil.isRtl();
        progressLp.leftMargin = rtl ? 0 : margin;
        progressLp.rightMargin = rtl ? margin : 0;
        binding.subMenu.progressLayout.setLayoutParams(progressLp);

        LinearLayout.LayoutParams currentLp =
                (LinearLayout.LayoutParams) binding.subMenu.currentTimeText.getLayoutParams();
        LinearLayout.LayoutParams seekLp =
                (LinearLayout.LayoutParams) binding.subMenu.replaySeekBar.getLayoutParams();
        LinearLayout.LayoutParams durationLp =
                (LinearLayout.LayoutParams) binding.subMenu.totalTimeText.getLayoutParams();

        currentLp.topMargin = getResources().getDimensionPixelSize(
                R.dimen.live_drawing_play_tool_time_text_view_margin_top);
        seekLp.topMargin = getResources().getDimensionPixelSize(
                R.dimen.live_drawing_play_tool_progress_bar_margin_top);
        durationLp.topMargin = getResources().getDimensionPixelSize(
                R.dimen.live_drawing_play_tool_time_text_view_margin_top);

        // Sizes are given in pixels because getDimensionPixelSize has already converted the
        // dimension resource.
        binding.subMenu.currentTimeText.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                getResources().getDimensionPixelSize(R.dimen.live_drawing_play_tool_progress_time_text_size));
        binding.subMenu.totalTimeText.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                getResources().getDimensionPixelSize(R.dimen.live_drawing_play_tool_progress_time_text_size));

        binding.subMenu.currentTimeText.setLayoutParams(currentLp);
        binding.subMenu.replaySeekBar.setLayoutParams(seekLp);
        binding.subMenu.totalTimeText.setLayoutParams(durationLp);
    }

    /**
     * The speed button's margin is on the end side, so it moves to the left in right-to-left
     * layouts.
     */
    public final void layoutSpeedButton() {
        FrameLayout.LayoutParams arrowLp =
                (FrameLayout.LayoutParams) binding.subMenu.speedIcon.getLayoutParams();
        arrowLp.width = arrowLp.height = getResources().getDimensionPixelSize(
                R.dimen.live_drawing_play_tool_speed_button_icon_size);
        binding.subMenu.speedIcon.setLayoutParams(arrowLp);

        RelativeLayout.LayoutParams speedLp =
                (RelativeLayout.LayoutParams) binding.subMenu.speedButton.getLayoutParams();
        speedLp.width = speedLp.height = getSpeedButtonSize();
        int margin = getSpeedButtonEndMargin();
        boolean rtl = LayoutDirectionUtil.isRtl();
        speedLp.leftMargin = rtl ? margin : 0;
        speedLp.rightMargin = rtl ? 0 : margin;
        speedLp.topMargin = getResources().getDimensionPixelSize(
                R.dimen.live_drawing_play_tool_speed_button_margin_top);
        binding.subMenu.speedButton.setLayoutParams(speedLp);
    }

    /**
     * Space left for the progress bar after the play button start margin, the play button, a side
     * margin on each side of the bar, the speed button and its end margin. For example, a 1080 px
     * screen with 84, 120, 16, 96 and 24 px gives 1080 - 84 - 120 - 32 - 96 - 24 = 724 px.
     */
    public final int getPlayToolWidth() {
        int screenWidth = isExpandedLayout()
                ? getSubMenuWidth()
                : DisplayUtils.getScreenWidthPx(this);
        return screenWidth
                - getPlayStartMargin()
                - getPlayButtonSize()
                - getProgressSideMargin() * 2
                - getSpeedButtonSize()
                - getSpeedButtonEndMargin();
    }

    public final int getProgressStartMargin() {
        // Start edge of the progress bar. With the numbers above, 84 + 120 + 16 = 220 px.
        return getPlayStartMargin() + getPlayButtonSize() + getProgressSideMargin();
    }

    public final int getPlayButtonSize() {
        return getResources().getDimensionPixelSize(R.dimen.live_drawing_play_button_size);
    }

    public final int getSpeedButtonSize() {
        return getResources().getDimensionPixelSize(R.dimen.live_drawing_play_tool_speed_button_size);
    }

    public final int getProgressSideMargin() {
        return isExpandedLayout()
                ? getResources().getDimensionPixelSize(R.dimen.live_drawing_play_tool_progress_layout_side_margin_expanded_type)
                : getResources().getDimensionPixelSize(R.dimen.live_drawing_play_tool_progress_layout_side_margin);
    }

    public final int getSpeedButtonEndMargin() {
        return isExpandedLayout()
                ? getResources().getDimensionPixelSize(R.dimen.live_drawing_play_tool_speed_button_margin_end_expanded_type)
                : getResources().getDimensionPixelSize(R.dimen.live_drawing_play_tool_speed_button_margin_end);
    }

    /**
     * Clamped to the list's designed height. For example, a 1500 px frame, a 24 px margin, a
     * bottom offset of 24 + 200 = 224 px and a docked pen view of 300 px give 1500 - 24 - 224 -
     * 300 = 952 px, and the minimum with a 700 px maximum is 700 px. A short canvas can make the
     * result small or negative.
     */
    public final int getLayerListHeight() {
        int margin = getResources().getDimensionPixelSize(R.dimen.live_drawing_layer_list_layout_margin_top_bottom);
        int maxHeight = getResources().getDimensionPixelSize(R.dimen.live_drawing_layer_list_layout_height);
        // The pen view height is only subtracted while the pen view is both shown and docked.
        int anchorHeight = penColorView.isPenViewShown() && penColorView.isPenViewDocked()
                ? penColorView.getPenViewHeight() : 0;
        return Math.min(binding.canvasLayout.canvasFrame.getHeight()
                - margin
                - getLayerListBottomOffset()
                - anchorHeight, maxHeight);
    }

    /**
     * The list sits above the sub menu: the shared margin plus the sub menu height, for example 24
     * + 200 = 224 px.
     */
    public final int getLayerListBottomOffset() {
        int margin = getResources().getDimensionPixelSize(R.dimen.live_drawing_layer_list_layout_margin_top_bottom);
        int submenuHeight = getResources().getDimensionPixelSize(R.dimen.drawing_sub_menu_height);
        return margin + submenuHeight;
    }

    /**
     * Values other than 2, 4 and 8, including 1, fall to the normal icon.
     */
    public final void updateSpeedIcon() {
        switch (playSpeed) {
            case 2:
                binding.subMenu.speedIcon.setImageResource(R.drawable.penup_drawing_ic_speed_x2);
                break;
            case 4:
                binding.subMenu.speedIcon.setImageResource(R.drawable.penup_drawing_ic_speed_x4);
                break;
            case 8:
                binding.subMenu.speedIcon.setImageResource(R.drawable.penup_drawing_ic_speed_x8);
                break;
            default:
                binding.subMenu.speedIcon.setImageResource(R.drawable.penup_drawing_ic_speed_normal);
                break;
        }
        // The content description, hover text and tag all carry the numeric speed, and the speed
        // is pushed to the painting view, so the icon and the replay always change together.
        binding.subMenu.speedButton.setContentDescription(getResources().getQuantityString(R.plurals.playback_speed, playSpeed, playSpeed));
        DisplayUtils.setHoverText(this, binding.subMenu.speedButton);
        binding.subMenu.speedButton.setTag(Integer.valueOf(playSpeed));
        getPaintingView().setReplaySpeed(playSpeed);
    }

    /**
     * Reads replay_last_frame for this draft from the drafts provider. A null draft id, a missing
     * row or a query error leaves 0, and try-with-resources closes the cursor.
     */
    public final int loadLastFrame() {
        if (draftPageId == null) {
            return 0;
        }
        String[] projection = new String[]{"replay_last_frame"};

        String[] selectionArgs = new String[]{draftPageId};
        ContentResolver resolver = getContentResolver();
        int lastFrame = 0;
        try (Cursor cursor = resolver.query(PenupDraftsProvider.CONTENT_URI, projection,
                "draft_page_id= ?", selectionArgs, null);
        ) {
            if (cursor != null && cursor.getCount() != 0) {
                cursor.moveToFirst();
                int columnIndex = cursor.getColumnIndex("replay_last_frame");
                lastFrame = cursor.getInt(columnIndex);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        PLog.logInfo(TAG, PLog.LogCategory.COMMON, "Loaded last frame : " + lastFrame);

        // Only frames from 1 to replayFrameCount - 1 are kept. With 300 frames, a stored 300
        // becomes 0.
        lastFrame = isValidFrame(lastFrame) ? lastFrame : 0;

        return lastFrame;
    }

    /**
     * Overwrites the four layer fields from the draft's row. Without a draft id, without a row, or
     * on error, the current values stay.
     */
    public final void loadLayerSettings() {
        if (draftPageId == null) {
            return;
        }
        String[] projection = new String[]{"live_drawing_is_my_artwork_visible",
                "live_drawing_is_original_visible",
                "live_drawing_my_artwork_opacity",
                "live_drawing_original_opacity"};

        String[] selectionArgs = new String[]{draftPageId};
        ContentResolver resolver = getContentResolver();
        try (Cursor cursor = resolver.query(PenupDraftsProvider.CONTENT_URI, projection,
                "draft_page_id= ?", selectionArgs, null);
        ) {
            if (cursor != null && cursor.getCount() != 0) {
                cursor.moveToFirst();
                int columnIndex = cursor.getColumnIndex("live_drawing_is_my_artwork_visible");
                // A stored visibility of 1 means visible; any other stored value means hidden.
                isMyArtworkVisible = cursor.getInt(columnIndex) == 1 ? true : false;
                columnIndex = cursor.getColumnIndex("live_drawing_is_original_visible");
                boolean isOriginalTemp = cursor.getInt(columnIndex) == 1 ? true : false;
                isOriginalVisible = isOriginalTemp;
                columnIndex = cursor.getColumnIndex("live_drawing_my_artwork_opacity");
                myArtworkOpacity = cursor.getInt(columnIndex);
                columnIndex = cursor.getColumnIndex("live_drawing_original_opacity");
                originalOpacity = cursor.getInt(columnIndex);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Cycles the speed: 1 and any unexpected value go to 2, 2 to 4, 4 to 8, and 8 wraps back to 1.
     * The icon and the painting view are updated right after.
     */
    public final void changeSpeed() {
        switch (playSpeed) {
            case 2:
                playSpeed = 4;
                break;
            case 4:
                playSpeed = 8;
                break;
            case 8:
                playSpeed = 1;
                break;
            default:
                playSpeed = 2;
                break;
        }
        updateSpeedIcon();
    }

    /**
     * Flipping the button's selection decides which branch runs, so two calls in a row open and
     * then close the list.
     */
    public final void toggleLayerList() {
        binding.subMenu.layerButton.setSelected(!binding.subMenu.layerButton.isSelected());

        if (binding.subMenu.layerButton.isSelected()) {
            // Opening refreshes the thumbnails first, consumes hover events on the list, and hides
            // the zoom and tool buttons. The pen color view stays visible only when neither the
            // pen nor the color layout is expanded.
            setupLayerThumbnails();

            binding.layerListLayout.setVisibility(View.VISIBLE);
            binding.layerListLayout.setOnHoverListener((v1, event) -> true);
            binding.canvasLayout.zoomLayout.setVisibility(View.INVISIBLE);
            binding.subMenu.toolButtonsLayout.setVisibility(View.INVISIBLE);
            penColorView.setVisibility(penColorView.isPenLayoutExpanded()
                    || penColorView.isColorLayoutExpanded()
                    ? View.INVISIBLE : View.VISIBLE);
        } else {
            // Closing restores the hidden views, lets hover events through again, and reports the
            // visibility state in a snackbar. The pen popup is dismissed in both branches.
            binding.layerListLayout.setVisibility(View.INVISIBLE);
            binding.layerListLayout.setOnHoverListener((v1, event) -> false);
            binding.canvasLayout.zoomLayout.setVisibility(isZoomLayoutVisible()
                    ? View.VISIBLE : View.INVISIBLE);
            binding.subMenu.toolButtonsLayout.setVisibility(View.VISIBLE);
            penColorView.setVisibility(View.VISIBLE);
            showVisibilitySnackbar();
        }

        dismissPenPopup();
    }

    /**
     * Does nothing unless the list is visible, so touch-up and the play button can call it at any
     * time. When the current tool action is the eraser, its button is shown selected again.
     */
    public void hideLayerList() {
        if (binding.layerListLayout.getVisibility() == View.VISIBLE) {
            binding.subMenu.layerButton.setSelected(false);
            binding.layerListLayout.setVisibility(View.INVISIBLE);
            binding.canvasLayout.zoomLayout.setVisibility(isZoomLayoutVisible()
                    ? View.VISIBLE : View.INVISIBLE);
            binding.subMenu.toolButtonsLayout.setVisibility(View.VISIBLE);
            penColorView.setVisibility(View.VISIBLE);

            // Tool type action 7 is the eraser
            if (surfaceView != null && surfaceView.getCurrentToolTypeAction() == 7) {
                binding.subMenu.eraserButton.setSelected(true);
                binding.subMenu.eraserButtonBackground.setBackgroundResource(DisplayUtils.isNightMode()
                        ? R.drawable.drawing_toolbar_selected_btn_bg_dark
                        : R.drawable.drawing_toolbar_selected_btn_bg);
            }

            showVisibilitySnackbar();
        }
    }

    /**
     * The four conditions cover every combination of the two flags and do not overlap, so exactly
     * one snackbar appears for the current pair.
     */
    public final void showVisibilitySnackbar() {
        if (isMyArtworkVisible && isOriginalVisible) {
            Snackbar.make(binding.subMenu.layerButton, getString(R.string.live_drawing_show_all),
                    Snackbar.LENGTH_SHORT).show();
        }
        if (isMyArtworkVisible && !isOriginalVisible) {
            Snackbar.make(binding.subMenu.layerButton,
                    String.format(getString(R.string.live_drawing_hide_ps),
                            getString(R.string.live_drawing).toLowerCase()), Snackbar.LENGTH_SHORT).show();
        }
        if (!isMyArtworkVisible && isOriginalVisible) {
            Snackbar.make(binding.subMenu.layerButton,
                    String.format(getString(R.string.live_drawing_hide_ps),
                            getString(R.string.photo_drawing_image_name_my_drawing).toLowerCase()), Snackbar.LENGTH_SHORT).show();
        }
        if (!isMyArtworkVisible && !isOriginalVisible) {
            Snackbar.make(binding.subMenu.layerButton, getString(R.string.all_layers_hidden),
                    Snackbar.LENGTH_SHORT).show();
        }
    }

    /**
     * Toggled from the layer list button. Unlike the dialog path in layerSettingListener, this
     * also updates the tooltip.
     */
    private void toggleMyArtworkVisibility(View view) {
        isMyArtworkVisible = !isMyArtworkVisible;
        binding.showMyArtworkButton.setTooltipText(getResources().getString(
                isMyArtworkVisible ? R.string.layer_button_image_hide : R.string.layer_button_image_show));
        updateMyArtworkVisibilityIcon();
        applyMyArtworkVisibility();
        updateLayerSelectionState();
    }

    public final void updateMyArtworkVisibilityIcon() {
        if (isMyArtworkVisible) {
            binding.showMyArtworkButton.setImageResource(R.drawable.show_layer);
        } else {
            binding.showMyArtworkButton.setImageResource(R.drawable.hide_layer);
        }
    }

    /**
     * Toggled from the layer list button. It updates the tooltip, and applyOriginalVisibility sets
     * the icon and redraws the sketch.
     */
    private void toggleOriginalVisibility(View view) {
        isOriginalVisible = !isOriginalVisible;
        binding.showOriginalButton.setTooltipText(getResources().getString(
                isOriginalVisible ? R.string.layer_button_image_hide : R.string.layer_button_image_show));
        applyOriginalVisibility();
    }

    /**
     * The duration is divided by 3600: a duration of 3600 gives 1.0 and counts, while 3599 gives
     * about 0.9997 and does not. Without a painting view the answer is false.
     */
    public final boolean checkReplayOverHour() {
        if (getPaintingView() == null) {
            return false;
        }
        float duration = getPaintingView().getReplayDuration() / 3600.0f;
        return duration >= 1;
    }

    public final boolean isValidFrame(int lastFrame) {
        // Frame 0 is rejected too, so it falls back to the default start. Nothing passes while
        // replayFrameCount is 0.
        return lastFrame > 0 && lastFrame < replayFrameCount;
    }

    /**
     * Maps a frame to a time by proportion. Frame 75 of 300 with a duration of 1200 gives ratio
     * 0.25 and position 300, which is then formatted.
     */
    public final void updateReplayPosition(int progress) {
        lastPlayedFrame = progress;
        double ratio = (double) progress / replayFrameCount;
        int position = (int) (getPaintingView().getReplayDuration() * ratio);

        String time = DateFormatter.formatDuration(position, isOverHour);
        if (!time.equals(displayedTime)) {
            binding.subMenu.currentTimeText.setText(time);
            displayedTime = time;
        }
    }

    /**
     * Closes the layer list first, then switches on the view's current state. States 0 and 3
     * resume, state 1 shows the play icon and restarts the tip timers, and state 2 starts
     * playback.
     */
    private void onControlClicked(View v) {
        hideLayerList();
        if (getPaintingView() == null || isDestroyed()) {
            return;
        }

        switch (getPaintingView().getReplayState()) {
            case 0:
            case 3:
                resumePlayback();
                break;
            case 1:
                stopReplay();
                restartTipTimers();
                break;
            case 2:
                startPlayback();
        }
    }

    /**
     * Keeps the screen on and switches to the playing layout: the indicator, progress bar and
     * speed button are shown, the paused layout is hidden, and any pen popup is closed.
     */
    public final void showPauseIcon() {
        setKeepScreenOn(true);

        binding.subMenu.playIcon.setBackgroundResource(R.drawable.penup_artwork_drawing_ic_pause);
        binding.subMenu.playIcon.setContentDescription(getString(R.string.pause));
        binding.subMenu.playButton.setContentDescription(getString(R.string.pause));
        DisplayUtils.setHoverText(this, binding.subMenu.playButton);

        binding.titleBar.playingIndicator.setVisibility(View.VISIBLE);
        binding.subMenu.progressLayout.setVisibility(View.VISIBLE);
        binding.subMenu.speedButton.setVisibility(View.VISIBLE);
        binding.subMenu.pausedLayout.setVisibility(View.INVISIBLE);
        updatePlayTheme();
        penColorView.hideCurrentPopup();
    }

    /**
     * Reverse of showPauseIcon, except that an open pen popup is left as it is.
     */
    public void showPlayIcon() {
        setKeepScreenOn(false);

        binding.subMenu.playIcon.setBackgroundResource(R.drawable.penup_artwork_drawing_ic_play);
        binding.subMenu.playIcon.setContentDescription(getString(R.string.play));
        binding.subMenu.playButton.setContentDescription(getString(R.string.play));
        DisplayUtils.setHoverText(this, binding.subMenu.playButton);

        binding.titleBar.playingIndicator.setVisibility(View.INVISIBLE);
        binding.subMenu.progressLayout.setVisibility(View.INVISIBLE);
        binding.subMenu.speedButton.setVisibility(View.INVISIBLE);
        binding.subMenu.pausedLayout.setVisibility(View.VISIBLE);
        updatePlayTheme();
    }

    /**
     * Returns without recolouring when penColorView is null, which also skips the three layout
     * calls at the end.
     */
    public final void updatePlayTheme() {
        if (penColorView == null) {
            return;
        }

        if (DisplayUtils.isNightMode()) {
            binding.subMenu.playButton.setBackgroundResource(R.drawable.live_drawing_play_button_bg_dark);
            binding.subMenu.playButtonBackground.setBackgroundResource(R.drawable.live_drawing_play_button_bg_dark);
            binding.subMenu.currentTimeText.setTextColor(t.a_2.c(this, R.color.live_drawing_controller_timer_text_dark));
            binding.subMenu.totalTimeText.setTextColor(t.a_2.c(this, R.color.live_drawing_controller_timer_text_dark));
            binding.subMenu.speedButton.setBackgroundResource(R.drawable.live_drawing_speed_btn_bg_dark);
            binding.subMenu.speedIcon.setColorFilter(t.a_2.c(this,
                    R.color.drawing_toolbar_live_drawing_speed_btn_bg_color_dark), PorterDuff.Mode.SRC_IN);
        } else {
            binding.subMenu.playButton.setBackgroundResource(R.drawable.live_drawing_play_button_bg);
            binding.subMenu.playButtonBackground.setBackgroundResource(R.drawable.live_drawing_play_button_bg);
            binding.subMenu.currentTimeText.setTextColor(t.a_2.c(this, R.color.live_drawing_controller_timer_text));
            binding.subMenu.totalTimeText.setTextColor(t.a_2.c(this, R.color.live_drawing_controller_timer_text));
            binding.subMenu.speedButton.setBackgroundResource(R.drawable.live_drawing_speed_btn_bg);
            binding.subMenu.speedIcon.setColorFilter(t.a_2.c(this,
                    R.color.drawing_toolbar_live_drawing_speed_btn_bg_color), PorterDuff.Mode.SRC_IN);
        }

        // The play controls are laid out again after every theme change, so orientation and layout
        // changes also get fresh sizes and margins.
        layoutPlayButtons();
        layoutProgressBar();
        layoutSpeedButton();
    }

    /**
     * The thumbnail scale is the inverse of the sample size; a sample size of 4 gives a capture at
     * 0.25.
     */
    public final void setupLayerThumbnails() {
        int inSampleSize = DrawingFileUtils.calculateInSampleSize(paintingDoc.getWidth(), paintingDoc.getHeight(), getLayerImageWidth(), getLayerImageHeight());
        Bitmap myArtworkThumb = surfaceView.captureLayer(1.0f / inSampleSize, paintingDoc.getCurrentLayerId());
        binding.myArtworkLayerImage.getImageView().clearImage();
        binding.myArtworkLayerImage.getImageView().setImageBitmap(myArtworkThumb);
        // The my-artwork visibility is read back from the document here, replacing the field
        // before the icon is set.
        isMyArtworkVisible = paintingDoc.isLayerVisible(paintingDoc.getCurrentLayerId());
        updateMyArtworkVisibilityIcon();

        binding.originalLayerImage.getImageView().clearImage();
        BitmapDrawable originalSketch = new BitmapDrawable(getResources(), surfaceView.getSketchImage());
        // The sketch preview uses the same percentage-to-alpha scaling as the canvas; 50 gives
        // 127.
        originalSketch.setAlpha((int) (originalOpacity * 2.55f));
        binding.originalLayerImage.getImageView().setImageDrawable(originalSketch);
    }

    /**
     * Both layer types use the same fragment tag, so the lookup for either type can return a
     * dialog of the other type. An already added dialog is handed to the fragment manager calls,
     * then a new dialog is built from the current visibility and opacity and shown.
     */
    public final void showLayerDialog(BelteVanLayerSettingDialogFragment.LayerType layerType) {
        if (layerType == BelteVanLayerSettingDialogFragment.LayerType.MY_ARTWORK) {
            myArtworkLayerDialog = (BelteVanLayerSettingDialogFragment) getSupportFragmentManager().j0(BelteVanLayerSettingDialogFragment.TAG);
            if (myArtworkLayerDialog != null && myArtworkLayerDialog.isAdded()) {
                getSupportFragmentManager().p().o(myArtworkLayerDialog).i();
            }
            LayerSettings myArtworkSettings = new LayerSettings(layerType, isMyArtworkVisible, myArtworkOpacity);
            myArtworkLayerDialog = BelteVanLayerSettingDialogFragment.newInstance(layerSettingListener, myArtworkSettings);
            WinsetDialogFragment.showDialog(this, myArtworkLayerDialog);
        } else {
            originalLayerDialog = (BelteVanLayerSettingDialogFragment) getSupportFragmentManager().j0(BelteVanLayerSettingDialogFragment.TAG);
            if (originalLayerDialog != null && originalLayerDialog.isAdded()) {
                getSupportFragmentManager().p().o(originalLayerDialog).i();
            }
            LayerSettings layerSettings = new LayerSettings(layerType, isOriginalVisible, originalOpacity);
            originalLayerDialog = BelteVanLayerSettingDialogFragment.newInstance(layerSettingListener, layerSettings);
            WinsetDialogFragment.showDialog(this, originalLayerDialog);
        }
    }

    private void showMyArtworkLayerSettings(View view) {
        showLayerDialog(BelteVanLayerSettingDialogFragment.LayerType.MY_ARTWORK);
    }

    private void showOriginalLayerSettings(View view) {
        showLayerDialog(BelteVanLayerSettingDialogFragment.LayerType.ORIGINAL);
    }

    /**
     * Needs both the surface view and the document. Every call sets the layer alpha from the
     * percentage; 100 gives 255. Errors are printed, and the field keeps the new value.
     */
    public final void applyMyArtworkOpacity(int opacity, boolean isPopupDismiss) {
        if (surfaceView == null || paintingDoc == null) {
            return;
        }
        myArtworkOpacity = opacity;
        try {
            paintingDoc.setLayerTransparency(paintingDoc.getCurrentLayerId(), (int) (myArtworkOpacity * 2.55f));
            // Only a call with the flag set commits history and recaptures the thumbnail, so
            // intermediate updates do not each add a history step.
            if (isPopupDismiss) {
                paintingDoc.commitHistory(new SpenHistoryUpdateInfo());
                int inSampleSize = DrawingFileUtils.calculateInSampleSize(paintingDoc.getWidth(), paintingDoc.getHeight(), getLayerImageWidth(), getLayerImageHeight());
                Bitmap myArtworkThumb = surfaceView.captureLayer(1.0f / inSampleSize, paintingDoc.getCurrentLayerId());
                binding.myArtworkLayerImage.getImageView().setImageBitmap(myArtworkThumb);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Every call redraws the sketch at the new opacity. When the flag is set, history is committed
     * and the thumbnail is rebuilt with alpha opacity * 2.55. Errors are printed and swallowed.
     */
    public final void applyOriginalOpacity(int opacity, boolean isPopupDismiss) {
        originalOpacity = opacity;
        try {
            surfaceView.showColoringImage(surfaceView.getSketchImage(), originalOpacity, true);
            if (isPopupDismiss) {
                paintingDoc.commitHistory(new SpenHistoryUpdateInfo());
                BitmapDrawable originalSketch = new BitmapDrawable(getResources(), surfaceView.getSketchImage());
                originalSketch.setAlpha((int) (originalOpacity * 2.55f));
                binding.originalLayerImage.getImageView().setImageDrawable(originalSketch);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Both branches commit history right after changing the layer's visibility, so each toggle
     * becomes its own step in the document history.
     */
    public void applyMyArtworkVisibility() {
        // Tool type actions 9 and 7 are kept; otherwise stroke (2) or none (0)
        if (isMyArtworkVisible) {
            paintingDoc.setLayerVisibility(paintingDoc.getCurrentLayerId(), true);
            paintingDoc.commitHistory(new SpenHistoryUpdateInfo());
            if (surfaceView.getCurrentToolTypeAction() != 9 &&
                    surfaceView.getCurrentToolTypeAction() != 7) {
                surfaceView.setToolTypeAction(2);
            }
        } else {
            paintingDoc.setLayerVisibility(paintingDoc.getCurrentLayerId(), false);
            paintingDoc.commitHistory(new SpenHistoryUpdateInfo());
            if (surfaceView.getCurrentToolTypeAction() != 9 &&
                    surfaceView.getCurrentToolTypeAction() != 7) {
                surfaceView.setToolTypeAction(0);
            }
        }
    }

    /**
     * Hiding draws the sketch at opacity 0 instead of removing it, and originalOpacity is left
     * untouched, so showing again restores the last chosen opacity.
     */
    public final void applyOriginalVisibility() {
        if (isOriginalVisible) {
            binding.showOriginalButton.setImageResource(R.drawable.show_layer);
            surfaceView.showColoringImage(surfaceView.getSketchImage(), originalOpacity, true);
        } else {
            binding.showOriginalButton.setImageResource(R.drawable.hide_layer);
            surfaceView.showColoringImage(surfaceView.getSketchImage(), 0, true);
        }
    }

    public final int getLayerImageWidth() {
        return getResources().getDimensionPixelSize(R.dimen.live_drawing_layer_image_width);
    }

    public final int getLayerImageHeight() {
        return getResources().getDimensionPixelSize(R.dimen.live_drawing_layer_image_height);
    }

    /**
     * The eraser is usable only on a visible, non-empty current layer. Hiding the layer also
     * clears an active eraser selection and its background.
     */
    public void updateLayerSelectionState() {
        binding.subMenu.eraserButton.setEnabled(isMyArtworkVisible && !isLayerEmpty(paintingDoc.getCurrentLayerId()));
        if (!isMyArtworkVisible && binding.subMenu.eraserButton.isSelected()) {
            binding.subMenu.eraserButton.setSelected(false);
            binding.subMenu.eraserButtonBackground.setBackgroundResource(0);
        }
    }

    /**
     * Syncs the field from the document after a layer change event and applies the same tool rule
     * as applyMyArtworkVisibility. The layer list is closed even when there is no document.
     */
    public final void refreshLayerVisibility() {
        if (paintingDoc != null) {
            isMyArtworkVisible = paintingDoc.isLayerVisible(paintingDoc.getCurrentLayerId());
            if (surfaceView.getCurrentToolTypeAction() != 9 &&
                    surfaceView.getCurrentToolTypeAction() != 7) {
                surfaceView.setToolTypeAction(isMyArtworkVisible ? 2 : 0);
            }
            updateLayerSelectionState();
        }
        hideLayerList();
    }

    /**
     * startPlayback and resumePlayback do the same work here; both are public and not final, so
     * subclasses can override them separately.
     */
    public void startPlayback() {
        scheduleShowTip();
        showPauseIcon();
    }

    /**
     * Only switches the controls to the paused look; the replay itself is left to the caller and
     * the view.
     */
    public void stopReplay() {
        showPlayIcon();
    }

    public void resumePlayback() {
        scheduleShowTip();
        showPauseIcon();
    }

    /**
     * Animates the play button background, then shows the tip immediately and hides it 4 seconds
     * later.
     */
    public void restartReplay() {
        animatePlayButton();
        restartTipTimers();
    }

    public final void animatePlayButton() {
        Animation animation = AnimationUtils.loadAnimation(this, R.anim.play_button_vi);
        binding.subMenu.playButtonBackground.startAnimation(animation);
    }

    /**
     * Cancelling the pending delayed show first keeps the tip from being shown a second time by
     * the 8-second timer.
     */
    public final void restartTipTimers() {
        cancelShowTip();
        showDrawAlongTip();
        scheduleHideTip();
    }

    /**
     * Shows the tip only while isDrawAlongTipNeeded holds, and then writes false to
     * KEY_IS_DRAW_ALONG_TIP_NEEDED in the app preferences.
     */
    public final void showDrawAlongTip() {
        if (isDrawAlongTipNeeded()) {
            binding.drawAlongTip.setVisibility(View.VISIBLE);
            binding.canvasContainer.setDrawAlongTip(binding.drawAlongTip);
            AppPreferences.getInstance(this).putBoolean("KEY_IS_DRAW_ALONG_TIP_NEEDED", false);
        }
    }

    private void hideDrawAlongTip() {
        binding.drawAlongTip.setVisibility(View.GONE);
    }

    /**
     * Posts the show 8000 ms later on the calling thread's looper, and only if the tip is needed
     * when scheduling; the need is checked again when the show runs.
     */
    public final void scheduleShowTip() {
        if (isDrawAlongTipNeeded()) {
            drawAlongTipHandler = new Handler();
            drawAlongTipRunnable = () -> showDrawAlongTip();
            drawAlongTipHandler.postDelayed(drawAlongTipRunnable, 8000L);
        }
    }

    /**
     * Posts the hide 4000 ms later, with no condition, replacing the stored hide handler and
     * runnable.
     */
    public final void scheduleHideTip() {
        hideTipHandler = new Handler();
        hideTipRunnable = () -> hideDrawAlongTip();
        hideTipHandler.postDelayed(hideTipRunnable, 4000L);
    }

    public final void cancelShowTip() {
        if (drawAlongTipRunnable != null && drawAlongTipHandler != null) {
            drawAlongTipHandler.removeCallbacks(drawAlongTipRunnable);
        }
    }

    public final void cancelHideTip() {
        if (hideTipRunnable != null && hideTipHandler != null) {
            hideTipHandler.removeCallbacks(hideTipRunnable);
        }
    }

    /**
     * Restarts the 8-second countdown from now.
     */
    public void rescheduleShowTip() {
        cancelShowTip();
        scheduleShowTip();
    }

    /**
     * Dismissal allows state loss, so this works even after the activity state has been saved.
     */
    @Override
    public void dismissAllDialogs() {
        super.dismissAllDialogs();
        if (myArtworkLayerDialog != null && myArtworkLayerDialog.isAdded()) {
            myArtworkLayerDialog.dismissAllowingStateLoss();
        }
        if (originalLayerDialog != null && originalLayerDialog.isAdded()) {
            originalLayerDialog.dismissAllowingStateLoss();
        }
    }

    /**
     * Re-creates any layer dialog that is currently added through showLayerDialog, which builds a
     * new dialog from the current field values.
     */
    @Override
    public void restorePenPopup() {
        super.restorePenPopup();
        if (myArtworkLayerDialog != null && myArtworkLayerDialog.isAdded()) {
            showLayerDialog(BelteVanLayerSettingDialogFragment.LayerType.MY_ARTWORK);
        }
        if (originalLayerDialog != null && originalLayerDialog.isAdded()) {
            showLayerDialog(BelteVanLayerSettingDialogFragment.LayerType.ORIGINAL);
        }
    }

    /**
     * Driven by the flags read in onRestoreInstanceState. The reopened list gets fresh thumbnails
     * and the selected button background, but unlike toggleLayerList it does not hide the zoom and
     * tool buttons.
     */
    @Override
    public void restoreDialogs() {
        super.restoreDialogs();
        if (wasLayerListShowing) {
            setupLayerThumbnails();
            binding.subMenu.layerButton.setSelected(true);
            binding.subMenu.layerButton.setBackgroundResource(DisplayUtils.isNightMode()
                    ? R.drawable.drawing_toolbar_selected_btn_bg_dark
                    : R.drawable.drawing_toolbar_selected_btn_bg);
            binding.layerListLayout.setVisibility(View.VISIBLE);
        }
        if (wasMyArtworkDialogShowing) {
            showLayerDialog(BelteVanLayerSettingDialogFragment.LayerType.MY_ARTWORK);
        }
        if (wasOriginalDialogShowing) {
            showLayerDialog(BelteVanLayerSettingDialogFragment.LayerType.ORIGINAL);
        }
    }

    /**
     * Pairs with unregisterDocumentListeners so the same listener instance is removed; errors
     * during deregistration are printed and ignored.
     */
    @Override
    public void registerDocumentListeners() {
        super.registerDocumentListeners();
        if (paintingDoc != null) {
            paintingDoc.registerLayerEventListener(layerEventListener);
        }
    }

    @Override
    public void unregisterDocumentListeners() {
        super.unregisterDocumentListeners();
        if (paintingDoc != null) {
            try {
                paintingDoc.deregisterLayerEventListener(layerEventListener);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public int getSubMenuWidth() {
        return getResources().getDimensionPixelSize(R.dimen.live_drawing_sub_menu_layout_width);
    }

    @Override
    public int getToolbarButtonCount() {
        // Toolbar button count reported to the base class for this screen.
        return 5;
    }

    /**
     * The play button and its start margin are left out of the toolbar width, and the same sum is
     * reported as the toolbar side margin.
     */
    @Override
    public int getToolbarMinWidth() {
        return DisplayUtils.getScreenWidthPx(this)
                - getPlayStartMargin()
                - getPlayButtonSize();
    }

    @Override
    public int getToolbarSideMargin() {
        return getPlayStartMargin() + getPlayButtonSize();
    }

    @Override
    public void updateToolButtons() {
        super.updateToolButtons();
        // The layer button is laid out after the base tool buttons so it picks up the current
        // toolbar sizes and theme.
        layoutLayerButton();
    }

    @Override
    public void handleConfigurationChange(Configuration previous, Configuration current) {
        super.handleConfigurationChange(previous, current);
        // A null previous configuration gives 0 and skips both branches below.
        int delta = previous == null ? 0 : current.diff(previous);
        // On an orientation change, the theme and the play-control layout run again, since the
        // margins and widths depend on the screen width.
        if ((delta & ActivityInfo.CONFIG_ORIENTATION) != 0) {
            updatePlayTheme();
        }
        // On a density change, the play icon is reloaded to match whether the view reports state
        // 1.
        if ((delta & ActivityInfo.CONFIG_DENSITY) != 0
                && getPaintingView() != null && !isDestroyed()) {
            if (getPaintingView().getReplayState() == 1) {
                binding.subMenu.playIcon.setBackgroundResource(R.drawable.penup_artwork_drawing_ic_pause);
                binding.subMenu.playIcon.setContentDescription(getString(R.string.pause));
            } else {
                binding.subMenu.playIcon.setBackgroundResource(R.drawable.penup_artwork_drawing_ic_play);
                binding.subMenu.playIcon.setContentDescription(getString(R.string.play));
            }
        }
    }

    @Override
    public void updateLayoutAll() {
        super.updateLayoutAll();
        updatePlayTheme();
        layoutLayerList();
    }

    /**
     * For example, a lastPlayedFrame of 120 is used as is, while 0 triggers a lookup of the stored
     * frame for the draft.
     */
    public final int getStartFrame() {
        return lastPlayedFrame == 0 ? loadLastFrame() : lastPlayedFrame;
    }

    /**
     * Called from showPauseIcon with true and from showPlayIcon with false, so the window flag
     * follows the play and pause state.
     */
    public void setKeepScreenOn(boolean isKeep) {
        if (isKeep) {
            getWindow().addFlags(128);
        } else {
            getWindow().clearFlags(128);
        }
    }

    @Override
    public void handleTouchUp(MotionEvent event) {
        // Any finger or pen lift reported to this handler closes the layer list.
        super.handleTouchUp(event);
        int action = event.getAction();
        if (action == MotionEvent.ACTION_UP
                || action == MotionEventWrapper.ACTION_PEN_UP) {
            hideLayerList();
        }
    }

    @Override
    public boolean isIntentHandled(Intent intent) {
        // This screen reports every intent as not handled.
        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Only the replay fields are restored here; the layer and dialog flags come back in
        // onRestoreInstanceState. On tablets the window flags and the status-bar top padding are
        // set once.
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            lastPlayedFrame = savedInstanceState.getInt(STATE_LAST_PLAYED_FRAME, 0);
            playSpeed = savedInstanceState.getInt(STATE_PLAY_SPEED, 1);
            replayState = savedInstanceState.getInt(STATE_REPLAY_STATE, 0);
        }
        if (isTabletDevice()) {
            getWindow().setFlags(512, 512);
            View decorView = getWindow().getDecorView();
            decorView.setSystemUiVisibility(decorView.getSystemUiVisibility() | 256);
            decorView.setPadding(0, DisplayUtils.getStatusBarHeight(this), 0, 0);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Immersive flags are applied again on every resume for tablets.
        if (isTabletDevice()) {
            DisplayUtils.setImmersiveFlags(getWindow());
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // The layer list and dialog flags record what is visible at the moment of saving.
        super.onSaveInstanceState(outState);
        outState.putInt(STATE_LAST_PLAYED_FRAME, lastPlayedFrame);
        outState.putInt(STATE_PLAY_SPEED, playSpeed);
        outState.putInt(STATE_REPLAY_STATE, replayState);
        outState.putBoolean(WAS_LIVE_DRAWING_LAYER_LIST_SHOWING, binding.layerListLayout.getVisibility() == View.VISIBLE);
        outState.putBoolean(WAS_MY_ARTWORK_LAYER_SETTING_DIALOG_SHOWING, myArtworkLayerDialog != null && myArtworkLayerDialog.isAdded());
        outState.putBoolean(WAS_ORIGINAL_LAYER_SETTING_DIALOG_SHOWING, originalLayerDialog != null && originalLayerDialog.isAdded());
        outState.putBoolean(IS_MY_ARTWORK_VISIBLE, isMyArtworkVisible);
        outState.putBoolean(IS_ORIGINAL_VISIBLE, isOriginalVisible);
        outState.putInt(MY_ARTWORK_OPACITY, myArtworkOpacity);
        outState.putInt(ORIGINAL_OPACITY, originalOpacity);
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        // Defaults match the fields' initial values. restoreDialogs runs last, so it sees the
        // flags restored just above.
        super.onRestoreInstanceState(savedInstanceState);
        wasLayerListShowing = savedInstanceState.getBoolean(WAS_LIVE_DRAWING_LAYER_LIST_SHOWING, false);
        wasMyArtworkDialogShowing = savedInstanceState.getBoolean(WAS_MY_ARTWORK_LAYER_SETTING_DIALOG_SHOWING, false);
        wasOriginalDialogShowing = savedInstanceState.getBoolean(WAS_ORIGINAL_LAYER_SETTING_DIALOG_SHOWING, false);
        isMyArtworkVisible = savedInstanceState.getBoolean(IS_MY_ARTWORK_VISIBLE, true);
        isOriginalVisible = savedInstanceState.getBoolean(IS_ORIGINAL_VISIBLE, true);
        myArtworkOpacity = savedInstanceState.getInt(MY_ARTWORK_OPACITY, 100);
        originalOpacity = savedInstanceState.getInt(ORIGINAL_OPACITY, 50);
        restoreDialogs();
    }

    @Override
    public void onDestroy() {
        // Removes pending tip callbacks so they do not run after the activity is destroyed.
        super.onDestroy();
        cancelShowTip();
        cancelHideTip();
    }

    @Override
    public void onDiscardCompleted() {
        // Nothing is deleted without a draft id.
        if (draftPageId != null) {
            // An id that already contains auto_save_ is used as it is: "auto_save_x" stays the
            // same and "x" becomes "auto_save_x". In the first case both paths name the same
            // directory.
            String autoSaveName = draftPageId.contains("auto_save_") ? draftPageId : "auto_save_" + draftPageId;
            File autoSaveDir = DrawingFileUtils.getDraftDirectory(accountId, "beltevan", autoSaveName);
            File draftDir = DrawingFileUtils.getDraftDirectory(accountId, "beltevan", draftPageId);
            Utility.deleteFile(autoSaveDir);
            Utility.deleteFile(draftDir);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Captures the view's replay state so that onSaveInstanceState stores it and
        // restoreReplayState can act on it later.
        if (getPaintingView() != null) {
            replayState = getPaintingView().getReplayState();
        }
    }
}
