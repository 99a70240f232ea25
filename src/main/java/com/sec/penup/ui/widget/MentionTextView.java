/*
 * Shows text with mentions as clickable links. setText hands MentionParser an empty buffer and
 * then displays that buffer with the returned link items, and a click on an artist link opens
 * ProfileActivity for that artist's id.
 */
package com.sec.penup.ui.widget;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.widget.TextView;

import com.sec.penup.model.ArtistSimpleItem;
import com.sec.penup.model.MentionParser;
import com.sec.penup.ui.artist.ProfileActivity;

import java.util.ArrayList;

public class MentionTextView extends HyperLinkTextView {

    public MentionTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onHyperLinkClick(HyperLinkItem item) {
        // Only artist items open a profile, and clicks on other link kinds do nothing here.
        if (item instanceof ArtistSimpleItem) {
            ArtistSimpleItem artistItem = (ArtistSimpleItem) item;
            Intent intent = new Intent(this.getContext(), ProfileActivity.class);
            intent.putExtra("artist_id", artistItem.getId());
            getContext().startActivity(intent);
        }
    }

    @Override
    public void setText(CharSequence text, TextView.BufferType type) {
        StringBuffer buffer = new StringBuffer();
        ArrayList<HyperLinkItem> mentions = MentionParser.parseMentions(text, buffer);
        // With no mentions found, the original text is shown unchanged and the buffer is not used.
        if (mentions == null || mentions.isEmpty()) {
            super.setText(text, type);
        } else {
            setHyperLinkText(buffer, mentions);
        }
    }
}
