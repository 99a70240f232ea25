/*
 * Abstract binding that exposes the views of a profile screen as typed fields: a header with
 * avatar, name and action images, web and settings links, badges, four dividers, a recycler view,
 * a footer, and groups for the empty and content states. It declares no variables and observes no
 * fields, so it only gives callers typed access to the views.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.ViewDataBinding;

import com.sec.penup.ui.common.recyclerview.ExRecyclerView;

public abstract class ProfileContentBinding extends ViewDataBinding {
    /**
     * Eight fields share the type AppCompatImageView and four share AppCompatTextView, so only
     * names, not types, tell them apart.
     */
    public final AppCompatImageView avatarImage;
    public final AppCompatImageView followImage;
    public final AppCompatImageView shareImage;
    public final AppCompatImageView moreImage;
    public final AppCompatImageView profileWebImage;
    public final AppCompatTextView profileWebText;
    public final AppCompatImageView settingsMoreLink;
    public final AppCompatTextView nameText;
    public final ConstraintLayout headerLayout;
    public final ExRecyclerView recyclerView;
    public final AppCompatImageView imageBadge;
    public final AppCompatTextView moreBadge;
    public final AppCompatImageView settingsMoreIcon;
    public final AppCompatTextView moreSettings;
    /**
     * The four dividers are plain Views, with no more specific type given.
     */
    public final View divider1;
    public final View divider2;
    public final View divider3;
    public final View divider4;
    public final ConstraintLayout footerLayout;
    /**
     * Two Group fields: emptyGroup and contentGroup.
     */
    public final Group emptyGroup;
    public final LinearLayout contentLayout;
    public final Group contentGroup;

    /**
     * Twenty-two views in a fixed order. Parameters of the same type (eight image views, four text
     * views, four dividers, two constraint layouts, two groups) can be swapped without a compile
     * error, so callers must follow this order exactly.
     */
    public ProfileContentBinding(Object component, View root, AppCompatImageView avatarImage, AppCompatImageView followImage, AppCompatImageView shareImage, AppCompatImageView moreImage, AppCompatImageView profileWebImage, AppCompatTextView profileWebText, AppCompatImageView settingsMoreLink, AppCompatTextView nameText, ConstraintLayout headerLayout, ExRecyclerView recyclerView, AppCompatImageView imageBadge, AppCompatTextView moreBadge, AppCompatImageView settingsMoreIcon, AppCompatTextView moreSettings, View divider1, View divider2, View divider3, View divider4, ConstraintLayout footerLayout, Group emptyGroup, LinearLayout contentLayout, Group contentGroup) {
        // The 0 means no observable local fields, which matches onFieldChange returning false.
        super(component, root, 0);
        // Each assignment copies the parameter of the same name, so the field order here is the
        // parameter order.
        this.avatarImage = avatarImage;
        this.followImage = followImage;
        this.shareImage = shareImage;
        this.moreImage = moreImage;
        this.profileWebImage = profileWebImage;
        this.profileWebText = profileWebText;
        this.settingsMoreLink = settingsMoreLink;
        this.nameText = nameText;
        this.headerLayout = headerLayout;
        this.recyclerView = recyclerView;
        this.imageBadge = imageBadge;
        this.moreBadge = moreBadge;
        this.settingsMoreIcon = settingsMoreIcon;
        this.moreSettings = moreSettings;
        this.divider1 = divider1;
        this.divider2 = divider2;
        this.divider3 = divider3;
        this.divider4 = divider4;
        this.footerLayout = footerLayout;
        this.emptyGroup = emptyGroup;
        this.contentLayout = contentLayout;
        this.contentGroup = contentGroup;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Every variable id is refused.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
