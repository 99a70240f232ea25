package app.listener;

import com.sec.penup.model.BaseItem;

/**
 * Marks the one that asked for a comment to be flagged; the reason dialogs keep it while the
 * user picks a reason.
 */
public interface FlagCommentListener {
    /** Called by the flag dialogs once the flag request has succeeded. */
    void onFlagged(BaseItem item);
}
