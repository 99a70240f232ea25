/*
 * Routes a max-length event from one of a post fragment's two text fields to a call that takes the
 * fragment's scroll view and the field that hit its limit.
 */
package com.sec.penup.ui.post;

import com.sec.penup.winset.MaxLengthListener;
import app.databinding.PostSettingsBinding;

public final class PostActionListener implements MaxLengthListener {
    public final int index;
    public final BasePostFragment owner;

    public PostActionListener(BasePostFragment complexArtworkFragment, int index) {
        this.index = index;
        this.owner = complexArtworkFragment;
    }

    @Override
    public final void onMaxLengthReached() {
        BasePostFragment owner = this.owner;
        // Only index 0 selects the title field; any other index falls through to the description
        // field.
        switch (index) {
            case 0: {
                PostSettingsBinding binding = owner.binding;
                androidx.databinding.g_2.O0(binding.scrollView, binding.titleEditView);
                break;
            }
            default: {
                PostSettingsBinding binding = owner.binding;
                androidx.databinding.g_2.O0(binding.scrollView, binding.descriptionEditView);
            }
        }
    }
}
