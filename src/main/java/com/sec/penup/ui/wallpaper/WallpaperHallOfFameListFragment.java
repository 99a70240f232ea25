/*
 * Shows hall-of-fame exhibits as a list of banners, each with a selection toggle and a details
 * button, and keeps each toggle in step with the artworks already picked in the hosting
 * WallpaperActivity. After a list load finishes, and when the view is rebuilt while the adapter
 * still exists, every row's id goes through setToggleButton. That method requests the hall of
 * fame's artworks and checks the row when the returned count equals the number of ids stored for
 * it. Toggle and details clicks are routed through the adapter back to this fragment, then to a
 * parent WallpaperHallOfFameFragment. Clearing the adapter on detach makes the next attach build a
 * new adapter and controller.
 */
package com.sec.penup.ui.wallpaper;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.ToggleButton;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.sec.penup.R;
import com.sec.penup.controller.ArtworkListController;
import com.sec.penup.controller.BaseController;
import com.sec.penup.controller.HallOfFameController;
import com.sec.penup.controller.HallOfFameListController;
import com.sec.penup.controller.request.Response;
import com.sec.penup.common.server.Url;
import com.sec.penup.common.tools.Utility;
import com.sec.penup.model.ArtworkItem;
import com.sec.penup.model.IExhibit;
import com.sec.penup.ui.common.BaseListFragment;
import com.sec.penup.winset.WinsetAlertDialogBuilder;
import com.sec.penup.ui.widget.LoadingImageView;

import java.util.ArrayList;
import java.util.HashMap;

public class WallpaperHallOfFameListFragment extends BaseListFragment<IExhibit> {
    /**
     * Null before the first onActivityCreated and again after onDetach; onActivityCreated treats
     * null as the signal to create the adapter and load the list.
     */
    private ExhibitListAdapter mAdapter;
    /**
     * Replaced on every setToggleButton call for an id that has an entry in the map; the response
     * listener reads the result through this field.
     */
    private ArtworkListController mArtworkListController;

    public WallpaperHallOfFameListFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Only a top-level fragment is retained, because Android rejects setRetainInstance for a
        // fragment nested in another fragment.
        if (getParentFragment() == null) {
            setRetainInstance(true);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        setPullToRefreshMode(PullToRefreshBase.Mode.DISABLED);

        // Dimensions are truncated to whole pixels. The margin pads the left and right sides, and
        // the bottom-padding value pads the top and bottom and also sets the gap between rows.
        int PADDING_SIZE = (int) getResources().getDimension(R.dimen.previous_exhibits_list_item_margin);
        int BOTTOM_PADDING_SIZE = (int) getResources()
                .getDimension(R.dimen.previous_exhibits_list_item_padding_bottom);
        ListView list = getListView();
        list.setPadding(PADDING_SIZE, BOTTOM_PADDING_SIZE, PADDING_SIZE, BOTTOM_PADDING_SIZE);
        // With no divider drawable, the divider height below only adds empty space between items.
        list.setDivider(null);
        list.setDividerHeight(BOTTOM_PADDING_SIZE);
        // A view recreated within the same activity keeps its adapter and controller, so only the
        // toggle states are refreshed instead of reloading the list.
        if (mAdapter == null) {
            mAdapter = new ExhibitListAdapter(getActivity(), this);

            setListAdapter(mAdapter);

            HallOfFameListController controller =
                    HallOfFameController.createListWithFlaggedItemController(getActivity(), "false");

            setController(controller);
        } else {
            for (int i = 0; i < mAdapter.getCount(); i++) {
                setToggleButton(mAdapter.getItem(i).getId());
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mAdapter = null;
    }

    /**
     * Valid only while attached; after onDetach mAdapter is null and this throws a
     * NullPointerException.
     */
    public IExhibit getItem(int position) {
        return mAdapter.getItem(position);
    }

    @Override
    public void onComplete(int token, Object cookie, Url url, Response response) {
        // Once the base class has handled the finished load, each row's toggle state is worked out
        // again; this is skipped after detach.
        super.onComplete(token, cookie, url, response);
        if (mAdapter != null) {
            for (int i = 0; i < mAdapter.getCount(); i++) {
                setToggleButton(mAdapter.getItem(i).getId());
            }
        }
    }

    /**
     * Acts only when hosted by WallpaperActivity and only when the WallpaperFragment's map has an
     * entry for hofId. It fetches that hall of fame's artworks and checks the row when the fetched
     * count equals the stored count. For example, an entry with ids [a, b, c] gives token 3: a
     * response of 3 artworks checks the row, and 5 unchecks it. A null entry counts as 0. An empty
     * response, or an error, leaves the toggle as it is.
     */
    public void setToggleButton(String hofId) {
        Activity activiy = getActivity();
        if (activiy != null && activiy instanceof WallpaperActivity) {
            WallpaperFragment fragment = ((WallpaperActivity) activiy).getWallpaperFragment();
            HashMap<String, ArrayList<String>> hofArtworksMap = fragment.getHofArtworksHashMap();
            if (hofArtworksMap.containsKey(hofId)) {
                HallOfFameController hallOfFameController = new HallOfFameController(getActivity(), hofId);

                mArtworkListController = hallOfFameController.createArtworkListController();

                ArrayList<String> artworkIdList = hofArtworksMap.get(hofId);
                int artworkCount = 0;
                if (artworkIdList != null) {
                    artworkCount = artworkIdList.size();
                }

                // The token carries the number of artworks already selected for this hall of fame
                mArtworkListController.setToken(artworkCount);
                mArtworkListController.request();
                mArtworkListController.setRequestListener(new BaseController.RequestListener() {
                    @Override
                    public void onError(int token, Object cookie, BaseController.Error error, String errorCode) {

                    }

                    @Override
                    public void onComplete(int token, Object cookie, Url url, Response response) {
                        ArrayList<ArtworkItem> artworkList = mArtworkListController.getList(url, response);
                        if (artworkList != null && artworkList.size() > 0) {
                            if (artworkList.size() == token) {
                                // The row to update comes from the first artwork's hall-of-fame
                                // id, not from the hofId argument.
                                checkToggleButton(artworkList.get(0).getHofId(), true);
                            } else {
                                checkToggleButton(artworkList.get(0).getHofId(), false);
                            }
                        }
                    }
                });
            }
        }
    }

    /**
     * Updates every row whose id matches, since the loop does not stop at the first match, then
     * refreshes the views. Does nothing once detached.
     */
    private void checkToggleButton(String hofId, boolean isChecked) {
        if (mAdapter != null) {
            for (int i = 0; i < mAdapter.getCount(); i++) {
                if (hofId.equals(mAdapter.getItem(i).getId())) {
                    mAdapter.getItem(i).setIsChecked(isChecked);
                }
            }
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onError(int token, Object cookie, BaseController.Error error, String errorCode) {
        // The dialog is shown only while attached. The title uses the second entry of the
        // load-type array. OK just closes the dialog, and Retry calls request() again.
        if (!isDetached() && getActivity() != null) {
            WinsetAlertDialogBuilder builder = new WinsetAlertDialogBuilder(getActivity());
            builder.setTitle(
                    getString(R.string.error_dialog_failure_to_load,
                            getResources().getStringArray(R.array.error_dialog_load_type)[1]))
                    .setMessage(R.string.error_dialog_unable_perform)
                    .setPositiveButton(R.string.dialog_ok, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    }).setNegativeButton(R.string.dialog_retry, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            request();
                        }
                    }).show();
        }
    }

    /**
     * Passes the id to the parent only when the parent is a WallpaperHallOfFameFragment; in any
     * other case the click is ignored.
     */
    private void requestHofDetails(String id) {
        Fragment fragment = getParentFragment();
        if (fragment != null && fragment instanceof WallpaperHallOfFameFragment) {
            WallpaperHallOfFameFragment hofFragment = (WallpaperHallOfFameFragment) fragment;
            hofFragment.setHofDetails(id);
        }
    }

    /**
     * isRemove is true when the toggle was turned off and false when it was turned on.
     */
    private void requestHofListItem(String id, boolean isRemove) {
        Fragment fragment = getParentFragment();
        if (fragment != null && fragment instanceof WallpaperHallOfFameFragment) {
            WallpaperHallOfFameFragment hofFragment = (WallpaperHallOfFameFragment) fragment;
            hofFragment.setHofListItem(id, isRemove);
        }
    }

    /**
     * Stops at the first matching row, unlike checkToggleButton.
     */
    public void uncheckHofList(String hofId) {
        if (mAdapter != null) {
            for (int i = 0; i < mAdapter.getCount(); i++) {
                if (hofId.equals(mAdapter.getItem(i).getId())) {
                    mAdapter.getItem(i).setIsChecked(false);
                    break;
                }
            }
            mAdapter.notifyDataSetChanged();
        }
    }

    public void uncheckAllHofList() {
        if (mAdapter != null) {
            for (int i = 0; i < mAdapter.getCount(); i++) {
                mAdapter.getItem(i).setIsChecked(false);
            }
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Keeps a reference to the fragment so the shared click listeners can call its private routing
     * methods.
     */
    public static class ExhibitListAdapter extends ArrayAdapter<IExhibit> {
        private final Context mContext;
        private final LayoutInflater mInflater;
        private final WallpaperHallOfFameListFragment mFragment;

        public ExhibitListAdapter(Context context, WallpaperHallOfFameListFragment fragment) {
            // Resource id 0 is passed because getView inflates its own row layout.
            super(context, 0);
            mFragment = fragment;
            mInflater = LayoutInflater.from(context);
            mContext = context;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;

            if (convertView == null) {
                convertView = mInflater.inflate(R.layout.wallpaper_hof_list_item, null);
                viewHolder = new ViewHolder();
                viewHolder.bannerImageView = (LoadingImageView) convertView.findViewById(R.id.image);

                // On phones, the banner spans the screen width minus 24dp and keeps the 336:120
                // ratio. For example, a 360dp-wide screen at 3x gives a width of 336dp, which is
                // 1008px, and a height of 1008 * 120 / 336 = 360px. Tablets keep the size set in
                // the layout.
                if (!Utility.isTablet(mContext)) {
                    float widthDp = Utility.getPxToDp(mContext, Utility.getScreenWidth(mContext));
                    int BASE_LEFT_RIGHT_PADDING = 24; //dp
                    int BASE_BANNER_WIDTH = 336;      //dp
                    int BASE_BANNER_HEIGHT = 120;     //dp

                    viewHolder.bannerImageView.getLayoutParams().width =
                            Utility.getDpToPix(mContext, widthDp - BASE_LEFT_RIGHT_PADDING);

                    viewHolder.bannerImageView.getLayoutParams().height =
                            viewHolder.bannerImageView.getLayoutParams().width * BASE_BANNER_HEIGHT / BASE_BANNER_WIDTH;
                    viewHolder.bannerImageView.requestLayout();
                }

                viewHolder.selectHof = (ToggleButton) convertView.findViewById(R.id.select_hof_list);
                viewHolder.selectHof.setOnClickListener(mOnSelectHofClickListener);

                viewHolder.hofDetailsBtn = (ImageButton) convertView.findViewById(R.id.wallpaper_selector);
                viewHolder.hofDetailsBtn.setOnClickListener(mHofListener);

                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }

            IExhibit item = getItem(position);
            viewHolder.bannerImageView.load(item.getSmallBannerUrl());
            // Setting the state here does not fire the click listener, so rebinding a row never
            // reports a selection change.
            viewHolder.selectHof.setChecked(getItem(position).isChecked());
            // Rows are recycled, so the position is stored on each button at bind time for the
            // shared listeners to find the item.
            viewHolder.selectHof.setTag(position);
            viewHolder.hofDetailsBtn.setTag(position);

            return convertView;
        }

        private final View.OnClickListener mHofListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = (int) v.getTag();
                IExhibit item = getItem(position);
                String hofId = item.getId();
                mFragment.requestHofDetails(hofId);
            }
        };

        /**
         * By the time onClick runs, a ToggleButton has already flipped its state. The item's flag
         * is set to match, and the parent is told to add the id (isRemove false) or remove it
         * (isRemove true).
         */
        private final View.OnClickListener mOnSelectHofClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (v instanceof ToggleButton) {
                    int position = (int) v.getTag();
                    IExhibit item = getItem(position);

                    if (((ToggleButton) v).isChecked()) {
                        String hofId = item.getId();
                        item.setIsChecked(true);
                        mFragment.requestHofListItem(hofId, false);
                    } else {
                        String hofId = item.getId();
                        item.setIsChecked(false);
                        mFragment.requestHofListItem(hofId, true);
                    }
                }
            }
        };

        private static class ViewHolder {
            LoadingImageView bannerImageView;
            ToggleButton selectHof;
            ImageButton hofDetailsBtn;
        }

    }

    /**
     * Returns null after onDetach or before the first onActivityCreated.
     */
    public ExhibitListAdapter getHofAdapter() {
        return mAdapter;
    }
}
