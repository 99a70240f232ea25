/*
 * Shows one saved draft as a pager page with a thumbnail, its saved date, and a button that
 * reopens the draft in the drawing or the coloring editor. newInstance packs the draft and a mode
 * number into the fragment arguments. onCreateView builds the views and wires the button, and
 * onActivityCreated, which runs after it, reads the arguments into fields and fills the views. The
 * button handler depends on those fields, so a tap with no draft read launches nothing. Mode 1
 * selects drawing and mode 2 coloring; any other value leaves the thumbnail size, the button label
 * and the button action untouched.
 */
package com.sec.penup.ui.draft;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sec.penup.R;
import com.sec.penup.internal.tool.DrawingUtils;
import com.sec.penup.common.tools.PLog;
import com.sec.penup.model.DraftItem;
import com.sec.penup.ui.drawing.SpenColoringActivity;
import com.sec.penup.ui.drawing.SpenDrawingActivity;
import com.sec.penup.ui.widget.RoundedCornerImageLayout;
import com.sec.penup.ui.widget.RoundedCornersImageView;
import com.sec.penup.winset.WinsetRaisedButton;

import java.util.Date;

public class DraftDetailPagerFragment extends Fragment {
    private RoundedCornerImageLayout mImageThumbLayout;
    private DraftItem mDraftItem;
    private TextView mDate;
    private WinsetRaisedButton mStartBtn;
    private static final String TAG = "DraftDetailPagerFragment";
    public static String EXTRA_DRAFT = "draft";
    /**
     * Read from the DRAWING_MODE argument in onActivityCreated. It picks the editor the button
     * opens, the thumbnail's aspect ratio and the button label.
     */
    private int mDrawingMode;

    /**
     * Stores the draft as a Parcelable under EXTRA_DRAFT and the mode under DRAWING_MODE. Nothing
     * reads them until onActivityCreated.
     */
    public static DraftDetailPagerFragment newInstance(DraftItem draft, int mode) {
        DraftDetailPagerFragment f = new DraftDetailPagerFragment();
        Bundle arg = new Bundle(1);
        arg.putParcelable(EXTRA_DRAFT, draft);
        arg.putInt("DRAWING_MODE", mode);
        f.setArguments(arg);
        return f;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Retains the fragment across configuration changes only when it is not nested, because
        // the framework refuses to retain child fragments.
        if (null == getParentFragment()) {
            setRetainInstance(true);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.draft_detail_fragment, container, false);

        mImageThumbLayout = (RoundedCornerImageLayout)view.findViewById(R.id.draft_thumbnail);

        mDate = (TextView)view.findViewById(R.id.date_time);

        mStartBtn = (WinsetRaisedButton) view.findViewById(R.id.start_draft_btn);
        mStartBtn.setTextAppearance(R.style.TextAppearance_ColoringPageStartColoringButtons);
        mStartBtn.setBackground(ContextCompat.getDrawable(getActivity() ,R.drawable.bg_profile_edit_button_without_cover));

        mStartBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // mDraftItem is filled only in onActivityCreated and stays null if the argument
                // held no draft, so such a tap is ignored.
                if (mDraftItem != null) {
                    // mode 1 is drawing, mode 2 is coloring
                    if (mDrawingMode == 1) {
                        Intent intent = new Intent(getActivity(), SpenDrawingActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putParcelable("draftItemInfo", mDraftItem);
                        intent.putExtra("DRAFT_ITEM", bundle);
                        // The draft travels in a nested bundle under draftItemInfo, stored as the
                        // DRAFT_ITEM extra. The last argument repeats this branch's mode number.
                        DrawingUtils.startSpenActivtiy(getActivity(), intent, 1);
                    } else if (mDrawingMode == 2) {
                        Intent intent = new Intent(getActivity(), SpenColoringActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putParcelable("draftItemInfo", mDraftItem);
                        intent.putExtra("DRAFT_ITEM", bundle);
                        DrawingUtils.startSpenActivtiy(getActivity(), intent, 2);
                    }
                }
            }
        });
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Bundle args = getArguments();
        if (null != args) {

            mDraftItem = args.getParcelable(EXTRA_DRAFT);
            // A missing DRAWING_MODE falls back to 1, drawing.
            mDrawingMode = args.getInt("DRAWING_MODE", 1);
            // With no draft, the date, thumbnail and button label are all left as inflated.
            if (null == mDraftItem) {
                PLog.e(TAG, PLog.LogCategory.COMMON, " Draft is Null. This case might be from other Application.");
            } else {
                Date date = new Date(mDraftItem.getTimeStamp());
                String dateStr = DrawingUtils.formatDateString(date);
                mDate.setText(dateStr);

                Bitmap viewBit = BitmapFactory.decodeFile(mDraftItem.getDraftPath());

                final DisplayMetrics metrics = getResources().getDisplayMetrics();
                // The thumbnail spans the screen less a margin on each side, e.g. 1080 px wide
                // with a 24 px margin gives 1080 - 48 = 1032.
                int width = metrics.widthPixels
                        - getResources().getDimensionPixelOffset(R.dimen.coloring_page_image_margin) * 2;
                RoundedCornersImageView imageView = mImageThumbLayout.getImageView();
                ViewGroup.LayoutParams params = imageView.getLayoutParams();
                if (mDrawingMode == 1) {
                    // Drawing drafts get a 2:3 portrait frame, e.g. a width of 1032 gives a height
                    // of 1032 * 3 / 2 = 1548.
                    int height = width * 3 / 2;
                    params.width = width;
                    params.height = height;
                    imageView.setLayoutParams(params);
                } else if (mDrawingMode == 2) {
                    // Coloring drafts get a square frame.
                    params.width = width;
                    params.height = width;
                    imageView.setLayoutParams(params);
                }

                mImageThumbLayout.setImageBitmap(viewBit);

                if (mDrawingMode == 1) {
                    mStartBtn.setText(getString(R.string.start_drawing));
                } else if (mDrawingMode == 2) {
                    mStartBtn.setText(getString(R.string.coloring_page_start_coloring));
                }

            }
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

    }
}
