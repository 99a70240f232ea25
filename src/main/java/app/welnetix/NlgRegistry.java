/*
 * Builds a map from tag name to NlgEntry by reading the nlg_attr XML resource, once, when the
 * class is first used; NlgRequester looks entries up here.
 */
package app.welnetix;

import android.content.res.XmlResourceParser;

import com.sec.penup.R;
import com.sec.penup.common.tools.CommonUtils;
import com.sec.penup.common.tools.PLog;
import com.sec.penup.common.tools.PLog.LogCategory;

import java.io.IOException;
import java.util.HashMap;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public abstract class NlgRegistry {
    public static final HashMap<String, NlgEntry> entries;

    static {
        HashMap<String, NlgEntry> temp = new HashMap<>();
        try (XmlResourceParser parser = CommonUtils.getApplication().getApplicationContext().getResources().getXml(R.xml.nlg_attr)) {
            if (parser != null) {
                int next;
                while ((next = parser.next()) != XmlPullParser.END_DOCUMENT) {
                    if (next == XmlPullParser.START_TAG) {
                        final String parsedName = parser.getName();
                        // Only start tags whose names begin with PENUP are kept; a repeated name
                        // replaces the earlier entry.
                        if (parsedName.startsWith("PENUP")) {
                            temp.put(parsedName, new NlgEntry(parser));
                        }
                    }
                }
            }
        } catch (XmlPullParserException | IOException | NullPointerException e) {
            // A parse or lookup failure is printed and parsing stops, so the map keeps whatever
            // was read up to that point, possibly nothing.
            e.printStackTrace();
        }
        PLog.d("ca.c", LogCategory.COMMON, "NLG IDs size = " + temp.size());
        entries = temp;
    }
}
