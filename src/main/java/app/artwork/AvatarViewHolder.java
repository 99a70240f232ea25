/*
 * Plain holder pairing a rounded avatar image view with a text label.
 */
package app.artwork;

import android.widget.TextView;

import com.sec.penup.ui.widget.RoundedAvatarImageView;

public final class AvatarViewHolder {
    public RoundedAvatarImageView avatar;
    public TextView label;
}
