package com.sec.penup.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Context;
import android.net.Uri;

import androidx.test.core.app.ApplicationProvider;

import com.sec.penup.common.server.Url;
import com.sec.penup.model.ContestItem;
import com.sec.penup.model.PostContestItem;
import com.sec.penup.start.StartApp;
import com.sec.penup.ui.StubSession;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;

/** A contest as ContestController posts, edits and deletes it, and reads it back by its id. */
@RunWith(StartApp.WithStubServer.class)
public class ContestControllerTest {

    private final Context context = ApplicationProvider.getApplicationContext();

    @Before
    public void pointAtStubServer() {
        Url.applyServer(); // Url may have been loaded before the runner set penup.server
    }

    @After
    public void signOut() {
        StubSession.signOut();
    }

    @Test
    public void postedContestIsReadBackEditedAndDeleted() throws Exception {
        StubSession.signInAs("u2");
        File image = new File(context.getCacheDir(), "contest-main.png");
        try (FileOutputStream out = new FileOutputStream(image)) {
            out.write(new byte[] {(byte) 0x89, 'P', 'N', 'G', 13, 10, 26, 10});
        }
        PostContestItem post = new PostContestItem("City at night", "Draw the lights", 1700000000000L, 4102444800000L, true, false);
        post.setMainImageUri(Uri.fromFile(image));
        ContestController poster = new ContestController(context, null);
        ControllerRequestTest.Heard posted = new ControllerRequestTest.Heard();
        poster.setRequestListener(posted);
        poster.addContest(1, post);
        posted.await();
        assertNotNull("no answer: " + posted.errorCode, posted.response);
        String id = new ContestItem(posted.response.result).getId();

        ContestController contest = new ContestController(context, id, false);
        ControllerRequestTest.Heard edited = new ControllerRequestTest.Heard();
        contest.setRequestListener(edited);
        contest.editContest(2, new PostContestItem.EditContestItem("City lights", "Draw the lights", 1700000000000L, 4102444800000L, true, null));
        edited.await();
        assertNotNull("no answer: " + edited.errorCode, edited.response);

        ControllerRequestTest.Heard detail = new ControllerRequestTest.Heard();
        contest.setRequestListener(detail);
        contest.requestDetail(3);
        detail.await();
        ContestItem item = new ContestItem(detail.response.result);
        assertEquals("City lights", item.getTitle());
        assertEquals("Draw the lights", item.getDescription());
        assertEquals("u2", item.getUserId());

        ControllerRequestTest.Heard deleted = new ControllerRequestTest.Heard();
        contest.setRequestListener(deleted);
        contest.delete(4);
        deleted.await();
        assertNotNull("no answer: " + deleted.errorCode, deleted.response);
        ControllerRequestTest.Heard gone = new ControllerRequestTest.Heard();
        contest.setRequestListener(gone);
        contest.requestDetail(5);
        gone.await();
        assertEquals("SCOM_4016", gone.errorCode);
    }
}
