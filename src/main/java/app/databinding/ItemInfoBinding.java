/*
 * Declares an abstract binding base for an information item built from constraint layouts. It
 * keeps eight icons, four texts, four divider views, two groups, two constraint layouts and a
 * linear layout, all handed in and stored once. It declares no observed local fields, accepts no
 * variables and ignores field changes, so any view updates are left to code that reads these
 * fields.
 */
package app.databinding;

import androidx.databinding.ViewDataBinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;

public abstract class ItemInfoBinding extends ViewDataBinding {

    public final AppCompatImageView iconFirst;
    public final AppCompatImageView iconSecond;
    public final AppCompatImageView iconThird;
    public final AppCompatImageView iconFourth;
    public final AppCompatImageView iconFifth;
    public final AppCompatTextView textFirst;
    public final AppCompatImageView iconSixth;
    public final AppCompatTextView textSecond;
    public final ConstraintLayout rootLayout;
    public final AppCompatImageView iconSeventh;
    public final AppCompatTextView textThird;
    public final AppCompatImageView iconEighth;
    public final AppCompatTextView textFourth;
    public final View dividerFirst;
    public final View dividerSecond;
    public final View dividerThird;
    public final View dividerFourth;
    public final ConstraintLayout contentLayout;
    /**
     * A ConstraintLayout Group applies its visibility to every view it references, so changing one
     * group shows or hides several views at once.
     */
    public final Group groupFirst;
    public final LinearLayout linearLayout;
    public final Group groupSecond;
    /**
     * Parameters interleave icons, texts and layouts in a fixed order; for example, iconSixth sits
     * between textFirst and textSecond. Since many parameters share a type, a caller that swaps
     * two of them still compiles but binds the wrong view.
     */
    public ItemInfoBinding(Object _bindingComponent, View _root, AppCompatImageView iconFirst
        , AppCompatImageView iconSecond
        , AppCompatImageView iconThird
        , AppCompatImageView iconFourth
        , AppCompatImageView iconFifth
        , AppCompatTextView textFirst
        , AppCompatImageView iconSixth
        , AppCompatTextView textSecond
        , ConstraintLayout rootLayout
        , AppCompatImageView iconSeventh
        , AppCompatTextView textThird
        , AppCompatImageView iconEighth
        , AppCompatTextView textFourth
        , View dividerFirst
        , View dividerSecond
        , View dividerThird
        , View dividerFourth
        , ConstraintLayout contentLayout
        , Group groupFirst
        , LinearLayout linearLayout
        , Group groupSecond
        ) {
        // Passing 0 declares no observed local fields, so onFieldChange() has nothing to handle.
        super(_bindingComponent, _root, 0);
        this.iconFirst = iconFirst;
        this.iconSecond = iconSecond;
        this.iconThird = iconThird;
        this.iconFourth = iconFourth;
        this.iconFifth = iconFifth;
        this.textFirst = textFirst;
        this.iconSixth = iconSixth;
        this.textSecond = textSecond;
        this.rootLayout = rootLayout;
        this.iconSeventh = iconSeventh;
        this.textThird = textThird;
        this.iconEighth = iconEighth;
        this.textFourth = textFourth;
        this.dividerFirst = dividerFirst;
        this.dividerSecond = dividerSecond;
        this.dividerThird = dividerThird;
        this.dividerFourth = dividerFourth;
        this.contentLayout = contentLayout;
        this.groupFirst = groupFirst;
        this.linearLayout = linearLayout;
        this.groupSecond = groupSecond;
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
