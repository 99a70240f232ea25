package app.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.r_2;

import com.sec.penup.ui.widget.RoundedAvatarImageView;

public abstract class AvatarItemBinding extends r_2 {
    public final LinearLayout rootLayout;
    public final TextView nameView;
    public final RoundedAvatarImageView avatarView;

    /**
     * The order is root, name, avatar. The subclass passes slot 3 as the name and slot 2 as the
     * avatar.
     */
    public AvatarItemBinding(Object component, View root, LinearLayout rl, TextView tv, RoundedAvatarImageView iv) {
        super(0, root, component);
        this.rootLayout = rl;
        this.nameView = tv;
        this.avatarView = iv;
    }
}
