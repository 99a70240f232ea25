package app.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.sec.penup.ui.widget.RoundedAvatarImageView;

import app.handler.EventDispatcher;

/**
 * Abstract holder for the artwork info views. Fields are final and set once.
 */
public abstract class ArtworkInfoBinding2 extends ViewDataBinding {
    public final RoundedAvatarImageView avatarView;
    public final RelativeLayout rootLayout;
    public final TextView titleText;
    public final LinearLayout infoLayout;
    public final View divider;
    public final TextView nameText;
    public final TextView dateText;
    public final TextView sizeText;
    public final TextView viewsText;
    public final TextView likesText;
    public final TextView commentsText;
    public final TextView tagsText;
    /**
     * ArtworkDetailInfoBinding casts each dispatcher's binding field to ViewDataBinding and skips it when
     * null, so that field must hold an ViewDataBinding or null.
     */
    public final EventDispatcher firstInclude;
    public final EventDispatcher secondInclude;
    public final EventDispatcher thirdInclude;
    public final LinearLayout firstRow;
    public final LinearLayout secondRow;
    public final LinearLayout thirdRow;
    public final LinearLayout fourthRow;
    public final TextView descriptionText;

    /**
     * Nine TextView, five LinearLayout and three EventDispatcher parameters share types, so a
     * swapped argument compiles without complaint. Keep ArtworkDetailInfoBinding's pass-through in
     * the same order.
     */
    public ArtworkInfoBinding2(Object bindingComponent, View root, RoundedAvatarImageView avatarView, RelativeLayout rootLayout, TextView titleText, LinearLayout infoLayout, View divider, TextView nameText, TextView dateText, TextView sizeText, TextView viewsText, TextView likesText, TextView commentsText, TextView tagsText, EventDispatcher firstInclude, EventDispatcher secondInclude, EventDispatcher thirdInclude, LinearLayout firstRow, LinearLayout secondRow, LinearLayout thirdRow, LinearLayout fourthRow, TextView descriptionText) {
        super(bindingComponent, root, 0);
        this.avatarView = avatarView;
        this.rootLayout = rootLayout;
        this.titleText = titleText;
        this.infoLayout = infoLayout;
        this.divider = divider;
        this.nameText = nameText;
        this.dateText = dateText;
        this.sizeText = sizeText;
        this.viewsText = viewsText;
        this.likesText = likesText;
        this.commentsText = commentsText;
        this.tagsText = tagsText;
        this.firstInclude = firstInclude;
        this.secondInclude = secondInclude;
        this.thirdInclude = thirdInclude;
        this.firstRow = firstRow;
        this.secondRow = secondRow;
        this.thirdRow = thirdRow;
        this.fourthRow = fourthRow;
        this.descriptionText = descriptionText;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
