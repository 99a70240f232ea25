/*
 * Renders text in which the text of each given item becomes a bold, colored, clickable span, and
 * reports clicks to the subclass through onHyperLinkClick. setHyperLinkText wraps the text in a
 * Spannable, extracts mentions once and passes each item to setClickableSpans, which searches the
 * string and attaches HyperLinkClickSpan objects. Artist items share the lastSearchIndex cursor
 * across one setHyperLinkText call, so repeated artists are matched in text order. Tag items are
 * linked only where TextHelper accepts the match against the extracted mentions.
 */
package com.sec.penup.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.view.SoundEffectConstants;
import android.view.View;
import android.widget.TextView;

import app.styles.StyleableIds;

import compat.ColorResolver;

import com.sec.penup.R;
import com.sec.penup.common.tools.PLog;
import com.sec.penup.common.tools.TextHelper;
import com.sec.penup.model.ArtistSimpleItem;
import com.sec.penup.model.TagItem;

import java.util.ArrayList;
import java.util.Locale;

import movement.HyperLinkMovementMethod;

public abstract class HyperLinkTextView extends TextView {

    public final static String TAG = "com.sec.penup.ui.widget.a";

    /**
     * Search cursor for artist items: reset to 0 by setHyperLinkText and advanced past each artist
     * match, so a later artist item is searched only after the previous artist's match.
     */
    public int lastSearchIndex = 0;
    /**
     * Default for the two-argument setHyperLinkText; read from the first entry of the view's
     * styleable attributes and false when no attributes are given.
     */
    public boolean ignoreCase;
    /**
     * Resolved once at construction and used by every span's draw state.
     */
    public int tagColor;

    public HyperLinkTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        setMovementMethod(new HyperLinkMovementMethod());
        tagColor = ColorResolver.getColor(context, R.color.artwork_description_tag);

        if (attrs == null) {
            ignoreCase = false;
            return;
        }

        // The TypedArray is recycled right after the boolean is read, so it must not be used
        // later.
        TypedArray temp = getResources().obtainAttributes(attrs, StyleableIds.HYPER_LINK_TEXT_VIEW);
        ignoreCase = temp.getBoolean(0, false);
        temp.recycle();
    }

    /**
     * A callback called when a hyper link item is clicked.
     *
     * @param item the clicked item
     */
    public abstract void onHyperLinkClick(HyperLinkItem item);

    /**
     * Makes the string clickable.
     *
     * @param origin          the whole string
     * @param item            the value to be clickable
     * @param caseInsensitive {@code true} if case should be ignored
     * @param mentionList     the mentions extracted from the text
     * @return the same spannable with the spans applied
     */
    public final CharSequence setClickableSpans(Spannable origin, HyperLinkItem item,
                                                boolean caseInsensitive,
                                                ArrayList mentionList) {
        // Both strings are lowered with Locale.US only when case is ignored, so match indexes are
        // taken from the lowered copies and applied to the original spannable.
        String originLowerCase = origin.toString();
        if (caseInsensitive) {
            originLowerCase = originLowerCase.toLowerCase(Locale.US);
        }
        String itemTextLowerCase = item.getHyperLinkText();
        if (caseInsensitive) {
            itemTextLowerCase = itemTextLowerCase.toLowerCase(Locale.US);
        }

        boolean loop;
        int start = 0;
        if (item instanceof ArtistSimpleItem) {
            // Artist names continue searching after the last matched position
            start = lastSearchIndex;
        }

        do {
            loop = false;
            // When nothing more is found, start becomes -1; loop was already reset to false, so
            // the do-while ends.
            start = originLowerCase.indexOf(itemTextLowerCase, start);
            if (start >= 0) {
                // Non-tag items are always linked; a tag is linked only if containsMention accepts
                // this item text at this position.
                if (!(item instanceof TagItem) || TextHelper.containsMention(itemTextLowerCase, start, mentionList)) {
                    int end = start + itemTextLowerCase.length();
                    // INCLUSIVE_INCLUSIVE makes text inserted at either edge of the match join the
                    // span.
                    origin.setSpan(new HyperLinkClickSpan(item), start, end,
                            Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                }
                // An artist name is linked only once per call; other items are linked at every match
                if (item instanceof ArtistSimpleItem) {
                    // Example: for "hi amy" with artist "amy", the match is at 3, a span covers 3
                    // to 6 and lastSearchIndex becomes 4.
                    lastSearchIndex = ++start;
                    loop = false;

                } else {
                    // Advancing by one rather than by the match length also finds overlapping
                    // matches; for "aaa" and item "aa" spans start at 0 and 1.
                    start++;
                    loop = true;
                }

            }
        } while (loop && start <= originLowerCase.length());

        return origin;
    }

    public void setHyperLinkText(CharSequence text, ArrayList items) {
        setHyperLinkText(text, items, ignoreCase);
    }

    /**
     * Sets the string with clickable items.
     *
     * @param text            the string which contains items
     * @param items           the item list which should be clickable
     * @param caseInsensitive {@code true} if case should be ignored
     */
    public void setHyperLinkText(CharSequence text, ArrayList items,
                                 boolean caseInsensitive) {
        if (TextUtils.isEmpty(text)) {
            setText(text);
            return;
        }

        if (items == null || items.isEmpty()) {
            PLog.logWarning(TAG, PLog.LogCategory.COMMON, getClass().getCanonicalName()
                    + "hyper link list is empty");
            setText(text);
            return;
        }

        Spannable span;
        // An incoming Spannable gets the spans added to it directly; other text is copied into a
        // new SpannableString.
        if (text instanceof Spannable) {
            span = (Spannable) text;
        } else {
            span = new SpannableString(text);
        }

        lastSearchIndex = 0;
        // Mentions are extracted once from the original text and shared by every item's search.
        ArrayList mentionList = TextHelper.extractMentions(text);
        // Every element must implement HyperLinkItem, because the raw list is cast for the loop.
        for (HyperLinkItem item : (ArrayList<HyperLinkItem>) items) {
            setClickableSpans(span, item, caseInsensitive, mentionList);
        }
        setText(span);
    }

    public interface HyperLinkItem {
        String getHyperLinkText();
    }

    public abstract class HyperLinkSpan extends ClickableSpan {
        @Override
        public void updateDrawState(TextPaint ds) {
            // Link styling is no underline, the tag color and a bold default typeface.
            ds.setUnderlineText(false);
            ds.setColor(tagColor);
            ds.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.BOLD));
        }
    }

    public class HyperLinkClickSpan extends HyperLinkSpan {

        private final HyperLinkItem item;

        public HyperLinkClickSpan(HyperLinkItem item) {
            this.item = item;
        }

        @Override
        public void onClick(View widget) {
            // Plays the click sound before handing the item to the subclass callback.
            HyperLinkTextView.this.playSoundEffect(SoundEffectConstants.CLICK);
            HyperLinkTextView.this.onHyperLinkClick(item);

            if (widget instanceof TextView) {
                final TextView tv = (TextView) widget;
                tv.invalidate();

                // The Handler is created on the thread running onClick, and the view is redrawn
                // once more after 1000 ms.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        tv.invalidate();
                    }
                }, 1000);
            }
        }
    }
}
