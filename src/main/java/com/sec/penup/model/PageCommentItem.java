/*
 * Extends a comment with the file URL of the page it belongs to, which is read from a nested
 * object chosen by activity type. The page id is not read from JSON; it is set only through
 * setPageId. Equality also compares the file URL, while the hash uses the id alone.
 */
package com.sec.penup.model;

import android.text.TextUtils;

import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

public class PageCommentItem extends CommentItem {

    private String mFileUrl;
    private String mPageId;

    public PageCommentItem(JSONObject jobj, IActivity.Type activityType) throws JSONException {
        super(jobj);
        mActivityType = activityType;
        // Only the live drawing mention type reads "beltevanPage"; every other type reads
        // "coloringPage".
        String page = IActivity.Type.MENTION_BELTEVAN_PAGE_COMMENT.equals(mActivityType) ? "beltevanPage" : "coloringPage";
        // mFileUrl stays null when the nested object is missing, and becomes "" when the object
        // lacks fileUrl.
        JSONObject pageObject = jobj.optJSONObject(page);
        if (pageObject != null) {
            mFileUrl = pageObject.optString("fileUrl");
        }
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }

        if (!(obj instanceof PageCommentItem)) {
            return false;
        }

        if (!super.equals(obj)) {
            return false;
        }

        PageCommentItem objItem = (PageCommentItem) obj;
        // Objects.equals treats two null URLs as equal.
        return Objects.equals(mFileUrl, objItem.mFileUrl);
    }

    public String getFileUrl() {
        return mFileUrl;
    }

    /**
     * The id of the page the comment is on, as the activity list links it.
     */
    public String getPageId() {
        return mPageId;
    }

    /**
     * The page id stays null until this is called.
     */
    public void setPageId(String pageId) {
        mPageId = pageId;
    }

    @Override
    public int hashCode() {
        // A null or empty id hashes to 0; otherwise, for example, id "a" gives 97 * 63 = 6111.
        return ((!TextUtils.isEmpty(getId()) ? getId().hashCode() : 0) * 63);
    }
}
