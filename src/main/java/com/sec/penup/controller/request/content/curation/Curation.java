/*
 * Holds the two curation endpoint paths as fixed Curation constants; DETAIL_URL has an id slot.
 */
package com.sec.penup.controller.request.content.curation;

import com.sec.penup.common.server.Url;

public class Curation extends Url {

    public static final Curation DETAIL_URL = new Curation("/curation/%s");

    public static final Curation CURRENT_URL = new Curation("/curation/current");

    private Curation(String url) {
        super(url);
    }
}
