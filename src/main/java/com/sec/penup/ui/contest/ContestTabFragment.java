/*
 * Shows one tab's list of contests, filtered by the "contest" argument and by a ContestType scope,
 * for the signed-in account's artist id. requestContestList builds a new ContestListController and
 * hands it to the base list fragment. It also shows a progress dialog, which onComplete or onError
 * hides, and update() fills the adapter with the returned items. The scope lives in a static mType
 * shared by every tab instance, while mCurrentType records what this instance last loaded.
 * onViewCreated reloads when they differ, when the last result was empty, or when the contest
 * observer flagged a refresh. That observer is registered in onCreate and removed in onDestroy.
 */
package com.sec.penup.ui.contest;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.SoundEffectConstants;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sec.penup.PenUpApp;
import com.sec.penup.R;
import com.sec.penup.account.SsoManager;
import com.sec.penup.controller.BaseController;
import com.sec.penup.controller.ContestController;
import com.sec.penup.controller.ContestListController;
import com.sec.penup.controller.request.Response;
import com.sec.penup.common.server.Url;
import com.sec.penup.internal.observer.contest.ContestDataObserver;
import com.sec.penup.internal.tool.DateUtil;
import com.sec.penup.common.tools.PLog;
import com.sec.penup.model.ContestItem;
import com.sec.penup.ui.artist.ProfileActivity;
import com.sec.penup.ui.common.BaseListFragment;
import com.sec.penup.ui.common.UiCommon;
import com.sec.penup.ui.contest.ContestFragment.ContestType;
import com.sec.penup.ui.widget.LoadingImageView;
import com.sec.penup.ui.widget.RoundedAvatarImageView;

import java.util.Date;
import java.util.List;

public class ContestTabFragment extends BaseListFragment<ContestItem> implements BaseController.RequestListener {
    private static final String TAG = ContestTabFragment.class.getSimpleName();

    private static final String CONTEST = "contest";

    /**
     * Static, so a scope chosen in one tab applies to every tab instance the next time its view is
     * created.
     */
    private static ContestType mType;
    private ContestType mCurrentType;
    private ContestDataObserver mContestObserver;
    private ContestListController mContestListController;
    private ContestListAdapter mContestListAdapter;
    /**
     * Set by update when the list ends with no rows. A later onViewCreated then retries the
     * request.
     */
    private boolean mIsEmpty = false;
    /**
     * Set when a contest change arrives while this tab is not visible. onViewCreated consumes it
     * by reloading and then clears it.
     */
    private boolean mIsNeedRefresh = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getParentFragment() == null) {
            setRetainInstance(true);
        }
        // The adapter holds the application context rather than the activity.
        mContestListAdapter = new ContestListAdapter(getActivity().getApplicationContext(), this);
        setListAdapter(mContestListAdapter);

        mContestObserver = new ContestDataObserver() {

            @Override
            public void onContestCreated(ContestItem contestItem) {
                super.onContestCreated(contestItem);
                // A visible tab reloads immediately. A hidden one defers the reload to its next
                // onViewCreated through mIsNeedRefresh. The other four callbacks follow the same
                // rule.
                if (isVisible()) {
                    mContestListController.request();
                } else {
                    mIsNeedRefresh = true;
                }
            }

            @Override
            public void onContestEdit(ContestItem contestItem) {
                super.onContestEdit(contestItem);
                if (isVisible()) {
                    mContestListController.request();
                } else {
                    mIsNeedRefresh = true;
                }
            }

            @Override
            public void onContestDelete(ContestItem contestItem) {
                super.onContestDelete(contestItem);
                if (isVisible()) {
                    mContestListController.request();
                } else {
                    mIsNeedRefresh = true;
                }
            }

            @Override
            public void onContestUploading() {
                super.onContestUploading();
                if (isVisible()) {
                    mContestListController.request();
                } else {
                    mIsNeedRefresh = true;
                }
            }

            @Override
            public void onContestRefresh() {
                super.onContestRefresh();
                if (isVisible()) {
                    mContestListController.request();
                } else {
                    mIsNeedRefresh = true;
                }
            }
        };
        // Registered on the shared contest observable, so create, edit, delete, upload and refresh
        // events from elsewhere in the app reach this tab.
        PenUpApp.getApplication().getObserverAdapter().getContestObservable().addObserver(mContestObserver);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setEmptyText(R.string.no_artworks);

        // A null static scope means no tab has loaded yet, so the first load uses CONTEST_ALL.
        if (mType == null) {
            // init by All
            mCurrentType = ContestType.CONTEST_ALL;
            requestContestList(ContestType.CONTEST_ALL);
        } else if (mCurrentType != mType || mIsEmpty || mIsNeedRefresh) {
            mCurrentType = mType;
            // Clearing first stops rows from the old scope from showing while the new request is
            // pending.
            mAdapter.clear();
            mAdapter.notifyDataSetChanged();
            requestContestList(mType);
            mIsNeedRefresh = false;
        }
    }

    public void requestContestList(ContestType type) {
        // Writes the shared static scope as well as this instance's own record of it.
        mType = type;
        mCurrentType = mType;

        // The filter comes from the tab's arguments, which ContestFragment fills with POPULAR,
        // NEWEST or ENDED.
        String filter = getArguments().getString(CONTEST);
        String artistId = SsoManager.getInstance(getActivity()).getAccount().getId();

        mContestListController = ContestController.createContestListController(getActivity(), artistId,
                mType.getName(), filter);
        // Each call builds a new controller and replaces the previous one in the base list
        // fragment.
        setController(mContestListController);

        UiCommon.showProgressDialog(getActivity(), true);
    }

    @Override
    public void onComplete(int token, Object cookie, Url url, Response response) {
        super.onComplete(token, cookie, url, response);
        // The response can arrive after the fragment lost its activity, so the dialog is dismissed
        // only while one is attached.
        if (getActivity() != null) {
            UiCommon.showProgressDialog(getActivity(), false);
        }
    }

    @Override
    public void onError(int token, Object cookie, BaseController.Error error, String errorCode) {
        super.onError(token, cookie, error, errorCode);
        UiCommon.showProgressDialog(getActivity(), false);

        PLog.e(TAG, PLog.LogCategory.NETWORK, getClass().getSimpleName() + " Error : " + error.toString());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        PenUpApp.getApplication().getObserverAdapter().getContestObservable().removeObserver(mContestObserver);
    }

    @Override
    public void update(List<? extends ContestItem> items) {
        // Results arriving after the fragment is detached are dropped.
        if (getActivity() == null || isDetached()) {
            return;
        }

        if (items != null && !items.isEmpty() && mListView != null) {
            PLog.d(TAG, PLog.LogCategory.COMMON, getClass().getSimpleName() + "update count " + items.size());
            // The first visible position and the pixel offset of the top child are saved so the
            // scroll position can be restored after the adapter changes. For example, position 12
            // at offset -40 is restored by setSelectionFromTop(12, -40).
            final int position = mListView.getFirstVisiblePosition();
            final View firstView = mListView.getChildAt(0);
            final int offset = firstView == null ? 0 : firstView.getTop();
            // A paging response adds to the rows already shown. Any other response replaces them.
            if (mController != null && !mController.isPaging(mUrl)) {
                mAdapter.clear();
            }
            mAdapter.addAll(items);
            mAdapter.notifyDataSetChanged();
            // Posted so the selection is applied after the list has laid out the new data.
            mListView.post(new Runnable() {
                @Override
                public void run() {
                    mListView.setSelectionFromTop(position, offset);
                }
            });
            mIsEmpty = false;
        } else if (mController != null && !mController.isPaging(mUrl)) {
            mAdapter.clear();
        }
        // The empty state is decided by this fragment's own adapter count after the update.
        // mIsEmpty is set so that the next onViewCreated retries the request.
        if (mContestListAdapter.getCount() <= 0) {
            mIsEmpty = true;
            showEmpty();
        }
    }

    /**
     * Binds contest rows and wires the click and touch handlers that open contest details or the
     * organizer's profile.
     */
    public static class ContestListAdapter extends ArrayAdapter<ContestItem> {
        private final LayoutInflater mInflater;
        private final Context mContext;
        private final ContestTabFragment mFragment;

        public ContestListAdapter(Context context, ContestTabFragment fragment) {
            super(context, 0);

            mInflater = LayoutInflater.from(context);
            mContext = context;
            mFragment = fragment;
        }

        @Override
        public View getView(final int position, View convertedView, ViewGroup parent) {
            View rootView = convertedView;
            ViewHolder viewHolder;

            if (rootView == null) {
                // Inflated with the parent's context. The adapter's stored application context is
                // used only as the class source for the launch intents.
                rootView = LayoutInflater.from(parent.getContext()).inflate(R.layout.contest_list_item, null);

                viewHolder = new ViewHolder();
                viewHolder.title = (TextView) rootView.findViewById(R.id.title);
                viewHolder.count = (TextView) rootView.findViewById(R.id.count);
                viewHolder.status = (TextView) rootView.findViewById(R.id.status);
                viewHolder.startTime = (TextView) rootView.findViewById(R.id.start_time);
                viewHolder.name = (TextView) rootView.findViewById(R.id.name);
                viewHolder.contestDesc = (TextView) rootView.findViewById(R.id.description);
                viewHolder.contestImage = (LoadingImageView) rootView.findViewById(R.id.thumbnail);
                viewHolder.avatar = (RoundedAvatarImageView) rootView.findViewById(R.id.avatar);
                viewHolder.contestImageFrameLayout = (FrameLayout) rootView.findViewById(R.id.thumnail_container);
                viewHolder.contestItem = (LinearLayout) rootView.findViewById(R.id.contest_item);

                rootView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) rootView.getTag();
            }

            final ContestItem contestItem = getItem(position);
            viewHolder.avatar.load(contestItem.getUserImageUrl());
            viewHolder.title.setText(contestItem.getTitle());

            int artworkCount = contestItem.getArtworkCount();
            // Picks the singular string only for exactly one artwork. For example, 1 uses
            // singular_post, while 0 or 5 use plural_posts, each formatted with the count.
            String postFormat = getContext().getString(
                    artworkCount == 1 ? (R.string.singular_post) : (R.string.plural_posts));
            SpannableString countString = new SpannableString(String.format(postFormat, artworkCount));
            viewHolder.count.setText(countString);

            viewHolder.status.setText(ContestDetailInfo.getStatus(contestItem, getContext()));

            // Start and end dates are millisecond values, shown as one period joined by "~".
            viewHolder.startTime.setText(DateUtil.getContestPeriodTime(new Date(contestItem.getStartDate()), "~", new Date(contestItem.getEndDate())));

            viewHolder.name.setText(contestItem.getUserName());
            viewHolder.contestDesc.setText(contestItem.getDescription());
            viewHolder.contestImage.load(contestItem.getMainImageSmallThumbnailUrl());

            // Listeners are reattached on every bind because rows are recycled, and each listener
            // captures the current contestItem. The touch listener swaps the thumbnail's pressed
            // and normal foreground and opens the details on ACTION_UP. Returning false leaves the
            // event to the view's other handlers.
            viewHolder.contestImageFrameLayout.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    final int action = event.getAction();
                    switch (action) {
                    case MotionEvent.ACTION_DOWN:
                        v.setForeground(v.getContext().getResources().getDrawable(R.drawable.bg_contest_image_pressed));
                        break;
                    case MotionEvent.ACTION_UP:
                        v.setForeground(v.getContext().getResources().getDrawable(R.drawable.bg_contest_image_normal));
                        Intent intent = new Intent();
                        intent.setClass(mContext, ContestDetailActivity.class);
                        intent.putExtra("contest", contestItem);
                        intent.putExtra("contest_id", contestItem.getId());
                        v.playSoundEffect(SoundEffectConstants.CLICK);
                        v.getContext().startActivity(intent);
                        break;
                    // A cancelled gesture only restores the normal foreground and does not open
                    // the details.
                    case MotionEvent.ACTION_CANCEL:
                        v.setForeground(v.getContext().getResources().getDrawable(R.drawable.bg_contest_image_normal));
                        break;
                    }
                    return false;
                }
            });

            // Tapping the row opens the contest details. Both the full item and its id are passed
            // as extras.
            viewHolder.contestItem.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    Intent intent = new Intent();
                    intent.setClass(mContext, ContestDetailActivity.class);
                    intent.putExtra("contest", contestItem);
                    intent.putExtra("contest_id", contestItem.getId());

                    view.getContext().startActivity(intent);
                }
            });

            // The organizer's name and avatar both open that user's profile by artist id.
            viewHolder.name.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent();
                    intent.setClass(mContext, ProfileActivity.class);
                    intent.putExtra("artist_id", contestItem.getUserId());

                    view.getContext().startActivity(intent);
                }
            });
            viewHolder.avatar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent();
                    intent.setClass(mContext, ProfileActivity.class);
                    intent.putExtra("artist_id", contestItem.getUserId());

                    view.getContext().startActivity(intent);
                }
            });
            return rootView;
        }

        private static class ViewHolder {
            TextView title;
            TextView count;
            TextView status;
            TextView startTime;
            TextView contestDesc;
            TextView name;
            LoadingImageView contestImage;
            RoundedAvatarImageView avatar;
            FrameLayout contestImageFrameLayout;
            LinearLayout contestItem;
        }
    }

}
