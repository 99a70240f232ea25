/*
 * Shows the open-source licence notice. onCreate inflates the layout and checks that its two
 * required children exist, throwing with the resource name of the first one missing. It then sets
 * up the toolbar and reads a bundled asset fully into memory, decodes it as UTF-8 and shows it in
 * the text view. A read failure is logged and the text is left as the layout defines it. onResume
 * reports the screen name.
 */
package com.sec.penup.ui.settings

import android.view.View
import androidx.viewbinding.ViewBindings
import android.os.Bundle
import android.widget.RelativeLayout
import android.widget.TextView
import app.analytics.AnalyticsTracker
import com.sec.penup.R
import com.sec.penup.common.tools.PLog
import com.sec.penup.databinding.SettingsOpensourceNoticeBinding
import com.sec.penup.ui.common.BaseActivity
import java.io.ByteArrayOutputStream
import java.io.IOException
import java.nio.charset.Charset

class SettingsOpenSourceLicences : BaseActivity() {
    private val utf8Charset = Charset.forName("UTF-8")

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val view = layoutInflater.inflate(R.layout.settings_opensource_notice, null, false)
        // Names the view currently being checked. If a check fails, this ID appears in the
        // exception thrown at the end.
        var missingId = R.id.text
        val noticeText = ViewBindings.findChildViewById<View>(view, R.id.text) as TextView?
        if (noticeText != null) {
            missingId = R.id.toolbar_layout
            val toolbarLayout = ViewBindings.findChildViewById<View>(view, R.id.toolbar_layout)
            if (toolbarLayout != null) {
                // Assumes the inflated root is a RelativeLayout; any other root type throws
                // ClassCastException.
                val layout = view as RelativeLayout
                val binding = SettingsOpensourceNoticeBinding(layout, noticeText, toolbarLayout)
                setContentView(layout)

                super.setupToolbar()
                supportActionBar?.apply {
                    setDisplayHomeAsUpEnabled(true)
                    setTitle(getString(R.string.open_source_licences))
                }

                // A mask of 0 turns off automatic linkification, so addresses in the licence text
                // stay plain text.
                noticeText.setAutoLinkMask(0)

                try {
                    // use closes the asset stream whether the read finishes or throws.
                    assets.open("Open_Source_License_Announcement.txt").use { inputStream ->
                        val outputStream = ByteArrayOutputStream()
                        // read returns up to 4096 bytes, or -1 at end of stream. Only bytesRead
                        // bytes are copied, so a final chunk of, say, 100 bytes adds exactly 100
                        // bytes.
                        val buffer = ByteArray(0x1000)
                        while (true) {
                            val bytesRead = inputStream.read(buffer)
                            if (bytesRead == -1) {
                                break
                            }
                            outputStream.write(buffer, 0, bytesRead)
                        }
                        // Decoding happens once, after all bytes are gathered, so a multi-byte
                        // UTF-8 character split across two chunks still decodes correctly.
                        binding.noticeText.setText(String(outputStream.toByteArray(), utf8Charset))
                    }
                } catch (e: IOException) {
                    e.printStackTrace()
                    PLog.logError(
                        "com.sec.penup.ui.settings.SettingsOpenSourceLicences", PLog.LogCategory.COMMON, e.message
                    )
                }
                // Returning here skips the exception below, which is reached only when a required
                // view is missing.
                return
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun onResume() {
        super.onResume()
        AnalyticsTracker.sendScreenName(
            this, "com.sec.penup.ui.settings.SettingsOpenSourceLicences".trim(), null
        )
    }
}
