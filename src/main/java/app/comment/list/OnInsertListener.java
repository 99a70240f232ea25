/*
 * Callback given the index where newly inserted items begin.
 */
package app.comment.list;

public interface OnInsertListener {
    public abstract void onInserted(int position);
}
