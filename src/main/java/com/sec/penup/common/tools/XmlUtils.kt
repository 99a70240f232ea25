/*
 * Reads an InputStream into a string and pulls a result code and a version name out of an XML
 * reply into a StringPair.
 */
package com.sec.penup.common.tools

import java.io.BufferedReader
import java.io.InputStream
import java.io.InputStreamReader
import java.io.StringReader
import org.xmlpull.v1.XmlPullParser
import org.xmlpull.v1.XmlPullParserFactory

object XmlUtils {
    fun readStreamToString(inputStream: InputStream): String {
        val output = StringBuilder()
        var reader: BufferedReader? = null
        try {
            reader = BufferedReader(
                InputStreamReader(
                    inputStream
                )
            )
            var line: String?
            while ((reader.readLine().also { line = it }) != null) {
                output.append(line)
            }
        } finally {
            // Closing the reader also closes inputStream, even when reading throws.
            reader?.close()
        }
        return output.toString()
    }

    fun parseResultXml(xml: String?, result: StringPair) {
        val factory = XmlPullParserFactory.newInstance()
        val pullParser = factory.newPullParser()

        // A null xml makes StringReader throw NullPointerException before parsing starts.
        pullParser.setInput(StringReader(xml))
        var eventType = pullParser.eventType
        // Only resultCode goes to result.first and versionName to result.second. A missing tag
        // leaves that field as it was, and a repeated tag overwrites it, so the last one wins.
        // nextText leaves the parser on the element's end tag, which next() then passes.
        while (eventType != XmlPullParser.END_DOCUMENT) {
            if (eventType == XmlPullParser.START_TAG) {
                val tag = pullParser.name
                if ("appId" == tag) {
                    val appId = pullParser.nextText()
                } else if ("resultCode" == tag) {
                    val resultCode = pullParser.nextText()
                    result.first = resultCode
                } else if ("resultMsg" == tag) {
                    val resultMsg = pullParser.nextText()
                } else if ("versionCode" == tag) {
                    val versionCode = pullParser.nextText()
                } else if ("versionName" == tag) {
                    val versionName = pullParser.nextText()
                    result.second = versionName
                } else if ("contentSize" == tag) {
                    val contentSize = pullParser.nextText()
                } else if ("productId" == tag) {
                    val productId = pullParser.nextText()
                } else if ("productName" == tag) {
                    val productName = pullParser.nextText()
                }
            }
            eventType = pullParser.next()
        }
    }
}
