/*
 * Shows one draft as a card with its date, time and thumbnail, and opens the matching drawing
 * screen when the card is tapped. newInstance packs the draft, drawing mode and offline flag into
 * the arguments. onCreateView inflates the binding and wires the click listeners, and
 * onActivityCreated, which runs after it, reads the arguments and fills the views. Taps on the
 * date and time labels feed one shared counter in tickHandler.
 */
package com.sec.penup.ui.draft;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import app.draft.DraftHelper;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.sec.penup.R;
import com.sec.penup.common.tools.DisplayUtils;
import com.sec.penup.common.tools.PLog;
import com.sec.penup.model.DraftItem;
import com.sec.penup.ui.common.ActivityLauncher;
import com.sec.penup.ui.drawing.SpenColoringActivity;
import com.sec.penup.ui.drawing.SpenDrawingActivity;
import com.sec.penup.ui.drawing.SpenBelteVanActivity;
import com.sec.penup.ui.drawing.SpenRemixDrawingActivity;

import java.util.Date;

import app.databinding.DraftDetailFragmentBinding;

public class DraftDetailFragment extends Fragment {
    public static final String TAG = "com.sec.penup.ui.draft.f";
    public static String draftArgKey = "draft";
    public int drawingMode;
    public DraftDetailFragmentBinding binding;
    public DraftItem draftItem;
    public boolean fromOfflineList;
    /**
     * Taps counted so far in the current burst; set back to 0 by message 0 or when it reaches 5.
     */
    public int tickCount;

    // Counts quick taps on the date/time labels; five taps in a row notify the activity
    public Handler tickHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            // Message 1 is a tap and message 0 is the timeout. Each tap cancels the pending
            // timeout and schedules a new one 500 ms later, so taps must come less than 500 ms
            // apart; the fifth tap resets the count without scheduling a timeout.
            switch (msg.what) {
                case 0:
                    tickCount = 0;
                    break;
                case 1:
                    tickCount += 1;
                    removeMessages(0);
                    if (tickCount == 5) {
                        tickCount = 0;
                        DraftDetailActivity activity = (DraftDetailActivity) getActivity();
                        if (activity != null) {
                            activity.checkWritePermission();
                        }
                    } else {
                        this.sendMessageDelayed(this.obtainMessage(0), 500);
                    }
                    break;
            }
        }
    };

    /**
     * The arguments are read back in onActivityCreated under the same three keys, so both places
     * must change together.
     */
    public static DraftDetailFragment newInstance(DraftItem draftItem,
                                                  int drawingMode, boolean fromOffline) {
        DraftDetailFragment f = new DraftDetailFragment();

        Bundle args = new Bundle(1);
        args.putParcelable(draftArgKey, draftItem);
        args.putInt("DRAWING_MODE", drawingMode);
        args.putBoolean("isFromOfflineDraftList", fromOffline);

        f.setArguments(args);
        return f;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        Bundle args = getArguments();
        // Without arguments the views keep their layout defaults and drawingMode stays 0, which
        // openDraft ignores.
        if (args == null) {
            return;
        }
        drawingMode = args.getInt("DRAWING_MODE", 0);
        fromOfflineList = args.getBoolean("isFromOfflineDraftList", false);
        draftItem = args.getParcelable(draftArgKey);
        // Returns before filling any view; openDraft then also does nothing because draftItem is
        // null.
        if (draftItem == null) {
            PLog.logError(TAG, PLog.LogCategory.COMMON, " Draft is Null. This case might be from other Application.");
            return;
        }
        Date draftDate = new Date(draftItem.getTimeStamp());

        binding.nameView.setText(DraftHelper.formatDate(draftDate));
        binding.descriptionView.setText(DraftHelper.formatTime(draftDate));

        // The square ratio depends on the draft's own drawing mode, while openDraft picks the
        // activity from the drawingMode argument. Otherwise the ratio is height over width, e.g.
        // 1600 / 1200 gives 1.33.
        if (draftItem.getDrawingMode() == 2) {
            binding.imageLayout.getRoundedImageView().setArtworkRatio(1.0);
        } else {
            binding.imageLayout.getRoundedImageView().setArtworkRatio((float) draftItem.getHeight() / draftItem.getWidth());
        }

        binding.imageLayout.getImageView().setScaleType(ImageView.ScaleType.FIT_XY);
        // DiskCacheStrategy.NONE keeps Glide from writing this image to its disk cache, so it is
        // read from the draft file.
        binding.imageLayout.getImageView().loadImageWithCache(getContext(), draftItem.getDraftPath(), null, ImageView.ScaleType.CENTER_CROP, true, DiskCacheStrategy.NONE);

        DisplayUtils.setAccessibilityLabel(binding.cardView, getContext().getResources().getString(R.string.draft_artwork), getContext().getResources().getString(R.string.double_tap_to_view_details));
    }

    private void openDraft(View view) {
        if (draftItem == null) {
            return;
        }
        FragmentActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        Intent intent;
        // Modes 1 and 4 share the plain drawing activity; any mode not listed, including the
        // default 0, opens nothing.
        switch (drawingMode) {
            case 3:
                intent = new Intent(activity, SpenBelteVanActivity.class);
                break;
            case 2:
                intent = new Intent(activity, SpenColoringActivity.class);
                break;
            case 4:
            case 1:
                intent = new Intent(activity, SpenDrawingActivity.class);
                break;
            case 6:
                intent = new Intent(activity, SpenRemixDrawingActivity.class);
                break;
            default:
                return;
        }
        Bundle bundle = new Bundle();
        bundle.putParcelable("draftItemInfo", draftItem);
        // The draft goes inside a nested bundle under "DRAFT_ITEM", not directly as an extra. The
        // drawing mode is also handed to ActivityLauncher along with the single-top flag.
        intent.putExtra("DRAFT_ITEM", bundle);
        intent.putExtra("isFromOfflineDraftList", fromOfflineList);
        ActivityLauncher.startActivityChecked(getActivity(), intent, drawingMode, Intent.FLAG_ACTIVITY_SINGLE_TOP);
    }

    private void onDateClick(View view) {
        // Both labels send the same tap message, so taps on either one count toward the same five.
        tickHandler.sendMessage(tickHandler.obtainMessage(1));
    }

    private void onTimeClick(View view) {
        tickHandler.sendMessage(tickHandler.obtainMessage(1));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        binding = DataBindingUtil.inflate(inflater, R.layout.draft_detail_fragment,
                container, false);

        binding.cardView.setOnClickListener(view -> openDraft(view));

        // Resets the counter whenever the view is rebuilt, so an unfinished tap burst does not
        // carry over.
        tickCount = 0;
        binding.nameView.setOnClickListener(view -> onDateClick(view));
        binding.descriptionView.setOnClickListener(view -> onTimeClick(view));

        return binding.getRoot();
    }
}
