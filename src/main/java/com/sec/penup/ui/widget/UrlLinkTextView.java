/*
 * A text view that underlines its whole text and makes the first occurrence of a link phrase open
 * a URL. setLinkText attaches a UrlLinkClickSpan over that phrase and underlines everything, then
 * goes through setText. setText checks the text for artist mentions and, when any are found, shows
 * them through setArtistLinkText instead. onLinkClick starts an ACTION_VIEW intent, but only for
 * HyperLinkItem clicks.
 */
package com.sec.penup.ui.widget;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.UnderlineSpan;
import android.util.AttributeSet;
import android.widget.TextView;

import com.sec.penup.common.tools.CountFormatter;
import com.sec.penup.model.ArtistSimpleItem;

import java.util.ArrayList;

public class UrlLinkTextView extends SpannableTextView {

    public UrlLinkTextView(Context context) {
        super(context);
    }

    public UrlLinkTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public UrlLinkTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    static class HyperLinkItem implements LinkItem {
        String hyperLinkText;

        HyperLinkItem(String hyperLinkText) {
            this.hyperLinkText = hyperLinkText;
        }

        public String getHyperLinkText() {
            return hyperLinkText;
        }
    }

    private CharSequence addLinkSpan(Spannable text, Spannable linkText, String linkUrl) {
        // Only the first match is linked. If the phrase is absent, start is -1 and setSpan throws
        // IndexOutOfBoundsException.
        int start = text.toString().indexOf(linkText.toString());
        UrlLinkClickSpan urlLinkClickSpan = new UrlLinkClickSpan(this, linkUrl);
        text.setSpan(urlLinkClickSpan, start, start + linkText.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        return null;
    }

    @Override
    public void onLinkClick(LinkItem span) {
        if (span instanceof HyperLinkItem) {
            // The raw string is parsed as is; if no activity handles the intent, startActivity
            // throws ActivityNotFoundException.
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(span.getHyperLinkText()));
            getContext().startActivity(intent);
        }
    }

    public void setLinkText(CharSequence text, CharSequence linkText, String linkUrl) {
        // Null or empty text skips the spans and goes straight to setText.
        if (TextUtils.isEmpty(text)) {
            setText(text);
            return;
        }

        Spannable linkSpannable;
        if (text instanceof Spannable) {
            linkSpannable = (Spannable) text;
        } else {
            linkSpannable = new SpannableString(text);
        }

        Spannable linkTextSpannable;
        if (linkText instanceof Spannable) {
            linkTextSpannable = (Spannable) linkText;
        } else {
            linkTextSpannable = new SpannableString(linkText);
        }
        addLinkSpan(linkSpannable, linkTextSpannable, linkUrl);

        // The underline covers the whole text, not only the link phrase.
        linkSpannable.setSpan(new UnderlineSpan(), 0, linkSpannable.length(), 0);
        setText(linkSpannable);
    }

    @Override
    public void setText(CharSequence text, TextView.BufferType type) {
        StringBuffer sb = new StringBuffer();
        // When mentions are found, the buffer and the mention list go to setArtistLinkText instead
        // of the given text.
        ArrayList<ArtistSimpleItem> links = CountFormatter.parseArtistMentions(text, sb);
        if (links != null && !links.isEmpty()) {
            setArtistLinkText(sb, links);
        } else {
            super.setText(text, type);
        }
    }

}
