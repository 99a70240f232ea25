/*
 * Makes a span of detected text clickable and opens that text as a web address. On a click, the
 * entity's text is read and given a scheme if needed. It is then passed to the detail activity
 * inside a new-task ACTION_VIEW intent.
 */
package com.sec.penup.ui.artwork;

import android.content.Intent;
import android.net.Uri;
import android.text.style.ClickableSpan;
import android.view.View;

import com.samsung.android.sdk.scs.ai.text.entity.BasicEntity;

public final class ArtworkLinkSpan extends ClickableSpan {

    public final BasicEntity entity;
    public final ArtworkDetailActivity activity;

    public ArtworkLinkSpan(BasicEntity entity, ArtworkDetailActivity activity) {
        this.entity = entity;
        this.activity = activity;
    }

    @Override
    public void onClick(View widget) {
        String url = entity.getString();

        if (!url.toLowerCase().startsWith("http")) {
            url = "http://" + url;
        }

        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivityOrOffline(intent, true);
    }
}
