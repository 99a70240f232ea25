/*
 * Shows coloring page thumbnails in fixed slots, four on a phone and seven on a tablet, with a
 * button that opens the full newest list. onCreate fixes the slot count and sizes the three slot
 * arrays, and onViewCreated binds each slot's views. setPageList relies on those bound slots to
 * fill them. Each filled slot shows a draft image if a draft record exists, otherwise the server
 * thumbnail, and opens the page detail screen on click. updateColoringPageItem edits the held
 * list, and refreshList redraws from it.
 */
package com.sec.penup.ui.coloring;

import com.sec.penup.common.Enums;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.sec.penup.R;
import com.sec.penup.internal.tool.DrawingUtils;
import com.sec.penup.internal.tool.NetworkUtil;
import com.sec.penup.common.tools.PLog;
import com.sec.penup.common.tools.Utility;
import com.sec.penup.model.ColoringPageItem;
import com.sec.penup.ui.MainActivity;
import com.sec.penup.ui.common.dialog.ErrorAlertDialogFragment;
import com.sec.penup.ui.common.dialog.listener.OnErrorDialogClickListener;
import com.sec.penup.ui.widget.RoundedCornerImageLayout;
import com.sec.penup.ui.widget.RoundedCornersImageView;
import com.sec.penup.winset.WinsetBaseAlertDialogFragment;

import java.util.ArrayList;

public class HomeNewColoringPageFragment extends Fragment {
    public static final String TAG = HomeNewColoringPageFragment.class.getSimpleName();

    private FrameLayout mLayoutColoringPageView[];
    private RoundedCornerImageLayout mNewPageView[];
    private View mNewPageViewIcon[];

    private ArrayList<ColoringPageItem> mArrayList;

    private static final int NEW_COUNT_PHONE = 4;
    private static final int NEW_COUNT_TABLET = 7;
    /**
     * Static, so it is shared by every instance and rewritten by each onCreate; the arrays and
     * loops below all use it as the slot count.
     */
    private static int THUMBNAIL_COUNT;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (Utility.isTablet()) {
            THUMBNAIL_COUNT = NEW_COUNT_TABLET;
        } else {
            THUMBNAIL_COUNT = NEW_COUNT_PHONE;
        }

        mNewPageView = new RoundedCornerImageLayout[THUMBNAIL_COUNT];
        mNewPageViewIcon = new View[THUMBNAIL_COUNT];
        mLayoutColoringPageView = new FrameLayout[THUMBNAIL_COUNT];
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (Utility.isTablet()) {
            return LayoutInflater.from(getContext()).inflate(R.layout.home_new_coloring_page_720dp, container, false);
        } else {
            return LayoutInflater.from(getContext()).inflate(R.layout.home_new_coloring_page, container, false);
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        Button mViewAll = (Button) view.findViewById(R.id.view_all);
        mViewAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {

                PLog.d(TAG, PLog.LogCategory.COMMON, "Open coloring list activity");

                // With no network, an error dialog is shown whose positive button calls this same
                // onClick again. The check repeats until the network is back or the negative
                // button, which does nothing, is chosen.
                if (NetworkUtil.isAvailable(getActivity()) == false) {
                    WinsetBaseAlertDialogFragment.showDialog(getActivity(), ErrorAlertDialogFragment.newInstance(ErrorAlertDialogFragment.ERROR_TYPE.NETWORK_ERROR, 0, new OnErrorDialogClickListener() {
                        @Override
                        public void onPositiveClick(int token, Intent data) {
                            onClick(v);
                        }

                        @Override
                        public void onNegativeClick(int token, Intent data) {

                        }
                    }));
                } else {
                    Intent intent = new Intent(getActivity(), ColoringListActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.putExtra("LIST_TYPE", Enums.ListType.NEWEST);
                    intent.putExtra("from", MainActivity.class.getSimpleName());
                    startActivity(intent);
                }
            }
        });

        // Slots 0 to 3 exist in both layouts; slots 4 to 6 are looked up only on tablets, matching
        // the seven-element arrays created there.
        mLayoutColoringPageView[0] = (FrameLayout) view.findViewById(R.id.home_new_page0);
        mLayoutColoringPageView[1] = (FrameLayout) view.findViewById(R.id.home_new_page1);
        mLayoutColoringPageView[2] = (FrameLayout) view.findViewById(R.id.home_new_page2);
        mLayoutColoringPageView[3] = (FrameLayout) view.findViewById(R.id.home_new_page3);
        if (Utility.isTablet()) {
            mLayoutColoringPageView[4] = (FrameLayout) view.findViewById(R.id.home_new_page4);
            mLayoutColoringPageView[5] = (FrameLayout) view.findViewById(R.id.home_new_page5);
            mLayoutColoringPageView[6] = (FrameLayout) view.findViewById(R.id.home_new_page6);
        }

        for (int i = 0; i < THUMBNAIL_COUNT; i++) {
            mNewPageView[i] = (RoundedCornerImageLayout) mLayoutColoringPageView[i].findViewById(R.id.coloring_main_thumbnail);
            mNewPageViewIcon[i] = mLayoutColoringPageView[i].findViewById(R.id.home_new_icon);
        }

        //Ratio
        for (int i = 0; i < THUMBNAIL_COUNT; i++) {
            // Each thumbnail's image view gets a ratio of 1.0, and requestLayout makes it measure
            // again so the ratio takes effect.
            mNewPageView[i].getImageView().setArtworkRatio(1.0);
            {
                mNewPageView[i].getImageView().requestLayout();
            }
        }
    }

    public void setPageList(final ArrayList<ColoringPageItem> coloringList) {
        // The list is kept by reference, not copied, so later edits through updateColoringPageItem
        // change the caller's list too.
        mArrayList = coloringList;
        int listCount = mArrayList.size();

        // Extra items are ignored: a 10-item list on a phone fills slots 0 to 3 only.
        if (listCount > THUMBNAIL_COUNT) {
            listCount = THUMBNAIL_COUNT;
        }

        for (int i = 0; i < listCount; i++) {
            final int position = i;

            // When a draft record exists for the page, the slot shows the decoded draft file
            // instead of the server thumbnail.
            if (DrawingUtils.selectColoringDraftInfo(getActivity(), mArrayList.get(i)) != null) {
                final RoundedCornersImageView imageView = mNewPageView[i].getImageView();
                // Decoding is posted to the view's queue so it runs after layout, when width and
                // height are known and can size the bitmap; the draft record is looked up again at
                // that time.
                imageView.post(new Runnable() {
                    @Override
                    public void run() {
                        Bitmap bitmap = Utility.decodeFile(imageView.getWidth(), imageView.getHeight(), DrawingUtils.selectColoringDraftInfo(getActivity(), mArrayList.get(position)));
                        imageView.setImageBitmap(bitmap);
                    }
                });
            } else {
                mNewPageView[i].load(getContext(), mArrayList.get(i).getThumbnailUrl(), null, ImageView.ScaleType.CENTER_CROP);
            }

            // The listener reads mArrayList at click time, so after an update it opens whichever
            // item is then at that position.
            mNewPageView[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    startColoringPageDetail(mArrayList.get(position));
                }
            });
        }

        // Slots beyond listCount are cleared of any image, icon and click listener from an
        // earlier, longer list.
        for (int i = listCount; i < THUMBNAIL_COUNT; i++) {
            mNewPageView[i].getImageView().setImageBitmap(null);
            mNewPageView[i].setOnClickListener(null);
            mNewPageViewIcon[i].setVisibility(View.GONE);
        }

        // The new-badge icon follows each shown item's isNew flag; slots past listCount already
        // had their icon hidden above.
        for (int i = 0; i < listCount; i++) {
            if (mArrayList.get(i).isNew()) {
                mNewPageViewIcon[i].setVisibility(View.VISIBLE);
            } else {
                mNewPageViewIcon[i].setVisibility(View.GONE);
            }
        }
    }

    /**
     * The item goes into a nested bundle under coloringPageItemInfo, and its id is also sent as a
     * plain extra.
     */
    public void startColoringPageDetail(ColoringPageItem coloringPageItem) {
        Intent intent = new Intent(getActivity(), ColoringPageDetailActivity.class);
        Bundle coloringPageBundle = new Bundle();
        coloringPageBundle.putParcelable("coloringPageItemInfo", coloringPageItem);
        intent.putExtra("coloringPage", coloringPageBundle);
        intent.putExtra("pageId", coloringPageItem.getId());
        getActivity().startActivity(intent);
    }

    /**
     * Redraws every slot from the held list, for example after a draft changes; does nothing
     * before the first setPageList.
     */
    public void refreshList() {
        if (mArrayList != null)
            setPageList(mArrayList);
    }

    /**
     * Replaces the first held item that has the same id with the given one, at the same index: ids
     * [a, b, c] updated with a new b keep b at index 1. Without a match or a list nothing changes,
     * and no slot is redrawn here.
     */
    public void updateColoringPageItem(ColoringPageItem item) {
        if (mArrayList != null) {
            ColoringPageItem targetItem = null;
            for (ColoringPageItem d : mArrayList) {
                if (d.getId().equals(item.getId())) {
                    targetItem = d;
                    break;
                }
            }

            if (targetItem != null) {
                int idx = mArrayList.indexOf(targetItem);
                mArrayList.remove(targetItem);
                mArrayList.add(idx, item);
            }
        }
    }
}
