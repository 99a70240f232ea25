/*
 * Checks WinsetDialogFragment.show with a list dialog that has a title, two items and a cancel
 * button. Three behaviours are covered: an item tap reports its index and closes the dialog, the
 * button named by getHighlightedButton takes the red dialog colour, and a second show leaves only
 * the newer fragment under WinsetDialogFragment.TAG. Each test starts a fresh activity.
 */
package com.sec.penup.winset;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;

import com.sec.penup.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The winset dialogs: shown through WinsetDialogFragment.show, listing their items and giving back the choice. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class) // the dialogs alone: no app start needed
public class WinsetDialogFragmentTest {

    /** A list dialog as the screens build one: items on the winset builder, a highlighted button. */
    public static class ChoiceDialog extends WinsetDialogFragment {
        /**
         * Stays -1 until an item is tapped.
         */
        int chosen = -1;

        /**
         * No arguments to read; the builder needs nothing from the bundle.
         */
        @Override
        public void setupDialog(Bundle savedInstanceState) {
        }

        @Override
        public WinsetAlertBuilder createBuilder() {
            WinsetAlertBuilder builder = new WinsetAlertBuilder(requireActivity());
            builder.setTitle(R.string.app_name);
            builder.setItems(new CharSequence[]{"Edit", "Delete"}, (dialog, which) -> chosen = which);
            // A null listener means the cancel button only dismisses the dialog.
            builder.setNegativeButton(android.R.string.cancel, null);
            return builder;
        }

        /**
         * The negative button is the one the red-colour test expects to be recoloured.
         */
        @Override
        public int getHighlightedButton() {
            return AlertDialog.BUTTON_NEGATIVE;
        }
    }

    private static FragmentActivity activity() {
        // A fresh activity for each test, so no fragment from an earlier test sits in its manager.
        return Robolectric.buildActivity(FragmentActivity.class).setup().get();
    }

    @Test
    public void showOpensTheDialogWithItsItemsAndReturnsTheChoice() {
        FragmentActivity activity = activity();
        ChoiceDialog dialog = new ChoiceDialog();

        WinsetDialogFragment.show(activity, dialog);
        // Idling runs the committed transaction that builds and shows the dialog.
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(dialog.isDialogShowing());
        ListView list = dialog.getMAlertDialog().getListView();
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("Delete", list.getAdapter().getItem(1));
        // Taps position 1 (Delete), so chosen becomes 1 and the dialog is dismissed.
        list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, dialog.chosen);
        assertFalse(dialog.isDialogShowing());
    }

    @Test
    public void theHighlightedButtonTakesTheRedColour() {
        FragmentActivity activity = activity();
        ChoiceDialog dialog = new ChoiceDialog();

        WinsetDialogFragment.show(activity, dialog);
        shadowOf(Looper.getMainLooper()).idle();

        assertNotNull(dialog.getNegativeButton());
        // The expected colour is resolved from the same activity's theme and compared with the
        // button's current text colour.
        assertEquals(activity.getColor(R.color.dialog_button_red_color),
                dialog.getNegativeButton().getCurrentTextColor());
    }

    @Test
    public void aSecondShowReplacesTheFirstDialog() {
        FragmentActivity activity = activity();
        ChoiceDialog first = new ChoiceDialog();
        ChoiceDialog second = new ChoiceDialog();

        WinsetDialogFragment.show(activity, first);
        shadowOf(Looper.getMainLooper()).idle();
        WinsetDialogFragment.show(activity, second);
        shadowOf(Looper.getMainLooper()).idle();

        // The first fragment is removed from the manager, not just hidden, and the manager's
        // fragment under the shared tag is the second.
        assertFalse(first.isAdded());
        assertTrue(second.isDialogShowing());
        assertEquals(second, activity.getSupportFragmentManager().findFragmentByTag(WinsetDialogFragment.TAG));
    }
}
