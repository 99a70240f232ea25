/*
 * Shows artist search results by reusing the follow-list adapter unchanged, built with a context
 * and the owning list fragment.
 */
package com.sec.penup.ui.search;

import android.content.Context;

import com.sec.penup.ui.common.followablelist.FollowableListAdapter;
import com.sec.penup.ui.common.recyclerview.ListRecyclerFragment;

public class SearchArtistAdapter extends FollowableListAdapter {
    public SearchArtistAdapter(Context context, ListRecyclerFragment fragment) {
        super(context, fragment);
    }
}
