/*
 * Represents one home screen card: its title, card type, element type, link and a list of elements
 * parsed from server JSON or restored from a Parcel. The element type string decides which item
 * class every entry of elementList becomes, so a card holds a single kind of item. The one
 * exception is the coloring-and-artworks type, which puts a coloring page first and artworks after
 * it. The two enums supply the server codes through toString, and the JSON constructor compares
 * elementType against those codes.
 */
package com.sec.penup.model;

import android.os.Parcel;

import com.sec.penup.controller.request.content.ImageUrl;

import com.sec.penup.common.tools.PLog;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HomeItem extends BaseItem {

    public static final String TYPE_ARTWORK = "TYPE_ARTWORK";
    public static final String TYPE_COLORING_PAGE = "TYPE_COLORING_PAGE";
    public static final String TYPE_COLORING_PAGE_AND_ARTWORKS = "TYPE_COLORING_PAGE_AND_ARTWORKS";
    public static final String TYPE_ARTIST = "TYPE_ARTIST";
    public static final String TYPE_LIVE_DRAWING = "TYPE_LIVE_DRAWING";
    public static final String TYPE_HALL_OF_FAME = "TYPE_HALL_OF_FAME";

    public static final Creator<HomeItem> CREATOR = new Creator<HomeItem>() {

        @Override
        public HomeItem createFromParcel(Parcel source) {
            return new HomeItem(source);
        }

        @Override
        public HomeItem[] newArray(int size) {
            return new HomeItem[size];
        }

    };

    /**
     * toString returns the code the server sends in elementType, which the JSON constructor
     * compares against.
     */
    public enum HomeElementType {
        AW(0, "AW"), AT(1, "AT"), CLR(2, "CLR"), LVD(3, "LVD"), CLRAW(4, "CLRAW"), HOF(5, "HOF"), BAN(6, "BAN");

        private final int index;
        private final String type;

        HomeElementType(int index, String type) {
            this.index = index;
            this.type = type;
        }

        @Override
        public String toString() {
            return type;
        }

    }

    /**
     * Each constant's toString returns its code string, which is identical to the constant's name.
     */
    public enum HomeCardType {
        MYCLR("MYCLR"),
        MYLVD("MYLVD"),
        MYAW("MYAW"),
        BAN("BAN"),
        DPAW("DPAW"),
        DPRMX("DPRMX"),
        LTCLR("LTCLR"),
        LTLVD("LTLVD"),
        STPF("STPF"),
        MYFWN("MYFWN"),
        WPCAT("WPCAT"),
        DPAT("DPAT"),
        WPAW("WPAW"),
        DPCLR("DPCLR"),
        DPLVD("DPLVD"),
        YML("YML"),
        HOF("HOF"),
        LTCLRBK("LTCLRBK"),
        LTLVDBK("LTLVDBK"),
        DPCHG("DPCHG"),
        WNCHG("WNCHG");

        private final String type;

        HomeCardType(String type) {
            this.type = type;
        }

        @Override
        public String toString() {
            return type;
        }
    }

    private static final String TAG = HomeItem.class.getCanonicalName();
    private String mTitle;
    private String mCardType;
    private String mElementType;
    private String mLinkUrl;
    private ArrayList<BaseItem> mElementList;
    /**
     * Set only through setFileUrl; getThumbnailUrl derives a thumbnail URL from it.
     */
    private String mFileUrl;

    /**
     * Reads the id through BaseItem's Parcel constructor, then the card fields in writeToParcel's
     * order, and fills a fresh list from the parcelled elements.
     */
    public HomeItem(Parcel source) {
        super(source);
        mTitle = source.readString();
        mCardType = source.readString();
        mElementType = source.readString();
        mLinkUrl = source.readString();
        mElementList = new ArrayList<BaseItem>();
        source.readList(mElementList, HomeItem.class.getClassLoader());
    }

    public HomeItem(JSONObject json) throws JSONException {
        super(json.getString("cardNo"));
        mTitle = json.getString("cardName");
        mCardType = json.getString("cardType");
        mElementType = json.getString("elementType");
        mLinkUrl = json.getString("cardLinkUrl");

        mElementList = new ArrayList<BaseItem>();

        // elementList is required; a missing key throws JSONException and the card is not built.
        JSONArray array = json.getJSONArray("elementList");
        for (int i = 0; i < array.length(); i++) {
            JSONObject object = null;
            // An entry that is not an object is logged and skipped without stopping the loop.
            if (array.get(i) instanceof JSONObject) {
                object = (JSONObject) array.get(i);
            } else {
                PLog.logError(TAG, PLog.LogCategory.COMMON, "JSONObject, array.get is not JSONObject");
            }
            // An object whose text form is the literal null is skipped as well.
            if (object != null && !"null".equals(object.toString())) {
                BaseItem item = null;
                // Each branch compares the card's elementType with an enum code. An unknown type
                // leaves item null, so the card keeps an empty list. For example, elementType
                // "CLR" makes every entry a ColoringPageItem.
                if (HomeElementType.AW.toString().equals(mElementType)) {
                    item = new ArtworkItem(object);
                } else if (HomeElementType.CLR.toString().equals(mElementType)) {
                    item = new ColoringPageItem(object);
                } else if (HomeElementType.LVD.toString().equals(mElementType)) {
                    item = new BelteVanPageItem(object);
                } else if (HomeElementType.AT.toString().equals(mElementType)) {
                    item = new ArtistItem(object);
                } else if (HomeElementType.CLRAW.toString().equals(mElementType)) {
                    // Position, not content, decides the class. With three entries, index 0
                    // becomes a ColoringPageItem and the next two become ArtworkItems; if the
                    // entry at index 0 was skipped, no coloring page is added.
                    if (i == 0) {
                        item = new ColoringPageItem(object);
                    } else {
                        item = new ArtworkItem(object);
                    }
                } else if (HomeElementType.HOF.toString().equals(mElementType)) {
                    item = new HallOfFameSimpleItem(object);
                } else if (HomeElementType.BAN.toString().equals(mElementType)) {
                    item = new BannerItem(object);
                }

                if (item != null) {
                    mElementList.add(item);
                }
            }
        }
    }

    @Override
    public String getId() {
        return super.getId();
    }

    /**
     * Public here, so code outside the class can change a card's id after parsing.
     */
    public void setId(String id) {
        super.setId(id);
    }

    public String getTitle() {
        return mTitle;
    }

    public void setTitle(String title) {
        mTitle = title;
    }

    public String getCardType() {
        return mCardType;
    }

    public void setCardType(String cardType) {
        mCardType = cardType;
    }

    public String getElementType() {
        return mElementType;
    }

    public void setElementType(String elementType) {
        mElementType = elementType;
    }

    public String getLinkUrl() {
        return mLinkUrl;
    }

    public void setLinkUrl(String linkUrl) {
        mLinkUrl = linkUrl;
    }

    public ArrayList<BaseItem> getElementList() {
        return mElementList;
    }

    public void setElementList(ArrayList<BaseItem> elementList) {
        mElementList = elementList;
    }

    public String getFileUrl() {
        return mFileUrl;
    }

    public void setFileUrl(String fileUrl) {
        mFileUrl = fileUrl;
    }

    /**
     * Converts mFileUrl on each call rather than caching the result, so it follows any later
     * setFileUrl.
     */
    public String getThumbnailUrl() {
        return ImageUrl.getThumbnailUrl(mFileUrl);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the id first, then the card fields in the order the Parcel constructor reads them
     * back. writeList requires every element to be a type that Parcel can write.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(getId());
        dest.writeString(mTitle);
        dest.writeString(mCardType);
        dest.writeString(mElementType);
        dest.writeString(mLinkUrl);
        dest.writeList(mElementList);
    }
}
