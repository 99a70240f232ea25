/*
 * Shows a paged list of popular followable artists, fetched by an artist list controller built
 * from a duration string, a page size of 20 and a recommended flag. onCreate reads the view type
 * and duration from the fragment arguments, builds the controller and registers an artist data
 * observer with the application, and onDestroy removes it. Each update passes the ids of the
 * loaded items to that observer, whose onArtistUpdated callback replaces the matching item in the
 * adapter. setDurationTime swaps in a new controller, and both request callbacks dismiss the
 * progress dialog.
 */
package com.sec.penup.ui.common.followablelist;

import android.os.Bundle;
import android.view.View;

import com.sec.penup.PenUpApp;
import com.sec.penup.controller.ArtistController;
import com.sec.penup.controller.ArtistListController;
import com.sec.penup.controller.BaseController;
import com.sec.penup.controller.request.Response;
import com.sec.penup.common.server.Url;
import com.sec.penup.internal.observer.artist.ArtistDataObserver;
import com.sec.penup.common.tools.PLog;
import com.sec.penup.model.ArtistItem;
import com.sec.penup.model.BaseItem;
import com.sec.penup.model.FollowableItem;
import com.sec.penup.ui.common.UiCommon;
import com.sec.penup.ui.common.recyclerview.BaseRecyclerAdapter;

import java.util.ArrayList;
import java.util.List;

public class PopularArtistListFragment extends FollowListRecyclerFragment implements BaseController.RequestListener {

    private static final String TAG = "PopularArtistListFragment";
    private ArtistListController mController;
    private ArtistDataObserver mArtistDataObserver;
    private String mDurationTime;

    private static final String WEEKLY = "weekly";

    private static final String ARG_VIEW_TYPE = "view_type";
    private static final String ARG_DURATION_TYPE = "duration_type";
    private static final String ARG_IS_RECOMMENDED = "is_recommended";

    public static class ViewType {
        // The Normal View.
        public static final int NORMAL = 0;
        // The Normal View including thumbnails.
        public static final int WITH_THUMBNAILS = 1;
    }

    public static PopularArtistListFragment newInstance() {
        return newInstance(ViewType.NORMAL, null);
    }

    /**
     * A null durationType is stored as null, and onCreate then falls back to WEEKLY because
     * Bundle.getString returns the default for a null value.
     */
    public static PopularArtistListFragment newInstance(int viewType, String durationType) {
        PopularArtistListFragment fragment = new PopularArtistListFragment();
        Bundle arguments = new Bundle();
        arguments.putInt(ARG_VIEW_TYPE, viewType);
        arguments.putString(ARG_DURATION_TYPE, durationType);
        fragment.setArguments(arguments);

        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Android refuses to retain fragments nested in another fragment, so only a top-level
        // instance is retained across configuration changes.
        if (getParentFragment() == null) {
            setRetainInstance(true);
        }
        Bundle args = getArguments();
        if (args == null) {
            throw new IllegalArgumentException("Arguments must not be null");
        }
        // A duration already set, by setDurationTime before onCreate or on a retained instance,
        // wins over the argument.
        if (mDurationTime == null) {
            mDurationTime = args.getString(ARG_DURATION_TYPE, WEEKLY);
        }
        final int viewType = args.getInt(ARG_VIEW_TYPE, ViewType.NORMAL);
        // Any view type other than 0 or 1 is rejected; the value itself is not used further here.
        if (viewType != ViewType.NORMAL && viewType != ViewType.WITH_THUMBNAILS) {
            throw new IllegalArgumentException("View type must be set with valid value");
        }

        // newInstance does not store this key, so it reads false unless the arguments are filled
        // in some other way.
        Boolean isRecommended = getArguments().getBoolean(ARG_IS_RECOMMENDED, false);
        mController = ArtistController.createPopularListController(getActivity(), mDurationTime, 20, isRecommended);
        setController(mController);
        mArtistDataObserver = new ArtistDataObserver() {
            @Override
            public void onArtistUpdated(ArtistItem artistItem) {
                mAdapter.updateItem(artistItem);
                mAdapter.notifyDataSetChanged();
            }
        };
        PenUpApp.getApplication().getObserverAdapter().addObserver(mArtistDataObserver);
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setRefresh(false);
    }

    public void setDurationTime(String durationTime) {
        mDurationTime = durationTime;
        Boolean isRecommended = getArguments().getBoolean(ARG_IS_RECOMMENDED, false);
        // Before onCreate the controller is still null and only the field changes; onCreate then
        // builds the controller with that stored duration.
        if (mController != null) {
            mController = ArtistController.createPopularListController(getActivity(), mDurationTime, 20, isRecommended);
            setController(mController);
        }
    }

    public void refreshPopularArtistList() {
        if (mController != null) {
            setController(mController);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setController(mController);
    }

    @Override
    public void update() {
        // An empty result for a request whose URL carries the paging key is a follow-up page with
        // nothing new, so the list shown is not replaced.
        if (mList != null && mList.isEmpty()) {
            if ((isPaging())) {
                return;
            }
        }
        super.update();
        if (mList != null && !mList.isEmpty()) {
            if (null != mArtistDataObserver) {
                ArrayList<String> ids = new ArrayList<>();
                // The double cast lets the list be read as FollowableItem without a compile error;
                // it is unchecked at runtime.
                for (FollowableItem item : (ArrayList<FollowableItem>) (ArrayList) mList) {
                    ids.add(item.getId());
                }

                mArtistDataObserver.addIds(ids.toArray(new String[ids.size()]));
            }
        }
    }

    @Override
    public void onComplete(int token, Object cookie, Url url, Response response) {
        super.onComplete(token, cookie, url, response);

        // The activity may already be gone when a response arrives after the fragment is detached.
        if (getActivity() != null) {
            UiCommon.showProgressDialog(getActivity(), false);
        }
    }

    @Override
    public void onError(int token, Object cookie, BaseController.Error error, String additionalCode) {
        super.onError(token, cookie, error, additionalCode);
        UiCommon.showProgressDialog(getActivity(), false);
        PLog.e(TAG, PLog.LogCategory.NETWORK, getClass().getSimpleName() + " Error : " + error.toString());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        PenUpApp.getApplication().getObserverAdapter().removeObserver(mArtistDataObserver);
    }

    /**
     * True only when the controller has paging, the paging key is set, and the last request URL
     * contains that key as a parameter, e.g. a key "page" present in mUrl.
     */
    protected boolean isPaging() {
        return (mController.getPaging() != null
                && mController.getPaging().key != null
        && mUrl.hasParameter(mController.getPaging().key));
    }

    public BaseRecyclerAdapter getAdapter() {
        return mAdapter;
    }

    /**
     * Only replaces the field; no list or controller is rebound here.
     */
    @Override
    public void setAdapter(BaseRecyclerAdapter adapter) {
        mAdapter = adapter;
    }

    /**
     * Reads from the adapter, which may differ from mList until update has run.
     */
    public List<BaseItem> getList() {
        return mAdapter.getList();
    }
}
