/*
 * Holds final references to the views of a profile-style info block, plus three EventDispatcher
 * includes, for a subclass such as ArtworkDetailInfoBinding to supply and flush. The constructor's
 * parameter names do not match the fields they land in, because values are paired purely by
 * position. For example, titleText becomes artistName, nameText becomes description and
 * descriptionText becomes repostCount. At this level the binding observes nothing and takes no
 * variables.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.sec.penup.ui.widget.RoundedAvatarImageView;

import app.handler.EventDispatcher;

/**
 * Abstract holder for the profile info views (layout profile_info, ProfileBaseActivity's
 * contentInclude). Fields are final and set once.
 */
public abstract class ArtworkInfoBinding2 extends ViewDataBinding {
    public final RoundedAvatarImageView avatar;
    public final RelativeLayout profileActionButton;
    public final TextView artistName;
    public final LinearLayout introLayout;
    public final View divider;
    public final TextView description;
    public final TextView homepage;
    public final TextView followerTitle;
    public final TextView followerCount;
    public final TextView followingTitle;
    public final TextView followingCount;
    public final TextView favoriteCount;
    /**
     * ArtworkDetailInfoBinding casts each dispatcher's binding field to ViewDataBinding and skips it when
     * null, so that field must hold an ViewDataBinding or null.
     */
    public final EventDispatcher firstInclude;
    /**
     * ArtworkDetailInfoBinding flushes secondInclude and thirdInclude after firstInclude, in that
     * order.
     */
    public final EventDispatcher secondInclude;
    public final EventDispatcher thirdInclude;
    public final LinearLayout followerLayout;
    public final LinearLayout followingLayout;
    public final LinearLayout favoriteLayout;
    public final LinearLayout repostLayout;
    public final TextView repostCount;

    /**
     * ArtworkDetailInfoBinding's super call passes the same 22 arguments by position, so any
     * reordering here must be mirrored there.
     */
    public ArtworkInfoBinding2(Object bindingComponent, View root, RoundedAvatarImageView avatarView, RelativeLayout rootLayout, TextView titleText, LinearLayout infoLayout, View divider, TextView nameText, TextView dateText, TextView sizeText, TextView viewsText, TextView likesText, TextView commentsText, TextView tagsText, EventDispatcher firstInclude, EventDispatcher secondInclude, EventDispatcher thirdInclude, LinearLayout firstRow, LinearLayout secondRow, LinearLayout thirdRow, LinearLayout fourthRow, TextView descriptionText) {
        // Passes a local field count of 0, so no observers are allocated. This matches
        // onFieldChange() below, which always returns false.
        super(bindingComponent, root, 0);
        this.avatar = avatarView;
        this.profileActionButton = rootLayout;
        this.artistName = titleText;
        this.introLayout = infoLayout;
        this.divider = divider;
        this.description = nameText;
        this.homepage = dateText;
        this.followerTitle = sizeText;
        this.followerCount = viewsText;
        this.followingTitle = likesText;
        this.followingCount = commentsText;
        this.favoriteCount = tagsText;
        this.firstInclude = firstInclude;
        this.secondInclude = secondInclude;
        this.thirdInclude = thirdInclude;
        this.followerLayout = firstRow;
        this.followingLayout = secondRow;
        this.favoriteLayout = thirdRow;
        this.repostLayout = fourthRow;
        this.repostCount = descriptionText;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No variable id is accepted, and every call reports false.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
