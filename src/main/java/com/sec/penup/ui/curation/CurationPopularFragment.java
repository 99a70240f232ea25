/*
 * Shows the monthly list of the three most popular artworks as a tappable grid under a blurred
 * banner made from the first artwork's thumbnail. onCreate builds the list controller and fires
 * the request with this fragment as listener. onComplete fills the adapter, sets the banner and
 * re-registers observers for the artists and artworks in the result. Those observers re-run the
 * request on an artist block or artwork change, and onDestroyView unregisters them. Tapping an
 * artwork stores the controller and current list in ArtworkListManager under a shared key before
 * opening the detail screen.
 */
package com.sec.penup.ui.curation;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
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
import com.sec.penup.controller.ArtworkController;
import com.sec.penup.controller.ArtworkListController;
import com.sec.penup.controller.BaseController;
import com.sec.penup.controller.request.Response;
import com.sec.penup.common.server.Url;
import com.sec.penup.internal.observer.artwork.ArtworkDataObserver;
import com.sec.penup.internal.observer.block.ArtistBlockObserver;
import com.sec.penup.common.tools.PLog;
import com.sec.penup.model.ArtistItem;
import com.sec.penup.model.ArtworkItem;
import com.sec.penup.ui.artwork.ArtworkDetailActivity;
import com.sec.penup.ui.artwork.ArtworkListManager;
import com.sec.penup.ui.common.UiCommon;
import com.sec.penup.ui.widget.GaussianBlurImageView;
import com.sec.penup.ui.widget.LoadingImageView;

import java.util.ArrayList;

import org.json.JSONObject;

public class CurationPopularFragment extends CurationBaseFragment implements BaseController.RequestListener {
    private static final String TAG = "CurationPopularFragment";

    /**
     * Number of artworks requested for the monthly popular list.
     */
    private static final int POPULAR_COUNT = 3;
    public static final String TYPE = "type";

    private TextView mTitle;
    private TextView mTitleLast;
    private GaussianBlurImageView mBanner;
    private ArtistBlockObserver mArtistBlockObserver;
    private ArtworkDataObserver mArtworkDataObserver;

    private PopularArtworkListAdapter mAdapter;
    private ArtworkListController mController;
    /**
     * Thumbnail URL of the first result, kept so onCreateView can load the banner when the
     * response arrived before the view existed.
     */
    private String mBannerImageUrl;
    /**
     * Key under which the controller and list are stored in ArtworkListManager and passed to the
     * detail activity.
     */
    private String mArtworkListKey = "artwork_list_key";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mAdapter = new PopularArtworkListAdapter(getActivity());
        // Starts the request before the view exists; the progress dialog shown next is hidden in
        // onComplete or onError.
        setController();
        UiCommon.showProgressDialog(getActivity(), true);
        mAdapter = new PopularArtworkListAdapter(getActivity());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.curation_popular, null);
        mBanner = (GaussianBlurImageView) v.findViewById(R.id.curation_banner);
        mBanner.setScaleType(ImageView.ScaleType.CENTER_CROP);
        if (mBannerImageUrl != null) {
            setCurationPopularBanner(mBannerImageUrl);
        }

        mTitle = (TextView) v.findViewById(R.id.curation_popular_title);
        mTitle.setVisibility(View.GONE);
        mTitle.setText(R.string.popular);
        mTitleLast = (TextView) v.findViewById(R.id.curation_popular_last);
        mTitleLast.setText(R.string.curation_popular_last_month);

        ImageView mClose = (ImageView) v.findViewById(R.id.close);
        mClose.setOnClickListener(mCloseListener);

        GridView gridView = (GridView) v.findViewById(R.id.artworks);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Grid positions follow the adapter order, which is the order of the last result
                // list.
                ArtworkItem selectedItem = mAdapter.getItem(position);
                Intent intent = new Intent(getActivity(), ArtworkDetailActivity.class);
                intent.putExtra(Intent.EXTRA_TITLE, selectedItem.getTitle(getActivity()));
                intent.putExtra("artwork", selectedItem);
                intent.putExtra("artwork_position", position);
                intent.putExtra("artwork_scrap", true);
                intent.putExtra("artwork_list_key", mArtworkListKey);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                // Stores the controller and a snapshot of the items so the detail screen can find
                // both by mArtworkListKey.
                ArtworkListManager.putArtworkListController(mArtworkListKey, mController);
                ArtworkListManager.putArtworkList(mArtworkListKey, mAdapter.getListArtwork());

                // When this fragment is nested, the activity is started through its parent
                // fragment.
                if (getParentFragment() == null) {
                    startActivity(intent);
                } else {
                    getParentFragment().startActivity(intent);
                }
            }
        });

        gridView.setAdapter(mAdapter);

        return v;
    }

    private final ImageLoader.ImageListener mBannerImageListener = new ImageLoader.ImageListener() {
        @Override
        public void onErrorResponse(VolleyError error) {
        }

        @Override
        public void onResponse(ImageLoader.ImageContainer response, boolean isImmediate) {
            Bitmap bitmap = response.getBitmap();
            if (bitmap != null) {
                // Enlarges the bitmap by 10% before blurring, truncating to int: 400 by 300
                // becomes 440 by 330.
                int width = (int) (bitmap.getWidth() * 1.1);
                int height = (int) (bitmap.getHeight() * 1.1);
                bitmap = Bitmap.createScaledBitmap(bitmap, width, height, false);
                mBanner.setBlurImageBitmap(bitmap);
            }
        }
    };

    /**
     * Needs mBanner, so it is only called once onCreateView has set it.
     */
    public void setCurationPopularBanner(String url) {
        mBanner.load(url, mBannerImageListener, ImageView.ScaleType.CENTER_CROP);
    }

    @Override
    public void onError(int reqId, Object tag, com.sec.penup.controller.BaseController.Error status, String message) {
        PLog.d(TAG, PLog.LogCategory.SERVER, "popular list request failed: " + status + ", " + message);
        // The dialog is hidden only while the fragment is still attached to an activity.
        if (getActivity() != null) {
            UiCommon.showProgressDialog(getActivity(), false);
        }
    }

    @Override
    public void onComplete(int reqId, Object tag, Url url, Response result) {
        // A response for a detached fragment is dropped without touching views or the dialog.
        if (isDetached() || getActivity() == null) {
            return;
        }

        JSONObject responseJson = result.getResult();
        if (responseJson != null) {

            // A null list keeps the adapter's previous content; only the log records it.
            ArrayList<? extends ArtworkItem> list = mController.getList(url, result);
            if (list == null) {
                PLog.d(TAG, PLog.LogCategory.SERVER, "list is null");
                PLog.d(TAG, PLog.LogCategory.SERVER, Log.getStackTraceString(new Throwable()));
            } else {
                // Clears before adding so a repeated request replaces the grid rather than
                // appending to it.
                mAdapter.clear();
                mAdapter.addAll(list);
                mAdapter.notifyDataSetChanged();
                if (!list.isEmpty()) {
                    // The first artwork's thumbnail drives the banner; an empty list leaves the
                    // banner and the stored URL unchanged.
                    mBannerImageUrl = list.get(0).getThumbnailUrl();
                    if (mBanner != null) {
                        setCurationPopularBanner(mBannerImageUrl);
                    }
                }
                // New observers replace the previous ones for each result, with the IDs from this list.
                PenUpApp.getApplication().getObserverAdapter().removeObserver(mArtistBlockObserver);
                PenUpApp.getApplication().getObserverAdapter().removeObserver(mArtworkDataObserver);
                registerArtistObserver(list);
                registerArtworkObserver(list);
            }
        }
        // Reached for a null JSON body and a null list too, so the dialog closes after every
        // response that passes the attachment check.
        UiCommon.showProgressDialog(getActivity(), false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregisters the last pair of observers once the view they refresh is gone.
        PenUpApp.getApplication().getObserverAdapter().removeObserver(mArtistBlockObserver);
        PenUpApp.getApplication().getObserverAdapter().removeObserver(mArtworkDataObserver);
    }

    private void registerArtistObserver(ArrayList<? extends ArtworkItem> artworkList) {
        // When told an artist was blocked, repeats the same request with the current context and
        // this fragment as listener, so the grid refreshes.
        mArtistBlockObserver = new ArtistBlockObserver() {

            @Override
            public void onArtistUpdated(ArtistItem item, boolean isBlocked) {
                if (isBlocked) {
                    if (mController != null) {
                        mController.setContext(getContext());
                        mController.setRequestListener(CurationPopularFragment.this);
                        mController.request();
                    }
                }
            }
        };
        for (ArtworkItem artworkItem : artworkList) {
            // Adds the artist ID of every listed artwork in list order, repeats included.
            mArtistBlockObserver.addIds(artworkItem.getArtist().getId());
        }
        PenUpApp.getApplication().getObserverAdapter().addObserver(mArtistBlockObserver);
    }

    private void registerArtworkObserver(ArrayList<? extends ArtworkItem> artworkList) {
        mArtworkDataObserver = new ArtworkDataObserver() {
            @Override
            public void onArtworkDelete(ArtworkItem item) {
                // Deleting a listed artwork rebuilds the controller through setController, which
                // also starts a new request; a deletion of an artwork not in the grid is ignored.
                if (mAdapter != null && mAdapter.getListArtwork().contains(item)) {
                    setController();
                }
            }

            @Override
            public void onArtworkUpdate(ArtworkItem item) {
                // An update notification re-requests with the existing controller.
                mController.request();
            }
        };
        for (ArtworkItem artworkItem : artworkList) {
            mArtworkDataObserver.addIds(artworkItem.getId());
        }
        PenUpApp.getApplication().getObserverAdapter().addObserver(mArtworkDataObserver);
    }

    /**
     * Creates a fresh controller for the monthly list of POPULAR_COUNT items, makes this fragment
     * its listener and requests at once; the result arrives in onComplete or onError.
     */
    private void setController() {
        mController = ArtworkController.createCurationPopularListController(getActivity(), "monthly", POPULAR_COUNT);
        mController.setRequestListener(this);
        mController.request();
    }

    public static class PopularArtworkListAdapter extends ArrayAdapter<ArtworkItem> {
        private final LayoutInflater mInflater;

        public PopularArtworkListAdapter(Context context) {
            super(context, 0);
            mInflater = LayoutInflater.from(context);
        }

        /**
         * Copies the adapter's items into a new list in display order; the copy is used as the
         * snapshot given to ArtworkListManager and for the deletion check.
         */
        public ArrayList<ArtworkItem> getListArtwork() {
            ArrayList<ArtworkItem> list = new ArrayList<ArtworkItem>();
            for (int i = 0; i < this.getCount(); i++) {
                list.add(this.getItem(i));
            }

            return list;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View v = convertView;
            final ViewHolder holder;

            // Inflates and caches the holder only for a new row; recycled rows reuse the holder
            // stored in their tag.
            if (v == null) {
                v = mInflater.inflate(R.layout.curation_popular_list_item, null);
                holder = new ViewHolder();
                holder.artwork = (LoadingImageView) v.findViewById(R.id.artwork);
                v.setTag(holder);
            } else {
                holder = (ViewHolder) v.getTag();
            }

            ArtworkItem item = getItem(position);

            // Loads the small thumbnail on every call, since a recycled row may still show an
            // earlier item.
            holder.artwork.load(item.getSmallThumbnailUrl());

            return v;
        }

        public static class ViewHolder {
            LoadingImageView artwork;
        }

    }
}
