package com.sec.penup.ui.drawing.activity.settings.gesture;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;
import com.sec.penup.R;
import com.sec.penup.common.tools.PreferenceRegistry;
import com.sec.penup.start.StartApp;
import com.sec.penup.ui.ScreenLayout;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

/** The drawing gesture settings show the stored gesture switch and the three gestures. */
@RunWith(StartApp.WithStubServer.class)
public class SettingGestureActivityTest {

    @Test
    @Config(qualifiers = ScreenLayout.PHONE)
    public void showsTheStoredSwitchAndTheGestures() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        PreferenceRegistry.INSTANCE.getSettingPreferences().putBoolean("key_gesture", true);
        // As the drawing settings' gesture item starts it.
        Intent intent = new Intent(app, SettingGestureActivity.class).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        SettingGestureActivity activity = Robolectric.buildActivity(SettingGestureActivity.class, intent).setup().get();
        StartApp.settle();

        assertEquals(app.getString(R.string.gesture), activity.getSupportActionBar().getTitle().toString());
        assertTrue(((SwitchCompat) activity.findViewById(R.id.switch_gesture)).isChecked());
        RecyclerView gestures = activity.findViewById(R.id.gesture_list);
        assertEquals(3, gestures.getAdapter().getItemCount());
        // Its list layout manager lays them out as rows.
        assertEquals(3, gestures.getChildCount());
    }
}
