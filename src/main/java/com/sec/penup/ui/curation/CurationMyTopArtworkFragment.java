/*
 * Shows a curation card with the user's top artworks: a grid of thumbnails under a blurred banner
 * made from the first artwork. onCreate starts the request through setController, creates the
 * adapter, and registers artwork and collection observers that stay until onDestroy. onComplete
 * fills the adapter when at least TOP_COUNT items return. Otherwise it swaps mController for the
 * post feed controller and takes up to three feed items. Observer callbacks re-request or patch
 * the list in place. A grid tap stores mController and the shown list in ArtworkListManager under
 * mArtworkListKey before opening the detail screen.
 */
package com.sec.penup.ui.curation;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.sec.penup.PenUpApp;
import com.sec.penup.R;
import com.sec.penup.account.AccountManager;
import com.sec.penup.controller.ArtworkListController;
import com.sec.penup.controller.BaseController;
import com.sec.penup.controller.request.Response;
import com.sec.penup.common.server.Url;
import com.sec.penup.internal.observer.artwork.ArtworkDataObserver;
import com.sec.penup.internal.observer.collection.CollectionDataObserver;
import com.sec.penup.common.tools.Utility;
import com.sec.penup.model.ArtworkItem;
import com.sec.penup.ui.artwork.ArtworkDetailActivity;
import com.sec.penup.ui.artwork.ArtworkListManager;
import com.sec.penup.ui.common.UiCommon;
import com.sec.penup.ui.widget.GaussianBlurImageView;
import com.sec.penup.ui.widget.LoadingImageView;

import java.util.ArrayList;

import org.json.JSONObject;

public class CurationMyTopArtworkFragment extends CurationBaseFragment implements BaseController.RequestListener {
    public static final String TYPE = "type";

    /**
     * Used as the count for the my-top request, the number formatted into the title, and the
     * threshold below which the feed fallback runs.
     */
    private static final int TOP_COUNT = 3;

    private ArtworkListController mController;
    private TextView mTitle;
    private GaussianBlurImageView mBanner;
    private MyTopArtworkListAdapter mAdapter;
    private ArtworkItem mArtworkItem;
    /**
     * Holds the list last shown, from either the my-top or the feed response. It stays null until
     * one succeeds, and onArtworkEdit patches it.
     */
    private ArrayList<ArtworkItem> mArtworkList;
    /**
     * Key used both to store the controller and list in ArtworkListManager and as the
     * artwork_list_key extra, so the detail screen can look them up.
     */
    private String mArtworkListKey = "artwork_list_key";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Dismissed in this fragment's onComplete or onError.
        UiCommon.showProgressDialog(getActivity(), true);
        setController();

        mAdapter = new MyTopArtworkListAdapter(getActivity());
        // Observers are removed in onDestroy, so they stay registered across view recreation.
        PenUpApp.getApplication().getObserverAdapter().addObserver(mArtworkDataObserver);
        PenUpApp.getApplication().getObserverAdapter().addObserver(mCollectionDataObserver);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.curation_popular, null);
        mBanner = (GaussianBlurImageView) view.findViewById(R.id.curation_banner);
        mBanner.setScaleType(ImageView.ScaleType.CENTER_CROP);

        // The item is set only when the response arrived before the view was created, so the
        // banner is loaded here in that case.
        if (mArtworkItem != null) {
            setCurationMyTop(mArtworkItem);
        }

        mTitle = (TextView) view.findViewById(R.id.curation_popular_title);
        // The title string's format placeholder is filled with TOP_COUNT, that is 3.
        mTitle.setText(String.format(getString(R.string.curation_my_top), TOP_COUNT));

        ImageView close = (ImageView) view.findViewById(R.id.close);
        close.setOnClickListener(mCloseListener);

        GridView artwork = (GridView) view.findViewById(R.id.artworks);
        artwork.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position is an index into mAdapter, since the grid is backed by it.
                ArtworkItem selectedItem = mAdapter.getItem(position);
                Intent intent = new Intent(getActivity(), ArtworkDetailActivity.class);
                intent.putExtra(Intent.EXTRA_TITLE, selectedItem.getTitle(getActivity()));
                intent.putExtra("artwork", selectedItem);
                intent.putExtra("artwork_position", position);
                intent.putExtra("artwork_list_key", mArtworkListKey);
                intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);

                // Both are stored before the activity starts. The list is a fresh copy of the
                // adapter contents in grid order.
                ArtworkListManager.putArtworkListController(mArtworkListKey, mController);
                ArtworkListManager.putArtworkList(mArtworkListKey, mAdapter.getListArtwork());

                // When the card is nested in a parent fragment, the parent starts the activity.
                if (getParentFragment() == null) {
                    startActivity(intent);
                } else {
                    getParentFragment().startActivity(intent);
                }
            }
        });
        artwork.setAdapter(mAdapter);

        return view;
    }

    private final ImageLoader.ImageListener mBannerImageListener = new ImageLoader.ImageListener() {

        @Override
        public void onErrorResponse(VolleyError arg0) {

        }

        @Override
        public void onResponse(ImageLoader.ImageContainer arg0, boolean arg1) {
            Bitmap banner = arg0.getBitmap();
            if (banner != null) {
                // Same 10% enlargement as the hall-of-fame card: a 300x300 thumbnail becomes
                // 330x330.
                banner = Bitmap.createScaledBitmap(banner, (int) (banner.getWidth() * 1.1), (int) (banner.getHeight() * 1.1), false);
                mBanner.setBlurImageBitmap(banner);
            }
        }
    };

    public void setCurationMyTop(ArtworkItem item) {
        // Returns early when Utility.isValid rejects this fragment or there is no item to show.
        if (!Utility.isValid(this) || item == null) {
            return;
        }
        mBanner.load(item.getThumbnailUrl(), mBannerImageListener, ImageView.ScaleType.CENTER_CROP);
    }

    private void setController() {
        // Each call creates a new my-top controller and makes it the current mController. This
        // also replaces a feed controller installed by the fallback.
        mController = AccountManager.createMyTopArtworkController(getActivity(), TOP_COUNT);
        mController.setRequestListener(this);
        mController.request();
    }

    private ArtworkDataObserver mArtworkDataObserver = new ArtworkDataObserver() {

        @Override
        public void onArtworkDelete(ArtworkItem artwork) {
            // Re-requests only if the deleted artwork is in the grid, and returns after the first
            // match, so at most one request is started.
            for (int i = 0; i < mAdapter.getCount(); i++) {
                ArtworkItem item = mAdapter.getItem(i);
                if (item.getId().equals(artwork.getId())) {
                    setController();
                    return;
                }
            }
        }

        @Override
        public void onArtworkUpdate(ArtworkItem artwork) {
            // Uses whatever mController currently is, which after the fallback is the feed
            // controller.
            mController.request();
        }

        @Override
        public void onArtworkEdit(ArtworkItem artwork) {
            // mArtworkList is null until the first successful response, so edits before then are
            // ignored.
            if (mArtworkList == null || mAdapter == null) {
                return;
            }

            for (int i = 0; i < mArtworkList.size(); i++) {
                ArtworkItem item = mArtworkList.get(i);
                if (item.getId().equals(artwork.getId())) {
                    // Replaces the matching item at the same index and rebuilds the adapter from
                    // mArtworkList, keeping grid order.
                    mArtworkList.set(i, artwork);
                    mAdapter.clear();
                    mAdapter.addAll(mArtworkList);
                    mAdapter.notifyDataSetChanged();
                    return;
                }
            }
        }
    };

    @Override
    public void onComplete(int token, Object cookie, Url url, Response response) {
        if (!isDetached() && getActivity() != null) {
            JSONObject json = response.getResult();
            if (json != null) {
                mArtworkList = mController.getList(url, response);
                // With only two items returned, the feed fallback runs instead. With three or
                // more, every returned item goes into the adapter.
                if (mArtworkList != null && mArtworkList.size() >= TOP_COUNT) {
                    // Registers each artwork id with mArtworkDataObserver.
                    addArtworkObserver(mArtworkList);
                    mAdapter.clear();
                    mAdapter.addAll(mArtworkList);
                    mAdapter.notifyDataSetChanged();
                    mArtworkItem = mArtworkList.get(0);
                    setCurationMyTop(mArtworkItem);
                } else {
                    // Not enough own top artworks, fall back to the post feed
                    mController = AccountManager.createFeedController(getActivity(), getResources().getString(R.string.feed_scope_post));
                    mController.request();
                    // The outer onComplete dismisses the progress dialog right after this branch,
                    // before the feed answers.
                    mController.setRequestListener(new BaseController.RequestListener() {
                        
                        @Override
                        public void onError(int token, Object cookie, BaseController.Error error, String errorCode) {
                        }
                        
                        @Override
                        public void onComplete(int token, Object cookie, Url url, Response response) {
                            ArrayList<ArtworkItem> listArtworkItem = mController.getList(url, response);
                            if (listArtworkItem != null && !listArtworkItem.isEmpty()) {
                                mAdapter.clear();
                                // Takes the smaller of the list size and TOP_COUNT: 5 feed items
                                // give 3, and 2 give 2.
                                int count = listArtworkItem.size() <= TOP_COUNT ? listArtworkItem.size() : TOP_COUNT;
                                mArtworkList = new ArrayList<ArtworkItem>();
                                // Copies the first count items into a new list instead of keeping
                                // a subList view of the controller's list.
                                mArtworkList.addAll(listArtworkItem.subList(0, count));
                                addArtworkObserver(mArtworkList);
                                mAdapter.addAll(mArtworkList);
                                mAdapter.notifyDataSetChanged();
                                mArtworkItem = mArtworkList.get(0);
                                setCurationMyTop(mArtworkItem);
                            } else {
                                // An empty or null feed empties the grid, while mArtworkList and
                                // mArtworkItem keep their earlier values.
                                mAdapter.clear();
                                mAdapter.notifyDataSetChanged();
                            }
                        }
                    });
                }
            }

            // Reached on both paths and also when the result JSON is null.
            UiCommon.showProgressDialog(getActivity(), false);
        }
    }

    @Override
    public void onError(int token, Object cookie, BaseController.Error error, String errorCode) {
        if (!isDetached() && getActivity() != null) {
            UiCommon.showProgressDialog(getActivity(), false);
        }
    }

    /**
     * The parameter shadows the field of the same name; only the passed list is read.
     */
    private void addArtworkObserver(ArrayList<ArtworkItem> mArtworkList) {
        for (ArtworkItem artworkItem : mArtworkList) {
            mArtworkDataObserver.addIds(artworkItem.getId());
        }
    }

    public static class MyTopArtworkListAdapter extends ArrayAdapter<ArtworkItem> {
        private final LayoutInflater mInflater;

        public MyTopArtworkListAdapter(Context context) {
            super(context, 0);
            mInflater = LayoutInflater.from(context);
        }

        /**
         * Builds a new list of the adapter's items in position order.
         */
        public ArrayList<ArtworkItem> getListArtwork() {
            ArrayList<ArtworkItem> list = new ArrayList<ArtworkItem>();
            for (int i = 0; i < getCount(); i++) {
                list.add(getItem(i));
            }
            return list;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View gridView = convertView;
            // A new row is inflated only when no recycled view is given. Its ViewHolder is stored
            // as the tag, so recycled rows skip findViewById.
            if (gridView == null) {
                gridView = mInflater.inflate(R.layout.curation_popular_list_item, null);

                ViewHolder viewHolder = new ViewHolder();
                viewHolder.artwork = (LoadingImageView) gridView.findViewById(R.id.artwork);
                gridView.setTag(viewHolder);
            }

            ViewHolder holder = (ViewHolder) gridView.getTag();
            ArtworkItem item = getItem(position);
            holder.artwork.load(item.getSmallThumbnailUrl());

            return gridView;
        }

        public static class ViewHolder {
            LoadingImageView artwork;
        }
    }

    private CollectionDataObserver mCollectionDataObserver = new CollectionDataObserver() {
        @Override
        public void onCollectionRefresh() {
            // Re-requests with the current controller, which may be the feed controller after the
            // fallback.
            mController.request();
        }

        @Override
        public void onCollectionDelete() {
            // Rebuilds the my-top controller and requests again, which also leaves any feed
            // fallback.
            setController();
        }
    };

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removed here rather than in onDestroyView to match registration in onCreate, so the
        // observers outlive view recreation.
        PenUpApp.getApplication().getObserverAdapter().removeObserver(mArtworkDataObserver);
        PenUpApp.getApplication().getObserverAdapter().removeObserver(mCollectionDataObserver);
    }
}
