/*
 * Abstract data-binding base that holds direct references to fourteen views and one nested
 * binding, assigned once in the constructor and exposed as public final fields. It declares no
 * binding variables and asks for no rebind on field changes. Refresh work lives in subclasses such
 * as ArtworkDetailScreenBinding, which forward their refresh calls to the nested binding.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.sec.penup.ui.artwork.LockableScrollView;
import com.sec.penup.ui.widget.RoundedCornersImageView;

public abstract class ArtworkDetailBinding extends ViewDataBinding {

    public final LinearLayout mainContainer;

    public final RoundedCornersImageView artworkImage;

    public final RelativeLayout headerLayout;

    public final ScrollView scrollView;

    /**
     * Each argument is stored in the field of the same name. The 1 given to ViewDataBinding is its
     * local observable field count, so the base sizes its observer table for one entry.
     */
    public ArtworkDetailBinding(Object _bindingComponent, View _root, LinearLayout mainContainer, RoundedCornersImageView artworkImage, RelativeLayout headerLayout, ScrollView scrollView, ArtworkBinding artworkInfo, LinearLayout bottomBar, ScrollView commentsScrollView, TextView titleText, TextView authorNameText, LinearLayout actionsLayout, FrameLayout contentFrame, LinearLayout footerLayout, LockableScrollView lockableScrollView, TextView countText) {
        // This is the only base here that passes 1 rather than 0 as the first ViewDataBinding argument, and
        // the only one holding a nested binding.
        super(_bindingComponent, _root, 1);
        this.mainContainer = mainContainer;
        this.artworkImage = artworkImage;
        this.headerLayout = headerLayout;
        this.scrollView = scrollView;
        this.artworkInfo = artworkInfo;
        this.bottomBar = bottomBar;
        this.commentsScrollView = commentsScrollView;
        this.titleText = titleText;
        this.authorNameText = authorNameText;
        this.actionsLayout = actionsLayout;
        this.contentFrame = contentFrame;
        this.footerLayout = footerLayout;
        this.lockableScrollView = lockableScrollView;
        this.countText = countText;
    }

    /**
     * Final fields declared below the constructor are still assigned there, since Java does not
     * depend on declaration order. This one is a binding rather than a view, and subclasses drive
     * its refreshes from their own executeBindings, hasPendingBindings and invalidateAll.
     */
    public final ArtworkBinding artworkInfo;

    public final LinearLayout bottomBar;

    public final ScrollView commentsScrollView;

    public final TextView titleText;

    public final TextView authorNameText;

    public final LinearLayout actionsLayout;

    public final FrameLayout contentFrame;

    public final LinearLayout footerLayout;

    public final LockableScrollView lockableScrollView;

    public final TextView countText;

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Returning false tells callers that no variable id belongs to this layout, so nothing is
        // stored.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // False means a change reported for an observed field never schedules a rebind from this
        // base.
        return false;
    }
}
