package androidx.picker3.widget;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.graphics.Color;
import android.view.ViewGroup;

import androidx.test.core.app.ApplicationProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The crop screen's edge colour rests on this: a tapped swatch is reported to the listener. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class) // a widget alone: no app start needed
public class SeslColorPickerTest {

    @Test
    public void tappedRecentSwatchIsReported() {
        SeslColorPicker picker = new SeslColorPicker(ApplicationProvider.getApplicationContext());
        picker.setRecentColors(new int[] {Color.RED, 0xFF123456});
        final int[] picked = {0};
        picker.setOnColorChangedListener(color -> picked[0] = color);
        // The newest recent colour (last in the array) comes first.
        ((ViewGroup) picker.getChildAt(1)).getChildAt(0).performClick();
        assertEquals(0xFF123456, picked[0]);
    }
}
