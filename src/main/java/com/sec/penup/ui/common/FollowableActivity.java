/*
 * Base activity for screens that follow or unfollow a followable item. setFollowableItem stores
 * the item and creates the AccountRequester with the shared listener, and toggleFollow relies on
 * that requester. toggleFollow shows progress, then sends unfollow with token 2 or follow with
 * token 1 based on the item's current state. On completion the token decides the new state: a
 * toast is shown, the state is returned as the activity result, and the artist and follow
 * notifiers refresh. On error, an alert offers to retry or to close the activity.
 */
package com.sec.penup.ui.common;

import android.app.Activity;
import android.content.Intent;
import android.widget.Toast;

import com.sec.penup.R;
import com.sec.penup.account.AccountRequester;
import com.sec.penup.common.tools.PLog;
import com.sec.penup.common.tools.ToastUtils;
import com.sec.penup.controller.BaseController;
import com.sec.penup.controller.request.Response;
import com.sec.penup.internal.observer.ObserverHub;
import com.sec.penup.model.FollowableItem;
import com.sec.penup.common.server.Url;
import com.sec.penup.ui.common.dialog.ErrorAlertDialogFragment;
import com.sec.penup.ui.common.dialog.listener.ErrorAlertListener;
import com.sec.penup.ui.setup.SignInActivity;
import com.sec.penup.winset.CustomDialogFragment;

public abstract class FollowableActivity extends BaseActivity {
    private static final String TAG = FollowableActivity.class.getCanonicalName();
    private AccountRequester followController;
    protected FollowableItem followableItem;

    /**
     * One listener serves both follow and unfollow requests, told apart by their token.
     */
    private final BaseController.RequestListener2 requestListener = new BaseController.RequestListener2() {
        @Override
        public void onError(final int token, final Object url, final BaseController.Error errCode, final String errorMsg) {
            showProgressDialog(false);
            PLog.error(TAG, PLog.LogCategory.NETWORK, getClass().getCanonicalName()
                    + "error : " + errCode.toString());
            // No dialog is shown once the activity is finishing.
            if (!isFinishing()) {
                CustomDialogFragment.showDialog(FollowableActivity.this, ErrorAlertDialogFragment.newInstance(
                        ErrorAlertDialogFragment.ERROR_TYPE.SAVE_FAIL, token, new ErrorAlertListener() {
                            @Override
                            public void onNegativeClick(final int requestCode, final Intent data) {
                                // Declining the retry closes the whole activity.
                                finish();
                            }

                            @Override
                            public void onPositiveClick(final int requestCode, final Intent data) {
                                // Retry calls toggleFollow again, which chooses follow or unfollow
                                // from the item's unchanged state; a signed-out user is sent to
                                // sign in instead.
                                if (accountManager.isSignedIn()) {
                                    toggleFollow();
                                } else {
                                    requestSignIn(SignInActivity.MessageType.FOLLOW);
                                }
                            }
                        }));
            }
        }

        @Override
        public void onComplete(final int token, final Object url, final Url arg, final Response response) {
            showProgressDialog(false);

            // Tokens match those sent in toggleFollow: 1 is follow and 2 is unfollow. Any other
            // token only logs, but the notifiers below still refresh.
            switch (token) {
                case 1:
                    updateFollowState(true, true);
                    break;
                case 2:
                    updateFollowState(false, true);
                    break;
                default:
                    PLog.error(TAG, PLog.LogCategory.COMMON, getClass().getCanonicalName()
                            + "token : " + token);
            }
            // Refreshes the followed item's artist entry and the signed-in user's entry, then
            // every follow observer.
            ObserverHub.getInstance().getObserverManager().getArtistNotifier().refreshArtist(followableItem.getId());
            ObserverHub.getInstance().getObserverManager().getArtistNotifier().refreshArtist(accountManager.getUserId());

            ObserverHub.getInstance().getObserverManager().getFollowNotifier().refreshAll();
        }
    };

    protected void setFollowableItem(FollowableItem followableItem) {
        this.followableItem = followableItem;
        // A new AccountRequester is made on each call, so the item and its requester are replaced
        // together.
        followController = new AccountRequester(this);
        followController.setRequestListener(requestListener);
    }

    /**
     * Updates only the local item and the activity result, with no server call, and returns early
     * when no item is set. Example: isFollowing true formats toast_following with the item's name.
     */
    protected void updateFollowState(final boolean isFollowing, final boolean shouldNoticeToast) {
        if (followableItem == null) {
            return;
        }

        followableItem.setFollowing(isFollowing);
        if (shouldNoticeToast) {
            String name = followableItem.getName();
            int id = isFollowing ? R.string.toast_following : R.string.toast_unfollowing;
            // A NullPointerException while formatting or showing the toast is caught, so the
            // result below is still set.
            try {
                ToastUtils.showToast(this, String.format(getString(id), name), Toast.LENGTH_SHORT);
            } catch (NullPointerException e) {
                e.printStackTrace();
            }
        }

        // "follow_state" lets the calling activity read the final state; it is set with RESULT_OK
        // whether or not a toast was shown.
        Intent intent = new Intent();
        intent.putExtra("follow_state", isFollowing);
        setResult(Activity.RESULT_OK, intent);
    }

    protected void toggleFollow() {
        if (followableItem == null) {
            return;
        }

        // The progress dialog is hidden again in both onComplete and onError.
        showProgressDialog(true);

        if (this.followableItem.isFollowing()) {
            followController.unfollow(2, this.followableItem);
        } else {
            followController.follow(1, this.followableItem);
        }
    }
}
