/*
 * Builds, but does not start, the intent for posting a drawing. accept picks the target screen
 * from mode, fills in draft or drawing-mode data, brush statistics and any challenge details, and
 * then stores the intent in the shared AtomicReference for the caller to launch.
 */
package app.navigation;

import android.content.Intent;

import com.sec.penup.model.DraftItem;
import com.sec.penup.ui.dalmevia.DalmeViaActivity;
import com.sec.penup.ui.common.BaseActivity;
import com.sec.penup.ui.post.PostArtworkActivity;

import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Consumer;

import org.json.JSONArray;

public final class OpenPostArtwork implements Consumer {
    public OpenPostArtwork(final int mode, final DraftItem draft, final int drawingMode, final JSONArray brushStats, final Intent challengeIntent, final AtomicReference result) {
        this.mode = mode;
        this.draft = draft;
        this.drawingMode = drawingMode;
        this.brushStats = brushStats;
        this.challengeIntent = challengeIntent;
        this.result = result;
    }

    public final int mode;
    public final DraftItem draft;
    public final int drawingMode;
    public final JSONArray brushStats;
    public final Intent challengeIntent;
    public final AtomicReference result;

    @Override
    public final void accept(final Object obj) {
        final BaseActivity activity = (BaseActivity) obj;
        // Mode 3 selects PostArtworkActivity, and any other value selects DalmeViaActivity.
        final Intent intent = 3 == mode ?
            new Intent(activity, PostArtworkActivity.class) :
            new Intent(activity, DalmeViaActivity.class);

        // With a draft, the file path, id and drawing mode all come from the draft, and the
        // drawingMode field is ignored.
        if (draft != null) {
            intent.putExtra("drawing_uri", draft.getPostingFilePath());
            intent.putExtra("DRAWING_MODE", draft.getDrawingMode());
            intent.putExtra("key_draft_id", draft.getId());
        } else {
            intent.putExtra("DRAWING_MODE", drawingMode);
        }

        if (brushStats != null) {
            // The JSONArray is sent as its string form, so the receiver has to parse it back.
            intent.putExtra("brushStat", brushStats.toString());
        }

        // setFlags replaces any existing flags, leaving SINGLE_TOP as the only one.
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);

        // A null challengeIntent is allowed here; only the post-challenge action and its id and
        // title are copied.
        if (challengeIntent != null && "android.scommunity.intent.action.POST_CHALLENGE".equals(challengeIntent.getAction())) {
            intent.setAction(challengeIntent.getAction());
            intent.putExtra("challenge_id", challengeIntent.getStringExtra("challenge_id"));
            intent.putExtra("challenge_title", challengeIntent.getStringExtra("challenge_title"));
        }
        result.set(intent);
    }
}
