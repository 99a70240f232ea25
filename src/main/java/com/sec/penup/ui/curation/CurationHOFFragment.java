/*
 * Shows the hall-of-fame curation card, filled from the latest hall-of-fame entry fetched from the
 * server. onCreate starts the request and shows a progress dialog. onComplete builds
 * mHallOfFameItem and fills the views at once if they exist; otherwise onCreateView fills them
 * when it finds the field set. Either way, the card is filled by whichever of view creation and
 * response comes last. The banner bitmap is enlarged by 10% before being blurred, and
 * setButtonWidth gives both buttons the width of the wider label.
 */
package com.sec.penup.ui.curation;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.sec.penup.R;
import com.sec.penup.controller.BaseController;
import com.sec.penup.controller.HallOfFameController;
import com.sec.penup.controller.request.Response;
import com.sec.penup.common.server.Url;
import com.sec.penup.internal.Preferences;
import com.sec.penup.internal.SecurePreferences;
import com.sec.penup.internal.analytics.GoogleAnalyticsSender;
import com.sec.penup.common.tools.PLog;
import com.sec.penup.model.HallOfFameItem;
import com.sec.penup.ui.common.UiCommon;
import com.sec.penup.ui.event.HallOfFameActivity;
import com.sec.penup.ui.wallpaper.WallpaperActivity;
import com.sec.penup.ui.widget.GaussianBlurImageView;

import org.json.JSONException;
import org.json.JSONObject;

public class CurationHOFFragment extends CurationBaseFragment implements BaseController.RequestListener {
    public static final String EXTRA_ACTIVITY_NAME = "activity_name";
    private static final String TAG = "CurationHOF'";
    /**
     * Sent under EXTRA_ACTIVITY_NAME when WallpaperActivity is opened from this card.
     */
    private static final String REQUEST_ACTIVITY_HOF = "hall_of_fame";

    private TextView mEventText;
    private GaussianBlurImageView mEventBanner;
    private HallOfFameItem mHallOfFameItem;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        HallOfFameController controller = new HallOfFameController(getActivity());
        controller.setRequestListener(this);
        // The result comes back through this fragment's onComplete or onError, since it was
        // registered as listener just above.
        controller.requestLatest(1);
        // The dialog is dismissed in onComplete or onError.
        UiCommon.showProgressDialog(getActivity(), true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.curation_hall_of_fame, null);
        mEventText = (TextView) view.findViewById(R.id.curation_event_text);
        mEventBanner = (GaussianBlurImageView) view.findViewById(R.id.curation_event_banner);
        mEventBanner.setScaleType(ImageView.ScaleType.CENTER_CROP);

        // The item is set here only if the response arrived before the view existed. In that case
        // the banner and text are filled now.
        if (mHallOfFameItem != null) {
            setCurationHOF(mHallOfFameItem);
        }

        Button citHOF = (Button) view.findViewById(R.id.checkout);
        citHOF.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GoogleAnalyticsSender.sendEventSender(GoogleAnalyticsSender.GA_CATEGORY_MY_FEED, GoogleAnalyticsSender.GA_ACTION_CHECK_CURATION_CARD_NEW_HALL_OF_FAME);
                SecurePreferences pref = Preferences.getStatusSecurePreferences(getActivity());
                // Copies the value under key_status_hall_of_fame into the entry keyed by the HOF
                // card type name before opening the screen.
                pref.putString(CurationPagerFragment.CardType.HOF.toString(), pref.getString("key_status_hall_of_fame"));
                Intent intent = new Intent(getActivity(), HallOfFameActivity.class);
                startActivity(intent);
            }
        });
        // Turning off horizontal scrolling lets the label wrap within the button width instead of
        // staying on one line.
        citHOF.setHorizontallyScrolling(false);

        Button citWallpapers = (Button) view.findViewById(R.id.set_wallpapers);
        citWallpapers.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GoogleAnalyticsSender.sendEventSender(GoogleAnalyticsSender.GA_CATEGORY_MY_FEED, GoogleAnalyticsSender.GA_ACTION_CHECK_CURATION_CARD_NEW_HALL_OF_FAME_SET_AS_WALLPAPERS);
                Intent intent = new Intent(getActivity(), WallpaperActivity.class);
                // FLAG_ACTIVITY_SINGLE_TOP reuses a WallpaperActivity already at the top of the
                // stack instead of stacking a second one.
                intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);

                intent.putExtra(EXTRA_ACTIVITY_NAME, REQUEST_ACTIVITY_HOF);
                startActivity(intent);
            }
        });
        citWallpapers.setHorizontallyScrolling(false);

        // Both labels come from the layout at this point, so their measured widths are final.
        setButtonWidth(citHOF, citWallpapers);

        ImageView close = (ImageView) view.findViewById(R.id.close);
        close.setOnClickListener(mCloseListener);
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
                // Enlarges by 10% with truncation and no filtering. A 400x200 bitmap becomes
                // 440x220, and a width of 333 becomes 366.
                banner = Bitmap.createScaledBitmap(banner, (int) (banner.getWidth() * 1.1), (int) (banner.getHeight() * 1.1), false);
                mEventBanner.setBlurImageBitmap(banner);
            }
        }
    };

    public void setCurationHOF(HallOfFameItem item) {
        // The URL and mBannerImageListener are handed to the blur view, so the blurred bitmap is
        // set in the listener's onResponse.
        mEventBanner.load(item.getBannerUrl(), mBannerImageListener, ImageView.ScaleType.CENTER_CROP);
        mEventText.setText(R.string.curation_event_hof);
        mEventText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_new_hof, 0, 0, 0);
    }

    @Override
    public void onError(int token, Object cookie, BaseController.Error error, String errorCode) {
        // Skips dismissing the dialog when the fragment has already lost its activity, because
        // getActivity() would be null.
        if (!isDetached() && getActivity() != null) {
            UiCommon.showProgressDialog(getActivity(), false);
        }
    }

    @Override
    public void onComplete(int token, Object cookie, Url url, Response response) {
        if (!isDetached() && getActivity() != null) {
            try {
                JSONObject json = response.getResult();
                // A null result leaves mHallOfFameItem unset, so the card text and banner stay
                // unfilled.
                if (json != null) {
                    // A JSONException from parsing is logged as a warning below, and the dialog is
                    // still dismissed after the catch.
                    mHallOfFameItem = new HallOfFameItem(response);
                    // mEventBanner is still null if the view has not been created yet;
                    // onCreateView then fills the card from mHallOfFameItem.
                    if (mEventBanner != null) {
                        setCurationHOF(mHallOfFameItem);
                    }
                }
            } catch (JSONException e) {
                PLog.w(TAG, PLog.LogCategory.NETWORK, e.getMessage());
            }
            UiCommon.showProgressDialog(getActivity(), false);
        }
    }

    /**
     * Each width is the measured text width plus left and right padding plus 2 pixels, and the
     * narrower button is widened to the larger value. Example: HOF text 120 with 16+16 padding
     * gives 154, and wallpaper text 150 gives 184, so the HOF button is set to 184. When the
     * values are equal, the wallpaper button is set to the same width.
     */
    private void setButtonWidth(Button citHOF, Button citWallpapers) {
        int wordLenghOfHOF = getTextWidth(citHOF) + citHOF.getPaddingLeft() + citHOF.getPaddingRight() + 2;
        int wordLenghOfWallpaper = getTextWidth(citWallpapers) + citWallpapers.getPaddingLeft() + citWallpapers.getPaddingRight() + 2;

        if (wordLenghOfHOF < wordLenghOfWallpaper) {
            citHOF.setWidth(wordLenghOfWallpaper);
        } else {
            citWallpapers.setWidth(wordLenghOfHOF);
        }
    }

    /**
     * getTextBounds returns the tight box around the drawn glyphs in the button's paint. The width
     * is therefore pixel width of the text alone, without padding.
     */
    private int getTextWidth(Button button) {
        Rect bounds = new Rect();
        Paint textPaint = button.getPaint();
        String text = button.getText().toString();
        textPaint.getTextBounds(text, 0, text.length(), bounds);
        return bounds.width();
    }
}
