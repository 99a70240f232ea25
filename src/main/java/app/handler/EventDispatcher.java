package app.handler;

import com.sec.penup.internal.sns.SnsInfoManager;
import com.sec.penup.ui.artwork.social.ArtworkCommentController;
import com.sec.penup.ui.comment.CommentActionListener;
import com.sec.penup.winset.WinsetMentionEditText;

/**
 * Holds the app's three SNS sign-ins, each made on first use: target is the Facebook one, source
 * the Google one and extra the Twitter one. Sign-out (resetAppState) reads the three slots.
 * Built with a kind, it is a comment view's listener instead: kind 7 serves the artwork comment
 * view of an ArtworkCommentController (target; source the activity, extra the comment list).
 */
public final class EventDispatcher implements CommentActionListener {
    private static EventDispatcher instance;

    public Object target;
    public Object source;
    public Object extra;
    public int kind;

    private EventDispatcher() {
    }

    public EventDispatcher(Object activity, int kind, Object target, Object recyclerView) {
        this.kind = kind;
        this.target = target;
        this.source = activity;
        this.extra = recyclerView;
    }

    // Kind 7: clearing, focusing and editing the typed comment need nothing from the list.
    @Override
    public void onCommentCleared() {
    }

    @Override
    public void onCommentFocused() {
    }

    @Override
    public void onCommentUpdated() {
    }

    /** Kind 7: the send button hands the typed comment with its mentions to the controller's host. */
    @Override
    public void onMentionAdded(WinsetMentionEditText winsetMentionEditText) {
        if (kind == 7 && ((ArtworkCommentController) target).getCallback() != null) {
            ((ArtworkCommentController) target).getCallback().onMention(winsetMentionEditText);
        }
    }

    public static synchronized EventDispatcher getInstance() {
        if (instance == null) {
            instance = new EventDispatcher();
        }
        return instance;
    }

    /** The sign-in of [type], made the first time it is asked for. */
    public synchronized Object getSnsProvider(SnsInfoManager.SnsType type) {
        switch (type) {
            case FACEBOOK:
                if (target == null) {
                    target = new FacebookSignIn();
                }
                return target;
            case GOOGLE:
                if (source == null) {
                    source = new GoogleSignIn2();
                }
                return source;
            default:
                if (extra == null) {
                    extra = new TwitterSignIn();
                }
                return extra;
        }
    }
}
