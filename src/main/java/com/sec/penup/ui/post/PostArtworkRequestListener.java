/*
 * Handles the server reply to a post request. Only code SCOM_0000 counts as success: the result is
 * parsed into an ArtworkItem, added to the shared artwork observer and returned as the activity
 * result before the activity is finished. Code SCOM_4002 shows an upload-failed toast and finishes
 * the activity. Any other code, or a result that fails to parse, goes through onRequestError,
 * which clears the posting flag, refreshes the loading state and shows a try-again dialog.
 */
package com.sec.penup.ui.post;

import android.app.Activity;
import android.content.Intent;
import android.widget.Toast;

import androidx.databinding.g_2;

import com.sec.penup.R;
import com.sec.penup.common.server.Url;
import com.sec.penup.common.tools.PLog;
import com.sec.penup.controller.BaseController;
import com.sec.penup.controller.RequestListener2;
import com.sec.penup.model.ArtworkItem;
import com.sec.penup.ui.common.dialog.CommonNotifyAlertDialogFragment;
import com.sec.penup.ui.setup.DataObserverAdapter;
import holder.ActivityHolder;
import app.observer.EventRouter;
import app.cache.ApiResponse;
import app.util3.DisplayUtils;
import app.util3.PLogger;

import org.json.JSONException;

public final class PostArtworkRequestListener implements RequestListener2 {
    public final PostArtworkBaseFragment fragment;

    public PostArtworkRequestListener(PostArtworkFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRequestSuccess(int requestId, Object cid, Url url, ApiResponse apiResponse) {
        PLogger.logDebug(PostFragment.TAG, PLog.LogCategory.COMMON, "mRequestListener.onComplete");

        // Any code other than SCOM_0000, including a null code, is handled as a failure here and
        // never reaches the parsing step.
        if (!"SCOM_0000".equals(apiResponse.code)) {
            if ("SCOM_4002".equals(apiResponse.code)) {
                ActivityHolder filterHolder = fragment.activityHolder;
                if(filterHolder != null) {
                    PostArtworkActivity activity = (PostArtworkActivity) filterHolder.target;
                    DisplayUtils.showToast(activity, Toast.LENGTH_SHORT,
                            activity.getResources().getString(R.string.post_failed_to_upload));
                    PostArtworkActivity.sendFilterFinishedAndFinish(activity);
                }
            } else {
                // Unknown codes reuse the error path with INVALID_RESPONSE and no message.
                onRequestError(requestId, cid, BaseController.Error.INVALID_RESPONSE, null);
            }
            return;
        }

        ArtworkItem artwork;
        try {
            // A malformed result throws JSONException, which is logged and then reported as
            // INVALID_RESPONSE.
            artwork = new ArtworkItem(apiResponse.result);
        } catch (JSONException e) {
            PLogger.logErrorTrace(PostFragment.TAG, PLog.LogCategory.SERVER, e.getMessage(), e);
            onRequestError(requestId, cid, BaseController.Error.INVALID_RESPONSE, null);
            return;
        }

        Intent intent = new Intent();
        ((DataObserverAdapter) EventRouter.getInstance().dataObserverTarget).getArtworkObserver().addItem(artwork);
        intent.putExtra("artwork", artwork);
        intent.putExtra("android.scommunity.intent.extra.EXTRA_ARTWORK_TAG_LIST", artwork.getTagList());

        // The posting flag is cleared before updateLoadingState, so the refreshed loading UI sees
        // that no post is in progress.
        fragment.isPostingRequested.set(false);
        fragment.updateLoadingState();

        ActivityHolder filterHolder = fragment.activityHolder;
        if(filterHolder != null) {
            PostArtworkActivity activity = (PostArtworkActivity) filterHolder.target;
            // The result is set before sendFilterFinishedAndFinish, so the artwork and its tag
            // list reach the calling activity.
            activity.setResult(Activity.RESULT_OK, intent);
            PostArtworkActivity.sendFilterFinishedAndFinish(activity);
        }
    }

    @Override
    public void onRequestError(int requestId, Object cid, BaseController.Error error, String errorMessage) {
        Activity activity = fragment.getActivity();
        // When g_2.l returns false for the activity, the error is dropped and the posting flag and
        // loading state are left as they are.
        if (!g_2.l(activity)) {
            return;
        }

        fragment.isPostingRequested.set(false);
        fragment.updateLoadingState();
        PostArtworkBaseFragment.showNotifyDialog(fragment, R.string.common_something_wrong_try_again_later,
                CommonNotifyAlertDialogFragment.CommonNotifyType.COMMON, null);
    }
}
