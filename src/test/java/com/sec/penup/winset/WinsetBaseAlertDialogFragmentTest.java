/*
 * Checks a WinsetBaseAlertDialogFragment subclass end to end. Showing it through the fragment
 * manager builds the dialog from createAlertDialogBuilder and calls configureDialog. A tap on a
 * list item then reports its index and closes the dialog.
 */
package com.sec.penup.winset;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The base of the app's alert dialogs: built by WinsetAlertDialogBuilder, listing items and giving back the choice. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class) // the dialog alone: no app start needed
public class WinsetBaseAlertDialogFragmentTest {

    /**
     * Public and static so the fragment manager can create it with the no-argument constructor.
     */
    public static class SortDialog extends WinsetBaseAlertDialogFragment {
        /**
         * Stays -1 until a list item is tapped.
         */
        int chosen = -1;
        /**
         * Set only when the base class calls configureDialog on the built dialog.
         */
        boolean configured;

        @Override
        protected WinsetAlertDialogBuilder createAlertDialogBuilder() {
            WinsetAlertDialogBuilder builder = new WinsetAlertDialogBuilder(requireActivity(), true);
            // The click listener records the tapped position: 0 for Newest, 1 for Popular, 2 for
            // Oldest.
            builder.setItems(new CharSequence[]{"Newest", "Popular", "Oldest"}, (dialog, which) -> chosen = which);
            return builder;
        }

        @Override
        protected void setupDialogArguments(Bundle savedInstanceState) {
        }

        @Override
        protected void configureDialog(Bundle savedInstanceState, AlertDialog dialog) {
            configured = true;
        }

        /**
         * Exposes the base class's dialog to the test.
         */
        AlertDialog shown() {
            return getAlertDialog();
        }
    }

    @Test
    public void theDialogListsItsItemsAndReturnsTheChoice() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        SortDialog dialog = new SortDialog();

        dialog.show(activity.getSupportFragmentManager(), "sort");
        // show only commits a fragment transaction; idling the main looper runs it, and the dialog
        // is built and shown during that.
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(dialog.configured);
        assertTrue(dialog.shown().isShowing());
        ListView list = dialog.shown().getListView();
        assertEquals(3, list.getAdapter().getCount());
        assertEquals("Popular", list.getAdapter().getItem(1));
        // Taps position 2, so chosen must become 2 (Oldest), and a list-item tap on an alert
        // dialog dismisses it.
        list.performItemClick(list.getAdapter().getView(2, null, list), 2, 2);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, dialog.chosen);
        assertFalse(dialog.shown().isShowing());
    }
}
