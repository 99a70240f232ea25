/*
 * Shows the low-memory dialog fragment on a bare FragmentActivity. It checks the message text and
 * the positive button's label, then checks that a tap on that button dismisses the dialog. The
 * main looper is idled after the show and again after the click, because the fragment transaction
 * and the dismissal are both queued rather than run at once.
 */
package com.sec.penup.ui.common.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.os.Looper;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The low-memory notice: shown over the screen, it tells its message and OK closes it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class) // the dialog alone: no app start needed
public class LowMemoryAlertDialogFragmentTest {

    @Test
    public void theNoticeShowsItsMessageAndOkClosesIt() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        LowMemoryAlertDialogFragment fragment = new LowMemoryAlertDialogFragment();

        fragment.show(activity.getSupportFragmentManager(), "low_memory");
        // The show transaction is committed only when the main looper runs its queue, so getDialog
        // below depends on this idle having happened.
        shadowOf(Looper.getMainLooper()).idle();

        AlertDialog dialog = (AlertDialog) fragment.getDialog();
        assertTrue(dialog.isShowing());
        TextView message = dialog.findViewById(android.R.id.message);
        // The expected text comes from the same resource the app uses, not from a literal, so the
        // check holds in whatever locale the resources resolve to.
        assertEquals(activity.getString(com.sec.penup.R.string.in_case_of_enough_memory), message.getText().toString());
        assertEquals(activity.getString(com.sec.penup.R.string.dialog_ok),
                dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());

        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The button's dismissal reaches the dialog as a message on the main looper, so isShowing
        // turns false only after this idle.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
    }
}
