/*
 * Shows a retained dialog with an artist's profile fetched from the server. newInstance stores the
 * artist id, getBuilder inflates a custom view with the avatar and fanbook links disabled, and
 * onStart shows a progress dialog and asks ArtistController for the profile. onComplete parses the
 * reply, enables both links and fills in name, description and the fanbook spacing. Tapping either
 * link opens ProfileActivity for the artist, the fanbook one with a tab extra of 2.
 */
package com.sec.penup.ui.common.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sec.penup.R;
import com.sec.penup.controller.ArtistController;
import com.sec.penup.controller.BaseController;
import com.sec.penup.controller.request.Response;
import com.sec.penup.common.server.Url;
import com.sec.penup.common.tools.PLog;
import com.sec.penup.common.tools.Utility;
import com.sec.penup.model.ArtistItem;
import com.sec.penup.ui.artist.ProfileActivity;
import com.sec.penup.ui.common.UiCommon;
import com.sec.penup.ui.widget.RoundedAvatarImageView;
import com.sec.penup.winset.WinsetAlertDialogBuilder;
import com.sec.penup.winset.WinsetBaseAlertDialogFragment;

import org.json.JSONException;

public class HallOfFameDialog extends WinsetBaseAlertDialogFragment implements BaseController.RequestListener {
    public static final String TAG = HallOfFameDialog.class.getSimpleName();

    /**
     * Passed with the profile request and matched in onComplete to pick out its reply.
     */
    private static final int TOKEN_PROFILE = 0;

    /**
     * Used both as the ProfileActivity extra key and as the saved-state key for mId.
     */
    private static final String ARTIST_ID = "artist_id";

    private Context mContext;
    private ArtistController mController;

    private String mId;

    private ArtistItem mArtist;

    private RoundedAvatarImageView mAvatar;
    private TextView mUserName;
    private TextView mDescription;
    private TextView mFanbook;

    /**
     * Both views start disabled and are enabled only after mArtist is set in onComplete, so
     * mArtist is already loaded when a click arrives here.
     */
    private final View.OnClickListener mOnClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.avatar: {
                    String id = mArtist.getId();
                    Intent intent = new Intent(mContext, ProfileActivity.class);
                    intent.putExtra(ARTIST_ID, id);
                    mContext.startActivity(intent);
                }
                    break;
                case R.id.fanbook: {
                    String id = mArtist.getId();
                    Intent intent = new Intent(mContext, ProfileActivity.class);
                    // Unlike the avatar path, the fanbook path adds NEW_TASK and CLEAR_TOP, so an
                    // existing ProfileActivity in the task has the activities above it cleared.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.putExtra(ARTIST_ID, id);
                    intent.putExtra("tab", 2);
                    mContext.startActivity(intent);
                }
                    break;
            }
        }
    };

    public static HallOfFameDialog newInstance(String artistId) {
        HallOfFameDialog fragment = new HallOfFameDialog();
        fragment.setArtistId(artistId);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The instance survives configuration changes, keeping mId, mArtist and the controller
        // without going through saved state.
        setRetainInstance(true);
    }

    @Override
    public void onDestroyView() {
        if (getDialog() != null && getRetainInstance()) {
            // Clearing the dismiss message keeps the dialog's teardown with the view from posting
            // a dismiss back to the retained fragment.
            getDialog().setDismissMessage(null);
        }
        super.onDestroyView();
    }

    @Override
    public void onStart() {
        super.onStart();
        // mContext is set in getBuilder, which runs when the dialog is created before onStart; the
        // cast requires the host context to be an Activity.
        UiCommon.showProgressDialog((Activity) mContext, true);

        // Runs on every start, so returning to the dialog shows the progress dialog again and
        // fetches the profile with a fresh controller.
        mController = new ArtistController(mContext, mId);
        mController.setRequestListener(this);
        mController.requestProfile(TOKEN_PROFILE);
    }

    @Override
    protected void checkSaveInstanceState(Bundle savedInstanceState) {
        // mId is replaced only when saved state exists; otherwise the id from setArtistId stands.
        if (savedInstanceState != null) {
            mId = savedInstanceState.getString(ARTIST_ID);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // The id is saved whether or not the profile has loaded.
        if (mId != null) {
            outState.putString(ARTIST_ID, mId);
        }
    }

    @Override
    protected WinsetAlertDialogBuilder getBuilder() {
        mContext = getContext();
        WinsetAlertDialogBuilder builder = new WinsetAlertDialogBuilder(mContext);
        // OK has a null listener, so it only closes the dialog.
        builder.setTitle(R.string.profile_dialog_title).setPositiveButton(R.string.dialog_ok, null);

        builder.setCustomView(createView());

        return builder;
    }

    private View createView() {
        // The default view group serves only as the parent for layout parameters; attachToRoot is
        // false and the view goes to the builder.
        View view = LayoutInflater.from(mContext).inflate(R.layout.hall_of_fame_profile, Utility.getDefaultViewGroup(getActivity()), false);
        mAvatar = (RoundedAvatarImageView) view.findViewById(R.id.avatar);
        mAvatar.setEnabled(false);
        mAvatar.setOnClickListener(mOnClickListener);

        mUserName = (TextView) view.findViewById(R.id.username);
        mDescription = (TextView) view.findViewById(R.id.description);
        mFanbook = (TextView) view.findViewById(R.id.fanbook);
        mFanbook.setEnabled(false);
        mFanbook.setOnClickListener(mOnClickListener);
        // OR-ing keeps the existing paint flags and adds the underline.
        mFanbook.setPaintFlags(mFanbook.getPaintFlags()
                | Paint.UNDERLINE_TEXT_FLAG);

        return view;
    }

    @Override
    public void onComplete(int token, Object cookie, Url url, Response response) {
        // Hidden first, so the progress dialog goes away whether parsing succeeds or fails.
        UiCommon.showProgressDialog((Activity) mContext, false);
        switch (token) {
            case TOKEN_PROFILE: {
                try {
                    mArtist = mController.getProfile(response);
                    mFanbook.setEnabled(true);
                    mAvatar.setEnabled(true);
                    updateProfile(mArtist);
                } catch (JSONException e) {
                    PLog.w(TAG, PLog.LogCategory.SERVER, getClass().getSimpleName() + e.getMessage(), e);
                    // A parse failure becomes INVALID_RESPONSE, whose handler only hides the
                    // progress dialog, so the links stay disabled.
                    onError(token, cookie, BaseController.Error.INVALID_RESPONSE, null);
                }
                break;
            }
        }
    }

    private void updateProfile(ArtistItem artist) {
        // The reply can arrive after the dialog is gone; mArtist and the enabled links are already
        // set, but the views are left unchanged.
        if (getDialog() == null) {
            PLog.e(TAG, PLog.LogCategory.UI, "getDialog() is null..!");
            return;
        }
        mAvatar.load(mContext, artist.getAvatarThumbnailUrl());
        mUserName.setText(artist.getUserName());

        int fanbookTopMargin;

        LinearLayout.LayoutParams fanbookParam =
                new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // Only an exactly empty description hides the field: "" picks the no-description top
        // margin for the fanbook link, while any other text, even a single space, stays visible
        // with the other margin.
        if ("".equals(artist.getDescription())) {
            mDescription.setVisibility(View.GONE);
            fanbookTopMargin = getDialog().getContext().getResources().getDimensionPixelOffset(R.dimen.hall_of_fame_profile_fanbook_top_margin_no_description);
        } else {
            mDescription.setVisibility(View.VISIBLE);
            fanbookTopMargin = getDialog().getContext().getResources().getDimensionPixelOffset(R.dimen.hall_of_fame_profile_fanbook_top_margin_description);
        }

        fanbookParam.topMargin = fanbookTopMargin;
        mFanbook.setLayoutParams(fanbookParam);
        // The text is set even when the field is hidden, so it stays current if shown later.
        mDescription.setText(artist.getDescription());
    }

    @Override
    public void onError(int token, Object cookie, BaseController.Error error, String errorCode) {
        UiCommon.showProgressDialog((Activity) mContext, false);
    }

    public void setArtistId(String artistId) {
        mId = artistId;
    }
}
