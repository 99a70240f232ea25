/*
 * Searches tags by name as a paging list, turning each array element into a TagItem.
 */
package com.sec.penup.controller;

import android.content.Context;
import android.os.Parcelable;

import com.sec.penup.common.server.Url;
import com.sec.penup.model.TagItem;

import org.json.JSONObject;

public final class TagSearchController extends PagingListController {
    public final void searchTags(String tagName) {
        // "q" is appended to the base mUrl on each call, and the request is sent under code 1.
        Url tagUrl = Url.appendParameters(mUrl, new Url.Parameter("q", tagName));
        startRequest(1, tagUrl);
    }

    @Override
    public final Parcelable getItem(JSONObject object) {
        try {
            // Exceptions from the TagItem constructor go back to the caller unchanged through
            // rethrow.
            return new TagItem(object);
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    public TagSearchController(Context context, Url url, String arrayName, boolean loadDummyData) {
        super(context, url, arrayName, loadDummyData);
    }

    // Rethrows checked exceptions without declaring them.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
