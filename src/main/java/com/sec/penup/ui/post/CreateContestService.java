/*
 * Runs a queue of contest posts inside a started service. Each append intent adds a post, and the
 * first post added to an empty queue starts a worker thread that sends the head post's items one
 * at a time through a blocking account request. Posts are keyed by the start id of their append
 * command, and the notifier maps notification tags back to those ids for cancel, retry and skip
 * intents. The main thread and the worker share the queue, each post's status and the current
 * worker, so queue changes that decide whether a worker starts or stops happen under the list's
 * lock. A failed post stays paused at the head until a retry restarts the worker on it or a skip
 * drops it.
 */
package com.sec.penup.ui.post;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.Parcelable;
import android.widget.Toast;

import com.sec.penup.PenUpApp;
import com.sec.penup.R;
import com.sec.penup.account.AccountManager;
import com.sec.penup.controller.request.RequestCanceler;
import com.sec.penup.controller.request.Response;
import com.sec.penup.internal.analytics.GoogleAnalyticsSender;
import com.sec.penup.common.tools.PLog;
import com.sec.penup.model.ContestItem;
import com.sec.penup.model.PostContestItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

import org.json.JSONException;
import org.json.JSONObject;

public class CreateContestService extends Service {
    private static final String TAG = CreateContestService.class.getSimpleName();
    private static final boolean ASSERT = false;
    private static final boolean LOG = ArtworkUpload.LOG;
    public static final String ACTION_APPEND = "android.scommunity.intent.action.POST_SERVICE_APPEND",
            ACTION_CANCEL = "android.scommunity.intent.action.POST_SERVICE_CANCEL", ACTION_SUCCESS = "android.scommunity.intent.action.POST_SERVICE_SUCCESS",
            ACTION_FAIL = "android.scommunity.intent.action.POST_SERVICE_FAIL", ACTION_FAIL_RETRY = "android.scommunity.intent.action.POST_SERVICE_FAIL_RETRY",
            ACTION_FAIL_SKIP = "android.scommunity.intent.action.POST_SERVICE_FAIL_SKIP";
    /**
     * Message codes for mHandler. The worker and onFailSkip send them so the toasts are shown on
     * the thread that created the handler.
     */
    private static final int TOAST_COMPLETE = 1, TOAST_ERROR_FACEBOOK = 2, TOAST_ERROR_TWITTER = 3, TOAST_ERROR_CANCEL = 4;
    /**
     * EXTRA_CONTEST carries the PostContestItem for an append, and EXTRA_TAG carries the
     * notification tag for cancel, retry and skip.
     */
    public static final String EXTRA_CONTEST = "android.scommunity.intent.extra.EXTRA_POST_SERVICE_CONTEST",
            EXTRA_FACEBOOK = "android.scommunity.intent.extra.EXTRA_POST_SERVICE_FACEBOOK",
            EXTRA_TWITTER = "android.scommunity.intent.extra.EXTRA_POST_SERVICE_TWITTER",
            EXTRA_TAG = "android.scommunity.intent.extra.EXTRA_POST_SERVICE_TAG";
    private Handler mHandler;
    private PostNotifier mNotifier;
    /**
     * Queue of pending posts, where index 0 is the post the worker is sending or the one that
     * failed. Its monitor is also the lock for decisions about starting and stopping the worker.
     */
    private final List<CreateContest> mPosts = Collections.synchronizedList(new ArrayList<CreateContest>());
    /**
     * The most recent worker. startThread replaces it and onDestroy clears it, and the worker
     * compares it with itself before stopping the service.
     */
    private final AtomicReference<CreateContestThread> mThread = new AtomicReference<CreateContestThread>();

    @Override
    public IBinder onBind(Intent intent) {
        // Started-only service: returning null refuses binding.
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        if (LOG)
            PLog.d(TAG, PLog.LogCategory.COMMON, "onCreate");

        // Built in onCreate, so it runs on the main thread's looper. Returning false from the
        // callback passes the message on to the Handler's own handleMessage as well.
        mHandler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message message) {
                switch (message.what) {
                    case TOAST_COMPLETE:
                        GoogleAnalyticsSender.sendEventSender(
                                GoogleAnalyticsSender.GP_CATEGORY_POST_ARTWORK,
                                GoogleAnalyticsSender.GA_ACTION_POST_ARTWORK);
                        Toast.makeText(CreateContestService.this, R.string.upload_complete, Toast.LENGTH_SHORT).show();
                        break;

                    case TOAST_ERROR_FACEBOOK:
                        Toast.makeText(CreateContestService.this, R.string.error_posting_to_facebook_failed, Toast.LENGTH_SHORT).show();
                        break;

                    case TOAST_ERROR_TWITTER:
                        Toast.makeText(CreateContestService.this, R.string.error_posting_to_twitter_failed, Toast.LENGTH_SHORT).show();
                        break;

                    case TOAST_ERROR_CANCEL:
                        Toast.makeText(CreateContestService.this, R.string.dialog_cancel, Toast.LENGTH_SHORT).show();
                        break;
                }

                return false;
            }
        });

        mNotifier = new PostNotifier(this);
        mNotifier.clearInvalid();
    }

    @Override
    public void onDestroy() {
        if (LOG)
            PLog.d(TAG, PLog.LogCategory.COMMON, "onDestroy");

        // Emptying the queue first means the worker's outer loop finds no next post once its
        // current request returns.
        mPosts.clear();

        CreateContestThread thread = mThread.get();
        if (thread != null) {
            RequestCanceler canceler = thread.mCanceler.get();
            if (canceler != null)
                canceler.cancel();

            if (thread.isAlive())
                thread.interrupt();

            // With the reference cleared, the worker's final identity check fails, so it does not
            // call stopSelf on a service that is already being destroyed.
            mThread.set(null);
        }

        mNotifier.clearInvalid();

        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (LOG)
            PLog.d(TAG, PLog.LogCategory.COMMON, "onStartCommand // startId = " + startId);

        if (intent != null)
            onCommand(intent, startId);

        // Stops at once when nothing is queued, for example after cancelling the only post. A
        // failed post left at the head keeps the service alive for a retry or skip.
        if (mPosts.isEmpty())
            stopSelf();

        return Service.START_NOT_STICKY;
    }

    private void onCommand(Intent intent, int startId) {
        String action = intent.getAction();
        if (LOG)
            PLog.d(TAG, PLog.LogCategory.COMMON, "onCommand // action = " + action);

        // Any other action, including the success and fail actions declared above, matches no
        // branch and changes nothing.
        if (ACTION_APPEND.equals(action))
            onAppend(startId, intent.getParcelableExtra(CreateContestService.EXTRA_CONTEST));

        else if (ACTION_CANCEL.equals(action))
            onCancel(intent.getStringExtra(CreateContestService.EXTRA_TAG));

        else if (ACTION_FAIL_RETRY.equals(action))
            onFailRetry(intent.getStringExtra(CreateContestService.EXTRA_TAG));

        else if (ACTION_FAIL_SKIP.equals(action))
            onFailSkip(intent.getStringExtra(CreateContestService.EXTRA_TAG));
    }

    /**
     * The start id becomes the post's id, which also serves as its notification id. A null extra
     * is dropped, and a Parcelable that is not a PostContestItem makes the constructor's cast
     * throw ClassCastException.
     */
    private void onAppend(int id, Parcelable collection) {
        if (collection != null) {
            CreateContest post = new CreateContest(id, collection);

            // Under the list's lock, so the worker's last removal and its emptiness check cannot
            // fall between the add and the size check.
            synchronized (mPosts) {
                mPosts.add(post);

                mNotifier.notifyWait(post.mId, post.mTitle);

                // A size of 1 means the queue was empty before this add, so no worker is sending.
                // Otherwise the running worker reaches this post after those ahead of it.
                if (mPosts.size() == 1)
                    startThread();
            }
        }
    }

    /**
     * Cancels only posts that are waiting or being sent. Finished, failed or already cancelled
     * posts, and tags that validate maps to -1, are left alone.
     */
    private void onCancel(String tag) {
        if (LOG)
            PLog.d(TAG, PLog.LogCategory.COMMON, "onCancel // tag = " + tag);

        int id = mNotifier.validate(tag);

        if (id != -1) {
            CreateContest post = getPost(id);

            if (post != null) {
                Status status = post.mStatus.get();

                boolean progress = (status == Status.WAIT || status == Status.PROGRESS);
                if (progress) {
                    // Setting CANCEL before removal lets the worker see the change when its
                    // blocking request returns and leave the inner loop without failing the post.
                    // Clearing the items stops it from sending more.
                    post.mStatus.set(Status.CANCEL);
                    post.mContests.clear();

                    mPosts.remove(post);

                    mNotifier.cancel(tag);

                    // Only an in-flight post has a live request. A waiting post is never picked
                    // up, because it is no longer in the queue.
                    if (status == Status.PROGRESS) {
                        CreateContestThread thread = mThread.get();

                        if (thread != null) {
                            RequestCanceler canceler = thread.mCanceler.get();

                            if (canceler != null)
                                canceler.cancel();
                        }
                    }
                }
            }
        }
    }

    private void onFailRetry(String tag) {
        if (LOG)
            PLog.d(TAG, PLog.LogCategory.COMMON, "onFailRetry // tag = " + tag);

        int id = mNotifier.validate(tag);

        if (id != -1) {
            // Retry always works on the head of the queue, which is the post that failed, whatever
            // the tag; while a worker still runs (an earlier retry), the head is left to it.
            CreateContestThread thread = mThread.get();
            if (!mPosts.isEmpty() && (thread == null || !thread.isAlive())) {
                // the failed item is sent again, so step the progress index back first
                mPosts.get(0).mIndex.decrementAndGet();
                // The new worker accepts the head because its status is FAIL, and resends its
                // first remaining item, which was not removed when it failed.
                startThread();
            }
        }
    }

    private void onFailSkip(String tag) {
        if (LOG)
            PLog.d(TAG, PLog.LogCategory.COMMON, "onFailSkip // tag = " + tag);
        int id = mNotifier.validate(tag);

        if (id != -1) {
            // Skip drops the head post, which is the failed one, whatever the tag. With nothing
            // left the cancel toast is shown and onStartCommand stops the service; otherwise a new
            // worker continues with the next post.
            if (!mPosts.isEmpty()) {
                mPosts.remove(mPosts.get(0));

                if (mPosts.isEmpty())
                    mHandler.sendEmptyMessage(TOAST_ERROR_CANCEL);
                else
                    startThread();
            }
        }
    }

    /**
     * Linear scan by id. Returns null when the post has already left the queue.
     */
    private CreateContest getPost(int id) {
        for (int i = 0; i < mPosts.size(); i++) {
            CreateContest post = mPosts.get(i);
            if (post.mId == id)
                return post;
        }

        return null;
    }

    /**
     * Replaces the reference before starting, so an older worker that is still finishing sees it
     * is no longer current and does not stop the service.
     */
    private void startThread() {
        mThread.set(new CreateContestThread());
        mThread.get().start();
    }

    /**
     * Sends queued posts head first on its own thread, keeping the blocking requests off the main
     * thread.
     */
    private class CreateContestThread extends Thread {
        private final String TAG = CreateContestThread.class.getSimpleName();
        /**
         * Canceler for the request in flight, null between requests. onCancel and onDestroy read
         * it from the main thread to abort the blocking call.
         */
        private final AtomicReference<RequestCanceler> mCanceler = new AtomicReference<RequestCanceler>();

        @Override
        public void run() {
            if (LOG)
                PLog.d(TAG, PLog.LogCategory.COMMON, "run");

            Context context = CreateContestService.this;

            PostReceiver.startAlarm(context);

            while (!mPosts.isEmpty()) {
                CreateContest post = mPosts.get(0);

                boolean run;
                {
                    Status status = post.mStatus.get();
                    // WAIT marks a new post and FAIL a post being retried. Any other status at the
                    // head ends the loop and goes to the completion steps.
                    run = (status == Status.WAIT || status == Status.FAIL);
                }

                if (!run)
                    break;

                if (LOG)
                    PLog.d(TAG, PLog.LogCategory.COMMON, "run // id = " + post.mId);

                if (post.mStatus.get() == Status.WAIT) {
                    // Only a waiting post still has a wait notification to remove; a retried post
                    // shows the fail notification instead.
                    mNotifier.cancel(post.mId, Status.WAIT);
                }

                post.mStatus.set(Status.PROGRESS);

                while (true) {
                    if (post.mContests.isEmpty() || post.mStatus.get() != Status.PROGRESS)
                        break;

                    PostContestItem contest = post.mContests.get(0);

                    // Counted before sending, so the index is the 1-based number of the item in
                    // flight. With one item it goes from 0 to 1; after a failure and retry it goes
                    // from 1 back to 0 and then to 1 again.
                    post.mIndex.incrementAndGet();

                    if (LOG)
                        PLog.d(TAG, PLog.LogCategory.COMMON, "run // id = " + post.mId + ", index = " + post.mIndex.get() + " - start");

                    mNotifier.notifyProgress(post.mId, post.mTitle, post.getProgress(), 1);

                    mCanceler.set(new RequestCanceler());

                    AccountManager manager = new AccountManager(CreateContestService.this);
                    // Blocks until the server answers or the canceler aborts the call.
                    Response response = manager.postContestSync(contest, mCanceler.get());

                    mCanceler.set(null);

                    if (LOG)
                        PLog.d(TAG, PLog.LogCategory.COMMON, "run // id = " + post.mId + ", index = " + post.mIndex.get() + " - finish");

                    // Status is read again because onCancel may have changed it during the
                    // blocking call. PROGRESS handles the response, CANCEL leaves the inner loop,
                    // and any other status ends the worker without touching the queue.
                    Status status = post.mStatus.get();
                    if (status == Status.PROGRESS || status == Status.CANCEL)
                        if (status == Status.PROGRESS) {
                            if (response == null || !response.isSuccess()) {
                                fail(post);
                                // Returning leaves the failed post at the head with its item still
                                // queued and skips the completion steps. The service stays running
                                // until a retry or skip intent arrives.
                                return;
                            } else {
                                // A successful response carrying this status code is handled like
                                // a failure.
                                if ("SCOM_4002".equals(response.getStatusCode())) {
                                    fail(post);
                                    return;
                                }
                                // The item is removed only after success, so a retry resends it.
                                post.mContests.remove(0);
                                JSONObject result = response.getResult();
                                if (result != null) {
                                    // A result that does not parse is only logged, and the item
                                    // still counts as sent.
                                    try {
                                        ContestItem item = new ContestItem(result);
                                        PenUpApp.getApplication().getObserverAdapter().getContestObservable().notifyContestCreated(item);
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                        } else
                            break;
                    else
                        return;
                }

                // Still PROGRESS means every item was sent and the post was not cancelled
                // meanwhile.
                if (post.mStatus.get() == Status.PROGRESS) {
                    post.mStatus.set(Status.SUCCESS);
                    mNotifier.cancel(post.mId, Status.PROGRESS);
                    mNotifier.notifySuccess(post.mId);
                }

                // The removal and the emptiness check are one step under the list's lock: a post
                // appended after it starts a new worker, one appended before it is sent by this one.
                synchronized (mPosts) {
                    // A cancelled post was already removed by onCancel, so for it this removal
                    // changes nothing.
                    mPosts.remove(post);
                    if (mPosts.isEmpty())
                        break;
                }
            }
            // Reached when the queue empties or the head is not runnable. The complete toast is
            // sent even if the last post was cancelled.
            PenUpApp.getApplication().getObserverAdapter().getCollectionObservable().notifyCollectionRefresh();

            mHandler.sendEmptyMessage(TOAST_COMPLETE);

            PostReceiver.stopAlarm(context);

            // A post appended after this worker left its loop has started a newer worker, which
            // stops the service when it is done.
            synchronized (mPosts) {
                if (mThread.get() == this)
                    stopSelf();
            }
        }

        /**
         * Marks the post FAIL, which the outer loop accepts again on retry, and swaps its progress
         * notification for a fail one.
         */
        private void fail(CreateContest post) {
            if (LOG)
                PLog.d(TAG, PLog.LogCategory.COMMON, "fail // id = " + post.mId);

            post.mStatus.set(Status.FAIL);

            mNotifier.cancel(post.mId, Status.PROGRESS);
            mNotifier.notifyFail(post.mId);
        }
    }

    /**
     * One queued post: its items, the number of items started so far, and a status that both the
     * main thread and the worker read and change.
     */
    private static class CreateContest {
        private static final String TAG = CreateContest.class.getSimpleName();

        private final AtomicReference<Status> mStatus = new AtomicReference<Status>(Status.WAIT);
        private final AtomicInteger mIndex = new AtomicInteger(0);
        private final List<PostContestItem> mContests = Collections.synchronizedList(new ArrayList<PostContestItem>());
        private final int mId;
        private String mTitle;

        /**
         * Starts with a single item, the extra from the append intent.
         */
        public CreateContest(int id, Parcelable collection) {
            if (LOG)
                PLog.d(TAG, PLog.LogCategory.COMMON, "PostArtworks // id = " + id);

            mId = id;

            PostContestItem contest = (PostContestItem) collection;
            mContests.add(contest);
        }

        public int getProgress() {
            return mIndex.get();
        }
    }
}
