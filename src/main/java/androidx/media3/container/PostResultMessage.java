package androidx.media3.container;

/**
 * Base of the post screen's result messages (ui/post Cancelled, CompleteArtwork, FailArtwork ...):
 * the text shown for the result and its flags.
 */
public abstract class PostResultMessage {
    public final int textResId;
    public final int flags;

    protected PostResultMessage(int textResId, int flags) {
        this.textResId = textResId;
        this.flags = flags;
    }
}
