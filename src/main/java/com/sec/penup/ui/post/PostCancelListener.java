/*
 * Reacts to a dialog being cancelled by acting on the activity that hosts the given
 * PostDataFragment, with the action chosen by the mode fixed at construction. The activity is
 * looked up at cancel time rather than stored, so it reflects the fragment's attachment at that
 * moment.
 */
package com.sec.penup.ui.post;

import android.app.Activity;
import android.content.DialogInterface;

import androidx.fragment.app.FragmentActivity;

import com.sec.penup.ui.common.BaseActivity;

public final class PostCancelListener implements DialogInterface.OnCancelListener {
    /**
     * Only 0 is treated specially; 1 and every other value behave the same way.
     */
    public final int mode;
    public final PostDataFragment fragment;

    public PostCancelListener(PostDataFragment postDataFragment, int mode) {
        this.mode = mode;
        this.fragment = postDataFragment;
    }

    @Override // android.content.DialogInterface.OnCancelListener
    public final void onCancel(DialogInterface dialogInterface) {
        Activity activity;
        BaseActivity baseActivity;
        // Mode 0 goes back through the hosting BaseActivity; any other mode finishes the activity.
        switch (this.mode) {
            case 0:
                int requestCode = PostDataFragment.DEFAULT_CODE;
                PostDataFragment owner = this.fragment;
                FragmentActivity activity2 = owner.getActivity();
                // A host that is not a BaseActivity, or a fragment with no activity, makes the
                // cancel end here with no further action.
                if (activity2 instanceof BaseActivity) {
                    baseActivity = (BaseActivity) activity2;
                } else {
                    baseActivity = null;
                }
                if (baseActivity != null) {
                    baseActivity.handleBackNavigation();
                    return;
                }
                return;
            case 1:
                PostDataFragment owner2 = this.fragment;
                activity = owner2.getActivity();
                // getActivity returns null when the fragment is not attached, so finish is skipped
                // instead of throwing.
                if (activity != null) {
                    activity.finish();
                    return;
                }
                return;
            default:
                PostDataFragment owner3 = this.fragment;
                activity = owner3.getActivity();
                if (activity != null) {
                    activity.finish();
                    return;
                }
                return;
        }
    }
}
