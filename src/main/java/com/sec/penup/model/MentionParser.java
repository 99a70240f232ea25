/*
 * Turns mention markup of the form @[name|id] into plain names and collects each mention as an
 * artist item.
 */
package com.sec.penup.model;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class MentionParser {

    /**
     * Appends the rewritten text to output and returns the mentions in text order; null or empty
     * text returns null and leaves output untouched. Example: "hi @[Ann|42]!" appends "hi Ann!"
     * and returns one item built from id 42 and name Ann.
     */
    public static ArrayList<ArtistSimpleItem> replaceMentions(final CharSequence text, final StringBuffer output) {
        if(TextUtils.isEmpty(text)) {
            return null;
        }

        Pattern pattern = Pattern.compile("@\\[([^\\|]+)\\|([^]]+)\\]");
        Matcher matcher = pattern.matcher(text);

        ArrayList<ArtistSimpleItem> artistSimpleItems = new ArrayList<ArtistSimpleItem>();
        while(matcher.find()) {
            String artistName = matcher.group(1);
            String artistId = matcher.group(2);
            // quoteReplacement keeps any $ or \ in a name literal, so they are not read as group
            // references.
            matcher.appendReplacement(output, Matcher.quoteReplacement(artistName));

            ArtistSimpleItem item = new ArtistSimpleItem(artistId, artistName);
            artistSimpleItems.add(item);
        }
        matcher.appendTail(output);
        return artistSimpleItems;
    }
}
