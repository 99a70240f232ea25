/*
 * Concrete detail-screen binding that passes twelve views straight to its parent. It keeps one
 * dirty flag, which the three overrides read and write under the instance lock. Its viewIds table
 * is keyed by integer literals instead of named id constants and maps eighteen ids to indices 1
 * through 18.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

public final class DetailBindingImpl extends DetailBinding {
    // Layout view ids mapped to their index in the bindings array
    public static final SparseIntArray viewIds;
    public long mDirtyFlags;

    public DetailBindingImpl(Object _bindingComponent, View rootView, ImageView backButton, ImageView avatarImage, RelativeLayout authorInfo, TextView authorName, TextView dateText, TextView descriptionText, TextView emotionText, TextView leadersCount, TextView viewerCount, TextView titleText, ImageView emojiDeleteButton, ImageView emojiEditButton) {
        // The twelve views go to the parent in exactly the order received. Swapping two arguments
        // of the same type, such as two of the text views, would compile but bind the wrong views.
        super(_bindingComponent, rootView, backButton, avatarImage, authorInfo, authorName, dateText, descriptionText, emotionText, leadersCount, viewerCount, titleText, emojiDeleteButton, emojiEditButton);
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1;
        }
        requestRebind();
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0x0;
        }
    }

    static {
        viewIds = new SparseIntArray();
        // Indices run consecutively from 0x1 to 0x12 (18), and index 0 is never assigned.
        viewIds.put(2131428074, 0x1);
        viewIds.put(2131427913, 0x2);
        viewIds.put(2131428707, 0x3);
        viewIds.put(2131428278, 0x4);
        viewIds.put(2131428879, 0x5);
        viewIds.put(2131428880, 0x6);
        viewIds.put(2131428881, 0x7);
        viewIds.put(2131428882, 0x8);
        viewIds.put(2131428800, 0x9);
        viewIds.put(2131428424, 0xa);
        viewIds.put(2131428082, 0xb);
        viewIds.put(2131427667, 0xc);
        viewIds.put(2131427752, 0xd);
        viewIds.put(2131427903, 0xe);
        viewIds.put(2131428960, 0xf);
        viewIds.put(2131428961, 0x10);
        viewIds.put(2131428391, 0x11);
        viewIds.put(2131427332, 0x12);
    }
}
