/*
 * Decides what a post request leads to, given whether the artwork has no content. The checks run
 * in order: empty content shows a toast and finishes the activity, no network opens a
 * discard-or-save dialog, and a guest account gets action 5. Otherwise the timelapse model decides
 * whether a recorded timelapse is checked before the post-action dialog, or whether action 3 runs
 * directly.
 */
package com.sec.penup.ui.drawing.activity.pelsatia.common;

import android.widget.Toast;
import app.web.SignInManager;
import callback.ArtworkActionCallback;
import com.sec.penup.R;
import com.sec.penup.common.tools.NetworkUtil;
import com.sec.penup.common.tools.UiUtils;
import com.sec.penup.ui.common.BaseActivity;
import com.sec.penup.ui.common.dialog.PostActionAlertDialogFragment;
import com.sec.penup.ui.drawing.activity.pelsatia.model.TimelapseModel;
import com.sec.penup.ui.drawing.activity.pelsatia.presenter.ProDrawingPresenterImpl;
import com.sec.penup.ui.drawing.tool.VideoRecorder;
import com.sec.penup.ui.drawing.activity.pelsatia.presenter.DrawingPresenter;

public final class PostCheckConsumer implements ArtworkActionCallback {
    public final BaseActivity activity;
    public final PostActionHelper owner;
    public final boolean keepOpen;
    public final boolean forceDialog;

    public PostCheckConsumer(BaseActivity activity, PostActionHelper owner, boolean keepOpen, boolean forceDialog) {
        this.activity = activity;
        this.owner = owner;
        this.keepOpen = keepOpen;
        this.forceDialog = forceDialog;
    }

    @Override
    public final void accept(Object o) {
        PostActionHelper helper = owner;
        DrawingPresenter presenter = helper.getDataSource();
        // o must be a non-null Boolean; any other value throws on the cast or on unboxing.
        boolean noContent = (Boolean) o;
        BaseActivity baseActivity = activity;
        // Starts at 1 and drops to 0 only when there is no timelapse to use: no recording with
        // frames, no default file and no existing file at the timelapse path.
        int needsConfirm = 1;
        if (noContent) {
            UiUtils.showToastFromResource(baseActivity, R.string.no_content_to_post_on_penup, Toast.LENGTH_LONG);
            baseActivity.finish();
            return;
        }
        if (!NetworkUtil.isNetworkAvailable()) {
            helper.createDelegate(baseActivity).showDiscardOrSaveDialog(8, false);
            return;
        }
        if (((SignInManager) baseActivity.getAccountHelper()).isGuest()) {
            helper.createDelegate(baseActivity).performAction(5);
            return;
        }
        TimelapseModel model = ((ProDrawingPresenterImpl) presenter).getTimelapsePresenter().getModel();
        VideoRecorder recorder;
        // The recorder counts only while recording, when it is present and has at least one frame;
        // otherwise the saved files decide.
        if (!model.isRecording() || (recorder = TimelapseModel.Companion.getRecorder()) == null || recorder.frameCount <= 0) {
            if (!model.hasDefaultFile()) {
                String path = model.getTimelapsePath();
                if (path == null || !androidx.navigation.FileBundleLogHelpers.fileExists(path)) {
                    needsConfirm = 0;
                }
            }
        }
        boolean keepOpen = this.keepOpen;

        // Example: with keepOpen false, forceDialog false and needsConfirm 1, the timelapse check
        // runs. With forceDialog true and the same values, action 3 runs instead, as it also does
        // with needsConfirm 0 and keepOpen false.
        if (keepOpen || (needsConfirm != 0 && !forceDialog)) {
            // checkRecordedTimelapse decides which action runs: kind 0 rescales the canvas and kind 1
            // captures a frame.
            if (needsConfirm != 0) {
                ((ProDrawingPresenterImpl) presenter).getTimelapsePresenter().checkRecordedTimelapse(
                        new PresenterAction(helper, 0),
                        new PresenterAction(helper, 1),
                        () -> {
                            // No finished recording: the dialog offers the timelapse as too short.
                            helper.showPostAction(keepOpen, PostActionAlertDialogFragment.TimelapsePostState.TOO_SHORT);
                            return kotlin.Unit.INSTANCE;
                        });
                return;
            }
            // Reached only when keepOpen is true and there is no timelapse, so the dialog shows
            // with no timelapse state.
            helper.showPostAction(keepOpen, PostActionAlertDialogFragment.TimelapsePostState.NONE);
            return;
        }
        helper.createDelegate(baseActivity).performAction(3);
    }
}
