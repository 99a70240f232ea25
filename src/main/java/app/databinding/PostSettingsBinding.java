/*
 * Abstract holder for the post settings screen. It keeps final references to the app bar, card,
 * scroll view, description editor, text input layouts, tag and footer containers, and several
 * switch and row-layout pairs. It accepts no variables and observes no fields. A concrete subclass
 * finds the views and hands them to the constructor in its fixed parameter order.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textfield.TextInputLayout;
import com.sec.penup.ui.post.DescriptionEditView;
import com.sec.penup.winset.WinsetEditTextLayout;
import com.sec.penup.winset.WinsetSubAppBarView;

public abstract class PostSettingsBinding extends ViewDataBinding {

    /**
     * PostEditBinding supplies this from slot 5.
     */
    public final WinsetSubAppBarView appBarView;

    public final LinearLayout bottomLayout;

    /**
     * Supplied from slot 4 by PostEditBinding.
     */
    public final CardView cardView;

    public final SwitchCompat categorySwitch;

    public final RelativeLayout categoryLayout;

    /**
     * Supplied from slot 27 by PostEditBinding.
     */
    public final LinearLayout containerLayout;

    public final TextView countView;

    /**
     * Supplied from slot 7 by PostEditBinding.
     */
    public final WinsetEditTextLayout editLayout;

    public final TextView errorView;

    public final LinearLayout extraLayout;

    public final LinearLayout footerLayout;

    public final TextView hintView;

    public final TextInputLayout inputLayout;

    public final SwitchCompat locationSwitch;

    public final RelativeLayout locationLayout;

    /**
     * PostEditBinding passes slot 8 here.
     */
    public final DescriptionEditView descriptionView;

    /**
     * PostEditBinding passes slot 3 here.
     */
    public final RecyclerView recyclerView;

    /**
     * PostEditBinding passes slot 33 here.
     */
    public final SwitchCompat privateSwitch;

    public final LinearLayout publicLayout;

    public final SwitchCompat publicSwitch;

    public final SwitchCompat ratingSwitch;

    public final RelativeLayout ratingLayout;

    /**
     * PostEditBinding passes slot 1 here, the view with id check_box_list_view_1.
     */
    public final ScrollView scrollView;

    public final SwitchCompat shareSwitch;

    public final RelativeLayout shareLayout;

    public final TextView summaryView;

    public final LinearLayout tagLayout;

    public final LinearLayout tagsLayout;

    public final TextView tagTitleView;

    public final TextView titleView;

    /**
     * Thirty views are passed in an order that differs from the field order. Callers must match
     * this sequence exactly, because views of the same type, such as the seven SwitchCompat
     * parameters, would be accepted silently in the wrong positions.
     */
    public PostSettingsBinding(Object obj, View view, LinearLayout containerLayout, TextView titleView, TextView summaryView, SwitchCompat publicSwitch, LinearLayout publicLayout, SwitchCompat privateSwitch, RecyclerView recyclerView, LinearLayout tagLayout, TextView tagTitleView, CardView cardView, WinsetSubAppBarView appBarView, LinearLayout bottomLayout, RelativeLayout shareLayout, SwitchCompat shareSwitch, DescriptionEditView descriptionView, RelativeLayout locationLayout, SwitchCompat locationSwitch, LinearLayout tagsLayout, RelativeLayout categoryLayout, SwitchCompat categorySwitch, RelativeLayout ratingLayout, SwitchCompat ratingSwitch, ScrollView scrollView, TextView countView, TextView hintView, TextView errorView, LinearLayout extraLayout, TextInputLayout inputLayout, WinsetEditTextLayout editLayout, LinearLayout footerLayout) {
        // Zero observed local fields, so onFieldChange is never called.
        super(obj, view, 0);
        this.containerLayout = containerLayout;
        this.titleView = titleView;
        this.summaryView = summaryView;
        this.publicSwitch = publicSwitch;
        this.publicLayout = publicLayout;
        this.privateSwitch = privateSwitch;
        this.recyclerView = recyclerView;
        this.tagLayout = tagLayout;
        this.tagTitleView = tagTitleView;
        this.cardView = cardView;
        this.appBarView = appBarView;
        this.bottomLayout = bottomLayout;
        this.shareLayout = shareLayout;
        this.shareSwitch = shareSwitch;
        this.descriptionView = descriptionView;
        this.locationLayout = locationLayout;
        this.locationSwitch = locationSwitch;
        this.tagsLayout = tagsLayout;
        this.categoryLayout = categoryLayout;
        this.categorySwitch = categorySwitch;
        this.ratingLayout = ratingLayout;
        this.ratingSwitch = ratingSwitch;
        this.scrollView = scrollView;
        this.countView = countView;
        this.hintView = hintView;
        this.errorView = errorView;
        this.extraLayout = extraLayout;
        this.inputLayout = inputLayout;
        this.editLayout = editLayout;
        this.footerLayout = footerLayout;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No variable id is accepted.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
