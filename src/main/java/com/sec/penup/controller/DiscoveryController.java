/*
 * Builds and restores a paging list controller for discovery items. The factory adds a "type"
 * query parameter, taken from a filter code, to the discovery URL and reads the "discoveryList"
 * array, and getItem turns each JSON object into a DiscoveryItem. The controller can be written to
 * a Parcel and read back, and writeToParcel and the Parcel constructor must keep the same field
 * order. A restored controller has no context, so createRequestTask must be called before it is
 * used.
 */
package com.sec.penup.controller;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import com.sec.penup.common.server.Url;
import com.sec.penup.common.tools.PLog;
import com.sec.penup.controller.request.RequestManager;
import com.sec.penup.model.DiscoveryItem;
import com.sec.penup.model.content.discovery.Discovery;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class DiscoveryController extends PagingListController<DiscoveryItem> implements Parcelable {

    private static final String TAG = DiscoveryController.class.getCanonicalName();

    /**
     * Android uses this to rebuild controllers from a Parcel, through the package-private Parcel
     * constructor.
     */
    public static Creator<DiscoveryController> CREATOR = new Creator<DiscoveryController>() {

        @Override
        public DiscoveryController createFromParcel(Parcel source) {
            return new DiscoveryController(source);
        }

        @Override
        public DiscoveryController[] newArray(int size) {
            return new DiscoveryController[size];
        }

    };

    private DiscoveryController(Context context, Url url, String arrayName) {
        super(context, url, arrayName);
    }

    private DiscoveryController(Context context, Url url, String arrayName, boolean needPaging) {
        super(context, url, arrayName, needPaging);
    }

    /**
     * Starts with null context, URL and array name, then reads each field in the order
     * writeToParcel wrote it. A restored controller is always set to refresh with the "untilId"
     * key.
     */
    DiscoveryController(Parcel parcel) {
        this(null, null, null);
        // Booleans travel as ints, where 1 means true and any other value means false.
        this.mIsLoading = parcel.readInt() == 1 ? true : false;
        this.mToken = parcel.readInt();
        this.mArrayName = parcel.readString();
        this.mUrl = parcel.readParcelable(Url.class.getClassLoader());
        this.mExtraParam = parcel.readParcelable(Url.Parameter.class.getClassLoader());
        this.mPaging = parcel.readParcelable(Url.Parameter.class.getClassLoader());
        this.mNeedPaging.set(parcel.readInt() == 1);
        this.mRefreshUrl = "untilId";
        this.mIsRefresh = true;
    }

    /**
     * The context is replaced on every call, but the RequestManager is only created when none
     * exists, so later calls keep the first one.
     */
    public void createRequestTask(Context context) {
        this.setContext(context);

        if (mRequestTask == null) {
            mRequestTask = new RequestManager(context);
        }
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Changing, adding or reordering a write here breaks restore unless the Parcel constructor
        // reads in the same order.
        dest.writeInt(getIsLoading() ? 1 : 0);
        dest.writeInt(getToken());
        dest.writeString(getArrayName());
        dest.writeParcelable(getUrl(), 0);
        dest.writeParcelable(getExtraParam(), 0);
        dest.writeParcelable(getPaging(), 0);
        dest.writeInt(mNeedPaging.get() ? 1 : 0);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    static public DiscoveryController createDiscoveryController(Context context, DiscoveryFilterType filter) {
        // toString supplies the filter code, so STAFF_PICK gives the parameter type=STFP.
        Url url = Url.appendParameters(Discovery.DISCOVER_URL, new Url.Parameter("type", filter.toString()));
        return new DiscoveryController(context, url, "discoveryList");
    }

    @Override
    protected DiscoveryItem getItem(JSONObject jsonObject) throws JSONException {
        return new DiscoveryItem(jsonObject);
    }

    /**
     * Stores the given list reference as is, with no copy.
     */
    public void setList(ArrayList<DiscoveryItem> list) {
        mList = list;
    }

    /**
     * Pairs each filter's numeric index with the code sent to the server.
     */
    public enum DiscoveryFilterType {
        DAILY_POPULAR_ARTWORK(0, "DPAW"),
        WEEKLY_POPULAR_ARTWORK(1, "WPAW"),
        POPULAR_REMIX(2, "RMXP"),
        STAFF_PICK(3, "STFP"),
        DISCOVER(4, "YMAL"),
        DAILY_POPULAR_ARTIST(5, "DPAT"),
        HALL_OF_FAME(6, "HOF");

        private final String mDiscoveryFilterType;
        private final int mIndex;

        DiscoveryFilterType(int index, String discoveryFilterType) {
            mIndex = index;
            mDiscoveryFilterType = discoveryFilterType;
        }

        /**
         * An unknown index, such as 9, is logged and falls back to DAILY_POPULAR_ARTWORK.
         */
        public static DiscoveryFilterType get(int index) {
            for (DiscoveryFilterType filterType : DiscoveryFilterType.values()) {
                if (filterType.mIndex == index) {
                    return filterType;
                }
            }
            PLog.logError(TAG, PLog.LogCategory.COMMON, "Filter.get // index = " + index);
            return DAILY_POPULAR_ARTWORK;
        }

        /**
         * Matching is exact and case-sensitive, so "stfp" or null is logged and returns 0, which
         * is DAILY_POPULAR_ARTWORK's index.
         */
        public static int get(String type) {
            for (DiscoveryFilterType filterType : DiscoveryFilterType.values()) {
                if (filterType.mDiscoveryFilterType.equals(type)) {
                    return filterType.mIndex;
                }
            }
            PLog.logError(TAG, PLog.LogCategory.COMMON, "Filter.get // type = " + type);
            return 0;
        }

        @Override
        public String toString() {
            return mDiscoveryFilterType;
        }
    }
}
