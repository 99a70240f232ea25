package com.sec.penup.ui.artwork;

import static com.sec.penup.ui.artwork.ArtworkDetailActivityTest.open;
import static com.sec.penup.ui.artwork.ArtworkDetailActivityTest.signIn;
import static com.sec.penup.ui.artwork.ArtworkDetailActivityTest.texts;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import app.comment.list.ControllerListFragment;
import com.sec.penup.R;
import com.sec.penup.start.StartApp;
import com.sec.penup.ui.StubSession;
import com.sec.penup.ui.common.dialog.ErrorDialogFragment;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;

/**
 * aw1's comments asked by a viewer (u4) who has blocked its artist (u1) since the screen opened: the server answers
 * the comment list with SCOM_7050, which the list (ControllerListFragment.onError2) takes without its load-error
 * dialog and without rows.
 */
@RunWith(StartApp.WithStubServer.class)
public class ArtworkCommentBlockedTest {

    @After
    public void unblockCloseAndSignOut() throws Exception {
        StubSession.call("DELETE", "/artist/u1/flag", "u4", null);
        new ArtworkDetailActivityTest().closeAndSignOut();
    }

    @Test
    public void commentsOfABlockedArtistsArtworkShowNoRowsAndNoErrorDialog() throws Exception {
        signIn("u4");
        ArtworkDetailActivity activity = open("aw1");
        View root = activity.getWindow().getDecorView();
        StubSession.call("POST", "/artist/u1/flag", "u4", null);

        root.findViewById(R.id.comments_container).performClick();
        StartApp.settle();

        assertTrue(activity.getCommentSheet() != null);
        assertNull(errorDialog(activity.getSupportFragmentManager()));
        String texts = texts(root);
        assertFalse(texts, texts.contains("So calm."));

        // The same list, asked again once the artist is unblocked (from another phone), shows the comments.
        StubSession.call("DELETE", "/artist/u1/flag", "u4", null);
        ((ControllerListFragment<?>) activity.getCommentSheet().getTabAdapter().findFragmentAt(0)).requestData();
        texts = ArtworkDetailActivityTest.waitFor(root, "So calm.");
        assertTrue(texts, texts.contains("So calm."));
    }

    /** The load-error dialog (ErrorDialogFragment) anywhere among the screen's fragments, or null. */
    private static ErrorDialogFragment errorDialog(FragmentManager manager) {
        for (Fragment f : manager.getFragments()) {
            if (f instanceof ErrorDialogFragment) {
                return (ErrorDialogFragment) f;
            }
            ErrorDialogFragment inner = f.isAdded() ? errorDialog(f.getChildFragmentManager()) : null;
            if (inner != null) {
                return inner;
            }
        }
        return null;
    }
}
