/*
 * Holds a user's profile on top of ArtistItem, plus up to four local image Uris to upload with it:
 * avatar, signature, bad signature and cover. toRequestValueForm packs the profile into a JSON
 * part of a multipart body and attaches each non-null Uri as its own file part.
 * EditablePenUpAccount builds a different JSON that also carries the image references already on
 * the server. The class is Parcelable, so writeToParcel and the Parcel constructor must keep the
 * same field order, and null Uris travel as empty strings. equals also compares the Uris, while
 * hashCode depends only on the id.
 */
package com.sec.penup.account;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import app.parcel.ParcelCreator;
import app.util3.PreferenceStores;
import com.sec.penup.model.ArtistItem;
import requestbody.JsonBody;
import requestbody.MultipartBody;
import requestbody.RequestBody;
import requestbody.RequestBodyProvider;

import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

public class PenUpAccount extends ArtistItem implements RequestBodyProvider {
    /**
     * The untyped creator is cast to the typed interface. EditablePenUpAccount declares its own
     * CREATOR, which hides this one.
     */
    public static Parcelable.Creator<PenUpAccount> CREATOR = (Parcelable.Creator) new ParcelCreator(21);

    /**
     * Each Uri names a file to upload; null means that part is left out of the request.
     */
    protected final Uri mAvatarUri;
    protected final Uri mSignature;
    protected final Uri mBadSignature;
    protected final Uri mCoverImageUri;

    /**
     * Reads in the exact order writeToParcel writes: superclass state, then avatar, signature, bad
     * signature and cover. A field written as null comes back as null.
     */
    public PenUpAccount(Parcel source) {
        super(source);
        mAvatarUri = readUri(source);
        mSignature = readUri(source);
        mBadSignature = readUri(source);
        mCoverImageUri = readUri(source);
    }

    /**
     * An empty string is read as null because writeToParcel encodes null that way, so an empty Uri
     * also comes back as null.
     */
    private static Uri readUri(Parcel source) {
        String value = source.readString();
        return TextUtils.isEmpty(value) ? null : Uri.parse(value);
    }

    public PenUpAccount(Uri avatarUri,
                        String name,
                        String birthday,
                        String home,
                        String description,
                        String homepageUrl,
                        String emailId,
                        long facebookId,
                        long twitterId,
                        boolean homePublic,
                        boolean birthdayPublic,
                        boolean showSig,
                        boolean emailOpt) {
        // Delegates with no signature files, and the cover Uri is left null.
        this(avatarUri, name, birthday, home, description, homepageUrl, emailId, facebookId, twitterId, homePublic, birthdayPublic, showSig, emailOpt, null, null);
    }

    public PenUpAccount(Uri avatarUri,
                        String name,
                        String birthday,
                        String home,
                        String description,
                        String homepageUrl,
                        String emailId,
                        long facebookId,
                        long twitterId,
                        boolean homePublic,
                        boolean birthdayPublic,
                        boolean showSig,
                        boolean emailOpt,
                        Uri signature,
                        Uri badSignature) {
        super(name, birthday, home, description, homepageUrl, emailId, facebookId, twitterId, homePublic, birthdayPublic, showSig, emailOpt);
        mAvatarUri = avatarUri;
        mSignature = signature;
        mBadSignature = badSignature;
        // This form takes no cover parameter, so no cover file is uploaded.
        mCoverImageUri = null;
    }

    public PenUpAccount(Uri avatarUri,
                        String name,
                        String birthday,
                        String home,
                        String description,
                        String homepageUrl,
                        String emailId,
                        long facebookId,
                        long twitterId,
                        boolean homePublic,
                        boolean birthdayPublic,
                        boolean showSig,
                        boolean emailOpt,
                        Uri signature,
                        Uri badSignature,
                        Uri coverImageUri) {
        super(name, birthday, home, description, homepageUrl, emailId, facebookId, twitterId, homePublic, birthdayPublic, showSig, emailOpt);
        mAvatarUri = avatarUri;
        mSignature = signature;
        mBadSignature = badSignature;
        mCoverImageUri = coverImageUri;
    }

    public PenUpAccount(JSONObject jsonObject) throws JSONException {
        // Profile values come from the JSON and no Uris are set, so a request built from this
        // object carries only the JSON part.
        super(jsonObject);
        mAvatarUri = null;
        mSignature = null;
        mBadSignature = null;
        mCoverImageUri = null;
    }

    public PenUpAccount(PenUpAccount account) {
        // Copies the Uri references and the values that the long constructor accepts. Values read
        // elsewhere, such as getId or getSellerId, are not among its arguments.
        this(account.mAvatarUri,
                account.getName(),
                account.getBirthday(),
                account.getHome(),
                account.getDescription(),
                account.getHomepageUrl(),
                account.getEmailId(),
                account.getFacebookId(),
                account.getTwitterId(),
                account.isHomePublic(),
                account.isBirthdayPublic(),
                account.getShowSig(),
                account.isEmailOpt(),
                account.mSignature,
                account.mBadSignature,
                account.mCoverImageUri);
    }

    public static void saveToSharedPreferences(final String jsonAccount) {
        // Stores the string unparsed under the key "JSON" and replaces any earlier value.
        PreferenceStores.accountPrefs.putString("JSON", jsonAccount);
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }

        // The instanceof check, rather than a class check, lets an EditablePenUpAccount compare
        // equal to a plain PenUpAccount with the same state.
        if (!(other instanceof PenUpAccount)) {
            return false;
        }

        if (!super.equals(other)) {
            return false;
        }

        PenUpAccount otherAccount = (PenUpAccount) other;
        // Objects.equals treats two null Uris as equal.
        return Objects.equals(mAvatarUri, otherAccount.mAvatarUri)
                && Objects.equals(mSignature, otherAccount.mSignature)
                && Objects.equals(mBadSignature, otherAccount.mBadSignature)
                && Objects.equals(mCoverImageUri, otherAccount.mCoverImageUri);
    }

    @Override
    public int hashCode() {
        // The Uris are ignored here. A null or empty id hashes to 0; otherwise the id's string
        // hash is multiplied by 63, so an id hashing to 2 gives 126.
        return (!TextUtils.isEmpty(getId()) ? getId().hashCode() : 0) * 63;
    }

    @Override
    public RequestBody toRequestValueForm() throws JSONException {
        // This flag is read from preferences on every call and sent as saExist.
        boolean linkSA = PreferenceStores.samsungAccountPrefs.getBoolean("KEY_CHECK_HAS_SAMSUNG_ACCOUNT_IN_DEVICE");

        JsonBody jsonBody = new JsonBody();
        JSONObject json = jsonBody.json;
        // In org.json, put with a null value removes the key, so any getter that returns null
        // leaves its field out of the JSON instead of sending null.
        json.put("userName", getName());
        json.put("birthday", getBirthday());
        json.put("home", getHome());
        json.put("description", getDescription());
        json.put("homepageUrl", getHomepageUrl());
        json.put("facebookUrl", getFacebookIdAsString());
        json.put("twitterUrl", getTwitterIdAsString());
        json.put("fanbookUndisclosedType", getFanbookUndisclosedType());
        json.put("isPublic", isPublic());
        json.put("showSig", getShowSig());
        json.put("isEmailOpt", isEmailOpt());
        json.put("email", getEmailId());
        json.put("sellerId", getSellerId());
        json.put("isSeller", isSeller());
        json.put("saExist", linkSA);

        MultipartBody multipartBody = new MultipartBody();
        // The JSON part goes first, followed by the file parts under the names file, bgimg, sign
        // and bsign.
        multipartBody.putJson(jsonBody);
        if (mAvatarUri != null) {
            multipartBody.putFile(mAvatarUri, "file");
        }
        if (mCoverImageUri != null) {
            multipartBody.putFile(mCoverImageUri, "bgimg");
        }
        if (mSignature != null) {
            multipartBody.putFile(mSignature, "sign");
        }
        if (mBadSignature != null) {
            multipartBody.putFile(mBadSignature, "bsign");
        }
        return multipartBody;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // Each field takes exactly one string slot, with null written as an empty string. The
        // Parcel constructor reads the fields back in this order, so a new field must be added to
        // both at the same position.
        dest.writeString(mAvatarUri != null ? mAvatarUri.toString() : "");
        dest.writeString(mSignature != null ? mSignature.toString() : "");
        dest.writeString(mBadSignature != null ? mBadSignature.toString() : "");
        dest.writeString(mCoverImageUri != null ? mCoverImageUri.toString() : "");
    }

    /**
     * A profile edit form that also reports the images already on the server. Its parcels are read
     * back through PenUpAccountCreator.
     */
    public static class EditablePenUpAccount extends PenUpAccount {
        public static Parcelable.Creator<EditablePenUpAccount> CREATOR = new PenUpAccountCreator();

        public EditablePenUpAccount(PenUpAccount account) {
            super(account);
        }

        public EditablePenUpAccount(Uri avatarUri,
                                    String name,
                                    String birthday,
                                    String home,
                                    String description,
                                    String homepageUrl,
                                    String emailId,
                                    long facebookId,
                                    long twitterId,
                                    boolean homePublic,
                                    boolean birthdayPublic,
                                    boolean showSig,
                                    boolean emailOpt,
                                    Uri signature,
                                    Uri badSignature) {
            super(avatarUri, name, birthday, home, description, homepageUrl, emailId, facebookId, twitterId, homePublic, birthdayPublic, showSig, emailOpt, signature, badSignature);
        }

        public EditablePenUpAccount(Uri avatarUri,
                                    String name,
                                    String birthday,
                                    String home,
                                    String description,
                                    String homepageUrl,
                                    String emailId,
                                    long facebookId,
                                    long twitterId,
                                    boolean homePublic,
                                    boolean birthdayPublic,
                                    boolean showSig,
                                    boolean emailOpt,
                                    Uri signature,
                                    Uri badSignature,
                                    Uri coverImageUri) {
            super(avatarUri, name, birthday, home, description, homepageUrl, emailId, facebookId, twitterId, homePublic, birthdayPublic, showSig, emailOpt, signature, badSignature, coverImageUri);
        }

        public EditablePenUpAccount(Parcel source) {
            super(source);
        }

        public EditablePenUpAccount(JSONObject jsonObject) throws JSONException {
            super(jsonObject);
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            super.writeToParcel(dest, flags);
        }

        @Override
        public RequestBody toRequestValueForm() throws JSONException {
            // A null URL becomes an empty string. String.replace removes every ".png", not only
            // the suffix: "sig/a.png" becomes "sig/a", and "a.png/b.png" becomes "a/b". URLs that
            // do not end in .png are sent unchanged.
            String signatureUrl = getSignatureUrl();
            if (signatureUrl == null) {
                signatureUrl = "";
            } else if (signatureUrl.endsWith(".png")) {
                signatureUrl = signatureUrl.replace(".png", "");
            }

            JsonBody jsonBody = new JsonBody();
            JSONObject json = jsonBody.json;
            json.put("userName", getName());
            json.put("home", getHome());
            json.put("birthday", getBirthday());
            json.put("description", getDescription());
            json.put("homepageUrl", getHomepageUrl());
            json.put("facebookUrl", getFacebookIdAsString());
            json.put("twitterUrl", getTwitterIdAsString());
            json.put("fanbookUndisclosedType", getFanbookUndisclosedType());
            json.put("isPublic", isPublic());
            // Unlike the base form, this JSON sends the current avatar id and the signature and
            // cover URLs, and it omits saExist.
            json.put("userImageUrl", getAvatarId());
            json.put("userSignUrl", signatureUrl);
            json.put("showSig", getShowSig());
            json.put("isEmailOpt", isEmailOpt());
            json.put("email", getEmailId());
            json.put("bgImageUrl", getCoverImageUrl());
            json.put("sellerId", getSellerId());
            json.put("isSeller", isSeller());

            MultipartBody multipartBody = new MultipartBody();
            multipartBody.putJson(jsonBody);
            // Files are attached exactly as in the base form, so a new image here adds its part
            // next to the existing server reference.
            if (mAvatarUri != null) {
                multipartBody.putFile(mAvatarUri, "file");
            }
            if (mCoverImageUri != null) {
                multipartBody.putFile(mCoverImageUri, "bgimg");
            }
            if (mSignature != null) {
                multipartBody.putFile(mSignature, "sign");
            }
            if (mBadSignature != null) {
                multipartBody.putFile(mBadSignature, "bsign");
            }
            return multipartBody;
        }
    }
}
