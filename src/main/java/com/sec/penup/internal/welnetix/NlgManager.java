/*
 * Maps NLG resource IDs to Bixby NlgRequestInfo objects, using the nlg_attr XML resource. The XML
 * is parsed once, when the class is initialized, into a static map keyed by element name, and only
 * elements whose names start with "PENUP" are kept. getNlgRequestInfo turns an integer
 * string-resource ID into such an element name, looks up its parsed data, and builds a request
 * with the state ID and up to two screen parameters. It returns null for a non-positive ID, an
 * unknown name or a missing string resource.
 */
package com.sec.penup.internal.welnetix;

import android.content.res.Resources;
import android.content.res.XmlResourceParser;

import com.samsung.android.sdk.bixby.data.NlgRequestInfo;
import com.sec.penup.common.tools.PenUpApp;
import com.sec.penup.R;
import com.sec.penup.common.tools.PLog;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class NlgManager {
    private static final String TAG = NlgManager.class.getSimpleName();
    /**
     * Filled during class initialization; if parsing fails, the map keeps whatever entries were
     * read before the failure.
     */
    private final static HashMap<String, NlgData> sNlgMap = parse();

    private static HashMap<String, NlgData> parse() {
        HashMap<String, NlgData> nlgMap = new HashMap<>();
        XmlResourceParser xmlResourceParser = null;
        try {
            xmlResourceParser = PenUpApp.getInstance().getApplicationContext()
                    .getResources().getXml(R.xml.nlg_attr);

            NlgData nlgData;
            if (xmlResourceParser != null) {
                int event;
                // A later element with the same name replaces the earlier entry.
                while ((event = xmlResourceParser.next()) != XmlPullParser.END_DOCUMENT) {
                    switch (event) {
                        case XmlPullParser.START_TAG:
                            final String tag = xmlResourceParser.getName();
                            if (tag.startsWith("PENUP")) {
                                nlgData = new NlgData(xmlResourceParser);
                                nlgMap.put(tag, nlgData);
                            }
                            break;
                        default:
                            break;
                    }
                }
            }
        } catch (XmlPullParserException|IOException|NullPointerException e) {
            e.printStackTrace();
        } finally {
            if (xmlResourceParser != null) {
                xmlResourceParser.close();
            }
        }

        PLog.d(TAG, PLog.LogCategory.COMMON, "NLG IDs size = " + nlgMap.size());

        return nlgMap;
    }

    /**
     * The text of string resource nlgId is used as the map key, so it must match an XML element
     * name exactly.
     */
    static NlgRequestInfo getNlgRequestInfo(int nlgId) {
        NlgRequestInfo nlgRequestInfo;

        if (nlgId <= 0) {
            PLog.e(TAG, PLog.LogCategory.COMMON, String.format("getNlgRequestInfo() - nlgId is error[%s]", nlgId));
            return null;
        }

        try {
            String nlgName = PenUpApp.getInstance().getApplicationContext().getString(nlgId);
            NlgData nlgData = sNlgMap.get(nlgName);
            if (null == nlgData) {
                return null;
            }
            nlgRequestInfo = new NlgRequestInfo(nlgData.stateId);
            // The attributes after the state ID are taken in groups of three, and each group
            // becomes one screen parameter. An element with seven attributes gives the state ID
            // plus two groups; list entries past the sixth are ignored.
            if (nlgData.attributeList.size() > 0) {
                nlgRequestInfo.addScreenParam(nlgData.attributeList.get(0)
                        , nlgData.attributeList.get(1)
                        , nlgData.attributeList.get(2));
            }
            if (nlgData.attributeList.size() > 3) {
                nlgRequestInfo.addScreenParam(nlgData.attributeList.get(3)
                        , nlgData.attributeList.get(4)
                        , nlgData.attributeList.get(5));
            }
        } catch (Resources.NotFoundException e) {
            PLog.e(TAG, PLog.LogCategory.COMMON, String.format("getNlgRequestInfo() - string not found for nlgId[%s] %s", nlgId, e.getMessage()));
            nlgRequestInfo = null;
        }

        return nlgRequestInfo;
    }

    /**
     * Parsed form of one element. The first attribute value is the state ID, and every later
     * attribute value goes, in order, into attributeList.
     */
    private static class NlgData {
        final String stateId;
        final ArrayList<String> attributeList = new ArrayList<>();

        NlgData(XmlResourceParser xmlResourceParser) {
            // Attributes are read by position only; their names are ignored.
            stateId = xmlResourceParser.getAttributeValue(0);
            for (int index = 1, size = xmlResourceParser.getAttributeCount(); index < size; index++) {
                attributeList.add(xmlResourceParser.getAttributeValue(index));
            }
        }
    }
}
