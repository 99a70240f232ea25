/*
 * Runs timelapse recording of a drawing session on top of the selection activity: a countdown arms
 * the recorder, every document change while recording queues a canvas frame, and stop pads the
 * clip, finishes it and opens a preview that can be saved to the gallery or discarded.
 * recordingStatus is the shared state machine that the lifecycle callbacks, the floating record
 * button, its expanded menu and the confirmation dialogs all read and write. A Long.MAX_VALUE
 * countdown timer tracks elapsed time so it can be paused and resumed. The recorder is static, so
 * it and its frames survive activity recreation until the activity truly finishes. Dialog
 * visibility and status are written to the instance state bundle and replayed on restore.
 */
package com.sec.penup.ui.drawing;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.samsung.android.spen.libwrapper.MotionEventWrapper;
import com.sec.penup.R;
import com.sec.penup.common.Enums;
import com.sec.penup.common.tools.DateFormatter;
import app.util3.DisplayUtils;
import com.sec.penup.common.tools.PLog;
import com.sec.penup.common.tools.Utility;
import com.sec.penup.ui.common.PermissionUtil;
import com.sec.penup.ui.common.StorageErrorDialogHelper;
import com.sec.penup.ui.common.dialog.MessageDialog;
import com.sec.penup.winset.WinsetDialogFragment;

import java.io.File;
import java.util.Objects;

import com.sec.penup.ui.drawing.EventLogger;
import compat.ColorResolver;
import com.sec.penup.ui.drawing.DeviceChecks;
import listener.DialogResultListener;
import com.sec.penup.ui.drawing.LayoutPreferences;
import settings.LoginChecker;

/**
 * Initializes and manages the timelapse recorder for drawing sessions.
 * Records timelapse video while drawing is in progress.
 * Provides controls to start, pause, stop, and save the recording.
 */
public abstract class SpenBaseTimelapseActivity extends SpenBaseSelectionActionActivity {

    public static final String TAG = "SpenBaseTimelapseActivity";

    /**
     * Message codes for timelapseHandler: a capture check, a purge of pending capture checks, and
     * the final stop of the recorder.
     */
    private static final int MSG_CHECK_CAPTURE = 1;
    private static final int MSG_CHECK_DOCUMENT = 2;
    private static final int MSG_FINISH_RECORD = 3;

    /**
     * Base delay in ms before the finishing message fires; captureInitialFrames adds
     * RECORDING_END_COUNT * 150 to it, giving 250 + 150 = 400 ms.
     */
    private static final int HIDE_TIMELAPSE_ANIMATION_DELAY_TIME = 250;

    /**
     * Serves three roles: the countdown length in seconds (3 * 1000 ms), the first digit shown on
     * the count text, and the number of final frames appended when recording stops.
     */
    private static final int START_COUNT = 3;
    private static final int RECORDING_END_COUNT = 1;

    /**
     * Integer tags set on the record buttons in initViews; onToolLongClick reads them back and
     * updateButtonTooltip switches on them to pick the tooltip text.
     */
    private static final int BUTTON_MENU = 1;
    private static final int BUTTON_RECORD = 2;
    private static final int BUTTON_STOP = 3;
    private static final int BUTTON_CLOSE = 4;

    private static final String KEY_RECORDING_STATUS = "KEY_RECORDING_STATUS";
    private static final String KEY_RECORDING_CURRENT_TIME = "KEY_RECORDING_CURRENT_TIME";
    /**
     * Set only from the restored bundle in onRestoreInstanceState and read by restoreDialogs to
     * reopen whichever dialogs were up before recreation.
     */
    public boolean wasPreviewDialogShowing;
    public boolean wasCloseDialogShowing;
    public boolean wasMemoryDialogShowing;
    public boolean wasStopDialogShowing;
    public boolean wasDiscardDialogShowing;
    private final static String WAS_TIMELAPSE_PREVIEW_DIALOG_SHOWING = "WAS_TIMELAPSE_PREVIEW_DIALOG_SHOWING";
    private final static String WAS_DISCARD_PREVIEW_DIALOG_SHOWING = "WAS_DISCARD_PREVIEW_DIALOG_SHOWING";
    private final static String WAS_CLOSE_RECORDING_DIALOG_SHOWING = "WAS_CLOSE_RECORDING_DIALOG_SHOWING";
    private final static String WAS_MEMORY_ISSUE_DIALOG_SHOWING = "WAS_MEMORY_ISSUE_DIALOG_SHOWING";
    private final static String WAS_STOP_RECORDING_DIALOG_SHOWING = "WAS_STOP_RECORDING_DIALOG_SHOWING";

    /**
     * Holds the remaining millis of a countdown that starts at Long.MAX_VALUE, not the elapsed
     * time; elapsed is Long.MAX_VALUE minus this value, and resumeRecording restarts the timer
     * from it so the clock continues where it stopped.
     */
    public long recordedTime = 0;
    /**
     * Drives button looks, click handling and lifecycle behaviour; takes one of the PLAYBACK_*
     * values declared below.
     */
    public int recordingStatus = PLAYBACK_ENDED;
    /**
     * Snapshot of recordingStatus taken just before a confirmation dialog pauses recording, so
     * restorePreviousState can return to it if the user backs out.
     */
    public int savedStatus;

    /**
     * Static, so a recreated activity keeps the same recorder and its queued frames; onDestroy
     * clears it only when the activity is finishing.
     */
    public static VideoRecorder recorder;
    public TimelapseHandler timelapseHandler;
    /**
     * Set by onDocumentChanged and cleared by the handler when it captures, so each capture check
     * does work only if a change arrived since the last one.
     */
    public boolean captureScheduled;

    public CountDownTimer recordTimer;

    public MessageDialog closeDialog;
    public MessageDialog memoryIssueDialog;
    public MessageDialog stopDialog;
    public MessageDialog deleteDialog;
    public TimelapsePreviewDialog previewFragment;

    /**
     * Main-looper handler for recording work. A capture check captures one frame when
     * captureScheduled is set and queues another check 250 ms later; that follow-up captures only
     * if a newer document change set the flag again, so the loop stops by itself once drawing
     * pauses. The document message drops any pending capture checks, and the finish message tells
     * the recorder to stop, which ends in the stop callback registered by initRecorder.
     */
    public class TimelapseHandler extends Handler {
        public TimelapseHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_CHECK_CAPTURE:
                    if (captureScheduled) {
                        captureScheduled = false;
                        captureFrame();
                        sendDelayedMessage(MSG_CHECK_CAPTURE, 250);
                    }
                    break;
                case MSG_CHECK_DOCUMENT:
                    removeMessages(MSG_CHECK_CAPTURE);
                    break;
                case MSG_FINISH_RECORD:
                    recorder.stopRecording(true);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Status values: START while the 3-second countdown runs, ENDED when idle, PLAYBACKED while
     * frames are being recorded, PAUSED when onPause suspended recording, STOP when the user or a
     * dialog paused it, ERROR after a capture found too little storage.
     */
    private static final int PLAYBACK_START = -1;
    private static final int PLAYBACK_ENDED = 0;
    private static final int PLAYBACKED = 1;
    private static final int PLAYBACK_PAUSED = 2;
    private static final int PLAYBACK_STOP = 3;
    private static final int PLAYBACK_ERROR = 4;

    /**
     * Callbacks from the preview dialog: saving exports the clip, while closing or cancelling the
     * preview asks again whether to save or discard instead of silently dropping the recording.
     */
    public final TimelapsePreviewDialog.TimelapseListener previewListener = new TimelapsePreviewDialog.TimelapseListener() {
        @Override
        public void onSave() {
            saveRecordingToGallery();
        }

        @Override
        public void onDismiss() {
            // Halts preview playback before the save/discard question appears over it.
            previewFragment.stopPreview();
            showDeleteRecordingDialog();
        }

        @Override
        public void onCancel() {
            showDeleteRecordingDialog();
        }
    };

    /**
     * Answers for the close dialog. onCloseRequested has already paused recording, so a positive
     * answer normally sees STOP and finishes the clip through stopRecording; an empty recording
     * only shows a toast and resets. Discard resets everything, while the neutral button or a
     * cancel goes back to the status saved before the dialog opened.
     */
    public final DialogResultListener closeDialogListener = new DialogResultListener() {
        @Override
        public void onClick(int which) {
            switch (which) {
                case DialogInterface.BUTTON_POSITIVE:
                    if (hasRecordedContent()) {
                        if (recordingStatus == PLAYBACKED || recordingStatus == PLAYBACK_STOP) {
                            stopRecording();
                        }
                    } else {
                        DisplayUtils.showToast(SpenBaseTimelapseActivity.this,
                                getResources().getString(R.string.no_changes_to_save), Toast.LENGTH_SHORT);
                        resetRecordingState();
                    }
                    break;
                case DialogInterface.BUTTON_NEGATIVE:
                    resetRecordingState();
                    break;
                case DialogInterface.BUTTON_NEUTRAL:
                    restorePreviousState();
                    break;
            }
        }

        @Override
        public void onCancel() {
            restorePreviousState();
        }
    };

    /**
     * Answers for the save/discard dialog shown after a preview: save exports to the gallery;
     * discard or cancel resets the recorder and hides the record controls.
     */
    public final DialogResultListener deleteDialogListener = new DialogResultListener() {
        @Override
        public void onClick(int which) {
            switch (which) {
                case DialogInterface.BUTTON_POSITIVE:
                    saveRecordingToGallery();
                    break;
                case DialogInterface.BUTTON_NEGATIVE:
                    resetRecordingState();
            }
        }

        @Override
        public void onCancel() {
            resetRecordingState();
        }
    };

    /**
     * Used for the storage dialog, which only informs, so none of its answers change recording
     * state.
     */
    public final DialogResultListener emptyDialogListener = new DialogResultListener() {
        @Override
        public void onClick(int which) {
            // This is an empty implementation.
        }

        @Override
        public void onCancel() {
            // This is an empty implementation.
        }

    };

    /**
     * Handed to the recorder in initRecorder; re-registered on each call because the static
     * recorder can outlive the activity instance that first set it.
     */
    public final VideoRecorder.StopCallback recorderFinishedCallback = this::onRecordingFinished;

    /**
     * Answers for the stop dialog: confirming finishes the clip, cancelling resumes or re-shows
     * the paused state saved before the dialog.
     */
    public final DialogResultListener stopDialogListener = new DialogResultListener() {
        @Override
        public void onClick(int which) {
            switch (which) {
                case DialogInterface.BUTTON_POSITIVE:
                    stopRecording();
                    break;
                case DialogInterface.BUTTON_NEGATIVE:
                    restorePreviousState();
                    break;
            }
        }

        @Override
        public void onCancel() {
            restorePreviousState();
        }
    };

    /**
     * Click and long-click handlers kept as fields so initViews attaches the same instances to
     * each record button.
     */
    public final View.OnClickListener recordClickListener = this::onControlClicked;

    public final View.OnClickListener menuToggleClickListener = this::onAddLayerClick;

    public final View.OnClickListener closeClickListener = this::onToolButtonClick;

    public final View.OnClickListener pauseClickListener = this::onPauseResumeClick;

    public final View.OnClickListener stopClickListener = this::onClipboardButtonClick;

    public final View.OnLongClickListener toolLongClickListener2 = this::onToolLongClick;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs on each creation, recreation included; it only touches prefixed files in the app's
        // DCIM folder, while new recordings are written under MOVIES.
        deleteOldRecordingFiles();
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Status and time are restored before initRecorder so the recorder is reattached to this
        // instance and the timer can continue from the saved remaining time.
        recordingStatus = savedInstanceState.getInt(KEY_RECORDING_STATUS);
        recordedTime = savedInstanceState.getLong(KEY_RECORDING_CURRENT_TIME);
        initRecorder();
        // A recording that onPause suspended is resumed right away; a user pause (STOP) stays
        // paused.
        if (recordingStatus == PLAYBACK_PAUSED) {
            resumeRecording();
        }

        wasPreviewDialogShowing = savedInstanceState.getBoolean(WAS_TIMELAPSE_PREVIEW_DIALOG_SHOWING, false);
        wasCloseDialogShowing = savedInstanceState.getBoolean(WAS_CLOSE_RECORDING_DIALOG_SHOWING, false);
        wasMemoryDialogShowing = savedInstanceState.getBoolean(WAS_MEMORY_ISSUE_DIALOG_SHOWING, false);
        wasStopDialogShowing = savedInstanceState.getBoolean(WAS_STOP_RECORDING_DIALOG_SHOWING, false);
        wasDiscardDialogShowing = savedInstanceState.getBoolean(WAS_DISCARD_PREVIEW_DIALOG_SHOWING, false);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(KEY_RECORDING_STATUS, recordingStatus);
        outState.putLong(KEY_RECORDING_CURRENT_TIME, recordedTime);

        // Each flag is true only if that dialog fragment is currently attached, so only visible
        // dialogs are reopened after recreation.
        outState.putBoolean(WAS_TIMELAPSE_PREVIEW_DIALOG_SHOWING, previewFragment != null && previewFragment.isAdded());
        outState.putBoolean(WAS_CLOSE_RECORDING_DIALOG_SHOWING, closeDialog != null && closeDialog.isAdded());
        outState.putBoolean(WAS_MEMORY_ISSUE_DIALOG_SHOWING, memoryIssueDialog != null && memoryIssueDialog.isAdded());
        outState.putBoolean(WAS_STOP_RECORDING_DIALOG_SHOWING, stopDialog != null && stopDialog.isAdded());
        outState.putBoolean(WAS_DISCARD_PREVIEW_DIALOG_SHOWING, deleteDialog != null && deleteDialog.isAdded());
    }

    @Override
    public void onPause() {
        super.onPause();
        // Only an active recording is paused here; pauseRecording sets STOP, which is then
        // overwritten with PAUSED so onResume can tell a lifecycle pause from a user pause.
        if (recordingStatus == PLAYBACKED) {
            pauseRecording();
            recordingStatus = PLAYBACK_PAUSED;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Resumes only recordings that onPause suspended.
        if (recordingStatus == PLAYBACK_PAUSED) {
            resumeRecording();
        }

        // Shows the preview again when its fragment is still attached, so it picks up the
        // recorder's current output data.
        if (previewFragment != null && previewFragment.isAdded()) {
            showTimelapsePreview();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // On a mere recreation the recording and static recorder are kept for the new instance;
        // only a real finish deletes the output file and drops the recorder.
        if (isFinishing()) {
            deleteRecordingFile();
            recorder = null;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // If permission is newly granted here, save the recording again.
        if (requestCode == 5019
                && PermissionUtil.hasPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            saveRecordingToGallery();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first grant result is examined; an empty array, as when the request was
        // cancelled, does nothing. Request code 5019 is the one saveRecordingToGallery uses for
        // the storage permission.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            if (requestCode == 5019) {
                saveRecordingToGallery();
            }
        }
    }

    @Override
    public void onSaveRequested() {
        hideLayerList();
        // When a recording has frames, the stop dialog takes over and the normal save flow is
        // skipped.
        if (handleRecordingBack()) {
            return;
        }

        super.onSaveRequested();
    }

    @Override
    public void onShareRequested() {
        hideLayerList();
        dismissPenPopup();
        if (handleRecordingBack()) {
            return;
        }

        super.onShareRequested();
    }

    @Override
    public void handleBackRequest() {
        // A showing preview means a finished clip is waiting, so back asks whether to save or
        // discard it instead of leaving.
        WinsetDialogFragment preview = previewFragment;
        if (preview != null && preview.isDialogShowing()) {
            showDeleteRecordingDialog();
            return;
        }
        if (handleRecordingBack()) {
            return;
        }

        super.handleBackRequest();
    }

    /**
     * Tooltip text follows the status: in STOP the menu button reads as paused and the pause
     * button offers to record again, in ERROR both show an alert, and in every other status they
     * show recording and pause.
     */
    public void updateButtonTooltip(int buttonIndex) {
        switch (buttonIndex) {
            case BUTTON_MENU:
                binding.drawingLayout.recordMenuButton.setTooltipText(recordingStatus == PLAYBACK_STOP ? getString(R.string.paused) :
                        recordingStatus == PLAYBACK_ERROR ? getString(R.string.alert) : getString(R.string.recording));
                break;
            case BUTTON_RECORD:
                binding.drawingLayout.recordExpandedMenu.pauseButton.setTooltipText(recordingStatus == PLAYBACK_STOP ? getString(R.string.record) :
                        recordingStatus == PLAYBACK_ERROR ? getString(R.string.alert) : getString(R.string.pause));
                break;
            case BUTTON_STOP:
                binding.drawingLayout.recordExpandedMenu.stopButton.setTooltipText(getString(R.string.stop_recording));
                break;
            case BUTTON_CLOSE:
                binding.drawingLayout.recordExpandedMenu.closeButton.setTooltipText(getString(R.string.close));
                break;
            default:
                break;
        }
    }

    @Override
    public void restoreDialogs() {
        // Reopens dialogs from the flags read in onRestoreInstanceState; each show method builds a
        // fresh instance bound to this activity's listeners.
        super.restoreDialogs();
        if (wasPreviewDialogShowing) {
            showTimelapsePreview();
        }
        if (wasCloseDialogShowing) {
            showCloseRecordingDialog();
        }
        if (wasMemoryDialogShowing) {
            showMemoryIssueDialog();
        }
        if (wasStopDialogShowing) {
            showStopRecordingDialog();
        }
        if (wasDiscardDialogShowing) {
            showDeleteRecordingDialog();
        }
    }

    @Override
    public void restorePenPopup() {
        super.restorePenPopup();

        // Re-shows any dialog still attached so it is rebuilt with current resources and
        // listeners.
        if (previewFragment != null && previewFragment.isAdded()) {
            showTimelapsePreview();
        }
        if (closeDialog != null && closeDialog.isAdded()) {
            showCloseRecordingDialog();
        }
        if (memoryIssueDialog != null && memoryIssueDialog.isAdded()) {
            showMemoryIssueDialog();
        }
        if (stopDialog != null && stopDialog.isAdded()) {
            showStopRecordingDialog();
        }
        if (deleteDialog != null && deleteDialog.isAdded()) {
            showDeleteRecordingDialog();
        }
    }

    // Collapses the expanded recording menu when the canvas is touched.
    @Override
    public void onCanvasTouch(MotionEvent event) {
        super.onCanvasTouch(event);
        // Both a finger down and a pen down collapse the menu.
        if (event.getAction() == MotionEvent.ACTION_DOWN || event.getAction() == MotionEventWrapper.ACTION_PEN_DOWN) {
            hideExpandedMenuWithAnimation();
        }
    }

    public final void cancelRecordTimer() {
        if (recordTimer != null) {
            recordTimer.cancel();
        }
    }

    /**
     * Grabs the current page as a bitmap and queues it on the recorder. If storage runs low, the
     * frame is not queued, a not-enough-space dialog appears and recording moves to ERROR;
     * pauseRecording runs before the ERROR assignment because it sets STOP itself and would
     * otherwise overwrite it.
     */
    public final void captureFrame() {
        if (surfaceView == null) {
            return;
        }

        // Does nothing until the surface view exists.
        Bitmap frame = surfaceView.capturePage(1.0F, 286261521);

        if (!Utility.hasEnoughStorage()) {
            StorageErrorDialogHelper.showNotEnoughSpaceDialog(this, drawingMode, 2);
            pauseRecording();
            recordingStatus = PLAYBACK_ERROR;
            updateRecordButtonState();
            updateExpandedButtonState();
            return;
        }

        recorder.enqueueFrame(frame);
    }

    /**
     * Cancels, clears and detaches the animations on the menu button, progress ring and count
     * text, so a countdown in flight leaves nothing running on these views.
     */
    public void clearButtonAnimations() {
        if (binding.drawingLayout.recordMenuButton.getAnimation() != null) {
            binding.drawingLayout.recordMenuButton.getAnimation().cancel();
            binding.drawingLayout.recordMenuButton.clearAnimation();
            binding.drawingLayout.recordMenuButton.setAnimation(null);
        }

        if (binding.drawingLayout.recordProgress.getAnimation() != null) {
            binding.drawingLayout.recordProgress.getAnimation().cancel();
            binding.drawingLayout.recordProgress.clearAnimation();
            binding.drawingLayout.recordProgress.setAnimation(null);
        }

        if (binding.drawingLayout.recordCountText.getAnimation() != null) {
            binding.drawingLayout.recordCountText.getAnimation().cancel();
            binding.drawingLayout.recordCountText.clearAnimation();
            binding.drawingLayout.recordCountText.setAnimation(null);
        }
    }

    /**
     * Deletes every file in the app's external DCIM folder whose path contains the timelapse
     * prefix; a failed delete is only logged, and a missing folder or unreadable listing ends the
     * method quietly.
     */
    public final void deleteOldRecordingFiles() {
        File oldRecordingFiles = getExternalFilesDir(Environment.DIRECTORY_DCIM);
        if (oldRecordingFiles == null) {
            return;
        }

        if (oldRecordingFiles.isDirectory() && oldRecordingFiles.listFiles() != null) {
            for (File file : Objects.requireNonNull(oldRecordingFiles.listFiles())) {
                if (file.getPath().contains(LayoutPreferences.getTimelapseFilePrefix())) {
                    if (!file.delete()) {
                        PLog.logError(TAG, PLog.LogCategory.COMMON, "failed to clearRecordingFile");
                    }
                }
            }
        }
    }

    /**
     * Handles the close button. With frames recorded, it snapshots the status, pauses unless
     * already in ERROR (so the error look is kept), and asks whether to save or discard; with no
     * frames it reports nothing to save and resets.
     */
    public final void onCloseRequested() {
        if (hasRecordedContent()) {
            saveCurrentState();
            if (recordingStatus != PLAYBACK_ERROR) {
                pauseRecording();
            }
            showCloseRecordingDialog();
        } else {
            DisplayUtils.showToast(SpenBaseTimelapseActivity.this, getResources().getString(R.string.no_changes_to_save), Toast.LENGTH_SHORT);
            resetRecordingState();
        }
    }

    /**
     * The getAnimation check keeps a second touch from restarting the shrink while one is still
     * attached to the layout; only after the animation ends are the collapsed button and icon
     * shown again and the expanded layout hidden.
     */
    public final void hideExpandedMenuWithAnimation() {
        if (binding.drawingLayout.recordExpandedLayout.getVisibility() == View.VISIBLE && binding.drawingLayout.recordExpandedLayout.getAnimation() == null) {
            Animation shrinkAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.record_shrink_animation);
            binding.drawingLayout.recordExpandedLayout.startAnimation(shrinkAnimation);

            shrinkAnimation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                    // This is an empty implementation.
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    binding.drawingLayout.recordMenuButton.setVisibility(View.VISIBLE);
                    binding.drawingLayout.recordMenuIcon.setVisibility(View.VISIBLE);
                    binding.drawingLayout.recordExpandedLayout.setVisibility(View.INVISIBLE);
                    updateRecordButtonState();
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                    // This is an empty implementation.
                }
            });
        }
    }

    /**
     * Passes the saved remaining time back to the timer, so the elapsed clock continues; for
     * example, a pause at Long.MAX_VALUE - 7000 resumes showing 7 seconds.
     */
    public final void resumeRecording() {
        recordingStatus = PLAYBACKED;
        startRecordTimer(recordedTime);
        binding.drawingLayout.recordMenuButton.setVisibility(View.VISIBLE);
        updateRecordButtonState();
        updateExpandedButtonState();
    }

    @Override
    public void initViews() {
        super.initViews();
        // Each record button gets its click handler, the shared long-click handler and its integer
        // tag, and its tooltip is filled from the current status.
        binding.drawingLayout.recordExpandedMenu.pauseButton.setTag(2);
        binding.drawingLayout.recordMenuButton.setOnClickListener(menuToggleClickListener);
        binding.drawingLayout.recordMenuButton.setOnLongClickListener(toolLongClickListener2);
        binding.drawingLayout.recordMenuButton.setTag(BUTTON_MENU);
        updateButtonTooltip(BUTTON_MENU);

        binding.drawingLayout.recordExpandedMenu.pauseButton.setOnClickListener(pauseClickListener);
        binding.drawingLayout.recordExpandedMenu.pauseButton.setOnLongClickListener(toolLongClickListener2);
        binding.drawingLayout.recordExpandedMenu.pauseButton.setTag(BUTTON_RECORD);
        updateButtonTooltip(BUTTON_RECORD);

        binding.drawingLayout.recordExpandedMenu.stopButton.setOnClickListener(stopClickListener);
        binding.drawingLayout.recordExpandedMenu.stopButton.setOnLongClickListener(toolLongClickListener2);
        binding.drawingLayout.recordExpandedMenu.stopButton.setTag(BUTTON_STOP);
        updateButtonTooltip(BUTTON_STOP);

        binding.drawingLayout.recordExpandedMenu.closeButton.setOnClickListener(closeClickListener);
        binding.drawingLayout.recordExpandedMenu.closeButton.setOnLongClickListener(toolLongClickListener2);
        binding.drawingLayout.recordExpandedMenu.closeButton.setTag(BUTTON_CLOSE);
        updateButtonTooltip(BUTTON_CLOSE);
    }

    /**
     * Runs for START_COUNT seconds, 3000 ms, in step with the count animation. Recording starts
     * only if the status is still START when it ends, so a reset during the countdown turns it
     * into a no-op.
     */
    public final void startFinishCountdown() {
        new CountDownTimer(START_COUNT * 1000L, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // This is an empty implementation.
            }

            @Override
            public void onFinish() {
                if (recordingStatus == PLAYBACK_START) {
                    startRecording();
                }
            }
        }.start();
    }

    /**
     * Removes the recorder's output file. Nothing is deleted while idle or counting down, because
     * no output exists for the current session then.
     */
    public final void deleteRecordingFile() {
        if (recordingStatus == PLAYBACK_ENDED || recordingStatus == PLAYBACK_START || recorder == null) {
            return;
        }

        File toDelete = new File(recorder.getOutputPath());
        if (!toDelete.delete()) {
            PLog.logError(TAG, PLog.LogCategory.COMMON, "failed to deleteFile");
        }
    }

    /**
     * Drops the current session: status ENDED, timer stopped, all record controls hidden, icon
     * loop cleared and the recorder told to stop, here with false as opposed to the true used by
     * the finish message.
     */
    public void resetRecordingState() {
        recordingStatus = PLAYBACK_ENDED;
        cancelRecordTimer();

        binding.drawingLayout.recordMenuButton.setVisibility(View.INVISIBLE);
        binding.drawingLayout.recordMenuIcon.setVisibility(View.INVISIBLE);
        binding.drawingLayout.recordExpandedLayout.setVisibility(View.INVISIBLE);
        clearRecordAnimation();

        if (recorder != null) {
            recorder.requestStop();
            recorder.stopRecording(false);
        }
    }

    /**
     * START is set before the animation and timer begin, so canStartRecording refuses a second
     * press and startFinishCountdown can tell the countdown is still valid.
     */
    public final void beginCountdown() {
        recordingStatus = PLAYBACK_START;
        startCountdownAnimation();
        startFinishCountdown();
    }

    /**
     * Plays the 3-2-1 countdown as a chain of animations in which each end handler starts the
     * next: the background pulse with 3, the same text animation again for 2, a show step for 1, a
     * hide step for the ring and text, then a pulse, a hide and an endless loop on the record
     * icon. The two text animations are loaded separately because each instance carries its own
     * listener and a different next step.
     */
    public final void startCountdownAnimation() {
        clearRecordAnimation();

        Animation bgAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.timelapse_bg_animation);
        Animation countDrawableAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.timelapse_count_text_animation);
        Animation countDrawableAnimation2 = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.timelapse_count_text_animation);
        Animation countDrawableAnimation3 = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.timelapse_count_text_animation_show_value_1);
        Animation countDrawableAnimation4 = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.timelapse_count_text_animation_hide_value_1);
        Animation bgAnimation2 = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.timelapse_bg_animation);
        Animation recDrawableAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.timelapse_icon_animation_hide);
        Animation recDrawableRepeat = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.timelapse_icon_animation_loop);

        binding.drawingLayout.recordMenuButton.setAnimation(bgAnimation);
        binding.drawingLayout.recordProgress.setAnimation(bgAnimation);
        binding.drawingLayout.recordCountText.setAnimation(countDrawableAnimation);

        binding.drawingLayout.recordCountText.setText(Integer.toString(START_COUNT));

        binding.drawingLayout.recordMenuButton.setVisibility(View.VISIBLE);
        binding.drawingLayout.recordProgress.setVisibility(View.VISIBLE);

        // start() only arms each animation for the next drawn frame, so the listeners attached
        // below are in place before onAnimationStart fires.
        bgAnimation.start();
        countDrawableAnimation.start();

        bgAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                // Notifies the rest of the activity as soon as the countdown visibly begins.
                onTimelapseCountdownStarted();
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // This is an empty implementation.
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
                // This is an empty implementation.
            }
        });

        countDrawableAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                // This is an empty implementation.
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // START_COUNT - 1 gives 2, then START_COUNT - 2 gives 1 on the next step.
                binding.drawingLayout.recordCountText.setText(Integer.toString(START_COUNT - 1));
                binding.drawingLayout.recordCountText.startAnimation(countDrawableAnimation2);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
                // This is an empty implementation.
            }
        });

        countDrawableAnimation2.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                // This is an empty implementation.
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                binding.drawingLayout.recordCountText.setText(Integer.toString(START_COUNT - 2));
                binding.drawingLayout.recordCountText.startAnimation(countDrawableAnimation3);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
                // This is an empty implementation.
            }
        });

        countDrawableAnimation3.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                // This is an empty implementation.
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // One hide animation drives both the progress ring and the count text so they fade
                // together.
                binding.drawingLayout.recordProgress.startAnimation(countDrawableAnimation4);
                binding.drawingLayout.recordCountText.startAnimation(countDrawableAnimation4);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
                // This is an empty implementation.
            }
        });

        countDrawableAnimation4.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                // This is an empty implementation.
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                binding.drawingLayout.recordProgress.setVisibility(View.INVISIBLE);
                binding.drawingLayout.recordCountText.setVisibility(View.INVISIBLE);

                binding.drawingLayout.recordMenuIcon.setBackgroundResource(R.drawable.timelapse);
                binding.drawingLayout.recordMenuIcon.startAnimation(bgAnimation2);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
                // This is an empty implementation.
            }
        });

        bgAnimation2.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                // This is an empty implementation.
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                binding.drawingLayout.recordMenuIcon.startAnimation(recDrawableAnimation);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
                // This is an empty implementation.
            }
        });

        recDrawableAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                // This is an empty implementation.
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                binding.drawingLayout.recordMenuIcon.startAnimation(recDrawableRepeat);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
                // This is an empty implementation.
            }
        });

        // A one-element array because the anonymous timer needs a mutable counter; with a 2650 ms
        // span and 21 ms ticks the ring advances about 2650 / 21 ≈ 126 steps.
        final int[] progress = {0};
        new CountDownTimer(2650, 21) {
            public void onTick(long millisUntilFinished) {
                progress[0]++;
                binding.drawingLayout.recordProgress.setProgress(progress[0]);
            }

            public void onFinish() {
                cancel();
            }
        }.start();
    }

    /**
     * Swaps the collapsed button and icon for the expanded menu and animates it in;
     * hideExpandedMenuWithAnimation does the reverse.
     */
    public final void expandRecordingMenu() {
        binding.drawingLayout.recordMenuButton.setVisibility(View.INVISIBLE);
        binding.drawingLayout.recordMenuIcon.setVisibility(View.INVISIBLE);
        binding.drawingLayout.recordExpandedLayout.setVisibility(View.VISIBLE);
        Animation expandAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.record_expanded_animation);
        binding.drawingLayout.recordExpandedLayout.startAnimation(expandAnimation);
    }

    public final void startIconLoopAnimation() {
        binding.drawingLayout.recordMenuIcon.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.timelapse_icon_animation_loop));
    }

    /**
     * Stops only the icon's animation, which is the endless recording loop once the countdown is
     * over.
     */
    public final void clearRecordAnimation() {
        if (binding.drawingLayout.recordMenuIcon.getAnimation() != null) {
            binding.drawingLayout.recordMenuIcon.getAnimation().cancel();
            binding.drawingLayout.recordMenuIcon.clearAnimation();
            binding.drawingLayout.recordMenuIcon.setAnimation(null);
        }
    }

    /**
     * Creates the main-looper handler and the static recorder only once; the stop callback is set
     * every time so it points at this activity instance.
     */
    public final void initRecorder() {
        if (timelapseHandler == null) {
            timelapseHandler = new TimelapseHandler(Looper.getMainLooper());
        }

        if (recorder == null) {
            recorder = new VideoRecorder();
        }
        recorder.setStopCallback(recorderFinishedCallback);
    }

    /**
     * Recording is refused while isSignedIn() is true, showing the timelapse message first if
     * LoginChecker asks for it, and refused during a running countdown; any other status is
     * allowed, as onRecordButtonPressed then decides between starting and stopping.
     */
    public final boolean canStartRecording() {
        if (isSignedIn()) {
            if (LoginChecker.shouldShowMessage()) {
                showMessage(Enums.MessageType.TIMELAPSE);
            }
            return false;
        }

        return recordingStatus != PLAYBACK_START;
    }

    /**
     * True only when a recorder exists and has at least one frame; a countdown or an empty session
     * counts as nothing to save.
     */
    public boolean hasRecordedContent() {
        return recorder != null && recorder.getFrameCount() != 0;
    }

    /**
     * Restores the status saved before a dialog: recording resumes, while a paused session gets
     * its collapsed button and icon back in the paused look; any other saved status leaves the UI
     * as it is.
     */
    public final void restorePreviousState() {
        if (savedStatus == PLAYBACKED) {
            resumeRecording();
        } else if (savedStatus == PLAYBACK_STOP) {
            binding.drawingLayout.recordMenuButton.setVisibility(View.VISIBLE);
            binding.drawingLayout.recordMenuIcon.setVisibility(View.VISIBLE);
            updateRecordButtonState();
            updateExpandedButtonState();
        }
    }

    /**
     * Stopping the timer keeps recordedTime at the last remaining value so resumeRecording can
     * continue the clock.
     */
    public void pauseRecording() {
        recordingStatus = PLAYBACK_STOP;
        cancelRecordTimer();

        binding.drawingLayout.recordMenuButton.setVisibility(View.INVISIBLE);
        updateRecordButtonState();
        updateExpandedButtonState();
    }

    /**
     * Frees the recorder's resources without clearing the static reference.
     */
    public void finishRecorder() {
        if (recorder != null) {
            recorder.releaseResources();
        }
    }

    /**
     * Without write storage permission, it requests it with code 5019, and both permission
     * callbacks call this again on success. With permission, the session ends and controls are
     * hidden before exporting, so the recording is no longer active during the export.
     */
    public final void saveRecordingToGallery() {
        if (PermissionUtil.hasPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            if (recorder == null) {
                DisplayUtils.showToast(this, getResources().getString(R.string.save_recording_error), Toast.LENGTH_SHORT);
                return;
            }

            recordingStatus = PLAYBACK_ENDED;
            cancelRecordTimer();

            binding.drawingLayout.recordMenuButton.setVisibility(View.INVISIBLE);
            binding.drawingLayout.recordMenuIcon.setVisibility(View.INVISIBLE);
            binding.drawingLayout.recordExpandedLayout.setVisibility(View.INVISIBLE);
            clearRecordAnimation();

            boolean saved;
            // Above Android 9 the clip goes through the recorder's MediaStore export; on older
            // versions the output file is renamed to the timelapse path, and whichever path is
            // used is then scanned as video/mp4.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P) {
                saved = recorder.exportToMediaStore(this);
                MediaScannerConnection.scanFile(getBaseContext(),
                        new String[]{recorder.getOutputPath()}, new String[]{"video/mp4"}, null);
            } else {
                String targetPath = LayoutPreferences.getTimelapseFilePath();
                saved = recorder.renameOutput(targetPath);
                MediaScannerConnection.scanFile(getBaseContext(), new String[]{targetPath}, new String[]{"video/mp4"}, null);
            }

            // The toast and the saved event follow the export result; the UI was already reset
            // either way.
            if (saved) {
                DisplayUtils.showToast(SpenBaseTimelapseActivity.this, getResources().getString(R.string.saved_in_gallery), Toast.LENGTH_SHORT);
                EventLogger.logEvent("DrawingTool", "TIMELAPSE_SAVED");
            } else {
                DisplayUtils.showToastById(SpenBaseTimelapseActivity.this, R.string.save_recording_error, Toast.LENGTH_SHORT);
            }
        } else {
            requestStoragePermission(5019);
        }
    }

    public void saveCurrentState() {
        savedStatus = recordingStatus;
    }

    /**
     * Sets the collapsed button's icon, accessibility label and animation to match the status: the
     * recording icon with its loop, the pause icon, or the error icon. The other statuses leave
     * the button untouched.
     */
    public final void updateRecordButtonState() {
        switch (recordingStatus) {
            case PLAYBACKED:
                binding.drawingLayout.recordProgress.setVisibility(View.INVISIBLE);
                binding.drawingLayout.recordMenuIcon.setBackgroundResource(R.drawable.timelapse);
                DisplayUtils.setAccessibilityActionLabel(binding.drawingLayout.recordMenuButton, getResources().getString(R.string.recording),
                        getResources().getString(R.string.double_tap_to_open_menu));
                binding.drawingLayout.recordMenuButton.setContentDescription(getResources().getString(R.string.recording));
                DisplayUtils.applyAccessibilityHighlight(this, binding.drawingLayout.recordMenuButton);
                startIconLoopAnimation();
                break;
            case PLAYBACK_STOP:
                binding.drawingLayout.recordMenuIcon.setBackgroundResource(DisplayUtils.isNightMode() ? R.drawable.timelapse_ic_pause_dark : R.drawable.timelapse_ic_pause);
                DisplayUtils.setAccessibilityActionLabel(binding.drawingLayout.recordMenuButton, getResources().getString(R.string.pause_live_drawing),
                        getResources().getString(R.string.double_tap_to_open_menu));
                binding.drawingLayout.recordMenuButton.setContentDescription(getResources().getString(R.string.pause));
                DisplayUtils.applyAccessibilityHighlight(this, binding.drawingLayout.recordMenuButton);
                clearRecordAnimation();
                break;
            case PLAYBACK_ERROR:
                binding.drawingLayout.recordMenuIcon.setBackgroundResource(DisplayUtils.isNightMode() ? R.drawable.timelapse_error_dark : R.drawable.timelapse_error);
                DisplayUtils.setAccessibilityActionLabel(binding.drawingLayout.recordMenuButton, getResources().getString(R.string.check_memory),
                        getResources().getString(R.string.double_tap_to_open_menu));
                DisplayUtils.applyAccessibilityHighlight(this, binding.drawingLayout.recordMenuButton);
                clearRecordAnimation();
                break;
        }
    }

    /**
     * Does nothing before initRecorder has created the handler, so document changes arriving
     * earlier are dropped.
     */
    public final void sendDelayedMessage(int what, long delay) {
        if (timelapseHandler != null) {
            Message msg = Message.obtain();
            msg.what = what;
            timelapseHandler.sendMessageDelayed(msg, delay);
        }
    }

    /**
     * All four message dialogs share the MessageDialog.CANONICAL_NAME tag, so the lookup can
     * return any of them; a found attached dialog goes through a fragment transaction before a new
     * one bound to closeDialogListener is built. The field is then reassigned, which
     * onSaveInstanceState checks through isAdded.
     */
    public final void showCloseRecordingDialog() {
        closeDialog = (MessageDialog) getSupportFragmentManager().findFragmentByTag(MessageDialog.CANONICAL_NAME);
        if (closeDialog != null && closeDialog.isAdded()) {
            getSupportFragmentManager().beginTransaction().o(closeDialog).i();
        }

        closeDialog = MessageDialog.newInstance(closeDialogListener);
        closeDialog.setMessage(getResources().getString(R.string.tap_the_close_btn_during_recording));
        closeDialog.setNeutralText(getResources().getString(R.string.dialog_cancel));
        closeDialog.setPositiveText(getResources().getString(R.string.save));
        closeDialog.setNegativeText(getResources().getString(R.string.dialog_discard));

        WinsetDialogFragment.showDialog(this, closeDialog);
    }

    /**
     * Asks whether to keep or discard a finished clip, with no neutral button; answers go to
     * deleteDialogListener.
     */
    public final void showDeleteRecordingDialog() {
        deleteDialog = (MessageDialog) getSupportFragmentManager().findFragmentByTag(MessageDialog.CANONICAL_NAME);
        if (deleteDialog != null && deleteDialog.isAdded()) {
            getSupportFragmentManager().beginTransaction().o(deleteDialog).i();
        }

        deleteDialog = MessageDialog.newInstance(deleteDialogListener);
        deleteDialog.setMessage(getResources().getString(R.string.delete_recording));
        deleteDialog.setNegativeText(getResources().getString(R.string.dialog_discard));
        deleteDialog.setPositiveText(getResources().getString(R.string.save));
        deleteDialog.setShowNeutralButton(false);

        WinsetDialogFragment.showDialog(this, deleteDialog);
    }

    /**
     * Confirms ending the recording; stop finishes the clip, cancel returns to the saved status.
     */
    public void showStopRecordingDialog() {
        stopDialog = (MessageDialog) getSupportFragmentManager().findFragmentByTag(MessageDialog.CANONICAL_NAME);
        if (stopDialog != null && stopDialog.isAdded()) {
            getSupportFragmentManager().beginTransaction().o(stopDialog).i();
        }

        stopDialog = MessageDialog.newInstance(stopDialogListener);
        stopDialog.setMessage(getResources().getString(R.string.tap_timelapse_menu_during_recording));
        stopDialog.setPositiveText(getResources().getString(R.string.dialog_stop));
        stopDialog.setNegativeText(getResources().getString(R.string.dialog_cancel));
        stopDialog.setShowNeutralButton(false);

        WinsetDialogFragment.showDialog(this, stopDialog);
    }

    /**
     * Informs about storage only, with a single OK and the no-op listener.
     */
    public final void showMemoryIssueDialog() {
        memoryIssueDialog = (MessageDialog) getSupportFragmentManager().findFragmentByTag(MessageDialog.CANONICAL_NAME);
        if (memoryIssueDialog != null && memoryIssueDialog.isAdded()) {
            getSupportFragmentManager().beginTransaction().o(memoryIssueDialog).i();
        }

        memoryIssueDialog = MessageDialog.newInstance(emptyDialogListener);
        memoryIssueDialog.setMessage(getResources().getString(R.string.in_case_of_enough_memory));
        memoryIssueDialog.setShowNegativeButton(false);
        memoryIssueDialog.setShowNeutralButton(false);
        memoryIssueDialog.setPositiveText(getResources().getString(R.string.dialog_ok));

        WinsetDialogFragment.showDialog(this, memoryIssueDialog);
    }

    /**
     * Reuses the current or tag-found preview fragment and builds a new one only when neither
     * exists. The output path, formatted duration and file size come from the recorder when one is
     * present.
     */
    public final void showTimelapsePreview() {
        if (previewFragment == null) {
            previewFragment = (TimelapsePreviewDialog) getSupportFragmentManager().findFragmentByTag(
                    TimelapsePreviewDialog.TAG);
        }
        if (previewFragment != null && previewFragment.isAdded()) {
            getSupportFragmentManager().beginTransaction().o(previewFragment).i();
        }
        if (previewFragment == null) {
            previewFragment = TimelapsePreviewDialog.newInstance(previewListener);
        }
        if (recorder != null) {
            previewFragment.setPreviewData(recorder.getOutputPath(), recorder.getFormattedDuration(), recorder.getFileSizeString());
        }
        WinsetDialogFragment.showDialog(this, previewFragment);
    }

    /**
     * Ends recording and hides the controls, then hands over to captureInitialFrames, which
     * finishes the clip; the status is ENDED before those extra captures, so onDocumentChanged
     * queues no more.
     */
    public final void stopRecording() {
        recordingStatus = PLAYBACK_ENDED;
        cancelRecordTimer();

        binding.drawingLayout.recordMenuButton.setVisibility(View.INVISIBLE);
        binding.drawingLayout.recordMenuIcon.setVisibility(View.INVISIBLE);
        binding.drawingLayout.recordExpandedLayout.setVisibility(View.INVISIBLE);
        clearRecordAnimation();

        captureInitialFrames();
    }

    /**
     * Appends START_COUNT (three) frames of the current canvas, shows a progress dialog and, 400
     * ms later, sends the finish message; the progress dialog is hidden again by
     * onRecordingFinished.
     */
    public final void captureInitialFrames() {
        for (int i = 0; i < START_COUNT; i++) {
            captureFrame();
        }
        showProgressDialogWithFlags(true, isProgressCancelable());
        sendDelayedMessage(MSG_FINISH_RECORD, HIDE_TIMELAPSE_ANIMATION_DELAY_TIME + RECORDING_END_COUNT * 150);
    }

    /**
     * Starts the visible recording and sets the output path to the MOVIES folder plus the
     * timelapse prefix and .mp4, then prepares the recorder at the canvas base size. A missing
     * folder or a failing prepare shows the save error toast and resets the session.
     */
    public final void startRecording() {
        recordingStatus = PLAYBACKED;

        // Counting down from Long.MAX_VALUE lets elapsed time be read as Long.MAX_VALUE minus the
        // remaining value without ever hitting the end.
        startRecordTimer(Long.MAX_VALUE);

        binding.drawingLayout.recordMenuButton.setVisibility(View.VISIBLE);
        updateExpandedButtonState();
        File outputFileDir = getExternalFilesDir(Environment.DIRECTORY_MOVIES);
        if (outputFileDir == null) {
            DisplayUtils.showToastById(SpenBaseTimelapseActivity.this, R.string.save_recording_error, Toast.LENGTH_SHORT);
            resetRecordingState();
            return;
        }

        if (recorder != null) {
            recorder.setOutputPath(outputFileDir.getPath() + "/" +
                    LayoutPreferences.getTimelapseFilePrefix() + ".mp4");
            try {
                recorder.prepare(getCanvasBaseWidth(), getCanvasBaseHeight());
            } catch (Exception e) {
                e.printStackTrace();
                DisplayUtils.showToastById(SpenBaseTimelapseActivity.this, R.string.save_recording_error, Toast.LENGTH_SHORT);
                resetRecordingState();
            }
        }

        EventLogger.logEvent("DrawingTool", "TIMELAPSE_START");
    }

    /**
     * Sets the expanded menu's time colour and pause button to match the status. PLAYBACKED
     * enables the button with a pause icon, STOP shows the record icon without touching enabled,
     * and ERROR disables both button and icon; the other statuses change nothing.
     */
    public final void updateExpandedButtonState() {
        switch (recordingStatus) {
            case PLAYBACKED:
                binding.drawingLayout.recordExpandedMenu.recordTimeText.setTextColor(ColorResolver.getColor(SpenBaseTimelapseActivity.this, R.color.timelapse_expanded_record_time_text_color_when_recording));
                binding.drawingLayout.recordExpandedMenu.pauseButton.setEnabled(true);
                binding.drawingLayout.recordExpandedMenu.pauseIcon.setEnabled(true);
                binding.drawingLayout.recordExpandedMenu.pauseIcon.setBackgroundResource(DisplayUtils.isNightMode() ?
                        R.drawable.timelapse_ic_pause_dark : R.drawable.timelapse_ic_pause);
                binding.drawingLayout.recordExpandedMenu.pauseButton.setContentDescription(getResources().getString(R.string.pause));
                DisplayUtils.applyAccessibilityHighlight(this, binding.drawingLayout.recordExpandedMenu.pauseButton);
                DisplayUtils.setButtonClassNameAndDescription(binding.drawingLayout.recordExpandedMenu.pauseButton, getResources().getString(R.string.pause));
                break;
            case PLAYBACK_STOP:
                binding.drawingLayout.recordExpandedMenu.recordTimeText.setTextColor(DisplayUtils.isNightMode() ?
                        ColorResolver.getColor(SpenBaseTimelapseActivity.this, R.color.timelapse_expanded_record_time_text_color_dark) :
                        ColorResolver.getColor(SpenBaseTimelapseActivity.this, R.color.timelapse_expanded_record_time_text_color));
                binding.drawingLayout.recordExpandedMenu.pauseIcon.setBackgroundResource(R.drawable.timelapse);
                binding.drawingLayout.recordExpandedMenu.pauseButton.setContentDescription(getResources().getString(R.string.recording));
                DisplayUtils.applyAccessibilityHighlight(this, binding.drawingLayout.recordExpandedMenu.pauseButton);
                DisplayUtils.setButtonClassNameAndDescription(binding.drawingLayout.recordExpandedMenu.pauseButton, getResources().getString(R.string.recording));
                break;
            case PLAYBACK_ERROR:
                binding.drawingLayout.recordExpandedMenu.recordTimeText.setTextColor(DisplayUtils.isNightMode() ?
                        ColorResolver.getColor(SpenBaseTimelapseActivity.this, R.color.timelapse_expanded_record_time_text_color_dark) :
                        ColorResolver.getColor(SpenBaseTimelapseActivity.this, R.color.timelapse_expanded_record_time_text_color));
                binding.drawingLayout.recordExpandedMenu.pauseButton.setBackgroundResource(R.drawable.drawing_tool_visibility_button_bg);
                binding.drawingLayout.recordExpandedMenu.pauseButton.setEnabled(false);
                binding.drawingLayout.recordExpandedMenu.pauseIcon.setBackgroundResource(R.drawable.timelapse_disable);
                binding.drawingLayout.recordExpandedMenu.pauseIcon.setEnabled(false);
                DisplayUtils.applyAccessibilityHighlight(this, binding.drawingLayout.recordExpandedMenu.pauseButton);
                break;
            default:
                break;
        }
    }

    /**
     * Ticks every second and always stores the remaining time, but only writes the text while the
     * time label is visible. For example, a tick with Long.MAX_VALUE - 65000 remaining formats
     * 65000 ms of elapsed time.
     */
    public final void startRecordTimer(long millisInFuture) {
        recordTimer = new CountDownTimer(millisInFuture, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                recordedTime = millisUntilFinished;
                if (binding.drawingLayout.recordExpandedMenu.recordTimeText.getVisibility() == View.VISIBLE) {
                    String timeText = DateFormatter.formatTime(Long.MAX_VALUE - recordedTime);
                    binding.drawingLayout.recordExpandedMenu.recordTimeText.setText(timeText);
                    binding.drawingLayout.recordExpandedMenu.recordTimeText.setContentDescription(timeText);
                    DisplayUtils.applyAccessibilityHighlight(SpenBaseTimelapseActivity.this, binding.drawingLayout.recordExpandedMenu.recordTimeText);
                }
            }

            @Override
            public void onFinish() {
                // This is an empty implementation.
            }
        };
        recordTimer.start();
    }

    /**
     * Handles toolbar control actions.
     *
     * @param button toolbar button
     */
    private void onControlClicked(View button) {
        onRecordButtonPressed();
    }

    /**
     * The same button starts and stops: when idle it begins the countdown, with frames it pauses
     * and asks to stop, and with a session but no frames it reports nothing to save and resets.
     */
    public void onRecordButtonPressed() {
        beforeToolAction();

        if (canStartRecording()) {
            hideLayerList();

            // Called before the status checks so the handler and recorder exist before any
            // countdown or dialog.
            initRecorder();

            if (recordingStatus == PLAYBACK_ENDED) {
                beginCountdown();
            } else if (hasRecordedContent()) {
                saveCurrentState();
                pauseRecording();
                showStopRecordingDialog();
            } else {
                DisplayUtils.showToast(this, getResources().getString(R.string.no_changes_to_save), Toast.LENGTH_SHORT);
                resetRecordingState();
            }
        }
    }

    @Override
    public void onDocumentChanged() {
        // Frames are captured only while actively recording; changes during the countdown, a pause
        // or an error are ignored.
        if (recordingStatus != PLAYBACKED) {
            return;
        }
        captureScheduled = true;
        sendDelayedMessage(MSG_CHECK_CAPTURE, 0);
    }

    /**
     * Runs when the recorder reports it has stopped: hides the progress dialog from
     * captureInitialFrames and opens the preview.
     */
    private void onRecordingFinished() {
        showProgressDialogWithFlags(false, isProgressCancelable());
        showTimelapsePreview();
    }

    /**
     * Returns true when it took over the request by pausing and showing the stop dialog. An active
     * session without frames is reset with its animations cleared, and the recorder's resources
     * are released before returning false so the caller continues its normal handling.
     */
    public boolean handleRecordingBack() {
        if (hasRecordedContent()) {
            saveCurrentState();
            pauseRecording();
            showStopRecordingDialog();
            return true;
        } else if (recordingStatus != PLAYBACK_ENDED) {
            clearButtonAnimations();
            resetRecordingState();
        }

        finishRecorder();
        return false;
    }

    @Override
    public void updateToolButtons() {
        // Style passes run before state passes because applyExpandedMenuStyle resets the pause
        // icon and time colour to defaults that updateExpandedButtonState then adjusts for the
        // status.
        super.updateToolButtons();
        updateRecordButtonStyle();
        updateRecordButtonState();
        applyExpandedMenuStyle();
        updateExpandedButtonState();
    }

    /**
     * Does nothing until penColorView is set. It sizes the button, icon, progress ring and count
     * text from dimension resources and puts the end margin on the side given by the layout
     * direction.
     */
    public final void updateRecordButtonStyle() {
        if (penColorView == null) {
            return;
        }

        binding.drawingLayout.recordMenuButton.setBackgroundResource(DisplayUtils.isNightMode() ? R.drawable.drawing_tool_visibility_button_bg_dark : R.drawable.drawing_tool_visibility_button_bg);
        DisplayUtils.applyAccessibilityHighlight(this, binding.drawingLayout.recordMenuButton);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) binding.drawingLayout.recordMenuButton.getLayoutParams();
        FrameLayout.LayoutParams toolImageParams = (FrameLayout.LayoutParams) binding.drawingLayout.recordMenuIcon.getLayoutParams();
        FrameLayout.LayoutParams animationParams = (FrameLayout.LayoutParams) binding.drawingLayout.recordProgress.getLayoutParams();
        FrameLayout.LayoutParams textParams = (FrameLayout.LayoutParams) binding.drawingLayout.recordCountText.getLayoutParams();
        layoutParams.width = layoutParams.height = getResources().getDimensionPixelSize(R.dimen.drawing_sub_menu_show_tool_button_size);
        toolImageParams.width = toolImageParams.height = getResources().getDimensionPixelSize(R.dimen.drawing_sub_menu_show_tool_button_icon_size);
        animationParams.width = animationParams.height = getResources().getDimensionPixelSize(R.dimen.timelapse_button_graph_size);
        textParams.width = textParams.height = getResources().getDimensionPixelSize(R.dimen.timelapse_button_graph_size);

        final int typingDockWidth = getShowToolEndMargin();
        boolean isRtl = DeviceChecks.isRtl();
        // For example, an end margin of 48 px gives left 0 and right 48 in left-to-right layouts,
        // and left 48 and right 0 in right-to-left ones.
        layoutParams.leftMargin = isRtl ? typingDockWidth : 0;
        layoutParams.rightMargin = isRtl ? 0 : typingDockWidth;

        binding.drawingLayout.recordProgress.setLayoutParams(animationParams);
        binding.drawingLayout.recordCountText.setLayoutParams(textParams);
        binding.drawingLayout.recordCountText.setGravity(Gravity.CENTER);
        binding.drawingLayout.recordCountText.setTextAppearance(R.style.TextAppearance_DrawingTimelapseCountText);

        binding.drawingLayout.recordMenuIcon.setLayoutParams(toolImageParams);
        binding.drawingLayout.recordMenuButton.setLayoutParams(layoutParams);
    }

    /**
     * Themes the expanded menu for day or night mode and positions it like the collapsed button,
     * copying its bottom margin so the menu opens in the same place.
     */
    public final void applyExpandedMenuStyle() {
        if (penColorView == null) {
            return;
        }

        binding.drawingLayout.recordExpandedLayout.setBackgroundResource(DisplayUtils.isNightMode() ? R.drawable.timelapse_expanded_layout_bg_dark : R.drawable.timelapse_expanded_layout_bg);

        binding.drawingLayout.recordExpandedMenu.stopButton.setBackgroundResource(DisplayUtils.isNightMode() ? R.drawable.drawing_toolbar_button_ripple_dark : R.drawable.drawing_toolbar_button_ripple);
        binding.drawingLayout.recordExpandedMenu.stopIcon.setBackgroundResource(DisplayUtils.isNightMode() ? R.drawable.timelapse_ic_stop_dark : R.drawable.timelapse_ic_stop);
        DisplayUtils.applyAccessibilityHighlight(this, binding.drawingLayout.recordExpandedMenu.stopButton);

        binding.drawingLayout.recordExpandedMenu.closeButton.setBackgroundResource(DisplayUtils.isNightMode() ? R.drawable.drawing_toolbar_button_ripple_dark : R.drawable.drawing_toolbar_button_ripple);
        binding.drawingLayout.recordExpandedMenu.closeIcon.setBackgroundResource(DisplayUtils.isNightMode() ? R.drawable.timelapse_cancel_close_dark : R.drawable.timelapse_cancel_close);
        DisplayUtils.applyAccessibilityHighlight(this, binding.drawingLayout.recordExpandedMenu.closeButton);

        binding.drawingLayout.recordExpandedMenu.pauseButton.setBackgroundResource(DisplayUtils.isNightMode() ? R.drawable.drawing_toolbar_button_ripple_dark : R.drawable.drawing_toolbar_button_ripple);
        binding.drawingLayout.recordExpandedMenu.pauseIcon.setBackgroundResource(DisplayUtils.isNightMode() ? R.drawable.timelapse_ic_pause_dark : R.drawable.timelapse_ic_pause);
        DisplayUtils.applyAccessibilityHighlight(this, binding.drawingLayout.recordExpandedMenu.pauseButton);
        binding.drawingLayout.recordExpandedMenu.recordTimeText.setTextColor(ColorResolver.getColor(SpenBaseTimelapseActivity.this, R.color.timelapse_expanded_record_time_text_color_when_recording));

        RelativeLayout.LayoutParams expandedLayoutParams = (RelativeLayout.LayoutParams) binding.drawingLayout.recordExpandedLayout.getLayoutParams();
        final int typingDockWidth = getShowToolEndMargin();
        boolean isRtl = DeviceChecks.isRtl();
        expandedLayoutParams.leftMargin = isRtl ? typingDockWidth : 0;
        expandedLayoutParams.rightMargin = isRtl ? 0 : typingDockWidth;
        expandedLayoutParams.bottomMargin = ((RelativeLayout.LayoutParams) binding.drawingLayout.recordMenuButton.getLayoutParams()).bottomMargin;
        binding.drawingLayout.recordExpandedLayout.setLayoutParams(expandedLayoutParams);
    }

    /**
     * Opens the expanded menu only while a session is past the countdown, in any of the
     * PLAYBACKED, PAUSED, STOP or ERROR statuses.
     */
    private void onAddLayerClick(View button) {
        if (recordingStatus != PLAYBACK_ENDED && recordingStatus != PLAYBACK_START) {
            expandRecordingMenu();
        }
    }

    /**
     * Toggles between recording and user pause; ERROR and any other status are ignored.
     */
    private void onPauseResumeClick(View button) {
        if (recordingStatus == PLAYBACKED) {
            pauseRecording();
        } else if (recordingStatus == PLAYBACK_STOP) {
            resumeRecording();
        }
    }

    /**
     * With a selection bitmap active, beforeToolAction runs first and the close request is posted
     * 500 ms later on the current thread's looper; otherwise it runs at once.
     */
    private void onToolButtonClick(View button) {
        if (surfaceView != null && surfaceView.isSelectedBitmap()) {
            beforeToolAction();
            new Handler().postDelayed(this::onCloseRequested, 500L);
        } else {
            onCloseRequested();
        }
    }

    /**
     * Same deferral as the close button, but leads to handleStopRequest.
     */
    private void onClipboardButtonClick(View button) {
        if (surfaceView != null && surfaceView.isSelectedBitmap()) {
            beforeToolAction();
            new Handler().postDelayed(this::handleStopRequest, 500L);
        } else {
            handleStopRequest();
        }
    }

    /**
     * A button without a tag falls back to the delayed tooltip helper; an Integer tag refreshes
     * that button's tooltip text. It always returns false, leaving the long click unconsumed so
     * the view's own tooltip display still runs.
     */
    private boolean onToolLongClick(View button) {
        if (button.getTag() == null) {
            DisplayUtils.setTooltipWithDelay(this, button);
            return false;
        }

        Object tag = button.getTag();
        if (tag instanceof Integer) {
            updateButtonTooltip((Integer) tag);
        }
        return false;
    }

    /**
     * Exports recording if editing is in progress.
     */
    public final void handleStopRequest() {
        // With frames, an active or paused session finishes and ERROR shows the storage dialog;
        // other statuses do nothing. Without frames it reports nothing to save and resets.
        if (hasRecordedContent()) {
            if (recordingStatus == PLAYBACKED
                    || recordingStatus == PLAYBACK_STOP) {
                stopRecording();
            } else if (recordingStatus == PLAYBACK_ERROR) {
                showMemoryIssueDialog();
            }
        } else {
            DisplayUtils.showToast(this, getResources().getString(R.string.no_changes_to_save), Toast.LENGTH_SHORT);
            resetRecordingState();
        }
    }

}
