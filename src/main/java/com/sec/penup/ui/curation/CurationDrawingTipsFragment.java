/*
 * Builds the drawing-tips curation card from bundled resources only, with no server request.
 * onCreateView inflates the event card layout and keeps its label and blurred banner views. It
 * then calls setCurationDrawingTips to fill them and wires the checkout button and close icon. The
 * checkout click sends an analytics event, copies the current drawing-tips status into the card's
 * own entry, and opens DrawingTipsActivity.
 */
package com.sec.penup.ui.curation;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.sec.penup.R;
import com.sec.penup.internal.Preferences;
import com.sec.penup.internal.SecurePreferences;
import com.sec.penup.internal.analytics.GoogleAnalyticsSender;
import com.sec.penup.ui.notice.DrawingTipsActivity;
import com.sec.penup.ui.widget.GaussianBlurImageView;

/**
 * DrawingTips card fragment on event curation.
 */
public class CurationDrawingTipsFragment extends CurationBaseFragment {
    private TextView mEventText;
    private GaussianBlurImageView mEventBanner;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.curation_event, null);
        mEventText = (TextView) view.findViewById(R.id.curation_event_text);
        mEventBanner = (GaussianBlurImageView) view.findViewById(R.id.curation_event_banner);

        // setCurationDrawingTips writes to both view fields, so it must run after they are
        // assigned above.
        setCurationDrawingTips();

        Button citMap = (Button) view.findViewById(R.id.checkout);
        citMap.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GoogleAnalyticsSender.sendEventSender(GoogleAnalyticsSender.GA_CATEGORY_MY_FEED, GoogleAnalyticsSender.GA_ACTION_CHECK_CURATION_CARD_PENUP_DRAWING_TIPS);
                SecurePreferences pref = Preferences.getStatusSecurePreferences(getActivity());
                // Copies the value stored under key_status_drawing_tips into the entry keyed by
                // the DRAWINGTIPS card type name. This happens before the tips screen opens.
                pref.putString(CurationPagerFragment.CardType.DRAWINGTIPS.toString(), pref.getString("key_status_drawing_tips"));
                Intent intent = new Intent(getActivity(), DrawingTipsActivity.class);
                startActivity(intent);
            }
        });

        ImageView close = (ImageView) view.findViewById(R.id.close);
        // mCloseListener is inherited from CurationBaseFragment.
        close.setOnClickListener(mCloseListener);
        return view;
    }

    public void setCurationDrawingTips() {
        // The cast assumes the resource decodes to a bitmap. The null check guards the call to
        // setBlurImageBitmap.
        BitmapDrawable drawable = ((BitmapDrawable) getResources().getDrawable(R.drawable.curation_card_bg));
        if (drawable != null) {
            Bitmap banner = (drawable).getBitmap();
            mEventBanner.setBlurImageBitmap(banner);
        }
        mEventText.setText(R.string.drawing_tips);
        mEventText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_new_drawing_tips, 0, 0, 0);
    }
}
