/*
 * A hashtag that can be followed, shown as a search result and rendered as a hyperlink. It is
 * built from server JSON (id, follow flag, name, artwork count and hit count), from explicit
 * values that carry a highlight and a file URL, or from a Parcel. writeToParcel writes the id and
 * follow flag first, because the Parcel constructor must pass them to the superclass before it
 * reads the rest. hitCount is not parceled, so a parceled copy reports 0.
 */
package com.sec.penup.model

import android.os.Parcel
import android.os.Parcelable
import org.json.JSONException
import org.json.JSONObject

class TagItem : FollowableItem, ISearch, IHyperLink, Parcelable {
    private val count: Int

    override fun getCount(): Int {
        return count
    }

    private val name: String?

    override fun getName(): String? {
        return name
    }

    private var mHighlightName: String? = null

    /**
     * @return the highlightedName (if no highlightedName, name returned)
     */
    override fun getHighlightedName(): String? {
        // Without a highlight, as after JSON parsing, the plain name is returned.
        return if (mHighlightName == null) {
            name
        } else {
            mHighlightName
        }
    }

    override fun getHyperLinkText(): String {
        // A tag named "cat" gives "#cat".
        return "#" + name
    }

    var fileUrl: String? = null
        private set

    override fun getSearchType(): ISearch.Type {
        return ISearch.Type.TAG
    }

    override fun getHitCount(): Int {
        return hitCount
    }

    override fun getFollowingType(): FollowableItem.Type {
        return FollowableItem.Type.TAG
    }

    private var hitCount: Int = 0

    /**
     * tagId and tagName are required, and getString throws JSONException when either is absent;
     * isFollowing defaults to false and the counts default to 0. fileUrl stays null on this path.
     */
    @Throws(JSONException::class)
    constructor(jsonObject: JSONObject) : super(
        jsonObject.getString("tagId"), jsonObject.optBoolean(
            "isFollowing", false
        ), false
    ) {
        name = jsonObject.getString("tagName")
        count = jsonObject.optInt("artworkCount")
        hitCount = jsonObject.optInt("hitCount")
    }

    constructor(
        id: String?, name: String?, highlightedName: String?,
        count: Int, fileUrl: String?
    ) : super(id, false, false) {
        this.name = name
        this.mHighlightName = highlightedName
        this.count = count
        this.fileUrl = fileUrl
    }

    constructor(`in`: Parcel) : super(
        `in`.readString(), `in`.readInt() != 0, false
    ) {
        name = `in`.readString()
        count = `in`.readInt()
        mHighlightName = `in`.readString()
        fileUrl = `in`.readString()
    }

    /**
     * Maps each tag to its name and does not use this instance's state. Null input gives null and
     * an empty list gives an empty list, while a tag with a null name throws NullPointerException
     * through !!.
     */
    fun toStringList(tags: ArrayList<TagItem>?): ArrayList<String>? {
        if (tags == null) {
            return null
        }

        val list = ArrayList<String>()
        val count = tags.size
        for (i in 0..<count) {
            list.add(tags[i].getName()!!)
        }

        return list
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        // The follow flag is stored as 1 or 0, because the Parcel constructor reads it back as an
        // int compared with 0.
        dest.writeInt((if (isFollowing) 1 else 0))
        dest.writeString(name)
        dest.writeInt(count)
        dest.writeString(mHighlightName)
        dest.writeString(fileUrl)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        var CREATOR: Parcelable.Creator<TagItem> = object : Parcelable.Creator<TagItem> {
            override fun createFromParcel(source: Parcel): TagItem = TagItem(source)

            override fun newArray(size: Int): Array<TagItem?> = arrayOfNulls(size)
        }
    }
}
