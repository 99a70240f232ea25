/*
 * Opens DraftListActivity for result with request code 6002 from the BaseActivity given to accept.
 * The intent carries the entry type and folder name, plus the challenge details when the stored
 * intent is a post-challenge request.
 */
package app.navigation;

import android.content.Intent;

import com.sec.penup.common.Enums;
import com.sec.penup.ui.common.BaseActivity;
import com.sec.penup.ui.draft.DraftListActivity;

import java.util.function.Consumer;

public final class OpenDraftList implements Consumer {
    public OpenDraftList(String folderName, Intent challengeIntent, boolean draftScope) {
        this.folderName = folderName;
        this.challengeIntent = challengeIntent;
        this.draftScope = draftScope;
    }

    public final String folderName;
    public final Intent challengeIntent;
    public final boolean draftScope;

    @Override
    public final void accept(Object obj) {
        final BaseActivity activity = (BaseActivity) obj;
        Intent intent = new Intent(activity, DraftListActivity.class);
        intent.putExtra("keyDraftListEntryType", Enums.EntryType.SPEN_ACTIVITY);
        intent.putExtra("keyDraftListEntryFolderName", folderName);
        // challengeIntent is dereferenced without a null check here, so it must be non-null.
        if ("android.scommunity.intent.action.POST_CHALLENGE".equals(challengeIntent.getAction())) {
            intent.setAction(challengeIntent.getAction());
            intent.putExtra("challenge_id", challengeIntent.getStringExtra("challenge_id"));
            intent.putExtra("challenge_title", challengeIntent.getStringExtra("challenge_title"));
            intent.putExtra("draft_scope", 1);
        }
        // draft_scope becomes 1 through either the challenge action or this flag; when both apply,
        // the same value is written twice.
        if (draftScope) {
            intent.putExtra("draft_scope", 1);
        }
        activity.startActivityForResultChecked(intent, 6002, false);
    }
}
