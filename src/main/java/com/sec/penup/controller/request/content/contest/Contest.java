/*
 * Holds the server paths for contest requests as a fixed set of Contest constants. The private
 * constructor hands each path to Url, so no other instances can be created. Paths containing %s
 * carry a slot for an id.
 */
package com.sec.penup.controller.request.content.contest;

import com.sec.penup.common.server.Url;

public class Contest extends Url {

    public static final Contest DETAIL_URL = new Contest("/contest/%s");

    public static final Contest CONTEST_URL = new Contest("/contest");

    /**
     * The slot sits after /artist, so this path is keyed by an artist id rather than a contest id.
     */
    public static final Contest CONTEST_URL_FILTER = new Contest("/artist/%s/contest");

    public static final Contest COMMENT_URL = new Contest("/contest/%s/comment");

    public static final Contest ARTWORK_URL = new Contest("/contest/%s/artwork");

    public static final Contest FAVORITE_URL = new Contest("/contest/%s/favorite");

    public static final Contest FLAG_URL = new Contest("/contest/%s/flag");

    private Contest(String url) {
        super(url);
    }
}
