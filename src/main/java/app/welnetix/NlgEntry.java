/*
 * Builds an entry from the parser's current start tag: attribute 0 is the name and every later
 * attribute, in order, is a param, so seven attributes give six params.
 */
package app.welnetix;

import android.content.res.XmlResourceParser;

import java.util.ArrayList;

public final class NlgEntry {
    public final ArrayList<String> params;
    public final String name;

    public NlgEntry(XmlResourceParser parser) {
        params = new ArrayList<>();
        name = parser.getAttributeValue(0);
        final int count = parser.getAttributeCount();
        for (int index = 1; index < count; index++) {
            params.add(parser.getAttributeValue(index));
        }
    }
}
