/*
 * Signs in as u2 through SignInManagerTest.signIn and builds a comment that u2 wrote. It opens the
 * delete dialog that SharedUtils.E0 returns and checks the dialog's confirm message. It then
 * presses the positive button and waits until the callback reports the deleted comment. The After
 * hook signs out through RequestService, so later tests start signed out.
 */
package app.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.os.Looper;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.SharedUtils;

import com.msc.sa.service.RequestService;
import com.sec.penup.R;
import com.sec.penup.common.Enums.AccountProcessStatus;
import com.sec.penup.model.CommentItem;
import com.sec.penup.start.StartApp;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

/** The comment list's delete dialog, opened as MultiActionCallback opens it, against the stub server. */
@RunWith(StartApp.WithStubServer.class)
public class CommentDeleteDialogTest {

    @After
    public void tearDown() {
        RequestService.signOut();
    }

    @Test
    public void deleteOwnCommentReturnsTheDeletedComment() throws Exception {
        // Signs in as u2, the same user as the comment's userId in the JSON below.
        assertEquals(AccountProcessStatus.SUCCESS, app.web.SignInManagerTest.signIn("u2"));
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        CommentItem comment = new CommentItem(new JSONObject(
                "{\"commentId\":\"cm1\",\"comment\":\"Lovely colours!\",\"userId\":\"u2\",\"userName\":\"Leo\"}"));
        List<String> results = new ArrayList<>();

        // E0 is called with 0 and the comment. The dialog it returns is shown under the tag
        // "c2.y".
        CommentDeleteDialog dialog = SharedUtils.E0(0, comment);
        dialog.show(activity.getSupportFragmentManager(), "c2.y");
        // The callback is attached after show. It is first used when the delete answer arrives,
        // after the button press below.
        dialog.setCallback(new CommentActionListener() {
            @Override
            public void onCommentSelected(CommentItem item) {
                results.add("deleted " + item.getId());
            }

            @Override
            public void onRefresh() {
                results.add("refresh");
            }
        });
        // Idling the main looper runs the pending fragment transaction, so the alert dialog and
        // its message view exist before they are read.
        shadowOf(Looper.getMainLooper()).idle();
        TextView message = dialog.getAlertDialog().findViewById(android.R.id.message);
        assertEquals(activity.getString(R.string.delete_comment_confirm), message.getText().toString());

        dialog.getAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Up to 300 rounds of 50 ms, about 15 seconds, waiting for the server's answer. The wait
        // ends as soon as either callback method adds an entry.
        for (int i = 0; i < 300 && results.isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        // Exactly one entry is expected: the deleted comment's id, with no refresh. By this point
        // the dialog has also closed.
        assertEquals(List.of("deleted cm1"), results);
        assertFalse(dialog.getAlertDialog().isShowing());
    }
}
