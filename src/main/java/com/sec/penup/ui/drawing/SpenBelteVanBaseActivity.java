/*
 * Drives the replay screen shared by its subclasses, around a replay surface view that they supply
 * and that reports frame count, duration, speed and replay state. startReplayFlow sets up the
 * background-layer button, then the play, speed and seek controls, then restores the replay
 * position and play state. That position and state survive recreation through the saved-instance
 * bundle and, for a draft, are read from the drafts content provider. Play and pause swap the play
 * tool between two layouts, switch keep-screen-on and schedule a delayed draw-along bubble tip. A
 * three-way background button cycles what the canvas shows, and layout helpers recompute sizes and
 * RTL-aware margins on colour, orientation or size changes.
 */
package com.sec.penup.ui.drawing;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.TypedValue;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;

import com.google.android.material.snackbar.Snackbar;
import com.samsung.android.sdk.pen.engine.paintingview.SpenPaintingSurfaceView;
import com.sec.penup.R;
import com.sec.penup.databinding.ActivityBelteVanBinding;
import com.sec.penup.common.Enums;
import com.sec.penup.common.tools.PLog;
import com.sec.penup.common.tools.Utility;
import com.sec.penup.common.tools.PreferenceUtil;
import com.sec.penup.common.tools.AccessibilityUtils;
import com.sec.penup.common.tools.TimeUtil;
import com.sec.penup.controller.request.db.PenupDraftsProvider;
import com.sec.penup.internal.tool.FileUtil;
import com.sec.penup.ui.common.ActivityUtil;
import com.sec.penup.winset.util.RtlUtil;

import java.io.File;
import java.util.Objects;

public abstract class SpenBelteVanBaseActivity extends SpenBaseLayoutInitializeActivity {
    private static final String TAG = SpenBelteVanBaseActivity.class.getCanonicalName();
    /**
     * Preference key written false once the draw-along tip has been shown.
     */
    private static final String KEY_IS_DRAW_ALONG_TIP_NEEDED = "KEY_IS_DRAW_ALONG_TIP_NEEDED";
    /**
     * Delay in milliseconds between releasing the seek bar thumb and moving the replay to the
     * chosen frame.
     */
    private static final long LONG_PRESS_DELAY = 100;

    /**
     * The ordinal, not the constant, is kept in backgroundShownType and in the saved bundle, so
     * reordering these constants changes what a saved value means. A tap on the background button
     * moves SHOW_LIVE_DRAWING_ONLY to SHOW_ALL, SHOW_ALL to SHOW_MY_DRAWING_ONLY, and
     * SHOW_MY_DRAWING_ONLY back to SHOW_LIVE_DRAWING_ONLY.
     */
    enum BackgroundShownType {
        SHOW_ALL,
        SHOW_MY_DRAWING_ONLY,
        SHOW_LIVE_DRAWING_ONLY
    }

    /**
     * Frame the seek bar last reported; 0 means none is known, so getStartFrame falls back to the
     * frame stored with the draft.
     */
    int lastPlayedFrame = 0;
    int backgroundShownType = BackgroundShownType.SHOW_ALL.ordinal();
    boolean isBackgroundVisible = true;
    /**
     * Alpha passed to updateSketchImage: 50 while the background shows, 0 while it is hidden.
     */
    int backgroundAlpha = 50;
    /**
     * Playback multiplier, cycled through 1, 2, 4 and 8 by the speed button.
     */
    int replaySpeed = 1;

    /**
     * Replay state copied from the replay view in onPause and saved with the instance;
     * restoreReplayState branches on its value.
     */
    private int replayState = 0;
    /**
     * Handler and runnable of the latest delayed show and hide of the draw-along tip, kept so the
     * pending posts can be removed.
     */
    private Handler showTipHandler, hideTipHandler;
    private Runnable showTipRunnable, hideTipRunnable;

    ActivityBelteVanBinding binding;
    /**
     * Draft page id used for the provider lookups and the auto-save file names; while it is null
     * those lookups return defaults and no file is deleted.
     */
    String draftId;

    /**
     * Set once the replay lasts 3600 or more duration units; passed to every
     * TimeUtil.formatDuration call so current and total time share one format.
     */
    private boolean isLongReplay;
    /**
     * Last text written to the current-time label, kept to skip redundant setText calls while the
     * seek bar moves.
     */
    private String lastTimeText;
    /**
     * Frame count read from the replay view in initReplayControls; it bounds the seek bar and the
     * validity check on a stored frame.
     */
    private int replayFrameCount;

    @Override
    void initBinding() {
        // Every binding access in this class depends on this content view having been set.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_live_drawing);
        this.layoutType = 3;
    }

    @Override
    void onInitLayout() {
    }

    @Override
    void onLayoutChanged() {
        super.onLayoutChanged();
        // Re-applies colours and re-runs the play tool layout passes after the base class has laid
        // out.
        updateControlColors();
    }

    @Override
    void onSizeLayoutChanged() {
        super.onSizeLayoutChanged();
        // The background button takes the tool button size, so it is recomputed on each size
        // change.
        layoutBackgroundButton();
    }

    void startReplayFlow() {
        // Order matters: initReplayControls reads the frame count that loadLastFrame, reached from
        // restoreReplayState, uses to validate the stored frame.
        initBackgroundButton();
        initReplayControls();
        restoreReplayState();
    }

    /**
     * Picks dark or light resources for the play button, its effect layer, both time labels and
     * the speed button, then re-runs the three layout passes and syncs the progress placeholder.
     * It does nothing while draviRen is still null.
     */
    void updateControlColors() {
        if (draviRen == null) {
            return;
        }

        if (AccessibilityUtils.isDarkMode()) {
            binding.playTool.playButton.setBackgroundResource(R.drawable.live_drawing_play_button_bg_dark);
            binding.playTool.playButtonEffect.setBackgroundResource(R.drawable.live_drawing_play_button_bg_dark);
            binding.playTool.currentTimeText.setTextColor(ContextCompat.getColor(this, R.color.live_drawing_controller_timer_text_dark));
            binding.playTool.totalTimeText.setTextColor(ContextCompat.getColor(this, R.color.live_drawing_controller_timer_text_dark));
            binding.playTool.speedButtonLayout.setBackgroundResource(R.drawable.live_drawing_speed_btn_bg_dark);
            binding.playTool.speedIcon.setColorFilter(ContextCompat.getColor(this, R.color.drawing_toolbar_live_drawing_speed_btn_bg_color_dark), PorterDuff.Mode.SRC_IN);
        } else {
            binding.playTool.playButton.setBackgroundResource(R.drawable.live_drawing_play_button_bg);
            binding.playTool.playButtonEffect.setBackgroundResource(R.drawable.live_drawing_play_button_bg);
            binding.playTool.currentTimeText.setTextColor(ContextCompat.getColor(this, R.color.live_drawing_controller_timer_text));
            binding.playTool.totalTimeText.setTextColor(ContextCompat.getColor(this, R.color.live_drawing_controller_timer_text));
            binding.playTool.speedButtonLayout.setBackgroundResource(R.drawable.live_drawing_speed_btn_bg);
            binding.playTool.speedIcon.setColorFilter(ContextCompat.getColor(this, R.color.drawing_toolbar_live_drawing_speed_btn_bg_color), PorterDuff.Mode.SRC_IN);
        }

        layoutPlayButtons();
        layoutProgressTools();
        layoutSpeedButton();
        toggleControllerVisibility();
    }

    /**
     * diff yields a bit mask of changed fields; a null old configuration counts as no change, so
     * neither branch runs.
     */
    @Override
    protected void onConfigurationChanged(Configuration oldConfig, Configuration newConfig) {
        super.onConfigurationChanged(oldConfig, newConfig);
        int changes = oldConfig == null ? 0 : newConfig.diff(oldConfig);
        // Orientation changes the large-screen ratios and the container margins, so colours and
        // layouts are rebuilt.
        if ((changes & ActivityInfo.CONFIG_ORIENTATION) != 0) {
            updateControlColors();
        }
        // After a density change the play icon drawable is set again so it resolves for the new
        // density; replay state 1 is the one that shows the pause icon, matching onPlayClick where
        // state 1 leads to pausePlayback.
        if ((changes & ActivityInfo.CONFIG_DENSITY) != 0 &&
                getReplayView() != null && !isDestroyed()) {

            if (getReplayView().getReplayState() == 1) {
                binding.playTool.playIcon.setBackgroundResource(R.drawable.penup_artwork_drawing_ic_pause);
                binding.playTool.playIcon.setContentDescription(getString(R.string.pause));
            } else {
                binding.playTool.playIcon.setBackgroundResource(R.drawable.penup_artwork_drawing_ic_play);
                binding.playTool.playIcon.setContentDescription(getString(R.string.play));
            }
        }
    }

    @Override
    boolean handleIntent(Intent intent) {
        return false;
    }

    @Override
    void onBackPressedCheck() {
        // Only in mode 6 does back offer the background-layer tip, and showLiveLayerTip itself
        // shows it just while isBelteVanLayerTipNeeded holds.
        if (this.currentMode == 6) {
            showLiveLayerTip();
        }
    }

    @Override
    int getPenSettingWidth() {
        // The pen setting width here equals the tool button margin.
        return getToolButtonMargin();
    }

    @Override
    int getCanvasType() {
        return 6;
    }

    @Override
    int getCanvasHeight() {
        // Both canvas dimensions come from the standard canvas size, whatever the screen.
        return Enums.CanvasSize.STANDARD.getHeight();
    }

    @Override
    int getCanvasWidth() {
        return Enums.CanvasSize.STANDARD.getWidth();
    }

    @Override
    int getSubMenuWidth() {
        return getResources().getDimensionPixelSize(R.dimen.drawing_sub_menu_expanded_type_width_live_drawing);
    }

    @Override
    float getTopRatio() {
        // Large screens use 0.0755 in portrait and 0.1905 in landscape; other screens use 0.052 in
        // either orientation.
        if (draviRen.isLargeScreen()) {
            return getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT ? 0.0755f : 0.1905f;
        }

        return 0.052f;
    }

    @Override
    float getBottomRatio() {
        if (draviRen.isLargeScreen()) {
            // Large screens use 0.849 in portrait and 0.619 in landscape; other screens use 0.896.
            return getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT ? 0.849f : 0.619f;
        }

        return 0.896f;
    }

    @Override
    float getBottomRatioPortrait() {
        // Returns the same values as getTopRatio in each case.
        if (draviRen.isLargeScreen()) {
            return getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT ? 0.0755f : 0.1905f;
        }

        return 0.052f;
    }

    @Override
    int getScrollStartMargin() {
        return getResources().getDimensionPixelSize(R.dimen.drawing_sub_menu_scroll_view_expanded_type_start_margin_live_drawing);
    }

    @Override
    int getScrollWidth() {
        return getResources().getDimensionPixelSize(R.dimen.drawing_sub_menu_scroll_view_expanded_type_width_live_drawing);
    }

    /**
     * Shows the tip only while isAutoPenSettingTipNeeded holds, horizontally centred on the pen
     * colour view and below the pen view, then writes false to its preference key.
     */
    void showAutoPenSettingTip() {
        if (isAutoPenSettingTipNeeded()) {
            binding.autoPenSettingBubbleTip.setText(getResources().getString(R.string.auto_pen_settings_bubble_tip));
            // The top margin stacks the tip below the pen view, e.g. a 12 px margin dimension and
            // a 96 px pen view height give 108 px.
            int topmargin = getResources().getDimensionPixelSize(R.dimen.auto_pen_settings_bubble_tip_margin_top) + draviRen.getPenViewHeight();
            binding.autoPenSettingBubbleTip.setMargin(getBubbleTipX(), topmargin, 0, 0);
            binding.autoPenSettingBubbleTip.setVisibility(View.VISIBLE);
            binding.userInputDetectContainer.showBubbleTip(binding.autoPenSettingBubbleTip, UserInputDetectContainer.BubbleTipType.AUTO_PEN_SETTING);

            PreferenceUtil.getInstance(this).setBoolean("IS_AUTO_PEN_SETTING_TIP_NEEDED", false);
        }
    }

    /**
     * Same pattern as the pen setting tip: shown while isSaveTipNeeded holds, offset from the end
     * by getSaveTipMarginEnd, then its preference key set to false.
     */
    void showSaveTip() {
        if (isSaveTipNeeded()) {
            binding.saveBubbleTip.setText(getResources().getString(R.string.drawing_bubble_tip_for_save_and_post));
            binding.saveBubbleTip.setMarginEnd(getSaveTipMarginEnd());
            binding.saveBubbleTip.setVisibility(View.VISIBLE);
            binding.userInputDetectContainer.showBubbleTip(binding.saveBubbleTip, UserInputDetectContainer.BubbleTipType.SAVE_BUTTON);

            PreferenceUtil.getInstance(this).setBoolean("IS_SAVE_TIP_NEEDED", false);
        }
    }

    /**
     * Same pattern again for the background-layer tip, offset from the end by
     * getLiveLayerMarginEnd.
     */
    void showLiveLayerTip() {
        if (isBelteVanLayerTipNeeded()) {
            binding.belteVanLayerBubbleTip.setText(getResources().getString(R.string.live_drawing_hide_bg_bubble_tip_msg));
            binding.belteVanLayerBubbleTip.setMarginEnd(getLiveLayerMarginEnd());
            binding.belteVanLayerBubbleTip.setVisibility(View.VISIBLE);
            binding.userInputDetectContainer.showBubbleTip(binding.belteVanLayerBubbleTip, UserInputDetectContainer.BubbleTipType.LIVE_DRAWING_LAYER_BUTTON);

            PreferenceUtil.getInstance(this).setBoolean("IS_LIVE_DRAWING_LAYER_TIP_NEEDED", false);
        }
    }

    @Override
    void hideControls() {
        // Hides all four bubble tips; the play tool itself is left as it is.
        binding.belteVanLayerBubbleTip.setVisibility(View.GONE);
        binding.autoPenSettingBubbleTip.setVisibility(View.GONE);
        binding.saveBubbleTip.setVisibility(View.GONE);
        binding.drawAlongBubbleTip.setVisibility(View.GONE);
    }

    @Override
    void deleteAutoSaveFiles() {
        // e.g. draftId "123" removes "auto_save_123" and "123" in the beltevan folder; draftId
        // "auto_save_123" is used unchanged, so both lookups name the same file.
        if (draftId != null) {
            String autoSaveFileId = draftId.contains("auto_save_") ? draftId : "auto_save_" + draftId;
            File vdFile = FileUtil.getFile(storagePath, "beltevan", autoSaveFileId);
            File spenFile = FileUtil.getFile(storagePath, "beltevan", draftId);

            Utility.deleteFile(vdFile);
            Utility.deleteFile(spenFile);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            // Restores position, speed and replay state written in onSaveInstanceState; the keys
            // must match those written there, spelling included.
            lastPlayedFrame = savedInstanceState.getInt("state_last_played_frame", 0);
            replaySpeed = savedInstanceState.getInt("state_play_spped", 1);
            replayState = savedInstanceState.getInt("state_replay_state", 0);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Removes pending tip callbacks so they do not run against the views after destruction.
        cancelShowDrawAlongTip();
        cancelHideDrawAlongTip();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (getReplayView() != null) {
            // Capturing the state here means onSaveInstanceState, which runs after onPause, stores
            // what the replay view last reported.
            replayState = getReplayView().getReplayState();
        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // A missing key defaults to SHOW_ALL; the matching show method re-applies the button
        // drawable, its description and the canvas background, and an ordinal that matches no
        // constant changes nothing further.
        backgroundShownType = savedInstanceState.getInt("KEY_BACKGROUND_TYPE",
                BackgroundShownType.SHOW_ALL.ordinal());

        if (backgroundShownType == BackgroundShownType.SHOW_ALL.ordinal()) {
            showAllBackground();
        } else if (backgroundShownType == BackgroundShownType.SHOW_MY_DRAWING_ONLY.ordinal()) {
            showMyDrawingOnly();
        } else if (backgroundShownType == BackgroundShownType.SHOW_LIVE_DRAWING_ONLY.ordinal()) {
            showBelteVanOnly();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("state_last_played_frame", lastPlayedFrame);
        outState.putInt("state_play_spped", replaySpeed);
        outState.putInt("state_replay_state", replayState);
        // backgroundShownType is stored as an ordinal and read back in onRestoreInstanceState.
        outState.putInt("KEY_BACKGROUND_TYPE", backgroundShownType);
    }

    /**
     * Callers check the result for null, except updateSpeedButton, showBelteVanOnly and
     * updateProgress, which expect it to be present.
     */
    abstract SpenPaintingSurfaceView getReplayView();

    /**
     * Text for a background mode, used for the button's content description and the snackbar.
     * SHOW_ALL has its own string, while each single-layer mode fills the hide pattern with the
     * lower-cased name of the layer it hides, e.g. SHOW_MY_DRAWING_ONLY hides the live drawing; an
     * unmatched value gives an empty string.
     */
    private String getBackgroundLabel(BackgroundShownType type) {
        if (type == BackgroundShownType.SHOW_ALL) {
            return getString(R.string.live_drawing_show_all);
        } else if (type == BackgroundShownType.SHOW_MY_DRAWING_ONLY) {
            return String.format(getString(R.string.live_drawing_hide_ps), getString(R.string.live_drawing).toLowerCase());
        } else if (type == BackgroundShownType.SHOW_LIVE_DRAWING_ONLY) {
            return String.format(getString(R.string.live_drawing_hide_ps), getString(R.string.photo_drawing_image_name_my_drawing).toLowerCase());
        }
        return "";
    }

    private int getStartFrame() {
        // A non-zero frame in memory, from the saved bundle or the seek bar, wins over the draft's
        // stored frame.
        return lastPlayedFrame == 0 ? loadLastFrame() : lastPlayedFrame;
    }

    @Override
    int getPlayButtonSize() {
        return getResources().getDimensionPixelSize(R.dimen.live_drawing_play_button_size);
    }

    /**
     * With the sub menu expanded the margin is a fixed dimension; otherwise the play button sits
     * just before the tool container's start edge, e.g. a 200 px start margin and a 48 px button
     * give 152 px. Under RTL the start edge is the container's right margin.
     */
    private int getPlayButtonStartMargin() {
        int controlWidth = 0;
        if (isSubMenuExpanded()) {
            controlWidth = getResources().getDimensionPixelSize(R.dimen.drawing_sub_menu_expanded_type_play_button_start_margin);
        } else {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) binding.playTool.toolContainer.getLayoutParams();
            controlWidth = RtlUtil.isRtl() ? layoutParams.rightMargin : layoutParams.leftMargin;
            controlWidth -= getPlayButtonSize();
        }
        return controlWidth;
    }

    /**
     * Collapsed case: the container's start margin plus one side margin, e.g. 200 + 16 = 216 px.
     */
    private int getProgressStartMargin() {
        int progressStartMargin = 0;
        if (isSubMenuExpanded()) {
            progressStartMargin = getResources().getDimensionPixelSize(R.dimen.drawing_sub_menu_expanded_type_progress_layout_start_margin);
        } else {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) binding.playTool.toolContainer.getLayoutParams();
            progressStartMargin = RtlUtil.isRtl() ? layoutParams.rightMargin : layoutParams.leftMargin;
            progressStartMargin += getResources().getDimensionPixelSize(R.dimen.live_drawing_play_tool_progress_layout_margin_side);
        }
        return progressStartMargin;
    }

    /**
     * Collapsed case: the container width less a side margin on each side, e.g. 600 - 2 × 16 = 568
     * px, which together with getProgressStartMargin keeps the row inside the container.
     */
    private int getProgressWidth() {
        if (isSubMenuExpanded()) {
            return getResources().getDimensionPixelSize(R.dimen.drawing_sub_menu_expanded_type_progress_layout_width);
        }
        return binding.playTool.toolContainer.getLayoutParams().width - getResources().getDimensionPixelSize(R.dimen.live_drawing_play_tool_progress_layout_margin_side)*2;
    }

    /**
     * Places the speed button right after the container's end, start margin plus width, e.g. 200 +
     * 600 = 800 px; unlike the other margins it does not depend on the sub menu state.
     */
    private int getSpeedButtonStartMargin() {
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) binding.playTool.toolContainer.getLayoutParams();
        int controlWidth = RtlUtil.isRtl() ? layoutParams.rightMargin : layoutParams.leftMargin;
        controlWidth += layoutParams.width;

        return controlWidth;
    }

    private boolean isReplayOverOneHour() {
        SpenPaintingSurfaceView replayView = getReplayView();
        if (replayView == null) {
            return false;
        }
        // Dividing by 3600 makes 3600 the threshold: 3599 gives about 0.9997 and stays false, 3600
        // gives exactly 1 and counts.
        float duration = getReplayView().getReplayDuration() / 3600f;
        return duration >= 1;
    }

    private void initReplayControls() {
        if (getReplayView() == null) {
            return;
        }

        if (isReplayOverOneHour()) {
            isLongReplay = true;
        }

        replayFrameCount = getReplayView().getReplayFrameCount();
        binding.playTool.playButton.setOnClickListener(onPlayClickListener);
        // Seek positions are frame indexes, so the maximum is one below the count: 300 frames give
        // 0 to 299.
        binding.playTool.progressSeekBar.setMax(replayFrameCount - 1);
        binding.playTool.progressSeekBar.setOnSeekBarChangeListener(seekBarListener);

        initPlayButton();
        int duration = getReplayView().getReplayDuration();

        binding.playTool.totalTimeText.setText(TimeUtil.formatDuration(duration, isLongReplay));
        // The current time starts at zero; updateProgress changes it as the seek bar moves.
        binding.playTool.currentTimeText.setText(TimeUtil.formatDuration(0, isLongReplay));
    }

    private void restoreReplayState() {
        if (getReplayView() == null) {
            return;
        }

        // State 3 goes straight to playReplay without positioning the replay, so the stored frame
        // is not applied in that case.
        if (replayState == 3) {
            playReplay();
            return;
        }

        int startFrame = getStartFrame();
        // The replay is started and paused before the position is set; a failing setReplayPosition
        // is only logged, and the controls are still restored below.
        getReplayView().startReplay();
        getReplayView().pauseReplay();
        try {
            // lastPlayedFrame takes the start frame even if setting the position then fails.
            lastPlayedFrame = startFrame;
            getReplayView().setReplayPosition(lastPlayedFrame);
        } catch (Exception e) {
            PLog.d(TAG, PLog.LogCategory.COMMON, "Replay position is not set.");
        }

        // States 0 and 1 show the playing layout and state 2 the paused one; any other value
        // leaves the controls as they are.
        if (replayState == 0 || replayState == 1) {
            resumePlayback();
        } else if (replayState == 2) {
            pausePlayback();
        }
    }

    private void initPlayButton() {
        // updateSpeedButton also pushes the speed to the replay view, so a speed restored from the
        // bundle takes effect here.
        binding.playTool.speedButtonLayout.setOnClickListener(view -> onSpeedLayoutClick(view));
        updateSpeedButton();
    }

    /**
     * playReplay and resumePlayback both schedule the draw-along tip and switch to the playing
     * layout, while pausePlayback only switches back; none of the three calls the replay view.
     */
    void playReplay() {
        scheduleShowDrawAlongTip();
        showPauseState();
    }

    void pausePlayback() {
        showPlayState();
    }

    void resumePlayback() {
        scheduleShowDrawAlongTip();
        showPauseState();
    }

    void restartShowTip() {
        // Cancelling first leaves a single pending show, the one just stored.
        cancelShowDrawAlongTip();
        scheduleShowDrawAlongTip();
    }

    /**
     * The play button animates and the draw-along tip is shown at once, replacing any pending
     * delayed show, then hidden after 4 seconds.
     */
    void onReplayCompleted() {
        playPlayButtonAnimation();
        showDrawAlongTipAndScheduleHide();
    }

    /**
     * Layout while not playing: play icon, cover and progress row hidden, tool container visible,
     * screen allowed to sleep. The visibilities are set before updateControlColors so its
     * placeholder sync sees the new progress visibility.
     */
    void showPlayState() {
        setKeepScreenOn(false);

        binding.playTool.playIcon.setBackgroundResource(R.drawable.penup_artwork_drawing_ic_play);
        binding.playTool.playIcon.setContentDescription(getString(R.string.play));
        binding.canvasCover.coverView.setVisibility(View.INVISIBLE);
        binding.playTool.progressLayout.setVisibility(View.INVISIBLE);
        binding.playTool.speedButtonLayout.setVisibility(View.INVISIBLE);
        binding.playTool.toolContainer.setVisibility(View.VISIBLE);
        updateControlColors();
    }

    /**
     * Mirror of showPlayState for playback: pause icon, cover, progress row and speed button
     * visible, tool container hidden, screen kept on.
     */
    void showPauseState() {
        setKeepScreenOn(true);

        binding.playTool.playIcon.setBackgroundResource(R.drawable.penup_artwork_drawing_ic_pause);
        binding.playTool.playIcon.setContentDescription(getString(R.string.pause));
        binding.canvasCover.coverView.setVisibility(View.VISIBLE);
        binding.playTool.progressLayout.setVisibility(View.VISIBLE);
        binding.playTool.speedButtonLayout.setVisibility(View.VISIBLE);
        binding.playTool.toolContainer.setVisibility(View.INVISIBLE);
        updateControlColors();
    }

    /**
     * Sizes the speed button and its icon from dimensions and puts the start margin on the left in
     * LTR and on the right in RTL.
     */
    private void layoutSpeedButton() {
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) binding.playTool.speedButtonLayout.getLayoutParams();
        FrameLayout.LayoutParams innerLayoutParams = (FrameLayout.LayoutParams) binding.playTool.speedIcon.getLayoutParams();
        int speedSize = getResources().getDimensionPixelSize(R.dimen.live_drawing_play_tool_speed_button_size);
        int speedIconSize = getResources().getDimensionPixelSize(R.dimen.live_drawing_play_tool_speed_button_icon_size);
        layoutParams.width = layoutParams.height = speedSize;
        innerLayoutParams.width = innerLayoutParams.height = speedIconSize;
        int startMargin = getSpeedButtonStartMargin();
        boolean isRtl = RtlUtil.isRtl();
        layoutParams.leftMargin = isRtl ? 0 : startMargin;
        layoutParams.rightMargin = isRtl ? startMargin : 0;
        layoutParams.topMargin = getResources().getDimensionPixelSize(R.dimen.live_drawing_play_tool_speed_button_margin_top);
        binding.playTool.speedButtonLayout.setLayoutParams(layoutParams);
        binding.playTool.speedIcon.setLayoutParams(innerLayoutParams);
    }

    /**
     * Unlike the other controls, the tool button margin goes on the end side: right in LTR, left
     * in RTL. The drawable follows the current background mode and dark mode.
     */
    private void layoutBackgroundButton() {
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) binding.playTool.backgroundButton.getLayoutParams();
        layoutParams.width = layoutParams.height = getToolButtonSize();
        int startMargin = getToolButtonMargin();
        boolean isRtl = RtlUtil.isRtl();
        layoutParams.leftMargin = isRtl ? startMargin : 0;
        layoutParams.rightMargin = isRtl ? 0 : startMargin;
        if (backgroundShownType == BackgroundShownType.SHOW_ALL.ordinal()) {
            binding.playTool.backgroundButton.setBackgroundResource(AccessibilityUtils.isDarkMode() ? R.drawable.drawing_toolbar_live_drawing_bg_btn_show_all_dark : R.drawable.drawing_toolbar_live_drawing_bg_btn_show_all);
        } else if (backgroundShownType == BackgroundShownType.SHOW_LIVE_DRAWING_ONLY.ordinal()) {
            binding.playTool.backgroundButton.setBackgroundResource(AccessibilityUtils.isDarkMode() ? R.drawable.drawing_toolbar_live_drawing_bg_btn_live_drawing_only_dark : R.drawable.drawing_toolbar_live_drawing_bg_btn_live_drawing_only);
        } else if (backgroundShownType == BackgroundShownType.SHOW_MY_DRAWING_ONLY.ordinal()) {
            binding.playTool.backgroundButton.setBackgroundResource(AccessibilityUtils.isDarkMode() ? R.drawable.drawing_toolbar_live_drawing_bg_btn_my_drawing_only_dark : R.drawable.drawing_toolbar_live_drawing_bg_btn_my_drawing_only);
        }
        binding.playTool.backgroundButton.setLayoutParams(layoutParams);
    }

    /**
     * The play button and its effect layer get the same size and margins, so the animation started
     * in playPlayButtonAnimation covers the button exactly.
     */
    private void layoutPlayButtons() {
        RelativeLayout.LayoutParams playLayoutParams = (RelativeLayout.LayoutParams) binding.playTool.playButton.getLayoutParams();
        RelativeLayout.LayoutParams pauseLayoutParams = (RelativeLayout.LayoutParams) binding.playTool.playButtonEffect.getLayoutParams();
        FrameLayout.LayoutParams innerLayoutParams = (FrameLayout.LayoutParams) binding.playTool.playIcon.getLayoutParams();
        int playButtonSize = getResources().getDimensionPixelSize(R.dimen.live_drawing_play_button_size);
        int innerIconSize = getResources().getDimensionPixelSize(R.dimen.live_drawing_play_button_icon_size);
        playLayoutParams.width = playLayoutParams.height = playButtonSize;
        pauseLayoutParams.width = pauseLayoutParams.height = playButtonSize;
        innerLayoutParams.width = innerLayoutParams.height = innerIconSize;
        int startMargin = getPlayButtonStartMargin();
        boolean isRtl = RtlUtil.isRtl();
        playLayoutParams.leftMargin = isRtl ? 0 : startMargin;
        playLayoutParams.rightMargin = isRtl ? startMargin : 0;
        playLayoutParams.topMargin = getResources().getDimensionPixelSize(R.dimen.live_drawing_play_button_margin_top);
        pauseLayoutParams.leftMargin = isRtl ? 0 : startMargin;
        pauseLayoutParams.rightMargin = isRtl ? startMargin : 0;
        pauseLayoutParams.topMargin = getResources().getDimensionPixelSize(R.dimen.live_drawing_play_button_margin_top);
        binding.playTool.playButton.setLayoutParams(playLayoutParams);
        binding.playTool.playButtonEffect.setLayoutParams(pauseLayoutParams);
    }

    /**
     * The placeholder takes the progress row's place whenever that row is not visible, so exactly
     * one of the two shows.
     */
    private void toggleControllerVisibility() {
        if (binding.playTool.progressLayout.getVisibility() == View.VISIBLE) {
            binding.playTool.progressPlaceholder.setVisibility(View.INVISIBLE);
        } else {
            binding.playTool.progressPlaceholder.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Sizes and positions the progress row, then sets the top margins of both time labels and the
     * seek bar and the text size of the labels from dimensions.
     */
    private void layoutProgressTools() {
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) binding.playTool.progressLayout.getLayoutParams();
        layoutParams.width = getProgressWidth();
        int progressStartMargin = getProgressStartMargin();
        boolean isRtl = RtlUtil.isRtl();
        layoutParams.leftMargin = isRtl ? 0 : progressStartMargin;
        layoutParams.rightMargin = isRtl ? progressStartMargin : 0;

        binding.playTool.progressLayout.setLayoutParams(layoutParams);
        LinearLayout.LayoutParams timeLayoutParams = (LinearLayout.LayoutParams) binding.playTool.currentTimeText.getLayoutParams();
        LinearLayout.LayoutParams seekLayoutParams = (LinearLayout.LayoutParams) binding.playTool.progressSeekBar.getLayoutParams();
        LinearLayout.LayoutParams timeWidthLayoutParams = (LinearLayout.LayoutParams) binding.playTool.totalTimeText.getLayoutParams();

        timeLayoutParams.topMargin = getResources().getDimensionPixelSize(R.dimen.live_drawing_play_tool_time_text_view_margin_top);
        seekLayoutParams.topMargin = getResources().getDimensionPixelSize(R.dimen.live_drawing_play_tool_progress_bar_margin_top);
        timeWidthLayoutParams.topMargin = getResources().getDimensionPixelSize(R.dimen.live_drawing_play_tool_time_text_view_margin_top);

        // COMPLEX_UNIT_PX is needed because getDimensionPixelSize already returns pixels; the
        // default sp unit would scale them a second time.
        binding.playTool.currentTimeText.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.live_drawing_play_tool_progress_time_text_size));
        binding.playTool.totalTimeText.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.live_drawing_play_tool_progress_time_text_size));

        binding.playTool.currentTimeText.setLayoutParams(timeLayoutParams);
        binding.playTool.progressSeekBar.setLayoutParams(seekLayoutParams);
        binding.playTool.totalTimeText.setLayoutParams(timeWidthLayoutParams);
    }

    /**
     * Centres the pen colour view's width on the screen, e.g. a 1080 px screen and a 200 px view
     * give x = 440.
     */
    private int getBubbleTipX() {
        int screenW = AccessibilityUtils.getScreenWidth(this);
        int buttonW = draviRen.getPenColorViewWidth();

        return (screenW - buttonW) / 2;
    }

    /**
     * Only while onboarding is shown does it post the tip 8 seconds later; each call makes a new
     * Handler and overwrites both fields, so cancelShowDrawAlongTip removes the latest posting.
     */
    private void scheduleShowDrawAlongTip() {
        if (isOnboardingShown()) {
            showTipHandler = new Handler();
            showTipRunnable = () -> showDrawAlongTip();

            showTipHandler.postDelayed(showTipRunnable, 8000);
        }
    }

    private void showDrawAlongTip() {
        // The onboarding check runs again when the delayed runnable fires, not only when it was
        // posted.
        if (isOnboardingShown()) {
            binding.drawAlongBubbleTip.setVisibility(View.VISIBLE);
            binding.userInputDetectContainer.setBubbleTip(binding.drawAlongBubbleTip);

            PreferenceUtil.getInstance(this).setBoolean(KEY_IS_DRAW_ALONG_TIP_NEEDED, false);
        }
    }

    private void hideDrawAlongTip() {
        binding.drawAlongBubbleTip.setVisibility(View.GONE);
    }

    /**
     * The hide is posted 4 seconds later and tracked in its own fields so onDestroy can remove it.
     */
    private void scheduleHideDrawAlongTip() {
        // Auto hide.
        hideTipHandler = new Handler();
        hideTipRunnable = () -> hideDrawAlongTip();
        hideTipHandler.postDelayed(hideTipRunnable, 4000);
    }

    /**
     * Hides the background by reapplying the existing sketch at alpha 0. The content description
     * names the mode the next tap switches to, SHOW_LIVE_DRAWING_ONLY, following the click cycle.
     */
    void showMyDrawingOnly() {
        binding.playTool.backgroundButton.setBackgroundResource(AccessibilityUtils.isDarkMode() ? R.drawable.drawing_toolbar_live_drawing_bg_btn_my_drawing_only_dark :
                R.drawable.drawing_toolbar_live_drawing_bg_btn_my_drawing_only);
        binding.playTool.backgroundButton.setContentDescription(getBackgroundLabel(BackgroundShownType.SHOW_LIVE_DRAWING_ONLY));
        isBackgroundVisible = false;
        backgroundAlpha = 0;
        drawingView.updateSketchImage(drawingView.getSketchImage(), backgroundAlpha, true);
        drawingView.setToolTypeAction(2);
    }

    /**
     * Copies a capture of drawingView into the replay view's sketch, captures the replay view and
     * shows that capture on drawingView at alpha 100. Recycling right after the call requires
     * updateSketchImage to be done with the bitmap when it returns.
     */
    void showBelteVanOnly() {
        binding.playTool.backgroundButton.setBackgroundResource(AccessibilityUtils.isDarkMode() ? R.drawable.drawing_toolbar_live_drawing_bg_btn_live_drawing_only_dark :
                R.drawable.drawing_toolbar_live_drawing_bg_btn_live_drawing_only);
        binding.playTool.backgroundButton.setContentDescription(getBackgroundLabel(BackgroundShownType.SHOW_ALL));
        isBackgroundVisible = true;

        getReplayView().setSketchImage(drawingView.capturePage(1.0f, 286261521), 1, 0);
        Bitmap bitmap = getReplayView().capturePage(1.0f, 286261521);
        drawingView.updateSketchImage(bitmap, 100, false);
        bitmap.recycle();
        drawingView.setToolTypeAction(1);
    }

    /**
     * Restores the background at alpha 50; the description names SHOW_MY_DRAWING_ONLY, the next
     * mode in the cycle.
     */
    void showAllBackground() {
        binding.playTool.backgroundButton.setBackgroundResource(AccessibilityUtils.isDarkMode() ? R.drawable.drawing_toolbar_live_drawing_bg_btn_show_all_dark :
                R.drawable.drawing_toolbar_live_drawing_bg_btn_show_all);
        binding.playTool.backgroundButton.setContentDescription(getBackgroundLabel(BackgroundShownType.SHOW_MY_DRAWING_ONLY));
        isBackgroundVisible = true;
        backgroundAlpha = 50;
        drawingView.updateSketchImage(drawingView.getSketchImage(), backgroundAlpha, true);
        drawingView.setToolTypeAction(2);
    }

    /**
     * A stored visibility of 1 means visible. Only the hidden case overrides backgroundShownType
     * and the drawable; the visible case keeps whatever mode is already set. The description again
     * names the next mode in the cycle.
     */
    private void initBackgroundButton() {
        isBackgroundVisible = loadBackgroundVisibility() == 1;
        backgroundAlpha = isBackgroundVisible ? 50 : 0;
        if (!isBackgroundVisible) {
            backgroundShownType = BackgroundShownType.SHOW_MY_DRAWING_ONLY.ordinal();
            binding.playTool.backgroundButton.setBackgroundResource(AccessibilityUtils.isDarkMode() ? R.drawable.drawing_toolbar_live_drawing_bg_btn_my_drawing_only_dark :
                    R.drawable.drawing_toolbar_live_drawing_bg_btn_my_drawing_only);
        }
        binding.playTool.backgroundButton.setSelected(isBackgroundVisible);
        binding.playTool.backgroundButton.setContentDescription(getBackgroundLabel(
                isBackgroundVisible ? BackgroundShownType.SHOW_MY_DRAWING_ONLY :
                        BackgroundShownType.SHOW_LIVE_DRAWING_ONLY));

        binding.playTool.backgroundButton.setOnClickListener(view -> onBackgroundButtonClick(view));
    }

    /**
     * Reads background_visibility for the draft from the drafts provider; no draft id, no row or
     * any exception during the query all leave the default 1. A missing column makes
     * getColumnIndex return -1, getInt then throws, and the catch keeps the default.
     */
    private int loadBackgroundVisibility() {

        if (draftId == null)
            return 1;

        String[] projection = new String[]{"background_visibility"};

        String selection = "draft_page_id= ?";
        String[] selectionArgs = new String[]{draftId};

        int backgroundVisibility = 1;

        try (Cursor cursor = getContentResolver().query(
                PenupDraftsProvider.CONTENT_URI,
                projection,
                selection,
                selectionArgs,
                null)) {
            if (cursor != null && cursor.getCount() != 0) {
                cursor.moveToFirst();
                backgroundVisibility = cursor.getInt(
                        cursor.getColumnIndex("background_visibility"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return backgroundVisibility;
    }

    /**
     * Advances the three-way cycle, applies the new mode and announces its label in a short
     * snackbar; an unknown ordinal does nothing.
     */
    private void onBackgroundButtonClick(View view) {
        if (backgroundShownType == BackgroundShownType.SHOW_LIVE_DRAWING_ONLY.ordinal()) {
            backgroundShownType = BackgroundShownType.SHOW_ALL.ordinal();
            showAllBackground();
            Snackbar.make(drawingView, getBackgroundLabel(BackgroundShownType.SHOW_ALL),
                    Snackbar.LENGTH_SHORT).show();
        } else if (backgroundShownType == BackgroundShownType.SHOW_ALL.ordinal()) {
            backgroundShownType = BackgroundShownType.SHOW_MY_DRAWING_ONLY.ordinal();
            showMyDrawingOnly();
            Snackbar.make(drawingView, getBackgroundLabel(BackgroundShownType.SHOW_MY_DRAWING_ONLY),
                    Snackbar.LENGTH_SHORT).show();
        } else if (backgroundShownType == BackgroundShownType.SHOW_MY_DRAWING_ONLY.ordinal()) {
            backgroundShownType = BackgroundShownType.SHOW_LIVE_DRAWING_ONLY.ordinal();
            showBelteVanOnly();
            Snackbar.make(drawingView, getBackgroundLabel(BackgroundShownType.SHOW_LIVE_DRAWING_ONLY),
                    Snackbar.LENGTH_SHORT).show();
        }
    }

    private void cancelHideDrawAlongTip() {
        // Both null checks cover the case where no hide was ever scheduled.
        if (hideTipRunnable != null && hideTipHandler != null) {
            hideTipHandler.removeCallbacks(hideTipRunnable);
        }
    }

    private void cancelShowDrawAlongTip() {
        if (showTipRunnable != null && showTipHandler != null) {
            showTipHandler.removeCallbacks(showTipRunnable);
        }
    }

    /**
     * Cancelling the delayed show prevents a second show after this immediate one.
     */
    private void showDrawAlongTipAndScheduleHide() {
        cancelShowDrawAlongTip();
        showDrawAlongTip();
        scheduleHideDrawAlongTip();
    }

    private void playPlayButtonAnimation() {
        Animation vi = AnimationUtils.loadAnimation(this, R.anim.play_button_vi);
        binding.playTool.playButtonEffect.startAnimation(vi);
    }

    private void onPlayClick(View view) {
        if (getReplayView() == null || isDestroyed()) {
            return;
        }
        // States 0 and 3 start the playing layout, 1 pauses and shows the tip at once with an
        // automatic hide, 2 resumes; any other value is ignored.
        switch (getReplayView().getReplayState()) {
            case 0:
            case 3:
                playReplay();
                break;
            case 1:
                pausePlayback();
                showDrawAlongTipAndScheduleHide();
                break;

            case 2:
                resumePlayback();
                break;
            default:
                break;
        }
    }

    /**
     * Cycles 1 → 2 → 4 → 8 → 1; any other value becomes 2.
     */
    private void cycleReplaySpeed() {
        switch (replaySpeed) {
            case 2:
                replaySpeed = 4;
                break;
            case 4:
                replaySpeed = 8;
                break;
            case 8:
                replaySpeed = 1;
                break;
            case 1:
            default:
                replaySpeed = 2;
                break;
        }
        updateSpeedButton();
    }

    private void updateSpeedButton() {
        switch (replaySpeed) {
            case 8:
                binding.playTool.speedIcon.setImageResource(R.drawable.penup_drawing_ic_speed_x8);
                break;
            case 4:
                binding.playTool.speedIcon.setImageResource(R.drawable.penup_drawing_ic_speed_x4);
                break;
            case 2:
                binding.playTool.speedIcon.setImageResource(R.drawable.penup_drawing_ic_speed_x2);
                break;
            case 1:
            default:
                binding.playTool.speedIcon.setImageResource(R.drawable.penup_drawing_ic_speed_normal);
                break;
        }
        // The plural form is chosen by the speed and formatted with it, and the tag stores the
        // same number on the view.
        binding.playTool.speedButtonLayout.setContentDescription(getResources().getQuantityString(R.plurals.playback_speed, replaySpeed, replaySpeed));
        binding.playTool.speedButtonLayout.setTag(replaySpeed);

        // Expects a non-null replay view.
        getReplayView().setReplaySpeed(replaySpeed);
    }

    /**
     * Frame 0 is rejected as well as anything at or past the count: with 300 frames only 1 to 299
     * pass. Before initReplayControls the count is 0 and nothing passes.
     */
    private boolean isValidFrame(int frame) {
        return frame > 0 && frame < replayFrameCount;
    }

    /**
     * Reads replay_last_frame for the draft the way loadBackgroundVisibility reads its column;
     * failures give 0, and a value outside the valid range also becomes 0, which puts the replay
     * at its first frame.
     */
    private int loadLastFrame() {
        if (draftId == null)
            return 0;

        String[] projection = new String[]{"replay_last_frame"};

        String selection = "draft_page_id= ?";
        String[] selectionArgs = new String[]{draftId};

        int lastFrame = 0;

        try (Cursor cursor = getContentResolver().query(
                PenupDraftsProvider.CONTENT_URI,
                projection,
                selection,
                selectionArgs,
                null)) {
            if (cursor != null && cursor.getCount() != 0) {
                cursor.moveToFirst();
                lastFrame = cursor.getInt(cursor.getColumnIndex("replay_last_frame"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        PLog.d(TAG, PLog.LogCategory.COMMON, "Loaded last frame : " + lastFrame);
        return isValidFrame(lastFrame) ? lastFrame : 0;
    }

    private View.OnClickListener onPlayClickListener = view -> {
        onPlayClick(view);
    };

    private void onSpeedLayoutClick(View view) {
        cycleReplaySpeed();
    }

    private SeekBar.OnSeekBarChangeListener seekBarListener = new SeekBar.OnSeekBarChangeListener() {

        // fromUser is ignored, so progress changes made in code also move lastPlayedFrame and the
        // time label.
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            if (getReplayView() == null) {
                return;
            }
            updateProgress(progress);
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
            // The replay is paused while the thumb is dragged so it does not advance under it.
            ActivityUtil.setSeekingState(SpenBelteVanBaseActivity.this, true);
            if (getReplayView() != null) {
                getReplayView().pauseReplay();
            }
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            // After LONG_PRESS_DELAY the replay jumps to lastPlayedFrame, the last position
            // reported by onProgressChanged, and resumes; the seeking state is cleared 100 ms
            // after that. SeekBar callbacks run on the UI thread, whose Looper is present.
            Handler optionsLongHoverHandler = new Handler(Objects.requireNonNull(Looper.myLooper()));
            optionsLongHoverHandler.postDelayed(() -> {
                if (getReplayView() != null) {
                    getReplayView().setReplayPosition(lastPlayedFrame);
                    getReplayView().resumeReplay();
                }
                final Handler resetEditTextFocusHandler = new Handler(Objects.requireNonNull(Looper.myLooper()));
                resetEditTextFocusHandler.postDelayed(() -> ActivityUtil.setSeekingState(SpenBelteVanBaseActivity.this, false), 100);
            }, LONG_PRESS_DELAY);
        }
    };

    /**
     * Maps a frame index to elapsed time by proportion: with 300 frames and a duration of 120,
     * position 150 gives 60, and the seek maximum 299 gives 119.6, truncated to 119, so the label
     * ends just under the total.
     */
    private void updateProgress(int position) {
        lastPlayedFrame = position;

        double timeFactor = (double) position / replayFrameCount;
        int time = (int) (getReplayView().getReplayDuration() * timeFactor);
        String currentTime = TimeUtil.formatDuration(time, isLongReplay);

        if (!currentTime.equals(lastTimeText)) {
            binding.playTool.currentTimeText.setText(currentTime);
            lastTimeText = currentTime;
        }
    }

    /**
     * Adds or clears FLAG_KEEP_SCREEN_ON on the window; showPauseState turns it on and
     * showPlayState turns it off.
     */
    void setKeepScreenOn(boolean flag) {
        if (flag) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        } else {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
    }
}
