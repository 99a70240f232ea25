package app.comment.list;

/**
 * Called with the position of a reply row that the list should bring into view.
 */
public interface ReplyCallback {
    void ensureVisible(int position);
}
