/*
 * Feeds a small update-check answer through XmlUtils and checks where its tags land:
 * readStreamToString turns the bytes into text, and parseResultXml copies resultCode into the
 * pair's first and versionName into its second.
 */
package com.sec.penup.common.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The store's update-check answer, as the update check reads it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class) // a parser alone: no app start needed
public class XmlUtilsTest {

    @Test
    public void updateCheckAnswerGivesResultCodeAndVersionName() throws Exception {
        // The answer is read from a stream into a String first, because parseResultXml takes text
        // and not a stream.
        String xml = XmlUtils.INSTANCE.readStreamToString(new ByteArrayInputStream((
                "<result>\n<appId>com.sec.penup</appId>\n<resultCode>2</resultCode>\n"
                        + "<versionCode>41</versionCode>\n<versionName>3.9.1</versionName>\n</result>\n")
                .getBytes(StandardCharsets.UTF_8)));
        // The pair starts empty, and the parse fills it in place.
        StringPair result = new StringPair();
        XmlUtils.INSTANCE.parseResultXml(xml, result);
        assertEquals("2", result.first);
        assertEquals("3.9.1", result.second);
    }

    @Test
    public void missingTagLeavesFieldUnchanged() throws Exception {
        StringPair result = new StringPair();
        // The answer has no versionName tag, so second keeps the value the new pair started with.
        XmlUtils.INSTANCE.parseResultXml("<result><resultCode>0</resultCode></result>", result);
        assertEquals("0", result.first);
        assertNull(result.second);
    }
}
