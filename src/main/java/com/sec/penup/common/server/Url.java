/*
 * Holds a request path with optional parameter and header maps and turns them into an address
 * against a base that applyServer picks at class load. toString moves a query embedded in a full
 * address into the parameter map, prefixes relative paths with the API or upload base, and appends
 * non-empty, non-excluded parameters. Parceling writes path, parameters and headers in that order,
 * without the observable settings. Static helpers derive new Urls from old ones and build mobile
 * web links from their own base.
 */
package com.sec.penup.common.server;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;


import app.parcel.ModelParcelCreator;

import com.sec.penup.common.Enums;
import com.sec.penup.common.tools.SketchbookInstallChecker;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import okhttp3.HttpUrl;

public class Url implements Parcelable {
    private static final String BASE_DEV = "https://dev-api.artapp.example/artapp/v1";
    private static final String BASE_PRD = "https://api.artapp.example/artapp/v1";
    private static final String BASE_PRD_UPLOAD = "https://upload.artapp.example/artapp/v1";
    private static final String BASE_STG = "https://stg-api.artapp.example/artapp/v1";
    public static Parcelable.Creator<Url> CREATOR = (Parcelable.Creator) new ModelParcelCreator(7);
    private static final String MOBILE_WEB_DEV = "https://dev-m.artapp.example/";
    public static final String MOBILE_WEB_PRD = "https://m.artapp.example/";
    private static final String MOBILE_WEB_STG = "https://stg-m.artapp.example/";
    private static final String MOBILE_WEB_URL_ARTIST = "profile/";
    private static final String MOBILE_WEB_URL_ARTWORK = "artwork/";
    private static final String MOBILE_WEB_URL_COLORING_PAGE = "coloring/";
    private static final String MOBILE_WEB_URL_DETAIL_CHALLENGE = "challenge/";
    private static final String MOBILE_WEB_URL_DETAIL_HOF = "hof/";
    private static final String MOBILE_WEB_URL_LIVE_DRAWING_PAGE = "beltevan/";
    private static final String MOBILE_WEB_URL_NOTICE = "notice/";
    private static final String MOBILE_WEB_URL_QUERY_STRING_REF = "?ref=app";
    private static final String PROTOCOL = "https://";
    /**
     * Null until addExtraHeaders or the Parcel constructor creates it.
     */
    protected HashMap<String, String> mHeaders;
    /**
     * Set only by setObservable and not parceled, so a copy read from a Parcel holds false.
     */
    private boolean mIsObservable;
    private Enums.Observable mObservable;
    /**
     * Null until a parameter is set; one value per key, so a repeated key keeps its last value.
     */
    protected HashMap<String, String> mParameters;
    protected String mPath;
    /**
     * Volatile, so bases changed by applyServer on one thread are seen by toString on others.
     */
    private static volatile String BASE = "https://api.artapp.example/artapp/v1";
    private static volatile String BASE_UPLOAD = "https://api.artapp.example/artapp/v1";

    static {
        applyServer();
    }

    public Url(String path) {
        this.mPath = path;
    }

    /**
     * Copies the path and the parameters into a new map, leaving oldUrl unchanged; headers and
     * observable settings are not carried over, and given parameters overwrite copied ones with
     * the same key.
     */
    public static Url appendParameters(Url oldUrl, Parameter... parameters) {
        Url path = new Url(oldUrl.getPath());
        if (oldUrl.mParameters != null) {
            HashMap<String, String> map = new HashMap<>();
            path.mParameters = map;
            map.putAll(oldUrl.mParameters);
        }
        path.appendParameters(parameters);
        return path;
    }

    public static void applyServer() {
        // Version 1 selects the BASE_DEV address and 2 the BASE_STG address; any other value
        // selects production. Only production uses a separate upload base.
        // The system property penup.server, when set, points both bases at that server instead.
        String server = System.getProperty("penup.server");
        if (server != null) {
            BASE = server;
            BASE_UPLOAD = server;
            return;
        }
        if (SketchbookInstallChecker.getSketchbookVersion() == 1) {
            BASE = "https://dev-api.artapp.example/artapp/v1";
            BASE_UPLOAD = "https://dev-api.artapp.example/artapp/v1";
            return;
        }
        if (SketchbookInstallChecker.getSketchbookVersion() == 2) {
            BASE = "https://stg-api.artapp.example/artapp/v1";
            BASE_UPLOAD = "https://stg-api.artapp.example/artapp/v1";
            return;
        }
        BASE = "https://api.artapp.example/artapp/v1";
        BASE_UPLOAD = BASE_PRD_UPLOAD;
    }

    /**
     * Uses the same version rule as applyServer but ignores the penup.server property, and never
     * returns null.
     */
    private static String getMobileWebBaseUrl() {
        int sketchbookVersion = SketchbookInstallChecker.getSketchbookVersion();
        String prefix = MOBILE_WEB_PRD;
        if (sketchbookVersion == 1) {
            return MOBILE_WEB_DEV;
        }
        if (SketchbookInstallChecker.getSketchbookVersion() == 2) {
            return MOBILE_WEB_STG;
        }
        return prefix;
    }

    /**
     * True when key equals a non-null entry of excludeKeys; an empty array gives false.
     */
    private boolean hasKey(String key, String... excludeKeys) {
        for (String s : excludeKeys) {
            if (s != null && s.equals(key)) {
                return true;
            }
        }
        return false;
    }

    public static Url withAppendedId(Url oldUrl, String id) {
        // The old path is the format string, so "artwork/%s" with "42" gives "artwork/42"; too few
        // arguments throw MissingFormatArgumentException, and parameters and headers are not
        // copied.
        return new Url(String.format(oldUrl.getPath(), id));
    }

    public static Url withAppendedIds(Url oldUrl, String id1, String id2) {
        return new Url(String.format(oldUrl.getPath(), id1, id2));
    }

    private void writeHashMapToParcel(Parcel parcel, HashMap<String, String> map) {
        // Writes the count, then key and value for each entry in map order; a null map is written
        // as count 0, so the reader builds an empty map.
        int size = 0;
        if (map != null) {
            size = map.size();
        }
        parcel.writeInt(size);
        if (map != null) {
            Iterator it = map.entrySet().iterator();
            while (it.hasNext()) {
                Map.Entry entry = (Map.Entry) it.next();
                parcel.writeString((String) entry.getKey());
                parcel.writeString((String) entry.getValue());
            }
        }
    }

    /**
     * Null headers are skipped but, unlike appendParameters, empty keys or values are stored; a
     * repeated key keeps its last value.
     */
    public void addExtraHeaders(Header... headers) {
        if (this.mHeaders == null) {
            this.mHeaders = new HashMap<>();
        }
        for (Header header : headers) {
            if (header != null) {
                this.mHeaders.put(header.key, header.value);
            }
        }
    }

    @Override // android.os.Parcelable
    public int describeContents() {
        return 0;
    }

    public HashMap<String, String> getExtraHeaders() {
        HashMap<String, String> hashMap = this.mHeaders;
        // Without headers a fresh empty map is returned each call, so entries put into it are not
        // kept.
        if (hashMap == null) {
            return new HashMap<>();
        }
        return hashMap;
    }

    public Enums.Observable getObservableType() {
        return this.mObservable;
    }

    public String getParameter(String key) {
        HashMap<String, String> hashMap = this.mParameters;
        // Gives "" for a missing key, a null value or no map, never null.
        return (hashMap == null || hashMap.get(key) == null) ? "" : this.mParameters.get(key);
    }

    public String getPath() {
        return this.mPath;
    }

    public boolean hasParameter(String key) {
        HashMap<String, String> hashMap = this.mParameters;
        return hashMap != null && hashMap.get(key) != null;
    }

    public boolean isObservable() {
        return this.mIsObservable;
    }

    public Url setObservable(boolean observable, Enums.Observable observableType) {
        this.mIsObservable = observable;
        this.mObservable = observableType;
        return this;
    }

    public void setParameter(String key, String value) {
        if (this.mParameters == null) {
            this.mParameters = new HashMap<>();
        }
        // Either branch leaves value under key; null or empty values are stored here and later
        // skipped by toString.
        if (hasParameter(key)) {
            this.mParameters.replace(key, value);
        } else {
            this.mParameters.put(key, value);
        }
    }

    public String toString(boolean isUpload, String... excludeKeys) {
        // HttpUrl.parse returns null for text that is not an http or https address, so only a full
        // address has its query moved; a relative path keeps its query in place.
        HttpUrl httpUrl = HttpUrl.parse(this.mPath);
        if (httpUrl != null && httpUrl.querySize() > 0) {
            // Move query parameters embedded in the path into the parameter map.
            for (String key : httpUrl.queryParameterNames()) {
                for (String value : httpUrl.queryParameterValues(key)) {
                    // Empty values are dropped, and a key repeated in the query keeps only its
                    // last value.
                    appendParameters(new Parameter(key, value));
                }
            }
            // Changes this object: later calls find no query in the path.
            this.mPath = this.mPath.split("\\?")[0];
        }
        Uri.Builder builder = null;
        // For example "/artworks" with isUpload false becomes the API base followed by
        // "/artworks".
        if (this.mPath.contains(PROTOCOL)) {
            builder = new Uri.Builder().encodedPath(this.mPath);
        } else {
            String str;
            if (isUpload) {
                str = BASE_UPLOAD;
            } else {
                str = BASE;
            }
            builder = new Uri.Builder().encodedPath(str + this.mPath);
        }
        HashMap hashMap = this.mParameters;
        if (hashMap == null) {
            return builder.toString();
        }
        // Parameters come out in HashMap order, so query order is not fixed; appendQueryParameter
        // encodes each pair.
        for (Map.Entry entry : (Iterable<Map.Entry>) hashMap.entrySet()) {
            String key = (String) entry.getKey();
            String value = (String) entry.getValue();
            if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value) && !hasKey(key, excludeKeys)) {
                builder.appendQueryParameter(key, value);
            }
        }
        return builder.toString();
    }

    public String toStringWithoutViewKey(boolean isUpload) {
        return toString(isUpload, "view");
    }

    @Override // android.os.Parcelable
    public void writeToParcel(Parcel dest, int flags) {
        // Must match the read order in Url(Parcel): path, parameters, headers.
        dest.writeString(this.mPath);
        writeHashMapToParcel(dest, this.mParameters);
        writeHashMapToParcel(dest, this.mHeaders);
    }

    public Url appendParameters(Parameter... parameters) {
        if (this.mParameters == null) {
            this.mParameters = new HashMap<>();
        }
        for (Parameter parameter : parameters) {
            // Null parameters and pairs with an empty key or value are dropped; the map is created
            // even if all are dropped.
            if (parameter != null && !TextUtils.isEmpty(parameter.key) && !TextUtils.isEmpty(parameter.value)) {
                this.mParameters.put(parameter.key, parameter.value);
            }
        }
        return this;
    }

    public static class Header extends Parameter {
        public Header(String key, String value) {
            super(key, value);
        }
    }

    public static class Parameter implements Parcelable {
        public static Parcelable.Creator<Parameter> CREATOR = new ParameterCreator();
        public String key;
        public String value;

        public Parameter(String key, String value) {
            this.key = key;
            this.value = value;
        }

        @Override // android.os.Parcelable
        public int describeContents() {
            return 0;
        }

        public Parameter(String key, int value) {
            this.key = key;
            // Stores the decimal text, so 20 becomes "20".
            this.value = String.valueOf(value);
        }

        @Override // android.os.Parcelable
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.key);
            dest.writeString(this.value);
        }

        public Parameter(Parcel source) {
            this.key = source.readString();
            this.value = source.readString();
        }
    }

    public Url(Parcel source) {
        this.mPath = source.readString();
        // Both maps are non-null after reading, even when the writer had none.
        this.mParameters = new HashMap<>();
        int numParams = source.readInt();
        for (int i = 0; i < numParams; i++) {
            this.mParameters.put(source.readString(), source.readString());
        }
        this.mHeaders = new HashMap<>();
        int numHeaders = source.readInt();
        for (int i = 0; i < numHeaders; i++) {
            this.mHeaders.put(source.readString(), source.readString());
        }
    }

    public static String getMobileDetailHallOfFameUrl(String id) {
        // Joins base, section, id and "?ref=app", so id "123" gives the base followed by
        // "hof/123?ref=app"; id is not encoded, and the helpers below differ only in the section.
        String mobileWebUrl = getMobileWebBaseUrl();
        if (mobileWebUrl != null) {
            return mobileWebUrl + MOBILE_WEB_URL_DETAIL_HOF + id + MOBILE_WEB_URL_QUERY_STRING_REF;
        }
        return null;
    }

    public static String getMobileWebArtworkUrl(String id) {
        String mobileWebUrl = getMobileWebBaseUrl();
        if (mobileWebUrl != null) {
            return mobileWebUrl + MOBILE_WEB_URL_ARTWORK + id + MOBILE_WEB_URL_QUERY_STRING_REF;
        }
        return null;
    }

    public static String getMobileWebColoringPageUrl(String id) {
        String mobileWebUrl = getMobileWebBaseUrl();
        if (mobileWebUrl != null) {
            return mobileWebUrl + MOBILE_WEB_URL_COLORING_PAGE + id + MOBILE_WEB_URL_QUERY_STRING_REF;
        }
        return null;
    }

    public static String getMobileWebDetailChallengeUrl(String id) {
        String mobileWebUrl = getMobileWebBaseUrl();
        if (mobileWebUrl != null) {
            return mobileWebUrl + MOBILE_WEB_URL_DETAIL_CHALLENGE + id + MOBILE_WEB_URL_QUERY_STRING_REF;
        }
        return null;
    }

    public static String getMobileWebBelteVanPageUrl(String id) {
        String mobileWebUrl = getMobileWebBaseUrl();
        if (mobileWebUrl != null) {
            return mobileWebUrl + MOBILE_WEB_URL_LIVE_DRAWING_PAGE + id + MOBILE_WEB_URL_QUERY_STRING_REF;
        }
        return null;
    }

    public static String getMobileWebNoticeUrl(String id) {
        String mobileWebUrl = getMobileWebBaseUrl();
        if (mobileWebUrl != null) {
            return mobileWebUrl + MOBILE_WEB_URL_NOTICE + id + MOBILE_WEB_URL_QUERY_STRING_REF;
        }
        return null;
    }

    public static String getMobileWebProfileUrl(String id) {
        String mobileWebUrl = getMobileWebBaseUrl();
        if (mobileWebUrl != null) {
            return mobileWebUrl + MOBILE_WEB_URL_ARTIST + id + MOBILE_WEB_URL_QUERY_STRING_REF;
        }
        return null;
    }
}
