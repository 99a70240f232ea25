package com.sec.penup.ui.artwork;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.test.core.app.ApplicationProvider;
import com.sec.penup.start.StartApp;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

/** The artwork detail screen, opened as a link does (an "artworkId" extra), against the stub server. */
@RunWith(StartApp.WithStubServer.class)
public class ArtworkDetailActivityTest {

    @Test
    public void opensArtworkByIdAndShowsTitleAndArtist() throws Exception {
        ArtworkDetailActivity activity = open("aw1");
        String texts = texts(activity.getWindow().getDecorView());
        assertTrue(texts, texts.contains("Morning lake"));
        assertTrue(texts, texts.contains("Mina Park"));
    }

    @Test
    public void commentsButtonLoadsTheCommentsFromTheServer() throws Exception {
        ArtworkDetailActivity activity = open("aw1");
        View root = activity.getWindow().getDecorView();
        root.findViewById(com.sec.penup.R.id.comments_container).performClick();
        // "So calm." (cm2): CommentDeleteDialogTest deletes cm1 from the same stub server.
        String texts = waitFor(root, "So calm.");
        assertTrue(texts, texts.contains("So calm."));
    }

    static ArtworkDetailActivity open(String artworkId) throws Exception {
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), ArtworkDetailActivity.class)
                .putExtra("artworkId", artworkId);
        ArtworkDetailActivity activity = Robolectric.buildActivity(ArtworkDetailActivity.class, intent).setup().get();
        waitFor(activity.getWindow().getDecorView(), "Mina Park");
        return activity;
    }

    /** Lets the main looper and the server calls run until the screen shows the text (5 s at most). */
    public static String waitFor(View root, String text) throws InterruptedException {
        String texts = "";
        for (int i = 0; i < 100 && !texts.contains(text); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
            texts = texts(root);
        }
        return texts;
    }

    public static String texts(View view) {
        StringBuilder out = new StringBuilder();
        if (view instanceof TextView) {
            out.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.append(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out.toString();
    }
}
