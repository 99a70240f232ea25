package app.analytics

import android.app.Activity
import android.content.res.XmlResourceParser
import android.os.Bundle
import com.google.firebase.analytics.FirebaseAnalytics
import com.sec.penup.R
import com.sec.penup.common.tools.CommonUtils
import com.sec.penup.common.tools.PLog
import com.sec.penup.common.tools.SketchbookInstallChecker
import app.web.SignInManager
import java.io.IOException
import java.util.HashMap
import org.xmlpull.v1.XmlPullParser
import org.xmlpull.v1.XmlPullParserException

object AnalyticsTracker {
    @JvmField
    val screenNames = HashMap<String, String>()

    /**
     * Nothing is sent unless getSketchbookVersion() returns 0 and the signed-in account is not a
     * child. The log line is written either way.
     */
    @JvmStatic
    fun sendEvent(category: String, action: String, label: String?) {
        PLog.logInfo(
            "aa.a",
            PLog.LogCategory.COMMON,
            "Send event to GA: $category / $action / ${label ?: "null"}"
        )

        if (SketchbookInstallChecker.getSketchbookVersion() == 0) {
            if (!SignInManager.getInstance(
                            CommonUtils.getInstance().applicationContext
                    ).isChild()) {
                val params = Bundle()
                // action is a format string and label is its only argument. Action "Tap %s" with
                // label "Save" and category "Menu" sends "Tap Save [Menu]". Without a label,
                // action is sent unformatted.
                val actionStr =
                        if (label != null) String.format(
                                action, label
                        ) else action

                params.putString("action", "$actionStr [$category]")

                // Firebase failures are printed and swallowed, so tracking never throws into the
                // caller.
                try {
                    FirebaseAnalytics.getInstance(CommonUtils.getInstance().applicationContext)
                            .logEvent(category, params)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }

    @JvmStatic
    fun sendScreenName(activity: Activity?, screenNameId: String, additionalName: String?) {
        PLog.logInfo(
            "aa.a",
            PLog.LogCategory.COMMON,
            ("Send the screen name to GA: " + screenNameId + (additionalName?.let {
                "/ " + additionalName
            } ?: ""))
        )

        if (SketchbookInstallChecker.getSketchbookVersion() == 0) {
            if (!SignInManager.getInstance(
                            CommonUtils.getInstance().applicationContext
                    ).isChild()) {
                // Screen names are read once from the app tracker XML.
                if (screenNames.isEmpty()) {
                    // If the XML yields no ScreenName entries or fails to parse, the map stays
                    // empty and parsing is tried again on the next call.
                    try {
                        val xml: XmlResourceParser = CommonUtils.getInstance().applicationContext
                                .resources.getXml(R.xml.app_tracker)
                        xml.use {
                            while (xml.eventType != XmlPullParser.END_DOCUMENT) {
                                if (xml.eventType == XmlPullParser.START_TAG && "ScreenName" == xml.name) {
                                    val key: String = xml.getAttributeValue(null, "name")
                                    // This steps onto the element's text. A ScreenName whose next
                                    // event is not text is skipped.
                                    xml.next()

                                    if (xml.eventType == XmlPullParser.TEXT) {
                                        val value = xml.text
                                        screenNames[key] = value
                                    }
                                }

                                xml.next()
                            }
                        }
                    } catch (e: XmlPullParserException) {
                        e.printStackTrace()
                    } catch (e: IOException) {
                        e.printStackTrace()
                    }
                }

                // additionalName is appended with no separator, unlike the "/ " in the log line.
                // An id absent from the XML gives null.
                val newScreenName = if (additionalName != null) screenNames[screenNameId] + additionalName else screenNames[screenNameId]
                try {
                    // The current screen is set only when an activity is given. The screen_view
                    // event is logged in both cases.
                    if (activity != null) {
                        FirebaseAnalytics.getInstance(CommonUtils.getInstance().applicationContext)
                                .setCurrentScreen(activity, newScreenName, null)
                    }

                    val params = Bundle()
                    params.putString("screen_name", newScreenName)
                    FirebaseAnalytics.getInstance(CommonUtils.getInstance().applicationContext)
                            .logEvent("screen_view", params)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }
}
