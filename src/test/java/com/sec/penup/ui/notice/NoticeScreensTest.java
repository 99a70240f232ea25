package com.sec.penup.ui.notice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;

import androidx.test.core.app.ApplicationProvider;

import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.sec.penup.R;
import com.sec.penup.start.StartApp;
import com.sec.penup.ui.ScreenTexts;

import java.time.Duration;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

/** The notice list and a notice's page, started as the main menu and the list start them, against the stub server. */
@RunWith(StartApp.WithStubServer.class)
public class NoticeScreensTest {

    private final Application app = ApplicationProvider.getApplicationContext();

    private static <T extends Activity> T start(Class<T> screen, Intent intent) throws InterruptedException {
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        StartApp.settle();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        return activity;
    }

    @Test
    public void noticeListShowsTheServersNotices() throws Exception {
        NoticeActivity notices = start(NoticeActivity.class, new Intent(app, NoticeActivity.class));

        assertEquals(app.getString(R.string.error_dialog_title_notice),
                ((CollapsingToolbarLayout) notices.findViewById(R.id.collapsing_toolbar)).getTitle().toString());
        List<String> texts = ScreenTexts.of(notices);
        assertTrue(texts.toString(), texts.contains("Welcome"));
        assertTrue(texts.toString(), texts.contains("New coloring pages"));
    }

    @Test
    public void noticePageShowsItsTitleAndLoadsItsContents() throws Exception {
        NoticeDetailActivity notice = start(NoticeDetailActivity.class,
                new Intent(app, NoticeDetailActivity.class).putExtra("noticeId", "nt2"));

        assertEquals("New coloring pages", notice.binding.noticeTitle.getText().toString());
        String loaded = shadowOf((WebView) notice.binding.noticeDetail).getLastLoadedUrl();
        assertTrue(String.valueOf(loaded), loaded != null && loaded.contains("nt2"));
    }
}
