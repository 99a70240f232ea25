/*
 * Builds a SeslSeekBar under Robolectric, sets its progress from code and records what its change
 * listener receives.
 */
package androidx.appcompat.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.app.Application;
import android.view.ContextThemeWrapper;

import androidx.test.core.app.ApplicationProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The opacity and brush-size sliders rest on this: a change reaches the listener with the bar itself. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class) // a widget alone: no app start needed
public class SeslSeekBarTest {

    @Test
    public void progressChangeReachesListenerWithTheBar() {
        SeslSeekBar bar = new SeslSeekBar(new ContextThemeWrapper(ApplicationProvider.getApplicationContext(),
                androidx.appcompat.R.style.Theme_AppCompat));
        bar.setMax(100);
        // An array, since the anonymous listener can only write through a final reference; its
        // slots hold the bar, the progress and fromUser.
        final Object[] seen = new Object[3];
        bar.setOnSeekBarChangeListener(new SeslSeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeslSeekBar seekBar, int progress, boolean fromUser) {
                seen[0] = seekBar;
                seen[1] = progress;
                seen[2] = fromUser;
            }

            @Override
            public void onStartTrackingTouch(SeslSeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeslSeekBar seekBar) {
            }
        });
        // The asserts read seen right after this call, so they rely on the listener running
        // synchronously; 40 lies inside 0..100 and is not clamped.
        bar.setProgress(40);
        assertSame(bar, seen[0]);
        assertEquals(40, seen[1]);
        // fromUser is false because the change came from code, not from touch.
        assertEquals(false, seen[2]);
    }
}
