/*
 * Holds a user's profile on top of ArtistItem's fields, plus up to four local image Uris (avatar,
 * cover image, signature, bad signature), and turns them into a multipart request body.
 * toRequestValueForm builds a "json" part from the profile getters, then adds one file part for
 * each Uri that is not null. An Account built from server JSON has all four Uris null, so it
 * yields only the json part. EditableAccount handles the Uris the same way but also puts the
 * inherited avatar id, signature url and cover image url into the json part.
 */
package com.sec.penup.account;

import android.content.Context;
import android.net.Uri;

import com.sec.penup.controller.request.content.IRequestValueForm;
import com.sec.penup.controller.request.content.JsonValues;
import com.sec.penup.controller.request.content.MultiPartValues;
import com.sec.penup.controller.request.content.RequestValues;
import com.sec.penup.common.tools.PenupPreferences;
import com.sec.penup.common.tools.PreferenceRegistry;
import com.sec.penup.model.ArtistItem;

import org.json.JSONException;
import org.json.JSONObject;

public class Account extends ArtistItem implements RequestValues {

    /**
     * Local image sources to upload. They are final, so only the constructor that built the object
     * decides which parts the request will carry.
     */
    protected final Uri mAvatarUri;
    protected final Uri mCoverImageUri;
    protected final Uri mSignature;
    protected final Uri mBadSignature;

    public Account(Uri avatarUri, String userName, String birthday, String home,
            String description, String homepageUrl, String emailId, long facebookID,
            long twitterID, boolean isHomePublic, boolean isBirthdayPublic,
            boolean showSig, boolean isEmailOpt) {
        // Passes null for both signature Uris. The 15-argument constructor it calls then leaves
        // the cover image Uri null as well.
        this(avatarUri, userName, birthday, home, description, homepageUrl, emailId,
                facebookID, twitterID, isHomePublic, isBirthdayPublic, showSig, isEmailOpt, null, null);
    }

    public Account(Uri avatarUri, String userName, String birthday, String home,
            String description, String homepageUrl, String emailId, long facebookID,
            long twitterID, boolean isHomePublic, boolean isBirthdayPublic,
            boolean showSig, boolean isEmailOpt, Uri signature, Uri badSignature) {
        super(userName, birthday, home, description, homepageUrl, emailId, facebookID, twitterID, isHomePublic, isBirthdayPublic, showSig, isEmailOpt);
        mAvatarUri = avatarUri;
        mSignature = signature;
        mBadSignature = badSignature;
        // This constructor takes no cover image, so accounts built through it never get a bgimg
        // part.
        mCoverImageUri = null;
    }

    public Account(Uri avatarUri, String userName, String birthday, String home, String description, String homepageUrl, String emailId, long facebookID, long twitterID, boolean isHomePublic, boolean isBirthdayPublic, boolean showSig, boolean isEmailOpt, Uri signature, Uri badSignature, Uri coverImageUrl) {
        super(userName, birthday, home, description, homepageUrl, emailId, facebookID, twitterID, isHomePublic, isBirthdayPublic, showSig, isEmailOpt);
        mAvatarUri = avatarUri;
        mSignature = signature;
        mBadSignature = badSignature;
        mCoverImageUri = coverImageUrl;
    }

    public Account(JSONObject json) throws JSONException {
        // Profile fields come from the parent's JSON parsing. No local Uris exist here, so this
        // object can only send the json part.
        super(json);
        mAvatarUri = null;
        mSignature = null;
        mBadSignature = null;
        mCoverImageUri = null;
    }

    public Account(Account copy) {
        // Goes through the 16-argument constructor, so all four Uris, including the cover image,
        // carry over to the copy. mAvatarId and mSignatureUrl are not among the values passed.
        this(copy.mAvatarUri, copy.getUserName(), copy.getBirthday(), copy.getHome(), copy.getDescription(), copy.getHomepageUrl(), copy.getEmailId(), copy.getFacebookId(), copy.getTwitterId(),
                copy.isHomePublic(), copy.isBirthdayPublic(), copy.getShowSig(), copy.isEmailOpt(),
                copy.mSignature, copy.mBadSignature, copy.mCoverImageUri);
    }

    public void setAvatarId(String avatarId) {
        // EditableAccount sends this inherited value as userImageUrl.
        mAvatarId = avatarId;
    }

    @Override
    public void setSignatureUrl(String signatureUrl) {
        mSignatureUrl = signatureUrl;
    }

    @Override
    public IRequestValueForm toRequestValueForm() throws JSONException {
        // The avatar id, signature url and cover image url are not sent here; only EditableAccount
        // adds them.
        JsonValues params = new JsonValues()
                .put("userName", getUserName())
                .put("birthday", getBirthday())
                .put("home", getHome())
                .put("description", getDescription())
                .put("homepageUrl", getHomepageUrl())
                .put("facebookUrl", getFacebookIdAsString())
                .put("twitterUrl", getTwitterIdAsString())
                .put("isPublic", isPublic())
                .put("showSig", getShowSig())
                .put("isEmailOpt", isEmailOpt())
                .put("email", getEmailId());
        MultiPartValues multipart = new MultiPartValues().put("json", params);

        // File parts are added only for Uris that are set, always in the order file, bgimg, sign,
        // bsign. A null Uri omits its part entirely.
        if (mAvatarUri != null) {
            multipart.put("file", mAvatarUri);
        }

        if (mCoverImageUri != null) {
            multipart.put("bgimg", mCoverImageUri);
        }

        if(mSignature != null) {
            multipart.put("sign", mSignature);
        }
        if ( mBadSignature != null ) {
            multipart.put("bsign", mBadSignature);
        }

        return multipart;
    }

    public void saveToSharedPreferences(Context context, String json) {
        // Stores the caller's string under the key JSON in the account preferences. Neither the
        // context nor this object's fields are used, so the caller must pass the serialized
        // account itself.
        PreferenceRegistry.getAccountPreferences().putString("JSON", json);
    }

    /**
     * Subclass for profile edits. Its constructors only forward to Account's, and it overrides
     * just the request body.
     */
    public static class EditableAccount extends Account {

        public EditableAccount(Uri avatarUri, String userName, String birthday, String home, String description, String homepageUrl, String emailId, long facebookID, long twitterID, boolean isHomePublic, boolean isBirthdayPublic, boolean showSig, boolean isEmailOpt, Uri signature, Uri badSignature) {
            super(avatarUri, userName, birthday, home, description, homepageUrl, emailId, facebookID, twitterID, isHomePublic, isBirthdayPublic, showSig, isEmailOpt, signature, badSignature);
        }

        public EditableAccount(Uri avatarUri, String userName, String birthday, String home, String description, String homepageUrl, String emailId, long facebookID, long twitterID, boolean isHomePublic, boolean isBirthdayPublic, boolean showSig, boolean isEmailOpt, Uri signature, Uri badSignature, Uri coverImageUrl) {
            super(avatarUri, userName, birthday, home, description, homepageUrl, emailId, facebookID, twitterID, isHomePublic, isBirthdayPublic, showSig, isEmailOpt, signature, badSignature, coverImageUrl);
        }

        public EditableAccount(JSONObject obj) throws JSONException {
            super(obj);
        }

        public EditableAccount(Account copy) {
            super(copy);
        }

        @Override
        public IRequestValueForm toRequestValueForm() throws JSONException {
            // Normalizes the signature url before sending. Null becomes an empty string. A value
            // ending in .png has every .png occurrence removed, so sign/abc.png becomes sign/abc.
            // Any other value is sent unchanged.
            String signatureUrl = getSignatureUrl();
            if (signatureUrl == null) {
                signatureUrl = "";
            } else if (signatureUrl.endsWith(".png")) {
                signatureUrl = signatureUrl.replace(".png", "");
            }
            // Adds userImageUrl, userSignUrl and bgImageUrl to the base fields, so the current
            // image references go out alongside any new file parts added below.
            JsonValues params = new JsonValues()
                    .put("userName", getUserName())
                    .put("home", getHome())
                    .put("birthday", getBirthday())
                    .put("description", getDescription())
                    .put("homepageUrl", getHomepageUrl())
                    .put("facebookUrl", getFacebookIdAsString())
                    .put("twitterUrl", getTwitterIdAsString())
                    .put("isPublic", isPublic())
                    .put("userImageUrl", getAvatarId())
                    .put("userSignUrl", signatureUrl)
                    .put("showSig", getShowSig())
                    .put("isEmailOpt", isEmailOpt())
                    .put("email", getEmailId())
                    .put("bgImageUrl", getCoverImageUrl());
            MultiPartValues multipart = new MultiPartValues().put("json", params);
            // Same optional file parts as the base class, in the same order.
            if (mAvatarUri != null) {
                multipart.put("file", mAvatarUri);
            }

            if (mCoverImageUri != null) {
                multipart.put("bgimg", mCoverImageUri);
            }

            if (mSignature != null) {
                multipart.put("sign", mSignature);
            }

            if (mBadSignature != null) {
                multipart.put("bsign", mBadSignature);
            }

            return multipart;
        }
    }
}
