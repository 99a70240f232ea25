/*
 * Displays the open-source licence text read from a bundled asset file in a single text view, with
 * a plain action bar title. The file is read in chunks, decoded and appended to a builder, then
 * set once when reading completes. If any read fails, the error is logged and the text view keeps
 * whatever the layout gave it.
 */
package com.sec.penup.ui.settings;

import android.os.Bundle;

import androidx.appcompat.app.ActionBar;
import androidx.databinding.DataBindingUtil;

import app.databinding.TitleBarBaseBinding;

import com.sec.penup.R;
import com.sec.penup.common.tools.PLog;
import com.sec.penup.ui.common.BaseActivity;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.Charset;

import app.analytics.AnalyticsTracker;

public class SettingsOpenSourceLicences extends BaseActivity {

    public static final String LOG_TAG = SettingsOpenSourceLicences.class.getName();

    /**
     * Each chunk read from the asset is decoded with this UTF-8 charset.
     */
    public final Charset charset = Charset.forName("UTF-8");

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        TitleBarBaseBinding binding = DataBindingUtil.setContentView(this, R.layout.settings_opensource_notice);

        setupToolbar();

        // A mask of 0 turns off automatic link detection, so addresses in the licence text appear
        // as plain text.
        binding.noticeTextView.setAutoLinkMask(0);
        // try-with-resources closes the asset stream on both success and failure.
        try (InputStream licenceFileStream = getAssets().open("Open_Source_License_Announcement.txt")) {
            StringBuilder licenseText = new StringBuilder();
            byte[] buffer = new byte[4096];
            int size;
            // read returns -1 only at end of stream; for example, a 10000-byte file takes reads of
            // 4096, 4096 and 1808 bytes, and only size bytes of each are decoded.
            while ((size = licenceFileStream.read(buffer)) != -1) {
                licenseText.append(new String(buffer, 0, size, charset));
            }

            binding.noticeTextView.setText(licenseText.toString());
        } catch (IOException e) {
            e.printStackTrace();
            PLog.logError(LOG_TAG, PLog.LogCategory.COMMON, e.getMessage());
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        AnalyticsTracker.sendScreenName(this, getClass().getName().trim());
    }

    @Override
    public void setupToolbar() {
        super.setupToolbar();
        ActionBar actionBar = this.Z();
        if (actionBar != null) {
            actionBar.x(true);
            actionBar.D(this.getString(R.string.open_source_licences));
        }
    }
}
