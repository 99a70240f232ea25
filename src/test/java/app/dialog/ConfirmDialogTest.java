/*
 * Shows a ConfirmDialog with positive, negative and neutral labels through the activity's fragment
 * manager. It checks that the neutral button is visible with its label, and that tapping it passes
 * DialogInterface.BUTTON_NEUTRAL to the ResultCallback. The main looper is idled after show and
 * after the click, so the fragment transaction and the click handling run before each assertion.
 */
package app.dialog;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;

import callback.ResultCallback;
import com.sec.penup.start.StartApp;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

/** The palette screens' confirm dialog, shown as ColorPaletteFragment shows it. */
@RunWith(StartApp.WithStubServer.class)
public class ConfirmDialogTest {

    /** With the neutral button left on (the default) and given a label, the dialog shows it and reports its tap. */
    @Test
    public void neutralButtonShowsItsLabel() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        List<Integer> clicks = new ArrayList<>();
        ConfirmDialog dialog = new ConfirmDialog();
        dialog.setMessageRes("Join the colour event?");
        dialog.setPositiveText("Join");
        dialog.setNegativeText("Close");
        dialog.setNeutralText("Later");
        dialog.setListener(new ResultCallback() {
            @Override
            public void onCancel() {
            }

            @Override
            public void onButtonClick(int which) {
                clicks.add(which);
            }
        });
        dialog.show(activity.getSupportFragmentManager(), "confirm");
        // Without this idle the show transaction would still be pending and the alert dialog's
        // buttons could not be read.
        shadowOf(Looper.getMainLooper()).idle();

        Button neutral = dialog.requireAlertDialog().getButton(DialogInterface.BUTTON_NEUTRAL);
        assertEquals(View.VISIBLE, neutral.getVisibility());
        assertEquals("Later", neutral.getText().toString());
        neutral.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // which is the platform's button constant, -3 for neutral. One tap gives exactly one entry
        // and no other button reports.
        assertEquals(List.of(DialogInterface.BUTTON_NEUTRAL), clicks);
    }
}
