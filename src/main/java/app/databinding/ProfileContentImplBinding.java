/*
 * Concrete ProfileContentBinding with no bound expressions, so its rebind cycle only sets and
 * clears one dirty bit. Its static table pairs the profile layout's view ids with slot indices 1
 * to 27.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;

import com.sec.penup.R;
import com.sec.penup.ui.common.recyclerview.ExRecyclerView;

public final class ProfileContentImplBinding extends ProfileContentBinding {
    /**
     * Starts at 0, so hasPendingBindings returns false until invalidateAll sets 1.
     */
    public long dirtyFlags;

    /**
     * Maps view ids to slot numbers; for example, recycler_view is 26 and user_content_empty_icon
     * is 27.
     */
    public static final SparseIntArray sViewIds;

    public ProfileContentImplBinding(Object component, View root, AppCompatImageView avatarImage, AppCompatImageView followImage, AppCompatImageView shareImage, AppCompatImageView moreImage, AppCompatImageView profileWebImage, AppCompatTextView profileWebText, AppCompatImageView settingsMoreLink, AppCompatTextView nameText, ConstraintLayout headerLayout, ExRecyclerView recyclerView, AppCompatImageView imageBadge, AppCompatTextView moreBadge, AppCompatImageView settingsMoreIcon, AppCompatTextView moreSettings, View divider1, View divider2, View divider3, View divider4, ConstraintLayout footerLayout, Group emptyGroup, LinearLayout contentLayout, Group contentGroup) {
        // Forwards all twenty-two views unchanged and in the same order, so the superclass
        // ordering rule applies here as well.
        super(component, root, avatarImage, followImage, shareImage, moreImage, profileWebImage, profileWebText, settingsMoreLink, nameText, headerLayout, recyclerView, imageBadge, moreBadge, settingsMoreIcon, moreSettings, divider1, divider2, divider3, divider4, footerLayout, emptyGroup, contentLayout, contentGroup);
    }

    static {
        // Filled once when the class loads, with each id given the next index from 1 upward.
        SparseIntArray sparseIntArray = new SparseIntArray();
        sViewIds = sparseIntArray;
        sparseIntArray.put(R.id.title_layout, 1);
        sViewIds.put(R.id.avatar_image, 2);
        sViewIds.put(R.id.name_text, 3);
        sViewIds.put(R.id.user_profile_layout_divider, 4);
        sViewIds.put(R.id.close_image, 5);
        sViewIds.put(R.id.follow_image, 6);
        sViewIds.put(R.id.share_image, 7);
        sViewIds.put(R.id.more_image, 8);
        sViewIds.put(R.id.user_profile_layout, 9);
        sViewIds.put(R.id.user_describe_layout, 10);
        sViewIds.put(R.id.user_description_text, 11);
        sViewIds.put(R.id.description_image, 12);
        sViewIds.put(R.id.user_describe_more_layout, 13);
        sViewIds.put(R.id.user_describe_more_text, 14);
        sViewIds.put(R.id.user_describe_more_icon, 15);
        sViewIds.put(R.id.more_badge_layout, 16);
        sViewIds.put(R.id.more_badge_icon, 17);
        sViewIds.put(R.id.more_badge, 18);
        sViewIds.put(R.id.more_pup_settings_layout, 19);
        sViewIds.put(R.id.more_pup_settings_icon, 20);
        sViewIds.put(R.id.more_pup_settings, 21);
        sViewIds.put(R.id.more_settings_layout, 22);
        sViewIds.put(R.id.more_settings, 23);
        sViewIds.put(R.id.more_profile_layout, 24);
        sViewIds.put(R.id.more, 25);
        sViewIds.put(R.id.recycler_view, 26);
        sViewIds.put(R.id.user_content_empty_icon, 27);
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            // Resetting the flag is the whole rebind, because no view values are written.
            this.dirtyFlags = 0L;
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0;
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // 1 is the only value this class stores besides the 0 set by executeBindings.
            this.dirtyFlags = 1L;
        }
        // Schedules the rebind through the library after the flag is set.
        requestRebind();
    }
}
