/*
 * Robolectric tests that run SpenInputConnection over a plain SpannableStringBuilder and read its
 * batch-edit nesting count. Each connection is built on a bare View and given its text through
 * setEditable. One test pairs nested begin and end calls. The other checks that a surrounding-text
 * deletion edits the text and brings the nesting count back to zero.
 */
package com.samsung.android.sdk.pen.engineimpl.inputmethod;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.text.Editable;
import android.text.Selection;
import android.text.SpannableStringBuilder;
import android.view.View;

import androidx.test.core.app.ApplicationProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The pen engine's input connection counts the input method's batch edits. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class) // the connection alone: no app start needed
public class SpenInputConnectionTest {

    /**
     * The editable is attached right after construction, so every edit call in a test works on the
     * text that test passed in.
     */
    private static SpenInputConnection connection(Editable text) {
        SpenInputConnection connection = new SpenInputConnection(new View(ApplicationProvider.getApplicationContext()), null);
        connection.setEditable(text);
        return connection;
    }

    @Test
    public void batchEditsCloseAsTheyOpen() {
        SpenInputConnection connection = connection(new SpannableStringBuilder("hello"));
        assertTrue(connection.beginBatchEdit());
        assertTrue(connection.beginBatchEdit());
        // Two begins with no end yet: the count goes up by one for each open call, reads 2 here,
        // and drops by one for each endBatchEdit.
        assertEquals(2, connection.getBatchEditNesting());
        assertTrue(connection.endBatchEdit());
        assertTrue(connection.endBatchEdit());
        assertEquals(0, connection.getBatchEditNesting());
    }

    @Test
    public void surroundingTextDeletionLeavesNoBatchOpen() {
        Editable text = new SpannableStringBuilder("hello");
        // The cursor goes after the fifth and last character, so deleting two characters before it
        // removes "lo" and leaves "hel".
        Selection.setSelection(text, 5);
        SpenInputConnection connection = connection(text);
        assertTrue(connection.deleteSurroundingText(2, 0));
        assertEquals("hel", text.toString());
        // A count above zero here would mean the deletion began a batch that it never closed.
        assertEquals(0, connection.getBatchEditNesting());
    }
}
