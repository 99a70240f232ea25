/*
 * Shows one contest's details, its comment list and an options menu. onCreate takes the contest
 * from the intent, either as a parcelable or as an id, builds a ContestController and requests the
 * detail under TOKEN_DETAIL. onComplete and onError then act on the token. The first detail
 * response builds the comment-list fragment. Later responses, requested after a favorite toggle
 * while mIsRefreshing is set, only update that fragment. Delete, flag and favorite results are
 * published through the application's contest observable, and a registered observer re-requests
 * the detail when this contest is edited elsewhere.
 */
package com.sec.penup.ui.contest;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.app.ActionBar;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.sec.penup.PenUpApp;
import com.sec.penup.R;
import com.sec.penup.controller.BaseController;
import com.sec.penup.controller.ContestController;
import com.sec.penup.controller.request.Response;
import com.sec.penup.controller.request.content.ImageUrl;
import com.sec.penup.common.server.Url;
import com.sec.penup.internal.observer.DataObservable;
import com.sec.penup.internal.observer.contest.ContestDataObserver;
import com.sec.penup.internal.tool.NetworkUtil;
import com.sec.penup.common.tools.PLog;
import com.sec.penup.common.tools.Utility;
import com.sec.penup.model.BaseItem;
import com.sec.penup.model.ContestItem;
import com.sec.penup.ui.artwork.ArtworkManager;
import com.sec.penup.ui.common.BaseActivity;
import com.sec.penup.ui.common.dialog.ArtworkDeleteAlertDialogFragment;
import com.sec.penup.ui.common.dialog.ContestDeleteAlertDialogFragment;
import com.sec.penup.winset.WinsetAlertDialogBuilder;
import com.sec.penup.ui.common.dialog.FlagReasonChooserAlertDialogFragment;
import com.sec.penup.ui.common.dialog.listener.BlockListener;
import com.sec.penup.ui.common.dialog.listener.OnDeleteListener;
import com.sec.penup.ui.common.dialog.listener.OnFlagCompleteListener;
import com.sec.penup.ui.post.PostArtworkActivity;

import java.lang.ref.WeakReference;

import org.json.JSONException;

public class ContestDetailActivity extends BaseActivity implements BaseController.RequestListener {
    private static final String TAG = ContestDetailActivity.class.getSimpleName();

    private static final int TOKEN_DETAIL = 0;
    private static final int TOKEN_FAVORITE = 1;
    private static final int TOKEN_UNFAVORITE = 2;

    private static final int MESSAGE_TIMEOUT = 0;

    private static final int ACTIVITY_REQ_EDIT_POST = 9;

    private ContestItem mContest;
    private ContestController mController;
    /**
     * Separates a re-fetch after a favorite toggle, which updates the existing fragment, from the
     * first load, which creates the fragment.
     */
    private Boolean mIsRefreshing = false;

    /**
     * Stays null until the first successful detail response reaches initContestDetail. It holds
     * the ContestCommentListFragment placed in R.id.main.
     */
    private ContestCommentListFragment mContestDetailFragment;
    /**
     * Captured in onCreateOptionsMenu so that mBlockListener can change the favorite item. It is
     * null until the menu exists, which is why the callbacks check it.
     */
    private Menu mMenu;
    private FloatingActionButton mFab;

    private final View.OnClickListener mFabClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            postArtwork();
        }
    };

    private ContestDataObserver mContestObserver = new ContestDataObserver() {
        @Override
        public void onContestEdit(ContestItem contest) {
            super.onContestEdit(contest);
            // The observer is registered for this contest's id, and this check skips edit events
            // for other contests. A matching edit re-requests the detail with the progress dialog
            // shown.
            if (contest.getId().equals(mContest.getId())) {
                showProgressDialog(true);
                mController.requestDetail(TOKEN_DETAIL);
            }
        }
    };

    private BlockListener mBlockListener = new BlockListener() {
        @Override
        public void onBlock() {
            if (mMenu != null) {
                mMenu.findItem(R.id.favorite).setVisible(false);
            }
        }

        @Override
        public void onUnBlock() {
            if (mMenu != null) {
                mMenu.findItem(R.id.favorite).setVisible(true);
            }
        }

        @Override
        public void onCancel() { }
    };

    private OnDeleteListener mOnDeleteListener = new OnDeleteListener() {
        @Override
        public void onDelete(String id) {
            // Other screens learn of the deletion through the contest observable before this
            // screen closes.
            PenUpApp.getApplication().getObserverAdapter().getContestObservable().notifyContestDelete(mContest);
            ContestDetailActivity.this.finish();
        }

        @Override
        public void onCancel() { }
    };

    private OnFlagCompleteListener mOnFlagCompleteListener = new OnFlagCompleteListener() {
        @Override
        public void onFlagComplete(BaseItem baseItem) {
            // A completed flag is published as a contest deletion, so listeners drop the contest
            // just as they do after a real delete.
            PenUpApp.getApplication().getObserverAdapter().getContestObservable().notifyContestDelete(mContest);
            ContestDetailActivity.this.finish();
        }

        @Override
        public void onCancel() { }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contest_detail);

        Intent intent = getIntent();
        mContest = intent.getParcelableExtra("contest");
        String contestId = intent.getStringExtra("contest_id");
        // At least one of the parcelable or the id is required. When both are present, the
        // "contest_id" extra wins over the parcelable's id.
        if (mContest == null && contestId == null) {
            PLog.e(TAG, PLog.LogCategory.UI, "Arguments of extra contest is null!!!");
            this.finish();
            return;
        }
        if (contestId == null) {
            contestId = mContest.getId();
        }

        mFab = (FloatingActionButton) findViewById(R.id.fab);
        // The FAB is only wired and shown for a STARTED contest. For any other status it keeps its
        // layout state.
        if(ContestDetailInfo.Status.getContestStatus(mContest) == ContestDetailInfo.Status.STARTED) {
            initFab(mFabClickListener, View.VISIBLE);
        }
        // The observer is registered before the first request and unregistered in onDestroy, so
        // edit events arrive for this contest's whole lifetime.
        mContestObserver.addIds(contestId);
        PenUpApp.getApplication().getObserverAdapter().addObserver(mContestObserver);

        mController = new ContestController(this, contestId);
        mController.setRequestListener(this);

        showProgressDialog(true);
        mController.requestDetail(TOKEN_DETAIL);
    }

    @Override
    protected void onDestroy() {
        PenUpApp.getApplication().getObserverAdapter().removeObserver(mContestObserver);
        super.onDestroy();
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);

        if (savedInstanceState != null) {
            // After the activity is re-created, the fragment manager restores any open dialog
            // fragments. They have to be given this instance's listener fields again, or their
            // callbacks would not reach the new activity.
            checkShowingDialog();
        }
    }

    private void checkShowingDialog() {
        ContestDeleteAlertDialogFragment deleteDialogFragment = (ContestDeleteAlertDialogFragment) mFragmentManager.findFragmentByTag("ContestDeleteAlertDialogFragment");
        if (deleteDialogFragment != null && deleteDialogFragment.getShowsDialog()) {
            deleteDialogFragment.setOnDeleteListener(mOnDeleteListener);
        }

        FlagReasonChooserAlertDialogFragment flagReasonChooserDialog = (FlagReasonChooserAlertDialogFragment) mFragmentManager.findFragmentByTag("FlagReasonChooserAlertDialogFragment");
        if (flagReasonChooserDialog != null && flagReasonChooserDialog.getShowsDialog()) {
            flagReasonChooserDialog.setListener(mOnFlagCompleteListener);
        }
    }

    @Override
    public void onComplete(int token, Object cookie, Url url, Response response) {
        // The progress dialog is hidden on every completion, whichever request triggered it.
        showProgressDialog(false);
        switch (token) {
            case TOKEN_DETAIL:
                try {
                    mContest = mController.getDetail(response);
                    if (mContest != null) {
                        // If the parsed contest is null, nothing happens, and mIsRefreshing stays
                        // as it was.
                        if (mIsRefreshing) {
                            mContestDetailFragment.setContestDetail(mContest);
                            mIsRefreshing = false;
                        } else {
                            initContestDetail(mContest);
                            // This makes onPrepareOptionsMenu run again now that mContest is
                            // loaded, which enables and configures the menu.
                            invalidateOptionsMenu();
                        }
                    }
                } catch (JSONException e) {
                    PLog.w(TAG, PLog.LogCategory.IO, e.getMessage(), e);
                    // A parse failure is routed to onError as INVALID_RESPONSE, and for
                    // TOKEN_DETAIL that closes the screen.
                    onError(token, cookie, BaseController.Error.INVALID_RESPONSE, null);
                }
                break;
            case TOKEN_FAVORITE:
                // On a successful toggle, handleFavoriteProcess updates the local state and
                // requests the detail again.
                handleFavoriteProcess(TOKEN_FAVORITE);
                invalidateOptionsMenu();
                break;
            case TOKEN_UNFAVORITE:
                handleFavoriteProcess(TOKEN_UNFAVORITE);
                invalidateOptionsMenu();
                break;
        }
    }

    @Override
    public void onError(int token, Object cookie, BaseController.Error error, String errorCode) {
        showProgressDialog(false);
        switch (token) {
            case TOKEN_DETAIL:
                // Only an invalid response closes the screen. Other detail errors just hide the
                // progress dialog.
                if (error == BaseController.Error.INVALID_RESPONSE) {
                    finish();
                }
                break;
            case TOKEN_FAVORITE:
            case TOKEN_UNFAVORITE:
                // A failed favorite or unfavorite first refreshes the contest through the
                // observable. It then retries the toggle against the refreshed favorite state.
                executeFavoriteRetryProcess();
            break;
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.contest_detail_menu, menu);

        // Disabled until the menu is prepared
        menu.findItem(R.id.option_menu).setEnabled(false);
        // The options item starts disabled and is enabled in onPrepareOptionsMenu, which runs
        // again after invalidateOptionsMenu.
        mMenu = menu;
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        ContestItem contestItem = mContest;

        MenuItem favoriteMenuItem = menu.findItem(R.id.favorite);
        MenuItem editMenuItem = menu.findItem(R.id.edit);
        MenuItem deleteMenuItem = menu.findItem(R.id.delete);
        MenuItem flagMenuItem = menu.findItem(R.id.flag);

        // The option_menu item is visible only for a contest in PENDING status.
        boolean isPendingStatus = isPendingStatus();
        menu.findItem(R.id.option_menu).setVisible(isPendingStatus);
        menu.findItem(R.id.option_menu).setEnabled(true);

        // The favorite icon and title show the action a tap will perform: a contest that is
        // already a favorite gets the unfavorite icon. A signed-in owner sees edit and delete, and
        // any other signed-in user sees flag. With no contest or no account, all three are hidden.
        if (contestItem != null && mSsoManager != null && mSsoManager.hasAccount()) {
            favoriteMenuItem.setIcon(contestItem.isFavorite() ? R.drawable.ic_ab_unfavorite_normal : R.drawable.ic_ab_favorite_normal);
            favoriteMenuItem.setTitle(contestItem.isFavorite() ? getString(R.string.artwork_detail_option_unfavorite) : getString(R.string.artwork_detail_option_favorite));

            boolean isMyContest = mSsoManager.isMe(contestItem.getUserId());
            if (isMyContest) {
                editMenuItem.setVisible(true);
                deleteMenuItem.setVisible(true);
                flagMenuItem.setVisible(false);
            } else {
                editMenuItem.setVisible(false);
                deleteMenuItem.setVisible(false);
                flagMenuItem.setVisible(true);
            }
        } else {
            editMenuItem.setVisible(false);
            deleteMenuItem.setVisible(false);
            flagMenuItem.setVisible(false);
        }
        // Whatever the branches above set, the favorite item is hidden on every prepare. Only
        // mBlockListener's onUnBlock makes it visible again, until the next invalidateOptionsMenu.
        favoriteMenuItem.setVisible(false);

        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.favorite:
                executeFavoriteProcess();
                break;
            case R.id.edit:
                editContest();
                break;
            case R.id.delete:
                deleteContest();
                break;
            case R.id.option_menu:
                // With an account, tapping option_menu does nothing here beyond the superclass
                // handling.
                if(!mSsoManager.hasAccount()){
                    showSignInDialog();
                }
                break;
            case R.id.flag:
                flagContest();
                break;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        // For request code 1, granting the first permission downloads the main image. Its URL is
        // built from the image file plus "." and the image type.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            switch (requestCode) {
                case 1:
                    ArtworkManager.download(ContestDetailActivity.this,
                            ImageUrl.getUrl(mContest.getMainImageFile(), "." + mContest.getMainImageType()));
                    break;
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // For request code 5, the download starts only if write-external-storage permission is
            // now granted.
            case 5:
                if (Utility.checkPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    ArtworkManager.download(this,
                            ImageUrl.getUrl(mContest.getMainImageFile(), "." + mContest.getMainImageType()));
                }
                break;
        }
    }

    private void initContestDetail(ContestItem contestItem) {
        ActionBar actionbar = getSupportActionBar();
        if (actionbar != null) {
            actionbar.setTitle(contestItem.getTitle());
        }
        // commitAllowingStateLoss is used because this runs from a network callback, which can
        // arrive after the activity state has been saved.
        mContestDetailFragment = ContestCommentListFragment.newInstance(contestItem);
        mContestDetailFragment.setListener(mBlockListener);
        mFragmentManager.beginTransaction()
                .replace(R.id.main, mContestDetailFragment, ContestCommentListFragment.TAG).commitAllowingStateLoss();
    }

    private void flagContest() {
        FlagReasonChooserAlertDialogFragment flagReasonChooserDialog = (FlagReasonChooserAlertDialogFragment) mFragmentManager.findFragmentByTag("FlagReasonChooserAlertDialogFragment");
        // Any flag dialog already showing is removed first, so only one dialog with this tag
        // exists.
        if (flagReasonChooserDialog != null && flagReasonChooserDialog.getShowsDialog()) {
            mFragmentManager.beginTransaction().remove(flagReasonChooserDialog).commit();
        }

        // The new dialog gets mOnFlagCompleteListener directly. After a re-creation,
        // checkShowingDialog sets it again.
        flagReasonChooserDialog = FlagReasonChooserAlertDialogFragment.newInstacne(FlagReasonChooserAlertDialogFragment.FLAG_TYPE.FLAG_CONTEST, mContest, mOnFlagCompleteListener);
        flagReasonChooserDialog.show(mFragmentManager, "FlagReasonChooserAlertDialogFragment");
    }

    private void editContest() {
        Intent editIntent = new Intent(this, CreateContestActivity.class);
        editIntent.setAction("android.scommunity.intent.action.EDIT_CONTEST");
        editIntent.putExtra("contest", mContest);
        // The current contest goes to the editor as the "contest" extra, with the edit action.
        // onActivityResult has no branch for this request code.
        startActivityForResult(editIntent, ACTIVITY_REQ_EDIT_POST);
    }

    private void deleteContest() {
        ContestDeleteAlertDialogFragment deleteDialogFragment = (ContestDeleteAlertDialogFragment) mFragmentManager.findFragmentByTag("ContestDeleteAlertDialogFragment");
        // This removes a dialog already showing before a new one is shown under the same tag, as
        // flagContest does.
        if (deleteDialogFragment != null && deleteDialogFragment.getShowsDialog()) {
            mFragmentManager.beginTransaction().remove(deleteDialogFragment).commit();
        }

        deleteDialogFragment = ContestDeleteAlertDialogFragment.newInstance(mContest, mOnDeleteListener);
        deleteDialogFragment.show(mFragmentManager, "ContestDeleteAlertDialogFragment");
    }

    private boolean isPendingStatus() {
        return ContestDetailInfo.Status.getContestStatus(mContest) == ContestDetailInfo.Status.PENDING;
    }

    private void executeFavoriteProcess() {
        // Without a network connection, an alert offers Retry, which runs this whole check again.
        if (!NetworkUtil.isAvailable(this)) {
            new WinsetAlertDialogBuilder(this)
                    .setTitle(R.string.error_dialog_failure_to_save_changes)
                    .setMessage(R.string.error_dialog_unable_perform)
                    .setPositiveButton(R.string.dialog_ok, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                        }
                    })
                    .setNegativeButton(R.string.dialog_retry, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            executeFavoriteProcess();
                        }
                    })
                    .show();
        } else if (mContest.isFavorite()) {
            // Which call is made depends on the local favorite flag. Only the unfavorite path
            // shows the progress dialog, while the favorite path shows the heart popup instead.
            mController.unfavorite(TOKEN_UNFAVORITE);
            postUnfavoriteExecuted();
            showProgressDialog(true);
        } else {
            mController.favorite(TOKEN_FAVORITE);
            postFavoriteExecuted();
        }
    }

    private void postFavoriteExecuted() {
        createFavoritePopupView(this);
    }

    private void postUnfavoriteExecuted() {
    }

    /**
     * This runs only after the server confirms the toggle. It flips the flag and moves the count
     * by one, so a count of 4 becomes 5 after a favorite and 3 after an unfavorite. It then
     * notifies observers and re-requests the detail with mIsRefreshing set, so the server's values
     * replace the local ones in the fragment.
     */
    private void handleFavoriteProcess(int token) {
        if (mContest != null) {
            if (token == TOKEN_FAVORITE) {
                mContest.setFavorite(true);
                mContest.setFavoriteCount(mContest.getFavoriteCount() + 1);
            } else {
                mContest.setFavorite(false);
                mContest.setFavoriteCount(mContest.getFavoriteCount() - 1);
            }

            PenUpApp.getApplication().getObserverAdapter().getContestObservable().notifyContestEdit(mContest);

            mIsRefreshing = true;
            mController.requestDetail(TOKEN_DETAIL);
        }
    }

    private void createFavoritePopupView(Activity activity) {
        if (activity != null) {
            ImageView imageview = new ImageView(this);
            imageview.setBackgroundResource(R.drawable.ic_fav);

            // The popup is focusable and is centred over R.id.view.
            final PopupWindow popupView = new PopupWindow(imageview,
                    LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, true);
            popupView.setAnimationStyle(R.style.FavoriteAnimationPopup);
            popupView.setContentView(imageview);
            popupView.showAtLocation(findViewById(R.id.view), Gravity.CENTER, 0, 0);
            popupView.setTouchable(true);
            popupView.setOutsideTouchable(true);

            // Dismiss the popup after the configured delay
            int activityTime = getResources().getInteger(R.integer.dealy_dismiss_favorite_timeout);
            PopupDismissHandler popupDismissHandler = new PopupDismissHandler(this, popupView);
            Message message = Message.obtain(popupDismissHandler, MESSAGE_TIMEOUT);

            // The delay comes from an integer resource and is read as milliseconds by
            // sendMessageDelayed. The message later dismisses the popup.
            popupDismissHandler.sendMessageDelayed(message, activityTime);
        }
    }

    /**
     * The handler is a static class with a weak reference, so a pending dismiss message does not
     * keep a closed activity alive.
     */
    private static class PopupDismissHandler extends Handler {
        private final WeakReference<ContestDetailActivity> mActivity;
        private final PopupWindow mPopupView;

        PopupDismissHandler(ContestDetailActivity contestDetailActivity,
                            PopupWindow popupWindow) {
            mActivity = new WeakReference<>(contestDetailActivity);
            mPopupView = popupWindow;
        }

        @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
        @Override
        public void handleMessage(Message msg) {
            ContestDetailActivity activity = mActivity.get();
            // isDestroyed exists only from API 17, so on API 16 and lower only the null reference
            // is checked. The popup is dismissed only while the activity is still usable.
            if (activity != null && (Build.VERSION.SDK_INT <= 16 || !activity.isDestroyed())
                    && mPopupView != null && msg.what == MESSAGE_TIMEOUT) {
                mPopupView.dismiss();
            }
        }
    }

    private void executeFavoriteRetryProcess() {
        // When the refresh succeeds, executeFavoriteProcess runs again with fresh state. When it
        // fails, an alert offers Retry, which repeats this refresh.
        DataObservable.OnRefreshListener onRefreshListener = new DataObservable.OnRefreshListener() {
            @Override
            public void onRefreshComplete() {
                executeFavoriteProcess();
            }

            @Override
            public void onRefreshError() {
                new WinsetAlertDialogBuilder(ContestDetailActivity.this).setTitle(R.string.error_dialog_failure_to_save_changes).setMessage(R.string.error_dialog_unable_perform).setPositiveButton(R.string.dialog_ok, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                }).setNegativeButton(R.string.dialog_retry, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        executeFavoriteRetryProcess();
                    }
                }).show();

                PLog.e(TAG, PLog.LogCategory.OBSERVER, "Refreshing Contest is failed.");
            }
        };

        // mContest must be non-null here. The refresh goes through the shared contest observable,
        // so observers of this contest are notified as well.
        PenUpApp.getApplication().getObserverAdapter().getContestObservable().refreshItem(mContest.getId(), onRefreshListener);
    }

    public FloatingActionButton initFab(View.OnClickListener mFabClickListener, int Visibility) {
        mFab.setOnClickListener(mFabClickListener);
        setFabVisible(Visibility);
        return mFab;
    }

    public void setFabVisible(int Visibility){
        // GONE is turned into INVISIBLE, so the FAB keeps its layout space. Every other value
        // makes it VISIBLE.
        if(Visibility == View.GONE) {
            mFab.setVisibility(View.INVISIBLE);
        } else {
            mFab.setVisibility(View.VISIBLE);
        }
    }

    public void postArtwork(){
        // Signed-out users get the sign-in prompt. Signed-in users open PostArtworkActivity as
        // single-top, with the contest's id and title as extras.
        if (!mSsoManager.hasAccount()) {
            showSignInDialog();
        } else {
            Intent intent = new Intent(this, PostArtworkActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            intent.setAction("android.scommunity.intent.action.POST_CONTEST");
            intent.putExtra("contest_id", mContest.getId());
            intent.putExtra("contest_title", mContest.getTitle());
            startActivity(intent);
        }
    }
}
