/*
 * Downloads an XML document from the given URL and parses it into a StringPair through XmlUtils.
 * Any failure, including a non-200 status, is logged and turned into a null result, and the
 * finally block disconnects the connection on every path.
 */
package com.sec.penup.common.tools

import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL

internal suspend fun fetchStubData(stubUrl: String): StringPair? {
    val stubInfo = StringPair()
    var connection: HttpURLConnection? = null

    try {
        connection = URL(stubUrl).openConnection() as HttpURLConnection
        // Determine whether HTTP redirections should be automatically followed
        connection?.instanceFollowRedirects = true
        // Any status other than 200, even another 2xx code, throws into the catch below and yields
        // null.
        if (HttpURLConnection.HTTP_OK != connection?.responseCode) {
            throw IOException("status code " + connection.responseCode + " != " + HttpURLConnection.HTTP_OK)
        }
        val response = XmlUtils.readStreamToString(connection.inputStream)

        XmlUtils.parseResultXml(response, stubInfo)
        return stubInfo
    } catch (e: Exception) {
        CommonUtils.logError("StubUtils", e)
    } finally {
        connection?.disconnect()
    }
    return null
}
