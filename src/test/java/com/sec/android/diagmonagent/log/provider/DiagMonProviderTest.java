package com.sec.android.diagmonagent.log.provider;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The diagnostics agent's log provider: it starts as Android starts it, and a query with no agent holds no logs. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class) // the provider alone: no app start needed
public class DiagMonProviderTest {

    @Test
    public void startsAndAnswersWithoutStoppingTheApp() {
        DiagMonProvider provider = Robolectric.setupContentProvider(DiagMonProvider.class);

        assertNotNull(provider);
        assertNull(provider.query(Uri.parse("content://com.sec.penup.log/logs"), null, null, null, null));
    }
}
