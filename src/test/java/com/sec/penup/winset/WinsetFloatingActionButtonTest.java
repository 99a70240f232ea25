/*
 * Builds a WinsetFloatingActionButton in an activity and checks its menu through one full cycle.
 * The menu starts closed with the drafts button hidden, opens when the menu button is clicked, and
 * passes a drafts tap to a listener set by the test. Collapsing it hides the drafts button again.
 */
package com.sec.penup.winset;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.sec.penup.R;
import com.sec.penup.winset.floatingbutton.FloatingActionMenu;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The floating post button: the menu opens, shows its buttons, and a tap on one reaches the screen. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class) // the widget alone: no app start needed
public class WinsetFloatingActionButtonTest {

    @Test
    public void theMenuOpensShowsItsButtonsAndGivesBackTheChoice() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // No attribute set is passed, so the view uses its defaults.
        WinsetFloatingActionButton fabLayout = new WinsetFloatingActionButton(activity, null);
        activity.setContentView(fabLayout);
        // Idling lets anything the view posted during attach run before the checks.
        shadowOf(Looper.getMainLooper()).idle();
        // A one-element array lets the lambda write the result, since captured locals must be
        // effectively final.
        int[] chosen = {0};
        fabLayout.getDrafts().setOnClickListener(v -> chosen[0] = v.getId());

        FloatingActionMenu menu = fabLayout.getFab();
        assertFalse(menu.isOpened());
        // While the menu is closed, the drafts button is INVISIBLE rather than GONE.
        assertEquals(View.INVISIBLE, fabLayout.getDrafts().getVisibility());
        assertEquals(activity.getString(R.string.post_artwork), menu.getMenuButton().getContentDescription());

        // Opening the menu makes its buttons visible and gives the drawing button its content
        // description.
        menu.getMenuButton().performClick();
        assertTrue(menu.isOpened());
        assertEquals(View.VISIBLE, fabLayout.getDrafts().getVisibility());
        assertEquals(activity.getString(R.string.drawing), fabLayout.getDrawing().getContentDescription());

        fabLayout.getDrafts().performClick();
        // The listener records the tapped view's id, which must be the drafts button's id.
        assertEquals(R.id.winset_fab_drafts, chosen[0]);

        menu.collapse(false);
        assertFalse(menu.isExpanded());
        // After collapsing, the drafts button is INVISIBLE again, as before opening.
        assertEquals(View.INVISIBLE, fabLayout.getDrafts().getVisibility());
    }
}
