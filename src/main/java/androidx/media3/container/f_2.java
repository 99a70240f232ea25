package androidx.media3.container;

/**
 * Base of the post screen's result messages (ui/post Cancelled, CompleteArtwork, FailArtwork ...):
 * the text shown for the result and its flags.
 */
public abstract class f_2 {
    public final int textResId;
    public final int flags;

    protected f_2(int textResId, int flags) {
        this.textResId = textResId;
        this.flags = flags;
    }
}
