/*
 * Binds profile_info, the profile screen's block of avatar, name, introduction and counts, on top
 * of ArtworkInfoBinding2. The static block fills viewsWithIds with the three stub ids, at slots 4,
 * 3 and 23. The constructor hands the shared views to the parent in the parent's own order. It
 * also keeps every view in its own fields, including the three stubs as ViewStubProxy holders, and
 * slot 0 becomes boundView. A rebind only clears the dirty flag, because no variable or field is
 * bound.
 */
package databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.databinding.ViewDataBinding;
import com.sec.penup.R;
import androidx.databinding.ViewStubProxy;
import com.sec.penup.ui.widget.RoundedAvatarImageView;

/**
 * The binding of profile_info: holds the views that the layout binds. It is the profile screen's
 * contentInclude (ProfileBaseBinding): the avatar, name, introduction and the counts.
 */
public class ProfileInfoBinding extends app.databinding.ArtworkInfoBinding2 {
    /** A ViewStub keeps no tag, so the stubs are found by id: id to slot. */
    public static final SparseIntArray viewsWithIds = new SparseIntArray();

    static {
        // The slot numbers match the suffixes of the stub holder parameters they feed: 4 for
        // stubHolder4, 3 for stubHolder3 and 23 for stubHolder23.
        viewsWithIds.put(R.id.stub_edit_button_layout, 4);
        viewsWithIds.put(R.id.stub_follow_button_layout, 3);
        viewsWithIds.put(R.id.stub_profile_hof, 23);
    }

    /**
     * Only 0 and 1 are ever written here: invalidateAll sets 1, executeBindings clears it, and
     * hasPendingBindings reads it, each under the binding's lock.
     */
    public long dirtyFlags;

    public final RoundedAvatarImageView avatarImageView22;
    public final RelativeLayout relativeLayout20;
    public final TextView textView17;
    public final LinearLayout linearLayout0;
    public final View childView19;
    public final TextView textView13;
    public final TextView textView7;
    public final TextView textView6;
    public final TextView textView10;
    public final TextView textView9;
    public final ImageView imageView24;
    public final TextView textView1;
    public final TextView textView16;
    public final ViewStubProxy stubHolder4;
    public final ViewStubProxy stubHolder3;
    public final ViewStubProxy stubHolder23;
    public final LinearLayout linearLayout11;
    public final LinearLayout linearLayout5;
    public final LinearLayout linearLayout8;
    public final LinearLayout linearLayout14;
    public final TextView textView18;
    public final LinearLayout boundView;
    public final ViewStubProxy firstStubHolder;
    public final ViewStubProxy secondStubHolder;
    public final ViewStubProxy thirdStubHolder;

    /**
     * linearLayout25 goes only to the parent and is not kept in a field of this class. imageView24
     * is kept only here and is not passed up.
     */
    public ProfileInfoBinding(Object bindingComponent, View root, RoundedAvatarImageView avatarImageView22, RelativeLayout relativeLayout20, TextView textView17, LinearLayout linearLayout0, LinearLayout linearLayout25, View childView19, TextView textView13, TextView textView7, TextView textView6, TextView textView10, TextView textView9, ImageView imageView24, TextView textView1, TextView textView16, ViewStubProxy stubHolder4, ViewStubProxy stubHolder3, ViewStubProxy stubHolder23, LinearLayout linearLayout11, LinearLayout linearLayout5, LinearLayout linearLayout8, LinearLayout linearLayout14, TextView textView18) {
        // In ArtworkInfoBinding2's order (its introLayout the introduction block of slot 25, not the
        // root), without the ImageView of slot 24; the three stubs are kept here as ViewStubProxy
        // holders, so its three include slots stay null.
        super(bindingComponent, root, avatarImageView22, relativeLayout20, textView17, linearLayout25, childView19,
                textView13, textView7, textView6, textView10, textView9, textView1, textView16, null, null, null,
                linearLayout11, linearLayout5, linearLayout8, linearLayout14, textView18);
        this.avatarImageView22 = avatarImageView22;
        this.relativeLayout20 = relativeLayout20;
        this.textView17 = textView17;
        this.linearLayout0 = linearLayout0;
        this.childView19 = childView19;
        this.textView13 = textView13;
        this.textView7 = textView7;
        this.textView6 = textView6;
        this.textView10 = textView10;
        this.textView9 = textView9;
        this.imageView24 = imageView24;
        this.textView1 = textView1;
        this.textView16 = textView16;
        this.stubHolder4 = stubHolder4;
        this.stubHolder3 = stubHolder3;
        this.stubHolder23 = stubHolder23;
        this.linearLayout11 = linearLayout11;
        this.linearLayout5 = linearLayout5;
        this.linearLayout8 = linearLayout8;
        this.linearLayout14 = linearLayout14;
        this.textView18 = textView18;
        // boundView and linearLayout0 name the same view, while the parent receives linearLayout25
        // instead as its introduction block.
        this.boundView = linearLayout0;
        // The three holders alias stubHolder4, stubHolder3 and stubHolder23 in that order. By the
        // ids mapped above, firstStubHolder is the edit button stub, secondStubHolder the follow
        // button stub, and thirdStubHolder the hof stub.
        this.firstStubHolder = stubHolder4;
        this.secondStubHolder = stubHolder3;
        this.thirdStubHolder = stubHolder23;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            dirtyFlags = 0L;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0L;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No variable id is accepted, so every setVariable call reports false and changes nothing.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
