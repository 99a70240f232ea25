package app.listener;

import android.widget.TextView;

import com.sec.penup.ui.widget.RoundedAvatarImageView;

/**
 * View Holder class to hold a view for mention layout
 */
public final class MentionViewHolder {
    /**
     * Filled once per inflated row and kept as the row view's tag.
     */
    public RoundedAvatarImageView avatarView;
    public TextView nameView;
}
