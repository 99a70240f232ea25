package com.sec.penup.winset;

import static org.junit.Assert.assertEquals;

import androidx.test.core.app.ApplicationProvider;
import com.sec.penup.model.CommentItem;
import com.sec.penup.start.StartApp;
import com.sec.penup.ui.comment.CommentView;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;

/**
 * What a comment with a mention sends (getTextMention): the mention that a reply puts in the comment box
 * (CommentView.buildMentionText) becomes "@[name|id]"; a mention whose name was edited goes as typed.
 */
@RunWith(StartApp.WithStubServer.class)
public class WinsetMentionEditTextTest {

    private static WinsetMentionEditText replyTo(String userId, String userName) throws Exception {
        CommentItem comment = new CommentItem(new JSONObject("{\"commentId\":\"cm9\",\"comment\":\"Hello\",\"creator\":"
                + "{\"userId\":\"" + userId + "\",\"userName\":\"" + userName + "\"}}"));
        WinsetMentionEditText edit = new WinsetMentionEditText(ApplicationProvider.getApplicationContext(), null);
        edit.setText(CommentView.buildMentionText("", comment));
        return edit;
    }

    @Test
    public void aReplysMentionIsSentWithTheArtistsId() throws Exception {
        WinsetMentionEditText edit = replyTo("u2", "Leo");
        edit.append("thanks!");

        assertEquals("@[Leo|u2] thanks!", edit.getTextMention());
    }

    @Test
    public void aMentionOfANameWithASpaceIsSentWithTheArtistsId() throws Exception {
        WinsetMentionEditText edit = replyTo("u3", "Ana Costa");
        edit.getText().insert(0, "Agreed ");
        edit.append("thanks");

        assertEquals("Agreed @[Ana Costa|u3] thanks", edit.getTextMention());
    }

    @Test
    public void textAfterTheNameStaysBehindTheMention() throws Exception {
        WinsetMentionEditText edit = replyTo("u2", "Leo");
        // "@Leo's" as typed after the mention: the name ends before the apostrophe.
        edit.getText().delete(edit.length() - 1, edit.length());
        edit.append("'s drawing");

        assertEquals("@[Leo|u2]'s drawing", edit.getTextMention());
    }

    @Test
    public void anEditedMentionIsSentAsTyped() throws Exception {
        WinsetMentionEditText edit = replyTo("u2", "Leo");
        // The name becomes "Lea": it no longer names the artist.
        edit.getText().replace(3, 4, "a");

        assertEquals("@Lea ", edit.getTextMention());
    }
}
