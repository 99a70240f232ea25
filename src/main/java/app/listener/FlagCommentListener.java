package app.listener;

/**
 * Marks the one that asked for a comment to be flagged; the reason dialogs keep it while the
 * user picks a reason.
 */
public interface FlagCommentListener {
}
