/*
 * Shows a curation card that offers an app update. onCreate sends a version request with this
 * fragment as listener and shows a progress dialog. onCreateView inflates the card and wires up
 * the update and close buttons. onComplete parses the response into a VersionItem and passes it to
 * setCurationSettingVersion, which fills in the title, banner and button label. That method needs
 * the views from onCreateView, since it uses mSettingsTitle and mSettingsBanner without a null
 * check.
 */
package com.sec.penup.ui.curation;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sec.penup.R;
import com.sec.penup.controller.BaseController;
import com.sec.penup.controller.VersionController;
import com.sec.penup.controller.request.Response;
import com.sec.penup.common.server.Url;
import com.sec.penup.internal.Preferences;
import com.sec.penup.internal.SecurePreferences;
import com.sec.penup.common.tools.PLog;
import com.sec.penup.common.tools.Utility;
import com.sec.penup.model.VersionItem;
import com.sec.penup.ui.common.UiCommon;
import com.sec.penup.ui.widget.GaussianBlurImageView;

import org.json.JSONException;

public class CurationSettingVerFragment extends CurationBaseFragment implements BaseController.RequestListener {
    private static final String TAG = "CurationSettingVerFragment";

    private GaussianBlurImageView mSettingsBanner;
    private TextView mSettingsTitle;
    private Button mLatestVersion;

    /**
     * Stays null until onComplete parses a response, and is replaced by each later one; it has
     * package visibility.
     */
    VersionItem mVersionItem;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        VersionController versionController = new VersionController(getActivity());
        versionController.setRequestListener(this);
        // Sent before any view exists; the reply comes back in onComplete, which is where the
        // views are touched.
        versionController.request();

        // The progress dialog is only hidden in onComplete; onError is empty, so a
        // failed request leaves it showing.
        UiCommon.showProgressDialog(getActivity(), true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.curation_event, null);

        mSettingsTitle = (TextView) view.findViewById(R.id.curation_event_text);
        mSettingsBanner = (GaussianBlurImageView) view.findViewById(R.id.curation_event_banner);
        mLatestVersion = (Button) view.findViewById(R.id.checkout);
        mLatestVersion.setOnClickListener(mUpdateListener);

        ImageView close = (ImageView) view.findViewById(R.id.close);
        close.setOnClickListener(mCloseListener);

        return view;
    }


    /**
     * Precondition: onCreateView has run, because mSettingsTitle is dereferenced directly; only
     * mLatestVersion is null-checked.
     */
    public void setCurationSettingVersion(VersionItem versionItem) {

        mSettingsTitle.setTextAppearance(getActivity(), R.style.TextAppearance_S43);

        mSettingsTitle.setText(R.string.curation_settings_title);

        if (mLatestVersion != null) {
            mLatestVersion.setVisibility(View.VISIBLE);
            // The current version string from the item is the format argument of settings_update.
            mLatestVersion.setText(getResources().getString(R.string.settings_update, versionItem.getCurrent()));
        }


        // The cast requires curation_card_bg to resolve to a BitmapDrawable; its bitmap is what
        // the banner is given.
        BitmapDrawable bdrawable = (BitmapDrawable) getResources().getDrawable(R.drawable.curation_card_bg);
        Bitmap background = null;
        if (bdrawable != null) {
            background = bdrawable.getBitmap();
            mSettingsBanner.setBlurImageBitmap(background);
        }

        // The cast requires the title's parent to be a LinearLayout; getDimension returns pixels
        // as a float, which the cast truncates.
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) mSettingsTitle.getLayoutParams();
        int bottomMargin = (int) getResources().getDimension(R.dimen.curation_invite_friend_padding_left);
        lp.bottomMargin = bottomMargin;
        mSettingsTitle.setLayoutParams(lp);
        mSettingsTitle.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_update, 0, 0, 0);
    }

    private final View.OnClickListener mUpdateListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {

            SecurePreferences securePreferences = Preferences.getStatusSecurePreferences(getActivity());
            // Copies the stored key_status_current string under the SETTINGSVERSION card key
            // before Utility.startGooglePlay is called.
            securePreferences.putString(CurationPagerFragment.CardType.SETTINGSVERSION.toString(), securePreferences.getString("key_status_current"));

            Utility.startGooglePlay(getActivity());
        }
    };

    @Override
    public void onComplete(int id, final Object cookie, final Url url, final Response response) {


        try {
            mVersionItem = VersionController.getVersion(response);

            // A null version hides the progress dialog, goes to onError and returns early.
            if (mVersionItem == null) {
                UiCommon.showProgressDialog(getActivity(), false);
                onError(id, cookie, BaseController.Error.INVALID_RESPONSE, null);
                return;
            }

            setCurationSettingVersion(mVersionItem);
        } catch (JSONException e) {
            // A parse failure is only logged; control falls through to hide the dialog, and the
            // card text stays unset.
            e.printStackTrace();
            PLog.w(TAG, PLog.LogCategory.SERVER, e.getMessage(), e);
        }

        UiCommon.showProgressDialog(getActivity(), false);
    }

    @Override
    public void onError(int id, final Object cookie, final BaseController.Error errorCode, final String errorMessage) {
    }
}
